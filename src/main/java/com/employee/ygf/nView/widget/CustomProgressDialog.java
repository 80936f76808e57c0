/*
 * Builds progress dialogs through static factories that share one style and the dialogview layout.
 * Each factory creates a new instance, stores it in the static field and returns it. The variants
 * differ only in whether a tap outside closes the dialog and in where the window sits on screen.
 */
package com.employee.ygf.nView.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.employee.ygf.R;

public class CustomProgressDialog extends Dialog {

    private Context context = null;
    /**
     * Holds the dialog built by the most recent factory call; every factory overwrites it, so only
     * the latest dialog is referenced here.
     */
    private static CustomProgressDialog customProgressDialog = null;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Centered dialog that ignores taps outside its window. The content view is set first, then
     * gravity is written straight into the window's attribute object.
     */
    public static CustomProgressDialog createDialog(Context context) {
        customProgressDialog = new CustomProgressDialog(context,
                com.employee.ygf.R.style.CustomProgressDialog);
        customProgressDialog.setContentView(com.employee.ygf.R.layout.dialogview);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        customProgressDialog.setCanceledOnTouchOutside(false);
        return customProgressDialog;

    }

    /**
     * Same as createDialog, except a tap outside the window closes the dialog.
     */
    public static CustomProgressDialog createDialog1(Context context) {
        customProgressDialog = new CustomProgressDialog(context,
                com.employee.ygf.R.style.CustomProgressDialog);
        customProgressDialog.setContentView(com.employee.ygf.R.layout.dialogview);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        customProgressDialog.setCanceledOnTouchOutside(true);
        return customProgressDialog;

    }
    /**
     * Gives the same result as createDialog; only the order of the outside-touch and gravity steps
     * differs.
     */
    public static CustomProgressDialog createDialogfa(Context context) {
        customProgressDialog = new CustomProgressDialog(context,
                com.employee.ygf.R.style.CustomProgressDialog);
        customProgressDialog.setContentView(com.employee.ygf.R.layout.dialogview);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;

    }




    /**
     * Pins the dialog to the top of the screen through the window's setGravity. It leaves
     * outside-touch cancellation at the Dialog default and sets gravity before installing the
     * layout.
     */
    public static CustomProgressDialog createDialog2(Context context) {
        customProgressDialog = new CustomProgressDialog(
                context, com.employee.ygf.R.style.CustomProgressDialog);
        customProgressDialog.getWindow().setGravity(Gravity.TOP);
        customProgressDialog.setContentView(com.employee.ygf.R.layout.dialogview);
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null) {
            return;
        }
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    public CustomProgressDialog setMessage(String strMessage) {
        return customProgressDialog;
    }
}
