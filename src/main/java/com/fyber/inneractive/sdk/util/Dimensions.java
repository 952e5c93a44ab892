/*
 * A mutable width and height pair, filled in place by callers.
 */
package com.fyber.inneractive.sdk.util;

public final class Dimensions {
    public int width;
    public int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
