/*
 * Uploads images and voice recordings through the SDK UploadManager and reports results through
 * LFUploadImgCallBack or LFUploadAudioCallBack. Image uploads run in two stages: the public
 * size-specific methods compress each picture on an IO thread, then the collected compressed paths
 * are sent in one batch from the main thread. For some module values, each picture's local width
 * and height are recorded before sending. When the counts match, they are appended to the returned
 * URLs as w and h query parameters and the local files are deleted. Audio uploads first ask
 * UploadFileUtils for a URL for the path and send the file only when that lookup yields no URL.
 */
package com.selvevio.plugin.common.library.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.selvevio.plugin.common.library.application.UpLoadConstant;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.utils.BitMapUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.ImageWithHeightUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.updownload.UploadManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 上传管理类~！
 */

public class LFUploadManager {

    private static final String TAG = "LFUploadManager";

    private static LFUploadManager uploadManager;
    //图片
    private static final String MSG_ERROR = "上传失败请重试";
    private static final String MSG_EMPTY = "上传图片为空";
    //语音
    private static final String AUDIO_ERROR = "语音上传失败,请重试!";
    private static final String AUDIO_EMPTY = "上传语音为空";
    private static final String AUDIO_NO_EXIST = "上传的语音不存在";
    /**
     * Lazily creates the shared instance on the first call that finds it null; later calls return
     * the same object.
     */
    public static LFUploadManager getInstance() {
        if (uploadManager == null) {
            synchronized (LFUploadManager.class) {
                uploadManager = new LFUploadManager();
            }
        }
        return uploadManager;
    }

    public void upload1MImg(List<String> path, LFUploadImgCallBack callBack) {
        // The limit passed on is 1024000 - 102400 = 921600, slightly below the 1024000 figure.
        uploadImg(path, 1024000 - 102400, callBack);
    }

    public void upload300KImg(List<String> path, LFUploadImgCallBack callBack) {
        // Here the limit is 300 * 1024 = 307200.
        uploadImg(path, 300 * 1024, callBack);
    }

    //压缩并上传图片
    private void uploadImg(final List<String> filePathList, final int imgMaxSize, final LFUploadImgCallBack callback) {
        //开始上传组装本地图片显示
        callback.onStartCallBack();
        //检查是否需要上传文件
        final ArrayList<String> checkPathList = UploadFileUtils.checkImagePath(filePathList);
        // onStartCallBack has already fired, so an empty filtered list ends as start followed by a
        // failure carrying MSG_EMPTY, with no upload attempted.
        if (CollectionUtils.isEmpty(checkPathList)) {
            callback.onFailureCallBack(MSG_EMPTY);
            return;
        }
        // Filled only in onNext and read in onCompleted, both of which run on the main thread
        // after observeOn, so this chain never touches the list from two threads at once.
        final List<String> fileList = new ArrayList<>();
        Observable.from(checkPathList)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String originalPath) {
                        // Entries that are already URLs skip compression and pass through
                        // unchanged; local paths are replaced by whatever compress returns for the
                        // given limit.
                        if (StringUtils.isUrl(originalPath)) {
                            return originalPath;
                        }
                        return BitMapUtils.compress(originalPath, imgMaxSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Runs only when every element was emitted without error; empty compressed
                        // results were dropped in onNext, so if all of them came back empty the
                        // batch fails instead of uploading nothing.
                        if (!CollectionUtils.isEmpty(fileList)) {
                            uploadImg(fileList, callback);
                        } else {
                            callback.onFailureCallBack("上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception from compress ends the stream here, so onCompleted never
                        // runs and nothing is uploaded.
                        callback.onFailureCallBack("上传失败");
                    }

                    @Override
                    public void onNext(String compressPath) {
                        Log.d(TAG, "Compressed Bitmap " + compressPath);
                        if (!TextUtils.isEmpty(compressPath))
                            fileList.add(compressPath);
                    }
                });

    }

