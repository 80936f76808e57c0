/*
 * Acts on a SkipBean according to its skno code: some codes show a message, one opens a web page
 * and many others are accepted without action. skipPageCtrl(Context, SkipBean) is the entry used
 * by SkipManager. Codes it does not list fall to its default branch, which hands off to the
 * private Activity overload only when the context is an Activity. Codes are grouped in ranges by
 * area, such as the 1000s for services, 4000s for money, 5000s for mine, 6000s for messages, 7000
 * for H5 and 11000s for common alert and toast. The instance is a lazily created static singleton.
 */
package com.taldabex.entrycomponent.skipmodel;

import android.app.Activity;
import android.content.Context;

import com.taldabex.entrycomponent.pagectrl.PageManager;
import com.taldabex.entrycomponent.skipmodel.bean.SkipBean;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * SkipBean中sKNO的跳转管理类
 */
public class SkipPageManager {

    // 微服务1000
    public static final int SKIP_TYPE_SERVICE_HOME = 1000;

    public static final int SKIP_TYPE_MANAGER_ACCIDENT_HOME = 1001;

    public static final int SKIP_TYPE_MANAGER_ADD_ACCIDENT = 1002;

    public static final int SKIP_TYPE_MANAGER_ACCIDENT_DEAL_DETAIL = 1003;

    public static final int SKIP_TYPE_MANAGER_ACCIDENT_ADD_DEAL  = 1004;

    public static final int SKIP_TYPE_MANAGER_ACCIDENT_DETAIL = 1005;

    /**
     * 1006 is the skno in the sample JSON documented on SkipManager.parserSkipJson.
     */
    public static final int SKIP_TYPE_GATE_PASS = 1006;

    /** 跳转到任务详情页 */
    public static final int SKIP_TYPE_REPAIR_TASK_ORDER_DETAIL = 1007;

    public static final int SKIP_TYPE_TASK_ASSIGN = 1008; // 任务指派

    /** 跳转到设备维修任务详情页面 */
    public static final int SKIP_TYPE_REPAIR_DETAIL = 1009;

    public static final int SKIP_TYPE_REPAIR_ORDER_LIST = 1010;

    public static final int SKIP_TYPE_REPAIR_ASSIGN = 1011; // 设备维修指派

    public static final int SKIP_TYPE_REPAIR_DISCARD = 1012;

    public static final int SKIP_TYPE_ORG_CONTANCT = 1013; // 组织架构

    /**
     * 悬赏任务首页
     */
    public static final int SKIP_TYPE_REWARD_TASK_HOME = 1014;

    /**
     * 悬赏任务详情
     */
    public static final int SKIP_TYPE_REWARD_TASK_DETAIL = 1015;

    /**
     * 悬赏二维码
     */
    public static final int SKIP_TYPE_REWARD_TASK_QRCODE = 1016;

    /**
     * 我发布的/我领取的
     */
    public static final int SKIP_TYPE_REWARD_TASK_MINE = 1017;

    // 通知2000

    public static final int SKIP_TYPE_NOTICE_HOME = 2000;

    public static final int SKIP_TYPE_GROUP_HOME = 3000;

    // 我的 4000

    public static final int SKIP_TYPE_MONEY_MINE = 4000;

    public static final int SKIP_TYPE_MONEY_INTEGRAL_RETURN = 4001;

    public static final int SKIP_TYPE_MONEY_CLEAR_BILL = 4002;

    public static final int SKIP_TYPE_MONEY_BILL_DETAIL_EVERYDAY = 4004; // 日常理财账户明细

    public static final int SKIP_TYPE_MONEY_BILL_ASSISTANT = 4005;

    public static final int SKIP_TYPE_MONEY_MINE_INCOME = 4006; // 收益中心

    // 消息 6000

    public static final int SKIP_TYPE_MESSAGE_HOME = 6000;

    public static final int SKIP_TYPE_IM_PERSONAL = 6001;

    // 去H5 7000

    public static final int SKIP_TYPE_H5 = 7000;

    // 工作 8000

    public static final int SKIP_TYPE_TASK_HOME = 8000;

