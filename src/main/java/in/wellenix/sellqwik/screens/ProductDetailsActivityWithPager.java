/*
 * Shows a swipeable sequence of product detail pages, one fragment per product, and acts on the
 * page currently on screen. onCreate marks notifications read, reads the launching product and
 * flags from the intent, then calls init. init either uses the single notified item or queries the
 * content provider for the product's category or id, and opens the pager on the launching product.
 * The button handlers onClick, onOrder and onCheckVideo and the options menu find the on-screen
 * page through getVisibleFragment and act on its productItem, so they depend on the pager having
 * been built by init first.
 */
package in.wellenix.sellqwik.screens;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import dev.dworks.libs.astickyheader.loader.FileCache;
import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.sales.QualifyDoctorScreen;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailsActivityWithPager extends BaseActivity implements  DialogClickListener {

    String TAG = ProductDetailsActivityWithPager.class.getName();
    // number of pages in the ViewPager
    private int NUM_PAGES = 5;

    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    /**
     * Pager position of the page in focus; init sets it to the launching product's index and the
     * page-change listener keeps it current.
     */
    int currentItemIndex = 0;
    int position;

    private ImageSwitcher imageSwitcher;
    ProductItem productItem;
    String productId;
    String customer;
    boolean isNotify;
    boolean isAvailableSeats;
    boolean isAvailableLockers;
    /**
     * Backing list for the pager; its size becomes NUM_PAGES, and adapter positions index straight
     * into it.
     */
    ArrayList<ProductItem> items;
    /**
     * Products added to the quick cart from this screen; onOrder checks it so a product is stored
     * at most once per init.
     */
    ArrayList<ProductItem> itemsSelected;
    ArrayList<String> urlDetails;
    ImageLoader loader;
    ImageLoader imageLoader;
    FileCache fileCache = new FileCache(ProductDetailsActivityWithPager.this);


    /**
     * Reads the "item" extra, which init dereferences without a null check, so callers must always
     * supply it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.d(TAG, "ProductDetailsActivityWithPager onCreate ");
        setContentView(R.layout.activity_screen_slide);

        // mark all notifications as read
        ContentValues cv = new ContentValues();
        // The update has no selection, so every row under the notification URI gets the read flag
        // set to 1, not just one notification.
        cv.put(NotificationItem.KEY_ISREAD_NOTIFY, 1);
        getContentResolver().update(Constant.NOTIFICATION_CONTENT_URI, cv, null, null);
        // This query only feeds the logged count; the cursor is closed straight after.
        Cursor c = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, null, null, null, null);
        Log.d(TAG, "NotificationTextActivity oncreate c count" + c.getCount());
        c.close();


        productItem = (ProductItem) getIntent().getSerializableExtra("item");

        Log.d(TAG, "ProductDetailsActivityWithPager productItem " + productItem);

        productId = getIntent().getStringExtra("productId");

        isAvailableSeats = getIntent().getBooleanExtra("isAvailableSeats", false);
        isAvailableLockers = getIntent().getBooleanExtra("isAvailableLockers", false);


        customer = getIntent().getStringExtra("name");

        isNotify = getIntent().getBooleanExtra("isNotify", false);


        // A notification launch with an item gives a one-element list, so init skips the provider
        // query and the pager shows just that product.
        if (isNotify && productItem != null) {
            Log.d(TAG, "ProductDetailsActivityWithPager inside if(isNotify && productItem != null)");
            items = new ArrayList<ProductItem>();
            items.add(productItem);
        }


        Log.d(TAG, "ProductDetailsActivityWithPager productItem " + productItem);

        if (productItem != null) {
            Log.d(TAG, "ProductDetailsActivityWithPager productItem type " + productItem.type);
            Log.d(TAG, "ProductDetailsActivityWithPager  productItem.productId " + productItem.productId);
            Log.d(TAG, "ProductDetailsActivityWithPager  productItem.qty " + productItem.qty);
        }

        Log.d(TAG, "ProductDetailsActivityWithPager productId " + productId);

        Log.d(TAG, "ProductDetailsActivityWithPager customer " + customer);

        init();


    }

    /**
     * Opens the login screen, presumably wired from a layout onClick attribute since it takes a
     * View.
     */
    public void priceLink(View view) {

        Log.d(TAG, "populateData onActivityCreated to logged in  ");
        Intent intent = new Intent(ProductDetailsActivityWithPager.this, LoginActivity.class);
        // setFlags replaces the whole flag set, so the intent that starts is the one with NEW_TASK
        // and CLEAR_TOP from the following line.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);


        Log.d(TAG, "populateData onActivityCreated to logged in after intent  ");

    }


    /**
     * Builds the item list and the pager; it is also re-run by clearCustomer, which gives a new
     * adapter and an empty itemsSelected.
     */
    public void init() {

        CursorLoader loader = null;

        Log.d(TAG, "ProductDetailsActivityWithPager init productItem.catId " + productItem.catId);

        // The favourite category reads from the favourites URI with catId fixed to the favourite
        // key and no sort order; other cases read the product URI.
        if (productItem.catId != null && productItem.catId.equalsIgnoreCase(CategoryItem.KEY_FAV)) {


            Log.d(TAG, "ProductDetailsActivityWithPager customer first case ");
            loader = new CursorLoader(ProductDetailsActivityWithPager.this, Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?  ", new String[]{CategoryItem.KEY_FAV}, null);

        } else {
            Log.d(TAG, "ProductDetailsActivityWithPager init customer second case ");
            Log.d("CatDeatails", "ProductDetailsActivityWithPager init customer second case  productItem.catId " + productItem.catId);

            if (productItem.catId != null) {

                // A known category shows every product in it, sorted by the app's current product
                // order, so swiping moves between siblings.
                loader = new CursorLoader(ProductDetailsActivityWithPager.this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[]{productItem.catId}, Constant.getProductSortingOrder());

                Log.d(TAG, "ProductDetailsActivityWithPager init loader1.getcount " + loader);

            } else if (productItem.productId != null) {
                // Without a category the query narrows to the one product id; if catId and
                // productId are both null no loader is made, the list stays empty and the pager
                // has zero pages.
                loader = new CursorLoader(ProductDetailsActivityWithPager.this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID + "=?", new String[]{productItem.productId}, Constant.getProductSortingOrder());

            }


        }

        Log.d(TAG, "ProductDetailsActivityWithPager init items " + items);
        if (items != null) {
            Log.d(TAG, "ProductDetailsActivityWithPager init items size " + items.size());
        }

        // This branch is taken when the list already holds items, from a notification or from an
        // earlier init run, and only re-finds the launching product's position.
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                Log.d(TAG, "Productdetail getItem inside loop ");
                ProductItem item = items.get(i);
                if (item != null) {

                    Log.d(TAG, "Productdetail getItem loop " + item.associatedItemList);
                    Log.d(TAG, "Productdetail getItem qty " + item.qty);

                    // The match ignores case, and if two items share an id the later index wins.
                    if (productItem.productId.equalsIgnoreCase(item.productId))
                        currentItemIndex = i;
                }
            }
        } else {
            // no items passed in, load them from the content provider
            items = new ArrayList<ProductItem>();
            Cursor c = null;

            // loadInBackground runs the query directly on the calling thread here, not through a
            // LoaderManager.
            if (loader != null)
                c = loader.loadInBackground();

            Log.d(TAG, "ProductDetailsActivityWithPager c " + (c != null ? c.getCount() : -1));

            if (c != null && c.getCount() > 0) {
                // i counts rows in cursor order, so it equals the item's index in the list being
                // filled.
                int i = 0;
                while (c.moveToNext()) {
                    ProductItem item = new ProductItem();
                    item.createdAt = c.getString(c.getColumnIndex(ProductItem.KEY_CREATED_AT));
                    item.description = c.getString(c.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                    item.shortDescription = c.getString(c.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                    item.imageId = c.getString(c.getColumnIndex(ProductItem.KEY_IMAGE));
                    item.plan_type = c.getString(c.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
                    // visibility and qty go through Integer.parseInt, so a null or non-numeric
                    // column throws here, while a failing price read further down falls back to 0.
                    item.visibility = Integer.parseInt(c.getString(c.getColumnIndex(ProductItem.KEY_VISIBILITY)));
                    item.name = c.getString(c.getColumnIndex(ProductItem.KEY_NAME));

                    item.noofdays = c.getString(c.getColumnIndex(ProductItem.KEY_NO_OF_DAYS));
                    Log.d(TAG, "ProductDetailsActivityWithPager item.noofdays " + item.noofdays);
                    item.videourl = c.getString(c.getColumnIndex(ProductItem.KEY_VIDEOURL));

                    // Any exception while reading the price column leaves price at 0 and the row
                    // is still added.
                    try {
                        item.price = c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE));

                        Log.d(TAG, "ProductDetailsActivityWithPager item.price " + item.price);
                        Log.d(TAG, "ProductDetailsActivityWithPager item.imageId " + item.imageId);
                    } catch (Exception ex) {
                        item.price = 0;
                        ex.printStackTrace();
                        Log.d(TAG, "ProductDetailsActivityWithPager item.price exception" + ex.getMessage());
                    }
                    item.productId = c.getString(c.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                    item.updatedAt = c.getString(c.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                    item.type = c.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
                    item.isFav = c.getString(c.getColumnIndex(ProductItem.KEY_ISFAV));
                    item.ins_time = c.getString(c.getColumnIndex(ProductItem.KEY_TIME));
                    item.catId = c.getString(c.getColumnIndex(ProductItem.KEY_CATID));
                    item.user = c.getString(c.getColumnIndex(ProductItem.KEY_USER));


                    item.email = c.getString(c.getColumnIndex(ProductItem.KEY_EMAIL));
                    item.qty = Integer.parseInt(c.getString(c.getColumnIndex(ProductItem.KEY_QTY)));
                    Log.d(TAG, "ProductDetailsActivityWithPager item.qty " + item.qty);


                    Log.d(TAG, "ProductDetailsActivityWithPager  init (productItem.productId.equalsIgnoreCase(item.productId)) " + (productItem.productId.equalsIgnoreCase(item.productId)));
                    // Example: rows A, B, C with the launching product B set currentItemIndex to
                    // 1, so the pager opens on the second page.
                    if (productItem.productId.equalsIgnoreCase(item.productId))
                        currentItemIndex = i;


                    items.add(item);
                    i++;
                }
                Log.d(TAG, "ProductDetailsActivityWithPager  init (items.size) =======" + items.size());
            }
            if (c != null)
                c.close();
        }


        // The adapter reports this count, so it must be set before setAdapter; an empty result
        // gives a pager with no pages.
        NUM_PAGES = items.size();
        Log.d(TAG, "ProductDetailsActivityWithPager  init (NUM_PAGES) =======" + NUM_PAGES);
        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);

        // A new adapter on each init call replaces the previous one, and with it the
        // position-to-fragment map.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());


        Log.d(TAG, "ProductDetailsActivityWithPager  init (mPagerAdapter.count) =======" + mPagerAdapter.getCount());

        mPager.setAdapter(mPagerAdapter);

        // Invalidating the options menu on each page change lets the menu be rebuilt for the newly
        // shown page.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ProductDetailsActivityWithPager.this.supportInvalidateOptionsMenu();
                currentItemIndex = position;
            }
        });

        // Moves to the launching product; with the default of 0 the first page shows if no id
        // matched.
        mPager.setCurrentItem(currentItemIndex);
        // Resetting here means that after clearCustomer a product can be added to the quick cart
        // again.
        itemsSelected = new ArrayList<ProductItem>();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A pager adapter that shows one ScreenSlidePageFragment per product item, in
     * sequence.
     */
    public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to the last fragment made for it; only the refresh menu handler reads
         * it, for logging.
         */
        HashMap<Integer, ScreenSlidePageFragment> list = null;


        /**
         * The adapter's pages come from the enclosing activity's items list, so that list must be
         * filled before this adapter is set on the pager.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            list = new HashMap<Integer, ScreenSlidePageFragment>();
            Log.d(TAG, "ProductDetailsActivityWithPager  init (list) =======" + list);

        }

        /**
         * FragmentStatePagerAdapter calls this only when a position has no live fragment, so a
         * revisited page may get a new fragment and overwrite its map entry.
         */
        @Override
        public Fragment getItem(int position) {
            ScreenSlidePageFragment fm = ScreenSlidePageFragment.create(ProductDetailsActivityWithPager.this, items.get(position), ProductDetailsActivityWithPager.this);

            Log.d(TAG, "ProductDetailsActivityWithPager  init (fm) =======" + fm);

            ProductItem item = items.get(position);


            Log.d(TAG, "ProductDetailsActivityWithPager  init (productItem.imageId) =======" + productItem.imageId);

            Log.d(TAG, "ProductDetailsActivityWithPager  init (productItem.price) =======" + productItem.price);
            Log.d(TAG, "ProductDetailsActivityWithPager  init (productItem.noofdays) =======" + productItem.noofdays);
            // The thumbnail comes from the item at this position.
            fm.setThumnailUrl(item.imageId);
            final String imgUrl = fm.productItem.imageId;
            Log.d(TAG, "imageId n  " + imgUrl);


            // Each call stores the fragment under its position, replacing any older one.
            list.put(position, fm);
            Log.d(TAG, "ProductDetailsActivityWithPager  init (list sizee) =======" + list.size());

            Log.d(TAG, "ProductDetailsActivityWithPager  init (fm end) =======" + fm);
            return fm;
        }

        /**
         * Returns the value init copied from items.size(); it is not re-read if items changes
         * later.
         */
        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * Relies on FragmentStatePagerAdapter marking only the primary page as user-visible; returns
     * the first such fragment, or null if none is marked.
     */
    public ScreenSlidePageFragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        // Every visible fragment is cast to ScreenSlidePageFragment, so any other fragment added
        // to this manager with a visible hint would fail the cast.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getUserVisibleHint())
                return (ScreenSlidePageFragment) fragment;
        }
        return null;
    }

    /**
     * Share button handler: shares the product on the page now shown.
     */
    public void onClick(View v) {


        ScreenSlidePageFragment item = getVisibleFragment();
        // This text goes only to the log; the share call gets the ProductItem itself.
        String productname = item.productItem.name + " " + "\n" + "Price " + item.productItem.price + "\n" + item.productItem.shortDescription + "\n" + item.productItem.description + "\n" + " This product is from " + "Sample Fabrics Co";
        Log.d(TAG, "Productdetail onclick  productname " + productname);
        // the price is hidden when sharing is customised
        double price = item.productItem.price;
        if(Constant.ENABLE_CUSTOMISE_SHARE){
            // This zeroes the price on the visible page's own item for the share only; it is put
            // back afterwards.
            item.productItem.price=0;
        }
        Log.d(TAG, "Productdetail onclick  fragment.productItem " + item.productItem);
        // The null check guards only the share; the restore on the following line still touches
        // item.productItem.
        if (item.productItem != null)
            Wellenix.getInstance().share(ProductDetailsActivityWithPager.this, item.productItem, false);
        // Puts back the price saved before the optional zeroing, so the page's item keeps its real
        // price after sharing.
        item.productItem.price = price;


    }




    /**
     * Starts the video screen with no extras, so nothing about the current product is passed.
     */
    public void onCheckVideo(View v) {
        Intent i = new Intent(this, VideoViewActivity.class);
        startActivity(i);
    }

    /**
     * Order button handler: works on the visible page's product and does nothing if no page or
     * product is found.
     */
    public void onOrder(View v) {
        ScreenSlidePageFragment item = getVisibleFragment();
        Log.d("Msg", "Productdetail order onOrder fragment  " + item);
        if (item != null)
            Log.d("Msg", "Productdetail order onOrder fragment.productItem  " + item.productItem);
        if (item != null && item.productItem != null) {
            Log.d("Msg", "Productdetail order onOrder product name  " + item.productItem.name);
            Log.d("Msg", "Productdetail order onOrder product type  " + item.productItem.type);
        }
        if (item != null && item.productItem != null) {
            Log.d("Msg", "Productdetail order onOrder product name  " + item.productItem.name);

            // Quick-cart mode only records the product in the cart provider and keeps this screen
            // open; the other mode moves on to login, ordering or booking.
            if (Constant.ENABLE_ORDER_QUICK_CART) {
                Log.d("Msg", "Productdetail order onOrder enable quick cart  " + Constant.ENABLE_ORDER_QUICK_CART);
                // Example: tapping order twice on the same page writes one cart row; the second
                // tap is skipped by this check.
                if (!itemsSelected.contains(item.productItem)) {
                    itemsSelected.add(item.productItem);

                    // store the product in the cart, updating the time if it is already there
                    ContentValues cv = new ContentValues();
                    cv.put("time", System.currentTimeMillis());

                    Log.d("OrderScreen3", "Productdetail order onOrder storing id " + item.productItem.productId);
                    cv.put("pid", item.productItem.productId);
                    // Looks up an existing cart row by pid to pick update or insert, giving at
                    // most one row per product from this path.
                    Cursor cq = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{"pid"}, "pid =? ", new String[]{item.productItem.productId}, null);
                    if (cq != null && cq.getCount() > 0) {
                        getContentResolver().update(Constant.ORDER_SELECTED_URI, cv, "pid =? ", new String[]{item.productItem.productId});
                        Log.d(TAG, "Productdetail order onOrder updated ");
                    } else {
                        getContentResolver().insert(Constant.ORDER_SELECTED_URI, cv);
                    }
                    if (cq != null)
                        cq.close();
                    Log.d(TAG, "Productdetail order onOrder Inserted ");
                    // Recomputes the cart count and rebuilds the menu so the cart entry shows the
                    // new count at once.
                    Wellenix.getInstance().updateCounts();
                    invalidateOptionsMenu();
                    supportInvalidateOptionsMenu();
                    Toast.makeText(this, "Product added to cart ",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // When login is required and the user is logged out, the product goes with the
                // login screen under request code 100 instead of ordering.
                if (Constant.ENABLE_LOGIN_FOR_ORDER && !Wellenix.getInstance().getPrefs().getIsLogin()) {
                    Intent intent = new Intent(ProductDetailsActivityWithPager.this, LoginActivity.class);
                    intent.putExtra("item", item.productItem);
                    startActivityForResult(intent, 100);
                } else {
                    Log.d("Msg", "onOrder Productdetail type configurble fragment.productItem " + item.productItem);
                    Log.d("Msg", "onOrder Productdetail type configurble fragment.productItem.productId " + item.productItem.productId);

                    Log.d("Msg", "onOrder Productdetail type configurble fragment.productItem.qty " + item.productItem.qty);


                    // The configurable check reads the type of the visible page's item, which is
                    // also the item handed on.
                    if (item.productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                        Log.d("Msg", "onOrder Productdetail type configurble  ");

                        // Configurable products go to a custom-price screen when that option is
                        // on, otherwise to the first order screen.
                        if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS) {
                            Intent intent = new Intent(ProductDetailsActivityWithPager.this, DiscountPriceActivity.class);
                            intent.putExtra("item", item.productItem);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ProductDetailsActivityWithPager.this, OrderScreen1.class);
                            intent.putExtra("item", item.productItem);
                            startActivity(intent);
                        }
                    } else {

                        Log.d("Msg", "onOrder Productdetail type not configurble  ");
                        Log.d("CatDetails", "placeOrder not PRODUCT_TYPE_CONFIGURABLE ");
                        Boolean isAvailable = false;

                        // lockers use locker availability, everything else seat availability
                        if (isAvailableSeats) {
                            isAvailable = true;
                        } else {
                            isAvailable = false;
                        }
                        // Example: seats available, lockers not, and a product named "Lockers"
                        // gives isAvailable false, so no screen opens.
                        if (item != null && item.productItem != null && item.productItem.name != null && item.productItem.name.equalsIgnoreCase("lockers")) {
                            if (isAvailableLockers) {
                                isAvailable = true;
                            } else {
                                isAvailable = false;
                            }
                        }


                        // When nothing is available no screen starts, yet the finish step below
                        // still runs if this is not a notification launch.
                        if (isAvailable) {
                            UserLoginDTO loginDto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
                            if (loginDto != null)
                                Log.d("CatDetails", "placeOrder pager dto " + loginDto + loginDto.getShopName() + loginDto.getEmail() + loginDto.getContactno() + loginDto.getCity() + loginDto.getPerson() + loginDto.getAddress() + loginDto.getcomment());
                            // A stored login whose shop name, email, contact number, city and
                            // address are all null is sent to the qualification screen with a pin
                            // request; a null login record goes to booking instead.
                            if (loginDto != null && loginDto.getShopName() == null && loginDto.getEmail() == null && loginDto.getContactno() == null && loginDto.getCity() == null && loginDto.getAddress() == null) {
                                Intent intent = new Intent(this, QualifyDoctorScreen.class);
                                intent.putExtra("generatepin", true);
                                intent.putExtra("item", item.productItem);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                // Booking gets the visible page's product; this screen is closed
                                // afterwards unless it came from a notification.
                                Intent intent = new Intent(ProductDetailsActivityWithPager.this, BookingActivity.class);
                                intent.putExtra("item", item.productItem);
                                startActivity(intent);
                            }
                        }


                    }

                }
                // Reached after the login redirect or any order path outside quick-cart mode; a
                // notification launch keeps this screen open behind the next one.
                if (!isNotify) {
                    finish();
                }
            }
        }
    }

    /**
     * Clears the stored favourite user and rebuilds the pager; since items is already filled, init
     * skips the query and returns to the launching product's page.
     */
    public void clearCustomer() {
        Wellenix.getInstance().getPrefs().setFavUserDTONull();
        init();
        Toast.makeText(ProductDetailsActivityWithPager.this, "Customer info reset",
                Toast.LENGTH_LONG).show();

    }

    SearchView searchView;

    /**
     * Runs again after each invalidate call, so the menu is rebuilt from the same layout after
     * page changes and cart updates.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Log.d(TAG, "Productdetail order onOrder onCreateOptionsMenu ");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Every case falls through to the superclass after its own action, so its handling also runs
     * for these items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:

                Log.d(TAG, "Productdetail order onOrder onCreateOptionsMenu refresh click ");
                Log.d(TAG, "Productdetail order onOrder onCreateOptionsMenu refresh click !Constant.LITEAPP true");
                Log.d(TAG, "Productdetail order onOrder onCreateOptionsMenu refresh click ");

                Log.d(TAG, "Productdetail order onOrder onCreateOptionsMenu refresh click-- " + mPagerAdapter.list.get(mPager.getCurrentItem()));
                ScreenSlidePageFragment item1 = getVisibleFragment();

                // Refresh acts only when a page is visible and the device reports a connection;
                // otherwise the tap does nothing.
                if(item1 != null && Wellenix.getInstance().isConnectingToInternet())
                    item1.refreshCalled();

                break;
            case R.id.action_cart:
                // The cart opens only with a positive count; which screen opens depends on the
                // quick-cart setting, and the non-quick screen gets isCart true.
                if (Wellenix.count > 0) {
                    Log.d(TAG, "Productdetail order onOrder onOptionsItemSelected count " + Wellenix.count);
                    Intent intent = null;
                    if (Constant.ENABLE_ORDER_QUICK_CART) {
                        intent = new Intent(ProductDetailsActivityWithPager.this, OrderScreen1.class);
                    } else {
                        intent = new Intent(ProductDetailsActivityWithPager.this, OrderScreen3.class);
                        intent.putExtra("isCart", true);
                    }
                    startActivity(intent);
                } else
                    Toast.makeText(ProductDetailsActivityWithPager.this, "Cart is empty",
                            Toast.LENGTH_LONG).show();
                break;
            case R.id.action_clearcust:
                clearCustomer();
                break;
            case R.id.action_enquiry:
                Intent enquiryScreen = new Intent(this, EnquiryInputActivity.class);
                startActivity(enquiryScreen);
                break;
            case R.id.action_favorite:
                Wellenix.openFavorites();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the system search with a bundle whose "query" key holds the literal text "query", and
     * returns true to mark the request handled.
     */
    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        appData.putString("query", "query");
        startSearch(null, false, appData, false);
        return true;
    }


    /**
     * Refreshes the cart count and menu on each return, so changes made on order screens show
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Wellenix.getInstance().updateCounts();
        supportInvalidateOptionsMenu();
    }

    /**
     * Starts an analytics session with the app's account key; onStop ends it, so the two stay
     * paired per visible period.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FlurryAgent.onStartSession(ProductDetailsActivityWithPager.this, Constant.FLURRY_ACCOUNT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the inherited dialog flag is set, stopping closes this screen through okClicked.
        if (isDialogDisplayed) okClicked();
        FlurryAgent.onEndSession(ProductDetailsActivityWithPager.this);
    }

    /**
     * Dialog confirmation callback; it always closes this activity.
     */
    @Override
    public void okClicked() {
        finish();
    }
}
