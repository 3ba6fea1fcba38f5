package com.belvolin.javodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvolin.javodriver.Activity.HomeActivity;
import com.belvolin.javodriver.Activity.ForgetPassword_Activity;
import com.belvolin.javodriver.Activity.LoginActivity;
import com.belvolin.javodriver.Activity.RegisterActivity;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    @Test
    public void logInOpensHomeWithTheProfile() throws Exception {
        HomeActivity home = logInToHome();
        // The name only appears once the profile has loaded, so this polls instead of reading the
        // view at once.
        waitFor(() -> "Demo Driver".equals(((TextView) home.findViewById(R.id.username)).getText().toString()));
        assertEquals("1", ldata("id"));
        // A driver who has just logged in starts off duty.
        assertEquals("OFF DUTY", ((TextView) home.findViewById(R.id.txtstatus)).getText().toString());
    }

    @Test
    public void passwordsTravelInTheBodyNotInTheUrl() {
        // Only the request is built here and nothing is sent. Its URL must not contain the
        // password, which leaves the request body as the only place for it.
        assertFalse(AppConfig.loadInterface().Login("driver@example.com", "driver123", "t", "0", "0", "DRIVER")
                .request().url().toString().contains("driver123"));
        assertFalse(AppConfig.loadInterface().changepassword("1", "driver123", "newpass1").request().url().toString().contains("newpass1"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "driver@example.com");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Polls for any toast first, then checks that its text is the backend's refusal message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // A failed login must leave no "ldata" saved, or the next start would skip the login
        // screen.
        assertNull(MySharedPref.getData(context(), "ldata", null));
    }

    @Test
    public void aSavedLoginGoesStraightHome() {
        // A minimal saved login with just an id is enough here for LoginActivity to forward at
        // once while it is being created.
        MySharedPref.saveData(context(), "ldata", "{\"id\":\"1\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Besides starting HomeActivity, the login screen must close itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the password is filled, so validation stops at the empty email field.
        type(login, R.id.et_password, "driver123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Email", ((EditText) login.findViewById(R.id.et_email)).getError().toString());
        // The test takes the absence of any dialog as proof that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordReturnsToLoginForAKnownEmailOnly() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        // The intent the login screen started is used to build the next screen, as Android would.
        ForgetPassword_Activity screen = Robolectric.buildActivity(ForgetPassword_Activity.class, forgot).setup().get();
        type(screen, R.id.ed_emailID, "nobody@example.com");
        screen.findViewById(R.id.btn_submit).performClick();
        // An unknown email keeps the screen open, and only the backend's message appears.
        waitFor(() -> "No driver is registered with this email".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.ed_emailID, "driver@example.com");
        screen.findViewById(R.id.btn_submit).performClick();
        // The same screen, now given a known email, hands control back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree for the first Button whose label equals text exactly, or
     * null if none matches. The stepper's Next and Complete buttons are found by their labels this
     * way.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewDriverRegistersInThreeStepsAndLogsIn() throws Exception {
        // The saved "type" is what registration sends as the driver type, and it is checked as
        // "DELIVERY" at the end.
        MySharedPref.saveData(context(), "type", "DELIVERY");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View stepper = register.findViewById(R.id.stepperLayout);
        type(register, R.id.et_name, "New Driver");
        type(register, R.id.et_email, "new@example.com");
        type(register, R.id.et_password, "secret1");
        button(stepper, "Next").performClick();
        // The first Next without a mobile number is refused, and the error is shown on that field.
        assertEquals("Please Enter Mobile Number", ((EditText) register.findViewById(R.id.et_mobile)).getError().toString());
        type(register, R.id.et_mobile, "9000000002");
        button(stepper, "Next").performClick();

        Spinner vehicles = register.findViewById(R.id.spinerstatus);
        // The vehicle list is loaded after the step opens, so the spinner has no adapter until it
        // arrives. Index 2, the third entry, is later read back as "PickUp".
        waitFor(() -> vehicles.getAdapter() != null);
        vehicles.setSelection(2);
        type(register, R.id.et_registartionno, "DL 01 AB 1234");
        type(register, R.id.et_color, "White");
        button(stepper, "Next").performClick();
        // The third step's photo area exists and is visible only after the second step is
        // accepted.
        waitFor(() -> register.findViewById(R.id.lay_photo) != null && register.findViewById(R.id.lay_photo).isShown());

        File photo = new File(context().getFilesDir(), "photo.jpg");
        // A three-byte file is enough: only its path is handed back as the picker's result.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        register.findViewById(R.id.lay_photo).performClick();
        Intent pick = shadowOf(register).getNextStartedActivity();
        // Delivers the result to the activity as if the image picker had returned OK with this
        // file path.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(ImageSelectActivity.RESULT_FILE_PATH, photo.getAbsolutePath()));
        button(stepper, "Complete").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        // A real login call with the new credentials reads back the record the registration
        // stored.
        JSONObject newDriver = call(AppConfig.loadInterface().Login("new@example.com", "secret1", "t", "0", "0", "DRIVER")).getJSONObject("result");
        assertEquals("PickUp", newDriver.getString("vehicle"));
        assertEquals("DELIVERY", newDriver.getString("driver_type"));
        // An image path under /uploads/ shows the photo was uploaded and not just stored locally.
        assertTrue(newDriver.getString("image").contains("/uploads/"));
    }
}
