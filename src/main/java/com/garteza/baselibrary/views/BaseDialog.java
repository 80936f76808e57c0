/*
 * Builds and shows a dialog from a layout resource in one call. Builder collects the context, the
 * layout id, the gravity and a bind callback. build() inflates the layout as the content and
 * styles the window. It then hands the inflated view and the dialog to the callback, shows the
 * dialog and returns it.
 */
package com.garteza.baselibrary.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹窗: new BaseDialog.Builder().setActivity(ctx).setResID(layout).setGravity(..)
 * .setOnBindView(..).build() inflates the layout, lets the caller bind its views and shows it.
 */
public class BaseDialog extends Dialog {

    public interface onBindView {
        void showBindView(View view, BaseDialog dialog);
    }

    private BaseDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private int resId;
        private int gravity = Gravity.CENTER;
        private onBindView bindView;

        public Builder setActivity(Context context) {
            this.context = context;
            return this;
        }

        public Builder setResID(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnBindView(onBindView bindView) {
            this.bindView = bindView;
            return this;
        }

        public BaseDialog build() {
            BaseDialog dialog = new BaseDialog(context);
            // This must come before setContentView, since window features cannot be requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent, so the root's layout_width and layout_height are not
            // applied; the window width set below decides instead.
            View view = LayoutInflater.from(context).inflate(resId, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = gravity;
                // Bottom gravity gives a full-width sheet; every other gravity wraps the content.
                lp.width = gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            if (bindView != null) {
                // Runs before show(), so views and listeners are bound before the dialog appears,
                // and the callback can keep the dialog to dismiss it later.
                bindView.showBindView(view, dialog);
            }
            dialog.show();
            return dialog;
        }
    }
}
