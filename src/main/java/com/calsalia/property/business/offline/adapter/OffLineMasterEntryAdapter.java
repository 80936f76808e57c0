/*
 * Renders FM master-data entries saved offline as rows that reuse the offline job row layout,
 * showing a name label and a submit button. The label is the equipment name, else the facility
 * name, else a fixed string resource, each followed by the QR code relation. A submit tap must
 * pass two debounce checks: this adapter's own time gate and the shared ButtonUtils one. After
 * that, the bean's button is disabled, the list is rebound, and the position goes to the listener
 * given at construction.
 */
package com.calsalia.property.business.offline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * Description:  FM 离线保存的主数据录入
 */

public class OffLineMasterEntryAdapter extends BaseAdapter<FmMasterDataEntryBean> {
    private OnSubmitCreateReportListener mSubmitListener; // 提交事件监听
    /**
     * Minimum gap between accepted submit taps, in milliseconds.
     */
    int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * A single timestamp shared by every row, so a tap on any row within the gap also blocks taps
     * on the others.
     */
    long lastClickTime = 0;

    public OffLineMasterEntryAdapter(Context context, List<FmMasterDataEntryBean> list,
                                     OnSubmitCreateReportListener submitListener) {
        super(context, list);
        this.mSubmitListener = submitListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_off_line_job, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FmMasterDataEntryBean bean = mList.get(position);

        if (!TextUtils.isEmpty(bean.getEquipmentName())) { // 设备名称+二维码
            // A null QR code relation prints as "null" after the name.
            viewHolder.mTextNum.setText(bean.getEquipmentName() + bean.getQrCodeRelation());
        } else if(!TextUtils.isEmpty(bean.getFacilityName())){ // 设备名称为空，展示设施的名称
            viewHolder.mTextNum.setText(bean.getFacilityName() + bean.getQrCodeRelation());
        }else{
            viewHolder.mTextNum.setText(StringUtils.getString(R.string.fm_offline_master_data_no_name_word)+ bean.getQrCodeRelation());
        }
        viewHolder.mTextCommit.setEnabled(bean.isBtnEnable());
        // The background is switched together with the enabled state so that recycled rows show
        // the grey style only for disabled beans.
        if (bean.isBtnEnable()) {
            viewHolder.mTextCommit.setBackgroundResource(R.drawable.slt_bottom_btn);
        } else {
            viewHolder.mTextCommit.setBackgroundResource(R.drawable.shape_bg_ccc_corner_5);  //置灰
        }
        viewHolder.mTextCommit.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // 两项防重校验均通过才提交
                                                          if (isFastClick() && !ButtonUtils.isFastDoubleClick()) {
                                                              // The disabled flag lives on the bean, so it
                                                              // survives rebinds and recycling until something
                                                              // re-enables it.
                                                              bean.setBtnEnable(false); //进详情页后防止重点击
                                                              notifyDataSetChanged();
                                                              mSubmitListener.onSubmitCreateReportClick(position);
                                                          }
                                                      }
                                                  }
        );

        return convertView;
    }

    /**
     * 这里防重复点击：方案1
     * 距上次点击已超过间隔时返回true
     * **/
    public boolean isFastClick() {
        // Returns true when at least MIN_CLICK_DELAY_TIME has passed since the previous call. With
        // a last tap at 5000, a call at 5600 gives a 600 ms gap and returns false; a call at 6000
        // returns true. Either way the current time is stored.
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return isFastClick;
    }

    class ViewHolder {
        TextView mTextNum;
        TextView mTextCommit;

        private void initView(View view) {
            mTextNum = view.findViewById(R.id.item_off_line_text);
            mTextCommit = view.findViewById(R.id.item_off_line_commit);
        }
    }

    public interface OnSubmitCreateReportListener {
        /**
         * 提交listener
         *
         * @param position 点击索引
         */
        void onSubmitCreateReportClick(int position);
    }
}
