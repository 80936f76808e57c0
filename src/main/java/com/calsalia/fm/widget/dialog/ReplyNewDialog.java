/*
 * Bottom-sheet dialog for composing a reply, either as typed text or as a held-to-record voice
 * clip, with camera photos attached, which it hands to the callback listener as a built reply
 * request. The constructor inflates the layout, wires the listeners and starts a location lookup
 * whose latest address is stamped onto each new photo. The text box and the record button lock
 * each other out: typing disables recording, and a finished recording hides the text box. A press
 * on the record area starts a one-second Timer and the recorder, and the release stops both and
 * keeps the file path and the counted seconds. dismiss resets all state and plays a slide-down
 * animation before the real dismissal.
 */
package com.calsalia.fm.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoAdapterNew;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.utils.AudioPlayerUtil;
import com.calsalia.fm.utils.FmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.RecordUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.WaveView;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc: 回复弹出框
 */
public class ReplyNewDialog extends Dialog implements View.OnClickListener, View.OnTouchListener,
        PhotoAdapterNew.PhotoDeleteListener {

    /**
     * 创建区域
     */
    private LinearLayout mLayoutContent;
    private RelativeLayout mLayoutRecord;
    private TextView mTextRecord;
    private LinearLayout mLayoutDoRecord;
    private ImageView mImgRecord;
    private TextView mTextPicture;
    private MyGridView mGridView;
    private RelativeLayout mLayoutRecordVideo;
    private TextView mTextDelete;
    private RelativeLayout mLayoutRecordContent;
    private EditText mEditContent;
    private TextView mTextConfirm;
    private TextView mTextCancel;
    private View vLine;

    /**
     * 录音区域
     */
    private TextView mTextMicrophone;
    private ImageView mImgMicrophone;
    private TextView mTextRecordCancel;
    private ImageView mImgShadow;
    private TextView mTextTime;
    private LinearLayout mLayoutRecordReply;
    private WaveView mWaveView;

    private PhotoAdapterNew mPhotoAdapter;
    /**
     * The photo adapter was built over this same list, and the code changes it in place (add,
     * addAll, clear) and then notifies the adapter.
     */
    private ArrayList<AttachBean> mPhotoList;

    private RecordUtils mRecordUtils;

    public static final int REQUEST_CODE_REPLY = 1111;

    /**
     * 发送回复内容回调
     */
    protected OnDialogCallbackListener mCallbackListener;

    /**
     * True while the record panel is shown in place of the text panel; the show listener reads it
     * to decide whether to hide or raise the keyboard.
     */
    private boolean mIsRecord = false;
    private Activity mContext;

    /**
     * Seconds counted by the Timer for the current press; it is incremented on the Timer's thread
     * inside a lock on the dialog.
     */
    private int mRecordTime;
    /**
     * Path the recorder returns on release; null means there is no clip, and submit sends a voice
     * reply only when this is non-empty and mRecordTime is non-zero.
     */
    private String mRecordPath;

    /**
     * Cancelled on release, before a new press starts another one, and in dismiss, so counting
     * does not carry over between presses.
     */
    private Timer mTimer;
    /**
     * True while the dismiss slide animation runs; dismiss returns at once while it is set, so
     * repeated calls do not restart the animation.
     */
    private boolean isStarted = false;

    /**
     * Touch states of the record button; the values only need to differ, because resetRecordView
     * switches on them to redraw the panel.
     */
    private final int STATE_NORMAL = 0x11;  //默认
    private final int STATE_WANT_TO_CANCEL = 0x22;  //想要取消
    private final int STATE_RECORDERING = 0x33; //开始录制
    /**
     * The Timer thread also reads this, and it stops counting whenever it sees STATE_NORMAL.
     */
    private int currentState = STATE_NORMAL;

    /**
     * 定位
     */
    private LocationTools mLocationTools;
    /**
     * Latest address from the location callback; doTakePicture fills it from shared preferences
     * when it is still empty.
     */
    private String mLocationAddress;
    TranslateAnimation translateAnimation;

    private LinearLayout mLayoutAll;
    /**
     * Created on the first playback tap and then reused; stopPlay silences it before the other
     * dialog actions.
     */
    private AudioPlayerUtil player;

    /**
     * The whole view tree is built during construction, so the dialog is ready before show;
     * location lookup starts here too, and show starts it again after dismiss or back has stopped
     * it.
     */
    public ReplyNewDialog(Activity context, OnDialogCallbackListener callBackListener) {
        super(context, R.style.CustomNormalDialog);
        mContext = context;
        mCallbackListener = callBackListener;
        setCustomDialog();
        setLocatonGps();
    }

    /**
     * The inflated layout goes to super.setContentView, because this class's own setContentView
     * overrides have empty bodies.
     */
    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reply_new, null);

        // A tap outside does not close the dialog, so a half-written reply or a recording survives
        // it.
        setCanceledOnTouchOutside(false);

        mLayoutContent = (LinearLayout) mView.findViewById(R.id.ll_dialog_reply_content);
        mLayoutRecord = (RelativeLayout) mView.findViewById(R.id.rl_dialog_reply_record);
        vLine = (View) mView.findViewById(R.id.dialog_reply_vLine);
        mTextRecord = (TextView) mView.findViewById(R.id.tv_dialog_reply_record);
        mLayoutDoRecord = (LinearLayout) mView.findViewById(R.id.ll_dialog_reply_doRecord);
        mImgRecord = (ImageView) mView.findViewById(R.id.iv_dialog_reply_record);
        mTextPicture = (TextView) mView.findViewById(R.id.tv_dialog_reply_picture);
        mGridView = (MyGridView) mView.findViewById(R.id.dialog_reply_myGridView);
        mLayoutRecordVideo = (RelativeLayout) mView.findViewById(R.id.rl_dialog_reply_recordVideo);
        mTextDelete = (TextView) mView.findViewById(R.id.tv_dialog_reply_delete);
        mLayoutRecordContent = (RelativeLayout) mView.findViewById(R.id.rl_dialog_reply_content_record);
        mEditContent = (EditText) mView.findViewById(R.id.et_dialog_reply_content);
        mTextConfirm = (TextView) mView.findViewById(R.id.tv_dialog_reply_confirm);
        mTextCancel = (TextView) mView.findViewById(R.id.tv_dialog_reply_cancel);
        mTextMicrophone = (TextView) mView.findViewById(R.id.tv_dialog_reply_microphone);
        mImgMicrophone = (ImageView) mView.findViewById(R.id.iv_dialog_reply_microphone);
        mTextRecordCancel = (TextView) mView.findViewById(R.id.tv_dialog_reply_record_cancel);
        mImgShadow = (ImageView) mView.findViewById(R.id.iv_dialog_reply_shadow);
        mTextTime = (TextView) mView.findViewById(R.id.tv_dialog_reply_time);
        mLayoutRecordReply = (LinearLayout) mView.findViewById(R.id.ll_dialog_reply_record);
        mWaveView = (WaveView) mView.findViewById(R.id.dialog_reply_waveview);
        mLayoutAll = (LinearLayout) mView.findViewById(R.id.ll_dialog_reply_all);
        initPhotoView();
        initWaveView();
        setClickListener();
        
        // On every show, record mode hides the keyboard; otherwise the text box asks for it.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mIsRecord) {
                    KeyBoardUtil.hideKeyBoard(mContext, mTextMicrophone);
                } else {
                    // Posting delays the keyboard request until the text box has been attached and
                    // laid out; a request made during show itself can be ignored by the system.
                    mEditContent.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyBoardUtil.showKeyBoard(mContext, mEditContent);
                        }
                    });
                }
            }
        });

        super.setContentView(mView);
    }

    /**
     * Each call creates a new LocationTools; dismiss and onBackPressed stop it and set the field
     * to null, and that null is how show knows to call this again.
     */
    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                // Each fix overwrites the address, so photos taken afterwards get the latest one.
                mLocationAddress = location.getAddress();
            }
        });
        mLocationTools.start();
    }

    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new PhotoAdapterNew(mContext, mPhotoList, 3, false);
        // The adapter reports photo deletions back through doPhotoDelete.
        mPhotoAdapter.setPhotoDeleteListener(this);
        mGridView.setAdapter(mPhotoAdapter);
    }

    private void initWaveView() {
        mWaveView.setDuration(4500);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.parseColor(mContext.getString(R.string.fm_color_4f9efa)));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
    }

    private void setClickListener() {
        mTextConfirm.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        mLayoutDoRecord.setOnClickListener(this);
        mTextPicture.setOnClickListener(this);
        mTextDelete.setOnClickListener(this);
        mLayoutRecordVideo.setOnClickListener(this);
        // Recording is driven by raw touches rather than clicks, so press, drag and release each
        // count; onTouch returns true so the rest of the gesture keeps arriving here.
        mLayoutRecordReply.setOnTouchListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doPreviewPhoto(position);
            }
        });

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text disables the record layout, and onClick checks isEnabled on it, so this
                // check blocks switching to record mode while text exists; clearing the text
                // enables it again.
                if (mEditContent.getText().toString().length() > 0) {
                    mLayoutDoRecord.setEnabled(false);
                    mImgRecord.setImageResource(R.drawable.fm_video_speak_disable);
                    mTextRecord.setEnabled(false);
                } else {
                    mLayoutDoRecord.setEnabled(true);
                    mImgRecord.setImageResource(R.drawable.fm_video_speak);
                    mTextRecord.setEnabled(true);
                }

            }
        });
    }


    /**
     * Dispatches on the view id. Every branch except the play toggle stops playback, the cancel
     * branch doing so through dismiss.
     */
    @Override
    public void onClick(View v) {

        if (v == null) {
            return;
        }

        int id = v.getId();

        if (id == R.id.tv_dialog_reply_confirm) {//回复
            stopPlay();
            submit();
        } else if (id == R.id.tv_dialog_reply_cancel) { //取消
            KeyBoardUtil.hideKeyBoard(mContext, mEditContent);
            dismiss();
        } else if (id == R.id.ll_dialog_reply_doRecord) {
            stopPlay();
            // The enabled check comes after stopPlay, so tapping the locked record button still
            // stops playback.
            if (!mLayoutDoRecord.isEnabled()) return;
            //录音
            KeyBoardUtil.hideKeyBoard(mContext, mTextMicrophone);
            // Swaps the text panel for the hold-to-record panel; the show listener reads mIsRecord
            // to keep the keyboard hidden in this mode.
            mLayoutContent.setVisibility(View.GONE);
            mLayoutRecord.setVisibility(View.VISIBLE);
            mIsRecord = true;
        } else if (id == R.id.tv_dialog_reply_picture) {//图片
            stopPlay();
            if (mPhotoList == null) {
                return;
            }
            // With three or more photos held, the tap only shows a toast; below that the camera
            // opens, and a single callback may still add several paths.
            if (mPhotoList.size() > 2) {
                ToastUtil.show(mContext, mContext.getString(R.string.fm_reply_new_dialog_picture));
                return;
            }
            doTakePicture();
        } else if (id == R.id.tv_dialog_reply_delete) {//删除录音
            stopPlay();
            // Deleting the clip brings the text box back, and clearing the path and the seconds
            // makes submit fall through to its text branch.
            mEditContent.setVisibility(View.VISIBLE);
            mLayoutRecordContent.setVisibility(View.GONE);
            //重置录音状态
            mRecordPath = null;
            mRecordTime = 0;
        } else if (id == R.id.rl_dialog_reply_recordVideo) {//播放录音
            // There is nothing to play until a recording has produced a path.
            if (TextUtils.isEmpty(mRecordPath)) {
                return;
            }
            if (player==null){
                player = new AudioPlayerUtil();
            }
            // A tap during playback stops it, so the same area works as a play/stop toggle.
            if (player.isPlaying()){
                player.stop();
                return;
            }
            player.start(mRecordPath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }
    }

    /**
     * The y coordinate is relative to the record area, so a finger dragged 40 px above its top
     * edge gives y = -40 and switches to want-to-cancel, and sliding back down to y = 10 returns
     * to recording. Returning true keeps the move and up events of the gesture coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 点击录音按钮以后，调用录音接口，点击录音，松开以后取消
                 */
                if (!MaterialPermissions.checkDangerousPermissions(mContext, 161, Manifest.permission.RECORD_AUDIO)) {
                    break;
                }
                // The previous path is cleared first, so a press that is then cancelled leaves
                // mRecordPath null.
                mRecordPath = null;
                currentState = STATE_RECORDERING;
                resetRecordView();
                if (mRecordUtils == null) {
                    mRecordUtils = new RecordUtils();
                }
                // The timer starts before the recorder, so counting begins with the press.
                initRecordTime();
                mRecordUtils.actionDown(mContext, null);
                break;
            case MotionEvent.ACTION_MOVE:
                // Every move checks the position again, so dragging up and back down can switch
                // between the two states any number of times.
                if (wantToCancel(y)) {
                    currentState = STATE_WANT_TO_CANCEL;
                    resetRecordView();
                } else {
                    currentState = STATE_RECORDERING;
                    resetRecordView();
                }
                break;
            case MotionEvent.ACTION_UP:
                /**
                 * 如果松开，波纹动画消失，取消录音
                 */
                if (currentState == STATE_WANT_TO_CANCEL) {
                    //取消录音
                    synchronized (this) {
                        // The state change is locked, so the Timer thread sees STATE_NORMAL and
                        // stops counting; the seconds are then zeroed and the recorder is stopped
                        // without keeping its path.
                        currentState = STATE_NORMAL;
                    }
                    resetRecordView();
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mRecordTime = 0;
                    if (mRecordUtils != null) {
                        mRecordUtils.actionUp(mContext);
                    }
                } else {
                    //录音结束
                    if (mTimer != null) {
                        // The timer is cancelled before the state returns to normal, so the
                        // seconds shown below are fixed at the last tick.
                        mTimer.cancel();
                    }
                    synchronized (this) {
                        currentState = STATE_NORMAL;
                    }
                    resetRecordView();
                    if (mRecordUtils != null) {
                        // actionUp returns the file kept for playback and submit; the panel goes
                        // back to the content view, with the clip row showing the counted seconds
                        // followed by a ” mark.
                        mRecordPath = mRecordUtils.actionUp(mContext);
                        mLayoutRecord.setVisibility(View.GONE);
                        mLayoutContent.setVisibility(View.VISIBLE);
                        mEditContent.setVisibility(View.GONE);
                        mLayoutRecordContent.setVisibility(View.VISIBLE);
                        mTextTime.setText(mRecordTime + "”");
                    }
                }

                break;
        }

        return true;
    }

    /**
     * 预览照片
     *
     * @param position
     */
    private void doPreviewPhoto(int position) {
        // The position is checked against the current list size before the preview opens with the
        // whole list.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
        }
    }

    /**
     * 拍照
     */
    private void doTakePicture() {
        // Photos arrive later, in the camera callback; each path becomes an attachment of type 1
        // stamped with the current time and the best address known.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photoPath, boolean isOriginalImg) {

                if (!CollectionUtils.isEmpty(photoPath)) {
                    for (String path : photoPath) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setAttachType(1);
                        // If no live address has arrived yet, the address is read from shared
                        // preferences under "currentLocationAddress" and kept in the field for
                        // later photos.
                        if (!TextUtils.isEmpty(mLocationAddress)) {
                        } else {
                            mLocationAddress = DefaultSpUtils.getInstance().getString("currentLocationAddress");
                        }
                        attachBean.setLocation(mLocationAddress);
                        attachBean.setUrl(path);
                        mPhotoList.add(attachBean);
                    }
                    // The grid and the divider are shown only when the callback delivered at least
                    // one path.
                    mPhotoAdapter.notifyDataSetChanged();
                    mGridView.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onGalleryError(int errorCode, String errorMsg) {
                LogUtil.d("====onGalleryError===" + errorMsg);
            }
        });
    }

    /**
     * 添加照片
     *
     * @param photos
     */
    public void addPhoto(List<AttachBean> photos) {
        // A null or empty argument adds nothing and hides the grid and the divider; a non-empty
        // one is appended without changing their visibility.
        if (mPhotoList == null || mPhotoAdapter == null) {
            return;
        }

        if (photos == null || photos.size() == 0) {

            mGridView.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        if (photos != null) {
            mPhotoList.addAll(photos);
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 更新照片
     *
     * @param photos
     */
    public void notifyPhoto(List<AttachBean> photos) {
        // Replaces the held photos with the given list; null or empty leaves the list empty and
        // hides the grid and the divider.
        if (mPhotoList == null || mPhotoAdapter == null) {
            return;
        }

        if (photos == null || photos.size() == 0) {

            mGridView.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        mPhotoList.clear();
        if (photos != null) {
            mPhotoList.addAll(photos);
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void doPhotoDelete(int position) {
        // The grid and the divider stay visible while any photo remains in the list and are hidden
        // once it is empty.
        if (mPhotoList != null && mPhotoList.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        } else {
            mGridView.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

    }

    /**
     * Only a negative y counts as cancelling: y = -1 cancels, y = 0 keeps recording.
     */
    private boolean wantToCancel(int y) {
        if (y < 0) {
            return true;
        }
        return false;
    }

    /**
     * Redraws the record panel for currentState; want-to-cancel only swaps the hint text, leaving
     * the wave and the shadow from recording running.
     */
    private void resetRecordView() {
        switch (currentState) {
            case STATE_NORMAL:
                mWaveView.stop();
                mImgMicrophone.setVisibility(View.VISIBLE);
                mTextMicrophone.setText(mContext.getString(R.string.fm_reply_new_dialog_press));
                mTextRecordCancel.setText(mContext.getString(R.string.fm_reply_new_dialog_scroll));
                mImgShadow.setVisibility(View.GONE);
                break;
            case STATE_WANT_TO_CANCEL:
                mTextRecordCancel.setText(mContext.getString(R.string.fm_reply_new_dialog_cancel));
                break;
            case STATE_RECORDERING:
                mImgMicrophone.setVisibility(View.GONE);
                mTextMicrophone.setText(mContext.getString(R.string.fm_reply_new_dialog_release));
                mTextRecordCancel.setText(mContext.getString(R.string.fm_reply_new_dialog_scroll));
                mWaveView.start();
                mImgShadow.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Counting restarts at 0 for each press. With delay 0 the first tick fires at once, so a 2.5 s
     * hold ticks at 0 s, 1 s and 2 s, giving 3. The increment runs on the Timer's own thread,
     * under the dialog's lock and only while a press is recording.
     */
    private void initRecordTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mRecordTime = 0;
        // A new Timer is made for each press, because a cancelled java.util.Timer cannot schedule
        // again.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ReplyNewDialog.this) {
                    if (currentState == STATE_NORMAL) {
                        return;
                    }
                    LogUtil.d("timer的值=====" + mRecordTime);
                    mRecordTime++;
                }
            }
        }, 0, 1000);

    }

    /**
     * Builds the reply from the logged-in user plus either the clip or the typed text. The clip is
     * used only if it has a path and at least one counted second. With neither a clip nor text, a
     * toast shows and the dialog stays open.
     */
    private void submit() {


        FmOrderUserBean userBean = FmUserUtils.getFmOrderUserBean();

        FmReplyRequestBean requestBean = new FmReplyRequestBean();
        requestBean.setIsApp(2);
        requestBean.setOrganId(userBean.getOrganId());
        requestBean.setUserId(userBean.getUserId());
        requestBean.setUserName(userBean.getName());
        requestBean.setPhoneNumber(userBean.getPhone());

        if (!TextUtils.isEmpty(mRecordPath) && mRecordTime != 0) {
            // A voice reply sends an empty memo along with the clip's length in seconds and its
            // path.
            requestBean.setOrderReviewMemo("");
            requestBean.setSoundLength(mRecordTime);
            requestBean.setSoundUrl(mRecordPath);
        } else {
            if (!TextUtils.isEmpty(mEditContent.getText().toString())) {
                requestBean.setOrderReviewMemo(mEditContent.getText().toString());
            } else {
                ToastUtil.show(mContext, mContext.getString(R.string.fm_remark_content));
                return;
            }
        }

        // Each held photo becomes one attachment entry of type 1 with its URL, address and time;
        // with no photos an empty list is still set on the request.
        List<FmReplyRequestBean.AttachReplyListBean> attachReplyListBeans = new ArrayList<>();
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            for (AttachBean attachBean : mPhotoList) {
                FmReplyRequestBean.AttachReplyListBean attachReplyListBean = new FmReplyRequestBean.AttachReplyListBean();
                attachReplyListBean.setAdjunctType(1);
                attachReplyListBean.setAdjunctUrl(attachBean.getUrl());
                attachReplyListBean.setLocation(attachBean.getLocation());
                attachReplyListBean.setLocationTime(attachBean.getLocationTime());
                attachReplyListBeans.add(attachReplyListBean);
            }

        }

        requestBean.setAttachReplyList(attachReplyListBeans);
        KeyBoardUtil.hideKeyBoard(mContext, mEditContent);
        // The request is fully built before dismiss clears the text, photos and clip fields, so
        // the reset does not change what the listener receives.
        dismiss();
        mCallbackListener.onReplyCallback(requestBean);
    }


    private void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Resets every field and view to the empty text state, then slides the whole layout down and
     * calls the real dismiss only when the animation ends. Once the slide has started, isStarted
     * makes further calls return at once.
     */
    @Override
    public void dismiss() {
        if (isStarted) return;
        stopPlay();

        if (mTimer != null) {
            mTimer.cancel();
        }

        mEditContent.setText("");
        mPhotoList.clear();

        mIsRecord = false;
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutRecord.setVisibility(View.GONE);
        mRecordTime = 0;
        mRecordPath = null;
        mEditContent.setVisibility(View.VISIBLE);
        mLayoutRecordContent.setVisibility(View.GONE);
        mTextTime.setText("");
        mGridView.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);

        mLayoutAll.clearAnimation();

        // The Y offset goes from 0 to 1 times the layout's own height, which moves it from rest to
        // fully below its place over 400 ms.
        translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(400);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isStarted = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isStarted = false;

                ReplyNewDialog.super.dismiss();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayoutAll.startAnimation(translateAnimation);
        // Location updates stop here, and the null field tells show to start them again.
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }

    /**
     * After showing, pins the window to the bottom edge at full width and content height, with no
     * decor padding, so the dialog sits as a bottom sheet; location restarts if an earlier close
     * stopped it.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        if (mLocationTools == null) {
            setLocatonGps();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the record panel returns to the text panel without closing. Back from the text
        // panel stops location and uses the default handling, which cancels the dialog and so goes
        // through this class's animated dismiss.
        if (mLayoutRecord.getVisibility() == View.VISIBLE) {
            mLayoutRecord.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            mIsRecord = false;
            return;
        }
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onBackPressed();

    }

    /**
     * The three setContentView overrides ignore their arguments, so callers cannot replace the
     * layout that setCustomDialog installs through super.setContentView.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }
}
