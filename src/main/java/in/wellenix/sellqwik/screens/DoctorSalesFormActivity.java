/*
 * Shows a list of doctor sales rows with column headers and a running amount total. The rows come
 * either from a serialized wrapper passed in the intent, or from a local content-provider table
 * that populateData reads. populateData groups the table rows into month buckets, and showUI
 * flattens those buckets into the list adapter. When the table is empty or stale,
 * RetrieveFeedTask1 calls post on a worker thread to download JSON rows from the server, insert
 * them, and call populateData again. The refresh menu item clears the table first and then
 * downloads again. hashmonthItems, arraymonth, doctorSalesItem, adapter and progressDialog are
 * shared across these steps.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.DoctorSalesItem;
import in.wellenix.sellqwik.DTO.DoctorSalesItemListWrapper;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSalesFormActivity extends BaseActivity {
	 /**
	  * Log tag for every Log call in this activity, including those in the inner classes.
	  */
	 String TAG = DoctorSalesFormActivity.class.getName();
	 /**
	  * Created in RetrieveFeedTask1.onPreExecute; hideProgress dismisses it and sets it to null,
	  * so later hideProgress calls do nothing.
	  */
	 ProgressDialog progressDialog;
	 /**
	  * Activity-level header views. getView in the adapter rewrites their text and visibility each
	  * time it binds a row, so the headers reflect whichever row was bound last.
	  */
	 TextView titlebillnumber, titleDate, titlepartyname, titleproduct, titledoctorname, titlerate, titleqty, titleamount;
	 /**
	  * The rows the list currently shows; onCreate sets it from the intent wrapper and showUI
	  * replaces it with a fresh list.
	  */
	 ArrayList<DoctorSalesItem> doctorSalesItem;
	 CustomArrayAdapter adapter;
	 LinearLayout title1, title2;
	 TextView txtProductName; 
		TextView txtTotal;
		TextView txtTotals;
		LinearLayout totalContainer;
		/**
		 * Raw Hashtable keyed by a "Month Year" string; each value is an ArrayList of
		 * DoctorSalesItem. populateData rebuilds it on every call.
		 */
		Hashtable hashmonthItems;
		String monthText;
		ListView listview;
		/**
		 * Keys copied from hashmonthItems in Hashtable enumeration order; showUI adds the groups
		 * in this order, so the list is not sorted by date.
		 */
		String [] arraymonth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_sales_itemlist);
		
		// Both extras may be absent, in which case getSerializableExtra returns null.
		DoctorSalesItemListWrapper wrapper=(DoctorSalesItemListWrapper) getIntent().getSerializableExtra("items");
		monthText=(String) getIntent().getSerializableExtra("month");
		
		title1=(LinearLayout) findViewById(R.id.title1);
		title2=(LinearLayout) findViewById(R.id.title2);
		txtProductName=(TextView) findViewById(R.id.txtProductName);
		
		titlebillnumber = (TextView) findViewById(R.id.titlebillnumber);
		titleDate = (TextView) findViewById(R.id.titleDate);
		titlepartyname = (TextView) findViewById(R.id.titlepartyname);
		titledoctorname = (TextView) findViewById(R.id.titledoctorname);
		titleproduct = (TextView) findViewById(R.id.titleproduct);
		titlerate = (TextView) findViewById(R.id.titlerate);
		titleqty = (TextView) findViewById(R.id.titleqty);
		titleamount = (TextView) findViewById(R.id.titleamount);
		
		totalContainer=(LinearLayout) findViewById(R.id.totalContainer);
		txtTotal=(TextView) findViewById(R.id.txtTotal);
		txtTotals=(TextView) findViewById(R.id.txtTotals);
		
		
		// Without a wrapper no adapter is set here, and the list stays empty until showUI runs.
		if(wrapper!=null){
			// The month heading is shown only for a non-empty "month" extra; otherwise the whole
			// title1 row and the label are hidden.
			if(monthText!=null && monthText.length() >0) {
				Log.d(TAG,"Rest oncreate monthText "+monthText);
				txtProductName.setText(monthText);
			}
			else {
				title1.setVisibility(View.GONE);
				txtProductName.setVisibility(View.GONE);
			}
			Log.d(TAG,"Rest oncreate wrapper "+wrapper);
			Log.d(TAG,"Rest oncreate wrapper getDoctorSalesItem "+wrapper.getDoctorSalesItem());
			 doctorSalesItem=wrapper.getDoctorSalesItem();
			Log.d(TAG,"Rest oncreate wrapper doctorSalesItem "+doctorSalesItem);
			Log.d(TAG,"Rest oncreate wrapper doctorSalesItem size "+doctorSalesItem.size());
			
			listview=(ListView) findViewById(R.id.listview);
			double total=0;
			// A non-numeric amount makes Double.parseDouble throw NumberFormatException, which
			// nothing here catches, so the exception leaves onCreate.
			for(int i=0;i<doctorSalesItem.size();i++){
				DoctorSalesItem itm=doctorSalesItem.get(i);
			
			// Null amounts are skipped; amounts "100.5", null and "20" give a total of 120.5.
			if(itm.amount!=null)
			 total =total+Double.parseDouble(itm.amount);
			
			 
			 Log.d(TAG,"Rest oncreate wrapper  total "+total)  ;
			 titleamount.setText("Amount");
				// This check runs after each addition, so the final visibility follows the running
				// total after the last row. With an empty list the check never runs and
				// totalContainer keeps its layout default.
				if(total>0) {
					totalContainer.setVisibility(View.VISIBLE);
					txtTotal.setVisibility(View.VISIBLE);
					txtTotals.setVisibility(View.VISIBLE);
					// Double.toString renders 120.5 as "120.5", but from ten million upward it
					// switches to exponent form, such as "1.0E7".
					String strtotal=Double.toString(total);
					Log.d(TAG,"Rest oncreate wrapper  strtotal "+strtotal+ " strtotal.length()  " +strtotal.length())  ;
					txtTotals.setText(strtotal);
				}
				else totalContainer.setVisibility(View.GONE);
				
				}
			 // The adapter wraps the very list the wrapper returned.
			 adapter=new CustomArrayAdapter(this, doctorSalesItem);
			 listview.setAdapter(adapter);
		}
	}
	/**
	 * errorMessage is a string resource id. The dialog is posted to the UI thread, so a worker
	 * thread can call this too. The static isDialogDisplayed flag is set while the dialog is up
	 * and cleared only by the OK button, after okClicked runs.
	 */
	public void showError(final int errorMessage) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					BaseActivity.isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DoctorSalesFormActivity.this);
					builder.setTitle(getResources().getString(errorMessage));
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									okClicked();
									BaseActivity.isDialogDisplayed = false;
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
	 * Loads rows from the local table when it holds rows and is fresh; otherwise starts a
	 * download. It can run on a worker thread, because post calls it, so only the final UI step is
	 * posted with runOnUiThread.
	 */
	public void populateData()
	 {
		 Cursor c=null;
		 try{
			 // If reading the stored download time throws, duration stays -1; that is below any
			 // positive expiry, so the cache counts as fresh.
			 long duration=-1;
				try {
					long end = System.currentTimeMillis();
					 duration=end - Wellenix.getInstance().getPrefs().getDoctorListDownloadTime();
					Log.d(TAG, "saveOrderList cSalesOrder  duration" + duration);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			 // A new map on each call keeps repeated calls from adding the same rows twice.
			 hashmonthItems=new Hashtable();
			int i = 0 ;
			ArrayList<DoctorSalesItem> lstvalues=new ArrayList<DoctorSalesItem>();
			 c=getContentResolver().query(Constant.DOCTOR_SALES_CONTENT_URI,null, null, null,null);
			Log.d(TAG, "Rest populateData c.getCount() " + c.getCount());
			
			 // Cached rows are used only when the table is non-empty and the time since the last
			 // download, in milliseconds, is under DOCTOR_LIST_EXPIRY. Anything else goes to the
			 // else branch and starts RetrieveFeedTask1.
			 if(c!=null && c.getCount()>0 && duration < Constant.DOCTOR_LIST_EXPIRY){
				 while(c.moveToNext()){
					 DoctorSalesItem doctorSalesItem=new DoctorSalesItem();
					doctorSalesItem.doctorname=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_DOCTOR_NAME));
					Log.d(TAG, "Rest populateData doctorSalesItem.doctorname  " +  doctorSalesItem.doctorname);
					
					doctorSalesItem.billno=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_BILLNO));
					Log.d(TAG, "Rest populateData doctorSalesItem.billno  " +  doctorSalesItem.billno);
					
					doctorSalesItem.product=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_PRODUCT));
					Log.d(TAG, "Rest populateData doctorSalesItem.product  " +  doctorSalesItem.product);
					
					doctorSalesItem.partyname=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_PARTY_NAME));
					Log.d(TAG, "Rest populateData doctorSalesItem.partyname  " +  doctorSalesItem.partyname);
					
					doctorSalesItem.rate=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_RATE));
					Log.d(TAG, "Rest populateData doctorSalesItem.rate  " +  doctorSalesItem.rate); 
					
					doctorSalesItem.qty=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_QTY));
					Log.d(TAG, "Rest populateData doctorSalesItem.qty  " +  doctorSalesItem.qty);
					
					doctorSalesItem.amount=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_AMOUNT));
					Log.d(TAG, "Rest populateData doctorSalesItem.amount  " +  doctorSalesItem.amount);
					
					doctorSalesItem.date=c.getString(c.getColumnIndex(DoctorSalesItem.KEY_DATE));
					Log.d(TAG, "Rest populateData doctorSalesItem.date  " +  doctorSalesItem.date);
					
					
					// group the items by "Month Year" taken from the date
					String[] datearray = doctorSalesItem.date.split("-");
					if (datearray != null && datearray.length > 1) {
					String monthno=datearray[1];
					Log.d(TAG, "Rest populateData monthno " +  monthno);
					String month = "";
					// parseInt accepts leading zeros, so "03" gives 3.
					int intmonth=Integer.parseInt(monthno);
					Log.d(TAG, "Rest populateData int month  " +  monthno);
					switch (intmonth) {
					case 1:
						month = "January";
						break;
					case 2:
						month = "February";
						break;
					case 3:
						month = "March";
						break;
					case 4:
						month = "April";
						break;
					case 5:
						month = "May";
						break;
					case 6:
						month = "June";
						break;
					case 7:
						month = "July";
						break;
					case 8:
						month = "August";
						break;
					case 9:
						month = "September";
						break;
					case 10:
						month = "October";
						break;
					case 11:
						month = "November";
						break;
					case 12:
						month = "December";
						break;
					// A number outside 1 to 12 leaves month empty, so the key becomes " 2015",
					// with a leading space.
					default:
						break;
					}
					String monthyear= month + " " + datearray[2];
					Log.d(TAG, "Rest populateData int monthyear  " +  monthyear);
					// The first row for a key creates its list; later rows are appended to that
					// same list, and the put stores it again under the same key.
					if (hashmonthItems != null) {
						if (!hashmonthItems.containsKey(monthyear)) {
							ArrayList lst = new ArrayList();
							lst.add(doctorSalesItem);
							hashmonthItems.put(monthyear, lst);
						} else {
							if (hashmonthItems != null) {
								ArrayList lstal = (ArrayList) hashmonthItems
										.get(monthyear);
								lstal.add(doctorSalesItem);
								hashmonthItems.put(monthyear, lstal);
							}
						}
					}
				
				}
				
				}
				// i was set to 0 before the cursor loop and is used only as the write index into
				// arraymonth.
				if(hashmonthItems!=null && hashmonthItems.size()>0){
					Log.d(TAG, "Rest populateData enum hashmonthItems.size() " +  hashmonthItems.size());
					arraymonth = new String[hashmonthItems.size()]; 
					 for (Enumeration e = hashmonthItems.keys(); e.hasMoreElements();) {
				        String key = (String) (e.nextElement());
				        Log.d(TAG, "Rest populateData enum key " +  key);
				        arraymonth[i]=key;
				        i++;
					 }
					 Log.d(TAG, "Rest populateData enum arraymonth.length " +  arraymonth.length);
					 if(arraymonth.length>0){
							// showUI replaces the adapter on the ListView, so it must run on the
							// UI thread, since this method can be reached from the download
							// thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									 showUI(arraymonth);
								}
							});
						 }
	
			}
			}
			 else
			 {
				  // The "" argument is ignored, because doInBackground does not read its params.
				  new RetrieveFeedTask1().execute("");
			 }
		 }
		 catch(Exception e){
			 Log.d(TAG, "Rest populateData Exception "+ e);
		 }
		 finally{
			 // Runs on every path, including the download branch and the exception branch.
			 if(c!=null) c.close();
		 }
	 }
	/**
	 * Builds a new row list by appending each month group in arraymonth order, then sets a new
	 * adapter over it. Exceptions are only logged, which leaves the previous adapter in place.
	 */
	private void showUI(String [] arraymonth){
		try {
			 doctorSalesItem=new ArrayList<DoctorSalesItem>();
			 Log.d(TAG, "Rest populateData enum showui hashmonthItems.size() " +  hashmonthItems.size());
			 for(int j=0;j<hashmonthItems.size();j++){
				ArrayList<DoctorSalesItem> lst= (ArrayList<DoctorSalesItem>) hashmonthItems.get(arraymonth[j]);
				doctorSalesItem.addAll(lst);
			 }

			 Log.d(TAG, "Rest populateData enum showui doctorSalesItem.size() " +  doctorSalesItem.size());
			 adapter=new CustomArrayAdapter(this, doctorSalesItem);
				 listview.setAdapter(adapter);
		} catch (Exception e) {
			Log.d(TAG, "Rest populateData enum showui Exception "+ e);
		}
}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// refreshCalled checks the connection again and can show no_internet, but from this menu
		// path it only runs when a connection is reported, so offline the tap does nothing.
		if (item.getItemId() == R.id.action_refresh) {
			 if (Wellenix.getInstance().isConnectingToInternet()){
				 refreshCalled();
			 }
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Every cached row is deleted before downloading. If the download then fails, the table stays
	 * empty, and the next populateData starts another download.
	 */
	private void refreshCalled(){
		int c3=getContentResolver().delete(Constant.DOCTOR_SALES_CONTENT_URI, null,null);
		Log.d(TAG, "loader1 c3 count " + c3);
		 if (Wellenix.getInstance().isConnectingToInternet()){
			
			 new RetrieveFeedTask1().execute();
			 }
		 else showError(R.string.no_internet);
	}
	/**
	 * Form-encodes data into a request body, sends it to urlString and reads the whole response. A
	 * body of "202" ends the method; a JSON array is stored row by row in the local table; any
	 * other text is saved as the group id. It blocks and touches the content resolver, so it is
	 * called from doInBackground.
	 */
	private void post(String urlString, Map<String, String> data) {

		
		URL url;
			Log.d(TAG, "Rest inside post");
			try {
				url = new URL(urlString);
				Log.d(TAG, "Rest inside post url" +  url);
			} catch (MalformedURLException e) {
				// Turned into an unchecked exception, which propagates to the catch-all in
				// doInBackground.
				throw new IllegalArgumentException("invalid url: " + urlString);
			}
			StringBuilder bodyBuilder = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = data.entrySet()
					.iterator();
			// constructs the request body from the parameters
			while (iterator.hasNext()) {
				Map.Entry<String, String> param = iterator.next();
				// Values are form-encoded. HashMap iteration decides the pair order.
				bodyBuilder.append(param.getKey()).append('=')
						.append(Uri.encode(param.getValue()));
				if (param.getKey().equals("name")) {
					
					String name = param.getValue();
					
				}

				// '&' goes only between pairs, so {name="A B", imei="1"} gives "name=A%20B&imei=1"
				// or "imei=1&name=A%20B".
				if (iterator.hasNext()) {
					bodyBuilder.append('&');
				}
			}
			String body = bodyBuilder.toString();
			Log.e(TAG, "Rest Posting '" + body + "' to " + url);
			// getBytes uses the platform default charset, which on Android is UTF-8, matching the
			// Content-Type header.
			byte[] bytes = body.getBytes();
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				// The declared length must equal the bytes written below, or the output stream
				// rejects the write.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				// write the request body
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
				// handle the response
				int status = conn.getResponseCode();
				Log.e(TAG, "Rest status : " + status);
				// For an error status, HttpURLConnection throws IOException here; the catch below
				// logs it and hides the progress dialog.
				InputStream is = conn.getInputStream();
				if (is == null) {
					hideProgress();
					return;
				}
				// parsing the response
				ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
				int ch;
				// Reads one byte at a time until end of stream, which read() signals with -1.
				while ((ch = is.read()) != -1) {
					responseBytes.write(ch);
				}
				byte[] msgBytes = responseBytes.toByteArray();
				Log.e(TAG, "Rest msgBytes : " + msgBytes);
				Log.e(TAG,
						"Rest msgBytes responseBytes.toByteArray() : "
								+ responseBytes.toByteArray());
				// Decoded with the default charset, the same one used for the request body.
				String message = new String(msgBytes);
				Log.e(TAG, "Rest message : " + message);
				Log.d(TAG, "setting login response  " + message);
				// Only a body of exactly "202" stops here; the finally block still disconnects and
				// hides the progress dialog.
				if (message.equals("202")) {
					return;
				}
				Log.e(TAG, "Rest setting group id " + message);
				Log.e(TAG,
						"Rest json Wellenix.getInstance().isJSONValid(message) "
								+ Wellenix.getInstance().isJSONValid(message));
				try {
					// One ContentValues is reused for every row. Each row puts all eight keys, so
					// no value carries over from the previous row.
					ContentValues cv = new ContentValues();
					if (Wellenix.getInstance().isJSONValid(message)) {
						Log.e(TAG, "Rest json is Started ............. ");

						// If the text is a JSON object rather than an array, this throws
						// JSONException and the catch below only logs it.
						JSONArray jsonArray = new JSONArray(message);

						
						Log.d(TAG, "Rest json Array object  "
								+ jsonArray.toString());

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);

							// getString throws JSONException when a key is missing; rows inserted
							// before that stay in the table, and the rest are skipped.
							String itm_doctorname = jsonObj.getString("doctorname");
							Log.d(TAG, "Rest json doctorname  " + itm_doctorname);
							cv.put(DoctorSalesItem.KEY_DOCTOR_NAME, itm_doctorname);

							String itm_billnumber = jsonObj.getString("billno");
							Log.d(TAG, "Rest json billno  " + itm_billnumber);
							cv.put(DoctorSalesItem.KEY_BILLNO, itm_billnumber);
							
							String itm_partyname = jsonObj.getString("partyname");
							Log.d(TAG, "Rest json partyname  " + itm_partyname);
							cv.put(DoctorSalesItem.KEY_PARTY_NAME, itm_partyname);
							
							String itm_product = jsonObj.getString("product");
							Log.d(TAG, "Rest json product  " + itm_product);
							cv.put(DoctorSalesItem.KEY_PRODUCT, itm_product);
							
							String itm_rate = jsonObj.getString("rate");
							Log.d(TAG, "Rest json rate  " + itm_rate);
							cv.put(DoctorSalesItem.KEY_RATE, itm_rate);
							
							String itm_qty = jsonObj.getString("qty");
							Log.d(TAG, "Rest json qty  " + itm_qty);
							cv.put(DoctorSalesItem.KEY_QTY, itm_qty);
							
							String itm_amount = jsonObj.getString("amount");
							Log.d(TAG, "Rest json amount  " + itm_amount);
							cv.put(DoctorSalesItem.KEY_AMOUNT, itm_amount);
							
							String itm_date = jsonObj.getString("date");
							Log.d(TAG, "Rest json date  " + itm_date);
							cv.put(DoctorSalesItem.KEY_DATE, itm_date);

							
							getContentResolver().insert(
									Constant.DOCTOR_SALES_CONTENT_URI, cv);
						
							// The download time and populateData run after each insert. With three
							// objects the table is read three times, and only the last read sees
							// all three rows.
							Wellenix.getInstance().getPrefs()
									.setDoctorListDownloadTime(System.currentTimeMillis());
							populateData();
						}
					
						Log.d(TAG, "Rest json Wellenix.getInstance().getPrefs().setCustomerID(custid);  "
								+ Wellenix.getInstance().getPrefs().getCustomerID());
					} else {
						// Text that is neither "202" nor JSON is saved as the group id.
						Wellenix.getInstance().getPrefs().setGroupID(message);
					}
				} catch (JSONException e) {
					Log.e(TAG,
							"Rest json exception  " + e.getMessage());
				}
			} catch (IOException e) {
				e.printStackTrace();
				hideProgress();
			} finally {
				if (conn != null) {
					conn.disconnect();
					hideProgress();
				}
			}

	}

	/**
	 * Shows a progress dialog on the UI thread, runs post on a worker thread, then hides the
	 * dialog when the work finishes.
	 */
	class RetrieveFeedTask1 extends AsyncTask<String, Void, String> {

		
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(
					DoctorSalesFormActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				Log.d(TAG, "Rest doInBackground inside ");
			
				// getDeviceId needs the phone-state permission; without it a SecurityException is
				// thrown, and the catch below only logs it.
				TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
				String imei= telephonyManager.getDeviceId();
				String customerName =Wellenix.getInstance().getPrefs()
						.getCustomerName();
				Log.d(TAG, "Rest doInBackground customerName " + customerName);
				// The same name and imei travel in the query string. The name is URL-encoded, so
				// "A B" becomes "A%20B" and "A&B" becomes "A%26B".
				String serverUrl =Constant.DOCTOR_SALES_URL + "?name=" +Uri.encode(customerName)
						 + "&imei=" + imei;
				Log.d(TAG, "Rest doInBackground serverUrl " + serverUrl);
				// Uri.encode has already turned spaces in the name into %20, so this replacement
				// affects only spaces in other parts of the URL.
				String urlNew=serverUrl.replaceAll(" ", "%20");
				Log.d(TAG, "Rest doInBackground serverUrl afterchange " + urlNew);
				// The same two values are sent again as the form body, apart from the query
				// string.
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("name", customerName);
				params1.put("imei", imei);
				
				post(urlNew, params1);
			} catch (Exception e) {
				Log.d(TAG, "Rest exception " + e);
			}

			return null;
		}

		
		@Override
		protected void onPostExecute(String result) {
			// The dialog may already be gone, because post hides it in its finally block. The
			// query here only logs the row count; the list itself is refreshed by populateData
			// inside post.
			hideProgress();
			Cursor c = getContentResolver().query(Constant.DOCTOR_SALES_CONTENT_URI,
					null, null, null, null);
			Log.d(TAG, "Rest json c.getCount() onPostExecute " + c.getCount());
			if (c != null) c.close();
			
		}
	}
	/**
	 * The null and isShowing checks let any number of callers call this; the first dismisses the
	 * dialog and clears the field.
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	 /**
	  * Binds each DoctorSalesItem to an inflated row view, and as a side effect sets the
	  * activity's header labels for every row it binds.
	  */
	 class CustomArrayAdapter extends ArrayAdapter<DoctorSalesItem> {
          private LayoutInflater mInflater;
          Context context;
          ImageLoader loader;

          public CustomArrayAdapter(Context context,
                          ArrayList<DoctorSalesItem> orders) {
                  super(context, R.layout.det_item_grid, orders);

                  this.context = context;
                  this.mInflater = (LayoutInflater) getContext()
                                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                  this.loader = new ImageLoader(DoctorSalesFormActivity.this, this);
          }

          public View getView(final int position, View convertView, ViewGroup parent) {
        	  DoctorSalesItem row = getItem(position);

                  final Holder holder;
                  // On first use the row is inflated and its child lookups are cached in a Holder
                  // stored as the tag; recycled views reuse that Holder.
                  if (convertView == null) {

                          convertView = mInflater.inflate(
                                          R.layout.activity_doctor_sales_items, parent, false);
                          holder = new Holder();

                          holder.billnumber = (TextView) convertView.findViewById(R.id.billnumber);
                          holder.txtdate = (TextView) convertView.findViewById(R.id.date);
                          holder.partyname = (TextView) convertView.findViewById(R.id.partyname);
                          holder.doctorname = (TextView) convertView.findViewById(R.id.doctorname);
                          holder.product = (TextView) convertView.findViewById(R.id.product);
                          holder.rate = (TextView) convertView.findViewById(R.id.rate);
                          holder.qty = (TextView) convertView.findViewById(R.id.qty);
                          holder.amount = (TextView) convertView.findViewById(R.id.amount);
                                 
                          if (convertView != null)
                                  convertView.setTag(holder);
                  } else {
                          holder = (Holder) convertView.getTag();
                  }
                  holder.pos = position;

        	  // For each field, a non-empty value is shown and an empty or null one becomes "NA".
        	  // The matching header text is set again on every bind.
        	  if(row!=null)
        	  {
        		  if(row.billno!=null && row.billno.toString().length()>0){
        			  titlebillnumber.setVisibility(View.VISIBLE);
        		  holder.billnumber.setVisibility(View.VISIBLE);
        		   holder.billnumber.setText(row.billno);
             	   titlebillnumber.setText("Bill No. ");
        	  }
        		  else{
        			  holder.billnumber.setText("NA");
        			  titlebillnumber.setText("Bill No. ");
        			  titlebillnumber.setVisibility(View.VISIBLE);
        			  holder.billnumber.setVisibility(View.VISIBLE);
        		  }
        	  if(row.date!=null && row.date.toString().length()>0){
        	   titleDate.setVisibility(View.VISIBLE);
        	   holder.txtdate.setVisibility(View.VISIBLE);
        	   holder.txtdate.setText(row.date);
        	   titleDate.setText("Date");
        	   
        	   
          }
        	  else{
    			  holder.txtdate.setText("NA");
    			  titleDate.setText("Date");
    			  titleDate.setVisibility(View.VISIBLE);
    			  holder.txtdate.setVisibility(View.VISIBLE);
    		  }
        	  if(row.partyname!=null && row.partyname.toString().length()>0){
        	   titlepartyname.setVisibility(View.VISIBLE);
        	   holder.partyname.setVisibility(View.VISIBLE);
        	   holder.partyname.setText(row.partyname);
             	   titlepartyname.setText("Party Name");
             	   Log.d(TAG,"Rest oncreate wrapper  Wellenix.getInstance().getPrefs().getGroupName() "+ Wellenix.getInstance().getPrefs().getGroupName());
              	   
          }
        	  else
        	  {
      			  holder.partyname.setText("NA");
      			  titlepartyname.setText("Party Name");
      			  titlepartyname.setVisibility(View.VISIBLE);
      			  holder.partyname.setVisibility(View.VISIBLE);
              	   
      		  }
        	   // the doctor name is shown only to the Admin group
        	   if(row.doctorname!=null && row.doctorname.toString().length()>0 && Wellenix.getInstance().getPrefs().getGroupName()!=null &&  Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")){
                 titledoctorname.setVisibility(View.VISIBLE);
        	   holder.doctorname.setVisibility(View.VISIBLE);
        	   holder.doctorname.setText(row.doctorname);
        	   titledoctorname.setText("Doc. Name");
          }
        	  else{
      			  // "NA" is still written while the view is hidden, so a recycled row does not
      			  // keep the previous row's doctor name.
      			  holder.doctorname.setText("NA");
      			  titledoctorname.setText("Doc. Name");
      			  titledoctorname.setVisibility(View.GONE);
      			  holder.doctorname.setVisibility(View.GONE);
      		  }
        	  if(row.product!=null && row.product.toString().length()>0){
        		  titleproduct.setVisibility(View.VISIBLE);
                	   holder.product.setVisibility(View.VISIBLE);
             	   holder.product.setText(row.product);
             	   titleproduct.setText("Product");
        	   
          }
        	  else
        	  {
      			  holder.product.setText("NA");
      			  titleproduct.setText("Product");
      			  titleproduct.setVisibility(View.VISIBLE);
      			  holder.product.setVisibility(View.VISIBLE);
              	   
      		  }
        	  if(row.rate!=null && row.rate.toString().length()>0){
        		  titlerate.setVisibility(View.VISIBLE);
             	   holder.rate.setVisibility(View.VISIBLE);
          	   holder.rate.setText(row.rate);
          	   titlerate.setText("Rate");
        	   
          }
        	  else
        	  {
      			  holder.rate.setText("NA");
      			  titlerate.setText("Rate");
      			  titlerate.setVisibility(View.VISIBLE);
      			  holder.rate.setVisibility(View.VISIBLE);
               	   
      		  }
        	  if(row.qty!=null && row.qty.toString().length()>0){
        		  titleqty.setVisibility(View.VISIBLE);
                	   holder.qty.setVisibility(View.VISIBLE);
             	   holder.qty.setText(row.qty);
             	   titleqty.setText("Qty");
        	   
          }
        	  else
        	  {
      			  holder.qty.setText("NA");
      			  titleqty.setText("Qty");
      			  titleqty.setVisibility(View.VISIBLE);
      			  holder.qty.setVisibility(View.VISIBLE);
              	   
      		  }
        	  if(row.amount!=null && row.amount.toString().length()>0){
        		  titleamount.setVisibility(View.VISIBLE);
                   holder.amount.setVisibility(View.VISIBLE);
             	   holder.amount.setText(row.amount);
             	   titleamount.setText("Amount");
        	   
          }
        	  else
        	  {
      			  holder.amount.setText("NA");
      			  titleamount.setText("Amount");
      			  titleamount.setVisibility(View.VISIBLE);
      			  holder.amount.setVisibility(View.VISIBLE);
              	   
      		  }
        	 
        			  Log.d(TAG,"Rest CustomArrayAdapter itm.billno "+ row.billno);
                	  Log.d(TAG,"Rest CustomArrayAdapter itm.date "+ row.date);
                	  Log.d(TAG,"Rest CustomArrayAdapter itm.partyname "+ row.partyname);
                	  Log.d(TAG,"Rest CustomArrayAdapter itm.doctorname "+ row.doctorname);
                	  Log.d(TAG,"Rest CustomArrayAdapter itm.product "+ row.product);
                	  Log.d(TAG,"Rest CustomArrayAdapter itm.rate "+ row.rate);
                	  Log.d(TAG,"Rest CustomArrayAdapter itm.qty "+ row.qty);
                	  Log.d(TAG,"Rest CustomArrayAdapter itm.amount "+ row.amount);
        	  }
        	  	// For a null row the recycled view is returned unchanged, still showing whatever
        	  	// it held before.
        	  	return convertView;
          }

          
          /**
           * pos records the position bound last. The img, lineartext and button fields are never
           * assigned in getView.
           */
          class Holder {
                  public TextView billnumber;
                  public TextView partyname;
                  public TextView txtdate;
                  public TextView doctorname;
                  public TextView product;
                  public TextView rate;
                  public TextView qty;
                  public TextView amount;
                  
                  public ImageView img;
                  public LinearLayout lineartext;
                  public Button shareButton,orderButton;
                  int pos; 
          }
   }
			
}
