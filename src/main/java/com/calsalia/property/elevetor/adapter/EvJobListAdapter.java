/*
 * Fills each row of item_ev_job_listview from one job entry, and each row carries two panels: a
 * maintenance panel shown only for jobtype "5" and a repair panel shown only for jobtype "4", so
 * any other type hides both. getView reuses convertView through a ViewHolder, which caches the
 * row's views and the repair texts' colours from the layout. Because a row may still show an
 * earlier job, each bind first hides the optional time rows and clears the image container, then
 * the jobstate switch turns on only the rows that state needs. Repair rows also map the source
 * system through initJobFrom and split the report details into a text and a list of image paths.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvJobListBean;
import com.calsalia.property.framwork.manager.LFImageLayoutManager;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvJobListAdapter extends BaseAdapter<EvJobListBean.DataEntity.JoblistEntity> {
    private boolean MRECODE=true;
    private String mStringRecode;


    /**
     * The list goes to BaseAdapter, and getView reads each job back through the inherited mList,
     * using the inherited mInflater and mContext to inflate rows and resolve colours.
     */
    public EvJobListAdapter(Context context, List<EvJobListBean.DataEntity.JoblistEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder built once; after that the holder travels with the
        // view as its tag and is read back when the view is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ev_job_listview, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A reused row may still hold another job's images, so the container is emptied on every
        // bind, and only the repair branch below fills it again.
        if(viewHolder.mWxLinearImager!=null){
            viewHolder.mWxLinearImager.removeAllViews();
        }


        // Comparing with "5".equals(...) makes a null jobtype fall to the else branch and hide the
        // maintenance panel.
        if ("5".equals(mList.get(position).getJobtype())) {
            viewHolder.mRelativeView.setVisibility(View.VISIBLE);
            // The two actual-time rows are hidden before the switch because a reused row may still
            // show them from an earlier state: states 6, 7 and 4 show both, state 3 shows only the
            // start row, and states 1 and 2 show neither.
            initVisibiliuPKeep(viewHolder);
            // A jobstate outside 1, 2, 3, 4, 6 and 7 matches no case, so mTextState keeps whatever
            // text and colour the reused view already had.
            switch (mList.get(position).getJobstate()) {
                case 6:
                    viewHolder.mTextState.setText("待完结");
                    viewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.c_0d405f));
                    viewHolder.mRelativeStartdoTime.setVisibility(View.VISIBLE);
                    viewHolder.mRelativEnddoTime.setVisibility(View.VISIBLE);
                    // In state 6 a null time clears the TextView. States 7 and 4 pass the value
                    // straight to setText.
                    if (mList.get(position).getActbegintime() != null) {
                        viewHolder.mTextstartdoTime.setText(mList.get(position).getActbegintime());
                    } else {
                        viewHolder.mTextstartdoTime.setText("");
                    }
                    if (mList.get(position).getActendtime() != null) {
                        viewHolder.mTextenddoTime.setText(mList.get(position).getActendtime());
                    } else {
                        viewHolder.mTextenddoTime.setText("");
                    }

                    break;
                case 7:
                    viewHolder.mTextState.setText("已完结");
                    viewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.c_00bb44));
                    viewHolder.mRelativeStartdoTime.setVisibility(View.VISIBLE);
                    viewHolder.mRelativEnddoTime.setVisibility(View.VISIBLE);
                    viewHolder.mTextstartdoTime.setText(mList.get(position).getActbegintime());
                    viewHolder.mTextenddoTime.setText(mList.get(position).getActendtime());
                    break;
                case 4:
                    viewHolder.mTextState.setText("已完成");
                    viewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.c_ffb755));
                    viewHolder.mRelativeStartdoTime.setVisibility(View.VISIBLE);
                    viewHolder.mRelativEnddoTime.setVisibility(View.VISIBLE);
                    viewHolder.mTextstartdoTime.setText(mList.get(position).getActbegintime());
                    viewHolder.mTextenddoTime.setText(mList.get(position).getActendtime());
                    break;
                case 3:
                    viewHolder.mTextState.setText("处理中");
                    viewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.c11));
                    viewHolder.mRelativeStartdoTime.setVisibility(View.VISIBLE);
                    viewHolder.mTextstartdoTime.setText(mList.get(position).getActbegintime());
                    break;
                case 1:
                    viewHolder.mTextState.setText("待分派");
                    viewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.c_fd6505));
                    break;
                case 2:
                    viewHolder.mTextState.setText("已接单");
                    viewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.c_f75f6e));
                    break;
            }
            // Every jobtype "5" row gets the same fixed type label, whatever its state.
            viewHolder.mTexttype.setText("保养工单");
            // The two names are joined with one space, so region "A" and community "B" give "A B";
            // under Java string concatenation a null part shows as the word null.
            String maintainRegionAndCommunity = mList.get(position).getRegionname() + " " + mList.get(position).getCommunityname();
            viewHolder.mTextMaintainRegionAndCommunity.setText(maintainRegionAndCommunity);
            viewHolder.mTextJobNum.setText(mList.get(position).getJobcode());
            viewHolder.mTextWz.setText(mList.get(position).getPositionDesp());
            viewHolder.mTextNum.setText(mList.get(position).getShipCode());
            viewHolder.mTextstartTime.setText(mList.get(position).getBegintime());
            viewHolder.mTextendTime.setText(mList.get(position).getEndtime());
        } else {
            // Hiding the whole panel here is enough; its child rows are reset the next time a
            // jobtype "5" job is bound to this view.
            viewHolder.mRelativeView.setVisibility(View.GONE);
        }


        if ("4".equals(mList.get(position).getJobtype())) {
            // Trapped jobs ("1") get the red header and c5 text colours. For states 1, 2, 3, 4, 6
            // and 7, the switch below sets mWxstate's colour again, so c5 on mWxstate stays only
            // for other states. The else branch resets the backgrounds and the layout's text colours.
            if ("1".equals(mList.get(position).getIsTrapped())){
                // Trapped repair jobs get a red header background and a red top shape on
                // mViewRedLine, with the four header texts set to c5.
                viewHolder.mWxstatetwo.setBackgroundResource(R.color.c_d80202);
                viewHolder.mViewRedLine.setBackgroundResource(R.drawable.shape_bg_d80202_corner_top5);
                viewHolder.mWxjobNum.setTextColor(mContext.getResources().getColor(R.color.c5));
                viewHolder.mWxstate.setTextColor(mContext.getResources().getColor(R.color.c5));
                viewHolder.mWxTabstate.setTextColor(mContext.getResources().getColor(R.color.c5));
                viewHolder.mWxTabjobNum.setTextColor(mContext.getResources().getColor(R.color.c5));

            }else{
                // These are the colours saved in ViewHolder.initView, so a reused row that last
                // showed a trapped job returns to the layout's own colours.
                viewHolder.mWxstatetwo.setBackgroundResource(R.color.c2);
                viewHolder.mViewRedLine.setBackgroundResource(R.drawable.shape_bg_fff_corner_top5);
                viewHolder.mWxjobNum.setTextColor(viewHolder.mWxjobNumColors);
                viewHolder.mWxstate.setTextColor(viewHolder.mWxstateColors);
                viewHolder.mWxTabstate.setTextColor(viewHolder.mWxTabstateColors);
                viewHolder.mWxTabjobNum.setTextColor(viewHolder.mWxTabjobNumColors);
            }

            viewHolder.Wxview.setVisibility(View.VISIBLE);
            // All three repair time rows are hidden before the switch; state 7 shows all three,
            // states 6 and 4 show the arrival and over rows, state 3 shows only the arrival row,
            // and states 1 and 2 show none.
            initVisibiliView(viewHolder);
            switch (mList.get(position).getJobstate()) {
                case 6:
                    viewHolder.mWxstate.setText("待完结");
                    viewHolder.mWxstate.setTextColor(mContext.getResources().getColor(R.color.c_0d405f));
                    viewHolder.mWxarrivetwo.setVisibility(View.VISIBLE);
                    viewHolder.mWxovertwo.setVisibility(View.VISIBLE);
                    if (mList.get(position).getActbegintime() != null) {
                        viewHolder.mWxjobarriverTime.setText(mList.get(position).getActbegintime());
                    } else {
                        viewHolder.mWxjobarriverTime.setText("");
                    }
                    if (mList.get(position).getActendtime() != null) {
                        viewHolder.mWxjobovertime.setText(mList.get(position).getActendtime());
                    } else {
                        viewHolder.mWxjobovertime.setText("");
                    }

                    break;
                case 7:
                    viewHolder.mWxstate.setText("已完结");
                    viewHolder.mWxstate.setTextColor(mContext.getResources().getColor(R.color.c_00bb44));
                    viewHolder.mWxarrivetwo.setVisibility(View.VISIBLE);
                    viewHolder.mWxovertwo.setVisibility(View.VISIBLE);
                    // State 7 is the only state that shows the third time row, which is filled
                    // from getFinishiovertime().
                    viewHolder.mWxovertootwo.setVisibility(View.VISIBLE);
                    if (mList.get(position).getActbegintime() != null) {
                        viewHolder.mWxjobarriverTime.setText(mList.get(position).getActbegintime());
                    } else {
                        viewHolder.mWxjobarriverTime.setText("");
                    }
                    if (mList.get(position).getActendtime() != null) {
                        viewHolder.mWxjobovertime.setText(mList.get(position).getActendtime());
                    } else {
                        viewHolder.mWxjobovertime.setText("");
                    }
                    if (mList.get(position).getFinishiovertime() != null) {
                        viewHolder.mWXjoboverTootime.setText(mList.get(position).getFinishiovertime());
                    } else {
                        viewHolder.mWXjoboverTootime.setText("");
                    }

                    break;
                case 4:
                    viewHolder.mWxstate.setText("已完成");
                    viewHolder.mWxstate.setTextColor(mContext.getResources().getColor(R.color.c_ffb755));
                    viewHolder.mWxarrivetwo.setVisibility(View.VISIBLE);
                    viewHolder.mWxovertwo.setVisibility(View.VISIBLE);
                    if (mList.get(position).getActbegintime() != null) {
                        viewHolder.mWxjobarriverTime.setText(mList.get(position).getActbegintime());
                    } else {
                        viewHolder.mWxjobarriverTime.setText("");
                    }
                    if (mList.get(position).getActendtime() != null) {
                        viewHolder.mWxjobovertime.setText(mList.get(position).getActendtime());
                    } else {
                        viewHolder.mWxjobovertime.setText("");
                    }
                    break;
                case 3:
                    viewHolder.mWxstate.setText("处理中");
                    viewHolder.mWxstate.setTextColor(mContext.getResources().getColor(R.color.c11));
                    viewHolder.mWxarrivetwo.setVisibility(View.VISIBLE);
                    if (mList.get(position).getActbegintime() != null) {
                        viewHolder.mWxjobarriverTime.setText(mList.get(position).getActbegintime());
                    } else {
                        viewHolder.mWxjobarriverTime.setText("");
                    }
                    // State 3 sets the ship code here as well, but whether its row is visible
                    // depends only on the equipment check below.
                    viewHolder.mWxjobscnum.setText(mList.get(position).getShipCode());
                    break;
                case 1:
                    viewHolder.mWxstate.setText("待分派");
                    viewHolder.mWxstate.setTextColor(mContext.getResources().getColor(R.color.c_fd6505));
                    break;
                case 2:
                    viewHolder.mWxstate.setText("已接单");
                    viewHolder.mWxstate.setTextColor(mContext.getResources().getColor(R.color.c_f75f6e));
                    break;
            }
            // An equipment id that is neither null nor "" shows the location and code rows and
            // fills them. Otherwise both rows are hidden and their texts are left unchanged, so
            // any earlier text stays hidden.
            if (mList.get(position).getEquipId() != null && !"".equals(mList.get(position).getEquipId())) {
                viewHolder.mWxcodetwo.setVisibility(View.VISIBLE);
                viewHolder.mWxweizitwo.setVisibility(View.VISIBLE);
                viewHolder.mWxjobweizi.setText(mList.get(position).getPositionDesp());
                viewHolder.mWxjobscnum.setText(mList.get(position).getShipCode());
            } else {
                viewHolder.mWxcodetwo.setVisibility(View.GONE);
                viewHolder.mWxweizitwo.setVisibility(View.GONE);
            }
            // Job number and the fixed repair type label are set for every jobtype "4" row, after
            // the state-specific parts.
            viewHolder.mWxjobNum.setText(mList.get(position).getJobcode());
            viewHolder.mWxjobtype.setText("维修工单");


            // This works like the maintenance panel's line: the region and community names joined
            // by one space.
            String repairRegionAndCommunity = mList.get(position).getRegionname() + " " + mList.get(position).getCommunityname();
            viewHolder.mTextRepairRegionAndCommunity.setText(repairRegionAndCommunity);


            // Only source systems "8", "12" and "1" set text. Any other value clears
            // mWxjobfrom.
            initJobFrom(viewHolder,position);
            // The reason name is passed straight to setText, with no null check, unlike the report
            // time just below.
            viewHolder.mWxjobxx.setText(mList.get(position).getReasonname());
            if (mList.get(position).getReporttime() != null) {
                viewHolder.mWxjobtime.setText(mList.get(position).getReporttime());
            } else {
                viewHolder.mWxjobtime.setText("");
            }
            // Details of type 1 add their path text to recodeStr and details of type 2 add their
            // path to recodeArr; all other types are skipped. For example, details [(1,"a"),
            // (2,"p1"), (1,"b"), (2,"p2")] give the text "ab" and the image list [p1, p2].
            int i=mList.get(position).getReportdetail().size();
            ArrayList<String> recodeArr=new ArrayList<>();
            StringBuffer recodeStr=new StringBuffer();
            for (int j=0;j<i;j++){
                // Each element of getReportdetail() is cast to AccessBean, so the list must hold
                // AccessBean objects, or the cast throws.
                int typeRecode= ((AccessBean) mList.get(position).getReportdetail().get(j)).getType()  ;
                switch (typeRecode){
                    case 1:
                        viewHolder.mWxjobcontent.setVisibility(View.VISIBLE);
                        recodeStr.append(((AccessBean) mList.get(position).getReportdetail().get(j)).getPath());
                        break;
                    case 2:
                        recodeArr.add(((AccessBean) mList.get(position).getReportdetail().get(j)).getPath());
                        break;
                }
            }
            // The text is set even when no type-1 detail was found, so an empty string replaces
            // text left by a job that was shown earlier.
            viewHolder.mWxjobcontent.setText(recodeStr.toString());
            // The image paths gathered above go to LFImageLayoutManager together with the
            // container that was emptied at the start of this bind.
            LFImageLayoutManager.initLlImages(mContext,viewHolder.mWxLinearImager,recodeArr);
        } else {
            viewHolder.Wxview.setVisibility(View.GONE);
            // The header shape is reset to white so that a reused row that last showed a trapped
            // repair job does not keep its red top.
            viewHolder.mViewRedLine.setBackgroundResource(R.drawable.shape_bg_fff_corner_top5);
        }


        return convertView;
    }

    /**
     * 判断来源
     */
    private void initJobFrom(ViewHolder viewHolder, int position) {
        // Each branch compares a literal with equals, so a null source system falls through to the
        // last branch and clears the text.
        if ("8".equals(mList.get(position).getSourceSystem())) {
            viewHolder.mWxjobfrom.setText("员工APP");
        } else if ("12".equals(mList.get(position).getSourceSystem())) {
            viewHolder.mWxjobfrom.setText("PC端创建");
        } else if ("1".equals(mList.get(position).getSourceSystem())) {
            viewHolder.mWxjobfrom.setText("CRM");
        } else {
            viewHolder.mWxjobfrom.setText("");
        }
    }


    /**
     * One holder is made per inflated row and stored as its tag; initView must run once, right
     * after inflation, before getView uses any field.
     */
    class ViewHolder {
        TextView mTextState,mTextJobNum,mTextWz,mTextNum,mTexttype,mTextstartTime,mTextendTime;
        RelativeLayout mRelativeStartTime,mRelativeEndTime;
        TextView mTextstartdoTime,mTextenddoTime;
        RelativeLayout mRelativeStartdoTime,mRelativEnddoTime,mRelativeView;
        LinearLayout Wxview;
        TextView mTextMaintainRegionAndCommunity,mTextRepairRegionAndCommunity;
        RelativeLayout mWxstatetwo,mWxweizitwo,mWxcodetwo,mWxarrivetwo,mWxovertwo,mWxovertootwo;
        TextView mWxstate,mWxTabstate,mWxTabjobNum,mWxjobNum,mWxjobtype,
                mWxjobweizi,mWxjobscnum,mWxjobfrom,mWxjobxx,mWxjobcontent,
                mWxjobtime,mWxjobarriverTime,mWxjobovertime,mWXjoboverTootime;
        LinearLayout mWxLinearImager ;
        View mViewRedLine;
        /**
         * These hold the text colours of the four repair header texts as the layout defines them,
         * and getView uses them to undo the trapped styling.
         */
        ColorStateList mWxjobNumColors,mWxstateColors,mWxTabstateColors,mWxTabjobNumColors;
        public void initView(View view) {
            mViewRedLine=view.findViewById(R.id.redLine_item);
            mRelativeView= (RelativeLayout) view.findViewById(R.id.upKeep_job);
            mTextState = (TextView) view.findViewById(R.id.item_ev_state1);
            mTextJobNum = (TextView) view.findViewById(R.id.item_ev_num1);
            mTexttype=(TextView)view.findViewById(R.id.item_ev_type2);
            mTextMaintainRegionAndCommunity=(TextView)view.findViewById(R.id.regionAndCommunity_maintain_item);
            mTextWz = (TextView) view.findViewById(R.id.item_ev_weizhi2);
            mTextNum = (TextView) view.findViewById(R.id.item_ev_Num2);
            mTextstartTime = (TextView) view.findViewById(R.id.item_ev_startTime2);
            mTextendTime = (TextView) view.findViewById(R.id.item_ev_endTime2);
            mTextstartdoTime = (TextView) view.findViewById(R.id.item_ev_startDoTime2);
            mTextenddoTime = (TextView) view.findViewById(R.id.item_ev_endDoTime2);
            mRelativeStartTime= (RelativeLayout) view.findViewById(R.id.Relative_startTime);
            mRelativeEndTime= (RelativeLayout) view.findViewById(R.id.Relative_endTime);
            mRelativeStartdoTime= (RelativeLayout) view.findViewById(R.id.Relative_startdoTime);
            mRelativEnddoTime= (RelativeLayout) view.findViewById(R.id.Relative_enddoTime);
            Wxview = (LinearLayout) view.findViewById(R.id.wx_job);
            mTextRepairRegionAndCommunity=(TextView)view.findViewById(R.id.regionAndCommunity_repiar_item);
            mWxstatetwo = (RelativeLayout) view.findViewById(R.id.item_state_two);
            mWxweizitwo = (RelativeLayout) view.findViewById(R.id.item_weizhi_two);
            mWxcodetwo = (RelativeLayout) view.findViewById(R.id.item_num_two);
            mWxarrivetwo= (RelativeLayout) view.findViewById(R.id.item_addrivetime_two);
            mWxovertwo= (RelativeLayout) view.findViewById(R.id.item_overtime_two);
            mWxovertootwo= (RelativeLayout) view.findViewById(R.id.item_overtootime_two);
            mWxstate = (TextView) view.findViewById(R.id.item_ev_state1_two);
            mWxTabstate = (TextView) view.findViewById(R.id.item_ev_state_two);
            mWxTabjobNum = (TextView) view.findViewById(R.id.item_ev_num_two);
            mWxjobNum = (TextView) view.findViewById(R.id.item_ev_num1_two);
            mWxjobtype = (TextView) view.findViewById(R.id.item_text_jobtype_two2);
            mWxjobweizi = (TextView) view.findViewById(R.id.item_text_weizi_two2);
            mWxjobscnum = (TextView) view.findViewById(R.id.item_text_num_two2);
            mWxjobfrom = (TextView) view.findViewById(R.id.item_text_from_two2);
            mWxjobxx = (TextView) view.findViewById(R.id.item_text_xx_two2);
            mWxjobcontent = (TextView) view.findViewById(R.id.item_text_content_two2);
            mWxjobtime = (TextView) view.findViewById(R.id.item_text_time_two2);
            mWxjobarriverTime = (TextView) view.findViewById(R.id.item_text_addrivetime_two2);
            mWxjobovertime = (TextView) view.findViewById(R.id.item_text_overtime_two2);
            mWXjoboverTootime = (TextView) view.findViewById(R.id.item_text_overtootime_two2);
            mWxLinearImager = (LinearLayout) view.findViewById(R.id.item_Image_content_two2);
            // The colours are read here, straight after the lookups and before any bind changes
            // them, so they are the layout's own colours.
            mWxjobNumColors = mWxjobNum.getTextColors();
            mWxstateColors = mWxstate.getTextColors();
            mWxTabstateColors = mWxTabstate.getTextColors();
            mWxTabjobNumColors = mWxTabjobNum.getTextColors();
        }
    }

    /**
     * Hides the maintenance panel's actual start and end time rows; getView calls it before the
     * state switch, which shows them again as the state needs.
     */
    private void initVisibiliuPKeep(ViewHolder viewHolder) {
        viewHolder.mRelativeStartdoTime.setVisibility(View.GONE);
        viewHolder.mRelativEnddoTime.setVisibility(View.GONE);
    }

    /**
     * Hides the repair panel's arrival, over and final time rows; getView calls it before its
     * state switch so that rows from an earlier job do not stay visible.
     */
    private void initVisibiliView(ViewHolder viewHolder) {
        viewHolder.mWxarrivetwo.setVisibility(View.GONE);
        viewHolder.mWxovertwo.setVisibility(View.GONE);
        viewHolder.mWxovertootwo.setVisibility(View.GONE);
    }
}
