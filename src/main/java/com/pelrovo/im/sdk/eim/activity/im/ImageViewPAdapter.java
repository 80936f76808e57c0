/*
 * Pager adapter for a full-screen image gallery, where each page is an IMPhotoView that Glide
 * loads from a URL in the list. Tapping a page makes IMZoomTutorial run its closing animation on
 * the current page, which setPrimaryItem keeps up to date. Long-pressing a page that has a URL
 * opens one shared dialog. Its first button downloads the original image in the background, saves
 * it to the gallery and shows a toast with the result.
 */
package com.pelrovo.im.sdk.eim.activity.im;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.util.IMCommonUtils;
import com.pelrovo.im.sdk.eim.util.IMToastUtils;
import com.pelrovo.im.sdk.eim.util.IMZoomTutorial;
import com.pelrovo.im.sdk.eim.view.IMSendDongTaiDialog;
import com.pelrovo.im.sdk.eim.view.photoview.IMPhotoView;

import java.io.File;
import java.util.List;

public class ImageViewPAdapter extends PagerAdapter{


    private List<String> mPicData;
    private Context mContext;
    private View mCurrentView;
    private IMSendDongTaiDialog IMSendDongTaiDialog;
    
    private  IMZoomTutorial mIMZoomTutorial;
    
    /**
     * The context is cast to Activity for the dialog, so passing a non-Activity context fails here
     * with ClassCastException.
     */
    public ImageViewPAdapter(Context activity , List<String> picData, IMZoomTutorial IMZoomTutorial) {
        mPicData = picData;
        mContext = activity;
        this.mIMZoomTutorial = IMZoomTutorial;
        
        if(null == IMSendDongTaiDialog){
        	IMSendDongTaiDialog = new IMSendDongTaiDialog((Activity)activity);
        	// Only the first dialog button is kept, with a new label; the second is hidden.
        	IMSendDongTaiDialog.getBtn1().setText("本地保存");
        	IMSendDongTaiDialog.getBtn2().setVisibility(View.GONE);
    	}
        
    }
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mPicData != null ? mPicData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    	super.setPrimaryItem(container, position, object);
    	// The pager calls this with the page being shown. Its view is remembered so the click
    	// listener can hand the visible page to closeZoomAnim.
    	mCurrentView = (View)object;
    }
    
    public View getPrimaryItem(){
        return mCurrentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final IMPhotoView photoView = (IMPhotoView) LayoutInflater.from(mContext).inflate(R.layout.im_item_photoview, container, false);
        final String url = mPicData.get(position);
        // An empty URL shows a default image and gets no long-press save. The tag holds either the
        // URL or that drawable's id.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url)
                    .error(R.drawable.im_pic_send_fail).
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
            savaPic(url, photoView);
            photoView.setTag(url);
        } else {
            photoView.setImageResource(R.drawable.im_yijia_default_bg);
            photoView.setTag(R.drawable.im_yijia_default_bg);
        }
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	mIMZoomTutorial.closeZoomAnim(getPrimaryItem());
            }
        });
        container.addView(photoView);
        return photoView;
    }
    
    private void savaPic(final String picurl ,final IMPhotoView view){
    	view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				// The dialog is shared by all pages, so each long press replaces its listener with
				// one bound to this page's URL.
				IMSendDongTaiDialog.setmDialogClickListener(new IMSendDongTaiDialog.DialogClickListener() {
					
					@Override
					public void onClick(int btnID) {
						if (btnID == R.id.btn_take_photo) {
							new AsyncTask<Void, Integer, Boolean>() {
								@Override
								protected Boolean doInBackground(Void... params) {

									File appDir = null;
									try {
										// This runs off the main thread because get() blocks until
										// Glide has the file at its original size. A failure is
										// only logged and leaves appDir null.
										FutureTarget<File> target = Glide.with(mContext).load(picurl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
										appDir = target.get();
									} catch (Exception e) {
										Log.e("ImageScaleAdapter",e.getMessage());
									}

									return IMCommonUtils.saveImageToGallery(mContext,appDir);
								}

								@Override
								protected void onPostExecute(Boolean result) {
									if (result) {
									    IMToastUtils.get().shortToast(mContext, "保存成功");
									} else {
									    IMToastUtils.get().shortToast(mContext, "保存失败");
									}
								}

							}.execute();
						}
					}
				});
				IMSendDongTaiDialog.show();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
