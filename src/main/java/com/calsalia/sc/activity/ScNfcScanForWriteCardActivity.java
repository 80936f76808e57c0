/*
 * Writes the chosen point's QR code onto an NFC tag and then registers the tag's id with the
 * server as bound to that point. initView reads the point from the "sc_point_info" extra, loads
 * the cached point list and the user and organ ids, and builds the NFC foreground-dispatch data.
 * onResume enables that dispatch and onPause disables it, so tags scanned while this screen is in
 * front reach onNewIntent. A blank tag is written at once, and a tag that already holds this
 * point's code is bound again without rewriting. A tag holding another point's code or other
 * content is overwritten only after a confirm dialog, and every successful write leads to
 * pointBindNFC, whose success replaces the scan hint with a panel that has two closing buttons.
 */
package com.calsalia.sc.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.RegionBean;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.calsalia.sc.response.PointResponse;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.NFCUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.calsalia.sc.utils.SpellUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects its caller to pass a serializable PointBean under "sc_point_info" and reports RESULT_OK
 * only when the user taps the finish button after a successful bind.
 */
public class ScNfcScanForWriteCardActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView mIvScNfc;
    /**
     * Point passed in by the caller; its id and QR code go into the bind request.
     */
    private PointBean pointBean;
    /**
     * Text written onto tags; stays null when the extra is missing or has no QR code.
     */
    private String pointCode;
    /**
     * Known points, taken from the ScUserUtils cache or filled by getData; isPointInfo checks tag
     * contents against it.
     */
    private List<PointBean> mList;
    private String userId;
    private String organId;
    private TextView mTvScScanTip;
    private RelativeLayout mRlWriteCardSuccess;
    private TextView mTvWriteCardContinue;
    private TextView mTvWriteCardFinish;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_bind_nfc);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_write_card));
        // When the extra is missing or has no QR code, the screen toasts and calls finish, but
        // finish does not return, so the rest of initView still runs.
        if (getIntent() != null) {
            pointBean = (PointBean) getIntent().getSerializableExtra("sc_point_info");
            if (pointBean != null && !TextUtils.isEmpty(pointBean.getPointQrCode())) {
                pointCode = pointBean.getPointQrCode();
            } else {
                showToast(getString(R.string.sc_tip_get_select_point_empty));
                finish();
            }
        }
        // The cached list may be null or empty here; getData then loads it from the server.
        mList = ScUserUtils.getInstance().getPointList();
        userId = ScUserUtils.getInstance().getUserId();
        organId = ScUserUtils.getInstance().getOrganId();
        // NFC setup runs before the views are looked up, because it needs only the Context.
        initNFCData();
        mIvScNfc = findViewById(R.id.iv_sc_nfc);
        mTvScScanTip = findViewById(R.id.tv_sc_scan_tip);
        mRlWriteCardSuccess = findViewById(R.id.rl_write_card_success);
        mTvWriteCardContinue = findViewById(R.id.tv_write_card_continue);
        mTvWriteCardFinish = findViewById(R.id.tv_write_card_finish);
    }

    @Override
    protected void setListener() {
        mTvWriteCardContinue.setOnClickListener(this);
        mTvWriteCardFinish.setOnClickListener(this);
    }

    /**
     * These four values are built once by initNFC and passed unchanged to enableForegroundDispatch
     * on every onResume.
     */
    private NfcAdapter mNfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilterArray;
    private String[][] techListArray;

    /**
     * 初始化与nfc相关数据
     */
    private void initNFCData() {
        // A null adapter means the device has no NFC; the screen only toasts, and onResume and
        // onPause then skip dispatch.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        initNFC();
        if (mNfcAdapter == null) {
            ToastUtil.show(this, StringUtils.getString(R.string.sc_toast_device_not_support_nfc));
        } else if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            // NFC is present but switched off: the positive button opens the system NFC settings,
            // and when the user comes back onResume enables dispatch again.
            DialogUtil.showConfirm(mContext, getString(R.string.sc_tip_nfc_closed), getString(R.string.sc_open_nfc),
                    new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                            dialog.dismiss();
                        }
                    }, getString(R.string.cancel), new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void initNFC() {
        // The PendingIntent targets this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a scanned
        // tag is delivered to onNewIntent of the running instance rather than starting a new one.
        Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        ndef.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // The NDEF filter matches only records whose MIME type is text/plain.
            ndef.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        // The TAG and TECH filters take no data type, so any tag these actions report can reach
        // onNewIntent.
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tag.addCategory(Intent.CATEGORY_DEFAULT);
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        tech.addCategory(Intent.CATEGORY_DEFAULT);
        intentFilterArray = new IntentFilter[]{ndef, tag, tech};

        // This tech list, used for ACTION_TECH_DISCOVERED matching, names only NfcF.
        techListArray = new String[][]{new String[]{NfcF.class.getName()}};
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the three NFC discovery actions are handled; any other action falls through to
        // default and is ignored.
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case NfcAdapter.ACTION_NDEF_DISCOVERED:
                case NfcAdapter.ACTION_TAG_DISCOVERED:
                case NfcAdapter.ACTION_TECH_DISCOVERED:
                    // Empty text from readNFC is treated as a blank tag, which is written with
                    // pointCode without asking.
                    final String content = NFCUtils.readNFC(intent);
                    if (TextUtils.isEmpty(content)) {
                        if (!TextUtils.isEmpty(pointCode)) {
                            // Binding happens only when writeNFC returns true; a false result
                            // shows nothing here.
                            boolean writeAuth = NFCUtils.writeNFC(this, intent, pointCode);
                            if (writeAuth) {
                                String nfcId = NFCUtils.getNFCId(intent);
                                // Without a tag id there is nothing to register, so the user gets
                                // a toast and no request is sent.
                                if (TextUtils.isEmpty(nfcId)) {
                                    showToast(getString(R.string.sc_toast_nfc_bind));
                                } else {
                                    pointBindNFC(nfcId);
                                }
                            }
                        } else {
                            ToastUtil.show(this, StringUtils.getString(R.string.sc_toast_point_code_empty));
                        }
                    } else {
                        // The id is read before branching so that the same-code case can bind
                        // without writing.
                        final String idCode = NFCUtils.getNFCId(intent);
                        boolean isPoint = isPointInfo(content);
                        if (isPoint) {//是否覆盖点位的NFC卡
                            // The tag already carries this point's code, so only the server
                            // binding is repeated.
                            if(content.equals(pointCode)){
                                pointBindNFC(idCode);
                            }else{
                                // Keeping the dialog reference stops a second confirm dialog from
                                // stacking while the first is still open and the same tag is
                                // dispatched again.
                                if (coverPointInfoDialog == null || !coverPointInfoDialog.isShowing()) {
                                    coverPointInfoDialog = DialogUtil.showConfirm(this, getString(R.string.sc_tip_nfc_cover_old_point),
                                            new ColorDialog.OnPositiveListener() {
                                                @Override
                                                public void onClick(ColorDialog dialog) {
                                                    // Confirming writes through the intent captured from
                                                    // this dispatch, then follows the same id check and
                                                    // bind as a blank tag.
                                                    boolean writeAuth = NFCUtils.writeNFC(ScNfcScanForWriteCardActivity.this, intent, pointCode);
                                                    if (writeAuth) {
                                                        String nfcId = NFCUtils.getNFCId(intent);
                                                        if (TextUtils.isEmpty(nfcId)) {
                                                            showToast(getString(R.string.sc_toast_nfc_bind));
                                                        } else {
                                                            pointBindNFC(nfcId);
                                                        }
                                                    }
                                                }
                                            }, new ColorDialog.OnNegativeListener() {
                                                @Override
                                                public void onClick(ColorDialog dialog) {
                                                    // Declining leaves the tag unchanged and only
                                                    // toasts.
                                                    ToastUtil.show(ScNfcScanForWriteCardActivity.this, getString(R.string.sc_toast_write_card_override));
                                                }
                                            });
                                }
                            }
                        } else {//是否保留此NFC卡的其它信息
                            // The content matches no known point, so the user confirms before
                            // other data on the tag is overwritten; this dialog has only a
                            // positive action.
                            if (coverOtherInfoDialog == null || !coverOtherInfoDialog.isShowing()) {
                                coverOtherInfoDialog = DialogUtil.showConfirm(this, getString(R.string.sc_tip_nfc_cover_other),
                                        new ColorDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(ColorDialog dialog) {
                                                boolean writeAuth = NFCUtils.writeNFC(ScNfcScanForWriteCardActivity.this, intent, pointCode);
                                                if (writeAuth) {
                                                    String nfcId = NFCUtils.getNFCId(intent);
                                                    if (TextUtils.isEmpty(nfcId)) {
                                                        showToast(getString(R.string.sc_toast_nfc_bind));
                                                    } else {
                                                        pointBindNFC(nfcId);
                                                    }
                                                }
                                            }
                                        });
                            }
                        }

                    }
                default:
                    break;
            }
        }
    }

    /**
     * Handles of the two overwrite prompts, kept so that onNewIntent can check isShowing before
     * opening another.
     */
    private Dialog coverPointInfoDialog;
    private Dialog coverOtherInfoDialog;

    /**
     * 是否包含点位信息
     */
    private boolean isPointInfo(String content) {
        if (!TextUtils.isEmpty(content) && mList != null) {
            for (PointBean bean : mList) {
                if (content.equals(bean.getPointQrCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 绑定NFC卡
     */
    private void pointBindNFC(String nfcId) {
        // The inner body carries the point id as a string, the point's QR code, the tag id, and
        // the current organ and user ids read fresh from ScUserUtils.
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("pointId", pointBean.getPointId() + "");
        bodyParam.put("pointQrCode", pointBean.getPointQrCode());
        bodyParam.put("nfcCode", nfcId);
        bodyParam.put("organId", ScUserUtils.getInstance().getOrganId());
        bodyParam.put("updateUserId", ScUserUtils.getInstance().getUserId());

        // The body is wrapped by assembleTypeRequestParams under "myParam", then wrapped together
        // with sourceSystem "1" by assembleBodyRequestParams and posted as the single "body"
        // parameter.
        Map<String, Object> headParam = new HashMap<>();
        headParam.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(bodyParam));
        headParam.put("sourceSystem", "1");

        EasyHttp.post(ScApi.URL_POINT_BIND_NFC)
                .params("body", CommonParamsWrapper.assembleBodyRequestParams(headParam))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the server or network message is toasted and the scan screen
                        // stays as it was, so the user can scan again.
                        ToastUtil.show(mContext, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // On success the NFC image and the tip are hidden and the panel with the
                        // continue and finish buttons is shown under a success title.
                        mIvScNfc.setVisibility(View.GONE);
                        mTvScScanTip.setVisibility(View.GONE);
                        mRlWriteCardSuccess.setVisibility(View.VISIBLE);
                        setMiddleTitle(R.string.sc_common_success);
                    }
                });
    }

    @Override
    protected void onPause() {
        // Dispatch is turned off while the screen is not in the foreground and turned back on in
        // onResume; the two must stay paired.
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilterArray, techListArray);
        }
    }

    @Override
    protected void getData() {
        // The list is requested only when no cached list exists; FIRSTCACHE reads the response
        // cached under the list URL key in a per-user directory before the network, and the select
        // screen uses the same key.
        if (CollectionUtils.isEmpty(mList)) {
            EasyHttp.get(ScApi.URL_POINT_LIST + userId + "/" + organId)
                    .cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/scpointlist")
                    .cacheMode(CacheMode.FIRSTCACHE)
                    .cacheKey(ScApi.URL_POINT_LIST)
                    .params("sourceSystem", "1")
                    .execute(new SimpleCallBack<PointResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            ToastUtil.show(mContext, e.getMessage());
                        }

                        @Override
                        public void onSuccess(PointResponse pointListResponse) {
                            conversionData(pointListResponse);
                        }
                    });
        }
    }

    /**
     * 转换成索引及拼音搜索的集合
     */
    private void conversionData(PointResponse pointListResponse) {
        if (pointListResponse != null && pointListResponse.getData() != null) {
            List<RegionBean> list = pointListResponse.getData();
            // mList is replaced only when the response carries data; a null response keeps the
            // previous list.
            mList = new ArrayList<>();
            for (RegionBean bean : list) {
                if (bean != null && bean.getPointList() != null) {
                    for (PointBean pointBean : bean.getPointList()) {
                        String spell = SpellUtils.getSpell(pointBean.getPointName());
                        pointBean.setSpell(spell);
                        pointBean.setFirstLetter(SpellUtils.getFirstLetter(pointBean.getSpell()));
                        mList.add(pointBean);
                    }
                }
            }
            //对全部的点位进行排序
            Collections.sort(mList);
        }
        // An empty result only toasts, while a non-empty one becomes the shared cached list used
        // by other screens.
        if (CollectionUtils.isEmpty(mList)) {
            showToast(getString(R.string.sc_tip_no_point_list));
        } else {
            ScUserUtils.getInstance().setPointList(mList);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue closes without a result, so the select screen stays open for another point;
        // finish returns RESULT_OK, which the select screen passes on to its own caller.
        if (id == R.id.tv_write_card_continue) {   //继续其它NFC卡的写卡操作
            finish();
        } else if (id == R.id.tv_write_card_finish) {     //完成
            setResult(RESULT_OK);
            finish();
        }
    }
}
