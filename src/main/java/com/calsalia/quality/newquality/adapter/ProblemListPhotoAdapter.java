/*
 * Shows one image per string in a list. Strings that are a path or URL load through ImageManager,
 * and any other string shows an error drawable. A null list is replaced by an empty one, so the
 * count is zero rather than failing.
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
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProblemListPhotoAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public ProblemListPhotoAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        // Keeps the caller's list itself when given, so later changes to it show after the adapter
        // is notified.
        this.mList = mList == null ? new ArrayList<String>() : mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_problem_list_photo_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String img = mList.get(position);
        // The else branch also resets a reused ImageView; without it, a row whose string is
        // neither path nor URL would keep the previous row's picture.
        if (StringUtils.isPath(img) || StringUtils.isUrl(img)) {
            ImageManager.displayImageOnly(mContext, img, holder.mImgPhoto);
        } else {
            holder.mImgPhoto.setImageResource(R.drawable.pc_common_load_image_error);
        }

        return convertView;
    }


    class ViewHolder {
        ImageView mImgPhoto;

        public ViewHolder(View view) {
            mImgPhoto = view.findViewById(R.id.img_item);
        }
    }
}
