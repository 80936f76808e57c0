/*
 * Screen where the logged-in user asks for a quality task to be closed, showing the task code and
 * name, the applicant, the approval roles, single-choice close tags and up to three photos.
 * getData starts location tracking, whose address is stamped on new photos, and builds the tags
 * from the stored user bean. It then either refetches the order detail (edit mode) or fills the
 * views straight from the intent's item through initData. Submitting checks the inputs and uploads
 * any local photos first, then posts the order with the resulting attachment list; on success it
 * broadcasts an event and finishes. mPhotoAdapterList is the one list the grid shows, changed by
 * the gallery and camera callbacks, by activity results and by SEND_IMG_BEANS events.
 */
package com.calsalia.quality.newquality.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityCloseTagAdapter;
import com.calsalia.quality.newquality.bean.QualityLeaveDetailBean;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.user.QmTaskCloseSysConfig;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.JsonUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 申请关闭任务
 */
public class QualityTaskCloseRequestActivity extends QdBaseActivity implements View.OnClickListener {

    private TextView mTvLeavePerson; // 申请人
    private TextView mTvOrderCode; // 单子编码
    private TextView mTvTaskName; // 任务名称
    private TagFlowLayout mTflLayout; // 任务关闭标签
    private MyGridView mGvAddPhoto; // 照片
    private TextView mTvRoleTip; // 审批角色提示
    private TextView mTvApprovalRole; // 审批角色
    private TextView mBottomBtnsButton1; // 提交按钮

    // 案场人员信息
    private NewQualityUserBean.DataBean qmUserBean;

    // 关闭标签
    private List<QmTaskCloseSysConfig> sysConfigDtoList;
    /**
     * Built only when the user bean exists; the selection itself lives in the isSelect flags on
     * the sysConfigDtoList entries, and this adapter is notified after they change.
     */
    private QualityCloseTagAdapter mCloseTagAdapter;

    private PhotoAdapter mPhotoAdapter;
    /**
     * Backs the photo grid; new entries are inserted at index 0, so the newest photo shows first.
     */
    private ArrayList<AttachBean> mPhotoAdapterList;

    // 列表中网络图片保存集合，不存在新增图片
    private ArrayList<AttachBean> mPhotoUrlList;
    // 列表中路径的图片保存集合，这是新增图片
    private ArrayList<AttachBean> mPhotoAddList;

    // 请假或者外出单子详情
    private QualityLeaveOrderItem orderItem;
    // 是否刷新数据（编辑）
    private boolean refreshData;

