/*
 * Backs a grid of images being edited. Each AddPicBean is shown either as an "add" tile or as a
 * loaded picture with a cancel icon. Taps on the image and on the cancel icon both go to one
 * OnItemClick callback with the tapped view and its bean, so the receiver tells the two actions
 * apart by view.
 */
package com.employee.ygf.nView.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.FrescoUtils;
import com.employee.ygf.nView.bean.AddPicBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.List;

public class EditImgAdapter extends BaseAdapter {

    private List<AddPicBean> imgs;
    private OnItemClick<AddPicBean> onItemClick;

    public EditImgAdapter(List<AddPicBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Returns the adapter so the call can be chained after the constructor; the parameter is a raw
     * OnItemClick.
     */
    public EditImgAdapter setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is used directly, so a null list throws here.
        return imgs.size();
    }

    @Override
    public Object getItem(int i) {
        return imgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row from the application context and ignores the recycled
        // view.
        View rootView = LayoutInflater.from(AppUtil.getApplication()).inflate(R.layout.item_editimg, viewGroup, false);
        SimpleDraweeView img = rootView.findViewById(R.id.item_editimg_imge);
        ImageView iv_cancel = rootView.findViewById(R.id.item_editimg_cancel);
        // An entry with isAdd set shows only the add_to background and hides the cancel icon; any
        // other entry loads picPath through FrescoUtils and shows the cancel icon.
        if (imgs.get(i).isAdd) {
            iv_cancel.setVisibility(View.GONE);
            img.setBackgroundResource(R.mipmap.add_to);
        } else {
            iv_cancel.setVisibility(View.VISIBLE);
            FrescoUtils.setImg(imgs.get(i).picPath, img);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is invoked without a null check, so setOnItemClick must be called
                // before any tap.
                onItemClick.itemClick(view, imgs.get(i));

            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.itemClick(v, imgs.get(i));
            }
        });
        return rootView;
    }

}
