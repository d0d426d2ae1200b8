/*
 * Map screen showing a single marker. onCreate passes the saved state to the MapView and parses
 * the "lat" and "lng" text extras into a LatLng. It then adds a marker titled with "name", moves
 * the camera there at zoom 16 and sets the screen title. The remaining lifecycle callbacks each
 * forward to the MapView.
 */
package com.ixdario.www.module.map;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

/**
 * Shows one place on the map: a marker named by extra "name" at extras "lat"/"lng" (texts),
 * with the camera moved there.
 */
public class LocMarkerActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned in initViews, so it must already be set when this runs.
        mapView.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        // Both extras must be numeric text: parseDouble accepts "39.9" but throws on "" or a
        // missing value.
        LatLng latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                Double.parseDouble(getIntent().getStringExtra("lng")));
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(latLng).title(name));
        // Centres the camera on the marker at zoom level 16 in one step.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        setTitle(name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loc_marker;
    }

    @Override
    protected void initViews() {
        mapView = (MapView) findViewById(R.id.map);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state alongside the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
