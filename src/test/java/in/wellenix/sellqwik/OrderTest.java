package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.DiscountPriceActivity;
import in.wellenix.sellqwik.screens.OrderScreen1;
import in.wellenix.sellqwik.screens.OrderScreen2;
import in.wellenix.sellqwik.screens.OrderScreen3;
import in.wellenix.sellqwik.screens.OrderScreen4;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.screens.BookingActivity;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.PaymentMathodClass;
import in.wellenix.sellqwik.screens.sales.QualifyDoctorScreen;
import in.wellenix.sellqwik.DTO.ProductItem;
import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import org.robolectric.shadows.ShadowActivity;

/** Cart and order jobs, from a product page to an order placed on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void settle() throws Exception {
        // Hands the end of every test, passed or failed, to the shared harness.
        AppHarness.settle();
    }

    /** Opens the product page of the named product of a category screen and presses its Order button. */
    static ProductDetailsActivityWithPager orderFromProductPage(CategoryDetailsActivity details, String name) throws Exception {
        ListView list = (ListView) details.findViewById(R.id.product_details);
        // Products load asynchronously, so the test waits until the named one is listed before it
        // looks up its row.
        AppHarness.waitFor(() -> CatalogTest.names(list.getAdapter()).contains(name));
        list.getAdapter().getView(CatalogTest.names(list.getAdapter()).indexOf(name), null, list).performClick();
        // The product page is read from the category screen's own shadow, since the row's click
        // starts it from that activity.
        ProductDetailsActivityWithPager product = AppHarness.launch(shadowOf(details).getNextStartedActivity());
        ViewPager pager = (ViewPager) product.findViewById(R.id.pager);
        // The pager builds its pages lazily, so the test waits until a page for the product
        // exists.
        AppHarness.waitFor(() -> CatalogTest.page(pager, name) != null);
        // With the quick cart on, this adds the product to the cart. With it off, it opens the
        // discount popup, as orderThroughDiscountPopup expects.
        CatalogTest.page(pager, name).findViewById(R.id.btnOrder).performClick();
        return product;
    }

    /** Opens the product page of the first phone and adds it to the quick cart. */
    static ProductDetailsActivityWithPager addPhoneToCart() throws Exception {
        return orderFromProductPage(CatalogTest.openPhones(), "Aster Phone");
    }

    /** Adds the first phone to the cart and goes through the quantities screen to the review. */
    static OrderScreen2 reviewCart() throws Exception {
        // Starts from a fresh category screen, so the cart holds exactly this phone plus whatever
        // earlier steps of the same test added.
        ProductDetailsActivityWithPager product = addPhoneToCart();
        shadowOf(product).clickMenuItem(R.id.action_cart);
        OrderScreen1 quantities = AppHarness.launch(AppHarness.nextStarted(OrderScreen1.class));
        ListView rows = (ListView) quantities.findViewById(R.id.container);
        // Builds the first row's view, as drawing the list would, before the order button is
        // pressed.
        rows.getAdapter().getView(0, null, rows);
        quantities.findViewById(R.id.btn_onOrder).performClick();
        return AppHarness.launch(AppHarness.nextStarted(OrderScreen2.class));
    }

    @Test
    public void removingTheLastCartRowEmptiesTheCartAndGoesHome() throws Exception {
        OrderScreen2 review = reviewCart();
        ListView rows = (ListView) review.findViewById(R.id.container);
        // Removing the only row leaves the cart empty, which sends the app back to the home
        // screen.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.remove).performClick();
        Cursor cart = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
        assertEquals(0, cart.getCount());
        assertEquals(HomeActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidOrderReportsItsPaymentToTheBackend() throws Exception {
        OrderScreen2 review = reviewCart();
        // As the one exception to the unpaid payment stand-in, the test itself records a paid status.
        Wellenix.getInstance().getPrefs().setStatus("success");
        Wellenix.getInstance().getPrefs().setTaxnId("TXN-1");
        review.findViewById(R.id.btn_onOrder).performClick();
        OrderScreen3 place = AppHarness.launch(AppHarness.nextStarted(OrderScreen3.class));
        place.findViewById(R.id.order_place).performClick();
        OrderScreen4 result = AppHarness.launch(AppHarness.nextStarted(OrderScreen4.class));
        // Placing a paid order adds a comment to the order on the backend, and the status turns to
        // Payment Done.
        AppHarness.waitFor(() -> AppHarness.server().soapCalls.contains("salesOrderAddComment"));
        JSONArray orders = AppHarness.server().data().getJSONArray("orders");
        AppHarness.waitFor(() -> "Payment Done".equals(orders.getJSONObject(orders.length() - 1).getString("status")));
        // The screen shows the transaction once the backend has taken the payment.
        AppHarness.waitFor(() -> "TXN-1".equals(((TextView) result.findViewById(R.id.trans_id)).getText().toString()));
    }

    @Test
    public void anOrderPlacedFromTheCartReachesTheBackendAndTheHistory() throws Exception {
        SalesTest.loggedInHome("5555");
        ProductDetailsActivityWithPager product = addPhoneToCart();
        // The quick cart table holds one row after a single Order press.
        Cursor selected = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
        assertEquals(1, selected.getCount());

        shadowOf(product).clickMenuItem(R.id.action_cart);
        OrderScreen1 quantities = AppHarness.launch(AppHarness.nextStarted(OrderScreen1.class));
        ListView rows = (ListView) quantities.findViewById(R.id.container);
        assertEquals(1, rows.getAdapter().getCount());
        EditText quantity = (EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.sprQTY);
        // 25 are in stock: a quantity of 99 cannot be typed
        quantity.setText("9");
        quantity.append("9");
        assertEquals("9", quantity.getText().toString());
        // 2 units × 9999 = 19998, the total the review shows.
        quantity.setText("2");
        quantities.findViewById(R.id.btn_onOrder).performClick();

        OrderScreen2 review = AppHarness.launch(AppHarness.nextStarted(OrderScreen2.class));
        assertEquals("Rs 19998", ((TextView) review.findViewById(R.id.txtTotals)).getText().toString());
        review.findViewById(R.id.btn_onOrder).performClick();

        OrderScreen3 place = AppHarness.launch(AppHarness.nextStarted(OrderScreen3.class));
        // The chosen customer's details are shown without any missing field printed as null.
        assertTrue(!((TextView) place.findViewById(R.id.order_customer)).getText().toString().contains("null"));
        place.findViewById(R.id.order_place).performClick();
        Intent done = AppHarness.nextStarted(OrderScreen4.class);
        // The order number the result screen gets must match both the screen's text and the
        // backend's increment_id.
        String number = done.getStringExtra("OrderNumber");
        OrderScreen4 result = AppHarness.launch(done);
        assertEquals(number, ((TextView) result.findViewById(R.id.txtOrderNumber)).getText().toString());

        JSONArray orders = AppHarness.server().data().getJSONArray("orders");
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(number, order.getString("increment_id"));
        assertEquals("Aster Phone", order.getJSONArray("items").getJSONObject(0).getString("pname"));
        // The line reaches the backend at the phone's unit price, not the line total.
        assertEquals("9999", order.getJSONArray("items").getJSONObject(0).getString("price"));
        // the order empties the quick cart too
        assertEquals(0, RuntimeEnvironment.getApplication().getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null).getCount());

        // The new order shows up in the history reached from the result screen, with its 19998
        // total in the detail.
        in.wellenix.sellqwik.screens.SalesOrderListActivity history = HistoryTest.history(result);
        ListView listed = (ListView) history.findViewById(R.id.sales_orderlistview);
        assertEquals(1, listed.getAdapter().getCount());
        listed.getAdapter().getView(0, null, listed).performClick();
        in.wellenix.sellqwik.screens.SalesOrderInfoActivity info = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.SalesOrderInfoActivity.class));
        AppHarness.waitFor(() -> "19998".equals(((TextView) info.findViewById(R.id.prizes)).getText().toString()));
    }

    @Test
    public void aCartTotalOfSixFiguresShowsEveryDigit() throws Exception {
        ProductDetailsActivityWithPager product = addPhoneToCart();
        shadowOf(product).clickMenuItem(R.id.action_cart);
        OrderScreen1 quantities = AppHarness.launch(AppHarness.nextStarted(OrderScreen1.class));
        ListView rows = (ListView) quantities.findViewById(R.id.container);
        ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.sprQTY)).setText("11");
        quantities.findViewById(R.id.btn_onOrder).performClick();
        OrderScreen2 review = AppHarness.launch(AppHarness.nextStarted(OrderScreen2.class));
        // Every digit must show, with none cut off or grouped.
        assertEquals("Rs 109989", ((TextView) review.findViewById(R.id.txtTotals)).getText().toString());
    }

    /** Fills the profile form the way a doctor would and submits it. */
    static void fillProfile(Activity form) {
        // ids and values are parallel arrays of 11 entries; entry i of values goes into the field
        // at ids[i].
        int[] ids = {R.id.edtShopName, R.id.edtEmail, R.id.edtContactno, R.id.edtCity, R.id.edtPin, R.id.edtAddress,
                R.id.edtShipAddress, R.id.edtPerson, R.id.edtCompany, R.id.edtTransport, R.id.edtAutoShopName};
        String[] values = {"Sunrise Clinic", "sunrise@clinic.example", "9820000009", "Thane", "400601", "1 Lake Road",
                "1 Lake Road", "Dr Sen", "Sunrise", "Road", "Sunrise Clinic"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        // Submitting a complete form finishes the profile screen, which bookSeat asserts.
        form.findViewById(R.id.btn).performClick();
    }

    /** Books the first workspace plan from today, with its add-on if asked, and returns the payment screen's request. */
    static Object[] bookSeat(boolean addOn) throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // The workspaces entry is the drawer's last, so its index is the count minus one.
        int workspaces = drawer.getAdapter().getCount() - 1;
        drawer.performItemClick(drawer.getAdapter().getView(workspaces, null, drawer), workspaces, 0);
        CategoryDetailsActivity details = AppHarness.launch(AppHarness.nextStarted(CategoryDetailsActivity.class));
        AppHarness.waitFor(() -> CatalogTest.names(((ListView) details.findViewById(R.id.product_details)).getAdapter()).contains("Monthly Seat"));
        ListView list = (ListView) details.findViewById(R.id.product_details);
        // The first row is taken to be the seat plan that the wait above found listed.
        list.getAdapter().getView(0, null, list).performClick();
        ProductDetailsActivityWithPager product = AppHarness.launch(shadowOf(details).getNextStartedActivity());
        AppHarness.waitFor(() -> product.getVisibleFragment() != null);
        // With the quick cart on, the product page adds to the cart; a booking starts as its
        // order branch starts BookingActivity, with the visible page's product.
        java.lang.reflect.Field shown = product.getVisibleFragment().getClass().getDeclaredField("productItem");
        // productItem is not public, so reflection reads the product of the page being shown.
        shown.setAccessible(true);
        ProductItem seat = (ProductItem) shown.get(product.getVisibleFragment());

        Intent book = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class);
        book.putExtra("item", seat);
        // Starting BookingActivity directly stands in for the order branch, which the quick cart
        // bypasses.
        BookingActivity booking = AppHarness.launch(book);
        AutoCompleteTextView from = (AutoCompleteTextView) booking.findViewById(R.id.myautofrom);
        assertEquals("Today", from.getAdapter().getItem(0));
        from.setText("Today");
        // Fires the item listener directly at position 0, as a tap on the first suggestion, Today,
        // would.
        from.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Choosing a start date fills in the plan's duration; the add-on and the submit wait for
        // it.
        AppHarness.waitFor(() -> ((TextView) booking.findViewById(R.id.time_duration)).getText().length() > 0);
        if (addOn) {
            AutoCompleteTextView addOns = (AutoCompleteTextView) booking.findViewById(R.id.dynamic_check_list);
            int row = 0;
            // Scans the add-on rows for the one named Week Add-on and ticks its check box.
            while (!"Week Add-on".equals(((TextView) addOns.getAdapter().getView(row, null, null).findViewById(R.id.text1)).getText().toString())) {
                row++;
            }
            addOns.getAdapter().getView(row, null, null).findViewById(R.id.checkBox1).performClick();
            // The plan alone costs 3000.0, as the unpaid booking stores, so the ticked add-on
            // raises the total by 800 to 3800.0.
            assertEquals("3800.0", ((TextView) booking.findViewById(R.id.totalPrice)).getText().toString());
        }

        booking.findViewById(R.id.ok_button).performClick();
        // OK asks for the customer profile through a request for a result; the test answers it
        // after filling the form.
        ShadowActivity.IntentForResult qualify = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals(QualifyDoctorScreen.class.getName(), qualify.intent.getComponent().getClassName());
        QualifyDoctorScreen profile = AppHarness.launch(qualify.intent);
        fillProfile(profile);
        assertTrue(profile.isFinishing());
        // Returns RESULT_OK to the booking, as the finished profile screen would, which lets the
        // booking go on.
        shadowOf(booking).receiveResult(qualify.intent, Activity.RESULT_OK, null);

        AppHarness.waitFor(() -> AppHarness.server().data().getJSONArray("bookings").length() > 1);
        final ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        // Takes started-for-result intents until the payment screen's appears. The one-slot array
        // carries it out of the lambda, which can only use effectively final locals.
        AppHarness.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(booking).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(PaymentMathodClass.class.getName())) {
                pay[0] = next;
            }
            return pay[0] != null;
        });
        return new Object[] {booking, pay[0]};
    }

    @Test
    public void aSeatBookingIsStoredOnTheBackendAndLeftUnpaid() throws Exception {
        Object[] booked = bookSeat(false);
        ShadowActivity.IntentForResult pay = (ShadowActivity.IntentForResult) booked[1];
        JSONArray bookings = AppHarness.server().data().getJSONArray("bookings");
        JSONObject stored = bookings.getJSONObject(bookings.length() - 1);
        // Commas in the stored product id are removed before comparing.
        assertEquals("108", stored.getString("productid").replace(",", ""));
        assertEquals("30", stored.getString("noofdays"));
        // A 30-day plan at 3000.0, still pending because no payment has been made.
        assertEquals("3000.0", stored.getString("amount"));
        assertEquals("pending", stored.getString("paymentstatus"));
        PaymentMathodClass gateway = AppHarness.launch(pay.intent);
        // Backing out of the payment screen records a failed payment.
        gateway.onBackPressed();
        assertEquals("failure", Wellenix.getInstance().getPrefs().getStatus());
        // of the 60 seats, the stored booking and this one are taken
        Intent again = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class).putExtra("products", new java.util.ArrayList<ProductItem>());
        AppHarness.launch(again);
        // 60 seats minus the stored booking and this one leave 58.
        AppHarness.waitFor(() -> "58".equals(Wellenix.getInstance().getPrefs().getAvailableSeats()));
    }

    @Test
    public void aLockerBookingCostsItsWeeklyPriceTimesTheWeeks() throws Exception {
        AppHarness.startApp(HomeActivity.class);
        ProductItem locker = new ProductItem();
        // A locker plan built directly, with a weekly price of 249.5, so no catalogue load is
        // needed.
        locker.productId = "150";
        locker.name = "Lockers";
        locker.plan_type = "LOCKERS";
        locker.price = 249.5;
        BookingActivity booking = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("item", locker));
        AutoCompleteTextView from = (AutoCompleteTextView) booking.findViewById(R.id.myautofrom);
        from.setText("Today");
        from.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((EditText) booking.findViewById(R.id.populate_week_list)).setText("2");
        // 249.5 per week × 2 weeks = 499.0.
        assertEquals("499.0", ((TextView) booking.findViewById(R.id.totalPrice)).getText().toString());
    }

    @Test
    public void aBookingWithItsAddOnCostsAndLastsTheirSum() throws Exception {
        bookSeat(true);
        JSONArray bookings = AppHarness.server().data().getJSONArray("bookings");
        JSONObject stored = bookings.getJSONObject(bookings.length() - 1);
        // 3000.0 for the plan plus 800 for the add-on gives 3800.0, and 30 days plus 7 gives 37.
        assertEquals("3800.0", stored.getString("amount"));
        assertEquals("37", stored.getString("noofdays"));
        // the plan runs 37 days, its first and last day included
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US);
        // 37 days counted inclusively lie 36 days apart. Rounding the milliseconds divided by one
        // day's 86400000 absorbs an hour lost or gained to a clock change.
        assertEquals(36, Math.round((day.parse(stored.getString("too")).getTime() - day.parse(stored.getString("frome")).getTime()) / 86400000.0));
    }

    @Test
    public void aPaidBookingIsConfirmedAndShowsTheRegistration() throws Exception {
        Object[] booked = bookSeat(false);
        BookingActivity booking = (BookingActivity) booked[0];
        // As the one exception to the unpaid payment stand-in, the test itself answers paid.
        Wellenix.getInstance().getPrefs().setStatus("success");
        Wellenix.getInstance().getPrefs().setTaxnId("TXN-2");
        // Returns the payment screen's result to the booking as if the gateway had finished.
        shadowOf(booking).receiveResult(((ShadowActivity.IntentForResult) booked[1]).intent, Activity.RESULT_OK, null);
        // The booking confirms by showing the registration dialog once the backend has stored the
        // payment.
        AppHarness.waitForDialog(booking.getString(R.string.reg_detail_page));
        JSONArray bookings = AppHarness.server().data().getJSONArray("bookings");
        assertEquals("success", bookings.getJSONObject(bookings.length() - 1).getString("paymentstatus"));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent success = AppHarness.nextStarted(in.wellenix.sellqwik.screens.SuccessRegistrationActivity.class);
        // A seat booking tells the success screen it is not a locker.
        assertEquals(Boolean.FALSE, success.getSerializableExtra("isLocker"));
        AppHarness.launch(success);
    }

    @Test
    public void theHomeMenuBadgeCountsTheCart() throws Exception {
        addPhoneToCart();
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // Builds a menu by hand and passes it to the home screen's options menu, so the icons can
        // be read without an action bar.
        android.support.v7.view.menu.MenuBuilder menu = new android.support.v7.view.menu.MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        android.graphics.drawable.LayerDrawable cart = (android.graphics.drawable.LayerDrawable) menu.findItem(R.id.action_cart).getIcon();
        // The cart icon's badge layer counts the one phone added.
        assertEquals(1, ((dev.dworks.libs.astickyheader.loader.Utils.BadgeDrawable) cart.findDrawableByLayerId(R.id.ic_badge)).count);
        android.graphics.drawable.LayerDrawable favourites = (android.graphics.drawable.LayerDrawable) menu.findItem(R.id.action_favorite).getIcon();
        // with no favourite the count is -1 and no badge is drawn
        assertTrue(!(favourites.findDrawableByLayerId(R.id.ic_badge) instanceof dev.dworks.libs.astickyheader.loader.Utils.BadgeDrawable));
    }

    /** Sets one of the app's final settings for this test, as a build with that resource value would have it. */
    static void setFinalSetting(String name, boolean value) throws Exception {
        // Looks the field up by name, so only public static boolean fields of Constant can be set
        // this way.
        java.lang.reflect.Field field = Constant.class.getField(name);
        // Field.set refuses to write a static final field, so the value is written through Unsafe,
        // which the JDK keeps in its private theUnsafe field.
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        // Writes the boolean straight into the field's storage, found from its static base and
        // offset.
        unsafe.putBoolean(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }

    /** Orders a configurable product from a category screen through its quantity and discount popup. */
    static void orderThroughDiscountPopup(CategoryDetailsActivity details, String name, String qty, String discount) throws Exception {
        orderFromProductPage(details, name);
        // With the quick cart off, the product page's Order opens this popup for the quantity and
        // the discount in percent.
        DiscountPriceActivity popup = AppHarness.launch(AppHarness.nextStarted(DiscountPriceActivity.class));
        ((EditText) popup.findViewById(R.id.edittxt_enter_quantity)).setText(qty);
        ((EditText) popup.findViewById(R.id.edittxt_enter_price)).setText(discount);
        popup.findViewById(R.id.ok_button).performClick();
        // The popup closes only when it accepts the entries.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aDiscountedOrderLineReachesTheBackendAtThePriceCharged() throws Exception {
        // Keeps both settings so the finally block can restore them for later tests.
        boolean quickCart = Constant.ENABLE_ORDER_QUICK_CART;
        boolean customOrder = Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS;
        try {
            // The quick cart setting is final and needs setFinalSetting; the other one is a plain
            // static field and is assigned directly.
            setFinalSetting("ENABLE_ORDER_QUICK_CART", false);
            Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS = true;
            HomeActivity home = AppHarness.startApp(HomeActivity.class);
            ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
            int clothing = 0;
            // Scans the drawer until an entry's text contains Clothing.
            while (!AppHarness.text(drawer.getAdapter().getView(clothing, null, drawer)).contains("Clothing")) {
                clothing++;
            }
            drawer.performItemClick(drawer.getAdapter().getView(clothing, null, drawer), clothing, 0);
            CategoryDetailsActivity details = AppHarness.launch(AppHarness.nextStarted(CategoryDetailsActivity.class));
            // two shirts at 10% off, one kurta at no discount
            orderThroughDiscountPopup(details, "Cotton Shirt", "2", "10");
            orderThroughDiscountPopup(details, "Linen Kurta", "1", "");

            // With the quick cart off, the cart opens the place-order screen directly, with the
            // lines the popups added.
            shadowOf(AppHarness.startApp(HomeActivity.class)).clickMenuItem(R.id.action_cart);
            OrderScreen3 place = AppHarness.launch(AppHarness.nextStarted(OrderScreen3.class));
            place.findViewById(R.id.order_place).performClick();
            AppHarness.nextStarted(OrderScreen4.class);
            JSONArray orders = AppHarness.server().data().getJSONArray("orders");
            JSONObject order = orders.getJSONObject(orders.length() - 1);
            JSONArray lines = order.getJSONArray("items");
            StringBuilder sent = new StringBuilder();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                sent.append(line.getString("pname")).append(" x").append(line.getString("qty")).append(" at ").append(line.getString("price")).append("; ");
            }
            // A shirt priced 799 at 10% off is charged 799 × 0.9 = 719.1 per unit. An empty
            // discount leaves the kurta at its 1200 list price.
            assertEquals("Cotton Shirt x2 at 719.1; Linen Kurta x1 at 1200; ", sent.toString());
            // 2 × 719.1 + 1 × 1200 = 2638.2. The tolerance allows for the string being parsed as a
            // double.
            assertEquals(2638.2, Double.parseDouble(order.getString("grand_total")), 0.001);
        } finally {
            // Restores both settings even when an assertion above fails.
            setFinalSetting("ENABLE_ORDER_QUICK_CART", quickCart);
            Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS = customOrder;
        }
    }
}
