package com.calsalia.quality;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

public class SmokeTmpTest extends QualityTest {

    @Test
    public void smoke() throws Exception {
        workbenchLoginOpensTemplatesThenCalendarTaskListFromServer();
        File dir = new File("src/main/java/com/calsalia/quality/newquality/activity");
        for (File f : dir.listFiles()) {
            String name = "com.calsalia.quality.newquality.activity." + f.getName().replace(".java", "");
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                i.putExtra("taskId", "300001");
                Activity a = Robolectric.buildActivity(c, i).setup().get();
                for (int k = 0; k < 20; k++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
                System.err.println("SMOKE OK " + f.getName());
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.calsalia")) { at = e; break; }
                System.err.println("SMOKE FAIL " + f.getName() + " " + r + " at " + at);
            }
        }
    }
}
