/*
 * Shows one level of the reason tree and lets the user walk down it: each deeper level is a new
 * instance of this screen, started with the same intent bean and the chosen entry's id as parent.
 * getData loads reason JSON and initUrlData splits it into the shared GetReasonDataManager lists,
 * filters it and fills mList. Each chosen entry is pushed onto the shared selection stack, and
 * leaving a screen by back pops it. Confirming either opens the worker screen for FENPAI or posts
 * GET_SEASON, and each open instance finishes when it receives that event.
 */
package com.calsalia.property.business.getreasonlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.adapter.GetReasonAdapter;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.getreasonlist.impl.ChildDataFilter;
import com.calsalia.property.business.getreasonlist.impl.DefaultDataFilter;
import com.calsalia.property.business.getreasonlist.impl.OnDataFilter;
import com.calsalia.property.business.getreasonlist.webrequest.GetReasonService;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.cache.dao.ResonDao;
import com.calsalia.property.crm.service.GetallreasonRequest;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建获取原因列表
 */

public class GetReason1Activity extends QdBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Compared against both mIsRework and each entry's ifRework value in getDataListIsRework.
     */
    private static final String IS_REWORK = "1";// 返工
    private static final String NOT_REWORK = "0"; // 不返工

    private ImageView mBtnBack;
    private TextView mTextTitle;//Title
    private TextView mTv_sure;//确定
    private ListView myListView;//展示列表

    public static final String TAG = "GetReason1Activity";

    /**
     * Copied from the bean at creation. goToNextReason sets the bean's value to 2 before it opens
     * a deeper level, and initUrlData applies rework filtering only when this is 0.
     */
    private int isBigReason;//是否为大分类
    GetReasonAdapter mAdapter;

    /**
     * Extra key under which the CrmJobIntentBean travels between levels; both startActivity
     * overloads write it and onQdCreate reads it.
     */
    private static final String mIntentReason = "GetReason1Activity";

    /**
     * The adapter is built on this same list object, so initListData replaces its contents in
     * place and then notifies the adapter instead of creating a new adapter.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mList = new ArrayList<>();//接口数据

    private List<GetReasonInfo.DataEntity.ReasonListEntity> dataList = new ArrayList<>();

    /**
     * -1 means nothing is picked yet; the confirm button returns early in that case, and
     * goToNextReason ignores it.
     */
    private int mPosition = -1;

    /**
     * Computed only when the bean's isreasonListEntityList is true; otherwise it stays false.
     */
    private boolean canChoiceReason1;

    private CrmJobIntentBean mCrmJobIntentBean;

    /**
     * Empty at the top level; when it is set, findDataFilter picks ChildDataFilter.
     */
    private String parentReasonID;
    private CrmJobIntentBean.ReasonType mFromType;
    private String mDoctype;
    private String mDicValue;

    private boolean isreasonListEntityList;
    public static final String INTENT_IS_DETAIL = "isfromdetail";
    private String mIsRework;
    private int mSourceSystem;

    /**
     * Returns without starting anything when the bean or its reason type is null. No detail flag
     * is written, so later reads of INTENT_IS_DETAIL give false.
     */
    public static void startActivity(Context context, CrmJobIntentBean crmJobIntentBean)
    {
        if(crmJobIntentBean == null || crmJobIntentBean.getReasonType()==null){
            return;
        }
        Intent intent = new Intent(context, GetReason1Activity.class);
        intent.putExtra(mIntentReason,crmJobIntentBean);
        context.startActivity(intent);
    }

    /**
     * The detail flag given here is passed on unchanged by goToNextReason and by the FENPAI
     * confirm path.
     */
    public static void startActivity(Context context, CrmJobIntentBean crmJobIntentBean,boolean isDetail)
    {
        if(crmJobIntentBean == null || crmJobIntentBean.getReasonType()==null){
            return;
        }
        Intent intent = new Intent(context, GetReason1Activity.class);
        intent.putExtra(mIntentReason,crmJobIntentBean);
        intent.putExtra(INTENT_IS_DETAIL,isDetail);
        context.startActivity(intent);
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_season);

        // If the extra is missing, every field keeps its default, for example isBigReason 0 and a
        // null parentReasonID.
        mCrmJobIntentBean = getIntent().getParcelableExtra(mIntentReason);
        if(mCrmJobIntentBean != null) {
            isBigReason = mCrmJobIntentBean.getIsBigReason();
            parentReasonID = mCrmJobIntentBean.getReason1Id();
            mFromType = mCrmJobIntentBean.getReasonType();
            mDoctype = mCrmJobIntentBean.getDocType();
            mDicValue = mCrmJobIntentBean.getDicValue();
            isreasonListEntityList = mCrmJobIntentBean.isreasonListEntityList();
            mIsRework = mCrmJobIntentBean.getIfRework();
            mSourceSystem = mCrmJobIntentBean.getSourceSystem();
        }
    }


    @Override
    public void onEventBusListener(EventAction action) {
        switch (action.getType())
        {
            // Confirming on any level posts GET_SEASON, so every reason screen still open finishes
            // together.
            case GET_SEASON:finish(); break;
            default:break;
        }
    }

    @Override
    protected void initView()
    {
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        mTextTitle = (TextView) findViewById(R.id.content_title);
        myListView =  findViewById(R.id.listView);
        mTv_sure =  findViewById(R.id.bottomBtns_button1);
        mTextMenu = (TextView) findViewById(R.id.menu_text_title);

        // Both buttons start hidden; updateListView shows them only after an item is picked.
        mTv_sure.setText("确定");
        mTv_sure.setVisibility(View.GONE);

        mTextMenu.setText("下一步");
        mTextTitle.setText(R.string.getseason1);
        mTextMenu.setVisibility(View.GONE);

        mTv_sure.setOnClickListener(this);

        // && binds tighter than ||, so the 6/7 exclusion applies only to JOB_TRANSLATE. Example:
        // CREATE_REPORT_SELT with mDicValue "6" gives true, while JOB_TRANSLATE with "6" gives
        // false.
        if(isreasonListEntityList) {
            canChoiceReason1 = mFromType == CrmJobIntentBean.ReasonType.CREATE_REPORT_CUSTOM
                    || mFromType == CrmJobIntentBean.ReasonType.CREATE_REPORT_SELT
                    || mFromType == CrmJobIntentBean.ReasonType.JOB_TRANSLATE
                            && !"6".equals(mDicValue)
                            && !"7".equals(mDicValue);

        }

        // Must run after canChoiceReason1 is computed, because initListView reads it.
        initListView();
    }

    private void initListView()
    {
        // False only on a deeper level (isBigReason 2) with canChoiceReason1 set and no parent id.
        // Example: isBigReason 0 always gives true.
        boolean isShowSureButton = !(isBigReason == 2 && canChoiceReason1 && TextUtils.isEmpty(parentReasonID));
        mAdapter = new GetReasonAdapter(this, isShowSureButton, mList);
        myListView.setAdapter(mAdapter);
        myListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextMenu.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
        myListView.setOnItemClickListener(this);

    }

    private void updateListView(int position){
        // Saved so that the next and confirm buttons in onClick know which entry was picked.
        mPosition = position;
        mTv_sure.setEnabled(true);//勾选时可点
        // Single selection: only the picked row keeps its flag true and all others are cleared.
        for(int i=0;i<mList.size();i++){
            if(i == position){
                mList.get(i).setSelect(true);
            }else{
                mList.get(i).setSelect(false);
            }
        }

        // 有下级分类时，按来源类型和分类层级决定直接进入下级还是显示下一步、确定按钮
        if(mList.get(position).isHaveLeaf()){
            // When choosing is allowed, a level that is not 2 shows both "next" and "confirm", so
            // the user may stop here or go deeper. On level 2 it drills down at once.
            if(canChoiceReason1){
                if(isBigReason!= 2){
                    mTv_sure.setEnabled(true);
                    mTextMenu.setVisibility(View.VISIBLE);
                    mTv_sure.setVisibility(View.VISIBLE);
                }else{
                    mTextMenu.setVisibility(View.GONE);
                    mTv_sure.setVisibility(View.GONE);
                    goToNextReason(position);
                }
            }else{
                // Report types follow the same level rule when canChoiceReason1 is false; any
                // other source type always drills down without showing buttons.
                if(mFromType == CrmJobIntentBean.ReasonType.CREATE_REPORT_CUSTOM
                        || mFromType == CrmJobIntentBean.ReasonType.CREATE_REPORT_SELT){
                    if(isBigReason==2){
                        mTextMenu.setVisibility(View.GONE);
                        mTv_sure.setVisibility(View.GONE);
                        goToNextReason(position);
                    }else{
                        mTv_sure.setEnabled(true);
                        mTextMenu.setVisibility(View.VISIBLE);
                        mTv_sure.setVisibility(View.VISIBLE);
                    }

                }else{
                    mTextMenu.setVisibility(View.GONE);
                    mTv_sure.setVisibility(View.GONE);
                    goToNextReason(position);

                }
            }

        }else{
            // An entry with no children can only be confirmed, so the next button is hidden.
            mTv_sure.setEnabled(true);
            mTextMenu.setVisibility(View.GONE);
            mTv_sure.setVisibility(View.VISIBLE);
        }
        // Redraws the rows so the new select flags show.
        mAdapter.notifyDataSetChanged();
    }

    private void goToNextReason(int position)
    {
        // These guards make a next-button click with mPosition -1 or a stale index do nothing.
        if (mList == null || mList.isEmpty()) {
            return;
        }

        if(position <0 || position >= mList.size()){
            return;
        }

        GetReasonInfo.DataEntity.ReasonListEntity dataEntittiy = mList.get(position);

        if(GetReasonDataManager.SelectReasonData == null){
            GetReasonDataManager.SelectReasonData = new Stack<>();
        }

        // The entry stays on the shared stack while the deeper screen is open; that screen's back
        // handling pops it again.
        GetReasonDataManager.SelectReasonData.push(dataEntittiy);
        // The bean is changed in place and sent as the new extra. Its reason1Id becomes the next
        // level's parentReasonID. This screen's own copied fields, such as isBigReason, keep their
        // old values.
        mCrmJobIntentBean.setReason1Id(dataEntittiy.getWoTypeId());
        mCrmJobIntentBean.setReason1Name(dataEntittiy.getWoTypeName());
        mCrmJobIntentBean.setReasonType(mFromType);
        mCrmJobIntentBean.setDocType(mDoctype);
        mCrmJobIntentBean.setIsBigReason(2);

        startActivity(this, mCrmJobIntentBean,getIntent().getBooleanExtra(INTENT_IS_DETAIL,false));

    }

    //查找是否有下级
    private void isHaveLeaf(GetReasonInfo.DataEntity.ReasonListEntity obj){
        // An empty id returns before the flag is touched, so the entry keeps whatever haveLeaf
        // value it had.
        String typeID = obj.getWoTypeId();
        if(TextUtils.isEmpty(typeID)){
            return;
        }
        obj.setHaveLeaf(false);
        // Linear scan: the entry has children when any entry in AllReasonInfoEntitiy names its id
        // as parentId. Entries in the label list are never searched.
        for(int i=0;i< GetReasonDataManager.AllReasonInfoEntitiy.size();i++){
            if(typeID.equals(GetReasonDataManager.AllReasonInfoEntitiy.get(i).getParentId())){
                obj.setHaveLeaf(true);
                break;
            }
        }
    }

    @Override
    protected void getData() {
        // Transfer with dictionary value 6 or 7 loads reasons from configure info, mapping 6 to
        // config type "1" and 7 to "2". Every other case uses the reason-list data.
        if(mFromType == CrmJobIntentBean.ReasonType.JOB_TRANSLATE
                && ("6".equals(mDicValue) || "7".equals(mDicValue)) ){
            //工单转派 物业转派
            String configType = "";
            if( "6".equals(mDicValue)){
                configType = "1";
            }else if( "7".equals(mDicValue)){
                configType = "2";
            }

            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_CONFIGURE_INFO, mTextTitle.getText().toString().trim(), ReportBusinessType.CRM.name());
            // Falls back to an empty organ id when the user or its SaaS bean is missing.
            String organId = UserUtils.getInstance().getCrmUserBean()!=null
                    && UserUtils.getInstance().getCrmUserBean().getSaasBean()!=null
                    ? UserUtils.getInstance().getCrmUserBean().getSaasBean().getOrganId():"";

            GetReasonService.getInstance().getConfigureInfo(configType,
                    organId,
                    new HttpRequestAbstractCallBack()
            {
                @Override
                public void onStartCallBack()
                {
                    dialogOn();
                }

                @Override
                public void onCacheCallBack(String response)
                {
                    // Both cached and fresh responses are parsed, so the list can be rebuilt twice
                    // for one request.
                    super.onCacheCallBack(response);
                    initUrlData(response);
                    dialogOff();
                }

                @Override
                public void onSuccessCallBack(String response)
                {
                    initUrlData(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg)
                {
                    dialogOff();
                    showToast(msg);
                }
            });

        }else {
            // Stored offline data is shown first. The network request, if one is made, then
            // replaces it with fresh data.
            String data = ResonDao.getOfflineResonDataBean();
            if(!TextUtils.isEmpty(data)) {
                initUrlData(data);
            }

            if (NetworkUtil.isNetworkAvaliable(mContext)) {
                //埋点
                LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_REASONTLABLE, mTextTitle.getText().toString().trim(), ReportBusinessType.CRM.name());
                GetReasonService.getInstance().getReasonData(new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onCacheCallBack(String response) {
                        super.onCacheCallBack(response);
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        // Update times are saved as soon as the request succeeds, before the body
                        // is parsed, so a body with a nonzero code still records them.
                        GetallreasonRequest.saveUpdateTime(String.valueOf(TimeUtils.getTimeTamp()));
                        GetallreasonRequest.saveReasonDataSuccessTime();
                        initUrlData(response);
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {}
                });
            }
        }
    }

    /**
     * 根据是否有上级原因，选出对应的数据过滤器
     * */
    OnDataFilter findDataFilter(CrmJobIntentBean bean) {
        // The choice depends on the field parentReasonID, not on the bean; the bean is only
        // checked for null.
        if (bean == null) {
            return new DefaultDataFilter();
        }
        if (!TextUtils.isEmpty(parentReasonID)) {
            return new ChildDataFilter();
        }

        return new DefaultDataFilter();
    }


    private void initListData(List<GetReasonInfo.DataEntity.ReasonListEntity> data) {
        // A null or empty result leaves the previous rows on screen instead of clearing them.
        if (data == null || data.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(data);
        for(int i=0;i<mList.size();i++)
        {
            // The haveLeaf flags must be computed after the copy, because updateListView reads
            // them to decide whether to drill down.
            isHaveLeaf(mList.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }


    private void initUrlData(String data)
    {
        // An unparseable body or a nonzero code shows the failure toast; a missing data block
        // returns silently.
        GetReasonInfo getReasonInfo = JSON.parseObject(data, GetReasonInfo.class);
        if (getReasonInfo == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (0 != getReasonInfo.getCode()) {
            showToast(R.string.http_failure);
            return;
        }
        if (getReasonInfo.getData() == null) {
            return;
        }

        GetReasonInfo.DataEntity dataEntity = getReasonInfo.getData();
        BeanUtils beanUtils = new BeanUtils(this);
        beanUtils.handleQdpCode(dataEntity);

        List<GetReasonInfo.DataEntity.ReasonListEntity> reasonList = getReasonInfo.getData().getReasonList();
        // An empty reason list keeps the shared lists as they were.
        if (reasonList != null && !reasonList.isEmpty())
        {
            // Both shared lists are cleared before refilling, so every open level sees the newest
            // parse.
            GetReasonDataManager.AllLableInfosEntity.clear();
            GetReasonDataManager.AllReasonInfoEntitiy.clear();

            for (int i = 0; i < reasonList.size(); i++)
            {
                GetReasonInfo.DataEntity.ReasonListEntity infoEntity = reasonList.get(i);
                if (infoEntity != null)
                {
                    // Only isLeaf == 1 goes to the label list. Any other value goes to
                    // AllReasonInfoEntitiy, and that is the only list that is filtered and
                    // searched for children.
                    if (infoEntity.getIsLeaf() == 1) //只有Lable标识则该原因没有子类
                    {
                        GetReasonDataManager.AllLableInfosEntity.add(infoEntity);
                    } else //有小分类
                    {
                        GetReasonDataManager.AllReasonInfoEntitiy.add(infoEntity);
                    }
                }
            }

            List<GetReasonInfo.DataEntity.ReasonListEntity> filterList = findDataFilter(mCrmJobIntentBean).filterData(mCrmJobIntentBean, GetReasonDataManager.AllReasonInfoEntitiy);
            // Rework filtering applies only to transfer at the top level (isBigReason 0); deeper
            // levels show the filter result as it is.
            if(mCrmJobIntentBean.getReasonType() == CrmJobIntentBean.ReasonType.JOB_TRANSLATE
                        && mCrmJobIntentBean.getIsBigReason() == 0){

                List<GetReasonInfo.DataEntity.ReasonListEntity> dataListIsRework = getDataListIsRework(filterList);
                initListData(dataListIsRework);

            }else{
                initListData(filterList);
            }
        }
    }

    /**
     * 根据是否返工来选择数据
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> getDataListIsRework(List<GetReasonInfo.DataEntity.ReasonListEntity> data) {
        // Always returns a new list. When mIsRework is neither "0" nor "1", for example null, it
        // stays empty, and initListData then keeps the old rows.
        List<GetReasonInfo.DataEntity.ReasonListEntity> dataList = new ArrayList<>();
        if (NOT_REWORK.equals(mIsRework)) {
            // Example: mIsRework "0" with source system 21 copies all entries, while with source 3
            // only entries whose ifRework is "0" are kept.
            if (mSourceSystem == 6 || mSourceSystem == 21) {// 来源系统为6或21时不过滤
                dataList.addAll(data);
                return dataList;
            }
            for (GetReasonInfo.DataEntity.ReasonListEntity vo : data) {
                if (NOT_REWORK.equals(vo.getIfRework())) {
                    dataList.add(vo);
                }
            }
        } else if (IS_REWORK.equals(mIsRework)) {
            for (GetReasonInfo.DataEntity.ReasonListEntity vo : data) {
                if (IS_REWORK.equals(vo.getIfRework())) {

                    dataList.add(vo);
                }
            }
        }
        return dataList;
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        updateListView(position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pops the entry the previous level pushed to open this one. On the top level the stack
        // may be empty, hence the check.
        if(!GetReasonDataManager.SelectReasonData.isEmpty()) {
            GetReasonDataManager.SelectReasonData.pop();
        }
    }

    @Override
    public void onClick(View view) {
        if(view == null){
            return;
        }
        // The views are looked up again on every click before the id is checked.
        mTextTitle = (TextView) findViewById(R.id.content_title);
        myListView =  findViewById(R.id.listView);
        mTv_sure =  findViewById(R.id.bottomBtns_button1);

        int id = view.getId();
        // Same pop as in onBackPressed, so the stack depth keeps matching the number of open
        // deeper levels.
        if (id == R.id.back_title) {
            finish();
            if(!GetReasonDataManager.SelectReasonData.isEmpty()) {
                GetReasonDataManager.SelectReasonData.pop();
            }
        } else if (id == R.id.menu_text_title) {
            goToNextReason(mPosition);
        } else if (id == R.id.bottomBtns_button1) {
            if(mPosition < 0){
                return;
            }
            if(GetReasonDataManager.SelectReasonData == null){
                GetReasonDataManager.SelectReasonData = new Stack<>();
            }
            GetReasonInfo.DataEntity.ReasonListEntity temp = mList.get(mPosition);
            if(temp == null){
                return;
            }
            // After this push the stack holds the whole path from the top level down to the
            // confirmed entry.
            GetReasonDataManager.SelectReasonData.push(temp);
            // For FENPAI the entry is stored as reason2 and the worker screen opens. Every other
            // type posts the stack reference itself, which onEventBusListener on each level
            // answers by finishing.
            if(mFromType == CrmJobIntentBean.ReasonType.FENPAI){
                mCrmJobIntentBean.setReason2Id(temp.getWoTypeId());
                mCrmJobIntentBean.setReason2Name(temp.getWoTypeName());
                mCrmJobIntentBean.setType(1);
                IntentUtil.startGetWorkerActivity(mContext, mCrmJobIntentBean,getIntent().getBooleanExtra(INTENT_IS_DETAIL,false));

            }else{
                EventAction action = new EventAction<>(EventType.GET_SEASON);
                action.data1 = GetReasonDataManager.SelectReasonData;
                action.data2 = mFromType;
                EventBus.getDefault().post(action);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the select flags on the shared entries; the selection stack itself is left as it
        // is.
        GetReasonDataManager.resetData();
        unregisterEvent();
    }

}
