/*
 * Provides a signature pad: finger strokes are collected into one path, and on every draw they are
 * composed into an off-screen bitmap that onMeasure sizes. That bitmap also gets a background and
 * either a watermark grid with an optional amount banner, or a previously saved signature image.
 * onTouchEvent extends the path and requests a redraw. onDraw repaints the whole bitmap through
 * doDraw and copies it to the screen, and saveBitmap hands out that same bitmap. setMask sets the
 * watermark text and shrinks the text paint to fit, setSignedFilePath switches the background to a
 * decoded image file, and clear returns to the watermark state with no strokes.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.calsalia.property.R;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.ScreenUtil;

import java.io.File;

public class SignView extends View {

    private int mWidth;
    private int mHeight;
    /**
     * Off-screen frame that doDraw repaints on every onDraw; it is the image saveBitmap returns.
     * Only onMeasure creates or replaces it.
     */
    private Bitmap cacheBitmap;
    /**
     * Draws into cacheBitmap; it is null until the first measure with a non-zero size.
     */
    private Canvas mCanvas;
    /**
     * Holds every stroke since the last clear. It is redrawn in full on each frame, so strokes
     * survive because the path keeps them, not because the bitmap does.
     */
    private Path mPath;
    private Paint mPaint;// 真实的画笔
    /**
     * Last touch sample; it is the start point of the next path segment.
     */
    private float cur_x, cur_y;// 临时点坐标
    // 用户初始签字和触摸签字的标记
    public boolean isTouched = false;

    private String mWatermark;

    private String mCountAll;
    private Paint mTextPaint;
    private int mTextSize;
    private int mTextLength;
    /**
     * Set by setSignedFilePath when the file exists and reset by clear; while true, doDraw paints
     * signedBitmap instead of the banner and watermark.
     */
    private boolean isSetBitmap;//是否设置了初始图片的标记
    private Bitmap signedBitmap;

    // 画笔颜色
    static final int BRUSH_COLOR = Color.BLACK;
    // 背景颜色
    static final int BACKGROUND_COLOR = Color.WHITE;

    public SignView(Context context) {
        super(context);
        init();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * doDraw reads both fields on every frame, and no redraw is requested here, so changes appear
     * on the next redraw. Only a non-empty watermark triggers font shrinking.
     */
    public void setMask(String text, String amount) {
        mWatermark = text;
        mCountAll = amount;
        if (!TextUtils.isEmpty(mWatermark)) {
            mTextLength = mWatermark.length();
            calculateFontSize();
        }
    }

    /**
     * 缩小水印文字大小，直到其宽度不超过半屏可用宽度。
     */
    private void calculateFontSize() {
        // Target width is half of the screen width left after three 15dp gaps; e.g. a 1080px
        // screen with 15dp = 45px gives (1080 - 135) / 2 = 472.5, truncated to 472.
        float maxWidth = (ScreenUtil.getScreenWidth(BaseApplication.getApplication()) -
                DisplayUtil.dp2px(getContext(), 15) * 3) / 2.0f;
        int intrinsicWidth = (int) maxWidth;
        // Shrinks by one pixel per pass and re-measures with the per-character sum. mTextSize
        // keeps the original size, and doDraw still uses it for row spacing.
        while (intrinsicWidth < getTextWidth(mTextPaint, mWatermark)) {
            mTextPaint.setTextSize(mTextPaint.getTextSize() - 1f);
        }
    }

    /**
     * All three constructors share this setup; the paints must exist before setMask, which
     * measures with mTextPaint.
     */
    private void init() {
        mPath = new Path();
        initPaint();
        initTextPaint();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setStrokeWidth(DisplayUtil.dp2px(getContext(), 3));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(BRUSH_COLOR);// 画笔的颜色
    }

    private void initTextPaint() {
        mTextSize = DisplayUtil.dp2px(getContext(), 15);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 位图过滤
        mTextPaint.setFilterBitmap(true);
        // 设置画笔颜色
        mTextPaint.setColor(getResources().getColor(R.color.c11));
        // 加粗
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取View的实际宽高
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // The bitmap and canvas are built on the first measure with a non-zero size, and rebuilt
        // whenever a later measure brings a new size.
        if (mWidth > 0 && mHeight > 0 && (mCanvas == null || cacheBitmap == null
                || cacheBitmap.getWidth() != mWidth || cacheBitmap.getHeight() != mHeight)) {
            // The old frame is recycled before it is replaced. The new one is RGB_565, which has
            // no alpha channel, so the saved image is opaque.
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
            cacheBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);

            mCanvas = new Canvas(cacheBitmap);
        }
    }

    /**
     * Paints one full frame in a fixed order. The background colour goes first so the previous
     * frame is wiped, then the banner and watermark or the restored signature, and the stroke path
     * last so it lies on top. Any exception thrown while painting is swallowed.
     */
    private void doDraw(Canvas canvas) {

        try {

            // 画背景
            canvas.drawColor(getResources().getColor(R.color.app_bg));
            Log.d("bitmap", "====值是=====" + !isSetBitmap);
            if (!isSetBitmap) {
                int numHeight=0;
                // The banner takes the top 50dp, and its height also feeds the watermark row
                // spacing below; without an amount, numHeight stays 0.
                if (!TextUtils.isEmpty(mCountAll) && !"0.00".equals(mCountAll)) {
                    numHeight = DisplayUtil.dp2px(getContext(), 50);
                    Rect rectNum = new Rect(0, 0, mWidth, numHeight);
                    Paint rectNumPaint = new Paint();
                    rectNumPaint.setColor(Color.parseColor("#FEF5E7"));
                    rectNumPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(rectNum, rectNumPaint);
                    Paint numTextTitlePaint = new Paint();
                    numTextTitlePaint.setColor(Color.parseColor("#666666"));
                    numTextTitlePaint.setTextSize(DisplayUtil.dp2px(getContext(), 14));
                    numTextTitlePaint.setStyle(Paint.Style.FILL);
                    numTextTitlePaint.setAntiAlias(true);

                    Paint.FontMetrics fontMetrics1 = numTextTitlePaint.getFontMetrics();
                    float top1 = fontMetrics1.top;
                    float bottom1 = fontMetrics1.bottom;
                    String numTitle = "收费金额： ";
                    float offset = 25;
                    float textTitleLength = numTextTitlePaint.measureText(numTitle);
                    // This baseline centres the glyph box in the banner: centerY minus the
                    // midpoint of the font's top (negative) and bottom. E.g. centerY 75, top -40,
                    // bottom 10 gives 75 + 20 - 5 = 90.
                    int baseLineY1 = (int) (rectNum.centerY() - top1 / 2 - bottom1 / 2);
                    canvas.drawText(numTitle, offset, baseLineY1, numTextTitlePaint);
                    numTextTitlePaint.setColor(Color.parseColor("#333333"));
                    // The amount is drawn larger right after the label, starting at offset plus
                    // the label's measured width, with its own centred baseline.
                    numTextTitlePaint.setTextSize(DisplayUtil.dp2px(getContext(), 18));
                    Paint.FontMetrics fontMetrics2 = numTextTitlePaint.getFontMetrics();
                    float top2 = fontMetrics2.top;
                    float bottom2 = fontMetrics2.bottom;
                    int baseLineY2 = (int) (rectNum.centerY() - top2 / 2 - bottom2 / 2);
                    String numContent = mCountAll + "元";
                    canvas.drawText(numContent, offset + textTitleLength, baseLineY2, numTextTitlePaint);
                }

                float numberWidth = getTextWidth(mTextPaint, mWatermark);
                int textHeight = mTextSize;
                float offset = DisplayUtil.dp2px(getContext(), 15);
                // The three gaps get equal shares of the height left after three text rows, plus a
                // quarter of the banner height each. Baselines land at y0, 2*y0 + t and 3*y0 +
                // 2*t; e.g. height 1000, text 45, banner 150 gives 253.75, 552.5 and 851.25.
                float y0 = (mHeight - mTextSize * 3 + numHeight) / 4f;
                // The right column ends 15dp from the right edge, using the same width sum as the
                // shrinking loop.
                float x1 = mWidth - offset - numberWidth;
                float y1 = y0 + textHeight + y0;
                float x0 = offset;

                float y2 = y1 + textHeight + y0;

                canvas.drawText(mWatermark, 0, 0, mTextPaint);

                canvas.drawText(mWatermark, x0, y0, mTextPaint);
                canvas.drawText(mWatermark, x1, y0, mTextPaint);

                canvas.drawText(mWatermark, x0, y1, mTextPaint);
                canvas.drawText(mWatermark, x1, y1, mTextPaint);

                canvas.drawText(mWatermark, x0, y2, mTextPaint);
                canvas.drawText(mWatermark, x1, y2, mTextPaint);

            } else {
                // A failed decode leaves signedBitmap null, so only the background and strokes
                // show.
                if (signedBitmap != null && !signedBitmap.isRecycled()) {
                    Log.d("bitmap", "我进入绘制图片了=====");
                    canvas.drawBitmap(signedBitmap, 0, 0, new Paint());
                }
            }

            canvas.drawPath(mPath, mPaint);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is rebuilt in cacheBitmap first and then copied, so the screen and the bitmap
        // from saveBitmap show the same content.
        doDraw(mCanvas);
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    /**
     * Drops all strokes and any restored signature, so the next frame shows the banner and
     * watermark again.
     */
    public void clear() {
        mPath.reset();// 清除路径
        isSetBitmap = false;
        signedBitmap = null;
        isTouched = false;
        invalidate();
    }

    /**
     * Returns the live frame bitmap, not a copy: later draws, or a re-measure that recycles it,
     * change what the caller holds. It is null before the first measure with a non-zero size.
     */
    public Bitmap saveBitmap() {
        return cacheBitmap;
    }

    /**
     * 恢复原先签名
     *
     * @param signedFilePath 图片文件路径
     */
    public void setSignedFilePath(String signedFilePath) {

        Log.d("bitmap", "signedFilePath是否为空----" + !TextUtils.isEmpty(signedFilePath));
        if (!TextUtils.isEmpty(signedFilePath)) {
            File file = new File(signedFilePath);
            Log.d("bitmap", "signedFilePath是否为空----" + file.exists());
        }

        // Only an existing file switches to restored mode. isTouched is set too, so a restored
        // signature counts as signed. No redraw is requested here.
        if (!TextUtils.isEmpty(signedFilePath) && new File(signedFilePath).exists()) {
            Log.d("bitmap", "我进入设置为徒为true了====");
            isSetBitmap = true;
            isTouched = true;
            // The previous restored bitmap is recycled before the new file is decoded.
            if (signedBitmap != null && !signedBitmap.isRecycled()) {
                signedBitmap.recycle();
                signedBitmap = null;
            }
            signedBitmap = BitmapFactory.decodeFile(signedFilePath);
        }

    }

    //触摸事件的处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only down and move change the path; every event, including up and cancel, still triggers
        // a redraw and is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isTouched) {
                    isTouched = true;
                }
                cur_x = x;
                cur_y = y;
                // 移动到按下的位置
                mPath.moveTo(cur_x, cur_y);
                break;
            case MotionEvent.ACTION_MOVE:
                //画贝塞尔曲线
                mPath.quadTo(cur_x, cur_y, x, y);
                cur_x = x;
                cur_y = y;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Sums each character's width rounded up, so the result can exceed measureText; e.g. widths
     * 10.2 and 9.5 give 11 + 10 = 21. Null or empty text, or a null paint, gives 0.
     */
    public int getTextWidth(Paint paint, String text) {
        int iRet = 0;
        if (TextUtils.isEmpty(text) || paint == null) {
            return iRet;
        }
        int len = text.length();
        float[] widths = new float[len];
        paint.getTextWidths(text, widths);
        for (int j = 0; j < len; j++) {
            iRet += (int) Math.ceil(widths[j]);
        }
        return iRet;
    }
}
