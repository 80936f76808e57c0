/*
 * Shows a bottom popup listing the chosen repair service items and any received material, with a
 * badge count, a total price and a charge button. The service list comes from the
 * JobChargeSingleBean singleton, and the material entry from the static
 * JobChargeActivity.mMaterialMap, which this dialog shares by reference and can clear. Quantity
 * changes, deletions and material removal flow back from the adapter through OnNotifyListener or
 * OnItemClickListener. The dialog then reruns calculation() to refresh the badge, total and charge
 * button. dismiss() reports mPos to the registered listener, if any, before closing: 1 after the
 * charge button, 0 once the badge count falls to zero.
 */
package com.calsalia.property.crm.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsalia.property.R;
import com.calsalia.property.crm.activity.JobChargeActivity;
import com.calsalia.property.crm.activity.OnNotifyListener;
import com.calsalia.property.crm.bean.JobChargeSingleBean;
import com.calsalia.property.crm.bean.RepairFeeBean;
import com.calsalia.property.crm.widget.AmountView;
import com.lxj.xpopup.core.BottomPopupView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.ScreenUtil;
import com.garteza.baselibrary.interf.OnItemClickListener;
import com.garteza.baselibrary.views.BaseDialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * <p>Description  : 计价详情.</p>
 */
public class JobChargeBottomDialog extends BottomPopupView {

    /**
     * Used for the badges and dp conversion, and cast to Activity for the adapter, so the dialog
     * must be built with an Activity context.
     */
    private final Context mContext;
    private Badge mBadge;
    private TextView mTvTotalPrice;
    private TextView mTvCharge;
    private OnItemClickListener mOnItemClick;
    /**
     * Result code passed to mOnItemClick on dismiss. It is set to 1 by the charge button and 0
     * when nothing is left; otherwise it keeps its last value, which is 0 if never set.
     */
    private int mPos;
    /**
     * Same map object as JobChargeActivity.mMaterialMap, not a copy, so clearing it here also
     * empties the activity's material data.
     */
    private Map<String, Object> mMaterialMap;

