/*
 * Lets the user pick one greeting template for the owners passed in, then either records an SMS
 * send or opens the card preview. initVariables reads the send type and the owner list from the
 * arguments. initViews builds the title, button and list from that type and loads the login info.
 * initData then fetches templates, plus card images in card mode. Tapping a template updates
 * mSelected and redraws the list. The button runs onSure, which checks the selection and the
 * owners before branching, and a closing event from EventBus finishes the host activity.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.BirthDayImageListBean;
import com.employee.ygf.nView.bean.BirthTemplateBean;
import com.employee.ygf.nView.bean.BirthdayBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 功能：选择祝福模板。短信祝福（0）选中后发送给所选业主并记录；微信祝福（1）选中后进入贺卡预览
 */
public class BirthdayTemplateFragment extends BaseFragment {
    /**
     * Argument key for the send type. Its value is read with getInt, so a missing key gives 0, the
     * SMS path.
     */
    public static final String FROMBUTTON = "从哪个按钮点击进来的";
    /**
     * Argument key for the ArrayList of selected owners.
     */
    public static final String BIRTHDAYBEAN = "BirthdayBean";
    /**
     * 发送方式：0 短信，1 贺卡
     */
    private static final int SEND_TYPE_SMS = 0;

    private RecyclerView mRecyclerView;
    private TextView mTvSure;
    private MultiTypeAdapter mAdapter;
    /**
     * Final and handed to the adapter once; it is refreshed in place so the adapter keeps pointing
     * at the same list.
     */
    private final List<BirthTemplateBean> mTemplates = new ArrayList<>();
    /**
     * Replaced, not changed in place, when the image list arrives. It stays empty until then, and
     * the preview receives that empty list if the button is pressed earlier.
     */
    private ArrayList<BirthDayImageListBean.ImageBean> mImages = new ArrayList<>();
    /**
     * Compared by reference in the item binder, so it must be one of the objects inside
     * mTemplates.
     */
    private BirthTemplateBean mSelected;
    private int mFrom;
    private ArrayList<BirthdayBean.DataBean> mBirthBeans;
    private LoginSucessBean mLoginSucessBean;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_birthday_template, container, false);
        view.findViewById(R.id.im_close).setOnClickListener(v -> mActivity.finish());
        ((TextView) view.findViewById(R.id.title_middle)).setText(mFrom == SEND_TYPE_SMS ? "短信祝福" : "微信祝福");
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvSure.setText(mFrom == SEND_TYPE_SMS ? "发送" : "下一步");
        mTvSure.setOnClickListener(v -> onSure());
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(BirthTemplateBean.class, new TemplateItemViewBinder());
        mAdapter.setItems(mTemplates);
        mRecyclerView.setAdapter(mAdapter);
        // Read here because initData runs right after initViews and needs the user id.
        mLoginSucessBean = CommonUtils.getLoginSuccessBean();
        return view;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        mFrom = bundle.getInt(FROMBUTTON);
        mBirthBeans = bundle.getParcelableArrayList(BIRTHDAYBEAN);
    }

    @Override
    protected void initData() {
        // Without a logged-in user nothing is fetched, the list stays empty, and onSure asks the
        // user to pick a template.
        if (mLoginSucessBean == null || mLoginSucessBean.userInfo == null) {
            return;
        }
        showLoading();
        InterfaceBirthday.getSMSTemplateList(mLoginSucessBean.userInfo.id, 1, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                dismissLoading();
                ResultData data = FromJsonUtils.fromJson(json, BirthTemplateBean.class);
                // 100 is the success code; with any other code the list is left as it was.
                if (100 == data.code && data.data != null) {
                    mTemplates.clear();
                    mTemplates.addAll((ArrayList<BirthTemplateBean>) data.data);
                    // Preselects the first template when none is chosen, so the button works
                    // without a tap.
                    if (mSelected == null && !ListUtils.isEmpty(mTemplates)) {
                        mSelected = mTemplates.get(0);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                dismissLoading();
            }
        });
        // Card mode also needs images. This request runs alongside the template request and does
        // not show the loading dialog.
        if (mFrom != SEND_TYPE_SMS) {
            InterfaceBirthday.getBirthdayImageList(new HttpCallbackResult() {
                @Override
                public void onSuccess(String json, String msg) {
                    ResultData<BirthDayImageListBean> data = FromJsonUtils.fromJson(json, BirthDayImageListBean.class);
                    if (100 == data.code && data.data != null && data.data.images != null) {
                        mImages = new ArrayList<>(data.data.images);
                    }
                }

                @Override
                public void onFail(Exception e, String msg) {
                    // Only the image failure is reported here, and the templates may still load.
                    Toast.makeText(mActivity, "贺卡图片加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void onSure() {
        // The template is checked before the owners, so with neither chosen the user sees the
        // template message first.
        if (mSelected == null) {
            Toast.makeText(mActivity, "请选择祝福模板", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ListUtils.isEmpty(mBirthBeans)) {
            Toast.makeText(mActivity, "请选择业主", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mFrom == SEND_TYPE_SMS) {
            sendSms();
        } else {
            Bundle bundle = new Bundle();
            // The preview receives only the first selected owner.
            bundle.putParcelable(BirthdayPreviewFragment.PREVIEWUSERDATA, mBirthBeans.get(0));
            bundle.putParcelable(BirthdayPreviewFragment.PREVIEWTEMPLATE, mSelected);
            bundle.putParcelableArrayList(BirthdayPreviewFragment.PREVIEWIMAGELIST, mImages);
            ActivityBindFragment.getInstance(mActivity, BirthdayPreviewFragment.class, bundle);
        }
    }

    /**
     * 短信由服务端按模板发给所选业主，这里记录本次发送
     */
    private void sendSms() {
        // Builds one {roomId, ownerId} object per owner, so two owners give a two-element array.
        JSONArray jsonArray = new JSONArray();
        for (BirthdayBean.DataBean bean : mBirthBeans) {
            JSONObject object = new JSONObject();
            object.put("roomId", bean.roomId);
            object.put("ownerId", bean.ownerId);
            jsonArray.add(object);
        }
        showLoading();
        // Sends the array as JSON with type 0 and the chosen template's text.
        InterfaceBirthday.saveSMSOrCardRecord(GsonUtils.toJson(jsonArray), SEND_TYPE_SMS, mSelected.getContent(), null, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                dismissLoading();
                ResultData data = FromJsonUtils.fromJson(json, null);
                if (100 == data.code) {
                    Bundle bundle = new Bundle();
                    // The success page is told how many owners were included.
                    bundle.putInt(BirthdaySuccessFragment.SELECTCOUNT, mBirthBeans.size());
                    ActivityBindFragment.getInstance(mActivity, BirthdaySuccessFragment.class, bundle);
                } else {
                    Toast.makeText(mActivity, data.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                // On a network failure the loading dialog closes and no success page opens.
                dismissLoading();
                Toast.makeText(mActivity, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHandleEvent(EventBean eventBean) {
        // 成功页返回时关闭本页
        if (eventBean.shijian.toString().contains("关闭当前页")) {
            mActivity.finish();
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Binds each template row, reading and writing the fragment's mSelected and mAdapter directly.
     */
    private class TemplateItemViewBinder extends ItemViewBinder<BirthTemplateBean, TemplateItemViewBinder.Holder> {

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.item_birthday_template, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull Holder holder, @NonNull BirthTemplateBean item) {
            holder.tv_content.setText(item.getContent());
            // Reference equality chooses the tick icon, so only the exact object stored in
            // mSelected is ticked.
            holder.iv_select.setImageResource(item == mSelected ? R.drawable.danxuan_xiao_light : R.drawable.danxuan_xiao_normal);
            holder.itemView.setOnClickListener(v -> {
                // Rebinds every row so the item ticked before loses its tick.
                mSelected = item;
                mAdapter.notifyDataSetChanged();
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_content;
            ImageView iv_select;

            Holder(View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_content);
                iv_select = itemView.findViewById(R.id.iv_select);
            }
        }
    }
}
