package in.wellenix.sellqwik;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.HomeActivity;

/**
 * Every layout the screens inflate can be inflated, custom views included; the three that hold a
 * map fragment are inflated by their screens' tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).create().get();
        LayoutInflater inflater = LayoutInflater.from(host);
        StringBuilder broken = new StringBuilder();
        for (Field layout : R.layout.class.getFields()) {
            if (layout.getName().equals("my_map") || layout.getName().equals("customer_info") || layout.getName().equals("contactdetail_activity") || layout.getName().startsWith("abc_") || layout.getName().startsWith("notification_")
                    || layout.getName().startsWith("support_") || layout.getName().startsWith("select_dialog_") && !layout.getName().equals("select_dialog_item")) {
                continue;
            }
            try {
                inflater.inflate(layout.getInt(null), new FrameLayout(host), false);
            } catch (Exception e) {
                broken.append(layout.getName()).append(": ").append(e).append('\n');
            }
        }
        assertTrue(broken.toString(), broken.length() == 0);
    }
}