    public JobChargeBottomDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        // onCreate looks up fl_badge, dialog_recyclerView, tv_total_price and tv_charge in this
        // layout.
        return R.layout.dialog_job_charge;
    }

    /**
     * The listener is called with a null view and mPos as the position on every dismiss.
     */
    public void setOnItemClick(OnItemClickListener mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Taken before any handler runs, because the material delete handler below clears this
        // shared map.
        mMaterialMap = JobChargeActivity.mMaterialMap;
        FrameLayout flRightBottom = findViewById(R.id.fl_badge);
        Badge badge = new QBadgeView(mContext).bindTarget(flRightBottom).setGravityOffset(0, 10, true);
        mBadge = badge.setShowShadow(false)
                      .setBadgeTextSize(12, true)
                      .setBadgePadding(5, true);
        RecyclerView dialogRecyclerView = findViewById(R.id.dialog_recyclerView);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvCharge = findViewById(R.id.tv_charge);
        // Starts disabled; the button is then handed to calculation() together with the badge and
        // total view.
        mTvCharge.setEnabled(false);
        // First pass fills the badge and total from the current selection before the user touches
        // anything.
        JobChargeSingleBean.getInstance().calculation(JobChargeActivity.mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
        mTvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the dismissal as a charge request so dismiss() reports 1.
                mPos = 1;
                JobChargeBottomDialog.this.dismiss();
            }
        });
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<RepairFeeBean.TypeListBean> selectList = JobChargeSingleBean.getInstance().getSelectList();
        // The cast throws ClassCastException if mContext is not an Activity.
        BottomAdapter adapter = new BottomAdapter((Activity) mContext, selectList, new OnNotifyListener() {
            @Override
            public void onServiceNotify(List<RepairFeeBean.TypeListBean> changeList) {
                // Stores the changed list in the singleton before recalculating, so calculation()
                // works on the updated quantities.
                JobChargeSingleBean.getInstance().setListBeans(changeList);
                JobChargeSingleBean.getInstance().calculation(JobChargeActivity.mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
                // Closes the dialog automatically once no counted items remain, reporting 0 to the
                // listener.
                if (mBadge.getBadgeNumber() <= 0) {
                    mPos = 0;
                    JobChargeBottomDialog.this.dismiss();
                }
            }

            @Override
            public void onMaterialNotify(Pair<String, String> change) {
                //选中的材料编码和材料描述
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Ignores pos and empties the shared material map. The recalculation then drops
                // the material from the badge and total.
                mMaterialMap.clear();
                JobChargeSingleBean.getInstance().calculation(JobChargeActivity.mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
                if (mBadge.getBadgeNumber() <= 0) {
                    mPos = 0;
                    JobChargeBottomDialog.this.dismiss();
                }
            }
        });
        dialogRecyclerView.setAdapter(adapter);
        // List height follows its content, capped at half the screen
        ViewGroup.LayoutParams layoutParams = dialogRecyclerView.getLayoutParams();
        int tempTotalHeight = 0;
        if (!CollectionUtils.isEmpty(selectList)) {
            // Example: at a dp scale of 2, three services give 3 × 150 + 100 = 550 px; adding the
            // material's 300 px gives 850 px.
            tempTotalHeight = tempTotalHeight + selectList.size() * ScreenUtil.dip2px(mContext, 75) + ScreenUtil.dip2px(mContext, 50);
        }
        // The material row gets a fixed 150dp allowance whenever the shared map holds any entry.
        if (mMaterialMap.keySet().size() > 0) {
            tempTotalHeight += ScreenUtil.dip2px(mContext, 150);
        }
        // On a 1920 px screen the cap is 960 px, so the 850 px example stays at 850 and a taller
        // list scrolls.
        layoutParams.height = Math.min(tempTotalHeight, (int) (ScreenUtil.getScreenHeight(mContext) * 0.5));
        dialogRecyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        // The listener runs before the popup's own dismissal, so it sees mPos while the dialog is
        // still attached.
        if (mOnItemClick != null) mOnItemClick.onItemClick(null, mPos);
        super.dismiss();
    }

    /**
     * Rows are the service beans at indexes 0 to size−1, then one material row at index size when
     * the material map is non-empty. It removes entries from the list it was given, so the
     * caller's list shrinks too.
     */
    private static class BottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Activity mActivity;
        private final OnNotifyListener mOnNotifyListener;
        private final List<RepairFeeBean.TypeListBean> mTypeListBeans;
        private OnItemClickListener mOnItemClickListener;
        /**
         * View type codes: 1 for a service row and 2 for the material row. The base adapter's
         * default 0 also falls through to the material layout.
         */
        private final int serviceListType = 1;
        private final int materialType = 2;

        public BottomAdapter(Activity activity, List<RepairFeeBean.TypeListBean> selectList, OnNotifyListener onNotifyListener) {
            this.mActivity = activity;
            this.mTypeListBeans = selectList;
            this.mOnNotifyListener = onNotifyListener;
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public int getItemViewType(int position) {
            // With no service list, the only possible row is the material one.
            if (mTypeListBeans == null) {
                // The base class returns 0 here, which onCreateViewHolder also maps to the
                // material layout; getItemCount is 0 in this case anyway.
                if (JobChargeActivity.mMaterialMap.keySet().size() <= 0) return super.getItemViewType(position);
                else return materialType;
            } else {
                // Example: with three services, positions 0–2 are service rows and position 3 is
                // the material row.
                if (position <= mTypeListBeans.size() - 1) {
                    return serviceListType;
                } else {
                    return materialType;
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type other than 1 gets the material layout and MaterialViewHolder, which
            // onBindViewHolder relies on for its instanceof check.
            if (viewType == serviceListType) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_job_charge_service, parent, false);
                return new ViewHolder(inflate);
            } else {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_job_charge_material, parent, false);
                return new MaterialViewHolder(inflate);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, final int position) {
            if (baseHolder instanceof ViewHolder) {
                final ViewHolder holder = (ViewHolder) baseHolder;
                // The llFirst block appears only on the first service row. It is reset to GONE
                // elsewhere because holders are recycled.
                if (position == 0) {
                    holder.llFirst.setVisibility(View.VISIBLE);
                } else {
                    holder.llFirst.setVisibility(View.GONE);
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Only the last service row gets a 20dp bottom margin; others are set back to 0 so
                // recycled holders don't keep it.
                if (position == mTypeListBeans.size() - 1) {
                    layoutParams.bottomMargin = ScreenUtil.dip2px(mActivity, 20);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                holder.itemView.setLayoutParams(layoutParams);
                final RepairFeeBean.TypeListBean typeListBean = mTypeListBeans.get(position);
                holder.mTvName.setText(typeListBean.getRepairTypeDetailName());
                // Mode 1 items have a fixed price: they show a delete button instead of a quantity
                // stepper.
                if (typeListBean.getRepairMode() == 1) {
                    // Example: realPrice "12.5" and realNum "2" show "25.00". Unparsable text
                    // counts as 0 through NumberUtils, giving "0.00".
                    holder.mTvPrice.setText(String.format(Locale.CHINESE, "%.2f", NumberUtils.toDouble(typeListBean.getRealPrice()) * NumberUtils.toInt(typeListBean.getRealNum())));
                    holder.mAmountView.setVisibility(View.GONE);
                    holder.mTvChoosePrice.setVisibility(View.GONE);
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean is zeroed before notifying, so the recalculation counts it
                            // as nothing even though it is still in the list.
                            typeListBean.setRealNum("0");
                            typeListBean.setRealPrice("0");
                            typeListBean.setRealTotalPrice("0");
                            if (mOnNotifyListener != null) {
                                mOnNotifyListener.onServiceNotify(mTypeListBeans);
                            }
                            // Removal happens after the notify call, so the listener receives the
                            // list with the zeroed bean still present.
                            mTypeListBeans.remove(typeListBean);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Other modes price the row at the minimum price times the quantity, e.g. min
                    // "30" × 3 shows "90.00".
                    holder.mTvPrice.setText(String.format(Locale.CHINESE, "%.2f", NumberUtils.toDouble(typeListBean.getMinPriceStr()) * NumberUtils.toInt(typeListBean.getRealNum())));
                    holder.mAmountView.setVisibility(View.VISIBLE);
                    holder.mTvChoosePrice.setVisibility(View.GONE);
                    holder.ivDelete.setVisibility(View.GONE);
                    holder.mAmountView.setSupportZero(true);
                    holder.mAmountView.setCurrentNum(NumberUtils.toInt(typeListBean.getRealNum()));
                    // The stepper is folded first and expanded only when a quantity exists, so a
                    // recycled holder doesn't stay expanded at zero.
                    holder.mAmountView.defaultFold();
                    if (NumberUtils.toInt(typeListBean.getRealNum()) > 0) {
                        holder.mAmountView.showExpand();
                    }
                    holder.mAmountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
                        @Override
                        public void onAmountAdd(int num) {
                            // The view's count changes first, and is copied into the bean as a
                            // string only when a notify listener is present.
                            holder.mAmountView.add();
                            if (mOnNotifyListener != null) {
                                typeListBean.setRealNum(String.valueOf(holder.mAmountView.getCurrenNum()));
                                mOnNotifyListener.onServiceNotify(mTypeListBeans);
                            }
                        }

                        @Override
                        public void onAmountSub(int num) {
                            holder.mAmountView.sub();
                            if (mOnNotifyListener != null) {
                                typeListBean.setRealNum(String.valueOf(holder.mAmountView.getCurrenNum()));
                                mOnNotifyListener.onServiceNotify(mTypeListBeans);
                            }
                            // Reaching zero removes the bean from the shared list and rebuilds the
                            // rows, shifting the material row up.
                            if (holder.mAmountView.getCurrenNum() <= 0) {
                                mTypeListBeans.remove(typeListBean);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onAmountNumberClick(int num, int type) {

                        }
                    });
                }
            } else {//绑定材料
                // The material row shows only while the map has entries; otherwise its content
                // block is hidden.
                MaterialViewHolder materialHolder = (MaterialViewHolder) baseHolder;
                if (JobChargeActivity.mMaterialMap.keySet().size() > 0) {
                    materialHolder.llSecond.setVisibility(View.VISIBLE);
                    // Requires both "describe" and "materialTotalAmount" keys to be present
                    // whenever the map is non-empty.
                    materialHolder.tvMaterialDescribe.setText(JobChargeActivity.mMaterialMap.get("describe").toString());
                    materialHolder.tvMaterialPrice.setText(String.format(Locale.CHINESE, "%.2f",
                            NumberUtils.toDouble(JobChargeActivity.mMaterialMap.get("materialTotalAmount").toString())));
                    materialHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                // Position 1 is passed, but the dialog's handler ignores it and
                                // clears the whole material map.
                                mOnItemClickListener.onItemClick(v, 1);
                            }
                            // After the map is cleared, getItemCount no longer adds the material
                            // row, so this refresh removes it.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    materialHolder.llSecond.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Builds a centered dialog for entering a custom unit price and quantity within the item's
         * min–max range. It writes the result back into the bean on confirm.
         */
        private void showDialog(final RepairFeeBean.TypeListBean typeListBean) {
            new BaseDialog.Builder()
                    .setActivity(mActivity)
                    .setResID(R.layout.dialog_choose_price)
                    .setGravity(Gravity.CENTER)
                    .setOnBindView(new BaseDialog.onBindView() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void showBindView(View view, final BaseDialog dialog) {
                            TextView tvTitle = view.findViewById(R.id.tv_title);
                            TextView tvStandard = view.findViewById(R.id.tv_standard);
                            final EditText etPrice = view.findViewById(R.id.et_price);//自定义单价
                            final AmountView amountView = view.findViewById(R.id.amountView);
                            final TextView tvTip = view.findViewById(R.id.tv_tip);//提示标准价格
                            final TextView tvPrice = view.findViewById(R.id.tv_price);
                            final TextView tvNum = view.findViewById(R.id.tv_show_num);
                            final TextView tvTotalPrice = view.findViewById(R.id.tv_total_price);
                            TextView tvSure = view.findViewById(R.id.tv_sure);
                            ImageView ivClose = view.findViewById(R.id.iv_close);

                            // The counter starts at 0 and is overwritten just below when the bean
                            // already has a quantity.
                            amountView.setSupportZero(true);
                            amountView.setCurrentNum(0);
                            tvTitle.setText(typeListBean.getRepairTypeDetailName());
                            tvStandard.setText(String.format(Locale.CHINESE,
                                    "%s-%s/%s", typeListBean.getMinPriceStr(), typeListBean.getMaxPriceStr(), typeListBean.getRepairUnitName()));
                            // Prefills every field from the bean only when it already has a
                            // positive quantity.
                            if (NumberUtils.toInt(typeListBean.getRealNum()) > 0) {
                                tvNum.setText(typeListBean.getRealNum());
                                tvPrice.setText(typeListBean.getRealPrice());
                                tvTotalPrice.setText(typeListBean.getRealTotalPrice());
                                etPrice.setText(typeListBean.getRealPrice());
                                amountView.setCurrentNum(NumberUtils.toInt(typeListBean.getRealNum()));
                                amountView.showExpand();
                            }

                            etPrice.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String minPriceStr = typeListBean.getMinPriceStr();
                                    String maxPriceStr = typeListBean.getMaxPriceStr();
                                    double doubleS = NumberUtils.toDouble(s.toString());
                                    // Example: with range 10–50, typing 60 is out of range, so
                                    // price shows "0" and total "0.00".
                                    if (doubleS < NumberUtils.toDouble(minPriceStr) || doubleS > NumberUtils.toDouble(maxPriceStr)) {
                                        // Empty input parses as 0 and so fails a positive minimum,
                                        // but the tip stays hidden rather than flagging blank
                                        // text.
                                        if (TextUtils.isEmpty(s)) {
                                            tvTip.setVisibility(View.GONE);
                                        } else {
                                            tvTip.setVisibility(View.VISIBLE);
                                        }
                                        tvPrice.setText("0");
                                        tvTotalPrice.setText("0.00");
                                    } else {
                                        // INVISIBLE rather than GONE keeps the tip's space, so the
                                        // layout doesn't jump while typing.
                                        tvTip.setVisibility(View.INVISIBLE);
                                        tvPrice.setText(s);
                                        // Example: price 20 with tvNum "3" gives "60.00"; an empty
                                        // tvNum parses as 0 and gives "0.00".
                                        tvTotalPrice.setText(String.format(Locale.CHINESE, "%.2f", doubleS * NumberUtils.toInt(tvNum.getText().toString())));
                                    }
                                }
                            });

                            amountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
                                @Override
                                public void onAmountAdd(int num) {
                                    // The total uses tvPrice, which holds 0 while the typed price
                                    // is out of range, so the total stays 0.00 until a valid price
                                    // is entered.
                                    amountView.add();
                                    tvNum.setText(String.valueOf(amountView.getCurrenNum()));
                                    //计算总价
                                    tvTotalPrice.setText(String.format(Locale.CHINESE, "%.2f", NumberUtils.toDouble(tvPrice.getText().toString()) * amountView.getCurrenNum()));
                                }

                                @Override
                                public void onAmountSub(int num) {
                                    // Same recomputation as adding. The counter supports zero, so
                                    // the total can drop to 0.00.
                                    amountView.sub();
                                    tvNum.setText(String.valueOf(amountView.getCurrenNum()));
                                    //计算总价
                                    tvTotalPrice.setText(String.format(Locale.CHINESE, "%.2f", NumberUtils.toDouble(tvPrice.getText().toString()) * amountView.getCurrenNum()));
                                }

                                @Override
                                public void onAmountNumberClick(int num, int type) {

                                }
                            });

                            tvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hides the keyboard first so it doesn't stay open after the
                                    // dialog closes or a toast shows.
                                    KeyBoardUtil.hideKeyBoard(mActivity, etPrice);
                                    //输入框的价格不合规，则无效
                                    if (NumberUtils.toInt(tvNum.getText().toString()) > 0 && NumberUtils.toDouble(tvPrice.getText().toString()) <= 0) {
                                        // A positive quantity with a zero price means the typed
                                        // price was out of range or blank, so nothing is saved.
                                        Toast.makeText(mActivity, "请输入正确的价格", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The bean takes the displayed texts, not the raw input, so an
                                    // out-of-range price with zero quantity saves as "0".
                                    typeListBean.setRealNum(tvNum.getText().toString());
                                    typeListBean.setRealPrice(tvPrice.getText().toString());
                                    typeListBean.setRealTotalPrice(tvTotalPrice.getText().toString());
                                    if (mOnNotifyListener != null) {
                                        mOnNotifyListener.onServiceNotify(mTypeListBeans);
                                    }
                                    // Refreshes the rows after notifying, so the list shows the
                                    // new quantity and price.
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            });

                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .build();
        }

        @Override
        public int getItemCount() {
            if (mTypeListBeans == null) {
                // Counts the service rows plus one extra row whenever the shared material map has
                // any key.
                return JobChargeActivity.mMaterialMap.keySet().size() <= 0 ? 0 : 1;
            } else {
                return JobChargeActivity.mMaterialMap.keySet().size() <= 0 ? mTypeListBeans.size() : mTypeListBeans.size() + 1;
            }
        }

        /**
         * Holds the material row's views: the content block toggled per bind, the description and
         * price texts, and its delete button.
         */
        public static class MaterialViewHolder extends RecyclerView.ViewHolder {

            private final LinearLayout llSecond;
            private final TextView tvMaterialDescribe;//已领材料
            private final TextView tvMaterialPrice;//价格
            private final ImageView ivDelete;

            public MaterialViewHolder(@NonNull View itemView) {
                super(itemView);
                llSecond = itemView.findViewById(R.id.ll_second);
                tvMaterialDescribe = itemView.findViewById(R.id.tv_material_describe);
                tvMaterialPrice = itemView.findViewById(R.id.tv_material_price);
                ivDelete = itemView.findViewById(R.id.iv_delete);
            }
        }

        /**
         * Holds a service row's views. Which of the price, stepper and delete controls show
         * depends on the bean's repair mode.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            private final LinearLayout llFirst;
            private final TextView mTvName;
            private final TextView mTvPrice;
            private final AmountView mAmountView;
            private final TextView mTvChoosePrice;//自定义选价
            private final ImageView ivDelete;
            private final Badge mBadge;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                llFirst = itemView.findViewById(R.id.ll_first);
                mTvName = itemView.findViewById(R.id.tv_title);
                mTvPrice = itemView.findViewById(R.id.tv_price);
                mAmountView = itemView.findViewById(R.id.amountView);
                mTvChoosePrice = itemView.findViewById(R.id.tv_choose_price);
                ivDelete = itemView.findViewById(R.id.iv_delete);
                View rlRight = itemView.findViewById(R.id.rlRight);
                // Each row builds its own badge on rlRight, styled like the dialog's badge: no
                // shadow, 12 text size and 5 padding.
                Badge badge = new QBadgeView(itemView.getContext()).bindTarget(rlRight);
                mBadge = badge.setShowShadow(false)
                              .setBadgeTextSize(12, true)
                              .setBadgePadding(5, true);
            }
        }
    }
}
