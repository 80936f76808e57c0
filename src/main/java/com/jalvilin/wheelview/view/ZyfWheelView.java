/*
 * Keeps the wheel's position as an anchor item, initPosition, plus a pixel offset, totalScrollY,
 * where one row is textSize × lineSpacingMultiplier tall. Dragging adds to the offset in
 * onTouchEvent, and scrollBy runs an inertia task on a background scheduler. settle snaps the
 * offset to a whole row, updates selectedItem and calls the listener only on a change.
 * setCurrentItem and setAdapter reset the offset to 0.
 */
package com.jalvilin.wheelview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvilin.R;
import com.jalvilin.wheelview.adapter.ZyfWheelAdapter;
import com.jalvilin.wheelview.interfaces.ZyfIPickerViewData;
import com.jalvilin.wheelview.listener.ZyfLoopViewGestureListener;
import com.jalvilin.wheelview.listener.ZyfOnItemSelectedListener;
import com.jalvilin.wheelview.timer.ZyfInertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮: shows the adapter's items on a vertical wheel, the selected one between two divider lines;
 * drag or fling to turn it, it then settles on an item and reports it to the listener.
 */
public class ZyfWheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE, CONTENT
    }

    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Bound to the main looper, so invalidate and settle run on the UI thread whichever thread
     * sends the message; getHandler returns this instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };
    private final GestureDetector gestureDetector;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    private ZyfWheelAdapter adapter;
    private ZyfOnItemSelectedListener onItemSelectedListener;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    /**
     * Row height is textSize times this, e.g. 18sp at scaled density 3 is 54px, giving 86.4px
     * rows.
     */
    private float lineSpacingMultiplier = 1.6f;
    private boolean isLoop = true;
    private boolean alphaGradient;
    private String label;

    /**
     * Pixel offset from initPosition; a positive offset moves toward later items.
     */
    private float totalScrollY;
    /**
     * The item the offset is measured from; settle changes selectedItem but not this.
     */
    private int initPosition;
    private int selectedItem;
    private float lastY;

    public ZyfWheelView(Context context) {
        this(context, null);
    }

    public ZyfWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp in pixels, kept unless the layout sets a size.
        textSize = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            // attr ids can't keep the values com.jalvilin.R names (aapt v1 keeps attr first): the generated R holds them.
            TypedArray a = context.obtainStyledAttributes(attrs, com.selvevio.plugin.common.library.R.styleable.ZyfWheelView, 0, 0);
            textSize = a.getDimensionPixelSize(com.selvevio.plugin.common.library.R.styleable.ZyfWheelView_wheelview_textSize, textSize);
            textColorOut = a.getColor(com.selvevio.plugin.common.library.R.styleable.ZyfWheelView_wheelview_textColorOut, textColorOut);
            textColorCenter = a.getColor(com.selvevio.plugin.common.library.R.styleable.ZyfWheelView_wheelview_textColorCenter, textColorCenter);
            dividerColor = a.getColor(com.selvevio.plugin.common.library.R.styleable.ZyfWheelView_wheelview_dividerColor, dividerColor);
            lineSpacingMultiplier = a.getFloat(com.selvevio.plugin.common.library.R.styleable.ZyfWheelView_wheelview_lineSpacingMultiplier, lineSpacingMultiplier);
            a.recycle();
        }
        gestureDetector = new GestureDetector(context, new ZyfLoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        initPaints();
    }

    /**
     * The paints hold the size and colours, so every setter that changes those calls this again.
     */
    private void initPaints() {
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(textColorOut);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(textColorCenter);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setFakeBoldText(true);
        paintDivider.setColor(dividerColor);
        paintDivider.setStrokeWidth(1f);
    }

    public void setAdapter(ZyfWheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        // Keeps the anchor below the new item count; an empty adapter gives 0.
        if (initPosition >= getItemsCount()) {
            initPosition = Math.max(0, getItemsCount() - 1);
        }
        selectedItem = initPosition;
        requestLayout();
        invalidate();
    }

    public ZyfWheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(ZyfOnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /**
     * Not range-checked, so the caller must pass an index below the count; the listener is not
     * called.
     */
    public void setCurrentItem(int currentItem) {
        this.initPosition = currentItem;
        this.selectedItem = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The index of the item between the dividers.
     */
    public int getCurrentItem() {
        return selectedItem;
    }

    public void setTextSize(float size) {
        if (size > 0) {
            // The size is in sp, converted with the display's scaled density.
            textSize = (int) (getContext().getResources().getDisplayMetrics().scaledDensity * size);
            initPaints();
            requestLayout();
        }
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        initPaints();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        initPaints();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        initPaints();
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    /**
     * A unit shown after the selected item, e.g. 年.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public float getItemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * cancel(true) interrupts a running inertia task, and the null check makes repeated calls do
     * nothing.
     */
    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Turns the wheel by a fling of the given speed (px/s).
     */
    public void scrollBy(float velocityY) {
        // Any earlier fling is stopped first, so only one task drives the offset.
        cancelFuture();
        if (executor == null) {
            // One daemon thread, made on the first fling and reused until the view is detached.
            executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "ZyfWheelView");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        // Runs the task at once, then 5 ms after each run ends.
        future = executor.scheduleWithFixedDelay(new ZyfInertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * Rounds the offset to whole rows, then wraps or clamps. E.g. with 40px rows, initPosition 3
     * and offset 95, the index is 3 + round(2.375) = 5. With 5 items a cyclic wheel wraps 5 to 0,
     * and -1 to 4, because the double modulo turns Java's negative remainder positive. A
     * non-cyclic wheel clamps to 0..4.
     */
    private int indexAt(float scrollY) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int change = Math.round(scrollY / getItemHeight());
        int index = initPosition + change;
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    private void settle() {
        cancelFuture();
        float itemHeight = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Snaps to the nearest whole row, e.g. 95 becomes 80 with 40px rows; a non-cyclic wheel is
        // also held between its first and last item.
        float scroll = Math.round(totalScrollY / itemHeight) * itemHeight;
        if (!isLoop) {
            float top = -initPosition * itemHeight;
            float bottom = (count - 1 - initPosition) * itemHeight;
            scroll = Math.max(top, Math.min(bottom, scroll));
        }
        totalScrollY = scroll;
        int index = indexAt(totalScrollY);
        boolean changed = index != selectedItem;
        selectedItem = index;
        invalidate();
        // Fires only on a change, so settling back onto the same item reports nothing.
        if (onItemSelectedListener != null && changed) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling, and the parent is asked not to intercept, so a
                // scrolling container doesn't take the drag.
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen Y, so the difference is finger travel; moving up gives a
                // positive dy and later items.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // A non-cyclic wheel may be dragged a quarter row past either end; settle
                    // pulls it back.
                    float top = -initPosition * getItemHeight() - getItemHeight() * 0.25f;
                    float bottom = (getItemsCount() - 1 - initPosition) * getItemHeight() + getItemHeight() * 0.25f;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            // Up, cancel and any other action settle at once, unless the gesture detector reported
            // the event handled.
            default:
                if (!fling) {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for seven rows, e.g. 7 × 86.4px gives 604px, limited by the parent's spec;
        // the width is whatever the parent offers.
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Integers are zero-padded to two digits, e.g. 5 shows as 05 and 2024 as 2024; a missing item
     * draws as an empty string.
     */
    private String text(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof ZyfIPickerViewData) {
            return ((ZyfIPickerViewData) item).getPickerViewText();
        }
        if (item instanceof Integer) {
            return String.format("%02d", item);
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float firstDividerY = centerY - itemHeight / 2f;
        float secondDividerY = centerY + itemHeight / 2f;
        float left = 0;
        float right = getWidth();
        // These types shorten the divider lines to the current item's text width plus 12px on each
        // side.
        if (dividerType == DividerType.WRAP || dividerType == DividerType.CONTENT) {
            Rect bounds = new Rect();
            String sample = text(indexAt(totalScrollY));
            paintCenter.getTextBounds(sample, 0, sample.length(), bounds);
            left = (getWidth() - bounds.width()) / 2f - 12;
            right = (getWidth() + bounds.width()) / 2f + 12;
        }
        canvas.drawLine(left, firstDividerY, right, firstDividerY, paintDivider);
        canvas.drawLine(left, secondDividerY, right, secondDividerY, paintDivider);

        // floor keeps the offset in 0..itemHeight even for negative scroll. E.g. 50 with 40px rows
        // gives change 1 and offset 10, so row i = 0 is item initPosition + 1, drawn 10px above
        // centre.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Shifts the baseline so the middle of the text sits on the row's centre line.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // With seven visible rows this draws i from -4 to 4, one extra row on each side so partly
        // scrolled rows at the edges appear.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only a row whose centre lies strictly between the dividers gets the bold centre
            // paint and the label.
            boolean center = y > firstDividerY && y < secondDividerY;
            Paint paint = center ? paintCenter : paintOuter;
            // Alpha is set on every row because the paints are shared; faded rows fall from 255
            // toward 51 at the view's edge.
            if (alphaGradient && !center) {
                float ratio = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
                paint.setAlpha((int) (255 * (1 - ratio * 0.8f)));
            } else {
                paint.setAlpha(255);
            }
            String text = text(index);
            if (center && label != null && label.length() > 0) {
                text = text + label;
            }
            canvas.drawText(text, getWidth() / 2f, y + baselineShift, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task and its thread; a later fling makes a new executor.
        cancelFuture();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        super.onDetachedFromWindow();
    }
}
