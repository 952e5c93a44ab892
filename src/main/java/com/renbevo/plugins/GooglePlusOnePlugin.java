/*
 * Shows a Google +1 overlay on top of the Unity player and reports the user's choice to the Unity
 * object named in gameObjectName. show inflates the layout, adds it on the UI thread, and wires a
 * cancel button and the +1 button. hide finds the overlay by its tag and removes it. A +1 click
 * either sends ClickedGooglePlusOne at once or, when the widget supplies an intent, starts that
 * activity and sends the message later from onActivityResult.
 */
package com.renbevo.plugins;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.plus.PlusOneButton;
import com.mirelor.doubleup.slots.vegas.android.free.R;
import com.unity3d.player.UnityPlayer;

public class GooglePlusOnePlugin extends UnityPlugin {

	/**
	 * Shared instance, created on the first call to instance().
	 */
	private static GooglePlusOnePlugin instance;
	
	/**
	 * Receiver of every UnitySendMessage call in this class.
	 */
	private String gameObjectName = "RatingsFlow";
	
	private GooglePlusOnePlugin(){
		TAG = "GooglePlusOnePlugin";
	}
	
	
	public static GooglePlusOnePlugin instance() {
		if (instance == null) instance = new GooglePlusOnePlugin();
		return instance;
	}
	
	public void show(final String plusUrl){
		Log.i(TAG, "show(" + plusUrl + ")");

		final View googlePlusOneView = unityActivity.getLayoutInflater().inflate(R.layout.google_plus_one, null);
		// hide() finds the overlay by this tag, so the two strings must match.
		googlePlusOneView.setTag("googlePlusOneView");

		// The views are looked up by id only after addView, so the overlay's buttons are found in
		// the activity.
		unityActivity.runOnUiThread(new Runnable() {
			public void run() {
				unityPlayer.addView(googlePlusOneView);

				// Cancel
				Button mCancelPlusOneButton = unityActivity.findViewById(R.id.cancelPlusOneButton);
				mCancelPlusOneButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i(TAG, v.getId()+"!");

						UnityPlayer.UnitySendMessage(gameObjectName, "CanceledGooglePlusOne", "");
						hide();
					}
				});
				
				// Set Url for +1
				PlusOneButton mPlusOneButton = unityActivity.findViewById(R.id.plus_one_button);
				// Expand market:// urls to their web form
				String plusUrlSub = plusUrl.replace("market://", "https://market.android.com/");
				Log.i(TAG, plusUrl + " expanded to " + plusUrlSub);
				
				// Set the share url
				mPlusOneButton.initialize(plusUrlSub, 0);
				
				// This callback occurs when the widget is clicked.
				mPlusOneButton.setOnPlusOneClickListener(new PlusOneButton.OnPlusOneClickListener() {
					@Override
					public void onPlusOneClick(Intent intent) {
						Log.i(TAG, "onPlusOneClick!!!");

						// open Google Plus Activity
						if (intent != null){
							// The same request code is matched in onActivityResult, which sends
							// ClickedGooglePlusOne once the activity returns.
							unityActivity.startActivityForResult(intent, 5573);
							
							hide();
						}
						else {
							
							// With no intent there is no activity to wait for, so Unity is told
							// right away.
							UnityPlayer.UnitySendMessage(gameObjectName, "ClickedGooglePlusOne", "");
							
							hide();
						}
						
					}
				});
	        }
	    }); 
	}
	
	public void hide(){

		// The overlay is found on the calling thread, then removed on the UI thread.
		final View googlePlusOneView = unityPlayer.getView().findViewWithTag("googlePlusOneView");

        unityActivity.runOnUiThread(new Runnable() {
            public void run() {
            	unityPlayer.removeView(googlePlusOneView);
            }
        });
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult!!!");
		
	    // resultCode and data are not examined.
	    if (requestCode == 5573) {
	    	UnityPlayer.UnitySendMessage(gameObjectName, "ClickedGooglePlusOne", "");
        }
	    
	}
	
}
