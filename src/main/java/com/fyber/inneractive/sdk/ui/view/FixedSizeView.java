/*
 * A BaseMeasuredView whose computeSize never writes the size it is given, so measuredSize stays at
 * 0x0 and the parent's measure specs pass through the base onMeasure unchanged. The view reports
 * itself as fixed-size. Its constructors follow the base class's pattern of logging before
 * delegation, and each method checks the com.inneractive SDK flag first.
 */
package com.fyber.inneractive.sdk.ui.view;

import android.content.Context;
import android.view.View;

import com.fyber.inneractive.sdk.util.Dimensions;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class FixedSizeView extends BaseMeasuredView {
  /**
   * Hook called from BaseMeasuredView.onMeasure with that class's stored size object.
   */
  @Override
  protected final void computeSize(Dimensions size, int width, int height) {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/c;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
    if(!DexBridge.isSDKEnabled("com.inneractive")) {
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/c;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
    // The size is left untouched, so the incoming measure specs are used as given
    stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/c;->a(Lcom/fyber/inneractive/sdk/util/ak;II)V");
  }

  public FixedSizeView(Context context, View view) {
    // Log first, then delegate; the timing started by the private constructor's DexBridge call is
    // stopped here.
    this(context, view, logConstruction());
    StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/i/f/c;-><init>(Landroid/content/Context;Landroid/view/View;)V");
  }

  // Logs the constructor call before delegating, as this(...) must come first
  private static StartTimeStats logConstruction() {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/c;-><init>(Landroid/content/Context;Landroid/view/View;)V");
    return StartTimeStats.getInstance();
  }

  private FixedSizeView(Context context, View view, StartTimeStats stats) {
    super(context, view);
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/c;-><init>(Landroid/content/Context;Landroid/view/View;)V");
    // The result is ignored because there is nothing further to skip when the SDK is disabled.
    DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/i/f/c;-><init>(Landroid/content/Context;Landroid/view/View;)V");
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Disabled: report 0x0 directly, without the base onMeasure, which would also log and call
    // computeSize.
    if(!DexBridge.isSDKEnabled("com.inneractive")) {
      this.setMeasuredDimension(0, 0);
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Reports a fixed size only while the SDK is enabled; otherwise it returns false.
   */
  @Override
  public final boolean isFixedSize() {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/c;->d()Z");
    if(!DexBridge.isSDKEnabled("com.inneractive")) {
      return false;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/c;->d()Z");
    stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/c;->d()Z");
    return true;
  }
}
