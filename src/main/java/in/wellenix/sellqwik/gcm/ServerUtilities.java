/*
 * register posts the push id, the customer id and the group name as a form to SERVER_URL/register
 * through FormPostActivity.post. It records in GCMRegistrar whether the answer was exactly "200".
 * unregister posts only the push id to /unregister. Both make blocking network calls.
 */
package in.wellenix.sellqwik.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.LinkedHashMap;
import java.util.Map;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.util.Log;

/**
 * Registers the device's push id, with the customer and group, on the backend at SERVER_URL.
 */
public final class ServerUtilities {

	/** True when the backend has stored the registration. */
	public static boolean register(Context context, String regId) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("regId", regId);
		params.put("customerid", Wellenix.getInstance().getPrefs().getCustomerID());
		params.put("group", Wellenix.getInstance().getPrefs().getGroupName());
		try {
			// Only the exact text "200" counts as stored. Any other answer, even one with a
			// trailing newline, sets the flag false.
			boolean stored = "200".equals(in.wellenix.sellqwik.screens.FormPostActivity.post(CommonUtilities.SERVER_URL + "/register", params));
			GCMRegistrar.setRegisteredOnServer(context, stored);
			return stored;
		} catch (Exception e) {
			// On a network or HTTP error the registered flag is left as it was, and false is
			// returned.
			Log.e(CommonUtilities.TAG, "push registration failed", e);
			return false;
		}
	}

	public static void unregister(Context context, String regId) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("regId", regId);
		try {
			in.wellenix.sellqwik.screens.FormPostActivity.post(CommonUtilities.SERVER_URL + "/unregister", params);
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "push unregistration failed", e);
		}
		// This runs after the try, so the flag is cleared whether or not the backend answered.
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
