/*
 * Runs the booking screen for one plan passed in the launching intent, in one of three modes
 * chosen by its plan type: lockers booked by a number of weeks, workstations booked alone, and any
 * other plan with optional add-on plans from the same category. The user picks a start day, and
 * each change of selection recomputes the shared fields combineprice and combineTotalDays and then
 * starts RetrieveServerTime, which turns the server's clock into the fromDate and toDate strings.
 * The Book button needs both dates and leads, through QualifyDoctorScreen (request 130), to a
 * RegisterationTask posted with a pending status. A "200" reply opens the payment screen (request
 * 110); a successful payment posts a second RegisterationTask and then opens the success screen.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.sales.QualifyDoctorScreen;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Its fields are shared by the UI listeners, the two AsyncTask subclasses and the dialogs, so the
 * last writer of combineprice, combineTotalDays, fromDate or toDate decides what the booking
 * request sends.
 */
public class BookingActivity extends BaseActivity implements View.OnClickListener {
	Boolean tempBoolean = false;
	/**
	 * Payment status sent with the booking: the stored gateway status after a payment, otherwise
	 * "pending".
	 */
	String statuspayment;
	Boolean testPaymentStatus = false;
	private static final String TAG = "BookingActivity - ";
	ListView listView;
	LinearLayout plans2_layout;
	TextView plansTextView, weeksTextView;
	private EditText edittxt_enter_price,enterQuantityEditText;
	/**
	 * Largest allowed quantity, read from the product row's qty column by populateData when the
	 * stock check is enabled.
	 */
	private int maxqty;
	private TextView enterExtradays;
	private Button add, dec;

	/********************************** Dynamic List **************************************************/
	DymanicArrayListAdapter childAdapter;
	AutoCompleteTextView dynamic_check_list;
	LinearLayout dynamic_list,locker_Note;
	/**
	 * Add-on plans ticked in the dynamic check list, keyed by plan name; it drives both the
	 * checkbox state and the totals in dynamicListselectedItems.
	 */
	Hashtable<String,ProductItem> hashtable;
	/**
	 * toDate and fromDate are formatted dates set only by RetrieveServerTime.onPostExecute, and
	 * the Book button needs both non-empty; planname and productIds are rebuilt by
	 * RegisterationTask before each post, and planname is also passed to the success screen.
	 */
	String productIds, planname,toDate,fromDate;
	LinearLayout show_plans_layout;
	/**
	 * Comma-terminated lists of plan names and product ids built by dynamicListselectedItems, e.g.
	 * "Gold,Base," and "12,7,"; RegisterationTask sends them as planname and productid.
	 */
	StringBuffer selectedCheckList,selectedCheckListProductIDs;
	TextView show_plans;
	/**
	 * plansList holds the names of the visible plans in the item's category and feeds both plan
	 * dropdowns; fromarray holds the two start-day choices that RetrieveServerTime reads back as
	 * text.
	 */
	ArrayList<String> plansList,fromarray;
	/**
	 * Lookup from plan name to plan; a repeated name keeps only the last row here, while plansList
	 * and plansitems keep every row.
	 */
	HashMap<String, ProductItem> planslistHashMap;
	ArrayList<ProductItem> plansitems;
	/**
	 * combineTotalDays is the total booked length in days, and combineprice is the total sent as
	 * "amount" and passed to the payment screen.
	 */
	int combineTotalDays;
	double combineprice;
	TextView totalPrice;
	EditText selectWeeks;
	/********************************** Dynamic List end **************************************************/

	/********************************** Static List **************************************************/
	TextView selectedPlans, timeDuration;

	/********************************* AutoCompleteTextView *********************************************/
	private AutoCompleteTextView myautofrom;
	/**
	 * itemCurrent is the plan picked in the first dropdown and itemCurrent2 the one picked in the
	 * second; the second dropdown does nothing until itemCurrent is set.
	 */
	ProductItem itemCurrent,itemCurrent2;
	AutoCompleteTextView populate_list,populate2_list;
	/********************************* AutoCompleteTextView end *********************************************/

	ProgressDialog progressDialog,progressDialogServer;
	private String time;

	/********************************* ButtonS **********************************************************/
	private Button okButton;
	/********************************* ButtonS end ******************************************************/
	private ProductItem productItem, productItemIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Msg", "BookingActivity order onCreate ");
		setContentView(R.layout.activity_booking);
		// The else branch below calls populatePlans, which reads productItem.catId, so that branch
		// needs the extra to be present.
		productItem = (ProductItem) getIntent().getSerializableExtra("item");
		Log.d("Msg", "BookingActivity  productItem "+productItem);
		productItemIntent=productItem;
		Log.d("Msg", "BookingActivity  productItemIntent "+productItemIntent);
		hashtable = new Hashtable<String,ProductItem>();
		selectedPlans = (TextView)findViewById(R.id.selected_plans);
		timeDuration = (TextView)findViewById(R.id.time_duration);
		plans2_layout=(LinearLayout)findViewById(R.id.plans2_layout);
		dynamic_list=(LinearLayout)findViewById(R.id.dynamic_list);
		locker_Note=(LinearLayout)findViewById(R.id.locker_Note);
		show_plans_layout=(LinearLayout)findViewById(R.id.show_plans_layout);
		show_plans=(TextView)findViewById(R.id.show_plans);
		totalPrice=(TextView)findViewById(R.id.totalPrice);
		plansTextView = (TextView)findViewById(R.id.addOnPlans);
		weeksTextView = (TextView)findViewById(R.id.addOnWeeks);
		// The labels must stay "Today" and "Tomorrow": RetrieveServerTime compares the start
		// field's text to "Tomorrow" when it chooses the date range.
		fromarray=new ArrayList<String>();
		fromarray.add("Today");
		fromarray.add("Tomorrow");

		// Lockers show the weeks label in place of the add-on label and skip populatePlans, so the
		// plan lists are not loaded in this mode.
		if(productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS")){
			Log.d("Msg", "BookingActivity productItem inside  ");
			plansTextView.setVisibility(View.GONE);
			weeksTextView.setVisibility(View.VISIBLE);
			initComponent();
		}

		else if(productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("WORKSTATION")){
			Log.d("Msg", "BookingActivity productItem inside  ");
			plansTextView.setVisibility(View.GONE);
			weeksTextView.setVisibility(View.GONE);
			initComponent();
		}
		else{
			Log.d("Msg", "BookingActivity productItem else  ");
				populatePlans();
				plansTextView.setVisibility(View.VISIBLE);
				weeksTextView.setVisibility(View.GONE);
		}
		// This check runs after the mode branch, so a plan with this name (compared without case)
		// loses the add-on label and list in any mode.
		if(productItemIntent!=null && productItemIntent.name!=null && productItemIntent.name.equalsIgnoreCase("TRIAL PLAN 3 DAYS")){
			plansTextView.setVisibility(View.GONE);
			dynamic_list.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "BookingActivity onResume ");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Starts a RetrieveServerTime task for a span of the given number of days, or shows the
	 * no-internet dialog. Tasks run on the thread pool and may overlap, and each one overwrites
	 * fromDate and toDate, so the task that finishes last decides the dates. isPlansBlank is only
	 * logged.
	 */
	private void getServerCurrentTime(int time, Boolean isPlansBlank) {
		if(Wellenix.getInstance().isConnectingToInternet()) {
			Log.d(TAG, "Rest getJsonList ");
			new RetrieveServerTime(time,isPlansBlank).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			showMyDialog(R.string.no_internet, false);
		}
	}

