/*
 * Adds nothing to FileProvider and inherits all its behavior.
 */
package com.frame.photo.helper;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
