package in.wellenix.sellqwik.screens;

import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

/**
 * The customers on the map: every stored customer (isCustomerlist), or, after the store locator,
 * the one whose customer id is the stored map id (CustomerInfo stores the customer id that
 * Wellenix.getCustomerAddressInfo finds for the tapped marker). Each address is geocoded to a
 * marker; one that cannot be placed, or a device without a geocoder, puts it at the configured
 * map point.
 */
public class MyMapActivity extends BaseActivity {

	GoogleMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_map);
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.myMap)).getMap();
		String selection = null;
		String[] args = null;
		if (!getIntent().getBooleanExtra("isCustomerlist", false) && Wellenix.getInstance().getPrefs().getIsStoreLocator()) {
			selection = Customer.KEY_CUSTOMER_ID + "=?";
			args = new String[] { Wellenix.getInstance().getPrefs().getMapId() };
		}
		Cursor c = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, selection, args, null);
		ArrayList<String[]> customers = new ArrayList<String[]>();
		while (c != null && c.moveToNext()) {
			customers.add(new String[] { c.getString(c.getColumnIndex(Customer.KEY_FIRSTNAME)) + " " + c.getString(c.getColumnIndex(Customer.KEY_LASTNAME)),
					c.getString(c.getColumnIndex(Customer.KEY_CITY)), c.getString(c.getColumnIndex(Customer.KEY_STREET)) });
		}
		if (c != null) {
			c.close();
		}
		new PlaceTask().execute(customers);
	}

	/** Geocodes each customer's "street, city" off the main thread and puts its marker on the map. */
	private class PlaceTask extends AsyncTask<ArrayList<String[]>, Void, ArrayList<LatLng>> {
		private ArrayList<String[]> customers;

		@Override
		protected ArrayList<LatLng> doInBackground(ArrayList<String[]>... params) {
			customers = params[0];
			LatLng fallback = new LatLng(Double.parseDouble(Constant.MAP_LAT), Double.parseDouble(Constant.MAP_LONG));
			ArrayList<LatLng> places = new ArrayList<LatLng>();
			for (String[] customer : customers) {
				places.add(locate(customer[2] + ", " + customer[1], fallback));
			}
			return places;
		}

		@Override
		protected void onPostExecute(ArrayList<LatLng> places) {
			for (int i = 0; i < places.size(); i++) {
				map.addMarker(new MarkerOptions().position(places.get(i)).title(customers.get(i)[0]).snippet(customers.get(i)[1]));
			}
			if (!places.isEmpty()) {
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(places.get(places.size() - 1), 10));
			}
		}
	}

	private LatLng locate(String address, LatLng fallback) {
		if (!Geocoder.isPresent()) {
			return fallback;
		}
		try {
			List<Address> found = new Geocoder(this).getFromLocationName(address, 1);
			if (found != null && !found.isEmpty()) {
				return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
			}
		} catch (Exception e) {
			// no geocoder here: the fallback point is used
		}
		return fallback;
	}
}
