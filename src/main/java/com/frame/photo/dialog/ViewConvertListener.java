package com.frame.photo.dialog;

/**
 * Fills the dialog's views once its layout is inflated.
 */
public class ViewConvertListener {

    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }
}
