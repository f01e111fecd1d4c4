package in.wellenix.sellqwik.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers: the installed version code and the display label of a product attribute code.
 */
public class Utils {

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** "shirt_size" is shown as "Shirt Size". */
	public static String getAttrLabel(String attrCode) {
		if (attrCode == null) {
			return "";
		}
		StringBuilder label = new StringBuilder();
		for (String word : attrCode.trim().split("_+")) {
			if (word.length() > 0) {
				label.append(label.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
			}
		}
		return label.toString();
	}
}
