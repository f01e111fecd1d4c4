/*
 * Shows the products of one category as a grid or a list, taking them either from the intent or,
 * when the cached category is stale or the passed list is empty, from a SOAP service that saves
 * them into the content provider before they are read back. onCreate reads the "products" and
 * "cat" extras, compares the category row's stored time with Constant.PRO_EXPIRY, and then either
 * binds the given items or starts RetrieveProducts (through refreshCalled on the stale path). Two
 * plain HTTP tasks fetch seat and locker counts into shared preferences. The adapter reads those
 * stored counts on every row bind to label rows and enable or disable ordering, and it is
 * refreshed when either count arrives. Alerts set the static isDialogDisplayed flag, and
 * okClicked, reached from their OK buttons and from onStop while the flag is set, finishes the
 * activity. Cart and favourite counts kept in Wellenix static fields are recomputed in onResume
 * and drawn as menu badges.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.sales.QualifyDoctorScreen;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements DialogClickListener so that MyAlertDialogFragment and the inline alerts built here
 * can call back into okClicked, which closes this screen. Most network work runs in three inner
 * AsyncTask classes that write through the activity's fields, so those fields are shared state
 * between the UI thread callbacks and the tasks.
 */
public class CategoryDetailsActivity extends BaseActivity implements DialogClickListener
{
    /**
     * Only one of listView and gridView is assigned, depending on Constant.CONTAINER and
     * downloadsFlag; the other stays null. Every later setAdapter call repeats the same test, so
     * it must use the same condition as onCreate.
     */
    ListView                listView;
    GridView                gridView;
    /**
     * Rebuilt each time items is replaced. It stays null until the first binding, which is why the
     * seat and locker tasks check it before calling notifyDataSetChanged.
     */
    CustomArrayAdapter      adapter;
    /**
     * Rows being shown. It starts as the intent's "products" extra, can be null there, and is
     * replaced (not mutated) by refreshCalled and RetrieveProducts.onPostExecute.
     */
    ArrayList<ProductItem>  items;
    /**
     * Set only when the "cat" extra is a ProductItem. Its productId is the category key for the
     * provider queries and for the SOAP request, and refreshCalled and RetrieveProducts
     * dereference it without a null check, so both need it set.
     */
    ProductItem             category;
    String                  TAG = CategoryDetailsActivity.class.getName();
    TextView                txtCount, txtBrandName;
    /**
     * Read from the "isSearch" extra; when true the refresh menu item is hidden.
     */
    public boolean          isSearch;
    SearchView              searchView;
    /**
     * Static, so it is shared by every instance of this activity and by MyAlertDialogFragment. It
     * is true while one of their alerts is open and tells onStop to finish the screen.
     */
    public static boolean   isDialogDisplayed;
    /**
     * Looked up only in RetrieveProducts.onPreExecute; onPostExecute hides them and relies on that
     * lookup having run first.
     */
    LinearLayout            progressbar, animatedloader;
    GifMovieView            gifview;
    /**
     * From the "downloadsFlag" extra. It forces the list layout, hides the refresh item, and with
     * Constant.ENABLE_DOWNLOAD_PDF retitles the screen "Downloads" and picks the list row layout.
     */
    Boolean                 downloadsFlag = false;
    /**
     * The seats and lockers tasks each own a separate progress dialog field, so hideProgress and
     * hideProgressLockers dismiss only their own dialog even though both tasks start together.
     */
    ProgressDialog          progressDialogServer;
    ProgressDialog          progressDialogServerLockers;

    /**
     * Reads the intent, starts the seat and locker fetches, picks a layout, and decides between
     * binding the passed items and reloading from the server based on the age of the category's
     * cached row.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSearch = getIntent().getBooleanExtra("isSearch", false);
        // Reads from the extras bundle directly, so the intent is expected to carry extras; the
        // flag defaults to false when the key is absent.
        downloadsFlag = getIntent().getExtras().getBoolean("downloadsFlag", false);
        Log.d("CategoryListingActivity", "CategoryListingActivity downloadsFlag " + downloadsFlag);
        // Both availability fetches start before any layout is set. Their onPostExecute only
        // refreshes the adapter if it exists by then, and the adapter reads the stored values on
        // each bind anyway. When offline each one opens its own no-internet alert, whose OK
        // finishes the screen.
        getAvailableSeats();
        getAvailableLockers();

        // The grid layout is used only when CONTAINER is 1 and this is not the downloads view.
        // Both layouts expose their container under the same id, product_details, so the lookup
        // differs only in the cast.
        if (Constant.CONTAINER == 1 && !downloadsFlag) {
            setContentView(R.layout.activity_details);
            gridView = ( GridView) findViewById(R.id.product_details);
        } else {
            setContentView(R.layout.activity_details_list);
            listView = (ListView) findViewById(R.id.product_details);
        }

        // Unchecked cast of the serialized list; it is null when the caller passed no "products"
        // extra.
        items = ( ArrayList<ProductItem>) getIntent().getSerializableExtra("products");
        Log.d("CategoryDetails", "catdetails items " + items);
        // expiryTime stays -1 unless a matching category row is found, and -1 is below any
        // non-negative Constant.PRO_EXPIRY, so without a category row the passed items are used as
        // they are.
        long time = System.currentTimeMillis(), expiryTime = -1;
        Serializable objCat = getIntent().getSerializableExtra("cat");
        Log.d("CategoryDetails", "catdetails objCat " + objCat);

        if (objCat != null && objCat instanceof ProductItem) {
            category = (ProductItem) getIntent().getSerializableExtra("cat");
            Log.d("CategoryDetails", "catdetails category " + category);
            Log.d("CategoryDetails", "catdetails category.productId " + category.productId);
            Log.d("CategoryDetails", "catdetails category.id " + category.id);
            // Looks up the cached category row whose category id equals the passed item's
            // productId, to learn when that category was last stored.
            Cursor c1 = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_CATEGORY_ID + "=?", new String[] { category.productId }, null);
            Log.d("CatDetails", "expiry category.productId " + category.productId);
            Log.d("CatDetails", "expiry cursor " + c1);

            if ((c1 != null) && (c1.getCount() > 0)) {

                // If several rows match, the loop overwrites expiryTime each time, so the last
                // row's time decides.
                while (c1.moveToNext()) {
                    Log.d("CatDetails", "expiry time " + Long.parseLong(c1.getString(c1.getColumnIndex(CategoryItem.KEY_TIME))));
                    // KEY_TIME holds epoch milliseconds as a string. Example: now 1,000,000 and
                    // stored 400,000 give an age of 600,000 ms, which triggers the reload below
                    // when Constant.PRO_EXPIRY is 600,000 or less.
                    expiryTime = time - Long.parseLong(c1.getString(c1.getColumnIndex(CategoryItem.KEY_TIME)));
                    Log.d("CatDetails", "expiry duration " + expiryTime);
                }
            }
            if (c1 != null) c1.close();
        }
        if (items != null) Log.d("CatDetails", "expiry items size " + items.size());

        // Stale cache: reload only when online. On this path no adapter is bound and txtCount is
        // never looked up, so the count label is filled only if the fresh path ran.
        if (expiryTime >= Constant.PRO_EXPIRY) {
            Log.d("CatDetails", "expiry refreshcalled ");
            if (Wellenix.getInstance().isConnectingToInternet()) refreshCalled();
        } else {
            Log.d("CatDetails", "expiry duration<expiry ");
            // A count of -1 means no list was passed and 0 means an empty list was passed. Only
            // the value 0 leaves the count label untouched; any other value, -1 included, is
            // written into it.
            int count = -1;
            if (items != null) count = items.size();
            txtCount = (TextView) findViewById(R.id.txt_brand_count);
            if (count != 0) txtCount.setText("" + count);
            // Replaces a missing list with an empty one so the adapter and the later size calls
            // never see null.
            if (items == null) items = new ArrayList<ProductItem>();
            adapter = new CustomArrayAdapter(this, items);

            if (Constant.CONTAINER == 1 && !downloadsFlag) {
                gridView.setAdapter(adapter);
            } else {
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();

            Log.d("CatDetails", "expiry size " + count);
            Log.d("CatDetails", "expiry items " + items.size());

            // items is non-null here, so the test reduces to count == 0: only an explicitly empty
            // passed list starts a fetch, while a missing list (count -1) is simply shown as
            // empty.
            if (items != null && count == 0) {
                Log.d("CatDetails", "expiry items " + items.size());
                if (!Wellenix.getInstance().isConnectingToInternet()) {
                    showError(R.string.no_internet);
                } else {
                    Log.d("CatDetails", "expiry calling retProducts  ");
                    // The task is kept in a field so showError will display alerts (it does
                    // nothing while task is null) and onDestroy can cancel it.
                    task = new RetrieveProducts();
                    task.execute();
                }
            }
        }
        txtBrandName = (TextView) findViewById(R.id.txt_brand_name);
        // The downloads title wins only when PDF downloads are enabled; otherwise the category
        // name is shown if a category was passed.
        if (Constant.ENABLE_DOWNLOAD_PDF && downloadsFlag) {
            txtBrandName.setText("Downloads");
        } else {
            if (category != null) txtBrandName.setText(category.name);
        }
    }

    /**
     * Most recent product-loading task. showError checks it, and onDestroy cancels it.
     */
    RetrieveProducts  task;

