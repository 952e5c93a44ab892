/*
 * Wraps one child view in a black-backed container and sizes both during layout. onMeasure asks
 * the subclass hook computeSize for a target size kept in measuredSize. When both sides are
 * nonzero, it forces its own measure specs to that size. It also posts measureRunnable to the
 * UI-thread handler so the child is re-measured at the same size afterwards. Focus changes are
 * forwarded to an optional listener. Each method logs its call and skips its own work when
 * DexBridge reports the com.inneractive SDK disabled; while enabled, the work is bracketed by
 * StartTimeStats start/stop calls.
 */
package com.fyber.inneractive.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.fyber.inneractive.sdk.util.Dimensions;
import com.fyber.inneractive.sdk.util.UiThread;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class BaseMeasuredView extends ViewBase {
  /**
   * The wrapped child; it stays null when the SDK is disabled at construction, which is why
   * measureRunnable checks it.
   */
  public View view;
  /**
   * Target size that computeSize writes on every enabled onMeasure and that measureRunnable reads;
   * it starts at 0x0, which onMeasure treats as no override.
   */
  private Dimensions measuredSize = new Dimensions(0, 0);
  /**
   * Null until setOnWindowFocusChangedListener stores one while the SDK is enabled.
   */
  private ViewBase.WindowFocusListener windowFocusListener;
  /**
   * Re-measures the child at exactly measuredSize. Does nothing while view is null.
   */
  private Runnable measureRunnable = new Runnable() {
    public final void run() {
      if (BaseMeasuredView.this.view != null) {
        BaseMeasuredView.this.view.measure(MeasureSpec.makeMeasureSpec(BaseMeasuredView.this.measuredSize.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(BaseMeasuredView.this.measuredSize.height, MeasureSpec.EXACTLY));
        // Invalidate so the child redraws after being re-measured.
        BaseMeasuredView.this.view.invalidate();
      }
    }
  };

  /**
   * logConstruction is evaluated as an argument, so its log line comes before the superclass
   * constructor; the timing begun in the private constructor is stopped here once it returns.
   */
  public BaseMeasuredView(Context context, View view) {
    this(context, view, logConstruction());
    StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/i/f/b;-><init>(Landroid/content/Context;Landroid/view/View;)V");
  }

  // Logs the constructor call before delegating, as this(...) must come first
  private static StartTimeStats logConstruction() {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/b;-><init>(Landroid/content/Context;Landroid/view/View;)V");
    return StartTimeStats.getInstance();
  }

  private BaseMeasuredView(Context context, View view, StartTimeStats stats) {
    super(context);
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/b;-><init>(Landroid/content/Context;Landroid/view/View;)V");
    // When the SDK is disabled, construction ends here, so view stays null and no black background
    // is set.
    if(!DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/i/f/b;-><init>(Landroid/content/Context;Landroid/view/View;)V")) {
      return;
    }
    this.view = view;
    this.setBackgroundColor(Color.BLACK);
  }

  @Override
  public final void refresh() {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/b;->a()V");
    if(!DexBridge.isSDKEnabled("com.inneractive")) {
      super.refresh();
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/b;->a()V");
    super.refresh();
    stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/b;->a()V");
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/b;->onMeasure(II)V");
    if(!DexBridge.isSDKEnabled("com.inneractive")) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Disabled path: after the superclass measures, the result is overwritten with 0x0, so the
      // view takes no space.
      this.setMeasuredDimension(0, 0);
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/b;->onMeasure(II)V");
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // The subclass fills measuredSize from the sizes carried by the incoming specs.
    this.computeSize(this.measuredSize, width, height);
    // Posted rather than run inline, so the child is measured at the new size after this pass, on
    // the UI thread.
    UiThread.getHandler().post(this.measureRunnable);
    // Specs are replaced only when both sides are nonzero; for example, 320x50 gives EXACTLY 320
    // and EXACTLY 50, while 320x0 leaves the parent's specs as they came.
    if(this.measuredSize.width != 0 && this.measuredSize.height != 0) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.measuredSize.width, MeasureSpec.EXACTLY);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.measuredSize.height, MeasureSpec.EXACTLY);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/b;->onMeasure(II)V");
  }

  public void onWindowFocusChanged(boolean hasWindowFocus) {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/b;->onWindowFocusChanged(Z)V");
    if(!DexBridge.isSDKEnabled("com.inneractive")) {
      super.onWindowFocusChanged(hasWindowFocus);
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/b;->onWindowFocusChanged(Z)V");
    super.onWindowFocusChanged(hasWindowFocus);
    // The listener fires after the superclass handles the change, and only on the enabled path.
    if(this.windowFocusListener != null) {
      this.windowFocusListener.onFocusChanged();
    }
    stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/b;->onWindowFocusChanged(Z)V");
  }

  public void setOnWindowFocusChangedListener(ViewBase.WindowFocusListener listener) {
    Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/i/f/b;->setOnWindowFocusChangedListener(Lcom/fyber/inneractive/sdk/i/f/a$a;)V");
    // Disabled: the listener is not stored, so later focus changes notify nobody.
    if(!DexBridge.isSDKEnabled("com.inneractive")) {
      return;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("com.inneractive", "Lcom/fyber/inneractive/sdk/i/f/b;->setOnWindowFocusChangedListener(Lcom/fyber/inneractive/sdk/i/f/a$a;)V");
    this.windowFocusListener = listener;
    stats.stopMeasure("Lcom/fyber/inneractive/sdk/i/f/b;->setOnWindowFocusChangedListener(Lcom/fyber/inneractive/sdk/i/f/a$a;)V");
  }
}
