/*
 * Shows a registration confirmation screen. The plan name, dates and locker flag come from intent
 * extras, while the shop name, registered image URL and transaction id come from preferences held
 * by the Wellenix singleton. A view is filled only when both the view and its value exist and the
 * value is non-empty, so otherwise the layout's own text remains. The heading wording depends on
 * whether the plan is a locker plan.
 */
package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.util.Log;

public class SuccessRegistrationActivity extends BaseActivity {

	private static final String TAG="SuccessRegistrationActivity";
	/**
	 * Set from the "planname", "toDate" and "fromDate" extras. Any of them may be null when its
	 * extra is missing.
	 */
	String  planname,to,from,profileUrl;
	
	/**
	 * getBooleanExtra defaults to false, so the boxed value is never null and the later if can
	 * unbox it.
	 */
	Boolean isLockersPlan;
	
	TextView name,plans_register,fromDate,toDate,plantext,txnd_Id;
	ImageView profile_pic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.registration_success_layout);
		planname=getIntent().getStringExtra("planname");
		Log.d("","Rest SuccessRegistrationActivity planname  "+planname);
		
		from=getIntent().getStringExtra("fromDate");
		Log.d("","Rest  SuccessRegistrationActivity from  "+from);
		
		to=getIntent().getStringExtra("toDate");
		Log.d("","Rest SuccessRegistrationActivity to  "+to);
		
		isLockersPlan=getIntent().getBooleanExtra("isLocker",false);
		Log.d("","Rest SuccessRegistrationActivity isLockersPlan  "+isLockersPlan);
		
		// May be null; the shop name check below tests for that before using it.
		UserLoginDTO userLoginDTO=Wellenix.getInstance().getPrefs().getUserLoginDTO();
		
		
		
		profile_pic = (ImageView)findViewById(R.id.profile_pic);
		name=(TextView)findViewById(R.id.name);
		plantext=(TextView)findViewById(R.id.plansText);
		// With isLocker true the heading speaks of registered weeks for lockers, otherwise of
		// registered plans.
		if(isLockersPlan){
			plantext.setText("Week/Weeks Registered for Lockers are : ");
		}else{
			plantext.setText("Plan/Plans Registered  are : ");
		}
		plans_register=(TextView)findViewById(R.id.plans_register);
		fromDate=(TextView)findViewById(R.id.fromDate);
		
		toDate=(TextView)findViewById(R.id.toDate);
		
		txnd_Id=(TextView)findViewById(R.id.txnd_Id);
		
		if(name!=null && userLoginDTO !=null && userLoginDTO.getShopName()!=null && userLoginDTO.getShopName().length()>0){
			name.setText(userLoginDTO.getShopName());
		}
		
		if(fromDate != null && from !=null && from.length()>0){
			fromDate.setText(from);
		}
		
		if(toDate != null && to !=null && to.length()>0){
			toDate.setText(to);
		}
		
		if(plans_register != null && planname !=null && planname.length()>0){
			plans_register.setText(planname);
		}
		
		Log.d("","Rest SuccessRegistrationActivity ImageUrl  "+Wellenix.getInstance().getPrefs().getRegisteredImageUrl());
		// The URL is read from preferences for each check and again for the load. Nothing is
		// loaded when it is null or empty.
		if(profile_pic != null && Wellenix.getInstance().getPrefs().getRegisteredImageUrl()!=null && Wellenix.getInstance().getPrefs().getRegisteredImageUrl().length()>0){
			ImageLoader imgLoader = new ImageLoader(SuccessRegistrationActivity.this, null);
			imgLoader.DisplayImage(Wellenix.getInstance().getPrefs().getRegisteredImageUrl(), profile_pic);
		}
		
		Log.d("","Rest SuccessRegistrationActivity taxnId  "+Wellenix.getInstance().getPrefs().getTaxnId());
		// The transaction id follows the same rule: it is shown only when present and non-empty.
		if(txnd_Id != null && Wellenix.getInstance().getPrefs().getTaxnId() != null && Wellenix.getInstance().getPrefs().getTaxnId().length()>0){
			txnd_Id.setText(Wellenix.getInstance().getPrefs().getTaxnId());
		}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
}
