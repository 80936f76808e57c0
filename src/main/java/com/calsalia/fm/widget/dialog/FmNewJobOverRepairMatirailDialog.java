/*
 * Material-cost entry dialog with a description field, a cost field limited by MyInputFilter and
 * one confirm button. The constructor inflates the layout, wires the views, applies the same
 * animation, full width and wrap-content window setup as BaseDialog.init, and shows the dialog at
 * once. Confirm hides the keyboard and validates the input. Both fields must be non-empty and the
 * cost must parse as a double strictly between 0 and 1000000. Only then is the dialog dismissed
 * and the cost text and description passed to onMatirailCallBack.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.widget.MyInputFilter;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * @description 新建维修工单完工上报物料费时用
 */

public class FmNewJobOverRepairMatirailDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private EditText mEditWuliaoExplain, mEditCost;
    private TextView mTextWuliaoOk;
    private OnDialogCallbackListener mCallbackListener;

    public FmNewJobOverRepairMatirailDialog(Context context, OnDialogCallbackListener onDialogCallbackListener) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.mCallbackListener = onDialogCallbackListener;

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_wuliao, null);

        mEditWuliaoExplain = (EditText) contentView.findViewById(R.id.wuliaoExplain_dialog);
        mEditCost = (EditText) contentView.findViewById(R.id.cost_dialog);
        // Typing is constrained by MyInputFilter, but checkWuliaoData still parses and
        // range-checks whatever text ends up in the field.
        mEditCost.setFilters(new InputFilter[]{new MyInputFilter()});
        mTextWuliaoOk = (TextView) contentView.findViewById(R.id.over_evjobover);
        mTextWuliaoOk.setOnClickListener(this);
        setContentView(contentView, new LinearLayout.LayoutParams(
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
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
        // Shown from the constructor, so creating the object is enough to display it.
        show();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener, so every click goes to validation.
        hideInput(v);
        checkWuliaoData();

    }

    /**
     * 物料数据提交前的检查
     */
    private void checkWuliaoData() {
        //物料名称
        String wuliaoExplain = mEditWuliaoExplain.getText().toString();
        //物料费
        String wuliaoCost = mEditCost.getText().toString();
        if (TextUtils.isEmpty(wuliaoExplain)) {
            showToast("请输入物料说明");
            return;
        }
        if (TextUtils.isEmpty(wuliaoCost)) {
            showToast("请输入费用");
            return;
        }
        try {
            // Double.valueOf trims surrounding spaces and accepts forms like "1e3"; text such as
            // "abc" or "." throws and is caught below.
            double v = Double.valueOf(wuliaoCost);

            // Both bounds are excluded: 0 and 1000000 are rejected, while 0.01 and 999999.99 pass.
            if (v <= 0 || v >= 1000000) {
                showToast("请正确输入费用");
                return;
            }
        } catch (NumberFormatException e) {
            showToast("请正确输入费用");
            return;
        }
        dismiss();
        // The typed text is returned, not the parsed double, so "12.50" reaches the listener
        // exactly as entered.
        mCallbackListener.onMatirailCallBack(wuliaoCost, wuliaoExplain);

    }

    /**
     * 隐藏输入法键盘
     */
    private void hideInput(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Toast提示
     *
     * @param text 文案
     */
    private void showToast(String text) {
        ToastUtil.show(mContext, text);
    }

}
