/*
 * Shows one page of emoji as a seven-column grid of centred text cells, built from the string
 * array stored in the fragment arguments. Taps go to the hosting Activity: the delete cell goes to
 * ExpressionDeleteClickListener, and any other cell sends its string to ExpressionClickListener. A
 * host that implements only one interface simply never receives the other kind of tap.
 */
package com.pelrovo.im.sdk.emoticon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 一页表情：点击表情或删除键回调宿主 Activity 实现的监听
 */
public class ExpressionGridFragment extends Fragment {

    public interface ExpressionClickListener {
        void expressionClick(String str);
    }

    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }

    /**
     * 每页最后一格为删除键
     */
    static final String DELETE = "⌫";
    /**
     * Bundle key for the page's strings. Fragment arguments are restored when the system recreates
     * the fragment, whereas constructor parameters would be lost.
     */
    private static final String ARG_EMOJIS = "emojis";
    private ExpressionClickListener clickListener;
    private ExpressionDeleteClickListener deleteClickListener;

    static ExpressionGridFragment newInstance(String[] emojis) {
        ExpressionGridFragment fragment = new ExpressionGridFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_EMOJIS, emojis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listeners come only from the attached context, so a parent fragment that implements
        // these interfaces gets no calls.
        if (context instanceof ExpressionClickListener) {
            clickListener = (ExpressionClickListener) context;
        }
        if (context instanceof ExpressionDeleteClickListener) {
            deleteClickListener = (ExpressionDeleteClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final String[] emojis = getArguments().getStringArray(ARG_EMOJIS);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.length;
            }

            @Override
            public Object getItem(int position) {
                return emojis[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when one is offered, but sets gravity, size, padding
                // and text every time so no state from an old cell carries over.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                // 24 sp text with 12 pixels of vertical padding sets each cell's height and tap
                // area.
                tv.setTextSize(24);
                tv.setPadding(0, 12, 0, 12);
                tv.setText(emojis[position]);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compared by value with DELETE, so any entry equal to that string acts as the
                // delete key.
                if (DELETE.equals(emojis[position])) {
                    if (deleteClickListener != null) {
                        deleteClickListener.expressionDeleteClick(view);
                    }
                } else if (clickListener != null) {
                    clickListener.expressionClick(emojis[position]);
                }
            }
        });
        return grid;
    }
}