    // 插件事件 10000
    public static final int SKIP_TYPE_PLUGIN = 10000;

    /**
     * The 11000 codes take their text from the bean's showMessage instead of opening a page.
     */
    public static final int SKIP_TYPE_COMMON_SHOW_ALERT = 11000;

    public static final int SKIP_TYPE_COMMON_SHOW_TOAST = 11001;

    // 我的

    public static final int SKIP_TYPE_MINE_HOME = 5000;

    public static final int SKIP_TYPE_SETTING = 5001;  // 系统设置

    public static final int SKIP_TYPE_MINE_PROJECT = 5002;  // 选择项目

    public static final int SKIP_TYPE_MINE_IDENTITY = 5003;   // 选择身份

    public static final int SKIP_TYPE_MINE_ADD_SUGGESTION = 5004; // 提交意见

    private static SkipPageManager instance;

    /**
     * Created on first call; synchronized so concurrent first calls share one instance.
     */
    public static synchronized SkipPageManager getInstance() {
        if (instance == null) {
            instance = new SkipPageManager();
        }
        return instance;
    }

    /**
     * data must be non-null, since getSkno is called on it at once; SkipManager calls this only
     * after its own null check.
     */
    public void skipPageCtrl(Context context, final SkipBean data) {
        int skno = data.getSkno();
        switch (skno) {
            // Shows a dialog through DialogUtil with the bean's showMessage, using the given
            // context.
            case SKIP_TYPE_COMMON_SHOW_ALERT:

                DialogUtil.showAlert(context, data.getShowMessage());

                break;
            case SKIP_TYPE_COMMON_SHOW_TOAST:
                ToastUtil.show(context, data.getShowMessage());
                break;
            // These four codes share one empty branch, so they are consumed here and never reach
            // the default hand-off.
            case SKIP_TYPE_SERVICE_HOME:
            case SKIP_TYPE_MANAGER_ACCIDENT_HOME:
            case SKIP_TYPE_MANAGER_ADD_ACCIDENT:
            case SKIP_TYPE_MANAGER_ACCIDENT_DEAL_DETAIL:
                break;
            // Task assignment shows a fixed toast saying the service is offline instead of opening
            // a page.
            case SKIP_TYPE_TASK_ASSIGN: // 任务指派
                ToastUtil.show(context, "该服务目前已下线!");

                break;
            case SKIP_TYPE_TASK_HOME:

                break;


            // Trace of the sample request: skno 1006 equals SKIP_TYPE_GATE_PASS, which breaks
            // here, so that request ends with no visible action.
            case SKIP_TYPE_GATE_PASS:

                break;

            case SKIP_TYPE_REPAIR_TASK_ORDER_DETAIL:

                break;

            case SKIP_TYPE_REPAIR_ORDER_LIST:
                break;

            case SKIP_TYPE_REPAIR_ASSIGN:
                break;

            case SKIP_TYPE_ORG_CONTANCT:
                break;

            case SKIP_TYPE_GROUP_HOME:

                break;

            // The bean's url is handed to PageManager.start2WebActivity with the caller's context.
            case SKIP_TYPE_H5:
                PageManager.getInstance().start2WebActivity(context, data.getUrl());
                break;

            case SKIP_TYPE_PLUGIN: // 插件类型
                break;

            case SKIP_TYPE_MINE_HOME:
            case SKIP_TYPE_MINE_PROJECT:
            case SKIP_TYPE_MESSAGE_HOME:

                break;

            // Unlisted codes, for example 1009 or 4000, land here; they go on to the private
            // overload only when the context is an Activity, and are otherwise dropped.
            default:
                if (context instanceof Activity) {
                    // The cast makes the compiler pick the more specific private Activity
                    // overload, so this calls the other method rather than recursing.
                    skipPageCtrl((Activity) context, data);
                }
                break;

        }
    }

    /**
     * Every branch here only breaks, so codes handed off from the default branch end without
     * action.
     */
    private void skipPageCtrl(final Activity context, final SkipBean data) {
        int skno = data.getSkno();
        switch (skno) {
            case SKIP_TYPE_PLUGIN:
                break;
            default:

                break;

        }
    }

}
