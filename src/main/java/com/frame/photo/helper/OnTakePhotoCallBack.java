package com.frame.photo.helper;

import com.frame.photo.gallery.model.PhotoInfo;

import java.util.List;

/**
 * Result of TakePhoto: the photos, nothing picked, or a failure message.
 */
public interface OnTakePhotoCallBack {

    void takeSuccess(List<PhotoInfo> photos);

    void takeCancel();

    void takeFaile(String errorMsg);
}
