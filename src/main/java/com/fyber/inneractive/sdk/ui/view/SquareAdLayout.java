/*
 * Sizes a container that fits ad content. In square mode it clamps both frameView and contentView
 * to a square as wide as the smaller of the available width and maxWidth. computeSize fills a
 * Dimensions only for DEFAULT units whose content size is known, and zeros it otherwise.
 * updateLayout rebuilds fittedSize and pushes sizes into the child layout params. Both are timed
 * wrappers that skip their work unless DexBridge reports "com.inneractive" enabled, and in that
 * case onMeasure reports 0 by 0.
 */
package com.fyber.inneractive.sdk.ui.view;

import android.content.Context;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.Dimensions;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class SquareAdLayout extends AdLayoutBase {
    public SquareAdLayout(Context context) {
        // logConstructor is evaluated before startConstructor, because the arguments to this()
        // come first.
        this(context, logConstructor());
    }

    private SquareAdLayout(Context context, StartTimeStats stats) {
        super(startConstructor(context));
        // Stopped after the superclass constructor returns.
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/d;-><init>(Landroid/content/Context;)V");
    }

    // Logs the construction and returns the stats that close its measurement.
    private static StartTimeStats logConstructor() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/d;-><init>(Landroid/content/Context;)V");
        return StartTimeStats.getInstance();
    }

    // Starts measuring the construction before the superclass constructor runs.
    private static Context startConstructor(Context context) {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/d;-><init>(Landroid/content/Context;)V");
        DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/i/f/d;-><init>(Landroid/content/Context;)V");
        return context;
    }

    protected void computeSizeImpl(Dimensions dimensions, int availWidth, int availHeight) {
        // Only DEFAULT units with a known content size are fitted, and dimensions must not be
        // null, since both branches write to it.
        if (unitDisplayType == UnitDisplayType.DEFAULT && contentSizeKnown) {
            fitSize(dimensions, contentWidth, contentHeight, availWidth, availHeight);
        } else {
            dimensions.width = 0;
            dimensions.height = 0;
        }
    }

    @Override
    protected final void computeSize(Dimensions dimensions, int availWidth, int availHeight) {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/d;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/d;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
        computeSizeImpl(dimensions, availWidth, availHeight);
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/d;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
    }

    public void updateLayoutImpl() {
        // Replaced on each call, so earlier references keep stale values.
        fittedSize = new Dimensions(0, 0);
        if (unitDisplayType == UnitDisplayType.SQUARE) {
            // E.g. availableSize.width 1080 and maxWidth 900 give a 900 by 900 square for frame,
            // content and fitting alike; no margin is subtracted.
            int min = Math.min(availableSize.width, maxWidth);
            if (frameView != null) {
                frameView.getLayoutParams().width = min;
                frameView.getLayoutParams().height = min;
            }
            if (contentView != null) {
                contentView.getLayoutParams().width = min;
                contentView.getLayoutParams().height = min;
            }
            // Content is fitted into that square, ignoring availableSize.height.
            fitSize(fittedSize, contentWidth, contentHeight, min, min);
        } else {
            // Other types fit into the full available area, and contentView is sized to the
            // result.
            fitSize(fittedSize, contentWidth, contentHeight, availableSize.width, availableSize.height);
            if (contentView != null) {
                contentView.getLayoutParams().width = fittedSize.width;
                contentView.getLayoutParams().height = fittedSize.height;
            }
        }
    }

    @Override
    public final void updateLayout() {
        Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/d;->e()V");
        // When disabled, fittedSize and the layout params keep their previous values.
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/d;->e()V");
        updateLayoutImpl();
        stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/d;->e()V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.inneractive")) {
            // 0 by 0, with no base measure, while disabled.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
