/*
 * Wires a RegisterRemindDetailsFragment to its inflated layout. The constructor looks up twelve
 * TextViews and five RelativeLayouts by resource ID and stores each in the matching fragment
 * field. It then hooks the im_close view so that a click calls the fragment's no-argument
 * onViewClicked. unbind reverses this by nulling every stored field and removing the click
 * listener. The constructor must run before unbind, and unbind may run only once per instance,
 * because it relies on target and view7f090315 being set.
 */
package com.employee.ygf.nView.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class RegisterRemindDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RegisterRemindDetailsFragment target;

  /**
   * The im_close view, kept so unbind can detach the listener set on it.
   */
  private View view7f090315;

  public RegisterRemindDetailsFragment_ViewBinding(final RegisterRemindDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error, so a layout missing any of these views
    // fails here rather than at first use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tvIdNum'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvReturned = Utils.findRequiredViewAsType(source, R.id.tv_returned, "field 'tvReturned'", TextView.class);
    target.tvReturnedDate = Utils.findRequiredViewAsType(source, R.id.tv_returned_date, "field 'tvReturnedDate'", TextView.class);
    target.tvModeOfTransport = Utils.findRequiredViewAsType(source, R.id.tv_mode_of_transport, "field 'tvModeOfTransport'", TextView.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
    target.tvIsolationMethod = Utils.findRequiredViewAsType(source, R.id.tv_isolation_method, "field 'tvIsolationMethod'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.rlReturned = Utils.findRequiredViewAsType(source, R.id.rl_returned, "field 'rlReturned'", RelativeLayout.class);
    target.rlReturnedDate = Utils.findRequiredViewAsType(source, R.id.rl_returned_date, "field 'rlReturnedDate'", RelativeLayout.class);
    target.rlModeOfTransport = Utils.findRequiredViewAsType(source, R.id.rl_mode_of_transport, "field 'rlModeOfTransport'", RelativeLayout.class);
    target.rlOrigin = Utils.findRequiredViewAsType(source, R.id.rl_origin, "field 'rlOrigin'", RelativeLayout.class);
    target.rlIsolationMethod = Utils.findRequiredViewAsType(source, R.id.rl_isolation_method, "field 'rlIsolationMethod'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    view7f090315 = view;
    // DebouncingOnClickListener drops repeat clicks delivered in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterRemindDetailsFragment target = this.target;
    // Clearing target right after this check makes any later call throw here, so each binding is
    // unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIdNum = null;
    target.tvPhoneNum = null;
    target.tvArea = null;
    target.tvHouse = null;
    target.tvReturned = null;
    target.tvReturnedDate = null;
    target.tvModeOfTransport = null;
    target.tvOrigin = null;
    target.tvIsolationMethod = null;
    target.tvRegisterTime = null;
    target.tvMsgTime = null;
    target.rlReturned = null;
    target.rlReturnedDate = null;
    target.rlModeOfTransport = null;
    target.rlOrigin = null;
    target.rlIsolationMethod = null;

    // Removing the listener drops the anonymous listener's reference to target, so the close view
    // no longer holds the fragment.
    view7f090315.setOnClickListener(null);
    view7f090315 = null;
  }
}
