/*
 * Stand-in for Google Play services maps: the map view type (the app only declares fields of it).
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
