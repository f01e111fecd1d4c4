/*
 * Subclasses supply the URL and the field names. onCreate adds one EditText per name, hinted with
 * that name, in order. onSend requires the first field, merges the extras with the typed texts and
 * posts them on an AsyncTask. onPosted reports the result and finishes only on "200". The static
 * post methods are also used outside this screen, by ServerUtilities.
 */
package in.wellenix.sellqwik.screens;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;

/**
 * A form of plain fields posted to one backend URL, for the enquiry, customer call and delivery
 * screens. The first field is required; the backend's answer "200" means it was recorded.
 */
public abstract class FormPostActivity extends BaseActivity {

	/**
	 * Maps each field name to its EditText, kept in getFieldNames order.
	 */
	protected final Map<String, EditText> fields = new LinkedHashMap<String, EditText>();

	protected abstract String getUrl();

	protected abstract String[] getFieldNames();

	/** Values sent beside the typed fields. */
	protected Map<String, String> getExtraValues() {
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("customerid", Wellenix.getInstance().getPrefs().getCustomerID());
		return values;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_post);
		LinearLayout container = (LinearLayout) findViewById(R.id.form_fields);
		for (String name : getFieldNames()) {
			EditText field = new EditText(this);
			field.setHint(name);
			container.addView(field);
			fields.put(name, field);
		}
	}

	public void onSend(View view) {
		// getFieldNames must return at least one name, because index 0 is read unconditionally.
		String first = getFieldNames()[0];
		if (TextUtils.isEmpty(fields.get(first).getText())) {
			fields.get(first).setError(first);
			return;
		}
		// The typed fields are put after the extras, so a field named like an extra key replaces
		// that value. In the map order the extras come first.
		Map<String, String> values = getExtraValues();
		for (Map.Entry<String, EditText> field : fields.entrySet()) {
			values.put(field.getKey(), field.getValue().getText().toString());
		}
		// The network call runs in doInBackground, off the main thread, where Android does not
		// allow it.
		new PostTask().execute(values);
	}

	/**
	 * answer is null when post threw. Null, or anything other than exactly "200", shows the error
	 * and keeps the form open to retry.
	 */
	protected void onPosted(String answer) {
		boolean ok = "200".equals(answer);
		((TextView) findViewById(R.id.form_status)).setText(ok ? R.string.form_sent : R.string.error_in_server);
		Toast.makeText(this, ok ? R.string.form_sent : R.string.error_in_server, Toast.LENGTH_LONG).show();
		if (ok) {
			finish();
		}
	}

	/**
	 * Joins key=value pairs with '&'. Only values are URL-encoded, keys go as given, and a null
	 * value becomes empty. For example, {customerid=7, name="A B"} gives "customerid=7&name=A+B".
	 */
	public static String post(String address, Map<String, String> values) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> value : values.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(value.getKey()).append('=').append(URLEncoder.encode(value.getValue() == null ? "" : value.getValue(), "UTF-8"));
		}
		return post(address, "application/x-www-form-urlencoded;charset=UTF-8", body.toString().getBytes("UTF-8"));
	}

	/** Posts the bytes as the given content type and returns the backend's answer. */
	public static String post(String address, String contentType, byte[] bytes) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			// A fixed length sends a Content-Length of exactly bytes.length instead of chunked
			// streaming.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			// getInputStream throws for an HTTP error status, so error responses surface as
			// exceptions, not as answers.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try {
				// Collects every byte first and decodes the whole answer as UTF-8 at the end, so
				// multi-byte characters are never split.
				for (int c; (c = in.read()) != -1; ) {
					answer.write(c);
				}
			} finally {
				in.close();
			}
			return answer.toString("UTF-8");
		} finally {
			// Releases the connection in every case, including a failed write or read.
			conn.disconnect();
		}
	}

	private class PostTask extends AsyncTask<Map<String, String>, Void, String> {
		@Override
		protected String doInBackground(Map<String, String>... params) {
			try {
				return post(getUrl(), params[0]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			onPosted(answer);
		}
	}
}
