/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): the dismiss settings of one popup, read when Back or an outside touch happens. */
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
}
