/*
 * Runs the login screen. It reads the stored login record from preferences, then either resubmits
 * the stored shop name automatically or waits for the user to type a name. A background task sends
 * that name and the device ID to the login endpoint, and post interprets the plain response body.
 * The codes 203, 403, 404 and 204 show an error dialog; any other body marks the user as logged in
 * and may carry JSON customer and group data that is written to preferences. Finally the screen
 * returns a result to its caller or opens the home screen; the shared dto field is re-read and
 * written back to preferences throughout.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.sales.CustomerCallActivity;
import in.wellenix.sellqwik.screens.sales.QualifyDoctorScreen;
import in.wellenix.sellqwik.screens.sales.SimpleWidgetProvider;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between the UI thread and RetrieveFeedTask's worker thread, because post runs
 * inside doInBackground and reads or rewrites dto, productItem, sessionId and isWidgetLogin there.
 */
public class LoginActivity extends BaseActivity {
	/**
	 * When the intent carries an "item" extra, a successful login hands it back to the caller
	 * through setResult instead of opening the home screen.
	 */
	ProductItem productItem;
	ProgressDialog progressDialog;
	/**
	 * Only filled in the manual-login branch of onCreate and stays null on automatic login; it is
	 * forwarded to QualifyDoctorScreen and to startHomeActivity.
	 */
	String sessionId;
	/**
	 * These loader views are looked up only in onPreExecute when the animated loader is enabled,
	 * and onPostExecute relies on that lookup having happened.
	 */
	LinearLayout animatedloader;
	GifMovieView gifview;
	LinearLayout progressbar;
	LinearLayout barLayout;
	/**
	 * Loaded in onCreate and dereferenced straight away, so getUserLoginDTO must return a non-null
	 * record; post replaces it with the freshly stored copy after each write.
	 */
	UserLoginDTO dto;
	private static final String TAG = "LoginActivity";
	
	boolean isWidgetLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
		Log.d(TAG,"onCreate live dto  " + dto);
		Log.d(TAG,"onCreate live dto Pin" + dto.getShopName());
		
		Boolean passPhrase = (Boolean) getIntent().getSerializableExtra("isWidgetLogin");
		// Only the presence of the extra is tested, so an extra holding false still sets the flag
		// to true.
		isWidgetLogin = passPhrase != null ? true : false;
		
		
		// a stored shop name means the user is logged in again automatically
		if (Constant.ENABLE_LOGIN_EXPIRY && (!Constant.ENABLE_LOGIN_EXPIRY || dto.getShopName() != null && dto.getShopName().length() != 0))
			{
				Log.d(TAG,"onCreate live dto inside else  " );
				setContentView(R.layout.loginactivity);
				Log.d(TAG, "Rest RetrieveFeedTask ");
				DrawerLayout drawer= (DrawerLayout) findViewById(R.id.drawer_layout);
				// The drawer is locked closed in both branches, so the login screen cannot open
				// the navigation drawer.
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				getSupportActionBar().setDisplayShowHomeEnabled(false);
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				getSupportActionBar().setHomeButtonEnabled(false);
				barLayout = (LinearLayout) findViewById(R.id.bar_layout);
				// The bar stays visible while the automatic login runs; onPostExecute hides it
				// when post returns.
				barLayout.setVisibility(View.VISIBLE);
				RetrieveFeedTask task = new RetrieveFeedTask();
				task.execute(Wellenix
						.getInstance()
						.getPrefs()
						.getUserLoginDTO().getShopName());
				
				

		} else {
			Log.d(TAG,"onCreate live dto inside  " );
			setContentView(R.layout.loginactivity);
			barLayout = (LinearLayout) findViewById(R.id.bar_layout);
			// The action bar is hidden only on the manual-login path.
			getSupportActionBar().hide();
			sessionId = getIntent().getStringExtra("session");
			Log.d(TAG,"onCreate sessionId  " + sessionId);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(false);
			DrawerLayout drawer= (DrawerLayout) findViewById(R.id.drawer_layout);
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			Button button = (Button) findViewById(R.id.button2);
			SpannableString content = new SpannableString(getResources().getString(R.string.generate_pin));
			Log.d(TAG,"onCreate content  " + content);
			// The span covers the whole generate-pin label, and the button text is replaced only
			// when the resource string is non-empty.
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			Log.d(TAG,"onCreate content  " + content);
			if(content.length() > 0) {
				Log.d(TAG,"onCreate content.length()  " + content.length());
				button.setText(content);
			}
		}

