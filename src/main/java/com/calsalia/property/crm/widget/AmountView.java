/*
 * A quantity stepper that inflates a minus icon, a number and a plus icon, and keeps a count
 * between a lower bound of 0 or 1 and maxNum. Clicks never change the count; they pass it to an
 * OnAmountClickListener, which must call add, sub or setCurrentNum. When a minus click leaves the
 * count at 0, the minus icon and number fold to INVISIBLE, and a plus click or showExpand shows
 * them again.
 */
package com.calsalia.property.crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;

public class AmountView extends FrameLayout implements View.OnClickListener {
    private OnAmountClickListener mListener;
    /**
     * init passes this through setCurrentNum so the text and icon states are set before any caller
     * sets a value.
     */
    private int currentNum = 1;
    private int maxNum = Integer.MAX_VALUE;
    private TextView tvNumber;
    private ImageView ivAdd;
    private ImageView ivSub;

    /**
     * Picks the lower bound, 0 when true and 1 otherwise. Changing it does not refresh the icons
     * until the next setCurrentNum.
     */
    private boolean isSupportZero;

    public AmountView(Context context) {
        super(context);
        init(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View inflate = LinearLayout.inflate(context,R.layout.repair_layout_amount,this);
        tvNumber = inflate.findViewById(R.id.tv_num);
        ivAdd = inflate.findViewById(R.id.tv_plus);
        ivSub = inflate.findViewById(R.id.tv_reduce);
        ivSub.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvNumber.setOnClickListener(this);
        setCurrentNum(currentNum);
    }

    public void setOnAmountClickListener(OnAmountClickListener listener) {
        mListener = listener;
    }

    /**
     * Zero or negative values are ignored and the previous max stays. The current count is not
     * rechecked against a new max.
     */
    public void setMaxNumber(int max) {
        if (max > 0) {
            maxNum = max;
        }
    }

    public void setSupportZero(boolean isSupportZero) {
        this.isSupportZero = isSupportZero;
    }

    /**
     * Values below the lower bound are dropped silently, while values above maxNum are stored and
     * only disable plus. Example: without zero support, sub() at 1 asks for 0 and the count stays
     * 1.
     */
    public void setCurrentNum(int num) {
        if (isSupportZero) {
            if (num < 0) {
                return;
            }
        } else {
            if (num <= 0) {
                return;
            }
        }
        currentNum = num;
        tvNumber.setText(String.valueOf(currentNum));
        ivSub.setEnabled(isSupportZero ? currentNum != 0 : currentNum != 1);
        ivAdd.setEnabled(currentNum < maxNum);
    }

    public int getCurrenNum() {
        return currentNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void add() {
        setCurrentNum(currentNum + 1);
    }

    public void sub() {
        setCurrentNum(currentNum - 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_reduce == id) {
            if (mListener != null) {
                mListener.onAmountSub(currentNum);
            }
            // This runs after the listener, so a listener that calls sub() at once, taking the
            // count from 1 to 0, folds the row in the same click.
            if (currentNum ==0&&ivSub.getVisibility()==View.VISIBLE){
                ivSub.setVisibility(View.INVISIBLE);
                tvNumber.setVisibility(View.INVISIBLE);
            }
        }
        if (R.id.tv_plus == id) {
            if (ivSub.getVisibility()==View.INVISIBLE){
                ivSub.setVisibility(View.VISIBLE);
                tvNumber.setVisibility(View.VISIBLE);
            }
            if (mListener != null) {
                mListener.onAmountAdd(currentNum);
            }
        }
        if (R.id.tv_num == id) {
            if (mListener != null) {
                mListener.onAmountNumberClick(currentNum, maxNum);
            }
        }
    }
    public void showExpand(){
        if (ivSub.getVisibility()==View.INVISIBLE){
            ivSub.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides the icon and number whatever the count.
     */
    public void defaultFold(){
        ivSub.setVisibility(View.INVISIBLE);
        tvNumber.setVisibility(View.INVISIBLE);
    }

    public interface OnAmountClickListener {

        void onAmountSub(int num);

        void onAmountAdd(int num);

        void onAmountNumberClick(int num, int max);
    }
}