    private boolean checkMonduleWithPhotoAttribute() {
        boolean modulePhotoAttribute = false;
        int moduleValue = EnumModuleUtils.getInstance().getModuleValue();
        // Module values 1, 2, 3 and 5 enable size attributes; every other value leaves them off.
        switch (moduleValue) {
            case 1:
            case 2:
            case 3:
            case 5:
                modulePhotoAttribute = true;
                break;
        }
        return modulePhotoAttribute;
    }

    //上传图片过程
    private void uploadImg(final List<String> filePathList, final LFUploadImgCallBack callback) {
        // The array has one slot per input path; an empty path leaves its slot null while later
        // files keep their positions.
        final File[] photoFiles = new File[filePathList.size()];
        final boolean finalModulePhotoAttribute = checkMonduleWithPhotoAttribute();
        // Each batch keeps its own attributes, so another upload cannot change the index pairing
        // of this batch.
        final List<PhotoAttribute> photoAttributes = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            String filePath = filePathList.get(i);
            if (!TextUtils.isEmpty(filePath)) {
                photoFiles[i] = new File(filePath);
                // Attributes are collected only for non-empty paths, so they line up one to one
                // with the uploaded URLs only when every path in the list was non-empty.
                if (finalModulePhotoAttribute) {
                    //工单 及新建报事上传图片会在Api地址后面带上 Witch 及 Height属性 所以
                    //在压缩图片后将本地图片的atribute存起来
                    int[] imageWidthHeight = ImageWithHeightUtils.getImageWidthHeight(filePath);
                    PhotoAttribute attribute = new PhotoAttribute();
                    attribute.setLocalImgUrl(filePath);
                    // The first element of the returned array is stored as the width and the
                    // second as the height.
                    attribute.setPhotoWidth(imageWidthHeight[0]);
                    attribute.setPhotoHeight(imageWidthHeight[1]);
                    photoAttributes.add(attribute);
                }
            }

        }
        UploadManager.getInstance().UploadImagesFileTask(UpLoadConstant.Upload.URL_UPLOAD_IMG,
                new QDBaseWebRequest().getDefaultAssemblyBodyParam(), photoFiles, new QDHttpUpLoadFileCallback<List<String>>() {

                    @Override
                    public void onSuccess(QDResponse<List<String>> response) {
                        if (response.isSuccess()) {
                            List<String> photoUrls = response.getData();
                            if (photoUrls == null) {
                                photoUrls = new ArrayList<>();
                            }

                            // URLs are rewritten only when attributes were collected and their
                            // count equals the URL count; otherwise the URLs are returned as
                            // received and the local files are kept. For example, a URL ending in
                            // a.jpg with an 800 by 600 source becomes a.jpg?w=800&h=600.
                            if (finalModulePhotoAttribute && photoAttributes.size() == photoUrls.size()) {
                                for (int i = 0, size = photoAttributes.size(); i < size; i++) {
                                    PhotoAttribute attribute = photoAttributes.get(i);
                                    int imgWidth = attribute.getPhotoWidth();
                                    int imgHeight = attribute.getPhotoHeight();
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(photoUrls.get(i));
                                    sb.append("?w=")
                                            .append(imgWidth)
                                            .append("&h=")
                                            .append(imgHeight);

                                    Log.d("图片宽高", "图片宽高==" + sb.toString());
                                    photoUrls.set(i, sb.toString());
                                    // The local file whose size was recorded is deleted once its
                                    // URL has been rewritten.
                                    FileUtils.deleteFile(attribute.getLocalImgUrl());
                                }
                                photoAttributes.clear();
                            }

                            // A successful response with null data still reports success, with an
                            // empty list.
                            callback.onSuccessCallBack(photoUrls);
                        } else {
                            // A response that is not successful reports its toast text as the
                            // failure message.
                            callback.onFailureCallBack(response.getToast());
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String message) {
                        callback.onFailureCallBack(message);
                    }

                });

    }

