package in.wellenix.sellqwik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.concurrent.Callable;

import in.wellenix.sellqwik.screens.SplashScreen;
import in.wellenix.sellqwik.stub.BackendServer;

/** Starts the backend stand-in, runs the app from its launcher and drives the main looper. */
public final class AppHarness {
    private static BackendServer server;

    private static Object app;

    /** The backend stand-in, as its data file ships at the start of each test. */
    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
        }
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            server.reset();
            // A task a finished test left waiting (on the device's geocoder, say) must not hold up
            // this test's tasks, which still run one at a time as AsyncTask runs them.
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
        }
        return server;
    }

    /** Idles the main looper, advancing its clock, until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for the app to start an activity of the given class, launching on the way the other
     * activities it starts (Dexter's permission screen, say); returns the intent.
     */
    public static Intent nextStarted(final Class<? extends Activity> wanted) throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (next.getComponent().getClassName().equals(wanted.getName())) {
                    found[0] = next;
                } else if (next.getComponent().getClassName().startsWith("com.karumi.dexter")) {
                    launch(next);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next service the app started whose intent has the given action or class name. */
    public static Intent nextService(String actionOrClass) {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!actionOrClass.equals(service.getAction()) && !actionOrClass.equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return service;
    }

    /** The texts shown in the latest alert dialog's own view, once one is up. */
    public static String dialogText() throws Exception {
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        StringBuilder text = new StringBuilder();
        collect(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView(), text);
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Launches the app from its launcher, as a user with every permission granted. */
    public static Activity startSplash() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.ACCESS_NETWORK_STATE);
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** Starts the app and returns the home screen it opens. */
    public static <T extends Activity> T startApp(Class<T> home) throws Exception {
        startSplash();
        return launch(nextStarted(home));
    }
}
