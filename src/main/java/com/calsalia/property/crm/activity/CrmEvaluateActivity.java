/*
 * Runs a screen where the user grades a work order as one of three levels, writes a note, attaches
 * photos and submits. On create it starts location tracking, and every location callback with a
 * non-empty address overwrites the stored address, so each new photo is stamped with the latest
 * known place. The grid adapter, the event-bus handler and the upload path all share one photo
 * list, which is only ever changed in place. Confirm checks for a job id, optionally uploads
 * photos, then sends the grade, note and photos. On success it posts two refresh events and
 * closes.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.crm.adapter.CrmPhotoAdapterNew;
import com.calsalia.property.crm.service.CrmRequest;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity3;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements click, grid item click and location listeners itself, so every callback reads and
 * writes the same fields of this screen.
 */
public class CrmEvaluateActivity extends QdBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LocationTools.OnLocationListener {
    /**
     * Key of the intent extra read in getData; when the extra is absent mJobId stays null and
     * confirm refuses to submit.
     */
    public static final String INTENT_JOBID = "evaluateid";

    /**
     * 评价内容
     */
    private EditText mEtCrmEvaluateContent;
    /**
     * 限制输入数量
     */
    private TextView mTvCrmEvaluateLimit;
    /**
     * 图片列表
     */
    private MyGridView mGridviewCrmEvaluatePhotos;
    /**
     * 布局
     */
    private LinearLayout mLlCrmEvaluateGood;
    /**
     * 图标
     */
    private ImageView mIvCrmEvaluateGood;
    /**
     * 布局
     */
    private LinearLayout mLlCrmEvaluateNormal;
    /**
     * 图标
     */
    private ImageView mIvCrmEvaluateNormal;
    /**
     * 布局
     */
    private LinearLayout mLlCrmEvaluateBad;
    /**
     * 图标
     */
    private ImageView mIvCrmEvaluateBad;

    /**
     * 文字
     */
    private TextView mTvGood, mTvNormal, mTvBad;

    /**
     * 返回键
     */
    private ImageView mIvBack;
    /**
     * 评价确定
     */
    private Button mBtnCrmEvaluateConfirm;
    /**
     * Holds the same list object as mPhotoList, so editing that list and then calling
     * notifyDataSetChanged is enough to redraw the grid.
     */
    private CrmPhotoAdapterNew mPhotoAdapter;
    /**
     * 工单id
     */
    private String mJobId;
    /**
     * 1、好评；
     * 2、中评；
     * 3、差评
     */
    private int evaluateflag = 1;

    /**
     * 拍照结果列表
     */
    private ArrayList<AccessBean> mPhotoList;

