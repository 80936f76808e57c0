/*
 * Lets the user draw a signature by touch and keeps the ink in an offscreen bitmap that
 * getCachebBitmap exposes. During a gesture the stroke grows as a Path, and on finger-up it is
 * stamped into the bitmap. onDraw paints the bitmap and then the live path. onSizeChanged only
 * ever enlarges the bitmap and copies the old ink across, and clear repaints the bitmap white.
 */
package com.taldabex.guanjia.global.business.webview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 签名视图
 */
public class SignView extends View{
    /**画笔*/
    private Paint paint;
    /**路径*/
    private Path path;
    /**缓冲位图*/
    private Bitmap cachebBitmap;
    /**缓冲画布*/
    private Canvas cacheCanvas;
    /**画笔颜色*/
    static final int BRUSH_COLOR = Color.BLACK;
    /**位图颜色*/
    static final int BACKGROUND_COLOR = Color.WHITE;
    /**当前笔触x坐标*/
    private float cur_x;
    /**当前笔触y坐标*/
    private float cur_y;

    /**
     * Returns the live bitmap itself, including the white background and every finished stroke,
     * but not a stroke still in progress.
     */
    public Bitmap getCachebBitmap(){
        return cachebBitmap;
    }

    public SignView(Context context) {
        super(context);
        init();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 获取屏幕密度
     */
    private float getDesity(){
        // The density scales the stroke width, for example 3 × 2.0 gives a 6 pixel line on a
        // screen with density 2.0.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    private int getScreenWidth(){
        // Display sizes are in pixels and are used only to size the first bitmap in init.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private int getScreenHeight(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 初始化
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // 画笔的宽度
        paint.setStrokeWidth(3 * getDesity());
        // 画笔的风格
        paint.setStyle(Paint.Style.STROKE);
        //画笔的颜色
        paint.setColor(BRUSH_COLOR);

        path = new Path();
        // 此处的位图的大小是为了防止后面的canvas的区域大于签名时候的屏幕大小
        cachebBitmap = Bitmap.createBitmap(getScreenWidth(), getScreenHeight(), Bitmap.Config.ARGB_8888);
        // cacheCanvas draws into cachebBitmap. The white fill makes saved signatures opaque rather
        // than transparent ARGB.
        cacheCanvas = new Canvas(cachebBitmap);
        cacheCanvas.drawColor(BACKGROUND_COLOR);
    }

    public void clear(){
        if (cacheCanvas != null) {
            // The bitmap is covered using the stroke paint set to white, and the brush colour is
            // restored right after so that later strokes draw black again.
            paint.setColor(BACKGROUND_COLOR);
            cacheCanvas.drawPaint(paint);
            paint.setColor(BRUSH_COLOR);
            cacheCanvas.drawColor(BACKGROUND_COLOR);
            invalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn first so that the stroke still being drawn appears on top of the
        // finished ink.
        canvas.drawBitmap(cachebBitmap, 0, 0, null);
        /**
         * 绘制笔迹
         */
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: with a 1080×1920 bitmap and a new view of 1080×2000, curW stays 1080 and curH
        // becomes 2000, so a 1080×2000 bitmap replaces the old one. Any shrink returns early and
        // keeps the old bitmap.
        int curW = (cachebBitmap != null) ? cachebBitmap.getWidth() : 0;
        int curH = (cachebBitmap != null) ? cachebBitmap.getHeight() : 0;  // get current size
        if (curW >= w && curH >= h) {     // 如果缓冲区的大小大于布局传进来的
            return;
        }
        if (curW < w) curW = w;   //  取大值，防止缩小
        if (curH < h) curH = h;
        Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas();
        newCanvas.setBitmap(newBitmap);
        newCanvas.drawColor(BACKGROUND_COLOR);

        if (cachebBitmap != null) {
            // Old ink is copied at the origin, so existing strokes keep their coordinates.
            newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
        }

        // 两者指向同一个地方
        cachebBitmap = newBitmap;
        // Both fields are replaced together, so ACTION_UP stamps strokes into the same bitmap that
        // onDraw shows.
        cacheCanvas = newCanvas;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so multi-touch pointer events match no case and only cause a
        // redraw.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                cur_x = x;
                cur_y = y;
                path.moveTo(cur_x, cur_y);
                break;
            // Each move adds a quadratic segment that ends at the new touch point, using the
            // previous point as the control point.
            case MotionEvent.ACTION_MOVE:
                /**
                 * 使用贝塞尔曲线绘制笔迹
                 */
                path.quadTo(cur_x, cur_y, x, y);
                cur_x = x;
                cur_y = y;
                break;
            case MotionEvent.ACTION_UP:
                // The finished stroke is stamped into the bitmap and the path is reset, so onDraw
                // does not paint old strokes again on top of the bitmap.
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        invalidate();
        // Returning true consumes ACTION_DOWN, which is needed for the view to keep receiving the
        // MOVE and UP events of that gesture.
        return true;
    }

}
