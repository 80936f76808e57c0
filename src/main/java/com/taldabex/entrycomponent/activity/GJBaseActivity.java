/*
 * Base activity that keeps at most one of its three tracked popups: a dialog, an action sheet or a
 * loading HUD. Every show method first calls clearDialogs, which dismisses whichever of them is
 * showing, and onDestroy does the same. It also shows toasts and reports a denied permission after
 * a permission request.
 */
package com.taldabex.entrycomponent.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.presenter.view.IBaseView;
import com.selvevio.sdk.permission.MaterialPermissions;

public abstract class GJBaseActivity extends BaseActivity implements IBaseView {
    /**
     * Each field holds the latest popup of its kind and is set to null only when clearDialogs
     * dismisses it while it is showing.
     */
    protected ActionSheet actionSheet;
    protected Dialog dialog;
    protected KProgressHUD loadingHud;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // mContext is assigned before the parent's onCreate, so anything that runs during it can
        // already use this activity as its context.
        mContext = this;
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
        // Dismissing before super.onDestroy avoids leaving popup windows attached to a destroyed
        // activity.
        clearDialogs();
        super.onDestroy();
    }

    @Override
    public void showAlert(String message) {
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, message);
    }

    public void showAlert(String title, String message, ColorDialog.OnPositiveListener listener) {
        clearDialogs();
        dialog = DialogUtil.showAlert(mContext, title, message, listener);
    }

    public void showConfirm(String message, ColorDialog.OnPositiveListener listener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, message, listener);

    }

    public void showConfirm(String title, String message, String positiveStr, ColorDialog.OnPositiveListener positiveListener,
                            String negativeStr, ColorDialog.OnNegativeListener negativeListener) {
        clearDialogs();
        dialog = DialogUtil.showConfirm(mContext, title, message, positiveStr, positiveListener, negativeStr, negativeListener);

    }

    @Override
    public void showLoading() {
        clearDialogs();
        // The new HUD replaces any alert or action sheet, because clearDialogs ran first.
        loadingHud = DialogUtil.showLoading(mContext);
    }

    @Override
    public void showLoading(String message) {
        clearDialogs();
        loadingHud = DialogUtil.showLoading(mContext, message);
    }

    @Override
    public void hideLoading() {
        // This dismisses every tracked popup, including any alert or action sheet, not just the
        // loading HUD.
        clearDialogs();
    }

    public void showProgress() {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext);
    }

    public void showProgress(String message) {
        clearDialogs();
        loadingHud = DialogUtil.showProgress(mContext, message);
    }

    public void showActionSheet(String[] itemNames, ActionSheet.ItemClikListener itemClick) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, itemNames, itemClick);
    }

    public void showActionSheet(String[] itemNames, ActionSheet.ItemClikListener itemClick, String cancelItemName, ActionSheet.CancelClickListener cancelClickListener) {
        clearDialogs();
        actionSheet = DialogUtil.showActionSheet(mContext, itemNames, itemClick, cancelItemName, cancelClickListener);
    }

    public void clearDialogs() {
        // A popup that is no longer showing keeps its reference here; only showing ones are
        // dismissed and cleared.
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
    public void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // BaseActivity hands a grant to the waiting IMaterialPermissionsResult (dial, scan).
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request delivers empty arrays, and this guard skips them.
        if (grantResults.length != 0 && permissions.length != 0)
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    MaterialPermissions.permissionsMessage(GJBaseActivity.this,permissions[0]);
        }

    }
}
