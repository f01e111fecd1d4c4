package in.wellenix.sellqwik.screens;

import java.util.Map;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * The enquiry form, posted to the enquiry URL with the product it is about, when one is passed.
 */
public class EnquiryInputActivity extends FormPostActivity {

	@Override
	protected String getUrl() {
		return Constant.ENQUIRY_URL;
	}

	@Override
	protected String[] getFieldNames() {
		return new String[] { "name", "email", "telephone", "message" };
	}

	@Override
	protected Map<String, String> getExtraValues() {
		Map<String, String> values = super.getExtraValues();
		ProductItem item = (ProductItem) getIntent().getSerializableExtra("item");
		values.put("productid", item != null ? item.productId : Constant.ENQUIRY_PRODUCT_ID);
		values.put("sku", item != null ? item.sku : Constant.ENQUIRY_PRODUCT_SKU);
		return values;
	}
}
