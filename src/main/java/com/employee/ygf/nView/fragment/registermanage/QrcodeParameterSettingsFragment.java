/*
 * Collects the parameters for a QR code (a day count and content text) for the area passed in the
 * arguments. It posts them to the server, and on success opens GenerateQrcodeFragment with the
 * returned bean and the same area. The area bean read in initViews is shared state: onViewClicked
 * refuses to submit without it, and doRequest reads its id. A loading indicator is shown before
 * the request and dismissed in both callback branches.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.FlatAreaBean;
import com.employee.ygf.nView.bean.GenerateQrcodeBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class QrcodeParameterSettingsFragment extends BaseFragment {

    /**
     * The same key is used to read the incoming area and to forward it to GenerateQrcodeFragment,
     * which reads it with the equal literal.
     */
    public static final String AREADATA = "FlatAreaBean";
    Unbinder unbinder;
    EditText etNum;
    EditText etTitle;
    EditText etContent;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_parameter_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without this argument mAreaBean stays null, and the submit button only shows the
            // incomplete-information toast.
            mAreaBean = bundle.getParcelable(AREADATA);
        }
        // Puts the cursor after any prefilled day count, so a prefilled "7" gets its cursor at 1;
        // an empty field is left alone.
        String num = etNum.getText().toString();
        if (StringUtils.isNotEmpty(num)) {
            etNum.setSelection(num.length());
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(mActivity)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Set only from the arguments in initViews; onViewClicked checks it and doRequest reads its
     * area id.
     */
    private FlatAreaBean mAreaBean;

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;
            case R.id.tv_button:
                // Submission needs an area, a non-empty day count and non-empty content; the title
                // field is not part of this check.
                if (mAreaBean == null || StringUtils.isEmpty(etNum.getText().toString()) || StringUtils.isEmpty(etContent.getText().toString())) {
                    Toast.makeText(mActivity, "请将信息补充完整", Toast.LENGTH_SHORT).show();
                } else {
                    doRequest();
                }
                break;
        }
    }

    private void doRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", mAreaBean.areaorgId_xm);
        // The day count is sent as the raw field text, with no numeric parsing here.
        map.put("registerDay", etNum.getText().toString());
        // picTitle is a fixed string rather than text read from a field.
        map.put("picTitle", "健康登记");
        map.put("picContent", etContent.getText().toString());
        showLoading();
        // The URL constant also serves as the request tag that is passed back to both callbacks.
        OkhttpHelper.doRequest(RequestUrl.SAVEGENERATEQRCODEBYCOMID, map, RequestUrl.SAVEGENERATEQRCODEBYCOMID, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String tag) {
                dismissLoading();
                ResultData<GenerateQrcodeBean> resultData = FromJsonUtils.fromJson(json, GenerateQrcodeBean.class);
                // Only code 100 counts as success; any other code just dismisses the loading
                // indicator and shows no message.
                if (100 == resultData.code) {
                    GenerateQrcodeBean mBean = resultData.data;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GenerateQrcodeBean", mBean);
                    bundle.putParcelable(AREADATA, mAreaBean);
                    // The bean goes in as Serializable and the area as Parcelable, matching how
                    // GenerateQrcodeFragment reads them back.
                    ActivityBindFragment.getInstance(mActivity, GenerateQrcodeFragment.class, bundle);
                }
            }

            @Override
            public void onFail(Exception e, String tag) {
                // On any request failure the loading indicator is cleared and a generic
                // network-error toast is shown.
                dismissLoading();
                Toast.makeText(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
