/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): the cancel callback of a popup. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
