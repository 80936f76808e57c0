/*
 * One page of the remind-person picker, showing either people or roles according to a boolean
 * passed in the arguments. The host activity hands the full list to setData, which keeps it in
 * mAllData and fills the visible mList through search. Every edit to the search box runs search
 * again. Tapping a row toggles that entry's select flag. Confirm collects the selected visible
 * entries, posts them on the event bus as CRM_SELECT_REMINDPEPLE and closes the host activity.
 */
package com.calsalia.property.business.remindpeple.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.remindpeple.adapter.CrmRemindPepleAdapter;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class CrmRemindPeopleFragment extends QdBaseFragment implements View.OnClickListener {
    private EditText mEditText;
    private ImageView mBtnClear;
    private ListView mListView;
    private CrmRemindPepleAdapter mAdapter;
    /**
     * Read back from the arguments in onQdCreated; it stays true, meaning the person page, when no
     * arguments are present.
     */
    private boolean mIsAccordingPeple = true;
    private Button mBtnConfirm;
    /**
     * Filtered entries shown by the adapter; the list is cleared and refilled in place and never
     * replaced, so the instance handed to the adapter in initView stays the one being filled.
     */
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mList;
    /**
     * The full list from setData. Its entries are the same objects placed in mList, so select
     * flags set on visible rows stay on the entries across searches.
     */
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mAllData;

    public static Fragment getFragment(boolean isAccordingPeple) {
        CrmRemindPeopleFragment fragmemt = new CrmRemindPeopleFragment();
        Bundle bundle = new Bundle();
        // The flag is stored under the key "QdBaseFragment", and onQdCreated must read the same
        // key.
        bundle.putBoolean("QdBaseFragment", isAccordingPeple);
        fragmemt.setArguments(bundle);
        return fragmemt;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_remindpeple;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mIsAccordingPeple = getArguments().getBoolean("QdBaseFragment");
        }
    }

    @Override
    protected void initView() {
        mEditText = (EditText) findViewById(R.id.crmRemindPeple_searchEdit);
        mBtnClear = (ImageView) findViewById(R.id.crmRemindPeple_clearBtn);
        mListView = (ListView) findViewById(R.id.crmRemindPeple_list);
        mBtnConfirm = (Button) findViewById(R.id.btn_crm_remindpeople_confirm);
        mList = new ArrayList<>();
        mAdapter = new CrmRemindPepleAdapter(mContext, mList, mIsAccordingPeple);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            // The empty view shows while mList holds nothing, for example before setData runs or
            // when no name matches the search text.
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
        if (mIsAccordingPeple) {
            mEditText.setHint(getString(R.string.typing_name));
        } else {
            mEditText.setHint(getString(R.string.typing_role));
        }
    }

    @Override
    protected void setListener() {
        mBtnConfirm.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning true consumes every editor action, not just search, so the keyboard's
                // other actions do nothing here.
                return true;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered on each keystroke, so the search key above only repeats
                // that; the clear button shows only while there is text.
                search();
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    mBtnClear.setVisibility(View.GONE);
                } else {
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("click","我进入itemClickl ======" + position);
                // position indexes the filtered mList, so the toggle lands on the entry shown in
                // that row.
                mList.get(position).setSelect(!mList.get(position).isSelect());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_crm_remindpeople_confirm) {
            submit();
        } else if (id == R.id.crmRemindPeple_clearBtn) {
            // Clearing the text fires onTextChanged and its search, and the call after it runs the
            // same filter again with the empty key, which lists every entry.
            mEditText.setText("");
            search();
        }
    }

    private void submit() {
        List<CrmRemindPeopleBean.DataEntity.PersonsEntity> selectList = new ArrayList<>();
        // Only entries in the current filtered list are checked, so a selected entry hidden by the
        // search text is left out.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                selectList.add(mList.get(i));
            }
        }
        // With nothing selected, the page stays open and only a hint is shown.
        if(selectList.isEmpty()){
            showToast(getString(R.string.remindPeple_hint));
            return;
        }
        // The selection travels as data1 of the event, and the host activity is finished right
        // after the post.
        EventAction eventAction = new EventAction<>(EventType.CRM_SELECT_REMINDPEPLE);
        eventAction.data1 = selectList;
        EventBusManager.getInstance().post(eventAction);
        getActivity().finish();
    }

    /**
     * Rebuilds mList from mAllData by substring match on the name. An empty key matches every
     * entry, and the key "ab" keeps "cab" but drops "ba". Null entries are skipped, and each match
     * is marked with this page's person-or-role flag.
     */
    private void search() {
        // A search fired from the text box before setData runs then works on an empty list instead
        // of failing.
        if (mAllData == null) {
            mAllData = new ArrayList<>();
        }
        String searchKey = mEditText.getText().toString();
        mList.clear();
        for (int i = 0; i < mAllData.size(); i++) {
            if (mAllData.get(i) != null && mAllData.get(i).getName().contains(searchKey)) {
                mAllData.get(i).setPerson(mIsAccordingPeple);
                mList.add(mAllData.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the source list and filters it at once with whatever search text is already typed.
     */
    public void setData(List<CrmRemindPeopleBean.DataEntity.PersonsEntity> list) {
        mAllData = list;
        search();
    }
}
