/*
 * Abstract base for bottom dialogs that are built and shown inside the constructor. The
 * constructor stores the context and callback, inflates the layout whose id the subclass returns
 * from getContentView, and lets the subclass look up its views in initView. init then installs the
 * content, sets the window animation with full width and wrap-content height, enables cancel on
 * outside touch and calls show. Because initView runs inside this constructor, any field
 * initialiser in a subclass runs afterwards and would overwrite what initView assigned.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.utils.ToastUtil;

public abstract class BaseDialog extends Dialog{
    protected View mContentView;
    protected Context mContext;
    protected final String TAG = BaseDialog.class.getSimpleName();
    protected OnDialogCallbackListener mCallbackListener;

    public BaseDialog(Context context, OnDialogCallbackListener onDialogCallbackListener) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.mCallbackListener = onDialogCallbackListener;
        // Inflated with a null parent, so the root element's layout params are ignored; init
        // supplies match-parent width and wrap-content height instead.
        mContentView = getLayoutInflater().inflate(getContentView(), null);
        // initView must come before init, because init shows the dialog and the subclass's views
        // and listeners have to be wired by then.
        initView();
        init();
        Log.e(TAG,"BaseDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG,"onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Log.e(TAG,"onStart");

        super.onStart();
    }

    @Override
    public void show() {
        Log.e(TAG,"show");
        super.show();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    private void init() {
        setContentView(mContentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获得窗口对象
        Window dialogWindow = getWindow();
        // 设置窗口的动画效果
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 宽度
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // p is the window's own attribute object, edited in place; this call passes the new width
        // and height on to the window.
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);

        // Showing here means a caller gets a visible dialog just by constructing one.
        show();
    }

    /**
     * Toast提示
     *
     * @param text 文案
     */
    protected void showToast(String text) {
        // A null message is dropped without a toast.
        if (text == null) {
            return;
        }
        ToastUtil.show(mContext, text);
    }

    /**
     * Toast提示
     *
     * @param text 文案
     */
    protected void showToast(int text) {
        // The int overload passes the value straight to ToastUtil with no check.
        ToastUtil.show(mContext, text);
    }
    /**
     * 隐藏输入法键盘
     */
    protected void hideInput(View v) {
        // Uses the window token of v, so v should be attached to a window for the keyboard to
        // close.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
