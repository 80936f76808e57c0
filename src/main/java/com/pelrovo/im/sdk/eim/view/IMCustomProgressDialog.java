/*
 * A centred progress dialog that implements IMILoadingDialog with a fixed layout and cannot be
 * closed by touching outside it unless setCancel allows it. Each time window focus changes, it
 * starts the spinner animation and sets a light background dim. The text and title setters do
 * nothing and return this.
 */
package com.pelrovo.im.sdk.eim.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelrovo.im.sdk.R;

public class IMCustomProgressDialog extends Dialog implements IMILoadingDialog {

    private Context context = null;


    public IMCustomProgressDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        init(context);
    }


    public IMCustomProgressDialog(Context context) {
        this(context, R.style.im_CustomProgressDialog);

        this.context = context;
        init(context);
    }

    private IMCustomProgressDialog init(Context context) {
        setContentView(R.layout.im_dialogview);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Runs whenever focus is gained or lost, so the animation restarts and the dim is set again
     * each time; findViewById relies on the layout that init has set.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = (ImageView) findViewById(R.id.img);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.im_animation);
        imageView.startAnimation(operatingAnim);
        Window localWindow = getWindow();
        if (localWindow != null) {
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            localLayoutParams.dimAmount = 0.1F;
            localWindow.setAttributes(localLayoutParams);
        }
    }

    @Override
    public IMILoadingDialog setCancel(boolean cancelable) {
        // Turns back-key and outside-touch cancelling on or off together.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }


    @Override
    public IMILoadingDialog showDialog(FragmentManager fragmentManager) {
        // The FragmentManager is ignored; the dialog is shown directly as a plain Dialog.
        show();
        return this;
    }


    @Override
    public boolean getBindActivity() {
        return false;
    }


    /**
     * setMessage, setTitile and setText have no effect; they only return the dialog so that calls
     * can be chained.
     */
    public IMCustomProgressDialog setMessage(String strMessage) {
        return this;
    }

    public IMCustomProgressDialog setTitile(String title) {
        return this;
    }

    @Override
    public IMILoadingDialog setText(String text) {
        return this;
    }
}
