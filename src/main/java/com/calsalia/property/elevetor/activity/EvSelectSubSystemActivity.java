/*
 * Lists lift subsystems, taken from the local cache when present and otherwise from the network,
 * and opens the failure-phenomenon picker for the tapped subsystem. With the "isFromFm" extra set,
 * it first logs in with the "userId" extra and stores the returned user before loading the list.
 * The picker posts EV_SELECT_SUB_SYSTEM when a failure is confirmed, and this screen finishes on
 * that event, so one confirmation closes both screens.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvSelectSubSystemAdapter;
import com.calsalia.property.elevetor.bean.EvLoginEntity;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.calsalia.property.elevetor.constant.ElevCacheConstant;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvLoginRequest;
import com.calsalia.property.elevetor.webrequest.EvSubSystemService;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * function:选择子系统
 */
public class EvSelectSubSystemActivity extends QdBaseActivity {

    public static final String TAG = EvSelectSubSystemActivity.class.getSimpleName();
    private EvSelectSubSystemAdapter mAdapter;
    private ListView mListView;
    private List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity> mList;
    private boolean isFromFm;
    private String userId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_sub_system);
        isFromFm = getIntent().getBooleanExtra("isFromFm", false);
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initView() {
        initTitleView("选择子系统");
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new EvSelectSubSystemAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The picker's getIntent returns null when the subsystem has no failures, and then nothing
        // is started; isFromFm is forwarded so the picker posts plain values instead of the
        // entity.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = EvSelectFaultPhenomenaActivity.getIntent(this, mList.get(position));
            if (isFromFm && intent != null) {
                intent.putExtra("isFromFm", isFromFm);
            }
            if (intent != null) {
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null) {
            return;
        }
        switch (action.getType()) {

            // Posted by the failure picker after a choice, so this list closes together with it.
            case EV_SELECT_SUB_SYSTEM:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // The FM path must log in before loading, because getContent is only called after the user
        // has been saved.
        if (isFromFm) {
            loginElev();
        } else {
            getContent();
        }
    }

    private void getContent() {
        // Non-empty cached text is parsed directly with no request and no progress dialog; only an
        // empty cache triggers the network call.
        String cacheData = DaoUtils.getCacheData(ElevCacheConstant.URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE, ElevCacheConstant.EvSubSystemName);
        if (TextUtils.isEmpty(cacheData)) {
            EvSubSystemService.getInstance().getSubSystemData(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    initSubSystemResponse(result);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException ex, String content) {
                    dialogOff();
                    showToast(content);
                }
            });
        } else {
            initSubSystemResponse(cacheData);
        }

    }

    private void initSubSystemResponse(String response) {
        EvSubSystemAndFailureCauseBean bean = JSON.parseObject(response, EvSubSystemAndFailureCauseBean.class);
        // Invalid or incomplete data returns silently and leaves the list as it was, so only the
        // empty view is shown.
        if (bean == null || bean.code != 0 || bean.data == null || bean.data.liftSubSystemDtoList == null) {
            return;
        }
        mList.clear();
        mList.addAll(bean.data.liftSubSystemDtoList);
        mAdapter.notifyDataSetChanged();
    }

    private void loginElev() {
        EvLoginRequest loginRequest = new EvLoginRequest();
        loginRequest.login(userId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                EvLoginEntity loginEntity = JSON.parseObject(result, EvLoginEntity.class);
                // A reply without data stops here without a toast, and the subsystem list is never
                // loaded.
                if (loginEntity == null || loginEntity.data == null) {
                    return;
                }
                Object jsonResult = loginEntity.data;
                // The login data is serialized back to JSON text because ElevUserUtils stores the
                // user as a string.
                String userStr = JSON.toJSONString(jsonResult);
                ElevUserUtils.saveElevUserBean(userStr);
                getContent();
            }

            @Override
            public void onFailureCallBack(HttpException ex, String content) {
                // A failed login only shows the message; the list stays empty.
                ToastUtil.show(getBaseContext(), content);
            }
        });
    }

}
