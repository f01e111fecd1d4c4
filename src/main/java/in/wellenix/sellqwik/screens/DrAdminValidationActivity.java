/*
 * Collects a mobile number, plus a password in profile mode, and posts them to a validation
 * endpoint on a background task. onCreate reads the "isProfile" intent extra, which decides
 * whether the password field is shown, which fields onValidate requires, and which "type" value is
 * sent. onValidate hands the input to checkMobileValidation, which starts RetrieveValidateNo only
 * when Wellenix reports a connection and otherwise shows a dialog. The task and the activity share
 * progressDialogServer: the task creates it before the request, and hideProgressTime dismisses and
 * clears it. A non-empty "Check Registration" array from a JSON reply opens
 * ProfileValidatedActivity with the array passed as a string extra.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrAdminValidationActivity extends BaseActivity {

    /**
     * Tag passed to every Log call in this activity and its inner task.
     */
    private static final String TAG = "DrAdminValidationActivity";

    EditText mobile_no, password;
    Button validate;
    /**
     * Set once in onCreate and read by onValidate, which passes it on to the task.
     */
    Boolean isProfile;

    /**
     * Created in onPreExecute and set back to null by hideProgressTime, so a second hide call
     * finds null and only logs.
     */
    ProgressDialog progressDialogServer;

    public DrAdminValidationActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_validator);


        // A missing extra gives false, so the screen runs in the mobile-only "Admin" mode.
        isProfile = getIntent().getBooleanExtra("isProfile", false);
        Log.d(TAG, "Rest isProfile  " + isProfile);

        mobile_no = (EditText) findViewById(R.id.mobile_no);
        password = (EditText) findViewById(R.id.password);


          // The password field is shown only in the mode where onValidate requires it, so hidden
          // input is never needed.
          if(isProfile){
              password.setVisibility(View.VISIBLE);
          }else{
              password.setVisibility(View.GONE);
          }
        validate = (Button) findViewById(R.id.validate);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning false from onCreateOptionsMenu tells Android not to display the menu, even
        // though it was inflated.
        return false;
    }



    /**
     * The checks reject only empty text, because matches("") is true only for a zero-length
     * string; a number of "  " passes and is sent as two encoded spaces.
     */
    public void onValidate(View v) {
        Log.d(TAG, " onValidate ");

        if(isProfile){
            if(mobile_no != null && mobile_no.getText().toString() != null && !mobile_no.getText().toString().matches("") &&
                    password != null && password.getText().toString() != null && !password.getText().toString().matches("")
                    ){
                String currentMobileNo = mobile_no.getText().toString();
                Log.d(TAG, " CurrentMobileNo " + currentMobileNo);
                String passW = password.getText().toString();
                checkMobileValidation(currentMobileNo, passW, isProfile);
            }else{
                Toast.makeText(this,"Either password or Mobile no is not valid.",Toast.LENGTH_SHORT).show();
            }
        }else{
            if(mobile_no != null && mobile_no.getText().toString() != null && !mobile_no.getText().toString().matches("")){
                String currentMobileNo = mobile_no.getText().toString();
                Log.d(TAG, " CurrentMobileNo " + currentMobileNo);
                // In this mode the password is null. encodeFormValue returns null for it, and
                // StringBuilder.append writes a null String as the text "null", so the body
                // carries passwords=null.
                checkMobileValidation(currentMobileNo,null, isProfile);
            }else{
                Toast.makeText(this,"Mobile no is not valid.",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Runs on the UI thread. When offline, no task starts and the no-internet dialog is the only
     * result.
     */
    private void checkMobileValidation(String currentMobileNo, String passW, Boolean isProfile) {
        if (Wellenix.getInstance().isConnectingToInternet()) {
            Log.d(TAG, "Rest checkMobileValidation ");
            new RetrieveValidateNo(currentMobileNo, passW, isProfile).execute();
        } else {
            showMyDialog(R.string.no_internet);
        }
    }

    /**
     * Called from doInBackground's catch, from the IOException path and from the finally block, so
     * it may run twice for one request; the null check makes later calls do nothing.
     */
    public void hideProgressTime() {
        if (progressDialogServer != null && progressDialogServer.isShowing()) {
            progressDialogServer.dismiss();
            progressDialogServer = null;
        }
        Log.d(TAG, "Rest hideProgressTime : ");

    }

    /**
     * The dialog is built inside runOnUiThread so this method can be called from doInBackground as
     * well as from the UI thread.
     */
    private void showMyDialog(int messageType) {


        try {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isDialogDisplayed is inherited; it is true while this dialog is open and
                    // goes back to false only when OK is pressed.
                    isDialogDisplayed = true;
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(DrAdminValidationActivity.this, android.R.style.Theme_Dialog));

                    LinearLayout parentContentLayout = new LinearLayout(DrAdminValidationActivity.this);
                    parentContentLayout.setOrientation(LinearLayout.VERTICAL);
                    parentContentLayout.setMinimumHeight(30);
                    parentContentLayout.setMinimumWidth(100);

                    TextView textView = new TextView(DrAdminValidationActivity.this);
                    // messageType is a string resource id; the text is looked up when the Runnable
                    // runs.
                    textView.setText(getResources().getString(messageType));
                    textView.setTextSize(20);
                    textView.setTextColor(getResources().getColor(R.color.actionbar_text));
                    textView.setPadding(5, 5, 5, 5);
                    parentContentLayout.addView(textView);


                    alertDialog.setView(parentContentLayout);

                    alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            isDialogDisplayed = false;
                        }
                    });
                    AlertDialog d = alertDialog.show();
                    d.show();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The inputs come through the constructor rather than execute(), so the varargs params are
     * empty. The JSONArray result, or null, is handed to onPostExecute.
     */
    class RetrieveValidateNo extends AsyncTask<String, Void, JSONArray> {

        private String currentMobile;
        private String passPara;
        private Boolean isProfile;

        public RetrieveValidateNo(String currentMobileNo, String passW, Boolean isProfile) {

            super();
            this.currentMobile = currentMobileNo;
            this.passPara = passW;
            this.isProfile = isProfile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is visible
            // for the whole request. It is stored in the activity field so hideProgressTime can
            // dismiss it.
            progressDialogServer = new ProgressDialog(DrAdminValidationActivity.this);
            progressDialogServer.setMessage("Loading...");
            progressDialogServer.show();
            Log.d(TAG, "Rest RetrieveValidateNo PROGRESS ");
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            JSONArray json;
            try {
                Log.d(TAG, "Rest RetrieveValidateNo inside ");
                // Any exception thrown in this try block, including one from the telephony lookup,
                // is caught below and makes the task return null.
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));

                String getdevice_id = telephonyManager.getDeviceId();


                String  type;
                String serverURL;
                // true sends type=Profile and false sends type=Admin, both in the query string and
                // in the body.
                if(isProfile){
                    type = "Profile";
                }else{
                    type = "Admin";
                }
                // Query values are encoded so that characters such as '&' cannot alter the request;
                // the password is sent only in the request body
                    serverURL = Constant.VALIDATENO_URL + "?telephone=" + URLEncoder.encode(currentMobile, "UTF-8")+"&type="+type ;
                // Only the base address is logged, not the query with the phone number.
                Log.d(TAG, "Rest RetrieveValidateNo serverUrl " + Constant.VALIDATENO_URL);

                // The body fields come from this HashMap, so their order in the body follows the
                // map's iteration order.
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("telephone", currentMobile);
                params2.put("passwords", passPara);
                params2.put("type", type);

                json = postValidateNo(serverURL, params2);
                return json;

            } catch (Exception e) {
                // After a failure here the task returns null, and onPostExecute then does nothing.
                Log.d(TAG, "Rest RetrieveServerTime exception " + e);
                hideProgressTime();
                return null;
            }

        }

        /**
         * Sends the request parameters to the server and reads the "Check Registration" array.
         *
         * @param endpoint request address.
         * @param params   request parameters.
         * @return the array from the response, or null.
         */
        private JSONArray postValidateNo(String endpoint, Map<String, String> params) {
            // Stays null unless a JSON reply yields the "Check Registration" array.
            JSONArray jArrayMobile = null;
            Log.d(TAG, "Rest RetrieveServerTime post");
            URL url;
            try {
                url = new URL(endpoint);
                Log.d(TAG, "Rest RetrieveServerTime post url" + url.getPath());
            } catch (MalformedURLException e) {
                // This unchecked exception is not caught in postValidateNo. It reaches
                // doInBackground's catch, which hides the progress dialog and returns null.
                throw new IllegalArgumentException("invalid url: " + endpoint);
            }
            StringBuilder bodyBuilder = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            String fileName = null;
            // constructs the request body using the parameters
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                bodyBuilder.append(param.getKey()).append('=')
                        .append(encodeFormValue(param.getValue()));

                if (param.getKey().equals("name")) {
                    fileName = param.getValue();
                }

                if (iterator.hasNext()) {
                    bodyBuilder.append('&');
                }
            }
            String body = bodyBuilder.toString();
            Log.e(TAG, "Rest RetrieveServerTime Posting to " + url.getPath());
            // After URL encoding the values are ASCII, so the default charset used by getBytes
            // does not change the bytes sent.
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // The fixed length comes from the same array that is written, and it must match
                // the bytes written exactly or the stream fails.
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=UTF-8");
                // send the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();


                // The HTTP status is only logged. The branches below inspect the response body
                // text instead.
                Log.e(TAG, "Rest RetrieveServerTime status : " + status);

                // HttpURLConnection throws IOException here for error statuses such as 404. That
                // path hides the progress dialog, shows the invalid-response dialog and returns null.
                InputStream is = conn.getInputStream();
                if (is != null) {

                    ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
                    int currentByte;

                    // Reads one byte at a time until read() returns -1 at the end of the stream.
                    while ((currentByte = is.read()) != -1) {
                        responseBytes.write(currentByte);
                    }
                    byte[] msgBytes = responseBytes.toByteArray();

                    Log.e(TAG,
                            "Rest RetrieveServerTime msgBytes : " + msgBytes);
                    Log.e(TAG, "Rest RetrieveServerTime msgBytes responseBytes.toByteArray() : "
                            + responseBytes.toByteArray());

                    String message = new String(msgBytes);

                    Log.e(TAG, "Rest RetrieveServerTime message : " + message);
                    // The progress dialog is hidden before any result dialog is shown.
                    hideProgressTime();

                    // The whole body is compared with these codes, not the HTTP status. For
                    // example, an HTTP 200 reply whose body is "404" shows the invalid-response
                    // dialog, and the method returns null.
                    if(message.equals("203")){
                        showMyDialog(R.string.invalid_response);
                    }else if(message.equals("403")){
                        showMyDialog(R.string.invalid_response);
                    }else if(message.equals("404")){
                        showMyDialog(R.string.invalid_response);
                    }else if(message.equals("204")){
                        showMyDialog(R.string.invalid_response);
                    }else {

                        Log.d(TAG, "setting login response  " + message);

                        // A body of exactly "202" shows no dialog and is not parsed, so null is
                        // returned and nothing further happens.
                        if (!message.equals("202")) {
                            Log.e(TAG, "Rest setting message " + message);
                            Log.e(TAG, "Rest json Wellenix.getInstance().isJSONValid(message) " + Wellenix.getInstance().isJSONValid(message));

                            try {
                                if (Wellenix.getInstance().isJSONValid(message)) {

                                    Log.e(TAG, "Rest json is Started ............. ");

                                    JSONObject c = new JSONObject(message);
                                     // Getting JSON Array node
                                    JSONArray checkRegistration = c
                                            .getJSONArray("Check Registration");
                                    // The array is kept before the logging loop runs. If a profile
                                    // lacks a field, getString throws after this point, and the
                                    // array is still returned.
                                    jArrayMobile = checkRegistration;

                                    Log.d(TAG, "Rest json Array object  " + jArrayMobile.toString());
                                    for (int i = 0; i < jArrayMobile.length(); i++) {
                                        JSONObject profile = jArrayMobile.getJSONObject(i);
                                        Log.d(TAG, "Rest json planname  " + profile.getString("planname"));
                                        Log.d(TAG, "Rest json names  " + profile.getString("name"));
                                        Log.d(TAG, "Rest json telephone  " + profile.getString("telephone"));
                                        Log.d(TAG, "Rest json frome  " + profile.getString("frome"));
                                        Log.d(TAG, "Rest json too  " + profile.getString("too"));
                                        Log.d(TAG, "Rest json imageurl  " + profile.getString("imageurl"));
                                        // status is optional. isNull is true when the key is
                                        // missing or holds JSON null, and null is logged in that
                                        // case.
                                        Log.d(TAG, "Rest json statusProfile  "
                                                + (!profile.isNull("status") ? profile.getString("status") : null));
                                    }

                                }
                            } catch (JSONException e) {

                                Log.e(TAG, "Rest json exception  " + e.getMessage());


                            }

                        }
                    }

                }
            } catch (IOException e) {
                // Error statuses and connection or stream failures end here. The result dialog is
                // shown and the method returns null.
                e.printStackTrace();
                hideProgressTime();
                showMyDialog(R.string.invalid_response);

            } finally {
                // The finally block runs on every path, so the connection is released. The second
                // hide call does nothing when the dialog was already dismissed.
                if (conn != null) {
                    conn.disconnect();
                    hideProgressTime();

                }
            }

            // Both branches give the same value as returning jArrayMobile directly.
            if(jArrayMobile != null){
                return jArrayMobile;
            }else{
                return null ;
            }

        }

        /**
         * A null value gives null. UTF-8 is a charset that every Java platform must support, so
         * the exception branch is not expected to run.
         */
        private String encodeFormValue(String value) {
            if (value == null) {
                return null;
            }
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void onPostExecute(JSONArray result) {

            Log.d(TAG, "Rest RetrieveServerTime onPostExecute : " + result);

            JSONArray jArray = result;

            if (jArray != null && jArray.length() > 0) {
                Toast.makeText(DrAdminValidationActivity.this, "Your Mobile no is validated.Loading profile..", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(DrAdminValidationActivity.this, ProfileValidatedActivity.class);
                i.putExtra("profile", jArray.toString());
                startActivity(i);

            }


        }

    }


}
