/*
 * Grid adapter that shows attachment photos from a caller's list, capped at mCount tiles, with an
 * optional trailing camera tile. getView shows each photo with a delete icon that removes that
 * item from the list and refreshes the grid. Positions past the list draw the take-photo icon. An
 * optional TextView is rewritten with the new count after each deletion.
 */
package com.calsalia.quality.framwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;

/**
 * 照片Adapter
 */
public class PhotoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Assigned by reference in the constructor, so deletions here also change the caller's list.
     */
    private ArrayList<AttachBean> mList;
    private boolean showCameraBtn;
    /**
     * Maximum number of tiles, and the denominator shown in the photo counter.
     */
    private int mCount;
    private AbsListView.LayoutParams mImgParams;
    private boolean showDeleteIcon = true;
    /**
     * 0 means no custom icon was set, so the default camera drawable is used.
     */
    private int takePhotoResId;
    private TextView mTvPhotoNum;

    public PhotoAdapter(Context ctx, ArrayList<AttachBean> list,
                        int count, boolean cameraBtn) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        showCameraBtn = cameraBtn;
        mCount = count;

        // Tiles are 95 dp square, converted to pixels once and reused for every view.
        int size = Util.dip2px(95);
        mImgParams = new AbsListView.LayoutParams(size, size);
    }

    /**
     * 是否显示删除icon
     *
     * @param showDeleteIcon
     */
    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
        // Rebinds all tiles so the change shows at once.
        notifyDataSetChanged();
    }

    /**
     * 设置拍照icon
     */
    public void setTakePhotoIcon(int raid) {
        // Does not refresh the grid; the icon appears when views are next built.
        takePhotoResId = raid;
    }

    public void setTextPhotoNum(TextView textPhotoNum) {
        this.mTvPhotoNum = textPhotoNum;
    }

    @Override
    public int getCount() {
        // Example with mCount 9: 3 photos plus the camera tile give 4, while 9 photos give 9 and
        // hide the camera tile. Without the camera tile the count is the smaller of size and
        // mCount.
        int count = mList.size();
        if (showCameraBtn) {
            if (count < mCount) {
                return ++count;
            }
        }
        if (count < mCount) {
            return count;
        }
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        // The camera tile position has no item, so it yields null.
        if ((mList.size() - 1) >= position) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private ImageView mImgPhoto;
        private ImageView mIvDelete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not used, so the holder is
        // never attached to the view.
        View v = mInflater.inflate(R.layout.qm_item_photos, null);
        v.setLayoutParams(mImgParams);
        ViewHolder vh = new ViewHolder();
        vh.mImgPhoto = (ImageView) v.findViewById(R.id.img_item);
        vh.mIvDelete = (ImageView) v.findViewById(R.id.iv_delete);

        if(mList.size() > position) {
            AttachBean attachBean = mList.get(position);

            ImageManager.displayImageOnly(mContext, attachBean.getUrl(), vh.mImgPhoto);
            if (showDeleteIcon) {
                vh.mIvDelete.setVisibility(View.VISIBLE);
                vh.mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The position is fixed when the view is built; notifyDataSetChanged
                        // rebuilds the tiles, so clicks after a deletion use the new positions.
                        if (!mList.isEmpty()) {
                            mList.remove(position);
                            notifyDataSetChanged();
                            if (mTvPhotoNum != null) {
                                // Shows the remaining count over the maximum, for example 2 of 9
                                // as "(2/9)".
                                mTvPhotoNum.setText("*上传照片(" + mList.size() + "/" + mCount + ")");
                            }
                        }
                    }
                });
            }
        } else {
            // The camera tile never shows a delete icon.
            vh.mIvDelete.setVisibility(View.GONE);

            if (takePhotoResId!=0) {
                vh.mImgPhoto.setImageResource(takePhotoResId);
            } else {
                vh.mImgPhoto.setImageResource(R.drawable.qm_ic_add_camera_photo);
            }
        }
        return v;
    }
}
