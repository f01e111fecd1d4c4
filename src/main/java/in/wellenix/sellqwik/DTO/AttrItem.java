/*
 * Holds one extra attribute of a product as a code and value pair. The KEY_ constants name the
 * columns of its table rows. An instance keeps only the code and the value, not the row id or the
 * product id.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * An additional attribute (code and value) of a product, a row of productaddattrs.
 */
public class AttrItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String KEY_ID = "_id";
	public static String KEY_PRODUCT_ID = "product_id";
	public static String KEY_ATTRIBUTE_CODE = "attribute_code";
	public static String KEY_ATTRIBUTE_VALUE = "attribute_value";

	private String attr_code;

	public String getAttr_code() {
		return attr_code;
	}

	public void setAttr_code(String attr_code) {
		this.attr_code = attr_code;
	}

	private String attr_value;

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}
}
