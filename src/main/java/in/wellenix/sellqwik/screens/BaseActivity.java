/*
 * Wraps each subclass's layout in a shared shell: a navigation drawer built from category rows in
 * a content provider, a side panel of buttons whose visibility and handlers depend on the
 * logged-in user's group, a footer bar and a custom action-bar title. onCreate must run before
 * setContentView, because it builds the drawer configuration (navConf) and the favourites
 * placeholder item that setContentView and the click handlers read. A drawer tap goes from
 * DrawerItemClickListener to selectItem to onNavItemSelected, which queries categories or products
 * and opens a listing screen with the rows packed into the intent. Static helpers register the
 * device for push messages through GCMRegistrar and a server, with the running task kept in one
 * static field. A nested dialog fragment reports its OK button to a listener or to the hosting
 * activity.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.gcm.CommonUtilities;
import in.wellenix.sellqwik.gcm.ServerUtilities;
import in.wellenix.sellqwik.screens.adapters.NavDrawerAdapter;
import in.wellenix.sellqwik.screens.sales.AddNewCustomerActivity;
import in.wellenix.sellqwik.screens.sales.CustomerCallActivity;
import in.wellenix.sellqwik.screens.sales.DeliveryScreen;
import in.wellenix.sellqwik.screens.sales.QualifyDoctorScreen;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.screens.utils.NavDrawerActivityConfiguration;
import in.wellenix.sellqwik.screens.utils.NavDrawerItem;
import in.wellenix.sellqwik.screens.utils.NavMenuItem;
import in.wellenix.sellqwik.service.SampleAlarmReceiver;

import java.util.ArrayList;

/**
 * Subclasses call setContentView with their own layout after super.onCreate. The layout is placed
 * inside the drawer shell instead of replacing the whole window, so every screen built on this
 * class shares the drawer, the side panel and the footer.
 */
public abstract class BaseActivity extends ActionBarActivity {
    /**
     * Holds the running server-registration task. It is static, so it is shared by every instance
     * of every subclass. It is set when a task starts, cleared in onPostExecute and cancelled in
     * onDestroy if it is still set.
     */
    static AsyncTask<Void, Void, Void> mRegisterTask;
    protected static final String TAG = null;
    /**
     * Drawer panel passed to isDrawerOpen, openDrawer and closeDrawer. It is found by
     * R.id.drawerLayout inside setContentView, so drawer calls made before that point see null.
     */
    RelativeLayout drawerContainer;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Built by getNavDrawerConfiguration in onCreate. setContentView reads its adapter and shadow,
     * selectItem reads its items and onPrepareOptionsMenu reads the menu ids to hide.
     */
    private NavDrawerActivityConfiguration navConf;
    /**
     * Root of the inflated drawer shell. Every view lookup in setContentView goes through it, not
     * through the activity window.
     */
    protected LinearLayout fullLayout;
    /**
     * Frame inside the shell that receives the subclass's own layout.
     */
    protected FrameLayout actContent;
    /**
     * One ProductItem per drawer row, added in the same order as the nav items. A drawer position
     * can therefore index straight into this list in onNavItemSelected.
     */
    ArrayList<ProductItem> categories = new ArrayList<ProductItem>();
    Button btnSetting, btnLogin,btnaddhome, btnLegal, btnAbout, btnbranch,btnstoreLocate,btnfav,btnorderhistory,btncontactus, btnProfile,btnShare1;
    Button btncheckin, btncheckout, btnsalesDoctor, btnqualifyDoctor,btnaddDoctor,btnaddInstantOrder,btnCaptureCust,btndeliveryscreen,btnFollowUs;
    LinearLayout linearcheckin, linearcheckout, linearsalesDoctor, linearqualifydoctor, linearaddDoctorDetails,lineardeliveryscreen, linearShare,linearProfile;
    /**
     * Synthetic favourites category. Its id, name and parent id are all CategoryItem.KEY_FAV, and
     * its image is null. It is created in getNavDrawerConfiguration and sent as an extra by both
     * favourites buttons.
     */
    ProductItem fcategoryitem;
    SampleAlarmReceiver alarm = new SampleAlarmReceiver();
    View footer;
    /**
     * Login data read from preferences once, when setContentView runs. The profile button reads
     * its own fresh copy instead.
     */
    UserLoginDTO dto ;

    /**
     * Set true when MyAlertDialogFragment builds its dialog, and set false on OK or on cancel. It
     * is static, so one flag is shared by every activity in the process.
     */
    public static boolean isDialogDisplayed = false;

