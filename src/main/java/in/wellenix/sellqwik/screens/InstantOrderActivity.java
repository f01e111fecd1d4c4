/*
 * Builds a cart without browsing. onCreate loads the distinct stored product names, sorted, into
 * the autocomplete. onAdd looks up the chosen name, checks the quantity and inserts one cart row.
 * onReview opens OrderScreen2 with the last added product and this visit's time. Each call to
 * onAdd inserts a new row.
 */
package in.wellenix.sellqwik.screens;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * An order without browsing: pick a stored product by name, type a quantity and add it to the
 * cart; Review opens OrderScreen2 for the instant order.
 */
public class InstantOrderActivity extends BaseActivity {

	private final ArrayList<String> names = new ArrayList<String>();
	/**
	 * Set once per activity instance, so every row added in this visit carries the same time.
	 * OrderScreen2 receives the same value as the time extra.
	 */
	private final String time = String.valueOf(System.currentTimeMillis());
	private ProductItem lastAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instant_order);
		Cursor c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, new String[] { ProductItem.KEY_NAME }, null, null, ProductItem.KEY_NAME + " ASC");
		while (c != null && c.moveToNext()) {
			// Names can repeat across rows; the contains check keeps the list distinct while
			// keeping the ascending order.
			if (!names.contains(c.getString(0))) {
				names.add(c.getString(0));
			}
		}
		if (c != null) {
			c.close();
		}
		((AutoCompleteTextView) findViewById(R.id.instant_product)).setAdapter(new ArrayAdapter<String>(this, R.layout.simple_dropdown_text_auto, names));
	}

	public void onAdd(View view) {
		String name = ((AutoCompleteTextView) findViewById(R.id.instant_product)).getText().toString();
		String qty = ((EditText) findViewById(R.id.instant_qty)).getText().toString();
		// Matches the typed text exactly against stored names. When several rows match, the first
		// one supplies the product.
		Cursor c = getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_NAME + "=?", new String[] { name }, null);
		// Rejects a name with no stored product, an empty quantity, or a quantity below
		// MINIMUM_QTY_ALLOWED. The cursor is closed before returning.
		if (c == null || !c.moveToFirst() || TextUtils.isEmpty(qty) || Integer.parseInt(qty) < Constant.MINIMUM_QTY_ALLOWED) {
			Toast.makeText(this, R.string.prduct_error, Toast.LENGTH_LONG).show();
			if (c != null) {
				c.close();
			}
			return;
		}
		String pid = c.getString(c.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
		double price = c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE));
		lastAdded = new ProductItem();
		lastAdded.productId = pid;
		lastAdded.name = name;
		lastAdded.price = price;
		lastAdded.type = c.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		cv.put("pid", pid);
		cv.put("pname", name);
		// keys is the product id with "0" appended, beside size "0". For example, pid "42" gives
		// "420".
		cv.put("keys", pid + "0");
		cv.put(PriceItem.KEY_SIZE, "0");
		cv.put(PriceItem.KEY_QTY, qty);
		cv.put(PriceItem.KEY_UNITPRICE, price);
		// The row's price is the line total, unit price times quantity. For example, 12.5 and
		// quantity 4 give 50.0.
		cv.put(PriceItem.KEY_PRICE, price * Integer.parseInt(qty));
		cv.put(PriceItem.KEY_IMG, c.getString(c.getColumnIndex(ProductItem.KEY_IMAGE)));
		// The stock column takes the product's qty column.
		cv.put(PriceItem.KEY_STOCK, c.getString(c.getColumnIndex(ProductItem.KEY_QTY)));
		c.close();
		getContentResolver().insert(Constant.ORDER_CONTENT_URI, cv);
		Toast.makeText(this, R.string.product_added, Toast.LENGTH_SHORT).show();
	}

	public void onReview(View view) {
		// Review needs at least one successful add in this visit. Only the last added product is
		// passed as item.
		if (lastAdded == null) {
			Toast.makeText(this, R.string.prduct_error, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(this, OrderScreen2.class);
		intent.putExtra("item", lastAdded);
		intent.putExtra("isInstantOrder", true);
		intent.putExtra("time", time);
		startActivity(intent);
	}
}
