/*
 * Keeps one of four state views visible over a frame by setting the other three to GONE. The
 * content is the first child inflated from XML. The empty and error views are built in the
 * constructor but only added in onFinishInflate, after the content is picked. The loading view is
 * built on the first showLoading, or again after setLoading discards it. Every public show method
 * goes through show, which compares each state view to its argument.
 */
package com.jalvilin.baselibrary.loadingview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态布局: shows one of its content (the child given in the layout), a loading view, an
 * empty view (image and text) or an error view (text, tap to retry).
 */
public class LoadingLayout extends FrameLayout {

    private View contentView;
    private View loadingView;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView errorView;
    /**
     * -1 selects the built-in centred ProgressBar instead of inflating a layout.
     */
    private int loadingLayoutId = -1;
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyView.addView(emptyImage);
        emptyText = new TextView(context);
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("暂无数据");
        emptyView.addView(emptyText);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setTextColor(Color.parseColor("#999999"));
        errorView.setText("加载失败，点击重试");
        // The listener is looked up at click time, so setRetryListener works before or after
        // inflation.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child becomes the content; the state views are added after it so
        // they draw on top of it.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the content state, hiding the empty and error views just added.
        showContent();
    }

    /**
     * The loading view's layout; -1 for the plain progress circle.
     */
    public LoadingLayout setLoading(int layoutId) {
        this.loadingLayoutId = layoutId;
        // Dropping the built view makes the next showLoading build it from the new layout id.
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
        return this;
    }

    public LoadingLayout setEmptyText(String text) {
        emptyText.setText(text);
        return this;
    }

    public LoadingLayout setRetryListener(OnClickListener listener) {
        this.retryListener = listener;
        return this;
    }

    private View loadingView() {
        if (loadingView == null) {
            if (loadingLayoutId != -1) {
                // Inflating with this as parent but not attaching gives the layout's root
                // FrameLayout params; the addView below replaces them with full-size ones.
                loadingView = LayoutInflater.from(getContext()).inflate(loadingLayoutId, this, false);
            } else {
                FrameLayout frame = new FrameLayout(getContext());
                frame.addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingView = frame;
            }
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return loadingView;
    }

    /**
     * Compares by reference. An argument that is none of the four, such as a null content when the
     * layout had no child, leaves every state view hidden. A loading view not yet built is
     * skipped.
     */
    private void show(View view) {
        if (contentView != null) {
            contentView.setVisibility(view == contentView ? VISIBLE : GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        }
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        show(loadingView());
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }
}
