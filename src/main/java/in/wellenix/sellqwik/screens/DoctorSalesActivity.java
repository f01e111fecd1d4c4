/*
 * Shows sales rows grouped into one list entry per month, each labelled with that month's summed
 * amount, for a logged-in user. populateData reads the rows cached in the content provider, groups
 * them by month and year, and posts the labels to the list on the UI thread. If the cache is empty
 * or older than the expiry, refreshCalled clears it and starts RetrieveFeedTask1, whose post call
 * downloads a JSON array, inserts each object as a row, stamps the download time and calls
 * populateData again. The fields hashmonthItems and arraymonth are shared between these steps and
 * must stay in step: list positions index arraymonth, and the month part of each label is a key in
 * hashmonthItems. Tapping an entry opens DoctorSalesFormActivity with that month's items.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.wellenix.sellqwik.DTO.DoctorSalesItem;
import in.wellenix.sellqwik.DTO.DoctorSalesItemListWrapper;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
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

public class DoctorSalesActivity extends BaseActivity {
    String TAG = DoctorSalesActivity.class.getName();
    ProgressDialog progressDialog;
    /**
     * Labels shown in the list, in list-position order; assigned on the UI thread just before
     * showUI, and read again by the click handler.
     */
    String[] arraymonth;
    ListView listview;
    /**
     * Maps each "Month Year" key to its list of items; assigned together with arraymonth, so a
     * label's month part always finds its list here.
     */
    Hashtable hashmonthItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_sales);
        // Both branches run on the main thread: logged-in users get the cached or downloaded list,
        // others get the error dialog while the home screen is started.
        if(Wellenix.getInstance().getPrefs().getIsLogin()){
            populateData();
        }else{
            showError(R.string.login_message);
            Wellenix.getInstance().startHomeActivity(getApplicationContext(), null, false);
        }
    }

    /**
     * Builds the dialog inside runOnUiThread so it can also be called from post, which runs on the
     * AsyncTask's background thread.
     */
    public void showError(final int error) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    isDialogDisplayed = true;
                    AlertDialog.Builder adb = new AlertDialog.Builder(DoctorSalesActivity.this);
                    adb.setTitle(getResources().getString(error));

                    adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            okClicked();
                            isDialogDisplayed = false;
                        }
                    });
                    adb.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case R.id.action_refresh:
                // Offline, the refresh item does nothing and shows no message, because
                // refreshCalled is not reached.
                if (Wellenix.getInstance().isConnectingToInternet()) {
                    refreshCalled();
                }
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
    private void refreshCalled(){
        // A null selection deletes every cached row before the connection is checked again, so
        // when offline the cache is already gone and the list is rebuilt only from a later
        // download.
        int count1 = getContentResolver().delete(Constant.DOCTOR_SALES_CONTENT_URI, null, null);
        Log.d(TAG, "loader1 c3 count " + count1);
        if (Wellenix.getInstance().isConnectingToInternet()) {
            new RetrieveFeedTask1().execute();
        } else {
            showError(R.string.no_internet);
        }
    }
    public void populateData() {
        try {
            long prevtime = System.currentTimeMillis();
            long diff = -1;
            try {
                // Cache age in milliseconds; if reading the stored time throws, diff stays -1,
                // which is below any positive expiry, so the cache counts as fresh.
                diff = prevtime - Wellenix.getInstance().getPrefs().getDoctorListDownloadTime();
                Log.d(TAG, "Rest populateData duration" + diff);
            } catch (Exception e) {
                e.printStackTrace();
            }

             // This local shadows the field of the same name; the field is replaced only on the UI
             // thread once every row has been grouped, so the click handler never sees a
             // half-built table.
             final Hashtable hashmonthItems = new Hashtable();
            ArrayList<DoctorSalesItem> myList = new ArrayList<DoctorSalesItem>();
            Cursor c = getContentResolver().query(Constant.DOCTOR_SALES_CONTENT_URI, null, null, null, null);
            Log.d(TAG, "Rest populateData c.getCount() " + c.getCount());
            // The cached branch needs at least one row and an age under the expiry; otherwise
            // control falls to the else branch, which re-downloads.
            if (c != null && c.getCount() > 0 && diff < Constant.DOCTOR_LIST_EXPIRY) {
                while (c.moveToNext()) {
                    DoctorSalesItem doctorSalesItem = new DoctorSalesItem();
                    doctorSalesItem.doctorname = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_DOCTOR_NAME));
                    Log.d(TAG, "Rest populateData doctorSalesItem.doctorname  " + doctorSalesItem.doctorname);
                    doctorSalesItem.billno = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_BILLNO));
                    Log.d(TAG, "Rest populateData doctorSalesItem.billno  " + doctorSalesItem.billno);
                    doctorSalesItem.product = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_PRODUCT));
                    Log.d(TAG, "Rest populateData doctorSalesItem.product  " + doctorSalesItem.product);
                    doctorSalesItem.partyname = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_PARTY_NAME));
                    Log.d(TAG, "Rest populateData doctorSalesItem.partyname  " + doctorSalesItem.partyname);
                    doctorSalesItem.rate = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_RATE));
                    Log.d(TAG, "Rest populateData doctorSalesItem.rate  " + doctorSalesItem.rate);
                    doctorSalesItem.qty = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_QTY));
                    Log.d(TAG, "Rest populateData doctorSalesItem.qty  " + doctorSalesItem.qty);
                    doctorSalesItem.amount = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_AMOUNT));
                    Log.d(TAG, "Rest populateData doctorSalesItem.amount  " + doctorSalesItem.amount);
                    doctorSalesItem.date = c.getString(c.getColumnIndex(DoctorSalesItem.KEY_DATE));
                    Log.d(TAG, "Rest populateData doctorSalesItem.date  " + doctorSalesItem.date);

                    String temp = doctorSalesItem.date;
                    String[] dateSplit = temp.split("-");
                    String monthno = "";
                    // A date with no "-" is skipped and its row appears under no month.
                    if(dateSplit != null && dateSplit.length>1){
                        monthno =  dateSplit[1];
                        Log.d(TAG, "Rest populateData monthno " + monthno);

                        // A month part that is not a number throws NumberFormatException, which
                        // the outer catch logs, so populateData ends without updating the list.
                        int intmonth = Integer.parseInt(monthno);
                        Log.d(TAG, "Rest populateData int month  " + monthno);
                        String month = "";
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
                        }

                        // The third part of the date is appended, so a date of "05-03-2021" gives
                        // the key "March 2021"; a month number outside 1 to 12 leaves the name
                        // empty and gives " 2021".
                        month = month + " " + dateSplit[2];

                        if (hashmonthItems != null) {
                            // The first row of a month creates its list; later rows are appended
                            // to the same list.
                            if (!hashmonthItems.containsKey(month)) {
                                ArrayList<DoctorSalesItem> tempList = new ArrayList<DoctorSalesItem>();
                                tempList.add(doctorSalesItem);
                                hashmonthItems.put(month, tempList);
                            } else if (hashmonthItems != null) {
                                ArrayList<DoctorSalesItem> tempList = (ArrayList<DoctorSalesItem>) hashmonthItems.get(month);
                                tempList.add(doctorSalesItem);
                                hashmonthItems.put(month, tempList);
                            }
                        }
                    }
                }
                c.close();

                if (hashmonthItems != null && hashmonthItems.size() > 0) {
                    Log.d(TAG, "Rest populateData enum hashmonthItems.size() " + hashmonthItems.size());
                    // One label per distinct month; index fills each slot exactly once as the keys
                    // are enumerated.
                    final String[] arraymonth = new String[hashmonthItems.size()];

                    int index = 0;
                    // The list follows the Hashtable's key enumeration order, not calendar order.
                    Enumeration keys = hashmonthItems.keys();
                    while (keys.hasMoreElements()) {
                        String tempkey = (String) keys.nextElement();
                        Log.d(TAG, "Rest populateData enum key " + tempkey);
                        ArrayList<DoctorSalesItem> tempList = (ArrayList<DoctorSalesItem>) hashmonthItems.get(tempkey);
                        double amountTotal = 0.0;

                        if (tempList != null && tempList.size() > 0) {
                            amountTotal = 0.0;
                            for (int i = 0; i < tempList.size(); i++) {
                                String salesAmount = tempList.get(i).amount;
                                // A null or non-numeric amount throws here, and the outer catch
                                // aborts the whole list update.
                                double salesAmmountdouble = Double.parseDouble(salesAmount);

                                amountTotal = amountTotal + salesAmmountdouble;
                            }
                        }
                        // toPlainString avoids exponent form, so a total of 1.0E7 becomes
                        // "10000000" rather than "1E+7"; a sum like 0.1 + 0.2 gives
                        // "0.30000000000000004", which the cut below shortens to "0.30000".
                        String amouuntTotalString = BigDecimal.valueOf(amountTotal).toPlainString();
                        // Keeps at most 7 characters of the total, but never cuts the whole part. For
                        // example, 12345.678 becomes "12345.6" and 1500.0 stays "1500.0".
                        int wholeLength = amouuntTotalString.indexOf('.') < 0 ? amouuntTotalString.length() : amouuntTotalString.indexOf('.');
                        amouuntTotalString = amouuntTotalString.substring(0, Math.min(Math.max(7, wholeLength), amouuntTotalString.length()));
                        // The label has the form "March 2021   ( Rs 1500.0 )"; gotoSalesForm
                        // depends on the "(" to recover the key.
                        tempkey = tempkey + "   ( Rs " + amouuntTotalString + " )";
                        arraymonth[index] = tempkey;
                        index++;
                    }
                    Log.d(TAG, "Rest populateData enum arraymonth.length======== " + arraymonth.length);

                    Log.d(TAG, "Rest populateData enum arraymonth.length " + arraymonth.length);
                    // The fields and the ListView are touched only inside runOnUiThread, because
                    // populateData is also called from post on the background thread.
                    if ((arraymonth != null) && (arraymonth.length > 0)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DoctorSalesActivity.this.hashmonthItems = hashmonthItems;
                                DoctorSalesActivity.this.arraymonth = arraymonth;
                                showUI(arraymonth);
                            }
                        });
                    }
                }
            } else {
                // refresh data
                if (c != null) {
                    c.close();
                }
                // An empty or stale cache leads straight to a delete and a fresh download.
                refreshCalled();
            }
        } catch (Exception e) {
            Log.d(TAG, "Rest populateData Exception " + e);
        }
    }

    private void showUI(String[] array) {
        // Reads the field arraymonth, which the calling runnable has just set to the same array
        // that is passed in.
        Log.d(TAG, "Rest populateData enum arraymonth.length========inside " + arraymonth.length);
        // A new adapter is built on each call, so every populateData run replaces the whole list.
        final ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_textview, array);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                Log.d(TAG, "Rest listview position tex" + arraymonth[position]);
                gotoSalesForm(position);
            }
        });
    }


    /**
     * Reverses the label format: "March 2021   ( Rs 1500.0 )" is cut at the first "(" and trimmed
     * to "March 2021". Month names hold no "(", so the first one found is the one added before the
     * total.
     */
    public void gotoSalesForm(int position) {
        String temp = arraymonth[position];
        int last = temp.indexOf("(");
        String month = temp.substring(0, last).trim();
        Log.d(TAG, "Rest gotoSalesForm monthText " + month);

        // The key from the label is used to look up that month's items in hashmonthItems.
        ArrayList<DoctorSalesItem> tempList = (ArrayList<DoctorSalesItem>)hashmonthItems.get(month);

        // The list is wrapped before being put into the Intent as the "items" extra, and the month
        // text goes with it as "month".
        DoctorSalesItemListWrapper doctorSalesItemListWrapper = new DoctorSalesItemListWrapper(tempList);

        Intent intent = new Intent(this, DoctorSalesFormActivity.class);
        intent.putExtra("items", doctorSalesItemListWrapper);
        intent.putExtra("month", month);
        startActivity(intent);
    }

    /**
     * Sends the params to the endpoint, reads the whole response as text and acts on it: "202"
     * ends at once, valid JSON is parsed as an array of sales rows, any other non-empty text is
     * saved as the group ID, and empty text shows the no-data dialog. Runs on the background
     * thread of RetrieveFeedTask1.
     */
    private void post(String endpoint, Map<String, String> params) {
        Log.d(TAG, "Rest inside post");
        URL url;
        try {
            url = new URL(endpoint);
            Log.d(TAG, "Rest inside post url" + url);
        } catch (MalformedURLException e) {
            // The checked exception becomes an unchecked one; in this activity the caller's catch
            // in doInBackground logs it.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        String name = "";
        // constructs the request body from the parameters
        Map.Entry<String, String> param;
        while (iterator.hasNext()) {
            param = iterator.next();
            // Keys and values are joined as "name=...&imei=...", each value URL-encoded.
            bodyBuilder.append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
            if (((Map.Entry) param).getKey().equals("name")) {
                name = (String) ((Map.Entry) param).getValue();
            }
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.e(TAG, "Rest Posting '" + body + "' to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The declared length is taken from the same byte array written below, so the two
            // always match.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // send the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            int status = conn.getResponseCode();
            Log.e(TAG, "Rest status : " + status);

            InputStream is = conn.getInputStream();
            if (is == null) {
                hideProgress();
                return;
            }

            ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
            int ch;
            // Reads one byte at a time until end of stream, so the whole body is held in memory
            // before it is parsed.
            while ((ch = is.read()) != -1) {
                responseBytes.write(ch);
            }
            byte[] msgBytes = responseBytes.toByteArray();
            Log.e(TAG, "Rest msgBytes : " + msgBytes);
            Log.e(TAG, "Rest msgBytes responseBytes.toByteArray() : " + responseBytes.toByteArray());

            String message = new String(msgBytes);

            Log.e(TAG, "Rest message : " + message);
            Log.d(TAG, "setting login response  " + message);
            // A body of exactly "202" returns here, and the finally block still disconnects and
            // hides the progress dialog.
            if (message != null && message.equals("202")) {
                return;
            }
            Log.e(TAG, "Rest setting group id " + message);
            Log.e(TAG, "Rest json Wellenix.getInstance().isJSONValid(message) " + Wellenix.getInstance().isJSONValid(message));


            if (message.length() > 0) {
                Log.e(TAG, "Rest setting message leng " + message.length());
                try {
                    // One ContentValues is reused for every object; all eight keys are overwritten
                    // on each pass, so no value carries over from the previous row.
                    ContentValues values = new ContentValues();
                    if (Wellenix.getInstance().isJSONValid(message)) {
                        Log.e(TAG, "Rest json is Started ............. ");
                        // Text that is valid JSON but not an array makes this constructor throw
                        // JSONException, which is logged and nothing is inserted.
                        JSONArray jsonArray = new JSONArray(message);
                        Log.d(TAG, "Rest json Array object  " + jsonArray.toString());
                        Log.d(TAG, "Rest json Array object length " + jsonArray.length());
                        if(jsonArray != null && jsonArray.length() > 0) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject obj = jsonArray.getJSONObject(index);

                                // getString throws JSONException if a key is missing; the loop
                                // then stops, and rows already inserted stay in the cache.
                                String doctorname = obj.getString("doctorname");
                                Log.d(TAG, "Rest json doctorname  " + doctorname);
                                values.put(DoctorSalesItem.KEY_DOCTOR_NAME, doctorname);

                                String billno = obj.getString("billno");
                                Log.d(TAG, "Rest json billno  " + billno);
                                values.put(DoctorSalesItem.KEY_BILLNO, billno);

                                String partyname = obj.getString("partyname");
                                Log.d(TAG, "Rest json partyname  " + partyname);
                                values.put(DoctorSalesItem.KEY_PARTY_NAME, partyname);

                                String product = obj.getString("product");
                                Log.d(TAG, "Rest json product  " + product);
                                values.put(DoctorSalesItem.KEY_PRODUCT, product);

                                String rate = obj.getString("rate");
                                Log.d(TAG, "Rest json rate  " + rate);
                                values.put(DoctorSalesItem.KEY_RATE, rate);

                                String qty = obj.getString("qty");
                                Log.d(TAG, "Rest json qty  " + qty);
                                values.put(DoctorSalesItem.KEY_QTY, qty);

                                String amount = obj.getString("amount");
                                Log.d(TAG, "Rest json amount  " + amount);
                                values.put(DoctorSalesItem.KEY_AMOUNT, amount);

                                String date = obj.getString("date");
                                Log.d(TAG, "Rest json date  " + date);
                                values.put(DoctorSalesItem.KEY_DATE, date);

                                getContentResolver().insert(Constant.DOCTOR_SALES_CONTENT_URI, values);
                                // Stamped after each insert, so the cache age that populateData
                                // checks starts from the latest row.
                                Wellenix.getInstance().getPrefs().setDoctorListDownloadTime(System.currentTimeMillis());

                                // Runs after every insert: with diff near zero, populateData takes
                                // the cached branch and re-reads all rows so far, so for N objects
                                // the list is rebuilt N times and the last pass shows every row.
                                populateData();
                            }
                        }else{
                            // An empty JSON array shows the no-data dialog and inserts nothing.
                            showError(R.string.no_data);
                        }
                        Log.d(TAG, "Rest json Wellenix.getInstance().getPrefs().setCustomerID(custid);  " + Wellenix.getInstance().getPrefs().getCustomerID());
                    } else {
                        // A non-JSON reply is stored as the group ID as it stands.
                        String userGroup = message;
                        Wellenix.getInstance().getPrefs().setGroupID(userGroup);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Rest json exception  " + e.getMessage());
                }
            } else {
                /* no data found */
                showError(R.string.no_data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
        } finally {
            // conn is non-null once openConnection has succeeded, so the dialog is hidden on every
            // path after that point, including the early returns.
            if (conn != null) {
                conn.disconnect();
                hideProgress();
            }
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Shows a progress dialog, builds the request on a background thread and calls post, then
     * hides the dialog when done.
     */
    class RetrieveFeedTask1 extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the shared field so that hideProgress, called from post or
            // onPostExecute, can dismiss it and clear it.
            progressDialog = new ProgressDialog(DoctorSalesActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... urls) {
            try {
                Log.d(TAG, "Rest doInBackground inside ");
                String uri = null;
                String encodedUrl = null;
                TelephonyManager tm = (TelephonyManager) getSystemService(getApplicationContext().TELEPHONY_SERVICE);
                // Any exception from here to the post call is caught below and only logged, so no
                // request is made and no error dialog is shown.
                String imei = tm.getDeviceId();
                // Takes the customer name up to its first space. A name without a space is taken
                // whole.
                String customerName = Wellenix.getInstance().getPrefs().getCustomerName().split(" ")[0];
                Log.d(TAG, "Rest doInBackground customerName " + customerName);
                // The "Admin" group sends the name up to its first space and the "Doctor" group
                // sends the full name. For any other group name uri stays null, the replaceAll
                // call below throws, and the catch logs it.
                if (Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")) {
                    uri = Constant.DOCTOR_SALES_URL + "?" + "name=" + Uri.encode(customerName) + "&imei=" + imei;
                } else if (Wellenix.getInstance().getPrefs().getGroupName().equals("Doctor")) {
                    uri = Constant.DOCTOR_SALES_URL + "?" + "name=" + Uri.encode(Wellenix.getInstance().getPrefs().getCustomerName()) + "&imei=" + imei;
                }
                Log.d(TAG, "Rest doInBackground serverUrl " + uri);
                // The name is escaped above, and any spaces left in the URL are encoded.
                encodedUrl = uri.replaceAll(" ", "%20");
                Log.d(TAG, "Rest doInBackground serverUrl afterchange " + encodedUrl);

                // The body's name is always the first word, even for the "Doctor" group, whose URL
                // carries the full name.
                Map map = new HashMap();
                map.put("name", customerName);

                map.put("imei", imei);
                post(encodedUrl, map);

            } catch (Exception e) {
                Log.d(TAG, "Rest exception " + e);
            }

            // The result is unused; onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // hideProgress checks for null and dismissed state, so calling it after post has
            // already hidden the dialog does nothing.
            hideProgress();
            // Queries the cache only to log its row count, then closes the cursor at once.
            Cursor c = getContentResolver().query(Constant.DOCTOR_SALES_CONTENT_URI, null, null, null, null);
            Log.d(TAG, "Rest json c.getCount() onPostExecute " + c.getCount());
            c.close();
        }
    }
}
