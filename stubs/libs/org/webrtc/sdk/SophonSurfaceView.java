/* Stand-in for the vendor RTC SDK (org.webrtc.sdk): the surface a video track renders into; here it shows nothing. */
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