		// Read after either branch and left null when no "item" extra was passed, which later
		// decides where a successful login navigates.
		productItem = (ProductItem) getIntent().getSerializableExtra("item");

	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
			Intent intent = new Intent(this, SimpleWidgetProvider.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			int[] ids = AppWidgetManager.getInstance(getApplication())
					.getAppWidgetIds(
							new ComponentName(getApplication(),
									SimpleWidgetProvider.class));
			Log.d(TAG, "Rest RetrieveFeedTask ids array length " + ids.length);
			SimpleWidgetProvider widget = new SimpleWidgetProvider();
			widget.onUpdate(this, AppWidgetManager.getInstance(LoginActivity.this), ids);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			sendBroadcast(intent);
			finish();
	}

	/**
	 * Click handler for the login button. The text is not trimmed, so a name of only spaces is
	 * still sent, while an empty field only shows a toast.
	 */
	public void onLogin(View view) {
		EditText editText = (EditText) findViewById(R.id.editText1);
		String name = editText.getText().toString();

		if (name.length() > 0) {
			Log.d(TAG, "Rest RetrieveFeedTask ");
			RetrieveFeedTask task = new RetrieveFeedTask();
			task.execute(name);
		} else {
			Toast.makeText(LoginActivity.this,
					getString(R.string.username), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens QualifyDoctorScreen in pin-generation mode with the current session ID, then closes
	 * the login screen.
	 */
	public void onGeneratePin(View view) {
		Intent intent = new Intent(this, QualifyDoctorScreen.class);
		intent.putExtra("generatepin", true);
		intent.putExtra("checkoutdrawer", true);
		intent.putExtra("session", sessionId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Clears the field after dismissing, so repeated calls from post's error paths and its finally
	 * block do nothing. It only has an effect in the non-animated mode, the only mode that creates
	 * progressDialog.
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Runs on the worker thread from doInBackground. It builds a form body from params, writes it,
	 * reads the whole response as text, and branches on that text. Dialogs go through
	 * showMyDialog, which hops to the UI thread.
	 */
	private void post(String endpoint, Map<String, String> params) {
		URL url;
		Log.d(TAG, "Rest inside post");
		try {
			url = new URL(endpoint);
			Log.d(TAG, "Rest inside post url" + url);
		} catch (MalformedURLException e) {
			// A bad endpoint becomes an unchecked exception, which doInBackground's catch-all
			// turns into the unknown_error dialog.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet()
				.iterator();
		String userName = null;
		// constructs the request body from the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Only values are encoded, and HashMap order is not fixed. For example {name=Ann Lee,
			// imei=42} gives "name=Ann%20Lee&imei=42" or "imei=42&name=Ann%20Lee".
			bodyBuilder.append(param.getKey()).append('=')
					.append(Uri.encode(param.getValue()));
			if (param.getKey().equals("name")) {
				// The submitted name is kept so that it can later be stored as the shop name or as
				// the login PIN.
				userName = param.getValue();

			}
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.e(TAG, "Rest Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// The fixed length must equal the bytes written below, or the output stream fails and
			// the IOException path shows unknown_error.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// Asking for the status completes the request; for an error status HttpURLConnection's
			// getInputStream throws, and that lands in the IOException handler.
			Log.e(TAG, "Rest status : " + conn.getResponseCode());
			// handle the response
			InputStream inputStream = conn.getInputStream();

			if (inputStream == null) {
				hideProgress();
				showMyDialog(R.string.unknown_error);
				return;
			} else {

				// The body is read one byte at a time until -1, then decoded with the platform
				// default charset.
				ByteArrayOutputStream msgBytes = new ByteArrayOutputStream();
				int data;
				while ((data = inputStream.read()) != -1)
					msgBytes.write(data);
				Log.e(TAG, "Rest msgBytes : " + msgBytes.toByteArray());
				Log.e(TAG, "Rest msgBytes responseBytes.toByteArray() : " + msgBytes.toByteArray());
				String message = new String(msgBytes.toByteArray());
				Log.e(TAG, "Rest message : " + message);

				hideProgress();
				// The codes are matched against the whole body exactly, so a body such as "203 "
				// with a trailing space is treated as success.
				if (message.equals("203")) {
					showMyDialog(R.string.already_login);
					return;
				} else if (message.equals("403")) {
					
					// With expiry enabled, clearing the stored shop name stops onCreate from
					// resubmitting it automatically on the next start.
					if (Constant.ENABLE_LOGIN_EXPIRY) {
						dto.setShopName(null);
						Wellenix.getInstance().getPrefs()
						.setUserLoginDTO(dto);
						Log.d(TAG,"setting live else dto.getShopName() 1 " + dto.getShopName());
					}
					
					showMyDialog(R.string.user_not_exist);
					return;

				} else if (message.equals("404")) {
					if (Constant.ENABLE_LOGIN_EXPIRY) {
						dto.setShopName(null);
						Wellenix.getInstance().getPrefs()
								.setUserLoginDTO(dto);
					}
					showMyDialog(R.string.invalid_request);
					return;
				} else if (message.equals("204")) {
					
					if (Constant.ENABLE_LOGIN_EXPIRY) {
						dto.setShopName(null);
						Wellenix.getInstance().getPrefs()
								.setUserLoginDTO(dto);
					}
					
					showMyDialog(R.string.invalid_login);
					return;
				}
				
				// Every body other than the four error codes counts as a successful login, so the
				// login time and flag are stored here.
				Wellenix.getInstance().getPrefs().setLoginInTime(System.currentTimeMillis());
				Wellenix.getInstance().getPrefs().setIsLogin(true);
				// With neither login ordering nor expiry enabled, the name becomes the shop name
				// that onCreate checks. Otherwise it is stored as the login PIN in both dto and
				// its own preference, and both inner branches do the same writes.
				if (!Constant.USE_LOGIN_ORDER
						&& !Constant.ENABLE_LOGIN_EXPIRY) {
					dto.setShopName(userName);
					Log.d(TAG,"setting login callin name  " + userName);
					Wellenix.getInstance().getPrefs()
							.setUserLoginDTO(dto);
				} else {
					
					if (dto != null & dto.getShopName() != null) {
						dto.setLoginPin(userName);
						Wellenix.getInstance().getPrefs()
								.setUserLoginPin(userName);
						Wellenix.getInstance().getPrefs()
								.setUserLoginDTO(dto);
					} else {
						dto.setLoginPin(userName);
						Wellenix.getInstance().getPrefs()
								.setUserLoginPin(userName);
						Log.d(TAG,"setting login callin name else " + userName);
						Wellenix.getInstance().getPrefs()
								.setUserLoginDTO(dto);

					}
				}
				Log.d(TAG,"setting login callin productItem  " + productItem);
				// The result is set and finish is requested, but the method keeps going. JSON
				// handling below still runs, and only the home-screen navigation is skipped
				// because productItem is non-null.
				if (productItem != null) {
					Log.d(TAG,"setting login callin details activity   " );
					Intent intent = new Intent(LoginActivity.this,
							CategoryDetailsActivity.class);
					intent.putExtra("item", productItem);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					setResult(RESULT_OK, intent);
					finish();
				}
				
				Log.d(TAG,"setting login response  " + message);

				// A body of exactly "202" stops after the login state has been stored, with no
				// group data and no navigation.
				if(message.equals("202")){
					return;
				}

				Log.e(TAG,"Rest setting group id " + message);

                Log.e(TAG,"Rest json Wellenix.getInstance().isJSONValid(message) "
                        + Wellenix.getInstance().isJSONValid(message));
                
				try {
                    // A JSON body must be an object with a customersdetails array whose entries
                    // each hold custid, groupid, customerName and groupname. A missing key throws
                    // JSONException, which skips the navigation below. A non-JSON body is stored
                    // verbatim as the group ID.
                    if(Wellenix.getInstance().isJSONValid(message)) {
                        Log.e(TAG,"Rest json is Started ............. ");
                        JSONObject json = new JSONObject(message);
                        JSONArray jsonArray = json.getJSONArray("customersdetails");
                        Log.d(TAG,"Rest json Array object  " + jsonArray.toString());
                        String jsonData="";
                        int count=jsonArray.length();
                        // Each entry overwrites the same preferences, so with two entries the
                        // second entry's customer, group and PIN values are the ones that remain.
                        // jsonData is only logged.
                        for (int i=0;i<count;i++)
                        {
                            JSONObject object = jsonArray.getJSONObject(i);

                            String custid=object.getString("custid");
                            Log.d(TAG,"Rest json custid  " +custid );
                            String groupid=object.getString("groupid");
                            Log.d(TAG,"Rest json groupid  " +groupid );
                            String customername=object.getString("customerName");
                            Log.d(TAG,"Rest json customerName  " +customername );
                            String groupname=object.getString("groupname");
                            Log.d(TAG,"Rest json groupname  " +groupname );
                            Wellenix.getInstance().getPrefs().setCustomerID(custid);
                            Log.d(TAG,"Rest json Wellenix.getInstance().getPrefs().getCustomerID(custid) " + Wellenix.getInstance().getPrefs().getCustomerID());
                            Wellenix.getInstance().getPrefs().setCustomerName(customername);
                            Log.d(TAG,"Rest json Wellenix.getInstance().getPrefs().getCustomerName(customername)" +Wellenix.getInstance().getPrefs().getCustomerName());

                            Log.d(TAG,"Rest json groupname" + groupname);

                            // dto is re-read from preferences before each change, so every edit
                            // applies to the latest persisted copy and the field ends up holding
                            // it.
                            dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
                            dto.setPerson(customername);
                            Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
                            dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
                            Log.d(TAG,"Rest json Preson set " + dto.getPerson());
                            dto.setLoginPin(userName);
                            Wellenix.getInstance().getPrefs().setUserLoginPin(userName);
                            Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
                            dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
                            Log.d(TAG,"Rest json Preson set " + dto.getPerson());
                            Log.d(TAG,"Rest json pref getUserLoginPin " + Wellenix.getInstance().getPrefs().getUserLoginPin());
                            Log.d(TAG,"Rest json logindate Wellenix.getInstance().getPrefs().getDate(startdate) " + Wellenix.getInstance().getPrefs().getDate());

                            if(groupname.equals("Doctor")) {
                                dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
                                dto.setPerson(customername);
                                Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
                                dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
                                Log.d(TAG,"Rest json Preson set " + dto.getPerson());
                                dto.setLoginPin(userName);
                                Wellenix.getInstance().getPrefs().setUserLoginPin(userName);
                                Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
                                dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
                                Log.d(TAG,"Rest json Preson set " + dto.getPerson());
                                Log.d(TAG,"Rest json pref getUserLoginPin " + Wellenix.getInstance().getPrefs().getUserLoginPin());
                                Log.d(TAG,"Rest json logindate Wellenix.getInstance().getPrefs().getDate(startdate) " + Wellenix.getInstance().getPrefs().getDate());
                            }
                            Wellenix.getInstance().getPrefs().setGroupName(groupname);
                            Log.d(TAG,"Rest json Wellenix.getInstance().getPrefs().getGroupName(groupname) " +Wellenix.getInstance().getPrefs().getGroupName());
                            Wellenix.getInstance().getPrefs().setGroupID(groupid);
                            Log.d(TAG,"Rest json Wellenix.getInstance().getPrefs().getGroupID(groupid) " +Wellenix.getInstance().getPrefs().getGroupID());
                            //register for push
                            Log.d(TAG,"push Rest json Wellenix.getInstance().getRegId() " +Wellenix.getInstance().getRegId());
                            // For each entry the stored sales order is deleted, and push
                            // registration is sent only when a registration ID exists.
                            Wellenix.getInstance().deleteSalesOrder();
                            if (Wellenix.getInstance().getRegId() != null)
                                ServerUtilities.register(LoginActivity.this, Wellenix.getInstance().getRegId());

                            jsonData += "USER CHECK UPDATES" + i + " : \n custid= " + custid + " \n groupid= " + groupid;

                        }
                        Log.d(TAG,"Rest json Wellenix.getInstance().getPrefs().setCustomerID(custid);  " +Wellenix.getInstance().getPrefs().getCustomerID());
                        Log.d(TAG,"Rest json data is printed as  " + jsonData);
                    }
                    else {
                        Wellenix.getInstance().getPrefs().setGroupID(message);
                    }
					// Navigation happens only when no item is pending. A widget login starts the
					// check-in service and returns a result to the caller. Any other login opens
					// the home screen with the session ID.
					if (productItem == null) {
						Log.d(TAG,"Rest startHomeActivity (LoginActivity.this,sessionId, false); ");
						if (Constant.EANBLE_LOGIN_CHECK_ALWAYS)
							Wellenix.checkLogin = false;
						Wellenix.isWidget = isWidgetLogin;
						if (Wellenix.isWidget) {
							Wellenix.getInstance().startServiceCheckin(LoginActivity.this, true);
							Intent intent = new Intent(LoginActivity.this, CustomerCallActivity.class);
							intent.putExtra("generatepin", true);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							setResult(RESULT_OK, intent);
							finish();
							
						} else {
							Wellenix.getInstance().startHomeActivity (LoginActivity.this,sessionId, false);
							finish();
						}
					}


				}
				catch (JSONException ex)
				{
					// A JSON failure is only logged: no dialog is shown and the activity stays
					// open.
					Log.e(TAG,"Rest json exception  " +ex.getMessage());
				}


			}
		} catch (IOException e) {
			// This covers network failures and error HTTP statuses alike, and both show the same
			// unknown_error dialog.
			e.printStackTrace();
			hideProgress();
			showMyDialog(R.string.unknown_error);

		} finally {
			// Disconnecting always happens here, and the second hideProgress call has no effect if
			// the dialog was already dismissed.
			if (conn != null) {
				conn.disconnect();
				hideProgress();
			}
		}
	}
	
	/**
	 * Can be called from the worker thread because all view work is posted with runOnUiThread. The
	 * shared isDialogDisplayed flag is set while the dialog is up and cleared when OK is pressed.
	 */
	public void showMyDialog(final int title) {
		 try{
 		runOnUiThread(new Runnable(){
 			@Override
 			public void run() {
 				BaseActivity.isDialogDisplayed = true;
 				AlertDialog.Builder builder = new AlertDialog.Builder(
 						new ContextThemeWrapper(LoginActivity.this,
 								android.R.style.Theme_Dialog));
 				LinearLayout layout = new LinearLayout(LoginActivity.this);
 				layout.setOrientation(LinearLayout.VERTICAL);
 				layout.setMinimumHeight(30);
 				layout.setMinimumWidth(100);
 				TextView view = new TextView(LoginActivity.this);
 				view.setText(title);
 				view.setTextSize(20);
 				view.setTextColor(getResources().getColor(R.color.actionbar_text));
 				view.setPadding(5, 5, 5, 5);
 				layout.addView(view);
 				builder.setView(layout);
 				builder.setPositiveButton(R.string.ok,
 						new DialogInterface.OnClickListener() {

 							@Override
 							public void onClick(DialogInterface dialog,
 									int which) {
 								BaseActivity.isDialogDisplayed = false;
 								
 								// With expiry enabled, OK restarts this activity and closes the
 								// current one. The next onCreate then reads preferences again, so
 								// after a 403, 404 or 204 the cleared shop name leads to the
 								// manual form.
 								if (Constant.ENABLE_LOGIN_EXPIRY) {
 									Log.d(TAG,"setting live else dto.getShopName() 2  " + dto.getShopName());
											

 									Intent intent = new Intent(
 											LoginActivity.this,
 											LoginActivity.class);
 									 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
 									 | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
 									// This second setFlags call replaces the flags set just above,
 									// so only NEW_TASK and CLEAR_TOP apply.
 									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
 											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
 									 dto=Wellenix.getInstance().getPrefs().getUserLoginDTO();
 									startActivity(intent);
 									finish();
 								} else {

 									// Without expiry, the screen closes only when ordering login
 									// is enabled and an item is pending; otherwise the dialog
 									// simply closes.
 									if (Constant.ENABLE_LOGIN_FOR_ORDER) {
 										if (productItem != null) {
 											LoginActivity.this.finish();
 										}
 									}

 								}

 							}
 						});

 				AlertDialog userInputDialog = builder.show();
 				userInputDialog.show();


 			}
 		});
 		
    	}
    	 catch(Exception e)
     	{
     		e.printStackTrace();
     	}
	}

	/**
	 * Used once per login attempt; onCreate and onLogin each create a new instance because an
	 * AsyncTask executes only once.
	 */
	class RetrieveFeedTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// In animated mode the GIF loader is shown and the plain progress bar hidden;
			// otherwise a blocking ProgressDialog is shown instead.
			if (Constant.ENABLE_ANIMATED_LOADER){
				gifview  = (GifMovieView)findViewById(R.id.gifview);
				progressbar  = (LinearLayout)findViewById(R.id.linear_proressbar);
				animatedloader  = (LinearLayout)findViewById(R.id.linear_gifview);
				Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
				if(Constant.ENABLE_ANIMATED_LOADER) {
					Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
					Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
					gifview.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				}
				else{
					progressbar.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.GONE);
					Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  " + Constant.ENABLE_ANIMATED_LOADER);
					Log.d("onCreate", "saveOrderList onPreExecute gifview  " + gifview.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute animatedloader  " + animatedloader.getVisibility());
					Log.d("onCreate", "saveOrderList onPreExecute progressbar  " + progressbar.getVisibility());
				}

			}
			else {
				progressDialog = new ProgressDialog(LoginActivity.this);
				progressDialog.setMessage("Loading...");
				progressDialog.show();
				Log.d(TAG, "Rest RetrieveFeedTask PROGRESS ");
			}
		}

		@Override
		protected String doInBackground(String... urls) {

			try {
				Log.d(TAG, "Rest doInBackground inside ");
				// The single argument is the login name. A null or empty name is replaced by a
				// fixed default before sending.
				String name = urls[0];
				if (name == null || name.length() == 0) {
					name = "Jordan";
				}
				// getDeviceId needs the phone-state permission; without it a SecurityException
				// reaches the catch-all below.
				TelephonyManager mngr = (TelephonyManager) LoginActivity.this.getSystemService(TELEPHONY_SERVICE); 
				String imei = mngr.getDeviceId();
				String serverUrl = Constant.LOGIN_URL + "?name=" + Uri.encode(name)
						+ "&imei=" + imei;

				Log.d(TAG, "Rest doInBackground serverUrl " + serverUrl);
				Log.d(TAG, "Rest doInBackground name " + name);
				// The name is already encoded, so this only affects spaces elsewhere in the URL,
				// such as in the login URL constant or the device ID.
				serverUrl = serverUrl.replaceAll(" ", "%20");
				Log.d(TAG, "Rest doInBackground serverUrl afterchange "
						+ serverUrl);
				Map<String, String> param = new HashMap<String, String>();
				param.put("name", name);
				param.put("imei", imei);
				// post does all response handling and navigation itself; the task's result is
				// always null and onPostExecute ignores it.
				post(serverUrl, param);
				return null;
		} catch(Exception e){
                Log.d(TAG, "Rest exception " + e);
                // Any exception on the worker thread, including the invalid-URL one from post,
                // ends in the unknown_error dialog.
                showMyDialog(R.string.unknown_error);
                return null;
            }

		}

		@Override
		protected void onPostExecute(String result) {
			if (Constant.ENABLE_ANIMATED_LOADER) {
				progressbar.setVisibility(View.GONE);
				animatedloader.setVisibility(View.GONE);
			}
			else{
				hideProgress();
			}
			barLayout.setVisibility(View.GONE);
		}

	}

	

	/**
	 * The title resource travels in the arguments bundle, so it is still available when the
	 * fragment is recreated. The shared dialog flag is set when the dialog is built and cleared on
	 * OK or cancel.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {

		public static MyAlertDialogFragment newInstance(int title) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title", title);
			frag.setArguments(args);
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title");
			BaseActivity.isDialogDisplayed = true;
			return new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									BaseActivity.isDialogDisplayed = false;
								}

							}).create();

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			BaseActivity.isDialogDisplayed = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so this screen adds no menu items of its own.
		return true;
	}

}
