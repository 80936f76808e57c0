/*
 * Builds the emoji panel as a ViewPager of ExpressionGridFragment pages, each holding up to twenty
 * emoji followed by the delete marker. Static helpers edit an EditText as the panel's taps need:
 * input replaces the caret or selection with an emoji, and delete removes one code point before
 * the caret.
 */
package com.pelrovo.im.sdk.emoticon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表情面板：分页显示表情，并提供向输入框插入与删除的方法
 */
public class ExpressionShowFragment extends Fragment {
    /**
     * The fixed list has 80 entries, which gives four pages of 21 cells each. A total not
     * divisible by 20 would leave a shorter last page.
     */
    private static final int PAGE_SIZE = 20;
    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "😗", "😙", "😚", "🙂", "🤗", "🤔",
            "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "🤐", "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "🤤", "😒", "😓",
            "😔", "😕", "🙃", "🤑", "😲", "🙁", "😖", "😞", "😟", "😤", "😢", "😭", "😦", "😧", "😨", "😩", "😬", "😰", "😱", "😳",
            "😵", "😡", "😠", "😷", "🤒", "🤕", "👍", "👎", "👌", "👏", "🙏", "💪", "🌹", "🎂", "🎉", "❤", "💔", "☀", "🌙", "⭐"};

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    /**
     * 在光标处插入表情
     */
    public static void input(EditText editText, String emoji) {
        if (editText == null || emoji == null) {
            return;
        }
        // A negative selection (no caret) is treated as 0. min and max handle a selection made
        // backwards; the whole selected range is replaced by the emoji.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        Editable text = editText.getText();
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    /**
     * 删除光标前的一个字符（表情按整个字符删除）
     */
    public static void delete(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // Uses only the selection start, so when a range is selected it deletes the code point
        // before the range, not the range itself.
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        // Steps back one code point, so an emoji stored as a two-char surrogate pair is removed
        // whole instead of being split.
        int start = Character.offsetByCodePoints(text, end, -1);
        text.delete(start, end);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<String[]> pages = new ArrayList<>();
        for (int i = 0; i < EMOJIS.length; i += PAGE_SIZE) {
            List<String> page = new ArrayList<>(Arrays.asList(EMOJIS).subList(i, Math.min(i + PAGE_SIZE, EMOJIS.length)));
            page.add(ExpressionGridFragment.DELETE);
            pages.add(page.toArray(new String[0]));
        }
        ViewPager pager = new ViewPager(getContext());
        // FragmentStatePagerAdapter needs the pager to have an id to attach and restore its page
        // fragments, and a view built in code has none.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ExpressionGridFragment.newInstance(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        return pager;
    }
}
