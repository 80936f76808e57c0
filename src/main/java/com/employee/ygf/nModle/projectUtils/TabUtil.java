/*
 * Makes each tab of a TabLayout as wide as its label, with the given margin on both sides. It
 * reads each tab view's private mTextView field through reflection after a short delay. Any
 * exception, such as a tab class lacking that field, is caught and printed, which ends the loop
 * and leaves earlier tabs already changed.
 */
package com.employee.ygf.nModle.projectUtils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TabUtil {

    /**
     * 通过反射设置TabLayout指示器两侧的Margin
     */
    public static void reflex(final TabLayout tabLayout,final int margin) {

        if (tabLayout == null) {
            return;
        }
        // Runs 50 ms later on the UI thread, giving layout a chance to finish so getWidth can
        // return a real value.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    //TabLayout的第一个子View即为放置各个tab的容器
                    LinearLayout lin =(LinearLayout)tabLayout.getChildAt(0);
                    // margin is in dp and is converted to pixels once for all tabs.
                    int marginPx = DensityUtil.dip2px(tabLayout.getContext(), margin);

                    for(int i=0;i<lin.getChildCount();i++){
                        View tabView= lin.getChildAt(i);

                        Field mTextView=tabView.getClass().getDeclaredField("mTextView");
                        //设置暴力访问
                        mTextView.setAccessible(true);//得到mTextView的实例，这个是tab上显示文字的TextView

                        TextView textView=   (TextView)mTextView.get(tabView);

                        if(textView!=null){

                            // Clearing the padding makes the width set below match the text width
                            // exactly.
                            tabView.setPadding(0,0,0,0);
                            //得到这个tab上显示文字的TextView的实例，接下来我们去获取字体的宽度
                            int width=0;

                            width = textView.getWidth();

                            if (width == 0) {

                                // measure(0, 0) passes UNSPECIFIED specs, so the label reports its
                                // natural, unconstrained width.
                                textView.measure(0, 0);

                                width = textView.getMeasuredWidth();

                            }

                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            //设置属性，现在宽度就是文字的宽度，两侧各留出margin
                            params.width = width;
                            params.leftMargin = marginPx;
                            params.rightMargin = marginPx;
                            tabView.setLayoutParams(params);
                            tabView.invalidate();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        },50L);


    }
}
