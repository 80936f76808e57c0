package com.jalvilin.wheelview.adapter;

/**
 * WheelAdapter
 */

public interface ZyfWheelAdapter<T> {

    //Gets items count  
    int getItemsCount();

    //Gets a wheel item by index.
    T getItem(int index);

    //Gets the index of the given item.
    int indexOf(T o);
}
