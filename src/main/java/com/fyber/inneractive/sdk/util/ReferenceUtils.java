package com.fyber.inneractive.sdk.util;

import java.lang.ref.WeakReference;

public final class ReferenceUtils {
    /** The referent, or null when there is no reference or it has been cleared. */
    public static <T> T get(WeakReference<T> reference) {
        return reference == null ? null : reference.get();
    }
}
