/*
 * Application subclass that keeps a static handle to itself, app-wide counters and flags, and
 * helper methods that screens call through getInstance(). It clears local content-provider tables,
 * stores session values in private preferences, collects device contacts into static lists, shares
 * a product's images and caption, opens favourite and notification screens, and picks the start
 * screen. Login checking runs in RetrieveLoginTask, which calls postlogin; postlogin updates
 * Preferences and then calls startHomeActivity again or refreshes the widget. startHomeActivity
 * also starts RetrieveFeedTask, whose post call checks for app updates. The shared fields
 * checkLogin, ischeckin and dto link these steps, so startServiceCheckin or startHomeActivity must
 * run before postlogin reads them.
 */
package in.wellenix.sellqwik;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.CaptureCustomerActivity;
import in.wellenix.sellqwik.screens.DrAdminValidationActivity;
import in.wellenix.sellqwik.screens.EnquiryInputActivity;
import in.wellenix.sellqwik.screens.FCategoryDetailsActivity;
import in.wellenix.sellqwik.screens.HomeActivity;
import in.wellenix.sellqwik.screens.CustomGridListActivity;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.screens.NotificationDetailActivity;
import in.wellenix.sellqwik.screens.PlainActivity;
import in.wellenix.sellqwik.screens.UserList;
import in.wellenix.sellqwik.screens.sales.AlarmReceiver;
import in.wellenix.sellqwik.screens.sales.SimpleWidgetProvider;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.service.LocationTrackingActivity;
import in.wellenix.sellqwik.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class Wellenix extends Application {
    private static final String TAG = null;
    /**
     * Holds the PendingIntent from the most recent invokeAlarm call; each call overwrites it.
     */
    private PendingIntent pendingIntent;
    /**
     * Set in onCreate. Until then getInstance returns null, and the static helpers
     * openNotifications and openFavorites fail if called earlier.
     */
    static Wellenix wellenix;
    protected boolean isDialogDisplayed;
    /**
     * Set by startServiceCheckin and read by postlogin to choose between a widget refresh and
     * opening the home screen; postlogin resets it to false afterwards.
     */
    public boolean ischeckin;
    /**
     * Created in onCreate and returned by getPrefs; most helpers reach it through
     * getInstance().getPrefs() rather than this field.
     */
    Preferences prefs;
    /**
     * Filled by RetrieveLoginTask.doInBackground just before postlogin runs, so postlogin can
     * clear the shop name on 403, 404 or 204 responses and save the object back.
     */
    UserLoginDTO dto = null;
    /**
     * Item count for the cart badge. updateCounts stores -1 rather than 0 when there are no rows,
     * so readers treat -1 as nothing to show.
     */
    public static int count = -1;
    public static int favcount = -1;
    public static int notifycount = -1;
    /**
     * Static login-check flag. startServiceCheckin sets it, startHomeActivity and
     * startServiceCheckin test it to decide whether to run a background login, and postlogin
     * clears it first so the follow-up startHomeActivity does not start another check.
     */
    public static boolean checkLogin;
    public static boolean isWidget;

    /**
     * Parallel lists filled by readContactData: the phone at index i belongs to the name at index
     * i, with one entry per contact that has a number.
     */
    public static ArrayList<String> phoneValueArr = new ArrayList<String>();
    public static ArrayList<String> nameValueArr = new ArrayList<String>();
    /**
     * Created by RetrieveContacts just before readContactData runs; it stays null until then, and
     * readContactData adds each name to it.
     */
    public static ArrayAdapter<String> adapter;
    ProgressDialog progressDialog;


    @Override
    public void onCreate() {
        // The singleton is assigned before anything else so any code run from here on can use
        // getInstance().
        super.onCreate();
        wellenix = this;
        prefs = new Preferences(this);
        // Contacts are read on a background task, and only when contact tracking is enabled, so
        // startup does not wait on the contacts provider.
        if (Constant.TRACK_SHARE_CONTACT_INFO) {
            RetrieveContacts contacts = new RetrieveContacts();
            contacts.execute();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Delete the shared email file on terminate.
        try {
            // The file sits at the root of external storage and is deleted only if it exists;
            // failures are printed and do not stop the favourite user from being cleared below.
            File sharedFile = new File(Environment.getExternalStorageDirectory() + File.separator + "SigmaEmail");
            if (sharedFile.exists()) {
                sharedFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs.setFavUserDTONull();
    }

    /**
     * Static access to the running Application, set in onCreate; null before that.
     */
    public static Wellenix getInstance() {
        return wellenix;
    }

    /**
     * Passes no selection to each delete, so each provider is asked to drop every row, clearing
     * category, product, product detail and product image data.
     */
    public void expirData() {
        getContentResolver().delete(Constant.CATEGORY_CONTENT_URI, null, null);
        getContentResolver().delete(Constant.PRODUCT_CONTENT_URI, null, null);
        getContentResolver().delete(Constant.PRODUCT_DETAILS_CONTENT_URI, null, null);
        getContentResolver().delete(Constant.PRODUCT_IMAGES_CONTENT_URI, null, null);
    }

    public Preferences getPrefs() {
        return prefs;
    }

    /**
     * Returns true when the text parses as a JSON object or, failing that, as a JSON array.
     * Example: "[1,2]" fails as an object, passes as an array, and gives true; "abc" fails both
     * and gives false. postlogin uses this to tell a JSON customer payload from a plain group id.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
            Log.d("Wellenix", "Rest json  test" + test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            Log.d("Wellenix", "Rest json  ex" + ex.getMessage());
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                Log.d("Wellenix", "Rest json ex1 " + ex1.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Reparses a "yyyy-MM-dd HH:mm:ss" timestamp into "dd-MMM-yyyy", so a value on the fifth of
     * March comes out as "05-Mar-" plus the year. The month abbreviation follows the default
     * locale. Text that does not match the input pattern gives null.
     */
    public String covertDate(String dateString) {
        SimpleDateFormat convertedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String convertedDate;
        try {
            convertedDate = dateFormat.format(convertedFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
            convertedDate = null;
        }
        return convertedDate;
    }

    /**
     * This method use to delete the contents of sales local database
     */
    public void deleteSalesOrder() {
        try {
            // Removes every row from the order list, order info and sales tables in that order.
            // One catch covers all three, so if an earlier delete throws, the later tables are not
            // cleared. postlogin calls this on each successful login.
            int deleteFilter = getContentResolver().delete(Constant.ORDER_LIST_CONTENT_URI, null, null);
            Log.e("BaseActivity", "Rest saveOrderList delete ORDER_LIST_CONTENT_URI count  " + deleteFilter);
            int deleteDetails = getContentResolver().delete(Constant.ORDER_INFO_CONTENT_URI, null, null);
            Log.e("BaseActivity", "Rest saveOrderList delete ORDER_INFO_CONTENT_URI infocount  " + deleteDetails);
            int deleteSales = getContentResolver().delete(Constant.DOCTOR_SALES_CONTENT_URI, null, null);
            Log.e("BaseActivity", "Rest saveOrderList delete DOCTOR_SALES_CONTENT_URI doctcount  " + deleteSales);
        } catch (Exception e) {
            Log.e("BaseActivity", "Rest Exception in delete ");
        }
    }

    /**
     * The session id and the regID below live in the private preferences file named after this
     * class. commit() writes synchronously, so a get right after a set sees the new value.
     */
    public void setSessionId(String id) {
        SharedPreferences prefs = getSharedPreferences("Wellenix", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("session", id);
        editor.commit();
    }

    public String getSessionId() {
        SharedPreferences prefs = getSharedPreferences("Wellenix", MODE_PRIVATE);
        return prefs.getString("session", null);
    }

    public void setRegId(String id) {
        SharedPreferences prefs = getSharedPreferences("Wellenix", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regID", id);
        editor.commit();
    }

    /**
     * Returns null until setRegId has run; postlogin checks for null before re-registering the
     * device.
     */
    public String getRegId() {
        SharedPreferences prefs = getSharedPreferences("Wellenix", MODE_PRIVATE);
        return prefs.getString("regID", null);
    }

    public void setLastLogin(long ts) {
        SharedPreferences prefs = getSharedPreferences("Wellenix", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastLogin", ts);
        editor.commit();
    }

    public long getLastLogin() {
        SharedPreferences prefs = getSharedPreferences("Wellenix", MODE_PRIVATE);
        // With no stored value this returns one day in milliseconds: 24 × 60 × 60 × 1000 =
        // 86,400,000.
        return prefs.getLong("lastLogin", 24 * 60 * 60 * 1000);
    }

    /**
     * Walks every contact and, for those with a phone number, runs a second query for that
     * contact's phone rows. Only the first number of each contact is kept; it is added to the
     * adapter, phoneValueArr and nameValueArr together. The adapter must already exist, as
     * RetrieveContacts makes sure. Any exception is logged and ends the walk early.
     */
    public void readContactData() {
        try {
            Log.d("Wellenix ", " Wellenix readContactData");
            ContentResolver cr = Wellenix.this.getBaseContext().getContentResolver();
            Cursor phones = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (phones.getCount() > 0) {
                while (phones.moveToNext()) {
                    // This local count shadows the static cart count and is reset for each
                    // contact, so only the contact's first phone row passes the check below.
                    int count = 0;
                    String id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // The provider stores HAS_PHONE_NUMBER as a "0"/"1" string, so it is parsed
                    // before the comparison.
                    int hasPhone = Integer.parseInt(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                    if (hasPhone > 0) {
                        Cursor pCur = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null
                        );
                        while (pCur.moveToNext()) {
                            if (count == 0) {
                                String phone1 = "";
                                phone1 += pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                adapter.add(name);
                                Log.d("Wellenix ", " Wellenix readContactData adding " + name);
                                phoneValueArr.add(phone1.toString());
                                nameValueArr.add(name.toString());
                                count++;
                            }
                        }
                        pCur.close();
                    }
                }
                Log.d("Wellenix ", " Wellenix readContactData nameValueArr.size() " + nameValueArr.size());
                Log.d("Wellenix ", " Wellenix readContactData phoneValueArr.size() " + phoneValueArr.size());
            }
            phones.close();
        } catch (Exception e) {
            Log.i("AutocompleteContacts", "Exception : " + e);
        }
    }

    /**
     * When contact tracking is on and no upload is running, this opens the enquiry screen with the
     * product instead of sharing. Otherwise each http image is moved out of the image loader's
     * cache to the root of external storage and offered, together with the caption, through a
     * multi-image share chooser. If the product yields no http URLs, a toast is shown instead.
     */
    public void share(Context context, ProductItem productItem, boolean isUploadStart) {
        // The caption is built before any check on context or productItem.
        String caption = getCaptionText(context,productItem);
        Log.d("Msg", "share caption " + caption);
        ArrayList<String> urlList = null;
        Intent share = null;
        if (context != null && productItem != null) {
            urlList = getImageUrlList(context,productItem);
        }
        Log.d("Msg", "share urlList " + urlList);

        if (urlList != null && urlList.size() > 0) {
            Log.d("Msg", "share urlList.size()  " + urlList.size());
            // Contact-tracking mode hands the product to EnquiryInputActivity, which gets the
            // "trackinfo" flag and the item, and no share intent is built here.
            if (Constant.TRACK_SHARE_CONTACT_INFO && !isUploadStart) {

                Intent sharerActivity = new Intent(this,EnquiryInputActivity.class);
                sharerActivity.putExtra("trackinfo",true);
                sharerActivity.putExtra("item",productItem);
                context.startActivity(sharerActivity);
            } else if (context != null && context != null) {
                Log.d("Msg", "onClick urlList " + urlList);
                Log.d("Msg", "onClick urlList.length " + urlList.size());
                ArrayList<Uri> files = new ArrayList<Uri>();
                for (int i = 0; i < urlList.size(); i++) {
                    String url = urlList.get(i);
                    Log.d("Msg", "share urlList.get()  " + urlList.get(i));
                    // Only URLs starting with "http" are handled. Null or other entries are
                    // skipped, and if all are skipped, share stays null and the toast below fires.
                    if (url != null && url.startsWith("http")) {
                        Log.d("Msg", "share url inside " + url);
                        // The intent is rebuilt for each http URL; only the last one is used,
                        // which is harmless because each has the same action, flag and type, and
                        // the files collected so far are attached afterwards.
                        share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        share.setType("image/jpeg");

                        ImageLoader imageLoader = new ImageLoader(this);
                        try {
                            File f = imageLoader.getFile(url);
                            Log.d("Msg", "onClick f " + f);
                            File dir = Environment.getExternalStorageDirectory();
                            Log.d("Msg", "onClick newfile " + dir);
                            // The destination name is the text after the last slash, so a URL
                            // ending in /media/pic.jpg becomes pic.jpg in the storage root. Two
                            // URLs with the same last segment map to the same file.
                            String fileName = "" + url.substring(url.lastIndexOf("/") + 1);
                            Log.d("Msg", "onClick filename " + fileName);

                            File dest = new File(dir, fileName);
                            Log.d("Msg", "onClick dest " + dest);
                            // renameTo moves the cached file rather than copying it. The result is
                            // only logged, and the Uri for dest is added either way.
                            boolean result = f.renameTo(dest);
                            Log.d("Msg", "onClick result " + result);
                            Uri fileUri = Uri.fromFile(dest);
                            Log.d("Msg", "onClick uri " + fileUri);
                            files.add(fileUri);
                        } catch (Exception e) {
                            Log.d("Msg", "onClick exception " + e);
                        }

                        Log.d("Msg", "onClick files " + files);

                    }
                }

                // share plain text after sharing the uri
                if (share == null) {
                    Toast.makeText(this, "Product contains no available image to share", Toast.LENGTH_LONG).show();
                    return;
                }

                if (Constant.ENABLE_SHARE_BRANDING) {
                    // Concatenating with "" turns a null caption into the text "null", while the
                    // other branch passes null as is.
                    share.putExtra(Intent.EXTRA_TEXT, "" + caption);
                } else {
                    share.putExtra(Intent.EXTRA_TEXT, caption);
                }
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                context.startActivity(Intent.createChooser(share, "Share Via"));
            }
        } else {
            Toast.makeText(this, "Product contains no available image to share", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decodes the named asset through getBitmapFromAsset, re-encodes it as JPEG at quality 100,
     * and writes the bytes to a file of the same name at the root of external storage. IO errors
     * are printed.
     */
    private void writeAssetFilePath(String filename) {
        Log.d("Msg", "getAssetFilePath filename " + filename);
        Bitmap mBitmap = getInstance().getBitmapFromAsset(filename);
        Log.d("Msg", "getAssetFilePath bitmap " + mBitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String filePath = Environment.getExternalStorageDirectory() + File.separator + filename;
        Log.d("Msg", "getAssetFilePath filepath " + filePath);
        File qrFile = new File(filePath);

        try {
            qrFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(qrFile);
            fos.write(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the list with the product's main image (imageId), then adds each stored image URL for
     * the product unless it has the same last path segment as the main image or is already listed.
     * Example: imageId ending /x/p1.jpg with rows /y/p1.jpg and /y/p2.jpg gives [imageId,
     * /y/p2.jpg]. With no image rows, the list holds only imageId, or is empty if that is null.
     */
    private ArrayList<String> getImageUrlList(Context context,ProductItem productItem) {
        ArrayList<String> urlList;
        Cursor cursorImages = context.getContentResolver().query(Constant.PRODUCT_IMAGES_CONTENT_URI, null, PriceItem.KEY_PRODUCT_ID + "=?", new String[]{productItem.productId}, null);

        urlList = new ArrayList<String>();

        boolean isImages = cursorImages != null && cursorImages.getCount() > 0;
        Log.d("onCreate", "asynctask getImageUrlList cursorImages  " + isImages);
        if (isImages) {
            Log.d(TAG, "xxx getImageUrlList  if cursorImages " + isImages);
            String thumbimgname = null;
            Log.d(TAG, "xxx getImageUrlList thumgimgname " + thumbimgname);
            if (productItem.imageId != null) {
                urlList.add(productItem.imageId);
                // The name keeps its leading slash, e.g. "/p1.jpg", and each row URL is cut the
                // same way below, so the comparison lines up.
                thumbimgname = productItem.imageId.substring(productItem.imageId.lastIndexOf("/"));
            }
            while (cursorImages.moveToNext() && isImages) {
                PriceItem itm = new PriceItem();
                itm.setUrl(cursorImages.getString(cursorImages.getColumnIndex(PriceItem.KEY_IMG)));
                Log.d(TAG, "xxx getImageUrlList itm.getUrl() " + itm.getUrl());
                if (thumbimgname != null && itm.getUrl() != null) {
                    if (!thumbimgname.equals(itm.getUrl().substring(itm.getUrl().lastIndexOf("/")))) {
                        if (!urlList.contains(itm.getUrl())) {
                            urlList.add(itm.getUrl());
                        }
                    }
                } else {

                    // Without a main-image name, only exact duplicates are filtered. A null row
                    // URL can be added once, since contains(null) is false the first time; share
                    // later skips it.
                    if (!urlList.contains(itm.getUrl())) {
                        urlList.add(itm.getUrl());
                    }

                }
            }

        } else {
            if (productItem.imageId != null) {
                urlList.add(productItem.imageId);
            }
        }
        return urlList;
    }

    /**
     * Builds share text in one of two ways. For configurable products it reads the associated
     * option rows, keeps one row per attribute id, then re-queries each attribute's rows and
     * appends a line per option. It stays null if no option rows exist. For other products it
     * joins name, price, short description and description with newlines.
     */
    private String getCaptionText(Context context,ProductItem productItem) {
        String caption = null;
        Log.d(TAG, "getCaptionText productItem.type =" + productItem.type);
        if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
            Cursor cinfo = context.getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[]{productItem.productId}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
            Log.d(TAG, "getCaptionText cinfo.count =" + cinfo.getCount());
            Hashtable<String, AssociatedItem> attrList = null;
            if (cinfo != null && cinfo.getCount() > 0) {
                Log.d(TAG, "getCaptionText inside cinfo " + cinfo + " " + productItem.name);
                // Keyed by attribute id, so rows sharing an attribute collapse to the last one
                // read. The table is used only to get the distinct attribute ids; rows with a null
                // id are dropped.
                attrList = new Hashtable<String, AssociatedItem>();
                if (cinfo != null && cinfo.getCount() > 0) {
                    Log.d(TAG, "getCaptionText cinfo count " + cinfo.getCount());
                    while (cinfo.moveToNext()) {
                        AssociatedItem prodDO = new AssociatedItem();
                        String attrid = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
                        Log.d(TAG, "getCaptionText inside attrid " + attrid);
                        prodDO.setAttr_id(attrid);
                        String attrcodeLabel = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                        prodDO.setAttr_code_label(attrcodeLabel);
                        Log.d(TAG, "getCaptionText inside attrcodeLabel " + attrcodeLabel);
                        String valuelabel = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                        prodDO.setAttr_value_label(valuelabel);
                        Log.d(TAG, "getCaptionText inside valuelable " + valuelabel);
                        String price = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_PRICE));
                        prodDO.setPrice(price);
                        Log.d(TAG, "getCaptionText inside price " + price);
                        String stock1 = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_STOCK1));
                        prodDO.setStock1(stock1);
                        Log.d(TAG, "getCaptionText inside stock1 " + stock1);
                        String stock2 = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_STOCK2));
                        prodDO.setStock2(stock2);
                        Log.d(TAG, "getCaptionText inside stock2 " + stock2);

                        if (attrid != null) {
                            attrList.put(attrid, prodDO);
                        }
                    }
                    Log.d(TAG, "getCaptionText inside attrList.size()  " + attrList.size());
                    if (attrList != null && attrList.size() > 0) {
                        // Hashtable enumeration order does not follow insertion order, so the
                        // attribute blocks can appear in the caption in any order.
                        Enumeration en = attrList.elements();
                        Log.d(TAG, "getCaptionText inside en.hasMoreElements() " + en.hasMoreElements());
                        while (en.hasMoreElements()) {
                            AssociatedItem item = (AssociatedItem) en.nextElement();
                            Log.d(TAG, "getCaptionText attrs attrid " + item.getAttr_id());
                            // This second query narrows to one attribute of this product, in
                            // associated-product id order, so all option values for that attribute
                            // are listed and not just the one kept in attrList.
                            Cursor data = context.getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_CONFIG_PROD_ID + "=? and " + AssociatedItem.KEY_ATTRIBUTE_ID + "=?", new String[]{productItem.productId, item.getAttr_id()}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");

                            Log.d(TAG, "getCaptionText attrs data.getCount() " + data.getCount());

                            if (data != null && data.getCount() > 0) {
                                ArrayList<AssociatedItem> temparr = new ArrayList<AssociatedItem>();
                                String attrcodeLabel = item.getAttr_code_label();
                                Log.d(TAG, "getCaptionText attrs attrcodeLabel  " + attrcodeLabel);
                                Log.d(TAG, "getCaptionText attrs data item.getPrice()  " + item.getPrice());
                                while (data.moveToNext()) {
                                    AssociatedItem itm = new AssociatedItem();
                                    itm.setAttr_value_label(data.getString(data.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL)));
                                    itm.setAttr_code_label(data.getString(data.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL)));
                                    itm.setPrice(data.getString(data.getColumnIndex(AssociatedItem.KEY_PRICE)));
                                    temparr.add(itm);
                                }

                                String[] arr = new String[temparr.size()];
                                for (int i = 0; i < temparr.size(); i++) {
                                    // Each option becomes one line, e.g. code "Size", value "M",
                                    // price "250" gives "\n Size M Rs 250".
                                    arr[i] = "\n " + temparr.get(i).getAttr_code_label() + " " + temparr.get(i).getAttr_value_label() + " Rs " + temparr.get(i).getPrice();
                                }
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < arr.length; i++) {
                                    sb.append(arr[i]);
                                }
                                String mynewstring = sb.toString();
                                Log.d(TAG, "attrs mynewstring " + mynewstring);
                                // The first attribute block adds the header of name, short
                                // description and description before its lines; later blocks only
                                // append their lines.
                                caption = (caption == null ? productItem.name + " " + productItem.shortDescription + " " + productItem.description + " " : caption) + mynewstring;
                                Log.d(TAG, "attrs caption " + caption);

                            }
                            if (data != null) {
                                data.close();
                            }
                        }
                    }

                }
            }
            if (cinfo != null) {
                cinfo.close();
            }
        } else {
            // Nulls are replaced on the caller's item itself, so the passed ProductItem keeps the
            // empty strings afterwards.
            if (productItem.description == null) {
                productItem.description = "";
            }
            if (productItem.shortDescription == null) {
                productItem.shortDescription = "";
            }
            String price = "" + productItem.price;
            // A price of zero or less is blanked so the caption leaves out the "Rs" line. Example:
            // name "Pen", price 10.0, short "Blue", description "Gel" gives "Pen \nRs
            // 10.0\nBlue\nGel".
            if (productItem.price <= 0.0) {
                price = "";
            }
            Log.d(TAG, "order button onClick item if price" + price);
            if (price != null && price.length() > 0) {
                caption = productItem.name + " \nRs " + price + "\n" + productItem.shortDescription + "\n" + productItem.description;
                Log.d(TAG, "order button onClick item if caption" + caption);
            } else {
                caption = productItem.name + "\n" + productItem.shortDescription + "\n" + productItem.description;
                Log.d("CatDeatails", "order button onClick item else caption" + caption);
            }
        }
        return caption;
    }

    /***
     * This method used to open the favourite products
     ***/
    public void openFavorite() {
        boolean isRetrieved = false;
        if (Constant.FAV_TYPE == 1) {
            String[] projection = new String[]{ProductItem.KEY_USER};
            // Favourites are rows whose category id equals the favourite key; the projection is
            // only used to count them.
            Cursor cfb = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, projection, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);

            if (cfb != null && cfb.getCount() > 0) {
                isRetrieved = true;
            } else {
                isRetrieved = false;
            }

            if (isRetrieved) {
                Intent intent = new Intent(this, UserList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Toast.makeText(this, "No favourites items found.", Toast.LENGTH_LONG).show();
            }
        } else {
            String[] projection = null;
            Cursor cfb = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, projection, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
            ArrayList<ProductItem> products2 = new ArrayList<ProductItem>();

            if (cfb != null && cfb.getCount() > 0) {
                while (cfb.moveToNext()) {
                    ProductItem product = new ProductItem();
                    product.createdAt = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_CREATED_AT));
                    product.description = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                    product.shortDescription = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                    product.imageId = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_IMAGE));
                    product.name = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_NAME));
                    try {
                        // A price column that cannot be read as a double falls back to 0 so the
                        // remaining fields are still filled.
                        product.price = cfb.getDouble(cfb.getColumnIndex(ProductItem.KEY_PRICE));
                    } catch (Exception e) {
                        product.price = 0;
                        e.printStackTrace();
                    }
                    product.productId = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                    product.updatedAt = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                    product.type = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_TYPE));
                    product.isFav = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_ISFAV));
                    product.ins_time = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_TIME));
                    product.user = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_USER));
                    product.catId = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_CATID));
                    product.qty = cfb.getInt(cfb.getColumnIndex(ProductItem.KEY_QTY));
                    product.link = cfb.getString(cfb.getColumnIndex(ProductItem.KEY_LINK));
                    products2.add(product);
                }
                isRetrieved = true;
            } else {
                isRetrieved = false;
            }


            if (isRetrieved) {
                Intent intent = new Intent(this, FCategoryDetailsActivity.class);
                intent.putExtra("products", products2);
                intent.putExtra("name", "");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Toast.makeText(this, "No favourites items found.", Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Recomputes the three badge counts from the providers: cart rows (selected-items or order
     * table, by the quick-cart flag), favourite rows, and notifications whose read flag is "0".
     * Zero rows or a null cursor store -1. Each cursor is closed once counted.
     */
    public void updateCounts() {
        /**
         * update cart items count in action bar
         */
        Cursor cc = null;
        if (Constant.ENABLE_ORDER_QUICK_CART) {
            cc = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
        } else {
            cc = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
        }

        if (cc != null && cc.getCount() > 0) {
            count = cc.getCount();
        } else {
            count = -1;
        }
        if (cc != null) {
            cc.close();
        }
        /**
         * update favorite items count in action bar
         */
        String[] projection = new String[]{ProductItem.KEY_USER};
        Cursor cfb = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, projection, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);

        if (cfb != null && cfb.getCount() > 0) {
            favcount = cfb.getCount();
        } else {
            favcount = -1;
        }
        if (cfb != null) {
            cfb.close();
        }

        // The read flag is matched as the string "0", so only unread notifications are counted.
        String[] projectionnoti = new String[]{NotificationItem.KEY_TYPE_MSG};
        Cursor cnotify = getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, projectionnoti, NotificationItem.KEY_ISREAD_NOTIFY + "=?", new String[]{String.valueOf(0)}, null);
        if (cnotify != null && cnotify.getCount() > 0) {
            notifycount = cnotify.getCount();
        } else {
            notifycount = -1;
        }
        if (cnotify != null) {
            cnotify.close();
        }
        Log.i("wellenix", "updateCounts notify count" + notifycount);
    }

    /**
     * Returns a new bitmap 96 pixels wider and taller than src, with src drawn at the top-left
     * over a white copy of its blurred outline. extractAlpha applies the radius-15 blur to src's
     * alpha channel and writes in offsetXY where the blurred mask sits relative to src, which is
     * used as the draw position for the white glow.
     */
    public static Bitmap highlightImage(Bitmap src) {
        // create new bitmap, which will be painted and becomes result image
        Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 96, src.getHeight() + 96, Bitmap.Config.ARGB_8888);
        // setup canvas for painting
        Canvas canvas = new Canvas(bmOut);
        // setup default color
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // create a blur paint for capturing alpha
        Paint ptBlur = new Paint();
        ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        int[] offsetXY = new int[2];
        // capture alpha into a bitmap
        Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
        // create a color paint
        Paint ptAlphaColor = new Paint();
        ptAlphaColor.setColor(0xFFFFFFFF);
        // paint color for captured alpha region (bitmap)
        canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);
        // free memory
        bmAlpha.recycle();

        // paint the image source
        canvas.drawBitmap(src, 0, 0, null);

        // return out final image
        return bmOut;
    }

    /**
     * Returns true as soon as any network reported by the system is in the CONNECTED state; false
     * if the service or the list is unavailable.
     */
    public boolean isConnectingToInternet() {
        boolean isConnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }

        }
        return isConnected;
    }

    /**
     * Static helper that reaches the Application through getInstance. It loads every notification,
     * newest first, into NotificationItem objects and opens NotificationDetailActivity with them
     * as the "products" extra, or shows a toast when there are none. The cursor is closed at the
     * end in both cases.
     */
    public static void openNotifications() {
        NotificationItem category = new NotificationItem();
        category.notification_id = NotificationItem.KEY_ID;
        category.notification_text = NotificationItem.KEY_TYPE_MSG;
        category.time = NotificationItem.KEY_TIME;

        boolean isRetrieved = false;

        // Get the notifications from the database
        Cursor cc = getInstance().getContentResolver().query(Constant.NOTIFICATION_CONTENT_URI, null, null, null, NotificationItem.KEY_TIME + " DESC");

        if (cc != null && cc.getCount() > 0) {
            isRetrieved = true;
        } else {
            isRetrieved = false;
        }
        Log.d("Wellenix", " openNotifications cc count " + cc.getCount());
        ArrayList<NotificationItem> products = new ArrayList<NotificationItem>();
        if (isRetrieved) {
            while (cc.moveToNext()) {

                NotificationItem product = new NotificationItem();
                product.notification_id = cc.getString(cc.getColumnIndex(NotificationItem.KEY_ID));
                product.notification_text = cc.getString(cc.getColumnIndex(NotificationItem.KEY_TYPE_MSG));
                product.time = cc.getString(cc.getColumnIndex(NotificationItem.KEY_TIME));

                products.add(product);
            }
            Intent intent = new Intent(getInstance(), NotificationDetailActivity.class);
            intent.putExtra("products", products);
            intent.putExtra("cat", category);
            intent.putExtra("name", "");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getInstance().startActivity(intent);
        } else {
            Toast.makeText(getInstance(), "No notification found.", Toast.LENGTH_LONG).show();
        }
        if (cc != null) {
            cc.close();
        }

    }

    /**
     * Static version of the non-FAV_TYPE path of openFavorite. It also sends a ProductItem whose
     * product id, name and category id are the favourite key, as the "cat" extra, so the details
     * screen receives a category along with the list.
     */
    public static void openFavorites() {

        ProductItem category = new ProductItem();
        category.isSubCat = false;
        category.productId = CategoryItem.KEY_FAV;
        category.name = CategoryItem.KEY_FAV;
        category.catId = CategoryItem.KEY_FAV;
        category.imageId = null;

        boolean isRetrieved = false;

        // Get the products from the database
        Cursor cc = getInstance().getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);

        if (cc != null && cc.getCount() > 0) {
            isRetrieved = true;
        } else {
            isRetrieved = false;
        }

        ArrayList<ProductItem> products = new ArrayList<ProductItem>();
        if (isRetrieved) {
            while (cc.moveToNext()) {
                ProductItem product = new ProductItem();
                product.createdAt = cc.getString(cc.getColumnIndex(ProductItem.KEY_CREATED_AT));
                product.description = cc.getString(cc.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                product.shortDescription = cc.getString(cc.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                product.imageId = cc.getString(cc.getColumnIndex(ProductItem.KEY_IMAGE));
                product.name = cc.getString(cc.getColumnIndex(ProductItem.KEY_NAME));
                try {
                    product.price = cc.getDouble(cc.getColumnIndex(ProductItem.KEY_PRICE));
                } catch (Exception e) {
                    product.price = 0;
                    e.printStackTrace();
                }

                product.productId = cc.getString(cc.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                product.updatedAt = cc.getString(cc.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                product.type = cc.getString(cc.getColumnIndex(ProductItem.KEY_TYPE));
                product.isFav = cc.getString(cc.getColumnIndex(ProductItem.KEY_ISFAV));
                product.ins_time = cc.getString(cc.getColumnIndex(ProductItem.KEY_TIME));
                product.user = cc.getString(cc.getColumnIndex(ProductItem.KEY_USER));
                product.catId = cc.getString(cc.getColumnIndex(ProductItem.KEY_CATID));
                product.qty = cc.getInt(cc.getColumnIndex(ProductItem.KEY_QTY));
                product.link = cc.getString(cc.getColumnIndex(ProductItem.KEY_LINK));
                products.add(product);
            }
            Intent intent = new Intent(getInstance(), FCategoryDetailsActivity.class);
            intent.putExtra("products", products);
            intent.putExtra("cat", category);
            intent.putExtra("name", "");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getInstance().startActivity(intent);
        } else {
            Toast.makeText(getInstance(), "No favourites items found.", Toast.LENGTH_LONG).show();
        }
        if (cc != null) {
            cc.close();
        }
    }

    /**
     * Chooses and starts the first screen, then always starts the update check. If login must be
     * rechecked, it runs RetrieveLoginTask, and postlogin later calls back here with checkLogin
     * cleared. If login is required and missing, or expired, it opens LoginActivity. Otherwise it
     * opens the capture screen, the admin validation screen for the "Admin" group, or the home
     * layout chosen by HOME_SCREEN.
     */
    public void startHomeActivity(Context context, String session, boolean isCapture) {
        long launchTime = System.currentTimeMillis();
        long duration = -1;
        Intent homeIntent = null;
        try {
            // If reading the login time throws, duration stays -1, which keeps the expiry test
            // below false for any non-negative LOGIN_EXPIRY.
            duration = launchTime - getInstance().getPrefs().getLoginInTime();
        } catch (Exception e) {
            Log.d(TAG, "Rest startHomeActivity duration Exception  " + e.getMessage());
        }
        // The credential sent for the check is the saved DTO login pin, or the stored pin if that
        // is null, when a group name is known; with no group it is the DTO shop name.
        // RetrieveLoginTask sends it as the "name" parameter.
        if (Constant.EANBLE_LOGIN_CHECK_ALWAYS && checkLogin && getInstance().getPrefs().getIsLogin()) {
            RetrieveLoginTask retrieveFeedTask = new RetrieveLoginTask(checkLogin);
            if (getInstance().getPrefs().getGroupName() != null) {
                if (getInstance().getPrefs().getUserLoginDTO().getLoginPin() != null) {
                    retrieveFeedTask.execute(getInstance().getPrefs().getUserLoginDTO().getLoginPin());
                } else {
                    retrieveFeedTask.execute(getInstance().getPrefs().getUserLoginPin());
                }
            } else {
                retrieveFeedTask.execute(getInstance().getPrefs().getUserLoginDTO().getShopName());
            }


        } else
            if ((Constant.ENABLE_LOGIN && !getInstance().getPrefs().getIsLogin()) || (Constant.ENABLE_LOGIN_EXPIRY && duration > Constant.LOGIN_EXPIRY)) {
                // if user is never logedin or login is over
                homeIntent = new Intent(this, LoginActivity.class);
                homeIntent.putExtra("session", session);
                // setFlags replaces the flags instead of adding to them, so only the second call
                // counts: the activity starts with NEW_TASK and CLEAR_TOP.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
            } else {
                if (isCapture) {
                    // direct to the capture customer screen
                    homeIntent = new Intent(context, CaptureCustomerActivity.class);
                    homeIntent.putExtra("session", session);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);

                } else {
                    if (Constant.ENABLE_DOCTOR_ADMIN_VALIDATION && getInstance().getPrefs().getIsLogin() && getInstance().getPrefs().getGroupName() != null && getInstance().getPrefs().getGroupName().equalsIgnoreCase("Admin")) {
                        homeIntent = new Intent(context, DrAdminValidationActivity.class);
                    } else {
                        // HOME_SCREEN picks the layout: 0 for the list home, 1 for the standard
                        // home, 2 for the custom grid list.
                        if (Constant.HOME_SCREEN == 0) {
                            homeIntent = new Intent(context, HomeActivityList.class);
                        } else if (Constant.HOME_SCREEN == 1) {
                            homeIntent = new Intent(context, HomeActivity.class);
                        } else if (Constant.HOME_SCREEN == 2) {
                            homeIntent = new Intent(context, CustomGridListActivity.class);
                        }
                    }

                    homeIntent.putExtra("session", session);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                }

            }
        // Location tracking is scheduled only when tracking is enabled and the user has a group,
        // which postlogin stores from the login response.
        if (Constant.TRACK_LOCATION_INFO && getInstance().getPrefs().getGroupName() != null) {
            invokeAlarm(context, ischeckin);
        }

        RetrieveFeedTask task = new RetrieveFeedTask(context);
        // Run on the thread-pool executor so the update check goes in parallel with any
        // RetrieveLoginTask started above, instead of waiting behind it on the default serial
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");


    }

    /**
     * Starts the location tracking service at once with the "ischecktrue" extra, then schedules
     * the same intent to repeat every 10 × 60 × 1000 = 600,000 ms from now with an RTC_WAKEUP
     * alarm. Both branches build the same intent, differing only in the extra's value.
     */
    public void invokeAlarm(Context context, boolean isCheckin) {
        Intent intent;
        Log.d(TAG, "Rest BootCompleted inside invoke  ");
        if (isCheckin) {
            intent = new Intent(context, LocationTrackingActivity.class);
            intent.putExtra("ischecktrue", isCheckin);
            context.startService(intent);
        } else {
            intent = new Intent(context, LocationTrackingActivity.class);
            intent.putExtra("ischecktrue", isCheckin);
            context.startService(intent);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the existing PendingIntent and updates
        // its extra, so the alarm set below replaces the earlier one and later runs carry the
        // latest isCheckin value.
        pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int interval = 10 * 60 * 1000;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Adding zero seconds leaves the time as now, so the first alarm fires right away.
        cal.add(Calendar.SECOND, 0);

        manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), interval, pendingIntent);
    }

    /**
     * Same repeating 10-minute schedule as the public overload, but without starting the service
     * first or setting the check-in extra, and with flag 0 on the PendingIntent.
     */
    private void invokeAlarm(Context context) {
        Log.d("WelleNix", "Invoke method inside ");
        Intent intent = new Intent(context, LocationTrackingActivity.class);
        Log.d("WelleNix", "Invoke method inside after intent ");
        pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int interval = 10 * 60 * 1000;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, 0);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), interval, pendingIntent);
        Log.d("WelleNix", "Invoke method inside end  ");
    }

    /**
     * Sends the update-check request and reacts to its JSON reply. Parameters are joined as
     * key=value pairs with '&' without encoding, e.g. {appversion=2.1} gives "appversion=2.1". The
     * reply must be an object with a "userdetails" array. Each entry whose upgrade value is 1
     * opens PlainActivity with the version, URL and force flag; other entries post a "no update"
     * toast.
     */
    private void post(Context context, String url, Map<String, String> params) {
        URL mUrl;

        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL is rethrown as IllegalArgumentException; RetrieveFeedTask's catch
            // logs it.
            throw new IllegalArgumentException("invalid url: " + url);
        }

        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
            if (param.getKey().equals("version")) {
                String version = param.getValue();
            }
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();

        byte[] bytes = body.getBytes();

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs exactly bytes.length bytes to be written below, so the
            // body must not change after this line.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("GET");

            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            conn.getResponseCode();

            InputStream inputStream = conn.getInputStream();
            String response = "";
            if (inputStream != null) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                int i;
                // Reads one byte at a time until end of stream, then decodes the bytes with the
                // platform default charset.
                while ((i = inputStream.read()) != -1) {
                    result.write(i);
                }
                byte[] responsearray = result.toByteArray();
                response = new String(responsearray);
                String msg = "";

                JSONArray userdetails = null;
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    userdetails = jsonRootObject.getJSONArray("userdetails");
                    for (int i1 = 0; i1 < userdetails.length(); i1++) {
                        JSONObject c = userdetails.getJSONObject(i1);
                        double version_num = c.getDouble("version");
                        String url_name = c.getString("URL");
                        int force_upgrade = c.getInt("force_upgrade");
                        int upgrade = c.getInt("upgrade");
                        if (upgrade == 1) {
                            Intent i2 = new Intent(context, PlainActivity.class);
                            i2.putExtra("message", response.toString());
                            i2.putExtra("Forceupgrade", force_upgrade);
                            i2.putExtra("new_version", version_num);
                            i2.putExtra("url", url_name);
                            i2.putExtra("_upgrade", upgrade);
                            // CLEAR_TASK together with NEW_TASK gives the upgrade screen a fresh
                            // task, replacing any activities already in it.
                            i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);

                        } else {
                            // This runs on the AsyncTask's worker thread, which has no Looper, so
                            // the toast is posted to the main thread's Handler.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Rest json no update is available", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        msg += "USER CHECK UPDATES" + i1 + " : \n version_num= "
                                + version_num + " \n URL= " + url_name + " \n force_upgrade= " + force_upgrade
                                + " \n  \n upgrade= " + upgrade
                                + " \n ";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Rest IOException : " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes content into a file of the given name inside a "sellqwik" folder on external storage,
     * replacing any previous contents. mkdir just returns false when the folder already exists.
     * Errors are only logged.
     */
    public void writeToExternalDir(String fileName, String content) {

        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sellqwik");
            dir.mkdir();
            File file = new File(dir, fileName);
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(content.getBytes());
            fOut.close();
        } catch (Exception e) {
            Log.d("Splash", "writeToExternalDir exception " + e);
        }
    }



    /**
     * Reads a text asset line by line and joins the lines without separators, so "a\nb" comes back
     * as "ab". On error, whatever was read so far, possibly an empty string, is returned and the
     * exception is discarded.
     */
    public String ReadFromAssets(String file, Context c) {
        StringBuilder text = new StringBuilder();
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            in = c.getResources().getAssets().open(file, 1);
            isr = new InputStreamReader(in);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (in != null)
                    in.close();
                if (reader != null)
                    reader.close();
            } catch (Exception gg) {
                gg.getMessage();
            }
        }
        return text.toString();
    }

    /**
     * Opens the named asset and decodes it into a Bitmap. If the asset cannot be opened or
     * decoded, the failure is only logged and the returned bitmap may be null, so callers such as
     * writeAssetFilePath must be ready for that.
     */
    public Bitmap getBitmapFromAsset(String strName) {
        Log.d("ImageLoader", "ImageLoader Bitmap String strName " + strName);
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
            Log.d("ImageLoader", "ImageLoader Wellenix Bitmap String istr " + istr);
        } catch (IOException e) {
            Log.d("ImageLoader", "ImageLoader Wellenix Bitmap exception " + e.getMessage());
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("ImageLoader", "ImageLoader Wellenix Bitmap String assets bitmap " + bitmap);

        return bitmap;
    }

    /**
     * Parses a SOAP 1.1 envelope held in a string and returns its body as a SoapObject. Any
     * failure, including a body that is not a SoapObject and so fails the cast, is printed and
     * gives null. Together with writeSoapToFile this lets responses be cached as files and read
     * back.
     */
    public SoapObject convertStringToSoap(String response) {
        SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

        SoapObject responseSoap = null;
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());
            XmlPullParser parser;
            parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            envelope.parse(parser);
            responseSoap=(SoapObject) envelope.bodyIn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseSoap;
    }



    /**
     * Wraps the object in a SOAP 1.1 envelope, serializes it to UTF-8 XML in memory, and saves it
     * through writeToExternalDir, which overwrites any file of the same name. Serialization errors
     * are logged and nothing is written.
     */
    public void writeSoapToFile(SoapObject response, String fileName){
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(response);
        XmlSerializer serializer=Xml.newSerializer();
        ByteArrayOutputStream stream=new ByteArrayOutputStream();

        try {
            serializer.setOutput(stream,"UTF-8");
            soapEnvelope.write(serializer);
            serializer.flush();
            byte[] bytes=stream.toByteArray();
            writeToExternalDir(fileName,new String(bytes));

        } catch (Exception e) {
            Log.d(TAG, " writeSoapToFile Exception " + e);
        }

    }


    /**
     * Adds a local contact through one batch of three inserts: a raw contact with no account, then
     * a name row and a mobile-number row. Both rows point at the raw contact through a
     * back-reference. Batch failures are caught and ignored, so the caller is not told whether the
     * contact was saved.
     */
    public void WritePhoneContact(String displayName, String number, Context context) {

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The list is still empty here, so the index is 0: the position of the raw-contact insert
        // whose new id the two data rows pick up through withValueBackReference. The raw contact
        // must stay first for that reference to resolve.
        int rawContactInsertIndex = ops.size();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        displayName).build());


        ops.add(ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());



        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
    }

    /**
     * Matches the argument against the customer city column and returns the customer id of the
     * last matching row, or null when nothing matches.
     */
    public String getCustomerAddressInfo(String cartAddressId) {
        Cursor cc = getContentResolver().query(Constant.CUSTOMER_CONTENT_URI, null, Customer.KEY_CITY + "=?", new String[]{cartAddressId}, null);
        Log.d(TAG, "Init asynctask cursor " + cc);
        Log.d(TAG, "Init asynctask cursor count " + cc.getCount());
        String retriveid = null;
        if (cc != null && cc.getCount() > 0) {
            while (cc.moveToNext()) {
                retriveid = cc.getString(cc.getColumnIndex(Customer.KEY_CUSTOMER_ID));
                Log.d(TAG, "Rest retrive id is-------------------------" + retriveid);
            }
        }
        return retriveid;
    }

    /**
     * Dismisses the dialog only while it is showing, then clears the reference so repeated calls
     * do nothing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Runs on the login task's thread and interprets the server's plain-text reply. "203" logs out
     * unless implicit login is on. "403" and "404" clear the saved shop name when expiry is on.
     * "204" does that and also logs out. Any other reply logs in and stamps the time; unless it is
     * "202", it is read as customer JSON or as a plain group id. Afterwards it refreshes the
     * widget or reopens the start screen.
     */
    private void postlogin(String url, Map<String, String> params) {
        URL mUrl;

        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url);
        }

        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        String loginid = null;
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Unlike post, values here are URL-encoded, and the "name" value is kept as loginid to
            // be saved as the shop name and login pin below.
            bodyBuilder.append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
            if (param.getKey().equals("name")) {
                loginid = param.getValue();
            }
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();

        byte[] bytes = body.getBytes();

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("GET");
            // post the request
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            int status = conn.getResponseCode();
            InputStream input = conn.getInputStream();

            if (input != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int i;

                while ((i = input.read()) != -1) {
                    output.write(i);

                }
                byte[] responseb = output.toByteArray();
                String response = new String(responseb);
                hideProgress();
                if (response.equals("203")) {
                    if (!Constant.ENABLE_IMPLICT_LOGIN) {
                        getInstance().getPrefs().setIsLogin(false);
                        showError(R.string.already_login);
                    }
                } else if (response.equals("403")) {
                    if (Constant.ENABLE_LOGIN_EXPIRY) {
                        // dto is the object RetrieveLoginTask loaded from preferences just before
                        // this call; clearing its shop name and saving it means the next
                        // startHomeActivity without a group has no shop name to send.
                        dto.setShopName(null);
                        getInstance().getPrefs().setUserLoginDTO(dto);
                    }
                } else if (response.equals("404")) {
                    if (Constant.ENABLE_LOGIN_EXPIRY) {
                        dto.setShopName(null);
                        getInstance().getPrefs().setUserLoginDTO(dto);
                    }
                } else if (response.equals("204")) {
                    if (Constant.ENABLE_LOGIN_EXPIRY) {
                        dto.setShopName(null);
                        getInstance().getPrefs().setUserLoginDTO(dto);
                    }
                    getInstance().getPrefs().setIsLogin(false);
                } else {
                    getInstance().getPrefs().setLoginInTime(System.currentTimeMillis());
                    getInstance().getPrefs().setIsLogin(true);
                    // The login id is saved as the shop name so later checks can send it again
                    // when no group name is stored.
                    if (Constant.USE_LOGIN_ORDER || Constant.ENABLE_LOGIN_EXPIRY) {
                        UserLoginDTO dto_temp = new UserLoginDTO();
                        dto_temp.setShopName(loginid);
                        getInstance().getPrefs().setUserLoginDTO(dto_temp);
                    }
                    if (!response.equals("202")) {
                        if (getInstance().isJSONValid(response)) {
                            JSONObject jsonRootObject = null;
                            JSONArray userdetails = null;
                            try {
                                jsonRootObject = new JSONObject(response);
                                // Each entry of "customersdetails" stores the customer id, name,
                                // group name and group id in preferences, and a login DTO holding
                                // the customer name and login id. With several entries, the last
                                // one's values are the ones left in preferences.
                                userdetails = jsonRootObject.getJSONArray("customersdetails");
                                for (int i1 = 0; i1 < userdetails.length(); i1++) {
                                    JSONObject c = userdetails.getJSONObject(i1);
                                    String custId = c.getString("custid");
                                    String groupId = c.getString("groupid");
                                    String customername = c.getString("customerName");
                                    String groupname = c.getString("groupname");
                                    //To add customer info to storage
                                    getInstance().getPrefs().setCustomerID(custId);
                                    getInstance().getPrefs().setCustomerName(customername);
                                    UserLoginDTO loginDTO = new UserLoginDTO();
                                    loginDTO.setPerson(customername);
                                    loginDTO.setLoginPin(loginid);
                                    getInstance().getPrefs().setUserLoginDTO(loginDTO);
                                    UserLoginDTO dto_temp1 = getInstance().getPrefs().getUserLoginDTO();
                                    if (groupname.equals("Doctor")) {
                                        UserLoginDTO login = new UserLoginDTO();
                                        login.setPerson(customername);
                                        login.setLoginPin(loginid);
                                        getInstance().getPrefs().setUserLoginDTO(login);
                                        UserLoginDTO dto_temp11 = getInstance().getPrefs().getUserLoginDTO();
                                    }

                                    //To add group info to storage
                                    getInstance().getPrefs().setGroupName(groupname);
                                    getInstance().getPrefs().setGroupID(groupId);
                                    // To delete all the sales data in local db while login
                                    getInstance().deleteSalesOrder();
                                    if (getInstance().getRegId() != null) {
                                        // Registration is repeated after the group id is saved so
                                        // the server can link the device to the group.
                                        ServerUtilities.register(this, getInstance().getRegId()); // update device id now it has group id
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(TAG, "Rest postlogin json exception  " + e.getMessage());
                            }
                        } else {
                            // A reply that is neither JSON nor one of the handled codes is stored
                            // as the group id, e.g. "7" fails both JSON parses and becomes group
                            // id "7".
                            getInstance().getPrefs().setGroupID(response);
                        }
                    }
                }
                // Cleared before startHomeActivity below, so that call skips the login-check
                // branch and does not start another RetrieveLoginTask.
                checkLogin = false;
                if (ischeckin) {
                    // In the check-in path the widget provider's onReceive is called directly with
                    // an update intent, and the same intent is also broadcast so any registered
                    // receivers see it.
                    Intent updateIntent = new Intent(this, SimpleWidgetProvider.class);
                    updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
                    int[] ids = widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), SimpleWidgetProvider.class));
                    SimpleWidgetProvider wp = new SimpleWidgetProvider();
                    wp.onReceive(getApplicationContext(), updateIntent);
                    updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    sendBroadcast(updateIntent);
                } else {
                    startHomeActivity(getApplicationContext(), null, false);
                }
                ischeckin = false;
            } else {
                hideProgress();
                showError(R.string.unknown_error);
            }
        } catch (Exception e) {
            Log.d(TAG, "Rest postlogin exception  " + e.getMessage());
            hideProgress();
            // handle exception
            checkLogin = false;
            // When the request fails and implicit login is on, a user already marked as logged in
            // is still sent to the start screen.
            if (Constant.ENABLE_IMPLICT_LOGIN && getInstance().getPrefs().getIsLogin()) {
                startHomeActivity(getApplicationContext(), null, false);
            }
        } finally {

            if (conn != null) {
                conn.disconnect();
                hideProgress();
            }
        }
    }

    /**
     * Builds a Runnable that shows an alert titled with the given string resource, sets
     * isDialogDisplayed while it is open, and on OK clears the flag and calls okClicked.
     * Exceptions are printed.
     */
    public void showError(final int error) {
        try {

            Runnable message = new Runnable() {

                public void run() {
                    isDialogDisplayed = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Wellenix.this);
                    builder.setTitle(getResources().getString(error));
                    builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isDialogDisplayed = false;
                            okClicked();
                        }
                    });
                    builder.show();
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void okClicked() {
        finish();
    }

    private void finish() {
        finish();
    }

    /**
     * Appends content followed by a line separator to a file in the "sellqwik" folder on external
     * storage, creating the file first if it does not exist, so each call adds one line. Errors
     * are logged and the file is left as it was.
     */
    public void writeToExternalDirAppend(String fileName,
                                         String content) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sellqwik");
            dir.mkdir();

            Log.d("Splash", "file.exists() outside data" + content);
            File file = new File(dir, fileName);
            String filepath = file.getPath();
            Log.d("Splash", "writeToExternalDirAppend file path " + filepath);
            String string = content;

            if (file.exists()) {

                try {
                    Log.d("Splash", "file.exists() inside data" + content);

                    //here append to file
                    Log.d("Splash", "file.exists() inside ");
                    FileOutputStream fos = new FileOutputStream(file, true);
                    Log.d("Splash", "file.exists() fostream " + fos.toString());
                    OutputStreamWriter osw = new OutputStreamWriter(fos);
                    Log.d("Splash", "file.exists() oswriter " + osw.toString());

                    BufferedWriter bufferedWriter = new BufferedWriter(osw);
                    bufferedWriter.append(string);
                    bufferedWriter.newLine();

                    bufferedWriter.flush();
                    bufferedWriter.close();
                    osw.close();
                    fos.close();

                } catch (IOException e) {
                    Log.d("Splash", "file.exists() else try " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Log.d("Splash", "file.exists() else");
                try {
                    //here you create it
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file, true);
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fos));
                    bufferedWriter.append(string);
                    bufferedWriter.newLine();
                    bufferedWriter.close();
                    Log.d("Splash", "file.exists() else try");
                } catch (IOException e) {
                    Log.d("Splash", "file.exists() else catch " + e.getMessage());
                    e.printStackTrace();
                }
            }

            Log.d("Splash", "writeToExternalDirAppend file written ");

        } catch (Exception e) {
            Log.d("Splash", "writeToExternalDirAppend exception " + e);
        }
    }

    /**
     * Reschedules location tracking with the check-out flag as the service's "ischecktrue" extra,
     * only when tracking is enabled and a group name is stored.
     */
    public void startServiceCheckout(Context context, boolean isCheckout) {
        if (Constant.TRACK_LOCATION_INFO && getInstance().getPrefs().getGroupName() != null) {
            Log.d("WelleNix", "Invoke method After ischecktrue " + isCheckout);
            invokeAlarm(context, isCheckout);
            Log.d("WelleNix", "Invoke method After ");
            Log.d("WelleNix", "Invoke method After 1 ischecktrue " + isCheckout);
        }
    }

    /**
     * Compares the timestamp saved by startServiceCheckin with the current time, both as
     * "dd-MM-yyyy kk:mm:ss". If they are at most one calendar day apart and the current time falls
     * between 23:00:00 and 23:00:30, it schedules a daily broadcast to AlarmReceiver at 23:00 with
     * a reminder message. Any failure, such as no stored timestamp, is logged and nothing is
     * scheduled.
     */
    public void showDate() {
        Date date;
        String logindate_startdate = null, logintime_starttime = null;
        try {

            //Current date during startHomeActivity()
            String logindate1;
            // The stored value is split at its first space into the date and time parts, e.g.
            // "10-05-2020 09:15:00" without the date framing gives date "dd-MM-yyyy" text and time
            // "09:15:00".
            logindate1 = getInstance().getPrefs().getDate().substring(0, getInstance().getPrefs().getDate().indexOf(" "));//Only date part removing time part.
            Log.d(TAG, "Rest Current startDate : " + logindate1);
            logindate_startdate = logindate1;
            Log.d(TAG, "Rest Current logindate1 : " + logindate_startdate);
            //Current time during startHomeActivity()
            String logintime1;
            logintime1 = getInstance().getPrefs().getDate().substring(getInstance().getPrefs().getDate().indexOf(" ") + 1);//Only time part removing date part.
            logintime_starttime = logintime1;
            Log.d(TAG, "Rest Current logintime1 : " + logintime_starttime);

            date = new Date();

            // kk counts hours from 1 to 24, so midnight is written as 24; the lenient parse below
            // reads hour 24 as 00 of the next day.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss", Locale.ENGLISH);
            System.out.println("Current Date: " + inputFormat.format(date));
            String formattedDate = inputFormat.format(date);

            //current date during launch time

            String logindate2;
            logindate2 = formattedDate.substring(0, formattedDate.indexOf(" "));//Only date part removing time part.
            Log.d(TAG, "Rest Current launchDate : " + logindate2);
            Log.d(TAG, "Rest Current launchdate2 : " + logindate2);
            //Current time during launch time
            String logintime2;
            logintime2 = formattedDate.substring(formattedDate.indexOf(" ") + 1);//Only time part removing date part.
            Log.d(TAG, "Rest Current launchtime2 : " + logintime2);


            Date dateObj1 = inputFormat.parse(logindate_startdate + " " + logintime_starttime);
            Date dateObj2 = inputFormat.parse(logindate2 + " " + logintime2);
            Log.d(TAG, "Rest Current dateObj1 : " + dateObj1);
            Log.d(TAG, "Rest Current dateObj2 : " + dateObj2);

            Log.d(TAG, "Rest Current dateObj1.getTime() : " + dateObj1.getTime());
            Log.d(TAG, "Rest Current dateObj2.getTime() : " + dateObj2.getTime());

            Log.d(TAG, "Rest Current dateObj1.getHours() : " + dateObj1.getHours());
            Log.d(TAG, "Rest Current dateObj2.getHours() : " + dateObj2.getHours());

            Log.d(TAG, "Rest Current dateObj1.getMinutes() : " + dateObj1.getMinutes());
            Log.d(TAG, "Rest Current dateObj2.getMinutes() : " + dateObj2.getMinutes());

            Log.d(TAG, "Rest Current dateObj1.getSeconds() : " + dateObj1.getSeconds());
            Log.d(TAG, "Rest Current dateObj2.getSeconds() : " + dateObj2.getSeconds());

            DecimalFormat crunchifyFormatter = new DecimalFormat("###,###");

            // Only the date parts are compared, and the millisecond gap is divided by 86,400,000
            // and rounded. Consecutive calendar days give 1 and the same day gives 0; rounding
            // absorbs an hour's shift from daylight-saving changes.
            long days = Math.round((new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(logindate2).getTime() - new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(logindate_startdate).getTime()) / (24 * 60 * 60 * 1000.0));

            Log.d(TAG, "Rest Current difference between days : " + days);

            Log.d(TAG, "Rest Current difference between days crunchifyFormatter.format(days) : " + crunchifyFormatter.format(days));


            if (days <= 1) {
                Log.d(TAG, "Rest Current difference between days condition : " + (dateObj2.getHours() == 23 && dateObj2.getMinutes() == 0 && dateObj2.getSeconds() <= 30));
                if (dateObj2.getHours() == 23 && dateObj2.getMinutes() == 0 && dateObj2.getSeconds() <= 30) { //Every day 23:00:00

                    if (Constant.ALARAM_CHECKIN_NOTIFICATION) {
                        Log.d(TAG, "Rest Current TRUE : ");
                        AlarmManager alarmManager;
                        PendingIntent pIntent;
                        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(this, AlarmReceiver.class);
                        intent.putExtra("message", "You have not added any  customer");
                        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
                        // repeated scheduling replaces the daily alarm rather than adding another.
                        pIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, 23);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);

                        Log.d(TAG, "Rest Current difference between Calendar.HOUR_OF_DAY : " + Calendar.HOUR_OF_DAY);

                        Log.d(TAG, "Rest Current difference between  cal.getTimeInMillis() : " + cal.getTimeInMillis());

                        Log.d(TAG, "Rest Current difference between  AlarmManager.RTC_WAKEUP : " + AlarmManager.RTC_WAKEUP);

                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                                cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);

                        Log.d(TAG, "Rest Current difference between alarmManager : " + alarmManager);
                    }

                }

            }
        } catch (Exception e) {
            Log.d(TAG, "Rest Current exception : " + e);
        }

    }

    /**
     * Stamps the current time in preferences for showDate, then copies isCheckin into checkLogin
     * and ischeckin, which postlogin reads later. With always-check on, check-in true and a
     * logged-in user, it starts the background login the same way as startHomeActivity and
     * reschedules tracking. Otherwise, if login is required or expired, it opens LoginActivity
     * marked as a widget login. It returns null on every path.
     */
    public Intent startServiceCheckin(Context context, boolean isCheckin) {
        long launchTime = System.currentTimeMillis();
        long duration = -1;
        try {
            duration = launchTime - getInstance().getPrefs().getLoginInTime();
            Log.d(TAG, "Rest duration live duration " + duration);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "duration live error " + e.getMessage());
        }
        // To show checkin date day and time

        Date date = new Date();
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss", Locale.ENGLISH);
        System.out.println("Rest json logindate" + inputFormat.format(date));
        String formattedDate = inputFormat.format(date);
        // This formatted string is what showDate later splits and compares against the current
        // time.
        getInstance().getPrefs().setDate(formattedDate);
        Log.d(TAG, "Rest  checkinDate  " + formattedDate);
        Log.d(TAG, "Rest  checkinDate Wellenix.getInstance().getPrefs().getDate(startdate) " + getInstance().getPrefs().getDate());
        Log.d(TAG, "Rest  ischecktrue  " + isCheckin);
        Log.d(TAG, "Rest  startServiceCheckin getislogin" + getInstance().getPrefs().getIsLogin());
        checkLogin = isCheckin;
        ischeckin = isCheckin;
        Log.d(TAG, "Rest  startServiceCheckin  Wellenix.checkLogin " + checkLogin);
        Log.d(TAG, "Rest  startServiceCheckin getGroupName  " + getInstance().getPrefs().getGroupName());
        Log.d(TAG, "Rest  startServiceCheckin  login pin set " + (getInstance().getPrefs().getUserLoginPin() != null));

        if (Constant.EANBLE_LOGIN_CHECK_ALWAYS && checkLogin && getInstance().getPrefs().getIsLogin()) {
            Log.d(TAG, "Rest  startServiceCheckin  case 1  if ");
            RetrieveLoginTask retrieveFeedTask = new RetrieveLoginTask(checkLogin);
            if (getInstance().getPrefs().getGroupName() != null) {
                Log.d(TAG, "Rest  startServiceCheckin  case 1  if inside if ");
                if (getInstance().getPrefs().getUserLoginDTO().getLoginPin() != null) {
                    retrieveFeedTask.execute(getInstance().getPrefs().getUserLoginDTO().getLoginPin());
                } else {
                    retrieveFeedTask.execute(getInstance().getPrefs().getUserLoginPin());
                }

            } else {
                Log.d(TAG, "Rest  startServiceCheckin  case 1  else ");
                retrieveFeedTask.execute(getInstance().getPrefs().getUserLoginDTO().getShopName());
            }
            Log.d(TAG, "Rest  startServiceCheckin  case 1  if down ");
            if (Constant.TRACK_LOCATION_INFO && getInstance().getPrefs().getGroupName() != null) {
                Log.d(TAG, "Rest  startServiceCheckin  case 1  if tracking ");
                Log.d("WelleNix", "Invoke method After ischecktrue " + isCheckin);
                invokeAlarm(context, isCheckin);
                Log.d("WelleNix", "Invoke method After ");
                Log.d("WelleNix", "Invoke method After 1 ischecktrue " + isCheckin);
            }


        } else
            if ((Constant.ENABLE_LOGIN && !getInstance().getPrefs().getIsLogin()) || (Constant.ENABLE_LOGIN_EXPIRY && duration > Constant.LOGIN_EXPIRY)) {
                // if user is never logedin or login is over auto kill logout
                Log.d(TAG, "duration live inside if  of expiry");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isWidgetLogin", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        return null;

    }

    /**
     * Returns p2 minus p1, e.g. p1 = 1000 and p2 = 4000 give 3000; the result is negative when p2
     * is earlier.
     */
    public long compareTime(long p1, long p2) {
        return (p2 - p1);
    }


    /**
     * Runs the login check off the main thread. doInBackground loads the saved login DTO into the
     * shared dto field, uses "DemoUser" when the given name is empty, and sends name and device id
     * to postlogin. Any exception, such as a missing phone-state permission when reading the
     * device id, is logged and no login is sent.
     */
    class RetrieveLoginTask extends AsyncTask<String, Void, String> {

        boolean islogin = false;

        public RetrieveLoginTask(boolean ischecktrue) {
            islogin = ischecktrue;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {
            try {
                dto = getInstance().getPrefs().getUserLoginDTO();
                String name = params[0];
                if (name == null || name.length() == 0) {
                    name = "DemoUser";
                }
                String IMEI = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // The name is URL-encoded into the query and also passed in the map, so the server
                // receives it both in the URL and in the body that postlogin builds.
                String LOGIN_URL_CHECK = Constant.LOGIN_URL + "?name=" + Uri.encode(name) + "&imei=" + IMEI;

                Map<String, String> params_map = new HashMap<String, String>();
                params_map.put("name", name);
                params_map.put("imei", IMEI);
                postlogin(LOGIN_URL_CHECK, params_map);
            } catch (Exception e) {
                Log.d(TAG, "Rest RetrieveLoginTask exception " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgress();
        }

    }

    /**
     * Runs the update check on a worker thread: it reads the installed version name and calls post
     * with it as "appversion", both in the URL and in the body. The stored context is the one used
     * to start the upgrade screen.
     */
    class RetrieveFeedTask extends AsyncTask<String, Void, String> {

        Context c;

        RetrieveFeedTask(Context cc) {
            this.c = cc;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                String versionName = getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName;// for current version name
                String IMEI = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                String CHECK_UPDATE_URL_CHECK = Constant.CHECK_UPDATE_URL + "?appversion=" + versionName;

                Map<String, String> params_map_version = new HashMap<String, String>();  //To send version
                params_map_version.put("appversion", versionName);

                post(c, CHECK_UPDATE_URL_CHECK, params_map_version); //To check update

            } catch (Exception e) {
                Log.d(TAG, "Rest exception " + e);
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }


    /**
     * Creates the shared adapter first, with an empty list and a black-text row layout, and then
     * fills it and the static contact lists through readContactData on a worker thread.
     */
    class RetrieveContacts extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... arg0) {
            adapter = new ArrayAdapter<>(Wellenix.this, R.layout.list_item_black_text, new ArrayList<String>());
            readContactData();
            return null;

        }

    }
}
