/*
 * Keeps a list of inserted topics in step with an EditText's text and stops the caret from landing
 * inside one. After each text change, adjustTopicIndex repaints the text in the normal colour,
 * finds each topic's display text again, recolours it and drops topics whose text is gone. A
 * backspace right after a topic deletes it as a whole. initTopicHandler must run before any of
 * this: it installs the movement method, the text watcher and the key listener, and insert calls
 * it when isInit is false. Nothing in this class calls onSelectionChanged; selection changes have
 * to be passed in from outside.
 */
package com.pelrovo.im.sdk.emoticon.topic;

import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 自定义输入框话题插入操作类
 *
 */
public class TopicHandlerImpl implements ITopicHandler, TextWatcher{

    private EditText mEditText;
    private ArrayList<TopicEvent> mTopicList = new ArrayList<TopicEvent>();
    /**
     * Last collapsed caret position, used to tell which way the caret moved.
     */
    private int oldSelectPosition = -1;
    /**
     * Guards against re-entry, because the replace calls inside adjustTopicIndex fire
     * afterTextChanged, which calls adjustTopicIndex again.
     */
    private boolean inAdjust = false;
    /**
     * With the default 0, insert rejects every topic until setMaxLen gives a limit.
     */
    private int maxLen = 0;
    private boolean isInit = false;

