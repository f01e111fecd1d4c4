/*
 * A screen with five image views that each open a fixed external web page through an ACTION_VIEW
 * intent. It also has public handlers that start other information screens, and it hides one menu
 * action. Pressing back ends the screen and starts the home activity through the Wellenix
 * singleton. The map helper places a marker and moves the camera, using the map and marker fields
 * it shares with the class.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.util.Log;

public class FollowUsActivity extends BaseActivity implements View.OnClickListener {
	String TAG = FollowUsActivity.class.getName();
	/**
	 * Holds the marker returned by map.addMarker in displayMap, and latLng holds the position that
	 * marker was placed at.
	 */
	Marker markerOptions;
	 LatLng latLng ;
	    private GoogleMap map;
	    private MapView mapView;
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followus_activity);
        
        // All five image views share this activity as their click listener, so onClick tells them
        // apart by view id.
        ImageView imgFb = (ImageView) findViewById(R.id.fbImage);
        ImageView imgInsta = (ImageView) findViewById(R.id.instaImage);
        ImageView imgTwitter = (ImageView) findViewById(R.id.twitterImage);
        
        ImageView imgPintest = (ImageView) findViewById(R.id.PintestImage);
        ImageView imgGoogle = (ImageView) findViewById(R.id.GoogleImage);
        
        imgFb.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);
        imgPintest.setOnClickListener(this);
        imgGoogle.setOnClickListener(this);
}
  /**
   * Places a titled marker at a fixed coordinate and centres the camera on it at zoom level 14.
   * The Play services availability check only logs its outcome, and the method goes on either way.
   */
  private void displayMap() {
	  latLng = new LatLng(18.996087, 72.852836);
      int errorVal = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
      if (ConnectionResult.SUCCESS == errorVal) {
          Log.d(TAG,"MyMapFragment onPostExecute isAvailable ");                
      } else if (GooglePlayServicesUtil.isUserRecoverableError(errorVal)) {
          Log.d(TAG,"MyMapFragment onPostExecute  is not Available ");
      }
      
     Log.d(TAG,"MyMapFragment onPostExecute latLng "+latLng);
       markerOptions = map.addMarker(new MarkerOptions().position(latLng).title("Example Store"));
       Log.d(TAG,"MyMapFragment onPostExecute markerOptions "+markerOptions);
      LatLngBounds llb = new LatLngBounds(
              new LatLng(0, 65), // SW bounds
              new LatLng(44, 100)  // NE bounds
      );
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
  }
    @Override
    public void onBackPressed() {
	// The default handling runs first and closes this screen, then the home activity is started
	// from the application context rather than from this activity.
	super.onBackPressed();
	Wellenix.getInstance().startHomeActivity(getApplicationContext(),
		null, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.fmenu, menu);
	// The shared fmenu resource includes a refresh action, which this screen hides; returning true
	// lets the menu be displayed.
	menu.findItem(R.id.action_refresh).setVisible(false);
	return true;
    }
    
    /**
     * These navigation methods have the public void (View) signature that a layout's
     * android:onClick attribute needs, and each starts a separate screen without finishing this
     * one.
     */
    public void about(View view) {
	Intent aboutActivity = new Intent(FollowUsActivity.this, AboutClass.class);
	startActivity(aboutActivity);
    }
    public void vision(View view) {
	Intent visionActivity = new Intent(FollowUsActivity.this, VisionClass.class);
	startActivity(visionActivity);
    }
    public void infra(View view) {
	Intent infraActivity = new Intent(FollowUsActivity.this, InfraClass.class);
	startActivity(infraActivity);
    }
    public void honos(View view) {
	Intent honosActivity = new Intent(FollowUsActivity.this, HonoClass.class);
	startActivity(honosActivity);
    }
    public void client(View view) {
	Intent clientActivity = new Intent(FollowUsActivity.this, ClientClass.class);
	startActivity(clientActivity);
	
    }

	@Override
	public void onClick(View v) {
		// urlStr starts empty and is set only by a matching case; an id outside the five images
		// falls through to default and launches nothing.
		String urlStr = "";
		
		switch(v.getId()) {
		
		case R.id.fbImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			urlStr ="https://www.facebook.com/examplestore";
			Log.d(TAG,"populateData test alpha  url = "+urlStr);
			// An ACTION_VIEW intent with an https URI is handled by whatever app the system
			// resolves for web links.
			Intent browser = new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlStr));

			// Start the activity
			startActivity(browser);
			break;
		case R.id.instaImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			urlStr ="https://www.instagram.com/?hl=en";
			Log.d(TAG,"populateData test alpha  url0 = "+urlStr);
			Intent browser0 = new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlStr));

			// Start the activity
			startActivity(browser0);
			break;
		case R.id.twitterImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			urlStr ="https://twitter.com/examplestore";
			Log.d(TAG,"populateData test alpha  url1 = "+urlStr);
			Intent browser1 = new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlStr));

			// Start the activity
			startActivity(browser1);
			break;
		case R.id.PintestImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			urlStr ="https://www.linkedin.com/company/example-store";
			Log.d(TAG,"populateData test alpha  url2 = "+urlStr);
			Intent browser2 = new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlStr));

			// Start the activity
			startActivity(browser2);
			break;
			
		case R.id.GoogleImage:
			Log.d("OrderScreen3", "Order fbImage true ");
			urlStr ="https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
			Log.d(TAG,"populateData test alpha  url3 = "+urlStr);
			Intent browser3 = new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlStr));

			// Start the activity
			startActivity(browser3);
			break;
			default:
				break;
	}
}
    }
