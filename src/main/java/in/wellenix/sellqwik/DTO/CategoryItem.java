/*
 * Carries one category row in public fields with no accessors, next to the string keys for its
 * columns. It is Serializable, so whole objects can be handed between components.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

public class CategoryItem implements Serializable{
	
	
	private static final long serialVersionUID = 5761244643064919480L;

	/*
	DB Table category Keys
	*/
	public static String 					KEY_ID     				= "_id";
	public static String 					KEY_TIME     			= "ins_time";
	public static String 				 	KEY_NAME     			= "name";
	public static String 				 	KEY_PARENTID     		= "parent_id";
	public static String 				 	KEY_CHILDREN_COUNT      = "children_count";
	/**
	 * KEY_FAV and KEY_CATEGORY_ID have no matching field, so values read under them are not kept
	 * on this object.
	 */
	public static String 				 	KEY_FAV     			= "Favourites";
	public static String 				 	KEY_CATEGORY_ID     		= "category_id";
	public static String 				 	KEY_IMAGE	     		= "image";
	public static String 				 	KEY_LEVEL  				= "level";
	public static String 				 	KEY_LAYOUT     			= "layout";
	public static String 				 	KEY_POSTION     		= "position";
	
	/*
	columns to get from DB;
	*/
	public String 							id;
	/**
	 * Declared boolean, unlike ProductItem.ins_time, which is a String, so a caller filling it
	 * must reduce the value to true or false itself.
	 */
	public boolean 					    	ins_time;
	public String 				 			name;
	public String 				 			parentId;
	public String 				 			childrenCount;
	public  String 						 	imageId;
	public  int						 		level;
	public  String						 	layout;
	public int							 	position;
	
}
