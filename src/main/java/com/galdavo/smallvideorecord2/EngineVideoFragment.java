/*
 * Turns an activity result into a callback: a RESULT_OK result for EngineRequestCode passes its
 * EngineResultData string extra to the registered callback. Other results, or a missing callback,
 * are ignored.
 */
package com.galdavo.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class EngineVideoFragment extends Fragment {

    public static final int EngineRequestCode = 1207;

    public static final String EngineResultData = "EngineResultData";

    private EngineVideoCallBack callBack;

    /**
     * Must be set before the result arrives, because the result is dropped while this is null.
     */
    public void setCallBack(EngineVideoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EngineRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // getStringExtra yields null when the extra is absent, so the callback can receive
                // null.
                if (callBack != null) callBack.callback(data.getStringExtra(EngineResultData));
            }
        }
    }
}
