/*
 * Stand-in for Google Cloud Messaging's client library (a push service, not rebuilt). It keeps the
 * registration state in the app's own preferences; register() hands the app a new registration
 * id through the same REGISTRATION broadcast that the push service would send.
 */
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class GCMRegistrar {
    static final String PREFS = "com.google.android.gcm";
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra("registration_id", "stand-in-" + UUID.randomUUID());
        context.sendBroadcast(intent);
    }

    public static void unregister(Context context) {
        Intent intent = new Intent(REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra("unregistered", context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean("onServer", flag).commit();
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).commit();
    }

    public static void onDestroy(Context context) {
    }
}
