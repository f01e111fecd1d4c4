/*
 * Sends a status from a fixed list and a typed comment for the order in the incrementId extra.
 * onCreate preselects the spinner from the status extra. onChangeStatus hands status and comment
 * to AddCommentTask. That task logs in again over SOAP when the stored session is older than
 * SESSION_EXPIRY, then sends salesOrderAddComment. On a true answer it updates the cached order
 * row and returns RESULT_OK.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * The admin's status change of an order (extras incrementId, status): the new status goes to the
 * backend with salesOrderAddComment, and the cached order list row takes it on success.
 */
public class PopupStatusActivity extends Activity {

	/**
	 * The spinner's choices; the chosen string is sent exactly as listed, including the spaced
	 * "Payment Done".
	 */
	private static final String[] STATUSES = { "pending", "processing", "holded", "completed", "closed", "canceled", "Payment Done" };
	private String incrementId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_status);
		incrementId = getIntent().getStringExtra("incrementId");
		Spinner spinner = (Spinner) findViewById(R.id.status_spinner);
		spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_textview, STATUSES));
		for (int i = 0; i < STATUSES.length; i++) {
			// Matched ignoring case; an unmatched or missing status leaves the first entry,
			// pending, selected.
			if (STATUSES[i].equalsIgnoreCase(getIntent().getStringExtra("status"))) {
				spinner.setSelection(i);
			}
		}
	}

	public void onChangeStatus(View view) {
		String status = (String) ((Spinner) findViewById(R.id.status_spinner)).getSelectedItem();
		String comment = ((EditText) findViewById(R.id.status_comment)).getText().toString();
		new AddCommentTask().execute(status, comment);
	}

	private class AddCommentTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				String sessionId = Wellenix.getInstance().getSessionId();
				// compareTime of the last login and now, against SESSION_EXPIRY, decides whether
				// the stored session id is reused or a new login runs first.
				if (Wellenix.getInstance().compareTime(Wellenix.getInstance().getLastLogin(), System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
					SoapObject login = new SoapObject(Constant.NAMESPACE, "login");
					login.addProperty("username", Constant.username);
					login.addProperty("apiKey", Constant.apikey);
					envelope.setOutputSoapObject(login);
					new HttpTransportSE(Constant.URL).call("", envelope);
					sessionId = envelope.getResponse().toString();
					// The new session id and login time are stored so later calls reuse them.
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
				}
				SoapObject request = new SoapObject(Constant.NAMESPACE, "salesOrderAddComment");
				request.addProperty("sessionId", sessionId);
				request.addProperty("orderIncrementId", incrementId);
				request.addProperty("status", params[0]);
				request.addProperty("comment", params[1]);
				// The same envelope is reused; setting the new output object replaces the login
				// request.
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(Constant.URL).call("", envelope);
				// Only a response whose text is "true", in any case, counts as success and returns
				// the status; anything else, or any exception, gives null.
				return Boolean.parseBoolean(String.valueOf(envelope.getResponse())) ? params[0] : null;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String status) {
			if (status == null) {
				Toast.makeText(PopupStatusActivity.this, R.string.error_in_server, Toast.LENGTH_LONG).show();
				return;
			}
			ContentValues cv = new ContentValues();
			cv.put(SalesOrder.KEY_STATUS, status);
			// Updates the cached row whose increment id matches, so the stored list carries the
			// new status.
			getContentResolver().update(Constant.ORDER_LIST_CONTENT_URI, cv, SalesOrder.KEY_INCREMENT_ID + "=?", new String[] { incrementId });
			// RESULT_OK is set only on success; on failure the popup stays open for another try.
			setResult(RESULT_OK);
			finish();
		}
	}
}
