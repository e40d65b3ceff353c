package com.jalritec.basicmathfree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app from MainActivity under Robolectric, as Android would, and prints the
 * screen on top. Not a test (it asserts nothing): mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ActivityStack device = new ActivityStack();
        device.launch();
        System.out.println(device.screenText());
    }
}
