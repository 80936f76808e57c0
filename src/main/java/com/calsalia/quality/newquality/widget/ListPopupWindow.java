/*
 * Shows a full-width list of quality-standard child items at the bottom of the screen and reports
 * the tapped item to a listener. Before reporting, it stamps the item with the default executor id
 * and name last given to addListData. Callers build it, fill it through the chainable addListData
 * and setTitle, and toggle it with show. Showing dims the host window to half alpha, and dismiss
 * restores full alpha, so the context must be an Activity.
 */
package com.calsalia.quality.newquality.widget;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityPopupAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.List;

public class ListPopupWindow extends PopupWindow {

    /**
     * Kept only for setBackgroundAlpha, which casts it to Activity; a non-Activity context makes
     * show and dismiss throw ClassCastException.
     */
    private Context mContext;
    private TextView mTvTitle;
    private ListView mLvData;
    /**
     * Title row: setTitle can make it visible but nothing here ever hides it again.
     */
    private LinearLayout mLlTitle;
    private QualityPopupAdapter mAdapter;

    private OnClickItemListener listener;
    /**
     * Copied onto each tapped bean just before the listener runs; stays null until addListData is
     * called.
     */
    private String defaultExeUserId;
    private String defaultExeUserName;

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * 点击回调接口
     */
    public interface OnClickItemListener {
        void onItemClick(QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean bean);
    }

    public ListPopupWindow(final Context context) {
        this.mContext = context;

        View mPopupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.qm_popupwindow_list, null);

        mAdapter = new QualityPopupAdapter(context);

        mLlTitle = (LinearLayout) mPopupView.findViewById(R.id.ll_title);
        mTvTitle = (TextView) mPopupView.findViewById(R.id.tv_title);
        mLvData = (ListView) mPopupView.findViewById(R.id.lv_data);
        mLvData.setAdapter(mAdapter);
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter holds only ChildListBean items.
                final QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean bean = (QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean) mAdapter.getItem(position);
                // Without a listener a tap does nothing at all, not even the recolouring below.
                if (bean != null && listener != null) {
                    // The row's tag is the adapter's ViewHolder; recolouring its name marks the
                    // tapped row as chosen.
                    QualityPopupAdapter.ViewHolder holder = (QualityPopupAdapter.ViewHolder) view.getTag();
                    holder.mTvName.setTextColor(context.getResources().getColor(R.color.qm_c12));
                    // Overwrites the bean's own executor fields with the popup-wide defaults, so
                    // the caller's list objects are changed too.
                    bean.setDefaultExeUserId(defaultExeUserId);
                    bean.setDefaultExeUserName(defaultExeUserName);
                    listener.onItemClick(bean);
                }
            }
        });
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background set lets an outside touch or back
        // press close the popup through dismiss(), which also undims the window.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.qm_style_popup_window);
    }

    /**
     * The executor defaults are always stored, but a null or empty list leaves the adapter's old
     * rows in place: after a three-item call, an empty call still shows three items.
     */
    public ListPopupWindow addListData(String defaultExeUserId, String defaultExeUserName, List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> list) {
        this.defaultExeUserId = defaultExeUserId;
        this.defaultExeUserName = defaultExeUserName;
        if (!CollectionUtils.isEmpty(list) && mAdapter != null) {
            mAdapter.setList(list);
        }
        return this;
    }

    /**
     * A null or empty title leaves the title row as it was; returns this for chaining.
     */
    public ListPopupWindow setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mLlTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        return this;
    }

    /**
     * Every dismissal, including outside touches, goes through here, so the host window goes back
     * to full opacity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1.0f);
    }

    /**
     * Acts as a toggle: a call while visible closes the popup instead of showing it again.
     */
    public void show(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            setBackgroundAlpha(0.5f);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Changes alpha on the host activity's whole window, so 0.5 dims everything behind the popup.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
