package in.wellenix.sellqwik.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash screen's animation, assets/splash.gif; the splash waits for its duration.
 */
public class SplashGifMovieView extends GifMovieView {

	public SplashGifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String assetName() {
		return "splash.gif";
	}
}
