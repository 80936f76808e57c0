/*
 * Base fragment that keeps each instance registered on the default EventBus from onCreate until
 * onDestroy. Events that are non-null and carry a type are passed on to onEventBusListener on the
 * main thread. It also keeps one loading dialog in mProgress, which dialogOn shows and dialogOff
 * or dialogDelayOff dismiss through posts to mHandler. Toast helpers and a message for a denied
 * first permission round it out, and lifecycle steps are logged under the concrete subclass name.
 */
package com.calsalia.property.framwork.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.permission.MaterialPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class QdBaseFragment extends BaseFragment {
  public static final String TAG = "QdBaseFragment";
  public KProgressHUD mProgress;
  /**
   * This is worked out per instance, so a subclass named Foo logs under "Foo" rather than under
   * QdBaseFragment.
   */
  public final String TAG_ = getClass().getSimpleName();
  /**
   * Bound to the main looper, so posted dismissals run on the UI thread whichever thread calls
   * dialogOff.
   */
  protected Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Declared final so subclasses cannot skip the EventBus registration done here.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registEvent();
    Log.i(TAG_, "onCreate");
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.i(TAG_, "onViewCreated");
  }

  protected void showToast(String msg) {
    // A null message is ignored without a toast.
    if(msg == null) {
      return;
    }
    ToastUtil.show(mContext, msg);
  }

  protected void showToast(int resId) {
    ToastUtil.show(mContext, resId);
  }


  protected void dialogOn() {
    // Returns early while a dialog is showing, so repeated calls keep one dialog; if showing
    // throws, the exception is printed and mProgress keeps its old value.
    if(mProgress != null && mProgress.isShowing()) {
      return;
    }
    try {
      mProgress = DialogUtil.showLoading(mContext, "loading...", null, 0.7f);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  protected void dialogOn(String str) {
    if(mProgress != null && mProgress.isShowing()) {
      return;
    }
    try {
      mProgress = DialogUtil.showLoading(mContext, str, null, 0.7f);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  protected void dialogOff() {
    // The showing check happens now, but the dismiss itself runs later on the main thread via the
    // handler.
    if(mProgress != null && mProgress.isShowing()) {
      mHandler.post(new Runnable() {
        @Override public void run() {
          try {
            mProgress.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }
  /**
   * Same as dialogOff, but the dismissal waits the given number of milliseconds after the call.
   */
  protected void dialogDelayOff(long millis) {
    if(mProgress != null && mProgress.isShowing()) {
      mHandler.postDelayed(new Runnable() {
        @Override public void run() {
          try {
            mProgress.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, millis);
    }
  }

  public void registEvent() {
    // EventBus throws when the same object registers twice; that is caught and printed here
    // instead of crashing.
    try {
      EventBus.getDefault().register(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void unregisterEvent() {
    try {
      EventBus.getDefault().unregister(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Delivered on the main thread; events whose type is null are dropped before reaching
   * subclasses.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)//ThreadMode可以指定在哪个线程处理。
  public void onDataSynEvent(EventAction eventAction) {
    if(eventAction != null && eventAction.getType() != null) {
      onEventBusListener(eventAction);

    }
  }

  /**
   * Does nothing by default; subclasses override it to react to events that passed the null
   * checks.
   */
  protected void onEventBusListener(EventAction eventAction) {
  }


  @Override public void onDestroy() {
    // Unregisters before super.onDestroy, so no further events reach this fragment once
    // destruction begins.
    unregisterEvent();
    super.onDestroy();
  }


  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Only the first result is checked; with an empty result array nothing is shown, and for a
    // denial the first permission name is passed to the prompt.
    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      //提示用户权限被拒绝
      MaterialPermissions.permissionsMessage(getContext(),permissions[0]);
    }

  }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG_, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG_, "onPause");
    }
}
