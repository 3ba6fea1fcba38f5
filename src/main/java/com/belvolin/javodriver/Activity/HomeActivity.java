/*
 * Runs the driver's home screen: it restores the saved login record from preferences, shows the
 * duty toggle, the map and the drawer, and keeps them in step with the server through Retrofit
 * calls. GetProfile is the hub. onCreate, getCurrentLocation, a successful duty change and closing
 * the vehicle dialog all call it. Its reply rewrites the saved "ldata", refreshes the header and
 * vehicle row, moves the map marker, and may send the driver on to tracking or back to login. Ride
 * requests arrive as a JSON "message" in the launch intent or in preferences; onResume hands them
 * to getRequst, which loads the request and shows an accept panel. The activity also starts a
 * location service, schedules a repeating broadcast alarm and compares its version with the store
 * listing.
 */
package com.belvolin.javodriver.Activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Adapter.Select_Vehicle_Adapter;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.GPSTracker;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Reciver.MyReceiver;
import com.belvolin.javodriver.Response.CarList_Response;
import com.belvolin.javodriver.Response.GetProfile_Response;
import com.belvolin.javodriver.Response.VehicleDetail_Reponse;
import com.belvolin.javodriver.Service.RTGPSLocationService;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for drawer items, map readiness, map taps and the two view
 * clicks handled in onClick, so each of those entry points is a method on this class.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback,
        GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener,
        View.OnClickListener {


    /**
     * Header area that opens the drawer when it is closed and closes it when it is open.
     */
    private RelativeLayout draw_head;
    /**
     * Null until onMapReady runs; onClick and the GetProfile callback both test it before touching
     * the map.
     */
    private GoogleMap mMap;
    /**
     * Button that recentres the map by calling getCurrentLocation, but only once the map exists.
     */
    private Button getlocation;

    private GPSTracker tracker;
    /**
     * Latest position from GPSTracker, written by getCurrentLocation and by the accept button;
     * moveMap builds the marker position from these two fields.
     */
    private double latitude;
    private double longitude;
    private Geocoder geocoder;
    private LatLng latLng;
    /**
     * The single driver marker; moveMap removes the previous one before adding a new one, so
     * repeated profile loads do not stack markers.
     */
    private Marker currentMarker;
    /**
     * Duty switch; every change made after onCreate attaches its listener sends the new state to
     * the server.
     */
    ToggleButton online;
    TextView username, userdetail, txtstatus, tv_regi_name;
    CircleImageView profile_img;
    private LinearLayout rel_request;
    /**
     * Driver id taken from the "id" key of the saved login record and passed to every server call
     * in this class.
     */
    String str_uid;
    /**
     * JSON text of the driver record kept in preferences under "ldata"; each successful GetProfile
     * replaces it with the server's fresh "result" object.
     */
    String ldata;
    /**
     * Duty state text; onCreate compares it with "ONLINE" to set the switch, and GetProfile
     * overwrites it from the server.
     */
    String available_status;
    /**
     * Typed profile from the last successful GetProfile; selectcarDialog reads the driver type and
     * default car id from it, so it stays null until a profile reply has arrived.
     */
    GetProfile_Response successResponse;
    /**
     * Token from Firebase Instance ID, filled in asynchronously by getFirebaseToken and compared
     * with the server's register id in GetProfile.
     */
    String firebaseToken;
    /**
     * Last state sent by the duty switch, either "ONLINE" or "OFFLINE".
     */
    String DriverStatus;
    /**
     * Name of the driver's registered car, read first from the saved record and then refreshed
     * from each profile reply.
     */
    String str_driverRegisterVehicle;
    /**
     * Static, so it can be reached without a reference to this activity; GetProfile loads the
     * current car image into it.
     */
    public static ImageView vehicle_image;
    LinearLayout lay_car;
    ImageView img_setVehicle;
    TextView tv_requestedCab;
    /**
     * Driver type read from the saved record at start-up.
     */
    String str_driver_type;
    /**
     * The open vehicle chooser, static so it can be reached from outside this activity; dismissing
     * it from anywhere fires the listener that reloads the profile.
     */
    public static Dialog dialog_vehicle;
    /**
     * List inside the vehicle chooser; it exists only after selectcarDialog has set the dialog's
     * content view, and selectVehicleCall fills it.
     */
    RecyclerView rec_selectvehicle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The view lookups have to come first, because the duty switch and status text are set a
        // few lines below.
        findID();
        // Null when no login record has been saved.
        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        // This is started before GetProfile because the profile callback compares the server
        // register id against this token; a reply that comes first skips that comparison.
        getFirebaseToken();
        // The record keys are read in order, and a missing key throws JSONException, which is
        // caught. For example, if "driver_type" is missing, str_uid and available_status are set,
        // but the car name is never read.
        if (ldata != null) {
            try {
                JSONObject jsonObject = new JSONObject(ldata);
                System.out.println("Ldataint" + ldata);
                str_uid = jsonObject.getString("id");
                available_status = jsonObject.getString("available_status");
                str_driver_type = jsonObject.getString("driver_type");
                // The car name sits in the nested "car_details" object rather than at the top
                // level of the record.
                str_driverRegisterVehicle = jsonObject.getJSONObject("car_details").getString("car_name");
                Log.e("-------->","str_driverRegisterVehicle"+str_driverRegisterVehicle);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The switch is set here, before its listener is attached further down, so restoring the
        // saved state does not send a duty update to the server.
        if (available_status.equals("ONLINE")) {
            online.setChecked(true);
            txtstatus.setText("ON DUTY");
        } else {
            online.setChecked(false);
            txtstatus.setText("OFF DUTY");
        }

        // The profile is requested straight away and does not wait for the map; a second request
        // follows from onMapReady through getCurrentLocation.
        GetProfile(str_uid);
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapfragment);
        // getMapAsync calls onMapReady later, and only then can the marker be drawn.
        mapFragment.getMapAsync(this);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getlocation.setOnClickListener(this);
        lay_car.setOnClickListener(this);

        // The name, email and photo views sit in the navigation header rather than the activity
        // layout, so they are looked up through the header view instead of in findID.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View hView = navigationView.getHeaderView(0);
        profile_img = hView.findViewById(R.id.profile_img);
        username = hView.findViewById(R.id.username);
        userdetail = hView.findViewById(R.id.userdetail);

        // The status text is not changed here; a successful Driverstatus call reloads the profile,
        // and that reply updates txtstatus from the server's value.
        online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DriverStatus = "ONLINE";
                    Driverstatus(str_uid, DriverStatus);

                } else {
                    DriverStatus = "OFFLINE";
                    Driverstatus(str_uid, DriverStatus);
                }
            }
        });

        draw_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        //***************************************Update Code**********************************************//

        LocationManager lm = (LocationManager) getApplicationContext()
                .getSystemService(LOCATION_SERVICE);

        // If the package lookup fails, currentVersion stays null and onPostExecute skips the
        // comparison, so no update prompt can appear.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.e("OnCreate", "Current version " + currentVersion);
            // The store check runs on a background thread, and its result reaches onPostExecute
            // after onCreate has returned.
            new GetVersionCode().execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("OnCreate EXC", "Current version " + currentVersion);
        }


        //***************************************Update Code**********************************************//
        Intent intent = new Intent(HomeActivity.this, RTGPSLocationService.class);
        // From Android O onward a service started this way must be started as a foreground
        // service, and it is expected to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        // Each time the activity is created, the broadcast alarm is scheduled again.
        setStartTime();

    }

    /**
     * Installed versionName, set in onCreate and read by GetVersionCode.onPostExecute.
     */
    String currentVersion;


    /**
     * Schedules MyReceiver to be broadcast again and again, starting now, with a requested
     * interval of 3 * 1000 = 3000 ms. Any earlier schedule is cancelled first, so running onCreate
     * again replaces the alarm instead of adding a second one.
     */
    private void setStartTime() {
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), MyReceiver.class);
        // With request code 0 and flags 0, this PendingIntent matches one made earlier for the
        // same receiver intent, which is what lets the cancel below remove the old schedule.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, 0);
        if (alarm != null) {
            alarm.cancel(pendingIntent);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("cache_data alarm set n time zone tester: " + cal.getTimeZone().getDisplayName());

        // From KitKat onward the inexact form lets the system batch the alarm, so broadcasts may
        // arrive later than every 3 seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 3 * 1000, pendingIntent);
        else
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 3 * 1000, pendingIntent);
    }


    /**
     * Reads the version shown on the app's store page. doInBackground does the network fetch off
     * the main thread, and onPostExecute compares the result on the main thread and may show the
     * update dialog.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                // Gives up after 30000 ms; an IOException from the fetch is caught and leaves
                // newVersion null, so no prompt follows.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Finds every element whose own text contains "Current Version" and takes the
                    // text of its siblings. The last sibling visited overwrites earlier ones, and
                    // if nothing matches, null is returned.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();

                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty store version ends the check without a prompt.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (currentVersion != null) {
                    // Versions that are not plain numbers cannot be compared
                    try {
                        // Versions are compared part by part as whole numbers, so "1.10" is newer
                        // than "1.9" and "1.2.3" newer than "1.2".
                        String[] current = currentVersion.split("\\."), online = onlineVersion.split("\\.");
                        // i counts the leading parts that are equal. For current "2.3" and online
                        // "2.3.1", i reaches 2, which equals current.length while 2 < 3, so the
                        // prompt is shown. For "2.4" against "2.3.9", the loop stops at i = 1 and
                        // 4 < 3 is false, so there is no prompt. For equal strings, i ends at
                        // online.length and there is no prompt.
                        int i = 0;
                        while (i < current.length && i < online.length && Integer.parseInt(current[i]) == Integer.parseInt(online[i])) {
                            i++;
                        }
                        if (i < online.length && (i == current.length || Integer.parseInt(current[i]) < Integer.parseInt(online[i]))) {
                            appUpdate();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The update dialog cannot be cancelled with back or an outside tap, so only its two buttons
     * close it.
     */
    private void appUpdate() {
        final Dialog canceldialog = new Dialog(HomeActivity.this);
        canceldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        canceldialog.setCancelable(false);
        canceldialog.setContentView(R.layout.confirmlogoutother_lay);
        canceldialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_update = canceldialog.findViewById(R.id.btn_update);
        Button btn_notnow = canceldialog.findViewById(R.id.btn_notnow);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canceldialog.dismiss();

                try {
                    // Opens the store app through the market scheme; ActivityNotFoundException
                    // means no installed app handles it, and then the web listing is opened in its
                    // place.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belvolin.javodriver")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belvolin.javodriver")));
                }
            }
        });

        btn_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canceldialog.dismiss();
            }
        });
        canceldialog.show();
    }


    /**
     * Id of the request named in the last handled notification; it is also saved in preferences
     * under "request_id".
     */
    String request_id = null;

    @Override
    public void onResume() {
        super.onResume();

        // Any stored message of five characters or fewer, including the empty default, counts as
        // no message.
        if (MySharedPref.getData(getApplicationContext(), "message", "").length() > 5) {
            // The preference is cleared once the message is handled so the next onResume does not
            // handle the same request again.
            System.out.println("---------------sessen aya-----------------");
            getRequst();
            MySharedPref.saveData(getApplicationContext(), "message", null);
        } else if (getIntent().getExtras() != null) {
            MySharedPref.saveData(getApplicationContext(), "message", null);
            System.out.println("---------------bundel aya-----------------");
            if (getIntent().getExtras().getString("message") != null) {
                getRequst();
            }
        } else {
            System.out.println("---------------ni aya-----------------");
        }
    }

    JSONObject data = null;

    /**
     * Parses the notification JSON and branches on its "key" text. A booking request shows a toast
     * and loads the request with GetUserCall, a user cancellation only shows a toast, and a
     * payment message does nothing. A missing "key" or "request_id" throws JSONException, which is
     * caught, and nothing is shown.
     */
    public void getRequst() {
        System.out.println("---------------aya-----------------");
        String notification = "";
        // Intent extras take precedence over the stored preference here, even when onResume chose
        // this path because of the preference.
        if (getIntent().getExtras() != null) {
            System.out.println("---------------aya-----------------");
            notification = getIntent().getExtras().getString("message");
            // The extra is blanked, so parsing it again fails with a caught JSONException instead
            // of handling the same request a second time.
            getIntent().putExtra("message", "");
        } else {
            System.out.println("---------------aya-----------------");
            notification = MySharedPref.getData(getApplicationContext(), "message", "");

        }

        try {
            data = new JSONObject(notification);
            System.out.println("--------------Notification Data------------" + data);
            String status = data.getString("key");
            request_id = data.getString("request_id");
            // This is saved before the branch, so a cancellation message also replaces the stored
            // request id.
            MySharedPref.saveData(getApplicationContext(), "request_id", request_id);
            if (status.equals("Request for booking")) {
                Toast.makeText(HomeActivity.this, getString(R.string.YouHaveA_New_Request), Toast.LENGTH_SHORT).show();
                //{"request_id":"23","key":"Request for booking"}
                request_id = data.getString("request_id");
                MySharedPref.saveData(getApplicationContext(), "request_id", request_id);
                GetUserCall(request_id);
            } else if (status.equals("booking Cancel By User")) {
                Toast.makeText(HomeActivity.this, getString(R.string.bookingCancelByUser), Toast.LENGTH_SHORT).show();
            } else if (status.equals("your payment is successfull")) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the views that belong to the activity layout; it must run after setContentView, and
     * it is also where the static vehicle_image is assigned.
     */
    private void findID() {
        draw_head = findViewById(R.id.draw_head);
        getlocation = findViewById(R.id.getlocation);
        txtstatus = findViewById(R.id.txtstatus);
        online = findViewById(R.id.toglonline);
        tv_regi_name = findViewById(R.id.tv_regi_name);
        vehicle_image = findViewById(R.id.vehicle_image);
        rel_request = findViewById(R.id.rel_request);
        lay_car = findViewById(R.id.lay_car);
        tv_requestedCab = findViewById(R.id.tv_requestedCab);
        img_setVehicle = findViewById(R.id.img_setVehicle);
    }


    /**
     * Registers the tap listeners before the first location read, so they are in place as soon as
     * the map exists.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);
        getCurrentLocation();
    }


    /**
     * Clears every overlay on the map, reads the current position, and then reloads the profile.
     * The profile reply calls moveMap with the marker icon URL, so the marker is redrawn through
     * that reply and not here.
     */
    private void getCurrentLocation() {
        mMap.clear();

        GPSTracker tracker = new GPSTracker(HomeActivity.this);

        // check if GPS enabled
        if (tracker.canGetLocation()) {

            latitude = tracker.getLatitude();
            longitude = tracker.getLongitude();
            latLng = new LatLng(latitude, longitude);
            // The marker is placed only after this profile reply arrives, because the icon URL
            // comes from the profile.
            GetProfile(str_uid);

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            tracker.showSettingsAlert();
        }
    }

    /**
     * Takes the URL of a marker icon. The camera moves at once, while the icon downloads, and the
     * marker is added later in the Ion callback at the position captured now.
     */
    private void moveMap(String marker) {
        final LatLng latLng1 = new LatLng(latitude, longitude);

        // Ion downloads the icon in the background and calls back on the main thread.
        Ion.with(this)
                .load(marker)
                .asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap bitmap) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        // Without a downloaded icon the app's own marker image is used.
                        if (bitmap == null) {
                            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.map_marker)).getBitmap();
                        }
                        if (currentMarker != null) {
                            currentMarker.remove();
                        }
                        // Every icon is drawn at 45 by 80 pixels whatever its source size; false
                        // turns off filtering while scaling.
                        Bitmap imageBitmap = Bitmap.createScaledBitmap(bitmap, 45, 80, false);

                        currentMarker = mMap.addMarker(new MarkerOptions().position(latLng1)
                                .icon(BitmapDescriptorFactory.fromBitmap(imageBitmap))
                                .title("Current Location"));
                    }
                });

        // The jump centres the map on the driver first; the animation then tilts the view to 45
        // degrees at zoom 17.5.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng1));
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng1)
                .tilt(45)
                .zoom(17.5f)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * The clear also removes the driver marker, which reappears only after the next moveMap; the
     * new red marker is titled with the coordinates of the long press.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(latLng).title(latLng.toString()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Matches the view by identity against the fields set in findID; the location button does
     * nothing until onMapReady has set mMap.
     */
    @Override
    public void onClick(View v) {

        if (v == getlocation) {
            if (mMap != null) {
                getCurrentLocation();
            }
        } else if (v == lay_car) {
            selectcarDialog();
        }
    }

    /**
     * Requires a profile reply first, because it reads the driver type and default car id from
     * successResponse. Back presses and outside taps do not close the dialog, so it closes through
     * the cross or through an outside call on the static dialog_vehicle.
     */
    private void selectcarDialog() {
        dialog_vehicle = new Dialog(HomeActivity.this);
        dialog_vehicle.setContentView(R.layout.dialog_select_vehicle);
        dialog_vehicle.setCancelable(false);

        ImageView tv_imgcross = dialog_vehicle.findViewById(R.id.tv_imgcross);
        rec_selectvehicle = dialog_vehicle.findViewById(R.id.rec_selectvehicle);
        tv_imgcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_vehicle.dismiss();
            }
        });
        // Once the dialog closes, the profile is loaded again so the vehicle row shows the car now
        // set on the server.
        dialog_vehicle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GetProfile(str_uid);
            }
        });
        // The list is requested before show, but it is filled only when selectVehicleCall's reply
        // arrives, so the dialog first appears without its list.
        selectVehicleCall(successResponse.getResult().getDriverType(),successResponse.getResult().getDefaultCarId());
        dialog_vehicle.show();
    }


    /**
     * Back never leaves the screen directly; it shows a confirm dialog, and its exit button ends
     * the whole process.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.exitdialog);
        Button btn_doneexit = dialog.findViewById(R.id.btn_doneexit);
        Button btn_exitcancel = dialog.findViewById(R.id.btn_exitcancel);
        btn_exitcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_doneexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });

        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item starts its own activity, except logout, which goes through the server, and
     * exit, which ends the process. The drawer is closed after any choice, and returning true
     * marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_profile) {
            Intent in = new Intent(this, Nav_profileActivity.class);
            startActivity(in);
        } else if (id == R.id.nav_document) {
            Intent in = new Intent(this, CompletedProfile.class);
            startActivity(in);

        } else if (id == R.id.nav_Settings) {
            Intent i = new Intent(this, Nav_setting.class);
            startActivity(i);

        } else if (id == R.id.nav_booking) {
            Intent i = new Intent(this, MyTripActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_offer) {
            Intent i = new Intent(this, OfferActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_dailysettings) {
            Intent i = new Intent(this, Nav_Duty.class);
            startActivity(i);
        } else if (id == R.id.nav_Accounts) {
            Intent i = new Intent(this, Nav_Account.class);
            startActivity(i);
        } else if (id == R.id.nav_Incentives) {
            Intent i = new Intent(this, Incentive_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_Trainings) {
            Intent i = new Intent(this, Traning_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_logout) {
            logOut(str_uid);
        } else if (id == R.id.nav_exit) {
            System.exit(0);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads the driver profile and brings the screen in line with it. A non-successful HTTP
     * response is ignored without any message. Status "1" refreshes the saved record, duty text,
     * header, vehicle row, marker and photo, and may redirect to tracking or login. Any other
     * status clears the saved login and opens LoginActivity.
     */
    @SuppressLint("SetTextI18n")
    private void GetProfile(String userId) {
        Call<ResponseBody> call = AppConfig.loadInterface().GetProfile(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The response body can be read only once, so the text is kept and parsed
                        // twice, once as JSONObject and once by Gson.
                        String responses = response.body().string();
                        JSONObject object = new JSONObject(responses);
                        String status = object.getString("status");
                        System.out.println("GetProfile" + object);
                        if (status.equals("1")) {
                            // This runs on every successful profile load, so any refresh can
                            // replace this screen with TrackingActivity when the server reports a
                            // request.
                            checkStatus(str_uid);
                            // Appending an empty string turns the result object into its JSON text
                            // for storage, and onCreate parses that text on the next start.
                            MySharedPref.saveData(getApplicationContext(), "ldata", object.getJSONObject("result") + "");
                            available_status = object.getJSONObject("result").getString("available_status");
                            if (available_status.equals("ONLINE")) {
                                txtstatus.setText("ON DUTY");
                            } else {
                                txtstatus.setText("OFF DUTY");

                            }
                            Gson gson = new Gson();
                            // The typed model is built from the whole reply, and that model is
                            // what the vehicle dialog and the view updates below read.
                            successResponse = gson.fromJson(responses, GetProfile_Response.class);
                            try {
                                // The try keeps a failed car image load from stopping the rest of
                                // this update.
                                Glide.with(HomeActivity.this).load(successResponse.getResult().getCarDetails().getImage()).into(vehicle_image);}
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            successResponse.getResult().getVehicle();
                            username.setText(successResponse.getResult().getUsername());
                            userdetail.setText(successResponse.getResult().getEmail());
                            tv_regi_name.setText(successResponse.getResult().getCarDetails().getCarName());
                            String markerUrl = successResponse.getResult().getMapMarker();
                            // Before onMapReady there is no map yet; its getCurrentLocation loads
                            // the profile again and places the marker then.
                            if (mMap != null) {
                                moveMap(markerUrl);
                            }
                            try {
                                // The user icon is shown when the profile photo cannot be loaded.
                                Picasso.with(HomeActivity.this).load(successResponse.getResult().getImage()).error(R.drawable.usericon).into(profile_img);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // Cleared login data and a new LoginActivity follow below whenever the
                            // token test fails; both this branch and the else branch end with
                            // finish, so nothing later on this screen runs against the old
                            // session.
                            str_driverRegisterVehicle = successResponse.getResult().getCarDetails().getCarName();
                            // firebaseToken is filled in asynchronously by getFirebaseToken. Once
                            // it is known, a register id on the server that differs from it clears
                            // the saved login and sends the driver back to LoginActivity.
                            if (firebaseToken != null && !successResponse.getResult().getRegisterId().equals(firebaseToken)) {
                                MySharedPref.saveData(getApplicationContext(), "ldata", null);
                                Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(i);
                                finish();
                                Toast.makeText(HomeActivity.this, "Session Expierd!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            //if UserId not found it means user is deleted
                            MySharedPref.saveData(getApplicationContext(), "ldata", null);
                            Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(i);
                            finish();
                            Toast.makeText(HomeActivity.this, getString(R.string.UserNotExists), Toast.LENGTH_SHORT).show();

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures only show a toast, and the screen keeps whatever it last
                // displayed.
                Toast.makeText(HomeActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the chosen duty state. On status "1" the profile is reloaded so txtstatus reflects the
     * server's available_status; otherwise the server's "result" text is shown as a toast, and the
     * switch stays where the driver left it.
     */
    private void Driverstatus(String id, String driverstatus) {
        Call<ResponseBody> call = AppConfig.loadInterface().driverstatus(id, driverstatus);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body().string();
                        JSONObject object = new JSONObject(response1);
                        System.out.println("DriverStatus" + object);
                        String status = object.getString("status");
                        String result = object.getString("result");
                        if (status.equals("1")) {

                            GetProfile(str_uid);

                        } else {
                            Toast.makeText(HomeActivity.this, "" + result, Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(HomeActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();

            }
        });

    }

    /**
     * Asks the server to log the driver out. Only status "1" clears the saved login and returns to
     * LoginActivity; any other status shows the same logout toast but keeps the session and the
     * screen.
     */
    private void logOut(String str_uid) {
        Call<ResponseBody> call = AppConfig.loadInterface().logout(str_uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body().string();
                        JSONObject object = new JSONObject(response1);
                        System.out.println("DriverStatus" + object);
                        String status = object.getString("status");

                        if (status.equals("1")) {
                            MySharedPref.saveData(getApplicationContext(), "ldata", null);
                            Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(i);
                            finish();
                            Toast.makeText(HomeActivity.this, getString(R.string.Logout), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, getString(R.string.Logout), Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(HomeActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();

            }
        });

    }

    /**
     * When the server answers status "1", the home screen is replaced by TrackingActivity, opened
     * with the returned request_id; any other status leaves the screen unchanged.
     */
    private void checkStatus(String id) {
        Call<ResponseBody> call = AppConfig.loadInterface().CheckStatus(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body().string();
                        JSONObject object = new JSONObject(response1);
                        System.out.println("CheckStatus" + object);
                        String status = object.getString("status");
                        if (status.equals("1")) {
                            String oId = object.getString("request_id");
                            Intent i = new Intent(HomeActivity.this, TrackingActivity.class);
                            i.putExtra("request_ID", oId + "");
                            startActivity(i);
                            finish();

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(HomeActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });

    }

    /**
     * Details of the request being offered, filled by GetUserCall and shown in the request panel.
     */
    String pic_address = null, drop_address = null, str_user_name = null, str_package_type, str_helper, str_description;
    String  str_request_type;
    String str_vehicle_type;
    /**
     * Loads the offered request and fills the request panel. It reads the body without checking
     * isSuccessful, and any exception while reading, parsing or filling the panel is caught and
     * only logged.
     */
    private void GetUserCall(final String id) {

        Call<ResponseBody> call = AppConfig.loadInterface().GetUserList(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String response1 = response.body().string();
                    JSONObject object = new JSONObject(response1);
                    String status = object.getString("status");
                    System.out.println("GetUserResponse" + response1);
                    if (status.equals("1")) {
                        JSONObject result=object.getJSONObject("result");
                        pic_address = result.getString("pick_address");
                        drop_address = result.getString("drop_address");
                        str_user_name = result.getString("user_name");
                        str_package_type = result.getString("package_type");
                        str_request_type = result.getString("request_type");
                        str_helper = result.getString("helper");
                        str_description = result.getString("description");
                        str_vehicle_type = result.getString("vehicle_type");
                        // The panel views belong to the activity layout and are looked up again
                        // for each request.
                        rel_request.setVisibility(View.VISIBLE);
                        TextView txt_picup = findViewById(R.id.txt_picup);
                        TextView txt_drop = findViewById(R.id.txt_drop);
                        TextView txt_username = findViewById(R.id.txt_username);
                        TextView txt_packagetype = findViewById(R.id.txt_packageType);
                        TextView txt_helper = findViewById(R.id.txt_helper);
                        TextView txt_description = findViewById(R.id.txt_Description);

                        Button btn_ok = findViewById(R.id.btn_ok);
                        Button btn_cancel = findViewById(R.id.btn_cancel);
                        txt_picup.setText(pic_address);
                        txt_drop.setText(drop_address);
                        txt_username.setText(str_user_name);
                        // The requested vehicle's name and image arrive through a separate call,
                        // so they may appear after the rest of the panel.
                        carDetails(str_vehicle_type);

                        // The "CABS" test ignores case. For a request type of "parcel" with helper
                        // "2", both the package and helper lines are shown; for "cabs" with helper
                        // "2", neither is shown.
                        if (!str_request_type.equalsIgnoreCase("CABS")) {
                            txt_packagetype.setVisibility(View.VISIBLE);
                            txt_packagetype.setText("Packet Type - " + str_package_type);
                        }

                        if (!str_request_type.equalsIgnoreCase("CABS") && !str_helper.equalsIgnoreCase("0")) {

                            txt_helper.setVisibility(View.VISIBLE);
                            txt_helper.setText("Helper - " + str_helper);
                        }


                        // Whatever the request type, the description line appears only when the
                        // description is not empty.
                        if (str_request_type.equalsIgnoreCase("CABS")) {

                            if (!str_description.equalsIgnoreCase("")) {
                                txt_description.setVisibility(View.VISIBLE);
                                txt_description.setText("Desctiption - " + str_description);

                            }
                        } else {

                            if (!str_description.equalsIgnoreCase("")) {
                                txt_description.setVisibility(View.VISIBLE);
                                txt_description.setText("Desctiption - " + str_description);

                            }
                        }

                        // Cancel only hides the panel on this device; no reply is sent to the
                        // server.
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rel_request.setVisibility(View.GONE);
                            }
                        });

                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores a new position reading in latitude and longitude, the
                                // fields moveMap reads, before the acceptance is sent.
                                final GPSTracker tracker = new GPSTracker(HomeActivity.this);

                                latitude = tracker.getLatitude();
                                longitude = tracker.getLongitude();

                                // The request id given to GetUserCall is the one accepted, with
                                // "Accept" as the selection text.
                                DriverAcceptCall(id, str_uid, "Accept");
                                rel_request.setVisibility(View.GONE);
                            }
                        });

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Sends the driver's answer to a request while a spinner blocks the screen. The reply's
     * "result" is itself JSON text. When the outer status is "1" and that inner object's "status"
     * is "Accept", TrackingActivity opens for this id. A different inner status hides the panel
     * and shows the raw result, and an outer status other than "1" only shows it.
     */
    private void DriverAcceptCall(final String id, String driverId, String selection) {

        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        Call<ResponseBody> call = AppConfig.loadInterface().AcceptRide(id, driverId, selection);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is dismissed first, so it goes away whatever the reply holds;
                // onFailure dismisses it too.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {

                        String response1 = response.body().string();
                        JSONObject object = new JSONObject(response1);
                        System.out.println("UserAccept" + object);
                        String status = object.getString("status");
                        String result = object.getString("result");

                        if (status.equals("1")) {
                            // For example, a result of {"status":"Accept"} leads to tracking;
                            // result text that is not JSON throws JSONException here, which is
                            // caught and only logged.
                            JSONObject resultObject = new JSONObject(result);
                            String requestStatus = resultObject.getString("status");
                            if (requestStatus.equals("Accept")) {
                                Intent i = new Intent(HomeActivity.this, TrackingActivity.class);
                                i.putExtra("request_ID", id + "");
                                startActivity(i);
                                finish();
                                Toast.makeText(HomeActivity.this, getString(R.string.RequestAccepted), Toast.LENGTH_SHORT).show();
                            } else {
                                rel_request.setVisibility(View.GONE);
                                Toast.makeText(HomeActivity.this, "" + result, Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(HomeActivity.this, "" + result, Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(HomeActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });

    }

    /**
     * Loads the cars the driver can pick for the given driver type and default car id, and shows
     * them in the chooser list. It relies on selectcarDialog having set rec_selectvehicle, and any
     * status other than "1" leaves the list empty.
     */
    private void selectVehicleCall(String driverType, String defaultCarId) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();


        Call<ResponseBody> call = AppConfig.loadInterface().car_list_again(driverType,defaultCarId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    try {

                        String response1 = response.body().string();
                        JSONObject object = new JSONObject(response1);

                        String status = object.getString("status");

                        System.out.println("car_list_again" + object);
                        if (status.equals("1")) {

                            Gson gson = new Gson();
                            CarList_Response selectvehicle_response = gson.fromJson(response1, CarList_Response.class);
                            // The list's own size does not depend on how many cars the adapter
                            // holds, so RecyclerView can skip layout passes when items change.
                            rec_selectvehicle.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(HomeActivity.this);
                            rec_selectvehicle.setLayoutManager(llm);
                            rec_selectvehicle.setItemAnimator(new DefaultItemAnimator());
                            // The adapter gets the parsed result list together with this activity
                            // as its context.
                            Select_Vehicle_Adapter selectVehicle_adapter = new Select_Vehicle_Adapter(HomeActivity.this, selectvehicle_response.getResult());
                            rec_selectvehicle.setAdapter(selectVehicle_adapter);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(HomeActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Takes the vehicle_type of the offered request and fills the panel's "Request Arrive For"
     * line and vehicle image; any status other than "1" leaves them unchanged.
     */
    private void carDetails(String vehicleId) {

        Call<ResponseBody> call = AppConfig.loadInterface().get_car_details(vehicleId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {

                        String response1 = response.body().string();
                        JSONObject object = new JSONObject(response1);

                        String status = object.getString("status");

                        System.out.println("car_list_again" + object);
                        if (status.equals("1")) {

                            Gson gson = new Gson();
                            VehicleDetail_Reponse selectvehicle_response = gson.fromJson(response1, VehicleDetail_Reponse.class);

                            tv_requestedCab.setText("Request Arrive For - " + selectvehicle_response.getResult().getCarName());
                            try {
                                // As in GetProfile, a failed image load is caught so the text set
                                // above still stands.
                                Glide.with(HomeActivity.this).load(selectvehicle_response.getResult().getImage()).into(img_setVehicle);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(HomeActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Requests the Instance ID token asynchronously. On failure it logs and leaves firebaseToken
     * null, and GetProfile then skips its register id check.
     */
    private void getFirebaseToken() {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        firebaseToken = task.getResult().getToken();
                        Log.e("Token", "" + firebaseToken);
                    }
                });
    }
}
