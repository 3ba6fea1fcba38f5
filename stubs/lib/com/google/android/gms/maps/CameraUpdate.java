// Stand-in for Google Maps (play-services-maps draws nothing and never calls back without Google
// Play services on the device): a map model with no rendering.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Turns the current camera into the next one. */
public interface CameraUpdate {

    CameraPosition apply(CameraPosition current);
}
