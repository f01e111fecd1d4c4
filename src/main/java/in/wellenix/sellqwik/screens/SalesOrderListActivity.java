/*
 * Shows the signed-in user's sales orders in a list, reading them from a local content provider
 * and refreshing that cache from a SOAP service when the cache is empty or older than
 * Constant.ORDER_LIST_EXPIRY. onCreate calls initView, which either fills the ListView through
 * CustomArrayAdapter from cached rows or, on launch, calls downloadData. downloadData clears the
 * order, order-info and comment tables and starts RetrieveOrderList. That task logs in when the
 * session age passes Constant.SESSION_EXPIRY, requests the list with a filter that depends on the
 * group, parses it with Parser and stores rows through saveOrderList, then onPostExecute stamps
 * the download time and calls initView again with REQUEST_DOWNLOAD. RetrieveOrderInfo fetches
 * detail for a given table of orders, upserting list rows and replacing item rows, and every error
 * dialog sends the user home.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity for the order list; the cached order table behind Constant.ORDER_LIST_CONTENT_URI is
 * the state that its methods and both background tasks share.
 */
public class SalesOrderListActivity extends BaseActivity {
	
	private static final String TAG = "SalesOrderListActivity";
	
	/** Constant for initialization request */
	private static int REQUEST_DOWNLOAD = 1;
	/**
	 * initView takes REQUEST_LAUNCH (0) on entry, where an empty or expired cache starts a
	 * download, and REQUEST_DOWNLOAD (1) after a download, where the same case shows no_data
	 * instead, so the call made after a download never starts another one.
	 */
	private static final int REQUEST_LAUNCH = 0;
	/**
	 * Set to true by initView each time it fills the list.
	 */
	private boolean isAdmin = false;

