/*
 * Receives the list of media the picker returns once a selection completes.
 */
package com.dmcbig.picker;

import com.dmcbig.picker.entity.Media;

import java.util.ArrayList;

public interface EngineCallBack {
    void callback(ArrayList<Media> data);
}
