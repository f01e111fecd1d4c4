/*
 * Shows four buttons on the about_old layout and sends each tap, through one shared click handler,
 * to its own activity: about us, company overview, manufacturing facility or esteemed clients. The
 * refresh item in the options menu is hidden on this screen.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import in.wellenix.sellqwik.bookworm.R;

public class AboutScreenOLD extends BaseActivity implements View.OnClickListener{
   Button btnabt, btnoverview,btnmanufacture,btnesteemed;

    String TAG=AboutScreenOLD.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_old);

        btnabt = (Button) findViewById(R.id.btnAbout);
        btnoverview = (Button) findViewById(R.id.btnCompanyoverview);
        btnmanufacture=(Button)findViewById(R.id.btnManufacturingfacility);
        btnesteemed=(Button)findViewById(R.id.btnEsteemedClients);


        // The activity itself is the listener for all four buttons, so onClick tells them apart by
        // view id.
        btnabt.setOnClickListener(this);
        btnoverview.setOnClickListener(this);
        btnmanufacture.setOnClickListener(this);
        btnesteemed.setOnClickListener(this);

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

    @Override
    public void onClick(View v) {

        // An id outside the four cases passes through the switch without starting anything.
        switch (v.getId()) {

            case R.id.btnAbout:

                Intent intent0 = new Intent(this, AboutUsActivity.class);
                startActivity(intent0);
                break;

            case R.id.btnCompanyoverview:


                Intent intent = new Intent(this,CompanyOverviewActivity.class);
                this.startActivity(intent);


                break;
            case R.id.btnManufacturingfacility:
                Intent intent1 = new Intent(this, ManufactureActivity.class);
                startActivity(intent1);

                break;
            case R.id.btnEsteemedClients:
                Intent intent2 = new Intent(this, EsteemedClientsActivity.class);
                startActivity(intent2);

                break;

        }
    }
}
