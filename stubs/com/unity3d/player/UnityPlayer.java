/*
 * Stand-in for the Unity engine's player view, which is not rebuilt here: an empty view that the
 * activity shows, and a UnitySendMessage that logs what the game's scripts would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public View getView() {
        return this;
    }

    /** Hands a message to the method of a game object in the game's scripts: here it is logged. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
