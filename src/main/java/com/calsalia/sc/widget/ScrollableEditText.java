/*
 * An EditText that keeps its parent from stealing touch gestures while its own text can still
 * scroll vertically, and hands gestures back when the finger lifts.
 */
package com.calsalia.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollableEditText extends android.widget.EditText {

	public ScrollableEditText(Context context) { 
		super(context); 
	} 
 
	public ScrollableEditText(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	} 
 
	@Override 
	public boolean onTouchEvent(MotionEvent event) { 
		if (canVerticalScroll(ScrollableEditText.this)) {
			// Parent interception stays blocked for the whole gesture and is released on
			// ACTION_UP.
			getParent().requestDisallowInterceptTouchEvent(true); 
			if (event.getAction() == MotionEvent.ACTION_UP) { 
				getParent().requestDisallowInterceptTouchEvent(false); 
			}
		}
		return super.onTouchEvent(event); 
	} 
 
	private boolean canVerticalScroll(EditText editText) { 
		//判断是否存在滚动条，存再的话就进行滚动 
    	int scrollY = editText.getScrollY(); 
    	int scrollRange = editText.getLayout().getHeight(); 
    	int scrollExtent = editText.getHeight() - 	editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom(); 
    	// Content height minus visible height; zero means the text fits exactly and nothing can
    	// scroll.
    	int scrollDifference = scrollRange - scrollExtent; 
 
    	if (scrollDifference == 0) { 
    		return false; 
    	} 
 
    	// With a range of 500 and an extent of 300 the difference is 200, so scrollY 0 gives 0 <
    	// 199 and returns true; a negative difference at scrollY 0 returns false.
    	return (scrollY > 0) || (scrollY < scrollDifference - 1); 
	} 
}
