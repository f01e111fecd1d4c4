package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers the app's own "wellenix.ACTION_PICK" (the profile picture's gallery choice): the user
 * picks an image in the system's content picker, and its Uri is handed back as the result's data.
 */
public class PickImageActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}
}
