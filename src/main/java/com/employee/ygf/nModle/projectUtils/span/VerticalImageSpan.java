/*
 * Image span that scales its drawable by the given factors and centres it vertically on the text
 * line instead of resting it on the baseline.
 */
package com.employee.ygf.nModle.projectUtils.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    private float sx;
    private float sy;

    public VerticalImageSpan(Context context, int pic, float sx, float sy) {
        super(context, pic);
        this.sx = sx;
        this.sy = sy;

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so (2y + descent + ascent) / 2 is the glyph box's middle. For
        // example, y=100, ascent=-40 and descent=10 give 85; minus half of a 30 px image gives 70.
        int tranlateY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, tranlateY);
        drawable.draw(canvas);
        canvas.restore();
    }
    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        // Exactly 1 on both axes keeps the drawable's own bounds.
        if (sx != 1 || sy != 1) {
            Rect rect = drawable.getBounds();
            drawable.setBounds(new Rect(0, 0, (int) (rect.right * sx), (int) (rect.bottom * sy)));
        }
        return drawable;
    }
}
