package in.wellenix.sellqwik.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {

	/**
	 * Base URL of the server.
	 */


    public static final String SERVER_URL = getString(R.string.server_url);

    /**
	 * Google API project id registered to use GCM.
	 */

    public static String SENDER_ID= getString(R.string.sender_id);

	/**
	 * Tag used on log messages.
	 */

    public static final String TAG = getString(R.string.tag);

	/**
	 * Intent used to display a message in the screen.
	 */
    public static final String DISPLAY_MESSAGE_ACTION = getString(R.string.display_message_action);

	/**
	 * Intent's extra that contains the message to be displayed.
	 */

    public static final String EXTRA_MESSAGE = getString(R.string.extra_messae);

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	public static void displayMessage(Context context, String message) {
		// Receivers must listen for DISPLAY_MESSAGE_ACTION and read the text from EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
		android.util.Log.d(TAG, "push Received message " + message);
	}

    /**
     * The constants above are read through this call when the class is first loaded, so they take
     * the resource values in effect at that moment.
     */
    private static String getString(int id){
        return Wellenix.getInstance().getString(id);
    }
}
