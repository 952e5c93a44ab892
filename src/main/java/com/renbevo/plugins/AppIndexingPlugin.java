/*
 * Registers view actions with the Google App Indexing API while the Unity activity is visible: one
 * for the app as a whole and one per entry in the paired title and web-URL arrays. onCreate builds
 * the API client, onStart connects it and starts every action, and onStop ends matching actions
 * before disconnecting. All actions share the same deep-link URI, so only their titles and web
 * URLs tell them apart. The plugin is a lazily created singleton reached through instance(), and
 * onCreate must run before onStart or onStop because both use the client it builds.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.unity3d.player.UnityPlayer;

/**
 * Each lifecycle override calls the UnityPlugin super method: first in onCreate and onStart, and
 * last in onStop.
 */
public class AppIndexingPlugin extends UnityPlugin {

	/**
	 * The single shared instance, which stays null until instance() is first called.
	 */
	private static AppIndexingPlugin instance;
	
	/**
	 * Deep link passed as the app URI of every action; it uses the android-app scheme with the
	 * package name as host, followed by path segments.
	 */
	static final Uri APP_URI = Uri.parse("android-app://com.mirelor.doubleup.slots.vegas.android.free/" + "superlucky" + "/app-host.example");
	/**
	 * Web URL for the app-wide action that is started in onStart and ended in onStop.
	 */
	static final Uri WEB_URL = Uri.parse("http://" + "app-host.example" + "/" + "app");
	/**
	 * Built in onCreate and null before that, so onStart or onStop run first would throw a
	 * NullPointerException.
	 */
	private GoogleApiClient mClient;
	
    /**
     * Title of the app-wide action.
     */
    private String title = "DoubleUp Slots";
    
    /**
     * Titles of the per-machine actions. Entry i pairs with machineWebUrls[i], so reordering one
     * array without the other mislabels actions.
     */
    private String[] machineTitles = {
    		"DoubleUp Slots - LordOfMagic",
    		"DoubleUp Slots - Cyrano",
    		"DoubleUp Slots - FatherOfTheGods",
    		"DoubleUp Slots - CleopatrasFortune",
    		"DoubleUp Slots - Pinocchio",
    		"DoubleUp Slots - LadyGodiva",
    		"DoubleUp Slots - HotCash",
    		"DoubleUp Slots - HuntersBounty",
    		"DoubleUp Slots - MonteCarlo",
    		"DoubleUp Slots - DiaMuertos",
    		"DoubleUp Slots - KittyGlitz",
    		"DoubleUp Slots - ThreeKingdoms",
    		"DoubleUp Slots - Caesar",
    		"DoubleUp Slots - UnicornLegends",
    		"DoubleUp Slots - Cinderella",
    		"DoubleUp Slots - RockCity",
    		"DoubleUp Slots - LordsLadies",
    		"DoubleUp Slots - PrairiePassion",
    		"DoubleUp Slots - SlotsOfFish",
    		"DoubleUp Slots - SultansStory",
    		"DoubleUp Slots - LittleRedRidingHood",
    		"DoubleUp Slots - RomeoAndJuliet",
    		"DoubleUp Slots - Elves",
    		"DoubleUp Slots - LuckyCats",
    		"DoubleUp Slots - HollywoodGlamour",
    		"DoubleUp Slots - Midsummer",
    		"DoubleUp Slots - HenryV", 
    		"DoubleUp Slots - BenjaminFranklin",
    		"DoubleUp Slots - Maan",
    		"DoubleUp Slots - RichardIII",
    		"DoubleUp Slots - SwanLake",
    		"DoubleUp Slots - Rapunzel",
    		"DoubleUp Slots - CarmensSong", 
    		"DoubleUp Slots - FruitSlots",
    		"DoubleUp Slots - OneHotPenny",
    		"DoubleUp Slots - DucksFortune",
    		"DoubleUp Slots - GemFortune",
    		"DoubleUp Slots - PrizedPups",
    		"DoubleUp Slots - EyeOfRa", 
    		"DoubleUp Slots - HerosJourney",
    		"DoubleUp Slots - RevolutionaryWar",
    		"DoubleUp Slots - LoveSick",
    		"DoubleUp Slots - SummerGames",
    		"DoubleUp Slots - TigersFang",
    		"DoubleUp Slots - AncientWonders",
    		"DoubleUp Slots - WolfWild",
    		"DoubleUp Slots - OdinsEpic",
    		"DoubleUp Slots - HeavensCeiling",
    		"DoubleUp Slots - VaultRaider",
    		"DoubleUp Slots - Lucky777s",
    		"DoubleUp Slots - SherlocksQuest",
    		"DoubleUp Slots - GreatRaceSpins",
    		"DoubleUp Slots - VanGoghsGift",
    		"DoubleUp Slots - FlyingHigh",
    		"DoubleUp Slots - TelenovadeAmor",
    		"DoubleUp Slots - MissiontoMars",
    		"DoubleUp Slots - StormWatch",
    		"DoubleUp Slots - BedandBreakfast",
    		"DoubleUp Slots - ReefRiches"};
    
    
    /**
     * Web URLs for the per-machine actions, indexed in step with machineTitles. Both loops run to
     * machineTitles.length, so this array needs at least that many entries or they throw
     * ArrayIndexOutOfBoundsException; any extra entries are never read.
     */
    private String[] machineWebUrls = {
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG9yZE9mTWFnaWMifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ3lyYW5vIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRmF0aGVyT2ZUaGVHb2RzIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2xlb3BhdHJhc0ZvcnR1bmUifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUGlub2NjaGlvIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTGFkeUdvZGl2YSJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSG90Q2FzaCJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSHVudGVyc0JvdW50eSJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTW9udGVDYXJsbyJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRGlhTXVlcnRvcyJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiS2l0dHlHbGl0eiJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGhyZWVLaW5nZG9tcyJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2Flc2FyIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVW5pY29ybkxlZ2VuZHMifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2luZGVyZWxsYSJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUm9ja0NpdHkifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG9yZHNMYWRpZXMifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUHJhaXJpZVBhc3Npb24ifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2xvdHNPZkZpc2gifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU3VsdGFuc1N0b3J5In0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTGl0dGxlUmVkUmlkaW5nSG9vZCJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUm9tZW9BbmRKdWxpZXQifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRWx2ZXMifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTHVja3lDYXRzIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSG9sbHl3b29kR2xhbW91ciJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWlkc3VtbWVyIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSGVucnlWIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQmVuamFtaW5GcmFua2xpbiJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWFhbiJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmljaGFyZElJSSJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU3dhbkxha2UifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmFwdW56ZWwifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2FybWVuc1NvbmcifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRnJ1aXRTbG90cyJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiT25lSG90UGVubnkifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRHVja3NGb3J0dW5lIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiR2VtRm9ydHVuZSJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUHJpemVkUHVwcyJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRXllT2ZSYSJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSGVyb3NKb3VybmV5In0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmV2b2x1dGlvbmFyeVdhciJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG92ZVNpY2sifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU3VtbWVyR2FtZXMifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGlnZXJzRmFuZyJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQW5jaWVudFdvbmRlcnMifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV29sZldpbGQifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiT2RpbnNFcGljIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSGVhdmVuc0NlaWxpbmcifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVmF1bHRSYWlkZXIifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTHVja3k3NzdzIn0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2hlcmxvY2tzUXVlc3QifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiR3JlYXRSYWNlU3BpbnMifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVmFuR29naHNHaWZ0In0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRmx5aW5nSGlnaCJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGVsZW5vdmFkZUFtb3IifQ%3d%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWlzc2lvbnRvTWFycyJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU3Rvcm1XYXRjaCJ9",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQmVkYW5kQnJlYWtmYXN0In0%3d",
		"http://app-host.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmVlZlJpY2hlcyJ9"
    };
    

	
	/**
	 * Private, so instance() is the only way to get the plugin; sets the inherited TAG.
	 */
	private AppIndexingPlugin(){
		TAG = "AppIndexingPlugin";
	}
	
