package com.fyber.inneractive.sdk.config;

public final class LayoutConfig {
    /** The margin on each side of the ad, in dp. */
    private final Integer margin;

    public LayoutConfig(Integer margin) {
        this.margin = margin;
    }

    public Integer getMargin() {
        return margin;
    }
}
