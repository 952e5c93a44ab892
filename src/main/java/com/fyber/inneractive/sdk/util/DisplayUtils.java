package com.fyber.inneractive.sdk.util;

import android.content.res.Resources;

public final class DisplayUtils {
    /** Converts dp to pixels with the display's density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
