package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.PopupStatusActivity;
import in.wellenix.sellqwik.screens.SalesOrderInfoActivity;
import in.wellenix.sellqwik.screens.SalesOrderListActivity;
import in.wellenix.sellqwik.screens.utils.Constant;

/** Order history, order detail and the admin's status change, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void settle() throws Exception {
        // Runs after every test, whether it passed or failed, handing the end of each test to the
        // shared harness's settle step.
        AppHarness.settle();
    }

    /** An order of the given customer as the backend keeps it. */
    static String order(String customerId) throws Exception {
        JSONArray orders = AppHarness.server().data().getJSONArray("orders");
        // Numbers orders from how many already exist. With one order stored, the new id is
        // 200000001 + 1 = 200000002, so ids stay distinct as long as orders are only appended.
        String id = String.valueOf(200000001 + orders.length());
        JSONObject item = new JSONObject().put("pid", "102").put("pname", "Beryl Phone").put("qty", "2").put("price", "14999");
        // Each order gets one line of two units at 14999, matching its grand total of 29998, plus
        // an empty history. The day digit in created_at comes from the count taken before this
        // put, so successive orders get different times.
        orders.put(new JSONObject().put("increment_id", id).put("customer_id", customerId).put("customer_firstname", "Green Pharmacy")
                .put("customer_lastname", "Mumbai").put("created_at", "2026-12-0" + orders.length() + " 10:00:00").put("grand_total", "29998")
                .put("status", "pending").put("items", new JSONArray().put(item)).put("history", new JSONArray()));
        return id;
    }

    /**
     * Shared with OrderTest. The wait ends only once the adapter has at least one row, so callers
     * seed or place an order before calling it.
     */
    static SalesOrderListActivity history(android.app.Activity home) throws Exception {
        home.findViewById(R.id.orderhistory).performClick();
        SalesOrderListActivity list = AppHarness.launch(AppHarness.nextStarted(SalesOrderListActivity.class));
        ListView rows = (ListView) list.findViewById(R.id.sales_orderlistview);
        AppHarness.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void theHistoryListsTheCustomersOrdersAndOpensOne() throws Exception {
        String mine = order("401");
        JSONArray orders = AppHarness.server().data().getJSONArray("orders");
        // Reprices the order just added, the last one in the array, to a fractional price so the
        // detail totals show whether the fraction survives.
        orders.getJSONObject(orders.length() - 1).getJSONArray("items").getJSONObject(0).put("price", "14999.75");
        // An order of another customer, which the logged-in customer's history must leave out.
        order("999");
        HomeActivity home = SalesTest.loggedInHome("5555");
        SalesOrderListActivity list = history(home);
        ListView rows = (ListView) list.findViewById(R.id.sales_orderlistview);
        // One row, although the backend now holds two orders.
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).performClick();
        SalesOrderInfoActivity info = AppHarness.launch(AppHarness.nextStarted(SalesOrderInfoActivity.class));
        assertEquals(mine, info.getIntent().getStringExtra("id"));
        ListView items = (ListView) info.findViewById(R.id.sales_orderlistinfoview);
        AppHarness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        // The detail screen fetches the order with exactly one salesOrderInfo call, not one per
        // view or per item.
        assertEquals(1, java.util.Collections.frequency(AppHarness.server().soapCalls, "salesOrderInfo"));
        // two units at 14999.75 each
        assertEquals("2", ((TextView) info.findViewById(R.id.qty_ordered)).getText().toString());
        // 2 × 14999.75 = 29999.5, which must appear unrounded both as the line price and as the
        // subtotal.
        assertEquals("29999.5", ((TextView) info.findViewById(R.id.prizes)).getText().toString());
        assertEquals("29999.5", ((TextView) info.findViewById(R.id.sub_total)).getText().toString());
    }

    @Test
    public void theAdminChangesAnOrdersStatus() throws Exception {
        String id = order("401");
        // Logs in as the admin whose status change the popup tests.
        HomeActivity home = SalesTest.loggedInHome("9999");
        SalesOrderListActivity list = history(home);
        ListView rows = (ListView) list.findViewById(R.id.sales_orderlistview);
        // Clicks the status label inside the first row, not the row itself; that opens the status
        // popup rather than the order detail.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_status).performClick();
        PopupStatusActivity popup = AppHarness.launch(AppHarness.nextStarted(PopupStatusActivity.class));
        // the admin offers a status that the history shows
        Spinner statuses = (Spinner) popup.findViewById(R.id.status_spinner);
        // Scans every spinner entry and keeps the last index whose text is completed.
        int completed = -1;
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            completed = "completed".equals(statuses.getAdapter().getItem(i)) ? i : completed;
        }
        statuses.setSelection(completed);
        // Calls the button's handler directly with a null view, in place of a click.
        popup.onChangeStatus(null);
        // The popup finishing is the sign the change has been sent; only then are the backend and
        // the local table checked.
        AppHarness.waitFor(() -> popup.isFinishing());
        JSONArray orders = AppHarness.server().data().getJSONArray("orders");
        assertEquals("completed", orders.getJSONObject(orders.length() - 1).getString("status"));
        // The new status is also written to the app's local order table, found here by the order
        // number.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null,
                SalesOrder.KEY_INCREMENT_ID + "=?", new String[] {id}, null);
        assertTrue(c.moveToFirst());
        assertEquals("completed", c.getString(c.getColumnIndex(SalesOrder.KEY_STATUS)));
        // Reopening the history shows the changed status on the row.
        ListView again = (ListView) history(home).findViewById(R.id.sales_orderlistview);
        assertEquals("completed", ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void anOrderNotificationOpensThatOrder() throws Exception {
        // Two orders of one customer, so each notification must lead to its own order and not
        // simply to the newest one.
        String id = order("401");
        String next = order("401");
        SalesTest.loggedInHome("5555");
        // Posts the notifications directly, as a shipping message would, with the order number
        // following the #.
        in.wellenix.sellqwik.bookworm.GCMIntentService.generateNotification(RuntimeEnvironment.getApplication(), "Your order is shipped #" + id, true);
        in.wellenix.sellqwik.bookworm.GCMIntentService.generateNotification(RuntimeEnvironment.getApplication(), "Your order is shipped #" + next, true);
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.content.Intent tapped = null;
        // Keeps the saved intent of the notification whose text ends with the first order's
        // number.
        for (android.app.Notification shown : org.robolectric.Shadows.shadowOf(manager).getAllNotifications()) {
            if (shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString().endsWith("#" + id)) {
                tapped = org.robolectric.Shadows.shadowOf(shown.contentIntent).getSavedIntent();
            }
        }
        // The tapped notification carries that order's number as the id extra.
        assertEquals(id, tapped.getStringExtra("id"));
        SalesOrderInfoActivity info = AppHarness.launch(tapped);
        ListView items = (ListView) info.findViewById(R.id.sales_orderlistinfoview);
        AppHarness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
    }
}
