/*
 * Adds no behaviour to AppCompatTextView. The three constructors pass straight through so the view
 * can be built in code or inflated from layout XML.
 */
package com.pelrovo.im.sdk.emoticon.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示带表情文字的 TextView（表情为 Unicode 字符，系统字体直接显示）
 */
public class ExpressionTextView extends AppCompatTextView {

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
