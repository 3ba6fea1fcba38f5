// Stand-in for Google Maps (play-services-maps draws nothing and never calls back without Google
// Play services on the device): a map model with no rendering.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
