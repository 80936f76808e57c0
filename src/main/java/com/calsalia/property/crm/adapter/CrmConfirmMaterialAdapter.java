/*
 * Renders each material row as its number and name plus an add/minus counter and a quantity field,
 * keeping the bean's delivery amount between zero and its current available amount. Add and minus
 * clicks change the bean and call notifyDataSetChanged, so getView draws the counter again from
 * the bean. A TextWatcher checks typed numbers and writes them back to the bean. Pressing minus at
 * one, or long-pressing the row, hands the position to the optional OnLongClickItemListener
 * instead of changing the amount. Recycled rows reuse a ViewHolder kept in the view's tag.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @description: 材料详情适配器
 * 长按事件
 */
public class CrmConfirmMaterialAdapter extends BaseAdapter<CrmMaterialBean> {

    /**
     * Kept for inflating rows, loading drawables and showing toasts.
     */
    private Context mContext;
    /**
     * May stay null; then minus at one does nothing and a long press returns false.
     */
    private OnLongClickItemListener onLongClickItemListener;

    public CrmConfirmMaterialAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setOnLongClickItemListener(OnLongClickItemListener onLongClickItemListener) {
        this.onLongClickItemListener = onLongClickItemListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate and look up views only for a new row; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_crm_confirm_material, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Set before the field's text is filled in below, because the watcher from the previous
        // bind is still attached then and finds its bean through this tag.
        viewHolder.mEtInput.setTag(position);
        final CrmMaterialBean item = getItem(position);
        if (item != null) {
            // Upper bound for the amount; the add button is disabled once the delivery amount
            // reaches it.
            final int availableCount = item.getMaterialCurrentAmount();
            int deliveryAmount = item.getDeliveryAmount();//当前领取真实数量

            viewHolder.mTvMaterialNumber.setText(item.getMaterialNo());
            viewHolder.mTvMaterialName.setText(item.getMaterialName());
            // With nothing taken, only the add button shows and minus is disabled.
            if (deliveryAmount == 0) {
                viewHolder.hideInputContent();
                viewHolder.mEtInput.setText("");
                viewHolder.mTvAdd.setEnabled(true);
                viewHolder.mTvMinus.setEnabled(false);
            } else {
                viewHolder.showInputContent();//显示减号和编辑器
                viewHolder.mTvMinus.setEnabled(true);
                viewHolder.mTvAdd.setEnabled(true);
                viewHolder.mEtInput.setText("" + deliveryAmount);
                // For example, with 5 available and 5 taken, add is disabled and only minus can
                // change the amount.
                if (deliveryAmount == availableCount) {
                    viewHolder.mTvAdd.setEnabled(false);
                }
                //回显数据
            }

            // Reads the bean at click time, so repeated clicks build on each other; with 4 of 5
            // taken, one click stores 5 and the refresh disables add.
            viewHolder.mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int amount = item.getDeliveryAmount();//当前领取数量
                    if (amount < availableCount) {
                        amount++;
                        item.setDeliveryAmount(amount);
                        notifyDataSetChanged();
                    }
                }
            });
            //只有一件减去后才会消失
            viewHolder.mTvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int amount = item.getDeliveryAmount();//当前领取数量
                    if (amount > 0) {
                        if (amount == 1) {
                            //进行回调处理
                            if (onLongClickItemListener != null) {
                                onLongClickItemListener.onLongClick(position);
                            }
                        } else {
                            amount--;
                            item.setDeliveryAmount(amount);
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // Detach the previous watcher first; otherwise each rebind of a recycled row would add
            // another one, and all of them would fire on every edit.
            if (viewHolder.mInputWatcher != null) {
                viewHolder.mEtInput.removeTextChangedListener(viewHolder.mInputWatcher);
            }
            viewHolder.mInputWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // Looks up the bean by the field's current tag rather than the captured item,
                    // since the row may now show another position.
                    int pos = (int) viewHolder.mEtInput.getTag();
                    CrmMaterialBean pickedBean = getItem(pos);
                    if (pickedBean == null) {
                        return;
                    }
                    final int maxCount = pickedBean.getMaterialCurrentAmount();//可领取的数量


                    // With 5 available: "0" stores 0 and disables minus, "3" enables both buttons,
                    // and "5" disables add. These three cases update the buttons in place without
                    // refreshing the list.
                    if (!TextUtils.isEmpty(str)) {
                        int num = Integer.parseInt(str);
                        if (num == 0) {
                            pickedBean.setDeliveryAmount(num);
                            viewHolder.mTvAdd.setEnabled(true);
                            viewHolder.mTvMinus.setEnabled(false);

                        } else if (num > 0 && num < maxCount) {
                            pickedBean.setDeliveryAmount(num);
                            viewHolder.mTvAdd.setEnabled(true);
                            viewHolder.mTvMinus.setEnabled(true);

                        } else if (num == maxCount) {
                            pickedBean.setDeliveryAmount(num);
                            viewHolder.mTvAdd.setEnabled(false);
                            viewHolder.mTvMinus.setEnabled(true);

                        } else if (num < 0) {
                            viewHolder.mEtInput.setText("");
                            ToastUtil.show(mContext, "请输入合法值");
                            notifyDataSetChanged();

                        } else if (num > maxCount) {
                            pickedBean.setDeliveryAmount(maxCount);
                            ToastUtil.show(mContext, "可选的最大数量为" + maxCount);
                            notifyDataSetChanged();
                        }
                    } else {
                        // An empty field counts as zero, and the button states are left as they
                        // were.
                        pickedBean.setDeliveryAmount(0);
                    }
                }
            };
            viewHolder.mEtInput.addTextChangedListener(viewHolder.mInputWatcher);
            // mList comes from the base adapter; only the last row hides its bottom divider.
            if (mList != null && mList.size() - 1 == position) {
                //表示最后一个,首底线隐藏
                viewHolder.mBottomDivider.setVisibility(View.GONE);
            } else {
                viewHolder.mBottomDivider.setVisibility(View.VISIBLE);
            }

            //长按事件
            viewHolder.mItemContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongClickItemListener != null) {
                        return onLongClickItemListener.onLongClick(position);
                    }
                    return false;
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's view lookups and the watcher currently attached to its input field.
     */
    public class ViewHolder {
        TextView mTvMaterialNumber;//物料编号
        TextView mTvMaterialName;//物料名称
        TextView mTvAdd, mTvMinus;//增加,减少
        EditText mEtInput;//增加数量时编辑器
        View mBottomDivider;//底部线条
        LinearLayout mItemContainer;//内容容器,长按事件
        /**
         * The watcher attached by the last bind, kept so the next bind can detach it.
         */
        TextWatcher mInputWatcher;

        public ViewHolder(View convertView) {
            mTvMaterialNumber = (TextView) convertView.findViewById(R.id.tv_material_number);
            mTvMaterialName = (TextView) convertView.findViewById(R.id.tv_material_name);
            mTvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            mTvMinus = (TextView) convertView.findViewById(R.id.tv_minus);
            mEtInput = (EditText) convertView.findViewById(R.id.et_number);
            mBottomDivider = convertView.findViewById(R.id.view_bottom_divider);
            mItemContainer = (LinearLayout) convertView.findViewById(R.id.ll_item);
        }

        /**
         * Switches the add button's background together with the visibility of minus and the input
         * field.
         */
        private void showInputContent() {
            mTvMinus.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.VISIBLE);
            mTvAdd.setBackground(mContext.getResources().getDrawable(R.drawable.selector_crm_bg_counter_add));
        }

        private void hideInputContent() {
            mTvMinus.setVisibility(View.GONE);
            mEtInput.setVisibility(View.GONE);
            mTvAdd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_crm_counter_add_enable_only));
        }
    }

    /**
     * Receives the adapter position; the row's long-click handler returns its result as the
     * consumed flag.
     */
    public interface OnLongClickItemListener {
        boolean onLongClick(int position);
    }
}
