/*
 * Displays the search_activity layout, reads the "app_data" bundle extra when present, and leaves
 * the options menu to the default Activity behaviour.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import in.wellenix.sellqwik.bookworm.R;

public class SearchActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.search_activity);
		Bundle appData = getIntent().getBundleExtra("app_data");
        if (appData != null) {
            appData.getString("hello");
         
        }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public void onSearch(View view) {
	}
}
