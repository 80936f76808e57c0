/*
 * A bottom popup offering 96 time values from 0.5 to 48 in steps of 0.5, each a
 * QualityRecordTimeBean shown through a QualityRecordTimeAdapter. Tapping a row makes it the only
 * selected bean and stores its text in mSelectTime. The OK button hands that text to the listener
 * and dismisses, while Cancel just dismisses. show() dims the host window to alpha 0.5 and the
 * dismiss listener restores it to 1, so the context passed in must be an Activity.
 */
package com.calsalia.quality.newquality.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityRecordTimeBean;
import com.calsalia.quality.newquality.widget.OnPopupCallbackListener;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class QualityRecordTimePopup extends PopupWindow implements View.OnClickListener {
    /**
     * Empty means no choice yet, which ok() reports with a toast instead of calling back.
     */
    private String mSelectTime = "";
    private Context mContext;
    private QualityRecordTimeAdapter mAdapter;
    private List<QualityRecordTimeBean> mList;

    private OnPopupCallbackListener mPopupCallbackListener;

    public QualityRecordTimePopup(Context context, OnPopupCallbackListener listener) {
        super(context);
        this.mContext = context;
        this.mPopupCallbackListener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.qm_layout_popup_quality_recordtime, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Runs however the popup closes, whether by cancel, OK or an outside touch, so the dim set
        // by show() is undone each time.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        view.findViewById(R.id.cancel_popup).setOnClickListener(this);
        view.findViewById(R.id.ok_popup).setOnClickListener(this);

        ListView listView = (ListView) view.findViewById(R.id.list_popup);

        mList = new ArrayList<>();
        // Odd i gives i * 0.5 as a double string, e.g. i = 3 gives "1.5". Even i uses integer
        // division, so i = 4 gives "2" rather than "2.0". The last entry, i = 96, is "48".
        for (int i = 1; i <= 96; i++) {
            String max = String.valueOf(i * 0.5);
            if (i % 2 == 0) {
                max = String.valueOf(i / 2);
            }
            QualityRecordTimeBean bean = new QualityRecordTimeBean();
            bean.setTime(max);
            mList.add(bean);
        }

        mAdapter = new QualityRecordTimeAdapter(context, mList);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                updateList(position);

            }
        });

    }

    /**
     * 选中条目
     *
     * @param position
     */
    private void updateList(int position) {
        // Negative or out-of-range positions and an empty list are ignored, leaving the previous
        // choice in place.
        if (position >= 0 && mList != null && !mList.isEmpty() && mList.size() > position) {
            // Every flag is cleared first so that at most one bean is selected and highlighted
            // after the refresh.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(false);
            }
            this.mSelectTime = mList.get(position).getTime();
            mList.get(position).setSelect(true);

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_popup) {
            dismiss();
        } else if (id == R.id.ok_popup) {
            ok();
        }
    }

    /**
     * 确定按钮
     */
    private void ok() {

        if (TextUtils.isEmpty(mSelectTime)) {
            ToastUtil.show(mContext, "请先选择时间段");
        } else {
            // The listener is called without a null check, so the constructor must be given a
            // non-null one.
            mPopupCallbackListener.onQualityRecordTimeCallback(mSelectTime);
            dismiss();
        }
    }

    public void show(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            setBackgroundAlpha(0.5f);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setBackgroundAlpha(float f) {
        // Casting the context means a non-Activity context throws ClassCastException here, both
        // when showing and on dismiss.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
