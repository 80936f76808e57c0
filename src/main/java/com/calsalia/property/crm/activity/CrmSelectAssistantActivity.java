/*
 * Lets the user pick one or more assisting workers for a job and hands the picked set back through
 * the event bus. onQdCreate reads the job parameters and launch flags from the intent and loads
 * the saved common contacts. getData requests the worker list, and initUrlData filters, letters
 * and sorts it, then puts the common contacts in front of it in mList, which the adapter shows.
 * Tapping a row toggles selection in mList, while the search box only changes what the adapter
 * shows. Confirm, depending on the launch flags, collects the selected entries without duplicates,
 * posts them as a sticky event, saves them as common contacts and finishes.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.getworker.webrequest.GetWorkerService;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.adapter.CrmSelectAssistantAdapter;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.sc.utils.SpellUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * desc   : 选择协助人
 */
public class CrmSelectAssistantActivity extends QdBaseActivity implements View.OnClickListener{
    /**
     * Key of the CrmJobIntentBean parcelable whose job, reason, role, community and dictionary
     * fields are sent with the worker request.
     */
    public static final String INTENT_DATA = "getworkerdata";//请求数据对象

    /**
     * Key of the user id list; only when isFromSelectAssiting is set are rows whose personId is in
     * this list ticked on load.
     */
    public static final String INTENT_USERID_LIST = "userIdList";//已勾选人员

    /**
     * Key of the flag that is sent back as data2 of both events, and that decides whether the
     * finish-page path starts the proportional worker selection screen.
     */
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";//是否有比例数据

    public static final String INTENT_FROM_FINISHED = "isFromFinishPage";
    /**
     * Key of the flag that picks the callback which copies proportions from mWorkerList onto the
     * selected entries.
     */
    public static final String INTENT_FROM_SELECT_ASSITING = "isFromSelectAssiting";//是否从协助人页面跳转过来


    public static final String INTENT_IS_DETAIL = "isfromdetail";

    /**
     * Key of the worker list whose radio values are copied onto selected entries with the same
     * personName.
     */
    public static final String INTENT_WORKER_LIST = "mWorkerList";//协助人列表
    public static final String INTENT_SELECT_ASSITING_USERIDLIST = "selectAssitingUserIdList";//已勾选人员

    private ImageView mIvSearchAssistant;
    private TextView mTvConfirm;
    private EditText mEditSearch;
    private ListView mLvAssistant;
    private CrmSelectAssistantAdapter mAdapter;
    private CrmGetWorkerBean.DataEntity.ListEntity selfEntity;//自己
    //常用联系人
    private List<CrmGetWorkerBean.DataEntity.ListEntity> cacheList;
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mOfflineList = new ArrayList<>();

    private List<CrmGetWorkerBean.DataEntity.ListEntity> mListEntitys;
    //所有数据
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mList;

    private boolean isFromFinishPage;
    private boolean isFromSelectAssiting;//是否从协助人页面跳转过来
    private ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> mWorkerList; //协助人
    private ArrayList<String> selectAssitingUserIdList; //协助人userIdList

    private String mJobid;
    private String mReasonId;
    private String mVersionNum;//版本号
    private String mDoroles;
    private String mBeCommunityId;
    private String mDicValue;
    private int mType;
    private CrmGetWorkerBean mGetWorkerInfo;

