/*
 * Decodes a GIF asset once, in the constructor, sizes the view to the movie's own dimensions, and
 * on each draw picks the frame from the uptime elapsed since the first draw. Subclasses choose the
 * asset by overriding assetName(), which runs inside the constructor, before their own fields are
 * set.
 */
package in.wellenix.sellqwik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays the loader GIF, assets/loader.gif, with android.graphics.Movie. gifMovie stays null when
 * the asset cannot be decoded, and the view then shows nothing.
 */
public class GifMovieView extends View {

	public Movie gifMovie;
	private long movieStart;

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gifMovie = load(context, assetName());
	}

	protected String assetName() {
		return "loader.gif";
	}

	/**
	 * Returns null on any failure, including an asset that is not there.
	 */
	static Movie load(Context context, String asset) {
		try {
			InputStream in = context.getAssets().open(asset);
			Movie movie = Movie.decodeStream(in);
			in.close();
			return movie;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (gifMovie != null) {
			setMeasuredDimension(gifMovie.width(), gifMovie.height());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (gifMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		// A zero duration, as with a single-frame GIF, falls back to 1000 ms so the modulo never
		// divides by zero. With 2500 ms elapsed and a 1000 ms movie, the frame time is 500.
		int duration = gifMovie.duration() > 0 ? gifMovie.duration() : 1000;
		gifMovie.setTime((int) ((now - movieStart) % duration));
		gifMovie.draw(canvas, 0, 0);
		// Calling invalidate() from onDraw schedules the next frame, which keeps the animation
		// running while the view is drawn.
		invalidate();
	}
}
