/*
 * Bottom popup that lets the user choose a time range: the last 30 days, the last 365 days, a
 * custom start and end date, or all time. The choice is reported through OnSelectTimeListener when
 * the user confirms. The four mode buttons each call resetState and then setButtonHighlight, and
 * each records its mode in mSelectId. The custom row's two date fields open a wheel picker via
 * showTimePicker, which writes a display date to each TextView's text and a boundary string to its
 * tag. On confirm, the handler builds the start and end strings for the current mode, checks the
 * custom range, calls the listener and dismisses.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.frame.photo.gallery.widget.RoundButton;
import com.lxj.xpopup.core.BottomPopupView;
import com.jalvilin.pickerview.builder.ZyfTimePickerBuilder;
import com.jalvilin.pickerview.listener.ZyfOnTimeSelectListener;
import com.jalvilin.pickerview.view.ZyfTimePickerView;
import com.jalvilin.wheelview.view.ZyfWheelView;
import com.garteza.baselibrary.views.quui.QMUILinearLayout;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectPopup extends BottomPopupView {
    //开始时间格式
    private final String startP = "yyyy-MM-dd 00:00:00";
    //结束时间格式
    private final String endP = "yyyy-MM-dd 23:59:59";
    /**
     * The four mode buttons work as a single-choice group: their colours only show the choice,
     * while mSelectId holds it.
     */
    private RoundButton rbMonth;
    private RoundButton rbYear;
    private RoundButton rbCustom;
    private RoundButton rbAll;
    private final Context mContext;
    private String mTitle;

    /*时间选中Id
     * 1,近一个月
     * 2，近一年
     * 3，自定义时间
     * 4，全部
     * */
    private int mSelectId = 4;
    /**
     * Container of the custom start and end fields, visible only while mode 3 is selected, because
     * resetState hides it on every mode change.
     */
    private LinearLayout llCustom;
    private OnSelectTimeListener mOnSelectTimeListener;

    public TimeSelectPopup(Context context) {
        // An empty title means no 时间范围： prefix and the 全部时间 label for mode 4.
        this(context,"");
    }

    public TimeSelectPopup(Context context, String title) {
        super(context);
        mContext = context;
        mTitle = title;
    }

    public interface OnSelectTimeListener {
        /**
         * useApi is true only for the custom range; State is the display label; s and e are the
         * boundary strings, both null for the all-time mode.
         */
        void setSelectTime(boolean useApi, String State, String s, String e);
    }

    public void setOnSelectTimeListener(OnSelectTimeListener mOnSelectTimeListener) {
        this.mOnSelectTimeListener = mOnSelectTimeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_time_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Outside taps are ignored, so the popup closes only through cancel or a confirm that
        // passes the check.
        popupInfo.isDismissOnTouchOutside = false;
        rbMonth = findViewById(R.id.rb_month);
        rbYear = findViewById(R.id.rb_year);
        rbCustom = findViewById(R.id.rb_custom);
        rbAll = findViewById(R.id.rb_all);
        llCustom = findViewById(R.id.ll_custom);
        QMUILinearLayout qlStartTime = findViewById(R.id.ql_start_time);
        TextView tvStartTime = findViewById(R.id.tv_start_time);
        QMUILinearLayout qlEndTime = findViewById(R.id.ql_end_time);
        TextView tvEndTime = findViewById(R.id.tv_end_time);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSure = findViewById(R.id.tv_sure);
        // Reset, then highlight All, matching the initial mSelectId of 4.
        resetState();
        setButtonHighlight(rbAll);
        Date date = new Date();
        // Tags hold the boundary strings sent on confirm, formatted with startP for the start and
        // endP for the end, while text holds the shown date. Both start as today, so an untouched
        // custom range covers only today.
        tvStartTime.setTag(CommonUtils.getCurrentDate(startP, date));
        tvEndTime.setTag(CommonUtils.getCurrentDate(endP, date));
        tvStartTime.setText(CommonUtils.getCurrentDate(date));
        tvEndTime.setText(CommonUtils.getCurrentDate(date));
        // Each mode button clears every button's style, which also hides the custom row, before
        // highlighting itself, so only one button looks selected.
        rbMonth.setOnClickListener(view -> {
            resetState();
            setButtonHighlight((RoundButton) view);
            mSelectId = 1;
        });
        rbYear.setOnClickListener(view -> {
            resetState();
            setButtonHighlight((RoundButton) view);
            mSelectId = 2;
        });
        rbCustom.setOnClickListener(view -> {
            resetState();
            setButtonHighlight((RoundButton) view);
            //显示自定义时间选择器
            llCustom.setVisibility(VISIBLE);
            mSelectId = 3;
        });
        rbAll.setOnClickListener(view -> {
            resetState();
            setButtonHighlight((RoundButton) view);
            mSelectId = 4;
        });
        //选择开始时间
        qlStartTime.setOnClickListener(v -> showTimePicker(tvStartTime));
        //选择结束时间
        qlEndTime.setOnClickListener(v -> showTimePicker(tvEndTime));
        tvCancel.setOnClickListener(v -> dismiss());
        // Confirm builds the range for mSelectId. The listener call is skipped when no listener is
        // set, but the popup still dismisses, except when the custom range fails the check.
        tvSure.setOnClickListener(v -> {
            String titlePrefix = "";
            // Only the pay-record title gets the 时间范围： prefix; the custom-range label never uses
            // it.
            if (StringUtils.isEquals(mTitle, Constant.PAYRECORD))
                titlePrefix="时间范围：";
            if (mSelectId == 1) {
                Long now = System.currentTimeMillis();
                // The 30 days are computed in milliseconds: 30L × 24 × 60 × 60 × 1000 =
                // 2,592,000,000. This exceeds Integer.MAX_VALUE, so the L suffix is required. Here
                // start is the earlier instant and is passed as the start bound, while now is the
                // end.
                Long start = now - Long.valueOf(30L * 24 * 60 * 60 * 1000);
                // start is formatted with startP and now with endP, so the range spans whole days:
                // confirming on day D gives D minus 30 at 00:00:00 through D at 23:59:59.
                if (mOnSelectTimeListener != null)
                    mOnSelectTimeListener.setSelectTime(false, titlePrefix + "近一月", CommonUtils.getCurrentDate(startP, start),
                            CommonUtils.getCurrentDate(endP, now));
            } else if (mSelectId == 2) {
                Long now = System.currentTimeMillis();
                // This is a fixed 365 days (31,536,000,000 ms), not a calendar year. As with the
                // month case, start is the start and now the end.
                Long start = now - Long.valueOf(365L * 24 * 60 * 60 * 1000);
                if (mOnSelectTimeListener != null)
                    mOnSelectTimeListener.setSelectTime(false, titlePrefix + "近一年", CommonUtils.getCurrentDate(startP, start),
                            CommonUtils.getCurrentDate(endP, now));
            } else if (mSelectId == 3) {
                String s = (String) tvStartTime.getTag();
                String e = (String) tvEndTime.getTag();
                // Compares the parsed tag strings. The same day on both sides passes because the
                // start tag ends in 00:00:00 and the end tag in 23:59:59. On failure the toast
                // shows and return skips dismiss, so the popup stays open.
                if (CommonUtils.getServerDate(startP, s) > CommonUtils.getServerDate(endP, e)) {
                    Toast.makeText(mContext, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The label turns any dashes in each shown date into dots, then joins start and
                // end with a single dash.
                if (mOnSelectTimeListener != null)
                    mOnSelectTimeListener.setSelectTime(true, tvStartTime.getText().toString().replace("-", ".") + "-" +
                            tvEndTime.getText().toString().replace("-", "."), s, e);
            } else if (mSelectId == 4) {
                // All time sends null bounds; the label is 全部 for the pay-record title and 全部时间
                // otherwise.
                if (mOnSelectTimeListener != null)
                    mOnSelectTimeListener.setSelectTime(false, titlePrefix + (StringUtils.isEquals(mTitle, Constant.PAYRECORD) ? "全部" : "全部时间"), null, null);
            }
            dismiss();
        });
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker(TextView tv) {
        // The picker opens on the current moment, not on the date already shown in tv.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from the same day 119 years back up to now, so future dates
        // cannot be picked.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 119);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        ZyfTimePickerView timePicker = new ZyfTimePickerBuilder(mContext, new ZyfOnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // One callback serves both fields: the view id decides whether the tag is
                // formatted with the start-of-day or end-of-day pattern.
                if (tv.getId() == R.id.tv_start_time)
                    tv.setTag(CommonUtils.getCurrentDate(startP, date));
                else
                    tv.setTag(CommonUtils.getCurrentDate(endP, date));
                tv.setText(CommonUtils.getCurrentDate(date));
            }
        }).setDate(selectedDate)// //注：根据需求来决定是否使用该方法（一般是精准到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
                .setRangDate(startDate, endDate)
                .setDecorView(this) // over this popup: under it (in the activity) no finger reaches the wheels
                .setCancelColor(ContextCompat.getColor(mContext, R.color.c_6A6D77))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.c_3F6FF9))
                .setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .setLabel("", "", "", "", "", "") //设置空字符串以隐藏单位提示   hide label
                .setDividerType(ZyfWheelView.DividerType.CONTENT) //设置分割线的类型
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.c_A6A7AE))//未选中项的文字颜色
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.c_2D3341))
                .setDividerColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5))
                .setErrorShow(true)
                .isCyclic(true) //循环状态
                .isAlphaGradient(true)
                .setOutSideCancelable(false)
                .build();
        // Fixed wheel height of 220dp, converted to pixels for the screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(mContext, 220));
        timePicker.getTimePickerView().setLayoutParams(params);
        timePicker.show();
    }

    /**
     * Returns all four buttons to the unselected colours and hides the custom row. It must run
     * before setButtonHighlight, or the highlight would be overwritten.
     */
    private void resetState() {
        rbMonth.setSolidColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5));
        rbYear.setSolidColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5));
        rbCustom.setSolidColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5));
        rbAll.setSolidColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5));
        rbMonth.setTextColor(ContextCompat.getColor(mContext, R.color.c_2D3341));
        rbYear.setTextColor(ContextCompat.getColor(mContext, R.color.c_2D3341));
        rbCustom.setTextColor(ContextCompat.getColor(mContext, R.color.c_2D3341));
        rbAll.setTextColor(ContextCompat.getColor(mContext, R.color.c_2D3341));
        if (llCustom.getVisibility() != GONE)
            llCustom.setVisibility(GONE);
    }

    private void setButtonHighlight(RoundButton rb) {
        // A translucent fill: alpha 0x1A over RGB 3F6FF9.
        rb.setSolidColor(Color.parseColor("#1A3F6FF9"));
        rb.setTextColor(ContextCompat.getColor(mContext, R.color.c_3F6FF9));
    }
}
