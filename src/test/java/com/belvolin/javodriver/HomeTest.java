/*
 * Tests home after login: the driver marker on the map, the duty toggle against server state, the
 * location-off prompt, session and account checks that send the driver back to login, ride and
 * delivery requests from push messages or stored messages, resuming a ride in progress, switching
 * vehicles, map long-press, logout, exiting, and the location service with its restarting
 * receiver. Server effects are checked by reading state back through AppConfig.loadInterface().
 * The text helpers here are also imported statically by the other test classes.
 */
package com.belvolin.javodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.javodriver.Activity.HomeActivity;
import com.belvolin.javodriver.Activity.LoginActivity;
import com.belvolin.javodriver.Activity.TrackingActivity;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.Reciver.MyReceiver;
import com.belvolin.javodriver.Service.RTGPSLocationService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    static String text(Activity activity, int id) {
        // Searching the decor view finds the view anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheDriverOnTheMapAndTheDutyToggleFollowsTheServer() throws Exception {
        HomeActivity home = logInToHome();
        GoogleMap map = mapOf(home, R.id.mapfragment);
        waitFor(() -> !map.getMarkers().isEmpty());
        // The first marker is the driver, placed at the fix set before each test.
        Marker driver = map.getMarkers().get(0);
        assertEquals("Current Location", driver.getTitle());
        assertEquals(28.6139, driver.getPosition().latitude, 1e-9);
        assertEquals("Sedan", text(home, R.id.tv_regi_name));

        // The label changes to "ON DUTY" only once the toggle's request is answered, and the
        // server then reports "ONLINE".
        home.findViewById(R.id.toglonline).performClick();
        waitFor(() -> text(home, R.id.txtstatus).equals("ON DUTY"));
        assertEquals("ONLINE", call(AppConfig.loadInterface().GetProfile("1")).getJSONObject("result").getString("available_status"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutItsMarkerIconHomeStillShowsTheDriver() throws Exception {
        // The default server is stopped and replaced by one that answers 404 for any path ending
        // in "marker.png" and serves everything else as usual. startServer then points the app at
        // the new port.
        server.stop();
        server = new StubServer(0, Paths.get("stubs/server/seed.json")) {
            @Override
            public Response serve(IHTTPSession session) {
                return session.getUri().endsWith("marker.png") ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "")
                        : super.serve(session);
            }
        };
        startServer(server);
        GoogleMap map = mapOf(logInToHome(), R.id.mapfragment);
        // Passing means a marker is still added although its icon could not be loaded.
        waitFor(() -> !map.getMarkers().isEmpty());
    }

    @Test
    public void withLocationOffHomeAsksToOpenTheSettings() {
        // Logging in first leaves stored driver data, so the home built below opens for a
        // logged-in driver, but with both providers off.
        logInToHome();
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the prompt starts the system location-source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(home).getAction());
    }

    @Test
    public void goingOffDutyDuringARideIsRefusedWithTheServersMessage() throws Exception {
        HomeActivity home = logInToHome();
        home.findViewById(R.id.toglonline).performClick();
        waitFor(() -> text(home, R.id.txtstatus).equals("ON DUTY"));
        // Accepting a ride on the server while on duty makes the next toggle come back refused.
        // The server's message is toasted and the label stays "ON DUTY".
        call(AppConfig.loadInterface().AcceptRide("101", "1", "Accept"));
        home.findViewById(R.id.toglonline).performClick();
        waitFor(() -> "Finish the ride in progress before going off duty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ON DUTY", text(home, R.id.txtstatus));
    }

    @Test
    public void aLoginOnAnotherDeviceEndsThisSession() throws Exception {
        logInToHome();
        // A second login with a different device token ends this session, so the next home sends
        // the driver to login, clears "ldata" and shows the "Session Expierd!" toast.
        call(AppConfig.loadInterface().Login("driver@example.com", "driver123", "other-device", "0", "0", "DRIVER"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(MySharedPref.getData(context(), "ldata", null));
        assertEquals("Session Expierd!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeletedDriverIsSentBackToLogin() {
        // The stored driver has id "99", which the seeded server does not know. Home clears the
        // data and returns to login with the UserNotExists text.
        MySharedPref.saveData(context(), "ldata", "{\"id\":\"99\",\"available_status\":\"OFFLINE\",\"driver_type\":\"CABS\",\"car_details\":{\"car_name\":\"Sedan\"}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(MySharedPref.getData(context(), "ldata", null));
        assertEquals(context().getString(R.string.UserNotExists), ShadowToast.getTextOfLatestToast());
    }

    /** A tapped push notification: Android starts the launcher with the message's data as extras. */
    private HomeActivity homeWithMessage(String message) {
        // The "message" extra goes through LoginActivity; because a driver is already logged in,
        // the intent it starts carries the message on to home.
        Intent launch = new Intent(context(), LoginActivity.class).putExtra("message", message);
        Intent home = nextStarted(Robolectric.buildActivity(LoginActivity.class, launch).setup().get());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Test
    public void aRequestKeptForLaterIsShownWhenHomeOpens() {
        logInToHome();
        // Here the request is kept in preferences instead of an intent. Opening home shows it and
        // removes the "message" key.
        MySharedPref.saveData(context(), "message", "{\"request_id\":\"101\",\"key\":\"Request for booking\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> text(home, R.id.tv_requestedCab).equals("Request Arrive For - Sedan"));
        assertNull(MySharedPref.getData(context(), "message", null));
    }

    @Test
    public void aRideRequestIsShownAndAcceptingItOpensTracking() throws Exception {
        logInToHome();
        HomeActivity home = homeWithMessage("{\"request_id\":\"101\",\"key\":\"Request for booking\"}");
        waitFor(() -> text(home, R.id.tv_requestedCab).equals("Request Arrive For - Sedan"));
        assertEquals("Karol Bagh, New Delhi", text(home, R.id.txt_picup));
        assertEquals("Desctiption - Two bags", text(home, R.id.txt_Description));
        // Request 101 is a ride, so the package-type line is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.txt_packageType).getVisibility());
        home.findViewById(R.id.btn_ok).performClick();
        Intent tracking = nextStarted(home);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("101", tracking.getStringExtra("request_ID"));
        // Accepting opens tracking with "request_ID" "101", and the server marks the request
        // "Accept".
        assertEquals("Accept", call(AppConfig.loadInterface().GetUserList("101")).getJSONObject("result").getString("status"));
    }

    @Test
    public void aDeliveryRequestShowsPackageAndHelpersAndCancelHidesIt() throws Exception {
        logInToHome();
        // Request 102 is a delivery, so the panel also shows the package type and helper count.
        HomeActivity home = homeWithMessage("{\"request_id\":\"102\",\"key\":\"Request for booking\"}");
        waitFor(() -> home.findViewById(R.id.rel_request).getVisibility() == View.VISIBLE);
        assertEquals("Packet Type - Furniture", text(home, R.id.txt_packageType));
        assertEquals("Helper - 2", text(home, R.id.txt_helper));
        home.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.rel_request).getVisibility());
        // Cancel only hides the panel; the server's status for 102 stays "Pending".
        assertEquals("Pending", call(AppConfig.loadInterface().GetUserList("102")).getJSONObject("result").getString("status"));
    }

    @Test
    public void aCancelledBookingIsAnnounced() {
        logInToHome();
        homeWithMessage("{\"request_id\":\"101\",\"key\":\"booking Cancel By User\"}");
        // A "booking Cancel By User" message shows a toast with the bookingCancelByUser text.
        assertEquals(context().getString(R.string.bookingCancelByUser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeResumesARideInProgress() throws Exception {
        // The ride is accepted before login, so the home reached by logging in finds it in
        // progress and opens tracking for 103.
        call(AppConfig.loadInterface().AcceptRide("103", "1", "Accept"));
        HomeActivity home = logInToHome();
        Intent tracking = nextStarted(home);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("103", tracking.getStringExtra("request_ID"));
    }

    @Test
    public void tappingTheVehicleSwitchesIt() throws Exception {
        HomeActivity home = logInToHome();
        waitFor(() -> text(home, R.id.tv_regi_name).equals("Sedan"));
        home.findViewById(R.id.lay_car).performClick();
        // dialog_vehicle is a static field of HomeActivity that holds the vehicle dialog opened by
        // the click. Its list is filled asynchronously, hence the wait for the adapter and five
        // rows.
        RecyclerView list = HomeActivity.dialog_vehicle.findViewById(R.id.rec_selectvehicle);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 5);
        // Row 2 is the "Mini" vehicle. Choosing it updates home's vehicle name and dismisses the
        // dialog.
        list.getChildAt(2).performClick();
        waitFor(() -> text(home, R.id.tv_regi_name).equals("Mini"));
        assertFalse(HomeActivity.dialog_vehicle.isShowing());
    }

    @Test
    public void aLongPressOnTheMapDropsARedMarker() {
        HomeActivity home = logInToHome();
        GoogleMap map = mapOf(home, R.id.mapfragment);
        waitFor(() -> !map.getMarkers().isEmpty());
        // After the long press exactly one marker remains: it has hue 0, the red hue, and its
        // title starts with the current latitude.
        home.getSupportFragmentManager().findFragmentById(R.id.mapfragment).getView().performLongClick();
        assertEquals(1, map.getMarkers().size());
        assertEquals(Float.valueOf(0f), map.getMarkers().get(0).getHue());
        assertTrue(map.getMarkers().get(0).getTitle().startsWith("lat/lng: (28.6139"));
    }

    @Test
    public void logoutFromTheDrawerReturnsToLogin() throws Exception {
        HomeActivity home = logInToHome();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Logout returns to login, clears "ldata" and makes the server empty driver 1's
        // register_id.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(MySharedPref.getData(context(), "ldata", null));
        assertEquals("", call(AppConfig.loadInterface().GetProfile("1")).getJSONObject("result").getString("register_id"));
    }

    @Test
    public void backAsksBeforeExiting() {
        HomeActivity home = logInToHome();
        // Back shows an exit dialog instead of leaving; its cancel button dismisses it.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_exitcancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLocationServiceReportsEachPositionAndTheAlarmRestartsIt() throws Exception {
        logInToHome();
        // The service is created directly, and the fix set after that must reach the server as the
        // driver's "lat".
        Robolectric.buildService(RTGPSLocationService.class).create();
        setLocation(28.7, 77.1);
        waitFor(() -> {
            try {
                return call(AppConfig.loadInterface().GetProfile("1")).getJSONObject("result").getString("lat").equals("28.7");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Clearing the started services makes the next started service the one the receiver
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // An empty intent is enough for MyReceiver to start RTGPSLocationService again.
        new MyReceiver().onReceive(context(), new Intent());
        assertEquals(RTGPSLocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
