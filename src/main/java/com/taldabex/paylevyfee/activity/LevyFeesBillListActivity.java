/*
 * Lists the people with unpaid bills for one room, which is passed in as the "levyData" intent
 * extra. getData builds the page title from the room's building, unit and room sign. It gives the
 * room and the region id and name from the intent to the adapter, then copies the room's people
 * into mList, the list the adapter was built on.
 */
package com.taldabex.paylevyfee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.adapter.LevyfeesBillListAdapter;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面
 * 账单列表
 */
public class LevyFeesBillListActivity extends QdBaseActivity {
    /**
     * The same list instance given to LevyfeesBillListAdapter, so addAll plus notify updates the
     * rows.
     */
    private List<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> mList;
    private LevyfeesBillListAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.levyfees_activity_bill_list);
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new LevyfeesBillListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // Without an intent nothing is bound and no title is set.
        if (intent == null) return;
        LevyfeesListBean.UrgedPayRoomVos urgedPayRoomVo = intent.getParcelableExtra("levyData");
        String regionId = intent.getStringExtra("levyRegionId");
        String regionName = intent.getStringExtra("levyRegionName");
        if (urgedPayRoomVo != null){
            // The title joins building, unit and room sign with "-"; for example, a 20-character
            // result is cut to its first 18 characters followed by "...".
            String title = urgedPayRoomVo.getBuildingName() + "-" + urgedPayRoomVo.getUnit() + "-" + urgedPayRoomVo.getRoomSign();
            if (!TextUtils.isEmpty(title) && title.length() > 18){
                title = title.substring(0, 18) + "...";
            }
            initTitleView(title);
            //绑定数据
            mAdapter.setUrgedPayRoomVo(urgedPayRoomVo, regionId, regionName);
            List<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> list = urgedPayRoomVo.getUrgedPayPeople();
            // The list is only filled when the room has at least one person; otherwise the empty
            // view stays visible.
            if (!CollectionUtils.isEmpty(list)){
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
