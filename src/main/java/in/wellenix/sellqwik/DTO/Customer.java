/*
 * Describes one customer entry as fifteen public String fields, and each field has a KEY_ constant
 * naming its column. Unlike most of the other DTOs it is not Serializable, so it cannot be written
 * whole into a serialized bundle or stream.
 */
package in.wellenix.sellqwik.DTO;

public class Customer {
	
	
	/* 
	Table customerList keys;
	*/
	
	public static String 				KEY_ID     						= "_id";
	public static String 				KEY_CITY    					= "city"; 
	public static String 				KEY_COMPANY     				= "company";
	public static String 				KEY_CUSTOMER_ADDRESS_ID     	= "customer_address_id";
	public static String 				KEY_CUSTOMER_ID     			= "customer_id";
	public static String 				KEY_EMAIL     					= "email";
	public static String 				KEY_FIRSTNAME     				= "firstname";
	public static String 				KEY_GROUP_ID     				= "group_id";
	public static String 				KEY_GROUP_NAME     				= "group_name";
	public static String 				KEY_LASTNAME     				= "lastname";
	public static String 				KEY_MIDDLENAME     				= "middlename";
	public static String 				KEY_POSTCODE     				= "postcode";
	public static String 				KEY_STREET     					= "street";
	public static String 				KEY_SUFFIX     					= "suffix";
	public static String 				KEY_TELEPHONE     				= "telephone";
	
	
	public String 						id;
	public String 						city;
	public String 						company;
	/**
	 * Field names mix styles. customeraddressId and customerId are camelCase, while group_id and
	 * group_name keep the key's underscores, so match fields to keys by meaning, not by spelling.
	 */
	public String 						customeraddressId;
	public String 						customerId;
	public String 						email;
	public String 						firstname;
	public String 						group_id;
	public String 						group_name;
	public String 						lastname;
	public String 						middlename;
	public String 						postcode;
	public String 						street;
	public String 						suffix;
	public String 						telephone;
	
}
