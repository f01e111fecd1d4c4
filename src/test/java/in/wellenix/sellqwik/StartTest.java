package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.SplashScreen;
import in.wellenix.sellqwik.screens.utils.Constant;

/** The app's start: from the launcher to the home screen with the server's categories. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashDownloadsTheCategoriesAndOpensHome() throws Exception {
        AppHarness.server();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS, android.Manifest.permission.ACCESS_NETWORK_STATE);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        final Intent[] home = new Intent[1];
        AppHarness.waitFor(() -> {
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next);
                if (next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                    home[0] = next;
                } else {
                    AppHarness.launch(next);
                }
            } else if (next != null) {
                System.out.println("started: " + next);
            }
            return home[0] != null;
        });
        Cursor c = app.getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[] {"Electronics"}, null);
        assertEquals(1, c.getCount());
        Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
        ListView drawer = homeScreen.findViewById(in.wellenix.sellqwik.bookworm.R.id.left_drawer);
        StringBuilder shown = new StringBuilder("Home screen: " + homeScreen.getTitle() + "\nDrawer:");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            shown.append("\n  ").append(((in.wellenix.sellqwik.screens.utils.NavMenuItem) drawer.getAdapter().getItem(i)).getLabel());
        }
        System.out.println(shown);
        assertTrue(shown.toString(), shown.toString().contains("Electronics"));
    }
}
