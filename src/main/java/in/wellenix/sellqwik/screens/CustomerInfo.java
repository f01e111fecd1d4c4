/*
 * Shows one customer's address details from the local customer content provider and, when the
 * cached row has no city yet, fetches the address list from a SOAP service first. onCreate reads
 * the "id" and "storeLocator" extras and looks the row up. If the city is missing,
 * RetrieveCustomerInfo logs in or reuses the stored session, calls customerAddressList and writes
 * the result back with update; its onPostExecute then calls populateData. Otherwise populateData
 * runs at once. populateData fills the views and hands the customer to loadMap, which starts
 * GeocoderTask to turn the street and city into markers on the shared map field.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CustomerInfo extends BaseActivity{

	/**
	 * id starts as the "id" intent extra and is overwritten with the customer id column of each
	 * row read, so it stays equal to the requested id.
	 */
	String id,fname;
	/**
	 * Reassigned by populateData, and its city decides in onCreate and refreshCalled whether a
	 * network fetch is needed.
	 */
	Customer customer;
	/**
	 * Only obtained when the "storeLocator" extra is true; GeocoderTask draws markers and moves
	 * the camera on it.
	 */
	private GoogleMap map;
	/**
	 * Static flag set while a showError dialog is open and cleared only by its OK button, so a
	 * back-key dismissal leaves it true.
	 */
	public static boolean isDialogDisplayed;
	private MapView mapView;
	/**
	 * Written by GeocoderTask for the address it centres the camera on.
	 */
	LatLng latLng;
	/**
	 * Holds the marker most recently added by GeocoderTask.
	 */
	Marker markerOptions;
	Boolean storeLocator;
	/**
	 * Container holding the map fragment, hidden when the screen is not opened as a store locator;
	 * GeocoderTask hides its first child once results arrive.
	 */
	LinearLayout layout = null;
	ProgressDialog progressDialog;
	
	private static final String TAG ="CustomerInfo";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.customer_info);
			layout  = (LinearLayout)findViewById(R.id.table_myMap1);
			
			// Defaults to false, so the map is set up only when the caller passes the extra
			// explicitly.
			storeLocator = getIntent().getBooleanExtra("storeLocator", false);
			Log.d(TAG, "Rest id is-------------------------"+storeLocator);
			
			if(storeLocator){
	         SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.aboutMapInfo);
			Log.d(TAG, "map MapActivity oncreate ");
			// getMap can return null before the map is ready; scrolling is then turned off so the
			// map only shows the geocoded point.
			map = mapFragment.getMap();
			map.getUiSettings().setScrollGesturesEnabled(false);
			
		}else
		                 layout.setVisibility(View.GONE);
			customer =  new Customer();
			id = getIntent().getStringExtra("id");
			Log.d(TAG, "Rest id is-------------------------"+id);
			
			// Reads only this customer's row; the first and later reads go through the same
			// provider that RetrieveCustomerInfo later updates.
			Cursor c =getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, Customer.KEY_CUSTOMER_ID+"=?  ", new String[]{id}, null);
			
			Log.d(TAG, "oncreate cursor c"+c);
			Log.d(TAG, "oncreate cursor c"+c.getCount());
			
			// If no row matches the id, neither the fetch nor populateData runs and the detail
			// views stay as laid out.
			if(c!=null && c.getCount()>0){
			// Each matching row overwrites the same Customer fields, so with several rows the last
			// one read wins.
			while(c.moveToNext()){
				id = c.getString(c.getColumnIndex(Customer.KEY_CUSTOMER_ID));
				Log.d(TAG, "Rest oncreate id is-------------------------"+id);
				customer.firstname = c.getString(c.getColumnIndex(Customer.KEY_FIRSTNAME));
				Log.d(TAG, "Rest oncreate firstname is-------------------------"+customer.firstname);
				customer.lastname = c.getString(c.getColumnIndex(Customer.KEY_LASTNAME));
				Log.d(TAG, "Rest oncreate lastname is-------------------------"+customer.lastname);
				customer.email = c.getString(c.getColumnIndex(Customer.KEY_EMAIL));
				Log.d(TAG, "Rest oncreate email is-------------------------"+customer.email);
				customer.city = c.getString(c.getColumnIndex(Customer.KEY_CITY));
				Log.d(TAG, "Rest oncreate city is-------------------------"+customer.city);
				customer.postcode = c.getString(c.getColumnIndex(Customer.KEY_POSTCODE));
				Log.d(TAG, "Rest oncreate postcode is-------------------------"+customer.postcode);
				customer.suffix = c.getString(c.getColumnIndex(Customer.KEY_SUFFIX));
				Log.d(TAG, "Rest oncreate suffix is-------------------------"+customer.suffix);
				customer.telephone = c.getString(c.getColumnIndex(Customer.KEY_TELEPHONE));
				Log.d(TAG, "Rest oncreate telephone is-------------------------"+customer.telephone);
				customer.street = c.getString(c.getColumnIndex(Customer.KEY_STREET));
				Log.d(TAG, "Rest oncreate email is-------------------------"+customer.street);
				
			}
			
			
			// A null city is taken to mean the row has not been filled from the service yet; any
			// non-null city, even an empty one, goes straight to populateData.
			if(customer.city == null){
				Log.d(TAG, "Rest RetrieveCustomerInfo------------------------------");
				new RetrieveCustomerInfo(id).execute();	
			}else{
				Log.d(TAG, "Rest populateData------------------------------");
				populateData(id);
			}
			}           
			if(c!=null)
				c.close();
     
		}
		
		/**
		 * Rereads the row rather than reusing the customer read in onCreate, because it is also
		 * called after RetrieveCustomerInfo has updated the provider and must see the new values.
		 * It also reads the middle name, which onCreate does not.
		 */
		public void populateData(String id){
			customer = new Customer();
			Cursor c=  getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, Customer.KEY_CUSTOMER_ID+"=?  ", new String[]{id}, null);
			Log.d(TAG, "oncreate cursor c"+c);
			Log.d(TAG, "oncreate cursor c"+c.getCount());
			// Collects the rows read so loadMap can build one location string per row.
			ArrayList<Customer> customerList = new ArrayList<Customer>();	
			
			if(c!=null && c.getCount()>0){
				// The same Customer instance is added on every pass, so two matching rows give a
				// list of two references that both hold the second row's values.
				while(c.moveToNext()){
					id = c.getString(c.getColumnIndex(Customer.KEY_CUSTOMER_ID));
					Log.d(TAG, "populate custId"+id);
					customer.firstname = c.getString(c.getColumnIndex(Customer.KEY_FIRSTNAME));
					Log.d(TAG, "populate firstname"+customer.firstname);
					customer.lastname = c.getString(c.getColumnIndex(Customer.KEY_LASTNAME));
					Log.d(TAG, "populate lastname"+customer.lastname);
					customer.middlename = c.getString(c.getColumnIndex(Customer.KEY_MIDDLENAME));
					Log.d(TAG, "populate middlename"+customer.middlename);
					customer.email = c.getString(c.getColumnIndex(Customer.KEY_EMAIL));
					Log.d(TAG, "populate email"+customer.email);
					customer.city = c.getString(c.getColumnIndex(Customer.KEY_CITY));
					Log.d(TAG, "populate city"+customer.city);
					customer.postcode = c.getString(c.getColumnIndex(Customer.KEY_POSTCODE));
					Log.d(TAG, "populate postcode"+customer.postcode);
					customer.suffix = c.getString(c.getColumnIndex(Customer.KEY_SUFFIX));
					Log.d(TAG, "populate suffix"+customer.suffix);
					customer.telephone = c.getString(c.getColumnIndex(Customer.KEY_TELEPHONE));
					Log.d(TAG, "populate telephone"+customer.telephone);
					customer.street = c.getString(c.getColumnIndex(Customer.KEY_STREET));
					Log.d(TAG, "populate street"+customer.street);
					customerList.add(customer);

				}
					
	        	TextView txtfname=(TextView)findViewById(R.id.txtfname);
	           txtfname.setVisibility(View.GONE);
	            txtfname.setText(customer.firstname);
	                
	            TextView txtlname=(TextView)findViewById(R.id.txtlname);
	            txtlname.setVisibility(View.VISIBLE);
	            txtlname.setText(customer.firstname);
	                
	            TextView txtemailid= (TextView)findViewById(R.id.txtemailid);
	                // With no email the view is hidden and given a fixed fallback text instead of
	                // the null value.
	                if(customer.email == null){
	                txtemailid.setVisibility(View.GONE);
	                txtemailid.setText("contact@store.example");
	                }else{
	                	txtemailid.setVisibility(View.VISIBLE);
	                	txtemailid.setText(customer.email);
	                }
	                

	           
	        	TextView txtcity=(TextView)findViewById(R.id.txtcity);
	               txtcity.setVisibility(View.VISIBLE);
	               txtcity.setText(customer.city);
	                
	               TextView txtstreet=(TextView)findViewById(R.id.txtstreet);
	              txtstreet.setVisibility(View.VISIBLE);
	              // The street line is built as last name plus street, so a null street prints as
	              // the text "null".
	              txtstreet.setText((customer.lastname +" "+(customer.street)));
	            
	              // Empty suffixes hide the whole contact-person row, label included, not just the
	              // value.
	              if(customer.suffix != null && customer.suffix.length()>0){
	              TextView txtcontactperson=(TextView)findViewById(R.id.txtcontactperson);
	           txtcontactperson.setVisibility(View.VISIBLE);
	          txtcontactperson.setText(customer.suffix);
	              }else{
	            	  LinearLayout titleContactPerson =(LinearLayout)findViewById(R.id.titlecontactperson);
	            	  titleContactPerson.setVisibility(View.GONE);
	              }
	             
	              // A postcode of one character or less is treated as missing and its row hidden;
	              // the same length rule applies to the telephone below.
	              if(customer.postcode != null && customer.postcode.length()>1){
	              TextView txtpostalcode=(TextView)findViewById(R.id.txtpostalcode);
	             txtpostalcode.setVisibility(View.VISIBLE);
	           txtpostalcode.setText(customer.postcode);
	              }else{
	            	  LinearLayout titlePostcode =(LinearLayout)findViewById(R.id.titlepostcode);
	            	  titlePostcode.setVisibility(View.GONE);
	              }
	              
	             
	              if(customer.telephone != null && customer.telephone.length()>1){
	                    
	             TextView txttelephone=(TextView)findViewById(R.id.txttelephone);
	             txttelephone.setVisibility(View.VISIBLE);
	            txttelephone.setText(customer.telephone);
	
	              }else{
	            	  LinearLayout titleTelephone =(LinearLayout)findViewById(R.id.titletelephone);
	            	  titleTelephone.setVisibility(View.GONE);
	            	  
	              }
	           
	              
	             TextView txtbranchname=(TextView)findViewById(R.id.txtbranchname);
	             txtbranchname.setVisibility(View.VISIBLE);
	             // The branch title is the city followed by the branch_details string, for example
	             // city "Pune" gives "Pune" plus a space plus that string.
	             txtbranchname.setText(customer.city +" "+getResources().getString(R.string.branch_details));
	             
	             Log.d(TAG, "Rest RetrieveCustomerInfo display customerlist before intent "+customerList);
	                if(customerList!= null){
	                for(int i=0;i<customerList.size();i++){
	                	Log.d(TAG, "Rest RetrieveCustomerInfo display mycustomer "+customerList.get(i).firstname);
	                }
	                Log.d(TAG, "Rest RetrieveCustomerInfo display customerlist size "+customerList.size());
	                }
	          // Called even when the map was never obtained; GeocoderTask's marker step is wrapped
	          // in a catch, so a missing map only ends up in the log.
	          loadMap(customerList);      
		
	}
			if(c!=null)
				c.close();
			}
		
		
		
		/**
		 * Turns each customer into a "street city" string for the geocoder. A null city is
		 * replaced with "Mumbai" in the Customer object itself, so the change also shows in the
		 * shared customer field. Example: street "12 Main Rd" with no city gives "12 Main Rd
		 * Mumbai".
		 */
		private void loadMap(ArrayList<Customer> customerList) {
			
			String[] locations =null;
				if(customerList != null && customerList.size()>0){
					Log.d(TAG, "loadMap customerList  "+customerList);
				// The array matches the list length; a slot stays null when its customer is null.
				locations = new String[customerList.size()];
				for (int i=0; i< customerList.size();i++) {
					Customer customer = customerList.get(i);
					String location;
					if (customer != null) {
						if (customer.city == null) {
							customer.city = "Mumbai";
						}
						location = customer.street + " "
								+ customer.city;
						Log.d(TAG, "loadMap location  "+location);
						if (location != null && !location.equals("")) {
							locations[i] = location;
						}
					}
				}
				}
			// Geocoding starts only when at least one customer was given; an empty list leaves the
			// array null and nothing runs.
			if (locations != null && locations.length > 0) {
				new GeocoderTask(this, locations).execute();
			}
		}
		/**
		 * Posts the dialog to the UI thread, which is why RetrieveCustomerInfo can call it from
		 * doInBackground.
		 */
		public void showError(final int resourceId) {
			try {
				runOnUiThread(new Runnable() {
					public void run() {
						isDialogDisplayed = true;
						// The context is wrapped in the platform dialog theme so the dialog looks
						// the same whatever theme the activity uses.
						AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(
								new ContextThemeWrapper(CustomerInfo.this,
										android.R.style.Theme_Dialog));
						LinearLayout linearLayout = new LinearLayout(
								CustomerInfo.this);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						linearLayout.setMinimumHeight(30);
						linearLayout.setMinimumWidth(100);
						TextView textView = new TextView(CustomerInfo.this);
						textView.setText(getResources().getString(resourceId));
						textView.setTextSize(20);
						textView.setTextColor(getResources().getColor(
								R.color.actionbar_text));
						textView.setPadding(5, 5, 5, 5);
						linearLayout.addView(textView);
						dlgBuilder.setView(linearLayout);
						dlgBuilder.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Only this button clears the static flag.
										isDialogDisplayed = false;
									}

								});
						AlertDialog builder = dlgBuilder.show();
						builder.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		// Refresh action bar
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			// Only the refresh item is handled here; every item is still passed to the superclass
			// so its default handling keeps working.
			if (id == R.id.action_refresh) {
					refreshCalled();
			}
			return super.onOptionsItemSelected(item);
		}
		
		/**
		 * Repeats the onCreate decision but only when the device is online; offline it shows the
		 * no_internet dialog instead. If customer.city was filled earlier it simply rereads the
		 * provider, so a refresh does not call the service again for a customer whose city is
		 * known.
		 */
		public void refreshCalled(){
			
			// Resets id from the intent so a refresh always targets the customer this screen was
			// opened for.
			id = getIntent().getStringExtra("id");
			Wellenix d = Wellenix.getInstance();
			long lastlogin = d.getLastLogin();
			if (d.isConnectingToInternet()) {
			
			
			if(customer.city == null){
				Log.d(TAG, "Rest RetrieveCustomerInfo------------------------------");
				Log.d(TAG, "Rest RetrieveCustomerInfo city--------"+customer.city);
				new RetrieveCustomerInfo(id).execute();	
			}else{
				Log.d(TAG, "Rest populateData------------------------------");
				populateData(id);
			}
			}else
				showError(R.string.no_internet);
		}
		
		/**
		 * Fetches the customer's address list from the SOAP service, writes each entry into the
		 * provider row for _id and then redraws the screen through populateData. It runs on a
		 * background thread with a cancelable progress dialog in front.
		 */
		class RetrieveCustomerInfo extends AsyncTask<Void, Void, Void>{

			/**
			 * The field initializer reads the intent, but the constructor then replaces it with
			 * the id passed in.
			 */
			String _id = getIntent().getStringExtra("id");
			Hashtable retrievedCustomerlist = null;
			ProgressDialog dialog = null;
			
			public RetrieveCustomerInfo(String id){
				_id=id;
			}
			

			protected void onPreExecute() {
		    	super.onPreExecute();
		    	dialog = new ProgressDialog(CustomerInfo.this);
				dialog.setMessage("Loading...");
		    	dialog.setCancelable(true);
		    	// Back on the progress dialog closes the whole activity rather than just the
		    	// dialog, because the screen has nothing to show until the fetch ends.
		    	dialog.setOnKeyListener(new DialogInterface.OnKeyListener()  {
	    			public boolean onKey (DialogInterface arg0, int keyCode, KeyEvent event)  {
	    				if (keyCode == KeyEvent.KEYCODE_BACK) {    	    				  
	    					CustomerInfo.this.finish();   	    			    
	    					return true;
	    				}
	    				return false;
	    			}
	    		});
				dialog.show();
			}


			@Override
			protected Void doInBackground(Void... params) {
				List<ContentValues> list = new ArrayList<ContentValues>();

				try
				{
					Log.d(TAG, "Rest RetrieveCustomerInfo doinBackground---------");
				
		    		// The same envelope is reused for the login call and the address call; each
		    		// call swaps in its own request with setOutputSoapObject.
		    		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			    	envelope.dotNet=true;
			    	envelope.xsd="http://www.w3.org/2001/XMLSchema";
			    	envelope.enc="http://schemas.xmlsoap.org/soap/encoding/";
			         
					// Call to receive a session ID, unless the stored one is still valid
							String sessionIDStored = "";
							long lastlogin =Wellenix.getInstance().getLastLogin();
							Wellenix d = Wellenix.getInstance();
		    	 			// A new login is made only when the gap since the last login is more
		    	 			// than Constant.SESSION_EXPIRY; otherwise the stored session id is
		    	 			// reused.
		    	 			long diff = d.compareTime(lastlogin, System.currentTimeMillis());
		    			
		    				if (diff > Constant.SESSION_EXPIRY) {
								SoapObject request = new SoapObject("urn:Magento", "login");
				    			request.addProperty("username", Constant.username);
				    			request.addProperty("apiKey", Constant.apikey);
				    			request.addProperty("Content-Type", "application/xml");						
									
								Log.d(TAG, "Rest RetrieveCustomerInfo login request "+request);
								
								envelope.setOutputSoapObject(request);
								HttpTransportSE androidHttpTransport=new  HttpTransportSE(Constant.URL);
								androidHttpTransport.debug=true;
								androidHttpTransport.call("", envelope);
					
							    Object resultcall = envelope.getResponse();
							    Log.d(TAG, "Rest RetrieveCustomerInfo loin result "+resultcall);
							    
								Log.d(TAG, "Rest RetrieveCustomerInfo sessionId result id "+resultcall.toString());
				
							    sessionIDStored = resultcall.toString();
								
							    // Saves the new session id and login time on the shared Wellenix
							    // instance, so later tasks and refreshCalled see the renewed
							    // session.
							    Wellenix.getInstance().setSessionId(sessionIDStored);
								Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
							}else{
								sessionIDStored =  Wellenix.getInstance().getSessionId();
								
							}


					// Call to fetch the customer's address list
						SoapObject request = new SoapObject("urn:Magento", "customerAddressList");
						request.addProperty("sessionId", sessionIDStored);
						request.addProperty("customerId", _id);
					
						
						Log.d(TAG, "Rest RetrieveCustomerInfo customerAddressList request "+request);
						Log.d(TAG, "Rest RetrieveCustomerInfo customerId -- "+_id);
						envelope.setOutputSoapObject(request);
						HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
						androidHttpTransport.debug = true;
						androidHttpTransport.call("", envelope);
						
						// The response is cast to SoapObject; a reply of any other type throws and
						// is caught below, ending the task with nothing written.
						SoapObject resultcall = (SoapObject) envelope.getResponse();
						
						Log.d(TAG, "Rest RetrieveCustomerInfo Response -- "+resultcall.toString());
						Log.e("DEV -- RetrieveCustomerInfo -- ",resultcall.toString());
						
						// Parser.customerList is static state shared with the parser, so it is
						// reset before parsing and cleared again after it.
						Parser.customerList = null;
						Hashtable list1 = Parser.parseCustomers(resultcall);
						
						Log.d(TAG, "Rest RetrieveCustomerInfo list "+list1);
						Log.d("RetrieveProductTask", "ProductItem size " + list1.size());
		            	// An empty result skips all writes and shows no_data; populateData still
		            	// runs afterwards and shows whatever the provider already holds.
		            	if (!list1.isEmpty())	{
		    				for (Enumeration e = list1.elements() ; e.hasMoreElements() ;) {
		    				 Customer customeritem = (Customer) e.nextElement();
		    				 Log.d(TAG, "Rest RetrieveCustomerInfo Customer "+customeritem);
		    				 // Only non-null values are copied, so a field the service leaves out
		    				 // keeps its old value in the row.
		    				 ContentValues cValues = new ContentValues();
		    				 if (customeritem != null) {
	    						if (_id != null) {
	    							cValues.put(Customer.KEY_CUSTOMER_ID, _id);
	    						} 
	    						 Log.d(TAG, "Rest RetrieveCustomerInfo this._id "+_id);
	    						if (customeritem.firstname != null) {
	    							cValues.put(Customer.KEY_FIRSTNAME, customeritem.firstname);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.firstname"+customeritem.firstname);
	    						
	    						if (customeritem.middlename != null) {
	    							cValues.put(Customer.KEY_MIDDLENAME, customeritem.middlename);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.middlename"+customeritem.middlename);
	    						if (customeritem.lastname != null) {
	    							cValues.put(Customer.KEY_LASTNAME, customeritem.lastname);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.lastname"+customeritem.lastname);

	    						if (customeritem.suffix != null) {
	    							cValues.put(Customer.KEY_SUFFIX, customeritem.suffix);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.suffix"+customeritem.suffix);
	    						if (customeritem.city != null) {
	    							cValues.put(Customer.KEY_CITY, customeritem.city);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.city"+customeritem.city);
	    						if (customeritem.postcode != null) {
	    							cValues.put(Customer.KEY_POSTCODE, customeritem.postcode);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.postcode"+customeritem.postcode);
	    						if (customeritem.telephone != null) {
	    							cValues.put(Customer.KEY_TELEPHONE, customeritem.telephone);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.telephone"+customeritem.telephone);
	    						if (customeritem.street != null) {
	    							cValues.put(Customer.KEY_STREET, customeritem.street);
	    						} 
	    						Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.street"+customeritem.street);
	    						
	    						
		                 }
		                 list.add(cValues);
		                 // Every address entry updates the same row selected by _id, so with
		                 // several addresses the row ends up holding whichever entry the Hashtable
		                 // enumeration returns last. update never inserts, so nothing is stored if
		                 // the row does not exist.
		                 getContentResolver().update(Constant.CUSTOMER_CONTENT_URI,
								cValues, Customer.KEY_CUSTOMER_ID + " =?",new String[]{_id});
		    		 		}
		    				// The count is read only for the log; the cursor is closed straight
		    				// away.
		    				Cursor c =getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, Customer.KEY_CUSTOMER_ID+"=?", new String[]{_id}, null);
		    				Log.d(TAG, "Init asynctask cursor "+ c);
		    				Log.d(TAG, "Init asynctask cursor count "+c.getCount());
		    				c.close();
		            	  } else {
		      					showError(R.string.no_data);
	            	 }
		            
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the calls or parsing ends the task here; onPostExecute still
					// runs and shows the cached row.
					return null;
				}
				
				try{
					// Errors here are ignored, which covers the case where the parser left the
					// list null.
					Parser.customerList.clear();
					Parser.customerList = null;
					}catch (Exception e) {
					}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
				if(dialog!=null){
					
					// The dialog is dismissed only if still showing, since the back key may
					// already have closed it together with the activity.
					if(dialog.isShowing()){
						Log.d(TAG, "dialog dismissed");
						Log.d(TAG, "dialog dismissed"+dialog.isShowing());
						dialog.dismiss();
					}
					
				}
				
				// Rereads the provider so the values just written are shown and geocoded.
				populateData(_id);
			}
			
		}
		
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		
		// An AsyncTask class for accessing the GeoCoding Web Service 
		private class GeocoderTask extends AsyncTask<String, Void, ArrayList> {
			
			/**
			 * One location string per customer, built by loadMap; slots can be null.
			 */
			String[] locations ;
			
			Context context;
			
			/**
			 * The context is used for the toasts and for the intent that opens MyMapActivity.
			 */
			public GeocoderTask(Context context,String[] locations){
				this.context = context;
				this.locations = locations;
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Log.d(TAG, "GeocoderTask  onPrexecute called "	);
			}

			/**
			 * Geocodes each location string in turn, asking for as many results as there are
			 * locations. Each non-null result list is added whole, even if empty, so the returned
			 * list holds one list of Address per location that answered. A failure for one
			 * location is logged and the loop moves on.
			 */
			protected ArrayList doInBackground(String... params) {
				// Creating an instance of Geocoder class
				Geocoder geocoder = new Geocoder(CustomerInfo.this);
				Log.d(TAG, "MyMapFragment doinbackground "+geocoder);
				ArrayList allAddresses = new ArrayList();
				try {
					Log.d(TAG, "MyMapFragment doinbackground locations "+ locations);
					Log.d(TAG, "MyMapFragment doinbackground locations length "+ locations.length);
					if (locations != null) {
						for (int i = 0; i < locations.length; i++) {
						Log.d(TAG, "MyMapFragment doinbackground locations single address "+ locations[i]);
						try {
							Log.d(TAG, "MyMapFragment doinbackground locations inside try ");
							
			
							Log.d(TAG, "MyMapFragment doinbackground locations inside after list")	;		
					          	
							List<Address> locationaddress = geocoder.getFromLocationName(locations[i],locations.length);
							Log.d(TAG, "MyMapFragment doinbackground locationaddress " + locationaddress);
							if (locationaddress != null ) {
							Log.d(TAG, "MyMapFragment doinbackground locationaddress size " + locationaddress.size());
							allAddresses.add(locationaddress);
							
							Log.d(TAG, "MyMapFragment doinbackground allAdresses after Adding-- " + allAddresses.size());
							}
				
							
						    
						} catch (Exception e) {
							Log.d(TAG, "MyMapFragment doinbackground locations single address location" + e.getMessage());
					
						     }
						}
					}
				} catch (Exception e) {
					Log.d(TAG, "MyMapFragment doinbackground exception e " + e.getMessage());
					e.printStackTrace();
					
				}
				return allAddresses;
			}
			
            
            @Override
            protected void onPostExecute(ArrayList alladdresses){
            	Log.d(TAG, "MyMapFragment onPostExecute alladdresses "+ alladdresses);
            	// An empty result only adds a toast; the loop below then does nothing.
            	if(alladdresses == null || alladdresses.size()==0){
            		Toast.makeText(context, "No Location found", Toast.LENGTH_SHORT).show();
            	}
            	Log.d(TAG, "MyMapFragment onPostExecute alladdresses size "+ alladdresses.size());
            	// The first child of the map container is hidden once geocoding finishes, whether
            	// or not anything was found.
            	if(layout != null){
            	View callerView = layout.getChildAt(0);
            	
            	callerView.setVisibility(View.GONE);
            	}
            	// Each location's result list is handled on its own; within it only the first
            	// non-null Address gets a marker, because of the break below.
            	for (int j=0 ;j < alladdresses.size() ;j++){
            	List<Address> addresses =(List<Address>)alladdresses.get(j);
            	Log.d(TAG, "MyMapFragment onPostExecute addresses "+ addresses);
            	Log.d(TAG, "MyMapFragment onPostExecute addresses size "+ addresses.size());
            	
	            	try{
	            		for ( int i=0; i< addresses.size();i++) {
	    					Address address = addresses.get(i);
	    					if(address != null){
	    					
						            Log.d(TAG, "MyMapFragment onPostExecute address "+i+" "+ address);
									// LatLng of the address, to display in Google Map
									 latLng = new LatLng(address.getLatitude(), address.getLongitude());
									Log.d(TAG, "MyMapFragment onPostExecute latLng "+ latLng);
									
										
									// The title is the first address line followed by the
									// locality, but the line is used only when there are at least
									// two lines; with a single line the title starts with ", ".
									String addressText = String.format(
											"%s, %s",
											address.getMaxAddressLineIndex() > 0 ? address
													.getAddressLine(0) : "", address.getLocality()
										);		
			            	        Log.d(TAG, "MyMapFragment onPostExecute addressText "+ addressText);
			            	 
			            	        // The locality goes into the snippet because the click handler
			            	        // uses it as the key for the address lookup.
			            	        markerOptions = map.addMarker(new MarkerOptions().position(latLng).title(addressText).snippet(address.getLocality()));      
					        	        
					            Log.d(TAG, "MyMapFragment onPostExecute markerOptions "+ markerOptions);
					            // The listener is set again for each marker, and the last one set
					            // handles clicks on all markers.
					            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
									
									@Override
									public boolean onMarkerClick(com.google.android.gms.maps.model.Marker arg0) {
										Log.d(TAG, "MyMapFragment onPostExecute markerOptions arg0.getTitle() "+ arg0.getTitle());
										Log.d(TAG, "MyMapFragment onPostExecute markerOptions arg0.getSnippet() "+ arg0.getSnippet());
										Toast.makeText(CustomerInfo.this, arg0.getSnippet(), Toast.LENGTH_SHORT).show();
										// This local id comes from Wellenix.getCustomerAddressInfo
										// using the clicked marker's locality; a null result shows
										// a toast and stays on this screen.
										String id = Wellenix.getInstance().getCustomerAddressInfo(arg0.getSnippet());
										Log.d(TAG, "MyMapFragment onPostExecute markerOptions id "+ CustomerInfo.this.id);
										if(id!=null){
										Intent intent = new Intent(context, MyMapActivity.class);
										// The store-locator flag and map id are stored in shared
										// preferences before the activity starts, so MyMapActivity
										// reads them from there rather than from intent extras.
										Wellenix.getInstance().getPrefs().setIsStoreLocator(true);
										Wellenix.getInstance().getPrefs().setMapId(id);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										CustomerInfo.this.finish();
										}else{
											Toast.makeText(CustomerInfo.this, "Address info Not found", Toast.LENGTH_SHORT).show();
										}
										return true;
									}
								});
					            LatLngBounds bounds = new LatLngBounds(new LatLng(0, 65), new LatLng(
					           		 44, 100));
					           // The camera is centred on each marker as it is added at zoom level
					           // 4, so it ends on the last location that produced an address.
					           map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,4));
					           break;
	            	}
	    					
				}
    			}catch(Exception e){
    				// Failures while adding markers, including a missing map, are logged and end
    				// the loop for the current result list.
    				Log.d(TAG, "MyMapFragment onPostExecute exception "+e.getMessage());
    			}
	            	
            }    
           }
            
        }
}
