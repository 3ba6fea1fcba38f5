package com.belvolin.javodriver.Other;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.belvolin.javodriver.Activity.TrackingActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Locale;

/**
 * Draws one leg of a ride on the map and writes its distance and an estimated travel time. No
 * routing server is reachable, so the leg is the straight segment between its two ends.
 */
public class RoutePath {

    /** Average town speed the travel time is estimated at. */
    public static final double AVERAGE_SPEED_KMH = 30;

    private final GoogleMap map;

    public RoutePath(Context context, GoogleMap map) {
        this.map = map;
    }

    /**
     * A leg with an unknown end is not drawn.
     */
    public void setRoutePath(LatLng from, LatLng to, TextView tvDuration, TextView tvDurationExt, TextView tvDistance) {
        if (from == null || to == null) {
            return;
        }
        map.addPolyline(new PolylineOptions().add(from, to).width(8).color(Color.BLUE));
        double km = TrackingActivity.distance(from.latitude, from.longitude, to.latitude, to.longitude);
        long minutes = Math.round(km / AVERAGE_SPEED_KMH * 60);
        tvDistance.setText(String.format(Locale.US, "%.2f km", km));
        tvDuration.setText(minutes + " min");
        tvDurationExt.setText(String.format(Locale.US, "at %.0f km/h", AVERAGE_SPEED_KMH));
    }
}
