/*
 * Stand-in for the Flurry analytics SDK (an analytics service, not rebuilt): the session and
 * event calls this app makes are accepted and reported nowhere.
 */
package com.flurry.android;

import java.util.Map;

import android.content.Context;

public final class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
