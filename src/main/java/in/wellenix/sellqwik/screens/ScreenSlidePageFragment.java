/*
 * Shows one product's detail page inside a pager. onCreateView and init bind the product's text,
 * price, stock, favourite star, video button and image gallery; populateData then builds the
 * configurable-option table and the additional-attribute table from rows held in the app's content
 * provider. When those rows are missing or stale, populateData starts AsyncTasks that call the
 * SOAP service, logging in first when the stored session is older than SESSION_EXPIRY. Each task
 * writes its results back through the content resolver, and its onPostExecute calls populateData
 * or populateImageData again. The urlDetails list is shared by init, populateData,
 * populateImageData, the gallery click handler and ImageAdapter, while the flags launched and
 * justDownload decide whether cached rows are shown or a download is started. The fragment must be
 * built through create(), the only place that sets the activity context and the dialog listener
 * the view-building methods and tasks dereference.
 */
package in.wellenix.sellqwik.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.flowlayout.FlowLayout;
import com.flurry.android.FlurryAgent;
import com.meetme.android.horizontallistview.HorizontalListView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.InfoItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;
import in.wellenix.sellqwik.util.Utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements ViewSwitcher.ViewFactory so the image switcher can ask this fragment, through
 * makeView, for the ImageView children it swaps between.
 */
public class ScreenSlidePageFragment extends Fragment implements ViewSwitcher.ViewFactory {
    /**
     * Static, so every page in the pager shares it; populateData overwrites it with the product it
     * is currently drawing, so it holds whichever page populated last.
     */
    static ProductItem selectedProductItem;
	/**
	 * Set by the constructor, then replaced in onCreate by the copy stored in the arguments Bundle
	 * under ARG_PRODUCT.
	 */
	ProductItem productItem; 
	public static final String ARG_PRODUCT = "product";
    String TAG = ScreenSlidePageFragment.class.getName();
    /**
     * Product image passed in through setThumnailUrl from onCreateView; init puts it first in
     * urlDetails, and populateImageData compares cached image names against it so the same picture
     * is not listed twice.
     */
    String thumnailUrl;
    ImgListener imageListener;
	ArrayList<PriceItem> productDetails;
	/**
	 * Ordered list of image URLs that backs ImageAdapter and the gallery clicks; entry 0 is the
	 * thumbnail when one exists and is what the big switcher shows first.
	 */
	ArrayList<String> urlDetails;
	/**
	 * Child 0 is shown while an image download runs (RetrieveImageTask.onPreExecute) and child 1
	 * once images are ready (its onPostExecute and populateImageData).
	 */
	ViewSwitcher view1;
	/**
	 * Read only by RetrieveLoginTask.onPreExecute; while it is false the switcher is hidden during
	 * login. populateData sets it to false whenever it decides images must be fetched.
	 */
	boolean isImage;
	boolean isPrice;
	/**
	 * The R.id.table container; its child 0 is made visible while a product-info or associated-SKU
	 * task runs and hidden again by that task's onPostExecute.
	 */
	LinearLayout tableview = null;
	private ImageSwitcher imageSwitcher;
	private AppCompatActivity context;
	ImageAdapter adapter;
	private DialogClickListener dialogListener;
	ImageLoader loader;
	/**
	 * Set by populateData when the cached product row is older than PRO_INFO_EXPIRY; while true
	 * the option and attribute tables are not built from the cache.
	 */
	boolean isjustproductexpire = false;
	/**
	 * False after each onCreateView and set to true once RetrieveProductInfo finishes, so the
	 * expiry test in populateData stops treating freshly downloaded data as stale.
	 */
	boolean justDownload;
	/**
	 * The running product-info download, kept so onStop can cancel it.
	 */
	RetrieveProductInfo infotask = null;
	RetrieveProductInfo task1;
	RetrieveLoginTask loginTask;
	RetrieveImageTask task;
	/**
	 * Static guard shared by all pages: showDialog returns early while this fragment exists and
	 * carries a tag. The constructor resets it for each new page.
	 */
	public static DialogFragment newFragment = null;
	/**
	 * Associated-options cursor kept open across populateData calls; each configurable-product
	 * pass closes the previous one before querying again, and later steps rewind it with
	 * moveToFirst.
	 */
	Cursor cinfo = null;
	/**
	 * Screen density cached by the first dpToPixel call and then reused for every later call and
	 * every instance.
	 */
	private static Float scale;
	/**
	 * Collects the KEY_ID of each product row in the same category (or with the same product id)
	 * during onCreateView.
	 */
	ArrayList<String> _ids = new ArrayList<String>();
	public static final String ARG_PRODUCTID = "id";
    String sessionId= null;
	/**
	 * Replaced with an empty table at the start of every populateData; onOrder turns its entries
	 * into order rows.
	 */
	Hashtable<String, PriceItem> selectedItems;

    ViewGroup rootView = null;
	/**
	 * Starts true; populateData clears it just before starting RetrieveProductInfo, which both
	 * limits the network info fetch to one attempt and lets later passes read the cached rows.
	 */
	public boolean launched = true;
    /**
     * Static flag set when MyAlertDialogFragment builds its dialog and cleared when OK is pressed
     * or the dialog is cancelled.
     */
    public static boolean isDialogDisplayed = false;
    ImageLoader imageLoader;

	/**
	 * Keeps the product for the constructor path and clears the static newFragment so this new
	 * page can show its own error dialog.
	 */
	public ScreenSlidePageFragment(ProductItem productItem)  {
		this.productItem = productItem;
		Log.d("", "starting asynctask create constructor this.productItem "+this.productItem);
	    newFragment = null;
	}	
	
	/**
	 * Builds the page and stores the product in the arguments Bundle so onCreate can read it back.
	 * The context and dialog listener are assigned straight onto the fields, not into the Bundle,
	 * so they exist only for instances made here. Any exception is logged and null is returned.
	 */
	public static ScreenSlidePageFragment create(ProductDetailsActivityWithPager activityContext, ProductItem item, DialogClickListener listener) {
		try {
			Log.d("", "starting asynctask create "+ " productItem "+item);
			Log.d("", "starting asynctask create "+ " ARG_PRODUCT "+ARG_PRODUCT);
			Log.d("", "starting asynctask create "+ " listener "+listener);
	        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment(item);
	        Bundle args = new Bundle();
	        // ProductItem must be Serializable for putSerializable; onCreate reads it back with
	        // the same ARG_PRODUCT key.
	        args.putSerializable(ARG_PRODUCT, item);
	        fragment.setArguments(args);
			fragment.context = activityContext;
			fragment.dialogListener = listener;
	        return fragment;
		}catch (Exception e) {
			Log.d("", "starting asynctask create "+" Exception "+e);
		}
		
		return null;
	}

    /**
     * Restores productItem from the arguments, replacing whatever the constructor stored, and
     * creates the click listener that opens the zoom screen for the main image. A missing Bundle
     * or a wrong type is caught and only logged.
     */
    @Override
    public void onCreate(Bundle options) {
        super.onCreate(options);
        try {
        	productItem = (ProductItem) getArguments().getSerializable(ARG_PRODUCT);
    		imageListener = new ImgListener();
			Log.d(TAG, "starting asynctask onCreate ");
			if (productItem != null) {
				Log.d(TAG, "starting asynctask onCreate productItem "+productItem);
				Log.d(TAG, "starting asynctask onCreate productItem.id "+productItem.id);
				Log.d(TAG, "starting asynctask onCreate productItem.productId "+productItem.productId);
				Log.d(TAG, "starting asynctask onCreate productItem.catId "+productItem.catId);
				Log.d(TAG, "starting asynctask onCreate productItem.name "+productItem.name);
				Log.d(TAG, "starting asynctask onCreate productItem.qty "+productItem.qty);
				Log.d(TAG, "starting asynctask onCreate productItem.description "+productItem.description);
				Log.d(TAG, "starting asynctask onCreate productItem.sku "+productItem.sku);
				Log.d(TAG, "starting asynctask onCreate productItem.shortDescription "+productItem.shortDescription);
				Log.d(TAG, "starting asynctask onCreate productItem.price "+productItem.price);
			}
		}catch (Exception e) {
			Log.d(TAG, "starting asynctask onCreate Exception "+e);
		}
    }
    
    /**
     * Cancels the product-info download with interrupt when the page stops, so a task for a page
     * that has left the screen does not go on to refresh it. Only done when a product is set.
     */
    @Override
	public void onStop() {
		super.onStop();
		if (productItem != null) {
			Log.d(TAG, "starting asynctask onStop name "+productItem.name);
			Log.d(TAG, "starting asynctask onStop name "+productItem.productId);
    		Log.d(TAG, "starting asynctask onStop infotask "+infotask);
			if (infotask != null) {
	    		infotask.cancel(true);
	    	}
		}
	}

