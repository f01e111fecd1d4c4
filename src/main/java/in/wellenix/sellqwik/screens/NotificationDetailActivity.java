/*
 * Shows the notifications passed in the launching intent as a list and marks every stored
 * notification as read when the screen opens. onCreate reads the "products" list and "cat" item
 * from the intent, updates the notification content provider, and then builds a CustomArrayAdapter
 * over the list. When Constant.CAT_EXPIRY is -1 or lower it calls refreshCalled instead of
 * building the list. Each row shows a shortened notification text and its time. Tapping a row
 * passes the row's full text back to GCMIntentService.generateNotification.
 */
package in.wellenix.sellqwik.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.bookworm.GCMIntentService;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;

public class NotificationDetailActivity extends BaseActivity implements DialogClickListener {

	ListView listView;
	ArrayList<NotificationItem> items;
	NotificationItem notification;
	/**
	 * Scratch values that getView rewrites for each row, so after drawing they hold only the last
	 * row's cut position and text.
	 */
	String strdesc;
	int strindex;
	CustomArrayAdapter adapter;
	TextView txtBrandName;
	String customerEmailId;
	private static final String TAG = "NotificationDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_list);
		listView = (ListView) findViewById(R.id.product_details);
		items = (ArrayList<NotificationItem>) getIntent().getSerializableExtra(
				"products");

		notification = (NotificationItem) getIntent().getSerializableExtra(
				"cat");

		// No selection is given, so the update is not limited to particular rows and sets the read
		// flag on all of them.
		ContentValues cv = new ContentValues();

		cv.put(NotificationItem.KEY_ISREAD_NOTIFY, 1);
		getContentResolver().update(Constant.NOTIFICATION_CONTENT_URI, cv,
				null, null);
		// This cursor is used only to log the row count and is closed right away.
		Cursor c = getContentResolver()
								.query(Constant.NOTIFICATION_CONTENT_URI,
										new String[] { NotificationItem.KEY_TIME },
										null,
										null,
										NotificationItem.KEY_TIME + " DESC");
		Log.d(TAG,
				TAG
						+ " oncreate c count"
						+ c.getCount());
		c.close();
		System.currentTimeMillis();

		// At -1 or below the screen only shows the toast from refreshCalled, and no adapter is set
		// on the list.
		if (Constant.CAT_EXPIRY <= -1L) {
			refreshCalled();
		} else {
			txtBrandName = (TextView) findViewById(R.id.txt_brand_name);

			if (items != null) {
				items.size();
			}

			if (notification != null) {

				txtBrandName.setText(R.string.action_notify);

			}

			// The adapter wraps the intent's list directly; it is attached to the ListView only
			// when Constant.CONTAINER is 0.
			adapter = new CustomArrayAdapter(this, items);

			/**
			 * List view
			 */
			if (Constant.CONTAINER == 0) {
				listView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Binds each NotificationItem to a row layout, cutting the text at a '#' or "http" marker for
	 * display.
	 */
	class CustomArrayAdapter extends ArrayAdapter<NotificationItem> {

		private LayoutInflater mInflater;

		public CustomArrayAdapter(Context context,
				ArrayList<NotificationItem> b) {
			super(context, R.layout.det_item, b);
			mInflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final NotificationItem item = getItem(position);
			final String message;
			Holder holder;

			// A new row view is inflated on every call and convertView is not reused, so a new
			// Holder is built each time.
			if (Constant.CONTAINER == 0) {
				convertView = mInflater.inflate(
						R.layout.activity_notification_list, parent, false);
			}
			holder = new Holder();
			holder.txtdesc = (TextView) convertView
					.findViewById(R.id.text1);
			holder.txtdatetime = (TextView) convertView
					.findViewById(R.id.text2);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(holder);
			if (item.notification_text != null
					&& item.notification_text.contains("#")) {
				strindex = item.notification_text.indexOf("#");
				strdesc = item.notification_text.substring(0, strindex);
				holder.txtdesc.setText(strdesc);
				holder.txtdatetime.setText(item.time);
			} else if (item.notification_text != null
					&& item.notification_text.contains("http")) {
				strindex = item.notification_text.indexOf("http");
				strdesc = item.notification_text.substring(0, strindex);
				 holder.txtdesc.setText(strdesc);
				holder.txtdatetime.setText(item.time);
			} else {
				holder.txtdesc.setText(item.notification_text);
				holder.txtdatetime.setText(item.time);
			}

			// The click handler keeps the full text, including any part hidden by the cut above.
			message = item.notification_text;

			// This replaces the Holder tag set earlier, so the view's final tag is the
			// NotificationItem.
			convertView.setTag(item);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GCMIntentService.generateNotification(
							NotificationDetailActivity.this, message, false);

				}
			});

			return convertView;
		}

		private class Holder {
			TextView txtdesc, txtdatetime, txtisread;
			ImageView img;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			items.clear();
			notification = null;
			adapter = null;
			categories = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu, and with it the refresh action, is inflated only when Constant.FAV_TYPE is 1;
		// true is returned either way.
		if (Constant.FAV_TYPE == 1) {
			getMenuInflater().inflate(R.menu.fmenu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_refresh) {
			refreshCalled();
		}

		return super.onOptionsItemSelected(item);
	}

	public void refreshCalled() {

		// The duration argument 1 is the value of Toast.LENGTH_LONG.
		Toast.makeText(this, "Sending Email", 1).show();

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (isDialogDisplayed) {
			okClicked();
		}
	}

}
