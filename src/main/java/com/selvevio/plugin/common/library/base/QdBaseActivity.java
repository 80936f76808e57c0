/*
 * Base activity whose final onCreate locks portrait, registers with EventBus and styles the status
 * bar before handing off to super.onCreate. Subclasses call initTitleView after their layout
 * exists; the header setters work only on views it found. One loading dialog is shown by dialogOn
 * and dismissed on the main thread by dialogOff. EventBus events with a non-null type are passed
 * to the onEventBusListener hook. A denied first permission triggers a message.
 */
package com.selvevio.plugin.common.library.base;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.permission.MaterialPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：Activity基类<br/>
 */
public abstract class QdBaseActivity extends BaseActivity {

    /**
     * Holds the runtime subclass's simple name, so each subclass logs under its own tag.
     */
    protected final String TAG_ = getClass().getSimpleName();


    protected static final String TAG = "QdBaseActivity";

    protected ImageView mBtnBack;// 返回按钮
    protected TextView mTextTitle;// 标题栏文本
    protected LinearLayout mLayoutSearch;// 搜索栏
    protected ImageView mBtnSearch;// 搜索按钮
    protected EditText mEditSearch;// 搜索输入框
    protected ImageView mImageMenu;// 右侧图片按钮
    protected TextView mTextMenu;// 右侧文本按钮
    /**
     * Page size for paged requests, defaulting to 10; subclasses can change it.
     */
    protected Integer pageSize = 10;// 分页条数
    /**
     * Bound to the main looper, so the runnables posted by dialogOff dismiss the dialog on the UI
     * thread even when called from a background thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The one loading dialog kept by this activity. The dialogOn methods do not open a second
     * while this one is showing.
     */
    public KProgressHUD mProgress;

    /**
     * Declared final so subclasses cannot change this setup order. mContext is set and EventBus
     * registration done before super.onCreate, so an event arriving from then on finds them ready.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        Log.i(TAG_, "onCreate");
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定屏幕为竖屏

        //注册eventBus
        registEvent();

        // fitsSystemWindows(true) pads the content below the status bar so the title bar is not
        // drawn under it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.pc_c12)
                .statusBarDarkFont(false)
                .init();

        super.onCreate(savedInstanceState);
    }


    /**
     * The loading dialog is dismissed directly, before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mProgress != null && mProgress.isShowing()) {
            try {
                mProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        // Unregistration comes after super.onDestroy. dialogOff normally does nothing here,
        // because the dialog was already dismissed above.
        unregisterEvent();
        dialogOff();
    }


    /**
     * 初始化title view
     */
    protected void initTitleView(String titleStr) {
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        mTextTitle = (TextView) findViewById(R.id.content_title);
        if (mTextTitle != null && titleStr != null) {
            mTextTitle.setText(titleStr);
        }
        mLayoutSearch = (LinearLayout) findViewById(R.id.container_search);
        mBtnSearch = (ImageView) findViewById(R.id.search_btn_title);
        mEditSearch = (EditText) findViewById(R.id.search_edit_title);
        mImageMenu = (ImageView) findViewById(R.id.menu_title);
        mTextMenu = (TextView) findViewById(R.id.menu_text_title);
        setDefaultLeftClickListener();
    }

    /**
     * 设置左侧默认图标的监听
     */
    private void setDefaultLeftClickListener() {
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    public void setHeaderRightImgAndListener(int imgId, View.OnClickListener listener) {
        if (mImageMenu != null) {
            mImageMenu.setImageResource(imgId);
            mImageMenu.setOnClickListener(listener);
        }
    }

    /**
     * tvId is a string resource id, not a view id.
     */
    public void setHeaderRightTvAndListener(int tvId, View.OnClickListener listener) {
        if (mTextMenu != null) {
            mTextMenu.setText(tvId);
            mTextMenu.setOnClickListener(listener);
        }
    }

    public void setMiddleTitle(int tvId) {
        if (mTextTitle != null)
            mTextTitle.setText(tvId);
    }

    /**
     * 弹出一个简短的提示.
     */
    protected void showToast(String message) {
        // A null message is dropped; the resource-id overload below has no such guard.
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

    protected void dialogOn(String message) {
        if (mProgress != null && mProgress.isShowing())
            return;
        try {
            mProgress = DialogUtil.showLoading(mContext, message, null, 0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭等待对话框
     */
    protected void dialogOff() {
        // The showing check happens at call time, but the dismiss runs later on the main thread.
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
     * For example, 500 dismisses half a second later. The runnable reads mProgress when it runs,
     * so it dismisses whichever dialog the field holds at that point.
     */
    protected void dialogOff(long delayMillis) {
        if (mProgress != null && mProgress.isShowing()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delayMillis);
        }

    }

    /**
     * 注册事件
     */
    public void registEvent() {
        // EventBus throws when an object registers twice. Catching that here means a repeated call
        // only prints a stack trace.
        try {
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 结果为空时直接返回
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }

        // Only the first permission is checked. If a request covers two permissions and only the
        // second is denied, no message appears.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 权限被拒绝时提示
            MaterialPermissions.permissionsMessage(this, permissions[0]);
        }
    }

    public void setText(TextView tv, String txt) {
        // A null string shows as empty text; tv itself must not be null.
        tv.setText(txt == null ? "" : txt);
    }

}
