/*
 * Describes one topic placed in the input box: its id, its display text, and the start and end
 * offsets that text occupies. The display text is the name wrapped in the rule on both sides; rule
 * starts empty and nothing here changes it, so the display text equals the name. getSpannable
 * returns that text coloured with the topic colour.
 */
package com.pelrovo.im.sdk.emoticon.topic;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;

/**
 * 话题实体类
 */
public class TopicEvent implements Serializable {
    /**
     * A mutable static shared by every instance created afterwards;
     * OnTopicSpanCallBack.topicTagColor also returns it by default.
     */
    public static int topicColor = Color.parseColor("#3676bd");
    private int id = -1;
    private int startIndex;
    private int endIndex;
    private int color = topicColor;
    private int len;
    private String rule = "";
    private String name = "";

    public TopicEvent(int id, String name) {
        this.id = id;
        this.name = name == null ? "" : name;
        // len is fixed here, so setStartIndex can derive the end offset without re-measuring the
        // name.
        len = getTopicName().length();
    }

    public int getId() {
        return id;
    }

    public void setStartIndex(int idx) {
        this.startIndex = idx;
        // The end offset is exclusive: a name "news" placed at 3 gives end 7.
        this.endIndex = this.startIndex+len;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getColor() {
        return color;
    }

    public String getRule() {
        return rule;
    }

    public String getName() {
        return name;
    }

    public String getTopicName() {
        return String.format("%1$s%2$s%3$s", getRule(),name, getRule());
    }

    public Spannable getSpannable() {
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        Spannable spannable = new SpannableString(getTopicName());
        // len equals the display text's length, so the colour covers the whole topic.
        spannable.setSpan(fcs, 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
