/*
 * Carries one ordered item of a sales order as public text fields. The KEY_ constants name more
 * columns than the class has fields. Base and original prices, cost, discounts, product type and
 * updated time have keys but no field, so those values are not kept on an instance.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * An item of a sales order, a row of orderinfo; the keys are the backend element names too.
 */
public class SalesOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String KEY_ID = "_id";
	public static String KEY_INCREMENT_ID = "increment_id";
	public static String KEY_ORDER_ID = "order_id";
	public static String KEY_ITEM_ID = "item_id";
	public static String KEY_PRODUCT_ID = "product_id";
	public static String KEY_PRODUCT_TYPE = "product_type";
	public static String KEY_SKU = "sku";
	public static String KEY_NAME = "name";
	public static String KEY_PRICE = "price";
	public static String KEY_BASE_PRICE = "base_price";
	public static String KEY_ORIGINAL_PRICE = "original_price";
	public static String KEY_BASE_ORIGINAL_PRICE = "base_original_price";
	public static String KEY_COST = "cost";
	public static String KEY_DISCOUNT_AMOUNT = "discount_amount";
	public static String KEY_DISCOUNT_PERCENT = "discount_percent";
	public static String KEY_QTY_ORDERED = "qty_ordered";
	public static String KEY_CREATED_AT = "created_at";
	public static String KEY_UPDATED_AT = "updated_at";
	/**
	 * There are two image keys, image and product_image, but an instance has a single imageid
	 * field.
	 */
	public static String KEY_IMAGEID = "image";
	public static String KEY_PRODUCT_IMAGEID = "product_image";

	/**
	 * Fields are public and unchecked, and any of them may be null.
	 */
	public String incrementId;
	public String orderId;
	public String itemId;
	public String productId;
	public String sku;
	public String name;
	public String price;
	public String qtyOrdered;
	public String imageid;
	public String createdAt;
}
