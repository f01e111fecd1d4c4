/*
 * Finds the freshest last-known location across the enabled providers and posts it as a form to
 * the location URL, together with the customer id, a check-in flag and the current time.
 * IntentService runs each intent on its worker thread, one at a time, so the blocking post needs
 * no thread of its own. A missing permission or a failed send is only logged, and nothing in this
 * class retries it.
 */
package in.wellenix.sellqwik.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.LinkedHashMap;
import java.util.Map;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.screens.FormPostActivity;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

/**
 * Started as a service while a salesman is checked in (and every ten minutes by an alarm): sends
 * the device's last known location to the backend's location URL. ischecktrue tells a check-in
 * from a check-out.
 */
public class LocationTrackingActivity extends IntentService {

	/**
	 * IntentService needs a no-argument constructor so the system can create it, and the name
	 * passed to super names its worker thread.
	 */
	public LocationTrackingActivity() {
		super("LocationTracking");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Stays null when no enabled provider has a fix or when permission is refused, and lat and
		// lng are then sent as empty strings.
		Location location = null;
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are asked, and the fix with the greatest getTime() wins: a
			// fix from one provider at time 1000 replaces a fix from another at time 900.
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			Log.e("LocationTracking", "no location permission");
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("customerid", Wellenix.getInstance().getPrefs().getCustomerID());
		// A null intent, or one without the extra, counts as a check-in, so only an explicit false
		// reports a check-out.
		params.put("checkin", String.valueOf(intent == null || intent.getBooleanExtra("ischecktrue", true)));
		params.put("lat", location == null ? "" : String.valueOf(location.getLatitude()));
		params.put("lng", location == null ? "" : String.valueOf(location.getLongitude()));
		// The device clock at the moment of sending, in milliseconds, not the time of the fix.
		params.put("time", String.valueOf(System.currentTimeMillis()));
		try {
			// Any exception from the post is caught below, so a failed send ends this intent
			// without stopping the service.
			FormPostActivity.post(Constant.LOCATION_URL, params);
		} catch (Exception e) {
			Log.e("LocationTracking", "location not sent", e);
		}
	}
}
