/*
 * Loads the people who can assist on an order type in a region, marks those already chosen, sorts
 * them by first letter, and lets the user toggle any number of them, filter by name and jump by
 * letter. mOriginalList holds every loaded user with their selection flag. mList is the filtered
 * subset the adapter shows, and filter rebuilds it from mOriginalList using the same objects. The
 * ids to preselect are collected once in initView. submit reads selections from mOriginalList and
 * sends them with one of three events, depending on the flags the page was opened with.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmSelectAssistantAdapter;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.LetterUtils;
import com.calsalia.property.framwork.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择协助人（多选，按姓名首字母排序，可搜索、可按字母定位）。
 * 从完成工单页进入：不计比例时直接把所选人员回传（FMJOB_ISFINISHED_WORKER_CALLBACK）；计比例时打开比例设置页，
 * 所选人员按 10% 带过去（FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK）。
 * 从比例设置页进入（isFromSelectAssiting）：保留已有人员的比例，回传（FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1）。
 */
public class FmSelectAssistantActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView mImgSearch;
    private EditText mEditSearch;
    private ListView mListView;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private TextView mTextOk;
    private FmSelectAssistantAdapter mAdapter;
    /**
     * Shares its elements with mOriginalList, so a toggle made in the filtered view is seen by
     * submit.
     */
    private List<FmAssignerListBean.UserListBean> mList = new ArrayList<>();
    private List<FmAssignerListBean.UserListBean> mOriginalList = new ArrayList<>();

    private int orderTypeId;
    private String regionId;
    private boolean isFromFinishPage;
    private boolean isFromSelectAssiting;
    /**
     * Filled once in initView and applied to each freshly loaded user in showWorkers; toggles
     * never write back to it.
     */
    private List<String> mSelectedUserIds = new ArrayList<>();
    /**
     * Null when the extra is absent. Its ids join the preselection, and in submit its radio values
     * are copied onto matching users.
     */
    private List<FmAssignerListBean.UserListBean> mWorkerList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_select_worker);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_select_assisting_people));
        mImgSearch = (ImageView) findViewById(R.id.search_fm_selectWorker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_fm_selectWorker);
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_fm_selectWorker);
        mSideBar = (SideBar) findViewById(R.id.letters_fm_selectWorker);
        mTextOk = (TextView) findViewById(R.id.ok_fm_selectWorker);
        mSideBar.setTextView(mTextLetterDialog);
        mAdapter = new FmSelectAssistantAdapter(this);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));

        Intent intent = getIntent();
        // -1 when the extra is missing; it is passed to the request as is.
        orderTypeId = intent.getIntExtra("orderTypeId", -1);
        // The region id is read from the "supplierId" extra and is sent back under that same key
        // in submit.
        regionId = intent.getStringExtra("supplierId");
        isFromFinishPage = intent.getBooleanExtra("isFromFinishPage", false);
        isFromSelectAssiting = intent.getBooleanExtra("isFromSelectAssiting", false);
        mWorkerList = intent.getParcelableArrayListExtra("mWorkerList");
        // "userIdList" is used only when "selectAssitingUserIdList" is absent (null), not when it
        // is present but empty.
        List<String> ids = intent.getStringArrayListExtra("selectAssitingUserIdList");
        if (ids == null) {
            ids = intent.getStringArrayListExtra("userIdList");
        }
        if (ids != null) {
            mSelectedUserIds.addAll(ids);
        }
        // The contains check stops duplicates: ids [a] plus workers with ids [a, b] give [a, b].
        if (!CollectionUtils.isEmpty(mWorkerList)) {
            for (FmAssignerListBean.UserListBean bean : mWorkerList) {
                if (!mSelectedUserIds.contains(bean.getUserId())) {
                    mSelectedUserIds.add(bean.getUserId());
                }
            }
        }
    }

    @Override
    protected void setListener() {
        mImgSearch.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter decides which rows are disabled; the message shown says an assistant
                // cannot be the current user.
                if (!mAdapter.isEnabled(position)) {
                    showToast("辅助责任人不能为当前用户！");
                    return;
                }
                // position indexes mList, the filtered view, not mOriginalList.
                FmAssignerListBean.UserListBean bean = mList.get(position);
                bean.setSelected(!bean.isSelected());
                mAdapter.notifyDataSetChanged();
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A linear scan for the first row whose letter matches, ignoring case. filter
                // keeps the sorted order, so this is the top of that letter's group. With no match
                // the list does not move.
                for (int i = 0; i < mList.size(); i++) {
                    if (s.equalsIgnoreCase(mList.get(i).getLetter())) {
                        mListView.setSelection(i);
                        return;
                    }
                }
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit with the trimmed text, so the search icon is only
                // needed to repeat the current filter.
                filter(s.toString().trim());
            }
        });
    }

    @Override
    protected void getData() {
        // Cached and network responses both go to showWorkers, and each call rebuilds the list
        // from scratch.
        FmRequest.getFmAssigner(orderTypeId, regionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                showWorkers(JSON.parseObject(response, FmAssignerListBean.class));
            }

            @Override
            public void onCacheCallBack(String response) {
                dialogOff();
                showWorkers(JSON.parseObject(response, FmAssignerListBean.class));
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                dialogOff();
                showToast(message);
            }
        });
    }

    private void showWorkers(FmAssignerListBean bean) {
        // Cleared first so that a second response replaces the list instead of appending to it.
        mOriginalList.clear();
        if (bean != null && !CollectionUtils.isEmpty(bean.getUserList())) {
            for (FmAssignerListBean.UserListBean user : bean.getUserList()) {
                // Users with no name are dropped, since both the letter and the search need the
                // name.
                if (user == null || TextUtils.isEmpty(user.getName())) {
                    continue;
                }
                // Only the first character of the name is used to get the letter.
                user.setLetter(LetterUtils.getFirstLetter(user.getName().substring(0, 1)));
                user.setSelected(mSelectedUserIds.contains(user.getUserId()));
                mOriginalList.add(user);
            }
        }
        // Collections.sort is stable, so users with the same letter keep the order the server sent
        // them in.
        Collections.sort(mOriginalList, new Comparator<FmAssignerListBean.UserListBean>() {
            @Override
            public int compare(FmAssignerListBean.UserListBean o1, FmAssignerListBean.UserListBean o2) {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        });
        // Applies the current search text again, so a reload keeps the user's filter.
        filter(mEditSearch.getText().toString().trim());
    }

    private void filter(String key) {
        mList.clear();
        for (FmAssignerListBean.UserListBean user : mOriginalList) {
            // Matching is a case-insensitive substring test, so the key "ab" matches "xAbc". An
            // empty key shows everyone.
            if (TextUtils.isEmpty(key) || user.getName().toLowerCase().contains(key.toLowerCase())) {
                mList.add(user);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mImgSearch) {
            filter(mEditSearch.getText().toString().trim());
        } else if (v == mTextOk) {
            submit();
        }
    }

    private void submit() {
        ArrayList<FmAssignerListBean.UserListBean> selectedList = new ArrayList<>();
        // Taken from mOriginalList, so selected users hidden by the current filter are still
        // submitted.
        for (FmAssignerListBean.UserListBean user : mOriginalList) {
            if (user.isSelected()) {
                selectedList.add(user);
            }
        }
        // Checked first: when both flags are set, this branch wins and the finish-page branch is
        // skipped.
        if (isFromSelectAssiting) {
            // 比例设置页加人：已在列表里的人保留原比例
            for (FmAssignerListBean.UserListBean user : selectedList) {
                if (mWorkerList != null) {
                    for (FmAssignerListBean.UserListBean old : mWorkerList) {
                        if (user.getUserId() != null && user.getUserId().equals(old.getUserId())) {
                            user.setRadio(old.getRadio());
                        }
                    }
                }
            }
            EventAction eventAction = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1);
            eventAction.data1 = selectedList;
            // data2 is true in this branch and false in the proportion branch below, which lets a
            // shared receiver tell the two apart.
            eventAction.data2 = true;
            // Posted sticky here and in the next branch, while the plain callback below uses post.
            EventBusManager.getInstance().postSticky(eventAction);
        } else if (isFromFinishPage && FmUserUtils.getIntegralPermission() && !selectedList.isEmpty()) {
            // 计比例：打开比例设置页，所选人员带过去
            Intent intent = new Intent(this, SelectAssistingPeopleActivity.class);
            intent.putExtra("orderTypeId", orderTypeId);
            intent.putExtra("supplierId", regionId);
            startActivity(intent);
            EventAction eventAction = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK);
            eventAction.data1 = selectedList;
            eventAction.data2 = false;
            EventBusManager.getInstance().postSticky(eventAction);
        } else {
            EventAction eventAction = new EventAction(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
            eventAction.data1 = selectedList;
            EventBusManager.getInstance().post(eventAction);
        }
        // Every branch ends here, so the page closes after any submit, including an empty one.
        finish();
    }
}
