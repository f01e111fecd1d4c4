/*
 * End-to-end Robolectric tests that start the app through AppHarness and drive its drawer,
 * listings, product pager, search, banner and enquiry form. They check what the screens show, what
 * they start, and what the BackendServer recorded in soapCalls and received. The names and counts
 * expected (Aster Phone, Beryl Phone, Cobalt Laptop, Summer Sale, New Products) are the backend
 * data as it ships. Robolectric records started activities without running them, so each test
 * launches the next screen itself with AppHarness.launch, which also registers that screen to be
 * closed by settle().
 */
package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.CategoryListingActivity;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;
import in.wellenix.sellqwik.screens.SearchResultsActivity;
import in.wellenix.sellqwik.screens.EnquiryInputActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.net.Uri;
import java.util.Map;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.DTO.CategoryItem;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;

/** Catalogue jobs, from the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @After
    public void settle() throws Exception {
        AppHarness.settle();
    }

    /**
     * Reads the name of each item, treating every item as a ProductItem. A null adapter gives an
     * empty list, so a waitFor on its size can poll before the list has an adapter.
     */
    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((ProductItem) adapter.getItem(i)).name);
        }
        return names;
    }

    /** Opens the drawer's first category (Electronics) from home, then its first child (Phones). */
    static CategoryDetailsActivity openPhones() throws Exception {
        // In the backend data, child 0 of Electronics is Phones, which holds two products.
        return openElectronics(0, 2);
    }

    /** Opens the given child of Electronics from the home drawer and waits for its products. */
    static CategoryDetailsActivity openElectronics(int child, int products) throws Exception {
        // Drawer row 0 is clicked with a row view built fresh from the adapter, and the listing it
        // starts is then launched by hand.
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        CategoryListingActivity listing = AppHarness.launch(shadowOf(home).getNextStartedActivity());
        ListView rows = (ListView) listing.findViewById(R.id.product_details);
        // The row view is built detached from the list and clicked directly, so it is the row's
        // own click listener that starts the details screen.
        rows.getAdapter().getView(child, null, rows).performClick();
        final CategoryDetailsActivity details = AppHarness.launch(shadowOf(listing).getNextStartedActivity());
        // Products arrive from a background fetch, so waitFor idles the main looper until the
        // adapter holds the expected count.
        AppHarness.waitFor(() -> names(((ListView) details.findViewById(R.id.product_details)).getAdapter()).size() == products);
        return details;
    }

    @Test
    public void browsingACategoryFetchesItsProducts() throws Exception {
        CategoryDetailsActivity details = openPhones();
        ListView list = (ListView) details.findViewById(R.id.product_details);
        assertEquals("[Aster Phone, Beryl Phone]", names(list.getAdapter()).toString());
        // Shows that the listing asked the backend for the category's products with this SOAP
        // call.
        assertTrue(AppHarness.server().soapCalls.contains("catalogCategoryAssignedProducts"));
        // every button the product list shows reaches a method of its screen
        AppHarness.pressEveryShownButton(details);
    }

    @Test
    public void aListingSlidesItsNewProductsAndViewAllListsThem() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        CategoryListingActivity listing = AppHarness.launch(shadowOf(home).getNextStartedActivity());
        ViewPager slider = (ViewPager) listing.findViewById(R.id.jazzy_pager);
        // The slider's adapter is set asynchronously. One page matches the single product, Aster
        // Phone, that View all lists below.
        AppHarness.waitFor(() -> slider.getAdapter() != null && slider.getAdapter().getCount() == 1);
        // the only button the listing shows is the slider's "View all"
        AppHarness.pressEveryShownButton(listing);
        // View all opens the details screen for a ProductItem named New Products, passed in the
        // cat extra.
        Intent all = AppHarness.nextStarted(CategoryDetailsActivity.class);
        assertEquals("New Products", ((ProductItem) all.getSerializableExtra("cat")).name);
        CategoryDetailsActivity shown = AppHarness.launch(all);
        assertEquals("[Aster Phone]", names(((ListView) shown.findViewById(R.id.product_details)).getAdapter()).toString());

        // a listing without New Products shows no "View all"
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 0);
        // Drawer row 1 opens the Banner Categories listing from the same home screen. Pressing its
        // buttons must start nothing, because it has no View all.
        CategoryListingActivity banners = AppHarness.launch(shadowOf(home).getNextStartedActivity());
        assertEquals("Banner Categories", banners.getIntent().getStringExtra("name"));
        AppHarness.pressEveryShownButton(banners);
        assertEquals(null, shadowOf(banners).getNextStartedActivity());
    }

    /** The page of the pager that shows the named product. */
    static View page(ViewPager pager, String name) {
        // Looks through the pager's attached child views rather than its adapter positions,
        // because ViewPager only keeps the pages near the current one attached. Returns null while
        // the product's page is not laid out.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.txt_brand_name);
            if (title != null && title.getText().toString().contains(name)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void productPageShowsSpecsAndImagesAndKeepsAFavourite() throws Exception {
        CategoryDetailsActivity details = openPhones();
        ListView list = (ListView) details.findViewById(R.id.product_details);
        list.getAdapter().getView(0, null, list).performClick();
        ProductDetailsActivityWithPager product = AppHarness.launch(shadowOf(details).getNextStartedActivity());
        final ViewPager pager = (ViewPager) product.findViewById(R.id.pager);
        // Two pages, one for each Phones product.
        assertEquals(2, pager.getAdapter().getCount());
        // The spec table is filled after a fetch, so the wait needs both the page and at least one
        // table row.
        AppHarness.waitFor(() -> page(pager, "Aster Phone") != null
                && ((TableLayout) page(pager, "Aster Phone").findViewById(R.id.tableattritems)).getChildCount() > 0);
        View page = page(pager, "Aster Phone");
        TableLayout specs = (TableLayout) page.findViewById(R.id.tableattritems);
        StringBuilder text = new StringBuilder();
        // The TextViews of each table row are joined with '|', so an attribute reads as
        // label|value, for example the label Screen Size followed by 6 inch.
        for (int i = 0; i < specs.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) specs.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                text.append(((TextView) row.getChildAt(j)).getText()).append('|');
            }
        }
        assertTrue(text.toString(), text.toString().contains("Screen Size|6 inch"));
        AppHarness.waitFor(() -> AppHarness.server().soapCalls.contains("catalogProductAttributeMediaList"));

        // Clicking the in-stock image stores the product as a favourite, which shows up as one row
        // whose category id is KEY_FAV.
        page.findViewById(R.id.txt_instock_img).performClick();
        Cursor fav = RuntimeEnvironment.getApplication().getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null,
                ProductItem.KEY_CATID + "=?", new String[] {CategoryItem.KEY_FAV}, null);
        assertEquals(1, fav.getCount());
        page.findViewById(R.id.btnShareProduct).performClick();
        // Sharing goes through a chooser, and the ACTION_SEND_MULTIPLE intent actually sent is the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Aster Phone"));
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(images.size() > 0);
        // Android 7 and later end an app that targets 24 or more when it hands another app a file: Uri.
        assertEquals("file", images.get(0).getScheme());
        // Holds the target below N, the level at which the file: Uri checked above stops being
        // allowed, so raising targetSdkVersion fails this test.
        assertTrue(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < android.os.Build.VERSION_CODES.N);

        // The favourite menu item starts FCategoryDetailsActivity, matched here by its class name.
        // It is launched as a CategoryDetailsActivity, so it has to stay that class or a subclass
        // of it, or the cast in launch fails.
        shadowOf(product).clickMenuItem(R.id.action_favorite);
        Intent favourites = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("in.wellenix.sellqwik.screens.FCategoryDetailsActivity", favourites.getComponent().getClassName());
        CategoryDetailsActivity shown = AppHarness.launch(favourites);
        ListView kept = (ListView) shown.findViewById(R.id.product_details);
        assertEquals("[Aster Phone]", names(kept.getAdapter()).toString());
        View row = kept.getAdapter().getView(0, null, kept);
        // The row shows the stock kept with the favourite, which is 25 for this product.
        assertEquals("Stock = 25", ((TextView) row.findViewById(R.id.stock)).getText().toString());
        row.performClick();
        ProductDetailsActivityWithPager again = AppHarness.launch(AppHarness.nextStarted(ProductDetailsActivityWithPager.class));
        // Opened from favourites, the pager holds only the one kept product.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void searchFromTheHomeMenuListsTheMatchingProducts() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        // A detached MenuBuilder lets the test take the SearchView out of onCreateOptionsMenu
        // without a real action bar.
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Passing true submits the query, which makes the listener start SearchResultsActivity.
        search.setQuery("laptop", true);
        Intent asked = AppHarness.nextStarted(SearchResultsActivity.class);
        SearchResultsActivity searching = AppHarness.launch(asked);
        Intent results = AppHarness.nextStarted(CategoryDetailsActivity.class);
        // The results travel as a serialized ArrayList in the products extra, and isSearch marks
        // them as search results.
        ArrayList<ProductItem> found = (ArrayList<ProductItem>) results.getSerializableExtra("products");
        assertEquals(1, found.size());
        assertEquals("Cobalt Laptop", found.get(0).name);
        assertTrue(results.getBooleanExtra("isSearch", false));

        // a new search handed to the same screen searches for its own words
        AppHarness.controller(searching).newIntent(new Intent(asked).putExtra("query", "phone"));
        found = (ArrayList<ProductItem>) AppHarness.nextStarted(CategoryDetailsActivity.class).getSerializableExtra("products");
        assertEquals("Aster Phone", found.get(0).name);
        assertEquals(2, found.size());

        // The home screen's own search button opens SearchActivity, which is then launched to
        // check that it starts.
        home.findViewById(R.id.btn_onSearch).performClick();
        AppHarness.launch(AppHarness.nextStarted(in.wellenix.sellqwik.screens.SearchActivity.class));
    }

    /** Runs on the app's task queue: waits there for the gate, or marks that the tasks before it have ended. */
    static void queueTask(java.util.concurrent.CountDownLatch gate, boolean[] ended) {
        // AsyncTask runs on AppHarness's single-thread executor, so a queued task runs only after
        // every earlier task has ended. A task waiting on the gate holds back every task queued
        // after it.
        new android.os.AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... none) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, for example when settle() calls shutdownNow on
                    // a task still waiting.
                    Thread.currentThread().interrupt();
                }
                return null;
            }

            protected void onPostExecute(Void none) {
                // onPostExecute runs on the main looper, so the flag flips only while waitFor
                // idles that looper.
                ended[0] = true;
            }
        }.execute();
    }

    @Test
    public void aSearchLeftOrFailingShowsNoEarlierResults() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        Intent laptop = new Intent(home, SearchResultsActivity.class).putExtra("query", "laptop");
        AppHarness.launch(laptop);
        AppHarness.nextStarted(CategoryDetailsActivity.class);

        // Back while the search loads closes the screen and its loading dialog, and no results open
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        boolean[] ended = {false};
        // A task waiting on the closed gate is queued first, with a flag nobody reads, so the
        // search launched next cannot run and the screen stays in its loading state.
        queueTask(gate, new boolean[1]);
        SearchResultsActivity left = AppHarness.launch(laptop);
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Back is dispatched to the loading dialog itself, as it would be when the user presses it
        // while the dialog shows.
        loading.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // A task queued after the search can only end once the search task has ended. When it sets
        // ended, the search's own work is over, and only then is the gate opened.
        queueTask(new java.util.concurrent.CountDownLatch(0), ended);
        gate.countDown();
        AppHarness.waitFor(() -> ended[0]);
        // The screen has finished, its dialog is closed, and its late results started no activity.
        assertTrue(left.isFinishing());
        assertTrue(!loading.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the backend out of reach the search says it found nothing, not the laptop found before
        AppHarness.server().stop();
        try {
            // The search runs while the backend is stopped, so its request fails.
            AppHarness.launch(new Intent(home, SearchResultsActivity.class).putExtra("query", "phone"));
            boolean[] failed = {false};
            // The gate was already opened above, so this task waits only for the failing search
            // queued before it.
            queueTask(gate, failed);
            AppHarness.waitFor(() -> failed[0]);
            // The failure is shown as an empty result, and no results screen carrying the earlier
            // laptop is started.
            AppHarness.waitForDialog("No search result found.");
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Restarted in finally, so later tests find the backend up even when this one fails.
            AppHarness.server().start();
        }
    }

    @Test
    public void anEnquiryFromTheMenuReachesTheBackend() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_enquiry);
        EnquiryInputActivity enquiry = AppHarness.launch(shadowOf(home).getNextStartedActivity());
        // Children 0 and 3 of form_fields are filled in. The check below shows that child 3 is
        // sent as the message.
        LinearLayout fields = (LinearLayout) enquiry.findViewById(R.id.form_fields);
        ((EditText) fields.getChildAt(0)).setText("Meera");
        ((EditText) fields.getChildAt(3)).setText("Do you ship to Goa?");
        enquiry.findViewById(R.id.form_send).performClick();
        // The screen finishing is taken as the sign that the send has completed.
        AppHarness.waitFor(() -> enquiry.isFinishing());
        // received is keyed by path, and the last post to /enquiry is the one this test sent.
        List<Map<String, String>> sent = AppHarness.server().received.get("/enquiry");
        assertEquals("Do you ship to Goa?", sent.get(sent.size() - 1).get("message"));
    }

    @Test
    public void theHomeBannerSlidesTheBannerCategoriesAndOpensOne() throws Exception {
        HomeActivity home = AppHarness.startApp(HomeActivity.class);
        ViewPager banner = (ViewPager) home.findViewById(R.id.jazzy_pager);
        // Also waits for a laid-out page, because the click goes to a child view of the pager.
        AppHarness.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1 && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent sale = AppHarness.nextStarted(CategoryDetailsActivity.class);
        // The banner page opens the details screen for the Summer Sale category, passed in the cat
        // extra.
        assertEquals("Summer Sale", ((ProductItem) sale.getSerializableExtra("cat")).name);
    }

    @Test
    public void theLaptopPagePlaysItsVideoAndZoomsItsPicture() throws Exception {
        // In the backend data, child 1 of Electronics holds one product, the laptop.
        CategoryDetailsActivity laptops = openElectronics(1, 1);
        ListView list = (ListView) laptops.findViewById(R.id.product_details);
        list.getAdapter().getView(0, null, list).performClick();
        ProductDetailsActivityWithPager product = AppHarness.launch(shadowOf(laptops).getNextStartedActivity());
        ViewPager pager = (ViewPager) product.findViewById(R.id.pager);
        AppHarness.waitFor(() -> page(pager, "Cobalt Laptop") != null);
        // The video button becomes visible only after the product's media have arrived, so its
        // visibility is polled.
        AppHarness.waitFor(() -> page(pager, "Cobalt Laptop").findViewById(R.id.btnchkvideo).getVisibility() == View.VISIBLE);
        View page = page(pager, "Cobalt Laptop");
        page.findViewById(R.id.btnchkvideo).performClick();
        Intent video = AppHarness.nextStarted(in.wellenix.sellqwik.screens.VideoViewActivity.class);
        // The video extra carries the media URL that the BackendServer serves for the laptop.
        assertEquals("http://127.0.0.1:8642/img/laptop.mp4", video.getStringExtra("video"));
        android.widget.ImageSwitcher pictures = (android.widget.ImageSwitcher) page.findViewById(R.id.switcher1);
        // The switcher's current image gets a tag once its picture has loaded, and it is clicked
        // only after that.
        AppHarness.waitFor(() -> pictures.getCurrentView() != null && pictures.getCurrentView().getTag() != null);
        pictures.getCurrentView().performClick();
        Intent zoom = AppHarness.nextStarted(in.wellenix.sellqwik.screens.TranparentActivity.class);
        // The zoom screen receives the picture's URL in the url extra, and launching it checks
        // that it starts with that intent.
        assertTrue(zoom.getStringExtra("url").startsWith("http://127.0.0.1:8642/img/laptop"));
        AppHarness.launch(zoom);
    }
}
