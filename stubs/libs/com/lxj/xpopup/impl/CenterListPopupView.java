/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): a centred list of texts; a tap reports the item to the
   OnSelectListener and closes the popup. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {

    private final String title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public CenterListPopupView(Context context, String title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setMinimumWidth((int) (260 * density));
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(title);
            tvTitle.setTextSize(17);
            tvTitle.setTextColor(0xFF222222);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(padding, padding, padding, padding);
            list.addView(tvTitle);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        scroll.setBackground(background);
        scroll.addView(list);
        centerPopupContainer.addView(scroll);
    }
}
