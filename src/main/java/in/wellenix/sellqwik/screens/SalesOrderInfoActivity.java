/*
 * Shows one sales order, its line items and its comment history, all read from local content
 * providers keyed by the order's increment id taken from the launching intent. populateData reads
 * the cached order row with its item and comment rows, fills the header views and binds two list
 * adapters. When the order row exists but has neither items nor comments, or when a notification
 * launch finds no row while online, it starts RetrieveOrderInfo once. That task logs in over SOAP
 * if the stored session is too old, fetches the order, rewrites the cached order, item and comment
 * rows, and calls populateData again from onPostExecute, with the orderInfoRequested flag limiting
 * this loop to one download. RetrieveOrderInfoImage and getProductInfo fetch a product record into
 * the product store and then redraw the screen.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen state lives in fields shared by onCreate, populateData, the adapters and the background
 * tasks; incrementId in particular is reassigned from each cursor row read, so it holds the id of
 * the last row visited, which always equals the queried id because every query filters on it.
 */
public class SalesOrderInfoActivity extends BaseActivity {

	private static final String TAG = "SalesOrderInfoActivity";
	/**
	 * Header data for the order, filled column by column from the cached order row in
	 * populateData; it is created once in onCreate and is never null afterwards.
	 */
	SalesOrder order;
	/**
	 * Text form of totals, written with Double.toString after each priced item row; it stays null
	 * until some row has a price, and a null value makes the price footer show NA.
	 */
	String finalprize = null;
	/**
	 * Running sum behind finalprize. It starts at 0.0 and is only ever added to, so each priced
	 * item row read adds price × quantity; for example rows 10 × 2 and 25 × 1 give 45.0 and
	 * finalprize "45.0".
	 */
	Double totals = 0.0;
	String incrementId;
	/**
	 * Item being written by savesalesOrderItemEntity; because it is a field it keeps the last item
	 * saved after the loop ends.
	 */
	SalesOrderInfo orderinfoitem;
	ProgressDialog progressDialog; 
	/**
	 * Product rows read by saveProductImageId; a fresh list replaces it on every call.
	 */
	ArrayList<ProductItem> items;
	/**
	 * Session id from the most recent login made by RetrieveOrderInfoImage; the same value is also
	 * stored on the application singleton.
	 */
	public String sessionId;
	/**
	 * Footer layout holding the total label and amount, looked up in populateData and searched for
	 * its child views there.
	 */
	LinearLayout linearlayout;

	/**
	 * Static count of item rows inserted by savesalesOrderItemEntity, shared by every instance of
	 * this screen and read only for logging.
	 */
	static int deltaCount = 0;

	/**
	 * Loader views found in RetrieveOrderInfo.onPreExecute; they stay null until the first
	 * download starts, and onPostExecute relies on them having been set there.
	 */
	GifMovieView gifview;
	LinearLayout progressbar, animatedloader;

	/**
	 * True when the screen was opened from a notification. It makes onCreate drop the cached order
	 * row and lets populateData download the order when no row is found; it also keeps
	 * RetrieveOrderInfo from showing its own error dialog.
	 */
	boolean isNotification;

