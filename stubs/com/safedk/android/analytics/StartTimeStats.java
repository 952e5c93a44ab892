/* Stand-in for SafeDK's timing: times each method from its start to its stop and logs it. */
package com.safedk.android.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();
    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, String> sdks = new HashMap<>();

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public synchronized void startMeasure(String sdk, String method) {
        startTimes.put(method, System.nanoTime());
        sdks.put(method, sdk);
    }

    /** A stop with no start is ignored. */
    public synchronized void stopMeasure(String method) {
        Long start = startTimes.remove(method);
        if (start != null) {
            Log.d("SafeDK", sdks.remove(method) + " " + method + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
