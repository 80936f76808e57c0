/*
 * Full-screen alert with a message and left and right text buttons, built in the constructor from
 * a fixed layout. Callers set the three texts through the setters. The class registers no click
 * listeners, so callers attach their own to the TextViews returned by getLeft and getRight. show
 * resizes the window to fill the screen in both directions after the window has been shown.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;

public class NormalAlertDialog extends Dialog {
    private TextView mTextInfo;
    private TextView mTextLeft;
    private TextView mTextRight;

    private Context mContext;

    public NormalAlertDialog(Context context) {
        super(context, R.style.CustomNormalDialog);
        this.mContext = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_normal_alert, null);
        mTextInfo = (TextView) contentView.findViewById(R.id.tv_dialog_normal_alert_tvInfo);
        mTextLeft = (TextView) contentView.findViewById(R.id.tv_dialog_normal_alert_tvLeft);
        mTextRight = (TextView) contentView.findViewById(R.id.tv_dialog_normal_alert_tvRight);
        super.setContentView(contentView);
    }

    /**
     * Each setter does nothing if findViewById found no such view in the layout.
     */
    public void setInfo(String msg) {
        if (mTextInfo != null) {
            mTextInfo.setText(msg);
        }
    }

    public void setLeft(String msg) {
        if (mTextLeft != null) {
            mTextLeft.setText(msg);
        }
    }

    public void setRight(String msg) {
        if (mTextRight != null) {
            mTextRight.setText(msg);
        }
    }

    /**
     * Returns the button itself so the caller can set its listener; the result is null only when
     * the layout lacks that view.
     */
    public TextView getLeft() {
        if (mTextLeft != null) {
            return mTextLeft;
        }
        return null;
    }

    public TextView getRight() {
        if (mTextRight != null) {
            return mTextRight;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // While the alert is showing the back key does nothing, so closing it depends on what the
        // caller wires to the buttons or on calling dismiss.
        if (isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void show() {
        // Attributes are changed after super.show(), once the window exists; clearing the decor
        // padding lets the content cover the whole screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
