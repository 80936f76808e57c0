/*
 * Builds requests for the settings and draft screens. Each method fills a parameter map and passes
 * it to OkhttpHelper.doRequest, with the endpoint constant serving as both URL and tag, and the
 * result goes to the caller's HttpCallbackResult. Most methods read the logged-in user stored in
 * Share under "GET_LOGIN" and add userId only when that object exists. Without a stored login,
 * those requests are sent without a user id.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivityModle {

      public void getData1(String nickName, String headPicture, HttpCallbackResult httpCallbackResult) {
          Map<String ,Object> map = new HashMap<>();
          map.put("nickName", nickName);
          List<String> strings = new ArrayList<String>();
          strings.add(headPicture);
          // The server receives headPicture as a one-element list, not as a bare string.
          map.put("headPicture", strings);
          OkhttpHelper.doRequest(RequestUrl.XIUGAI_XINXI, map,RequestUrl.XIUGAI_XINXI, httpCallbackResult);
      }

      public void getSettingData1(HttpCallbackResult httpCallbackResult) {
          Map<String ,Object> map = new HashMap<>();
          OkhttpHelper.doRequest(RequestUrl.SETTING_INFO, map, RequestUrl.SETTING_INFO, httpCallbackResult);
      }

      public void getCaoGaoData(int pageIndex, HttpCallbackResult httpCallbackResult){

                  Map<String, Object> map = new HashMap<>();
                  // The stored object is cast to LoginSucessBean, so anything else stored under
                  // "GET_LOGIN" would throw ClassCastException here.
                  LoginSucessBean loginBean= (LoginSucessBean) Share.getObject("GET_LOGIN");
                  if(loginBean!=null){
                      map.put("userId", loginBean.userInfo.id);
                  }
                  // The page index is sent as a string and the page size is fixed at 20. Page 3,
                  // for example, becomes pageIndex "3" with pageSize "20".
                  map.put("pageIndex", pageIndex+"");
                  map.put("pageSize", "20");
                  OkhttpHelper.doRequest(RequestUrl.GET_CAOGAO_DATA, map,RequestUrl.GET_CAOGAO_DATA, httpCallbackResult);

      }

      public void getUseXiaoQuList(HttpCallbackResult httpCallbackResult){
          Map<String ,Object> map = new HashMap<>();
          LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
          if(loginBean!=null){
              map.put("userId", loginBean.userInfo.id);
          }
          OkhttpHelper.doRequest(RequestUrl.GET_USER_XIAOQULIST, map,RequestUrl.GET_USER_XIAOQULIST, httpCallbackResult);
      }

      public void deleteCaogao(boolean isAll,String draftIds,HttpCallbackResult httpCallbackResult){
          Map<String ,Object> map = new HashMap<>();
          LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
          if(loginBean!=null){
              map.put("userId", loginBean.userInfo.id);
          }
          // A delete-all request sends isDeleteAll 0 and no ids. A partial delete sends
          // isDeleteAll 1 together with the caller's draftIds string.
          if(isAll){
              map.put("isDeleteAll", 0);
          }else{
              map.put("isDeleteAll", 1);
              map.put("draftMsgIds", draftIds);
          }
          OkhttpHelper.doRequest(RequestUrl.DELETE_CAOGAO, map,RequestUrl.DELETE_CAOGAO, httpCallbackResult);
      }

      public void settingXiaoqu(long customerId, String customerName, HttpCallbackResult httpCallbackResult){
          Map<String ,Object> map = new HashMap<>();
          LoginSucessBean bean = (LoginSucessBean) Share.getObject("GET_LOGIN");
          if(bean!=null){
              map.put("userId", bean.userInfo.id);
          }
          // The caller's customerId and customerName are sent under the keys communityId and
          // communityName.
          map.put("communityId", customerId);
          map.put("communityName", customerName);
          OkhttpHelper.doRequest(RequestUrl.SETTING_XIAOQU, map,RequestUrl.SETTING_XIAOQU, httpCallbackResult);
      }


}
