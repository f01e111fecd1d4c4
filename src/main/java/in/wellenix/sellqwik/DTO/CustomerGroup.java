/*
 * Pairs a customer group's code and id with the row id, and names each field's key in a KEY_
 * constant. It is not Serializable.
 */
package in.wellenix.sellqwik.DTO;

public class CustomerGroup {

	
	public static String            KEY_GROUP_CODE  = "customer_group_code";
	public static String            KEY_GROUP_ID    = "customer_group_id";
	public static String			KEY_ID          = "_id";
	
	
	/*
	Table customerGroups keys
	*/
	
	public String 					id;
	public String 					groupCode;
	public String 					groupId;

}
