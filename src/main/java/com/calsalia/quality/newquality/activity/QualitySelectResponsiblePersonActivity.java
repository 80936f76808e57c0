/*
 * Lets the user pick one responsible person for a region and problem label and returns that person
 * to the caller. getData reads the region and label from the intent and starts the person request,
 * then loads the recent persons from QualityRecentResponsiblePersonDao. A successful response goes
 * to processData; a failed one goes to loadCacheData, which looks up the same region in the cached
 * "allPerson" JSON and also ends in processData. processData adds pinyin and section letters,
 * sorts the list, fills the adapter's list and puts up to ten recent persons in a list header.
 * Typing in the search box filters by name or pinyin, and clearing it restores the full list.
 * Tapping a person posts an event bus action, sets the result intent and finishes.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.dao.QualityRecentResponsiblePersonDao;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.framwork.utils.LetterUtils;
import com.calsalia.property.framwork.widget.SideBar;
import com.calsalia.quality.newquality.adapter.QualityResponsiblePersonAdapter;
import com.calsalia.quality.newquality.bean.AllResponsiblePersonBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.QualityResponsiblePersonBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QualitySelectResponsiblePersonActivity extends QdBaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Intent extra keys: REGION_ID, PROBLEM_LABEL_ID and INTENT_SHOW_ASSIGN are read in getData,
     * and the RESULT_* keys carry the chosen person back through setResult.
     */
    public static String REGION_ID = "region_id";//区域ID，作为参数

    public static String PROBLEM_LABEL_ID = "problemLabelId";//治理标签，作为参数

    public static String RESULT_INTENT_PERSONID = "personId";//人员ID

    public static String RESULT_INTENT_PERSONNAME = "personName";//人员姓名

    public static String RESULT_INTENT_PERSON_ROLENAMES = "personRoleNames";//人的角色名

    public static String INTENT_SHOW_ASSIGN = "show_assign";//是否显示最近使用的责任人

    private String regionId;//区域id

    private String problemLabelId;//问题id标签

    /**
     * Filled from CacheManagerDao on the first request failure and reused on later ones, so the
     * cache is read at most once while it returns non-null.
     */
    private String jsonCacheData;//缓存的所有人员json串

    private ListView mLvResponsibleList;//显示人员列表

    /**
     * Full sorted list: the letter group first, then the "#" group. Search and revert both start
     * from it, and it is only appended to, never cleared.
     */
    private List<PersonBean> personListEntities;//人员列表

    /**
     * Holds the DAO's recent persons until processData runs. After that it holds only those that
     * also appear in the loaded rows, at most ten. It is set to null when loading yields no data.
     */
    private List<PersonBean> recentlyDataList;//最近使用的责任人

    /**
     * Parsed lazily from jsonCacheData and kept, so later cache fallbacks skip the JSON parse.
     */
    private AllResponsiblePersonBean allPersonCacheBean;//数据库缓存的所有人员数据

    /**
     * The adapter's backing list. It is cleared and refilled in place and never reassigned,
     * because the adapter keeps this same reference.
     */
    private List<PersonBean> searchResultList;//搜索后人员列表

    private QualityResponsiblePersonAdapter mAdapter;

    /**
     * Replaced by each addHeaderView call; removeHeaderView always targets the most recently
     * inflated header.
     */
    private View headView;//最近使用的响应人视图

    private SideBar mSideBar;//侧边栏

    private EditText mEtSearch;//搜索框

    private ImageView mIvClear;//清除按钮

    private ImageView mBackTitle;//返回按钮

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.qm_activity_select_responsible_person);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_select_responsible_person));
        mBackTitle = findViewById(R.id.back_title);
        mIvClear = findViewById(R.id.iv_clear);
        mEtSearch = findViewById(R.id.et_search);
        mLvResponsibleList = findViewById(R.id.lv_responsible_list);
        mSideBar = findViewById(R.id.sidebar_responsible);

        mEtSearch.addTextChangedListener(this);
        mBtnBack.setOnClickListener(this);
        personListEntities = new ArrayList<>();
        searchResultList = new ArrayList<>();
        // The adapter is bound to searchResultList, so every list change must modify that same
        // list and then call notifyDataSetChanged.
        mAdapter = new QualityResponsiblePersonAdapter(this, searchResultList);
        mLvResponsibleList.setAdapter(mAdapter);
        mLvResponsibleList.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBackTitle.setOnClickListener(this);
        mIvClear.setOnClickListener(this);

        mLvResponsibleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (CollectionUtils.isEmpty(searchResultList)) {
                    return;
                }

                // ListView positions count header rows. With the recent-persons header shown, a
                // tap at i = 1 maps to index 0; taps on the header itself give a negative position
                // and are ignored.
                int position = i - mLvResponsibleList.getHeaderViewsCount();
                if (position >= 0 && position < searchResultList.size()) {
                    PersonBean entity = searchResultList.get(position);
                    if (entity != null) {
                        postSelectPerson(entity);
                    }
                }
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Asks the adapter for the first row of the touched letter's section; -1 means no
                // person is filed under that letter.
                int position = mAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (-1 == position || searchResultList.isEmpty()) {
                    return;
                }

                // Posted to the list's message queue so the selection is applied after any pending
                // layout. The header count is added because setSelection uses ListView positions.
                mLvResponsibleList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvResponsibleList.setSelection(position + mLvResponsibleList.getHeaderViewsCount());
                    }
                });
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search; every action returns true, so the
                // editor event is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEtSearch.getText().toString().trim();
                    KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
                    if (TextUtils.isEmpty(content)) {
                        showToast(StringUtils.getString(R.string.qm_new_search_content_empty));
                        return true;
                    }

                    searchDoRole(content);
                }
                return true;
            }
        });
    }

    /**
     * 选择责任人
     *
     * @param person
     */
    private void postSelectPerson(PersonBean person) {
        // Shows the chosen person to event bus subscribers and to the caller's onActivityResult.
        // It sets regionId on the bean itself before posting it.
        KeyBoardUtil.hideKeyBoard(mContext, mLvResponsibleList);

        EventAction<PersonBean> eventAction = new EventAction<PersonBean>(EventType.QUALITY_DOPERSON_CALLBACK);
        person.setRegionId(regionId);
        eventAction.data1 = person;
        EventBusManager.getInstance().post(eventAction);

        Intent intent = new Intent();
        intent.putExtra(RESULT_INTENT_PERSONID, person.getId());
        intent.putExtra(RESULT_INTENT_PERSONNAME, person.getName());
        intent.putExtra(RESULT_INTENT_PERSON_ROLENAMES, person.getRoleNames());
        // Finishing with RESULT_OK returns the id, name and role names; the back button finishes
        // without setting a result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            regionId = intent.getStringExtra(REGION_ID);
            problemLabelId = intent.getStringExtra(PROBLEM_LABEL_ID);
            // The request starts here, but processData reads recentlyDataList only when the
            // response callback runs, so the recent list loaded below has to be in place by then.
            getResponsiblePerson(regionId, problemLabelId);
        }

        // Defaults to true, so the recent-persons header appears unless the caller passes false.
        boolean showAssign = getIntent().getBooleanExtra(INTENT_SHOW_ASSIGN, true);
        if (showAssign) {
            QualityResponsiblePersonBean.DataBean recentPersonBeanData = QualityRecentResponsiblePersonDao.getData();
            if (recentPersonBeanData != null) {
                recentlyDataList = recentPersonBeanData.getReportList();
            }
        }
    }

    /**
     * Inflates a new header on every call, so callers remove the previous headView first. Persons
     * with a null or empty name are skipped. Unlike processData, the letter here is the raw first
     * pinyin character, with no "#" fallback.
     */
    private void addHeaderView(List<PersonBean> recentlyDataList) {
        headView = View.inflate(mContext, R.layout.qm_inc_recently_assign_person, null);
        LinearLayout llRecentlyContainer = headView.findViewById(R.id.ll_recently_container);
        List<PersonBean> list = new ArrayList<>();
        for (int i = 0, j = recentlyDataList.size(); i < j; i++) {
            PersonBean entity = recentlyDataList.get(i);
            if (entity == null || TextUtils.isEmpty(entity.getName())) {
                continue;
            }

            String pron = Pinyin.toPinyin(entity.getName(), "");
            entity.setPhoneticize(pron);
            Character character = pron.charAt(0);
            entity.setLetter(character.toString());
            list.add(entity);
        }

        for (final PersonBean personInfo : list) {
            View personView = View.inflate(mContext, R.layout.qm_item_responsible, null);
            TextView tvLetter = personView.findViewById(R.id.letter_item);
            TextView tvPersonName = personView.findViewById(R.id.name_item);
            // Header rows hide their section letter and select the person directly on click.
            tvLetter.setVisibility(View.GONE);
            tvPersonName.setText(personInfo.getName());
            personView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postSelectPerson(personInfo);
                }
            });

            llRecentlyContainer.addView(personView);
        }
        mLvResponsibleList.addHeaderView(headView);
    }

    private void getResponsiblePerson(final String regionId, String problemLabelId) {
        // Every path from here ends in dialogOff: through processData, the empty-result branch, or
        // each exit of loadCacheData.
        dialogOn();
        mAdapter.setAssignedTitleVisible(false);
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_RESPONSIBLE_PERSON, StringUtils.getString(R.string.qm_new_select_responsible_person), ReportBusinessType.NewQM.name());
        QualityRequest.getResponsiblePerson(regionId, problemLabelId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                QualityResponsiblePersonBean qualityBean = JSON.parseObject(result, QualityResponsiblePersonBean.class);
                // A successful but empty response does not fall back to the cache; it just closes
                // the dialog and drops the recent list, so no header is built.
                if (qualityBean != null && qualityBean.getData() != null && !CollectionUtils.isEmpty(qualityBean.getData().getReportList())) {
                    List<PersonBean> rows = qualityBean.getData().getReportList();
                    processData(rows);
                } else {
                    dialogOff();
                    recentlyDataList = null;
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                // Only a request failure falls back to the cached person data for the same region.
                loadCacheData(regionId);
            }
        });
    }

    /**
     * 加载缓存到数据库的数据
     */
    private void loadCacheData(String regionId) {
        if (jsonCacheData == null) {
            jsonCacheData = CacheManagerDao.getBigData("allPerson");
        }

        if (jsonCacheData == null) {
            dialogOff();
            recentlyDataList = null;
            return;
        }

        if (allPersonCacheBean == null) {
            allPersonCacheBean = JSONObject.parseObject(jsonCacheData, AllResponsiblePersonBean.class);
        }

        if (allPersonCacheBean == null || allPersonCacheBean.getData() == null || CollectionUtils.isEmpty(allPersonCacheBean.getData().getCompassUserListDatas())) {
            dialogOff();
            recentlyDataList = null;
            return;
        }

        List<AllResponsiblePersonBean.DataBean.CompassUserListDatasBean> compassUserListDatas = allPersonCacheBean.getData().getCompassUserListDatas();
        for (int i = 0, size = compassUserListDatas.size(); i < size; i++) {
            AllResponsiblePersonBean.DataBean.CompassUserListDatasBean bean = compassUserListDatas.get(i);
            if (bean == null) {
                continue;
            }

            // The first cache entry for the region decides the result. If its list is empty the
            // loop breaks and the screen is left without persons.
            if (regionId.equals(bean.getRegionId())) {
                List<PersonBean> rows = bean.getReportList();
                if (!CollectionUtils.isEmpty(rows)) {
                    processData(rows);
                    return;
                }
                break;
            }
        }
        dialogOff();
    }

    /**
     * 对所有人员进行分组，先字母，后其他
     */
    private void processData(List<PersonBean> rows) {
        // Keeps each recent person that has a non-empty id and name and whose id is found among
        // the loaded rows, in recent-list order. A person is added once per matching row, so
        // duplicate ids in the rows produce duplicates.
        List<PersonBean> newRecentlyDataList = new ArrayList<>();
        if (recentlyDataList != null) {
            for (PersonBean personInfo : recentlyDataList) {
                for (int i = 0, size = rows.size(); i < size; i++) {
                    PersonBean entity = rows.get(i);
                    if (!TextUtils.isEmpty(personInfo.getId()) && !TextUtils.isEmpty(personInfo.getName())) {
                        if (personInfo.getId().equals(entity.getId())) {
                            newRecentlyDataList.add(personInfo);
                        }
                    }
                }

            }
        }

        List<PersonBean> letterPersons = new ArrayList<>();
        List<PersonBean> otherPersons = new ArrayList<>();
        for (int i = 0, size = rows.size(); i < size; i++) {
            PersonBean entity = rows.get(i);
            // Persons with a null or empty name are left out of both groups, so they never appear
            // in the list or in search results.
            if (entity == null || TextUtils.isEmpty(entity.getName())) {
                continue;
            }

            String pron = Pinyin.toPinyin(entity.getName(), "");
            entity.setPhoneticize(pron);
            Character character = pron.charAt(0);
            // A first pinyin character that LetterUtils.checkIsChar accepts becomes the section
            // letter; anything else goes under "#", which the list places after all letter groups.
            if (LetterUtils.checkIsChar(character)) {
                entity.setLetter(character.toString());
                letterPersons.add(entity);
            } else {
                entity.setLetter("#");
                otherPersons.add(entity);
            }
        }

        if (!CollectionUtils.isEmpty(newRecentlyDataList)) {
            // The header is capped at ten persons; for example, twelve matches keep indexes 0 to
            // 9.
            if (newRecentlyDataList.size() > 10) {
                newRecentlyDataList = newRecentlyDataList.subList(0, 10);
            }
            addHeaderView(newRecentlyDataList);
        }
        // Replaced even when empty, so search and revert see only recent persons that are present
        // in the current list.
        recentlyDataList = newRecentlyDataList;

        // Both groups sort by full pinyin, ignoring case, so persons with the same section letter
        // are ordered by the rest of their pinyin.
        Collections.sort(letterPersons, new Comparator<PersonBean>() {
            @Override
            public int compare(PersonBean c1, PersonBean c2) {
                if (c1 == null || c2 == null) {
                    return 0;
                }

                return c1.getPhoneticize().compareToIgnoreCase(c2.getPhoneticize());
            }
        });
        Collections.sort(otherPersons, new Comparator<PersonBean>() {
            @Override
            public int compare(PersonBean c1, PersonBean c2) {
                if (c1 == null || c2 == null) {
                    return 0;
                }

                return c1.getPhoneticize().compareToIgnoreCase(c2.getPhoneticize());
            }
        });


        personListEntities.addAll(letterPersons);
        personListEntities.addAll(otherPersons);
        // The adapter shows a copy of the full list; search later clears and refills this copy
        // without touching personListEntities.
        searchResultList.clear();
        searchResultList.addAll(personListEntities);
        mAdapter.notifyDataSetChanged();
        dialogOff();
    }

    //执行搜索功能
    private void searchDoRole(String keyword) {
        // The header is rebuilt from recent persons whose name equals the keyword ignoring case or
        // contains it with matching case. If none match, the header stays removed.
        searchResultList.clear();
        if (recentlyDataList != null) {
            mLvResponsibleList.removeHeaderView(headView);
            List<PersonBean> list = new ArrayList<>();
            for (PersonBean entity : recentlyDataList) {
                String name = entity.getName();
                if (name.equalsIgnoreCase(keyword) || name.contains(keyword)) {
                    list.add(entity);
                }
            }

            if (!CollectionUtils.isEmpty(list)) {
                addHeaderView(list);
            }
        }

        int size = personListEntities.size();
        for (int i = 0; i < size; i++) {
            PersonBean entity = personListEntities.get(i);
            if (entity == null) {
                return;
            }

            String name = entity.getName();
            String phoneticize = entity.getPhoneticize();
            // The match is by name or pinyin, case-insensitive; for example, keyword "san" matches
            // a person whose pinyin is "zhangsan".
            if (name.toLowerCase().contains(keyword.toLowerCase()) || name.equalsIgnoreCase(keyword) || phoneticize.toLowerCase().contains(keyword.toLowerCase()) || phoneticize.equalsIgnoreCase(keyword)) {
                searchResultList.add(entity);
            }
        }

        // The adapter is still notified when nothing matches, so the empty view replaces the old
        // rows.
        if (searchResultList.isEmpty()) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_new_search_result_empty));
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.iv_clear) {
            // Clearing the text also triggers afterTextChanged, which restores the full list.
            if (!TextUtils.isEmpty(mEtSearch.getText())) {
                mEtSearch.getText().clear();
                revertAdapter();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while the box holds text.
        mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit. An empty box, or a box edited before any persons have loaded,
        // restores the full list instead of searching.
        if (TextUtils.isEmpty(s) || CollectionUtils.isEmpty(personListEntities)) {
            revertAdapter();
        } else {
            String content = s.toString().trim();
            searchDoRole(content);
        }
    }

    private void revertAdapter() {
        // Rebuilds the header from the current recent list; it is skipped when that list is null
        // or empty.
        if (recentlyDataList != null && !recentlyDataList.isEmpty()) {
            mLvResponsibleList.removeHeaderView(headView);
            addHeaderView(recentlyDataList);
        }

        // The list is refilled only after persons have loaded.
        if (!personListEntities.isEmpty()) {
            mAdapter.setAssignedTitleVisible(false);
            searchResultList.clear();
            searchResultList.addAll(personListEntities);
            mAdapter.notifyDataSetChanged();
        }
    }
}