	/**
	 * Customer id from prefs, possibly null; it picks both the local query branch in initView and
	 * the server filter in RetrieveOrderList.
	 */
	String Customer_ID;
	ProgressDialog  progressDialog;
	/**
	 * Loader containers looked up in RetrieveOrderList.onPreExecute; one of them is shown during a
	 * download and both are hidden in onPostExecute.
	 */
	LinearLayout progressbar,animatedloader;
	GifMovieView gifview;
	int count = 0;
	/**
	 * Login details read in the background task; its shop name and city become the server filter
	 * when no customer id is available.
	 */
	UserLoginDTO  dto;
	/**
	 * Single order filled by populateData; every cursor row writes into this same object, so after
	 * the loop it holds the last row's values.
	 */
	SalesOrder orderlist;
	/**
	 * Loads the customer id, styles the title, lets initView choose between the cache and a
	 * download, then runs populateData at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sales_orderlist);
		
		// May be null; initView and downloadData each handle a null id by taking a different
		// filter.
		Customer_ID = Wellenix.getInstance().getPrefs().getCustomerID();
		Log.d(TAG,"saveOrderList onCreate  Customer_ID" + Customer_ID);
		
		TextView txtBrandName = (TextView) findViewById(R.id.txt_brand_name2);
		
		// The font is loaded from assets on each create and applied only when
		// Constant.ENABLE_CUSTOM_FONT is on.
		if(Constant.ENABLE_CUSTOM_FONT){
			Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),
					"fonts/TitilliumWeb_Regular.ttf");
			txtBrandName.setTypeface(face);
			}
		
		if(txtBrandName != null)
			txtBrandName.setText(R.string.orderlists);
		
				// On the download path, downloadData has already cleared the tables synchronously,
				// so the populateData call that follows reads an empty table while the task runs
				// in the background.
				initView(REQUEST_LAUNCH, Customer_ID);
				populateData();
				
			}

	
	
	
	/**
	 * The refresh action forces downloadData whatever the cache age; the item is still passed on
	 * to the base class afterwards.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();


		if (id == R.id.action_refresh) {

			downloadData(Customer_ID);

		}

		return super.onOptionsItemSelected(item);
	}




	/**
	 * Decides how to fill the screen from two checks: whether the order table holds any rows, and
	 * whether the last download is younger than Constant.ORDER_LIST_EXPIRY. When both hold, it
	 * queries rows with a filter chosen by group name and shows them; otherwise REQUEST_LAUNCH
	 * downloads and REQUEST_DOWNLOAD shows no_data. Any exception in here is logged and swallowed,
	 * leaving the screen as it was.
	 */
	private void initView(int requestType, String Customer_ID) {

		Log.d(TAG,"saveOrderList initView Inside  ");
		
		try {

			// Unfiltered query used only to learn whether the cache holds anything at all.
			Cursor c = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, null, null, null);
			
			Log.d(TAG,"saveOrderList cSalesOrder  "+c);
			Log.d(TAG,"saveOrderList cSalesOrder Customer_ID "+Customer_ID);
			Log.d(TAG,"saveOrderList cSalesOrder.getCount()  "+c.getCount());
			Log.d(TAG,"saveOrderList cSalesOrder  groupname  "+Wellenix.getInstance().getPrefs().getGroupName());
			boolean hasOrders = c != null && c.getCount() > 0;
			if (c != null)
				c.close();

			
			long currentTime = System.currentTimeMillis();
			// diff stays -1 when reading the stored time throws; if Constant.ORDER_LIST_EXPIRY is
			// positive, that failed read counts as not expired.
			long diff = -1;
			try {
				// Both times are in milliseconds, since the stamp is written from
				// System.currentTimeMillis in onPostExecute; for example, a download at 1,000,000
				// and a current time of 1,600,000 give diff 600,000.
				diff = currentTime - Wellenix.getInstance().getPrefs().getOrderListDownloadTime();
				Log.d(TAG,"saveOrderList cSalesOrder  duration"+diff);
			} catch (Exception e) {

				e.printStackTrace();
			}
			
			if(diff < Constant.ORDER_LIST_EXPIRY)
				Log.d(TAG,"saveOrderList  duration is not expired"+diff);
			else
				Log.d(TAG,"saveOrderList  duration is expired"+diff);

				// Example: a table with rows and diff 600,000 against a larger expiry shows the
				// cache; an empty table, or diff at or above the expiry, falls to the request-type
				// branches.
				if ((hasOrders && diff < Constant.ORDER_LIST_EXPIRY))				{

					Cursor cSalesOrder  = null;

					// A non-admin user with a customer id sees only that customer's rows, newest
					// first.
					if (Customer_ID != null && Wellenix.getInstance().getPrefs().getGroupName() != null && !Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")){

						Log.d(TAG,"saveOrderList  inside if");
						cSalesOrder = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, SalesOrder.KEY_CUSTOMER_ID + "=?", new String[] {Customer_ID}, SalesOrder.KEY_CREATED_AT + " DESC");
					}

					else if(Wellenix.getInstance().getPrefs().getGroupName() != null && !Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")){

						Log.d(TAG,"saveOrderList  inside else if");
						cSalesOrder = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, SalesOrder.KEY_BILLING_LASTNAME + "=?", new String[] {Wellenix.getInstance().getPrefs().getCustomerName()}, SalesOrder.KEY_CREATED_AT + " DESC");
					}
					else{
						Log.d(TAG,"saveOrderList  inside else");
						cSalesOrder = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, null, null, SalesOrder.KEY_CREATED_AT + " DESC");
					}


					Log.d(TAG,"saveOrderList count db opt "+cSalesOrder.getCount());

					ArrayList<SalesOrder> orderlist = new ArrayList<SalesOrder>();

					// Admins enter this branch even when the query returned nothing, while others
					// need at least one row; a null group name with an empty result throws on
					// equals and ends in the catch at the bottom.
					if ((cSalesOrder != null && cSalesOrder.getCount() > 0) || Wellenix.getInstance().getPrefs().getGroupName().equals("Admin"))
					{
						Log.d(TAG,"saveOrderList groupname ");
						
						isAdmin = true;

						// Copies the list columns of each row into a new SalesOrder; grand total
						// and store id are stored but not read back here.
						while (cSalesOrder.moveToNext())
						{
							SalesOrder order = new SalesOrder();

							String i = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_INCREMENT_ID));
							order.incrementId = i;
							
							Log.d(TAG, "saveOrderList NChange incid  " + i);
							
							String h = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_CREATED_AT));
							order.createdAt = h;
							
							Log.d(TAG, "saveOrderList createAt  " + h);

							String j = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_TOTAL_QTY_ORDERED));
							order.total_qty_ordered = j;
							
							Log.d(TAG, "saveOrderList totqty  " + j);

							String k = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_STATUS));
							order.status = k;
							
							Log.d(TAG, "0ncre status  " + k);

							String l = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_CUSTOMER_ID));
							order.customerId = l;
							
							Log.d(TAG, "saveOrderList  NChange customer  " + l);

							String m = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_CUSTOMER_FIRSTNAME));
							order.customer_firstname = m;
							
							Log.d(TAG, "saveOrderList  NChange custname  " + m);

							String n = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_CUSTOMER_LASTNAME));
							order.customer_lastname = n;
							
							Log.d(TAG, "saveOrderList  NChange lname  " + n);
							
							String o = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_BILLING_LASTNAME));
							order.billing_lastname = o;
							
							Log.d(TAG, "saveOrderList blastname  " + o);

							String p = cSalesOrder.getString(cSalesOrder.getColumnIndex(SalesOrder.KEY_SHIPPING_FIRSTNAME));
							order.shipping_firstname  = p;
							
							Log.d(TAG, "saveOrderList  NChange shipFirstname  " + p);



							orderlist.add(order);

							Log.d(TAG, "saveOrderList fname  " + i);
							Log.d(TAG, "saveOrderList city  " + h);
							Log.d(TAG, "saveOrderList postcode  " + j);
							Log.d(TAG, "saveOrderList status  " + k);
							Log.d(TAG, "saveOrderList custname  " + m);

						}
						cSalesOrder.close();

						// Single choice mode; each row also sets its own click listener in
						// getView.
						ListView salesorderview = (ListView) findViewById(R.id.sales_orderlistview);
						salesorderview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						salesorderview.setAdapter(new CustomArrayAdapter(this, orderlist, R.layout.single_orderlist));
						// Refreshes the orderlist field from the whole table, not only from the
						// filtered rows shown in the list.
						populateData();
					}
					
					else
					{
						Log.d(TAG,"saveOrderList no_data init  with no duration expiry constant");
						// The dialog's button leaves this screen, so an empty filtered result ends
						// the visit.
						showError(R.string.no_ordes);
					}
				} 
				
				else if (requestType == REQUEST_LAUNCH ) 
				{
					Log.d(TAG,"saveOrderList no_data init  with duration expiry constant");
					Log.d("requestType", "Download count " + count);
					Log.d(TAG,"saveOrderList before calling downloadData  "+Customer_ID);
					// First entry with an empty or expired cache clears the tables and
					// re-downloads; the task comes back through initView with REQUEST_DOWNLOAD
					// once it has data.
					downloadData(Customer_ID);
					Log.d("requestType", "Download data ");
				} 
				else if (requestType == REQUEST_DOWNLOAD) 
				{
					Log.d(TAG,"saveOrderList no_data init  with duration expiry constant REQUEST_DOWNLOAD");
					// A download that still leaves the cache empty or expired ends here with
					// no_data rather than another download.
					showError(R.string.no_data);
				}
			} 
		catch (Exception e) 
		{
			Log.d(TAG, "saveOrderList read data " + e.getMessage());
		}

	}

	
	


	/**
	 * Clears the list, detail and comment tables before checking connectivity, so an offline
	 * refresh leaves an empty cache and shows no_internet. Delete failures are logged and the
	 * download still goes ahead.
	 */
	private void downloadData(String Customer_ID) 
	{
		try 
		{
			int ordercount = getContentResolver().delete(Constant.ORDER_LIST_CONTENT_URI, null, null);
			
			Log.d(TAG, "saveOrderList delete ORDER_LIST_CONTENT_URI count  " + ordercount);
			
			int infoCount = getContentResolver().delete(Constant.ORDER_INFO_CONTENT_URI, null, null);
			
			getContentResolver().delete(Constant.ORDER_COMMENT_CONTENT_URI, null, null);
			
			Log.d(TAG, "saveOrderList delete ORDER_INFO_CONTENT_URI infocount  " + infoCount);

		}
		catch (Exception e) 
		{
			Log.d(TAG,"Exception in delete ");
		}

		if (Wellenix.getInstance().isConnectingToInternet()) 
		{
			
			Log.d(TAG, "saveOrderList delete ORDER_LIST_CONTENT_URI Cust_id  " + Customer_ID);

			// A null id is passed as an empty string, which doInBackground treats as no id (length
			// 0) and replaces with the shop-name and city filters.
			if(Customer_ID != null){
				new RetrieveOrderList(Customer_ID).execute();

			}else{

				new RetrieveOrderList("").execute();
			}

		}
		else{
			showError(R.string.no_internet);
		}
	}

	
	/**
	 * Inserts one list row per SalesOrder in the table, called from doInBackground off the UI
	 * thread. Null fields are left out of the ContentValues, so those columns are not written; a
	 * null or empty table inserts nothing.
	 */
	private void saveOrderList(Hashtable orderHashtable) {
		
		List<ContentValues> in = new ArrayList<ContentValues>();
		
		if (orderHashtable != null && orderHashtable.size() > 0) 
		{
			Log.d(TAG, "saveOrderList count customers  " + orderHashtable.size());
			// Hashtable enumeration order is unspecified, so insert order is arbitrary; display
			// order comes only from the created-at sort in initView.
			Enumeration e = orderHashtable.elements();
			
			Log.d(TAG, "Screen after parsing " );

			while (e.hasMoreElements()) 
			{
				SalesOrder saleqwik = (SalesOrder) e.nextElement();

				ContentValues cv = new ContentValues();
				
				// Null entries in the table are skipped.
				if (saleqwik != null)
				{
					if (saleqwik.customerId != null)
						cv.put(SalesOrder.KEY_CUSTOMER_ID, saleqwik.customerId);
					Log.d("Parser", "save order NChange customerId " + saleqwik.customerId);
					
					if (saleqwik.incrementId != null)
						cv.put(SalesOrder.KEY_INCREMENT_ID, saleqwik.incrementId);
					Log.d("Parser", "save order NChange incrementId " + saleqwik.incrementId);
					
					if (saleqwik.createdAt != null)
						cv.put(SalesOrder.KEY_CREATED_AT, saleqwik.createdAt);
					Log.d("Parser", "save order createdAt " + saleqwik.createdAt);
					
					if (saleqwik.storeId != null)
						cv.put(SalesOrder.KEY_STORE_ID, saleqwik.storeId);
					Log.d("Parser", "save order storeId " + saleqwik.storeId);
					
					if (saleqwik.grand_total != null)
						cv.put(SalesOrder.KEY_GRAND_TOTAL, saleqwik.grand_total);
					Log.d("Parser", "save order grand_total " + saleqwik.grand_total);
					
					if (saleqwik.customer_lastname != null)
						cv.put(SalesOrder.KEY_CUSTOMER_LASTNAME, saleqwik.customer_lastname);
					Log.d("Parser", "save order NChange customer_lastname " + saleqwik.customer_lastname);
					
					if (saleqwik.total_qty_ordered != null)
						cv.put(SalesOrder.KEY_TOTAL_QTY_ORDERED, saleqwik.total_qty_ordered);
					Log.d("Parser", "save order total_qty_ordered " + saleqwik.total_qty_ordered);
					
					if (saleqwik.customer_firstname != null)
						cv.put(SalesOrder.KEY_CUSTOMER_FIRSTNAME, saleqwik.customer_firstname);
					Log.d("Parser", "save order NChange customer_firstname " + saleqwik.customer_firstname);
					
					
					if (saleqwik.billing_lastname != null)
						cv.put(SalesOrder.KEY_BILLING_LASTNAME, saleqwik.billing_lastname);
					Log.d("Parser", "save order NChange billing_lastname " + saleqwik.billing_lastname);
					
					if (saleqwik.shipping_firstname != null)
						cv.put(SalesOrder.KEY_SHIPPING_FIRSTNAME , saleqwik.shipping_firstname );
					Log.d("Parser", "save order NChange shipping_firstname " + saleqwik.shipping_firstname );
					
					if (saleqwik.status != null)
						cv.put(SalesOrder.KEY_STATUS, saleqwik.status);
					Log.d("Parser", "save order status " + saleqwik.status);

					
					// Each row is inserted on its own, so a failed insert is logged and the loop
					// moves on to the next order.
					try
					{
						in.add(cv);
						getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI, cv);

						// Re-queries the current customer's rows after every insert only to log
						// their count.
						Cursor cinfo = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, SalesOrder.KEY_CUSTOMER_ID + "=?", new String[] { Wellenix.getInstance().getPrefs().getCustomerID()}, null);

						Log.d(TAG, "saveOrderList in  " + cinfo);
						Log.d(TAG, "saveOrderList in.getCount()  " + cinfo.getCount());
						Log.d(TAG, "saveOrderList in getCustomerID() " + Wellenix.getInstance().getPrefs().getCustomerID());
						if (cinfo != null)
							cinfo.close();
					}
					catch (Exception e1) 
					{
						Log.d(TAG, "saveOrderList infoTask exception " + e1);
					}
				}
			}
		} 
	}


	/**
	 * Reads every cached row into the single orderlist field; each row overwrites the same fields,
	 * so only the last row's values remain. It reads the whole table whatever filter initView
	 * used.
	 */
	public void populateData()
	{
		orderlist = new SalesOrder();

		Cursor c = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, null, null, null);
		Log.d(TAG, "oncreate cursor c" + c );
		
		if (c != null)
			Log.d(TAG, "oncreate cursor c" + c.getCount());
		
		// Empty or null cursor leaves orderlist as a fresh SalesOrder with no fields set.
		if(c != null && c.getCount() > 0){
			while (c.moveToNext()) {

				orderlist.incrementId = c.getString(c.getColumnIndex(SalesOrder.KEY_INCREMENT_ID));
				Log.d(TAG, "populate orderlist.incrementId  " + orderlist.incrementId);
				orderlist.createdAt = c.getString(c.getColumnIndex(SalesOrder.KEY_CREATED_AT));
				Log.d(TAG, "populate orderlist.createdAt  " + orderlist.createdAt);
				
				orderlist.status = c.getString(c.getColumnIndex(SalesOrder.KEY_STATUS));
				Log.d(TAG, "populate status" + orderlist.status);
				
				orderlist.customer_firstname = c.getString(c.getColumnIndex(SalesOrder.KEY_CUSTOMER_FIRSTNAME));
				Log.d(TAG, "populate customer_firstname" + orderlist.customer_firstname);
				
				orderlist.customer_lastname = c.getString(c.getColumnIndex(SalesOrder.KEY_CUSTOMER_LASTNAME));
				Log.d(TAG, "populate customer_lastname" + orderlist.customer_lastname);
				
				orderlist.billing_lastname = c.getString(c.getColumnIndex(SalesOrder.KEY_BILLING_LASTNAME));
				Log.d(TAG, "populate customer_lastname" + orderlist.billing_lastname);
				
				orderlist.shipping_firstname = c.getString(c.getColumnIndex(SalesOrder.KEY_SHIPPING_FIRSTNAME));
				Log.d(TAG, "populate shipping_firstname" + orderlist.shipping_firstname);
			}
		}
		if (c != null)
			c.close();
		
	}



	/**
	 * Shows the custom alert for a string resource id, always posting to the UI thread so that
	 * doInBackground can call it. The single button clears isDialogDisplayed, starts the home
	 * screen and finishes this activity, so every error ends the visit once dismissed.
	 */
	private void showError(int error) 
	{
		try{

			runOnUiThread(new Runnable() {

				public void run() 
				{
					isDialogDisplayed = true;

					AlertDialog.Builder builder = new AlertDialog.Builder(SalesOrderListActivity.this);
					LayoutInflater inflater = getLayoutInflater();

					View alertDialog = inflater.inflate(R.layout.alert_dialog_actvity, null);
					TextView textmessage = (TextView) alertDialog.findViewById(R.id.alertmessage);
					textmessage.setText(error);

					Button button = (Button) alertDialog.findViewById(R.id.btnok);
					button.setOnClickListener(new View.OnClickListener() {

						
						public void onClick(View v) 
						{
							isDialogDisplayed = false;
							Wellenix.getInstance().startHomeActivity(getApplicationContext(), null, false);
							SalesOrderListActivity.this.finish();
						}
					});

					builder.setView(alertDialog);
					
					// Not shown while the activity is finishing, to avoid attaching a dialog to a
					// window that is going away.
					if(!isFinishing()){
						builder.show();
					}
					
				}
			});

		}catch(Exception ex){
			Log.d("", "products Exception" + ex.getMessage());
		}

	}

	
	/**
	 * Renders each SalesOrder into the given row layout: a reference or increment id, the customer
	 * first name, a converted date and a status coloured by its value. Each row opens
	 * SalesOrderInfoActivity when tapped.
	 */
	class CustomArrayAdapter extends ArrayAdapter<SalesOrder>
	{


		private LayoutInflater mInflater;
		private int layout;
		ImageLoader loader;
		String[] data;

		public CustomArrayAdapter(Context context, ArrayList<SalesOrder> salesorder, int layout)
		{
			super(context, layout, salesorder);
			this.layout = layout;

			Log.d(TAG, "CustomArrayAdapter Inside " );

			// The inflater comes from the context passed in, which is this activity.
			mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

		}

		
		/**
		 * Builds the row for one position; every call inflates a new view and never reuses
		 * convertView.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{

			Log.d(TAG, "CustomArrayAdapter Inside getView " );

			Holder holder;
			final SalesOrder oItem = getItem(position);

			Log.d(TAG, "CustomArrayAdapter Inside getView inside convertView " );


				// convertView is always replaced by a fresh inflation, so the holder tagged below
				// is read straight back rather than recycled.
				convertView = mInflater.inflate(layout, parent, false);

				holder = new Holder();
				holder.incid = (TextView) convertView.findViewById(R.id.inc_id);
				holder.order_id_list = (TextView) convertView.findViewById(R.id.order_id_list);
				holder.order_list_date = (TextView) convertView.findViewById(R.id.order_list_date);
				holder.order_list_custname = (TextView) convertView.findViewById(R.id.order_list_custname);
				holder.status = (TextView) convertView.findViewById(R.id.status);				
				
				String custName = oItem.shipping_firstname; // reference number is kept in shipping_firstname
				
				Log.d(TAG, "CustomArrayAdapter Inside getView inside refNo " + custName );

				// A shipping first name holding '#' is shown as the reference. Otherwise the label
				// is NA when Constant.ENABLE_ORDER_REF is on, or the increment id when it is off;
				// for example '#R12' shows '#R12', and null shows NA or the increment id.
				if (custName != null && custName.contains("#") && holder.incid != null) {
					holder.incid.setText(custName);
					
					Log.d(TAG, "CustomArrayAdapter Inside getView inside convertView holder.incid" + holder.incid );
					Log.d(TAG, "CustomArrayAdapter Inside getView inside NChange convertView oitem.incid " + oItem.shipping_firstname );
					Log.d(TAG, "CustomArrayAdapter Inside getView inside NChange convertView oitem.customer_firstname " + oItem.customer_firstname );

				
					
				} else{
					
					if(Constant.ENABLE_ORDER_REF)
						holder.incid.setText("NA");
					else
						holder.incid.setText( oItem.incrementId);
				}

				// The customer-name row is made visible for every order.
				LinearLayout custNameL = (LinearLayout)convertView.findViewById(R.id.customer_name_list);
				custNameL.setVisibility(View.VISIBLE);
				holder.custName = (TextView) convertView.findViewById(R.id.cust_name);
				holder.custName.setText(oItem.customer_firstname);

				holder.createAt = (TextView) convertView.findViewById(R.id.create_at);
				// A null date leaves the layout's default text; otherwise Wellenix.covertDate
				// formats it.
				if(oItem.createdAt != null)
				{
					String oDate = oItem.createdAt;

					String finalDate = Wellenix.getInstance().covertDate(oDate);
					Log.d(TAG, " SalesComment convertView Date "+finalDate);

					holder.createAt.setText(finalDate);
				}
				
				Log.d(TAG, "CustomArrayAdapter Inside outside if oItem.status " + oItem.status);
				Log.d(TAG, "CustomArrayAdapter Inside outside if status1" + "pending");


				holder.status_order = (TextView) convertView.findViewById(R.id.order_status);

				// Each pair of status values below gets its own colour. Comparisons ignore case
				// and the checks are independent ifs, so a status matching none of them keeps the
				// layout's default text and colour.
				if (oItem.status != null) {

					if (oItem.status.equalsIgnoreCase("pending") || oItem.status.equalsIgnoreCase("Under Production"))
					{
						try {

							Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside try " );

							// Only this pending pair also switches the input type to capitalised
							// words.
							holder.status_order .setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
							holder.status_order .setText(oItem.status);
							holder.status_order .setTextColor(Color.parseColor("#CCCC00"));
						} catch (Exception e1) {

							Log.d(TAG, "Exception CustomArrayAdapter inside convertView e1 " + e1);

						}
					}

					if (oItem.status.equalsIgnoreCase("holded") || oItem.status.equalsIgnoreCase("On Hold")) 
					{

						try {

							Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside try2 " );


							// Replaces the input type with the sentence-capitalisation flag alone,
							// with no class bits set.
							holder.status_order.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
							holder.status_order.setText(oItem.status);
							holder.status_order.setTextColor(Color.parseColor("#5ea4e3"));
						} catch (Exception e2) {

							Log.d(TAG, "Exception CustomArrayAdapter inside convertView e2 " + e2);


						}
					}


					if (oItem.status.equalsIgnoreCase("canceled") || oItem.status.equalsIgnoreCase("Cancelled")) 
					{

						try {

							Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside try3 " );

							holder.status_order.setText(oItem.status);
							holder.status_order.setTextColor(Color.parseColor("#ff1919"));
						} catch (Exception e3) {

							Log.d(TAG, "Exception CustomArrayAdapter inside convertView e3 " + e3);


						}
					}

					if (oItem.status.equalsIgnoreCase("completed") || oItem.status.equalsIgnoreCase("Dispatched")) 
					{

						try{	

							Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside try4 " );

							holder.status_order.setText(oItem.status);
							holder.status_order.setTextColor(Color.parseColor("#329932"));
						}
						catch(Exception e4)
						{
							Log.d(TAG, "Exception CustomArrayAdapter inside convertView e4 " + e4);
						}
					}

					if (oItem.status.equalsIgnoreCase("processing") || oItem.status.equalsIgnoreCase("Processed")) 
					{

						try {
							
							Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside try5 " );

							holder.status_order.setText(oItem.status);
							holder.status_order.setTextColor(Color.parseColor("#FFA500"));
						} catch (Exception e5) {

							Log.d(TAG, "Exception CustomArrayAdapter inside convertView e5 " + e5);


						}
					}


					// closed and Delivered share this colour value with Payment Done and the
					// null-status case.
					if (oItem.status.equalsIgnoreCase("closed") || oItem.status.equalsIgnoreCase("Delivered")) 
					{

						try {
							
							Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside try6 " );

							holder.status_order.setText(oItem.status);
							holder.status_order.setTextColor(Color.parseColor("#b2b2b2"));
						} catch (Exception e5) {

							Log.d(TAG, "Exception CustomArrayAdapter inside convertView e5 " + e5);


						}
					}
					
					if (oItem.status.equalsIgnoreCase("Payment Done")) 
					{

						try {
							
							Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside try7 " );

							holder.status_order.setText(oItem.status);
							holder.status_order.setTextColor(Color.parseColor("#b2b2b2"));
						} catch (Exception e6) {

							Log.d(TAG, "Exception CustomArrayAdapter inside convertView e6 " + e6);


						}
					}

					// Only the Admin group can tap the status to open PopupStatusActivity with the
					// order's increment id and status; for any other group, the listener is
					// cleared.
					if(Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")){

						Log.d(TAG, "CustomArrayAdapter Inside status order textview admin " );

						holder.status_order.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								
								Log.d(TAG, "CustomArrayAdapter Inside status order textview " );
								
								Intent I = new Intent(SalesOrderListActivity.this, PopupStatusActivity.class);

								I.putExtra("incrementId", oItem.incrementId);
								I.putExtra("status", oItem.status);
								
								startActivity(I);
								
								Log.d(TAG, "CustomArrayAdapter Inside status order textview after start Activity " );


							}
						});
					}
					else{
						
						Log.d(TAG, "CustomArrayAdapter Inside status order textview customer " );

						
						holder.status_order.setOnClickListener(null);
						
					}
				}else{

					try {

						Log.d(TAG, "CustomArrayAdapter Inside oItem.status inside else of null " );

						// The status view is looked up again here, giving the same view as above.
						holder.status_order = (TextView) convertView.findViewById(R.id.order_status);
						holder.status_order.setText("Not Specified");
						holder.status_order.setTextColor(Color.parseColor("#b2b2b2"));
					} catch (Exception e6) {

						Log.d(TAG, "Exception CustomArrayAdapter inside convertView e6 " + e6);


					}
				}
				// The font is loaded from assets once per row and applied to seven text views; any
				// of them missing from the layout makes this throw.
				if(Constant.ENABLE_CUSTOM_FONT){
					Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),
							"fonts/TitilliumWeb_Regular.ttf");
					holder.order_id_list.setTypeface(face);
					holder.incid.setTypeface(face);
					holder.order_list_date.setTypeface(face);
					holder.order_list_custname.setTypeface(face);
					holder.status.setTypeface(face);
					holder.createAt .setTypeface(face);
					holder.custName.setTypeface(face);
				}
				// Tag set and read back in the same call, so the holder carries the position for
				// this row only.
				convertView.setTag(holder);

				Log.d(TAG, "CustomArrayAdapter Inside getView inside else   " );

				holder = (Holder) convertView.getTag();
				Log.d(TAG, "CustomArrayAdapter Inside getView inside else  holder " + holder );

				holder.pos = position;
				Log.d(TAG, "CustomArrayAdapter Inside getView inside else  holder.pos " + holder.pos );

			// A row tap passes the captured order's increment id as the 'id' extra to
			// SalesOrderInfoActivity.
			convertView.setOnClickListener(new View.OnClickListener() 
			{

				public void onClick(View v) {

					Holder holder = (Holder) v.getTag();

					Intent I = new Intent(SalesOrderListActivity.this, SalesOrderInfoActivity.class);
					I.putExtra("id", oItem.incrementId);
					startActivity(I);



				}
			});
			return convertView;

		}

		/**
		 * Holds the views of one row plus its list position.
		 */
		class Holder 
		{

			public TextView order_id_list;
			public TextView incid;
			public TextView order_list_date;
			public TextView order_list_custname;
			public TextView createAt;
			public TextView status;
			public TextView status_order;
			public TextView custName;
			int pos;

		}
	}
	
	/**
	 * finish() follows the default back handling, closing this screen.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
		
	}
	



	public void dataRetrieve() 
	{
	}



	/**
	 * Runs the order-list download: onPreExecute shows a loader, doInBackground fetches and saves,
	 * and onPostExecute hides the loader and re-enters initView. The customer filter comes from
	 * the constructor, not from execute's arguments.
	 */
	class RetrieveOrderList extends AsyncTask<String, Void, Void> {

		/**
		 * Written in doInBackground and read in onPostExecute; non-null and non-empty marks a
		 * successful download.
		 */
		Hashtable orderHashtable = null;
		String filtercust_id ;

		public RetrieveOrderList(String Customer_ID) {

			this.filtercust_id = Customer_ID;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();


			// Views are looked up on the UI thread before the background work starts.
			gifview = (GifMovieView) findViewById(R.id.gifview);

			progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
			animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);

			Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
			
			// Constant.ENABLE_ANIMATED_LOADER chooses the GIF loader over the plain progress bar.
			if(Constant.ENABLE_ANIMATED_LOADER){
				Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
				Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
				
				gifview.setVisibility(View.VISIBLE);
				animatedloader.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
			}
			else{
				progressbar.setVisibility(View.VISIBLE);
				animatedloader.setVisibility(View.GONE);
				
				Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
				Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
				Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
			}

		}
		
		protected Void doInBackground(String... params) 
		{
			try {

				// One envelope and transport serve both the optional login and the list request.
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				final HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
				SoapObject request,soapobj,soapobj1;

				// An empty version tag means no XML declaration is written before the envelope.
				androidHttpTransport.setXmlVersionTag("");
				String sessionId = null;

				long prevTime = Wellenix.getInstance().getLastLogin();
				long curTime = System.currentTimeMillis();
				// A diff above Constant.SESSION_EXPIRY triggers a fresh login; otherwise the
				// session id stored in Wellenix is reused.
				long diff = Wellenix.getInstance().compareTime(prevTime, curTime);
				
				if(diff > Constant.SESSION_EXPIRY)
				{
					Log.d("onCreate", "asynctask doInBackground  " );


					soapEnvelope.dotNet = false;

					soapEnvelope.xsd = "http://www.w3.org/2001/XMLSchema";
					soapEnvelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					// Login uses the configured user name and API key from Constant.
					request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);

					soapEnvelope.setOutputSoapObject(request);

					androidHttpTransport.call("", soapEnvelope);
					Log.d("sessionId", "Logging in... ");

					Object loginresponse = soapEnvelope.getResponse();
					Log.d("sessionId", "Login completed.");
					// The new session id is used for this request only and is not written back to
					// Wellenix.
					sessionId = loginresponse.toString();
					Log.d("sessionId", "response sessionId received");


				}else{
					sessionId = Wellenix.getInstance().getSessionId();
				}


				dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

				Log.d("DataInputActivity", "outside dto" + dto);

				SoapObject entityCustomerID,entityFirstname,entityCity,filter;



				// Only non-admin users with a known group get a filter; Admin or a null group
				// sends null filters and so requests every order.
				if (Wellenix.getInstance().getPrefs().getGroupName() != null && !Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")) {

					filter = new SoapObject("urn:Magento", "associativeArray");

					// An id of length zero counts as no id, which covers the empty string passed
					// by downloadData for a null id.
					if(filtercust_id != null && filtercust_id.length() > 0){
						entityCustomerID = new SoapObject("urn:Magento", "associativeEntity");
						entityCustomerID.addProperty("key", "customer_id");
						entityCustomerID.addProperty("value", filtercust_id);
						Log.d(TAG, "salesOrderList soapobj entityCustomerID " + entityCustomerID  );
					}
					else{
						entityCustomerID = null;
					}

					if (entityCustomerID != null) {
						filter.addProperty("associativeEntity", entityCustomerID);
					}
					else{

						// Without a customer id, the filter matches customer_firstname against the
						// shop name and customer_lastname against the city. An entity is added
						// whenever the dto value is non-null, even an empty one that carries no
						// key or value; a null dto throws at that check and ends in the catch with
						// no_data.
						entityFirstname =  new SoapObject("urn:Magento", "associativeEntity");
						if (dto != null &&  dto.getShopName() != null && dto.getShopName().length() > 0) 
						{
							entityFirstname.addProperty("key", "customer_firstname");
							entityFirstname.addProperty("value", dto.getShopName());
						}
						Log.d(TAG, "salesOrderList soapobj entityFirstname " + entityFirstname  );

						entityCity = new SoapObject("urn:Magento", "associativeEntity");
						if (dto != null &&  dto.getCity() != null && dto.getCity().length() > 0) 
						{
							entityCity.addProperty("key", "customer_lastname");
							entityCity.addProperty("value", dto.getCity());
							Log.d(TAG, "salesOrderList soapobj entityCity " + entityCity  );
						}


						if(dto.getShopName() != null && entityFirstname != null){
							filter.addProperty("associativeEntity", entityFirstname);
						}
						if(dto.getCity() != null && entityCity != null){
							filter.addProperty("associativeEntity", entityCity);
						}

						Log.d(TAG, "salesOrderList soapobj filter " + filter  );

					}
					// The associative array is wrapped in a 'filters' object, which becomes the
					// filters argument of the list call.
					soapobj1 = new SoapObject("urn:Magento", "filters");
					soapobj1.addProperty("filter", filter);

					Log.d(TAG, "salesOrderList soapobj filters " + soapobj1  );



				}else{
					soapobj1 = null;
				}



				// salesOrderList call with the session id and the filters built above, which may
				// be null.
				soapobj = new SoapObject("urn:Magento", "salesOrderList");
				soapobj.addProperty("sessionId", sessionId);
				soapobj.addProperty("filters", soapobj1);
				Log.d(TAG, "salesOrderList soapobj request filters " + soapobj1 );

				soapEnvelope.setOutputSoapObject(soapobj);
				androidHttpTransport.call("", soapEnvelope);

				Object response = soapEnvelope.getResponse();

				Log.d(TAG, "salesOrderList soapobj NChange response " + response );

				if (response != null) {
					SoapObject category = null;
					category = (SoapObject) response;

					Log.d(TAG, "salesOrderList soapobj  " + category );


					Parser p = new Parser();

					// Parser keeps static state between calls, so its counter is reset before each
					// parse.
					Parser.insideCount = 0;

					// The static parser list is dropped first, so that only this download's
					// orders are saved.
					Parser.orderList = null;
					orderHashtable = Parser.parseOrders(category);

					Log.d(TAG, "salesOrderList soapobj retrieveOrderList " + orderHashtable );

					Log.d(TAG, "salesOrderList soapobj retrieveOrderList size" + orderHashtable.size());

					// An empty result shows no_data and leaves orderHashtable empty, so
					// onPostExecute skips both the time stamp and initView.
					if(orderHashtable != null && orderHashtable.size() > 0)
					{
						saveOrderList(orderHashtable);
					}
					else
					{
						showError(R.string.no_data);
					}
				}

				else{
					Log.d("requestType", "no_data data ");
					// A null response shows no_orders; the dialog is posted to the UI thread by
					// showError.
					showError(R.string.no_orders);
				}

			} catch (Exception E) {
				try {
					Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "11XXXXXXXXXXXXXXXXXXXXXX" + E);
					// Any network, parse or save failure ends with the no_data dialog.
					showError(R.string.no_data);

				} catch (Exception EE) {
					EE.printStackTrace();
				}
			}
			return null;
		}


		/**
		 * Both loaders are hidden whatever the outcome. With data, the time is stamped before
		 * initView runs so that its diff is near zero and the fresh rows count as unexpired; a
		 * null customer id comes back here as an empty string, which initView treats as an id and
		 * queries on customer_id.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

				progressbar.setVisibility(View.GONE);
				animatedloader.setVisibility(View.GONE);
			if (orderHashtable != null && orderHashtable.size() > 0) {

				Wellenix.getInstance().getPrefs().setOrderListDownloadTime(System.currentTimeMillis());
				Log.d(TAG, "salesOrderList onpostexecute " );
				Log.d(TAG, "salesOrderList onpostexecute REQUEST_LAUNCH" + REQUEST_LAUNCH );
				try {

					initView(REQUEST_DOWNLOAD, filtercust_id);


				} catch (Exception e) {
					Log.d(TAG, "salesOrderList onpostexecute exception " + e.getMessage());
				}




			}

		}
	}

	/**
	 * For each order in the table given to the constructor, fetches its detail, upserts its list
	 * row by increment id and replaces its item rows. A cancellable progress dialog covers the
	 * work, and its back key finishes the activity.
	 */
	class RetrieveOrderInfo extends AsyncTask<Void, Void, Void> {

		private Hashtable retrieveOrderList = null;
		private String _id;

		ProgressDialog dialog =  null;

		public RetrieveOrderInfo(Hashtable orderList) {
			_id = getIntent().getStringExtra("id");
			this.retrieveOrderList = orderList;

			Log.d("Doinbackground", "RetrieveOrderInfo constructor " );
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();


			dialog = new ProgressDialog(SalesOrderListActivity.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(true);

			// Back finishes the activity; the task itself is not cancelled here.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						finish();
						return true;
					}
					return false;
				}
			});


			dialog.show();

		}
		@Override
		protected Void doInBackground(Void... params) {
			List<ContentValues> orderlistList = new ArrayList<ContentValues>();
			try {

				Log.d("Doinbackground", "RetrieveOrderInfo retrieveOrderList" + retrieveOrderList );
				if(retrieveOrderList != null){
					Log.d("Doinbackground", "RetrieveOrderInfo retrieveOrderList size " + retrieveOrderList.size() );

				}


				// A null table throws here, and the whole task ends in the catch at the bottom.
				Enumeration orderListEnum = retrieveOrderList.elements();

				while(orderListEnum.hasMoreElements())
				{
					SalesOrder shipinformation = (SalesOrder) orderListEnum.nextElement();

					// Orders without an increment id are skipped, since it is the key of the
					// detail request.
					if(shipinformation != null && shipinformation.incrementId != null){


						Log.d(TAG,"Rest RetrieveOrderInfo doinBackground---------");

						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
						// The detail call uses dotNet mode, unlike the list download.
						envelope.dotNet = true;
						SoapObject request;

						envelope.xsd = "http://www.w3.org/2001/XMLSchema";
						envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

						String sessionId = null;
						long prevTime = Wellenix.getInstance().getLastLogin();
						long curTime = System.currentTimeMillis();
						long diff = Wellenix.getInstance().compareTime(prevTime, curTime);
						// Unlike RetrieveOrderList, a new login here is stored back with
						// setSessionId and setLastLogin, so the next orders in the loop reuse it.
						if(diff > Constant.SESSION_EXPIRY)
						{
							SoapObject request1 = new SoapObject("urn:Magento", "login");
							request1.addProperty("username", Constant.username);
							request1.addProperty("apiKey", Constant.apikey);

							// Added as a body parameter of the login request, not as an HTTP
							// header.
							request1.addProperty("Content-Type", "application/xml");

							Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo login request");

							envelope.setOutputSoapObject(request1);

							HttpTransportSE httpTransporst = new HttpTransportSE(Constant.URL);
							httpTransporst.debug = true;
							httpTransporst.call("", envelope);


							Object loginresponse = envelope.getResponse();

							Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo loin result received");

							sessionId = loginresponse.toString();
							Wellenix.getInstance().setSessionId(sessionId);
							Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
						}else{
							sessionId = Wellenix.getInstance().getSessionId();
						}

						request = new SoapObject("urn:Magento", "salesOrderInfo");

						request.addProperty("sessionId", sessionId);
						request.addProperty("orderIncrementId", shipinformation.incrementId);



						Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo orderAddressList request " + shipinformation.incrementId);
						envelope.setOutputSoapObject(request);

						HttpTransportSE httpTransporst = new HttpTransportSE(Constant.URL);
						httpTransporst.debug = true;
						httpTransporst.call("", envelope);


						SoapObject result1 = (SoapObject) envelope.getResponse();

						Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo Response " + result1);

						// Static parser state is reset before every detail parse, so each order's
						// result is parsed on its own.
						Parser.orderList = null;
						Parser.insideCount = 0;
						Hashtable addressList = Parser.parseOrders(result1);

						Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo address list " + addressList);

						// An empty result shows no_data, whose button leaves the screen; the loop
						// continues with the next order meanwhile.
						if(!addressList.isEmpty())
						{

							Enumeration address_item = addressList.elements();
							SalesOrder address = null;

							while(address_item.hasMoreElements())
							{
								address = (SalesOrder) address_item.nextElement();

								Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo Customer " + address);

								Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo Response address final city -- " + address.city );

								ContentValues item = new ContentValues();

								if(address != null)
								{

									if(address.incrementId != null)
									{
										item.put(SalesOrder.KEY_INCREMENT_ID, address.incrementId);
										Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo incrementId " + address.incrementId);
									}

									if(address.customerId != null)
									{
										item.put(SalesOrder.KEY_CUSTOMER_ID, address.customerId);
										Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo customeritem.customerId" + address.customerId);
									}
									if(address.storeId != null)
									{
										item.put(SalesOrder.KEY_STORE_ID, address.storeId);
										Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo customeritem.storeId" + address.storeId);
									}
									if(address.createdAt != null)
									{
										item.put(SalesOrder.KEY_CREATED_AT, address.createdAt);
										Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo customeritem.createdAt" + address.createdAt);
									}

									if(address.grand_total != null)
									{
										item.put(SalesOrder.KEY_GRAND_TOTAL, address.grand_total);
										Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo customeritem.grand_total" + address.grand_total);
									}
									if(address.total_qty_ordered != null)
									{
										item.put(SalesOrder.KEY_TOTAL_QTY_ORDERED, address.total_qty_ordered);
										Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo customeritem.total_qty_ordered" + address.total_qty_ordered);
									}
									if(address.billing_lastname != null)
									{
										item.put(SalesOrder.KEY_BILLING_LASTNAME, address.billing_lastname);
										Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo customeritem.billing_lastname" + address.billing_lastname);
									}

								}
								orderlistList.add(item);

								// Item rows are replaced before the list row is upserted.
								if(address != null && address.salesorderinfoItems != null)
								{
									Log.d("RetrieveProductTask", "SalesOrder orderitem.salesorderItems "  + address.salesorderinfoItems);
									savesalesOrderItemEntity(address.incrementId, address.salesorderinfoItems);

								}

								// An existing row with this increment id is updated, otherwise one
								// is inserted, so fetching the same order twice does not duplicate
								// it.
								Cursor c = getContentResolver().query(Constant.ORDER_LIST_CONTENT_URI, null, SalesOrderInfo.KEY_INCREMENT_ID + "=?", new String[] { address.incrementId }, null);
								if (c != null && c.getCount() > 0)
								{

									getContentResolver().update(Constant.ORDER_LIST_CONTENT_URI, item,
											SalesOrder.KEY_INCREMENT_ID + " =?", new String[] { address.incrementId });

								} else 
								{

									getContentResolver().insert(Constant.ORDER_LIST_CONTENT_URI, item);
								}

								Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo address final calling update done");

							}
							// Clears the static parser list after use; a failure when it is
							// already null is ignored.
							try {

								Parser.orderList.clear();
								Parser.orderList = null;

							} catch (Exception e) {

							}

						}

						else{

							showError(R.string.no_data);

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}


			return null;
		}
		/**
		 * Replaces the item rows of one order: it deletes the rows with this increment id, then
		 * inserts one row per non-null item, holding whichever of item id, order id, quantity and
		 * sku are non-null. The delete runs before the size check, so an empty item list leaves
		 * the order with no stored items.
		 */
		private void savesalesOrderItemEntity(String incrementId, ArrayList<SalesOrderInfo> salesorderItems) {

			Log.d(TAG, "SalesOrder savesalesOrderItemEntity  " + incrementId );

			try 
			{
				// Delete failures are ignored and the inserts still go ahead.
				getContentResolver().delete(Constant.ORDER_INFO_CONTENT_URI, SalesOrderInfo.KEY_INCREMENT_ID + "=?", new String[] { incrementId});
			} 
			catch (Exception e) {
			}
			List<ContentValues> in = new ArrayList<ContentValues>();
			if (incrementId != null && salesorderItems != null && salesorderItems.size() > 0) 
			{

				Log.d(TAG, "SalesOrder savesalesOrderItemEntity salesorderItems.size()  " + salesorderItems.size());

				for (int i = 0; i < salesorderItems.size(); i++) 
				{
					SalesOrderInfo item = salesorderItems.get(i);

					ContentValues cv = new ContentValues();
					if(item != null)
					{


						
						if(incrementId != null)
						{
							try {
							cv.put(SalesOrderInfo.KEY_INCREMENT_ID, incrementId);
							} catch (Exception e) {
							}
						}

						if(item.itemId != null)
						{
							try {
							cv.put(SalesOrderInfo.KEY_ITEM_ID, item.itemId);
							} catch (Exception e) {
							}
						}
						Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert itemId  " + incrementId + " " + item.itemId);
						if(item.orderId != null)
						{
							try {
							cv.put(SalesOrderInfo.KEY_ORDER_ID, item.orderId);
							} catch (Exception e) {
							}
						}
						Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert orderId " + incrementId + " " + item.orderId);


						
						if(item.qtyOrdered != null)
						{
							try {
							cv.put(SalesOrderInfo.KEY_QTY_ORDERED, item.qtyOrdered);
							} catch (Exception e) {
							}
						}
						Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert attr qtyOrdered " + incrementId + " " + item.qtyOrdered);
						if(item.sku != null)
						{
							try {
							cv.put(SalesOrderInfo.KEY_SKU, item.sku );
							} catch (Exception e) {
							}
						}
						Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert sku  " + incrementId + " " + item.sku);

						
						try 
						{
							in.add(cv);
							Log.d(TAG, " Cursor savesalesOrderItemEntity  values size  " + cv.size());
							// Each item is inserted separately; a failed insert is logged and the
							// next item is tried.
							Uri uri = getContentResolver().insert(Constant.ORDER_INFO_CONTENT_URI, cv);

							Log.d(TAG, " Cursor savesalesOrderItemEntity  uri  " + uri);

							if(uri != null)
								Log.d(TAG, " Cursor savesalesOrderItemEntity  uri path  " + uri.getPath());

							// Full-table query used only to log the count after each insert.
							Cursor cinfo = getContentResolver().query(Constant.ORDER_INFO_CONTENT_URI, null, null, null, null);

							Log.d(TAG, " Cursor savesalesOrderItemEntity  cinfo " + cinfo);
							Log.d(TAG, "Cursor savesalesOrderItemEntity once saved cinfo count " + cinfo.getCount());
						}
						catch (Exception e1) 
						{
							Log.d(TAG, "saveOrderList infoTask exception " + e1);
						}

						Log.d(TAG, "SalesOrder savesalesOrderItemEntity  infoTask insert data count for product " + incrementId + " attr " + item.orderId);

					}
				}
			}
		}


		/**
		 * Dismisses the progress dialog only if it is still showing.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if(dialog != null)
				if(dialog.isShowing()){
					Log.d(TAG, "dialog dismissed" );
					Log.d(TAG, "dialog dismissed" + dialog.isShowing() );

					dialog.dismiss();
				}

			Log.d("SalesOrderListActivity","Rest RetrieveOrderInfo calling displayMap ");

		}



	}


}
