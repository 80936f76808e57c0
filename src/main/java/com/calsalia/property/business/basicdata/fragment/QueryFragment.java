/*
 * Shows a list of region rows through UpdateCommunityAdapter and syncs CRM reason data from the
 * server when any row's button is pressed. getData empties the list, so the empty view is shown. A
 * successful response replaces the reason and label lists kept in GetReasonDataManager.
 */
package com.calsalia.property.business.basicdata.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.adapter.UpdateCommunityAdapter;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.basicdata.webrequest.BasicDataServer;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class QueryFragment extends QdBaseFragment {

    public final static String TAG = "QueryFragment";

    /**
     * Shared by reference with the adapter; changes here only appear after notifyDataSetChanged.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mList = new ArrayList<>();
    private UpdateCommunityAdapter mAdapter;
    private ListView mLv;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_query;
    }

    @Override
    protected void getData() {
        // This clears the list the adapter reads, so the ListView falls back to its empty view.
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        mLv = (ListView) findViewById(R.id.listView);
        // The row position is ignored: every row's button starts the same CRM reason request.
        mAdapter = new UpdateCommunityAdapter(getActivity(), mList, new UpdateCommunityAdapter.OnUpdateCommunityListener() {
            @Override
            public void onUpdateCommunityClick(int positin) {
                //更新小区数据
                updateCrmReason();
            }
        });
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
        findViewById(R.id.emptyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //listView设置空视图后控制空视图的显示
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    /**
     * 从后台拉取原因数据
     */
    private void updateCrmReason() {
        // Callback order: start shows the dialog; success parses the body and then hides the
        // dialog; failure hides it and toasts the message.
        BasicDataServer.getInstance().getCrmReasonData(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                //请求前的显示
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String url) {
                // Despite its name, the parameter carries the response body, which is parsed as
                // JSON.
                initCrmReasonResponse(url);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    private void initCrmReasonResponse(String url) {
        //解析网络数据，成功后以其替换本地原因数据
        GetReasonInfo reasonInfo = JSON.parseObject(url, GetReasonInfo.class);
        // Data is accepted only for code 0 or 200 with non-null data and reason list; anything
        // else, including unparseable JSON that yields null, shows the failure toast and leaves
        // the stored data untouched.
        if (reasonInfo != null
                && (reasonInfo.getCode() == 0 || reasonInfo.getCode() == 200)
                && reasonInfo.getData() != null && reasonInfo.getData().getReasonList() != null) {
            // Clearing before filling makes the new response replace the stored lists instead of
            // appending duplicates.
            GetReasonDataManager.clearAllData();
            // isLeaf 1 entries are labels, all others reasons, as the reason screens keep them.
            for (GetReasonInfo.DataEntity.ReasonListEntity infoEntity : reasonInfo.getData().getReasonList()) {
                // Null entries in the list are skipped, so neither store receives a null.
                if (infoEntity != null && infoEntity.getIsLeaf() == 1) {
                    GetReasonDataManager.AllLableInfosEntity.add(infoEntity);
                } else if (infoEntity != null) {
                    GetReasonDataManager.AllReasonInfoEntitiy.add(infoEntity);
                }
            }
            showToast("同步数据成功");
        } else {
            showToast(R.string.http_failure);
        }
    }
}
