/*
 * Lets the user add or edit one birthday greeting template. The template passed in the arguments
 * under TEMPLATEDATA picks the mode. With none the screen is in add mode and starts from default
 * text holding bracketed placeholders; with one it is in edit mode and is prefilled with that
 * template's content. The generated binding fills tvMiddle, etContent and tvNum and sends both
 * title buttons to onViewClicked. A text watcher keeps a character counter up to date and selects
 * any placeholder just typed at the end of the text. Saving sends the content with the logged-in
 * user's id and name. On a server code of 100 it posts a refresh event over EventBus and closes
 * the activity.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.bean.BirthTemplateBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *       新增/编辑祝福模板
 */
public class NewOrEditBirthTemplateFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in initViews and released in onDestroyView; the bound view fields
     * are only non-null between those two calls.
     */
    Unbinder unbinder;

    TextView tvMiddle;
    /**
     * Argument key for the template to edit; when the key is absent the screen runs in add mode.
     */
    public static final String TEMPLATEDATA = "模板数据";
    EditText etContent;

    TextView tvNum;

    /**
     * Read in onActivityCreated; while it or its userInfo is null, both save paths return without
     * doing anything or showing a message.
     */
    private LoginSucessBean mLoginSucessBean;
    //获取传入的模板数据得到的数据
    private BirthTemplateBean mTemplateBean;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_or_edit_birth_template, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        // Uses arguments directly, so the fragment needs a Bundle even in add mode. An absent key
        // leaves mTemplateBean null, which is what selects add mode.
        mTemplateBean = (BirthTemplateBean) arguments.getParcelable(TEMPLATEDATA);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoginSucessBean = CommonUtils.getLoginSuccessBean();
        // The same null test in onViewClicked chooses newTemp or editTemp, so the title and the
        // save action always match.
        if (mTemplateBean == null) {
            tvMiddle.setText("新增祝福模板");
            etContent.setText("尊敬的业主[姓名][性别]您好，今天是您的生日,[小区名称]贴心管家[当前系统用户]敬上。");
        } else {
            tvMiddle.setText("修改祝福模板");
            String content = mTemplateBean.getContent();
            etContent.setText(content);
            // Puts the cursor after the prefilled text.
            etContent.setSelection(content.length());
        }
        // The counter is set by hand here because the watcher is attached only on the next line
        // and does not fire for the setText calls above. For example, 45 characters show as
        // "45/60".
        tvNum.setText(etContent.getText().toString().length() + "/60");
        etContent.addTextChangedListener(mTextWatcher);
    }

    /**
     * The binding calls this for both title buttons: the left one closes without saving, the right
     * one saves in the current mode.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_left) {
            mActivity.finish();
        } else if (id == R.id.tv_right) {
            if (mTemplateBean == null) {
                newTemp();
            } else {
                editTemp();
            }
        }
    }

    /**
     * 文本监听器主要监听模板内容变化的监听器
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        //文本变化之后的监听
        @Override
        public void afterTextChanged(Editable s) {
            String txtfhnr = s.toString();
            // The counter is recomputed on every edit; 60 is only displayed, and nothing in this
            // method trims longer text.
            tvNum.setText(txtfhnr.length() + "/60");
            // When the text ends in a placeholder written with ASCII [], 【】 or full-width ［］
            // brackets, that placeholder is selected so the next keystroke replaces it. Each
            // offset is the placeholder's length including its brackets. For example, a
            // 20-character text ending in [姓名] selects positions 16 to 20.
            if (txtfhnr.length() > 0) {
                //判断增加的变量是否是末尾 [姓  名]
                if (txtfhnr.endsWith("[姓名]")) {
                    etContent.setSelection(txtfhnr.length() - 4, txtfhnr.length());
                }
                if (txtfhnr.endsWith("【姓名】")) {
                    etContent.setSelection(txtfhnr.length() - 4, txtfhnr.length());
                }
                if (txtfhnr.endsWith("［姓名］")) {
                    etContent.setSelection(txtfhnr.length() - 4, txtfhnr.length());
                }
                //判断增加的变量是否是末尾 [性  别]
                if (txtfhnr.endsWith("[性别]")) {
                    etContent.setSelection(txtfhnr.length() - 4, txtfhnr.length());
                }
                if (txtfhnr.endsWith("【性别】")) {
                    etContent.setSelection(txtfhnr.length() - 4, txtfhnr.length());
                }
                if (txtfhnr.endsWith("［性别］")) {
                    etContent.setSelection(txtfhnr.length() - 4, txtfhnr.length());
                }
                //判断增加的变量是否是末尾 [小  区  名  称]
                if (txtfhnr.endsWith("[小区名称]")) {
                    // Six characters: two brackets plus the four inside.
                    etContent.setSelection(txtfhnr.length() - 6, txtfhnr.length());
                }
                if (txtfhnr.endsWith("【小区名称】")) {
                    etContent.setSelection(txtfhnr.length() - 6, txtfhnr.length());
                }
                if (txtfhnr.endsWith("［小区名称］")) {
                    etContent.setSelection(txtfhnr.length() - 6, txtfhnr.length());
                }
                //判断增加的变量是否是末尾 [当  前  系  统  用  户]
                if (txtfhnr.endsWith("[当前系统用户]")) {
                    // Eight characters: two brackets plus the six inside.
                    etContent.setSelection(txtfhnr.length() - 8, txtfhnr.length());
                }
                if (txtfhnr.endsWith("【当前系统用户】")) {
                    etContent.setSelection(txtfhnr.length() - 8, txtfhnr.length());
                }
                if (txtfhnr.endsWith("［当前系统用户］")) {
                    etContent.setSelection(txtfhnr.length() - 8, txtfhnr.length());
                }
            }
        }
    };

    //新增模板
    private void newTemp() {

        if (mLoginSucessBean != null && mLoginSucessBean.userInfo != null) {
            String content = etContent.getText().toString();
            // Returns with a toast when StringUtils.isEmpty reports the content empty, so no
            // request is sent.
            if (StringUtils.isEmpty(content)) {
                Toast.makeText(mActivity, "模板内容不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Sends the template text with the current user's id and name; the callback below
            // handles the reply.
            InterfaceBirthday.addSMSTemplate(content,
                    mLoginSucessBean.userInfo.id, mLoginSucessBean.userInfo.name, new HttpCallbackResult() {
                        @Override
                        public void onSuccess(String result, String responseRaw) {
                            // The reply is handled only when code is 100. A data.status of 0 shows
                            // the success toast and any other status shows the failure toast; a
                            // missing data or status shows no toast.
                            JSONObject resultObj = JSONObject.parseObject(result);
                            if (100 == resultObj.getIntValue("code")) {
                                if (resultObj.containsKey("data")) {
                                    JSONObject dataJson = JSONObject.parseObject(resultObj.getString("data"));
                                    if (dataJson.containsKey("status")) {
                                        if (dataJson.getIntValue("status") == 0) {
                                            Toast.makeText(mActivity, "新增成功！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mActivity, "新增失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                // With code 100, the refresh event and finish run whatever the
                                // status was. Any other code shows nothing and leaves the screen
                                // open.
                                EventBean btchbdj = new EventBean();
                                btchbdj.shijian = "刷新当前页";
                                EventBus.getDefault().post(btchbdj);
                                mActivity.finish();
                            }
                        }

                        @Override
                        public void onFail(Exception e, String errorMsg) {
                            // Request failures only show a toast, and the screen stays open for
                            // another try.
                            Toast.makeText(mActivity, "新增失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    //修改模板
    private void editTemp() {
        if (mLoginSucessBean != null && mLoginSucessBean.userInfo != null) {
            String content = etContent.getText().toString();
            if (StringUtils.isEmpty(content)) {
                Toast.makeText(mActivity, "模板内容不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // An edit keeps the original template's id and type and replaces only its content.
            InterfaceBirthday.editSMSTemplate(mTemplateBean.getId(), content, mTemplateBean.getTemplateType(),
                    mLoginSucessBean.userInfo.id, mLoginSucessBean.userInfo.name, new HttpCallbackResult() {
                        @Override
                        public void onSuccess(String result, String responseRaw) {
                            // The reply is handled the same way as in newTemp, with edit wording
                            // in the toasts.
                            JSONObject resultObj = JSONObject.parseObject(result);
                            if (100 == resultObj.getIntValue("code")) {
                                if (resultObj.containsKey("data")) {
                                    JSONObject dataJson = JSONObject.parseObject(resultObj.getString("data"));
                                    if (dataJson.containsKey("status")) {
                                        if (dataJson.getIntValue("status") == 0) {
                                            Toast.makeText(mActivity, "编辑成功！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mActivity, "编辑失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                EventBean btchbdj = new EventBean();
                                btchbdj.shijian = "刷新当前页";
                                EventBus.getDefault().post(btchbdj);
                                mActivity.finish();
                            }
                        }

                        @Override
                        public void onFail(Exception e, String errorMsg) {
                            Toast.makeText(mActivity, "编辑失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in initViews, which nulls the three view fields.
        unbinder.unbind();
    }
}
