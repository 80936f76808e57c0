/*
 * Queries the device image store on a background thread, newest modification first, and groups
 * each row into a folder keyed by bucket id while also collecting every photo in one flat list. On
 * the main thread the folders are turned into a list headed by an extra "all" folder that shares
 * the flat list, and both lists go to the IGalleryLoader callback. bucketMap and photoInfos are
 * fields filled in doInBackground and read in onPostExecute, so each instance serves a single
 * execute, which is also all AsyncTask allows.
 */
package com.selvevio.image.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.selvevio.image.gallery.bean.FolderInfo;
import com.selvevio.image.gallery.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GalleryLoader  extends AsyncTask<ContentResolver, Integer, HashMap<String, FolderInfo>> {
    /**
     * Each row is read only for _ID, DATA, SIZE, DISPLAY_NAME, DATE_MODIFIED and the two bucket
     * columns.
     */
    private String[] projectionPhotos = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED };

    private HashMap<String, FolderInfo> bucketMap = new HashMap<>();
    private List<PhotoInfo> photoInfos = new ArrayList<>();
    /**
     * Called on the main thread from onPostExecute, with folders delivered before photos.
     */
    public interface IGalleryLoader{
        void setFolderDatas(List<FolderInfo> folderInfos);
        void setPhotoDatas(List<PhotoInfo> photoInfos);
    }

    private IGalleryLoader iGalleryLoader;

    public GalleryLoader(IGalleryLoader iLoader) {
        iGalleryLoader = iLoader;
    }

    @Override
    protected HashMap<String, FolderInfo> doInBackground(ContentResolver... objects) {
        // Only the first resolver passed to execute is used, and a null resolver or a null cursor
        // yields an empty map.
        ContentResolver resolver = objects[0];
        if (resolver != null) {
            Cursor photoCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projectionPhotos, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (photoCursor != null) {
                if (photoCursor.moveToFirst()) {
                    do {
                        int photoID = photoCursor.getInt(photoCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        String photo_path = photoCursor.getString(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        // SIZE and DATE_MODIFIED are read as strings and passed on unparsed.
                        String photo_size = photoCursor.getString(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        String photo_name = photoCursor.getString(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        String photo_date = photoCursor.getString(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                        String bucketName = photoCursor.getString(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        String bucketId = photoCursor.getString(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                        PhotoInfo photoInfo = new PhotoInfo(photoID, photo_path, photo_name, photo_date, photo_size);
                        FolderInfo folderInfo = bucketMap.get(bucketId);
                        // The first row seen for a bucket creates its folder with that photo as
                        // cover. Because rows come newest first, the cover is the bucket's most
                        // recently modified photo, and later rows are only appended.
                        if (folderInfo == null) {
                            folderInfo = new FolderInfo(bucketId, bucketName, photoInfo);
                            folderInfo.getPhotoList().add(photoInfo);
                            bucketMap.put(bucketId, folderInfo);
                        }else{
                            folderInfo.getPhotoList().add(photoInfo);
                        }
                        // Every row goes into the flat list whatever its bucket, so that list
                        // keeps the overall date order.
                        photoInfos.add(photoInfo);
                    } while (photoCursor.moveToNext());
                }
                // The cursor is closed even when moveToFirst fails because there are no images.
                photoCursor.close();
            }
        }
        return bucketMap;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(HashMap<String, FolderInfo> folderInfoHashMap) {
        super.onPostExecute(folderInfoHashMap);
        // With no callback the results are dropped.
        if (iGalleryLoader == null) {return;}
        // HashMap iteration order is unspecified, so the folders after the "all" entry are not in
        // date order.
        Iterator<Map.Entry<String, FolderInfo>> iterator = folderInfoHashMap.entrySet().iterator();
        List<FolderInfo> folderInfos = new ArrayList<>();
        int i = 0;
        while (iterator.hasNext()){
            Map.Entry<String, FolderInfo> next = iterator.next();
            // Only on the first entry, an "all" folder is placed at index 0, using that entry's
            // cover photo and the flat list. For example, buckets A and B give [all, A, B] or
            // [all, B, A]. An empty map adds no "all" folder and delivers an empty list.
            if (i == 0) {
                // 添加一个全部图片的文件夹
                FolderInfo pseudoFolderInfo = new FolderInfo("folerall", "全部", next.getValue().getCoverPhoto());
                // The same list object backs the "all" folder and is passed to setPhotoDatas.
                pseudoFolderInfo.setPhotoList(photoInfos);
                folderInfos.add(pseudoFolderInfo);
            }
            folderInfos.add(next.getValue());
            i++;
        }
        iGalleryLoader.setFolderDatas(folderInfos);
        iGalleryLoader.setPhotoDatas(photoInfos);
    }
}
