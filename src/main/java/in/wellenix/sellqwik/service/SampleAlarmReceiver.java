/*
 * Turns each alarm broadcast into a start of the location tracking service.
 */
package in.wellenix.sellqwik.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On its alarm, starts the location tracking service.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, LocationTrackingActivity.class);
		// A periodic report is always sent as a check-in, never as a check-out.
		service.putExtra("ischecktrue", true);
		context.startService(service);
	}
}
