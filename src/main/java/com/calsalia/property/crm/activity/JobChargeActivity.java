/*
 * Collects the repair charges for one order on two tabs, service fees and material fees, and
 * submits them. The fragments report changes through onServiceNotify and onMaterialNotify. Each
 * report, search event or bottom-dialog action reruns JobChargeSingleBean.calculation with the
 * static material map, which is given the badge, the total text and the charge button. Charging
 * opens a confirm dialog, then generateRepairFee sends the order code, the user, the service fee
 * list and the material map. On success it opens RepairChargeActivity and posts HOUSEHOLD_SUCCESS,
 * which this screen answers by finishing. The order code, the material map and the singleton are
 * shared static state that onDestroy resets.
 */
package com.calsalia.property.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.JobChargeSingleBean;
import com.calsalia.property.crm.bean.RepairFeeBean;
import com.calsalia.property.crm.fragment.RepairMaterialFeeFragment;
import com.calsalia.property.crm.fragment.RepairServiceFeeFragment;
import com.calsalia.property.crm.service.JobChargeRequest;
import com.calsalia.property.crm.widget.dialog.JobChargeBottomDialog;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.lxj.xpopup.XPopup;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.garteza.baselibrary.interf.OnItemClickListener;
import com.garteza.baselibrary.views.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class JobChargeActivity extends QdBaseActivity implements OnNotifyListener {

    /**
     * Static so other classes can read the current order code; it is set from the intent in
     * onQdCreate and reset to "" in onDestroy.
     */
    public static String mOrderCode;
    public static final String JOB_ORDER_CODE = "orderCode";
    /**
     * Holds either nothing or the two keys "describe" and "materialTotalAmount" set in
     * onMaterialNotify; it is sent unchanged as the material fee part of the request.
     */
    public static final Map<String, Object> mMaterialMap = new HashMap<>();
    private RepairServiceFeeFragment mRepairServiceFeeFragment;
    private RepairMaterialFeeFragment mRepairMaterialFeeFragment;
    private TextView mTvTotalPrice, mTvCharge;
    private Badge mBadge;

    public static void getInstance(Context context, String orderCode) {
        Intent intent = new Intent(context, JobChargeActivity.class);
        intent.putExtra(JOB_ORDER_CODE, orderCode);
        context.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_job_charge);
        mOrderCode = getIntent().getStringExtra(JOB_ORDER_CODE);
    }

    @Override
    protected void initView() {
        initTitleView("收费项目");
        findViewById(R.id.tv_jump_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service fragment's right-hand list is put into the singleton first, so the
                // search screen works on the same data.
                if (mRepairServiceFeeFragment != null) {
                    JobChargeSingleBean.getInstance().setParentData(mRepairServiceFeeFragment.getRightDataList());
                    startActivity(new Intent(mContext, JobChargeSearchActivity.class));
                }
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<>();
        // Existing fragment instances are reused if initView runs again, so the notify calls keep
        // reaching the fragments that are shown.
        if (mRepairServiceFeeFragment == null) {
            mRepairServiceFeeFragment = new RepairServiceFeeFragment();
        }
        if (mRepairMaterialFeeFragment == null) {
            mRepairMaterialFeeFragment = new RepairMaterialFeeFragment();
        }
        fragmentList.add(mRepairServiceFeeFragment);
        fragmentList.add(mRepairMaterialFeeFragment);
        List<String> titles = new ArrayList<>();
        titles.add("维修服务费");
        titles.add("维修材料费");
        // Tabs and fragments pair by index, so the titles list must stay in the same order as
        // fragmentList.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        FrameLayout fiPayBadge = (FrameLayout) findViewById(R.id.fl_badge);
        mBadge = new QBadgeView(mContext).bindTarget(fiPayBadge).setGravityOffset(0, 10, true).setShowShadow(false).setBadgeTextSize(12f, true).setBadgePadding(5, true);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvCharge = (TextView) findViewById(R.id.tv_charge);
        // Starts disabled; calculation receives this view along with the badge and the total.
        mTvCharge.setEnabled(false);
        mTvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirm();
            }
        });
        fiPayBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom dialog opens only when the material map has an entry or the
                // singleton's selection list is non-empty; with neither, the tap is ignored.
                if (!(mMaterialMap.keySet().size() > 0 || !CollectionUtils.isEmpty(JobChargeSingleBean.getInstance().getSelectList()))) {
                    return;
                }
                JobChargeBottomDialog bottomDialog = new JobChargeBottomDialog(mContext);
                bottomDialog.setOnItemClick(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Whatever position the dialog reports, the totals are recounted and both
                        // tabs refreshed; position 1 also leads into the charge confirmation.
                        JobChargeSingleBean.getInstance().calculation(mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
                        if (mRepairServiceFeeFragment != null) {
                            mRepairServiceFeeFragment.setRightAdapterNotify();
                        }
                        if (mRepairMaterialFeeFragment != null) {
                            mRepairMaterialFeeFragment.setContentNotify();
                        }
                        if (position == 1) {
                            showConfirm();
                        }
                    }
                });
                new XPopup.Builder(mContext).asCustom(bottomDialog).show();
            }
        });
    }

    /**
     * Builds the centred confirm layout: cancel only dismisses, while sure submits the fees and
     * then dismisses.
     */
    private void showConfirm() {
        new BaseDialog.Builder()
                .setActivity(mContext)
                .setResID(R.layout.dialog_confirm_sure)
                .setGravity(Gravity.CENTER)
                .setOnBindView(new BaseDialog.onBindView() {
                    @Override
                    public void showBindView(View view, BaseDialog dialog) {
                        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
                        TextView mTvSure = view.findViewById(R.id.tv_sure);
                        mTvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        mTvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                generateRepairFee();
                                dialog.dismiss();
                            }
                        });
                    }
                }).build();
    }

    private void generateRepairFee() {
        // In the request body repairOrderFeeDto is always present and the other two keys appear
        // only when non-empty; e.g. with a material fee only, the map holds repairOrderFeeDto and
        // repairOrderMaterialFeeDto.
        Map<String, Object> map = new HashMap<>();

        Map<String, Object> repairOrderFeeDto = new HashMap<>();
        repairOrderFeeDto.put("orderCode", mOrderCode);
        repairOrderFeeDto.put("createUserId", CrmUserUtils.getUserId()); //收费人ID
        repairOrderFeeDto.put("createUserName", CrmUserUtils.getUserName()); //收费人姓名

        map.put("repairOrderFeeDto", repairOrderFeeDto);
        if (JobChargeSingleBean.getInstance().getRepairOrderArtificialFee().size() > 0) {
            map.put("repairOrderArtificialFeeDtos", JobChargeSingleBean.getInstance().getRepairOrderArtificialFee());
        }
        if (mMaterialMap.keySet().size() > 0) {
            map.put("repairOrderMaterialFeeDto", mMaterialMap);
        }
        JobChargeRequest.getInstance().generateRepairFee(map, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                // dialogOn here is matched by dialogOff in both the success and the failure
                // callback.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String s) {
                dialogOff();
                // On success the charge screen opens and HOUSEHOLD_SUCCESS is posted, which the
                // event switch below turns into finish for this activity.
                RepairChargeActivity.getInstance(mContext, mOrderCode);
                EventAction action = new EventAction(EventType.HOUSEHOLD_SUCCESS);
                EventBusManager.getInstance().post(action);
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                dialogOff();
                // The server message is shown only when it is non-empty; otherwise a failure shows
                // nothing beyond dialogOff.
                if (!TextUtils.isEmpty(s)) {
                    showToast(s);
                }
            }
        });
    }

    @Override
    public void onServiceNotify(List<RepairFeeBean.TypeListBean> list) {
        // The singleton takes the new service list before the recount, so the total uses the
        // latest selections.
        JobChargeSingleBean.getInstance().setListBeans(list);
        JobChargeSingleBean.getInstance().calculation(mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
    }

    @Override
    public void onMaterialNotify(Pair<String, String> pair) {
        // The map is cleared first, so a pair with either part empty removes the material fee:
        // ("pipe", "30") stores two entries, while ("", "30") leaves the map empty.
        mMaterialMap.clear();
        if (!TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second)) {
            mMaterialMap.put("describe", pair.first);
            mMaterialMap.put("materialTotalAmount", pair.second);
        }
        JobChargeSingleBean.getInstance().calculation(mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        switch (event.getType()) {
            // On HOUSEHOLD_SEARCH both tabs redraw and the totals are recounted from the
            // singleton.
            case HOUSEHOLD_SEARCH:
                if (mRepairServiceFeeFragment != null) {
                    mRepairServiceFeeFragment.setRightAdapterNotify();
                }
                if (mRepairMaterialFeeFragment != null) {
                    mRepairMaterialFeeFragment.setContentNotify();
                }
                JobChargeSingleBean.getInstance().calculation(mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
                break;
            case HOUSEHOLD_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        // Static fields outlive this activity, so they are cleared here, and the next opening
        // starts with an empty material map and empty singleton data.
        super.onDestroy();
        mOrderCode = "";
        mMaterialMap.clear();
        JobChargeSingleBean.getInstance().clearData();
    }
}
