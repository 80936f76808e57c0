/*
 * Shows overdue bills grouped by name: each group row has a header with a select-all checkbox and
 * a total, and hosts its own nested list bound by a fresh TaskBillInfoItem. Row taps in that
 * nested list call back here, where the total of the checked bills is recomputed and the header
 * tick follows whether every bill is checked. The tapped bean is then passed to the parent
 * listener. A header tap flips the whole group, and setChecked flips every group at once through
 * the outer adapter. The bill map passed in is shared with every nested binder, so the caller can
 * read all selections.
 */
package com.employee.ygf.nView.activity.provider;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nView.bean.OverdueBillDetailsBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.garteza.baselibrary.interf.OnItemClick;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TaskBillProvider extends ItemViewBinder<OverdueBillDetailsBean, TaskBillProvider.TaskBillViewHolder> {

    private OnItemClick<OverdueBillDetailsBean.ValueBeanX> mParentItemClick;
    /**
     * Passed unchanged to every nested binder, which records each bound or tapped bill in it.
     */
    private final HashMap<String,OverdueBillDetailsBean.ValueBeanX> mHashMap;
    private boolean canCreateBill;

    public TaskBillProvider(boolean canCreateBill, HashMap<String,OverdueBillDetailsBean.ValueBeanX> hashMap) {
        mHashMap = hashMap;
        this.canCreateBill = canCreateBill;
    }

    /**
     * A single flag shared by all groups this binder shows. setChecked marks every bill with it and
     * rebinds every group so each one takes on the new value.
     */
    private boolean isChecked;

    /**
     * Needs this binder to be registered on an adapter. Beans are updated first so that rows
     * rebinding after notifyDataSetChanged read the new state, whichever group they belong to.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        for (Object group : getAdapter().getItems()) {
            if (group instanceof OverdueBillDetailsBean && ((OverdueBillDetailsBean) group).value != null) {
                for (OverdueBillDetailsBean.ValueBeanX bean : ((OverdueBillDetailsBean) group).value) {
                    bean.isChecked = isChecked;
                }
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setParentItemClick(OnItemClick<OverdueBillDetailsBean.ValueBeanX> parentItemClick) {
        this.mParentItemClick = parentItemClick;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    protected TaskBillViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_task_wuye_bill, parent, false);
        return new TaskBillViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull TaskBillViewHolder holder, @NonNull OverdueBillDetailsBean item) {
        holder.tvBillName.setText(item.name);
        if (!canCreateBill) {
            ViewTools.GONE(holder.mCheckBox, holder.tvTotal);
        } else {
            ViewTools.VISIBLE(holder.mCheckBox, holder.tvTotal);
        }
        List<OverdueBillDetailsBean.ValueBeanX> datas = item.value;
        if (datas != null && datas.size() > 0) {
            // Vertical scrolling is disabled so the nested list lays out all of its rows and the
            // outer list does the scrolling.
            holder.rv_bill.setLayoutManager(new LinearLayoutManager(holder.tvBillName.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            // A new binder per bind, prefixed with this group's name, so its own map starts empty
            // and collects only this group's rows.
            TaskBillInfoItem recordItem = new TaskBillInfoItem(canCreateBill, mHashMap, item.name);
            recordItem.setOnItemClick((view, map) -> {
                if (!canCreateBill){
                    return;
                }
                // Each amount is rounded to whole cents before adding, so "12.30" and "0.70" give
                // 1230 + 70 = 2000 cents, shown as 20.00.
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                // total of the checked bills, in cents
                int total = 0;
                int sum = 0;
                for (Map.Entry<String, OverdueBillDetailsBean.ValueBeanX> entry : map.entrySet()) {
                    if (entry.getValue().isChecked){
                        total += Math.round(CommonUtils.string2Double(entry.getValue().paymentMoney) * 100);
                        sum++;
                    }
                }
                String money = holder.tvTotal.getContext().getString(R.string.money);
                holder.tvTotal.setText(String.format(Locale.CHINESE, "共%s元", money + decimalFormat.format(total * 1.0 / 100)));
                // The header is ticked only when the count of checked bills equals the group's
                // size, for example 3 of 3.
                holder.mCheckBox.setChecked(sum == datas.size());
                if (mParentItemClick != null) {
                    // The row's tag holds the adapter position set while binding, and it picks the
                    // tapped bean out of datas.
                    mParentItemClick.itemClick(view, datas.get((Integer) view.getTag()));
                }
            });
            adapter.register(OverdueBillDetailsBean.ValueBeanX.class, recordItem);
            holder.rv_bill.setAdapter(adapter);
            holder.rv_bill.setFocusableInTouchMode(false);
            Items mItems = new Items();
            mItems.addAll(datas);
            adapter.setItems(mItems);
            adapter.notifyDataSetChanged();
            holder.itemView.setOnClickListener(v -> {
                if (!canCreateBill){
                    return;
                }
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
                // The nested binder's flag is set before the notify so that rebound rows are all
                // ticked. notifyDataSetChanged rebinds on the next layout pass, by which time the
                // loop below has already written the new state into each bean.
                recordItem.setChecked(holder.mCheckBox.isChecked());
                adapter.notifyDataSetChanged();
                if (holder.mCheckBox.isChecked()) {
                    // A fully checked group totals every bill, while an unchecked one shows zero.
                    getPrice(holder, datas);
                } else {
                    String money = holder.tvTotal.getContext().getString(R.string.money);
                    holder.tvTotal.setText("共" + money + "0.00元");
                }
                // The parent listener gets one call per bean, so it can mirror each bill's new
                // state.
                for (int i = 0; i < datas.size(); i++) {
                    OverdueBillDetailsBean.ValueBeanX bean = datas.get(i);
                    bean.isChecked = holder.mCheckBox.isChecked();
                    if (mParentItemClick != null) {
                        mParentItemClick.itemClick(v, bean);
                    }
                }
            });
            // The binder-wide flag applies on every bind; a group whose beans are all checked also
            // stays ticked when it is rebound.
            boolean allChecked = true;
            for (OverdueBillDetailsBean.ValueBeanX bean : datas) {
                // A single unchecked bean makes the result false, so states true, false, true give
                // false.
                allChecked &= bean.isChecked;
            }
            holder.mCheckBox.setChecked(isChecked || allChecked);
            // Pushing the tick into the nested binder here keeps rows checked when a ticked group
            // is rebound, for example after scrolling back to it.
            if (holder.mCheckBox.isChecked()) {
                recordItem.setChecked(holder.mCheckBox.isChecked());
                adapter.notifyDataSetChanged();
                getPrice(holder, datas);
            } else {
                String money = holder.tvTotal.getContext().getString(R.string.money);
                holder.tvTotal.setText("共" + money + "0.00元");
            }
        } else {
            // Holders are recycled, so an empty group clears the previous group's nested adapter,
            // header listener and tick.
            holder.rv_bill.setAdapter(null);
            holder.itemView.setOnClickListener(null);
            holder.mCheckBox.setChecked(false);
            String money = holder.tvTotal.getContext().getString(R.string.money);
            holder.tvTotal.setText("共" + money + "0.00元");
        }
    }

    /**
     * Sums every bill of the group in whole cents, checked or not, so it is called only when the
     * whole group is selected.
     */
    @SuppressLint("SetTextI18n")
    private void getPrice(TaskBillViewHolder holder, List<OverdueBillDetailsBean.ValueBeanX> datas) {
        // total of all bills, in cents
        int total = 0;
        for (int i = 0; i < datas.size(); i++) {
            total += Math.round(CommonUtils.string2Double(datas.get(i).paymentMoney) * 100);
        }
        String money = holder.tvTotal.getContext().getString(R.string.money);
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // Dividing the cents by 100 as a double and formatting with two decimals turns 2005 cents
        // into 20.05.
        holder.tvTotal.setText(String.format(Locale.CHINESE, "共%s元", money + decimalFormat.format(total * 1.0 / 100)));
    }

    static class TaskBillViewHolder extends RecyclerView.ViewHolder {
        TextView tvBillName;
        CheckBox mCheckBox;
        TextView tvTotal;
        RecyclerView rv_bill;

        public TaskBillViewHolder(View view) {
            super(view);
            tvBillName = view.findViewById(R.id.tvBillName);
            mCheckBox = view.findViewById(R.id.checkBoxAll);
            tvTotal = view.findViewById(R.id.tvTotal);
            rv_bill = view.findViewById(R.id.rvBill);
        }
    }
}
