/*
 * Single-line field for four field types: plain text, decimal number, date and date with time.
 * initView uses the field's type to decide whether the EditText accepts typed input (free text, or
 * numbers passed through MyInputFilter) or stays unfocusable by touch and opens a TimePickerView
 * when tapped. onTimeSelect then writes the picked moment into the box in the chosen format.
 * getParamBean returns the box text as a one-element list, or an empty list when the box is blank.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.TimePickerView.Type;
import com.calsalia.property.R;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单行输入框，输入类型为单字行、数字、日期、时分
 */
public class ApiSingleEditView extends ApiBaseView implements TimePickerView.OnTimeSelectListener {
    private TimePickerView timePickerView;

    private EditText mEditText;
    /**
     * Copied from the field in initView; the click handler checks it to decide whether to open the
     * picker.
     */
    private int mCustomizeType;
    /**
     * Both time types replace this default format and the picker mode in initView, so formatting
     * and the picker use the per-type values.
     */
    private String timeFormat = "yyy年MM月dd日";
    private Type timeType = Type.YEAR_MONTH_DAY;

    private LinearLayout mLayoutApi;
    private TextView mTextTitle;
    private ImageView mImageInfo;
    private TextView mTextAlert;

    public ApiSingleEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApiSingleEditView(Context context) {
        this(context, null);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_singleedit, this);

        mLayoutApi = (LinearLayout) findViewById(R.id.api_singleEdit);
        if (mApiCustomBean.getCustomizeName() != null) {
            if (mApiCustomBean.getCustomizeName().length() > 9) {
                mLayoutApi.setOrientation(LinearLayout.VERTICAL);
            }
        }
        mTextTitle = (TextView) findViewById(R.id.api_singleEdit_title);
        mTextTitle.setText(mApiCustomBean.getCustomizeName());
        mTextAlert = (TextView) findViewById(R.id.tv_api_single_alert);
        if (mApiCustomBean.getRequired() == 1) {//必填
            mTextAlert.setVisibility(View.VISIBLE);
        }

        mImageInfo = (ImageView) findViewById(R.id.api_singleEdit_into);
        mImageInfo.setVisibility(View.GONE);
        mEditText = (EditText) findViewById(R.id.api_singleEdit_edit);
        // The box is not focusable by touch unless a type turns it back on; only text and number
        // do so. Date fields therefore cannot be typed into, and a tap reaches the click listener
        // instead.
        mEditText.setFocusableInTouchMode(false);

        mCustomizeType = mApiCustomBean.getCustomizeType();
        switch (mCustomizeType) {
            case ApiCustomManager.SINGLE_TEXT:
                mEditText.setHint("请输入" + mApiCustomBean.getCustomizeName());
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                mEditText.setFocusableInTouchMode(true);
                break;
            case ApiCustomManager.SINGLE_DIGITAL:
                mEditText.setHint("请输入" + mApiCustomBean.getCustomizeName());
                // Opens a decimal number keyboard; MyInputFilter further limits the integer and
                // decimal digits.
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mEditText.setFilters(new InputFilter[]{new MyInputFilter()});
                mEditText.setFocusableInTouchMode(true);
                break;
            case ApiCustomManager.TIME_DATE:
                mImageInfo.setVisibility(View.VISIBLE);
                // Formats year, month and day only.
                timeFormat = "yyyy-MM-dd";
                timeType = Type.YEAR_MONTH_DAY;
                break;
            case ApiCustomManager.TIME_SECONDS:
                mImageInfo.setVisibility(View.VISIBLE);
                // Adds hours and minutes to the date.
                timeFormat = "yyyy-MM-dd HH:mm";
                timeType = Type.ALL;
                break;
            default:
                break;
        }
        // For the text and number types this listener does nothing.
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomizeType == ApiCustomManager.TIME_DATE || mCustomizeType == ApiCustomManager.TIME_SECONDS) {
                    // A new picker is built on every tap, using the mode chosen in initView.
                    timePickerView = new TimePickerView(getContext(), timeType);
                    timePickerView.setOnTimeSelectListener(ApiSingleEditView.this);
                    timePickerView.show();
                }
            }
        });
    }

    @Override
    public void onTimeSelect(Date date) {
        // The epoch millisecond value is passed to TimeUtils as a string, together with the format
        // chosen in initView.
        long tamp = date.getTime();
        mEditText.setText(TimeUtils.changeTampToDate(timeFormat, String.valueOf(tamp)));
    }

    /**
     * 数字输入限制：整数部分最多13位，小数部分最多2位
     */
    class MyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // A dot typed into an empty box becomes "0.", so the value never starts with a bare
            // dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else if (source.equals(".")) {
                // A second dot is dropped. Only the text outside the replaced range is checked, so
                // with "1.5" a newly typed "." returns "", while replacing the existing dot with a
                // new one is allowed.
                return (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).contains(".") ? "" : ".";
            } else {
                String input = dest.toString();
                // When the current text ends with a dot, the next input is accepted without the
                // length checks below.
                if (input.endsWith(".")) {
                    return source;
                }
                // Limits are checked against the text the input would give. More than 13
                // integer digits with no dot, or more than 2 decimals, are refused, e.g. "12.34"
                // rejects another decimal digit. Returning "" drops the input and null keeps it.
                String[] strs = (input.substring(0, dstart) + source.subSequence(start, end) + input.substring(dend)).split("\\.");
                // Text that has a dot but no decimals, such as "12.", splits into a single part,
                // so only the integer limit applies to it.
                if (strs.length == 1) {
                    if (strs[0].length() > 13) {
                        return "";
                    }
                } else if (strs.length == 2) {
                    if (strs[1].length() > 2) {
                        return "";
                    }
                }
                return null;
            }
        }
    }


    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> list = new ArrayList<>();
        // Blank text gives an empty value list rather than a list that holds "".
        if (!TextUtils.isEmpty(mEditText.getText().toString())) {
            list.add(mEditText.getText().toString());
        }
        mApiCustomParamBean.setCustomizeValue(list);
        return mApiCustomParamBean;
    }
}
