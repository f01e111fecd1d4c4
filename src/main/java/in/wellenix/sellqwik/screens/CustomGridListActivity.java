/*
 * Builds a home screen from locally stored catalogue data. It finds the category named Home, walks
 * that category's children in position order and appends one section per child to the rl
 * container: auto-advancing banner pagers, a grid, or a list of subcategories. When a slider
 * category has neither child categories nor stored products, RetrieveTopTask downloads its
 * products over SOAP, saves them, clears rl and topData and reruns init(false). The options menu
 * opens the cart, favourites and search, and Refresh wipes the cached tables, logs in again if the
 * session has expired, downloads the category tree and restarts this activity. Network and data
 * errors end in a dialog whose OK button finishes the activity.
 */
package in.wellenix.sellqwik.screens;

import android.annotation.SuppressLint;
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
import android.support.v4.content.CursorLoader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.TiltImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Preferences;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements DialogClickListener so that the error dialogs, including MyAlertDialogFragment, can
 * call back into okClicked.
 */
@SuppressLint("NewApi")
public class CustomGridListActivity extends BaseActivity implements
		DialogClickListener {

	/**
	 * Adapter for the most recent grid or list section. init builds a new one for every non-slider
	 * section, so earlier sections keep their own instance through their views.
	 */
	CustomAdapter adapternewprod;
	GridView grid;

	String responseData, responseDataDirect;
	DisplayMetrics dm;
	String versionName;
	String transactionId;
	static Map<String, ArrayList<ProductItem>> parentCategories;
	static Map<String, ArrayList<ProductItem>> parentCategoriesTop10;
	/**
	 * Set while an error dialog from showError or MyAlertDialogFragment is on screen. It is
	 * cleared when OK is pressed or, for the fragment, when the dialog is cancelled. Because it is
	 * static, every instance of this activity shares it.
	 */
	public static boolean isDialogDisplayed;
	String img_size;
	String AUTHORS[];
	String AUTHORS1[];
	/**
	 * sessionId starts as the "session" intent extra and is replaced by the login tasks.
	 * categoryIDForHome is the id of the Home category row that init found.
	 */
	String newProductId, categoryIDForHome, sessionId;
	ArrayList<String> inserted;
	/**
	 * One instance is reused for every Home child row in init, so its fields always describe the
	 * row currently being processed.
	 */
	CategoryItem categoryItem;

	/**
	 * Holds the dialog shown by refreshCalled or by the most recent RetrieveTopTask. hideProgress
	 * dismisses it and sets this field to null.
	 */
	ProgressDialog progressDialog;

	String TAG = CustomGridListActivity.class.getName();
	private ProductItem BOOKS[][];
	private ProductItem BOOKS1[][];

	ListView list;
	ExpandableHeightListView listview;
	PagerContainer mContainer;
	ViewGroup mainlinearlayout;
	/**
	 * mJazzy shows products from topData and mJazzy1 shows categories. init replaces both pagers,
	 * and the adapters look up the current field each time, so an adapter works only with the
	 * pager currently stored here.
	 */
	private JazzyViewPager mJazzy = null;
	private JazzyViewPager mJazzy1 = null;
	PageIndicator mIndicator = null;
	PageIndicator mIndicator1 = null;
	/**
	 * At most one Timer runs at a time. pageSwitcher cancels the old one before scheduling a new
	 * one, and onDestroy cancels the last.
	 */
	Timer timer;
	ViewGroup topContainer;
	/**
	 * A field, so it outlives each init call and is not cleared in init. RetrieveTopTask clears it
	 * before running init again.
	 */
	ArrayList topData = new ArrayList<ProductItem>();
	private ArrayList<String> catIds = new ArrayList<String>();
	private ArrayList<String> catNames = new ArrayList<String>();
	private ArrayList<String> dummyCatIds = new ArrayList<String>();
	private ArrayList<String> dummyCatNames = new ArrayList<String>();
	private ArrayList<String> subCatIds = new ArrayList<String>();
	private ArrayList<String> subCatNames = new ArrayList<String>();
	private ArrayList<String> subCatIdsTop10 = new ArrayList<String>();
	private ArrayList<String> subCatNamesTop10 = new ArrayList<String>();
	private ArrayList<CategoryItem> catitems = new ArrayList<CategoryItem>();
	/**
	 * Ids of the categories that RetrieveTopTask has already been started for. This list is not
	 * cleared when init reruns, which limits each category to one download per activity instance.
	 */
	private ArrayList<String> fetchedTopIds = new ArrayList<String>();

	String[] params = null;
	private final int TOP_PRODUCTS = 1;
	private final int TOP_CATEGORIES = 2;
	private final int BOTTOM = 3;
	Boolean status = true;
	/**
	 * view1 holds the category pager and view2 the product pager of a slider section. init
	 * replaces both for each slider section.
	 */
	ViewSwitcher view1 = null;
	ViewSwitcher view2 = null;

	/**
	 * Whether topBannerCatAdapter is non-null decides which pager RemindTask moves. Once any
	 * slider section has categories, the timer no longer advances the product pager.
	 */
	MyAdapter topAdapter = null;
	MyCategoryBannerAdapter topBannerCatAdapter = null;
	ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
	/**
	 * The section container from the layout. init looks it up on each pass and appends sections at
	 * its end.
	 */
	LinearLayout rl = null;
	String layout = null;
	/**
	 * Pages of the current grid or list section, as built by getItems.
	 */
	ArrayList<ProductItem> items = new ArrayList<ProductItem>();
	SearchView searchView;
	/**
	 * Index of the next page RemindTask will show. It is kept across timer restarts, so a new
	 * timer continues from where the last one stopped until the index passes the adapter's count.
	 */
	int page = 0;

	/**
	 * Chooses the init mode from the product table. A missing or empty table means launch mode
	 * (true) and a non-empty one means normal mode (false). Afterwards the tour is shown if the
	 * app version has grown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_with_no_scroll_gridview);
		sessionId = getIntent().getStringExtra("session");

		LayoutInflater vi;
		vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Queried only to count rows; the cursor is closed right after the decision.
		Cursor  c = getContentResolver()
				.query(Constant.PRODUCT_CONTENT_URI, null,
						null, null, null);
		
		if (c != null && c.getCount() > 0) {
			init(false);
		}else{
			init(true);
		}
		if (c != null) c.close();
		checkShowTutorial();
	}

	/**
	 * Builds every Home section in one pass on the UI thread. The launch flag only changes how the
	 * lists are gathered: in launch mode, slider sections skip getItems, while in normal mode
	 * getItems runs for every section, sliders included. Sections are appended to rl, so calling
	 * init again without clearing rl and topData would duplicate them.
	 */
	private void init(boolean launch) {
		Hashtable<String, ArrayList<ProductItem>> categoryWiseProducts = new Hashtable<String, ArrayList<ProductItem>>();

		// Looks up the Home category by name. Only the first matching row, in position order, is
		// used.
		Cursor c = getContentResolver().query(
				Constant.CATEGORY_CONTENT_URI, null,
				CategoryItem.KEY_NAME + "=?", new String[] { "Home" },
				CategoryItem.KEY_POSTION + " ASC");
		Log.d(TAG, "CustomGridListActivity init c getCount =  "+c.getCount());
		view1 = new ViewSwitcher(this);
		view2 = new ViewSwitcher(this);
		 // Collects the child categories of every slider section in this call. It grows across
		 // sections and is handed to the category banner adapter.
		 ArrayList<CategoryItem> catItems1 = new ArrayList<CategoryItem>();
		
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			categoryIDForHome = c.getString(c
					.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			Log.d(TAG, "CustomGridListActivity init categoryIDForHome =  "+categoryIDForHome);
			// Each child of Home becomes one section in ascending position order, so the position
			// column sets the top-to-bottom order on screen.
			Cursor cur = getContentResolver().query(
					Constant.CATEGORY_CONTENT_URI, null,
					CategoryItem.KEY_PARENTID + " =?",
					new String[] { categoryIDForHome },
					CategoryItem.KEY_POSTION + " ASC");
			Log.d(TAG, "CustomGridListActivity init  c getCount inside" + cur.getCount());
			categoryItem = new CategoryItem();
			mJazzy = new JazzyViewPager(this);
			mJazzy1 = new JazzyViewPager(this);

			if (cur != null && cur.getCount() > 0) {
				// moveToNext starts before the first row, so every child row is visited, including
				// the first.
				while (cur.moveToNext()) {
					String id = cur.getString(cur
							.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					categoryItem.id = id;
					Log.d(TAG, "CustomGridListActivity init inside categoryItem.id" + categoryItem.id);
					String name = cur.getString(cur
						.getColumnIndex(CategoryItem.KEY_NAME));
					categoryItem.name = name;
					Log.d(TAG, "CustomGridListActivity init inside categoryItem.name" + categoryItem.name);
					layout = cur.getString(cur
							.getColumnIndex(CategoryItem.KEY_LAYOUT));
					categoryItem.layout = layout;
					Log.d(TAG, "CustomGridListActivity init inside categoryItem.layout" + categoryItem.layout);
					
					Log.d(TAG, "Test not slider " + !categoryItem.layout.equalsIgnoreCase("slider") );
					
					rl = (LinearLayout) findViewById(R.id.rl);
					Log.d(TAG, "CustomGridListActivity launch  init =  "+launch);
					if(launch){
						if (categoryItem.layout != null && categoryItem.layout.equalsIgnoreCase("slider")) {
							getSliderItems(categoryItem.id, catItems1, topData);
						} else if (categoryItem.layout != null && !categoryItem.layout.equalsIgnoreCase("slider")) {
							items = getItems(categoryItem.id);
						}
						Log.d(TAG, "Test getSliderItems category items.size() done launch==true in init " );
					}else{
						if (categoryItem.layout != null && categoryItem.layout.equalsIgnoreCase("slider")) {
							getSliderItems(categoryItem.id, catItems1, topData);
						}
							
						// In normal mode the subcategory list is read for slider sections too, but
						// only non-slider sections turn it into an adapter below.
						items = getItems(categoryItem.id);
						
						Log.d(TAG, "Test getSliderItems category items.size() done else in init" );
					}
					
					
					Log.d(TAG, "Test getSliderItems category items.size() "
							+ items.size());

					// A CustomAdapter is created only for non-slider sections. Its layout string
					// later picks the row layout in getView.
					if (categoryItem.layout != null && !categoryItem.layout.equalsIgnoreCase("slider")) {
						adapternewprod = new CustomAdapter(
								this, items, categoryItem.layout);
					}
					
					// Fresh views are made for each section because a view can have only one
					// parent. Only the grid or list that matches the layout is attached.
					grid = new GridView(this);
					NonScrollListView list = new NonScrollListView(this);
					if (categoryItem.layout != null && categoryItem.layout.equalsIgnoreCase("slider")) {
						// New switchers are made for each slider section because the ones from an
						// earlier slider section may already be children of rl.
						view1 = new ViewSwitcher(this);
						view2 = new ViewSwitcher(this);
						// Three cases follow, based on what getSliderItems has gathered so far.
						// Categories and products give a category pager followed by a product
						// pager; categories alone give only the category pager; products alone
						// give only the product pager. If there is nothing, no view is added.
						if(catItems1!=null && catItems1.size() > 0 && topData!=null && topData.size() > 0 ){
							Log.d(TAG, "Test getSliderItems catItems " + catItems1.size() + " topData " + topData.size());
							topAdapter = new MyAdapter();
							topBannerCatAdapter = new MyCategoryBannerAdapter(catItems1);
							Log.d(TAG, "Test getSliderItems topAdapter  out "
									+ topAdapter + " topBannerCatAdapter "
									+ topBannerCatAdapter);
							mJazzy1 = new JazzyViewPager(this);
							mJazzy1
									.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
							mJazzy1.setAdapter(topBannerCatAdapter);
							// Leaves a five-pixel gap between pages.
							mJazzy1.setPageMargin(5);
							mIndicator = new CirclePageIndicator(this);
							mIndicator.setViewPager(mJazzy1);
							int count = rl.getChildCount();
							Log.d(TAG, "Test getSliderItems category count pre "
									+ count);
							FrameLayout.LayoutParams lp1;
							// A fixed size of 500 by 200 pixels, not scaled by screen density.
							lp1 = new FrameLayout.LayoutParams(500, 200);
							view1.setLayoutParams(lp1);
							view1.addView(mJazzy1);
							// Inserting at the current child count appends, so sections keep the
							// order of the Home children.
							rl.addView(view1, count);
							// Starts or restarts the one-second auto-advance. A later call in this
							// same init replaces this timer.
							pageSwitcher(1);
							Log.d(TAG, "Test getSliderItems category count post "
									+ count);
							
							
							mJazzy = new JazzyViewPager(this);
							mJazzy
									.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
							mJazzy.setAdapter(topAdapter);
							mJazzy.setPageMargin(5);
							mIndicator = new CirclePageIndicator(this);
							mIndicator.setViewPager(mJazzy);
							int count2 = rl.getChildCount();
							Log.d(TAG, "Test getSliderItems product count pre "
									+ count2);
							FrameLayout.LayoutParams lp2;
							lp2 = new FrameLayout.LayoutParams(500, 200);
							view2.setLayoutParams(lp2);
							view2.addView(mJazzy);
							rl.addView(view2, count2);
							// Centres the banner sections inside rl.
							rl.setGravity(Gravity.CENTER);
							pageSwitcher(1);
							Log.d(TAG, "Test getSliderItems product count  post"
									+ count2);
						}else if(catItems1!=null && catItems1.size() > 0){
							Log.d(TAG, "Test getSliderItems catItems " + catItems1.size() + " topData " + topData.size());
							topBannerCatAdapter = new MyCategoryBannerAdapter(catItems1);
							Log.d(TAG, "Test getSliderItems topAdapter  out "
									+ topAdapter + " topBannerCatAdapter "
									+ topBannerCatAdapter);
							mJazzy1 = new JazzyViewPager(this);
							mJazzy1
									.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
							Log.d(TAG, "Test getSliderItems category topBannerCatAdapter  "
									+ topBannerCatAdapter.getCount());
							mJazzy1.setAdapter(topBannerCatAdapter);
							mJazzy1.setPageMargin(5);
							mIndicator1 = new CirclePageIndicator(this);
							mIndicator1.setViewPager(mJazzy1);
							int count = rl.getChildCount();
							Log.d(TAG, "Test getSliderItems category count pre "
									+ count);
							FrameLayout.LayoutParams lp1;
							lp1 = new FrameLayout.LayoutParams(500, 200);
							view1.setLayoutParams(lp1);
							view1.addView(mJazzy1);
							rl.addView(view1, count);
							rl.setGravity(Gravity.CENTER);
							pageSwitcher(1);
							Log.d(TAG, "Test getSliderItems category count post "
									+ count);
							
						}else if(topData!=null && topData.size() > 0 && (catItems1 == null || catItems1.size() == 0) ){
							// only products in this slider: the product adapter has not been built yet
							topAdapter = new MyAdapter();
							mJazzy = new JazzyViewPager(this);
							mJazzy
									.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
							Log.d(TAG, "Test getSliderItems product topAdapter" + topAdapter.getCount());
							mJazzy.setAdapter(topAdapter);
							mJazzy.setPageMargin(5);
							mIndicator = null;
							mIndicator = new CirclePageIndicator(this);
							mIndicator.setViewPager(mJazzy);
							int count2 = rl.getChildCount();
							Log.d(TAG, "Test getSliderItems product count pre "
									+ count2);
							FrameLayout.LayoutParams lp2;
							lp2 = new FrameLayout.LayoutParams(500, 200);
							view2.setLayoutParams(lp2);
							view2.addView(mJazzy);
							rl.addView(view2, count2);
							rl.setGravity(Gravity.CENTER);
							pageSwitcher(1);
							Log.d(TAG, "Test getSliderItems product count  post"
									+ count2);	
						}
					}else if (categoryItem.layout != null && categoryItem.layout.equalsIgnoreCase("grid")) {
						int count = rl.getChildCount();
						Log.d(TAG, "Test getSliderItems grid count pre "
								+ count);
						grid.setNumColumns(Integer.parseInt(getResources().getString(R.string.num_of_columns)));
						grid.setAdapter(adapternewprod);
						rl.addView(grid, count);
						Log.d(TAG, "Test getSliderItems grid count post "
								+ count);	
					}
					else if (categoryItem.layout != null && categoryItem.layout.equalsIgnoreCase("list")) {
						int count1 = rl.getChildCount();
						Log.d(TAG, "Test getSliderItems list count pre "
								+ count1);
						list.setAdapter(adapternewprod);
						// setScrollContainer(false) keeps this list out of the views the window
						// may resize when a soft keyboard opens.
						list.setScrollContainer(false);
						rl.addView(list, count1);
						Log.d(TAG, "Test getSliderItems list count post "
								+ count1);
					}
					
				}
				
				// Without a session from the intent, a login starts after the sections are built.
				// The tag "oncreate" makes RetrieveLoginTask only store the new session.
				if (sessionId == null) {
					if (Wellenix.getInstance().isConnectingToInternet()) {
						Log.d(TAG, "onCreate HomeActivity bannerTest session null ");
						new RetrieveLoginTask().execute("oncreate");
					} else {
						// Offline with no session: pressing OK on the error dialog finishes the
						// activity.
						showError(R.string.no_internet);
					}

				}
				
			}else{
				// Shown when Home has no child categories. When no Home row exists at all, init
				// shows nothing.
				Toast.makeText(CustomGridListActivity.this, "No data available",
					Toast.LENGTH_LONG).show();
			}
			if (cur != null) cur.close();
		}
		if (c != null) c.close();
	}

	/**
	 * Fills one of the two lists passed in for a slider category. catItems1 receives the
	 * category's children when it has any; otherwise topData receives the products stored under
	 * its id. Neither list is cleared here, so clearing is the caller's job, as RetrieveTopTask
	 * does for topData.
	 */
	private void getSliderItems(String id, ArrayList<CategoryItem> catItems1, ArrayList topData) {
		Cursor cc = getContentResolver().query(
				Constant.CATEGORY_CONTENT_URI, null,
				CategoryItem.KEY_PARENTID + "=?",
				new String[] { id }, CategoryItem.KEY_POSTION + " ASC");
		Log.d(TAG, "Test getSliderItems category c.getCount()" + cc.getCount());
		// A category with children is shown as category banners, and its own products are not read
		// in that case.
		if (cc != null && cc.getCount() > 0) {
			while (cc.moveToNext()) {
				CategoryItem itm = new CategoryItem();
				itm.name = cc.getString(cc
						.getColumnIndex(CategoryItem.KEY_NAME));
				itm.id = cc
						.getString(cc
								.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				itm.childrenCount = cc.getString(cc
						.getColumnIndex(CategoryItem.KEY_CHILDREN_COUNT));
				itm.position = cc.getInt(cc
						.getColumnIndex(CategoryItem.KEY_POSTION));
				itm.imageId = cc.getString(cc
						.getColumnIndex(CategoryItem.KEY_IMAGE));

				catItems1.add(itm);
				
			}
			Log.d(TAG, "Test getSliderItems category items.size()  "
					+ catItems1.size());
			Log.d(TAG, "Test getSliderItems category items.size() done going init " );
			cc.close();
		}else{
			if (cc != null) cc.close();
			Cursor c = getContentResolver()
					.query(Constant.PRODUCT_CONTENT_URI, null,
							ProductItem.KEY_CATID + "=? ",
							new String[] { id }, Constant.getProductSortingOrder());
			Log.d(TAG, "Test getSliderItems product c.getCount()" + c.getCount());
			
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ProductItem itm = new ProductItem();
					itm.createdAt = c.getString(c
							.getColumnIndex(ProductItem.KEY_CREATED_AT));
					itm.description = c.getString(c
							.getColumnIndex(ProductItem.KEY_DESCRIPTION));
					itm.shortDescription = c
							.getString(c
									.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
					itm.imageId = c.getString(c
							.getColumnIndex(ProductItem.KEY_IMAGE));
					itm.name = c.getString(c
							.getColumnIndex(ProductItem.KEY_NAME));
					// A price the cursor cannot read as a double becomes 0.0, so the loop does not
					// stop.
					try {
						itm.price = c.getDouble(c
								.getColumnIndex(ProductItem.KEY_PRICE));
					} catch (Exception e) {
						itm.price = 0.0;
						e.printStackTrace();
					}
					itm.productId = c.getString(c
							.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
					itm.updatedAt = c.getString(c
							.getColumnIndex(ProductItem.KEY_UPDATED_AT));
					itm.type = c.getString(c
							.getColumnIndex(ProductItem.KEY_TYPE));
					itm.isFav = c.getString(c
							.getColumnIndex(ProductItem.KEY_ISFAV));
					itm.sku = c
							.getString(c.getColumnIndex(ProductItem.KEY_SKU));
					itm.ins_time = c
							.getString(c.getColumnIndex(ProductItem.KEY_TIME));
					itm.user = c.getString(c
							.getColumnIndex(ProductItem.KEY_USER));
					itm.email = c.getString(c
							.getColumnIndex(ProductItem.KEY_EMAIL));
					itm.catId = c.getString(c
							.getColumnIndex(ProductItem.KEY_CATID));
					Log.d(TAG, "CustomGridListActivity slider  item.catId " + itm.catId);
					topData.add(itm);
					
				}
				c.close();
			}else{
				// There are no local products for this slider, so they are fetched, once per
				// category for this screen. RetrieveTopTask then runs init(false), which reads
				// them from the table.
				if (c != null) c.close();
				// This check also prevents a loop. If the download saves nothing, init(false)
				// finds the table still empty and comes back here, but the id is already listed.
				if (!fetchedTopIds.contains(id)) {
					fetchedTopIds.add(id);
					new RetrieveTopTask().execute(id);
				}

			}
		}
		
	}

	/**
	 * Only logs the new configuration and leaves handling to the superclass; the sections built by
	 * init are untouched.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "Home onConfigurationChanged ");
		Log.d(TAG, "Top banner onConfigurationChanged " + newConfig);

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds a new pager with the given effect and adapter, links a fresh CirclePageIndicator to
	 * it and restarts the auto-advance timer. The pager is stored in mJazzy but not added to any
	 * layout here, so the caller must place it.
	 */
	private void setupJazziness(JazzyViewPager.TransitionEffect effect, PagerAdapter adapter) {
		mJazzy = new JazzyViewPager(this);
		mJazzy.setTransitionEffect(effect);
		mJazzy.setAdapter(adapter);
		mJazzy.setPageMargin(5);
		mIndicator = null;
		mIndicator = new CirclePageIndicator(this);
		mIndicator.setViewPager(mJazzy);
		pageSwitcher(1);
	}

	/**
	 * Cancels the timer so RemindTask stops posting page changes to this activity once it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	/**
	 * seconds must be positive, since scheduleAtFixedRate rejects a period of zero or less.
	 */
	public void pageSwitcher(int seconds) {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// The first tick comes after 1 ms, then one every seconds * 1000 ms, so 1 gives one step
		// per second. Each call cancels the previous Timer and starts a new one. init
		// calls this once for every banner it adds.
		timer.scheduleAtFixedRate(new RemindTask(), 1, seconds * 1000);

	}

	/**
	 * Turns the child categories of id into ProductItem entries marked isSubCat, so CustomAdapter
	 * can show them and its click handler can tell them apart from real products. The category id
	 * goes into productId and the parent id into catId. Unlike the section order in init, these
	 * rows are sorted by name. A category without children yields an empty list, never null.
	 */
	private ArrayList<ProductItem> getItems(String id) {
		Log.d(TAG, "CustomGridListActivity init cur inside id" + id);
		ArrayList<ProductItem> items = new ArrayList<ProductItem>();
		Cursor cur = getContentResolver().query(
				Constant.CATEGORY_CONTENT_URI, null,
				CategoryItem.KEY_PARENTID + "=?",
				new String[] { id }, CategoryItem.KEY_NAME + " ASC");
		Log.d(TAG, "CustomGridListActivity init inside cur.getCount()" + cur.getCount());
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				ProductItem item = new ProductItem();
				item.isSubCat = true;
				item.productId = cur.getString(cur
						.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				Log.d(TAG, "CustomGridListActivity inside cur item.productId" + item.productId);
				item.name = cur.getString(cur
						.getColumnIndex(CategoryItem.KEY_NAME));
				Log.d(TAG, "CustomGridListActivity  inside cur item.name" + item.name);
				item.catId = cur.getString(cur
						.getColumnIndex(CategoryItem.KEY_PARENTID));
				item.imageId = cur.getString(cur
						.getColumnIndex(CategoryItem.KEY_IMAGE));
				
				items.add(item);
				Log.d(TAG, "CustomGridListActivity init inside cur items.size() " + items.size());
				
			}

		}
		if (cur != null) cur.close();
		return items;
	}
	/**
	 * Inflates the product menu, draws the cart and favourite badges, styles the search field and
	 * sends submitted queries to SearchResultsActivity.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.menu_product, menu);
		// A count of -1 is treated as unknown, so no badge is drawn for it.
		if (Wellenix.count != -1) {
			Utils.setBadgeCount(this,
					(LayerDrawable) menu.findItem(R.id.action_cart).getIcon(),
					Wellenix.count);
		}

		if (Wellenix.favcount != -1) {
			Utils.setBadgeCount(this,
					(LayerDrawable) menu.findItem(R.id.action_favorite)
							.getIcon(), Wellenix.favcount);
		}

		int notifycount = Wellenix.notifycount;

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) MenuItemCompat.getActionView(menu
				.findItem(R.id.action_search));
		SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete)searchView.findViewById(com.karumi.dexter.R.id.search_src_text);
		// A SEARCHVIEW_COLOR of 0 selects black query text; any other value selects white.
		if(Constant.SEARCHVIEW_COLOR==0)
			theTextArea.setTextColor(Color.BLACK);
		else
			theTextArea.setTextColor(Color.WHITE);
		  ImageView imgSearchIcon = (ImageView)searchView.findViewById(com.karumi.dexter.R.id.search_button);
		  imgSearchIcon.setImageResource(R.drawable.ic_action_search);
		// Links the SearchView to this activity's searchable configuration from the SearchManager.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Sets the query hint and makes the cart icon drawable invisible before leaving
				// for the results screen.
				searchView.setQueryHint(getResources().getString(
						R.string.search_hint));
				((LayerDrawable) menu.findItem(R.id.action_cart).getIcon())
						.setVisible(false, true);

				Intent i = new Intent(CustomGridListActivity.this,
						SearchResultsActivity.class);
				i.putExtra(SearchManager.QUERY, query);
				// NEW_TASK with CLEAR_TOP means that if a results screen is already running in the
				// task, the activities above it are closed rather than stacking another one.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

				// Returning false lets the SearchView also run its default submit action.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				// Text changes are not handled here; returning false leaves them to the
				// SearchView.
				return false;
			}
		});

		return true;
	}

	/**
	 * Handles the menu actions and then always passes the item on to the superclass as well.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_cart:
			// The cart opens only when the shared cart count is above zero.
			// ENABLE_ORDER_QUICK_CART picks OrderScreen1; otherwise OrderScreen3 opens with isCart
			// set to true.
			if (Wellenix.count > 0) {
				Intent intent = null;
				if(Constant.ENABLE_ORDER_QUICK_CART){
					intent = new Intent(CustomGridListActivity.this, OrderScreen1.class);
				}else{
					  intent = new Intent(CustomGridListActivity.this,
							OrderScreen3.class);
					  intent.putExtra("isCart", true);
				}
				startActivity(intent);
			} else
				Toast.makeText(CustomGridListActivity.this, "Cart is empty",
						Toast.LENGTH_LONG).show();
			break;
		case R.id.action_enquiry:
			startActivity(new Intent(this, EnquiryInputActivity.class));
			break;
		case R.id.action_clearcust:
			clearCustomer();
			break;
		case R.id.action_favorite:
			Wellenix.openFavorites();
			break;
		case R.id.action_refresh:
			// Refresh deletes the cached data, so it runs only when a connection is present.
			if (Wellenix.getInstance().isConnectingToInternet()) {
				refreshCalled();
			} else {
				showError(R.string.no_internet);
			}

			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSearchRequested() {
		// This is called when the Search (Search) button is pressed
		// or equivalent on the device.
		Bundle appData = new Bundle();
		// The bundle travels with the search as app data that the searchable activity can read.
		appData.putString("hello", "world");
		startSearch(null, false, appData, false);
		// Returning true tells the system the search was started here.
		return true;
	}

	/**
	 * Shows TourActivity once per newer version. When the installed version code is above the
	 * stored one, the tour starts with a fade and the new code is stored. For example, stored 4
	 * and installed 5 shows the tour; on the next launch both are 5 and it does not.
	 */
	private void checkShowTutorial() {
		int oldVersion = Preferences.getAppPrefInt(this,
				"version_code");
		int thisVers = in.wellenix.sellqwik.util.Utils.getAppVersionCode(this);
		if (thisVers > oldVersion) {

			startActivity(new Intent(CustomGridListActivity.this,
					TourActivity.class));
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			Preferences.putAppPrefInt(this, "version_code",
					thisVers);
		}
	}

	/**
	 * Drops the saved customer record from the shared preferences object and confirms with a
	 * toast.
	 */
	public void clearCustomer() {
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		Toast.makeText(this, "Customer info reset", Toast.LENGTH_LONG).show();
	}

	/**
	 * Starts a full reload. It shows a progress dialog that cannot be cancelled and deletes the
	 * cached tables. If the last login is older than SESSION_EXPIRY, it logs in again with the tag
	 * "refresh", which chains into RetrieveMainCategoryTask1; otherwise it reuses the stored
	 * session and starts that task directly. Those tasks close the dialog through hideProgress.
	 */
	public void refreshCalled() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Every cached catalogue table, favourites included, is emptied before any download
		// starts, so the restarted screen reads only fresh data.
		getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI,
				null, null);
		getContentResolver()
				.delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, null, null);
		getContentResolver().delete(
				Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, null);
		getContentResolver().delete(
				Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, null);

		long lastLogin = Wellenix.getInstance().getLastLogin();
		if (Wellenix.getInstance().isConnectingToInternet()) {
			// The time since the last login, as given by compareTime, is compared with
			// SESSION_EXPIRY; above that value the session counts as expired.
			if (Wellenix.getInstance().compareTime(lastLogin,
					System.currentTimeMillis()) > Constant.SESSION_EXPIRY)
				new RetrieveLoginTask().execute("refresh");
			else {
				sessionId = Wellenix.getInstance().getSessionId();

				new RetrieveMainCategoryTask1().execute();
			}

		} else {
			showError(R.string.no_internet);
		}

	}

	/**
	 * Dismisses the shared progress dialog if it is showing and clears the field, so repeated
	 * calls do nothing.
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Click handler that opens SearchActivity.
	 */
	public void onSearch(View view) {
		startActivity(new Intent(this, SearchActivity.class));
	}

	/**
	 * Result of RetrieveMainCategoryTask1. A non-null instance carries the new session id and
	 * marks success.
	 */
	class ResponseData {
		public String sessionId;
	}

	/**
	 * Always logs in again regardless of session age, then fetches the category tree and stores it
	 * through the parser. Any failure returns null, which onPostExecute reports as no_data, or as
	 * the server or unknown error that caused it.
	 */
	class RetrieveMainCategoryTask1 extends
			AsyncTask<String, Void, ResponseData> {
		int errorTitle = R.string.no_data;

		@Override
		protected ResponseData doInBackground(String... arg0) {
			ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
			try {
				ArrayList<CategoryItem> categoryChildren = new ArrayList<CategoryItem>();
				ArrayList<String> categoryArr = new ArrayList<String>();
				ArrayList<CategoryItem> newCategories = new ArrayList<CategoryItem>();
				Log.d(TAG, "RetrieveMainCategoryTask1 doInBackground  ");
				// A SOAP 1.1 envelope with the XML Schema and SOAP encoding namespaces set
				// explicitly. The same envelope is reused for the login and for the tree call.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				// The login request carries the username and apiKey fields from Constant.
				SoapObject request = new SoapObject("urn:Magento", "login");

				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				Log.d(TAG, "RetrieveMainCategoryTask1 request " + request.getName());
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				
				// A failed login call is only logged here, and the method goes on to read whatever
				// the envelope holds.
				try {
					androidHttpTransport.call("", envelope);
				} catch (Exception e) {
					Log.e(TAG + " RetrieveMainCategoryTask1 : ",
							e.toString());
					e.printStackTrace();
				}
				final Object result = envelope
						.getResponse();

				Log.d(TAG, "RetrieveMainCategoryTask1 result " + (result != null));
				Log.d(TAG, "RetrieveMainCategoryTask1 result id length "
						+ result.toString().length());
				// The response text becomes the session id. It is stored together with the current
				// time as the last login, so the other download methods can reuse it until it
				// expires.
				final String session = result.toString();
				Wellenix.getInstance().setSessionId(session);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

				Log.d(TAG, "RetrieveMainCategoryTask1 calling tree ");

				SoapObject request1 = new SoapObject("urn:Magento",
						"catalogCategoryTree");
				Log.d(TAG, "RetrieveMainCategoryTask1 result request " + request1);
				// The category tree request reuses the envelope and carries the new session.
				request1.addProperty("sessionId", session);
				envelope.setOutputSoapObject(request1);

				androidHttpTransport.debug = true;
				
				androidHttpTransport.call("", envelope);
				final SoapObject result1 = (SoapObject) envelope.getResponse();
				Log.d(TAG, "RetrieveMainCategoryTask1 catalogCategoryTree result response "
						+ result1.toString());

				// The parser stores the tree through this activity as its Context. The screen
				// reads it back only after the restart in onPostExecute.
				Parser.parseAndSaveCategories(CustomGridListActivity.this,
						result1);

				ResponseData data = new ResponseData();
				data.sessionId = session;
				return data;

			} catch (SoapFault f) {
				try {
					Log.e(TAG, "" + f.faultactor);
					Log.e(TAG, "" + f.faultcode);
					Log.e(TAG, "" + f.faultstring);
					f.printStackTrace();
					errorTitle = R.string.error_in_server;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				try {
					Log.e(TAG, "" + e);
					errorTitle = R.string.unknown_error;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(ResponseData data) {
			// The progress dialog from refreshCalled is closed in both outcomes.
			hideProgress();
			if (data != null) {
				// On success, a new instance of this activity starts and this one finishes, so
				// onCreate and init rebuild every section from the freshly saved tables.
				Intent intent = new Intent(CustomGridListActivity.this, CustomGridListActivity.class);
				startActivity(intent);
				finish();
			} else
				MyAlertDialogFragment.newInstance(errorTitle,
						CustomGridListActivity.this).show(
						getSupportFragmentManager(), "dialog");
		}
	}

	/**
	 * A single-button alert whose title is a string resource id. The id is passed in the arguments
	 * bundle, so it survives recreation; the listener is a plain field and is not saved.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		DialogClickListener listener;

		/**
		 * title is a string resource id. listener receives okClicked when OK is pressed.
		 */
		public static MyAlertDialogFragment newInstance(int title,
				DialogClickListener listener) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title", title);
			frag.setArguments(args);

			frag.listener = listener;
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title");
			// A fragment the system recreates has no listener and reports to its activity.
			if (listener == null) listener = (DialogClickListener) getActivity();
			// Marks a dialog as on screen; the flag is cleared on OK or on cancel.
			isDialogDisplayed = true;

			return new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									listener.okClicked();
									isDialogDisplayed = false;
								}
							})
					.create();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}
	}

	/**
	 * Downloads and saves the products of each category id given, one after another on the worker
	 * thread, then shows the second child of view2. retrieveBottomProducts catches its own errors,
	 * so one failing category does not stop the others.
	 */
	class RetrieveBottomTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... categories) {
			try {
				int length = categories.length;
				for (int index = 0; index < length; index++) {
					Log.d(TAG, "retB loop calling retrieveBottomProducts ");
					retrieveBottomProducts(categories[index]);
				}

			} catch (Exception e) {
				try {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);
				} catch (Exception f) {
					f.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Index 1 is the second child of the switcher. The switch happens after every category
			// has been processed, failed ones included.
			view2.setDisplayedChild(1);
		}
	}

	/**
	 * Logs in on a worker thread and, on success, stores the session in this activity and in the
	 * shared application object. It returns the tag passed to execute, "oncreate" or "refresh", so
	 * onPostExecute knows what to do next; on any failure it returns null.
	 */
	class RetrieveLoginTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
			try {
				ArrayList<CategoryItem> categoryChildren = new ArrayList<CategoryItem>();
				ArrayList<String> categoryArr = new ArrayList<String>();
				ArrayList<CategoryItem> newCategories = new ArrayList<CategoryItem>();
				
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

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);
				final Object result = envelope
						.getResponse();
				Log.d(TAG, "RetrieveLoginTask result " + (result != null));
				Log.d(TAG, "RetrieveLoginTask result id length " + result.toString().length());

				final String session = result.toString();
				if (session != null) {
					CustomGridListActivity.this.sessionId = session;
					Wellenix.getInstance().setSessionId(session);
					Wellenix.getInstance().setLastLogin(
							System.currentTimeMillis());
				}
				Log.d(TAG, "RetrieveLoginTask doInBackground urls[0] "
						+ arg0[0]);
				// The tag is the first execute argument, so execute needs at least one argument;
				// without one, this line throws and the generic handler below runs.
				return arg0[0];

			} catch (SoapFault f) {
				try {
					f.printStackTrace();
					Log.d(TAG, "RetrieveLoginTask doInBackground f " + f);
					// showError posts to the UI thread, so it can be called from this worker
					// thread.
					showError(R.string.error_in_server);
				} catch (Exception e) {
					Log.d(TAG, "RetrieveLoginTask doInBackground e+ " + e);
					e.printStackTrace();
				}
			} catch (Exception e) {
				try {
					Log.d(TAG, "RetrieveLoginTask doInBackground e " + e);
					showError(R.string.unknown_error);
				} catch (Exception ex) {
					Log.d(TAG, "RetrieveLoginTask doInBackground e+ " + ex);
					ex.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String data) {
			Log.d(TAG, "RetrieveLoginTask doInBackground data " + data);
			// On success the session field is refreshed from the shared object. Only the "refresh"
			// tag starts the category download; "oncreate" needs nothing more.
			if (data != null) {

				CustomGridListActivity.this.sessionId = Wellenix.getInstance().getSessionId();
				if (data.equals("refresh")) {
					Log.e(TAG, "onPostExecute bannerTest data refresh called" + data);
					new RetrieveMainCategoryTask1().execute();
				} else {
					Log.e(TAG, "onPostExecute bannerTest data loadData1");
					
				}

			} else {
				// On failure, any open progress dialog is closed, and a no_data dialog follows the
				// error dialog that doInBackground already posted.
				hideProgress();
				showError(R.string.no_data);
			}
		}
	}
	
	/**
	 * Blocking download of the products assigned to one category, run on RetrieveTopTask's worker
	 * thread. It logs in again only when the stored session is older than SESSION_EXPIRY and
	 * otherwise reuses it. It then calls catalogCategoryAssignedProducts and hands a non-empty
	 * response to the parser, which saves the products for init to read. Errors go through
	 * showError, whose OK closes the screen.
	 */
	public void retrieveTopProducts(String category) {

		ArrayList<ProductItem> data = new ArrayList<ProductItem>();

		try {
			Log.d("RetrieveMainCategoryTask", "doInBackground ");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			Object result;
			String session;

			long lastLogin = Wellenix.getInstance().getLastLogin();

			if (Wellenix.getInstance().compareTime(lastLogin,
					System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
				SoapObject request = new SoapObject("urn:Magento", "login");

				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");

				Log.d("RetrieveMainCategoryTask", "request " + request.getName());
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				
				androidHttpTransport.call("", envelope);
				result = envelope.getResponse();

				Log.d("RetrieveMainCategoryTask", "result " + (result != null));
				Log.d("RetrieveMainCategoryTask -- sessionId", "result id length "
						+ result.toString().length());

				session = result.toString();
				Wellenix.getInstance().setSessionId(session);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
			} else {
				session = Wellenix.getInstance().getSessionId();
			}
			// START_TIME is a shared static in Constant; retrieveBottomProducts writes the same
			// timing fields.
			Constant.START_TIME = System.currentTimeMillis();
			SoapObject request1 = new SoapObject("urn:Magento",
					"catalogCategoryAssignedProducts");
			Log.d("RetrieveMainCategoryTask ",
					"result request catdetails category.productId  -- " + category);
			request1.addProperty("sessionId", session);
			request1.addProperty("categoryId", category);
			Log.d("RetrieveProductTask", "Test result request catdetails " + category);

			envelope.setOutputSoapObject(request1);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.URL);
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call("", envelope);
			SoapObject result10 = (SoapObject) envelope.getResponse();

			// An empty response is only logged and leaves the table empty; the fetchedTopIds check
			// then stops init from asking again.
			if(result10.toString() != null && !result10.toString().isEmpty()){
				Log.d(" ", "Test result response ======" + result10.toString());
				Log.d(" ", "Test result response ======len " + result10.toString().length());
				Parser.parseAndSaveProducts(CustomGridListActivity.this, result10, category);
				// Records the time of this home category download in the preferences.
				Wellenix.getInstance().getPrefs().setHomeDownloadCat(System.currentTimeMillis());
			}else  {
				Log.d(" ", "Test result response ====== else" + result10.toString());	
			}
			
		} catch (SoapFault f) {
			f.printStackTrace();
			this.showError(R.string.unknown_error);
			Log.d(" ", "Test result response f======" + f);
		} catch (Exception e) {
			e.printStackTrace();
			this.showError(R.string.unknown_error);
			Log.d(" ", "Test result response Exception======" + e);
		}
	}
	
	/**
	 * Follows the same login-or-reuse flow as retrieveTopProducts, with three differences. The
	 * request also sends the customer group id from the preferences. The raw response is written
	 * to a file named after the category, for example 12.txt for id 12. The response is parsed
	 * without a check for emptiness. Request and parse times are logged as END_TIME minus
	 * START_TIME.
	 */
	public void retrieveBottomProducts(String category) {
		Log.d(TAG, "retrieveBottomProducts called " + category);

		ArrayList<ProductItem> data = new ArrayList<ProductItem>();

		try {
			Log.d("RetrieveMainCategoryTask", "doInBackground ");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			Object result;
			String session;

			long lastLogin = Wellenix.getInstance().getLastLogin();

			if (Wellenix.getInstance().compareTime(lastLogin,
					System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
				SoapObject request = new SoapObject("urn:Magento", "login");

				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");

				Log.d("RetrieveMainCategoryTask", "request " + request.getName());
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				
				androidHttpTransport.call("", envelope);
				result = envelope.getResponse();

				Log.d("RetrieveMainCategoryTask", "result " + (result != null));
				Log.d("RetrieveMainCategoryTask -- sessionId", "result id length "
						+ result.toString().length());

				session = result.toString();
				Wellenix.getInstance().setSessionId(session);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
			} else {
				session = Wellenix.getInstance().getSessionId();
			}
			Constant.START_TIME = System.currentTimeMillis();
			SoapObject request2 = new SoapObject("urn:Magento",
					"catalogCategoryAssignedProducts");
			Log.d("RetrieveProductTask", "result request catdetails " + request2);
			Log.d("RetrieveMainCategoryTask ",
					"result request catdetails category.productId  -- " + category);
			request2.addProperty("sessionId", session);
			request2.addProperty("categoryId", category);
			request2.addProperty("customergroupId",Wellenix.getInstance().getPrefs().getGroupID());

			envelope.setOutputSoapObject(request2);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.URL);
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call("", envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			// Request time runs from START_TIME, set before the request was built, to the moment
			// the response arrives.
			Constant.END_TIME = System.currentTimeMillis();
			Log.d("RetrieveMainCategoryTask ",
					"Timer assigneProducts response time  -- " + (Constant.END_TIME - Constant.START_TIME));
			Wellenix.getInstance().writeSoapToFile(response, category + ".txt");
			Log.d("RetrieveMainCategoryTask ",
					"RetrieveMainCategoryTask Response -- " + response.toString());
			Log.e("KIRAN -- ProductTask -- ", response.toString());
			// START_TIME is reset so the second measurement covers only parsing and saving.
			Constant.START_TIME = System.currentTimeMillis();
			
			Parser.parseAndSaveProducts(CustomGridListActivity.this, response, category);
			Constant.END_TIME = System.currentTimeMillis();
			Log.d("RetrieveMainCategoryTask ",
					"Timer assigneProducts display time  -- " + (Constant.END_TIME - Constant.START_TIME));
			
		} catch (SoapFault f) {
			f.printStackTrace();
			showError(R.string.unknown_error);
		} catch (Exception e) {
			e.printStackTrace();
			showError(R.string.unknown_error);
		}

	}

	/**
	 * Every OK in this screen's error dialogs lands here and closes the activity.
	 */
	@Override
	public void okClicked() {
		finish();

	}

	/**
	 * Can be called from any thread. It builds and shows the dialog on the UI thread, sets
	 * isDialogDisplayed, and skips showing the dialog when the activity is already finishing. The
	 * only button calls okClicked and clears the flag.
	 */
	public void showError(final int resId) {
		try {
			CustomGridListActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CustomGridListActivity.this);
					builder.setTitle(getResources().getString(resId));
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									okClicked();
									isDialogDisplayed = false;
								}
							});
					if (!isFinishing())
						builder.show().show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adapter for grid and list sections over ProductItem entries, which may be subcategories
	 * (isSubCat) or products. The layout string chooses det_item for "grid" and list_item for any
	 * other value.
	 */
	public class CustomAdapter extends ArrayAdapter<ProductItem> {

		ImageLoader loader;
		Context context;
		LayoutInflater mInflater;
		String layout;

		public CustomAdapter(Context context, ArrayList<ProductItem> products, String layout) {
			super(context, R.layout.det_item, products);
			this.context = context;
			// The image loader receives this adapter as well as the activity.
			loader = new ImageLoader(CustomGridListActivity.this, this);
			this.layout = layout;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused. The ViewHolder is
			// stored as the row's tag so the click handler can find the row's position.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.d(TAG, "Top banner getview layout.equalsIgnoreCase(grid)" +   layout.equalsIgnoreCase("grid") );
			if(layout.equalsIgnoreCase("grid"))
				convertView = mInflater.inflate(R.layout.det_item, null, false);
			else
				convertView = mInflater.inflate(R.layout.list_item, null, false);
			ViewHolder holder = new ViewHolder(convertView);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			holder.txt1 = (TextView) convertView.findViewById(com.google.android.gms.R.id.text1);
			holder.txt2 = (TextView) convertView.findViewById(com.karumi.dexter.R.id.text2);
			convertView.setTag(holder);

			ProductItem itm = getItem(position);
			holder.txt1.setText(itm.name);
			holder.txt2.setText(itm.shortDescription);
			Log.d(TAG, "Top banner getview holder.txt1 " + holder.txt1.getText().toString());
			// The stored position is how the click handler finds the item again through getItem.
			holder.pos = position;
			// Rows without an image id keep the layout's default image.
			if (itm.imageId != null)
				loader.DisplayImage(itm.imageId, holder.img);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ViewHolder holder = (ViewHolder) v.getTag();
					Log.d("CatDeatails", "convertView  286 holder " + holder);
					Log.d("CatDeatails", "convertView  286 holder.pos " + holder.pos);
					ProductItem itm = getItem(holder.pos);
					Log
							.d(TAG, "convertView 286 itm.isSubCat "
									+ itm.isSubCat);
					// A subcategory entry opens a listing of its own children, or, when it has
					// none, the details screen with its products. A plain product opens the
					// product pager.
					if (itm.isSubCat) {
						Log.d(TAG, "convertView 286 itm.productId "
								+ itm.productId);
						Cursor cur = getContentResolver()
								.query(Constant.CATEGORY_CONTENT_URI, null,
										CategoryItem.KEY_PARENTID + "=?",
										new String[] { itm.productId },
										CategoryItem.KEY_POSTION + " ASC");
						ArrayList<ProductItem> items = new ArrayList<ProductItem>();
						Log.d(TAG, "convertView 286 c.getCount() "
								+ cur.getCount());
						// When children are found, CategoryListingActivity receives them as
						// subcats, along with the clicked id and name.
						if (cur != null && cur.getCount() > 0) {
							while (cur.moveToNext()) {
								ProductItem item = new ProductItem();
								item.isSubCat = true;
								item.productId = cur
										.getString(cur
												.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
								Log
										.d(TAG, "convertView 286 item.productId() "
												+ item.productId);
								item.name = cur
										.getString(cur
												.getColumnIndex(CategoryItem.KEY_NAME));
								Log.d(TAG, "convertView 286 item.name() "
										+ item.name);
								item.catId = cur
										.getString(cur
												.getColumnIndex(CategoryItem.KEY_PARENTID));
								Log.d(TAG, "convertView 286 item.catId() "
										+ item.catId);
								item.imageId = cur
										.getString(cur
												.getColumnIndex(CategoryItem.KEY_IMAGE));
								items.add(item);
							}
							Log.d(TAG, "convertView 286 item.size() "
									+ items.size());
							Intent i = new Intent(CustomGridListActivity.this,
									CategoryListingActivity.class);
							i.putExtra("subcats", items);
							i.putExtra("id", itm.productId);
							i.putExtra("name", itm.name);
							CustomGridListActivity.this.startActivity(i);
						} else {
							Log.d(TAG,
									"convertView 286  itm.productId  else "
											+ itm.productId);
							// loadInBackground is called directly, so this product query runs
							// synchronously inside the click handler.
							CursorLoader cl = new CursorLoader(
									CustomGridListActivity.this,
									Constant.PRODUCT_CONTENT_URI, null,

									ProductItem.KEY_CATID + "=?",
									new String[] { itm.productId },
									Constant.getProductSortingOrder());

							items = new ArrayList<ProductItem>();
							Cursor cc = cl.loadInBackground();
							Log
									.d(TAG,
											"convertView 286  else  cc.getCount() "
													+ cc.getCount());
							if (cc != null && cc.getCount() > 0) {
								while (cc.moveToNext()) {
									ProductItem item = new ProductItem();
									item.createdAt = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_CREATED_AT));
									item.description = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_DESCRIPTION));
									item.shortDescription = cc
											.getString(cc
													.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
									item.imageId = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_IMAGE));
									item.name = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_NAME));
									Log.d(TAG,
											"convertView 286  else  item.name "
													+ item.name);
									try {
										item.price = cc
												.getDouble(cc
														.getColumnIndex(ProductItem.KEY_PRICE));
									} catch (Exception e) {
										item.price = 0.0;
										e.printStackTrace();
									}

									item.productId = cc.getString(cc
											.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
									Log
											.d(TAG,
													"convertView 286  else  item.productId "
															+ item.productId);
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

									int index = catIds.indexOf(new String(
											item.catId));

										// Every product is labelled with the clicked entry's name
										// as its category name.
										item.catName = itm.name;
										items.add(item);
								}
							}
							Log.d(TAG,
									"convertView 286  else  item.size "
											+ items.size());
							// The details screen opens even when no products were found, in which
							// case it receives an empty list.
							Intent intent = new Intent(
									CustomGridListActivity.this,
									CategoryDetailsActivity.class);
							intent.putExtra("products", items);
							intent.putExtra("cat", itm);
							CustomGridListActivity.this.startActivity(intent);
							if (cc != null) cc.close();
						}
						if (cur != null) cur.close();
					} else {
						// A plain product opens ProductDetailsActivityWithPager with the item as
						// an extra.
						Intent intent = new Intent(
								CustomGridListActivity.this,
								ProductDetailsActivityWithPager.class);
						intent.putExtra("item", itm);

						CustomGridListActivity.this.startActivity(intent);

					}
				}
			});
			return convertView;
		}

		/**
		 * Holds the row views and the adapter position; getView fills img, txt1 and txt2 after
		 * construction.
		 */
		private class ViewHolder {

			TextView txt1, txt2;
			ImageView img;
			int pos;
			private ImageView image;

			public ViewHolder(View view) {
				image = (ImageView) view.findViewById(com.karumi.dexter.R.id.image);
			}

		}
	}
	
	/**
	 * Downloads the products of one slider category and then rebuilds the whole screen in normal
	 * mode. Only the first execute argument is used.
	 */
	class RetrieveTopTask extends AsyncTask<String, Void, Void> {
		String catID = null;
		ProgressDialog dialog = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CustomGridListActivity.this);
			// The task keeps its own reference so it closes the dialog it opened, even if another
			// task or a refresh replaces progressDialog in the meantime. init can start several of
			// these tasks, one per empty slider category.
			dialog = progressDialog;
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show(); 
		}
	

		@Override
		protected Void doInBackground(String... categories) {
			try {
				Log.e("", "Test result response CustomGridListActivity slider urls[0] " + categories[0]);
				// catID records the category being fetched.
				catID = categories[0];
				// retrieveTopProducts catches its own errors, so the rebuild in onPostExecute runs
				// after a failure too.
				retrieveTopProducts(categories[0]);

			} catch (Exception e) {
				try {
					Log.d(" ", "Test result response Exception doin ======" + e );
				} catch (Exception f) {
					f.printStackTrace();
					Log.d(" ", "Test result response Exception doin  main======" + f );
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.d(TAG, "Test result response CustomGridListActivity launch  onPostExecute =  false");
			dialog.dismiss();
			// init appends to rl and topData, so the views and products of the earlier run are
			// removed first.
			rl.removeAllViews();
			topData.clear();
			init(false );
		}
	}
	
	/**
	 * Pager adapter over topData for the product banners in mJazzy. The page count follows
	 * topData, so clearing or refilling that list changes what the adapter reports.
	 */
	private class MyAdapter extends PagerAdapter {
		private LayoutInflater mInflater = getLayoutInflater();
		public ImageLoader imageLoader = new ImageLoader(
				CustomGridListActivity.this);
		public TiltImageLoader tiltImageLoader = new TiltImageLoader(
				CustomGridListActivity.this);
		/**
		 * The font is loaded from assets once per adapter.
		 */
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/AllerDisplay.ttf");

		public MyAdapter() {
			Log.d(TAG, "Home MyAdapter top constructor done ");
		}

		@Override
		public int getCount() {
			return topData.size();
		}

		/**
		 * When the pager wraps a page in an OutlineContainer, the registered page view is that
		 * container's first child, so both forms must match.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == object;
			} else {
				return view == object;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem registered for this position with
			// setObjectForPosition, looked up through the current mJazzy.
			container.removeView(mJazzy.findViewFromObject(position));
		}

		protected class ViewHolder2 {
			public TextView textView;
			public TextView textView1;
			public ImageView img;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Log.d(TAG, "Home banner MyAdapter instantiateItem inside ");
			Log.d(TAG, "CustomGridListActivity topdata topData.size() "
					+ topData.size());
			ProductItem item = (ProductItem) topData.get(position);

			Log.d(TAG, "Home banner MyAdapter instantiateItem position "
					+ position + "item " + item.name);
			int resId = 0;
			// Four layouts rotate by position. For example, position 5 gives 5 % 4 = 1 and
			// det_item_hori2, and position 8 gives 0 and det_item_hori1.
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

			View view = mInflater.inflate(resId, null, false);

			ViewHolder2 holder = new ViewHolder2();
			holder.textView = (TextView) view
					.findViewById(com.google.android.gms.R.id.text1);
			holder.textView1 = (TextView) view
					.findViewById(com.karumi.dexter.R.id.text2);
			holder.img = (ImageView) view.findViewById(R.id.img);

			Log.d(TAG, "Home banner MyAdapter instantiateItem item.name "
					+ item.name + "item.imageId " + item.imageId);
			holder.textView.setText(item.name);
			holder.textView.setTypeface(face);
			holder.textView1.setText(item.shortDescription);
			if (item.imageId != null)
				imageLoader.DisplayImage(item.imageId, holder.img);
			float d = getResources().getDisplayMetrics().density;
			// Pages fill the pager in both directions.
			container.addView(view, android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
			// Registering the view lets destroyItem and the transition effects find it by
			// position.
			mJazzy.setObjectForPosition(view, position);

			// The item is kept as the view's tag, so the click listener can read it without
			// needing the position.
			view.setTag(item);
			// Click listeners are attached only when DISABLE_TOP_SLIDER_CLICK is false.
			if (!Constant.DISABLE_TOP_SLIDER_CLICK) {
				Log
						.d(TAG,
								"Home !Constant.DISABLE_TOP_SLIDER_CLICK "
										+ !Constant.DISABLE_TOP_SLIDER_CLICK);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProductItem bv = (ProductItem) v.getTag();
						Log.d(TAG, "Home productId " + bv.productId);
						Intent i = new Intent(CustomGridListActivity.this, ProductDetailsActivityWithPager.class);
						i.putExtra("item", bv);
						CustomGridListActivity.this.startActivity(i);
					}
				});
			}
			// Remembers the last container a page was added to.
			topContainer = container;
			return view;
		}

	}

	/**
	 * Timer job that runs off the UI thread and posts each page change to it through
	 * runOnUiThread.
	 */
	class RemindTask extends TimerTask {
		@Override
		public void run() {
			CustomGridListActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					PagerAdapter pageradapter = null;
					// The category adapter takes priority whenever it exists, and its pager
					// mJazzy1 is the one moved.
					if (topBannerCatAdapter != null)
						pageradapter = topBannerCatAdapter;
					else
						pageradapter = topAdapter;
					Log
							.d(TAG, "Top banner page > pageadapter.getCount()"
									+ (page > pageradapter.getCount()));
					// The reset happens once page reaches the count. With three pages the pager
					// is told 0, 1, 2 and then 0 again.
					if (page >= pageradapter.getCount()) {
						page = 0;
						if (topBannerCatAdapter != null)
							mJazzy1.setCurrentItem(page++);
						else
							mJazzy.setCurrentItem(page++);
					} else {
						if (topBannerCatAdapter != null)
							mJazzy1.setCurrentItem(page++);
						else
							mJazzy.setCurrentItem(page++);
					}

				}
			});
		}
	}
	
	/**
	 * Pager adapter over the category list it receives, shown in mJazzy1. It keeps the caller's
	 * list rather than a copy, so getCount reflects anything later appended to that list.
	 */
	private class MyCategoryBannerAdapter extends PagerAdapter {
		private LayoutInflater mInflater = getLayoutInflater();
		public ImageLoader imageLoader = new ImageLoader(
				CustomGridListActivity.this);
		public TiltImageLoader tiltImageLoader = new TiltImageLoader(
				CustomGridListActivity.this);
		ArrayList<CategoryItem> items;
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/AllerDisplay.ttf");

		public MyCategoryBannerAdapter(ArrayList<CategoryItem> catitems) {
			Log.d(TAG, "Home MyCategoryBannerAdapter top constructor done ");
			items = catitems;
			Log.d(TAG, "Home MyCategoryBannerAdapter top constructor done this.items " + items.size());
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == object;
			} else {
				return view == object;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Counterpart of setObjectForPosition in instantiateItem, looked up through the
			// current mJazzy1.
			container.removeView(mJazzy1.findViewFromObject(position));
		}

		protected class ViewHolder11 {
			public TextView textView;
			public TextView textView1;
			public ImageView img;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem inside ");
			CategoryItem item = items.get(position);

			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem position "
					+ position + "item " + item.name);
			int resId = 0;
			// Uses the same four-layout rotation by position as MyAdapter.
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

			View view = mInflater.inflate(resId, null, false);

			ViewHolder11 holder = new ViewHolder11();
			holder.textView = (TextView) view
					.findViewById(com.google.android.gms.R.id.text1);
			holder.textView1 = (TextView) view
					.findViewById(com.karumi.dexter.R.id.text2);
			holder.img = (ImageView) view.findViewById(R.id.img);

			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem item name "
					+ item.name);
			Log.d(TAG, "Home banner MyCategoryBannerAdapter instantiateItem item image "
					+ item.imageId);
			holder.textView.setText(item.name);
			holder.textView.setTypeface(face);
			if (item.imageId != null)
				imageLoader.DisplayImage(item.imageId, holder.img);
			float d = getResources().getDisplayMetrics().density;
			// Unlike product pages, category pages take the height of their content.
			container.addView(view, android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			mJazzy1.setObjectForPosition(view, position);

			view.setTag(item);
			// Clicks are always enabled here, unlike on product pages.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CategoryItem bv = (CategoryItem) v.getTag();
					Cursor cur = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null,
					
							CategoryItem.KEY_PARENTID + "=?",
							new String[] { bv.id },
							CategoryItem.KEY_POSTION + " ASC");
					ArrayList<ProductItem> items = new ArrayList<ProductItem>();
					// Branches the same way as CustomAdapter's subcategory click: children open
					// CategoryListingActivity, and otherwise the category's products open
					// CategoryDetailsActivity.
					if (cur != null && cur.getCount() > 0) {
						while (cur.moveToNext()) {
							ProductItem item = new ProductItem();
							item.isSubCat = true;
							item.productId = cur
									.getString(cur
											.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
							item.name = cur
									.getString(cur
											.getColumnIndex(CategoryItem.KEY_NAME));
							item.catId = cur
									.getString(cur
											.getColumnIndex(CategoryItem.KEY_PARENTID));
							item.imageId = cur
									.getString(cur
											.getColumnIndex(CategoryItem.KEY_IMAGE));
							items.add(item);
						}
						Intent i = new Intent(
								CustomGridListActivity.this,
								CategoryListingActivity.class);
						i.putExtra("subcats", items);
						i.putExtra("id", bv.id);
						i.putExtra("name", bv.name);
						CustomGridListActivity.this.startActivity(i);
					
					} else {
						CursorLoader cl = new CursorLoader(
								CustomGridListActivity.this,
								Constant.PRODUCT_CONTENT_URI, null,

								ProductItem.KEY_CATID + "=?",
								new String[] { bv.id },
								Constant.getProductSortingOrder());

						ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
						Cursor cc = cl.loadInBackground();
						if (cc != null && cc.getCount() > 0) {
							while (cc.moveToNext()) {
								ProductItem item1 = new ProductItem();
								item1.createdAt = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_CREATED_AT));
								item1.description = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_DESCRIPTION));
								item1.shortDescription = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
								item1.imageId = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_IMAGE));
								item1.name = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_NAME));
								try {
									item1.price = cc
											.getDouble(cc
													.getColumnIndex(ProductItem.KEY_PRICE));
								} catch (Exception e) {
									item1.price = 0.0;
									e.printStackTrace();
								}

								item1.productId = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
								item1.updatedAt = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_UPDATED_AT));
								item1.type = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_TYPE));
								item1.isFav = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_ISFAV));
								item1.ins_time = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_TIME));
								item1.user = cc.getString(cc
										.getColumnIndex(ProductItem.KEY_USER));
								item1.email = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_EMAIL));
								item1.catId = cc
										.getString(cc
												.getColumnIndex(ProductItem.KEY_CATID));

								int index = catIds.indexOf(new String(
										item1.catId));

								item1.catName = bv.name;
								items1.add(item1);
							}
						}

						Intent intent = new Intent(
								CustomGridListActivity.this,
								CategoryDetailsActivity.class);
						intent.putExtra("products", items1);
						// The details screen receives a ProductItem holding just the category name
						// and id as its cat extra, matching what CustomAdapter passes.
						ProductItem productitem = new ProductItem();
						productitem.name = bv.name;
						productitem.productId = bv.id;
						intent.putExtra("cat", productitem);
						CustomGridListActivity.this.startActivity(intent);
						if (cc != null) cc.close();
					}
					if (cur != null) cur.close();
				}
			});
			topContainer = container;
			return view;
		}

	}

}
