/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): called with the position and text of the picked list item. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
