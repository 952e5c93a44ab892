/*
 * Stand-in for SafeDK's per-SDK switch. Every SDK is enabled but those that the system property
 * safedk.disabledSdks lists, separated by commas (for example -Dsafedk.disabledSdks=com.inneractive).
 */
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.util.Arrays;

public final class DexBridge {
    public static boolean isSDKEnabled(String sdk) {
        return !Arrays.asList(System.getProperty("safedk.disabledSdks", "").split(",")).contains(sdk);
    }

    /** Takes "sdk|method": starts timing the method when its SDK is enabled, and says whether it is. */
    public static boolean startMeasureIfSDKEnabled(String sdkAndMethod) {
        int bar = sdkAndMethod.indexOf('|');
        String sdk = sdkAndMethod.substring(0, bar);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, sdkAndMethod.substring(bar + 1));
        return true;
    }
}
