/*
 * Requests an order's details by id and number, parses a non-empty reply with JsonUtil into
 * DingDanXiangQingBean, and shows the server message in a toast when code is not 100. Neither
 * callback does anything more with the result.
 */
package com.employee.ygf.nModle;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.DingDanXiangQingBean;

import java.util.HashMap;
import java.util.Map;

public class XiangQingTiaoZhuangModle {


    public static void getData1(long orderId, String orderNo, final Context activity){
        Map<String ,Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderNo", orderNo);
        OkhttpHelper.doRequest(RequestUrl.DINGDAN_XIANGQING, map, RequestUrl.DINGDAN_XIANGQING, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String tag) {
                // An empty reply is skipped without any message.
                if(!TextUtils.isEmpty(result)){
                    BaseDataBean dbean = JsonUtil.parseDataObject(result, DingDanXiangQingBean.class);
                    // 100 表示成功，其余情况提示服务端返回的信息
                    if(dbean.code!=100){
                        // The toast uses the application context from AppUtil rather than the
                        // passed-in context.
                        Toast.makeText(AppUtil.getApplication(), dbean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Failures reach this callback and are ignored, so the user sees nothing.
            @Override
            public void onFail(Exception e, String tag) {

            }
        });
    }
}
