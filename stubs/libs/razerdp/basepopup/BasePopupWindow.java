/* Stand-in for BasePopup 1.x (com.github.razerdp:BasePopup 1.9.x, not served): a PopupWindow over the activity whose
   view the subclass builds in the constructor (onCreatePopupView, initAnimaView); it plays the subclass's show
   animation or animator on the anima view, dismisses on a click on getClickToDismissView(), and plays the exit
   animator before it goes. */
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    protected View mAnimaView;
    private final Context context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        mAnimaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) dismissView.setOnClickListener(v -> dismiss());
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    public Animator initShowAnimator() {
        return null;
    }

    public Animator initExitAnimator() {
        return null;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    /** A full-screen popup covers the whole window, status bar included. */
    public void setPopupWindowFullScreen(boolean fullScreen) {
        int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow.setWidth(size);
        popupWindow.setHeight(size);
        popupWindow.setClippingEnabled(!fullScreen);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        Activity activity = activity(context);
        if (activity == null || activity.isFinishing()) return;
        View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() == null) {
            anchor.post(this::showPopupWindow);
            return;
        }
        if (popupWindow.isShowing()) return;
        dismissing = false;
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        if (mAnimaView == null) return;
        Animation animation = initShowAnimation();
        Animator animator = initShowAnimator();
        if (animation != null) {
            mAnimaView.startAnimation(animation);
        } else if (animator != null) {
            animator.start();
        }
    }

    /**
     * Only an exit animator delays the dismiss in this stub; BasePopup also takes an exit view
     * Animation from initExitAnimation, which this stub has no hook for.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) return;
        Animator exit = mAnimaView != null ? initExitAnimator() : null;
        if (exit == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                if (popupWindow.isShowing()) popupWindow.dismiss();
            }
        });
        exit.start();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
