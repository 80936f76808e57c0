/*
 * Feeds a photo grid from a list of image paths, with an optional trailing add cell. When
 * isShowFirst is set, mCount caps the number of cells: fewer paths than mCount yields one extra
 * add cell, and otherwise there are exactly mCount cells. Each photo cell's delete button removes
 * that path from the shared list and redraws. It then reports the removed index to the
 * PhotoDeleteListener.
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

import java.util.List;

/**
 * 图片展示adapter
 */
public class PhotoAdapterNew extends BaseAdapter {


    /**
     * Optional. Deletes still happen when it is null.
     */
    private  PhotoDeleteListener mPhotoDeleteListener;
    private boolean isShowFirst;
    private int mCount;

    public interface   PhotoDeleteListener{
        void doPhotoDelete(int position);
    }
    public void setPhotoDeleteListener(  PhotoDeleteListener  photoDeleteListener){
            mPhotoDeleteListener=photoDeleteListener;
    }
    private Context mContext;
    private List<String> mList;
    private LayoutInflater mInflater;

    /**
     * @param mContext 上下文
     * @param mList    图片列表
     */
    public PhotoAdapterNew(Context mContext, List<String> mList, int mCount, boolean isShowFirst) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.mCount = mCount;
        this.isShowFirst = isShowFirst;
    }

    @Override
    public int getCount() {
        // With mCount 9, three paths give 4 cells with the add cell last, while nine or more paths
        // give 9 cells and no add cell.
        if (isShowFirst) {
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
        // Positions past the last path, such as the add cell, return null.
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
        // convertView is ignored and a new row is inflated on every call, so no state carries over
        // between cells.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_photos_new, null);
        holder.mImgPhoto = (ImageView) convertView.findViewById(R.id.img_item_new);
        holder.ivDelete = (ImageView) convertView.findViewById(R.id.item_photos_iv_delete);
        // Any position at or beyond the list size draws the add placeholder with its delete button
        // hidden.
        if (mList.size() > position) {
            String  path = mList.get(position);
            ImageManager.displayImage(mContext, path, holder.mImgPhoto);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the path from the caller's own list object, so the caller sees the
                    // deletion. The listener then receives the removed index after the list has
                    // already shrunk.
                    mList.remove(position);
                    PhotoAdapterNew.this.notifyDataSetChanged();
                    if (mPhotoDeleteListener!=null) {
                        mPhotoDeleteListener.doPhotoDelete(position);
                    }

                }
            });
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

}
