package com.belvolin.javodriver.Reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvolin.javodriver.Service.RTGPSLocationService;

/**
 * Fired by HomeActivity's repeating alarm: starts the location service again, so that location
 * reporting keeps running.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, RTGPSLocationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
