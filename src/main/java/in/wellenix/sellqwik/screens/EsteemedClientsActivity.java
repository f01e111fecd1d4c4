/*
 * Shows the esteemed clients layout with no data or handlers. It extends plain Activity, not
 * BaseActivity.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;

import in.wellenix.sellqwik.bookworm.R;

/**
 * Static page that only shows the activity_esteemed_clients layout.
 */
public class EsteemedClientsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esteemed_clients);
    }
}
