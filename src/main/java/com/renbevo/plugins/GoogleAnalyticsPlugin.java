package com.renbevo.plugins;

import android.app.Activity;
import android.util.Log;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.prime31.InAppBilling.R;
import com.mirelor.doubleup.slots.vegas.android.free.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Owns the Analytics trackers, enables advertising ID collection at creation and reports the app
 * loading time.
 */
public class GoogleAnalyticsPlugin extends UnityPlugin {

	public enum TrackerName {
		APP_TRACKER,        // Tracker used only in this app.
		GLOBAL_TRACKER,     // Tracker used by all the apps from a company. eg: roll-up tracking.
	}

	private String uri;
	private String PROPERTY_ID = "UA-XXXXXXXX-X";

	private long loadingTime = 0;
	private static GoogleAnalyticsPlugin instance;
	/**
	 * Static cache holding one tracker per TrackerName. getTracker fills it on first request and
	 * returns the same tracker afterwards.
	 */
	private static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	private GoogleAnalyticsPlugin(){
		TAG = "GB: GoogleAnalyticsPlugin";
	}

	/**
	 * Elapsed time since the activity's recorded init time. Example: init at 1000 ms, call at 4500
	 * ms, sends 3500. Requires the activity to be a UnityPlayerNativeActivity, otherwise the cast
	 * throws ClassCastException.
	 */
	public void sendTimeToGA () {

		loadingTime = System.currentTimeMillis() - ((UnityPlayerNativeActivity)unityActivity).getInitTime();

		Log.i(TAG, "VVVVVVV App Loaded in: " + loadingTime);

		Tracker t = getTracker(TrackerName.APP_TRACKER);

		t.send(new HitBuilders.TimingBuilder()
		.setCategory("LoadingTime")
		.setValue(loadingTime) // The time it took the app to load, in milliseconds.
		.setVariable("LoadingTime.StartApp") // The variable name.
		.setLabel("Loading Time") // The label.
		.build());

		// Dispatches queued hits immediately instead of waiting for the next scheduled dispatch.
		GAServiceManager.getInstance().dispatchLocalHits();

		Log.i(TAG, "time hit sent!! ");

	}

	public static GoogleAnalyticsPlugin instance() {
		if (instance == null) instance = new GoogleAnalyticsPlugin();
		return instance;
	}

	/**
	 * Gets the {@link Tracker} for the given tracker name.
	 * If there is no {@link Tracker} yet, a new {@link Tracker} is created.
	 * @param trackerId The {@link TrackerName}
	 * @return tracker      A new or existing Google Analytics {@link Tracker} object.
	 */
	public Tracker getTracker(TrackerName trackerId){

		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(unityActivity);
			
			// APP_TRACKER is built from PROPERTY_ID. Any other name passes the R.string.app_name
			// resource id.
			Tracker tracker = (trackerId == TrackerName.APP_TRACKER) ?
					analytics.newTracker(PROPERTY_ID) :
					analytics.newTracker(R.string.app_name);
			mTrackers.put(trackerId, tracker);			
		}

		return mTrackers.get(trackerId);
	}

	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {		
		super.onCreate(unityActivity, unityPlayer);
		// Creates the app tracker here, so later hits go through an already-configured tracker.
		getTracker(TrackerName.APP_TRACKER).enableAdvertisingIdCollection(true);		
		// String concatenation turns missing intent data into the text "null", so uri is never a
		// null reference.
		uri = unityActivity.getIntent().getData()+"";
		Log.i(TAG, "Init the AppTracker!");
	}

	/**
	 * Returns "0" until sendTimeToGA has run.
	 */
	public String getLoadingTime(){
		return loadingTime+"";
	}
	
	public String getPlayStoreURL(){
		return uri;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
