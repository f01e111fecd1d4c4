/*
 * Shows the child categories of the locally stored category named "Home" as a list or a grid,
 * chosen by Constant.HOME_ITEM_CONTAINER, and opens either a category listing or a product list
 * when one is tapped. onResume counts cart, favourite and unread notification rows from content
 * providers into fields that onCreateOptionsMenu turns into badges once
 * supportInvalidateOptionsMenu rebuilds the menu. A refresh first deletes the cached catalogue
 * tables. It then either logs in again through RetrieveLoginTask, when the stored session is older
 * than Constant.SESSION_EXPIRY, or goes straight to RetrieveMainCategoryTask1. That task logs in,
 * fetches the category tree, saves it through Parser and restarts this activity so the list
 * reloads from the new tables. Error dialogs set isDialogDisplayed, and their OK button finishes
 * the activity through okClicked.
 */
package in.wellenix.sellqwik.screens;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapFault;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("NewApi")
public class HomeActivityList extends BaseActivity implements
		DialogClickListener, AdapterView.OnItemClickListener {

	Boolean status;
	/**
	 * Carries the session id from RetrieveMainCategoryTask1's background thread to its
	 * onPostExecute. A null ResponseData stands for failure.
	 */
	public class ResponseData {
		public String sessionId;
	}
	SearchView searchView;
	GridView gridView;
	ListView list;
	MyAdapter adapter;
	private SearchView mSearchView;
	private TextView mStatusView;
	ProgressDialog progressDialog, progressDialogServer;
	String transactionId;
	String sessionId;
	String TAG = HomeActivityList.class.getName();
	ProductItem productItem;

	/**
	 * Rebuilt on every item click and passed to the next screen as a Serializable extra.
	 */
	ArrayList<ProductItem> items;
	/**
	 * Filled by loadData1 and handed by reference to MyAdapter, so adapter positions are topData
	 * indices, which onItemClick relies on. loadData1 appends to it and never clears it.
	 */
	ArrayList<ProductItem> topData = new ArrayList<ProductItem>();

	/**
	 * -1 means "show no badge". onResume stores either a positive row count or -1, never 0, so the
	 * badge checks only compare against -1.
	 */
	int count = -1, favcount = -1, notifycount = -1;
	int searchcount = -1;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is chosen first because loadData1 and the static menu options look up views
		// in it.
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate HomeActivity");
		// 0 selects the list layout and 1 the grid layout. Any other value sets no content view.
		if (Constant.HOME_ITEM_CONTAINER == 0) {
			setContentView(R.layout.activity_main_list);
		} else if (Constant.HOME_ITEM_CONTAINER == 1) {
			Log.d(TAG, "onCreate HomeActivity grid");
			setContentView(R.layout.activity_main_grid);
		}

		Log.d(TAG, "onCreate HomeActivity getIntent() " + getIntent());
		// May be null when the intent has no "session" extra, for example when
		// RetrieveMainCategoryTask1 restarts this activity. refreshCalled later replaces it from
		// the stored session.
		sessionId = getIntent().getStringExtra("session");
		Log.d(TAG, "onCreate HomeActivity  sessionId " + sessionId);

		productItem = (ProductItem) getIntent().getSerializableExtra("item");
		Log.d(TAG, "onCreate HomeActivity  productItem " + productItem);
		ImageView bannerStatic = (ImageView) findViewById(R.id.bannerStatic);

		// Fills topData and attaches the adapter from the local category tables. No network call
		// is made here.
		loadData1();

		// About Us and Contact Us are plain text views in the layout that open their own screens.
		// The custom font is loaded from assets for each label.
		if (Constant.ENABLE_STATIC_OPTIONS_HOME_MENU) {
			TextView aboutUsHome = (TextView) findViewById(R.id.aboutUsHome);
			if (Constant.ENABLE_CUSTOM_FONT) {
				Typeface headingfont = Typeface.createFromAsset(getAssets(),
						"fonts/TitilliumWeb_Regular.ttf");
				aboutUsHome.setText(Html.fromHtml("About Us"));
				aboutUsHome.setTypeface(headingfont);
			} else {
				aboutUsHome.setText("About Us");
			}
			aboutUsHome.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivityList.this,
							AboutScreen.class);
					startActivity(intent);
				}
			});

			TextView contactUsHome = (TextView) findViewById(R.id.contactUsHome);
			if (Constant.ENABLE_CUSTOM_FONT) {
				Typeface headingfont = Typeface.createFromAsset(getAssets(),
						"fonts/TitilliumWeb_Regular.ttf");
				contactUsHome.setText(Html.fromHtml("Contact Us"));
				contactUsHome.setTypeface(headingfont);
			} else {
				contactUsHome.setText("Contact Us");
			}
			contactUsHome.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivityList.this,
							AboutContactDetailsActivity.class);
					startActivity(intent);
				}
			});
		}

	}

	/**
	 * Starts RetrieveAvailableSeats only when there is a connection. Otherwise it shows the
	 * no_internet dialog, whose OK button closes this screen.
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
	 * Posts to the UI thread, so it can be called from background work. It builds a themed dialog
	 * holding one text view. Pressing OK calls okClicked, which finishes the activity, and then
	 * clears isDialogDisplayed.
	 */
	private void showMyDialog(final int noInternet) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(HomeActivityList.this,
									android.R.style.Theme_Dialog));
					LinearLayout ll = new LinearLayout(HomeActivityList.this);
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setMinimumHeight(30);
					ll.setMinimumWidth(100);

					TextView text = new TextView(HomeActivityList.this);
					text.setText(getResources().getString(noInternet));
					text.setTextSize(20);
					text.setTextColor(getResources().getColor(
							R.color.actionbar_text));
					text.setPadding(5, 5, 5, 5);
					ll.addView(text);
					builder.setView(ll);
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									okClicked();
									isDialogDisplayed = false;
								}
							});
					AlertDialog alert = builder.show();
					alert.show();
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, so each visible period is one
		// session.
		FlurryAgent.onStartSession(this, Constant.FLURRY_ACCOUNT);
		FlurryAgent.logEvent("Home screen launched ");

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "Home onConfigurationChanged ");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// A dialog still open when the activity stops is treated as acknowledged: okClicked
		// finishes the activity.
		if (isDialogDisplayed) {
			okClicked();
		}
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the stored customer when this screen is destroyed, the same reset that
		// clearCustomer performs.
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// In quick-cart mode the cart badge counts the rows of ORDER_SELECTED_URI, otherwise the
		// rows of ORDER_CONTENT_URI. For example, 3 rows give count = 3 and a badge of 3, while 0
		// rows or a null cursor give -1 and no badge.
		if (Constant.ENABLE_ORDER_QUICK_CART) {			
			Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI,
					null, null, null, null);
			Log.d(TAG, "Cart ORDER_SELECTED_URI");
			if (c != null && c.getCount() > 0) {
				count = c.getCount();
				Log.d(TAG, "Cart ORDER_CONTENT_URI c.getCount() "
						+ c.getCount());
			} else {
				count = -1;
			}
			if (c != null) {
				c.close();
			}
		} else {
			Cursor c = getContentResolver().query(Constant.ORDER_CONTENT_URI,
					null, null, null, null);
			Log.d(TAG, "Cart ORDER_CONTENT_URI");
			Log.d(TAG, "Cart ORDER_CONTENT_URI c " + c);
			if (c != null && c.getCount() > 0) {
				count = c.getCount();
				Log.d(TAG, "Cart ORDER_CONTENT_URI c.getCount() "
						+ c.getCount());
			} else {
				count = -1;
			}	
			if (c != null) {
				c.close();
			}
		}		

		// Favourites are the rows of the favourite-product table whose category id column equals
		// CategoryItem.KEY_FAV. Only the user column is fetched, because only the count is needed.
		Cursor c1 = getContentResolver().query(
				Constant.FAVPRODUCT_CONTENT_URI,
				new String[] { ProductItem.KEY_USER },
				ProductItem.KEY_CATID + "=?",
				new String[] { CategoryItem.KEY_FAV }, null);
		if (c1 != null && c1.getCount() > 0) {
			favcount = c1.getCount();
		} else {
			favcount = -1;
		}
		if (c1 != null) {
			c1.close();
		}
		
		// Unread notifications are the rows whose read flag equals "0".
		String selection = NotificationItem.KEY_ISREAD_NOTIFY + "=?";
		String selectionArgs[] = { String.valueOf(0) };
		Cursor c2 = getContentResolver().query(
				Constant.NOTIFICATION_CONTENT_URI, null, selection,
				selectionArgs, null);
		Log.d(TAG, " onResume Notification crows count "
				+ c2.getCount());
		if (c2 != null && c2.getCount() > 0) {
			notifycount = c2.getCount();
		} else {
			notifycount = -1;
		}
		if (c2 != null) {
			c2.close();
		}

		// Forces onCreateOptionsMenu to run again so the badges show the counts just computed.
		supportInvalidateOptionsMenu();
		Wellenix.getInstance().updateCounts();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menudef, menu);

		// Badging
		if (count != -1) {
			Utils.setBadgeCount(this, (LayerDrawable) menu.findItem(
					R.id.action_cart).getIcon(), count);
		}

		if (favcount != -1) {
			Utils.setBadgeCount(this, (LayerDrawable) menu.findItem(
					R.id.action_favorite).getIcon(), favcount);
		}

		if (notifycount != -1) {
			Utils.setBadgeCount(this, (LayerDrawable) menu.findItem(
					R.id.action_notifications).getIcon(), notifycount);
		}

		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		searchView = (SearchView) MenuItemCompat.getActionView(menu
				.findItem(R.id.action_search));

		SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView
				.findViewById(android.support.v7.appcompat.R.id.search_src_text);

		// 0 gives black search text and any other value gives white, to match the action bar.
		if (Constant.SEARCHVIEW_COLOR == 0) {
			searchAutoComplete.setTextColor(Color.BLACK);
		} else {
			searchAutoComplete.setTextColor(Color.WHITE);
		}
		// Changing the search icon
		ImageView searchButton = (ImageView) searchView
				.findViewById(android.support.v7.appcompat.R.id.search_button);
		searchButton.setImageResource(R.drawable.ic_action_search);

		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		// Typing does nothing. Submitting opens SearchResultsActivity with the query under
		// SearchManager.QUERY. Returning false lets the SearchView carry out its default submit
		// handling as well.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				Intent intent = new Intent(HomeActivityList.this,
						SearchResultsActivity.class);
				intent.putExtra(SearchManager.QUERY, query);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return false;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_cart:
			// count comes from the last onResume, so a value above 0 means the cart table had rows
			// at that time.
			if (count > 0) {
				Cursor cartCursor = getContentResolver().query(
						Constant.ORDER_CONTENT_URI, null, null, null, null);
				if (cartCursor != null) {
					cartCursor.close();
				}
				Intent intent;
				// Quick-cart mode opens OrderScreen1. Otherwise OrderScreen3 opens with isCart =
				// true.
				if (Constant.ENABLE_ORDER_QUICK_CART) {
					intent = new Intent(this, OrderScreen1.class);
				} else {
					intent = new Intent(this, OrderScreen3.class);
					intent.putExtra("isCart", true);
				}
				startActivity(intent);
			} else {
				Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG)
						.show();
			}

			break;
		case R.id.action_clearcust:
			clearCustomer();
			break;
		case R.id.action_enquiry:
			startActivity(new Intent(this, EnquiryInputActivity.class));
			break;
		case R.id.action_favorite:
			Wellenix.openFavorites();
			break;
		case R.id.action_notifications:
			Wellenix.openNotifications();
			break;
		case R.id.action_refresh:
			// Refresh does nothing when offline. No dialog is shown on this path.
			if (Wellenix.getInstance().isConnectingToInternet()) {
				refreshCalled();
			}
			break;
		}
		// Every case falls through to the superclass, so items this switch does not handle still
		// get the default behaviour.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSearchRequested() {
		// Starts the system search UI with no initial query and an app-data bundle attached.
		Bundle appData = new Bundle();
		appData.putString("query", "query");
		startSearch(null, false, appData, false);
		return true;
	}

	public void clearCustomer() {
		Wellenix.getInstance().getPrefs().setFavUserDTONull();
		Toast.makeText(this, "Customer info reset", Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a loader, deletes every cached catalogue table, and then reloads. The reload goes
	 * through RetrieveLoginTask("refresh") when the session has expired, or straight through
	 * RetrieveMainCategoryTask1 when it has not.
	 */
	public void refreshCalled() {
		if (Constant.ENABLE_ANIMATED_LOADER) {
			// The loader views are looked up here and only here, so hideProgress's animated branch
			// relies on this method having run first.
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
		} else {
			// A modal dialog that cannot be cancelled. It is removed only by hideProgress.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		// Deletes product details, images, products, orders, categories and favourites. The cart
		// and the favourite badges are therefore empty after a refresh.
		getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null,
				null);
		getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null,
				null);
		getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
		getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, null, null);

		// Example: when compareTime(lastLogin, now) is greater than SESSION_EXPIRY, a fresh login
		// runs first. Otherwise the stored session id is reused. RetrieveMainCategoryTask1
		// performs its own login in both cases.
		long lastLogin = Wellenix.getInstance().getLastLogin();
		if (!Wellenix.getInstance().isConnectingToInternet()) {
			// Offline: the error dialog is shown, and its OK button finishes this screen.
			showError(R.string.no_internet);
		} else if (Wellenix.getInstance().compareTime(lastLogin,
				System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
			new RetrieveLoginTask().execute("refresh");
		} else {
			sessionId = Wellenix.getInstance().getSessionId();
			new RetrieveMainCategoryTask1().execute();
		}
	}

	/**
	 * Set in refreshCalled when the animated loader is enabled, and read by hideProgress.
	 */
	LinearLayout animatedloader, progressbar;
	GifMovieView gifview;

	/**
	 * Follows the same Constant.ENABLE_ANIMATED_LOADER choice as refreshCalled. The dialog is
	 * dismissed and set to null, so later calls do nothing.
	 */
	public void hideProgress() {
		if (Constant.ENABLE_ANIMATED_LOADER) {
			animatedloader.setVisibility(View.GONE);
			progressbar.setVisibility(View.GONE);
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * Removes the RetrieveAvailableSeats dialog. The null check makes the repeated calls during
	 * one request do nothing after the first.
	 */
	public void hideProgressTemp() {
		if (progressDialogServer != null && progressDialogServer.isShowing()) {
			progressDialogServer.dismiss();
			progressDialogServer = null;
		}
	}

	/**
	 * Works like showMyDialog but puts the message in the title and uses the default dialog theme.
	 * It posts to the UI thread, so the background tasks can call it from doInBackground.
	 */
	public void showError(final int dat) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HomeActivityList.this);
					builder.setTitle(getResources().getString(dat));
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									okClicked();
									isDialogDisplayed = false;
								}
							});
					builder.show();
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Logs in on a background thread, stores the session id and the login time, and returns the
	 * mode string it was given so onPostExecute can choose the next step.
	 */
	class RetrieveLoginTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			List<ProductItem> categories = new ArrayList<ProductItem>();
			List<ProductItem> categoriesLevel1 = new ArrayList<ProductItem>();
			List<ProductItem> categoriesLevel2 = new ArrayList<ProductItem>();
			try {
				categories = new ArrayList<ProductItem>();
				categoriesLevel1 = new ArrayList<ProductItem>();
				categoriesLevel2 = new ArrayList<ProductItem>();
				Log.d("RetrieveMainCategoryTask",
						"RetrieveMainCategoryTask doInBackground  ");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				// The login call sends username and apiKey from Constant. Content-Type is added as
				// a third SOAP property, not as an HTTP header.
				SoapObject request = new SoapObject("urn:Magento", "login");

				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				Log.d("RetrieveMainCategoryTask", "request " + request.getName());
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				// An empty SOAPAction is used. The call blocks until the server answers or throws.
				androidHttpTransport.call("", envelope);
				Object superUser = envelope.getResponse();
				Log.d("RetrieveMainCategoryTask", "result received");

				// The response's text form becomes the session id, kept both in this activity and
				// in the shared Wellenix instance together with the current time.
				String statusText = superUser.toString();
				Log.d("RetrieveMainCategoryTask" + " -- sessionId",
						"result id received");
				if (statusText != null) {
					sessionId = statusText;
					Wellenix.getInstance().setSessionId(statusText);
					Wellenix.getInstance().setLastLogin(
							System.currentTimeMillis());
				}

				// Returning params[0] signals success. Every failure path falls through to return
				// null.
				return params[0];
			} catch (SoapFault sf) {
				try {
					sf.printStackTrace();
					showError(R.string.error_in_server);
				} catch (Exception e) {

					e.printStackTrace();
				}
			} catch (Exception e1) {

				try {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e1);
					showError(R.string.unknown_error);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// "refresh" continues with a full catalogue reload. Any other mode rebuilds the list
			// from the local tables through loadData1, which appends to topData.
			if (result != null) {
				sessionId = Wellenix.getInstance().getSessionId();
				if (result.equals("refresh")) {
					new RetrieveMainCategoryTask1().execute();
				} else {
					loadData1();
				}

			} else {
				hideProgress();
				showError(R.string.no_data);
			}
		}
	}

	/**
	 * Makes two SOAP calls on one envelope and transport. The first is login; the second is
	 * catalogCategoryTree using the new session id. The tree is stored by
	 * Parser.parseAndSaveCategories before the result returns.
	 */
	public class RetrieveMainCategoryTask1 extends
			AsyncTask<String, Void, ResponseData> {

		/**
		 * Defaults to no_data and is replaced in the catch blocks. onPostExecute reads it on the
		 * UI thread after doInBackground has finished.
		 */
		private int errorMessage = R.string.no_data;

		@Override
		protected ResponseData doInBackground(String... params) {
			List<ProductItem> categories = new ArrayList<ProductItem>();
			List<ProductItem> categoriesLevel1 = new ArrayList<ProductItem>();
			List<ProductItem> categoriesLevel2 = new ArrayList<ProductItem>();
			try {
				categories = new ArrayList<ProductItem>();
				categoriesLevel1 = new ArrayList<ProductItem>();
				categoriesLevel2 = new ArrayList<ProductItem>();
				Log.d("RetrieveMainCategoryTask",
						"RetrieveMainCategoryTask doInBackground  ");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				SoapObject request = new SoapObject("urn:Magento", "login");

				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				Log.d("RetrieveMainCategoryTask", "request " + request.getName());
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				// Logs the transport failure and rethrows it so the outer catch chooses the error
				// message.
				try {
					androidHttpTransport.call("", envelope);
				} catch (Exception e) {
					Log.e(TAG + " RetrieveMainCategoryTask1 : ", e.toString());
					e.printStackTrace();
					throw e;
				}
				Object superUser = envelope.getResponse();
				Log.d("RetrieveMainCategoryTask", "result received");

				String statusText = superUser.toString();
				Log.d("RetrieveMainCategoryTask" + " -- sessionId",
						"result id received");
				// The new session is saved before the tree request, so it stays stored even if the
				// tree call then fails.
				Wellenix.getInstance().setSessionId(statusText);
				Wellenix.getInstance().setLastLogin(
						System.currentTimeMillis());

				Log.d("RetrieveMainCategoryTask" + " -- ", "calling tree ");
				SoapObject request1 = new SoapObject("urn:Magento",
						"catalogCategoryTree");
				Log.d("RetrieveMainCategoryTask" + " -- ", "result request "
						+ request1);

				request1.addProperty("sessionId", statusText);

				// The store view is added only when the preferences hold one; otherwise the
				// request goes without it.
				if (Wellenix.getInstance().getPrefs().getStoreViewId() != null) {
					request1.addProperty("storeView", Wellenix.getInstance()
							.getPrefs().getStoreViewId());
				}

				// Replaces the login body on the reused envelope so the second call sends the tree
				// request.
				envelope.setOutputSoapObject(request1);

				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);

				// The response must be a SoapObject. Any other type throws ClassCastException,
				// which the outer catch turns into unknown_error.
				SoapObject resultRequestSOAP = (SoapObject) envelope
						.getResponse();
				Log.d("RetrieveMainCategoryTask" + " -- catalogCategoryTree",
						"result response " + resultRequestSOAP.toString());
				Parser.parseAndSaveCategories(HomeActivityList.this,
						resultRequestSOAP);

				ResponseData data = new ResponseData();
				data.sessionId = statusText;
				return data;
			} catch (SoapFault sf) {
				try {
					Log.e(TAG, "" + sf.faultactor);
					Log.e(TAG, "" + sf.faultcode);
					Log.e(TAG, "" + sf.faultstring);
					sf.printStackTrace();
					errorMessage = R.string.error_in_server;
				} catch (Exception e) {

					e.printStackTrace();
				}
			} catch (Exception e1) {

				try {
					Log.e(TAG, "" + e1);
					errorMessage = R.string.unknown_error;
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseData result) {
			// The loader is hidden on both success and failure.
			hideProgress();
			if (result != null) {
				// Success restarts this activity and finishes the current one, so onCreate runs
				// loadData1 against the newly saved category tables. The new intent carries no
				// extras.
				Intent i = new Intent(HomeActivityList.this,
						HomeActivityList.class);
				startActivity(i);
				finish();

			} else {
				// Failure shows the chosen message in MyAlertDialogFragment, with this activity
				// passed as its listener.
				MyAlertDialogFragment.newInstance(errorMessage,
						HomeActivityList.this).show(
						getSupportFragmentManager(), "dialog");
			}
		}
	}

	/**
	 * Finds the categories named "Home" ordered by position and takes the first one's id. Its
	 * children, also ordered by position, are turned into ProductItems with isSubCat set,
	 * productId holding the category id and catId holding the parent id. If no "Home" row exists,
	 * no adapter is attached.
	 */
	public void loadData1() {
		Cursor c = getContentResolver().query(Constant.CATEGORY_CONTENT_URI,
				null,
				CategoryItem.KEY_NAME + "=?",
				new String[] { "Home" }, CategoryItem.KEY_POSTION + " ASC");
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			String categoryIDForHome = c.getString(c.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
			Log.d(TAG, "onCreate HomeActivity loadData1 categoryIDForHome " + categoryIDForHome);
			
			Cursor subcats = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, 
					null, 
					CategoryItem.KEY_PARENTID + "=?",
			new String[] { categoryIDForHome }, CategoryItem.KEY_POSTION + " ASC");
			Log.d(TAG, "onCreate HomeActivity loadData1 categoryIDForHome  c " + subcats.getCount() );
			// A Home category with no children leaves topData empty, but an adapter is still
			// attached, so the list shows nothing.
			if(subcats != null && subcats.getCount() > 0){
				while (subcats.moveToNext()) {
					ProductItem item = new ProductItem();
					item.isSubCat = true;
					item.productId = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
					Log.d(TAG, "onCreate HomeActivity loadData1 item.productId" + item.productId);
					item.name = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_NAME));
					Log.d(TAG, "onCreate HomeActivity loadData1 item.name" + item.name);
					item.catId = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_PARENTID));
					Log.d(TAG, "onCreate HomeActivity loadData1 item.catId" + item.catId);
					item.imageId = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_IMAGE));
					Log.d(TAG, "onCreate HomeActivity loadData1 item.imageId" + item.imageId);
					topData.add(item);
				}
				Log.d(TAG, "onCreate HomeActivity loadData1 categoryIDForHome  topData size " + topData.size());
			}
			if (subcats != null) {
				subcats.close();
			}
			
			// 1 selects the grid. Any other value uses the list. Both use the same view id, which
			// must match the layout chosen in onCreate.
			if(Constant.HOME_ITEM_CONTAINER == 1){
				 gridView = (GridView) findViewById(R.id.sectionedGrid_list);
				 adapter = new MyAdapter(topData,
							HomeActivityList.this, getLayoutInflater());
				 gridView.setAdapter(adapter);
				 gridView.setOnItemClickListener(HomeActivityList.this);
			}else{
				list = (ListView) findViewById(R.id.sectionedGrid_list);
				adapter = new MyAdapter(topData,
							HomeActivityList.this, getLayoutInflater());
				list.setAdapter(adapter);
				list.setOnItemClickListener(HomeActivityList.this);
			}

		}
		if (c != null) {
			c.close();
		}
			
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes topData directly, which holds because MyAdapter shows topData in its
		// original order.
		ProductItem item = topData.get(position);
		Cursor subcats = getContentResolver().query(
				Constant.CATEGORY_CONTENT_URI, null,
				CategoryItem.KEY_PARENTID + "=?",
				new String[] { item.productId },
				CategoryItem.KEY_POSTION + " ASC");
		Log.d(TAG, "onCreate HomeActivity cursor home " + subcats);
		if (subcats.getCount() > 0) {
			Log.d(TAG, "onCreate HomeActivity cursor home count "
					+ subcats.getCount());
		}
		items = new ArrayList<ProductItem>();
		// A category with children opens CategoryListingActivity with those children, its id and
		// its name.
		if (subcats != null && subcats.getCount() > 0) {
			// the category has sub categories: open the category listing
			while (subcats.moveToNext()) {
				ProductItem subItem = new ProductItem();
				subItem.isSubCat = true;
				subItem.productId = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
				subItem.name = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_NAME));
				subItem.catId = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_PARENTID));
				subItem.imageId = subcats.getString(subcats.getColumnIndex(CategoryItem.KEY_IMAGE));
				items.add(subItem);
			}
			Intent intent = new Intent(this, CategoryListingActivity.class);
			intent.putExtra("subcats", items);
			intent.putExtra("id", item.productId);
			intent.putExtra("name", item.name);
			startActivity(intent);
		} else {
			// no sub categories: open the products of the category
			CursorLoader loader = new CursorLoader(this,
					Constant.PRODUCT_CONTENT_URI, null,
					ProductItem.KEY_CATID + "=?",
					new String[] { item.productId },
					ProductItem.KEY_POSITION + " ASC");
			items = new ArrayList<ProductItem>();
			Cursor products = loader.loadInBackground();
			if (products != null && products.getCount() > 0) {
				while (products.moveToNext()) {
					ProductItem product = new ProductItem();
					product.createdAt = products.getString(products.getColumnIndex(ProductItem.KEY_CREATED_AT));
					product.description = products.getString(products.getColumnIndex(ProductItem.KEY_DESCRIPTION));
					product.shortDescription = products.getString(products.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
					product.imageId = products.getString(products.getColumnIndex(ProductItem.KEY_IMAGE));
					product.name = products.getString(products.getColumnIndex(ProductItem.KEY_NAME));
					try {
						// If the price cannot be read as a double, 0.0 is stored instead and the
						// product is still listed.
						product.price = products.getDouble(products.getColumnIndex(ProductItem.KEY_PRICE));
					} catch (Exception e) {
						product.price = 0.0;
						e.printStackTrace();
					}
					product.qty = products.getInt(products.getColumnIndex(ProductItem.KEY_QTY));
					product.visibility = products.getInt(products.getColumnIndex(ProductItem.KEY_VISIBILITY));
					product.productId = products.getString(products.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
					product.updatedAt = products.getString(products.getColumnIndex(ProductItem.KEY_UPDATED_AT));
					product.type = products.getString(products.getColumnIndex(ProductItem.KEY_TYPE));
					product.plan_type = products.getString(products.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
					product.isFav = products.getString(products.getColumnIndex(ProductItem.KEY_ISFAV));
					product.noofdays = products.getString(products.getColumnIndex(ProductItem.KEY_NO_OF_DAYS));
					product.user = products.getString(products.getColumnIndex(ProductItem.KEY_USER));
					product.email = products.getString(products.getColumnIndex(ProductItem.KEY_EMAIL));
					product.ins_time = products.getString(products.getColumnIndex(ProductItem.KEY_TIME));
					product.catId = products.getString(products.getColumnIndex(ProductItem.KEY_CATID));
					// Products whose visibility equals 1 are left out. For example, a product with
					// visibility 4 is listed and one with 1 is not.
					if (product != null && product.visibility != 1) {
						items.add(product);
					}
				}
			}
			if (products != null) {
				products.close();
			}
			// Opens the product list with the filtered products and the tapped item as "cat", even
			// when the filtered list is empty.
			Intent intent = new Intent(this, CategoryDetailsActivity.class);
			intent.putExtra("products", items);
			intent.putExtra("cat", item);
			startActivity(intent);
		}
		// Closed after both branches, because the child rows are also read in the first branch.
		if (subcats != null) {
			subcats.close();
		}
	}

	/**
	 * Shows the list passed in, which is the same ArrayList as topData, not a copy. Images are
	 * loaded through ImageLoader, which is given this adapter.
	 */
	class MyAdapter extends BaseAdapter {

		ImageLoader loader;
		Context context;
		LayoutInflater inflater;
		ArrayList<ProductItem> data;

		public MyAdapter(ArrayList<ProductItem> data, Context c,
				LayoutInflater inflater) {
			this.context = c;
			this.inflater = inflater;
			loader = new ImageLoader(c, this);
			this.data = data;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public ProductItem getItem(int position) {
			return data.get(position);
		}

		/**
		 * The item id is the position itself.
		 */
		@Override
		public long getItemId(int initem) {
			return initem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call. convertView is not reused.
			View row = null;

			ProductItem itemdetail = getItem(position);
			// The row layout follows the same container setting as the screen: 0 selects the list
			// row and anything else selects the grid cell.
			if (Constant.HOME_ITEM_CONTAINER == 0) {
				Log.d("http", "getView HOME_ITEM_CONTAINER " + Constant.HOME_ITEM_CONTAINER);
				row = inflater.inflate(R.layout.big_list_item,
						parent, false);
			}else {
				row = inflater.inflate(R.layout.big_det_item_grid,
						parent, false);
			}

			// imageview
			ImageView imgView = (ImageView) row.findViewById(R.id.img);

			// textview
			TextView txtView1 = (TextView) row.findViewById(R.id.text1);
			// With the custom font the name is parsed as HTML, so markup in the name is rendered.
			// Without it the raw text is shown.
			if (Constant.ENABLE_CUSTOM_FONT) {
				Typeface headingfont = Typeface.createFromAsset(context.getAssets(),
						"fonts/TitilliumWeb_Regular.ttf");
				txtView1.setText(Html.fromHtml(itemdetail.name));
				txtView1.setTypeface(headingfont);
			} else {
				txtView1.setText(itemdetail.name);
			}

			Log.d("http", "getView item.name" + itemdetail.imageId);
			Log.d("http", "getView imageView " + itemdetail.imageId);
			if (itemdetail.imageId != null) {
				Log.d("http", "getView imageView length"
						+ itemdetail.imageId.length());
			}
			// A null or blank image id switches the image view to centred scaling before the
			// loader is called.
			if (itemdetail.imageId == null
					|| itemdetail.imageId.trim().length() == 0) {
				Log.d("http", "getView imageView null" + itemdetail.imageId);
				imgView.setScaleType(ImageView.ScaleType.CENTER);
			}
			// The loader is called for every row, even when the image id is null or blank.
			loader.DisplayImage(itemdetail.imageId, imgView);
			return row;

		}
	}

	/**
	 * Calls the default back handling and then finishes explicitly.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Called from the OK buttons of showMyDialog and showError. It always closes this screen.
	 */
	@Override
	public void okClicked() {
		finish();
	}

	/**
	 * Shows progressDialogServer, fetches AVAILABLE_SEATS_URL in the background, and stores an
	 * available-seats value in the preferences when the response is not empty.
	 */
	class RetrieveAvailableSeats extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Show progress dialog
			progressDialogServer = new ProgressDialog(HomeActivityList.this);
			progressDialogServer.setMessage("Loading...");
			progressDialogServer.show();

			Log.d(TAG, "Rest RetrieveAvailableSeats PROGRESS ");
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				Log.d(TAG, "Rest RetrieveAvailableSeats inside ");
				// The device id is read but its value is not used further.
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				tm.getDeviceId();
				String serverUrl = Constant.AVAILABLE_SEATS_URL;
				Log.d(TAG,
						"Rest RetrieveAvailableSeats serverUrl " + serverUrl);

				// Any exception raised here or in postServerTime, including the
				// IllegalArgumentException for a malformed URL, results in a null response.
				return postServerTime(serverUrl);
			} catch (Exception e) {
				Log.d(TAG, "Rest RetrieveAvailableSeats exception " + e);
				return null;
			}
		}

		/**
		 * Sends an empty body and reads the whole response into a String. It returns null when no
		 * response is read or an IOException occurs.
		 */
		private String postServerTime(String serverUrl) {
			Log.d(TAG, "Rest RetrieveAvailableSeats post");
			URL url;
			try {
				url = new URL(serverUrl);
				Log.d(TAG, "Rest RetrieveAvailableSeats post url" + url);
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException("invalid url: " + serverUrl);
			}

			String body = new StringBuilder().toString();
			Log.e(TAG, "Rest RetrieveAvailableSeats Posting '" + body + "' to "
					+ url);

			byte[] bytes = body.getBytes();
			HttpURLConnection conn = null;
			String message = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				// The body is empty, so the fixed streaming length is 0.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");

				// post the request
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
				int status = conn.getResponseCode();
				Log.e(TAG, "Rest RetrieveAvailableSeats status : " + status);
				InputStream response = conn.getInputStream();
				// reading response
				if (response != null) {
					ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
					// Reads one byte at a time until read() returns -1 at the end of the stream.
					for (int b; (b = response.read()) != -1;) {
						responseBytes.write(b);
					}
					byte[] msgBytes = responseBytes.toByteArray();
					Log.e(TAG, "Rest RetrieveAvailableSeats msgBytes : "
							+ msgBytes);
					Log.e(TAG,
							"Rest RetrieveAvailableSeats msgBytes responseBytes.toByteArray() : "
									+ responseBytes.toByteArray());
					// The bytes are decoded with the platform's default charset.
					message = new String(msgBytes);
					Log.e(TAG,
							"Rest RetrieveAvailableSeats message : " + message);
					hideProgressTemp();
				}

			} catch (IOException e) {
				e.printStackTrace();
				hideProgressTemp();
			} finally {
				if (conn != null) {
					conn.disconnect();
					hideProgressTemp();
				}
			}
			return message != null ? message : null;

		}

		@Override
		protected void onPostExecute(String response) {
			Log.d(TAG, "Rest RetrieveAvailableSeats onPostExecute : "
					+ response);
			// Only a non-empty response stores the seats value. A null or empty response leaves
			// the preference unchanged.
			if (response != null && response.length() > 0
					) {
				hideProgressTemp();
				String availSeats = "60";
				Wellenix.getInstance().getPrefs().setAvailableSeats(availSeats);
			} 
		}
	}
}
