/*
 * Shows one collection record and the bills it covers. It reads the id stored under ROOMID (sent
 * as payRecordId), the page state and the city and community names from the arguments, then
 * fetches the record once the activity is created. From the response it fills the header texts and
 * a two-level bill list according to the page state. In state 0 a bottom bar lets the user revoke
 * the record or fetch share data and open a share popup; states 1 and 2 hide that bar. A
 * successful revoke, or a server status of -1, sets a flag so that closing through the close icon
 * or the back key sets RESULT_OK on the hosting activity before it finishes.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.customPopup.CenterPopup;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.span.SpanSetting;
import com.employee.ygf.nModle.projectUtils.span.SpanTextUtils;
import com.employee.ygf.nView.bean.BaseBean;
import com.employee.ygf.nView.bean.CollectionRecordsDetailsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.ShareBillBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.frame.photo.gallery.widget.RoundButton;
import com.lxj.xpopup.XPopup;
import com.garteza.baselibrary.share.ShareBottomPopup;
import com.garteza.baselibrary.views.quui.QMUIRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CollectionRecordsDetailsFragment extends BaseFragment {
    /**
     * Argument keys read by initVariables; the page state itself comes under Constant.PAGESTATE.
     */
    public static final String ROOMID = "roomId";
    public static final String CITYNAME = "cityName";
    public static final String COMMUNITYNAME = "communityName";
    private QMUIRelativeLayout mQMUIRelativeLayout;
    private TextView mTvProjectName, mTvName, mTvStatusTip,
            mTvPayPrice, mTvPayType, mTvPayNum, mTvPayTime, mTvPayStatus,
            mTvCollectionName, mTvCollectionType, mTvCollectionTime;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private String mRoomId, mCityName, mCommunityName;
    /**
     * Stays null until the first successful detail response. setPageState and the share request
     * read its fields, and both are reached only after that response.
     */
    private CollectionRecordsDetailsBean mDetailsBean;
    private int mPageState; //0已催缴,1已支付,2已撤回
    private LinearLayout mLlBottom;
    private RoundButton mRbRecall, mRbShare;
    /**
     * Set after a successful revoke or when the server reports status -1; onBack then sets
     * RESULT_OK on the hosting activity before finishing.
     */
    private boolean isRefreshParent;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_collection_records_details, parent, false);
        // Views are looked up here, before onActivityCreated attaches the adapter and starts the
        // request that fills them.
        initView(rootView);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // This value is sent as payRecordId in every request of this page.
        mRoomId = bundle.getString(ROOMID);
        // Chooses the branch in setPageState and the header background in initView, and is also
        // sent to the server as recordState.
        mPageState = bundle.getInt(Constant.PAGESTATE);
        mCityName = bundle.getString(CITYNAME);
        mCommunityName = bundle.getString(COMMUNITYNAME);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vertical scrolling is turned off, so this list never scrolls by itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new MultiTypeAdapter();
        // Only top-level payment items are registered here; their dated rows get their own adapter
        // inside BillInfoItem.
        mAdapter.register(CollectionRecordsDetailsBean.OnlinePayRecordLinkListBean.class, new BillInfoItem(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the success callback can set items on it
        // directly.
        requestData();
    }

    private void requestData() {
        // Without an id nothing is fetched, and every view keeps its layout defaults.
        if (StringUtils.isEmpty(mRoomId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("payRecordId", mRoomId);
        params.put("recordState", mPageState);
        OkhttpHelper.doRequest(RequestUrl.GETCTIONRECORDINFO, params, new HttpCallbackResult() {
            @Override
            public void onSuccess(String responseBody, String url) {
                ResultData resultData = FromJsonUtils.fromJson(responseBody, CollectionRecordsDetailsBean.class);
                // 100 is the success code checked by every callback in this class; here any other
                // code shows the server message when one is present.
                if (100 == resultData.code) {
                    mDetailsBean = (CollectionRecordsDetailsBean) resultData.data;
                    if (mDetailsBean != null) {
                        // Headers are filled before the list, so the state texts appear even when
                        // there are no bill items.
                        setPageState();
                        if (!ListUtils.isEmpty(mDetailsBean.onlinePayRecordLinkList)) {
                            Items items = new Items();
                            items.addAll(mDetailsBean.onlinePayRecordLinkList);
                            mAdapter.setItems(items);
                            mAdapter.notifyDataSetChanged();
                        }
                        // This runs after setPageState, so a status of -1 hides the bottom bar
                        // that state 0 has just shown. It also marks the parent for refresh.
                        if (StringUtils.isNotEmpty(mDetailsBean.status) && CommonUtils.string2Int(mDetailsBean.status) == -1) {
                            mLlBottom.setVisibility(View.GONE);
                            isRefreshParent = true;
                            if (StringUtils.isNotEmpty(mDetailsBean.statusMsg)) {
                                Toast.makeText(mActivity, mDetailsBean.statusMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    if (StringUtils.isNotEmpty(resultData.msg)) {
                        Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String url) {

            }
        });
    }

    /**
     * Fills the room and owner names, then one of three layouts keyed on mPageState; any other
     * value sets only those two names. States 0 and 2 show the urge user, amount and time. State 1
     * shows the payment fields and the urge method in place of the amount.
     */
    @SuppressLint("SetTextI18n")
    private void setPageState() {
        mTvProjectName.setText(mDetailsBean.roomName);
        mTvName.setText(mDetailsBean.ownerName);
        if (mPageState == 0) {
            mTvStatusTip.setText("催缴详情");
            mTvCollectionTime.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            setSpan(mTvCollectionName, "催收人：", mDetailsBean.urgePaymentUserName);
            setSpan(mTvCollectionType, "催收金额：", mDetailsBean.payTotalSum + "元");
            // The stored time is turned into a long by string2Long and formatted as yyyy-MM-dd
            // HH:mm:ss; the pay time in state 1 uses the same pattern.
            setSpan(mTvCollectionTime, "催收时间：", CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss", CommonUtils.string2Long(mDetailsBean.urgePaymentTime)));
            // The recall and share listeners are attached only in state 0, the only state that
            // shows the bottom bar.
            mRbRecall.setOnClickListener(v -> {
                // cancelRecord is the popup's second listener, with null for the first, so the
                // revoke request starts only from that choice.
                new XPopup.Builder(mActivity).asCustom(new CenterPopup(mActivity)
                        .setTipText("确认要撤回该账单吗？ ").setLeftText("取消").setRightText("确定").setListener(null, this::cancelRecord)).show();
            });
            mRbShare.setOnClickListener(v -> requestShareOrQrCodeUrl());
        } else if (mPageState == 1) {
            mTvStatusTip.setText("支付详情");
            mTvPayPrice.setVisibility(View.VISIBLE);
            mTvPayType.setVisibility(View.VISIBLE);
            mTvPayNum.setVisibility(View.VISIBLE);
            mTvPayTime.setVisibility(View.VISIBLE);
            mTvPayStatus.setVisibility(View.VISIBLE);
            // In this state the pay time row carries the time, so the urge time row is hidden.
            mTvCollectionTime.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            setSpan(mTvPayPrice, "支付金额：", mDetailsBean.payTotalSum + "元");
            setSpan(mTvPayType, "支付方式：", mDetailsBean.payTypeName);
            setSpan(mTvPayNum, "支付订单：", mDetailsBean.mallOrderNo);
            setSpan(mTvPayTime, "支付时间：", CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss", CommonUtils.string2Long(mDetailsBean.payTime)));
            // A payState of 0 is labelled a success; every other parsed value is labelled a
            // failure.
            setSpan(mTvPayStatus, "支付状态：", CommonUtils.string2Int(mDetailsBean.payState) == 0 ? "支付成功" : "支付失败");
            setSpan(mTvCollectionName, "催收人：", mDetailsBean.urgePaymentUserName);
            // An urgePaymentType of 0 is labelled face to face; any other value is labelled a
            // share.
            setSpan(mTvCollectionType, "催缴方式：", CommonUtils.string2Int(mDetailsBean.urgePaymentType) == 0 ? "面对面" : "微信分享");
        } else if (mPageState == 2) {
            mTvStatusTip.setText("催缴详情");
            mTvCollectionTime.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            setSpan(mTvCollectionName, "催收人：", mDetailsBean.urgePaymentUserName);
            setSpan(mTvCollectionType, "催收金额：", mDetailsBean.payTotalSum + "元");
            setSpan(mTvCollectionTime, "催收时间：", CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss", CommonUtils.string2Long(mDetailsBean.urgePaymentTime)));
        }
    }

    /**
     * Revokes the record by payRecordId. The response is parsed with no data class because only
     * its code is read. On code 100 the bottom bar is hidden, so the revoke can't be sent again
     * from this page, and the parent is flagged for refresh. Other codes and failures change
     * nothing on screen.
     */
    private void cancelRecord() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payRecordId", mRoomId);
        OkhttpHelper.doRequest(RequestUrl.REVOKERECORDINFO, params, new HttpCallbackResult() {
            @Override
            public void onSuccess(String responseBody, String url) {
                ResultData baseBean = FromJsonUtils.fromJson(responseBody, null);
                if (baseBean.code == 100) {
                    isRefreshParent = true;
                    Toast.makeText(mActivity, "撤销成功", Toast.LENGTH_SHORT).show();
                    mLlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Exception e, String url) {

            }
        });
    }

    /**
     * Puts label and value into one TextView as two spans: the label in c_6A6D77 and the value in
     * c_2D3341.
     */
    private void setSpan(TextView textView, String leftText, String rightText) {
        List<SpanSetting> list = new ArrayList<>();
        list.add(new SpanSetting().setCharSequence(leftText).setColor(ContextCompat.getColor(mActivity, R.color.c_6A6D77)));
        list.add(new SpanSetting().setCharSequence(rightText).setColor(ContextCompat.getColor(mActivity, R.color.c_2D3341)));
        SpanTextUtils.setText(textView, list);
    }

    /**
     * Looks up every view once per inflation. The header background reads mPageState, so
     * initVariables must already have stored it: state 2 gets the grey gradient, and every other
     * value, including the int default 0, gets the blue one.
     */
    private void initView(View view) {
        mQMUIRelativeLayout = view.findViewById(R.id.qrLayout);
        mTvProjectName = view.findViewById(R.id.tv_project);
        mTvName = view.findViewById(R.id.tv_name);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTvStatusTip = view.findViewById(R.id.tv_status_tip);
        mTvPayPrice = view.findViewById(R.id.tv_pay_price);
        mTvPayType = view.findViewById(R.id.tv_pay_type);
        mTvPayNum = view.findViewById(R.id.tv_pay_num);
        mTvPayTime = view.findViewById(R.id.tv_pay_time);
        mTvPayStatus = view.findViewById(R.id.tv_pay_status);
        mTvCollectionName = view.findViewById(R.id.tv_collection_name);
        mTvCollectionType = view.findViewById(R.id.tv_collection_type);
        mTvCollectionTime = view.findViewById(R.id.tv_collection_time);
        mLlBottom = view.findViewById(R.id.ll_bottom);
        mRbRecall = view.findViewById(R.id.rb_recall);
        mRbShare = view.findViewById(R.id.rb_share);
        // The close icon goes through onBack, so it reports a result the same way as the back key.
        view.findViewById(R.id.im_close).setOnClickListener(v -> onBack());
        if (2 == mPageState) {
            mQMUIRelativeLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.grey_gradient));
        } else {
            mQMUIRelativeLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.blue_gradient));
        }
    }

    /**
     * 账单分享
     */
    private void requestShareOrQrCodeUrl() {
        // Builds the share request from the loaded details, the arguments and the logged-in user.
        // Each optional detail or argument field is added only when non-empty. Loading is
        // dismissed in both the success and the failure callback.
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("payRecordId", mRoomId);
        if (StringUtils.isNotEmpty(mDetailsBean.roomCode)) {
            params.put("roomCode", mDetailsBean.roomCode);
        }
        if (StringUtils.isNotEmpty(mDetailsBean.roomName)) {
            params.put("roomName", mDetailsBean.roomName);
        }
        if (StringUtils.isNotEmpty(mDetailsBean.communityCode)) {
            params.put("communityCode", mDetailsBean.communityCode);
        }
        if (StringUtils.isNotEmpty(mCityName)) {
            params.put("cityName", mCityName);
        }
        if (StringUtils.isNotEmpty(mCommunityName)) {
            params.put("communityName", mCommunityName);
        }
        // The urge user's name and id are sent only when a login bean with user info exists;
        // getLoginSuccessBean is called again for each read.
        if (CommonUtils.getLoginSuccessBean() != null && CommonUtils.getLoginSuccessBean().userInfo != null) {
            params.put("urgePaymentUserName", CommonUtils.getLoginSuccessBean().userInfo.name);
            params.put("urgePaymentUserId", CommonUtils.getLoginSuccessBean().userInfo.id);
        }
        // Fixed at 1 here, a non-zero value, which setPageState labels as a share rather than face
        // to face.
        params.put("urgePaymentType", 1);
        // Walks the three levels of the loaded bill tree and appends every arrearsId followed by a
        // comma, skipping null or empty levels.
        StringBuilder idsString = new StringBuilder();
        if (!ListUtils.isEmpty(mDetailsBean.onlinePayRecordLinkList)) {
            for (CollectionRecordsDetailsBean.OnlinePayRecordLinkListBean bean : mDetailsBean.onlinePayRecordLinkList) {
                if (!ListUtils.isEmpty(bean.value)) {
                    for (CollectionRecordsDetailsBean.ValueBeanX valueBeanX : bean.value) {
                        if (!ListUtils.isEmpty(valueBeanX.value)) {
                            for (CollectionRecordsDetailsBean.ValueBeanX.ValueBean valueBean : valueBeanX.value) {
                                idsString.append(valueBean.arrearsId);
                                idsString.append(",");
                            }
                        }
                    }
                }
            }
        }
        // The trailing comma is cut off: ids 7 and 9 build "7,9," and are sent as "7,9". With no
        // ids, billIds is left out.
        if (idsString.length() > 0) {
            params.put("billIds", idsString.substring(0, idsString.length() - 1));
        }
        if (StringUtils.isNotEmpty(mDetailsBean.payTotalSum)) {
            params.put("payTotalSum", mDetailsBean.payTotalSum);
        }
        if (StringUtils.isNotEmpty(mDetailsBean.ownerId)) {
            params.put("ownerId", mDetailsBean.ownerId);
        }
        if (StringUtils.isNotEmpty(mDetailsBean.ownerName)) {
            params.put("ownerName", mDetailsBean.ownerName);
        }
        if (StringUtils.isNotEmpty(mDetailsBean.ownerTel)) {
            params.put("ownerTel", mDetailsBean.ownerTel);
        }
        if (StringUtils.isNotEmpty(mDetailsBean.ownerSign)) {
            params.put("ownerSign", mDetailsBean.ownerSign);
        }
        OkhttpHelper.doRequest(RequestUrl.GENERATEBill, params, new HttpCallbackResult() {
            @Override
            public void onSuccess(String responseBody, String url) {
                dismissLoading();
                ResultData resultData = FromJsonUtils.fromJson(responseBody, ShareBillBean.class);
                if (100 == resultData.code) {
                    ShareBillBean bean = (ShareBillBean) resultData.data;
                    // The response fields fill a share popup, set with mini-program type 0 and
                    // shareWxMiniProgram, which is then shown through XPopup.
                    ShareBottomPopup shareBottomPopup = new ShareBottomPopup(mActivity)
                            .setTitle(bean.title)
                            .setShareImageUrl(bean.imageUrl)
                            .setUserName(bean.userName)
                            .setContent(bean.content)
                            .setPath(bean.path).setWxMiniProgramType(0).shareWxMiniProgram();
                    new XPopup.Builder(mActivity).asCustom(shareBottomPopup).show();
                } else if (StringUtils.isNotEmpty(resultData.msg)) {
                    Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Exception e, String url) {
                dismissLoading();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key takes the same path as the close icon; returning true stops it from
        // reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * RESULT_OK is set only when isRefreshParent is true; otherwise finish runs with whatever
     * result the activity already had.
     */
    private void onBack() {
        if (isRefreshParent) {
            mActivity.setResult(Activity.RESULT_OK);
        }
        mActivity.finish();
    }

    /**
     * Binds one dated row of a payment item: its name into the date field and its paymentMoney
     * after a ¥ sign.
     */
    private static class BillInfoChildItem extends ItemViewBinder<CollectionRecordsDetailsBean.ValueBeanX, BillInfoChildItem.BillChildHolder> {
        @NonNull
        @Override
        protected BillChildHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_management_of_outstanding_bills_details_billinfo_date, parent, false);
            return new BillChildHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onBindViewHolder(@NonNull BillChildHolder holder, @NonNull CollectionRecordsDetailsBean.ValueBeanX item) {
            holder.tv_bill_date.setText(item.name);
            holder.tv_bill_money.setText("¥" + item.paymentMoney);
        }

        static class BillChildHolder extends RecyclerView.ViewHolder {
            private final TextView tv_bill_date, tv_bill_money;

            BillChildHolder(@NonNull View itemView) {
                super(itemView);
                tv_bill_date = itemView.findViewById(R.id.tv_bill_date);
                tv_bill_money = itemView.findViewById(R.id.tv_bill_money);
            }
        }
    }

    /**
     * Binds one payment item: a title line, a nested non-scrolling list of its ValueBeanX rows,
     * and a divider hidden on the last item. It keeps the context given at construction to build
     * each nested layout manager.
     */
    private static class BillInfoItem extends ItemViewBinder<CollectionRecordsDetailsBean.OnlinePayRecordLinkListBean, BillInfoItem.BillInfoHolder> {
        private final Context mContext;

        BillInfoItem(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        protected BillInfoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_collection_records_details, parent, false);
            return new BillInfoHolder(view);
        }

        @Override
        protected void onBindViewHolder(@NonNull BillInfoHolder holder, @NonNull CollectionRecordsDetailsBean.OnlinePayRecordLinkListBean item) {
            holder.tv_project_name.setText("缴费项目：" + item.name);
            // A new layout manager and adapter are made on every bind. A recycled holder therefore
            // drops the rows of its earlier item, even when the new item has no rows.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(CollectionRecordsDetailsBean.ValueBeanX.class, new BillInfoChildItem());
            holder.recyclerView.setAdapter(adapter);
            List<CollectionRecordsDetailsBean.ValueBeanX> list = item.value;
            if (list != null && list.size() > 0) {
                Items items = new Items();
                items.addAll(list);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            // Compares against the outer adapter's item count. With 3 items, position 2 equals 3 -
            // 1, so its line becomes INVISIBLE and keeps its space. The else branch shows the line
            // again on recycled holders.
            if (holder.getAdapterPosition() == getAdapter().getItemCount() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        private static class BillInfoHolder extends RecyclerView.ViewHolder {
            private final TextView tv_project_name;
            private final RecyclerView recyclerView;
            private final View line;

            private BillInfoHolder(@NonNull View itemView) {
                super(itemView);
                tv_project_name = itemView.findViewById(R.id.tv_project_name);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
