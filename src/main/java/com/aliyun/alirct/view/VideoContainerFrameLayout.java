/*
 * A FrameLayout subclass that adds no behaviour; its two constructors let it be created in code or
 * inflated from layout XML.
 */
package com.aliyun.alirct.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频画面容器
 */
public class VideoContainerFrameLayout extends FrameLayout {
    public VideoContainerFrameLayout(Context context) {
        super(context);
    }

    public VideoContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
