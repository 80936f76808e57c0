/*
 * Once seven days have passed since a stored stamp, checks whether the CRM base data of the user's
 * communities has changed and, if so, offers to start an update. judgeUpdata is the entry point:
 * it compares the current stamp with one stored per user in shared preferences and, past the
 * threshold, fetches the community list. The success callback rebuilds mCrmCommunityList and pairs
 * each community with its cached update time from CommunityUpdateDao. It then asks the server
 * which communities changed. The first community marked as changed saves a new stamp and shows the
 * confirm dialog, while a failure of either request ends the flow with nothing shown.
 */
package com.calsalia.property.crm.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.basicdata.bean.CrmSyncParamBean;
import com.calsalia.property.business.basicdata.bean.CrmSyncaResponseBean;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.cache.dao.CommunityUpdateDao;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdataTimeRequest {
    private Context context;
    /**
     * Rebuilt on each successful community response; holds only communities with a non-empty id
     * and name, each tagged with region type 1.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mCrmCommunityList = new ArrayList<CommunityInfo.DataBean.RegionlistBean>();


    public UpdataTimeRequest(Context context) {

        this.context = context;

    }

    public void judgeUpdata() {
        // The event is posted on every call, before and regardless of the time check.
        EventAction event = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
        EventBus.getDefault().post(event);
        long tampTime = TimeUtils.getTimeTamp();
        long longTime = 0L;
        // With no stored stamp the elapsed time is the current stamp itself, which is far past the
        // threshold, so a first run normally fetches.
        if (!TextUtils.isEmpty(getUpdateTime())) {
            longTime = tampTime - Long.parseLong(getUpdateTime());
        } else {
            longTime = tampTime;
        }
        // The product is 604,800,000, which is seven days counted in milliseconds; it is computed
        // in int arithmetic and stays below the int limit before widening to long.
        long time = 1 * 1000 * 60 * 60 * 24 * 7;
        // Within this class only showDialog saves a new stamp, so when no community reports a
        // change the check runs again on the next call.
        if (longTime >= time) {
            getCrmCommunityList();
        }
    }

    private void getCrmCommunityList() {
        //用于埋点
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_SELECT_COMMUNITY_LIST, "基础数据-获取社区数据", ReportBusinessType.BASE.name());
        SelectCommunityService.getInstance().getCommunityData(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String s) {
                initCrmCommunityData(s);
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {

            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    private void initCrmCommunityData(String s) {
        CommunityInfo communityInfo = JSON.parseObject(s, CommunityInfo.class);
        // A null parse result or any code other than 0 ends the flow with no list change and no
        // further request.
        if (null == communityInfo || communityInfo.getCode() != 0) {
            return;
        }

        if (communityInfo.getData() == null) return;

        List<CommunityInfo.DataBean.RegionlistBean> regionlist = communityInfo.getData().getRegionList();

        // An empty or missing region list leaves the previous mCrmCommunityList untouched and
        // sends no sync request.
        if (regionlist != null && !regionlist.isEmpty()) {
            mCrmCommunityList.clear();
            for (int i = 0; i < regionlist.size(); i++) {
                // Copies only the id and name into fresh beans rather than keeping the parsed
                // ones, then drops entries whose id or name is null or empty.
                CommunityInfo.DataBean.RegionlistBean regionlistBean = new CommunityInfo.DataBean.RegionlistBean();
                regionlistBean.setCommunityid(regionlist.get(i).getCommunityId());
                regionlistBean.setCommunityname(regionlist.get(i).getCommunityName());
                String communityId = regionlistBean.getCommunityid();
                String communityName = regionlistBean.getCommunityname();
                if (communityId != null && !TextUtils.isEmpty(communityId) && communityName != null && !TextUtils.isEmpty(communityName)) {
                    //regiontype 1为crm
                    regionlistBean.setRegiontype(1);
                    mCrmCommunityList.add(regionlistBean);
                }
            }

            if (mCrmCommunityList != null && !mCrmCommunityList.isEmpty()) {
                initCrmCommunityUpdateRequest();
            }
        }
    }

    private void initCrmCommunityUpdateRequest() {
        List<CrmSyncParamBean> crmSyncParamBeanList = new ArrayList<>();
        for (int i = 0; i < mCrmCommunityList.size(); i++) {
            CommunityInfo.DataBean.RegionlistBean regionlistBean = mCrmCommunityList.get(i);
            // Looks up the cached row by community id and region type 1; a community with no
            // cached row sends an empty string to the date conversion.
            CommunityInfo.DataBean.RegionlistBean commuUpdate = CommunityUpdateDao.getInstance().getCommuUpdate(regionlistBean.getCommunityid(), regionlistBean.getRegiontype());
            String cacheTime = "";
            if (commuUpdate != null) {
                cacheTime = commuUpdate.getUpdatatime();
            }
            String dateTime = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", cacheTime + "");
            CrmSyncParamBean crmSyncParamBean = new CrmSyncParamBean();
            crmSyncParamBean.setCommunityId(regionlistBean.getCommunityid());
            crmSyncParamBean.setUpdateTime(dateTime);
            crmSyncParamBeanList.add(crmSyncParamBean);
        }
        whetherCrmCommuNeedUpdate(crmSyncParamBeanList);
    }

    /**
     * 判断社区列表是否需要更新
     *
     * @param crmSyncParamBeanList
     */
    private void whetherCrmCommuNeedUpdate(List<CrmSyncParamBean> crmSyncParamBeanList) {

        SelectCommunityService.getInstance().whetherCommunityNeedUpdate(crmSyncParamBeanList, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String s) {
                CrmSyncaResponseBean beanObject = JSON.parseObject(s, CrmSyncaResponseBean.class);
                CrmSyncaResponseBean crmSyncaResponseBean = beanObject;
                JudgeData(crmSyncaResponseBean);

            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
            }

            @Override
            public void onStartCallBack() {
            }
        });

    }


    private void JudgeData(CrmSyncaResponseBean crmSyncaResponseBean) {
        // Stops at the first community whose isUpData is exactly the text "true" (case-sensitive),
        // so the dialog shows at most once per response.
        if (crmSyncaResponseBean == null || crmSyncaResponseBean.getData() == null) return;
        List<CrmSyncaResponseBean.DataEntity.CommunityListEntity> datas = crmSyncaResponseBean.getData().getCommunityList();
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            if ("true".equals(datas.get(i).getIsUpData())) {
                showDialog();
                return;
            }
        }
    }

    /**
     * Prefers the user id and falls back to the login phone; if both are empty it returns null,
     * and the string concatenation in the key helpers then uses the text "null" as the prefix.
     */
    public static String getOfflinePath() {
        String qdUserId = CrmUserUtils.getQdUserId();
        if (TextUtils.isEmpty(qdUserId)) {
            qdUserId = CrmUserUtils.getLoginPhone();
            qdUserId = TextUtils.isEmpty(qdUserId) ? null : qdUserId;
        }
        return qdUserId;
    }


    private void showDialog() {
        // The stamp is saved before the dialog appears, so declining still postpones the next
        // check for seven days.
        long dateTime = TimeUtils.getTimeTamp();
        saveUpdateTime(dateTime + "");
        DialogUtil.showConfirm(context, "基础数据（楼栋/房间/业主）有更新，请确认是否更新？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                Intent intent = new Intent();
                // The update screen is reached by an implicit intent on this action rather than by
                // naming a class.
                intent.setAction("com.calsalia.property.plugin.action_updata");
                context.startActivity(intent);
            }
        });
    }

    public static void saveUpdateTime(String updateTime) {
        // The key is the user prefix from getOfflinePath followed by crmUpdateTime, so each user
        // keeps a separate stamp; getUpdateTime reads the same key.
        DefaultSpUtils.getInstance().putString(getOfflinePath() + "crmUpdateTime", updateTime);
    }

    public static String getUpdateTime() {
        return DefaultSpUtils.getInstance().getString(getOfflinePath() + "crmUpdateTime");
    }
}
