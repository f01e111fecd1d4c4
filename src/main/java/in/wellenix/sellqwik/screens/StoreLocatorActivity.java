/*
 * Shows stores as a list or as map markers, using customer rows kept in a local content provider
 * and refreshed from a SOAP web service. initView reuses stored rows while they are younger than
 * the expiry, and otherwise calls downloadData; the search button also calls downloadData, with
 * the typed area. downloadData empties the customer tables and runs RetrieveCustomerList, which
 * fetches customers filtered by area, inserts them and then starts RetrieveCustomerInfo to write
 * each customer's address fields onto its row. After that, the result list or the map read is
 * produced on the UI thread. GeocoderTask turns street and city text into markers; the download
 * tasks share searchAreaText and the static Parser.customerList, and all three tasks toggle
 * children of the loading layout.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StoreLocatorActivity extends BaseActivity {

    String TAG = StoreLocatorActivity.class.getName();
    ProgressDialog dialog;

    /**
     * Loading container whose children the tasks switch by index, so the store_locator layout must
     * give it at least three children. Child 0 shows during the download, child 1 is hidden at its
     * start, and child 2 shows once the address step ends.
     */
    LinearLayout layout = null;

    /**
     * searchView holds the area field and button; onSearchText hides it and shows
     * searchResultView, which holds the result list.
     */
    LinearLayout searchView = null;
    LinearLayout searchResultView =null;
    Button onSearch;
    EditText enterText;
    /**
     * Area sent as the filter value by RetrieveCustomerList; set from the field on each button
     * press and read back from it after the address step.
     */
    String searchAreaText = null;

    /**
     * Receives the markers and camera moves made in GeocoderTask.onPostExecute.
     */
    private GoogleMap map;
    private MapView mapView;

    /**
     * Request codes for initView; initView compares only against REQUEST_LAUNCH, which lets it
     * start a download when stored rows are missing or stale.
     */
    private static int REQUEST_LAUNCH = 0;
    private static int REQUEST_DOWNLOAD = 1;
    /**
     * Position and marker of the most recent address placed by GeocoderTask; each new address
     * overwrites both.
     */
    LatLng latLng;
    ProgressDialog progressDialog;
    Marker markerOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_locator);

        // Views are looked up before initView runs and before any handler is set, because the
        // tasks and the button handler read these fields.
        layout =(LinearLayout)findViewById(R.id.storeLoading);
        searchView = (LinearLayout) findViewById(R.id.searchView);
        searchResultView = (LinearLayout) findViewById(R.id.searchResultView);
        onSearch = (Button)findViewById(R.id.onSearch);
        enterText =(EditText)findViewById(R.id.enterArea);


        // With search enabled nothing loads until the user submits an area; otherwise stored or
        // freshly downloaded customers load at once.
        if(!Constant.ENABLE_SEARCH_FOR_STORELOCATOR){
            initView(REQUEST_LAUNCH);
        }


       onSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and shows the toast
                // instead of starting a download.
                String searchText = enterText.getText().toString().trim();
                Log.d(TAG, " onSearch searchText onClick =" + searchText);
                searchAreaText = searchText;
                Log.d(TAG, " onSearch searchAreaText onClick =" + searchAreaText);

                if(searchAreaText!=null && searchAreaText.length()>0) {
                    // downloadData deletes all stored customers before fetching, so the rows
                    // listed afterwards come from this search.
                    downloadData();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Please enter area or dealer name", Toast.LENGTH_LONG).show();
                }
            }

        });


    }

    /**
     * Reads every customer row and shows the rows in the result list, replacing the search form.
     * The query has no selection, so the list holds whatever rows downloadData and the two
     * download tasks left in the provider. When the cursor is empty or null, the form stays
     * visible and nothing is listed.
     */
    private void onSearchText(String searchText){


        String seachText = searchAreaText.toString().trim();
        Log.d(TAG, " onSearch searchAreaText ="+searchAreaText);
        Log.d(TAG, " onSearch searchAreaText ="+seachText);
        // No projection, selection or sort order: all columns of all rows, in the provider's
        // order.
        Cursor  cAreaSearch =this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null,null,null,null);
        Log.d(TAG, "  onSearch cAreaSearch "+cAreaSearch );
        if (cAreaSearch != null) {
            Log.d(TAG, "  onSearch cAreaSearch getcount "+cAreaSearch.getCount() );
        }

        if (cAreaSearch != null && cAreaSearch.getCount() > 0) {
            Log.d(TAG, "saveCustomerList count db  " + cAreaSearch.getCount());
            ArrayList<Customer> cList = new ArrayList<Customer>();
            // moveToNext starts before the first row, so each row is visited once and turned into
            // one Customer.
            while (cAreaSearch.moveToNext()) {
                Customer customer = new Customer();
                customer.customerId = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_CUSTOMER_ID));
                Log.d(TAG, "saveCustomerList id  " + customer.customerId);
                customer.firstname = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_FIRSTNAME));

                customer.email = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_EMAIL));
                customer.city = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_CITY));
                customer.street = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_STREET));
                Log.d(TAG, "saveCustomerList city-----  " + customer.city);
                Log.d(TAG, "saveCustomerList street-----  " + customer.street);
                customer.postcode = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_POSTCODE));
                customer.suffix = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_SUFFIX));
                Log.d(TAG, "saveCustomerList customer.suffix----- kiran  " + customer.suffix);
                customer.middlename = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_MIDDLENAME));
                customer.telephone = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_TELEPHONE));
                customer.company = cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_COMPANY));
                cList.add(customer);
                Log.d(TAG, "saveCustomerList fname  " + customer.firstname);

                Log.d(TAG, "saveCustomerList city  " + customer.city);

                Log.d(TAG, "saveCustomerList postcode  " + customer.postcode);

                Log.d(TAG, "saveCustomerList telephone  " + customer.telephone);

                Log.d(TAG, "saveCustomerList company  " + customer.company);

                cAreaSearch.getString(cAreaSearch.getColumnIndex(Customer.KEY_GROUP_ID));

            }

            // Closed once the rows are copied; the adapter works on cList, not on the cursor.
            cAreaSearch.close();
            searchView.setVisibility(View.GONE);
            searchResultView.setVisibility(View.VISIBLE);
            ListView lView = (ListView) findViewById(R.id.search_details_list);
            lView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Each row shows the customer's first name, and a tap either selects the customer or
            // opens its details; see CustomArrayAdapter.
            CustomArrayAdapter itemAdapter = new CustomArrayAdapter(StoreLocatorActivity.this, cList);
            lView.setAdapter(itemAdapter);



        }
        else if (cAreaSearch != null) {
            // An empty cursor is still closed; the search form stays on screen.
            cAreaSearch.close();
        }

    }



    /**
     * Builds one geocoding query per customer, street then city joined by a space, and hands the
     * array to GeocoderTask. Slot i of location matches customer i, and a null customer leaves its
     * slot null. A null city is replaced with Mumbai on the customer object itself, and a null
     * street is joined as the text null. For example, street 5 Park Lane with no city gives 5 Park
     * Lane Mumbai.
     */
    private void loadMap(ArrayList<Customer> customerList) {
        String[] location = null;
        if (customerList != null && customerList.size() > 0) {
            Log.d(TAG, "loadMap customerList  " + customerList);
            location = new String[customerList.size()];
            for (int i = 0;i<customerList.size();i++) {
                Customer item = customerList.get(i);
                if (item != null) {
                    if(item.city==null){
                        item.city ="Mumbai";

                    }
                    String data = item.street + " " + item.city;
                    Log.d(TAG, "loadMap location  " + data);
                    // The joined string always contains at least the space, so every non-null
                    // customer fills its slot.
                    if (data != null && !data.equals("")) {
                        location[i] = data;
                    }
                }
            }
        }

        // A null or empty customerList leaves location null, so no geocoding task starts.
        if (location != null && location.length > 0) {

            // Creating an instance of GeocoderTask
            GeocoderTask geocoderTask = new GeocoderTask(StoreLocatorActivity.this, location);

            geocoderTask.execute();
        }
    }


    /**
     * Chooses between reusing stored customers and downloading again. With MAP_CUSTOMER_SELECTION
     * set it reads the distributor group; otherwise, with ENABLE_DEALER_LOCATOR set, it reads the
     * dealer group sorted by first name; otherwise it reads all customers sorted by first name.
     * Stored rows are reused only when at least one exists and the last download is younger than
     * DISTRIBUTOR_LIST_EXPIRY. Otherwise a REQUEST_LAUNCH call runs downloadData, and any other
     * code does nothing.
     */
    private void initView(int requestLaunch) {
        Log.d(this.TAG," void method  view-initview  initview method  ");
        Cursor cCustomer = null;
        try {
            Log.d(this.TAG, "void method try initView inside try  ");
            if(Constant.MAP_CUSTOMER_SELECTION){
                // The group value is bound through the ? placeholder; these rows are unsorted.
                cCustomer = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null ,Customer.KEY_GROUP_ID+"=?", new String[]{Constant.DISTRIBUTOR_GROUP_TYPE},null);
            }
            else if(Constant.ENABLE_DEALER_LOCATOR){

                Log.d(this.TAG, "onCreateView initView inside try Constant.ENABLE_DEALER_LOCATOR  "+Constant.ENABLE_DEALER_LOCATOR);
                // Dealer rows come back in ascending first-name order.
                cCustomer = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null ,Customer.KEY_GROUP_ID+"=?", new String[]{Constant.DEALER_GROUP_TYPE},Customer.KEY_FIRSTNAME+" ASC");
                Log.d(this.TAG, "onCreateView initView inside try Constant cCustomer  "+cCustomer.getCount());
            }

            else{

                // Neither flag set: every stored customer, ordered by first name.
                cCustomer = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null,null,null,Customer.KEY_FIRSTNAME+" ASC");

            }
            Log.d(this.TAG, "onCreateView initView inside try cCustomer  "+cCustomer);
            double currentTime = System.currentTimeMillis();
            // Time elapsed since the last download; stays -1 if it cannot be read
            double downloadListOfDistributors = -1.0;
            try {
                // Elapsed milliseconds since the stored download time, which RetrieveCustomerList
                // writes with System.currentTimeMillis; a download two hours ago gives 7,200,000.
                downloadListOfDistributors = currentTime - Wellenix.getInstance().getPrefs().getCustomerListDownloadTime();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            Log.d(this.TAG, "onCreateView initView inside try  before cCustomer kiran "+cCustomer.getCount());
            // Example: three stored rows and an elapsed time under DISTRIBUTOR_LIST_EXPIRY keep
            // the stored data. Zero rows, or a download older than the expiry, take the download
            // branch. A failed time read leaves -1, which is below any positive expiry and so
            // counts as fresh.
            if (cCustomer != null && cCustomer.getCount() > 0 && downloadListOfDistributors < Constant.DISTRIBUTOR_LIST_EXPIRY) {
                Log.d(TAG, "saveCustomerList count db  " + cCustomer.getCount());

                ArrayList<Customer> cList = new ArrayList<Customer>();
                while (cCustomer.moveToNext()) {
                    Customer customer = new Customer();
                    customer.customerId = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_CUSTOMER_ID));
                    Log.d(TAG, "saveCustomerList id  " + customer.customerId);
                    customer.firstname = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_FIRSTNAME));
                    customer.suffix = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_SUFFIX));
                    Log.d(TAG, "saveCustomerList customer.suffix----- kiran  " + customer.suffix);
                    customer.email = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_EMAIL));
                    customer.city = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_CITY));
                    customer.street = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_STREET));
                    Log.d(TAG, "saveCustomerList city-----  " + customer.city);
                    Log.d(TAG, "saveCustomerList street-----  " + customer.street);
                    customer.postcode = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_POSTCODE));
                    customer.telephone = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_TELEPHONE));
                    customer.company = cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_COMPANY));
                    cList.add(customer);
                    Log.d(TAG, "saveCustomerList fname  " + customer.firstname);

                    Log.d(TAG, "saveCustomerList city  " + customer.city);

                    Log.d(TAG, "saveCustomerList postcode  " + customer.postcode);

                    Log.d(TAG, "saveCustomerList telephone  " + customer.telephone);

                    Log.d(TAG, "saveCustomerList company  " + customer.company);

                    cCustomer.getString(cCustomer.getColumnIndex(Customer.KEY_GROUP_ID));

                }
                cCustomer.close();

            }
            else if  (requestLaunch == REQUEST_LAUNCH) {
                // Reached with no matching rows or with stale ones; downloadData deletes the
                // stored customers before it fetches.
                Log.d(TAG, "onCreateView initView inside try  before download");
                downloadData();
                Log.d("requestType", "Download data ");
            }
        }
        catch (Exception ex) {
            // A failure in a query or in copying the rows is logged and swallowed; no download
            // starts from here, and the finally block still runs.
            Log.d(this.TAG, "read data "+ex);
        }
        finally {
            // Closes the cursor on any path that left it open, including an exception thrown
            // before the success branch closed it.
            if (cCustomer != null && !cCustomer.isClosed()) {
                cCustomer.close();
            }
        }


    }

    /**
     * Empties the local customer and customer-group tables, then starts RetrieveCustomerList when
     * a connection is reported. The deletes run first and are not undone when offline, so the
     * stored customers are gone and only the error dialog shows. A failing delete is logged, and
     * the online check and download still go ahead.
     */
    private void downloadData() {
        Log.d(this.TAG, "onCreateView onOptionsItemSelected downloadData inside  ");
        try {
            Log.d(this.TAG, "onCreateView onOptionsItemSelected downloadData inside try ");
            // Both deletes have no selection, so every row is removed; the returned counts are
            // only logged.
            int count = this.getContentResolver().delete(Constant.CUSTOMER_CONTENT_URI, null, null);
            int counts = this.getContentResolver().delete(Constant.CUSTOMER_GROUP_CONTENT_URI, null, null);

            Log.d(this.TAG, "onCreateView onOptionsItemSelected downloadData inside try count " + count);
            Log.d(this.TAG, "onCreateView onOptionsItemSelected downloadData inside try counts " + counts);

        }
        catch (Exception e){
            Log.d(this.TAG, "Exception in delete ");

        }

        if(Wellenix.getInstance().isConnectingToInternet()) {
            Log.d(this.TAG, "onCreateView onOptionsItemSelected downloadData inside RetrieveCustomerList() ");
            RetrieveCustomerList downloadProductsList = new RetrieveCustomerList();

            // The area filter reaches the task through the searchAreaText field, not through this
            // argument.
            downloadProductsList.execute("");
        } else {
            // Offline: the dialog's OK button also clears the search field.
            showError(R.string.no_internet);
        }
    }

    /**
     * Shows a one-button dialog with the given string resource as its text. It is built inside
     * runOnUiThread, so callers on any thread may use it. The flag inherited from BaseActivity is
     * set when the dialog opens and cleared by OK.
     */
    private void showError(final int message) {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isDialogDisplayed = true;

                    // The themed context styles the dialog; its body is a vertical layout holding
                    // one padded text view.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            new ContextThemeWrapper(StoreLocatorActivity.this, android.R.style.Theme_Dialog));
                    LinearLayout layout = new LinearLayout(StoreLocatorActivity.this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setMinimumHeight(30);
                    layout.setMinimumWidth(100);
                    TextView tv = new TextView(StoreLocatorActivity.this);
                    tv.setText(getResources().getString(message));
                    tv.setTextSize(20);
                    tv.setTextColor(getResources().getColor(R.color.actionbar_text));
                    tv.setPadding(5, 5, 5, 5);
                    layout.addView(tv);
                    alertDialog.setView(layout);
                    alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK empties the area field before the flag is cleared.
                            okSubmit();
                            isDialogDisplayed = false;
                        }
                    });
                    // show returns the dialog, and calling show again on the dialog already
                    // showing opens no second one.
                    alertDialog.show().show();
                }
            });
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Clears only the field; searchAreaText keeps its last value until the next button press.
     */
    private void okSubmit() {
        enterText.setText("");


    }

    /**
     * Reads the stored customers into Customer objects after the address step, choosing rows by
     * the same Constant flags as initView but unsorted. It also copies lastname, which
     * RetrieveCustomerInfo may have written from the address data. The cursor is closed whether or
     * not it had rows.
     */
    public void displayMap() {
        Log.d(TAG, "Rest RetrieveCustomerInfo display calling displayMap called inside displayMap ");
        Cursor c = null;
        if(Constant.MAP_CUSTOMER_SELECTION) {
            c = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, Customer.KEY_GROUP_ID + "=?", new String[]{Constant.DISTRIBUTOR_GROUP_TYPE}, null);
        }
        else if(Constant.ENABLE_DEALER_LOCATOR){

            c = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, Customer.KEY_GROUP_ID + "=?", new String[]{Constant.DEALER_GROUP_TYPE}, null);
        }
        else {
            c = this.getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, null, null, null);
        }

        Log.d(TAG, "oncreate cursor c "+c );
        if (c != null) {
            Log.d(TAG, "oncreate cursor c getCount kiran " + c.getCount());
        }

        Customer customer = null;
        ArrayList<Customer> customerList = new ArrayList<Customer>();
        // A null or empty cursor leaves customerList empty rather than null, so its logged size is
        // 0.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {

                customer = new Customer();
                customer.customerId = c.getString(c.getColumnIndex(Customer.KEY_CUSTOMER_ID));

                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate custId" + customer.customerId);
                customer.firstname = c.getString(c.getColumnIndex(Customer.KEY_FIRSTNAME));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate firstname" + customer.firstname);
                customer.lastname = c.getString(c.getColumnIndex(Customer.KEY_LASTNAME));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate lastname" + customer.lastname);
                customer.email = c.getString(c.getColumnIndex(Customer.KEY_EMAIL));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate email" + customer.email);
                customer.city = c.getString(c.getColumnIndex(Customer.KEY_CITY));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate city" + customer.city);
                customer.suffix = c.getString(c.getColumnIndex(Customer.KEY_SUFFIX));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate suffix kiran " + customer.suffix);
                customer.postcode = c.getString(c.getColumnIndex(Customer.KEY_POSTCODE));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate postcode" + customer.postcode);
                customer.telephone = c.getString(c.getColumnIndex(Customer.KEY_TELEPHONE));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate telephone" + customer.telephone);
                customer.street = c.getString(c.getColumnIndex(Customer.KEY_STREET));
                Log.d(TAG, "Rest Display RetrieveCustomerInfo populate street" + customer.street);
                customerList.add(customer);
            }
        }
        if (c != null) {
            c.close();
        }

        Log.d(TAG, "Rest RetrieveCustomerInfo display customerlist before intent "+customerList );

        if (customerList != null) {
            Customer mycustomer = null;
            for (int i = 0; i < customerList.size(); i++) {
                mycustomer = customerList.get(i);
                Log.d(TAG, "Rest RetrieveCustomerInfo display mycustomer "+mycustomer.firstname );
            }

            Log.d(TAG, "Rest RetrieveCustomerInfo display customerlist size "+customerList.size() );
        }

    }


    /**
     * Second download step, started from RetrieveCustomerList.onPostExecute with the parsed
     * customer table. For each customer with an id it requests the address list and writes the
     * address fields onto that customer's stored row. Back on the UI thread it then shows the
     * result list or reads the rows for the map.
     */
    class RetrieveCustomerInfo extends AsyncTask<Void, Void, Void> {
        /**
         * Raw table returned by Parser.parseCustomers; only its values are read, cast to Customer.
         */
        Hashtable retrievedCustomerlist = null;

        public  RetrieveCustomerInfo(Hashtable retrievedCustomerInfo) {
            Log.d(TAG,"RetrieveCustomerList customerkey inside constructor  ");
            this.retrievedCustomerlist = retrievedCustomerInfo;
            Log.d(TAG,"RetrieveCustomerList customerkey constructor called ");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG,"RetrieveCustomerList customerkey onPrexecute called ");
            Log.d(TAG,"RetrieveCustomerList customerkey onPrexecute done ");
        }

        /**
         * Runs off the UI thread: one address request per customer, plus a login whenever the
         * stored session has expired.
         */
        @Override
        protected Void doInBackground(Void... params) {

            List<ContentValues> cvList = new ArrayList<ContentValues>();

            try{
                Log.d("Doinbackground","retrievedCustomerlist"+retrievedCustomerlist );
                if (retrievedCustomerlist != null) {
                    Log.d("Doinbackground","retrievedCustomerlist size "+retrievedCustomerlist.size() );
                }
                // Unchecked cast; a value that is not a Customer throws at assignment from
                // nextElement, and the outer catch then ends the whole loop.
                Hashtable<String, Customer> obj = (Hashtable<String, Customer>) retrievedCustomerlist;
                Log.d("Doinbackground","retrievedCustomerlist this.retrievedCustomerlist   "+retrievedCustomerlist );
                Log.d("Doinbackground","retrievedCustomerlist obj  "+obj.elements() );

                Enumeration<Customer> enlist = obj.elements();
                Log.d("Doinbackground","emumeration enlist" +enlist);
                Log.d("Doinbackground","emumeration enlist hasMoreElements" +enlist.hasMoreElements());
                while (enlist.hasMoreElements()) {
                    Customer customer = enlist.nextElement();
                    Log.d("Doinbackground","customer enlist " +customer);
                    // Entries without an id are skipped, since both the address request and the
                    // row update key on it.
                    if ( customer != null && customer.customerId != null) {
                        Log.d(TAG, "print customer id " + customer.customerId);

                        Log.d(TAG, "Rest RetrieveCustomerInfo doinBackground---------");
                        // A fresh envelope for each customer carries the optional login and then
                        // the address request.
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.xsd = "http://www.w3.org/2001/XMLSchema";
                        envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
                        String sessionId = null;
                        long startTime = Wellenix.getInstance().getLastLogin();
                        long endTime = System.currentTimeMillis();
                        long difference = Wellenix.getInstance().compareTime(startTime, endTime);
                        // When compareTime reports a gap above SESSION_EXPIRY since the last
                        // login, log in and store both the new session id and the login time.
                        // Later customers in this loop then fall into the else branch and reuse
                        // that id.
                        if (difference > Constant.SESSION_EXPIRY) {

                            SoapObject request = new SoapObject("urn:Magento", "login");
                            request.addProperty("username", Constant.username);
                            request.addProperty("apiKey", Constant.apikey);
                            request.addProperty("Content-Type", "application/xml");
                            Log.d(TAG, "Rest RetrieveCustomerInfo login request");
                            envelope.setOutputSoapObject(request);

                            HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
                            androidHttpTransport.debug = true;
                            // Empty SOAP action; the operation is named only by the request
                            // element.
                            androidHttpTransport.call("", envelope);
                            Object result = envelope.getResponse();
                            Log.d(TAG, "Rest RetrieveCustomerInfo loin result received");
                            Log.d(TAG, "Rest RetrieveCustomerInfo sessionId result received");
                            // The login response's string form is taken as the session id.
                            sessionId = result.toString();
                            Wellenix.getInstance().setSessionId(sessionId);
                            Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
                        } else {
                            sessionId = Wellenix.getInstance().getSessionId();
                        }

                        // The address request carries the session id and one customer id.
                        SoapObject requestAdd = new SoapObject("urn:Magento", "customerAddressList");
                        requestAdd.addProperty("sessionId", sessionId);
                        requestAdd.addProperty("customerId", customer.customerId);

                        Log.d(TAG, "Rest RetrieveCustomerInfo customerAddressList request");
                        Log.d(TAG, "Rest RetrieveCustomerInfo customerId -- " + customer.customerId);
                        envelope.setOutputSoapObject(requestAdd);

                        HttpTransportSE androidHttpTransportAdd = new HttpTransportSE(Constant.URL);
                        androidHttpTransportAdd.debug = true;
                        androidHttpTransportAdd.call("", envelope);
                        // The cast throws if the response is not a SoapObject; the outer catch
                        // then stops the loop, so later customers get no address fields.
                        SoapObject resultsRequestSOAPAdd = (SoapObject) envelope.getResponse();
                        Log.d(TAG, "Rest RetrieveCustomerInfo Response address final -- kiran " + resultsRequestSOAPAdd.toString());
                        Log.d(TAG, "Rest RetrieveCustomerInfo Response customer.customerId -- " + customer.customerId);
                        Log.d(TAG, "RetrieveCustomerInfo response for  -- " + customer.customerId + " response " + resultsRequestSOAPAdd.toString());
                        // The static parser list is dropped before each parse, as in
                        // RetrieveCustomerList, and cleared again after the updates.
                        Parser.customerList = null;
                        // Timestamps around the parse are stored in shared Constant fields.
                        Constant.START_TIME = System.currentTimeMillis();
                        Log.d(TAG, "saveCustomerList soapobj Constant.START_TIME RetrieveCustomerInfo " + Constant.START_TIME);
                        Hashtable<String, Customer> addList = Parser.parseCustomers(resultsRequestSOAPAdd);
                        Log.d(TAG, "Rest RetrieveCustomerInfo address list " + addList);
                        Constant.END_TIME = System.currentTimeMillis();
                        Log.d(TAG, "saveCustomerList soapobj Constant.END_TIME RetrieveCustomerInfo " + Constant.END_TIME);
                        Log.d("RetrieveProductTask", "Rest RetrieveCustomerInfo address size " + addList.size());
                        if (!addList.isEmpty()) {
                            Enumeration<Customer> eAddresslist = addList.elements();
                            while (eAddresslist.hasMoreElements()) {
                                Customer customeritem = eAddresslist.nextElement();
                                Log.d(TAG, "Rest RetrieveCustomerInfo Customer " + customeritem);
                                Log.d(TAG, "Rest RetrieveCustomerInfo Response address final city -- " + customeritem.city);
                                // Only non-null address fields are put, so a missing field leaves
                                // that column unchanged in the update.
                                ContentValues values_Add = new ContentValues();

                                if (customeritem != null) {
                                    if (customeritem.customeraddressId != null) {
                                        values_Add.put(Customer.KEY_CUSTOMER_ADDRESS_ID, customeritem.customeraddressId);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customer.id " + customer.customerId);
                                    }
                                    if (customeritem.firstname != null) {
                                        values_Add.put(Customer.KEY_FIRSTNAME, customeritem.firstname);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.firstname" + customeritem.firstname);
                                    }

                                    if (customeritem.lastname != null) {
                                        values_Add.put(Customer.KEY_LASTNAME, customeritem.lastname);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.lastname" + customeritem.lastname);
                                    }
                                    if (customeritem.city != null) {
                                        values_Add.put(Customer.KEY_CITY, customeritem.city);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.city" + customeritem.city);
                                    }
                                    if (customeritem.postcode != null) {
                                        values_Add.put(Customer.KEY_POSTCODE, customeritem.postcode);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.postcode" + customeritem.postcode);
                                    }
                                    if (customeritem.telephone != null) {
                                        values_Add.put(Customer.KEY_TELEPHONE, customeritem.telephone);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.telephone" + customeritem.telephone);
                                    }


                                    if (customeritem.street != null) {
                                        values_Add.put(Customer.KEY_STREET, customeritem.street);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.street" + customeritem.street);
                                    }
                                    if (customeritem.middlename != null) {
                                        values_Add.put(Customer.KEY_MIDDLENAME, customeritem.middlename);
                                        Log.d(TAG, "Rest RetrieveCustomerInfo customeritem.middlename" + customeritem.middlename);
                                    }

                                }
                                cvList.add(values_Add);
                                Log.d(TAG, "Rest RetrieveCustomerInfo address final calling update on  " + customer.customerId);
                                // The update matches the outer customer's id, not the address
                                // item's. Each address of one customer therefore rewrites the same
                                // row, and with several addresses the last one enumerated wins;
                                // Hashtable gives no defined order.
                                int returnVal = StoreLocatorActivity.this.getContentResolver().update(Constant.CUSTOMER_CONTENT_URI, values_Add, Customer.KEY_CUSTOMER_ID + " =?", new String[]{customer.customerId});
                                Log.d(TAG, "Rest RetrieveCustomerInfo address final calling update done");
                            }

                            try {
                                // clear throws when the parser left the list null; the exception
                                // is ignored, and the field ends up null either way.
                                Parser.customerList.clear();
                                Parser.customerList = null;
                            }
                            catch (Exception ex) {
                                // ignore.
                            }
                        }

                    }
                }

            }
            catch(Exception e){
                // Any failure stops the remaining customers; rows already updated keep their new
                // values.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after the address updates. Loading children 0 and 1 are hidden and
         * child 2 is shown. With search enabled, the field text is copied back into searchAreaText
         * and the result list is built; otherwise displayMap reads the rows.
         */
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            if(layout!=null) {
                Log.d(TAG, "onCreateView onOptionsItemSelected RetrieveCustomerList() inside tableview if");
                layout.getChildAt(0).setVisibility(View.GONE);
                layout.getChildAt(1).setVisibility(View.GONE);
                layout.getChildAt(2).setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "Rest RetrieveCustomerInfo calling displayMap ");
            if(Constant.ENABLE_SEARCH_FOR_STORELOCATOR) {

                Log.d(TAG, "Rest RetrieveCustomerInfo calling displayMap enterText.getText().toString() " + enterText.getText().toString());
                Log.d(TAG, "Rest RetrieveCustomerInfo calling displayMap searchAreaText " + searchAreaText);

                // Read untrimmed here, unlike the button handler, which trims.
                searchAreaText = enterText.getText().toString();
                Log.d(TAG, "Rest RetrieveCustomerInfo calling displayMap searchAreaText after " + searchAreaText);
                onSearchText(searchAreaText);
            }
            else {
                displayMap();
            }

            Log.d(TAG,"Rest RetrieveCustomerInfo calling displayMap called ");
        }
    }


    /**
     * First download step: fetches the customer list from the SOAP service, filtered by area, and
     * inserts each customer into the provider. retrievedCustomerlist carries the parse result from
     * doInBackground to onPostExecute, which starts RetrieveCustomerInfo only when that result is
     * non-empty.
     */
    class RetrieveCustomerList extends AsyncTask<String, Void, Void> {
        Hashtable retrievedCustomerlist = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading child 0 and hides child 1 while the download runs.
            if(layout!=null) {
                Log.d(TAG, "onCreateView onOptionsItemSelected RetrieveCustomerList() inside tableview if");
                layout.getChildAt(0).setVisibility(View.VISIBLE);
                layout.getChildAt(1).setVisibility(View.GONE);
            }
        }



        @Override
        protected Void doInBackground(String... arg0) {
            try {
                Log.d(TAG, "onCreateView onOptionsItemSelected doInBackground() inside  ");
                String sessionId = null;

                // One envelope and one transport serve the optional login and then the list
                // request, in that order.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
                androidHttpTransport.setXmlVersionTag("");

                long startTime = Wellenix.getInstance().getLastLogin();
                long endTime = System.currentTimeMillis();
                long difference = Wellenix.getInstance().compareTime(startTime, endTime);
                // Session older than SESSION_EXPIRY by compareTime: log in for a new id. This id
                // is used for this task's request only and is not written back to Wellenix, so
                // RetrieveCustomerInfo makes its own login check.
                if (difference > Constant.SESSION_EXPIRY) {

                    Log.d("onCreate","asynctask doInBackground  ");

                    // These envelope settings are applied only on the login path.
                    envelope.dotNet = false;
                    envelope.xsd = "http://www.w3.org/2001/XMLSchema";
                    envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

                    SoapObject request = new SoapObject("urn:Magento", "login");
                    request.addProperty("username", Constant.username);
                    request.addProperty("apiKey", Constant.apikey);
                    envelope.setOutputSoapObject(request);
                    androidHttpTransport.call("", envelope);
                    Log.d("sessionId", "Logging in... " );
                    Object result = envelope.getResponse();
                    Log.d("sessionId", "Login completed." );
                    sessionId = result.toString();
                    Log.d("sessionId","response sessionId received");

                }
                else {
                    sessionId = Wellenix.getInstance().getSessionId();
                }

                // The filter nests as filters, then filter, then associativeArray, then
                // associativeEntity with key area; for input North, the entity carries area and
                // North.
                SoapObject associativeArray = new SoapObject("urn:Magento", "associativeArray");
                SoapObject associativeEntity = new SoapObject("urn:Magento", "associativeEntity");
                associativeEntity.addProperty("key", "area");
                // Before any search (search off, or a refresh first) searchAreaText is null and
                // an empty area is sent.
                associativeEntity.addProperty("value", searchAreaText == null ? "" : searchAreaText);
                associativeArray.addProperty("associativeEntity", associativeEntity);

                SoapObject filters = new SoapObject("urn:Magento", "filters");

                filters.addProperty("filter",associativeArray);


                // The list request carries the session id and the filter tree.
                SoapObject soapobj = new SoapObject("urn:Magento", "customerCustomerList");

                soapobj.addProperty("sessionId", sessionId);
                soapobj.addProperty("filters", filters);

                Log.d(TAG, "saveCustomerList soapobj request");
                //Now use the envelope to call.
                envelope.setOutputSoapObject(soapobj);

                androidHttpTransport.call("", envelope);
                Object response = envelope.getResponse();
                Log.d(TAG, "saveCustomerList soapobj response  " + response.toString());
                if(response !=null) {
                    SoapObject resultsRequestSOAP = (SoapObject) response;
                    Log.d(TAG, "saveCustomerList soapobj  " + resultsRequestSOAP);

                    Parser obj = new Parser();
                    Constant.START_TIME = System.currentTimeMillis();
                    Log.d(TAG, "saveCustomerList soapobj Constant.START_TIME "+Constant.START_TIME);
                    // retrievedCustomerlist is assigned only here. Any earlier failure leaves it
                    // null, and onPostExecute then stores no download time and starts no follow-up
                    // task.
                    // The static parser list is dropped first, so that only this search's
                    // customers are saved.
                    Parser.customerList = null;
                    retrievedCustomerlist = Parser.parseCustomers(resultsRequestSOAP);



                    Constant.END_TIME= System.currentTimeMillis();
                    Log.d(TAG,"saveCustomerList soapobj Constant.END_TIME "+Constant.END_TIME);
                    Log.d(TAG,"saveCustomerList soapobj retrievedCustomerlist "+retrievedCustomerlist);
                    Log.d(TAG,"saveCustomerList soapobj retrievedCustomerlist size"+retrievedCustomerlist.size());
                    // A parsed but empty table saves nothing, and onPostExecute then starts no
                    // follow-up task.
                    if(retrievedCustomerlist!=null && retrievedCustomerlist.size()>0) {

                        saveCustomerList(retrievedCustomerlist);


                    }

                }

            }
            catch (SoapFault s) {
                // SOAP faults come from the login or list call, before the parse, so
                // retrievedCustomerlist stays null; actor, code and text are logged and the task
                // returns normally.
                try {
                    Log.e(TAG, "saveCustomerList faultactor " + s.faultactor);
                    Log.e(TAG, "saveCustomerList faultcode " + s.faultcode);
                    Log.e(TAG, "saveCustomerList faultstring " + s.faultstring);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            catch (Exception ex) {
                try {
                    // Other failures are only logged; one raised before the parse leaves
                    // retrievedCustomerlist null and no follow-up task runs.
                    Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "saveCustomerList Exception " + ex);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Inserts one provider row per non-null Customer in the table, putting only the fields
         * that are non-null. An insert that fails is logged and the loop goes on to the next
         * customer. downloadData empties the table before this task starts, so these rows are the
         * new set.
         */
        private void saveCustomerList(Hashtable cList) {
            if (cList != null && cList.size() > 0) {
                Log.d(TAG, "saveCustomerList count customers  " + cList.size());
                Enumeration enlist = cList.elements();

                ContentValues cv = null;

                Log.d(TAG, "Screen after parsing ");
                while (enlist.hasMoreElements()) {

                    // Raw table values are cast to Customer; any other value throws out of this
                    // method into doInBackground's catch.
                    Customer customer = (Customer) enlist.nextElement();
                    if (customer != null) {
                        cv = new ContentValues();
                        if (customer.customerId != null)
                            cv.put(Customer.KEY_CUSTOMER_ID, customer.customerId);

                        if (customer.group_id != null)
                            cv.put(Customer.KEY_GROUP_ID, customer.group_id);

                        if (customer.firstname != null)
                            cv.put(Customer.KEY_FIRSTNAME, customer.firstname);

                        if (customer.lastname != null)
                            cv.put(Customer.KEY_LASTNAME, customer.lastname);

                        if (customer.middlename != null)
                            cv.put(Customer.KEY_MIDDLENAME, customer.middlename);

                        Log.d("Parser", "save customer city "+customer.city);
                        if (customer.city != null)
                            cv.put(Customer.KEY_CITY, customer.city);

                        if (customer.street != null)
                            cv.put(Customer.KEY_STREET, customer.street);

                        Log.d("Parser", "save customer street "+customer.street);

                        Log.d("Parser", "save customer email "+customer.email);
                        if (customer.email != null)
                            cv.put(Customer.KEY_EMAIL, customer.email);


                        if (customer.suffix != null)
                            cv.put(Customer.KEY_SUFFIX, customer.suffix);

                        Log.d("Parser", "save customer suffix "+customer.suffix);
                        if (customer.telephone != null)
                            cv.put(Customer.KEY_TELEPHONE, customer.telephone);
                        try {
                            StoreLocatorActivity.this.getContentResolver().insert(Constant.CUSTOMER_CONTENT_URI, cv);
                        }
                        catch (Exception ex){
                            Log.d(TAG, "saveCustomerList infoTask exception " + ex);
                        }

                    }
                }

            }



        }


        /**
         * Only a non-empty parse result records the download time and starts the address step.
         * Without one, no task hides the loading child 0, so it stays visible.
         */
        protected void onPostExecute(Void param) {

            Log.d(TAG,"RetrieveCustomerList customerkey onPostExecute outside retrievedCustomerlist"+retrievedCustomerlist);
            if(retrievedCustomerlist != null && retrievedCustomerlist.size()>0) {
                Log.d(TAG, "RetrieveCustomerList customerkey onPostExecute inside retrievedCustomerlist" + retrievedCustomerlist.size());

                try {

                    // Stored before the address step runs, so initView treats the list as fresh
                    // even if that step later fails.
                    Wellenix.getInstance().getPrefs().setCustomerListDownloadTime(System.currentTimeMillis());

                    RetrieveCustomerInfo getCustomerInfotask = new RetrieveCustomerInfo(retrievedCustomerlist);
                    getCustomerInfotask.execute();
                }
                catch (Exception e){
                    Log.d(TAG,"RetrieveCustomerList customerkey onPostExecute exception "+e );
                }

            }
        }
    }

    /**
     * Binds each Customer to a customer_item row that shows its first name and a radio button. A
     * tap either ends this activity with RESULT_OK for distributor selection or opens CustomerInfo
     * for the tapped customer.
     */
    class CustomArrayAdapter extends ArrayAdapter<Customer> {
        ImageLoader loader;

        public CustomArrayAdapter(Context context, ArrayList<Customer> cList) {
            super(context,R.layout.det_item_grid,cList);
        }
        /**
         * Field initializers run after the super constructor, so getContext already returns the
         * context passed in.
         */
        private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * Extra from the launching intent, defaulting to false; when true the radio buttons are
         * hidden.
         */
        boolean isCustomerlist = getIntent().getBooleanExtra("isCustomerlist", false);
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Customer item = getItem(position);
            Holder holder = null;
            // New rows are inflated and get a Holder as their tag, while recycled rows reuse
            // theirs, so radio visibility is set once per row view.
            if (view == null) {
                view = mInflater.inflate(R.layout.customer_item, parent, false);
                holder = new Holder();
                holder.txtName = (TextView) view.findViewById(R.id.text1);
                holder.rbtncheck = (RadioButton)view.findViewById(R.id.radio);
                if (isCustomerlist) {
                    holder.rbtncheck.setVisibility(View.GONE);
                }
                else
                    holder.rbtncheck.setVisibility(View.VISIBLE);
                view.setTag(holder);
            }
            else {
                holder = (Holder) view.getTag();
            }
            // pos is refreshed on every bind, so a click on a recycled row resolves to the item
            // shown there now.
            holder.pos = position;
            holder.txtName.setText(item.firstname);
            Log.d(TAG,"selected item id"+item.customerId);

            // A new listener is set on each bind; it finds the item through the tag, not through a
            // captured variable.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Holder holder = (Holder) v.getTag();
                    Customer item = getItem(holder.pos);
                    if (item != null) {
                        Log.d(TAG, "selected item " + item.customerId);
                        Log.d(TAG, "selected firstname " + item.firstname);
                        Log.d(TAG, "selected lastname " + item.lastname);
                        Log.d(TAG, "selected city " + item.city);
                        Log.d(TAG, "selected item email " + item.email);
                        // With ENABLE_DISTRIBUTOR_SELECTION set and an email present, the stored
                        // login is read and written back as it is. The activity then finishes with
                        // RESULT_OK, but only when a stored login exists; without one the tap does
                        // nothing.
                        if (Constant.ENABLE_DISTRIBUTOR_SELECTION && item.email != null) {

                            UserLoginDTO userLoginDTO  = Wellenix.getInstance().getPrefs().getUserLoginDTO();
                            if(userLoginDTO!=null) {
                                Wellenix.getInstance().getPrefs().setUserLoginDTO(userLoginDTO);
                                setResult(RESULT_OK);
                                finish();
                            }


                        } else {
                            // Otherwise CustomerInfo opens with the customer id and the
                            // storeLocator flag set.
                            Intent intent = new Intent(StoreLocatorActivity.this,CustomerInfo.class);
                            intent.putExtra("id", item.customerId);
                            intent.putExtra("storeLocator",true);
                            startActivity(intent);
                        }

                    }

                }

            });
            return view;
        }

        /**
         * Per-row view cache kept in the row's tag; pos links the row to its adapter position.
         */
        class Holder {
            int pos;
            public TextView txtName,txtDesc ;
            public RadioButton rbtncheck;
        }
    }

    /**
     * Only action_refresh is handled here; every item, refresh included, is then passed on to
     * BaseActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG," inside onOptionsItemSelected ");
        Log.d(TAG," inside onOptionsItemSelected item "+item);
        Log.d(TAG, " inside onOptionsItemSelected item " + item.getItemId());

        switch (item.getItemId()) {
            case R.id.action_refresh:
                refreshCalled();
                Log.d(TAG,"inside onOptionsItemSelected inside switch ");
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Deletes the stored customers and reruns initView with REQUEST_LAUNCH, so the empty table
     * sends it to the download branch whatever the expiry. Example: after 12 rows are deleted, the
     * query finds 0 rows, and downloadData deletes again and starts the fetch.
     */
    private void refreshCalled() {

        int count = this.getContentResolver().delete(Constant.CUSTOMER_CONTENT_URI, null, null);
        Log.d(TAG," inside onOptionsItemSelected count" +count);
        initView(REQUEST_LAUNCH);

    }

    /**
     * Geocoding is the process to translate the street name to geographic
     * coordinates and then display it in the map.
     */

    public class GeocoderTask extends
            AsyncTask<String, Void, ArrayList> {

        /**
         * One query string per customer, as built by loadMap; slots may be null.
         */
        String locationAddress[];
        Context context;
        /**
         * context is used only for the no-result toast.
         */
        public GeocoderTask(Context ctx,String[] location) {
            this.context = ctx;
            this.locationAddress = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            Log.d(TAG, "GeocoderTask  onPrexecute called ");
        }

        @Override
        protected ArrayList doInBackground(String... params){

            // Geocoder lookups block the calling thread, which is why they run in doInBackground.
            Geocoder geocoder = new Geocoder(StoreLocatorActivity.this);
            Log.d(TAG,"MyMapFragment doinbackground "+geocoder);
            ArrayList alladdresses  = new ArrayList();
            try {

                Log.d(TAG,"MyMapFragment doinbackground locations "+locationAddress);
                Log.d(TAG,"MyMapFragment doinbackground locations length "+locationAddress.length);
                if(locationAddress!=null) {
                    for (int i = 0; i<locationAddress.length;i++) {
                        Log.d(TAG, "MyMapFragment doinbackground locations single address " + locationAddress[i]);
                        try {
                            Log.d(TAG, "MyMapFragment doinbackground locations inside try ");
                            Log.d(TAG, "MyMapFragment doinbackground locations inside after list");
                            // maxResults equals the number of locations; three customers allow up
                            // to three matches for each query. A null query throws
                            // IllegalArgumentException and a lookup failure throws IOException;
                            // both are caught per entry, so that slot is skipped and the rest go
                            // on.
                            List<android.location.Address> addresses = geocoder.getFromLocationName(locationAddress[i], locationAddress.length);
                            Log.d(TAG,"MyMapFragment doinbackground locationaddress "+addresses);
                            if (addresses != null) {
                                Log.d(TAG,"MyMapFragment doinbackground locationaddress size "+addresses.size());
                                // Each query's matches are kept as one element, so alladdresses is
                                // a list of lists that follows the successful queries, not the
                                // customer index.
                                alladdresses.add(addresses);
                                Log.d(TAG,"MyMapFragment doinbackground allAdresses after Adding-- "+alladdresses.size());
                            }

                        }
                        catch (Exception e){
                            Log.d(TAG, "MyMapFragment doinbackground locations single address location" + e.getMessage());
                        }
                    }
                }


            } catch (Exception e) {
                Log.d(TAG, "MyMapFragment doinbackground exception e " + e.getMessage());
                e.printStackTrace();
            }
            // Never null: the list is created before the try and returned even after a failure.
            return alladdresses;

        }


        /**
         * On the UI thread, places one marker for each query's first non-null match, hides the
         * loading child 0, and centres the camera on fixed bounds.
         */
        @Override
        protected void onPostExecute(ArrayList alladdresses) {

            Log.d(TAG,"MyMapFragment onPostExecute alladdresses "+alladdresses);
            // An empty result only adds the toast; the loading child is still hidden and the loops
            // below run zero times.
            if(alladdresses == null || alladdresses.size() ==0){
                Toast.makeText(context, "No Location found", Toast.LENGTH_SHORT).show();
            }
            Log.d(TAG,"MyMapFragment onPostExecute alladdresses size "+alladdresses.size());

            if(layout!=null) {
                layout.getChildAt(0).setVisibility(View.GONE);
            }
            for (int i=0;i<alladdresses.size();i++){
                List<Address> addresses  = (List<android.location.Address>) alladdresses.get(i);
                Log.d(TAG,"MyMapFragment onPostExecute addresses "+addresses);
                Log.d(TAG,"MyMapFragment onPostExecute addresses size "+addresses.size());

                try {

                    for (int j = 0; j < addresses.size(); j++) {
                        Address address = addresses.get(j);
                        if (address != null) {
                            Log.d(TAG, "MyMapFragment onPostExecute address " + j + " " + address);

                            // Creating a LatLng to display in Google Map
                            latLng = new LatLng(address.getLatitude(), address.getLongitude());
                            Log.d(TAG, "MyMapFragment onPostExecute latLng " + latLng);

                            // The title joins the first address line and the locality. The first
                            // line is used only when getMaxAddressLineIndex is above 0, so an
                            // address with one line, index 0, gives an empty first part, as in ",
                            // Locality".
                            String addressText = String.format(
                                    "%s, %s",
                                    address.getMaxAddressLineIndex() > 0 ? address
                                            .getAddressLine(0) : "", address
                                            .getLocality());
                            Log.d(TAG, "MyMapFragment onPostExecute addressText " + addressText);

                            // The snippet is the locality; the click listener below uses it as the
                            // key for the customer lookup.
                            markerOptions = map.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(addressText).snippet(address.getLocality()));
                            Log.d(TAG, "MyMapFragment onPostExecute markerOptions " + markerOptions);

                            // The map keeps one marker click listener, so each call replaces the
                            // previous one and all markers share this behaviour.
                            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {


                                @Override
                                public boolean onMarkerClick(Marker arg0) {

                                    Log.d(TAG, "MyMapFragment onPostExecute markerOptions arg0.getTitle() " + arg0.getTitle());
                                    Log.d(TAG, "MyMapFragment onPostExecute markerOptions arg0.getSnippet() " + arg0.getSnippet());
                                    Toast.makeText(StoreLocatorActivity.this, arg0.getSnippet(), Toast.LENGTH_SHORT).show();
                                    // Looks up a customer id for the locality text through the
                                    // application object; null means no match was found.
                                    String customerId = Wellenix.getInstance().getCustomerAddressInfo(arg0.getSnippet());
                                    Log.d(TAG, "MyMapFragment onPostExecute markerOptions id " + customerId);
                                    if (customerId != null) {
                                        Intent intent = new Intent(StoreLocatorActivity.this, CustomerInfo.class);

                                        intent.putExtra("id", customerId);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(StoreLocatorActivity.this, "Address info Not found", Toast.LENGTH_SHORT).show();
                                    }

                                    // Returning true consumes the click, so the map skips its
                                    // default camera move and info window.
                                    return true;
                                }
                            });
                            // The bounds span latitude 0 to 44 and longitude 65 to 100, so the
                            // camera centres on 22, 82.5 at zoom 4, the same view after every
                            // marker.
                            LatLngBounds tamilnadu = new LatLngBounds(
                                    new LatLng(0.0, 65.0) , new LatLng(44.0, 100.0));
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(tamilnadu.getCenter(), 4f));
                            // Only the first non-null match of each query gets a marker; break
                            // leaves the inner loop.
                            break;

                        }
                    }




                }
                catch (Exception e){
                    // A failure on one query's list, such as a map call throwing, is logged and
                    // the next list is still processed.
                    Log.d(TAG,"MyMapFragment onPostExecute exception "+e.getMessage());
                }
            }
        }
    }

}
