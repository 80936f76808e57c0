/*
 * Builds the confirm-bill screen from the bill selection held in TaskDetailActivity's static
 * mHashMap and billList. setViewBefore reads the intent extras that start packs, and initView
 * relies on them. initView then sums the checked items in cents, gathers their arrearsId values,
 * and keeps only the checked sub-items of billList for the RecyclerView. Both buttons go through
 * requestShareOrQrCodeUrl, which sends the room, community, collector, bill ids and total to
 * GENERATEBill. Depending on the type it passes, it then opens either a face-to-face popup with an
 * H5 link or a share bottom popup. A scroll listener fades the title bar between two colours as
 * the content scrolls.
 */
package com.employee.ygf.nView.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.internal.BaselineLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chaychan.library.UIUtils;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.customPopup.FaceToFacePopup;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.activity.baseActivity.MultiTypeAdapter2;
import com.employee.ygf.nView.activity.bean.TaskDetail;
import com.employee.ygf.nView.activity.provider.TaskBillProvider;
import com.employee.ygf.nView.bean.Face2FacePayBean;
import com.employee.ygf.nView.bean.OverdueBillDetailsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.ShareBillBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.frame.photo.gallery.widget.RoundButton;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.garteza.baselibrary.share.ShareBottomPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import me.drakeet.multitype.Items;

/**
 * 生成账单
 */
