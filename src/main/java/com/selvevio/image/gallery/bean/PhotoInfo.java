/*
 * Serializable record of one photo, with an int id and a String path, name, date and size fixed at
 * construction and only read afterwards.
 */
package com.selvevio.image.gallery.bean;

import java.io.Serializable;

/**
 * 相册中的一张照片
 */
public class PhotoInfo implements Serializable {
    private int photoId;
    /**
     * GalleryActivity loads the image from this path and tracks selection by it, so two records
     * with equal paths count as one photo.
     */
    private String photoPath;
    private String photoName;
    private String photoDate;
    private String photoSize;

    public PhotoInfo(int photoId, String photoPath, String photoName, String photoDate, String photoSize) {
        this.photoId = photoId;
        this.photoPath = photoPath;
        this.photoName = photoName;
        this.photoDate = photoDate;
        this.photoSize = photoSize;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public String getPhotoSize() {
        return photoSize;
    }
}
