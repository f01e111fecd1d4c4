/*
 * Shows a customer capture form whose annotated fields are checked by the validator when onSubmit
 * runs. On success, the entered values go to a server through a background CustomerCallTask. That
 * task builds a URL with the encoded values as query parameters and hands it, with a parameter
 * map, to post. post sends the map as a form body, reads the reply and, when the trimmed reply is
 * exactly 200, returns to the home screen and finishes. The shared progressDialog is created in
 * onPreExecute and dismissed by hideProgress on several paths. showMyDialog moves error messages
 * onto the UI thread, and the form is cleared each time the activity starts.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CaptureCustomerActivity extends BaseActivity implements
		Validator.ValidationListener {
	/**
	 * The order values set the order in which the validator checks the fields; onValidationFailed
	 * receives one failing view and rule at a time, so the lowest-ordered failure is the one
	 * shown.
	 */
	@Required(order = 1, message = "Enter Enter Name")
	EditText edtName;
	@Required(order = 2, message = "Enter Mobile Number")
	EditText edtMobileno;
	@Required(order = 3, message = "Enter Address")
	EditText edtaddress;
	@Required(order = 4, message = "Enter City")
	EditText edtCity;
	@Required(order = 5, message = "Enter Profession")
	EditText edtProfession;
	@Email(order = 6, message = "Enter proper email id.")
	EditText edtEmail;
	@Required(order = 7, message = "Please enter State Name")
	AutoCompleteTextView autoState;
	@Required(order = 7, message = "Enter pincode")
	EditText edtpincode;

	GifMovieView gifview;
	boolean isGeneratePin;
	ArrayAdapter<String> adapterState, adapterTOC;
	String[] array_state;
	String[] array_toc;
	String sessionId;
	UserLoginDTO dto;
	Validator validator;
	LinearLayout animatedloader, progressbar;
	ProgressDialog progressDialog;
	Button btnSave;
	@Required(order = 8, message = "Enter Type of Customer")
	AutoCompleteTextView autoTOC;
	public String toNumberValue = "";
	public String toemailValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.capture_customer_activity);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Null when the starting intent carries no "session" extra.
		sessionId = getIntent().getStringExtra("session");
		array_state = getResources().getStringArray(R.array.array_state);
		array_toc = getResources().getStringArray(R.array.array_toc);
		dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

		edtpincode = (EditText) findViewById(R.id.edtpincode);
		edtName = (EditText) findViewById(R.id.edtName);
		edtMobileno = (EditText) findViewById(R.id.edtMobileno);
		edtCity = (EditText) findViewById(R.id.edtCity);
		autoState = (AutoCompleteTextView) findViewById(R.id.autoState);

		edtProfession = (EditText) findViewById(R.id.edtProfession);
		edtaddress = (EditText) findViewById(R.id.edtaddress);
		autoTOC = (AutoCompleteTextView) findViewById(R.id.autoTOC);

		edtEmail = (EditText) findViewById(R.id.edtEmail);

		adapterState = new ArrayAdapter<String>(this,
				R.layout.simple_dropdown_text_auto, array_state);

		// With a threshold of 1, state suggestions filtered from array_state appear after the
		// first typed character.
		autoState.setThreshold(1);
		autoState.setAdapter(adapterState);

		autoState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {

			}

			// Hides the soft keyboard when the dropdown reports that nothing is selected.
			public void onNothingSelected(AdapterView<?> adapterView) {
				// Hide soft keyboard...
				InputMethodManager imm = (InputMethodManager) getSystemService(CaptureCustomerActivity.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		});
		// Another interface callback
		autoState.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// After filtering, position indexes the filtered list, so the item is read through
				// the adapter rather than from array_state directly.
				String Selection = (String) parent.getAdapter().getItem(
						position);

				Toast.makeText(CaptureCustomerActivity.this,
						" State : " + Selection + "", Toast.LENGTH_LONG).show();
				autoState.setText(Selection);
			}
		});

		adapterTOC = new ArrayAdapter<String>(this,
				R.layout.simple_dropdown_text_auto, array_toc);

		// AutoCompleteTextView raises a threshold below 1 to 1, so the focus and touch listeners
		// below open the full list before any text is typed.
		autoTOC.setThreshold(0);
		autoTOC.setAdapter(adapterTOC);
		autoTOC.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					autoTOC.showDropDown();
				}
			}
		});
		autoTOC.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				autoTOC.showDropDown();
				// Returning false lets the touch continue to the view's own handling, so focus and
				// cursor placement still work.
				return false;
			}
		});
		autoTOC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {

			}

			public void onNothingSelected(AdapterView<?> adapterView) {
				// Hide soft keyboard...
				InputMethodManager imm = (InputMethodManager) getSystemService(CaptureCustomerActivity.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		});
		// Another interface callback
		autoTOC.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String Selection = (String) parent.getAdapter().getItem(
						position);

				Toast.makeText(CaptureCustomerActivity.this,
						" Type of Customer : " + Selection + "",
						Toast.LENGTH_LONG).show();
				autoTOC.setText(Selection);
			}
		});

		btnSave = (Button) findViewById(R.id.btn1);

		dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

		// The validator reads the annotated fields of this activity and reports back through
		// onValidationSucceeded or onValidationFailed; validate is only called from onSubmit.
		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	/**
	 * The state and customer-type dropdown fields are not cleared here.
	 */
	public void clearText() {
		edtName.setText("");
		edtMobileno.setText("");
		edtCity.setText("");
		edtEmail.setText("");
		edtaddress.setText("");
		edtProfession.setText("");
		edtpincode.setText("");
	}

	/**
	 * Takes a View so it can serve as a click handler; it only starts validation, and all sending
	 * happens in the success callback.
	 */
	public void onSubmit(View v) {
		validator.validate();
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the home screen is started explicitly.
		super.onBackPressed();
		Wellenix.getInstance().startHomeActivity(getApplicationContext(),
				null, false);

	}

	@Override
	public void onValidationSucceeded() {

		new UserLoginDTO();

		// All field text is read here on the UI thread and copied into the task, so the background
		// thread never touches views.
		String name = edtName.getText().toString();
		String mobileno = edtMobileno.getText().toString();
		String city = edtCity.getText().toString();
		String state = autoState.getText().toString();
		String toc = autoTOC.getText().toString();
		String emailid = edtEmail.getText().toString();
		String address = edtaddress.getText().toString();
		String profession = edtProfession.getText().toString();
		String pincode = edtpincode.getText().toString();
		// Without connectivity, nothing is sent and the no_internet dialog is shown instead.
		if (Wellenix.getInstance().isConnectingToInternet()) {
			new CustomerCallTask(name, mobileno, city, state, toc, emailid,
					address, profession, pincode).execute();
		} else {
			showMyDialog(R.string.no_internet);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing in onStart means the form is empty every time the activity becomes visible
		// again, not only on first creation.
		clearText();
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

		// AutoCompleteTextView extends EditText, so the two dropdown fields also get an inline
		// error and focus; the toast covers any other view type.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The null check and the reset to null make repeated calls harmless, since post, its finally
	 * block and onPostExecute can all call this for the same request.
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		Log.d(TAG, "Rest hideProgress : ");
	}

	/**
	 * When true, post skips navigation and error dialogs; this class only reads it, so the
	 * non-tracking branches run.
	 */
	boolean istrackinfo = false;

	private void post(String endpoint, Map<String, String> params) {
		Log.d(TAG, "Rest inside post");
		URL url;
		try {
			url = new URL(endpoint);
			Log.d(TAG, "Rest inside post url" + url);
		} catch (MalformedURLException e) {
			// A malformed endpoint becomes an unchecked exception, which doInBackground's catch
			// logs before returning null.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		// The body is key=encoded-value pairs in the map's iteration order, e.g. {name=Ann Lee,
		// city=Pune} gives "name=Ann%20Lee&city=Pune" or the reverse order; keys are appended
		// unencoded.
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		String value1 = "";
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {

			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(Uri.encode(param.getValue()));
			if (param.getKey().equals("name")) {
				value1 = param.getValue();

			}

			// The '&' is added only when another entry follows, so the body has no trailing
			// separator.
			if (iterator.hasNext()) {

				bodyBuilder.append('&');

			}
		}
		String body = bodyBuilder.toString();
		Log.d(TAG, "Rest Posting '" + body + "' to " + url);
		// Every value was percent-encoded and every key is an ASCII literal, so the body is ASCII
		// and the default charset does not change these bytes.
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Fixed-length streaming requires writing exactly bytes.length bytes before the
			// response is read.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			Log.d(TAG, "Rest status : " + status);
			// HttpURLConnection throws IOException here for an error status such as 404 or 500,
			// which sends control to the catch block rather than the else branch.
			InputStream inputStream = conn.getInputStream();
			String message = null;
			if (inputStream != null) {

				ByteArrayOutputStream msgBytes = new ByteArrayOutputStream();
				// Copies the response one byte at a time until read returns -1 at end of stream.
				for (int data; (data = inputStream.read()) != -1; msgBytes
						.write(data))
					;

				byte[] byt = msgBytes.toByteArray();
				Log.d(TAG, "Rest msgBytes : " + byt);
				Log.d(TAG,
						"Rest msgBytes responseBytes.toByteArray() : "
								+ msgBytes.toByteArray());

				message = new String(byt);
				Log.d(TAG, "Rest message : " + message);

				hideProgress();
				Log.d(TAG, "Rest post final  message.equals(200) : "
						+ message.trim().equalsIgnoreCase("200"));
				Log.d(TAG, "Rest post final !istrackinfo : " + !istrackinfo);

				if (!istrackinfo) {

					// Success depends on the response body, not the HTTP status: "200\n" passes
					// after trim, while "OK" or "201" shows invalid_request.
					if (message.trim().equals("200")) {
						Log.d(TAG,
								"Rest post final  message.equals(200)  inside if: "
										+ message.equalsIgnoreCase("200"));

						Wellenix.getInstance().startHomeActivity(
								getApplicationContext(), null, false);

						// Finishing removes this form from the back stack after the home screen is
						// started.
						finish();
					} else {
						Log.d(TAG,
								"Rest post final  message.equals(200)  inside else : "
										+ message.equalsIgnoreCase("200"));
						// showMyDialog posts to the UI thread, which is needed because post runs
						// inside doInBackground.
						showMyDialog(R.string.invalid_request);
					}
				} else {

				}
			} else {
				if (!istrackinfo) {
					hideProgress();
					showMyDialog(R.string.unknown_error);
				}
			}
			Log.d(TAG, "Rest post final  : ");
		} catch (IOException e) {
			Log.d(TAG, "Rest post final  exception : " + e);

			// I/O failures close the progress dialog and tell the user the request failed.
			hideProgress();
			if (!istrackinfo) {
				showMyDialog(R.string.unknown_error);
			}

		} finally {

			Log.d(TAG, "Rest message finally  : ");

			// Runs after success and failure alike, so the connection is always released once
			// opened and the progress dialog is dismissed again.
			if (conn != null) {
				conn.disconnect();
				hideProgress();

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Nothing is inflated into the menu, so no items appear.
		return true;

	}

	/**
	 * Wraps the dialog work in runOnUiThread so background code can call this; isDialogDisplayed
	 * stays true until OK is pressed.
	 */
	public void showMyDialog(final int id) {
		try {
			runOnUiThread(new Runnable() {

				public void run() {
					isDialogDisplayed = true;
					// Creating object of AlertDialog.Builder
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
							new ContextThemeWrapper(CaptureCustomerActivity.this,
									android.R.style.Theme_Dialog));

					// Creating a layout which will show inside the AlertDialog
					LinearLayout linearLayout = new LinearLayout(
							CaptureCustomerActivity.this);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setMinimumHeight(30);
					linearLayout.setMinimumWidth(100);

					TextView textView = new TextView(CaptureCustomerActivity.this);

					// Setting text and property of TextView
					textView.setText(getResources().getString(id));
					textView.setTextSize(20);
					textView.setTextColor(getResources().getColor(
							R.color.actionbar_text));
					textView.setPadding(5, 5, 5, 5);
					linearLayout.addView(textView);
					// Adding that TextView to dialog
					builder.setView(linearLayout);

					// Adding buttons to dialog
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isDialogDisplayed = false;
									dialog.dismiss();

								}
							});

					AlertDialog alertDialog = builder.show();
					alertDialog.show();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds copies of the form values taken on the UI thread; execute() is called with no
	 * arguments, so doInBackground's params are empty.
	 */
	private class CustomerCallTask extends AsyncTask<String, Void, String> {

		private String name;
		private String mobileno;
		private String city;
		private String state;
		private String toc;
		private String emailid;
		private String address;
		private String profession;
		private String pincode;

		public CustomerCallTask(String name, String mobileno, String city,
				String state, String toc, String emailid, String address,
				String profession, String pincode) {
			this.name = name;
			this.mobileno = mobileno;
			this.city = city;
			this.state = state;
			this.toc = toc;
			this.emailid = emailid;
			this.address = address;
			this.profession = profession;
			this.pincode = pincode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// request.
			progressDialog = new ProgressDialog(CaptureCustomerActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String serverUrl;
				
				// The flag selects the endpoint and the fields sent: with it, address, pincode and
				// profession are added and the subscribe-for-offers URL is used; without it, only
				// name, telephone, city, state, type of customer and email go to the customer-data
				// URL. Each value is encoded, e.g. "Ann Lee" becomes name=Ann%20Lee.
				if (Constant.ENABLE_DOWNLOAD_PDF)
				{
					serverUrl = Constant.SUBSCRIBE_FOR_OFFERS_URL+"?name="
							+ Uri.encode(name)
							+ "&telephone="
							+ Uri.encode(mobileno)
							+ "&city="
							+ Uri.encode(city)
							+ "&state="
							+ Uri.encode(state)
							+ "&typeofcustomer="
							+ Uri.encode(toc)
							+ "&address="
							+Uri.encode(address)
							+ "&pincode="
							+ Uri.encode(pincode)
							+ "&profession="
							+ Uri.encode(profession)
							+ "&email=" + Uri.encode(emailid);
					Log.d(TAG, "Rest doInBackground serverUrl "+serverUrl);
				}else{
					serverUrl = Constant.CUSTOMER_DATA_URL+"?name="
							+ Uri.encode(name)
							+ "&telephone="
							+ Uri.encode(mobileno)
							+ "&city="
							+ Uri.encode(city)
							+ "&state="
							+ Uri.encode(state)
							+ "&typeofcustomer="
							+ Uri.encode(toc)
							+ "&email=" + Uri.encode(emailid);;
					Log.d(TAG, "Rest doInBackground serverUrl "+serverUrl);
				}

				// Field values are already encoded, e.g. "New Delhi" becomes "New%20Delhi", so
				// no spaces remain to be escaped here.
				String serverUrlNew = serverUrl.replaceAll(" ", "%20");
				Log.d(TAG, "Rest doInBackground serverUrl afterchange "
						+ serverUrlNew);

				// The same values are sent again as a form body; in the flag case the map omits
				// state and type of customer, which then travel only in the query string.
				Map<String, String> paramsTrack = new HashMap<String, String>();
				if (Constant.ENABLE_DOWNLOAD_PDF)
				{
					paramsTrack.put("name", name);
					paramsTrack.put("telephone", mobileno);

					paramsTrack.put("city", city);
					paramsTrack.put("address", address);
					paramsTrack.put("profession", profession);
					paramsTrack.put("pincode", pincode);

					paramsTrack.put("email", emailid);
					post(serverUrlNew, paramsTrack);
				}else{
					paramsTrack.put("name", name);
					paramsTrack.put("telephone", mobileno);

					paramsTrack.put("city", city);
					paramsTrack.put("state", state);
					paramsTrack.put("typeofcustomer", toc);

					paramsTrack.put("email", emailid);
					post(serverUrlNew, paramsTrack);
				}
				
				Log.d(TAG, "Rest message post done ");

			} catch (Exception e) {
				Log.d(TAG, "Rest exception " + e);
				e.printStackTrace();
				// The result is null on both paths, and onPostExecute ignores it.
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.d(TAG, "Rest onPostExecute : ");
			// Runs on the UI thread after post returns; the dialog is usually already dismissed,
			// which hideProgress tolerates.
			hideProgress();

		}
	}

}
