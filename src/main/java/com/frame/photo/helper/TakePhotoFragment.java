/*
 * Headless fragment that receives UCrop's activity result and forwards it to the
 * OnTakePhotoCallBack that TakePhoto sets just before the crop starts. An output Uri becomes a
 * one-item PhotoInfo list with only the Uri set. Any other request code, missing data or missing
 * Uri is reported as a cancel.
 */
package com.frame.photo.helper;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.ucrop.UCrop;

import java.util.ArrayList;

public class TakePhotoFragment extends Fragment {

    private OnTakePhotoCallBack mOnTakePhotoCallBack;

    public void setOnTakePhotoCallBack(OnTakePhotoCallBack onTakePhotoCallBack) {
        mOnTakePhotoCallBack = onTakePhotoCallBack;
    }

    private void takeCancel() {
        if (null != mOnTakePhotoCallBack) {
            mOnTakePhotoCallBack.takeCancel();
        }
    }

    private void takeSuccess(Uri uri) {
        if (null != mOnTakePhotoCallBack) {
            ArrayList<PhotoInfo> resultList = new ArrayList<>(1);
            PhotoInfo photoInfo = new PhotoInfo();

            photoInfo.setUri(uri);

            resultList.add(photoInfo);
            mOnTakePhotoCallBack.takeSuccess(resultList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; the outcome depends only on the request code and on whether
        // an output Uri is present. With no callback set, both outcomes are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UCrop.REQUEST_CROP) {

            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                if (null != resultUri) {
                    takeSuccess(resultUri);
                } else {
                    takeCancel();
                }
            } else {
                takeCancel();
            }
        } else {
            takeCancel();
        }
    }


}
