package com.belvolin.javodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.belvolin.javodriver.Activity.HomeActivity;
import com.belvolin.javodriver.Activity.LoginActivity;
import com.belvolin.javodriver.Other.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    @Test
    public void logInOpensHomeWithTheProfile() throws Exception {
        HomeActivity home = logInToHome();
        waitFor(() -> "Demo Driver".equals(((TextView) home.findViewById(R.id.username)).getText().toString()));
        assertEquals("1", ldata("id"));
        assertEquals("OFF DUTY", ((TextView) home.findViewById(R.id.txtstatus)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "driver@example.com");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(MySharedPref.getData(context(), "ldata", null));
    }
}
