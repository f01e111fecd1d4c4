/*
 * Builds the order once in onCreate and sends it on the user's tap. onCreate reads every cart row
 * into items and adds each row's charged price into total. onPlaceOrder posts both, with the
 * profile's contact fields, through PlaceOrderTask. The post runs off the main thread. Its result,
 * back on the main thread, decides between an error toast and clearing the three order tables
 * before moving on with the payment status and transaction id kept in prefs.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.LinkedHashMap;
import java.util.Map;

import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * Places the order: lists the cart rows (ordert) with the customer details of the stored profile,
 * posts them, each at the unit price charged (the row's price over its quantity), to the order
 * URL and, on the order number the backend answers, empties the cart and the quick cart and opens
 * OrderScreen4.
 */
public class OrderScreen3 extends BaseActivity {

	/**
	 * Filled only in onCreate, one JSON object per cart row; onPlaceOrder refuses to post while it
	 * is empty.
	 */
	private final JSONArray items = new JSONArray();
	/**
	 * Sum of the rows' charged price column, not of unit price times quantity; a row with a null
	 * price adds 0.
	 */
	private double total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_screen3);
		StringBuilder rows = new StringBuilder();
		Cursor c = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
		try {
			while (c != null && c.moveToNext()) {
				JSONObject item = new JSONObject();
				String price = c.getString(c.getColumnIndex(PriceItem.KEY_PRICE));
				String qty = c.getString(c.getColumnIndex(PriceItem.KEY_QTY));
				item.put("pid", c.getString(c.getColumnIndex("pid")));
				item.put("pname", c.getString(c.getColumnIndex("pname")));
				item.put("qty", qty);
				// A discounted row keeps the list price in unitprice and the charged amount in price.
				String unit = c.getString(c.getColumnIndex(PriceItem.KEY_UNITPRICE));
				try {
					// Unit price charged: price 250 with qty 2 gives 125, and 10 with 4 gives 2.5.
					// A qty of 0, or a null or non-numeric value, throws and is caught below.
					// DECIMAL64 keeps a non-terminating quotient such as 100/3 from throwing.
					unit = new BigDecimal(price).divide(new BigDecimal(qty), MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
				} catch (RuntimeException e) {
					// no price or quantity to divide: the stored unit price stands
				}
				item.put("price", unit);
				item.put("size", c.getString(c.getColumnIndex(PriceItem.KEY_SIZE)));
				item.put("os", c.getString(c.getColumnIndex("os")));
				items.put(item);
				// A price that cannot be parsed throws here and ends the loop in the outer catch,
				// so later rows are neither shown nor sent.
				total += price == null ? 0 : Double.parseDouble(price);
				rows.append(item.getString("pname")).append("  x").append(item.getString("qty"))
						.append("  ").append(Constant.CURRENCY_SYMBOL).append(' ').append(price).append('\n');
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally so the cursor is released even when a row throws.
			if (c != null) {
				c.close();
			}
		}
		// Appended after the catch, so the total line shows even when reading stopped early; the
		// double prints in Java's form, e.g. 125.0.
		rows.append(getString(R.string.price_total_sales)).append(": ").append(Constant.CURRENCY_SYMBOL).append(' ').append(total);
		((TextView) findViewById(R.id.order_rows)).setText(rows);
		UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		String[] customer = { dto.getShopName(), dto.getAddress(), dto.getCity(), dto.getContactno(), dto.getEmail() };
		for (int i = 0; i < customer.length; i++) {
			// Nulls become empty strings so a missing profile field does not show up as the word
			// null in the joined text.
			customer[i] = customer[i] == null ? "" : customer[i];
		}
		((TextView) findViewById(R.id.order_customer)).setText(TextUtils.join("\n", customer));
	}

	public void onPlaceOrder(View view) {
		if (items.length() == 0) {
			Toast.makeText(this, "Cart is empty", Toast.LENGTH_LONG).show();
			return;
		}
		UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("customerid", Wellenix.getInstance().getPrefs().getCustomerID());
		values.put("name", dto.getShopName());
		values.put("email", dto.getEmail());
		values.put("telephone", dto.getContactno());
		values.put("address", dto.getAddress());
		values.put("city", dto.getCity());
		// total goes as the double's string, e.g. 125.0, and items as the JSON array text built in
		// onCreate.
		values.put("total", String.valueOf(total));
		values.put("items", items.toString());
		new PlaceOrderTask().execute(values);
	}

	private class PlaceOrderTask extends AsyncTask<Map<String, String>, Void, String> {
		@Override
		protected String doInBackground(Map<String, String>... params) {
			try {
				// The returned string is taken as the order number; any exception becomes null,
				// which is handled like an empty answer.
				return FormPostActivity.post(Constant.ORDER_URL, params[0]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String orderNumber) {
			if (orderNumber == null || orderNumber.length() == 0) {
				Toast.makeText(OrderScreen3.this, R.string.error_in_server, Toast.LENGTH_LONG).show();
				return;
			}
			// The three tables are cleared only after a non-empty answer, so a failed post leaves
			// the cart for another try.
			getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
			getContentResolver().delete(Constant.ORDER_LIST_CONTENT_URI, null, null);
			getContentResolver().delete(Constant.ORDER_SELECTED_URI, null, null);
			Intent done = new Intent(OrderScreen3.this, OrderScreen4.class);
			done.putExtra("OrderNumber", orderNumber);
			done.putExtra("paymentStatus", Wellenix.getInstance().getPrefs().getStatus());
			done.putExtra("transactionID", Wellenix.getInstance().getPrefs().getTaxnId());
			startActivity(done);
			// finish removes this screen, so Back from OrderScreen4 does not return to the emptied
			// order.
			finish();
		}
	}
}
