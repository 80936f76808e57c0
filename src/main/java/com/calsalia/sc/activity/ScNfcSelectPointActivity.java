/*
 * Lists the user's points, filters them by name or QR code, and opens the write-card screen for
 * the point that is tapped. getData always asks the network first (FIRSTREMOTE), using the same
 * cache key and per-user directory as the write-card screen, and shows a progress dialog while
 * loading. conversionData flattens the regions into one list, adds a spell and a first letter to
 * each point, and sorts the list. It then hands the list to the adapter and stores it in
 * ScUserUtils for the write-card screen. Every change to the search box refilters the full list
 * into the adapter, and a RESULT_OK from the write-card screen closes this screen with RESULT_OK
 * as well.
 */
package com.calsalia.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.NfcSelectPointAdapter;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.RegionBean;
import com.calsalia.sc.response.PointResponse;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.IntentUtil;
import com.calsalia.sc.utils.ScUserUtils;
import com.calsalia.sc.utils.SpellUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc 扫描NFC卡 选择点位定位类
 */
public class ScNfcSelectPointActivity extends QdBaseActivity {
    /**
     * Request code for the write-card screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_WRITE_CARD = 0;

    private EditText mSearchKey;
    private ListView mListView;
    private NfcSelectPointAdapter mAdapter;

    /**
     * The full, unfiltered list; it starts empty, so a search before loading finishes shows
     * nothing.
     */
    private List<PointBean> mList;
    private String userId;
    private String organId;

    //特殊字符存放
    public static final String SPECIAL_LETTER = "#";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_nfc_select_point_location);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_select));
        mList = new ArrayList<>();
        userId = ScUserUtils.getInstance().getUserId();
        organId = ScUserUtils.getInstance().getOrganId();
        mAdapter = new NfcSelectPointAdapter(this);
        mListView = findViewById(R.id.lv_select_point);
        mSearchKey = findViewById(R.id.et_search);
    }

    @Override
    protected void getData() {
        EasyHttp.get(ScApi.URL_POINT_LIST + userId + "/" + organId)
                .cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/scpointlist")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(ScApi.URL_POINT_LIST)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<PointResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens at start and is closed in onCompleted.
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.show(mContext, e.getMessage());
                    }

                    @Override
                    public void onSuccess(PointResponse pointListResponse) {
                        conversionData(pointListResponse);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dialogOff();
                    }
                });
    }

    @Override
    protected void setListener() {
        // The adapter is attached here rather than in initView; until data arrives it holds no
        // rows.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // The adapter holds the current filtered list, so the position refers to the
                    // rows the user sees, not to mList.
                    PointBean pointBean = mAdapter.getItem(position);
                    IntentUtil.startNFCBindPointActivity(ScNfcSelectPointActivity.this, pointBean, REQUEST_CODE_WRITE_CARD);
                }
            }
        });
        mSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Clearing the box restores the full list.
                if (TextUtils.isEmpty(key)) {
                    mAdapter.setList(mList);
                } else {
                    compareKey(key);
                }
            }
        });
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only hides the keyboard, since filtering already happens on
                // each text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.hideKeyBoard(ScNfcSelectPointActivity.this, mSearchKey);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result is ignored, for example when "continue" on the write-card screen closes
        // without a result, so the user stays here to pick another point.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_WRITE_CARD:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 对比点位信息
     */
    private void compareKey(String key) {
        // Case-sensitive substring match on the name first, then on the QR code; the else-if adds
        // a point at most once, so key "12" matches a point named "Gate" with code "P-120" through
        // its code.
        List<PointBean> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mList)) {
            for (PointBean bean : mList) {
                if (bean != null) {
                    String pointName = bean.getPointName();
                    String pointQrCode = bean.getPointQrCode();
                    if (!TextUtils.isEmpty(pointName) && pointName.contains(key)) {
                        list.add(bean);
                    } else if (!TextUtils.isEmpty(pointQrCode) && pointQrCode.contains(key)) {
                        list.add(bean);
                    }
                }
            }
        }
        mAdapter.setList(list);
    }

    /**
     * 转换成索引的集合
     */
    private void conversionData(PointResponse pointListResponse) {
        // Unlike the write-card screen's version, a null response leaves both mList and the
        // adapter untouched.
        if (pointListResponse != null && pointListResponse.getData() != null) {
            List<RegionBean> list = pointListResponse.getData();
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
            if (CollectionUtils.isEmpty(mList)) {
                showToast(getString(R.string.sc_tip_no_point_list));
            } else {
                //对全部的点位进行排序
                Collections.sort(mList, new Comparator<PointBean>() {
                    @Override
                    public int compare(PointBean o1, PointBean o2) {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        if (SPECIAL_LETTER.equals(o1.getFirstLetter()) &&
                                !SPECIAL_LETTER.equals(o2.getFirstLetter())) {
                            return 1;
                        } else if (!SPECIAL_LETTER.equals(o1.getFirstLetter()) &&
                                SPECIAL_LETTER.equals(o2.getFirstLetter())) {
                            return -1;
                        } else {
                            return o1.getSpell().compareToIgnoreCase(o2.getSpell());
                        }
                    }
                });
                // The sorted list is both displayed and cached, so the write-card screen can check
                // tag contents against it without another request.
                mAdapter.setList(mList);
                ScUserUtils.getInstance().setPointList(mList);
            }
        }
    }
}
