/*
 * Binds elevator work-order entities to cards in the item_elevator_order layout. For each card,
 * getView fills a ViewHolder kept on the view's tag. It colors the title by the isStuck flag and
 * the status text by orderStatus, then rebuilds the container from the item's viewList as
 * key-value rows under a single line view. For orderCategory 5 it asks isEvCareItemHasCache
 * whether to show the temporary-storage marker; that method reads the local cache through
 * DaoUtils, keyed by orderId.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.calsalia.property.elevetor.bean.OrderListEntity;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.LocalDisplay;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 电梯工单列表别表适配器
 */
public class EvOrderListAdapter extends BaseAdapter<OrderListEntity.DataEntity.OrderLiftVoListEntity> {

    /**
     * Created once from the constructor's context and reused for every card, for the line view and
     * for each key-value row.
     */
    private LayoutInflater mInflater;

    public EvOrderListAdapter(Context context, List<OrderListEntity.DataEntity.OrderLiftVoListEntity> data) {
        super(context, data);
        mInflater = LayoutInflater.from(context);
        // LocalDisplay is initialized here with the context, before getView calls
        // LocalDisplay.px2dp for the row margins.
        LocalDisplay.init(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled card, so a new one is inflated and its
        // ViewHolder is stored as the tag. Otherwise the tag set in this branch is read back, so
        // every card view must come from this branch.
        if (convertView == null) {


            // Inflated with a null parent, so layout parameters on the layout root are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_elevator_order, null);

            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderListEntity.DataEntity.OrderLiftVoListEntity orderListEntity = mList.get(position);

        String orderCode = orderListEntity.orderCode;
        String orderStatusName = orderListEntity.orderStatusName;

        int orderStatus = orderListEntity.orderStatus;
        int orderCategory = orderListEntity.orderCategory;//工单类型

        // 是否困人工单
        if (orderListEntity.isStuck == 2) {
            // Only an isStuck value of exactly 2 picks the drawable background; any other value,
            // including 0, uses the plain color c2. Both branches run on each bind, so a recycled
            // card never keeps the previous order's background.
            viewHolder.order_card_title.setBackgroundResource(R.drawable.elevator_shape_bg_d80202_corner_top5);//背景
        } else {
            viewHolder.order_card_title.setBackgroundResource(R.color.c2);//背景
        }

        viewHolder.order_status_key.setText("工单状态：");
        viewHolder.order_code_key.setText("工单编号：");

        // 按工单状态设置颜色
        int colorStatus = mContext.getResources().getColor(R.color.c5);//状态颜色
        // The status color starts at c5 and is replaced only for statuses 1, 2, 3, 4, 6 and 7; any
        // other value, such as 5 or 0, keeps c5. For example, orderStatus 6 gives c_0d405f.
        if (orderStatus == 1) {
            colorStatus = mContext.getResources().getColor(R.color.c_fd6505);
        } else if (orderStatus == 2) {
            colorStatus = mContext.getResources().getColor(R.color.c_f75f6e);
        } else if (orderStatus == 3) {
            colorStatus = mContext.getResources().getColor(R.color.c11);
        } else if (orderStatus == 4) {
            colorStatus = mContext.getResources().getColor(R.color.c_ffb755);
        } else if (orderStatus == 6) {
            colorStatus = mContext.getResources().getColor(R.color.c_0d405f);
        } else if (orderStatus == 7) {
            colorStatus = mContext.getResources().getColor(R.color.c_00bb44);
        }

        viewHolder.order_status_value.setTextColor(colorStatus);
        viewHolder.order_status_value.setText(orderStatusName);


        viewHolder.order_code_value.setText(orderCode);
        viewHolder.order_code_value.setTextColor(mContext.getResources().getColor(R.color.c5));//工单编号

        // viewList is read again from mList at the same position and must not be null. An empty
        // list leaves the card with only the line view.
        List<OrderListEntity.DataEntity.OrderLiftVoListEntity.ViewListEntity> list = mList.get(position).viewList;

        /**
         * 先全部清空
         */
        viewHolder.container.removeAllViews();

        /**
         界面中保留一条直线作为宿主
         */
        View lineOne = mInflater.inflate(R.layout.item_kv_line_one, null);


        // A recycled card still holds the rows of the order it showed before, so the container is
        // emptied above; without that, rows would pile up on each bind. The line view goes in
        // first, so it sits above every key-value row.
        viewHolder.container.addView(lineOne);
        /**
         * 动态添加布局
         */
        for (int i = 0; i < list.size(); i++) {
            // Each viewList entry becomes one item_key_value row, added in list order.
            OrderListEntity.DataEntity.OrderLiftVoListEntity.ViewListEntity entity = list.get(i);
            String key = entity.key;
            String value = entity.value;
            String status = entity.status;

            View addView = mInflater.inflate(R.layout.item_key_value, null);

            //设置key value
            TextView key_tv = (TextView) addView.findViewById(R.id.key_tv);
            TextView value_tv = (TextView) addView.findViewById(R.id.value_tv);

            // The key gets a full-width colon appended, so key "电梯" shows as "电梯："; string
            // concatenation turns a null key into "null：".
            key_tv.setText(key + "：");
            value_tv.setText(value);


            // Row 0 gets zero margins, and every later row gets a top margin equal to
            // LocalDisplay.px2dp(26) cast to int. These params replace any the row had, since it
            // was inflated without a parent.
            if (i == 0) {
                LinearLayout.LayoutParams fistMarginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                fistMarginParams.setMargins(0, 0, 0, 0);
                addView.setLayoutParams(fistMarginParams);
            } else {
                LinearLayout.LayoutParams MarginTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                MarginTop.setMargins(0, (int) LocalDisplay.px2dp(26), 0, 0);
                addView.setLayoutParams(MarginTop);
            }

            viewHolder.container.addView(addView);
        }

        //是否有缓存电梯消缺项
        if (orderCategory == 5 &&
                isEvCareItemHasCache(orderListEntity)) {
            // The && calls isEvCareItemHasCache only for category 5, so other categories never
            // touch the cache. Both branches set the visibility, so a recycled card does not keep
            // the marker.
            viewHolder.mTemporaryStorageImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTemporaryStorageImg.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * @return 判断电梯消缺项是否有缓存
     */
    private boolean isEvCareItemHasCache(OrderListEntity.DataEntity.OrderLiftVoListEntity entity) {

        // Cached inspection items are looked up with the fixed string "crm/ev/check_item" and the
        // order id as text; for example, orderId 1024 gives "1024".
        String cacheItemDataStr = DaoUtils.getCacheData("crm/ev/check_item", "" + entity.orderId);

        Log.d("isEvCareItemHasCache", "isEvCareItemHasCache=2==" + cacheItemDataStr);
        // A null or empty string means nothing is cached and falls through to false.
        if (!TextUtils.isEmpty(cacheItemDataStr)) {

            // The string is parsed with fastjson as a JSON array of OrderLiftInspectionItemVo.
            List<OrderLiftInspectionItemVo> cacheListModuleName = JSONObject.parseArray(cacheItemDataStr, OrderLiftInspectionItemVo.class);
            if (!CollectionUtils.isEmpty(cacheListModuleName)) {
                // Returns true at the first non-null element; an empty array, or one holding only
                // nulls such as "[null]", gives false.
                for (OrderLiftInspectionItemVo item : cacheListModuleName) {
                    if (item != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Holds the card's child views, found once in initView when the card is inflated and reused on
     * each later bind through the view tag.
     */
    static class ViewHolder {


        RelativeLayout order_card_title;

        TextView order_status_key;//工单状态：
        TextView order_status_value;//工单状态值

        TextView order_code_key;//工单编号：
        TextView order_code_value;//工单编号值
        //是否有暂存
        TextView mTemporaryStorageImg;
        LinearLayout container;//通过代码动态添加的

        /**
         * Must run on a freshly inflated item_elevator_order view before the holder is used, since
         * getView binds every field set here.
         */
        public void initView(View view) {
            order_card_title = (RelativeLayout) view.findViewById(R.id.order_card_title);

            order_status_key = (TextView) view.findViewById(R.id.order_status_key);//工单状态：
            order_status_value = (TextView) view.findViewById(R.id.order_status_value);//工单状态值

            order_code_key = (TextView) view.findViewById(R.id.order_code_key);//工单编号：
            order_code_value = (TextView) view.findViewById(R.id.order_code_value);//工单编号值

            container = (LinearLayout) view.findViewById(R.id.container);//动态添加布局
            mTemporaryStorageImg = view.findViewById(R.id.temporary_storage_img);//是否有暂存
        }
    }
}
