/*
 * Under Robolectric, checks that the application built from the manifest is a StartApp whose
 * static field "app" holds that same instance.
 */
package com.ak.downloader;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void manifestApplicationIsStartAppAndItsOnCreateRan() throws Exception {
        StartApp application = (StartApp) RuntimeEnvironment.getApplication();
        // getDeclaredField with setAccessible reaches the field whatever its access; get(null)
        // reads it as a static field and would throw for an instance field.
        Field app = StartApp.class.getDeclaredField("app");
        app.setAccessible(true);
        assertSame(application, app.get(null));
    }
}
