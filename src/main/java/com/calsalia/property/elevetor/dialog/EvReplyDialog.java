/*
 * A reply dialog where the user holds a button to record audio or types text, can attach camera
 * photos, and submits through the listener. Building the dialog starts location updates, and the
 * latest address is stamped on each new photo. Updates stop in onStop and on every exit path.
 * While the button is held, a java.util.Timer counts seconds. On release the recorder's file path
 * and the count are kept. submit checks the input for the current mode, turns photos into
 * AttachEntity objects, dismisses the dialog and calls onEvReplyCallback with type 1 for audio or
 * 2 for text.
 */
package com.calsalia.property.elevetor.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.framwork.adapter.PhotoAttachBeanAdapter;
import com.calsalia.property.framwork.widget.dialog.BaseDialog;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.RecordUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EvReplyDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {
    private ImageView mBtnCancle;//取消弹窗按钮
    private TextView mBtnOutReply;//转交回复按钮
    private ImageView mBtnChangeText;//点击输入文字显示按钮
    private ImageView mBtnChangeRecord;//点击录音状态显示按钮

    private TextView mBtnStartRecord;//开启录音背景
    private ImageView mBtnDeleteRecord;//撤销录音
    private TextView mBtnSubmit;//录音、输入回复

    private Activity mContext;

    /**
     * Starts as true, so the dialog opens in record mode. submit checks only the input for the
     * current mode.
     */
    private boolean mIsRecord = true;//显示状态为录音true、或者文字false
    private boolean mIsOutReply;
    private boolean mIsShowPhotos;
    private RelativeLayout mLayoutRecord;//显示录音状态布局
    private RelativeLayout mLayoutText;//显示输入回复状态布局

    private RecordUtils mRecordUtils;//录音工具
    private String mRecordPath;//文件保存路径

    private Timer mTimer;
    /**
     * Seconds counter. The timer thread increments it, and the release handler and submit read it.
     */
    private int mRecordTime;//录音时间
    private LinearLayout mLayoutShowRecord;//显示录音内容
    private TextView mTextRecordTime;//显示录音时间

    private EditText mEditText;//输入回复内容


    private MyGridView mGridView;
    private PhotoAttachBeanAdapter mPhotoAdapter;
    private ArrayList<AttachBean> mPhotoList;


    public final static int REQUEST_CODE_REPLY = 1111;
    private LocationTools mLocationTools;
    private String mLocationAddress;

    /**
     * If isOutReply is false, the forward-reply button is hidden. isShowPhotos decides whether the
     * photo grid and its list exist.
     */
    public EvReplyDialog(Activity context, boolean isOutReply, boolean isShowPhotos, OnDialogCallbackListener listener) {
        super(context, listener);
        this.mContext = context;
        this.mIsOutReply = isOutReply;
        this.mIsShowPhotos = isShowPhotos;
        // initPhotoView and the line after it use view fields directly, so the views must already
        // be bound when super(...) returns.
        initPhotoView();
        if (!isOutReply) {
            mBtnOutReply.setVisibility(View.GONE);
        }
        // Starts locating at once, so photos taken later can carry the last reported address.
        setLocatonGps();

    }

    @Override
    protected int getContentView() {
        return R.layout.job_detail_speak_dialog;
    }

    @Override
    protected void initView() {
        mBtnOutReply = (TextView) mContentView.findViewById(R.id.job_detail_speak_dialog_outCall);
        mBtnCancle = (ImageView) mContentView.findViewById(R.id.cancel_dialog);
        mLayoutRecord = (RelativeLayout) mContentView.findViewById(R.id.container_record_dialog);
        mBtnChangeText = (ImageView) mContentView.findViewById(R.id.job_detail_speak_dialog_image_luyin);
        mBtnStartRecord = (TextView) mContentView.findViewById(R.id.job_detail_speak_dialog_anSH);
        mLayoutShowRecord = (LinearLayout) mContentView.findViewById(R.id.container_deleterecord_dialog);
        mTextRecordTime = (TextView) mContentView.findViewById(R.id.recordTime_dialog);
        mBtnDeleteRecord = (ImageView) mContentView.findViewById(R.id.deleteRecord_dialog);
        mLayoutText = (RelativeLayout) mContentView.findViewById(R.id.container_text_dialog);
        mBtnChangeRecord = (ImageView) mContentView.findViewById(R.id.job_detail_speak_dialog_image_wenzi);
        mEditText = (EditText) mContentView.findViewById(R.id.job_detail_speak_dialog_edit);
        mBtnSubmit = (TextView) mContentView.findViewById(R.id.job_detail_speak_dialog_TjRecode);
        mGridView = (MyGridView) mContentView.findViewById(R.id.photos_dialog);
        mBtnOutReply.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        mBtnChangeText.setOnClickListener(this);
        mBtnChangeRecord.setOnClickListener(this);
        mBtnDeleteRecord.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnStartRecord.setOnTouchListener(this);
        // A transparent selector means tapping a grid cell shows no highlight.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置定位
     */
    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Each fix overwrites the address, so photos always get the most recent one.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    /**
     * 弹窗关闭时停止定位，返回键、点击外部关闭也一样
     */
    @Override
    protected void onStop() {
        // Nulling the field after stop makes the null checks in onClick and submit skip a second
        // stop.
        super.onStop();
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }

    /**
     * 初始化照片列表
     */
    private void initPhotoView() {
        // With photos off, mPhotoList and mPhotoAdapter stay null. Then addPhoto and notifyPhoto
        // do nothing, and submit sends an empty attachment list.
        if (mIsShowPhotos) {
            mGridView.setVisibility(View.VISIBLE);
            mPhotoList = new ArrayList<>();
            mPhotoAdapter = new PhotoAttachBeanAdapter(mContext, mPhotoList, 3);
            mGridView.setAdapter(mPhotoAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    whetherAddPhotos(position);
                }
            });
        } else {
            mGridView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否添加新照片
     */
    private void whetherAddPhotos(int position) {
        // Positions at or past the list size are the trailing add-photo cell. For example, with 2
        // photos, position 2 opens the camera and positions 0 or 1 open the preview.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= position) {// 最后一个新增图片按钮
            PhotoManager.getInstance().openCamera(getContext(), new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photos, boolean isCompress) {
                    // If no location fix has arrived yet, falls back to the stored
                    // "currentLocationAddress".
                    if (TextUtils.isEmpty(mLocationAddress)) {
                        mLocationAddress = DefaultSpUtils.getInstance().getString("currentLocationAddress");
                    }
                    if (!CollectionUtils.isEmpty(photos)) {
                        for (String path : photos) {
                            AttachBean bean = new AttachBean();
                            bean.setLocationTime(TimeUtils.getTimeTamp());
                            // 1 is the same value as ElevConstant.AttachType.TYPE_PHOTO.
                            bean.setAttachType(1);
                            bean.setLocation(mLocationAddress);
                            bean.setUrl(path);
                            mPhotoList.add(bean);
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int i, String msgError) {
                    LogUtil.d("====onGalleryError===" + msgError);
                }
            });
        } else {
            // Opens the preview at the tapped index over the whole list.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
        }
    }

    /**
     * Appends to the list. A null argument throws from ArrayList.addAll when photos are enabled.
     */
    public void addPhoto(List<AttachBean> attachBeens) {
        if (mPhotoList != null && mPhotoAdapter != null) {
            mPhotoList.addAll(attachBeens);
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the list in place, so it stays the same instance that was given to the
     * adapter.
     */
    public void notifyPhoto(List<AttachBean> attachBeens) {
        if (mPhotoList != null && mPhotoAdapter != null) {
            mPhotoList.clear();
            mPhotoList.addAll(attachBeens);
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnOutReply) {//转交回复
            // Stops location before dismissing, then notifies the listener, which takes over the
            // reply.
            if (mLocationTools != null) {
                mLocationTools.stop();
                mLocationTools = null;
            }
            dismiss();
            mCallbackListener.onOutReplyClickCallback();
        } else if (view == mBtnCancle) {//取消弹窗
            if (mLocationTools != null) {
                mLocationTools.stop();
                mLocationTools = null;
            }
            dismiss();
        } else if (view == mBtnChangeText) {//点击输入文字显示按钮
            // Switching modes only toggles layouts and the flag. Typed text and any recording both
            // stay, and submit sends only the current mode's content.
            mIsRecord = false;
            mLayoutText.setVisibility(View.VISIBLE);
            mLayoutRecord.setVisibility(View.GONE);
        } else if (view == mBtnChangeRecord) {//点击录音状态显示按钮
            mIsRecord = true;
            mLayoutText.setVisibility(View.GONE);
            mLayoutRecord.setVisibility(View.VISIBLE);
        } else if (view == mBtnDeleteRecord) {//撤销录音
            // Clearing the path and time makes submit reject until a new recording is made. The
            // earlier file is not removed here.
            mBtnStartRecord.setVisibility(View.VISIBLE);
            mTextRecordTime.setText("");
            mRecordPath = null;
            mRecordTime = 0;
            mLayoutShowRecord.setVisibility(View.GONE);
        } else if (view == mBtnSubmit) {//录音、输入回复
            submit();
        }
    }

    /**
     * 根据录音和点击回复，做不同事件
     */
    private void submit() {
        // type stays 0 only on the early-return paths. Every path that reaches the callback sets
        // it to 1 or 2.
        int type = 0;
        String content = null, audioTime = null;
        List<AttachEntity> listAttach = new ArrayList<>();
        if (mIsRecord) {//录音
            if (TextUtils.isEmpty(mRecordPath)) {
                showToast("请先录音");
                return;
            }
            // Because the timer's first tick runs with no delay, a recording normally has a time
            // of at least 1. The time is 0 only if release came before that first tick.
            if (mRecordTime == 0) {
                showToast("请先录音");
                return;
            }
            // For audio, content is the recorded file path and audioTime is the seconds as a
            // string. For text, audioTime stays null.
            type = 1;
            audioTime = String.valueOf(mRecordTime);
            content = String.valueOf(mRecordPath);
        } else {//文字
            content = mEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入回复内容");
                return;
            }
            type = 2;
            content = String.valueOf(content);
        }
        // 添加图片
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            // Copies the URL, address and timestamp of each photo into one AttachEntity.
            for (AttachBean attachBean : mPhotoList) {
                AttachEntity attach = new AttachEntity();
                attach.adjunctType = 2;
                attach.adjunctUrl = attachBean.getUrl();
                attach.location = attachBean.getLocation();
                attach.locationTime = attachBean.getLocationTime();
                listAttach.add(attach);
            }
        }
        // The dialog is dismissed and location stopped before the listener is called, so the
        // callback runs after the dialog is closed.
        dismiss();
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        mCallbackListener.onEvReplyCallback(type, audioTime, content, listAttach);
    }

    /**
     * 按住录音、松开录音事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true below consumes ACTION_DOWN, which lets this view receive the matching
        // ACTION_UP or ACTION_CANCEL.
        switch (motionEvent.getAction()) {//区分按下、抬起状态
            case MotionEvent.ACTION_DOWN://按下操作,并主动获取权限
                // Recording starts only if the RECORD_AUDIO check passes. Otherwise the press does
                // nothing visible.
                if (MaterialPermissions.checkDangerousPermissions(mContext, 161, Manifest.permission.RECORD_AUDIO)) {
                    // Clears the previous path so a new press does not keep the earlier file.
                    mRecordPath = null;
                    mBtnStartRecord.setBackgroundResource(R.drawable.shape_bg_ccc_corner_5);
                    mBtnStartRecord.setText("正在录音");
                    // One RecordUtils is created lazily and reused for every later press.
                    if (null == mRecordUtils) {
                        mRecordUtils = new RecordUtils();
                    }
                    // The timer starts before actionDown, so counting begins at the press.
                    initRecordTime();
                    mRecordUtils.actionDown(mContext, null);
                }
                break;
            case MotionEvent.ACTION_CANCEL://被系统、父布局取消或弹窗关闭时，按抬起处理，停止录音和计时
            case MotionEvent.ACTION_UP://抬起操作
                if (mRecordUtils != null) {
                    // Takes the path from actionUp as the recording result.
                    mRecordPath = mRecordUtils.actionUp(mContext);
                    // mTimer is null only if no recording was ever started. In that case the view
                    // stays in press-to-record mode.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mBtnStartRecord.setVisibility(View.GONE);
                        mLayoutShowRecord.setVisibility(View.VISIBLE);
                        mTextRecordTime.setText(String.valueOf(mRecordTime));
                        mBtnStartRecord.setBackgroundResource(R.drawable.shape_bg_fff_line_e3e3e3_corner_5);
                        mBtnStartRecord.setText("按住说话");
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 初始化录音时间
     */
    private void initRecordTime() {
        // Each press resets the count and makes a new Timer, since the previous one was cancelled
        // on release.
        mRecordTime = 0;
        mTimer = new Timer();
        // Delay 0 with period 1000 ms gives a tick at once and then one every second. Holding for
        // 2.5 s runs ticks at 0, 1 and 2, so the time shown is 3.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mRecordTime++;
            }
        }, 0, 1000);
    }

}
