/*
 * Grid adapter that shows image paths or URLs as thumbnails, optionally with a delete icon on each
 * photo. When the list holds fewer items than the limit mCount, one extra cell with the upload
 * icon is appended. The delete icon removes the photo from the list given to the constructor and
 * redraws the grid.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.sc.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.List;

/**
 * Description: 图片适配器
 */
public class CommonPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mList;
    /**
     * Maximum number of cells; see getCount for how the extra upload cell is added.
     */
    private int mCount;
    private boolean showDeleteIcon;

    public CommonPhotoAdapter(Context context, List<String> list, int count) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mCount = count;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: mCount 3 with two photos gives 3 cells, the last being the upload cell; three
        // or more photos give exactly 3, so photos past the limit are not shown.
        if (mList.size() < mCount) {
            return mList.size() + 1;
        } else {
            return mCount;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns null for the upload cell, whose position equals the list size.
        if ((mList.size() - 1) >= i) {
            return mList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates a new view on every call instead of reusing the recycled one, so no state
        // carries over between cells.
        view = mInflater.inflate(R.layout.sc_item_common_photo, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mImgPhoto = view.findViewById(R.id.img_item);
        viewHolder.mIvDelete = view.findViewById(R.id.iv_delete);

        if (mList.size() > position) {

            String imgPath = mList.get(position);
            // Anything that is neither a path nor a URL gets the error image without a load
            // attempt.
            if (StringUtils.isPath(imgPath) || StringUtils.isUrl(imgPath)) {
                ImageManager.displayImageWithPlaceHolder(mContext, imgPath, viewHolder.mImgPhoto, R.drawable.pc_common_load_image_error);
            } else {
                viewHolder.mImgPhoto.setImageResource(R.drawable.pc_common_load_image_error);//无效路径时显示错误图片
            }

            if (showDeleteIcon) {
                viewHolder.mIvDelete.setVisibility(View.VISIBLE);
                viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mList.isEmpty()) {
                            // Removes from the caller's own list object, since mList is the
                            // constructor argument; position is the one captured when this cell
                            // was drawn, and notifyDataSetChanged redraws with fresh positions.
                            mList.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            viewHolder.mIvDelete.setVisibility(View.GONE);
            viewHolder.mImgPhoto.setImageResource(R.mipmap.sc_upload_photo);
        }

        return view;
    }

    class ViewHolder {
        private ImageView mImgPhoto;
        private ImageView mIvDelete;
    }
}
