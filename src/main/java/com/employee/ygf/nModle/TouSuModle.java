/*
 * Requests the lookup data for a complaint form and submits the finished complaint. The getters
 * fetch sources, locations, the customer for a room and complaint types. fabugongdan copies the
 * bean into a parameter map, adding most text fields only when they are non-empty. Community
 * values come from Share, and the user values come from the stored login object when one exists.
 * Each call hands its map to OkhttpHelper.doRequest, using the endpoint as the tag.
 */
package com.employee.ygf.nModle;

import android.text.TextUtils;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.BaoXiuGongDanTijiaoBean;
import com.employee.ygf.nView.bean.LoginSucessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouSuModle {


    public void getLaiYuan(HttpCallbackResult httpCallbackResult){
        Map<String ,Object> map = new HashMap<>();
        OkhttpHelper.doRequest(RequestUrl.GET_LAIYUAN, map,RequestUrl.GET_LAIYUAN, httpCallbackResult);
    }

    public void getZhuZhi(HttpCallbackResult httpCallbackResult){
        Map<String ,Object> map = new HashMap<>();
        // The location list is scoped to the community id saved in Share, and to the user when a
        // login is stored.
        map.put("communityId", Share.getString("communityId"));

        LoginSucessBean loginBean= (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginBean!=null){
            map.put("userId", loginBean.userInfo.id);
        }
        OkhttpHelper.doRequest(RequestUrl.GET_WEIXIUDIDIAN, map,RequestUrl.GET_WEIXIUDIDIAN, httpCallbackResult);
    }

    public void getkehu(String roomId, HttpCallbackResult httpCallbackResult){
        Map<String ,Object> map = new HashMap<>();
        map.put("roomId", roomId);
        OkhttpHelper.doRequest(RequestUrl.GET_KEHU, map,RequestUrl.GET_KEHU, httpCallbackResult);
    }

    public void gettousuleixing(HttpCallbackResult httpCallbackResult){
        Map<String, Object> map = new HashMap<>();
        OkhttpHelper.doRequest(RequestUrl.GET_TOUSULEIXING_LIST, map,RequestUrl.GET_TOUSULEIXING_LIST, httpCallbackResult);
    }

    public void fabugongdan(BaoXiuGongDanTijiaoBean bxbean, HttpCallbackResult httpCallbackResult){
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", Share.getString("communityId"));
        map.put("communityName", Share.getString("xiaoquName"));
        // A draftId is sent only for a positive caogaoID, which links the submission to a saved
        // draft; zero or a negative value submits without one.
        if(bxbean.caogaoID>0){
            map.put("draftId", bxbean.caogaoID);
        }
        LoginSucessBean loginBean= (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginBean!=null){
            map.put("userId", loginBean.userInfo.id);
            map.put("userName", loginBean.userInfo.name);
        }
        if(!TextUtils.isEmpty(bxbean.customerTelephone)){
            map.put("customerTelephone", bxbean.customerTelephone);
        }
        if(!TextUtils.isEmpty(bxbean.customerName)){
            map.put("customerName", bxbean.customerName);
        }
        if(!TextUtils.isEmpty(bxbean.address)){
            map.put("address", bxbean.address);
        }
        if(!TextUtils.isEmpty(bxbean.serviceInfo)){
            map.put("serviceInfo", bxbean.serviceInfo);
        }
        if(!TextUtils.isEmpty(bxbean.complaintObject)){
            // A complaintObject of "1" is sent alone. Any other non-empty value also sends
            // complaintUserName, which may be null.
            if(bxbean.complaintObject.equals("1")){
                map.put("complaintObject", bxbean.complaintObject);//投诉对象
            }else{
                map.put("complaintObject", bxbean.complaintObject);//投诉对象
                map.put("complaintUserName", bxbean.complaintUserName);//投诉人员名字
            }
        }

        if(!TextUtils.isEmpty(bxbean.complaintType)){
            map.put("complaintType", bxbean.complaintType);//投诉类型
        }

         // priority and complaintSource are sent on every call, even when they are empty.
         map.put("priority", bxbean.priority);//优先级
        map.put("complaintSource", bxbean.complaintSource);//投诉来源

        List<String> picUrl = new ArrayList<String>();
        // When tupian is null or empty, neither uploadImages nor uploadedImageIds is put in the
        // map.
        if(bxbean.tupian!=null&&bxbean.tupian.size()>0){
            String wid="";
            for (int i = 0; i < bxbean.tupian.size(); i++) {
                if(!TextUtils.isEmpty(bxbean.tupian.get(i).imgUrl)){
                    // An entry whose imgUrl contains "http:" counts as already uploaded, so its
                    // imgId is joined into wid with a trailing comma. Ids 4 and 9, for example,
                    // give "4,9,". Any other non-empty imgUrl is sent as a new upload.
                    if(bxbean.tupian.get(i).imgUrl.contains("http:")){
                        wid=wid+bxbean.tupian.get(i).imgId+",";
                    }else{
                        picUrl.add(bxbean.tupian.get(i).imgUrl);
                    }
                }
            }
            map.put("uploadImages", picUrl);
            map.put("uploadedImageIds", wid);
        }

        OkhttpHelper.doRequest(RequestUrl.FABU_TOUSU, map,RequestUrl.FABU_TOUSU, httpCallbackResult);
    }


}
