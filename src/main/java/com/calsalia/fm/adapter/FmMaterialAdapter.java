/*
 * Shows the materials added to an order in a RecyclerView, one row per entry of the list passed to
 * the constructor, and lets the user remove a row after confirming in a dialog. The adapter keeps
 * a reference to the caller's list, so removals made here change that same list. When a removal
 * empties the list, the registered MaterialDeleteListener is told through doDeleteRefresh. For
 * that reason setMaterialDeleteListener has to be called before the user can delete the last row.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

public class FmMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mList;
    /**
     * Callback fired only when a deletion leaves the list empty; it stays null until
     * setMaterialDeleteListener is called.
     */
    private MaterialDeleteListener materialDeleteListener;

    public void setMaterialDeleteListener(MaterialDeleteListener materialDeleteListener) {
        this.materialDeleteListener = materialDeleteListener;
    }

    /**
     * Lets the owner react when the last material has been removed from the list.
     */
    public interface MaterialDeleteListener{

        public void doDeleteRefresh();
    }

    public FmMaterialAdapter(Context context, List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, matching the single view type 0 returned by
        // getItemViewType.
        return new MaterialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fm_item_materiel, parent, false));
    }

    @Override
    public int getItemViewType (int position){
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only MaterialViewHolder rows are bound, and onCreateViewHolder creates only that type.
        if (holder instanceof MaterialViewHolder) {
            MaterialViewHolder materialHolder = (MaterialViewHolder) holder;
            FmFinishRequestBean.FmOrderMaterielDtoListBean bean = mList.get(position);
            // The spacer under a row is hidden on the last row only. With 3 items, positions 0 and
            // 1 show it and position 2 does not.
            if(position == mList.size() - 1){
                materialHolder.mSpace.setVisibility(View.GONE);
            } else {
                materialHolder.mSpace.setVisibility(View.VISIBLE);
            }
            // A null entry writes no text, so the recycled row keeps what it showed before.
            if (bean != null) {         // 添加空指针判断
                materialHolder.mTvMaterielName.setText(bean.getMaterielMemo());
                // The price label is the fm_material_price string followed directly by the price,
                // with no separator.
                materialHolder.mTvMeterailPrice.setText(mContext.getString(R.string.fm_material_price) + bean.getMaterielPrice());
            }
            materialHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.showConfirm(mContext, mContext.getString(R.string.fm_material_confirm_delete), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // Removes the entry from the shared list and redraws every row, which
                            // also rebinds each delete listener with its new position.
                            mList.remove(position);
                            notifyDataSetChanged();

                            // When the last entry is gone the listener is told. For example, a
                            // list of 1 becomes 0 and doDeleteRefresh runs.
                            if(mList.size() == 0){
                                materialDeleteListener.doDeleteRefresh();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so no row is bound against a null list.
        if (mList == null || mList.size() <= 0){
            return 0;
        }
        return mList.size();
    }

    /**
     * Caches the row's views once, when the row is inflated, so binding does not search the layout
     * again.
     */
    class MaterialViewHolder extends RecyclerView.ViewHolder{
        TextView  mTvMaterielName, mTvMeterailPrice, tvDelete;
        private Space mSpace;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            mTvMaterielName = (TextView) itemView.findViewById(R.id.tv_materiel_name);
            mTvMeterailPrice = (TextView) itemView.findViewById(R.id.tv_meterail_price);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            mSpace = (Space) itemView.findViewById(R.id.space_add_material_space);
        }
    }
}
