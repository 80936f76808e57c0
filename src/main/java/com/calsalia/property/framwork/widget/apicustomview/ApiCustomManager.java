/*
 * Parses a JSON template description, drops fields that have no name or are built in, stamps each
 * remaining field with the template id and type, and adds one widget per field to a container in
 * server order. The field type number picks the widget: types 1, 5, 6 and 7 share
 * ApiSingleEditView, 2 gets ApiMultiEditView, 3 ApiRadioButton and 4 ApiCheckBox, and unknown
 * types get no widget. getParams later walks the same container and asks each widget for its
 * filled-in ApiCustomParamBean.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.framwork.bean.ApiCustomBean;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制字段加载与管理
 */
public class ApiCustomManager {
    /**
     * 单行文本
     */
    public static final int SINGLE_TEXT = 1;
    /**
     * Multi-line text, rendered by ApiMultiEditView.
     */
    public static final int MULTI_TEXT = 2;
    /**
     * 单多选
     */
    public static final int RADIO = 3;
    /**
     * Multiple choice, rendered by ApiCheckBox.
     */
    public static final int MULTI_CHOICE = 4;
    /**
     * 单行数字
     */
    public static final int SINGLE_DIGITAL = 5;
    /**
     * 时间：日期
     */
    public static final int TIME_DATE = 6;
    /**
     * 时间：某时某分
     */
    public static final int TIME_SECONDS = 7;

    private ApiCustomManager mInstance;

    /**
     * The work happens in the constructor: creating the object fills llContainer and sets the
     * button's visibility. button may be null; llContainer is used without a check.
     */
    public ApiCustomManager(Context context, LinearLayout llContainer, ImageButton button, String apis) {
        ApiCustomBean mCustomBean = JSON.parseObject(apis, ApiCustomBean.class);
        // If any check fails, the constructor returns before touching the container or the button,
        // so the button keeps whatever visibility it already had.
        if (mCustomBean == null
                || mCustomBean.getData() == null
                || mCustomBean.getData().getMessage() == null
                || mCustomBean.getCode() != 0
                || mCustomBean.getData().getTemplateBase() == null
                || TextUtils.isEmpty(mCustomBean.getData().getTemplateId())
                || TextUtils.isEmpty(mCustomBean.getData().getTemplateType())) {
            /**
             * 不符合要求不进项下一步操作
             * 1、json封装对象不为null
             * 2、子对象不为null
             * 3、请求的时候code为0
             * 4、基础字段不为null
             * 5、id不为null
             * 6、请求的类型不为null
             */
            return;
        }

        //到这一步都说明数据合理

        List<ApiCustomBean.DataEntity.CustomizeBean> list = mCustomBean.getData().getTemplateBase();
        // Walks backwards so that removing index i does not shift the items still to be visited;
        // walking forward would skip the element after each removal.
        for (int i = list.size() - 1; i >= 0; i--) {
            //非法数据修正：
            if (TextUtils.isEmpty(list.get(i).getCustomizeName())
                    || list.get(i).getIsBuiltIn() == 1) {
                // A field with an empty name, or with isBuiltIn equal to 1, is dropped and gets no
                // widget.
                list.remove(i);
            } else {
                //主id，类型设置
                list.get(i).setTemplateId(mCustomBean.getData().getTemplateId());
                list.get(i).setTemplateType(mCustomBean.getData().getTemplateType());
            }
        }
        if (button != null) {
            // Visibility is decided after filtering, so a template whose fields are all built in
            // or unnamed hides the button. A list that holds only unknown types still shows the
            // button, even though no widget is added for it.
            if (CollectionUtils.isEmpty(list)) {//如果没有数据则隐藏按钮
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // For example, a field of type 6 gets an ApiSingleEditView, which then reads the same
            // type value to switch itself to a date picker.
            switch (list.get(i).getCustomizeType()) {
                case SINGLE_TEXT:
                    llContainer.addView(new ApiSingleEditView(context)
                            .setApiCustomBean(list.get(i)));
                    break;
                case SINGLE_DIGITAL:
                    llContainer.addView(new ApiSingleEditView(context)
                            .setApiCustomBean(list.get(i)));
                    break;
                case TIME_DATE:
                    llContainer.addView(new ApiSingleEditView(context)
                            .setApiCustomBean(list.get(i)));
                    break;
                case TIME_SECONDS:
                    llContainer.addView(new ApiSingleEditView(context)
                            .setApiCustomBean(list.get(i)));
                    break;
                case MULTI_TEXT:
                    llContainer.addView(new ApiMultiEditView(context)
                            .setApiCustomBean(list.get(i)));
                    break;
                case RADIO:
                    llContainer.addView(new ApiRadioButton(context)
                            .setApiCustomBean(list.get(i)));
                    break;
                case MULTI_CHOICE:
                    llContainer.addView(new ApiCheckBox(context)
                            .setApiCustomBean(list.get(i)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取自定义字段填写内容
     */
    public static List<ApiCustomParamBean> getParams(LinearLayout llContainer) {
        List<ApiCustomParamBean> list = new ArrayList<>();
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            // 判断所有子View类型
            try {
                ApiBaseView v = (ApiBaseView) llContainer.getChildAt(i);
                ApiCustomParamBean params = v.getParamBean();
                if (params != null) {
                    list.add(params);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * 自定义字段，测试使用
     */
    public static void demo(Context context, LinearLayout llContainer) {
        List<String> list = new ArrayList<>();
        list.add("打底裤撒娇的金卡和水库大家");
        list.add("拿萨顶顶萨达");
        list.add("武器额为企鹅群空间为环境空气额外黑企鹅号");

        ApiCustomBean.DataEntity.CustomizeBean bean = new ApiCustomBean.DataEntity.CustomizeBean();
        bean.setCustomizeName("单行文本");
        bean.setCustomizeType(1);
        llContainer.addView(new ApiSingleEditView(context)
                .setApiCustomBean(bean));
        bean = new ApiCustomBean.DataEntity.CustomizeBean();
        bean.setCustomizeName("多行文本");
        bean.setCustomizeType(2);
        llContainer.addView(new ApiMultiEditView(context)
                .setApiCustomBean(bean));
        bean = new ApiCustomBean.DataEntity.CustomizeBean();
        bean.setCustomizeName("单行数字");
        bean.setCustomizeType(5);
        llContainer.addView(new ApiSingleEditView(context)
                .setApiCustomBean(bean));

        bean = new ApiCustomBean.DataEntity.CustomizeBean();
        bean.setCustomizeName("单个单个选择");
        bean.setCustomizeType(3);
        // Both choice widgets receive the same list instance.
        bean.setCustomizeValue(list);
        llContainer.addView(new ApiRadioButton(context)
                .setApiCustomBean(bean));

        bean = new ApiCustomBean.DataEntity.CustomizeBean();
        bean.setCustomizeName("多个多个选择");
        bean.setCustomizeType(4);
        bean.setCustomizeValue(list);
        llContainer.addView(new ApiCheckBox(context)
                .setApiCustomBean(bean));

        bean = new ApiCustomBean.DataEntity.CustomizeBean();
        bean.setCustomizeName("时间日期");
        bean.setCustomizeType(6);
        llContainer.addView(new ApiSingleEditView(context)
                .setApiCustomBean(bean));
        bean = new ApiCustomBean.DataEntity.CustomizeBean();
        bean.setCustomizeName("时间时分");
        bean.setCustomizeType(7);
        llContainer.addView(new ApiSingleEditView(context)
                .setApiCustomBean(bean));
    }
}
