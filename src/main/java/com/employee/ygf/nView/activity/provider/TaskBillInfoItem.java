/*
 * Binds one bill row inside a group's nested list: the name, the amount with the money prefix, a
 * label derived from amout, and a checkbox when bills may be created. A row tap flips the
 * checkbox, copies the new state into the bean, and records the bean under a key built from the
 * group name and row position. The bean goes into both the map shared with TaskBillProvider and
 * this instance's own map. The own map is handed to the click listener, which recomputes the group
 * total from it. setChecked must be called before the adapter rebinds for a group-wide tick to
 * reach the rows.
 */
package com.employee.ygf.nView.activity.provider;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nView.bean.OverdueBillDetailsBean;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import org.apache.commons.lang.math.NumberUtils;

public class TaskBillInfoItem extends ItemViewBinder<OverdueBillDetailsBean.ValueBeanX, TaskBillInfoItem.TextHolder> {
    /**
     * Shared with the provider and every group's binder, with keys shaped like name_position:
     * group "Water", row 2 gives "Water_2". A key is therefore unique only while group names are.
     */
    private final HashMap<String,OverdueBillDetailsBean.ValueBeanX> mHashMap;

    private boolean canCreateBill;
    private final String parentName;
    /**
     * Holds only this group's rows, keyed like mHashMap, and fills as rows are bound or tapped, so
     * it covers the rows bound so far.
     */
    private HashMap<String,OverdueBillDetailsBean.ValueBeanX> mSelfMap;
    private OnItemClick<HashMap<String,OverdueBillDetailsBean.ValueBeanX>> mOnItemClick;

    public TaskBillInfoItem(boolean canCreateBill, HashMap<String,OverdueBillDetailsBean.ValueBeanX> hashMap, String parentName) {
        mHashMap = hashMap;
        this.canCreateBill = canCreateBill;
        this.parentName = parentName;
        mSelfMap = new HashMap<>();
    }

    /**
     * This is the group-wide state: while it is set, every row is checked when bound. Otherwise a
     * rebound row keeps its own item's state, so a row the user tapped stays as they left it.
     */
    private boolean isChecked;

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setOnItemClick(OnItemClick<HashMap<String,OverdueBillDetailsBean.ValueBeanX>> onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_task_wuye_bill_child, parent, false);
        return new TextHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull OverdueBillDetailsBean.ValueBeanX item) {
        String money = holder.tv_bill_money.getContext().getString(R.string.money);
        holder.tv_bill_date.setText(item.name);
        holder.tv_bill_money.setText(money + item.paymentMoney);
        if (NumberUtils.toDouble(item.amout)>0){
            holder.tvJiangLi.setText("奖" + money + item.amout);
        }else {
            holder.tvJiangLi.setText("");
        }
        // The tag lets the provider's click handler look up this row's bean by its position.
        holder.itemView.setTag(holder.getAdapterPosition());
        if (canCreateBill) {
            ViewTools.VISIBLE(holder.mCheckBox);
            holder.itemView.setOnClickListener(v -> {
                if (!canCreateBill){
                    return;
                }
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
                item.isChecked = holder.mCheckBox.isChecked();
                mHashMap.put(parentName + "_" + holder.getAdapterPosition(), item);
                mSelfMap.put(parentName + "_" + holder.getAdapterPosition(), item);
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, mSelfMap);
                }
            });
            // Writing the shown state back into the bean on the next line makes a group-wide tick
            // stick, so the row stays checked even after the flag is cleared.
            holder.mCheckBox.setChecked(isChecked || item.isChecked);
            item.isChecked = holder.mCheckBox.isChecked();
            mHashMap.put(parentName + "_" + holder.getAdapterPosition(), item);
            mSelfMap.put(parentName + "_" + holder.getAdapterPosition(), item);
        } else {
            // Rows can't be selected here, so no listener is set and nothing is recorded in either
            // map.
            ViewTools.GONE(holder.mCheckBox);
        }
    }


    static class TextHolder extends RecyclerView.ViewHolder {

        private final TextView tv_bill_date;
        private final TextView tv_bill_money;
        private final TextView tvJiangLi;
        private final CheckBox mCheckBox;

        TextHolder(View view) {
            super(view);
            tv_bill_date = view.findViewById(R.id.tv_bill_date);
            tv_bill_money = view.findViewById(R.id.tv_bill_money);
            tvJiangLi = view.findViewById(R.id.tvJiangLi);
            mCheckBox = view.findViewById(R.id.checkBox);
        }
    }
}
