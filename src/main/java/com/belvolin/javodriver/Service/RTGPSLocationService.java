/*
 * onCreate shows the notification a foreground service needs, then registers this object as a
 * listener on both the GPS and network providers. Each update reads ldata, takes its id, and posts
 * the coordinates through UpdateLocation. onDestroy removes the listener, and updates are skipped
 * while no ldata is saved.
 */
package com.belvolin.javodriver.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Foreground service that sends every location update of the device to the server, for the
 * driver saved in ldata.
 */
public class RTGPSLocationService extends Service implements LocationListener {

    /**
     * The same id creates the channel and builds the notification, and on Android 8 and later the
     * two must match.
     */
    private static final String CHANNEL_ID = "location";
    private LocationManager locationManager;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and older versions ignore the channel id
        // passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Location", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.map_marker)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Sharing your location")
                .build();
        // Android requires startForeground soon after startForegroundService, which MyReceiver
        // uses on API 26 and later. The notification id must not be 0.
        startForeground(1, notification);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Zero time and zero distance mean every reading is delivered, and since both providers
        // are registered, one moment can trigger two server calls.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the listeners again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // This unregisters the listener so the manager stops calling a destroyed service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // ldata is read on every update, so a login or logout takes effect at the next reading
        // without restarting the service.
        String ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        if (ldata == null) {
            return;
        }
        try {
            // ldata must be a JSON object with an "id" key. Otherwise the JSONException is caught
            // and this update is skipped.
            String str_uid = new JSONObject(ldata).getString("id");
            AppConfig.loadInterface().UpdateLocation(str_uid, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Only the HTTP status code is logged, and no retry follows a failure.
                            System.out.println("UpdateLocation" + response.code());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
