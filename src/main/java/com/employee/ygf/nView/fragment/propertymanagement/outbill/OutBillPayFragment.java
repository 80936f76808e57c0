/*
 * Shows the overdue bills that were selected for one room and lets staff ask the server for either
 * a face-to-face payment page or a shareable bill. getInstance packs the bill, the grouped detail
 * list, the community name and the selection map into a Bundle, and initVariables reads them back
 * with the same keys. onActivityCreated totals the checked entries in cents, collects their
 * arrears ids into idsBuilder, and then calls canExpandable to build the nested list of selected
 * entries. Clicks arrive through the view binding at onViewClicked, which posts those ids and the
 * total and opens a popup from the reply.
 */
package com.employee.ygf.nView.fragment.propertymanagement.outbill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.customPopup.FaceToFacePopup;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.Face2FacePayBean;
import com.employee.ygf.nView.bean.OverdueBillBean;
import com.employee.ygf.nView.bean.OverdueBillDetailsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.ShareBillBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.lxj.xpopup.XPopup;
import com.garteza.baselibrary.share.ShareBottomPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class OutBillPayFragment extends BaseFragment {
    TextView tv_user_name;
    TextView tv_user_room_info;
    RecyclerView recyclerView;
    private OverdueBillBean mOverdueBillBean;
    /**
     * Selection state keyed by string. Only entries with isChecked set are paid, and canExpandable
     * matches a key to a group when the key contains that group's name.
     */
    private HashMap<String, OverdueBillDetailsBean.ValueBeanX> mHashMap;
    private String mCommunityName;
    /**
     * Every bill group for the room, and each group holds its entries. canExpandable filters this
     * list down to the selected entries.
     */
    private ArrayList<OverdueBillDetailsBean> mResultList;
    private MultiTypeAdapter mAdapter;
    private boolean expandable = false;
    private Items mItems;
    TextView tv_total_price;
    /**
     * Selected total formatted with two decimals. It is shown in tv_total_price and sent as
     * payTotalSum.
     */
    private String mTotalCost;
    /**
     * Arrears ids joined with a trailing comma, for example "a,b,". requestShareOrQrCodeUrl drops
     * the last comma before sending.
     */
    private final StringBuilder idsBuilder = new StringBuilder();
    Unbinder unbinder;

    /**
     * Returns nothing. It opens the host activity with this fragment and a Bundle whose keys must
     * match the ones read in initVariables.
     */
    public static void getInstance(Context context, OverdueBillBean overdueBillBean,
                                  ArrayList<OverdueBillDetailsBean> valueBean,
                                  String temCommunityName,
                                  HashMap<String, OverdueBillDetailsBean.ValueBeanX> qrCodeUrl) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(ManagementOfOutstandingBillsDetailsFragment.NETDATA, overdueBillBean);
        bundle.putParcelableArrayList("list", valueBean);
        bundle.putString("communityName", temCommunityName);
        bundle.putSerializable("qrCodeUrl", qrCodeUrl);
        ActivityBindFragment.getInstance(context, OutBillPayFragment.class, bundle);
    }


    @Override
    protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //先获得View存为常量
        View view = inflater.inflate(R.layout.fragment_face_to_face_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        mOverdueBillBean = bundle.getParcelable(ManagementOfOutstandingBillsDetailsFragment.NETDATA);
        mCommunityName = bundle.getString("communityName");
        mResultList = bundle.getParcelableArrayList("list");
        // The map was stored with putSerializable, so it comes back as a Serializable and must be
        // cast to the typed HashMap.
        mHashMap = (HashMap<String, OverdueBillDetailsBean.ValueBeanX>) bundle.getSerializable("qrCodeUrl");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a selection map nothing is set up. The list, the total and the ids stay empty.
        if (mHashMap == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {// activity实现时是this, fragment实现时需要传mActivity
            @Override
            public boolean canScrollVertically() {
                return false; //禁止RecyclerView上下滑动
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);
                // Only the last item gets a 15dp bottom offset, so the list ends with a gap and
                // the items have no space between them.
                final int totalCount = parent.getAdapter().getItemCount();

                if (parent.getChildAdapterPosition(view) == totalCount - 1) {
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 15f);
                }


            }
        });
        mAdapter = new MultiTypeAdapter();
        //添加注册
        mAdapter.register(OverdueBillDetailsBean.class, new BillInfoItem(mActivity));
        recyclerView.setAdapter(mAdapter);
        mItems = new Items();
        /**
         * 获取选中的 总价钱 组合后面调用接口需要的id
         */
        int totalPrice = 0;

        // For each checked entry, its amount is added and all of its child arrearsIds are
        // appended. Unchecked or null entries add nothing.
        for (String key : mHashMap.keySet()) {
            OverdueBillDetailsBean.ValueBeanX valueBeanX = mHashMap.get(key);
            if (valueBeanX != null && valueBeanX.isChecked) {
                // The amount is rounded to whole cents and kept as an int. For example, "12.34"
                // adds 1234.
                totalPrice += Math.round(CommonUtils.string2Double(valueBeanX.paymentMoney) * 100);


                //组合后面调用接口需要的id
                for (int j = 0; j < valueBeanX.value.size(); j++) {

                    OverdueBillDetailsBean.ValueBeanX.ValueBean valueBean = valueBeanX.value.get(j);

                    // Each id is followed by a comma, so two children give "a,b,".
                    idsBuilder.append(valueBean.arrearsId);
                    idsBuilder.append(",");
                }
            }
        }

        // 格式化小数点位数
        DecimalFormat format = new DecimalFormat("######0.00");
        // The sum is divided by 100 and formatted. For example, 1234 + 500 = 1734 cents gives
        // "17.34", and no selection gives "0.00" because the pattern forces two decimals and a
        // leading digit.
        mTotalCost = format.format(totalPrice * 1.0 / 100);
        canExpandable();
    }

    /**
     * 填充业主信息和选中的账单列表
     */
    private void canExpandable() {


        // If the bill bean is missing, the header, the list and the total are all left unset.
        if (mOverdueBillBean == null) {
            return;
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.ownerName)) {
//            包括业主标签，格式为 姓名【业主标签】

            String userName = mOverdueBillBean.ownerName;
            // The owner tag is added in brackets, for example "name【tag】". Without a tag, only the
            // name is shown.
            if (StringUtils.isNotEmpty(mOverdueBillBean.ownerSign)) {
                userName = userName.concat("【" + mOverdueBillBean.ownerSign + "】");
            }
            tv_user_name.setText(userName);
        } else {
            tv_user_name.setText("无业主");
        }
        tv_user_room_info.setText(mOverdueBillBean.fullRoomName);

        if (mItems == null) {
            mItems = new Items();
        }

        // Clearing first keeps a repeated call from adding the groups twice.
        if (mItems.size() > 0) {
            mItems.clear();
        }

        /**
         * 选中的数据源
         */
        HashMap<String, OverdueBillDetailsBean.ValueBeanX> okSelectHashMap = new HashMap<>();
        // Keeps only the checked entries, so the loops below compare against the selection alone.
        for (String key : mHashMap.keySet()) {

            OverdueBillDetailsBean.ValueBeanX valueBeanX = mHashMap.get(key);
            if (valueBeanX != null && valueBeanX.isChecked) {
                okSelectHashMap.put(key, valueBeanX);
            }
        }
        if (okSelectHashMap.size() > 0) {
            ArrayList<OverdueBillDetailsBean> temList = new ArrayList<>();
            // Each group is rebuilt as a new bean holding only the entries whose name equals a
            // selected entry's name, where that selected key contains the group name. A group with
            // no matches is left out, so only groups with something selected are shown.
            for (int i = 0; i < mResultList.size(); i++) {
                OverdueBillDetailsBean mOverdueBillDetailsBean = mResultList.get(i);
                OverdueBillDetailsBean temBean = new OverdueBillDetailsBean();
                temBean.name = mOverdueBillDetailsBean.name;
                ArrayList<OverdueBillDetailsBean.ValueBeanX> temValueBeans = new ArrayList<>();
                for (int j = 0; j < mOverdueBillDetailsBean.value.size(); j++) {
                    OverdueBillDetailsBean.ValueBeanX valueBeanX = mOverdueBillDetailsBean.value.get(j);

                    for (String key : okSelectHashMap.keySet()) {
                        // This is a substring test. For a group named "Water", any key containing
                        // "Water" takes part in the name comparison.
                        if (key.contains(mOverdueBillDetailsBean.name)) {
                            OverdueBillDetailsBean.ValueBeanX okSelectValueBeanX = okSelectHashMap.get(key);

                            if (okSelectValueBeanX != null && StringUtils.isEquals(valueBeanX.name, okSelectValueBeanX.name)) {
                                temValueBeans.add(valueBeanX);
                            }

                        }

                    }

                }
                temBean.value = temValueBeans;
                if (temValueBeans.size() > 0) {
                    temList.add(temBean);
                }
            }


            if (temList.size() > 0) {
                mItems.addAll(temList);
            }

        }


        // The adapter gets mItems even when it is empty, so an empty selection shows an empty
        // list.
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
        expandable = true;
        // The total is rendered through setPriceSize and coloured red.
        tv_total_price.setText(CommonUtils.setPriceSize(mTotalCost, true));
        tv_total_price.setTextColor(Color.parseColor("#ffe53535"));

    }


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Called by the view binding for the three clickable views. isFastClick filters repeated taps,
     * and the number passed on becomes urgePaymentType.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;
            case R.id.tv_face_to_face_payment:

                if (!AppUtil.isFastClick()) {
                    requestShareOrQrCodeUrl(0);
                }

                break;
            case R.id.tv_share_bill:
                if (!AppUtil.isFastClick()) {
                    requestShareOrQrCodeUrl(1);
                }
                break;
        }
    }

    /**
     * Builds the request from the bill bean, adding each optional field only when it is non-empty.
     * showLoading is paired with a dismissLoading in both the success and the failure callback.
     */
    private void requestShareOrQrCodeUrl(int type) {


        showLoading();

        HashMap<String, Object> paramsMap = new HashMap<>();

        if (StringUtils.isNotEmpty(mOverdueBillBean.roomCode)) {
            paramsMap.put("roomCode", mOverdueBillBean.roomCode);//房屋编码
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.fullRoomName)) {
            paramsMap.put("roomName", mOverdueBillBean.fullRoomName);//全路径名称
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.communityCode)) {
            paramsMap.put("communityCode", mOverdueBillBean.communityCode);//小区编号
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.cityName)) {
            paramsMap.put("cityName", mOverdueBillBean.cityName);//城市名称
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.communityName)) {

            paramsMap.put("communityName", mOverdueBillBean.communityName);//小区名称
        }


        // The collector's name and id are sent only when a login user with user info exists.
        if (CommonUtils.getLoginSuccessBean() != null && CommonUtils.getLoginSuccessBean().userInfo != null) {
            paramsMap.put("urgePaymentUserName", CommonUtils.getLoginSuccessBean().userInfo.name);//催缴人名称
            paramsMap.put("urgePaymentUserId", CommonUtils.getLoginSuccessBean().userInfo.id);//催缴人ID
        }

        paramsMap.put("urgePaymentType", type);//催缴方式 0面对面催缴 1分享催缴

        // When nothing was selected, billIds is left out entirely and is not sent as an empty
        // string.
        if (idsBuilder.length() > 0) {
            //数据拼接时删除最后一个字段
            paramsMap.put("billIds", idsBuilder.substring(0, idsBuilder.length() - 1));//账单 ID

        }

        paramsMap.put("payTotalSum", mTotalCost);//应缴金额


        if (StringUtils.isNotEmpty(mOverdueBillBean.ownerId)) {
            paramsMap.put("ownerId", mOverdueBillBean.ownerId);//业主ID
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.ownerName)) {
            paramsMap.put("ownerName", mOverdueBillBean.ownerName);//业主  名称
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.ownerTel)) {
            paramsMap.put("ownerTel", mOverdueBillBean.ownerTel);//联系电话
        }

        if (StringUtils.isNotEmpty(mOverdueBillBean.ownerSign)) {
            paramsMap.put("ownerSign", mOverdueBillBean.ownerSign);//业主  标签
        }


        // A reply code of 100 means success. The same type value decides which response class the
        // JSON is parsed into.
        OkhttpHelper.doRequest(RequestUrl.GENERATEBill, paramsMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String extra) {
                dismissLoading();


                // Face-to-face: the reply's h5Url and the local total are shown in a payment
                // popup.
                if (type == 0) {
                    ResultData<Face2FacePayBean> faceToFaceResultData = FromJsonUtils.fromJson(json, Face2FacePayBean.class);

                    if (100 == faceToFaceResultData.code) {

                        Face2FacePayBean data = faceToFaceResultData.data;
                        if (data != null) {
                            FaceToFacePopup wxMiniProgramTypePopup = new FaceToFacePopup(mActivity)
                                    .setH5Url(data.h5Url)
                                    .setTotalPrice(mTotalCost);
                            new XPopup.Builder(mActivity).asCustom(wxMiniProgramTypePopup).show();
                        }


                    } else if (StringUtils.isNotEmpty(faceToFaceResultData.msg)) {
                        Toast.makeText(mActivity, faceToFaceResultData.msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (1 == type) {
                    // Share: the reply's title, image, user name, content and path set up a bottom
                    // sheet for a WeChat mini-program share.
                    ResultData<ShareBillBean> shareBillBeanResultData = FromJsonUtils.fromJson(json, ShareBillBean.class);
                    if (100 == shareBillBeanResultData.code) {

                        ShareBillBean data = shareBillBeanResultData.data;
                        if (data != null) {
                            ShareBottomPopup share = new ShareBottomPopup(mActivity)
                                    .setTitle(data.title)
                                    .setShareImageUrl(data.imageUrl)
                                    .setUserName(data.userName)
                                    .setContent(data.content)
                                    .setPath(data.path)
                                    .setWxMiniProgramType(0)
                                    .shareWxMiniProgram();
                            new XPopup.Builder(mActivity).asCustom(share).show();
                        }


                    } else if (StringUtils.isNotEmpty(shareBillBeanResultData.msg)) {
                        Toast.makeText(mActivity, shareBillBeanResultData.msg, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFail(Exception e, String extra) {
                // On failure the loading indicator is hidden and no message is shown.
                dismissLoading();

            }
        });
    }

    /**
     * Binds one bill group: its name, a nested non-scrolling list of its entries, and the group
     * subtotal.
     */
    private static class BillInfoItem extends ItemViewBinder<OverdueBillDetailsBean, BillInfoItem.BillInfoHolder> {
        private final Context mContext;

        BillInfoItem(Context context) {
            mContext = context;

        }

        @Override
        protected BillInfoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_management_of_outstanding_bills_details_billinfo, parent, false);
            return new BillInfoHolder(view);
        }

        @Override
        protected void onBindViewHolder(BillInfoHolder holder, OverdueBillDetailsBean item) {
            holder.tv_bill_name.setText(item.name);
            List<OverdueBillDetailsBean.ValueBeanX> valueBeanXS = item.value;
            if (valueBeanXS != null && valueBeanXS.size() > 0) {

                // A new layout manager and adapter are created on every bind, so a recycled holder
                // never keeps the previous group's entries.
                holder.rv_bill.setLayoutManager(new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false; //禁止RecyclerView上下滑动
                    }
                });
                final MultiTypeAdapter adapter = new MultiTypeAdapter();

                //添加注册
                adapter.register(OverdueBillDetailsBean.ValueBeanX.class, new BillInfoChildItem());
                holder.rv_bill.setAdapter(adapter);

                Items kindOfHouse = new Items();
                kindOfHouse.addAll(valueBeanXS);
                adapter.setItems(kindOfHouse);
                adapter.notifyDataSetChanged();
                getPrice(holder, valueBeanXS);

            }


        }


        /**
         * Sums the group in whole cents, the same way the fragment does. For example, "3.10" and
         * "2.90" give 310 + 290 = 600, shown as "共 6.00元".
         */
        private void getPrice(@NonNull BillInfoHolder holder, List<OverdueBillDetailsBean.ValueBeanX> valueBean) {
            // This is reached only when the group has entries, so tvTotal is made visible only
            // from here.
            holder.tvTotal.setVisibility(View.VISIBLE);
            int totalPrice = 0;
            for (int i = 0; i < valueBean.size(); i++) {
                totalPrice += Math.round(CommonUtils.string2Double(valueBean.get(i).paymentMoney) * 100);
            }

            // 格式化小数点位数
            DecimalFormat format = new DecimalFormat("######0.00");
            holder.tvTotal.setText(String.format(Locale.CHINESE, "共 %s元", format.format(totalPrice * 1.0 / 100)));

        }

        /**
         * Caches the group name, the nested list and the subtotal views, which are found once per
         * inflated row.
         */
        private static class BillInfoHolder extends RecyclerView.ViewHolder {
            private final TextView tv_bill_name;
            private final RecyclerView rv_bill;
            private final TextView tvTotal;


            private BillInfoHolder(View itemView) {
                super(itemView);
                tv_bill_name = (TextView) itemView.findViewById(R.id.tv_bill_name);
                rv_bill = (RecyclerView) itemView.findViewById(R.id.rv_bill);
                tvTotal = (TextView) itemView.findViewById(R.id.tv_total);

            }


        }
    }

    /**
     * One row per bill entry: the entry name goes in the date view and paymentMoney is shown as
     * the raw string.
     */
    private static class BillInfoChildItem extends ItemViewBinder<OverdueBillDetailsBean.ValueBeanX, BillInfoChildItem.TextHolder> {

        BillInfoChildItem() {

        }

        @Override
        protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_management_of_outstanding_bills_details_billinfo_date, parent, false);
            return new TextHolder(view);
        }

        @Override
        protected void onBindViewHolder(TextHolder holder, OverdueBillDetailsBean.ValueBeanX oldBean) {

            holder.tv_bill_date.setText(oldBean.name);
            holder.tv_bill_money.setText(oldBean.paymentMoney);
        }

        static class TextHolder extends RecyclerView.ViewHolder {
            private final TextView tv_bill_date;
            private final TextView tv_bill_money;

            TextHolder(View root) {
                super(root);
                tv_bill_date = (TextView) root.findViewById(R.id.tv_bill_date);
                tv_bill_money = (TextView) root.findViewById(R.id.tv_bill_money);
            }


        }
    }

    /**
     * Unbinding clears the bound view fields and removes the click listeners set by the binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
