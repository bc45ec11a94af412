package com.dalreno.made;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt-built resources and the manifest reach the app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildSetupTest {
    @Test
    public void resourcesComeFromTheAaptPackage() {
        assertEquals("com.dalreno.made", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("http://localhost:18080/", RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }
}
