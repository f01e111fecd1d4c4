/*
 * Shows the order-completed screen for the order number and payment details passed in the
 * launching intent. When the payment status is exactly "success", onCreate calls hitApI, which (if
 * online) runs the inner ChangedPaymentStatus task: it shows a progress dialog, reuses or renews a
 * SOAP session, sends a salesOrderAddComment call for the order with "Payment Done", deletes the
 * order-list content provider rows only if no exception occurred, and then fills in the order
 * views either way. Any other status fills the same views directly in onCreate. The outer fields
 * s, paymentStatus and transactionID are shared between onCreate and the task's onPostExecute.
 * onSubmit leaves for the home screen selected by Constant.HOME_SCREEN.
 */
package in.wellenix.sellqwik.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OrderScreen4 extends BaseActivity {
/**
 * Order number from the "OrderNumber" extra; also read by ChangedPaymentStatus.onPostExecute to
 * fill the order number view.
 */
String s;

private static final String TAG = "OrderScreen4";
/**
 * Each non-null value here switches on its own layout row in both onCreate and onPostExecute; a
 * null value leaves that row in its layout default.
 */
String transactionID= null,cardNo,paymentStatus,payId;

ArrayList<PriceItem> priceItems;
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.orderdone_main);
	TextView txtOrderNumber=(TextView) findViewById(R.id.txtOrderNumber1);
	if (Constant.ENABLE_CUSTOM_FONT) {
		txtOrderNumber.setTypeface(Typeface.createFromAsset(
				getApplicationContext().getAssets(),
				"fonts/TitilliumWeb_Regular.ttf"));
	}
	// A missing extra yields null, which is why every later status comparison checks for null
	// before calling equals.
	s= getIntent().getStringExtra("OrderNumber");
	paymentStatus = getIntent().getStringExtra("paymentStatus");
	transactionID = getIntent().getStringExtra("transactionID");
	Log.d(TAG,"live string orderNumber "+s);

	Log.d(TAG,"live paymentStatus "+paymentStatus);

	Log.d(TAG,"live transactionID "+transactionID);

	// Only the exact string "success" starts the server update; view filling for this case is left
	// to onPostExecute, so it happens after the network call ends.
	if(paymentStatus!=null&&paymentStatus.equals("success")) {
		Log.d(TAG,"live inside hitapi ");

		hitApI(s, "Payment Done");
	}else{
			// "failure" hides the success message and shows the failure message; any other status,
			// including null, shows the success message instead.
			if(paymentStatus!=null && paymentStatus.equals("failure")){
				TextView txtSuccess = (TextView) findViewById(R.id.txtOrderNumber2);
				txtSuccess.setVisibility(View.GONE);

				TextView txtFailure = (TextView) findViewById(R.id
						.txtOrderNumber3);
				txtFailure.setVisibility(View.VISIBLE);

				if (Constant.ENABLE_CUSTOM_FONT) {
					txtSuccess.setTypeface(Typeface
							.createFromAsset(
									getApplicationContext().getAssets(),
									"fonts/TitilliumWeb_Regular.ttf"));

					txtFailure.setTypeface(Typeface
							.createFromAsset(
									getApplicationContext().getAssets(),
									"fonts/TitilliumWeb_Regular.ttf"));

				}
			}else{
				TextView txtOrderNumber1 = (TextView) findViewById(R.id.txtOrderNumber2);
				txtOrderNumber1.setVisibility(View.VISIBLE);

				if (Constant.ENABLE_CUSTOM_FONT) {
					txtOrderNumber1.setTypeface(Typeface
							.createFromAsset(
									getApplicationContext().getAssets(),
									"fonts/TitilliumWeb_Regular.ttf"));
				}
			}

			txtOrderNumber = (TextView) findViewById(R.id.txtOrderNumber);
			txtOrderNumber.setText(s);

			TextView textView = (TextView) findViewById(R.id.payment_status);
			if (Constant.ENABLE_CUSTOM_FONT) {
				txtOrderNumber.setTypeface(Typeface
						.createFromAsset(
								getApplicationContext().getAssets(),
								"fonts/TitilliumWeb_Regular.ttf"));

				textView.setTypeface(Typeface
						.createFromAsset(
								getApplicationContext().getAssets(),
								"fonts/TitilliumWeb_Regular.ttf"));

			}

			// Each status gets its own text color: "failure", "Not Paid", and any other non-null
			// value, e.g. "Pending", which takes the last branch. A null status leaves the view
			// untouched, and only the "failure" branch sets the view visible here.
			if(paymentStatus!=null&&paymentStatus.equals("failure")){
				textView.setTextColor(Color.parseColor("#ff4c4c"));
				textView.setText(paymentStatus);
				textView.setVisibility(View.VISIBLE);
			}else if(paymentStatus!=null&&paymentStatus.equals("Not Paid")) {
				textView.setTextColor(Color.parseColor("#6666ff"));
				textView.setText(paymentStatus);
			}else {
				if(paymentStatus!=null){
					textView.setTextColor(Color.parseColor("#4ca64c"));
					textView.setText(paymentStatus);
				}
			}

			// The transaction row appears only when a transactionID extra was supplied.
			if(transactionID!=null) {
				LinearLayout transLayout = (LinearLayout) findViewById(R.id
						.trans_layout);
				transLayout.setVisibility(View.VISIBLE);

				TextView tID = (TextView) findViewById(R.id.trans_id);
				tID.setText(transactionID);
				if (Constant.ENABLE_CUSTOM_FONT) {
					tID.setTypeface(Typeface
							.createFromAsset(
									getApplicationContext().getAssets(),
									"fonts/TitilliumWeb_Regular.ttf"));

				}
			}

		// Same pattern as the transaction row: the card row and the id row below are shown only
		// when their field is non-null.
		if(cardNo!=null) {
			LinearLayout cardLayout = (LinearLayout) findViewById(R.id
					.card_layout);
			cardLayout.setVisibility(View.VISIBLE);

			TextView cNo = (TextView) findViewById(R.id.card_no);
			cNo.setText(cardNo);
			if (Constant.ENABLE_CUSTOM_FONT) {
				cNo.setTypeface(Typeface
						.createFromAsset(
								getApplicationContext().getAssets(),
								"fonts/TitilliumWeb_Regular.ttf"));

			}
		}

			if(payId!=null) {
				LinearLayout idLayout = (LinearLayout) findViewById(R.id
						.id_layout);
				idLayout.setVisibility(View.VISIBLE);

				TextView id = (TextView) findViewById(R.id.id);
				id.setText(payId);
				if (Constant.ENABLE_CUSTOM_FONT) {
					id.setTypeface(Typeface
							.createFromAsset(
									getApplicationContext().getAssets(),
									"fonts/TitilliumWeb_Regular.ttf"));

				}
			}

		}
	}

