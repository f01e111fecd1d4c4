package in.wellenix.sellqwik.screens.sales;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import in.wellenix.sellqwik.bookworm.GCMIntentService;
import in.wellenix.sellqwik.util.Log;

//This is where the notifications will be generated.

public class AlarmReceiver extends BroadcastReceiver {


    public static final String ONE_TIME = "onetime";

    //Whenever an alarm goes off, this broadcast receiver is called and we take this time
    // to generate a notification
    @Override

    public void onReceive(Context context, Intent intent) {
        // A missing "message" extra is treated as empty text.
        // The text is prefixed with "@ " before the notification is generated.
        Bundle extras = intent.getExtras();
        String message = extras == null ? null : extras.getString("message");
        Log.d("", "Rest Current difference message : " );
        String msg = "@ " + (message == null ? "" : message);
        Log.d("sessionId","onPostExecute strorderid  " + msg);
        GCMIntentService.generateNotification(context, msg,true);

    }

    public void setOnetimeTimer(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(ONE_TIME, Boolean.TRUE);
        // Request code 0 and no flags: Android returns the existing PendingIntent for an equal
        // intent, ignoring extras. set() then replaces any alarm already scheduled with it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        // RTC_WAKEUP at the current time fires at once and may wake the device.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);
    }


}
