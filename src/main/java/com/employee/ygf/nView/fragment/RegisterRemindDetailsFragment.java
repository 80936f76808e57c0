/*
 * Loads one registration record by the id passed in the fragment arguments and fills the detail
 * rows with the result. The request starts in onActivityCreated, and the asynchronous callback
 * writes to the bound views only while the fragment still has a view. The return-trip rows are
 * shown and filled only when the record's ifFieldreturn is 0; otherwise they are hidden. Numeric
 * transport and quarantine codes are turned into display labels, with a default label for codes
 * not listed.
 */
package com.employee.ygf.nView.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nView.bean.RegisterRemindDetailsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;

import java.util.HashMap;

public class RegisterRemindDetailsFragment extends BaseFragment {
    /**
     * Used both as the argument key the caller must set and as the request parameter name sent to
     * the server.
     */
    public static final String REGISTERID = "registerId";
    TextView tvName;
    TextView tvIdNum;
    TextView tvPhoneNum;
    TextView tvArea;
    TextView tvHouse;
    TextView tvReturned;
    RelativeLayout rlReturned;
    TextView tvReturnedDate;
    RelativeLayout rlReturnedDate;
    TextView tvModeOfTransport;
    RelativeLayout rlModeOfTransport;
    TextView tvOrigin;
    RelativeLayout rlOrigin;
    TextView tvIsolationMethod;
    RelativeLayout rlIsolationMethod;
    TextView tvRegisterTime;
    TextView tvMsgTime;
    Unbinder unbinder;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_remind_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no request is made and the screen keeps its layout text.
        if (bundle != null) {
            String registerId = bundle.getString(REGISTERID);
            requestData(registerId);
        }
    }

    private void requestData(String registerId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put(REGISTERID, registerId);
        OkhttpHelper.doRequest(RequestUrl.GETREGISTERINFOBYID, map, RequestUrl.GETREGISTERINFOBYID, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String tag) {
                // The response is parsed into ResultData with data typed as
                // RegisterRemindDetailsBean, so the cast below relies on that parse.
                ResultData resultData = FromJsonUtils.fromJson(result, RegisterRemindDetailsBean.class);
                int code = resultData.code;
                // getView() is checked because the reply may arrive after the view is destroyed,
                // when unbind has nulled the text fields.
                if (100 == code && getView() != null) {
                    RegisterRemindDetailsBean data = (RegisterRemindDetailsBean) resultData.data;
                    //登记人
                    tvName.setText(data.registerName);
                    //身份证
                    tvIdNum.setText(data.registerCard);
                    //手机号
                    tvPhoneNum.setText(data.registerTel);
                    //楼盘
                    tvArea.setText(data.communityName);
                    //房间号
                    tvHouse.setText(data.roomName);
                    //是否外地返回
                    if (0 == data.ifFieldreturn) {
                        // ifFieldreturn 0 shows 是 and reveals all five return-trip rows; any other
                        // value hides them in the else branch.
                        tvReturned.setText("是");
                        rlReturned.setVisibility(View.VISIBLE);
                        rlReturnedDate.setVisibility(View.VISIBLE);
                        rlModeOfTransport.setVisibility(View.VISIBLE);
                        rlOrigin.setVisibility(View.VISIBLE);
                        rlIsolationMethod.setVisibility(View.VISIBLE);
                        //返回日期
                        tvReturnedDate.setText(data.comeTime);
                        //返回交通方式
                        int trafficType = data.trafficType;
                        // Codes 1 to 3 map to their own labels, 4 maps to 其它, and any other code,
                        // e.g. 0 or 7, keeps the default 其他.
                        String trafficTypeText = "其他";
                        if (1 == trafficType) {
                            trafficTypeText = "航班";
                        } else if (2 == trafficType) {
                            trafficTypeText = "火车";
                        } else if (3 == trafficType) {
                            trafficTypeText = "私家车";
                        } else if (4 == trafficType) {
                            trafficTypeText = "其它";
                        }

                        tvModeOfTransport.setText(trafficTypeText);
                        //出发地
                        tvOrigin.setText(data.leaveProvinceName + data.leaveCityName + data.leaveAreaName);
                        //隔离方式
                        int quarantineType = data.quarantineType;
                        // The default stays for code 1, whose branch is empty, and for any code
                        // other than 2 or 3, e.g. 5 also shows 企业集中.
                        String quarantineTypeText = "企业集中";
                        if (1 == quarantineType) {

                        } else if (2 == quarantineType) {
                            quarantineTypeText = "无需隔离";
                        } else if (3 == quarantineType) {
                            quarantineTypeText = "居家隔离";
                        }
                        tvIsolationMethod.setText(quarantineTypeText);
                    } else {
                        rlReturned.setVisibility(View.GONE);
                        rlReturnedDate.setVisibility(View.GONE);
                        rlModeOfTransport.setVisibility(View.GONE);
                        rlOrigin.setVisibility(View.GONE);
                        rlIsolationMethod.setVisibility(View.GONE);
                    }
                    //登记时间
                    tvRegisterTime.setText(data.registerTime);
                    //消息发送时间
                    tvMsgTime.setText(data.createTime);

                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void onFail(Exception e, String tag) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound fields, so later callbacks must not touch them without the
        // getView() check above.
        unbinder.unbind();
    }

    /**
     * Closes the whole host activity rather than popping only this fragment.
     */
    public void onViewClicked() {
        mActivity.finish();
    }
}
