package in.wellenix.sellqwik.screens.sales;

import android.content.Context;

/**
 * Image helpers of the profile form; it keeps the context it is made with.
 */
public class ImageLoadingUtils {

	private final Context context;

	public ImageLoadingUtils(Context context) {
		this.context = context;
	}
}