    public TopicHandlerImpl(EditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void setTopicList(ArrayList<TopicEvent> list) {
        // Appends to any topics already held; a null or empty list changes nothing.
        if (list != null && !list.isEmpty()) {
            mTopicList.addAll(list);
        }
    }

    @Override
    public boolean insert(TopicEvent event) {
        if (!isInit) {
            initTopicHandler(mEditText);
        }
        boolean result = false;
        // The length check is strict: with maxLen 20, text of length 15 and a 5-character topic,
        // 15 + 5 = 20 is not below 20, so the insert is refused.
        if (mEditText != null && event != null && !TextUtils.isEmpty(event.getTopicName())
                && getText().length() + event.getTopicName().length() < maxLen) {
            int source = mEditText.getSelectionStart();
            mEditText.setSelection(source);
            int inserIndex = mEditText.getSelectionStart();
            if (inserIndex >= 0) {
                // The topic is listed before its text goes in, so the afterTextChanged fired by
                // the insert can already find it and set its offsets.
                mTopicList.add(event);
                mEditText.getText().insert(inserIndex, event.getTopicName());
                result = true;
            }
        }
        // Runs even when nothing was inserted.
        adjustTopicIndex();
        return result;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (mTopicList == null || mTopicList.isEmpty()) {
            return;
        }
        int min = Math.min(selStart, selEnd);
        int max = Math.max(selStart, selEnd);
        // A collapsed caret strictly inside a topic jumps to the topic's end if it moved right and
        // to its start otherwise. With a topic at 3..7: a caret going from 3 to 5 lands on 7, and
        // one going from 8 to 5 lands on 3.
        if (min == max) {
            for (TopicEvent s : mTopicList) {
                if (min > s.getStartIndex() && min < s.getEndIndex()) {
                    if (min > oldSelectPosition) {
                        min = s.getEndIndex();
                    } else {
                        min = s.getStartIndex();
                    }
                    mEditText.setSelection(min);
                }
            }
            oldSelectPosition = min;
        } else {
            // For a range, if both ends fall inside the same topic the range collapses to its end;
            // if only one end does, the range is widened to cover the whole topic.
            for (TopicEvent s : mTopicList) {
                boolean condition1 = min > s.getStartIndex() && min < s.getEndIndex();
                boolean condiction2 = max > s.getStartIndex() && max < s.getEndIndex();
                if (condition1 && condiction2) {
                    mEditText.setSelection(s.getEndIndex());
                } else if (condition1) {
                    mEditText.setSelection(s.getStartIndex(), max);
                } else if (condiction2) {
                    mEditText.setSelection(min, s.getEndIndex());
                }
            }
        }
    }

    @Override
    public ArrayList getTopicList() {
        // Returns the live list rather than a copy; TopicInputHelper.getTopicDetail sorts it in
        // place.
        return mTopicList;
    }

    @Override
    public void initTopicHandler(EditText editText) {
        if (editText != null) {
            this.mEditText = editText;
            this.mEditText.setClickable(true);
            // The movement method makes ClickableSpans in the text respond to touches.
            this.mEditText.setMovementMethod(TopicLinkMovementClickMethod.getInstance());
            this.mEditText.addTextChangedListener(this);
            this.mEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            // Only the key-down of DEL is handled; returning true consumes it, so
                            // the editor's own backspace does not run.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                return onDelKey();
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow(EditText editText) {
        // Acts on the EditText passed in, not on mEditText.
        editText.removeTextChangedListener(this);
        editText.setOnKeyListener(null);
    }

    @Override
    public String getText() {
        return mEditText.getText().toString();
    }

    @Override
    public void setMaxLen(int len) {
        maxLen = len;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptied text drops every topic before the offsets are adjusted.
        if (TextUtils.isEmpty(s.toString())) {
            mTopicList.clear();
        }
        adjustTopicIndex();
    }

    private Spannable getSpannable(String src, int start, int end) {
        // Paints the range in the editor's current text colour, which wipes any earlier topic
        // colouring.
        ForegroundColorSpan fcs = new ForegroundColorSpan(mEditText.getCurrentTextColor());
        Spannable spannable = new SpannableString(src);
        spannable.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void adjustTopicIndex() {
        if (inAdjust) {
            return;
        }
        inAdjust = true;
        String editText = getText().toString();
        // Repainting all the text first means text that is no longer a listed topic loses its
        // topic colour.
        mEditText.getText().replace(0, editText.length(), getSpannable(editText, 0, editText.length()));
        if (mTopicList != null && !mTopicList.isEmpty()) {
            // Maps each display text to where the next search for it starts, so topics sharing a
            // name claim successive occurrences. Two "news" topics in "news and news" get 0 and
            // then 9, because the second search starts at 4.
            HashMap<String , Integer> topicStartHandleMap = new HashMap<String, Integer>();

            for (Iterator<TopicEvent> iterator = mTopicList.iterator(); iterator.hasNext();) {
                TopicEvent s = iterator.next();
                int tStart = 0;
                if (topicStartHandleMap.containsKey(s.getTopicName())) {
                    tStart = topicStartHandleMap.get(s.getTopicName());
                }
                // Searching the snapshot stays valid because each replacement below keeps the text
                // length the same.
                int inTextStartIndex = editText.indexOf(s.getTopicName(), tStart);
                if (inTextStartIndex != -1) {
                    s.setStartIndex(inTextStartIndex);
                    mEditText.getText().replace(s.getStartIndex(), s.getEndIndex(), s.getSpannable());
                    topicStartHandleMap.put(s.getTopicName(), s.getEndIndex());
                } else {
                    // A topic whose text no longer appears, for example after a partial edit, is
                    // dropped.
                    iterator.remove();
                }
            }

        }
        inAdjust = false;
    }

    private boolean onDelKey(){
        int min = Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
        int max = Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
        // Only a caret sitting exactly at a topic's end deletes that topic; any other collapsed
        // caret returns false, so a normal one-character backspace happens.
        if (max == min) {
            if (!mTopicList.isEmpty()) {
                TopicEvent s = null;
                for (int i = 0, size = mTopicList.size(); i < size; i++) {
                    s = mTopicList.get(i);
                    if (max == s.getEndIndex()) {
                        // The topic leaves the list before its text is deleted, so the adjustment
                        // fired by the deletion only matches the remaining topics.
                        mTopicList.remove(i);
                        mEditText.getText().delete(s.getStartIndex(), s.getEndIndex());
                        return true;
                    }
                }
            }
            return false;
        } else {
            // With a range selected, this key press only moves the caret to the range's end and
            // consumes the key, so nothing is deleted.
            mEditText.setSelection(max);
            return true;
        }
    }

    /**
     * Turns touches on ClickableSpans into clicks. On down, the span's text is selected and the
     * time is recorded; on up, the span is clicked only if the up comes within CLICK_DELAY of that
     * down, so a long press does not click.
     */
    public static class TopicLinkMovementClickMethod extends LinkMovementMethod {
        private static final long CLICK_DELAY = 500L;
        private long lastClickTime;
        private static TopicLinkMovementClickMethod sInstance;

        public boolean onTouchEvent(TextView widget, Spannable quoted, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to text coordinates by removing padding and adding
                // scroll, before looking up the line and character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = quoted.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // 相隔500毫秒就不再激活点击事件
                        if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(quoted,
                                quoted.getSpanStart(link[0]),
                                quoted.getSpanEnd(link[0]));
                        lastClickTime = System.currentTimeMillis();
                    }
                    return true;
                } else {
                    // A touch that misses every span clears the selection and falls through to the
                    // default handling.
                    Selection.removeSelection(quoted);
                }
            }
            return super.onTouchEvent(widget, quoted, event);
        }

        /**
         * Lazily created single instance; every EditText using it shares one lastClickTime.
         */
        public static TopicLinkMovementClickMethod getInstance() {
            if (sInstance == null) {
                sInstance = new TopicLinkMovementClickMethod();
            }
            return sInstance;
        }
    }
}
