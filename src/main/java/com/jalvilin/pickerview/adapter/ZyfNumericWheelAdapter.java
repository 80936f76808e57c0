/*
 * Wheel adapter for the whole numbers from minValue to maxValue inclusive, mapping index i to
 * minValue + i.
 */
package com.jalvilin.pickerview.adapter;

import com.jalvilin.wheelview.adapter.ZyfWheelAdapter;

/**
 * The numbers min..max on a wheel.
 */
public class ZyfNumericWheelAdapter implements ZyfWheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public ZyfNumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Inclusive, e.g. 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int indexOf(Integer o) {
        // Inverse of getItem, e.g. min 2020 and 2023 give 3; not range-checked.
        return o - minValue;
    }
}
