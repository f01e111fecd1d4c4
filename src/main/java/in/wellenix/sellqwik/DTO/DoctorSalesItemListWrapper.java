/*
 * Wraps a list of DoctorSalesItem so it can travel as one Serializable object. The getter returns
 * the same list instance the constructor was given, so changes made through either reference are
 * shared.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorSalesItemListWrapper implements Serializable{
	private ArrayList<DoctorSalesItem> items;
	
	public DoctorSalesItemListWrapper(ArrayList<DoctorSalesItem> items) {
		this.items = items;
	}
	
	public ArrayList<DoctorSalesItem> getDoctorSalesItem() {
		return items;
	}

	
}
