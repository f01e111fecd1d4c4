/*
 * Shows a validated profile that arrives as a JSON array string in the "profile" intent extra.
 * onCreate hands that text to getPopulateJsonDetails, which reads the plan name, name, telephone,
 * dates, image URL and status from each array element and passes them to initView. initView writes
 * them into the layout's views and colours the status text.
 */
package in.wellenix.sellqwik.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.bookworm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileValidatedActivity extends BaseActivity {

	
	
	/**
	 * Raw JSON array text from the "profile" extra; it may be null when the extra is absent.
	 */
	String  profile;
	
	/**
	 * Filled by initView with this mapping: name shows the plan name, address the user's name,
	 * city the from date, contactNo the to date, email the telephone and comments the status.
	 */
	TextView name,address,city,contactNo,email,contactPerson,comments;
	ImageView image;
	
	private static final String TAG="ProfileValidatedActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validated_profile);
		profile=getIntent().getStringExtra("profile");
		Log.d(TAG,"Rest profile is-------------------------"+profile);
		
		// Without the extra nothing is parsed and the layout keeps its own text.
		if(profile!=null) {
			
			getPopulateJsonDetails(profile);
		}
		
	}

	

		@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning false keeps the menu from being shown, even though it was inflated just above.
		return false;
	}
		
		/**
		 * Each array element is shown in turn by initView, so the views end up holding the last
		 * element. For example, with two objects the second one's values remain. getString throws
		 * JSONException when a key is missing. The catch then stops the loop, and elements already
		 * shown stay on screen.
		 */
		private void getPopulateJsonDetails(String result){
			String plaName="";
			String userDetails="";
			String fromDate="";
			String toDate="";
			String imageUrl="";
			String statusProfile ="";
			String contact="";
			
		
		       	   
			
		    try {
		    	
		    	
		        JSONArray jsonarray = new JSONArray(result);
		        Log.d(TAG,"Rest json Array object  " + jsonarray.toString());
		        for (int i = 0; i < jsonarray.length(); i++) {
		            JSONObject jsonObj = jsonarray.getJSONObject(i);
		            Log.d(TAG,"Rest jsonValues  "+jsonObj);
		            plaName = jsonObj.getString("planname");
		            Log.d(TAG,"Rest json planname  "+plaName);

		            userDetails = jsonObj.getString("name");
		            Log.d(TAG,"Rest json names  "+userDetails);

		            contact = jsonObj.getString("telephone");
		            Log.d(TAG,"Rest json telephone  "+contact);
		            		            
		            fromDate = jsonObj.getString("frome");
		            Log.d(TAG,"Rest json frome  "+ fromDate);

		            toDate = jsonObj.getString("too");
		            Log.d(TAG,"Rest json too  "+toDate);

		            imageUrl = jsonObj.getString("imageurl");
		            Log.d(TAG,"Rest json imageurl  "+imageUrl);
		            
		            // isNull is true for an absent key or a JSON null, and both become Java null.
		            // initView then leaves the status view untouched instead of showing text.
		            if(!jsonObj.isNull("status")){
		            	statusProfile = jsonObj.getString("status");
		            }else{
		            	statusProfile = null;
		            }
		                       
		            Log.d(TAG,"Rest json statusProfile  "+statusProfile);
		            
		            initView(plaName,userDetails,contact,fromDate,toDate,imageUrl,statusProfile);
		        }
		    } catch (JSONException e) {
		        e.printStackTrace();
		        Log.d(TAG,"Rest json e.getMessage()  "+e.getMessage());
		    }
		
		}
		
		/**
		 * Views are looked up again on every call, so a call for each array element is harmless.
		 */
		private void initView(String planname,String userDetails,String contact,String fromDate,String toDate,String profileUrl,String comments){
			
			name = (TextView) findViewById(R.id.name);  
			address = (TextView) findViewById(R.id.address);  
			city = (TextView) findViewById(R.id.city);  
			contactNo = (TextView) findViewById(R.id.contactno);  
			email = (TextView) findViewById(R.id.email);  
			contactPerson = (TextView) findViewById(R.id.person);		
			this.comments = (TextView) findViewById(R.id.couponCode);
			image = (ImageView)findViewById(com.karumi.dexter.R.id.image);
		
			if(planname!=null){
				name.setText(planname);
			}
			if(userDetails!=null){
				address.setText(userDetails);
			}
			
			
			if(fromDate!=null){
				city.setText(fromDate);
			}		
			
			if(toDate!=null){
				contactNo.setText(toDate);
			}
			
			//Get contact Number
			if(contact!=null){
				email.setText(contact);
			}
			
				
			// this.comments is the status TextView and comments is the status string. Only a
			// case-insensitive match of "Active" is green, so "ACTIVE" is green and "Expired" or
			// an empty string is red.
			if(this.comments != null && comments!=null){
				if(comments.length() > 0 && comments.equalsIgnoreCase("Active")){
					this.comments.setText(comments);
					this.comments.setTextColor(Color.GREEN);
				}else{
					this.comments.setText(comments);
					this.comments.setTextColor(Color.RED);
				}				
			}
			
	        // ImageLoader is given the image view and the URL to display in it.
	        if(profileUrl !=null){
				
				ImageLoader imgLoader = new ImageLoader(this, null);
				imgLoader.DisplayImage(profileUrl, image);
			}
		}
}
