package in.wellenix.sellqwik.bookworm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * Implementation of GCMBroadcastReceiver that hands pushes to this app's GCMIntentService
 */
public class GCMReceiver extends GCMBroadcastReceiver
{

	/**
	 * The service class is this package's GCMIntentService.
	 */
	@Override
	protected String getGCMIntentServiceClassName(Context context)
	{
		return GCMIntentService.class.getName();
	}

}
