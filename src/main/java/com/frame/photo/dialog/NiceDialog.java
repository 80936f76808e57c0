/*
 * A concrete dialog set up entirely through chained calls: a layout id and a ViewConvertListener
 * take the place of subclassing, and show comes from BaseNiceDialog.
 */
package com.frame.photo.dialog;

/**
 * 通用弹窗: NiceDialog.init().setLayoutId(..).setConvertListener(..)...show(fm).
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public int intLayoutId() {
        // Must be set before the dialog is shown; a value of 0 makes inflation throw
        // Resources.NotFoundException.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Without a listener, the layout is shown exactly as inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
