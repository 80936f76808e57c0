/*
 * Shows repair fee items as a two-pane picker: a left list of category names and a right list
 * holding every item of all categories end to end, kept in step in both directions. getData loads
 * the cost tree over HTTP, flattens it into the two lists and records in keyMap where each
 * category starts in the right list. Tapping a category smooth-scrolls the right list to that
 * start, and scrolling the right list by hand moves the left selection back. Quantity and price
 * edits are written into the item beans and reported through OnNotifyListener, and
 * getRightDataList hands the edited beans back to callers.
 */
package com.calsalia.property.crm.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsalia.property.R;
import com.calsalia.property.crm.activity.OnNotifyListener;
import com.calsalia.property.crm.bean.RepairFeeBean;
import com.calsalia.property.crm.service.JobChargeRequest;
import com.calsalia.property.crm.widget.AmountView;
import com.calsalia.property.framwork.utils.JsonUtils;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.garteza.baselibrary.interf.OnItemClickListener;
import com.garteza.baselibrary.views.BaseDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 费用界面
 */
public class RepairServiceFeeFragment extends QdBaseFragment {
    /**
     * True while a scroll started by a left-pane tap is running. The scroll listener then leaves
     * the left selection alone, so it does not jump through the categories passed on the way. A
     * finger going down on the right list clears it.
     */
    private boolean isItemClick;
    /**
     * Taken from the host context in onAttach. It stays null when the host does not implement
     * OnNotifyListener; the right adapter then skips all change reports and does not write stepper
     * counts back.
     */
    private OnNotifyListener mOnNotifyListener;
    /**
     * Category names in display order. A position here is the left adapter's position, and it is
     * also the index the scroll listener counts while walking keyMap.
     */
    private final List<String> mLeftDataList = new ArrayList<>();
    /**
     * All items of every category, concatenated in category order. The same list object goes to
     * the right adapter, so filling it here and editing beans there act on one shared list.
     * Together with keyMap, which maps each name to the first index of its block in this list, it
     * tells which rows belong to a category.
     */
    private final List<RepairFeeBean.TypeListBean> mRightDataList = new ArrayList<>();
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    //右侧联动滑动
    private final Map<String, Integer> keyMap = new LinkedHashMap<>();
    /**
     * Built once in initView and reused for every left tap; each tap only sets a new target before
     * starting it again. Snapping to start puts the category's first item at the top, instead of
     * just bringing it into view.
     */
    private LinearSmoothScroller mSmoothScroller;
    private RecyclerView mRightRecyclerView;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_repair_service_fee;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Only the click callback reaches the left list, and it does so through the adapter, so
        // the view stays local.
        RecyclerView mLeftRecyclerView = (RecyclerView) findViewById(R.id.leftRecyclerView);
        mRightRecyclerView = (RecyclerView) findViewById(R.id.rightRecyclerView);
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLeftAdapter = new LeftAdapter(mLeftDataList);
        mLeftRecyclerView.setAdapter(mLeftAdapter);
        // The adapter keeps whatever mOnNotifyListener holds at this moment, so this relies on
        // onAttach having run before initView.
        mRightAdapter = new RightAdapter(getActivity(), mRightDataList, mOnNotifyListener);
        mRightRecyclerView.setAdapter(mRightAdapter);

