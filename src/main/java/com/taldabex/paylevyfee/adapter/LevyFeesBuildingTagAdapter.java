/*
 * Turns each building in a list into one tag view labeled with the building's name, for placement
 * in the common flow layout. The list goes to the base class constructor. setTagDatas forwards
 * replacement data to the base class unchanged.
 */
package com.taldabex.paylevyfee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyFessBuildingListBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * Built on the common FlowLayout and TagAdapter, like the pay-status adapter.
 */
public class LevyFeesBuildingTagAdapter extends TagAdapter<LevyFessBuildingListBean.Building> {

  public LevyFeesBuildingTagAdapter(List<LevyFessBuildingListBean.Building> datas) {
    super(datas);
  }

  @Override
  public void setTagDatas(List<LevyFessBuildingListBean.Building> mTagDatas) {
    super.setTagDatas(mTagDatas);
  }

  @Override
  public View getView(FlowLayout parent, int position, LevyFessBuildingListBean.Building building) {
    // Inflating against the flow layout with attachToRoot false applies the tag layout's XML
    // layout parameters. The view is returned unattached.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.levyfees_building_item_tag, parent, false);
    TextView tv = (TextView) view.findViewById(R.id.tv_label_name);
    tv.setText(building.getName());
    return view;
  }

}
