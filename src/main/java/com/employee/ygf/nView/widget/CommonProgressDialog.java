/*
 * Shows a centered dialog built from the dialogview layout, styled by CustomProgressDialog unless
 * another theme is passed in, which ignores outside taps by default. setCancel switches back-key
 * and outside-tap cancelling together and returns the dialog for chaining.
 */
package com.employee.ygf.nView.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.employee.ygf.R;

public class CommonProgressDialog extends Dialog {

  /**
   * A dialog with custom layout
   *
   * @param context context
   */
  public CommonProgressDialog(Context context) {
    this(context, R.style.CustomProgressDialog);
    init();

  }

  /**
   * Custom dialog the theme
   *
   * @param context context
   * @param theme Custom theme
   */
  public CommonProgressDialog(final Context context, final int theme) {
    super(context, theme);
    init();
  }

  /**
   * Runs from the two-argument constructor, so every instance gets the layout and centered
   * gravity.
   */
  private void init() {
    this.setContentView(R.layout.dialogview);

    // Gravity is written straight onto the window's current attributes object.
    this.getWindow().getAttributes().gravity = Gravity.CENTER;
    this.setCanceledOnTouchOutside(false);
  }

  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    final Window window = this.getWindow();
    if (window != null) {
      final WindowManager.LayoutParams windowParams = window.getAttributes();
      // The dim behind the dialog is set to 0.3 on every focus change, replacing whatever the
      // theme gave.
      windowParams.dimAmount = 0.3f;
      window.setAttributes(windowParams);
    }
  }

  /**
   * Returns this so calls can be chained after construction.
   */
  public CommonProgressDialog setCancel(final boolean cancelable) {
    this.setCancelable(cancelable);
    this.setCanceledOnTouchOutside(cancelable);
    return this;
  }
}
