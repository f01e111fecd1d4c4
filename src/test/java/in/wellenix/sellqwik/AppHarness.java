package in.wellenix.sellqwik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.concurrent.Callable;

import in.wellenix.sellqwik.screens.SplashScreen;
import in.wellenix.sellqwik.stub.BackendServer;

/** Starts the backend stand-in, runs the app from its launcher and drives the main looper. */
public final class AppHarness {
    private static BackendServer server;

    private static Object app;
    private static java.util.concurrent.ExecutorService tasks;
    private static final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    /** The backend stand-in, as its data file ships at the start of each test. */
    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
        }
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            // settle() ended the finished test's tasks; what they still handed to the main
            // thread, and the screens they started, are not this test's: a task they start is
            // refused by the finished test's stopped executor instead of running on AsyncTask's own.
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(tasks);
            idleQuietly();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // drained
            }
            org.robolectric.shadows.ShadowDialog.reset();
            // This test's tasks run one at a time, as AsyncTask runs them.
            tasks = java.util.concurrent.Executors.newSingleThreadExecutor();
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(tasks);
            // Dexter keeps its one request in a static instance; a finished test's request that
            // never came back would refuse this test's.
            java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            dexter.set(null, null);
            server.reset();
        }
        return server;
    }

    /**
     * Called after each test: the tasks its screens left running end against this test's own
     * store and main looper; the store of every test answers at one content address, so a task
     * that ended in the next test would write into that test's store.
     */
    public static void settle() throws Exception {
        if (tasks == null) {
            return;
        }
        tasks.shutdown();
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            idleQuietly();
        } while (System.currentTimeMillis() < end && !(tasks.isTerminated() && pool.getActiveCount() == 0));
        // one still waiting (on the device's geocoder, say) is stopped
        tasks.shutdownNow();
        tasks.awaitTermination(60, java.util.concurrent.TimeUnit.SECONDS);
        // Its screens end too, so that their loaders, receivers and windows call nothing back
        // into the next test.
        for (ActivityController<?> screen : screens) {
            try {
                screen.close();
            } catch (RuntimeException ended) {
                // the screen had ended itself, or its ending started a task after the executor stopped
            }
        }
        screens.clear();
        idleQuietly();
    }

    private static void idleQuietly() {
        for (int i = 0; i < 20; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (RuntimeException ended) {
                // a task handed work to a screen after its test's executor had stopped
            }
        }
    }

    /** Idles the main looper, advancing its clock, until the condition holds, for up to thirty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The splash asks for its permissions through Dexter's screen, which the system shows.
            Intent next = started.peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.karumi.dexter")) {
                launch(started.getNextStartedActivity());
            }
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
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /** The controller of a screen this test started: it turns the device or hands the screen a new intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T screen) {
        for (ActivityController<?> started : screens) {
            if (started.get() == screen) {
                return (ActivityController<T>) started;
            }
        }
        throw new AssertionError("not started by this test: " + screen);
    }

    /** Waits for the app to start an activity of the given class and returns the intent. */
    public static Intent nextStarted(final Class<? extends Activity> wanted) throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (next.getComponent().getClassName().equals(wanted.getName())) {
                    found[0] = next;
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

    /** Waits for an alert dialog of this test that shows the given text. */
    public static void waitForDialog(String expected) throws Exception {
        final StringBuilder text = new StringBuilder();
        try {
            waitFor(() -> {
                text.setLength(0);
                for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof android.app.AlertDialog) {
                        org.robolectric.shadows.ShadowAlertDialog alert = shadowOf((android.app.AlertDialog) dialog);
                        text.append(alert.getTitle()).append('\n').append(alert.getMessage()).append('\n');
                        collect(alert.getView(), text);
                    }
                }
                return text.toString().contains(expected);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with \"" + expected + "\" (" + e.getMessage() + "); the dialogs showed: " + text
                    + "; the next screen started: " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(), e);
        }
    }

    /** The texts that a view and the views inside it show. */
    static String text(android.view.View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** Presses every button that a screen's content shows outside its lists, as a user trying each would. */
    static void pressEveryShownButton(Activity screen) {
        press(screen.findViewById(in.wellenix.sellqwik.bookworm.R.id.content_frame));
    }

    private static void press(android.view.View view) {
        if (view instanceof android.widget.Button && view.isShown()) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup && !(view instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                press(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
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
        return launch(new Intent(app, SplashScreen.class));
    }

    /** Starts the app and returns the home screen it opens. */
    public static <T extends Activity> T startApp(Class<T> home) throws Exception {
        startSplash();
        T screen = launch(nextStarted(home));
        // The first home screen of an install shows the tour; the user closes it.
        Intent tour = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (tour != null && tour.getComponent().getClassName().equals(in.wellenix.sellqwik.screens.TourActivity.class.getName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return screen;
    }
}
