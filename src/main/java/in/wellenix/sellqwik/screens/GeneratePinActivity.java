/*
 * A sign-up form that creates a customer account through SOAP calls made with ksoap2. The submit
 * button first checks that the two password fields match, then runs GeneratePinTask. That task
 * reuses the session id cached on the Wellenix singleton while it is within
 * Constant.SESSION_EXPIRY, or logs in and caches a new one, then sends customerCustomerCreate with
 * the form values. The outcome shows a dialog whose OK button opens LoginActivity with the session
 * id and finishes this screen.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GeneratePinActivity extends BaseActivity implements
View.OnClickListener {
	private static final String TAG = "GeneratePinActivity - ";
	private EditText shopNameEditText;// for first name
	private EditText addressEditText;// for middle name
	private EditText cityEditText;// for last name
	private EditText contactNoEditText;// for email
	private EditText emailEditText;// for password
	private EditText personEditText;// for confirm password
	private EditText tinNoEditText;// for TIN No
	private Button submitButton;// for submitting the customer data
	/**
	 * Seeded from the Wellenix singleton in initComponent, replaced by the background task after a
	 * fresh login, and passed to LoginActivity as the "session" extra.
	 */
	String sessionId = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_main);
		initComponent();
	}

	/**
	 * The hints give each field its real role, which differs from its variable name.
	 * doInBackground maps the fields to SOAP properties the same way, so any change to a hint and
	 * its property must be made together.
	 */
	private void initComponent() {
		shopNameEditText = (EditText) findViewById(R.id.edtShopName);
		shopNameEditText.setHint("Enter First Name");

		addressEditText = (EditText) findViewById(R.id.edtAddress);
		addressEditText.setHint("Enter Middle Name");

		tinNoEditText = (EditText) findViewById(R.id.edtTinNo);
		tinNoEditText.setHint("Enter TIN No");

		cityEditText = (EditText) findViewById(R.id.edtCity);
		cityEditText.setHint("Enter Last Name");

		contactNoEditText = (EditText) findViewById(R.id.edtContactno);
		contactNoEditText.setHint("Enter email Address");
		contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);

		emailEditText = (EditText) findViewById(R.id.edtEmail);
		emailEditText.setHint("Enter Password");
		emailEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		personEditText = (EditText) findViewById(R.id.edtPerson);
		personEditText.setHint("Confirm Password");
		personEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		submitButton = (Button) findViewById(R.id.btn);
		submitButton.setOnClickListener(this);
		submitButton.setText("Submit");
		
		sessionId = Wellenix.getInstance().getSessionId();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn) {
			onButtonClick();
		}
	}

	private void onButtonClick() {
		// A mismatch stops here with a toast and no network call; two empty password fields count
		// as matching and pass through.
		if (!emailEditText.getText().toString()
				.equals(personEditText.getText().toString())) {
			Toast.makeText(GeneratePinActivity.this,
					"Passwords do not match", Toast.LENGTH_SHORT).show();
			return;
		}
		 // The string argument is never read by doInBackground.
		 new GeneratePinTask().execute("");
	}

	private class GeneratePinTask extends AsyncTask<String, String, Integer> {
		private ProgressDialog dialog;
		 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Touches outside the dialog cannot dismiss it, so it stays up until onPostExecute
			// cancels it.
			dialog = new ProgressDialog(GeneratePinActivity.this);
			dialog.setMessage("Loading..");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Create request
			try {
				Log.d(TAG, "GeneratePinTask doInBackground  ");

				// One envelope serves both the optional login call and the create call, because
				// setOutputSoapObject replaces the request body before each call.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				long lastLoginTime = Wellenix.getInstance().getLastLogin();
				Log.d("GeneratePinTask", "request sessionId present " + (sessionId != null));
				// Reuse the cached session while it is still valid, otherwise log in again
				if ((sessionId != null)
						&& (Wellenix.getInstance().compareTime(lastLoginTime,
								System.currentTimeMillis()) <= Constant.SESSION_EXPIRY)) {
					// Re-reads the singleton's session id, picking up any change made to it since
					// initComponent ran.
					sessionId = Wellenix.getInstance().getSessionId();
				} else {
					// The login request sends the fixed username and API key from Constant; on
					// success the new session id is cached with the current time, so later tasks
					// inside the expiry window skip this call.
					SoapObject request = new SoapObject("urn:Magento",
							"login");

					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");

					Log.d(TAG, "request login");
					envelope.setOutputSoapObject(request);

					HttpTransportSE transport = new HttpTransportSE(Constant.URL);
					transport.debug = true;
					transport.call("", envelope);

					Object result = (envelope.getResponse());
					Log.d("RetrieveMainCategoryTask", "result received " + (result != null));

					// A null login response makes toString throw, and the generic catch below
					// turns that into a null task result.
					sessionId = result.toString();
					
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(
							System.currentTimeMillis());
				
				}

				SoapObject customerData = new SoapObject("urn:Magento",
						"customerCustomerCreate");

				customerData.addProperty("email", contactNoEditText.getText()
						.toString());
				Log.d(TAG,
						"contactNoEditText.getText().toString() "
								+ contactNoEditText.getText().toString());
				customerData.addProperty("firstname",
						shopNameEditText.getText().toString());
				Log.d(TAG,
						"shopNameEditText.getText().toString() "
								+ shopNameEditText.getText().toString());
				customerData.addProperty("middlename", addressEditText
						.getText().toString());
				Log.d(TAG,
						"addressEditText.getText().toString() "
								+ addressEditText.getText().toString());
				customerData.addProperty("lastname", cityEditText.getText()
						.toString());
				Log.d(TAG,
						"cityEditText.getText().toString() "
								+ cityEditText.getText().toString());
				customerData.addProperty("password", emailEditText.getText()
						.toString());
				// Website, store and group ids are fixed at 1 for every customer created here.
				customerData.addProperty("website_id", 1);
				customerData.addProperty("store_id", 1);
				customerData.addProperty("group_id", 1);
				Log.d(TAG,
						"tinNoEditText.getText().toString() "
								+ tinNoEditText.getText().toString());
				customerData.addProperty("taxvat", tinNoEditText.getText()
						.toString());

				SoapObject request = new SoapObject("urn:Magento",
						"customerCustomerCreate");

				// The customer fields travel as a nested SoapObject under customerData, alongside
				// the session id.
				request.addProperty("sessionId", sessionId);
				request.addProperty("customerData", customerData);

				envelope.setOutputSoapObject(request);

				HttpTransportSE transport = new HttpTransportSE(Constant.URL);
				transport.debug = true;
				transport.call("", envelope);

				Object result = (envelope.getResponse());
				Log.d(TAG, " **** Result =  "
						+ result);
				// The response is cast straight to Integer; any other type raises
				// ClassCastException, which the last handler catches, so the task yields null.
				return (Integer) result;
			} catch (SoapFault e) {
				Log.e(TAG, "Soap Fault =  ", e);
			} catch (IOException eex) {
				Log.e(TAG, "Excpetion = eex ", eex);
			} catch (Exception ex) {
				Log.e(TAG, "Excpetion = ex " + ex.getMessage());
			}
			// Every failure path, whether a SOAP fault, an I/O error or any other exception, ends
			// here with null, which onPostExecute treats as an invalid request.
			return null;

		}

		@Override
		protected void onPostExecute(Integer response) {
			super.onPostExecute(response);
			// Close the progress dialog
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			Log.d(TAG,
					"onPostExecute()-->response " + response);
			// A non-null result means the create call returned an Integer. The form is cleared
			// only in that case, after the success dialog has been queued.
			if (response != null) {
				Toast.makeText(
						GeneratePinActivity.this,
						"Customer created successfully",
						Toast.LENGTH_SHORT).show();
				showMyDialog(R.string.pinreq_success);
				clearTextAll();
			} else {
				showMyDialog(R.string.invalid_request);
			}
		}

		/**
		 * Both outcomes end the same way: pressing OK opens LoginActivity with the current
		 * sessionId and finishes this screen. Because onPostExecute runs on the UI thread,
		 * runOnUiThread executes the Runnable at once. The static isDialogDisplayed flag stays
		 * true from the moment the dialog is shown until OK is pressed.
		 */
		public void showMyDialog(final int titleId) {
			try {
				runOnUiThread(new Runnable() {
					public void run() {
						BaseActivity.isDialogDisplayed = true;
						AlertDialog.Builder alertDlg = new AlertDialog.Builder(
								GeneratePinActivity.this);
						alertDlg.setTitle(getResources().getString(titleId));
						alertDlg.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										BaseActivity.isDialogDisplayed = false;
										Intent loginActivity = new Intent(GeneratePinActivity.this,
												LoginActivity.class);
										loginActivity.putExtra("session", sessionId);
										startActivity(loginActivity);
										finish();
									}
								});
						alertDlg.show();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		private void clearTextAll() {
			shopNameEditText.setText("");
			addressEditText.setText("");
			cityEditText.setText("");
			contactNoEditText.setText("");
			emailEditText.setText("");
			personEditText.setText("");
			tinNoEditText.setText("");
		}

	}
}
