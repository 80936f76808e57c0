package com.employee.ygf;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric has no native library folder, so Fresco's SoLoader runs in its test mode.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
