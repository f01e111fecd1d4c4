/*
 * Runs the app's launch screen: 600 ms after start it asks for runtime permissions, and
 * afterPermission then stores a device id, optionally looks up a store view id from the SIM
 * country, shows one of three loaders and chooses between the cached catalogue and a fresh load. A
 * fresh load goes through getData to RetrieveMainCategoryTask1, which logs in over SOAP, saves the
 * session id in Wellenix, parses the category tree into the content provider and then opens the
 * home screen. RetrieveStoreviewId and the category task are both started with execute, so on the
 * default serial AsyncTask executor one runs after the other. The static isDialogDisplayed flag is
 * shared by showMyDialog, the dialog fragment and onStop, and onStop finishes the activity
 * whenever it stops. post, getCategoryInfo and getProductInfo are further network helpers that
 * write update info, category images, product fields and tier prices.
 */
package in.wellenix.sellqwik.screens;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;
import in.wellenix.sellqwik.view.SplashGifMovieView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements DialogClickListener so the dialog fragment can call back okClicked, which closes this
 * screen.
 */
public class SplashScreen extends Activity implements DialogClickListener {
	String TAG = SplashScreen.class.getName();
	/**
	 * Static, so the fragment, showMyDialog and onStop all see one flag; it is set when a dialog
	 * is built and cleared by the OK handlers or by cancelling the fragment.
	 */
	public static boolean isDialogDisplayed = false;
	String versionName;
	GifMovieView gifview;
	LinearLayout animatedloader;
	public long movieStart;
	SplashGifMovieView splashgif;
	ProgressBar progressbar;
	PackageInfo pInfo = null;
	private PendingIntent pendingIntent;
	ProgressDialog progressDialog;

