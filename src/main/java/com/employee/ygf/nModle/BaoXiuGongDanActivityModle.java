/*
 * Builds request parameters for repair work orders and sends them through OkhttpHelper.doRequest,
 * with each endpoint constant used as both URL and tag. The community id and name come from Share
 * storage, and the user id and name come from the cached "GET_LOGIN" login object. The remaining
 * order fields come from a BaoXiuGongDanTijiaoBean filled by the caller. fabugongdan and
 * baoshifabu both submit an order from the same bean, but to different endpoints and with several
 * fields mapped to different keys. The other methods fetch lookup data for the order form.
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

public class BaoXiuGongDanActivityModle {
    /**
     * userId is added only when a login is cached; otherwise the request carries just the stored
     * communityId.
     */
    public void getWeiXiuDidian(HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        String communityId = Share.getString("communityId");
        maps.put("communityId", communityId);
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginSucessBean!=null) {
            maps.put("userId", loginSucessBean.userInfo.id);
        }

        OkhttpHelper.doRequest(RequestUrl.GET_WEIXIUDIDIAN, maps, RequestUrl.GET_WEIXIUDIDIAN, httpCallbackResult);
    }
    /**
     * Optional text fields are added only when non-empty, so the server sees an absent key rather
     * than an empty string.
     */
    public void fabugongdan(BaoXiuGongDanTijiaoBean baoXiuGongDanTijiaoBean,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        String communityId = Share.getString("communityId");
        String xiaoquName = Share.getString("xiaoquName");
        maps.put("communityId", communityId);
        maps.put("communityName", xiaoquName);
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.customerName)){
            maps.put("customerName", baoXiuGongDanTijiaoBean.customerName);
        }
        // A draft id is sent only when caogaoID is positive, so 0 or a negative value means the
        // order is not based on a draft.
        if (baoXiuGongDanTijiaoBean.caogaoID>0){
            maps.put("draftId", baoXiuGongDanTijiaoBean.caogaoID);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.fromSource)){
            maps.put("fromSource", baoXiuGongDanTijiaoBean.fromSource);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.customerTelephone)){
            maps.put("customerTelephone", baoXiuGongDanTijiaoBean.customerTelephone);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.address)){
            maps.put("address", baoXiuGongDanTijiaoBean.address);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceInfo)){
            maps.put("serviceInfo", baoXiuGongDanTijiaoBean.serviceInfo);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceAddress)){
            maps.put("serviceAddress", baoXiuGongDanTijiaoBean.serviceAddress);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceAddressDetail)){
            maps.put("serviceAddressDetail", baoXiuGongDanTijiaoBean.serviceAddressDetail);
        }
        // serviceItemId is a string here and is checked for emptiness like the text fields.
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceItemId)){
            maps.put("serviceItemId", baoXiuGongDanTijiaoBean.serviceItemId);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.nextProcesser)){
            maps.put("nextProcesser", baoXiuGongDanTijiaoBean.nextProcesser);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.nextProcesserName)){
            maps.put("nextProcesserName", baoXiuGongDanTijiaoBean.nextProcesserName);
        }
        // An areaCode of "0" is sent as "0" and any other value as "1"; for example, "2" becomes
        // "1". The bean's areaCode must be non-null because equals is called on it.
        if (baoXiuGongDanTijiaoBean.areaCode.equals("0")){
            maps.put("areaCode", "0");
        }else {
            maps.put("areaCode", "1");
        }
        // The same test chooses the serviceAreaName label, so areaCode and serviceAreaName always
        // stay consistent with each other.
        if (baoXiuGongDanTijiaoBean.areaCode.equals("0")) {
            maps.put("serviceAreaName", "公区报修");
        } else {
            maps.put("serviceAreaName", "入户报修");
        }

        // userId and userName are both taken from the cached login and are omitted together when
        // there is none.
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginSucessBean!=null) {
            maps.put("userId", loginSucessBean.userInfo.id);
            maps.put("userName", loginSucessBean.userInfo.name);
        }
        // Images are split by their URL. An entry whose imgUrl contains "http:" counts as already
        // uploaded and adds its imgId to a comma-joined string, any other non-empty URL goes into
        // newlist, and an empty URL is skipped. Example: two "http:" entries with ids 5 and 7 plus
        // one local path give uploadedImageIds "5,7," with a trailing comma, and a one-element
        // uploadImages list.
        List<String> newlist = new ArrayList<>();
        if (baoXiuGongDanTijiaoBean.tupian != null && baoXiuGongDanTijiaoBean.tupian.size() > 0) {
            String uploadedImageIds = "";
            for (int i = 0; i < baoXiuGongDanTijiaoBean.tupian.size(); i++) {
                if (TextUtils.isEmpty(baoXiuGongDanTijiaoBean.tupian.get(i).imgUrl)) {

                } else {
                    if (baoXiuGongDanTijiaoBean.tupian.get(i).imgUrl.contains("http:")) {
                        uploadedImageIds =uploadedImageIds+ baoXiuGongDanTijiaoBean.tupian.get(i).imgId+",";
                    } else {
                        newlist.add(baoXiuGongDanTijiaoBean.tupian.get(i).imgUrl);
                    }
                }
            }
           // Once the image list is non-empty, both keys are sent, even when newlist is empty or
           // uploadedImageIds is "".
           maps.put("uploadImages", newlist);
            maps.put("uploadedImageIds", uploadedImageIds);
        }

        OkhttpHelper.doRequest(RequestUrl.FABU_BAOXIU_GONGDAN, maps, RequestUrl.FABU_BAOXIU_GONGDAN, httpCallbackResult);
    }
    /**
     * Reads the same bean as fabugongdan but maps it differently: customerName goes out as
     * reporterName, address as customerAddress, serviceAddress as address, and
     * serviceAddressDetail as serviceAddress. No areaCode or serviceAreaName is sent, and the
     * request goes to FABU_BAOSHI_GONGDAN.
     */
    public void baoshifabu(BaoXiuGongDanTijiaoBean baoXiuGongDanTijiaoBean,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        String communityId = Share.getString("communityId");
        String xiaoquName = Share.getString("xiaoquName");
        maps.put("communityId", communityId);
        maps.put("communityName", xiaoquName);
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.customerName)){
            maps.put("reporterName", baoXiuGongDanTijiaoBean.customerName);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.fromSource)){
            maps.put("fromSource", baoXiuGongDanTijiaoBean.fromSource);
        }
        if (baoXiuGongDanTijiaoBean.caogaoID>0){
            maps.put("draftId", baoXiuGongDanTijiaoBean.caogaoID);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.customerTelephone)){
            maps.put("customerTelephone", baoXiuGongDanTijiaoBean.customerTelephone);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.address)){
            // The keys from here on are shifted relative to fabugongdan, so the server's field
            // names differ between the two endpoints.
            maps.put("customerAddress", baoXiuGongDanTijiaoBean.address);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceInfo)){
            maps.put("serviceInfo", baoXiuGongDanTijiaoBean.serviceInfo);
        }

        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceAddress)){
            maps.put("address", baoXiuGongDanTijiaoBean.serviceAddress);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceAddressDetail)){
            maps.put("serviceAddress", baoXiuGongDanTijiaoBean.serviceAddressDetail);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.serviceItemId)){
            maps.put("serviceItemId", baoXiuGongDanTijiaoBean.serviceItemId);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.nextProcesser)){
            maps.put("nextProcesser", baoXiuGongDanTijiaoBean.nextProcesser);
        }
        if (!TextUtils.isEmpty(baoXiuGongDanTijiaoBean.nextProcesserName)){
            maps.put("nextProcesserName", baoXiuGongDanTijiaoBean.nextProcesserName);
        }
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginSucessBean!=null) {
            maps.put("userId", loginSucessBean.userInfo.id);
            maps.put("userName", loginSucessBean.userInfo.name);
        }
        List<String> newlist = new ArrayList<>();
        // The image split uses the same rules as in fabugongdan.
        if (baoXiuGongDanTijiaoBean.tupian != null && baoXiuGongDanTijiaoBean.tupian.size() > 0) {
            String uploadedImageIds = "";
            for (int i = 0; i < baoXiuGongDanTijiaoBean.tupian.size(); i++) {
                if (TextUtils.isEmpty(baoXiuGongDanTijiaoBean.tupian.get(i).imgUrl)) {

                } else {
                    if (baoXiuGongDanTijiaoBean.tupian.get(i).imgUrl.contains("http:")) {
                        uploadedImageIds =uploadedImageIds+ baoXiuGongDanTijiaoBean.tupian.get(i).imgId+",";
                    } else {
                        newlist.add(baoXiuGongDanTijiaoBean.tupian.get(i).imgUrl);
                    }
                }
            }
            maps.put("uploadImages", newlist);
            // Unlike fabugongdan, uploadedImageIds is left out when no image was already uploaded.
            if (!TextUtils.isEmpty(uploadedImageIds)){
                maps.put("uploadedImageIds", uploadedImageIds);
            }
        }
        OkhttpHelper.doRequest(RequestUrl.FABU_BAOSHI_GONGDAN, maps, RequestUrl.FABU_BAOSHI_GONGDAN, httpCallbackResult);
    }
    public void getweixiuzhonglei(String leixing,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        // A leixing of "0" sends areaCode "0" and any other value sends "1". leixing must be
        // non-null.
        if (leixing.equals("0")) {
            maps.put("areaCode", "0");
        }else {
            maps.put("areaCode", "1");
        }

        OkhttpHelper.doRequest(RequestUrl.GET_WEIXIUZHONGLEI, maps, RequestUrl.GET_WEIXIUZHONGLEI, httpCallbackResult);
    }
    public void getchuliren(HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        String communityId = Share.getString("communityId");
        maps.put("communityId", communityId);
        // Shares the GET_CHULIREN endpoint with getchulirenbaoshi; the two differ only in
        // processType, which is "3" here and "2" there. Both also use the same tag, so a shared
        // callback cannot tell their replies apart by tag alone.
        maps.put("processType", "3");
        OkhttpHelper.doRequest(RequestUrl.GET_CHULIREN, maps, RequestUrl.GET_CHULIREN, httpCallbackResult);
    }
    public void getchulirenbaoshi(HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        String communityId = Share.getString("communityId");
        maps.put("communityId", communityId);
        maps.put("processType", "2");
        OkhttpHelper.doRequest(RequestUrl.GET_CHULIREN, maps, RequestUrl.GET_CHULIREN, httpCallbackResult);
    }
    public void getzhuzhi(String roomId,String startDate,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps=new HashMap<>();
        maps.put("userName",roomId);
        maps.put("passWord",startDate);
        OkhttpHelper.doRequest(RequestUrl.LOGIN_JSON, maps, RequestUrl.LOGIN_JSON, httpCallbackResult);
    }
    public void getkehu(String roomId,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps=new HashMap<>();
        // Sends only the room id; the stored community and login are not included.
        maps.put("roomId",roomId);
        OkhttpHelper.doRequest(RequestUrl.GET_KEHU, maps, RequestUrl.GET_KEHU, httpCallbackResult);
    }

}
