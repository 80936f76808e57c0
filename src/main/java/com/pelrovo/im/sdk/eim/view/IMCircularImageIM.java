/*
 * Builds the mask for the IMMaskedImage superclass by drawing an oval that fills the view onto a
 * new ARGB bitmap, using the shared paint. setOvalColor changes that paint's colour and asks the
 * view to redraw.
 */
package com.pelrovo.im.sdk.eim.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class IMCircularImageIM extends IMMaskedImage{

    private Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMCircularImageIM(Context context) {
        super(context);
    }

    public IMCircularImageIM(Context context, AttributeSet attributeset){
        super(context, attributeset);
        // Only this constructor replaces the field's paint and sets an explicit black colour; the
        // other two keep the paint created by the field initialiser.
        localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        localPaint.setColor(Color.BLACK);
    }

    public IMCircularImageIM(Context context, AttributeSet attributeset, int i){
        super(context, attributeset, i);
    }

    public Bitmap createMask() {
        // Needs a laid-out view: Bitmap.createBitmap throws if the width or height is zero.
        Bitmap localBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        float width = getWidth();
        float height = getHeight();
        // The oval touches all four edges, so a 100x100 view gives a circle of radius 50, and a
        // wider view gives an ellipse.
        localCanvas.drawOval(new RectF(0.0F, 0.0F, width, height), localPaint);
        return localBitmap;
    }

    public void setOvalColor(int paramInt) {
        // Has no effect while localPaint is null.
        if (this.localPaint != null) {
            this.localPaint.setColor(paramInt);
            invalidate();
        }
    }
}
