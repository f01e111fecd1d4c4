package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.wellenix.sellqwik.bookworm.R;

/**
 * Static page that only shows the about_class layout.
 */
public class AboutClass extends BaseActivity {

    String TAG=AboutClass.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_class);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fmenu, menu);
        // The shared fmenu contains action_refresh; it is hidden on this screen.
        MenuItem item = menu.findItem(R.id.action_refresh);
        item.setVisible(false);

        return true;
    }


}
