// Stand-in for Google Maps (play-services-maps draws nothing and never calls back without Google
// Play services on the device): a map model with no rendering.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker's icon: a bitmap, or the default pin in a hue. */
public final class BitmapDescriptor {

    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
