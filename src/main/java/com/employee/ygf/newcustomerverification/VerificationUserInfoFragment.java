/*
 * Shows one customer-verification record and submits the checked details back to the server. The
 * fragment arguments supply a CustomerInfoBean. onActivityCreated then labels each field, wires
 * the pickers, allows editing only when that bean's dataCome is 1, and requests the full record.
 * The response fills the views and seeds the house fields, which the room picker can later
 * overwrite. Submitting validates any editable input, builds a parameter map from the views and
 * the fetched record, and posts it to one of two endpoints; the result popup's buttons set the
 * activity result and close it.
 */
package com.employee.ygf.newcustomerverification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.customPopup.CenterPopup;
import com.employee.ygf.customPopup.VerificationUserRoomInfoBottomPopup;
import com.employee.ygf.customPopup.WheelViewBottomPopup;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.url.VerificationUrl;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.span.SpanSetting;
import com.employee.ygf.nModle.projectUtils.span.SpanTextUtils;
import com.employee.ygf.nView.bean.CustomerInfoBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.VerificationUserInfoBean;
import com.employee.ygf.nView.bean.VerificationUserRoomInfoBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.widget.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerificationUserInfoFragment extends BaseFragment {

    private TextView mTvPhoneTip, mTvNameTip, mTvCardTip, mTvSexTip, mTvCompanyTip, mTvTypeTip, mTvProjectTip, mTvContentTip;
    private TextView mTvPhone, mEtCard, mTvProject, mTvContent;
    TextView mTvType;
    private EditText mEtName;
    private SwitchButton mSwitchButton;
    private RadioGroup mRadioGroup;
    private RadioButton mRbMan, mRbWoMan, mRbUnknown;
    /**
     * Customer type code sent as cusType. It comes from the record's cusType or from the wheel
     * position, and stays 0 if neither supplies one.
     */
    int mCusType;
    private CustomerInfoBean mCustomerInfoBean;
    private LoadingPopupView mLoadingPop;
    /**
     * Both popup fields are built once, on the first project click with a loaded list, and reused
     * on later clicks.
     */
    private BasePopupView mBasePopupView;
    private VerificationUserRoomInfoBottomPopup mPopup;
    /**
     * Filled by getProjectData, which only runs in editable mode. It stays null until that request
     * succeeds, and the project click does nothing while it is null or empty.
     */
    private List<VerificationUserRoomInfoBean> mProjectList;
    /**
     * The selected house. These fields start from the fetched record and are replaced by the room
     * picker; checkUserInfo requires all of them in editable mode.
     */
    private String mZuName, mRoom;
    private int mOrgId, mCommunityId, mRoomId;
    /**
     * Stays null until the detail request succeeds, and checkUserInfo refuses to submit while it
     * is null.
     */
    private VerificationUserInfoBean.ListBean mListBean;


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_verification_user_info, container, false);
        mTvPhoneTip = mRootView.findViewById(R.id.tv_phone_tip);
        mTvNameTip = mRootView.findViewById(R.id.tv_name_tip);
        mTvCardTip = mRootView.findViewById(R.id.tv_card_tip);
        mTvSexTip = mRootView.findViewById(R.id.tv_sex_tip);
        mTvCompanyTip = mRootView.findViewById(R.id.tv_company_tip);
        mTvTypeTip = mRootView.findViewById(R.id.tv_type_tip);
        mTvProjectTip = mRootView.findViewById(R.id.tv_project_tip);
        mTvContentTip = mRootView.findViewById(R.id.tv_content_tip);

        mTvPhone = mRootView.findViewById(R.id.tv_phone);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Nothing happens while the text is empty, for example before the detail request returns.
        mTvPhone.setOnClickListener(view -> {
            if (StringUtils.isNotEmpty(mTvPhone.getText().toString())) {
                Uri data = Uri.parse(String.format("tel:%s", mTvPhone.getText().toString()));
                Intent intent = new Intent(Intent.ACTION_DIAL, data);
                mActivity.startActivity(intent);
            }
        });
        mEtName = mRootView.findViewById(R.id.et_name);
        mEtCard = mRootView.findViewById(R.id.et_card);
        mSwitchButton = mRootView.findViewById(R.id.switchButton);
        mTvType = mRootView.findViewById(R.id.tv_type);
        mTvProject = mRootView.findViewById(R.id.tv_project);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mRadioGroup = mRootView.findViewById(R.id.rg_group);
        mRbMan = mRootView.findViewById(R.id.rb_man);
        mRbWoMan = mRootView.findViewById(R.id.rb_woman);
        mRbUnknown = mRootView.findViewById(R.id.rb_unknown);

        // Closing finishes the activity without setting a result.
        mRootView.findViewById(R.id.im_close).setOnClickListener(view -> mActivity.finish());
        mRootView.findViewById(R.id.tv_submit).setOnClickListener(view -> checkUserInfo());
        return mRootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initVariables(Bundle args) {
        super.initVariables(args);
        // The bean is keyed by its class name. If it is missing, the activity finishes, and
        // onActivityCreated returns early because the bean is still null.
        mCustomerInfoBean = args.getParcelable(CustomerInfoBean.class.getName());
        if (null == mCustomerInfoBean) {
            Toast.makeText(mActivity, "数据获取错误", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    }

    private void checkUserInfo() {
        if (null == mListBean) {
            Toast.makeText(mActivity, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Input is validated only in editable mode. In read-only mode the map is built from
        // whatever the fetched record put into the views.
        if (mCustomerInfoBean.dataCome == 1) {
            if (StringUtils.isEmpty(mEtName.getText().toString())) {
                Toast.makeText(mActivity, "请输入用户姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mRbMan.isChecked()
                    && !mRbWoMan.isChecked()
                    && !mRbUnknown.isChecked()) {
                Toast.makeText(mActivity, "请选择客户性别", Toast.LENGTH_SHORT).show();
                return;
            }
            // "请选择" is the placeholder shown when the record has no cusType, so finding it means
            // no type was chosen. An unknown code leaves the text empty and is rejected too.
            if (StringUtils.isEmpty(mTvType.getText().toString()) || mTvType.getText().toString().contains("请选择")) {
                Toast.makeText(mActivity, "请选择客户类型", Toast.LENGTH_SHORT).show();
                return;
            }
            // The ids must be positive. Zero is the int default left when neither the record nor
            // the picker supplied a value.
            if (StringUtils.isEmpty(mZuName) || StringUtils.isEmpty(mRoom)
                    || mOrgId <= 0 || mCommunityId <= 0 || mRoomId <= 0) {
                Toast.makeText(mActivity, "请选择房屋信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // phone, id, dataCome and recordName come from the fetched record and cannot be changed
        // here; the other values come from the views and the house fields.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mListBean.phone);
        map.put("name", mEtName.getText().toString());
        // The idcard key is left out entirely when the field is empty, rather than sent blank.
        if (StringUtils.isNotEmpty(mEtCard.getText().toString()))
            map.put("idcard", mEtCard.getText().toString());
        // Sex codes are 1 for man and 2 for woman. Anything else, including nothing checked
        // (possible only when validation is skipped), is sent as 3.
        if (mRbMan.isChecked()) {
            map.put("sex", 1);
        } else if (mRbWoMan.isChecked()) {
            map.put("sex", 2);
        } else {
            map.put("sex", 3);
        }
        map.put("isOwner", mSwitchButton.isChecked() ? 1 : 0);
        // mCusType starts as the record's code and changes through the wheel picker, where the
        // wheel position is sent as the code. The wheel order therefore has to match the codes used when the record is shown: 0
        // 业主, 1 租户, 2 亲友.
        map.put("cusType", mCusType);
        map.put("remark", mTvContent.getText().toString());
        map.put("zuName", mZuName);
        map.put("room", mRoom);
        map.put("orgId", mOrgId);
        map.put("communityId", mCommunityId);
        map.put("id", mListBean.id);
        map.put("dataCome", mListBean.dataCome);
        map.put("recordName", mListBean.recordName);
        map.put("userId", CommonUtils.getLoginSuccessBean().userInfo.id);
        map.put("roomId", mRoomId);
        map.put("bizType", mCustomerInfoBean.bizType);
        showLoading();
        // Picks the endpoint. With record dataCome "2" and appVersion 0 the request goes to
        // CHECKOWER; with appVersion 1 or dataCome "1" it goes to CHECKMANAGE. parseInt throws if
        // dataCome is not numeric.
        OkhttpHelper.doRequest(2 == Integer.parseInt(mListBean.dataCome) && 1 != mCustomerInfoBean.appVersion
                        ? VerificationUrl.CHECKOWER : VerificationUrl.CHECKMANAGE,
                map, new HttpCallbackResult() {
                    @Override
                    public void onSuccess(String data, String url) {
                        // Parsed with no data class, so only code and msg are used from the
                        // result. The nested status is read from the raw JSON below.
                        ResultData resultData = FromJsonUtils.fromJson(data, null);
                        if (100 == resultData.code) {
                            // This repeats the endpoint condition, so the popup branch always
                            // matches the endpoint that was called.
                            if (2 == Integer.parseInt(mListBean.dataCome) && 1 != mCustomerInfoBean.appVersion) {
                                CenterPopup popup = new CenterPopup(mActivity);
                                // If data or status is missing, the popup is shown as constructed,
                                // with no text or listeners set here.
                                if (GsonUtils.hasKey(data, "data")) {
                                    String dataValue = GsonUtils.optString(data, "data");
                                    if (GsonUtils.hasKey(dataValue, "status")) {
                                        int normalize = GsonUtils.optInt(dataValue, "status");
                                        // Status 0 gives the same success popup as the CHECKMANAGE
                                        // branch. Any other status shows the server's msg, when it
                                        // is non-empty, with cancel and confirm buttons and no
                                        // listeners set here.
                                        if (normalize == 0) {
                                            popup.setTipText("客户信息核验成功")
                                                    .setLeftText("查看核验记录")
                                                    .setRightText("继续核验")
                                                    .setListener(
                                                            () -> {
                                                                // RESULT_OK means "view verification records" and
                                                                // result code 3 means "continue verifying", so the
                                                                // caller can tell the two choices apart.
                                                                mActivity.setResult(Activity.RESULT_OK);
                                                                mActivity.finish();
                                                            },
                                                            () -> {
                                                                mActivity.setResult(3);
                                                                mActivity.finish();
                                                            }
                                                    );
                                        } else {
                                            if (GsonUtils.hasKey(dataValue, "msg")) {
                                                String msg = GsonUtils.optString(dataValue, "msg");
                                                if (StringUtils.isNotEmpty(msg))
                                                    popup.setTipText(msg);
                                            }
                                            popup.setLeftText("取消")
                                                    .setRightText("确定");
                                        }
                                    }
                                }
                                // Touching outside and pressing back cannot dismiss the popup, so
                                // the user must press one of its buttons.
                                new XPopup.Builder(mActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popup).show();
                            } else {
                                new XPopup.Builder(mActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                        .asCustom(new CenterPopup(mActivity)
                                                .setTipText("客户信息核验成功")
                                                .setLeftText("查看核验记录")
                                                .setRightText("继续核验")
                                                .setListener(
                                                        () -> {
                                                            mActivity.setResult(Activity.RESULT_OK);
                                                            mActivity.finish();
                                                        },
                                                        () -> {
                                                            mActivity.setResult(3);
                                                            mActivity.finish();
                                                        }
                                                )).show();
                            }
                        } else {
                            // On a non-100 code only a toast appears, and only if the server sent
                            // a message. The form stays open for another try.
                            if (StringUtils.isNotEmpty(resultData.msg))
                                Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                        }
                        // The loading indicator is hidden after any parsed response, whether or
                        // not the code is 100.
                        dismissLoading();
                    }

                    @Override
                    public void onFail(Exception e, String data) {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCustomerInfoBean == null) {
            return;
        }
        // setViews and setViewEnable read mCustomerInfoBean.dataCome, which is why the null guard
        // above must run first.
        initListener();
        setViews();
        setViewEnable();
        //获取详细数据
        Map<String, Object> map = new HashMap<>();
        // The detail request is keyed by the bean's id; the reply supplies mListBean.
        map.put("id", mCustomerInfoBean.id);
        OkhttpHelper.doRequest(VerificationUrl.GETONEMANAGE,
                map, new HttpCallbackResult() {
                    @Override
                    public void onSuccess(String data, String url) {
                        ResultData resultData = FromJsonUtils.fromJson(data, VerificationUserInfoBean.class);
                        if (100 == resultData.code) {
                            // The cast holds because this response was parsed with
                            // VerificationUserInfoBean as its data class.
                            mListBean = ((VerificationUserInfoBean) resultData.data).list;
                            mZuName = mListBean.zuName;
                            mRoom = mListBean.room;
                            mOrgId = mListBean.orgId;
                            mCommunityId = mListBean.communityId;
                            mRoomId = mListBean.roomId;
                            mTvPhone.setText(mListBean.phone);
                            mEtName.setText(mListBean.name);
                            if (StringUtils.isNotEmpty(mListBean.idcard))
                                mEtCard.setText(mListBean.idcard);
                            // Sex "1" checks man, "2" checks woman and any other number checks
                            // unknown. An empty value leaves all three unchecked, and a
                            // non-numeric one makes parseInt throw.
                            if (StringUtils.isNotEmpty(mListBean.sex)) {
                                int sex = Integer.parseInt(mListBean.sex);
                                if (1 == sex) {
                                    mRbMan.setChecked(true);
                                } else if (2 == sex) {
                                    mRbWoMan.setChecked(true);
                                } else {
                                    mRbUnknown.setChecked(true);
                                }
                            }
                            if (StringUtils.isNotEmpty(mListBean.isOwner))
                                mSwitchButton.setChecked(Integer.parseInt(mListBean.isOwner) == 1);
                            // Maps the type code to its label, for example "1" gives 租户. The code
                            // is also stored in mCusType so an unchanged type is resubmitted as
                            // is.
                            if (StringUtils.isNotEmpty(mListBean.cusType)) {
                                int type = Integer.parseInt(mListBean.cusType);
                                mCusType = type;
                                String cusType = "";
                                if (type == 0) {
                                    cusType = "业主";
                                } else if (1 == type) {
                                    cusType = "租户";
                                } else if (2 == type) {
                                    cusType = "亲友";
                                }
                                mTvType.setText(cusType);
                            } else {
                                mTvType.setText("请选择\u2000>");
                            }
                            // Shows only group and house as stored in the record, while the picker
                            // shows all six levels joined by "/".
                            mTvProject.setText(mListBean.zuName + "/" + mListBean.room);
                            mTvContent.setText(mListBean.remark);
                        }
                    }

                    @Override
                    public void onFail(Exception e, String data) {
                        // After a failure mListBean stays null, so submitting shows "数据错误" instead
                        // of sending.
                        Toast.makeText(mActivity, "数据获取错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initListener() {
        // Re-checks the button the group reports. Any other id, including -1 from a cleared group,
        // checks unknown.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int select) {
                if (R.id.rb_man == select) {
                    mRbMan.setChecked(true);
                } else if (R.id.rb_woman == select) {
                    mRbWoMan.setChecked(true);
                } else {
                    mRbUnknown.setChecked(true);
                }
            }
        });
        // A new wheel popup is created on each click. The chosen position becomes mCusType and the
        // chosen text becomes the label.
        mTvType.setOnClickListener(view -> {
            WheelViewBottomPopup popup = new WheelViewBottomPopup(mActivity);
            popup.setOnItemClick(new WheelViewBottomPopup.OnItemClick() {
                @Override
                public void itemClick(int position, String content, BottomPopupView popup) {
                    mCusType = position;
                    mTvType.setText(content);
                    popup.dismiss();
                }
            });
            new XPopup.Builder(mActivity).asCustom(popup).show();
        });
        mTvProject.setOnClickListener(view -> {
            if (!ListUtils.isEmpty(mProjectList)) {
                // The popup receives the list available when it is first built, and later clicks
                // reuse it without resetting the list.
                if (null == mPopup) {
                    mPopup = new VerificationUserRoomInfoBottomPopup(mActivity, this);
                    mPopup.setList(mProjectList);
                    mBasePopupView = new XPopup.Builder(mActivity)
                            .asCustom(mPopup);
                }
                // The listener is replaced on every click, so only the latest one handles a
                // selection.
                mPopup.setOnItemClick((itemView, data) -> {
                    // A selection without exactly six levels is ignored and the previous house is
                    // kept.
                    if (null != data && data.size() == 6) {
                        // keys 0..5: group, community, building, unit, floor, room
                        VerificationUserRoomInfoBottomPopup.DataForResult zu = data.get(0);
                        VerificationUserRoomInfoBottomPopup.DataForResult yuan = data.get(1);
                        VerificationUserRoomInfoBottomPopup.DataForResult dong = data.get(2);
                        VerificationUserRoomInfoBottomPopup.DataForResult dan = data.get(3);
                        VerificationUserRoomInfoBottomPopup.DataForResult ceng = data.get(4);
                        VerificationUserRoomInfoBottomPopup.DataForResult fang = data.get(5);
                        // For example, a group of "A", community "B", building "1", unit "2",
                        // floor "3" and room "301" give mZuName "A/B", mRoom "1/2/3/301" and the
                        // label "A/B/1/2/3/301". mOrgId, mCommunityId and mRoomId take the group,
                        // community and room codes.
                        mZuName = zu.name + "/" + yuan.name;
                        mRoom = dong.name + "/" + dan.name + "/" + ceng.name + "/" + fang.name;
                        mOrgId = zu.code;
                        mCommunityId = yuan.code;
                        mRoomId = fang.code;
                        String project = zu.name + "/" + yuan.name + "/"
                                + dong.name + "/" + dan.name + "/"
                                + ceng.name + "/" + fang.name;
                        mTvProject.setText(project);
                    }
                });
                // The popup is shown only when it is dismissed, so repeated clicks do not open it
                // twice.
                if (null != mBasePopupView && mBasePopupView.isDismiss()) {
                    mBasePopupView.show();
                }
            }
        });
    }

    /**
     * dataCome 1 enables every input and loads the project list for the room picker. Any other
     * value disables the inputs and skips that request.
     */
    private void setViewEnable() {
        mEtName.setEnabled(mCustomerInfoBean.dataCome == 1);
        mEtCard.setEnabled(mCustomerInfoBean.dataCome == 1);
        mRadioGroup.setEnabled(mCustomerInfoBean.dataCome == 1);
        mRbMan.setEnabled(mCustomerInfoBean.dataCome == 1);
        mRbWoMan.setEnabled(mCustomerInfoBean.dataCome == 1);
        mRbUnknown.setEnabled(mCustomerInfoBean.dataCome == 1);
        mSwitchButton.setEnabled(mCustomerInfoBean.dataCome == 1);
        mTvType.setEnabled(mCustomerInfoBean.dataCome == 1);
        mTvProject.setEnabled(mCustomerInfoBean.dataCome == 1);
        if (mCustomerInfoBean.dataCome == 1) {
            getProjectData();
        }
    }

    /**
     * Starred labels mark the fields that checkUserInfo requires in editable mode.
     */
    private void setViews() {
        setTip(mTvPhoneTip, true, "联系电话");
        setTip(mTvNameTip, true, "客户姓名");
        setTip(mTvCardTip, false, "身份证号");
        setTip(mTvSexTip, true, "客户性别");
        setTip(mTvCompanyTip, false, "是否公司");
        setTip(mTvTypeTip, true, "客户类型");
        setTip(mTvProjectTip, true, "所属项目");
        setTip(mTvContentTip, false, "记录内容");
    }

    /**
     * Builds the label from spans: a red star or an en-quad spacer of similar width, then the
     * text. The red "(不可编辑)" suffix is added only when dataCome is 2; other non-1 values disable
     * the field without the suffix.
     */
    private void setTip(TextView text, boolean isStar, String content) {
        List<SpanSetting> list = new ArrayList<>();
        if (isStar) {
            list.add(new SpanSetting()
                    .setCharSequence("*")
                    .setColor(Color.parseColor("#CF000F")));
        } else {
            list.add(new SpanSetting()
                    .setCharSequence("\u2000"));
        }
        list.add(new SpanSetting()
                .setCharSequence(content));
        if (mCustomerInfoBean.dataCome == 2)
            list.add(new SpanSetting()
                    .setCharSequence("(不可编辑)")
                    .setColor(Color.parseColor("#CF000F")));
        SpanTextUtils.setText(text, list);
    }

    private void getProjectData() {
        Map<String, Object> map = new HashMap<>();
        // The community list is requested for the logged-in user.
        map.put("userId", CommonUtils.getLoginSuccessBean().userInfo.id);
        OkhttpHelper.doRequest(VerificationUrl.GETCOMMUNITYLIST,
                map, new HttpCallbackResult() {
                    @Override
                    public void onSuccess(String data, String url) {
                        ResultData resultData = FromJsonUtils.fromJson(data, VerificationUserRoomInfoBean.class);
                        if (100 == resultData.code) {
                            // The cast assumes FromJsonUtils returns a list when the reply's data
                            // is an array of this bean.
                            mProjectList = (List<VerificationUserRoomInfoBean>) resultData.data;
                        }
                    }

                    @Override
                    public void onFail(Exception e, String data) {

                    }
                });
    }

    /**
     * Creates the loading popup on first use and shows it only when it is dismissed. This
     * indicator is separate from the showLoading used for submitting.
     */
    public void showPopLoading() {
        if (null == mLoadingPop) {
            mLoadingPop = new XPopup.Builder(mActivity)
                    .asLoading();
        }
        if (mLoadingPop.isDismiss()) {
            mLoadingPop.show();
        }
    }

    public void dismissPopLoading() {
        // Dismissal waits 200 ms on the app handler and checks at that moment whether the popup
        // exists and is showing, so a call made before it is created does nothing.
        AppUtil.getHandler().postDelayed(() -> {
            if (null != mLoadingPop && mLoadingPop.isShow()) {
                mLoadingPop.dismiss();
            }
        }, 200);
    }
}
