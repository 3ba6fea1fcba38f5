/*
 * Takes a single position reading when constructed and registers no listener, so its values never
 * change afterwards; a newer position needs a new instance. The constructor asks the
 * LocationManager which providers are enabled and tries GPS's last known position first.
 * canGetLocation reports whether either provider was on, and showSettingsAlert offers the system
 * location settings.
 */
package com.belvolin.javodriver.Other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device's last known position, from GPS or else from the network provider.
 */
public class GPSTracker {

    private final Context context;
    /**
     * This is true when at least one provider is enabled, even if neither had a last known
     * position. In that case the coordinates are still 0.0.
     */
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    /**
     * The permission check is suppressed here, so the caller must already hold location
     * permission, because getLastKnownLocation throws SecurityException without it.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gpsEnabled || networkEnabled;
        Location location = null;
        if (gpsEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // This branch is also reached when GPS is enabled but has nothing cached. For example, GPS
        // on with no reading and network on gives the network position.
        if (location == null && networkEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // With no position from either provider, latitude and longitude keep their default of 0.0.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the driver to turn location on; Settings opens the system's location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Location is off")
                .setMessage("Location is not enabled. Do you want to open the location settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
