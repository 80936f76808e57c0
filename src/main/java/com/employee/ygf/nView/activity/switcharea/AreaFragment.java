/*
 * Shows one level of a three-level organisation tree as a selectable list inside
 * SwitchAreaActivity. Type PROVINCE lists the root's children, CITY lists the children of the
 * level-one node whose id equals the activity's selectP, and AREA lists the children of the
 * selectP/selectC node. Picks on the first two pages write selectP or selectC back to the activity
 * and move its tab bar and pager forward. A pick on the AREA page flattens the whole path into a
 * FlatAreaBean and either saves it through saveUserCommunity or opens
 * QrcodeParameterSettingsFragment with it. The list is filled in initData and refilled each time
 * the page becomes visible.
 */
package com.employee.ygf.nView.activity.switcharea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.ApiDateCenter;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.adapter.AreaAdapter;
import com.employee.ygf.nView.bean.AreaBean;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.FlatAreaBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.fragment.registermanage.QrcodeParameterSettingsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AreaFragment extends BaseFragment {

    RecyclerView rvArea;
    Unbinder unbinder;
    /**
     * Page types passed to newInstance; each one fixes which tree level the page lists and which
     * activity field a pick writes.
     */
    public static final int PROVINCE =1;
    public static final int CITY =2;
    public static final int AREA =3;
    private int mType;

    /**
     * The whole tree; only data index 0 is read, as the root whose children form level one.
     */
    private AreaBean mAreaBean;
    /**
     * Cached login read in initData; its checkTree holds the saved path used to highlight a row.
     * It stays null until initData runs, so no highlight happens before that.
     */
    private LoginSucessBean mData;
    /**
     * Host activity holding the shared selectP, selectC and selectA values, the tab bar and the
     * pager that every page reads and writes.
     */
    private SwitchAreaActivity mActivity;
    private AreaAdapter areaAdapter;
    /**
     * Stores type and tree in the arguments bundle so onCreate can read them back, also when the
     * system recreates the fragment.
     */
    public static AreaFragment newInstance(int type, AreaBean areaBean) {
        AreaFragment areaFragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putParcelable("AreaBean",areaBean);
        areaFragment.setArguments(bundle);
        return areaFragment;
    }
    @Override
    protected void setDefaultFragmentTitle(String s) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires hosting inside SwitchAreaActivity; any other host throws
        // ClassCastException here.
        mActivity = (SwitchAreaActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            mType = getArguments().getInt("type");
            mAreaBean = getArguments().getParcelable("AreaBean");
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refills the list from the activity's current selectP and selectC, so this page follows
        // picks made on earlier pages after it was built; the branches mirror the fill at the end
        // of initData.
        if (isVisibleToUser&&isPrepared()){
            if (mType==PROVINCE){
                 // The converted rows get the root's orgId as their parentId.
                 areaAdapter.setData(changeToAreasBean1(mAreaBean.getData().get(0).getChildren(),mAreaBean.getData().get(0).getOrgId()));
            }else if (mType==CITY){
                boolean found = false;
                for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                    if (provinceBean.getId()==mActivity.selectP){
                        areaAdapter.setData(changeToAreasBean2(provinceBean.getChildren(),provinceBean.getId()));
                        found=true;
                        break;
                    }
                }
                // When no level-one id equals selectP, the list is cleared instead of keeping an
                // earlier province's rows.
                if (!found)
                    areaAdapter.setData(null);
                // Highlights the saved level-two node: finds the level-one node whose id equals
                // checkTree.dqId, then the index of its child whose id equals pqId. The ids are
                // strings, so a non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                if (mData!=null){
                    if (mData.userInfo.checkTree!=null){
                        for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                            if (provinceBean.getId()==Integer.parseInt(mData.userInfo.checkTree.dqId)){
                                List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX> children = provinceBean.getChildren();
                                for (int i =0;i<children.size();i++){
                                    if (children.get(i).getId()==Integer.parseInt(mData.userInfo.checkTree.pqId)){
                                        areaAdapter.setSelectPosition(i);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }else if (mType == AREA){
                // Walks selectP, then selectC, to reach the project list. The outer loop stops at
                // the matching province even if no city matched; found then stays false and the list
                // is cleared.
                boolean found = false;
                for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                    if (provinceBean.getId()==mActivity.selectP){
                        for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX : provinceBean.getChildren()) {
                            if (childrenBeanX.getId()==mActivity.selectC){
                                areaAdapter.setData(changeToAreasBean3(childrenBeanX.getChildren(),childrenBeanX.getOrgId()));
                                found=true;
                                break;
                            }
                        }
                        break;
                    }
                }
                if (!found)
                    areaAdapter.setData(null);
                // Same lookup one level deeper: dqId, then pqId, then the index of the row whose
                // id equals xmId; for example, xmId "42" held by the third project gives
                // setSelectPosition(2).
                if (mData!=null){
                    if (mData.userInfo.checkTree!=null){
                        for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                            if (provinceBean.getId()==Integer.parseInt(mData.userInfo.checkTree.dqId)){
                                for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX : provinceBean.getChildren()) {
                                    if (childrenBeanX.getId()==Integer.parseInt(mData.userInfo.checkTree.pqId)){
                                        List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> children = childrenBeanX.getChildren();
                                        for (int i =0;i<children.size();i++){
                                            if (children.get(i).getId()==Integer.parseInt(mData.userInfo.checkTree.xmId)){
                                                areaAdapter.setSelectPosition(i);
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Creates the adapter that both this method and setUserVisibleHint fill; every page's rows
        // are ChildrenBean copies, whatever tree level they come from.
        rvArea.setLayoutManager(new LinearLayoutManager(mActivity));
        areaAdapter = new AreaAdapter();
        areaAdapter.setOnItemClickListener((view, position) -> {
            // Rows are converted copies, so getParentId holds the pid passed to the
            // changeToAreasBean method that built them.
            AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean = areaAdapter.getList().get(position);
            if (mType==PROVINCE){
                // Only selectP changes here; selectC keeps any earlier value until a city row is
                // picked.
                mActivity.selectP = bean.getId();
                mActivity.tabLayout.getTabAt(0).setText(bean.getOrgnazationName());
                // Resets the next tab's label, since a new level-one choice replaces the previous
                // level-two choice shown there.
                mActivity.tabLayout.getTabAt(1).setText("片区");
                mActivity.tabLayout.getTabAt(1).select();
                mActivity.vp_area.setCurrentItem(1);
                areaAdapter.setSelectPosition(position);
            }else if (mType==CITY){
                mActivity.selectC = bean.getId();
                // Rows on this page were built with the province id as parentId, so this sets
                // selectP again from the picked row; for example, a row under province 5 sets
                // selectP to 5.
                mActivity.selectP = bean.getParentId();
                mActivity.tabLayout.getTabAt(1).setText(bean.getOrgnazationName());
                mActivity.tabLayout.getTabAt(2).setText("项目");
                mActivity.tabLayout.getTabAt(2).select();
                mActivity.vp_area.setCurrentItem(2);
                areaAdapter.setSelectPosition(position);
            }else if (mType==AREA){
               mActivity.selectA = bean.getId();
                mActivity.tabLayout.getTabAt(2).setText(bean.getOrgnazationName());
                // Builds the full path: the root, then the level-one node matching selectP, then
                // the level-two node matching selectC, then the picked row. If either lookup
                // fails, that level's fields stay unset.
                FlatAreaBean flatAreaBean = new FlatAreaBean();
                flatAreaBean.areaid_zgs =""+mAreaBean.getData().get(0).getId();
                flatAreaBean.areaName_zgs=mAreaBean.getData().get(0).getOrgnazationName();
                flatAreaBean.codeIdentification_zgs=mAreaBean.getData().get(0).getCodeIdentification();
                for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                    if (provinceBean.getId()==mActivity.selectP){
                        flatAreaBean.areaid_dq =""+provinceBean.getId();
                        flatAreaBean.areaName_dq = provinceBean.getOrgnazationName();
                        flatAreaBean.codeIdentification_dq =provinceBean.getCodeIdentification();
                        for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX cityBean : provinceBean.getChildren()) {
                            if (cityBean.getId()==mActivity.selectC){
                                flatAreaBean.areaid_pq =""+cityBean.getId();
                                flatAreaBean.areaName_pq =cityBean.getOrgnazationName();
                                flatAreaBean.codeIdentification_pq =cityBean.getCodeIdentification();
                            }
                        }
                    }
                }
                // The project's orgId is what the save call sends, while its id is kept separately
                // for the checkTree.
                flatAreaBean.areaorgId_xm =""+bean.getOrgId();
                flatAreaBean.areaName_xm =bean.getOrgnazationName();
                flatAreaBean.areaid_xm =""+bean.getId();
                flatAreaBean.codeIdentification_xm = bean.getCodeIdentification();
                // isSave decides whether the pick is stored as the user's community or only handed
                // to QrcodeParameterSettingsFragment in a bundle under "FlatAreaBean".
                if (mActivity.isSave){
                    saveUserCommunity(flatAreaBean);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("FlatAreaBean",flatAreaBean);
                    ActivityBindFragment.getInstance(mActivity,QrcodeParameterSettingsFragment.class,bundle);
                }
            }
        });
        rvArea.setAdapter(areaAdapter);
        // Read after the adapter is set up and before the fill, because the fill below uses it to
        // highlight the saved row.
        mData = (LoginSucessBean) Share.getObject("GET_LOGIN");
        // Same three branches as setUserVisibleHint; this is the first fill, made when the page's
        // views are created.
        if (mType==PROVINCE){
            areaAdapter.setData(changeToAreasBean1(mAreaBean.getData().get(0).getChildren(),mAreaBean.getData().get(0).getOrgId()));
        }else if (mType==CITY){
            boolean found = false;
            for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                if (provinceBean.getId()==mActivity.selectP){
                    areaAdapter.setData(changeToAreasBean2(provinceBean.getChildren(),provinceBean.getId()));
                    found=true;
                    break;
                }
            }
            if (!found)
                areaAdapter.setData(null);
            if (mData!=null){
                if (mData.userInfo.checkTree!=null){
                    for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                        if (provinceBean.getId()==Integer.parseInt(mData.userInfo.checkTree.dqId)){
                            List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX> children = provinceBean.getChildren();
                            for (int i =0;i<children.size();i++){
                                if (children.get(i).getId()==Integer.parseInt(mData.userInfo.checkTree.pqId)){
                                    areaAdapter.setSelectPosition(i);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }else if (mType == AREA){
            boolean found = false;
            for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                if (provinceBean.getId()==mActivity.selectP){
                    for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX : provinceBean.getChildren()) {
                        if (childrenBeanX.getId()==mActivity.selectC){
                            areaAdapter.setData(changeToAreasBean3(childrenBeanX.getChildren(),childrenBeanX.getOrgId()));
                            found=true;
                            break;
                        }
                    }
                    break;
                }
            }
            if (!found)
                areaAdapter.setData(null);
            if (mData!=null){
                if (mData.userInfo.checkTree!=null){
                    for (AreaBean.DataBean.ChildrenBeanXX provinceBean : mAreaBean.getData().get(0).getChildren()) {
                        if (provinceBean.getId()==Integer.parseInt(mData.userInfo.checkTree.dqId)){
                            for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX : provinceBean.getChildren()) {
                                if (childrenBeanX.getId()==Integer.parseInt(mData.userInfo.checkTree.pqId)){
                                    List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> children = childrenBeanX.getChildren();
                                    for (int i =0;i<children.size();i++){
                                        if (children.get(i).getId()==Integer.parseInt(mData.userInfo.checkTree.xmId)){
                                            areaAdapter.setSelectPosition(i);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }

            }
        }
    }
    /**
     * 切换区域 调用接口
     */
    public void saveUserCommunity(FlatAreaBean bean) {
        showLoading();
        // Sends the project orgId and name. Loading is dismissed on failure, on a response code
        // other than 100 and on the success path that reaches the navigation.
        ApiDateCenter.create().saveUserCommunity(bean.areaorgId_xm, bean.areaName_xm, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String message) {
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(json, BaseDataBean.class);
                // Only code 100 counts as saved; any other code leaves every cached value
                // unchanged.
                if (baseDataBean.code==100){
                        LoginSucessBean object = (LoginSucessBean) Share.getObject("GET_LOGIN");
                        // Replaces the cached checkTree so the next opening of this screen
                        // highlights the new path, and points communityId, communityName and
                        // codeIdentification at the picked project.
                        object.userInfo.checkTree = new LoginSucessBean.UserInfon.CheckTree(bean.areaid_zgs,bean.areaName_zgs,bean.areaid_dq,bean.areaName_dq,bean.areaid_pq,bean.areaName_pq,bean.areaid_xm,bean.areaName_xm);
                        object.userInfo.communityId = bean.areaorgId_xm;
                        object.userInfo.communityName = bean.areaName_xm;
                        object.userInfo.codeIdentification = bean.codeIdentification_xm;
                        // Writes the project to three stores: separate Share keys, the cached
                        // login object, and the employee info kept in SharedPreferences as JSON.
                        Share.putString("communityId",""+bean.areaorgId_xm);
                        Share.putString("xiaoquName",bean.areaName_xm);
                        Share.putObject("GET_LOGIN", object);
                        SharedPreferencesUtil.saveEmloyeeInfoData(AppUtil.getApplication(), GsonUtils.toJson(object));
                        if (object!=null){
                            Map map = new HashMap<>();
                            map.put("userId",object.userInfo.id);
                            map.put("communityId",bean.areaorgId_xm);
                            dismissLoading();
                            // Posts the "loginsuccess" event only when the cached login's code is
                            // 0.
                            if (object.code == 0) {
                                EventBean eventBean = new EventBean();
                                eventBean.shijian = "loginsuccess";
                                EventBus.getDefault().post(eventBean);
                            }
                            // With CLEAR_TOP and SINGLE_TOP, an existing FirstActivity in the task
                            // is reused and the activities above it, this switcher included, are
                            // closed instead of stacking a new copy.
                            EasyRouter.of(mActivity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).target(FirstActivity.class).start();
                        }
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFail(Exception e, String error_code) {
                dismissLoading();
            }
        });
    }


    /**
     * Converts level-one nodes into adapter rows, copying name, id, orgId, pid and code and
     * setting parentId to pid. It returns null, not an empty list, for a null or empty input, so
     * the adapter then gets null as in the not-found case.
     */
    private ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean1(List<AreaBean.DataBean.ChildrenBeanXX> provinceBeans,int pid) {
        if (provinceBeans!=null&&provinceBeans.size()>0){
            ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> areaBeans = new ArrayList<>();
            for (AreaBean.DataBean.ChildrenBeanXX provinceBean : provinceBeans) {
                AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBeanX = new AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
                childrenBeanX.setOrgnazationName(provinceBean.getOrgnazationName());
                childrenBeanX.setId(provinceBean.getId());
                childrenBeanX.setOrgId(provinceBean.getOrgId());
                childrenBeanX.setPid(provinceBean.getPid());
                childrenBeanX.setParentId(pid);
                childrenBeanX.setCodeIdentification(provinceBean.getCodeIdentification());
                areaBeans.add(childrenBeanX);
            }
            return areaBeans;
        }
        return null;
    }
    /**
     * Same copy for level-two nodes; the caller passes the parent's id as pid, which the CITY
     * click reads back as selectP.
     */
    private ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean2(List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX> provinceBeans,int pid) {
        if (provinceBeans!=null&&provinceBeans.size()>0){
            ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> areaBeans = new ArrayList<>();
            for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX provinceBean : provinceBeans) {
                AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBeanX = new AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
                childrenBeanX.setOrgnazationName(provinceBean.getOrgnazationName());
                childrenBeanX.setId(provinceBean.getId());
                childrenBeanX.setOrgId(provinceBean.getOrgId());
                childrenBeanX.setPid(provinceBean.getPid());
                childrenBeanX.setParentId(pid);
                childrenBeanX.setCodeIdentification(provinceBean.getCodeIdentification());
                areaBeans.add(childrenBeanX);
            }
            return areaBeans;
        }
        return null;
    }
    /**
     * Same copy for projects; the caller passes the parent's orgId as pid, and new objects are
     * built, so the tree's own nodes are not modified.
     */
    private ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean3(List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> provinceBeans,int pid) {
        if (provinceBeans!=null&&provinceBeans.size()>0){
            ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> areaBeans = new ArrayList<>();
            for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean provinceBean : provinceBeans) {
                AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBeanX = new AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
                childrenBeanX.setOrgnazationName(provinceBean.getOrgnazationName());
                childrenBeanX.setId(provinceBean.getId());
                childrenBeanX.setOrgId(provinceBean.getOrgId());
                childrenBeanX.setPid(provinceBean.getPid());
                childrenBeanX.setParentId(pid);
                childrenBeanX.setCodeIdentification(provinceBean.getCodeIdentification());
                areaBeans.add(childrenBeanX);
            }
            return areaBeans;
        }
        return null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the rvArea binding made in initViews; a second unbind throws from the binding
        // class.
        unbinder.unbind();
    }
}
