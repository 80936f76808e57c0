/*
 * Contract for a loading dialog whose setters return the dialog for chaining; showDialog receives
 * a support FragmentManager.
 */
package com.pelrovo.im.sdk.eim.view;

import android.support.v4.app.FragmentManager;

public interface IMILoadingDialog {

    boolean getBindActivity();

    IMILoadingDialog setCancel(boolean paramBoolean);

    IMILoadingDialog showDialog(FragmentManager paramFragmentManager);

    IMILoadingDialog setText(String s);
}
