/*
 * Fills a popup list with region names. The row whose region id equals the current selection id is
 * colored in a highlight color, and all other rows use the normal text color. The selection id is
 * set from outside through setCurrentRegionId and read during each bind, so a new id shows only
 * when rows are next bound. Rows reuse recycled views through a tag-held holder.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyfeesRegionTreeBean;

import java.util.List;

public class LevyFeePopCommunityListAdapter extends BaseAdapter {

  private Context context;
  private List<LevyfeesRegionTreeBean.RegionTreeVo> projectList;
  /**
   * When null or empty, no row is highlighted.
   */
  private String mCurrentSelectRegionId;

  public LevyFeePopCommunityListAdapter(Context context,
      List<LevyfeesRegionTreeBean.RegionTreeVo> projectList) {
    this.context = context;
    this.projectList = projectList;
  }

  public void setCurrentRegionId(String regionId) {
    this.mCurrentSelectRegionId = regionId;
  }

  @Override
  public int getCount() {
    // Reads the list's size directly; the constructor stores the list exactly as passed.
    return projectList.size();
  }

  @Override
  public Object getItem(int position) {
    return projectList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are just the row positions.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A view is inflated only when none is recycled; the holder travels with it as its tag.
    if (null == convertView) {
      convertView = LayoutInflater.from(context)
          .inflate(R.layout.levyfees_item_listview_popup, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    LevyfeesRegionTreeBean.RegionTreeVo projectItem = projectList.get(position);
    if (projectItem != null) {
      holder.tv_name.setText(projectItem.getRegionTreeName());
      // Both branches set a color on every bind, so a recycled row never keeps the highlight from
      // the item it showed before.
      if (!TextUtils.isEmpty(mCurrentSelectRegionId) && mCurrentSelectRegionId.equals(
          projectItem.getRegionId())) {
        //选中
        holder.tv_name.setTextColor(context.getResources().getColor(R.color.levyfees_c_0084FF));
      } else {
        holder.tv_name.setTextColor(context.getResources().getColor(R.color.levyfees_c3));
      }
    }
    return convertView;
  }

  class ViewHolder {

    TextView tv_name;
    View line_divider;

    public ViewHolder(View convertView) {
      tv_name = (TextView) convertView.findViewById(R.id.tv_name);
      line_divider = convertView.findViewById(R.id.line_divider);
    }
  }
}
