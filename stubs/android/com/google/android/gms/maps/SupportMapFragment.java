/*
 * Stand-in for Google Play services maps: a support fragment that holds a GoogleMap stand-in and
 * shows a plain placeholder area where the map would be.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new View(inflater.getContext());
        area.setBackgroundColor(Color.rgb(170, 211, 223));
        area.setMinimumHeight(200);
        return area;
    }

    public GoogleMap getMap() {
        return map;
    }
}