    @Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "starting asynctask onStart ");
		if (productItem != null) {
			Log.d(TAG, "starting asynctask onStart name "+productItem.name);
			Log.d(TAG, "starting asynctask onStart infotask "+infotask);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "starting asynctask onResume ");
	}

	/**
	 * Inflates product_details, resets justDownload so the expiry check is live again, and
	 * collects the ids of related product rows into _ids. It reads the current session id and,
	 * when a product is present, stores its image as the thumbnail and calls init to bind every
	 * view. Any exception is logged and the partly bound rootView is still returned.
	 */
	@SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		try {
			rootView = null;
	        rootView  = (ViewGroup) inflater.inflate(
	                R.layout.product_details, container, false);
	        justDownload = false;
			Log.d(TAG, "starting asynctask onCreateView this.rootView"+rootView);
			Log.d(TAG, "starting asynctask onCreateView ");
			Log.d(TAG, "starting asynctask onCreateView ");
			Log.d(TAG, "starting asynctask onCreateView ");
			Cursor c = null;
			// Products with a category are matched by category id; otherwise the query falls back
			// to rows with this product's id.
			if (productItem.catId != null) {
				c = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, new String[] {ProductItem.KEY_ID,ProductItem.KEY_TIME}, ProductItem.KEY_CATID+"=?", new String[] {productItem.catId}, Constant.getProductSortingOrder());	
				Log.d(TAG, "onCreateView C COUNT FOR CATID "+c.getCount());
			}else {
				c = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, new String[] {ProductItem.KEY_ID,ProductItem.KEY_TIME}, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId}, Constant.getProductSortingOrder());
				Log.d(TAG, "onCreateView C COUNT FOR PRODID "+c.getCount());
			}
			
			// The cursor is walked from its start, and each row's KEY_ID is appended to _ids.
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String existingID = c.getString(c.getColumnIndex(ProductItem.KEY_ID));
					_ids.add(existingID);
				}
				c.close();
			}
			// Taken from the application object so that RetrieveImageTask can reuse it when
			// populateData decides the session is still fresh.
			sessionId = Wellenix.getInstance().getSessionId();
		if (productItem != null) {
			Log.d(TAG, "notification onCreate productItem id "+productItem.productId);
			Log.d(TAG, "notification onCreate productItem name "+productItem.name);
			Log.d(TAG, "notification onCreate productItem noofdays "+productItem.noofdays);
			Log.d(TAG, "notification onCreate productItem price "+productItem.price);
			Log.d(TAG, "notification onCreate productItem image "+productItem.imageId);
		}
		if (productItem != null) {
			// The thumbnail must be stored before init, because init seeds urlDetails from it.
			String image = productItem.imageId;
			setThumnailUrl(image);
			init(rootView, inflater);		
		}				
        return rootView;
		}catch (Exception e) {
			Log.d(TAG, "starting asynctask onCreateView Exception "+e);
		}
		
		return rootView;
    }
    
    /**
     * Binds every static part of the page from productItem, sets up the image switcher and
     * gallery, and finally calls populateData. It needs context and rootView to be set, so it only
     * runs from onCreateView after inflation.
     */
    public void init(ViewGroup v, LayoutInflater inflater) {
		Log.d(TAG, "INIT Inside init ");
    	productDetails = new ArrayList<PriceItem>();
    	urlDetails = new ArrayList<String>();
    	// A non-null thumbnail becomes urlDetails entry 0; with no thumbnail the fresh list stays
    	// empty, and populateData later treats that as "no image yet".
    	if (thumnailUrl != null) {
    		urlDetails.add(thumnailUrl);
    	}else {
    		urlDetails.clear();
    	}			
		
		// The switcher that flips between the loading view and the image area.
		view1 = (ViewSwitcher) v.findViewById(R.id.switcher11);
    	
		// Checking fav
		Cursor c = context.getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId}, Constant.getProductSortingOrder());
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			productItem.isFav = c.getString(c.getColumnIndex(ProductItem.KEY_ISFAV));
		}else {
			productItem.isFav = "false";
		}
		if (c != null) {
			c.close();
		}
		
		ImageView favImageView = (ImageView) v.findViewById(R.id.txt_instock_img);
		// Tapping the star toggles the favourite through addItem, then refreshes the app-wide
		// counts and invalidates both the framework and the support options menus so any count
		// shown there is redrawn.
		favImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addItem(v);
				Wellenix.getInstance().updateCounts();
				context.invalidateOptionsMenu();
				context.supportInvalidateOptionsMenu();
			}
		});		
		
		Button orderBtn = (Button) v.findViewById(R.id.btnOrder);
		orderBtn.setEnabled(true);
		
		String proFavUserDTOfinal = Wellenix.getInstance().getPrefs().getFavUserDTO().getPerson();
		// With per-user favourites (FAV_TYPE 1) a stored favourite only counts when it belongs to
		// the user saved in prefs. For example, prefs person "A" and item user "B" gives "false",
		// and a missing name on either side also gives "false".
		if (Constant.FAV_TYPE == 1) {
			if (proFavUserDTOfinal != null && productItem.user != null && !proFavUserDTOfinal.equals(productItem.user)) {
    			productItem.isFav = "false";
			}else if (proFavUserDTOfinal == null || productItem.user == null) {
				// Without user info in prefs the favourite is treated as deleted
				productItem.isFav = "false";
			}
		}
		// The active star is set only for "true" in any letter case; every other value keeps the
		// layout's default icon.
		if (productItem.isFav != null && productItem.isFav.equalsIgnoreCase("true")) {
			favImageView.setImageResource(R.drawable.star_activ);
		}
	
		Log.e("JJJJJJJJJJJJJJJJJ",productItem.productId);
		String id = productItem.productId;
		Log.d(TAG, "INIT c id"+id);
		String title = productItem.name;
		Log.d(TAG, "INIT c title"+title);
		String shortDesc = productItem.shortDescription;
		Log.d(TAG, "INIT c shortDesc"+shortDesc);
		final String video = productItem.videourl;
		Log.d(TAG, "INIT c videourl"+"----------------------"+"video"+"------"+video);
		
		Button videobtn = (Button)v.findViewById(R.id.btnchkvideo);
		LinearLayout checkvideoCont = (LinearLayout)v.findViewById(R.id.checkvideo_container);
		// The video row is shown only for a non-empty URL; the click passes that URL to
		// VideoViewActivity under the "video" extra.
		if(video != null && video.length() > 0){
			checkvideoCont.setVisibility(View.VISIBLE);
			videobtn.setVisibility(View.VISIBLE);
			videobtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent videoIntent = new Intent(context,VideoViewActivity.class);
					videoIntent.putExtra("video", video);
					startActivity(videoIntent);
				}
			});
		}
		else{
			checkvideoCont.setVisibility(View.GONE);
			videobtn.setVisibility(View.GONE);
		}
		
		TextView productNameTxt = (TextView)v.findViewById(R.id.txt_brand_name);
		// With the custom font on, the title is parsed as HTML and drawn in the bundled font;
		// otherwise it is set as plain text.
		if (Constant.ENABLE_CUSTOM_FONT) {
            Typeface TibBold = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
            productNameTxt.setText(Html.fromHtml(title));
            productNameTxt.setTypeface(TibBold);
        }else {
            productNameTxt.setText(title);
        }

		TextView productShortDesc = (TextView)v.findViewById(R.id.txt_brand_category);
		// A null short description makes the view INVISIBLE rather than GONE, so its space in the
		// layout is kept.
		if (shortDesc != null) {
			if (Constant.ENABLE_CUSTOM_FONT) {
	            Typeface TibBold = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
	            productShortDesc.setText(Html.fromHtml(shortDesc));
	            productShortDesc.setTypeface(TibBold);
	        }else {
	            productShortDesc.setText(shortDesc);
	        }
		}else {
			productShortDesc.setVisibility(View.INVISIBLE);
		}
		String desc = productItem.description;
		Log.d(TAG, "INIT c productItem.description"+"----------------------"+"productItem.price"+"------"+productItem.price);
		Log.d(TAG, "INIT c productItem.description"+"----------------------"+"productItem.noofdays"+"------"+productItem.noofdays);
		String noofdays = productItem.noofdays;
		Log.d(TAG, "INIT c productItem.noofdays"+"----------------------"+"productItem.noofdays"+"------"+productItem.noofdays);
		TextView noofdaysText = (TextView)v.findViewById(R.id.noofdaystext);
		noofdaysText.setText(productItem.noofdays);
		// The days text is set first, then the whole row is removed when the value is null or
		// empty.
		if(noofdays == null ||noofdays.length() == 0){
			LinearLayout noofdaysLay = (LinearLayout)v.findViewById(R.id.noofdayslinear);
			noofdaysLay.setVisibility(View.GONE);
		}
		
		TextView txtdes = (TextView)v.findViewById(R.id.txt_price_hyperText);
		String price = productItem.price+"";
		Log.d(TAG, "INIT c productItem.description price "+ price);
		
		TextView productPriceTxt = (TextView)v.findViewById(R.id.txt_price1);
		Log.d(TAG, "Screenslide productItem.price"+productItem.price);
		// A price of exactly 0 hides the price container; any other price is printed with two
		// decimals in the default locale, so 12.5 shows as "12.50".
		if(productItem.price == 0){
			LinearLayout pricecontainer = (LinearLayout)v.findViewById(R.id.price_container);
			pricecontainer.setVisibility(View.GONE);
		}else{
			productPriceTxt.setText(String.format("%.2f", productItem.price));
		}
		
		Log.d(TAG, "INIT c productItem.description desc "+desc);
		LinearLayout descLayout = (LinearLayout)v.findViewById(R.id.desc_container);
		// The description block is shown only when there is text; null or "" hides it.
		if (desc != null && desc.length() != 0) {
		    descLayout.setVisibility(View.VISIBLE);
        } else {
            descLayout.setVisibility(View.GONE);
        }
		
		TextView productDescTxt = (TextView)v.findViewById(R.id.txt_description);
		
		TextView productDescTitleTxt = (TextView)v.findViewById(R.id.txt_desc_title);

		if (Constant.ENABLE_CUSTOM_FONT) {
            Typeface TibBold = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
            Typeface TiBold = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
            // Html.fromHtml is given "" when the description is null, so the text view is simply
            // cleared.
            productDescTxt.setText(Html.fromHtml(desc != null ? desc : ""));
            productDescTxt.setTypeface(TibBold);
            productDescTitleTxt.setText(Html.fromHtml(getResources().getString(R.string.prod_desc)));
            productDescTitleTxt.setTypeface(TiBold);
        }else {
            productDescTxt.setText(desc);
            productDescTitleTxt.setText(getResources().getString(R.string.prod_desc));
        }
		
		LinearLayout copyrightContent = (LinearLayout)v.findViewById(R.id.copyright_content);
		if(Constant.ENABLE_COPYRIGHT){
			if(copyrightContent != null){
				copyrightContent.setVisibility(View.VISIBLE);
			}
		}
		int numStock = productItem.qty;
		
		TextView productStockTxt = (TextView)v.findViewById(R.id.txt_stock1);
		TextView productStockTitleTxt = (TextView) v.findViewById(R.id.txt_stock_title);
		Log.d(TAG, "Screenslide init() stock " + productItem.qty);
		Log.d(TAG, "Screenslide init() stock type " + productItem.type);
		LinearLayout stock_container = (LinearLayout)v.findViewById(R.id.stock_container);
		// Configurable products hide the summary stock container, because their stock appears per
		// option in the table that populateData builds.
		if(productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)){
			stock_container.setVisibility(View.GONE);
			productStockTxt.setVisibility(View.VISIBLE);
			productStockTitleTxt.setVisibility(View.VISIBLE);
			Log.d(TAG, "Screenslide init() if type ");
		} else {
			Log.d(TAG, "Screenslide init() else type ");
			// When stock visibility is customised, the container shows for everyone unless it is
			// admin-only; in that case it shows only when the prefs group name is exactly "Admin"
			// and is hidden for every other group. When it is not customised, the container is
			// hidden.
			if (Constant.ENABLE_CUSTOMISE_STOCK_CONTAINTER_VISIBILITY) {
				if (!Constant.ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY) {
					stock_container.setVisibility(View.VISIBLE);
				}
				if(Constant.ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY && Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")){
					stock_container.setVisibility(View.VISIBLE);
				}else if(Constant.ENABLE_STOCK_CHECK_AND_CONATINER_DISPLAY_FOR_ADMIN_ONLY){
					stock_container.setVisibility(View.GONE);
				}
			}  else {
						stock_container.setVisibility(View.GONE);
			}

			productStockTxt.setVisibility(View.VISIBLE);
			productStockTitleTxt.setVisibility(View.VISIBLE);
			// Zero or negative quantity shows the out-of-stock text in red; otherwise it shows
			// either the number itself or the in-stock text, in green.
			if(productItem.qty <= 0){
				productStockTxt.setText(R.string.out_of_stock);
				productStockTxt.setTextColor(Color.parseColor("#ff6666"));//RED
			}	else {
				if (Constant.ENABLE_STOCK_DISPLAY_QTY) {
					productStockTxt.setTextColor(Color.parseColor("#47b247"));
					productStockTxt.setText("" + productItem.qty);
				} else {
					productStockTxt.setText(R.string.in_stock);
					productStockTxt.setTextColor(Color.parseColor("#47b247"));//GREEN
				}
	        }
		}
		// Sizes the image area from the screen height: 90 percent for the switcher and its
		// container, and a tenth of that for the gallery strip. For a 1920-pixel screen that gives
		// 1728 and 172, since integer division drops the fraction.
		if (Constant.ENABLE_PRODUCT_IMAGE_DISPLAY_FIX) {
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			Log.d(TAG, "Height of screen " + dm.heightPixels);
			int height = dm.heightPixels;
			height = height * 90 / 100;
			Log.d(TAG, "Height on component " + height);

			LinearLayout switcher12 = (LinearLayout) v.findViewById(R.id.switcher12);

			if (switcher12 != null) {
				switcher12.setMinimumHeight(height);
			}

			ImageSwitcher img_sw = (ImageSwitcher) v.findViewById(R.id.switcher1);
			if (img_sw != null) {
				img_sw.setMinimumHeight(height);
			}
			HorizontalListView gallery = (HorizontalListView) v.findViewById(R.id.gallery1);
			if (gallery != null) {
				gallery.setMinimumHeight(height * 10 / 100);
			}
		}
    	imageLoader = new ImageLoader(context);
        // The switcher is configured only the first time; makeView supplies its children, and the
        // fade animations play on each image change.
        if (imageSwitcher == null){
        	imageSwitcher = (ImageSwitcher) v.findViewById(R.id.switcher1);
        	imageSwitcher.setFactory(this);
        	imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        	imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        }
        // Two loaders are used: imageLoader fills the gallery thumbnails and answers the cache
        // lookups in populateData, while loader draws the large image in the switcher.
        loader = new ImageLoader(context);
        final HorizontalListView gallery = (HorizontalListView) v.findViewById(R.id.gallery1);
        gallery.setDividerWidth(15);
        // The adapter reads urlDetails directly, so every later change to the list must be
        // followed by notifyDataSetChanged.
        adapter = new ImageAdapter(inflater);
        gallery.setAdapter(adapter);
        
        // A gallery tap shows the chosen URL in the switcher's current view and tags the view with
        // it, so ImgListener can open that same image zoomed.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				gallery.setSelection(position);
                ImageView imageView = (ImageView) imageSwitcher.getCurrentView();
                imageView.setBackgroundColor(Color.TRANSPARENT);
                // The position indexes urlDetails directly because ImageAdapter draws one gallery
                // item per list entry, in list order.
                String url = urlDetails.get(position);
                if (url == null || url.trim().length() == 0) {
                    Log.d("http", "imageView null"+url);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }else {
                    Log.d("http", "imageView not null"+url);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // The tag must be set before the listener, because ImgListener reads the URL back
                // from the tag.
                imageView.setTag(url);
                imageView.setOnClickListener(imageListener);
                if (urlDetails.get(position) != null) {
                    loader.DisplayImage(url, imageView);
                }

			}
        });
        
		Log.d(TAG, "populateData refresh from init ");
    	
		// Called last because it relies on view1, adapter, imageSwitcher and the seeded urlDetails
		// created above.
		populateData();
    	
		// ins_time is parsed only as a check; the parsed value is thrown away, and a non-numeric
		// string is printed and ignored.
		try {
			Log.d(TAG, "populateData refresh from init productItem.ins_time "+productItem.ins_time);
			if (productItem.ins_time != null) {
				Long.parseLong(productItem.ins_time);
			}
			Log.d(TAG, "populateData  dur");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "populateData onActivityCreated "+" ");
		
    }
    /**
     * Draws the data-dependent part of the page and decides what to download. For configurable
     * products it loads associated-option rows into cinfo and starts RetrieveAssosciatedSku when
     * there are none. It then loads additional attributes, measures how old the cached product row
     * is, and builds the option and attribute tables unless that row is expired. It may start
     * RetrieveProductInfo, and finally merges cached image URLs into urlDetails and starts an
     * image fetch, after a login when needed. The tasks call it again when they finish, so every
     * step must be safe to repeat.
     */
    @SuppressLint("ResourceAsColor")
	public void populateData() {
    	selectedItems = new Hashtable<String, PriceItem>(); 
		Log.d(TAG, "populateData refresh this.launched "+launched);
		Log.d(TAG, "populateData infoTask productItem id "+" "+productItem.productId);
		Log.d(TAG, "populateData infoTask productItem id this "+" "+productItem.productId);
		
		// Only configurable products have associated options to load.
		if(productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)){
			// Cached rows are read when refreshing on every launch is turned off, or once the
			// first network fetch has cleared launched; otherwise the cache is skipped on this
			// pass.
			if (!Constant.ENABLE_PRODUCTINFO_REFRESH_ALWAYS || !launched) {
				try {
					Log.d(TAG, "populateData cinfo"+"-----");
					// cinfo is a field kept between calls, so the previous cursor is closed before
					// a new one replaces it.
					if (cinfo != null) {
						cinfo.close();
						cinfo = null;
					}
					cinfo = context.getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_CONFIG_PROD_ID+"=?", new String[] {productItem.productId}, AssociatedItem.KEY_CONFIG_PROD_ID+" ASC");
					Log.d(TAG, "populateData cinfo"+" "+cinfo);
					Log.d(TAG, "populateData cinfo"+" bulkychechCount getcount of "+productItem.productId+" "+cinfo.getCount());
					// No stored options means the associated SKUs are parsed from the product row
					// by RetrieveAssosciatedSku, which calls populateData again when it ends.
					if (cinfo.getCount() == 0 ) {
						Log.d(TAG, "ListActivity bulkyAssosku  ");
						new RetrieveAssosciatedSku(productItem.productId).execute();
					}
				} catch (Exception e) {
					Log.d(TAG, "populateData Exception"+"----"+e.getMessage());
				}
				// Ordering is disabled until the option table has been built; the end of the
				// table-building branch enables it again.
				Button orderBtn = (Button) rootView.findViewById(R.id.btnOrder);
				if (orderBtn != null) {
					orderBtn.setEnabled(false);
				}
			}	
		}
    	
		Cursor	db = null;
		try {
			// Uses the same cache gate as above; when the gate is closed db stays null, and the
			// download check near the end also requires db to be non-null.
			if (!Constant.ENABLE_PRODUCTINFO_REFRESH_ALWAYS || !launched) {
				db = context.getContentResolver().query(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, AttrItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId}, null);
			}
		}catch (Exception e) {
			db = null;
		}
		
		Log.d(TAG, "populatedata infoTask db attrinfo "+db);
		// Publishes this page's product through the static field for other code to read.
		selectedProductItem = productItem;
		Log.d(TAG, "selectedProductItem name "+selectedProductItem.name);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Table cells are sized from the screen width less 20 pixels of padding: a 1080-pixel
		// screen gives 1060, so width/8 is 132 and width/4 is 265.
		int tableWidthPadding = 20;
		int width = dm.widthPixels-tableWidthPadding;
		LinearLayout spec_container = (LinearLayout) rootView.findViewById(R.id.spec_container);
		spec_container.setVisibility(View.VISIBLE);
		
		tableview = (LinearLayout) rootView.findViewById(R.id.table);
		LinearLayout tableitems = (LinearLayout) rootView.findViewById(R.id.tableitems);
		// Cleared first so repeated calls rebuild the option table instead of appending a second
		// copy.
		tableitems.removeAllViews();
		
		// Reset on every pass; it is set again below only if the cached row turns out to be too
		// old.
		isjustproductexpire = false;
		
		Cursor c = null;
		// The age query uses the same category or product-id match as onCreateView, but with no
		// sort order.
		if (productItem.catId != null) {
			c = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, new String[] {ProductItem.KEY_ID,ProductItem.KEY_TIME}, ProductItem.KEY_CATID+"=?", new String[] {productItem.catId}, null);
		}else if (productItem.productId != null) {
			c = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, new String[] {ProductItem.KEY_ID,ProductItem.KEY_TIME}, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId}, null);
		}
		// -1 means no timestamp was found, which never counts as expired.
		long dur = -1;
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex(ProductItem.KEY_TIME));
				long current = System.currentTimeMillis();

				if (name != null) {
	    			// Each row overwrites dur, so the age of the last row in cursor order is the
	    			// one tested. For example, now 10,000 ms and a stored time of 4,000 ms gives
	    			// 6,000.
	    			long time2 = Long.parseLong(c.getString(c.getColumnIndex(ProductItem.KEY_TIME)));
	    			long diff = current-time2;
	    			dur = diff;
				}
			}	
		}
		Log.d(TAG, "populate duration"+dur);
		if (c != null) {
			c.close();
		}
		// The expiry test is skipped once a download has completed in this view, so freshly saved
		// rows are always drawn.
		if (!justDownload) {
			if (dur > Constant.PRO_INFO_EXPIRY) {
				isjustproductexpire = true;
			}
		}	
		
		Log.d(TAG, "populateData infoTask isjustproductexpire "+" "+isjustproductexpire);
		// The tables are built when either cache has rows and the product is not expired; an
		// expired product leaves tableitems empty.
		if (((cinfo != null && cinfo.getCount() > 0) || (db != null && db.getCount() > 0)) && !isjustproductexpire) {
			Log.d(TAG, "populatedata inside cinfo " +cinfo+" "+productItem.name);
			// attrList maps each attribute id to the last row seen for it, while optionList keeps
			// the first row of each id in cursor order. For example, rows with attribute ids 92,
			// 92, 135 give optionList [first 92, 135] and attrList {92: second row, 135}.
			Hashtable<String, AssociatedItem> attrList = new Hashtable<String, AssociatedItem>();
			ArrayList<AssociatedItem> optionList = new ArrayList<AssociatedItem>();
			if(cinfo != null && cinfo.getCount() > 0) {
				
				Log.d(TAG, "populatedata cinfo bulkyc>0 "+" count "+cinfo.getCount());
				while (cinfo.moveToNext()) {
					AssociatedItem item = new AssociatedItem();

					String attrid = cinfo.getString((cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID)));
					Log.d(TAG, "populatedata inside attrid "+attrid);
					item.setAttr_id(attrid);
					
					String attrcodeLabel = cinfo.getString((cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL)));
					item.setAttr_code_label(attrcodeLabel);
					Log.d(TAG, "populatedata inside attrcodeLabel "+attrcodeLabel);
					String price = cinfo.getString((cinfo.getColumnIndex(AssociatedItem.KEY_PRICE)));
					item.setPrice(price);
					Log.d(TAG, "populatedata inside price "+price);
					
					String stock1 = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_STOCK1));
					item.setStock1(stock1);
					Log.d(TAG, "populatedata inside stock1 "+stock1);
					
					String stock2 = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_STOCK2));
					item.setStock2(stock2);
					Log.d(TAG, "populatedata inside stock2 "+stock2);
					
					String assosc_image = cinfo.getString((cinfo.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE)));
					item.setImage(assosc_image);
					Log.d(TAG, "populatedata inside assoscImage "+assosc_image);	
					
					String configId = cinfo.getString((cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID)));
					item.setAssociatedProductid(configId);
					Log.d(TAG, "populatedata inside configId "+" "+configId);
					
					String stock3 = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_QTY));
					item.setStock2(stock3);
					Log.d(TAG, "populatedata inside stock3 "+stock3);
					
					// Rows with no attribute id are read but left out of both collections.
					if (attrid != null) {
						if (!attrList.containsKey(attrid)) {
							optionList.add(item);
						}
						attrList.put(attrid, item);
					}
				}		
				
				Log.d(TAG, "populatedata optionList.size() "+optionList.size());
				for (int i=0; i<optionList.size();i++) {
					AssociatedItem item = optionList.get(i);
					Log.d(TAG, "populatedata optionList attrid "+item.getAttr_id());
				}
				
				Log.d(TAG, "populatedata inside attrList size == "+attrList.size());
				Log.d(TAG, "populatedata inside optionList size == "+optionList.size());
				
				// This flag picks between the two table builders: this branch walks optionList in
				// first-seen order, while the else branch walks the Hashtable, whose enumeration
				// order is not defined.
				if (Constant.ENABLE_SWITCH_ASSOSC_ATTRS_COLOUMNS) {
					if (optionList != null && optionList.size() > 0) {		
						Log.d(TAG, "Screen after parsing ");
						// These containers are declared outside the per-attribute loop and are
						// added to tableitems only once, after the loop has finished.
						LinearLayout stock1 = null;
						FlowLayout stock1Flow = null;
						
						LinearLayout stock2 = null;
						FlowLayout stock2Flow = null;
						
						// The price column is created at most once, guarded by the null checks
						// below, so every attribute adds to the same price container.
						LinearLayout pricerowlinear = null;
						FlowLayout pricerowFlow = null;
						
						for (int i=0;i<optionList.size();i++) {
							AssociatedItem item = optionList.get(i);
							Log.d(TAG, "attrs attrid "+item.getAttr_id());
							// Fetches every option row of this configurable product for one
							// attribute, giving one cell per row in each column.
							Cursor data = context.getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, 
									AssociatedItem.KEY_CONFIG_PROD_ID+"=?"+" and "+AssociatedItem.KEY_ATTRIBUTE_ID+"=?", 
									new String[] {productItem.productId, item.getAttr_id()}, AssociatedItem.KEY_ATTRIBUTE_ID+" ASC");
							// New for each attribute, so value labels are only de-duplicated
							// within a single attribute.
							Hashtable<String, String> duplicateFilter = new Hashtable<String, String>();
							Log.d(TAG, "attrs data "+data);
							if (data != null && data.getCount() > 0) {
								Log.d(TAG, "attrs data count "+data.getCount());	
								LinearLayout row = null;
								FlowLayout rowFlow = null;
								
								// Vertical mode builds each column as a LinearLayout, and
								// horizontal mode as a wrapping FlowLayout. For every column at
								// most one of the pair is created, and each add below uses
								// whichever exists; when both are null the view is dropped.
								if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
									row = new LinearLayout(context, null, LinearLayout.LayoutParams.WRAP_CONTENT);
							    	row.setOrientation(LinearLayout.VERTICAL);
							    	row.setPadding(0, 0, 0, 0);
								}else {
									rowFlow = new FlowLayout(context);
								}
								
								// The stock column exists only when stock display is on; stock1,
								// stock2 and stock3 have their own flags.
								LinearLayout stock = null;
								FlowLayout stockFlow = null;
								if (Constant.ENABLE_STOCK_DISPLAY_FLOW) {
									if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
								    	stock = new LinearLayout(context);
								    	stock.setOrientation(LinearLayout.VERTICAL);
							        	stock.setPadding(10, 0, 10, 0);
									}else {
										stockFlow = new FlowLayout(context);
									}
								}
								
								if (Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW) {
									if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
								    	stock1 = new LinearLayout(context);
								    	stock1.setOrientation(LinearLayout.VERTICAL);
								    	stock1.setPadding(5, 0, 5, 0);
									}else {
										stock1Flow = new FlowLayout(context);
									}
								}
								
								if (Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW) {
									if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
								    	stock2 = new LinearLayout(context);
								    	stock2.setOrientation(LinearLayout.VERTICAL);
								    	stock2.setPadding(5, 0, 5, 0);
									}else {
										stock2Flow = new FlowLayout(context);
									}
								}
								
								LinearLayout stock3 = null;
								FlowLayout stock3Flow = null;
								if (Constant.ENABLE_DISC_STOCK_STATUS_DISPLAY_FLOW) {
									if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
								    	stock3 = new LinearLayout(context);
								    	stock3.setOrientation(LinearLayout.VERTICAL);
								    	stock3.setPadding(10, 0, 10, 0);
									}else {
										stock3Flow = new FlowLayout(context);
									}
								}
								
								Log.d(TAG, "attrs row "+row);
								Log.d(TAG, "attrs stock "+stock);
								Log.d(TAG, "attrs stock1 "+stock1);
								Log.d(TAG, "attrs stock2 "+stock2);
								Log.d(TAG, "attrs stock3 "+stock3);
								String attrcodeLabel = item.getAttr_code_label();
								Log.d(TAG, "attrs attrcodeLabel  "+attrcodeLabel);
								Log.d(TAG, "attrs attrID  "+item.getAttr_id());
								
								// Header cell for the attribute column, drawn bold and filled from
								// the code label of the first row seen for this attribute.
								TextView txtStockCodeLabel = new TextView(context);
								txtStockCodeLabel.setVisibility(View.VISIBLE);
								txtStockCodeLabel.setText(attrcodeLabel);
								txtStockCodeLabel.setMinEms(Constant.MIN_EMS);
								txtStockCodeLabel.setGravity(Gravity.LEFT);
								txtStockCodeLabel.setTypeface(null, Typeface.BOLD);
								txtStockCodeLabel.setPadding(5, 0, 0, 0);
								txtStockCodeLabel.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
								
								if (row != null) {
									row.addView(txtStockCodeLabel);
								}else if (rowFlow != null) {
									rowFlow.addView(txtStockCodeLabel);
								}
								
								Log.d(TAG, "attrs data item.getPrice()  "+item.getPrice());	
								
								String stockLabel = getResources().getString(R.string.stock_text);
								Log.d(TAG, "attrs attrstockLabel  "+stockLabel);								
								
								TextView stockLabelText = new TextView(context);
								stockLabelText.setVisibility(View.VISIBLE);
								stockLabelText.setText(stockLabel);
								stockLabelText.setMinEms(Constant.MIN_EMS);
								stockLabelText.setGravity(Gravity.CENTER);
								stockLabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
								if (stock != null) {
									stock.addView(stockLabelText);
								}else if (stockFlow != null) {
									stockFlow.addView(stockLabelText);
								}
								
								String stock1Label = getResources().getString(R.string.stock1_text);
								Log.d(TAG, "attrs attrstock1Label  "+stock1Label);	
								
								TextView stock1LabelText = new TextView(context);
								stock1LabelText.setVisibility(View.VISIBLE);
								stock1LabelText.setText(stock1Label);
								stock1LabelText.setMinEms(Constant.MIN_EMS);
								stock1LabelText.setGravity(Gravity.LEFT);
								stock1LabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
								if (stock1 != null) {
									stock1.addView(stock1LabelText);
								}else if (stock1Flow != null) {
									stock1Flow.addView(stock1LabelText);
								}
								
								String stock2Label = getResources().getString(R.string.stock2_text);
								Log.d(TAG, "attrs attrstock2Label  "+stock2Label);	
								
								TextView stock2LabelText = new TextView(context);
								stock2LabelText.setVisibility(View.VISIBLE);
								stock2LabelText.setText(stock2Label);
								stock2LabelText.setMinEms(Constant.MIN_EMS);
								stock2LabelText.setGravity(Gravity.LEFT);
								stock2LabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
								if (stock2 != null) {
									stock2.addView(stock2LabelText);
								}else if (stock2Flow != null) {
									stock2Flow.addView(stock2LabelText);
								}
								
								String stock3Label = getResources().getString(R.string.stock3_text);
								Log.d(TAG, "attrs attrstock3Label  "+stock3Label);	
								
								TextView stock3LabelText = new TextView(context);
								stock3LabelText.setVisibility(View.VISIBLE);
								stock3LabelText.setText(stock3Label);
								stock3LabelText.setMinEms(Constant.MIN_EMS);
								stock3LabelText.setGravity(Gravity.LEFT);
								stock3LabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
								if (stock3 != null) {
									stock3.addView(stock3LabelText);
								}else if (stock3Flow != null) {
									stock3Flow.addView(stock3LabelText);
								}
								
								
								Log.d(TAG, "attrs data item.getPrice()  "+item.getPrice());	
								// The price header is added only when this attribute's first row
								// has a price.
								if (item.getPrice() != null) {
									TextView txtPrice1value = new TextView(context);
									// Prices are hidden from users who are not logged in when
									// ENABLE_PRODUCT_PRICE_TEXT is set, and from everyone when the
									// explicit hide flag is set.
									if (Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()) {
										txtPrice1value.setVisibility(View.GONE);
									}else	if (Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE) {
										txtPrice1value.setVisibility(View.GONE);
									}else {
										txtPrice1value.setVisibility(View.VISIBLE);
									}
									txtPrice1value.setText("Price "+Constant.CURRENCY_SYMBOL);
									txtPrice1value.setTypeface(null, Typeface.BOLD);
									txtPrice1value.setGravity(Gravity.LEFT);
									txtPrice1value.setPadding(5, 0, 0, 0);
									txtPrice1value.setMinEms(Constant.MIN_EMS);
									
									if (pricerowFlow != null) {
										txtPrice1value.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
									}
									Log.d(TAG, "attrs data item.getPrice() pricerowFlow "+pricerowFlow);
									// In vertical mode the price column is a LinearLayout,
									// otherwise a FlowLayout if the horizontal price-row flag is
									// on; with neither flag there is no price column and the
									// header is not attached.
									if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL && pricerowlinear == null){
										pricerowlinear = new LinearLayout(context);
										pricerowlinear.setOrientation(LinearLayout.VERTICAL);
										pricerowlinear.addView(txtPrice1value);	
									}else if (Constant.ENABLE_ASSOCIATED_TABLE_PRICEROW_HORIZONTAL && pricerowFlow == null){
										pricerowFlow = new FlowLayout(context);
										pricerowFlow.addView(txtPrice1value);
									}
									
									// A 5-pixel left margin is applied to the vertical price
									// column each time a price header is processed.
									if (pricerowlinear != null) {
										LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(new Gallery.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				                		  rparams.setMargins(5, 0, 0, 0);
						
				                		  pricerowlinear.setLayoutParams(rparams);
									}
								}
								
								// One pass per option row adds a value cell and a cell to each
								// existing stock column; null values appear as "NA".
								while (data.moveToNext()) {
									
									String valueLabelTest = data.getString(data.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
									String stockvalueLabel = data.getString(data.getColumnIndex(AssociatedItem.KEY_QTY));
									
									String priceText = data.getString(data.getColumnIndex(AssociatedItem.KEY_PRICE));
									String stock1valueLabel = data.getString(data.getColumnIndex(AssociatedItem.KEY_STOCK1));
									String stock2valueLabel = data.getString(data.getColumnIndex(AssociatedItem.KEY_STOCK2));
									String imageLabel = data.getString(data.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE));
									String configProductID = data.getString(data.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
									
									Log.d(TAG, "attrs valueLabelTest "+valueLabelTest);
									Log.d(TAG, "attrs priceText "+priceText);
									Log.d(TAG, "attrs configProductID "+configProductID);
									Log.d(TAG, "attrs imageLabel "+imageLabel);
									Log.d(TAG, "attrs stockvalueLabel "+stockvalueLabel);
									Log.d(TAG, "attrs stock1valueLabel "+stock1valueLabel);
									Log.d(TAG, "attrs stock2valueLabel "+stock2valueLabel);
									
									TextView txtDim2 = new TextView(context);
									if (valueLabelTest != null) {
										
										txtDim2.setText(valueLabelTest);
									}else {
										txtDim2.setText("NA");
									}
									Log.d(TAG, "attrs txtDim2.getText() "+txtDim2.getText());
									
									txtDim2.setVisibility(View.VISIBLE);
									txtDim2.setGravity(Gravity.LEFT);
									txtDim2.setPadding(5, 0, 0, 0);
									
									// Only flow layouts get a minimum cell width of width/8, which
									// keeps their wrapped cells roughly aligned.
									if (rowFlow != null) {
										txtDim2.setMinimumWidth(width/8);
									}
																		
									TextView stockTxtDim2 = new TextView(context);
									TextView stock1TxtDim2 = new TextView(context);
									TextView stock2TxtDim2 = new TextView(context);
									TextView stock3TxtDim2 = new TextView(context);
									
									
									if (stockvalueLabel != null) {
										
										stockTxtDim2.setText(stockvalueLabel);
									}else {
										stockTxtDim2.setText("NA");
									}			
									stockTxtDim2.setVisibility(View.VISIBLE);
									stockTxtDim2.setGravity(Gravity.CENTER);
									stockTxtDim2.setPadding(0, 0, 0, 0);									
									if (stockFlow != null) {
										stockTxtDim2.setMinimumWidth(width/8);
									}
									
									if (stock1valueLabel != null) {
										stock1TxtDim2.setText(stock1valueLabel);
									}else {
										stock1TxtDim2.setText("NA");
									}
									stock1TxtDim2.setVisibility(View.VISIBLE);
									stock1TxtDim2.setGravity(Gravity.CENTER);
									stock1TxtDim2.setPadding(0, 0, 0, 0);
									if (stock1Flow != null) {
										stock1TxtDim2.setMinimumWidth(width/8);
									}
									
									if (stock2valueLabel != null) {
										stock2TxtDim2.setText(stock2valueLabel);
									}else {
										stock2TxtDim2.setText("NA");
									}
									stock2TxtDim2.setVisibility(View.VISIBLE);
									stock2TxtDim2.setGravity(Gravity.CENTER);
									stock2TxtDim2.setPadding(0, 0, 0, 0);
									if (stock2Flow != null) {
										stock2TxtDim2.setMinimumWidth(width/8);
									}
									
									
									// The availability column shows "No" for a null or
									// non-positive quantity and "Yes" otherwise, so "3" gives Yes
									// and "0" gives No. The value must be an integer string.
									if (stockvalueLabel == null || Integer.parseInt(stockvalueLabel) <= 0) {
										stock3TxtDim2.setText("No");
										
									}else {
										stock3TxtDim2.setText("Yes");
									}
									stock3TxtDim2.setVisibility(View.VISIBLE);
									stock3TxtDim2.setGravity(Gravity.CENTER);
									stock3TxtDim2.setPadding(10, 0, 0, 0);
									if (stock3Flow != null) {
										stock3TxtDim2.setMinimumWidth(width/8);
									}
									
									
									// With duplicates allowed, every row's value label is shown;
									// otherwise each distinct label is shown once per attribute.
									if (Constant.ENABLE_DUPLICATE_ASSOC_PRODUCT_DISPLAY) {
										if (row != null) {
											row.addView(txtDim2);
										}else if (rowFlow != null){
											rowFlow.addView(txtDim2);
										}
										data.getString(data.getColumnIndex(AssociatedItem.KEY_PRICE));
									}else {
										// A label is shown when this attribute has no recorded
										// labels yet or has not recorded this label; it is then
										// recorded. For S, S, M the column shows S and M.
										if (duplicateFilter.size() == 0 || (duplicateFilter.size() > 0 && !duplicateFilter.containsKey(valueLabelTest))) {
											if (row != null) {
												row.addView(txtDim2);
											}else if (rowFlow != null){
												rowFlow.addView(txtDim2);
											}
											data.getString(data.getColumnIndex(AssociatedItem.KEY_PRICE));
											duplicateFilter.put(valueLabelTest, valueLabelTest);
										}
									}
									
									
									if (stock != null) {
										stock.addView(stockTxtDim2);
									}else if (stockFlow != null) {
										stockFlow.addView(stockTxtDim2);
									}
									
									if (stock1 != null) {
										stock1.addView(stock1TxtDim2);
									}else if (stock1Flow != null) {
										stock1Flow.addView(stock1TxtDim2);	
									}
									
									if (stock2 != null) {
										stock2.addView(stock2TxtDim2);
									}else if (stock2Flow != null) {
										stock2Flow.addView(stock2TxtDim2);	
									}
									
									if (stock3 != null) {
										stock3.addView(stock3TxtDim2);
									}else if (stock3Flow != null) {
										stock3Flow.addView(stock3TxtDim2);	
									}
								}
								// The per-attribute columns are attached in the order value,
								// stock, availability.
								data.close();
								if (row != null) {
									tableitems.addView(row);
								}else if (rowFlow != null){
									tableitems.addView(rowFlow);
								}
								
								if (stock != null) {
									tableitems.addView(stock);
								}else if (stockFlow != null) {
									tableitems.addView(stockFlow);	
								}
								
								if (stock3 != null) {
									tableitems.addView(stock3);
								}else if (stock3Flow != null) {
									tableitems.addView(stock3Flow);	
								}
							}
						}
						
						// The two extra stock columns and the price column are attached once,
						// after all attributes, so they sit at the end of the table.
						if (stock1 != null) {
							tableitems.addView(stock1);
						}else if (stock1Flow != null) {
							tableitems.addView(stock1Flow);
						}
						
						if (stock2 != null) {
							tableitems.addView(stock2);
						}else if (stock2Flow != null) {
							tableitems.addView(stock2Flow);
						}
						
						// The vertical price column is preferred; the flow version is used only
						// when no vertical one was created.
						if (pricerowlinear != null) {
							tableitems.addView(pricerowlinear);	
						}else if (pricerowFlow != null) {
							tableitems.addView(pricerowFlow);	
						}
						
						// Rewinds cinfo, which the loop above read to its end; the enclosing check
						// guarantees at least one row, so the do-while starts on a valid row.
						cinfo.moveToFirst();
						
		        		// Distinct associated product ids in first-seen order; each one
		        		// contributes at most one price cell.
		        		ArrayList<String> assProdList = new ArrayList<String>();
						// Retriving the productIDs for price fetching
						do {
							String configId = cinfo.getString((cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID)));
							if (configId != null && !assProdList.contains(configId)) {
								assProdList.add(configId);
							}
						}while (cinfo.moveToNext());
						if (assProdList != null && assProdList.size() > 0) {
							Log.d(TAG, "Screen assProdList.size() "+assProdList.size());
							for (int i=0; i<assProdList.size(); i++) {
								String productId = assProdList.get(i);
								// Only the first stored row for each associated product supplies
								// its price.
								Cursor db1 = context.getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, 
										AssociatedItem.KEY_ASSOCIATED_PROD_ID+"=?", new String[] {productId}, null);
								if (db1 != null && db1.getCount() > 0) {
									db1.moveToNext();
									String price = db1.getString((db1.getColumnIndex(AssociatedItem.KEY_PRICE)));
									Log.d(TAG, "Screen price "+price);
									// Null and the exact string "0" are skipped, so "0.00" would
									// still be shown.
									if (price != null && !price.equals("0")) {
										
										TextView txtPricerowValue = new TextView(context);
										txtPricerowValue.setText(price);
										if (Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()) {
											txtPricerowValue.setVisibility(View.GONE);
										}else	if (Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE) {
											txtPricerowValue.setVisibility(View.GONE);
										}else {
											txtPricerowValue.setVisibility(View.VISIBLE);
										}
										txtPricerowValue.setGravity(Gravity.LEFT);
										txtPricerowValue.setPadding(5, 0, 0, 0);
										if (pricerowFlow != null) {
											txtPricerowValue.setMinimumWidth(width/8);
										}
										
										if (pricerowlinear != null) {
											pricerowlinear.addView(txtPricerowValue);
										}else if (pricerowFlow != null) {
											pricerowFlow.addView(txtPricerowValue);
										}
									}
								}
								if (db1 != null) {
									db1.close();
								}
							}
						}
					}
				}else {
					
				// Same table as the branch above, built from attrList instead: one pass per
				// distinct attribute id, in Hashtable order, with header labels at least width/4
				// wide.
				if (attrList != null && attrList.size() > 0) {		
					Enumeration<AssociatedItem> array = attrList.elements();
					Log.d(TAG, "Screen after parsing ");
					// width/4 is integer division before conversion, so 1060 gives 265.0.
					double maxWidth = width/4;
					
					LinearLayout stock1 = null;
					FlowLayout stock1Flow = null;
					
					LinearLayout stock2 = null;
					FlowLayout stock2Flow = null;
					
					LinearLayout pricerowlinear = null;
					FlowLayout pricerowFlow = null;
					
					// Each element is the last row seen for its attribute id, so headers and
					// prices come from that row.
					while (array.hasMoreElements()) {
						AssociatedItem item = array.nextElement();
						Log.d(TAG, "attrs attrid "+item.getAttr_id());
						Cursor data = context.getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, 
								AssociatedItem.KEY_CONFIG_PROD_ID+"=?"+" and "+AssociatedItem.KEY_ATTRIBUTE_ID+"=?", 
								new String[] {productItem.productId, item.getAttr_id()}, AssociatedItem.KEY_ATTRIBUTE_ID+" ASC");
						Hashtable<String, String> duplicateFilter = new Hashtable<String, String>();
						Log.d(TAG, "attrs data "+data);
						if (data != null && data.getCount() > 0) {
							Log.d(TAG, "attrs data count "+data.getCount());	
							LinearLayout row = null;
							FlowLayout rowFlow = null;
							
							// In this builder the vertical value column gets a 4-pixel left pad.
							if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
								row = new LinearLayout(context, null, LinearLayout.LayoutParams.WRAP_CONTENT);
						    	row.setOrientation(LinearLayout.VERTICAL);
						    	row.setPadding(4, 0, 0, 0);
							}else {
								rowFlow = new FlowLayout(context);
							}
							
							LinearLayout stock = null;
							FlowLayout stockFlow = null;
							if (Constant.ENABLE_STOCK_DISPLAY_FLOW) {
								if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
							    	stock = new LinearLayout(context);
							    	stock.setOrientation(LinearLayout.VERTICAL);
						        	stock.setPadding(10, 0, 10, 0);
								}else {
									stockFlow = new FlowLayout(context);
								}
							}
							
							if (Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW) {
								if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
							    	stock1 = new LinearLayout(context);
							    	stock1.setOrientation(LinearLayout.VERTICAL);
							    	stock1.setPadding(5, 0, 5, 0);
								}else {
									stock1Flow = new FlowLayout(context);
								}
							}
							
							if (Constant.ENABLE_DISC_STOCK_DISPLAY_FLOW) {
								if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
							    	stock2 = new LinearLayout(context);
							    	stock2.setOrientation(LinearLayout.VERTICAL);
							    	stock2.setPadding(5, 0, 5, 0);
								}else {
									stock2Flow = new FlowLayout(context);
								}
							}
							
							LinearLayout stock3 = null;
							FlowLayout stock3Flow = null;
							if (Constant.ENABLE_DISC_STOCK_STATUS_DISPLAY_FLOW) {
								if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL){
							    	stock3 = new LinearLayout(context);
							    	stock3.setOrientation(LinearLayout.VERTICAL);
							    	stock3.setPadding(10, 0, 10, 0);
								}else {
									stock3Flow = new FlowLayout(context);
								}
							}
							
							Log.d(TAG, "attrs row "+row);
							Log.d(TAG, "attrs stock "+stock);
							Log.d(TAG, "attrs stock1 "+stock1);
							Log.d(TAG, "attrs stock2 "+stock2);
							Log.d(TAG, "attrs stock3 "+stock3);
							String attrcodeLabel = item.getAttr_code_label();
							Log.d(TAG, "attrs attrcodeLabel  "+attrcodeLabel);
							Log.d(TAG, "attrs attrID  "+item.getAttr_id());
							
							// Unlike the other builder, the header here is not bold and is sized
							// by maxWidth rather than by MIN_EMS.
							TextView txtStockCodeLabel = new TextView(context);
							txtStockCodeLabel.setVisibility(View.VISIBLE);
							txtStockCodeLabel.setText(attrcodeLabel);
							txtStockCodeLabel.setGravity(Gravity.LEFT);
							txtStockCodeLabel.setPadding(0, 0, 0, 0);
							txtStockCodeLabel.setMinimumWidth((int) maxWidth);
							txtStockCodeLabel.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
							
							if (row != null) {
								row.addView(txtStockCodeLabel);
							}else if (rowFlow != null) {
								rowFlow.addView(txtStockCodeLabel);
							}
							
							Log.d(TAG, "attrs data item.getPrice()  "+item.getPrice());	
							
							String stockLabel = getResources().getString(R.string.stock_text);
							Log.d(TAG, "attrs attrstockLabel  "+stockLabel);								
							
							TextView stockLabelText = new TextView(context);
							stockLabelText.setVisibility(View.VISIBLE);
							stockLabelText.setText(stockLabel);
							stockLabelText.setMinEms(Constant.MIN_EMS);
							stockLabelText.setGravity(Gravity.CENTER);
							stockLabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
							if (stock != null) {
								stock.addView(stockLabelText);
							}else if (stockFlow != null) {
								stockFlow.addView(stockLabelText);
							}
							
							String stock1Label = getResources().getString(R.string.stock1_text);
							Log.d(TAG, "attrs attrstock1Label  "+stock1Label);	
							
							TextView stock1LabelText = new TextView(context);
							stock1LabelText.setVisibility(View.VISIBLE);
							stock1LabelText.setText(stock1Label);
							stock1LabelText.setMinEms(Constant.MIN_EMS);
							stock1LabelText.setGravity(Gravity.LEFT);
							stock1LabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
							if (stock1 != null) {
								stock1.addView(stock1LabelText);
							}else if (stock1Flow != null) {
								stock1Flow.addView(stock1LabelText);
							}
							
							String stock2Label = getResources().getString(R.string.stock2_text);
							Log.d(TAG, "attrs attrstock2Label  "+stock2Label);	
							
							TextView stock2LabelText = new TextView(context);
							stock2LabelText.setVisibility(View.VISIBLE);
							stock2LabelText.setText(stock2Label);
							stock2LabelText.setMinEms(Constant.MIN_EMS);
							stock2LabelText.setGravity(Gravity.LEFT);
							stock2LabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
							if (stock2 != null) {
								stock2.addView(stock2LabelText);
							}else if (stock2Flow != null) {
								stock2Flow.addView(stock2LabelText);
							}
							
							String stock3Label = getResources().getString(R.string.stock3_text);
							Log.d(TAG, "attrs attrstock3Label  "+stock3Label);	
							
							TextView stock3LabelText = new TextView(context);
							stock3LabelText.setVisibility(View.VISIBLE);
							stock3LabelText.setText(stock3Label);
							stock3LabelText.setMinEms(Constant.MIN_EMS);
							stock3LabelText.setGravity(Gravity.LEFT);
							stock3LabelText.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
							if (stock3 != null) {
								stock3.addView(stock3LabelText);
							}else if (stock3Flow != null) {
								stock3Flow.addView(stock3LabelText);
							}
							
							
							Log.d(TAG, "attrs data item.getPrice()  "+item.getPrice());	
							if (item.getPrice() != null) {
								TextView txtPrice1value = new TextView(context);
								if (Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()) {
									txtPrice1value.setVisibility(View.GONE);
								}else	if (Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE) {
									txtPrice1value.setVisibility(View.GONE);
								}else {
									txtPrice1value.setVisibility(View.VISIBLE);
								}
								// Header text is "Price", a space, then the currency symbol.
								txtPrice1value.setText("Price"+" "+Constant.CURRENCY_SYMBOL);
								txtPrice1value.setGravity(Gravity.LEFT);
								txtPrice1value.setMinEms(Constant.MIN_EMS);
								if (pricerowFlow != null) {
									txtPrice1value.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
								}
								
								Log.d(TAG, "attrs data item.getPrice() pricerowFlow "+pricerowFlow);
								if (Constant.ENABLE_ASSOCIATED_TABLE_VERTICAL && pricerowlinear == null){
									pricerowlinear = new LinearLayout(context);
									pricerowlinear.setOrientation(LinearLayout.VERTICAL);
									pricerowlinear.addView(txtPrice1value);	
								}else if (Constant.ENABLE_ASSOCIATED_TABLE_PRICEROW_HORIZONTAL && pricerowFlow == null){
									pricerowFlow = new FlowLayout(context);
									pricerowFlow.addView(txtPrice1value);
								}
								
								if (pricerowlinear != null) {
									LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(new Gallery.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			                		  rparams.setMargins(5, 0, 0, 0);
					
			                		  pricerowlinear.setLayoutParams(rparams);
								}
							}
							
							// Same cell rules as in the other builder: "NA" for nulls, width/8
							// minimum in flow mode, Yes or No for availability.
							while (data.moveToNext()) {
								
								String valueLabelTest = data.getString(data.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
								String stockvalueLabel = data.getString(data.getColumnIndex(AssociatedItem.KEY_QTY));
								
								String stock1valueLabel = data.getString(data.getColumnIndex(AssociatedItem.KEY_STOCK1));
								String stock2valueLabel = data.getString(data.getColumnIndex(AssociatedItem.KEY_STOCK2));
								
								Log.d(TAG, "attrs valueLabelTest "+valueLabelTest);
								Log.d(TAG, "attrs stockvalueLabel "+stockvalueLabel);
								Log.d(TAG, "attrs stock1valueLabel "+stock1valueLabel);
								Log.d(TAG, "attrs stock2valueLabel "+stock2valueLabel);
								
								TextView txtDim2 = new TextView(context);
								if (valueLabelTest != null) {
									
									txtDim2.setText(valueLabelTest);
								}else {
									txtDim2.setText("NA");
								}
								Log.d(TAG, "attrs txtDim2.getText() "+txtDim2.getText());
								
								txtDim2.setVisibility(View.VISIBLE);
								txtDim2.setGravity(Gravity.LEFT);
								txtDim2.setPadding(0, 0, 5, 0);
								if (rowFlow != null) {
									txtDim2.setMinimumWidth(width/8);
								}
													
								TextView stockTxtDim2 = new TextView(context);
								TextView stock1TxtDim2 = new TextView(context);
								TextView stock2TxtDim2 = new TextView(context);
								TextView stock3TxtDim2 = new TextView(context);
								
								
								if (stockvalueLabel != null) {
									
									stockTxtDim2.setText(stockvalueLabel);
								}else {
									stockTxtDim2.setText("NA");
								}			
								stockTxtDim2.setVisibility(View.VISIBLE);
								stockTxtDim2.setGravity(Gravity.CENTER);
								stockTxtDim2.setPadding(0, 0, 0, 0);									
								if (stockFlow != null) {
									stockTxtDim2.setMinimumWidth(width/8);
								}
								
								if (stock1valueLabel != null) {
									stock1TxtDim2.setText(stock1valueLabel);
								}else {
									stock1TxtDim2.setText("NA");
								}
								stock1TxtDim2.setVisibility(View.VISIBLE);
								stock1TxtDim2.setGravity(Gravity.CENTER);
								stock1TxtDim2.setPadding(0, 0, 0, 0);
								if (stock1Flow != null) {
									stock1TxtDim2.setMinimumWidth(width/8);
								}
								
								if (stock2valueLabel != null) {
									stock2TxtDim2.setText(stock2valueLabel);
								}else {
									stock2TxtDim2.setText("NA");
								}
								stock2TxtDim2.setVisibility(View.VISIBLE);
								stock2TxtDim2.setGravity(Gravity.CENTER);
								stock2TxtDim2.setPadding(0, 0, 0, 0);
								if (stock2Flow != null) {
									stock2TxtDim2.setMinimumWidth(width/8);
								}
								
								
								if (stockvalueLabel == null || Integer.parseInt(stockvalueLabel) <= 0) {
									stock3TxtDim2.setText("No");
									
								}else {
									stock3TxtDim2.setText("Yes");
								}
								stock3TxtDim2.setVisibility(View.VISIBLE);
								stock3TxtDim2.setGravity(Gravity.CENTER);
								stock3TxtDim2.setPadding(10, 0, 0, 0);
								if (stock3Flow != null) {
									stock3TxtDim2.setMinimumWidth(width/8);
								}
								
								
								if (Constant.ENABLE_DUPLICATE_ASSOC_PRODUCT_DISPLAY) {
									if (row != null) {
										row.addView(txtDim2);
									}else if (rowFlow != null){
										rowFlow.addView(txtDim2);
									}
									data.getString(data.getColumnIndex(AssociatedItem.KEY_PRICE));
								}else {
									
								
									// Same de-duplication rule as the other builder, kept
									// separately for each attribute.
									if (duplicateFilter.size() == 0 || (duplicateFilter.size() > 0 && !duplicateFilter.containsKey(valueLabelTest))) {
										if (row != null) {
											row.addView(txtDim2);
										}else if (rowFlow != null){
											rowFlow.addView(txtDim2);
										}
										data.getString(data.getColumnIndex(AssociatedItem.KEY_PRICE));
										duplicateFilter.put(valueLabelTest, valueLabelTest);
									}
								}
								
								if (stock != null) {
									stock.addView(stockTxtDim2);
								}else if (stockFlow != null) {
									stockFlow.addView(stockTxtDim2);	
								}
								
								if (stock1 != null) {
									stock1.addView(stock1TxtDim2);
								}else if (stock1Flow != null) {
									stock1Flow.addView(stock1TxtDim2);	
								}
								
								if (stock2 != null) {
									stock2.addView(stock2TxtDim2);
								}else if (stock2Flow != null) {
									stock2Flow.addView(stock2TxtDim2);	
								}
								
								if (stock3 != null) {
									stock3.addView(stock3TxtDim2);
								}else if (stock3Flow != null) {
									stock3Flow.addView(stock3TxtDim2);	
								}
							}
							if (row != null) {
								tableitems.addView(row);
							}else if (rowFlow != null){
								tableitems.addView(rowFlow);
							}
							
							if (stock != null) {
								tableitems.addView(stock);
							}else if (stockFlow != null) {
								tableitems.addView(stockFlow);	
							}
							
							if (stock3 != null) {
								tableitems.addView(stock3);
							}else if (stock3Flow != null) {
								tableitems.addView(stock3Flow);	
							}
						}
					}
					
					if (stock1 != null) {
						tableitems.addView(stock1);
					}else if (stock1Flow != null) {
						tableitems.addView(stock1Flow);
					}
					
					if (stock2 != null) {
						tableitems.addView(stock2);
					}else if (stock2Flow != null) {
						tableitems.addView(stock2Flow);
					}
				
					if (pricerowlinear != null) {
						tableitems.addView(pricerowlinear);	
					}else if (pricerowFlow != null) {
						tableitems.addView(pricerowFlow);	
					}
					
					// Rewinds cinfo to collect associated product ids for the price cells, as in
					// the other builder.
					cinfo.moveToFirst();
					
	        		ArrayList<String> assProdList = new ArrayList<String>();
					// Retriving the productIDs for price fetching
					do {
						String configId = cinfo.getString((cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID)));
						if (configId != null && !assProdList.contains(configId)) {
							assProdList.add(configId);
						}
					}while (cinfo.moveToNext());
					if (assProdList != null && assProdList.size() > 0) {
						Log.d(TAG, "Screen assProdList.size() "+assProdList.size());
						for (int i=0; i<assProdList.size(); i++) {
							String productId = assProdList.get(i);
							Cursor db1 = context.getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, 
									AssociatedItem.KEY_ASSOCIATED_PROD_ID+"=?", new String[] {productId}, null);
							if (db1 != null && db1.getCount() > 0) {
								db1.moveToNext();
								String price = db1.getString((db1.getColumnIndex(AssociatedItem.KEY_PRICE)));
								Log.d(TAG, "Screen price "+price);
								if (price != null && !price.equals("0")) {
									
									TextView txtPricerowValue = new TextView(context);
									txtPricerowValue.setText(price);
									if (Constant.ENABLE_PRODUCT_PRICE_TEXT && !Wellenix.getInstance().getPrefs().getIsLogin()) {
										txtPricerowValue.setVisibility(View.GONE);
									}else	if (Constant.ENABLE_EXPLICIT_PRODUCT_PRICE_TEXT_HIDE) {
										txtPricerowValue.setVisibility(View.GONE);
									}else {
										txtPricerowValue.setVisibility(View.VISIBLE);
									}
									// Price cells here are centred with no padding.
									txtPricerowValue.setGravity(Gravity.CENTER);
									txtPricerowValue.setPadding(0, 0, 0, 0);
									if (pricerowFlow != null) {
										txtPricerowValue.setMinimumWidth(width/8);
									}
									
									if (pricerowlinear != null) {
										pricerowlinear.addView(txtPricerowValue);
									}else if (pricerowFlow != null) {
										pricerowFlow.addView(txtPricerowValue);
									}
								}
							}
						}
					}
					
				
				}
				}
				// Ordering is enabled again once the option table has been built from cached rows.
				Log.d(TAG, "populateData "+" ll is shown "+tableitems.isShown());
				Button orderBtn = (Button) rootView.findViewById(R.id.btnOrder);
				if (orderBtn != null) {
					orderBtn.setEnabled(true);
				}
			}
			
			// The additional-attribute table is rebuilt from scratch: one TableRow per stored row,
			// holding a label and a value.
			if (db != null && db.getCount() > 0) {
				TableLayout tableAttrlayout = (TableLayout) rootView.findViewById(R.id.tableattritems);
	    		tableAttrlayout.setShrinkAllColumns(false);
	    		Log.d(TAG, "populateData  removing all views from table  ");
	    		// Cleared first so repeated passes do not stack duplicate rows.
	    		tableAttrlayout.removeAllViews();
				while (db.moveToNext()) {
					AssociatedItem item = new AssociatedItem();
					
					String attrproductId = db.getString((db.getColumnIndex(AttrItem.KEY_PRODUCT_ID)));
					Log.d(TAG, "populateData "+" db pid "+attrproductId);
					
					String attrcode = db.getString((db.getColumnIndex(AttrItem.KEY_ATTRIBUTE_CODE)));
					Log.d(TAG, "populateData "+" db attrcode "+attrcode);
					item.setAttr_code(attrcode);
					
					String attrvalue = db.getString((db.getColumnIndex(AttrItem.KEY_ATTRIBUTE_VALUE)));
					
					// The label comes from Utils.getAttrLabel, keyed by the attribute code.
					String attrLabel = Utils.getAttrLabel(attrcode);
					
	        		TableRow row = new TableRow(context);
	        		row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));     		
	        		
	        		TextView txtDim1 = new TextView(context);
					txtDim1.setVisibility(View.VISIBLE);
					if (Constant.ENABLE_CUSTOM_FONT) {
			            Typeface TibBold = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
			            txtDim1.setText(Html.fromHtml(attrLabel));
			            txtDim1.setTypeface(TibBold);
			        }else {
			            txtDim1.setText(attrLabel);
			        }
					Log.d(TAG, "populateData attrLabel--"+attrLabel);
					txtDim1.setGravity(Gravity.LEFT);
					// Unless multi-column fit is allowed, the label is capped at a third of the
					// width and the value at two thirds; for 1060 that is 353 and 706.
					if (!Constant.ENABLE_SPEC_TABLE_MULTI_COLUMNS_FIT_OK) {
						txtDim1.setMaxWidth(width/3);
						
					}
					txtDim1.setSingleLine(true);
				
					txtDim1.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
					row.addView(txtDim1);	
					
					
					TextView txtDim2 = new TextView(context);
					if (attrvalue != null) {
						if (Constant.ENABLE_CUSTOM_FONT) {
				            Typeface TibBold = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb_Regular.ttf");
				            txtDim2.setText(Html.fromHtml(attrvalue));
				            txtDim2.setTypeface(TibBold);
				        }else {
				            txtDim2.setText(attrvalue);
				        }
					}
					Log.d(TAG, "populateData attrvalue--"+attrvalue);
					txtDim2.setTextColor(context.getResources().getColor(R.color.prod_det_sub_color));
					txtDim2.setVisibility(View.VISIBLE);
					txtDim2.setGravity(Gravity.LEFT);
					txtDim2.setPadding(15, 0, 0, 0);
					txtDim2.setSingleLine(false);
					if (!Constant.ENABLE_SPEC_TABLE_MULTI_COLUMNS_FIT_OK) {					
						txtDim2.setMaxWidth((width*2)/3);
					}
					
					row.addView(txtDim2);
					
					
	        		row.setBottom(10);
	        		Log.d(TAG, "populateData "+" adding view to table ");
	        		tableAttrlayout.addView(row);
	        		Log.d(TAG, "populateData "+" tableattrs "+tableAttrlayout.isShown());
	        		
				}
			}
			
		}	
		
		// A network fetch of product info starts only when the feature is on, the attribute query
		// ran but returned nothing, and no fetch has started since this fragment was created.
		Log.d(TAG, "populateData "+" inside "+" this.launched"+launched);
		if (Constant.ENABLE_PRODUCTINFO && db != null && db.getCount() <= 0 && launched) {
			Log.d(TAG, "populateData "+" inside else part "+productItem.name);
			if (Wellenix.getInstance().isConnectingToInternet()) {
				((LinearLayout) rootView.findViewById(R.id.spec_container)).setVisibility(View.VISIBLE);
				tableview = (LinearLayout) rootView.findViewById(R.id.table);
				tableview.setVisibility(View.VISIBLE);
				// Child 0 stays visible while the download runs and
				// RetrieveProductInfo.onPostExecute hides it.
				tableview.getChildAt(0).setVisibility(View.VISIBLE);
				tableview.getChildAt(1).setVisibility(View.VISIBLE);
				// Cleared before the task starts, so the pass the task triggers on completion
				// reads the cache instead of fetching again.
				launched = false;
				Log.d(TAG, "starting asynctask productId "+productItem.productId);
				// The configurable type is always passed here, so the task's parsing branch runs
				// for every product.
				infotask = new RetrieveProductInfo(Constant.PRODUCT_TYPE_CONFIGURABLE);
    			infotask.execute(productItem.productId);
			}
		}else if (spec_container != null) {
			spec_container.setVisibility(View.VISIBLE);
		}
		
		// Cached image URLs for this product, written by RetrieveImageTask.
		Cursor image = context.getContentResolver().query(Constant.PRODUCT_IMAGES_CONTENT_URI, null, PriceItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId}, null);
    	boolean cursorImages = false;
		
    	if (image != null && image.getCount() > 0) {
    		cursorImages = true;   		
    	}
    	
       
        Log.d("onCreate", "asynctask RetrieveImageTask cursorImages "+" "+cursorImages);
        boolean imageAvailable;
        // With neither cached images nor a thumbnail there is nothing to show, so images are
        // marked missing and fetched below.
        if (!cursorImages && urlDetails.size() <= 0) {
        	imageAvailable = false;
        } else {
        	// There is at least a thumbnail, so the image area is shown.
        	view1.setDisplayedChild(1);
        	Log.d(TAG, "xxx cursorImages "+"cursorImages "+cursorImages);
        	String thumbimgname = null;
        	// The thumbnail's file name is taken from the last "/" onward, so ".../a.jpg" gives
        	// "/a.jpg".
        	if (urlDetails.size() > 0) {
        		if (urlDetails.get(0) != null) {
					String thumbImage = urlDetails.get(0);	
					thumbimgname = thumbImage.substring(thumbImage.lastIndexOf("/"));
        		}
			}
        	// Starts from whether the cache had rows; with no cached rows the loop is skipped and
        	// images are fetched.
        	imageAvailable = cursorImages;
	        while (image.moveToNext() && cursorImages) {
				PriceItem itm = new PriceItem();
				itm.setUrl(image.getString(image.getColumnIndex(PriceItem.KEY_IMG)));

				if (thumbimgname != null && itm.getUrl() != null) {
					String fullImage = itm.getUrl();
					
					String fullimgname = fullImage.substring(fullImage.lastIndexOf("/"));
					// A cached URL is skipped when it has the same file name as the thumbnail or
					// is already listed, so ".../x/a.jpg" is dropped when the thumbnail is
					// ".../a.jpg".
					if (!thumbimgname.equals(fullimgname) && !urlDetails.contains(itm.getUrl())) {
						urlDetails.add(itm.getUrl());
					}
				}else if (!urlDetails.contains(itm.getUrl())) {
					urlDetails.add(itm.getUrl());
				}
				
				Log.d("onCreate", "asynctask RetrieveImageTask uri "+imageLoader.getUri(itm.getUrl()));
				// Any cached URL for which imageLoader.getUri returns null marks the images as
				// missing, which forces a fresh fetch below.
				if (imageLoader.getUri(itm.getUrl()) == null) {
	    			Log.d(TAG, "xxx setting inner false ");
	    			imageAvailable = false;
	    		}
			}
	        // Tells the gallery that urlDetails may have grown.
	        adapter.notifyDataSetChanged();
	        
	        // The switcher always starts on the first URL, which is the thumbnail when one was
	        // set.
	        if ((urlDetails.size() > 0)) {
				ImageView imageView = (ImageView) imageSwitcher.getCurrentView();
	            imageView.setBackgroundColor(Color.TRANSPARENT);
	            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	            String url = urlDetails.get(0);
				imageView.setTag(url);
	            imageView.setOnClickListener(imageListener);
	            if (urlDetails.get(0) != null) {
	                loader.DisplayImage(url, imageView);
                }
				
			}
	        
        }
        Log.d(TAG, "xxx imageAvailable "+imageAvailable);
        if (image != null) {
            image.close();
        }
        if (db != null) {
            db.close();
        }
        // A one-element array holding "image" marks that images must be fetched; it travels
        // through RetrieveLoginTask and back unchanged.
        String[] urls = null;
        if (!imageAvailable) {
        	urls = new String[1];
    		urls[0] = "image";
    		isImage = false;
            isPrice = true;
        }
        // Time of the last login, used to decide whether the stored session id is still valid.
        long interval = Wellenix.getInstance().getLastLogin();
		
        if (urls != null && urls.length > 0) {
			// Offline, the user only sees a toast and nothing is fetched.
			if (!Wellenix.getInstance().isConnectingToInternet()) {
				Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			}else if (Wellenix.getInstance().compareTime(interval, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
				loginTask = new RetrieveLoginTask();
				loginTask.execute(urls);
			}else {
				sessionId = Wellenix.getInstance().getSessionId();
				// With a valid session the image fetch starts straight away, using the session id
				// just read.
				if (urls.length == 1 && urls[0].equalsIgnoreCase("image")) {
					Log.d(TAG, "xxx calling from populateData ");
					task = new RetrieveImageTask();
					task.execute(urls);
				}
			}
		}
    }
    
    /**
     * Groups the items by attribute id, with groups in order of first appearance and each group
     * keeping its original order. Null items and items without an id are dropped. For example,
     * [a1, b1, a2] gives [a1, a2, b1]. It rescans the whole list for each new id, so the cost
     * grows with the square of the list size.
     */
    private ArrayList<AssociatedItem> sortByAttrId(ArrayList<AssociatedItem> attrList) {
    	ArrayList<AssociatedItem> result = new ArrayList<AssociatedItem>();
    	ArrayList<String> ids = new ArrayList<String>();
    	for (int i=0; i<attrList.size(); i++) {
    		AssociatedItem item = attrList.get(i);
    		Log.d(TAG, "sortByAttrId item 1 id "+item.getAttr_id());
    		if (ids.contains(item.getAttr_id())) {
    			Log.d(TAG, "sortByAttrId contains item 1 id "+item.getAttr_id());
    		}else {
    			Log.d(TAG, "sortByAttrId doesnt contains item 1 id "+item.getAttr_id());
    		}
    		if (item != null && item.getAttr_id() != null && !ids.contains(item.getAttr_id())) {
    			ids.add(item.getAttr_id());
    			
    			for (int j=0; j<attrList.size(); j++) {
    				AssociatedItem item2 = attrList.get(j);
    				if (item2 != null && item2.getAttr_id() != null && item2.getAttr_id().equals(item.getAttr_id())) {
    					result.add(item2);
    					Log.d(TAG, "sortByAttrId added to result  "+item2.getAttr_id());
    				}
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * Gallery adapter with one item per urlDetails entry. It reads the field on every call, so it
     * always sees the current list, including a list replaced by refreshCalled.
     */
    public class ImageAdapter extends BaseAdapter {
        LayoutInflater inflater;
        
        public ImageAdapter(LayoutInflater inflater) {
        	this.inflater = inflater;
        	
        }

        @Override
        public int getCount() {
            return urlDetails.size();
        }

        @Override
        public Object getItem(int index) {  
            return index;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Inflates a fresh img_item for every position and ignores convertView. A null URL leaves
         * the image empty; any other URL is loaded through imageLoader.
         */
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
        	 
        	View vi = null;
        	
        	vi = inflater.inflate(R.layout.img_item, null);
        	ImageView imageView = (ImageView) vi.findViewById(R.id.img);
            String url = urlDetails.get(index);
            if (url != null) {
            	Log.e("----------------------------", url);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (url != null) {
                    imageLoader.DisplayImage(url, imageView);
                }
            }
            
            return vi;
        }
    }        
    
    /**
     * Downloads the product's media list, replaces the cached image rows for this product, and
     * then redraws the images. It is started by populateData or RetrieveLoginTask with the "image"
     * marker, which it does not read.
     */
    class RetrieveImageTask extends AsyncTask<String, Void, Void>  {
		
		/**
		 * Shows the loading child of the switcher while the request runs.
		 */
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			view1.setDisplayedChild(0);		
			view1.setVisibility(View.VISIBLE);
			view1.getChildAt(0).setVisibility(View.VISIBLE);
		}
		
		
		/**
		 * Sends a media-list request with the session id, the product id (typed as "productid")
		 * and, when set, the store view. The URLs parsed from the response replace this product's
		 * cached image rows. Faults and other errors are only logged, so onPostExecute always runs
		 * with the cache left as it was.
		 */
		@Override
		protected Void doInBackground(String... urls) {
			try {
				Log.d("onCreate","asynctask xxx RetrieveImageTask "+" ");
				SoapSerializationEnvelope envelope = 	new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;							
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";				
				SoapObject request = new SoapObject("urn:Magento", "catalogProductAttributeMediaList ");
				request.addProperty("sessionId",sessionId);	
				request.addProperty("identifierType", "productid");
				request.addProperty("product", productItem.productId);
				if (Wellenix.getInstance().getPrefs().getStoreViewId() != null) {
					request.addProperty("storeView", Wellenix.getInstance().getPrefs().getStoreViewId());
				}
				
				envelope.setOutputSoapObject(request);
				Log.d(TAG, "message data productItem.productId "+productItem.productId);				
				Log.d(TAG, "message data request "+request.getName());				
		        HttpTransportSE http = new HttpTransportSE(Constant.URL);				
				// An empty version tag writes no XML declaration in front of the envelope.
				http.setXmlVersionTag("");
				http.debug = true;
				http.call("", envelope);				
	            SoapObject response = (SoapObject) envelope.getResponse();	
				// The raw response is handed to writeSoapToFile under a name built from "imgs" and
				// the product id.
				Wellenix.getInstance().writeSoapToFile(response, "imgs"+productItem.productId+".txt");
	            Log.d(TAG, "message data response "+response);	
	    		Hashtable data = Parser.parseProductImgs(response);
	    		ArrayList<String> list = new ArrayList<String>();
	    		Enumeration en = data.keys();
	    		while(en.hasMoreElements()) {
	    			String key = (String)en.nextElement();
	    			Log.d(TAG, "message data key "+key);
	    			Log.d(TAG, "message data data.get(key) "+data.get(key));
	    			list.add((String) data.get(key));
	    		}
	    		Log.d(TAG, "message data list.size() "+list.size());
	    		// Old rows are deleted only when the response yielded at least one URL, so an
	    		// empty answer keeps the previous cache.
	    		if (list != null && list.size() > 0) {
	    			int deletedCount = context.getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, PriceItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId});
	    			Log.d(TAG, "message data  deleting image count "+deletedCount);
	    			for (int i=0; i<list.size(); i++) {
	    				String url = list.get(i);
	    				Log.d(TAG, "message data  url "+url);
	    				ContentValues cv = new ContentValues();
	    				cv.put(PriceItem.KEY_IMG, url);
	    				cv.put(PriceItem.KEY_PRODUCT_ID, productItem.productId);
	    				context.getContentResolver().insert(Constant.PRODUCT_IMAGES_CONTENT_URI, cv);
	    			}
	    		}
				// The shared static Parser.imgInfoList is cleared and replaced after use, so the
				// next parse does not start from these entries.
				try {
					Parser.imgInfoList.clear();
					Parser.imgInfoList = new Hashtable<>();
				}catch (Exception e) {
					e.printStackTrace();
				}
	    		Log.d("RetrieveMainCategoryTask -- ", "CategoryList size "+list.size());
			} catch (SoapFault f) {
				Log.e(TAG+"FAULT", "message data ff "+f.faultactor);
				Log.e(TAG+"FAULT", "message data fc  "+f.faultcode);
				Log.e(TAG+"FAULT", "message data  fs "+f.faultstring);							
				f.printStackTrace();
			} 			
			catch (Exception e) {
				Log.d(TAG, "message data "+" Exception "+e);
			}
			return null; 
		}
		
		/**
		 * Switches to the image area and reloads images from the cache, whether or not the request
		 * succeeded.
		 */
		@Override
		protected void onPostExecute(Void result) {
			
			try {
				view1.setDisplayedChild(1);
				populateImageData();
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
		}
		
	}
    
    /**
     * Rebuilds the image list from the cached rows. It merges them into urlDetails with the same
     * thumbnail-name and duplicate checks as populateData, refreshes the gallery, and shows the
     * first URL. With no cached rows the switcher shows the stub picture on a white background
     * instead.
     */
    public void populateImageData() {
		Cursor image = context.getContentResolver().query(Constant.PRODUCT_IMAGES_CONTENT_URI, null, PriceItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId}, null);
		Log.e(TAG, "message data c.getCount()   "+image.getCount());
		if (image != null && image.getCount() > 0) {
			view1.setVisibility(View.VISIBLE);
			view1.setDisplayedChild(1);		
			// This log reads the first entry only when the list has one.
			Log.e(TAG, "message data urlDetails get   "+(urlDetails.size() > 0 ? urlDetails.get(0) : null)+"  Size "+urlDetails.size());
			String thumbimgname = null;
			if (urlDetails.size() > 0) {
				if (urlDetails.get(0) != null) {
					String thumbImage = urlDetails.get(0);	
					thumbimgname = thumbImage.substring(thumbImage.lastIndexOf("/"));
				}
			}
			Log.d(TAG, "populateImageData message data  thumgimgname "+thumbimgname);
	        while (image.moveToNext()) {
	        	PriceItem itm = new PriceItem();
				itm.setUrl(image.getString(image.getColumnIndex(PriceItem.KEY_IMG)));	
				Log.d(TAG, "populateImageData message data  itm.getUrl() "+itm.getUrl());
				if (thumbimgname != null && itm.getUrl() != null) {
					String fullImage = itm.getUrl();
					String fullimgname = fullImage.substring(fullImage.lastIndexOf("/"));
					if (!thumbimgname.equals(fullimgname) && !urlDetails.contains(itm.getUrl())) {
						urlDetails.add(itm.getUrl());
					}
				}else if (!urlDetails.contains(itm.getUrl())) {
					urlDetails.add(itm.getUrl());
				}
	        }
	        adapter.notifyDataSetChanged();
	        Log.d(TAG, "populateImageData message data  urlDetails.size() end  "+urlDetails.size());
	        if (urlDetails.size() > 0) {
				ImageView imageView = (ImageView) imageSwitcher.getCurrentView();
	            imageView.setBackgroundColor(Color.TRANSPARENT);
	            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	            imageView.setTag(urlDetails.get(0));
	            imageView.setOnClickListener(imageListener);
	            if (urlDetails.get(0) != null) {
	                loader.DisplayImage(urlDetails.get(0), imageView);
                }
			}
		}else {
			imageSwitcher.setImageResource(R.drawable.stub);
			imageSwitcher.setBackgroundColor(Color.WHITE);
		}
		Log.d(TAG, "populateImageData xxx  urlDetails size "+urlDetails.size());
	}
    
    /**
     * Alert dialog with a title and an OK button. The title resource travels in the arguments; the
     * listener is assigned directly, so it is only present on instances made through newInstance.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
		DialogClickListener listener;

		public static MyAlertDialogFragment newInstance(int title, DialogClickListener listener) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title", title);
			frag.setArguments(args);
			frag.listener = listener;
			return frag;
		}

		/**
		 * Sets the static isDialogDisplayed when the dialog is built; pressing OK calls the
		 * listener and then clears the flag.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			int title = getArguments().getInt("title");
			isDialogDisplayed = true;

			return new AlertDialog.Builder(getActivity())
					.setTitle(title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									listener.okClicked();
									isDialogDisplayed = false;
								}
							}).create();
		}

		/**
		 * Back or an outside tap also clears the flag, so another dialog can be reported as shown
		 * later.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			isDialogDisplayed = false;
		}
	}
    
    /**
     * Shows an error dialog unless one created earlier is still attached, meaning newFragment
     * exists and has the tag it received in show. The work is posted to the UI thread because
     * RetrieveLoginTask calls this from doInBackground. Any exception is swallowed.
     */
    private void showDialog(final int title) {
		try {
			if (newFragment != null && newFragment.getTag() != null) {
				return;
			}
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {					
					// DialogFragment.show() will take care of adding the fragment
					// in a transaction.
					newFragment = MyAlertDialogFragment.newInstance(title, dialogListener);
					newFragment.show(context.getSupportFragmentManager(), "dialog");
				}
			});
		} catch (Exception e) {
		
		}
	}

	/**
	 * Called by the image switcher to create its children: a white ImageView, centred without
	 * scaling, that fills its parent. Callers later switch it to FIT_CENTER before loading a
	 * picture.
	 */
	@Override
	public View makeView() {
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return imageView;
	}
	
	
	
	/**
	 * Logs in to the SOAP service, stores the new session and login time, and then hands its input
	 * array on to onPostExecute, which starts the image fetch. A non-cancellable progress dialog
	 * is shown for the whole call.
	 */
	class RetrieveLoginTask extends AsyncTask<String, Void, String[]>  {
		ProgressDialog dialog;
		/**
		 * The switcher is hidden during login unless isImage is set. The back key cannot dismiss
		 * the dialog; instead it calls the page's dialog listener.
		 */
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();			
			if (!isImage) {
				view1.setDisplayedChild(0);
				view1.setVisibility(ViewSwitcher.INVISIBLE);
			}
			dialog = new ProgressDialog(context);
			dialog.setMessage("Loading...");	
			dialog.setCancelable(false);
			
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialogListener.okClicked();
						return true;
					}
					return false;
				}
			});
			dialog.show();
		}
		
		
		/**
		 * On success it returns a copy of the input array, so the "image" marker reaches
		 * onPostExecute. A SOAP fault shows the server-error dialog, any other error closes the
		 * progress dialog and shows the unknown-error dialog, and both return null.
		 */
		@Override
		protected String[] doInBackground(String... urls) {
			
			try {
				Log.d(TAG+"RetrieveLoginTask", "RetrieveLoginTask doInBackground "+" ");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				
				envelope.dotNet = true;
				envelope.xsd = "http://www.w3.org/2001/XMLSchema";
				envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";					
				SoapObject request = null;
				request = new SoapObject("urn:Magento", "login");
				request.addProperty("username", Constant.username);
				request.addProperty("apiKey", Constant.apikey);
				request.addProperty("Content-Type", "application/xml");
				Log.d("RetrieveLoginTask", "request "+request.getName());
				envelope.setOutputSoapObject(request);
				
			
				HttpTransportSE http = new HttpTransportSE(Constant.URL);
			
				
				http.debug = true;
				http.call("", envelope);
				
				Object result = envelope.getResponse();
				
				Log.d("RetrieveLoginTask", "result received");
				Log.d("RetrieveLoginTask -- sessionId", "result id received");
								
				// The login response's string form is used as the session id and is saved,
				// together with the current time, in the application object.
				String newSessionId = result.toString();
				if (newSessionId != null) {
					sessionId = newSessionId;
					Wellenix.getInstance().setSessionId(newSessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
				}
								
				String[] values = new String[urls.length];
				for(int i = 0; i < urls.length; i++) {
					values[i] = urls[i];
				}		
				return values;
			} catch (SoapFault f) {
				Log.e(TAG+"FAULT", f.faultactor+"");
				Log.e(TAG+"FAULT", f.faultcode+"");
				Log.e(TAG+"FAULT", f.faultstring+"");	
				showDialog(R.string.error_in_server);
				f.printStackTrace();
				return null;
			} 			
			catch (Exception e) {
				Log.e(TAG+"RetrieveLoginTask doInBackground", ""+e);		
				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}catch (Exception e1) {
					e1.printStackTrace();
				}
				showDialog(R.string.unknown_error);	
				return null;
			}
		}
		
		/**
		 * Closes the progress dialog, then starts RetrieveImageTask only when the single "image"
		 * marker came back; after a failed login (null) nothing more is started.
		 */
		@Override
		protected void onPostExecute(String[] values) {	
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			if (values != null) {
				int dataCount = values.length;
			
				if (values != null && dataCount > 0 ) {
					if (dataCount == 1 && values[0].equalsIgnoreCase("image")) {
						Log.d(TAG, "message data "+values[0]);
						task = new RetrieveImageTask();
						task.execute(values);
					}	
				}
			}
			
		}
		
	}
	
	/**
	 * Holds a status and a session id; its only use in this class is as the parameter type of
	 * RetrieveOptionsContainer.onPostExecute.
	 */
	class res {
		String status;
		String sessionId;
	}
	
	/**
	 * Fetches full product info over SOAP and stores its associated options and additional
	 * attributes, replacing earlier rows. It also stamps the product row with the current time and
	 * video URL. isData records whether either list was saved, and onPostExecute redraws the page
	 * only in that case.
	 */
	class RetrieveProductInfo extends AsyncTask<String, Void, Void>  {
		String productType = null;
		String[] listSimpleSkus;
		ProgressDialog dialog;
		private Exception exception;
		String productId = null;
		String identifierType = null;
		boolean isData = false;
		
	    RetrieveProductInfo(String type) {
			Log.d("sessionId","response infoTask "+"RetrieveProductInfo constructor "+type);
			productType  = type;
			
	    }
	    
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}		
		
		/**
		 * Takes the product id from its first argument. It logs in again when the session is older
		 * than SESSION_EXPIRY, otherwise reuses the stored id, then requests product info with the
		 * group name and store view when they are set. Any network or parse error leaves response
		 * null, and the task ends without saving anything.
		 */
		@Override
		protected Void doInBackground(String... urls) {
			SoapSerializationEnvelope envelope;
			SoapObject response = null;
			try {				
				Log.d("sessionId","response infotask "+"urls "+urls);
				Log.d(TAG, "starting asynctask doInBackground ");
				envelope = 	new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				productId = urls[0];					
			}catch (Exception e) {
				exception = e;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				return null;
			}
			try {
				long interval = Wellenix.getInstance().getLastLogin();
				
				if (Wellenix.getInstance().compareTime(interval, System.currentTimeMillis()) > Constant.SESSION_EXPIRY) {
					Log.d(TAG, "infoTask expired ");
					
					envelope.dotNet = true;
					envelope.xsd = "http://www.w3.org/2001/XMLSchema";
					envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";					
					SoapObject request = new SoapObject("urn:Magento", "login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					request.addProperty("Content-Type", "application/xml");
					envelope.setOutputSoapObject(request);
					HttpTransportSE http = new HttpTransportSE(Constant.URL);
					
					
					http.debug = true;
					http.call("", envelope);
					
					Object result = envelope.getResponse();
					
					Log.d(TAG, "result received");
					Log.d(TAG, "infoTask generated sessionId  "+(result.toString() != null));
									
					ScreenSlidePageFragment.this.sessionId = result.toString();
					Wellenix.getInstance().setSessionId(ScreenSlidePageFragment.this.sessionId);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
					
				}else {
					ScreenSlidePageFragment.this.sessionId = Wellenix.getInstance().getSessionId();
				}

				SoapObject data = new SoapObject("urn:Magento","catalogProductInfo");
				data.addProperty("productId", productId);
				if (Wellenix.getInstance().getPrefs().getGroupName() != null) {
					data.addProperty("groupname", Wellenix.getInstance().getPrefs().getGroupName());
				}
				
				data.addProperty("sessionId", ScreenSlidePageFragment.this.sessionId);
				if (Wellenix.getInstance().getPrefs().getStoreViewId() != null) {
					data.addProperty("storeView", Wellenix.getInstance().getPrefs().getStoreViewId());
				}
				envelope.setOutputSoapObject(data);
				HttpTransportSE http = new HttpTransportSE(Constant.URL);
				http.call("", envelope);
				response = (SoapObject) envelope.getResponse();					
				Log.d(TAG, "Screen after parsing response "+response.toString());
				Wellenix.getInstance().writeSoapToFile(response, productId+".txt");		
			}catch (Exception e) {
				
			}
			
			if (response == null) {
				return null;
			}				
			
			try {
				new Parser();
				
				// Parsing runs only for the configurable type, which populateData always passes.
				if (productType != null && productType.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
					Log.d(TAG, "Parser calling from point ");
					Enumeration<ProductItem> array = Parser.parseProductsInfo(response).elements();
					Log.d(TAG, "Screen after parsing ");
					while (array.hasMoreElements()) {
						ProductItem product = array.nextElement();
						Log.d(TAG, "Screen after product "+product);
						Log.d(TAG, "Screen after product.assList "+product.associatedItemList);
						Log.d(TAG, "Screen after product.additionalAttributeList "+product.additionalAttributeList);
						
						ContentValues cv = new ContentValues();
						if (product != null) {
							cv.put(ProductItem.KEY_NAME, product.name);
							cv.put(ProductItem.KEY_CREATED_AT, product.createdAt);
							cv.put(ProductItem.KEY_DESCRIPTION, product.description);
							cv.put(ProductItem.KEY_SHORTDESCRIPTION, product.shortDescription);
							cv.put(ProductItem.KEY_PRICE, product.price);
							cv.put(ProductItem.KEY_UPDATED_AT, product.updatedAt);						
							cv.put(ProductItem.KEY_IMAGE, product.imageId);
							cv.put(ProductItem.KEY_TIME, System.currentTimeMillis());
							Log.d(TAG, "Screen after parsing ProductItem.qty"+product.qty);
							if (product.qty != 0) {
								Log.d(TAG, "Screen after parsing qty");
								cv.put(ProductItem.KEY_QTY, product.qty);	
							}
						}
			                
						
						try {
							ContentValues orders = new ContentValues();	
							Log.d(TAG, "Screen after parsing qty");
							if (product.qty != 0) {
								Log.d(TAG, "Screen after parsing qty");
								cv.put(ProductItem.KEY_QTY, product.qty);	
							}
							
							// The update row carries the video URL and a fresh timestamp, which
							// restarts the expiry clock that populateData checks.
							orders.put(ProductItem.KEY_VIDEOURL, product.videourl);
							Log.d(TAG, "Screen after parsing "+"ProductItem.KEY_VIDEOURL" + product.videourl);
				            orders.put(ProductItem.KEY_TIME, System.currentTimeMillis());
				            Log.d(TAG, TAG+"Order2Popup updating qty " + product.qty);
				            // Insert is used only when the update throws; an update that matches
				            // no rows inserts nothing.
				            try {
				            	context.getContentResolver().update(Constant.PRODUCT_CONTENT_URI, orders, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {product.productId});
				            }catch (Exception e) {
				            	Log.d(TAG, TAG+"Order2Popup updating exception "+e.getMessage());
				            	context.getContentResolver().insert(Constant.PRODUCT_CONTENT_URI, orders);
				            }			            
				            Log.d(TAG, TAG+"Order2Popup inserting current time "+System.currentTimeMillis());
						}catch (Exception e) {
							Log.d(TAG, TAG+"Order2Popup updating exception -----"+e.getMessage());
						}
						
						// Both save helpers delete the product's existing rows before inserting,
						// so a repeated download replaces the data instead of duplicating it.
						if (product != null && product.associatedItemList != null) {
							saveAssociatedProductOptions(product.productId, product.associatedItemList);
							isData = true;
						}
						
						if (product != null && product.additionalAttributeList != null) {
							saveAdditionalAttributes(product.productId, product.additionalAttributeList);	
							isData = true;
						}
					}
				}
			}
			catch (Exception e) {
				Log.d("onCreate Exception",  ""+e);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			return null; 
		}
		
		/**
		 * Removes every stored additional attribute for the product, then inserts one row per
		 * non-null item, leaving null fields out of each row. A failed delete or insert is ignored
		 * or logged, so the stored set can be partial.
		 */
		private void saveAdditionalAttributes(String productId,
				ArrayList<AttrItem> additionalAttributeList) {
			Log.d(TAG, "saveAdditionalAttributes inside   ");
			try {
				
				context.getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, AttrItem.KEY_PRODUCT_ID + "=?", new String[]{productId});
			}catch (Exception e) {
				
			}
			if (additionalAttributeList != null) {
				for (int i=0; i<additionalAttributeList.size();i++) {
					AttrItem attrItem = additionalAttributeList.get(i);
					if (attrItem != null) {
						ContentValues cv = new ContentValues();
						if (productId != null) {
							cv.put(AttrItem.KEY_PRODUCT_ID, productId);
						}
						if (attrItem.getAttr_code() != null) {
							cv.put(AttrItem.KEY_ATTRIBUTE_CODE, attrItem.getAttr_code());
						}
						if (attrItem.getAttr_value() != null) {
							cv.put(AttrItem.KEY_ATTRIBUTE_VALUE, attrItem.getAttr_value());
						}
						Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_code   "+attrItem.getAttr_code());
						Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_value()  "+attrItem.getAttr_value());
						try {
							context.getContentResolver().insert(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, cv);
						}catch (Exception e) {
							Log.d(TAG, "saveAdditionalAttributes infoTask exception "+e);
						}
					}
				}
				
				
			}
			
		}

		/**
		 * Copies each associated SKU into listSimpleSkus in list order and inserts a product-id
		 * and SKU row for it. Nothing is deleted first, so calling it twice stores the rows twice.
		 * A null id or an empty list does nothing.
		 */
		private void saveAssociatedSkus(String productId, ArrayList<InfoItem> listInfo) {
			if (productId != null && listInfo != null && listInfo.size() > 0) {
				listSimpleSkus = new String[listInfo.size()];
				for (int i=0; i<listInfo.size();i++) {
					InfoItem info = listInfo.get(i);
					String simpleProdSku = info.getAssociated_sku();
					listSimpleSkus[i] = simpleProdSku;
					Log.d(TAG, "saveAssociatedSkus infoTask associatedsku "+simpleProdSku);
					ContentValues cv = new ContentValues();
					cv.put(InfoItem.KEY_PRODUCT_ID, productId);
					cv.put(InfoItem.KEY_ASSOCIATED_SKU, simpleProdSku);
					try {
						context.getContentResolver().insert(Constant.PRODUCT_ASSOCIATED_SKUS_CONTENT_URI, cv);
						Log.d(TAG, "saveAssociatedSkus infoTask insert done ");
					}catch (Exception e) {
						Log.d(TAG, "saveAssociatedSkus infoTask exception "+e);
					}
				}
				
			}
		}

		/**
		 * Deletes the configurable product's stored options, then inserts one row per non-null
		 * item with only its non-null fields. KEY_INDEX stores the item's position in the list,
		 * counting null entries, so [A, null, B] stores indexes 0 and 2.
		 */
		private void saveAssociatedProductOptions(String productId,
				ArrayList<AssociatedItem> listAssociatedItems) {
			Log.d(TAG, "saveAssociatedProductOptions "+" "+productId);
			try {
				int count = context.getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[]{productId});
				Log.d(TAG, "saveAssociatedProductOptions count "+count);
			}catch (Exception e) {
				
			}
			if (productId != null && listAssociatedItems != null && listAssociatedItems.size() > 0) {
				Log.d(TAG, "saveAssociatedProduct`Options list.size() "+" "+listAssociatedItems.size());
				for (int i=0; i<listAssociatedItems.size();i++) {
					AssociatedItem assItem = listAssociatedItems.get(i);
					if (assItem != null) {
						ContentValues cv = new ContentValues();
						if (productId != null) {
							cv.put(AssociatedItem.KEY_CONFIG_PROD_ID, productId);
						}
						Log.d(TAG, "saveAssociatedProductOptions "+" infoTask insert productId "+" "+productId);
						if (assItem.getAssociatedProductid() != null) {
							cv.put(AssociatedItem.KEY_ASSOCIATED_PROD_ID, assItem.getAssociatedProductid());
						}
						Log.d(TAG, "saveAssociatedProductOptions "+" infoTask insert assoId "+" "+assItem.getAssociatedProductid());
						if (assItem.getAttr_id() != null) {
							cv.put(AssociatedItem.KEY_ATTRIBUTE_ID, assItem.getAttr_id());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert item.getAttr_id()  "+assItem.getAttr_id());
						if (assItem.getAttr_code() != null) {
							cv.put(AssociatedItem.KEY_ATTRIBUTE_CODE, assItem.getAttr_code());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert  attrcode "+assItem.getAttr_code());
						if (assItem.getAttr_value() != null) {
							cv.put(AssociatedItem.KEY_ATTRIBUTE_VALUE, assItem.getAttr_value());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert attrvalue "+assItem.getAttr_value());
						if (assItem.getAttr_code_label() != null) {
							cv.put(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL, assItem.getAttr_code_label());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert attrcodelabel "+assItem.getAttr_code_label());
						if (assItem.getAttr_value_label() != null) {
							cv.put(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL, assItem.getAttr_value_label());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getAttr_value_label "+assItem.getAttr_value_label());
						if (assItem.getPrice() != null) {
							cv.put(AssociatedItem.KEY_PRICE, assItem.getPrice());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getPrice "+assItem.getPrice());
						if (assItem.getQty() != null) {
							cv.put(AssociatedItem.KEY_QTY, assItem.getQty());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getQty "+assItem.getQty());
						if (assItem.getStock1() != null) {
							cv.put(AssociatedItem.KEY_STOCK1, assItem.getStock1());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getStock1 "+assItem.getStock1());
						if (assItem.getStock2() != null) {
							cv.put(AssociatedItem.KEY_STOCK2, assItem.getStock2());
						}
						Log.d(TAG, "saveAssociatedProductOptions  infoTask insert getStock2 "+assItem.getStock2());
						Log.d(TAG, "ScreenSlideFragment populateData option saving "+assItem.getAttr_value_label());
						cv.put(AssociatedItem.KEY_INDEX, i);
						Log.d(TAG, "ScreenSlideFragment populateData option index "+i);
						try {
							context.getContentResolver().insert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, cv);
						}catch (Exception e) {
							Log.d(TAG, "saveAssociatedProductOptions infoTask exception "+e);
						}
					}
				}
				
				
			}
		}

		/**
		 * Hides the loading child of the table area, closes any dialog, and sets justDownload so
		 * the next populateData shows the new rows even if older ones looked expired. It redraws
		 * only when something was saved and the fragment is visible.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (tableview != null) {
				tableview.getChildAt(0).setVisibility(View.GONE);
				tableview.getChildAt(1).setVisibility(View.VISIBLE);
			}
			Log.d(TAG, "populateData refresh from onPostExecute ");
			Log.d(TAG, "starting asynctask onPostExecute productId "+productId);
			try {
				Cursor c = context.getContentResolver().query(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, null, AttrItem.KEY_PRODUCT_ID+"=?", new String[] {productId}, null);
				Log.d(TAG, "starting asynctask onPostExecute productId "+productId+" attrinfo  count=="+c.getCount());
			}catch (Exception e) {
				Log.d(TAG, "starting asynctask onPostExecute productId Exception "+e);
			}
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			justDownload = true;
			if (isData) {
				if (ScreenSlidePageFragment.this.isVisible()) {
					populateData();
				}
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Log.d(TAG, "starting asynctask onCancelled productId "+productId);
		}
		
	}
	
	/**
	 * Builds associated-option rows for a configurable product from the JSON kept in its product
	 * row, bulk-inserts them, and redraws the page. populateData starts it when no stored options
	 * exist.
	 */
	class RetrieveAssosciatedSku extends AsyncTask<String, Void, Void>  {
		ProgressDialog dialog;
		private Exception exception;
		private String productId;
		
		public RetrieveAssosciatedSku(String productId) {
			this.productId = productId;
		}
		
		/**
		 * Shows the table area and its loading child while parsing runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tableview = (LinearLayout) rootView.findViewById(R.id.table);
			Log.d(TAG, "RetrieveAssosciatedSku tableview "+tableview);
			if (tableview != null) {
				Log.d(TAG, "RetrieveAssosciatedSku tableview "+tableview);
				tableview.setVisibility(View.VISIBLE);
				tableview.getChildAt(0).setVisibility(View.VISIBLE);
			}
		}		
		
		
		/**
		 * Parses the assoc_prod JSON of every matching product row after resetting the shared
		 * Parser.associatedList; only the list from the last row is kept. The raw list is copied
		 * into a ContentValues array, so its elements must be ContentValues or toArray throws an
		 * ArrayStoreException, which the catch absorbs along with any other error.
		 */
		@Override
		protected Void doInBackground(String... urls) {
			try {
				Log.d(TAG, "ListActivity populate before this.productId "+productId);
				Cursor c1 = context.getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {productId}, Constant.getProductSortingOrder());
				Log.d(TAG, "ListActivity populate c1 "+c1);
				Log.d(TAG, "ListActivity populate c1.getcount "+c1.getCount());
				ArrayList<String> finalResult = new ArrayList<String>();
				ArrayList associatedItemlist = null;
				 if (c1.getCount() > 0) {
					while (c1.moveToNext()) {
						ProductItem item = new ProductItem();
						item.assoc_prod = c1.getString(c1.getColumnIndex(ProductItem.KEY_ASSOC_PROD));
						item.productId = c1.getString(c1.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
						String assosProductJson  = item.assoc_prod;
						Log.d(TAG, "AssosProductJson item.assoc_prod "+item.assoc_prod);
						Log.d(TAG, "AssosProductJson assosciatedProducts "+assosProductJson);
						Log.d(TAG, "AssosProductJson bulky item.productId "+item.productId);
						Log.d(TAG, "AssosProductJson bulky this.productId "+productId);
						Parser.associatedList = null;
						associatedItemlist = Parser.parseAssociatedSkus(context, assosProductJson, productId);
						Log.d(TAG, "AssosProductJson list "+finalResult);										
					}
			}

				Log.d(TAG, "AssosProductJson associatedItemlist "+associatedItemlist);
				if (associatedItemlist != null) {
					Log.d(TAG, "AssosProductJson associatedItemlist.size "+associatedItemlist.size());
				}
				if (associatedItemlist != null && associatedItemlist.size() > 0) {
					ContentValues[] valueList = new ContentValues[associatedItemlist.size()];
					Log.d(TAG, "AssosProductJson valueList "+valueList);
					valueList = (ContentValues[]) associatedItemlist.toArray(valueList);
					Wellenix.getInstance().getContentResolver().bulkInsert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, valueList);
				}
			}catch (Exception e) {
				exception = e;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			return null;
		}
		
		
		/**
		 * Hides the loading child and redraws the page when it is still visible, which now reads
		 * the newly inserted option rows.
		 */
		@Override
		protected void onPostExecute(Void result) {
			Log.d(TAG, "onPostExcute populate ");	
			if (tableview != null) {
				tableview.setVisibility(View.VISIBLE);
				tableview.getChildAt(0).setVisibility(View.GONE);
			}
			if (ScreenSlidePageFragment.this.isVisible()) {
				populateData();
			}
			
		}		
	}
	
	/**
	 * Logs in with a session kept only in a local variable, then requests product info with it.
	 * The response is only logged and nothing is stored, and the onPostExecute declared here takes
	 * a res and has an empty body.
	 */
	class RetrieveOptionsContainer extends AsyncTask<String, Void, Void>  {
		ProgressDialog dialog;
		private Exception exception;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
		}		
		
		@Override
		protected Void doInBackground(String... urls) {			
			try {
				if (urls != null && urls.length > 0) {
					String chk = urls[0];
				}
				try {
					Log.d("onCreate","asynctask infoTask "+" ");
					SoapSerializationEnvelope envelope = 	new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
					envelope.dotNet = true;
					envelope.xsd = "http://www.w3.org/2001/XMLSchema";
					envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					
					long start = System.currentTimeMillis();
					SoapObject request = new SoapObject("urn:Magento","login");
					request.addProperty("username", Constant.username);
					request.addProperty("apiKey", Constant.apikey);
					
					envelope.setOutputSoapObject(request);
					HttpTransportSE http = new HttpTransportSE(Constant.URL);			
					
					http.setXmlVersionTag("");
					
					http.call("", envelope);													
					Object result = envelope.getResponse();									
					Log.d("sessionId","result infoTask received"); 
					String sessionId = result.toString();									
					
					Log.d("sessionId","response infotask login reqtime  "+(System.currentTimeMillis()-start));
					
					start = System.currentTimeMillis();
					Log.d("sessionId","response "+"infoTask"+" productId "+" "+productItem.productId);
					SoapObject data = new SoapObject("urn:Magento","catalogProductInfo");
					data.addProperty("productId", productItem.productId);
					data.addProperty("sessionId", sessionId);
					envelope.setOutputSoapObject(data);
					Log.d("sessionId","response "+"infoTask"+" calling request "+" ");
					http.call("", envelope);

					Log.d("sessionId","response "+"infoTask"+" call done "+" ");
					SoapObject response = (SoapObject) envelope.getResponse();									
					Log.d("onCreate","response "+"infoTask"+" asso "+" "+response);
					
					Log.d("sessionId","response "+"data reqtime "+" "+(System.currentTimeMillis()-start));
					
					if (response != null) {
						new Parser();
					}
					return null;
				}catch (Exception e) {
					Log.d("onCreate Exception",""+e);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					return null;
				}
			}catch (Exception e) {
				exception = e;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				return null;
			}
		}
		
		
		protected void onPostExecute(res result) {
		}		
	}
	
	/**
	 * Returns the string with its last word at half size. The span starts just after the last
	 * space, so "Size XL" shrinks "XL"; with no space, lastIndexOf gives -1, the start is 0, and
	 * the whole string shrinks.
	 */
	public SpannableString getSpamString(String origString) {
		SpannableString spanString = new SpannableString(origString);
		int start = origString.lastIndexOf(" ")+1;
		spanString.setSpan(new RelativeSizeSpan(0.5f), start, origString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
		return spanString;
	}

	/**
	 * Forces a reload: urlDetails is reset to just the thumbnail, the loading view is shown, and
	 * this product's cached images, additional attributes and, for configurable products,
	 * associated options are deleted before populateData runs again. The new list can start with a
	 * null entry when there is no thumbnail. A new network info fetch still depends on launched,
	 * which is false once the first one has started.
	 */
	public void refreshCalled() {	
		try {
			Log.e(TAG, "Delete Count refresh started");
			productDetails = new ArrayList<PriceItem>();
	    	urlDetails = new ArrayList<String>();
	    	urlDetails.add(getThumnailUrl());
	    	view1.setDisplayedChild(0);
			
			int count = context.getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, PriceItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId});
			Log.e(TAG, "Delete Count images"+count);
			
			if (productItem != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
				count = context.getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, AssociatedItem.KEY_CONFIG_PROD_ID+"=?", new String[] {productItem.productId});
			}
			Log.e(TAG, "Delete Count PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI"+count);
			count = context.getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, AttrItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId});
			Log.e(TAG, "Delete Count PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI"+count);

			Log.e(TAG, "Delete Count PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI"+"populate data");
			populateData();
		}catch (Exception e) {
			Log.d(TAG, "refreshCalled exception "+e);
		}
		
	}
	
	/**
	 * Converts dp to pixels with the density of the first context seen, then truncates. Density
	 * 2.0 turns 8 dp into 16; density 2.625 turns 10 dp into 26.
	 */
	public static int dpToPixel(int dp, Context context) {
		if (scale == null) {
			scale = context.getResources().getDisplayMetrics().density;
		}
		
       return (int) (dp * scale);
	}
	
	/**
	 * Opens the selected image full screen when zoom is enabled. It reads the URL from the clicked
	 * view's tag, and each place in this class that attaches it sets that tag first.
	 */
	private class ImgListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (Constant.ZOOM_ENABLE) {
				String url = v.getTag().toString();
				Intent zoomimgactiv = new Intent(getActivity(), TranparentActivity.class);
				zoomimgactiv.putExtra("url", url);
				startActivity(zoomimgactiv);
			}
		}

	}
	
	public String getThumnailUrl() {
		return thumnailUrl;
	}

	public void setThumnailUrl(String thumnailUrl) {
		this.thumnailUrl = thumnailUrl;
	}
	
	/**
	 * Writes each selected item into the order table and opens the order screen. Every row gets
	 * the same time stamp and a key made of product id plus size, so id "42" and size "M" give
	 * "42M". An existing row with that key is updated, otherwise one is inserted, and the matching
	 * product-details row gets the ordered quantity as "oq". With quick cart enabled the whole
	 * order table is emptied first; with nothing selected no screen opens.
	 */
	public void onOrder() {
		long time = System.currentTimeMillis();
		if (Constant.ENABLE_ORDER_QUICK_CART) {
			context.getContentResolver().delete(Constant.ORDER_CONTENT_URI, null, null);
		}
		Log.d(TAG, "Order item selectedItems onOrder size  "+selectedItems.size());
		if (selectedItems != null && selectedItems.size() > 0) {
			Enumeration<PriceItem> array = selectedItems.elements();
			Log.d(TAG, "Order 1 selected "+selectedItems.size());
			while (array.hasMoreElements()) {
				PriceItem priceItem = array.nextElement();
				ContentValues cv = new ContentValues();
				cv.put("time", time);
				cv.put("pid", priceItem.getProductID());
				Log.d(TAG, "Order item getProductid  "+priceItem.getProductID());
				cv.put("pname", priceItem.getProductName());
				cv.put(PriceItem.KEY_PRICE, priceItem.getPrice());
				cv.put(PriceItem.KEY_UNITPRICE, priceItem.getUnitprice());
				cv.put(PriceItem.KEY_QTY, priceItem.getQuantity());
				Log.d(TAG, "OrderCheck priceItem.getStock() "+priceItem.getStock());
				Log.d(TAG, "Order 1 size "+priceItem.getSize());
				Log.d(TAG, "Order 1 pid "+priceItem.getProductID());
				Log.d(TAG, "OrderCheck priceItem.getPrice() "+priceItem.getPrice());
				Log.d(TAG, "OrderCheck priceItem.getUnitprice() "+priceItem.getUnitprice());
				cv.put(PriceItem.KEY_STOCK, priceItem.getStock());
				cv.put("os", "0");
				cv.put(PriceItem.KEY_SIZE, priceItem.getSize());
				cv.put(PriceItem.KEY_ATTR_ID1, priceItem.getAttrId1());
				cv.put(PriceItem.KEY_VALUE_ID1, priceItem.getValueId1());
				cv.put(PriceItem.KEY_ATTR_ID2, priceItem.getAttrId2());
				cv.put(PriceItem.KEY_VALUE_ID2, priceItem.getValueId2());
				cv.put(PriceItem.KEY_IMG, priceItem.getImageId());
				Log.d(TAG, "onOrder click priceItem.getImageId() "+priceItem.getImageId());
				cv.put("keys", priceItem.getProductID()+priceItem.getSize());
				Log.d(TAG, "onOrder click key "+priceItem.getProductID()+priceItem.getSize());
				Log.d(TAG, "onOrder click getSize "+priceItem.getProductID()+priceItem.getSize());
				Log.d(TAG, "onOrder attrid "+priceItem.getAttrId1());
				Log.d(TAG, "onOrder valueid "+priceItem.getValueId1());
				Cursor crows = context.getContentResolver().query(Constant.ORDER_CONTENT_URI, new String[] {"keys"}, "keys =?  ", new String[] {priceItem.getProductID()+priceItem.getSize()}, null);
				Log.d(TAG, "onOrder crows "+crows);
				if (crows != null && crows.getCount() > 0) {
					Log.d(TAG, "onOrder crows count "+crows.getCount());
					context.getContentResolver().update(Constant.ORDER_CONTENT_URI, cv, "keys =?", new String[] {priceItem.getProductID()+priceItem.getSize()});
				}else {
					context.getContentResolver().insert(Constant.ORDER_CONTENT_URI, cv);
				}
				if (crows != null) {
					crows.close();
				}
				ContentValues orders = new ContentValues();
				orders.put("oq", priceItem.getQuantity());
				Log.e("Count", ""+context.getContentResolver().update(Constant.PRODUCT_DETAILS_CONTENT_URI, orders, PriceItem.KEY_PRODUCT_ID+" = ? AND "+PriceItem.KEY_SIZE+" = ?", new String[] {priceItem.getProductID(), priceItem.getSize()}));
			}
			Intent orderIntent = new Intent(context.getApplicationContext(), OrderScreen3.class);
			orderIntent.putExtra("item", productItem);
			orderIntent.putExtra("time", String.valueOf(time));
			startActivity(orderIntent);
		}
	}
	
	 public ProductItem getCurrentProductItem() {
	        return null;
	    }
	 
	 /**
	  * Toggles the favourite. Removing deletes the favourites row, marks the product row "false"
	  * and shows the plain star. Adding inserts at once for FAV_TYPE 0 or when a favourite user is
	  * already stored; otherwise it opens FaDataInputActivity with request code 100, and
	  * onActivityResult performs the insert. The tapped view is saved in the view field so
	  * insertData can update its icon, even after that activity returns.
	  */
	 public void addItem(View v) {	 	 	
		 this.view = v;
		 if (productItem.isFav != null && productItem.isFav.equalsIgnoreCase("true")) {
			 context.getContentResolver().delete(Constant.FAVPRODUCT_CONTENT_URI, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId});			 			
			 
			 ContentValues cv = new ContentValues();
			 cv.put(ProductItem.KEY_ISFAV, "false");
			 context.getContentResolver().update(Constant.PRODUCT_CONTENT_URI, cv, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId});
			 
			 productItem.isFav = "false";
			 Toast.makeText(context, "Product removed from Favourite", Toast.LENGTH_LONG).show();
				((ImageView)v).setImageResource(R.drawable.star);
		}else {
			if (Constant.FAV_TYPE == 0) {
				insertData();
			}else if (Wellenix.getInstance().getPrefs().getFavUserDTO() == null || Wellenix.getInstance().getPrefs().getFavUserDTO().getPerson() == null) {
				Intent faIntent = new Intent(context, FaDataInputActivity.class);
				startActivityForResult(faIntent, 100);				
			}else  {														
				insertData();
			}			
		}
	 }
	 
	/**
	 * Copies the product into the favourites table under the favourites category id with isFav
	 * "true", and marks the product row the same. For per-user favourites it also stores the
	 * person and email from the saved favourite user. It then updates the star and logs a
	 * "fav_inserted" analytics event through FlurryAgent with the product name and, for per-user
	 * favourites, the customer's name, email and mobile number.
	 */
	public void insertData() {
		String proFavEmailfinal = Wellenix.getInstance().getPrefs().getFavUserDTO().getEmail();
		String proFavUserDTOfinal = Wellenix.getInstance().getPrefs().getFavUserDTO().getPerson();
		ContentValues cv = new ContentValues();
		cv.put(ProductItem.KEY_PRODUCT_ID, productItem.productId);
		cv.put(ProductItem.KEY_TYPE, productItem.type);
		cv.put(ProductItem.KEY_SKU, productItem.sku);
		cv.put(ProductItem.KEY_CATID, CategoryItem.KEY_FAV);
		cv.put(ProductItem.KEY_NAME, productItem.name);
		cv.put(ProductItem.KEY_DESCRIPTION, productItem.description);
		cv.put(ProductItem.KEY_SHORTDESCRIPTION, productItem.shortDescription);
		cv.put(ProductItem.KEY_PRICE, productItem.price);
		cv.put(ProductItem.KEY_IMAGE, productItem.imageId);
		cv.put(ProductItem.KEY_QTY, productItem.qty);
		cv.put(ProductItem.KEY_VISIBILITY, productItem.visibility);
		Log.d(TAG, "ProductItem productItem.qty "+productItem.qty);
		Log.d(TAG, "ProductItem productItem.sku "+productItem.sku);
		cv.put(ProductItem.KEY_ISFAV, "true");
		if (Constant.FAV_TYPE == 1) {
			cv.put(ProductItem.KEY_USER, proFavUserDTOfinal);
			cv.put(ProductItem.KEY_EMAIL, proFavEmailfinal);
		}
		
		context.getContentResolver().insert(Constant.FAVPRODUCT_CONTENT_URI, cv);
		
		ContentValues cv1 = new ContentValues();
		cv1.put(ProductItem.KEY_ISFAV, "true");
		if (Constant.FAV_TYPE == 1) {
			cv1.put(ProductItem.KEY_USER, proFavUserDTOfinal);
			cv1.put(ProductItem.KEY_EMAIL, proFavEmailfinal);
		}
		
		context.getContentResolver().update(Constant.PRODUCT_CONTENT_URI, cv1, ProductItem.KEY_PRODUCT_ID+"=?", new String[] {productItem.productId});
		
		productItem.isFav = "true";
		Toast.makeText(context, "Product added in Favourite", Toast.LENGTH_LONG).show();
		((ImageView)view).setImageResource(R.drawable.star_activ);
		
		//Flurry
		
		Map<String, String> params = new HashMap<String, String>();
		if (Constant.FAV_TYPE == 1) {
			productItem.user = proFavUserDTOfinal;
			productItem.email = proFavEmailfinal;
			params.put("customer_name", proFavUserDTOfinal);
			params.put("customer_email", proFavEmailfinal);
			params.put("customer_mobile_no", Wellenix.getInstance().getPrefs().getFavUserDTO().getContactno());
		}
		params.put("product_name" , productItem.name);
		FlurryAgent.logEvent("fav_inserted", params);
	}
	
	 /**
	  * Last star view passed to addItem; insertData changes its image after a successful insert.
	  */
	 View view;
	 
	/**
	 * Finishes the add-favourite path that addItem started with request code 100; the item is
	 * inserted only on RESULT_OK, so a cancelled input screen leaves it unmarked.
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {

			if (resultCode == Activity.RESULT_OK) {
				insertData();										
			}
		}
	}

}
