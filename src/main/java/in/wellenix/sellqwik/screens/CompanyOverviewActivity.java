/*
 * Displays the company overview layout as a plain Activity rather than a BaseActivity.
 */
package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;

import in.wellenix.sellqwik.bookworm.R;

public class CompanyOverviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overview);
	}
}
