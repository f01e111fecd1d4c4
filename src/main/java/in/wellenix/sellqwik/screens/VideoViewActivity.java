/*
 * Gives the VideoView a media controller, points it at the Uri parsed from the video extra, and
 * starts playback in onCreate.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import in.wellenix.sellqwik.bookworm.R;

/**
 * Plays the product video at the URL of the "video" extra.
 */
public class VideoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		VideoView video = (VideoView) findViewById(R.id.video);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
		// VideoView keeps this start request and begins playing once the video is prepared.
		video.start();
	}
}
