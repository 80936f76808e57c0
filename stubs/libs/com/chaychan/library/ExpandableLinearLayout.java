/* Stand-in for ExpandableLinearLayout (com.github.chaychan:ExpandableLinearLayout, not served): a vertical list that
   shows its first two items and a "展开更多" line that shows the rest ("收起" folds them again). */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLinearLayout extends LinearLayout {

    /**
     * The count is fixed at two, and the attributes passed to the constructor are ignored, whereas
     * the library can read this count and the toggle texts from XML attributes.
     */
    private static final int DEFAULT_ITEM_COUNT = 2;
    private final List<View> items = new ArrayList<>();
    private final TextView toggle;
    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggle = new TextView(context);
        int padding = UIUtils.dip2Px(context, 10);
        toggle.setPadding(padding, padding, padding, padding);
        toggle.setGravity(Gravity.CENTER);
        toggle.setTextColor(0xFF666666);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            refresh();
        });
    }

    public void addItem(View item) {
        items.add(item);
        if (toggle.getParent() == this) {
            addView(item, indexOfChild(toggle));
        } else {
            addView(item);
        }
        refresh();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        items.clear();
        expanded = false;
    }

    private void refresh() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVisibility(expanded || i < DEFAULT_ITEM_COUNT ? VISIBLE : GONE);
        }
        if (items.size() > DEFAULT_ITEM_COUNT) {
            if (toggle.getParent() != this) addView(toggle);
            toggle.setText(expanded ? "收起" : "展开更多");
        } else if (toggle.getParent() == this) {
            removeView(toggle);
        }
    }
}
