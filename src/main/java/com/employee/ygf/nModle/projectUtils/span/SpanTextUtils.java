/*
 * Builds a TextView's whole text from an ordered list of SpanSetting pieces, appended in list
 * order. A piece becomes an inline image through VerticalImageSpan, or a styled text run through
 * NormalSpan, or CustomClickSpan when it has a listener. The assembled text replaces whatever the
 * TextView held before.
 */
package com.employee.ygf.nModle.projectUtils.span;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpanTextUtils {

    /**
     * 对TextView进行混合设置,给文字，图片加上点击事件并改变其样式
     * 调用此方法TextView不能设置其他text
     *
     * @param textView   需要设置的TextView
     * @param settinings 多个SpanSetting
     */
    public static void setText(TextView textView, SpanSetting... settinings) {
        // An empty varargs call does nothing and leaves the TextView's current text untouched.
        if (settinings.length > 0) {
            List<SpanSetting> lists = new ArrayList<>();
            for (int i = 0; i < settinings.length; i++) {
                lists.add(settinings[i]);
            }
            setText(textView, lists);
        }

    }

    public static void setText(TextView textView, List<SpanSetting> spanLists) {
        if (textView == null || spanLists == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (check(spanLists)) {
            for (int postion = 0; postion < spanLists.size(); postion++) {
                SpanSetting setting = spanLists.get(postion);
                // A null entry is skipped but still uses up an index, so click positions always
                // equal list indexes, not the count of shown pieces.
                if (setting == null)
                    continue;
                // A positive drawable resource id wins over any text: the setting's text is
                // overwritten with a placeholder that the ImageSpan covers from start to end.
                if (setting.getPic() > 0) {
                    setting.setCharSequence("icon");
                    SpannableString imgSpannableStr = new SpannableString(setting.getCharSequence());
                    //setScaleX和setScaleY决定添加进去TextView的图片大小
                    ImageSpan span = new VerticalImageSpan(textView.getContext(), setting.getPic(), setting.getScaleX(), setting.getScaleY());
                    imgSpannableStr.setSpan(span, 0, setting.getCharSequence().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(imgSpannableStr);
                } else if (setting.getCharSequence() != null && !TextUtils.isEmpty(setting.getCharSequence().toString())) {
                    // Reached only for non-empty text; pieces with null or empty text and no image
                    // add nothing.
                    SpannableString charSequenceStr = new SpannableString(setting.getCharSequence());
                    float fontSize = setting.getFontSize();
                    // A font size of 0 means inherit. For example, 14 sp at scaledDensity 3
                    // becomes 42 px, while 0 takes the TextView's current size, which is already
                    // in pixels.
                    if (fontSize != 0) {
                        fontSize = sp2px(textView.getContext(), fontSize);
                    } else {
                        fontSize = textView.getTextSize();
                    }
                    // A colour of 0 counts as unset and is replaced by the TextView's colour,
                    // written back into the caller's setting.
                    if (setting.getColor() == 0) {
                        setting.setColor(textView.getCurrentTextColor());
                    }
                    if (setting.getOnClickSpan() == null) {
                        charSequenceStr.setSpan(new NormalSpan(setting, (int) fontSize), 0, setting.getCharSequence().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        charSequenceStr.setSpan(new CustomClickSpan(setting, postion), 0, setting.getCharSequence().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    spannableStringBuilder.append(charSequenceStr);
                }
            }
        }
        // When every piece was skipped, the previous text stays.
        if (spannableStringBuilder.length() > 0) {
            textView.setHighlightColor(Color.TRANSPARENT);   //设置点击后透明颜色
            // LinkMovementMethod is installed only when a clickable span exists, since
            // ClickableSpan.onClick is not delivered without it.
            if (spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), CustomClickSpan.class).length > 0) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * 将sp转换成px
     *
     * @param spValue sp尺寸
     * @return px尺寸
     */
    private static int sp2px(Context context, float spValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 14.2 sp ×
        // 3 = 42.6 → 43.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 判断不能为空
     */
    private static boolean check(List list) {
        return list != null && !list.isEmpty();
    }



}
