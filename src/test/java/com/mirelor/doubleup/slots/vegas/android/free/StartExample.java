package com.mirelor.doubleup.slots.vegas.android.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.renbevo.plugins.GoogleAnalyticsPlugin;
import com.renbevo.plugins.GooglePlusOnePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android launches it, then does what the game's scripts do through the plugins,
 * printing the log (plugins, stand-ins, UnitySendMessage calls, the Analytics hit). Not run by the
 * test command: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Android grants the manifest's normal permissions at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // Dry run: Analytics logs the hit instead of sending it.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        String playStoreUrl = "market://details?id=com.mirelor.doubleup.slots.vegas.android.free";
        Intent launch = new Intent(Intent.ACTION_MAIN, Uri.parse(playStoreUrl));
        Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup();

        GooglePlusOnePlugin.instance().show(playStoreUrl);
        shadowOf(Looper.getMainLooper()).idle();

        GoogleAnalyticsPlugin analytics = GoogleAnalyticsPlugin.instance();
        analytics.sendTimeToGA();
        Thread.sleep(2000); // Analytics logs the hit on its own thread
        System.out.println("getLoadingTime() = " + analytics.getLoadingTime());
        System.out.println("getPlayStoreURL() = " + analytics.getPlayStoreURL());
    }
}
