/*
 * Activity that only shows the activity_aboutus layout. It extends Activity directly, not
 * BaseActivity.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;

import in.wellenix.sellqwik.bookworm.R;

public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
