package in.wellenix.sellqwik.DTO;

/**
 * An associated SKU of a configurable product, a row of productAssSkus.
 */
public class InfoItem {

	public static String KEY_ID = "_id";
	public static String KEY_PRODUCT_ID = "product_id";
	public static String KEY_ASSOCIATED_SKU = "associated_sku";

	private String associated_sku;

	public String getAssociated_sku() {
		return associated_sku;
	}
}
