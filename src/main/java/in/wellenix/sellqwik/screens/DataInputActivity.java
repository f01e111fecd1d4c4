/*
 * Collects shop and contact details on a form, saves them as the stored login record, and then
 * either returns RESULT_OK to the caller or, in generate-pin mode, creates a customer on the SOAP
 * backend and sends the user on to LoginActivity. When the prefs hold a group name, onCreate goes
 * through populateCustomerData. It uses the provider's customer table if that has rows younger
 * than DISTRIBUTOR_LIST_EXPIRY; otherwise it clears the tables and starts RetrieveCustomerList,
 * which saves the downloaded customers and calls populateCustomerData again. initView wires the
 * views, the autocomplete list of customer display names and the validator, so it must run before
 * a submit. Picking a suggestion fills the form from the cached row, and a successful validation
 * builds a fresh record from the form and stores it in prefs.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;

import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.sales.ImageLoadingUtils;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.view.GifMovieView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The same instance serves as the validator's listener and as both the click and selection
 * listener of edtAutoShopName.
 */
public class DataInputActivity extends BaseActivity implements Validator.ValidationListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = "DataInputActivity";

	/**
	 * Request codes passed to startActivityForResult. The image popup starts the pick with
	 * SELECT_SINGLE_PICTURE and the camera with REQUEST_CODE_CLICK_IMAGE, while onActivityResult
	 * acts only on 102.
	 */
	private static final int REQUEST_PREVIEW = 100;
	private static final int SELECT_SINGLE_PICTURE = 200;
	private static final int SELECT_MULTIPLE_PICTURE = 800;
	private static final int REQUEST_PRODUCT_PREVIEW = 400;
	private static int REQUEST_DOWNLOAD = 1;
	private static final int REQUEST_CODE_CLICK_IMAGE = 300;
	private static final int REQUEST_ASSOCIATED_PRODUCT = 500;
	private static int REQUEST_LAUNCH;
	/**
	 * Saripaar rule annotations. The validator checks the annotated fields by their order value
	 * and hands a single failing view and rule to onValidationFailed.
	 */
	@Required(order = 1, message = "Enter shop name")
	EditText edtShopName;
	@Required(order = 10, message = "Enter Shop AutoName")
	AutoCompleteTextView edtAutoShopName;

	/**
	 * No rule is attached, so the TIN may be left empty and is sent exactly as typed.
	 */
	EditText edtTinNo;
	@Email(order = 5, message = "Enter proper email id.")
	EditText edtEmail;
	@Required(order = 6, message = "Enter contact number")
	EditText edtContact;
	@Required(order = 4, message = "Enter city")
	EditText edtCity;
	@Required(order = 5, message = "Enter pin code")
	EditText edtPin;
	@Required(order = 3, message = "Enter pin address")
	EditText edtAddress;
	@Required(order = 3, message = "Enter Shipping address")
	EditText edtShipAddress;
	@Required(order = 7, message = "Enter person details")
	EditText edtPerson;
	@Required(order = 9, message = "Enter company details")
	EditText edtcompany;
	@Required(order = 6, message = "Enter transport name")
	EditText edtTransport;
	/**
	 * No rule is attached, so the comment may be empty.
	 */
	EditText edtcomment;
	Button btn;
	/**
	 * Set from the generatepin extra in onCreate. When it is true the autocomplete is not used,
	 * and a valid submit runs GeneratePinTask instead of returning RESULT_OK.
	 */
	boolean isGeneratePin;
	/**
	 * The stored login record, read from prefs in onCreate and initView. getCustomerListInfo and
	 * GeneratePinTask update it and save it back.
	 */
	UserLoginDTO dto;
	/**
	 * Session id from the session extra. GeneratePinTask reuses or replaces it and then passes it
	 * on to LoginActivity.
	 */
	String sessionId;
	Validator validator;
	/**
	 * Loader views. Each task's onPreExecute looks them up when ENABLE_ANIMATED_LOADER is set, and
	 * its onPostExecute hides them.
	 */
	LinearLayout animatedloader;
	LinearLayout progressbar;
	GifMovieView gifview;
	/**
	 * The total extra from the intent; this class only logs it.
	 */
	String total;
	/**
	 * Name parts split from the autocomplete text by onItemClick and onValidationSucceeded.
	 */
	String firstName;
	String lastName;
	/**
	 * Becomes true once getCustomerListInfo has found a row for the clicked suggestion. Together
	 * with checkedShopName, it lets a submit skip a second lookup for the same text.
	 */
	Boolean customerListChecked = false;

	/**
	 * Display names, one per cached customer row, used as the autocomplete data. It stays null
	 * until populateCustomerData reads rows, and while it is null initView keeps the plain
	 * shop-name field.
	 */
	private String custNames[];
	/**
	 * Maps each display name to its stored first and last name, so names with inner spaces split
	 * back correctly. It is cleared and rebuilt together with custNames, and when two rows share a
	 * display name the parts of the last row read are kept.
	 */
	private Hashtable<String, String[]> custNameParts = new Hashtable<String, String[]>();
	/**
	 * Autocomplete text recorded at the last item click.
	 */
	private String checkedShopName;
	ArrayList<String> custName;
	String[] language = { "C", "C++", "Java", ".NET", "iPhone", "Android",
			"ASP.NET", "PHP" };

	/**
	 * Suggestion adapter over custNames; each autocomplete-mode run of initView builds a new one.
	 */
	ArrayAdapter<String> adapter;
	ImageView imageView_round;
	/**
	 * Blocking dialog for RetrieveCustomerList, used when the animated loader is off.
	 */
	ProgressDialog progressDialog;
	private ImageLoadingUtils utils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initImageLoader and initView look up their views.
		setContentView(R.layout.data_main);

		 utils = new ImageLoadingUtils(
				 DataInputActivity.this);
	  // initImageLoader finds imageView_round, so it has to run before the click listener below is
	  // attached.
	  initImageLoader();
	  
		imageView_round.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Tapping the round image opens the add-image popup.
				showPopup();
			
					
				
			}
		});
		
		total = getIntent().getStringExtra("total");
		Log.d(TAG, "total " + total);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);

		// The default false is overwritten only when the extra is present.
		if (getIntent().getSerializableExtra("generatepin") != null)
			isGeneratePin = (Boolean) getIntent().getSerializableExtra(
					"generatepin");

		sessionId = getIntent().getStringExtra("session");
		dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
        Log.d(TAG, "Auto before adapter ");
        Log.d(TAG, "Auto before adapter Salesman" + Wellenix.getInstance().getPrefs().getGroupName());
        Log.d(TAG, "Auto before adapter isGeneratePin" + isGeneratePin);
		boolean data = false;
		Log.d(TAG, "Auto before adapter data" + data);
		// A group name selects the customer-list path, which calls initView itself once the list
		// is ready. Without a group name the plain form is built at once.
		if (Wellenix.getInstance().getPrefs().getGroupName() != null ) {
			Log.d(TAG, "Auto Before initView ");
			populateCustomerData();
			Log.d(TAG, "Auto After initView ");
		} else
			initView();
	}

	/**
	 * Shows the add-image popup with gallery, camera and skip buttons. Each button clears
	 * isDialogDisplayed and dismisses the popup; the two image buttons first start an activity for
	 * result.
	 */
	protected void showPopup() {

		try
		{
		// The dialog is built inside a posted runnable, so the surrounding try only catches
		// failures in posting it, not in building the dialog.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// isDialogDisplayed is an inherited flag, set while the popup is up and cleared by
				// whichever button closes it.
				isDialogDisplayed = true;
				final AlertDialog alertDialog = new AlertDialog.Builder(DataInputActivity.this).create();
				final TextView titleView = new TextView(getApplicationContext());
				titleView.setText("Add Image");
				titleView.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.text_color));
				titleView.setTextSize(14);
				alertDialog.setTitle(titleView.getText().toString());
				Log.d("", "show products alertDialog" + alertDialog);
				LayoutInflater li = getLayoutInflater();
				// Replaces the activity's inflater from the line before with one from the
				// application context.
				li = LayoutInflater.from(getApplicationContext());
				Log.d("", "show products li" + li);
				final View v = li.inflate(R.layout.activity_pics_popup, null);
				Log.d("", "show products v" + v);
				ImageView btnAddMultipleImage=(ImageView)v.findViewById(R.id.btnAddMultipleImage);
				ImageView btnCameraImage=(ImageView)v.findViewById(R.id.btnCameraImage);
				Button btnSkip=(Button)v.findViewById(R.id.btnSkip);
				
				btnAddMultipleImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						isDialogDisplayed = false;
						 Intent i = new Intent(
						 "wellenix.ACTION_PICK");
                    startActivityForResult(
                          i, SELECT_SINGLE_PICTURE);
						alertDialog.dismiss();
					}
				});
				
				btnCameraImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						isDialogDisplayed = false;
						Log.d("",
								"show products android.provider.MediaStore.ACTION_IMAGE_CAPTURE android.media.action.IMAGE_CAPTURE");
						int requestCode = REQUEST_CODE_CLICK_IMAGE;
						Log.d("", "show products REQUEST_CODE_CLICK_IMAGE" + requestCode);
						// The system camera intent; its result comes back under
						// REQUEST_CODE_CLICK_IMAGE.
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, requestCode);
						alertDialog.dismiss();
					}
				});
				btnSkip.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
					
						
						 isDialogDisplayed = false;
		Log.d("", "show products Exit");
		alertDialog.dismiss();
						
					}
				});
			
				alertDialog.setView(v);
				alertDialog.show();
			}

		
		});
		}catch(Exception e){
			Log.d("", "show products Exception " + e);
		}
	}
	/**
	 * Looks up the views, chooses between the autocomplete and the plain shop-name field, applies
	 * the optional font, fills fields from the stored record and creates the validator. It can run
	 * more than once. A refresh through populateCustomerData reaches it again, rebuilding the
	 * adapter and validator and re-filling every field whose saved value is non-empty.
	 */
	private void initView() {

		edtAutoShopName = (AutoCompleteTextView) findViewById(R.id.edtAutoShopName);
		edtShopName = (EditText) findViewById(R.id.edtShopName);
		Log.d(TAG, "Auto before adapter Salesman1 if " + Wellenix.getInstance().getPrefs().getGroupName());
		Log.d(TAG, "Auto before adapter isGeneratePin1 if" + isGeneratePin);
		// Autocomplete mode needs a group name, a loaded name list and generate-pin off. With no
		// cached rows, for example, custNames is null and the plain field is shown.
		if (Wellenix.getInstance().getPrefs().getGroupName() != null && custNames != null && !isGeneratePin) {

			adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, custNames);

			Log.d(TAG, "Auto before adapter Salesman1 if inside  " + Wellenix.getInstance().getPrefs().getGroupName());
			Log.d(TAG, "Auto before adapter isGeneratePin1 if inside " + isGeneratePin);
			edtAutoShopName.setVisibility(View.VISIBLE);
			edtShopName.setVisibility(View.GONE);
			// Suggestions appear after one typed character.
			edtAutoShopName.setThreshold(1);
			edtAutoShopName.setAdapter(adapter);
			// onItemClick fills the rest of the form from the chosen customer.
			edtAutoShopName.setOnItemClickListener(this);
			edtAutoShopName.setOnItemSelectedListener(this);
			Log.d(TAG, "inside salesman");
		} else {
			Log.d(TAG, "Auto before adapter Salesman1 else  " + Wellenix.getInstance().getPrefs().getGroupName());
			Log.d(TAG, "Auto before adapter isGeneratePin1 else " + isGeneratePin);
			edtShopName.setVisibility(View.VISIBLE);
			edtAutoShopName.setVisibility(View.GONE);
			Log.d(TAG, "outside salesman");
		}

		edtTinNo = (EditText) findViewById(R.id.edtTinNo);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtContact = (EditText) findViewById(R.id.edtContactno);
		edtCity = (EditText) findViewById(R.id.edtCity);
		edtPin = (EditText) findViewById(R.id.edtPin);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtShipAddress = (EditText) findViewById(R.id.edtShipAddress);
		edtPerson = (EditText) findViewById(R.id.edtPerson);
		edtcomment = (EditText) findViewById(R.id.edtCouponCode);
		edtcompany = (EditText) findViewById(R.id.edtCompany);
		edtTransport = (EditText) findViewById(R.id.edtTransport);
		TextView title = (TextView) findViewById(R.id.txtOrderNumber2);
		btn = (Button) findViewById(R.id.btn);

		// Re-read because this method can run after a download, later than onCreate.
		dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		Log.d(TAG, "outside check dto" + dto);
		// Both shop-name views get the typeface, whichever of them is visible.
		if (Constant.ENABLE_CUSTOM_FONT) {
			// Use custom font
			Typeface tf = Typeface.createFromAsset(getApplicationContext()
					.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
			edtShopName.setTypeface(tf);
			edtAutoShopName.setTypeface(tf);
			edtTinNo.setTypeface(tf);
			edtEmail.setTypeface(tf);
			edtContact.setTypeface(tf);
			edtCity.setTypeface(tf);
			edtPin.setTypeface(tf);
			edtAddress.setTypeface(tf);
			edtShipAddress.setTypeface(tf);
			edtPerson.setTypeface(tf);
			edtcomment.setTypeface(tf);
			edtcompany.setTypeface(tf);
			edtTransport.setTypeface(tf);
			title.setTypeface(tf);
		}

		Log.d(TAG, "outside check dto.getShopName() " + dto.getShopName());
		Log.d(TAG, "outside dto.getEmail() " + dto.getEmail());
		Log.d(TAG, "outside check dto.getContactno() " + dto.getContactno());
		Log.d(TAG, "outside dto.getCity() " + dto.getCity());
		Log.d(TAG, "outside check dto.getPin() " + dto.getPin());
		Log.d(TAG, "outside dto.getAddress() " + dto.getAddress());
		Log.d(TAG, "outside dto.getcomment() " + dto.getcomment());
		Log.d(TAG, "outside dto.getCompany() " + dto.getCompany());
		// A field is filled only from a non-null, non-empty saved value, so an empty saved value
		// leaves the layout's text in place.
		if (dto != null) {
			if (dto.getShopName() != null && dto.getShopName().length() > 0)
				edtShopName.setText(dto.getShopName());
			if (dto.getEmail() != null && dto.getEmail().length() > 0)
				edtEmail.setText(dto.getEmail());
			if (dto.getContactno() != null && dto.getContactno().length() > 0)
				edtContact.setText(dto.getContactno());
			if (dto.getCity() != null && dto.getCity().length() > 0)
				edtCity.setText(dto.getCity());
			if (dto.getPin() != null && dto.getPin().length() > 0)
				edtPin.setText(dto.getPin());
			if (dto.getAddress() != null && dto.getAddress().length() > 0)
				edtAddress.setText(dto.getAddress());
			if (dto.getShippingaddress() != null && dto.getShippingaddress().length() > 0)
				edtShipAddress.setText(dto.getShippingaddress());
			if (dto.getPerson() != null && dto.getPerson().length() > 0) {
				Log.d(TAG, "dto.get Person" + dto.getPerson());
				edtPerson.setText(dto.getPerson());
			}
			if (dto.getTinno() != null && dto.getTinno().length() > 0)
				edtTinNo.setText(dto.getTinno());
			if (dto.getTransport() != null && dto.getTransport().length() > 0)
				edtTransport.setText(dto.getTransport());
			if (dto.getcomment() != null && dto.getcomment().length() > 0)
				edtcomment.setText(dto.getcomment());
			if (dto.getCompany() != null && dto.getCompany().length() > 0)
				edtcompany.setText(dto.getCompany());
		}

		// The validator is created here, so onSubmit needs initView to have run first. On the
		// download path that happens once the download ends or cannot start.
		validator = new Validator(this);
		validator.setValidationListener(this);

	}

	/**
	 * Chooses between the cached customer table and a fresh download. duration is the number of
	 * milliseconds since the last saved download. If reading that time throws, duration stays -1,
	 * which is below any positive expiry, so any cached rows are used. For example, rows stored 5
	 * minutes ago give a duration of 300000, and the cache is used while that is under
	 * DISTRIBUTOR_LIST_EXPIRY.
	 */
	private void populateCustomerData() {
        Log.d(TAG, "Auto After inside initView ");
		Cursor cCustomer = null;
		try {
            Log.d(TAG, "Auto After inside initView try ");
            cCustomer = getContentResolver().query(
                    Constant.CUSTOMER_CONTENT_URI, null, null, null, null);
            Log.d(TAG, "Auto After inside initView cCustomer " + cCustomer);

			long start = System.currentTimeMillis();
			long duration = -1;

			try {
				duration = start - Wellenix.getInstance().getPrefs()
						.getCustomerListDownloadTime();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cCustomer != null) {
                Log.d(TAG, "Auto saveCustomerList count db  " + cCustomer.getCount());
            }

			// An empty table or a stale one goes to the else branch, which closes the cursor and
			// downloads.
			if (cCustomer != null && cCustomer.getCount() > 0
					&& duration < Constant.DISTRIBUTOR_LIST_EXPIRY) {

                Log.d(TAG, "Auto saveCustomerList count db  " + cCustomer.getCount());

				// There is one display name per row, built as first name, a space, then last name;
				// "Jane" and "Doe" give "Jane Doe". The submit and item-click handlers look the
				// names back up by display name.
				custNames = new String[cCustomer.getCount()];
				custNameParts.clear();

				String fname;
				String lname;
				String midName;
				String customerId;
				String emailId;
				String city;
				String postcode;
				String telephone;
				String company;
				String group_id;
				int i = 0;
				ArrayList<Customer> lst = new ArrayList<Customer>();

				// Rows are read in the provider's order, and i indexes custNames in step with the
				// cursor, so every slot gets exactly one name.
				while (cCustomer.moveToNext()) {
					Customer cust = new Customer();

					customerId = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_CUSTOMER_ID));
					cust.customerId = customerId;
					Log.d(TAG, "Auto saveCustomerList qest id  " + customerId);

					fname = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_FIRSTNAME));
					cust.firstname = fname;
					Log.d(TAG, "Auto saveCustomerList qest fname  " + fname);

					lname = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_LASTNAME));
					cust.lastname = lname;
					Log.d(TAG, "Auto saveCustomerList qest lastname  " + lname);

					midName = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_MIDDLENAME));
					cust.middlename = midName;
					Log.d(TAG, "Auto saveCustomerList mname  " + midName);

					emailId = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_EMAIL));
					cust.email = emailId;

					city = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_CITY));
					cust.city = city;
					Log.d(TAG, "Auto saveCustomerList city-----  " + city);

					postcode = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_POSTCODE));
					cust.postcode = postcode;

					telephone = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_TELEPHONE));
					cust.telephone = telephone;

					company = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_COMPANY));
					cust.company = company;

					custNames[i] = fname + " " + lname;
					// String.valueOf turns a null column into the text null, as the concatenation
					// above does, so the key and its parts agree.
					custNameParts.put(custNames[i], new String[] { String.valueOf(fname), String.valueOf(lname) });
					i = i + 1;
					lst.add(cust);
					Log.d(TAG, "Auto saveCustomerList fname  " + fname);
					Log.d(TAG, "Auto saveCustomerList lastname  " + lname);
					Log.d(TAG, "Auto saveCustomerList city  " + city);
					Log.d(TAG, "Auto saveCustomerList postcode  " + postcode);
					Log.d(TAG, "Auto saveCustomerList telephone  " + telephone);
					Log.d(TAG, "Auto saveCustomerList company  " + company);

					group_id = cCustomer.getString(cCustomer
							.getColumnIndex(Customer.KEY_GROUP_ID));

				}

				cCustomer.close();
				// initView runs here only on this cached path. On the download path it runs once
				// RetrieveCustomerList finishes, or when the download cannot start.
				initView();
				Log.d(TAG, "Auto saveCustomerList custName  " + custNames);

			} else {
                Log.d(TAG, "Auto After inside initView else if ");
				// The cursor is closed before the download starts.
				if (cCustomer != null)
					cCustomer.close();
				downloadData();
                Log.d(TAG, "Auto After inside initView else if downloaded ");
			}
		} catch (Exception e) {
			// A failure while reading rows is logged, and the cursor is closed if it is still
			// open.
			Log.d(TAG, "read data " + e);
			if (cCustomer != null && !cCustomer.isClosed())
				cCustomer.close();
		}
	}

	/**
	 * Called from populateCustomerData and from the refresh menu item. With a connection, the
	 * outcome arrives later through RetrieveCustomerList.onPostExecute.
	 */
	private void downloadData() {
		// First clean up existing list
		try {
            Log.d(TAG, "Auto After inside downloadData ");
			// The customer and customer-group tables are cleared before anything is fetched, so
			// the list is replaced, not merged. With no connection the tables stay empty, the
			// error is shown and the plain form is built if it is not there yet.
			int count = getContentResolver().delete(
					Constant.CUSTOMER_CONTENT_URI, null, null);
            Log.d(TAG, "Auto After inside downloadData count " + count);
			int cnt = getContentResolver().delete(
					Constant.CUSTOMER_GROUP_CONTENT_URI, null, null);
            Log.d(TAG, "Auto After inside downloadData count " + cnt);

		} catch (Exception e) {
            Log.d(TAG, "Exception in delete ");
        }

		if (Wellenix.getInstance().isConnectingToInternet()) {
            Log.d(TAG, "Auto After inside downloadData RetrieveCustomerList ");
			// The task does not read its string argument.
			new RetrieveCustomerList().execute("");

		} else {
			showError(R.string.no_internet);
			if (validator == null)
				initView();
		}

	}

	/**
	 * Posts a dialog showing the given string resource. Because it goes through runOnUiThread,
	 * RetrieveCustomerList can call it from its background thread. OK runs the inherited okClicked
	 * and clears isDialogDisplayed.
	 */
	public void showError(final int textId) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isDialogDisplayed = true;
					AlertDialog.Builder alert;

					alert = new AlertDialog.Builder(
							new ContextThemeWrapper(DataInputActivity.this,
									android.R.style.Theme_Dialog));

					LinearLayout ll = new LinearLayout(DataInputActivity.this);
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setMinimumHeight(30);
					ll.setMinimumWidth(100);

					TextView t = new TextView(DataInputActivity.this);
					t.setText(getResources().getString(textId));
					t.setTextSize(20);
					t.setTextColor(getResources().getColor(
							R.color.actionbar_text));
					t.setPadding(5, 5, 5, 5);

					ll.addView(t);

					alert.setView(ll);
					alert.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									okClicked();
									isDialogDisplayed = false;
								}
							});

					alert.show().show();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts one provider row for each non-null Customer value in the table; the keys are not
	 * read. Only non-null fields are put, so missing fields are left out of that insert. It runs
	 * on RetrieveCustomerList's background thread, after downloadData has emptied the table.
	 */
	private void saveCustomerList(Hashtable retrievedCustomerlist) {
		if (retrievedCustomerlist != null && retrievedCustomerlist.size() > 0) {
            Log.d(TAG, "Auto saveCustomerList count customers  "
                    + retrievedCustomerlist.size());
			Enumeration e = retrievedCustomerlist.elements();
            Log.d(TAG, "Screen after parsing ");
            while (e.hasMoreElements()) {

				Customer customer = (Customer) e.nextElement();
				if (customer != null) {
					ContentValues values = new ContentValues();
					if (customer.customerId != null)
						values.put(Customer.KEY_CUSTOMER_ID, customer.customerId);
					Log.d("Parser", "Auto save customer customerId "
							+ customer.customerId);
					if (customer.group_id != null)
						values.put(Customer.KEY_GROUP_ID, customer.group_id);
					Log.d("Parser",
							"Auto save customer group_id " + customer.group_id);
					if (customer.firstname != null)
						values.put(Customer.KEY_FIRSTNAME, customer.firstname);
					Log.d("Parser",
							"Auto save customer firstname "
									+ customer.firstname);
					if (customer.lastname != null)
						values.put(Customer.KEY_LASTNAME, customer.lastname);
					Log.d("Parser",
							"Auto save customer lastname " + customer.lastname);
					if (customer.middlename != null)
						values.put(Customer.KEY_MIDDLENAME, customer.middlename);
					Log.d("Parser",
							"Auto save customer middlename "
									+ customer.middlename);
					if (customer.city != null)
						values.put(Customer.KEY_CITY, customer.city);
					if (customer.postcode != null)
						values.put(Customer.KEY_POSTCODE, customer.postcode);
					// street is stored here, and getCustomerListInfo later copies it into the
					// address field.
					if (customer.street != null)
						values.put(Customer.KEY_STREET, customer.street);
					if (customer.company != null)
						values.put(Customer.KEY_COMPANY, customer.company);
					Log.d("Parser", "Auto save customer city " + customer.city);
					if (customer.email != null)
						values.put(Customer.KEY_EMAIL, customer.email);
					Log.d("Parser", "Auto save customer email " + customer.email);
					if (customer.telephone != null)
						values.put(Customer.KEY_TELEPHONE, customer.telephone);
					Log.d("Parser", "Auto save customer telephone "
							+ customer.telephone);

					Log.d("Parser", "Auto save customer values" + values);
					// A failed insert is logged and the loop goes on, so one bad row does not stop
					// the others.
					try {
						getContentResolver().insert(
								Constant.CUSTOMER_CONTENT_URI, values);
					} catch (Exception infoTask) {
						Log.d(TAG, "Auto saveCustomerList infoTask exception "
								+ infoTask);
					}

				}
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// Refresh clears the cached tables and downloads again; the event is still passed to the
		// superclass.
		if (id == R.id.action_refresh) {
			downloadData();
		}
		return super.onOptionsItemSelected(item);
	}

	public void onSubmit(View v) {

		// Results come back through onValidationSucceeded or onValidationFailed.
		validator.validate();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);

	}

	/**
	 * Builds a new record from the form, so the stored record is replaced rather than merged. In
	 * autocomplete mode the shop name becomes the first-name part and the lookup sets the sales
	 * customer id. Whenever a group name is set, person comes from the prefs customer name. The
	 * record is saved to prefs before the task runs or the activity finishes.
	 */
	@Override
	public void onValidationSucceeded() {

        Log.d("Generate", "Auto check dto " + dto);
		// This local shadows the dto field, which keeps the older record.
		final UserLoginDTO dto = new UserLoginDTO();
		String shopName = null;
		if (Wellenix.getInstance().getPrefs().getGroupName() != null && custNames != null && !isGeneratePin) {
			String shopAuto = edtAutoShopName.getText().toString();
            Log.d("Generate", "Auto shop getString shopAuto " + shopAuto);
			// With the text "Sri Ram Stores", index is 3, so firstName is "Sri" and lastName is
			// "Ram Stores". With no space, index is -1: firstName is the whole text, and
			// substring(0) makes lastName the whole text too. A leading space gives index 0, so
			// firstName is the whole text and lastName drops the first character.
			int index = shopAuto.indexOf(" ");

			if (index > 0) {
				firstName = shopAuto.substring(0, shopAuto.indexOf(" "));
			} else {
				firstName = shopAuto.substring(0);
			}
			lastName = shopAuto.substring(shopAuto.indexOf(" ") + 1);
			// A cached display name gives back its stored name parts.
			String[] parts = custNameParts.get(shopAuto);
			if (parts != null) {
				firstName = parts[0];
				lastName = parts[1];
			}

            Log.d("Generate", "Auto shop getString qest firstName" + firstName);
            Log.d("Generate", "Auto shop getString qest lastName" + lastName);
            // The lookup is skipped when an item click has already found the customer and filled
            // the form for this same text.
            if (!customerListChecked || !shopAuto.equals(checkedShopName))
				getCustomerInfo(firstName, lastName);
		} else {
			shopName = edtShopName.getText().toString();
            Log.d("Generate", "shop getString name " + shopName);
		}

		String email = edtEmail.getText().toString();
		String contactno = edtContact.getText().toString();
		String city = edtCity.getText().toString();
		String pin = edtPin.getText().toString();
		String address = edtAddress.getText().toString();
		String shipAddress= edtShipAddress.getText().toString();
		Log.d("sessionId", "save pin  " + pin);
		// With a group name, the person comes from the prefs customer name and edtPerson is
		// ignored.
		String person = "";
		if (Wellenix.getInstance().getPrefs().getGroupName() != null)
			person = Wellenix.getInstance().getPrefs().getCustomerName();
		else
			person = edtPerson.getText().toString();

		String tinno = edtTinNo.getText().toString();
		String transport = edtTransport.getText().toString();
		String comment = edtcomment.getText().toString();
        Log.d("Generate", "comment " + comment);
		String company = edtcompany.getText().toString();
        Log.d("Generate", "company " + company);
		dto.setAddress(address);
		dto.setShippingaddress(shipAddress);
		dto.setEmail(email);
		dto.setContactno(contactno);
		dto.setCity(city);
		dto.setPin(pin);
		// Autocomplete mode stores the first-name part as the shop name.
		if (Wellenix.getInstance().getPrefs().getGroupName() != null && custNames != null && !isGeneratePin) {
			dto.setShopName(firstName);
		} else
			dto.setShopName(shopName);
		if (Wellenix.getInstance().getPrefs().getGroupName() != null)
			dto.setPerson(Wellenix.getInstance().getPrefs().getCustomerName());
		else
			dto.setPerson(person);
		dto.setTinno(tinno);
		dto.setCompany(company);
		dto.setcomment(comment);
		dto.setTransport(transport);


		// Saved before the branch, so that GeneratePinTask, which reads prefs, sees the new
		// record.
		Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
		UserLoginDTO dt1 = Wellenix.getInstance().getPrefs()
				.getUserLoginDTO();
        Log.d("Generate", "shop name saved " + dt1.getShopName());
        Log.d("Generate", "check getcomment" + dt1.getShopName());
        Log.d("Generate", "checkgetcomment" + dt1.getcomment());
        Log.d("Generate", "check getcompany" + dt1.getCompany());
        Log.d("Generate", "getperson" + dt1.getPerson());

		// In generate-pin mode this screen stays open until the task's dialog sends the user to
		// LoginActivity.
		if (isGeneratePin) {
			new GeneratePinTask().execute("");
		} else {
            Log.d("Generate", "set Result ok ");
            setResult(RESULT_OK);
			finish();
		}

	}

	/**
	 * Asks for confirmation in a custom layout. Either button clears isDialogDisplayed and ends
	 * the activity with RESULT_OK.
	 */
	public void showAlert() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					isDialogDisplayed = true;

					final AlertDialog alertDialog = new AlertDialog.Builder(
							DataInputActivity.this).create();

					LayoutInflater li = getLayoutInflater();
					View v = li.inflate(R.layout.payment_confirm_check, null);
					TextView txt = (TextView) v
							.findViewById(R.id.confirm_check);
					Button yes = (Button) v.findViewById(R.id.submit_yes);
					Button no = (Button) v.findViewById(R.id.submit_no);

					yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							isDialogDisplayed = false;
							Intent intent = new Intent(DataInputActivity.this,
									OrderScreen3.class);
							intent.putExtra("payustart", false);

							setResult(RESULT_OK);
							finish();

						}
					});
					no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							isDialogDisplayed = false;
							Intent intent = new Intent(DataInputActivity.this,
									OrderScreen3.class);
							intent.putExtra("payustart", true);

							setResult(RESULT_OK);
							finish();

						}
					});

					alertDialog.setView(v);
					alertDialog.show();
				}
			});
		} catch (Exception e) {
			Log.d("", "showAlert Exception" + e.getMessage());
		}
	}

	/**
	 * Creates a customer on the SOAP backend from the record that onValidationSucceeded saved. It
	 * logs in again only when needed, fills defaults for missing fields, sends a customer-create
	 * call and returns the response cast to Integer, or null on any failure. onPostExecute shows
	 * the outcome, and both outcomes lead to LoginActivity.
	 */
	private class GeneratePinTask extends AsyncTask<String, String, Integer> {

		private static final String TAG = "GeneratePinTask";

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The loader views are looked up here, on the UI thread, before onPostExecute uses
			// them.
			if (Constant.ENABLE_ANIMATED_LOADER) {
				gifview = (GifMovieView) findViewById(R.id.gifview);
				progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
				animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
                Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
                        + Constant.ENABLE_ANIMATED_LOADER);
				if (Constant.ENABLE_ANIMATED_LOADER) {
                    Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
                            + Constant.ENABLE_ANIMATED_LOADER);
                    Log.d("onCreate",
                            "saveOrderList onPreExecute gifview  "
                                    + gifview.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "
                            + animatedloader.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute progressbar  "
                            + progressbar.getVisibility());
                    gifview.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				} else {

					progressbar.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.GONE);
                    Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
                            + Constant.ENABLE_ANIMATED_LOADER);
                    Log.d("onCreate",
                            "saveOrderList onPreExecute gifview  "
                                    + gifview.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "
                            + animatedloader.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute progressbar  "
                            + progressbar.getVisibility());
                }
			} else {
				// Otherwise a ProgressDialog is held in this task's own field and cancelled in
				// onPostExecute.
				dialog = new ProgressDialog(DataInputActivity.this);
				dialog.setMessage("Loading..");
				dialog.setCanceledOnTouchOutside(false);
                dialog.show();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
                Log.d(TAG, "RetrieveFeedTask doInBackground  ");
				// calls the corresponding webservice and retrieves the result
				// object.
				HttpTransportSE androidHttpTransport;
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request;
				// This envelope sets dotNet to true, while RetrieveCustomerList's login sets it to
				// false.
				envelope.dotNet = true;

				envelope.xsd = "http://www.w3.org/2001/XMLSchema";

				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";

				long dateStart = Wellenix.getInstance().getLastLogin();
				long dateEnd = System.currentTimeMillis();

                Log.d(TAG, "request sessionId " + (sessionId != null));

				// The session is reused when one came in the intent and the last login is within
				// SESSION_EXPIRY; the reused value is the app's stored id, not the intent's.
				// Otherwise the task logs in and saves the new id and login time to the app
				// instance, so later calls can reuse them.
				if (sessionId != null
						&& Wellenix.getInstance().compareTime(dateStart,
								dateEnd) <= Constant.SESSION_EXPIRY) {
					sessionId = Wellenix.getInstance().getSessionId();
				} else {
					request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");
                    Log.d("RetrieveMainCategoryTask", "request " + request.getName());
					envelope.setOutputSoapObject(request);

					HttpTransportSE http = new HttpTransportSE(
							Constant.URL);

					http.debug = true;
					http.call("", envelope);
					Object result = envelope.getResponse();
                    Log.d("RetrieveMainCategoryTask", "result " + (result != null));
                    Log.d("RetrieveMainCategoryTask -- sessionId", "result id received");
					// The login response's text is the session id.
					sessionId = result.toString();
					Wellenix.getInstance().setSessionId(sessionId);
					Wellenix.getInstance().setLastLogin(
							System.currentTimeMillis());
				}
				// Reads back the record that onValidationSucceeded has just saved.
				dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

                Log.d("Generate", "shop name check while request " + dto.getShopName());
				String emailId = dto.getEmail();
                Log.d(DataInputActivity.TAG, "generatepin check task emailID " + emailId);
				// A null or empty email is replaced by an address built from a random number, so
				// the create call always gets a non-empty email.
				if (emailId != null && emailId.length() != 0) {
					dto.setEmail(emailId);
				} else {
					emailId = "" + Math.random();
					emailId = emailId + "@mail.example";
                    Log.d(DataInputActivity.TAG, "generatepin task emailID saved " + emailId);
				}
                Log.d(DataInputActivity.TAG, "generatepin task emailID " + emailId);
				String check_address = dto.getAddress();
				String check_pin = dto.getPin();
				String check_person = dto.getPerson();
				String check_company = dto.getCompany();
				String check_comment = dto.getcomment();

				// Address and pin fall back to resource defaults when they are null or empty.
				// Person, comment and company fall back only when null, so an empty string is sent
				// unchanged. The defaults are written into the record and saved before the call.
				if (check_address == null || check_address.length() == 0) {
					check_address = getResources().getString(
							R.string.default_address);
					dto.setAddress(check_address);
				}

				if (check_pin == null || check_pin.length() == 0) {
					check_pin = getResources().getString(R.string.default_pin);
					dto.setPin(check_pin);
				}
				if (check_person == null) {
					check_person = getResources().getString(
							R.string.default_person);
					dto.setPerson(check_person);
				}
				if (check_comment == null) {
					check_comment = getResources().getString(
							R.string.default_person);
					dto.setcomment(check_comment);
				}
                Log.d(DataInputActivity.TAG, "generatepin company " + dto.getCompany());
				if (check_company == null) {
					check_company = getResources().getString(
							R.string.default_company);
                    dto.setCompany(check_company);
				}

				Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
				dto = Wellenix.getInstance().getPrefs()
						.getUserLoginDTO();
				// The shipping address is taken from the field's text, not from the record.
				String shipaddress = edtShipAddress.getText().toString();

                SoapObject customerInfo;
                SoapObject info = new SoapObject("urn:Magento",
						"customerCustomerCreate");

                Log.d(DataInputActivity.TAG, "generatepin shopname " + dto.getShopName());
                info.addProperty("email", emailId);
				// Fields sent to the backend: shop name as firstname, shipping address as
				// middlename, city as lastname and contact number as suffix. The contact number is
				// concatenated onto an empty string, so a null becomes the text null.
				info.addProperty("firstname", dto.getShopName());
				info.addProperty("middlename", shipaddress);
				info.addProperty("address", dto.getAddress());
				info.addProperty("lastname", dto.getCity());
				info.addProperty("suffix", "" + dto.getContactno());
				info.addProperty("pin", check_pin);
				info.addProperty("person", check_person);
				info.addProperty("company", check_company);
				info.addProperty("comment", check_comment);
				info.addProperty("password", "PASSWORD_PLACEHOLDER");
				info.addProperty("website_id", 1);
				info.addProperty("store_id", 1);
				info.addProperty("group_id", 1);
				info.addProperty("taxvat", dto.getTinno());

                Log.d(DataInputActivity.TAG, "request check emailID " + emailId);
                Log.d(DataInputActivity.TAG, "request check shop " + dto.getShopName());
                Log.d(DataInputActivity.TAG, "request  address " + check_address);
                Log.d(DataInputActivity.TAG, "request check lastname " + dto.getCity());
                Log.d(DataInputActivity.TAG, "request check no " + dto.getContactno());
                Log.d(DataInputActivity.TAG, "request pin " + check_pin);
                Log.d(DataInputActivity.TAG, "request company " + check_company);
                Log.d(DataInputActivity.TAG, "request person " + check_person);
                Log.d(DataInputActivity.TAG, "request comment " + check_comment);
                Log.d(DataInputActivity.TAG, "request check Tinno " + dto.getTinno());

				// The outer request wraps the session id and the customer data under the same
				// method name as info.
				customerInfo = new SoapObject("urn:Magento",
						"customerCustomerCreate");

                Log.d(TAG, " **** sessionId =  " + (sessionId != null));
				customerInfo.addProperty("sessionId", sessionId);

				customerInfo.addProperty("customerData", info);
				envelope.setOutputSoapObject(customerInfo);

				androidHttpTransport = new HttpTransportSE(
						Constant.URL);
				androidHttpTransport.debug = true;

				// this is the actual part that will call the webservice
				androidHttpTransport.call("", envelope);

				Object result = envelope.getResponse();
                Log.d(TAG, " **** Result =  " + result);
				// A response that is not an Integer throws here and is caught below, giving null.
				return (Integer) result;

			} catch (SoapFault e) {
                Log.e(TAG, "Soap Fault =  ", e);
			} catch (IOException e) {
                Log.e(TAG, "Excpetion =  ", e);
			} catch (Exception e) {
                Log.e(TAG, "Excpetion =  " + e);
			}

			// Every failure path ends here, so onPostExecute receives null.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The dialog branch runs only when the animated loader is off, which is the case in
			// which onPreExecute created the dialog.
			if (Constant.ENABLE_ANIMATED_LOADER) {
				progressbar.setVisibility(View.GONE);
				animatedloader.setVisibility(View.GONE);
			} else if (dialog.isShowing()) {
				dialog.cancel();
			}

			if (result != null) {
				Toast.makeText(DataInputActivity.this,
						"Customer check created successfully", Toast.LENGTH_SHORT)
						.show();
				// Hook for subclasses, called before the success dialog.
				onCustomerCreated(result);

				showMyDialog(R.string.pinreq_success);
			} else {
				showMyDialog(R.string.invalid_request);
			}
		}

		/**
		 * Shows the dialog alert box
		 */
		public void showMyDialog(final int message) {
			try {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Set while the message is shown and cleared by OK.
						isDialogDisplayed = true;

						AlertDialog.Builder alert;

						alert = new AlertDialog.Builder(
								new ContextThemeWrapper(DataInputActivity.this,
										android.R.style.Theme_Dialog));

						LinearLayout ll = new LinearLayout(
								DataInputActivity.this);
						ll.setOrientation(LinearLayout.VERTICAL);
						ll.setMinimumHeight(30);
						ll.setMinimumWidth(100);

						TextView t = new TextView(DataInputActivity.this);
						t.setText(getResources().getString(message));
						t.setTextSize(20);
						t.setTextColor(getResources().getColor(
								R.color.actionbar_text));
						t.setPadding(5, 5, 5, 5);

						ll.addView(t);

						alert.setView(ll);
						alert.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										isDialogDisplayed = false;

										// OK on either message opens LoginActivity with the
										// current session id, clearing the activities above it,
										// and finishes this one.
										Intent intent = new Intent(
												DataInputActivity.this,
												LoginActivity.class);
										intent.putExtra("session", sessionId);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);

										finish();
									}
								});

						alert.show().show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Only request code 102 with RESULT_OK is acted on: the result is passed up and this screen
	 * closes. Other results, including those of the image popup, get only the superclass call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 102 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** Called with the id the backend gave the customer that GeneratePinTask created. */
	protected void onCustomerCreated(Integer customerId) {
	}

	/**
	 * Looks up cached customers by exact first and last name and stores each match's customer id
	 * as the sales customer id. With duplicates the last row read wins, and with no match the
	 * stored id is left unchanged. Called on submit in autocomplete mode.
	 */
	private void getCustomerInfo(final String firstNames, final String lastNames) {
        Log.d("Generate", "Auto getCustomerInfo inside");
        Log.d("Generate", "Auto getCustomerInfo qest inside firstNames"
                + firstNames);
        Log.d("Generate", "Auto getCustomerInfo qest inside lastNames"
                + lastNames + " " + lastNames.length());
        Cursor cinfo = getContentResolver().query(
				Constant.CUSTOMER_CONTENT_URI,
				null,
				Customer.KEY_FIRSTNAME + "=? AND " + Customer.KEY_LASTNAME
                + "=?", new String[] { firstNames, lastNames }, null);
        Log.d("Generate", "Auto getCustomerInfo qest cinfo " + cinfo.toString());

		if (cinfo != null)
            Log.d("Generate", "Auto getCustomerInfo qest count "
                    + cinfo.getCount());
		if (cinfo != null && cinfo.getCount() > 0) {
            Log.d("Generate", "Auto getCustomerInfo count " + cinfo.getCount());
			Customer custInfo;
			String id;

			while (cinfo.moveToNext()) {
				custInfo = new Customer();
				custInfo.id = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_CUSTOMER_ID));
				id = custInfo.id;
                Log.d(TAG, "Auto getCustomerInfo id  " + id);
				custInfo.firstname = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_FIRSTNAME));
                Log.d(TAG, "Auto getCustomerInfo firstname xx length "
                        + custInfo.firstname + " " + custInfo.firstname.length());
                Log.d(TAG, "Auto getCustomerInfo Jane xx length "
                        + "Jane".length());
                Log.d(TAG, "Auto getCustomerInfo firstname  "
                        + custInfo.firstname);
				custInfo.lastname = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_LASTNAME));
                Log.d(TAG, "Auto getCustomerInfo lastname  " + custInfo.lastname);
				Wellenix.getInstance().getPrefs().setSalesCustomerID(id);
                Log.d(TAG, "Auto getCustomerInfo customerId  "
                        + Wellenix.getInstance().getPrefs().getSalesCustomerID());
			}
		}
		if (cinfo != null)
			cinfo.close();
	}

	/**
	 * A failing EditText gets focus and an inline error message; any other view gets a toast.
	 */
	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Selection only logs; the form is filled on click.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
        Log.d(TAG, "onItemSelected autoCompletTextView ");
        Log.d(TAG, "selected autoCompletTextView "
                + parent.getItemAtPosition(position).toString());

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Fills the form from the chosen suggestion. It hides the keyboard and splits the selected
	 * text, using the stored parts instead when the text is a known display name. It then clears
	 * customerListChecked and records the text before getCustomerListInfo, which sets the flag
	 * again on a match.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick autoCompletTextView ");
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		if (Wellenix.getInstance().getPrefs().getGroupName() != null && custNames != null && !isGeneratePin) {
			String shopAuto = edtAutoShopName.getText().toString();
            Log.d("Generate", "onItemClick Auto shop getString shopAuto "
                    + shopAuto);
			// Every suggestion is built as first name, a space, then last name, so a picked item
			// always contains a space. "Sri Ram Stores" gives "Sri" and "Ram Stores" before the
			// stored parts are checked.
			firstName = shopAuto.substring(0, shopAuto.indexOf(" "));
			lastName = shopAuto.substring(shopAuto.indexOf(" ") + 1);
			String[] parts = custNameParts.get(shopAuto);
			if (parts != null) {
				firstName = parts[0];
				lastName = parts[1];
			}

            Log.d("Generate", "onItemClick Auto shop getString qest firstName"
                    + firstName);
            Log.d("Generate", "onItemClick Auto shop getString qest lastName"
                    + lastName);
            customerListChecked = false;
            checkedShopName = shopAuto;
            getCustomerListInfo(firstName, lastName);
		}

	}

	/**
	 * Like getCustomerInfo, but it also copies email, city, postcode, telephone and street from
	 * each matching row into the stored record and the matching fields, skipping null columns. It
	 * then saves the record and sets customerListChecked. Postcode goes to the pin field and
	 * street to the address field, and with several matches the last row's values stay.
	 */
	private void getCustomerListInfo(final String firstNames,
			final String lastNames) {
        Log.d("Generate", "onItemClick getCustomerInfo inside");
        Log.d("Generate", "onItemClick getCustomerInfo qest inside firstNames"
                + firstNames);
        Log.d("Generate", "onItemClick getCustomerInfo qest inside lastNames"
                + lastNames + " " + lastNames.length());
        Cursor cinfo = getContentResolver().query(
				Constant.CUSTOMER_CONTENT_URI,
				null,
				Customer.KEY_FIRSTNAME + "=? AND " + Customer.KEY_LASTNAME
                + "=?", new String[] { firstNames, lastNames }, null);
        Log.d("Generate", "onItemClick getCustomerInfo qest cinfo " + cinfo.toString());

		if (cinfo != null)
            Log.d("Generate", "onItemClick getCustomerInfo qest count "
                    + cinfo.getCount());
		if (cinfo != null && cinfo.getCount() > 0) {
            Log.d("Generate", "Auto getCustomerInfo count " + cinfo.getCount());
			Customer custInfo;
			String id;

			while (cinfo.moveToNext()) {
				custInfo = new Customer();
				custInfo.id = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_CUSTOMER_ID));
				id = custInfo.id;
                Log.d(TAG, "onItemClick getCustomerInfo id  " + id);
				custInfo.firstname = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_FIRSTNAME));
                Log.d(TAG, "onItemClick getCustomerInfo firstname xx length "
                        + custInfo.firstname + " " + custInfo.firstname.length());
                Log.d(TAG, "onItemClick getCustomerInfo Jane xx length "
                        + "Jane".length());
                Log.d(TAG, "onItemClick getCustomerInfo firstname  "
                        + custInfo.firstname);
				custInfo.lastname = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_LASTNAME));
                Log.d(TAG, "onItemClick getCustomerInfo lastname  "
                        + custInfo.lastname);
				Wellenix.getInstance().getPrefs().setSalesCustomerID(id);
                Log.d(TAG, "onItemClick getCustomerInfo customerId  "
                        + Wellenix.getInstance().getPrefs().getSalesCustomerID());
				// Reloaded for each row, so every change builds on the saved record.
				dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
				custInfo.email = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_EMAIL));
                Log.d(TAG, "onItemClick getCustomerInfo customer.email  "
                        + custInfo.email);
				if (custInfo.email != null) {
					dto.setEmail(custInfo.email);
					edtEmail.setText(dto.getEmail());
				}
                Log.d(TAG, "onItemClick getCustomerInfo get customer.email  "
                        + dto.getEmail());
				custInfo.city = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_CITY));
                Log.d(TAG, "onItemClick getCustomerInfo customer.city  "
                        + custInfo.city);
				if (custInfo.city != null) {
					dto.setCity(custInfo.city);
					edtCity.setText(dto.getCity());
				}
                Log.d(TAG, "onItemClick getCustomerInfo get customer.city  "
                        + dto.getCity());
				custInfo.postcode = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_POSTCODE));
                Log.d(TAG, "onItemClick getCustomerInfo customer.postcode  "
                        + custInfo.postcode);
				if (custInfo.postcode != null) {
					dto.setPin(custInfo.postcode);
					edtPin.setText(dto.getPin());
				}
                Log.d(TAG, "onItemClick getCustomerInfo get customer.postcode  "
                        + dto.getPin());

				custInfo.telephone = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_TELEPHONE));
				if (custInfo.telephone != null) {
					dto.setContactno(custInfo.telephone);
					edtContact.setText(dto.getContactno());
				}
                Log.d(TAG, "onItemClick getCustomerInfo get customer.telephone  "
                        + dto.getContactno());

				custInfo.street = cinfo.getString(cinfo
						.getColumnIndex(Customer.KEY_STREET));
				if (custInfo.street != null) {
					dto.setAddress(custInfo.street);
					edtAddress.setText(dto.getAddress());
				}
                Log.d(TAG, "onItemClick getCustomerInfo get customer.street  "
                        + dto.getAddress());
				Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
				customerListChecked = true;
			}
		}
		if (cinfo != null)
			cinfo.close();
	}

	/**
	 * Downloads the customer list in the background and stores it through saveCustomerList.
	 * onPostExecute then stamps the download time and re-enters populateCustomerData, which finds
	 * fresh rows and builds the form. When nothing was downloaded, it only hides the loader and
	 * builds the plain form once.
	 */
	class RetrieveCustomerList extends AsyncTask<String, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; it stays null when the call fails
		 * before parsing.
		 */
		Hashtable retrievedCustomerlist = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Constant.ENABLE_ANIMATED_LOADER) {
				gifview = (GifMovieView) findViewById(R.id.gifview);
				progressbar = (LinearLayout) findViewById(R.id.linear_proressbar);
				animatedloader = (LinearLayout) findViewById(R.id.linear_gifview);
                Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
                        + Constant.ENABLE_ANIMATED_LOADER);
				if (Constant.ENABLE_ANIMATED_LOADER) {
                    Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
                            + Constant.ENABLE_ANIMATED_LOADER);
                    Log.d("onCreate",
                            "saveOrderList onPreExecute gifview  "
                                    + gifview.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "
                            + animatedloader.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute progressbar  "
                            + progressbar.getVisibility());
                    gifview.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				} else {

					progressbar.setVisibility(View.VISIBLE);
					animatedloader.setVisibility(View.GONE);
                    Log.d("onCreate", "saveOrderList onPreExecute Constant.ENABLE_ANIMATED_LOADER  "
                            + Constant.ENABLE_ANIMATED_LOADER);
                    Log.d("onCreate",
                            "saveOrderList onPreExecute gifview  "
                                    + gifview.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute animatedloader  "
                            + animatedloader.getVisibility());
                    Log.d("onCreate", "saveOrderList onPreExecute progressbar  "
                            + progressbar.getVisibility());
                }
			} else {
				progressDialog = new ProgressDialog(DataInputActivity.this);
				progressDialog.setMessage("Loading...");
				progressDialog.setCanceledOnTouchOutside(false);
				// Not cancelable, so the user waits for the download to end.
				progressDialog.setCancelable(false);
				progressDialog.show();
                Log.d(TAG, "Auto After inside RetrieveCustomerList ");
            }
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
                Log.d(TAG, "Auto After inside RetrieveCustomerList try ");
                try {
                    Log.d(TAG,
                            "Auto After inside RetrieveCustomerList try try ");
                    HttpTransportSE androidHttpTransport;
                    SoapSerializationEnvelope envelope;
                    SoapObject request;
                    // A local session id, separate from the activity's sessionId field.
                    String sessionId = null;
                    envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    androidHttpTransport = new HttpTransportSE(Constant.URL);
                    // An empty XML version tag leaves the declaration out of the request.
                    androidHttpTransport.setXmlVersionTag("");

                    long dateStart = Wellenix.getInstance().getLastLogin();
                    long dateEnd = System.currentTimeMillis();

                    // Login happens only when the stored login time is older than SESSION_EXPIRY.
                    // The new session id stays in this local variable and is not saved to
                    // Wellenix.
                    if (Wellenix.getInstance().compareTime(dateStart, dateEnd) > Constant.SESSION_EXPIRY) {
                        Log.d("onCreate", "Auto asynctask doInBackground  ");
                        envelope.dotNet = false;
                        envelope.xsd = "http://www.w3.org/2001/XMLSchema";
                        envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					request = new SoapObject("urn:Magento", "login");
                        request.addProperty("username", Constant.username);
                        request.addProperty("apiKey", Constant.apikey);
					envelope.setOutputSoapObject(request);
					
					androidHttpTransport.call("", envelope);
                        Log.d("sessionId", "Auto Logging in... ");
                        Object result = envelope.getResponse();
                        Log.d("sessionId", "Auto Login completed.");
                        sessionId = result.toString();
                        Log.d("sessionId", "Auto response sessionId  "
                                + (sessionId != null));

                    } else {
                        // Within expiry, the app's stored session id is used.
                        sessionId = Wellenix.getInstance().getSessionId();

                    }

                    // The same envelope and transport are reused for the list call after any login
                    // call.
                    request = new SoapObject("urn:Magento",
                            "customerCustomerList");

                    // Property which holds input parameters
                    request.addProperty("sessionId", sessionId);
                    Log.d(TAG, "Auto saveCustomerList soapobj request "
                            + request.getName());
                    // Set output SOAP object
                    envelope.setOutputSoapObject(request);
                    androidHttpTransport.call("", envelope);
                    Object response = envelope.getResponse();
                    Log.d(TAG, "Auto saveCustomerList soapobj response "
                            + response.toString());

                    if (response != null) {
				// The response is cast to SoapObject and parsed into a table whose values are
				// Customer objects.
				SoapObject r = (SoapObject) response;
                    Log.d(TAG, "Auto saveCustomerList soapobj  " + response);

                    Parser parser = new Parser();

				retrievedCustomerlist = parser.parseCustomers(r);

                        Log.d(TAG, "Auto saveCustomerList soapobj retrievedCustomerlist "
                                + retrievedCustomerlist);
                        Log.d(TAG, "Auto saveCustomerList soapobj retrievedCustomerlist size"
                                + retrievedCustomerlist.size());
				if (retrievedCustomerlist != null
						&& retrievedCustomerlist.size() > 0) {
					// Saving happens here on the background thread, so the rows are already
					// inserted when onPostExecute reads them.
					saveCustomerList(retrievedCustomerlist);
				} else {
					showError(R.string.no_data);
				}

                }

                } catch (Exception e) {
                    // Any failure in the calls or the parsing shows unknown_error, and
                    // retrievedCustomerlist keeps whatever value it held.
                    Log.e("11XXXXXXXXXXXXXXXXXXXXXX", "" + e);
                    showError(R.string.unknown_error);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
            Log.d(TAG, "Auto After inside onPostExecute ");
			// When the download returned no customers, nothing is stamped; the loader is hidden
			// and the plain form is built if it is not there yet.
			if (null != retrievedCustomerlist
					&& retrievedCustomerlist.size() > 0) {

                Log.d(TAG, "Auto After inside onPostExecute if");

				// This stamp lets populateCustomerData treat the new rows as fresh, because their
				// duration starts near zero.
				Wellenix.getInstance()
						.getPrefs()
						.setCustomerListDownloadTime(System.currentTimeMillis());

                Log.d(TAG, "Auto After inside onPostExecute if before initView");
				if (Constant.ENABLE_ANIMATED_LOADER) {
					progressbar.setVisibility(View.GONE);
					animatedloader.setVisibility(View.GONE);

				} else {

					progressDialog.hide();
				}

                // Reads the saved rows, fills custNames and calls initView.
                populateCustomerData();

                // adapter is null until initView has built it in autocomplete mode.
                if (adapter != null)
                    adapter.notifyDataSetChanged();

            } else {
				if (Constant.ENABLE_ANIMATED_LOADER) {
					progressbar.setVisibility(View.GONE);
					animatedloader.setVisibility(View.GONE);
				} else {
					progressDialog.hide();
				}
				if (validator == null)
					initView();
            }
		}

	}

	/**
	 * Only looks up the round image view; onCreate attaches its click listener right after this
	 * call.
	 */
	private void initImageLoader() {
		imageView_round = (ImageView) findViewById(R.id.imageView_round);
	}

	
}
