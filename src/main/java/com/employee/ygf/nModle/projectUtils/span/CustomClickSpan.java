/*
 * Styles a run of text from a SpanSetting's colour, strike-through, underline and bold flags. When
 * clicked, it passes that setting and the run's index in the list given to SpanTextUtils.setText
 * to the setting's OnClickSpan.
 */
package com.employee.ygf.nModle.projectUtils.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickSpan extends ClickableSpan implements View.OnClickListener {
    private SpanSetting setting;
    private OnClickSpan onClickSpan;
    private int position;

    public CustomClickSpan(SpanSetting setting, int position) {
        this.setting = setting;
        // The listener is read once here, so replacing it on the setting afterwards does not
        // change what this span calls.
        this.onClickSpan = setting.getOnClickSpan();
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (onClickSpan != null) {
            onClickSpan.onClick(this.setting, position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setAntiAlias(true);
        ds.setColor(setting.getColor());                 //设置文本颜色
        ds.setStrikeThruText(setting.isStrikeThrough());      //设置删除线
        ds.setUnderlineText(setting.isUnderLine());           //设置下划线
        ds.setFakeBoldText(setting.isBold());                //设置true加粗
    }

}
