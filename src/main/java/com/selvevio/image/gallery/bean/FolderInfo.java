/*
 * Serializable holder for one album folder's id, name, cover photo and photos; the photo list
 * starts empty and can be swapped whole.
 */
package com.selvevio.image.gallery.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹：id、名称、封面与其中的照片
 */
public class FolderInfo implements Serializable {
    private String folderId;
    private String folderName;
    private PhotoInfo coverPhoto;
    /**
     * getPhotoList returns this same list, so a caller who adds to it changes the folder directly.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();

    public FolderInfo(String folderId, String folderName, PhotoInfo coverPhoto) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.coverPhoto = coverPhoto;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    /**
     * Stores the given reference without copying it; GalleryActivity's folder label calls size()
     * on whatever is stored here.
     */
    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
