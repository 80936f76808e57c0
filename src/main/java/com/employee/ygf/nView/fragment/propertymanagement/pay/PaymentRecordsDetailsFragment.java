/*
 * Shows the detail of one payment record for a room. The room bean, record child and page state
 * come from the arguments bundle, and a request is posted keyed by record id, room code, batch
 * code, room name and that state. The response fills the header text views and a two-level list:
 * fee names, each with its own billing periods. Page state 3 changes both levels together: the
 * header fields, the deduction panel, and which date and amount fields each period row uses.
 * requestData reads the view fields bound in initView and the beans read in initVariables.
 */
package com.employee.ygf.nView.fragment.propertymanagement.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.span.SpanSetting;
import com.employee.ygf.nModle.projectUtils.span.SpanTextUtils;
import com.employee.ygf.nView.bean.PaymentRecordsBean;
import com.employee.ygf.nView.bean.PaymentRecordsDetailsBean;
import com.employee.ygf.nView.bean.PaymentRoomsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 收缴记录详情，费项一级详情展示页面
 */
public class PaymentRecordsDetailsFragment extends BaseFragment {

    public static final String ROOMID = "roomId";
    private TextView mTvProjectName, mTvUnit, mTvPayPrice, mTvPayType, mTvPayNum, mTvPayTime, mTvPayStatus,
            mTvCollectionType, mTvDeductionDetails;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private PaymentRoomsBean mPaymentRoomsBean;
    private PaymentRecordsBean.Child mChild;
    private LinearLayout mLlDeduction;
    /**
     * Read from the bundle under Constant.PAGESTATE. It is sent as channelType and passed to both
     * item binders; the value 3 selects the deduction layout everywhere.
     */
    private int mPageState;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_records_details, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initVariables(Bundle data) {
        super.initVariables(data);
        // The bundle keys are owned by the fragments that launch this page, so the sender and this
        // reader must use the same constants.
        mPaymentRoomsBean = data.getParcelable(PaymentRecordsWayFragment.PAYMENTDATA);
        mChild = data.getParcelable(PaymentRecordsWayChildFragment.PAYMENTRECORDSWAYCHILDDATA);
        mPageState = data.getInt(Constant.PAGESTATE);
        // If either bean is missing, the toast names the missing one (the room bean is checked
        // first) and the host activity is finished. onActivityCreated repeats the null check, so
        // no request is built from a missing bean.
        if (mPaymentRoomsBean == null || mChild == null) {
            if (mPaymentRoomsBean == null) {
                Toast.makeText(mActivity, "PaymentRoomsBean为空", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "PaymentRecordsBean.Child为空", Toast.LENGTH_SHORT).show();
            }
            mActivity.finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager reports that it cannot scroll vertically, so this list does not take
        // vertical scroll gestures itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new MultiTypeAdapter();
        // Only the fee-name bean type is registered, so the adapter must only ever receive
        // FeeNameDataBean items.
        mAdapter.register(PaymentRecordsDetailsBean.DataBean.FeeNameDataBean.class, new BillInfoItem(mActivity, mPageState));
        mRecyclerView.setAdapter(mAdapter);
        if (mPaymentRoomsBean != null && mChild != null) {
            requestData();
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Each string parameter is added only when it is non-empty, so blank fields are left out
        // of the request rather than sent empty. channelType is always sent.
        HashMap<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(mChild.id)) {
            params.put("id", mChild.id);
        }
        if (StringUtils.isNotEmpty(mPaymentRoomsBean.roomCode)) {
            params.put("roomCode", mPaymentRoomsBean.roomCode);
        }
        if (StringUtils.isNotEmpty(mChild.batchCode)) {
            params.put("batchCode", mChild.batchCode);
        }
        if (StringUtils.isNotEmpty(mPaymentRoomsBean.fullRoomName)) {
            params.put("roomName", mPaymentRoomsBean.fullRoomName);
        }
        params.put("channelType", mPageState);
        OkhttpHelper.doRequest(RequestUrl.PAYMENTRECORDSDetails, params, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String url) {
                // The parsed result is cast to the detail bean type, and code 100 is treated as
                // success.
                ResultData<PaymentRecordsDetailsBean> resultData = (ResultData<PaymentRecordsDetailsBean>)
                        FromJsonUtils.fromJson(result, PaymentRecordsDetailsBean.class);
                if (100 == resultData.code) {
                    PaymentRecordsDetailsBean data = resultData.data;
                    // A success response without a payload returns silently, leaving the header
                    // views and the list as they were.
                    if (data == null || data.data == null) {
                        return;
                    }
                    PaymentRecordsDetailsBean.DataBean bean = data.data;
                    setPageState(bean);
                    List<PaymentRecordsDetailsBean.DataBean.FeeNameDataBean> feeNameData = bean.feeNameData;
                    // A null or empty fee list does not replace the adapter's items, so any rows
                    // already shown stay on screen.
                    if (!ListUtils.isEmpty(feeNameData)) {
                        Items items = new Items();
                        items.addAll(feeNameData);
                        mAdapter.setItems(items);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (StringUtils.isNotEmpty(resultData.msg)) {
                    Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Exception e, String url) {

            }
        });
    }

    /**
     * The community name and full room name are always shown, and the status line always reads as
     * success. State 3 hides the pay type and order number, shows the deduction panel, and reads
     * totalMount and createTime with a fixed front-desk channel text. Other states read
     * payTotalSum, payTypeName, mallOrderNo, payTime and channelName.
     */
    private void setPageState(PaymentRecordsDetailsBean.DataBean dataBean) {
        mTvProjectName.setText(mPaymentRoomsBean.communityName);
        mTvUnit.setText(mPaymentRoomsBean.fullRoomName);
        if (mPageState == 3) {
            mTvPayType.setVisibility(View.GONE);
            mTvPayNum.setVisibility(View.GONE);
            mLlDeduction.setVisibility(View.VISIBLE);

            // The amount is concatenated with the yuan unit, e.g. a totalMount of 120.5 displays
            // as "支付金额：120.5元".
            setSpan(mTvPayPrice, "支付金额：", dataBean.totalMount + "元");
            setSpan(mTvPayTime, "支付时间：", dataBean.createTime);
            setSpan(mTvPayStatus, "支付状态：", "支付成功");
            setSpan(mTvCollectionType, "缴费渠道：", "物业前台");
            mTvDeductionDetails.setText(dataBean.payDetail);
        } else {
            mTvPayType.setVisibility(View.VISIBLE);
            mTvPayNum.setVisibility(View.VISIBLE);
            mLlDeduction.setVisibility(View.GONE);

            setSpan(mTvPayPrice, "支付金额：", dataBean.payTotalSum + "元");
            setSpan(mTvPayType, "支付方式：", dataBean.payTypeName);
            setSpan(mTvPayNum, "支付订单：", dataBean.mallOrderNo);
            setSpan(mTvPayTime, "支付时间：", dataBean.payTime);
            setSpan(mTvPayStatus, "支付状态：", "支付成功");
            setSpan(mTvCollectionType, "缴费渠道：", dataBean.channelName);
        }
    }

    /**
     * Builds two span settings, the label in the lighter colour and the value in the darker one,
     * and lets SpanTextUtils set them on the view as one text.
     */
    private void setSpan(TextView textView, String tip, String content) {
        List<SpanSetting> list = new ArrayList<>();
        list.add(new SpanSetting()
                .setCharSequence(tip)
                .setColor(ContextCompat.getColor(mActivity, R.color.c_6A6D77)));
        list.add(new SpanSetting()
                .setCharSequence(content)
                .setColor(ContextCompat.getColor(mActivity, R.color.c_2D3341)));
        SpanTextUtils.setText(textView, list);
    }

    /**
     * Binds every view field used by setPageState. The close button finishes the host activity
     * rather than popping this fragment.
     */
    private void initView(View view) {
        mTvProjectName = view.findViewById(R.id.tv_project);
        mTvUnit = view.findViewById(R.id.tv_unit);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTvPayPrice = view.findViewById(R.id.tv_pay_price);
        mTvPayType = view.findViewById(R.id.tv_pay_type);
        mTvPayNum = view.findViewById(R.id.tv_pay_num);
        mTvPayTime = view.findViewById(R.id.tv_pay_time);
        mTvPayStatus = view.findViewById(R.id.tv_pay_status);
        mTvCollectionType = view.findViewById(R.id.tv_collection_type);
        mLlDeduction = view.findViewById(R.id.ll_deduction);
        mTvDeductionDetails = view.findViewById(R.id.tv_deduction_details);
        View imClose = view.findViewById(R.id.im_close);
        imClose.setOnClickListener(v -> mActivity.finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Binds one row per fee name. Each row holds its own nested list of billing periods, bound by
     * BillInfoChildItem.
     */
    private static class BillInfoItem
            extends ItemViewBinder<PaymentRecordsDetailsBean.DataBean.FeeNameDataBean, BillInfoItem.BillInfoHolder> {

        private final Context mContext;
        private final int mState;

        /**
         * The page state is kept so that each nested child binder can pick the same date and
         * amount fields as the header.
         */
        BillInfoItem(Context context, int pageState) {
            mContext = context;
            mState = pageState;
        }

        @Override
        protected BillInfoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_collection_records_details, parent, false);
            return new BillInfoHolder(view);
        }

        @Override
        protected void onBindViewHolder(BillInfoHolder holder,
                                        PaymentRecordsDetailsBean.DataBean.FeeNameDataBean item) {
            holder.tv_project_name.setText(item.name);
            // A fresh layout manager, adapter and child binder are created on every bind. A
            // recycled holder therefore never shows the previous row's periods, and an empty value
            // list leaves the new adapter empty.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(PaymentRecordsDetailsBean.DataBean.FeeNameDataBean.ValueBean.class, new BillInfoChildItem(mState));
            holder.recyclerView.setAdapter(adapter);

            List<PaymentRecordsDetailsBean.DataBean.FeeNameDataBean.ValueBean> valueList = item.value;
            if (!ListUtils.isEmpty(valueList)) {
                Items items = new Items();
                items.addAll(valueList);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            // The divider is hidden only on the last row, e.g. with three fee items, position 2
            // gets an invisible line while positions 0 and 1 show it. INVISIBLE keeps the line's
            // space in the layout.
            if (holder.getAdapterPosition() == getAdapter().getItemCount() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Holds the fee name label, the nested period list and the divider of one fee row.
         */
        private static class BillInfoHolder extends RecyclerView.ViewHolder {
            private final TextView tv_project_name;
            private final RecyclerView recyclerView;
            private final View line;

            private BillInfoHolder(View itemView) {
                super(itemView);
                tv_project_name = itemView.findViewById(R.id.tv_project_name);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                line = itemView.findViewById(R.id.line);
            }
        }
    }

    /**
     * Binds one billing-period row, showing its date range and amount in yuan.
     */
    private static class BillInfoChildItem
            extends ItemViewBinder<PaymentRecordsDetailsBean.DataBean.FeeNameDataBean.ValueBean,
            BillInfoChildItem.BillChildHolder> {

        private final int mState;

        public BillInfoChildItem(int pageState) {
            mState = pageState;
        }

        @Override
        protected BillChildHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_management_of_outstanding_bills_details_billinfo_date,
                    parent, false);
            return new BillChildHolder(view);
        }

        @Override
        protected void onBindViewHolder(BillChildHolder holder,
                                        PaymentRecordsDetailsBean.DataBean.FeeNameDataBean.ValueBean item) {
            StringBuilder stringBuilder = new StringBuilder();
            // State 3 reads beginDateNew and receAmount; other states read startDateNew and
            // amountUncollected. The end date is endDateNew in both cases.
            if (mState == 3) {
                if (StringUtils.isNotEmpty(item.beginDateNew)) {
                    stringBuilder.append(item.beginDateNew);
                }
                // The separator "至" is added only when both ends are present. A start of X with an
                // end of Y shows "X至Y", a start alone shows just "X", and neither shows an empty
                // text.
                if (StringUtils.isNotEmpty(item.beginDateNew) && StringUtils.isNotEmpty(item.endDateNew)) {
                    stringBuilder.append("至");
                }
                if (StringUtils.isNotEmpty(item.endDateNew)) {
                    stringBuilder.append(item.endDateNew);
                }
                holder.tv_bill_date.setText(stringBuilder.toString());
                // The amount is shown with a leading yuan sign, e.g. a receAmount of 35 displays
                // as "¥35".
                holder.tv_bill_money.setText("¥" + item.receAmount);
            } else {
                if (StringUtils.isNotEmpty(item.startDateNew)) {
                    stringBuilder.append(item.startDateNew);
                }
                if (StringUtils.isNotEmpty(item.startDateNew) && StringUtils.isNotEmpty(item.endDateNew)) {
                    stringBuilder.append("至");
                }
                if (StringUtils.isNotEmpty(item.endDateNew)) {
                    stringBuilder.append(item.endDateNew);
                }
                holder.tv_bill_date.setText(stringBuilder.toString());
                holder.tv_bill_money.setText("¥" + item.amountUncollected);
            }
        }

        /**
         * Holds the date and amount views of one period row.
         */
        static class BillChildHolder extends RecyclerView.ViewHolder {
            private final TextView tv_bill_date;
            private final TextView tv_bill_money;

            BillChildHolder(View itemView) {
                super(itemView);
                tv_bill_date = itemView.findViewById(R.id.tv_bill_date);
                tv_bill_money = itemView.findViewById(R.id.tv_bill_money);
            }
        }
    }
}
