/*
 * Shows a contact page with a map marker at a fixed position and five social images that open web
 * pages. An isClickMarker intent extra picks one of two layouts: the full-size map with the
 * address block hidden, or the smaller map with the address shown. onCreate first selects the
 * matching map fragment and reads its GoogleMap into the map field, and only then calls
 * displayMap, which depends on that field. The same flag decides what a marker tap does. The
 * public methods that take a View each open one about sub-screen.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

public class AboutContactDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onCreate from the chosen fragment. displayMap adds the marker, the tap listener and
     * the camera move to it.
     */
    private GoogleMap map;
    private MapView mapView;
    LatLng latLng;
    SupportMapFragment supportMapFragment;
    /**
     * Read once from the intent and false when the extra is absent, so a plain launch gets the
     * small map and a marker tap that opens a web link.
     */
    Boolean clickMarker;
    LinearLayout extra_address_data, secondMap, secondMapFull;


    String TAG = AboutContactDetailsActivity.class.getName();
    /**
     * Marker returned by addMarker in displayMap.
     */
    Marker markerOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactdetail_activity);

        clickMarker= getIntent().getBooleanExtra("isClickMarker", false);
        Log.d(TAG, "map MapActivity clickMarker " + clickMarker);

        extra_address_data = (LinearLayout)findViewById(R.id.extra_data);

        secondMap = (LinearLayout)findViewById(R.id.table_myMap1);
        secondMapFull = (LinearLayout)findViewById(R.id.table_myMap2);

        // Full-map mode hides the address block and the small-map container, and uses the fragment
        // inside the full-size container.
        if(clickMarker) {

            extra_address_data.setVisibility(View.GONE);

            supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.aboutMapInfoFull);

            secondMap.setVisibility(View.GONE);
            secondMapFull.setVisibility(View.VISIBLE);

        }
        else {


            // Small-map mode shows the address block alongside the smaller map fragment.
            secondMap.setVisibility(View.VISIBLE);

            supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.aboutMapInfo);

            extra_address_data.setVisibility(View.VISIBLE);
            secondMapFull.setVisibility(View.GONE);

        }

        Log.d(TAG, "map MapActivity oncreate ");
        // Must run after the if/else above, which decides which fragment supportMapFragment refers
        // to.
        map = supportMapFragment.getMap();
        displayMap();


        ImageView fbImage = (ImageView) this.findViewById(R.id.fbImage);
        ImageView instaImage=(ImageView) this.findViewById(R.id.instaImage);
        ImageView twitetImage=(ImageView) this.findViewById(R.id.twitterImage);
        ImageView pintestImage=(ImageView) this.findViewById(R.id.PintestImage);
        ImageView GoogleImage=(ImageView) this.findViewById(R.id.GoogleImage);





        // All five images share this activity's onClick, which tells them apart by view id.
        fbImage.setOnClickListener(this);
        instaImage.setOnClickListener(this);
        twitetImage.setOnClickListener(this);
        pintestImage.setOnClickListener(this);
        GoogleImage.setOnClickListener(this);


    }

    /**
     * Places the marker at latLng, sets the marker tap handler and centres the camera on latLng at
     * zoom 14. The Play services check only logs its result, and the map calls below run in either
     * case.
     */
    private void displayMap() {
        latLng = new LatLng(19.233073, 72.865948);
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (isAvailable == ConnectionResult.SUCCESS) {
            Log.d(TAG, "MyMapFragment onPostExecute isAvailable ");
        } else if(GooglePlayServicesUtil.isUserRecoverableError(isAvailable)){
            Log.d(TAG, "MyMapFragment onPostExecute  is not Available ");
        }
        Log.d(TAG, "MyMapFragment onPostExecute latLng " + latLng);
        markerOptions = map.addMarker(new MarkerOptions().position(latLng).title("Demo Shop"));
        Log.d(TAG, "MyMapFragment onPostExecute markerOptions " + markerOptions);



        // Returning true consumes the tap. Returning false, as in full-map mode, lets the map
        // apply its default marker handling: the camera moves to the marker and its info window
        // opens.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if(!clickMarker) {
                    // The coordinates come from Constant strings, and parseDouble throws
                    // NumberFormatException if they are not numeric.
                    double latitude = Double.parseDouble(Constant.MAP_LAT);
                    double longitude = Double.parseDouble(Constant.MAP_LONG);
                    String label = "Demo Shop";
                    // For example, latitude 19.2 and longitude 72.8 give uriBegin "geo:19.2,72.8"
                    // and query "19.2,72.8(label)". After URI-encoding the query, the result is
                    // "geo:19.2,72.8?q=...&z=16".
                    String uriBegin = "geo:" + latitude + "," + longitude;
                    String query = latitude + "," + longitude + "(" + label + ")";
                    String encodedQuery = Uri.encode(query);
                    String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                    // The geo: URI is replaced by a maps web link
                    uriString = "https://www.google.com/maps/place/Demo+Shop/@19.2349685,72.8652147,18z/data=!3m1!4b1!4m5!3m4!1s0x3be7b0c574eea197:0xa771acb10727446b!8m2!3d19.234966!4d72.866309?hl=en";
                    Uri uri = Uri.parse(uriString);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    // ACTION_VIEW on the parsed link lets the system choose an app that can open
                    // it.
                    startActivity(intent);

                    return true;
                }
                else{
                    return false;
                }
            }
        });

        LatLngBounds AUSTRALIA = new LatLngBounds(
                new LatLng(0, 65), new LatLng(44, 100));

        // Centres on the fixed latLng at zoom level 14 rather than on the Constant coordinates
        // used for the link.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
    }

    /**
     * Inflates the shared fmenu and hides its refresh item. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fmenu, menu);
        MenuItem item = menu.findItem(R.id.action_refresh);
        item.setVisible(false);

        return true;
    }


    /**
     * Each of these launchers opens one about sub-screen. The View argument fits the click-handler
     * signature and is not read.
     */
    public void about(View view) {
        Intent intent = new Intent(this, AboutClass.class);
        startActivity(intent);
    }
    public void vision(View view) {
        Intent intent = new Intent(this, VisionClass.class);
        startActivity(intent);
    }
    public void infra(View view) {
        Intent intent = new Intent(this, InfraClass.class);
        startActivity(intent);
    }
    public void honos(View view) {
        Intent intent = new Intent(this, HonoClass.class);
        startActivity(intent);
    }
    public void client(View view) {
        Intent intent = new Intent(this, ClientClass.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        String url="";
        String url0="";
        String url1="";
        String url2="";
        String url3="";


        // Each case builds an ACTION_VIEW intent from its own fixed URL and starts it, so the page
        // opens in a browser or a matching app. An id outside these five does nothing.
        switch (v.getId()) {
            case R.id.fbImage:

                Log.d("OrderScreen3","Order fbImage true ");
                 url="https://www.facebook.com/examplestore";
                Log.d(TAG, "populateData test alpha  url = " + url);

                Intent fbIntent = new Intent(Intent.ACTION_VIEW);
                fbIntent.setData(Uri.parse(url));
                startActivity(fbIntent);


                break;
            case R.id.instaImage:

                Log.d("OrderScreen3","Order fbImage true ");
                url0 ="https://www.instagram.com/?hl=en";
                Log.d(TAG, "populateData test alpha  url0 = " + url0);

                Intent instaIntent = new Intent(Intent.ACTION_VIEW);
                instaIntent.setData(Uri.parse(url0));
                startActivity(instaIntent);

                break;
            case R.id.twitterImage:

                Log.d("OrderScreen3","Order fbImage true ");
                url1="https://twitter.com/examplestore";
                Log.d(TAG, "populateData test alpha  url1 = " + url1);

                Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                twitterIntent.setData(Uri.parse(url1));
                startActivity(twitterIntent);

                break;
            case R.id.PintestImage:

                Log.d("OrderScreen3","Order fbImage true ");
                url2="https://www.linkedin.com/company/example-store";
                Log.d(TAG, "populateData test alpha  url2 = " + url2);

                Intent pintestIntent = new Intent(Intent.ACTION_VIEW);
                pintestIntent.setData(Uri.parse(url2));
                startActivity(pintestIntent);

                break;

            case R.id.GoogleImage:

                Log.d("OrderScreen3","Order fbImage true ");
                url3="https://www.youtube.com/channel/UC-EXAMPLE_CHANNEL_ID";
                Log.d(TAG, "populateData test alpha  url3 = " + url3);

                Intent googleIntent = new Intent(Intent.ACTION_VIEW);
                googleIntent.setData(Uri.parse(url3));
                startActivity(googleIntent);


                break;

        }

    }
}
