/*
 * Lets the user pick a processing worker and reports the choice through EventBus. When the
 * ifRework extra is "0", candidates come from the community user list cached by
 * CommunityUpdateDao; if that cache is absent and a community id is known, they come from
 * SelectCommunityService instead, whose reply is converted and saved to the cache first. In both
 * cases the candidates are narrowed to users holding one of the exeRoleIds roles. Any other
 * ifRework value asks GetWorkerService for workers by reason, community and building. Each
 * successful load tags users with a first letter, sorts by it and copies the result into
 * mOriginBean, which the keyboard search filters by name; tapping a row posts
 * GET_PROCESSING_WORKER with the user's id and name and closes the screen.
 */
package com.calsalia.property.business.createreport.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo.DataBean.RegionlistBean;
import com.calsalia.property.business.basicdata.bean.CommunityInfo.DataBean.RegionlistBean.UserList;
import com.calsalia.property.business.createreport.adapter.SelectProcessingWorkingAdapter;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.getworker.webrequest.GetWorkerService;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.cache.dao.CommunityUpdateDao;
import com.calsalia.sc.utils.SpellUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectProcessingWorkerActivity extends QdBaseActivity {
    private EditText mSearch;
    private ListView mListView;
    private List<String> mRolesList = new ArrayList<>();
    private SelectProcessingWorkingAdapter mAdapter;
    /**
     * Role ids from the "exeRoleIds" extra; firstFilterUsers keeps a user only when one of the
     * user's role ids equals one of these.
     */
    private String[]mRoles;
    /**
     * List shown by the adapter; loads and searches change this same object in place instead of
     * replacing it.
     */
    private List<RegionlistBean.UserList>mUserBeans=new ArrayList<>();
    private String mCommunityid;
    private String mCommunityName;
    /**
     * Sorted copy of the last loaded users; filterUser always searches this, never the filtered
     * list on screen.
     */
    private List<UserList> mOriginBean=new ArrayList<>();
    /**
     * Community record that starts with the id and name from the Intent and, after a network load,
     * is filled in and saved to CommunityUpdateDao.
     */
    private RegionlistBean mCommunityInfo=new RegionlistBean();
    /**
     * Raw "ifRework" extra; getData treats only the exact string "0" specially.
     */
    private String mIsRework;
    private String mReasonId;
    private String mBuildingId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_select_worker);
        mCommunityid = getIntent().getStringExtra("Communityid");
        mCommunityName=getIntent().getStringExtra("communityname");
        mRoles=getIntent().getStringArrayExtra("exeRoleIds");
        mIsRework=getIntent().getStringExtra("ifRework");
        mReasonId=getIntent().getStringExtra("reasonId");
        mBuildingId=getIntent().getStringExtra("buildingId");
        mRolesList=Arrays.asList(mRoles);
        mCommunityInfo.setCommunityid(mCommunityid);
        mCommunityInfo.setCommunityname(mCommunityName);

    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.select_processing_worker));
        mSearch = (EditText) findViewById(R.id.et_worker_key);
        mListView = (ListView) findViewById(R.id.lv_worker);
        mAdapter=new SelectProcessingWorkingAdapter(this,mUserBeans);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.empty_View));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read through the adapter at the clicked position, so after a search
                // it is the filtered entry; its id and name go out as data1 and data2.
                EventAction eventAction=new EventAction(EventType.GET_PROCESSING_WORKER);
                eventAction.data1=((UserList) mAdapter.getItem(i)).getUserId();
                eventAction.data2=((UserList) mAdapter.getItem(i)).getUserName();
                EventBus.getDefault().post(eventAction);
                // No activity result is set here; the choice travels only in the posted event.
                finish();

            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    // Search runs locally against mOriginBean, with no server call.
                    String content = mSearch.getText().toString().trim();
                    List<UserList>list=filterUser(content);
                    // Clearing and refilling keeps the list object given to the adapter. An empty
                    // keyword matches every name, since any string contains "", so searching with
                    // a cleared field restores the full list.
                    mUserBeans.clear();
                    mUserBeans.addAll(list);
                    mAdapter.notifyDataSetChanged();

                    KeyBoardUtil.hideKeyBoard(SelectProcessingWorkerActivity.this,SelectProcessingWorkerActivity.this.getWindow().getDecorView());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // The constant comes first, so a null ifRework extra raises no error and takes the
        // GetWorkerService branch.
        if ("0".equals(mIsRework)){
            // Region type 1 here matches the type set before saving in initAllCommunityData, so
            // data saved there is found on later visits.
            RegionlistBean listBean=CommunityUpdateDao.getInstance().getCommuUpdate(mCommunityid, 1);
            if (listBean!=null&&listBean.getUserList()!=null){
                // Users are first reduced to those holding one of the exeRoleIds roles. Names that
                // StringUtils.isNull rejects are then skipped, which also keeps substring(0,1)
                // from running on an empty name.
                List<UserList>listTmp=firstFilterUsers(listBean.getUserList());
                for (UserList list:listTmp){
                    if (!StringUtils.isNull(list.getUserName())){
                        list.setLetter(SpellUtils.getFirstLetter(list.getUserName().substring(0,1)));
                        mUserBeans.add(list);
                    }
                }
                // Sorts by first letter only, ignoring case; users with equal letters keep the
                // order firstFilterUsers produced, which follows HashMap iteration.
                Collections.sort(mUserBeans, new Comparator<UserList>() {
                    @Override
                    public int compare(UserList userList, UserList compareUserList) {
                        return userList.getLetter().toUpperCase().compareTo(compareUserList.getLetter().toUpperCase());
                    }
                });
                // The search copy is taken after sorting, so filtered results stay in letter
                // order.
                mOriginBean=ListUtil.deepCopy(mUserBeans);
                mAdapter.setList(mUserBeans);
            }else if (!StringUtils.isNull(mCommunityid)){

                // Passes region type 1, the same type used for the cache.
                SelectCommunityService.getInstance().getAllCommunityData(mCommunityid, 1, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        super.onSuccessCallBack(result);
                        // The dialog is dismissed before the reply is processed.
                        dialogOff();
                        initAllCommunityData(result);
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String errorMessage) {
                        dialogOff();
                        showToast(errorMessage);
                    }
                });
            }else{
                // Without a community id nothing can be loaded, so the adapter gets the
                // still-empty list and the empty view shows.
                mAdapter.setList(mUserBeans);
            }
        }else{
            getUserListFromNet();
        }

    }

    /**
     * 从网络获取小区数据
     *
     * @param result
     */
    private void initAllCommunityData(String result) {
        CrmCommunityDataBean dataBean = JSON.parseObject(result, CrmCommunityDataBean.class);
        // Only a reply with code 0 and a data section is used; anything else shows the
        // sync-failure toast and hands the unchanged list to the adapter.
        if (dataBean != null && dataBean.getCode() == 0 && dataBean.getData() != null) {
            new BeanUtils(this).handleQdpCode(dataBean.getData());

            // The server's update time, text in yyyy-MM-dd HH:mm:ss form, is turned into a
            // timestamp by TimeUtils and stored as a string.
            mCommunityInfo.setUpdatatime(String.valueOf(TimeUtils.changeDateToTamp("yyyy-MM-dd HH:mm:ss", dataBean.getData().getUpdateTime()))); // 数据更新时间
            // The record is saved with its update and VIP flags set to the string "false".
            mCommunityInfo.setIsupdata("false");
            mCommunityInfo.setIsVipData("false");
            // Users come only from the first community in the reply, converted by
            // transFromUserList.
            mCommunityInfo.setUserList(transFromUserList(dataBean));
            mCommunityInfo.setRegiontype(1);
            // Saved before role filtering, so the cache keeps every user of the community, and a
            // later visit with other roles can reuse it.
            CommunityUpdateDao.getInstance().saveCommuUpdate(mCommunityInfo);
            // From here the steps mirror the cache branch in getData: role filter, name check,
            // letter, sort, search copy.
            List<UserList>listTmp=firstFilterUsers(mCommunityInfo.getUserList());
            for (UserList list:listTmp){
                if (!StringUtils.isNull(list.getUserName())){
                    list.setLetter(SpellUtils.getFirstLetter(list.getUserName().substring(0,1)));
                    mUserBeans.add(list);
                }
            }
            Collections.sort(mUserBeans, new Comparator<UserList>() {
                @Override
                public int compare(UserList userList, UserList compareUserList) {
                    return userList.getLetter().toUpperCase().compareTo(compareUserList.getLetter().toUpperCase());
                }
            });
            mOriginBean=ListUtil.deepCopy(mUserBeans);
            mAdapter.setList(mUserBeans);
        } else {
            // The message is prefixed with the community name taken from the Intent.
            showToast(mCommunityInfo.getCommunityname() + "\u5c0f\u533a\u6570\u636e\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!");
            mAdapter.setList(mUserBeans);
        }
    }

    /**
     * 改造成 RegionlistBean.UserList
     *
     * @param dataBean
     * @return
     */
    private List<RegionlistBean.UserList> transFromUserList(CrmCommunityDataBean dataBean) {
        List<RegionlistBean.UserList> userLists = new ArrayList<>();
        // Only the first community of the reply is read, and only role ids, user id and user name
        // are copied; the letter is assigned later by the caller.
        for (CrmCommunityDataBean.DataEntity.CommunitysEntity.UserList mCommunity : dataBean.getData().getCommunitys().get(0).getUserList()) {
            RegionlistBean.UserList userList = new RegionlistBean.UserList();
            userList.setRoleIds(mCommunity.getRoleIds());
            userList.setUserId(mCommunity.getUserId());
            userList.setUserName(mCommunity.getUserName());
            userLists.add(userList);
        }
        return userLists;
    }

    /**
     * 报事reasonId
     * 传5基础
     * 获取工单处理人
     */
    private void getUserListFromNet(){
        // Sends the reason, community and building ids from the Intent with the constant 5, and
        // the reply goes to initList. The dialog opens from the loading callback and closes on
        // success or failure; a failure also shows the server's message.
        GetWorkerService.getInstance().getReWorkerData(mReasonId,mCommunityid,mBuildingId,5, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initList(result);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String result) {

            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMessage) {
                dialogOff();
                showToast(errorMessage);
            }
        });
    }

    private void initList(String result){
        CrmGetWorkerBean bean=JSON.parseObject(result, CrmGetWorkerBean.class);
        // A null reply and a non-zero code both show the generic http_failure toast. A code-0
        // reply with no workers falls through every branch, changing nothing and showing no toast.
        if (bean==null){
            showToast(R.string.http_failure);
        }else if (bean.getCode()!=0){
            showToast(R.string.http_failure);
        }else if (bean.getData()!=null&&bean.getData().getList()!=null&&!bean.getData().getList().isEmpty()){
            // The list is cleared only once usable data has arrived, so repeated loads replace
            // rather than append.
            mUserBeans.clear();
            List<CrmGetWorkerBean.DataEntity.ListEntity>listEntities=bean.getData().getList();
            for (CrmGetWorkerBean.DataEntity.ListEntity listEntity:listEntities){
                // Workers from this reply skip firstFilterUsers and get no role ids; only name and
                // id are set before the letter.
                RegionlistBean.UserList list=new RegionlistBean.UserList();
                list.setUserName(listEntity.getUserName());
                list.setUserId(listEntity.getUserId());
                if (!StringUtils.isNull(list.getUserName())){
                    list.setLetter(SpellUtils.getFirstLetter(list.getUserName().substring(0,1)));
                    mUserBeans.add(list);
                }
            }
            Collections.sort(mUserBeans, new Comparator<RegionlistBean.UserList>() {
                @Override
                public int compare(RegionlistBean.UserList label, RegionlistBean.UserList compareListCommon) {
                    return label.getLetter().toUpperCase().compareTo(compareListCommon.getLetter().toUpperCase());
                }
            });
            // Refreshes the search copy, so later searches use these workers.
            mOriginBean=ListUtil.deepCopy(mUserBeans);
            mAdapter.setList(mUserBeans);
        }
    }



    /**
     *
     * @param allUsers
     * @return
     * 一次筛选，筛选出具有当前角色的待分配人
     */
    private List<RegionlistBean.UserList> firstFilterUsers(List<RegionlistBean.UserList> allUsers){
        // Keyed by user id, so a user matching several roles, or listed twice, appears once, and a
        // later entry with the same id replaces the earlier one. E.g. roleIds [r1, r2] against
        // exeRoleIds [r2, r1] matches twice but yields a single entry.
        Map<String ,RegionlistBean.UserList> userListMap=new HashMap<>();
        for (RegionlistBean.UserList users:allUsers){
            List<String> list=users.getRoleIds();
            for (String id:list){
                // Compares against the mRoles array. The loop does not stop at the first match; a
                // repeated match just puts the same user again.
                for (String roleId:mRoles){
                    if (id.equals(roleId)){
                        userListMap.put(users.getUserId(),users);
                    }
                }

            }
        }
        // The result follows the HashMap's iteration order, not the input order, which is why the
        // callers sort afterwards.
        List<RegionlistBean.UserList>userLists=new ArrayList<>();
        for (Map.Entry<String,RegionlistBean.UserList> entry:userListMap.entrySet()){
            userLists.add(entry.getValue());
        }

        return userLists;
    }

    /**
     *
     * @param keyword
     * @return
     * 在待分配人基础上模糊搜索筛选
     */
    private List<RegionlistBean.UserList> filterUser(String keyword){
        List<RegionlistBean.UserList>userLists=new ArrayList<>();
        for (UserList list:mOriginBean){
            // Plain contains, so matching is case-sensitive and finds the keyword anywhere in the
            // name: "Li" keeps "Lina" and "Ma Li" but not "lina". The already sorted order of
            // mOriginBean is kept.
            if (list.getUserName().contains(keyword)){
                userLists.add(list);
            }
        }
        return userLists;
    }
}
