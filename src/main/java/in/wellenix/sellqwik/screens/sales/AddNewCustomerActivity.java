/*
 * Collects a new customer's details in a form, checks them with Saripaar annotations, and can
 * create that customer on a Magento SOAP service. onSubmit starts validation, and
 * onValidationSucceeded saves the entered transport into the stored login DTO. When the
 * "generatepin" extra is true, it then runs GeneratePinTask; otherwise it returns RESULT_OK and
 * finishes. GeneratePinTask logs in if needed, creates the customer and parses the returned id,
 * and its onPostExecute hands that id to RetrieveCustomerAddress, which creates the customer's
 * address. Both tasks share the progressDialog field and the session id and last-login time held
 * by Wellenix, and report failures through showMyDialog. onItemClick fills the name, contact and
 * email fields from Wellenix's parallel name and phone lists.
 */
package in.wellenix.sellqwik.screens.sales;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.BaseActivity;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The Saripaar listener signature reports one failed view and rule per failure, and the
 * AdapterView listeners handle picks from an autocomplete list of contacts.
 */
public class AddNewCustomerActivity extends BaseActivity implements Validator.ValidationListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    AutoCompleteTextView textView;
    /**
     * Whatever its label says, this field's text is sent as the customer's firstname, and
     * onItemClick fills it with the picked autocomplete name.
     */
    @Required(order = 2, message = "Enter Doctor First Name") EditText edtShopName;
    @Required(order = 3, message = "Enter Doctor Last Name") EditText edtlastName;
    /**
     * Not validated; its text is read as company in both tasks, but only the address request sends
     * it.
     */
    EditText edtFields;
    @Required(order = 4, message = "Enter Registration no.") EditText edtTinNo;
    @Required(order = 6, message = "Enter Address") EditText edtAddress;
    @Required(order = 7, message = "Enter Contact no.") EditText edtContact;
    /**
     * Both tasks replace an empty email with a generated address before sending, so an empty field
     * never reaches the service as empty.
     */
    @Email(order = 8, message = "Enter proper email id.") EditText edtEmail;
    EditText edtShipAddress, edtCompany, edtPin;
    @Required(order = 9, message = "Enter person details") EditText edtPerson;
    @Required(order = 11, message = "Enter city") EditText edtCity;
    /**
     * Holds the phone number of the last autocomplete pick. toemailValue starts as an empty string
     * and is copied into edtEmail on each pick when it is not null.
     */
    public String toNumberValue = "";
    public String toemailValue = "";
    @Required(order = 16, message = "Enter transport name") EditText edtTransport;
    EditText edtUniquePin;
    Validator validator;
    Button btnSave;
    UserLoginDTO dto;
    ProgressDialog progressDialog;
    /**
     * Stays false unless the launching intent carries a Boolean "generatepin" extra; it decides
     * whether a valid submit calls the service or just finishes.
     */
    boolean isGeneratePin;
    /**
     * Taken from the launching intent. GeneratePinTask forces a fresh login when it is null and
     * otherwise overwrites it with the session Wellenix holds.
     */
    String sessionId;
    GifMovieView gifview;
    LinearLayout animatedloader;
    LinearLayout progressbar;

    /**
     * Returns true without adding items, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnewcustomer_activity);
        // Home and up are hidden in the action bar, so leaving this screen goes through
        // onBackPressed.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The extra is cast to Boolean; the null check keeps the default false when the extra is
        // absent.
        if (getIntent().getSerializableExtra("generatepin") != null)
            isGeneratePin = ((Boolean) getIntent().getSerializableExtra("generatepin")).booleanValue();
        sessionId = getIntent().getStringExtra("session");
        // dto is the stored login profile; the tasks read its pin from here, and GeneratePinTask
        // reloads it after saving a default pin.
        dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

        edtFields = (EditText) findViewById(R.id.edtFields);
        edtShopName = (EditText) findViewById(R.id.edtShopName);
        edtlastName = (EditText) findViewById(R.id.edtlastName);
        edtTinNo = (EditText) findViewById(R.id.edtTinNo);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtContact = (EditText) findViewById(R.id.edtContactno);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtShipAddress = (EditText) findViewById(R.id.edtShipAddress);
        edtCompany = (EditText) findViewById(R.id.edtCompany);
        edtPin = (EditText) findViewById(R.id.edtPin);
        edtPerson = (EditText) findViewById(R.id.edtPerson);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtTransport = (EditText) findViewById(R.id.edtTransport);
        btnSave = (Button) findViewById(R.id.btn1);

        dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
        // The validator works on this activity's annotated fields and reports to
        // onValidationSucceeded or onValidationFailed after each validate() call.
        validator = new Validator(this);
        validator.setValidationListener(this);

    }


    /**
     * Clears ten of the fields; edtlastName, edtFields and edtCompany keep their text.
     */
    public void clearText() {
        edtAddress.setText("");
        edtPerson.setText("");
        edtEmail.setText("");
        edtContact.setText("");
        edtTransport.setText("");
        edtPin.setText("");
        edtCity.setText("");
        edtShipAddress.setText("");
        edtTinNo.setText("");
        edtShopName.setText("");
    }

    /**
     * Has the View-argument shape of a layout click handler; it only starts validation, and the
     * outcome arrives through the listener callbacks.
     */
    public void onSubmit(View v) {
        validator.validate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the home activity is started explicitly with a null
        // extra and false flag.
        Wellenix.getInstance().startHomeActivity(getApplicationContext(), null, false);
    }

    @Override
    public void onValidationSucceeded() {
        // A fresh copy of the stored DTO is fetched so that only its transport changes before it
        // is saved back.
        UserLoginDTO userLoginDTO = Wellenix.getInstance().getPrefs().getUserLoginDTO();
        Log.d("Generate", "shop name " + edtShopName.getText().toString());
        String email = edtEmail.getText().toString();
        String telephone = edtContact.getText().toString();
        String city = edtCity.getText().toString();
        String pin = edtPin.getText().toString();
        String address = edtAddress.getText().toString();
        String person = edtPerson.getText().toString();
        String registrationNo = edtTinNo.getText().toString();
        String transport = edtTransport.getText().toString(); // get transport
        userLoginDTO.setTransport(transport); // set transport
        // The stored login DTO keeps its profile and takes the transport. GeneratePinTask later
        // reads its pin from this stored object.
        Wellenix.getInstance().getPrefs().setUserLoginDTO(userLoginDTO);
        Log.d("Generate", "shop name saved " + Wellenix.getInstance().getPrefs().getUserLoginDTO().getShopName());
        Log.d("Generate", "shop isGeneratePin " + isGeneratePin);
        // With generatepin true and a connection, the two-step creation starts; with no connection
        // a dialog is shown and the form stays filled; with generatepin false the activity returns
        // RESULT_OK after saving only the transport.
        if (isGeneratePin) {
            if (Wellenix.getInstance().isConnectingToInternet())
                new GeneratePinTask().execute("");
            else
                showMyDialog(R.string.no_internet);
        } else {
            setResult(RESULT_OK);
            finish();
        }


    }

    protected void onStart() {
        super.onStart();
        // Runs on every start, including the first one after onCreate and each return to this
        // screen, so entries not yet saved are wiped.
        clearText();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // The message comes from the failed annotation, e.g. "Enter Address" when edtAddress is
        // empty.
        String message = failedRule.getFailureMessage();

        // EditText failures take focus and show the message inline; any other view gets a short
        // toast instead.
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The tasks call this from doInBackground, so the dialog is built inside runOnUiThread. The
     * inherited isDialogDisplayed flag is set while it is open and reset by the OK button.
     */
    public void showMyDialog(final int message) {


        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    isDialogDisplayed = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(AddNewCustomerActivity.this, android.R.style.Theme_Dialog));
                    LinearLayout linearLayout = new LinearLayout(AddNewCustomerActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setMinimumHeight(30);
                    linearLayout.setMinimumWidth(100);
                    TextView textView = new TextView(AddNewCustomerActivity.this);
                    // message is a string resource id, resolved on the UI thread when the dialog
                    // is built.
                    textView.setText(getResources().getString(message));
                    textView.setTextSize(20);
                    textView.setTextColor(getResources().getColor(R.color.actionbar_text));
                    textView.setPadding(5, 5, 5, 5);
                    linearLayout.addView(textView);
                    builder.setView(linearLayout);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            isDialogDisplayed = false;
                            dialog.dismiss();
                        }
                    });

                    builder.show().show();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for the focused view's window when the adapter loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Wellenix.nameValueArr and phoneValueArr are used as parallel lists: the picked text's
        // index in the first selects the phone in the second.
        Log.d("Wellenix ", " Wellenix onItemClick phoneValueArr size " + Wellenix.phoneValueArr.size());
        int i = Wellenix.nameValueArr.indexOf("" + parent.getItemAtPosition(position));
        Log.d("Wellenix ", " Wellenix onItemClick i  " + i);
        // e.g. if the picked text equals nameValueArr.get(3), i is 3 and the contact comes from
        // phoneValueArr.get(3); text that is not in the list gives -1 and the pick is ignored.
        if (i >= 0) {
            // Despite the variable name, this is the picked name, and it goes into the first-name
            // field.
            String email = parent.getItemAtPosition(position).toString();
            edtShopName.setText(email);


            String contact = Wellenix.phoneValueArr.get(i);
            toNumberValue = contact;
            Log.d("Wellenix ", " Wellenix onItemClick toNumberValue  " + toNumberValue);
            Log.d("Wellenix ", " Wellenix onItemClick toemailValue  " + toemailValue);
            edtContact.setText(toNumberValue);
            if (toemailValue != null)
                edtEmail.setText(toemailValue);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);

            // Shows the pick's position, name and number as a long toast; the same text is logged
            // below.
            Toast.makeText(
                    getBaseContext(),
                    "Position:" + position + " Name:" + parent.getItemAtPosition(position) + " Number:"
                            + toNumberValue, Toast.LENGTH_LONG).show();
            Log.d("AutocompleteContacts", "Position:" + position + " Name:" + parent.getItemAtPosition(position)
                    + " Number:" + toNumberValue);
        }

    }

    /**
     * Selection events are ignored; only clicks fill the form.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Second step of customer creation: sends a customerAddressCreate for the id GeneratePinTask
     * obtained. Returns 1 on success and null on any failure, which onPostExecute uses to decide
     * whether to report and clear.
     */
    class RetrieveCustomerAddress extends AsyncTask<String, String, Integer> {
        ProgressDialog dialog;
        /**
         * Replaced by the constructor's argument; the address is created for this customer id.
         */
        int custID = 0;

        public RetrieveCustomerAddress(int customerId) {
            custID = customerId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the activity-wide progressDialog, which GeneratePinTask cancelled before
            // starting this task; it cannot be dismissed by the user and closes in onPostExecute.
            progressDialog = new ProgressDialog(AddNewCustomerActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            new ArrayList<>();
            try {

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.xsd = SoapEnvelope.XSD;
                envelope.enc = SoapEnvelope.ENC;
                String result = null;

                long lastLogin = Wellenix.getInstance().getLastLogin();
                // Logs in again only when compareTime of the last login and now exceeds
                // Constant.SESSION_EXPIRY; otherwise it reuses the session Wellenix holds. Unlike
                // GeneratePinTask, it does not consult the sessionId field.
                if (Wellenix.getInstance().compareTime(lastLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
                    // Login request built from Constant credentials; the response text is taken as
                    // the new session id.
                    SoapObject request = new SoapObject("urn:Magento", "login");
                    request.addProperty("username", Constant.username);
                    request.addProperty("apiKey", Constant.apikey);
                    request.addProperty("Content-Type", "application/xml");
                    Log.d("RetrieveMainCategoryTask", "request " + request);
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
                    androidHttpTransport.debug = true;
                    // Called with an empty SOAPAction; the service is addressed only by
                    // Constant.URL.
                    androidHttpTransport.call("", envelope);
                    Object response = envelope.getResponse();
                    Log.d("RetrieveMainCategoryTask", "result " + response);
                    Log.d("RetrieveMainCategoryTask ", "result id " + response.toString());
                    result = response.toString();
                    // Saving both the session and the time lets later tasks skip the login until
                    // expiry.
                    Wellenix.getInstance().setSessionId(result);
                    Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
                } else {
                    result = Wellenix.getInstance().getSessionId();
                }
                // The form is read again here, after the customer has been created, so the address
                // uses the same entries as the customer.
                String company = edtFields.getText().toString();
                String firstName = edtShopName.getText().toString();
                String taxVat = edtTinNo.getText().toString();
                String address = edtAddress.getText().toString();
                String contactNo = edtContact.getText().toString();
                String email = edtEmail.getText().toString();
                String shipAddress = edtShipAddress.getText().toString();
                String quest_id = edtCompany.getText().toString();
                String pin = edtPin.getText().toString();
                String city = edtCity.getText().toString();
                String lastName = edtlastName.getText().toString();
                if (email == null || email.length() == 0) {
                    email = Math.random() + "";
                    email = email + "@mail.example";
                }
                // The pin typed into edtPin is replaced by the stored profile's pin; the
                // default_pin resource is used when it is empty, and this task sets it only on the
                // in-memory dto without saving.
                pin = dto.getPin();
                if (pin == null || pin.length() == 0) {
                    pin = getResources().getString(R.string.default_pin);
                    dto.setPin(pin);
                }

                String[] streetstr = {"Jordan"};
                // The street value is wrapped in its own "street" SoapObject that holds the
                // address text.
                SoapObject st1 = new SoapObject("urn:Magento", "street");
                st1.addProperty("street", address);

                // Field mapping: postcode carries the PIN code, fax the edtCompany text, company
                // the edtFields text, middlename the shipping address, and both telephone and
                // suffix the contact number.
                SoapObject addressData = new SoapObject("urn:Magento", "customerAddressEntityCreate");
                addressData.addProperty("city", city);
                addressData.addProperty("country_id ", "IN");
                addressData.addProperty("company", company);
                addressData.addProperty("postcode", pin);
                addressData.addProperty("region ", "mumbai");
                addressData.addProperty("region_id ", 22);
                addressData.addProperty("street", st1);
                addressData.addProperty("fax", quest_id);
                addressData.addProperty("middlename", shipAddress);
                addressData.addProperty("firstname", firstName);
                addressData.addProperty("lastname", lastName);
                addressData.addProperty("prefix", "");
                addressData.addProperty("telephone", contactNo);
                addressData.addProperty("suffix", contactNo);
                addressData.addProperty("email", email);
                addressData.addProperty("is_default_billing ", false);
                addressData.addProperty("is_default_shipping ", false);

                // The outer request carries the session, the customer id as a string and the
                // address entity.
                SoapObject request = new SoapObject("urn:Magento", "customerAddressCreate");
                request.addProperty("sessionId", result);
                request.addProperty("customerId", Integer.toString(custID));
                request.addProperty("addressData", addressData);
                envelope.setOutputSoapObject(request);
                Log.d(TAG, "GeneratePinTask RetrieveCustomerAddress this.custID  " + custID);
                Log.d(TAG, "GeneratePinTask RetrieveCustomerAddress request  " + request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("", envelope);

                // The response is only logged; any call that does not throw counts as success.
                Object response = envelope.getResponse();

                Log.d(TAG, "GeneratePinTask result 1 " + response);
                // Any non-null value means success to onPostExecute.
                return 1;
            } catch (SoapFault f) {
                Log.d(TAG, "GeneratePinTask RetrieveCustomerAddress SoapFault  " + f);
                f.printStackTrace();
                showMyDialog(R.string.doctor_with_similar_email);
                return null;
            } catch (Exception e) {
                Log.d(TAG, "GeneratePinTask RetrieveCustomerAddress Exception  " + e);
                e.printStackTrace();
                showMyDialog(R.string.unknown_error);

            }
            return null;
        }

        /**
         * Receives null from doInBackground when the address call failed.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog is dismissed in every case; only success shows the toast and clears the
            // form.
            progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(AddNewCustomerActivity.this, "information saved successfully.", Toast.LENGTH_SHORT).show();
                clearText();
            }

        }
    }


    /**
     * First step: creates the customer. When the service returns a numeric id, onPostExecute
     * starts RetrieveCustomerAddress with it.
     */
    private class GeneratePinTask extends AsyncTask<String, String, Integer> {

        /**
         * This task logs under its own tag; RetrieveCustomerAddress logs under the enclosing TAG.
         */
        private static final String TAG = "GeneratePinTask";

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the same progressDialog field as RetrieveCustomerAddress; that task replaces it
            // only after this one's onPostExecute has cancelled it.
            progressDialog = new ProgressDialog(AddNewCustomerActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Holds the parsed customer id; it stays null on every failure path, which stops the
            // chain before the address step.
            Integer catalogArr = null;
            try {

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.xsd = SoapEnvelope.XSD;
                envelope.enc = SoapEnvelope.ENC;

                long lastLogin = Wellenix.getInstance().getLastLogin();
                // A login runs when no session came with the intent or the last login has expired;
                // otherwise the session Wellenix holds replaces the field, even over an
                // intent-supplied one.
                if (sessionId == null || Wellenix.getInstance().compareTime(lastLogin, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
                    SoapObject request = new SoapObject("urn:Magento", "login");
                    request.addProperty("username", Constant.username);
                    request.addProperty("apiKey", Constant.apikey);
                    request.addProperty("Content-Type", "application/xml");
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("", envelope);
                    Object response = envelope.getResponse();
                    sessionId = response.toString();
                    Wellenix.getInstance().setSessionId(sessionId);
                    Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
                } else {
                    sessionId = Wellenix.getInstance().getSessionId();
                }
                // Reloads the stored profile so the pin check below works on the saved values.
                dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
                String company = edtFields.getText().toString();
                String firstName = edtShopName.getText().toString();
                String lastName = edtlastName.getText().toString();
                String taxVat = edtTinNo.getText().toString();
                String address = edtAddress.getText().toString();
                String contactNo = edtContact.getText().toString();
                String email = edtEmail.getText().toString();
                String shipAddress = edtShipAddress.getText().toString();
                String quest_id = edtCompany.getText().toString();
                String pin = edtPin.getText().toString();
                if (email == null || email.length() == 0) {
                    email = Math.random() + "";
                    email = email + "@mail.example";
                }
                // An empty stored pin is replaced with the default_pin resource and saved through
                // prefs, so RetrieveCustomerAddress later finds a non-empty pin in dto.
                String savedPin = dto.getPin();
                if (savedPin == null || savedPin.length() == 0) {
                    savedPin = getResources().getString(R.string.default_pin);
                    dto.setPin(savedPin);
                }
                Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
                // dto is reread after saving; RetrieveCustomerAddress reads its pin from this
                // object.
                dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

                SoapObject customerCustomerEntityToCreate = new SoapObject("urn:Magento", "customerCustomerCreate");
                customerCustomerEntityToCreate.addProperty("middlename", shipAddress); //ship address
                customerCustomerEntityToCreate.addProperty("firstname", firstName);
                customerCustomerEntityToCreate.addProperty("lastname", lastName);
                customerCustomerEntityToCreate.addProperty("suffix", contactNo);
                customerCustomerEntityToCreate.addProperty("email", email);
                // taxvat carries the registration number.
                customerCustomerEntityToCreate.addProperty("taxvat", taxVat);
                customerCustomerEntityToCreate.addProperty("password", "PASSWORD_PLACEHOLDER");
                // Every customer created here gets the same fixed website, store and group ids.
                customerCustomerEntityToCreate.addProperty("website_id", Integer.valueOf(1));
                customerCustomerEntityToCreate.addProperty("store_id", Integer.valueOf(1));
                customerCustomerEntityToCreate.addProperty("group_id", Integer.valueOf(14));


                // The outer customerCustomerCreate request wraps the entity as customerData
                // together with the session.
                SoapObject request = new SoapObject("urn:Magento", "customerCustomerCreate");
                request.addProperty("sessionId", sessionId);
                request.addProperty("customerData", customerCustomerEntityToCreate);


                envelope.setOutputSoapObject(request);

                Log.d(TAG, "GeneratePinTask request " + request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
                androidHttpTransport.debug = true;
                // The response to this call is read as the new customer's id.
                androidHttpTransport.call("", envelope);

                Object response = envelope.getResponse();

                Log.d(TAG, "GeneratePinTask result 1 " + response);

                // A numeric response becomes the result. A non-numeric string throws at parseInt
                // and leaves catalogArr null, so no address step follows.
                try {
                    String customerId = response.toString();
                    Log.d(TAG, "GeneratePinTask CustomerId " + customerId);
                    // An empty response leaves catalogArr null, so no address step follows.
                    if (customerId != null && customerId.length() > 0) {
                        catalogArr = Integer.parseInt(customerId);
                    }
                } catch (Exception typecastException) {
                    Log.d(TAG, "GeneratePinTask Exception " + typecastException);
                }

            } catch (SoapFault f) {
                Log.d(TAG, " GeneratePinTask f if=" + f);
                Log.d(TAG, " GeneratePinTask f if getMessage=" + f.getMessage());
                Log.d(TAG, " GeneratePinTask f if faultactor=" + f.faultactor);
                Log.d(TAG, " GeneratePinTask f if faultactor=" + f.faultcode);
                Log.d(TAG, " GeneratePinTask f if faultactor=" + f.faultstring);
                showMyDialog(R.string.doctor_with_similar_email);

            } catch (IOException e) {
                Log.e(TAG, "GeneratePinTask f Excpetion =  " + e);
                showMyDialog(R.string.unknown_error);
            } catch (Exception ex) {
                Log.e(TAG, "GeneratePinTask f Excpetion ex =  " + ex);
                showMyDialog(R.string.doctor_with_similar_email);
                return null;
            }
            return catalogArr;
        }

        @Override
        protected void onPostExecute(Integer customers) {
            super.onPostExecute(customers);
            // The dialog is cancelled only if still showing, before the next task reassigns the
            // field.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            Log.d(TAG, " Rest Result on post" + Wellenix.getInstance().getPrefs().getCustomerID());
            // e.g. a response of "245" parses to 245, which starts RetrieveCustomerAddress(245),
            // and that task sends customerId "245".
            if (customers != null) {
                int custId = customers.intValue();
                new RetrieveCustomerAddress(custId).execute();
                Log.d(TAG, " Rest Result on post result if " + customers);
            } else {
                Log.d(TAG, " Rest Result on post result else " + customers);
            }
        }
    }
}
