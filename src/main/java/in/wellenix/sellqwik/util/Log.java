package in.wellenix.sellqwik.util;

import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * The app's logcat wrapper: it writes only when the "debug" setting is on. The caller's arguments
 * are evaluated either way.
 */
public class Log {

	public static void d(String tag, String msg) {
		if (Constant.DEBUG) {
			android.util.Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (Constant.DEBUG) {
			android.util.Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, String.valueOf(msg), tr);
	}
}
