/*
 * Sizes an ad container by display type, giving landscape units extra height on top of a 16:9
 * area. A static initializer sets extraHeight when the class loads, but only if DexBridge reports
 * "com.inneractive" enabled at that moment; otherwise it stays 0. computeSize and isExpanded are
 * timed wrappers around their Impl methods, and onMeasure reports 0 by 0 while the SDK is off. The
 * constructor wraps superclass construction between a start and a stop of StartTimeStats.
 */
package com.fyber.inneractive.sdk.ui.view;

import android.content.Context;
import android.view.View;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.Dimensions;
import com.fyber.inneractive.sdk.util.DisplayUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ResponsiveAdLayout extends BaseMeasuredView {
    /**
     * Public, mutable and shared by all instances; it holds pixels, not dp.
     */
    public static int extraHeight;

    static {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/f;-><clinit>()V");
        // Checked once, at class load, so enabling later does not set extraHeight.
        if (DexBridge.isSDKEnabled("com.inneractive")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/f;-><clinit>()V");
            initStaticsImpl();
            stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/f;-><clinit>()V");
        }
    }

    static void initStaticsImpl() {
        extraHeight = DisplayUtils.dpToPx(40);
    }

    public ResponsiveAdLayout(Context context, View view) {
        // logConstructor runs before startConstructor, because the arguments to this() are
        // evaluated first.
        this(context, view, logConstructor());
    }

    private ResponsiveAdLayout(Context context, View view, StartTimeStats stats) {
        super(startConstructor(context), view);
        // Stopped after the superclass constructor returns, so the timing covers its setup.
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/f;-><init>(Landroid/content/Context;Landroid/view/View;)V");
    }

    // Logs the construction and returns the stats that close its measurement.
    private static StartTimeStats logConstructor() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/f;-><init>(Landroid/content/Context;Landroid/view/View;)V");
        return StartTimeStats.getInstance();
    }

    // Starts measuring the construction before the superclass constructor runs.
    private static Context startConstructor(Context context) {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/f;-><init>(Landroid/content/Context;Landroid/view/View;)V");
        DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/i/f/f;-><init>(Landroid/content/Context;Landroid/view/View;)V");
        return context;
    }

    protected void computeSizeImpl(Dimensions dimensions, int availWidth, int availHeight) {
        // dimensions must not be null, since every branch writes to it.
        if (unitDisplayType == UnitDisplayType.SQUARE) {
            // Same width rule as the landscape branch: min(availWidth, maxWidth) less the margin
            // on both sides.
            dimensions.width = Math.min(availWidth, maxWidth) - DisplayUtils.dpToPx(unitConfig.getLayoutConfig().getMargin().intValue() * 2);
            dimensions.height = dimensions.width;
        } else if (unitDisplayType == UnitDisplayType.LANDSCAPE) {
            dimensions.width = Math.min(availWidth, maxWidth) - DisplayUtils.dpToPx(unitConfig.getLayoutConfig().getMargin().intValue() * 2);
            // E.g. a width of 840 with extraHeight 120 gives 472 + 120 = 592; if the static setup
            // was skipped, extraHeight adds 0.
            dimensions.height = ((dimensions.width * 9) / 16) + extraHeight;
        } else if (unitDisplayType == UnitDisplayType.MRECT) {
            dimensions.width = DisplayUtils.dpToPx(300);
            dimensions.height = DisplayUtils.dpToPx(250);
        } else {
            dimensions.width = 0;
            dimensions.height = 0;
        }
    }

    @Override
    protected final void computeSize(Dimensions dimensions, int availWidth, int availHeight) {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/f;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/f;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
        computeSizeImpl(dimensions, availWidth, availHeight);
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/f;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
    }

    public boolean isExpandedImpl() {
        // Always false, so callers never see this layout as expanded.
        return false;
    }

    @Override
    public final boolean isExpanded() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/f;->d()Z");
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            // Disabled also reports not expanded.
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/f;->d()Z");
        boolean expanded = isExpandedImpl();
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/f;->d()Z");
        return expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            // Reports 0 by 0 and skips the base measure while disabled.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
