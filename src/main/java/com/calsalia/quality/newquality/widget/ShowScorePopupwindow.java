/*
 * Full-screen popup with a non-cyclic wheel for choosing a score from 1 to 10, labelled 分, which
 * starts at 5. The finish button reports the chosen score as a string to the Listener, and the
 * cancel button reports a cancel. Neither button closes the popup itself; the Listener gets the
 * popup instance so it can dismiss it.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.framwork.widget.WheelView;
import com.calsalia.quality.framwork.widget.adapter.NumericWheelAdapter;

public class ShowScorePopupwindow extends PopupWindow {
    private WheelView score;
    private PopupWindow popupWin;
    View view = null;
    private String result;
    private Context mContext;

    /**
     * Both callbacks pass the popup so the receiver can dismiss it, because the buttons do not.
     */
    public interface Listener {
        void finish(ShowScorePopupwindow showScorePopupwindow, String score);

        void cancle(ShowScorePopupwindow showScorePopupwindow);
    }

    public ShowScorePopupwindow(Context context, final Listener listener) {
        this.mContext = context;
        View mPopupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.qm_popupwindow_select_score, null);
        TextView finish = (TextView) mPopupView.findViewById(R.id.tv_finish);
        TextView cancle = (TextView) mPopupView.findViewById(R.id.tv_cancle);
        score = (WheelView) mPopupView.findViewById(R.id.wv_score);
        // Wheel values run from 1 to 10, and the wheel's zero-based position 0 holds the value 1.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this.mContext, 1, 10);
        numericWheelAdapter1.setLabel("分");
        score.setViewAdapter(numericWheelAdapter1);
        score.setCyclic(false); //是否可循环滑动
        // Position 4 is the value 5, given a minimum of 1.
        score.setCurrentItem(4);
        score.setVisibleItems(5);//设置显示行数
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both buttons do nothing, so only an outside touch or back
                // press can close the popup.
                if (listener == null) {
                    return;
                }
                int i = v.getId();
                if (i == R.id.tv_finish) {
                    // Adds 1 to turn the zero-based position into the score, for example position
                    // 4 gives "5". This offset must follow the adapter's minimum if that changes.
                    listener.finish(ShowScorePopupwindow.this, String.valueOf((score.getCurrentItem()+1)));

                } else if (i == R.id.tv_cancle) {
                    listener.cancle(ShowScorePopupwindow.this);

                }
            }
        };
        finish.setOnClickListener(onClickListener);
        cancle.setOnClickListener(onClickListener);
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the popup cover the whole screen.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The literal is an octal zero, so this is a fully transparent colour.
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
    }

}
