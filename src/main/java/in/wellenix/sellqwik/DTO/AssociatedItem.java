/*
 * Holds one associated-item record as plain strings behind getters and setters, and publishes the
 * string keys that pair with its fields. Callers read values under the KEY_ constants and copy
 * them in through the setters. Nothing here validates or converts anything, so values that look
 * numeric, such as price, qty, stock1 and stock2, stay text and must be parsed by whoever reads
 * them. Because the class is Serializable, an instance can be passed whole between components.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

public class AssociatedItem implements Serializable{
	
	
	/*
	 *  DB Table AssociatedItem Keys
	 */
	public static String 				 		KEY_ID     						= "_id";
	public static String 				 		KEY_ATTRIBUTE_VALUE_LABEL     	= "optionslabel";
	public static String 				 		KEY_ATTRIBUTE_VALUE     		= "value";
	public static String 				 		KEY_ATTRIBUTE_CODE_LABEL     	= "label";
	public static String 				 		KEY_ATTRIBUTE_ID     			= "attrid";
	public static String 				 		KEY_ATTRIBUTE_CODE     			= "code";
	public static String 				 		KEY_ASSOCIATED_PROD_ID     		= "assoproductId";
	public static String 				 		KEY_STOCK1							  	= "stock1";
	public static String 				 		KEY_STOCK2							  	= "stock2";
	public static String 				 		KEY_INDEX							  	= "ind";
	public static String				 		KEY_QTY				      				= "qty";
	public static String				 		KEY_PRICE				      			= "price";
	/**
	 * No field here holds the value for this key. The sku and total fields also have no key of
	 * their own, so those two get values only when a caller sets them directly.
	 */
	public static String    			 		KEY_CONFIG_PROD_ID   	       	 = "confiproductId";
	public static String    			 		KEY_ASSOC_IMAGE   	     		 = "image";
	
	
	private String attr_id;
	private String sku;
	private String price;
	private String attr_value_label;
	private String attr_value;
	private String attr_code_label;
	private String attr_code;
	private String associated_productid;
	private String stock1;
	private String stock2;
	private String qty;
	private String total;
	private String image;
	
	
	public String getAttr_id() {
		return attr_id;
	}
	public void setAttr_id(String attr_id) {
		this.attr_id = attr_id;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAttr_value_label() {
		return attr_value_label;
	}
	public void setAttr_value_label(String attr_value_label) {
		this.attr_value_label = attr_value_label;
	}
	public String getAttr_value() {
		return attr_value;
	}
	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}
	public String getAttr_code_label() {
		return attr_code_label;
	}
	public void setAttr_code_label(String attr_code_label) {
		this.attr_code_label = attr_code_label;
	}
	public String getAttr_code() {
		return attr_code;
	}
	public void setAttr_code(String attr_code) {
		this.attr_code = attr_code;
	}
	/**
	 * The accessor pair for associated_productid is spelled
	 * getAssociatedProductid/setAssociatedProductid, without the underscore style the other
	 * attribute accessors keep, so look for it under this name.
	 */
	public String getAssociatedProductid() {
		return associated_productid;
	}
	public void setAssociatedProductid(String associated_productid) {
		this.associated_productid = associated_productid;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getStock1() {
		return stock1;
	}
	public void setStock1(String stock1) {
		this.stock1 = stock1;
	}
	public String getStock2() {
		return stock2;
	}
	public void setStock2(String stock2) {
		this.stock2 = stock2;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
}
