/*
 * Holds one product record in public fields, with KEY_ constants naming its columns, plus two
 * lists for extra attributes and associated items. price is a double and position, qty and
 * visibility are ints, so whoever fills the object must convert those values from text; the
 * remaining fields stay strings. Serializing an instance also serializes both lists and their
 * elements.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductItem implements Serializable{
	
	
	private static final long serialVersionUID = -8739705262599183202L;
	
	
	/*
	DB Table Product Keys
	*/
	
	public static String 				    KEY_ID     				= "_id";
	public static String 					KEY_SKU     			= "sku";
	public static String 				 	KEY_NAME     			= "name";
	public static String 					KEY_PRICE      	        = "price";
	public static String 				 	KEY_TYPE     			= "type";
	public static String 				 	KEY_CATID     			= "catId";
	public static String 				 	KEY_IMAGE     			= "image";
	public static String 				 	KEY_CREATED_AT     		= "created_at";
	public static String 				 	KEY_LINK     			= "link";
	public static String 				 	KEY_POSITION     		= "position";
	public static String 				 	KEY_PRODUCT_ID         	= "product_id";
	public static String 				 	KEY_VIDEOURL     		= "video";
	public static String 				 	KEY_QTY     			= "qty";
	public static String 				 	KEY_STATUS  			= "status";
	public static String 				 	KEY_EMAIL  	 		    = "email";
	public static String 				 	KEY_VISIBILITY  	 	= "visibility";
	public static String 				 	KEY_UPDATED_AT  	 	= "updated_at";
	public static String 				 	KEY_DESCRIPTION  	 	= "description";
	public static String 				 	KEY_SHORTDESCRIPTION  	= "short_description";
	public static String 				 	KEY_ISFAV  	 			= "isFav";
	/**
	 * Two similar keys exist, KEY_ASSOCIATED_PRODS ("associated_prod") and KEY_ASSOC_PROD
	 * ("assoc_prod"). Only the second has a matching field, assoc_prod.
	 */
	public static String 				 	KEY_ASSOCIATED_PRODS 	= "associated_prod";
	public static String 				 	KEY_TIME     			= "ins_time";
	public static String 				 	KEY_SET     			= "set";
	public static String 				 	KEY_PLAN_TYPE           = "plan_type";
	public static String 				 	KEY_NO_OF_DAYS          = "no_of_days";
	public static String 				 	KEY_USER              = "usrs";
	public static String 				 	KEY_ASSOC_PROD              = "assoc_prod";
	
	
	/*
	column to be fetched;
	*/
	
	public String 							id;
	public String 							productId;
	public String							name;
	public String							sku;
	public double							price;
	public String 							type;
	public String 							catId;
	public String							imageId;
	public String							createdAt;
	public String							link;
	public int								position;
	public String 							videourl;
	public int								qty;
	public String 							status;
	public String							email;
	public int								visibility;
	public String 							updatedAt;
	public String							description;
	public String							shortDescription;
    /**
     * isFav is a String, not a boolean, so it holds whatever form the caller put in.
     */
    public String 							isFav;
	/**
	 * catName, isSubCat and layout have no key constant, so callers set them directly rather than
	 * reading them under a column name.
	 */
	public String 							catName;
	public boolean 							isSubCat;
	public String							layout;
	/**
	 * Both lists are null until a caller assigns them, so code that iterates them must check for
	 * null first or allocate them.
	 */
	public ArrayList<AttrItem> 				additionalAttributeList;
	public ArrayList<AssociatedItem>		associatedItemList;
	public String							ins_time;
	public String							assoc_prod;
	public String							plan_type;
	public String							noofdays;
	public String							user;
	
}
