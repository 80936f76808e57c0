/*
 * Base fragment that registers with EventBus in a final onCreate and unregisters in onDestroy,
 * which also dismisses the loading dialog. Like the activity base, it offers toast and
 * loading-dialog helpers and passes typed EventBus events to onEventBusListener. A denied first
 * permission triggers a message.
 */
package com.selvevio.plugin.common.library.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.permission.MaterialPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类，抽取了Fragment中的公共属性，比如：EventBus注册/注销/接收<br/>
 */
public abstract class QdBaseFragment extends BaseFragment {

    public final static String TAG = "QdBaseFragment";
    /**
     * Holds the runtime subclass's simple name, so each subclass logs under its own tag.
     */
    public final String TAG_ = getClass().getSimpleName();;

    protected ViewGroup mTitleView;

    /**
     * Bound to the main looper so dialogOff always dismisses on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 标题
     */
    protected boolean hasOwnNav() {
        return false;
    }

    public KProgressHUD mProgress;


    /**
     * Final, so every subclass registers. Registration happens after super.onCreate, unlike the
     * activity base.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventBus
        registEvent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 弹出一个简短的提示.
     */
    protected void showToast(String message) {
        if (message == null) {
            return;
        }
        ToastUtil.show(mContext, message);
    }

    protected void showToast(int messageId) {
        ToastUtil.show(mContext, messageId);
    }

    /**
     * 弹出等待对话框
     */
    protected void dialogOn() {
        // While a dialog is showing, the call returns without creating or replacing mProgress.
        if (mProgress != null && mProgress.isShowing())
            return;
        try {
            mProgress = DialogUtil.showLoading(mContext, "loading...", null, 0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭等待对话框
     */
    protected void dialogOff() {
        // The showing check happens at call time; the dismiss itself is posted to the main thread.
        if (mProgress != null && mProgress.isShowing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 注册事件
     */
    public void registEvent() {
        try {
            // EventBus throws when an object registers twice; catching that means a repeated call
            // only prints a stack trace.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销事件
     */
    public void unregisterEvent() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据改变事件处理
     *
     * @param item 传递的值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction item) {
        // Null events and events with a null type never reach the subclass hook.
        if (item != null && item.getType() != null) {
            onEventBusListener(item);
        }
    }

    /**
     * eventBus监听处理
     *
     * @param eventAction
     */
    protected void onEventBusListener(EventAction eventAction) {

    }

    @Override
    public void onDestroy() {
        unregisterEvent();

        // Dismisses directly, without checking isShowing, before super.onDestroy runs.
        if (mProgress != null) {
            mProgress.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Does not call super. Only the first permission is inspected, and the message uses the
        // host context from getContext().
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 权限被拒绝时提示
            MaterialPermissions.permissionsMessage(getContext(), permissions[0]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
