/*
 * On each update it gives every widget instance the same status text and button intent. The text
 * is the logged-in customer's name from prefs, or the logged-out text. A tap on the button opens
 * LoginActivity marked as a widget login.
 */
package in.wellenix.sellqwik.screens.sales;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.LoginActivity;

/**
 * The home-screen widget: shows who is logged in, and its button leads to the check-in login.
 */
public class SimpleWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The name is read only while logged in; otherwise null selects the logged-out text.
		String name = Wellenix.getInstance().getPrefs().getIsLogin() ? Wellenix.getInstance().getPrefs().getCustomerName() : null;
		for (int id : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			views.setTextViewText(R.id.widget_status, name != null ? context.getString(R.string.widget_logged_in, name) : context.getString(R.string.widget_logged_out));
			Intent login = new Intent(context, LoginActivity.class);
			login.putExtra("isWidgetLogin", true);
			// NEW_TASK is needed because the activity is started from outside any activity.
			login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 0 is the same for all instances, so with FLAG_UPDATE_CURRENT they share
			// one PendingIntent carrying the latest extras.
			views.setOnClickPendingIntent(R.id.widget_checkin, PendingIntent.getActivity(context, 0, login, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			appWidgetManager.updateAppWidget(id, views);
		}
	}
}
