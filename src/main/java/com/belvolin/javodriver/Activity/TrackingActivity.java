/*
 * Runs the driver's screen for one ride request, with a map showing the driver, the pickup and
 * drop points and the routes between them, and moves the request through its status stages by
 * posting each change to the server. When the map is ready, the driver marker is placed, a
 * repeating timer starts moving that marker toward each new network-provider position, and the
 * request is loaded; its status decides which button layer shows. The Start trip and cancel
 * buttons post Start or Reject directly. Pick up first stores the device's position and time on
 * the server, then posts Picked. Complete sends the drop point, the km from the pickup and the
 * time, then posts Complete, whose reply opens the bill. Request data, positions and the map sit
 * in fields that these callbacks read and overwrite in turn.
 */
package com.belvolin.javodriver.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.GPSTracker;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.Other.RoutePath;
import com.belvolin.javodriver.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map-ready callback, map click listener and button click listener; onClick tells
 * the buttons apart by comparing the clicked view with each button field.
 */
public class TrackingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener, View.OnClickListener {

    Button btnlocate;
    /**
     * Request fields are filled by getRequestDetail and stay null until that reply arrives;
     * showAddress and the call button read them, and vehicle_type is sent with the drop-off.
     */
    String request_id, strpick_address, strdrop_address, strToralAmount, struser_name, strnumber, struserimage, currentstatus,
            str_request_type, str_helper_quantity, str_description, str_Insurance, str_package_type, otp1, otp2, otp3, otp4, verify_code, user_status, vehicle_type;
    /**
     * Where the device was when Complete was pressed; without a reading they keep their previous
     * values (0.0 at first), and those are still sent.
     */
    private double drop_latitude, drop_longitude;
    public static Activity tracking;
    private LinearLayout lay_pickup, lay_starttrip, lay_view;
    /**
     * A single timer for the whole screen: moveMap schedules the marker-update task on it, and
     * onDestroy cancels it, after which it accepts no new tasks.
     */
    Timer timer = new Timer();
    private TextView tvDistance, estimate_time, tvDuration, tvDuration_Ext, distance_txt;
    private TextView tv_showaddress, tv_showfare;
    Dialog dialog;
    /**
     * The driver marker, set by moveMap and moved by the timer task; null until GPSTracker has
     * given a first position.
     */
    private Marker currentMarker;
    private GoogleMap mMap;
    /**
     * driverlatlng holds the last network-provider position written by networkListener and is null
     * until one arrives; currentlatlong is the route start copied from latitude and longitude.
     */
    private LatLng latLng, currentlatlong, driverlatlng, drop_latLng;
    /**
     * Device position read by GPSTracker in getCurrentLocation or on Pick up; it stays 0.0 if no
     * reading was ever available, and the routes and direction icons use it as the driver's spot.
     */
    private double latitude, longitude;
    /**
     * Pickup and drop coordinates from the most recent request-detail reply; Complete measures its
     * distance from pick_lat and pick_lon.
     */
    double pick_lat, pick_lon, drop_lat, drop_lon;
    private Button btn_pickup, btn_pickupcancel, btn_starttipcancel, btn_complete;
    private Button btn_startTrip;
    private GPSTracker tracker;
    EditText et_otp1, et_otp2, et_otp3, et_otp4;
    RelativeLayout rel_duration;
    /**
     * Result of the last Geocoder lookup, kept between Complete taps.
     */
    List<Address> addresses;
    Geocoder geocoder;
    /**
     * ldata is the stored JSON text for the signed-in driver; str_uid is its id, sent with every
     * status change.
     */
    String ldata, str_uid;
    ImageView img_direction;
    /**
     * Point the timer task last moved the marker to; the first network position only sets it, and
     * later positions move the marker only when they are more than 50 m away from it.
     */
    LatLng startPosition = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        // The display stays on while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The views must be looked up before the listeners below are attached, since those calls
        // need them non-null.
        findID();
        // If the stored record is absent or has no id, str_uid stays null.
        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        if (ldata != null) {
            try {
                JSONObject object = new JSONObject(ldata);
                System.out.println("Ldataint" + ldata);
                str_uid = object.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Public static reference to this instance, cleared when it is destroyed.
        tracking = TrackingActivity.this;
        // The map loads asynchronously; onMapReady starts the location and request loading, so
        // nothing map-related happens in onCreate itself.
        SupportMapFragment fragmentMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapmainfragment);
        fragmentMap.getMapAsync(this);
        // request_id comes from the launching intent's request_ID extra; with no extras it stays
        // null, and every request call then receives null.
        if (getIntent().getExtras() != null) {
            request_id = getIntent().getExtras().getString("request_ID");
        }
        // Geocoder in the device's locale, used only to turn the Complete position into an address
        // line.
        geocoder = new Geocoder(this, Locale.getDefault());
        btn_complete.setOnClickListener(this);
        btn_startTrip.setOnClickListener(this);
        btn_pickup.setOnClickListener(this);
        btn_starttipcancel.setOnClickListener(this);
        btn_pickupcancel.setOnClickListener(this);
        tv_showaddress.setOnClickListener(this);
        btnlocate.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The position updates stop with the screen.
        timer.cancel();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(networkListener);
        // Clears the static reference only if it still points here, so a newer instance that set
        // it in its own onCreate keeps it.
        if (tracking == this) {
            tracking = null;
        }
    }

