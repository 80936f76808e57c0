/*
 * Starts a scan of a facility or equipment code and sends the user to the matching maintenance
 * screen. The scan button opens QrCodeFirstActivity, and the result comes back as a
 * QRCODE_CALLBACK event. dataContrastTest then looks the code up in cached master data on a worker
 * pool. It stores regionId, mIfUse, targetType, isExist and the matched entry in fields, then
 * sends message 0 to MyHandler, which calls logicalJump. logicalJump opens the ledger screen for
 * ifUse "2", opens the entry screen otherwise, or shows a dialog pointing to basic data settings
 * when nothing usable was found. These fields are written on the worker thread and read in the
 * handler, so they only hold the latest scan.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMasterDataQrBean;
import com.calsalia.fm.dao.FmMasterDataDao;
import com.calsalia.fm.utils.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.taldabex.route.CommonIntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设施设备维护
 */
public class FmMasterDataActivity extends QdBaseActivity implements View.OnClickListener {
    private String code;
    private String regionId;
    private String targetType;
    private FmMasterDataQrBean fmMasterDataQrBean;
    private String mIfUse;
    /**
     * Entry in the cached list that matched the scanned code; passed to the ledger screen when
     * ifUse is "2".
     */
    private FmMasterDataQrBean.PrecutDetailVoList precutDetailVolistBean;
    private ImageView mScan;
    /**
     * Only ever set true by the worker; logicalJump resets it after a successful jump so the next
     * scan starts as not found.
     */
    private boolean isExist;//true 有此数据;false 没有此数据
    /**
     * Created in onQdCreate, so messages run on the thread that created it; every outcome of the
     * lookup reaches the screen as message 0.
     */
    private MyHandler handler;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_master_data);
        handler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        initTitleView("设施设备维护");
        mScan = (ImageView) findViewById(R.id.iv_fm_master_data_scan);
    }

    @Override
    protected void setListener() {
        mScan.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        fmMasterDataQrBean = new FmMasterDataQrBean();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case QRCODE_CALLBACK:
                // Kept in a field because the handler later reads activity.code rather than
                // receiving the code in the message.
                code = (String) action.data1;
                dataContrastTest(code);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog callback event is posted before branching, so it goes out whether or not the code
     * was found.
     */
    private void logicalJump(String code) {
        EventAction action = new EventAction(EventType.QRCODE_DIALOG_CALLBACK);
        EventBus.getDefault().post(action);
        if (isExist) {
            // ifUse "2" opens the ledger screen with the matched entry; any other value here, in
            // practice "1", opens the entry screen.
            if("2".equals(mIfUse)){
                IntentUtil.startFmLedgerActivity(this,precutDetailVolistBean, code, regionId, mIfUse, targetType);
            }else{
                IntentUtil.startFmMasterDataEntryActivity(this, code, regionId, mIfUse, targetType);
            }

            isExist = false;
        } else {
            toastDialog();
        }
    }


    /**
     * Closes any open dialog first, then asks for confirmation; only the positive button leads to
     * the basic data settings page.
     */
    private void toastDialog() {
        dialogOff();
        DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.fm_scan_master_data_msg),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        //跳转到常用设置主数据页面
                        CommonIntentUtil.startBasicDataActivity(mContext);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {//返回
            finish();
        } else if (id == R.id.iv_fm_master_data_scan) {//扫码
            // Started without a result request; the scanned code arrives back through the
            // QRCODE_CALLBACK event instead.
            Intent qrIntent = new Intent(this, QrCodeFirstActivity.class);
            qrIntent.putExtra("QrCodeActivity", true);
            startActivity(qrIntent);
        }
    }

    private void dataContrastTest(final String code) {
        // File read and JSON parsing happen off the main thread; results are handed back only
        // through the handler.
        ThreadHelper.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                FmMasterDataDao fmMasterDataDao = new FmMasterDataDao();
                String content = fmMasterDataDao.readFileMasterData(code);
                // No cached content: the message is sent without setting isExist, so the not-found
                // dialog appears.
                if (TextUtils.isEmpty(content)) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                fmMasterDataQrBean = JSON.parseObject(content, FmMasterDataQrBean.class);
                if (fmMasterDataQrBean != null) {
                    // regionId is taken from the cache even when no entry below matches the code.
                    regionId = fmMasterDataQrBean.getRegionId();

                    // precutDetailVoList 里找到对应code的数据
                    List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVolist = fmMasterDataQrBean.getPrecutDetailVoList();
                    // The first entry matching the code and usable wins. Example: an entry with
                    // ifUse "1" is accepted at once, while a matching "2" with an empty configure
                    // list is skipped and the loop goes on to later entries.
                    for (int i = 0; i < precutDetailVolist.size(); i++) {
                        precutDetailVolistBean = precutDetailVolist.get(i);
                        if (precutDetailVolistBean.code.equals(code)) {
                            // ifUse 为 1 直接视为存在；为 2 时需有配置数据
                            if (precutDetailVolistBean.ifUse.equals("1")) {
                                mIfUse = precutDetailVolistBean.ifUse;
                                targetType = precutDetailVolistBean.targetType;
                                isExist = true;
                                handler.sendEmptyMessage(0);
                                return;
                            } else if (precutDetailVolistBean.ifUse.equals("2")) {
                                if (!CollectionUtils.isEmpty(precutDetailVolistBean.getDataConfigureDtoList())) {
                                    mIfUse = precutDetailVolistBean.ifUse;
                                    targetType = precutDetailVolistBean.targetType;
                                    isExist = true;
                                    handler.sendEmptyMessage(0);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached when nothing matched, so isExist keeps its false value and the not-found
                // dialog is shown.
                handler.sendEmptyMessage(0);

            }
        });
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a finished
     * activity alive; a collected activity makes the message a no-op.
     */
    static class MyHandler extends Handler {
        WeakReference<FmMasterDataActivity> weakReference;

        MyHandler(FmMasterDataActivity fmMasterDataActivity) {
            weakReference = new WeakReference(fmMasterDataActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (weakReference.get() == null) {
                return;
            }

            final FmMasterDataActivity activity = weakReference.get();

            switch (msg.what) {
                case 0:
                    // Reads the code field set by the event, which is the same code the worker
                    // looked up.
                    activity.logicalJump(activity.code);
                    break;
                default:
                    break;
            }
        }
    }
}
