/*
 * Searches rooms with payments due inside one region, taken from the intent extras together with
 * an optional starting keyword. When the input is empty it shows the locally stored search history
 * as tags; submitting text saves it as a tag and asks LevyFeesGetRoomListDao for page 1. Results
 * come back through the listener callbacks at the end of the class. mCurrentPageNum, isLoadMore
 * and mKeyword are shared between searching, pull-to-refresh and those callbacks. Together they
 * decide whether a returned page replaces the list or is appended to it.
 */
package com.taldabex.paylevyfee.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.adapter.LevyFeesSearchTagAdapter;
import com.taldabex.paylevyfee.adapter.LevyfeesSearchListAdapter;
import com.taldabex.paylevyfee.bean.LevyFeesSearchTagBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.dao.LevyFeesGetRoomListDao;
import com.taldabex.paylevyfee.module.LevyFeesSearchTagDao;
import com.taldabex.paylevyfee.utils.LevyFeesIntentUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费报修-搜索
 */
public class LevyfeesSearchActivity extends QdBaseActivity implements View.OnClickListener, LevyFeesGetRoomListDao.OnLevyFeesGetRoomListListener {
    private Context mContext;

    private EditText mEtSearchInput;
    private ImageView mBtnBack;
    private ImageView mIvSearchClear;
    private TextView mIvSearch;

    //最近搜索栏位
    private LinearLayout mLlLastSearch;
    private TagFlowLayout mTflLabel;
    private ImageView mIvDeleteHistory;

    //房间列表栏位
    private RefreshableListView mRlvRoomListView;
    private LevyfeesSearchListAdapter mLevyfeesSearchListAdapter;

