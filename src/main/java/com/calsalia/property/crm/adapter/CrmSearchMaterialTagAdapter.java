/*
 * Renders material tags for a flow layout, each as a freshly inflated text view whose label is cut
 * to six characters plus an ellipsis, with right and bottom margins given in dp and converted to
 * pixels.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmMaterialTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class CrmSearchMaterialTagAdapter extends TagAdapter<CrmMaterialTagBean> {

    private final static int MAX_CHAR_COUNT = 6;

    public CrmSearchMaterialTagAdapter(List<CrmMaterialTagBean> mDatas) {
        super(mDatas);
    }

    @Override
    public View getView(FlowLayout parent, int position, CrmMaterialTagBean t) {
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.item_crm_search_material_tag, null);
        if (t != null && !TextUtils.isEmpty(t.getName())) {
            String tagName = t.getName();
            // A name of 8 characters such as ABCDEFGH shows as ABCDEF...; six or fewer show whole,
            // and a null or empty name leaves the layout's default text.
            tv.setText(tagName.length() > MAX_CHAR_COUNT ? tagName.substring(0, MAX_CHAR_COUNT) + "..." : tagName);
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, dip2px(parent.getContext(), 4), dip2px(parent.getContext(), 6));
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * Converts a dp value to pixels.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: at density 2.75, 4dp gives 11.5 and
        // becomes 11, while 6dp gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

}