public class CreateBillActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.titleMiddle)
    TextView titleMiddle;
    @BindView(R.id.rvWuYe)
    RecyclerView rvWuYe;
    @BindView(R.id.viewEmpty)
    BaselineLayout viewEmpty;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rbMianDuiMian)
    RoundButton rbMianDuiMian;
    @BindView(R.id.rbShare)
    RoundButton rbShare;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.nsvContent)
    NestedScrollView nsvContent;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    /**
     * Read from the intent in setViewBefore; requestShareOrQrCodeUrl reads its fields without a
     * null check.
     */
    private TaskDetail mTaskDetail;
    private Items mItems;
    /**
     * Total as a two-decimal string such as "10.30", set in initView and sent unchanged as
     * payTotalSum.
     */
    private String mTotalCost;// 总金额
    /**
     * Scroll distance in pixels over which the title bar fades. It starts at 1, so the listener's
     * division is never by zero before initView sets it.
     */
    private int px214 = 1;
    int startColor = Color.parseColor("#267EE1");
    int endColor = Color.parseColor("#ffffff");
    /**
     * Holds each selected arrearsId followed by a comma, e.g. "2,3,"; the request strips the last
     * comma.
     */
    StringBuilder idsBuilder = new StringBuilder();
    /**
     * oldTaskName stands in for taskAddress on screen when that is null, and takes priority over
     * mTaskDetail.taskName as roomName.
     */
    private String taskName, taskAddress, oldTaskName="";

    /**
     * Packs the extras under the same keys that setViewBefore reads back, so the keys in both
     * places must match.
     */
    public static void start(Context context, TaskDetail taskDetail, String taskAddress, String taskName, String oldTaskName) {
        EasyRouter.of(context)
                .target(CreateBillActivity.class)
                .with("taskDetail", taskDetail)
                .with("taskName", taskName)
                .with("taskAddress", taskAddress)
                .with("oldTaskName", oldTaskName)
                .start();
    }

    @Override
    public boolean isImmersionBar() {
        // Returns false because initView sets up ImmersionBar itself, with light status-bar text
        // to start.
        return false;
    }

    @Override
    protected void setViewBefore() {
        super.setViewBefore();
        mTaskDetail = getIntent().getParcelableExtra("taskDetail");
        taskAddress = getIntent().getStringExtra("taskAddress");
        taskName = getIntent().getStringExtra("taskName");
        oldTaskName = getIntent().getStringExtra("oldTaskName");

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_create_bill;
    }


    @Override
    public void initView() {
        super.initView();
        ImmersionBar.setStatusBarView(this, viewEmpty);
        // Converts 214dp to pixels for the current screen density.
        px214 = UIUtils.dip2Px(this, 214);
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false);
        mImmersionBar.init();


        nsvContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Maps scrollY to a 0..1 blend factor, clamped at both ends. For example, with
                // px214 = 642, scrollY 321 gives 0.5, which takes the dark-text branch below.
                double progress = 0.0;
                if (scrollY <= 0) {
                    progress = 0.0;
                } else if (scrollY >= px214) {
                    progress = 1;
                } else {
                    progress = scrollY * 1.0f / px214;
                }
                int currentColor1 = ColorUtils.blendARGB(startColor, endColor, (float) progress);
                llTitle.setBackgroundColor(currentColor1);
                // At 0.5 the bar is about half way to the end colour, so the icon, title and
                // status-bar text switch from white to a dark colour to stay readable.
                if (progress < 0.5) { //当滚动到一定距离修改状态栏字体颜色和图标
                    ivClose.setColorFilter(Color.WHITE);
                    titleMiddle.setTextColor(Color.WHITE);
                    mImmersionBar.statusBarDarkFont(false).init();
                } else {
                    int color2 = Color.parseColor("#001631");
                    ivClose.setColorFilter(color2);
                    titleMiddle.setTextColor(color2);
                    mImmersionBar.statusBarDarkFont(true).init();
                }
            }
        });

        ViewTools.setText(tvName, taskName);
        // Falls back to oldTaskName when no address was passed; an empty but non-null address is
        // still shown as is.
        ViewTools.setText(tvAddress, taskAddress == null ? oldTaskName : taskAddress);

        // 初始化账单
        MultiTypeAdapter2 multiTypeAdapter = new MultiTypeAdapter2();
        // The provider gets the same shared selection map used for the totals below.
        multiTypeAdapter.register(OverdueBillDetailsBean.class, new TaskBillProvider(false, TaskDetailActivity.mHashMap));
        rvWuYe.setAdapter(multiTypeAdapter);

        // Ensures a fresh, empty list each time initView runs, so bills are not added twice.
        if (mItems == null) {
            mItems = new Items();  // 必须先实例化
        }
        if (mItems.size() > 0) {
            mItems.clear();
        }

        // 获取当前选中的账单。
        HashMap<String, OverdueBillDetailsBean.ValueBeanX> mHeChengMap = new HashMap<>(); // 选中的账单项
        // Summing in integer cents keeps float error from piling up. For example, 0.29*100 is
        // 28.999999999999996 as a double, and Math.round turns it into 29. Adding "10.10" and
        // "0.29" gives 1039 cents.
        int tempCost = 0;  // 所有账单总金额(分)
        Set<String> strings = TaskDetailActivity.mHashMap.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            OverdueBillDetailsBean.ValueBeanX valueBeanX = TaskDetailActivity.mHashMap.get(next);
            // Only checked entries count. A null value or an unchecked one adds nothing to the
            // total, the ids or the list.
            if (valueBeanX != null && valueBeanX.isChecked) {
                mHeChengMap.put(next, valueBeanX);
                double temp2 = tempCost;
                double temp3 = CommonUtils.string2Double(valueBeanX.paymentMoney) * 100;
                tempCost = (int) Math.round(temp2 + temp3);

                // Every sub-entry of a checked item contributes its arrearsId, so one checked row
                // can add several ids.
                for (int j = 0; j < valueBeanX.value.size(); j++) {
                    OverdueBillDetailsBean.ValueBeanX.ValueBean valueBean = valueBeanX.value.get(j);
                    idsBuilder.append(valueBean.arrearsId);
                    idsBuilder.append(",");
                }
            }
        }

        // 总的金额
        DecimalFormat df = new DecimalFormat("######0.00");
        // Converts cents back to a currency value; 1039 becomes 10.39. The pattern always prints
        // two decimals and at least one integer digit, so 0 cents shows "0.00".
        double temp1 = tempCost;
        double total = temp1 * 1.0 / 100;
        mTotalCost = df.format(total);
        tvMoney.setText(CommonUtils.setPriceSize(mTotalCost, true));

        // 将所选项目添加到mItems
        if (mHeChengMap.size() > 0) {
            // Rebuilds the selection in billList order. Each group keeps its name but only the
            // sub-items whose name matches a selected entry whose key contains the group name.
            ArrayList<OverdueBillDetailsBean> billsList = new ArrayList<>(); // 每个OverdueBillDetailsBean都是一个账单项，下边有子项
            for (int i = 0; i < TaskDetailActivity.billList.size(); i++) {
                OverdueBillDetailsBean overdueBillDetailsBean = TaskDetailActivity.billList.get(i);
                OverdueBillDetailsBean details = new OverdueBillDetailsBean();
                details.name = overdueBillDetailsBean.name;
                ArrayList<OverdueBillDetailsBean.ValueBeanX> temps = new ArrayList<OverdueBillDetailsBean.ValueBeanX>();
                // 遍历子账单项
                for (int j = 0; j < overdueBillDetailsBean.value.size(); j++) {
                    OverdueBillDetailsBean.ValueBeanX valueBeanX = overdueBillDetailsBean.value.get(j);
                    Set<String> strings1 = mHeChengMap.keySet();
                    Iterator<String> iterator1 = strings1.iterator();
                    while (iterator1.hasNext()) {
                        String s = iterator1.next();
                        // key包含账单名称 且 子项名称相同
                        if (s.contains(overdueBillDetailsBean.name)) {
                            OverdueBillDetailsBean.ValueBeanX valueBeanX2 = mHeChengMap.get(s);
                            if (valueBeanX2 != null) {
                                if (StringUtils.isEquals(valueBeanX.name, valueBeanX2.name)) {
                                    temps.add(valueBeanX);
                                }
                            }
                        }
                    }
                }
                // 此处的value里的数据是选中的子账单项
                details.value = temps;
                // Groups with no selected sub-items are left out, so the list holds only groups
                // that have at least one.
                if (temps.size() > 0) {
                    billsList.add(details);
                }
            }
            if (billsList.size() > 0) {
                mItems.addAll(billsList);
            }
        }
        // Refreshes even when nothing was selected, which leaves the list empty.
        multiTypeAdapter.refresh(mItems);
    }

    /**
     * 分享
     */
    private void toShare() {
        // Requests are made only when isFastClick reports false, which drops rapid repeat taps.
        if (!AppUtil.isFastClick()) {
            requestShareOrQrCodeUrl(1);
        }
    }

    /**
     * 面对面
     */
    private void toMianDuiMian() {
        if (!AppUtil.isFastClick()) {
            requestShareOrQrCodeUrl(0);
        }
    }

    /**
     * type is the urgePaymentType sent to the server and also picks how the reply is parsed: 0 for
     * face-to-face, 1 for share. Optional fields are left out of the request when empty.
     * urgePaymentType and payTotalSum are always sent.
     */
    private void requestShareOrQrCodeUrl(final int type) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(mTaskDetail.houseThridId)) {
            params.put("roomCode", mTaskDetail.houseThridId);
        }

        // Prefers the oldTaskName extra as the room name and uses the task's own name only when
        // that is empty.
        if (StringUtils.isNotEmpty(oldTaskName)) {
            params.put("roomName", oldTaskName);
        } else {
            if (StringUtils.isNotEmpty(mTaskDetail.taskName)) {
                // 房屋名字
                params.put("roomName", mTaskDetail.taskName);
            }
        }

        if (StringUtils.isNotEmpty(mTaskDetail.orgThirdId)) {
            params.put("communityCode", mTaskDetail.orgThirdId);
        }

        if (StringUtils.isNotEmpty(mTaskDetail.orgName)) {
            // 社区名称
            params.put("communityName", mTaskDetail.orgName);
        }

        if (CommonUtils.getLoginSuccessBean() != null && CommonUtils.getLoginSuccessBean().userInfo != null) {
            // 催费人名字
            params.put("urgePaymentUserName", CommonUtils.getLoginSuccessBean().userInfo.name);
            // 催费人的id
            params.put("urgePaymentUserId", CommonUtils.getLoginSuccessBean().userInfo.id);
        }
        // 催费方式 0-面对面，1-分享
        params.put("urgePaymentType", type);
        // 账单id （例如2,3,4,5）
        if (idsBuilder.length() > 0) {
            // Drops the trailing comma that initView appends after each id. No billIds key is sent
            // if nothing was selected.
            params.put("billIds", idsBuilder.substring(0, idsBuilder.length() - 1));
        }
        // 金额
        params.put("payTotalSum", mTotalCost);
        if (StringUtils.isNotEmpty(taskName)) {
            // 户主名称
            params.put("ownerName", taskName);
        }
        OkhttpHelper.doRequest(RequestUrl.GENERATEBill, params, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String info) {
                // Loading is dismissed first on both success and failure, so the spinner never
                // stays up.
                dismissLoading();
                if (type == 0) {
                    // 面对面
                    ResultData<Face2FacePayBean> resultData = FromJsonUtils.fromJson(result, Face2FacePayBean.class);
                    // Only code 100 is handled as success. Any other code shows the server message
                    // if it has one, and otherwise nothing happens. A successful reply with null
                    // data also shows nothing.
                    if (100 == resultData.code) {
                        Face2FacePayBean data = resultData.data;
                        if (data != null) {
                            // The popup shows the server's H5 link together with the locally
                            // computed total.
                            FaceToFacePopup pup = new FaceToFacePopup(mActivity).setH5Url(data.h5Url).setTotalPrice(mTotalCost);
                            new XPopup.Builder(mActivity).asCustom(pup).show();
                        }
                    } else {
                        if (StringUtils.isNotEmpty(resultData.msg)) {
                            Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (1 == type) {
                    // 分享
                    ResultData<ShareBillBean> resultData = FromJsonUtils.fromJson(result, ShareBillBean.class);
                    if (100 == resultData.code) {
                        ShareBillBean data = resultData.data;
                        if (data != null) {
                            // Sets up a mini-program share from the server's title, image, user
                            // name, content and path, with program type 0.
                            ShareBottomPopup pup = new ShareBottomPopup(mActivity).setTitle(data.title).setShareImageUrl(data.imageUrl).setUserName(data.userName).setContent(data.content).setPath(data.path).setWxMiniProgramType(0).shareWxMiniProgram();
                            new XPopup.Builder(mActivity).asCustom(pup).show();
                        }
                    } else {
                        if (StringUtils.isNotEmpty(resultData.msg)) {
                            Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e, String info) {
                // A failed request only hides the loading indicator and shows no message.
                dismissLoading();
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without a result; the selection stays in TaskDetailActivity's
                // static maps.
                finish();
            }
        });

        rbMianDuiMian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMianDuiMian();
            }
        });
        rbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare();
            }
        });
    }


}
