/*
 * Banner image loader that creates a SimpleDraweeView for each banner page and feeds it each item
 * as a parsed URI, so banner images are fetched through Fresco.
 */
package com.employee.ygf.nModle.projectUtils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * @description: 使用fresco加载网络图片  banner的fresco加载类
 */

public class Fresco_Viewpager extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Uri uri = Uri.parse((String) path);
        imageView.setImageURI(uri);
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        return draweeView;
    }

}
