/*
 * Shows the owners of one room and returns the chosen owner to other screens through EventBus. The
 * screen opens with a ReportPBean that names a community, building and room, plus a Bundle whose
 * "type" picks the event to send. getData installs the adapter and requests the community's data.
 * initData parses the reply, and initListData walks communities, buildings and rooms down to the
 * matching room's masters. Searching posts SEARCH_ROOM and waits for a reply event. On
 * SEARCH_ROOM_FULL or a selection event the screen finishes. On SEARCH_ROOM_EMPTY it filters its
 * own owner list by name.
 */
package com.calsalia.property.business.selectmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean.DataEntity.CommunitysEntity;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity.MasterListEntity;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.business.selectmaster.adapter.SelectMasterAdp;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择业主界面
 *  ListView
 */
public class SelectMasterActivity extends QdBaseActivity implements
        View.OnClickListener, TextView.OnEditorActionListener {
    public static final String TAG = "SelectMasterActivity";

    private ListView mLv;
    /**
     * The adapter displays this list. It is filled from mSourceList, or from the search results,
     * and then notifyDataSetChanged is called.
     */
    private List<MasterListEntity> mList = new ArrayList<>(); // 显示的数据
    /**
     * Scratch list that is rebuilt on every SEARCH_ROOM_EMPTY before it is copied into mList.
     */
    private List<MasterListEntity> mSearchResultList = new ArrayList(); // 搜索结果列表
    /**
     * All masters of the selected room, as last loaded. Name filtering always starts from this
     * list, so repeated searches do not narrow one another.
     */
    private List<MasterListEntity> mSourceList = new ArrayList(); // 原始数据

    private SelectMasterAdp mAdapter;
    private ReportPBean customerbean;
    private LinearLayout mContainer_search;// 搜索框容器
    private EditText mSearch_edit_title;// 搜索EditText
    private TextView mContent_title;// 标题
    private ImageView mSearch_btn_title;// 搜索图标
    private ImageView mBack_title;// 返回按钮
    private Bundle mBundle;
    /**
     * The trimmed search text. SEARCH_ROOM_EMPTY handling reads it later for local filtering.
     */
    private String mKeyWord;

    private TextView mCommunity_search_textview;//搜索提示

    /**
     * The ReportPBean goes under the extra key "SelectMasterActivity", and initView reads it back
     * with that key. The data bundle's extras, including "type", are merged into the intent.
     */
    public static Intent newIntent(Context context, ReportPBean customerbean, Bundle data) {
        Intent intent = new Intent(context, SelectMasterActivity.class);
        intent.putExtra("SelectMasterActivity", customerbean);
        intent.putExtras(data);
        return intent;
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_community);
    }

    @Override
    protected void initView() {
        mBundle = getIntent().getExtras();
        customerbean = getIntent().getParcelableExtra("SelectMasterActivity");

        mLv = (ListView) findViewById(R.id.listView);
        mCommunity_search_textview = (TextView) findViewById(R.id.community_search_textview);
        mContainer_search = (LinearLayout) findViewById(R.id.container_search);
        mSearch_btn_title = (ImageView) findViewById(R.id.search_btn_title);
        mSearch_edit_title = (EditText) findViewById(R.id.search_edit_title);
        mContent_title = (TextView) findViewById(R.id.content_title);
        mBack_title = (ImageView) findViewById(R.id.back_title);

        mCommunity_search_textview.setText("请选择业主");
        // The search container is shown by default. The check at the end of initView may hide it
        // again.
        mContainer_search.setVisibility(View.VISIBLE);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes mList, so after a search it points into the filtered
                // results, not the full source list.
                MasterListEntity bean = mList.get(position);

                // Rows without a master id or name are ignored, and nothing is sent for them.
                if (bean != null
                        && bean.getMasterId() != null
                        && bean.getMasterName() != null) {
                    //不是公区
                    customerbean.setIsGongqu(false);
                    // The ReportPBean passed in is changed in place and then posted as the event's
                    // customerBean.
                    customerbean.setMasterid(bean.getMasterId());
                    customerbean.setMastername(bean.getMasterName());
                    customerbean.setLinkType(bean.getLinkType() + "");
                    customerbean.setPhone(bean.getPhone());

                    // Bundle.getInt returns 0 when "type" is missing, which falls to the default
                    // branch, so no event is posted. For example, type 2 posts CHECK_SELF with
                    // data2 = 2.
                    int type = mBundle.getInt("type");
                    switch (type) {
                        case 1://客户
                            EventAction kehuact = new EventAction(
                                    EventType.KEHU);
                            kehuact.customerBean = customerbean;
                            kehuact.data2 = type;
                            EventBusManager.getInstance().post(kehuact);
                            break;
                        case 2://自检
                            EventAction checkact = new EventAction(
                                    EventType.CHECK_SELF);
                            checkact.customerBean = customerbean;
                            checkact.data2 = type;
                            EventBusManager.getInstance().post(checkact);
                            break;
                        case 3://创建工单
                            EventAction jobact = new EventAction(
                                    EventType.CREATE_JOB);
                            jobact.customerBean = customerbean;
                            jobact.data2 = type;
                            EventBusManager.getInstance().post(jobact);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // The search container is hidden when the CRM user's concealName is 1.
        if(UserUtils.getInstance().getCrmUserBean().getConcealName() == 1){
            findViewById(R.id.container_search).setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {
        mSearch_btn_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
        mSearch_edit_title.setOnEditorActionListener(this);
    }

    @Override
    protected void getData() {
        mAdapter = new SelectMasterAdp(this, mList);
        mLv.setAdapter(mAdapter);
        // The emptyView layout is shown while the adapter has no rows.
        mLv.setEmptyView(findViewById(R.id.emptyView));

        // The adapter must be created before the request, because initListData and the search
        // handling call notifyDataSetChanged on it.
        getDataMaster();
    }


    //============================== 事件响应 ================================
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            // 返回按钮
            finish();
        } else if (id == R.id.search_btn_title) {
            // 点击搜索图标
            searchRoom();
        }
    }

    /**
     * 搜索房间号
     */
    private void searchRoom() {
        // An input of only spaces trims to "" and produces the empty-query toast instead of a
        // search.
        mKeyWord = mSearch_edit_title.getText().toString().trim();
        if (!"".equals(mKeyWord)) {
            EventAction act = new EventAction(
                    EventType.SEARCH_ROOM);
            // The event carries the untrimmed text from the field, while mKeyWord keeps the
            // trimmed form.
            act.data1 = mSearch_edit_title.getText().toString();
            EventBusManager.getInstance().post(act);
        } else {
            showToast("查询条件不能为空");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    //============================== 网络请求 ================================
    private void getDataMaster() {
        // The request URL and a label are reported through LuacUtils before the request is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_COMMUNITY_LIST, "选择报事人-同步基础数据", ReportBusinessType.CRM.name());
        // The request is limited to the community in the passed-in bean, with 0 sent as the
        // abandoned/roles value.
        SelectCommunityService.getInstance().getAllCommunityData(customerbean.getCommunityid(),0,
                new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String info) {
                        initData(info);
                        dialogOff();
                    }

                    @Override
                    public void onCacheCallBack(String info) {
                        // A cached reply is handled exactly like a fresh one, so the list may
                        // first show cached owners and then fresh ones if both callbacks fire.
                        initData(info);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error,
                                                  String msg) {
                        dialogOff();
                        showToast(msg);
                        // After a failure, the hint text stays visible only if owners from an
                        // earlier load are still listed.
                        if (mList.isEmpty()) {
                            mCommunity_search_textview.setVisibility(View.GONE);
                        } else {
                            mCommunity_search_textview.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initData(String info) {
        CrmCommunityDataBean bean = JSON.parseObject(info,
                CrmCommunityDataBean.class);
        // A code of 0 means success. A null bean or any other code shows the generic HTTP failure
        // toast. A successful reply with no communities leaves the current list unchanged.
        if (null != bean && bean.getCode() == 0) {
            List<CommunitysEntity> builds = bean.getData().getCommunitys();
            if (builds != null && !builds.isEmpty()) {
                initListData(builds);
            }
        } else {
            showToast(R.string.http_failure);
        }
    }

    private void initListData(List<CommunitysEntity> arr) {
        // The three ids come from the bean given at launch. If any of them is null, nothing
        // matches, the list stays empty and the hint is hidden.
        String communityid = customerbean.getCommunityid();
        String buildid = customerbean.getBuildid();
        String roomid = customerbean.getRoomid();
        // The source list is cleared before the walk, so a second reply (cache, then network)
        // replaces the owners instead of adding to them.
        mSourceList.clear();
        for (int i = 0; i < arr.size(); i++) {
            CommunitysEntity bean = arr.get(i);
            String commid = bean.getCommunityId();
            // Matching goes level by level. For example, with community "c1", build "b2" and room
            // "r3", only the masters of room r3 inside building b2 of community c1 are collected.
            // If the same room appears twice in the reply, its masters are added twice.
            if (communityid != null && communityid.equals(commid)) {
                List<BuildListEntity> buildlist = bean.getBuildList();
                for (int j = 0; j < buildlist.size(); j++) {
                    BuildListEntity build = buildlist.get(j);
                    String buid = build.getBuildId();
                    if (buildid != null && buildid.equals(buid)) {
                        List<RoomListEntity> roomlist = build.getRoomList();
                        for (int k = 0; k < roomlist.size(); k++) {
                            RoomListEntity room = roomlist.get(k);
                            String roid = room.getRoomId();
                            if (roomid != null && roomid.equals(roid)) {
                                List<MasterListEntity> masList = room.getMasterList();
                                mSourceList.addAll(masList);
                            }
                        }
                    }
                }
            }
        }

        // mList is refilled rather than replaced, so the list the adapter was built with stays the
        // same object.
        mList.clear();
        mList.addAll(mSourceList);
        if (mList.isEmpty()) {
            mCommunity_search_textview.setVisibility(View.GONE);
        } else {
            mCommunity_search_textview.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    //============================== EventBus ================================
    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // The three selection events are the ones this screen posts itself, and
            // SEARCH_ROOM_FULL answers a search. When any of them arrives here, the screen closes.
            case KEHU:
            case CHECK_SELF:
            case CREATE_JOB:
            case SEARCH_ROOM_FULL:
                finish();
                break;
            // In reply to an empty search result, owners are filtered locally by a case-sensitive
            // substring of their name. For example, the keyword "李" keeps "李四" and drops "王五".
            // Entries with a null name never match.
            case SEARCH_ROOM_EMPTY:
                mSearchResultList.clear();
                for (MasterListEntity bean : mSourceList) {
                    if (bean.getMasterName() != null
                            && bean.getMasterName().contains(mKeyWord)) {//已经去掉空字符
                        mSearchResultList.add(bean);
                    }
                }
                mList.clear();
                mList.addAll(mSearchResultList);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchRoom();
        }
        // Returning true consumes every editor action, and only the search action starts a search.
        return true;
    }

}
