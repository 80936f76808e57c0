/*
 * Fragment that starts an Intent for a result and forwards the returned result code and data to
 * the listener it was given; the request code is not forwarded.
 */
package com.employee.ygf.nModle.projectUtils.router.result;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class HookFragment extends Fragment {
    private OnActivityResultListener listener;

    void startActivityForResult(int requestCode, Intent intent, OnActivityResultListener listener) {
        startActivityForResult(intent, requestCode);
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener != null)
            listener.onActivityResult(resultCode, data);
    }
}
