/*
 * Builds an alert dialog in code as a rounded white panel, with a title hidden until set, a
 * content area, a divider and a button bar. The content area holds a text view or a view put in
 * its place. Only the positive button shows at first; setting a negative listener reveals the
 * negative button and the divider between the buttons. Either button calls its listener, if one is
 * set, and then dismisses. show sizes the window to 80% of the screen width and, unless turned
 * off, fades the panel in.
 */
package com.taldabex.qddialog.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.qddialog.util.DisplayUtil;

/**
 * 提示/确认对话框：标题、内容（或自定义内容视图）、左侧确定（positive）与右侧取消（negative）按钮
 */
public class ColorDialog extends Dialog {
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_BUTTON = Color.parseColor("#0084FF");
    private static final int COLOR_LINE = Color.parseColor("#E5E5E5");

    private final LinearLayout mRoot;
    private final TextView mTitleView;
    private final LinearLayout mContentContainer;
    private final TextView mContentView;
    private final LinearLayout mButtonBar;
    private final TextView mNegativeBtn;
    private final TextView mPositiveBtn;
    private final View mButtonDivider;
    /**
     * True by default, so each show fades the panel in unless setAnimationEnable(false) is called
     * before it.
     */
    private boolean mAnimationEnable = true;
    private OnPositiveListener mPositiveListener;
    private OnNegativeListener mNegativeListener;

    public ColorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Padding of 16 dp is converted to pixels once and reused around the title and the
        // content.
        int pad = DisplayUtil.dp2px(context, 16);

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisplayUtil.dp2px(context, 8));
        mRoot.setBackground(bg);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mTitleView.setTextColor(COLOR_TEXT);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(pad, pad, pad, 0);
        // Hidden until setTitle gets a non-empty title, so a dialog without one opens straight on
        // its content.
        mTitleView.setVisibility(View.GONE);
        mRoot.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setPadding(pad, pad, pad, pad);
        mContentView = new TextView(context);
        mContentView.setTextSize(15);
        mContentView.setTextColor(COLOR_TEXT);
        mContentView.setGravity(Gravity.CENTER);
        mContentContainer.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.addView(mContentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        mRoot.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mButtonBar = new LinearLayout(context);
        mButtonBar.setOrientation(LinearLayout.HORIZONTAL);
        int btnHeight = DisplayUtil.dp2px(context, 48);
        mPositiveBtn = createButton(context, "确定");
        // Width 0 with weight 1 gives each button an equal share of the bar; while the negative
        // button is gone, the positive one takes the full width.
        mButtonBar.addView(mPositiveBtn, new LinearLayout.LayoutParams(0, btnHeight, 1));
        mButtonDivider = new View(context);
        mButtonDivider.setBackgroundColor(COLOR_LINE);
        mButtonBar.addView(mButtonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mNegativeBtn = createButton(context, "取消");
        mButtonBar.addView(mNegativeBtn, new LinearLayout.LayoutParams(0, btnHeight, 1));
        mRoot.addView(mButtonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The negative button and its divider stay hidden until setNegativeListener is called.
        mNegativeBtn.setVisibility(View.GONE);
        mButtonDivider.setVisibility(View.GONE);

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(ColorDialog.this);
                }
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                dismiss();
            }
        });
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(ColorDialog.this);
                }
                dismiss();
            }
        });
        setContentView(mRoot);
        // A transparent window background means only the rounded panel is drawn, with nothing
        // filling in behind its corners.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(COLOR_BUTTON);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            // The width is set after super.show; for example, on a screen 1080 px wide the window
            // becomes 864 px wide and wraps its content in height.
            getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mAnimationEnable) {
            // Fades the panel from fully transparent to opaque over 200 ms each time the dialog is
            // shown.
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            mRoot.startAnimation(animation);
        }
    }

    public ColorDialog setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // A null or empty title hides the title row again.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public ColorDialog setTitleBackgroundColor(int color) {
        mTitleView.setBackgroundColor(color);
        return this;
    }

    public ColorDialog setContentText(CharSequence text) {
        mContentView.setText(text);
        return this;
    }

    public ColorDialog setContentView2(View view) {
        // Removes everything in the content area, including the built-in text view, so
        // setContentText has no visible effect afterwards.
        mContentContainer.removeAllViews();
        mContentContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public ColorDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        // A null or empty text keeps the current label, and a null listener leaves the button with
        // dismiss only.
        if (!TextUtils.isEmpty(text)) {
            mPositiveBtn.setText(text);
        }
        mPositiveListener = listener;
        return this;
    }

    public ColorDialog setPositiveTextColor(int color) {
        mPositiveBtn.setTextColor(color);
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, OnNegativeListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mNegativeBtn.setText(text);
        }
        mNegativeListener = listener;
        // Any call, even with null text and null listener, makes the negative button and its
        // divider visible.
        mNegativeBtn.setVisibility(View.VISIBLE);
        mButtonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public ColorDialog setNegativeTextColor(int color) {
        mNegativeBtn.setTextColor(color);
        return this;
    }

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }
}
