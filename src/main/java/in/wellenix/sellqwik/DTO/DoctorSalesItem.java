/*
 * Holds one doctor-wise sales line as public strings, with a KEY_ constant for each field. rate,
 * qty and amount are text, so any arithmetic on them needs parsing first.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

public class DoctorSalesItem implements Serializable{
	/*
	 * DB Table SalesItem columns;
	 */
	
	private static final long serialVersionUID = 5761244643064919480L;

	/**
	 * There is no KEY_ID here, unlike the other keyed classes, so an instance is told apart only
	 * by its field values.
	 */
	public static String 		KEY_DATE     			= "date";
	public static String 		KEY_DOCTOR_NAME         = "doctorname";
	public static String 		KEY_BILLNO     			= "billno";
	public static String 		KEY_PARTY_NAME     		= "partyname";
	public static String 		KEY_PRODUCT     		= "product";
	public static String 		KEY_RATE     			= "rate";
	public static String        KEY_QTY 				= "qty";
	public static String 		KEY_AMOUNT     			= "amount";
	
	public String 				partyname;
	public String 				doctorname;
	public String 				date;
	public String 				billno;
	public String        		product;
	public String				rate;
	public String 				qty;
	public String  				amount;

}
