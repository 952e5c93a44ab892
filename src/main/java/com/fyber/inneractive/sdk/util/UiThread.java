package com.fyber.inneractive.sdk.util;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {
    /** A handler that runs its messages on the main thread. */
    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
