/*
 * Shows the problem types of the user's organisation and returns the tapped one to the caller with
 * RESULT_OK. getData loads the list through EasyHttp into the adapter, and a row tap puts the
 * chosen bean under "problemType" before finishing. The list is cached per user under a fixed key.
 */
package com.calsalia.sc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.ScSelectProblemTypeAdapter;
import com.calsalia.sc.bean.ProblemTypeBean;
import com.calsalia.sc.response.ProblemTypeResponse;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.ScUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 *  选择问题类型界面
 */
public class ScSelectProblemTypeActivity extends QdBaseActivity {

    private ListView mLvProblemType;
    ScSelectProblemTypeAdapter mAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_select_problem);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_select_problem_tag));
        mAdapter = new ScSelectProblemTypeAdapter(this);
        mLvProblemType = (ListView) findViewById(R.id.lv_problem_type);
        mLvProblemType.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        getProblemTypeList();
    }

    @Override
    protected void setListener() {
        mLvProblemType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item is null are ignored, and the screen then stays open.
                if(mAdapter != null){
                    ProblemTypeBean typeBean = mAdapter.getItem(position);
                    if(typeBean != null){
                        Intent intent = new Intent();
                        intent.putExtra("problemType",typeBean);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    private void getProblemTypeList() {
        String organId = ScUserUtils.getInstance().getOrganId();
        // The URL ends with the organisation id, but the cache key is only the base URL. Different
        // organisations therefore share one cache entry inside the per-user directory.
        EasyHttp.get(ScApi.URL_PROBLEM_TYPE+organId)
                .cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/scproblemtype")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey(ScApi.URL_PROBLEM_TYPE)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<CacheResult<ProblemTypeResponse>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The message is shown only when the exception itself is not null; the
                        // dialog is closed either way.
                        if (e != null)
                            ToastUtil.show(mContext, e.getMessage());
                        dialogOff();
                    }

                    @Override
                    public void onSuccess(CacheResult<ProblemTypeResponse> response) {
                        ProblemTypeResponse data = response.data;
                        // Null response data leaves the current list as it is.
                        if (data != null){
                            mAdapter.setList(data.getData());
                        }
                        dialogOff();
                    }
                });
    }

}
