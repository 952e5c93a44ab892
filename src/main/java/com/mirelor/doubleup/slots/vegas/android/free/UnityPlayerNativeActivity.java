/*
 * Shows the Unity player as the activity's content and passes the activity's lifecycle to three
 * plugins. Creation records its start time, builds the player, shows it, then gives each plugin
 * the activity and the player. Start and activity results reach the plugins after the superclass
 * has run; stop reaches them before it.
 */
package com.mirelor.doubleup.slots.vegas.android.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renbevo.plugins.AppIndexingPlugin;
import com.renbevo.plugins.GoogleAnalyticsPlugin;
import com.renbevo.plugins.GooglePlusOnePlugin;
import com.renbevo.plugins.UnityPlugin;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher activity: shows the Unity player and hands its lifecycle to the plugins.
 */
public class UnityPlayerNativeActivity extends Activity {

	protected UnityPlayer mUnityPlayer;
	private long initTime;

	/**
	 * A fresh array on each call, built from each plugin's instance(); its order is the order in
	 * which every event reaches the plugins.
	 */
	private static UnityPlugin[] plugins() {
		return new UnityPlugin[] { AppIndexingPlugin.instance(), GoogleAnalyticsPlugin.instance(), GooglePlusOnePlugin.instance() };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the time also covers the framework's own creation work.
		initTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		for (UnityPlugin plugin : plugins()) plugin.onCreate(this, mUnityPlayer);
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (UnityPlugin plugin : plugins()) plugin.onStart();
	}

	@Override
	protected void onStop() {
		for (UnityPlugin plugin : plugins()) plugin.onStop();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (UnityPlugin plugin : plugins()) plugin.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The time at which the activity started to create itself, in ms since the epoch.
	 */
	public long getInitTime() {
		return initTime;
	}
}
