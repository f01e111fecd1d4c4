/*
 * Carries one stored notification for display. The KEY_ constants name the columns that
 * GCMIntentService.generateNotification fills, and it inserts isread as 0.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * A received notification, a row of notifications.
 */
public class NotificationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String KEY_ID = "_id";
	public static String KEY_TYPE_MSG = "message";
	public static String KEY_TIME = "ins_time";
	public static String KEY_ISREAD_NOTIFY = "isread";

	public String notification_id;
	public String notification_text;
	public String time;
}
