/*
 * Builds a bottom-anchored dialog from text rows collected with addSheetItem, followed by a
 * separate cancel row. Items are kept in call order. builder turns them into a vertical
 * LinearLayout of fixed-height rows; each row reports its position to its own listener and then
 * dismisses the dialog. show calls builder only if it has not run yet, so items added after
 * builder do not appear until builder is called again.
 */
package com.selvevio.plugin.common.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作菜单: new ActionSheetDialog(ctx).addSheetItem(..)...builder().show(); the items over a
 * 取消 row at the bottom of the screen.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Each constant holds a colour string that row passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E"), Black("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * One added row: its text, its colour (never null after addSheetItem) and an optional click
     * listener.
     */
    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context mContext;
    private final List<SheetItem> mItems = new ArrayList<>();
    private Dialog mDialog;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null colour falls back to Blue; a null listener is allowed, and the row then only
        // dismisses.
        mItems.add(new SheetItem(name, color == null ? SheetItemColor.Blue : color, listener));
        return this;
    }

    private TextView row(String text, String color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        // Row height of 50 dp in pixels, shared by every item and the cancel row.
        int height = (int) (50 * mContext.getResources().getDisplayMetrics().density);
        // A new Dialog is created on each call, so calling builder twice replaces the one that
        // show will use.
        mDialog = new Dialog(mContext);
        for (int i = 0; i < mItems.size(); i++) {
            final SheetItem item = mItems.get(i);
            // Positions passed to listeners start at 1: the first added item reports 1 and the
            // third reports 3.
            final int which = i + 1;
            TextView textView = row(item.name, item.color.getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    mDialog.dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            // The one-pixel gap lets the grey root background show through as a divider between
            // rows.
            lp.bottomMargin = 1;
            root.addView(textView, lp);
        }
        TextView cancel = row("取消", SheetItemColor.Blue.getName());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        // An 8 dp gap separates the cancel row from the items above it.
        lp.topMargin = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        root.addView(cancel, lp);
        // The title feature has to be requested before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and full width make the rows span
            // the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attrs);
        }
        return this;
    }

    public void show() {
        if (mDialog == null) {
            builder();
        }
        mDialog.show();
    }
}
