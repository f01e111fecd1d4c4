package in.wellenix.sellqwik.screens;

import android.os.Bundle;

import in.wellenix.sellqwik.bookworm.R;

/**
 * Static page that only shows the about_honours layout.
 */
public class HonoClass extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_honours);
    }
}
