/*
 * Turns a skip request into a SkipBean and passes it to SkipPageManager, which acts on its skno
 * code. A request arrives either as a JSON string, parsed by parserSkipJson, or as a ready
 * SkipBean. Both toSkipPage overloads run it through filterJsonSkip with a callback that calls
 * SkipPageManager.skipPageCtrl. filterJsonSkip stops on a null bean and otherwise always invokes
 * the callback. Both managers are lazily created static singletons.
 */
package com.taldabex.entrycomponent.skipmodel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taldabex.entrycomponent.skipmodel.bean.SkipBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一的跳转管理类
 */

public class SkipManager {

    /**
     * Single-bit pcode flags (1, 2, 4, 8). filterJsonSkip compares pcode to each by equality, so a
     * combined value such as 0x03 matches no case; either way the bean is forwarded.
     */
    public static final int SKIP_PERMISSIONS_JUDGE_LOGIN = 0x01; // 是否登陆

    public static final int SKIP_PERMISSIONS_JUDGE_BINDROOM = 0x02; // 是否绑定房屋

    public static final int SKIP_PERMISSIONS_JUDGE_WALLET_STATUS = 0x04; // 验证钱包网络状态

    public static final int SKIP_PERMISSIONS_JUDGE_PROJECT = 0X08;  // 项目数控制

    public static final String SKIP_ERROR_LONGIN = "请先登陆";

    public static final String SKIP_ERROR_BINDROOM = "请先绑定房屋";

    public static final String SKIP_ERROR_WALLETSTATUES = "请检查当前网络";

    public static final String SKIP_ERROR_JSONNULL = "数据解析出错!正在为您处理";

    private static SkipManager instance;

    /**
     * Receives a bean that got past filterJsonSkip; the Context given to toSkipPage is passed
     * through unchanged as the first argument.
     */
    public interface SkipForwardCallback {
        void onForward(Context activity, SkipBean data);

    }

    /**
     * Lazily created on first call; synchronized so that concurrent first calls cannot create two
     * instances.
     */
    public static synchronized SkipManager getInstance() {
        if (instance == null) {
            instance = new SkipManager();
        }
        return instance;
    }

    /**
     * 接收到jsonStr
     *
     * @param activity
     * @param jsonStr
     */
    public void toSkipPage(final Context activity, String jsonStr) {
        // Null when the string is not valid JSON or has no entity key; filterJsonSkip then returns
        // and no page action happens.
        SkipBean skipBean = parserSkipJson(jsonStr);
        filterJsonSkip(activity, skipBean, new SkipForwardCallback() {
            @Override
            public void onForward(Context activity, SkipBean data) {
                SkipPageManager.getInstance().skipPageCtrl(activity, data);
            }

        });
    }

    /**
     * 接收到SkipBean
     * @param activity
     * @param skipBean
     */
    public void toSkipPage(final Context activity, SkipBean skipBean) {
        filterJsonSkip(activity, skipBean, new SkipForwardCallback() {
            @Override
            public void onForward(Context activity, SkipBean data) {
                SkipPageManager.getInstance().skipPageCtrl(activity, data);
            }

        });
    }

    /**
     * 解析接收到的json串为SkipBean类
     *
     * @param jsonStr {"operateSystem":"Android","interfaceVersion":"1.0","entity":{"pcode":1,"skno":1006}}
     * @return 解析出的SkipBean，没有entity时为null
     */
    public SkipBean parserSkipJson(String jsonStr) {
        SkipBean skipBean = null;
        try {
            // A JSONException from malformed text is caught below and leaves skipBean null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Only the entity object is mapped onto SkipBean by fastjson; the outer operateSystem
            // and interfaceVersion fields of the sample are not read.
            if (jsonObj.has("entity")) {
                JSONObject entity = jsonObj.optJSONObject("entity");
                skipBean = JSON.parseObject(entity.toString(), SkipBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skipBean;
    }

    /**
     * 对跳转的pcode做过滤处理，做条件判断
     *
     * @param activity
     * @param skipBean
     * @param skipForwardCallback
     */
    private void filterJsonSkip(final Context activity, SkipBean skipBean, SkipForwardCallback skipForwardCallback) {
        // A null bean ends the request silently, without calling the callback.
        if (skipBean == null) {
            return;
        }
        // pcode is a nullable wrapper; this check keeps the switch from unboxing null.
        if (skipBean.getPcode() != null) {
            // With the sample entity {"pcode":1,"skno":1006}, pcode 1 matches
            // SKIP_PERMISSIONS_JUDGE_LOGIN; every case only breaks, so control continues to the
            // callback.
            switch (skipBean.getPcode()) {
                case SKIP_PERMISSIONS_JUDGE_LOGIN:
                    break;
                case SKIP_PERMISSIONS_JUDGE_BINDROOM:
                    break;
                case SKIP_PERMISSIONS_JUDGE_WALLET_STATUS:

                    break;
                case SKIP_PERMISSIONS_JUDGE_PROJECT:

                    break;
            }
        }

        // Reached for each non-null bean regardless of pcode, so SkipPageManager decides what
        // happens next.
        skipForwardCallback.onForward(activity, skipBean);
    }
}