    private boolean isHaveSelectedPeple;//是否已经有比例
    public ArrayList<String> userIdList;//已经选择的人员列表userlist
    private CrmJobIntentBean mCrmJobIntentBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the soft keyboard opens over the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_crm_select_assistant);
        if (getIntent() != null) {
            isFromFinishPage = getIntent().getBooleanExtra(INTENT_FROM_FINISHED, false);
            isFromSelectAssiting = getIntent().getBooleanExtra(INTENT_FROM_SELECT_ASSITING, false);
            isHaveSelectedPeple = getIntent().getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);

            userIdList = getIntent().getStringArrayListExtra(INTENT_USERID_LIST);
            mWorkerList = getIntent().getParcelableArrayListExtra(INTENT_WORKER_LIST);
            selectAssitingUserIdList = getIntent().getStringArrayListExtra(INTENT_SELECT_ASSITING_USERIDLIST);

            mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
            if (null != mCrmJobIntentBean) {
                // The second-level reason id is preferred, and the first-level one is used only
                // when the second is null or empty.
                mReasonId = mCrmJobIntentBean.getReason2Id();
                if (TextUtils.isEmpty(mReasonId)) {
                    mReasonId = mCrmJobIntentBean.getReason1Id();
                }
                mJobid = mCrmJobIntentBean.getJobId();
                mVersionNum = mCrmJobIntentBean.getVersionNum();
                mDoroles = mCrmJobIntentBean.getDoRoles();
                mBeCommunityId = mCrmJobIntentBean.getBeCommunityId();
                mDicValue = mCrmJobIntentBean.getDicValue();
                mType = mCrmJobIntentBean.getType();
            }
        }

        // Created before any request returns, so the text watcher, the search and the row click
        // walk an empty list instead of hitting null.
        mList = new ArrayList<>();
        // A null result is replaced with an empty list because initUrlData calls mList.addAll(0,
        // cacheList), which would throw on null.
        cacheList = CrmUserUtils.getCommonContact();
        if (null == cacheList){
            cacheList = new ArrayList<>();
        }
        mAdapter = new CrmSelectAssistantAdapter(this);
    }

    @Override
    protected void initView() {
        mIvSearchAssistant = (ImageView) findViewById(R.id.iv_search_assistant);
        mEditSearch = (EditText) findViewById(R.id.et_assistant_key);
        mLvAssistant = (ListView) findViewById(R.id.lv_assistant);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        initTitleView(StringUtils.getString(R.string.crm_select_assisting_people));

        mLvAssistant.setAdapter(mAdapter);
        mLvAssistant.setEmptyView(findViewById(R.id.empty_View));

        // Stays disabled until the first row tap in itemClickUnlimited; rows pre-ticked from
        // userIdList do not enable it.
        mTvConfirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs searchWorker, but returning true consumes every
                // editor action from this field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }
                return true;
            }
        });
        // 搜索框的变化
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live filter: a case-insensitive substring match on personName over the full
                // mList. For example, "an" keeps "Anna" and "Hanna". An empty key restores the
                // whole mList. mList itself is never changed here.
                String key = mEditSearch.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(key)) {
                    mAdapter.setList(mList);
                } else {
                    ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> listEntities = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        CrmGetWorkerBean.DataEntity.ListEntity inviteWorkersEntity = mList.get(i);
                        if (inviteWorkersEntity.getPersonName().toLowerCase().contains(key)) {
                            listEntities.add(inviteWorkersEntity);
                        }
                    }
                    mAdapter.setList(listEntities);
                }
            }
        });

        mLvAssistant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to whatever list the adapter holds now, which may be
                // filtered, so the item is resolved through the adapter rather than mList.
                itemClickUnlimited(position);
            }
        });

        mIvSearchAssistant.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        getHandlerList();
    }

    private void getHandlerList() {
        // The type sent is always 5, which replaces the value read from the intent bean.
        mType = 5;//固定type为5
        GetWorkerService.getInstance().getWorkerDataAssistant(mJobid, mDoroles, mReasonId, mBeCommunityId, mType, mDicValue, "AssistantPage",  new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // The loading dialog opens here and is closed after a cache, success or failure
                // callback.
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String o) {
                super.onCacheCallBack(o);
                // A cached response and a network response can each reach initUrlData; because it
                // clears mList first, the later one replaces the earlier.
                initUrlData(o);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String o) {
                super.onSuccessCallBack(o);
                initUrlData(o);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {

                super.onFailureCallBack(e, s);
                showToast(s);
                dialogOff();
            }
        });
    }

    /**
     * 处理返回数据
     *
     * @param o
     */
    private void initUrlData(String o) {
        // A null parse result or a non-zero code shows a failure toast. A missing or empty data
        // list returns silently, leaving mList and the adapter as they were.
        mGetWorkerInfo = JSON.parseObject(o, CrmGetWorkerBean.class);
        if (null == mGetWorkerInfo) {
            showToast(R.string.http_failure);
            return;
        }
        if (!(mGetWorkerInfo.getCode() == 0)) {
            showToast(R.string.http_failure);
            return;
        }
        if (mGetWorkerInfo.getData() == null ||
                mGetWorkerInfo.getData().getList() == null ||
                mGetWorkerInfo.getData().getList().isEmpty()) {
            return;
        }

        mList.clear();
        List<CrmGetWorkerBean.DataEntity.ListEntity> list1 = (ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>) mGetWorkerInfo.getData().getList();
        for (int i = 0; i < list1.size(); i++) {
            final CrmGetWorkerBean.DataEntity.ListEntity listEntity = list1.get(i);
            // Remembers the entry whose personId equals the current CRM user id; with several
            // matches the last one wins.
            if (listEntity != null && !TextUtils.isEmpty(listEntity.getPersonId()) && listEntity.getPersonId().equals(UserUtils.getInstance().getCrmUserId())) {
                selfEntity = listEntity;
            }
            String name = listEntity != null ? listEntity.getPersonName() : null;
            // Entries with a null or empty name are dropped. The rest get a letter from
            // SpellUtils.getFirstLetter applied to the name's first character, and only these are
            // added to mList.
            if (listEntity != null && !TextUtils.isEmpty(name)) {
                listEntity.setLetter(SpellUtils.getFirstLetter(name.substring(0, 1)));
                mList.add(listEntity);
            }
        }
        //排序
        Collections.sort(mList, new Comparator<CrmGetWorkerBean.DataEntity.ListEntity>() {
            @Override
            public int compare(CrmGetWorkerBean.DataEntity.ListEntity lhs, CrmGetWorkerBean.DataEntity.ListEntity rhs) {
                return lhs.getLetter().toUpperCase().compareTo(rhs.getLetter().toUpperCase());
            }
        });

        //添加自己常用联系人
        mList.addAll(0, cacheList);
        // The common contacts were put at the head after sorting, so they stay on top in saved
        // order. They are not checked against server entries, so one person can appear twice in
        // mList.
        if (isFromSelectAssiting){
            for (int i = 0; i <mList.size() ; i++) {
                CrmGetWorkerBean.DataEntity.ListEntity listEntity = mList.get(i);
                // Pre-ticking sets both isSelect and hasChecked; a later tap toggles only
                // isSelect.
                if (userIdList!=null) {
                    if (userIdList.contains(listEntity.getPersonId())) {
                        listEntity.setIsSelect(true);
                        listEntity.setHasChecked(true);
                    }
                }
            }

            mAdapter.setList(mList);
        }else{
            mAdapter.setList(mList);
        }

    }


    @Override
    public void onClick(View v) {
        // The two flags are checked separately, so when both are set both callbacks run, and each
        // posts its own event.
        if (v.getId() == R.id.tv_confirm) {
           if(isFromSelectAssiting){
               isFromSelectAssitingToSelectAssistingPeopleActivityWithmWorkerListCallBack();
            }
            if (isFromFinishPage) {
                isFromFinishPageToSelectAssistingPeopleActivityCallBack();
            }
        }else if(v.getId() == R.id.iv_search_assistant){
            searchWorker();
        }
    }


    /**
     * 处理点击
     * @param po
     */
    private void itemClickUnlimited(int po) {
        // If the adapter has no item at this position, personId stays empty: the loop then matches
        // nothing, but confirm is still enabled.
        String personId = "";
        if (null != mAdapter && mAdapter.getItem(po) != null) {
            personId = mAdapter.getItem(po).getPersonId();
        }
        mTvConfirm.setEnabled(true);
        for (int i = 0; i < mList.size(); i++) {
            CrmGetWorkerBean.DataEntity.ListEntity listEntity = mList.get(i);
            // Every entry with this personId flips. For example, a person who is both a common
            // contact and a server entry is toggled in both rows at once.
            if (!TextUtils.isEmpty(personId) && personId.equals(listEntity.getPersonId())) {
                listEntity.setIsSelect(!listEntity.isSelect());
            }
        }
        // The adapter is handed the full mList, so any active search filter is replaced by the
        // whole list after a tap.
        mAdapter.setList(mList);
    }

    /**
     * 搜索工人
     */
    private void searchWorker() {
        // Same case-insensitive name match as the text watcher, but an empty key only shows a
        // toast and leaves the list unchanged.
        String etKey = mEditSearch.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(etKey)) {
            showToast("请输入搜索条件");
            return;
        }

        ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> listEntities = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            CrmGetWorkerBean.DataEntity.ListEntity inviteWorkersEntity = mList.get(i);
            if (inviteWorkersEntity.getPersonName().toLowerCase().contains(etKey)) {
                listEntities.add(inviteWorkersEntity);
            }
        }
        // With no match, the empty result is still set on the adapter, so the list shows its empty
        // view. With matches, the keyboard is hidden.
        if (CollectionUtils.isEmpty(listEntities)) {
            showToast("没有匹配工人");
        } else {
            KeyBoardUtil.hideKeyBoard(this, mEditSearch);
        }

        mAdapter.setList(listEntities);
    }

    /**
     * 回传已选协助人
     */
    private void isFromFinishPageToSelectAssistingPeopleActivityCallBack() {
        // With no workers loaded, confirm does nothing and the screen stays open.
        if (CollectionUtils.isEmpty(mList)) {
            return;
        }
        // When no proportions exist yet, the proportional selection screen is started before the
        // event is posted.
        if (!isHaveSelectedPeple) {
            IntentUtil.startFmSelectWorkerActivityWithProportionalValue(this,mCrmJobIntentBean, true,isHaveSelectedPeple);
        }
        List<CrmGetWorkerBean.DataEntity.ListEntity> mListEntities = new ArrayList<>();
        // Keeps selected entries in list order, and drops later ones whose personId is already
        // present. For example, a common contact and its server duplicate give one entry, the
        // common contact.
        for (int i = 0; i < mList.size(); i++) {
            CrmGetWorkerBean.DataEntity.ListEntity workers = mList.get(i);
            if (workers != null && workers.isSelect()) {
                boolean isHas = false;
                for (int j = 0; j < mListEntities.size(); j++) {
                    CrmGetWorkerBean.DataEntity.ListEntity workers2 = mListEntities.get(j);
                    if (workers.getPersonId().equals(workers2.getPersonId())) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    mListEntities.add(workers);
                }
            }
        }
        // data1 carries the selected entries, and data2 carries the flag read from the intent.
        EventAction eventAction = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK);
        eventAction.data1= mListEntities;
        eventAction.data2 = isHaveSelectedPeple;
        EventBusManager.getInstance().postSticky(eventAction);
        // The picked list is saved through CrmUserUtils.saveCommonContact before the screen
        // closes.
        CrmUserUtils.saveCommonContact(mListEntities);
        finish();
    }

    /**
     * 回传已选协助人并设置比例
     */
    private void isFromSelectAssitingToSelectAssistingPeopleActivityWithmWorkerListCallBack() {
        if (CollectionUtils.isEmpty(mList)) {
            return;
        }
        // Logs the proportion flag before the selection is built.
        Log.d("selectWorkerAssiting", "selectWorkerAssiting==isFinishedCallBack:=="+isHaveSelectedPeple);

        List<CrmGetWorkerBean.DataEntity.ListEntity> mListEntities = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            CrmGetWorkerBean.DataEntity.ListEntity workers = mList.get(i);
            if (workers != null && workers.isSelect()) {
                if (mWorkerList != null){
                    for (CrmGetWorkerBean.DataEntity.ListEntity listEntity:mWorkerList){
                        // Matching is by personName, not personId. A matching worker with a blank
                        // radio gets "50", one with a radio passes it on, and a selected entry
                        // with no name match keeps its own radio. For example, radio "30" on a
                        // same-named worker becomes this entry's radio.
                        if (workers.getPersonName().equals(listEntity.getPersonName())){
                            if (!TextUtils.isEmpty(listEntity.getRadio())){
                                workers.setRadio(listEntity.getRadio());
                            }else {
                                workers.setRadio("50");
                            }
                        }
                    }
                }
                // The same dedup by personId as the finish-page path, applied after the radio is
                // copied.
                boolean isHas = false;
                for (int j = 0; j < mListEntities.size(); j++) {
                    CrmGetWorkerBean.DataEntity.ListEntity workers2 = mListEntities.get(j);
                    if (workers.getPersonId().equals(workers2.getPersonId())) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    mListEntities.add(workers);
                }
            }
        }

        // Uses the _1 event type, so receivers can tell this path from the finish-page one; the
        // payload layout is the same.
        EventAction eventAction = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1);
        eventAction.data1 = mListEntities;
        eventAction.data2 = isHaveSelectedPeple;
        EventBusManager.getInstance().postSticky(eventAction);
        // As in the finish-page path, the picked entries, now carrying their radio values, are
        // saved as common contacts before the screen finishes.
        CrmUserUtils.saveCommonContact(mListEntities);
        finish();
    }
}
