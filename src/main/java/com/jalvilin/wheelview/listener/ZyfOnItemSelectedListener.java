/*
 * Callback receiving the index of a selected wheel item.
 */
package com.jalvilin.wheelview.listener;

/**
 * 选择事件监听
 */

public interface ZyfOnItemSelectedListener {

    void onItemSelected(int index);
}