/**
 * Starts the task only when Wellenix reports a connection; otherwise showError is called with the
 * no-internet string, and because onCreate skips view filling on the success path, the order views
 * are not filled.
 */
protected void hitApI(String s2,String status) {
	Log.d(TAG," hitApI inside");

	if (Wellenix.getInstance().isConnectingToInternet()) {
		Log.d(TAG," hitApI inside if");

		new ChangedPaymentStatus(s2, status).execute();

	} else {
		showError(R.string.no_internet);
	}
}


private void showError(int stringId) {

}

/**
 * Inner class so it can use the activity as dialog context, call findViewById, and read the outer
 * status fields. doInBackground runs login-if-expired and then the comment call; onPostExecute
 * updates the UI.
 */
class ChangedPaymentStatus extends AsyncTask<Void, Void, Void> {

	ProgressDialog dialog = null;
	Hashtable RetrieveAddComment = null;
	String _id,status;
	/**
	 * Set in doInBackground on any exception and read in onPostExecute, which AsyncTask runs on
	 * the UI thread after the background work completes.
	 */
	boolean failed = false;

	public ChangedPaymentStatus(String s2,String status) {
		this._id = s2;
		this.status = status;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is cancelable, and the key listener below closes the whole activity on back
		// rather than only the dialog.
		dialog = new ProgressDialog(OrderScreen4.this);
		dialog.setMessage("Loading...");
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back key on the progress dialog closes the screen
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					OrderScreen4.this.finish();
					return true;
				}
				return false;
			}
		});

		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		new ArrayList<>();
		try {

			Log.d("Doinbackground", "RetrieveAddComment Doinbackground"
					+ RetrieveAddComment);
			if (RetrieveAddComment != null) {
				Log.d("Doinbackground",
						"RetrieveAddComment Doinbackground size "
								+ RetrieveAddComment.size());
			}

			Log.d(TAG, "Rest RetrieveAddComment doinBackground---------");
			// One envelope serves both calls; setOutputSoapObject replaces its body before each
			// call, so the login response must be read before the comment request is set.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			String sessionId;

			// compareTime of the last login time and now is checked against
			// Constant.SESSION_EXPIRY to decide whether a fresh login is needed.
			long mylt = Wellenix.getInstance().getLastLogin();
			SoapObject request1 = null;
			// Log in again when the cached session has expired
			if (Wellenix.getInstance().compareTime(mylt, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
				request1 = new SoapObject("urn:Magento", "login");
				request1.addProperty("username", Constant.username);
				request1.addProperty("apiKey", Constant.apikey);
				request1.addProperty("Content-Type", "application/xml");

				Log.d(TAG, "Rest RetrieveOrderInfo login request ");

				envelope.setOutputSoapObject(request1);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("", envelope);
				Object response = envelope.getResponse();

				Log.d(TAG, "Rest RetrieveAddComment loin result ");

				Log.d(TAG, "Rest RetrieveAddComment sessionId result id ");

				// The login response's string form is used as the session id and stored with the
				// current time, so later tasks within the expiry window reuse it without logging
				// in.
				sessionId = response.toString();

				Wellenix.getInstance().setSessionId(sessionId);
				Wellenix.getInstance().setLastLogin(System.currentTimeMillis());

			} else {
				sessionId = Wellenix.getInstance().getSessionId();
			}

			// The comment request carries the session id, the order number as orderIncrementId,
			// and the status passed to the constructor.
			SoapObject request = new SoapObject("urn:Magento",
					"salesOrderAddComment");

			request.addProperty("sessionId", sessionId);
			request.addProperty("orderIncrementId", _id);
			request.addProperty("status ", status);

			Log.d(TAG, "Rest RetrieveAddComment orderAddressList request ");
			Log.d(TAG, "Rest RetrieveAddComment increamentId -- " + _id);
			Log.d(TAG, "Rest RetrieveAddComment increamentId -- " + status);
			envelope.setOutputSoapObject(request);
			Log.d(TAG, "Rest RetrieveAddComment after request ");

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.URL);
			Log.d(TAG, "Rest RetrieveAddComment after androidHttpTransport "
					+ androidHttpTransport);
			androidHttpTransport.debug = true;
			Log.d(TAG,
					"Rest RetrieveAddComment after androidHttpTransport debug "
							+ androidHttpTransport.debug);
			androidHttpTransport.call("", envelope);
			Log.d(TAG, "Rest RetrieveAddComment before response ");
			// The response is only logged; success is judged solely by the absence of an
			// exception.
			Object response = envelope.getResponse();
			Log.d(TAG, "Rest RetrieveAddComment response " + response);

		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs on the UI thread; the dialog shown in onPreExecute is dismissed first.
		dialog.dismiss();
		// Null selection and arguments ask the provider to delete every row under the order-list
		// URI; the returned count is only logged.
		if (!failed) {
			int d = getContentResolver().delete(
					Constant.ORDER_LIST_CONTENT_URI, null, null);

			Log.d(TAG,"Rest RetrieveAddComment onPostExecute delete "+d);
		}
		// Mirrors onCreate's view setup. Since only the "success" path starts this task,
		// paymentStatus is normally "success" here, so the success message shows and the last
		// color branch runs, which also reveals pay_layout.
		if(paymentStatus!=null&&paymentStatus.equals("failure")){
			TextView txtsucess = (TextView) findViewById(R.id.txtOrderNumber2);
			txtsucess.setVisibility(View.GONE);

			TextView tv = (TextView) findViewById(R.id.txtOrderNumber3);
			tv.setVisibility(View.VISIBLE);

		}else{
			TextView txtsucess = (TextView) findViewById(R.id.txtOrderNumber2);
			txtsucess.setVisibility(View.VISIBLE);
		}

		final TextView txtOrderNumber = (TextView) findViewById(R.id.txtOrderNumber);
		txtOrderNumber.setText(s);

		final TextView payStatus = (TextView) findViewById(R.id.payment_status);
		final LinearLayout payLayout = (LinearLayout) findViewById(R.id.pay_layout);

		if(paymentStatus!=null&&paymentStatus.equals("failure")){
			payStatus.setTextColor(Color.parseColor("#ff4c4c"));
			payStatus.setText(paymentStatus);
		}else if(paymentStatus!=null&&paymentStatus.equals("Not Paid")){
			payStatus.setTextColor(Color.parseColor("#6666ff"));
			payStatus.setText(paymentStatus);
		}else{
			if(paymentStatus!=null){
				payStatus.setTextColor(Color.parseColor("#4ca64c"));
				payLayout.setVisibility(View.VISIBLE);
				payStatus.setText(paymentStatus);
				payStatus.setVisibility(View.VISIBLE);
			}
		}

		// Unlike onCreate, these rows get no custom font.
		if(transactionID!=null) {
			LinearLayout transLayout = (LinearLayout) findViewById(R.id
					.trans_layout);
			transLayout.setVisibility(View.VISIBLE);
			TextView tID = (TextView) findViewById(R.id.trans_id);
			tID.setText(transactionID);
		}

		if(cardNo!=null) {
			LinearLayout cardLayout = (LinearLayout) findViewById(R.id
					.card_layout);
			cardLayout.setVisibility(View.VISIBLE);
			TextView cNo = (TextView) findViewById(R.id.card_no);
			cNo.setText(cardNo);
		}

		if(payId!=null) {
			LinearLayout idLayout = (LinearLayout) findViewById(R.id
					.id_layout);
			idLayout.setVisibility(View.VISIBLE);
			TextView id = (TextView) findViewById(R.id.id);
			id.setText(payId);
		}
	}

}

/**
 * HOME_SCREEN 0 opens HomeActivityList, 1 opens HomeActivity, any other value opens
 * CustomGridListActivity. CLEAR_TOP removes activities above an existing instance of the target,
 * and finish removes this screen.
 */
public void onSubmit(View v) {
	Intent intent=null;
	if (Constant.HOME_SCREEN == 0) {
		intent = new Intent(OrderScreen4.this,
				HomeActivityList.class);
	} else if (Constant.HOME_SCREEN == 1) {
		intent = new Intent(OrderScreen4.this, HomeActivity.class);
	} else {
		intent = new Intent(OrderScreen4.this, CustomGridListActivity.class);
	}
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	startActivity(intent);

	finish();

}

/**
 * Returns true without adding items, so the options menu has no entries.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	return true;
}
}
