/*
 * Lets the logged-in user edit their name and save it to the server. initViews inflates the layout
 * and binds the views, and onActivityCreated, which runs after that, limits input to six Latin
 * letters, CJK characters or spaces. It also fills the field from the login bean cached under
 * GET_LOGIN and keeps tvTip showing how many characters remain. Tapping tv_complete posts name and
 * userId through OkhttpHelper. On a response with code 100, the cached bean takes the returned
 * name and is stored again, a loginsuccess event is posted and the host activity closes.
 */
package com.employee.ygf.nView.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetNameFragment extends BaseFragment{

    @BindView(R.id.et_name)
      EditText etName;
    @BindView(R.id.tv_tip)
      TextView tvTip;
    /**
     * Reused request parameters; saveStaffInfo clears it before each request so no earlier keys
     * remain.
     */
    Map<String,Object> map = new HashMap<>();
    /**
     * Set only when a cached login bean exists in onActivityCreated; sent as userId.
     */
    private String mUserId;

    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected void initData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_name, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filters run in order, each taking the previous output as its source, so the pattern
        // check sees only the inserted text that LengthFilter let fit within six characters, not
        // the whole field.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String trim = source.toString();

                // Deletions arrive with an empty source, skip the check and return null, which
                // keeps the change as is, so removing characters is allowed. Typing "7" fails the
                // pattern and is dropped with a toast, while typing "ab" passes.
                if (StringUtils.isNotEmpty(trim)) {
                    boolean matches = trim.matches("^([a-zA-Z\u4e00-\u9fa5\\s]{1,6})$");
                    if (!matches) {
                        //如果不匹配 返回空串 就等于不让输入的意思了
                        Toast.makeText(mActivity,"姓名含有数字或特殊字符，请重新输入！",Toast.LENGTH_SHORT).show();
                        return "";
                    }
                }
                return null;
            }
        }});
        // When nothing is cached under GET_LOGIN, the field starts empty, the tip keeps its layout
        // text until the first edit, and mUserId stays null.
        LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if (loginBean!=null){
            LoginSucessBean.UserInfon userInfo = loginBean.userInfo;
            etName.setText(userInfo.name);
            // Places the cursor after the existing name so typing appends.
            etName.setSelection(etName.getText().toString().length());
            // Set by hand because the watcher is added only afterwards; with name "ab" this shows
            // 6 - 2 = 4.
            tvTip.setText(String.format("还可以输入%1$s个字",6-etName.getText().toString().length()));
           mUserId = String.valueOf(userInfo.id);
        }
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                tvTip.setText(String.format("还可以输入%1$s个字",6-string.length()));
            }
        });
    }

    @OnClick({R.id.im_close, R.id.tv_complete})
    public void onViewClicked(View view) {
        // im_close closes the host activity without saving; tv_complete starts the save.
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;
            case R.id.tv_complete:
                saveStaffInfo();
                break;
        }
    }

    private void saveStaffInfo() {
        // An empty field is rejected here with a toast before any request is built.
        String name = etName.getText().toString();
        if (StringUtils.isEmpty(name)){
            Toast.makeText(mActivity, "姓名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        map.clear();
        map.put("name",name);
        map.put("userId",mUserId);
        // The request URL also serves as the request tag passed back to both callbacks.
        OkhttpHelper.doRequest(RequestUrl.SAVESTAFFINFO, map, RequestUrl.SAVESTAFFINFO, new HttpCallbackResult() {
            @Override
            public void onSuccess(String response, String requestTag) {
                BaseDataBean baseDataBean = GsonUtils.toBean(response, BaseDataBean.class);
                // Only code 100 counts as success; any other code leaves the screen open with
                // nothing shown.
                if (baseDataBean.code==100){
                    try {
                        // The data member is parsed as a JSON object. The cached name is replaced
                        // only when it has a name key, but the bean is stored and the event posted
                        // either way.
                        String data = GsonUtils.optString(response,"data");
                        JSONObject jsonObject = new JSONObject(data);
                        LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
                        LoginSucessBean.UserInfon userInfo = loginBean.userInfo;
                        if (jsonObject.has("name")){
                            userInfo.name = jsonObject.getString("name");
                            // etName is null once onDestroyView has unbound the views, so a
                            // response arriving after that skips the field update but still saves
                            // the bean.
                            if (etName != null) {
                                etName.setText(userInfo.name);
                                etName.setSelection(etName.getText().toString().length());
                            }
                        }
                        // Writes the bean back to the in-memory store under the same key and also
                        // saves its JSON form through SharedPreferencesUtil.
                        Share.putObject("GET_LOGIN",loginBean);
                        SharedPreferencesUtil.saveEmloyeeInfoData(AppUtil.getApplication(), GsonUtils.toJson(loginBean));
                        EventBean bean = new EventBean();
                        bean.shijian = "loginsuccess";
                        // Any subscriber to EventBean on the default bus receives this with
                        // shijian set to loginsuccess.
                        EventBus.getDefault().post(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally, so the activity closes after a code-100 response even
                        // if parsing data throws JSONException.
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String requestTag) {
                // A failed request only shows a toast; the field keeps its text so the user can
                // try again.
                mActivity.toast("保存失败，请稍后重试");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; the binding throws if this runs twice for
        // one bind.
        unbinder.unbind();
    }
}
