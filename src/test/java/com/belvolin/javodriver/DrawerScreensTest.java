/*
 * Tests the screens reached from home's navigation drawer: profile editing, documents, settings
 * with password change, offers, the duty vehicle, incentives and trainings. Each test logs in,
 * opens its screen through fromDrawer, drives the views, and then confirms the result by reading
 * server state through AppConfig.loadInterface() or from the stored driver data. Image pickers are
 * answered by writing a small file and returning its path as the picker's result.
 */
package com.belvolin.javodriver;

import static com.belvolin.javodriver.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.javodriver.Activity.ChangePassword;
import com.belvolin.javodriver.Activity.CompletedProfile;
import com.belvolin.javodriver.Activity.HomeActivity;
import com.belvolin.javodriver.Activity.Incentive_Activity;
import com.belvolin.javodriver.Activity.Nav_Duty;
import com.belvolin.javodriver.Activity.Nav_profileActivity;
import com.belvolin.javodriver.Activity.Nav_setting;
import com.belvolin.javodriver.Activity.Notification_Details;
import com.belvolin.javodriver.Activity.OfferActivity;
import com.belvolin.javodriver.Activity.TermAndCondition;
import com.belvolin.javodriver.Activity.Traning_Activity;
import com.belvolin.javodriver.Activity.WebViewActivity;
import com.belvolin.javodriver.Other.AppConfig;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest extends AppTestSupport {

    /**
     * The three bytes only need to exist as a file; the later checks look only at the path's
     * ending. The click must request ImageSelectActivity, and that request is then answered with
     * RESULT_OK and the file path under RESULT_FILE_PATH.
     */
    private static void pickImage(Activity activity, View picker, String name) throws Exception {
        File file = new File(context().getFilesDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        picker.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ImageSelectActivity.RESULT_FILE_PATH, file.getAbsolutePath()));
    }

    private static JSONObject profile() throws Exception {
        // Reads back the profile of driver "1", the id these tests query for the logged-in driver.
        return call(AppConfig.loadInterface().GetProfile("1")).getJSONObject("result");
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theProfileIsEditedWithAndWithoutAPhoto() throws Exception {
        Nav_profileActivity screen = fromDrawer(logInToHome(), R.id.nav_profile, Nav_profileActivity.class);
        // Waiting for the loaded name makes the edits happen after the screen has filled its
        // fields from the server.
        waitFor(() -> text(screen, R.id.et_name).equals("Demo Driver"));
        assertEquals("Vehicle - Sedan", text(screen, R.id.tv_vehicle));
        type(screen, R.id.et_mobile, "9000000009");
        screen.findViewById(R.id.btn_update).performClick();
        waitForToast("Profile Updated");
        assertEquals("9000000009", profile().getString("mobile"));
        // Without a picked image the update keeps the profile image already on the server.
        assertTrue(profile().getString("image").endsWith("images/driver.png"));

        pickImage(screen, screen.findViewById(R.id.setprofileimageset), "me.jpg");
        type(screen, R.id.et_name, "Demo Driver Two");
        // Without this reset, the first "Profile Updated" toast would still be the latest, and the
        // wait below would pass before the second update is answered.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_update).performClick();
        waitForToast("Profile Updated");
        assertEquals("Demo Driver Two", profile().getString("username"));
        assertTrue(profile().getString("image").endsWith("me.jpg"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        Nav_profileActivity screen = fromDrawer(logInToHome(), R.id.nav_profile, Nav_profileActivity.class);
        waitFor(() -> text(screen, R.id.et_name).equals("Demo Driver"));
        type(screen, R.id.et_name, "");
        screen.findViewById(R.id.btn_update).performClick();
        // The empty name is refused on the field itself, before any request is sent.
        assertEquals("Please Enter Name", ((EditText) screen.findViewById(R.id.et_name)).getError().toString());
    }

    @Test
    public void documentsAreUploadedAndShownBack() throws Exception {
        CompletedProfile screen = fromDrawer(logInToHome(), R.id.nav_document, CompletedProfile.class);
        // The "Not uploaded" label shows that the document list has loaded before any image is
        // picked.
        waitFor(() -> text(screen, R.id.tv_police).equals("Not uploaded"));
        pickImage(screen, screen.findViewById(R.id.img_adhar), "adhar.jpg");
        // Only two pickers are used, so the pen card stays "Not uploaded" on the server, as the
        // last assertion checks.
        pickImage(screen, screen.findViewById(R.id.lay_police), "police.jpg");
        screen.findViewById(R.id.btn_upload).performClick();
        waitForToast("Success");
        // A successful upload also finishes the documents screen.
        assertTrue(screen.isFinishing());
        JSONObject documents = call(AppConfig.loadInterface().document_list("1")).getJSONObject("result");
        assertTrue(documents.getString("adhar_card").endsWith("adhar.jpg"));
        assertTrue(documents.getString("police_verification").endsWith("police.jpg"));
        assertEquals("Not uploaded", documents.getString("pen_card"));
    }

    @Test
    public void settingsChangeThePasswordAndOpenTheTerms() throws Exception {
        Nav_setting settings = fromDrawer(logInToHome(), R.id.nav_Settings, Nav_setting.class);
        settings.findViewById(R.id.tv_terms).performClick();
        // Taking the terms intent here removes it, so the next getNextStartedActivity returns the
        // change-password intent.
        assertEquals(TermAndCondition.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.tv_changepassword).performClick();
        Intent change = shadowOf(settings).getNextStartedActivity();
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, change).setup().get();
        type(screen, R.id.ed_old_password, "driver123");
        type(screen, R.id.ed_password, "mistyped1");
        type(screen, R.id.ed_confpassword, "newpass1");
        screen.findViewById(R.id.btn_submit).performClick();
        // A new password that differs from its confirmation is refused on the confirm field,
        // without a server call.
        assertEquals("Please Enter Confirm Password", ((EditText) screen.findViewById(R.id.ed_confpassword)).getError().toString());
        type(screen, R.id.ed_old_password, "wrong");
        type(screen, R.id.ed_password, "newpass1");
        type(screen, R.id.ed_confpassword, "newpass1");
        // With matching new passwords and a wrong old one, the request reaches the server, and its
        // message is shown as a toast.
        screen.findViewById(R.id.btn_submit).performClick();
        waitForToast("The old password is wrong");
        type(screen, R.id.ed_old_password, "driver123");
        // Only the old password is retyped; both new-password fields still hold "newpass1".
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // A login status of "1" with the new password shows the server stored the change.
        assertEquals("1", call(AppConfig.loadInterface().Login("driver@example.com", "newpass1", "t", "0", "0", "DRIVER")).getString("status"));
    }

    @Test
    public void anOfferOpensItsDetails() {
        OfferActivity offers = fromDrawer(logInToHome(), R.id.nav_offer, OfferActivity.class);
        RecyclerView list = offers.findViewById(R.id.rec_list);
        // The wait expects two offer rows from the seed data; tapping the first opens
        // Notification_Details with its title and end date.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent details = shadowOf(offers).getNextStartedActivity();
        Notification_Details screen = Robolectric.buildActivity(Notification_Details.class, details).setup().get();
        assertEquals("Weekend bonus", text(screen, R.id.tv_title));
        assertEquals("End Date - 2026-12-20", text(screen, R.id.tv_endDate));
    }

    @Test
    public void theDutyVehicleCheckMarkMovesToTheTappedCar() throws Exception {
        Nav_Duty duty = fromDrawer(logInToHome(), R.id.nav_dailysettings, Nav_Duty.class);
        RecyclerView list = duty.findViewById(R.id.rec_list);
        waitFor(() -> list.getChildCount() == 5);
        // Before the tap, the check mark is on row 3 and not on row 1.
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.check_image).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.check_image).getVisibility());
        // Tapping row 1 makes the server record car_id "2" and makes the duty screen start home.
        list.getChildAt(1).performClick();
        Intent home = nextStarted(duty);
        assertEquals("2", profile().getString("car_id"));
        HomeActivity reloaded = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The reloaded home must have refreshed the stored driver data to car "2" before the duty
        // screen is opened again. Otherwise the list could still mark the old car.
        waitFor(() -> {
            try {
                return ldata("car_id").equals("2");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Nav_Duty again = fromDrawer(reloaded, R.id.nav_dailysettings, Nav_Duty.class);
        RecyclerView cars = again.findViewById(R.id.rec_list);
        waitFor(() -> cars.getChildCount() == 5);
        // The check mark now sits on the tapped row 1.
        assertEquals(View.VISIBLE, cars.getChildAt(1).findViewById(R.id.check_image).getVisibility());
    }

    @Test
    public void incentivesAreListed() {
        Incentive_Activity screen = fromDrawer(logInToHome(), R.id.nav_Incentives, Incentive_Activity.class);
        RecyclerView list = screen.findViewById(R.id.rec_incentive);
        waitFor(() -> list.getChildCount() == 2);
        // The first incentive row shows the reward amount with the "Rewards ₹ - " prefix.
        assertEquals("Rewards ₹ - 500", text(list.getChildAt(0), R.id.tv_reward));
    }

    @Test
    public void aTrainingOpensItsPage() {
        Traning_Activity screen = fromDrawer(logInToHome(), R.id.nav_Trainings, Traning_Activity.class);
        RecyclerView list = screen.findViewById(R.id.rec_tranings);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A training row opens WebViewActivity, and its NAV_URL extra points at a page path served
        // for that training.
        assertTrue(page.getStringExtra("NAV_URL").endsWith("/pages/safe-driving.html"));
    }
}
