/*
 * Renders the reminder entries of one picker page as rows, each with a name, a checkbox and a
 * region line. On every bind, the row's selected and checked state mirrors the entry's select
 * flag, so a toggle made elsewhere shows after notifyDataSetChanged. The flag given at
 * construction decides whether the department name is shown (person page) or the region line stays
 * blank (role page).
 */
package com.calsalia.property.business.remindpeple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class CrmRemindPepleAdapter extends BaseAdapter<CrmRemindPeopleBean.DataEntity.PersonsEntity> {

    /**
     * Fixed for the adapter's lifetime; only true shows department names.
     */
    private boolean mIsAccordingPeple = true;

    public CrmRemindPepleAdapter(Context context, List<CrmRemindPeopleBean.DataEntity.PersonsEntity> list, boolean isAccodingPeple) {
        super(context, list);
        this.mIsAccordingPeple = isAccodingPeple;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; a recycled row reuses the
        // holder stored in its tag, which avoids repeated findViewById calls.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_crm_remindpeple, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CrmRemindPeopleBean.DataEntity.PersonsEntity entity = mList.get(position);
        // Both text views and the checkbox are set from entity.isSelect() on every bind, so a
        // recycled row never keeps the previous entry's state.
        holder.regionName.setSelected(entity.isSelect());
        holder.name.setSelected(entity.isSelect());
        holder.cbCheck.setChecked(entity.isSelect());
        holder.name.setText(entity.getName());
        if (mIsAccordingPeple) {
            holder.regionName.setText(entity.getDepartName());
        } else {
            holder.regionName.setText("");
        }

        return view;
    }

    /**
     * Caches the three child views of one item_crm_remindpeple row.
     */
    class ViewHolder {
        TextView name;
        CheckBox cbCheck;
        TextView regionName;

        public void initView(View view) {
            name = (TextView) view.findViewById(R.id.tv_item_remindpeople_workerName);
            cbCheck = (CheckBox) view.findViewById(R.id.cb_item_remindpeople_checkbox);
            regionName = (TextView) view.findViewById(R.id.tv_item_remindpeople_regionName);
        }
    }
}
