/*
 * Displays a static about-client layout and inflates the fmenu options menu with its refresh
 * action hidden.
 */
package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.wellenix.sellqwik.bookworm.R;

public class ClientClass extends BaseActivity {
	String TAG = ClientClass.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_client);
		 
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fmenu, menu);
		MenuItem homeMenuItem = menu.findItem(R.id.action_refresh);
		// Only the refresh item is hidden; any other items in fmenu stay visible.
		homeMenuItem.setVisible(false);
		return true;
	}

}
