/*
 * Reads the new_version, Forceupgrade and url extras: the version fills the message, Forceupgrade
 * decides whether the later button shows, and the upgrade button opens url in a viewer.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.wellenix.sellqwik.bookworm.R;

/**
 * The upgrade prompt: offers the new version at the given URL. A forced upgrade cannot be
 * skipped.
 */
public class PlainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		// A missing extra gives version 0, shown as 0.0.
		double version = getIntent().getDoubleExtra("new_version", 0);
		((TextView) findViewById(R.id.upgrade_message)).setText(getString(R.string.upgrade_available, String.valueOf(version)));
		Button later = (Button) findViewById(R.id.upgrade_later);
		// Only the value 1 hides the button; any other value, or none, leaves it shown.
		later.setVisibility(getIntent().getIntExtra("Forceupgrade", 0) == 1 ? View.GONE : View.VISIBLE);
	}

	public void onUpgrade(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
		finish();
	}

	public void onLater(View view) {
		finish();
	}
}
