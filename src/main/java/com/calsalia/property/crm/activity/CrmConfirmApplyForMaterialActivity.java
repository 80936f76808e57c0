/*
 * Shows the materials the user picked, received through the intent as crmData together with the
 * job id crmOrderId, and lets the user confirm the request. An item can be removed by long press
 * after a confirmation dialog. When the soft keyboard closes, any item with a delivery amount of 0
 * triggers a prompt to remove all such items. Submitting silently drops zero-amount items and
 * sends the rest with CrmRequest.confirmMaterial. A success response carrying a toast sets
 * RESULT_OK, posts a CRM_CONFIRM_MATERIAL event and closes the screen. selectedData is the one
 * list that the adapter, the dialogs and submit all edit.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.R;
import com.calsalia.property.crm.adapter.CrmConfirmMaterialAdapter;
import com.calsalia.property.crm.bean.CrmBaseResponse;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.crm.service.CrmRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：领料确认单界面
 */
public class CrmConfirmApplyForMaterialActivity extends QdBaseActivity implements View.OnClickListener {

    private RefreshableListView mRlvMaterial;
    private LinearLayout mLlResultEmpty;
    private TextView mTvSubmit;

    /**
     * Holds the list taken from the intent. It is edited in place and handed back to the adapter
     * after each change, and it stays null if the extra was absent.
     */
    private List<CrmMaterialBean> selectedData;//选中的数据
    private CrmConfirmMaterialAdapter materialAdapter;
    private String jobId;//工作项ID


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_confirm_apply_for_material);
        if (getIntent() != null) {
            // Unchecked cast: the extra must be a serialized List of CrmMaterialBean.
            selectedData = (List<CrmMaterialBean>) getIntent().getSerializableExtra("crmData");

            jobId = getIntent().getStringExtra("crmOrderId");
        }

        materialAdapter = new CrmConfirmMaterialAdapter(this);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_title_confirm_material));
        mRlvMaterial = (RefreshableListView) findViewById(R.id.rlv_material);
        mLlResultEmpty = (LinearLayout) findViewById(R.id.ll_result_empty);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void setListener() {
        //长按删除数据
        materialAdapter.setOnLongClickItemListener(new CrmConfirmMaterialAdapter.OnLongClickItemListener() {
            @Override
            public boolean onLongClick(final int position) {
                DialogUtil.showConfirm(mContext, "此操作无法恢复，确认删除吗？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {

                        if (colorDialog != null && colorDialog.isShowing()) {
                            colorDialog.setAnimationEnable(false);
                            colorDialog.dismiss();
                        }

                        // The size check guards against a position that went stale, for example if
                        // the list shrank between the long press and the confirmation.
                        if (selectedData != null && selectedData.size() > position) {
                            selectedData.remove(position);
                            materialAdapter.setList(selectedData);

                            // When the last item is removed the list view is hidden, and nothing
                            // on this screen shows it again.
                            if (CollectionUtils.isEmpty(selectedData)) {
                                mRlvMaterial.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                return true;
            }
        });

        // Pull-to-refresh is turned off because the list comes from the intent.
        mRlvMaterial.setMode(PullToRefreshBase.Mode.DISABLED);
        mRlvMaterial.getRefreshableView().setDivider(null);
        mRlvMaterial.setAdapter(materialAdapter);
        mTvSubmit.setOnClickListener(this);

        //软键盘收起时，提示删除数量为0的物料
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {

                if (selectedData == null) return;

                int length = selectedData.size();
                // The break means only the first zero-amount item opens a dialog, so at most one
                // prompt appears each time the keyboard hides, and confirming it removes every
                // zero-amount item. For example, with amounts 2, 0, 0, one dialog appears, and
                // confirming leaves only the item with 2.
                for (int i = 0; i < length; i++) {
                    CrmMaterialBean bean = selectedData.get(i);

                    if (bean != null && bean.getDeliveryAmount() == 0) {
                        DialogUtil.showConfirm(mContext, "此操作无法恢复，确认删除吗？", new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog colorDialog) {

                                // An iterator is used so items can be removed during the walk
                                // without shifting indexes.
                                Iterator<CrmMaterialBean> iterator = selectedData.iterator();
                                while (iterator.hasNext()) {
                                    CrmMaterialBean bean = iterator.next();

                                    if (bean != null && bean.getDeliveryAmount() == 0) {
                                        iterator.remove();
                                    }
                                }
                                materialAdapter.setList(selectedData);

                                if (CollectionUtils.isEmpty(selectedData)) {
                                    mRlvMaterial.setVisibility(View.GONE);
                                }
                            }
                        });

                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {

        // A null or empty list leaves the adapter without a list set.
        if (!CollectionUtils.isEmpty(selectedData)) {
            materialAdapter.setList(selectedData);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {//提交
            submit();

        }
    }

    /**
     * 提交
     */
    private void submit() {
        //移除数量为0的物料
        if (selectedData != null) {
            // Here zero-amount items are dropped without a prompt, unlike on the keyboard path, so
            // they are never sent.
            Iterator<CrmMaterialBean> iterator = selectedData.iterator();
            while (iterator.hasNext()) {
                CrmMaterialBean bean = iterator.next();

                if (bean != null && bean.getDeliveryAmount() == 0) {
                    iterator.remove();
                }
            }
            materialAdapter.setList(selectedData);
        }

        // If nothing is left after the cleanup, no request is made: the user is asked to pick
        // materials and the list is hidden.
        if (CollectionUtils.isEmpty(selectedData)) {
            ToastUtil.show(this, "请选择物料");
            mRlvMaterial.setVisibility(View.GONE);
            return;
        }

        CrmRequest.confirmMaterial(jobId, selectedData, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // dialogOn here and dialogOff in both the success and failure callbacks close the
                // progress dialog whatever the outcome.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                super.onSuccessCallBack(json);
                dialogOff();
                if (!TextUtils.isEmpty(json)) {
                    CrmBaseResponse bean = JSONObject.parseObject(json, CrmBaseResponse.class);
                    // The screen closes only when the response has data with a non-empty toast;
                    // any other success response leaves the user here with the progress dialog
                    // closed.
                    if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getToast())) {
                        ToastUtil.show(CrmConfirmApplyForMaterialActivity.this, bean.getData().getToast());
                        setResult(RESULT_OK);
                        EventAction eventAction = new EventAction<>(EventType.CRM_CONFIRM_MATERIAL);
                        EventBus.getDefault().post(eventAction);
                        finish();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                dialogOff();
                // A failure keeps the screen open, and an empty message shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(CrmConfirmApplyForMaterialActivity.this, msg);
                }
            }
        });
    }

}
