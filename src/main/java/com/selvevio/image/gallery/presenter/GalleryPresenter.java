/*
 * Loads gallery data through a GalleryLoader and forwards the folders and photos to the view;
 * choosing a folder passes that folder's photo list straight to the view.
 */
package com.selvevio.image.gallery.presenter;

import android.content.ContentResolver;

import com.selvevio.image.gallery.bean.FolderInfo;
import com.selvevio.image.gallery.bean.PhotoInfo;
import com.selvevio.image.gallery.contacts.GalleryContacts;
import com.selvevio.image.gallery.model.GalleryLoader;

import java.util.List;

public class GalleryPresenter implements GalleryContacts.Presenter{

    private GalleryContacts.View view;
    public GalleryPresenter(GalleryContacts.View view){
        this.view = view;
    }

    @Override
    public void getGalleryData(ContentResolver resolver) {
        // A new loader task is created on each call because an AsyncTask instance can run only
        // once. Results reach the view on the main thread, folders before photos.
        new GalleryLoader(new GalleryLoader.IGalleryLoader() {
            @Override
            public void setFolderDatas(List<FolderInfo> folderInfos) {
                view.setFolders(folderInfos);
            }

            @Override
            public void setPhotoDatas(List<PhotoInfo> photoInfos){
                view.setPhotos(photoInfos);
            }
        }).execute(resolver);
    }

    @Override
    public void getPhotosByFolder(FolderInfo folderInfo) {
        // A null view, folder or photo list leaves the view unchanged.
        if (view == null || folderInfo == null || folderInfo.getPhotoList() == null) {
            return;
        }
        view.setPhotos(folderInfo.getPhotoList());
    }

    @Override
    public void getGalleryData(ContentResolver resolver, GalleryContacts.PhotoPathFilter photoPathFilter) {

    }
}