    /**
     * Created and started in onQdCreate and stopped and cleared in onDestroy; its callbacks arrive
     * through getLocation.
     */
    private LocationTools mLocationTools;
    /**
     * 拍照时获取的定位信息
     */
    private String mLocationdec;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_evaluate);
        // Tracking starts as the screen is created, but a photo taken before the first usable fix
        // still gets a null address, because mLocationdec starts null.
        mLocationTools = new LocationTools(mContext, this);
        mLocationTools.start();
    }


    @Override
    protected void initView() {
        initTitleView(getString(R.string.evaluate));
        // Must exist before the adapter is built below, since the adapter keeps this exact
        // instance; later code clears and refills it rather than assigning a new list.
        mPhotoList = new ArrayList<>();
        /**
         * 好评
         */
        mLlCrmEvaluateGood = (LinearLayout) findViewById(R.id.ll_crm_evaluate_good);
        mIvCrmEvaluateGood = (ImageView) findViewById(R.id.iv_crm_evaluate_good);
        /**
         * 中评
         */
        mLlCrmEvaluateNormal = (LinearLayout) findViewById(R.id.ll_crm_evaluate_normal);
        mIvCrmEvaluateNormal = (ImageView) findViewById(R.id.iv_crm_evaluate_normal);

        /**
         * 差评
         */
        mLlCrmEvaluateBad = (LinearLayout) findViewById(R.id.ll_crm_evaluate_bad);
        mIvCrmEvaluateBad = (ImageView) findViewById(R.id.iv_crm_evaluate_bad);

        mTvGood = (TextView) findViewById(R.id.tv_crm_evaluate_good);
        mTvNormal = (TextView) findViewById(R.id.tv_crm_evaluate_normal);
        mTvBad = (TextView) findViewById(R.id.tv_crm_evaluate_bad);

        /**
         * 评价内容
         */
        mEtCrmEvaluateContent = (EditText) findViewById(R.id.et_crm_evaluate_content);
        /**
         * 限制输入数量
         */
        mTvCrmEvaluateLimit = (TextView) findViewById(R.id.tv_crm_evaluate_limit);
        /**
         * 图片列表
         */
        mGridviewCrmEvaluatePhotos = (MyGridView) findViewById(R.id.gridview_crm_evaluate_photos);
        /**
         * 确定
         */
        mBtnCrmEvaluateConfirm = (Button) findViewById(R.id.btn_crm_evaluate_confirm);
        /**
         * 返回键
         */
        mIvBack = (ImageView) findViewById(R.id.back_title);
        // The adapter receives mPhotoList itself, not a copy made here, which is why in-place
        // edits elsewhere show up in the grid.
        mPhotoAdapter = new CrmPhotoAdapterNew(mContext, mPhotoList, 3, true);
        mGridviewCrmEvaluatePhotos.setAdapter(mPhotoAdapter);

        /**
         * 评价内容，限制输入
         */
        mEtCrmEvaluateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against 50, for example "12/50" after
                // twelve characters. From 50 upward every further edit shows the toast again; this
                // watcher only warns and does not shorten the text.
                String s = mEtCrmEvaluateContent.getText().toString();
                mTvCrmEvaluateLimit.setText(s.length() + "/50");
                if (s.length() >= 50) {
                    showToast(getString(R.string.crm_evaluate_num_limit50));
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Marks the first grade's icon as chosen so the screen matches the default flag value of
        // 1; the text colours are left as the layout sets them.
        mIvCrmEvaluateGood.setSelected(true);
        // May be null; this is only checked when confirm is pressed.
        mJobId = getIntent().getStringExtra(INTENT_JOBID);
    }

    @Override
    protected void setListener() {
        mGridviewCrmEvaluatePhotos.setOnItemClickListener(this);
        mLlCrmEvaluateGood.setOnClickListener(this);
        mLlCrmEvaluateNormal.setOnClickListener(this);
        mLlCrmEvaluateBad.setOnClickListener(this);
        mBtnCrmEvaluateConfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when no view is passed, so the id lookup below never runs on null.
        if (null == v) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_crm_evaluate_good) {
            // Each grade branch selects one icon and clears the other two, so exactly one grade
            // looks chosen. It then stores 1, 2 or 3, which doAsyncEvaluate sends.
            setEvaluateSelect(mIvCrmEvaluateGood, mTvGood);
            setEvaluateUnSelect(mIvCrmEvaluateNormal, mTvNormal);
            setEvaluateUnSelect(mIvCrmEvaluateBad, mTvBad);
            /**
             * 	1 好评
             */
            evaluateflag = 1;

        } else if (id == R.id.ll_crm_evaluate_normal) {
            setEvaluateSelect(mIvCrmEvaluateNormal, mTvNormal);
            setEvaluateUnSelect(mIvCrmEvaluateGood, mTvGood);
            setEvaluateUnSelect(mIvCrmEvaluateBad, mTvBad);

            /**
             * 	2 中评
             */
            evaluateflag = 2;

        } else if (id == R.id.ll_crm_evaluate_bad) {
            setEvaluateSelect(mIvCrmEvaluateBad, mTvBad);
            setEvaluateUnSelect(mIvCrmEvaluateGood, mTvGood);
            setEvaluateUnSelect(mIvCrmEvaluateNormal, mTvNormal);

            /**
             * 差评
             */
            evaluateflag = 3;

        } else if (id == R.id.btn_crm_evaluate_confirm) {
            // Without a job id nothing is uploaded or sent; the user only sees a toast.
            if (TextUtils.isEmpty(mJobId)) {
                showToast(getString(R.string.crm_evaluate_no_orderid));
                return;
            }
            // A non-empty result is uploaded first and the submit follows from the upload
            // callback. An empty or null result submits at once with null in place of the photo
            // list.
            ArrayList<String> checkList = UploadFileUtils.checkAccessBean(mPhotoList);
            if (!CollectionUtils.isEmpty(checkList)) {
                uploadImg(checkList);
            } else {
                doAsyncEvaluate(null);
            }

        } else if (id == R.id.back_title) {
            finish();

        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (null == action || null == action.getType()) {
            return;
        }
        switch (action.getType()) {
            case SEND_IMG_BEANS:
                // The event's first payload is cast to a list of photo beans. A null payload
                // empties the photos. Clearing and refilling in place keeps the adapter bound to
                // the same list.
                ArrayList<AccessBean> photoTemp = (ArrayList<AccessBean>) action.getData1();
                mPhotoList.clear();
                if (null != photoTemp) {
                    mPhotoList.addAll(photoTemp);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 上传压缩后的图片
     */
    private void uploadImg(List<String> imgs) {
        // The progress dialog opened here stays up through the upload and the following submit,
        // and closes in whichever callback ends the chain.
        dialogOn();
        LFUploadManager.getInstance().upload1MImg(imgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> imgList) {
                // Merges the returned upload results into mPhotoList, then sends that same list,
                // so the submit always follows a successful upload.
                UploadFileUtils.replaceAccessBeanWithLocation(mPhotoList, imgList);
                doAsyncEvaluate(mPhotoList);
            }

            @Override
            public void onFailureCallBack(String error) {
                // On upload failure nothing is submitted and the dialog closes, so the user can
                // press confirm again.
                dialogOff();
                showToast(error);
            }
        });
    }


    /**
     * 网络请求接口 评价
     */
    private void doAsyncEvaluate(List<AccessBean> imgs) {
        // Records a tracking event for the evaluate endpoint under the CRM business type before
        // the request goes out.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_SET_JOB_PJ, "工单详情-评价订单", ReportBusinessType.CRM.name());
        // The note is read at submit time and may be empty; the 50-character watcher does not
        // block longer text.
        String info = mEtCrmEvaluateContent.getText().toString();
        CrmRequest.evaluateJob(mJobId, info, evaluateflag, imgs, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                // A list-refresh event with data1 set to 1 goes to the default bus, and a separate
                // evaluate event goes through EventBusManager. Both are posted before finish,
                // while the screen is still alive.
                EventAction eventAction = new EventAction(EventType.CRM_REFRESH_LIST);
                eventAction.data1 = 1;
                EventBus.getDefault().post(eventAction);
                EventBusManager.getInstance().post(new EventAction(EventType.CRM_EVALUATE_JOB));
                finish();

            }

            @Override
            public void onFailureCallBack(HttpException exception, String error) {
                // On failure the screen stays open with the grade, note and photos unchanged,
                // ready for another try.
                dialogOff();
                showToast(error);
            }

        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position inside the photo list opens the preview. Any position past the end opens the
        // camera; for example, with two photos, position 2 opens it.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity3.startActivity(mContext, mPhotoList, position, true, true);
        } else {
            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> galleryList, boolean isOverSize) {
                    // Only the first returned path is used, and an empty or null result adds
                    // nothing.
                    if (CollectionUtils.isEmpty(galleryList)) {
                        return;
                    }
                    AccessBean accessBean = new AccessBean();
                    accessBean.setLocationTime(TimeUtils.getTimeTamp());
                    accessBean.setLocation(mLocationdec);
                    accessBean.setType("2");
                    accessBean.setPath(galleryList.get(0));
                    // Inserted at index 0 so the newest photo shows first. It is stamped with the
                    // current time and the last stored address, which is null if no fix has come
                    // in yet.
                    mPhotoList.add(0, accessBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }

                @Override
                public void onGalleryError(int errorCode, String errorMsg) {
                    // Camera errors are only logged; the photo list and grid stay as they were.
                    LogUtil.d("====onGalleryError===" + errorMsg);
                }
            });
        }
    }

    /**
     * A chosen grade gets a selected icon and colour c3, and setEvaluateUnSelect sets the other
     * two to unselected with colour c4. onClick always calls them in pairs.
     */
    private void setEvaluateSelect(ImageView ivSelect, TextView tvSelect) {
        ivSelect.setSelected(true);
        tvSelect.setTextColor(getResources().getColor(R.color.c3));
    }

    private void setEvaluateUnSelect(ImageView ivUnSelect, TextView tvUnSelect) {
        ivUnSelect.setSelected(false);
        tvUnSelect.setTextColor(getResources().getColor(R.color.c4));

    }

    @Override
    public void getLocation(AMapLocation amapLoc) {
        // Updates with an empty address are ignored, and the previous address is kept.
        if (amapLoc == null || TextUtils.isEmpty(amapLoc.getAddress())) {
            return;
        }
        mLocationdec = amapLoc.getAddress();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates when the screen is destroyed and clears the reference, so no
        // further getLocation callbacks are expected from it.
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }

}
