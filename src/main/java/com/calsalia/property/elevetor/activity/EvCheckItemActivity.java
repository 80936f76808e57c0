/*
 * Drives one screen where a worker fills in, saves and submits the checklist items of a single
 * elevator order. Items arrive in the launching intent, are swapped for a locally saved draft when
 * one exists, and are drawn as one row per item, inflated by item type and bound by the
 * bind*HolderData methods. Every row writes text, choices, remarks and photos straight back into
 * the shared mOrderLiftInspectionItemVos list. Saving checks that list with setAlert and
 * checkIsOver, then stores it as JSON under the order id. Submitting runs the same check and, only
 * when nothing is missing, wraps the list in an offline job and hands it to EvOfflineJobRequest.
 * Event bus callbacks finish the screen after a submit, or refresh a single row after photo edits
 * or after a work order is created for an abnormal item.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.crm.adapter.PhotoAdapterNew2;
import com.calsalia.property.crm.adapter.PhotoAdapterNoDelete;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvCheckItemToReportBean;
import com.calsalia.property.elevetor.bean.EvInspectionOptionCheckBean;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemGroupItemVo;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.calsalia.property.elevetor.utils.AlertUtils;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.widget.EvPlanOrderInspectionCheckWindow;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.calsalia.property.framwork.widget.ScrollableEditText;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen is driven by the QdBaseActivity hooks onQdCreate, initView, setListener and getData.
 * It also answers clicks on its three bottom buttons and receives event bus callbacks through
 * onEventBusListener.
 */
public class EvCheckItemActivity extends QdBaseActivity implements View.OnClickListener {
    private LinearLayout mParentLayout;
    private TextView mTemporaryBtn;
    private TextView mFinishBtn;
    private RelativeLayout mLayoutAlert;
    private TextView mCreateReport;//创建工单
    private LinearLayout mBottomButton;
    private EvCheckItemToReportBean mToReportBean;
    private int mOrderId;
    private boolean mIsOver;
    private String mOrderCode;
    /**
     * Set by every doSaveData call. It decides whether leaving the screen posts
     * EV_FRESH_LIST_DATA, so a list is refreshed only when the user has actually entered
     * something.
     */
    private boolean mIsHasEditData;//是否存在填写内容,用于控制回刷列表数据
    private EvJobIntentBean mJobIntentBean;
    /**
     * Read-only mode, taken from the "onlyShow" extra. It hides the bottom buttons and
     * create-order areas, makes the edit fields unfocusable, stops the camera from opening, and
     * keeps setAlert from turning red warnings on.
     */
    public boolean isOnlyShow; //查看详情，只能浏览，不能填写相关信息

    /**
     * The single list that every row binding writes into. Rows are added to mParentLayout in this
     * list's order, and the event callbacks look rows up with getChildAt using the same index as
     * the list.
     */
    private List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos = new ArrayList<>();
    /**
     * One shared filter instance that initView builds and bindNumberHolderData puts on every
     * number-type input.
     */
    private MyInputFilter inputFilter;
    private LocationTools mLocationTools;
    /**
     * Latest address from the GPS callback, stamped onto each new photo attachment. It stays ""
     * until the first location fix arrives.
     */
    private String mLocationAddress = "";


    /**
     * Reads the item list, report bean, order id and code, job bean and read-only flag from the
     * intent. In edit mode it then lets any saved draft take over the item list.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_check_item);
        initTitleView(getResources().getString(R.string.ev_check_item_string));
        List<OrderLiftInspectionItemVo> mTempList = getIntent().getParcelableArrayListExtra("checkItem");
        mToReportBean = getIntent().getParcelableExtra("reportBean");
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mOrderCode = getIntent().getStringExtra("orderCode");
        mJobIntentBean = getIntent().getParcelableExtra("evJobIntentBean");
        isOnlyShow = getIntent().getBooleanExtra("onlyShow", false);
        // A null or empty extra leaves the list empty, and getData then draws no rows.
        if(mTempList != null && mTempList.size() >0){
            mOrderLiftInspectionItemVos.addAll(ListUtil.deepCopy(mTempList));
        }
        // Drafts are only loaded in edit mode, so read-only mode always shows the data exactly as
        // it came in the intent.
        if (!isOnlyShow) {//不是显示状态时比较草稿数据
            if (mOrderLiftInspectionItemVos != null && mOrderLiftInspectionItemVos.size() > 0) {
                compareCacheData(mOrderLiftInspectionItemVos);
            }
        }

    }

    /**
     * Forces every item to require both a photo and a remark (2 in both fields).
     */
    private void testData() {
        for (OrderLiftInspectionItemVo bean : mOrderLiftInspectionItemVos) {
            bean.setCanPhoto(2);
            bean.setCanRemark(2);
        }
    }

