package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.bookworm.GCMIntentService;
import in.wellenix.sellqwik.bookworm.GCMReceiver;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.AboutContactDetailsActivity;
import in.wellenix.sellqwik.screens.AboutScreen;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.NotificationDetailActivity;
import in.wellenix.sellqwik.screens.NotificationTextActivity;
import in.wellenix.sellqwik.screens.PlainActivity;
import in.wellenix.sellqwik.screens.VisionClass;
import in.wellenix.sellqwik.screens.sales.AlarmReceiver;
import in.wellenix.sellqwik.screens.sales.SimpleWidgetProvider;
import in.wellenix.sellqwik.screens.LoginActivity;
import java.util.List;
import java.util.Map;
import in.wellenix.sellqwik.screens.utils.Constant;

/** Notifications, about pages, the update check and the drawer's share and links. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    @After
    public void settle() throws Exception {
        // Hands the end of every test, passed or failed, to the shared harness.
        AppHarness.settle();
    }

    static int unread() {
        // Counts only rows whose read flag is "0", so opening a notification screen should bring
        // the count down.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, null,
                NotificationItem.KEY_ISREAD_NOTIFY + "=?", new String[] {"0"}, null);
        return c.getCount();
    }

    @Test
    public void aPushIsNotifiedStoredAndListedFromTheListHome() throws Exception {
        // Keeps the configured home screen so the finally block can put it back. The field is
        // static and is seen by every later test in the run.
        int home = Constant.HOME_SCREEN;
        // 0 selects the list-style home, HomeActivityList, which this test starts from.
        Constant.HOME_SCREEN = 0;
        try {
            HomeActivityList list = AppHarness.startApp(HomeActivityList.class);
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
            push.putExtra("message", "New stock of phones");
            // The receiver only hands the push on: the service intent it starts is fetched by the
            // push's action below.
            new GCMReceiver().onReceive(list, push);
            Intent service = AppHarness.nextService(push.getAction());
            assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
            // The test runs the service itself, since a started service does not run on its own
            // under Robolectric.
            GCMIntentService handler = Robolectric.buildIntentService(GCMIntentService.class, service).handleIntent().get();
            NotificationManager manager = (NotificationManager) handler.getSystemService(Context.NOTIFICATION_SERVICE);
            // One system notification and one unread stored row come from the single push.
            assertEquals(1, shadowOf(manager).size());
            assertEquals(1, unread());

            // The menu's notifications item opens the list, and showing it marks every stored
            // notification read.
            shadowOf(list).clickMenuItem(R.id.action_notifications);
            NotificationDetailActivity shown = AppHarness.launch(AppHarness.nextStarted(NotificationDetailActivity.class));
            assertEquals(0, unread());
            ListView listed = (ListView) shown.findViewById(R.id.product_details);
            String time = ((TextView) listed.getAdapter().getView(0, null, listed).findViewById(R.id.text2)).getText().toString();
            // The time on each row is written as year-month-day hours:minutes:seconds, in digits.
            assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            AppHarness.pressEveryShownButton(shown);
        } finally {
            // Restores the home screen choice even when an assertion above fails.
            Constant.HOME_SCREEN = home;
        }
    }

    @Test
    public void theDailyReminderIsStoredAndItsNotificationOpensHome() throws Exception {
        AppHarness.startApp(HomeActivity.class);
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), AlarmReceiver.class);
        alarm.putExtra("message", "You have not added any customer");
        // Calls the receiver directly, as the daily alarm would, with the reminder text as its
        // message extra.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        assertEquals(1, unread());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the intent behind the first shown notification's tap.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationTextActivity.class.getName(), tapped.getComponent().getClassName());
        AppHarness.launch(tapped);
        // The text screen forwards to the home screen, and opening it marks the reminder read.
        AppHarness.nextStarted(HomeActivity.class);
        assertEquals(0, unread());
    }

    @Test
    public void theAboutPagesOpenFromTheFooter() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // The footer's about button opens the about menu, whose three buttons each open a page.
        home.findViewById(R.id.btnabout).performClick();
        AboutScreen about = AppHarness.launch(AppHarness.nextStarted(AboutScreen.class));
        about.findViewById(R.id.btn_vision).performClick();
        VisionClass vision = AppHarness.launch(AppHarness.nextStarted(VisionClass.class));
        // Each page must show its own string resource inside its content frame.
        assertTrue(AppHarness.text(vision.findViewById(R.id.content_frame)).contains(vision.getString(R.string.page_vision)));
        about.findViewById(R.id.btn_about).performClick();
        in.wellenix.sellqwik.screens.AboutClass us = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.AboutClass.class));
        assertTrue(AppHarness.text(us.findViewById(R.id.content_frame)).contains(us.getString(R.string.page_about)));
        about.findViewById(R.id.btn_client).performClick();
        in.wellenix.sellqwik.screens.ClientClass clients = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.ClientClass.class));
        assertTrue(AppHarness.text(clients.findViewById(R.id.content_frame)).contains(clients.getString(R.string.page_clients)));

        home.findViewById(R.id.btnContact).performClick();
        AboutContactDetailsActivity contact = AppHarness.launch(AppHarness.nextStarted(AboutContactDetailsActivity.class));
        // The contact screen holds a map fragment whose first marker carries the shop's name.
        com.google.android.gms.maps.SupportMapFragment map = (com.google.android.gms.maps.SupportMapFragment)
                contact.getSupportFragmentManager().findFragmentById(R.id.aboutMapInfo);
        assertEquals("Demo Shop", map.getMap().getMarkers().get(0).getTitle());
    }

    @Test
    public void aNewerReleaseOpensTheUpgradePrompt() throws Exception {
        // A release newer than the app makes the splash screen start the upgrade prompt.
        AppHarness.server().data().getJSONObject("release").put("version", 2.5);
        try {
            AppHarness.startSplash();
            PlainActivity upgrade = AppHarness.launch(AppHarness.nextStarted(PlainActivity.class));
            // The prompt names the newer version it found.
            assertTrue(((TextView) upgrade.findViewById(R.id.upgrade_message)).getText().toString().contains("2.5"));
            upgrade.findViewById(R.id.upgrade_now).performClick();
            Intent open = shadowOf(upgrade).getNextStartedActivity();
            assertEquals("http://127.0.0.1:8642/page/download", open.getDataString());
        } finally {
            AppHarness.server().data().getJSONObject("release").put("version", 1.0);
        }
    }

    @Test
    public void theDrawerSharesTheAppAndOpensItsLinks() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // Share starts an ACTION_SEND chooser intent, and the link button opens the link string
        // resource.
        home.findViewById(R.id.btnShare1).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        home.findViewById(R.id.btnlink1).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getString(R.string.link1), link.getDataString());
    }

    @Test
    public void theWidgetShowsTheLoginAfterItAndLeadsToCheckIn() throws Exception {
        AppHarness.startApp(HomeActivity.class);
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Registers a widget of the app's provider with its layout before logging in, so the login
        // has a widget to update.
        int widget = shadowOf(widgets).createWidget(SimpleWidgetProvider.class, R.layout.widget_layout);
        HomeActivity home = SalesTest.loggedInHome("5555");
        home.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppHarness.launch(AppHarness.nextStarted(LoginActivity.class));
        // Leaving the login screen with back is enough for the widget to show the logged-in user.
        login.onBackPressed();
        View view = shadowOf(widgets).getViewFor(widget);
        assertEquals("Logged in: Vikram Rao", ((TextView) view.findViewById(R.id.widget_status)).getText().toString());
        view.findViewById(R.id.widget_checkin).performClick();
        // The widget is not an activity, so the check-in intent is read from the application's
        // shadow.
        Intent checkin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The check-in screen is told it was opened from the widget.
        assertTrue(checkin.getBooleanExtra("isWidgetLogin", false));
    }

    @Test
    public void thePushRegistrationReachesTheBackend() throws Exception {
        AppHarness.startApp(HomeActivity.class);
        // Starting the app asks for push registration; the reply intent carries the registration
        // id.
        Intent service = AppHarness.nextService("com.google.android.c2dm.intent.REGISTRATION");
        Robolectric.buildIntentService(GCMIntentService.class, service).handleIntent();
        List<Map<String, String>> registered = AppHarness.server().received.get("/push/register");
        // The newest /push/register request sent the same id the service received.
        assertEquals(service.getStringExtra("registration_id"), registered.get(registered.size() - 1).get("regId"));
        // The app instance keeps that id as well.
        assertEquals(service.getStringExtra("registration_id"), Wellenix.getInstance().getRegId());

        // the push service's word that the registration is dropped reaches the backend with that id
        com.google.android.gcm.GCMRegistrar.unregister(RuntimeEnvironment.getApplication());
        // Runs the work the registrar queued on the main looper, which starts the registration
        // intent that reports the drop.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent dropped = AppHarness.nextService("com.google.android.c2dm.intent.REGISTRATION");
        Robolectric.buildIntentService(GCMIntentService.class, dropped).handleIntent();
        List<Map<String, String>> unregistered = AppHarness.server().received.get("/push/unregister");
        // The newest /push/unregister request names the id registered above.
        assertEquals(service.getStringExtra("registration_id"), unregistered.get(unregistered.size() - 1).get("regId"));
        // The registrar no longer holds an id.
        assertEquals("", com.google.android.gcm.GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theDrawerOpensTheLegalPageAndFollowUs() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // The legal page must show its string resource, and the page button opens PageActivity.
        home.findViewById(R.id.btnLegal).performClick();
        in.wellenix.sellqwik.screens.LegalActivity legal = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.LegalActivity.class));
        assertTrue(AppHarness.text(legal.findViewById(R.id.content_frame)).contains(legal.getString(R.string.page_legal)));
        home.findViewById(R.id.btnPage).performClick();
        AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.PageActivity.class));
        home.findViewById(R.id.btnFollowUs).performClick();
        // Follow us lists its social links as images with their names.
        in.wellenix.sellqwik.screens.FollowUsActivity follow = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.FollowUsActivity.class));
        // each icon shows, with its word
        for (int icon : new int[] {R.id.fbImage, R.id.instaImage, R.id.twitterImage, R.id.PintestImage, R.id.GoogleImage}) {
            assertTrue(((android.widget.ImageView) follow.findViewById(icon)).getDrawable() != null);
        }
        assertTrue(AppHarness.text(follow.findViewById(R.id.content_frame)).contains("Facebook"));
        follow.findViewById(R.id.btn_honos).performClick();
        // The last button leads on to HonoClass.
        AppHarness.nextStarted(in.wellenix.sellqwik.screens.HonoClass.class);
    }

    @Test
    public void theDownloadsOpenTheirLink() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // The downloads button opens a category screen listing files fetched from the backend.
        home.findViewById(R.id.downloadpdf).performClick();
        in.wellenix.sellqwik.screens.CategoryDetailsActivity downloads = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.CategoryDetailsActivity.class));
        ListView rows = (ListView) downloads.findViewById(R.id.product_details);
        // Rows load asynchronously, so the test waits until at least one is present.
        AppHarness.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.getAdapter().getView(0, null, rows).performClick();
        // Tapping a row opens its link in a viewer through ACTION_VIEW.
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:8642/page/pricelist", open.getDataString());

        // from the drawer, the downloaded list comes from the store, with its stock and link
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        int entry = 0;
        // Scans the drawer entries until one is labelled Downloads.
        while (!"Downloads".equals(((in.wellenix.sellqwik.screens.utils.NavMenuItem) drawer.getAdapter().getItem(entry)).getLabel())) {
            entry++;
        }
        drawer.performItemClick(drawer.getAdapter().getView(entry, null, drawer), entry, 0);
        in.wellenix.sellqwik.screens.CategoryDetailsActivity stored = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.CategoryDetailsActivity.class));
        ListView storedRows = (ListView) stored.findViewById(R.id.product_details);
        // Read at once, with no wait: these rows come from the store the first download filled.
        View row = storedRows.getAdapter().getView(0, null, storedRows);
        // The stored row keeps the stock that was downloaded with it.
        assertEquals("Stock = 1", ((TextView) row.findViewById(R.id.stock)).getText().toString());
        row.performClick();
        assertEquals("http://127.0.0.1:8642/page/pricelist", shadowOf(stored).getNextStartedActivity().getDataString());
    }
}
