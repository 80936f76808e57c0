/*
 * Shows the region list passed in its arguments as a tappable list that filterData can narrow by
 * search text. initView copies the arguments into mList, which backs the adapter, and each
 * filterData call rebuilds mList from mRegionList. A tap posts FM_COMMUNITY_INFO with the region
 * name, region id and this fragment's type, then finishes the host activity.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmCommunityAdapter;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class FmEquipFragment extends QdBaseFragment{
    private int mType;//1设施 2设备
    private ListView mListView;
    /**
     * Backs the adapter and holds only the rows currently shown; mRegionList stays intact, so each
     * filter starts from the full set.
     */
    private List<NewFmCommunityBean.RegionlistBean> mList;//当前小区数据
    private ArrayList<NewFmCommunityBean.RegionlistBean> mRegionList;
    private FmCommunityAdapter mAdapter;

    public static FmEquipFragment newInstance(int type,ArrayList<NewFmCommunityBean.RegionlistBean> regionList){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putParcelableArrayList("regionData",regionList);
        FmEquipFragment fragment = new FmEquipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fm_layout_emptylv;
    }

    @Override
    protected void onQdCreated(Bundle qdBundle) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mRegionList = bundle.getParcelableArrayList("regionData");
        }
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(mRegionList)){
            mList.addAll(mRegionList);
        }
        mAdapter = new FmCommunityAdapter(mContext,mList);
        mListView.setAdapter(mAdapter);
        // The empty view shows when mList has no rows, for example after a search that matches
        // nothing.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CollectionUtils.isEmpty(mList)) {
                    return;
                }
                // position indexes mList, the filtered rows on screen, not mRegionList.
                NewFmCommunityBean.RegionlistBean bean = mList.get(position);
                if(bean != null){
                    // FmDeviceClassFragment reads data1 as the name, data2 as the id and data3 as
                    // the type, and ignores the event when the type differs from its own.
                    EventAction event = new EventAction<>(EventType.FM_COMMUNITY_INFO);
                    event.data1 = bean.getRegionName();
                    event.data2 = bean.getRegionId();
                    event.data3 = mType;
                    EventBusManager.getInstance().post(event);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void getData() {

    }

    /**
     * Uses a case-sensitive substring match on the region name via String.contains, and an empty
     * or null text restores all regions. Returns without change before initView has built the
     * adapter or when there are no regions. Example: regions "East Park" and "West Park" with text
     * "East" leave one row.
     */
    public void filterData(String searchText){
        if(CollectionUtils.isEmpty(mRegionList) || mAdapter == null){
            return;
        }
        mList.clear();
        List<NewFmCommunityBean.RegionlistBean> filterList = new ArrayList<>();
        if(TextUtils.isEmpty(searchText)){
            mList.addAll(mRegionList);
        }else{
            for (int i = 0;i<mRegionList.size(); i++){
                NewFmCommunityBean.RegionlistBean bean = mRegionList.get(i);
                if(bean.getRegionName().contains(searchText)){
                    filterList.add(bean);
                }
            }
            mList.addAll(filterList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