	/**
	 * Creates the plugin on the first call and returns that same object on every later call.
	 */
	public static AppIndexingPlugin instance() {
		if (instance == null) instance = new AppIndexingPlugin();
		return instance;
	}
	
	/**
	 * Hands the activity and player to the base class first, then builds the client from the
	 * application context rather than from the activity.
	 */
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {		
		super.onCreate(unityActivity, unityPlayer);
		// The client is only built here; it is connected in onStart.
		mClient = new GoogleApiClient.Builder(unityActivity.getApplicationContext()).addApi(AppIndex.APP_INDEX_API).build();
	}
	
    /**
     * Connects the client, then starts the app-wide action and after it one action per machine
     * title, in array order.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Connect is requested before any start call, since every start call below is given this
        // client.
        mClient.connect();

        // App-wide action: TYPE_VIEW with the fixed title, the web URL and the shared deep link.
        Action viewAction = Action.newAction(
        	Action.TYPE_VIEW,
        	title, 
            WEB_URL,
            APP_URI
        );
       
        AppIndex.AppIndexApi.start(mClient, viewAction);
        
        // The loop bound comes from machineTitles, and machineWebUrls is read at the same index;
        // for i = 0 the first title pairs with the first URL.
        for (int i = 0; i < machineTitles.length; i++){
	        Action machineViewAction = Action.newAction(
	        	Action.TYPE_VIEW,
	        	machineTitles[i], 
	            Uri.parse(machineWebUrls[i]),
	            APP_URI
	        );
        
        	// One start call per machine, issued after the app-wide one.
        	AppIndex.AppIndexApi.start(mClient, machineViewAction);
        }
    }
    
    /**
     * Ends the same set of actions that onStart began, then disconnects and finally runs the base
     * onStop.
     */
    @Override
    public void onStop() {

        // A fresh Action built from the same title and URIs as in onStart, so end receives an
        // action equal in content to the one that was started.
        Action viewAction = Action.newAction(
        		Action.TYPE_VIEW,
            	title, 
                WEB_URL,
                APP_URI
            );
        AppIndex.AppIndexApi.end(mClient, viewAction);
        
        
        // Uses the same index pairing as onStart, so each end call here mirrors a start call
        // there.
        for (int i = 0; i < machineTitles.length; i++){
	        Action machineViewAction = Action.newAction(
	        	Action.TYPE_VIEW,
	        	machineTitles[i], 
	            Uri.parse(machineWebUrls[i]),
	            APP_URI
	        );
        
	        AppIndex.AppIndexApi.end(mClient, machineViewAction);
        }
  
        // Disconnects only after the end calls, because every end call uses the client.
        mClient.disconnect();
	    // The base onStop runs last, after the client is disconnected.
	    super.onStop();
    }
  
}
