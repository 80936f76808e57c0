/*
 * Lets the user pick a worker for a CRM job and then acts on that pick. onQdCreate reads a
 * CrmJobIntentBean from the intent, and getData requests the worker list. initUrlData builds mList
 * from the reply: recently used workers from the local cache go on top, followed by network
 * workers sorted by first letter. The adapter shares mList and mCacheList, which the search box
 * refilters in place. Tapping a row sets mWorkerPosition, and whetherFenpai then either dispatches
 * the job, posts the worker in a SELECT_WORKER event, or sends it as the job's next handler,
 * depending on the reason type.
 */
package com.calsalia.property.business.getworker.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.getworker.adapter.GetWorkerWorkerAdapter;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean.DataEntity.ListEntity;
import com.calsalia.property.business.getworker.webrequest.CrmGetWorkerRequest;
import com.calsalia.property.business.getworker.webrequest.GetWorkerService;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.bean.JobNextBean;
import com.calsalia.property.business.jobdetail.webrequest.JobDetailService;
import com.calsalia.property.crm.dao.CrmOffLineJobDao;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.sc.utils.SpellUtils;
import com.calsalia.property.framwork.widget.SideBar;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能:指派给
 */
public class GetWorkerActivity extends QdBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Intent extra key for the CrmJobIntentBean parcelable. onQdCreate dereferences it at once, so
     * callers must always supply it.
     */
    public static final String INTENT_DATA = "getworkerdata";
    /**
     * Boolean extra key, read only in paidan, where it defaults to false when absent.
     */
    public static final String INTENT_IS_DETAIL = "isfromdetail";
    private CrmGetWorkerBean mGetWorkerInfo;
    private ImageView mBtnSearch;
    private EditText mEditSearch;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private ListView mLvWorkers;
    private GetWorkerWorkerAdapter mAdapter;
    /**
     * Rows on screen: cached workers first, then network workers. The list is handed to the
     * adapter in initLv and mutated in place afterwards, and mWorkerPosition indexes into it.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
    /**
     * Cached rows currently shown at the head of mList. It is rebuilt from mOfflineList whenever
     * the search text changes or is cleared.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mCacheList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
    /**
     * Cached workers that survived the seven-day age filter and also appear in the network list,
     * possibly plus the current user. It is filled once, in initUrlData.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mOfflineList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
    /**
     * Network entry whose personId equals the current CRM user id. If several entries match, the
     * last one is kept.
     */
    private CrmGetWorkerBean.DataEntity.ListEntity selfEntity;
    /**
     * Network list with nameless entries removed. Every search and every clear starts again from
     * this list.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mListEntitys;
    private CrmJobIntentBean mCrmJobIntentBean;
    /**
     * 投诉id
     */
    private String mReasonId;
    private String mJobid;
    /**
     * 版本号
     */
    private String mVersionNum;
    /**
     * 当前用户的角色
     */
    private String mDoroles;
    /**
     * 项目id
     */
    private String mBeCommunityId;
    /**
     * Index into mList of the last tapped row, or -1 before any tap. A search that rebuilds mList
     * does not reset it.
     */
    private int mWorkerPosition = -1;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//保证页面内容能随键盘上移
        setContentView(R.layout.activity_get_worker);
        mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
        // The second-level reason id takes priority, and the first-level id is used only when the
        // second is empty.
        mReasonId = mCrmJobIntentBean.getReason2Id();
        if (TextUtils.isEmpty(mReasonId)) {
            mReasonId = mCrmJobIntentBean.getReason1Id();
        }
        mJobid = mCrmJobIntentBean.getJobId();
        mVersionNum = mCrmJobIntentBean.getVersionNum();
        mDoroles = mCrmJobIntentBean.getDoRoles();
        mBeCommunityId = mCrmJobIntentBean.getBeCommunityId();
        // mDicValue and mType are also passed to the worker request. mDicValue "6" or "7" lets
        // initUrlData add the current user to the cached rows.
        mDicValue = mCrmJobIntentBean.getDicValue();
        mType = mCrmJobIntentBean.getType();

    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case CRM_REPLY_SUCCESS:
                // Re-runs the action for the reason type, using whatever mWorkerPosition currently
                // holds.
                whetherFenpai();
                break;
            // 获取原因
            case GET_SEASON:
                // 指派人员
            case SELECT_WORKER:
                // GET_SEASON and SELECT_WORKER both fall through to here. The JOB_TRANSLATE and
                // JOB_NEXT paths of whetherFenpai post SELECT_WORKER.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_getworker_title));
        mBtnSearch = (ImageView) findViewById(R.id.search_getWorker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_getWorker);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_getWorker);
        mSideBar = (SideBar) findViewById(R.id.letters_getWorker);
        mLvWorkers = (ListView) findViewById(R.id.listView);
        mSideBar.setTextView(mTextLetterDialog);
        initLv();


    }

    private void initLv() {
        // The adapter receives the same mList and mCacheList objects that this activity later
        // clears and refills, along with mDicValue set in onQdCreate.
        mAdapter = new GetWorkerWorkerAdapter(this, mList, mCacheList, mDicValue);
        mLvWorkers.setAdapter(mAdapter);
        mLvWorkers.setEmptyView(findViewById(R.id.emptyView));


    }

    @Override
    protected void setListener() {
        mEditSearch.setOnEditorActionListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Looks up the section by the uppercased first character of the touched letter. A
                // result of -1, or an empty list, leaves the scroll position unchanged.
                final int position = mAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (position != -1 && !CollectionUtils.isEmpty(mList)) {
                    mLvWorkers.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvWorkers.setSelection(position);
                        }
                    });
                }
            }
        });
        mLvWorkers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects the row first so that whetherFenpai sees the new mWorkerPosition. Each
                // tap runs the action right away.
                nofityWorkerData(position);
                whetherFenpai();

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

                // Runs on every edit, so search is live. Clearing the text restores all cached
                // rows on top of every network row. Cached workers are also in mListEntitys, so
                // each of them appears in both sections.
                if (s == null
                        || TextUtils.isEmpty(s.toString().trim())) {
                    mList.clear();
                    mCacheList.clear();
                    mCacheList.addAll(mOfflineList);
                    if (!CollectionUtils.isEmpty(mListEntitys)) {
                        mList.addAll(mListEntitys);
                    }
                    if (!CollectionUtils.isEmpty(mOfflineList)) {
                        mList.addAll(0, mOfflineList);
                    }
                    if (mAdapter != null) {
                        mAdapter.setCacheLength("");
                    }
                } else {
                    doCompare(s.toString().trim());
                }
            }
        });

    }

    /**
     * 设置已经在职人员选中状态
     */
    private void nofityWorkerData(int position) {
        // Taps on an empty list or at an out-of-range position are ignored and leave
        // mWorkerPosition unchanged.
        if (!CollectionUtils.isEmpty(mList)
                && position >= 0
                && position < mList.size()) {
            // Tapping the selected row again updates mWorkerPosition and leaves the flags as they are.
            if (mList.get(position).isSelect()) {
                mWorkerPosition = position;
                return;
            }
            mWorkerPosition = position;
            // Clears every flag and then sets only the tapped row, so exactly one row ends up
            // selected.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setIsSelect(false);
                if (i == position) {
                    mList.get(i).setIsSelect(true);
                }
            }
            // 通知数据改变
            mAdapter.notifyDataSetChanged();
        }


    }

    private String mDicValue;
    private int mType;

    @Override
    protected void getData() {
        // All six arguments come from the intent bean read in onQdCreate. The progress dialog
        // opens on start and closes on both success and failure.
        GetWorkerService.getInstance().getWorkerData(mJobid, mDoroles, mReasonId, mBeCommunityId, mType, mDicValue, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                super.onSuccessCallBack(json);
                initUrlData(json);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String info) {
                super.onFailureCallBack(exception, info);
                showToast(info);
                dialogOff();
            }
        });

    }

    private void initUrlData(String json) {
        // A null parse or a non-zero code shows the generic failure toast. An empty list returns
        // silently, which leaves mListEntitys null and the empty view showing.
        mGetWorkerInfo = JSON.parseObject(json, CrmGetWorkerBean.class);
        if (mGetWorkerInfo == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (mGetWorkerInfo.getCode() != 0) {
            showToast(R.string.http_failure);
            return;
        }
        if (mGetWorkerInfo.getData() == null
                || mGetWorkerInfo.getData().getList() == null
                || mGetWorkerInfo.getData().getList().isEmpty()) {
            return;
        }
        BeanUtils beanUtils = new BeanUtils(this);
        beanUtils.handleQdpCode(mGetWorkerInfo.getData());

        // mListEntitys is the parsed list object itself, so the removals below also change
        // mGetWorkerInfo's data. The cast requires the parsed list to be an ArrayList.
        mListEntitys = (ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>) mGetWorkerInfo.getData().getList();
        List<CrmGetWorkerBean.DataEntity.ListEntity> entityList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
        mList.clear();
        for (int i = 0; i < mListEntitys.size(); i++) {
            CrmGetWorkerBean.DataEntity.ListEntity entity = mListEntitys.get(i);
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.getPersonId()) &&
                        entity.getPersonId().equals(UserUtils.getInstance().getCrmUserId())) {
                    selfEntity = entity;
                }
                String personName = entity.getPersonName();
                if (!TextUtils.isEmpty(personName)) {
                    // Only the first character of the name goes to SpellUtils.getFirstLetter. Its
                    // result drives both the sort and the side-bar jumps.
                    entity.setLetter(SpellUtils.getFirstLetter(personName.substring(0, 1)));
                } else {
                    // Nameless entries are collected here and removed after the loop, so the
                    // indexed loop does not shift under itself.
                    entityList.add(entity);
                }
            }


        }
        mListEntitys.removeAll(entityList);
        mList.addAll(mListEntitys);

        if (!CollectionUtils.isEmpty(mList)) {
            // Orders rows by their letter string. A pair compares as equal when either letter is
            // empty.
            Collections.sort(mList, new Comparator<CrmGetWorkerBean.DataEntity.ListEntity>() {
                @Override
                public int compare(CrmGetWorkerBean.DataEntity.ListEntity lhs, CrmGetWorkerBean.DataEntity.ListEntity rhs) {
                    if (!TextUtils.isEmpty(lhs.getLetter())
                            && !TextUtils.isEmpty(rhs.getLetter())) {
                        return lhs.getLetter().compareTo(rhs.getLetter());
                    } else {
                        return 0;
                    }
                }
            });
        }

        CrmOffLineJobDao dao = new CrmOffLineJobDao();
        // Reads locally cached workers for the intent's job type. The JOB_NEXT success path writes
        // to this cache through saveWorkerCache with 3.
        CrmGetWorkerBean offLineCrmGetWorkerBean = dao.getOfflineWorker(mCrmJobIntentBean.getType());


        boolean isContainCurrentPerson = false;

        if (offLineCrmGetWorkerBean != null) {
            List<CrmGetWorkerBean.DataEntity.ListEntity> crmGetWorkerListLocal = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
            if (offLineCrmGetWorkerBean.getData() != null
                    && !CollectionUtils.isEmpty(offLineCrmGetWorkerBean.getData().getList())) {
                crmGetWorkerListLocal.addAll(offLineCrmGetWorkerBean.getData().getList());
            }

            // Reads the time once so that every entry is aged against the same instant.
            long currentTimeMillis = System.currentTimeMillis();
            // 缓存数据只保存一周，需要再这里剔除
            for (int i = 0; i < crmGetWorkerListLocal.size(); i++) {
                if (crmGetWorkerListLocal.get(i).getSaveTime() == 0) {
                    //没有savetime的数据直接剔除
                    crmGetWorkerListLocal.remove(i);
                    i--;
                    continue;
                }

                // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int. An entry saved
                // exactly seven days ago is dropped because the test is >=. The i-- re-checks the
                // element that shifted into slot i.
                if (currentTimeMillis - crmGetWorkerListLocal.get(i).getSaveTime() >= 7 * 24 * 60 * 60 * 1000) {
                    crmGetWorkerListLocal.remove(i);
                    i--;
                }

            }

            // Keeps only cached entries whose personId also occurs in the network list. Kept
            // entries stay in cache order, not letter order.
            for (int i = 0; i < crmGetWorkerListLocal.size(); i++) {

                if (!TextUtils.isEmpty(crmGetWorkerListLocal.get(i).getPersonId())) {
                    //只保留网络列表中也存在的本地缓存人员
                    for (int j = 0; j < mList.size(); j++) {
                        if (!TextUtils.isEmpty(mList.get(j).getPersonId())) {
                            if (crmGetWorkerListLocal.get(i).getPersonId().equals(mList.get(j).getPersonId())) {
                                mOfflineList.add(crmGetWorkerListLocal.get(i));
                            }
                        }
                    }
                }

            }


            for (int i = 0; i < mOfflineList.size(); i++) {

                if (!TextUtils.isEmpty(mOfflineList.get(i).getPersonId())
                        && mOfflineList.get(i).getPersonId().equals(UserUtils.getInstance().getCrmUserId())) {
                    //本地记录里包含自己
                    CrmGetWorkerBean.DataEntity.ListEntity remove = mOfflineList.get(i);
                    mOfflineList.remove(i);

                    //把自己移到缓存列表末尾
                    mOfflineList.add(remove);
                    // Marks that the user is already among the cached rows, which stops the
                    // fallback below from adding selfEntity again.
                    isContainCurrentPerson = true;
                    break;
                }

            }
        }

        // When no cached entry is the user, the user's own network entry is appended to the cached
        // rows, but only for mDicValue "6" or "7".
        if (!isContainCurrentPerson) {
            //本地缓存数据中不包含自己，使自己处于缓存中
            if (selfEntity != null
                    && !TextUtils.isEmpty(mDicValue)
                    && (mDicValue.equals("6") || mDicValue.equals("7"))) {
                mOfflineList.add(selfEntity);
            }
        }

        mCacheList.addAll(mOfflineList);
        // Cached rows go in front of the sorted network rows. For example, 2 cached and 10 network
        // rows give 12 rows, with indices 0 and 1 cached.
        mList.addAll(0, mCacheList);

        LogUtil.d("mcacheList的值===" + mCacheList.size());
        // Passes an empty keyword to the adapter, the same as the clear-search path.
        mAdapter.setCacheLength("");
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.search_getWorker) {
            searchWorker();
        }
    }

    /**
     * Acts on mList[mWorkerPosition] according to the intent's reason type. FENPAI goes through
     * paidan, JOB_TRANSLATE posts the row, and JOB_NEXT sends it to the server. Any other type
     * does nothing.
     */
    private void whetherFenpai() {

        CrmJobIntentBean.ReasonType reasonType = mCrmJobIntentBean
                .getReasonType();
        if (reasonType == CrmJobIntentBean.ReasonType.FENPAI) {
            paidan();
        } else if (reasonType == CrmJobIntentBean.ReasonType.JOB_TRANSLATE) {
            // 转派下一步
            if (mWorkerPosition != -1 && mWorkerPosition < mList.size()) {
                ListEntity listEntity = mList.get(mWorkerPosition);
                if (null != listEntity && null != listEntity.getPersonName() && null != listEntity.getPersonId()) {
                    EventAction<ListEntity> eventAction = new EventAction<>(EventType.SELECT_WORKER);
                    eventAction.data1 = listEntity;
                    EventBusManager.getInstance().post(eventAction);
                }

            }
        } else if (reasonType == CrmJobIntentBean.ReasonType.JOB_NEXT) {

            if (mWorkerPosition != -1 && mWorkerPosition < mList.size()) {
                final ListEntity workerListEntity = mList.get(mWorkerPosition);
                if (null != workerListEntity && null != workerListEntity.getPersonName() && null != workerListEntity.getPersonId()) {
                    //下一步
                    final JobNextBean nextBean = new JobNextBean();
                    nextBean.jobId = mJobid;
                    nextBean.nextUserId = workerListEntity.getPersonId();
                    nextBean.nextUserName = workerListEntity.getPersonName();

                    // Reports a usage event for the job-next URL before the request is sent.
                    LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_JOB_NEXT, "选择人员-下一步", ReportBusinessType.CRM.name());
                    JobDetailService.getInstance().getJobNext(nextBean, new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            super.onStartCallBack();
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String json) {
                            if (nextBean!= null) {
                                CrmOffLineJobDao dao = new CrmOffLineJobDao();
                                // On success, saves the chosen worker to the local worker cache
                                // with 3, then closes the screen and posts SELECT_WORKER without
                                // data.
                                dao.saveWorkerCache(nextBean.nextUserId, nextBean.nextUserName, 3);
                            }

                            dialogOff();
                            finish();

                            EventAction eventAction = new EventAction<>(EventType.SELECT_WORKER);
                            EventBusManager.getInstance().post(eventAction);
                        }

                        @Override
                        public void onFailureCallBack(HttpException exception, String info) {
                            super.onFailureCallBack(exception, info);
                            dialogOff();
                            // Error code 501 offers to open the reply screen, copying job id,
                            // code, reason1 id, community and report name. Any other failure only
                            // shows info.
                            if (exception != null && exception.getErrorCode() == 501) {
                                DialogUtil.showConfirm(mContext, "没有填写投诉还原和处理措施，是否现在填写？", new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog dialog) {
                                        dialog.dismiss();
                                        CrmJobIntentBean intentBean = new CrmJobIntentBean();
                                        intentBean.setJobId(mCrmJobIntentBean.getJobId());
                                        intentBean.setJobCode(mCrmJobIntentBean.getJobCode());
                                        intentBean.setReason1Id(mCrmJobIntentBean.getReason1Id());
                                        intentBean.setBeCommunityId(mCrmJobIntentBean.getBeCommunityId());
                                        intentBean.setReportName(mCrmJobIntentBean.getReportName());
                                        //procMode为0时跳转到回复投诉页面设置为7
                                        if (mCrmJobIntentBean.getProcMode() == 0) {
                                            intentBean.setProcMode(7);
                                        } else {
                                            intentBean.setProcMode(mCrmJobIntentBean.getProcMode());
                                        }
                                        IntentUtil.startCrmReplyActivity(mContext, intentBean);
                                    }
                                });
                            } else {
                                showToast(info);
                            }

                        }
                    });
                }
            }
        }
    }


    /**
     * 匹配搜索结果
     */
    private void doCompare(String str) {
        // Starts again from the unfiltered lists each time, so narrowing the keyword and widening
        // it both work. Matching is a case-insensitive substring test on personName; for example,
        // "an" keeps a name containing "An". Matching cached rows are then put back on top.
        mList.clear();
        if (!CollectionUtils.isEmpty(mListEntitys)) {
            mList.addAll(mListEntitys);
        }

        mCacheList.clear();
        mCacheList.addAll(mOfflineList);
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).getPersonName().toLowerCase().contains(str.toLowerCase())) {
                mList.remove(i);
                i--;
            }
        }


        for (int i = 0; i < mCacheList.size(); i++) {
            if (!mCacheList.get(i).getPersonName().toLowerCase().contains(str.toLowerCase())) {
                mCacheList.remove(i);
                i--;
            }
        }
        mList.addAll(0, mCacheList);


        for (int i = 0; i < mCacheList.size(); i++) {
        }
        for (int i = 0; i < mList.size(); i++) {
        }


        // Passes the keyword to the adapter as well.
        mAdapter.setCacheLength(str);
    }

    /**
     * 搜索人员
     */
    private void searchWorker() {
        // Stops with a toast on an empty keyword, or when mListEntitys is null or empty because
        // the reply carried no rows.
        String keyword = mEditSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索条件");
            return;
        }
        if (mListEntitys == null || mListEntitys.isEmpty()) {
            showToast("没有工人");
            return;
        }

        doCompare(keyword);

    }

    /**
     * 派单
     */
    private void paidan() {
        // Sends nothing while no row is selected or the index lies beyond the current list.
        if (mWorkerPosition == -1 || mWorkerPosition >= mList.size()) {
            return;
        }
        String personId = mList.get(mWorkerPosition).getPersonId();
        String personName = mList.get(mWorkerPosition).getPersonName();
        // Carries the chosen person's id and name together with job id, reason id, version, reason
        // type and the INTENT_IS_DETAIL flag.
        CrmGetWorkerRequest crmGetWorkerRequest = new CrmGetWorkerRequest(mContext, mJobid, mReasonId, personId, personName, mVersionNum, mCrmJobIntentBean.getReasonType(), getIntent().getBooleanExtra(INTENT_IS_DETAIL, false));
        crmGetWorkerRequest.setjobtodo();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action runs a search, but true is returned for every action, so the
        // action is always reported as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchWorker();
        }
        return true;
    }
}
