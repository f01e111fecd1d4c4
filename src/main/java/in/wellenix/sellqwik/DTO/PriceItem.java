/*
 * One mutable holder of text fields, shared by several kinds of price and cart rows. Each
 * constructor fills a different subset of the fields, and the rest stay null until their setters
 * are called. The KEY_ constants are column names. For example, InstantOrderActivity writes a cart
 * row's size, qty, unitprice, price, url and stock under them.
 */
package in.wellenix.sellqwik.DTO;

/**
 * A price row: a size or option of a product (productDetails), an image (productImages), a cart
 * row (ordert, orderselected) or a tier price. KEY_IMG is also the backend's media URL element,
 * and KEY_PRODUCT_ID, KEY_PRICE and KEY_QTY are its tier price element names.
 */
public class PriceItem {

	/**
	 * These column names are used as ContentValues keys when rows are written and as column names
	 * when they are read.
	 */
	public static String KEY_ID = "_id";
	public static String KEY_PRODUCT_ID = "product_id";
	public static String KEY_PRICE = "price";
	public static String KEY_QTY = "qty";
	public static String KEY_STOCK = "stock";
	public static String KEY_SIZE = "size";
	public static String KEY_IMG = "url";
	public static String KEY_UNITPRICE = "unitprice";
	public static String KEY_ATTR_ID1 = "attr_id1";
	public static String KEY_VALUE_ID1 = "value_id1";
	public static String KEY_ATTR_ID2 = "attr_id2";
	public static String KEY_VALUE_ID2 = "value_id2";
	public static String KEY_CUSTOM_PRICE_VALUE = "custom_price_value";
	public static String KEY_CUSTOM_VALUE = "custom_value";
	public static String KEY_INDEX = "idx";
	public static String KEY_O_Q = "oq";

	/**
	 * Every value is kept as a string, numbers included. Nothing here parses or checks price,
	 * quantity or stock.
	 */
	private String price;

	private String quantity;

	private String stock;

	private String size;

	private String url;

	private String productID;

	private String productName;

	private String unitprice;

	private String imageId;

	/**
	 * No constructor takes total, so it is null until setTotal is called.
	 */
	private String total;

	private String oq;

	/**
	 * The attribute and value ids have getters but no setters. Only the eight-argument constructor
	 * sets them; otherwise they stay null.
	 */
	private String attrId1;

	private String valueId1;

	private String attrId2;

	private String valueId2;

	/**
	 * The column texts and titles are set only through their setters; neither constructor touches
	 * them.
	 */
	private String colTxt1;

	private String colTxt2;

	private String col1Title;

	private String col2Title;

	private String customPriceValue;

	private String id;

	/**
	 * Leaves every field null, for rows filled field by field through the setters.
	 */
	public PriceItem() {
	}

	/** A selected option of a product, as the order screen lists it. */
	public PriceItem(String price, String quantity, String size, String attrId1, String valueId1, String attrId2, String valueId2, String stock) {
		this.price = price;
		this.quantity = quantity;
		this.size = size;
		this.attrId1 = attrId1;
		this.valueId1 = valueId1;
		this.attrId2 = attrId2;
		this.valueId2 = valueId2;
		this.stock = stock;
	}

	/** A cart row: product, price, quantity, size, its options and image. */
	public PriceItem(String productID, String productName, String price, String quantity, String size, String oq, String url) {
		this.productID = productID;
		this.productName = productName;
		this.price = price;
		this.quantity = quantity;
		this.size = size;
		this.oq = oq;
		this.url = url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getOq() {
		return oq;
	}

	public void setOq(String oq) {
		this.oq = oq;
	}

	public String getAttrId1() {
		return attrId1;
	}

	public String getValueId1() {
		return valueId1;
	}

	public String getAttrId2() {
		return attrId2;
	}

	public String getValueId2() {
		return valueId2;
	}

	public String getColTxt1() {
		return colTxt1;
	}

	public void setColTxt1(String colTxt1) {
		this.colTxt1 = colTxt1;
	}

	public String getColTxt2() {
		return colTxt2;
	}

	public void setColTxt2(String colTxt2) {
		this.colTxt2 = colTxt2;
	}

	public String getCol1Title() {
		return col1Title;
	}

	public void setCol1Title(String col1Title) {
		this.col1Title = col1Title;
	}

	public String getCol2Title() {
		return col2Title;
	}

	public void setCol2Title(String col2Title) {
		this.col2Title = col2Title;
	}

	public String getCustomPriceValue() {
		return customPriceValue;
	}

	public void setCustomPriceValue(String customPriceValue) {
		this.customPriceValue = customPriceValue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