        //重写，保证滚动到头的元素置顶
        mSmoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        //左侧点击
        mLeftAdapter.setOnItemClick(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set before the scroll starts, so the onScrolled calls produced by the animation
                // are ignored.
                isItemClick = true;
                //设置左侧选中
                mLeftAdapter.setSelectId(position);
                //滑动到指定位置
                mSmoothScroller.setTargetPosition(keyMap.get(mLeftDataList.get(position)));
                // Every left name was put into keyMap in the same loop that added it, so the
                // lookup always finds a block start. For example, the second category gets the
                // size of the first block. The scroll then animates until that row sits at the
                // top.
                mRightRecyclerView.getLayoutManager().startSmoothScroll(mSmoothScroller);
            }
        });

        //右侧滑动监听
        mRightRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a real touch hands the selection back to the scroll listener. Returning
                // false leaves the event to the RecyclerView, so dragging still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isItemClick = false;
                }
                return false;
            }
        });

        mRightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During a tap-driven scroll the click has already set the left selection.
                if (isItemClick) return;
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The row at the top decides which category is highlighted.
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                int selectId = 0;
                // Walks the categories in insertion order, which the LinkedHashMap keeps equal to
                // left-list order, so the counter matches left positions. The last category whose
                // start is at or above the top row wins. Example: blocks A with 3 items and B with
                // 2 give A=0 and B=3; with row 4 at the top both match, so the selection goes to 0
                // and then to 1, ending on B.
                for (Map.Entry<String, Integer> entry : keyMap.entrySet()) {
                    if (firstVisibleItem >= entry.getValue()) {
                        // Runs for every matching category and redraws the left list each time;
                        // only the last value remains.
                        mLeftAdapter.setSelectId(selectId);
                    }
                    selectId++;
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // The loading dialog stays up from the start of the request until it succeeds or fails.
        JobChargeRequest.getInstance().repairCostTree(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                dialogOff();
                // Only the "data" field of the response is parsed. A null bean leaves both lists
                // and both adapters untouched.
                RepairFeeBean repairFeeBean = JsonUtils.parseObject(JsonUtils.getStringByKey(responseInfo, "data"), RepairFeeBean.class);
                if (repairFeeBean != null) {
                    List<RepairFeeBean.DataTreeBean> dataTree = repairFeeBean.getDataTree();
                    if (!CollectionUtils.isEmpty(dataTree)) {
                        for (RepairFeeBean.DataTreeBean dataTreeBean : dataTree) {
                            // A category with no name or no items is skipped entirely. It gets no
                            // left row, no right rows and no keyMap entry, which keeps the three
                            // structures aligned.
                            if (!TextUtils.isEmpty(dataTreeBean.getTypeName())
                                    && !CollectionUtils.isEmpty(dataTreeBean.getTypeList())) {
                                mLeftDataList.add(dataTreeBean.getTypeName());
                                mRightDataList.addAll(dataTreeBean.getTypeList());
                                // After addAll the list ends with this block, so size minus block
                                // length is the block's first index. With 3 items already present
                                // and a block of 2, size is 5 and the start is 3.
                                keyMap.put(dataTreeBean.getTypeName(),
                                        mRightDataList.size() - dataTreeBean.getTypeList().size());
                            }
                        }
                    }
                    //左侧刷新
                    mLeftAdapter.notifyDataSetChanged();
                    //右侧刷新
                    mRightAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                dialogOff();
            }
        });
    }

    /**
     * 获取右侧最新的数据
     */
    public List<RepairFeeBean.TypeListBean> getRightDataList() {
        // Returns the adapter's list, which is the same object as mRightDataList, so callers see
        // the beans as edited by steppers and dialogs. initView must have created the adapter
        // first.
        return mRightAdapter.mTypeListBeans;
    }

    /**
     * 通知更新
     */
    public void setRightAdapterNotify() {
        // Guards against being called before initView has created the adapter.
        if (mRightAdapter != null)
            mRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null and gets no change
        // callbacks.
        if (context instanceof OnNotifyListener) {
            mOnNotifyListener = (OnNotifyListener) context;
        }
    }

    /**
     * 左导航适配器
     */
    private static class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.ViewHolder> {
        /**
         * Shares the fragment's name list by reference: the fragment adds titles, then notifies
         * this adapter.
         */
        private final List<String> mTitleList;
        /**
         * Position of the highlighted row. It starts at 0, so the first category is highlighted
         * before any scroll or tap.
         */
        private int selectId;
        private OnItemClickListener mOnItemClick;

        public LeftAdapter(List<String> data) {
            this.mTitleList = data;
        }

        public void setSelectId(int selectId) {
            // Rebinds every row, because the previously highlighted row must be restyled as well
            // as the new one.
            this.selectId = selectId;
            notifyDataSetChanged();
        }

        public void setOnItemClick(OnItemClickListener mOnItemClick) {
            this.mOnItemClick = mOnItemClick;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_service_fee_left, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Both branches set the typeface, colour and background, so a recycled holder never
            // keeps the highlighted look of an earlier row.
            if (selectId == position) {
                holder.mTvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                holder.mTvTitle.setTextColor(Color.parseColor("#FF001631"));
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            } else {
                holder.mTvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                holder.mTvTitle.setTextColor(Color.parseColor("#FF667385"));
                holder.itemView.setBackgroundColor(Color.parseColor("#FFF9FAFC"));
            }
            holder.mTvTitle.setText(mTitleList.get(position));
            // Captures the bound position. A new listener is set on each bind, so the value stays
            // current when the holder is reused.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClick != null)
                        mOnItemClick.onItemClick(view, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty pane instead of an exception.
            return mTitleList == null ? 0 : mTitleList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mTvTitle;

            public ViewHolder(View itemVie) {
                super(itemVie);
                mTvTitle = itemVie.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * 右导航适配器
     */
    private static class RightAdapter extends RecyclerView.Adapter<RightAdapter.ViewHolder> {
        /**
         * showDialog needs it to build the dialog, hide the keyboard and show toasts.
         */
        private final Activity mActivity;
        /**
         * The fragment's right list, held by reference. Beans edited here are visible through
         * getRightDataList and are passed whole to the listener.
         */
        private final List<RepairFeeBean.TypeListBean> mTypeListBeans;
        private final OnNotifyListener mOnNotifyListener;

        public RightAdapter(Activity activity, List<RepairFeeBean.TypeListBean> data, OnNotifyListener mRefreshListener) {
            this.mActivity = activity;
            this.mTypeListBeans = data;
            this.mOnNotifyListener = mRefreshListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_service_fee_right, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Each bean is shown in one of two ways, depending on getRepairMode. Mode 1 lets the
            // user pick a price within a range through a dialog; any other mode uses a fixed price
            // with a quantity stepper.
            final RepairFeeBean.TypeListBean typeListBean = mTypeListBeans.get(position);
            holder.mTvName.setText(typeListBean.getRepairTypeDetailName());
            holder.mTvUnit.setText(String.format(Locale.CHINESE, "/%s", typeListBean.getRepairUnitName()));
            //badge数量清空
            holder.mBadge.setBadgeNumber(0);

            //判断是选择收费还是固定价格1：价格选择  其他数字累加
            if (typeListBean.getRepairMode() == 1) {
                //special:选择价格
                holder.mTvPrice.setText(String.format(Locale.CHINESE, "¥%1s-%2s", typeListBean.getMinPriceStr(), typeListBean.getMaxPriceStr()));
                // Range items hide the stepper; their quantity and price are entered only in the
                // dialog opened by the choose button.
                holder.mAmountView.setVisibility(View.GONE);
                holder.mTvChoosePrice.setVisibility(View.VISIBLE);
                //选择更新Badge
                int num = NumberUtils.toInt(typeListBean.getRealNum());
                // NumberUtils.toInt gives 0 for a null or unparseable count, so items never
                // confirmed show no badge. The earlier reset is what clears a badge left over from
                // a recycled row.
                if (num > 0) {
                    holder.mBadge.setBadgeNumber(num);
                }
                holder.mTvChoosePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(typeListBean);
                    }
                });
            } else {
                //special:累加价格
                holder.mTvPrice.setText("¥" + typeListBean.getMinPriceStr());
                // Fixed-price items show the stepper and never the choose button. Each branch sets
                // both visibilities, which corrects a recycled holder that came from the other
                // mode.
                holder.mAmountView.setVisibility(View.VISIBLE);
                holder.mTvChoosePrice.setVisibility(View.GONE);
                holder.mAmountView.setSupportZero(true);
                // Restores the saved count string into the stepper, with zero allowed. defaultFold
                // is applied first, and showExpand only when the count is positive.
                holder.mAmountView.setCurrentNum(NumberUtils.toInt(typeListBean.getRealNum()));
                holder.mAmountView.defaultFold();
                if (NumberUtils.toInt(typeListBean.getRealNum()) > 0)
                    holder.mAmountView.showExpand();

                holder.mAmountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
                    @Override
                    public void onAmountAdd(int num) {
                        // The stepper changes its own count. The new value is written into the
                        // bean as a string and the whole list is reported, so the host gets every
                        // item, not just this one. Without a listener, the bean keeps its old
                        // count.
                        holder.mAmountView.add();//加
                        if (mOnNotifyListener != null) {
                            typeListBean.setRealNum(String.valueOf(holder.mAmountView.getCurrenNum()));
                            mOnNotifyListener.onServiceNotify(mTypeListBeans);
                        }
                    }

                    @Override
                    public void onAmountSub(int num) {
                        // Mirrors the add path after the stepper lowers its count: the bean is
                        // updated and the whole list reported only when a listener exists.
                        holder.mAmountView.sub();//减
                        if (mOnNotifyListener != null) {
                            typeListBean.setRealNum(String.valueOf(holder.mAmountView.getCurrenNum()));
                            mOnNotifyListener.onServiceNotify(mTypeListBeans);
                        }
                    }

                    @Override
                    public void onAmountNumberClick(int num, int position) {
                    }
                });
            }
        }

        /**
         * Opens a centred dialog for a range-priced item. Nothing is written to the bean until the
         * confirm button accepts a positive price, so closing the dialog with the close icon
         * discards the edits.
         */
        private void showDialog(final RepairFeeBean.TypeListBean typeListBean) {
            new BaseDialog.Builder()
                    .setActivity(mActivity)
                    .setResID(R.layout.dialog_choose_price)
                    .setGravity(Gravity.CENTER)
                    .setOnBindView(new BaseDialog.onBindView() {
                        @Override
                        public void showBindView(View v, final BaseDialog dialog) {
                            TextView tv_title = v.findViewById(R.id.tv_title);
                            TextView tv_standard = v.findViewById(R.id.tv_standard);
                            final EditText et_price = v.findViewById(R.id.et_price);
                            final AmountView amountView = v.findViewById(R.id.amountView);
                            final TextView tv_tip = v.findViewById(R.id.tv_tip);
                            final TextView tv_price = v.findViewById(R.id.tv_price);
                            final TextView tv_num = v.findViewById(R.id.tv_show_num);
                            final TextView tv_total_price = v.findViewById(R.id.tv_total_price);
                            TextView tv_sure = v.findViewById(R.id.tv_sure);
                            ImageView iv_close = v.findViewById(R.id.iv_close);
                            // A fresh dialog starts at a count of 1; a positive saved count
                            // further down replaces it.
                            amountView.setCurrentNum(1);
                            tv_title.setText(typeListBean.getRepairTypeDetailName());
                            tv_standard.setText(String.format(Locale.CHINESE, "¥%s-%s/%s", typeListBean.getMinPriceStr(), typeListBean.getMaxPriceStr(), typeListBean.getRepairUnitName()));
                            if (amountView.getCurrenNum() > 0) {
                                amountView.showExpand();
                                tv_num.setText(String.valueOf(amountView.getCurrenNum()));
                            }

                            //special:已经选择了
                            if (NumberUtils.toInt(typeListBean.getRealNum()) > 0) {
                                // Prefills the count, unit price, total and price field from an
                                // earlier confirm. et_price is set before the text watcher is
                                // attached, so this does not trigger a recomputation.
                                tv_num.setText(typeListBean.getRealNum());
                                tv_price.setText(typeListBean.getRealPrice());
                                tv_total_price.setText(typeListBean.getRealTotalPrice());
                                et_price.setText(typeListBean.getRealPrice());
                                amountView.setCurrentNum(NumberUtils.toInt(typeListBean.getRealNum()));
                                amountView.showExpand();
                            }

                            et_price.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    double account = NumberUtils.toDouble(editable.toString());
                                    // The bounds are the item's own min and max strings, both
                                    // inclusive. With min 10 and max 50, 50 is accepted and 50.5
                                    // is not.
                                    if (account < NumberUtils.toDouble(typeListBean.getMinPriceStr()) ||
                                            account > NumberUtils.toDouble(typeListBean.getMaxPriceStr())) {
                                        // An empty field shows no tip; only a non-empty value out
                                        // of range does. The tip uses GONE here but INVISIBLE when
                                        // the value is valid, so the dialog lays out differently
                                        // in the two cases.
                                        if (TextUtils.isEmpty(editable)) {
                                            tv_tip.setVisibility(View.GONE);
                                        } else {
                                            tv_tip.setVisibility(View.VISIBLE);
                                        }
                                        // Zeroing the unit price is what later makes confirm
                                        // refuse an out-of-range entry.
                                        tv_price.setText("0");
                                        tv_total_price.setText("0.00");
                                    } else {
                                        tv_tip.setVisibility(View.INVISIBLE);
                                        tv_price.setText(editable);
                                        // The count is read from the tv_num text, not from the
                                        // stepper: a price of 20 with a shown count of 3 gives
                                        // "60.00".
                                        tv_total_price.setText(String.format(Locale.CHINESE, "%.2f", account * NumberUtils.toInt(tv_num.getText().toString())));
                                    }
                                }
                            });
                            amountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
                                @Override
                                public void onAmountAdd(int i) {
                                    // Quantity changes reuse the unit price last accepted into
                                    // tv_price, so the total stays 0.00 until a valid price has
                                    // been entered.
                                    amountView.add();//加
                                    tv_num.setText(String.valueOf(amountView.getCurrenNum()));
                                    double price = NumberUtils.toDouble(tv_price.getText().toString());
                                    tv_total_price.setText(String.format(Locale.CHINESE, "%.2f", price * amountView.getCurrenNum()));
                                }

                                @Override
                                public void onAmountSub(int i) {
                                    amountView.sub();//减
                                    tv_num.setText(String.valueOf(amountView.getCurrenNum()));
                                    double price = NumberUtils.toDouble(tv_price.getText().toString());
                                    tv_total_price.setText(String.format(Locale.CHINESE, "%.2f", price * amountView.getCurrenNum()));
                                }

                                @Override
                                public void onAmountNumberClick(int i, int position) {

                                }
                            });

                            tv_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KeyBoardUtil.hideKeyBoard(mActivity, et_price);
                                    // tv_price holds 0 when the field is empty or out of range, so
                                    // this one check covers both cases.
                                    if (NumberUtils.toDouble(tv_price.getText().toString()) <= 0) {
                                        Toast.makeText(mActivity, "请输入正确的价格", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The bean stores the displayed strings as they are, for
                                        // example a total of "60.00"; bind and any later dialog
                                        // show them again.
                                        typeListBean.setRealNum(tv_num.getText().toString());
                                        typeListBean.setRealPrice(tv_price.getText().toString());
                                        typeListBean.setRealTotalPrice(tv_total_price.getText().toString());
                                        if (mOnNotifyListener != null)
                                            mOnNotifyListener.onServiceNotify(mTypeListBeans);
                                        // A full rebind, so the row's badge shows the new count.
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                }
                            });

                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).build();
        }

        @Override
        public int getItemCount() {
            return mTypeListBeans == null ? 0 : mTypeListBeans.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mTvName;

            private final TextView mTvPrice;

            private final TextView mTvUnit;

            private final AmountView mAmountView;

            private final TextView mTvChoosePrice;

            private final Badge mBadge;

            public ViewHolder(View itemVie) {
                super(itemVie);
                mTvName = itemVie.findViewById(R.id.tv_name);
                mTvPrice = itemVie.findViewById(R.id.tv_price);
                mTvUnit = itemVie.findViewById(R.id.tv_unit);
                mAmountView = itemVie.findViewById(R.id.amountView);
                mTvChoosePrice = itemVie.findViewById(R.id.tv_choose_price);
                // Each holder creates its badge once and attaches it to the row's rlRight view;
                // bind only changes the number.
                mBadge = new QBadgeView(itemVie.getContext()).bindTarget(itemVie.findViewById(R.id.rlRight)).setShowShadow(false)
                        .setBadgeTextSize(12, true).setBadgePadding(5, true);
            }
        }
    }
}
