/*
 * Non-clickable counterpart of CustomClickSpan: applies an absolute text size in pixels, computed
 * by SpanTextUtils from the setting's sp size or the TextView's own size, plus the same colour and
 * decoration flags from the SpanSetting.
 */
package com.employee.ygf.nModle.projectUtils.span;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

public class NormalSpan extends AbsoluteSizeSpan {
    private SpanSetting setting;

    public NormalSpan(SpanSetting setting, int size) {
        super(size);
        this.setting = setting;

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
