/*
 * Shows an order's lift inspection items grouped in an expandable list, lets the user answer each
 * item by photo, text, number or choice, keeps edits in a local cache keyed by order id, and
 * submits them as an offline job. On creation the groups from the intent are deep-copied and,
 * unless the screen is view-only, replaced by cached data or stripped of their incoming answers.
 * The bind methods write user input straight into the shared item objects, and setAlert then
 * validates those items and flags them. Back navigation saves to the cache, while the finish
 * button saves, validates and submits only when no item is flagged.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.calsalia.property.elevetor.adapter.EvCheckItemAdapter;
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
 * 电梯检查项页 分组
 * 分组型 检查项
 */
public class EvCheckGroupItemActivity extends QdBaseActivity implements View.OnClickListener {
    private LinearLayout mParentLayout;
    private TextView mFinishBtn;
    private TextView mTemporaryBtn;
    private TextView mCreateReport;
    private ScrollView scrollView;
    /**
     * Set by checkIsOver to whether every item in the list it checked has an answer; an empty or
     * null list leaves it true.
     */
    private boolean mIsOver;
    /**
     * Whether any item holds user input, recomputed by doSaveGroupData; both back paths read it
     * right after doCheckSave to decide whether to post EV_FRESH_LIST_DATA.
     */
    private boolean mIsHasEditData;
    /**
     * Shared filter for number items, created in initView and installed by bindNumberHolderData
     * for every type-4 field; its callback only shows the decimal-limit toast.
     */
    private MyInputFilter inputFilter;
    private LinearLayout mBottomButton;
    /**
     * View-only mode from the onlyShow extra; when true the cache is not merged in, the bottom bar
     * is hidden, inputs and radio buttons are locked, and photo grids never open the camera.
     */
    public boolean isOnlyShow;
    /**
     * Alert banner that commitGroup shows through AlertUtils.showAlertByTime when any item is
     * flagged.
     */
    private RelativeLayout mLayoutAlert;
    private ExpandableListView expandableListView;
    /**
     * Working copy of the groups. It is filled in onQdCreate from the intent list or replaced by
     * cached data, changed in place by every bind method and text watcher, and serialised whole
     * into the cache.
     */
    private List<OrderLiftInspectionItemGroupItemVo> mOrderLiftInspectionGroupItemVos = new ArrayList<OrderLiftInspectionItemGroupItemVo>();
    /**
     * Report data passed unchanged to EvCreateJobActivity by the create-report button and the
     * abnormal create-job buttons.
     */
    private EvCheckItemToReportBean mToReportBean;
    /**
     * Order id from the intent, 0 when the extra is absent; its string form is both the cache id
     * and the offline job id.
     */
    private int mOrderId;
    private String mOrderCode;
    /**
     * Job context from the intent; commitGroup copies equipmentName and orderCategory from it, and
     * the event handler marks it submitted before building the closing page intent, so those paths
     * need it present.
     */
    private EvJobIntentBean mJobIntentBean;
    private LocationTools mLocationTools;
    /**
     * Last address from the location callback; it starts empty, so photos taken before the first
     * fix carry an empty location.
     */
    private String mLocationAddress = "";
    /**
     * Adapter for the expandable list, rebuilt on every getData and commitGroup and refreshed when
     * an abnormal-job event arrives.
     */
    private EvCheckItemAdapter evCheckItemAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_check_item);
        initTitleView(getResources().getString(R.string.ev_check_item_string));
        // Null when the extra is absent, which leaves the working list empty; getData then sets no
        // adapter and the finish button does nothing.
        List<OrderLiftInspectionItemGroupItemVo> checkGroupItem = getIntent().getParcelableArrayListExtra("checkGroupItem");
        mToReportBean = (EvCheckItemToReportBean) getIntent().getParcelableExtra("reportBean");
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mOrderCode = getIntent().getStringExtra("orderCode");
        mJobIntentBean = getIntent().getParcelableExtra("evJobIntentBean");
        //只能查看,不能有操作
        isOnlyShow = getIntent().getBooleanExtra("onlyShow", false);
        if (checkGroupItem != null && checkGroupItem.size() > 0) {
            mOrderLiftInspectionGroupItemVos.addAll(ListUtil.deepCopy(checkGroupItem));
        }
        if (!isOnlyShow) {//不是查看，需要更新数据
            if (mOrderLiftInspectionGroupItemVos != null && mOrderLiftInspectionGroupItemVos.size() > 0) {
                // In edit mode the cache either replaces this list or, when no cache exists, the
                // incoming answers are blanked; view-only mode keeps the intent data exactly as
                // delivered.
                compareCacheGroupData(mOrderLiftInspectionGroupItemVos);
            }
        }
    }

    @Override
    protected void initView() {
        mParentLayout = findViewById(R.id.check_item_layout);
        mTemporaryBtn = findViewById(R.id.tv_list_temporary_storage);
        mFinishBtn = findViewById(R.id.tv_list_ev_check_finish);
        mLayoutAlert = findViewById(R.id.rl_ev_inspection_new_alert);//弹出的告警信息
        mCreateReport = findViewById(R.id.tv_list_createReport);
        scrollView = findViewById(R.id.scrollView);
        expandableListView = findViewById(R.id.expandable_listview);
        mBottomButton = findViewById(R.id.ll_list_ev_check_bottom);
        // The filter is built with Integer.MAX_VALUE and 2, and this one instance is reused for
        // every number item bound on this screen.
        inputFilter = new com.selvevio.plugin.common.library.inputFilter.MyInputFilter(Integer.MAX_VALUE, 2);
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtil.show(mContext, Util.getString(R.string.ev_plan_order_inspection_et_number_decimal_limit));
            }
        });
        // View-only mode hides the bottom button bar, so temporary save, finish and create-report
        // cannot be reached.
        if (isOnlyShow) mBottomButton.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        mTemporaryBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mCreateReport.setOnClickListener(this);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving comes first because doCheckSave recomputes mIsHasEditData, which the next
                // line reads, and also sets red flags on unfinished items before the screen
                // closes.
                doCheckSave(false);
                if (mIsHasEditData) {
                    EventAction event = new EventAction(EventType.EV_FRESH_LIST_DATA);
                    EventBus.getDefault().post(event);
                }
                finish();
            }
        });
        // Location tracking starts here so photo attachments can be stamped with an address;
        // onDestroy stops it.
        setLocatonGps();
    }

    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                // Only the address is kept, and each callback overwrites the previous value.
                mLocationAddress = location.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the title back button: save without a toast, post the refresh event when
            // something was edited, then let the base class handle the key as it normally does.
            doCheckSave(false);
            if (mIsHasEditData) {
                EventAction eventAction = new EventAction(EventType.EV_FRESH_LIST_DATA);
                EventBus.getDefault().post(eventAction);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_list_temporary_storage) {//暂存
            // Temporary save shows the cache toast on success, then getData rebuilds the list so
            // group status and cleared flags match the current answers.
            doCheckSave(true);
            getData();
        } else if (id == R.id.tv_list_ev_check_finish) {//完成  提交检查项

            // Submission runs only when there is at least one group, which commitGroup relies on
            // when it expands group 0.
            if (mOrderLiftInspectionGroupItemVos.size() > 0) commitGroup();

        } else if (id == R.id.tv_list_createReport) {//创建工单

            // Asks for confirmation before opening the job creation screen; the negative button
            // only closes the dialog.
            DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.ev_create_report_now), "创建工单", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    Intent intent = new Intent(mContext, EvCreateJobActivity.class);
                    intent.putExtra("mToReportBean", mToReportBean);
                    // The order id travels as text, so an id of 0 is sent as "0".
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

    private void commitGroup() {
        // A second tap that ButtonUtils reports as too fast is ignored.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_list_ev_check_finish)) return;
        // Answers are cached before validation, so a failed check still keeps the user's input for
        // the next visit.
        doSaveGroupData(mOrderLiftInspectionGroupItemVos, false);
        boolean isAlert = false;
        // Every group is checked without stopping early, so all unfinished items in all groups get
        // their red flags before the list is redrawn.
        for (OrderLiftInspectionItemGroupItemVo orderLiftInspectionGroupItemVo : mOrderLiftInspectionGroupItemVos) {
            List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList = orderLiftInspectionGroupItemVo.getOrderLiftInspectionItemVoList();
            boolean isHasAlert = setAlert(orderLiftInspectionItemVoList, false);
            if (isHasAlert) isAlert = true;
        }
        // Clears the linear container that initItemLayout fills; the rebuilt expandable list below
        // is what shows the new flags.
        mParentLayout.removeAllViews();
        evCheckItemAdapter = new EvCheckItemAdapter(this, mOrderLiftInspectionGroupItemVos);//展示告警信息
        expandableListView.setAdapter(evCheckItemAdapter);
        // Opens the first group; the size check in onClick guarantees group 0 exists.
        expandableListView.expandGroup(0);

        // Any flagged item stops submission here: the banner is shown and then hidden by
        // AlertUtils, and the finish button stays enabled for another try.
        if (isAlert) {//有告警信息  展示
            AlertUtils.showAlertByTime(mLayoutAlert);//展示并隐藏
            mFinishBtn.setEnabled(true);
            return;
        }
        OfflineJobService offlineJobService = OfflineJobService.getInstance();
        // Reuses the offline job stored for this order id with job type 3, or builds a new one
        // below with the order code, the order id and the current user id.
        OfflineJobBean offlineJobBean = offlineJobService.getOfflineJobBean("" + mOrderId, 3);
        if (offlineJobBean == null) {
            offlineJobBean = new OfflineJobBean();
            offlineJobBean.setJobtype(3);
            offlineJobBean.setJobcode(mOrderCode);
            offlineJobBean.setJobid("" + mOrderId);
            offlineJobBean.setTouserid(ElevUserUtils.getEvUserId());
            EvOfflineJobBean evOfflineJobBean = new EvOfflineJobBean();
            offlineJobBean.setEvOfflineJobBean(evOfflineJobBean);
        }
        EvOfflineJobBean evOfflineJobBean = offlineJobBean.getEvOfflineJobBean();
        // Each nested level is created when missing, so a partly filled stored job still ends up
        // with both a job bean and a request bean.
        if (evOfflineJobBean == null) {
            evOfflineJobBean = new EvOfflineJobBean();
            offlineJobBean.setEvOfflineJobBean(evOfflineJobBean);
        }
        EvCheckItemRequestBean evCheckItemRequestBean = evOfflineJobBean.getEvCheckItem();
        // A new request bean starts with an empty item list and the order id as text.
        if (evCheckItemRequestBean == null) {
            evCheckItemRequestBean = new EvCheckItemRequestBean();
            evCheckItemRequestBean.setLiftInspectionItemVoList(new ArrayList<OrderLiftInspectionItemVo>());
            evCheckItemRequestBean.setOrderId("" + mOrderId);
            evOfflineJobBean.setEvCheckItem(evCheckItemRequestBean);
        }
        // Both values come straight from mJobIntentBean, so the screen needs the evJobIntentBean
        // extra in order to submit.
        evCheckItemRequestBean.equipmentName = mJobIntentBean.equipmentName;
        evCheckItemRequestBean.orderCategory = mJobIntentBean.orderCategory;
        List<OrderLiftInspectionItemVo> liftInspectionItemVoList = evCheckItemRequestBean.getLiftInspectionItemVoList();
        if (liftInspectionItemVoList == null) {
            liftInspectionItemVoList = new ArrayList<>();
            evCheckItemRequestBean.setLiftInspectionItemVoList(liftInspectionItemVoList);
        }
        // Emptied before refilling, so committing again on the same stored job does not duplicate
        // items.
        liftInspectionItemVoList.clear();
        // Drops the joined option text of choice items before sending; the cache written earlier
        // in this method still holds it, but the working items themselves are changed.
        for (OrderLiftInspectionItemGroupItemVo itemGroupItemVo : mOrderLiftInspectionGroupItemVos) {
            for (OrderLiftInspectionItemVo orderLiftInspectionItemVo : itemGroupItemVo.getOrderLiftInspectionItemVoList()) {
                if (!StringUtils.isNull(orderLiftInspectionItemVo.getOptionCheck())) {//如果是下拉选择的数据，把显示的字段拼接的值置空  用于提交
                    orderLiftInspectionItemVo.setOptionCheck(null);
                }
            }
        }
        for (OrderLiftInspectionItemGroupItemVo groupItemVo : mOrderLiftInspectionGroupItemVos) {
            // Flattens all groups in order; for example groups of three and two items give a
            // five-item list with the first group's items first.
            liftInspectionItemVoList.addAll(groupItemVo.getOrderLiftInspectionItemVoList());
        }
        // Hands the assembled job to EvOfflineJobRequest; the event handler below reacts to
        // EV_CHECK_ITEM_SUCESS and EV_CHECK_ITEM_SUBMIT_CALLBACK.
        new EvOfflineJobRequest(this, offlineJobBean, false, 4).commit();//提交组的数据
    }

    @Override
    protected void getData() {
        // With no groups the screen keeps its initial visibility and no adapter is set.
        if (mOrderLiftInspectionGroupItemVos != null && mOrderLiftInspectionGroupItemVos.size() > 0) {
            scrollView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            for (OrderLiftInspectionItemGroupItemVo groupItemVo : mOrderLiftInspectionGroupItemVos) {
                // Passing true means empty answers are not newly flagged, while answered parts
                // still clear their flags; the result only sets the group status, 2 when any item
                // still fails and 1 otherwise.
                boolean groupIsHasALert = setAlert(groupItemVo.getOrderLiftInspectionItemVoList(), true);
                if (groupIsHasALert) {
                    groupItemVo.setStatus(2);
                } else {
                    groupItemVo.setStatus(1);
                }
            }

            evCheckItemAdapter = new EvCheckItemAdapter(this, mOrderLiftInspectionGroupItemVos);
            expandableListView.setAdapter(evCheckItemAdapter);
            // Group 0 exists because of the size check above.
            expandableListView.expandGroup(0);
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case EV_CHECK_ITEM_SUCESS://任务结束 成功或者失败，都跳转到结单页面

                // Marks the items as submitted on the shared intent bean before it is used to
                // build the closing page intent.
                mJobIntentBean.inspectionItemsIsSubmit = true;
                Intent intent = EvJoboverMaintainActivity.getIntent(mContext, mJobIntentBean);
                // getIntent may return null; the screen finishes either way.
                if (intent != null) startActivity(intent);
                finish();
                break;
            case EV_CHECK_ITEM_GROUP_ABNOMAL_CALLBACK:
                // data1 and data2 are unboxed as group and child indices into the working list, so
                // they must be Integers within range or the cast or the lookup fails.
                int groupItem = (int) event.getData1();
                int childItem = (int) event.getData2();
                OfflineJobBean offlineJobBean = (OfflineJobBean) event.data3;
                List<OrderLiftInspectionItemVo> itemVos = mOrderLiftInspectionGroupItemVos.get(groupItem).getOrderLiftInspectionItemVoList();
                OrderLiftInspectionItemVo orderLiftInspectionItemVo = itemVos.get(childItem);
                // Only single-choice items record the created job; the next bind of that item then
                // disables its radio buttons and greys out its create button.
                if (orderLiftInspectionItemVo.getItemType() == 5) {
                    orderLiftInspectionItemVo.setItemAbnornalCreateJob(true);
                    orderLiftInspectionItemVo.setmAbnornalCreateJobBean(offlineJobBean);
                    evCheckItemAdapter.notifyDataSetChanged();
                }
                break;
            case EV_CHECK_ITEM_SUBMIT_CALLBACK:
                //由于某条检查项提交失败  跳转到结单页面  这里自己跳转
                Intent intentmss = EvJoboverMaintainActivity.getIntent(mContext, mJobIntentBean);
                // Re-enables finish before leaving, then opens the closing page as the success
                // case does, but without marking the items submitted.
                mFinishBtn.setEnabled(true);//完成按钮 改成可点击状态
                if (intentmss != null) startActivity(intentmss);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 按检查项类型逐项填充布局
     */
    public void initItemLayout(List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos) {
        // Position counter passed to the helpers; it advances for every item, including types
        // outside 1 to 6 that inflate nothing, so the last item in the list is always at size - 1.
        int childPosition = 0;
        for (OrderLiftInspectionItemVo orderLiftInspection : mOrderLiftInspectionItemVos) {
            //解析itemType类型 = 1 照片  = 2 单行文本 = 3 多行文本  =4 数字  =5 单选 = 6 多选
            View view;
            switch (orderLiftInspection.getItemType()) {
                case 1:
                    view = LayoutInflater.from(this).inflate(R.layout.ev_common_take_photo, null, false);
                    LinearLayout photoAll = view.findViewById(R.id.ev_common_take_photo_ll);//照片区域的所有层（不包含照片 以外的）
                    LinearLayout fmInspectionPhotoAllPhoto = view.findViewById(R.id.ll_inspection_photo_all_ll);//照片区域的所有层（不包含照片 以外的）；为了设置背景用
                    LinearLayout createOrderLayout = view.findViewById(R.id.ev_common_take_photo_layout_create_order);  //创建异常工单区域
                    TextView photoTitle = view.findViewById(R.id.ev_common_take_photo_title_tv);
                    TextView remarkTitle = view.findViewById(R.id.remark_tv);
                    EditText remarkEd = view.findViewById(R.id.remark_label_et);
                    MyGridView myGridView = view.findViewById(R.id.ev_common_take_photo_gv);

                    // The background depends on whether the item is last: with three items,
                    // positions 0 and 1 get side shadows and position 2 gets the bottom corners.
                    setShadowBackground(fmInspectionPhotoAllPhoto, mOrderLiftInspectionItemVos.size(), childPosition);//设置最底部的背景
                    setCreateOrderView(createOrderLayout, mOrderLiftInspectionItemVos.size(), childPosition);//设置创建工单区域
                    setRedAlert(photoTitle, orderLiftInspection);//检查项的标题 设置照片是否必填的标志
                    // Passing null makes bindPhotoHolderData create a fresh editable photo adapter
                    // for this grid.
                    bindPhotoHolderData(myGridView, fmInspectionPhotoAllPhoto,null, orderLiftInspection, childPosition);//绑定内容
                    setRemarkRedAlert(remarkTitle, orderLiftInspection);//设置备注是否必填的标志
                    mParentLayout.addView(view);
                    //查看时

                    if (isOnlyShow) {
                        createOrderLayout.setVisibility(View.GONE);
                        remarkEd.setFocusableInTouchMode(false);//不可编辑
                        // In view-only mode a photo item's pictures come from itemContent, so an
                        // empty value hides the whole photo area.
                        if (TextUtils.isEmpty(orderLiftInspection.getItemContent()) && isOnlyShow) {
                            photoAll.setVisibility(View.GONE);
                        }
                    }

                    break;
                case 2:
                case 3:
                case 4:
                    // Types 2, 3 and 4 share one layout; bindNumberHolderData then sets the length
                    // limit, line count or number input for each type.
                    view = LayoutInflater.from(this).inflate(R.layout.ev_common_multiline_text, null, false);
                    LinearLayout fmTextAll = view.findViewById(R.id.ll_fm_inspection_text_ll);//文本检查项 布局
                    LinearLayout fmAll = view.findViewById(R.id.ll_fm_inspection_all_ll);//除了文本检查项以外的布局  设置背景
                    LinearLayout createJob = view.findViewById(R.id.ll_layout_create_order);  //创建异常工单区域
                    LinearLayout fmInspectionPhotoAll = view.findViewById(R.id.ll_inspection_photo_ll);//照片区域的所有层（不包含照片 以外的）
                    TextView titleTv = view.findViewById(R.id.title_tv);//模块下面具体的检查项
                    TextView remarkMulti = view.findViewById(R.id.remark_tv);// 隐患备注
                    TextView photoTipTv = view.findViewById(R.id.phone_title_tv);
                    EditText labelEd = view.findViewById(R.id.label_et);
                    EditText remarkMultiEd = view.findViewById(R.id.remark_label_et);
                    setShadowBackground(fmAll, mOrderLiftInspectionItemVos.size(), childPosition);//设置最底部的背景
                    setCreateOrderView(createJob, mOrderLiftInspectionItemVos.size(), childPosition);//设置创建工单区域
                    setRedAlert(titleTv, orderLiftInspection);//检查项的标题 设置文本是否必填的标志
                    bindNumberHolderData(orderLiftInspection.getItemType(), fmAll, orderLiftInspection, childPosition);//绑定内容
                    setRemarkRedAlert(remarkMulti, orderLiftInspection);//设置备注是否必填的标志
                    setPhotoRedAlert(photoTipTv, orderLiftInspection);//设置是否必填照片
                    mParentLayout.addView(view);
                    //查看时
                    if (isOnlyShow) {
                        createJob.setVisibility(View.GONE);//创建工单布局
                        labelEd.setFocusableInTouchMode(false);//不可编辑
                        remarkMultiEd.setFocusableInTouchMode(false);
                        // A null URL list leaves the photo area visible; only an empty list hides
                        // it.
                        if (orderLiftInspection.getImageUrlList() != null && orderLiftInspection.getImageUrlList().size() == 0) {
                            fmInspectionPhotoAll.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 5:
                case 6:
                    // Types 5 and 6 share the choice layout; bindCheckHolderData shows radio
                    // buttons for type 5 and a popup-driven text field for the other.
                    view = LayoutInflater.from(this).inflate(R.layout.ev_common_choose, null, false);
                    LinearLayout fmChoice = view.findViewById(R.id.ll_fm_plan_inspection_all_check_ll);//巡检检查装置选择 布局
                    LinearLayout cheeseView = view.findViewById(R.id.ev_common_choose_check_ll);//case5 case6 包含的区域
                    LinearLayout chooseLayout = view.findViewById(R.id.ev_common_choose_layout_create_order);  //创建异常工单区域
                    LinearLayout fmInspectionPhotoRemark = view.findViewById(R.id.ll_inspection_photo_ll);//照片区域的所有层（不包含照片 以外的）;此处未照片区域和备注的区域 但用这个id 隐藏相应的区域
                    TextView chooseTitle = view.findViewById(R.id.ev_common_choose_title);
                    TextView chooseRemark = view.findViewById(R.id.remark_tv);
                    TextView photoTipTitle = view.findViewById(R.id.phone_title_tv);
                    TextView abnormalCreateJob = view.findViewById(R.id.abnormal_create_order);
                    RadioButton radioButtonYes = view.findViewById(R.id.radio_btn_inspection_yes);
                    RadioButton radioButtonNo = view.findViewById(R.id.radio_btn_inspection_no);
                    EditText remarkEdit = view.findViewById(R.id.remark_label_et);
                    setShadowBackground(fmChoice, mOrderLiftInspectionItemVos.size(), childPosition);//设置最底部的背景 是5 还是6 的那个区域
                    setCreateOrderView(chooseLayout, mOrderLiftInspectionItemVos.size(), childPosition);//设置创建工单区域
                    setRedAlert(chooseTitle, orderLiftInspection);//检查项的标题 设置文本是否必填的标志
                    bindCheckHolderData(orderLiftInspection.getItemType(), fmChoice, orderLiftInspection, childPosition);//绑定内容
                    setRemarkRedAlert(chooseRemark, orderLiftInspection);//设置备注是否必填的标志
                    setPhotoRedAlert(photoTipTitle, orderLiftInspection);//设置是否必填照片
                    mParentLayout.addView(view);
                    //查看时
                    if (isOnlyShow) {
                        chooseLayout.setVisibility(View.GONE);//创建工单
                        abnormalCreateJob.setVisibility(View.GONE);//创建工单
                        remarkEdit.setFocusableInTouchMode(false);//不可编辑
                        radioButtonNo.setEnabled(false);//不可点击
                        radioButtonYes.setEnabled(false);//不可点击
                        if (orderLiftInspection.getImageUrlList() != null && orderLiftInspection.getImageUrlList().size() == 0) {
                            fmInspectionPhotoRemark.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            childPosition++;
        }
    }

    /**
     * 照片区域的左侧标题 必填、非必填（红 和 黑）
     *
     * @param photoTv
     * @param orderLiftInspection
     */
    public void setPhotoRedAlert(TextView photoTv, OrderLiftInspectionItemVo orderLiftInspection) {
        // Red only for a required photo (canPhoto 2) whose flag setAlert has raised; otherwise the
        // normal c3 colour is used.
        if (orderLiftInspection.getCanPhoto() == 2 && orderLiftInspection.isPhotoRedAlert()) {
            photoTv.setTextColor(mContext.getResources().getColor(R.color.cFF0000));
        } else {
            photoTv.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * 备注标题 设置 模块下具体检查项 备注
     * canRemark==1 备注 非必填
     * canRemark==2 备注必填，未填时标红
     *
     * @param remarkTv
     * @param orderLiftInspection
     */
    public void setRemarkRedAlert(TextView remarkTv, OrderLiftInspectionItemVo orderLiftInspection) {
        // Red needs both the required setting and the flag from setAlert, so a required but
        // unflagged remark keeps the normal colour.
        if (orderLiftInspection.getCanRemark() == 2 && orderLiftInspection.isRemarkRedAlert()) {
            remarkTv.setTextColor(mContext.getResources().getColor(R.color.cFF0000));
        } else {
            remarkTv.setTextColor(mContext.getResources().getColor(R.color.c3));
        }

    }

    /**
     * 设置最底部的背景
     *
     * @param fmInspectionPhoneAllPhoto 一个具体检查项的背景
     * @param mOrderLiftInspectionItemVos 检查项list数据
     * @param loopPosition 循环时的position
     */
    public void setShadowBackground(LinearLayout fmInspectionPhoneAllPhoto, int mOrderLiftInspectionItemVos, int loopPosition) {
        //最后一项需要添加下边的圆角.
        if (loopPosition == (mOrderLiftInspectionItemVos - 1)) {
            // For a list of four, only loopPosition 3 equals 4 - 1 and gets the bottom-corner
            // shape; positions 0 to 2 get the left-right shadow.
            fmInspectionPhoneAllPhoto.setBackgroundResource(R.drawable.shape_shadow_bg_f5f8fb_bottom_corner_4);
        } else {
            fmInspectionPhoneAllPhoto.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
        }
    }

    /**
     * 隐藏创建工单区域
     *
      * @param createOrder
     * @param mOrderLiftInspectionItemVos 检查项list数据
     * @param loopPosition 循环项的position
     */
    public void setCreateOrderView(LinearLayout createOrder, int mOrderLiftInspectionItemVos, int loopPosition) {
        // Hides the create-order area for every item; the size and position arguments do not
        // change the result.
        createOrder.setVisibility(View.GONE);
    }

    /**
     * 设置模块下具体检查项 的标题 必填、非必填（红和黑）电梯
     * isredalert 非空时
     *
     * @param multiTitle 具体的检查项标题
     * @param orderLiftInspection              检查项的item数据
     */
    public void setRedAlert(TextView multiTitle, OrderLiftInspectionItemVo orderLiftInspection) {
        // Both branches build the same title, the item code formatted into the step-tip string
        // followed by the description; only the colour follows the flag that setAlert sets.
        if (orderLiftInspection.isredalert()) {
            multiTitle.setText((String.format(Util.getString(R.string.ev_plan_order_inspection_item_step_tip), orderLiftInspection.getItemCode())) + orderLiftInspection.getItemDescription());
            multiTitle.setTextColor(mContext.getResources().getColor(R.color.cFF0000));
        } else {
            multiTitle.setText((String.format(Util.getString(R.string.ev_plan_order_inspection_item_step_tip), orderLiftInspection.getItemCode())) + orderLiftInspection.getItemDescription());
            multiTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * 绑定照片模块 的数据 和 适配器
     *
     * @param gridView               照片区域
     * @param photoAll               照片模块（包含照片模块以外的）布局
     * @param orderLiftInspectionVo  具体的item数据
     * @param childPosition          子项的position
     * @param adapter
     */
    public void bindPhotoHolderData(MyGridView gridView, LinearLayout photoAll, PhotoAdapterNew2 adapter, final OrderLiftInspectionItemVo orderLiftInspectionVo, final int childPosition) {
        LinearLayout remarkAll = photoAll.findViewById(R.id.ll_fm_inspection_remark_ll);//备注区域
        ScrollableEditText remarkEd = photoAll.findViewById(R.id.remark_label_et);//备注内容有限展示4行
        LinearLayout fmLayoutCreateOrder = photoAll.findViewById(R.id.ll_inspection_photo_ll);//照片区域的所有层（不包含照片 以外的）;此处未照片区域和备注的区域
        TextView picTip = photoAll.findViewById(R.id.phone_title_tv);//照片的标题  必填、不必填
        TextView remarkTip = photoAll.findViewById(R.id.remark_tv);//备注的标题
        TextView remarkTipTv = photoAll.findViewById(R.id.remark_suffix);//判断备注是否必填
        // A null item leaves every view as it was inflated.
        if (orderLiftInspectionVo != null) {
            // initItemLayout always passes null, so a new PhotoAdapterNew2 over the item's
            // imageAttchList is created; an existing adapter would only be pointed at that list.
            if (adapter == null) {//检查项
                adapter = new PhotoAdapterNew2(mContext, orderLiftInspectionVo.imageAttchList, 3, true);
                gridView.setAdapter(adapter);
            } else {//已有适配器时只更新数据
                adapter.setList(orderLiftInspectionVo.imageAttchList);
            }
            // The click listener below needs a final reference to whichever adapter was chosen.
            final PhotoAdapterNew2 finalAdapter = adapter;
            //点击每个图片的适配器
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping an existing photo opens the preview and tapping past the end opens
                    // the camera; with two photos, position 1 previews, while position 2 fails the
                    // size check and starts capture.
                    if (!CollectionUtils.isEmpty(orderLiftInspectionVo.imageAttchList) && orderLiftInspectionVo.imageAttchList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, orderLiftInspectionVo.imageAttchList, position, false, true, true, childPosition);
                    } else {
                        //绑定照片
                        if (isOnlyShow) return;
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> photos, boolean origin) {
                                List<AttachBean> attachBeans = new ArrayList<>();
                                // An empty or null result adds nothing and leaves the grid
                                // unchanged.
                                if (!CollectionUtils.isEmpty(photos)) {
                                    for (String url : photos) {
                                        AttachBean attachBean = new AttachBean();
                                        // Each picked photo gets the current time and the last
                                        // known address.
                                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                        attachBean.setLocation(mLocationAddress);//拍照时的定位地址
                                        attachBean.setUrl(url);
                                        attachBeans.add(attachBean);
                                    }
                                    // New photos are appended to the item's own list, and the
                                    // adapter is told to redraw.
                                    orderLiftInspectionVo.imageAttchList.addAll(attachBeans);
                                    finalAdapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onGalleryError(int gazeCode, String err) {
                                //相册调起错误
                                LogUtil.d("====onGalleryError===" + err);
                            }
                        });
                    }
                }
            });
            if (isOnlyShow) {
                // In view-only mode itemContent is split on commas into preview URLs. For
                // example, "u1,u2" gives two entries, and null gives none. This replaces the
                // editable adapter and the click handler set above.
                String[] urlString = orderLiftInspectionVo.getItemContent() == null ? new String[0] : orderLiftInspectionVo.getItemContent().split(",");
                ArrayList<AttachBean> list = new ArrayList<>();
                for (String url : urlString) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(url);
                    list.add(attachBean);
                }
                // The non-deleting adapter shows exactly the parsed URLs, and the preview below
                // opens the same list.
                gridView.setAdapter(new PhotoAdapterNoDelete(mContext, list, list.size(), false));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImagePreviewActivity2.startActivity(mContext, list, position, false, true, true, childPosition);
                    }
                });
            }

            //点击备注区域 设置备注内容
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimmed text is stored, so typing only three spaces stores an empty remark.
                    String text = "";
                    if (!TextUtils.isEmpty(s)) {
                        text = s.toString().trim();
                    }
                    if (text.length() > 150) {
                        showToast(StringUtils.getString(R.string.fm_et_content_over_limit));//toast提醒输入未控制住
                        return;
                    }

                    // Both paths store a non-null remark; cleared text becomes an empty string.
                    if (!TextUtils.isEmpty(s)) {
                        orderLiftInspectionVo.setRemark(text);
                    } else {
                        orderLiftInspectionVo.setRemark("");
                    }
                }
            };
            // A reused EditText keeps its last watcher in its tag; removing it first stops edits
            // from being written into the item that was bound before.
            if (remarkEd.getTag() instanceof TextWatcher) {
                remarkEd.removeTextChangedListener((TextWatcher) remarkEd.getTag());
            }
            if (orderLiftInspectionVo.getCanRemark() == 1 || orderLiftInspectionVo.getCanRemark() == 2) {//设置备注  1表示具体检查项 支持备注功能 2具体检查项必填
                remarkAll.setVisibility(View.VISIBLE);
                if (orderLiftInspectionVo.getCanRemark() == 2) {
                    // The suffix mark appears only for required remarks.
                    remarkTipTv.setVisibility(View.VISIBLE);
                } else {
                    remarkTipTv.setVisibility(View.GONE);
                }
                remarkEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});//最大输入的字符长度150个字符
                remarkEd.setSingleLine(false);
                remarkEd.setMinLines(4);
                // The saved remark is loaded before the watcher is attached, so filling the field
                // does not write back into the item.
                remarkEd.setText(orderLiftInspectionVo.getRemark());

                // The tag keeps this watcher so the next bind of this field can remove it.
                remarkEd.setTag(textWatcher);
                remarkEd.addTextChangedListener(textWatcher);
            } else {
                // Items without remark support hide the remark area; their previous watcher has
                // already been removed above.
                remarkAll.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 绑定数字模块 的数据 和 适配器
     *
     * @param type                   检查项type类型
     * @param fmTextAll              文本模块布局
     * @param orderLiftInspectionVo  具体的item数据
     * @param childPosition
     */
    public void bindNumberHolderData(final int type, final LinearLayout fmTextAll, final OrderLiftInspectionItemVo orderLiftInspectionVo, final int childPosition) {
        final ScrollableEditText labelEd = fmTextAll.findViewById(R.id.label_et);//文本输入的内容
        final TextView tvContentCount = fmTextAll.findViewById(R.id.tv_content_count);
        LinearLayout remarkAll = fmTextAll.findViewById(R.id.ll_fm_inspection_remark_ll);//备注区域
        ScrollableEditText remarkEd = fmTextAll.findViewById(R.id.remark_label_et);//备注内容有限展示4行
        LinearLayout fmLayoutCreateOrder = fmTextAll.findViewById(R.id.ll_inspection_photo_ll);//照片区域的所有层（不包含照片 以外的）;此处未照片区域和备注的区域
        MyGridView photoGvImg = fmTextAll.findViewById(R.id.mgv_photo);//照片
        TextView picTip = fmTextAll.findViewById(R.id.phone_title_tv);//照片的标题  必填、不必填
        TextView remarkTip = fmTextAll.findViewById(R.id.remark_tv);//备注的标题
        TextView titleSuffixTv = fmTextAll.findViewById(R.id.phone_title_suffix);//判断照片是否必填
        TextView remarkTipTv = fmTextAll.findViewById(R.id.remark_suffix);//判断备注是否必填

        // Stores the trimmed text on every change before any length check, so an over-limit toast
        // does not stop the value from being saved.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = "";
                if (!TextUtils.isEmpty(s)) {
                    text = s.toString().trim();
                }

                orderLiftInspectionVo.setItemContent(text);

                if (2 == type) {//多维号  20位限制
                    // The counter shows the trimmed length against the limit; for example 7
                    // characters show as 7/20.
                    tvContentCount.setText(text.length() + "/20");
                    if (text.length() > 20) {
                        ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));//toast提醒输入未控制住
                        return;
                    }
                } else if (3 == type) {//多行文本150个字符限制
                    tvContentCount.setText(text.length() + "/150");
                    if (text.length() > 150) {
                        ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));//toast提醒输入未控制住
                        return;
                    }
                } else if (TextUtils.isEmpty(s)) {
                    orderLiftInspectionVo.setItemContent("0_0");
                }
            }
        };
        // 解决item复用被addTextChangedListener所干扰
        if (labelEd.getTag() instanceof TextWatcher) {
            labelEd.removeTextChangedListener((TextWatcher) labelEd.getTag());
        }

        if (2 == type) {//多维号
            tvContentCount.setVisibility(View.VISIBLE);
            labelEd.setLines(2);
            //最大输入的字符长度20
            labelEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            if (orderLiftInspectionVo.getItemContent() != null) {
                // The counter is set only when content exists; with null it keeps whatever text it
                // already had.
                tvContentCount.setText(orderLiftInspectionVo.getItemContent().length() + "/20");
            }
            // Text is loaded while no watcher is attached, so restoring a value does not rewrite
            // the item.
            labelEd.setText(orderLiftInspectionVo.getItemContent());
        } else if (3 == type) {//多行文本
            tvContentCount.setVisibility(View.VISIBLE);
            //最大输入的字符长度150
            labelEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            labelEd.setSingleLine(false);
            labelEd.setMinLines(4);
            // Equal minimum and maximum line counts of four keep the multi-line field at a fixed
            // height.
            labelEd.setMaxLines(4);
            if (orderLiftInspectionVo.getItemContent() != null) {
                tvContentCount.setText(orderLiftInspectionVo.getItemContent().length() + "/150");
            }
            labelEd.setText(orderLiftInspectionVo.getItemContent());

        } else {//数字输入
            // Every other type, type 4 in practice, hides the counter and switches to decimal
            // number input, replacing any length filter with the shared inputFilter.
            tvContentCount.setVisibility(View.GONE);
            labelEd.setInputType(InputType.TYPE_CLASS_NUMBER |  InputType.TYPE_NUMBER_FLAG_DECIMAL);//数字输入框
            labelEd.setFilters(new InputFilter[]{inputFilter});
            // The "0_0" placeholder is shown as an empty field, as are null and empty content.
            if ("0_0".equals(orderLiftInspectionVo.getItemContent())) {
                labelEd.setText("");
            } else if (!StringUtils.isNull(orderLiftInspectionVo.getItemContent())) {
                labelEd.setText(orderLiftInspectionVo.getItemContent());
            } else {
                labelEd.setText("");
            }

        }

        // Attached only after setText, like the remark watcher below.
        labelEd.setTag(textWatcher);
        labelEd.addTextChangedListener(textWatcher);

        //点击备注区域 设置备注内容

        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the photo item's remark watcher, this one stores the trimmed text along a
                // single path, but the result is the same: a cleared field becomes an empty
                // string.
                String text = "";
                if (!TextUtils.isEmpty(s)) {
                    text = s.toString().trim();
                }
                if (text.length() > 150) {
                    showToast(StringUtils.getString(R.string.fm_et_content_over_limit));//toast提醒输入未控制住
                    return;
                }
                orderLiftInspectionVo.setRemark(text);
            }
        };
        // Removes the watcher left on this field by its previous bind.
        if (remarkEd.getTag() instanceof TextWatcher) {
            remarkEd.removeTextChangedListener((TextWatcher) remarkEd.getTag());
        }
        if (orderLiftInspectionVo.getCanRemark() == 1 || orderLiftInspectionVo.getCanRemark() == 2) {//设置备注  1表示具体检查项 支持备注功能 2具体检查项必填 设置备注是否必填的标志
            remarkAll.setVisibility(View.VISIBLE);
            if (orderLiftInspectionVo.getCanRemark() == 2) {
                remarkTipTv.setVisibility(View.VISIBLE);
            } else {
                remarkTipTv.setVisibility(View.GONE);
            }
            remarkEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});//最大输入的字符长度150个字符
            remarkEd.setSingleLine(false);
            remarkEd.setMinLines(4);
            remarkEd.setText(orderLiftInspectionVo.getRemark());

            remarkEd.setTag(remarkWatcher);
            remarkEd.addTextChangedListener(remarkWatcher);
        } else {
            remarkAll.setVisibility(View.GONE);
        }




        //绑定照片
        if (orderLiftInspectionVo.getCanPhoto() == 1 || orderLiftInspectionVo.getCanPhoto() == 2) {//设置照片  1表示具体检查项 支持照片功能 2具体检查项必填
            // Photo support (canPhoto 1 or 2) shows the photo area; canPhoto 2 adds the required
            // suffix, and setAlert flags the item when its photo list is empty.
            fmLayoutCreateOrder.setVisibility(View.VISIBLE);
            if (orderLiftInspectionVo.getCanPhoto() == 2) {
                titleSuffixTv.setVisibility(View.VISIBLE);
            } else {
                titleSuffixTv.setVisibility(View.GONE);
            }
            bindChildNumberViewPhotoHolderData(photoGvImg, orderLiftInspectionVo, childPosition);//绑定照片相关的数据
        } else {
            fmLayoutCreateOrder.setVisibility(View.GONE);
        }

    }


    /**
     * 绑定数字和照片模块中的 照片模块的数据 和 适配器
     *
     * @param myGridView             照片区域
     * @param orderLiftInspectionVo  具体的item数据
     * @param childPosition          子项的position
     */
    private void bindChildNumberViewPhotoHolderData(MyGridView myGridView, final OrderLiftInspectionItemVo orderLiftInspectionVo, final int childPosition) {
        if (orderLiftInspectionVo != null) {

            // A new editable adapter over the item's imageAttchList is created on every bind.
            final PhotoAdapterNew2 adapter = new PhotoAdapterNew2(mContext, orderLiftInspectionVo.imageAttchList, 3, true);
            myGridView.setAdapter(adapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same tap rule as bindPhotoHolderData: existing photos open the preview, and
                    // the cell past the last photo opens the camera.
                    if (!CollectionUtils.isEmpty(orderLiftInspectionVo.imageAttchList) && orderLiftInspectionVo.imageAttchList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, orderLiftInspectionVo.imageAttchList, position, false, true, true, childPosition);
                    } else {
                        //绑定照片
                        if (isOnlyShow) return;
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> photos, boolean origin) {
                                List<AttachBean> attachBeans = new ArrayList<>();
                                if (!CollectionUtils.isEmpty(photos)) {
                                    for (String url : photos) {
                                        AttachBean attachBean = new AttachBean();
                                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                        attachBean.setLocation(mLocationAddress);//拍照时的定位地址
                                        // Photos captured here are tagged with attach type 1,
                                        // which bindPhotoHolderData does not set.
                                        attachBean.setAttachType(1);
                                        attachBean.setUrl(url);
                                        attachBeans.add(attachBean);
                                    }
                                    orderLiftInspectionVo.imageAttchList.addAll(attachBeans);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onGalleryError(int gazeCode, String err) {
                                //相册调起错误
                                LogUtil.d("====onGalleryError===" + err);
                            }
                        });
                    }
                }
            });
            //查看的相关数据
            if (isOnlyShow) {
                // In view-only mode a non-empty URL list replaces the editable adapter with a
                // non-deleting one; otherwise the editable adapter stays, but its camera path
                // returns early.
                if (orderLiftInspectionVo.getImageUrlList() != null && orderLiftInspectionVo.getImageUrlList().size() > 0) {
                    final List<AttachBean> urlList = new ArrayList<>();
                    for (String url : orderLiftInspectionVo.getImageUrlList()) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setUrl(url);
                        urlList.add(attachBean);
                    }

                    myGridView.setAdapter(new PhotoAdapterNoDelete(mContext, urlList, urlList.size(), false));
                    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // urlList was created as an ArrayList, so the cast holds.
                            ImagePreviewActivity2.startActivity(mContext, (ArrayList<AttachBean>) urlList, position, false, true, true, childPosition);
                        }
                    });
                }
            }
        }
    }

    /**
     * 绑定单选、多选模块 的数据 和 适配器
     *
     * @param type                   检查项的类型
     * @param fmChoiceAll            打开输入的布局
     * @param orderLiftInspectionVo  具体的item数据
     * @param childPosition          子项的position
     */
    public void bindCheckHolderData(final int type, final LinearLayout fmChoiceAll, final OrderLiftInspectionItemVo orderLiftInspectionVo, final int childPosition) {
        LinearLayout cheeseDefaultLayout = fmChoiceAll.findViewById(R.id.ev_common_choose_radio);//单选默认的
        final TextView cheeseOptionLayout = fmChoiceAll.findViewById(R.id.ev_common_choose_option_check);  //选择多选的，或者单选的，需要 编辑、滚动查看更多的
        final RadioButton mRadioButtonNo = fmChoiceAll.findViewById(R.id.radio_btn_inspection_no);
        final RadioButton mRadioButtonYes = fmChoiceAll.findViewById(R.id.radio_btn_inspection_yes);
        final TextView mAbnormalRadioBtnCreateOrder = fmChoiceAll.findViewById(R.id.abnormal_create_order);
        LinearLayout remarkAll = fmChoiceAll.findViewById(R.id.ll_fm_inspection_remark_ll);//备注区域
        ScrollableEditText remarkEd = fmChoiceAll.findViewById(R.id.remark_label_et);//备注内容有限展示4行
        LinearLayout fmLayoutCreateOrder = fmChoiceAll.findViewById(R.id.ll_inspection_photo_ll);//照片区域的所有层（不包含照片 以外的）;此处未照片区域和备注的区域
        MyGridView photoGvImg = fmChoiceAll.findViewById(R.id.mgv_photo);//绑定照片的数据
        TextView picTip = fmChoiceAll.findViewById(R.id.phone_title_tv);//照片的标题  必填、不必填
        TextView remarkTip = fmChoiceAll.findViewById(R.id.remark_tv);//备注的标题
        TextView titleSuffixTv = fmChoiceAll.findViewById(R.id.phone_title_suffix);//判断照片是否必填标志
        TextView remarkTipTv = fmChoiceAll.findViewById(R.id.remark_suffix);//判断备注是否必填

        // Type 5 shows the two radio buttons; every other type falls through to the option text
        // field.
        if (5 == type) {
            cheeseDefaultLayout.setVisibility(View.VISIBLE);
            cheeseOptionLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderLiftInspectionVo.getItemContent())) {
                // "正常" or "是" selects yes; any other non-empty text, such as "异常", selects no and
                // shows the create-job button; empty content selects neither.
                if (orderLiftInspectionVo.getItemContent().equals("正常") || orderLiftInspectionVo.getItemContent().equals("是")) {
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
            //已创建异常工单后不可再切换状态和再次创建工单
            if (orderLiftInspectionVo.isItemAbnornalCreateJob()) {
                // Once a job exists for this item, both choices and the create button are disabled
                // and greyed out.
                mRadioButtonYes.setEnabled(false);
                mRadioButtonNo.setEnabled(false);
                mAbnormalRadioBtnCreateOrder.setEnabled(false);
                mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
            } else {
                mRadioButtonYes.setEnabled(true);
                mRadioButtonNo.setEnabled(true);
                mAbnormalRadioBtnCreateOrder.setEnabled(true);
                mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
            }

            // Selection is tracked with setSelected rather than checked state; choosing yes stores
            // "正常" and hides the create button.
            mRadioButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //正常
                    mRadioButtonYes.setSelected(true);
                    mRadioButtonNo.setSelected(false);
                    orderLiftInspectionVo.setItemContent("正常");
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            });
            mRadioButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //异常
                    mRadioButtonNo.setSelected(true);
                    mRadioButtonYes.setSelected(false);
                    // Choosing no stores "异常", which setAlert treats as unfinished until a job has
                    // been created for the item.
                    orderLiftInspectionVo.setItemContent("异常");
                    if (orderLiftInspectionVo.isItemAbnornalCreateJob()) {
                        mAbnormalRadioBtnCreateOrder.setEnabled(false);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
                    } else {
                        mAbnormalRadioBtnCreateOrder.setEnabled(true);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
                    }
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                }
            });

            /**
             * 异常创建工单
             */
            mAbnormalRadioBtnCreateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The job screen opens only when the working list has groups; it receives the
                    // child position but no group position.
                    if (mOrderLiftInspectionGroupItemVos != null && mOrderLiftInspectionGroupItemVos.size() > 0) {
                        Intent intent = new Intent(mContext, EvCreateJobActivity.class);
                        intent.putExtra("from", "from_inspection");
                        intent.putExtra("elev_check_item_abnormal", true);
                        intent.putExtra("mToReportBean", mToReportBean);
                        intent.putExtra("mChildPosition", childPosition);
                        intent.putExtra("orderId", mOrderId + "");
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // Other types show a text field whose value comes from the option popup.
            cheeseDefaultLayout.setVisibility(View.GONE);
            cheeseOptionLayout.setVisibility(View.VISIBLE);
            cheeseOptionLayout.setText("");
            if (5 == type) {
                if (!TextUtils.isEmpty(orderLiftInspectionVo.getItemContent())) {
                    cheeseOptionLayout.setText(orderLiftInspectionVo.getItemContent());
                }
            }
            // Type 6 shows the joined option names kept in optionCheck.
            if (6 == type) {
                if (!TextUtils.isEmpty(orderLiftInspectionVo.getOptionCheck())) {
                    cheeseOptionLayout.setText(orderLiftInspectionVo.getOptionCheck());
                }
            }
            cheeseOptionLayout.setOnClickListener(new View.OnClickListener() {// 多选弹窗选项
                @Override
                public void onClick(View v) {
                    // This branch runs only when the type is not 5, so the popup is opened with
                    // isCheck false.
                    showOptionCheckPW(cheeseOptionLayout, 5 == type, orderLiftInspectionVo);
                }
            });
        }

        //监听备注
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the photo item: trimmed text is stored, and a cleared field becomes
                // an empty string.
                String remark = "";
                if (!TextUtils.isEmpty(s)) {
                    remark = s.toString().trim();
                }
                if (remark.length() > 150) {
                    showToast(StringUtils.getString(R.string.fm_et_content_over_limit));//toast提醒输入未控制住
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    orderLiftInspectionVo.setRemark(remark);
                } else {
                    orderLiftInspectionVo.setRemark("");
                }
            }
        };
        // Drops the watcher from an earlier bind of this field so it no longer writes into another
        // item.
        if (remarkEd != null && remarkEd.getTag() != null && remarkEd.getTag() instanceof TextWatcher) {
            remarkEd.removeTextChangedListener((TextWatcher) remarkEd.getTag());
        }
        if (orderLiftInspectionVo.getCanRemark() == 1 || orderLiftInspectionVo.getCanRemark() == 2) {//设置备注  1表示具体检查项 支持备注功能 2具体检查项必填 设置备注是否必填的标志
            remarkAll.setVisibility(View.VISIBLE);
            if (orderLiftInspectionVo.getCanRemark() == 2) {
                remarkTipTv.setVisibility(View.VISIBLE);
            } else {
                remarkTipTv.setVisibility(View.GONE);
            }
            remarkEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});//最大输入的字符长度150个字符
            remarkEd.setSingleLine(false);
            remarkEd.setMinLines(4);
            // Loaded before the watcher is attached, so the initial text is not written back.
            remarkEd.setText(orderLiftInspectionVo.getRemark());
            remarkEd.setTag(textWatcher);
            remarkEd.addTextChangedListener(textWatcher);
        } else {
            remarkAll.setVisibility(View.GONE);
        }


        // The photo area and required suffix follow canPhoto 1 and 2 in the same way as for number
        // items.
        if (orderLiftInspectionVo.getCanPhoto() == 1 || orderLiftInspectionVo.getCanPhoto() == 2) {//设置照片  1表示具体检查项 支持照片功能 2具体检查项必填
            fmLayoutCreateOrder.setVisibility(View.VISIBLE);
            if (orderLiftInspectionVo.getCanPhoto() == 2) {
                titleSuffixTv.setVisibility(View.VISIBLE);
            } else {
                titleSuffixTv.setVisibility(View.GONE);
            }
            bindChildCheckPhotoHolderData(photoGvImg, orderLiftInspectionVo, childPosition);
        } else {
            fmLayoutCreateOrder.setVisibility(View.GONE);
        }


    }

    /**
     * 绑定分组中单选、多选模块 的数据 和 适配器
     *
     * @param type                  检查项的类型
     * @param fmChoiceAll           打开输入的布局
     * @param orderLiftInspectionVo 具体的item数据
     * @param groupPostion          分组的position
     * @param childPosition         子项的position
     */
    public void bindCheckHolderGroupData(final int type, final LinearLayout fmChoiceAll, final OrderLiftInspectionItemVo orderLiftInspectionVo, final int groupPostion, final int childPosition) {
        // Binds like bindCheckHolderData, except that the create-job intent also carries the group
        // position and isGroup true, and is sent without checking the list size.
        LinearLayout cheeseDefaultLayout = fmChoiceAll.findViewById(R.id.ev_common_choose_radio);//单选默认的
        final TextView cheeseOptionLayout = fmChoiceAll.findViewById(R.id.ev_common_choose_option_check);  //选择多选的，或者单选的，需要 编辑、滚动查看更多的
        final RadioButton mRadioButtonNo = fmChoiceAll.findViewById(R.id.radio_btn_inspection_no);
        final RadioButton mRadioButtonYes = fmChoiceAll.findViewById(R.id.radio_btn_inspection_yes);
        final TextView mAbnormalRadioBtnCreateOrder = fmChoiceAll.findViewById(R.id.abnormal_create_order);
        LinearLayout remarkAll = fmChoiceAll.findViewById(R.id.ll_fm_inspection_remark_ll);//备注区域
        ScrollableEditText remarkEd = fmChoiceAll.findViewById(R.id.remark_label_et);//备注内容有限展示4行
        LinearLayout fmLayoutCreateOrder = fmChoiceAll.findViewById(R.id.ll_inspection_photo_ll);//照片区域的所有层（不包含照片 以外的）;此处未照片区域和备注的区域
        MyGridView photoGvImg = fmChoiceAll.findViewById(R.id.mgv_photo);//绑定照片的数据
        TextView picTip = fmChoiceAll.findViewById(R.id.phone_title_tv);//照片的标题  必填、不必填
        TextView remarkTip = fmChoiceAll.findViewById(R.id.remark_tv);//备注的标题
        TextView titleSuffixTv = fmChoiceAll.findViewById(R.id.phone_title_suffix);//判断照片是否必填标志
        TextView remarkTipTv = fmChoiceAll.findViewById(R.id.remark_suffix);//判断备注是否必填

        if (5 == type) {
            cheeseDefaultLayout.setVisibility(View.VISIBLE);
            cheeseOptionLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderLiftInspectionVo.getItemContent())) {
                if (orderLiftInspectionVo.getItemContent().equals("正常") || orderLiftInspectionVo.getItemContent().equals("是")) {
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
            //已创建异常工单后不可再切换状态和再次创建工单
            if (orderLiftInspectionVo.isItemAbnornalCreateJob()) {
                mRadioButtonYes.setEnabled(false);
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
                public void onClick(View v) {
                    //正常
                    mRadioButtonYes.setSelected(true);
                    mRadioButtonNo.setSelected(false);
                    orderLiftInspectionVo.setItemContent("正常");
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            });
            mRadioButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //异常
                    mRadioButtonNo.setSelected(true);
                    mRadioButtonYes.setSelected(false);
                    orderLiftInspectionVo.setItemContent("异常");
                    if (orderLiftInspectionVo.isItemAbnornalCreateJob()) {
                        mAbnormalRadioBtnCreateOrder.setEnabled(false);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
                    } else {
                        mAbnormalRadioBtnCreateOrder.setEnabled(true);
                        mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
                    }
                    mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                }
            });

            /**
             * 异常创建工单
             */
            mAbnormalRadioBtnCreateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the group and child position with isGroup true; the abnormal callback
                    // above looks items up by a group and child index pair.
                    Intent intent = new Intent(mContext, EvCreateJobActivity.class);
                    intent.putExtra("from", "from_inspection");
                    intent.putExtra("elev_check_item_abnormal", true);
                    intent.putExtra("mToReportBean", mToReportBean);
                    intent.putExtra("mGroupPosition", groupPostion);
                    intent.putExtra("mChildPosition", childPosition);
                    intent.putExtra("isGroup", true);
                    intent.putExtra("orderId", mOrderId + "");
                    mContext.startActivity(intent);
                }
            });
        } else {
            cheeseDefaultLayout.setVisibility(View.GONE);
            cheeseOptionLayout.setVisibility(View.VISIBLE);
            cheeseOptionLayout.setText("");
            if (5 == type) {
                if (!TextUtils.isEmpty(orderLiftInspectionVo.getItemContent())) {
                    cheeseOptionLayout.setText(orderLiftInspectionVo.getItemContent());
                }
            }
            if (6 == type) {
                if (!TextUtils.isEmpty(orderLiftInspectionVo.getOptionCheck())) {
                    cheeseOptionLayout.setText(orderLiftInspectionVo.getOptionCheck());
                }
            }
            cheeseOptionLayout.setOnClickListener(new View.OnClickListener() {// 多选弹窗选项
                @Override
                public void onClick(View v) {
                    // isCheck is false here, since this branch runs only for types other than 5.
                    showOptionCheckPW(cheeseOptionLayout, 5 == type, orderLiftInspectionVo);
                }
            });
        }

        //监听备注
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark = "";
                if (!TextUtils.isEmpty(s)) {
                    remark = s.toString().trim();
                }
                if (remark.length() > 150) {
                    showToast(StringUtils.getString(R.string.fm_et_content_over_limit));//toast提醒输入未控制住
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    orderLiftInspectionVo.setRemark(remark);
                } else {
                    orderLiftInspectionVo.setRemark("");
                }
            }
        };

        // Removes this field's previous watcher before the new item is bound.
        if (remarkEd != null && remarkEd.getTag() != null && remarkEd.getTag() instanceof TextWatcher) {
            remarkEd.removeTextChangedListener((TextWatcher) remarkEd.getTag());
        }
        if (orderLiftInspectionVo.getCanRemark() == 1 || orderLiftInspectionVo.getCanRemark() == 2) {//设置备注  1表示具体检查项 支持备注功能 2具体检查项必填 设置备注是否必填的标志
            remarkAll.setVisibility(View.VISIBLE);
            if (orderLiftInspectionVo.getCanRemark() == 2) {
                remarkTipTv.setVisibility(View.VISIBLE);
            } else {
                remarkTipTv.setVisibility(View.GONE);
            }
            remarkEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});//最大输入的字符长度150个字符
            remarkEd.setSingleLine(false);
            remarkEd.setMinLines(4);
            // Text is loaded before the new watcher is attached, so it is not written back.
            remarkEd.setText(orderLiftInspectionVo.getRemark());
            remarkEd.setTag(textWatcher);
            remarkEd.addTextChangedListener(textWatcher);
        } else {
            remarkAll.setVisibility(View.GONE);
        }


        if (orderLiftInspectionVo.getCanPhoto() == 1 || orderLiftInspectionVo.getCanPhoto() == 2) {//设置照片  1表示具体检查项 支持照片功能 2具体检查项必填
            fmLayoutCreateOrder.setVisibility(View.VISIBLE);
            if (orderLiftInspectionVo.getCanPhoto() == 2) {
                titleSuffixTv.setVisibility(View.VISIBLE);
            } else {
                titleSuffixTv.setVisibility(View.GONE);
            }
            bindChildCheckPhotoHolderData(photoGvImg, orderLiftInspectionVo, childPosition);
        } else {
            fmLayoutCreateOrder.setVisibility(View.GONE);
        }


    }


    /**
     * 绑定单选和多选 子项包含照片  里面的照片信息
     *
     * @param myGridView
     * @param orderLiftInspectionVo
     * @param childPosition
     */
    private void bindChildCheckPhotoHolderData(MyGridView myGridView, final OrderLiftInspectionItemVo orderLiftInspectionVo, final int childPosition) {
        if (orderLiftInspectionVo != null) {
            // Builds a fresh editable adapter over the item's photo list on each bind; taps behave
            // as in the number item grid.
            final PhotoAdapterNew2 adapter = new PhotoAdapterNew2(mContext, orderLiftInspectionVo.imageAttchList, 3, true);
            myGridView.setAdapter(adapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!CollectionUtils.isEmpty(orderLiftInspectionVo.imageAttchList) && orderLiftInspectionVo.imageAttchList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, orderLiftInspectionVo.imageAttchList, position, false, true, true, childPosition);
                    } else {
                        //绑定照片
                        if (isOnlyShow) return;
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> photos, boolean origin) {
                                List<AttachBean> attachBeans = new ArrayList<>();
                                if (!CollectionUtils.isEmpty(photos)) {
                                    for (String url : photos) {
                                        AttachBean attachBean = new AttachBean();
                                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                        attachBean.setLocation(mLocationAddress);//拍照时的定位地址
                                        // Each new photo carries the capture time, the last known
                                        // address and attach type 1.
                                        attachBean.setAttachType(1);
                                        attachBean.setUrl(url);
                                        attachBeans.add(attachBean);
                                    }
                                    orderLiftInspectionVo.imageAttchList.addAll(attachBeans);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onGalleryError(int gazeCode, String err) {
                                //相册调起错误
                                LogUtil.d("====onGalleryError===" + err);
                            }
                        });
                    }


                }
            });
            //查看时 针对照片区域
            if (isOnlyShow) {
                // A non-empty URL list replaces the grid with read-only previews; a null or empty
                // list keeps the editable adapter, whose camera path returns early in view-only
                // mode.
                if (orderLiftInspectionVo.getImageUrlList() != null && orderLiftInspectionVo.getImageUrlList().size() > 0) {
                    final List<AttachBean> urlList = new ArrayList<>();
                    for (String url : orderLiftInspectionVo.getImageUrlList()) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setUrl(url);
                        urlList.add(attachBean);
                    }

                    myGridView.setAdapter(new PhotoAdapterNoDelete(mContext, urlList, urlList.size(), false));
                    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ImagePreviewActivity2.startActivity(mContext, (ArrayList<AttachBean>) urlList, position, false, true, true, childPosition);
                        }
                    });
                }
            }
        }
    }

    private void showOptionCheckPW(TextView cheeseOptionLayout, boolean isCheck, OrderLiftInspectionItemVo orderLiftInspectionVo) {
        // The keyboard is hidden before the popup opens.
        KeyBoardUtil.hideKeyBoard(mContext, cheeseOptionLayout);
        //检查项选项弹窗
        EvPlanOrderInspectionCheckWindow pw = new EvPlanOrderInspectionCheckWindow(mContext,//上下文
                cheeseOptionLayout, isCheck, orderLiftInspectionVo, new EvPlanOrderInspectionCheckWindow.SelectCallbackListener() {
            @Override
            public void onCallBack(TextView selectTextView, boolean isSingle, ArrayList<EvInspectionOptionCheckBean> selectOptionCheckList) {
                // An empty selection keeps the item's previous value.
                if (CollectionUtils.isEmpty(selectOptionCheckList)) {
                    return;
                }
                if (isSingle) {
                    // Single mode stores the first option name in itemContent only and shows it in
                    // the field.
                    orderLiftInspectionVo.setItemContent(selectOptionCheckList.get(0).getOptionName());
                    selectTextView.setText(selectOptionCheckList.get(0).getOptionName());
                } else {
                    // Multi mode joins the names with commas, so options A and B give "A,B", and
                    // stores the result in both optionCheck and itemContent.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (EvInspectionOptionCheckBean item : selectOptionCheckList) {
                        stringBuilder.append(item.getOptionName()).append(",");
                    }
                    // The empty check above guarantees at least one trailing comma to delete.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    orderLiftInspectionVo.setOptionCheck(stringBuilder.toString());
                    orderLiftInspectionVo.setItemContent(stringBuilder.toString());
                    selectTextView.setText(stringBuilder.toString());
                }
            }
        });
        // The popup is shown against the root view of the tapped field.
        pw.show(cheeseOptionLayout.getRootView());

    }

    /**
     * 校验并缓存检查项数据
     *
     * @param isShowCacheToast 缓存成功后是否提示
     */
    private void doCheckSave(boolean isShowCacheToast) {
        // Null or empty groups skip both validation and saving, so mIsHasEditData keeps its
        // previous value.
        if (mOrderLiftInspectionGroupItemVos != null && mOrderLiftInspectionGroupItemVos.size() > 0) {
            for (OrderLiftInspectionItemGroupItemVo orderLiftInspectionGroupItemVo : mOrderLiftInspectionGroupItemVos) {
                List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList = orderLiftInspectionGroupItemVo.orderLiftInspectionItemVoList;
                // Called with false so unfinished items get their red flags before the save.
                boolean isHasAlert = setAlert(orderLiftInspectionItemVoList, false);
            }
            doSaveGroupData(mOrderLiftInspectionGroupItemVos, isShowCacheToast);
        }
    }

    /**
     * 检查项中返回所有的检查项中是否有异常且无上报工单的检查项
     * true当前无异常检查项或者异常检查项有上报工单；false返回当前有异常检查项且无上报工单
     */
    private boolean doCheckAbnornalItem(List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos) {
        // Checks only single-choice items: the first one holding exactly "异常" without a created
        // job returns false, and a null or empty list returns true.
        if (!CollectionUtils.isEmpty(mOrderLiftInspectionItemVos)) {
            for (OrderLiftInspectionItemVo orderLiftInspection : mOrderLiftInspectionItemVos) {
                if (orderLiftInspection.getItemType() == 5) {
                    boolean isJob = orderLiftInspection.isItemAbnornalCreateJob();
                    String itemContent = orderLiftInspection.getItemContent();
                    if (isJob == false && "异常".equals(itemContent)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * 校验检查项的必填内容、照片和备注，并设置相应的告警标志
     * 返回 true 带告警信息 false 不带告警信息
     *
     * @param isEditText true 只判断不设置告警标志  false 判断并设置告警标志
     */
    public boolean setAlert(List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos, boolean isEditText) {
        // Starts false and becomes true when any rule fails for any item; every item is still
        // visited after a failure, so all flags are updated.
        boolean isAlert = false;
        // A null or empty list returns false.
        if (!CollectionUtils.isEmpty(mOrderLiftInspectionItemVos)) {
            for (OrderLiftInspectionItemVo orderLiftInspection : mOrderLiftInspectionItemVos) {
                // Types outside 1 to 6 are skipped.
                switch (orderLiftInspection.getItemType()) {
                    case 1:
                        // Photo items fail when imageAttchList is empty; the list must not be
                        // null, since size() is called on it.
                        if (orderLiftInspection.imageAttchList.size() == 0) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setredalert(true);
                            }
                            isAlert = true;
                        } else {
                            // Passing rules clear their flag in every mode, including view-only
                            // and isEditText true; only raising a flag is gated.
                            orderLiftInspection.setredalert(false);
                        }
                        //照片必填
                        if (orderLiftInspection.getCanPhoto() == 2 && CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setPhotoRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setPhotoRedAlert(false);
                        }
                        //备注必填
                        if (orderLiftInspection.getCanRemark() == 2 && TextUtils.isEmpty(orderLiftInspection.getRemark())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setRemarkRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setRemarkRedAlert(false);
                        }
                        break;
                    case 4:
                        // Number items fail on null or on the "0_0" placeholder that an empty
                        // field is stored as.
                        if (StringUtils.isNull(orderLiftInspection.getItemContent()) || "0_0".equals(orderLiftInspection.getItemContent())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setredalert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setredalert(false);
                        }
                        //照片必填
                        if (orderLiftInspection.getCanPhoto() == 2 && CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setPhotoRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setPhotoRedAlert(false);
                        }
                        //备注必填
                        if (orderLiftInspection.getCanRemark() == 2 && TextUtils.isEmpty(orderLiftInspection.getRemark())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setRemarkRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setRemarkRedAlert(false);
                        }
                        break;
                    case 2:
                        // Single-line text fails only when its content is empty.
                        if (TextUtils.isEmpty(orderLiftInspection.getItemContent())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setredalert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setredalert(false);
                        }
                        //照片必填
                        if (orderLiftInspection.getCanPhoto() == 2 && CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setPhotoRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setPhotoRedAlert(false);
                        }
                        //备注必填
                        if (orderLiftInspection.getCanRemark() == 2 && TextUtils.isEmpty(orderLiftInspection.getRemark())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setRemarkRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setRemarkRedAlert(false);
                        }
                        break;
                    case 3:
                        // Multi-line text follows the same empty-content rule as single-line text.
                        if (TextUtils.isEmpty(orderLiftInspection.getItemContent())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setredalert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setredalert(false);
                        }
                        //照片必填
                        if (orderLiftInspection.getCanPhoto() == 2 && CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setPhotoRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setPhotoRedAlert(false);
                        }
                        //备注必填
                        if (orderLiftInspection.getCanRemark() == 2 && TextUtils.isEmpty(orderLiftInspection.getRemark())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setRemarkRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setRemarkRedAlert(false);
                        }
                        break;
                    case 6:
                        // Multi-choice items are judged by optionCheck, the joined option names,
                        // not by itemContent.
                        if (TextUtils.isEmpty(orderLiftInspection.getOptionCheck())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setredalert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setredalert(false);
                        }
                        //照片必填
                        if (orderLiftInspection.getCanPhoto() == 2 && CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setPhotoRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setPhotoRedAlert(false);
                        }
                        //备注必填
                        if (orderLiftInspection.getCanRemark() == 2 && TextUtils.isEmpty(orderLiftInspection.getRemark())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setRemarkRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setRemarkRedAlert(false);
                        }
                        break;
                    case 5:
                        // A single choice fails when it is empty, or when it holds exactly "異常"
                        // without a created job; "正常" passes, and so does "异常" once a job exists.
                        String itemContent = orderLiftInspection.getItemContent();
                        if (TextUtils.isEmpty(itemContent)) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setredalert(true);
                            }
                            isAlert = true;
                        } else {//只有点击异常的 并且未上报工单的 才需要上报提示
                            if (!orderLiftInspection.isItemAbnornalCreateJob() && "异常".equals(itemContent)) {//未上报工单
                                if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                    // While flags are being set, the toast appears once for each
                                    // such item.
                                    showToast(StringUtils.getString(R.string.toast_has_abnomal_item_no_createjob));
                                    orderLiftInspection.setredalert(true);
                                }
                                isAlert = true;
                            } else {
                                orderLiftInspection.setredalert(false);
                            }
                        }
                        //照片必填
                        if (orderLiftInspection.getCanPhoto() == 2 && CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setPhotoRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setPhotoRedAlert(false);
                        }
                        //备注必填
                        if (orderLiftInspection.getCanRemark() == 2 && TextUtils.isEmpty(orderLiftInspection.getRemark())) {
                            if (!isOnlyShow && !isEditText) {//查看状态不告警状态
                                orderLiftInspection.setRemarkRedAlert(true);
                            }
                            isAlert = true;
                        } else {
                            orderLiftInspection.setRemarkRedAlert(false);
                        }
                        break;
                }
            }
        }
        return isAlert;
    }

    /**
     * 判断如果照片必填且未填 或者备注必填且未填，设置红色警告
     *
     * @param orderLiftInspection
     * @return true 表示必填信息未填写
     * false 照片和备注均无缺项
     */
    private boolean isRemarkOrPhotoRedAlert(OrderLiftInspectionItemVo orderLiftInspection) {
        //照片必填且未填
        if (orderLiftInspection.getCanPhoto() == 2 && CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) {
            // Returns at the first failure, so when the photo is missing the remark flag is left
            // as it was.
            orderLiftInspection.setPhotoRedAlert(true);
            return true;
        } else {
            orderLiftInspection.setPhotoRedAlert(false);
        }
        //备注必填且未填
        if (orderLiftInspection.getCanRemark() == 2 && TextUtils.isEmpty(orderLiftInspection.getRemark())) {
            orderLiftInspection.setRemarkRedAlert(true);
            return true;
        } else {
            orderLiftInspection.setRemarkRedAlert(false);
        }
        return false;
    }

    /**
     * 检查检查项是否已经填写检查项 就是正常之类的
     *
     * @param mOrderLiftInspectionItemVos
     */
    public void checkIsOver(List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos) {
        // Starts true and turns false for any unanswered item; unlike setAlert, it ignores photo
        // and remark requirements.
        boolean isOver = true;
        if (!CollectionUtils.isEmpty(mOrderLiftInspectionItemVos)) {
            for (OrderLiftInspectionItemVo orderLiftInspection : mOrderLiftInspectionItemVos) {
                switch (orderLiftInspection.getItemType()) {
                    case 1:
                        // Photo items need at least one attachment, and the list must not be null.
                        if (orderLiftInspection.imageAttchList.size() == 0) {
                            isOver = false;
                        }
                        break;
                    case 5:
                        if (TextUtils.isEmpty(orderLiftInspection.getItemContent())) {
                            isOver = false;
                        }
                        break;
                    case 6:
                        if (TextUtils.isEmpty(orderLiftInspection.getOptionCheck())) {
                            isOver = false;
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(orderLiftInspection.getItemContent())) {
                            isOver = false;
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(orderLiftInspection.getItemContent())) {
                            isOver = false;
                        }
                        break;
                    case 4:
                        // The "0_0" placeholder counts as unanswered, just like null.
                        if (StringUtils.isNull(orderLiftInspection.getItemContent()) || "0_0".equals(orderLiftInspection.getItemContent())) {
                            isOver = false;
                        }
                        break;
                }
            }
        }
        // An empty or null list leaves mIsOver true.
        mIsOver = isOver;
    }

    /**
     * 保存检查项相关数据
     *
     * @param mOrderLiftInspectionGroupItemVos 当前待保存的检查项
     * @param isShowCacheToast
     */
    private void doSaveGroupData(List<OrderLiftInspectionItemGroupItemVo> mOrderLiftInspectionGroupItemVos, boolean isShowCacheToast) {
        // Updates mIsOver from each group's items before deciding whether to cache.
        for (OrderLiftInspectionItemGroupItemVo orderLiftInspectionGroupItemVo : mOrderLiftInspectionGroupItemVos) {
            checkIsOver(orderLiftInspectionGroupItemVo.orderLiftInspectionItemVoList);
        }
        // Caching is skipped when nothing was entered, so any existing cache entry for this order
        // is left untouched.
        mIsHasEditData = isHasEditData(mOrderLiftInspectionGroupItemVos);
        if (mIsHasEditData) {//用户编辑过数据时才缓存
            /**
             * 缓存的数据应当是用户操作了的最新的数据，不应该再利用接口返回的数据进行缓存
             */
            String cacheGroupItem = JSON.toJSONString(mOrderLiftInspectionGroupItemVos);
            // Saved under the same key and order id that compareCacheGroupData reads, so the next
            // visit in edit mode restores these answers.
            boolean success = DaoUtils.saveCacheData("crm/ev/check_item", mOrderId + "", cacheGroupItem);
            // The toast needs both a successful save and isShowCacheToast; the back paths pass
            // false and temporary save passes true.
            if (success) {
                if (isShowCacheToast)
                    showToast(StringUtils.getString(R.string.ev_plan_order_cache_save_success));
            }
        }
        doCheckData();
    }

    /**
     * 获取检查项数据用户是否操作过
     *
     * @param mOrderLiftInspectionGroupItemVos
     * @return true 数据编辑过，false未编辑数据
     */
    private boolean isHasEditData(List<OrderLiftInspectionItemGroupItemVo> mOrderLiftInspectionGroupItemVos) {
        // An empty group list counts as unedited, and groups with no items are skipped.
        if (CollectionUtils.isEmpty(mOrderLiftInspectionGroupItemVos)) return false;
        for (OrderLiftInspectionItemGroupItemVo itemGroupItemVo : mOrderLiftInspectionGroupItemVos) {
            List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList = itemGroupItemVo.getOrderLiftInspectionItemVoList();
            if (CollectionUtils.isEmpty(orderLiftInspectionItemVoList)) continue;
            for (OrderLiftInspectionItemVo orderLiftInspection : orderLiftInspectionItemVoList) {
                // Returns true at the first sign of input; which fields are checked depends on the
                // item type.
                switch (orderLiftInspection.getItemType()) {
                    case 1:
                        // Photo items count as edited when they have any photo or a remark.
                        if (!CollectionUtils.isEmpty(orderLiftInspection.imageAttchList)) return true;
                        if (!TextUtils.isEmpty(orderLiftInspection.getRemark())) return true;
                        break;
                    case 5:
                        String itemContent = orderLiftInspection.getItemContent();
                        // A single choice counts as edited once it holds any content.
                        if (!TextUtils.isEmpty(itemContent)) {
                            return true;
                        } else {
                            if ("异常".equals(itemContent) || "正常".equals(itemContent)) {
                                return true;
                            }
                            if (!CollectionUtils.isEmpty(orderLiftInspection.imageAttchList))
                                return true;
                            if (!TextUtils.isEmpty(orderLiftInspection.getRemark())) return true;
                        }
                        break;
                    case 6:
                        // Multi-choice items count a selection, a photo or a remark.
                        if (!TextUtils.isEmpty(orderLiftInspection.getOptionCheck()))
                            return true;
                        if (!CollectionUtils.isEmpty(orderLiftInspection.imageAttchList))
                            return true;
                        if (!TextUtils.isEmpty(orderLiftInspection.getRemark())) return true;
                        break;
                    case 3:
                    case 2:
                        // Single-line and multi-line text count content, a photo or a remark.
                        if (!TextUtils.isEmpty(orderLiftInspection.getItemContent()))
                            return true;
                        if (!CollectionUtils.isEmpty(orderLiftInspection.imageAttchList))
                            return true;
                        if (!TextUtils.isEmpty(orderLiftInspection.getRemark())) return true;
                        break;
                    case 4:
                        // For numbers the "0_0" placeholder does not count, so a number item
                        // holding it with no photo or remark is seen as untouched.
                        if (!StringUtils.isNull(orderLiftInspection.getItemContent()) && !"0_0".equals(orderLiftInspection.getItemContent()))
                            return true;
                        if (!CollectionUtils.isEmpty(orderLiftInspection.imageAttchList))
                            return true;
                        if (!TextUtils.isEmpty(orderLiftInspection.getRemark())) return true;
                        break;
                }
            }
        }
        return false;
    }

    /**
     * 从缓存中获取检查项数据 更新至mOrderLiftInspectionGroupItemVos
     *
     * @param mOrderLiftInspectionGroupItemVos
     */
    private void compareCacheGroupData(List<OrderLiftInspectionItemGroupItemVo> mOrderLiftInspectionGroupItemVos) {
        // Reads the cache that doSaveGroupData wrote for this order id.
        String cacheList = DaoUtils.getCacheData("crm/ev/check_item", mOrderId + "");
        if (!TextUtils.isEmpty(cacheList)) {
            // Cached groups are parsed from JSON, and completion is recomputed for each of them.
            List<OrderLiftInspectionItemGroupItemVo> checkItemBeatList = JSONObject.parseArray(cacheList, OrderLiftInspectionItemGroupItemVo.class);
            for (OrderLiftInspectionItemGroupItemVo checkItemBeat : checkItemBeatList) {
                checkIsOver(checkItemBeat.getOrderLiftInspectionItemVoList());
            }
            // The cached list replaces the intent data entirely, including the number and order of
            // its groups.
            mOrderLiftInspectionGroupItemVos.clear();
            mOrderLiftInspectionGroupItemVos.addAll(checkItemBeatList);
        } else {
            if (mOrderLiftInspectionGroupItemVos != null) {
                for (OrderLiftInspectionItemGroupItemVo item : mOrderLiftInspectionGroupItemVos) {
                    List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList = item.getOrderLiftInspectionItemVoList();
                    for (OrderLiftInspectionItemVo orderLiftInspectionItemVo : orderLiftInspectionItemVoList) {
                        // With no cache the incoming answers are blanked, and optionCheck is
                        // copied into optionCheckOriginal before it is cleared; each group's item
                        // list must be non-null here.
                        orderLiftInspectionItemVo.setItemContent("");
                        orderLiftInspectionItemVo.setOptionCheckOriginal(orderLiftInspectionItemVo.getOptionCheck());
                        orderLiftInspectionItemVo.setOptionCheck("");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates only while they are running, and drops the reference before the
        // base class teardown.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    private void doCheckData() {
    }


}
