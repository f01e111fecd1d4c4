/*
 * Shows an about page loaded into a WebView from a fixed web address. It also has two social
 * images that open external links, a login handler and launchers for the about sub-screens. The
 * WebView is configured in onCreate before the load, then reloaded in onResume, so the page is
 * fetched again each time the screen comes back to the foreground.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.wellenix.sellqwik.bookworm.R;

public class AboutScreen extends BaseActivity {
    WebView webView;
    String TAG=AboutScreen.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);


        webView = (WebView) findViewById(R.id.webView13);
        webView.getSettings().setJavaScriptEnabled(true);

        // Initial scale 1, together with overview mode and a wide viewport, starts the page zoomed
        // out so its full width fits the screen.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // SINGLE_COLUMN reflows content to the view width. The minimum font size set below keeps
        // text from rendering smaller than 100.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMinimumFontSize(100);

        webView.loadUrl("http://shop.example/aboutus.html");


        LinearLayout socialMediaLayout=(LinearLayout)findViewById(R.id.socialMadia);
        ImageView facebookR=(ImageView)findViewById(R.id.fbImage);
        ImageView instagramR=(ImageView)findViewById(R.id.instaImage);


        facebookR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG,"onCreate AboutClass void");
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/examplebrand"));

                Log.d(TAG,"onCreate AboutClass intent ");

                Log.d(TAG,"onCreate AboutClass component");

                // NEW_TASK asks the system to start the link viewer in a task separate from this
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.d(TAG,"onCreate AboutClass flags");

                startActivity(intent);

                Log.d(TAG,"onCreate AboutClass startActivity");


            }
        });

        // Same pattern as the handler above, with a different fixed link.
        instagramR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG,"onCreate AboutClass void");
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.imgrum.net/tag/examplebrand"));

                Log.d(TAG,"onCreate AboutClass intent ");

                Log.d(TAG,"onCreate AboutClass component");

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.d(TAG,"onCreate AboutClass flags");

                startActivity(intent);

                Log.d(TAG,"onCreate AboutClass startActivity");


            }
        });




    }


    /**
     * Opens the login screen. The View parameter fits the click-handler signature and is not read.
     */
    public void onAboutLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display loads the page and then
        // reloads it.
        webView.reload();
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
     * Each of these launchers starts one about sub-screen, in the same way as the contact details
     * screen does.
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







}
