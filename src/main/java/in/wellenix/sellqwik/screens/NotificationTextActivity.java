/*
 * Opens one of three home screens in a new task chosen by Constant.HOME_SCREEN, then marks all
 * stored notifications as read. The launch comes first, but startActivity returns at once, so the
 * read-flag update and the logged count still run in this same onCreate.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

public class NotificationTextActivity extends Activity {
	TextView txtDetails;
	Button btnok;
	String message;
	NotificationItem notification;
	boolean isNotification;

	private static final String TAG = "NotificationTextActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notification_text);

		// 0 opens HomeActivityList and 1 opens HomeActivity; any other value opens
		// CustomGridListActivity. NEW_TASK with CLEAR_TASK removes the existing task's activities
		// before the chosen screen starts.
		if (Constant.HOME_SCREEN == 0) {
			/** Home List screen will load only **/
			Intent homeListIntent = new Intent(getApplicationContext(),
					HomeActivityList.class);
			homeListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeListIntent);

		} else if (Constant.HOME_SCREEN == 1) {
			/** Home Square screen will load only **/
			Intent homeBasicIntent = new Intent(getApplicationContext(),
					HomeActivity.class);
			homeBasicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeBasicIntent);
		} else {
			/** Home Circle Screen will load only **/
			Intent homeCircleIntent = new Intent(getApplicationContext(),
					CustomGridListActivity.class);
			homeCircleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeCircleIntent);
		}

		// The update has no selection, so every row gets the read flag; the following query only
		// logs how many rows exist.
		ContentValues cv = new ContentValues();

		cv.put(NotificationItem.KEY_ISREAD_NOTIFY, 1);
		getContentResolver().update(Constant.NOTIFICATION_CONTENT_URI, cv,
				null, null);

		Cursor c = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI,
				null, null, null, null);

		Log.d(TAG,
				TAG + " oncreate c count" + c.getCount());
		c.close();
		
	}
	
	
}
