package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.ListView;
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
        AppHarness.settle();
    }

    /** An order of the given customer as the backend keeps it. */
    static String order(String customerId) throws Exception {
        JSONArray orders = AppHarness.server().data().getJSONArray("orders");
        String id = String.valueOf(200000001 + orders.length());
        JSONObject item = new JSONObject().put("pid", "102").put("pname", "Beryl Phone").put("qty", "2").put("price", "29998");
        orders.put(new JSONObject().put("increment_id", id).put("customer_id", customerId).put("customer_firstname", "Green Pharmacy")
                .put("customer_lastname", "Mumbai").put("created_at", "2026-12-0" + orders.length() + " 10:00:00").put("grand_total", "29998")
                .put("status", "pending").put("items", new JSONArray().put(item)).put("history", new JSONArray()));
        return id;
    }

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
        order("999");
        HomeActivity home = SalesTest.loggedInHome("5555");
        SalesOrderListActivity list = history(home);
        ListView rows = (ListView) list.findViewById(R.id.sales_orderlistview);
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).performClick();
        SalesOrderInfoActivity info = AppHarness.launch(AppHarness.nextStarted(SalesOrderInfoActivity.class));
        assertEquals(mine, info.getIntent().getStringExtra("id"));
        ListView items = (ListView) info.findViewById(R.id.sales_orderlistinfoview);
        AppHarness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        assertEquals(1, java.util.Collections.frequency(AppHarness.server().soapCalls, "salesOrderInfo"));
    }

    @Test
    public void theAdminChangesAnOrdersStatus() throws Exception {
        String id = order("401");
        HomeActivity home = SalesTest.loggedInHome("9999");
        SalesOrderListActivity list = history(home);
        ListView rows = (ListView) list.findViewById(R.id.sales_orderlistview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_status).performClick();
        PopupStatusActivity popup = AppHarness.launch(AppHarness.nextStarted(PopupStatusActivity.class));
        ((Spinner) popup.findViewById(R.id.status_spinner)).setSelection(2);
        popup.onChangeStatus(null);
        AppHarness.waitFor(() -> popup.isFinishing());
        JSONArray orders = AppHarness.server().data().getJSONArray("orders");
        assertEquals("complete", orders.getJSONObject(orders.length() - 1).getString("status"));
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null,
                SalesOrder.KEY_INCREMENT_ID + "=?", new String[] {id}, null);
        assertTrue(c.moveToFirst());
        assertEquals("complete", c.getString(c.getColumnIndex(SalesOrder.KEY_STATUS)));
    }

    @Test
    public void anOrderNotificationOpensThatOrder() throws Exception {
        String id = order("401");
        SalesTest.loggedInHome("5555");
        in.wellenix.sellqwik.bookworm.GCMIntentService.generateNotification(RuntimeEnvironment.getApplication(), "Your order is shipped #" + id, true);
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.content.Intent tapped = org.robolectric.Shadows.shadowOf(org.robolectric.Shadows.shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(id, tapped.getStringExtra("id"));
        SalesOrderInfoActivity info = AppHarness.launch(tapped);
        ListView items = (ListView) info.findViewById(R.id.sales_orderlistinfoview);
        AppHarness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
    }
}
