/*
 * Lists attachment images from AttachBean URLs, each with a delete button, and optionally a
 * trailing upload placeholder. When isShowFirst is true, getCount adds the placeholder slot below
 * the mCount cap; otherwise it counts only the attachments. A delete click removes the item from
 * the shared list in place and refreshes the adapter. It then tells the optional
 * PhotoDeleteListener which position was removed.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.fm.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.List;

/**
 * description:
 * 附件Adapter
 */
public class PhotoAdapterNew extends BaseAdapter  {

    private List<AttachBean> mList;// 图片List
    private LayoutInflater mInflater;// LayoutInflater
    private int mCount;// 最大显示数量
    private Context mContext;
    private boolean isShowFirst;

    /**
     * Optional: when it is null, delete clicks still remove the item and refresh the adapter.
     */
    private PhotoDeleteListener mPhotoDeleteListener;

    // 构造函数


    public PhotoAdapterNew(Context context, List<AttachBean> list, int count, boolean isShowFirst)
    {
        mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = list;
        this.mCount = count;
        this.isShowFirst=isShowFirst;
    }

    public void setPhotoDeleteListener(PhotoDeleteListener photoDeleteListener){
        this.mPhotoDeleteListener=photoDeleteListener;
    }

    @Override
    public int getCount()
    {
        // Example with mCount 3: two attachments give 3 cells when isShowFirst is true and 2 when
        // it is false. Three or more attachments give 3 when it is true and the full list size
        // when it is false.
        if(isShowFirst){
            // 多显示一张图片
            if (mList.size() < mCount)
            {
                return mList.size() + 1;
            }
            return mCount;
        }else{
            return mList.size();
        }


    }

    @Override
    public Object getItem(int position)
    {
        // Positions past the last attachment, which is the placeholder slot, yield null.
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
        ViewHolder viewHolder=new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_photos_new, null);
        viewHolder.mImgPhoto = (ImageView) convertView.findViewById(R.id.img_item_new);
        viewHolder.ivDelete= (ImageView) convertView.findViewById(R.id.item_photos_iv_delete);

        // Real attachments get a visible delete button. The placeholder slot shows the upload
        // drawable and hides the button.
        if (mList.size() > position)
        {

           String  photoPath = mList.get(position).getUrl();
            ImageManager.displayImage(mContext, photoPath, viewHolder.mImgPhoto);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);

            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The item is removed before notifyDataSetChanged so the redraw sees the
                   // shorter list. The listener then receives the index the removed item had,
                   // which now belongs to the following attachment, if there is one.
                   mList.remove(position);
                    PhotoAdapterNew.this.notifyDataSetChanged();
                   if(mPhotoDeleteListener!=null){
                       mPhotoDeleteListener.doPhotoDelete(position);
                   }
                }
            });
        }
        else
        {

            viewHolder.mImgPhoto.setImageResource(R.drawable.upload_img);
            viewHolder.ivDelete.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Called only after the attachment has already been removed from the list and the adapter
     * refreshed.
     */
    public interface PhotoDeleteListener{
       void doPhotoDelete(int postion);

   }

    class ViewHolder
    {
        private ImageView mImgPhoto;
        private ImageView ivDelete;
    }

}
