/*
 * Screen for creating a temporary quality task: the user fills in a title, content (typed or
 * dictated), start and end times, an executor, a reminder lead time, an urgency flag and photos,
 * and the current address is shown once located. Views bound in initView are used by the listeners
 * wired in setListener, and getData starts location lookup, whose address also tags new photos.
 * Executor and photo-list changes arrive through the event bus, and the reminder time and
 * photo-preview edits come back through onActivityResult. Submitting validates the form in
 * checkParams, uploads any photos first, then posts the task and closes the screen on success.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.dao.QualityRecentResponsiblePersonDao;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.framwork.widget.ShowTimePopuwindow;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.QualityRemindTimeBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QualityCreateTaskActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Request code passed to the reminder-time screen and matched again in onActivityResult to
     * read the chosen lead time.
     */
    public static final int REQUEST_CODE_REMIND_TIME = 2;
    private EditText mEtTaskTitle;
    private EditText mEtTaskContent;
    private TextView mTvContentCount;
    private MyGridView mGvAddPhoto;
    private TextView mTvStartTimeSelect;
    private TextView mTvEndTimeSelect;
    private TextView mTvExecPerson;
    private TextView mTvSelectRemindTime;
    private ImageView mIvUrgentSwitch;
    private TextView mTvLocationLabel;
    private TextView mTvLocation;

    /**
     * Photos shown in the grid, newest capture first; it is the same list the adapter reads, so
     * every change is followed by notifyDataSetChanged.
     */
    private ArrayList<AttachBean> mPhotoList;
    private PhotoAdapter mPhotoAdapter;
    /**
     * Executor chosen on the person screen, set from the event bus; null until one is picked, in
     * which case empty strings are submitted.
     */
    private PersonBean mDoPersonBean;
    /**
     * Urgency flag sent as isUrgent, 0 or 1, flipped by the switch image in onClick.
     */
    private int mIsUrgent = 0;
    private LocationTools mLocationTools;
    private LinearLayout mLlOneBottomBtn;
    private TextView mBottomBtnsButton1;
    /**
     * Last non-empty address from the location callback, cut at the first "?"; it is null until a
     * location arrives and is stamped on every new photo.
     */
    private String address;
    /**
     * Selected reminder lead time; starts as a "none" entry with type -1 so a leadTime is sent
     * even when the user never opens the reminder screen.
     */
    private QualityRemindTimeBean.DataBean.LeadTypesBean remindTimeBean;
    // 话筒图标
    private LinearLayout mLlSearchVoice;
    // 语音识别实例
    private SpeechRecognizer recognizer;
    /**
     * Tracks content-field focus so the keyboard listener shows the microphone only while the
     * content field is being edited.
     */
    private boolean mEtTaskContentFocused;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_create_task);
        // The recognizer is created once and handed to every speech popup; onDestroy cancels and
        // destroys it.
        recognizer = SpeechRecognizer.createRecognizer(this, null);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_create_task_title));
        mEtTaskTitle = findViewById(R.id.et_task_title);
        mEtTaskContent = findViewById(R.id.et_task_content);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mTvStartTimeSelect = findViewById(R.id.tv_start_time_select);
        mTvEndTimeSelect = findViewById(R.id.tv_task_end_time_select);
        mTvExecPerson = findViewById(R.id.tv_exec_person);
        mTvSelectRemindTime = findViewById(R.id.tv_select_remind_time);
        mIvUrgentSwitch = findViewById(R.id.iv_urgent_switch);
        mTvLocationLabel = findViewById(R.id.tv_location_label);
        mTvLocation = findViewById(R.id.tv_location);
        mLlOneBottomBtn = findViewById(R.id.ll_one_bottom_btn);
        mBottomBtnsButton1 = findViewById(R.id.bottomBtns_button1);
        mLlSearchVoice = findViewById(R.id.ll_search_voice);
        mBottomBtnsButton1.setText(StringUtils.getString(R.string.qm_btn_sure));
        // The reminder label starts as the "none" text, so the empty check in checkParams passes
        // without a selection and the default type -1 is sent.
        mTvSelectRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
        remindTimeBean = new QualityRemindTimeBean.DataBean.LeadTypesBean();
        remindTimeBean.setName(StringUtils.getString(R.string.qm_new_none));
        remindTimeBean.setType(-1);
        mPhotoList = new ArrayList<>();
        // The adapter holds the same list object as mPhotoList, so later in-place edits of the
        // list appear after notifyDataSetChanged.
        mPhotoAdapter = new PhotoAdapter(QualityCreateTaskActivity.this, mPhotoList, 3, true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTvStartTimeSelect.setOnClickListener(this);
        mTvEndTimeSelect.setOnClickListener(this);
        mTvExecPerson.setOnClickListener(this);
        mTvSelectRemindTime.setOnClickListener(this);
        mIvUrgentSwitch.setOnClickListener(this);
        mBottomBtnsButton1.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });
        mGvAddPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any cell switches the adapter into delete-icon mode; returning
                // true consumes the press so no item click follows.
                if (mPhotoAdapter != null) {
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });

        mEtTaskContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtTaskContentFocused = hasFocus;
                if (hasFocus) {
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                } else {
                    mLlSearchVoice.setVisibility(View.GONE);
                }
            }
        });

        mEtTaskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length against 150, for example 12 characters give "12/150";
                // this only displays the count and does not cut the text.
                mTvContentCount.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                if (mEtTaskContentFocused) {
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                }
                // The bottom confirm button is hidden while the keyboard is up and shown again on
                // hide, keeping it from sitting above the keyboard.
                mLlOneBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The microphone is hidden whenever the keyboard closes, even if the content field
                // still has focus; it reappears on the next keyboard show or focus gain.
                mLlSearchVoice.setVisibility(View.GONE);
                mLlOneBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
    * @Description : 添加或预览照片
     */
    private void whetherAddPhotos(int position) {
        // A position at or beyond the list size is the add cell after the photos, so it opens the
        // camera; a position inside the list previews that photo. For example, with two photos,
        // position 2 adds and position 0 previews.
        if(CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= position){//添加照片
            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> allPhotoUrls, boolean isCancel) {
                    // Only the first returned path is used, and a cancelled or empty result adds
                    // nothing.
                    if(!CollectionUtils.isEmpty(allPhotoUrls)){
                        AttachBean addPhoto = new AttachBean();
                        addPhoto.setLocationTime(TimeUtils.getTimeTamp());
                        // Attach type 1 marks the entry as a photo; the capture time and current
                        // address are stored with it for upload.
                        addPhoto.setAttachType(1);
                        addPhoto.setLocation(address);
                        addPhoto.setUrl(allPhotoUrls.get(0));
                        //新拍照图片放置在第一个位置
                        mPhotoList.add(0, addPhoto);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int code, String message) {}
            });
        }else{//预览
            // The preview screen returns its edits through onActivityResult with request code
            // 1000, carrying the position as a string extra.
            ImagePreviewActivity2.startActivity(mContext,mPhotoList,position,true,true);
        }
    }

    @Override
    protected void getData() {
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // An empty address hides both the label and the text and leaves the previous
                // address, if any, in place for photo tagging.
                if (TextUtils.isEmpty(aMapLocation.getAddress())) {
                    mTvLocationLabel.setVisibility(View.GONE);
                    mTvLocation.setVisibility(View.GONE);
                } else {
                    mTvLocationLabel.setVisibility(View.VISIBLE);
                    mTvLocation.setVisibility(View.VISIBLE);
                    address = aMapLocation.getAddress();
                    // Everything from the first "?" onward is dropped, so "Main Road?x" becomes
                    // "Main Road"; an address without "?" is kept whole.
                    int indexIsBracket = address.indexOf("?");
                    if (indexIsBracket != -1) {
                        address = address.substring(0, indexIsBracket);
                    }
                    mTvLocation.setText(address);
                }
            }
        });
        mLocationTools.start();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mTvStartTimeSelect) {
            // Both time fields share one picker; the TextView passed in decides which field
            // receives the chosen time.
            showTimePopupWindow(mTvStartTimeSelect);
        } else if (v == mTvEndTimeSelect) {
            showTimePopupWindow(mTvEndTimeSelect);
        } else if (v == mTvExecPerson) {
            // The current executor label is passed along so the person screen can show it; the
            // choice comes back as a QUALITY_DOPERSON_CALLBACK event rather than an activity
            // result.
            IntentUtil.startQualityCommunityActivity(QualityCreateTaskActivity.this, null, mTvExecPerson.getText().toString());
        } else if (v == mTvSelectRemindTime) {
            IntentUtil.setQualityRemindTimeActivity(mContext, mTvSelectRemindTime.getText().toString().trim(), REQUEST_CODE_REMIND_TIME);
        } else if (v == mIvUrgentSwitch) {
            // Any value other than 1 counts as off, so the toggle always ends in 0 or 1 together
            // with the matching switch image.
            if (mIsUrgent == 1) {
                mIsUrgent = 0;
                mIvUrgentSwitch.setImageResource(R.drawable.pc_hone_settings_switch_off);
            } else {
                mIsUrgent = 1;
                mIvUrgentSwitch.setImageResource(R.drawable.pc_hone_settings_switch_on);
            }
        } else if (v == mBottomBtnsButton1) {
            // Taps on the confirm button that come too close together are dropped before
            // validation; the button is also disabled once submission starts.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                checkParams();
            }
        } else if (v == mLlSearchVoice) {
            //做语音识别
            KeyBoardUtil.hideKeyBoard(mContext, mEtTaskContent);
            //动态申请录音权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing the request is made and nothing else happens, so the
                // speech popup opens only on a tap made while the permission is already granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                //初始化语音识别搜索界面
                new SpeechPopupwindow(QualityCreateTaskActivity.this, findViewById(R.id.rl_root), recognizer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String resultStr) {
                        // Recognized text is appended to what is already typed rather than
                        // replacing it, and the cursor is then moved to the end.
                        mEtTaskContent.setText(mEtTaskContent.getText().toString() + resultStr);
                        String content = mEtTaskContent.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            mEtTaskContent.setSelection(content.length());
                        }
                    }
                });

            }
        }
    }

    //检查参数
    private void checkParams() {
        //检查标题
        String mTaskTitle = mEtTaskTitle.getText().toString();
        // Validation stops at the first failing field with a toast, checking title, content, start
        // against now, start against end, then reminder.
        if (TextUtils.isEmpty(mTaskTitle)) {
            showToast(StringUtils.getString(R.string.qm_new_task_title_empty));
            return;
        }
        //检查任务内容
        String mTaskContent = mEtTaskContent.getText().toString();
        if (TextUtils.isEmpty(mTaskContent)) {
            showToast(StringUtils.getString(R.string.qm_new_task_content_empty));
            return;
        }

        // 开始时间与当前时间的比较
        String compareStartTime = mTvStartTimeSelect.getText().toString();
        String currentTime = TimeUtils.getDate("yyyy-MM-dd HH:mm");
        // Times are compared as strings in "yyyy-MM-dd HH:mm" form, which sorts in time order
        // because every part is zero-padded; on the same day "09:30" sorts before "10:00". A start
        // equal to the current minute is rejected.
        if (compareStartTime.compareTo(currentTime) <= 0) {
            showToast(StringUtils.getString(R.string.qm_new_task_start_time_after_current_time));
            return;
        }

        String endTime = mTvEndTimeSelect.getText().toString();
        // The end must be strictly later than the start; equal times are rejected just like an
        // earlier end.
        if (compareStartTime.compareTo(endTime) >= 0) {
            showToast(StringUtils.getString(R.string.qm_new_task_start_time_after_end_time));
            return;
        }


        String remindType = mTvSelectRemindTime.getText().toString().trim();
        if (TextUtils.isEmpty(remindType)) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_reminded_time));
            return;
        }


        String position = mTvLocation.getText().toString();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("organId", QmUserUtils.getOrganId());
        paramsMap.put("taskTitle", mTaskTitle);
        paramsMap.put("taskMemo", mTaskContent);
        // Seconds are appended to the minute-level picker value, so "… 09:30" is sent as "…
        // 09:30:01"; the end time is built the same way.
        paramsMap.put("planStartTime", compareStartTime + ":01");
        paramsMap.put("planEndTime", endTime + ":01");
        if (mDoPersonBean == null) {
            paramsMap.put("exeUserId", "");
            paramsMap.put("exeUserName", "");
            paramsMap.put("regionId", "");
        } else {
            paramsMap.put("regionId", mDoPersonBean.getRegionId());
            paramsMap.put("exeUserId", mDoPersonBean.getId());
            paramsMap.put("exeUserName", mDoPersonBean.getName());
        }
        // After a reminder result this can be null when the returned intent lacks the extra, and
        // then leadTime is left out of the request.
        if (remindTimeBean != null) {
            paramsMap.put("leadTime", remindTimeBean.getType());
        }
        paramsMap.put("isUrgent", mIsUrgent);
        paramsMap.put("position", position);

        //防止重复提交
        mBottomBtnsButton1.setEnabled(false);
        //是否上传照片
        ArrayList<String> allPhotosArr = UploadFileUtils.checkAttach(mPhotoList);
        if (allPhotosArr.isEmpty()) {//不用上传
            createTask(paramsMap);
        } else {
            uploadPhotos(paramsMap, allPhotosArr);
        }

        //保存最近负责人
        if (mDoPersonBean != null) {
            PersonBean personBean = new PersonBean();
            personBean.setId(mDoPersonBean.getId());
            personBean.setName(mDoPersonBean.getName());
            personBean.setRoleNames(mDoPersonBean.getRoleNames());
            personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            QualityRecentResponsiblePersonDao.saveData(personBean);
        }

    }

    /**
     * @Description :显示时间选择
     */
    private void showTimePopupWindow(TextView textTime) {
        // The field is shown in the highlight color while the picker is open and returns to the
        // normal color on confirm or cancel.
        textTime.setTextColor(getResources().getColor(R.color.qm_c11));
        ShowTimePopuwindow showTimePopuwindow = new ShowTimePopuwindow(this, new ShowTimePopuwindow.Listener() {
            @Override
            public void finish(ShowTimePopuwindow obj, String time) {
                // An invalid time keeps the picker open and leaves the field unchanged so the user
                // can pick again.
                if (!TimeUtils.checkTime(time)) {
                    showToast("日期格式不对请重新选择");
                } else {
                    textTime.setText(time);
                    textTime.setTextColor(getResources().getColor(R.color.qm_c3));
                    obj.dismiss();
                }
            }

            @Override
            public void cancle(ShowTimePopuwindow obj) {
                textTime.setTextColor(getResources().getColor(R.color.qm_c3));
                obj.dismiss();
            }

        }, true);
        showTimePopuwindow.showAtLocation((View) this.findViewById(R.id.lel), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
    * @Description : 响应 eventBUs
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case QUALITY_DOPERSON_CALLBACK:
                // The event payload is cast without a check and its name is read at once, so this
                // event must carry a non-null PersonBean.
                mDoPersonBean = (PersonBean) event.getData1();
                mTvExecPerson.setText(mDoPersonBean.getName());
                break;
            case SEND_IMG_BEANS:
                List<AttachBean> imgBeans = (List<AttachBean>) event.data1;
                // The preview sends the full photo list back, which replaces the local entries; a
                // null payload leaves the grid empty.
                mPhotoList.clear();
                if (imgBeans != null) {
                    mPhotoList.addAll(imgBeans);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
    * @Description : 响应activityForResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an intent are ignored, including a cancelled reminder screen, so the
        // previous reminder stays selected.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_REMIND_TIME) {
            remindTimeBean = data.getParcelableExtra(QualityRemindTimeActivity.INTENT_TIME);
            if (remindTimeBean != null) {
                mTvSelectRemindTime.setText(remindTimeBean.getName());
            }
        } else if (requestCode == 1000) {
            // 图片预览页返回
            if (resultCode == Activity.RESULT_OK) {
                // On OK the edited image path replaces the URL of the entry at the returned
                // position; on cancel that entry is removed from the list.
                String url = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data.getStringExtra("position"));
                AttachBean entity = mPhotoList.get(position);
                entity.setUrl(url);
                mPhotoList.remove(position);
                mPhotoList.add(position, entity);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                int position = Integer.parseInt(data.getStringExtra("position"));
                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
    * @Description : 新增临时任务
     */
    private void createTask(HashMap<String, Object> paramsMap) {
        // A tracking request is sent before the create call, so it is logged even when creation
        // later fails.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_ADD_TEMPORARY_TASK,
                StringUtils.getString(R.string.qm_new_create_task_title), ReportBusinessType.NewQM.name());
        QualityRequest.createTempTask(paramsMap, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // A successful create closes the screen, which is why the confirm button is never
                // enabled again on this path.
                dialogOff();
                showToast(StringUtils.getString(R.string.qm_new_task_create_success));
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                mBottomBtnsButton1.setEnabled(true);
                showToast(msg);
            }
        });
    }

    //上传图片
    private void uploadPhotos(final HashMap<String, Object> paramsMap, ArrayList<String> allPhotosArr) {
        // Photos are uploaded through the 300K-image path; on success the returned URLs are
        // written back into mPhotoList and the whole list is sent as attachDtos.
        LFUploadManager.getInstance().upload300KImg(allPhotosArr, new LFUploadManager.LFUploadImgCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> urlArr) {
                // Swaps local paths for the uploaded URLs in mPhotoList, which relies on urlArr
                // matching the order of the paths collected in checkParams.
                UploadFileUtils.replaceImgWithLocation(mPhotoList, urlArr);
                paramsMap.put("attachDtos", mPhotoList);
                // 创建临时任务
                createTask(paramsMap);
                // Runs right after createTask starts its own request, so the loading state now
                // comes from the create callbacks.
                dialogOff();
            }

            @Override
            public void onFailureCallBack(String msg) {
                dialogOff();
                mBottomBtnsButton1.setEnabled(true);
                showToast(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped only when it is still running, and the reference is cleared after
        // stopping.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        if (recognizer != null) {
            // Any recognition in progress is cancelled before the shared recognizer is destroyed.
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }
}