	/**
	 * Builds a one-message dialog in two styles. The acknowledged style (white, smaller text) is
	 * used for the locker note, and its OK button opens QualifyDoctorScreen for request 130. The
	 * other style's OK button calls okClicked and clears isDialogDisplayed.
	 */
	private void showMyDialog(final int messageId, final Boolean isAcknowlegedText) {
		try{
			// Posted to the UI thread, so callers off the main thread can use it too.
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(BookingActivity.this, android.R.style.Theme_Dialog));
					LinearLayout layout = new LinearLayout(BookingActivity.this);
					ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setPadding(0, 0, 0, 0);
					if(isAcknowlegedText){
						layout.setBackgroundColor(Color.parseColor("#ffffff"));
					}

					TextView textView = new TextView(BookingActivity.this);
					textView.setText(getResources().getString(messageId));
					if(isAcknowlegedText){
						textView.setTextSize(16);
					} else{
						textView.setTextSize(20);
					}
					if(isAcknowlegedText){
						textView.setTextColor(getResources().getColor(R.color.prod_det_sub_color));
					} else{
						textView.setTextColor(getResources().getColor(R.color.actionbar_text));
					}
					textView.setPadding(10, 0, 5, 0);
					layout.setLayoutParams(lparams);
					textView.setLayoutParams(lparams);
					textView.setGravity(Gravity.FILL_VERTICAL);
					layout.addView(textView);

					builder.setView(layout);
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							Log.d(TAG, " OK button clicked isAcknowlegedText "+String.valueOf(isAcknowlegedText));
							if(isAcknowlegedText){
								Log.d(TAG, " OK button clicked enterExtradays.getText().toString() inside = "+enterExtradays.getText().toString());
								// The qualification screen is only opened when the plan has a
								// non-empty product id; otherwise OK just closes the dialog.
								if(productItem!=null && productItem.productId!=null && productItem.productId.length()>0){
									Intent itemShowActivity = new Intent(BookingActivity.this,QualifyDoctorScreen.class);
									itemShowActivity.putExtra("checkEditInfo", true);
									startActivityForResult(itemShowActivity, 130);
								}
							}else{
								okClicked();
								isDialogDisplayed = false;
							}
						}
					});

					AlertDialog alertApp = builder.show();
					alertApp.show();
				}
			});
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Dialog shown after a paid registration succeeds; its OK button moves on to the success
	 * screen.
	 */
	private void showPrintScreenDialog(final int messageId) {
		try{
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(BookingActivity.this, android.R.style.Theme_Dialog));

					LinearLayout layout = new LinearLayout(BookingActivity.this);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setMinimumHeight(30);
					layout.setMinimumWidth(100);

					TextView textView = new TextView(BookingActivity.this);
					textView.setText(getResources().getString(messageId));
					textView.setTextSize(20);
					textView.setTextColor(getResources().getColor(R.color.actionbar_text));
					textView.setPadding(5, 5, 5, 5);

					layout.addView(textView);
					builder.setView(layout);

					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							continueToSuccessRegistartionPage();
							isDialogDisplayed = false;
						}
					});

					AlertDialog alertApp = builder.show();
					alertApp.show();
				}
			});
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Passes the plan name, both dates and a locker flag to SuccessRegistrationActivity, then
	 * finishes so that Back does not return to this booking.
	 */
	private void continueToSuccessRegistartionPage(){
		Intent itemShowActivity = new Intent(this, SuccessRegistrationActivity.class);
		itemShowActivity.putExtra("planname", planname );
		itemShowActivity.putExtra("fromDate", fromDate );
		itemShowActivity.putExtra("toDate", toDate );
		if(productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS")){
			itemShowActivity.putExtra("isLocker",true);
		}else{
			itemShowActivity.putExtra("isLocker",false);
		}
		startActivity(itemShowActivity);
		finish();
	}

	/**
	 * Loads every product in the same category as the passed plan, sorted by the app's product
	 * order. It runs the loader's query on the calling (main) thread, keeps only rows with
	 * visibility 1 or 4, and fills plansList, planslistHashMap and plansitems together so the
	 * three stay in step. For example, rows with visibility 1, 2 and 4 give two entries in each.
	 */
	private void populatePlans(){
		CursorLoader  loader = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID+"=?", new String[] { productItem.catId }, Constant.getProductSortingOrder());
		plansitems = new ArrayList<ProductItem>();
		plansList = new ArrayList<String>();
		planslistHashMap = new HashMap<String, ProductItem>();

		final Cursor cu = loader.loadInBackground();
		Log.d(TAG, "onPostExecute count "+cu.getCount());
		if(cu!=null && cu.getCount()>0){
			while (cu.moveToNext()) {
				ProductItem item = new ProductItem();


				item.createdAt = cu.getString(cu.getColumnIndex(ProductItem.KEY_CREATED_AT));
				item.description = cu.getString(cu.getColumnIndex(ProductItem.KEY_DESCRIPTION));
				item.shortDescription = cu.getString(cu.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
				item.imageId = cu.getString(cu.getColumnIndex(ProductItem.KEY_IMAGE));
				item.name = cu.getString(cu.getColumnIndex(ProductItem.KEY_NAME));
				item.plan_type = cu.getString(cu.getColumnIndex(ProductItem.KEY_PLAN_TYPE));
				item.qty = cu.getInt(cu.getColumnIndex(ProductItem.KEY_QTY));
				item.visibility = cu.getInt(cu.getColumnIndex(ProductItem.KEY_VISIBILITY));

				Log.d(TAG, "onPostExecute item.qty "+item.qty);
				// A price column that can't be read as a double gives a price of 0 instead of
				// stopping the whole list.
				try{
					item.price = cu.getDouble(cu.getColumnIndex(ProductItem.KEY_PRICE));
				} catch(Exception e){
					item.price = 0;
					Log.d(TAG, "onPostExecute Exception "+e);
					e.printStackTrace();
				}

				item.productId = cu.getString(cu.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
				item.updatedAt = cu.getString(cu.getColumnIndex(ProductItem.KEY_UPDATED_AT));
				item.type = cu.getString(cu.getColumnIndex(ProductItem.KEY_TYPE));
				item.isFav = cu.getString(cu.getColumnIndex(ProductItem.KEY_ISFAV));
				item.assoc_prod = cu.getString(cu.getColumnIndex(ProductItem.KEY_ASSOC_PROD));
				Log.d(TAG, "onPostExecute item.assoc_prod "+item.assoc_prod);
				Log.d(TAG, "onPostExecute item.productId "+item.productId);
				item.link = cu.getString(cu.getColumnIndex(ProductItem.KEY_LINK));
				Log.d(TAG, "onPostExecute item.link "+item.link);
				item.noofdays = cu.getString(cu.getColumnIndex(ProductItem.KEY_NO_OF_DAYS));
				Log.d(TAG, "onPostExecute item.noofdays "+item.noofdays);
				item.ins_time = cu.getString(cu.getColumnIndex(ProductItem.KEY_TIME));
				item.catId = cu.getString(cu.getColumnIndex(ProductItem.KEY_CATID));
				item.user = cu.getString(cu.getColumnIndex(ProductItem.KEY_USER));
				item.email= cu.getString(cu.getColumnIndex(ProductItem.KEY_EMAIL));
				item.videourl= cu.getString(cu.getColumnIndex(ProductItem.KEY_VIDEOURL));

				// Only visibility values 1 and 4 count as selectable plans; any other value is
				// skipped without being logged.
				if(item!=null && (item.visibility == 1 || item.visibility == 4)){
						plansList.add(item.name);
						planslistHashMap.put(item.name, item);
						plansitems.add(item);
				}
			}
			Log.d(TAG, "onPostExecute plansList "+plansList);
			if(plansList!=null){
				Log.d(TAG, "onPostExecute plansList size "+plansList.size());
			}
		}
		// The cursor is closed before initComponent so that no database handle stays open while
		// the screen is in use.
		if(cu!=null){
			cu.close();
		}
		// initComponent has to run after the lists are built, because the adapters it creates wrap
		// these exact list objects.
		initComponent();
	}

	/**
	 * Builds the product's price tiers from the details table in ascending price order and, when
	 * the stock check is enabled, reads the product's quantity into maxqty. selectedItems starts
	 * empty here.
	 */
	private void populateData() {

		Log.d(TAG, TAG + " BookingActivity populateData qty ");
		productDetails = new ArrayList<PriceItem>();
		selectedItems = new Hashtable<String, PriceItem>();

		if(Constant.ENABLE_STOCK_QTY_CHECK){
			Log.d(TAG, TAG + " BookingActivity populateData qty ENABLE_STOCK_QTY_CHECK ");
			Log.d(TAG, TAG + " BookingActivity populateData qty productItem.productId " + productItem.productId);
			Cursor c = getContentResolver().query(
					Constant.PRODUCT_CONTENT_URI, null,
					ProductItem.KEY_PRODUCT_ID + "=?",
					new String[] { productItem.productId },
					Constant.getProductSortingOrder());
			Log.d(TAG, " BookingActivity populateData qty c " + c);
			if (c != null && c.getCount() > 0) {
				Log.d(TAG, " BookingActivity populateData qty c getCount " + c.getCount());
				c.moveToFirst();
				String qtyval = c.getString(c
						.getColumnIndex(ProductItem.KEY_QTY));
				Log.d(TAG, TAG + "BookingActivity populateData qty qtyval "+ qtyval);
				// A null qty leaves maxqty unchanged, and a non-numeric qty throws
				// NumberFormatException out of this method.
				if (qtyval != null)
					maxqty = Integer.parseInt(qtyval);
				Log.d(TAG, TAG + "BookingActivity populateData qty maxqty " + maxqty);

			}
		}

		Cursor c = getContentResolver().query(
				Constant.PRODUCT_DETAILS_CONTENT_URI,
				null,
				PriceItem.KEY_PRODUCT_ID + "=?",
				new String[] { productItem.productId },
				PriceItem.KEY_PRICE + " ASC");
		Log.d(TAG, TAG + " populateData cursor count= " + c.getCount());
		Log.d(TAG, TAG + " populateData productItem.productId = "+ productItem.productId);
		Log.d(TAG, TAG + " populateData productItem.price = "+ productItem.price);
		Log.d(TAG, TAG + " populateData productItem.catName = "+ productItem.catName);
		Log.d(TAG, TAG + " populateData productItem.qty " + productItem.qty);
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				PriceItem item = new PriceItem();
				item.setPrice(c.getString(c.getColumnIndex(PriceItem.KEY_PRICE)));
				item.setQuantity(c.getString(c.getColumnIndex(PriceItem.KEY_QTY)));
				item.setStock(c.getString(c.getColumnIndex(PriceItem.KEY_STOCK)));
				item.setSize(c.getString(c.getColumnIndex(PriceItem.KEY_SIZE)));
				Log.d(TAG, TAG+" print c.getString(c.getColumnIndex(PriceItem.KEY_O_Q)) " + c.getString(c.getColumnIndex("oq")));
				// The column is read by the literal name "oq", not by a PriceItem key constant.
				item.setOq(c.getString(c.getColumnIndex("oq")));
				Log.d(TAG, TAG+" print getOq " + item.getOq());
				productDetails.add(item);
			}
		}
		Log.d(TAG, TAG+" populateData()-->productDetails = "+productDetails);
	}

	private ArrayList<PriceItem> productDetails;

	private Hashtable<String,PriceItem> selectedItems;


	/**
	 * Wires every input on the screen: the start-day field, the add-on check list, the two plan
	 * dropdowns, the weeks field, and the Book, add and remove buttons. Visibility is set here
	 * from the plan type: lockers get only the start day and weeks, workstations lose the check
	 * list, and other plans keep everything.
	 */
	private void initComponent() {
		myautofrom = (AutoCompleteTextView)findViewById(R.id.myautofrom);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.simple_dropdown_text_auto ,
				fromarray);
		myautofrom.setAdapter(adapter);
		if(Constant.ENABLE_CUSTOM_FONT){
			Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/TitilliumWeb_Regular.ttf");
			myautofrom.setTypeface(typeface);
		}

		// Returning false lets the normal touch handling (focus, cursor) run after the dropdown
		// opens.
		myautofrom.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					myautofrom.showDropDown();
					return false;
			}
		});
		// Choosing a start day recomputes the booking at once. Lockers recompute only when the
		// weeks field holds a positive number; every other mode recomputes the add-on totals, and
		// each path ends in a new server-time request.
		myautofrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				final String tempDay = myautofrom.getText().toString();
				Log.d("myautofrom", "tempDay "+tempDay);
				if(productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS")){
					// The checks short-circuit, so parseInt only sees non-empty text.
					if(tempDay!=null && !TextUtils.isEmpty(tempDay) &&
							selectWeeks!=null &&
							selectWeeks.getText().toString()!=null &&
							!selectWeeks.getText().toString().matches("") &&
							Integer.parseInt(selectWeeks.getText().toString())>0
							){
						Log.d("myautofrom","Editable selectWeeks.getText().toString() "+selectWeeks.getText().toString());
						noOfWeeksBooking(tempDay, selectWeeks.getText().toString());
					}
				}else{
					dynamicListselectedItems();
				}
			}
		});


		dynamic_check_list = (AutoCompleteTextView)findViewById(R.id.dynamic_check_list);
		if((productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS"))
				||
				(productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("WORKSTATION"))){
			dynamic_list.setVisibility(View.GONE);
		}else{
			dynamic_list.setVisibility(View.VISIBLE);
		}

		// The adapter wraps plansitems; ticking a row updates hashtable and, once a start day is
		// set, the totals.
		childAdapter = new DymanicArrayListAdapter(this, plansitems, R.layout.filter_childs_list);
		dynamic_check_list.setAdapter(childAdapter);
		dynamic_check_list.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The add-on list only opens after a start day is chosen, because the totals it
				// triggers need that day to compute dates.
				if (hasFocus&& myautofrom!=null && myautofrom.getText().toString()!=null && !myautofrom.getText().toString().matches("")) {
						Log.d("DataInputActivity", "inside focus dynamic_list "+ dynamic_check_list);
						dynamic_check_list.showDropDown();
				}else if(hasFocus){
					Toast.makeText(BookingActivity.this,"Please enter From field first.Thank You", Toast.LENGTH_SHORT).show();
				}
			}
		});

		dynamic_check_list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(myautofrom!=null && myautofrom.getText().toString()!=null && !myautofrom.getText().toString().matches("")){
					Log.d("DataInputActivity", "inside onTouch dynamic_list "+ dynamic_check_list);
					dynamic_check_list.showDropDown();
				}else{
					Toast.makeText(BookingActivity.this, "Please enter From field first.Thank You", Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});
		populate_list = (AutoCompleteTextView)findViewById(R.id.populate_list);
		if((productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS"))){
			populate_list.setVisibility(View.GONE);
		}else{
			populate_list.setVisibility(View.VISIBLE);
		}
		Log.d(TAG, TAG+" auto completeView plansList = "+plansList);
		ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(this,R.layout.simple_textview, plansList);
		// A threshold of 0 lets the dropdown list every plan before anything is typed.
		populate_list.setThreshold(0);
		populate_list.setAdapter(autoAdapter);
		// Picking the first extra plan combines it with the passed plan. For example, base
		// noofdays "30" and price 1000 with a pick of "15" and 500 give 45 days and combineprice
		// 1500.0, and a server-time request for 45 days follows. Only combineprice changes here;
		// the total label and combineTotalDays keep their earlier values.
		populate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {//Spinner list
				final String plan = populate_list.getText().toString().trim();
				Log.d(TAG, "Rest onItemClick plan "+plan);
				if(plan!=null && plan.length()>0){
					Log.d(TAG, "Rest onItemClick inside plan "+ plan.length());
					Log.d(TAG, "Rest onItemClick inside planslistHashMap "+ planslistHashMap);
					if(planslistHashMap!=null && planslistHashMap.size()>0){
						Log.d(TAG, "Rest onItemClick inside planslistHashMap "+ planslistHashMap);
						// The map is scanned rather than read with get, so the match ignores case
						// and surrounding spaces in the picked text.
						for (Map.Entry<String, ProductItem> pair : planslistHashMap.entrySet()) {
							Log.d(TAG, "Rest onItemClick inside pair.getKey() "+ pair.getKey().toString().trim().length());
							if(pair.getKey()!=null && pair.getKey().toString().trim().equalsIgnoreCase(plan)){
								Log.d(TAG, "Rest pair.getValue().toString() "+ pair.getValue().toString());
								itemCurrent = pair.getValue();
								Log.d(TAG, "Rest item.noofdays "+ itemCurrent.noofdays);
								selectedPlans.setText(pair.getKey().toString()+" & "+productItemIntent.name);
								if(itemCurrent!=null && itemCurrent.noofdays!=null){
									// Both noofdays values must be numeric strings; parseInt is
									// not guarded here.
									int combinedPlan = Integer.parseInt(productItemIntent.noofdays)+Integer.parseInt(itemCurrent.noofdays);
									Log.d(TAG, "Rest combinedPlan "+ combinedPlan);
									Log.d(TAG, "Rest combinedPlan "+ productItemIntent.price+"="+itemCurrent.price);
									combineprice=0;
									combineprice = productItemIntent.price+itemCurrent.price;
									getServerCurrentTime(combinedPlan,false);
								}
							}
						}
					}
				}
			}
		});

		populate_list.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d("DataInputActivity", "inside focus edtCompanyAuto "+ populate_list);
					populate_list.showDropDown();
				}
			}
		});

		populate_list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("DataInputActivity", "inside onTouch edtCompanyAuto "+ populate_list);
				populate_list.showDropDown();
				return false;
			}
		});

		populate2_list = (AutoCompleteTextView)findViewById(R.id.populate2_list);
		if((productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS"))){
			populate2_list.setVisibility(View.GONE);
		}else{
			populate2_list.setVisibility(View.VISIBLE);
		}
		Log.d(TAG, TAG+" auto completeView plansList2 = "+plansList);
		ArrayAdapter<String> autoAdapter2 = new ArrayAdapter<String>(this,R.layout.simple_textview, plansList);
		populate2_list.setThreshold(0);
		populate2_list.setAdapter(autoAdapter2);
		// Picking a second extra plan adds a third span. For example, 30 + 15 + 7 gives 52 days,
		// and the prices 1000 + 500 + 200 give 1700.0. It does nothing while itemCurrent is null.
		populate2_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {//Spinner list2
				final String plan = populate2_list.getText().toString().trim();
				Log.d(TAG, "Rest onItemClick plan "+plan);
				if(plan!=null && plan.length()>0 && itemCurrent!=null){
					Log.d(TAG, "Rest onItemClick inside plan "+ plan.length());
					Log.d(TAG, "Rest onItemClick inside planslistHashMap "+ planslistHashMap);
					if(planslistHashMap!=null && planslistHashMap.size()>0){
						Log.d(TAG, "Rest onItemClick inside planslistHashMap "+ planslistHashMap);
						for (Map.Entry<String, ProductItem> pair : planslistHashMap.entrySet()) {
							Log.d(TAG, "Rest onItemClick inside pair.getKey() "+ pair.getKey().toString().trim().length());
							if(pair.getKey()!=null && pair.getKey().toString().trim().equalsIgnoreCase(plan)){
								Log.d(TAG, "Rest pair.getValue().toString() "+ pair.getValue().toString());
								itemCurrent2 = pair.getValue();
								Log.d(TAG, "Rest item.noofdays "+ itemCurrent2.noofdays);
								selectedPlans.setText(pair.getKey().toString()+" + "+productItemIntent.name+" & "+itemCurrent.name);
								if(itemCurrent2!=null && itemCurrent2.noofdays!=null){
									int combinedPlan2 = Integer.parseInt(productItemIntent.noofdays)+Integer.parseInt(itemCurrent.noofdays)+
											Integer.parseInt(itemCurrent2.noofdays);
									Log.d(TAG, "Rest combinedPlan "+ combinedPlan2);
									Log.d(TAG, "Rest combinedPlan "+ productItemIntent.price+"="+itemCurrent.price+"="+itemCurrent2.price);
									combineprice=0;
									combineprice = productItemIntent.price+itemCurrent.price+itemCurrent2.price;
									getServerCurrentTime(combinedPlan2,false);
								}
							}
						}
					}
				}
			}
		});

		populate2_list.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d("DataInputActivity", "inside focus edtCompanyAuto "+ populate2_list);
					populate2_list.showDropDown();
				}
			}
		});

		populate2_list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("DataInputActivity", "inside onTouch edtCompanyAuto "+ populate2_list);
				populate2_list.showDropDown();
				return false;
			}
		});

		// The weeks field is only shown for lockers; its value is the number of weeks booked.
		selectWeeks = (EditText)findViewById(R.id.populate_week_list);
		if((productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS"))){
			selectWeeks.setVisibility(View.VISIBLE);
		}else{
			selectWeeks.setVisibility(View.GONE);
		}
		// Every edit that leaves a positive number while a start day is set reprices the locker
		// and requests new dates. Clearing the field, or typing with no start day, only shows the
		// toast.
		selectWeeks.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d(TAG, "inside onTextChanged  "+s+"="+start+"="+before+"="+count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.d(TAG, "inside beforeTextChanged  "+s+"="+start+"="+count+"="+after);

			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.d(TAG, "inside afterTextChanged  "+s);
				Log.d(TAG, "inside afterTextChanged myautoView  "+myautofrom);
				Log.d(TAG, "inside afterTextChanged auto string  "+myautofrom.getText().toString());
				if(myautofrom!=null && !TextUtils.isEmpty(myautofrom.getText().toString()) &&
						s!=null && s.toString()!=null && !s.toString().matches("") && Integer.parseInt(s.toString())>0){
					noOfWeeksBooking(myautofrom.getText().toString(), s.toString());
				}else{
					Toast.makeText(BookingActivity.this, "Please fill above input first", Toast.LENGTH_SHORT).show();
				}
			}
		});
		okButton = (Button)findViewById(R.id.ok_button);
		add = (Button) findViewById(R.id.addplus);
		if((productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS"))){
			add.setVisibility(View.GONE);
		}else{
			add.setVisibility(View.VISIBLE);
		}
		dec = (Button) findViewById(R.id.decminus);
		enterExtradays = (TextView)findViewById(R.id.enterExtradays);

		// With the custom font flag on, the button label is set to "BOOK" in code.
		if(Constant.ENABLE_CUSTOM_FONT){
			okButton.setText(Html.fromHtml("BOOK"));
		}
		okButton.setOnClickListener(this);

		// Hides the second plan row again; itemCurrent2 and combineprice keep the values from any
		// earlier pick.
		dec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plans2_layout.setVisibility(View.GONE);
				dec.setVisibility(View.GONE);
			}
		});

		// Asks for confirmation in the payment_confirm_check layout; "yes" reveals the second plan
		// row and its remove button, and "no" only closes the dialog.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlert();
			}
			public void showAlert()
			{
				try{
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							isDialogDisplayed = true;
							final AlertDialog alertDialog = new AlertDialog.Builder(BookingActivity.this).create();
							LayoutInflater factory = getLayoutInflater();
							final View view = factory.inflate(R.layout.payment_confirm_check, null);
							TextView enter_price = (TextView) view.findViewById(R.id.confirm_check);
							Button yesbtn = (Button) view.findViewById(R.id.submit_yes);
							Button nobtn = (Button) view.findViewById(R.id.submit_no);

							yesbtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									isDialogDisplayed = false;
									plans2_layout.setVisibility(View.VISIBLE);
									dec.setVisibility(View.VISIBLE);
									alertDialog.dismiss();
								}
							});

							nobtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									isDialogDisplayed = false;
									alertDialog.dismiss();
								}
							});
							alertDialog.setView(view);
							alertDialog.show();
						}
					});
				} catch(Exception e){
					Log.d("", "showAlert Exception"+e.getMessage());
				}
			}
		});

	}

	/**
	 * Prices a locker as the unit price times the weeks and books weeks × 7 days. For example,
	 * price 250 and "3" give 750.0 and a 21-day request. s must be a numeric string, since
	 * parseInt is not guarded here.
	 */
	protected void noOfWeeksBooking(String from, String s) {
		Log.d(TAG, "Rest  afterTextChanged combinedPlan "+ productItemIntent.price+"="+s);
		combineprice=0;
		combineprice = productItemIntent.price*Integer.parseInt(s);
		Log.d(TAG, "Rest afterTextChanged combineprice "+ combineprice);
		selectedPlans.setText("Locker plan is of "+s+" weeks");
		totalPrice.setText(String.valueOf(combineprice));
		locker_Note.setVisibility(View.VISIBLE);
		int combinedTempDays = Integer.parseInt(s)*7;
		getServerCurrentTime(combinedTempDays,false);
	}

	/**
	 * The Book button checks its input by mode. Lockers need a start day, a weeks value and both
	 * dates, and then show the locker note, whose OK opens the qualification screen. Other modes
	 * need a start day and both dates, refresh the selection and open QualifyDoctorScreen for
	 * request 130. The dates come from an async task, so a press before it finishes gets the "can
	 * not set your dates" toast.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_button) {
			try {
				if(productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS")){
					if(!TextUtils.isEmpty(myautofrom.getText().toString())
							&& selectWeeks!=null &&
							selectWeeks.getText().toString()!=null && !selectWeeks.getText().toString().matches("") ){
						if(toDate!=null && toDate.length()>0 && fromDate!=null && fromDate.length()>0){
							showMyDialog(R.string.locker_note, true);
						}else{
							Toast.makeText(this,"Unfortunately, We can not able to set your dates.Please try Again.Thank you.", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this,"ENTER AT LEAST 1 QUANTITY ", Toast.LENGTH_SHORT).show();
					}
				}else{
				if(!TextUtils.isEmpty(myautofrom.getText().toString())){
					if(toDate!=null && toDate.length()>0 && fromDate!=null && fromDate.length()>0){
						// Called again so that selectedCheckList and the id list match the current
						// ticks before RegisterationTask reads them; it also starts another date
						// request.
						dynamicListselectedItems();
						Intent itemShowActivity = new Intent(this,QualifyDoctorScreen.class);
						itemShowActivity.putExtra("checkEditInfo", true);
						startActivityForResult(itemShowActivity, 130);
					}else{
						Toast.makeText(this,"Unfortunately, We can not able to set your dates.Please try Again.Thank you.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this,"ENTER AT LEAST 1 QUANTITY ", Toast.LENGTH_SHORT).show();
				}
			}

			} catch (Exception e) {
				// Any exception from the checks above is only logged, so the press does nothing
				// visible.
				Log.d(TAG, TAG+"OK button clicked,but Exception", e);
			}
		}
	}

	/**
	 * Adds up the ticked add-on plans and then the passed plan. For example, add-ons of 15 days at
	 * 500 and 7 days at 200 plus a base of 30 days at 1000 give 52 days and 1700.0, with names
	 * such as "A,B,Base,". With nothing ticked, the base plan alone is used. A total of 0 days
	 * skips the date request.
	 */
	private void dynamicListselectedItems() {
		try{
			Log.d(TAG, "onApply dynamicListselectedItems hashtable  "+ hashtable.toString());
			int combinedTempDays;
			combineprice=0;
			combineTotalDays=0;
			selectedCheckList = new StringBuffer();
			selectedCheckListProductIDs = new StringBuffer();
			if(hashtable!=null && hashtable.size()>0){
				Log.d(TAG, "Rest dynamicListselectedItems inside hashtable "+ hashtable);
				//Iterate map
				Iterator<Map.Entry<String, ProductItem>> iterator = hashtable.entrySet().iterator();
				while (iterator.hasNext()) {
					//Selecting entry from Hashmap
					Map.Entry<String, ProductItem> pairs = iterator.next();
					ProductItem itemTemp = pairs.getValue();
					Log.d(TAG, "Rest dynamicListselectedItems itemTemp "+ itemTemp);
					if(itemTemp!=null){
						combinedTempDays = Integer.parseInt(itemTemp.noofdays);
						Log.d(TAG, "Rest dynamicListselectedItems combinedTempDays each item "+ itemTemp.noofdays);
						combineTotalDays = combineTotalDays+combinedTempDays;
						Log.d(TAG, "Rest dynamicListselectedItems combinedTempDays "+ combinedTempDays);
						combineprice = combineprice+itemTemp.price;
						Log.d(TAG, "Rest dynamicListselectedItems before while combineprice "+ combineprice);
						selectedCheckList.append(itemTemp.name + ",");
						selectedCheckListProductIDs.append(itemTemp.productId+ ",");
						Log.d(TAG, "Rest dynamicListselectedItems ids "+ itemTemp.productId+selectedCheckListProductIDs);
					}
				}
				Log.d(TAG, "Rest dynamicListselectedItems after while productItemIntent.price "+ productItemIntent.price);
				combineprice+=productItemIntent.price;
				combineTotalDays+=Integer.parseInt(productItemIntent.noofdays);
				selectedCheckList.append(productItemIntent.name + ",");
				selectedCheckListProductIDs.append(productItemIntent.productId+ ",");
				selectedPlans.setText(selectedCheckList.toString());
				totalPrice.setText(String.valueOf(combineprice));
				locker_Note.setVisibility(View.VISIBLE);
				Log.d(TAG, "Rest dynamicListselectedItems after while combineprice "+ combineprice +" = "+combineTotalDays);
				if(combineTotalDays>0){
					getServerCurrentTime(combineTotalDays,false);
				}

			}else{
				Log.d(TAG, "Rest dynamicListselectedItems else productItemIntent.price "+ productItemIntent.price);
				combineprice= productItemIntent.price;
				if(productItemIntent !=null && productItemIntent.noofdays!=null){
					combineTotalDays = Integer.parseInt(productItemIntent.noofdays);
				}
				selectedCheckList.append(productItemIntent.name + ",");
				selectedCheckListProductIDs.append(productItemIntent.productId+ ",");
				selectedPlans.setText(selectedCheckList.toString());
				totalPrice.setText(String.valueOf(combineprice));
				locker_Note.setVisibility(View.VISIBLE);
				Log.d(TAG, "Rest dynamicListselectedItems else combineprice & combineTotalDays "+ combineprice+" = "+combineTotalDays);
				if(combineTotalDays>0){
					getServerCurrentTime(combineTotalDays,false);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request 130 (qualification passed) posts a pending registration. Request 110 (payment) posts
	 * a paid registration only when a transaction id is stored and the stored status equals
	 * "success" in any case. Any other request or result code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "live after-payU 110 ");
		if(requestCode == 130 && resultCode == RESULT_OK){//doctorQualificationCheck
			new RegisterationTask(productItem,false).execute();
		}
		if(requestCode == 110 && resultCode == RESULT_OK){//payOnline
			Log.d(TAG, "live after-payU transactionId &  status "+ Wellenix.getInstance().getPrefs().getTaxnId() + "= " +Wellenix.getInstance().getPrefs().getStatus());
			if(Wellenix.getInstance().getPrefs().getTaxnId()!=null && Wellenix.getInstance().getPrefs().getStatus()!=null &&
					Wellenix.getInstance().getPrefs().getStatus().equalsIgnoreCase("success")){
				new RegisterationTask(productItem,true).execute();
			}
		}
	}

	/**
	 * Clearing the reference makes later calls do nothing, so the several hideProgress calls on
	 * one request are harmless.
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		Log.d(TAG, "Rest hideProgress : " );
	}

	public void hideProgressTime() {
		if (progressDialogServer != null && progressDialogServer.isShowing()) {
			progressDialogServer.dismiss();
			progressDialogServer = null;
		}
		Log.d(TAG, "Rest hideProgressTime : " );
	}

	/**
	 * Posts the parameters as a URL-encoded form with a fixed-length body and returns the response
	 * text. A connection or HTTP-level IOException gives "404", and a bad address throws
	 * IllegalArgumentException. The map is a HashMap in the caller, so the field order in the body
	 * is unspecified.
	 */
	private String post(String address, Map<String, String> parameters) {
		Log.d(TAG, "Rest inside post");
		URL url;
		try {
			url = new URL(address);
			Log.d(TAG, "Rest inside post url"+ url.getPath());
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + address);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = parameters.entrySet()
				.iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Every key and value is encoded; a null value is sent as the text "null" because of
			// String.valueOf. For example, "a b" becomes "a+b".
			bodyBuilder.append(encodeFormValue(param.getKey())).append('=')
					.append(encodeFormValue(param.getValue()));
			if (param.getKey().equals("customerid")) {
				String numpattern = param.getValue();
			}
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		// the body carries the user's password, so only the target path is logged
		Log.d(TAG, "Rest Posting to " + url.getPath());
		// The fixed streaming length is taken from the byte array, not from body.length(), so the
		// byte count written matches the length declared.
		byte[] bytes = body.getBytes();
		String responseChars = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			Log.d(TAG, "Rest status : " + conn.getResponseCode());
			// HttpURLConnection throws IOException here for error statuses, so server errors end
			// in the "404" result below.
			InputStream is = conn.getInputStream();
			if (is != null) {
				ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
				int ch;
				// The whole response is buffered one byte at a time; the bodies expected here are
				// short status strings.
				while ((ch = is.read()) != -1) {
					responseBytes.write(ch);
				}
				byte[] payBytes = responseBytes.toByteArray();
				Log.d(TAG, "Rest msgBytes : " + payBytes);
				Log.d(TAG, "Rest msgBytes responseBytes.toByteArray() : "+ responseBytes.toByteArray());
				// The reply is decoded with the platform default charset; callers compare it to
				// codes such as "200" and "203".
				responseChars = new String(payBytes);
				Log.d(TAG, "Rest message Booking : " + responseChars);
				hideProgress();
				responseChars.equals("200");
			} else {
				hideProgress();
				showError(R.string.unknown_error, false);
			}
		} catch (IOException e) {
			e.printStackTrace();
			hideProgress();
			responseChars = "404";
		} finally {
			Log.d(TAG, "Rest message finally  : ");
			if (conn != null) {
				conn.disconnect();
				hideProgress();
			}
		}

		return responseChars;
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the exception branch only wraps an
	 * unexpected failure.
	 */
	private static String encodeFormValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fetches the server's current time as epoch milliseconds and turns it into the booking's from
	 * and to dates for a span of the given number of days.
	 */
	class RetrieveServerTime extends AsyncTask<String, Void, String> {
		private int time;
		private Boolean isPlansBlank;

		public RetrieveServerTime(int noOfDays, Boolean isPlansBlank) {
			this.time = noOfDays;
			this.isPlansBlank = isPlansBlank;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(TAG, "Rest RetrieveServerTime PROGRESS ");
		}

		@Override
		protected String doInBackground(String... params) {
			try{
				Log.d(TAG, "Rest RetrieveServerTime inside ");
				TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				mngr.getDeviceId();
				String serverUrl = Constant.SERVER_TIME_URL;
				Log.d(TAG, "Rest RetrieveServerTime serverUrl "+ serverUrl);
				return postServerTime(serverUrl);
			} catch(Exception e){
				Log.d(TAG, "Rest RetrieveServerTime exception "+ e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d(TAG, "Rest RetrieveServerTime onPostExecute : " + result );
			if(result!=null && result.length()>0){
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.parseLong(result));
				Log.d(TAG, "Rest RetrieveServerTime onPostExecute  date formatted : "+ formatter.format(calendar.getTime()));
				Calendar calendarTemp = Calendar.getInstance();
				calendarTemp.setTimeInMillis(Long.parseLong(result));
				if(myautofrom!=null && myautofrom.getText().toString()!=null
						&& myautofrom.getText().toString().equalsIgnoreCase("Tomorrow")){
					calendar.add(Calendar.DATE, time);
					calendarTemp.add(Calendar.DATE, 1);
				}else{
					calendar.add(Calendar.DATE, time - 1);
					calendarTemp.add(Calendar.DATE, 0);
				}
				// The day count is stored in preferences as the total seats value.
				Wellenix.getInstance().getPrefs().setTotalSeats(String.valueOf(time));
				Log.d(TAG, "Rest RetrieveServerTime onPostExecute  cal "+ calendar.getTime());
				String todayAsString = DateFormat.getDateInstance().format(calendar.getTime());
				toDate = null;
				fromDate = null;
				timeDuration.setText("From : "+ DateFormat.getDateInstance().format(calendarTemp.getTime())+"\nTo      : "+ DateFormat.getDateInstance().format(calendar.getTime()));
				// The dates use the device locale's default date format, and these strings are
				// what the booking request sends as "frome" and "too".
				toDate=DateFormat.getDateInstance().format(calendar.getTime());
				fromDate=DateFormat.getDateInstance().format(calendarTemp.getTime());
				Log.d(TAG, "Rest RetrieveServerTime onPostExecute  to&from date "+  toDate +fromDate+ isPlansBlank);
			}else{
				Toast.makeText(BookingActivity.this,"Unfortunately, We can not procced you request.Please try Again.Thank you.", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Sends an empty body (fixed length 0) to the time address and returns the reply text, or
		 * null when an IOException occurs or there is no stream.
		 */
		private String postServerTime(String address) {
			Log.d(TAG, "Rest RetrieveServerTime post");
			URL url;
			try {
				url = new URL(address);
				Log.d(TAG, "Rest RetrieveServerTime post url"+ url);
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException("invalid url: " + address);
			}
			StringBuilder bodyBuilder = new StringBuilder();

			String body = bodyBuilder.toString();
			Log.e(TAG, "Rest RetrieveServerTime Posting '" + body + "' to "
					+ url);
			byte[] bytes = body.getBytes();
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				// post the request
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
				// handle the response
				int status = conn.getResponseCode();
				Log.e(TAG, "Rest RetrieveServerTime status : " + status);
				InputStream is = conn.getInputStream();
				if (is != null) {
					ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
					int ch;
					while ((ch = is.read()) != -1) {
						responseBytes.write(ch);
					}
					byte[] payBytes = responseBytes.toByteArray();
					Log.e(TAG, "Rest RetrieveServerTime msgBytes : " + payBytes);
					Log.e(TAG, "Rest RetrieveServerTime msgBytes responseBytes.toByteArray() : "+ responseBytes.toByteArray());
					String message = new String(payBytes);
					Log.e(TAG, "Rest RetrieveServerTime message : " + message);
					return message;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return null;
		}
	}

	/**
	 * Shows each category plan as a named checkbox row. The checked state comes from membership in
	 * hashtable, and a click adds or removes the plan, refreshes the labels, and recomputes the
	 * totals once a start day is set.
	 */
	public class DymanicArrayListAdapter extends ArrayAdapter<ProductItem>{
		String TAG = DymanicArrayListAdapter.class.getName();
		int layout;
		private ArrayList<ProductItem> items;
		private LayoutInflater mInflater;
		private String name;
		private Context context;
		ImageLoader loader;

		public DymanicArrayListAdapter(Context _context, ArrayList<ProductItem> data, int _layout) {
			super(_context, _layout, data);
			layout = _layout;
			context = _context;
			this.name= name;
			items = data;
			mInflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			loader = new ImageLoader(context, this);
		}


		/**
		 * Inflates a new row on each call without reusing convertView, so the checkbox state has
		 * to be restored from hashtable every time.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ProductItem itm = getItem(position);
			Log.d(TAG, "Catlist Rest ProductItem "+itm);
			LinearLayout viewFilter = (LinearLayout) mInflater.inflate(R.layout.filter_childs_list, null);
			View list_items = viewFilter
					.findViewById(R.id.list_items);
			//checkbox list
			final Holder holder = new Holder();
			holder.txtName = (TextView) list_items
					.findViewById(com.google.android.gms.R.id.text1);
			holder.checkbox = (CheckBox) list_items
					.findViewById(R.id.checkBox1);
			list_items.setTag(holder);
			holder.txtName.setText(itm.name);
			Log.d(TAG, "Catlist Rest item.name "+itm.name);
			Log.d(TAG, "Catlist Rest item.productId "+itm.productId);

			if(holder!=null&&holder.checkbox!=null&&itm!=null&&itm.name!=null){
				Log.d(TAG, "holder.checkbox stored-one  "+itm.name+" is = "+holder.checkbox.isChecked()+
						hashtable.toString());
				// To check the Check Box
				if(hashtable.containsKey(itm.name)){
					holder.checkbox.setChecked(true);
				}else{
					holder.checkbox.setChecked(false);   
				}

				// The click listener runs after the checkbox has toggled, so isChecked gives the
				// new state.
				holder.checkbox.setOnClickListener(new View.OnClickListener() {  
					@Override
					public void onClick(View v) {  
						Log.d(TAG, "holder.checkbox  setOnClickListener check/unchecked "+holder.checkbox.isChecked());
						CheckBox cb = (CheckBox) v;  
						Toast.makeText(getApplicationContext(), itm.name,
								Toast.LENGTH_SHORT).show();
						Log.d(TAG, "holder.checkbox setOnClickListener name "+itm.name);

						// Adds a newly ticked plan, then rebuilds the "name," label from every
						// selected key, shows the selection panel and, if a start day is set,
						// recomputes the totals and dates.
						if (!hashtable.containsKey(itm.name) && holder.checkbox.isChecked() ) {
							Log.d(TAG, "holder.checkbox  put-Text selected add "+ holder.checkbox.isChecked()+holder.checkbox.isSelected());
							hashtable.put(itm.name, itm);
							if(hashtable!=null&&hashtable.size()>0){
								Log.d(TAG, "Rest put-Text inside hashtable "+ hashtable);

								StringBuffer sb = new StringBuffer();
								Iterator<Map.Entry<String, ProductItem>> iterator = hashtable.entrySet().iterator();
								while (iterator.hasNext()) {
									//Selecting entry from Hashmap
									Map.Entry<String, ProductItem> pairs = iterator.next();
									String itemKey = pairs.getKey();
									Log.d(TAG, "Rest  put-Text itemKey "+ itemKey);
									sb.append(itemKey+ ",");
								}
								show_plans.setText(sb.toString());
                                selectedPlans.setText(sb.toString()+productItemIntent.name);
								show_plans_layout.setVisibility(View.VISIBLE);
								if((!TextUtils.isEmpty(myautofrom.getText().toString()))){
									dynamicListselectedItems();
								}
							}else{

								show_plans_layout.setVisibility(View.GONE);
                                selectedPlans.setText(productItemIntent.name);
								if((!TextUtils.isEmpty(myautofrom.getText().toString()))){
									dynamicListselectedItems();
								}
							}

						} else {
							Log.d(TAG, "holder.checkbox setOnClickListener selected remove "+ holder.checkbox.isChecked());
							// Removes a plan that was unticked. The label is rebuilt from the
							// remaining keys, or the panel is hidden and only the base plan name
							// is shown when none remain.
							if(hashtable.containsKey(itm.name) && !holder.checkbox.isChecked()){
								Log.d(TAG, "holder.checkbox setOnClickListener enter selected "+ holder.checkbox.isChecked());
								hashtable.remove(itm.name);
								show_plans.setText("");
								if(hashtable!=null&&hashtable.size()>0){
									Log.d(TAG, "Rest put-Text else hashtable "+ hashtable);

									StringBuffer sb = new StringBuffer();
									Iterator iterator = hashtable.entrySet().iterator();
									while (iterator.hasNext()) {
										//Selecting entry from Hashmap
										Map.Entry pairs = (Map.Entry)iterator.next();
										String itemKey = (String) pairs.getKey();
										Log.d(TAG, "Rest put-Text else itemKey "+ itemKey);
										sb.append(itemKey+ ",");
									}
									if((!TextUtils.isEmpty(myautofrom.getText().toString()))){
										dynamicListselectedItems();
									}
									show_plans.setText(sb.toString());
                                    selectedPlans.setText(sb.toString()+productItemIntent.name);
									show_plans_layout.setVisibility(View.VISIBLE);
								}else{
									show_plans_layout.setVisibility(View.GONE);
                                    selectedPlans.setText(productItemIntent.name);
									if((!TextUtils.isEmpty(myautofrom.getText().toString()))){
										dynamicListselectedItems();
									}
								}
							} 
						}  
					}  
				});
			}
			// The holder tag set earlier is replaced by the item itself on the returned view.
			list_items.setTag(itm);
			return list_items;
		}

		private class Holder {
			public CheckBox checkbox;
			public TextView txtName;
		}  

	}// filters array adapter end

	/**
	 * Builds the booking form from the stored user profile and the current selection, posts it,
	 * and routes on the reply code. paymentSucess false is the first, pending registration; true
	 * is the one sent after a payment.
	 */
	public class RegisterationTask extends AsyncTask<String, Void, String> {
		int custID;
		private Boolean paymentSucess;
		ProductItem productItem;
		String[] finalImageName;
		String imageurl;
		public RegisterationTask(ProductItem itemProd, Boolean paymentSucess) {
			this.productItem = itemProd;
			this.paymentSucess = paymentSucess;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissed by hideProgress, either inside post or in onPostExecute.
			progressDialog = new ProgressDialog(BookingActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... param) {
			String noOfDays;
			try {
				// A missing profile or any other failure in this method returns "404", which leads
				// to the retry dialog.
				UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
				Log.d(TAG, "Rest dto.getContactno() "+dto.getContactno() + dto.getShopName());
				planname = null;
				productIds = null;
				// Lockers send the plan's name and weeks × 7 days, e.g. "4" gives "28". The weeks
				// text must be numeric here.
				if(productItemIntent!=null && productItemIntent.plan_type!=null && productItemIntent.plan_type.equalsIgnoreCase("LOCKERS")
						){
					planname = selectWeeks.getText().toString();
					planname = productItemIntent.name;
					noOfDays=String.valueOf(Integer.parseInt(selectWeeks.getText().toString()) * 7);
				}
				else if(selectedCheckList!=null && selectedCheckList.toString()!=null){
					planname = selectedCheckList.toString();
					noOfDays = String.valueOf(combineTotalDays);
				} else{
					planname = productItemIntent.name;
					noOfDays = String.valueOf(combineTotalDays);
				}
				if(selectedCheckListProductIDs!=null && selectedCheckListProductIDs.toString()!=null){
					productIds = selectedCheckListProductIDs.toString();
				} else{
					productIds = productItem.productId;
				}
				Log.d(TAG, "Rest OPTTEST productIds "+ productIds);

				// A paid registration sends the status stored by the payment flow; otherwise
				// "pending".
				statuspayment = null;
				if(paymentSucess){
					statuspayment = Wellenix.getInstance().getPrefs().getStatus();
				}else{
					statuspayment = "pending";
				}

				String serverUrl = Constant.BOOKING_URL;
				// the booking details are sent in the request body
				Log.d(TAG, "Rest doInBackground OPTTEST serverUrl "+ Constant.BOOKING_URL);

                // The server reads these exact keys, including "frome", "too" and "passwords". The
                // amount is the double's text, e.g. "1700.0", and the dates are the
                // locale-formatted strings from RetrieveServerTime.
                Map<String, String> map = new HashMap<String, String>();
                map.put("productid", productIds);
                map.put("customerid", Wellenix.getInstance().getPrefs().getCustomerID());
                map.put("noofdays", noOfDays);
                map.put("name", dto.getShopName());
                map.put("frome", fromDate);
                map.put("planname", planname);
                map.put("too", toDate);
                map.put("paymentstatus", statuspayment);
                map.put("paymenttid", Wellenix.getInstance().getPrefs().getTaxnId());
                map.put("imageurl", Wellenix.getInstance().getPrefs().getImageUploaded());
                map.put("telephone", dto.getContactno());
                map.put("passwords", dto.getDoclevel());
                map.put("email", dto.getEmail());
                map.put("city", dto.getCity());
                map.put("address", dto.getAddress());
                map.put("amount", String.valueOf(combineprice));
                String message = post(serverUrl, map);

				Log.d(TAG, "Rest message post done " +message);
				return message;
			} catch(Exception e){
				Log.d(TAG, "Rest exception "+ e);
				e.printStackTrace();
				return "404";
			}
		}


		@Override
		protected void onPostExecute(String result) {
			Log.d(TAG, "Rest onPostExecute : " + result );
			if (result.equals("200")) {
				hideProgress();

				if(paymentSucess){
					showPrintScreenDialog(R.string.reg_detail_page);
				} else{
					final Intent payUbiz = new Intent(BookingActivity.this, PaymentMathodClass.class);
					payUbiz.putExtra("total", String.valueOf(combineprice));
					startActivityForResult(payUbiz, 110);//payOnline
				}
			} else if(result.equals("203")) {
				hideProgress();
				showErrorStatus(R.string.retry_payment);
			} else{
				hideProgress();
				showError(R.string.retry_registration, true);
			}
		}

	}

	/**
	 * Shows an error message. When isRetry is true, OK posts a new pending registration; otherwise
	 * OK calls okClicked and opens the home screen chosen by Constant.HOME_SCREEN (0, 1, or any
	 * other value).
	 */
	public void showError(final int messageId, final Boolean isRetry) {
		try{
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(BookingActivity.this, android.R.style.Theme_Dialog));

					LinearLayout layout = new LinearLayout(BookingActivity.this);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setMinimumHeight(30);
					layout.setMinimumWidth(100);

					TextView textView = new TextView(BookingActivity.this);
					textView.setText(getResources().getString(messageId));
					textView.setTextSize(20);
					textView.setTextColor(getResources().getColor(R.color.actionbar_text));
					textView.setPadding(5, 5, 5, 5);

					layout.addView(textView);
					builder.setView(layout);

					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							if(isRetry){
								isDialogDisplayed = false;
								new RegisterationTask(productItem,false).execute();
							}else{
								isDialogDisplayed = false;
								okClicked();
								Intent itemShowActivity = null;
								if(Constant.HOME_SCREEN==0){
									itemShowActivity = new Intent(BookingActivity.this, HomeActivityList.class);
								}else if(Constant.HOME_SCREEN==1){
									itemShowActivity = new Intent(BookingActivity.this, HomeActivity.class);
								}else{
									itemShowActivity = new Intent(BookingActivity.this, CustomGridListActivity.class);
								}
								itemShowActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								// setFlags replaces the earlier flags, so the intent ends with
								// only NEW_TASK and CLEAR_TOP.
								itemShowActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(itemShowActivity);
							}
						}
					});
					AlertDialog alertApp = builder.show();
					alertApp.show();
				}
			});
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same single-message dialog, whose OK only calls okClicked; it is not shown once the activity
	 * is finishing, so no dialog is attached to a closing window.
	 */
	public void showErrorStatus(final int messageId) {
		try{
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					isDialogDisplayed = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(BookingActivity.this, android.R.style.Theme_Dialog));

					LinearLayout layout = new LinearLayout(BookingActivity.this);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setMinimumHeight(30);
					layout.setMinimumWidth(100);

					TextView textView = new TextView(BookingActivity.this);
					textView.setText(getResources().getString(messageId));
					textView.setTextSize(20);
					textView.setTextColor(getResources().getColor(R.color.actionbar_text));
					textView.setPadding(5, 5, 5, 5);

					layout.addView(textView);
					builder.setView(layout);

					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){

							okClicked();
							isDialogDisplayed = false;
						}
					});
					if(!isFinishing()){
						AlertDialog alertApp = builder.show();
						alertApp.show();
					}
				}
			});
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}

}
