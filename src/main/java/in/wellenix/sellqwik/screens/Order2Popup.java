/*
 * Popup that asks for a quantity and an optional discount percentage for one product and then adds
 * it to the order table. onCreate reads the ProductItem from the "item" extra and sets the stock
 * limit. It then calls populateData, which can replace that limit from the product table and loads
 * the product's price rows, and after that initComponent, which binds the views and the OK
 * handler. On OK, onClick checks the quantity and works out the line price. It inserts an order
 * row, writes the quantity back to the product-details row, and finishes with RESULT_OK.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;
import java.util.Hashtable;

public class Order2Popup extends Activity implements View.OnClickListener {

	private TextView enterQuantityText;
	private EditText enterQuantityEditText;
	private EditText edittxt_enter_price;
	private Hashtable<String, PriceItem> selectedItems;
	private String time;
	private ProductItem productItem;
	private ArrayList<PriceItem> productDetails;
	private Button okButton;
	/**
	 * Stock limit for the entered quantity. It stays 0 unless the intent's item has a positive qty
	 * or populateData reads a value from the product table, so with stock checks on a limit of 0
	 * rejects every positive quantity.
	 */
	private int maxqty;
	private TextView txt_enter_customPrice;

	private static final String TAG = "Order2Popup - ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.d("Msg", "Order2Popup order onCreate ");
		setContentView(R.layout.confirm_main_popup);
		productItem = (ProductItem) getIntent().getSerializableExtra("item");
		Log.d("Msg", "Order2Popup order onCreate productItem.qty "
				+ productItem.qty);

		if (productItem.qty > 0) {
			maxqty = productItem.qty;
		}

		time = getIntent().getStringExtra("time");
		// populateData must run before initComponent, because it fills the data that the OK
		// handler later checks against.
		populateData();
		initComponent();

	}

	/**
	 * 
	 * populateData: Fetching the product details from database
	 */
	private void populateData() {
		Log.d(TAG, TAG + " Order2Popup populateData qty ");
		productDetails = new ArrayList<PriceItem>();
		selectedItems = new Hashtable<String, PriceItem>();

		Cursor c1 = null;

		// Only with stock checks on does the product table's quantity column override the limit
		// taken from the intent; a null column value keeps the earlier limit.
		if (Constant.ENABLE_STOCK_QTY_CHECK) {
			Log.d(TAG, TAG + " Order2Popup populateData qty ENABLE_STOCK_QTY_CHECK ");

			Log.d(TAG, TAG + " Order2Popup populateData qty productItem.productId "
					+ productItem.productId);

			c1 = getContentResolver().query(
					Constant.PRODUCT_CONTENT_URI,
					null,
					ProductItem.KEY_PRODUCT_ID + "=?",
					new String[] { productItem.productId },
					Constant.getProductSortingOrder());

			Log.d(TAG, " Order2Popup populateData qty c " + c1);

			if ((c1 != null) && (c1.getCount() > 0)) {
				Log.d(TAG, " Order2Popup populateData qty c getCount "
						+ c1.getCount());
				if (c1.moveToFirst()) {
					String qtyval = c1
							.getString(c1.getColumnIndex(ProductItem.KEY_QTY));
					Log.d(TAG, TAG + "Order2Popup populateData qty qtyval "
							+ qtyval);
					if (qtyval != null) {
						maxqty = Integer.parseInt(qtyval);
					}
					Log.d(TAG, TAG + "Order2Popup populateData qty maxqty "
							+ maxqty);
				}
			}
			if (c1 != null) {
				c1.close();
			}

		}

		// The price rows are sorted cheapest first. Each row becomes a PriceItem, including its
		// "oq" column, which onClick later updates for this product.
		Cursor c = getContentResolver()
				.query(Constant.PRODUCT_DETAILS_CONTENT_URI,
						null,
						PriceItem.KEY_PRODUCT_ID + "=?",
						new String[] { productItem.productId },
						PriceItem.KEY_PRICE + " ASC");

		Log.d(TAG, TAG + " populateData cursor count= " + c.getCount());

		Log.d(TAG, TAG + " populateData productItem.productId = "
				+ productItem.productId);

		Log.d(TAG, TAG + " populateData productItem.price = "
				+ productItem.price);

		Log.d(TAG, TAG + " populateData productItem.catName = "
				+ productItem.catName);
		Log.d(TAG, TAG + " populateData productItem.qty " + productItem.qty);
		if ((c != null) && (c.getCount() > 0)) {
			while (c.moveToNext()) {
				PriceItem p = new PriceItem();
				p.setPrice(c.getString(c.getColumnIndex(PriceItem.KEY_PRICE)));
				p.setQuantity(c.getString(c
						.getColumnIndex(PriceItem.KEY_QTY)));
				p.setStock(c.getString(c
						.getColumnIndex(PriceItem.KEY_STOCK)));
				p.setSize(c.getString(c
						.getColumnIndex(PriceItem.KEY_SIZE)));
				Log.d(TAG, TAG + " print c.getString(c.getColumnIndex(PriceItem.KEY_O_Q)) " + c.getString(c.getColumnIndex("oq")));
				p.setOq(c.getString(c.getColumnIndex("oq")));
				Log.d(TAG, TAG + " print getOq " + p.getOq());
				productDetails.add(p);

			}
		}
		if (c != null) {
			c.close();
		}
		Log.d(TAG, TAG + " populateData()-->productDetails = "
				+ productDetails);
	}

	/**
	 * 
	 * initComponents - initializing the edit box and ok button
	 */
	private void initComponent() {

		enterQuantityText = (TextView) findViewById(R.id.txt_enter_quantity);

		// With custom fonts on, the label is parsed as HTML and given the bundled TitilliumWeb
		// font. Otherwise the same string is set as plain text.
		if (Constant.ENABLE_CUSTOM_FONT) {

			Typeface Tf = Typeface.createFromAsset(getApplicationContext()
					.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
			enterQuantityText.setText(Html.fromHtml(getResources().getString(
					R.string.enter_qty_text)));

			enterQuantityText.setTypeface(Tf);

		} else {
			enterQuantityText.setText(getResources().getString(
					R.string.enter_qty_text));
		}

		enterQuantityEditText = (EditText) findViewById(R.id.edittxt_enter_quantity);
		
		txt_enter_customPrice = (TextView) findViewById(R.id.txt_enter_customPrice);
		edittxt_enter_price = (EditText) findViewById(R.id.edittxt_enter_price);
		okButton = (Button) findViewById(R.id.ok_button);

		if (Constant.ENABLE_CUSTOM_FONT) {
			okButton.setText(Html.fromHtml(getResources().getString(R.string.ok)));
		} else {
			okButton.setText(getResources().getString(R.string.ok));
		}

		okButton.setOnClickListener(this);

	}

	/**
	 * 
	 * onclick(v) -- called on clicking OK - the product with the entered
	 * quantity is saved to the order db.
	 */

	@Override
	public void onClick(View v) {

		// Size is always "NA" here. The same value goes into the order row, into its "keys" value
		// and into the product-details update selection.
		String size = "NA";
		switch (v.getId()) {
		// ok button clicked
		case R.id.ok_button:

			try {
				Log.d(TAG, " OK button clicked" );
				
				long vtime = System.currentTimeMillis();

				Editable qty = enterQuantityEditText.getText();

				String qtystring = qty.toString();
				String customPricestring = edittxt_enter_price.getText().toString();

				Log.d(TAG, " OK button clicked customPricestring = " + customPricestring );

				// With stock checks on, this parse runs before the empty check below. An empty or
				// non-numeric quantity throws, and the catch shows the quantity message.
				if ((Constant.ENABLE_STOCK_QTY_CHECK)
						&& (Integer.parseInt(qtystring.trim()) > maxqty)) {
					Log.d(TAG, TAG + " OK button greater");

					Toast.makeText(this,
							"Maximum stock available is " + maxqty,
							Toast.LENGTH_SHORT).show();
				}

				else if ((!TextUtils.isEmpty(qtystring))
						&& (!qtystring.equalsIgnoreCase("0"))) {

					String cprice = null, price = null;

					Log.d(TAG, " OK button clicked customPricestring inside = " + customPricestring );
					
					Log.d(TAG, " OK button clicked customPricestring inside customPricestring.length() = " + customPricestring.length() );
					
					// With no custom value, the stored custom price is "0" and the price is the
					// unit price times the quantity. For example, a unit price of 200 and quantity
					// "3" give "600.0".
					if ((qtystring.length() == 0) || (customPricestring.length() <= 0)) {

						cprice = String.valueOf(0);

						if (qtystring.length() != 0) {

							price = String
									.valueOf(Double.valueOf(productItem.price)
											* Integer.parseInt(qtystring
													.toString().trim()));

						} else {
							price = String.valueOf(Double
									.valueOf(productItem.price));
						}

					} else {
						int iQty;
						iQty = Integer.parseInt(qtystring.toString().trim());
						
						Log.d(TAG, " OK button clicked customPricestring inside (iQty) = " + iQty );
						
						cprice = customPricestring.toString().trim();
						
						Log.d(TAG, " OK button clicked customPricestring inside (cprice) = " + cprice );
						
						// custom price is a discount percentage
						double cprice1 = Double.parseDouble(customPricestring
								.toString().trim()) / 100;
						
						Log.d(TAG, " OK button clicked customPricestring inside (cprice1) = " + cprice1 );
						

						Log.d(TAG, " OK button clicked customPricestring inside (Double.valueOf(productItem.price)*cprice1) = " + Double.valueOf(productItem.price) * cprice1 );

						String price1 = String.valueOf(Double
								.valueOf(productItem.price)
								- Double.valueOf(productItem.price) * cprice1);

						Log.d(TAG, " OK button clicked customPricestring inside (price) = " + price1 );
						
						price = String.valueOf(iQty * Double.valueOf(price1));

						Log.d(TAG, " OK button clicked customPricestring inside (price) ====== " + price );
					}

					ContentValues values = new ContentValues();
					// The order row stores the entry time, the product id and name, the line
					// total, the raw discount text and the unit price. It also stores the
					// product's stock, the entered quantity text, "0" in "os", the size and the
					// image id.
					values.put("time", vtime);
					values.put("pid", productItem.productId);
					values.put("pname", productItem.name);
					values.put(PriceItem.KEY_PRICE, price);
					values.put(PriceItem.KEY_CUSTOM_PRICE_VALUE, cprice);
					
					Log.d(TAG, " OK button clicked customPricestring inside (cprice) vals = " + cprice );
					
					values.put(PriceItem.KEY_UNITPRICE,
							Double.valueOf(productItem.price));
					values.put(PriceItem.KEY_STOCK, productItem.qty);

					Log.d(TAG, TAG + " Saving stock=" + productItem.qty);
					values.put(PriceItem.KEY_QTY, qtystring);
					Log.d(TAG, TAG + " Saving qty = " + qtystring);

					values.put("os", "0");
					values.put(PriceItem.KEY_SIZE, size);

					values.put(PriceItem.KEY_IMG, productItem.imageId);
					// The "keys" value joins the product id, the name, the size and "NA" with no
					// separator; for example, id "P1" and name "Tea" give "P1TeaNANA".
					values.put("keys", productItem.productId
							+ productItem.name + size + "NA");
					Log.d(TAG,
							TAG
									+ " key = "
									+ productItem.productId
									+ productItem.name
									+ size
									+ "NA");

					Log.d(TAG, TAG + " Saving size = " + size);

					getContentResolver().insert(Constant.ORDER_CONTENT_URI,
							values);
					ContentValues values2 = new ContentValues();
					// The quantity text is copied to the "oq" column of the product-details rows
					// that match this product id and size "NA".
					values2.put("oq", qtystring);

					getContentResolver()
							.update(Constant.PRODUCT_DETAILS_CONTENT_URI,
									values2,
									PriceItem.KEY_PRODUCT_ID + " = ? AND "
											+ PriceItem.KEY_SIZE + " = ?",
									new String[] { productItem.productId, size });

					Log.d("LUXUS", TAG + "Entered Quantity = " + qtystring);

					// Both branches show the same toast and return RESULT_OK, so the calling
					// screen learns that an item was added.
					if (Constant.ENABLE_ORDER_QUICK_CART) {
						Log.d("LUXUS", TAG + "ENABLE_ORDER_QUICK_CART ");
						Toast.makeText(this, R.string.product_added,
								Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();
					} else {
						Toast.makeText(this, R.string.product_added,
								Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();

					}

				} else {

					Toast.makeText(this, "ENTER AT LEAST 1 QUANTITY ",
							Toast.LENGTH_SHORT).show();

				}

			}

			catch (NumberFormatException e) {
				Log.d(TAG, TAG + "OK button clicked,but invalid number", e);
				Toast.makeText(this, "ENTER AT LEAST 1 QUANTITY ",
						Toast.LENGTH_SHORT).show();
			}

			catch (Exception e) {
				Log.d(TAG, TAG + "OK button clicked,but Exception", e);
			}
			break;
		}

	}
}
