/*
 * Feeds a photo grid from a list of attachments, showing each one by its URL, with an optional
 * trailing add cell. When isShowFirst is set, mCount caps the number of cells: fewer attachments
 * than mCount yields one extra add cell, and otherwise there are exactly mCount cells. The delete
 * button ends up hidden on every cell, so the grid only displays images and the add placeholder.
 * setList swaps in a different list and redraws.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.List;

public class PhotoAdapterNoDelete extends BaseAdapter {


    /**
     * Stored for callers, but it is invoked only from the delete button's click handler.
     */
    private PhotoDeleteListener mPhotoDeleteListener;
    private boolean isShowFirst;
    private int mCount;

    public interface PhotoDeleteListener {
        void doPhotoDelete(int position);
    }

    public void setPhotoDeleteListener(PhotoDeleteListener photoDeleteListener) {
        mPhotoDeleteListener = photoDeleteListener;
    }

    private Context mContext;
    private List<AttachBean> mList;
    private LayoutInflater mInflater;

    /**
     * @param mContext 上下文
     * @param mList    图片列表
     */
    public PhotoAdapterNoDelete(Context mContext, List<AttachBean> mList, int mCount, boolean isShowFirst) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.mCount = mCount;
        this.isShowFirst = isShowFirst;
    }

    @Override
    public int getCount() {
        if (isShowFirst) {
            // With mCount 4, one attachment gives 2 cells with the add cell last, while four or
            // more attachments give 4 cells and no add cell.
            if (mList.size() < mCount) {
                return mList.size() + 1;
            } else
                return mCount;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // The add cell and any other position past the list return null.
        if (mList.size() - 1 >= position) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each cell starts from
        // the layout's defaults.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_photos_new, null);
        holder.mImgPhoto = (ImageView) convertView.findViewById(R.id.img_item_new);
        holder.ivDelete = (ImageView) convertView.findViewById(R.id.item_photos_iv_delete);
        if (mList.size() > position) {
            AttachBean attachBean = mList.get(position);
            // Only the attachment's URL is used for display.
            ImageManager.displayImage(mContext, attachBean.getUrl(), holder.mImgPhoto);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the attachment from the current list, redraws, then passes the
                    // removed index to the listener.
                    mList.remove(position);
                    PhotoAdapterNoDelete.this.notifyDataSetChanged();
                    if (mPhotoDeleteListener != null) {
                        mPhotoDeleteListener.doPhotoDelete(position);
                    }

                }
            });
            // Hides the delete button again after it was made visible above, so photo cells show
            // only the image.
            holder.ivDelete.setVisibility(View.GONE);

        } else {
            //添加
            holder.mImgPhoto.setImageResource(R.drawable.img_push);
            holder.ivDelete.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        private ImageView mImgPhoto;
        private ImageView ivDelete;
    }

    /**
     * The new list is held by reference and redrawn immediately.
     */
    public void setList(List<AttachBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

}
