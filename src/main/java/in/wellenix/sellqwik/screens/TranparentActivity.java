/*
 * Loads the image at the url extra into zoom_image through the library ImageLoader and closes when
 * the image is tapped.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import in.wellenix.sellqwik.bookworm.R;

/**
 * Shows the product image of the "url" extra full screen; a tap closes it.
 */
public class TranparentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom);
		ImageView image = (ImageView) findViewById(R.id.zoom_image);
		new ImageLoader(this).DisplayImage(getIntent().getStringExtra("url"), image);
		// Only taps on the image view itself close the screen.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
