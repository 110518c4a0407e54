package testsupport;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start under Robolectric, as a phone does it: the Application named in the manifest,
 * then the activity of the manifest's MAIN/LAUNCHER intent, with the stand-in server running;
 * prints what the screen shows.
 * Run: see README ("Start the program").
 */
public final class StartProgram {

    public static void main(String[] args) {
        System.out.println("stand-in server: " + stubs.server.StandInServer.start());
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> {
            System.out.println("START FAILED: " + f.getMessage());
            System.out.println(f.getTrace());
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity and idles the main looper; returns it for the start-up tests. */
    public static Activity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the launcher activity is not in the build: " + e.getMessage(), e);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() {
            Activity activity = launch();
            System.out.println("== " + activity.getClass().getName() + " shows:");
            for (String text : ScreenText.of(activity)) {
                System.out.println(text);
            }
        }
    }
}