    /**
     * Binds the fixed views and builds the shared number filter. Its callback shows the
     * decimal-limit toast whenever the filter calls it.
     */
    @Override
    protected void initView() {
        mParentLayout = (LinearLayout) findViewById(R.id.check_item_layout);
        mTemporaryBtn = (TextView) findViewById(R.id.tv_list_temporary_storage);
        mFinishBtn = (TextView) findViewById(R.id.tv_list_ev_check_finish);
        mLayoutAlert = findViewById(R.id.rl_ev_inspection_new_alert);
        mCreateReport = findViewById(R.id.tv_list_createReport);

        mBottomButton = (LinearLayout) findViewById(R.id.ll_list_ev_check_bottom);
        inputFilter = new MyInputFilter(Integer.MAX_VALUE, 2);
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtil.show(mContext, Util.getString(R.string.ev_plan_order_inspection_et_number_decimal_limit));
            }
        });
        // In read-only mode the save, finish and create-report buttons are hidden as a group.
        if (isOnlyShow) {
            mBottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the bottom buttons to onClick and starts GPS tracking so that photos taken later carry
     * an address.
     */
    @Override
    protected void setListener() {
        mTemporaryBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mCreateReport.setOnClickListener(this);
        // The title-bar back button saves a draft without a toast. It posts the list-refresh event
        // only when doSaveData found edited data, then closes the screen.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckSave(false);
                if (mIsHasEditData) {
                    EventAction<String> eventAction = new EventAction(EventType.EV_FRESH_LIST_DATA);
                    EventBus.getDefault().post(eventAction);
                }
                finish();

            }
        });
        setLocatonGps();
    }


    /**
     * Starts location tracking. Each fix overwrites mLocationAddress, and onDestroy stops the
     * tracker.
     */
    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation loc) {
                mLocationAddress = loc.getAddress();
            }
        });
        mLocationTools.start();
    }


    /**
     * The hardware back key does the same silent save and conditional refresh event as the
     * title-bar back button. Closing is left to the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doCheckSave(false);
            if (mIsHasEditData) {
                EventAction<String> eventAction = new EventAction(EventType.EV_FRESH_LIST_DATA);
                EventBus.getDefault().post(eventAction);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes the three bottom buttons: save draft, finish and submit, or create a work order.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_list_temporary_storage) {
            // Saving sets the red-warning flags and stores the draft. All rows are then dropped
            // and rebuilt from the list so the new warning colours appear on screen.
            doCheckSave(true);
            mParentLayout.removeAllViews();//每进行一次保存，先全部移除，重新加载。
            getData();
        } else if (id == R.id.tv_list_ev_check_finish) {
            // Finish does nothing when there are no items.
            if (mOrderLiftInspectionItemVos.size() > 0) {
                commitSingle();
            }
        } else if (id == R.id.tv_list_createReport) {
            // Asks for confirmation before opening EvCreateJobActivity for the whole order. The
            // order id is passed as a string, and no row position is included.
            DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.ev_create_report_now), "创建工单"
                    , new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            Intent intent = new Intent(mContext, EvCreateJobActivity.class);
                            intent.putExtra("mToReportBean", mToReportBean);
                            intent.putExtra("orderId", mOrderId + "");
                            mContext.startActivity(intent);
                        }
                    }, "取消", new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }


    /**
     * Validates the whole checklist and, when every required field is filled, submits it as an
     * offline job of type 3 keyed by the order id. When something is missing it only redraws the
     * rows and shows the alert banner.
     */
    private void commitSingle() {
        // Ignores a second tap on the finish button that comes too soon after the first, so the
        // same job is not submitted twice.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_list_ev_check_finish)) {
            return;
        }
        // The draft is saved before validation, so the current input is kept on disk even when the
        // submit stops because of missing fields.
        doSaveData(mOrderLiftInspectionItemVos, false);
        // setAlert returns true when any item is incomplete. It also sets the per-item flags that
        // the rebuilt rows below turn into red titles.
        boolean isAlert = setAlert(mOrderLiftInspectionItemVos);
        mParentLayout.removeAllViews();//每进行一次保存，先全部移除，重新加载。
        initItemLayout(mOrderLiftInspectionItemVos);
        if (isAlert) {
            AlertUtils.showAlertByTime(mLayoutAlert);
            mFinishBtn.setEnabled(true);
            return;
        }
        // Reuses an offline job already stored for this order id and type 3. Otherwise it builds a
        // new one with the order code, order id and current user.
        OfflineJobBean jobBean = OfflineJobService.getInstance().getOfflineJobBean(String.valueOf(mOrderId), 3);//直接使用jobId和JobType 能标识到唯一性就行
        if (jobBean == null) {
            jobBean = new OfflineJobBean();
            jobBean.setJobtype(3);
            jobBean.setJobcode(mOrderCode);
            jobBean.setJobid(String.valueOf(mOrderId));
            jobBean.setTouserid(ElevUserUtils.getEvUserId());
            jobBean.setEvOfflineJobBean(new EvOfflineJobBean());
        }
        EvOfflineJobBean offlineJobBean = jobBean.getEvOfflineJobBean();
        // A stored job may lack its elevator sub-bean, so one is created and attached here before
        // use.
        if (offlineJobBean == null) {
            offlineJobBean = new EvOfflineJobBean();
            jobBean.setEvOfflineJobBean(offlineJobBean);
        }
        EvCheckItemRequestBean item = offlineJobBean.getEvCheckItem();

        // The request bean's order id is only set when the bean is first created. Later submits of
        // a reused job keep the id already stored in it.
        if (item == null) {
            item = new EvCheckItemRequestBean();
            item.setLiftInspectionItemVoList(new ArrayList<OrderLiftInspectionItemVo>());
            item.setOrderId(mOrderId + "");//此处必须先进行赋值。
            offlineJobBean.setEvCheckItem(item);
        }
        // Equipment name and category are copied onto the request bean on every submit, so a
        // reused local draft job carries the current values.
        item.equipmentName = mJobIntentBean.equipmentName;//本地草稿，则需要赋值
        item.orderCategory = mJobIntentBean.orderCategory;//本地草稿，则需要赋值
        List<OrderLiftInspectionItemVo> list = item.getLiftInspectionItemVoList();
        if (list == null) {
            list = new ArrayList<>();
            item.setLiftInspectionItemVoList(list);
        }
        // Clears the job's old item list and fills it with the current items, so the submitted
        // list always matches what is on screen.
        list.clear();
        // optionCheck is blanked on the live item objects, which are the same objects the activity
        // holds. A multi-choice item keeps its answer because showOptionCheckPW also wrote it to
        // itemContent: for example optionCheck "A,B" becomes null while itemContent stays "A,B".
        for (OrderLiftInspectionItemVo vo : mOrderLiftInspectionItemVos){//提交前清除 optionCheck
            if(!StringUtils.isNull(vo.getOptionCheck())){
                vo.setOptionCheck(null);
            }
        }
        list.addAll(mOrderLiftInspectionItemVos);
        //开始提交数据
        new EvOfflineJobRequest(EvCheckItemActivity.this, jobBean, false, 4).commit();

    }

    /**
     * Draws the rows for the current list. It returns early on an empty list and does not clear
     * existing rows, so callers that redraw must call removeAllViews first.
     */
    @Override
    protected void getData() {
        //只有数据需要更新的时候
        if (mOrderLiftInspectionItemVos == null || mOrderLiftInspectionItemVos.size() <= 0) {
            return;
        }
        initItemLayout(mOrderLiftInspectionItemVos);
    }

    /**
     * Handles results sent back by other screens. The two submit results open the next maintenance
     * screen and close this one; the photo and abnormal-job results update one item and rebind
     * only its row.
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case EV_CHECK_ITEM_SUBMIT_CALLBACK:
                // After a submit callback the maintenance screen opens only when getIntent returns
                // an intent. This screen is closed either way.
                Intent intent = EvJoboverMaintainActivity.getIntent(mContext, mJobIntentBean);
                mFinishBtn.setEnabled(true);
                if (intent != null) {
                    startActivity(intent);
                }
                finish();
                break;
            case EV_CHECK_ITEM_SUCESS:
                // A successful submit marks the shared job bean as having its inspection items
                // submitted before the next screen's intent is built from it.
                mJobIntentBean.inspectionItemsIsSubmit = true;
                Intent intents = EvJoboverMaintainActivity.getIntent(mContext, mJobIntentBean);
                if (intents != null) {
                    startActivity(intents);
                }
                finish();
                break;
            case SEND_IMG_BEANS:
                // data1 carries the full new attachment list and data2 the item index. The item's
                // list is cleared and refilled rather than appended to, because the preview screen
                // returns the complete set after deletions or multiple selection.
                ArrayList<AttachBean> attachBeen = (ArrayList<AttachBean>) event.getData1();
                int bePostion = (int) event.getData2();
                OrderLiftInspectionItemVo orderLiftInspectionItemVo = mOrderLiftInspectionItemVos.get(bePostion);/*直接更新集合*/
                orderLiftInspectionItemVo.imageAttchList.clear();/*清除集合，使用最新的，因为多选*/
                if (attachBeen != null) {
                    orderLiftInspectionItemVo.imageAttchList.addAll(attachBeen);
                }
                // Looks up the row whose child index equals the item index, which holds because
                // initItemLayout adds rows in list order. The existing photo adapter is then
                // rebound in place.
                View view = mParentLayout.getChildAt(bePostion);
                LinearLayout linearLayoutChild = (LinearLayout) view.findViewById(R.id.ll_inspection_photo_all_ll);
                MyGridView photoGv = (MyGridView) view.findViewById(R.id.ev_common_take_photo_gv);
                PhotoAdapterNew2 adapter = (PhotoAdapterNew2) photoGv.getAdapter();
                // Only the grid that bindPhotoHolderData filled with a PhotoAdapterNew2 is
                // rebound. A grid without an adapter is left as it was.
                if (adapter != null) {
                    bindPhotoHolderData(photoGv, linearLayoutChild, adapter, orderLiftInspectionItemVo, bePostion);
                }
                break;
            case EV_CHECK_ITEM_ABNOMAL_CALLBACK:
                // data1 is the item index that was sent to EvCreateJobActivity as mChildPosition,
                // and data2 is the created offline job.
                int postion = (int) event.getData1();
                OfflineJobBean mAbnornalCreateJobBean = (OfflineJobBean) event.data2;
                OrderLiftInspectionItemVo itemVo = mOrderLiftInspectionItemVos.get(postion);
                // Only type-5 items record the created job. Rebinding with the flag set disables
                // both radio buttons and greys out the create-order button for that row.
                if (itemVo.getItemType() == 5) {
                    itemVo.setItemAbnornalCreateJob(true);
                    itemVo.setmAbnornalCreateJobBean(mAbnornalCreateJobBean);
                    //下面的只是单个更新
                    View rowView = mParentLayout.getChildAt(postion);
                    LinearLayout linearLayoutParent = (LinearLayout) rowView.findViewById(R.id.ev_common_choose_check_ll);
                    bindCheckHolderData(itemVo.getItemType(), linearLayoutParent, itemVo, postion);
                }

                break;
            default:
                break;
        }

    }

    // -----------------------------------------------布局添加代码-------------------------------------

    public void initItemLayout(List<OrderLiftInspectionItemVo> lists) {
        // Inflates one row per item in list order and appends it to mParentLayout. Types 1, 2–4
        // and 5–6 each use their own layout, and any other type adds no row. Every row gets the
        // shadow background for its position, a hidden create-order area, a title coloured by the
        // red-warning flags, and the type's binding; read-only tweaks are applied after the row is
        // added.
        for (int i = 0, j = lists.size(); i < j; i++) {
            OrderLiftInspectionItemVo childItem = lists.get(i);
            switch (childItem.getItemType()) {
                case 1: { //拍照
                    View rowPhotoView = LayoutInflater.from(this).inflate(R.layout.ev_common_take_photo, null, false);
                    LinearLayout linearLayoutPhotoParent = (LinearLayout) rowPhotoView.findViewById(R.id.ev_common_take_photo_ll);
                    LinearLayout linearLayoutPhotoChild = (LinearLayout) rowPhotoView.findViewById(R.id.ll_inspection_photo_all_ll);
                    LinearLayout layoutCreateOrder = (LinearLayout) rowPhotoView.findViewById(R.id.ev_common_take_photo_layout_create_order);
                    TextView tvPhotoTitle = (TextView) rowPhotoView.findViewById(R.id.ev_common_take_photo_title_tv);
                    TextView remarkTv = (TextView) rowPhotoView.findViewById(R.id.remark_tv);
                    EditText remarkLabelEt = (EditText) rowPhotoView.findViewById(R.id.remark_label_et);
                    MyGridView photoGv = (MyGridView) rowPhotoView.findViewById(R.id.ev_common_take_photo_gv);
                    // The item count and index let the last row get the rounded bottom background.
                    setShadowBackground(linearLayoutPhotoChild, lists.size(), i);//设置背景阴影边，以及距离
                    setCreateOrderView(layoutCreateOrder, lists.size(), i);
                    setRedAlert(tvPhotoTitle, childItem);
                    bindPhotoHolderData(photoGv, linearLayoutPhotoChild, null, childItem, i);
                    setRemarkRedAlert(remarkTv, childItem);
                    mParentLayout.addView(rowPhotoView);
                    if (isOnlyShow) {//查看详情 ，只允许显示数据，不允许编辑
                        layoutCreateOrder.setVisibility(View.GONE);
                        remarkLabelEt.setFocusableInTouchMode(false);
                    }
                    // In read-only mode a photo item whose content (its comma-joined image URLs)
                    // is empty hides its whole block.
                    if (TextUtils.isEmpty(childItem.getItemContent()) && isOnlyShow) {
                        linearLayoutPhotoParent.setVisibility(View.GONE);
                    }
                    break;
                }
                case 2: //文本
                case 3: //多行文本
                case 4: { //数字
                    View rowView = LayoutInflater.from(this).inflate(R.layout.ev_common_multiline_text, null, false);
                    LinearLayout linearLayoutParent = (LinearLayout) rowView.findViewById(R.id.ll_fm_inspection_text_ll);
                    LinearLayout linearLayoutChild = (LinearLayout) rowView.findViewById(R.id.ll_fm_inspection_all_ll);
                    LinearLayout layoutCreateOrder1 = (LinearLayout) rowView.findViewById(R.id.ll_layout_create_order);
                    LinearLayout llPhoto = (LinearLayout) rowView.findViewById(R.id.ll_inspection_photo_ll); //拍照布局
                    TextView tvTitle = (TextView) rowView.findViewById(R.id.title_tv);
                    TextView tvRemarkTitle = (TextView) rowView.findViewById(R.id.remark_tv);
                    TextView tvPhotoTitle = (TextView) rowView.findViewById(R.id.phone_title_tv);
                    EditText labelEt = (EditText) rowView.findViewById(R.id.label_et);
                    EditText remarkLabelEt = (EditText) rowView.findViewById(R.id.remark_label_et);
                    setShadowBackground(linearLayoutChild, lists.size(), i);//设置背景阴影边，以及距离
                    setCreateOrderView(layoutCreateOrder1, lists.size(), i);
                    setRedAlert(tvTitle, childItem);
                    // Types 2, 3 and 4 share one layout. bindNumberHolderData uses the type to
                    // choose the line count, length limit, counter and keyboard.
                    bindNumberHolderData(childItem.getItemType(), linearLayoutChild, childItem, i);
                    setRemarkRedAlert(tvRemarkTitle, childItem);
                    setPhotoRedAlert(tvPhotoTitle, childItem);
                    mParentLayout.addView(rowView);
                    if (isOnlyShow) {
                        layoutCreateOrder1.setVisibility(View.GONE);
                        labelEt.setFocusableInTouchMode(false);
                        remarkLabelEt.setFocusableInTouchMode(false);
                        // The read-only photo block is hidden only when the URL list exists and is
                        // empty. A null list leaves it visible.
                        if (childItem.getImageUrlList() != null && childItem.getImageUrlList().size() == 0) {
                            llPhoto.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 5: //收缩
                case 6: { //下拉
                    View rowViewCheck = LayoutInflater.from(this).inflate(R.layout.ev_common_choose, null, false);
                    LinearLayout linearLayoutParentCheck = (LinearLayout) rowViewCheck.findViewById(R.id.ll_fm_plan_inspection_all_check_ll);
                    LinearLayout linearLayoutChildCheck = (LinearLayout) rowViewCheck.findViewById(R.id.ev_common_choose_check_ll);
                    LinearLayout layoutCreateOrder2 = (LinearLayout) rowViewCheck.findViewById(R.id.ev_common_choose_layout_create_order);
                    LinearLayout allPhotoLayout = rowViewCheck.findViewById(R.id.ll_inspection_photo_ll);
                    TextView tvTitle2 = (TextView) rowViewCheck.findViewById(R.id.ev_common_choose_title);
                    TextView tvRemarkTitle2 = (TextView) rowViewCheck.findViewById(R.id.remark_tv);
                    TextView tvPhotoTitle2 = (TextView) rowViewCheck.findViewById(R.id.phone_title_tv);
                    TextView tvCreateOrder = (TextView) rowViewCheck.findViewById(R.id.abnormal_create_order);
                    RadioButton RadioButtonYes = (RadioButton) rowViewCheck.findViewById(R.id.radio_btn_inspection_yes);
                    RadioButton RadioButtonNo = (RadioButton) rowViewCheck.findViewById(R.id.radio_btn_inspection_no);
                    EditText remarkLabelEt2 = (EditText) rowViewCheck.findViewById(R.id.remark_label_et);
                    setShadowBackground(linearLayoutParentCheck, lists.size(), i);//设置背景阴影边，以及距离
                    setCreateOrderView(layoutCreateOrder2, lists.size(), i);
                    setRedAlert(tvTitle2, childItem);
                    // Types 5 and 6 share one layout. bindCheckHolderData shows radio buttons for
                    // 5 and a tappable option text for 6.
                    bindCheckHolderData(childItem.getItemType(), linearLayoutParentCheck, childItem, i);
                    setRemarkRedAlert(tvRemarkTitle2, childItem);
                    setPhotoRedAlert(tvPhotoTitle2, childItem);
                    mParentLayout.addView(rowViewCheck);
                    if (isOnlyShow) {
                        layoutCreateOrder2.setVisibility(View.GONE);
                        tvCreateOrder.setVisibility(View.GONE);
                        remarkLabelEt2.setFocusableInTouchMode(false);
                        // Read-only mode disables the radio buttons instead of hiding them, so the
                        // saved choice is still visible.
                        RadioButtonNo.setEnabled(false);
                        RadioButtonYes.setEnabled(false);
                        if (childItem.getImageUrlList() != null && childItem.getImageUrlList().size() == 0) {
                            allPhotoLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                default:
                    break;

            }
        }

    }

    /**
     * Colours the photo label red only when a photo is required (canPhoto 2) and setAlert flagged
     * it. Otherwise it resets to the normal colour, so redrawn rows drop warnings that have been
     * cleared.
     */
    public void setPhotoRedAlert(TextView tvTitle, OrderLiftInspectionItemVo itemVo) {//拍照必填且未拍照则变为红色
        if (itemVo.getCanPhoto() == 2 && itemVo.isPhotoRedAlert()) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.cFF0000));
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * Same rule for the remark label: red only when a remark is required (canRemark 2) and
     * flagged.
     */
    public void setRemarkRedAlert(TextView tvTitle, OrderLiftInspectionItemVo itemVo) {//备注必填且未填写则变为红色
        if (itemVo.getCanRemark() == 2 && itemVo.isRemarkRedAlert()) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.cFF0000));
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }


    /**
     * Example: with 3 rows, position 2 gets the bottom-corner background and positions 0 and 1 get
     * the left-right edge background.
     */
    public void setShadowBackground(LinearLayout linearLayoutChild, int size, int position) {
        if (position == size - 1) {
            linearLayoutChild.setBackgroundResource(R.drawable.shape_shadow_bg_f5f8fb_bottom_corner_4);
            return;
        }
        linearLayoutChild.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
    }

    /**
     * Hides the create-order area for every row, whatever the size and position.
     */
    public void setCreateOrderView(LinearLayout linearLayout, int size, int position) {
        //隐藏创建工单布局
        linearLayout.setVisibility(View.GONE);
    }


    /**
     * Both branches build the same title from the step-tip format with the item code, followed by
     * the description. Only the colour depends on the red-warning flag.
     */
    public void setRedAlert(TextView tvInspectionTitle, OrderLiftInspectionItemVo itemVo) {
        if (itemVo.isredalert()) {
            tvInspectionTitle.setText(String.format(Util.getString(R.string.ev_plan_order_inspection_item_step_tip), itemVo.getItemCode()) + itemVo.getItemDescription());
            tvInspectionTitle.setTextColor(mContext.getResources().getColor(R.color.cFF0000));
        } else {
            tvInspectionTitle.setText(String.format(Util.getString(R.string.ev_plan_order_inspection_item_step_tip), itemVo.getItemCode()) + itemVo.getItemDescription());
            tvInspectionTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }


    /**
     * Binds a photo-type row: the photo grid, what happens on a tap, and the remark field. When
     * pan is non-null the existing adapter is pointed at the item's attachment list instead of a
     * new adapter being set, which is how the SEND_IMG_BEANS callback refreshes the row in place.
     */
    public void bindPhotoHolderData(MyGridView photoGv, LinearLayout linearLayoutChild, PhotoAdapterNew2 pan, final OrderLiftInspectionItemVo childItem, final int childPosition) {
        LinearLayout remarkParent = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_fm_inspection_remark_ll);
        final ScrollableEditText remarkLabelEt = (ScrollableEditText) linearLayoutChild.findViewById(R.id.remark_label_et);
        LinearLayout photoAllLayout = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_inspection_photo_ll);
        TextView photoSuffix = (TextView) linearLayoutChild.findViewById(R.id.phone_title_tv);
        TextView remarkSuffix = (TextView) linearLayoutChild.findViewById(R.id.remark_tv);
        TextView remarkSuffix3 = (TextView) linearLayoutChild.findViewById(R.id.remark_suffix);


        if (childItem != null) {
            PhotoAdapterNew2 photoAdapter = pan;
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapterNew2(mContext, childItem.imageAttchList, 3, true);
                photoGv.setAdapter(photoAdapter);
            } else {
                photoAdapter.setList(childItem.imageAttchList);
            }
            final PhotoAdapterNew2 finalPhotoAdapter = photoAdapter;
            // A tap on an existing photo opens the preview with the row index, so the screen can
            // send the edited list back with that index. A tap past the end, on the add cell,
            // opens the camera in edit mode only.
            photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!CollectionUtils.isEmpty(childItem.imageAttchList) && childItem.imageAttchList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, childItem.imageAttchList, position, false, true, true, childPosition);
                    } else {//开始拍照
                        if (!isOnlyShow) {//不是显示状态下才有效
                            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                                @Override
                                public void onGalleryPhotos(List<String> photos, boolean isFromCamera) {
                                    // Each returned photo path becomes an attachment stamped with
                                    // the current time and the last known address. Attachments are
                                    // appended to the item, and the adapter bound in this call is
                                    // refreshed.
                                    ArrayList<AttachBean> attachBeenlist = new ArrayList<>();
                                    if (!CollectionUtils.isEmpty(photos)) {
                                        for (String photo : photos) {
                                            AttachBean attachBean = new AttachBean();
                                            attachBean.setLocationTime(TimeUtils.getTimeTamp());// 添加坐标点位置
                                            attachBean.setLocation(mLocationAddress);
                                            attachBean.setUrl(photo);
                                            attachBeenlist.add(attachBean);
                                        }
                                        childItem.imageAttchList.addAll(attachBeenlist);//结果
                                        finalPhotoAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onGalleryError(int code, String msg) {
                                    LogUtil.d("====onGalleryError===" + msg);
                                }
                            });
                        }
                    }
                }
            });
            // In read-only mode the editable grid is replaced with a no-delete adapter built from
            // the item content split on commas. For example "a.jpg,b.jpg" gives two attachments
            // whose preview cannot delete them.
            if (isOnlyShow) {//查看详情时，只能浏览图片
                String imageUrl = childItem.getItemContent() == null ? "" : childItem.getItemContent();
                String[] imageUrls = imageUrl.split(",");
                final ArrayList<AttachBean> attachBeens = new ArrayList<>();
                for (int i = 0; i < imageUrls.length; i++) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(imageUrls[i]);
                    attachBeens.add(attachBean);
                }
                photoGv.setAdapter(new PhotoAdapterNoDelete(mContext, attachBeens, attachBeens.size(), false));
                photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImagePreviewActivity2.startActivity(mContext, attachBeens, position, false, true, true, childPosition);//只能浏览不能删除
                    }
                });
            }

            // Writes the trimmed remark into the item. An empty field stores "" rather than null,
            // and a trimmed text over 150 characters only shows a toast and leaves the stored
            // remark as it was.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trimText = "";
                    if (!TextUtils.isEmpty(s)) {
                        trimText = s.toString().trim();
                    }
                    if (trimText.length() > 150) {
                        showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                    } else {
                        if (!TextUtils.isEmpty(s)) {
                            childItem.setRemark(trimText);
                        } else {
                            childItem.setRemark("");//不能是null
                        }
                    }
                }
            };
            // The EditText's tag holds the watcher from the previous bind. It is removed first so
            // that rebinding the same row does not stack watchers that all write into the item.
            if (remarkLabelEt.getTag() instanceof TextWatcher) {
                remarkLabelEt.removeTextChangedListener((TextWatcher) remarkLabelEt.getTag());
            }

            // canRemark 1 or 2 shows the remark block, and 2 also shows the required marker. Any
            // other value hides it.
            if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
                remarkParent.setVisibility(View.VISIBLE);
                if (childItem.getCanRemark() == 2) {
                    remarkSuffix3.setVisibility(View.VISIBLE);
                } else {
                    remarkSuffix3.setVisibility(View.GONE);
                }
                remarkLabelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                remarkLabelEt.setSingleLine(false);
                remarkLabelEt.setMinLines(4);
                // setText runs before the new watcher is attached, so filling in the stored remark
                // does not fire the watcher and write it back.
                remarkLabelEt.setText(childItem.getRemark());
                remarkLabelEt.setTag(textWatcher);
                remarkLabelEt.addTextChangedListener(textWatcher);
            } else {
                remarkParent.setVisibility(View.GONE);//如果都不显示则直接隐藏
            }
        }
    }

    //此处包含文本，数字
    public void bindNumberHolderData(final int childType, LinearLayout linearLayoutChild, final OrderLiftInspectionItemVo childItem, final int position) {
        // Binds a text (2), multi-line text (3) or number (4) row: the main input with its limits
        // and counter, the remark field and the photo grid. Each input is linked to the item
        // through a watcher stored in the view's tag.
        final ScrollableEditText labelEt = (ScrollableEditText) linearLayoutChild.findViewById(R.id.label_et);
        final TextView mTvContentCount = linearLayoutChild.findViewById(R.id.tv_content_count);
        LinearLayout remarkParent = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_fm_inspection_remark_ll);
        final ScrollableEditText remarkLabelEt = (ScrollableEditText) linearLayoutChild.findViewById(R.id.remark_label_et);
        LinearLayout photoAllLayout = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_inspection_photo_ll);
        MyGridView fmInspectionMgv = linearLayoutChild.findViewById(R.id.mgv_photo);

        //前缀后缀部分
        TextView photoSuffix = (TextView) linearLayoutChild.findViewById(R.id.phone_title_tv);
        TextView remarkSuffix = (TextView) linearLayoutChild.findViewById(R.id.remark_tv);
        TextView photoSuffix3 = (TextView) linearLayoutChild.findViewById(R.id.phone_title_suffix);
        TextView remakSuffix2 = (TextView) linearLayoutChild.findViewById(R.id.remark_suffix);
        // Stores the trimmed input into itemContent. Type 2 updates an "n/20" counter and type 3
        // an "n/150" counter, toasting when over; for example "  ab " stores "ab" and shows
        // "2/20". For type 4 an emptied field is stored as "0_0", which the checks and the binding
        // treat as no number entered.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimText = "";
                if (!TextUtils.isEmpty(s)) {
                    trimText = s.toString().trim();
                }
                childItem.setItemContent(trimText);
                if (2 == childType) //文本统计
                {
                    mTvContentCount.setText(trimText.length() + "/20");
                    if (trimText.length() > 20) {
                        ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));
                    }
                } else if (3 == childType) {
                    mTvContentCount.setText(trimText.length() + "/150");
                    if (trimText.length() > 150) {
                        ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));
                    }
                } else if (TextUtils.isEmpty(s)) {
                    childItem.setItemContent("0_0");
                }
            }
        };

        // Detaches the watcher from a previous bind before the field is reconfigured and refilled.
        if (labelEt.getTag() instanceof TextWatcher) {
            labelEt.removeTextChangedListener((TextWatcher) labelEt.getTag());
        }
        if (2 == childType)//文本
        {
            mTvContentCount.setVisibility(View.VISIBLE);
            labelEt.setLines(2);
            labelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // The counter is set from the stored content's raw length and is left untouched when
            // the content is null.
            if (childItem.getItemContent() != null)
                mTvContentCount.setText(childItem.getItemContent().length() + "/20");
            labelEt.setText(childItem.getItemContent());

        } else if (3 == childType)//多行文本
        {
            mTvContentCount.setVisibility(View.VISIBLE);
            labelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            labelEt.setSingleLine(false);
            labelEt.setMinLines(4);
            labelEt.setMaxLines(4);
            if (childItem.getItemContent() != null)
                mTvContentCount.setText(childItem.getItemContent().length() + "/150");
            labelEt.setText(childItem.getItemContent());
        } else//数字类型
        {
            mTvContentCount.setVisibility(View.GONE);
            //输入数字设置
            labelEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            labelEt.setFilters(new InputFilter[]{inputFilter});
            // "0_0" is shown as an empty field. equals is needed because the value read back from
            // a draft is a different String object, so == would not match it.
            if ("0_0".equals(childItem.getItemContent())) { /*不能采用==*/
                labelEt.setText("");
            } else {
                if (!StringUtils.isNull(childItem.getItemContent())) {
                    labelEt.setText(childItem.getItemContent());
                } else {
                    labelEt.setText("");
                }
            }

        }
        // The watcher is attached only after setText, so drawing the stored value does not write
        // it back or turn an empty number into "0_0".
        labelEt.setTag(textWatcher);
        labelEt.addTextChangedListener(textWatcher);


        //备注内容判断
        TextWatcher remackWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimText = "";
                if (!TextUtils.isEmpty(s)) {
                    trimText = s.toString().trim();
                }
                if (trimText.length() > 150) {
                    showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                } else {
                    childItem.setRemark(trimText);
                }
            }
        };
        if (remarkLabelEt.getTag() instanceof TextWatcher) {
            remarkLabelEt.removeTextChangedListener((TextWatcher) remarkLabelEt.getTag());
        }

        // canRemark 1 or 2 shows the remark block, and 2 also shows its required marker.
        if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
            remarkParent.setVisibility(View.VISIBLE);
            if (childItem.getCanRemark() == 2)/*第三个前缀*/ {
                remakSuffix2.setVisibility(View.VISIBLE);
            } else {
                remakSuffix2.setVisibility(View.GONE);
            }

            remarkLabelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            remarkLabelEt.setSingleLine(false);
            remarkLabelEt.setMinLines(4);
            remarkLabelEt.setText(childItem.getRemark());
            remarkLabelEt.setTag(remackWatcher);
            remarkLabelEt.addTextChangedListener(remackWatcher);
        } else {
            remarkParent.setVisibility(View.GONE);//如果都不显示则直接隐藏
        }

        // canPhoto 1 or 2 shows the photo block with its own grid, and 2 also shows the required
        // marker. Otherwise the whole block is hidden.
        if (childItem.getCanPhoto() == 1 || childItem.getCanPhoto() == 2) {
            photoAllLayout.setVisibility(View.VISIBLE);
            if (childItem.getCanPhoto() == 2) {
                photoSuffix3.setVisibility(View.VISIBLE);
            } else {
                photoSuffix3.setVisibility(View.GONE);
            }
            bindChildNumberViewPhotoHolderData(fmInspectionMgv, childItem, position);
        } else {
            photoAllLayout.setVisibility(View.GONE);//如果都不显示则直接隐藏
        }
    }

    /**
     * Fills a row's photo grid with a new editable adapter on every bind. Taps preview existing
     * photos or open the camera, and new attachments get attach type 1 plus the current time and
     * address.
     */
    private void bindChildNumberViewPhotoHolderData(MyGridView photoGv, final OrderLiftInspectionItemVo childItem, final int childPosition) {

        if (childItem != null) {
            final PhotoAdapterNew2 photoAdapter = new PhotoAdapterNew2(mContext, childItem.imageAttchList, 3, true);
            photoGv.setAdapter(photoAdapter);

            photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!CollectionUtils.isEmpty(childItem.imageAttchList) && childItem.imageAttchList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, childItem.imageAttchList, position, false, true, true, childPosition);
                    } else { //开始拍照
                        if (!isOnlyShow) {//不是显示状态才能使用
                            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                                @Override
                                public void onGalleryPhotos(List<String> photos, boolean isFromCamera) {
                                    ArrayList<AttachBean> attachBeenlist = new ArrayList<>();
                                    if (!CollectionUtils.isEmpty(photos)) {
                                        for (String photo : photos) {
                                            AttachBean attachBean = new AttachBean();
                                            attachBean.setLocationTime(TimeUtils.getTimeTamp());// 添加坐标点位置
                                            attachBean.setLocation(mLocationAddress);
                                            attachBean.setAttachType(1);
                                            attachBean.setUrl(photo);
                                            attachBeenlist.add(attachBean);
                                        }
                                        childItem.imageAttchList.addAll(attachBeenlist);//结果
                                        photoAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onGalleryError(int code, String msg) {
                                    LogUtil.d("====onGalleryError===" + msg);
                                }
                            });
                        }
                    }
                }
            });

            // Read-only mode swaps in a no-delete adapter built from imageUrlList, but only when
            // that list has entries. Otherwise the editable adapter set above stays.
            if (isOnlyShow) {//查看详情的时候，不允许删除，只允许查看
                if (childItem.getImageUrlList() != null && childItem.getImageUrlList().size() > 0) {
                    final List<AttachBean> attachBeenList = new ArrayList<>();
                    for (String url : childItem.getImageUrlList()) {
                        AttachBean bean = new AttachBean();
                        bean.setUrl(url);
                        attachBeenList.add(bean);
                    }
                    photoGv.setAdapter(new PhotoAdapterNoDelete(mContext, attachBeenList, attachBeenList.size(), false));
                    photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ImagePreviewActivity2.startActivity(mContext, (ArrayList<AttachBean>) attachBeenList, position, false, true, true, childPosition);
                        }
                    });
                }
            }
        }


    }

    //下拉和收缩
    public void bindCheckHolderData(final int childType, LinearLayout linearLayoutChild, final OrderLiftInspectionItemVo childItem, final int position) {
        // Binds a choice row. Type 5 shows yes/no radio buttons plus a create-order button for an
        // abnormal answer; type 6 shows a text that opens the option popup. The remark and photo
        // sections follow the same canRemark and canPhoto rules as the text rows.
        LinearLayout linearLayoutCheck = (LinearLayout) linearLayoutChild.findViewById(R.id.ev_common_choose_radio);
        final TextView mTvOptionCheck = (TextView) linearLayoutChild.findViewById(R.id.ev_common_choose_option_check);
        final RadioButton mRadioButtonNo = (RadioButton) linearLayoutChild.findViewById(R.id.radio_btn_inspection_no);
        final RadioButton mRadioButtonYes = (RadioButton) linearLayoutChild.findViewById(R.id.radio_btn_inspection_yes);
        final TextView mAbnormalRadioBtnCreateOrder = (TextView) linearLayoutChild.findViewById(R.id.abnormal_create_order);

        LinearLayout remarkParent = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_fm_inspection_remark_ll);
        ScrollableEditText remarkLabelEt = (ScrollableEditText) linearLayoutChild.findViewById(R.id.remark_label_et);
        LinearLayout photoAllLayout = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_inspection_photo_ll);
        MyGridView fmInspectionMgv = linearLayoutChild.findViewById(R.id.mgv_photo);

        TextView photoSuffix = (TextView) linearLayoutChild.findViewById(R.id.phone_title_tv);
        TextView remarkSuffix = (TextView) linearLayoutChild.findViewById(R.id.remark_tv);
        TextView photoSuffix1 = (TextView) linearLayoutChild.findViewById(R.id.phone_title_suffix);
        TextView remarkSuffix1 = (TextView) linearLayoutChild.findViewById(R.id.remark_suffix);


        if (5 == childType)//只有选中的是异常，才显示创建工单按钮
        {
            linearLayoutCheck.setVisibility(View.VISIBLE);
            mTvOptionCheck.setVisibility(View.GONE);
            // Stored "正常" or "是" selects yes. Any other non-empty value selects no and shows the
            // create-order button, and empty content selects neither. The selected state is set
            // directly instead of through a radio group.
            if (!TextUtils.isEmpty(childItem.getItemContent())) {
                if (childItem.getItemContent().equals("正常") ||
                        childItem.getItemContent().equals("是")) {
                    mRadioButtonYes.setSelected(true);
                    mRadioButtonNo.setSelected(false);
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                } else {
                    mRadioButtonNo.setSelected(true);
                    mRadioButtonYes.setSelected(false);
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                }
            } else {
                mRadioButtonYes.setSelected(false);
                mRadioButtonNo.setSelected(false);
                mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
            }
            // Once a work order exists for the item, both answers and the create-order button are
            // locked and greyed, so the recorded abnormal answer cannot change.
            if (childItem.isItemAbnornalCreateJob())//表示已经有工单存在
            {
                mRadioButtonYes.setEnabled(false);// 设为不能进行点击状态
                mRadioButtonNo.setEnabled(false);
                mAbnormalRadioBtnCreateOrder.setEnabled(false);
                mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
            } else {
                mRadioButtonYes.setEnabled(true);
                mRadioButtonNo.setEnabled(true);
                mAbnormalRadioBtnCreateOrder.setEnabled(true);
                mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
            }
            // Choosing yes writes "正常" into the item and hides the create-order button.
            mRadioButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRadioButtonYes.setSelected(true);
                    mRadioButtonNo.setSelected(false);
                    childItem.setItemContent("正常");
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            });
            // Choosing no writes "异常" and shows the create-order button. The button stays disabled
            // if a work order was already created.
            mRadioButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRadioButtonNo.setSelected(true);
                    mRadioButtonYes.setSelected(false);
                    childItem.setItemContent("异常");
                    if (childItem.isItemAbnornalCreateJob()) {
                        mAbnormalRadioBtnCreateOrder.setEnabled(false);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
                    } else {
                        mAbnormalRadioBtnCreateOrder.setEnabled(true);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
                    }
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                }
            });
            // Opens EvCreateJobActivity for this item. mChildPosition carries the row index, which
            // the abnormal callback later uses to index mOrderLiftInspectionItemVos, so the two
            // must point to the same item.
            mAbnormalRadioBtnCreateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//创建工单
                    if (mOrderLiftInspectionItemVos != null && mOrderLiftInspectionItemVos.size() > 0) {
                        Intent intent = new Intent(mContext, EvCreateJobActivity.class);
                        intent.putExtra("from", "from_inspection");
                        intent.putExtra("elev_check_item_abnormal", true);
                        intent.putExtra("mToReportBean", mToReportBean);
                        intent.putExtra("mChildPosition", position);//作为校验使用
                        intent.putExtra("orderId", mOrderId + "");
                        mContext.startActivity(intent);
                    }


                }
            });


        } else {
            // For type 6 the option text starts blank and is filled from optionCheck. The tap
            // opens the popup in multi-select mode because childType is not 5 here.
            mTvOptionCheck.setVisibility(View.VISIBLE);
            linearLayoutCheck.setVisibility(View.GONE);
            mTvOptionCheck.setText("");
            if (5 == childType && !TextUtils.isEmpty(childItem.getItemContent())) {
                mTvOptionCheck.setText(childItem.getItemContent());
            }
            if (6 == childType && !TextUtils.isEmpty(childItem.getOptionCheck())) {
                mTvOptionCheck.setText(childItem.getOptionCheck());
            }

            mTvOptionCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionCheckPW(mTvOptionCheck, 5 == childType, childItem);
                }

            });
        }

        //备注内容判断
        TextWatcher mConmandWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimText = "";
                if (!TextUtils.isEmpty(s)) {
                    trimText = s.toString().trim();
                }
                if (trimText.length() > 150) {
                    showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        childItem.setRemark(trimText);
                    } else {
                        childItem.setRemark("");
                    }
                }
            }
        };
        // The remark field and its tag are checked for null before the old watcher is removed. The
        // setText further down still needs the field to exist.
        if (remarkLabelEt != null && remarkLabelEt.getTag() != null && remarkLabelEt.getTag() instanceof TextWatcher) {
            remarkLabelEt.removeTextChangedListener((TextWatcher) remarkLabelEt.getTag());
        }
        if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
            remarkParent.setVisibility(View.VISIBLE);
            if (childItem.getCanRemark() == 2) {
                remarkSuffix1.setVisibility(View.VISIBLE);
            } else {
                remarkSuffix1.setVisibility(View.GONE);
            }
            remarkLabelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            remarkLabelEt.setSingleLine(false);
            remarkLabelEt.setMinLines(4);
            // The stored remark is drawn before the watcher is attached, so drawing it does not
            // write it back.
            remarkLabelEt.setText(childItem.getRemark());
            remarkLabelEt.setTag(mConmandWatcher);
            remarkLabelEt.addTextChangedListener(mConmandWatcher);
        } else {
            remarkParent.setVisibility(View.GONE);//如果都不显示则直接隐藏
        }

        // canPhoto 1 or 2 binds the row's grid with bindChildCheckPhotoHolderData, and 2 also
        // shows the required marker.
        if (childItem.getCanPhoto() == 1 || childItem.getCanPhoto() == 2) {
            photoAllLayout.setVisibility(View.VISIBLE);
            if (childItem.getCanPhoto() == 2) {
                photoSuffix1.setVisibility(View.VISIBLE);
            } else {
                photoSuffix1.setVisibility(View.GONE);
            }
            bindChildCheckPhotoHolderData(fmInspectionMgv, childItem, position);
        } else {
            photoAllLayout.setVisibility(View.GONE);//如果都不显示则直接隐藏
        }
    }

    //下拉、收缩：单选or多选,如果选择的是异常，需要显示创建工单
    public void bindCheckHolderGroupData(final int childType, LinearLayout linearLayoutChild, final OrderLiftInspectionItemVo childItem, final int groupPostion, final int childPostion) {
        // Binds a choice item that sits inside a group, using the same rules as
        // bindCheckHolderData. The difference is that create-order passes both group and child
        // positions plus isGroup, so the created job can be tied to the nested item.
        LinearLayout linearLayoutCheck = (LinearLayout) linearLayoutChild.findViewById(R.id.ev_common_choose_radio);
        final TextView mTvOptionCheck = (TextView) linearLayoutChild.findViewById(R.id.ev_common_choose_option_check);
        final RadioButton mRadioButtonNo = (RadioButton) linearLayoutChild.findViewById(R.id.radio_btn_inspection_no);
        final RadioButton mRadioButtonYes = (RadioButton) linearLayoutChild.findViewById(R.id.radio_btn_inspection_yes);
        final TextView mAbnormalRadioBtnCreateOrder = (TextView) linearLayoutChild.findViewById(R.id.abnormal_create_order);

        LinearLayout remarkParent = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_fm_inspection_remark_ll);
        ScrollableEditText remarkLabelEt = (ScrollableEditText) linearLayoutChild.findViewById(R.id.remark_label_et);
        LinearLayout photoAllLayout = (LinearLayout) linearLayoutChild.findViewById(R.id.ll_inspection_photo_ll);
        MyGridView fmInspectionMgv = linearLayoutChild.findViewById(R.id.mgv_photo);


        TextView photoSuffix = (TextView) linearLayoutChild.findViewById(R.id.phone_title_tv);
        TextView remarkSuffix = (TextView) linearLayoutChild.findViewById(R.id.remark_tv);
        TextView photoSuffix1 = (TextView) linearLayoutChild.findViewById(R.id.phone_title_suffix);
        TextView remarkSuffix1 = (TextView) linearLayoutChild.findViewById(R.id.remark_suffix);


        if (5 == childType)//只有选中的是异常，才显示创建工单按钮
        {
            linearLayoutCheck.setVisibility(View.VISIBLE);
            mTvOptionCheck.setVisibility(View.GONE);
            // "正常" or "是" selects yes; any other non-empty content selects no and reveals the
            // create-order button.
            if (!TextUtils.isEmpty(childItem.getItemContent())) {
                if (childItem.getItemContent().equals("正常") ||
                        childItem.getItemContent().equals("是")) {
                    mRadioButtonYes.setSelected(true);
                    mRadioButtonNo.setSelected(false);
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                } else {
                    mRadioButtonNo.setSelected(true);
                    mRadioButtonYes.setSelected(false);
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                }
            } else {
                mRadioButtonYes.setSelected(false);
                mRadioButtonNo.setSelected(false);
                mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
            }
            // An existing work order locks both answers and greys the create-order button.
            if (childItem.isItemAbnornalCreateJob())//表示已经有工单存在
            {
                mRadioButtonYes.setEnabled(false);// 设为不能进行点击状态
                mRadioButtonNo.setEnabled(false);
                mAbnormalRadioBtnCreateOrder.setEnabled(false);
                mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
            } else {
                mRadioButtonYes.setEnabled(true);
                mRadioButtonNo.setEnabled(true);
                mAbnormalRadioBtnCreateOrder.setEnabled(true);
                mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
            }
            mRadioButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRadioButtonYes.setSelected(true);
                    mRadioButtonNo.setSelected(false);
                    childItem.setItemContent("正常");
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            });

            //异常状态下显示创建工单
            mRadioButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mRadioButtonNo.setSelected(true);
                    mRadioButtonYes.setSelected(false);
                    childItem.setItemContent("异常");
                    if (childItem.isItemAbnornalCreateJob()) {
                        mAbnormalRadioBtnCreateOrder.setEnabled(false);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
                    } else {
                        mAbnormalRadioBtnCreateOrder.setEnabled(true);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
                    }
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                }
            });
            // Unlike the flat version, this button opens the screen without first checking that
            // the item list is non-empty.
            mAbnormalRadioBtnCreateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//创建工单
                    Intent intent = new Intent(mContext, EvCreateJobActivity.class);
                    intent.putExtra("from", "from_inspection");
                    intent.putExtra("elev_check_item_abnormal", true);
                    intent.putExtra("mToReportBean", mToReportBean);
                    intent.putExtra("mGroupPosition", groupPostion);///作为校验使用
                    intent.putExtra("mChildPosition", childPostion);///作为校验使用
                    intent.putExtra("isGroup", true);
                    intent.putExtra("orderId", mOrderId + "");
                    mContext.startActivity(intent);


                }
            });

        } else {
            // Non-radio items show a tappable text that opens the multi-select popup.
            mTvOptionCheck.setVisibility(View.VISIBLE);
            linearLayoutCheck.setVisibility(View.GONE);
            mTvOptionCheck.setText("");
            if (5 == childType && !TextUtils.isEmpty(childItem.getItemContent())) {
                mTvOptionCheck.setText(childItem.getItemContent());
            }
            if (6 == childType && !TextUtils.isEmpty(childItem.getOptionCheck())) {
                mTvOptionCheck.setText(childItem.getOptionCheck());
            }

            mTvOptionCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionCheckPW(mTvOptionCheck, 5 == childType, childItem);
                }
            });
        }
        //备注内容判断
        TextWatcher remackWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimText = "";
                if (!TextUtils.isEmpty(s)) {
                    trimText = s.toString().trim();
                }
                if (trimText.length() > 150) {
                    showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        childItem.setRemark(trimText);
                    } else {
                        childItem.setRemark("");
                    }
                }
            }
        };
        // Removes the watcher from an earlier bind of the same field before the remark is redrawn.
        if (remarkLabelEt != null && remarkLabelEt.getTag() != null && remarkLabelEt.getTag() instanceof TextWatcher) {
            remarkLabelEt.removeTextChangedListener((TextWatcher) remarkLabelEt.getTag());
        }
        if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
            remarkParent.setVisibility(View.VISIBLE);
            if (childItem.getCanRemark() == 2) {
                remarkSuffix1.setVisibility(View.VISIBLE);
            } else {
                remarkSuffix1.setVisibility(View.GONE);
            }
            remarkLabelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            remarkLabelEt.setSingleLine(false);
            remarkLabelEt.setMinLines(4);
            remarkLabelEt.setText(childItem.getRemark());
            remarkLabelEt.setTag(remackWatcher);
            remarkLabelEt.addTextChangedListener(remackWatcher);
        } else {
            remarkParent.setVisibility(View.GONE);//如果都不显示则直接隐藏
        }

        // Photos are bound with the child position, which the preview screen sends back together
        // with any edited list.
        if (childItem.getCanPhoto() == 1 || childItem.getCanPhoto() == 2) {
            photoAllLayout.setVisibility(View.VISIBLE);
            if (childItem.getCanPhoto() == 2) {
                photoSuffix1.setVisibility(View.VISIBLE);
            } else {
                photoSuffix1.setVisibility(View.GONE);
            }
            bindChildCheckPhotoHolderData(fmInspectionMgv, childItem, childPostion);
        } else {
            photoAllLayout.setVisibility(View.GONE);//如果都不显示则直接隐藏
        }
    }

    /**
     * Same grid binding as bindChildNumberViewPhotoHolderData, used for choice rows. It builds a
     * new editable adapter each time, and in read-only mode replaces it with a no-delete view of
     * imageUrlList.
     */
    private void bindChildCheckPhotoHolderData(MyGridView photoGv, final OrderLiftInspectionItemVo childItem, final int childPosition) {

        if (childItem != null) {
            final PhotoAdapterNew2 photoAdapter = new PhotoAdapterNew2(mContext, childItem.imageAttchList, 3, true);
            photoGv.setAdapter(photoAdapter);

            photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap inside the attachment list previews it. A tap on the trailing add cell
                    // opens the camera when not in read-only mode.
                    if (!CollectionUtils.isEmpty(childItem.imageAttchList) && childItem.imageAttchList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, childItem.imageAttchList, position, false, true, true, childPosition);
                    } else {//开始拍照
                        if (!isOnlyShow) {//不是显示状态才能使用
                            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                                @Override
                                public void onGalleryPhotos(List<String> photos, boolean isFromCamera) {
                                    ArrayList<AttachBean> attachBeenlist = new ArrayList<>();
                                    if (!CollectionUtils.isEmpty(photos)) {
                                        for (String photo : photos) {
                                            AttachBean attachBean = new AttachBean();
                                            attachBean.setLocationTime(TimeUtils.getTimeTamp());// 添加坐标点位置
                                            attachBean.setLocation(mLocationAddress);
                                            attachBean.setAttachType(1);
                                            attachBean.setUrl(photo);
                                            attachBeenlist.add(attachBean);
                                        }
                                        childItem.imageAttchList.addAll(attachBeenlist);//结果
                                        photoAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onGalleryError(int code, String msg) {
                                    LogUtil.d("====onGalleryError===" + msg);
                                }
                            });
                        }

                    }
                }
            });

            if (isOnlyShow) {//查看详情的时候，不允许删除，只允许查看
                if (childItem.getImageUrlList() != null && childItem.getImageUrlList().size() > 0) {
                    final List<AttachBean> attachBeenList = new ArrayList<>();
                    for (String url : childItem.getImageUrlList()) {
                        AttachBean bean = new AttachBean();
                        bean.setUrl(url);
                        attachBeenList.add(bean);
                    }
                    photoGv.setAdapter(new PhotoAdapterNoDelete(mContext, attachBeenList, attachBeenList.size(), false));
                    photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ImagePreviewActivity2.startActivity(mContext, (ArrayList<AttachBean>) attachBeenList, position, false, true, true, childPosition);
                        }
                    });
                }
            }

        }
    }


    //本地打开
    private void showOptionCheckPW(final TextView textView, final boolean isSingle, final OrderLiftInspectionItemVo item) {

        // Hides the keyboard, then opens the option popup anchored at the root view. The chosen
        // options are written into the item and shown in textView.
        KeyBoardUtil.hideKeyBoard(mContext, textView);
        EvPlanOrderInspectionCheckWindow checkWindow = new EvPlanOrderInspectionCheckWindow(mContext, textView, isSingle, item, new EvPlanOrderInspectionCheckWindow.SelectCallbackListener()

        {
            @Override
            public void onCallBack(TextView textView, boolean isSingle, ArrayList<EvInspectionOptionCheckBean> selectedList) {

                // Closing the popup with nothing selected leaves the item unchanged.
                if (CollectionUtils.isEmpty(selectedList)) {
                    return;
                }
                // Single mode stores only the first option's name in itemContent.
                if (isSingle) {
                    item.setItemContent(selectedList.get(0).getOptionName());
                    textView.setText(selectedList.get(0).getOptionName());
                } else {
                    // Multi mode joins the names with commas and drops the trailing comma: options
                    // A and B give "A,B," and then "A,B". The result goes into both optionCheck
                    // and itemContent, and the copy in itemContent is what survives commitSingle
                    // clearing optionCheck.
                    StringBuilder builder = new StringBuilder();
                    for (EvInspectionOptionCheckBean bean : selectedList) {
                        builder.append(bean.getOptionName());
                        builder.append(",");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    item.setOptionCheck(builder.toString());
                    item.setItemContent(builder.toString());
                    textView.setText(builder.toString());

                }
            }
        }

        );

        checkWindow.show(textView.getRootView());

    }


    // -----------------------------布局添加完毕 → 请求接口↓-------------------------------------------------

    /**
     * @param isToastShow 是否显示存入草稿箱提示，若调用保存动作，则需要通知保存成功
     */
    private void doCheckSave(boolean isToastShow) {
        // Refreshes the red-warning flags and then saves the draft. It does nothing for an empty
        // list. The result of setAlert is ignored here, so saving never stops because of missing
        // fields.
        if (mOrderLiftInspectionItemVos != null && mOrderLiftInspectionItemVos.size() > 0) {
            setAlert(mOrderLiftInspectionItemVos);
            doSaveData(mOrderLiftInspectionItemVos, isToastShow);
        }
    }

    /**
     * Returns false at the first type-5 item whose answer is "异常" and that has no work order yet.
     * It returns true otherwise, including for an empty list.
     */
    private boolean doCheckAbnornalItem(List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos) {//检查异常项是否都已创建工单
        if (!CollectionUtils.isEmpty(mOrderLiftInspectionItemVos)) {
            for (OrderLiftInspectionItemVo vo : mOrderLiftInspectionItemVos) {
                if (vo.getItemType() == 5) {//下拉收缩：单选

                    boolean containAbnormalCreateJob = vo.isItemAbnornalCreateJob();
                    String content = vo.getItemContent();
                    if (containAbnormalCreateJob || !"异常".equals(content)) {//已经生成工单或选项不是异常，则无需处理
                        continue;
                    } else
                        return false;
                }
            }

        }
        return true;
    }

    /**
     * 检查各项内容是否填写完整，并设置红色警告
     *
     * @param data 接口数据
     */
    public boolean setAlert(List<OrderLiftInspectionItemVo> data) {
        // Returns true when at least one item is incomplete. Along the way it sets each item's
        // title, photo and remark warning flags, which setRedAlert, setPhotoRedAlert and
        // setRemarkRedAlert colour when the rows are redrawn. In read-only mode flags are never
        // turned on but are still turned off, while the result still reports gaps.
        boolean isFinish = false;
        if (!CollectionUtils.isEmpty(data)) {
            for (OrderLiftInspectionItemVo childItem : data) {
                int childItemType = childItem.getItemType();
                // Number items count as empty when the content is null-like or "0_0". Example:
                // content "0_0", canPhoto 2 and one photo gives a title warning, no photo warning,
                // and a result of true.
                if (childItemType == 4) {
                    if (StringUtils.isNull(childItem.getItemContent()) || "0_0".equals(childItem.getItemContent())) {
                        if (!isOnlyShow)//显示状态不允许处理红色警告
                        {
                            childItem.setredalert(true);/*数字*/
                        }
                        isFinish = true;
                    } else {
                        childItem.setredalert(false);
                    }

                    // The photo rule is the same for every type: a required photo (canPhoto 2)
                    // with no attachments.
                    if (childItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(childItem.imageAttchList)) {
                        if (!isOnlyShow) {
                            childItem.setPhotoRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setPhotoRedAlert(false);
                    }

                    // The remark rule is the same for every type: a required remark (canRemark 2)
                    // that is empty.
                    if (childItem.getCanRemark() == 2 && TextUtils.isEmpty(childItem.getRemark())) {
                        if (!isOnlyShow) {
                            childItem.setRemarkRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setRemarkRedAlert(false);
                    }

                } else if (childItemType == 2) {
                    if (TextUtils.isEmpty(childItem.getItemContent())) {
                        if (!isOnlyShow) {
                            childItem.setredalert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setredalert(false);
                    }
                    if (childItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(childItem.imageAttchList)) {
                        if (!isOnlyShow) {
                            childItem.setPhotoRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setPhotoRedAlert(false);
                    }
                    if (childItem.getCanRemark() == 2 && TextUtils.isEmpty(childItem.getRemark())) {
                        if (!isOnlyShow) {
                            childItem.setRemarkRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setRemarkRedAlert(false);
                    }

                } else if (childItemType == 3) {
                    if (TextUtils.isEmpty(childItem.getItemContent())) {
                        if (!isOnlyShow) {//显示状态不允许改变值
                            childItem.setredalert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setredalert(false);
                    }
                    if (childItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(childItem.imageAttchList)) {
                        if (!isOnlyShow) {//显示态不允许更改红色警告
                            childItem.setPhotoRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setPhotoRedAlert(false);
                    }
                    if (childItem.getCanRemark() == 2 && TextUtils.isEmpty(childItem.getRemark())) {
                        if (!isOnlyShow) {//显示状态不允许 更改警告
                            childItem.setRemarkRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setRemarkRedAlert(false);
                    }
                } else if (childItemType == 6) {//多选
                    // Multi-choice items are judged by optionCheck, not itemContent.
                    if (TextUtils.isEmpty(childItem.getOptionCheck())) {
                        if (!isOnlyShow) {//显示状态不允许改变值
                            childItem.setredalert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setredalert(false);
                    }
                    if (childItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(childItem.imageAttchList)) {
                        if (!isOnlyShow) {//显态不允许更改红色警告
                            childItem.setPhotoRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setPhotoRedAlert(false);
                    }
                    if (childItem.getCanRemark() == 2 && TextUtils.isEmpty(childItem.getRemark())) {
                        if (!isOnlyShow) {//显示状态不允许 更改警告
                            childItem.setRemarkRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setRemarkRedAlert(false);
                    }
                } else if (childItemType == 5) {//下拉收缩：单选
                    String content = childItem.getItemContent();
                    // A type-5 item is incomplete when it has no answer, or when it is answered
                    // "异常" without a work order. The second case also shows a toast asking for the
                    // work order, in edit mode only.
                    if (TextUtils.isEmpty(content)) {//首先 选项为空

                        if (!isOnlyShow) {//显示状态不允许 改变字段
                            childItem.setredalert(true);
                        }
                        isFinish = true;
                    } else if (!childItem.isItemAbnornalCreateJob() && "异常".equals(content)) {//选项为异常且尚未生成工单，则标红


                        if (!isOnlyShow) {
                            showToast(StringUtils.getString(R.string.toast_has_abnomal_item_no_createjob));//显示状态不进行提示
                            childItem.setredalert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setredalert(false);
                    }

                    // For type 5 only, a missing required photo or remark counts toward the result
                    // only in edit mode, because isFinish is set inside the edit-mode check.
                    if (childItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(childItem.imageAttchList)) {
                        if (!isOnlyShow) {//显示状态不允许改变红色警告
                            childItem.setPhotoRedAlert(true);
                            isFinish = true;
                        }
                    } else {
                        childItem.setPhotoRedAlert(false);
                    }
                    if (childItem.getCanRemark() == 2 && TextUtils.isEmpty(childItem.getRemark())) {
                        if (!isOnlyShow) {//显示状态不允许改变红色警告
                            childItem.setRemarkRedAlert(true);
                            isFinish = true;
                        }
                    } else {
                        childItem.setRemarkRedAlert(false);
                    }
                } else if (childItemType == 1) {
                    // A photo-type item needs at least one attachment. Its list is read directly
                    // and must not be null, unlike the null-safe checks used elsewhere.
                    if (childItem.imageAttchList.size() == 0) {
                        if (!isOnlyShow) {//显式状态不允许改变红色警告
                            childItem.setredalert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setredalert(false);
                    }

                    if (childItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(childItem.imageAttchList)) {
                        if (!isOnlyShow) {//显示状态下不允许改变红色警告
                            childItem.setPhotoRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setPhotoRedAlert(false);
                    }
                    if (childItem.getCanRemark() == 2 && TextUtils.isEmpty(childItem.getRemark())) {
                        if (!isOnlyShow) {//显式状态下不允许改变红色警告
                            childItem.setRemarkRedAlert(true);
                        }
                        isFinish = true;
                    } else {
                        childItem.setRemarkRedAlert(false);
                    }

                }
            }
        }
        return isFinish;

    }


    /**
     * Checks the photo requirement first and returns true at once when it fails, leaving the
     * remark flag untouched. Only when photos are fine does it set or clear the remark flag and
     * return that result.
     */
    private boolean isRemarkOrPhotoRedAlert(OrderLiftInspectionItemVo childItem) {//是否由于备注或者图片引起的内容为空
        if (childItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(childItem.imageAttchList)) {
            childItem.setPhotoRedAlert(true);
            return true;
        } else {
            childItem.setPhotoRedAlert(false);
        }
        if (childItem.getCanRemark() == 2 && TextUtils.isEmpty(childItem.getRemark())) {
            childItem.setRemarkRedAlert(true);
            return true;
        } else {
            childItem.setRemarkRedAlert(false);
            return false;
        }
    }


    /**
     * Stores in mIsOver whether every item has its main answer, ignoring photo and remark
     * requirements. An empty or null list counts as complete, and types outside 1–6 are not
     * checked.
     */
    public void checkIsOver(List<OrderLiftInspectionItemVo> data) {
        boolean isFinish = true;
        if (!CollectionUtils.isEmpty(data)) {
            for (OrderLiftInspectionItemVo childItem : data) {
                int childItemType = childItem.getItemType();
                if (childItemType == 4) {
                    // A number item is answered only when its content is neither null-like nor
                    // "0_0".
                    if (!StringUtils.isNull(childItem.getItemContent()) && !"0_0".equals(childItem.getItemContent())) {
                    } else {
                        isFinish = false;
                    }
                } else if (childItemType == 2) {
                    if (!TextUtils.isEmpty(childItem.getItemContent())) {
                    } else {
                        isFinish = false;
                    }
                } else if (childItemType == 3) {
                    if (!TextUtils.isEmpty(childItem.getItemContent())) {
                    } else {
                        isFinish = false;
                    }
                } else if (childItemType == 6) {//多选
                    if (!TextUtils.isEmpty(childItem.getOptionCheck())) {
                    } else {
                        isFinish = false;
                    }
                } else if (childItemType == 5) {//下拉收缩：单选
                    String content = childItem.getItemContent();
                    if (!TextUtils.isEmpty(content)) {
                    } else {
                        isFinish = false;
                    }
                } else if (childItemType == 1) {
                    // A photo item is answered only with at least one attachment.
                    if (childItem.imageAttchList.size() != 0) {
                    } else {
                        isFinish = false;
                    }
                }

            }

        }
        mIsOver = isFinish;
    }

    /**
     * 使用草稿箱存储
     *
     * @param data        OrderLiftInspectionItemVo  集合数据，（草稿箱，上传数据一致）
     * @param isToastShow 是否显示存入草稿箱提示，若调用保存动作，则需要通知保存成功
     */
    private void doSaveData(List<OrderLiftInspectionItemVo> data, boolean isToastShow) {
        // Updates mIsOver and mIsHasEditData, then writes the whole list as JSON under this
        // order's draft key. Nothing is written when no item has input, so opening and leaving the
        // screen does not create a draft.
        checkIsOver(data);
        mIsHasEditData = isHasEditData(data);
        if (mIsHasEditData) {
            String value = JSON.toJSONString(data);
            boolean result = DaoUtils.saveCacheData("crm/ev/check_item", "" + mOrderId, value);
            // The toast appears only when asked for and only when the store reports success.
            if (result && isToastShow)
                showToast(StringUtils.getString(R.string.ev_plan_order_cache_save_success));
        }
        doCheckData();

    }

    /**
     * Returns true at the first item that carries any user input: content, options, attachments or
     * a remark, depending on its type. A number field holding "0_0" does not count, so a cleared
     * number alone does not mark the checklist as edited.
     */
    private boolean isHasEditData(List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos) {
        if (!CollectionUtils.isEmpty(mOrderLiftInspectionItemVos)) {
            for (OrderLiftInspectionItemVo vo : mOrderLiftInspectionItemVos) {
                int itemType = vo.getItemType();
                if (itemType == 4) {//数字
                    String content = vo.getItemContent();
                    if (!StringUtils.isNull(content) && !"0_0".equals(content)) {
                        return true;
                    }
                    if (!CollectionUtils.isEmpty(vo.imageAttchList)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(vo.getRemark())) {
                        return true;
                    }
                } else if (itemType == 2 || itemType == 3) {
                    if (!TextUtils.isEmpty(vo.getItemContent())) {
                        return true;
                    }
                    if (!CollectionUtils.isEmpty(vo.imageAttchList)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(vo.getRemark())) {
                        return true;
                    }
                } else if (itemType == 6) {//多选框
                    if (!TextUtils.isEmpty(vo.getOptionCheck())) {
                        return true;
                    }
                    if (!CollectionUtils.isEmpty(vo.imageAttchList)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(vo.getRemark())) {
                        return true;
                    }
                } else if (itemType == 5) {
                    String content = vo.getItemContent();
                    // Any non-empty answer on a type-5 item counts as input.
                    if (!TextUtils.isEmpty(content)) {
                        return true;
                    }
                    if ("异常".equals(content) || "正常".equals(content)) {
                        return true;
                    }
                    if (!CollectionUtils.isEmpty(vo.imageAttchList)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(vo.getRemark())) {
                        return true;
                    }
                } else if (itemType == 1) {
                    if (!CollectionUtils.isEmpty(vo.imageAttchList)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(vo.getRemark())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //嵌套版本
    private void doSaveGroupData(List<OrderLiftInspectionItemGroupItemVo> data, boolean isToastShow) {
        // Runs checkIsOver on every group's item list, then stores the whole group structure as
        // JSON under the same draft key as the flat list. Unlike doSaveData, it writes even when
        // nothing was entered.
        for (OrderLiftInspectionItemGroupItemVo section : data) {
            List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList = section.orderLiftInspectionItemVoList;
            checkIsOver(orderLiftInspectionItemVoList);
        }
        String value = JSON.toJSONString(data);
        boolean result = DaoUtils.saveCacheData("crm/ev/check_item", "" + mOrderId, value);
        if (result && isToastShow)
            showToast(StringUtils.getString(R.string.ev_plan_order_cache_save_success));
        doCheckData();

    }

    /**
     * 从存储中 获取数据下来
     *
     * @param data 接口数据
     */
    private void compareCacheData(List<OrderLiftInspectionItemVo> data) {


        // Looks up the draft saved under this order id. A draft replaces the passed list's
        // contents entirely, so the intent's items are dropped in favour of the local edits.
        String str = DaoUtils.getCacheData("crm/ev/check_item", "" + mOrderId);
        if (!TextUtils.isEmpty(str)) {
            List<OrderLiftInspectionItemVo> localData = JSONObject.parseArray(str, OrderLiftInspectionItemVo.class);
            checkIsOver(localData);
            // The list is cleared and refilled rather than replaced, because the caller passes the
            // activity's own field and keeps that same reference.
            data.clear();/*需要循环利用*/
            data.addAll(localData);
        } else {
            //本地草稿为空，这个时候需要初始化一下数据，防止脏数据
            if (data != null) {

                // With no draft, each item's content is cleared and its incoming optionCheck is
                // moved into optionCheckOriginal before being blanked, so the user starts with
                // empty answers.
                for (OrderLiftInspectionItemVo vo : data) {
                    vo.setItemContent("");
                    vo.setOptionCheckOriginal(vo.getOptionCheck());///原始数据
                    vo.setOptionCheck("");
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops location tracking when it is running, so GPS callbacks stop updating
        // mLocationAddress after the screen is gone.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    private void doCheckData() {
    }

}
