/*
 * Wraps the unit's LayoutConfig, given at construction and never replaced afterwards.
 */
package com.fyber.inneractive.sdk.config;

public final class UnitConfig {
    private final LayoutConfig layoutConfig;

    public UnitConfig(LayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
    }

    public LayoutConfig getLayoutConfig() {
        return layoutConfig;
    }
}
