/*
 * Stand-in for Analytics v3's service manager, which is not served. This app's hits go through the
 * served v4 library, so v3 holds none to send: a dispatch is only logged.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public final class GAServiceManager {
    private static final GAServiceManager INSTANCE = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return INSTANCE;
    }

    public void dispatchLocalHits() {
        Log.i("GAServiceManager", "dispatchLocalHits: no v3 hits queued");
    }
}
