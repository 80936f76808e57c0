package com.employee.ygf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.nView.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;

/**
 * The host's part only, with Robolectric standing for Android: creates the Application (from the manifest) and its
 * content providers, launches the launcher activity, lets the main looper run, follows the activities and services it
 * starts (stopping covered ones, bringing a singleTask one back, destroying finished ones), prints the text on the screen
 * and saves a PNG of it to target/screen.png. The stand-in server must run at -Dygf.server (see README).
 * What a person does at the screen is given as -Dygf.steps, e.g. "tap:同意;type:input_moble_number=13800000001".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    private Activity shown;

    @Test
    public void start() throws Exception {
        // The person at the device grants what the screens ask for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.ADD_VOICEMAIL);
        AppTestBase.startProviders();
        shown = start(Robolectric.buildActivity(GuideActivity.class));
        run();
        for (String step : System.getProperty("ygf.steps", "").split(";")) {
            if (step.startsWith("tap:")) {
                View view = AppTestBase.clickable(step.substring(4));
                if (view != null) {
                    view.performClick();
                }
            } else if (step.startsWith("type:")) {
                String[] idAndText = step.substring(5).split("=", 2);
                int id = shown.getResources().getIdentifier(idAndText[0], "id", shown.getPackageName());
                ((EditText) shown.findViewById(id)).setText(idAndText[1]);
            }
            run();
        }
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.println("Last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        List<View> roots = roots();
        for (View root : roots) {
            printText(root);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /** Lets the looper and the network run for a while, starting the activities the app asks for. */
    private void run() throws Exception {
        long end = System.currentTimeMillis() + Long.getLong("ygf.seconds", 4) * 1000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // the device draws its windows on each frame: a pager moves to its page only as it is drawn (computeScroll)
            for (View root : roots()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // an action the manifest maps to one of the app's screens (the module logins and their targets)
            if (next != null && next.getComponent() == null
                    && RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) != null) {
                next.setClassName(RuntimeEnvironment.getApplication(),
                        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<?> task = null;
                if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
                        == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    for (ActivityController<?> controller : started) {
                        task = type.isInstance(controller.get()) && !controller.get().isFinishing() ? controller : task;
                    }
                }
                // the screen below stays, stopped, as Android keeps it
                ActivityController<?> top = started.isEmpty() ? null : started.get(started.size() - 1);
                if (top != null && top != task && !top.get().isFinishing() && stopped.add(top)) {
                    top.pause().stop();
                }
                if (task != null) {
                    // singleTask: Android clears the screens above its one instance and brings it back with the intent
                    for (ActivityController<?> above : started.subList(started.indexOf(task) + 1, started.size())) {
                        above.get().finish();
                    }
                    if (stopped.remove(task)) {
                        task.restart();
                    }
                    shown = task.newIntent(next).resume().get();
                } else {
                    shown = start(Robolectric.buildActivity(type, next));
                }
            }
            // and the services it starts (the intercom's MQTT service, the update download)
            Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                        .create().startCommand(0, 1);
            }
            // As Android does, a finished activity is destroyed (it leaves the event bus and its services).
            for (ActivityController<?> controller : new ArrayList<>(started)) {
                if (controller.get().isFinishing()) {
                    (stopped.remove(controller) ? controller : controller.pause().stop()).destroy();
                    started.remove(controller);
                }
            }
            Thread.sleep(50);
        }
    }

    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Set<ActivityController<?>> stopped = new HashSet<>();

    private Activity start(ActivityController<? extends Activity> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /** The window roots from the bottom up: the activity, then its dialogs and popups. */
    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.getVisibility() == View.VISIBLE) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
