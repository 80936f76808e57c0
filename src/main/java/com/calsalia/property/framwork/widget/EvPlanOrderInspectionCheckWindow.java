/*
 * Bottom popup that lets the user pick inspection options from a list: either a fixed yes/no pair
 * or several options parsed from a comma-separated string on the inspection item. The constructor
 * inflates the layout, builds optionCheckList and attaches the adapter and a row-click handler
 * that toggles the selected flag on the shared beans. show dims the host activity and opens the
 * popup, and every dismissal restores full opacity through the dismiss listener. Pressing OK
 * collects the selected beans in list order and hands them, together with the target TextView and
 * the mode, to the callback.
 */
package com.calsalia.property.framwork.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvPlanOrderInspectionCheckAdapter;
import com.calsalia.property.elevetor.bean.EvInspectionOptionCheckBean;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvPlanOrderInspectionCheckWindow extends PopupWindow implements View.OnClickListener {
    private Button mBtnCancel;
    private TextView mTvTitle;
    private Button mBtnOk;
    private EvPlanOrderInspectionCheckAdapter mAdapter;
    private ListView mLvItem;
    private Context mContext;
    /**
     * Beans backing the adapter; selection state lives in their selected flags, which row clicks
     * change and the OK button reads.
     */
    private ArrayList<EvInspectionOptionCheckBean> optionCheckList = new ArrayList<>();
    private SelectCallbackListener mCallbackListener;
    private boolean mSingleChoice;
    private TextView mTvOptionCheck;

    /**
     * The context must be an Activity, because dimming casts it to one. A null item or an
     * unconfigured option string leaves the list without an adapter or click handling, so OK then
     * returns an empty result.
     */
    public EvPlanOrderInspectionCheckWindow(Context context, final TextView mTvOptionCheck, final boolean singleChoice, OrderLiftInspectionItemVo orderLiftInspectionItemVo,
                                            SelectCallbackListener mCallbackListener) {
        super(context);
        this.mContext = context;
        this.mTvOptionCheck = mTvOptionCheck;
        this.mSingleChoice = singleChoice;
        this.mCallbackListener = mCallbackListener;
        String[] optionArr = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View mMenuView = inflater.inflate(R.layout.ev_common_popup_window_list_item_select, null);
        mBtnCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        mTvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        mBtnOk = (Button) mMenuView.findViewById(R.id.btn_ok);
        mLvItem = (ListView) mMenuView.findViewById(R.id.lv_item);

        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Combined with the transparent background set below, a tap outside the window dismisses
        // it.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.main_menu_animstyle);

        // Every dismissal, whether by cancel, OK, an outside tap or show toggling, restores the
        // activity window to full opacity.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);//透明度，1
            }
        });
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);


        if (orderLiftInspectionItemVo != null) {
            // Single-choice mode ignores the configured options and always offers 是 and 否.
            if (singleChoice) {
                EvInspectionOptionCheckBean yesBean = new EvInspectionOptionCheckBean();
                yesBean.setOptionName("是");
                yesBean.setSelected(false);
                optionCheckList.add(yesBean);
                EvInspectionOptionCheckBean noBean = new EvInspectionOptionCheckBean();
                noBean.setOptionName("否");
                noBean.setSelected(false);
                optionCheckList.add(noBean);
            } else {
                List<String> arrayList = new ArrayList<>();
                String optionCheckOriginal = orderLiftInspectionItemVo.getOptionCheckOriginal();
                if (TextUtils.isEmpty(optionCheckOriginal)) {
                    ToastUtil.show(mContext, "请联系管理员配置检查项");
                    return;
                }
                // 检查项支持半角和全角逗号分隔
                if (optionCheckOriginal.contains(",")) {
                    optionArr = optionCheckOriginal.split(",");
                    List<String> asList = Arrays.asList(optionArr);
                    for (int i = 0; i < asList.size(); i++) {
                        if (asList.get(i).contains("，")) {
                            arrayList.addAll(Arrays.asList(optionArr[i].split("，")));
                        } else {
                            arrayList.add(asList.get(i));
                        }
                    }
                } else if (optionCheckOriginal.contains("，")) {
                    optionArr = optionCheckOriginal.split("，");
                }

                // A string with no comma of either kind reaches this point with both empty, so a
                // single option without a separator is also reported as unconfigured.
                if (optionArr == null && arrayList.size() == 0) {
                    ToastUtil.show(mContext, "请联系管理员配置检查项");
                    return;
                } else {
                    // arrayList is filled only by the half-width branch, so whether it is empty
                    // shows which split produced the options.
                    if (arrayList.size() == 0) {
                        for (int i = 0; i < optionArr.length; i++) {
                            EvInspectionOptionCheckBean evInspectionOptionCheckBean = new EvInspectionOptionCheckBean();
                            evInspectionOptionCheckBean.setOptionName(optionArr[i]);
                            evInspectionOptionCheckBean.setSelected(false);
                            optionCheckList.add(evInspectionOptionCheckBean);
                        }
                    } else {
                        for (int i = 0; i < arrayList.size(); i++) {
                            EvInspectionOptionCheckBean evInspectionOptionCheckBean = new EvInspectionOptionCheckBean();
                            evInspectionOptionCheckBean.setOptionName(arrayList.get(i));
                            evInspectionOptionCheckBean.setSelected(false);
                            optionCheckList.add(evInspectionOptionCheckBean);
                        }
                    }

                }

            }

            mAdapter = new EvPlanOrderInspectionCheckAdapter(mContext, optionCheckList);
            mLvItem.setAdapter(mAdapter);
            mLvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row flips, so tapping a selected row clears it. In single-choice
                    // mode every other row is cleared, which leaves at most one selection and
                    // possibly none.
                    for (int i = 0; i < optionCheckList.size(); i++) {
                        EvInspectionOptionCheckBean evInspectionOptionCheckBean = optionCheckList.get(i);
                        if (i == position) {
                            evInspectionOptionCheckBean.setSelected(!evInspectionOptionCheckBean.isSelected());
                        }
                        if (singleChoice) {
                            if (i != position) {
                                evInspectionOptionCheckBean.setSelected(false);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });


        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            // The result holds the same bean objects as the list, in display order.
            ArrayList<EvInspectionOptionCheckBean> result = new ArrayList<>();
            for (int i = 0; i < optionCheckList.size(); i++) {
                EvInspectionOptionCheckBean evInspectionOptionCheckBean = optionCheckList.get(i);
                if (evInspectionOptionCheckBean.isSelected()) {
                    result.add(evInspectionOptionCheckBean);
                }
            }
            // The popup is dismissed before the callback runs, so the activity is already back at
            // full opacity when the caller handles the result.
            dismiss();
            if (mCallbackListener != null) {
                mCallbackListener.onCallBack(mTvOptionCheck, mSingleChoice, result);
            }
        }
    }

    public void show(View v) {
        // Calling show while the popup is visible closes it instead, so the same trigger can
        // toggle it.
        if (isShowing()) {
            dismiss();
        } else {
            setBackgroundAlpha(0.5f);//透明度
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }


    public interface SelectCallbackListener {
        void onCallBack(TextView textView, boolean singleChoice, ArrayList<EvInspectionOptionCheckBean> result);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.5 while the popup is open and 1 after
        // it closes.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
