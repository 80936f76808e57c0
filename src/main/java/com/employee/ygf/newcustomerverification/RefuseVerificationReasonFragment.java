/*
 * Collects a written reason for failing a customer's verification and submits it. initVariables
 * needs the CustomerInfoBean that the list page put in the arguments under its class name; without
 * it the screen shows an error toast and finishes. Save sends the bean's id, dataCome and bizType,
 * along with the reason and the logged-in user id, to CHECKNOPASSMANAGE. On code 100 the activity
 * finishes with RESULT_OK, and the list page answers that by switching to the verified tab.
 */
package com.employee.ygf.newcustomerverification;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.url.VerificationUrl;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.bean.CustomerInfoBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:拒绝核验填写原因
 */
public class RefuseVerificationReasonFragment extends BaseFragment {

    private CustomerInfoBean mCustomerInfoBean;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_refuse_verification_reason, container, false);
        View imageView = inflate.findViewById(R.id.im_close);
        imageView.setOnClickListener(view -> mActivity.finish());
        EditText ed_content = inflate.findViewById(R.id.editText);
        // The lambda captures the EditText, so the text is read at the moment of the tap and not
        // when the view is built.
        inflate.findViewById(R.id.tv_save).setOnClickListener(view -> {
            saveData(ed_content.getText().toString());
        });
        return inflate;
    }

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        mCustomerInfoBean = arguments.getParcelable(CustomerInfoBean.class.getName());
        if (mCustomerInfoBean == null) {
            Toast.makeText(mActivity, "数据获取错误", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    }

    @Override
    protected void initData() {

    }

    private void saveData(String content) {
        // A reason that StringUtils.isEmpty rejects gets a toast locally, and no request is sent.
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(mActivity, "原因不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", mCustomerInfoBean.id);
        map.put("reason", content);
        map.put("userId", CommonUtils.getLoginSuccessBean().userInfo.id);
        map.put("dataCome", mCustomerInfoBean.dataCome);
        map.put("bizType", mCustomerInfoBean.bizType);
        // The loading indicator is dismissed in both the success and the failure callback.
        showLoading();
        OkhttpHelper.doRequest(VerificationUrl.CHECKNOPASSMANAGE, map, new HttpCallbackResult() {
            @Override
            public void onSuccess(String response, String extra) {
                ResultData<Object> resultData = FromJsonUtils.fromJson(response, null);
                // With any other code the screen stays open and keeps the typed reason so the user
                // can try again; the server's message is shown if there is one.
                if (100 == resultData.code) {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                } else {
                    if (StringUtils.isNotEmpty(resultData.msg)) {
                        Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                dismissLoading();
            }

            @Override
            public void onFail(Exception e, String msg) {
                dismissLoading();
            }
        });
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
