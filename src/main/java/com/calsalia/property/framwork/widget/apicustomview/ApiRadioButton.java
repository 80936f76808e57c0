/*
 * Single-choice field. initView shows the title and the required marker and puts one TextView per
 * option into a flow layout, falling back to two default options when the field has none. Clicks
 * keep at most one view selected and copy the chosen option text into result. getParamBean reads
 * only result, not the views' selected state.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选按钮控件
 */
public class ApiRadioButton extends ApiBaseView {
    private Context mContext;

    private List<TextView> mTextViews;
    /**
     * Text of the chosen option, or null when no option is chosen.
     */
    private String result;

    private LinearLayout mLayoutApi;
    private FlowLayout mFlowLayout;
    private TextView mTextTitle;
    private TextView mTextAlert;

    public ApiRadioButton(Context context) {
        this(context, null);
        mContext = context;
    }

    public ApiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_radiobutton, this);

        mLayoutApi = (LinearLayout) findViewById(R.id.api_radiobutton);
        mFlowLayout = (FlowLayout) findViewById(R.id.api_radio_flowLayout);
        mTextTitle = (TextView) findViewById(R.id.api_radiobutton_title);
        mTextTitle.setText(mApiCustomBean.getCustomizeName());
        mTextAlert = (TextView) findViewById(R.id.tv_api_radiobutton_alert);
        if (mApiCustomBean.getRequired() == 1) {//必填
            mTextAlert.setVisibility(View.VISIBLE);
        }

        if (mApiCustomBean.getCustomizeName() != null) {
            if (mApiCustomBean.getCustomizeName().length() > 9) {
                mLayoutApi.setOrientation(LinearLayout.VERTICAL);
            }
        }

        mTextViews = new ArrayList<>();
        List<String> list = mApiCustomBean.getCustomizeValue();
        // A null or empty option list is replaced by two fixed options, so the view always has
        // items to show.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            list.add("是");
            list.add("否");
        }
        mTextViews.clear();
        mFlowLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            getItemView(list.get(i));
        }
        for (int i = 0; i < mTextViews.size(); i++) {
            mTextViews.get(i).setSelected(false);
            mTextViews.get(i).setTag(i);
            // This effectively final copy lets the anonymous listener capture the list; list
            // itself is reassigned above, so it cannot be captured directly.
            final List<String> finalList = list;
            mTextViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    //点击内容
                    boolean wasSelected = mTextViews.get(position).isSelected();
                    for (int i = 0; i < mTextViews.size(); i++) {
                        mTextViews.get(i).setSelected(false);
                    }
                    result = null;
                    // Tapping the already chosen item of an optional field clears the choice,
                    // leaving every item unselected and result null. For a required field the same
                    // tap selects it again, so clicks cannot empty a required field. For example,
                    // in an optional field, tapping the first option twice leaves nothing chosen.
                    if (wasSelected && mApiCustomBean.getRequired() != 1) {
                        return;
                    }
                    mTextViews.get(position).setSelected(true);
                    result = finalList.get(position);
                }
            });
        }
        // A required field preselects the first option and sets result, so an untouched form still
        // submits that option.
        if (mApiCustomBean.getRequired() == 1) {//必填
            mTextViews.get(0).setSelected(true);
            result = list.get(0);
        }
    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> list = new ArrayList<>();
        // A null or empty result gives an empty value list.
        if (!TextUtils.isEmpty(result)) {
            list.add(result);
        }

        mApiCustomParamBean.setCustomizeValue(list);
        return mApiCustomParamBean;
    }

    /**
     * 得到itemView，点击按钮得到文本内容。
     */
    private void getItemView(String content) {
        // Inflated with no parent, like the checkbox items, and added as a whole to the flow
        // layout; only the inner TextView is tracked.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crm_api_radiobutton, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_crm_api_radio_tv);
        textView.setText(content);
        mTextViews.add(textView);
        mFlowLayout.addView(view);
    }
}
