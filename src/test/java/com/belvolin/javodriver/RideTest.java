/*
 * Tests ride handling: tracking a ride from start through pickup and drop to the bill, reopening a
 * picked ride, stopping location updates when tracking closes, cancelling from tracking, unknown
 * ride ids, the trip list, accounts history, and RoutePath's straight-line estimate. Rides are
 * moved between states directly through the API before a screen is built, and each test then
 * checks both the screen and the server's record.
 */
package com.belvolin.javodriver;

import static com.belvolin.javodriver.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.javodriver.Activity.Bill;
import com.belvolin.javodriver.Activity.HomeActivity;
import com.belvolin.javodriver.Activity.MyTripActivity;
import com.belvolin.javodriver.Activity.Nav_Account;
import com.belvolin.javodriver.Activity.Ride_History;
import com.belvolin.javodriver.Activity.TrackingActivity;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.RoutePath;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RideTest extends AppTestSupport {

    /**
     * TrackingActivity is built directly with a "request_ID" extra, the same extra that home and
     * the trip list put on the intent.
     */
    private TrackingActivity tracking(String requestId) {
        Intent intent = new Intent(context(), TrackingActivity.class).putExtra("request_ID", requestId);
        return Robolectric.buildActivity(TrackingActivity.class, intent).setup().get();
    }

    private JSONObject request(String id) throws Exception {
        // Returns the server's current record for the request, including its "status".
        return call(AppConfig.loadInterface().GetUserList(id)).getJSONObject("result");
    }

    @Test
    public void aRideGoesFromStartToPickupToDropAndTheBill() throws Exception {
        logInToHome();
        // Ride 101 is accepted on the server first, so tracking opens an accepted ride.
        call(AppConfig.loadInterface().AcceptRide("101", "1", "Accept"));
        TrackingActivity tracking = tracking("101");
        GoogleMap map = mapOf(tracking, R.id.mapmainfragment);
        waitFor(() -> text(tracking, R.id.tv_username).equals("Asha Verma"));
        // Three markers and two route lines are drawn; the complete button stays hidden until
        // pickup.
        assertEquals(3, map.getMarkers().size());
        assertEquals(2, map.getPolylines().size());
        assertTrue(text(tracking, R.id.tvDistance).endsWith(" km"));
        assertTrue(text(tracking, R.id.tvDuration).endsWith(" min"));
        assertFalse(tracking.findViewById(R.id.btn_complete).isShown());

        tracking.findViewById(R.id.btn_startTrip).performClick();
        waitFor(() -> tracking.findViewById(R.id.img_direction).getVisibility() == View.VISIBLE);
        // Starting the trip shows the direction button and sets the server status to "Start".
        assertEquals("Start", request("101").getString("status"));

        // Each later stage is pressed after moving the device to a new position.
        setLocation(28.6519, 77.1909);
        tracking.findViewById(R.id.btn_pickup).performClick();
        waitFor(() -> {
            try {
                return request("101").getString("status").equals("Picked");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The complete button appears only after the pickup is answered, so both the server status
        // and the button are waited for.
        waitFor(() -> tracking.findViewById(R.id.btn_complete).isShown());

        setLocation(28.5677, 77.2433);
        tracking.findViewById(R.id.btn_complete).performClick();
        Intent bill = nextStarted(tracking);
        assertEquals(Bill.class.getName(), bill.getComponent().getClassName());
        JSONObject done = request("101");
        assertEquals("Complete", done.getString("status"));
        // On completion the server records the trip distance "10.67".
        assertEquals("10.67", done.getString("km"));

        Bill screen = Robolectric.buildActivity(Bill.class, bill).setup().get();
        // The bill must show the server's total_fare with a "₹ " prefix.
        String fare = "₹ " + done.getString("total_fare");
        waitFor(() -> text(screen, R.id.txt_amountmain).equals(fare));
        screen.findViewById(R.id.btn_notrecived).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Marking the payment not received returns home, clears the driver's current request, and
        // stores "NOT RECEIVED" on the second entry of the previous-rides list.
        assertEquals("", call(AppConfig.loadInterface().CheckStatus("1")).optString("request_id"));
        assertEquals("NOT RECEIVED", call(AppConfig.loadInterface().previouslist("1")).getJSONArray("result")
                .getJSONObject(1).getString("payment_type"));
    }

    @Test
    public void aRideReopenedAfterPickupShowsComplete() throws Exception {
        logInToHome();
        call(AppConfig.loadInterface().AcceptRide("103", "1", "Accept"));
        // The ride is moved to "Picked" before tracking opens, so tracking shows complete and
        // hides the start-trip layout.
        call(AppConfig.loadInterface().changeDriverstatus("103", "1", "Picked"));
        TrackingActivity tracking = tracking("103");
        waitFor(() -> tracking.findViewById(R.id.btn_complete).isShown());
        assertEquals(View.GONE, tracking.findViewById(R.id.lay_starttrip).getVisibility());
    }

    @Test
    public void closingTrackingStopsItsPositionUpdates() throws Exception {
        logInToHome();
        call(AppConfig.loadInterface().AcceptRide("103", "1", "Accept"));
        Intent intent = new Intent(context(), TrackingActivity.class).putExtra("request_ID", "103");
        ActivityController<TrackingActivity> tracking = Robolectric.buildActivity(TrackingActivity.class, intent).setup();
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // Real 4-second pauses followed by idle() let any timed work run before the listeners are
        // counted. While tracking is open there is exactly one listener, and after destroy there
        // is none.
        waitFor(() -> !shadowOf(manager).getLocationUpdateListeners().isEmpty());
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        tracking.pause().stop().destroy();
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void cancellingFromTrackingRejectsTheRideAndGoesHome() throws Exception {
        logInToHome();
        call(AppConfig.loadInterface().AcceptRide("103", "1", "Accept"));
        TrackingActivity tracking = tracking("103");
        waitFor(() -> tracking.findViewById(R.id.lay_starttrip).getVisibility() == View.VISIBLE);
        // Cancelling before the trip starts sets the ride to "Reject" and starts home.
        tracking.findViewById(R.id.btn_starttipcancel).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(tracking).getComponent().getClassName());
        assertEquals("Reject", request("103").getString("status"));
    }

    @Test
    public void anUnknownRideLeavesTrackingAsItIs() {
        logInToHome();
        TrackingActivity tracking = tracking("999");
        // For an unknown id only one marker appears, and both ride layouts stay hidden.
        waitFor(() -> mapOf(tracking, R.id.mapmainfragment).getMarkers().size() == 1);
        assertEquals(View.GONE, tracking.findViewById(R.id.lay_starttrip).getVisibility());
        assertEquals(View.GONE, tracking.findViewById(R.id.lay_view).getVisibility());
    }

    @Test
    public void myTripsTracksAnOngoingRide() throws Exception {
        logInToHome();
        // The accepted delivery 102 is the one trip listed; its track button opens tracking for
        // "102".
        call(AppConfig.loadInterface().AcceptRide("102", "1", "Accept"));
        MyTripActivity trips = Robolectric.buildActivity(MyTripActivity.class).setup().get();
        RecyclerView list = trips.findViewById(R.id.rec_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Tata Ace", ((TextView) list.getChildAt(0).findViewById(R.id.tv_vehicleType)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_track).performClick();
        Intent tracking = nextStarted(trips);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("102", tracking.getStringExtra("request_ID"));
    }

    @Test
    public void myTripsWithoutARideShowsTheNoDataText() {
        MyTripActivity trips = fromDrawer(logInToHome(), R.id.nav_booking, MyTripActivity.class);
        // With no accepted ride the list shows its no-data view.
        waitFor(() -> trips.findViewById(R.id.datanot).getVisibility() == View.VISIBLE);
    }

    @Test
    public void accountsOpensTheBillOfACompletedRide() {
        Nav_Account accounts = fromDrawer(logInToHome(), R.id.nav_Accounts, Nav_Account.class);
        RecyclerView list = accounts.findViewById(R.id.rec_list);
        // Accounts lists one completed ride; tapping it opens Ride_History with that ride's bill
        // number and amounts.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Payment Mode - CASH", ((TextView) list.getChildAt(0).findViewById(R.id.paymentmode)).getText().toString());
        list.getChildAt(0).performClick();
        Intent history = nextStarted(accounts);
        assertEquals(Ride_History.class.getName(), history.getComponent().getClassName());
        Ride_History bill = Robolectric.buildActivity(Ride_History.class, history).setup().get();
        assertEquals("ORD0090", text(bill, R.id.tv_billno));
        waitFor(() -> text(bill, R.id.total_fare).equals("₹ 87.11"));
        assertEquals("₹ 78.40", text(bill, R.id.txt_customer));
    }

    @Test
    public void routePathDrawsTheStraightLegAndEstimatesItsTime() {
        GoogleMap map = new GoogleMap();
        TextView duration = new TextView(context()), durationExt = new TextView(context()), distance = new TextView(context());
        RoutePath route = new RoutePath(context(), map);
        // A null origin draws nothing.
        route.setRoutePath(null, new LatLng(1, 0), duration, durationExt, distance);
        assertEquals(0, map.getPolylines().size());
        // Origin (0,0) to (0.1349,0) is 0.1349 degrees of latitude, about 0.1349 × 111.19 km ≈
        // 15.00 km. The expected 30 min for 15 km is 2 minutes per km.
        route.setRoutePath(new LatLng(0, 0), new LatLng(0.1349, 0), duration, durationExt, distance);
        assertEquals(1, map.getPolylines().size());
        assertEquals("15.00 km", distance.getText().toString());
        assertEquals("30 min", duration.getText().toString());
    }
}
