/*
 * Draws the normal image content, then keeps only the pixels where a mask bitmap from the subclass
 * is opaque. The mask is built lazily on the first draw and dropped whenever the size changes, so
 * createMask always runs against the current width and height.
 */
package com.pelrovo.im.sdk.eim.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按 createMask() 给出的形状裁剪显示图片
 */
public abstract class IMMaskedImage extends AppCompatImageView {
    /**
     * DST_IN keeps the image already drawn only where the mask has alpha, and multiplies its alpha
     * by the mask's.
     */
    private static final PorterDuffXfermode MASK_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap mask;
    private Paint paint;

    public IMMaskedImage(Context context) {
        super(context);
    }

    public IMMaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMMaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes the next onDraw rebuild the mask at the new size.
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(false);
        }
        if (mask == null) {
            mask = createMask();
        }
        // An offscreen layer makes DST_IN act on this view's image alone, not on whatever lies
        // behind the view. restoreToCount then composites the masked result.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        paint.setXfermode(MASK_MODE);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}
