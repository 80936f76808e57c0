/*
 * Shows photo thumbnails from a list of path strings in an AbsListView, plus one trailing upload
 * placeholder while there are fewer than mCount photos. The constructor fixes a square cell size
 * that getView applies to every item. getCount, getItem and getView agree that any position at or
 * past the end of the list is the placeholder. The adapter keeps the caller's list reference and
 * does not hold a copy.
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

import java.util.List;

public class PhotoAdapter2 extends BaseAdapter
{

    private List<String> mList;// 图片List
    private LayoutInflater mInflater;// LayoutInflater
    private int mCount;// 最大显示数量
    private Context mContext;
    private AbsListView.LayoutParams mImgParams;
    // 构造函数


    public PhotoAdapter2(Context context, List<String> mList, int count)
    {
        mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.mCount = count;
        // Both branches build the same square cell: 66 multiplied by getDesity(), truncated to
        // int, used for both width and height.
        if(count >= 4){
            int width = (int) (66 * ApplicationProxy.getSingleInstance().getDesity());
            mImgParams = new AbsListView.LayoutParams(width, width);
        }else{

            int width = (int) (66 * ApplicationProxy.getSingleInstance().getDesity());
            mImgParams = new AbsListView.LayoutParams(width, width);
        }
    }

    // 多显示一张图片
    @Override
    public int getCount()
    {
        // The placeholder is added only below the cap. With mCount 4, three photos give 4 cells,
        // while four or six photos give 4 cells and no placeholder.
        if (mList.size() < mCount)
        {
            return mList.size() + 1;
        }
        return mCount;
    }

    @Override
    public Object getItem(int position)
    {
        // Null marks the placeholder position after the last photo.
        if (mList.size() - 1 >= position)
        {
            return mList.get(position);
        } else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A new item is inflated on each call, so the passed convertView is not reused, and each
        // returned view gets the fixed square layout params.
        convertView = mInflater.inflate(R.layout.fm_second_item_photos, null);
        convertView.setLayoutParams(mImgParams);
        viewHolder = new ViewHolder();
        viewHolder.mImgPhoto = (ImageView) convertView.findViewById(R.id.img_item);
        viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.item_photos_tvNum);

        if (mList.size() > position)
        {
            String photoPath = mList.get(position);
            ImageManager.displayImage(mContext, photoPath, viewHolder.mImgPhoto);
            viewHolder.tvNumber.setVisibility(View.GONE);//数量 暂不显示
        }
        else
        {
            // The slot after the last photo shows the upload drawable and keeps the number label
            // visible.
            viewHolder.mImgPhoto.setImageResource(R.drawable.upload_img);
            viewHolder.tvNumber.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder
    {
        private ImageView mImgPhoto;
        private TextView tvNumber;
    }


}
