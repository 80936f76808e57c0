/*
 * Scans a QR code to find the patrol point whose NFC card should be bound, or lets the user pick a
 * point by hand. getData fetches points only when ScUserUtils holds none, flattening regions into
 * one sorted list that it stores back. Each onResume checks the camera permission and then
 * installs a new CaptureFragment; a scan matching a point's QR code opens the bind screen, while
 * an empty or unmatched scan resumes the preview. A RESULT_OK from either child screen, or a
 * QRCODE_DIALOG_CALLBACK event, finishes this activity.
 */
package com.calsalia.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.RegionBean;
import com.calsalia.sc.response.PointResponse;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.IntentUtil;
import com.calsalia.sc.utils.ScUserUtils;
import com.calsalia.sc.utils.SpellUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @des nfc扫码页面
 */
public class ScNfcQrCodeActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the bind screen and the manual point picker; both finish this screen when
     * they return RESULT_OK.
     */
    private static final int REQUEST_CODE_WRITE_CARD = 0;
    private static final int REQUEST_CODE_SELECT_POINT = 1;

    private CaptureFragment mCaptureNewFragment;
    private boolean mFlashLightState;

    private TextView mTextSelectPoint;
    /**
     * Last scanned text; notifyQrCode clears it before the preview resumes.
     */
    private String mQrCodeResult;
    private String userId;
    private String organId;//项目id
    /**
     * Points searched by getMatchedPoint; starts as the list held by ScUserUtils and is replaced
     * by conversionData after a fetch.
     */
    private List<PointBean> mList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_nfc_qrcode);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_scan_qr_code));
        userId = ScUserUtils.getInstance().getUserId();
        organId = ScUserUtils.getInstance().getOrganId();
        mList = ScUserUtils.getInstance().getPointList();
        mTextSelectPoint = (TextView) findViewById(R.id.nfc_qrcode_tv_select_point);
    }

    @Override
    protected void setListener() {
        setHeaderRightImgAndListener(R.mipmap.sc_iv_flash_light_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashLight();
            }
        });
        mTextSelectPoint.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The request is skipped when points are already held; it runs in cache-first mode against
        // the user's scpointlist cache directory.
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
                        public void onSuccess(PointResponse response) {
                            conversionData(response);
                        }

                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nfc_qrcode_tv_select_point:
                IntentUtil.startNFCSelectPointActivity(this, REQUEST_CODE_SELECT_POINT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the scanner open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_WRITE_CARD:
                finish();
                break;
            case REQUEST_CODE_SELECT_POINT:
                finish();
                break;
        }
    }

    /**
     * 处理巡视点数据转换
     */
    private void conversionData(PointResponse pointResponse) {
        if (pointResponse != null && pointResponse.getData() != null) {
            List<RegionBean> data = pointResponse.getData();
            // A fresh list is built rather than appending to the held one, so a refetch does not
            // duplicate points.
            mList = new ArrayList<>();
            for (RegionBean regionBean : data) {
                // Regions that are null or have no point list are skipped instead of breaking the
                // loop.
                if (regionBean == null || regionBean.getPointList() == null) continue;
                List<PointBean> pointList = regionBean.getPointList();
                for (PointBean pointBean : pointList) {
                    // Spell and first letter are filled in before Collections.sort, which orders
                    // the list by PointBean's natural ordering.
                    pointBean.setSpell(SpellUtils.getSpell(pointBean.getPointName()));
                    pointBean.setFirstLetter(SpellUtils.getFirstLetter(pointBean.getSpell()));
                    mList.add(pointBean);
                }
            }
            Collections.sort(mList);
        }
        // Also reached when the response or its data is null, so a missing list shows the no-point
        // tip and nothing is stored.
        if (CollectionUtils.isEmpty(mList)) {
            ToastUtil.show(this, getString(R.string.sc_tip_no_point_list));
        } else {
            ScUserUtils.getInstance().setPointList(mList);
        }
    }

    /**
     * 打开和关闭闪光灯
     */
    private void flashLight() {
        // Does nothing until setContent has created the fragment, that is, before camera
        // permission is granted.
        if (mCaptureNewFragment != null) {
            mCaptureNewFragment.flaseLight();
            mFlashLightState = !mFlashLightState;
        }
    }

    private void setContent() {
        // Called on each permitted resume, so every return to this screen replaces the scanner in
        // container_qrcode with a fresh CaptureFragment.
        mCaptureNewFragment = new CaptureFragment();
        // 设置扫码结果回调
        mCaptureNewFragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {

            @Override
            public void getScanCodeResult(String str, long time, String imgAddr) {
                mQrCodeResult = str;
                // An empty scan is ignored and scanning resumes.
                if (TextUtils.isEmpty(mQrCodeResult)) {
                    notifyQrCode();
                    return;
                }
                // A null match, for an empty list or an unknown code, has already shown its tip
                // inside getMatchedPoint; here the preview just resumes.
                PointBean pointBean = getMatchedPoint(mQrCodeResult);
                if (pointBean != null) {
                    IntentUtil.startNFCBindPointActivity(ScNfcQrCodeActivity.this, pointBean, REQUEST_CODE_WRITE_CARD);
                } else {
                    notifyQrCode();
                }
            }

        });
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container_qrcode, mCaptureNewFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    /**
     * 匹配扫描结果
     *
     * @param qrCodeResult 扫描结果
     */
    private PointBean getMatchedPoint(String qrCodeResult) {
        if (CollectionUtils.isEmpty(mList)) {
            ToastUtil.show(this, getString(R.string.sc_tip_no_point_list));
            return null;
        }
        PointBean result = null;
        // Exact string match on pointQrCode; if several points share a code, the first in sorted
        // order wins.
        for (PointBean pointBean : mList) {
            if (qrCodeResult.equals(pointBean.getPointQrCode())) {
                result = pointBean;
                break;
            }
        }
        if (result == null) {
            ToastUtil.show(this, getString(R.string.sc_tip_no_point_not_match));
        }
        return result;
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QRCODE_DIALOG_CALLBACK:
                dialogOff();
                finish();
                break;
        }
    }

    /**
     * 发通知二维码重新扫描
     */
    private void notifyQrCode() {
        // Posted through mHandler; it clears the result and resumes the preview so the next code
        // can be read.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mQrCodeResult = null;
                if (mCaptureNewFragment != null) {
                    mCaptureNewFragment.continuePreview();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked on every resume, and the scanner is only built once it is granted.
        MaterialPermissions.checkDangerousPermissions(ScNfcQrCodeActivity.this, android.Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                setContent();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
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
