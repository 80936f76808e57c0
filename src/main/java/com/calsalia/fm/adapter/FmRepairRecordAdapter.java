/*
 * Renders repair records as a stacked list of cards, one row per FixDetailDto in the inherited
 * mList. getView reuses or inflates a row and caches its views in a ViewHolder kept in the row's
 * tag. It picks connector lines and background from the row's place in the list, then fills
 * labelled fields, hiding any whose value is empty. Finally setPartNameItem clears the row's
 * nested container and calls addPartNameItem once per fault part to append a freshly inflated
 * part-and-cause block.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmRepairRecordBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 维修记录适配器
 */

public class FmRepairRecordAdapter extends BaseAdapter<FmRepairRecordBean.FixDetailDto> {

    public FmRepairRecordAdapter(Context context, List<FmRepairRecordBean.FixDetailDto> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row arrives with a holder still showing an earlier record, so every view
        // touched below is set in both directions or that record's state would show through.
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_repair_record, null);
            viewholder.initView(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        FmRepairRecordBean.FixDetailDto fixDetailDto = mList.get(position);

        // Each branch sets the lines and the background, since the row may come from any other
        // position. For three records, row 0 hides the top line and keeps the bottom one with the
        // side-shadow background, and row 1 shows all lines. Row 2 shows the top line, hides the
        // bottom one and gets the rounded-bottom background. A single record is both first and
        // last, so it gets the rounded background and no lines.
        if (position == 0) {
            if (mList.size() == 1) {
                viewholder.vBottom.setVisibility(View.GONE);
                // INVISIBLE keeps the grey line's space in the layout while hiding it, unlike the
                // GONE used for the connector.
                viewholder.vBottomLine.setVisibility(View.INVISIBLE);
                viewholder.mLlRepairRecord.setBackgroundResource(R.drawable.shape_bg_fff_botton_corner_4);
            } else {
                viewholder.vBottom.setVisibility(View.VISIBLE);
                viewholder.vBottomLine.setVisibility(View.VISIBLE);
                viewholder.mLlRepairRecord.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
            }
            viewholder.vTop.setVisibility(View.GONE);
        } else if (position == mList.size() - 1) {
            viewholder.vTop.setVisibility(View.VISIBLE);
            viewholder.vBottom.setVisibility(View.GONE);
            viewholder.vBottomLine.setVisibility(View.INVISIBLE);
            viewholder.mLlRepairRecord.setBackgroundResource(R.drawable.shape_bg_fff_botton_corner_4);
        } else {
            viewholder.vTop.setVisibility(View.VISIBLE);
            viewholder.vBottom.setVisibility(View.VISIBLE);
            viewholder.vBottomLine.setVisibility(View.VISIBLE);
            viewholder.mLlRepairRecord.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        viewholder.mTvOrderContent.setText("工单描述:  "+fixDetailDto.getOrderContent());
        // TextUtils.isEmpty treats null and "" alike, so a missing value removes the whole
        // labelled line instead of showing the label alone.
        if (TextUtils.isEmpty(fixDetailDto.getHandlerName())) {
            viewholder.mTvHandlerName.setVisibility(View.GONE);
        } else {
            viewholder.mTvHandlerName.setVisibility(View.VISIBLE);
            viewholder.mTvHandlerName.setText("责任人:  "+fixDetailDto.getHandlerName());
        }

        if (TextUtils.isEmpty(fixDetailDto.getCreateTime())) {
            viewholder.mTvCreateTime.setVisibility(View.GONE);
        } else {
            viewholder.mTvCreateTime.setVisibility(View.VISIBLE);
            // The raw value is passed to TimeUtils with a second-precision pattern; the arrival
            // and finish times below use the same pattern.
            String createTime = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", fixDetailDto.getCreateTime());
            viewholder.mTvCreateTime.setText("报事时间:  "+createTime);
        }

        if (TextUtils.isEmpty(fixDetailDto.getHandleTime())) {
            viewholder.mTvHandleTime.setVisibility(View.GONE);
        } else {
            viewholder.mTvHandleTime.setVisibility(View.VISIBLE);
            String handleTime = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", fixDetailDto.getHandleTime());
            viewholder.mTvHandleTime.setText("到达时间:  "+handleTime);
        }

        if (TextUtils.isEmpty(fixDetailDto.getFinishTime())) {
            viewholder.mTvFinishTime.setVisibility(View.GONE);
        } else {
            viewholder.mTvFinishTime.setVisibility(View.VISIBLE);
            String finishTime = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", fixDetailDto.getFinishTime());
            viewholder.mTvFinishTime.setText("完成时间:  "+ finishTime);
        }

        setPartNameItem(viewholder, fixDetailDto);
        return convertView;
    }

    /**
     * 添加故障/原因
     */
    private void setPartNameItem(ViewHolder vh, FmRepairRecordBean.FixDetailDto fixDetailDto) {
        // The container still holds part blocks from the record this view showed before, so it is
        // emptied first or blocks would pile up as rows are reused.
        vh.mLlReasonPerson.removeAllViews();

        String partname = "";
        for (int i = 0; i < fixDetailDto.getFmOrderPartDtoList().size(); i++) {
            // Reset for each part so a name from the previous part never carries over when this
            // part has neither a part name nor a big type.
            partname = "";
            //故障部件
            if (!TextUtils.isEmpty(fixDetailDto.getFmOrderPartDtoList().get(i).getPartName())) {
                // 部件名称
                partname = fixDetailDto.getFmOrderPartDtoList().get(i).getPartName();
            } else {
                // 大类
                if (!TextUtils.isEmpty(fixDetailDto.getFmOrderPartDtoList().get(i).getBigType())) {
                    // The big type is used only when the part name is empty; with both empty,
                    // partname stays "" and addPartNameItem hides the part line.
                    partname = fixDetailDto.getFmOrderPartDtoList().get(i).getBigType();
                }
            }

            //故障原因
            List<FmRepairRecordBean.FixDetailDto.FmOrderPartDtoList.FmOrderCauseDtoList> fmOrderCauseDtoList = fixDetailDto.getFmOrderPartDtoList().get(i).getFmOrderCauseDtoList();

            // Each part yields exactly one appended block, in list order, even when both its name
            // and its cause list are empty.
            addPartNameItem(vh.mLlReasonPerson, partname, fmOrderCauseDtoList);
        }
    }

    /**
     * 添加一个故障部位
     * @param partName              故障部位名
     * @param fmOrderCauseDtoList   故障原因集合
     */
    private void addPartNameItem(LinearLayout linearLayout, String partName, List<FmRepairRecordBean.FixDetailDto.FmOrderPartDtoList.FmOrderCauseDtoList> fmOrderCauseDtoList) {
        // A new view is inflated for every block, so the GONE settings below never need to be
        // undone.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fm_partname_reason, null);
        TextView tv_item_hand = (TextView) view.findViewById(R.id.tv_item_hand);
        TextView tv_item_reason = (TextView) view.findViewById(R.id.tv_item_reason);

        String causeNames = "";

        // Cause names are joined with "、" only between entries: causes A, B, C give "A、B、C" and a
        // single cause gives just its name. An empty list leaves causeNames empty, so the cause
        // line is hidden.
        for (int i = 0; i < fmOrderCauseDtoList.size(); i++) {
            if (i == fmOrderCauseDtoList.size() - 1) {
                causeNames += fmOrderCauseDtoList.get(i).getCauseName();
            } else {
                causeNames += fmOrderCauseDtoList.get(i).getCauseName() + "、";
            }
        }

        if (!TextUtils.isEmpty(partName)) {
            tv_item_hand.setText("故障部件: " +partName);
        } else {
            tv_item_hand.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(causeNames)) {
            tv_item_reason.setText("故障原因: " +causeNames);
        } else {
            tv_item_reason.setVisibility(View.GONE);
        }

        linearLayout.addView(view);
    }

    /**
     * Holds the looked-up child views of one row so getView does not search the view tree on every
     * bind; initView must run on a freshly inflated row first.
     */
    class ViewHolder {
        private View vTop; //顶部线
        private View vBottom; //底部线
        private View vBottomLine; //灰线
        private LinearLayout mLlReasonPerson; // 故障
        private TextView mTvOrderContent; // 工单描述
        private TextView mTvHandlerName; // 责任人
        private TextView mTvCreateTime; // 报事时间
        private TextView mTvHandleTime; // 到达时间
        private TextView mTvFinishTime; // 完成时间
        private LinearLayout mLlRepairRecord;

        public void initView(View view) {
            vTop = view.findViewById(R.id.v_item_ofollow_top);
            vBottom = view.findViewById(R.id.v_item_ofollow_bottom);
            mLlReasonPerson = (LinearLayout) view.findViewById(R.id.ll_reason_person);
            mTvOrderContent = (TextView) view.findViewById(R.id.tv_item_order_content);
            mTvHandlerName = (TextView) view.findViewById(R.id.tv_item_handler_name);
            mTvCreateTime = (TextView) view.findViewById(R.id.tv_item_create_time);
            mTvHandleTime = (TextView) view.findViewById(R.id.tv_item_handle_time);
            mTvFinishTime = (TextView) view.findViewById(R.id.tv_item_finish_time);
            mLlRepairRecord = (LinearLayout) view.findViewById(R.id.ll_repair);
            vBottomLine = view.findViewById(R.id.v_item_ofollow_bottomLine);
        }
    }
}
