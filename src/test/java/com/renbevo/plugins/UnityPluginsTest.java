/*
 * Launches the activity under Robolectric and checks, mostly through the log, what each plugin
 * does. That covers the activity and player each plugin gets, the App Indexing actions, the
 * Analytics timing hit and trackers, the URL read from the launch intent, and the +1 panel with
 * its messages to the game. The game's messages are read as Unity-tagged UnitySendMessage lines to
 * RatingsFlow.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mirelor.doubleup.slots.vegas.android.free.R;
import com.mirelor.doubleup.slots.vegas.android.free.UnityPlayerNativeActivity;
import com.renbevo.plugins.GoogleAnalyticsPlugin.TrackerName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The activity's start, and the jobs that the game's scripts call on the running activity. */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginsTest {
    private static final String MARKET_URL = "market://details?id=com.mirelor.doubleup.slots.vegas.android.free";
    /**
     * The https form that the +1 flow is expected to turn MARKET_URL into; the click case
     * registers an app for exactly this URL.
     */
    private static final String WEB_FORM = "https://market.android.com/details?id=com.mirelor.doubleup.slots.vegas.android.free";

    private static ActivityController<UnityPlayerNativeActivity> launch(String data) {
        // A null data leaves the intent without a URI, which the Play Store URL case reads back as
        // the string "null".
        Intent intent = new Intent(Intent.ACTION_MAIN, data == null ? null : Uri.parse(data));
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class, intent).setup();
    }

    private static List<String> logs(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The trailing ", )" is an empty message argument, so this counts calls of one RatingsFlow
     * method that carry no payload.
     */
    private static List<String> unityMessages(String method) {
        return logs("Unity", "UnitySendMessage(RatingsFlow, " + method + ", )");
    }

    @Test
    public void activityStartShowsTheUnityPlayerAndHandsItToThePlugins() {
        Activity activity = launch(null).get();
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Each plugin's instance() must return the object the activity handed its lifecycle to, or
        // these checks fail.
        for (UnityPlugin plugin : new UnityPlugin[] { AppIndexingPlugin.instance(), GoogleAnalyticsPlugin.instance(), GooglePlusOnePlugin.instance() }) {
            assertSame(activity, plugin.unityActivity);
            assertSame(player, plugin.unityPlayer);
        }
    }

    @Test
    public void appIndexingStartsAViewActionPerMachineWhileStartedAndEndsThemOnStop() {
        ActivityController<UnityPlayerNativeActivity> controller = launch(null);
        List<String> started = logs("AppIndex", "start ");
        // AppIndexApi logs the running count of started actions. 60 distinct lines, ending at 60
        // started, therefore mean 60 unequal actions, with the app's own page first and a
        // LordOfMagic page second.
        assertEquals(60, new HashSet<>(started).size());
        assertTrue(started.get(0).contains("\"DoubleUp Slots\" " + AppIndexingPlugin.WEB_URL + " " + AppIndexingPlugin.APP_URI + " (1 started)"));
        assertTrue(started.get(1).contains("\"DoubleUp Slots - LordOfMagic\" http://app-host.example/?g="));
        assertTrue(started.get(59).endsWith(AppIndexingPlugin.APP_URI + " (60 started)"));

        // Stopping ends all 60 actions. The count falling to 0 shows that each end matched a
        // started action, since an unknown one would not lower it.
        controller.stop();
        List<String> ended = logs("AppIndex", "end ");
        assertEquals(60, ended.size());
        assertTrue(ended.get(59).endsWith(" (0 started)"));
    }

    @Test
    public void loadingTimeIsSentAsATimingHitThenRead() throws Exception {
        long before = System.currentTimeMillis();
        launch(null);
        // Dry run makes the v4 library log the hit instead of sending it; it only has to be on
        // before sendTimeToGA.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        GoogleAnalyticsPlugin plugin = GoogleAnalyticsPlugin.instance();
        assertEquals("0", plugin.getLoadingTime());

        plugin.sendTimeToGA();
        long loadingTime = Long.parseLong(plugin.getLoadingTime());
        // The reported time cannot exceed the wall time since just before launch.
        assertTrue(loadingTime >= 0 && loadingTime <= System.currentTimeMillis() - before);
        String hit = null;
        // The hit is logged on another thread, so this polls up to 200 times, 50 ms apart, for at
        // most 10 s.
        for (int i = 0; i < 200 && hit == null; i++) {
            Thread.sleep(50);
            List<String> hits = logs("GAv4", "Dry run enabled. Would have sent hit: ");
            if (!hits.isEmpty()) hit = hits.get(0);
        }
        assertNotNull(hit);
        // These are Measurement Protocol fields: hit type, timing category, variable, label and
        // time. Each is matched with a space before and a comma after, so that utt=12 cannot match
        // a hit with utt=123.
        for (String field : new String[] { "t=timing,", "utc=LoadingTime,", "utv=LoadingTime.StartApp,", "utl=Loading Time,", "utt=" + loadingTime + "," }) {
            assertTrue(hit, hit.contains(" " + field));
        }
    }

    @Test
    public void playStoreUrlIsTheLaunchIntentsData() {
        launch(MARKET_URL);
        assertEquals(MARKET_URL, GoogleAnalyticsPlugin.instance().getPlayStoreURL());
        // A second launch replaces the URL, so the value comes from each launch rather than being
        // kept from the first.
        launch(null);
        assertEquals("null", GoogleAnalyticsPlugin.instance().getPlayStoreURL());
    }

    @Test
    public void trackersAreMadeOncePerName() {
        launch(null);
        GoogleAnalyticsPlugin plugin = GoogleAnalyticsPlugin.instance();
        Tracker app = plugin.getTracker(TrackerName.APP_TRACKER);
        Tracker global = plugin.getTracker(TrackerName.GLOBAL_TRACKER);
        assertSame(app, plugin.getTracker(TrackerName.APP_TRACKER));
        assertSame(global, plugin.getTracker(TrackerName.GLOBAL_TRACKER));
        assertNotSame(app, global);
        // Only the app tracker is given a property ID; the global one has no &tid.
        assertEquals("UA-XXXXXXXX-X", app.get("&tid"));
        assertNull(global.get("&tid"));
    }

    @Test
    public void plusOnePanelIsShownOverThePlayerAndHidden() {
        Activity activity = launch(null).get();
        GooglePlusOnePlugin plugin = GooglePlusOnePlugin.instance();
        plugin.show(MARKET_URL);
        // The panel, tagged googlePlusOneView, sits directly in the Unity player, over the game.
        assertSame(plugin.unityPlayer, plugin.unityPlayer.findViewWithTag("googlePlusOneView").getParent());
        assertNotNull(activity.findViewById(R.id.plus_one_button));
        plugin.hide();
        assertNull(plugin.unityPlayer.findViewWithTag("googlePlusOneView"));
    }

    @Test
    public void plusOneCancelTellsTheGameAndRemovesThePanel() {
        Activity activity = launch(null).get();
        GooglePlusOnePlugin.instance().show(MARKET_URL);
        activity.findViewById(R.id.cancelPlusOneButton).performClick();
        assertEquals(1, unityMessages("CanceledGooglePlusOne").size());
        assertNull(activity.findViewById(R.id.cancelPlusOneButton));
    }

    @Test
    public void plusOneClickTellsTheGameOnceTheAppForTheUrlReturns() {
        Activity activity = launch(null).get();
        GooglePlusOnePlugin plugin = GooglePlusOnePlugin.instance();
        // No app for the URL: the click is reported at once.
        plugin.show(MARKET_URL);
        // With nothing able to view the URL, the +1 button hands over no intent, so the game hears
        // of the click and the panel closes at once.
        activity.findViewById(R.id.plus_one_button).performClick();
        assertEquals(1, unityMessages("ClickedGooglePlusOne").size());
        assertNull(activity.findViewById(R.id.plus_one_button));

        // resolveActivity needs package and class names to build a component for the WEB_FORM view
        // intent.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.packageName = app.activityInfo.applicationInfo.packageName = "com.example.plus";
        app.activityInfo.name = "com.example.plus.PlusOneActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_FORM)), app);
        plugin.show(MARKET_URL);
        activity.findViewById(R.id.plus_one_button).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Now the click starts that app for a result under 5573 instead, closing the panel but
        // holding the message back.
        assertEquals(5573, started.requestCode);
        assertEquals(WEB_FORM, started.intent.getDataString());
        assertNull(activity.findViewById(R.id.plus_one_button));
        assertEquals(1, unityMessages("ClickedGooglePlusOne").size());

        // A result under another request code leaves the count at 1. receiveResult answers the
        // started intent with its own code, 5573, and only then is the click reported.
        shadowOf(activity).callOnActivityResult(1234, Activity.RESULT_OK, null);
        assertEquals(1, unityMessages("ClickedGooglePlusOne").size());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(2, unityMessages("ClickedGooglePlusOne").size());
    }
}
