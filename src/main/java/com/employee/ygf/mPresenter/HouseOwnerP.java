/*
 * Presenter for the owner screens: the paged owner list, one owner's detail, and the YiJia owner
 * info. Each request method posts a parameter map with its endpoint constant and itself as the
 * callback. onSuccess and onFail compare the url with those constants and report to the matching
 * view. The constructor decides which views are set, so a request should only be issued for a view
 * the passed object implements, since the callback uses that field directly.
 */
package com.employee.ygf.mPresenter;

import android.text.TextUtils;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.bean.BaseBean;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.OwnerBean;
import com.employee.ygf.nView.bean.OwnerDetailBean;
import com.employee.ygf.nView.bean.YiJiaOwnerBean;
import com.employee.ygf.nView.view.HouseOwnerDetailV;
import com.employee.ygf.nView.view.HouseOwnerListV;
import com.employee.ygf.nView.view.YiJiaOwnerV;

import java.util.HashMap;
import java.util.Map;

public class HouseOwnerP implements HttpCallbackResult {

    private HouseOwnerListV ownerListV;
    private HouseOwnerDetailV ownerDetailV;
    private YiJiaOwnerV yiJiaOwnerV;

    /**
     * The checks are independent, so one object implementing several view interfaces fills several
     * fields; the others stay null.
     */
    public HouseOwnerP(Object mView) {
        if (mView instanceof HouseOwnerListV) {
            ownerListV = (HouseOwnerListV) mView;
        }
        if (mView instanceof HouseOwnerDetailV) {
            ownerDetailV = (HouseOwnerDetailV) mView;
        }
        if (mView instanceof YiJiaOwnerV){
            yiJiaOwnerV = (YiJiaOwnerV) mView;
        }
    }

    @Override
    public void onSuccess(String response, String url) {
        // An empty response is ignored, so no view is told anything.
        if (!TextUtils.isEmpty(response)) {
            //业主列表页提交
            if (StringUtils.isEquals(url, RequestUrl.GETOWNERINFOLISTBYPARAMS)) {
                BaseBean bean = JsonUtil.jsonArray(response, OwnerBean.class);
                // Any code other than 100 is shown as a fixed query-error message rather than the
                // server's msg.
                if (bean.code == 100) {
                    ownerListV.ownerInfoSuccess(bean.data);
                } else {
                    ownerListV.ownerInfoFail("查询错误");
                }
            } else if (StringUtils.isEquals(url, RequestUrl.GETOWNERINFOBYPARAMS)) {
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(response, OwnerDetailBean.class);
                if (baseDataBean.code == 100) {
                    ownerDetailV.ownerDetailSuccess((OwnerDetailBean) baseDataBean.data);
                } else if (baseDataBean.code == 501){
                    ownerDetailV.ownerDetailFail("无查看此业主的数据权限");
                }else {
                    ownerDetailV.ownerDetailFail(baseDataBean.msg);
                }
            }else if (StringUtils.isEquals(url,RequestUrl.YIJIAOWNERINFO)){
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(response,YiJiaOwnerBean.class);
                if (baseDataBean.code==100){
                    yiJiaOwnerV.yiJiaOwnerSuccess((YiJiaOwnerBean)baseDataBean.data);
                }else {
                    // A failure without a msg is not reported, leaving the view with no callback.
                    if (!TextUtils.isEmpty(baseDataBean.msg)){
                        yiJiaOwnerV.yiJiaOwnerFail(baseDataBean.msg);
                    }
                }
            }
        }
    }


    @Override
    public void onFail(Exception e, String url) {
        if (StringUtils.isEquals(url, RequestUrl.GETOWNERINFOLISTBYPARAMS)) {
            // Transport failures give each view the same network-error message.
            ownerListV.ownerInfoFail("网络错误");
        } else if (StringUtils.isEquals(url, RequestUrl.GETOWNERINFOBYPARAMS)) {
            ownerDetailV.ownerDetailFail("网络错误");
        } else if (StringUtils.isEquals(url, RequestUrl.YIJIAOWNERINFO)) {
            yiJiaOwnerV.yiJiaOwnerFail("网络错误");
        }
    }

    /**
     * Pages are fixed at 10 entries; pageIndex picks the page and the condition key carries
     * odSearchType.
     */
    public void getOwnerInfoListByParams(String employeeId, int odSearchType, String searchVal, String communityId, int ownerType, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", employeeId);
        map.put("condition", odSearchType);
        map.put("searchValue", searchVal);
        map.put("communityId", communityId);
        map.put("ownerType", ownerType);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        OkhttpHelper.doRequest(RequestUrl.GETOWNERINFOLISTBYPARAMS, map, RequestUrl.GETOWNERINFOLISTBYPARAMS, this);
    }


    public void getOwnerInfoByParams(String employeeId, String landownerId, String communityId, String roomId,String checkType,int ownerType) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", employeeId);
        map.put("landOwnerId", landownerId);
        map.put("communityId", communityId);
        map.put("roomId", roomId);
        // checkType is sent only when non-empty; the other values are put in the map as given.
        if (!TextUtils.isEmpty(checkType)) {
            map.put("checkType", checkType);
        }
        map.put("ownerType", ownerType);
        OkhttpHelper.doRequest(RequestUrl.GETOWNERINFOBYPARAMS, map, RequestUrl.GETOWNERINFOBYPARAMS, this);
    }


    public void getYiJiaOwnerInfo(String landOwnerId,String phone,String roomId){
        // The single landOwnerId is sent under the key landownerIds.
        Map<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("landownerIds",landOwnerId);
        map.put("roomId",roomId);
        OkhttpHelper.doRequest(RequestUrl.YIJIAOWNERINFO, map, RequestUrl.YIJIAOWNERINFO, this);
    }
}
