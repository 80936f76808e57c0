package com.selvevio.plugin.common.library.utils;

/**
 * Listener for the recording level while a voice note is recorded; callers pass null.
 */
public interface onVolumeCallBackListener {
}
