package com.belvolin.javodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest extends AppTestSupport {

    @Test(expected = IOException.class)
    public void theServerAddressIsTheSetting() throws Exception {
        assertEquals("Demo Driver", call(AppConfig.loadInterface().GetProfile("1")).getJSONObject("result").getString("username"));
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(AppConfig.BASE_URL_SETTING, "http://127.0.0.1:" + closedPort + "/");
        AppConfig.loadInterface().GetProfile("1").execute();
    }

    @Test
    public void savingNullFallsBackToTheDefault() {
        MySharedPref.saveData(context(), "ldata", "{\"id\":\"1\"}");
        assertEquals("{\"id\":\"1\"}", MySharedPref.getData(context(), "ldata", null));
        MySharedPref.saveData(context(), "ldata", null);
        assertNull(MySharedPref.getData(context(), "ldata", null));
        assertEquals("", MySharedPref.getData(context(), "message", ""));
    }
}
