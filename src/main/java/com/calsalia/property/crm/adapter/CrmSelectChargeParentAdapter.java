/*
 * Drives an expandable list of price-list entries in which at most one row is open at a time,
 * tracked by mOpenPosition. Each bound row gets a nested vertical list whose
 * CrmSelectChargeSonAdapter is built from that row's entry and the current mChargeType. Tapping a
 * row header changes that row's own views directly, and it collapses the previously open row
 * through hideViewByPosition, which reads the owning activity's layoutManager. setmTypeAndNotify
 * replaces the charge type and rebinds every row, so each child list is rebuilt with the new type.
 */
package com.calsalia.property.crm.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.crm.activity.JobSelectChargeProjectNewActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmSelectChargeParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JobSelectChargeProjectNewActivity mContext;
    /**
     * The constructor replaces this empty list with the caller's list by reference. getItemCount
     * reads its size, so the list passed in must not be null.
     */
    private List<JobSelectCharge.DataEntity.PriceListEntity> mPriceList = new ArrayList<>();
    //只有一个项目操作
    public int  mOpenPosition = -1;
    /**
     * Handed to each child adapter when a row binds. It changes only through setmTypeAndNotify.
     */
    private  int mChargeType;//收费方式
    public CrmSelectChargeParentAdapter(JobSelectChargeProjectNewActivity context, List<JobSelectCharge.DataEntity.PriceListEntity> list) {
    this.mContext = context;
        this.mPriceList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout params are resolved against it.
        return new ChargeParentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_parent_expandlistview_new, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  ChargeParentViewHolder){
            final ChargeParentViewHolder mHolder= (ChargeParentViewHolder) holder;
            mHolder.mTvItemChargeParentTvName.setText(mPriceList.get(position).getCostName());
            // The spacer shows only above the first row. The else branch resets it on holders
            // recycled from position 0.
            if (position==0){
                mHolder.mSpace.setVisibility(View.VISIBLE);
            }else{
                mHolder.mSpace.setVisibility(View.GONE);
            }
            // Holders are reused, so the expanded state is redrawn from mOpenPosition on every
            // bind. The child area opens only when the entry has cost items.
            if (position==mOpenPosition) {
                mHolder.mIvItemChargeParentIv.setImageResource(R.drawable.img_on_popup);
                if (!CollectionUtils.isEmpty(mPriceList.get(position).getCostList())) {
                    mHolder.mLayoutItemChargeParentLlSon.setVisibility(View.VISIBLE);
                }
            } else {
                mHolder.mIvItemChargeParentIv.setImageResource(R.drawable.img_off_popup);
                mHolder.mLayoutItemChargeParentLlSon.setVisibility(View.GONE);
            }
            // A new layout manager and a new child adapter are built on every bind. A child list
            // therefore always reflects this row's entry and the mChargeType current at bind time.
            // For example, after setmTypeAndNotify(2), each rebound row passes 2 to its child
            // adapter.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mHolder.mRecyclerView.setLayoutManager(manager);
            //获取二级数据
            CrmSelectChargeSonAdapter adapter = new CrmSelectChargeSonAdapter(mContext, mPriceList.get(position),mChargeType);
            mHolder.mRecyclerView.setAdapter(adapter);
            //点击一级
            mHolder.mLayoutProj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bound index captured by this listener. A tap collapses the
                    // row only when that index matches the open row.
                    if (position==mOpenPosition) {
                        //先判断这个点击需不需要展开
                        mOpenPosition = -1;
                        //这个可以直接隐藏，不需要全部都刷新
                        mHolder.mLayoutItemChargeParentLlSon.setVisibility(View.GONE);
                        mHolder.mIvItemChargeParentIv.setImageResource(R.drawable.img_off_popup);
                    }else{
                        //之前有其他视图展开了,隐藏
                        if (mOpenPosition!=-1){
                            hideViewByPosition(mOpenPosition);
                        }
                        mOpenPosition=position;
                        if (!CollectionUtils.isEmpty(mPriceList.get(position).getCostList())) {
                            mHolder.mLayoutItemChargeParentLlSon.setVisibility(View.VISIBLE);
                        }
                        mHolder.mIvItemChargeParentIv.setImageResource(R.drawable.img_on_popup);
                    }
                }
            });

        }

    }
    private  void hideViewByPosition(int position){
        // findViewByPosition returns null when that row is off screen. Nothing needs hiding in
        // that case: mOpenPosition already points elsewhere, so the row will bind collapsed.
        View view = mContext.layoutManager.findViewByPosition(position);
        if (view != null) {
            view.findViewById(R.id.ll_item_charge_parent_llSon).setVisibility(View.GONE);
            ((ImageView)view.findViewById(R.id.iv_item_charge_parent_iv)).setImageResource(R.drawable.img_off_popup);
        }
    }
    /**
     * mOpenPosition is left unchanged, so the open row stays open after the full rebind.
     */
    public void setmTypeAndNotify( int mType) {
        Log.d("compare","===position的只===="+mOpenPosition);
        mChargeType=mType;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mPriceList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binds skip findViewById.
     */
    public class ChargeParentViewHolder extends  RecyclerView.ViewHolder{
      private   TextView mTvItemChargeParentTvName;
          private   ImageView mIvItemChargeParentIv;
          private   LinearLayout mLayoutItemChargeParentLlSon;
          private   RecyclerView mRecyclerView;
          private   RelativeLayout mLayoutProj;
          private Space  mSpace;
        public ChargeParentViewHolder(View itemView) {
            super(itemView);
            mTvItemChargeParentTvName = (TextView) itemView.findViewById(R.id.tv_item_charge_parent_tvName);
            mIvItemChargeParentIv = (ImageView) itemView.findViewById(R.id.iv_item_charge_parent_iv);
            mLayoutItemChargeParentLlSon = (LinearLayout) itemView.findViewById(R.id.ll_item_charge_parent_llSon);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            mLayoutProj = (RelativeLayout) itemView.findViewById(R.id.rl_item_charge_parent_proj);
            mSpace = (Space) itemView.findViewById(R.id.space_item_charge_parent_space);
        }
    }

}
