/*
 * Robolectric tests that write rows through the application's ContentResolver and read them back,
 * checking selection, ordering and deletion on the category and notification tables. No screen is
 * started, and each test works on its own application's store.
 */
package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.screens.utils.Constant;

/** The local catalogue store, DB, as the screens reach it through the ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class CatalogStoreTest {

    @Test
    public void categoriesAreStoredAndFoundByParent() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Each row is id, parent, name and position. Two of the three rows have parent 2, and of
        // those Clothing has the lower position, 1.
        for (String[] row : new String[][] {{"2", "1", "Home", "1"}, {"4", "2", "Electronics", "2"}, {"9", "2", "Clothing", "1"}}) {
            ContentValues cv = new ContentValues();
            cv.put(CategoryItem.KEY_CATEGORY_ID, row[0]);
            cv.put(CategoryItem.KEY_PARENTID, row[1]);
            cv.put(CategoryItem.KEY_NAME, row[2]);
            cv.put(CategoryItem.KEY_POSTION, row[3]);
            resolver.insert(Constant.CATEGORY_CONTENT_URI, cv);
        }
        // Selecting parent 2 and sorting by position ascending should give Clothing (position 1)
        // before Electronics (position 2) and leave Home out. The positions are stored as strings,
        // and with single digits their text order matches their number order.
        Cursor c = resolver.query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[] {"2"}, CategoryItem.KEY_POSTION + " ASC");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Clothing", c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
    }

    @Test
    public void notificationsCanBeDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(NotificationItem.KEY_TYPE_MSG, "New stock");
        cv.put(NotificationItem.KEY_TIME, "1");
        cv.put(NotificationItem.KEY_ISREAD_NOTIFY, 0);
        resolver.insert(Constant.NOTIFICATION_CONTENT_URI, cv);
        // A delete with a null selection removes every notification row, so the query after it
        // must count zero.
        resolver.delete(Constant.NOTIFICATION_CONTENT_URI, null, null);
        assertEquals(0, resolver.query(Constant.NOTIFICATION_CONTENT_URI, null, null, null, null).getCount());
    }
}
