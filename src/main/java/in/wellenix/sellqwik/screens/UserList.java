/*
 * Lists each distinct user of the favourite-product rows in the KEY_FAV category. A tap rebuilds
 * that user's favourite products from the same table and passes them to FCategoryDetailsActivity,
 * together with the data extra received here. users is filled once in onCreate and read by list
 * position, so the list keeps the order the query returned.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * The persons that favourites were kept for (fav_type 1); a person opens his favourite products.
 */
public class UserList extends BaseActivity {

	/**
	 * Distinct user names in first-seen order; the adapter shows this list and the click handler
	 * reads it by position.
	 */
	private final ArrayList<String> users = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_list);
		// Only the user column is fetched, for rows of the favourite category.
		Cursor c = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[] { ProductItem.KEY_USER },
				ProductItem.KEY_CATID + "=?", new String[] { CategoryItem.KEY_FAV }, null);
		while (c != null && c.moveToNext()) {
			String user = c.getString(0);
			// Null users and repeats are skipped, so each name appears once; contains scans the
			// list for every row.
			if (user != null && !users.contains(user)) {
				users.add(user);
			}
		}
		if (c != null) {
			c.close();
		}
		ListView list = (ListView) findViewById(R.id.user_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_black_text, users));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openUser(users.get(position));
			}
		});
	}

	/**
	 * Each matching row becomes a ProductItem whose user and catId are set directly, not read from
	 * the cursor; an empty result still opens the details screen with an empty list.
	 */
	void openUser(String user) {
		Cursor c = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null,
				ProductItem.KEY_CATID + "=? AND " + ProductItem.KEY_USER + "=?", new String[] { CategoryItem.KEY_FAV, user }, null);
		ArrayList<ProductItem> products = new ArrayList<ProductItem>();
		while (c != null && c.moveToNext()) {
			ProductItem product = new ProductItem();
			product.productId = c.getString(c.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
			product.name = c.getString(c.getColumnIndex(ProductItem.KEY_NAME));
			product.sku = c.getString(c.getColumnIndex(ProductItem.KEY_SKU));
			product.type = c.getString(c.getColumnIndex(ProductItem.KEY_TYPE));
			product.imageId = c.getString(c.getColumnIndex(ProductItem.KEY_IMAGE));
			product.description = c.getString(c.getColumnIndex(ProductItem.KEY_DESCRIPTION));
			product.shortDescription = c.getString(c.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
			product.price = c.getDouble(c.getColumnIndex(ProductItem.KEY_PRICE));
			product.isFav = c.getString(c.getColumnIndex(ProductItem.KEY_ISFAV));
			product.qty = c.getInt(c.getColumnIndex(ProductItem.KEY_QTY));
			product.link = c.getString(c.getColumnIndex(ProductItem.KEY_LINK));
			product.user = user;
			product.catId = CategoryItem.KEY_FAV;
			products.add(product);
		}
		if (c != null) {
			c.close();
		}
		Intent intent = new Intent(this, FCategoryDetailsActivity.class);
		// The list travels as a Serializable extra, so ProductItem must be serializable.
		intent.putExtra("products", products);
		// Passes on the data extra this screen was started with, or null if there was none.
		intent.putExtra("cat", getIntent().getSerializableExtra("data"));
		intent.putExtra("name", user);
		startActivity(intent);
	}
}
