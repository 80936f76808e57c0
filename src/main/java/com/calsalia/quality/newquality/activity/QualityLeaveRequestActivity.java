/*
 * Runs the screen for filing or editing a leave request: the person, start and end time, day
 * count, a reason typed or dictated by voice, and up to three photos. When a QualityLeaveOrderItem
 * arrives under the intent extra "data", the form is filled from it and submitted as an edit;
 * otherwise it is a new request for the current user. Every photo lives in mPhotoAdapterList,
 * which the grid adapter, the preview handling, activity results and the image event all edit in
 * place. On submit, checkParams validates the form, splits the photos into server URLs and local
 * paths, and either calls createApprovalOrder directly or first uploads the local files through
 * uploadPhotos. A background location lookup fills locationAddress, which is stamped onto photos
 * added after it arrives.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.framwork.widget.ShowTimePopuwindow;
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
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.JsonUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualityLeaveRequestActivity extends QdBaseActivity implements View.OnClickListener {

    private RelativeLayout mRlRoot;
    private TextView mTvLeavePerson;
    private RelativeLayout mRlLeaveStartTime;
    private TextView mTvStartTimeSelect;
    private RelativeLayout mRlLeaveEndTime;
    private TextView mTvTaskEndTimeSelect;
    private TextView mTvLeaveDays;
    private EditText mEtLeaveReason;
    private TextView mTvContentCount;
    private MyGridView mGvAddPhoto;
    private TextView mTvRoleTip;
    private TextView mTvApprovalRole;

    private PhotoAdapter mPhotoAdapter;
    /**
     * Photos already on the server, rebuilt by checkParams on each submit and read again by the
     * upload callback, so it must not change between the two.
     */
    private ArrayList<AttachBean> mPhotoUrlList;
    /**
     * Local photos waiting for upload, rebuilt by checkParams alongside mPhotoUrlList; the upload
     * callback merges these ahead of the server photos.
     */
    private ArrayList<AttachBean> mPhotoAddList;
    /**
     * Single source for the photo grid; index 0 is the newest photo because every add inserts at
     * the front.
     */
    private ArrayList<AttachBean> mPhotoAdapterList;
    private ActionSheet mActionSheet;
    private LinearLayout mLlSearchVoice;
    private LinearLayout mLlOneBottomBtn;
    private TextView mBottomBtnsButton1;
    private SpeechRecognizer recognizer;
    /**
     * Tracks reason-field focus so the keyboard listener only shows the voice button when that
     * field is the one being typed into.
     */
    private boolean mEtTaskContentFocused;
    private LocationTools mLocationTools;
    /**
     * Non-null only in edit mode; it decides whether the submit sends orderId with editFlag 1 or
     * editFlag 0.
     */
    private QualityLeaveOrderItem orderItem;
    /**
     * Starts empty so photos added before the first location fix carry an empty location rather
     * than null.
     */
    private String locationAddress = "";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_leave_request);
        recognizer = SpeechRecognizer.createRecognizer(this, null);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_leave_request));
        mTextMenu.setText(Util.getString(R.string.qm_leave_request_record));
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mTvLeavePerson = (TextView) findViewById(R.id.tv_leave_person);
        mRlLeaveStartTime = (RelativeLayout) findViewById(R.id.rl_leave_start_time);
        mTvStartTimeSelect = (TextView) findViewById(R.id.tv_start_time_select);
        mRlLeaveEndTime = (RelativeLayout) findViewById(R.id.rl_leave_end_time);
        mTvTaskEndTimeSelect = (TextView) findViewById(R.id.tv_task_end_time_select);
        mTvLeaveDays = (TextView) findViewById(R.id.tv_leave_days);
        mEtLeaveReason = (EditText) findViewById(R.id.et_leave_reason);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        mTvRoleTip = (TextView) findViewById(R.id.tv_role_tip);
        mTvApprovalRole = (TextView) findViewById(R.id.tv_approval_role);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mLlOneBottomBtn = (LinearLayout) findViewById(R.id.ll_one_bottom_btn);
        mBottomBtnsButton1 = (TextView) findViewById(R.id.bottomBtns_button1);
        mBottomBtnsButton1.setText(StringUtils.getString(R.string.pc_createjob_sumit));
        mPhotoUrlList = new ArrayList<>();
        mPhotoAddList = new ArrayList<>();
        mPhotoAdapterList = new ArrayList<>();
        // The adapter shares mPhotoAdapterList by reference, so every list change elsewhere needs
        // notifyDataSetChanged to reach the grid.
        mPhotoAdapter = new PhotoAdapter(this, mPhotoAdapterList, 3, true);
        mPhotoAdapter.setTakePhotoIcon(R.drawable.qm_ic_add_camera_photo_three);
        mPhotoAdapter.setShowDeleteIcon(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mRlLeaveStartTime.setOnClickListener(this);
        mRlLeaveEndTime.setOnClickListener(this);
        mBottomBtnsButton1.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tap decides between previewing an existing photo and adding a new one,
                // depending on whether the position falls inside the list.
                whetherAddPhotos(position);
            }
        });
        mGvAddPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Returning true consumes the long press so it is not also handled as a normal
                // item tap.
                if (mPhotoAdapter != null) {
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });
        mEtLeaveReason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The flag is stored as well as used right away because keyBoardShow checks it
                // later to decide about the voice button.
                mEtTaskContentFocused = hasFocus;
                if (hasFocus) {
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                } else {
                    mLlSearchVoice.setVisibility(View.GONE);
                }
            }
        });
        mEtLeaveReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count against 200, e.g. a 12-character reason reads
                // "12/200".
                mTvContentCount.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (mEtTaskContentFocused) {
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                }
                mLlOneBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mLlOneBottomBtn.setVisibility(View.VISIBLE);
            }
        });
        mTextMenu.setOnClickListener(this);
    }

    /**
     * 打开图库选择图片
     */
    private void toGalleryActivity() {
        // The gallery limit is the free space out of three, e.g. one photo already present allows
        // at most two more picks.
        PhotoManager.getInstance().openGallery(mContext, 3 - mPhotoAdapterList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> filePathList, boolean isAllCompress) {
                if (!CollectionUtils.isEmpty(filePathList)) {
                    for (String filePath : filePathList) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setAttachType(1);
                        attachBean.setLocation(locationAddress);
                        attachBean.setUrl(filePath);
                        // Each pick is put at the front, so picking A then B gives B, A ahead of
                        // the older photos.
                        mPhotoAdapterList.add(0, attachBean);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onGalleryError(int code, String message) {

            }
        });
    }
    /**
     * 打开相机拍照
     */
    private void openCamera() {
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> filePathList, boolean isAllCompress) {
                // Only the first returned path is used because the camera yields a single picture.
                if (!CollectionUtils.isEmpty(filePathList)) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    attachBean.setAttachType(1);
                    attachBean.setLocation(locationAddress);
                    attachBean.setUrl(filePathList.get(0));
                    mPhotoAdapterList.add(0, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int code, String message) {
                LogUtil.d("====onGalleryError===" + message);
            }
        });
    }

    /**
     * 相机和图库选择
     */
    private void createCameraAndGalleryDialog() {
        // The index follows the array order: 0 opens the gallery and 1 opens the camera.
        mActionSheet = DialogUtil.showActionSheet(mContext, new String[]{"图库", "拍照"}, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0: //图库
                        toGalleryActivity();
                        break;
                    case 1: //拍照
                        openCamera();
                        break;
                }
            }
        }, "取消", null);
    }

    private void whetherAddPhotos(int position) {
        // A position at or past the end of the list is not a photo, so it opens the gallery or
        // camera chooser; a position inside the list opens a preview.
        if (!CollectionUtils.isEmpty(mPhotoAdapterList) && mPhotoAdapterList.size() > position) {
            ArrayList<String> netPhotos = new ArrayList<>();
            ArrayList<AttachBean> localPhotos = new ArrayList<>();
            for (AttachBean bean : mPhotoAdapterList) {
                if (StringUtils.isUrl(bean.getUrl())) {
                    netPhotos.add(bean.getUrl());
                } else {
                    localPhotos.add(bean);
                }
            }
            // Server and local photos go to different preview screens, so the tapped photo's index
            // is recounted within its own kind.
            boolean tappedIsUrl = StringUtils.isUrl(mPhotoAdapterList.get(position).getUrl());
            int previewIndex = 0;
            // Only earlier photos of the same kind are counted, e.g. for [local, url, local] a tap
            // at 2 counts only position 0, giving 1, which is where that photo sits in
            // localPhotos.
            for (int i = 0; i < position; i++) {
                if (StringUtils.isUrl(mPhotoAdapterList.get(i).getUrl()) == tappedIsUrl) {
                    previewIndex++;
                }
            }
            if (tappedIsUrl) {
                ImagePreviewActivity.startActivity(mContext, netPhotos, previewIndex, false);
            } else {
                ImagePreviewActivity2.startActivity(mContext, localPhotos, previewIndex, true);
            }
        } else {
            //进行拍照和图库选择
            createCameraAndGalleryDialog();
        }
    }

    @Override
    protected void getData() {
        // The listener only keeps non-empty addresses, so a fix without an address leaves the last
        // known one in place.
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                if (!TextUtils.isEmpty(location.getAddress())) {
                    locationAddress = location.getAddress();
                }
            }
        });
        mLocationTools.start();
        // In edit mode the form is filled from the passed order; otherwise only the person field
        // is set, to the logged-in user's name.
        if (getIntent() != null) {
            orderItem = getIntent().getParcelableExtra("data");
        }
        if (orderItem != null) {
            String startTime = orderItem.getOrderStartTime();
            String endTime = orderItem.getOrderEndTime();
            mTvStartTimeSelect.setText(startTime);
            mTvTaskEndTimeSelect.setText(endTime);
            //计算请假天数
            if (startTime.compareTo(endTime) <= 0) {
                // The times are compared as strings, and the day count is the betweenDay offset
                // plus one so both ends count, e.g. an offset of 0 shows 1 day.
                int offsetDay = TimeUtils.betweenDay(startTime, endTime);
                mTvLeaveDays.setText(String.format(Util.getString(R.string.qm_leave_days_num), (offsetDay + 1)));
            } else {
                mTvLeaveDays.setText("");
            }
            // This replaces the text set just above, so the order's own day count is what is
            // finally shown in edit mode.
            mTvLeaveDays.setText(String.format(Util.getString(R.string.qm_leave_days_num), orderItem.getDayNum()));
            mTvLeavePerson.setText(orderItem.getCreateUserName());
            mEtLeaveReason.setText(orderItem.getOrderMemo());
            List<String> urlList = orderItem.getImgUrlList();
            if (urlList != null) {
                for (String url : urlList) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setAttachType(1);
                    attachBean.setUrl(url);
                    // Server images go in at the front one by one, so they appear in reverse of
                    // the order in getImgUrlList.
                    mPhotoAdapterList.add(0, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        } else {
            mTvLeavePerson.setText(UserInfoUtils.getInstance().getUserName());
        }

        NewQualityUserBean.DataBean dataBean = QmUserUtils.getQmUserBean();
        if (dataBean != null) {
            String roleName = dataBean.getRoleNames();
            if (!TextUtils.isEmpty(roleName)) {
                // A comma-separated role list shows one role per line, e.g. "A,B" becomes "A" and
                // "B" on two lines.
                String newRoleName = roleName.replaceAll(",", "\n");
                mTvApprovalRole.setText(newRoleName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored fields, and the title menu opens the
        // list of past requests.
        if (view == mTextMenu) {
            startActivity(new Intent(mContext, QualityLeaveRequestListActivity.class));
        } else if (view == mRlLeaveStartTime) {//开始时间选择
            showTimePopupWindow(mTvStartTimeSelect);
        } else if (view == mRlLeaveEndTime) {//结束时间选择
            showTimePopupWindow(mTvTaskEndTimeSelect);
        } else if (view == mBottomBtnsButton1) {//创建
            // A fast second tap on submit is ignored so two orders are not sent.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                checkParams();
            }
        } else if (view == mLlSearchVoice) {//语音输入
            KeyBoardUtil.hideKeyBoard(mContext, mEtLeaveReason);
            // Without the audio permission only the request, with code 1, is made; the speech
            // popup opens on a later tap once permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.rl_root), recognizer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // Dictated text is appended to what is already typed, and the cursor moves
                        // to the end so typing continues after it.
                        mEtLeaveReason.setText(mEtLeaveReason.getText().toString() + result);
                        String content = mEtLeaveReason.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            mEtLeaveReason.setSelection(content.length());
                        }
                    }
                });
            }
        }
    }

    /**
     * 检查提交参数
     */
    private void checkParams() {
        // The order of the time check comes before the empty check; with an empty start, "" sorts
        // before any text and passes on to the empty check.
        String startTime = mTvStartTimeSelect.getText().toString();
        String endTime = mTvTaskEndTimeSelect.getText().toString();
        //判断时间
        if (startTime.compareTo(endTime) > 0) {
            ToastUtil.show(mContext, StringUtils.getString(R.string.qm_new_task_start_time_after_end_time));
            return;
        }
        String content = mEtLeaveReason.getText().toString();
        // At least one photo is required as well as both times; the reason itself may be empty.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || CollectionUtils.isEmpty(mPhotoAdapterList)) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_leave_request_require_info_empty));
            return;
        }
        // The approval role is filled in getData from the user's role names, so an empty field
        // means the user has no roles to approve with.
        if (TextUtils.isEmpty(mTvApprovalRole.getText().toString())) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_leave_request_approval_role_empty));
            return;
        }
        final HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("organId", QmUserUtils.getOrganId());
        // In edit mode the order id goes along with editFlag 1; a new request sends editFlag 0 and
        // no id.
        if (orderItem != null) {
            paramsMap.put("orderId", orderItem.getOrderId());
            paramsMap.put("editFlag", 1);
        } else {
            paramsMap.put("editFlag", 0);
        }
        paramsMap.put("orderMemo", content);
        paramsMap.put("orderTypeCode", 1);
        paramsMap.put("orderStartTime", startTime);
        paramsMap.put("orderEndTime", endTime);
        //不能重复点击
        mBottomBtnsButton1.setEnabled(false);
        //是否有图片待上传
        mPhotoUrlList.clear();
        // Both lists are cleared first so a submit retried after a failure does not send photos
        // twice.
        mPhotoAddList.clear();
        ArrayList<String> photoUrlsNeedUpload = new ArrayList<>();
        // Each photo goes to one bucket: server URLs are kept as they are, local paths are queued
        // for upload, and a bean that is neither is left out of the request.
        for (AttachBean bean : mPhotoAdapterList) {
            if (StringUtils.isUrl(bean.getUrl())) {
                mPhotoUrlList.add(bean);
            } else if (StringUtils.isPath(bean.getUrl())) {
                mPhotoAddList.add(bean);
                photoUrlsNeedUpload.add(bean.getUrl());
            }
        }
        // With nothing to upload the order is sent at once, and attachDtoList is added only when
        // server photos exist.
        if (photoUrlsNeedUpload.isEmpty()) {
            if (!mPhotoUrlList.isEmpty()) {
                paramsMap.put("attachDtoList", mPhotoUrlList);
            }
            createApprovalOrder(paramsMap);
        } else {
            // With local files the order is sent only from the upload success callback, after the
            // new addresses are known.
            uploadPhotos(paramsMap, photoUrlsNeedUpload);
        }
    }


    /**
     * 出现时间选择窗口
     */
    private void showTimePopupWindow(final TextView textView) {
        // The label takes one colour while the picker is open and goes back to another on finish
        // or cancel.
        textView.setTextColor(getResources().getColor(R.color.qm_c11));
        new ShowTimePopuwindow(this, new ShowTimePopuwindow.Listener() {
            @Override
            public void finish(ShowTimePopuwindow showTimePopupwindow, String time) {
                // The chosen time is written into the tapped label first, so the day count below
                // reads the new value from both labels.
                textView.setText(time);
                textView.setTextColor(getResources().getColor(R.color.qm_c3));
                String startTime = mTvStartTimeSelect.getText().toString();
                String endTime = mTvTaskEndTimeSelect.getText().toString();
                //计算请假天数
                if (startTime.compareTo(endTime) <= 0) {
                    int offsetDay = TimeUtils.betweenDay(startTime, endTime);
                    mTvLeaveDays.setText(String.format(Util.getString(R.string.qm_leave_days_num), (offsetDay + 1)));
                } else {
                    mTvLeaveDays.setText("");
                }
                showTimePopupwindow.dismiss();
            }

            @Override
            public void cancle(ShowTimePopuwindow showTimePopupwindow) {
                textView.setTextColor(getResources().getColor(R.color.qm_c3));
                showTimePopupwindow.dismiss();
            }
        }, false).showAtLocation(mRlRoot, Gravity.CENTER_VERTICAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, so a cancel that carries no position removes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                String imgPath = data.getStringExtra("key_image_path");
                // The position comes back as a string extra, and parseInt throws if it is missing
                // or not a number.
                int position = Integer.parseInt(data.getStringExtra("position"));
                AttachBean attachBean = mPhotoAdapterList.get(position);
                attachBean.setUrl(imgPath);
                //目的：为了更新布局
                mPhotoAdapterList.remove(position);
                // The bean is removed and put back at the same index so the adapter redraws it
                // with its new path.
                mPhotoAdapterList.add(position, attachBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled result with data drops the photo at the returned position.
                int position = Integer.parseInt(data.getStringExtra("position"));
                mPhotoAdapterList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 创建审批
     */
    private void createApprovalOrder(HashMap<String, Object> paramsMap) {
        // A tracking request is sent before the order itself, with a fixed URL constant, title
        // string and business type.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_ADD_TEMPORARY_TASK, StringUtils.getString(R.string.qm_new_create_task_title), ReportBusinessType.NewQM.name());
        QualityRequest.createApprovalOrder(paramsMap, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The progress dialog shows from the request's start until success or failure.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // On success the message from the response is shown, other screens are told
                // through EventBus that a leave approval was submitted, and this screen closes.
                dialogOff();
                ToastUtil.show(mContext, JsonUtils.getRsponseMsg(response));
                //发送提交成功事件
                EventBus.getDefault().post(new EventAction(EventType.QM_LEAVE_APPROVAL_SUBMIT_SUCCESS));
                //退出界面
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                // The submit button, disabled in checkParams, is enabled again only on failure so
                // the user can retry.
                mBottomBtnsButton1.setEnabled(true);
                ToastUtil.show(mContext, msg);
            }
        });
    }

    /**
     * 上传图片集合
     */
    private void uploadPhotos(final HashMap<String, Object> paramsMap, ArrayList<String> photoUrlsNeedUpload) {
        // Only local paths are uploaded; server photos are already in mPhotoUrlList and get no new
        // upload.
        LFUploadManager.getInstance().upload300KImg(photoUrlsNeedUpload, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                //把带地址的新图片路径替换进去
                UploadFileUtils.replaceImgWithLocation(mPhotoAddList, list);
                //这里发送到服务器的对象是: 新增图片和已有图片的集合对象合并
                ArrayList<AttachBean> attachBeanList = new ArrayList<>();
                // New photos come first, then the server photos, in the attachDtoList sent to the
                // server.
                attachBeanList.addAll(mPhotoAddList);
                attachBeanList.addAll(mPhotoUrlList);
                paramsMap.put("attachDtoList", attachBeanList);

                // The order request is chained from here, so a failed upload never reaches
                // createApprovalOrder.
                createApprovalOrder(paramsMap);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(String msg) {
                dialogOff();
                // An upload failure enables the button again, like an order failure does, so the
                // form can be sent again.
                mBottomBtnsButton1.setEnabled(true);
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped only if they were started, and the field is nulled so the
        // stopped tool is not used again.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }

        if (mActionSheet != null && mActionSheet.isShown()) {
            mActionSheet.dismiss();
        }
        // The recognizer is cancelled before it is destroyed so any dictation still running is
        // ended first.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        // super.onDestroy runs last, after this screen's own resources are released.
        super.onDestroy();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Only SEND_IMG_BEANS is handled; any other event type falls through doing nothing.
        switch (eventAction.getType()) {
            case SEND_IMG_BEANS://更新图片
                // data1 is cast without a check and assumed to be a list of AttachBean.
                List<AttachBean> imgList = (List<AttachBean>) eventAction.data1;
                //保留已加载的网络图片
                ArrayList<AttachBean> tempAttach = new ArrayList<>();
                // Server photos are set aside first because the event's list replaces only the
                // local ones.
                for (AttachBean bean : mPhotoAdapterList) {
                    if (StringUtils.isUrl(bean.getUrl())) {
                        tempAttach.add(bean);
                    }
                }
                mPhotoAdapterList.clear();
                if (imgList != null) {
                    // A null list from the event clears all local photos but keeps the server
                    // ones.
                    mPhotoAdapterList.addAll(imgList);
                }
                // The kept server photos go after the event's photos, so in the grid local images
                // come before network ones.
                mPhotoAdapterList.addAll(tempAttach);
                mPhotoAdapter.notifyDataSetChanged();
                break;
        }
    }
}
