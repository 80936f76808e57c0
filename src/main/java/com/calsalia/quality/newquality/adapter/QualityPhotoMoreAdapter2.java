/*
 * Backs a large photo grid in which the camera cell, when enabled, sits at position 0, so each
 * photo's list index is its position minus one. The cap is fixed at 31 cells, and both flags are
 * set only in the constructor. getList returns the backing list, which delete taps change in place
 * before redrawing. Every getView call inflates a fresh cell and ignores convertView.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.quality.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;

/**
 * 多张图片提交，
 */
public class QualityPhotoMoreAdapter2 extends android.widget.BaseAdapter {
    private Context mContext;
    /**
     * Counts the camera cell too, because getCount clips the total to this value whether or not
     * the camera is shown.
     */
    private int mMaxCount = 31;
    private ArrayList<AttachBean> mList;
    private LayoutInflater mInflater;
    private boolean showDeleteIcon;
    private boolean showCameraBtn;

    public QualityPhotoMoreAdapter2(Context mContext, ArrayList<AttachBean> list, boolean showCameraBtn, boolean showDeleteIcon) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = list;
        this.showCameraBtn = showCameraBtn;
        this.showDeleteIcon = showDeleteIcon;
    }

    @Override
    public int getCount() {
        // With the camera on, 5 photos give 6 cells, where position 0 is the camera and positions
        // 1 to 5 map to indexes 0 to 4. 30 photos give 31 cells. 31 photos also give 31 cells: the
        // camera stays at 0, photos 0 to 29 fill positions 1 to 30, and photo 30 is not shown.
        int count = mList.size();
        // 有相机且图片少于最大值，则显示增加图片按钮
        if (showCameraBtn && count < mMaxCount) {
            count++;
        } else if (count >= mMaxCount) {
            count = mMaxCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Mirrors getView's mapping: position 0 is the camera cell and returns null, and later
        // positions step back one index.
        if (showCameraBtn) {
            if (position == 0) {
                return null;
            } else {
                return mList.get(position - 1);
            }
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<AttachBean> getList() {
        return mList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates the larger cell layout anew, so nothing from convertView is reused.
        View layoutHead = mInflater.inflate(R.layout.qm_item_photo_more_large, null);
        final ViewHolder holder = new ViewHolder();
        holder.mImgPhoto = (ImageView) layoutHead.findViewById(R.id.img_item);
        holder.mIvDelete = (ImageView) layoutHead.findViewById(R.id.iv_delete);

        if (showCameraBtn && position == 0) {
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mImgPhoto.setImageResource(R.drawable.qm_ic_take_photo);
        } else {
            AttachBean attach;
            // Subtracting one undoes the slot taken by the camera cell at position 0.
            if(showCameraBtn){
                attach = mList.get(position - 1);
            }else{
                attach = mList.get(position);
            }
            
            if (StringUtils.isPath(attach.getUrl()) || StringUtils.isUrl(attach.getUrl())) {
                ImageManager.displayImageOnly(mContext, attach.getUrl(), holder.mImgPhoto);
            } else {
                holder.mImgPhoto.setImageResource(R.drawable.pc_common_load_image_error);
            }
            if (showDeleteIcon) {
                holder.mIvDelete.setVisibility(View.VISIBLE);
                holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mList.isEmpty()) {
                            // The same offset applies to deletion so the tapped cell's own photo
                            // goes; with the camera on, a delete tap on position 3 removes list
                            // index 2.
                            int removePosition = showCameraBtn ? position - 1 : position;
                            mList.remove(removePosition);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

        }

        return layoutHead;
    }

    class ViewHolder {
        private ImageView mImgPhoto;
        private ImageView mIvDelete;
    }

}
