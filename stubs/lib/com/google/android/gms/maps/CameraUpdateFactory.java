// Stand-in for Google Maps (play-services-maps draws nothing and never calls back without Google
// Play services on the device): a map model with no rendering.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return current -> CameraPosition.builder().target(latLng).zoom(current.zoom).tilt(current.tilt).build();
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return current -> position;
    }
}
