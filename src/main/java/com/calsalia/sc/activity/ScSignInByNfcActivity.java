/*
 * Lets the user sign in at a task point by reading an NFC tag. initView takes the task detail and
 * selected worker ids from the launching intent, keeps the point list and, for ordered tasks, the
 * first unfinished point, then initNFCData builds the foreground-dispatch settings. onResume turns
 * on foreground dispatch and onPause turns it off, so tag intents reach onNewIntent while the
 * screen is in front. onNewIntent matches the tag text to a point, marks it as signed by NFC, then
 * opens the quality standard screen or posts SC_NO_STANDARD, and finishes either way. An
 * SC_POINT_FINISH event also closes the screen, and the header button switches to QR code sign-in.
 */
package com.calsalia.sc.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.utils.IntentUtil;
import com.calsalia.sc.utils.NFCUtils;
import com.calsalia.sc.utils.ScTimeUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScSignInByNfcActivity extends QdBaseActivity {

    //点位签到时 签到方式
    private static final int SIGN_TYPE_BY_NFC = 2;
    //点位有顺序
    private static final int POINT_SEQUENCE_YES = 0;
    //点位状态未处理
    private static final int POINT_STATUS_UN_FINISH = 0;
    /**
     * Task detail from the "taskDetail" extra; it is passed on to the standard screen or the QR
     * screen and is not edited here.
     */
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    /**
     * Nfc适配器
     */
    private NfcAdapter mNfcAdapter;
    /**
     * Stays null when there is no detail or no point list; the unordered branch of onNewIntent
     * then ignores tags without any toast.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> points;
    /**
     * True only when the task's ifSequence equals POINT_SEQUENCE_YES (0); it defaults to false, so
     * without a detail the unordered path runs.
     */
    private boolean isSequence;
    /**
     * Worker ids from the "selectedWorkerIds" extra, forwarded unchanged to whichever screen opens
     * next.
     */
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
     * Relaunches this same class with FLAG_ACTIVITY_SINGLE_TOP, so a scanned tag reaches
     * onNewIntent of the running instance instead of opening a new one.
     */
    private PendingIntent pendingIntent;

    /**
     * Holds the NDEF (text/plain), tag and tech filters that onResume passes to
     * enableForegroundDispatch.
     */
    private IntentFilter[] intentFilterArray;

    /**
     * Tech list for the tech filter; only NfcF is listed.
     */
    private String[][] techListArray;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_bind_nfc);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_sign_in));
        // With no intent only the NFC setup runs, so points and signSequencePoint stay null and a
        // scanned tag leads to nothing.
        if (getIntent() == null) {
            initNFCData();
        } else {
            selectedWorkerIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskDetail");

            if (mDetailBean != null && mDetailBean.getTaskPointList() != null) {
                points = mDetailBean.getTaskPointList();
                // For ordered tasks only the point picked below can be signed next.
                isSequence = mDetailBean.getIfSequence() == POINT_SEQUENCE_YES;
                // Takes the first point in list order whose status is 0. For statuses [1, 0, 0]
                // the second point is chosen. If no point is unfinished, signSequencePoint stays
                // null and every tag gets the not-match toast.
                if (isSequence) {
                    for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : points) {
                        if (point != null && point.getPointStatus() == POINT_STATUS_UN_FINISH) {
                            signSequencePoint = point;
                            break;
                        }
                    }
                }

            }

            initNFCData();

        }
    }

    /**
     * Fetches the default adapter and builds the dispatch settings even when the adapter is null;
     * onResume and onPause check for null before using it. A missing adapter shows a toast, and a
     * disabled one shows a dialog that leads to the system NFC settings.
     */
    private void initNFCData() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        initNFC();
        if (mNfcAdapter == null) {
            ToastUtil.show(this, StringUtils.getString(R.string.sc_toast_device_support_to_scan));
        } else if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            DialogUtil.showConfirm(mContext,
                    getString(R.string.sc_tip_nfc_closed),
                    getString(R.string.sc_open_nfc),
                    new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // Opens the system NFC settings; when the user comes back, onResume
                            // enables dispatch on the same adapter object.
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.cancel),
                    (ColorDialog.OnNegativeListener) ColorDialog::dismiss);

        }
    }

    private void initNFC() {
        Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0. This intent is what the adapter fires for every matching tag while
        // dispatch is on.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        IntentFilter ndefDetected = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        ndefDetected.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType can throw MalformedMimeTypeException; it is only printed, and the other two
        // filters are still registered.
        try {
            ndefDetected.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

        IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tagDetected.addCategory(Intent.CATEGORY_DEFAULT);

        IntentFilter techDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);

        techDetected.addCategory(Intent.CATEGORY_DEFAULT);

        intentFilterArray = new IntentFilter[]{ndefDetected, tagDetected, techDetected};
        //tech filter
        techListArray = new String[][]{new String[]{NfcF.class.getName()}};
    }

    /**
     * Receives tag intents through the single-top pending intent. Only the three NFC actions are
     * handled; any other action is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case NfcAdapter.ACTION_NDEF_DISCOVERED:
                case NfcAdapter.ACTION_TAG_DISCOVERED:
                case NfcAdapter.ACTION_TECH_DISCOVERED:
                    // Reads the tag's text content; an empty result only shows a toast and leaves
                    // the screen open for another tap.
                    String data = NFCUtils.readNFC(intent);
                    if (TextUtils.isEmpty(data)) {
                        ToastUtil.show(this, StringUtils.getString(R.string.sc_toast_nfc_content_empty));
                    } else {
                        // Ordered tasks accept only the exact code of signSequencePoint; any other
                        // code, or no pending point, shows the not-match toast.
                        if (isSequence) {
                            if (signSequencePoint != null) {
                                if (data.equals(signSequencePoint.getPointQrCode())) {
                                    scanResultPoint = signSequencePoint;
                                    if (scanResultPoint != null) {
                                        scanResultPoint.setSignType(SIGN_TYPE_BY_NFC);
                                    }
                                    // A non-empty quality item id means the point has a quality
                                    // standard to run, so that screen opens with the current
                                    // server time.
                                    if (!TextUtils.isEmpty(signSequencePoint.getQualityItemId())) {
                                        IntentUtil.startStandardActivity(this, scanResultPoint, selectedWorkerIds, mDetailBean, ScTimeUtils.getInstance().getServerTime());
                                        finish();
                                    } else {
                                        sendNoStandardMessage(scanResultPoint);
                                    }
                                } else {
                                    showToast(getString(R.string.sc_tip_nfc_not_match_point));
                                }
                            } else {
                                showToast(getString(R.string.sc_tip_nfc_not_match_point));
                            }
                        } else {
                            // Unordered tasks take the first point whose code matches and whose
                            // status is 0. With codes [A finished, A unfinished] a tag reading A
                            // selects the second point.
                            if (points != null) {
                                for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : points) {
                                    if (data.equals(point.getPointQrCode())) {
                                        if (point.getPointStatus() == POINT_STATUS_UN_FINISH) {
                                            scanResultPoint = point;
                                            break;
                                        }
                                    }
                                }
                                if (scanResultPoint != null) {
                                    scanResultPoint.setSignType(SIGN_TYPE_BY_NFC);
                                }
                                // No usable match shows the not-match toast and keeps the screen
                                // open; a match finishes the screen through one of the two
                                // branches below.
                                if (scanResultPoint == null) {
                                    showToast(getString(R.string.sc_tip_nfc_not_match_point));
                                } else if (!TextUtils.isEmpty(scanResultPoint.getQualityItemId())) {
                                    IntentUtil.startStandardActivity(this, scanResultPoint, selectedWorkerIds, mDetailBean, ScTimeUtils.getInstance().getServerTime());
                                    finish();
                                } else {
                                    sendNoStandardMessage(scanResultPoint);
                                }
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Posts SC_NO_STANDARD with the point in data1 for whichever screen subscribes, then closes
     * this screen.
     */
    private void sendNoStandardMessage(ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point) {
        EventAction<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> event = new EventAction<>(
                EventType.SC_NO_STANDARD
        );
        event.data1 = point;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Closes this screen when SC_POINT_FINISH is posted; other event types only reach the base
     * handler.
     */
    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.type) {
            case SC_POINT_FINISH:
                finish();
                break;
        }
    }

    /**
     * Foreground dispatch must be turned off before the activity leaves the foreground, so it is
     * paired with the enable call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // Gives this activity priority for tags that match the filters while it is resumed.
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilterArray, techListArray);
        }
    }

    @Override
    protected void setListener() {
        // Switches to QR code sign-in with the same detail and workers, and finishes this screen
        // so only one sign-in screen stays in the stack.
        setHeaderRightTvAndListener(R.string.sc_nfc_scan_name, view -> {
            IntentUtil.startSignInByQrCodeActivity(this, mDetailBean, selectedWorkerIds);
            finish();
        });
    }

    /**
     * Nothing to load; all data comes from the launching intent.
     */
    @Override
    protected void getData() {

    }
}
