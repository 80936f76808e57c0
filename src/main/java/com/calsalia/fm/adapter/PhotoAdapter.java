/*
 * Backs a photo grid of attachments with at most mCount square cells. Each attached image gets a
 * cell loaded by URL, and a trailing upload cell is added while there is room for more. Every
 * getView inflates a new cell rather than reusing convertView.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private List<AttachBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Maximum number of grid cells, including the upload cell.
     */
    private int mCount;
    private AbsListView.LayoutParams mImgParams;

    public PhotoAdapter(Context mContext, List<AttachBean> mList, int mCount) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.mCount = mCount;
        if (mCount >= 4) {
            // Side length is 66 scaled by getDesity(), so a factor of 2.0 gives 132 pixels.
            int img = (int) (66 * ApplicationProxy.getSingleInstance().getDesity());
            mImgParams = new AbsListView.LayoutParams(img, img);
        } else {
            int img = (int) (66 * ApplicationProxy.getSingleInstance().getDesity());
            mImgParams = new AbsListView.LayoutParams(img, img);
        }
    }

    @Override
    public int getCount() {
        // While fewer images than mCount exist, one extra upload cell is added. With mCount 4, two
        // images give 3 cells, and four or more give 4, so images beyond mCount are not shown.
        if (mList.size() < mCount) {
            return mList.size() + 1;
        }
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        {
            // The upload cell, and any position past the images, has no item and yields null.
            if (mList.size() - 1 >= position) {
                return mList.get(position);
            }
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;

        itemView = mInflater.inflate(R.layout.fm_second_item_photos, null);
        // Gives every cell the same square size computed in the constructor.
        itemView.setLayoutParams(mImgParams);
        holder = new ViewHolder();
        holder.mImgPhoto = (ImageView) itemView.findViewById(R.id.img_item);
        holder.tvNumber = (TextView) itemView.findViewById(R.id.item_photos_tvNum);
        // Positions inside the image list show the image with the number hidden. The remaining
        // cell shows the upload drawable and the number label.
        if (mList.size() > position) {
            AttachBean image = mList.get(position);
            ImageManager.displayImage(mContext, image.getUrl(), holder.mImgPhoto);
            holder.tvNumber.setVisibility(View.GONE);
        } else {
            holder.mImgPhoto.setImageResource(R.drawable.upload_img);
            holder.tvNumber.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    class ViewHolder {
        private ImageView mImgPhoto;
        private TextView tvNumber;
    }

}
