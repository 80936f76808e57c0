/*
 * Contract between the gallery screen and its data source: the presenter loads folders and photos,
 * and the View receives each result as a whole list.
 */
package com.selvevio.image.gallery.contacts;

import android.content.ContentResolver;

import com.selvevio.image.gallery.bean.FolderInfo;
import com.selvevio.image.gallery.bean.PhotoInfo;

import java.util.List;

/**
 * 相册页面与数据的约定
 */
public interface GalleryContacts {

    /**
     * GalleryActivity implements this, and each call replaces the list it currently shows.
     */
    interface View {
        void setFolders(List<FolderInfo> folderInfos);

        void setPhotos(List<PhotoInfo> photoInfos);
    }

    interface Presenter {
        void getGalleryData(ContentResolver resolver);

        void getPhotosByFolder(FolderInfo folderInfo);

        /**
         * Same load as the one-argument form, but with a PhotoPathFilter that is asked about each
         * path.
         */
        void getGalleryData(ContentResolver resolver, PhotoPathFilter photoPathFilter);
    }

    /**
     * 按路径过滤照片
     */
    interface PhotoPathFilter {
        boolean isFilterPath(String path);
    }
}
