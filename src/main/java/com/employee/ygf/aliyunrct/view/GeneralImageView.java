/*
 * Builds a state-dependent image from up to four drawables. The constructor reads them from the
 * widget_general_image_view styleable, and refresh() combines whichever are non-null into one
 * selector drawable that becomes the image. The int setters only replace the stored drawable, so
 * refresh() must be called after them for the change to appear.
 */
package com.employee.ygf.aliyunrct.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.SelectorFactory;

public class GeneralImageView extends AppCompatImageView {

    private Drawable selectedImg;
    private Drawable defImg;
    private Drawable pressedImg;
    private Drawable disableImg;

    public GeneralImageView(Context context) {
        this(context, null);
    }

    public GeneralImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads attributes by position within the styleable: index 0 becomes the default image, 1
        // disabled, 2 pressed and 3 selected. An attribute that is not given yields null and is
        // left out of the selector.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.widget_general_image_view);
        defImg = ta.getDrawable(0);
        pressedImg = ta.getDrawable(2);
        selectedImg = ta.getDrawable(3);
        disableImg = ta.getDrawable(1);
        // Recycled before refresh() because all four drawables have already been read into fields.
        ta.recycle();
        refresh();
    }

    /**
     * 初始化selector
     */
    public void refresh(){
        // A fresh selector is built on each call, so a state whose drawable is null simply has no
        // entry.
        SelectorFactory.GeneralSelector generalSelector = SelectorFactory.newGeneralSelector();
        if (selectedImg !=null){
            generalSelector.setSelectedDrawable(selectedImg);
        }
        if (defImg!=null){
            generalSelector.setDefaultDrawable(defImg);
        }
        if (pressedImg != null){
            generalSelector.setPressedDrawable(pressedImg);
        }
        if (disableImg != null){
            generalSelector.setDisabledDrawable(disableImg);
        }
        this.setImageDrawable(generalSelector.create());
    }


    /**
     * 设置默认图片
     */
    public GeneralImageView setDefImg(int res){
        defImg = getContext().getResources().getDrawable(res);
        return this;
    }

    /**
     * 设置按下时的图片
     */
    public GeneralImageView setPressedImg(int res){
        pressedImg = getContext().getResources().getDrawable(res);
        return this;
    }

    /**
     * 设置选中时的图片
     */
    public GeneralImageView setSelectedImg(int res){
        selectedImg = getContext().getResources().getDrawable(res);
        return this;
    }

    /**
     * 设置不可用时的图片
     */
    public GeneralImageView setDisableImg(int res){
        disableImg = getContext().getResources().getDrawable(res);
        return this;
    }

}
