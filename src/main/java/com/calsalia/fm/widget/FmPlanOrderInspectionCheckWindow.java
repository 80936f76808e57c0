/*
 * Shows a bottom popup list of inspection options that can be checked, and reports the checked
 * ones to a caller-supplied listener. In single-choice mode the constructor offers two fixed
 * options, "是" and "否". In multi-choice mode it splits the item's option string on semicolons.
 * Tapping a row toggles it, and in single-choice mode it also clears every other row. OK gathers
 * the selected options, dismisses the popup and then passes them to the callback together with the
 * TextView and mode that were given to the constructor. While the popup is shown, the host
 * activity's window is dimmed; every dismissal restores it.
 */
package com.calsalia.fm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmPlanOrderInspectionCheckAdapter;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;

public class FmPlanOrderInspectionCheckWindow extends PopupWindow implements
        View.OnClickListener {
    /**
     * Must be an Activity, because setBackgroundAlpha casts it to reach the window.
     */
    private Context mContext;

    private Button mBtnCancel;
    private TextView mTvTitle;
    private Button mBtnOk;
    private ListView mLvItem;

    private FmPlanOrderInspectionCheckAdapter mAdapter;

    private SelectCallbackListener mCallbackListener;

    /**
     * Built once in the constructor, flipped by row taps and read by the OK button.
     */
    private ArrayList<FmInspectionOptionCheckBean> optionCheckList = new ArrayList<>();

    /**
     * This class never changes this view; it only hands it back through the callback so the caller
     * knows which field to fill.
     */
    private TextView mTvOptionCheck;

    private boolean mSingleChoice;

    public FmPlanOrderInspectionCheckWindow(Context context, final TextView tvOptionCheck, final boolean singleChoice, FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean dtoListBean, SelectCallbackListener callbackListener) {
        super(context);
        mContext = context;
        mTvOptionCheck = tvOptionCheck;
        mSingleChoice = singleChoice;
        mCallbackListener = callbackListener;

        View popupWindowView = LayoutInflater.from(context).inflate(
                R.layout.common_popup_window_list_item_select, null);

        mBtnCancel = (Button) popupWindowView.findViewById(R.id.btn_cancel);
        mTvTitle = (TextView) popupWindowView.findViewById(R.id.tv_title);
        mBtnOk = (Button) popupWindowView.findViewById(R.id.btn_ok);
        mLvItem = (ListView) popupWindowView.findViewById(R.id.lv_item);

        setContentView(popupWindowView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable is set because older Android versions dismiss on an outside touch
        // only when the popup has one.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.main_menu_animstyle);

        // Every dismissal path (Cancel, OK, an outside tap, or show called while already showing)
        // ends here, so the dimming set in show is always undone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // With a null dtoListBean no adapter is set, the list stays empty, and OK reports an empty
        // selection.
        if (null != dtoListBean) {
            if (singleChoice) {
                FmInspectionOptionCheckBean optionCheckBean = new FmInspectionOptionCheckBean();
                optionCheckBean.setOptionName("是");
                optionCheckBean.setSelected(false);
                optionCheckList.add(optionCheckBean);

                FmInspectionOptionCheckBean optionCheckBean2 = new FmInspectionOptionCheckBean();
                optionCheckBean2.setOptionName("否");
                optionCheckBean2.setSelected(false);
                optionCheckList.add(optionCheckBean2);
            } else {
                String optionCheckOriginal = dtoListBean.getOptionCheckOriginal();
                if (!TextUtils.isEmpty(optionCheckOriginal)) {
                    // Example: "A;B;C" gives three options. String.split drops trailing empty
                    // pieces but keeps inner ones, so "A;;B" gives an option with an empty name.
                    String[] optionItem = optionCheckOriginal.split(";");
                    for (int i = 0; i < optionItem.length; i++) {
                        FmInspectionOptionCheckBean optionCheckBean = new FmInspectionOptionCheckBean();
                        optionCheckBean.setOptionName(optionItem[i]);
                        optionCheckBean.setSelected(false);
                        optionCheckList.add(optionCheckBean);
                    }
                } else {
                    // Returning here skips setting the adapter, so a popup shown afterwards has an
                    // empty list.
                    ToastUtil.show(mContext, "请联系管理员配置检查项");
                    return;
                }
            }
            mAdapter = new FmPlanOrderInspectionCheckAdapter(mContext, optionCheckList);
            mLvItem.setAdapter(mAdapter);
            mLvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In single-choice mode, tapping the selected row clears it, so zero
                    // selections is possible. With "是" selected, tapping "否" selects "否" and
                    // clears "是".
                    for (int i = 0; i < optionCheckList.size(); i++) {
                        FmInspectionOptionCheckBean optionCheckBean = optionCheckList.get(i);

                        //切换点击项的选中状态
                        if (i == position) {
                            optionCheckBean.setSelected(!optionCheckBean.isSelected());
                        }

                        //单选时取消其他选项
                        if (singleChoice) {
                            if (i != position) {
                                optionCheckBean.setSelected(false);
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
            // Selected options are copied in list order into a new list, so the caller gets them
            // in display order.
            ArrayList<FmInspectionOptionCheckBean> alreadyOptionChecks = new ArrayList<>();
            for (int i = 0; i < optionCheckList.size(); i++) {
                FmInspectionOptionCheckBean optionCheckBean = optionCheckList.get(i);
                if (optionCheckBean.isSelected()) {
                    alreadyOptionChecks.add(optionCheckBean);
                }
            }

            // Dismissing before the callback means the window's dimming is already undone when the
            // callback runs.
            dismiss();
            if (null != mCallbackListener) {
                mCallbackListener.onCallBack(mTvOptionCheck, mSingleChoice, alreadyOptionChecks);
            }
        }

    }

    public void show(View parentView) {
        // Calling show while the popup is visible closes it instead of showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            // The host window drops to half opacity until the dismiss listener restores it to 1.
            setBackgroundAlpha(0.5f);
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }

    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public interface SelectCallbackListener {
        /**
         * 选择callback
         *
         * @param alreadyOptionChecks 已选中的检查项
         */
        void onCallBack(TextView tvOptionCheck, boolean isSingleChoice, ArrayList<FmInspectionOptionCheckBean> alreadyOptionChecks);
    }
}
