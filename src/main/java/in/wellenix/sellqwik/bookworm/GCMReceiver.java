package in.wellenix.sellqwik.bookworm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * Implementation of GCMBroadcastReceiver that hard-wires the intent service to com.dexxtr.gcm.GCMService
 */
public class GCMReceiver extends GCMBroadcastReceiver
{

	/**
	 * The service class name is fixed, whatever the package of the given context.
	 */
	@Override
	protected String getGCMIntentServiceClassName(Context context)
	{
		return "com.dexxtr.gcm.GCMService";
	}

}
