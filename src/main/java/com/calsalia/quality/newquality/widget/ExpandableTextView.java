/*
 * Makes a TextView that limits itself to two lines when contracted and lifts the limit when
 * expanded. A click listener set in the constructor flips the state when self-toggling is on, then
 * passes the current state to an optional listener. setCurrStatus can also set the state directly.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开/收起的文字：收起时最多显示两行，点击在展开和收起之间切换，并把新的状态告诉监听者
 */
public class ExpandableTextView extends TextView {

    private static final int CONTRACT_LINES = 2;

    private StatusType mCurrStatus = StatusType.STATUS_CONTRACT;
    private OnExpandOrContractClickListener mListener;
    private boolean mNeedToggle = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(CONTRACT_LINES);
        // The view registers itself as its own click listener, so a later setOnClickListener call
        // from outside replaces this toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNeedToggle) {
                    setCurrStatus(mCurrStatus == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND);
                }
                // Runs after the toggle, so the listener gets the new state; with needToggle false
                // it gets the unchanged state and can call setCurrStatus itself.
                if (mListener != null) {
                    mListener.onClick(mCurrStatus);
                }
            }
        });
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setCurrStatus(StatusType status) {
        mCurrStatus = status;
        setMaxLines(status == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : CONTRACT_LINES);
    }

    /**
     * @param needToggle 点击时是否自己切换展开/收起
     */
    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needToggle) {
        mListener = listener;
        mNeedToggle = needToggle;
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType currStatus);
    }
}
