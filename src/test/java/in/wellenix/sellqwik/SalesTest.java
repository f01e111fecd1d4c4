/*
 * Drives the app's login, profile, customer and field-sales screens under Robolectric, starting
 * each flow from HomeActivity and clicking the same buttons a user would. Each step follows one
 * order: a click starts a screen, AppHarness.nextStarted picks up the intent for the expected
 * class, and AppHarness.launch brings that screen up so the next fields can be filled. Results are
 * checked in two places: the Wellenix singleton's prefs, which hold the login and profile state,
 * and AppHarness.server(), whose received map lists the parameters sent to each path, whose
 * soapCalls records method names and whose data() holds the customers JSON. The static helpers
 * login, loggedInHome, type, searchStoreLocator, lastCustomer, pinProfile and choosePicture are
 * shared steps that the tests chain together, and OrderTest and CatalogTest supply more of them.
 */
package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.screens.CaptureCustomerActivity;
import in.wellenix.sellqwik.screens.DataInputActivity;
import in.wellenix.sellqwik.screens.sales.AddNewCustomerActivity;
import in.wellenix.sellqwik.screens.sales.QualifyDoctorScreen;
import in.wellenix.sellqwik.screens.sales.CustomerCallActivity;
import in.wellenix.sellqwik.screens.sales.DeliveryScreen;
import in.wellenix.sellqwik.screens.StoreLocatorActivity;
import in.wellenix.sellqwik.screens.CustomerInfo;
import in.wellenix.sellqwik.screens.DoctorSalesActivity;
import in.wellenix.sellqwik.screens.DoctorSalesFormActivity;
import in.wellenix.sellqwik.screens.DrAdminValidationActivity;
import in.wellenix.sellqwik.screens.ProfileValidatedActivity;
import in.wellenix.sellqwik.screens.InstantOrderActivity;
import in.wellenix.sellqwik.screens.OrderScreen2;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import org.json.JSONArray;
import org.json.JSONObject;
import java.util.List;
import java.util.Map;

