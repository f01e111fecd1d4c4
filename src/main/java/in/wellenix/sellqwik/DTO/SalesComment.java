package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * A status history entry of a sales order, a row of ordercomment; the keys are the backend element names too.
 */
public class SalesComment implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String KEY_ID = "_id";
	public static String KEY_INCREMENT_ID = "increment_id";
	public static String KEY_PARENT_ID = "parent_id";
	public static String KEY_COMMENT = "comment";
	public static String KEY_STATUS = "status";
	public static String KEY_CREATED_AT = "created_at";
	public static String KEY_UPDATED_AT = "updated_at";
	public static String KEY_IS_CUSTOMER_NOTIFIED = "is_customer_notified";

	public String increment_id;
	public String comment;
	public String status;
	public String createdAt;
	public String is_customer_notified;
}
