/*
 * ImageView that can show either a small red dot, drawn in onDraw when tipVisibility equals
 * View.VISIBLE, or a numeric badge through BadgeView. setNum always turns the dot off and then
 * shows or hides the badge, while setRedVisibility sets the dot state directly. Badge text size,
 * colors and corner come from XML attributes read once in init.
 */
package com.employee.ygf.nView.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.employee.ygf.R;
import com.pelrovo.im.sdk.eim.util.IMCommonUtils;

public class RedTipImagView extends ImageView {
    public static final int RED_TIP_INVISIBLE = 0;
    public static final int RED_TIP_VISIBLE = 1;
    public static final int RED_TIP_GONE = 2;
    public static final int RED_TIP_RIDIU = 4;

    private static final int LEFT_TOP = 0;
    private static final int RIGHT_TOP = 1;


    private int px_ridiu;//小红点半径


    private int tipVisibility = -1;
    private Context mContext;
    private Paint paint;

    private BadgeView badgeView;

    private int orientation;
    private float textSize;
    private int textColor;
    private int bgColor;


    public RedTipImagView(Context context) {
        super(context);
        init(context, null);
    }


    public RedTipImagView(Context context, AttributeSet attrs) // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
    {
        super(context, attrs);
        init(context, attrs);
    }


    public RedTipImagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Without attrs the fields keep Java defaults: orientation 0 (LEFT_TOP), text size 0 and
        // colors 0, while tipVisibility stays -1.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            // Indexes are positions in R.styleable.RedTipTextView, so they must follow that
            // styleable's declared attribute order.
            tipVisibility = a.getInt(2, -1);
            orientation = a.getInt(1, RIGHT_TOP);
            textSize = a.getDimensionPixelSize(4, IMCommonUtils.sp2px(context, 10));
            textColor = a.getColor(3, Color.WHITE);
            bgColor = a.getColor(0, ContextCompat.getColor(context, R.color.TDE7755));
            a.recycle();
        }
        px_ridiu = IMCommonUtils.dip2px(context, 4);
        paint = new Paint();
    }


    // 绘制右上角小红点
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == View.VISIBLE) {
            // The dot's centre sits a quarter of the width in from the right and a quarter of the
            // height down; an 80 × 80 view puts it at (60, 20).
            int padd = getWidth() / 4;
            int ridiu = getHeight() / 4;
            paint.setColor(Color.RED);
            paint.setAntiAlias(true); // 消除锯齿
            paint.setDither(true); // 保证颜色平滑饱满
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(getWidth() - padd, ridiu, px_ridiu, paint);
        }
    }

    public void setNum(int num) {
        // Any call, even with 0, turns the dot off.
        tipVisibility = View.GONE;
        invalidate();
        if (num > 0) {
            // Created once; size, colors, position and margins are applied only at creation.
            if (badgeView == null) {
                badgeView = new BadgeView(mContext, this);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                badgeView.setTextColor(textColor);
                badgeView.setBadgeBackgroundColor(bgColor);
                // LEFT_TOP maps to badge position 1 and RIGHT_TOP to 2; other orientation values
                // keep BadgeView's default.
                if (orientation == LEFT_TOP) {
                    badgeView.setBadgePosition(1);
                } else if (orientation == RIGHT_TOP) {
                    badgeView.setBadgePosition(2);
                }

                badgeView.setBadgeMargin(IMCommonUtils.dip2px(mContext, 5), IMCommonUtils.dip2px(mContext, 7));
                badgeView.setPadding(IMCommonUtils.dip2px(mContext, 4), 0, IMCommonUtils.dip2px(mContext, 4), 0);
            }
            String number = String.valueOf(num);
            // For example, 150 shows "99+" and 7 shows "7".
            if (num > 99) {
                number = "99+";
            }
            badgeView.setText(number);
            badgeView.show();
        } else {
            // Zero or a negative count hides an existing badge; none is created for it.
            if (badgeView != null) {
                badgeView.hide();
            }
        }
    }

    /**
     * 设置红点的显示隐藏
     *
     * @param isShow
     */
    public void setRedVisibility(int isShow) {
        // Compared with View.VISIBLE in onDraw; invalidate forces the redraw.
        this.tipVisibility = isShow;
        invalidate();
    }

}