/** Login, profile, customer and field-sales jobs, from the drawer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    /**
     * JUnit runs this after every test method, whether the test passed or failed, so
     * AppHarness.settle runs between any two tests.
     */
    @After
    public void settle() throws Exception {
        AppHarness.settle();
    }

    /** Opens the login screen from the home drawer and submits the given PIN. */
    static LoginActivity login(String pin) throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // The click has to come before nextStarted, because nextStarted only picks up a
        // LoginActivity that this click started.
        home.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppHarness.launch(AppHarness.nextStarted(LoginActivity.class));
        ((EditText) login.findViewById(R.id.editText1)).setText(pin);
        // The method returns straight after the submit click without waiting, so each caller waits
        // for the outcome it expects, such as an error dialog or a new HomeActivity.
        login.findViewById(R.id.btnLoginSubmit).performClick();
        return login;
    }

    /** Logs in as the sales user and returns the home screen the login opens. */
    static HomeActivity loggedInHome(String pin) throws Exception {
        // A successful login opens a fresh HomeActivity, and nextStarted picks that one up instead
        // of the first home screen, so this helper only suits PINs the server accepts, such as
        // "5555" or "1234".
        login(pin);
        return AppHarness.launch(AppHarness.nextStarted(HomeActivity.class));
    }

    @Test
    public void aSalesLoginStoresTheProfileAndShowsTheSalesItems() throws Exception {
        // In the server's data, PIN "5555" belongs to customer "401" in group "Sales", and the
        // asserts below check that all three values reached the prefs.
        HomeActivity home = loggedInHome("5555");
        assertTrue(Wellenix.getInstance().getPrefs().getIsLogin());
        assertEquals("401", Wellenix.getInstance().getPrefs().getCustomerID());
        assertEquals("Sales", Wellenix.getInstance().getPrefs().getGroupName());
        // The check-in button shows only for this logged-in sales profile, and
        // checkOutRecordsTheCustomerVisit relies on it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btncheckin).getVisibility());
    }

    @Test
    public void anUnknownUserIsToldSo() throws Exception {
        login("0000");
        // The expected text is read from the string resource instead of being typed as a literal,
        // so the test still matches if the resource text changes.
        AppHarness.waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.user_not_exist));
        // A refused PIN must leave the prefs logged out.
        assertTrue(!Wellenix.getInstance().getPrefs().getIsLogin());
    }

    /**
     * Fills fields by position, so ids[i] gets values[i]; the loop runs over ids, so passing fewer
     * values than ids throws ArrayIndexOutOfBoundsException and any extra values are ignored;
     * every id must be an EditText or a subclass such as AutoCompleteTextView, or the cast fails.
     */
    static void type(Activity screen, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Searches the store locator, opened from the home screen, by area and waits for its one customer. */
    static ListView searchStoreLocator(HomeActivity home, String area) throws Exception {
        home.findViewById(R.id.btnstoreLocate).performClick();
        StoreLocatorActivity locator = AppHarness.launch(AppHarness.nextStarted(StoreLocatorActivity.class));
        ((EditText) locator.findViewById(R.id.enterArea)).setText(area);
        locator.findViewById(R.id.onSearch).performClick();
        ListView found = (ListView) locator.findViewById(R.id.search_details_list);
        // The wait ends only when exactly one row is listed, so the area given must match exactly
        // one customer in the server's data.
        AppHarness.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        return found;
    }

    static JSONObject lastCustomer() throws Exception {
        // New customers are appended to this array, so the last entry is the most recently created
        // customer.
        JSONArray customers = AppHarness.server().data().getJSONArray("customers");
        // An empty array gives index -1, and org.json then throws JSONException instead of
        // returning null.
        return customers.getJSONObject(customers.length() - 1);
    }

    @Test
    public void aCapturedLeadIsPostedAndHomeOpens() throws Exception {
        // Lead capture works without logging in first.
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        home.findViewById(R.id.btnCaptureCust).performClick();
        CaptureCustomerActivity capture = AppHarness.launch(AppHarness.nextStarted(CaptureCustomerActivity.class));
        type(capture, new int[] {R.id.edtName, R.id.edtMobileno, R.id.edtaddress, R.id.edtCity, R.id.edtProfession, R.id.edtEmail,
                R.id.autoState, R.id.edtpincode, R.id.autoTOC}, "Anil Shah", "9820000011", "3 Park Street", "Pune", "Pharmacist",
                "anil@mail.example", "Maharashtra", "411001", "Pharmacy");
        capture.findViewById(R.id.btn1).performClick();
        // The return value is not used; the call only confirms that posting the lead opened
        // HomeActivity.
        AppHarness.nextStarted(HomeActivity.class);
        // Each path in received maps to the list of parameter maps posted to it, with the newest
        // at the end.
        List<Map<String, String>> leads = AppHarness.server().received.get("/subscribe");
        assertEquals("Anil Shah", leads.get(leads.size() - 1).get("name"));
    }

    @Test
    public void aNewDoctorIsCreatedWithAnAddressAndTheLoginProfileStays() throws Exception {
        HomeActivity home = loggedInHome("5555");
        home.findViewById(R.id.btnaddDoctor).performClick();
        AddNewCustomerActivity add = AppHarness.launch(AppHarness.nextStarted(AddNewCustomerActivity.class));
        type(add, new int[] {R.id.edtShopName, R.id.edtlastName, R.id.edtTinNo, R.id.edtAddress, R.id.edtContactno, R.id.edtEmail,
                R.id.edtPerson, R.id.edtCity, R.id.edtTransport, R.id.edtPin}, "Kavita", "Joshi", "REG-77", "9 Hill Road",
                "9820000012", "kavita@clinic.example", "Dr Joshi", "Nashik", "Road", "422001");
        add.findViewById(R.id.btn1).performClick();
        // Both conditions have to hold, so the wait lasts until the customer has been created and
        // has also received its address id, which the asserts below depend on.
        AppHarness.waitFor(() -> "kavita@clinic.example".equals(lastCustomer().optString("email")) && lastCustomer().has("customer_address_id"));
        assertEquals("Nashik", lastCustomer().getString("city"));
        assertEquals("REG-77", lastCustomer().getString("taxvat"));
        // The registration number must land in taxvat only and must not also be written into the
        // postcode.
        assertTrue(!"REG-77".equals(lastCustomer().getString("postcode")));
        // The logged-in profile's shop name still equals the PIN, which shows that creating a
        // doctor does not overwrite the salesman's own login profile.
        assertEquals("5555", Wellenix.getInstance().getPrefs().getUserLoginDTO().getShopName());
    }

    /** Opens the doctor's profile form from the login's "Generate PIN". */
    static QualifyDoctorScreen pinProfile() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        home.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppHarness.launch(AppHarness.nextStarted(LoginActivity.class));
        // button2 on the login screen opens the profile form without logging in, so the prefs hold
        // no user while the form is filled.
        login.findViewById(R.id.button2).performClick();
        return AppHarness.launch(AppHarness.nextStarted(QualifyDoctorScreen.class));
    }

    @Test
    public void generatePinCreatesTheDoctorAndRegistersTheProfile() throws Exception {
        QualifyDoctorScreen profile = pinProfile();
        // On this form, edtDocLevel holds the password, which is posted as "passwords" below, and
        // edtClinicSize holds "20", which is saved in the prefs.
        type(profile, new int[] {R.id.edtDocLevel, R.id.edtClinicSize}, "s3cret", "20");
        OrderTest.fillProfile(profile);
        // OrderTest.fillProfile supplies the other fields, including the email this wait looks
        // for, so the wait ends once the doctor appears as the newest customer.
        AppHarness.waitFor(() -> "sunrise@clinic.example".equals(lastCustomer().optString("email")));
        // The registration is posted after the doctor is created, so this wait has to come second.
        AppHarness.waitFor(() -> AppHarness.server().received.containsKey("/register"));
        List<Map<String, String>> sent = AppHarness.server().received.get("/register");
        assertEquals("s3cret", sent.get(sent.size() - 1).get("passwords"));
        // the registration names the doctor just created, not the (logged-out) user
        assertEquals(lastCustomer().getString("customer_id"), sent.get(sent.size() - 1).get("customerid"));
        assertEquals("20", Wellenix.getInstance().getPrefs().getUserLoginDTO().getClinicsize());
    }

    /** Presses a choice of the profile picture popup and returns the request the profile screen made. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult choosePicture(QualifyDoctorScreen profile, int choice) {
        profile.findViewById(R.id.imageView_round).performClick();
        // getLatestDialog returns the picture popup that the click above opened, and choice is the
        // id of the button pressed inside it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Robolectric takes the request off the shadow's queue, so the next choosePicture call
        // reads its own request and not this one.
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    @Test
    public void aProfilePictureFromTheGalleryOrTheCameraIsUploaded() throws Exception {
        QualifyDoctorScreen profile = pinProfile();
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = choosePicture(profile, R.id.btnAddMultipleImage);
        // The pick intent resolves to an activity inside the app, and that activity's class name
        // is used to launch it explicitly on the next line.
        android.content.pm.ResolveInfo answers = app.getPackageManager().resolveActivity(pick.intent, 0);
        Activity gallery = AppHarness.launch(new Intent(pick.intent).setClassName(app, answers.activityInfo.name));
        // That activity in turn asks for content with ACTION_GET_CONTENT, and that request is
        // answered below.
        Intent content = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        java.io.File photo = new java.io.File(app.getCacheDir(), "photo.jpg");
        // A real file is written so that the returned file URI points to bytes the app can read
        // and upload.
        java.nio.file.Files.write(photo.toPath(), "a gallery picture".getBytes());
        // Answering the content request makes the picker activity finish, which the next line
        // asserts.
        shadowOf(gallery).receiveResult(content, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        assertTrue(gallery.isFinishing());
        // The picker's own result code and intent are passed back to the profile screen as the
        // answer to its pick request, as the system would pass them.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Uploaded images are numbered in order, so the gallery image is upload-1 and the camera
        // image below is upload-2.
        AppHarness.waitFor(() -> "http://127.0.0.1:8642/img/upload-1.jpg".equals(Wellenix.getInstance().getPrefs().getImageUploaded()));

        // the camera, asked for no file, answers a small bitmap
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = choosePicture(profile, R.id.btnCameraImage);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        AppHarness.waitFor(() -> "http://127.0.0.1:8642/img/upload-2.jpg".equals(Wellenix.getInstance().getPrefs().getImageUploaded()));
    }

    @Test
    public void theShopDetailsAreEditedAndSaved() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // The settings button opens the shop details form without a login.
        home.findViewById(R.id.btnSetting).performClick();
        DataInputActivity form = AppHarness.launch(AppHarness.nextStarted(DataInputActivity.class));
        OrderTest.fillProfile(form);
        // The form finishes only after a valid save, so this check confirms that fillProfile's
        // values passed validation.
        assertTrue(form.isFinishing());
        assertEquals("Sunrise Clinic", Wellenix.getInstance().getPrefs().getUserLoginDTO().getShopName());
        assertEquals("Thane", Wellenix.getInstance().getPrefs().getUserLoginDTO().getCity());
    }

    @Test
    public void aProfileWithoutAnEmailIsRefused() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        home.findViewById(R.id.btnSetting).performClick();
        DataInputActivity form = AppHarness.launch(AppHarness.nextStarted(DataInputActivity.class));
        OrderTest.fillProfile(form);
        assertTrue(form.isFinishing());
        // The second form is opened straight from an intent, not through the home screen, and only
        // its email is changed before saving.
        DataInputActivity again = AppHarness.launch(new android.content.Intent(form, DataInputActivity.class));
        ((EditText) again.findViewById(R.id.edtEmail)).setText("not-an-email");
        again.findViewById(R.id.btn).performClick();
        // An email without an @ keeps the form open.
        assertTrue(!again.isFinishing());
        // The stored email is still the one from the first save, so the refused submit wrote
        // nothing to the prefs.
        assertEquals("sunrise@clinic.example", Wellenix.getInstance().getPrefs().getUserLoginDTO().getEmail());
    }

    @Test
    public void theStoreLocatorFindsCustomersByAreaAndShowsOne() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        ListView found = searchStoreLocator(home, "Mumbai");
        // getView builds the first row, and the row's own click listener opens CustomerInfo, so
        // the ListView's item click is not used here.
        found.getAdapter().getView(0, null, found).performClick();
        CustomerInfo info = AppHarness.launch(AppHarness.nextStarted(CustomerInfo.class));
        AppHarness.waitFor(() -> "9820000001".equals(((TextView) info.findViewById(R.id.txttelephone)).getText().toString()));
        // The customer's details are fetched with a customerAddressList call, recorded here by
        // method name.
        assertTrue(AppHarness.server().soapCalls.contains("customerAddressList"));
        // the customer's own email is shown
        TextView email = (TextView) info.findViewById(R.id.txtemailid);
        assertEquals(View.VISIBLE, email.getVisibility());
        assertEquals("green@shop.example", email.getText().toString());
    }

    @Test
    public void theStoreLocatorsRefreshBeforeAnySearchListsEveryCustomer() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        home.findViewById(R.id.btnstoreLocate).performClick();
        StoreLocatorActivity locator = AppHarness.launch(AppHarness.nextStarted(StoreLocatorActivity.class));
        // The refresh menu item lists customers without an area being entered.
        shadowOf(locator).clickMenuItem(R.id.action_refresh);
        ListView found = (ListView) locator.findViewById(R.id.search_details_list);
        // The refresh lists two rows, while an area search that matches one customer lists one.
        AppHarness.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
    }

    @Test
    public void aSalesmansLocationIsTrackedAfterLogin() throws Exception {
        loggedInHome("5555");
        // The location service started by the login is picked up by class name, and that intent is
        // handed to it directly.
        Intent service = AppHarness.nextService(in.wellenix.sellqwik.service.LocationTrackingActivity.class.getName());
        // handleIntent runs the service's work on the test thread, so the /location post has
        // already happened when the next line reads it.
        org.robolectric.Robolectric.buildIntentService(in.wellenix.sellqwik.service.LocationTrackingActivity.class, service).handleIntent();
        List<Map<String, String>> sent = AppHarness.server().received.get("/location");
        // The post carries the logged-in customer id, "401", from the prefs.
        assertEquals("401", sent.get(sent.size() - 1).get("customerid"));
    }

    @Test
    public void checkOutRecordsTheCustomerVisit() throws Exception {
        HomeActivity home = loggedInHome("5555");
        home.findViewById(R.id.btncheckin).performClick();
        // The check-in stores a date in the prefs, and the check-out below posts that same value.
        assertTrue(Wellenix.getInstance().getPrefs().getDate() != null);
        home.findViewById(R.id.btncheckout).performClick();
        CustomerCallActivity visit = AppHarness.launch(AppHarness.nextStarted(CustomerCallActivity.class));
        // The visit form's fields sit in form_fields and are reached by position: child 0 is the
        // customer and child 1 is the notes.
        LinearLayout fields = (LinearLayout) visit.findViewById(R.id.form_fields);
        ((EditText) fields.getChildAt(0)).setText("Green Pharmacy");
        ((EditText) fields.getChildAt(1)).setText("Took an order for phones");
        visit.findViewById(R.id.form_send).performClick();
        // Sending is not synchronous, so the test waits for the screen to finish before reading
        // the post.
        AppHarness.waitFor(() -> visit.isFinishing());
        List<Map<String, String>> meetings = AppHarness.server().received.get("/meeting");
        Map<String, String> meeting = meetings.get(meetings.size() - 1);
        assertEquals("Green Pharmacy", meeting.get("customer"));
        assertEquals("401", meeting.get("customerid"));
        // The meeting's checkin value must equal the stored check-in date, which ties the visit to
        // the earlier check-in.
        assertEquals(Wellenix.getInstance().getPrefs().getDate(), meeting.get("checkin"));
    }

    @Test
    public void aDeliveryIsRecorded() throws Exception {
        HomeActivity home = loggedInHome("5555");
        home.findViewById(R.id.btndeliveryscreen).performClick();
        DeliveryScreen delivery = AppHarness.launch(AppHarness.nextStarted(DeliveryScreen.class));
        LinearLayout fields = (LinearLayout) delivery.findViewById(R.id.form_fields);
        ((EditText) fields.getChildAt(0)).setText("100000001");
        delivery.findViewById(R.id.form_send).performClick();
        AppHarness.waitFor(() -> delivery.isFinishing());
        List<Map<String, String>> sent = AppHarness.server().received.get("/delivery");
        assertEquals("100000001", sent.get(sent.size() - 1).get("ordernumber"));
    }

    @Test
    public void aDoctorSeesHisSalesByMonth() throws Exception {
        HomeActivity home = loggedInHome("1234");
        // The doctor's sales button shows for PIN "1234", the PIN this test logs in with.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnsalesDoctor).getVisibility());
        home.findViewById(R.id.btnsalesDoctor).performClick();
        DoctorSalesActivity sales = AppHarness.launch(AppHarness.nextStarted(DoctorSalesActivity.class));
        ListView months = (ListView) sales.findViewById(R.id.listview);
        // The server's data yields two month rows for this doctor.
        AppHarness.waitFor(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        months.getAdapter().getView(0, null, months);
        // The item click is given a newly built row view, position 0 and id 0, and that opens the
        // form for the first month.
        months.performItemClick(months.getAdapter().getView(0, null, months), 0, 0);
        DoctorSalesFormActivity month = AppHarness.launch(AppHarness.nextStarted(DoctorSalesFormActivity.class));
        ListView bills = (ListView) month.findViewById(R.id.listview);
        // The first month has a single bill.
        assertEquals(1, bills.getAdapter().getCount());
        bills.getAdapter().getView(0, null, bills);
        // The header texts must match exactly, including the trailing space in "Bill No. ".
        assertEquals("Bill No. ", ((TextView) month.findViewById(R.id.titlebillnumber)).getText().toString());
        assertEquals("Date", ((TextView) month.findViewById(R.id.titleDate)).getText().toString());
    }

    @Test
    public void mobileValidationShowsTheBookedProfile() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        home.findViewById(R.id.btnProfile).performClick();
        DrAdminValidationActivity validation = AppHarness.launch(AppHarness.nextStarted(DrAdminValidationActivity.class));
        // Validation takes a mobile number and a password, and no login is needed.
        type(validation, new int[] {R.id.mobile_no, R.id.password}, "9820000003", "secret");
        validation.findViewById(R.id.validate).performClick();
        ProfileValidatedActivity profile = AppHarness.launch(AppHarness.nextStarted(ProfileValidatedActivity.class));
        // The name view shows the booked plan text with a trailing comma, and the couponCode view
        // shows its status.
        assertEquals("Monthly Seat,", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("Active", ((TextView) profile.findViewById(R.id.couponCode)).getText().toString());
    }

    @Test
    public void anInstantOrderGoesToTheCartReview() throws Exception {
        HomeActivity home = loggedInHome("5555");
        home.findViewById(R.id.btnaddInstantOrder).performClick();
        InstantOrderActivity instant = AppHarness.launch(AppHarness.nextStarted(InstantOrderActivity.class));
        // the catalogue of the order comes from the local store, filled as the user browsed
        CatalogTest.openPhones();
        ((AutoCompleteTextView) instant.findViewById(R.id.instant_product)).setText("Beryl Phone");
        ((EditText) instant.findViewById(R.id.instant_qty)).setText("2");
        // onAdd and onReview are called directly with a null View, so neither handler can depend
        // on its argument.
        instant.onAdd(null);
        instant.onReview(null);
        OrderScreen2 review = AppHarness.launch(AppHarness.nextStarted(OrderScreen2.class));
        // The review screen's total is for two units of the product typed above.
        assertEquals("Rs 29998", ((TextView) review.findViewById(R.id.txtTotals)).getText().toString());
    }

    @Test
    public void theBranchMapMarksTheStoredCustomers() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // The area search runs first so that the Pune customer is stored on the device before the
        // branch map reads it.
        searchStoreLocator(home, "Pune");
        // this machine's device has no geocoder: the customer stands at the configured map point
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
        home.findViewById(R.id.btnBranch).performClick();
        in.wellenix.sellqwik.screens.MyMapActivity branches = AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.MyMapActivity.class));
        // The marker is checked on the map object held by the screen's map fragment.
        com.google.android.gms.maps.GoogleMap map = ((com.google.android.gms.maps.SupportMapFragment) branches.getSupportFragmentManager()
                .findFragmentById(R.id.myMap)).getMap();
        // Markers may be added after launch, so the test waits for exactly one marker, the
        // customer that the Pune search stored.
        AppHarness.waitFor(() -> map.getMarkers().size() == 1);
        assertEquals("Citycare Pune", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void theMapOfAStoreLocatorCustomerMarksThatCustomer() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        searchStoreLocator(home, "Pune");
        // The geocoder is switched off before the map screen launches, as in the branch map test,
        // so the marker again uses the configured map point.
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
        // What a tap on the customer's marker does: CustomerInfo keeps the customer that the
        // marker's locality names as the map's customer, then opens the map. (This machine has
        // no geocoder to place the marker.)
        Wellenix.getInstance().getPrefs().setIsStoreLocator(true);
        Wellenix.getInstance().getPrefs().setMapId(Wellenix.getInstance().getCustomerAddressInfo("Pune"));
        in.wellenix.sellqwik.screens.MyMapActivity shown = AppHarness.launch(new Intent(home, in.wellenix.sellqwik.screens.MyMapActivity.class));
        com.google.android.gms.maps.GoogleMap map = ((com.google.android.gms.maps.SupportMapFragment) shown.getSupportFragmentManager()
                .findFragmentById(R.id.myMap)).getMap();
        AppHarness.waitFor(() -> map.getMarkers().size() == 1);
        assertEquals("Citycare Pune", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void offlineTheShopFormSaysSoAndStillChecksItsFields() throws Exception {
        HomeActivity home = loggedInHome("5555");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected only after the login above, because the login
        // itself needs the server.
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        home.findViewById(R.id.btnSetting).performClick();
        DataInputActivity form = AppHarness.launch(AppHarness.nextStarted(DataInputActivity.class));
        // Opening the form with no network shows the no_internet dialog.
        AppHarness.waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.no_internet));
        form.findViewById(R.id.btn).performClick();
        // String.valueOf turns a missing error into "null", so the assert then fails with a
        // readable mismatch instead of a NullPointerException.
        assertEquals("Enter pin address", String.valueOf(((EditText) form.findViewById(R.id.edtAddress)).getError()));
    }

    @Test
    public void aSalesmanPicksTheShopFromTheBackendsCustomers() throws Exception {
        HomeActivity home = loggedInHome("5555");
        home.findViewById(R.id.btnSetting).performClick();
        DataInputActivity form = AppHarness.launch(AppHarness.nextStarted(DataInputActivity.class));
        AutoCompleteTextView shops = (AutoCompleteTextView) form.findViewById(R.id.edtAutoShopName);
        // The shop suggestions come from the server's customer list, two customers here, fetched
        // with the customerCustomerList call checked below.
        AppHarness.waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, shops.getVisibility());
        assertTrue(AppHarness.server().soapCalls.contains("customerCustomerList"));
        // picking a suggestion fills the pin and the address from that customer
        org.robolectric.Shadows.shadowOf(form).setCurrentFocus(shops);
        shops.setText("Greenfield Mumbai");
        // The pick is made by position only, 0 with no parent or view, and it fills the pin and
        // address from the first customer.
        shops.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("400050", ((EditText) form.findViewById(R.id.edtPin)).getText().toString());
        assertEquals("12 Hill Road, Bandra", ((EditText) form.findViewById(R.id.edtAddress)).getText().toString());
        // All fields are then typed explicitly so that the save below passes validation whatever
        // the pick filled in.
        type(form, new int[] {R.id.edtAutoShopName, R.id.edtEmail, R.id.edtContactno, R.id.edtCity, R.id.edtPin, R.id.edtAddress,
                R.id.edtShipAddress, R.id.edtPerson, R.id.edtCompany, R.id.edtTransport, R.id.edtShopName}, "Greenfield Mumbai",
                "green@shop.example", "9820000001", "Mumbai", "400050", "12 Hill Road", "12 Hill Road", "-", "Greenfield", "Road", "-");
        form.findViewById(R.id.btn).performClick();
        // Saving stores the picked customer's id, "201", as the sales customer, kept apart from
        // the salesman's own "401".
        assertEquals("201", Wellenix.getInstance().getPrefs().getSalesCustomerID());
    }
}