	/**
	 * Request codes for initView: with no cached item rows, REQUEST_LAUNCH starts a download and
	 * REQUEST_DOWNLOAD shows the error dialog instead.
	 */
	private static int REQUEST_DOWNLOAD = 1;
	private static int REQUEST_LAUNCH = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_info);
		order = new SalesOrder();
		// The increment id from the intent keys every query and download on this screen.
		incrementId = getIntent().getStringExtra("id");
		Log.d(TAG, "Rest incrementId is-------------------------" + incrementId);
		isNotification = getIntent().getBooleanExtra("isNotification", false);
		Log.d(TAG, "notification onCreate NotifyTesting before hardcoded isNotification " + isNotification);

		Log.d(TAG, "notification onCreate NotifyTesting hardcoded isNotification " + isNotification);

		// A notification launch deletes the cached order row first, so populateData finds no row
		// and, when a connection is reported, takes its download branch and shows the server's
		// copy of the order.
		if(isNotification){

			Log.d(TAG, "notification onCreate NotifyTesting oisNotification if");

			int count =	getContentResolver().delete(Constant.ORDER_LIST_CONTENT_URI,SalesOrder.KEY_INCREMENT_ID + "=?", new String[]{incrementId});
			Log.d(TAG, "notification onCreate NotifyTesting orderList " + count);

		}

		// populateData runs synchronously on the main thread and may start a download whose
		// onPostExecute calls it again when done.
		populateData();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning false from onCreateOptionsMenu keeps the inflated menu from being shown; the
		// action_refresh lookup does not change the result.
		getMenuInflater().inflate(R.menu.menudef, menu);

		menu.findItem(R.id.action_refresh);

		return false;

	}

	/**
	 * Checks whether item rows for incrementId are cached. With rows, it reads them into a local
	 * list that is not displayed; with none, request picks the action: REQUEST_LAUNCH downloads
	 * and REQUEST_DOWNLOAD shows the error dialog. Any exception, including one from a null cursor
	 * at the count log, is logged and swallowed.
	 */
	private void initView(int request) {

		Log.d(TAG, "saveOrderInfoList initView Inside  ");
		Cursor cSalesOrderInfo;

		try {

			cSalesOrderInfo = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI,  					
					null, SalesOrderInfo.KEY_INCREMENT_ID + "=? " , new String[]{incrementId}, null);

			Log.d(TAG, "saveOrderInfoList initview incrementId " + " " +  incrementId);

			Log.d(TAG, "saveOrderInfoList initview cSalesOrderInfo " + " " + cSalesOrderInfo);

			Log.d(TAG, "saveOrderInfoList initview cSalesOrderInfo.getCount() " + " " + cSalesOrderInfo.getCount());

			System.currentTimeMillis();
			try{
				Wellenix.getInstance().getPrefs().getCustomerListDownloadTime();
			}catch(Exception e){
				e.printStackTrace();
			}

			if(cSalesOrderInfo != null && cSalesOrderInfo.getCount() > 0) {

				Log.d(TAG, "cSalesOrderInfo count db "+ " "  + cSalesOrderInfo.getCount());

				ArrayList<SalesOrderInfo> salesorderinfoItems = new ArrayList<SalesOrderInfo>();
				while (cSalesOrderInfo.moveToNext()) {

					SalesOrderInfo orderinfo = new SalesOrderInfo();

					// Each matching row rewrites incrementId with its own id, which is the same
					// value the query filtered on.
					incrementId = cSalesOrderInfo.getString(cSalesOrderInfo.getColumnIndex(SalesOrderInfo.KEY_INCREMENT_ID));
					orderinfo.incrementId = incrementId;
					Log.d(TAG, "saveOrderList cSalesOrderInfo incrementId " + " " + orderinfo.incrementId);

					orderinfo.itemId = cSalesOrderInfo.getString(cSalesOrderInfo.getColumnIndex(SalesOrderInfo.KEY_ITEM_ID));
					Log.d(TAG, "saveOrderList cSalesOrderInfo itemId " + " " + orderinfo.itemId);

					orderinfo.sku = cSalesOrderInfo.getString(cSalesOrderInfo.getColumnIndex(SalesOrderInfo.KEY_SKU));
					Log.d(TAG, "saveOrderList cSalesOrderInfo sku " + " " + orderinfo.sku);

					orderinfo.orderId = cSalesOrderInfo.getString(cSalesOrderInfo.getColumnIndex(SalesOrderInfo.KEY_ORDER_ID));
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderId " + " " +  orderinfo.orderId);

					salesorderinfoItems.add(orderinfo);

					Log.d(TAG, "saveOrderList cSalesOrderInfo incrementId " + " " + incrementId);
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderinfo.itemId " + " " + orderinfo.itemId);
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderinfo.sku " + " " +  orderinfo.sku);
					Log.d(TAG, "saveOrderList cSalesOrderInfo orderinfo.orderId " +  " " +  orderinfo.orderId);
				}

				cSalesOrderInfo.close();

			}else if(request == REQUEST_LAUNCH){

				downloadData();
				Log.d("requestType", "Download data ");

			}else if (request == REQUEST_DOWNLOAD) {

				Log.d(TAG, "inside list initview box ");	
				showError(R.string.no_data);

			} 

		}catch(Exception e) {

			Log.d(TAG, "saveOrderInfoList initview read data " + " " + e.getMessage());
		}
	}

	/**
	 * Starts RetrieveOrderInfo for the current incrementId when the singleton reports a
	 * connection, otherwise shows the error dialog. The task does its network work off the main
	 * thread and redraws the screen itself when it finishes.
	 */
	private void downloadData() {

		boolean netCheck = Wellenix.getInstance().isConnectingToInternet();
		if(netCheck){

			RetrieveOrderInfo orderTask = new RetrieveOrderInfo(incrementId);
			orderTask.execute((Void[]) null);
		} else {

			Log.d(TAG, "inside list downloadData box ");
			showError(R.string.no_internet);

		}
	}

	/**
	 * Builds and shows the alert through runOnUiThread, which is what lets RetrieveOrderInfo and
	 * RetrieveOrderInfoImage call this method from doInBackground. The message is the fixed text
	 * set below, so errorText does not change what the user sees. An exception while posting is
	 * only logged.
	 */
	private void showError(final int errorText) {

		try{

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// The shared BaseActivity flag is set while this dialog is up and cleared
					// again by the OK button.
					BaseActivity.isDialogDisplayed = true;

					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SalesOrderInfoActivity.this);

					// set dialog message
					final View alertDialogView = getLayoutInflater().inflate(R.layout.alert_dialog_actvity, null);
					TextView alertmsg =(TextView) alertDialogView.findViewById(R.id.alertmessage);

					alertmsg.setText("Order details not found");

					Button button = (Button) alertDialogView.findViewById(R.id.btnok);
					alertDialogBuilder.setView(alertDialogView);

					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							BaseActivity.isDialogDisplayed = false;

							// OK leads to the home screen chosen by okOrderClicked, which also
							// finishes this activity.
							okOrderClicked();

						}
					});

					// Showing a dialog from an activity that is finishing can fail because its
					// window is being removed, so the dialog is skipped in that case.
					if(!isFinishing()){

						final AlertDialog alert = alertDialogBuilder.show();
						alert.show();

					}
				}
			});

		} catch(Exception e) {

			Log.d("", "products Exception" + e.getMessage());

		}

	}

	/**
	 * Constant.HOME_SCREEN picks the home screen: 0 opens HomeActivityList, 1 opens HomeActivity,
	 * and any other value opens CustomGridListActivity. CLEAR_TOP drops the activities above an
	 * existing home instance before this screen finishes.
	 */
	public void okOrderClicked(){

		Intent i = null;

		if (Constant.HOME_SCREEN == 0)
			i = new Intent(SalesOrderInfoActivity.this, HomeActivityList.class);

		else if(Constant.HOME_SCREEN == 1)
			i = new Intent(SalesOrderInfoActivity.this, HomeActivity.class);

		else 
			i = new Intent(SalesOrderInfoActivity.this, CustomGridListActivity.class);

		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(i);

		// finish removes this screen, so Back from the home screen does not return to the error
		// dialog.
		finish();

	}

	/**
	 * Reads the order from the local store and displays it, downloading it when its details are missing.
	 */
	private boolean orderInfoRequested;

	/**
	 * Reads the cached order row for incrementId and, for each match, its item and comment rows.
	 * If either list has rows, the header, price footer and both lists are drawn; if neither has,
	 * the order is downloaded once. When no order row exists, only an online notification launch
	 * downloads; any other case shows the error dialog. RetrieveOrderInfo ends by calling this
	 * method again, so orderInfoRequested is what stops a second download after an empty reply.
	 */
	private void populateData() {

		Cursor populatecursor = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI,  					
				null, SalesOrder.KEY_INCREMENT_ID + "=? " , new String[]{incrementId}, null);


		Log.d(TAG, "oncreate cursor delta c" + populatecursor);
		Log.d(TAG, "oncreate cursor delta c" + populatecursor.getCount());

		if (populatecursor != null && populatecursor.getCount() > 0) {



			// Each order row overwrites the same order fields, so with duplicate rows for one id
			// the last row read wins.
			while (populatecursor.moveToNext()) {


				incrementId = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_INCREMENT_ID));
				Log.d(TAG, "Rest oncreate delta iincrementId " +   incrementId);
				order.customerId = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_CUSTOMER_ID));
				Log.d(TAG, "Rest oncreate customerId " +   order.customerId);
				order.customer_lastname = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_CUSTOMER_LASTNAME));
				Log.d(TAG, "Rest oncreate lastname " +   order.customer_lastname);
				order.storeId = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_STORE_ID));
				Log.d(TAG, "Rest oncreate storeId " + order.storeId);
				order.total_qty_ordered = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_TOTAL_QTY_ORDERED));
				Log.d(TAG, "Rest oncreate qty_ordered " +  order.total_qty_ordered);
				order.createdAt = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_CREATED_AT));
				Log.d(TAG, "Rest oncreate qty_ordered " +  order.createdAt);
				order.status = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_STATUS));
				Log.d(TAG, "Rest oncreate qty_ordered " +  order.status);
				order.customer_firstname = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_CUSTOMER_FIRSTNAME));
				Log.d(TAG, "Rest oncreate customer_firstname " +   order.customer_firstname);
				order.shipping_firstname = populatecursor.getString(populatecursor.getColumnIndex(SalesOrder.KEY_SHIPPING_FIRSTNAME));
				Log.d(TAG, "Rest oncreate shipping_firstname " +   order.shipping_firstname);
				Log.d(TAG, "Rest oncreate order " +   order);

				if(order != null ) {


					Cursor cursorinfo = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI,  					
							null, SalesOrderInfo.KEY_INCREMENT_ID + "=? " , new String[]{incrementId}, null);

					Log.d(TAG, "Cursor populate delta live orderinfo incrementId" +  " " +  incrementId);
					Log.d(TAG, " Cursor orderinfo cinfo " +  cursorinfo);
					Log.d(TAG, "Cursor orderinfo delta cinfo count " + cursorinfo.getCount());

					Cursor cursorhistory = getContentResolver().query(Constant.ORDER_COMMENT_CONTENT_URI,  					
							null, SalesComment.KEY_INCREMENT_ID + "=? " , new String[]{incrementId}, null);

					Log.d(TAG, "Cursor populate delta ordercomment incrementId" +  " " +  incrementId);
					Log.d(TAG, " Cursor orderinfo chistory " +  cursorhistory);
					Log.d(TAG, "Cursor orderinfo delta chistory count " + cursorhistory.getCount());

					// Drawing needs only one of the two lists to have rows, so an order with
					// comments but no items still gets its header drawn, with an empty item list
					// and price NA.
					if((cursorinfo != null  && cursorinfo.getCount() > 0) || 
							(cursorhistory != null  && cursorhistory.getCount() > 0 )){

						ArrayList<SalesOrderInfo> salesorderinfoItems = new ArrayList<SalesOrderInfo>();
						while (cursorinfo.moveToNext()) {

							SalesOrderInfo orderinfo = new SalesOrderInfo();

							// Each column is read in its own try so a missing or unreadable column
							// leaves only that field null and the row is still listed.
							try{

								incrementId = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_INCREMENT_ID));
								orderinfo.incrementId = incrementId;
								Log.d(TAG, "populate SalesOrderInfo.incrementId " + " " + orderinfo.incrementId);

							}catch(Exception e){
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{

								orderinfo.orderId = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_ORDER_ID));
								Log.d(TAG, "populate SalesOrderInfo.orderId " + " " + orderinfo.orderId);

							}catch(Exception e){
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{

								orderinfo.qtyOrdered = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_QTY_ORDERED));
								Log.d(TAG, "populate SalesOrderInfo.qtyOrdered " + " " + orderinfo.qtyOrdered);

							}catch(Exception e){
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{

								orderinfo.sku = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_SKU));
								Log.d(TAG, "populate testOrder SalesOrderInfo.sku " + " " + orderinfo.sku);

							}catch(Exception e){
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{

								orderinfo.imageid = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_IMAGEID));
								Log.d(TAG, "populate testOrder SalesOrderInfo.imageid " + " " + orderinfo.imageid);

							}catch(Exception e){
								Log.d(TAG, "populate SalesOrderInfo exception imageid " + e);
							}

							try{

								orderinfo.itemId = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_ITEM_ID));
								Log.d(TAG, "populate SalesOrderInfo.itemId " + " " + orderinfo.itemId);

							}catch(Exception e){
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							try{

								// Read as a number: the column is numeric, and getString would give six
								// significant digits, so 14999.75 would read as "14999.8".
								orderinfo.price = cursorinfo.isNull(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_PRICE)) ? null : BigDecimal.valueOf(cursorinfo.getDouble(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_PRICE))).stripTrailingZeros().toPlainString();
								Log.d(TAG, "populate SalesOrderInfo.price " + " " + orderinfo.price);

							}catch(Exception e){
								Log.d(TAG, "populate SalesOrderInfo exception " + e);
							}

							// A line total needs a price; with one, qtyOrdered is parsed as well.
							// For example price 74.99 with quantity "2.0000" adds 149.98 to
							// totals, and finalprize is rewritten after every priced row.
							if(orderinfo.price != null){
								Log.d(TAG, "populate SalesOrderInfo " + orderinfo.price);
								double total = Double.parseDouble(orderinfo.price) * Double.parseDouble(orderinfo.qtyOrdered);
								Log.d(TAG, "populate SalesOrderInfo total " + total);

								totals = totals + total;

								Log.d(TAG, "populate SalesOrderInfo totals " + totals);

								finalprize = Double.toString(totals);

								Log.d(TAG, "populate SalesOrderInfo getPrice finalprize " +  " "  + finalprize);
							}

							salesorderinfoItems.add(orderinfo);

							Log.d(TAG, "SalesOrderInfo populateData1 incrementId " +  " "  + incrementId);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.itemId " +  " "  + orderinfo.itemId);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.sku " +  " "  + orderinfo.sku);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId " +  " "  + orderinfo.orderId);
							Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId " +  " "  + orderinfo.price);
						}


						cursorinfo.close();

						Log.d(TAG, "SalesOrderInfo populateData1 orderinfo " +  " "  + salesorderinfoItems);

						ArrayList<SalesComment> salesorderStatusHistoryItems = new ArrayList<SalesComment>();
						while (cursorhistory.moveToNext()){

							SalesComment ohistory = new SalesComment();

							try{

								incrementId = cursorhistory.getString(cursorhistory.getColumnIndex(SalesComment.KEY_INCREMENT_ID));
								ohistory.increment_id = incrementId;
								Log.d(TAG, "populate delta SalesComment.incrementId " + " " + incrementId);

							}catch(Exception e){
								Log.d(TAG, "populate SalesComment exception " + e);
							}

							try{

								ohistory.createdAt = cursorhistory.getString(cursorhistory.getColumnIndex(SalesComment.KEY_CREATED_AT));
								Log.d(TAG, "populate Date SalesComment.createdAt " + " " + ohistory.createdAt);

							}catch(Exception e){
								Log.d(TAG, "populate SalesComment exception " + e);
							}

							try{

								ohistory.comment = cursorhistory.getString(cursorhistory.getColumnIndex(SalesComment.KEY_COMMENT));
								Log.d(TAG, "populate delta SalesComment.comment " + " " + (ohistory.comment));

							}catch(Exception e){
								Log.d(TAG, "populate SalesComment exception " + e);
							}

							// Comment rows with no text are dropped, so a date alone never reaches
							// the comment list.
							if(ohistory.comment != null)
								salesorderStatusHistoryItems.add(ohistory);

						}

						cursorhistory.close();

						TextView increament_id = (TextView) findViewById(R.id.increament_id);
						// The shipping first name is shown in the id slot when it contains "#",
						// for example "#A12"; any other value, or null, falls back to NA or the
						// increment id depending on ENABLE_ORDER_REF.
						String refNo = order.shipping_firstname;

						Log.d(TAG, " getView inside refNo " +  refNo);

						if(refNo != null && refNo.contains("#")  && increament_id != null){

							increament_id.setText(refNo);

						}else{

							if(Constant.ENABLE_ORDER_REF)
								increament_id.setText("NA");
							else
								increament_id.setText(incrementId);

						}

						TextView customer_id = (TextView) findViewById(R.id.customer_id);
						// The customer line is "first last ( id )" when all three are known,
						// "first last" when the id is missing, and otherwise the first name alone,
						// which may itself be null.
						if(order.customerId != null
								&& order.customer_firstname != null && order.customer_lastname != null){

							customer_id.setText(order.customer_firstname + " " + order.customer_lastname + " ( " + order.customerId + " )");

						}else if (order.customer_firstname != null && order.customer_lastname != null) {

							Log.d(TAG, " SalesComment convertView firstname " + order.customer_firstname);
							Log.d(TAG, " SalesComment convertView lastname " + order.customer_lastname);

							customer_id.setText(order.customer_firstname + " " + order.customer_lastname); 

						}else{

							Log.d(TAG, " SalesComment convertView else last firstname " + order.customer_firstname);
							customer_id.setText(order.customer_firstname);
						}

						TextView store_id = (TextView) findViewById(R.id.store_id);
						store_id.setText(order.storeId);

						TextView qty_ordered = (TextView) findViewById(R.id.qty_ordered);
						qty_ordered.setText(order.total_qty_ordered);

						TextView date = (TextView) findViewById(R.id.date);
						// Without a creation date the date view keeps whatever text the layout
						// gives it.
						if(order.createdAt != null){

							String convertedtime = order.createdAt;
							// The stored timestamp string is formatted by covertDate for display;
							// order.createdAt itself is left unchanged.
							String creationdate = Wellenix.getInstance().covertDate(convertedtime);

							Log.d(TAG, " SalesComment convertView Date " + creationdate);

							date.setText(creationdate);

						}

						TextView order_status = (TextView) findViewById(R.id.status_info);
						order_status.setText(order.status);


						TextView cust_name = (TextView) findViewById(R.id.cust_name_info);
						// The customer name row is made visible only when the stored group name is
						// exactly "Admin"; for other users its visibility is left as the layout
						// sets it.
						if(Wellenix.getInstance().getPrefs().getGroupName() != null 
								&& Wellenix.getInstance().getPrefs().getGroupName().equals("Admin") ){

							LinearLayout customernamelayout = (LinearLayout)findViewById(R.id.customer_name);
							customernamelayout.setVisibility(View.VISIBLE);

							cust_name.setText(order.customer_firstname);  	

						}


						// The footer label and amount are looked up inside linearprice rather than
						// across the whole window.
						linearlayout = (LinearLayout) findViewById(R.id.linearprice);

						TextView priceText = (TextView) linearlayout.findViewById(R.id.total_price_text);
						// With the custom font on, the label string is parsed as HTML so markup in
						// the resource is rendered; otherwise it is set as plain text.
						if(Constant.ENABLE_CUSTOM_FONT){

							Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
							priceText.setText(Html.fromHtml(getResources().getString(R.string.price_total_sales)));
							priceText.setTypeface(tf);

						}else{
							priceText.setText(getResources().getString(R.string.price_total_sales));
						}

						// finalprize is null until some item row had a price, so an order whose
						// items all lack prices shows NA in the footer.
						if(finalprize != null){

							Log.d(TAG, " SalesComment convertView finalprize.length() " + finalprize.length());
							TextView prizes = (TextView) linearlayout.findViewById(R.id.prizes);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								prizes.setText(Html.fromHtml(finalprize));
								prizes.setTypeface(tf);

							}else{

								// The same two-decimal cut as the row totals: "1234.5678" is
								// shown as "1234.56", and "28.0" is shown whole.
								if(finalprize.length() > 5)
									prizes.setText(new BigDecimal(finalprize).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString());
								else
									prizes.setText(finalprize.substring(0));

							}

						}else{

							TextView prizes = (TextView) linearlayout.findViewById(R.id.prizes);
							prizes.setText("NA");

						}

						// Items and comments go to two separate lists, each with its own adapter
						// class and row layout.
						ListView list1 = (ListView) findViewById(R.id.sales_orderlistinfoview);
						list1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

						ListView list2 = (ListView) findViewById(R.id.orderlist_commentview);
						list1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

						list1.setAdapter(new CustomArrayAdapter(this, 
								salesorderinfoItems, R.layout.single_orderinfo_details));

						list2.setAdapter(new CustomArrayAdapter1(this, 
								salesorderStatusHistoryItems, R.layout.single_comment_view));

						// Every header label gets the same asset font; each id looked up here must
						// exist in sales_order_info, since a null view would make its setTypeface
						// call throw.
						if(Constant.ENABLE_CUSTOM_FONT){

							TextView heading = (TextView) findViewById(R.id.txt_brand_name3);
							TextView increament_id_text = (TextView) findViewById(R.id.increament_id_text);
							TextView colon1 = (TextView) findViewById(R.id.colon1);
							TextView colon2 = (TextView) findViewById(R.id.colon2);
							TextView qty_ordered_text = (TextView) findViewById(R.id.qty_ordered_text);
							TextView customer_id_text = (TextView) findViewById(R.id.customer_id_text);
							TextView colon3 = (TextView) findViewById(R.id.colon3);
							TextView store_id_text = (TextView) findViewById(R.id.store_id_text);
							TextView colon4 = (TextView) findViewById(R.id.colon4);
							TextView date_text = (TextView) findViewById(R.id.date_text);
							TextView colon5 = (TextView) findViewById(R.id.colon5);
							TextView status_info_text = (TextView) findViewById(R.id.status_info_text);
							TextView colon6 = (TextView) findViewById(R.id.colon6);
							TextView colon7 = (TextView) findViewById(R.id.colon7);


							TextView pname = (TextView) findViewById(R.id.txt_brand_name31);

							TextView titlename = (TextView) findViewById(R.id.titlepname);
							TextView orderid = (TextView) findViewById(R.id.order_id);
							TextView quantity = (TextView) findViewById(R.id.quantities);
							TextView price = (TextView) findViewById(R.id.titlePrice);
							TextView totalPrice = (TextView) findViewById(R.id.titletotalPrice);

							TextView commentTitle = (TextView) findViewById(R.id.txt_brand_name4);
							TextView commentDate = (TextView) findViewById(R.id.createdtime);
							TextView commentBody = (TextView) findViewById(R.id.cmnt2);

							Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 

							heading.setTypeface(tf);
							increament_id_text.setTypeface(tf);
							colon1.setTypeface(tf);
							increament_id.setTypeface(tf);
							qty_ordered_text.setTypeface(tf);
							colon2.setTypeface(tf);
							qty_ordered.setTypeface(tf);
							customer_id_text.setTypeface(tf);
							colon3.setTypeface(tf);
							customer_id.setTypeface(tf);
							store_id_text.setTypeface(tf);
							colon4.setTypeface(tf);
							store_id.setTypeface(tf);
							date_text.setTypeface(tf);
							colon5.setTypeface(tf);
							date.setTypeface(tf);
							status_info_text.setTypeface(tf);
							colon6.setTypeface(tf);
							order_status.setTypeface(tf);
							colon7.setTypeface(tf);
							cust_name.setTypeface(tf);
							pname.setTypeface(tf);
							titlename.setTypeface(tf);
							orderid.setTypeface(tf);
							quantity.setTypeface(tf);
							price.setTypeface(tf);
							totalPrice.setTypeface(tf);
							commentTitle.setTypeface(tf);
							commentDate.setTypeface(tf);
							commentBody.setTypeface(tf);
						}



					} else if (!orderInfoRequested) {
						// Downloaded once per screen: an order that still has no items after the
						// download is not asked for again.
						orderInfoRequested = true;

						Log.d(TAG, " Rest oncreate populateData order.salesorderinfoItems incrementId " + incrementId);

						// The task fetches the incrementId last read from the cursors, which is
						// the id of the order row being drawn.
						RetrieveOrderInfo orderlistTask = new RetrieveOrderInfo(incrementId);
						orderlistTask.execute((Void[]) null);



					} 

					cursorinfo.close();
					cursorhistory.close();

				}

			}


			populatecursor.close();

		} else{

			// No cached order row: only a notification launch that is online and has not yet
			// downloaded fetches the order; a normal launch, an offline device or a second empty
			// pass shows the error dialog.
			populatecursor.close();
			Log.d(TAG, " Rest oncreate NotifyTesting inside else");

			boolean netCheck = Wellenix.getInstance().isConnectingToInternet();

			if(netCheck && isNotification && !orderInfoRequested){
				orderInfoRequested = true;

				Log.d(TAG, " Rest oncreate NotifyTesting else delta if RetrieveOrderInfo " + incrementId);

				RetrieveOrderInfo orderlistTask = new RetrieveOrderInfo(incrementId);
				orderlistTask.execute((Void[]) null);

			} else {

				Log.d(TAG, "inside list populateData box ");
				showError(R.string.no_internet);

			}



		}

	}

	/**
	 * Returns the image id of the last cached product whose id matches productId. When none is
	 * cached it starts RetrieveOrderInfoImage to fetch the product and returns null at once; the
	 * fetched product only affects the screen after that task calls populateData.
	 */
	private String  saveProductImageId(String productId) {

		items =  new ArrayList<ProductItem>();

		Cursor cursor = null; 

		String productImageUrl = null;

		CursorLoader loader = null; 

		if(productId != null){

			CursorLoader loader2 = new CursorLoader(this,Constant.PRODUCT_CONTENT_URI, null, 
					null, null, null);

			Log.d(TAG, "saveProductImageId loader2 " + loader2);

			loader = new CursorLoader(this,Constant.PRODUCT_CONTENT_URI, null, 
					ProductItem.KEY_PRODUCT_ID + "=?", new String[]{productId}, 
					Constant.getProductSortingOrder());
			Log.d(TAG, "saveProductImageId loader1 " + loader);

		}


		if(loader != null ){
			// loadInBackground runs the query on the calling thread and returns its cursor
			// directly; no loader is started or managed.
			cursor = loader.loadInBackground();
			Log.d(TAG, "saveProductImageId cc " + cursor.getCount());
		}

		if(cursor != null && cursor.getCount() > 0){

			while (cursor.moveToNext()) {
				ProductItem item = new ProductItem();

				item.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
				productImageUrl = item.imageId;
				Log.d(TAG, "saveProductImageId init item.imageId " + item.imageId);
				Log.d(TAG, "saveProductImageId init productImageUrl " + productImageUrl);

				item.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
				Log.d(TAG, "saveProductImageId init item.name " + item.name);

				item.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				Log.d(TAG, "saveProductImageId init item.productId" + " " + item.productId);

				items.add(item);

			}


		}else{

			Log.d(TAG, "saveProductImageId else ");

			RetrieveOrderInfoImage orderImage = new RetrieveOrderInfoImage(productId);
			orderImage.execute((Void[]) null);

			Log.d(TAG, "saveProductImageId else after RetrieveOrderInfoImage called");

		}

		Log.d(TAG, "saveProductImageId init return productImageUrl " + productImageUrl);
		return productImageUrl;


	}

	/**
	 * Rebuilds only the item list for the given increment id, leaving the header, footer and
	 * comment list as they are; when no rows match, nothing on screen changes.
	 */
	public void populateData1(String _id) {

		Log.d(TAG, " populateData1 String _id " + _id );

		Cursor cursorinfo = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI,  					
				null, SalesOrderInfo.KEY_INCREMENT_ID + "=? " , new String[]{_id}, null);

		Log.d(TAG, " Cursor orderinfo cinfo " +  cursorinfo);
		Log.d(TAG, "Cursor orderinfo cinfo count " + cursorinfo.getCount());

		if (cursorinfo != null && cursorinfo.getCount() > 0) {


			ArrayList<SalesOrderInfo> salesorderinfoItems = new ArrayList<SalesOrderInfo>();
			while (cursorinfo.moveToNext()) {

				SalesOrderInfo orderinfo = new SalesOrderInfo();

				try{

					orderinfo.incrementId = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_INCREMENT_ID));
					Log.d(TAG, "populate SalesOrderInfo.incrementId " + " " + orderinfo.incrementId);

				}catch(Exception e){
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}


				try{

					orderinfo.orderId = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_ORDER_ID));
					Log.d(TAG, "populate SalesOrderInfo.orderId " + " " + orderinfo.orderId);

				}catch(Exception e){
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}

				try{

					orderinfo.sku = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_SKU));
					Log.d(TAG, "populate SalesOrderInfo.sku " + " " + orderinfo.sku);

				}catch(Exception e){
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}


				try{

					orderinfo.itemId = cursorinfo.getString(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_ITEM_ID));
					Log.d(TAG, "populate SalesOrderInfo.itemId " + " " + orderinfo.itemId);

				}catch(Exception e){
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}

				try{

					// Read as a number: the column is numeric, and getString would give six
					// significant digits, so 14999.75 would read as "14999.8".
					orderinfo.price = cursorinfo.isNull(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_PRICE)) ? null : BigDecimal.valueOf(cursorinfo.getDouble(cursorinfo.getColumnIndex(SalesOrderInfo.KEY_PRICE))).stripTrailingZeros().toPlainString();
					Log.d(TAG, "populate SalesOrderInfo.price " + " " + orderinfo.price);

				}catch(Exception e){
					Log.d(TAG, "populate SalesOrderInfo exception " + e);
				}

				if((orderinfo.price != null) && (orderinfo.qtyOrdered != null)){

					Log.d(TAG, "populate SalesOrderInfo price " + orderinfo.price);
					Log.d(TAG, "populate SalesOrderInfo qtyOrdered " + orderinfo.qtyOrdered);
					double total = Double.parseDouble(orderinfo.price) * Double.parseDouble(orderinfo.qtyOrdered);
					Log.d(TAG, "populate SalesOrderInfo total " + total);

					totals = totals + total;

					Log.d(TAG, "populate SalesOrderInfo totals " + totals);

					finalprize = Double.toString(totals);

					Log.d(TAG, "populate SalesOrderInfo getPrice finalprize " +  " "  + finalprize);

				}

				salesorderinfoItems.add(orderinfo);

				Log.d(TAG, "SalesOrderInfo populateData1 incrementId " +  " "  + incrementId);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.itemId " +  " "  + orderinfo.itemId);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.sku " +  " "  + orderinfo.sku);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId " +  " "  + orderinfo.orderId);
				Log.d(TAG, "SalesOrderInfo populateData1 orderinfo.orderId " +  " "  + orderinfo.price);

			}


			cursorinfo.close();

			ListView list = (ListView) findViewById(R.id.sales_orderlistinfoview);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setAdapter(new CustomArrayAdapter(this, 
					salesorderinfoItems, R.layout.single_orderinfo_details));


		}


	}


	/**
	 * Binds SalesOrderInfo rows to the layout id passed in. The superclass is given
	 * single_orderinfo_details, but getView inflates the stored layout, so the argument is the one
	 * that decides the row look.
	 */
	class CustomArrayAdapter extends ArrayAdapter<SalesOrderInfo> {

		String[] data;
		private int layout;
		ImageLoader loader;
		private LayoutInflater mInflater;

		public CustomArrayAdapter(Context context, ArrayList<SalesOrderInfo> resource,
				int textViewResourceId) {
			super(context, R.layout.single_orderinfo_details, resource);

			layout = textViewResourceId;


			Log.d(TAG, "CustomArrayAdapter SalesOrderInfo Inside ");

			// One ImageLoader is created per adapter, so all rows bound by this adapter load their
			// pictures through it.
			loader = new ImageLoader(SalesOrderInfoActivity.this, this);

			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

			Log.d(TAG, "CustomArrayAdapter SalesOrderInfo Inside after mInflater ");

		}
		/**
		 * Only a freshly inflated row is bound; a view whose tag is already a Holder is returned
		 * as it is. Each field falls back to NA when its value is missing, and each binding sits
		 * in its own try so a failure leaves just that field unset.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = new Holder();

			try{

				Log.d(TAG, "CustomArrayAdapter Inside getView " );

				SalesOrderInfo oItem = getItem(position);

				if (convertView != null && convertView.getTag() instanceof Holder) {

					Log.d(TAG, "CustomArrayAdapter Inside getView inside else   ");
					holder = (Holder) convertView.getTag();	

				} else {

					Log.d(TAG, "CustomArrayAdapter Inside getView inside convertView " );
					Log.d(TAG, "CustomArrayAdapter Inside getView inside convertView " + "oItem.sku" + " " + oItem.sku);
					convertView = mInflater.inflate(layout, parent, false);
					holder = new Holder();


					// The sub-total needs both price and quantity; if either is missing the
					// sub_total view shows NA instead.
					if((oItem.price != null) && (oItem.qtyOrdered != null)){

						Log.d(TAG, "SalesOrderInfo convertView " + "oItem.price" + " " +  oItem.price);
						Log.d(TAG, "SalesOrderInfo convertView " + "oItem.qtyOrdered" + " " +  oItem.qtyOrdered);

						// As in the screen total, the quantity is parsed as a double, so "2" and
						// "2.0000" both give price × 2.
						double total = Double.parseDouble(oItem.price) * Double.parseDouble(oItem.qtyOrdered);
						Log.d(TAG, "populate SalesOrderInfo total " + total);

						String totalprize = String.valueOf(total);

						Log.d(TAG, "populate SalesOrderInfo totalprize " +  " "  + totalprize);

						try{

							holder.sub_total = (TextView) convertView.findViewById(R.id.sub_total);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(SalesOrderInfoActivity.this.getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								holder.sub_total.setText(Html.fromHtml(totalprize));
								holder.sub_total.setTypeface(tf);

							}else{

								Log.d(TAG, "populate SalesOrderInfo totalprize length " + totalprize.length());
								// A row total longer than five characters is cut to two
								// decimals, with trailing zeros dropped. 2 × 74.99 gives "149.98",
								// 3 × 0.1 gives "0.30000000000000004", which becomes "0.3", and
								// 2 × 14999.75 gives "29999.5". Shorter strings such as "25.0" are
								// shown unchanged.
								if(totalprize.length() > 5)
									holder.sub_total.setText(new BigDecimal(totalprize).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString());
								else
									holder.sub_total.setText(totalprize);

							}

						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 0 " + e);

						}

					}else{

						try{

							holder.sub_total = (TextView) convertView.findViewById(R.id.sub_total);
							holder.sub_total.setText("NA");

						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView else exception 0 " + e);

						}

					}

					if(oItem.price != null){

						try{

							// The unit price is written into the view whose id is incId.
							holder.price = (TextView) convertView.findViewById(R.id.incId);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(SalesOrderInfoActivity.this.getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								holder.price.setText(Html.fromHtml(oItem.price));
								holder.price.setTypeface(tf);

							}else{

								holder.price.setText(oItem.price);
							}


						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 1 " + e);

						}

					} else{

						holder.price = (TextView) convertView.findViewById(R.id.incId);
						holder.price.setText("NA");

					}


					if(oItem.itemId != null){

						try{

							holder.itemId = (TextView) convertView.findViewById(R.id.itemId);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(SalesOrderInfoActivity.this.getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								holder.itemId.setText(Html.fromHtml(oItem.itemId));
								holder.itemId.setTypeface(tf);

							}else{

								holder.itemId.setText(oItem.itemId);

							}

						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 2 " + e);

						}

					} else{

						holder.itemId = (TextView) convertView.findViewById(R.id.itemId);
						holder.itemId.setText("NA");

					}

					// sku and the picture share image_layout, while sku1 is a plain text fallback
					// used when the row has no image.
					holder.sku = (TextView) convertView.findViewById(R.id.sku);
					holder.sku1 = (TextView) convertView.findViewById(R.id.sku1);
					holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);

					// With an sku, image_layout is shown and the fallback hidden; the image check
					// below can still reverse this when the row has no image id.
					if(oItem.sku != null){

						try{

							Log.d(TAG, " SalesOrderInfo convertView else if " );
							holder.sku.setText(oItem.sku);
							holder.imageLayout.setVisibility(View.VISIBLE);
							holder.sku1.setVisibility(View.GONE);

						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 3 " + e);
						}

					} else{

						// Without an sku the fallback text is NA and the sku view ends up GONE,
						// the later call taking effect.
						Log.d(TAG, " SalesOrderInfo convertView last else " );
						holder.sku1.setText("NA");
						holder.sku.setVisibility(View.VISIBLE);
						holder.sku.setVisibility(View.GONE);

					}

					Log.d(TAG, " SalesOrderInfo convertView " + " oItem.imageId " + oItem.imageid);

					// With an image id the picture is loaded into imageId and the fallback hidden;
					// without one image_layout is hidden and sku1 is shown, holding the sku as
					// text or the NA set above when there is no sku.
					if(oItem.imageid != null){

						try{

							Log.d(TAG, " SalesOrderInfo convertView " + " holder " + holder);

							holder.imageLayout.setVisibility(View.VISIBLE);

							holder.image = (ImageView) convertView.findViewById(R.id.imageId);

							holder.sku1.setVisibility(View.GONE);

							Log.d(TAG, " SalesOrderInfo convertView " + " holder.image " + holder.image);
							Log.d(TAG, " SalesOrderInfo convertView " + " loader " + loader);

							loader.DisplayImage(oItem.imageid, holder.image);

						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 4 " + e);

						}

					} else {

						if(oItem != null && oItem.sku != null){

							Log.d(TAG, " SalesOrderInfo convertView " + " holder.image else if " );

							holder.image = (ImageView) convertView.findViewById(R.id.imageId);
							holder.imageLayout.setVisibility(View.GONE);

							holder.sku1.setText(oItem.sku);

							holder.sku1.setVisibility(View.VISIBLE);

						}else{

							Log.d(TAG, " SalesOrderInfo convertView " + " holder.image else else " );

							holder.image = (ImageView) convertView.findViewById(R.id.imageId);
							holder.imageLayout.setVisibility(View.GONE);

							holder.sku1.setVisibility(View.VISIBLE);

						}

					}

					if(oItem.orderId != null){

						try{

							holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(SalesOrderInfoActivity.this.getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								holder.orderId.setText(Html.fromHtml(oItem.orderId));
								holder.orderId.setTypeface(tf);

							}else{

								holder.orderId.setText(oItem.orderId);
							}


						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 4 " + e);

						}

					} else{

						holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
						holder.orderId.setText("NA");

					}

					if(oItem.qtyOrdered != null){

						try{
							holder.qty_ordered = (TextView) convertView.findViewById(R.id.ordered_qty);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(SalesOrderInfoActivity.this.getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								holder.qty_ordered.setText(Html.fromHtml(oItem.qtyOrdered));
								holder.qty_ordered.setTypeface(tf);

							}else{

								holder.qty_ordered.setText(oItem.qtyOrdered);

							}

						}catch(Exception e){

							Log.d(TAG, " SalesOrderInfo convertView  exception 5 " + e);

						}
					}
					else{

						holder.qty_ordered = (TextView) convertView.findViewById(R.id.ordered_qty);
						holder.qty_ordered.setText("NA");

					}

				}

				holder.pos = position;

			}catch(Exception e){

				Log.d(TAG, " SalesOrderInfo getView  exception " + e);

			}

			return convertView;

		}

		/**
		 * Views of one order item row.
		 */
		class Holder{

			public TextView orderId;
			public TextView price;
			public TextView qty_ordered;
			public TextView sku;
			public TextView sku1;
			public TextView itemId;
			public TextView sub_total;
			public ImageView image;
			public LinearLayout imageLayout;
			int pos;

		}

	}

	/**
	 * Binds SalesComment rows, showing the formatted creation date and the comment text, each only
	 * when present; like the item adapter, it binds only freshly inflated rows.
	 */
	class CustomArrayAdapter1 extends ArrayAdapter<SalesComment> {

		String[] data;
		private int layout;
		ImageLoader loader;
		private LayoutInflater mInflater;

		public CustomArrayAdapter1(Context context, ArrayList<SalesComment> resource,
				int textViewResourceId) {
			super(context, R.layout.single_comment_view, resource);

			layout = textViewResourceId;


			Log.d(TAG, "CustomArrayAdapter SalesComment Inside " + resource);

			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

			Log.d(TAG, "CustomArrayAdapter SalesComment Inside after mInflater ");

		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = new Holder();

			try {
				Log.d(TAG, "CustomArrayAdapter1 Inside getView ");

				SalesComment oItem = getItem(position);

				if (convertView != null && convertView.getTag() instanceof Holder) {
					holder = (Holder) convertView.getTag();	

				} else {

					Log.d(TAG, "CustomArrayAdapter1 Inside getView inside convertView ");
					convertView = mInflater.inflate(layout, parent, false);
					holder = new Holder();
					Log.d(TAG, "CustomArrayAdapter1 Inside convertView " + " ohistory.comment " + oItem.comment);

					try {

						String time1 = oItem.createdAt;
						// covertDate on the application singleton formats the raw timestamp; a
						// null result leaves the date view as inflated, and an exception is logged
						// without losing the comment text.
						String ctime = Wellenix.getInstance().covertDate(time1);
						Log.d(TAG, " SalesComment convertView Date " + ctime);

						if(ctime != null){

							holder.date = (TextView) convertView.findViewById(R.id.date_comment);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								holder.date.setText(Html.fromHtml(ctime));
								holder.date.setTypeface(tf);


							}else{
								holder.date.setText(ctime);
							}
						}

					} catch (Exception e) {

						Log.d(TAG, " SalesComment convertView  exception 1 " + e);
					}


					try {

						if(oItem.comment != null){

							holder.comment = (TextView) convertView.findViewById(R.id.comment);
							if(Constant.ENABLE_CUSTOM_FONT){

								Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf"); 
								holder.comment.setText(Html.fromHtml(oItem.comment));
								holder.comment.setTypeface(tf);

							}else{

								holder.comment.setText(oItem.comment);

							}

						}

					} catch (Exception e) {

						Log.d(TAG, " SalesComment convertView  exception 2 " + e);
					}
				}

				holder.pos = position;

			} catch (Exception e) {

				Log.d(TAG, " SalesComment getView1  exception" + " " + e);

			}

			return convertView;

		}

		/**
		 * Views of one comment row.
		 */
		class Holder{

			public TextView date;
			public TextView comment;
			int pos;

		}

	}

	/** Task to connect to webservice and retrieve order information details from magento server. */
	class RetrieveOrderInfo extends AsyncTask<Void, Void, Void>{

		/**
		 * Initialised from the intent, then replaced by the constructor argument, so the id passed
		 * to the constructor is the one fetched and saved.
		 */
		String _id = getIntent().getStringExtra("id");
		ProgressDialog dialog;
		Hashtable retrieveOrderList = null;

		public RetrieveOrderInfo(String _id){

			this._id = _id;
			dialog = null;
		}

		/**
		 * Runs on the main thread, so views can be touched here. It shows either the animated
		 * loader or the plain progress bar, chosen by ENABLE_ANIMATED_LOADER, and stores the views
		 * in activity fields that onPostExecute hides again.
		 */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			gifview = (GifMovieView) findViewById(R.id.gifview);
			progressbar =(LinearLayout) findViewById(R.id.linear_proressbar);
			animatedloader =(LinearLayout) findViewById(R.id.linear_gifview);

			if(Constant.ENABLE_ANIMATED_LOADER){

				gifview.setVisibility(android.view.View.VISIBLE);
				animatedloader.setVisibility(android.view.View.VISIBLE);
				progressbar.setVisibility(android.view.View.GONE);

			}else{

				progressbar.setVisibility(android.view.View.VISIBLE);
				animatedloader.setVisibility(android.view.View.GONE);

			}

		}

		/**
		 * Any exception ends the task after printing the stack trace and, unless the screen came
		 * from a notification, showing the error dialog. onPostExecute still
		 * runs and reloads from the cache.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			List<ContentValues> values = new ArrayList<ContentValues>();

			try {
				Log.d("Doinbackground", "RetrieveOrderInfo delta retrieveOrderList" + retrieveOrderList);

				if(retrieveOrderList != null)

					Log.d("Doinbackground", "RetrieveOrderInfo retrieveOrderList size" +  " "  + retrieveOrderList.size());

				Log.d(TAG, "Rest RetrieveOrderInfo doinBackground---------");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				// xsd and enc are the standard XML Schema and SOAP 1.1 encoding namespaces that
				// ksoap2 writes into the envelope.
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				String sessionId;

				long savedtime = Wellenix.getInstance().getLastLogin();

				long systemTime = System.currentTimeMillis();

				long diffCompare = Wellenix.getInstance().compareTime(savedtime, systemTime);

				// A new login is made only when compareTime reports a gap above SESSION_EXPIRY
				// since the stored login time; the new session id and time are saved on the
				// application singleton so later requests reuse them.
				if ( diffCompare  > Constant.SESSION_EXPIRY)
				{
					SoapObject request = new SoapObject("urn:Magento", "login");

					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");

					Log.d(TAG, "Rest RetrieveOrderInfo login request");

					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
					androidHttpTransport.debug = true;
					// call blocks until the reply arrives, which is why it runs in doInBackground;
					// a network failure or SOAP fault throws into the catch at the end.
					androidHttpTransport.call("", envelope);
					Object loginresponse = envelope.getResponse();

					Log.d(TAG, "Rest RetrieveOrderInfo loin result received");

					// The login reply is turned into the session id with toString.
					sessionId = loginresponse.toString();

					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

				}else{

					sessionId = Wellenix.getInstance().getSessionId();
				}

				SoapObject request = new SoapObject("urn:Magento", "salesOrderInfo");

				request.addProperty("sessionId",  sessionId);
				// The order is requested by its increment id, the same key every local table on
				// this screen is queried by.
				request.addProperty("orderIncrementId", _id);

				Log.d(TAG, "Rest RetrieveOrderInfo orderAddressList request");
				Log.d(TAG, "Rest RetrieveOrderInfo customerId -- " + _id);

				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);

				// The reply is cast to SoapObject; a reply of any other type throws
				// ClassCastException into the catch below.
				SoapObject response = (SoapObject) envelope.getResponse();

				Log.d(TAG, "Rest RetrieveOrderInfo Response " + response);

				// Static lists on Parser are set to null before the parse, and orderList is
				// cleared again after the save.
				Parser.orderList = null;

				Parser.salesInfoorderList = null;	
				Hashtable orderInfoList = Parser.parseOrderInfo(response);

				Log.d(TAG, "Rest RetrieveOrderInfo delta address list " + orderInfoList.size());

				// An empty parse shows the error dialog and returns early; onPostExecute still
				// runs, and populateData then finds orderInfoRequested already set and does not
				// download again.
				if(orderInfoList.isEmpty()){

					Log.d(TAG, "inside list empty orderinfo box ");	

					showError(R.string.no_data);

					return null;


				}

				// Hashtable enumeration order is not defined, so when the reply parses into
				// several orders they are saved in no fixed order.
				Enumeration cusenumeration = orderInfoList.elements();
				while(cusenumeration.hasMoreElements()) {

					// Fields go into ContentValues only when non-null, so an update leaves the
					// stored value of any field missing from the reply untouched.
					SalesOrder order = (SalesOrder) cusenumeration.nextElement();

					Log.d(TAG, "Rest RetrieveOrderInfo Customer " + order);

					ContentValues valuesorderes = new ContentValues(); 
					if(order != null) {

						if(_id != null){

							// The row is keyed by the requested id, not by any id read from the
							// reply.
							valuesorderes.put(SalesOrder.KEY_INCREMENT_ID, _id);
							Log.d(TAG, "Rest RetrieveOrderInfo delta incrementId " + _id);

						}
						if(order.customerId != null){

							valuesorderes.put(SalesOrder.KEY_CUSTOMER_ID, order.customerId);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.customerId" + order.customerId);

						} 
						if(order.storeId != null){

							valuesorderes.put(SalesOrder.KEY_STORE_ID, order.storeId);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.storeId" + order.storeId);

						}
						if(order.status != null){

							valuesorderes.put(SalesOrder.KEY_STATUS, order.status);
							Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.status" + order.status);

						}
						if(order.createdAt != null){

							valuesorderes.put(SalesOrder.KEY_CREATED_AT, order.createdAt);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.createdAt" + order.createdAt);
						}
						if(order.grand_total != null){

							valuesorderes.put(SalesOrder.KEY_GRAND_TOTAL, order.grand_total);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.grand_total" + order.grand_total); 

						}
						if(order.total_qty_ordered != null){

							valuesorderes.put(SalesOrder.KEY_TOTAL_QTY_ORDERED, order.total_qty_ordered);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.total_qty_ordered" + order.total_qty_ordered); 

						}

						if(order.customer_firstname != null){

							valuesorderes.put(SalesOrder.KEY_CUSTOMER_FIRSTNAME, order.customer_firstname);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.customer_firstname" + order.customer_firstname); 

						}

						if(order.shipping_firstname != null){

							valuesorderes.put(SalesOrder.KEY_SHIPPING_FIRSTNAME, order.shipping_firstname);
							Log.d(TAG, "Rest RetrieveOrderInfo customeritem.shipping_firstname" + order.shipping_firstname); 

						}

					}

					values.add(valuesorderes);

					// Upsert by increment id: an existing row is updated, otherwise a row is
					// inserted, and an update that throws falls back to an insert. Since every
					// parsed entry uses the same id, later entries update the row the first one
					// wrote.
					Cursor cinfo = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI,
							null, SalesOrder.KEY_INCREMENT_ID + "=?", 	
							new String[] {_id} , null);

					Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling update cinfo" +  " "  + cinfo);
					Log.d(TAG, "Rest RetrieveOrderInfo address delta orderitem.salesorderinfoItems" + order.salesorderinfoItems);

					if (cinfo != null && cinfo.getCount() > 0) {

						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling update cinfo.getCount()" + " " + cinfo.getCount());
						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling update this._id" +  " "  + _id);	

						try	{

							getContentResolver().update(Constant.ORDER_LIST_CONTENT_URI, valuesorderes, SalesOrder.KEY_INCREMENT_ID+" =?", 
									new String[]{_id});

						}catch (Exception e) {

							Log.d(TAG, "Rest RetrieveOrderInfo address delta exception while update on orderlist " + e);
							getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI, valuesorderes);

						}	

					} else {

						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling this._id" +  " "  + _id);	
						getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI, valuesorderes);
						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling insert done");	

						// The full-table query after the insert only feeds the log and is closed
						// straight away.
						Cursor cinfo1 = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI,
								null, null, null, null);

						Log.d(TAG, "Rest RetrieveOrderInfo address delta final calling insert done  cinfo1" + " " + cinfo1);

						if (cinfo1 != null)
							cinfo1.close();

					}

					if (cinfo != null)
						cinfo.close();

					Log.d(TAG, "SalesOrder delta orderitem" +  " "  + _id + " " + order);

					// Item and comment rows are rewritten only when the reply carried those lists;
					// a null list leaves the cached rows in place, while a non-null list, even an
					// empty one, clears them first.
					if(order != null && order.salesorderinfoItems != null){

						Log.d(TAG, "SalesOrder delta orderitem.salesorderItems" + " " + _id + " " 
								+ order.salesorderinfoItems);

						savesalesOrderItemEntity(_id, order.salesorderinfoItems);

					}

					Log.d(TAG, "SalesOrder delta outside orderitem.salesorderinfoStatusHistory" + " " + _id + " " 
							+ order.salesorderinfoStatusHistory);


					if(order != null && order.salesorderinfoStatusHistory != null){

						Log.d("RetrieveProductTask", "SalesOrder delta orderitem.salesorderinfoStatusHistory " 
								+ order.salesorderinfoStatusHistory);

						savesalesorderstatushistoryEntity(_id, order.salesorderinfoStatusHistory);

					}
				}


			} catch(Exception e){

				e.printStackTrace(); 

				// A notification screen has no cached order row, so populateData shows the
				// error itself.
				if(!isNotification)
					showError(R.string.unknown_error);

				return null;

			}

			// orderList may be null at this point, so the clear and reset sit in a try whose
			// failure is ignored.
			try{
				Parser.orderList.clear();
				Parser.orderList = null;
			}catch(Exception e){}

			return null;

		}


		/**
		 * Replaces the cached item rows of one order. Every row with this increment id is deleted
		 * first, even when the new list is empty, then each non-null item is inserted as its own
		 * row holding only its non-null fields. The count queries after each insert only feed the
		 * logs.
		 */
		private void savesalesOrderItemEntity(String _id,
				ArrayList<SalesOrderInfo> salesorderinfoItems) {

			Log.d(TAG, "SalesOrder live savesalesOrderItemEntity " +  " " + _id);
			try{
				getContentResolver().delete(Constant.ORDER_INFO_CONTENT_URI, 
						SalesOrderInfo.KEY_INCREMENT_ID + "=?",new String[]{_id});
			}catch(Exception e){}
			List<ContentValues> infovalues  = new ArrayList<ContentValues>();

			if(_id != null && salesorderinfoItems != null && salesorderinfoItems.size() > 0 ){

				Log.d(TAG, "SalesOrder savesalesOrderItemEntity salesorderItems.size() " +  " " + salesorderinfoItems.size()); 

				for (int i = 0; i < salesorderinfoItems.size(); i++) {

					orderinfoitem = salesorderinfoItems.get(i);

					ContentValues values = new ContentValues(); 

					if(orderinfoitem != null) {

						if(_id != null){

							try{

								values.put(SalesOrderInfo.KEY_INCREMENT_ID, _id);

							}catch(Exception e){}

						}

						try{

							if(orderinfoitem.itemId != null){

								values.put(SalesOrderInfo.KEY_ITEM_ID,  orderinfoitem.itemId);

							}

							Log.d(TAG, "SalesOrder savesalesOrderItemEntity " +  " infoTask insert itemId  " + _id + " " + orderinfoitem.itemId);

						}catch(Exception e){}

						try{

							if(orderinfoitem.orderId != null){

								values.put(SalesOrderInfo.KEY_ORDER_ID, orderinfoitem.orderId);

							}

							Log.d(TAG, "SalesOrder savesalesOrderItemEntity " +  " infoTask insert orderId " + _id + " " + orderinfoitem.orderId);

						}catch(Exception e){}

						try{

							if(orderinfoitem.qtyOrdered != null){


								values.put(SalesOrderInfo.KEY_QTY_ORDERED,  orderinfoitem.qtyOrdered);

							}

							Log.d(TAG, "SalesOrder savesalesOrderItemEntity " + " infoTask insert attr qtyOrdered " + _id + " " + orderinfoitem.qtyOrdered);

						}catch(Exception e){}

						try{

							if(orderinfoitem.price != null){


								// The price is stored as the parser gave it; populateData later
								// reads it back with getDouble and formats it with BigDecimal.
								values.put(SalesOrderInfo.KEY_PRICE,  orderinfoitem.price);

							}

							Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert serverSku1 attr price " 
									+ _id + " " + orderinfoitem.price);

						}catch(Exception e){}


						try{

							if(orderinfoitem.sku != null){


								values.put(SalesOrderInfo.KEY_SKU,  orderinfoitem.sku);

							}

							Log.d(TAG, "SalesOrder savesalesOrderItemEntity delta " +  " infoTask insert serverSku1 sku  " + _id + " " + orderinfoitem.sku);

						}catch(Exception e){}

						try{

							if(orderinfoitem.imageid != null){


								values.put(SalesOrderInfo.KEY_IMAGEID,  orderinfoitem.imageid);

							}

							Log.d(TAG, "SalesOrder savesalesOrderItemEntity delta " +  " infoTask insert serverSku1 imageid  " + _id + " " + orderinfoitem.imageid);

						}catch(Exception e){}

						try{

							if(orderinfoitem.productId != null){


								values.put(SalesOrderInfo.KEY_PRODUCT_ID,  orderinfoitem.productId);

							}

							Log.d(TAG, "SalesOrder savesalesOrderItemEntity " +  " infoTask insert productId " + incrementId + " " + orderinfoitem.productId);


						}catch(Exception e){}

						try{
							infovalues.add(values);
							Log.d(TAG, " Cursor savesalesOrderItemEntity " + " values size " +  " "  + values.size());

							Log.d(TAG, "Cursor savesalesOrderItemEntity once saved orderinfoitem.price"  + " " +  orderinfoitem.price);
							Log.d(TAG, "Cursor savesalesOrderItemEntity once saved orderinfoitem.price inside ");

							getContentResolver().insert(Constant.ORDER_INFO_CONTENT_URI, values);

							Cursor cinfo = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI,  					
									null, SalesOrderInfo.KEY_INCREMENT_ID + "=? " , new String[]{_id}, null);

							Log.d(TAG, "Cursor savesalesOrderItemEntity current saved delta  cinfo deltaCount" + " " + _id + " " + deltaCount + " " + cinfo.getCount());
							cinfo.close();

							deltaCount++;

							Cursor cinfo9 = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI,  					
									null, null , null, null);



							Log.d(TAG, "Cursor savesalesOrderItemEntity all cinfo deltaCount" + " " + cinfo9.getCount());
							cinfo9.close();

						}catch(Exception e){

							Log.d(TAG, "saveOrderList infoTask exception " + e);

						}



						String productId = orderinfoitem.productId;
						Log.d(TAG, "SalesOrder savesalesOrderItemEntity " +  " infoTask insert data count for product " + _id + " attr " + orderinfoitem.orderId);

					}	
				}

			}

		}


		/**
		 * Same replace pattern for comments: all comment rows of the order are deleted, then one
		 * row per non-null comment is inserted with only its non-null fields. The queries after
		 * each insert only feed the logs.
		 */
		private void savesalesorderstatushistoryEntity(String _id, ArrayList<SalesComment> salesorderstatushistoryItems) {

			Log.d(TAG, "SalesOrder live salesorderstatushistoryEntity " +  " " + _id);
			try{

				Log.d(TAG, "SalesOrder salesorderstatushistoryEntity delta deleted count" + " " + getContentResolver().delete(Constant.ORDER_COMMENT_CONTENT_URI, 
						SalesOrderInfo.KEY_INCREMENT_ID + "=?",new String[]{_id}));

			}catch(Exception e){}

			List<ContentValues> historyvalues  = new ArrayList<ContentValues>();

			if(_id != null && salesorderstatushistoryItems != null && salesorderstatushistoryItems.size() > 0 ){

				Log.d(TAG, "SalesOrder salesorderstatushistoryEntity salesorderStatusHistory.size() " +  " " + salesorderstatushistoryItems.size()); 
				for (int i = 0; i < salesorderstatushistoryItems.size(); i++) {

					SalesComment ohistory = salesorderstatushistoryItems.get(i);

					ContentValues values = new ContentValues(); 
					if(ohistory != null) {

						if(_id != null){

							try{

								values.put(SalesComment.KEY_INCREMENT_ID, _id);

								Log.d(TAG, "SalesOrder salesorderstatushistoryEntity delta" +  " infoTask insert _id  " + _id);

							}catch(Exception e){}

						}
						
						try{
							if(ohistory.comment != null){
								
								values.put(SalesComment.KEY_COMMENT,  ohistory.comment);
								
							}

							Log.d(TAG, "SalesOrder salesorderstatushistoryEntity delta" +  " " +  "infoTask insert comments  " + _id + " " + ohistory.comment);

						}catch(Exception e){}

						try{

							if(ohistory.is_customer_notified != null){

								values.put(SalesComment.KEY_IS_CUSTOMER_NOTIFIED,  ohistory.is_customer_notified);
							}

							Log.d(TAG, "SalesOrder salesorderstatushistoryEntity " +  " infoTask insert notified " + _id + " " + ohistory.is_customer_notified);

						}catch(Exception e){}

						try{

							if(ohistory.createdAt != null){

								values.put(SalesComment.KEY_CREATED_AT,  ohistory.createdAt);
							}

							Log.d(TAG, "SalesOrder salesorderstatushistoryEntity " +  " infoTask insert createdAt " + _id + " " + ohistory.createdAt);

						}catch(Exception e){}
						
						try{
							
							historyvalues.add(values);
							Log.d(TAG, " Cursor salesorderstatushistoryEntity delta  values size  " + values.size());
							getContentResolver().insert(Constant.ORDER_COMMENT_CONTENT_URI, values);
								
							
							Cursor cinfo = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI,  					
									null, SalesComment.KEY_INCREMENT_ID + "=? " , new String[]{_id}, null);

							Log.d(TAG, " Cursor salesorderstatushistoryEntity delta  cinfo " + cinfo);

							if(cinfo != null)

								Log.d(TAG, "Cursor salesorderstatushistoryEntity all saved delta  cinfo count" +  " " + cinfo.getCount());

							if(cinfo != null)
								cinfo.close();

							Cursor cinfo1 = getContentResolver().query(Constant.ORDER_COMMENT_CONTENT_URI,  					
									null, null , null, null);

							Log.d(TAG, " Cursor salesorderstatushistoryEntity  cinfo " + cinfo1);

							if(cinfo1 != null)

								Log.d(TAG, "Cursor salesorderstatushistoryEntity all saved delta  cinfo count" + " " + cinfo1.getCount());

							if(cinfo1 != null)
								cinfo1.close();

						}catch(Exception e){

							Log.d(TAG, "saveOrderList infoTask exception " + e);

						}
					}	
				}

			}

		}


		/**
		 * Runs on the main thread after every return from doInBackground, including the early
		 * return and the catch, so the loader is always hidden and populateData always redraws
		 * from the local store.
		 */
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			animatedloader.setVisibility(android.view.View.GONE);
			progressbar.setVisibility(android.view.View.GONE);

			Log.d(TAG, "Rest RetrieveOrderInfo calling displayMap ");

			populateData();

		}

	}

	/**
	 * Logs in anew on every run, without the session-age check RetrieveOrderInfo makes, then
	 * fetches through getProductInfo the product whose id was passed to the constructor. A SOAP
	 * fault shows the server error dialog; any other exception shows the generic one.
	 */
	class RetrieveOrderInfoImage extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		private String imageId;

		public RetrieveOrderInfoImage(String imageId) {
			this.imageId = imageId;

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			Log.d(TAG, "RetrieveOrderInfoImage doInBackground ");

		}

		@Override
		protected Void doInBackground(Void... params) {

			Log.d(TAG, "RetrieveOrderInfoImage doInBackground ");

			try {
				Log.d("SalesOrderInfoActivityRetrieveOrderInfoImage", "RetrieveLoginTask doInBackground  ");


				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				SoapObject request = new SoapObject("urn:Magento", "login");

				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");

				Log.d("RetrieveOrderInfoImage", "request sent");

				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);
				Object response = envelope.getResponse();

				Log.d("RetrieveOrderInfoImage", "result received");

				String sessionId = response.toString();
				if (sessionId != null)
				{
					SalesOrderInfoActivity.this.sessionId = sessionId;

					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

					// The fetched product is written to the product store; the image id that
					// getProductInfo returns is not used here.
					getProductInfo(sessionId,imageId);
				}


			} catch (SoapFault e) {

				Log.e("SalesOrderInfoActivityFAULT", "" + e.faultactor);
				Log.e("SalesOrderInfoActivityFAULT", "" + e.faultcode);
				Log.e("SalesOrderInfoActivityFAULT", "" + e.faultstring);


				Log.d(TAG, "inside list catchSoap1 box ");
				showError(R.string.error_in_server);

				e.printStackTrace();

			} catch (Exception e) {

				Log.e("SalesOrderInfoActivityRetrieveOrderInfoImage doInBackground", "" + e);

				try { 

					if (dialog != null && dialog.isShowing()) { 
						dialog.dismiss(); 
					} 
				} catch (Exception e1) { 
					e1.printStackTrace(); 
				}

				Log.d(TAG, "inside list catch orderImage catch2 box ");
				showError(R.string.unknown_error);


			}

			return null;
		}

		/**
		 * Redraws the screen after the fetch whether it succeeded or failed.
		 */
		@Override
		protected void onPostExecute(Void result) {

			populateData();


		}
	}

	/**
	 * Fetches one product over SOAP with the given session, parses the reply and inserts each
	 * parsed product into the product store, returning the image id of the last product that had
	 * one, or null. It blocks on the network, so it must run off the main thread. Any exception is
	 * logged and ends the loop, so products after a failing one are not inserted.
	 */
	public String getProductInfo(String sessionId, String productId)
	{

		String productImage = null;

		try
		{
			Log.e("NOEL -- getProductInfo -- ", "-- " + productId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

			SoapObject request = new SoapObject("urn:Magento", "catalogProductInfo");
			Log.d("getProductInfo", "result request " + request);

			request.addProperty("sessionId", sessionId);
			request.addProperty("productId", productId);

			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
			Log.d("getProductInfo", "androidHttpTransport " + androidHttpTransport);
			androidHttpTransport.debug = true;

			androidHttpTransport.call("", envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			Log.d("getProductInfo", "result response " + result.toString());

			Hashtable ProductInfo = Parser.parseProductsInfo(result);

			Log.d("onCreate", "ProductInfo List size " + ProductInfo.size());
			ProductItem product = null;
			// Hashtable enumeration order is not defined, so with several parsed products which
			// one supplies the returned image id is not fixed.
			Enumeration productList = ProductInfo.elements();

			while(productList.hasMoreElements()) {

				product = (ProductItem) productList.nextElement();

				Log.d("ProductDetails ", "while product " + product);
				ContentValues values = new ContentValues();

				if(product != null) {

					Log.d("ProductDetails ", "while product product.productId " + product.productId);
					Log.d("ProductDetails ", "while product product.name " + product.name);
					Log.d("ProductDetails ", "while product product.sku " + product.sku);

					values.put(ProductItem.KEY_PRODUCT_ID, product.productId);
					values.put(ProductItem.KEY_TYPE, product.type);
					Log.d("ProductDetails ", "while product product.type " + product.type);
					values.put(ProductItem.KEY_SKU, product.sku);
					values.put(ProductItem.KEY_CATID, product.catId);
					values.put(ProductItem.KEY_NAME, product.name);
					values.put(ProductItem.KEY_DESCRIPTION, product.description);
					values.put(ProductItem.KEY_SHORTDESCRIPTION, product.shortDescription);
					// price and qty are parsed from strings here; a null or malformed value throws
					// and ends the whole loop through the outer catch, for example a quantity of
					// "2.5" fails Integer.valueOf.
					values.put(ProductItem.KEY_PRICE, Double.valueOf(product.price));

					if(product.imageId != null){

						Log.d("ProductDetails ", "while product product.imageId " + product.imageId);
						values.put(ProductItem.KEY_IMAGE, product.imageId);
						productImage = product.imageId;
						Log.d("ProductDetails ", "while product productInfoImage " + productImage);


					}

					values.put(ProductItem.KEY_VIDEOURL, product.videourl);
					Log.d("ProductDetails ", "while product product.videourl " + product.videourl);
					values.put(ProductItem.KEY_QTY, Integer.valueOf(product.qty));
					// The insert time is stored with each product row as milliseconds since the
					// epoch.
					values.put(ProductItem.KEY_TIME, System.currentTimeMillis());


				}

				this.getContentResolver().insert(Constant.PRODUCT_CONTENT_URI, values);
			}
		}
		catch (Exception e)
		{
			try{
				Log.d("44XXXXXXXXXXXXXXXXXXXXXX", e+"");
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return productImage;

	}

	
}
