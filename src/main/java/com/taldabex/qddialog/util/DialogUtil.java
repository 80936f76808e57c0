/*
 * Static helpers that build, configure and show this package's dialogs: ColorDialog for alerts,
 * confirms and a text prompt, ActionSheet for option lists, and KProgressHUD for loading boxes.
 * Short overloads fill in default labels, null listeners or a 0.5 dim and pass on to a longer
 * form, which builds the dialog, sets it up, shows it and returns it. showDialogWithView instead
 * returns a plain Dialog that has not been shown.
 */
package com.taldabex.qddialog.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

/**
 * 对话框工具：提示、确认、输入、选项列表、加载中
 */
public class DialogUtil {

    /**
     * Alert with no title, the default positive label and no listener, so its button only
     * dismisses.
     */
    public static ColorDialog showAlert(Context context, String message) {
        return showAlert(context, null, message, null);
    }

    public static ColorDialog showAlert(Context context, String message, ColorDialog.OnPositiveListener listener) {
        return showAlert(context, null, message, listener);
    }

    /**
     * No title; a null or empty positiveText keeps the button's default label.
     */
    public static ColorDialog showAlert(Context context, String message, ColorDialog.OnPositiveListener listener, String positiveText) {
        ColorDialog dialog = new ColorDialog(context);
        dialog.setContentText(message);
        dialog.setPositiveListener(positiveText, listener);
        dialog.show();
        return dialog;
    }

    /**
     * With a null or empty title the title row stays hidden.
     */
    public static ColorDialog showAlert(Context context, String title, String message, ColorDialog.OnPositiveListener listener) {
        ColorDialog dialog = new ColorDialog(context);
        dialog.setTitle(title);
        dialog.setContentText(message);
        dialog.setPositiveListener("确定", listener);
        dialog.show();
        return dialog;
    }

    public static ColorDialog showConfirm(Context context, String message, ColorDialog.OnPositiveListener positiveListener) {
        // The default cancel text passed on makes the full form show a second button that only
        // dismisses.
        return showConfirm(context, null, message, "确定", positiveListener, "取消", null);
    }

    public static ColorDialog showConfirm(Context context, String message, ColorDialog.OnPositiveListener positiveListener,
                                          ColorDialog.OnNegativeListener negativeListener) {
        return showConfirm(context, null, message, "确定", positiveListener, "取消", negativeListener);
    }

    public static ColorDialog showConfirm(Context context, String title, String message, String positiveText,
                                          ColorDialog.OnPositiveListener positiveListener) {
        return showConfirm(context, title, message, positiveText, positiveListener, "取消", null);
    }

