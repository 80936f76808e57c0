/*
 * Adds no behaviour to AppCompatEditText. The three constructors pass straight through so the view
 * can be built in code or inflated from layout XML.
 */
package com.pelrovo.im.sdk.emoticon.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 可输入表情的输入框（表情为 Unicode 字符，系统字体直接显示）
 */
public class ExpressionEditText extends AppCompatEditText {

    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