	public boolean islogin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen window flag hides the status bar behind the splash layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);



		// The permission check is posted to run 600 ms later on the main thread's Handler, after
		// onCreate has returned and the layout is set; all further startup flows from it.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
		checkMermission();
            }
        }, 600);
	}

	//permission check
	private void checkMermission() {
		// Requests seven permissions in one Dexter batch; only the listener's callback moves
		// startup on.
		Dexter.withActivity(this)
				.withPermissions(
					Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.ACCESS_NETWORK_STATE,
						Manifest.permission.RECEIVE_SMS,
						Manifest.permission.READ_SMS,
						Manifest.permission.CAMERA)
				.withListener(new MultiplePermissionsListener() {
					@Override
					public void onPermissionsChecked(MultiplePermissionsReport report) {
						// check if all permissions are granted
						if (report.isAnyPermissionPermanentlyDenied())
						{
							afterPermission();
						}
						else if (report.areAllPermissionsGranted()) {
							afterPermission();
						}else {
							afterPermission();

						}
					}

					@Override
					public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
						// Lets the system permission dialog appear at once instead of stopping to
						// show a rationale.
						token.continuePermissionRequest();
					}
				}).check();

	}

	@Override
	protected void onStart() {
		// Only logs; startup work is driven by the delayed permission check posted in onCreate.
		super.onStart();
		try {
			Log.d(TAG, "Rest Splash onStart ");
		} catch (Exception e) {
			Log.d(TAG, "Rest Splash getData exception "+e.getMessage());
		}
	}
	/**
	 * Sends the parameters as a form-encoded body and saves the whole response text as the store
	 * view id in prefs. The body is key=value pairs joined by '&' in map iteration order, e.g.
	 * {countrycode=IN} gives "countrycode=IN". A malformed URL throws IllegalArgumentException to
	 * the caller; I/O failures, including error statuses that make getInputStream throw, are only
	 * printed and leave the stored id unchanged.
	 */
	private void poststoredViewID(String Coutnry_url1, Map<String, String> europhia_parms) {

		URL europhia_url;
		try
		{
			europhia_url = new URL(Coutnry_url1);
			Log.d(TAG, "Rest inside post url europhia " + europhia_url);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + Coutnry_url1);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Entry<String, String>> iterator = europhia_parms.entrySet() .iterator();
		while (iterator.hasNext()) {
			Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (param.getKey().equals("countrycode")) {
				String storedregionid = param.getValue();

			}
			if (iterator.hasNext())
			{
				bodyBuilder.append('&');
			}
		}
		String europhiabody = bodyBuilder.toString();
		Log.e(TAG, "Rest Posting europhia '" + europhiabody + "' to "	+ europhia_url);
		byte[] europhia_bytes = europhiabody.getBytes();
		HttpURLConnection europhia_conn = null;
		try
		{
			europhia_conn = (HttpURLConnection) europhia_url.openConnection();
			europhia_conn.setDoOutput(true);
			europhia_conn.setUseCaches(false);
			// Fixed-length streaming needs the exact byte count of the body, taken from the same
			// array that is written below.
			europhia_conn.setFixedLengthStreamingMode(europhia_bytes.length);
			europhia_conn.setRequestMethod("GET");
			europhia_conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream europhia_out = europhia_conn.getOutputStream();
			europhia_out.write(europhia_bytes);
			europhia_out.close();
			// handle the response
			int status = europhia_conn.getResponseCode();
			Log.e(TAG, "Rest status :europhia " + status);
			InputStream is = europhia_conn.getInputStream();
			if (is != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int c_val;
				// Copies the response one byte at a time until read returns -1 at end of stream.
				while ((c_val = is.read()) != -1) {
					baos.write(c_val);
				}
				byte[] msgBytes = baos.toByteArray();
				Log.e(TAG, "Rest msgBytes : " + msgBytes);
				String message = new String(msgBytes);
				Log.e(TAG, "Rest message : europhia " + message);
				Log.d(TAG, "setting login edtNoofvisit caiizen response  caiizen " + message.length());
				// The raw, unparsed response text becomes the store view id that
				// RetrieveMainCategoryTask1 later reads from prefs; an empty body stores an empty
				// string.
				Wellenix.getInstance().getPrefs().setStoreViewId(message);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (europhia_conn != null) {
				// Disconnect sits in finally so the connection is released on success and on
				// failure alike.
				europhia_conn.disconnect();
			}
		}
	}

	/**
	 * With no connection, shows the no-internet dialog and loads nothing. Otherwise it starts the
	 * login and category load on the default serial executor, so it runs after any
	 * RetrieveStoreviewId task that is already queued.
	 */
	public void getData() {
		try {
			Log.d(TAG, "Rest Splash getData ");
			if (!Wellenix.getInstance().isConnectingToInternet()) {
				showMyDialog(R.string.no_internet);
			} else {
				Log.d(TAG, "Rest Splash getData isConnectingToInternet() ");
				new RetrieveMainCategoryTask1().execute();
			}
		}catch (Exception e)
		{
			// Any exception while checking connectivity or starting the task is only logged, and
			// the splash screen then stays up with no further action.
			Log.d(TAG, "Rest Splash getData exception "+e.getMessage());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop always finishes this screen; when a dialog is showing, okClicked runs first,
		// which itself calls finish, so a splash screen that goes to the background is not resumed
		// later.
		if (isDialogDisplayed) {
			okClicked();
		}
		finish();
	}


	/**
	 * Sends the parameters to the endpoint and checks the response for an available update.
	 *
	 * @param endpoint URL to call
	 * @param params   value to pass
	 */

	private void post(String endpoint, Map<String, String> params) {

		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Entry<String, String>> iterator = params.entrySet() .iterator();
		// constructs the request body using the parameters
		while (iterator.hasNext()) {
			Entry<String, String> param = iterator.next();
			String ids=null;
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (param.getKey().equals("version")){
				 ids = param.getValue();

			}
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();

		Log.e(TAG,"Rest Posting '" + body + "' to " + url);


		byte[] bytes = body.getBytes();

		HttpURLConnection conn = null;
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
			Log.e(TAG, "Rest status : " + status);


			InputStream is = conn.getInputStream();

			if (is != null) {
				int c;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while ((c = is.read()) != -1) {
					baos.write(c);
				}
				byte[] msgBytes = baos.toByteArray();
				Log.e(TAG,"Rest response : " + msgBytes);
				String message = new String(msgBytes);
				Log.e(TAG,"Rest message : " + message);
				String values="";

				try {

					Log.d(TAG, "Rest json is Started ............. ");

					// Expects a JSON object with a "userdetails" array whose entries each carry
					// version, URL, force_upgrade and upgrade; a missing key makes getDouble,
					// getString or getInt throw JSONException, which ends the loop and is only
					// printed.
					JSONObject obj = new JSONObject(message);
					JSONArray arr = obj.getJSONArray("userdetails");
					Log.d(TAG, "Rest json Array object  " + arr.toString());
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj1 = arr.getJSONObject(i);
						double version_num = obj1.getDouble("version");
						Log.d(TAG, "Rest json version num  " + version_num);

						String _url = obj1.getString("URL");
						Log.d(TAG, "Rest json _url  " + _url);
						int force_upgrade = obj1.getInt("force_upgrade");
						Log.d(TAG, "Rest json force_upgrade" + force_upgrade);
						int _upgrade = obj1.getInt("upgrade");
						Log.d(TAG, "Rest json upgrade" + _upgrade);

						//checking for upgrade and force upgrade update is available
						if (_upgrade == 1) {
							Log.d(TAG, "Rest json upgrade and force_upgrade is 1 update.. available" + force_upgrade);
							Intent in = new Intent(SplashScreen.this, PlainActivity.class);
							in.putExtra("message", message.toString());
							in.putExtra("Forceupgrade", force_upgrade);
							in.putExtra("new_version", version_num);
							in.putExtra("url", _url);
							in.putExtra("_upgrade", _upgrade);
							in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(in);


						} else
						{
							// Any upgrade value other than 1, such as 0, shows a toast instead of
							// opening a screen.
							Log.d(TAG, "Rest json no update is available" + _upgrade + "--upgrade---" + force_upgrade + "----force upgrade");
							Toast.makeText(getApplicationContext(), "Rest json no update is available" , Toast.LENGTH_LONG).show();
							}
						// values only collects a readable summary of every entry for the log line
						// after the loop.
						values = values + "USER CHECK UPDATES" + i + " : \n version_num= " + version_num + " \n URL= " + _url + " \n force_upgrade= " + force_upgrade + " \n  \n upgrade= " + _upgrade + " \n ";
					}

					Log.d(TAG, "Rest json data is printed as  " + values);

				} catch (JSONException e) {

					e.printStackTrace();
				}
				Log.d(TAG, "Rest response  " + message);
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "Rest erro : "+e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}



	}

	/**
	 * Fetches one category over SOAP (catalogCategoryInfo) and copies each returned item's image
	 * id onto the category row with the matching category id. Only the image column is updated and
	 * no rows are inserted. Any failure, including a null response reaching toString, is caught
	 * and logged, so callers get no error signal.
	 */
	public void getCategoryInfo(String sessionId,String string) {
		Log.e("ALEX -- getCategoryInfo -- ",sessionId+" -- "+string);
		try {
			Log.d("onCreate", "asynctask doInBackground  ");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			// Same envelope setup as the other SOAP calls in this file: SOAP 1.1 with the dotNet
			// flag and the standard XML Schema and SOAP encoding namespaces.
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			SoapObject request = new SoapObject("urn:Magento",
					"catalogCategoryInfo");
			Log.d("getCategoryInfo", "result request " + request);
			request.addProperty("sessionId", sessionId);
			request.addProperty("categoryId", string);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.URL);
			Log.d("getCategoryInfo", "androidHttpTransport "
					+ androidHttpTransport);
			androidHttpTransport.debug = true;
			// An empty SOAPAction is passed; the operation is named only by the request object.
			androidHttpTransport.call("", envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			Log.d("getCategoryInfo", "result response " + result.toString());
			Hashtable<String, CategoryItem> CategoryList = Parser
					.parseCategoryInfo(result);
			Log.d("getCategoryInfo", "CategoryList size "
					+ CategoryList.size());
			Enumeration<CategoryItem> e = CategoryList.elements();

			while (e.hasMoreElements()) {
				CategoryItem item = e.nextElement();
				Log.d("getCategoryInfo", "CategoryList category "
						+ item);
				ContentValues values;
				// Null entries in the parsed table are skipped.
				if (item != null) {
					values = new ContentValues();
					values.put(CategoryItem.KEY_IMAGE, item.imageId);
					getContentResolver().update(
							Constant.CATEGORY_CONTENT_URI, values,
							CategoryItem.KEY_CATEGORY_ID + "=?",
							new String[] { item.id });
				}
			}

		} catch (Exception e22) {

			try {

				Log.d("22XXXXXXXXXXXXXXXXXXXXXX", e22 + "");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Loads one product over SOAP and updates its product row with name, dates, descriptions,
	 * price, image, quantity and a fetch time. When typeId is "35" it makes two more calls on the
	 * same envelope and transport: tier prices, inserted as detail rows, and the media list, whose
	 * URLs are written onto those rows. All failures are caught and logged, and a failure partway
	 * leaves earlier writes in place.
	 */
	public void getProductInfo(String sessionId, String productId, String typeId) {
		try {
			Log.e("ALEX -- getProductInfo -- ",sessionId+" -- "+productId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			SoapObject request = new SoapObject("urn:Magento",
					"catalogProductInfo");
			Log.d("getProductInfo", "result request " + request);
			request.addProperty("sessionId", sessionId);
			request.addProperty("productId", productId);

			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.URL);
			Log.d("getProductInfo", "androidHttpTransport "
					+ androidHttpTransport);

			androidHttpTransport.debug = true;
			androidHttpTransport.call("", envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			Log.d("getProductInfo", "result response " + result.toString());
			Hashtable<String, ProductItem> ProductList = Parser
					.parseProductsInfo(result);

			Log.d("onCreate", "ProductInfo List size " + ProductList.size());

			Enumeration<ProductItem> e = ProductList.elements();
			while (e.hasMoreElements()) {
				ProductItem item = e.nextElement();
				ContentValues values = new ContentValues();
				if (item != null) {

					values.put(ProductItem.KEY_NAME, item.name);
					values.put(ProductItem.KEY_CREATED_AT, item.createdAt);
					values.put(ProductItem.KEY_DESCRIPTION, item.description);
					values.put(ProductItem.KEY_SHORTDESCRIPTION, item.shortDescription);
					values.put(ProductItem.KEY_PRICE, Double.valueOf(item.price));
					values.put(ProductItem.KEY_UPDATED_AT, item.updatedAt);
					values.put(ProductItem.KEY_IMAGE, item.imageId);
					values.put(ProductItem.KEY_QTY, Integer.valueOf(item.qty));
					// KEY_TIME records when this row was refreshed, in epoch milliseconds.
					values.put(ProductItem.KEY_TIME, System.currentTimeMillis());
				}
				getContentResolver().update(Constant.PRODUCT_CONTENT_URI,
						values, ProductItem.KEY_PRODUCT_ID + "=?",
						new String[] { item.productId });
			}
			// The extra price and image calls run only for typeId "35"; a null typeId skips them.
			if (typeId != null && typeId.equals("35")) {
				SoapObject request_price = new SoapObject("urn:Magento",
						"catalogProductAttributeTierPriceInfo");
				request_price.addProperty("product", productId);
				request_price.addProperty("identifierType", "productid");
				request_price.addProperty("sessionId", sessionId);
				// The envelope is reused; setting a new output object replaces the previous
				// request before the next call.
				envelope.setOutputSoapObject(request_price);
				androidHttpTransport.call("", envelope);
				SoapObject response = (SoapObject) envelope.getResponse();
				Log.d("onCreate", "response " + response);
				if (response != null) {
					Parser mParser = new Parser();
					ArrayList<PriceItem> mPriceItems = mParser
							.parseTierPrice(response);
					if (mPriceItems != null && mPriceItems.size() > 0) {
						Log.d("onCreate",
								"PriceItem change size " + mPriceItems.size());
						for (int i = 0; i < mPriceItems.size(); i++) {
							PriceItem item = mPriceItems.get(i);
							if (item != null) {
								Log.d("onCreate", "PriceItem change Price "
										+ item.getId());
								Log.d("onCreate", "PriceItem change index "
										+ i);
								// Each tier becomes a new detail row tied to productId, carrying
								// price, size id, quantity and image URL.
								ContentValues values = new ContentValues();
								values.put(PriceItem.KEY_PRODUCT_ID,
										productId);
								values.put(PriceItem.KEY_PRICE,
										item.getPrice());
								values.put(PriceItem.KEY_SIZE,
										item.getId());
								values.put(PriceItem.KEY_QTY,
										item.getQuantity());
								// KEY_INDEX is the position in the parsed list as text: the first
								// tier becomes "0", the second "1".
								values.put(PriceItem.KEY_INDEX, "" + i);
								values.put(PriceItem.KEY_IMG,item.getUrl());
								getContentResolver()
										.insert(Constant.PRODUCT_DETAILS_CONTENT_URI,values);
							}
						}
					}
					try {
						// Parser.pricearrayList is static; it is cleared and set to null after
						// use, and any exception from that, such as when it is already null, is
						// ignored.
						Parser.pricearrayList.clear();
						Parser.pricearrayList = null;
					} catch (Exception e1) {
					}
				}

				SoapObject request_img = new SoapObject("urn:Magento",
						"catalogProductAttributeMediaList ");

				Log.d("catalogProductAttributeMediaList -- ", "result request " + request_img);
				request_img.addProperty("sessionId", sessionId);
				request_img.addProperty("identifierType", "productid");
				request_img.addProperty("product", productId);

				envelope.setOutputSoapObject(request_img);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);
				SoapObject result_new = (SoapObject) envelope.getResponse();
				Log.d("catalogProductAttributeMediaList -- catalogProductAttributeMediaList",
						"result response " + result_new.toString());
				Hashtable<String, String> ImgList = Parser.parseProductImgs(result_new);

				ArrayList<String> url_list = new ArrayList<String>();
				// Only the URL values of the parsed table are kept; a Hashtable gives no defined
				// order over its keys.
				for (String key : ImgList.keySet()) {
					url_list.add(ImgList.get(key));
				}
				if (url_list != null && url_list.size() > 0) {
					// Each update targets every detail row of this product, so each URL overwrites
					// the previous one: with two tier rows and URLs [a, b], both rows end up
					// holding b.
					for (int i = 0; i < url_list.size(); i++) {
						String url = url_list.get(i);
						Log.d("url", "url " + url);
						ContentValues values = new ContentValues();
						values.put(PriceItem.KEY_IMG,
								url);
						getContentResolver().update(
								Constant.PRODUCT_DETAILS_CONTENT_URI,
								values,
								PriceItem.KEY_PRODUCT_ID + "=?",
								new String[] { productId });
					}
				}
			}
		} catch (Exception e44) {
			try {

				Log.d("44XXXXXXXXXXXXXXXXXXXXXX", e44 + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void okClicked() {
		// Called from both dialogs' OK buttons and from onStop; it closes the splash screen.
		finish();
	}

	/**
	 * Shows a one-button dialog whose text is the string resource title. It posts to the UI
	 * thread, so it can be called from doInBackground; it sets isDialogDisplayed first, and the OK
	 * button finishes the activity through okClicked before clearing the flag. Nothing is shown
	 * when the activity is already finishing, but the flag is still set in that case.
	 */
	public void showMyDialog(final int title) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					isDialogDisplayed = true;
					// The Theme_Dialog wrapper gives the builder a dialog style regardless of the
					// activity's own theme.
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SplashScreen.this, android.R.style.Theme_Dialog));
					LinearLayout layout = new LinearLayout(SplashScreen.this);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setMinimumHeight(30);
					layout.setMinimumWidth(100);

					TextView textview = new TextView(SplashScreen.this);
					textview.setText(SplashScreen.this.getResources().getString(title));
					textview.setTextSize(20);
					textview.setTextColor(getResources().getColor(R.color.actionbar_text));
					textview.setPadding(5, 5, 5, 5);
					layout.addView(textview);
					builder.setView(layout);

					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									okClicked();
									isDialogDisplayed = false;
								}
							});

					if (!isFinishing()) {
						AlertDialog dd = builder.show();
						dd.show();
					}
				}
			});
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores the device id, looks up the country and store view, then either
	 * loads the categories or opens the home screen when the cached data is still fresh.
	 */
	public void afterPermission() {
		Log.d(TAG, "Rest Splash onCreate deviceId outside " + Wellenix.getInstance().getPrefs().getDeviceID());
		// The device id is looked up only while none is stored; once it is saved in prefs, later
		// launches skip this block.
		if (Wellenix.getInstance().getPrefs().getDeviceID() == null) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
			}
			String deviceId;
			try {
				// getDeviceId throws SecurityException without READ_PHONE_STATE, and a null tm
				// throws as well; either way the catch sets deviceId to null so the Android id is
				// used.
				deviceId = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
				deviceId = null;
			}
			// fall back to the android id when no device id is available
			if (deviceId == null || deviceId.length() == 0) {
				deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			// If both sources give nothing, no id is saved and the lookup runs again on the next
			// launch.
			if (deviceId != null) {
				Wellenix.getInstance().getPrefs().setDeviceID(deviceId);
				Log.d(TAG, "Rest Splash onCreate deviceId " + Wellenix.getInstance().getPrefs().getDeviceID());
			}
		}
		if (Constant.ENABLE_SPLASH_COUNTRY_FINDER) {
			try {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String networkOperator = tm.getNetworkOperator();
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nation networkOperator " + networkOperator);
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nation networkOperator.isEmpty() " + networkOperator.isEmpty());
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nation TextUtils.isEmpty(networkOperator) " + TextUtils.isEmpty(networkOperator));
				if (!networkOperator.isEmpty() && !TextUtils.isEmpty(networkOperator)) {
					// The operator string starts with a three-digit country code followed by the
					// network code, e.g. "31026" gives mcc 310 and mnc 26; both values are only
					// logged.
					int mcc = Integer.parseInt(networkOperator.substring(0, 3));
					Log.d(TAG, "Rest Splash onCreate getLocationMethod nation mcc " + mcc);
					int mnc = Integer.parseInt(networkOperator.substring(3));
					Log.d(TAG, "Rest Splash onCreate getLocationMethod nation mnc " + mnc);
				}
				// Both ISO codes are upper-cased, e.g. "in" becomes "IN"; only the SIM value is
				// used below, and the network value is only logged.
				String countryCodeValue = tm.getNetworkCountryIso().toUpperCase();
				String countrySimCodeValue = tm.getSimCountryIso().toUpperCase();
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nationCheck countrySimCodeValue " + countrySimCodeValue);
				Log.d(TAG, "Rest Splash onCreate getLocationMethod nationCheck countryCodeValue " + countryCodeValue);
				if (countrySimCodeValue != null) {
					// The SIM country is stored only when no country code exists yet and the SIM
					// reports one, so a country code saved earlier is kept even after the SIM changes.
					if (Wellenix.getInstance().getPrefs().getCountryCode() == null && !countrySimCodeValue.isEmpty()) {
						Wellenix.getInstance().getPrefs().setCountryCode(countrySimCodeValue);
						Log.d(TAG, "europia  Wellenix.getInstance().getPrefs().getCountryCode() " + Wellenix.getInstance().getPrefs().getCountryCode());
					}
					Log.d(TAG, "europia stored Wellenix.getInstance().getPrefs().getCountryCode() " + Wellenix.getInstance().getPrefs().getCountryCode());
					// With no country code stored, CURRENCY_SYMBOL falls back to "$".
					if (Wellenix.getInstance().getPrefs().getCountryCode() == null) {
						Log.d(TAG, "set  CURRENCY_SYMBOL doller ");
						Constant.CURRENCY_SYMBOL = "$";
					}
				}
				Log.d(TAG, "set  CURRENCY_SYMBOL IN ");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// AsyncTask.execute has to be called on the main thread. The task runs on
						// the default serial executor, ahead of the category load started later.
						new RetrieveStoreviewId(Wellenix.getInstance().getPrefs().getCountryCode()).execute();
					}
				});
			} catch (Exception e) {
				// Any failure here, such as a null TelephonyManager, skips the store view lookup,
				// and startup continues without it.
				e.printStackTrace();
			}
			Log.d(TAG, "Rest Splash onCreate getLocationMethod LocationManager ");
		}
		Log.d(TAG, "Rest Splash onCreate ");
		Log.d(TAG, "Rest Splash onCreate Wellenix.checkLogin b4" + Wellenix.checkLogin);
		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		// When this flag is set, a login check is forced on every start, whatever the value of
		// Wellenix.checkLogin was before.
		if (Constant.EANBLE_LOGIN_CHECK_ALWAYS) {
			Wellenix.checkLogin = true;
		}
		Log.d(TAG, "Rest Splash onCreate Wellenix.checkLogin after" + Wellenix.checkLogin);
		animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
		// Picks one loader: the GIF view when the animated loader is on and the splash GIF is off,
		// the splash GIF when that flag is on, otherwise the progress bar. Only the first case
		// sets gifview, which later decides the splash delay.
		if (Constant.ENABLE_ANIMATED_LOADER && !Constant.ENABLE_SPLASH_GIF) {
			animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
			gifview = (GifMovieView) findViewById(R.id.gifview);
			gifview.setVisibility(View.VISIBLE);
			Log.d(TAG, "Rest Splash on create Constant.ENABLE_ANIMATED_LOADER " + Constant.ENABLE_ANIMATED_LOADER);
			SystemClock.uptimeMillis();
			if (animatedloader != null) {
				animatedloader.setVisibility(View.VISIBLE);
			}
			gifview.setVisibility(View.VISIBLE);
		} else if (Constant.ENABLE_SPLASH_GIF) {
			Log.d("SplashScreen", "Rest Splash on create ENABLE_SPLASH_GIF " + Constant.ENABLE_SPLASH_GIF);
			splashgif = (SplashGifMovieView) findViewById(R.id.splashgif);
			if (splashgif != null) {
				splashgif.setVisibility(View.VISIBLE);
			}
			// The splash GIF duration is only logged; the delay below is based on gifview, not on
			// this view.
			if (splashgif.gifMovie != null) {
				Log.d(TAG, "Rest Splash on create  timer splashgif.gifMovie.duration() " + splashgif.gifMovie.duration());
				int duration = splashgif.gifMovie.duration();
				Log.d(TAG, " Rest Splash on create splashgif timer delay " + duration);
			}
		} else {
			Log.d("SplashScreen", " Rest Splash on create ENABLE_SPLASH_GIF " + Constant.ENABLE_SPLASH_GIF);
			progressbar = (ProgressBar) findViewById(R.id.progressBar1);
			progressbar.setVisibility(View.VISIBLE);
			Log.d(TAG, "  Rest Splash on create progressbar " + progressbar);
		}
		getIntent().getBooleanExtra("finish", false);
		// The cached categories decide the path below; the cursor is closed at the end of this
		// method.
		Cursor cursor = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, null, null, null);
		int duration;
		// Delay: the GIF's own length in ms when gifview shows a movie, 3000 ms when it is visible
		// without one, 2000 ms with any other loader; e.g. a 4500 ms GIF waits 4500 ms.
		if (gifview != null && gifview.getVisibility() == View.VISIBLE) {
			if (gifview.gifMovie != null) {
				Log.d(TAG, " Rest Splash on create gifview timer gifview.gifMovie.duration() " + gifview.gifMovie.duration());
				duration = gifview.gifMovie.duration();
				Log.d(TAG, " Rest Splash on create gifview timer delay " + duration);
			} else {
				duration = 3000;
				Log.d(TAG, " Rest Splash on create gifview timer delay else ");
			}
		} else {
			Log.d(TAG, " Rest Splash on create  gifview timer outer else delay ");
			duration = 2000;
			Log.d(TAG, " Rest Splash on create  gifview timer outer else delay= " + duration);
		}
		// no splash delay when opened from a notification
		final int delay = getIntent().getBooleanExtra("isNotification", false) ? 0 : duration;
		long currentTime = System.currentTimeMillis();
		// Only the first row's KEY_TIME is read; it holds epoch milliseconds as text.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			long age = -1L;
			try {
				// E.g. a stored 1000000 and a current time of 1600000 give age 600000, which is
				// compared with CAT_EXPIRY; a missing or non-numeric time leaves age at -1.
				age = currentTime - Long.parseLong(cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_TIME)));
			} catch (Exception e) {
				Log.d(TAG, "Rest Splash on create e" + e);
			}
			// cached categories expired: clear the cached data and reload
			if (age >= Constant.CAT_EXPIRY) {
				// Eight tables are cleared, not only categories: products, their details, images,
				// extra attributes and options, favourites and orders go with them. A failing
				// delete skips the rest, but getData still runs.
				try {
					int deleted = getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete category count" + deleted);
					deleted = getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_DETAILS_CONTENT_URI count" + deleted);
					deleted = getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_IMAGES_CONTENT_URI count" + deleted);
					deleted = getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_CONTENT_URI count" + deleted);
					deleted = getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete FAVPRODUCT_CONTENT_URI count" + deleted);
					deleted = getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI count" + deleted);
					deleted = getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI count" + deleted);
					deleted = getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
					Log.d(TAG, "Rest Splash on create runnable  else delete ORDER_CONTENT_URI count" + deleted);
				} catch (Exception e) {
					Log.d(TAG, "Rest Splash on create runnable  else delete e " + e);
				}
				Log.d(TAG, "Rest Splash on create starts runnable else getdata--------  ");
				getData();
			} else {
				// With a fresh cache, no network call is made and the home screen opens after the
				// delay, using the session id already held by Wellenix.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// onStop or a dialog may already have finished the activity while the
						// delay ran; in that case the home screen is not started.
						if (isFinishing()) {
							return;
						}
						if (gifview != null) {
							gifview.setVisibility(View.GONE);
						}
						gifview = null;
						Log.d(TAG, "Rest Splash on create runnable starthomeActivity ");
						// Passes false as the last argument, whereas the fresh-load path in
						// onPostExecute passes true when Constant.ENABLE_SHARE_INFO is set.
						Wellenix.getInstance().startHomeActivity(SplashScreen.this, Wellenix.getInstance().getSessionId(), false);
					}
				}, delay);
			}
			Log.d(TAG, "Rest Splash on create c cursor if ends  ");
		} else {
			Log.d(TAG, "Rest Splash on create c cursor else starts getdata ");
			// An empty table or a null cursor always leads to a fresh load.
			getData();
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Dialog showing a title with an OK button that notifies the listener.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		/**
		 * listener is set only by newInstance; the title travels in the arguments Bundle.
		 */
		DialogClickListener listener;
		public static MyAlertDialogFragment newInstance(int title, DialogClickListener listener) {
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
			// Sets the shared static flag, so SplashScreen's onStop also sees this fragment's
			// dialog.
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
							}).create();

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			// Cancelling clears the flag without calling the listener, so a cancel does not finish
			// the activity.
			isDialogDisplayed = false;
		}
	}



	/**
	 * Task to log in as api user on the magento server and load the category tree.
	 */
	class RetrieveMainCategoryTask1  extends AsyncTask<String, Void, ResponseData> {


		/**
		 * Runs two SOAP calls in order on one envelope and transport: login with the configured
		 * user name and API key, then the category tree. The string form of the login response
		 * becomes the session id, saved in Wellenix with the login time before the tree is
		 * requested. Returns a ResponseData holding that id on success, or null after any failure,
		 * in which case an error dialog is also queued.
		 */
		@Override
		protected ResponseData doInBackground(String... params) {
			String sessionId = null;
			ResponseData result = null;

			List<String> chld = new ArrayList<String>();
			List<String> croot=new ArrayList<String>();
			List<String> CatImg=new ArrayList<String>() ;
			try {
				Log.d(TAG, "Rest Splash doInBackground ");
					result = new ResponseData();

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
				HttpTransportSE androidHttpTransport;
				SoapObject request = new SoapObject("urn:Magento", "login");
				Log.d("RetrieveMainCategoryTask", "request " + request);
				Log.d("RetrieveMainCategoryTask", "Constant.username "
						+ Constant.username);
				Log.d("RetrieveMainCategoryTask", "Constant.URL " + Constant.URL);
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				Log.d("RetrieveMainCategoryTask", "env " + envelope);

				envelope.setOutputSoapObject(request);

				androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;


				// A failed login call is only logged; execution goes on to getResponse, whose
				// outcome decides which catch block, if any, ends the task.
				try{
					androidHttpTransport.call("", envelope);

				}catch (Exception e){
					Log.e(TAG +" RetrieveMainCategoryTask1 : ",e.toString());
					e.printStackTrace();
				}


				Object response = envelope.getResponse();
				Log.d("RetrieveMainCategoryTask", "result " + response);
				// A null response throws NullPointerException here, which the generic catch below
				// reports as an unknown error.
				sessionId = response.toString();
				result.sessionId = sessionId;
				Wellenix.getInstance().setSessionId(sessionId);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

				SoapObject request2 = new SoapObject("urn:Magento",
						"catalogCategoryTree");
				request2.addProperty("sessionId", sessionId);
				// storeView is sent only once a store view id has been stored. That id comes from
				// RetrieveStoreviewId, which runs earlier on the same serial executor, but the
				// lookup can fail and leave it unset.
				if(Wellenix.getInstance().getPrefs().getStoreViewId() != null){
					request2.addProperty("storeView", Wellenix.getInstance().getPrefs().getStoreViewId());
				}
				Log.d("RetrieveMainCategoryTask", "Rest RetrieveMainCategoryTask test request " + request2);

				envelope.setOutputSoapObject(request2);

				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);

				SoapObject result_new = (SoapObject) envelope.getResponse();
				// The raw tree is also written to tree.txt through Wellenix before parsing.
				Wellenix.getInstance().writeSoapToFile(result_new, "tree.txt");
				Log.d("RetrieveMainCategoryTask", "Rest RetrieveMainCategoryTask test " + " response" + " " + result_new.toString());

				// Parsing and saving run here on the background thread; onPostExecute only needs
				// the session id.
				Parser.parseAndSaveCategories(SplashScreen.this, result_new);
				return result;
			} catch (SoapFault e) {
				try {
					Log.e(TAG, "Rest Splash doInBackground faultactor "+ e.faultactor);
					Log.e(TAG, "Rest Splash doInBackground faultcode "+ e.faultcode);
					Log.e(TAG, "Rest Splash doInBackground faultstring "+ e.faultstring);

					e.printStackTrace();
					showMyDialog(R.string.error_in_server);
				} catch (Exception e11) {
					e11.printStackTrace();
				}

			} catch (Exception e) {
				try {

					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "Rest Splash doInBackground exception  unknown "+ e);
					showMyDialog(R.string.unknown_error);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			// Reached only after an exception; onPostExecute then also shows the no-data dialog.
			return null;
		}

		@Override
		protected void onPostExecute(ResponseData data) {

			if (Constant.ENABLE_SPLASH_GIF) {
				if (gifview != null) {
					gifview.setVisibility(View.GONE);
				}
				if(animatedloader!=null)
				{
					animatedloader.setVisibility(View.GONE);
				}
				gifview = null;
			} else {

				if (progressbar != null)
					progressbar.setVisibility(View.GONE);

			}
			if(data!=null){
				Log.e(TAG,"Rest StartHomeActivity onPostExecute !Constant.EANBLE_LOGIN_CHECK_ALWAYS" + !Constant.EANBLE_LOGIN_CHECK_ALWAYS);
				Log.d(TAG,"Rest StartHomeActivity onPostExecute data "+data);
				Log.d(TAG,"Rest StartHomeActivity onPostExecute data.sessionId "+data.sessionId);
			// ENABLE_SHARE_INFO chooses the last argument passed to startHomeActivity.
			if(Constant.ENABLE_SHARE_INFO){
				Wellenix.getInstance().startHomeActivity(SplashScreen.this,data.sessionId,true);
			}else {
				Wellenix.getInstance().startHomeActivity(SplashScreen.this,data.sessionId,false);
			}
			}else{
				showMyDialog(R.string.no_data);
			}
		}

	}

	/**
	 * Hold the session id and list of item content values.
	 */
	class ResponseData {
		/**
		 * Set from the login response in RetrieveMainCategoryTask1.
		 */
		public String sessionId;
		public List<ContentValues> data;
	}


	/**
	 * Looks up the store view id for a country code on a background thread; poststoredViewID
	 * stores the result in prefs, so doInBackground returns null and onPostExecute does nothing.
	 */
	class RetrieveStoreviewId extends AsyncTask<String, Void, String> {

		/**
		 * Holds the country code given to the constructor, which may be null.
		 */
		String storedViewID=null;

		public RetrieveStoreviewId(String countryCode) {

			this.storedViewID=countryCode;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}


		@Override
		protected String doInBackground(String... params)
		{
			try {
				TelephonyManager tm = (TelephonyManager) SplashScreen.this.getSystemService(Context.TELEPHONY_SERVICE);
				Log.d(TAG,"Rest doInBackground europhia storedViewID "+storedViewID);
				String url__value = null;
				// E.g. country code "IN" gives Constant.GET_STORE_VIEWID_URL + "?countrycode=IN";
				// a null code becomes the text "null" through string concatenation.
				String Current_url= Constant.GET_STORE_VIEWID_URL+"?"+"countrycode"+"="+storedViewID;

				// Only spaces are escaped, as %20; other characters pass through unchanged.
				url__value = Current_url.replaceAll(" ", "%20");
				Log.d(TAG, "Rest doInBackground europhia serverUrl  " + url__value);

				// The same code is also sent as the request body.
				Map<String, String> europhia_params= new HashMap<String, String>();
				europhia_params.put("countrycode", storedViewID);
				poststoredViewID(url__value, europhia_params);

			} catch (Exception ex) {
				// Failures, including the IllegalArgumentException for a malformed URL, are
				// logged, and the stored id stays as it was.
				Log.d(TAG,"Rest exception europhia "+ex);

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}








}
