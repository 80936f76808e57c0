/*
 * Sends a work-order draft to the server, either as a new draft or as changes to an existing one.
 * Both methods turn the picture list into upload parameters, skipping entries with an empty
 * picPath. changeCaoGao splits the pictures in two: paths containing "http:" count as already
 * uploaded and are mapped back to their server ids, and all other paths are sent as new uploads.
 * Results are delivered through the caller's HttpCallbackResult.
 */
package com.employee.ygf.nModle;

import android.text.TextUtils;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.AddPicBean;
import com.employee.ygf.nView.bean.CaoGaoXiangListBean;
import com.employee.ygf.nView.bean.LoginSucessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TianXieGongDanActivityModle {

    public void saveCaoGao(String serviceInfo, String orderType, List<AddPicBean> tupian,
                           HttpCallbackResult httpCallbackResult){
        Map<String ,Object> map = new HashMap<>();
        map.put("serviceInfo", serviceInfo);
        List<String> picUrl = new ArrayList<String>();
        // tupian must not be null. Its entries keep their order in uploadImages.
        for (int i = 0; i < tupian.size(); i++) {
            if(!TextUtils.isEmpty(tupian.get(i).picPath)){
                picUrl.add(tupian.get(i).picPath);
            }
        }

        map.put("uploadImages", picUrl);
        // The community comes from values saved in Share, not from the arguments. The user fields
        // are added only when a login object is stored.
        map.put("communityId", Share.getString("communityId"));
        map.put("communityName", Share.getString("xiaoquName"));
        LoginSucessBean loginBean= (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginBean!=null){
            map.put("userId", loginBean.userInfo.id);
            map.put("userName", loginBean.userInfo.name);
        }

        map.put("orderType", orderType);

        OkhttpHelper.doRequest(RequestUrl.SAVE_CAOGAO, map,RequestUrl.SAVE_CAOGAO, httpCallbackResult);
    }

    public void changeCaoGao(String serviceInfo, String orderType, List<AddPicBean> tupian, long draftId,
                             List<CaoGaoXiangListBean.ImgUrlIds> ids, HttpCallbackResult httpCallbackResult){
            Map<String ,Object> map = new HashMap<>();
            map.put("serviceInfo", serviceInfo);
            List<String> picUrl = new ArrayList<String>();
            String imgId="";
            for (int i = 0; i < tupian.size(); i++) {
                if(!TextUtils.isEmpty(tupian.get(i).picPath)){
                    if(tupian.get(i).picPath.contains("http:")){
                        for (CaoGaoXiangListBean.ImgUrlIds id : ids
                             ) {
                            // An already-uploaded path with no matching entry in ids adds nothing.
                            // A path matched by two entries adds both ids. Each id is followed by
                            // a comma, including the last one.
                            if(id.imgUrl.equals(tupian.get(i).picPath)){
                                imgId=imgId+id.imgId+",";
                            }
                        }

                    }else{
                        picUrl.add(tupian.get(i).picPath);
                    }
                }
            }
            map.put("uploadImages", picUrl);
            map.put("uploadedImageIds", imgId);
            map.put("draftMsgId", draftId);
            map.put("orderType", orderType);
            OkhttpHelper.doRequest(RequestUrl.CHANGE_CAOGAO, map,RequestUrl.CHANGE_CAOGAO, httpCallbackResult);
    }
}
