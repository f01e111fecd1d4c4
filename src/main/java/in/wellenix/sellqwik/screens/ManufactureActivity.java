package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;

import in.wellenix.sellqwik.bookworm.R;

/**
 * Static page that only shows the activity_manufacture layout.
 */
public class ManufactureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacture);
    }
}
