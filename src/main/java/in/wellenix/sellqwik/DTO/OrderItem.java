/*
 * Keeps one ordered item as private strings behind getters and setters. It covers up to two
 * attribute choices (attr1 and attr2), the product the item belongs to, quantities and prices. Its
 * KEY_ constants repeat AssociatedItem's key text for the attribute columns, but they describe
 * only one attribute set plus enteredQty, so the second slot has no key of its own. Unlike
 * AssociatedItem it is not Serializable, and every value, including qty, enteredQty and price, is
 * a String.
 */
package in.wellenix.sellqwik.DTO;

public class OrderItem {	
	
	/*
	 *  DB Table OrderItem Keys
	 */
	public static String 				 		KEY_ID     						= "_id";

	public static String 				 		KEY_ATTRIBUTE_VALUE_LABEL     	= "optionslabel";
	public static String 				 		KEY_ATTRIBUTE_VALUE     		= "value";
	public static String 				 		KEY_ATTRIBUTE_CODE_LABEL     	= "label";
	public static String 				 		KEY_ATTRIBUTE_ID     			= "attrid";
	public static String 				 		KEY_ATTRIBUTE_CODE     			= "code";
	public static String 				 		KEY_ASSOCIATED_PROD_ID     		= "assoproductId";
	/**
	 * enteredQty is kept apart from qty. This class does not relate the two, so whichever one a
	 * caller writes is the only one that changes.
	 */
	public static String 				 		KEY_ENTEREDQTY     				= "enteredQty";
	public static String 				 		KEY_INDEX							  	= "ind";
	public static String				 		KEY_QTY				      			= "qty";
	public static String				 		KEY_PRICE				      		= "price";
	public static String    			 		KEY_CONFIG_PROD_ID   	     = "confiproductId";
	public static String    			 		KEY_ASSOC_IMAGE   	     	= "image";
	
	
	/**
	 * The two attribute slots are independent. Setting the attr1 fields leaves the attr2 fields
	 * untouched, and either slot stays null until a caller sets it.
	 */
	private String attr1_id ;
	private String attr2_id ;
	private String enteredQty;
	private String sku;
	/**
	 * customPriceValue and customValue have no KEY_ constant, so they get values only through
	 * their setters.
	 */
	private String customPriceValue;
	private String customValue;
	private String price;
	private String image;
	/**
	 * imageId sits beside image, which is the field KEY_ASSOC_IMAGE pairs with. The two are set
	 * independently, and neither one fills in the other.
	 */
	private String imageId;
	
	private String attr1_value_label;
	private String attr1_value;
	private String attr1_code_label;
	private String attr1_code;
	
	private String attr2_value_label;
	private String attr2_value;
	private String attr2_code_label;
	private String attr2_code;
	/**
	 * associated_productid and productid are separate fields with their own accessors. Only
	 * associated_productid has a key (KEY_ASSOCIATED_PROD_ID), and KEY_CONFIG_PROD_ID has no field
	 * here at all.
	 */
	private String associated_productid;
	private String productid;
    private String productName;
	private String qty;
	private String total;

	
	public String getAttr1_id() {
		return attr1_id;
	}
	public void setAttr1_id(String attr1_id) {
		this.attr1_id = attr1_id;
	}
	public String getAttr2_id() {
		return attr2_id;
	}
	public void setAttr2_id(String attr2_id) {
		this.attr2_id = attr2_id;
	}
	public String getEnteredQty() {
		return enteredQty;
	}
	public void setEnteredQty(String enteredQty) {
		this.enteredQty = enteredQty;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getCustomPriceValue() {
		return customPriceValue;
	}
	public void setCustomPriceValue(String customPriceValue) {
		this.customPriceValue = customPriceValue;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getAttr1_value_label() {
		return attr1_value_label;
	}
	public void setAttr1_value_label(String attr1_value_label) {
		this.attr1_value_label = attr1_value_label;
	}
	public String getAttr1_value() {
		return attr1_value;
	}
	public void setAttr1_value(String attr1_value) {
		this.attr1_value = attr1_value;
	}
	public String getAttr1_code_label() {
		return attr1_code_label;
	}
	public void setAttr1_code_label(String attr1_code_label) {
		this.attr1_code_label = attr1_code_label;
	}
	public String getAttr1_code() {
		return attr1_code;
	}
	public void setAttr1_code(String attr1_code) {
		this.attr1_code = attr1_code;
	}
	
	public String getAttr2_value_label() {
		return attr2_value_label;
	}
	public void setAttr2_value_label(String attr2_value_label) {
		this.attr2_value_label = attr2_value_label;
	}
	public String getAttr2_value() {
		return attr2_value;
	}
	public void setAttr2_value(String attr2_value) {
		this.attr2_value = attr2_value;
	}
	public String getAttr2_code_label() {
		return attr2_code_label;
	}
	public void setAttr2_code_label(String attr2_code_label) {
		this.attr2_code_label = attr2_code_label;
	}
	public String getAttr2_code() {
		return attr2_code;
	}
	public void setAttr2_code(String attr2_code) {
		this.attr2_code = attr2_code;
	}
	
	
	public String getAssociatedProductid() {
		return associated_productid;
	}
	public void setAssociatedProductid(String associated_productid) {
		this.associated_productid = associated_productid;
	}
	
	
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	/**
	 * total is stored exactly as given. setQty and setPrice do not update it, so a caller that
	 * changes either one must set total again itself.
	 */
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getCustomValue() {
		return customValue;
	}
	public void setCustomValue(String customValue) {
		this.customValue = customValue;
	}
	
}
