/*
 * Lets the user sign in at a task point by scanning a QR code. initView reads the task detail and
 * worker ids from the intent the same way the NFC screen does. Each onResume checks camera
 * permission and, once it is granted, installs a capture fragment whose callback passes each scan
 * to dealWithResult. A match opens the quality standard screen or posts SC_NO_STANDARD and
 * finishes. A miss or an empty scan resumes the preview after one second. The header holds a
 * flashlight button and, only on devices that have an NFC adapter, a switch to NFC sign-in.
 */
package com.calsalia.sc.activity;

import android.Manifest;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.utils.IntentUtil;
import com.calsalia.sc.utils.ScTimeUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实时任务，扫码签到
 **/
public class ScSignInByQrCodeActivity extends QdBaseActivity {

    //点位签到时 签到方式 扫描二维码方式
    private static final int SIGN_TYPE_BY_QR = 1;
    //点位有顺序
    private static final int POINT_SEQUENCE_YES = 0;
    //点位状态未处理
    private static final int POINT_STATUS_UN_FINISH = 0;

    /**
     * Task detail from the "taskDetail" extra, forwarded to the standard screen or the NFC screen.
     */
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;


    /**
     * Null when the detail or its point list is missing; the unordered branch of dealWithResult
     * loops over it directly.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> points;
    private boolean isSequence;
    private List<String> selectedWorkerIds;
    /**
     * 扫描到的点位
     */
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;
    /**
     * 点位顺序时找到的点位，便于快速比较
     */
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean signSequencePoint;
    /**
     * Null until camera permission is granted in onResume, which is why flashLight and
     * notifyQrCode check it first.
     */
    private CaptureFragment mCaptureNewFragment;
    /**
     * Last scanned text; it is cleared when the preview resumes.
     */
    private String mQrCodeResult;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_sc_qrcode);
    }

    @Override
    protected void initView() {
        // Uses the same title string resource as the NFC screen.
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_sign_in));

        if (getIntent() != null) {
            selectedWorkerIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskDetail");
            if (mDetailBean != null && mDetailBean.getTaskPointList() != null) {
                points = mDetailBean.getTaskPointList();
                // ifSequence 0 means points must be signed in list order; the loop below keeps the
                // first one with status 0 as the only code accepted.
                isSequence = mDetailBean.getIfSequence() == POINT_SEQUENCE_YES;
                if (isSequence) {
                    for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : points) {
                        if (point != null && point.getPointStatus() == POINT_STATUS_UN_FINISH) {
                            signSequencePoint = point;
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        setHeaderRightImgAndListener(R.mipmap.sc_iv_flash_light_white, view -> flashLight());
        // Without an NFC adapter mTextMenu is hidden, so there is no way to switch to NFC sign-in.
        if (NfcAdapter.getDefaultAdapter(this) == null) {
            mTextMenu.setVisibility(View.GONE);
        } else {
            setHeaderRightTvAndListener(R.string.sc_nfc, view -> {
                IntentUtil.startSignInByNFCActivity(this, mDetailBean, selectedWorkerIds);
                finish();
            });
        }
    }


    /**
     * Creates a new fragment on each call and swaps it into container_qrcode, so every onResume
     * that passes the permission check replaces the previous scanner.
     */
    private void setContent() {
        mCaptureNewFragment = new CaptureFragment();
        mCaptureNewFragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String qrCode, long timeEnd, String status) {
                mQrCodeResult = qrCode;
                // Both an empty scan and one that dealWithResult rejects go back to scanning
                // through notifyQrCode.
                if (mQrCodeResult != null && !TextUtils.isEmpty(mQrCodeResult)) {
                    if (!dealWithResult(mQrCodeResult)) {
                        notifyQrCode();
                    }
                } else {
                    notifyQrCode();
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_qrcode, mCaptureNewFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }


    private void flashLight() {
        if (mCaptureNewFragment != null) {
            mCaptureNewFragment.flaseLight();
        }
    }

    /**
     * After a 1000 ms delay on mHandler, clears the stored result and restarts the camera preview
     * so the next code can be read.
     */
    private void notifyQrCode() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mQrCodeResult = null;
                if (mCaptureNewFragment != null) {
                    mCaptureNewFragment.continuePreview();
                }
            }
        }, 1000l);
    }


    /**
     * 处理扫码结果，返回 false 时继续识别
     */
    private boolean dealWithResult(String qrcode) {
        if (!TextUtils.isEmpty(qrcode)) {
            if (!isSequence) {
                for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : points) {
                    if (qrcode.equals(point.getPointQrCode())) {
                        if (point.getPointStatus() == POINT_STATUS_UN_FINISH) {
                            scanResultPoint = point;
                            break;
                        }
                    }
                }
                if (scanResultPoint != null) {
                    scanResultPoint.setSignType(SIGN_TYPE_BY_QR);

                }
                if (scanResultPoint == null) {
                    ToastUtil.show(this, Util.getString(R.string.sc_tip_result_not_match_point));
                    return false;
                } else if (!TextUtils.isEmpty(scanResultPoint.getQualityItemId())) {  //有质检单要签到后继续走签到流程
                    IntentUtil.startStandardActivity(this, scanResultPoint, selectedWorkerIds, mDetailBean, ScTimeUtils.getInstance().getServerTime());
                    finish();
                    return true;
                } else {
                    //签到
                    sendNoStandardMessage(scanResultPoint);
                    return true;
                }
            } else {
                if (signSequencePoint != null) {
                    if (qrcode.equals(signSequencePoint.getPointQrCode())) {
                        scanResultPoint = signSequencePoint;
                        if (scanResultPoint != null) {
                            scanResultPoint.setSignType(SIGN_TYPE_BY_QR);
                        }
                        if (!TextUtils.isEmpty(signSequencePoint.getQualityItemId())) {
                            // 跳转到执行质检标准流程
                            IntentUtil.startStandardActivity(this, scanResultPoint, selectedWorkerIds, mDetailBean, ScTimeUtils.getInstance().getServerTime());
                            finish();
                        } else {
                            sendNoStandardMessage(scanResultPoint);

                        }
                        // Both branches have finished or are about to finish the screen, so
                        // scanning must not resume.
                        return true;
                    } else {
                        ToastUtil.show(this, Util.getString(R.string.sc_tip_result_not_match_point));
                    }
                } else {
                    ToastUtil.show(this, Util.getString(R.string.sc_tip_result_not_match_point));
                }
            }
        }
        // Reached for an empty code or an ordered-task mismatch; the toast has already been shown.
        return false;
    }


    /**
     * Posts SC_NO_STANDARD with the point in data1 for subscribers to complete the sign-in, then
     * closes this screen.
     */
    private void sendNoStandardMessage(ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point) {
        EventAction<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> event = new EventAction<>(EventType.SC_NO_STANDARD);
        event.data1 = point;
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        // SC_POINT_FINISH closes this screen; other event types only reach the base handler.
        switch (action.type) {
            case SC_POINT_FINISH:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera permission is checked each time the screen resumes, and the scanner is built
        // only after the success callback.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                setContent();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