    /**
     * Starts the seats request when online; offline it opens an alert whose OK finishes the
     * screen.
     */
    private void getAvailableSeats() {

        if (Wellenix.getInstance().isConnectingToInternet()) {
            Log.d(TAG, "Rest getAvailableSeats  ");
            new RetrieveAvailableSeats().execute();

        } else {
            showMyDialog(R.string.no_internet);
        }
    }
    /**
     * Same pattern as getAvailableSeats, for the locker count.
     */
    private void getAvailableLockers() {

        if (Wellenix.getInstance().isConnectingToInternet()) {
            Log.d(TAG, "Rest getAvailableLockers  ");
            new RetrieveAvailableLockers().execute();
        } else {
            showMyDialog(R.string.no_internet);
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread. It builds an alert with a custom
     * text view for the given string resource and sets isDialogDisplayed; OK calls okClicked,
     * which finishes the activity, then clears the flag. Unlike showError it does not check task
     * or isFinishing.
     */
    private void showMyDialog(final int message) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    isDialogDisplayed = true;
                    AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(CategoryDetailsActivity.this, android.R.style.Theme_Dialog));
                    LinearLayout linear = new LinearLayout(CategoryDetailsActivity.this); linear.setOrientation(LinearLayout.VERTICAL); linear.setMinimumHeight(30); linear.setMinimumWidth(100);
                    final TextView tv = new TextView(CategoryDetailsActivity.this); tv.setText(getResources().getString(message));
                    tv.setTextSize(20); tv.setTextColor(getResources().getColor(R.color.actionbar_text)); tv.setPadding(5, 5, 5, 5); linear.addView(tv); alert.setView(linear);
                    alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            okClicked();
                            isDialogDisplayed = false;

                        }
                    });
                    alert.show().show();
                }
            });
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    @Override public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Cancelling with interruption means AsyncTask calls onCancelled instead of onPostExecute, so
     * the task will not rebind the fields cleared here. The catch lets destruction finish even if
     * one of the fields is already null.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        try {
            items.clear();
            category = null;
            adapter = null;
            categories = null;
            if (task != null) {
                task.dialog = null;
                task.cancel(true);
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the action bar: hides refresh where a category reload makes no sense, draws cart and
     * favourite badges from the counts set in onResume, and wires the search view.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menudef, menu);

        // Search results and the downloads view are not plain category listings, so the refresh
        // action, which reloads by category, is hidden for both.
        if (isSearch) {
            MenuItem refresh = menu.findItem(R.id.action_refresh);
            refresh.setVisible(false);
        }

        if (downloadsFlag) {
            MenuItem refresh = menu.findItem(R.id.action_refresh);
            refresh.setVisible(false);
        }

        // Wellenix.count is -1 for an empty cart, so a badge is drawn only when there is
        // something to count. The cart and favourite icons must be LayerDrawables for the cast and
        // badge to work.
        if (Wellenix.count != -1) {
            Log.d("Productdetail", "Productdetail order onOrder onCreateOptionsMenu count " + Wellenix.count);
            MenuItem item = menu.findItem(R.id.action_cart);
            Log.d("", "Productdetail order onOrder onCreateOptionsMenu item " + item);
            LayerDrawable icon = (LayerDrawable) item.getIcon();
            Log.d("", "Productdetail order onOrder onCreateOptionsMenu icon " + icon);

            Utils.setBadgeCount(this, icon, Wellenix.count);
        }
        // Same badge rule as the cart: favcount is -1 when there are no favourites, and the
        // favourite icon must also be a LayerDrawable.
        if (Wellenix.favcount != -1) {
            MenuItem item = menu.findItem(R.id.action_favorite);
            LayerDrawable icon = (LayerDrawable) item.getIcon();
            Utils.setBadgeCount(this, icon, Wellenix.favcount);
        }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Reaches into the support SearchView for its text field by the library's own view id so
        // its text colour can be set.
        SearchView.SearchAutoComplete autocomplete = ( SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

        // SEARCHVIEW_COLOR 0 gives black query text; any other value gives white.
        if (Constant.SEARCHVIEW_COLOR == 0) {
            autocomplete.setTextColor(Color.BLACK);
        } else {
            autocomplete.setTextColor(Color.WHITE);
        }
        ImageView search = (ImageView) searchView.findViewById(R.id.search_button);
        search.setImageResource(R.drawable.ic_action_search);
        // Binds the searchable configuration of this activity's component so the view uses the
        // app's search setup.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Opens SearchResultsActivity with the typed query under the "query" extra. Returning
            // false leaves the SearchView free to run its default submit handling as well.
            @Override public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(CategoryDetailsActivity.this, SearchResultsActivity.class);
                intent.putExtra("query", query);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return false;
            }

            @Override public boolean onQueryTextChange(String query) {
                return false;
            }
        });
        return true;
    }

    /**
     * Handles the menu actions, then returns the superclass result for every item, handled or not.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_favorite :
                Wellenix.openFavorites();
                break;
            case R.id.action_enquiry :
                startActivity(new Intent(this, EnquiryInputActivity.class));

                break;
            case R.id.action_clearcust :
                clearCustomer();
                break;
            case R.id.action_cart :
                // Wellenix.count is -1 when the cart is empty, so any positive count opens the
                // cart. With the quick cart enabled it is OrderScreen1; otherwise OrderScreen3
                // with isCart set.
                if (Wellenix.count > 0) {
                    Log.d("", "Productdetail order onOrder onOptionsItemSelected count " + Wellenix.count);
                    Intent intent;
                    if (Constant.ENABLE_ORDER_QUICK_CART) {
                        intent = new Intent(this, OrderScreen1.class);
                    } else {
                        intent = new Intent(this, OrderScreen3.class);
                        intent.putExtra("isCart", true);
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG).show();
                }
                break;
            // Refresh runs only when online; offline the tap does nothing.
            case R.id.action_refresh :
                if (Wellenix.getInstance().isConnectingToInternet()) {
                    refreshCalled();
                }
                break;
            default :
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the stored favourite customer record in preferences and confirms with a toast.
     */
    public void clearCustomer() {
        Wellenix.getInstance().getPrefs().setFavUserDTONull();
        Toast.makeText(this, "Customer info reset", Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the system search with an app data bundle carrying "query", and returns true to
     * report the request as handled.
     */
    @Override public boolean onSearchRequested() {
        Bundle appDataBundle = new Bundle();
        appDataBundle.putString("query", "query");
        startSearch(null, false, appDataBundle, false);
        return true;
    }

    /**
     * Recounts cart and favourite rows. The menu rebuild requested here reads Wellenix.count and
     * favcount, which are set below; -1 means nothing to show.
     */
    @Override protected void onResume() {
        super.onResume();
        // updateCounts runs first, but the two queries below overwrite Wellenix.count and favcount
        // with this screen's own counting rules.
        Wellenix.getInstance().updateCounts();
        supportInvalidateOptionsMenu();
        Cursor c, c1;

        // The cart table depends on the order mode: the quick cart keeps selected product ids in
        // ORDER_SELECTED_URI, the other mode uses ORDER_CONTENT_URI. The badge shows the number of
        // rows.
        if (Constant.ENABLE_ORDER_QUICK_CART) {
            c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
        } else {
            c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
        }

        if (c != null && c.getCount() > 0) {
            Wellenix.count = c.getCount();
        } else {
            Wellenix.count = -1;
        }
        if (c != null) c.close();
        // Favourites are product rows whose category id column holds the CategoryItem.KEY_FAV
        // value; only the user column is requested because only the row count is needed.
        c1 = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[] { ProductItem.KEY_USER }, ProductItem.KEY_CATID + "=?", new String[] { CategoryItem.KEY_FAV }, null);

        if (c1 != null && c1.getCount() > 0) {
            Wellenix.favcount = c1.getCount();
        } else {
            Wellenix.favcount = -1;
        }
        if (c1 != null) c1.close();
    }

    /**
     * Leaving the screen while one of its alerts is open finishes the activity, as if OK had been
     * pressed.
     */
    @Override protected void onStop() {
        super.onStop();
        if (isDialogDisplayed) {
            okClicked();
        }
    }

    public void onOrder(View view) {
        Log.d("CategoryDetails", "onOrder inside ");
    }

    /**
     * Adds a product to the order flow. A login may come first; then the quick cart stores the id
     * locally, configurable products go to a pricing or order screen, and other products go to
     * either a qualification screen or booking.
     */
    public void placeOrder(ProductItem cat) {
        Log.d("CatDetails", "placeOrder " + cat);
        Log.d("CatDetails", "placeOrder isLogin " + Wellenix.getInstance().getPrefs().getIsLogin());

        // With login required and no stored login, LoginActivity is started with request code 100;
        // onActivityResult calls placeOrder again with the item it returns.
        if (Constant.ENABLE_LOGIN_FOR_ORDER && !Wellenix.getInstance().getPrefs().getIsLogin()) {
            Intent detailsIntent = new Intent(this, LoginActivity.class);
            detailsIntent.putExtra("item", cat); startActivityForResult(detailsIntent, 100);

        } else {
            // Quick cart upsert keyed by pid: an existing row only gets a new time, a new product
            // gets a row. Example: adding the same product twice leaves one row, so the badge
            // count does not grow.
            if (Constant.ENABLE_ORDER_QUICK_CART) {
                ContentValues values = new ContentValues();
                values.put("time", System.currentTimeMillis());
                values.put("pid", cat.productId);
                Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[] { "pid" }, "pid =? ", new String[] { cat.productId }, null);
                if (c != null && c.getCount() > 0) {
                    getContentResolver().update(Constant.ORDER_SELECTED_URI, values, "pid =? ", new String[] { cat.productId });
                    Log.d(TAG, "Productdetail order onOrder updated ");
                } else {
                    getContentResolver().insert(Constant.ORDER_SELECTED_URI, values);
                }
                if (c != null) c.close();
                Log.d(TAG, "Productdetail order onOrder Inserted ");
                // Counts are refreshed and both the framework and support menus are invalidated so
                // the cart badge redraws with the new total.
                Wellenix.getInstance().updateCounts();
                invalidateOptionsMenu();
                supportInvalidateOptionsMenu();
                Toast.makeText(this, "Product added to cart ", Toast.LENGTH_LONG).show();
            } else {
                // Configurable products need options chosen first. With
                // ALLOW_CUSTOM_CREATE_ORDER_ALWAYS they go to DiscountPriceActivity under request
                // code 101, which onActivityResult does not act on; otherwise to OrderScreen1.
                if (cat.type != null && cat.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                    if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS) {
                        Intent detailsIntent = new Intent(this, DiscountPriceActivity.class);
                        detailsIntent.putExtra("item", cat); startActivityForResult(detailsIntent, 101);
                    } else {
                        Intent detailsIntent = new Intent(this, OrderScreen1.class);
                        detailsIntent.putExtra("item", cat); startActivity(detailsIntent);
                    }
                } else {
                    Log.d("CatDetails", "placeOrder calling OrderPopup ");
                    Wellenix.getInstance().updateCounts();
                    invalidateOptionsMenu();
                    UserLoginDTO usrlogindto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
                    if (usrlogindto != null) Log.d("CatDetails", "placeOrder dto " + usrlogindto+usrlogindto.getShopName()+usrlogindto.getEmail()+usrlogindto.getContactno()+usrlogindto.getCity()+usrlogindto.getPerson()+usrlogindto.getAddress()+usrlogindto.getcomment());
                    // A stored login record whose seven listed fields are all null sends the user
                    // to QualifyDoctorScreen with generatepin set. A missing record, or one with
                    // any of those fields set, goes to BookingActivity.
                    if (usrlogindto != null && usrlogindto.getShopName() == null && usrlogindto.getEmail() == null && usrlogindto.getContactno() == null&& usrlogindto.getCity() == null && usrlogindto.getAddress() == null && usrlogindto.getPerson() == null && usrlogindto.getcomment() == null) {
                        Intent intent = new Intent(this, QualifyDoctorScreen.class);
                        intent.putExtra("generatepin", true);
                        intent.putExtra("item", cat);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {

                        Log.d("CatDetails", "placeOrder not PRODUCT_TYPE_CONFIGURABLE ");
                        Intent detailsIntent = new Intent(this, BookingActivity.class);
                        detailsIntent.putExtra("item", cat); startActivity(detailsIntent);
                    }
                }
            }
        }
    }

    /**
     * Only request code 100, the login step started by placeOrder, is acted on; a successful login
     * that returns the item resumes placeOrder with it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d("CatDetails", "onActivityResult order placeOrder " + requestCode);
        // Check which request we're responding to
        if (requestCode == 100) {

            if (resultCode == RESULT_OK && intent != null) {
                ProductItem item = (ProductItem) intent.getSerializableExtra("item");
                if (item != null) placeOrder(item);
            }
        }
    }

    /**
     * Forces a reload of the category. Cached products and associated options for this category
     * are deleted, the third delete has no selection and so empties the associated-options table
     * for every category, and then seats, lockers and products are fetched again.
     */
    public void refreshCalled() {
        int c1 = getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, ProductItem.KEY_CATID + "=?", new String[] { category.productId });
        int c2 = getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[] { category.productId });
        int c3 = getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, null);
        Log.d(TAG, "loader1 c1 count " + c1);
        Log.d(TAG, "loader1 c2 count " + c2);
        Log.d(TAG, "loader1 c3 count " + c3);
        // The list is replaced but the adapter still holds the old one until
        // RetrieveProducts.onPostExecute builds a new adapter.
        items = new ArrayList<ProductItem>();
        getAvailableSeats();
        getAvailableLockers();
        if (Wellenix.getInstance().isConnectingToInternet()) {
            task = new RetrieveProducts();
            task.execute();
        } else {
            showError(R.string.no_internet);
        }
    }

    /**
     * Shows an error alert only when a product task exists, and skips showing it if the activity
     * is finishing. Called from doInBackground and onPostExecute, so it posts to the UI thread. OK
     * finishes the screen.
     */
    public void showError(final int message) {
        if (task != null) {
            try {
                runOnUiThread(new Runnable() {
                    public void run() {
                        isDialogDisplayed = true;
                        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(CategoryDetailsActivity.this, android.R.style.Theme_Dialog));
                        LinearLayout linear = new LinearLayout(CategoryDetailsActivity.this); linear.setOrientation(LinearLayout.VERTICAL); linear.setMinimumHeight(30); linear.setMinimumWidth(100);
                        final TextView tv = new TextView(CategoryDetailsActivity.this); tv.setText(getResources().getString(message));
                        tv.setTextSize(20); tv.setTextColor(getResources().getColor(R.color.actionbar_text)); tv.setPadding(5, 5, 5, 5); linear.addView(tv); alert.setView(linear);
                        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                okClicked();
                                isDialogDisplayed = false;

                            }
                        });
                        if (!isFinishing()) {
                            alert.show().show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches full details for one product with a synchronous SOAP call, so it must run off the UI
     * thread. Each parsed product updates its cached row by product id with fresh fields and the
     * current time. Any failure is only logged.
     */
    public void getProductInfo(String sessionId, String productId, String attributes) {
        try {
            Log.e("KIRAN -- getProductInfo -- ", sessionId + " -- " + productId);
            // SOAP 1.1 envelope in dotNet mode with explicit XML Schema and SOAP encoding
            // namespaces, the same setup RetrieveProducts uses.
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); soapEnvelope.dotNet = true;
            soapEnvelope.xsd = "http://www.w3.org/2001/XMLSchema"; soapEnvelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
            SoapObject request = new SoapObject("urn:Magento", "catalogProductInfo");
            Log.d("getProductInfo", "result request " + request);
            request.addProperty("sessionId", sessionId); request.addProperty("productId", productId);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
            Log.d("getProductInfo", "androidHttpTransport " + androidHttpTransport);
            // Called with an empty SOAPAction; the operation is named by the request object
            // instead.
            androidHttpTransport.debug = true; androidHttpTransport.call("", soapEnvelope);
            SoapObject result = ( SoapObject) soapEnvelope.getResponse();
            Log.d("getProductInfo", "result response " + result.toString());
            // The parser returns a Hashtable of ProductItem values; only the values are walked, so
            // key order plays no part.
            Hashtable products = Parser.parseProductsInfo(result);
            Log.d("onCreate", "ProductInfo List size " + products.size());
            Enumeration elements = products.elements();
            while (elements.hasMoreElements()) {
                ProductItem product = (ProductItem) elements.nextElement();
                ContentValues values = new ContentValues();
                if (product != null) {
                    values.put(ProductItem.KEY_NAME, product.name);
                    values.put(ProductItem.KEY_CREATED_AT, product.createdAt);
                    values.put(ProductItem.KEY_DESCRIPTION, product.description);
                    values.put(ProductItem.KEY_SHORTDESCRIPTION, product.shortDescription);
                    values.put(ProductItem.KEY_PRICE, product.price);
                    values.put(ProductItem.KEY_UPDATED_AT, product.updatedAt);
                    values.put(ProductItem.KEY_IMAGE, product.imageId);
                    values.put(ProductItem.KEY_TIME, System.currentTimeMillis());
                    values.put(ProductItem.KEY_QTY, product.qty);
                }
                // Rows are matched by KEY_PRODUCT_ID and only updated, so a product with no cached
                // row is not added here.
                getContentResolver().update(Constant.PRODUCT_CONTENT_URI, values, ProductItem.KEY_PRODUCT_ID + "=?", new String[] { product.productId });
            }
        } catch (Exception e) {
            try {
                Log.d("44XXXXXXXXXXXXXXXXXXXXXX", "" + e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Loads one category's products: logs in when the session is old, asks the server for the
     * category's assigned products, lets the parser save them into the provider, then reads them
     * back on the UI thread to rebuild the adapter.
     */
    class RetrieveProducts extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;

        /**
         * Chooses between the animated GIF loader and the plain progress bar by
         * Constant.ENABLE_ANIMATED_LOADER and stores the views in activity fields for
         * onPostExecute.
         */
        @Override protected void onPreExecute() {
            super.onPreExecute();
            gifview = (GifMovieView) findViewById(R.id.gifview);
            progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
            animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
            Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
            if (Constant.ENABLE_ANIMATED_LOADER) {
                Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
                Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
                gifview.setVisibility(View.VISIBLE);
                animatedloader.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                animatedloader.setVisibility(View.GONE);
                Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
                Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
                Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
            }
        }

        @Override protected Void doInBackground(Void... params) {
            SoapSerializationEnvelope soapEnvelope;
            ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();

            try {
                Log.d("RetrieveMainCategoryTask", "doInBackground ");
                soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); soapEnvelope.dotNet = true;
                soapEnvelope.xsd = "http://www.w3.org/2001/XMLSchema"; soapEnvelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
                SoapObject result;
                String sessionStr = null;
                // A new login is made only when the stored session is older than
                // Constant.SESSION_EXPIRY. The new session id and login time are kept in
                // Wellenix, so later requests, here or on other screens, reuse them.
                long startTime = Wellenix.getInstance().getLastLogin();
                long duration = Wellenix.getInstance().compareTime(startTime, System.currentTimeMillis());
                if (duration > Constant.SESSION_EXPIRY) {
                    SoapObject request = new SoapObject("urn:Magento", "login");
                    request.addProperty("username", Constant.username);
                    // Login sends the configured user name and API key as request properties.
                    request.addProperty("apiKey", Constant.apikey); request.addProperty("Content-Type", "application/xml");
                    Log.d("RetrieveMainCategoryTask", "request " + request);
                    soapEnvelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL); androidHttpTransport.debug = true; androidHttpTransport.call("", soapEnvelope);
                    Object response = soapEnvelope.getResponse(); Log.d("RetrieveMainCategoryTask", "result " + response);

                    Log.d("RetrieveMainCategoryTask ", "result id " + response.toString());
                    // The login response's string form is the session id used in every following
                    // call.
                    sessionStr = (response.toString());
                    Wellenix.getInstance().setSessionId(sessionStr);
                    Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

                } else {
                    sessionStr = Wellenix.getInstance().getSessionId();
                }
                // START_TIME and END_TIME are shared static fields used here only to log how long
                // the request and the parsing took.
                Constant.START_TIME = System.currentTimeMillis();
                SoapObject request2 = new SoapObject("urn:Magento", "catalogCategoryAssignedProducts");
                Log.d("RetrieveProductTask", "result request catdetails " + request2);
                Log.d("RetrieveMainCategoryTask ", "result request catdetails category.productId  -- " + category.productId);
                // The assigned-products request carries the session, the category id (the category
                // item's productId), the customer group from preferences and the app's version
                // code string.
                request2.addProperty("sessionId", sessionStr); request2.addProperty("categoryId", category.productId);
                request2.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
                request2.addProperty("versioncode", getString(R.string.versioncode));
                soapEnvelope.setOutputSoapObject(request2);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL); androidHttpTransport.debug = true; androidHttpTransport.call("", soapEnvelope);
                result = ( SoapObject) soapEnvelope.getResponse();
                Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts  response.toString()  -- " + result.toString());
                Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts  response.getPropertyCount()  -- " + result.getPropertyCount());
                Constant.END_TIME = System.currentTimeMillis();
                Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts response time  -- " + (Constant.END_TIME - Constant.START_TIME));
                // Keeps a copy of the raw response in a file named after the category id.
                Wellenix.getInstance().writeSoapToFile(result, category.productId + ".txt");
                Log.d("RetrieveMainCategoryTask ", "RetrieveMainCategoryTask Response -- " + result.toString());
                Log.e(TAG, "KIRAN -- ProductTask -- " + result.toString());
                Log.e(TAG, "KIRAN -- ProductTask -- category.productId" + category.productId);

                Constant.START_TIME = System.currentTimeMillis();
                // The parser writes the products into the content provider; onPostExecute reads
                // them back from there, so the provider is the hand-off between the background and
                // UI threads.
                Parser.parseAndSaveProducts( CategoryDetailsActivity.this, result, category.productId);
                Constant.END_TIME = System.currentTimeMillis();
                Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts display time  -- " + (Constant.END_TIME - Constant.START_TIME));
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
                showError(R.string.unknown_error); return null;
            }
            catch (Exception e) {
                e.printStackTrace();
                showError(R.string.unknown_error);
            }
            return null;
        }

        /**
         * Hides both loaders, reads the category's products back from the provider in the sort
         * order from Constant.getProductSortingOrder, maps each row to a ProductItem, and rebinds
         * a new adapter.
         */
        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressbar.setVisibility(View.GONE);
            animatedloader.setVisibility(View.GONE);
            try {
                CursorLoader loader = new CursorLoader(CategoryDetailsActivity.this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[] { category.productId }, Constant.getProductSortingOrder());
                items = new ArrayList<ProductItem>();
                // loadInBackground is called directly, so this query runs synchronously on the UI
                // thread.
                Cursor cursor = loader.loadInBackground(); Log.d(TAG, "onPostExecute count " + cursor.getCount());

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ProductItem product = new ProductItem();
                        product.createdAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CREATED_AT));
                        product.description = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                        product.shortDescription = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                        product.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
                        product.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
                        product.plan_type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
                        product.qty = cursor.getInt(cursor.getColumnIndex(ProductItem.KEY_QTY));
                        product.visibility = cursor.getInt(cursor.getColumnIndex(ProductItem.KEY_VISIBILITY));
                        Log.d(TAG, "onPostExecute item.qty " + product.qty + product.name); Log.d(TAG, "onPostExecute item.visibility " + product.visibility + product.name);
                        // A price that cannot be read becomes 0.0, and the adapter hides prices
                        // that are not above zero.
                        try {
                            product.price = cursor.getDouble(cursor.getColumnIndex(ProductItem.KEY_PRICE));
                        } catch (Exception e) {
                            product.price = 0.0; Log.d(TAG, "onPostExecute Exception " + e);
                            e.printStackTrace();
                        }
                        product.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                        product.updatedAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                        product.type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TYPE));
                        product.isFav = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ISFAV));
                        product.assoc_prod = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ASSOC_PROD));
                        Log.d(TAG, "onPostExecute item.assoc_prod " + product.assoc_prod);
                        Log.d(TAG, "onPostExecute item.productId " + product.productId);
                        product.link = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_LINK));
                        Log.d(TAG, "onPostExecute item.link " + product.link);
                        product.noofdays = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NO_OF_DAYS)); Log.d(TAG, "onPostExecute item.noofdays " + product.noofdays);
                        product.ins_time = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TIME));
                        // The category name comes from the passed category, not from the row.
                        product.catName = category.name;
                        product.catId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CATID)); Log.d(TAG, "onPostExecute item.catId " + product.catId);
                        product.user = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_USER));
                        product.email = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_EMAIL));
                        product.videourl = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_VIDEOURL));
                        Log.e("CAT NAME -- ", product.catName);
                        // Rows with visibility 1 are left out, so the count can be lower than the
                        // cursor size. Example: 5 rows with 2 marked 1 show 3 items and a count of
                        // "3".
                        if (product != null && product.visibility != 1) {
                            items.add(product);
                        }
                    }
                } else {
                    // An empty result opens the no-data alert, and its OK closes the screen.
                    showError(R.string.no_data);
                }
                if (cursor != null) cursor.close();
                // txtCount was only looked up on onCreate's fresh-cache path, so after a
                // stale-cache reload it is null and the count is not shown.
                if (txtCount != null) txtCount.setText("" + items.size());
                adapter = new CustomArrayAdapter(CategoryDetailsActivity.this, items);
                if (Constant.CONTAINER == 1 && !downloadsFlag) {
                    gridView.setAdapter(adapter);
                } else {
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Binds ProductItem rows for both the grid and the list. Row layout, price, stock and the seat
     * or locker label are decided on each bind from Constant flags and the counts stored in
     * preferences.
     */
    class CustomArrayAdapter extends ArrayAdapter<ProductItem>
    {
        Context          context;
        private LayoutInflater mInflater;
        ImageLoader      loader;

        public CustomArrayAdapter(Context context, ArrayList<ProductItem> list) {
            super(context, R.layout.det_item_grid, list);
            this.context = context;
            mInflater = ( LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One ImageLoader per adapter, built with this activity and this adapter.
            loader = new ImageLoader(CategoryDetailsActivity.this, this);
        }

        @Override public View getView(final int pos, View convertView, ViewGroup parent) {
            Holder holder;
            ProductItem itm = getItem(pos);

            // A row layout is chosen only when a view is inflated: CATEGORY_ITEM_CONTAINER 0 or
            // the downloads view gives the list row, 1 outside downloads gives the grid row, and
            // any other value gives the third layout. Recycled views keep their layout, which is
            // consistent because the flags do not change while the adapter lives.
            if (convertView == null) {

                if (Constant.CATEGORY_ITEM_CONTAINER == 0 || (Constant.ENABLE_DOWNLOAD_PDF && downloadsFlag)) {
                    convertView = mInflater.inflate(R.layout.list_item_forlist, parent, false);
                } else if (Constant.CATEGORY_ITEM_CONTAINER == 1 && !downloadsFlag) {
                    convertView = mInflater.inflate(R.layout.det_item_grid, parent, false);
                } else {
                    convertView = mInflater.inflate(R.layout.det_item_grid_case3, parent, false);
                }

                holder = new Holder();
                holder.txtName = ( TextView) convertView.findViewById(R.id.text1);
                holder.txtDesc = (TextView) convertView.findViewById(R.id.text2);
                holder.txtPrice = (TextView) convertView.findViewById(R.id.price);
                holder.txtStock = (TextView) convertView.findViewById(R.id.stock);
                holder.seats = (TextView) convertView.findViewById(R.id.seats);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                // Order and share buttons are only looked up when CONTAINER is 0; in grid mode
                // both stay null, and every later use is guarded by a null check.
                if (Constant.ENABLE_DOWNLOAD_PDF && downloadsFlag) {
                    if (Constant.CONTAINER == 0) {
                        holder.lineartext = (LinearLayout) convertView.findViewById(R.id.linear1);
                        holder.orderButton = (Button) convertView.findViewById(R.id.btnOrder); holder.shareButton = (Button) convertView.findViewById(R.id.btnShare);
                        // Each button carries the holder as its tag, so one listener can read the
                        // current position from holder.pos after the view is recycled.
                        if (holder.orderButton != null) holder.orderButton.setTag(holder);
                        if (holder.shareButton != null) holder.shareButton.setTag(holder);
                    }
                } else {
                    if (Constant.CONTAINER == 0) {
                        holder.lineartext = (LinearLayout) convertView.findViewById(R.id.linear1);
                        // Outside the downloads view the order button is forced visible in list
                        // rows.
                        holder.orderButton = (Button) convertView.findViewById(R.id.btnOrder); holder.orderButton.setVisibility(View.VISIBLE);
                        holder.shareButton = (Button) convertView.findViewById(R.id.btnShare);
                        if (holder.orderButton != null) holder.orderButton.setTag(holder);
                        if (holder.shareButton != null) holder.shareButton.setTag(holder);
                    }
                }
                if (convertView != null) convertView.setTag(holder);
            } else {
                holder = ( Holder) convertView.getTag();
            }

            // With stock checking on, a quantity of zero or less shows the red out-of-stock text;
            // otherwise it shows green "Stock = n", for example "Stock = 4".
            if (Constant.ENABLE_STOCK_QTY_CHECK && holder.txtStock != null) {
                Log.d("", "itm" + itm);
                Log.d("", "itm qty" + itm.qty);
                if (itm.qty <= 0) {
                    holder.txtStock.setTextColor(getResources().getColor(R.color.red_text_color));
                    holder.txtStock.setText(R.string.out_of_stock);
                } else {
                    holder.txtStock.setTextColor(getResources().getColor(R.color.green_text_color));
                    holder.txtStock.setText("Stock = " + itm.qty);
                }
            }

            Log.d("", "getItem adpater itm.visibility " + itm.visibility);
            Log.d("", "prd itm " + itm);
            Log.d("", "getItem adpater itm.associatedItemList " + itm.associatedItemList);
            // The position is refreshed on every bind, so click handlers that read it through the
            // tag act on the item now shown in the row.
            holder.pos = pos;
            // A null or empty name leaves the name view unchanged. In custom font mode the name is
            // rendered as HTML with the bundled font loaded from assets on each bind.
            if (itm.name != null && itm.name.length() > 0) {
                if (Constant.ENABLE_CUSTOM_FONT) {
                    Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf");
                    holder.txtName.setText(Html.fromHtml(itm.name)); holder.txtName.setTypeface(font);
                } else {
                    holder.txtName.setText(itm.name);
                }
            }
            // An empty or missing short description hides the view; otherwise it is shown, as HTML
            // with the custom font when that mode is on.
            if (itm.shortDescription != null && itm.shortDescription.length() > 0) {
                holder.txtDesc.setVisibility(View.VISIBLE);
                if (Constant.ENABLE_CUSTOM_FONT) {
                    Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf");
                    holder.txtDesc.setText(Html.fromHtml(itm.shortDescription)); holder.txtDesc.setTypeface(font);
                } else {
                    Log.d(TAG, "Catlist Rest item.shortDescription " + itm.shortDescription);
                    holder.txtDesc.setText(itm.shortDescription);
                }
            } else {
                holder.txtDesc.setVisibility(View.GONE);
            }
            if (Constant.CONTAINER == 0 && holder.lineartext != null) {
                holder.lineartext.setTag(holder);
            }

            // A price is shown only when above zero, formatted to two decimals after the currency
            // symbol, for example 12.5 as "12.50". With ENABLE_PRODUCT_PRICE_TEXT it is hidden
            // from users who are not logged in.
            if (itm.price > 0 && holder.txtPrice != null) {
                if (Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()) {
                    holder.txtPrice.setVisibility(View.GONE);
                } else {
                    holder.txtPrice.setVisibility(View.VISIBLE);
                    holder.txtPrice.setText(Constant.CURRENCY_SYMBOL + String.format("%.2f", itm.price));
                }
            } else if (holder.txtPrice != null) {
                holder.txtPrice.setVisibility(View.GONE);
            }
            Log.d("", "itm.price" + itm.price);
            // Images are loaded by their id through the ImageLoader; a row without an image id
            // keeps whatever image view state it has.
            if (itm.imageId != null) loader.DisplayImage(itm.imageId, holder.img);

            if (holder.orderButton != null) {
                Log.d("CatDeatails", "order holder.orderButton " + holder.orderButton);
                Log.d("CatDeatails", "order holder.orderButton.isShown " + holder.orderButton.isShown());

                Log.d("CatDeatails", "order button isShown ");
                // Order opens ProductDetailsActivityWithPager with the item and one availability
                // flag, and a new listener is set on every bind.
                holder.orderButton.setOnClickListener(new View.OnClickListener() {

                    @Override public void onClick(View v) {

                        Log.d("CatDeatails", "order button onClick called ");
                        Holder holder = (Holder) v.getTag();
                        Log.d("CatDeatails", "order button onClick holder " + holder);
                        ProductItem item = getItem(holder.pos);
                        Log.d("CatDeatails", "order button onClick item " + item);
                        if (item != null) {
                            Log.d("CatDeatails", "order button onClick item name " + item.name);
                            Log.d("CatDeatails", "order button onClick item noofdays " + item.noofdays);
                            Log.d("CatDeatails", "order ProductDetailsActivityWithPager ");
                            Intent detailsIntent = new Intent(CategoryDetailsActivity.this, ProductDetailsActivityWithPager.class);
                            detailsIntent.putExtra("item", item);
                            // A row named "lockers", compared ignoring case, passes
                            // isAvailableLockers from the stored locker count; every other row
                            // passes isAvailableSeats. Seats count as available only when the
                            // stored string is non-empty and parses above zero, for example "0"
                            // gives false and "12" gives true.
                            if (item != null && item.name != null && item.name.equalsIgnoreCase("lockers")) {
                                Log.d("CatDeatails", "order ProductDetailsActivityWithPager lockers " + Wellenix.getInstance().getPrefs().getAvailableLockers());
                                if (Integer.parseInt(Wellenix.getInstance().getPrefs().getAvailableLockers()) > 0) {
                                    detailsIntent.putExtra("isAvailableLockers", true);
                                } else {
                                    detailsIntent.putExtra("isAvailableLockers", false);
                                }
                            } else {
                            Log.d("CatDeatails", "order ProductDetailsActivityWithPager seats " + Wellenix.getInstance().getPrefs().getAvailableSeats());
                            String seats = Wellenix.getInstance().getPrefs().getAvailableSeats();
                            if (Wellenix.getInstance().getPrefs().getAvailableSeats() != null && (Wellenix.getInstance().getPrefs().getAvailableSeats().length() > 0) && (Integer.parseInt(Wellenix.getInstance().getPrefs().getAvailableSeats()) > 0)) {
                                detailsIntent.putExtra("isAvailableSeats", true);
                            } else {
                                detailsIntent.putExtra("isAvailableSeats", false);
                            }
                            }
                            startActivity(detailsIntent);
                        }
                    }

                });
            }
            if (holder.shareButton != null) {
                holder.shareButton.setOnClickListener(new View.OnClickListener() {

                    @Override public void onClick(View v) {

                        Log.d("CatDeatails", "share button onClick called ");
                        Holder holder = (Holder) v.getTag();
                        Log.d("CatDeatails", "share button onClick holder " + holder);
                        ProductItem item = getItem(holder.pos);
                        Log.d("CatDeatails", "order button onClick item " + item);
                        if (item != null) {
                            try {
                                Log.d("CatDeatails", "order button onClick item itm.name" + item.name);
                                Log.d("CatDeatails", "order button onClick item itm.price" + item.price);
                                Log.d("CatDeatails", "order button onClick item itm.shortDescription" + item.shortDescription);
                                Log.d("CatDeatails", "order button onClick item itm.description" + item.description);
                            } catch (Exception e) {
                                Log.d("CatDeatails", "order button onClick item exception e" + e);
                            }
                            // Hands the item to Wellenix.share with this adapter's context and a
                            // false flag.
                            Wellenix.getInstance().share(context, item, false);
                        }
                    }

                });
            }

            // Seat text is written on every row and locker rows overwrite it below. This block
            // must stay after the setOnClickListener calls above, because setOnClickListener makes
            // a view clickable again; only this later setClickable(false) keeps ordering disabled
            // when no seats remain, except on a locker row while lockers are available.
            if (Wellenix.getInstance().getPrefs().getAvailableSeats() != null && Integer.parseInt(Wellenix.getInstance().getPrefs().getAvailableSeats()) > 0) {
                holder.seats.setText(Wellenix.getInstance().getPrefs().getAvailableSeats() + " Seats are available");
            } else {
                holder.seats.setText("No Seats are available");
                if (holder.orderButton != null) holder.orderButton.setClickable(false);
            }

            // Only rows named "lockers" are changed here. Example: seats "0" and lockers "3" make
            // a lockers row read "3 Lockers are available" with a clickable order button, while
            // other rows read "No Seats are available" and stay unclickable.
            if (Wellenix.getInstance().getPrefs().getAvailableLockers() != null && Integer.parseInt(Wellenix.getInstance().getPrefs().getAvailableLockers()) > 0) {
                if (itm != null && itm.name != null && itm.name.equalsIgnoreCase("lockers")) {
                    holder.seats.setText(Wellenix.getInstance().getPrefs().getAvailableLockers() + " Lockers are available");
                    if (holder.orderButton != null) holder.orderButton.setClickable(true);
                }
            } else {
                if (itm != null && itm.name != null && itm.name.equalsIgnoreCase("lockers")) {
                holder.seats.setText("No Lockers are available");
                if (holder.orderButton != null) holder.orderButton.setClickable(false);
                }
            }
            // Tapping a row opens its link, if it has one, with ACTION_VIEW; otherwise it opens
            // the product details screen with the same availability flags the order button uses.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {

                    Log.d("CatDeatails", "convertView  onClick ");
                    Log.d("CatDeatails", "convertView  onClick v.getTag() " + v.getTag());
                    Holder holder = (Holder) v.getTag();
                    Log.d("CatDeatails", "convertView  onClick holder " + holder);
                    Log.d("CatDeatails", "convertView  onClick holder.pos " + holder.pos);
                    ProductItem itm = getItem(holder.pos);
                    Log.d("CatDeatails", "search itm.productId " + itm.productId);
                    Log.d("CatDeatails", "search itm.noofdays " + itm.noofdays);
                    Log.d("CatDeatails", "search itm.price " + itm.price);
                    Log.d("CatDeatails", "search itm.position " + itm.position);
                    if (itm.link != null) {
                        try {
                            // The link is trimmed before it becomes a Uri; a failure to start a
                            // viewer is logged and the tap does nothing else.
                            String filename = (itm.link).trim();
                            Log.d("CatDeatails", "search filename " + filename);

                                Intent i = new Intent( Intent.ACTION_VIEW);
                                i.setData(Uri.parse(filename));
                startActivity(i);

                        }
                        catch (Exception e) {
                            Log.e("tag", "click exception  main " + e);
                        }
                    } else {

                        Log.d("CatDeatails", "order ProductDetailsActivityWithPager ");
                        Intent detailsIntent = new Intent(CategoryDetailsActivity.this, ProductDetailsActivityWithPager.class);
                        detailsIntent.putExtra("item", itm);
                        if (itm != null && itm.name != null && itm.name.equalsIgnoreCase("lockers")) {
                            Log.d("CatDeatails", "order ProductDetailsActivityWithPager lockers " + Wellenix.getInstance().getPrefs().getAvailableLockers());
                            if (Integer.parseInt(Wellenix.getInstance().getPrefs().getAvailableLockers()) > 0) {
                                detailsIntent.putExtra("isAvailableLockers", true);
                            } else {
                                detailsIntent.putExtra("isAvailableLockers", false);
                            }
                        } else {
                            Log.d("CatDeatails", "order ProductDetailsActivityWithPager seats " + Wellenix.getInstance().getPrefs().getAvailableSeats());
                            Wellenix.getInstance().getPrefs().getAvailableSeats();
                            if (Wellenix.getInstance().getPrefs().getAvailableSeats() != null && Wellenix.getInstance().getPrefs().getAvailableSeats().length() > 0 && Integer.parseInt(Wellenix.getInstance().getPrefs().getAvailableSeats()) > 0) {
                                detailsIntent.putExtra("isAvailableSeats", true);
                            } else {
                                detailsIntent.putExtra("isAvailableSeats", false);
                            }
                        }
                        startActivity(detailsIntent);
                    }

                }

                // Copies a stream in 1024-byte chunks until read returns -1.
                private void copyFile(InputStream in, OutputStream out) throws IOException {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) { out.write(buffer, 0, read); }
                }
            });
            return convertView;
        }

        /**
         * Views of one row plus its current position. It is stored as the tag of the row, the
         * buttons and the text block, so every click handler finds the item through it.
         */
        class Holder
        {
            public LinearLayout        lineartext, linear;
            public TextView            txtName, txtDesc, txtPrice, txtStock, seats;
            public ImageView           img;
            public Button              orderButton, shareButton;
            int                        pos;

        }
    }

    /**
     * The OK action of every alert here closes this screen.
     */
    @Override public void okClicked() {
        finish();
    }

    /**
     * Alert fragment whose title resource id is kept in its arguments, so the framework can
     * restore the title; the listener is a plain field set by newInstance.
     */
    public static class MyAlertDialogFragment extends DialogFragment
    {
        DialogClickListener listener;

        public static MyAlertDialogFragment newInstance(int title, DialogClickListener listener) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment(); Bundle args = new Bundle(); args.putInt("title", title); frag.setArguments(args);
            frag.listener = listener;
            return frag;
        }

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Marks a dialog as open when it is built. OK calls the listener and then clears the
            // flag; onCancel clears it when the dialog is dismissed without OK.
            int title = getArguments().getInt("title"); isDialogDisplayed = true;

            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            listener.okClicked();
                            isDialogDisplayed = false;
                        }
                    }).create();
        }

        @Override public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            isDialogDisplayed = false;
        }
    }



    /**
     * Fetches the current seat count as plain text over HTTP and stores a non-empty reply in
     * preferences, where the adapter parses it as an int on each bind. A progress dialog is shown
     * while the request runs.
     */
    class RetrieveAvailableSeats extends AsyncTask<String, Void, String>
    {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogServer = new ProgressDialog(CategoryDetailsActivity.this);
            progressDialogServer.setMessage("Loading...");
            progressDialogServer.show();
            Log.d(TAG, "Rest RetrieveAvailableSeats PROGRESS " );
        }

        protected String doInBackground(String... params) {

            try {
                Log.d(TAG, "Rest RetrieveAvailableSeats inside " );
                TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
                telephonyManager.getDeviceId();
                String mserverUrl = Constant.AVAILABLE_SEATS_URL;
                Log.d(TAG, "Rest RetrieveAvailableSeats serverUrl " + mserverUrl);

                // Any exception while preparing or sending is logged and turns into a null result,
                // which onPostExecute ignores.
                return postServerTime(mserverUrl);
            }
            catch (Exception e) {
                Log.d(TAG, "Rest RetrieveAvailableSeats exception " + e);

            }
            return null;
        }
        
        /**
         * Sends a request with an empty body to the URL and returns the whole response as a
         * string, or null when the exchange fails. The progress dialog is dismissed after a read,
         * on an I/O error, and again in finally; hideProgress makes the repeat calls harmless.
         */
        private String postServerTime(String serverUrl) {
            Log.d(TAG, "Rest RetrieveAvailableSeats post" );
            URL url;
            try {
                url = new URL(serverUrl);
                Log.d(TAG, "Rest RetrieveAvailableSeats post url" + url);
            }
            catch (MalformedURLException e) {
                // A malformed URL becomes an IllegalArgumentException, which the catch in
                // doInBackground turns into a null result.
                throw new IllegalArgumentException("invalid url: " + serverUrl);
            }

            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.e(TAG, "Rest RetrieveAvailableSeats Posting '" + body + "' to " + url);
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            String message = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // The body is empty, so the fixed streaming length is zero bytes.
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();
                Log.e(TAG, "Rest RetrieveAvailableSeats status : " + status);

                InputStream is = conn.getInputStream();
                if (is != null) {
                    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                    int len = 0;
                    // Reads the response one byte at a time until the stream ends.
                    while ((len = is.read()) != -1) {
                        byteBuffer.write(len);

                    }
                    byte[] msgBytes = byteBuffer.toByteArray();
                    Log.e(TAG, "Rest RetrieveAvailableSeats msgBytes : " + msgBytes);
                    Log.e(TAG, "Rest RetrieveAvailableSeats msgBytes responseBytes.toByteArray() : " + byteBuffer.toByteArray());
                    // Decodes the reply with the platform default charset.
                    message = new String(msgBytes);
                    Log.e(TAG, "Rest RetrieveAvailableSeats message : " + message);
                    hideProgress();
                }

            }
            catch (IOException e) {
                e.printStackTrace();
                hideProgress();

            }
            finally {
                if (conn != null) {
                    conn.disconnect();
                    hideProgress();
                }
            }

            if (message != null) {
                return message;
            } else {
                return null;

            }
        }

        /**
         * Only a non-empty reply replaces the stored seat count; otherwise the previous stored
         * value stays in use. The adapter is refreshed only if it already exists.
         */
        protected void onPostExecute(String msg)
        {
            Log.d(TAG, "Rest RetrieveAvailableSeats onPostExecute : " + msg + Wellenix.getInstance().getPrefs().getAvailableSeats());
            if (msg != null && msg.length() > 0) {
                Wellenix.getInstance().getPrefs().setAvailableSeats(msg);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dismisses and forgets the seats dialog, so later calls find it null and do nothing.
     */
    public void hideProgress() {
        if (progressDialogServer != null && progressDialogServer.isShowing()) {
            progressDialogServer.dismiss(); progressDialogServer = null;
        }
    }

    /**
     * Same flow as RetrieveAvailableSeats, but it uses Constant.AVAILABLE_LOCKERS_URL, its own
     * progress dialog field, and stores the reply as the locker count.
     */
    class RetrieveAvailableLockers extends AsyncTask<String, Void, String>
    {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogServerLockers = new ProgressDialog(CategoryDetailsActivity.this);
            progressDialogServerLockers.setMessage("Loading...");
            progressDialogServerLockers.show();
            Log.d(TAG, "Rest RetrieveAvailableLockers PROGRESS " );
        }

        protected String doInBackground(String... params) {

            try {
                Log.d(TAG, "Rest RetrieveAvailableLockers inside " );
                TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
                telephonyManager.getDeviceId();
                String mserverUrl = Constant.AVAILABLE_LOCKERS_URL;
                Log.d(TAG, "Rest RetrieveAvailableSeats serverUrl " + mserverUrl);

                return postServerTimeLockers(mserverUrl);
            }
            catch (Exception e) {
                Log.d(TAG, "Rest RetrieveAvailableLockers exception " + e);

            }
            return null;
        }

        /**
         * Mirror of postServerTime: sends an empty-body request, reads the whole reply one byte at
         * a time with the default charset, and dismisses the lockers dialog on success, on error
         * and in finally.
         */
        private String postServerTimeLockers(String serverUrl) {
            Log.d(TAG, "Rest RetrieveAvailableLockers post" );
            URL url;
            try {
                url = new URL(serverUrl);
                Log.d(TAG, "Rest RetrieveAvailableLockers post url" + url);
            }
            catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + serverUrl);
            }

            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.e(TAG, "Rest RetrieveAvailableLockers Posting '" + body + "' to " + url);
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            String message = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();
                Log.e(TAG, "Rest RetrieveAvailableLockers status : " + status);

                InputStream is = conn.getInputStream();
                if (is != null) {
                    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                    int len = 0;
                    while ((len = is.read()) != -1) {
                        byteBuffer.write(len);

                    }
                    byte[] msgBytes = byteBuffer.toByteArray();
                    Log.e(TAG, "Rest RetrieveAvailableLockers msgBytes : " + msgBytes);
                    Log.e(TAG, "Rest RetrieveAvailableLockers msgBytes responseBytes.toByteArray() : " + byteBuffer.toByteArray());
                    message = new String(msgBytes);
                    Log.e(TAG, "Rest RetrieveAvailableLockers message : " + message);
                    hideProgressLockers();
                }

            }
            catch (IOException e) {
                e.printStackTrace();
                hideProgressLockers();

            }
            finally {
                if (conn != null) {
                    conn.disconnect();
                    hideProgressLockers();
                }
            }

            if (message != null) {
                return message;
            } else {
                return null;

            }
        }

        /**
         * A non-empty reply replaces the stored locker count and rebinds visible rows; an empty or
         * failed reply leaves the earlier value.
         */
        protected void onPostExecute(String msg)
        {
            Log.d(TAG, "Rest RetrieveAvailableLockers onPostExecute : " + msg + Wellenix.getInstance().getPrefs().getAvailableLockers());
            if (msg != null && msg.length() > 0) {
                Wellenix.getInstance().getPrefs().setAvailableLockers(msg);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dismisses and forgets the lockers dialog, so the repeat calls from postServerTimeLockers do
     * nothing.
     */
    public void hideProgressLockers() {
        if (progressDialogServerLockers != null && progressDialogServerLockers.isShowing()) {
            progressDialogServerLockers.dismiss(); progressDialogServerLockers = null;
        }
    }
}
