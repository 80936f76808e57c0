/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): a centred spinner with a "加载中" line. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (10 * density), 0, 0);
        box.addView(text);
        centerPopupContainer.addView(box);
    }
}
