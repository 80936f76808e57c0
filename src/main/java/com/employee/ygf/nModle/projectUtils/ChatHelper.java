/*
 * Opens the chat screen as the staff side. It first checks for login data, then replaces the IM
 * callback registrations with those for this chat. It fills IMEnterParam with the other party on
 * the l fields and the logged-in employee on the r fields, and starts ChatActivity. disposeYIJIAID
 * builds an owner's IM user id by adding the yj_ prefix.
 */
package com.employee.ygf.nModle.projectUtils;

import android.content.Context;
import android.content.Intent;

import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.pelrovo.im.sdk.eim.activity.im.ChatActivity;
import com.pelrovo.im.sdk.eim.manager.IMCallBackManager;
import com.pelrovo.im.sdk.eim.manager.calllback.IMReadCallBack;
import com.pelrovo.im.sdk.eim.manager.calllback.IMWorkOrderCallBack;
import com.pelrovo.im.sdk.eim.model.IMEnterParam;
import com.pelrovo.im.sdk.eim.util.IMConstant;

/**
 * 打开与业主的聊天：员工为坐席一方（wy_ + 员工 id），业主为对方
 */
public class ChatHelper {
    /** 业主在 IM 中的用户 id 前缀 */
    private static final String YIJIA_PREFIX = "yj_";

    public static void startTalkWithCB(Context context, String userId, String name, String avatar,
                                       String landOwnerId, IMWorkOrderCallBack workOrderCallBack) {
        // Shorter form with no read callback; null is registered in its place.
        startTalkWithCB(context, userId, name, avatar, landOwnerId, null, workOrderCallBack);
    }

    public static void startTalkWithCB(Context context, String userId, String name, String avatar, String landOwnerId,
                                       IMReadCallBack readCallBack, IMWorkOrderCallBack workOrderCallBack) {
        LoginSucessBean loginBean = CommonUtils.getLoginSuccessBean();
        // Without login data the method returns silently and no screen opens.
        if (loginBean == null || loginBean.userInfo == null) {
            return;
        }
        // 只保留本次会话的回调
        IMCallBackManager.cancel();
        IMCallBackManager.registerCallBack(readCallBack);
        IMCallBackManager.registerCallBack(workOrderCallBack);

        IMEnterParam param = new IMEnterParam();
        param.setSource(true);
        param.setAppId(IMConstant.CHANNAL_WUYE);
        // 坐席一方（source true）：l 为对方业主，r 为员工本人
        param.setlUsrId(userId);
        param.setlUserName(name);
        param.setlAvatar(avatar);
        // For example, employee id 42 gives the IM id wy_42.
        param.setrUsrId("wy_" + loginBean.userInfo.id);
        param.setrUserName(loginBean.userInfo.name);
        param.setrAvatar(loginBean.userInfo.headAddress);
        param.setLandOwnerId(landOwnerId);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("EnterParam", param);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to launch the
        // screen.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 业主 id 转为 IM 用户 id；空 id 原样返回
     */
    public static String disposeYIJIAID(String id) {
        // For example, "123" becomes "yj_123" while "yj_123" stays as it is, so applying it twice
        // is harmless; null and "" come back unchanged.
        if (StringUtils.isEmpty(id) || id.startsWith(YIJIA_PREFIX)) {
            return id;
        }
        return YIJIA_PREFIX + id;
    }
}
