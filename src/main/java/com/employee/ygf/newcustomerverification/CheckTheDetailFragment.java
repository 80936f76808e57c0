/*
 * Shows the details of a customer verification record, with an optional comparison of the record
 * before and after a change. initVariables reads a CustomerInfoBean from the bundle.
 * onActivityCreated then requests the detail list for that record's id. On result code 100, the
 * first list entry fills the "before" views. A second entry, if present, fills the "after" views,
 * the check time, the checker and any refusal reason. Numeric codes for sex, owner flag and
 * customer type are mapped to Chinese display strings, and every view written by the callback must
 * already be bound by initViews.
 */
package com.employee.ygf.newcustomerverification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.url.VerificationUrl;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.bean.CheckTheDetailBean;
import com.employee.ygf.nView.bean.CustomerInfoBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckTheDetailFragment extends BaseFragment {

    private TextView mTvPhoneBefore;
    private TextView mTvNameBefore;
    private TextView mTvCardBefore;
    private TextView mTvSexBefore;
    private TextView mTvCompanyBefore;
    private TextView mTvTypeBefore;
    private TextView mTvProjectBefore;
    private TextView mTvRoomBefore;
    private TextView mTvContentBefore;
    private TextView mTvPhoneAfter;
    private TextView mTvNameAfter;
    private TextView mTvCardAfter;
    private TextView mTvSexAfter;
    private TextView mTvCompanyAfter;
    private TextView mTvTypeAfter;
    private TextView mTvProjectAfter;
    private TextView mTvRoomAfter;
    private TextView mTvContentAfter;
    private TextView mTvTime;
    private TextView mTvPeople;
    private TextView mTvRefuse;
    private LinearLayout mLlRefuse;
    /**
     * Record passed in through the bundle. Its id keys the detail request, and its bizType decides
     * whether the "after" panel is shown. It stays null when the bundle lacked it, which makes
     * onActivityCreated skip the request.
     */
    private CustomerInfoBean mCustomerInfoBean;
    /**
     * Label of the "before" block. It is hidden together with the "after" panel when a second
     * entry exists and bizType is not 1.
     */
    private TextView mTvBefore;
    private LinearLayout mLlAfter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework, not here.
        View v = inflater.inflate(R.layout.fragment_check_the_detail, container, false);
        v.findViewById(R.id.im_close).setOnClickListener(view -> mActivity.finish());
        mTvBefore = v.findViewById(R.id.tv_before);
        mTvPhoneBefore = v.findViewById(R.id.tv_phone_before);
        mTvNameBefore = v.findViewById(R.id.tv_name_before);
        mTvCardBefore = v.findViewById(R.id.tv_card_before);
        mTvSexBefore = v.findViewById(R.id.tv_sex_before);
        mTvCompanyBefore = v.findViewById(R.id.tv_company_before);
        mTvTypeBefore = v.findViewById(R.id.tv_type_before);
        mTvProjectBefore = v.findViewById(R.id.tv_project_before);
        mTvRoomBefore = v.findViewById(R.id.tv_room_before);
        mTvContentBefore = v.findViewById(R.id.tv_content_before);
        mLlAfter = v.findViewById(R.id.ll_after);
        mTvPhoneAfter = v.findViewById(R.id.tv_phone_after);
        mTvNameAfter = v.findViewById(R.id.tv_name_after);
        mTvCardAfter = v.findViewById(R.id.tv_card_after);
        mTvSexAfter = v.findViewById(R.id.tv_sex_after);
        mTvCompanyAfter = v.findViewById(R.id.tv_company_after);
        mTvTypeAfter = v.findViewById(R.id.tv_type_after);
        mTvProjectAfter = v.findViewById(R.id.tv_project_after);
        mTvRoomAfter = v.findViewById(R.id.tv_room_after);
        mTvContentAfter = v.findViewById(R.id.tv_content_after);
        mTvTime = v.findViewById(R.id.tv_time);
        mTvPeople = v.findViewById(R.id.tv_people);
        mLlRefuse = v.findViewById(R.id.ll_refuse);
        mTvRefuse = v.findViewById(R.id.tv_refuse_content);
        v.findViewById(R.id.im_close).setOnClickListener(view -> mActivity.finish());
        return v;
    }

    /**
     * Left empty: the network load happens in onActivityCreated instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);

        // The key is the fully qualified class name of CustomerInfoBean, so the sender must store
        // the parcelable under that same key. A missing entry yields null.
        mCustomerInfoBean = (CustomerInfoBean) bundle.getParcelable(CustomerInfoBean.class.getName());
        // On a missing record, the screen shows a "data fetch error" toast and finishes. The field
        // stays null, so the later request is skipped.
        if (mCustomerInfoBean == null) {
            Toast.makeText(mActivity, "数据获取错误", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guards against the finishing case above, where there is no id to request.
        if (mCustomerInfoBean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", mCustomerInfoBean.id);
        OkhttpHelper.doRequest(VerificationUrl.GETDETAILMANAGE, params, new HttpCallbackResult() {
            @Override
            public void onSuccess(String successJson, String successMess) {
                // The JSON is parsed into ResultData with CheckTheDetailBean as the element type,
                // so each element of the data list can be cast to that bean below.
                ResultData data = FromJsonUtils.fromJson(successJson, CheckTheDetailBean.class);
                // Only code 100 fills the views. Any other code leaves the layout defaults in
                // place and shows no message.
                if (100 == data.code) {
                    // first entry holds the values before the change, second the values after it
                    List datas = (List) data.data;
                    if (datas != null && datas.size() > 0) {
                        CheckTheDetailBean bean = (CheckTheDetailBean) datas.get(0);
                        mTvPhoneBefore.setText(bean.phone);
                        mTvNameBefore.setText(bean.name);
                        // An empty id-card value leaves the view's layout text unchanged instead
                        // of clearing it.
                        if (StringUtils.isNotEmpty(bean.idcard)) {
                            mTvCardBefore.setText(bean.idcard);
                        }
                        // Maps sex 1 to 男 (male), 2 to 女 (female), and any other integer to 未知
                        // (unknown); "2" shows 女, "0" shows 未知. A non-numeric value makes
                        // Integer.parseInt throw NumberFormatException inside the callback.
                        if (StringUtils.isNotEmpty(bean.sex)) {
                            String s = "未知";
                            int i = Integer.parseInt(bean.sex);
                            if (1 == i) {
                                s = "男";
                            } else if (2 == i) {
                                s = "女";
                            }
                            mTvSexBefore.setText(s);
                        }
                        // An owner flag of 0 shows 否 (no), and any other integer shows 是 (yes);
                        // "3" also shows 是.
                        if (StringUtils.isNotEmpty(bean.isOwner)) {
                            mTvCompanyBefore.setText(0 == Integer.parseInt(bean.isOwner) ? "否" : "是");
                        }
                        // Maps customer type 0 to 业主 (owner), 1 to 租户 (tenant) and 2 to 亲友
                        // (relative or friend). Any other integer writes an empty string.
                        if (StringUtils.isNotEmpty(bean.cusType)) {
                            String s = "";
                            int i = Integer.parseInt(bean.cusType);
                            if (0 == i) {
                                s = "业主";
                            } else if (1 == i) {
                                s = "租户";
                            } else if (2 == i) {
                                s = "亲友";
                            }
                            mTvTypeBefore.setText(s);
                        }
                        mTvProjectBefore.setText(bean.zuName);
                        mTvRoomBefore.setText(bean.room);
                        mTvContentBefore.setText(bean.remark);
                        // A second entry means there is a changed version to compare against.
                        if (datas.size() > 1) {
                            // bizType 1 shows the "after" panel. For any other value, both the
                            // "before" label and the "after" panel are hidden, yet the "after"
                            // views below are still filled.
                            if (1 == mCustomerInfoBean.bizType) {
                                mLlAfter.setVisibility(View.VISIBLE);
                            } else {
                                mTvBefore.setVisibility(View.GONE);
                                mLlAfter.setVisibility(View.GONE);
                            }

                            // The second entry goes through the same empty checks and code
                            // mappings as the first, but writes to the "after" views.
                            CheckTheDetailBean valueBean = (CheckTheDetailBean) datas.get(1);
                            mTvPhoneAfter.setText(valueBean.phone);
                            mTvNameAfter.setText(valueBean.name);
                            if (StringUtils.isNotEmpty(valueBean.idcard)) {
                                mTvCardAfter.setText(valueBean.idcard);
                            }
                            if (StringUtils.isNotEmpty(valueBean.sex)) {
                                String s = "未知";
                                int i = Integer.parseInt(valueBean.sex);
                                if (1 == i) {
                                    s = "男";
                                } else if (2 == i) {
                                    s = "女";
                                }
                                mTvSexAfter.setText(s);
                            }
                            if (StringUtils.isNotEmpty(valueBean.isOwner)) {
                                mTvCompanyAfter.setText(0 == Integer.parseInt(valueBean.isOwner) ? "否" : "是");
                            }
                            if (StringUtils.isNotEmpty(valueBean.cusType)) {
                                String s = "";
                                int i = Integer.parseInt(valueBean.cusType);
                                if (0 == i) {
                                    s = "业主";
                                } else if (1 == i) {
                                    s = "租户";
                                } else if (2 == i) {
                                    s = "亲友";
                                }
                                mTvTypeAfter.setText(s);
                            }
                            mTvProjectAfter.setText(valueBean.zuName);
                            mTvRoomAfter.setText(valueBean.room);
                            mTvContentAfter.setText(valueBean.remark);
                            // checkTime is passed to CommonUtils.getCurrentDate together with a
                            // year-to-second pattern to produce the shown timestamp.
                            mTvTime.setText(CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss", valueBean.checkTime));
                            mTvPeople.setText(valueBean.editName);
                            // passType 2 reveals the refusal row with passReason. Any other value
                            // hides the row, so a leftover reason is never shown.
                            if (2 == valueBean.passType) {
                                mLlRefuse.setVisibility(View.VISIBLE);
                                mTvRefuse.setText(valueBean.passReason);
                            } else {
                                mLlRefuse.setVisibility(View.GONE);
                            }
                        } else {
                            // With only one entry the "after" panel is hidden. The time, checker
                            // and refusal views then keep their layout defaults.
                            mLlAfter.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e, String messags) {
                // A request failure only shows the "data fetch error" toast. The screen stays open
                // with layout defaults and there is no retry.
                Toast.makeText(mActivity, "数据获取错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty override, so a title passed to it leaves the fragment's title unchanged.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


}
