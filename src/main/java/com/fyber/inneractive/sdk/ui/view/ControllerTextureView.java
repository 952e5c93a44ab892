/*
 * Provides a TextureView whose measured size follows the fittedSize of the AdLayoutBase passed in.
 * The layout is held weakly, so this view does not keep it alive, and it is stored only when
 * starting the construction measurement returns true. On each measure pass the wrapper checks
 * DexBridge, times the pass and hands off to onMeasureImpl, which swaps both specs for EXACTLY
 * specs built from fittedSize.
 */
package com.fyber.inneractive.sdk.ui.view;

import android.view.TextureView;
import android.view.View;

import com.fyber.inneractive.sdk.util.ReferenceUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

public final class ControllerTextureView extends TextureView {
    /**
     * Null when construction ran with measurement off, and onMeasureImpl then leaves the specs
     * alone.
     */
    private WeakReference<AdLayoutBase> controller;

    public ControllerTextureView(AdLayoutBase adLayoutBase) {
        // Arguments are evaluated left to right, so the log comes before measurement starts, and
        // both come before the TextureView constructor.
        this(adLayoutBase, logConstructor(), startConstructor());
    }

    // The controller is only kept when the construction is measured, i.e. the SDK is enabled.
    private ControllerTextureView(AdLayoutBase adLayoutBase, StartTimeStats stats, boolean measuring) {
        super(adLayoutBase.getContext());
        if (measuring) {
            this.controller = new WeakReference<>(adLayoutBase);
        }
        // Stops after super returns, so the timing covers the TextureView construction.
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/e;-><init>(Lcom/fyber/inneractive/sdk/i/f/j;)V");
    }

    // Logs the construction and returns the stats that close its measurement.
    private static StartTimeStats logConstructor() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/e;-><init>(Lcom/fyber/inneractive/sdk/i/f/j;)V");
        return StartTimeStats.getInstance();
    }

    // Starts measuring the construction before the superclass constructor runs.
    private static boolean startConstructor() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/e;-><init>(Lcom/fyber/inneractive/sdk/i/f/j;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/i/f/e;-><init>(Lcom/fyber/inneractive/sdk/i/f/j;)V");
    }

    protected void onMeasureImpl(int widthMeasureSpec, int heightMeasureSpec) {
        // If this yields null, as when no layout was stored, the parent's specs pass through
        // unchanged.
        AdLayoutBase adLayoutBase = ReferenceUtils.get(this.controller);
        if (adLayoutBase != null) {
            // fittedSize is read at each measure pass, so it reflects the latest updateLayout.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(adLayoutBase.fittedSize.width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(adLayoutBase.fittedSize.height, View.MeasureSpec.EXACTLY);
        }
        // With a layout present, e.g. fittedSize 840 by 472, the view measures exactly 840 by 472
        // whatever the parent offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/e;->onMeasure(II)V");
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            // When disabled, the TextureView still runs its own measure, and its result is then
            // overwritten with 0 by 0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(0, 0);
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/e;->onMeasure(II)V");
        onMeasureImpl(widthMeasureSpec, heightMeasureSpec);
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/e;->onMeasure(II)V");
    }
}
