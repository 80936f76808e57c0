/*
 * Declares what an input-box topic helper offers: binding to and detaching from an EditText,
 * inserting and listing topics, selection handling, reading text and capping length.
 */
package com.pelrovo.im.sdk.emoticon.topic;

import android.widget.EditText;

import java.util.ArrayList;

/**
 * 话题自定义输入框接口
 */
public interface ITopicHandler {

    void setTopicList(ArrayList<TopicEvent> list);

    boolean insert(TopicEvent event);

    void onSelectionChanged(int selStart, int selEnd);

    ArrayList<TopicEvent> getTopicList();

    void initTopicHandler(EditText editText);

    void onDetachedFromWindow(EditText editText);

    String getText();

    void setMaxLen(int len);
}
