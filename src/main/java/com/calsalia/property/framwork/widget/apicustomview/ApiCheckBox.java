/*
 * Multiple-choice field. initView inflates the layout, shows the title and the required marker,
 * and adds one toggleable TextView per option string to a flow layout, keeping the views in
 * mTextViews in option order. Each tap flips only the tapped view's selected state, and
 * getParamBean collects the text of every visible, selected view in that same order.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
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
 * 多选按钮控件
 */
public class ApiCheckBox extends ApiBaseView {
    private Context mContext;

    /**
     * Holds one TextView per option, indexed like the option list; each view's tag holds that
     * index so the click handler can find the view again.
     */
    private List<TextView> mTextViews;

    private LinearLayout mLayoutApi;
    private FlowLayout mFlowLayout;
    private TextView mTextTitle;
    private TextView mTextAlert;

    public ApiCheckBox(Context context) {
        this(context, null);
        mContext = context;
    }

    public ApiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_checkbox, this);

        mLayoutApi = (LinearLayout) findViewById(R.id.api_checkbox);
        mFlowLayout = (FlowLayout) findViewById(R.id.check_api_flowLayout);
        mTextTitle = (TextView) findViewById(R.id.api_checkbox_title);
        mTextTitle.setText(mApiCustomBean.getCustomizeName());
        mTextAlert = (TextView) findViewById(R.id.tv_api_checkbox_alert);
        if (mApiCustomBean.getRequired() == 1) {//必填
            mTextAlert.setVisibility(View.VISIBLE);
        }
        // A title longer than 9 characters switches the row to vertical, so the options sit below
        // the title instead of beside it.
        if (mApiCustomBean.getCustomizeName() != null) {
            if (mApiCustomBean.getCustomizeName().length() > 9) {
                mLayoutApi.setOrientation(LinearLayout.VERTICAL);
            }
        }

        mTextViews = new ArrayList<>();
        List<String> list = mApiCustomBean.getCustomizeValue();
        // Starts from an empty option row, so the flow layout holds exactly the items built below.
        mTextViews.clear();
        mFlowLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            getItemView(list.get(i));
        }
        // Every item starts unselected, and its tag is its index into mTextViews.
        for (int i = 0; i < mTextViews.size(); i++) {
            mTextViews.get(i).setSelected(false);
            mTextViews.get(i).setTag(i);
            mTextViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    mTextViews.get(position).setSelected(!mTextViews.get(position).isSelected());
                }
            });
        }
        // A required field starts with its first option selected, so an untouched required field
        // still submits one value.
        if (mApiCustomBean.getRequired() == 1) {//必填
            mTextViews.get(0).setSelected(true);
        }
    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mTextViews.size(); i++) {
            // Hidden options are skipped even when selected. For options A, B and C with A and C
            // selected, the value list is [A, C].
            if (mTextViews.get(i).getVisibility() == View.VISIBLE && mTextViews.get(i).isSelected()) {
                list.add(mTextViews.get(i).getText().toString());
            }
        }
        mApiCustomParamBean.setCustomizeValue(list);
        return mApiCustomParamBean;
    }


    /**
     * 得到itemView，点击按钮得到文本内容。
     */
    private void getItemView(String content) {
        // The item is inflated with no parent, so the root layout attributes from the item XML are
        // not applied. The flow layout receives the whole item view, while only its TextView is
        // tracked.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crm_api_checkbox, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_crm_api_check_tv);
        textView.setText(content);
        mTextViews.add(textView);
        mFlowLayout.addView(view);
    }


}
