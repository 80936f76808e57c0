package com.frame.photo.gallery.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * A picked or taken photo: its file path, or the uri a crop wrote it to.
 */
public class PhotoInfo implements Serializable {

    private String photoPath;
    private transient Uri uri;

    public PhotoInfo() {
    }

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * The file path; for a photo known only by a file uri, the uri's path.
     */
    public String getPhotoPath() {
        if (photoPath == null && uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
