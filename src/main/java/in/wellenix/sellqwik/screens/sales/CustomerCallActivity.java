package in.wellenix.sellqwik.screens.sales;

import java.util.Map;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.screens.FormPostActivity;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * Check-out: records the customer visit (meeting) with the check-in time to the meeting URL.
 */
public class CustomerCallActivity extends FormPostActivity {

	@Override
	protected String getUrl() {
		return Constant.MEETING_URL;
	}

	@Override
	protected String[] getFieldNames() {
		return new String[] { "customer", "remarks" };
	}

	@Override
	protected Map<String, String> getExtraValues() {
		Map<String, String> values = super.getExtraValues();
		values.put("checkin", Wellenix.getInstance().getPrefs().getDate());
		return values;
	}
}
