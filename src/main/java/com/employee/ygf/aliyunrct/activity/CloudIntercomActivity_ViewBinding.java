/*
 * Binds a CloudIntercomActivity's views from a root view into its fields, and sends clicks on four
 * views to its answer, hang-up, open-door and close handlers. The constructor finds each required
 * view by id and casts it where a field holds it. It also keeps each clickable view so that unbind
 * can later remove its listener. unbind may run only once after construction; it clears the
 * activity's view fields and those listeners.
 */
package com.employee.ygf.aliyunrct.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

import org.webrtc.sdk.SophonSurfaceView;

public class CloudIntercomActivity_ViewBinding implements Unbinder {
  private CloudIntercomActivity target;

  private View view2131297333;

  private View view2131297421;

  private View view2131297410;

  private View view2131297045;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public CloudIntercomActivity_ViewBinding(CloudIntercomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudIntercomActivity_ViewBinding(final CloudIntercomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the member in that error.
    target.mSfRwmoteView = Utils.findRequiredViewAsType(source, R.id.sf_remote_view, "field 'mSfRwmoteView'", SophonSurfaceView.class);
    target.mTvCallerName = Utils.findRequiredViewAsType(source, R.id.tv_caller_name, "field 'mTvCallerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_answer, "field 'mIvAnsewer' and method 'onAnswer'");
    target.mIvAnsewer = Utils.castView(view, R.id.iv_answer, "field 'mIvAnsewer'", ImageView.class);
    view2131297333 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls onAnswer
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refuse, "field 'mIvRefuse' and method 'onHangUp'");
    target.mIvRefuse = Utils.castView(view, R.id.iv_refuse, "field 'mIvRefuse'", ImageView.class);
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHangUp();
      }
    });
    target.mIvFloatLayer = Utils.findRequiredViewAsType(source, R.id.iv_floatlayer, "field 'mIvFloatLayer'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Only a click handler is bound here; no activity field keeps this view.
    view = Utils.findRequiredView(source, R.id.iv_open_door, "method 'onOpenDoor'");
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenDoor();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CloudIntercomActivity target = this.target;
    // A second unbind fails here instead of acting on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSfRwmoteView = null;
    target.mTvCallerName = null;
    target.mIvAnsewer = null;
    target.mIvRefuse = null;
    target.mIvFloatLayer = null;
    target.mTvTime = null;

    // The listeners are removed because each anonymous listener holds a reference to the activity.
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
  }
}
