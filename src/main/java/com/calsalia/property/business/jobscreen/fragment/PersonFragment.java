/*
 * Offers four fixed person filters as a single-choice list: no limit, created by me, handled by me
 * and assigned by me. The choice is recorded in the static JobScreenActivity.mPersonInfo. getData
 * builds the rows and restores the highlight from that list, a tap rewrites it, and an INIT_BTN
 * event clears both the highlight and the list.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.PersonAdapter;
import com.calsalia.property.business.jobscreen.bean.Person;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;

import java.util.ArrayList;
import java.util.List;

public class PersonFragment extends QdBaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "PersonFragment";

    private ListView mListView;
    private PersonAdapter personAdapter;
    private List<Person> mList = new ArrayList<>();
    private LinearLayout mLinearSearch;
    private int mPosition;
    /**
     * Index 0 is the no-limit option; choosing it is stored as the other three entries, not as
     * itself.
     */
    private String[] arrayString = {"不限", "我创建的", "我处理的", "我分派的"};

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPosition = getArguments().getInt("JobScreenActivity");
        }
    }

    @Override
    protected void initView() {
        mLinearSearch = (LinearLayout)findViewById(R.id.ll_back_community);
        if (mLinearSearch != null) {
            mLinearSearch.setVisibility(View.GONE);
        }
        mListView = (ListView)findViewById(R.id.fragment_screen_list);
        personAdapter = new PersonAdapter(mContext, mList);
        if (mListView != null) {
            mListView.setAdapter(personAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void getData() {
        //添加筛选选项
        Person person;
        for (int i = 0; i < 4; i++) {
            person = new Person();
            person.setName(arrayString[i]);
            person.setSelscted(false);
            mList.add(person);
        }
        // Within this file, more than one stored entry comes only from tapping row 0, which stores
        // rows 1 to 3, so row 0 is highlighted; an empty list leaves every row unselected.
        if (JobScreenActivity.mPersonInfo.size() > 1) {
            mList.get(0).setSelscted(true);
        } else if (JobScreenActivity.mPersonInfo.size() == 1) {
            // A single stored entry is matched back to its row by name, so the names in
            // arrayString must stay the same for a saved choice to be restored.
            Person p = JobScreenActivity.mPersonInfo.get(0);
            for (int i = 0; i < 4; i++) {
                Person person1 = mList.get(i);
                if (person1.getName().equals(p.getName())) {
                    person1.setSelscted(true);
                }
            }
        }
        personAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case INIT_BTN:
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelscted(false);
                }
                // Emptying the static list as well keeps getData from restoring the old choice
                // when the rows are rebuilt.
                JobScreenActivity.mPersonInfo.clear();
                personAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so each tap replaces the previous choice instead of adding to it.
        JobScreenActivity.mPersonInfo.clear();
        for (int i = 0; i < mList.size(); i++) {
            Person p = mList.get(i);
            //这里可以去判断用户点击哪个也不能多选了
            if (p != null) {
                if (i == position) {
                    p.setSelscted(true);
                } else {
                    p.setSelscted(false);
                }
                // Example: tapping row 0 stores rows 1, 2 and 3 (size 3) while only row 0 shows as
                // selected; tapping row 2 stores just row 2 (size 1).
                if (position == 0 && i != 0) {
                    JobScreenActivity.mPersonInfo.add(p);
                } else {
                    if (position == i) {
                        JobScreenActivity.mPersonInfo.add(p);
                    }
                }
            }
        }
        personAdapter.notifyDataSetChanged();
    }
}
