/* Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx 1.2.4, not served): the design
   library's BottomNavigationView with label size, icon size, label/shift animation switches and selection by
   position. */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean animation = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private BottomNavigationMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) return (BottomNavigationMenuView) getChildAt(i);
        }
        return null;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        BottomNavigationMenuView menuView = getMenuView();
        return menuView == null ? null : (BottomNavigationItemView) menuView.getChildAt(position);
    }

    private int itemCount() {
        BottomNavigationMenuView menuView = getMenuView();
        return menuView == null ? 0 : menuView.getChildCount();
    }

    /** Gives both the selected and the unselected label this size in sp. */
    public void setTextSize(float sp) {
        for (int i = 0; i < itemCount(); i++) {
            BottomNavigationItemView item = getBottomNavigationItemView(i);
            for (TextView label : labels(item)) label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            item.setChecked(item.getItemData() != null && item.getItemData().isChecked());
        }
        if (!animation) enableAnimation(false);
    }

    /** Icon width and height in dp. */
    public void setIconSize(int widthDp, int heightDp) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < itemCount(); i++) {
            ImageView icon = icon(getBottomNavigationItemView(i));
            if (icon == null) continue;
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = (int) (widthDp * density + 0.5f);
            params.height = (int) (heightDp * density + 0.5f);
            icon.setLayoutParams(params);
        }
    }

    /** Without animation the selected label is neither enlarged nor shifted. */
    public void enableAnimation(boolean enable) {
        animation = enable;
        for (int i = 0; i < itemCount(); i++) {
            BottomNavigationItemView item = getBottomNavigationItemView(i);
            TextView[] labels = labels(item);
            if (labels.length < 2) continue;
            float small = labels[0].getTextSize();
            float large = labels[1].getTextSize();
            if (!enable) {
                large = small;
                labels[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, small);
            }
            setFloat(item, "shiftAmount", small - large);
            setFloat(item, "scaleUpFactor", large / small);
            setFloat(item, "scaleDownFactor", small / large);
            item.setChecked(item.getItemData() != null && item.getItemData().isChecked());
        }
    }

    /** Whether the items move sideways when one is selected. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Shifting mode shows only the selected item's label; without it every label shows. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Selects the item at this position and tells the listener, as a tap would. */
    public void setCurrentItem(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
    }

    private static TextView[] labels(View item) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        collect(item, TextView.class, found);
        return found.toArray(new TextView[0]);
    }

    private static ImageView icon(View item) {
        java.util.List<ImageView> found = new java.util.ArrayList<>();
        collect(item, ImageView.class, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    private static void setFloat(Object target, String name, float value) {
        try {
            Field field = BottomNavigationItemView.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setFloat(target, value);
        } catch (ReflectiveOperationException ignored) {
            // another design library build: the item keeps its own scaling
        }
    }
}
