package in.wellenix.sellqwik.screens;

import android.os.Bundle;

import in.wellenix.sellqwik.bookworm.R;

/**
 * Static page that only shows the activity_legal layout.
 */
public class LegalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
    }
}
