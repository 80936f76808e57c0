/*
 * Lists top-level reason types as a multi-choice filter and records the chosen ones in the static
 * JobScreenActivity.mReasonListInfo. getData takes the reasons from
 * GetReasonDataManager.AllReasonInfoEntitiy when it is filled, otherwise from the offline string
 * in ResonDao, otherwise from GetReasonService. Each source that parses successfully ends in
 * initListData, which rebuilds mList and reapplies earlier choices through saveData. callBackPos
 * toggles a row, and an INIT_BTN event clears every choice. In mList, isSelect() true marks a row
 * that is not chosen and false one that is.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo.DataEntity.ReasonListEntity;
import com.calsalia.property.business.getreasonlist.webrequest.GetReasonService;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.ReasonAdapter;
import com.calsalia.property.cache.dao.ResonDao;
import com.calsalia.property.crm.service.GetallreasonRequest;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class ReasonFragment extends QdBaseFragment implements ReasonAdapter.CallBackPosition {

    private static final String TAG = "ReasonFragment";

    private ListView mListView;
    private LinearLayout mLinearSearch;
    private ReasonAdapter mAdapter;

    private List<GetReasonInfo.DataEntity.ReasonListEntity> mList = new ArrayList<>();
    private GetReasonInfo mGetSeason2Info;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
    }

    @Override
    protected void initView() {
        mLinearSearch = (LinearLayout) findViewById(R.id.ll_back_community);
        if (mLinearSearch != null) {
            mLinearSearch.setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.fragment_screen_list);
        mAdapter = new ReasonAdapter(mContext, mList, this);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void getData() {
        // The shared list is used first; the offline cache, then the network, are tried only when
        // it is null or empty.
        if (GetReasonDataManager.AllReasonInfoEntitiy == null || GetReasonDataManager.AllReasonInfoEntitiy.isEmpty()) {
            //群建埋点的统计
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_REASONTLABLE, "筛选-获取原因类别", ReportBusinessType.CRM.name());
            //处理缓存数据
            String offfResonDao = ResonDao.getOfflineResonDataBean();
            Log.d("reasondebug","ReasonFragment==offfResonDao==="+offfResonDao);
            // Only an empty offline string triggers a network request; a non-empty one is parsed
            // directly in the else branch.
            if (TextUtils.isEmpty(offfResonDao)) {
                GetReasonService.getInstance().getReasonData(new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        dialogOff();
                        Log.d("reasondebug","ReasonFragment==onSuccessCallBack==="+result);
                        // Both times are saved before parsing, so they are recorded even if the
                        // response later fails the code check.
                        GetallreasonRequest.saveUpdateTime(String.valueOf(TimeUtils.getTimeTamp()));
                        GetallreasonRequest.saveReasonDataSuccessTime();
                        initUrlData(result);
                    }


                    @Override
                    public void onCacheCallBack(String result) {
                        super.onCacheCallBack(result);
                        Log.d("reasondebug","ReasonFragment==onCacheCallBack==="+result);
                        dialogOff();
                        initUrlData(result);
                    }

                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                });
            } else {
                initUrlData(offfResonDao);
            }
        }else {
            initListData();
        }
    }

    private void initListData(){
        mList.clear();
        ReasonListEntity reason;
        for (int i = 0; i < GetReasonDataManager.AllReasonInfoEntitiy.size(); i++) {
            reason = GetReasonDataManager.AllReasonInfoEntitiy.get(i);
            // Only entries with an empty parent id become rows; child reasons stay in the shared
            // list but are not shown.
            if (TextUtils.isEmpty(reason.getParentId())) {
                mList.add(reason);
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            // Every row starts as true, meaning not chosen, before saveData marks the stored ones
            // false.
            mList.get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
        saveData();
    }



    private void saveData() {
        if (JobScreenActivity.mReasonListInfo.size() == 0) {
            return;
        } else {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < JobScreenActivity.mReasonListInfo.size(); j++) {
                    // Matching by woTypeId lets stored entries that are different objects from the
                    // current rows, such as ones kept from a list parsed earlier, still be
                    // recognised. Example: with stored type ids A and C, rows A and C become false
                    // and row B stays true.
                    if (mList.get(i).getWoTypeId().equals(JobScreenActivity.mReasonListInfo.get(j).getWoTypeId())) {
                        mList.get(i).setSelect(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initUrlData(String response) {

        mGetSeason2Info = JSON.parseObject(response, GetReasonInfo.class);
        if (mGetSeason2Info == null) {
            showToast(R.string.http_failure);
            return;
        } else if (mGetSeason2Info.getCode() != 0) {
            showToast(R.string.http_failure);
            return;
        } else {
            // A missing or empty reason list returns without a toast and leaves mList unchanged.
            if (mGetSeason2Info.getData() == null || mGetSeason2Info.getData().getReasonList().isEmpty()) {
                return;
            }
            // Replaces the shared list with a fresh copy, so later getData calls read it instead
            // of the offline cache or the network.
            GetReasonDataManager.AllReasonInfoEntitiy = new ArrayList<ReasonListEntity>();
            GetReasonDataManager.AllReasonInfoEntitiy.addAll(mGetSeason2Info.getData().getReasonList());
            if (GetReasonDataManager.AllReasonInfoEntitiy == null || GetReasonDataManager.AllReasonInfoEntitiy.isEmpty()) {
                return;
            }
        }
        initListData();
    }

    @Override
    public void callBackPos(int pos) {
        GetReasonInfo.DataEntity.ReasonListEntity reason = mList.get(pos);
        // Example: tapping a row whose isSelect() is true adds it to mReasonListInfo and flips it
        // to false; tapping again removes it through List.remove(Object), which matches by equals,
        // and flips it back to true.
        if (reason.isSelect() == true) {
            JobScreenActivity.mReasonListInfo.add(reason);
        } else {
            JobScreenActivity.mReasonListInfo.remove(reason);
        }
        // The flip comes after the list update, because the branch above reads the old value.
        mList.get(pos).setSelect(!mList.get(pos).isSelect());
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case INIT_BTN:
                for (int i = 0; i < mList.size(); i++) {
                    // Resetting to true matches the not-chosen state that initListData sets, and
                    // clearing the static list keeps saveData from reapplying old choices.
                    mList.get(i).setSelect(true);
                }
                JobScreenActivity.mReasonListInfo.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        // Calls GetReasonDataManager.resetData before the base teardown; which source getData uses
        // next depends on whether AllReasonInfoEntitiy is null or empty.
        GetReasonDataManager.resetData();
        super.onDestroy();
    }

    /**
     * No listener is set here; choices are handled in callBackPos, which ReasonAdapter receives
     * through its constructor in initView.
     */
    @Override
    protected void setListener() {

    }
}