    //上传语音~！
    public void uploadAudio(final String filePath, final LFUploadAudioCallBack callBack) {
        // As with images, the start callback fires before validation, so every outcome below
        // follows it.
        callBack.onStartCallBack();
        if (StringUtils.isNull(filePath)) {
            callBack.onFailureCallBack(AUDIO_EMPTY);
            return;
        }
        String audioUrl = UploadFileUtils.getInstance().getUploadFileUrl(filePath, "record");
        // When the lookup for this path under the record key yields a URL, it is returned at once
        // and no upload happens.
        if (StringUtils.isUrl(audioUrl)) {
            callBack.onSuccessCallBack(audioUrl);
        } else {
            //需要上传拿到文件后上传
            File file = new File(filePath);
            if (!file.exists()) {
                callBack.onFailureCallBack(AUDIO_NO_EXIST);
                return;
            }

            UploadManager.getInstance().UploadAudiosFileTask(UpLoadConstant.Upload.URL_UPLOAD_AUDIO,
                    new QDBaseWebRequest().getDefaultAssemblyBodyParam(), new File[]{file}, new QDHttpUpLoadFileCallback<List<String>>() {

                        @Override
                        public void onSuccess(QDResponse<List<String>> response) {
                            if (response.isSuccess()) {
                                // Success requires a successful response, a non-empty list and a
                                // first element that is a URL; any other combination reports
                                // AUDIO_ERROR.
                                if (response.getData() != null && !response.getData().isEmpty()) {
                                    String url = response.getData().get(0);
                                    if (StringUtils.isUrl(url)) {
                                        // The path and URL are saved under the same record key
                                        // that getUploadFileUrl is queried with at the top of this
                                        // method.
                                        UploadFileUtils.getInstance().saveUploadFileBean(filePath, url, "record");
                                        callBack.onSuccessCallBack(response.getData().get(0));
                                    } else {
                                        callBack.onFailureCallBack(AUDIO_ERROR);
                                    }
                                } else {
                                    callBack.onFailureCallBack(AUDIO_ERROR);
                                }
                            } else {
                                callBack.onFailureCallBack(AUDIO_ERROR);
                            }
                        }

                        @Override
                        public void onError(QDResponseError error, String message) {
                            callBack.onFailureCallBack(message);
                        }

                    });
        }
    }

    //LF自定义上传图片回调~！
    public interface LFUploadImgCallBack {
        /**
         * Each public upload method calls onStartCallBack synchronously before anything else,
         * followed by a success or failure call on each path shown here.
         */
        void onStartCallBack();

        void onSuccessCallBack(List<String> absolutePath);

        void onFailureCallBack(String errorMsg);
    }

    //LF自定义上传音频回调
    public interface LFUploadAudioCallBack {
        void onStartCallBack();

        void onSuccessCallBack(String absolutePath);

        void onFailureCallBack(String errorMsg);
    }

    /**
     * Holds one picture's local path and measured size so the upload callback can append w and h
     * to the matching URL and then delete the file.
     */
    private class  PhotoAttribute implements Parcelable,Serializable{

        public final Creator<PhotoAttribute> CREATOR = new Creator<PhotoAttribute>() {
            @Override
            public PhotoAttribute createFromParcel(Parcel in) {
                return new PhotoAttribute(in);
            }

            @Override
            public PhotoAttribute[] newArray(int size) {
                return new PhotoAttribute[size];
            }
        };

        public int getPhotoWidth() {
            return photoWidth;
        }

        public void setPhotoWidth(int photoWidth) {
            this.photoWidth = photoWidth;
        }

        int photoWidth;

        public int getPhotoHeight() {
            return photoHeight;
        }

        public void setPhotoHeight(int photoHeight) {
            this.photoHeight = photoHeight;
        }

        int photoHeight;
        String localImgUrl;

        public String getLocalImgUrl() {
            return localImgUrl;
        }

        public void setLocalImgUrl(String localImgUrl) {
            this.localImgUrl = localImgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as width, height, path, and the Parcel constructor reads them
            // back in that same order; changing one order without the other mixes up the values.
            dest.writeInt(this.photoWidth);
            dest.writeInt(this.photoHeight);
            dest.writeString(this.localImgUrl);
        }

        public PhotoAttribute() {
        }

        protected PhotoAttribute(Parcel in) {
            this.photoWidth = in.readInt();
            this.photoHeight = in.readInt();
            this.localImgUrl = in.readString();
        }
    }

}