    private LevyFeesGetRoomListDao mLevyFeesGetRoomListDao;
    private LinearLayout mLlResultEmpty;
    /**
     * Last submitted search text; the pull-to-refresh requests reuse it instead of rereading the
     * input box.
     */
    private String mKeyword;
    /**
     * Tag data read from local storage; the tag click listener indexes into it by the clicked
     * position.
     */
    private List<LevyFeesSearchTagBean> historySearchData;
    private LevyFeesSearchTagAdapter historyTagAdapter;//搜索历史tag
    private String mRegionId;
    private String mRegionName;
    /**
     * One-based page number; success overwrites it with the page the server reports, and failure
     * sets it to 0.
     */
    private int mCurrentPageNum = 1;
    private int pageSize = 20;
    /**
     * Tells the success callback whether to append the returned page or treat it as a fresh
     * result.
     */
    private boolean isLoadMore = false;//是否为加载更多数据

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.levyfees_activity_search);
        if (getIntent() != null) {
           mRegionId = getIntent().getStringExtra("levyRegionId");
           mRegionName = getIntent().getStringExtra("levyRegionName");
           mKeyword = getIntent().getStringExtra("levySearchKey");
        }
        mContext = this;
        mLevyFeesGetRoomListDao = new LevyFeesGetRoomListDao(mContext);
        // This activity is the DAO's listener, so every query ends in OnLevyFeesGetRoomListSuccess
        // or OnLevyFeesGetRoomListFail.
        mLevyFeesGetRoomListDao.setOnLevyFeesGetRoomListListener(this);

        // 本地存储的搜索历史tag
        historySearchData = LevyFeesSearchTagDao.getHistoryData();
        // The null check keeps historySearchData usable in the tag click and delete-history paths.
        if (null == historySearchData){
            historySearchData = new ArrayList<LevyFeesSearchTagBean>();
        }

        historyTagAdapter = new LevyFeesSearchTagAdapter();
        mLevyfeesSearchListAdapter = new LevyfeesSearchListAdapter(mContext);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.tv_back_title);
        mIvSearchClear = findViewById(R.id.iv_search_clearBtn);
        mEtSearchInput = findViewById(R.id.et_searchEdit);
        mIvSearch = findViewById(R.id.tv_search);

        //最近搜索标签
        mIvDeleteHistory = findViewById(R.id.iv_delete_history);

        mEtSearchInput.setText(mKeyword);
        if (!TextUtils.isEmpty(mKeyword) && mKeyword.length() > 0) {
            mIvSearchClear.setVisibility(View.VISIBLE);
        }

        mLlLastSearch = findViewById(R.id.ll_last_search);
        mTflLabel = findViewById(R.id.tfl_label);

        // 展示列表
        mRlvRoomListView = findViewById(R.id.rlv_material);
        // 暂无搜索历史
        mLlResultEmpty = findViewById(R.id.ll_result_empty);

        setView();

        // 初始化列表
        if (!TextUtils.isEmpty(mKeyword)) {
            searchUrgedPayRooms();
        } else {
            mEtSearchInput.setText("");
            withOutKeyWord(false);
        }
    }

    private void setView() {
        //弹出软键盘
        KeyBoardUtil.showSoftInputFromWindow(LevyfeesSearchActivity.this, mEtSearchInput);
        mTflLabel.setAdapter(historyTagAdapter);

        mTflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (!CollectionUtils.isEmpty(historySearchData)){
                    // Guards against a tag position past the current history list.
                    if (position < historySearchData.size()) {
                        final LevyFeesSearchTagBean tagData = historySearchData.get(position);
                        if (tagData != null && !TextUtils.isEmpty(tagData.getName())){
                            // The tag text goes into the input box first, because
                            // searchUrgedPayRooms reads its keyword from there.
                            mEtSearchInput.setText(tagData.getName());
                            // Puts the cursor after the inserted tag text.
                            mEtSearchInput.setSelection(tagData.getName().length());
                            searchUrgedPayRooms();
                        }
                    }
                }
                return false;
            }
        });
        mRlvRoomListView.setEmptyView(mLlResultEmpty);
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        mRlvRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRlvRoomListView.getRefreshableView().setDivider(null);
        mRlvRoomListView.setAdapter(mLevyfeesSearchListAdapter);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        mIvDeleteHistory.setOnClickListener(this);

        mEtSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) { // 搜索框内容为空 按钮设为不可搜索
                    // Emptying the box disables the search button and brings back the history
                    // view.
                    withOutKeyWord(true);
                } else {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                    // Any text re-enables the search button and shows the clear icon.
                    mIvSearch.setTextColor(mContext.getResources().getColor(R.color.c2));
                    mIvSearch.setEnabled(true);
                }
            }
        });

        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same search as the button and consumes the
                // event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUrgedPayRooms();
                    return true;
                }
                return false;
            }
        });

        mRlvRoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one before the adapter lookup, so list
                // row 1 maps to adapter item 0.
                LevyfeesListBean.UrgedPayRoomVos urgedPayRoomVo = (LevyfeesListBean.UrgedPayRoomVos) mLevyfeesSearchListAdapter.getItem(position - 1);
                LevyFeesIntentUtils.startBillList(mContext, urgedPayRoomVo, mRegionId, mRegionName);
            }
        });

        mRlvRoomListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1 in replace mode, using the last submitted
                // keyword.
                mCurrentPageNum = 1;
                isLoadMore = false;
                mRlvRoomListView.onRefreshComplete();

                mLevyFeesGetRoomListDao.queryRoomListBySearch(mRegionId, mKeyword, 0,
                        mCurrentPageNum, pageSize, "searchpage");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page in append mode; for example, after page 1 it
                // requests page 2 with pageSize 20.
                mCurrentPageNum++;
                isLoadMore = true;
                mRlvRoomListView.onRefreshComplete();

                mLevyFeesGetRoomListDao.queryRoomListBySearch(mRegionId, mKeyword, 0,
                        mCurrentPageNum, pageSize, "searchpage");
            }
        });
    }

    /**
     *  搜索框内容为空
     */
    private void withOutKeyWord(boolean hasClick) {
        // Both callers first empty the box, so the clear icon is hidden and the search button is
        // greyed and disabled.
        mIvSearchClear.setVisibility(View.INVISIBLE);
        mIvSearch.setTextColor(mContext.getResources().getColor(R.color.levyfees_c_DBDBDB));
        mIvSearch.setEnabled(false);

        // History is reloaded from storage each time, so tags saved by earlier searches appear
        // here.
        historySearchData = LevyFeesSearchTagDao.getHistoryData();
        // Shows the tag panel when history exists, or the empty layout when it does not; the
        // result list is hidden in both cases.
        if (!CollectionUtils.isEmpty(historySearchData)) { // 有搜索历史
            mLlLastSearch.setVisibility(View.VISIBLE);
            mRlvRoomListView.setVisibility(View.GONE);
            mLlResultEmpty.setVisibility(View.GONE);

            historyTagAdapter.setTagDatas(historySearchData);
            historyTagAdapter.notifyDataChanged();

        } else { // 无搜索历史
            mLlLastSearch.setVisibility(View.GONE);
            mRlvRoomListView.setVisibility(View.GONE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back_title) {
            finish();
        } else if (id == R.id.tv_search) { // 点击"搜索"按钮
            // An empty box only shows a tip toast; no request is sent.
            if (TextUtils.isEmpty(mEtSearchInput.getText().toString())) {
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.levyfees_search_tips));
                return;
            }
            searchUrgedPayRooms();
        } else if (id == R.id.iv_search_clearBtn) { // 搜索框内容清空
            mEtSearchInput.setText("");
            withOutKeyWord(false);
        } else if (id == R.id.iv_delete_history) { // 点击清空历史按钮
            // Deletes the stored history and the in-memory copy, then refreshes the tag adapter so
            // the tags disappear.
            if (historySearchData != null && !CollectionUtils.isEmpty(historySearchData)) {
                LevyFeesSearchTagDao.deleteHistoryData();
                historySearchData.clear();
                historyTagAdapter.notifyDataChanged();
                mLlResultEmpty.setVisibility(View.GONE);
                mLlLastSearch.setVisibility(View.GONE);
                mRlvRoomListView.setVisibility(View.VISIBLE);
            } else {
                showToast("没有搜索历史记录，不需要删除");
            }
        }
    }

    private void searchUrgedPayRooms() {
        String keyString = mEtSearchInput.getText().toString();
        // Empty input is ignored, so mKeyword keeps its previous value.
        if (TextUtils.isEmpty(keyString)) {
            return;
        }
        mKeyword = keyString;

        KeyBoardUtil.hideKeyBoard(mContext, mEtSearchInput); // 收起键盘

        // Every submitted keyword is stored as a history tag before the request goes out.
        LevyFeesSearchTagBean tagData = new LevyFeesSearchTagBean();
        tagData.setName(keyString);
        LevyFeesSearchTagDao.saveMaterialTag(tagData);

        // 正式搜索
        dialogOn();
        // A new search always starts from page 1 in replace mode.
        isLoadMore = false;
        mCurrentPageNum = 1;

        mLevyFeesGetRoomListDao.queryRoomListBySearch(mRegionId, mKeyword, 0,
                        mCurrentPageNum, pageSize, "searchpage");
    }

    @Override
    public void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> list, String total, int pageNum) {
        dialogOff();
        mRlvRoomListView.onRefreshComplete();
        // Paging follows the page number in the response rather than the one requested.
        mCurrentPageNum = pageNum;
        // A non-empty first page replaces the list and switches from history to results.
        if (mCurrentPageNum == 1 && !CollectionUtils.isEmpty(list)) {
            mLlLastSearch.setVisibility(View.GONE);
            mLlResultEmpty.setVisibility(View.GONE);
            mRlvRoomListView.setVisibility(View.VISIBLE);
            mLevyfeesSearchListAdapter.setList(list);
        } else {
            // An empty first page, or any later page, lands here: in load-more mode the page is
            // appended, even if it is empty.
            if (isLoadMore){
                mLevyfeesSearchListAdapter.addMoreData(list);
            } else {
                // Otherwise the old results are cleared and the empty layout is shown in their
                // place.
                mLevyfeesSearchListAdapter.clearAll();
                mLlLastSearch.setVisibility(View.GONE);
                mRlvRoomListView.setVisibility(View.VISIBLE);
                mLlResultEmpty.setVisibility(View.VISIBLE);
                mRlvRoomListView.setEmptyView(mLlResultEmpty);
            }
        }
        KeyBoardUtil.hideSoftInputFromWindow(LevyfeesSearchActivity.this); // 收起键盘
    }

    @Override
    public void OnLevyFeesGetRoomListFail(String errorMsg, String errorCode) {
        dialogOff();
        showToast(errorMsg);
        // A failure drops all shown results and shows the empty layout, whichever page was
        // requested.
        mLevyfeesSearchListAdapter.clearAll();
        // The list is now empty, so the next pull-up starts again from page 1.
        mCurrentPageNum = 0;
        mLlLastSearch.setVisibility(View.GONE);
        mRlvRoomListView.setVisibility(View.VISIBLE);
        mLlResultEmpty.setVisibility(View.VISIBLE);
        mRlvRoomListView.setEmptyView(mLlResultEmpty);
        KeyBoardUtil.hideSoftInputFromWindow(LevyfeesSearchActivity.this); // 收起键盘
    }
}
