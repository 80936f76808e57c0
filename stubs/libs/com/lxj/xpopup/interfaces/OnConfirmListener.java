/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): the confirm callback of a popup. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
