/*
 * Checks MySharedPref against Robolectric's application context: a stored JSON string reads back
 * unchanged, saving null makes the next read return the caller's default, and a key that was never
 * written returns the default given.
 */
package com.belvolin.javodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvolin.javodriver.Other.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest extends AppTestSupport {

    @Test
    public void savingNullFallsBackToTheDefault() {
        MySharedPref.saveData(context(), "ldata", "{\"id\":\"1\"}");
        assertEquals("{\"id\":\"1\"}", MySharedPref.getData(context(), "ldata", null));
        // After the value has just been stored, this null save is what must make the read below
        // fall back to its null default.
        MySharedPref.saveData(context(), "ldata", null);
        assertNull(MySharedPref.getData(context(), "ldata", null));
        assertEquals("", MySharedPref.getData(context(), "message", ""));
    }
}
