/*
 * Shows a grid of images from AttachBean objects, loading each from its getUrl() value, capped at
 * mCount cells with one trailing placeholder cell while there are fewer than mCount attachments.
 * Cell size is fixed in the constructor from the cap, and getView() inflates a new cell per call
 * without reusing convertView.
 */
package com.calsalia.property.framwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class PhotoAttachBeanAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
    private int mCount;
    private AbsListView.LayoutParams mImgParams;
    private List<AttachBean> mList;
    public PhotoAttachBeanAdapter(Context context, List<AttachBean> list, int count){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        mCount = count;
        // Caps of 4 or more get 66 dp square cells, smaller caps 80 dp; at density 2 that is 132
        // or 160 pixels.
        if(mCount >= 4){
            int height = (int) (ScreenUtil.getDensity(context) * 66);
            mImgParams = new AbsListView.LayoutParams(height, height);
        }else{
            int height = (int) (ScreenUtil.getDensity(context) * 80);
            mImgParams = new AbsListView.LayoutParams(height, height);
        }
    }
    @Override
    public int getCount() {
        // Example with a cap of 4: 2 attachments give 3 cells ending in a placeholder; 4 or more
        // give exactly 4 cells and no placeholder.
        return mList.size() < mCount ? (mList.size() + 1) : mCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the AttachBean itself, not its URL, or null at the placeholder position.
        return mList.size() - 1 >= position ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_photos,null);
        view.setLayoutParams(mImgParams);
        ViewHolder holder = new ViewHolder();
        holder.mImgPhoto = (ImageView) view.findViewById(R.id.img_item);
        if(mList.size() > position){// 要处理的数据
            AttachBean attachBean = mList.get(position);
            ImageManager.displayImage(BaseApplication.getApplication(), attachBean.getUrl(), holder.mImgPhoto);
        }else{ //显示默认数据
            // A cap of exactly 3 picks img_push for the placeholder; any other cap picks
            // img_addphoto.
            if(mCount != 3){
                holder.mImgPhoto.setImageResource(R.drawable.img_addphoto);
            }else{
                holder.mImgPhoto.setImageResource(R.drawable.img_push);
            }
        }
        return view;
    }
    class ViewHolder{
        private ImageView mImgPhoto;//图片
    }

}