    /**
     * Kept so onDestroy can dismiss the sheet if it is still showing.
     */
    private ActionSheet mActionSheet;
    /**
     * Starts empty so photos added before a location fix get an empty location rather than null;
     * only non-empty addresses replace it.
     */
    private String locationAddress = "";
    private LocationTools mLocationTools;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_task_close_request);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_task_close_approval));
        mTvLeavePerson = findViewById(R.id.tv_leave_person);
        mTvOrderCode = findViewById(R.id.tv_order_code);
        mTvTaskName = findViewById(R.id.tv_task_name);
        mTflLayout = findViewById(R.id.tfl_layout);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mTvRoleTip = findViewById(R.id.tv_role_tip);
        mTvApprovalRole = findViewById(R.id.tv_approval_role);
        mBottomBtnsButton1 = findViewById(R.id.bottomBtns_button1);
        mBottomBtnsButton1.setText(StringUtils.getString(R.string.pc_createjob_sumit));//提交

        // The three photo lists are created here, and every later photo step and callback writes
        // into them.
        mPhotoUrlList = new ArrayList<>();
        mPhotoAddList = new ArrayList<>();
        mPhotoAdapterList = new ArrayList<>();
        // The limit of 3 matches the 3 used in toGalleryActivity, so gallery picks never push the
        // grid past three photos.
        mPhotoAdapter = new PhotoAdapter(this, mPhotoAdapterList, 3, true);
        mPhotoAdapter.setShowDeleteIcon(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mBottomBtnsButton1.setOnClickListener(this);
        // Each tap, on a photo or on the add cell, is routed through whetherAddPhotos by its grid
        // position.
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        mGvAddPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only turns the delete icons on, which initView already did; returning true
                // consumes the press so no item click follows.
                if (mPhotoAdapter != null)
                    mPhotoAdapter.setShowDeleteIcon(true);
                return true;
            }
        });
    }

    private void toGalleryActivity() {
        // Asks for at most 3 minus the current count, e.g. with one photo shown the gallery allows
        // two more.
        PhotoManager.getInstance().openGallery(mContext, 3 - mPhotoAdapterList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> list, boolean b) {
                if (!CollectionUtils.isEmpty(list)) {
                    for (String url : list) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setAttachType(1);
                        attachBean.setLocation(locationAddress);
                        attachBean.setUrl(url);

                        // Each pick is inserted at the front, so the last path in the returned
                        // list ends up first in the grid.
                        mPhotoAdapterList.add(0, attachBean);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onGalleryError(int i, String s) {

            }
        });
    }

    private void openCamera() {
        // Only the first returned path is used, so one capture adds exactly one photo stamped with
        // the current time and last known address.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> list, boolean b) {

                if (!CollectionUtils.isEmpty(list)) {

                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    attachBean.setAttachType(1);
                    attachBean.setLocation(locationAddress);
                    attachBean.setUrl(list.get(0));
                    mPhotoAdapterList.add(0, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int i, String s) {
                LogUtil.d("====onGalleryError===" + s);
            }
        });
    }

    /**
     * 弹出选相册框框
     */
    private void createCameraAndGalleryDialog() {

        // Index 0 opens the gallery and index 1 the camera; any other index does nothing.
        mActionSheet = DialogUtil.showActionSheet(mContext, new String[]{"图库", "拍照"}, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int which) {
                switch (which) {
                    case 0:
                        toGalleryActivity();
                        break;
                    case 1:
                        openCamera();
                        break;
                    default:
                        break;
                }
            }
        }, "取消", null);
    }

    /**
     * A position at or past the end of the list, including any tap on an empty grid, is treated as
     * the add cell and opens the source picker instead of a preview.
     */
    private void whetherAddPhotos(int j) {
        if (CollectionUtils.isEmpty(mPhotoAdapterList) || mPhotoAdapterList.size() <= j) {
            // “+”号按钮
            createCameraAndGalleryDialog();
        } else {
            // 判断是否是网络图片
            ArrayList<String> pathList = new ArrayList<>();
            ArrayList<AttachBean> attachBeans = new ArrayList<>();
            // Remote images (URLs) go to one list and local files to another, because each kind
            // opens in a different preview screen.
            for (AttachBean bean : mPhotoAdapterList) {
                if (StringUtils.isUrl(bean.getUrl())) {
                    pathList.add(bean.getUrl());
                } else {
                    attachBeans.add(bean);
                }
            }

            // 是否是网络图片
            if (StringUtils.isUrl(mPhotoAdapterList.get(j).getUrl())) {//如果是网络图片
                // 进入全部照片界面
                int urlIndex = 0;
                // Converts the grid position into an index within the URL-only list, e.g. grid
                // [local, url, url] tapped at 2 gives urlIndex 1, the second URL.
                for (int i = 0; i < j; i++) {
                    if (StringUtils.isUrl(mPhotoAdapterList.get(i).getUrl())) {
                        urlIndex++;
                    }
                }
                ImagePreviewActivity.startActivity(mContext, pathList, urlIndex, false);
            } else {
                // Local photos open in the second preview with the local beans and the tapped grid
                // position.
                ImagePreviewActivity2.startActivity(mContext, attachBeans, j, true);
            }
        }
    }

    @Override
    protected void getData() {
        //定位
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                    locationAddress = aMapLocation.getAddress();
                }
            }
        });
        mLocationTools.start();

        // 初始化关闭标签
        qmUserBean = QmUserUtils.getQmUserBean();
        // Without a user bean no tag adapter is built and sysConfigDtoList stays null, so
        // checkParams finds no tag and always shows the required-info message.
        if (qmUserBean != null) {
            sysConfigDtoList = qmUserBean.getSysConfigDtoList();
            mCloseTagAdapter = new QualityCloseTagAdapter(sysConfigDtoList);
            mTflLayout.setAdapter(mCloseTagAdapter);
            mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout parent) {
                    // Single choice: every tag whose name differs is cleared, then the tapped one
                    // is toggled, so tapping the selected tag leaves none selected.
                    QmTaskCloseSysConfig closeTag = mCloseTagAdapter.getItem(i);
                    for (QmTaskCloseSysConfig config : sysConfigDtoList) {
                        // 只能单选
                        if (!closeTag.getName().equals(config.getName())) {
                            config.setSelect(false);
                        }
                    }
                    closeTag.setSelect(!closeTag.isSelect());
                    mCloseTagAdapter.notifyDataChanged();
                    return true;
                }
            });
        }

        // 初始化页面数据
        Intent intent = getIntent();
        // The order item comes from the "data" extra; "intentBoolean" marks edit mode and defaults
        // to false for a new request.
        orderItem = intent.getParcelableExtra("data");
        refreshData = intent.getBooleanExtra("intentBoolean", false);
        // In edit mode the views stay empty until getOrderDetail returns and calls initData with
        // the fresh item.
        if (refreshData) {
            // 编辑时需要重新获取详情数据，保持数据是最新的
            getOrderDetail(orderItem.getOrderId());
        } else {
            initData();
        }
    }

    /**
     * Fills the views from orderItem; it is reached directly for a new request or from the detail
     * callback when editing.
     */
    private void initData() {
        // 任务编码、名称
        mTvOrderCode.setText(orderItem.getTaskCode());
        mTvTaskName.setText(orderItem.getTaskTitle());

        // 审批人信息
        // 申请人员，即当前登录人员信息
        mTvLeavePerson.setText(UserInfoUtils.getInstance().getUserName());
        if (qmUserBean != null) {
            String roleNames = qmUserBean.getRoleNames();
            if (!TextUtils.isEmpty(roleNames)) {
                // Comma-separated role names are shown one per line; checkParams later reads this
                // text and refuses to submit if it is empty.
                mTvApprovalRole.setText(roleNames.replaceAll(",", "\n"));
            }
        }

        List<String> imgUrlList = orderItem.getImgUrlList();
        if (imgUrlList != null) {
            // Server images are inserted at the front one by one, so they appear in reverse of
            // their list order, with no location or time stamp.
            for (String imgUrl : imgUrlList) {
                AttachBean attachBean = new AttachBean();
                attachBean.setAttachType(1);
                attachBean.setUrl(imgUrl);
                mPhotoAdapterList.add(0, attachBean);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }

        // 关闭标签
        if (sysConfigDtoList != null && !sysConfigDtoList.isEmpty() && orderItem != null && !TextUtils.isEmpty(orderItem.getCloseTagName())) {
            // Preselects the first tag whose name equals the order's close tag name; the id sent
            // later is that tag's id.
            for (QmTaskCloseSysConfig config : sysConfigDtoList) {
                if (orderItem.getCloseTagName().equals(config.getName())) {
                    config.setSelect(true);
                    break;
                }
            }
            mCloseTagAdapter.notifyDataChanged();
        }
    }

    private void getOrderDetail(String orderId) {
        // On success orderItem is replaced by the response's data and initData runs; if the body
        // or its data is null nothing is shown, and a failure only shows the message.
        QualityRequest.getOrderDetail(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String requestData) {
                dialogOff();
                QualityLeaveDetailBean informalityDetailBean = JSON.parseObject(requestData, QualityLeaveDetailBean.class);
                if (null != informalityDetailBean && null != informalityDetailBean.getData()) {
                    orderItem = informalityDetailBean.getData();
                    initData();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBottomBtnsButton1) {
            // The double-click guard, keyed by the button id, keeps one tap from submitting twice.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                checkParams();
            }
        }
    }

    /**
     * 参数校验
     */
    private void checkParams() {
        // Stays empty unless some tag is selected; only the first selected tag's id is used.
        String closeTagId = "";

        if (sysConfigDtoList != null && !sysConfigDtoList.isEmpty()) {
            for (QmTaskCloseSysConfig config : sysConfigDtoList) {
                if (config.isSelect()) {
                    closeTagId = config.getId();
                    break;
                }
            }
        }

        // Requires a close tag and at least one photo, remote or local, before anything is sent.
        if (TextUtils.isEmpty(closeTagId) || CollectionUtils.isEmpty(mPhotoAdapterList)) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_leave_request_require_info_empty));
            return;
        }

        // 审批角色
        String roleName = mTvApprovalRole.getText().toString();
        // The approval role text comes from the view filled in initData, so an empty role list
        // blocks submission.
        if (TextUtils.isEmpty(roleName)) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_leave_request_approval_role_empty));
            return;
        }

        // 上传数据请求参数
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Every request carries the organ id, the referenced task id, the close tag and the fixed
        // order type code 2.
        paramsMap.put("organId", QmUserUtils.getOrganId());
        paramsMap.put("refTaskId", orderItem.getRefTaskId());
        // editFlag is 0 for a new order; in edit mode it is 1 and the existing orderId and memo
        // are sent back.
        if (!refreshData) {
            // 新增的单子
            paramsMap.put("editFlag", 0);
        } else {
            paramsMap.put("editFlag", 1);
            paramsMap.put("refTaskId", orderItem.getRefTaskId());
            paramsMap.put("orderId", orderItem.getOrderId());
            paramsMap.put("orderMemo", orderItem.getOrderMemo());
        }
        paramsMap.put("closeTag", closeTagId);
        paramsMap.put("orderTypeCode", 2);
        // The button stays disabled while the request runs; only the failure callbacks enable it
        // again, since success finishes the screen.
        mBottomBtnsButton1.setEnabled(false);
        // 图片
        mPhotoUrlList.clear();
        // Both lists are cleared first because a submit retried after a failure would otherwise
        // add the same photos twice.
        mPhotoAddList.clear();
        ArrayList<String> pathList = new ArrayList<>();
        // URLs are kept as they are, local paths are queued for upload, and an entry that is
        // neither is not sent.
        for (AttachBean bean : mPhotoAdapterList) {
            String photoUrl = bean.getUrl();
            if (StringUtils.isUrl(photoUrl)) {
                mPhotoUrlList.add(bean);
            } else if (StringUtils.isPath(photoUrl)) {
                mPhotoAddList.add(bean);
                pathList.add(bean.getUrl());
            }
        }
        // 上传图片
        if (pathList.isEmpty()) {
            // 没有新增的图片，直接创建单子
            if (!mPhotoUrlList.isEmpty())
                paramsMap.put("attachDtoList", mPhotoUrlList);
            // With no local photos the order is posted at once, with attachDtoList only when there
            // are remote photos; otherwise the upload runs first.
            createApprovalOrder(paramsMap);
        } else {
            uploadPhotos(paramsMap, pathList);
        }
    }

    /**
     * Handles only request code 1000 and returns early when no data comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {// 修改数据
                String newPath = data.getStringExtra("key_image_path");
                String tempPosition = data.getStringExtra("position");

                // The position comes back as a string extra and is parsed to index the grid list.
                int position = Integer.parseInt(tempPosition);
                AttachBean attachBean = mPhotoAdapterList.get(position);
                attachBean.setUrl(newPath);
                mPhotoAdapterList.remove(position);
                // The bean is changed in place, so removing it and adding it back at the same
                // index keeps the grid order unchanged.
                mPhotoAdapterList.add(position, attachBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_CANCELED) {// 删除数据
                String tempPosition = data.getStringExtra("position");
                int position = Integer.parseInt(tempPosition);
                // A cancelled result is treated as a delete of the photo at the returned position.
                mPhotoAdapterList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 新建关闭审批单(带照片)
     */
    private void createApprovalOrder(HashMap<String, Object> paramsMap) {

        // 记录埋点
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_ADD_TEMPORARY_TASK, StringUtils.getString(R.string.qm_new_create_task_title), ReportBusinessType.NewQM.name());
        // Records a tracking event, then posts the order; the same method serves both the direct
        // path and the path after upload.
        QualityRequest.createApprovalOrder(paramsMap, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String requestData) {
                dialogOff();
                // The server's response message is shown as the toast text.
                ToastUtil.show(mContext, JsonUtils.getRsponseMsg(requestData));

                // 提交成功通知
                EventAction action = new EventAction(EventType.QM_LEAVE_APPROVAL_SUBMIT_SUCCESS);
                // Posting QM_LEAVE_APPROVAL_SUBMIT_SUCCESS lets other screens subscribed to the
                // bus react before this one finishes.
                EventBus.getDefault().post(action);
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                mBottomBtnsButton1.setEnabled(true);
                showToast(msg);
            }
        });
    }

    /**
     * 多图上传
     */
    private void uploadPhotos(final HashMap<String, Object> paramsMap, ArrayList<String> pathList) {
        // 上传图片
        // 取新增图片集合
        LFUploadManager.getInstance().upload300KImg(pathList,
                new LFUploadManager.LFUploadImgCallBack() {
                    // Uploads only the local paths; on success the returned URLs are written into
                    // the new-photo beans, which go before the remote photos in attachDtoList.
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(List<String> fileUrlList) {
                        // Relies on mPhotoAddList having been filled in checkParams in the same
                        // order as the paths passed to the upload.
                        UploadFileUtils.replaceImgWithLocation(mPhotoAddList, fileUrlList);
                        // 图片集合
                        ArrayList<AttachBean> picList = new ArrayList<>();
                        picList.addAll(mPhotoAddList);
                        picList.addAll(mPhotoUrlList);

                        // 提交订单
                        paramsMap.put("attachDtoList", picList);
                        createApprovalOrder(paramsMap);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(String msg) {
                        dialogOff();
                        // A failed upload re-enables submit without sending the order, and the
                        // next submit rebuilds both photo lists.
                        mBottomBtnsButton1.setEnabled(true);
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Location tracking is stopped only if it was started, and the sheet is dismissed only if
        // it is showing.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }

        if (mActionSheet != null && mActionSheet.isShown()) {
            mActionSheet.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case SEND_IMG_BEANS:
                // The list in the event replaces every non-URL photo while the URL photos are kept
                // after it, e.g. grid [local A, url B] with event [A'] becomes [A', B]; a null
                // list leaves only the URL photos.
                List<AttachBean> attachBeans = (List<AttachBean>) event.data1;
                ArrayList<AttachBean> localPhotos = new ArrayList<>();
                for (AttachBean bean : mPhotoAdapterList) {
                    if (StringUtils.isUrl(bean.getUrl())) {
                        localPhotos.add(bean);
                    }
                }
                mPhotoAdapterList.clear();
                if (attachBeans != null)
                    mPhotoAdapterList.addAll(attachBeans);
                mPhotoAdapterList.addAll(localPhotos);
                mPhotoAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }
}
