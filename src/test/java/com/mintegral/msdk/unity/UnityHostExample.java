/*
 * Reads the banner's settings from system properties, with the same defaults MTGBannerTest uses,
 * and echoes every log line to standard output.
 */
package com.mintegral.msdk.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the Unity host's part, as there is no Unity here: shows one banner on an activity and
 * destroys it, printing what reaches Unity. Run it with
 * mvn -q test -Dtest=UnityHostExample -Dunit=1234 -Danchor=5 -Dwidth=320 -Dheight=50 -Dclose=true
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        // Prints all log output, including the Unity messages the stub UnityPlayer writes.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        MTGBanner banner = new MTGBanner(System.getProperty("unit", "1234"));
        // Integer.getInteger falls back to the default when a property is missing or not a number,
        // and parseBoolean gives false for anything but "true" in any case.
        banner.createBanner(Integer.getInteger("anchor", 5), Integer.getInteger("width", 320),
                Integer.getInteger("height", 50), Boolean.parseBoolean(System.getProperty("close", "true")));
        // Lets the stub view's posted load answer run and print before the banner is destroyed.
        ShadowLooper.idleMainLooper();
        banner.destroyBanner();
        ShadowLooper.idleMainLooper();
    }
}
