/*
 * Builds the catalogue home screen from categories cached in a content provider, and refreshes
 * that cache from a SOAP service when it is stale or empty. onCreate finds the category named
 * "Home" and sorts its children into a top slider (the "New Products" category, or else "Banner
 * Categories") and bottom sections. It then either draws straight from the cache through init, or
 * starts downloads (loadData1, RetrieveTopTask, RetrieveBottomTask) whose completion calls initTop
 * and initBottom. Bottom sections are collected in parentCategories and flattened into the
 * parallel AUTHORS and BOOKS arrays that BookcaseAdapter reads, while topData and inserted feed
 * whichever pager adapter is attached. Taps on tiles, banners or headers open a listing, details
 * or product screen depending on whether the category has child categories, and failures go
 * through showError or MyAlertDialogFragment, whose OK button finishes the activity.
 */
package in.wellenix.sellqwik.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.TiltImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Preferences;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import velosmobile.utils.SectionableAdapter;

/**
 * Home screen activity; it is also the callback object for its three cursor loaders and the
 * DialogClickListener that MyAlertDialogFragment falls back to when it is recreated without a
 * listener.
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, DialogClickListener {  
	
	String TAG = HomeActivity.class.getName();
	
	/**
	 * Switchers for the top slider and the bottom sections; they start on child 0 and are moved to
	 * child 1 once their data has been drawn.
	 */
	ViewSwitcher view1;
	ListView list;
	/**
	 * Pages of the top slider, shared by MyAdapter and MyCategoryBannerAdapter: ProductItem rows
	 * from the TOP_PRODUCTS loader or CategoryItem rows from TOP_CATEGORIES. Each adapter casts
	 * every entry to its own type, so the list must hold only the type of the adapter currently
	 * attached to the pager.
	 */
	ArrayList topData = new ArrayList();
	MyAdapter topAdapter;
	BookcaseAdapter adapter;
	private JazzyViewPager mJazzy;
	ViewGroup topContainer; 
	/**
	 * Children of Home after init or initBottom has removed the New Products and Banner Categories
	 * entries. Both methods add to these lists before copying them, so they build on whatever an
	 * earlier call left here.
	 */
	private ArrayList<String> catIds = new ArrayList<String>();
	private ArrayList<String> catNames = new ArrayList<String>();
	/**
	 * Working copies; after init or initBottom they hold only the Home children that have no child
	 * categories, whose products fill bottom sections through the BOTTOM loader, which consumes
	 * them from the front.
	 */
	private ArrayList<String> dummyCatIds = new ArrayList<String>();
	private ArrayList<String> dummyCatNames = new ArrayList<String>();
	/**
	 * Home children that do have child categories; each becomes one bottom section listing its
	 * child categories, keyed by its name in parentCategories.
	 */
	private ArrayList<String> subCatIds = new ArrayList<String>();
	private ArrayList<String> subCatNames = new ArrayList<String>();
	/**
	 * Id of the "New Products" child of Home; when it is set, init puts its products in the top
	 * slider instead of banner categories.
	 */
	String newProductId;
	/**
	 * Id of the "Banner Categories" child of Home, whose child categories become the top slider
	 * pages when there is no New Products id.
	 */
	String bannerCatId;
	MyCategoryBannerAdapter topBannerCatAdapter;
	ViewSwitcher view2;
	String[] params = null;
	/**
	 * Loader ids shared by onCreateLoader and onLoadFinished to tell the three queries apart.
	 */
	private final int TOP_PRODUCTS = 1;
	private final int TOP_CATEGORIES = 2;
	private final int BOTTOM = 3;
	/**
	 * Section name mapped to its tiles for the bottom area. Keys are category names, so two
	 * sections with the same name share one entry: a put in init or initBottom replaces the
	 * earlier list, while onLoadFinished checks containsKey and keeps the first.
	 */
	static Map<String, ArrayList<ProductItem>> parentCategories;
	PageIndicator  mIndicator;
	Boolean status = true;
	DisplayMetrics dm;
	LinearLayout bannerLayout;
	ProgressDialog dialog;
	PagerContainer mContainer;
	GridView grid;
	/**
	 * Drives RemindTask; pageSwitcher cancels and replaces it, and onDestroy cancels it.
	 */
	Timer timer;
	/**
	 * Id of the category named "Downloads", set by downloadpdf and sent as the category by
	 * RetrieveProducts.
	 */
	String downloadCatid = null;
	/**
	 * True only while RetrieveProducts.onPostExecute re-runs downloadpdf, so a second empty result
	 * does not start another download.
	 */
	boolean downloadRetry = false;
	/**
	 * Section headers for BookcaseAdapter, kept in the same order as the rows of BOOKS: AUTHORS[i]
	 * is the header of BOOKS[i].
	 */
	String[] AUTHORS;
	private ProductItem[][] BOOKS;
	String img_size;
	ProgressDialog progressDialog;
	String responseData;
	String responseDataDirect;
	String sessionId;
	String transactionId;
	String versionName;
	/**
	 * Override of the onCreate Method of the Activity
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout chosen here must hold a sectionedGrid_list of the class that init, initBottom
        // and onLoadFinished later cast it to: a ListView when the value is 0, a GridView for
        // every other value.
        if(Constant.HOME_ITEM_CONTAINER == 0){
	        Log.d(TAG, "onCreate HomeActivity activity_main ");
	        setContentView(R.layout.activity_main);
        }else if(Constant.HOME_ITEM_CONTAINER == 1){
        	Log.d(TAG, "onCreate HomeActivity activity_main_backup ");
	        setContentView(R.layout.activity_main_backup);
        }else if(Constant.HOME_ITEM_CONTAINER == 2){
        	Log.d(TAG, "onCreate HomeActivity activity_main_backup ");
	        setContentView(R.layout.activity_main);
        }else{
        	 setContentView(R.layout.activity_main_with_no_scroll_gridview);
        }
        
        // Session id from the launching intent; when it is present and nothing is cached, loading
        // starts without a new login.
        sessionId = getIntent().getStringExtra("session");
        Log.d(TAG, "onCreate HomeActivity sessionId present "+(sessionId != null));
        // Created once and shared by downloadpdf and RetrieveProducts, which show and dismiss it.
        dialog = new ProgressDialog(HomeActivity.this);
        
        ImageView imgView = (ImageView) findViewById(R.id.bannerStatic);
       
        // The shortcut views are looked up only when this flag is set, so a layout built without
        // them needs the flag off.
        if(Constant.ENABLE_STATIC_OPTIONS_HOME_MENU){
        	ImageView download = (ImageView) findViewById(R.id.downloadpdf);
            download.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				downloadpdf();
    			}
        	});
            
            ImageView contact = (ImageView) findViewById(R.id.contactUS);
            contact.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Intent aboutContactIntent = new Intent(HomeActivity.this, AboutContactDetailsActivity.class);
    				startActivity(aboutContactIntent);
    			}
        	});
            
            ImageView about = (ImageView) findViewById(R.id.aboutUs);
            about.setOnClickListener(new View.OnClickListener() {
               	@Override
               	public void onClick(View v) {
               		Intent aboutScreen = new Intent(HomeActivity.this, AboutScreen.class);
              		startActivity(aboutScreen);
               	}
                   });
            ImageView dealer = (ImageView) findViewById(R.id.dealer);
            dealer.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			Intent storeLocater = new Intent(HomeActivity.this, StoreLocatorActivity.class);
        			storeLocater.putExtra("isCustomerlist", true);
        			startActivity(storeLocater);
        		}
                	});
        	   ImageView product = (ImageView) findViewById(R.id.products);
               product.setOnClickListener(new View.OnClickListener() {
                 	@Override
                 	public void onClick(View v) {
                 		// Opens the first bottom section. Until init or initBottom has filled
                 		// subCatIds, the tap does nothing.
                 		if (subCatIds.isEmpty()) {
                 			return;
                 		}
                 		// Reads the child categories of the first bottom section in position
                 		// order. The loop keeps only the last row in item, so the category opened
                 		// below is the last-positioned child; for example, children at positions
                 		// 1, 2 and 3 open the one at position 3.
                 		Cursor cProducts = getContentResolver()
        						.query(Constant.CATEGORY_CONTENT_URI, null,
        								CategoryItem.KEY_PARENTID + "=?",
        								new String[] { subCatIds.get(0) },
        								CategoryItem.KEY_POSTION + " ASC");
        				Log.d(TAG, "loadData1 HomeActivity cProducts "+cProducts);
        				Log.d(TAG, "loadData1 HomeActivity cProducts "+cProducts.getCount());
        				ArrayList items = new ArrayList<ProductItem>();
        				ProductItem item=null;
        				if (cProducts != null) {
        					while (cProducts.moveToNext()) {
        						 item = new ProductItem();
        						item.isSubCat = true;
        						item.productId = cProducts.getString(cProducts
        								.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
        						Log.d(TAG, "cProducts cat index item.productId" + item.productId);
        						item.name = cProducts.getString(cProducts
        								.getColumnIndex(CategoryItem.KEY_NAME));
        						Log.d(TAG, "cProducts cat index item.name" + item.name);
        						item.catId = cProducts.getString(cProducts
        								.getColumnIndex(CategoryItem.KEY_PARENTID));
        						Log.d(TAG, "cProducts cat index item.catId" + item.catId);
        						item.imageId = cProducts.getString(cProducts
        								.getColumnIndex(CategoryItem.KEY_IMAGE));
        						item.layout = cProducts.getString(cProducts
        								.getColumnIndex(CategoryItem.KEY_LAYOUT));
        						Log.d(TAG, "cProducts cat index itemz.layout" + item.layout);
        						items.add(item);
        					}
        				}
        				Log.d(TAG, "cProducts after cat index item.name" + item.name);
        				Log.d(TAG, "products onClick bindView  " + item.productId
						+ " " + item.name);
        				Log.d(TAG, "products onClick bindView isSubCat  "
						+ item.isSubCat);
					// isSubCat was set for every row above, so this follows the same rule as the
					// tile clicks: a category with child categories opens CategoryListingActivity,
					// and one without opens CategoryDetailsActivity with its cached products.
					if (item.isSubCat) {
						Cursor c = getContentResolver().query(
								Constant.CATEGORY_CONTENT_URI,
								null,
								CategoryItem.KEY_PARENTID + "=?",
								new String[] { item.productId },
								CategoryItem.KEY_POSTION + " ASC");
						ArrayList items1 = new ArrayList();
						Log.d(TAG, "products onClick bindView c.getCount()  "
								+ c.getCount());
						if (c != null && c.getCount() > 0) {
							while (c.moveToNext()) {
								ProductItem item1 = new ProductItem();
								item1.isSubCat = true;
								item1.productId = c.getString(c
										.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
								item1.name = c.getString(c
										.getColumnIndex(CategoryItem.KEY_NAME));
								Log.d(TAG, "products onClick bindView  item.name  "
										+ item1.name);
								item1.catId = c.getString(c
										.getColumnIndex(CategoryItem.KEY_PARENTID));
								item1.imageId = c.getString(c
										.getColumnIndex(CategoryItem.KEY_IMAGE));
								item1.layout = c.getString(c
										.getColumnIndex(CategoryItem.KEY_LAYOUT));
								Log.d(TAG, "cProducts cat index item.layout" + item.layout);
								items1.add(item1);
							}
							Log.d(TAG, "products onClick bindView items.size()  "
									+ items1.size());
							Intent categoryListingActivity = new Intent(HomeActivity.this,CategoryListingActivity.class);
							categoryListingActivity.putExtra("subcats", items1);
							categoryListingActivity.putExtra("id",item.productId);
							categoryListingActivity.putExtra("name", item.name);
							categoryListingActivity.putExtra("layout", item.layout);
							// The downloads flag is added only when that feature is on and the
							// category name equals "Downloads" exactly, case included.
							if(Constant.ENABLE_DOWNLOAD_PDF && item !=null && null !=item.name && item.name.equals("Downloads")){
								Log.d(TAG, "onCreate HomeActivity cursor home itemz.name "+item.name);
								categoryListingActivity.putExtra("downloadsFlag", true);
							}
							
							startActivity(categoryListingActivity);
						} else {
							// loadInBackground is called directly, so the query runs on the UI
							// thread and no loader is registered with the LoaderManager.
							CursorLoader loader = new CursorLoader(HomeActivity.this,
									Constant.PRODUCT_CONTENT_URI, null,
									ProductItem.KEY_CATID + "=?",
									new String[] { item.productId },
									Constant.getProductSortingOrder());
							ArrayList itms = new ArrayList();
							Cursor cc = loader.loadInBackground();
							if (cc != null && cc.getCount() > 0) {
								while (cc.moveToNext()) {
									ProductItem itm = new ProductItem();
									itm.createdAt = cc
											.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT));
									itm.description = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_DESCRIPTION));
									itm.shortDescription = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
									itm.imageId = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_IMAGE));
									itm.name = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_NAME));
									// A price that cannot be read as a double becomes 0 instead of
									// ending the list.
									try {
							      		 itm.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
							           } catch (Exception e) {
							        	   itm.price = 0;
							           	e.printStackTrace();
							           }
									itm.productId = cc
											.getString(cc
													.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
									itm.visibility = cc
											.getInt(cc
													.getColumnIndex(ProductItem.KEY_VISIBILITY));
									itm.updatedAt = cc
											.getString(cc
													.getColumnIndex(ProductItem.KEY_UPDATED_AT));
									itm.type = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_TYPE));
									itm.isFav = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_ISFAV));
									itm.ins_time = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_TIME));
									itm.user = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_USER));
									itm.email = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_EMAIL));
									itm.catId = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_CATID));
									int index = catIds.indexOf(new String(
											itm.catId));
									itm.catName = (item.catName);
									itm.plan_type = cc.getString(cc
					            			.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
									itms.add(itm);
								}
							}
							Intent cdIntent = new Intent(HomeActivity.this,
									CategoryDetailsActivity.class);
							cdIntent.putExtra("products", itms);
							cdIntent.putExtra("cat", item);
							cdIntent.putExtra("name", item.name);
							startActivity(cdIntent);
						}
					}
                 	}
                	});
            TextView aboutUs = (TextView) findViewById(R.id.aboutUsHome);
            // The custom font is loaded from assets each time; these two labels open the same
            // screens as the aboutUs and contactUS images.
            if (Constant.ENABLE_CUSTOM_FONT) {
    			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/TitilliumWeb_Regular.ttf");
    			aboutUs.setText(Html.fromHtml("About Us"));
    			aboutUs.setTypeface(typeFace);
    		} else{
    			aboutUs.setText("About Us");
    		}
            
            aboutUs.setOnClickListener(new View.OnClickListener() {
               	@Override
               	public void onClick(View v) {
               		Intent aboutScreen = new Intent(HomeActivity.this, AboutScreen.class);
              		startActivity(aboutScreen);
               	}
                   });
            
            TextView contactUs = (TextView) findViewById(R.id.contactUsHome);
            if (Constant.ENABLE_CUSTOM_FONT) {
    			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/TitilliumWeb_Regular.ttf");
    			contactUs.setText(Html.fromHtml("Contact Us"));
    			contactUs.setTypeface(typeFace);
    		} else{
    			contactUs.setText("Contact Us");
    		}
            
            contactUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent aboutContactIntent = new Intent(HomeActivity.this, AboutContactDetailsActivity.class);
				startActivity(aboutContactIntent);
			}
    	});
        }
        
        bannerLayout = (LinearLayout) findViewById(R.id.banner_container);
        // Sizes the banner to fill the screen below the action bar and an assumed 25 dp status
        // bar. For example, a 1920 px display at density 2 with a 112 px action bar gives 1920 -
        // (112 + 50) = 1758 px.
        if(Constant.POTRAIT_BANNER_DISPLAY){
	        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
	        TypedValue tv = new TypedValue();
			getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
			int bar = getResources().getDimensionPixelSize(tv.resourceId);
			
			int statusBarHeightFactor = 25;
			int statusBarHeight = (int) Math.ceil(statusBarHeightFactor * getResources().getDisplayMetrics().density);
			Log.d(TAG, "onCreate HomeActivity bar "+bar);
			int displayHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
			Log.d(TAG, "onCreate HomeActivity statusBarHeight "+statusBarHeight);
			
			Display display = getWindow().getWindowManager().getDefaultDisplay();
			
			int width = display.getWidth();
			int height = display.getHeight() - (bar +statusBarHeight);
			Log.d(TAG, "onCreate HomeActivity width "+width);
			Log.d(TAG, "onCreate HomeActivity height "+height);
			layoutParams.height = height;
			layoutParams.width = width;
			bannerLayout.setLayoutParams(layoutParams);
        }
        
        // Everything on the screen hangs off the cached category named exactly "Home"; without it
        // nothing is loaded and only a toast is shown.
        Cursor cursor = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[] { "Home" }, CategoryItem.KEY_POSTION + " ASC");
        Log.d(TAG, "onCreate HomeActivity c "+cursor.getCount());
		if (cursor != null && cursor.getCount()>0) {
			cursor.moveToFirst();
			categoryIDForHome = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			Log.d(TAG, "onCreate HomeActivity categoryIDForHome "+categoryIDForHome);
			view1 = (ViewSwitcher) findViewById(R.id.switcher1);
			view2 = (ViewSwitcher) findViewById(R.id.switcher2);
			// Home's children, ordered by name, are sorted by name into three roles: "New
			// Products" and "Banner Categories" (matched ignoring case) set the two top ids, and
			// every other id goes into ids.
			Cursor c = getContentResolver().query(
					Constant.CATEGORY_CONTENT_URI, null,
					CategoryItem.KEY_PARENTID + " =?",
					new String[] { categoryIDForHome },
					CategoryItem.KEY_NAME + " ASC");
			Log.d(TAG, "loadData1 HomeActivity c "+c);
			Log.d(TAG, "loadData1 HomeActivity c "+c.getCount());
			ArrayList<String> ids = new ArrayList<String>();
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String id = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					Log.d(TAG, "retB loaddata1 id "+id);
					String name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
					Log.d(TAG, "retB loaddata1 name "+name);
					if(null!=name && !name.equalsIgnoreCase("New Products") && name !=null && !name.equalsIgnoreCase("Banner Categories")){
						Log.d(TAG, "retB loaddata1 adding to ids "+id);
						ids.add(id);
					} else if (name.equalsIgnoreCase("New Products")) {
						newProductId = id;
						Log.d(TAG, "retB loaddata1 adding to newProductId "+newProductId);
					} else if (name.equalsIgnoreCase("Banner Categories")) {
						bannerCatId = id;
						Log.d(TAG, "retB loaddata1 bannerCatId-- "+bannerCatId);
					}
				}
			}
			// Both ages stay at -1 if reading the preferences throws, and -1 is then compared
			// against the expiry constants as it is.
			long duration = -1;
			long duration1 = -1;
			boolean loadStarted = false;
			
			long current = System.currentTimeMillis();
			
			try{
				// Ages in milliseconds: the first since the last top-product download (stamped by
				// retrieveTopProducts and by the session branch below), the second since the last
				// category check (stamped on refresh and in that same branch).
				duration = current - Wellenix.getInstance().getPrefs().getHomeDownloadCat();
				duration1 = current - Wellenix.getInstance().getPrefs().getHomeCat();
				Log.d(TAG, "onCreate HomeActivity bannerTest  duration1 "+duration);
				Log.d(TAG, "onCreate HomeActivity bannerTest  duration2 "+duration1);
				Log.d(TAG, "onCreate HomeActivity bannerTest  current "+current);
				Log.d(TAG, "onCreate HomeActivity bannerTest  Constant.BANNER_EXPIRY "+Constant.BANNER_EXPIRY);
				Log.d(TAG, "onCreate HomeActivity bannerTest  Constant.CAT_EXPIRY "+Constant.CAT_EXPIRY);
				Log.d(TAG, "onCreate HomeActivity bannerTest Wellenix.getInstance().getPrefs().getHomeDownloadCat() "+Wellenix.getInstance().getPrefs().getHomeDownloadCat());
			}catch(Exception e){
				e.printStackTrace();
			}
			// Stale new products are deleted, so the product query on the next step comes back
			// empty and one of the session branches below downloads them again through loadData1
			// or the login.
			if(duration > Constant.BANNER_EXPIRY){
				int k = getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, ProductItem.KEY_CATID + " =?", new String[] { newProductId });
				Log.d(TAG, "onCreate HomeActivity cursor product k "+k);
			} 
			// Picks one source. With a New Products id, c becomes its cached products; without
			// one, an expired category check starts refreshCalled and a fresh check starts
			// loadData1 at once. In the first two cases c decides below whether init draws from
			// the cache.
			if (newProductId != null ) {
				c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + " =?", new String[] { newProductId }, Constant.getProductSortingOrder());
				Log.d(TAG, "onCreate HomeActivity cursor product "+c);
				Log.d(TAG, "onCreate HomeActivity cursor product count"+c.getCount());
			} else if(duration1 > Constant.CAT_EXPIRY){
				Log.d(TAG, "Home bannerTest else if refresh   ");
				Wellenix.getInstance().getPrefs().setHomeCat(System.currentTimeMillis());
				refreshCalled();
			} else {
					Log.d(TAG, "Home bannerTest calling else loadData1  ");
					loadData1();
					// Offline, loadData1 only reports it, so the screen is built from the cache.
					loadStarted = Wellenix.getInstance().isConnectingToInternet();
			}
			// Reset before any loader can deliver rows, since onLoadFinished checks it for
			// duplicates.
			inserted = new ArrayList<String>();
			// When loadData1 ran online, its tasks and initTop or initBottom build the screen;
			// running init as well would add the Home children to catIds a second time.
			if (loadStarted) {
				Log.d(TAG, "onCreate bannerTest HomeActivity loadData1 already running");
			} else if (c != null && c.getCount() > 0) {
				Log.d(TAG, "onCreate bannerTest HomeActivity init method");
				init();
				Log.d(TAG, "onCreate HomeActivity setDisplayedChild ");
	    		view1.setDisplayedChild(1);
	    		view2.setDisplayedChild(1);
		    } else if(sessionId != null) {
		    	Log.d(TAG, "onCreate bannerTest HomeActivity loadData1 calling ");
				Wellenix.getInstance().getPrefs().setHomeDownloadCat(System.currentTimeMillis());
				Wellenix.getInstance().getPrefs().setHomeCat(System.currentTimeMillis());
				loadData1();
			} else if(sessionId ==null){
				if (Wellenix.getInstance().isConnectingToInternet())
				{
					Log.d(TAG, "onCreate HomeActivity bannerTest session null ");
					new RetrieveLoginTask().execute("oncreate");
				} else {
					showError(R.string.no_internet);
				}
			}
		} else{
			Toast.makeText(HomeActivity.this, "No data available", Toast.LENGTH_LONG).show();
		}
		Log.d(TAG, "onCreate HomeActivity after RetrieveLoginTask ");
		// Runs on every creation, whichever branch above was taken.
		checkShowTutorial();
    }
	
	/**
	 * Opens the cached products of every category named "Downloads" (ignoring case), or downloads
	 * them once if none are cached. RetrieveProducts sets downloadRetry around its call back into
	 * this method, so an empty result after the download ends the chain instead of starting
	 * another download.
	 */
	protected void downloadpdf() {
		Log.d(TAG, "Init Inside cursor  dialog "+dialog);
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		// All categories are scanned; each match runs its own product query and can start its own
		// screen or download.
		Cursor cursor = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
				null, null, null);
		Log.d(TAG, "Init Inside cursor "+cursor.getCount()); 
		if (cursor.getCount()>0) {
			while (cursor.moveToNext()) {
				CategoryItem categoryItem = new CategoryItem();
				categoryItem.id = cursor.getString(cursor
						.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)); 
				categoryItem.name = cursor.getString(cursor
						.getColumnIndex(CategoryItem.KEY_NAME));
				if(null != categoryItem.name && categoryItem.name.equalsIgnoreCase("Downloads")){
					downloadCatid = categoryItem.id;
					Log.d(TAG, "Init onPostExecute Inside initTop downloadCatid "+downloadCatid);
					Log.d(TAG, "Init onPostExecute Inside initTop categoryItem.name "+categoryItem.name);
					Cursor c = getContentResolver().query(
							Constant.PRODUCT_CONTENT_URI, null,
							ProductItem.KEY_CATID + "=?", new String[] { downloadCatid },
							null);
			Log.d(TAG, "Init onPostExecute Inside initTop cursor "+cursor); 
			Log.d(TAG, "Init onPostExecute Inside cursor "+cursor.getCount());
			ArrayList items = new ArrayList();
			// item ends as the last product read and is passed as the "cat" extra; each product's
			// catName is set to its own name.
			ProductItem item = null;
			Log.d(TAG, "Init onPostExecute cc.getCount "+c.getCount());
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					item = new ProductItem();
					item.createdAt = c.getString(c
							.getColumnIndex(ProductItem.KEY_CREATED_AT));
					Log.d(TAG, "Init onPostExecute item.createdAt "+item.createdAt);
					item.description = c.getString(c
							.getColumnIndex(ProductItem.KEY_DESCRIPTION));
					Log.d(TAG, "Init onPostExecute item.description "+item.description);
					item.shortDescription = c.getString(c
							.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
					Log.d(TAG, "Init onPostExecute item.shortDescription "+item.shortDescription);
					item.imageId = c.getString(c
							.getColumnIndex(ProductItem.KEY_IMAGE));
					Log.d(TAG, "Init onPostExecute item.imageId "+item.imageId);
					item.name = c.getString(c
							.getColumnIndex(ProductItem.KEY_NAME));
					Log.d(TAG, "Init onPostExecute item.name "+item.name);
					item.position = c.getInt(c
							.getColumnIndex(ProductItem.KEY_POSITION));
					Log.d(TAG, "Init onPostExecute item.position "+item.position);
					try {
			      		 item.price = c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE));
			      		Log.d(TAG, "Init onPostExecute item.price "+item.price);
			           } catch (Exception e) {
			        	   item.price = 0;
			           	e.printStackTrace();
			           }
					item.productId = c.getString(c
							.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
					Log.d(TAG, "Init onPostExecute item.productId "+item.productId);
					item.updatedAt = c.getString(c
							.getColumnIndex(ProductItem.KEY_UPDATED_AT));
					Log.d(TAG, "Init onPostExecute item.updatedAt "+item.updatedAt);
					item.link = c.getString(c.getColumnIndex(ProductItem.KEY_LINK));
					Log.d(TAG, "Init onPostExecute item.link "+item.link);
					item.type = c
							.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
					Log.d(TAG, "Init onPostExecute item.type "+item.type);
					item.visibility = c.getInt(c
							.getColumnIndex(ProductItem.KEY_VISIBILITY));
					Log.d(TAG, "Init onPostExecute item.visibility "+item.visibility);
					item.isFav = c.getString(c
							.getColumnIndex(ProductItem.KEY_ISFAV));
					Log.d(TAG, "Init onPostExecute item.isFav "+item.isFav);
					item.ins_time = c.getString(c
							.getColumnIndex(ProductItem.KEY_TIME));
					Log.d(TAG, "Init onPostExecute item.ins_time "+item.ins_time);
					item.catName = item.name;
					Log.d(TAG, "Init onPostExecute item.catName "+item.catName);
					item.catId = c.getString(c
							.getColumnIndex(ProductItem.KEY_CATID));
					Log.d(TAG, "Init onPostExecute item.catId "+item.catId);
					item.user = c.getString(c
							.getColumnIndex(ProductItem.KEY_USER));
					Log.d(TAG, "Init onPostExecute item.user "+item.user);
					item.email = c.getString(c
							.getColumnIndex(ProductItem.KEY_EMAIL));
					Log.d(TAG, "Init onPostExecute item.email "+item.email);
					item.qty = c.getInt(c
							.getColumnIndex(ProductItem.KEY_QTY));
					Log.d(TAG, "Init onPostExecute item.qty "+item.qty);
					item.plan_type = c.getString(c
		            			.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
		                Log.e("CAT NAME -- ", item.catName);
					items.add(item);
				}
			
				Log.d(TAG, "onCreate HomeActivity cursor home item "+item);
				Intent intent = new Intent(HomeActivity.this,
						CategoryDetailsActivity.class);
				intent.putExtra("products", items);
				intent.putExtra("cat", item);
				intent.putExtra("name", "Downloads");
				intent.putExtra("downloadsFlag", true);
				startActivity(intent);
			} else if (!downloadRetry)
			{
				Log.d(TAG,"Init Inside RetrieveProducts");
				// The thread-pool executor lets this download run alongside the serial AsyncTasks
				// started elsewhere in the activity.
				new RetrieveProducts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart sessionId present "+(sessionId != null));
		// Each start opens an analytics session that onStop closes.
		FlurryAgent.onStartSession(HomeActivity.this, Constant.FLURRY_ACCOUNT);
	    FlurryAgent.logEvent("Home screen launched ");
	    long LoginInTime = Wellenix.getInstance().getPrefs().getLoginInTime();
	    Log.d(TAG, "onStart LoginInTime "+LoginInTime);
	    long lastLogin = Wellenix.getInstance().getLastLogin();
	    Log.d(TAG, "onStart lastLogin "+lastLogin);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Called only for the configuration changes the activity declares it handles, so the
		// existing pager adapters are kept and just told to redraw their pages.
		Log.d(TAG, "Home onConfigurationChanged ");
		if(topBannerCatAdapter != null){
			Log.d(TAG, "Top banner not null " +topBannerCatAdapter);
			topBannerCatAdapter.notifyDataSetChanged();
		}
		
		if(topAdapter != null){
			Log.d(TAG, "Top banner topadapter " +topAdapter);
			topAdapter.notifyDataSetChanged();
		}
		Log.d(TAG, "Top banner onConfigurationChanged " + newConfig);
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// If an error dialog is still up when the screen stops, the activity finishes, as if OK
		// had been pressed.
		if(isDialogDisplayed){
			okClicked();
		}
		FlurryAgent.onEndSession(HomeActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the saved customer on destroy, the same reset the clear-customer menu action
		// does.
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		if (timer != null) timer.cancel();
	}
	
	/**
	 * Recounts cart, favourite and notification rows for the toolbar badges; each count is stored
	 * as -1 when there are no rows, which onCreateOptionsMenu reads as no badge.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Wellenix.getInstance().updateCounts();
		supportInvalidateOptionsMenu();
		
		Cursor c;
		// The cart count comes from the selected-order table when the quick cart is enabled,
		// otherwise from the full order table.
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
		// Favourites are rows whose category id equals CategoryItem.KEY_FAV.
		c = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI,
				new String[] { ProductItem.KEY_USER },
				ProductItem.KEY_CATID + "=?",
				new String[] { CategoryItem.KEY_FAV }, null);
		
		if (c != null && c.getCount() > 0) {
			Wellenix.favcount = c.getCount();
		} else {
			Wellenix.favcount = -1;
		}
		if (c != null) c.close();
		c = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI,
				new String[] { NotificationItem.KEY_TYPE_MSG },
				null,null, null);
		 Log.d(TAG, " Notification crows count "+c.getColumnCount());
		if (c != null && c.getCount() > 0) {
			Wellenix.notifycount = c.getCount();
		} else {
			Wellenix.notifycount = -1;
		}
		if (c != null) c.close();
	}

	/**
	 * Builds both home areas from cached categories alone. It splits the Home children into the
	 * top ids, sections with child categories and leaf categories, then sets up the top pager and
	 * its loader. After that it either starts the BOTTOM loader for leaf products or, when there
	 * are no leaves, fills AUTHORS and BOOKS at once. Any exception is logged and the rest
	 * skipped, leaving the screen partly built.
	 */
	public void init() {
		try{
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] {CategoryItem.KEY_NAME,CategoryItem.KEY_CATEGORY_ID },CategoryItem.KEY_PARENTID + "=?",new String[] { categoryIDForHome },CategoryItem.KEY_POSTION + " ASC");
        if (c != null && c.getCount()>0) {
				while (c.moveToNext()) {
					catIds.add(c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
					Log.d(TAG, "Top banner catIds "+catIds);
					catNames.add(c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
					Log.d(TAG, "Top banner catNames "+catNames);
				}
				// The New Products index is found in catNames and applied to the copies, which
				// still line up with it; the Banner Categories index is then found in the already
				// shortened copies, so it stays aligned with dummyCatIds.
				dummyCatIds = new ArrayList<String>(catIds);
				dummyCatNames = new ArrayList<String>(catNames);
				// For example, children [A, New Products, Banner Categories, B] give New Products
				// at 1; after its removal Banner Categories is at 1 of [A, Banner Categories, B],
				// and the copies end as [A, B].
				int index = catNames.indexOf(new String("New Products"));
				if (index != -1) {
					newProductId = dummyCatIds.get(index);
					dummyCatIds.remove(index);
					dummyCatNames.remove(index);
				}
				int index1 = dummyCatNames.indexOf(new String("Banner Categories"));
				Log.d(TAG, "Top banner index "+index1);
				if (index1 != -1) {
					bannerCatId = dummyCatIds.get(index1);
					Log.d(TAG, "Top banner index bannerCatId "+bannerCatId);
					Log.d(TAG, "Top banner index bannerCatId removing "+bannerCatId);
					dummyCatIds.remove(index1);
					dummyCatNames.remove(index1);
				}
				catIds = new ArrayList<String>(dummyCatIds);
				catNames = new ArrayList<String>(dummyCatNames);
				
				// Moves each category that has child categories to the subCat lists and removes it
				// from the copies by value, so dummyCatIds ends with leaf categories only. Removal
				// by value drops the first equal string, so a repeated name or id is removed once
				// per match.
				for (int i = 0; i < catIds.size(); i++) {
					Cursor c1 = getContentResolver().query(
							Constant.CATEGORY_CONTENT_URI,
							new String[] { CategoryItem.KEY_NAME,CategoryItem.KEY_CATEGORY_ID },
							CategoryItem.KEY_PARENTID + "=?",
							new String[] { catIds.get(i) },
							CategoryItem.KEY_POSTION + " ASC");
					if (c1 != null && c1.getCount() > 0) {
						subCatIds.add(catIds.get(i));
						subCatNames.add(catNames.get(i));
						dummyCatIds.remove(new String(catIds.get(i)));
						dummyCatNames.remove(new String(catNames.get(i)));
					}
				}
			}
        
        	Log.d(TAG, "Top banner newProductId "+newProductId);
        	Log.d(TAG, "Top banner bannerCatId "+bannerCatId);
			// The top slider shows New Products when that id exists, otherwise banner categories;
			// with neither, the pager is not set up here.
			if (null != newProductId && newProductId.length() > 0) {
				topAdapter = new MyAdapter();
				setupJazziness(JazzyViewPager.TransitionEffect.Accordion, topAdapter);
			} else if(null != bannerCatId && bannerCatId.length() >0){
				topBannerCatAdapter = new MyCategoryBannerAdapter();
				setupJazziness(JazzyViewPager.TransitionEffect.Accordion, topBannerCatAdapter);
				
			}
			
			// Each section with child categories maps to tiles flagged isSubCat, so
			// BookcaseAdapter.onClick opens them as categories rather than as products.
			parentCategories = new HashMap<String, ArrayList<ProductItem>>();
			for (int i = 0; i < subCatIds.size(); i++) {
				c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI,
						null, CategoryItem.KEY_PARENTID + "=?",
						new String[] { subCatIds.get(i) },
						CategoryItem.KEY_POSTION + " ASC");
				ArrayList items = new ArrayList();
				if (c != null) {
					while (c.moveToNext()) {
						ProductItem item = new ProductItem();
						item.isSubCat = true;
						item.productId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
						item.name = c.getString(c
								.getColumnIndex(CategoryItem.KEY_NAME));
						item.catId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_PARENTID));
						item.imageId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_IMAGE));
						item.layout = c.getString(c
								.getColumnIndex(CategoryItem.KEY_LAYOUT));
						Log.d(TAG, "init item.layout"+ item.layout);
						items.add(item);
					}
				}
				parentCategories.put(subCatNames.get(i), items);
			}
			// initLoader reuses a loader already created under the same id, so a repeated call
			// does not start a second query.
			if (newProductId != null && newProductId.length() > 0) {
				getSupportLoaderManager().initLoader(TOP_PRODUCTS, null, this);
			} else if (bannerCatId != null && bannerCatId.length() > 0) {
				getSupportLoaderManager().initLoader(TOP_CATEGORIES, null, this);
			} 
			// Leaf categories need product rows, which arrive through the BOTTOM loader;
			// onLoadFinished then builds the sections. Without leaves the sections are built here
			// from parentCategories alone, and each row keeps all its tiles with no column limit.
			if (dummyCatIds.size() > 0) {
				getSupportLoaderManager().initLoader(BOTTOM, null, this);
			} else {
				// The TreeMap sorts section names; for example {Shoes: [a, b], Bags: [c]} gives
				// AUTHORS [Bags, Shoes] and BOOKS [[c], [a, b]].
				TreeMap<String, ArrayList<ProductItem>> map = new TreeMap<String, ArrayList<ProductItem>>(parentCategories);
				AUTHORS = new String[map.size()];
				BOOKS = new ProductItem[map.size()][];
				int count = 0;
				for (String key : map.keySet()) {
					AUTHORS[count] = key;
					count++;
				}
				for (int i = 0; i < map.size(); i++) {
					ArrayList<ProductItem> itms = map.get(AUTHORS[i]);
					int mx = itms.size();
					BOOKS[i] = new ProductItem[mx];
					for (int j = 0; j < mx; j++) {
						ProductItem itm = itms.get(j);
						BOOKS[i][j] = itm;
						
					}
				}
				
				// Every branch passes a column count of 1 to SectionableAdapter; only the row
				// layout and the view class change with HOME_ITEM_CONTAINER.
				if(Constant.HOME_ITEM_CONTAINER == 0){
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					list = (ListView) findViewById(R.id.sectionedGrid_list);
					list.setAdapter(adapter);
					list.setDividerHeight(0);
				}else if(Constant.HOME_ITEM_CONTAINER == 1){
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				} else if(Constant.HOME_ITEM_CONTAINER == 2){
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				} else{
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				}
				
			}
		} catch (Exception e) {
			Log.d(TAG, "exception " +e);
		}
	}
	
	/**
	 * Sets up the top slider after a download: banner categories when bannerCatId is known,
	 * otherwise New Products. Each branch re-reads its id from the cached category of that name,
	 * creates a fresh adapter, binds it with setupJazziness (which restarts the page timer) and
	 * starts its loader.
	 */
	public void initTop() {
		Log.d(TAG, "Home banner initTop ");
		if (bannerCatId != null && bannerCatId.length() > 0) {
			// Only this branch switches view1; the other branch is reached only from
			// RetrieveTopTask.onPostExecute, which switches it before calling.
			view1.setDisplayedChild(1);
			Log.d(TAG, "Home banner initTop bannerCatId  "+bannerCatId);
			topBannerCatAdapter = new MyCategoryBannerAdapter();
			Cursor cursor = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },CategoryItem.KEY_NAME + "=?",new String[] { "Banner Categories" },CategoryItem.KEY_POSTION + " ASC");
			if (cursor != null&& cursor.getCount() > 0) {
				cursor.moveToFirst();
				bannerCatId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			}
			Log.d(TAG, "Home banner initTop DB bannerCatId  "+bannerCatId);
			setupJazziness(JazzyViewPager.TransitionEffect.Accordion, topBannerCatAdapter);
			getSupportLoaderManager().initLoader(TOP_CATEGORIES, null, this);
		} else {
			Cursor cursor = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] { CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },CategoryItem.KEY_NAME + "=?",new String[] { "New Products" },CategoryItem.KEY_POSTION + " ASC");
			if (cursor != null && cursor.getCount() >0) {
				cursor.moveToFirst();
				newProductId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			}
			topAdapter = new MyAdapter();
			setupJazziness(JazzyViewPager.TransitionEffect.CubeOut, topAdapter);
			getSupportLoaderManager().initLoader(TOP_PRODUCTS, null, this);
		}

	}
	
	/**
	 * Same split of Home children as init, used after downloads instead of at start. It adds to
	 * catIds and catNames before copying and has no exception guard. It ends either by starting
	 * the BOTTOM loader for leaf categories or by building AUTHORS and BOOKS from the sections
	 * with child categories only.
	 */
	public void initBottom() 
	{
		Log.d(TAG, "initBottom inside ");
		Log.d(TAG, "initBottom inside home id "+categoryIDForHome);
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, new String[] {CategoryItem.KEY_NAME, CategoryItem.KEY_CATEGORY_ID },CategoryItem.KEY_PARENTID + "=?",new String[] { categoryIDForHome }, CategoryItem.KEY_POSTION + " ASC");
		
		Log.d(TAG, "initBottom c "+c);
		if (c != null && c.getCount()>0) {
			Log.d(TAG, "initBottom c count "+c.getCount());
			while (c.moveToNext()) {
				catIds.add(c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID)));
				Log.d(TAG, "initBottom cat ID "+c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				
				catNames.add(c.getString(c.getColumnIndex(CategoryItem.KEY_NAME)));
				Log.d(TAG, "initBottom cat name "+c.getColumnIndex(CategoryItem.KEY_NAME));
			}

			dummyCatIds = new ArrayList<String>(catIds);
			dummyCatNames = new ArrayList<String>(catNames);
			int index = catNames.indexOf(new String("New Products"));
			Log.d(TAG, "initBottom cat index "+index);
			if (index != -1) {
				newProductId = dummyCatIds.get(index);
				dummyCatIds.remove(index);
				dummyCatNames.remove(index);
			}
			int index1 = dummyCatNames.indexOf(new String("Banner Categories"));
			Log.d(TAG, "initBottom cat index "+index1);
			if (index1 != -1) {
				bannerCatId = dummyCatIds.get(index1);
				dummyCatIds.remove(index1);
				dummyCatNames.remove(index1);
			}
			catIds = new ArrayList<String>(dummyCatIds);
			Log.d(TAG, "initBottom cat index catIds"+catIds);
			Log.d(TAG, "initBottom cat index catIds.size()"+catIds.size());
			catNames = new ArrayList<String>(dummyCatNames);
			Log.d(TAG, "initBottom cat index catNames"+catNames);
			for (int i = 0; i < catIds.size(); i++) {
				Cursor c1 = getContentResolver().query(
						Constant.CATEGORY_CONTENT_URI,
						new String[] { CategoryItem.KEY_NAME,CategoryItem.KEY_CATEGORY_ID },
						CategoryItem.KEY_PARENTID + "=?",
						new String[] { catIds.get(i) },
						CategoryItem.KEY_POSTION + " ASC");
				Log.d(TAG, "initBottom cat index c.getCount()"+c1.getCount());
				if (c1 != null && c1.getCount() > 0) {
					subCatIds.add(catIds.get(i));
					subCatNames.add(catNames.get(i));
					dummyCatIds.remove(new String(catIds.get(i)));
					dummyCatNames.remove(new String(catNames.get(i)));
				}
			}
		} 
		parentCategories = new HashMap<String, ArrayList<ProductItem>>();
		Log.d(TAG, "initBottom cat index parentCategories"+parentCategories);
		Log.d(TAG, "initBottom cat index subCatIds.size()"+subCatIds.size());
		for (int i = 0; i < subCatIds.size(); i++) {
			Cursor c1 = getContentResolver().query(Constant.CATEGORY_CONTENT_URI,null, CategoryItem.KEY_PARENTID + "=?",new String[] { subCatIds.get(i) },CategoryItem.KEY_POSTION + " ASC");
			ArrayList items = new ArrayList();
			if (c1 != null) {
				while (c1.moveToNext()) {
					ProductItem item = new ProductItem();
					item.isSubCat = true;
					item.productId = c1.getString(c1.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					Log.d(TAG, "initBottom cat index item.productId" + item.productId);
					item.name = c1.getString(c1.getColumnIndex(CategoryItem.KEY_NAME));
					Log.d(TAG, "initBottom cat index item.name" + item.name);
					item.catId = c1.getString(c1.getColumnIndex(CategoryItem.KEY_PARENTID));
					Log.d(TAG, "initBottom cat index item.catId" + item.catId);
					item.imageId = c1.getString(c1.getColumnIndex(CategoryItem.KEY_IMAGE));
					item.layout = c1.getString(c1.getColumnIndex(CategoryItem.KEY_LAYOUT));
					Log.d(TAG, "initBottom item.layout" + item.layout);
					items.add(item);
				}
			}
			parentCategories.put(subCatNames.get(i), items);
		}
		Log.d(TAG, "initBottom dummyCatIds.size() "+dummyCatIds.size());
		if (dummyCatIds.size() > 0) {
			getSupportLoaderManager().initLoader(BOTTOM, null, this);
		} else {
			TreeMap<String, ArrayList<ProductItem>> map = new TreeMap<String, ArrayList<ProductItem>>(parentCategories);
			AUTHORS = new String[map.size()];
			BOOKS = new ProductItem[map.size()][];
			int count = 0;
			for (String key : map.keySet()) {
				AUTHORS[count] = key;
				count++;

			}
			for (int i = 0; i < map.size(); i++) {
				ArrayList<ProductItem> itms = map.get(AUTHORS[i]);
				Log.d(TAG, "Top banner itms.size() "+itms.size());
				int mx = itms.size();
				Log.d(TAG, "Top banner mx "+mx);
				BOOKS[i] = new ProductItem[mx];
				for (int j = 0; j < mx; j++) {
					ProductItem itm = itms.get(j);
					BOOKS[i][j] = itm;
					Log.d(TAG, "Top banner BOOKS[row][col]  "+BOOKS[i][j]);
				}
			}
			
			if(Constant.HOME_ITEM_CONTAINER == 0){
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				list = (ListView) findViewById(R.id.sectionedGrid_list);
				list.setAdapter(adapter);
				list.setDividerHeight(0);
			}else if(Constant.HOME_ITEM_CONTAINER == 1){
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			} else if(Constant.HOME_ITEM_CONTAINER == 2){
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			} else{
				adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
				grid = (GridView) findViewById(R.id.sectionedGrid_list);
				grid.setAdapter(adapter);
			}
			
		}
	}

	/**
	 * Result of RetrieveMainCategoryTask1; a non-null instance means the category tree was saved.
	 */
	class ResponseData {
		public String sessionId;
	}

	/**
	 * Async task to parse the products and save them to DB
	 * 
	 */
	
	class RetrieveTopTask extends AsyncTask<String, Void, Void> {

		/**
		 * retrieveTopProducts reports its own failures, so this catch only sees what escapes it.
		 */
		@Override
		protected Void doInBackground(final String... urls) {
			try {
				retrieveTopProducts(urls[0]);
			}catch (Exception e) {
				try {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void data) {
				Log.d("RetrieveTopTask", "onPostExecute data"+data);
				Log.d(TAG, "onCreate HomeActivity cursor newProductId "+newProductId);
				// Checks the cache by the newProductId field, not by the id the task was given.
				// With rows the slider is set up, otherwise the whole banner area is hidden;
				// initTop then prefers banner categories whenever bannerCatId is set, even right
				// after this download.
				Cursor cursor = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + " =?", new String[] { newProductId }, Constant.getProductSortingOrder());
				Log.d(TAG, "onCreate HomeActivity cursor product "+cursor);
				Log.d(TAG, "onCreate HomeActivity cursor product new"+cursor.getCount());
				if(cursor != null && cursor.getCount() > 0){
					view1.setDisplayedChild(1);
					Log.d("RetrieveProductTask", "retrieveTopProducts onPostExecute ");
					initTop();
				} else{
					bannerLayout.setVisibility(View.GONE);
				}
		}
	}
	
	/**
	 * Downloads the products of each leaf category id in turn, then builds the bottom area.
	 * retrieveBottomProducts catches its own errors, so one failing id does not stop the rest.
	 */
	class RetrieveBottomTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(final String... urls) {
			try {
				for(final String id : urls) {
					Log.d(TAG, "retB loop calling retrieveBottomProducts ");
					retrieveBottomProducts(id);
				}
				
			} catch (Exception e) {
				try {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void data) {
				// initBottom runs even if every download failed, drawing whatever the cache holds.
				view2.setDisplayedChild(1);
				initBottom();
		}
	}
	
	/**
	 * Downloads the products of downloadCatid behind the shared progress dialog, then hands back
	 * to downloadpdf, which dismisses the dialog and shows what arrived.
	 */
	class RetrieveProducts extends AsyncTask<Void, Void, Void> {
		   ProgressBar progressBar1;

		@Override
		protected void onPreExecute() {
		    // The shared dialog cannot be cancelled by the user; downloadpdf dismisses it when
		    // onPostExecute calls it.
		    dialog.setMessage("Loading...");
		    dialog.setCancelable(false);
		    dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			try {

				Log.d("RetrieveMainCategoryTask", "doInBackground ");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				String sessionID = null;
				long lastLogin = Wellenix.getInstance().getLastLogin();
				long d = Wellenix.getInstance().compareTime(lastLogin, System.currentTimeMillis());
				// A new login is made only when compareTime between the last login and now exceeds
				// SESSION_EXPIRY; otherwise the stored session is reused. A new login stores both
				// the session and the login time for later calls.
				if(d > Constant.SESSION_EXPIRY){
				SoapObject request = new SoapObject("urn:Magento", "login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				Log.d("RetrieveMainCategoryTask", "request " + request.getName());
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);
				Object result = envelope.getResponse();
				Log.d("RetrieveMainCategoryTask", "result received " + (result != null));
				sessionID = result.toString();
				Wellenix.getInstance().setSessionId(sessionID);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
				}
				else {
					sessionID =Wellenix.getInstance().getSessionId();
				}

				Constant.START_TIME = System.currentTimeMillis();
				// One request per category, sending the customer group and the app's version code
				// along; the reply is written to a file named after the category and then parsed
				// into the product table.
				SoapObject request1 = new SoapObject("urn:Magento","catalogCategoryAssignedProducts");
				Log.d("RetrieveProductTask", "result request catdetails "+ request1);
				Log.d("RetrieveMainCategoryTask ","result request catdetails category.productId  -- "+ downloadCatid);
				request1.addProperty("sessionId", sessionID);
				request1.addProperty("categoryId", downloadCatid);
				request1.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
				request1.addProperty("versioncode", getString(R.string.versioncode));
				envelope.setOutputSoapObject(request1);
				HttpTransportSE androidHttpTransport1 = new HttpTransportSE(Constant.URL);
				androidHttpTransport1.debug = true;
				androidHttpTransport1.call("", envelope);
				SoapObject result1 = (SoapObject) envelope.getResponse();
				Constant.END_TIME = System.currentTimeMillis();
				Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts response time  -- "+ (Constant.END_TIME - Constant.START_TIME));
				Wellenix.getInstance().writeSoapToFile(result1, downloadCatid+ ".txt");
				Log.d("RetrieveMainCategoryTask ","RetrieveMainCategoryTask Response -- "+ result1.toString());
				Log.e("SAM -- ProductTask -- ", result1.toString());

				Constant.START_TIME = System.currentTimeMillis();
				Parser.parseAndSaveProducts(HomeActivity.this, result1, downloadCatid);
				Constant.END_TIME = System.currentTimeMillis();
				Log.d("RetrieveMainCategoryTask ","Timer assigneProducts display time  -- "+ (Constant.END_TIME - Constant.START_TIME));

			} catch (SoapFault f) {
				f.printStackTrace();
				
				// showError posts its dialog to the UI thread, so it can be called from this
				// background method.
				showError(R.string.unknown_error);
				return null;

			} catch (Exception e) {
				e.printStackTrace();
				showError(R.string.unknown_error);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// downloadRetry is true only for the length of this nested call, so downloadpdf will
			// not start another download if the category is still empty.
			downloadRetry = true;
			downloadpdf();
			downloadRetry = false;
	}
	}
	
   class ViewHolder {
		TextView txt1;
		TextView txt2;
		ImageView img;
	}
   /**
    * Sectioned adapter over AUTHORS and BOOKS. It reads those fields on every call, so reassigning
    * them is also seen by an adapter that is already attached.
    */
   class BookcaseAdapter extends SectionableAdapter implements View.OnClickListener
   {
      ImageLoader loader;
                        /* Constructor */
      public BookcaseAdapter (Activity a, LayoutInflater inflater, int book_row, int book_row_header, int book_row_item_holder, int columns) {
         super(inflater, book_row, book_row_header, book_row_item_holder, columns);
         loader = new ImageLoader(a, this);
      }

                        /* Walks the sections to find the item at the given flat position */
      public Object getItem(int position)
      {
         // Walks the sections, subtracting their sizes. With section sizes [2, 3], position 3
         // passes section 0 (count 2) and returns BOOKS[1][3 - 2] = BOOKS[1][1]; a position past
         // the total returns null.
         int count = 0;
         for (int i = 0; i < BOOKS.length; i++) {
            if (position < (count + BOOKS[i].length))
               return  BOOKS[i][position - count];
            count += BOOKS[i].length;
         }
         return null;
      }
                        /* Total number of items over all sections */
      protected int getDataCount() {
         int count = 0;
         for ( int i = 0; i < BOOKS.length; i++ )
            count += BOOKS[i].length;
         return count;
      }

                        /* Number of headers in the adapter */
      protected int getSectionsCount()
      {
         return BOOKS.length;
      }

                        /* Number of items in the given section without taking headers in consideration. */
      protected int getCountInSection(int section) {
         return BOOKS[section].length;
      }

                        /* This is where the mapping takes place between headers and rows of given sections */
      protected int getTypeFor(int position)
      {
         // Maps a flat item position to its section index, headers not counted: with sizes [2, 3],
         // positions 0-1 give 0, positions 2-4 give 1, and 5 or more give -1.
         int count = 0;
         for (int i = 0; i < BOOKS.length; i++) {
            count += BOOKS[i].length;
            if (position < count)
               return i;
         }
         return -1;
      }

                        /* The header for the given section */
      protected String getHeaderForSection (int section) {
         return AUTHORS[section];
      }

                        /* Fills a row with the values of the item at the given position */
      protected void bindView(View view, int position) {
         ImageView img = (ImageView) view.findViewById(R.id.img);
         TextView txt1 = (TextView)view.findViewById(R.id.text1);
         TextView txt2 = (TextView)view.findViewById(R.id.text2);
         ProductItem itm = (ProductItem) getItem(position);
         // With the custom font, name and short description are set only when present; without it
         // only the name is set and text2 is left untouched.
         if(Constant.ENABLE_CUSTOM_FONT){
 			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/TitilliumWeb_Regular.ttf");
 			if(itm != null && itm.name !=null && txt1 !=null){
 				txt1.setText(Html.fromHtml(itm.name));
 			}
 			txt1.setTypeface(typeFace);
 			if(itm != null && itm.shortDescription !=null && txt2 !=null){
 				txt2.setText(itm.shortDescription);
 			}
 		} else{
         txt1.setText(itm.name);
         }
         Log.d(TAG, "bindView itm.imageId "+itm.imageId);
         Log.d(TAG, "Catlist Rest layoutintent homeActivity itm.name+itm.layout " + itm.name
                 + itm.layout);
         if( itm.imageId != null )
        	 loader.DisplayImage(itm.imageId, img);
         // The item is stored as the tag so onClick can recover it from the tapped row.
         view.setOnClickListener(this);
         view.setTag(itm);
      }

                        /* Opens the sub categories, the products of a category or the product details */
      public void onClick(View v)
      {
    	  // Category tiles (isSubCat) open CategoryListingActivity when they have child
    	  // categories, or else CategoryDetailsActivity with their cached products; product tiles
    	  // open ProductDetailsActivityWithPager.
    	  ProductItem item = (ProductItem) v.getTag();
    	  
  		if (item.isSubCat) {
			Cursor c = getContentResolver().query(
					Constant.CATEGORY_CONTENT_URI,
					null,
					CategoryItem.KEY_PARENTID + "=?",
					new String[] { item.productId },
					CategoryItem.KEY_POSTION + " ASC");
			ArrayList items = new ArrayList();
			Log.d(TAG, "Catlist Rest layoutintent homeActivity c.getCount()" + c.getCount());
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ProductItem item1 = new ProductItem();
					item1.isSubCat = true;
					item1.productId = c.getString(c
							.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					item1.name = c.getString(c
							.getColumnIndex(CategoryItem.KEY_NAME));
					item1.catId = c.getString(c
							.getColumnIndex(CategoryItem.KEY_PARENTID));
					item1.imageId = c.getString(c
							.getColumnIndex(CategoryItem.KEY_IMAGE));
					item1.layout = c.getString(c
							.getColumnIndex(CategoryItem.KEY_LAYOUT));
					Log.d(TAG, "Catlist Rest layoutintent homeActivity "+ item1.layout + item1.name);
					items.add(item1);
				}
				c.close();
				Log.d(TAG, "Catlist Rest layoutintent homeActivity " + item.layout
                        + item.name);
				Intent categoryListingActivity = new Intent(HomeActivity.this,
						CategoryListingActivity.class);
				categoryListingActivity.putExtra("subcats", items);
				categoryListingActivity.putExtra("id", item.productId);
				categoryListingActivity.putExtra("name", item.name);
				categoryListingActivity.putExtra("layout", item.layout);
				startActivity(categoryListingActivity);
			} else {
				CursorLoader loader = new CursorLoader(HomeActivity.this,
						Constant.PRODUCT_CONTENT_URI, null,
						ProductItem.KEY_CATID + "=?",
						new String[] { item.productId },
						Constant.getProductSortingOrder());
				items = new ArrayList();
				Cursor cc = loader.loadInBackground();
				if (cc != null && cc.getCount() > 0) {
					while (cc.moveToNext()) {
						ProductItem itm = new ProductItem();
						itm.createdAt = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_CREATED_AT));
						itm.description = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_DESCRIPTION));
						itm.shortDescription = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
						itm.imageId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_IMAGE));
						itm.name = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_NAME));
						itm.plan_type = cc.getString(cc
		            			.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
						try {
				      		 itm.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
				           } catch (Exception e) {
				        	   itm.price = 0;
				           	e.printStackTrace();
				           }
						itm.productId = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
						itm.updatedAt = cc
								.getString(cc
										.getColumnIndex(ProductItem.KEY_UPDATED_AT));
						itm.type = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_TYPE));
						itm.isFav = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_ISFAV));
						itm.ins_time = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_TIME));
						itm.visibility = cc
								.getInt(cc
										.getColumnIndex(ProductItem.KEY_VISIBILITY));
						itm.user = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_USER));
						itm.email = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_EMAIL));
						itm.catId = cc.getString(cc
								.getColumnIndex(ProductItem.KEY_CATID));
						int index = catIds
								.indexOf(new String(itm.catId));
						itm.catName = (item.catName);
						// Only this click path drops products whose visibility is 1; the header,
						// banner and shortcut paths pass every row.
						if(null != itm && 1 != itm.visibility){
							items.add(itm);
						}
					}
				}
				if (cc != null) cc.close();
				if (c != null) c.close();
				Intent cdIntent = new Intent(HomeActivity.this,
						CategoryDetailsActivity.class);
				cdIntent.putExtra("products", items);
				cdIntent.putExtra("cat", item);
				startActivity(cdIntent);
			}
		} else {

			Intent intent = new Intent(HomeActivity.this,
					ProductDetailsActivityWithPager.class);
			intent.putExtra("item", item);
			startActivity(intent);
		}
      }
      
      /**
       * Resolves a section header back to its category by name, taking the first match in position
       * order, and opens it by the same children-or-products rule; a name with no cached category
       * does nothing. Unlike tile clicks it sends no layout extra and applies no visibility
       * filter.
       */
      protected  void onHeaderClick( final String name) {
			ProductItem item = null;
			Cursor cursor = getContentResolver().query(
					Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[] { name },
					CategoryItem.KEY_POSTION + " ASC");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				item = new ProductItem();
				item.productId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				item.name = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_NAME));
				item.catId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_PARENTID));
				item.imageId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_IMAGE));
				cursor.close();
			}
			if (item != null && item.productId != null) {
				Cursor c = getContentResolver().query(
						Constant.CATEGORY_CONTENT_URI,
						null,
						CategoryItem.KEY_PARENTID + "=?",
						new String[] { item.productId },
						CategoryItem.KEY_POSTION + " ASC");
				ArrayList items = new ArrayList();
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {
						ProductItem item1 = new ProductItem();
						item1.isSubCat = true;
						item1.productId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
						item1.name = c.getString(c
								.getColumnIndex(CategoryItem.KEY_NAME));
						item1.catId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_PARENTID));
						item1.imageId = c.getString(c
								.getColumnIndex(CategoryItem.KEY_IMAGE));
						items.add(item1);
					}
					Intent categoryListingActivity = new Intent(HomeActivity.this,
							CategoryListingActivity.class);
					categoryListingActivity.putExtra("subcats", items);
					categoryListingActivity.putExtra("id", item.productId);
					categoryListingActivity.putExtra("name", item.name);
					startActivity(categoryListingActivity);
				} else {
					CursorLoader loader = new CursorLoader(HomeActivity.this,
							Constant.PRODUCT_CONTENT_URI, null,
							ProductItem.KEY_CATID + "=?",
							new String[] { item.productId },
							Constant.getProductSortingOrder());
					items = new ArrayList();
					Cursor cc = loader.loadInBackground();
					if (cc != null && cc.getCount() > 0) {
						while (cc.moveToNext()) {
							ProductItem itm = new ProductItem();
							itm.createdAt = cc
									.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT));
							itm.description = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_DESCRIPTION));
							itm.shortDescription = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
							itm.imageId = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_IMAGE));
							itm.name = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_NAME));
							try {
					      		 itm.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
					           } catch (Exception e) {
					        	   itm.price = 0;
					           	e.printStackTrace();
					           }
							itm.productId = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
							itm.updatedAt = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_UPDATED_AT));
							itm.type = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TYPE));
							itm.isFav = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_ISFAV));
							itm.visibility = cc
									.getInt(cc
											.getColumnIndex(ProductItem.KEY_VISIBILITY));
							itm.user = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_USER));
							itm.email = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_EMAIL));
							itm.plan_type = cc.getString(cc
			            			.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
							itm.ins_time = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TIME));
							itm.catId = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_CATID));
							items.add(itm);
						}
					}
					
					Intent cdIntent = new Intent(HomeActivity.this,
							CategoryDetailsActivity.class);
					cdIntent.putExtra("products", items);
					cdIntent.putExtra("cat", item);
					startActivity(cdIntent);
				}
			}
		}
   }

	/**
	 * Ids already added to topData, used to skip duplicates when a loader delivers the same rows
	 * again. Created in onCreate; TOP_CATEGORIES clears it together with topData, while
	 * TOP_PRODUCTS only adds to it.
	 */
	ArrayList<String> inserted;
	/**
	 * Top pager pages built from CategoryItem rows in topData; a tap opens the category by the
	 * children-or-products rule.
	 */
	private class MyCategoryBannerAdapter extends PagerAdapter {

		private LayoutInflater mInflater;
		
		public ImageLoader imageLoader ;
		
		public TiltImageLoader tiltImageLoader;
		 Typeface face;

		public MyCategoryBannerAdapter() {
			mInflater = getLayoutInflater();
			imageLoader = new ImageLoader(HomeActivity.this);
			tiltImageLoader = new TiltImageLoader(HomeActivity.this);
			face = Typeface.createFromAsset(HomeActivity.this.getAssets(), "fonts/AllerDisplay.ttf");
			Log.d(TAG, "Home MyCategoryBannerAdapter top constructor done ");
		}

	

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			CategoryItem item = (CategoryItem) topData.get(position);
			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem position "+position +"item " +item.name);
			int resId = -1;
			// Four page layouts cycle by position; for example position 5 gives 5 % 4 = 1 and so
			// det_item_hori2.
			switch (position % 4) {
			case 0:
				resId = R.layout.det_item_hori1;
				break;
			case 1:
				resId = R.layout.det_item_hori2;
				break;
			case 2:
				resId = R.layout.det_item_hori3;
				break;
			case 3:
				resId = R.layout.det_item_hori4;
				break;
			}

			final ViewHolder1 holder1;

			View v = mInflater.inflate(resId, null, false);
			
			holder1 = new ViewHolder1();
			
			holder1.textView = (TextView) v.findViewById(R.id.text1);
			holder1.textView1 = (TextView) v.findViewById(R.id.text2);
			holder1.img = (ImageView) v.findViewById(R.id.img);
			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem item name "+item.name);
			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem item image "+item.imageId);
			holder1.textView.setText(item.name);
			holder1.textView.setTypeface(face);
			
			if (item.imageId != null)
				imageLoader.DisplayImage(item.imageId, holder1.img);
			final float density = getResources().getDisplayMetrics().density;
			// Width -1 and height -2 are the match-parent and wrap-content values; MyAdapter
			// passes -1 for both.
			container.addView(v, -1, -2);
			// JazzyViewPager keeps the page view for each position, so destroyItem can find it
			// again through findViewFromObject.
			mJazzy.setObjectForPosition(v, position);
			
			v.setTag(item);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final CategoryItem tag = (CategoryItem) v.getTag();
					Cursor c = getContentResolver().query(
							Constant.CATEGORY_CONTENT_URI,
							null,
							CategoryItem.KEY_PARENTID + "=?",
							new String[] { tag.id },
							CategoryItem.KEY_POSTION + " ASC");
					ArrayList items = new ArrayList();
					if (c != null && c.getCount() > 0) {
						while (c.moveToNext()) {
							ProductItem item = new ProductItem();
							item.isSubCat = true;
							item.productId = c.getString(c
									.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
							item.name = c.getString(c
									.getColumnIndex(CategoryItem.KEY_NAME));
							item.catId = c.getString(c
									.getColumnIndex(CategoryItem.KEY_PARENTID));
							item.imageId = c.getString(c
									.getColumnIndex(CategoryItem.KEY_IMAGE));
							items.add(item);
						}
						Intent cl = new Intent(HomeActivity.this,
								CategoryListingActivity.class);
						cl.putExtra("subcats", items);
						cl.putExtra("id", tag.id);
						cl.putExtra("name", tag.name);
						startActivity(cl);
					} else {
						CursorLoader loader = new CursorLoader(HomeActivity.this,
								Constant.PRODUCT_CONTENT_URI, null,
								ProductItem.KEY_CATID + "=?",
								new String[] { tag.id },
								Constant.getProductSortingOrder());
						items = new ArrayList();
						Cursor cc = loader.loadInBackground();
						if (cc != null && cc.getCount() > 0) {
							while (cc.moveToNext()) {
								ProductItem itm = new ProductItem();
								itm.createdAt = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_CREATED_AT));
								itm.description = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_DESCRIPTION));
								itm.shortDescription = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
								itm.imageId = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_IMAGE));
								itm.name = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_NAME));
								try {
						      		 itm.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
						           } catch (Exception e) {
						        	   itm.price = 0;
						           	e.printStackTrace();
						           }
								itm.productId = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
								itm.updatedAt = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_UPDATED_AT));
								itm.visibility = cc
										.getInt(cc
												.getColumnIndex(ProductItem.KEY_VISIBILITY));
								itm.type = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_TYPE));
								itm.isFav = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_ISFAV));
								itm.ins_time = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_TIME));
								itm.user = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_USER));
								itm.email = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_EMAIL));
								itm.catId = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_CATID));
								int index = catIds.indexOf(new String(
										itm.catId));
								itm.catName = tag.name;
								itm.plan_type = cc.getString(cc
				            			.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
								items.add(itm);
							}
						}
						Intent cdIntent = new Intent(HomeActivity.this,
								CategoryDetailsActivity.class);
						cdIntent.putExtra("products", items);
						// The details screen gets a minimal category item holding only the
						// banner's name and id.
						ProductItem item1 = new ProductItem();
						item1.name = tag.name;
						item1.productId = tag.id;
						cdIntent.putExtra("cat", item1);
						startActivity(cdIntent);
					}
				}
			});
			
			topContainer = container;
			return v;
		}

		/**
		 * The number of views in the pager.
		 */
		@Override
		public int getCount() {
			return topData.size();
		}

		/**
		 * Returns true if the given page view belongs to the given object.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// JazzyViewPager may wrap a page in an OutlineContainer, in which case the page itself
			// is that container's first child.
			if (arg0 instanceof OutlineContainer) {
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} else {
				return arg0 == arg1;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view registered for this position rather than the object argument.
			container.removeView(mJazzy.findViewFromObject(position));
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		protected class ViewHolder1 {
			public ImageView img;
			public TextView textView;
			public TextView textView1;
		}
	}

	/**
	 * Top pager pages built from ProductItem rows in topData; a tap opens
	 * ProductDetailsActivityWithPager unless DISABLE_TOP_SLIDER_CLICK is set.
	 */
	private class MyAdapter extends PagerAdapter {

		private LayoutInflater mInflater;
		
		public ImageLoader imageLoader ;
		
		public TiltImageLoader tiltImageLoader;
		
		 Typeface face;

		public MyAdapter() {
			Log.d(TAG, "Home MyAdapter top ");
			mInflater = getLayoutInflater();
			imageLoader = new ImageLoader(HomeActivity.this);
			tiltImageLoader = new TiltImageLoader(HomeActivity.this);
			face = Typeface.createFromAsset(HomeActivity.this.getAssets(), "fonts/AllerDisplay.ttf");
			Log.d(TAG, "Home MyAdapter top constructor done ");
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {

			ProductItem item = (ProductItem) topData.get(position);
			int resId = -1;
			switch (position % 4) {
			case 0:
				resId = R.layout.det_item_hori1;
				break;
			case 1:
				resId = R.layout.det_item_hori2;
				break;
			case 2:
				resId = R.layout.det_item_hori3;
				break;
			case 3:
				resId = R.layout.det_item_hori4;
				break;
			}

			final ViewHolder1 holder;

			View v = mInflater.inflate(resId, null, false);
			
			holder = new ViewHolder1();
			holder.textView = (TextView) v.findViewById(R.id.text1);
			holder.textView1 = (TextView) v.findViewById(R.id.text2);
			holder.img = (ImageView) v.findViewById(R.id.img);
			holder.textView.setText(item.name);
			holder.textView.setTypeface(face);
			holder.textView1.setText(item.shortDescription);

			if (item.imageId != null)
				imageLoader.DisplayImage(item.imageId, holder.img);
			final float density = getResources().getDisplayMetrics().density;
			
			// Product pages fill the pager in both directions, unlike banner pages, which wrap
			// their height.
			container.addView(v, -1, -1);
			mJazzy.setObjectForPosition(v, position);
			
			v.setTag(item);
			if (!Constant.DISABLE_TOP_SLIDER_CLICK) {
				Log.d(TAG, "Home !Constant.DISABLE_TOP_SLIDER_CLICK "+!Constant.DISABLE_TOP_SLIDER_CLICK);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ProductItem item = (ProductItem) v.getTag();
						Intent intent = new Intent(HomeActivity.this,
								ProductDetailsActivityWithPager.class);
						intent.putExtra("item", item);
						startActivity(intent);
					}
				});
			}
			
			topContainer = container;
			return v;
		}

		/**
		 * The number of views in the pager.
		 */
		@Override
		public int getCount() {
			return topData.size();
		}

		/**
		 * Returns true if the given page view belongs to the given object.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			if (arg0 instanceof OutlineContainer) {
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} else {
				return arg0 == arg1;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mJazzy.findViewFromObject(position));
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		protected class ViewHolder1 {
			public ImageView img;
			public TextView textView;
			public TextView textView1;
		}
	}

	   /**
	    * Logs in every time and stores the new session id and login time. The argument chooses
	    * what follows: "refresh" reloads the category tree through RetrieveMainCategoryTask1, and
	    * any other value (onCreate passes "oncreate") goes to loadData1; a failed login returns
	    * null.
	    */
	   class RetrieveLoginTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(final String... urls) {
				ArrayList<CategoryItem> categoryDTOs = new ArrayList<CategoryItem>();
				ArrayList<ProductItem> items = new ArrayList<ProductItem>();
				ArrayList<String> ids = new ArrayList<String>();
				ArrayList<String> catIds = new ArrayList<String>();
				try {
					Log.d(TAG, "RetrieveLoginTask doInBackground  ");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.xsd = "http://www.w3.org/2001/XMLSchema";
					envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					
					SoapObject request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");
					envelope.setOutputSoapObject(request);
					Log.d(TAG, "RetrieveLoginTask doInBackground request " + request.getName());
					HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("", envelope);
					Object result = envelope.getResponse();
					Log.d(TAG, "RetrieveLoginTask result received "
							+ (result != null));
					String data = result.toString();

					if (data != null) {
						sessionId = data;
				        Wellenix.getInstance().setSessionId(data);
				        Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
						
					} 
					Log.d(TAG, "RetrieveLoginTask doInBackground urls[0] "+urls[0]);
					// Returning the argument instead of the session passes the caller's choice of
					// follow-up to onPostExecute.
					return urls[0];
				} catch(SoapFault f){
					try {
						f.printStackTrace();
						Log.d(TAG, "RetrieveLoginTask doInBackground f "+f);
						showError(R.string.error_in_server);
					} catch (Exception e1) {
						Log.d(TAG, "RetrieveLoginTask doInBackground e+ "+e1);
						e1.printStackTrace();
					}
				}catch (Exception e) {
					try {
						Log.d(TAG, "RetrieveLoginTask doInBackground e "+e);
						showError(R.string.unknown_error);
						
					} catch (Exception e1) {
						Log.d(TAG, "RetrieveLoginTask doInBackground e+ "+e1);
						e1.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(final String data) {
					Log.d(TAG, "RetrieveLoginTask doInBackground data "+data);
					if (data != null) {
						
						sessionId = Wellenix.getInstance().getSessionId();
						
						if(data.equals("refresh")){
							Log.e(TAG, "onPostExecute bannerTest data refresh called"+data);
							new RetrieveMainCategoryTask1().execute();
						} else{
							Log.e(TAG, "onPostExecute bannerTest data loadData1");
							loadData1();
						}
					} else{
						// Closes the refresh dialog, if refreshCalled opened one, before the error
						// is shown.
						hideProgress();
						showError(R.string.no_data);
					}
			}
		}
	   
	   
	/**
	 * Timer callback that runs off the UI thread, so the page change is posted with runOnUiThread;
	 * page is read and written only inside that posted block.
	 */
	class RemindTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					PagerAdapter adapter = (topBannerCatAdapter != null ? topBannerCatAdapter : topAdapter);
					// page resets once it reaches the count. With 3 pages the ticks select
					// 0, 1, 2 and then 0 again. The banner adapter is used whenever it has been
					// created, otherwise the product adapter.
					if (page >= adapter.getCount()) {
						page = 0;
						mJazzy.setCurrentItem(page++);
					} else {
						mJazzy.setCurrentItem(page++);
					}
				}
			});
		}
	}
	
	 int count = -1;
	 int favcount = -1;
	 int notifycount = -1;
	 /**
	  * Next page index for RemindTask; setCurrentItem receives the value before the increment.
	  */
	 int page = 0;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_cart:
			// Wellenix.count is either -1 or the row count set in onResume, so an empty cart shows
			// a toast instead of opening the order screen.
			if (Wellenix.count > 0) {
				Intent orderIntent = null;
				if (Constant.ENABLE_ORDER_QUICK_CART){
					orderIntent = new Intent(HomeActivity.this,OrderScreen1.class);
			    } else {
			    	orderIntent= new Intent(HomeActivity.this,OrderScreen3.class);
			    	orderIntent.putExtra("isCart", true);
			    }
				startActivity(orderIntent);
			} else {
				Toast.makeText(HomeActivity.this, "Cart is empty", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.action_favorite:
			Wellenix.openFavorites();
			break;

		// The connectivity check comes before refreshCalled, so a menu refresh while offline
		// deletes no cached data.
		case R.id.action_refresh:
			if (Wellenix.getInstance().isConnectingToInternet()) {
				refreshCalled();
			} else {
				showError(R.string.no_internet);
			}
			break;
			
		case R.id.action_enquiry:
			Intent inquiryInput = new Intent(HomeActivity.this, EnquiryInputActivity.class);
			startActivity(inquiryInput);
			break;
		
		case R.id.action_clearcust:
			clearCustomer();
			break;
			
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
    /**
     * Opens the system search UI with an extra app-data bundle and reports the request as handled.
     */
    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        appData.putString("hello", "world");
        startSearch(null, false, appData, false);
        return true;
    }
    
    /**
     * Shows the tour once per new app version: when the current version code is higher than the
     * stored one, it starts TourActivity with a fade and stores the current code, so later starts
     * of the same version skip it.
     */
    private void checkShowTutorial() {
    	int lastVersion = Preferences.getAppPrefInt(this, "version_code");
    	int currVersion = in.wellenix.sellqwik.util.Utils.getAppVersionCode(this);
    	if(currVersion > lastVersion) {
    		Intent tourIntent = new Intent(this, TourActivity.class);
    		startActivity(tourIntent);
    		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    		Preferences.putAppPrefInt(this, "version_code", currVersion);
    	}
	}
    
	public void clearCustomer() {		
		
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		
		Toast.makeText(HomeActivity.this, "Customer info reset", Toast.LENGTH_LONG).show();
		
	}
	

	/**
	 * Clears the cached catalogue tables behind a progress dialog, then reloads the category tree,
	 * logging in first when the session is older than SESSION_EXPIRY. The deletes run whatever the
	 * connectivity result, and on success RetrieveMainCategoryTask1 restarts the activity so
	 * onCreate reads the new tree.
	 */
	public void refreshCalled()
	{
		progressDialog = new ProgressDialog(HomeActivity.this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, null, null);
		
		getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, null);
		
		long lastLogin = Wellenix.getInstance().getLastLogin();
		if (Wellenix.getInstance().isConnectingToInternet())
		{
			long d = Wellenix.getInstance().compareTime(lastLogin, System.currentTimeMillis());
			if(d > Constant.SESSION_EXPIRY){
				// RetrieveLoginTask, given "refresh", starts RetrieveMainCategoryTask1 once the
				// login succeeds.
				new RetrieveLoginTask().execute("refresh");
				return;
			}
			else {
				sessionId = Wellenix.getInstance().getSessionId();
				new RetrieveMainCategoryTask1().execute();
			}
		} else {
			showError(R.string.no_internet);
		}
	}

	/**
	 * Dismisses the refresh dialog only when it is showing, and only then drops the reference; the
	 * dialog field created in onCreate is a separate object.
	 */
	public void hideProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}
	
	public void onSearch(final View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

	@Override
	public Loader<Cursor> onCreateLoader(final int loaderId,final Bundle bundle) {
		Log.d(TAG, "Home banner onCreateLoader case "+loaderId);
		// Each query reads its id field at the moment the loader is created: newProductId,
		// bannerCatId, or the first leaf id in dummyCatIds. BOTTOM asks for no sort order, unlike
		// the loop in onLoadFinished, which uses the configured product order.
		switch (loaderId) {
		case TOP_PRODUCTS:
			return new CursorLoader(HomeActivity.this,
					Constant.PRODUCT_CONTENT_URI, 
					null,
					ProductItem.KEY_CATID + "=? ",
					new String[] {  newProductId }, 
					Constant.getProductSortingOrder());

			
		case TOP_CATEGORIES:
			Log.d(TAG, "Home banner case TOP_CATEGORIES ");
			return new CursorLoader(HomeActivity.this,
					Constant.CATEGORY_CONTENT_URI, 
					null,
					CategoryItem.KEY_PARENTID + "=? ",
					new String[] {  bannerCatId}, 
					CategoryItem.KEY_POSTION + " ASC");
			
		case BOTTOM:
			return new CursorLoader(HomeActivity.this,
					Constant.PRODUCT_CONTENT_URI, 
					null, 
					ProductItem.KEY_CATID + "=?",
					new String[] { dummyCatIds.get(0) }, 
					null);

		}
		// Unknown ids get no loader.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		Log.d(TAG, "Home banner onLoadFinished inside  " +loader.getId());
		switch (loader.getId()) {
		// New products become pages labelled "New Products", skipping ids already in inserted;
		// topData is appended to, not cleared, so a reload only adds ids not seen before.
		case TOP_PRODUCTS:
			if (cursor != null && cursor.getCount()>0) {
				Log.e("onLoadFinished", "TOP : " + cursor.getCount());
				while (cursor.moveToNext()) {
					ProductItem item = new ProductItem();
					item.createdAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CREATED_AT));
					item.description = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_DESCRIPTION));
					item.shortDescription = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
					item.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
					item.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
					try {
			      		 item.price = cursor.getDouble(cursor.getColumnIndex(ProductItem.KEY_PRICE));
			           } catch (Exception e) {
			        	   item.price = 0;
			           	e.printStackTrace();
			           }
					item.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
					item.updatedAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_UPDATED_AT));
					item.type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TYPE));
					item.isFav = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ISFAV));
					item.sku = (cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SKU)));
					item.ins_time = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TIME));
					
					item.catName = ("New Products");
					item.user = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_USER));
					item.email = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_EMAIL));
					item.catId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CATID));
					if(!inserted.contains(new String(item.productId))){
						topData.add(item);
						inserted.add(item.productId);
					}
				}

				// topAdapter exists here because init and initTop create it before starting this
				// loader.
				topAdapter.notifyDataSetChanged();
			}  else{
				Log.e("onLoadFinished", "TOP : 00000000");
			}
			break;
		// Banner rows replace topData and inserted entirely, then the banner adapter is told to
		// redraw.
		case TOP_CATEGORIES:
			
			Log.d(TAG, "Home banner onLoadFinished case TOP_CATEGORIES  ");
			if (cursor != null && cursor.getCount()>0) {
				Log.e("onLoadFinished", "TOP : " +cursor.getCount());
				if(inserted != null){
					inserted.clear();
				}
				if(topData != null){
					topData.clear();
				}
				while (cursor.moveToNext()) {
					CategoryItem item = new CategoryItem();
					item.name = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_NAME));
					item.id = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					item.childrenCount  = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_CHILDREN_COUNT));
					item.position = cursor.getInt(cursor.getColumnIndex(CategoryItem.KEY_POSTION));
					item.imageId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_IMAGE));
					if(!inserted.contains(new String(item.id))){
						topData.add(item);
						inserted.add(item.id);
					
					}
					Log.d(TAG, "Home banner onLoadFinished size  "+inserted.size());
				}
				
				Log.d(TAG, "Home banner onLoadFinished topBannerCatAdapter  " +topBannerCatAdapter);
				topBannerCatAdapter.notifyDataSetChanged();
			}
			break;
		// The cursor holds the products of dummyCatIds[0]; that first leaf is stored in
		// parentCategories under its name and then removed from the front of both working lists,
		// so the loop below covers the rest.
		case BOTTOM:
			ArrayList<ProductItem> itms = new ArrayList<ProductItem>();
			if (cursor != null && cursor.getCount()>0) {
				Log.e("onLoadFinished", "BOTTOM :" + cursor.getCount());
				while (cursor.moveToNext()) {
					ProductItem item = new ProductItem();
					item.createdAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CREATED_AT));
					item.description = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_DESCRIPTION));
					item.shortDescription = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
					item.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
					item.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
					try {
			      		 item.price = cursor.getDouble(cursor.getColumnIndex(ProductItem.KEY_PRICE));
			           } catch (Exception e) {
			        	   item.price = 0;
			           	e.printStackTrace();
			           }
					item.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
					item.updatedAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_UPDATED_AT));
					item.type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TYPE));
					item.isFav = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ISFAV));
					item.ins_time = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TIME));
					item.user = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_USER));
					item.email = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_EMAIL));
					item.catId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CATID));
					int index = dummyCatIds.indexOf(new String(item.catId));
					itms.add(item);
				}
				
				
			} 
			
			try{
				// If the name is already a section key, nothing is stored or removed here, and the
				// loop below meets that first leaf again, where containsKey skips it as well.
				if(!parentCategories.containsKey(dummyCatNames.get(0))){
					parentCategories.put(dummyCatNames.get(0), itms);
					dummyCatIds.remove(0);
					dummyCatNames.remove(0);
				}
			} catch(Exception e){
				e.printStackTrace();
			}
				
				
				// The remaining leaves are read synchronously with loadInBackground on the UI
				// thread, each in the configured product order; catName is looked up by the leaf's
				// position in dummyCatIds, which matches because every product was queried by that
				// leaf's id.
				for (int i = 0; i < dummyCatIds.size(); i++) {
					CursorLoader loader1 = new CursorLoader(HomeActivity.this,
							Constant.PRODUCT_CONTENT_URI,
							null,
							ProductItem.KEY_CATID + "=?",
							new String[] { dummyCatIds.get(i) },
							Constant.getProductSortingOrder());
					ArrayList items = new ArrayList();
					Cursor cc = loader1.loadInBackground();
					if (cc != null && cc.getCount() > 0) {
						while (cc.moveToNext()) {
							ProductItem item = new ProductItem();
							item.createdAt = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_CREATED_AT));
							item.description = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_DESCRIPTION));
							item.shortDescription = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
							item.imageId = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_IMAGE));
							item.name = cc
									.getString(cc
											.getColumnIndex(ProductItem.KEY_NAME));
							try {
					      		 item.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
					           } catch (Exception e) {
					        	   item.price = 0;
					           	e.printStackTrace();
					           }
							item.productId = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
							item.updatedAt = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_UPDATED_AT));
							item.type = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TYPE));
							item.isFav = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_ISFAV));
							item.ins_time = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_TIME));
							item.user = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_USER));
							item.email = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_EMAIL));
							item.catId = cc.getString(cc
									.getColumnIndex(ProductItem.KEY_CATID));
							int index = dummyCatIds.indexOf(new String(item.catId));
							item.catName = dummyCatNames.get(index);
							Log.e("CAT NAME -- ", item.catName);
							items.add(item);
						}
					}
					try{
						if(!parentCategories.containsKey(dummyCatNames.get(i))){
							parentCategories.put(dummyCatNames.get(i), items);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				
				// Sections are sorted by name, and each row keeps at most NUM_OF_COLUMNS items;
				// with a limit of 4, a category with 10 products shows its first 4.
				TreeMap<String, ArrayList<ProductItem>> map = new TreeMap<String, ArrayList<ProductItem>>(parentCategories);
				int count = 0;
				AUTHORS = new String[map.size()];
				BOOKS =  new ProductItem[map.size()][];
				for (String key : map.keySet()) {
					AUTHORS[count] = key;
					count++;

				}
				for (int i = 0; i < map.size(); i++) {
					ArrayList<ProductItem> items = map
							.get(AUTHORS[i]);
					int mx = Math.min(Constant.NUM_OF_COLUMNS, items.size());
					BOOKS[i] = new ProductItem[mx];
					for (int j = 0; j < mx; j++) {
						ProductItem item = items.get(j);
						BOOKS[i][j] = item;
				}
		}
				// A new adapter is created and set on every delivery, so a reload redraws the
				// whole bottom area.
				if(Constant.HOME_ITEM_CONTAINER == 0){
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					list = (ListView) findViewById(R.id.sectionedGrid_list);
					list.setAdapter(adapter);
					list.setDividerHeight(0);
				}else if(Constant.HOME_ITEM_CONTAINER == 1){
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				} else if(Constant.HOME_ITEM_CONTAINER == 2){
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				} else{
					adapter = new BookcaseAdapter(this, getLayoutInflater(), R.layout.book_row_vary_columns_grid, R.id.bookRow_header, R.id.bookRow_itemHolder, 1);
					grid = (GridView) findViewById(R.id.sectionedGrid_list);
					grid.setAdapter(adapter);
				}
			break;
		}

		
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> arg0) {
		Log.e("Loader", "onLoaderReset");
	}

	/**
	 * Scans every cached category, leaving out New Products and rows whose parent id is the string
	 * "3". It downloads New Products plus each collected category that no other collected category
	 * names as its parent. A child counts only if its parent was seen earlier, so the position
	 * order of the cursor matters.
	 */
	public void loadData() {
		ArrayList<String> ids = new ArrayList<String>();
		ArrayList<String> catIds = new ArrayList<String>();
		ArrayList<String> parentIds = new ArrayList<String>();
		String newProductCategoryId = null;
		Cursor cursor = getContentResolver().query(
				Constant.CATEGORY_CONTENT_URI, null, null, null,
				CategoryItem.KEY_POSTION + " ASC");

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				CategoryItem categoryItem = new CategoryItem();
				categoryItem.id = cursor.getString(cursor
						.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				categoryItem.imageId = cursor.getString(cursor
						.getColumnIndex(CategoryItem.KEY_IMAGE));
				categoryItem.name = cursor.getString(cursor
						.getColumnIndex(CategoryItem.KEY_NAME));
				categoryItem.parentId = cursor.getString(cursor
						.getColumnIndex(CategoryItem.KEY_PARENTID));
				if (categoryItem.name != null
						&& !categoryItem.name.equals("New Products")) {
					if (categoryItem.id != null
							&& !categoryItem.parentId.equals("3")) {
						ids.add(categoryItem.id);
					}
					if (categoryItem.parentId != null
							&& ids.contains(new String(categoryItem.parentId))
							&& !categoryItem.parentId
									.equals("3")) {
						catIds.add(categoryItem.id);
						parentIds.add(categoryItem.parentId);
					}
				} else {
					newProductCategoryId = categoryItem.id;
				}

			}
			Log.d(TAG, "retB inside loaddata ");
			// For example, rows A (parent "3"), B (parent 5) and C (parent B), in that order, give
			// ids [B, C] and parentIds [B], so only C is downloaded as a bottom category.
			if (ids != null && ids.size() > 0) {
				int count = ids.size();
				ArrayList<String> dummy = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					String id = ids.get(i);
					if (!parentIds.contains(new String(id))) {
						dummy.add(ids.get(i));
					}
				}
				if (Wellenix.getInstance().isConnectingToInternet()) {
					// The top and bottom downloads start together, and each task calls initTop or
					// initBottom when it finishes.
					if (newProductCategoryId != null
							&& newProductCategoryId.length() > 0) {
						RetrieveTopTask retrieveTopTask = new RetrieveTopTask();
						retrieveTopTask.execute(newProductCategoryId);
					}
					Log.d(TAG, "retB ids "+dummy);
					if(null != dummy && dummy.size() >0){
						
						Log.d(TAG, "retB calling RetrieveBottomTask ");
						new RetrieveBottomTask().execute(dummy.toArray(new String[dummy.size()]));
					}
				} else {
					showError(R.string.no_internet);
				}
			} 
		}
	}
	
	/**
	 * Id of the cached category named "Home", set in onCreate; loadData1, init and initBottom all
	 * query its children.
	 */
	String categoryIDForHome;
	
	/**
	 * Decides what to download for the Home children. It records the Banner Categories id, keeps
	 * the New Products id locally, and reduces the other children to those without child
	 * categories. Online, it downloads New Products if none are cached, else sets up banner
	 * categories with initTop, else hides the banner. Leaf ids then go to RetrieveBottomTask, or
	 * initBottom runs at once when there are none.
	 */
	public void loadData1() {
		Log.d(TAG, "Home banner loaddata1 ");
		ArrayList<String> ids = new ArrayList<String>();
		String newProductCategoryId = null;
		
		String[] projection = { CategoryItem.KEY_CATEGORY_ID,
	    		CategoryItem.KEY_NAME};
	    Log.d(TAG, "loadData1 HomeActivity projection "+projection);
		Cursor c = getContentResolver().query(
				Constant.CATEGORY_CONTENT_URI, null,
				CategoryItem.KEY_PARENTID + " =?",
				new String[] { categoryIDForHome },
				CategoryItem.KEY_NAME + " ASC");
		Log.d(TAG, "loadData1 HomeActivity c "+c);
		Log.d(TAG, "loadData1 HomeActivity c "+c.getCount());
		Cursor productCursor = null;
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				Log.d(TAG, "retB loaddata1 id "+id);
				String name = c.getString(c.getColumnIndex(CategoryItem.KEY_NAME));
				Log.d(TAG, "retB loaddata1 name "+name);
				if(null!=name && !name.equalsIgnoreCase("New Products") && name !=null && !name.equalsIgnoreCase("Banner Categories")){
					Log.d(TAG, "retB loaddata1 adding to ids "+id);
					ids.add(id);
				} else if (name.equalsIgnoreCase("New Products")) {
					Log.d(TAG, "retB loaddata1 adding to newProductId "+id);
					newProductCategoryId = id;
				} else if (name.equalsIgnoreCase("Banner Categories")) {
					bannerCatId = id;
					Log.d(TAG, "retB loaddata1 bannerCatId-- "+bannerCatId);
				}
			}
		}
		
		ArrayList<String> dummy = new ArrayList<String>(ids);
		Log.d(TAG, "retB loaddata1 dummy.size() "+dummy.size());
		// For example, in [A, B, C] where A and B have child categories, removing A moves B to
		// index 0, the decrement rechecks it and removes it too, leaving [C].
		if (dummy.size() > 0) {
			
			for (int i = 0; i < dummy.size(); i++) {
				Log.d(TAG, "retB loaddata1 dummy.get(i) "+dummy.get(i));
				Cursor c1 = getContentResolver().query(
						Constant.CATEGORY_CONTENT_URI,
						null,
						CategoryItem.KEY_PARENTID + " =?",
						new String[] { dummy.get(i) },
						CategoryItem.KEY_POSTION + " ASC"); 
				Log.d(TAG, "retB loaddata1 dummy.get(i) c "+c1);
				Log.d(TAG, "retB loaddata1 dummy.get(i) c  count"+c1.getCount());
				if (c1 != null && c1.getCount() > 0) {
					dummy.remove(i);
					// the next id has moved to index i
					i--;
					 c1.close();
					}
				
			}
		}
		Log.d(TAG, "retB Home banner loaddata1 newProductId "+newProductCategoryId);
		Log.d(TAG, "retB Home banner loaddata1 bannerCatId "+bannerCatId);
		
		if (Wellenix.getInstance().isConnectingToInternet()) {
			Log.d(TAG, "Home bannerTest isConnecting in loadData1");
			
			Log.d(TAG, "onCreate HomeActivity cursor newProductId "+newProductCategoryId);
			if(newProductCategoryId != null){
				productCursor = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + " =?", new String[] { newProductCategoryId }, Constant.getProductSortingOrder());
			}
			// An empty New Products cache is what starts the top download; when that category
			// already has cached rows, control falls to the banner or hiding branches.
			if(newProductCategoryId != null && newProductCategoryId.length() > 0 && productCursor!= null && productCursor.getCount() == 0 ){
				Log.d(TAG, "Home bannerTest newProductId != null ");
				RetrieveTopTask retrieveTopTask = new RetrieveTopTask();
				retrieveTopTask.execute(newProductCategoryId);
			}
			else if (bannerCatId != null && bannerCatId.length() > 0) {
				Log.d(TAG, "Home banner calling initTop  ");
				initTop();
			} else {
				Log.d(TAG, "Home bannerTest calling else gone  ");
				bannerLayout.setVisibility(View.GONE);
			}
			
			Log.d(TAG, "retB loaddata1 dummy.size() after toptask"+dummy.size());
			if (dummy.size() >0) {
				Log.d(TAG, "retB loaddata1------- "+dummy.size());
				RetrieveBottomTask retrieveBottomTask = new RetrieveBottomTask();
				retrieveBottomTask.execute(dummy.toArray(new String[dummy.size()]));
			} else{
				Log.d(TAG, "retB loaddata1------- initbottom "+dummy.size());
				view2.setDisplayedChild(1);
				initBottom();
			}
			
		} else {
			showError(R.string.no_internet);
		}
	}

	/**
	 * Blocking download of one category's products, called from RetrieveTopTask off the UI thread.
	 * It logs in only when the stored session is older than SESSION_EXPIRY, writes the raw reply
	 * to a file named by the category id with no extension, and saves the parsed products. Only
	 * after a successful parse does it stamp the time that onCreate compares with BANNER_EXPIRY,
	 * so a failure shows an error and leaves that time unchanged.
	 */
	public void retrieveTopProducts(String categoryId) {
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();

		try {
			Log.d("RetrieveMainCategoryTask", "doInBackground ");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

			String sessionID = null;
			long lastLogin = Wellenix.getInstance().getLastLogin();
			long d = Wellenix.getInstance().compareTime(lastLogin, System.currentTimeMillis());
			if(d > Constant.SESSION_EXPIRY){
			SoapObject request = new SoapObject("urn:Magento", "login");
			request.addProperty("username", Constant.username);
			request.addProperty("apiKey", Constant.apikey);
			request.addProperty("Content-Type", "application/xml");
			Log.d("RetrieveMainCategoryTask", "request " + request.getName());
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call("", envelope);
			Object result = envelope.getResponse();
			Log.d("RetrieveMainCategoryTask", "result received " + (result != null));
			sessionID = result.toString();
			Wellenix.getInstance().setSessionId(sessionID);
			Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
			}
			else {
				sessionID =Wellenix.getInstance().getSessionId();
			}

			Constant.START_TIME = System.currentTimeMillis();
			SoapObject request1 = new SoapObject("urn:Magento","catalogCategoryAssignedProducts");
			Log.d("RetrieveProductTask", "result request catdetails "+ request1);
			Log.d("RetrieveMainCategoryTask ","result request catdetails category.productId  -- "+ categoryId);
			request1.addProperty("sessionId", sessionID);
			request1.addProperty("categoryId", categoryId);
			request1.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
			request1.addProperty("versioncode", getString(R.string.versioncode));
			envelope.setOutputSoapObject(request1);
			HttpTransportSE androidHttpTransport1 = new HttpTransportSE(Constant.URL);
			androidHttpTransport1.debug = true;
			androidHttpTransport1.call("", envelope);
			SoapObject result1 = (SoapObject) envelope.getResponse();
			Constant.END_TIME = System.currentTimeMillis();
			Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts response time  -- "+ (Constant.END_TIME - Constant.START_TIME));
			Wellenix.getInstance().writeSoapToFile(result1, categoryId+ "");
			Log.d("RetrieveMainCategoryTask ","RetrieveMainCategoryTask Response -- "+ result1.toString());
			Log.e("SAM -- ProductTask -- ", result1.toString());

			Constant.START_TIME = System.currentTimeMillis();
			Parser.parseAndSaveProducts(HomeActivity.this, result1, categoryId);
			Constant.END_TIME = System.currentTimeMillis();
			Wellenix.getInstance().getPrefs().setHomeDownloadCat(System.currentTimeMillis());
			Log.d("RetrieveMainCategoryTask ","Timer assigneProducts display time  -- "+ (Constant.END_TIME - Constant.START_TIME));

		} catch (SoapFault f) {
			f.printStackTrace();
			showError(R.string.unknown_error);

		} catch (Exception e) {
			e.printStackTrace();
			showError(R.string.unknown_error);
		}
	}

	/**
	 * Same request, login rule and parsing as retrieveTopProducts for one leaf category, called
	 * once per id by RetrieveBottomTask; the file name gets a .txt suffix and no timestamp is
	 * stored.
	 */
	public void retrieveBottomProducts(String categoryId) {
		Log.d(TAG, "retrieveBottomProducts called "+categoryId);
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();

		try {
			Log.d("RetrieveMainCategoryTask", "doInBackground ");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

			String sessionID = null;
			long lastLogin = Wellenix.getInstance().getLastLogin();
			long d = Wellenix.getInstance().compareTime(lastLogin, System.currentTimeMillis());
			if(d > Constant.SESSION_EXPIRY){
			SoapObject request = new SoapObject("urn:Magento", "login");
			request.addProperty("username", Constant.username);
			request.addProperty("apiKey", Constant.apikey);
			request.addProperty("Content-Type", "application/xml");
			Log.d("RetrieveMainCategoryTask", "request " + request.getName());
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call("", envelope);
			Object result = envelope.getResponse();
			Log.d("RetrieveMainCategoryTask", "result received " + (result != null));
			sessionID = result.toString();
			Wellenix.getInstance().setSessionId(sessionID);
			Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
			}
			else {
				sessionID =Wellenix.getInstance().getSessionId();
			}

			Constant.START_TIME = System.currentTimeMillis();
			SoapObject request1 = new SoapObject("urn:Magento","catalogCategoryAssignedProducts");
			Log.d("RetrieveProductTask", "result request catdetails "+ request1);
			Log.d("RetrieveMainCategoryTask ","result request catdetails category.productId  -- "+ categoryId);
			request1.addProperty("sessionId", sessionID);
			request1.addProperty("categoryId", categoryId);
			request1.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
			request1.addProperty("versioncode", getString(R.string.versioncode));
			envelope.setOutputSoapObject(request1);
			HttpTransportSE androidHttpTransport1 = new HttpTransportSE(Constant.URL);
			androidHttpTransport1.debug = true;
			androidHttpTransport1.call("", envelope);
			SoapObject result1 = (SoapObject) envelope.getResponse();
			Constant.END_TIME = System.currentTimeMillis();
			Log.d("RetrieveMainCategoryTask ", "Timer assigneProducts response time  -- "+ (Constant.END_TIME - Constant.START_TIME));
			Wellenix.getInstance().writeSoapToFile(result1, categoryId + ".txt");
			Log.d("RetrieveMainCategoryTask ","RetrieveMainCategoryTask Response -- "+ result1.toString());
			Log.e("SAM -- ProductTask -- ", result1.toString());

			Constant.START_TIME = System.currentTimeMillis();
			Parser.parseAndSaveProducts(HomeActivity.this, result1, categoryId);
			Constant.END_TIME = System.currentTimeMillis();
			Log.d("RetrieveMainCategoryTask ","Timer assigneProducts display time  -- "+ (Constant.END_TIME - Constant.START_TIME));

		} catch (SoapFault f) {
			f.printStackTrace();
			showError(R.string.unknown_error);

		} catch (Exception e) {
			e.printStackTrace();
			showError(R.string.unknown_error);
		}
	}

	  /**
	   * Error dialog with a single OK button, used by RetrieveMainCategoryTask1; OK calls the
	   * listener's okClicked, which on HomeActivity finishes the activity.
	   */
	  public static class MyAlertDialogFragment extends DialogFragment {

	    	DialogClickListener listener;

	        /**
	         * The title goes into the arguments bundle; the listener is held only in a field of
	         * the fragment, so a fragment the system recreates reports to its activity instead.
	         */
	        public static MyAlertDialogFragment newInstance(int title, DialogClickListener ls) {
	            MyAlertDialogFragment frag = new MyAlertDialogFragment();
	            Bundle args = new Bundle();
	            args.putInt("title", title);
	            frag.setArguments(args);
	            frag.listener = ls;
	            return frag;
	        }

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title");
			// After recreation the listener field is empty, so the hosting activity must implement
			// DialogClickListener or this cast throws.
			if (listener == null) listener = (DialogClickListener) getActivity();
			// Sets the static flag that onStop checks; both OK and cancel clear it.
			isDialogDisplayed = true;
			return new AlertDialog.Builder(getActivity()).setTitle(title)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							listener.okClicked();
							isDialogDisplayed = false;
						}
					}).create();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}
	}

	public static boolean isDialogDisplayed;
	
	/**
	 * The OK button of every error dialog ends here and closes the home screen.
	 */
	@Override
	public void okClicked() {
	    	finish();
	
	    }

	/**
	 * Can be called from any thread: the dialog is built on the UI thread and shown only while the
	 * activity is not finishing. It sets isDialogDisplayed, so stopping the activity with the
	 * dialog still up finishes it through onStop.
	 */
	public void showError(final int error) {
	try{
		runOnUiThread(new Runnable() {
			public void run() {
				isDialogDisplayed = true;
				AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
				builder.setTitle(getResources().getString(error));
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int val) {
						 okClicked();
						 isDialogDisplayed = false;
					}
				});
				if (!isFinishing())
					builder.show().show();
			}
		});
	} catch(Exception e){
		e.printStackTrace();
	} 
	}

	/**
	 * Logs in, fetches the full category tree and saves it, then restarts HomeActivity so onCreate
	 * reads the new tree from the cache. errorTitle starts as no_data and is replaced on a SOAP
	 * fault or any other exception; onPostExecute shows it in MyAlertDialogFragment when no data
	 * came back.
	 */
	class RetrieveMainCategoryTask1 extends AsyncTask<String, Void, ResponseData> {
		int errorTitle = R.string.no_data;

		@Override
		protected ResponseData doInBackground(final String... urls) {
			ArrayList<CategoryItem> categoryDTOs = new ArrayList<CategoryItem>();
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			try {
				categoryDTOs = new ArrayList<CategoryItem>();
				items = new ArrayList<ProductItem>();
				categoryDTOs = new ArrayList<CategoryItem>();
				Log.d(TAG, "RetrieveMainCategoryTask1 doInBackground  ");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				SoapObject request = new SoapObject("urn:Magento", "login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				Log.d(TAG, "RetrieveMainCategoryTask1 request " + request.getName());
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				// An error on the login call is only logged; getResponse on the next step decides
				// whether the task can go on.
				try {
					androidHttpTransport.call("", envelope);
				} catch (Exception e) {
					Log.e(TAG + " RetrieveMainCategoryTask1 : ", e.toString());
					e.printStackTrace();
				}
				Object result = envelope.getResponse();
				Log.d(TAG, "RetrieveMainCategoryTask1 result received "
						+ (result != null));
				String sessionId1 = result.toString();
				Wellenix.getInstance().setSessionId(sessionId1);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

				Log.d(TAG, "RetrieveMainCategoryTask1 calling tree ");
				SoapObject request1 = new SoapObject("urn:Magento","catalogCategoryTree");
				Log.d(TAG, "RetrieveMainCategoryTask1 result request "+ request1);

				// The tree request reuses the same envelope and transport, now carrying the new
				// session id.
				request1.addProperty("sessionId", sessionId1);
				envelope.setOutputSoapObject(request1);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);
				
				SoapObject result1 = (SoapObject) envelope.getResponse();
				Log.d(TAG,"RetrieveMainCategoryTask1 catalogCategoryTree result response "+ result1.toString());

				Parser.parseAndSaveCategories(HomeActivity.this, result1);
				ResponseData data = new ResponseData();
				data.sessionId = sessionId1;
				return data;
			} catch (SoapFault f) {
				try {
					Log.e(TAG, "" +f.faultactor);
			          Log.e(TAG, "" +f.faultcode);
			          Log.e(TAG, "" +f.faultstring);
			          f.printStackTrace();
					hideProgress();
					errorTitle = R.string.error_in_server;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				try {
					Log.e(TAG, "" +e);
					hideProgress();
					errorTitle = R.string.unknown_error;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final ResponseData data) {
			hideProgress();
			if (data != null) {
				// Starting a fresh HomeActivity and finishing this one reruns the whole onCreate
				// decision against the new cache.
				Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			} else{
				MyAlertDialogFragment
			.newInstance(errorTitle, HomeActivity.this)
			.show(getSupportFragmentManager(), "dialog");
			}
		}
	}

	   /**
	    * Restarts the auto-advance: any previous timer is cancelled, and RemindTask then runs
	    * after 1 ms and every seconds × 1000 ms, which is 1000 ms for the value 1 that
	    * setupJazziness passes.
	    */
	   public void pageSwitcher(int seconds) {
		    if (timer != null) timer.cancel();
		    timer = new Timer();
		    timer.scheduleAtFixedRate(new RemindTask(),1,seconds * 1000);
		  }

/**
 * Alternative pager setup on a PagerContainer; an offscreen limit equal to the page count keeps
 * every page alive, and turning off child clipping lets neighbouring pages draw at the edges.
 */
private void setupViewPager(PagerAdapter adapter) {
    mContainer = (PagerContainer) findViewById(R.id.pager_container);
    
    ViewPager pager = mContainer.getViewPager();
    pager.setAdapter(topBannerCatAdapter);
    pager.setOffscreenPageLimit(adapter.getCount());
    pager.setPageMargin(15);
    
    pager.setClipChildren(false);
 
    mIndicator =null;
    mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
}

/**
 * Binds the given adapter to the jazzy pager with the chosen transition, attaches the circle
 * indicator and starts the one-second auto-advance. It is called again for each new top adapter,
 * which also restarts the timer.
 */
private void setupJazziness(final JazzyViewPager.TransitionEffect effect, final PagerAdapter adapter) {
	mJazzy = (JazzyViewPager)findViewById(R.id.jazzy_pager);
	mJazzy.setTransitionEffect(effect);
	Log.d(TAG, "Home setupJazziness" +effect);
	mJazzy.setAdapter(adapter);
	mJazzy.setPageMargin(5);
	mIndicator =null;
    mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
    mIndicator.setViewPager(mJazzy);
    
    pageSwitcher(1);
}


SearchView searchView;
@Override
public boolean onCreateOptionsMenu(final Menu menu) {
	getMenuInflater().inflate(R.menu.menudef, menu);
	// Badges appear only for counts other than -1, the value onResume stores when there are no
	// rows.
	if (Wellenix.count != -1) {
		LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_cart).getIcon();
		Utils.setBadgeCount(this,icon, Wellenix.count);
	}
	if (Wellenix.favcount != -1) {
		LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_favorite).getIcon();
		Utils.setBadgeCount(this,icon, Wellenix.favcount);
	}
	int notifycount = Wellenix.notifycount;
	// Associate searchable configuration with the SearchView
	final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
	SearchView.SearchAutoComplete searchEditBox = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
	// A SEARCHVIEW_COLOR of 0 gives black query text; any other value gives white.
	if(Constant.SEARCHVIEW_COLOR == 0){
		searchEditBox.setTextColor(Color.BLACK);
	}else{
		searchEditBox.setTextColor(Color.WHITE);
	}
	ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
	searchButton.setImageResource(R.drawable.ic_action_search);
	searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
	// Submitting opens SearchResultsActivity with the query and hides the cart icon; returning
	// false also lets the SearchView carry out its default search action.
	searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchView.setQueryHint(getResources().getString(R.string.search_hint));
			LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_cart).getIcon();
			icon.setVisible(false, true);		
			Intent intent = new Intent(HomeActivity.this, SearchResultsActivity.class);
			intent.putExtra("query", query);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return false;
			
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			return false;
		}
	});

	return true;
}
}
