/*
 * Draws an image span whose vertical placement depends on mVerticalAlignment: bottom of the line,
 * the text baseline, or the middle of the text's ascent-to-descent band. getSize also rewrites the
 * line's font metrics so the line takes the image's height around the text.
 */
package com.calsalia.sc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 自定义的ImageSpan，设置使用后可以图片水平垂直居中
 */
public class MyImageSpan extends ImageSpan {
	/**
	 * When mVerticalAlignment equals this value, draw centres the image on the text band instead
	 * of using the bottom or baseline placement.
	 */
	private int ALIGN_FONTCENTER = 2;
	public MyImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}
	public MyImageSpan(Drawable b) {
		super(b);
	}
	public MyImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
        int transY = 0;
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        }else if(mVerticalAlignment == ALIGN_FONTCENTER){
            // The text band's midpoint minus half the image height; with y 100, ascent -40,
            // descent 10 and image bottom 30 this gives 85 - 15 = 70, so the image spans 70 to 100
            // around the midpoint 85.
            transY=(y + fm.descent + y + fm.ascent)/2-drawable.getBounds().bottom/2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;  
			int drHeight= rect.bottom-rect.top;
	          
			// With an image height of 40 and a font height of 60, top is 20 - 15 = 5 and bottom is
			// 35, so ascent becomes -35 and descent 5: the line is exactly 40 tall.
			int top= drHeight/2 - fontHeight/4; 
			int bottom=drHeight/2 + fontHeight/4;  

			fm.ascent=-bottom;  
			fm.top=-bottom;  
			fm.bottom=top;  
			fm.descent=top;  
		} 

		// The width is the right edge of the bounds, which equals the image width only when the
		// bounds start at x 0.
		return rect.right;
	}
	
}
