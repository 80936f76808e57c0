/*
 * Takes the picker activity's result for the default request code and passes the chosen media to
 * the registered callback. The callback gets an empty list, never null, when the pick was
 * cancelled or came back without data.
 */
package com.dmcbig.picker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dmcbig.picker.entity.Media;

import java.util.ArrayList;

/**
 * Headless: receives the picker's result and hands the chosen media to the callback.
 */
public class EngineFragment extends Fragment {

    private EngineCallBack callBack;

    public void setCallBack(EngineCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are dropped, and so are results that arrive before
        // setCallBack.
        if (requestCode != MediaSelector.DEFUALTREQUESTCODE || callBack == null) {
            return;
        }
        ArrayList<Media> result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            result = (ArrayList<Media>) data.getSerializableExtra(PickerActivity.EXTRA_RESULT);
        }
        callBack.callback(result == null ? new ArrayList<Media>() : result);
    }
}