    private void findID() {
        tv_showfare = findViewById(R.id.tv_showfare);
        btn_complete = findViewById(R.id.btn_complete);
        lay_pickup = findViewById(R.id.lay_pickup);
        btn_pickupcancel = findViewById(R.id.btn_pickupcancel);
        btn_pickup = findViewById(R.id.btn_pickup);
        lay_starttrip = findViewById(R.id.lay_starttrip);
        btn_starttipcancel = findViewById(R.id.btn_starttipcancel);
        btn_startTrip = findViewById(R.id.btn_startTrip);
        rel_duration = findViewById(R.id.rel_duration);
        lay_view = findViewById(R.id.lay_view);
        tv_showaddress = findViewById(R.id.tv_showaddress);
        btnlocate = findViewById(R.id.getlocation);
        img_direction = findViewById(R.id.img_direction);
        tvDuration = findViewById(R.id.tvDuration);
        tvDuration_Ext = findViewById(R.id.tvDuration_Ext);
        tvDistance = findViewById(R.id.tvDistance);
    }

    @Override
    public void onClick(View v) {
        // Complete reads the current spot, measures from the pickup, looks up an address and sends
        // all of it; the Complete status is posted only after the server accepts this drop-off.
        if (v == btn_complete) {
            // A new GPSTracker reads the position now; if it can't, a settings prompt appears, but
            // the code still continues with the previous drop coordinates.
            GPSTracker gps = new GPSTracker(this);
            if (gps.canGetLocation()) {
                drop_latitude = gps.getLatitude();
                drop_longitude = gps.getLongitude();
                drop_latLng = new LatLng(drop_latitude, drop_longitude);
            } else {
                gps.showSettingsAlert();
            }
            // Great-circle km from the loaded pickup point; for instance, two points 1 degree of
            // latitude apart give about 111.19 km.
            double distance1 = distance(pick_lat, pick_lon, drop_latitude, drop_longitude);
            System.out.println("Distance______" + distance1);
            try {
                // An IOException leaves addresses as it was, so the list from an earlier lookup
                // may still be read below.
                addresses = geocoder.getFromLocation(drop_latitude, drop_longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String drop_address;
            try {
                // A null or empty list throws here, and the catch sends a null address instead.
                drop_address = addresses.get(0).getAddressLine(0);
            } catch (Exception e) {
                e.printStackTrace();
                drop_address = null;
            }
            // Two decimals with a decimal point whatever the device's locale, e.g. 3.14159 gives
            // "3.14".
            String drop_distance = String.format(Locale.US, "%.2f", distance1);
            // 24-hour clock, hours and minutes only, e.g. 2:05 pm gives 14:05; no date is sent.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String currentDateTimeString = sdf.format(new Date());
            Log.e(">>>", "What_IS_Time" + currentDateTimeString);
            updatedropofflaton(request_id, String.valueOf(drop_latitude), String.valueOf(drop_longitude), drop_distance, drop_address, currentDateTimeString, vehicle_type);
        } else if (v == btn_startTrip) {
            lay_pickup.setVisibility(View.VISIBLE);
            lay_starttrip.setVisibility(View.GONE);
            ChageDriverStatus(request_id, str_uid, "Start");
            startTrip();
        } else if (v == btn_pickup) {
            lay_starttrip.setVisibility(View.GONE);
            lay_pickup.setVisibility(View.GONE);
            rel_duration.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String currentDateTimeString = sdf.format(new Date());
            // Sends where the device is now, as the Complete branch does; Complete measures the
            // km from this point.
            GPSTracker gps = new GPSTracker(this);
            // Without a reading, latitude and longitude keep their last values, either from
            // onMapReady or 0.0.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }
            // If this call fails, only a toast appears and both button layers stay hidden.
            updatePickuplaton(request_id, String.valueOf(latitude), String.valueOf(longitude), currentDateTimeString);
        } else if (v == btn_starttipcancel) {
            ChageDriverStatus(request_id, str_uid, "Reject");
        } else if (v == btn_pickupcancel) {
            ChageDriverStatus(request_id, str_uid, "Reject");
        } else if (v == tv_showaddress) {
            showAddress();
        } else if (v == btnlocate) {
            moveMap1();
        }
    }

    private void dioalogverification() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_verification_otp);
        Button btnsubmit = dialog.findViewById(R.id.btnsubmit);
        et_otp1 = dialog.findViewById(R.id.et1);
        et_otp2 = dialog.findViewById(R.id.et2);
        et_otp3 = dialog.findViewById(R.id.et3);
        et_otp4 = dialog.findViewById(R.id.et4);
        et_otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_otp1.getText().toString().length() == 1)     //size as per your requirement
                {
                    et_otp2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                otp1 = et_otp1.getText().toString();
                System.out.println("first=====otp==================" + otp1);
            }
        });
        et_otp2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_otp2.getText().toString().length() == 1)     //size as per your requirement
                {
                    et_otp3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                otp2 = et_otp2.getText().toString();
                System.out.println("second=====otp==================" + otp2);
            }
        });
        et_otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_otp3.getText().toString().length() == 1)     //size as per your requirement
                {
                    et_otp4.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                otp3 = et_otp3.getText().toString();
                System.out.println("third=====otp==================" + otp3);
            }
        });
        et_otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_otp4.getText().toString().length() == 1)     //size as per your requirement
                {
                    et_otp4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                otp4 = et_otp4.getText().toString();
                System.out.println("four=====otp==================" + otp4);
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify_code = otp1 + otp2 + otp3 + otp4;
                System.out.println("sb wali=================" + verify_code);
                if (verify_code.equalsIgnoreCase("")) {
                    Toast.makeText(TrackingActivity.this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    OTPVERIFY(request_id, verify_code);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the pickup and drop addresses with the request's extra details in a dialog; it needs
     * the fields from getRequestDetail, since str_request_type, str_description and
     * str_helper_quantity are dereferenced.
     */
    private void showAddress() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_source_n_destination);
        TextView tvsourceadd = dialog.findViewById(R.id.tv_sourceAdd);
        TextView tvdestinationadd = dialog.findViewById(R.id.tv_destinationAdd);
        Button btn_dialog_done = dialog.findViewById(R.id.btn_dialog_done);
        TextView tv_decription = dialog.findViewById(R.id.tv_decription);
        TextView tv_packet_Type = dialog.findViewById(R.id.tv_packet_Type);
        TextView tv_helper = dialog.findViewById(R.id.tv_helper);
        TextView tv_insurance = dialog.findViewById(R.id.tv_insurance);

        tvsourceadd.setText("Source :- " + strpick_address);
        tvdestinationadd.setText("Destination :- " + strdrop_address);
        btn_dialog_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cab requests show only a non-empty description; the helper, insurance and packet views
        // keep whatever visibility the layout gives them.
        if (str_request_type.equalsIgnoreCase("CABS")) {
            if (!str_description.equalsIgnoreCase("")) {
                tv_decription.setVisibility(View.VISIBLE);
                tv_decription.setText("Description :- " + str_description);
            }
        } else {
            // A helper count of "0" hides the helper line; any other text, such as "2", is shown
            // as it is.
            if (str_helper_quantity.equalsIgnoreCase("0")) {
                tv_helper.setVisibility(View.GONE);
            } else {
                tv_helper.setVisibility(View.VISIBLE);
                tv_helper.setText("Helper :- " + str_helper_quantity);
            }
            tv_decription.setVisibility(View.VISIBLE);
            tv_insurance.setVisibility(View.GONE);
            tv_packet_Type.setVisibility(View.VISIBLE);
            tv_decription.setText("Description :- " + str_description);
            tv_packet_Type.setText("Packet Type :- " + str_package_type);
        }
        dialog.show();

    }

    /**
     * Enters the loaded stage by reloading the request; reached from a Picked reply, a
     * stored-pickup reply, or a request that was already in Picked.
     */
    private void pickUp() {
        pickStart(request_id);
    }

    /**
     * Enters the going-to-pickup stage by reloading the request; reached from the Start trip
     * button, a Start reply, or a request that was already in Start.
     */
    private void startTrip() {
        startTip(request_id);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);
        // getCurrentLocation clears the map first, so it must run before the request's pins and
        // routes are added, or it would wipe them.
        getCurrentLocation();
        // The request's pins and routes are drawn on the map, so it is loaded once the map is ready.
        getRequestDetail(request_id);
    }

    /**
     * Clears the map, reads the device position into latitude and longitude, draws the driver
     * marker there and starts the timer, then returns the position. With no reading it shows a
     * settings prompt, sets up neither marker nor timer, and returns null.
     */
    private LatLng getCurrentLocation() {
        mMap.clear();
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            latLng = new LatLng(latitude, longitude);
            moveMap();
            return new LatLng(gps.getLatitude(), gps.getLongitude());
        } else {
            gps.showSettingsAlert();
        }
        return null;
    }

    private LatLng getCurrentLocation2() {
        mMap.clear();
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            drop_latitude = gps.getLatitude();
            drop_longitude = gps.getLongitude();
            drop_latLng = new LatLng(drop_latitude, drop_longitude);
            return new LatLng(gps.getLatitude(), gps.getLongitude());
        } else {
            gps.showSettingsAlert();
        }
        return null;
    }

    /**
     * Registers the network-provider listener, with no minimum time or distance, and returns at
     * once; registering the same listener again replaces its earlier request. The location it
     * reports arrives later through onLocationChanged. The value returned is therefore whatever an
     * earlier report stored, or null before any report.
     */
    private LatLng getCurrentLocation1() {
        LocationManager mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
        return driverlatlng;
    }

    /**
     * A single final listener instance, so onDestroy removes the same object that every timer tick
     * registered; only position changes are used, while provider and status events are ignored.
     */
    private final LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            driverlatlng = new LatLng(location.getLatitude(), location.getLongitude());

        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }


        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Draws the driver marker at the latitude and longitude fields, starts the marker updates and
     * brings the camera there; callers set those fields first.
     */
    private void moveMap() {
        LatLng latlng = new LatLng(latitude, longitude);
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.map_marker);
        Bitmap bitmap = drawable.getBitmap();
        // The pin bitmap is scaled to 70 by 80 pixels, without filtering, before it becomes the
        // icon.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 70, 80, false);
        // Removing the old marker keeps one driver marker when this runs again.
        if (currentMarker != null) {
            currentMarker.remove();
        }
        currentMarker = mMap.addMarker(new MarkerOptions().position(latlng).draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(resized))
                .title("Current Location"));
        // The first run is immediate, then one every 3600 ms on the timer's own thread; each run
        // starts an UpdateDriverLoction task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UpdateDriverLoction updateDriverLoction = new UpdateDriverLoction();
                updateDriverLoction.execute();
            }
        }, 0, 3600);
        // Jumps to the spot first, then animates into a 45-degree tilt at zoom 17.5.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
        CameraPosition googlePlex = CameraPosition.builder()
                .target(latlng)
                .tilt(45)
                .zoom(17.5f)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
    }

    /**
     * Centres the camera on the last network-provider position, re-registering the listener on
     * each tap through getCurrentLocation1.
     */
    private void moveMap1() {
        LatLng locations = getCurrentLocation1();
        // Until the network provider has reported a position there is nowhere to move to.
        if (locations == null) {
            return;
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLng(locations));
        CameraPosition googlePlex = CameraPosition.builder()
                .target(locations)
                .tilt(45)
                .zoom(17.5f)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * A long press removes everything drawn on the map, including the driver marker, pins and
     * routes; nothing here draws them again.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        mMap.clear();
    }

    /**
     * Loads the request, stores its points, addresses, fare, rider and type in fields, resumes a
     * request already in Start or Picked, and draws both pins and routes.
     */
    private void getRequestDetail(String req_id) {
        final ACProgressFlower dialogg = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialogg.show();

        // Retrofit delivers this callback on the main thread, so it can touch views and the map
        // directly.
        AppConfig.loadInterface().GetUserList(req_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialogg.dismiss();
                try {
                    // For a non-2xx reply body() is null and this throws; the catch below absorbs
                    // that and any JSON or number error, leaving the screen as it was apart from
                    // the dismissed spinner.
                    String mResponse = response.body().string();
                    JSONObject object = new JSONObject(mResponse);
                    String status = object.getString("status");
                    System.out.println("GetUserResponse" + mResponse);
                    if (status.equals("1")) {
                        JSONObject requestDetail = object.getJSONObject("result");
                        // Coordinates arrive as text and are parsed here; a non-numeric value
                        // aborts the rest of this block.
                        pick_lat = Double.parseDouble(requestDetail.getString("pickup_lat"));
                        pick_lon = Double.parseDouble(requestDetail.getString("pickup_lon"));
                        drop_lat = Double.parseDouble(requestDetail.getString("dropoff_lat"));
                        drop_lon = Double.parseDouble(requestDetail.getString("dropoff_lon"));
                        strpick_address = requestDetail.getString("pick_address");
                        strdrop_address = requestDetail.getString("drop_address");
                        strToralAmount = requestDetail.getString("total_amount");
                        struser_name = requestDetail.getString("user_name");
                        strnumber = requestDetail.getString("user_phone");
                        struserimage = requestDetail.getString("user_image");
                        currentstatus = requestDetail.getString("status");
                        str_request_type = requestDetail.getString("request_type");
                        str_helper_quantity = requestDetail.getString("helper");
                        str_description = requestDetail.getString("description");
                        str_Insurance = requestDetail.getString("insurance_policy");
                        str_package_type = requestDetail.getString("package_type");
                        vehicle_type = requestDetail.getString("vehicle_type");
                        // startTrip and pickUp only send new requests here. Their replies arrive
                        // after this callback ends, so the layers they set replace the Start trip
                        // layer set just below.
                        if (currentstatus.equals("Start")) {
                            startTrip();
                        } else if (currentstatus.equals("Picked")) {
                            pickUp();
                        }
                        // Default layer for a fresh request: the Start trip buttons together with
                        // the details strip.
                        tv_showfare.setText(strToralAmount);
                        lay_starttrip.setVisibility(View.VISIBLE);
                        lay_view.setVisibility(View.VISIBLE);
                        lay_pickup.setVisibility(View.GONE);
                        rel_duration.setVisibility(View.GONE);
                        // Pickup and drop pins, each scaled to 70 by 80 pixels and titled with its
                        // address.
                        BitmapDrawable drawable1 = (BitmapDrawable) getResources().getDrawable(R.drawable.pick_pin);
                        Bitmap bitmap1 = drawable1.getBitmap();
                        Bitmap resized1 = Bitmap.createScaledBitmap(bitmap1, 70, 80, false);
                        mMap.addMarker(new MarkerOptions().position(new LatLng(pick_lat, pick_lon)).draggable(true)
                                .icon(BitmapDescriptorFactory.fromBitmap(resized1))
                                .title("Pick Location - " + strpick_address));
                        BitmapDrawable drawable2 = (BitmapDrawable) getResources().getDrawable(R.drawable.drop_pin);
                        Bitmap bitmap2 = drawable2.getBitmap();
                        Bitmap resized2 = Bitmap.createScaledBitmap(bitmap2, 70, 80, false);
                        mMap.addMarker(new MarkerOptions()
                                .position(new LatLng(drop_lat, drop_lon)).draggable(true)
                                .icon(BitmapDescriptorFactory.fromBitmap(resized2))
                                .title("Drop Location - " + strdrop_address));
                        userdetails();
                        // Both routes write into the same duration and distance views. The first
                        // leg starts where the device was when the map became ready.
                        currentlatlong = new LatLng(latitude, longitude);
                        RoutePath start = new RoutePath(getApplicationContext(), mMap);
                        start.setRoutePath(currentlatlong, new LatLng(pick_lat, pick_lon), tvDuration, tvDuration_Ext, tvDistance);
                        start.setRoutePath(new LatLng(pick_lat, pick_lon), new LatLng(drop_lat, drop_lon), tvDuration, tvDuration_Ext, tvDistance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialogg.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Fills the rider strip with name, phone and photo, and makes the call icon open the dialer;
     * Picasso shows the user icon when the photo fails to load.
     */
    private void userdetails() {
        CircleImageView ci_username = findViewById(R.id.ci_username);
        TextView tv_username = findViewById(R.id.tv_username);
        TextView tv_number = findViewById(R.id.tv_number);
        ImageView img_call = findViewById(R.id.img_call);
        tv_username.setText(struser_name);
        tv_number.setText(strnumber);
        try {
            Picasso.with(this)
                    .load(struserimage)
                    .error(R.drawable.usericon)
                    .into(ci_username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the rider's number filled in after the
                // tel: scheme; the driver still places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + strnumber));
                startActivity(callIntent);
            }
        });
    }

    /**
     * Reloads the request for the going-to-pickup stage: it shows the pickup buttons, adds the
     * pickup pin and points the direction icon at the pickup.
     */
    private void startTip(String req_id) {
        final ACProgressFlower dialogg = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialogg.show();
        AppConfig.loadInterface().GetUserList(req_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialogg.dismiss();
                try {
                    String mResponse = response.body().string();
                    JSONObject object = new JSONObject(mResponse);
                    String status = object.getString("status");
                    System.out.println("GetUserResponse__start" + mResponse);
                    if (status.equals("1")) {
                        JSONObject requestDetail = object.getJSONObject("result");
                        pick_lat = Double.parseDouble(requestDetail.getString("pickup_lat"));
                        pick_lon = Double.parseDouble(requestDetail.getString("pickup_lon"));
                        drop_lat = Double.parseDouble(requestDetail.getString("dropoff_lat"));
                        drop_lon = Double.parseDouble(requestDetail.getString("dropoff_lon"));
                        // Pickup layer visible; the duration block is hidden.
                        lay_starttrip.setVisibility(View.GONE);
                        lay_pickup.setVisibility(View.VISIBLE);
                        lay_view.setVisibility(View.VISIBLE);
                        rel_duration.setVisibility(View.GONE);
                        img_direction.setVisibility(View.VISIBLE);
                        currentlatlong = new LatLng(latitude, longitude);
                        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.pick_pin);
                        Bitmap bitmap = drawable.getBitmap();
                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 70, 80, false);
                        mMap.addMarker(new MarkerOptions().position(new LatLng(pick_lat, pick_lon)).draggable(true)
                                .icon(BitmapDescriptorFactory.fromBitmap(resized))
                                .title("Pick Location - " + strpick_address));
                        // Opens the app that handles the directions address, for a route from the
                        // driver's spot to the pickup; latitude and longitude are read at the
                        // moment of the tap, so any later reading is used.
                        img_direction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + pick_lat + "," + pick_lon));
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialogg.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Reloads the request for the loaded stage: it hides both button layers, shows the duration
     * block, adds both pins and points the direction icon at the drop point.
     */
    private void pickStart(String req_id) {
        final ACProgressFlower dialogg = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialogg.show();
        AppConfig.loadInterface().GetUserList(req_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialogg.dismiss();
                try {
                    String mResponse = response.body().string();
                    JSONObject object = new JSONObject(mResponse);
                    String status = object.getString("status");
                    System.out.println("GetUserResponse__start" + mResponse);
                    if (status.equals("1")) {
                        JSONObject requestDetail = object.getJSONObject("result");
                        pick_lat = Double.parseDouble(requestDetail.getString("pickup_lat"));
                        pick_lon = Double.parseDouble(requestDetail.getString("pickup_lon"));
                        drop_lat = Double.parseDouble(requestDetail.getString("dropoff_lat"));
                        drop_lon = Double.parseDouble(requestDetail.getString("dropoff_lon"));
                        lay_starttrip.setVisibility(View.GONE);
                        lay_pickup.setVisibility(View.GONE);
                        rel_duration.setVisibility(View.VISIBLE);
                        lay_view.setVisibility(View.VISIBLE);
                        img_direction.setVisibility(View.VISIBLE);
                        // The directions run from the driver's stored spot to the drop point, read
                        // at the moment of the tap.
                        img_direction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + drop_lat + "," + drop_lon));
                                startActivity(intent);
                            }
                        });
                        currentlatlong = new LatLng(latitude, longitude);
                        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.pick_pin);
                        Bitmap bitmap = drawable.getBitmap();
                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 70, 80, false);
                        mMap.addMarker(new MarkerOptions().position(new LatLng(pick_lat, pick_lon)).draggable(true)
                                .icon(BitmapDescriptorFactory.fromBitmap(resized))
                                .title("Pick Location - " + strpick_address));
                        BitmapDrawable drawable1 = (BitmapDrawable) getResources().getDrawable(R.drawable.drop_pin);
                        Bitmap bitmap1 = drawable1.getBitmap();
                        Bitmap resized1 = Bitmap.createScaledBitmap(bitmap1, 70, 80, false);
                        mMap.addMarker(new MarkerOptions().position(new LatLng(drop_lat, drop_lon)).draggable(true)
                                .icon(BitmapDescriptorFactory.fromBitmap(resized1))
                                .title("Drop Location - " + strdrop_address));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialogg.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Posts a status for this request and driver, then acts on the status the server returns
     * rather than the one sent. Start, Reject, Picked and Complete each lead to their own stage;
     * any other value changes nothing.
     */
    private void ChageDriverStatus(String req_id, String driver_id, String status) {
        final ACProgressFlower dialogg = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialogg.show();
        AppConfig.loadInterface().changeDriverstatus(req_id, driver_id, status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialogg.dismiss();
                // A non-2xx reply only removes the spinner.
                if (response.isSuccessful()) {
                    try {
                        String mResponse = response.body().string();
                        JSONObject object = new JSONObject(mResponse);
                        System.out.println("DriverStatus" + object);
                        String success = object.getString("status");
                        // result is read as text first so that a refused change can show it in the
                        // toast; if the key is missing, the JSONException skips everything.
                        String result = object.getString("result");
                        if (success.equals("1")) {
                            JSONObject requestResult = object.getJSONObject("result");
                            user_status = requestResult.getString("status");
                            // Start reloads the route to the pickup.
                            if (user_status.equals("Start")) {
                                startTrip();
                                Toast.makeText(TrackingActivity.this, "Your Trip Is Start", Toast.LENGTH_SHORT).show();
                            } else if (user_status.equals("Reject")) {
                                Toast.makeText(TrackingActivity.this, " Trip Is Reject", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(TrackingActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (user_status.equals("Picked")) {
                                pickUp();
                                Toast.makeText(TrackingActivity.this, "Load Picked", Toast.LENGTH_SHORT).show();
                            } else if (user_status.equals("Complete")) {
                                // Complete opens Bill with this request's id under request_ID and
                                // finishes this screen before the toast is queued.
                                Intent goBill = new Intent(TrackingActivity.this, Bill.class);
                                goBill.putExtra("request_ID", req_id);
                                startActivity(goBill);
                                finish();
                                Toast.makeText(TrackingActivity.this, "Ride Complete", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TrackingActivity.this, "" + result, Toast.LENGTH_SHORT).show();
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
                dialogg.dismiss();
                Toast.makeText(TrackingActivity.this, "Please check connection", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Started by the timer every 3600 ms. doInBackground does no work; onPostExecute, which
     * AsyncTask runs on the main thread, reads the latest position and moves the marker.
     */
    private class UpdateDriverLoction extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void latLng) {
            // Re-registers the network listener and takes whatever position it last reported.
            driverlatlng = getCurrentLocation1();
            // Does nothing until a driver marker exists and a network position has arrived.
            if (currentMarker != null && driverlatlng != null) {
                if (startPosition != null) {
                    // distFrom returns km, so the marker moves only when the new position is more
                    // than 0.05 km (50 m) from the last point it moved to; smaller jitter is
                    // ignored.
                    double km = distFrom(startPosition.latitude, startPosition.longitude, driverlatlng.latitude, driverlatlng.longitude);
                    if (km > 0.05) {
                        moveVechile(currentMarker, driverlatlng);
                        startPosition = driverlatlng;
                    }
                } else {
                    // The first position only sets the baseline; the marker stays where GPSTracker
                    // placed it.
                    startPosition = driverlatlng;
                }
            }
        }
    }

    /**
     * Great-circle distance by the haversine formula with a radius of 3958.75 miles. Multiplying
     * by 1.60934 turns miles into kilometres, so the radius is about 6370.97 km and 1 degree of
     * latitude comes to about 111.19 km.
     */
    public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // For two identical points a is 0, so c and the result are 0.
        double dist = earthRadius * c;
        double meterConversion = 1.60934;
        return dist * meterConversion;
    }

    boolean isMarkerRotating = false;

    private void rotateMarker(final Marker marker, final float toRotation) {
        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 2000;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    float rot = t * toRotation + (1 - t) * startRotation;

                    float bearing = -rot > 180 ? rot / 2 : rot;

                    marker.setRotation(bearing);

                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    /**
     * Moves the marker from where it is now to finalPosition over 3000 ms, one step about every 16
     * ms, on a Handler bound to the calling thread's looper.
     */
    public void moveVechile(final Marker myMarker, final LatLng finalPosition) {
        // Starts from the marker's own position, not the field of the same name, so a move that
        // hasn't finished continues from the point it had reached.
        final LatLng startPosition = myMarker.getPosition();
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        handler.post(new Runnable() {
            long elapsed;
            float t, v;

            @Override
            public void run() {
                elapsed = SystemClock.uptimeMillis() - start;
                // t is the elapsed time divided by 3000 ms, capped at 1.
                t = Math.min(1f, elapsed / 3000f);
                v = interpolator.getInterpolation(t);
                // Straight-line blend of the coordinates by t; e.g. at 1500 ms t is 0.5 and the
                // marker sits midway, and at t = 1 it is exactly at finalPosition.
                LatLng currentPosition = new LatLng(
                        startPosition.latitude * (1 - t) + finalPosition.latitude * t,
                        startPosition.longitude * (1 - t) + finalPosition.longitude * t);
                myMarker.setPosition(currentPosition);
                // Repeat till progress is complete
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    // Makes sure the marker is shown once it arrives.
                    myMarker.setVisible(true);
                }
            }
        });
    }

    private void OTPVERIFY(String rideid, String verify_code) {
        final ACProgressFlower dialogg = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialogg.show();
        AppConfig.loadInterface().OTPcode(rideid, verify_code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialogg.dismiss();
                try {
                    if (response.isSuccessful()) {
                        String mResponse = response.body().string();
                        JSONObject object = new JSONObject(mResponse);
                        String otpResult = object.getString("result");
                        System.out.println("OITverification" + object);
                        if (otpResult.equals("successful")) {
                            Toast.makeText(TrackingActivity.this, "OTP Is Correct", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            lay_starttrip.setVisibility(View.GONE);
                            lay_pickup.setVisibility(View.GONE);
                            rel_duration.setVisibility(View.VISIBLE);
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String currentDateTimeString = sdf.format(new Date());
                            updatePickuplaton(rideid, String.valueOf(latitude), String.valueOf(longitude), currentDateTimeString);
                        } else {
                            Toast.makeText(TrackingActivity.this, "InCorrect OTP Code", Toast.LENGTH_SHORT).show();
                            et_otp1.setText("");
                            et_otp2.setText("");
                            et_otp3.setText("");
                            et_otp4.setText("");
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dialogg.dismiss();
                Toast.makeText(TrackingActivity.this, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the pickup point and time, and after a status 1 reply posts Picked and reloads the
     * request for the loaded stage. The latitude and longitude parameters are strings that hide
     * the fields of the same name.
     */
    private void updatePickuplaton(String rideid, String latitude, String longitude, String time) {
        final ProgressDialog dialogg = new ProgressDialog(this);
        dialogg.setMessage("Please wait...");
        dialogg.show();
        AppConfig.loadInterface().piclatlong(rideid, latitude, longitude, time).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialogg.dismiss();
                try {
                    if (response.isSuccessful()) {
                        String mResponse = response.body().string();
                        JSONObject object = new JSONObject(mResponse);
                        // The value is unused, but a reply without a result key throws and skips
                        // the Picked step.
                        object.getString("result");
                        String status = object.getString("status");
                        System.out.println("Pickuplatlong" + object);
                        if (status.equals("1")) {
                            // The Picked reply calls pickUp again, so the request can be reloaded
                            // twice.
                            ChageDriverStatus(rideid, str_uid, "Picked");
                            pickUp();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dialogg.dismiss();
                Toast.makeText(TrackingActivity.this, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the drop point, km travelled, address, time and vehicle type; a status 1 reply posts
     * Complete, whose own reply opens the bill.
     */
    private void updatedropofflaton(String rideid, String latitude, String longitude, String distance, String address, String currentDateTimeString, String vhicle_type) {
        final ProgressDialog dialogg = new ProgressDialog(this);
        dialogg.setMessage("Please wait...");
        dialogg.show();
        AppConfig.loadInterface().droplatlong(rideid, latitude, longitude, distance, address, currentDateTimeString, vhicle_type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                dialogg.dismiss();
                try {
                    if (response.isSuccessful()) {
                        String mResponse = response.body().string();
                        JSONObject object = new JSONObject(mResponse);
                        // As in updatePickuplaton, a missing result key aborts before the Complete
                        // step.
                        object.getString("result");
                        String status = object.getString("status");
                        System.out.println("updatedropofflaton" + object);
                        if (status.equals("1")) {
                            ChageDriverStatus(rideid, str_uid, "Complete");

                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dialogg.dismiss();
                Toast.makeText(TrackingActivity.this, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Haversine great-circle distance in kilometres on a sphere of radius 6371 km; points 1 degree
     * of longitude apart on the equator come out at about 111.19 km, and identical points give 0.
     */
    public static double distance(double lat1, double lon1, double lat2,
                                  double lon2) {

        double R = 6371; // Radius of the earth in km

        double latDistance = toRadian(lat2 - lat1);
        double lonDistance = toRadian(lon2 - lon1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(toRadian(lat1)) * Math.cos(toRadian(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c;
        return distance;
    }

    /**
     * Degrees to radians, e.g. 180 gives π and 90 gives π/2.
     */
    public static double toRadian(double degree) {
        return degree * Math.PI / 180.0;
    }

}
