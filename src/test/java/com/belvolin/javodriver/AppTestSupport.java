/*
 * Base class for the Robolectric tests. Before each test it starts a StubServer on a free port
 * from the seed file, points AppConfig's base URL system property at it, and makes both location
 * providers report one fixed position; after each test it stops the server. Tests then act as a
 * user would: logInToHome goes through the login screen, and fromDrawer opens a screen from the
 * drawer. waitFor, nextStarted and mapOf poll the main looper for results that arrive
 * asynchronously, and call runs an API call synchronously so a test can read server state back.
 */
package com.belvolin.javodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import com.belvolin.javodriver.Activity.HomeActivity;
import com.belvolin.javodriver.Activity.LoginActivity;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.ResponseBody;
import retrofit2.Call;
import stubserver.StubServer;

/**
 * Starts the server stand-in on a free port for each test, points the app at it and puts the
 * device at a known position.
 */
public abstract class AppTestSupport {

    /**
     * The server in use. A test may replace it through startServer(StubServer), so stopServer
     * stops whichever server was set last.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server choose a free port, which is read back with getListeningPort when
        // the URL is built.
        startServer(new StubServer(0, Paths.get("stubs/server/seed.json")));
        // Every test starts with this fix on both providers, so tests can assert the driver
        // marker's latitude without setting a location first.
        setLocation(28.6139, 77.2090);
    }

    /**
     * Tests that need a customised server also call this. The URL can only be built after start(),
     * because the port is not known until the server listens.
     */
    protected void startServer(StubServer stub) throws Exception {
        server = stub;
        server.start();
        System.setProperty(AppConfig.BASE_URL_SETTING, "http://127.0.0.1:" + server.getListeningPort() + "/");
    }

    @After
    public void stopServer() {
        // This stops the server the field holds now, which is the replacement if a test swapped
        // it.
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled and fed the same fix, so app code gets this position
        // whichever provider it asks. Each fix is stamped with the current clock time.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of real time. Each round runs the pending main-looper work
        // and then checks the condition, and between rounds it sleeps 20 ms so server and
        // background threads can make progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the first non-null one must be
        // kept. The one-element array lets the lambda store it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static JSONObject call(Call<ResponseBody> call) throws Exception {
        // execute() blocks on the test thread, and the whole body is parsed as one JSON object.
        return new JSONObject(call.execute().body().string());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in as the seeded demo driver through the login screen and opens home. */
    protected HomeActivity logInToHome() {
        // setup() takes the login screen through create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "driver@example.com");
        type(login, R.id.et_password, "driver123");
        login.findViewById(R.id.btn_login).performClick();
        // Robolectric does not launch the next screen itself, so the intent that login started is
        // used to build HomeActivity.
        Intent home = nextStarted(login);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Home counts as ready only once the stored "ldata" JSON contains car_details. The ""
        // default keeps contains() working while nothing is stored yet.
        waitFor(() -> MySharedPref.getData(context(), "ldata", "").contains("car_details"));
        return controller.get();
    }

    /** Opens a screen as the driver does: home's drawer item, through its NavigationView listener. */
    protected static <T extends Activity> T fromDrawer(HomeActivity home, int item, Class<T> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent intent = nextStarted(home);
        // The target class is checked before building, so a drawer item that opens the wrong
        // screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static GoogleMap mapOf(FragmentActivity activity, int fragmentId) {
        // getMapAsync hands over the map in a callback, so the map is captured in the array and
        // waited for.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    protected static String ldata(String key) throws Exception {
        // getString throws JSONException when the stored driver JSON lacks the key. Callers that
        // poll this wrap that exception in an AssertionError.
        return new JSONObject(MySharedPref.getData(context(), "ldata", null)).getString(key);
    }
}
