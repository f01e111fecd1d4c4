/*
 * Shows the subcategories passed in the intent as a grid or a list, and above them, when one entry
 * is named "New Products", an auto-rotating slider of that category's products. onCreate removes
 * that entry and keeps its id in new_product_id, then calls initTop. initTop either reads products
 * already in the product provider through populateData, or first runs RetrieveProducts, which logs
 * in over SOAP when needed, fetches the assigned products and parses them, then calls populateData
 * on the UI thread. populateData fills newitems, the list that MyAdapter, viewAll and RemindTask
 * all read, and setupJazziness binds the pager and starts the timer. A row tap opens either a
 * deeper instance of this screen or CategoryDetailsActivity.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.view.GifMovieView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CategoryListingActivity extends BaseActivity {
	String TAG = CategoryListingActivity.class.getName();
	GridView gridView;
	LinearLayout linearlayout;
	ArrayList<ProductItem> items;
	TextView txtBrandName;
	CustomArrayAdapter adapter;
	/**
	 * Number of cart rows found by onResume, or -1 when there are none or the query returns null;
	 * the cart menu item opens an order screen only when this is above 0.
	 */
	int count = -1;
	String mainId;
	ProgressDialog dialog;
	SearchView searchView;
	String name;
	/**
	 * Read from the extras in onCreate; when true, the list layout is used even if
	 * SUBCAT_CONTAINER is 1.
	 */
	Boolean downloadsFlag = false;
	/**
	 * Favourite row count set by onResume, -1 when there are no rows.
	 */
	int favcount = -1;
	ListView listView;
	LinearLayout layout;
	/**
	 * When this equals "no label" (case ignored), getView hides row names, but only in the branch
	 * without the custom font.
	 */
	String layoutintent;
	LinearLayout progressbar;
	PageIndicator mIndicator;
	ViewGroup topContainer;
	private JazzyViewPager mJazzy;
	MyAdapter topAdapter;
	ArrayList<Object> topData = new ArrayList<Object>();
	/**
	 * Id of the "New Products" subcategory; non-null turns the slider on and serves as the catId
	 * key for the provider queries and the SOAP categoryId.
	 */
	String new_product_id;
	/**
	 * Slider products built by populateData; it stays null until populateData has run.
	 */
	ArrayList<ProductItem> newitems;
	LinearLayout animatedloader;
	GifMovieView gifview;
	/**
	 * Created by pageSwitcher and cancelled in onDestroy; it stays null when no slider was set up.
	 */
	Timer timer;
	/**
	 * Index of the next slider page that RemindTask will show.
	 */
	int page=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry an extras bundle, because getExtras() returns null otherwise and
		// this line then throws; a missing downloadsFlag key reads as false.
		downloadsFlag = this.getIntent().getExtras().getBoolean("downloadsFlag");
		Log.d("CategoryListingActivity","CategoryListingActivity downloadsFlag "+downloadsFlag);
		
		if (Constant.SUBCAT_CONTAINER == 1 && !downloadsFlag) {
			setContentView(R.layout.activity_details);
		} else {
			setContentView(R.layout.activity_details_list);
		}
	
		// Can be null, in which case the "New Products" search and the slider setup are both
		// skipped and switcherContainer keeps its layout default.
		items = (ArrayList<ProductItem>) getIntent().getSerializableExtra("subcats");
		if (items != null) {
			
		// Only the first "New Products" entry is taken out. The break is needed because remove
		// shifts later items down one index. For example, [A, New Products, B] sets new_product_id
		// to that entry's productId and leaves [A, B] for the adapter.
		for (int i=0;i<items.size();i++) {
		
		ProductItem getItem=items.get(i);
		
		Log.d("CategoryListingActivity","CategoryListingActivity getitem Name"+getItem.name);

		// Every item passed in must have a non-null name, since equals is called on it.
		if (getItem.name.equals("New Products")){
			
			new_product_id=getItem.productId;
			Log.d("CategoryListingActivity","CategoryListingActivity getItem id"+new_product_id);
			
			items.remove(i);
			break;
	        }
		}
		
		// The slider container is shown and initTop is run only when a "New Products" entry was
		// found; otherwise the container is hidden.
		if (new_product_id!=null)
	       {
			linearlayout = (LinearLayout) findViewById(R.id.switcherContainer);
			linearlayout.setVisibility(View.VISIBLE);
	          initTop();
	          Log.d(TAG, "Init method");
	       } 
	       else 
	       {
    	       Log.d(TAG, "Init method new_product_id null");
    	       linearlayout = (LinearLayout) findViewById(R.id.switcherContainer);
    	       linearlayout.setVisibility(View.GONE);

	       }
	       }
		
		mainId = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		layoutintent = getIntent().getStringExtra("layout");
		Log.d(TAG, "Catlist Rest layoutintent oncreate " + layoutintent);
		txtBrandName = (TextView) findViewById(R.id.txt_brand_name);

		int count = 0;
		
		if (items != null) {
			count = items.size();
		}

		TextView txtCount = (TextView) findViewById(R.id.txt_brand_count);
		
		// With the custom font on, the name is parsed as HTML; without it, the name is shown as
		// plain text.
		if (Constant.ENABLE_CUSTOM_FONT) {
			Typeface face = Typeface.createFromAsset(getApplicationContext()
					.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
			
			txtBrandName.setText(Html.fromHtml(name));
			txtBrandName.setTypeface(face);
		} else {
			txtBrandName.setText(name);
		}
		Log.d(TAG, "Textname" + name);
		Log.d(TAG, "txtCount" + mainId);

		txtBrandName.setVisibility(View.VISIBLE);
		// The count view is always hidden on this screen.
		txtCount.setVisibility(View.INVISIBLE);

		if (Constant.SUBCAT_CONTAINER == 1 && !downloadsFlag) {
			gridView = (GridView) findViewById(R.id.product_details);
			adapter = new CustomArrayAdapter(this, items,R.layout.det_item_grid);
			gridView.setAdapter(adapter);

		} else {

			listView = (ListView) findViewById(R.id.product_details);
			adapter = new CustomArrayAdapter(this, items,R.layout.list_item);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Closes the probe cursor in both branches before continuing. When the provider already has
	 * rows whose catId equals new_product_id, the slider is built at once. Otherwise the download
	 * runs first and its onPostExecute builds the slider.
	 */
	public void initTop() {
		Cursor cc = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null,
				ProductItem.KEY_CATID + "=?",
				new String[] {  new_product_id }, null);
		
		

		Log.d(TAG, "Init Inside initTop cursor " + cc);
		Log.d(TAG, "Init Inside cursor " + cc.getCount());

		if (cc.getCount() > 0) {
			cc.close();

			populateData();
		

		} else {
			cc.close();
			Log.d(TAG, "Init Inside RetrieveProducts");
			new RetrieveProducts().execute();
		}
	}
	
	/**
	 * Rebuilds newitems from scratch on each call. CursorLoader.loadInBackground is called
	 * directly here, so the query runs on the calling thread, which is the UI thread from both
	 * initTop and onPostExecute. Any exception is caught and printed, so the slider may stay
	 * unset.
	 */
	public void populateData() {
		try {

			CursorLoader loader = new CursorLoader(this,
					Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID
							+ "=?", new String[] { new_product_id }, Constant
							.getProductSortingOrder());

			newitems = new ArrayList<ProductItem>();
			Cursor cc = loader.loadInBackground();
			Log.d(TAG, "Init onPostExecute cc.getCount " + cc.getCount());

			if (cc != null && cc.getCount() > 0) {

				while (cc.moveToNext()) {
					ProductItem item = new ProductItem();
					item.createdAt = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_CREATED_AT));
					Log.d(TAG, "Init onPostExecute item.createdAt "
							+ item.createdAt);
					item.description = cc
							.getString(cc
									.getColumnIndex(ProductItem.KEY_DESCRIPTION));
					Log.d(TAG, "Init onPostExecute item.description "
							+ item.description);
					item.shortDescription = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
					Log.d(TAG, "Init onPostExecute item.shortDescription "
							+ item.shortDescription);
					item.imageId = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_IMAGE));
					Log.d(TAG, "Init onPostExecute item.imageId "
							+ item.imageId);
					item.name = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_NAME));
					Log.d(TAG, "Init onPostExecute item.name " + item.name);
					item.position = cc.getInt(cc
							.getColumnIndex(ProductItem.KEY_POSITION));
					Log.d(TAG, "Init onPostExecute item.position "
							+ item.position);
					// A price that cannot be read as a double becomes 0.0 instead of ending the
					// loop.
					try {
						item.price = cc.getDouble(cc
								.getColumnIndex(ProductItem.KEY_PRICE));
						Log.d(TAG, "Init onPostExecute item.price "
								+ item.price);
					} catch (Exception e) {
						item.price = 0.0;
						e.printStackTrace();
					}

					item.productId = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
					Log.d(TAG, "Init onPostExecute item.productId "
							+ item.productId);
					item.updatedAt = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_UPDATED_AT));
					Log.d(TAG, "Init onPostExecute item.updatedAt "
							+ item.updatedAt);
					item.type = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_TYPE));
					Log.d(TAG, "Init onPostExecute item.type " + item.type);

					item.isFav = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_ISFAV));
					Log.d(TAG, "Init onPostExecute item.isFav "
							+ item.isFav);
					item.ins_time = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_TIME));
					Log.d(TAG, "Init onPostExecute item.ins_time "
							+ item.ins_time);
					item.catName = item.name;
					Log.d(TAG, "Init onPostExecute item.catName "
							+ item.catName);
					item.catId = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_CATID));
					Log.d(TAG, "Init onPostExecute item.catId "
							+ item.catId);
					item.user = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_USER));
					Log.d(TAG, "Init onPostExecute item.user " + item.user);
					item.email = cc.getString(cc
							.getColumnIndex(ProductItem.KEY_EMAIL));
					Log.d(TAG, "Init onPostExecute item.email "
							+ item.email);
					item.qty = cc.getInt(cc
							.getColumnIndex(ProductItem.KEY_QTY));
					Log.d(TAG, "Init onPostExecute item.qty "
							+ item.qty);
					Log.e("CAT NAME -- ", item.catName);

					newitems.add(item);
				}

			}

			if (cc != null) cc.close();
			Log.d(TAG, "Init PostExecute -- ");
			Log.d(TAG, "Init PostExecute -- newitems.size()  "
					+ newitems.size());

			// The adapter's getCount and instantiateItem read the newitems field, not the list
			// passed in here; at this point both are the same list.
			topAdapter = new MyAdapter(newitems);
			Log.d(TAG, "Init PostExecute -- " + topAdapter);
			Log.d(TAG, "Init PostExecute --topAdapter getCount  "
					+ topAdapter.getCount());

			setupJazziness(JazzyViewPager.TransitionEffect.Accordion, topAdapter);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * Runs the network work on a background thread. onPostExecute then calls populateData on the
	 * UI thread whether or not the download succeeded. On failure the error dialog is posted and
	 * populateData reads whatever the provider already holds, which can give an empty slider.
	 */
	class RetrieveProducts extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		ProgressBar progressBar1;


		@Override
		protected Void doInBackground(Void... params) {
			
			@SuppressWarnings("unused")
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			try {	         
				Log.d("RetrieveMainCategoryTask", "doInBackground ");
				// A single SOAP 1.1 envelope serves both calls; each call replaces its output
				// object with setOutputSoapObject before sending.
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				env.dotNet = true;

				env.xsd = "http://www.w3.org/2001/XMLSchema";
				env.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				SoapObject request;
				String sessionId;

				// log in again only when the stored session has expired
				if (Wellenix.getInstance().compareTime(Wellenix.getInstance()
						.getLastLogin(), System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {

					// The login response's toString() is taken as the session id. It is stored in
					// the Wellenix singleton together with the current time, and that time is what
					// the expiry test above compares against.
					request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");
					Log.d("RetrieveMainCategoryTask", "request " + request.getName());
					env.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							Constant.URL);

					androidHttpTransport.debug = true;
					// Both calls post to Constant.URL with an empty SOAPAction.
					androidHttpTransport.call("", env);
					Object obj = env.getResponse();
					Log.d("RetrieveMainCategoryTask", "result received");
					Log.d("RetrieveMainCategoryTask -- sessionId", "result id received");
					sessionId = obj.toString();
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(
							System.currentTimeMillis());
				} else {
					sessionId = Wellenix.getInstance().getSessionId();
				}

				SoapObject request1;
				SoapObject result1 = null;

				// START_TIME and END_TIME bracket the request here and the parse below; they are
				// used only in the duration log lines.
				Constant.START_TIME = System.currentTimeMillis();
				request1 = new SoapObject("urn:Magento",
						"catalogCategoryAssignedProducts");
				Log.d("RetrieveProductTask",
						"result request catdetails " + request1);
				Log.d("RetrieveMainCategoryTask ",
						"result request catdetails category.productId  -- "
								+ new_product_id);

				request1.addProperty("sessionId", sessionId);
				request1.addProperty("categoryId", new_product_id);
				// The customer group id from the stored preferences goes along with the session
				// and the category id.
				request1.addProperty("customergroupId", Wellenix.getInstance().getPrefs().getGroupID());
				
				env.setOutputSoapObject(request1);

				HttpTransportSE androidHttpTransport1 = new HttpTransportSE(Constant.URL);
				androidHttpTransport1.debug = true;
				androidHttpTransport1.call("", env);
				// The response is cast to SoapObject; any other response type throws here and
				// falls into the generic catch below.
				result1 = (SoapObject) env.getResponse();

				Constant.END_TIME = System.currentTimeMillis();
			
		
				Log.d("RetrieveMainCategoryTask ","Timer assigneProducts response time  -- " 
						+ (Constant.END_TIME - Constant.START_TIME) );

				// The raw response is written through Wellenix to a file named after the category
				// id, for example "57.txt" for id 57.
				Wellenix.getInstance().writeSoapToFile(result1, new_product_id + ".txt");
				Log.d("RetrieveMainCategoryTask ",
						"RetrieveMainCategoryTask Response -- "
								+ result1.toString());
				Log.e("JORDAN -- ProductTask -- ", result1.toString());
				
			
				Constant.START_TIME = System.currentTimeMillis();
				// populateData later queries the product provider by this same new_product_id, so
				// the slider shows only the rows this call leaves there.
				Parser.parseAndSaveProducts(CategoryListingActivity.this, result1, new_product_id);
				Constant.END_TIME = System.currentTimeMillis();
				
				Log.d("RetrieveMainCategoryTask ","Timer assigneProducts display time  -- " 
						+ (Constant.END_TIME - Constant.START_TIME) );

			} catch (SoapFault e) {
				e.printStackTrace();
				CategoryListingActivity.this.showError(R.string.unknown_error);
				return null;

			} catch (Exception e) {
				e.printStackTrace();
				CategoryListingActivity.this.showError(R.string.unknown_error);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			populateData();
		}

		@Override
		protected void onPreExecute() {
		}

	}
	/**
	 * Safe to call from the background task, because all dialog work is posted to the UI thread.
	 * isDialogDisplayed stays true until OK is pressed, and OK also calls okClicked.
	 */
	public void showError(final int dat) {
		try {
			CategoryListingActivity.this.runOnUiThread(new Runnable() {
				@SuppressWarnings("deprecation")
				public void run() {
					isDialogDisplayed = true;
					AlertDialog.Builder alert = new AlertDialog.Builder(
							new ContextThemeWrapper(CategoryListingActivity.this,
									android.R.style.Theme_Dialog));

					LinearLayout linearLayout = new LinearLayout(CategoryListingActivity.this);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setMinimumHeight(30);
					linearLayout.setMinimumWidth(100);
					TextView text = new TextView(CategoryListingActivity.this);
					text.setText(getResources().getString(dat));
					text.setTextSize(20);
					text.setTextColor(getResources().getColor(
							R.color.actionbar_text));
					text.setPadding(5, 5, 5, 5);
					linearLayout.addView(text);
					alert.setView(linearLayout);
					alert.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									okClicked();
									
									
									isDialogDisplayed = false;
								}
							});
					// The dialog is not shown while the activity is finishing, so no window is
					// opened on an activity that is being torn down.
					if (!CategoryListingActivity.this.isFinishing())
						alert.show().show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Badges come from Wellenix.count and Wellenix.favcount, where -1 means no badge is drawn.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menudef, menu);

		// The refresh item is always hidden on this screen.
		menu.findItem(R.id.action_refresh).setVisible(false);
		if (Wellenix.count != -1) {
			// The cart and favourite menu icons must be LayerDrawables for Utils.setBadgeCount;
			// any other drawable type makes this cast throw.
			LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_cart)
					.getIcon();
			Utils.setBadgeCount(this, icon, Wellenix.count);
		}

		if (Wellenix.favcount != -1) {
			LayerDrawable icon = (LayerDrawable) menu.findItem(
					R.id.action_favorite).getIcon();
			Utils.setBadgeCount(this, icon, Wellenix.favcount);
		}

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		searchView = (SearchView) MenuItemCompat.getActionView(menu
				.findItem(R.id.action_search));

		SearchView.SearchAutoComplete searchPlate = (SearchView.SearchAutoComplete) searchView
				.findViewById(R.id.search_src_text);
		// A SEARCHVIEW_COLOR of 0 gives black query text; any other value gives white.
		if (Constant.SEARCHVIEW_COLOR == 0) {
			searchPlate.setTextColor(Color.BLACK);
		} else {
			searchPlate.setTextColor(Color.WHITE);
		}

		// Replaces the icon of the view with id search_button with ic_action_search.
		ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_button);
		searchClose.setImageResource(R.drawable.ic_action_search);

		// Assumes current activity is the searchable activity
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		// Set an OnQueryTextListener to capture the textual changes while
		// submitting query or no text at all
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting a query opens SearchResultsActivity with the text under "query".
				// Returning false also leaves SearchView to carry out its default submit action.
				Intent intent = new Intent(CategoryListingActivity.this,
						SearchResultsActivity.class);
				intent.putExtra("query", query);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
		case R.id.action_cart:
			// count comes from onResume, so a -1 (no rows) gives the toast.
			// ENABLE_ORDER_QUICK_CART chooses the target screen here and also chooses which cart
			// table onResume counts.
			if (count > 0) {
				if (Constant.ENABLE_ORDER_QUICK_CART) {
					i = new Intent(this, OrderScreen1.class);
				} else {
					i = new Intent(this, OrderScreen3.class);
					i.putExtra("isCart", true);
				}

				startActivity(i);
			} else {
				Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.action_enquiry:
			startActivity(new Intent(this, EnquiryInputActivity.class));
			break;
		case R.id.action_favorite:
			Wellenix.openFavorites();
			break;
		case R.id.action_clearcust:
			clearCustomer();
			break;
		}
		// Every item, handled or not, is still passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSearchRequested() {
		// Starts the search UI with no initial text and no text selected, not as a global search,
		// and with an app-data bundle holding "query".
		Bundle appData = new Bundle();
		appData.putString("query", "query");
		startSearch(null, false, appData, false);
		return true;
	}

	/**
	 * Resets the stored favourite user through the preferences, then confirms with a toast.
	 */
	public void clearCustomer() {
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		Toast.makeText(this, "Customer info reset", Toast.LENGTH_LONG).show();
	}

	/**
	 * Builds each row from the layout id given to it, showing the item's name and image. Each row
	 * carries a click handler that opens either the next level of categories or that category's
	 * product list.
	 */
	class CustomArrayAdapter extends ArrayAdapter<ProductItem> {
		int layout;
		private LayoutInflater mInflater;

		ImageLoader loader;

		public CustomArrayAdapter(Context context, ArrayList<ProductItem> objects,
				int layout) {
			super(context, layout, objects);
			this.layout = layout;
			mInflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			loader = new ImageLoader(CategoryListingActivity.this, this);
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			Holder holder;
			// The item comes from the list handed to the constructor, which is the subcats list
			// after onCreate removed "New Products".
			ProductItem item = getItem(position);
			Log.d(TAG, "Catlist Rest ProductItem " + item);
			// the row's tag is replaced by its item below, so rows are always inflated anew
			contentView = mInflater.inflate(layout, parent, false);

			holder = new Holder();
			holder.txtName = (TextView) contentView
					.findViewById(R.id.text1);
			holder.img = (ImageView) contentView.findViewById(R.id.img);

			contentView.setTag(holder);

			// In the custom-font branch the name is always shown as HTML, even when layoutintent
			// is "no label", and a Typeface is created for every row.
			if (Constant.ENABLE_CUSTOM_FONT) {
				Typeface face = Typeface.createFromAsset(getApplicationContext()
						.getAssets(), "fonts/TitilliumWeb_Regular.ttf");

				holder.txtName.setText(Html.fromHtml(item.name));
				holder.txtName.setTypeface(face);
			} else {
				Log.d(TAG, "Catlist Rest layoutintent " + layoutintent);
				Log.d(TAG, "Catlist Rest item.name " + item.name);
				if (layoutintent != null
						&& layoutintent.equalsIgnoreCase("no label"))

					holder.txtName.setVisibility(View.GONE);

				else
					holder.txtName.setText(item.name);

			}
			Log.d(TAG, "Catlist Rest item.name " + item.name);
			Log.d(TAG, "Catlist Rest item.shortDescription "
					+ item.shortDescription);

			// An image is requested only when imageId is non-null; otherwise the layout's own
			// image view content stays.
			if (item.imageId != null) {

				loader.DisplayImage(item.imageId, holder.img);
			}

			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ProductItem cat = (ProductItem) view.getTag();

					Cursor c = getContentResolver().query(
							Constant.CATEGORY_CONTENT_URI,
							null,
							CategoryItem.KEY_PARENTID + "=?",
							new String[] { cat.productId },
							CategoryItem.KEY_POSTION + " ASC");
					
					Log.d(TAG, "Rest product id  " + cat.productId);
					Log.d(TAG, "Rest cursor c " + c);
					Log.d(TAG, "Rest cursor count " + c.getCount());

					ArrayList<ProductItem> items = new ArrayList<ProductItem>();

					// with subcategories open another listing, otherwise the products
					if (c != null && c.getCount() > 0) {
						while (c.moveToNext()) {
							ProductItem item = new ProductItem();
							// isSubCat marks entries built from category rows rather than product
							// rows.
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

						Intent intent1;

						// The new intent carries no downloadsFlag, so the child screen reads false
						// and chooses its layout from SUBCAT_CONTAINER alone.
						intent1 = new Intent(CategoryListingActivity.this,
								CategoryListingActivity.class);
						intent1.putExtra("subcats", items);
						intent1.putExtra("id", cat.productId);
						intent1.putExtra("name", cat.name);
						startActivity(intent1);
					} else {
						// A leaf category loads its products right here on the UI thread, sorted
						// by Constant.getProductSortingOrder().
						CursorLoader loader = new CursorLoader(
								CategoryListingActivity.this,
								Constant.PRODUCT_CONTENT_URI, null,
								ProductItem.KEY_CATID + "=?",
								new String[] { cat.productId }, Constant
										.getProductSortingOrder());

						Log.d(TAG, " parser sort order " + loader.getSortOrder());

						ArrayList<ProductItem> items1 = new ArrayList<ProductItem>();
						Cursor c2 = loader.loadInBackground();
						Log.d(TAG, " parser sort count " + c2.getCount());
						if (c2 != null && c2.getCount() > 0) {
							while (c2.moveToNext()) {
								ProductItem item1 = new ProductItem();
								item1.createdAt = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_CREATED_AT));
								Log.d(TAG, " parser sort item.createdAt "
										+ item1.createdAt);
								item1.description = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_DESCRIPTION));
								item1.shortDescription = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
								item1.imageId = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_IMAGE));
								Log.d(TAG, " parser sort item.imageId "
										+ item1.imageId);
								item1.visibility = c2.getInt(c2
										.getColumnIndex(ProductItem.KEY_VISIBILITY));
								item1.name = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_NAME));
								Log.d(TAG, " parser sort item.name "
										+ item1.name);
								try {
									item1.price = c2.getDouble(c2
											.getColumnIndex(ProductItem.KEY_PRICE));
									Log.d(TAG, " parser sort item.price "
											+ item1.price);
								} catch (Exception e) {
									item1.price = 0.0;
									e.printStackTrace();
								}

								item1.productId = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
								Log.d(TAG, " parser sort item.productId "
										+ item1.productId);
								item1.updatedAt = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_UPDATED_AT));
								item1.type = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_TYPE));
								item1.isFav = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_ISFAV));
								item1.ins_time = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_TIME));
								String catId = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_CATID));
								item1.user = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_USER));
								item1.email = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_EMAIL));
								item1.plan_type = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_PLAN_TYPE));

								item1.videourl = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_VIDEOURL));

								item1.position = c2.getInt(c2
										.getColumnIndex(ProductItem.KEY_POSITION));
								// catName is set to this screen's title, the name of the category
								// being listed.
								item1.catName = name;
								Log.d(TAG, " parser sort item.name "
										+ item1.name);
								Log.d(TAG, " parser sort item.position "
										+ item1.position);
								item1.plan_type = c2.getString(c2
										.getColumnIndex(ProductItem.KEY_PLAN_TYPE));

								item1.catId = catId;
								// Rows whose visibility equals 1 are dropped. For example, three
								// rows with visibility 1, 4 and 4 give a list of two.
								if (item1 != null
										&& item1.visibility != 1) {
									items1.add(item1);
								}
								Log.d(TAG, " parser sort items.add(item) ");

							}

						}
						if (c2 != null) c2.close();
						Intent intent2;
						intent2 = new Intent(CategoryListingActivity.this,
								CategoryDetailsActivity.class);
						// The product list is sent even when it is empty, together with the
						// clicked item as "cat".
						intent2.putExtra("products", items1);
						intent2.putExtra("cat", cat);

						startActivity(intent2);
					}
					// c is closed after either branch; c2 was already closed inside the leaf
					// branch.
					if (c != null) c.close();

				}

			});
			contentView.setTag(item);

			return contentView;
		}

		private class Holder {
			public TextView txtName, txtDesc;
			public ImageView img;
			public Button btnshare;

		}

	}

	/**
	 * Recounts the cart rows from whichever table ENABLE_ORDER_QUICK_CART selects, and counts
	 * favourite rows whose catId equals CategoryItem.KEY_FAV. A count of 0 or a null cursor
	 * becomes -1. supportInvalidateOptionsMenu then asks for the menu to be rebuilt.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Cursor c;
		if (Constant.ENABLE_ORDER_QUICK_CART) {
			c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null,
					null, null, null);
		} else {
			c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null,
					null, null, null);
		}
		if (c != null && c.getCount() > 0) {
			count = c.getCount();
		} else {
			count = -1;
		}
		if (c != null) c.close();

		c = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI,
				new String[] { ProductItem.KEY_USER },
				ProductItem.KEY_CATID + "=?",
				new String[] { CategoryItem.KEY_FAV }, null);
		if (c != null && c.getCount() > 0) {
			favcount = c.getCount();
		} else {
			favcount = -1;
		}
		if (c != null) c.close();

		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onDestroy() {
		// Stops RemindTask from posting page changes after the activity is gone; timer is null
		// when no slider was built.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}

	/**
	 * Opens CategoryDetailsActivity with the products of the "New Products" slider.
	 */
	public void viewAll(View v) {
		Intent intent1;

		intent1 = new Intent(CategoryListingActivity.this,
				CategoryDetailsActivity.class);
		ProductItem newProducts = new ProductItem();
		newProducts.productId = new_product_id;
		newProducts.name = "New Products";
		intent1.putExtra("products", newitems);
		intent1.putExtra("cat", newProducts);

		startActivity(intent1);
	}

	/**
	 * Pages come from the newitems field; a new adapter is made each time populateData runs.
	 */
	private class MyAdapter extends PagerAdapter {
		ArrayList<ProductItem> array_top = null;
		private LayoutInflater mInflater;

		public ImageLoader imageLoader;

		public TiltImageLoader tiltImageLoader;

		Typeface face;

		public MyAdapter(ArrayList<ProductItem> array_top) {
		
				Log.d(TAG, "Home MyAdapter top ");
			this.array_top = array_top;
			mInflater = getLayoutInflater();
			imageLoader = new ImageLoader(CategoryListingActivity.this);

			tiltImageLoader = new TiltImageLoader(CategoryListingActivity.this);
			face = Typeface.createFromAsset(getAssets(),"fonts/AllerDisplay.ttf");
			Log.d(TAG, "Home MyAdapter top constructor done ");
		}

		protected class ViewHolder1 {
			public Button btnshare;
			public ImageView img;
			public TextView textView, textView1;

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Log.d(TAG, "Home MyAdapter top instantiateItem ");
			ViewHolder1 holder1;
			// The position indexes newitems directly, so that list must not shrink while the pager
			// holds this adapter.
			final ProductItem item = newitems.get(position);

			// the four slide layouts take turns
			int layoutid = -1;
			// For example, position 5 gives 5 % 4 = 1, so det_item_hori2 is used.
			switch (position % 4) {
			case 0:
				layoutid = R.layout.det_item_hori1;
				break;
			case 1:
				layoutid = R.layout.det_item_hori2;
				break;
			case 2:
				layoutid = R.layout.det_item_hori3;
				break;
			case 3:
				layoutid = R.layout.det_item_hori4;
				break;
			}
			View view = mInflater.inflate(layoutid, container, false);

			holder1 = new ViewHolder1();
			Log.d(TAG, "Home MyAdapter top instantiateItem view holder ");

			holder1.textView = (TextView) view
					.findViewById(R.id.text1);

			holder1.textView1 = (TextView) view
					.findViewById(R.id.text2);
			holder1.img = (ImageView) view.findViewById(R.id.img);

			
			holder1.textView.setText(item
					.name);
			Log.d(TAG, "Home MyAdapter top item.name "
					+ item.name);
			holder1.textView.setTypeface(face);
			Log.d(TAG, "Home MyAdapter top face "
					+ face);

			
			Log.d(TAG, "Init PostExecute -- item.imageId "
					+ item.imageId);

			if (item.imageId != null) {

				imageLoader.DisplayImage(item.imageId, holder1.img);

			}

			float density = getResources().getDisplayMetrics().density;

			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Registering the page under its position lets destroyItem find it again through
			// findViewFromObject.
			mJazzy.setObjectForPosition(view, position);
			view.setTag(item);

			// When DISABLE_TOP_SLIDER_CLICK is set, slides get no click listener; otherwise a tap
			// opens ProductDetailsActivityWithPager with the tagged item.
			if (!Constant.DISABLE_TOP_SLIDER_CLICK) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						ProductItem cat = (ProductItem) view.getTag();

						

						Intent intent1;

						intent1 = new Intent(CategoryListingActivity.this,
								ProductDetailsActivityWithPager.class);

						intent1.putExtra("item", cat);

						startActivity(intent1);
					}

				});
			}

			topContainer = container;
			return view;
		}

		@Override
		public int getCount() {
			return newitems.size();
		}

		/**
		 * When a page view is an OutlineContainer, its first child is compared with the object;
		 * any other view is compared directly.
		 */
		@Override
		public boolean isViewFromObject(View view, Object o) {
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == o;
			} else {
				return view == o;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view registered for this position, not the object argument.
			container.removeView(mJazzy.findViewFromObject(position));
		}

		@Override
		public void notifyDataSetChanged() {

			super.notifyDataSetChanged();
		}

	}
	
	/**
	 * The adapter is set before setViewPager, because the indicator reads the pager's adapter.
	 * Each call ends by creating a new Timer through pageSwitcher.
	 */
	private void setupJazziness(JazzyViewPager.TransitionEffect effect, PagerAdapter adapter) {
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		mJazzy.setTransitionEffect(effect);
		Log.d(TAG, "Init Inside setupJazziness adapter.getCount() "
				+ adapter.getCount());
		mJazzy.setAdapter(adapter);
		// The page margin is passed as 30 raw pixels, with no density scaling.
		mJazzy.setPageMargin(30);
		mIndicator = null;
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mJazzy);
		adapter.notifyDataSetChanged();
		pageSwitcher(4); // page swap interval in seconds
	}
	
	public void pageSwitcher(int seconds) {
	   timer = new Timer();
	   // The first tick runs at once (delay 0), then every seconds * 1000 ms; the call above
	   // passes 4, giving 4000 ms.
	   timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
	} 
	
	/**
	 * Runs on the Timer's own thread, so the page change is posted to the UI thread. It reads
	 * topAdapter, which populateData sets before pageSwitcher runs.
	 */
	class RemindTask extends TimerTask {
		   public void run() {
			   CategoryListingActivity.this.runOnUiThread(new Runnable() {
		     public void run() {
		    	 
		    	 PagerAdapter adapter;
		    	 adapter = topAdapter;
				    
		    	 // With 3 slides, the calls go 0, 1, 2. Then page is 3, the count, so the cycle
		    	 // returns to 0.
		    	 if (page >= adapter.getCount()){
		    		 page=0;
		    		 mJazzy.setCurrentItem(page++);
		     } else {
		   mJazzy.setCurrentItem(page++);
		     }
		   
		     }
		   });
		   }

		
}
}
