/*
 * Connects the vertical intercom activity to its layout. The constructor looks up each view by id
 * under a root view, stores the typed ones in the activity's fields, and points four clickable
 * views at the activity's handlers. It keeps those four views in its own fields so that unbind can
 * remove their listeners after it nulls the activity's fields. unbind works once: a second call
 * throws.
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

public class CloudIntercomVerticalActivity_ViewBinding implements Unbinder {
  private CloudIntercomVerticalActivity target;

  private View ivAnswerView;
  private View ivRefuseView;
  private View ivOpenDoorView;
  private View imCloseView;

  public CloudIntercomVerticalActivity_ViewBinding(CloudIntercomVerticalActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CloudIntercomVerticalActivity_ViewBinding(final CloudIntercomVerticalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mSfRwmoteView = Utils.findRequiredViewAsType(source, R.id.sf_remote_view, "field 'mSfRwmoteView'", SophonSurfaceView.class);
    target.mTvCallerName = Utils.findRequiredViewAsType(source, R.id.tv_caller_name, "field 'mTvCallerName'", TextView.class);
    // One lookup serves both the cast into the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_answer, "field 'mIvAnsewer' and method 'onAnswer'");
    target.mIvAnsewer = Utils.castView(view, R.id.iv_answer, "field 'mIvAnsewer'", ImageView.class);
    // Held so that unbind can still reach the view and clear its listener after the activity's
    // field is nulled.
    ivAnswerView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refuse, "field 'mIvRefuse' and method 'onHangUp'");
    target.mIvRefuse = Utils.castView(view, R.id.iv_refuse, "field 'mIvRefuse'", ImageView.class);
    ivRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangUp();
      }
    });
    target.mIvFloatLayer = Utils.findRequiredViewAsType(source, R.id.iv_floatlayer, "field 'mIvFloatLayer'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The open-door view gets only a listener, with no activity field, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_open_door, "method 'onOpenDoor'");
    ivOpenDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDoor();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CloudIntercomVerticalActivity target = this.target;
    // Since target is nulled right after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSfRwmoteView = null;
    target.mTvCallerName = null;
    target.mIvAnsewer = null;
    target.mIvRefuse = null;
    target.mIvFloatLayer = null;
    target.mTvTime = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    ivAnswerView.setOnClickListener(null);
    ivAnswerView = null;
    ivRefuseView.setOnClickListener(null);
    ivRefuseView = null;
    ivOpenDoorView.setOnClickListener(null);
    ivOpenDoorView = null;
    imCloseView.setOnClickListener(null);
    imCloseView = null;
  }
}
