/*
 * The display types that the ad views size themselves by.
 */
package com.fyber.inneractive.sdk.config.enums;

public enum UnitDisplayType {
    DEFAULT, SQUARE, LANDSCAPE, MRECT
}
