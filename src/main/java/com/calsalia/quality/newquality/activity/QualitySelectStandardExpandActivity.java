/*
 * Shows a two-level expandable list of quality standards and returns the user's pick to the
 * calling screen. The list comes from the launching Intent under "data", or is fetched by task id
 * when that list is empty. Tapping a second-level item with no children returns it as "dataBean".
 * Tapping one that has children opens the focus-point picker, and that picker's OK result is
 * passed straight back to this screen's caller. Pressing the keyboard's search key builds a
 * filtered copy of the groups in searchQualityItemTreeVoList. While that field is non-null the
 * adapter shows the copy; clear and cancel set it back to null and restore the full list.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualitySelectStandardExpandAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建问题 - 选择标准 - 展开模式
 */
public class QualitySelectStandardExpandActivity extends QdBaseActivity {

    private EditText mSearch;
    private ImageView mClear;
    private TextView mCancel;
    private ExpandableListView mExpandableListView;
    private TextView mNoData;

    private QualitySelectStandardExpandAdapter mAdapter;

    private final static int REQUEST_CODE_SELECT_FOCUS = 1000; //跳转选择关注点页面

    /**
     * Full group list, taken from the Intent or from the parsed response; getSearchResult filters
     * it, and each group's child list is read there without a null check.
     */
    private List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> qualityItemTreeVoList;
    /**
     * Filtered copy of the groups; null means no search is active. Its groups are new objects, but
     * the children in them are the same objects as in the full list.
     */
    private List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> searchQualityItemTreeVoList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quality_select_standard_expand);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.qm_select_standard));

        mExpandableListView = findViewById(R.id.expandable_listview);
        mSearch = findViewById(R.id.et_search);
        mClear = findViewById(R.id.iv_clear);
        mCancel = findViewById(R.id.tv_cancle);
        mNoData = findViewById(R.id.tv_no_search_result);
    }

    @Override
    protected void setListener() {

        //二级条目点击事件
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child is looked up by position in the list the adapter is currently showing.
                List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> shownList = searchQualityItemTreeVoList != null ? searchQualityItemTreeVoList : qualityItemTreeVoList;
                // Positions come from the adapter, so they index whichever list is shown. For
                // example, if a search keeps only the third group, groupPosition 0 maps to that
                // group in the filtered list.
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean clickedData = shownList.get(groupPosition).getChildList().get(childPosition);
                // A child with no children of its own is a final choice and is returned at once.
                if(CollectionUtils.isEmpty(clickedData.getChildList())){
                    Intent intent = new Intent();
                    intent.putExtra("dataBean",clickedData);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    //跳转到选择关注点
                    IntentUtil.startQualitySelectFocusActivity(QualitySelectStandardExpandActivity.this, clickedData, REQUEST_CODE_SELECT_FOCUS);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

        //搜索框输入监听
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //有输入时显示清除按钮
                if(s.length() > 0){
                    // Typing only toggles the clear button; filtering runs only when the
                    // keyboard's search action fires.
                    mClear.setVisibility(View.VISIBLE);
                }else {
                    mClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //清除按钮
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空搜索框
                mSearch.setText("");
                //搜索列表数据消失
                mExpandableListView.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);

                // Resetting to null makes child clicks look up positions in the full list again.
                searchQualityItemTreeVoList = null;
                if(mAdapter != null){
                    mAdapter.setList(qualityItemTreeVoList);

                    //合并所有二级标题
                    collapsAll();
                }
            }
        });

        //监听键盘点击
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the search action, and only once an adapter exists. True is
                // returned for every action, so other actions are consumed without effect.
                if(actionId== EditorInfo.IME_ACTION_SEARCH&&mAdapter!= null){
                    //隐藏键盘
                    KeyBoardUtil.hideKeyBoard(mContext, mSearch);
                    //搜索
                    String searchStr = mSearch.getText().toString().trim();
                    if(!TextUtils.isEmpty(searchStr)){
                        getSearchResult(searchStr);
                    }else {
                        //搜索列表数据消失
                        mExpandableListView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);

                        searchQualityItemTreeVoList = null;
                        mAdapter.setList(qualityItemTreeVoList);

                        //合并所有组
                        collapsAll();
                    }
                }
                return true;
            }
        });

        //取消按钮
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空搜索框
                mSearch.setText("");
                //搜索列表数据消失
                mExpandableListView.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);

                searchQualityItemTreeVoList = null;
                if(mAdapter != null){
                    mAdapter.setList(qualityItemTreeVoList);

                    //合并所有二级标题
                    collapsAll();
                }
            }
        });
    }

    /**
     * Collapses each group the adapter currently reports. It is called right after setList so the
     * count matches the list just shown, and mAdapter must already be non-null.
     */
    private void collapsAll(){
        for(int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.collapseGroup(i);
        }
    }

    //获取搜索结果
    private void getSearchResult(String searchStr){
        // A fresh list on each search. A child matches when its name followed by its custom code
        // contains the query, case-sensitively; for example, name "Wall" with code "A01" gives
        // "WallA01", which the query "lA0" matches.
        searchQualityItemTreeVoList = new ArrayList<>();
        for(int i = 0; i < qualityItemTreeVoList.size();i++){
            QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean item = qualityItemTreeVoList.get(i);
            List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> sourceList = item.getChildList();
            // The new group carries only the name and the matching children, so the original
            // groups are left unchanged.
            QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean newItem = new QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean();
            newItem.setName(item.getName());
            List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> childList = new ArrayList<>();
            for(int j = 0; j < sourceList.size();j++){
                if((sourceList.get(j).getName()+sourceList.get(j).getCustomCode()).contains(searchStr)){
                    childList.add(sourceList.get(j));
                }
            }
            newItem.setChildList(childList);
            // Groups with no match are dropped, so group positions in the filtered list can differ
            // from those in the full list.
            if(newItem.getChildList().size() > 0){
                searchQualityItemTreeVoList.add(newItem);
            }
        }

        // On a hit, every group is expanded so the matches are visible. On a miss, the list is
        // hidden and the no-result text shown; the adapter keeps its previous list while
        // searchQualityItemTreeVoList stays an empty, non-null list.
        if(searchQualityItemTreeVoList.size() > 0){
            mExpandableListView.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            //更新Adapter
            mAdapter.setList(searchQualityItemTreeVoList);
            //展开所有数据
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mExpandableListView.expandGroup(i);
            }
        }else {
            mExpandableListView.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getData() {
        // Stays empty when there is no Intent, and is still passed to the request.
        String taskId = "";
        Intent intent = getIntent();
        if(intent != null){
            // A list supplied by the caller skips the network request.
            qualityItemTreeVoList =intent.getParcelableArrayListExtra("data");
            taskId = getIntent().getStringExtra("taskId");
        }

        // When the caller passes no usable list, the standards are requested for the task; the
        // adapter is then created in parseResult.
        if(CollectionUtils.isEmpty(qualityItemTreeVoList)){
            QualityRequest.getStandardList(taskId, new HttpRequestAbstractCallBack() {

                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String resultString) {
                    super.onSuccessCallBack(resultString);
                    dialogOff();
                    parseResult(resultString);
                }

                @Override
                public void onFailureCallBack(HttpException error, String content) {
                    super.onFailureCallBack(error, content);
                    dialogOff();
                    if (!TextUtils.isEmpty(content)) {
                        ToastUtil.show(mContext, content);
                    }
                }

                @Override
                public void onCacheCallBack(String callBackStr) {
                    super.onCacheCallBack(callBackStr);
                    // A cached response is parsed the same way as a fresh one. Each parse builds a
                    // new adapter, so whichever response arrives later replaces the list shown.
                    parseResult(callBackStr);
                }
            });
        }else {
            // The adapter wraps the passed list directly.
            mAdapter = new QualitySelectStandardExpandAdapter(QualitySelectStandardExpandActivity.this, qualityItemTreeVoList);
            mExpandableListView.setAdapter(mAdapter);
        }
    }

    //处理返回结果
    private void parseResult(String resultString) {
        // A null or empty body, a null bean or missing data leaves the current list and adapter as
        // they were.
        if(!TextUtils.isEmpty(resultString)){
            QualitySelectStandardBean resultBean = JSON.parseObject(resultString,QualitySelectStandardBean.class);
            if (resultBean != null){
                if(resultBean.getData() != null){
                    qualityItemTreeVoList = resultBean.getData().getQualityItemTreeVoList();
                    // The new adapter shows the full list, so any earlier search state is dropped
                    // to keep child-click lookups in step.
                    searchQualityItemTreeVoList = null;
                    //加载列表
                    mAdapter = new QualitySelectStandardExpandAdapter(QualitySelectStandardExpandActivity.this, qualityItemTreeVoList);
                    mExpandableListView.setAdapter(mAdapter);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker is cancelled, this screen stays open for another choice.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_FOCUS:
                // The picker's result Intent is forwarded unchanged to this screen's caller.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
