/*
 * Requests a server-side template of a given type and, in the UI overload, turns the response into
 * views. The UI overload wraps the raw overload with a callback. That callback shows a loading HUD
 * when the request starts, hides it on success or failure, and on success hands the response text,
 * layout and button to ApiCustomManager. The raw overload merges the type into the caller's
 * parameters and serializes them with the inherited CRM body builder. It then posts the result
 * under the body key.
 */
package com.calsalia.property.framwork.http.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomManager;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ApiTemplateService extends QDBaseWebRequest {

    private static ApiTemplateService instance;
    /**
     * Bound to the main looper so that dialogOff can dismiss the HUD from whatever thread delivers
     * the HTTP callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**   当前订单接受  */
    public static final int ORDER_CREATE = 1;
    /**   当前订单回访  */
    public static final int ORDER_REVIEW = 2;
    /**   当前订单指派  */
    public static final int ORDER_FORWARD = 4;
    /**   回访 已缴费咨询  */
    public static final int IS_PAY_END = 5;
    /**   回访 未缴费咨询  */
    public static final int NOT_PAY_END = 6;

    /**
     * Shows at most one loading HUD at a time: if the shared mProgress is already showing, a
     * second call returns without creating another.
     */
    protected void dialogOn(Context context) {
        if (mProgress != null && mProgress.isShowing()){
            return;
        }
        // A failure while building the dialog is printed and leaves mProgress holding its previous
        // value.
        try{
            mProgress = DialogUtil.showLoading(context,"loading...",null, 0.7f);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    protected void dialogOff() {
        if (mProgress != null && mProgress.isShowing()){
            // dismiss on the main thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Exceptions thrown by dismiss are swallowed here, so they do not propagate
                    // out of the posted Runnable on the main thread.
                    try {
                        mProgress.dismiss();
                    }catch (Exception e){

                    }
                }
            });

        }
    }
    /**
     * Shared between dialogOn and dialogOff; their isShowing checks rely on it holding the last
     * HUD that was shown.
     */
    public KProgressHUD mProgress;

    /**
     * The HUD is dismissed before the views are built. On failure, nothing is added to layout.
     */
    public void getTemplate(final Context context, final LinearLayout layout,final ImageButton ivBtn, int type, Map<String, Object> params) {

        getTemplate(type, params, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn(context);
            }

            @Override
            public void onSuccessCallBack(String data) {

                dialogOff();
                new ApiCustomManager(context,layout ,ivBtn,data);


            }

            @Override
            public void onFailureCallBack(HttpException exception, String strMsg) {
                dialogOff();
            }
        });

    }

    /**
     * 获取对应的模板
     *
     * @param templateType
     *            模板类型，具体查看GlobleConstant.Crm对应的接口
     * @param params
     *            接口请求参数集合
     * @param callBack
     */
    public void getTemplate(int templateType, Map<String, Object> params, HttpRequestCallBack callBack) {

        Map<String, Object> cParams = new HashMap<String, Object>();
        // templateType is put first, so a templateType key in params replaces it: type 2 with
        // params {templateType: 9} sends 9.
        cParams.put("templateType", templateType);
        if (params != null && !params.isEmpty()) {
            Set<Entry<String, Object>> entries = params.entrySet();
            for (Entry<String, Object> entry : entries) {
                cParams.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> p = new HashMap<String, String>();
        // crmAssemblyBodyParam adds user, organization and device fields to cParams and returns
        // them as one JSON string, which becomes the single form value under body.
        p.put("body", crmAssemblyBodyParam(cParams));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_TEMPLATE, p, callBack);
    }

}
