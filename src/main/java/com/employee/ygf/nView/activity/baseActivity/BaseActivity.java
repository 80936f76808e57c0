/*
 * Base screen that fixes the setup order for its subclasses. onCreate applies screenshot blocking,
 * drops the title bar, registers with ActivityStack, inflates the layout from setLayoutId, styles
 * the status bar and binds ButterKnife. It then wires the shared title bar views and calls the
 * initView, setListener and processLogic hooks before joining EventBus. Subclasses switch steps
 * off by overriding the boolean hooks, and onDestroy undoes the ButterKnife and EventBus steps
 * under the same hooks. It also pins font scale to the default, hides the soft keyboard on taps
 * outside a focused EditText, and tracks one progress dialog at a time.
 */
package com.employee.ygf.nView.activity.baseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.widget.CommonProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面基础类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 返回图标
     */
    private LinearLayout back_title_ll;
    /**
     * 标题
     */
    private TextView title_middle;
    private TextView back_title;
    private TextView search_title;
    /**
     * 加载框
     */
    protected CommonProgressDialog progressDialog;
    /**
     * Set to this in onCreate so subclasses can reach the activity from anonymous classes and
     * lambdas.
     */
    protected BaseActivity mActivity;
    /**
     * Holds the builder from setWhiteStatusBar; stays null when isImmersionBar returns false,
     * because setBlueStatusBar does not assign it.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Set only when isButterKnife returns true; onDestroy unbinds it.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE must be on the window before it is set up, so isCanScreenshots is read here;
        // setCanScreenshots only changes the field and affects the window only if called before
        // this point.
        if (!isCanScreenshots()) {
            //禁止APP截屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // requestWindowFeature below has to run before setContentView, because Android rejects
        // window features once content has been added.
        super.onCreate(savedInstanceState);
        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(addActivity()){
            ActivityStack.create().addActivity(this);
        }
        setViewBefore();
        // The default 0 inflates nothing here; the value is read twice, so setLayoutId should
        // return the same id on each call.
        if (setLayoutId() > 0) {
            setContentView(setLayoutId());
        }
        if(isImmersionBar()){
            setWhiteStatusBar();
        }


        mActivity = this;

        // Bound after setContentView so ButterKnife can find the annotated views in the inflated
        // layout.
        if (isButterKnife()) {
            bind = ButterKnife.bind(this);
        }

        // The shared title bar is optional: findViewById returns null for any id the layout lacks,
        // so these four fields may stay null and every method that uses them checks first.
        back_title_ll = (LinearLayout) findViewById(R.id.back_title_ll);
        title_middle = (TextView) findViewById(R.id.title_middle);
        back_title = (TextView) findViewById(R.id.back_title);
        search_title = (TextView) findViewById(R.id.search_title);
        if (back_title_ll != null) {
            back_title_ll.setOnClickListener(view -> finish());
        }

        // Subclass hooks run in this order, after the layout, bindings and title bar exist.
        initView();
        setListener();
        processLogic();
        // onHandleEvent gives this class a @Subscribe method, which EventBus requires for register
        // to succeed on subclasses that add none of their own.
        if (isRegister()) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 设置状态栏蓝色，字体为白色
     */
    public void setBlueStatusBar() {
        // Unlike setWhiteStatusBar, this leaves mImmersionBar unchanged.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.T004da1)
                .statusBarDarkFont(false)
                .init();

    }

    /*** 设置状态栏白色，字体为黑色 */
    public void setWhiteStatusBar() {
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true);
        mImmersionBar.init();
    }


    protected boolean isCanScreenshots() {
        return mCanScreenshots;
    }

    /**
     * 设置这个Activity是否可以截屏
     *
     * @param canScreenshots true：允许截屏, false：禁止截屏
     */
    public void setCanScreenshots(boolean canScreenshots) {
        this.mCanScreenshots = canScreenshots;
    }


    /**
     * Defaults to true, which allows screenshots.
     */
    protected boolean mCanScreenshots = true;

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    @SuppressLint("InternalInsetResource")
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimen by name; the result stays 0 when the system has no resource
        // with that name.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 输出Toast
     *
     * @param msg 输出的内容
     */
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载框
     */
    public void showLoadingDialog() {
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog() {
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        // The dialog is dismissed only while its owner activity is set and not finishing; the
        // field is cleared in every case, so the next showLoading builds a new dialog.
        if (progressDialog != null && progressDialog.getOwnerActivity() != null
                && !progressDialog.getOwnerActivity().isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 加载，可点击取消
     */
    public void showLoading() {
        showLoading(true);
    }

    /**
     * 加载，可设置是否可取消
     *
     * @param cancel 是否可取消
     */
    public void showLoading(boolean cancel) {
        // Closes any dialog already shown, so only one is tracked; since dismissLoading nulls the
        // field, the check below always creates a fresh dialog.
        dismissLoading();
        if (progressDialog == null) {
            progressDialog = new CommonProgressDialog(this);
            // The owner is what dismissLoading checks before dismissing.
            progressDialog.setOwnerActivity(this);
        }
        progressDialog.setCancel(cancel).show();
    }

    /**
     * 提交loading框
     */
    public void showSubmitDialog() {
    }

    /**
     * 关闭提交loading框
     */
    public void hideSubmitDialog() {
    }


    /**
     * Returning false keeps this activity out of ActivityStack in onCreate; onDestroy still passes
     * it to finishActivity.
     */
    protected boolean addActivity() {
        return true;
    }

    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发，默认绑定，子类不需要绑定的话复写此方法返回false.
     */
    public boolean isRegister() {
        return true;
    }

    /**
     * EventBus的内容事件方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(EventBean eventBean) {

    }

    /**
     * Read in both onCreate and onDestroy, so it should return the same value each time.
     */
    public boolean isButterKnife() {
        return true;
    }
    /**
     * Returning false skips setWhiteStatusBar in onCreate and leaves the status bar to the
     * subclass.
     */
    public boolean isImmersionBar() {
        return true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 取消这个activity
         */
        ActivityStack.create().finishActivity(this);

        // Both hooks are read again here and must match what onCreate saw, so the unbind and
        // unregister pair with the earlier bind and register.
        if (isButterKnife()) {
            if (bind != null) {
                bind.unbind();
            }
        }
        if (isRegister()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 在初始化View之前执行这个方法
     */
    protected void setViewBefore() {

    }

    /**
     * 配置改变时，字体缩放恢复为默认值
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called for its side effect of resetting a non-default font scale before
        // the framework applies the new configuration.
        if (newConfig.fontScale != 1) {// 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1 is replaced by a default Configuration; for example, a
        // system setting of 1.3 still renders text at 1.0, so layouts keep their designed text
        // size.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 布局文件
     *
     * @return R.layout.xxxx
     */
    public int setLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public View setLayoutView() {
        return null;
    }

    public void setListener() {

    }

    public void processLogic() {
    }

    protected boolean isWindowsBarShow() {
        // 是否透明状态栏，默认关闭
        return false;
    }

    /**
     * Does nothing when the layout has no title_middle view.
     */
    public void showMiddleBar(String text) {
        if (title_middle != null) {
            title_middle.setText(text);
            title_middle.setVisibility(View.VISIBLE);
        }
    }

    public void hideMiddleBar() {
        if (title_middle != null) {
            title_middle.setVisibility(View.GONE);
        }
    }

    public void showCloseIcon() {
        // Both views must exist; if either is missing, nothing is shown.
        if (back_title != null && back_title_ll != null) {
            back_title.setVisibility(View.VISIBLE);
            back_title_ll.setVisibility(View.VISIBLE);
        }
    }

    public void showSearch(String searchText) {
        if (search_title != null) {
            search_title.setText(searchText);
            search_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取焦点后，触摸屏幕，取消输入
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per tap; the event is always
        // passed on, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据坐标，点击到编辑框里，就不隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the tap lands outside its window
        // bounds. For example, an EditText at left 20, top 100, 200 wide and 50 high covers x
        // 20–220 and y 100–150: a tap at (30,120) keeps the keyboard and one at (30,200) hides it.
        // Taps on an edge count as outside because the comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A view that is not attached has no window token, and then there is no window to hide the
        // keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
