/*
 * Backs a photo grid with the caller's ArrayList of AttachBean, capped at mMaxCount cells, with an
 * optional take-photo cell after the last photo. getCount, getItem and getView share one rule:
 * when the camera cell is shown, the position equal to the list size is that cell. A delete tap
 * removes the entry from the very list passed to the constructor, so the caller sees the change,
 * and then redraws. Every getView call inflates a fresh cell and ignores convertView.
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
 * 多张图片提交，可带拍照按钮。
 */
public class QualityPhotoMoreAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private int mMaxCount;
    private ArrayList<AttachBean> mList;
    private LayoutInflater mInflater;
    private boolean showDeleteIcon;
    private boolean showCameraBtn;

    public QualityPhotoMoreAdapter(Context mContext, ArrayList<AttachBean> list, int mMaxCount) {
        super();
        this.mContext = mContext;
        this.mMaxCount = mMaxCount;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    /**
     * Refreshes at once so delete icons appear or vanish, whereas setShowCameraBtn does not
     * refresh and takes effect only on the next redraw.
     */
    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
        this.notifyDataSetChanged();
    }

    public void setShowCameraBtn(boolean showCameraBtn) {
        this.showCameraBtn = showCameraBtn;
    }

    @Override
    public int getCount() {
        // With a max of 9 and the camera on, 3 photos give 4 cells and 9 photos give 9 cells with
        // no camera cell. 12 photos give 9 cells, so photos past the ninth are not shown. With the
        // camera off, 5 photos give 5 cells.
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
        // The position equal to the list size exists only while the camera cell is shown, so null
        // is returned there instead of indexing past the end.
        if (showCameraBtn && position == mList.size()) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because a new cell is inflated on each call, every listener is bound fresh and no
        // recycled state carries over.
        View layoutHead = mInflater.inflate(R.layout.qm_item_photo_more, null);
        final ViewHolder holder = new ViewHolder();
        holder.mImgPhoto = (ImageView) layoutHead.findViewById(R.id.img_item);
        holder.mIvDelete = (ImageView) layoutHead.findViewById(R.id.iv_delete);

        if (showCameraBtn && position == mList.size()) {
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mImgPhoto.setImageResource(R.drawable.qm_ic_take_photo);
        } else {
            AttachBean attach = mList.get(position);
            // Only a string recognized as a local path or a URL is loaded; anything else shows the
            // error drawable.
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
                        // The final position captured for this cell decides which entry is
                        // removed, and notifyDataSetChanged rebuilds all cells with the shifted
                        // indexes. The emptiness check keeps remove from running on an empty list.
                        if (!mList.isEmpty()) {
                            mList.remove(position);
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
