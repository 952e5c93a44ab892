package com.mirelor.doubleup.slots.vegas.android.free;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.renbevo.plugins.AppIndexingPlugin;
import com.renbevo.plugins.GoogleAnalyticsPlugin;
import com.renbevo.plugins.GooglePlusOnePlugin;
import com.renbevo.plugins.UnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
    @Test
    public void startShowsTheUnityPlayerAndHandsItToThePlugins() throws Exception {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (UnityPlugin plugin : new UnityPlugin[] { AppIndexingPlugin.instance(), GoogleAnalyticsPlugin.instance(), GooglePlusOnePlugin.instance() }) {
            assertSame(activity, field(plugin, "unityActivity"));
            assertSame(player, field(plugin, "unityPlayer"));
        }
    }

    private static Object field(UnityPlugin plugin, String name) throws Exception {
        Field field = UnityPlugin.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(plugin);
    }
}
