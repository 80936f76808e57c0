/*
 * Wheel adapter over a list; a null list acts as empty, giving a count of 0, null for any index
 * and -1 from indexOf.
 */
package com.jalvilin.pickerview.adapter;

import com.jalvilin.wheelview.adapter.ZyfWheelAdapter;

import java.util.List;

/**
 * The items of a list on a wheel.
 */
public class ZyfArrayWheelAdapter<T> implements ZyfWheelAdapter<T> {

    /**
     * Kept by reference, so later changes to the list show on the wheel.
     */
    private final List<T> items;

    public ZyfArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