    /**
     * Static receiver that register installs for CommonUtilities.DISPLAY_MESSAGE_ACTION and
     * onDestroy removes. It only logs the message extra.
     */
    private final static BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
            Log.d(TAG, "push Received newMessage " + newMessage);
        }
    };

    /**
     * Inflates the drawer shell, nests the given layout in its content frame, then wires the
     * footer, the side-panel buttons, the drawer list and the drawer toggle. It reads navConf and
     * fcategoryitem, so this class's onCreate must already have run. The role-specific buttons are
     * configured from the login flag and the group name stored in preferences at the moment of
     * this call.
     */
    @Override
    public void setContentView(int layoutResID) {

        // Inflated with a null parent, so the shell stays detached until super.setContentView
        // attaches it near the end of this method.
        fullLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.drawer_layout, null);
        actContent = (FrameLayout) fullLayout.findViewById(R.id.content_frame);
        // attachToRoot true adds the subclass views directly into actContent.
        getLayoutInflater().inflate(layoutResID, actContent, true);

        dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

        // Inflating with fullLayout as the root appends the footer to the shell and returns
        // fullLayout itself. The footer lookups below therefore search the whole shell.
        footer = getLayoutInflater().inflate(R.layout.activity_footer, fullLayout);
        ImageView img = (ImageView) footer.findViewById(R.id.btnhome);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Home opens through the app singleton with the application context, passing null
                // and false as its other arguments. The current activity is not finished.
                Wellenix.getInstance().startHomeActivity(getApplicationContext(),null,false);

            }
        });
        ImageView about = (ImageView) footer.findViewById(R.id.btnabout);
        about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                Intent tAboutInt = new Intent(BaseActivity.this, AboutScreen.class);
                startActivity(tAboutInt);
            }
        });
        ImageView contact = (ImageView) footer.findViewById(R.id.btnContact);
        contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                Intent tAboutInt = new Intent(BaseActivity.this, AboutContactDetailsActivity.class);
                startActivity(tAboutInt);
            }
        });

        ImageView fav = (ImageView) footer.findViewById(R.id.btnfavour);
        fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // FAV_TYPE 1 groups favourites per user: only the user column is queried, and any
                // row at all leads to the user list. Any other value copies every favourite
                // product row into a ProductItem and opens the product screen directly.
                if (Constant.FAV_TYPE == 1) {
                    //User based
                    Cursor cursor = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[]{ProductItem.KEY_USER}, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
                    // A null cursor and an empty cursor are treated the same way and both show the
                    // no-favourites toast.
                    if (cursor != null && cursor.getCount() > 0) {
                        Intent i = new Intent(BaseActivity.this, UserList.class);
                        i.putExtra("data", fcategoryitem);
                        startActivity(i);
                    } else {
                        displayToastMsg();
                    }
                } else {
                    Cursor cursor = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
                    ArrayList<ProductItem> products = new ArrayList<ProductItem>();
                    if (cursor != null && cursor.getCount() > 0) {
                        // The cursor starts before its first row, so moveToNext visits each row
                        // exactly once.
                        while (cursor.moveToNext()) {
                            ProductItem pItem = new ProductItem();
                            pItem.createdAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CREATED_AT));
                            pItem.description = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                            pItem.shortDescription = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                            pItem.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
                            pItem.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
                            // If reading the price throws, the price falls back to 0.0 and the row
                            // is still added to the list.
                            try {
                                pItem.price = cursor.getDouble(cursor.getColumnIndex(ProductItem.KEY_PRICE));
                            } catch (Exception ex) {
                                pItem.price = 0.0d;
                                ex.printStackTrace();
                            }
                            pItem.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                            pItem.updatedAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                            pItem.type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TYPE));
                            pItem.isFav = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ISFAV));
                            pItem.ins_time = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TIME));
                            pItem.user = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_USER));
                            pItem.catId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CATID));
                            pItem.qty = cursor.getInt(cursor.getColumnIndex(ProductItem.KEY_QTY));
                            pItem.link = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_LINK));
                            products.add(pItem);
                        }
                        // ArrayList is Serializable, so the whole product list travels inside the
                        // intent together with the favourites category and an empty name.
                        Intent i = new Intent(BaseActivity.this, FCategoryDetailsActivity.class);
                        i.putExtra("products", products);
                        i.putExtra("cat", fcategoryitem);
                        i.putExtra("name", "");
                        startActivity(i);
                    } else {
                        displayToastMsg();
                    }

                }
            }
        });


        // The shell becomes the activity content only here, after the footer has been added.
        // Lookups on fullLayout work whether or not it is attached.
        super.setContentView(fullLayout);
        mDrawerLayout = (DrawerLayout) fullLayout.findViewById(R.id.drawer_layout);
        this.mDrawerList = (ListView) fullLayout.findViewById(R.id.left_drawer);

        btnSetting = (Button) fullLayout.findViewById(R.id.btnSetting);
        btnLogin = (Button) fullLayout.findViewById(R.id.btnLogin);
        btnbranch = (Button) fullLayout.findViewById(R.id.btnBranch);
        btnstoreLocate = (Button) fullLayout.findViewById(R.id.btnstoreLocate);
        btnorderhistory = (Button) fullLayout.findViewById(R.id.orderhistory);
        btncontactus = (Button) fullLayout.findViewById(R.id.btncontactus);
        btnfav = (Button) fullLayout.findViewById(R.id.btnfav);
        btnCaptureCust = (Button) fullLayout.findViewById(R.id.btnCaptureCust);
        btnFollowUs = (Button) fullLayout.findViewById(R.id.btnFollowUs);
        btnaddInstantOrder = (Button) fullLayout.findViewById(R.id.btnaddInstantOrder);
        linearProfile = (LinearLayout) fullLayout.findViewById(R.id.linearProfile);
        btnProfile = (Button) fullLayout.findViewById(R.id.btnProfile);
        btnShare1 = (Button) fullLayout.findViewById(R.id.btnShare1);
        // A logged-in user whose group matches "Admin" ignoring case loses the profile row.
        // Logged-out users and all other groups see it. The role branches below compare the group
        // name exactly.
        if (Wellenix.getInstance().getPrefs().getIsLogin() && (Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equalsIgnoreCase("Admin"))) {
            linearProfile.setVisibility(View.GONE);
        }
        else {
            linearProfile.setVisibility(View.VISIBLE);

        }

        drawerContainer = (RelativeLayout) fullLayout.findViewById(R.id.drawerLayout);
        btnsalesDoctor = (Button)fullLayout.findViewById(R.id.btnsalesDoctor);
        linearcheckin = (LinearLayout)fullLayout.findViewById(R.id.linearcheckin);
        linearcheckout = (LinearLayout)fullLayout.findViewById(R.id.linearcheckout);
        linearsalesDoctor = (LinearLayout)fullLayout.findViewById(R.id.linearsalesDoctor);
        linearqualifydoctor = (LinearLayout)fullLayout.findViewById(R.id.linearqualifydoctor);
        lineardeliveryscreen = (LinearLayout)fullLayout.findViewById(R.id.lineardeliveryscreen);
        linearaddDoctorDetails = (LinearLayout)fullLayout.findViewById(R.id.linearaddDoctorDetails);
        linearShare = (LinearLayout) fullLayout.findViewById(R.id.linearShare);
        btnaddDoctor = (Button)fullLayout.findViewById(R.id.btnaddDoctor);
        btncheckin = (Button) fullLayout.findViewById(R.id.btncheckin);
        btncheckout = (Button) fullLayout.findViewById(R.id.btncheckout);
        btnqualifyDoctor = (Button)fullLayout.findViewById(R.id.btnqualifyDoctor);
        btndeliveryscreen = (Button)fullLayout.findViewById(R.id.btndeliveryscreen);
        btnaddhome = (Button) fullLayout.findViewById(R.id.btnaddHome);

        Log.d("BaseActivity", "ISLogin Wellenix.getInstance().getPrefs().getIsLogin() " +  Wellenix.getInstance().getPrefs().getIsLogin());
        Log.d("BaseActivity", "ISLogin getGroupName Wellenix.getInstance().getPrefs().getGroupName() " + Wellenix.getInstance().getPrefs().getGroupName());


        // Like several other side-panel actions that open a work screen, this one finishes the
        // current activity, so it is not left on the back stack. The map, locator, contact, order
        // history, settings, login and info buttons further down keep it running.
        btnFollowUs.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BaseActivity.this, FollowUsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnaddInstantOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BaseActivity.this, InstantOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnShare1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sends a plain-text share intent. No chooser is wrapped around it, so the system
                // resolves the target app itself.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        btnProfile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Reads the profile from preferences again on each click, instead of using the dto
                // field captured in setContentView.
                UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
                Log.d("BaseActivity", "placeOrder baseActivity dto " + dto + dto.getShopName() + dto.getEmail() + dto.getContactno() + dto.getCity() + dto.getAddress() + dto.getselectedImage());

                // The validation screen opens only when every profile field is null. If even one
                // field is set, the qualify screen opens in profile mode. Both paths carry
                // isProfile true and finish this screen.
                if(dto != null && dto.getShopName() == null &&  dto.getEmail() == null && dto.getContactno() == null && dto.getCity()== null && dto.getAddress() == null && dto.getselectedImage() == null) {
                    Intent intent = new Intent(BaseActivity.this, DrAdminValidationActivity.class);
                    intent.putExtra("isProfile", true);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(BaseActivity.this, QualifyDoctorScreen.class);
                    intent.putExtra("isProfile", true);
                    startActivity(intent);
                    finish();
                }
            }
        });

        btnCaptureCust.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BaseActivity.this, CaptureCustomerActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnaddhome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same home action as the footer button.
                Wellenix.getInstance().startHomeActivity(getApplicationContext(),null,false);
            }
        });

        // Logged-in users of any group but Doctor and Admin; those two have their own branches
        // below.
        if (Wellenix.getInstance().getPrefs().getIsLogin() && (Wellenix.getInstance().getPrefs().getGroupName() != null)
                && !"Doctor".equals(Wellenix.getInstance().getPrefs().getGroupName()) && !"Admin".equals(Wellenix.getInstance().getPrefs().getGroupName())) {

            // Check-in is shown only when the feature flag is on, but its handler below is
            // installed either way.
            if (Constant.ENABLE_MAIN_CHECKIN_DOCTOR_SALES_BUTTON) {
                btncheckin.setVisibility(View.VISIBLE);
            }

            // Opens the new-customer form with generatepin set and finishes this screen.
            btnaddDoctor.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(BaseActivity.this, AddNewCustomerActivity.class);
                    intent.putExtra("generatepin", true);
                    startActivity(intent);
                    finish();
                }
            });
            // Staff outside the Doctor and Admin groups get no doctor-sales entry. Clearing the
            // listener also keeps the hidden button inert.
            linearsalesDoctor.setVisibility(View.GONE);
            btnsalesDoctor.setVisibility(View.GONE);
            btnsalesDoctor.setOnClickListener(null);

            btncheckin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Check-in starts the check-in service through the app singleton, then swaps
                    // the check-in row for the check-out row in place without leaving the screen.
                    Wellenix.getInstance().startServiceCheckin(BaseActivity.this, true);
                    linearcheckin.setVisibility(View.GONE);
                    btncheckin.setVisibility(View.GONE);
                    btncheckout.setVisibility(View.VISIBLE);
                    linearcheckout.setVisibility(View.VISIBLE);

                }
            });

            btncheckout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Check-out goes through the customer call screen with the checkoutdrawer and
                    // generatepin flags, and finishes this screen.
                    Intent intent = new Intent(BaseActivity.this, CustomerCallActivity.class);
                    intent.putExtra("checkoutdrawer", true);
                    intent.putExtra("generatepin", true);
                    startActivity(intent);
                    finish();
                }
            });


            btndeliveryscreen.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // The delivery screen gets the same two flags as check-out.
                    Intent intent = new Intent(BaseActivity.this, DeliveryScreen.class);
                    intent.putExtra("checkoutdrawer", true);
                    intent.putExtra("generatepin", true);
                    startActivity(intent);
                    finish();
                }
            });

            btnqualifyDoctor.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // The qualify screen also opens with checkoutdrawer and generatepin, which
                    // separates this entry from the profile button's isProfile launch of the same
                    // screen.
                    Intent intent = new Intent(BaseActivity.this, QualifyDoctorScreen.class);
                    intent.putExtra("checkoutdrawer", true);
                    intent.putExtra("generatepin", true);
                    startActivity(intent);
                    finish();
                }
            });

        } else if((Wellenix.getInstance().getPrefs().getIsLogin() && (Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Doctor")))) {


            // Doctors keep only doctor sales among the role buttons. Check-in, delivery, qualify
            // and add-customer are hidden and their listeners removed.
            linearsalesDoctor.setVisibility(View.VISIBLE);
            btnsalesDoctor.setVisibility(View.VISIBLE);
            btnsalesDoctor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View paramView) {

                    // Unlike most role actions, doctor sales does not finish the current screen,
                    // so back returns here.
                    Intent intent = new Intent(BaseActivity.this, DoctorSalesActivity.class);
                    startActivity(intent);
                }
            });

            linearcheckin.setVisibility(View.GONE);
            btncheckin.setVisibility(View.GONE);
            btncheckin.setOnClickListener(null);

            lineardeliveryscreen.setVisibility(View.GONE);
            btndeliveryscreen.setVisibility(View.GONE);
            btndeliveryscreen.setOnClickListener(null);

            linearqualifydoctor.setVisibility(View.GONE);
            btnqualifyDoctor.setVisibility(View.GONE);
            btnqualifyDoctor.setOnClickListener(null);

            linearaddDoctorDetails.setVisibility(View.GONE);
            btnaddDoctor.setVisibility(View.GONE);
            btnaddDoctor.setOnClickListener(null);

        }
        else if((Wellenix.getInstance().getPrefs().getIsLogin() && (Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Admin")))) {


            // Admins see doctor sales, add-customer and check-in only when the feature flag is on.
            // The handlers for those buttons and for check-out are installed regardless of the
            // flag.
            if (Constant.ENABLE_MAIN_CHECKIN_DOCTOR_SALES_BUTTON) {
                linearsalesDoctor.setVisibility(View.VISIBLE);
                btnsalesDoctor.setVisibility(View.VISIBLE);
                linearcheckin.setVisibility(View.VISIBLE);
                linearaddDoctorDetails.setVisibility(View.VISIBLE);
                btnaddDoctor.setVisibility(View.VISIBLE);
                btncheckin.setVisibility(View.VISIBLE);
            }


            // Qualify and delivery are always hidden for admins, with their listeners cleared.
            linearqualifydoctor.setVisibility(View.GONE);
            btnqualifyDoctor.setVisibility(View.GONE);
            btnqualifyDoctor.setOnClickListener(null);

            lineardeliveryscreen.setVisibility(View.GONE);
            btndeliveryscreen.setVisibility(View.GONE);
            btndeliveryscreen.setOnClickListener(null);

            btnsalesDoctor.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(BaseActivity.this, DoctorSalesActivity.class);
                    startActivity(intent);
                }
            });

            btnaddDoctor.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(BaseActivity.this, AddNewCustomerActivity.class);
                    intent.putExtra("generatepin", true);
                    startActivity(intent);
                    finish();
                }
            });
            btncheckin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Wellenix.getInstance().startServiceCheckin(BaseActivity.this, true);
                    linearcheckin.setVisibility(View.GONE);
                    btncheckin.setVisibility(View.GONE);
                    btncheckout.setVisibility(View.VISIBLE);
                    linearcheckout.setVisibility(View.VISIBLE);

                }
            });

            btncheckout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(BaseActivity.this, CustomerCallActivity.class);
                    intent.putExtra("checkoutdrawer", true);
                    intent.putExtra("generatepin", true);
                    startActivity(intent);
                    finish();
                }
            });

        }
        else {

            // Reached when the user is not logged in, or is logged in with a null group name.
            // Every role button is hidden except delivery, which keeps a handler and the
            // visibility set in the layout.
            linearcheckin.setVisibility(View.GONE);
            btncheckin.setVisibility(View.GONE);
            btncheckin.setOnClickListener(null);

            linearsalesDoctor.setVisibility(View.GONE);
            btnsalesDoctor.setVisibility(View.GONE);
            btnsalesDoctor.setOnClickListener(null);

            linearqualifydoctor.setVisibility(View.GONE);
            btnqualifyDoctor.setVisibility(View.GONE);
            btnqualifyDoctor.setOnClickListener(null);

            linearaddDoctorDetails.setVisibility(View.GONE);
            btnaddDoctor.setOnClickListener(null);
            btnaddDoctor.setVisibility(View.GONE);

            btndeliveryscreen.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(BaseActivity.this, DeliveryScreen.class);
                    intent.putExtra("checkoutdrawer", true);
                    intent.putExtra("generatepin", true);
                    startActivity(intent);
                    finish();
                }
            });
        }


        // Same favourites lookup as the footer button. The two copies, and the favourites path in
        // onNavItemSelected, have to be kept in step.
        btnfav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {

                if (Constant.FAV_TYPE == 1) {
                    //User based
                    Cursor cursor = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[]{ProductItem.KEY_USER}, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        Intent i = new Intent(BaseActivity.this, UserList.class);
                        i.putExtra("data", fcategoryitem);
                        startActivity(i);
                    } else {
                        displayToastMsg();
                    }
                } else {
                    Cursor cursor = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
                    ArrayList<ProductItem> products = new ArrayList<ProductItem>();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            ProductItem pItem = new ProductItem();
                            pItem.createdAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CREATED_AT));
                            pItem.description = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                            pItem.shortDescription = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                            pItem.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
                            pItem.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
                            try {
                                pItem.price = cursor.getDouble(cursor.getColumnIndex(ProductItem.KEY_PRICE));
                            } catch (Exception ex) {
                                pItem.price = 0.0d;
                                ex.printStackTrace();
                            }
                            pItem.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                            pItem.updatedAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                            pItem.type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TYPE));
                            pItem.isFav = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ISFAV));
                            pItem.ins_time = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TIME));
                            pItem.user = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_USER));
                            pItem.catId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CATID));
                            pItem.qty = cursor.getInt(cursor.getColumnIndex(ProductItem.KEY_QTY));
                            pItem.link = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_LINK));
                            products.add(pItem);
                        }
                        Intent i = new Intent(BaseActivity.this, FCategoryDetailsActivity.class);
                        i.putExtra("products", products);
                        i.putExtra("cat", fcategoryitem);
                        i.putExtra("name", "");
                        startActivity(i);
                    } else {
                        displayToastMsg();
                    }

                }
            }
        });


        // The branch map and the store locator both pass isCustomerlist true.
        this.btnbranch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Intent intent = new Intent(BaseActivity.this, MyMapActivity.class);
                intent.putExtra("isCustomerlist", true);
                startActivity(intent);
            }
        });

        this.btnstoreLocate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Intent intent = new Intent(BaseActivity.this, StoreLocatorActivity.class);
                intent.putExtra("isCustomerlist", true);
                startActivity(intent);
            }
        });

        this.btncontactus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Intent intent = new Intent(BaseActivity.this, AboutContactDetailsActivity.class);
                startActivity(intent);
            }
        });
        this.btnorderhistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Order history opens the sales order list.
                Intent intent = new Intent(BaseActivity.this, SalesOrderListActivity.class);
                startActivity(intent);
            }
        });

        btnSetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Settings opens the data input screen.
                Intent intent = new Intent(BaseActivity.this, DataInputActivity.class);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        Button btnLegal = (Button) fullLayout.findViewById(R.id.btnLegal);
        btnLegal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BaseActivity.this, LegalActivity.class);
                startActivity(intent);
            }
        });

        Button btnPage = (Button) fullLayout.findViewById(R.id.btnPage);
        btnPage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BaseActivity.this, PageActivity.class);
                startActivity(intent);
            }
        });

        // The link buttons open URLs stored in string resources with whatever app handles
        // ACTION_VIEW for them.
        Button btnlnk1 = (Button) fullLayout.findViewById(R.id.btnlink1);
        btnlnk1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                String url = BaseActivity.this.getString(R.string.link1);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        Button btnlnk2 = (Button) fullLayout.findViewById(R.id.btnlink2);
        btnlnk2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                String url = BaseActivity.this.getString(R.string.link2);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        btnAbout = (Button) fullLayout.findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Constant.ALLOW_CUSTOM_CREATE_ORDER_ALWAYS) {
                    Intent intent = new Intent(BaseActivity.this, AboutScreen.class);
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(BaseActivity.this, AboutScreen.class);
                    startActivity(intent);
                }


            }
        });

        // Order matters here. The shadow and adapter come from navConf, and the toggle has to
        // exist before onPostCreate calls syncState.
        initDrawerShadow();
        mDrawerList.setAdapter(navConf.getBaseAdapter());
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        // Passing null as the toolbar makes the toggle work through the action bar's home button.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // While the drawer is open the bar shows mTitle, the label set by the last
                // setTitle call. When it closes, the bar returns to mDrawerTitle, the activity
                // title captured in onCreate.
                getSupportActionBar().setTitle(mTitle);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mDrawerTitle);
            }
        };

        // Without this listener the toggle would never hear open or close events, and the title
        // swap above would not run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Checks the configuration and the device, reads the stored registration id, then either asks
     * GCM for a new id or makes sure the server knows the current one. Passing false for b forces
     * a new register call even when an id is stored. For example, a stored id with b true that is
     * not yet on the server starts a background task that posts the id and unregisters from GCM if
     * the server refuses it.
     */
    public static void notification(Context context,boolean b) {
        // Throws NullPointerException with a configuration message if either constant is null,
        // before any GCM call is made.
        checkNotNull(context, CommonUtilities.SERVER_URL, "SERVER_URL");
        checkNotNull(context, CommonUtilities.SENDER_ID, "SENDER_ID");
        // These checks throw when the device or the manifest lacks GCM support, and the exception
        // goes straight to the caller.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        final String regId = GCMRegistrar.getRegistrationId(context);
        Log.d("BaseActivity", "push regId from gcm server " + regId);
        // GCMRegistrar returns an empty string when no id is stored. Exceptions from the register
        // call are printed and swallowed.
        if (regId.equals("") || !b) {
            try{
                Log.d("BaseActivity", "push requesting new regId from gcm server ");
                GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            if (GCMRegistrar.isRegisteredOnServer(context)) {
                Log.d("BaseActivity", "push isRegisteredOnServer ");
            } else {
                // The server call does network work, so it runs off the main thread. The static
                // reference lets onDestroy cancel it.
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        boolean registered = ServerUtilities.register(context, regId);
                        Log.d("BaseActivity", "push boolean registered " + registered);
                        // When the server refuses the id, the device is unregistered from GCM as
                        // well, so the two sides do not keep different registration states.
                        if (!registered) {
                            GCMRegistrar.unregister(context);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Cleared on the main thread once the task finishes, so onDestroy does not
                        // try to cancel a finished task.
                        mRegisterTask = null;
                    }

                };
                mRegisterTask.execute(null, null, null);

            }
        }
    }


    /**
     * Builds the drawer data and the action-bar title before the subclass calls setContentView,
     * then starts push registration depending on the login settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which reads navConf and the favourites item built here.
        navConf = getNavDrawerConfiguration();
        // Both titles start as the activity label.
        mTitle = mDrawerTitle = getTitle();

        // Setting only DISPLAY_SHOW_CUSTOM clears the other display options. The setDisplay calls
        // further down turn the home and up options back on.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setIcon(getApplicationContext().getResources().getDrawable(R.drawable.headiicon));


        // ENABLE_IMAGE_TITLE chooses a centred logo image. Otherwise a text title with an optional
        // subtitle line is built.
        if (Constant.ENABLE_IMAGE_TITLE) {
            ImageView v = new ImageView(this);
            v.setImageResource(R.drawable.center);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            getSupportActionBar().setCustomView(v, params);

        } else {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            TextView v = new TextView(this);
            v.setText(getResources().getString(R.string.app_top));
            v.setTextColor(getResources().getColor(R.color.prod_det_sub_color));
            ActionBar.LayoutParams params = null;
            if (Constant.ALIGN_TITLE_LEFT) {
                params = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // The plain setTextSize call also uses sp and runs last, so the title ends at
                // 25sp. The subtitle below ends at 10sp the same way.
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                v.setTextSize(25);
            } else {
                params = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                v.setTextSize(25);
            }
            v.setGravity(Gravity.CENTER);
            layout.addView(v);
            // An empty subtitle resource skips the second line, leaving a single-line title.
            String subtitle = getResources().getString(R.string.subtitle);
            if (subtitle != null && subtitle.length() > 0) {
                TextView v1 = new TextView(this);
                v1.setText(R.string.subtitle);
                v1.setTextColor(getResources().getColor(R.color.header));
                v1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                v1.setTextSize(10);
                if (Constant.ALIGN_TITLE_LEFT)
                    v1.setGravity(Gravity.LEFT);
                else
                    v1.setGravity(Gravity.CENTER);
                layout.addView(v1);
            }

            getSupportActionBar().setCustomView(layout, params);

        }


        // The padding is applied only when a home view with that id is found.
        ImageView home = (ImageView) findViewById(android.R.id.home);
        if (home != null)
            home.setPadding(20, 0, 20, 0);


        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // With login enabled, push registration runs only for a logged-in user. With login
        // disabled it runs on every creation. Both calls pass true, so an existing id is reused.
        if(Constant.ENABLE_LOGIN) {
            if (Wellenix.getInstance().getPrefs().getIsLogin()) {
               notification(this,true);
                Log.d("BaseActivity", "push notification if");
            }
        } else {
            Log.d("BaseActivity", "push notification else");
            notification(this, true);
        }


    }

    /**
     * Needs mDrawerLayout, which setContentView sets just before calling this. Subclasses can
     * override it to use a different shadow.
     */
    protected void initDrawerShadow() {
        mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);
    }

    /**
     * Runs the navigation for the given position first, then marks the row checked and, if the
     * item asks for it, sets its label as the title. The position must be within navItems, which
     * has the same length as categories.
     */
    public void selectItem(int position) {

        NavDrawerItem item = navConf.getNavItems()[position];
        onNavItemSelected(position);


        mDrawerList.setItemChecked(position, true);
        if (item.updateActionBarTitle()) {

            setTitle(item.getLabel());

        }
        mDrawerLayout.isDrawerOpen(drawerContainer);

    }

    /**
     * Shows the title on the action bar and remembers it in mTitle, which the drawer-open callback
     * puts back.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState aligns the toggle icon with the drawer state after a restore. It needs
        // mDrawerToggle, so setContentView must have been called during onCreate.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        Log.d("BaseActivity", " onConfigurationChanged " + newConfig);
        // Forwarding the change lets the toggle reload its resources for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
        Log.d("BaseActivity", " onConfigurationChanged mDrawerToggle newConfig" + newConfig);
        Log.d("BaseActivity", " onConfigurationChanged mDrawerToggle" + mDrawerToggle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every subclass gets the same menu resource, added before the superclass's items.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If the nav drawer is open, hide action items related to the content view
        if (navConf.getActionMenuItemsToHideWhenDrawerOpen() != null) {
            boolean drawerOpen = mDrawerLayout.isDrawerOpen(drawerContainer);
            for (int iItem : navConf.getActionMenuItemsToHideWhenDrawerOpen()) {
                // findItem returns null for an id that is not in this menu, so every id in the
                // hide list has to exist in R.menu.menu.
                menu.findItem(iItem).setVisible(!drawerOpen);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the drawer toggle, through the home icon, consumes selections here. Every other
        // item returns false and is left to a subclass override.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return false;
    }

    // The menu key opens or closes the drawer
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mDrawerLayout.isDrawerOpen(drawerContainer)) {
                mDrawerLayout.closeDrawer(drawerContainer);
            } else {
                mDrawerLayout.openDrawer(drawerContainer);
            }
            // Returning true consumes the menu key, so the default menu handling does not run.
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the root category row, named "All Categories" or "Home" depending on
     * DRAWER_CAT_DISPLAY. It then queries that row's children in position order and turns each
     * child except "New Products" into a drawer row plus a matching ProductItem. If no root row
     * matches, the drawer is empty.
     */
    protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
        // categories is rebuilt from scratch on each call, so repeated calls do not pile up rows.
        categories.clear();
        categories = new ArrayList<ProductItem>();
        Cursor cur = null;
        String[] projection = new String[]{CategoryItem.KEY_NAME, CategoryItem.KEY_LEVEL, CategoryItem.KEY_CATEGORY_ID};
        if (Constant.DRAWER_CAT_DISPLAY) {
            cur = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[]{"All Categories"}, CategoryItem.KEY_POSTION + " ASC");
            Log.d("BaseActivity", " All cat display " + cur);
        } else {
            cur = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_NAME + "=?", new String[]{"Home"}, CategoryItem.KEY_POSTION + " ASC");
            Log.d("BaseActivity", " All Home display " + cur);
        }
        if (cur != null && cur.getCount() > 0) {
            // When several rows share the root name, only the first one is used.
            cur.moveToFirst();
            String id = cur.getString(cur.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
            cur = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[]{id}, CategoryItem.KEY_POSTION + " ASC");
        }


        ArrayList<NavMenuItem> navItems = new ArrayList<NavMenuItem>();

        if (cur != null && cur.getCount() > 0) {
            // The child cursor starts before its first row, so moveToNext visits all of them.
            while (cur.moveToNext()) {
                String catName = cur.getString(cur.getColumnIndex(CategoryItem.KEY_NAME));
                String catId = cur.getString(cur.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
                // A null name or "New Products" is skipped in both lists at once, which keeps
                // drawer positions and category indexes aligned.
                if (catName != null && !catName.equals("New Products")) {
                    // Every row passes "navdrawer_friends" as its icon name.
                    navItems.add(NavMenuItem.create(catId, catName, "navdrawer_friends", false, this));
                    ProductItem pi = new ProductItem();
                    pi.isSubCat = true;
                    pi.productId = catId;
                    pi.name = catName;
                    pi.catId = cur.getString(cur.getColumnIndex(CategoryItem.KEY_PARENTID));
                    pi.imageId = cur.getString(cur.getColumnIndex(CategoryItem.KEY_IMAGE));
                    pi.ins_time = cur.getString(cur.getColumnIndex(CategoryItem.KEY_TIME));
                    categories.add(pi);
                }
            }
        }
        // Created on every call, whether or not any category rows were found.
        fcategoryitem = new ProductItem();
        fcategoryitem.isSubCat = false;
        fcategoryitem.productId = CategoryItem.KEY_FAV;
        fcategoryitem.name = CategoryItem.KEY_FAV;
        fcategoryitem.catId = CategoryItem.KEY_FAV;
        fcategoryitem.imageId = null;


        NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
        navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
        navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);
        // The same item array backs both the configuration and the adapter, so a list position
        // maps to the same item in both.
        navDrawerActivityConfiguration.setNavItems(navItems.toArray(new NavMenuItem[navItems.size()]));
        navDrawerActivityConfiguration.setDrawerShadow(R.drawable.drawer_shadow);
        navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.drawer_open);
        navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.drawer_close);
        navDrawerActivityConfiguration.setBaseAdapter(new NavDrawerAdapter(this, R.layout.navdrawer_item, navItems.toArray(new NavMenuItem[navItems.size()])));
        return navDrawerActivityConfiguration;

    }

    /**
     * Takes a drawer position and uses it as an index into categories. A favourites entry follows
     * the same two FAV_TYPE paths as the favourites buttons. Any other category with an id opens a
     * sub-category listing if it has children, or a product listing otherwise.
     */
    protected void onNavItemSelected(int id) {
        ProductItem item = categories.get(id);
        if (item.productId != null && item.productId.equalsIgnoreCase(CategoryItem.KEY_FAV)) {
            if (Constant.FAV_TYPE == 1) {
                //User based
                Cursor cursor = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, new String[]{ProductItem.KEY_USER}, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    Intent i = new Intent(this, UserList.class);
                    i.putExtra("data", item);
                    startActivity(i);
                } else {
                    Toast.makeText(BaseActivity.this, "No favourites items found.", Toast.LENGTH_LONG).show();
                }
            } else {
                Cursor cursor = getContentResolver().query(Constant.FAVPRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[]{CategoryItem.KEY_FAV}, null);
                ArrayList<ProductItem> products = new ArrayList<ProductItem>();
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ProductItem pi = new ProductItem();
                        pi.createdAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CREATED_AT));
                        pi.description = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                        pi.shortDescription = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                        pi.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
                        pi.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
                        try {
                            pi.price = cursor.getDouble(cursor.getColumnIndex(ProductItem.KEY_PRICE));
                        } catch (Exception ex) {
                            pi.price = 0.0d;
                            ex.printStackTrace();
                        }
                        pi.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                        pi.updatedAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                        pi.type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TYPE));
                        pi.isFav = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ISFAV));
                        pi.ins_time = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TIME));
                        pi.user = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_USER));
                        pi.catId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CATID));
                        pi.qty = cursor.getInt(cursor.getColumnIndex(ProductItem.KEY_QTY));
                        pi.link = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_LINK));
                        products.add(pi);
                    }
                    Intent i = new Intent(this, FCategoryDetailsActivity.class);
                    i.putExtra("products", products);
                    i.putExtra("cat", item);
                    i.putExtra("name", "");
                    startActivity(i);
                } else {
                    Toast.makeText(BaseActivity.this, "No favourites items found.", Toast.LENGTH_LONG).show();
                }

            }
        } else if (item.productId != null) {
            // Children of the selected category, matched by parent id and ordered by position.
            Cursor cursor = getContentResolver().query(Constant.CATEGORY_CONTENT_URI, null, CategoryItem.KEY_PARENTID + "=?", new String[]{item.productId}, CategoryItem.KEY_POSTION + " ASC");
            ArrayList<ProductItem> sub_Cats = new ArrayList<ProductItem>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProductItem pi = new ProductItem();
                    pi.isSubCat = true;
                    pi.productId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_CATEGORY_ID));
                    pi.name = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_NAME));
                    pi.catId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_PARENTID));
                    pi.imageId = cursor.getString(cursor.getColumnIndex(CategoryItem.KEY_IMAGE));
                    sub_Cats.add(pi);
                }
                // With at least one child, the sub-category screen gets the children, the parent
                // id and its name.
                Intent i = new Intent(this, CategoryListingActivity.class);
                i.putExtra("subcats", sub_Cats);
                i.putExtra("id", item.productId);
                i.putExtra("name", item.name);
                startActivity(i);
            } else {
                // loadInBackground runs the query directly on the calling thread, because this
                // loader is not managed by a LoaderManager. The sort order comes from
                // Constant.getProductSortingOrder.
                CursorLoader loader = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[]{item.productId}, Constant.getProductSortingOrder());
                ArrayList<ProductItem> productList = new ArrayList<ProductItem>();
                cursor = loader.loadInBackground();
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ProductItem pi = new ProductItem();
                        pi.createdAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CREATED_AT));
                        pi.description = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_DESCRIPTION));
                        pi.shortDescription = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
                        pi.imageId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_IMAGE));
                        pi.name = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_NAME));
                        try {
                            pi.price = cursor.getDouble(cursor.getColumnIndex(ProductItem.KEY_PRICE));
                        } catch (Exception ex) {
                            pi.price = 0.0d;
                            ex.printStackTrace();
                        }
                        pi.productId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                        pi.updatedAt = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_UPDATED_AT));
                        pi.type = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TYPE));
                        pi.isFav = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_ISFAV));
                        pi.ins_time = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_TIME));
                        pi.catId = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_CATID));
                        pi.qty = cursor.getInt(cursor.getColumnIndex(ProductItem.KEY_QTY));
                        pi.link = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_LINK));
                        pi.user = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_USER));
                        // This path also copies the email column, which the favourites paths do
                        // not.
                        pi.email = cursor.getString(cursor.getColumnIndex(ProductItem.KEY_EMAIL));
                        productList.add(pi);
                    }
                }
                // The product screen opens even when the list is empty.
                Intent i = new Intent(this, CategoryDetailsActivity.class);
                i.putExtra("products", productList);
                i.putExtra("cat", item);
                startActivity(i);
            }
        }
    }

    /**
     * Instance form of the push setup that also listens for display-message broadcasts. Unlike
     * notification, it never forces a new id, and it does not unregister from GCM when the server
     * call fails.
     */
    public void register(final Context context) {
        // Make sure the device has the proper dependencies.
        checkNotNull(context, CommonUtilities.SERVER_URL, "SERVER_URL");
        checkNotNull(context, CommonUtilities.SENDER_ID, "SENDER_ID");
        // The device and manifest checks use this activity rather than the passed context.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);


        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mHandleMessageReceiver,
                new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        final String regId = GCMRegistrar.getRegistrationId(this);
        Log.d(TAG, "push Received regId =====" + regId);
        // No stored id, so registration with GCM is requested. Otherwise the id is posted to the
        // server only if it is not yet recorded there.
        if (regId.equals("")) {
            GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
        } else {
            if (!GCMRegistrar.isRegisteredOnServer(this)) {
                Log.d(TAG, "push Received task =====" + regId);
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        ServerUtilities.register(context, regId);
                        Log.d(TAG, "push Received task registered=====" + true);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        mRegisterTask = null;
                    }

                };
                mRegisterTask.execute(null, null, null);
            }
        }
    }

    /**
     * Cancels any pending registration task, then removes the receiver and lets GCMRegistrar clean
     * up. unregisterReceiver throws if this activity never registered the receiver; the catch
     * absorbs that, but GCMRegistrar.onDestroy is then skipped.
     */
    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            // cancel(true) may interrupt the worker thread. Because mRegisterTask is static, this
            // also cancels a task started by another activity instance.
            mRegisterTask.cancel(true);
        }
        try {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);

        } catch (Exception e) {

        }
        super.onDestroy();
    }


    /**
     * Throws an exception when an object is null.
     */
    private static void checkNotNull(Context context, Object reference, String name) {
        // R.string.error_config is formatted with the name of the missing constant.
        if (reference == null) {
            throw new NullPointerException(
                    context.getString(R.string.error_config, name));
        }
    }

    /**
     * Drawer item click listener
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Marks the tapped row selected, then hands its adapter position to selectItem.
            view.setSelected(true);
            selectItem(position);
        }
    }

    /**
     * Shared by the footer and side-panel favourites buttons when no favourite rows are found.
     */
    public void displayToastMsg() {
        Toast.makeText(BaseActivity.this, "No favourites items found.", Toast.LENGTH_LONG).show();
    }

    static void done() {
        // Static hook that only writes a log line.
        Log.d("UpdateReciever", "UpdateReciever done called ");
    }

    /**
     * A static nested receiver needs no outer activity instance. Each broadcast builds a Runnable1
     * and calls its run method directly, so the body executes on the receiver's own thread.
     */
    public static class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("UpdateReciever", "UpdateReciever onRecieve");
            new Runnable1(context).run();
        }
    }

    /**
     * Keeps the context it was given. Its run method only logs.
     */
    static class Runnable1 extends Thread {
        Context context;

        public Runnable1(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            Log.d("UpdateReciever", "UpdateReciever onRun");

        }

    }

    /**
     * Shows an alert with a title string and a single OK button, reports OK to a
     * DialogClickListener and tracks through isDialogDisplayed whether a dialog is showing.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
        DialogClickListener listener;

        /**
         * The title is a string resource id kept in the arguments bundle, so it survives
         * recreation by the system.
         */
        public static MyAlertDialogFragment newInstance(int title, DialogClickListener listener) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            // Only newInstance sets listener. It is not kept in the arguments bundle, so a
            // fragment the system recreates reports to its activity instead.
            frag.listener = listener;
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            // After recreation the listener is null, so the host activity has to implement
            // DialogClickListener or this cast throws ClassCastException.
            if (listener == null) listener = (DialogClickListener) getActivity();
            // Set before the dialog is returned, so the flag is true as soon as the dialog is
            // built.
            isDialogDisplayed = true;
            return new AlertDialog.Builder(getActivity())

                    .setTitle(title)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int because) {

                                    // okClicked runs before the flag is cleared.
                                    listener.okClicked();
                                    isDialogDisplayed = false;

                                }
                            }
                    )
                    .create();
        }

        /**
         * The back key or a touch outside the dialog cancels it. Clearing the flag here covers
         * those paths, which never reach the OK handler.
         */
        public void onCancel(android.content.DialogInterface di) {
            super.onCancel(di);
            isDialogDisplayed = false;

        }

    }

    /**
     * Default response to OK: closes this activity.
     */
    public void okClicked() {
        finish();

    }

    /**
     * Returns the drawer icon resource. Subclasses can override it to supply a different one.
     */
    protected int getDrawerIcon() {
        return R.drawable.ic_drawer;
    }


}
