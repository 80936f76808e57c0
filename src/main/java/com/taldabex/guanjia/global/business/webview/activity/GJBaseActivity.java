/*
 * Provides an abstract activity base that dismisses any current alert, action sheet or loading
 * indicator before each show method here opens a new one. Every show method calls clearDialogs
 * first and then keeps the popup returned by DialogUtil in one of three fields. hideLoading and
 * onDestroy only clear. When a permission result arrives and its first permission was denied, an
 * explanatory message is shown.
 */
package com.taldabex.guanjia.global.business.webview.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.presenter.view.IBaseView;
import com.selvevio.sdk.permission.MaterialPermissions;

public abstract class GJBaseActivity extends BaseActivity implements IBaseView {

    /**
     * Each of the three fields is set to null only if its popup was still showing when cleared. A
     * popup the user already closed keeps its reference until the next show call replaces it.
     */
    protected Dialog dialog;
    protected ActionSheet actionSheet;

    protected KProgressHUD loadingHud;


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Popups are dismissed before the superclass teardown so that none stays attached to the
        // window of a destroyed activity.
        clearDialogs();
        super.onDestroy();
    }

    @Override
    public void showAlert(String msg) {
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, msg);

    }

    public void showAlert(String title, String msg, ColorDialog.OnPositiveListener onPositiveListener) {
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, title, msg, onPositiveListener);
    }


    public void showConfirm(String msg, ColorDialog.OnPositiveListener onPositiveListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, msg, onPositiveListener);
    }

    public void showConfirm(String title, String msg, String positiveBtnText, ColorDialog.OnPositiveListener onPositiveListener, String negativeBtnText, ColorDialog.OnNegativeListener onNegativeListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, title, msg, positiveBtnText, onPositiveListener, negativeBtnText, onNegativeListener);

    }

    @Override
    public void showLoading() {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext);
    }

    @Override
    public void showLoading(String msg) {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext, msg);
    }

    @Override
    public void hideLoading() {
        // Clears every popup kind, so an open alert or action sheet also closes, not only the
        // loading indicator.
        clearDialogs();
    }

    public void showProgress() {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext);
    }

    public void showProgress(String msg) {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext, msg);
    }

    public void showActionSheet(String[] params, ActionSheet.ItemClikListener listener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, params, listener);
    }

    public void showActionSheet(String[] params, ActionSheet.ItemClikListener listener, String cancelBtnText, ActionSheet.CancelClickListener cancelClickListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, params, listener, cancelBtnText, cancelClickListener);
    }


    public void clearDialogs() {
        // The isShowing check avoids dismissing a dialog that is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (actionSheet != null && actionSheet.isShown()) {
            actionSheet.dismiss();
            actionSheet = null;
        }

        if (loadingHud != null && loadingHud.isShowing()) {
            loadingHud.dismiss();
            loadingHud = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays are checked because an interrupted request can deliver empty arrays, and
        // indexing element 0 would then throw.
        if (grantResults.length != 0
                && permissions.length != 0) {

            // Only the first permission is examined. For example, if camera and storage are
            // requested and only storage is denied, no message appears.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MaterialPermissions.permissionsMessage(this, permissions[0]);
            }
        }
    }

}
