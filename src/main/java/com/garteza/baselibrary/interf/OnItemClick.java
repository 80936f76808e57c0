/*
 * Generic click callback passing the clicked view with its associated item.
 */
package com.garteza.baselibrary.interf;

import android.view.View;

public interface OnItemClick<T> {

    void itemClick(View view, T t);

}
