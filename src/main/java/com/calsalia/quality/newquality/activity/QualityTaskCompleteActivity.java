/*
 * Screen for closing a quality task: the user must write a remark, may attach camera photos in a
 * grid, and sees a location address once one is found. getData reads the task id and starts
 * location. The confirm button runs checkParams, which uploads the paths that
 * UploadFileUtils.checkAttach returns, rewrites mPhotoList with the uploaded paths, then calls
 * completeTask. On success it posts QUALITY_TASK_OVER and finishes. mPhotoList is the one list
 * behind the grid and is changed by the camera callback, preview results and event-bus messages.
 * The speech recognizer lives from onQdCreate until onDestroy.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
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
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class QualityTaskCompleteActivity extends QdBaseActivity implements
        View.OnClickListener {
    /**
     * Intent extra key read in getData. It is public and static but not final, so any reassignment
     * changes the key both sides use.
     */
    public static String INTENT_TASK_ID = "taskId";
    /**
     * Full address from the latest location fix, kept untrimmed. It is stamped onto each new photo
     * and stays null until the first fix arrives.
     */
    private String addressWithLatitude;
    private MyGridView mGridPhotos;
    /**
     * Shared with mPhotoAdapter, so every change here must be followed by notifyDataSetChanged.
     * New camera photos go in at index 0, so the newest comes first.
     */
    private ArrayList<AttachBean> mPhotoList;
    private EditText mEditRemark;
    private TextView mTextRemarkNum;
    private LinearLayout mLayoutGps;
    private TextView mTextGps;
    /**
     * Display form of the address, cut at the first '?'. This trimmed value is what completeTask
     * submits.
     */
    private String mLocationAddress;
    private String mTaskId;
    private PhotoAdapter mPhotoAdapter;
    private TextView mTextOver;
    private LocationTools mLocationTools;
    private LinearLayout mLlSearchVoice;//显示语音搜索
    private LinearLayout mLlOneBottomBtn;//一个按钮
    private SpeechRecognizer recognizer;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_task_over);
        // Created with no init listener. It is kept for the speech popup and cancelled and
        // destroyed in onDestroy.
        recognizer=SpeechRecognizer.createRecognizer(this,null);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_complete));
        mGridPhotos = (MyGridView) findViewById(R.id.photos_quality_taskOver);
        mEditRemark = (EditText) findViewById(R.id.remark_quality_taskOver);
        mTextRemarkNum = (TextView) findViewById(R.id.remarkNum_quality_taskOver);
        mTextGps = (TextView) findViewById(R.id.gps_quality_taskOver);
        mTextOver = (TextView) findViewById(R.id.bottomBtns_button1);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mLlOneBottomBtn = (LinearLayout) findViewById(R.id.ll_one_bottom_btn);
        mLayoutGps = (LinearLayout) findViewById(R.id.layout_gps_quality_taskOver);
        mTextOver.setText(StringUtils.getString(R.string.qm_btn_ok));
        // Stays hidden until a location callback delivers a non-empty address.
        mLayoutGps.setVisibility(View.GONE);
        initPhotoView();
    }

    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        // The adapter wraps mPhotoList itself rather than a copy of it.
        mPhotoAdapter = new PhotoAdapter(mContext,
                mPhotoList, 3, true);
        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mLlSearchVoice.setOnClickListener(this);
        mLayoutGps.setOnClickListener(this);
        mTextOver.setOnClickListener(this);
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });
        mGridPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press only switches the adapter into delete-icon mode. Returning true
                // consumes the event, so the normal item click does not fire as well.
                if(mPhotoAdapter!=null){
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });
        mEditRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mEditRemark.getText().toString();
                // Shows a counter such as "12/150". The limit is only warned about, not enforced,
                // so longer text is still submitted.
                mTextRemarkNum.setText(text.length() + "/" + 150);
                if (text.length() > 150) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener
                .OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is open, the voice-input row replaces the confirm bar; the
                // listener below swaps them back when it closes.
                mLlSearchVoice.setVisibility(View.VISIBLE);
                mLlOneBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mLlOneBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void whetherAddPhotos(int position) {
        // A tap on a position with no list entry opens the camera, e.g. position 2 when two photos
        // exist. A tap on an existing photo opens the preview instead.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= position) {
            //调用打开摄像头
            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> galleryPhotos, boolean isOriginal) {
                    if (!CollectionUtils.isEmpty(galleryPhotos)) {
                        AttachBean bean = new AttachBean();
                        bean.setLocationTime(TimeUtils.getTimeTamp());
                        bean.setAttachType(1);
                        // Null if no location fix has arrived yet when the photo is taken.
                        bean.setLocation(addressWithLatitude);
                        // Only the first returned path is used; any others are ignored.
                        bean.setUrl(galleryPhotos.get(0));
                        mPhotoList.add(0, bean);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int i, String s) {

                }
            });
        } else {
            // Changes made in the preview come back through onActivityResult or the SEND_IMG_BEANS
            // event.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
        }

    }

    private void startLocation() {
        // Every call builds a fresh LocationTools. Both the initial load and a tap on the GPS row
        // land here.
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                mLocationAddress = location.getAddress();
                // The raw address is copied before trimming, so photos keep the full string.
                addressWithLatitude = mLocationAddress;
                if (TextUtils.isEmpty(mLocationAddress)) {
                    mLayoutGps.setVisibility(View.GONE);
                } else {
                    mLayoutGps.setVisibility(View.VISIBLE);
                    // Example: "Road 1?abc" is shown and submitted as "Road 1", while
                    // addressWithLatitude keeps "Road 1?abc".
                    int index = mLocationAddress.indexOf("?");
                    if (index != -1) {
                        mLocationAddress = mLocationAddress.substring(0, index);
                    }
                    mTextGps.setText(mLocationAddress);
                }
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
        }
        // Location starts on every load, independent of whether a task id was found.
        startLocation();
    }


    private void checkParams() {
        // A remark is required. isEmpty checks only length, so a remark of just spaces passes.
        if (TextUtils.isEmpty(mEditRemark.getText().toString())) {
            showToast("备注不能为空");
            return;
        }
        // The progress dialog opens before any upload. Each failure path closes it and re-enables
        // the button; on success, completeTask closes it.
        dialogOn();
        final ArrayList<String> resultList = UploadFileUtils.checkAttach(mPhotoList);
        if (resultList.isEmpty()) {
            // The button is disabled to stop a second submit while a request is in flight.
            mTextOver.setEnabled(false);
            completeTask(null);
        } else {
            mTextOver.setEnabled(false);
            LFUploadManager.getInstance().upload300KImg(resultList, new LFUploadManager.LFUploadImgCallBack() {
                @Override
                public void onSuccessCallBack(List<String> pathList) {
                    // Local paths in mPhotoList are swapped for the uploaded ones, because
                    // completeTask sends mPhotoList itself.
                    UploadFileUtils.replaceImgWithLocation(mPhotoList, pathList);
                    completeTask(pathList);
                }

                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onFailureCallBack(String message) {
                    dialogOff();
                    mTextOver.setEnabled(true);
                    showToast(R.string.qm_http_upload_failure);
                }
            });
        }
    }

    private void completeTask(List<String> pathList) {
        // The tracking point is sent before the request, so it is recorded whether or not
        // completion succeeds.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_TASK_COMPLETE,
                StringUtils.getString(R.string.qm_new_task_complete), ReportBusinessType.NewQM.name());

        // Sends the trimmed address, which is null if no fix ever arrived, together with the
        // current photo list.
        QualityRequest.completeTask(mTaskId, mEditRemark.getText().toString(), mLocationAddress,
                mPhotoList, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onSuccessCallBack(String responseBody) {
                        QualityTaskCompleteActivity.this.dialogOff();
                        // Other screens listening for QUALITY_TASK_OVER are told the task is done
                        // before this screen closes.
                        EventAction action = new EventAction(EventType.QUALITY_TASK_OVER);
                        EventBusManager.getInstance().post(action);
                        QualityTaskCompleteActivity.this.finish();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String message) {
                        QualityTaskCompleteActivity.this.dialogOff();
                        mTextOver.setEnabled(true);
                        showToast(message);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_gps_quality_taskOver) {
            startLocation();
        } else if (id == R.id.bottomBtns_button1) {
            checkParams();
        } else if (id == R.id.ll_search_voice) {
            // The keyboard is hidden first so the speech popup is not covered by it.
            KeyBoardUtil.hideKeyBoard(mContext, mEditRemark);
            //检查录音权限，未授予时申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing, the popup is not opened here; the user has to tap
                // again once permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.ll_root), recognizer,
                        new SpeechPopupwindow.SpeechListener() {
                            @Override
                            public void onResult(String text) {
                                // Recognized text is appended to the existing remark, then the
                                // cursor moves to the end so further typing continues after it.
                                mEditRemark.setText(mEditRemark.getText().toString() + text);
                                String editText = mEditRemark.getText().toString();
                                if (!TextUtils.isEmpty(editText)) {
                                    mEditRemark.setSelection(editText.length());
                                }
                            }
                        });
            }
        }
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
        // Location is stopped only if it was started, and the reference is cleared afterwards.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        if (recognizer != null) {
            // cancel runs before destroy so that any recognition session still running is ended
            // first.
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (data == null) {
            // 如果没有数据，直接结束，防止崩溃
            return;
        }
        // Preview result. The "position" extra must be a decimal index inside mPhotoList, or
        // parseInt or get throws.
        if (requestCode == 1000) {// 图片预览回调
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, the photo at the returned index gets the new path. Removing it
                // and re-adding it at the same index keeps the order.
                String imagePath = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data
                        .getStringExtra("position"));
                AttachBean mAttachBean = mPhotoList.get(position);
                mAttachBean.setUrl(imagePath);
                mPhotoList.remove(position);
                mPhotoList.add(position, mAttachBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                // With RESULT_CANCELED, the photo at the returned index is removed from the list.
                int position = Integer.parseInt(data
                        .getStringExtra("position"));
                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case SEND_IMG_BEANS:
                // Unchecked cast: data1 must hold AttachBean items. The whole list is replaced,
                // and a null payload leaves it empty.
                List<AttachBean> beans = (List<AttachBean>) eventAction.data1;
                mPhotoList.clear();
                if (beans != null) {
                    mPhotoList.addAll(beans);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
