/*
 * Presenter for the home screen: it asks HomeFragmentModle for the workbench card list, the user's
 * community list, or a community change, passing itself as the callback. onSuccess and onFail
 * identify the request by checking whether the callback url ends with each endpoint's path. Card
 * and community-list results go to the HomeFragmentV view, while the outcome of a community change
 * is broadcast as an EventBean on the default EventBus.
 */
package com.employee.ygf.mPresenter;

import android.text.TextUtils;

import com.employee.ygf.nModle.HomeFragmentModle;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nView.bean.BaseBean;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.HomeGongZuoTaiBean;
import com.employee.ygf.nView.bean.TagBean;
import com.employee.ygf.nView.bean.UserXiaoQuListBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.view.HomeFragmentV;

import org.greenrobot.eventbus.EventBus;

public class HomeFragmentP implements HttpCallbackResult {

    HomeFragmentV iRecycleviewDemoV;

    private final HomeFragmentModle recycleviewModle;

    @Override
    public void onSuccess(String response, String url) {
        // Suffix matching on the path lets the match succeed whatever precedes it in the url;
        // empty responses are ignored.
        if (url.endsWith(CommonUtils.getUriPath(RequestUrl.HOMELIST_DATA))) {
            if (!TextUtils.isEmpty(response)) {
                BaseBean baseBean = JsonUtil.jsonArray(response, HomeGongZuoTaiBean.class);
                // Both code 100 and at least one card are required; an empty list is reported to
                // the view as a failure.
                if (baseBean.code == 100 && baseBean.data != null && baseBean.data.size()>0) {
                    iRecycleviewDemoV.loadKaPianSuccess(baseBean.data);
                } else {
                    iRecycleviewDemoV.loadGoodsListFail();
                }
            }
        }else if (url.endsWith(CommonUtils.getUriPath(RequestUrl.GET_USER_XIAOQULIST))){
            if (!TextUtils.isEmpty(response)) {
                BaseBean<UserXiaoQuListBean> baseBean = JsonUtil.jsonArray(response, UserXiaoQuListBean.class);
                // Only code 100 reaches the view; other codes are dropped without feedback.
                if (baseBean.code == 100){
                    iRecycleviewDemoV.loadSearchTag(baseBean.data);
                }
            }
        }else if (url.endsWith(CommonUtils.getUriPath(RequestUrl.SETTING_XIAOQU))){
            if (!TextUtils.isEmpty(response)){
                BaseDataBean<TagBean> baseDataBean = JsonUtil.parseDataObject(response,TagBean.class);
                if (baseDataBean.code ==100){
                    // Listeners tell the outcome apart by shijian: settingsuccess here,
                    // settingfail from onFail.
                    EventBean eventBean = new EventBean();
                    eventBean.shijian ="settingsuccess";
                    EventBus.getDefault().post(eventBean);
                }
            }
        }
    }


    @Override
    public void onFail(Exception e, String response) {
        // The second argument is matched as a url; a failed community-list request triggers
        // nothing.
        if (response.endsWith(CommonUtils.getUriPath(RequestUrl.HOMELIST_DATA))) {
            iRecycleviewDemoV.loadGoodsListFail();
        }else if (response.endsWith(CommonUtils.getUriPath(RequestUrl.SETTING_XIAOQU))){
            EventBean eventBean = new EventBean();
            eventBean.shijian ="settingfail";
            EventBus.getDefault().post(eventBean);
        }
    }

    public HomeFragmentP(HomeFragmentV iRecycleviewDemoV) {
        this.iRecycleviewDemoV = iRecycleviewDemoV;
        this.recycleviewModle = new HomeFragmentModle();
    }

    public void getNetData() {
        recycleviewModle.getCityCart(this);
    }


    public void getUserXiaoQuList() {
        recycleviewModle.getUseXiaoQuList(this);
    }


    public void settingXiaoQu(long id , String name){
        recycleviewModle.settingXiaoqu(id,name,this);
    }

}
