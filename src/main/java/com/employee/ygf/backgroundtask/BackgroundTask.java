/*
 * Runs background work on a shared pool of four threads through one eagerly created instance. The
 * call scan asks the intercom server for the logged-in user's current call and skips calls whose
 * token is already in the saved token list. It opens the voice answering screen for an unhandled
 * call whose send type is 1. Nothing runs when no user is logged in, and request errors are
 * ignored.
 */
package com.employee.ygf.backgroundtask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.bean.MQTTReceiverBean2;
import com.aliyun.alirct.util.AliYunManager;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.OkHttpUtils;
import com.employee.ygf.nModle.okhttp.builder.GetBuilder;
import com.employee.ygf.nModle.okhttp.callback.StringCallback;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class BackgroundTask {

    private final ExecutorService executorService;
    /**
     * Created at class load, so getInstance() never returns null and every caller shares the same
     * pool.
     */
    private static final BackgroundTask sTask = new BackgroundTask();

    private BackgroundTask() {
        this.executorService = Executors.newFixedThreadPool(4);
    }

    public static BackgroundTask getInstance() {
        return sTask;
    }

    /**
     * 查询当前用户的呼叫信息，未处理过的语音呼叫则打开接听页
     */
    public void scanningAIOU(Context context) {

        // The lookup runs on a pool thread, and the method returns before any result arrives.
        executorService.execute(() -> {

            LoginSucessBean loginSucessBean = CommonUtils.getLoginSuccessBean();
            if (loginSucessBean != null && loginSucessBean.userInfo != null) {
                GetBuilder getBuilder = OkHttpUtils.get();
                getBuilder.url(Constant.AiOu_URL + "/RtcVideo/GetCallInfo");
                // The server identifies users by the login id with a wy_ prefix; for example, id
                // 42 is sent as wy_42.
                getBuilder.addParams("userid", "wy_" + loginSucessBean.userInfo.id);
                getBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        // Proceeds only when the response has a non-empty data field, which is
                        // then parsed into the call bean.
                        if (GsonUtils.hasKey(response, "data") && StringUtils.isNotEmpty(GsonUtils.optString(response, "data"))) {
                            String data = GsonUtils.optString(response, "data");
                            MQTTReceiverBean2 receiverBean2 = AliYunManager.getMQTTBean(data, true);

                            // The list saved under AIOUTOKENLIST holds tokens of calls treated as
                            // handled. A missing or empty list means every call counts as new.
                            List<String> list = (List<String>) Share.getObject(Constant.AIOUTOKENLIST);
                            boolean isHas = false;
                            if (list != null && list.size() > 0) {
                                for (String l : list) {
                                    if (StringUtils.isEquals(receiverBean2.token, l)) {
                                        isHas = true;
                                        break;
                                    }
                                }
                            }

                            if (!isHas) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("video_receiver", receiverBean2);

                                // Only send type 1 opens the voice screen. The application context
                                // is used so that the launch does not depend on the caller's
                                // context.
                                if (!TextUtils.isEmpty(receiverBean2.SendTp) && "1".equals(receiverBean2.SendTp)) {
                                    CommonUtils.jumpAiOuSoundReceiverActivity(context.getApplicationContext(),
                                            AliConifg.get().getAiOuSoundNeedData(), bundle);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }
        });



    }
}
