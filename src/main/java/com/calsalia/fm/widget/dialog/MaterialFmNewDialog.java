/*
 * Material-cost entry in a bottom sliding panel built on BaseTransDialog. The constructor inflates
 * the layout once and wires the close and confirm buttons, a live character counter for the
 * description, and inline alert labels for both fields. Unlike the BaseDialog family, it is not
 * shown until a caller invokes show. isShowAlert is false until the first confirm tap, and both
 * text watchers pass it to AlertUtils.showHideAlertByNum. Each dismiss clears both fields and
 * hides both alerts, so a reused instance reopens empty.
 */
package com.calsalia.fm.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.widget.MyInputFilter;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * @description 新建维修工单完工上报物料费时用
 */

public class MaterialFmNewDialog extends BaseTransDialog implements View.OnClickListener {
    private Context mContext;
    private EditText mEditWuliaoExplain, mEditCost;
    private LinearLayout mLayoutClose;
    private TextView mTextWuliaoOk;
    private TextView mTextAlertDes;
    private TextView mTextAlertPrice;
    private TextView mTextNumber;
    /**
     * Becomes true on the first confirm tap and is never reset, not even by dismiss.
     */
    private boolean isShowAlert = false;
    private OnDialogCallbackListener mCallbackListener;

    public MaterialFmNewDialog(Context context, OnDialogCallbackListener onDialogCallbackListener) {
        super(context);
        this.mContext = context;
        this.mCallbackListener = onDialogCallbackListener;
        setCustomDialog();
    }

    private void setCustomDialog() {

        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_material_desc_new, null);
        mLayoutClose = (LinearLayout) contentView.findViewById(R.id.ll_dialog_material_close);
        mEditWuliaoExplain = (EditText) contentView.findViewById(R.id.et_dialog_material_desc);
        mEditCost = (EditText) contentView.findViewById(R.id.et_dialog_material_cost);
        mTextNumber = (TextView) contentView.findViewById(R.id.tv_dialog_material_num);
        mEditCost.setFilters(new InputFilter[]{new MyInputFilter()});
        mTextWuliaoOk = (TextView) contentView.findViewById(R.id.tv_dialog_material_confirm);
        mTextAlertDes = (TextView) contentView.findViewById(R.id.tv_dialog_material_alertDes);
        mTextAlertPrice = (TextView) contentView.findViewById(R.id.tv_dialog_material_alertPrice);
        mTextWuliaoOk.setOnClickListener(this);
        mLayoutClose.setOnClickListener(this);
        mEditWuliaoExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String explain = mEditWuliaoExplain.getText().toString();
                // The counter shows the current length followed by the fm_et_limit string; for
                // example, 12 typed characters give "12" plus that suffix.
                mTextNumber.setText(explain.length() + mContext.getString(R.string.fm_et_limit));
                // At 150 characters or more a toast is shown and the alert update is skipped for
                // that edit; the length itself is not capped here.
                if (explain.length() >= 150) {
                    showToast(mContext.getString(R.string.fm_not_equip_dialog_reply));
                    return;
                }
                AlertUtils.showHideAlertByNum(explain, mTextAlertDes, null, isShowAlert);
            }
        });

        mEditCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price alert is refreshed on every cost edit, with no counter for this field.
                AlertUtils.showHideAlertByNum(mEditCost.getText().toString(), mTextAlertPrice, null, isShowAlert);
            }
        });

        // Touches outside the panel do not close it.
        setCanceledOnTouchOutside(false);
        // Goes through BaseTransDialog's setContentView(View), which records the view so show and
        // dismiss can animate it.
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Returns before hideInput, which needs the view's window token.
        if (v == null) {
            return;
        }
        hideInput(v);
        int id = v.getId();
        if (id == R.id.tv_dialog_material_confirm) {
            // Set before validating, so from now on both text watchers pass true.
            isShowAlert = true;
            checkWuliaoData();
        } else if (id == R.id.ll_dialog_material_close) {
            dismiss();
        }
    }

    /**
     * 物料数据提交前的检查
     */
    private void checkWuliaoData() {
        //物料名称
        String wuliaoExplain = mEditWuliaoExplain.getText().toString();
        //物料费
        String wuliaoCost = mEditCost.getText().toString();
        // Empty fields are flagged through the inline labels rather than a toast. The description
        // is checked first, so when both fields are empty only its alert appears.
        if (TextUtils.isEmpty(wuliaoExplain)) {
            AlertUtils.showAlertByView(mTextAlertDes);
            return;
        }
        if (TextUtils.isEmpty(wuliaoCost)) {
            AlertUtils.showAlertByView(mTextAlertPrice);
            return;
        }
        try {
            double v = Double.valueOf(wuliaoCost);

            // Same open range as the other cost dialog: 0 and 1000000 fail, anything between them
            // passes.
            if (v <= 0 || v >= 1000000) {
                showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
            return;
        }
        dismiss();
        // The values were read into locals before dismiss clears the fields, so the callback still
        // gets what was typed.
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

    @Override
    public void dismiss() {
        // super.dismiss only starts the slide-out, so the fields clear while the panel is still
        // sliding away. If a slide is already running, super.dismiss returns early but the
        // clearing below still happens.
        super.dismiss();
        mEditWuliaoExplain.setText("");
        mEditCost.setText("");
        AlertUtils.hideAlertByView(mTextAlertDes, null);
        AlertUtils.hideAlertByView(mTextAlertPrice, null);
    }

    @Override
    public void show() {
        super.show();
    }
}
