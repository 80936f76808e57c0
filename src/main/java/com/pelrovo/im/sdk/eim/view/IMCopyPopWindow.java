/*
 * Shows a small popup above an anchor view with a copy button, and with a paste button for the
 * BEGAIN type. A click forwards to the caller's EventCallBack and then dismisses the popup. One
 * static field holds the latest popup, and its dismiss listener clears the field only if it still
 * points at that same instance.
 */
package com.pelrovo.im.sdk.eim.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.util.IMCommonUtils;

public class IMCopyPopWindow {

    /**
     * Each call overwrites this with a new popup, so it refers to the most recent one until that
     * popup is dismissed.
     */
    private static PopupWindow popupWindow;

    public static int BEGAIN = 0;
    public static int CENTER = 1;

    /**
     * 创建popwindow弹窗
     *
     * @param context      context
     * @param anchor       锚点
     * @param type         类型（BEGAIN显示复制和粘贴，其他只显示复制）
     * @param callBack     回调
     */
    public static void CopyPopWindow(Context context, View anchor, int type, EventCallBack callBack) {
        if (anchor == null) {
            return;
        }

        LinearLayout popupView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.im_pop_copy, null, false);

        // The width is 140dp when both buttons show and 60dp for copy only; the height is always
        // 60dp.
        popupWindow = new PopupWindow(type == BEGAIN ? IMCommonUtils.dip2px(context, 140.0F) : IMCommonUtils.dip2px(context, 60.0F), IMCommonUtils.dip2px(context, 60.0F));
        // Captured so that dismissing an older popup cannot clear the field once a newer popup has
        // replaced it.
        final PopupWindow window = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow == window) {
                    popupWindow = null;
                }
            }
        });

        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(popupView);

        TextView copy = (TextView) popupView.findViewById(R.id.pop_copy);
        View lineView = (View) popupView.findViewById(R.id.pop_line2);
        TextView plaste = (TextView) popupView.findViewById(R.id.pop_plaste);

        if (type == BEGAIN) {
            copy.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            plaste.setVisibility(View.VISIBLE);
        } else {
            copy.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            plaste.setVisibility(View.GONE);
        }

        /**
         * 复制时候的回调
         */
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.doCopyEvent();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        /**
         * 粘贴时候的回调
         */
        plaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.doPlasteEvent();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


        // Types other than BEGAIN and CENTER also get a zero offset and show only the copy button.
        int xOffset = 0;
        if (type == BEGAIN) {
            xOffset = 0;
        } else {
            if (type == CENTER) {
                // This centres the 60dp popup over the anchor: with a 200px-wide anchor at density
                // 2 (120px popup), the offset is (200 - 120) / 2 = 40.
                xOffset = (anchor.getRight() - anchor.getLeft() - IMCommonUtils.dip2px(context, 60.0F)) / 2;
            }
        }

        //设置偏移量
        xOffset = xOffset == 0 ? 0 : xOffset;

        // showAsDropDown places the popup below the anchor, so lifting it by the anchor's height
        // plus the popup's height puts it just above: an 80px anchor and a 120px popup give -200.
        int yOffset = -(anchor.getBottom() - anchor.getTop() + IMCommonUtils.dip2px(context, 60.0F));
        // showAsDropDown(anchor, xOff, yOff)
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);

    }


    /**
     * pop弹窗点击
     */
    public interface EventCallBack {


        void doCopyEvent();

        void doPlasteEvent();

    }
}
