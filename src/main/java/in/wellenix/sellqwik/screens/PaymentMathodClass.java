package in.wellenix.sellqwik.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;

/**
 * Stand-in for the payment gateway (a billing service, not rebuilt). It shows the amount and takes
 * no payment: it always answers unpaid, with status "failure" and no transaction id.
 */
public class PaymentMathodClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_method);
		((TextView) findViewById(R.id.payment_total)).setText(getIntent().getStringExtra("total"));
	}

	public void onClose(View view) {
		Wellenix.getInstance().getPrefs().setStatus("failure");
		Wellenix.getInstance().getPrefs().setTaxnId(null);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		onClose(null);
	}
}
