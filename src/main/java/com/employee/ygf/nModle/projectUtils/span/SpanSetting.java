/*
 * Mutable settings bean for one span; setters return this so settings can chain. scaleX and scaleY
 * start at 1 and the bold, strikeThrough and underLine flags start at false; this class exposes
 * only getters for those five fields.
 */
package com.employee.ygf.nModle.projectUtils.span;

/**
 * 一段富文本的设置：文字或图片、颜色、字号（sp，0 为控件字号）、样式与点击
 */
public class SpanSetting {
    private CharSequence charSequence;
    private int color;
    private float fontSize;
    private int pic;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private boolean bold;
    private boolean strikeThrough;
    private boolean underLine;
    private OnClickSpan onClickSpan;

    public CharSequence getCharSequence() {
        return charSequence;
    }

    /**
     * Holds the reference as given, so a mutable CharSequence changed later also changes this
     * span's text.
     */
    public SpanSetting setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
        return this;
    }

    public int getColor() {
        return color;
    }

    public SpanSetting setColor(int color) {
        this.color = color;
        return this;
    }

    public float getFontSize() {
        return fontSize;
    }

    public SpanSetting setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getPic() {
        return pic;
    }

    public SpanSetting setPic(int pic) {
        this.pic = pic;
        return this;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public OnClickSpan getOnClickSpan() {
        return onClickSpan;
    }

    public SpanSetting setOnClickSpan(OnClickSpan onClickSpan) {
        this.onClickSpan = onClickSpan;
        return this;
    }
}
