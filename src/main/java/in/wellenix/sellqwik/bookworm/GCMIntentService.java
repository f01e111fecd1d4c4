package in.wellenix.sellqwik.bookworm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.android.gcm.GCMBaseIntentService;

import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.gcm.CommonUtilities;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.NotificationTextActivity;
import in.wellenix.sellqwik.screens.SalesOrderInfoActivity;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * The push intent service: registers the push id on the backend and turns each pushed message
 * into a status-bar notification, stored in the notifications table.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String CHANNEL = "sellqwik";

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Wellenix.getInstance().setRegId(registrationId);
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		if (message != null) {
			CommonUtilities.displayMessage(context, message);
			generateNotification(context, message, true);
		}
	}

	@Override
	protected void onError(Context context, String errorId) {
		CommonUtilities.displayMessage(context, errorId);
	}

	/**
	 * Posts the message as a notification that opens the order it names, or else
	 * NotificationTextActivity; with store, the message is also kept, unread, in the
	 * notifications table.
	 */
	public static void generateNotification(Context context, String message, boolean store) {
		if (store) {
			ContentValues cv = new ContentValues();
			cv.put(NotificationItem.KEY_TYPE_MSG, message);
			// A readable date and time that still sorts by the time DESC of the notification list.
			cv.put(NotificationItem.KEY_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
			cv.put(NotificationItem.KEY_ISREAD_NOTIFY, 0);
			context.getContentResolver().insert(Constant.NOTIFICATION_CONTENT_URI, cv);
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.action_notify), NotificationManager.IMPORTANCE_DEFAULT));
		}
		// A message about an order ends in "#" and its number, and opens that order.
		String order = message.substring(message.lastIndexOf('#') + 1).trim();
		Intent open;
		if (message.contains("#") && order.matches("\\d+")) {
			open = new Intent(context, SalesOrderInfoActivity.class);
			open.putExtra("id", order);
			open.putExtra("isNotification", true);
		} else {
			open = new Intent(context, NotificationTextActivity.class);
		}
		open.putExtra("message", message);
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Each notification has its own id and request code, so that each keeps the intent of its message.
		int id = (int) (System.nanoTime() % Integer.MAX_VALUE);
		PendingIntent pending = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new android.app.Notification.Builder(context, CHANNEL) : new android.app.Notification.Builder(context);
		builder.setSmallIcon(R.drawable.headiicon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(pending)
				.setAutoCancel(true);
		android.app.Notification notification = builder.build();
		manager.notify(id, notification);
	}
}
