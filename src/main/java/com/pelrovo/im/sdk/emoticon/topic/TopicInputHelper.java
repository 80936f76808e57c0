/*
 * Converts between the editor's plain topic text and the message format "[t id=N]name[/t]".
 * getTopicDetail builds the outgoing string from a handler's text and topic offsets. parseTopic
 * goes the other way: it replaces each tag in received text with the bare name, carrying a
 * clickable TopicSpan that reports the topic to an OnTopicSpanCallBack.
 */
package com.pelrovo.im.sdk.emoticon.topic;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框插入话题时处理辅助类
 *
 */
public class TopicInputHelper {

    private static final String format = "[t id=%1$s]%2$s[/t]";

    /**
     * 获取格式化后的内容格式，发送消息时发送带格式的编码格式
     */
    public static String getTopicDetail(ITopicHandler handler) {
        if (handler != null) {
            String source = handler.getText();
            ArrayList<TopicEvent> list = handler.getTopicList();
            if (list != null && !list.isEmpty()) {
                // Sorts the handler's own list by start offset, so the pieces below can be joined
                // from left to right.
                Collections.sort(list, new Comparator<TopicEvent>() {
                    public int compare(TopicEvent o1, TopicEvent o2) {
                        return o1.getStartIndex() - o2.getStartIndex();
                    }
                });
                StringBuffer sb = new StringBuffer();
                String content = handler.getText();
                // Joins the text before the first topic, each tagged topic, the gaps between
                // topics, and the tail after the last one. For "hi news ok" with topic id 5 at
                // 3..7, the result is "hi [t id=5]news[/t] ok".
                for (int i = 0; i < list.size(); i++) {
                    TopicEvent s = list.get(i);
                    if (i == 0) {
                        sb.append(content.substring(0, s.getStartIndex()));
                        sb.append(String.format(format, s.getId(), s.getTopicName()));
                    }
                    if (i > 0 && i <= list.size() - 1) {
                        TopicEvent p = list.get(i - 1);
                        sb.append(content.substring(p.getEndIndex(), s.getStartIndex()));
                        sb.append(String.format(format, s.getId(), s.getTopicName()));
                    }
                    if (i == list.size() - 1) {
                        sb.append(content.substring(s.getEndIndex(), content.length()));
                    }
                }
                return sb.toString();
            } else {
                return source;
            }
        } else {
            return "";

        }
    }

    /**
     * 点击话题时回调接口
     */
    public static abstract class OnTopicSpanCallBack<TopicEvent> {
        public int topicTagColor() {
            // The class's type parameter is named TopicEvent and hides the real class, so the real
            // class needs its fully qualified name here.
            return com.pelrovo.im.sdk.emoticon.topic.TopicEvent.topicColor;
        }

        abstract public void onClickTopic(TopicEvent topic);
    }

    /**
     * 内容中将话题格式字符串解析成从Spannable并添加话题点击事件
     */
    public static Spannable parseTopic(CharSequence text, OnTopicSpanCallBack<TopicEvent> callBack) {
        // SpannableStringBuilder 可变
        SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(text);
        if (TextUtils.isEmpty(text)) {
            return spannable;
        }
        // Each pass matches from the start of the current text again, because every replacement
        // shortens the text and moves later tags. The loop ends when no tag is left.
        while (true) {
            // Whitespace is allowed around the id, the "=" and the name, and the lazy group trims
            // spaces from the name's ends.
            Pattern pattern = Pattern.compile("\\[t\\s+id\\s*=\\s*(\\d+)\\s*\\]\\s*(.+?)\\s*\\[/t\\]");
            Matcher m = pattern.matcher(spannable.toString());
            if (m.find()) {
                String value = m.group();
                // The id is at most \d+ digits, but a value too large for an int makes toInt
                // return -1.
                int id = toInt(value.replaceAll("\\[t\\s+id\\s*=\\s*(\\d+)\\s*\\]\\s*(.+?)\\s*\\[/t\\]", "$1"));
                String tagName = value.replaceAll("\\[t\\s+id\\s*=\\s*(\\d+)\\s*\\]\\s*(.+?)\\s*\\[/t\\]", "$2");// 内容
                int start = m.start();
                int end = m.end();
                try {
                    SpannableString source = new SpannableString(tagName);
                    source.setSpan(new TopicSpan<TopicEvent>(new TopicEvent(id, tagName), callBack), 0, tagName.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Only the name replaces the whole tag, together with its span.
                    spannable.replace(start, end, source, 0, tagName.length());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                return spannable;
            }
        }
    }

    /**
     * 字符串转整型
     */
    public static final int toInt(String value) {
        // Returns -1 for null, empty or non-numeric input, and for numbers outside the int range.
        int i = -1;
        try {
            if (!TextUtils.isEmpty(value)) {
                i = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            Log.e("TopicInputHelper", value + " : 转 Interger 失败！");
        }
        return i;
    }

    /**
     * 实现话题点击时回调<br>
     * 【使用】{@link com.pelrovo.im.sdk.emoticon.topic.TopicEvent}
     */
    private static class TopicSpan<TopicEvent> extends ClickableSpan implements View.OnClickListener {
        /**
         * Holds one parsed topic and the callback that receives it when the span is clicked.
         */
        private OnTopicSpanCallBack mCallBack;
        private TopicEvent topicEvent;

        public TopicSpan(TopicEvent topicEvent, OnTopicSpanCallBack callBack) {
            this.topicEvent = topicEvent;
            this.mCallBack = callBack;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setAntiAlias(true);
            // With no callback, the colour from super, the link colour, is kept; the underline is
            // always turned off.
            if (mCallBack != null) {
                ds.setColor(mCallBack.topicTagColor());
            }
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (mCallBack != null && topicEvent != null) {
                mCallBack.onClickTopic(topicEvent);
            }
        }
    }
}
