/*
 * Sizes an ad container for several display types and lays out its content view to match. The host
 * calls computeSize to fill a Dimensions for the space on offer, and updateLayout to rebuild
 * fittedSize and push sizes into contentView's layout params. Both wrappers do work, timed through
 * StartTimeStats, only when DexBridge reports "com.inneractive" enabled, and then delegate to
 * their Impl methods. Construction logs, starts a measurement before the superclass constructor
 * runs and stops it afterwards. fittedSize is state that other views read when they measure, such
 * as a ControllerTextureView.
 */
package com.fyber.inneractive.sdk.ui.view;

import android.content.Context;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.Dimensions;
import com.fyber.inneractive.sdk.util.DisplayUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class AdaptiveAdLayout extends AdLayoutBase {
    public AdaptiveAdLayout(Context context) {
        // logConstructor is evaluated here, before the delegated constructor's own super argument,
        // so logging comes first and the stats object is held until construction ends.
        this(context, logConstructor());
    }

    private AdaptiveAdLayout(Context context, StartTimeStats stats) {
        super(startConstructor(context));
        // Stopped only after the superclass constructor returns, so the timing covers the whole
        // base-class setup.
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/g;-><init>(Landroid/content/Context;)V");
    }

    // Logs the construction and returns the stats that close its measurement.
    private static StartTimeStats logConstructor() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/g;-><init>(Landroid/content/Context;)V");
        return StartTimeStats.getInstance();
    }

    // Starts measuring the construction before the superclass constructor runs.
    private static Context startConstructor(Context context) {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/g;-><init>(Landroid/content/Context;)V");
        DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/i/f/g;-><init>(Landroid/content/Context;)V");
        return context;
    }

    protected void computeSizeImpl(Dimensions dimensions, int availWidth, int availHeight) {
        // A null target is ignored, so the caller gets no size at all.
        if (dimensions == null) {
            return;
        }
        if (unitDisplayType == UnitDisplayType.SQUARE) {
            // Width is the smaller of the space offered and maxWidth, minus the margin on both
            // sides; e.g. availWidth 1080, maxWidth 900 and a doubled margin of 60 px give 840,
            // and the height copies it to make a square.
            dimensions.width = Math.min(availWidth, maxWidth) - DisplayUtils.dpToPx(unitConfig.getLayoutConfig().getMargin().intValue() * 2);
            dimensions.height = dimensions.width;
        } else if (unitDisplayType == UnitDisplayType.LANDSCAPE) {
            dimensions.width = Math.min(availWidth, maxWidth) - DisplayUtils.dpToPx(unitConfig.getLayoutConfig().getMargin().intValue() * 2);
            // Integer 16:9 height, truncated: a width of 840 gives 7560 / 16 = 472.
            dimensions.height = (dimensions.width * 9) / 16;
        } else if (unitDisplayType == UnitDisplayType.MRECT) {
            // Fixed 300 by 250 dp, whatever space is offered.
            dimensions.width = DisplayUtils.dpToPx(300);
            dimensions.height = DisplayUtils.dpToPx(250);
        } else if (unitDisplayType == UnitDisplayType.DEFAULT && contentSizeKnown) {
            fitSize(dimensions, contentWidth, contentHeight, availWidth, availHeight);
        } else {
            dimensions.width = 0;
            dimensions.height = 0;
        }
    }

    @Override
    protected final void computeSize(Dimensions dimensions, int availWidth, int availHeight) {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/g;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
        // When disabled, dimensions is left exactly as the caller passed it.
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/g;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
        computeSizeImpl(dimensions, availWidth, availHeight);
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/g;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
    }

    public void updateLayoutImpl() {
        // A new object on each call, so anyone still holding the previous fittedSize keeps its old
        // values.
        fittedSize = new Dimensions(0, 0);
        if (unitDisplayType == UnitDisplayType.SQUARE) {
            // In square mode contentView gets availableSize.width on both sides and content is
            // fitted into that square, so availableSize.height plays no part.
            if (contentView != null) {
                contentView.getLayoutParams().width = availableSize.width;
                contentView.getLayoutParams().height = availableSize.width;
            }
            fitSize(fittedSize, contentWidth, contentHeight, availableSize.width, availableSize.width);
        } else {
            // Every other type fits into the full available area, and contentView takes exactly
            // the fitted size.
            fitSize(fittedSize, contentWidth, contentHeight, availableSize.width, availableSize.height);
            if (contentView != null) {
                contentView.getLayoutParams().width = fittedSize.width;
                contentView.getLayoutParams().height = fittedSize.height;
            }
        }
    }

    @Override
    public final void updateLayout() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/g;->e()V");
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/g;->e()V");
        updateLayoutImpl();
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/g;->e()V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            // While disabled, the view measures as 0 by 0 without running the base measure.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