    public static ColorDialog showConfirm(Context context, String message, String positiveText, ColorDialog.OnPositiveListener positiveListener,
                                          String negativeText, ColorDialog.OnNegativeListener negativeListener) {
        return showConfirm(context, null, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /**
     * 取消文字与取消监听都为空时只显示一个按钮
     */
    public static ColorDialog showConfirm(Context context, String title, String message, String positiveText, ColorDialog.OnPositiveListener positiveListener,
                                          String negativeText, ColorDialog.OnNegativeListener negativeListener) {
        ColorDialog dialog = new ColorDialog(context);
        dialog.setTitle(title);
        dialog.setContentText(message);
        dialog.setPositiveListener(positiveText, positiveListener);
        // Either a text or a listener is enough to show the negative button; with both null, only
        // the positive button appears. An empty but non-null text still shows the button with its
        // default label.
        if (negativeText != null || negativeListener != null) {
            dialog.setNegativeListener(negativeText, negativeListener);
        }
        dialog.show();
        return dialog;
    }

    /**
     * @param titleColor 标题栏背景色，如 "#ffffff"
     */
    public static ColorDialog showConfirm(Context context, String titleColor, String title, String message, String positiveText,
                                          ColorDialog.OnPositiveListener positiveListener, String negativeText,
                                          ColorDialog.OnNegativeListener negativeListener) {
        // Builds and shows the dialog first and then tints the title. An empty or null colour
        // string leaves the title background as it is, and a string that Color.parseColor cannot
        // read throws after the dialog is already showing.
        ColorDialog dialog = showConfirm(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
        if (!TextUtils.isEmpty(titleColor)) {
            dialog.setTitleBackgroundColor(Color.parseColor(titleColor));
        }
        return dialog;
    }

    /**
     * 标题背景色与两个按钮的文字、颜色（颜色资源 id）都可指定
     */
    public static ColorDialog showAllConfirm(Context context, int titleColor, String title, String message,
                                             String positiveText, int positiveColorRes, ColorDialog.OnPositiveListener positiveListener,
                                             String negativeText, int negativeColorRes, ColorDialog.OnNegativeListener negativeListener) {
        ColorDialog dialog = new ColorDialog(context);
        dialog.setTitle(title);
        // Here titleColor is a colour int applied directly, unlike the button colours below, which
        // are resource ids.
        dialog.setTitleBackgroundColor(titleColor);
        dialog.setContentText(message);
        dialog.setPositiveListener(positiveText, positiveListener);
        // Both colour arguments are resource ids resolved through the context; an id that names no
        // colour resource throws.
        dialog.setPositiveTextColor(ContextCompat.getColor(context, positiveColorRes));
        // The negative button is always shown here, even with null text and a null listener.
        dialog.setNegativeListener(negativeText, negativeListener);
        dialog.setNegativeTextColor(ContextCompat.getColor(context, negativeColorRes));
        dialog.show();
        return dialog;
    }

    /**
     * 无标题，内容与确定、取消两个按钮（取消只关闭对话框）
     */
    public static ColorDialog showCustomConfirm(Context context, String message, String positiveText,
                                                ColorDialog.OnPositiveListener positiveListener) {
        return showConfirm(context, null, message, positiveText, positiveListener, "取消", null);
    }

    /**
     * 带输入框的对话框，确定时把输入内容交给监听
     */
    public static ColorDialog showPrompt(Context context, final OnPromptPositiveListener listener) {
        final ColorDialog dialog = new ColorDialog(context);
        // The single-line EditText replaces the dialog's text content, so the prompt shows no
        // message.
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("请输入");
        dialog.setContentView2(editText);
        dialog.setPositiveListener("确定", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                // Closes the prompt before handing over the text, trimmed of leading and trailing
                // whitespace, so a blank entry arrives as an empty string.
                colorDialog.dismiss();
                if (listener != null) {
                    listener.onClick(colorDialog, editText.getText().toString().trim());
                }
            }
        });
        // With a null listener, the cancel button only closes the prompt.
        dialog.setNegativeListener("取消", null);
        dialog.show();
        return dialog;
    }

    /**
     * 以自定义视图为内容的对话框（未显示，由调用方 show）
     */
    public static Dialog showDialogWithView(Context context, View view) {
        // Returned without being shown, so the caller decides when to call show.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    public static ActionSheet showActionSheet(Context context, String[] items, ActionSheet.ItemClikListener itemClikListener) {
        // No title, the default cancel label, and both the back key and outside touches allowed to
        // close the sheet.
        return showActionSheet(context, null, items, itemClikListener, "取消", null, null, true);
    }

    public static ActionSheet showActionSheet(Context context, String[] items, ActionSheet.ItemClikListener itemClikListener,
                                              String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        return showActionSheet(context, null, items, itemClikListener, cancelText, cancelClickListener, null, true);
    }

    public static ActionSheet showActionSheet(Context context, String[] items, boolean cancelableOnTouchOutside,
                                              ActionSheet.ItemClikListener itemClikListener, String cancelText,
                                              ActionSheet.CancelClickListener cancelClickListener) {
        // Passes on with no dismiss listener and back closing allowed; outside touches follow the
        // flag given.
        return showActionSheet(context, items, cancelableOnTouchOutside, itemClikListener, cancelText, cancelClickListener, null, true);
    }

    public static ActionSheet showActionSheet(Context context, String[] items, boolean cancelableOnTouchOutside,
                                              ActionSheet.ItemClikListener itemClikListener, String cancelText,
                                              ActionSheet.CancelClickListener cancelClickListener,
                                              ActionSheet.DismissListener dismissListener, boolean cancelable) {
        // Built with no title; the back key follows cancelable and outside touches follow
        // cancelableOnTouchOutside.
        ActionSheet actionSheet = new ActionSheet(context, null, items, cancelText)
                .setItemClikListener(itemClikListener)
                .setCancelClickListener(cancelClickListener)
                .setDismissListener(dismissListener)
                .setCancelable(cancelable)
                .setCancelableOnTouchOutside(cancelableOnTouchOutside);
        return actionSheet.show();
    }

    public static ActionSheet showActionSheet(Context context, String title, String[] items,
                                              ActionSheet.ItemClikListener itemClikListener, String cancelText,
                                              ActionSheet.CancelClickListener cancelClickListener,
                                              ActionSheet.DismissListener dismissListener, boolean cancelable) {
        // Here the one cancelable flag drives both the back key and outside touches.
        ActionSheet actionSheet = new ActionSheet(context, title, items, cancelText)
                .setItemClikListener(itemClikListener)
                .setCancelClickListener(cancelClickListener)
                .setDismissListener(dismissListener)
                .setCancelable(cancelable)
                .setCancelableOnTouchOutside(cancelable);
        return actionSheet.show();
    }

    public static KProgressHUD showLoading(Context context) {
        // Default label, no details line and half dimming.
        return showLoading(context, "加载中...", null, 0.5f);
    }

    public static KProgressHUD showLoading(Context context, String label) {
        return showLoading(context, label, null, 0.5f);
    }

    public static KProgressHUD showLoading(Context context, String label, String detailsLabel, float dimAmount) {
        // setCancellable(false) means neither back nor an outside touch can close the box, so the
        // caller must keep the returned instance and dismiss it.
        return KProgressHUD.create(context)
                .setLabel(label)
                .setDetailsLabel(detailsLabel)
                .setDimAmount(dimAmount)
                .setCancellable(false)
                .show();
    }

    public static KProgressHUD showProgress(Context context) {
        // Like showLoading, but with its own default label and with the back key able to close the
        // box.
        return showProgress(context, "请稍候...");
    }

    public static KProgressHUD showProgress(Context context, String label) {
        // No details line is set, so it stays hidden; the back key closes the box but outside
        // touches do not.
        return KProgressHUD.create(context)
                .setLabel(label)
                .setDimAmount(0.5f)
                .setCancellable(true)
                .show();
    }

    /**
     * Receives the dialog and the trimmed input after the prompt's confirm button is tapped.
     */
    public interface OnPromptPositiveListener {
        void onClick(ColorDialog dialog, String inputData);
    }
}
