/*
 * Builds a bottom action sheet in code as a Dialog: an optional title and one row per item,
 * separated by 1 px lines inside a scroll view, with a separate cancel row below. An item tap
 * calls the item listener with that row's index and then dismisses. A cancel tap dismisses first
 * and then calls the cancel listener. Every dismissal reaches the dismiss listener. Setters return
 * the sheet so calls chain, and show stretches the window to the full screen width once the dialog
 * is on screen.
 */
package com.taldabex.qddialog.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.qddialog.util.DisplayUtil;

/**
 * 底部弹出的选项列表：可选标题、若干选项、取消按钮
 */
public class ActionSheet {
    private static final int COLOR_ITEM = Color.parseColor("#0084FF");
    private static final int COLOR_TITLE = Color.parseColor("#999999");
    private static final int COLOR_LINE = Color.parseColor("#E5E5E5");

    private final Dialog mDialog;
    private ItemClikListener mItemClikListener;
    private CancelClickListener mCancelClickListener;
    private DismissListener mDismissListener;

    /**
     * The title and cancelText may be null or empty, and items may be null, which leaves only the
     * title, if any, and the cancel row.
     */
    public ActionSheet(Context context, String title, String[] items, String cancelText) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are given in dp and converted to pixels for this context: each row is 50 dp high,
        // and the side padding, bottom padding and gap above cancel are 8 dp.
        int itemHeight = DisplayUtil.dp2px(context, 50);
        int margin = DisplayUtil.dp2px(context, 8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, 0, margin, margin);

        LinearLayout itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(13);
            titleView.setTextColor(COLOR_TITLE);
            titleView.setGravity(Gravity.CENTER);
            itemContainer.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // A line goes before every row that follows another child, so lines sit between
                // rows and never above the first. With a title and two items, the container holds
                // title, line, item, line, item.
                if (itemContainer.getChildCount() > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(COLOR_LINE);
                    itemContainer.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                TextView itemView = createItem(context, items[i]);
                // Copy of the item index, so the first item reports 0 whether or not a title row
                // sits above it.
                final int index = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClikListener != null) {
                            mItemClikListener.onItemClick(ActionSheet.this, index);
                        }
                        // The item listener runs before dismiss, so it is called while the sheet
                        // is still showing.
                        dismiss();
                    }
                });
                itemContainer.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
        }
        // Only the title and item rows sit in the scroll view, so a long list scrolls while the
        // cancel row stays in place below it.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(itemContainer);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A null or empty cancelText falls back to the default cancel label.
        TextView cancelView = createItem(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        cancelParams.topMargin = margin;
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss runs before the cancel listener, the reverse of the order used for
                // item rows.
                dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onCancelClick(ActionSheet.this);
                }
            }
        });
        root.addView(cancelView, cancelParams);

        mDialog.setContentView(root);
        // Set on the dialog itself, so it fires for every way the sheet closes, including item
        // taps, cancel taps and any back press or outside touch allowed by the setters.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(ActionSheet.this);
                }
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the 8 dp margins around the white rows show
            // what lies behind, and bottom gravity places the sheet at the screen's lower edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Shared style for item rows and the cancel row: 17 sp centred text in the item colour on
     * white.
     */
    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(17);
        item.setTextColor(COLOR_ITEM);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        return item;
    }

    public ActionSheet setItemClikListener(ItemClikListener listener) {
        mItemClikListener = listener;
        return this;
    }

    public ActionSheet setCancelClickListener(CancelClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public ActionSheet setDismissListener(DismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    /**
     * Only decides whether a touch outside the sheet closes it; setCancelable covers the back key.
     */
    public ActionSheet setCancelableOnTouchOutside(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheet show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // The layout is set after show, so the window spans the full screen width while its
            // height wraps the rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public boolean isShown() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        // Checks isShowing first, so calling dismiss on a sheet that is not shown does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface ItemClikListener {
        void onItemClick(ActionSheet actionSheet, int index);
    }

    public interface CancelClickListener {
        void onCancelClick(ActionSheet actionSheet);
    }

    public interface DismissListener {
        void onDismiss(ActionSheet actionSheet);
    }
}
