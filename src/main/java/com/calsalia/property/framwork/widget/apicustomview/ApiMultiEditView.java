/*
 * Multi-line text field. initView sets the hint from the field name and shows a live character
 * count out of 500. getParamBean returns the text as a one-element list, or an empty list when
 * nothing was typed.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行文本输入框
 */
public class ApiMultiEditView extends ApiBaseView {
    private EditText mEditText;
    private TextView mTextNumber;

    public ApiMultiEditView(Context context) {
        this(context, null);
    }

    public ApiMultiEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_multiedit, this);

        mEditText = (EditText) findViewById(R.id.api_multiEdit_edit);
        mEditText.setHint("请输入" + mApiCustomBean.getCustomizeName());
        mTextNumber = (TextView) findViewById(R.id.api_multiEdit_number);
        // Only afterTextChanged does any work; the other two callbacks are required by
        // TextWatcher.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEditText.getText().toString();
                // For example, 12 typed characters show "12/500".
                mTextNumber.setText(content.length()+"/500");
                // The toast appears on every edit while the length is 500 or more; this listener
                // does not shorten the text.
                if (content.length() >= 500) {
                    ToastUtil.show(getContext(),"你输入的字数已经超过了限制");
                }
            }
        });
    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> list = new ArrayList<>();
        // Empty text gives an empty value list rather than a list that holds "".
        if (!TextUtils.isEmpty(mEditText.getText().toString())) {
            list.add(mEditText.getText().toString());
        }
        mApiCustomParamBean.setCustomizeValue(list);
        return mApiCustomParamBean;
    }
}
