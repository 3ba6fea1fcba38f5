// Stand-in for the Animatoo library (not served): activity transitions.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public class Animatoo {

    /** The zoom transition, drawn with the system fade animations. */
    public static void animateZoom(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
