/*
 * Supplies FormPostActivity with the delivery URL and the three field names it posts.
 */
package in.wellenix.sellqwik.screens.sales;

import in.wellenix.sellqwik.screens.FormPostActivity;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * Records a delivery to the delivery URL.
 */
public class DeliveryScreen extends FormPostActivity {

	@Override
	protected String getUrl() {
		return Constant.DELIVERY_URL;
	}

	@Override
	protected String[] getFieldNames() {
		return new String[] { "ordernumber", "customer", "remarks" };
	}
}
