/*
 * Robolectric tests that start the app and follow it from the splash to its home screens, against
 * a server reached through AppHarness. They check what each screen shows, which activity it starts
 * next and what is stored in the category table. The splash tests read the started intents through
 * Robolectric's shadows. The list and grid tests change the static Constant.HOME_SCREEN and put it
 * back in a finally block, so later tests see the old value.
 */
package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.CategoryListingActivity;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.TourActivity;
import in.wellenix.sellqwik.screens.CustomGridListActivity;
import android.widget.LinearLayout;
import in.wellenix.sellqwik.screens.utils.NavMenuItem;
import in.wellenix.sellqwik.screens.utils.Constant;

/** The app's start: from the launcher to the home screen with the server's categories. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void settle() throws Exception {
        AppHarness.settle();
    }

    @Test
    public void splashDownloadsTheCategoriesAndHomeDrawerOpensOne() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // The title and drawer labels are printed only for the test log; no assertion reads this
        // text.
        StringBuilder shown = new StringBuilder("Home screen: " + home.getTitle() + "\nDrawer:");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            shown.append("\n  ").append(((NavMenuItem) drawer.getAdapter().getItem(i)).getLabel());
        }
        System.out.println(shown);
        assertEquals("Electronics", ((NavMenuItem) drawer.getAdapter().getItem(0)).getLabel());
        // the home screen shows Clothing, and no section for the banner's own category
        AppHarness.waitFor(() -> AppHarness.text(home.findViewById(R.id.content_frame)).contains("Clothing"));
        // This runs after the wait on Clothing, so the content is already filled when the banner
        // section is checked.
        assertTrue(!AppHarness.text(home.findViewById(R.id.content_frame)).contains("Banner Categories"));
        // the menu key opens the drawer and closes it again
        android.support.v4.widget.DrawerLayout drawers = (android.support.v4.widget.DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The key event goes straight to onKeyDown, and the same MENU key is sent twice, first to
        // open the drawer and then to close it.
        home.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        // (computeScroll moves the drawer on, as each frame a device draws does)
        AppHarness.waitFor(() -> {
            drawers.computeScroll();
            // drawer_layout is the DrawerLayout itself, while drawerLayout is the drawer child
            // whose state is asked for.
            return drawers.isDrawerOpen(home.findViewById(R.id.drawerLayout));
        });
        home.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        AppHarness.waitFor(() -> {
            drawers.computeScroll();
            // isDrawerVisible stays true while any part of the drawer is still on screen, so this
            // wait ends only once it has fully slid away.
            return !drawers.isDrawerVisible(home.findViewById(R.id.drawerLayout));
        });

        // Clicks position 0 with id 0, using a fresh row view built by the adapter.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        // Robolectric only records the intent, and getNextStartedActivity takes it off the
        // shadow's queue without launching anything.
        Intent listing = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryListingActivity.class.getName(), listing.getComponent().getClassName());
        // The cast is unchecked, so a subcats extra of another type would fail only at
        // subcats.get(0).
        ArrayList<ProductItem> subcats = (ArrayList<ProductItem>) listing.getSerializableExtra("subcats");
        assertEquals("Phones", subcats.get(0).name);
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndDownloadsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the ConnectivityManager reports is marked DISCONNECTED, so no connected
        // network is left when the splash checks.
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        AppHarness.startSplash();
        // The dialog text is read from the string resource, so the test still holds if that text
        // changes.
        AppHarness.waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.no_internet));
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, null, null, null);
        assertEquals(0, c.getCount());
        // Null here means the splash queued no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSecondStartUsesTheStoredCategories() throws Exception {
        AppHarness.startApp(HomeActivity.class);
        // The SOAP call count is taken before the second start, so the check below looks only at
        // calls made after this index.
        int calls = AppHarness.server().soapCalls.size();
        AppHarness.startSplash();
        assertNotNull(AppHarness.nextStarted(HomeActivity.class));
        assertTrue(!AppHarness.server().soapCalls.subList(calls, AppHarness.server().soapCalls.size()).contains("catalogCategoryTree"));
        // The "?" placeholder is bound to "Home", so a count of 1 means exactly one stored row
        // with that name.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[] {"Home"}, null);
        assertEquals(1, c.getCount());
    }

    @Test
    public void theFirstHomeScreenOfAVersionShowsTheTourOnce() throws Exception {
        AppHarness.startSplash();
        Intent home = AppHarness.nextStarted(HomeActivity.class);
        // The same home intent is launched twice, once before the tour and once after it.
        AppHarness.launch(home);
        AppHarness.launch(AppHarness.nextStarted(TourActivity.class));
        AppHarness.launch(home);
        // peekNextStartedActivity leaves the queue unchanged; null means the second home launch
        // started no tour.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theListHomesRefreshErrorStillClosesItAfterTheDeviceTurns() throws Exception {
        int home = Constant.HOME_SCREEN;
        // The test pairs value 0 with HomeActivityList; the saved value is restored in the outer
        // finally.
        Constant.HOME_SCREEN = 0;
        try {
            HomeActivityList list = AppHarness.startApp(HomeActivityList.class);
            // The server is stopped so that the refresh fails, and it is restarted in finally even
            // if the dialog never appears.
            AppHarness.server().stop();
            try {
                shadowOf(list).clickMenuItem(R.id.action_refresh);
                AppHarness.waitForDialog("Unknown error.");
            } finally {
                AppHarness.server().start();
            }
            // recreate() stands in for a device rotation and returns a new activity instance. The
            // dialog is then looked up in that new instance's fragment manager under the tag
            // "dialog".
            HomeActivityList turned = AppHarness.controller(list).recreate().get();
            AppHarness.waitFor(() -> turned.getSupportFragmentManager().findFragmentByTag("dialog") != null);
            AlertDialog error = (AlertDialog) ((android.support.v4.app.DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
            // Pressing the positive button of the recreated dialog has to finish the new activity,
            // not the old one.
            error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHarness.waitFor(turned::isFinishing);
        } finally {
            Constant.HOME_SCREEN = home;
        }
    }

    @Test
    public void theOtherHomeScreensShowTheHomeCategories() throws Exception {
        int home = Constant.HOME_SCREEN;
        try {
            Constant.HOME_SCREEN = 0;
            HomeActivityList list = AppHarness.startApp(HomeActivityList.class);
            ListView tiles = (ListView) list.findViewById(R.id.sectionedGrid_list);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
                // Each name gets a trailing comma, so contains("Electronics,") matches only an
                // entry that ends in that name.
                names.append(((ProductItem) tiles.getAdapter().getItem(i)).name).append(',');
            }
            // The joined names serve as the failure message.
            assertTrue(names.toString(), names.toString().contains("Electronics,") && names.toString().contains("Clothing,"));

            // Value 2 is paired with CustomGridListActivity, the activity the splash is expected
            // to start next.
            Constant.HOME_SCREEN = 2;
            AppHarness.startSplash();
            CustomGridListActivity grid = AppHarness.launch(AppHarness.nextStarted(CustomGridListActivity.class));
            LinearLayout rows = (LinearLayout) grid.findViewById(R.id.rl);
            // At least one row must be built from the home categories.
            assertTrue(rows.getChildCount() > 0);
        } finally {
            Constant.HOME_SCREEN = home;
        }
    }
}
