/*
 * Shows the inspection items of one job in an expandable list, one group per item. The job is not
 * passed in the intent: it is taken from DataHolder by the orderId extra. initView prepends an
 * extra row to each group, and finish removes the first row again, because these lists belong to
 * the shared bean and are changed in place. With no items, the screen shows a retry toast and
 * closes.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmCheckRecordDeatilsAdapter;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.cache.DataHolder;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;

public class FmCheckRecordDetailActivity extends QdBaseActivity {

    private ExpandableListView mExpandableListView;
    private ImageView mBtnBack;
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> itemDtoList;

    private FmCheckRecordDeatilsAdapter mAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_check_record_detail);

        mExpandableListView = (ExpandableListView) findViewById(R.id.expandable_listview);
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        TextView textView = (TextView) findViewById(R.id.content_title);
        textView.setText("检查项");

        //数据用orderId判断传入
        String orderId = getIntent().getStringExtra("orderId");

        // retrieve returns a plain Object, which is cast to FmJobDetailBean. A null result leaves
        // itemDtoList null, so initView takes its toast-and-close branch.
        Object retrieve = DataHolder.getInstance().retrieve(orderId);
        if (null == retrieve) {
            return;
        }
        FmJobDetailBean fmJobDetailBean = (FmJobDetailBean) retrieve;

        if (null != fmJobDetailBean && null != fmJobDetailBean.getDetailDto()) {
            itemDtoList = fmJobDetailBean.getDetailDto().getItemDtoList();
        }
    }

    @Override
    protected void initView() {
        if (itemDtoList != null && itemDtoList.size() > 0) {
            for (FmDetailDtoBean.ItemDtoListBean itemDtoListBean : itemDtoList) {

                // Each group gets one extra row of item type 7 at index 0, which carries the
                // materiel memo and price. finish() removes it again, because these bean lists are
                // changed in place. A screen recreated on the same beans finds the row already there.
                if (!itemDtoListBean.getInspectionItemDtoList().isEmpty() && itemDtoListBean.getInspectionItemDtoList().get(0).getItemType() == 7) {
                    continue;
                }
                FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItemDtoListBean = new FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean();
                //添加配件数据 根据type区分
                inspectionItemDtoListBean.setItemType(7);
                inspectionItemDtoListBean.setMaterielMemo(itemDtoListBean.getMaterielMemo());
                double materielPrice = itemDtoListBean.getMaterielPrice();
                // The price is truncated toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
                int price = new Double(materielPrice).intValue();
                inspectionItemDtoListBean.setPrice(price);

                // Inserted at index 0 so it is the first child of its group. finish depends on
                // this position.
                itemDtoListBean.getInspectionItemDtoList().add(0, inspectionItemDtoListBean);
            }

            mAdapter = new FmCheckRecordDeatilsAdapter(this, itemDtoList, mExpandableListView);

            mExpandableListView.setAdapter(mAdapter);
            // Only reached when itemDtoList has at least one group, so group 0 exists.
            mExpandableListView.expandGroup(0); //默认展开第一个
        } else {
            ToastUtil.show(mContext, "请稍后再试");
            // Here itemDtoList is null or empty, so the removal loop in finish is skipped.
            finish();
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * 点击返回的时候要把前面添加配件信息去除
     */
    @Override
    public void finish() {

        // Drops the first child of every group, the row initView put there, so the shared beans
        // get back their original lists. Both the back button and the empty-data path end here.
        if (!CollectionUtils.isEmpty(itemDtoList)) {
            for (FmDetailDtoBean.ItemDtoListBean itemDtoListBean : itemDtoList) {
                itemDtoListBean.getInspectionItemDtoList().remove(0);
            }
        }

        super.finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
