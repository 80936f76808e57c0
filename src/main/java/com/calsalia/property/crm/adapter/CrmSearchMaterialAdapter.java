/*
 * Binds a list of materials to rows with a quantity stepper, so the user picks a delivery amount
 * for each item between zero and its current stock. A separate selected list is kept in step with
 * those amounts. The plus and minus buttons and a typed number each write the amount onto the bean
 * and send it through addOrRemoveSelectedData. That method adds, updates or drops the matching
 * entry by material id and reports the list to the registered listener. Most edits call
 * notifyDataSetChanged, so getView rebinds the row and recomputes which stepper controls are shown
 * and enabled.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CrmSearchMaterialAdapter extends BaseAdapter<CrmMaterialBean> {

    /**
     * Materials whose delivery amount is above zero, matched by material id; it can be handed in
     * through setSelectedData and is created empty on the first change if still null.
     */
    private List<CrmMaterialBean> selectedData;
    private Context mContext;
    /**
     * Notified with the selected list after changes routed through addOrRemoveSelectedData; a null
     * listener is skipped.
     */
    private OnSelectChangeListener onSelectChangeListener;

    /**
     * Receives the same list object the adapter holds and keeps changing, not a copy.
     */
    public interface OnSelectChangeListener {
        void onSelectChange(List<CrmMaterialBean> selectedData);
    }

    public CrmSearchMaterialAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public List<CrmMaterialBean> getSelectedData() {
        return selectedData;
    }

    /**
     * Keeps the given reference, so later selection changes modify the caller's list.
     */
    public void setSelectedData(List<CrmMaterialBean> selectedData) {
        this.selectedData = selectedData;
    }

    public OnSelectChangeListener getOnSelectChangeListener() {
        return onSelectChangeListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is offered, storing the holder as the view tag so
        // recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_crm_search_material, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // The row's previous watcher is detached before rebinding; otherwise the setText below
        // would run the typed-amount logic during binding, changing amounts and calling
        // notifyDataSetChanged from inside getView.
        if (holder.mWatcher != null) {
            holder.mEtInput.removeTextChangedListener(holder.mWatcher);
        }
        // The position is stored on the field so the watcher looks up the item this recycled row
        // now shows, not the one it was built for.
        holder.mEtInput.setTag(position);
        final CrmMaterialBean item = getItem(position);
        // A null item returns the row without setting texts or attaching a new watcher.
        if (item == null) {
            return convertView;
        }


        final int availableCount = item.getMaterialCurrentAmount();
        int deliveryCount = item.getDeliveryAmount();
        if (position == 0) {
            holder.mViewTopDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mViewTopDivider.setVisibility(View.GONE);
        }

        holder.mTvMaterialNumber.setText(item.getMaterialNo());
        holder.mTvMaterialName.setText(item.getMaterialName());
        holder.mTvMaterialUnit.setText(item.getMaterialUnit());
        holder.mTvMaterialAvailableCount.setText("" + availableCount);
        // With no stock (zero or below) the plus button is hidden, so the row cannot start a
        // selection.
        if (availableCount <= 0){
            holder.mTvAdd.setVisibility(View.GONE);
        }else{
            holder.mTvAdd.setVisibility(View.VISIBLE);
        }

        // At zero only the plus button remains; otherwise the full stepper shows the amount, and
        // plus is disabled once the amount equals stock, e.g. 5 of 5 available.
        if (deliveryCount == 0) {
            holder.hideInputContent();
            holder.mTvAdd.setEnabled(true);
            holder.mTvMinus.setEnabled(false);
        } else {
            holder.showInputContent();
            holder.mTvMinus.setEnabled(true);
            holder.mTvAdd.setEnabled(true);
            holder.mEtInput.setText("" + deliveryCount);
            if (deliveryCount == availableCount)
                holder.mTvAdd.setEnabled(false);
        }

        // Reads the amount from the bean, not the text field, and stops at stock: with 3
        // available, clicks take 0 to 1, 2, 3 and then do nothing.
        holder.mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = item.getDeliveryAmount();
                if (count < availableCount) {
                    count++;
                    item.setDeliveryAmount(count);
                    addOrRemoveSelectedData(item);
                    notifyDataSetChanged();
                }
            }
        });

        // Decrements down to zero; the selected list is only synced when the amount reaches zero,
        // which removes the entry.
        holder.mTvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = item.getDeliveryAmount();
                if (count > 0) {
                    count--;
                    item.setDeliveryAmount(count);
                    if (count == 0){
                        addOrRemoveSelectedData(item);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // A new watcher is built on each bind and stored on the holder so the next bind can detach
        // it.
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                int tag = (int) holder.mEtInput.getTag();
                CrmMaterialBean t = getItem(tag);
                if (t == null) {
                    return;
                }
                int maxValue = t.getMaterialCurrentAmount();
                // Typed amounts are sorted against stock: 0 and exactly stock refresh the list,
                // values in between are stored without a refresh, and values above stock are
                // clamped, e.g. typing 9 with 6 available stores 6 and shows a toast.
                if (!TextUtils.isEmpty(value)) {
                    int count = Integer.parseInt(value);
                    if (count == 0) {
                        t.setDeliveryAmount(count);
                        notifyDataSetChanged();
                    } else if (count > 0 && count < maxValue){
                        t.setDeliveryAmount(count);
                    } else if (count == maxValue) {
                        t.setDeliveryAmount(count);
                        notifyDataSetChanged();
                    } else if (count < 0) {
                        // Clearing the field re-enters this watcher with empty text, which sets
                        // the amount to 0.
                        holder.mEtInput.setText("");
                        ToastUtil.show(mContext, "请输入合法值");
                        notifyDataSetChanged();
                    } else if (count > maxValue) {
                        t.setDeliveryAmount(maxValue);
                        ToastUtil.show(mContext, "可选的最大数量为" + maxValue);
                        notifyDataSetChanged();
                    }
                } else {
                    // An emptied field counts as zero without a refresh, so the row keeps showing
                    // its input.
                    t.setDeliveryAmount(0);
                }
                addOrRemoveSelectedData(t);
            }
        };
        holder.mEtInput.addTextChangedListener(holder.mWatcher);

        return convertView;
    }

    /**
     * Syncs one bean into the selected list by material id: an existing entry takes the new amount
     * or is removed at zero, and a missing one is added only when its amount is above zero. Beans
     * without an id are ignored.
     */
    private void addOrRemoveSelectedData(CrmMaterialBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getMaterialId())){
            return;
        }
        int deliveryCount = bean.getDeliveryAmount();
        if (selectedData != null) {
            boolean isExisting = false;
            Iterator<CrmMaterialBean> iterator = selectedData.iterator();
            while (iterator.hasNext()) {
                CrmMaterialBean t = iterator.next();
                if (bean.getMaterialId().equals(t.getMaterialId())) {
                    isExisting = true;
                    if (deliveryCount > 0){
                        t.setDeliveryAmount(bean.getDeliveryAmount());
                    } else {
                        // The removal is followed straight by break, so the iterator is never
                        // advanced after the list changes.
                        selectedData.remove(t);
                    }
                    break;
                }
            }
            if (!isExisting && deliveryCount > 0) {
                selectedData.add(bean);
            }
            // Fires after every sync of an existing list, even when nothing was added or removed.
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChange(selectedData);
            }
        } else {
            // With no list yet, a fresh one is created; the listener hears of it only if the bean
            // was actually added.
            selectedData = new ArrayList<>();
            if (deliveryCount > 0 ){
                selectedData.add(bean);
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange(selectedData);
                }
            }
        }
    }

    /**
     * Caches the row's child views and the watcher currently attached to its input.
     */
    public class ViewHolder {

        View mViewTopDivider;
        TextView mTvMaterialNumber;
        TextView mTvMaterialName;
        TextView mTvMaterialUnit;
        TextView mTvMaterialAvailableCount;
        View mViewBottomDivider;
        TextView mTvAdd;
        TextView mTvMinus;
        EditText mEtInput;
        TextWatcher mWatcher;

        public ViewHolder(View convertView) {
            mViewTopDivider = convertView.findViewById(R.id.view_top_divider);
            mTvMaterialNumber = convertView.findViewById(R.id.tv_material_number);
            mTvMaterialName = convertView.findViewById(R.id.tv_material_name);
            mTvMaterialUnit = convertView.findViewById(R.id.tv_material_unit);
            mTvMaterialAvailableCount = convertView.findViewById(R.id.tv_material_available_count);
            mViewBottomDivider = convertView.findViewById(R.id.view_bottom_divider);
            mTvAdd = convertView.findViewById(R.id.tv_add);
            mTvMinus = convertView.findViewById(R.id.tv_minus);
            mEtInput = convertView.findViewById(R.id.et_number);
        }

        /**
         * Full stepper: minus and input shown, plus drawn with the counter background.
         */
        private void showInputContent() {
            mTvMinus.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.VISIBLE);
            mTvAdd.setBackground(mContext.getResources().getDrawable(R.drawable.selector_crm_bg_counter_add));
        }

        /**
         * Collapsed state shows only the plus button with its standalone background.
         */
        private void hideInputContent() {
            mTvMinus.setVisibility(View.GONE);
            mEtInput.setVisibility(View.GONE);
            mTvAdd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_crm_counter_add_enable_only));
        }
    }

}
