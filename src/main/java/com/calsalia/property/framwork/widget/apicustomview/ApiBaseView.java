/*
 * Base for the field widgets that are built from a server field description. setApiCustomBean
 * stores the description, creates a fresh ApiCustomParamBean that copies its template id, field
 * id, name, type and required flag, and then calls the subclass initView. Subclasses fill their
 * layout from mApiCustomBean in initView and later write the user's value into mApiCustomParamBean
 * in getParamBean, so setApiCustomBean must run before either of them.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calsalia.property.framwork.bean.ApiCustomBean;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;

/**
 * 定制字段抽象父类控件
 */
public abstract class ApiBaseView extends LinearLayout {

    protected final String TAG = ApiBaseView.class.getSimpleName();

    /**
     * 定制字段
     */
    protected ApiCustomBean.DataEntity.CustomizeBean mApiCustomBean;
    /**
     * 提交参数
     */
    protected ApiCustomParamBean mApiCustomParamBean;

    public ApiBaseView(Context context) {
        super(context);
    }

    public ApiBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this, so a caller can create a widget, configure it and add it to a container in one
     * expression. initView runs last so that subclasses see both fields already set.
     */
    protected ApiBaseView setApiCustomBean(ApiCustomBean.DataEntity.CustomizeBean bean) {
        mApiCustomBean = bean;
        mApiCustomParamBean = new ApiCustomParamBean();
        mApiCustomParamBean.setTemplateId(mApiCustomBean.getTemplateId());
        mApiCustomParamBean.setCustomizeId(mApiCustomBean.getCustomizeId());
        mApiCustomParamBean.setCustomizeName(mApiCustomBean.getCustomizeName());
        mApiCustomParamBean.setCustomizeType(mApiCustomBean.getCustomizeType());
        mApiCustomParamBean.setRequired(mApiCustomBean.getRequired());

        initView();
        return this;
    }

    /**
     * 初始化界面数据
     */
    protected abstract void initView();

    /**
     * 获取该控件中设置的参数内容
     */
    protected abstract ApiCustomParamBean getParamBean();
}
