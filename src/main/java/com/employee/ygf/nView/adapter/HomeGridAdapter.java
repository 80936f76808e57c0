/*
 * Supplies a grid of workbench entries with an icon, a title, an optional number badge and a red
 * dot. setData replaces the backing list and resets the red-dot flags. setRedPoint turns on the
 * flags for entries whose module code matches. getView binds one cell from the list and the flags,
 * which are both keyed by adapter position. Taps on a cell go to the OnItemClick listener with the
 * bean bound to that cell.
 */
package com.employee.ygf.nView.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nView.bean.HomeGongZuoTaiBean;
import com.employee.ygf.nView.bean.RedPointBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taldabex.entrycomponent.guanjia.GuanJiaBusiness;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeGridAdapter extends BaseAdapter {
    /**
     * Backing list, replaced by setData. It may be null, which getCount reports as 0 rows.
     */
    public List<HomeGongZuoTaiBean> gcList;

    private LayoutInflater inflater;
    private Context context;
    private FragmentActivity mAct;
    private OnItemClick<HomeGongZuoTaiBean> mOnItemClick;

    /**
     * Maps an adapter position to whether its red dot shows. A position that was never written
     * reads as false.
     */
    private SparseBooleanArray mRedPointMap;

    /**
     * 功能描述：Grid的Adapter的构造函数
     *
     * @param context
     */
    public HomeGridAdapter(Context context, FragmentActivity mAct) {
        this.context = context;
        this.mAct = mAct;
        inflater = LayoutInflater.from(this.context);
        mRedPointMap = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return this.gcList == null ? 0 : this.gcList.size();
    }

    public void setOnItemClick(OnItemClick<HomeGongZuoTaiBean> mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public Object getItem(int position) {
        return this.gcList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is treated like a new one and inflated again.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.home_item, parent, false);
            holder = new ViewHolder();
            holder.tv_mingcheng = (TextView) convertView.findViewById(R.id.tv_mingcheng);
            holder.image_gongdan = (SimpleDraweeView) convertView.findViewById(R.id.image_gongdan);
            holder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
            holder.img_redDot = (ImageView) convertView.findViewById(R.id.img_redDot);
            holder.rl_image_gongdan = convertView.findViewById(R.id.rl_image_gongdan);
            holder.rl_qbadge = convertView.findViewById(R.id.rl_qbadge);
            // The badge is created once per inflated cell and bound to rl_qbadge, so recycled
            // cells reuse the same badge view.
            holder.badge = new QBadgeView(context).bindTarget(holder.rl_qbadge)
                    .setGravityOffset(6, 22, true)
                    .setShowShadow(false)
                    .setBadgeTextSize(8, true)
                    .setBadgePadding(2, true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets the count on every bind so that a recycled cell does not keep the number of the
        // entry it showed before.
        holder.badge.setBadgeNumber(0);
        final HomeGongZuoTaiBean bean = this.gcList.get(position);
        // Two bean shapes are handled. When qiandBean is present, its icon and service name are
        // used; otherwise the bean's own icon and title are used. An empty icon falls back to the
        // local mipmap in both cases.
        if (bean.qiandBean != null) {
            if (!TextUtils.isEmpty(bean.qiandBean.getIcon())) {
                Glide.with(context).load(bean.qiandBean.getIcon()).into(holder.image_gongdan);
            } else {
                holder.image_gongdan.setImageResource(R.mipmap.icon_messagge);
            }
            holder.tv_mingcheng.setText(bean.qiandBean.getServiceName());
            // Only the entry whose service id equals "100013" (trimmed, case-insensitive) gets a
            // count, taken from GuanJiaBusiness offline data.
            if(bean.qiandBean.getServiceId().trim().equalsIgnoreCase("100013")){
                int cnt = GuanJiaBusiness.getInstance().getOfflineData();
                holder.badge.setBadgeNumber(cnt);
            }
        } else {
            if (!TextUtils.isEmpty(bean.icon)) {
                Glide.with(context).load(bean.icon).into(holder.image_gongdan);
            } else {
                holder.image_gongdan.setImageResource(R.mipmap.icon_messagge);
            }
            holder.tv_mingcheng.setText(bean.title);
        }

        // Reads the flag that setRedPoint or initRedPoint wrote for this position.
        holder.img_redDot.setVisibility(mRedPointMap.get(position) ? View.VISIBLE : View.GONE);

        // The click handler is reattached on each bind and captures the final bean, so a recycled
        // cell reports its current entry. The click is ignored while no listener is set.
        holder.rl_all.setOnClickListener(v -> {
            if (null != mOnItemClick) mOnItemClick.itemClick(v, bean);
        });
        return convertView;
    }

    /**
     * Nothing happens while the grid is empty. An empty red-point list only refreshes and leaves
     * earlier flags in place. Otherwise all flags are cleared and every grid index whose
     * moduleCode matches any red-point code, ignoring case, is set. For example, codes {A} against
     * the grid [A, B, A] light positions 0 and 2.
     */
    public void setRedPoint(List<RedPointBean> list) {
        if (ListUtils.isEmpty(gcList)) return;
        if (ListUtils.isEmpty(list)) {
            notifyDataSetChanged();
            return;
        }
        initRedPoint();
        for (RedPointBean redPointBean : list) {
            for (int i = 0; i < gcList.size(); i++) {
                HomeGongZuoTaiBean homeGongZuoTaiBean = gcList.get(i);
                if (redPointBean.getModuleCode().equalsIgnoreCase(homeGongZuoTaiBean.moduleCode)) {
                    mRedPointMap.put(i, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and sets a false flag for each position of the new list before refreshing.
     */
    public void setData(List<HomeGongZuoTaiBean> list) {
        gcList = list;
        initRedPoint();
        notifyDataSetChanged();
    }

    /**
     * Writes false for indices 0 to size-1 and does nothing for a null or empty list.
     */
    private void initRedPoint() {
        if (ListUtils.isEmpty(gcList)) return;
        for (int i = 0; i < gcList.size(); i++) {
            mRedPointMap.put(i, false);
        }
    }

    public List<HomeGongZuoTaiBean> getData() {
        return gcList;
    }

    public static class ViewHolder {
        TextView tv_mingcheng;
        SimpleDraweeView image_gongdan;
        RelativeLayout rl_all;
        ImageView img_redDot;
        RelativeLayout rl_image_gongdan;
        RelativeLayout rl_qbadge;
        Badge badge;
    }
}
