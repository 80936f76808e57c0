/*
 * Supplies tag views for a flow layout from a list of search-tag beans. Each tag inflates the
 * history tag layout and shows the bean's name, shortened by getVerifyLengthName so that long
 * entries fit inside a tag.
 */
package com.taldabex.paylevyfee.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyFeesSearchTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class LevyFeesSearchTagAdapter extends TagAdapter<LevyFeesSearchTagBean> {

    public LevyFeesSearchTagAdapter() {
    }

    public LevyFeesSearchTagAdapter(List<LevyFeesSearchTagBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void setTagDatas(List<LevyFeesSearchTagBean> mDatas) {
        super.setTagDatas(mDatas);
    }

    @Override
    public View getView(FlowLayout parent, int position, LevyFeesSearchTagBean bea) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.levyfees_search_histroy_item_tag, parent, false);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_label_name);
        tvTag.setText(getVerifyLengthName(bea.getName()));
        return view;
    }

    /**
     * Names of six or more characters keep their first six and gain "...", so "ABCDEFGH" becomes
     * "ABCDEF...". A name of exactly six also gets the suffix. Null or empty names become an empty
     * string.
     */
    private String getVerifyLengthName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() >= 6) {
                name = name.substring(0, 6) + "...";
            }
        }else{
            name = "";
        }
        return name;
    }


}
