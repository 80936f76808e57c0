/*
 * Lets the user pick auxiliary workers for one region and returns the picks to the caller.
 * onQdCreate reads the region id and any preselected workers from the intent, and loads the
 * locally stored list of earlier picks. getData fetches every region's worker list; initWorkers
 * then builds the displayed list, with earlier picks from this region placed above the full sorted
 * roster and preselected entries checked. Item clicks toggle selection and the search box filters
 * by name. Finish removes duplicates, returns the picks with RESULT_CODE, merges them into the
 * stored list and saves it.
 */
package com.calsalia.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.calsalia.sc.R;
import com.calsalia.sc.adapter.ScSelectWorkerAdapter;
import com.calsalia.sc.bean.AccompanyPersonBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.LetterUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScSelectWorkerActivity extends QdBaseActivity implements View.OnClickListener {

    private ListView         lv_worker;

    private String mRegionId; //区域ID
    public static final int RESULT_CODE = 101;
    /**
     * 完成
     */
    private TextView mTvFinish;
    /**
     * 搜索框
     */
    private EditText mEditText;
    /**
     * Roster for mRegionId as received from the server, or null if that region's entry has no user
     * list; it is never re-sorted, so clearing the search restores the server order.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mList = new ArrayList<>();
    /**
     * Stored earlier picks currently shown at the top. The adapter holds this exact instance, so
     * it is only changed in place with clear and addAll.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mCacheList = new ArrayList<>();
    /**
     * Stored earlier picks whose id also appears in mList; used to rebuild mCacheList when the
     * filter changes.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mOfflineList = new ArrayList<>();
    /**
     * The rows the adapter shows, cached picks first. Positions from item clicks index into this
     * list, and the adapter holds the instance, so it is never reassigned.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mScreenList = new ArrayList<>();
    /**
     * Workers preselected by the caller; may be null when the intent has no "auxiliary" extra.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mAuxiliaryList;
    /**
     * Current selection. It can hold the same id more than once until cleanAddList runs on finish.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mAddList = new ArrayList<>();
    /**
     * All stored picks across regions, kept non-null from onQdCreate on.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mOfflineAllList;

    private ScSelectWorkerAdapter mAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_select_worker);
        mRegionId = getIntent().getStringExtra("regionId");
        // Unchecked cast of the caller's list; a missing extra gives null, which initWorkers
        // checks before use.
        mAuxiliaryList = (List<ScTaskListBean.DataBean.ResultListBean.Auxiliary>) getIntent().getSerializableExtra("auxiliary");
        mOfflineAllList = ScUserUtils.getInstance().getAuxiliaryList();
        if (mOfflineAllList == null) {
            mOfflineAllList = new ArrayList<>();
        } else {
            // Natural ordering of Auxiliary; mOfflineList later inherits this order.
            Collections.sort(mOfflineAllList);
        }
    }

    @Override
    protected void initView() {
        initTitleView("请选择");
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mEditText = (EditText) findViewById(R.id.editSearch_fm_selectWorker);
        lv_worker = (ListView) findViewById(R.id.sc_select_worker_listview);
        // The adapter keeps references to mScreenList and mCacheList, so later updates must mutate
        // these lists rather than replace them.
        mAdapter = new ScSelectWorkerAdapter(this,mScreenList,mCacheList);
        lv_worker.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        // Nested request: the id map is wrapped as "myParam" next to sourceSystem "1", and that
        // map is wrapped again as the "body" parameter.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("regionId", mRegionId);
        paramsMap.put("organId", ScUserUtils.getInstance().getOrganId());
        paramsMap.put("userId", ScUserUtils.getInstance().getUserId());
        Map<String, Object> paramsBodyMap = new HashMap<>();
        paramsBodyMap.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(paramsMap));
        paramsBodyMap.put("sourceSystem", "1");
        EasyHttp.post(ScApi.URL_AUXILIARY_LIST)
                .cacheDirectoryPath(ScUserUtils.getInstance().getUserId()+"/scauxiliarylist")
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheKey(ScApi.URL_AUXILIARY_LIST)
                .params("body", CommonParamsWrapper.assembleBodyRequestParams(paramsBodyMap))
                .execute(new SimpleCallBack<CacheResult<AccompanyPersonBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dialogOff();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CacheResult<AccompanyPersonBean> result) {
                        dialogOff();
                        AccompanyPersonBean accompanyPersonBean = result.data;
                        // initWorkers calls mAdapter, so the hook order must run initView before
                        // this callback.
                        initWorkers(accompanyPersonBean);
                    }
                });
    }

    /**
     * Builds the displayed list from the server response. If the bean is null, or no region
     * matches, the earlier mList is kept, so the list stays empty on first load.
     */
    private void initWorkers(AccompanyPersonBean accompanyPersonBean) {
        if (accompanyPersonBean != null) {
            List<AccompanyPersonBean.DataBean> dataBeans = accompanyPersonBean.getData();
            if(!CollectionUtils.isEmpty(dataBeans)) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    // Takes the first region entry whose id equals mRegionId; a null region id in
                    // the data would throw here.
                    if (dataBeans.get(i).getRegionId().equals(mRegionId)) {
                        mList = dataBeans.get(i).getAuxiliaryUserList();
                        break;
                    }
                }
            }
            if (mList != null) {
                mScreenList.clear();
                mCacheList.clear();
                mOfflineList.clear();
                mScreenList.addAll(mList);
                // Sorts the mScreenList copy, not mList, but it sets pinyin and letter on the
                // shared worker objects.
                processData(mScreenList);
                if(mOfflineAllList!=null) {
                    // Adds a stored pick once for each roster entry with the same id. A worker can
                    // then appear twice in mScreenList, as a distinct stored object and as the
                    // roster object.
                    for (int i = 0; i < mOfflineAllList.size(); i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            if (mOfflineAllList.get(i).getAuxiliaryUserId().equals(mList.get(j).getAuxiliaryUserId())) {
                                mOfflineList.add(mOfflineAllList.get(i));
                            }
                        }
                    }
                }
            }
        }
        mCacheList.addAll(mOfflineList);
        processData(mCacheList);
        // Puts the cached picks, sorted by pinyin, ahead of the roster.
        mScreenList.addAll(0,mCacheList);
        if (mAuxiliaryList != null && mAuxiliaryList.size() > 0) {
            for (int i = 0; i < mScreenList.size(); i++) {
                for (int j = 0; j < mAuxiliaryList.size(); j++) {
                    // Every row whose id matches a preselected worker is checked and added, so a
                    // worker shown in both sections enters mAddList twice.
                    if (mScreenList.get(i).getAuxiliaryUserId().equals(mAuxiliaryList.get(j).getAuxiliaryUserId())) {
                        mScreenList.get(i).setChecked(true);
                        mAddList.add(mScreenList.get(i));
                    }
                }
            }
        }
        // An empty string marks the unfiltered state for the adapter.
        mAdapter.setCacheLength("");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        mTvFinish.setOnClickListener(this);
        lv_worker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = mScreenList.get(position);
                // Unchecking removes every mAddList entry with this id, duplicates included;
                // checking appends once.
                if (auxiliary.isChecked()) {
                    auxiliary.setChecked(false);
                    List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> list = new ArrayList<>();
                    for (int i = 0; i < mAddList.size(); i++) {
                        if (mAddList.get(i).getAuxiliaryUserId().equals(auxiliary.getAuxiliaryUserId())) {
                            list.add(mAddList.get(i));
                        }
                    }
                    mAddList.removeAll(list);
                } else {
                    auxiliary.setChecked(true);
                    mAddList.add(auxiliary);
                }
                // Copies the new state to every row sharing the id, so a worker's cached row and
                // roster row stay in step.
                for (int i = 0; i < mScreenList.size(); i++) {
                    if (auxiliary.getAuxiliaryUserId().equals(mScreenList.get(i).getAuxiliaryUserId())) {
                        mScreenList.get(i).setChecked(auxiliary.isChecked());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on the trimmed text; whitespace-only input counts as empty and restores
                // the full list.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    doCompare(s.toString().trim());
                    mAdapter.setCacheLength(s.toString().trim());
                } else {
                    mScreenList.clear();
                    mCacheList.clear();
                    // The rebuilt list follows mOfflineList and mList order, not the pinyin order
                    // used by initWorkers. Checked flags live on the objects and so survive
                    // filtering.
                    mCacheList.addAll(mOfflineList);
                    if(!CollectionUtils.isEmpty(mList)){
                        mScreenList.addAll(mList);
                    }
                    if(!CollectionUtils.isEmpty(mCacheList)){
                        mScreenList.addAll(0,mCacheList);
                    }

                    if (mAdapter != null) {
                        mAdapter.setCacheLength("");
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds both sections from mList and mOfflineList, keeping only names that contain the
     * filter. Cached matches go first, as in initWorkers.
     */
    private void doCompare(String filter) {
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> screenList = new ArrayList<>();
        mScreenList.clear();
        if (mList != null) {
            mScreenList.addAll(mList);
        }
        mCacheList.clear();
        mCacheList.addAll(mOfflineList);
        for (int i = 0; i < mScreenList.size(); i++) {
            // Case-sensitive substring test on the raw name, not the pinyin; for example, filter
            // "Li" keeps "Li Ming" but not "li ming".
            if (mScreenList.get(i).getAuxiliaryUserName().contains(filter)) {
                screenList.add(mScreenList.get(i));
            }
        }
        // Both branches leave mScreenList equal to the matches, empty when nothing matched.
        if (screenList.size() > 0) {
            mScreenList.clear();
            mScreenList.addAll(screenList);
        }else {
            mScreenList.clear();
        }
        screenList.clear();
        for (int i = 0; i < mCacheList.size(); i++) {
            if (mCacheList.get(i).getAuxiliaryUserName().contains(filter)) {
                screenList.add(mCacheList.get(i));
            }
        }
        if (screenList.size() > 0) {
            mCacheList.clear();
            mCacheList.addAll(screenList);
        }else {
            mCacheList.clear();
        }
        mScreenList.addAll(0, mCacheList);
        mAdapter.setCacheLength(filter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            Intent intent = new Intent();
            // Removes duplicate ids so each worker is returned once.
            cleanAddList();
            intent.putExtra("auxiliary", (Serializable) mAddList);
            for(int i = 0;i<mAddList.size();i++){
                mAddList.get(i).setChecked(false);
            }
            List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> list = new ArrayList<>();
            // Appends a pick once for every stored entry with a different id. Example: stored
            // [A,B] and picks [A,C] give list [A,C,C], so the stored list becomes [A,B,A,C,C];
            // cleanList then reduces it to [A,B,C].
            if(mOfflineAllList.size()>0){
                for(int i = 0;i<mAddList.size();i++){
                    for(int j = 0;j<mOfflineAllList.size();j++){
                        if(!mOfflineAllList.get(j).getAuxiliaryUserId().equals(mAddList.get(i).getAuxiliaryUserId())){
                            list.add(mAddList.get(i));
                        }
                    }
                }
                if(list.size()>0){

                    mOfflineAllList.addAll(list);
                }
            }else {
                // With no stored picks, the selection becomes the stored list directly.
                mOfflineAllList.addAll(mAddList);
            }
            // Must run before saving so the stored list holds each id once.
            cleanList();
            ScUserUtils.getInstance().setAuxiliaryList(mOfflineAllList);
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    /**
     * Sorts a list in place by pinyin, with names starting with a letter first and the "#" group
     * after. Null entries and entries with empty names are dropped, because the list is rebuilt
     * from only the two groups.
     */
    private void processData(List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> auxiliaryList) {
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> list = new ArrayList<>();
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> copyList = new ArrayList<>();
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> stringList = new ArrayList<>();
        List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> characterList = new ArrayList<>();
        int size = auxiliaryList.size();
        for (int i = 0; i < size; i++) {
            ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = auxiliaryList.get(i);
            if (auxiliary != null && !TextUtils.isEmpty(auxiliary.getAuxiliaryUserName())) {
                // Joins the pinyin syllables with no separator, so the sort compares whole names
                // as one string.
                String pinyinOne = Pinyin.toPinyin(auxiliary.getAuxiliaryUserName(), "");
                auxiliary.setNameToPinYin(pinyinOne);
                // The first pinyin character decides the group; when LetterUtils rejects it, the
                // letter "#" is set.
                Character firstPinyin = pinyinOne.charAt(0);
                if (LetterUtils.checkIsChar(firstPinyin)) {
                    auxiliary.setLetter(firstPinyin.toString());
                    characterList.add(auxiliary);
                } else {
                    auxiliary.setLetter("#");
                    stringList.add(auxiliary);
                }
            }
        }
        // Case-insensitive comparison of the stored pinyin, so "li" and "Li" sort together.
        Collections.sort(characterList, new Comparator<ScTaskListBean.DataBean.ResultListBean.Auxiliary>() {
            @Override
            public int compare(ScTaskListBean.DataBean.ResultListBean.Auxiliary o1, ScTaskListBean.DataBean.ResultListBean.Auxiliary o2) {
                String name1 = "";
                String name2 = "";
                if (o1 != null && o2 != null) {
                    name1 = o1.getNameToPinYin();
                    name2 = o2.getNameToPinYin();
                    return name1.compareToIgnoreCase(name2);
                }
                else {
                    return 0;
                }
            }
        });
        Collections.sort(stringList, new Comparator<ScTaskListBean.DataBean.ResultListBean.Auxiliary>() {
            @Override
            public int compare(ScTaskListBean.DataBean.ResultListBean.Auxiliary o1, ScTaskListBean.DataBean.ResultListBean.Auxiliary o2) {
                String name1 = "";
                String name2 = "";
                if (o1 != null && o2 != null) {
                    name1 = o1.getNameToPinYin();
                    name2 = o2.getNameToPinYin();
                    return name1.compareToIgnoreCase(name2);
                }
                else {
                    return 0;
                }
            }
        });
        // letters first, then the "#" group
        auxiliaryList.clear();
        auxiliaryList.addAll(characterList);
        auxiliaryList.addAll(stringList);
    }

    /**
     * Removes later duplicates by id, keeping the first occurrence of each. It clears the checked
     * flag only at positions that still have a later entry to compare, so the last entry is not
     * touched.
     */
    public void cleanList() {
        for (int i = 0; i < mOfflineAllList.size(); i++) {
            // j runs downward from the end, so removing index j never shifts an index still to be
            // visited.
            for (int j = mOfflineAllList.size() - 1; j > i; j--) {
                mOfflineAllList.get(i).setChecked(false);
                if (mOfflineAllList.get(i).getAuxiliaryUserId().equals(mOfflineAllList.get(j).getAuxiliaryUserId())) {
                    mOfflineAllList.remove(j);
                }
            }
        }
    }

    /**
     * Same duplicate removal as cleanList for mAddList, keeping the first occurrence of each id
     * and leaving the checked flags unchanged.
     */
    public void cleanAddList() {
        for (int i = 0; i < mAddList.size(); i++) {
            for (int j = mAddList.size() - 1; j > i; j--) {
                if (mAddList.get(i).getAuxiliaryUserId().equals(mAddList.get(j).getAuxiliaryUserId())) {
                    mAddList.remove(j);
                }
            }
        }
    }

}
