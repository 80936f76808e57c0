/*
 * Draws a vertical column of 27 index letters (A to Z, then #) and reports the letter under the
 * finger to a listener as it presses or slides over the column. It also shows that letter in an
 * optional TextView. onDraw splits the view height evenly among the letters and paints the one at
 * mChoose in the highlight colour. dispatchTouchEvent maps the touch Y position to a letter index,
 * stores it in mChoose and calls invalidate so the highlight follows the finger. Lifting or
 * cancelling the touch clears the choice and hides the TextView.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：按下或滑动时回调当前字母，并在设置的TextView中显示该字母
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted letter. -1 means none, which matches no loop index in onDraw, so
     * every letter is then drawn grey.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves any remainder blank at the bottom. A height of 540 gives 20 per
        // letter and uses all 540 pixels, while 550 also gives 20 and leaves 10 pixels unused.
        int singleHeight = height / LETTERS.length;
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getResources().getDisplayMetrics().density * 11);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // y is the text baseline, so letter i sits in the band that ends at slot i+1. With
            // 20-pixel slots, letter 0 has its baseline at 20.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps the touch proportionally onto the letters. With a height of 540, y = 100 gives
        // 100/540*27 = 5.0, which is F. A touch more than one slot above the view gives a negative
        // index, and one below the view gives 27 or more; the range check below drops both.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a change of letter fires the callbacks, so sliding within one band calls
                // the listener once. mChoose is updated only after the callbacks run.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    mChoose = index;
                    invalidate();
                }
                break;
        }
        // Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
