/*
 * Shows offline master-data entries cached on the device in a list and uploads a chosen one.
 * getData parses each non-empty cached JSON string into an entry bean for the adapter, and a
 * submit click records the position and starts an upload request. The result arrives through the
 * event bus. On success the entry's cached field values are merged into the matching basic-data
 * configuration, its QR detail rows are marked used in every cached master-data page, its caches
 * are deleted and it leaves the list. On failure its button is re-enabled. mClickPosition links
 * the click to the later event, so it must still index the same entry when the event arrives.
 */
package com.calsalia.property.business.offline.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.adapter.OffLineMasterEntryAdapter;
import com.calsalia.property.business.offline.bean.DataConfigureDtoListBean;
import com.calsalia.property.business.offline.bean.FmBasicDataBean;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.business.offline.bean.FmMasterDataQrBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.newfm.dao.FmBasicDataParaDao;
import com.calsalia.property.newfm.dao.FmCacheEntryDao;
import com.calsalia.property.newfm.dao.FmMasterDataDao;
import com.calsalia.property.newfm.webrequest.OffLineMasterEntryRequest;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OffLineMasterEntryFragment extends QdBaseFragment implements OffLineMasterEntryAdapter.OnSubmitCreateReportListener {

    public static final String TAG = "OffLineMasterEntryFragment";
    private ListView mListView;
    private OffLineMasterEntryAdapter mAdapter;
    /**
     * Entries shown by the adapter; a position here counts only non-empty cache strings, so it is
     * mapped back to a raw cache slot through toCacheIndex.
     */
    private List<FmMasterDataEntryBean> mList = new ArrayList<>();
    private FmMasterDataEntryBean fmMasterDataEntryBean;
    private FmMasterDataQrBean fmMasterDataQrBean;
    private FmBasicDataBean.DataConfigureVoListBean dataConfigureVoListBean;
    /**
     * Position of the most recently submitted entry, read by the event handler and by
     * getBasicDataList; a second click before the first result arrives makes that result act on
     * the newer position.
     */
    private int mClickPosition;
    /**
     * Configuration list attached to the clicked region's QR detail row; it starts empty and is
     * replaced only when getBasicDataList finds a matching configuration, otherwise the earlier
     * value is kept.
     */
    private List<DataConfigureDtoListBean> dataConfigureDtoList;
    /**
     * Copied from the clicked entry in getBasicDataList and written as the target type of the
     * clicked region's matching row.
     */
    private int type;
    private FmBasicDataBean fmBasicDataBean;
    private DataConfigureDtoListBean dataConfigureDtoListBean;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_master_entry;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        fmMasterDataEntryBean = new FmMasterDataEntryBean();
        mListView = (ListView) findViewById(R.id.listView);
        //初始化adapter
        mAdapter = new OffLineMasterEntryAdapter(mContext, mList, this);
        dataConfigureDtoList = new ArrayList<>();
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Blank strings are skipped, so a list position is a rank among non-empty strings: cache
        // ["a", "", "b"] gives positions 0 and 1 for slots 0 and 2.
        List<String> list = FmCacheEntryDao.getCacheEntryData();
        mList.clear();
        if (CollectionUtils.isEmpty(list)) return;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                fmMasterDataEntryBean = JSON.parseObject(list.get(i), FmMasterDataEntryBean.class);
                mList.add(fmMasterDataEntryBean);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitCreateReportClick(int position) {
        // Stored before the request starts because the result event carries no position of its
        // own.
        mClickPosition = position;
        mAdapter.notifyDataSetChanged();
        //点击提交
        EnumModuleUtils.getInstance().setModuleValue(4);
        new OffLineMasterEntryRequest(mContext, mList.get(mClickPosition), true).commit();

    }

    /**
     * key and value are parallel lists (key n pairs with value n) filled by changeStatus from the
     * entry cache; keyValueName and valueValueName are filled the same way from the value-name
     * cache, and addfmMasterDataInputBean reads all four.
     */
    private List<String> key = new ArrayList<>();
    private List<String> value = new ArrayList<>();
    private List<String> keyValueName = new ArrayList<>();
    private List<String> valueValueName = new ArrayList<>();


    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case MASTER_DATA_SUCCESS:
                // Must run before the deletes and the removal, because it reads the cache slot and
                // mList entry at this position; after removal the position would point at the next
                // entry.
                changeStatus(mClickPosition);
                //删除该缓存
                FmCacheEntryDao.deleteCacheData(mList.get(mClickPosition).getQrCodeRelation());
                FmCacheEntryDao.deleteValueNameCacheData(mList.get(mClickPosition).getQrCodeRelation());
                mList.remove(mClickPosition);
                mAdapter.notifyDataSetChanged();
                break;
            case MASTER_DATA_FAILD:
                // Failure leaves the entry and its caches in place and only re-enables its button
                // so it can be submitted again.
                mList.get(mClickPosition).setBtnEnable(true);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the entry cache and the value-name cache at the cache index of the i-th non-empty entry
     * as JSON maps into parallel key and
     * value lists. It then marks matching detail rows with ifUse "2" across every cached
     * master-data page. If either cache is empty it returns early and the master data stays
     * unchanged.
     */
    private void changeStatus(int i) {
        //修改二维码信息状态
        key.clear();
        value.clear();
        keyValueName.clear();
        valueValueName.clear();
        List<String> list = FmCacheEntryDao.getCacheEntryData();
        if (CollectionUtils.isEmpty(list)) return;

        // The same raw slot is used for the value-name cache, so both caches must stay aligned
        // slot by slot.
        int cacheIndex = toCacheIndex(list, i);
        Map maps = (Map) JSON.parse(list.get(cacheIndex));
        // Every key and value is turned into a string by concatenation, so a JSON null value
        // becomes "null".
        for (Object map : maps.entrySet()) {
            key.add(((Map.Entry) map).getKey() + "");
            value.add(((Map.Entry) map).getValue() + "");
        }
        List<String> valuelist = FmCacheEntryDao.getCacheEntryValueNameData();
        // Returning here happens after key and value are filled but before any master-data page is
        // touched, so no row is marked.
        if (CollectionUtils.isEmpty(valuelist)) return;
        Map valueMasp = (Map) JSON.parse(valuelist.get(cacheIndex));
        for (Object mapvalue : valueMasp.entrySet()) {
            keyValueName.add(((Map.Entry) mapvalue).getKey() + "");
            valueValueName.add(((Map.Entry) mapvalue).getValue() + "");
        }
        //准备基础数据信息
        getBasicDataList();

        List<String> mastDataList = FmMasterDataDao.getCacheData();
        for (int j = 0; j < mastDataList.size(); j++) {
            if (!TextUtils.isEmpty(mastDataList.get(j))) {
                fmMasterDataQrBean = JSON.parseObject(mastDataList.get(j), FmMasterDataQrBean.class);
               String regionId = fmMasterDataQrBean.getRegionId();

                if (fmMasterDataQrBean == null) continue;
                List<FmMasterDataQrBean.PrecutDetailVoList> list1 = fmMasterDataQrBean.getPrecutDetailVoList();
                //点击的这一条
                if (mList.get(i).getRegionId().equals(fmMasterDataQrBean.getRegionId())) {
                    for (int a = 0; a < list1.size(); a++) {
                        FmMasterDataQrBean.PrecutDetailVoList dataValueBean = list1.get(a);
                        //遍历list1,找到自定义code和cacluecode相同的那一条
                        if (dataValueBean.code.equals(mList.get(i).getQrCodeRelation())) {
                            dataValueBean.setIfUse("2");
                            dataValueBean.setDataConfigureDtoList(dataConfigureDtoList);
                            dataValueBean.setTargetType(String.valueOf(type));
                            // The cache key is region id followed by page number, e.g. region "R1"
                            // page 2 gives "R12"; the break means only the first matching row per
                            // page is changed.
                            FmMasterDataDao.updateCacheData(mList.get(i).getRegionId() + fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));//更新信息
                            break;
                        }
                    }
                } else {
                    //其他区域的数据也需要更新状态。拿到mList的qrcode和list1里面的遍历，寻找相等的更新状态

                    for (int a = 0 ; a < list1.size();a++) {
                        FmMasterDataQrBean.PrecutDetailVoList dataValueBean = list1.get(a);
                        if (dataValueBean.code.equals(mList.get(i).getQrCodeRelation())) {
                            dataValueBean.setIfUse("2");
                            // Uses this page's own region id, since it differs from the clicked
                            // entry's region here.
                            FmMasterDataDao.updateCacheData(regionId + fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));//更新信息
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Walks the cache and counts non-empty strings; for ["a", "", "b"] and position 1, count
     * reaches 0 at k=0, k=1 is skipped (the && short-circuits so count does not move), and at k=2
     * count becomes 1, returning 2. With too few non-empty strings the position is returned
     * unchanged.
     */
    private int toCacheIndex(List<String> list, int position) {
        int count = -1;
        for (int k = 0; k < list.size(); k++) {
            if (!TextUtils.isEmpty(list.get(k)) && ++count == position) return k;
        }
        return position;
    }

    /**
     * Looks up the clicked entry's region among the cached basic-data names, reads that region's
     * file from the offline "fm/basic" path, and takes the configuration whose management
     * granularity and type match the entry; when several match, the last one wins.
     */
    private void getBasicDataList() {

        String fmJson = null;
        List<String> basicDatalist = FmBasicDataParaDao.getCacheDataName();
        if (basicDatalist == null) return;
        for (int i = 0; i < basicDatalist.size(); i++) {
            if (!TextUtils.isEmpty(basicDatalist.get(i))) {
                if (mList.get(mClickPosition).getRegionId().equals(basicDatalist.get(i))) {
                    fmJson = FileUtils.readFile(new String[]{FileUtils
                            .getOfflinePath("fm/basic")}, basicDatalist.get(i));
                }

                if (!TextUtils.isEmpty(fmJson)) {
                    fmBasicDataBean = JSON.parseObject(fmJson, FmBasicDataBean.class);

                    //取点击项对应的type
                    type = mList.get(mClickPosition).getType();

                    List<FmBasicDataBean.DataConfigureVoListBean> dataConfigureVoList = fmBasicDataBean.getData().getDataConfigureVoList();
                    for (int i1 = 0; i1 < dataConfigureVoList.size(); i1++) {
                        dataConfigureVoListBean = dataConfigureVoList.get(i1);
                        String tempManagementGranularity = mList.get(mClickPosition).getManagementGranularity();
                        // Type is compared as a string, so int 3 matches "3"; an entry with empty
                        // granularity never matches.
                        if (!TextUtils.isEmpty(tempManagementGranularity) && tempManagementGranularity.equals(dataConfigureVoListBean.getManagementGranularity()) &&
                                String.valueOf(type).equals(dataConfigureVoListBean.getType())) {
                          dataConfigureDtoList = addfmMasterDataInputBean(dataConfigureVoListBean.getDataConfigureDtoList());
                        }

                    }
                }
            }
        }
    }

    /**
     * Fills value and valueName on each configuration item in place by matching its field against
     * the parallel key lists. The first matching key wins, and items with no match keep what they
     * had. The returned list is the same one passed in.
     */
    private List<DataConfigureDtoListBean> addfmMasterDataInputBean(List<DataConfigureDtoListBean> dataConfigureDtoList) {
        for (int j = 0; j < dataConfigureDtoList.size(); j++) {
                for (int i1 = 0; i1 < key.size(); i1++) {
                    if (dataConfigureDtoList.get(j).getField().equals(key.get(i1))) {
                        dataConfigureDtoList.get(j).setValue(value.get(i1));
                        break;
                    }
                }
            }
        for (int j = 0; j < dataConfigureDtoList.size(); j++) {
             for (int k = 0; k < keyValueName.size(); k++) {
                    if (dataConfigureDtoList.get(j).getField().equals(keyValueName.get(k))) {
                        dataConfigureDtoList.get(j).setValueName(valueValueName.get(k));
                        break;
                    }
                }
            }
        return dataConfigureDtoList;

    }
}
