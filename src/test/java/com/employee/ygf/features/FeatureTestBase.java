package com.employee.ygf.features;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.employee.ygf.AppTestBase;
import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.Headers;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.LoginActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Logs in as the seeded staff user 张三 through the login screen, then opens feature screens as the home screen does. */
public abstract class FeatureTestBase extends AppTestBase {

    @Before
    public void logIn() {
        logInAsSeededUser();
    }

    public static void logInAsSeededUser() {
        logInAs("13800000001");
    }

    /** Logs this seeded user in (password 123456) on the login screen. */
    protected static void logInAs(String phone) {
        // ButterKnife re-enables clicks from a runnable posted to the main looper; Robolectric drops the queue between
        // tests, so a click ending one test would swallow the next test's first click.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_moble_number)).setText(phone);
        ((EditText) login.findViewById(R.id.input_yanzhengma)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        waitUntil(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** ActivityBindFragment showing the fragment, as ActivityBindFragment.getInstance starts it. */
    protected static ActivityBindFragment open(Class<?> fragment, Bundle data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBindFragment.class)
                .putExtra("fragmentClassName", fragment.getName());
        if (data != null) {
            intent.putExtra("bundleData", data);
        }
        return Robolectric.buildActivity(ActivityBindFragment.class, intent).setup().get();
    }

    /** Taps the home workbench's tile of this title, as a person does after logging in, and shows the screen it opens. */
    protected static ActivityBindFragment tile(String title) {
        // On the workbench: a message of the same title may wait on the message tab, out of sight.
        View workbench = Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.girdview_home);
        waitUntil(() -> clickableIn(workbench, title) != null);
        press(clickableIn(workbench, title));
        return openNext();
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce is released by a posted runnable). */
    protected static void press(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The activity started next from the application, built and shown. */
    protected static ActivityBindFragment openNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityBindFragment.class, next).setup().get();
    }

    /** A host API call, as the app makes it, with this access token (the logged-in user's when null): reads back server state. */
    protected static JsonObject host(String token, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(Constant.BASE_URL + path).post(form.build())
                .header("accessToken", token != null ? token : Headers.getHeader().get("accessToken")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
