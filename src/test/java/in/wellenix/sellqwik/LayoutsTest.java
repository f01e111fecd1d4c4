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
 * Every layout the screens inflate can be inflated, custom views included, and labels its views
 * with words, not their ids; the three that hold a map fragment are inflated by their screens' tests.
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
                labelledById(inflater.inflate(layout.getInt(null), new FrameLayout(host), false), layout.getName(), broken);
            } catch (Exception e) {
                broken.append(layout.getName()).append(": ").append(e).append('\n');
            }
        }
        assertTrue(broken.toString(), broken.length() == 0);
    }

    /** Notes each text or hint that only repeats its view's id, where a user needs a word. */
    private static void labelledById(android.view.View view, String layout, StringBuilder broken) {
        if (view instanceof android.widget.TextView && view.getId() != android.view.View.NO_ID) {
            String id = view.getResources().getResourceEntryName(view.getId());
            android.widget.TextView text = (android.widget.TextView) view;
            if (id.contentEquals(text.getText()) || text.getHint() != null && id.contentEquals(text.getHint())) {
                broken.append(layout).append(": ").append(id).append(" reads its id\n");
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                labelledById(((android.view.ViewGroup) view).getChildAt(i), layout, broken);
            }
        }
    }
}
