/*
 * Shows a bitmap scaled to fit and centred in the view, records finger strokes in bitmap pixel
 * coordinates, and draws those strokes both on screen and onto a copy of the bitmap. onSizeChanged
 * builds the fit matrix and its inverse. onTouchEvent maps each touch through the inverse, so
 * paths are stored in bitmap pixels. onDraw applies the matrix so the bitmap and the paths scale
 * together, and save redraws the same paths onto a copy with no matrix. The path list and the
 * stroke-width list are parallel and must always stay the same length.
 */
package com.selvevio.plugin.common.library.utils.photoedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦: shows the picture fitted into the view; finger strokes draw red lines on it. save() hands
 * the picture with the strokes, at its own size, to the listener.
 */
public class GraffitiView extends View {

    public enum Pen {
        HAND, COPY, ERASER, TEXT, BITMAP
    }

    public enum Shape {
        HAND_WRITE, ARROW, LINE, FILL_CIRCLE, HOLLOW_CIRCLE, FILL_RECT, HOLLOW_RECT
    }

    /**
     * Stroke width in view pixels; it is converted to bitmap pixels when each stroke starts.
     */
    private static final float DEFAULT_PAINT_SIZE = 30;

    private final Bitmap mBitmap;
    private final GraffitiListener mListener;
    /**
     * Parallel lists: entry i of mPathSizes is the width, in bitmap pixels, of path i, so every
     * add and clear must touch both.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Float> mPathSizes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private Path mCurrentPath;
    private float mPaintSize = DEFAULT_PAINT_SIZE;
    private Pen mPen = Pen.HAND;
    private Shape mShape = Shape.HAND_WRITE;
    private boolean mIsDrawableOutside;
    /**
     * Makes onReady fire only on the first usable size, not on later resizes.
     */
    private boolean mReady;

    public GraffitiView(Context context, Bitmap bitmap, String eraser, boolean eraserImageIsResizeable, GraffitiListener listener) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // A null bitmap is reported once here; drawing, touch handling and save then return early
        // on it.
        if (bitmap == null && listener != null) {
            listener.onError(-1, "bitmap is null");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mBitmap == null || w == 0 || h == 0) {
            return;
        }
        // Fit-inside scale: a 1000x500 bitmap in a 500x500 view gives min(0.5, 1.0)=0.5, so it is
        // drawn 500x250, and the translate below centres it with (500-250)/2=125 pixels above and
        // below.
        float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((w - mBitmap.getWidth() * scale) / 2f, (h - mBitmap.getHeight() * scale) / 2f);
        // The inverse is recomputed with the matrix, so touch mapping and stroke sizing follow
        // every resize.
        mMatrix.invert(mInverse);
        if (!mReady) {
            mReady = true;
            if (mListener != null) {
                mListener.onReady();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // Concatenating the fit matrix lets the bitmap and the bitmap-space paths be drawn in
        // their own coordinates; restore keeps the transform from reaching later drawing.
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        drawPaths(canvas);
        canvas.restore();
    }

    private void drawPaths(Canvas canvas) {
        for (int i = 0; i < mPaths.size(); i++) {
            // Each path keeps the width it got when it started, so changing the paint size affects
            // only later strokes.
            mPaint.setStrokeWidth(mPathSizes.get(i));
            canvas.drawPath(mPaths.get(i), mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        mInverse.mapPoints(point);
        // The bounds check is in bitmap pixels with the edges included; only ACTION_DOWN uses it,
        // so a stroke started inside may continue outside.
        boolean inside = point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false refuses the gesture, so its MOVE and UP events are not delivered
                // to this view.
                if (!inside && !mIsDrawableOutside) {
                    return false;
                }
                mCurrentPath = new Path();
                mCurrentPath.moveTo(point[0], point[1]);
                mPaths.add(mCurrentPath);
                // The view-pixel size is mapped as a vector (scale only, no translate) into bitmap
                // pixels: at scale 0.5 a size of 30 becomes 60, so the line looks 30 pixels wide
                // on screen.
                float[] size = {mPaintSize, 0};
                mInverse.mapVectors(size);
                mPathSizes.add(Math.abs(size[0]));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(point[0], point[1]);
                    invalidate();
                }
                return true;
            // UP, CANCEL and any other action end the current stroke; the path stays in the list.
            default:
                mCurrentPath = null;
                return true;
        }
    }

    /**
     * Hands the picture with the strokes to onSaved.
     */
    public void save() {
        if (mBitmap == null) {
            return;
        }
        // The copy is drawn without the matrix because the paths are already in bitmap pixels, so
        // the result has the bitmap's own size and the original bitmap is left unchanged.
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        drawPaths(canvas);
        if (mListener != null) {
            mListener.onSaved(result, null);
        }
    }

    /**
     * Removes every stroke.
     */
    public void clear() {
        // Both lists are cleared together to keep them parallel.
        mPaths.clear();
        mPathSizes.clear();
        invalidate();
    }

    /**
     * Takes effect at the next ACTION_DOWN; strokes already drawn keep their widths.
     */
    public void setPaintSize(float paintSize) {
        mPaintSize = paintSize;
    }

    public float getPaintSize() {
        return mPaintSize;
    }

    public void setPen(Pen pen) {
        mPen = pen;
    }

    public void setShape(Shape shape) {
        mShape = shape;
    }

    /**
     * When true, a stroke may start outside the bitmap's area, such as on the margins left by the
     * fit.
     */
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
    }
}
