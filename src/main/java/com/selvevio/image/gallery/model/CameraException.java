/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package com.selvevio.image.gallery.model;

/**
 * 相机不可用、存储不可用等拍照前的错误
 */
public class CameraException extends Exception {

    public CameraException(String message) {
        super(message);
    }
}
