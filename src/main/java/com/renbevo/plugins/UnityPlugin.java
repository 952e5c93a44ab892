package com.renbevo.plugins;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

/**
 * Base of the plugins that the game's scripts call. The activity hands each plugin its lifecycle:
 * onCreate keeps the activity and the Unity player, the other hooks do nothing unless overridden.
 */
public class UnityPlugin {

	protected String TAG = "UnityPlugin";
	protected Activity unityActivity;
	protected UnityPlayer unityPlayer;

	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		this.unityActivity = unityActivity;
		this.unityPlayer = unityPlayer;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
