/*
 * Shows saved search keywords read from QualitySearchKeyDao and reports a tapped keyword to the
 * host through OnHistoryItemClickListener. getData drops entries judged older than one week before
 * display, while onHiddenChanged reloads every saved entry each time the fragment becomes visible
 * again. lstHistory is the list the adapter shows and the click handler indexes, and lstAllHistory
 * holds the loaded entries. The delete icon wipes the stored history and both lists.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualitySearchHistoryAdapter;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;
import com.calsalia.quality.newquality.dao.QualitySearchKeyDao;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:搜索历史
 */

public class QualitySearchHistoryFragment extends QdBaseFragment implements View.OnClickListener {


    private LinearLayout mLlSearchHistoryHeader;
    private ImageView mIvDeleteHistory;
    private ListView mListView;
    private QualitySearchHistoryAdapter mAdapter;
    /**
     * Set by the host through setOnItemClick; while it is null, taps do nothing.
     */
    private OnHistoryItemClickListener listener;

    SearchKeyListBean data;
    SearchKeyListBean.SearchKeyBean historySearchKeywordBean;
    /**
     * Replaced in getData by the list the loaded SearchKeyListBean returns, so the one-week
     * removal edits that same list object.
     */
    private List<SearchKeyListBean.SearchKeyBean> lstAllHistory;
    /**
     * Collects expired entries during the loop so the list is not shrunk while its indices are
     * being walked.
     */
    private List<SearchKeyListBean.SearchKeyBean> lstremoveHistory;
    /**
     * The list handed to the adapter; it is filled and cleared in place so the adapter keeps
     * seeing the current rows.
     */
    private List<SearchKeyListBean.SearchKeyBean> lstHistory;

    public static QualitySearchHistoryFragment newInstance() {
        QualitySearchHistoryFragment fragment = new QualitySearchHistoryFragment();
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_task_search_history_fragment;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
            historySearchKeywordBean = new SearchKeyListBean.SearchKeyBean();
            lstAllHistory = new ArrayList<>();
            lstremoveHistory = new ArrayList<>();
            lstHistory = new ArrayList<>();
    }

    @Override
    protected void initView() {
        mLlSearchHistoryHeader = (LinearLayout) findViewById(R.id.ll_search_history_header);
        mIvDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setEmptyView(findViewById(R.id.emptyView));//默认布局

    }

    @Override
    protected void setListener() {
        mIvDeleteHistory.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index lstHistory directly, in the order the adapter shows.
                SearchKeyListBean.SearchKeyBean bean = lstHistory.get(position);
                if (bean != null) {
                    if (listener != null) {
                        listener.onItemClick(bean.getKey());
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {

        data = QualitySearchKeyDao.getData();

        // With no stored data no adapter is set, so the empty view is what shows.
        if (data != null) {
            lstAllHistory = data.getSearchKeyBeans();
            // Each entry's saveTime is checked with TimeUtils.judgeMoreThanOneWeek and removal
            // waits until after the loop; with 5 entries of which 2 are expired, lstHistory
            // receives the other 3.
            for (int i = 0; i < lstAllHistory.size(); i++) {
                //如果距离今天超过一周，就删掉
                if (TimeUtils.judgeMoreThanOneWeek(lstAllHistory.get(i).getSaveTime())){
                    lstremoveHistory.add(lstAllHistory.get(i));
                }
            }
            lstAllHistory.removeAll(lstremoveHistory);
            lstHistory.addAll(lstAllHistory);
            mAdapter = new QualitySearchHistoryAdapter(mContext, lstHistory);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            data = QualitySearchKeyDao.getData();
            // Reloads every saved key with no one-week filter, creating the adapter if getData
            // did not.
            if(data !=null){
                lstHistory.clear();
                lstHistory.addAll(data.getSearchKeyBeans());
                if (mAdapter == null) {
                    mAdapter = new QualitySearchHistoryAdapter(mContext, lstHistory);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_history) {
            if (lstAllHistory != null && lstHistory != null) {
                // Clears the store first, then both in-memory lists, and refreshes the adapter so
                // the rows disappear at once.
                QualitySearchKeyDao.deleteData();
                lstHistory.clear();
                lstAllHistory.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * The host registers here the callback that receives the tapped keyword.
     */
    public void setOnItemClick(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(String keyword);
    }
}
