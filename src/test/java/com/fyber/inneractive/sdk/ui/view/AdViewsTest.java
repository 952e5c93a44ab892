/*
 * Checks, under Robolectric at density 2, the size each ad view measures at for exact 1000x800
 * specs, the sizes it gives its frame and content views, and the flags it reports. Helpers set the
 * display type, the margin and the width cap, and give layouts a 300x200 content. Later cases
 * cover a child resized after the pass, focus reporting, and a system property that makes every
 * view take 0x0.
 */
package com.fyber.inneractive.sdk.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.config.LayoutConfig;
import com.fyber.inneractive.sdk.config.UnitConfig;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad views as the ad's caller uses them, at density 2 (xhdpi), with a margin of 8 dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every view gets an 8 dp margin, which is 16 px a side at density 2; the 568 expected below
     * equals 600 − 2 × 16.
     */
    private static <T extends ViewBase> T configure(T view, UnitDisplayType type, int maxWidth) {
        view.unitDisplayType = type;
        view.unitConfig = new UnitConfig(new LayoutConfig(8));
        view.maxWidth = maxWidth;
        return view;
    }

    /**
     * Both specs are exact, so any result other than width x height is a size the view imposed in
     * its own onMeasure.
     */
    private static String measure(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    private static String size(View view) {
        return view.getLayoutParams().width + "x" + view.getLayoutParams().height;
    }

    /**
     * The frame and content views start with 0x0 params, so any size they end with was set by the
     * layout. The frame is added first, so it is drawn under the content.
     */
    private static <T extends AdLayoutBase> T withContent(T layout, View contentView) {
        layout.contentSizeKnown = true;
        layout.contentWidth = 300;
        layout.contentHeight = 200;
        layout.contentView = contentView;
        layout.frameView = new View(layout.getContext());
        layout.addView(layout.frameView, new FrameLayout.LayoutParams(0, 0));
        layout.addView(contentView, new FrameLayout.LayoutParams(0, 0));
        return layout;
    }

    @Test
    public void responsiveLayoutSizesItselfByDisplayType() {
        View child = new View(context);
        // Both widths equal a width less 32 px: the cap gives 600 − 32 = 568 for SQUARE, and the
        // uncapped LANDSCAPE gives 1000 − 32 = 968.
        assertEquals("568x568", measure(configure(new ResponsiveAdLayout(context, child), UnitDisplayType.SQUARE, 600), 1000, 800));
        assertEquals("968x624", measure(configure(new ResponsiveAdLayout(context, child), UnitDisplayType.LANDSCAPE, Integer.MAX_VALUE), 1000, 800));
        assertEquals("600x500", measure(configure(new ResponsiveAdLayout(context, child), UnitDisplayType.MRECT, 600), 1000, 800));
        ResponsiveAdLayout other = configure(new ResponsiveAdLayout(context, child), UnitDisplayType.DEFAULT, 600);
        assertEquals("1000x800", measure(other, 1000, 800));
        assertFalse(other.isExpanded());
    }

    @Test
    public void adaptiveLayoutFitsTheContent() {
        // With no content size, LANDSCAPE still gets a height: 319 is 568 × 9 / 16 = 319.5, cut
        // down.
        assertEquals("568x319", measure(configure(new AdaptiveAdLayout(context), UnitDisplayType.LANDSCAPE, 600), 1000, 800));
        assertEquals("1000x800", measure(configure(new AdaptiveAdLayout(context), UnitDisplayType.DEFAULT, 600), 1000, 800));

        View content = new View(context);
        AdaptiveAdLayout fitted = withContent(configure(new AdaptiveAdLayout(context), UnitDisplayType.DEFAULT, 600), content);
        // fitSize for 300x200 in 1000x800: 1000 × 200 = 200000 is at most 800 × 300 = 240000, so
        // the width wins. That gives 1000 wide and 1000 × 200 / 300 = 666 high, with the fraction
        // cut.
        assertEquals("1000x666", measure(fitted, 1000, 800));
        assertEquals("1000x666", size(content));

        AdaptiveAdLayout square = withContent(configure(new AdaptiveAdLayout(context), UnitDisplayType.SQUARE, 600), content = new View(context));
        assertEquals("568x568", measure(square, 1000, 800));
        // Under SQUARE the layout measures at 568x568 but gives its content 1000x1000, while
        // fittedSize is still the fit into the 1000x800 available size.
        assertEquals("1000x1000", size(content));
        assertEquals("1000x666", square.fittedSize.width + "x" + square.fittedSize.height);
    }

    @Test
    public void squareLayoutFitsTheContentAndSquaresItsViews() {
        SquareAdLayout fitted = withContent(configure(new SquareAdLayout(context), UnitDisplayType.DEFAULT, 600), new View(context));
        assertEquals("1000x666", measure(fitted, 1000, 800));

        SquareAdLayout square = withContent(configure(new SquareAdLayout(context), UnitDisplayType.SQUARE, 600), new View(context));
        // Here SQUARE keeps the parent's specs and instead squares the frame and content views at
        // the 600 cap.
        assertEquals("1000x800", measure(square, 1000, 800));
        assertEquals("600x600", size(square.frameView));
        assertEquals("600x600", size(square.contentView));
    }

    @Test
    public void fixedSizeViewKeepsTheParentsSpecs() {
        FixedSizeView view = new FixedSizeView(context, new View(context));
        assertEquals("320x50", measure(view, 320, 50));
        assertTrue(view.isFixedSize());
    }

    @Test
    public void textureViewMeasuresAtItsLayoutsFittedSize() {
        SquareAdLayout layout = configure(new SquareAdLayout(context), UnitDisplayType.SQUARE, 600);
        ControllerTextureView textureView = new ControllerTextureView(layout);
        measure(withContent(layout, textureView), 1000, 800);
        // fitSize gives 600x400 for 300x200 in 600x600: 600 × 200 ≤ 600 × 300, so 600 wide and 600
        // × 200 / 300 = 400 high.
        assertEquals("600x400", textureView.getMeasuredWidth() + "x" + textureView.getMeasuredHeight());
    }

    @Test
    public void measuredViewResizesItsChildAfterThePassAndReportsFocus() {
        View child = new View(context);
        ResponsiveAdLayout view = configure(new ResponsiveAdLayout(context, child), UnitDisplayType.MRECT, 600);
        measure(view, 1000, 800);
        // Right after the pass the child is still unmeasured; its size only comes once the main
        // looper runs what the pass queued.
        assertEquals(0, child.getMeasuredWidth());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("600x500", child.getMeasuredWidth() + "x" + child.getMeasuredHeight());

        int[] focusChanges = { 0 };
        view.setOnWindowFocusChangedListener(() -> focusChanges[0]++);
        view.onWindowFocusChanged(true);
        assertEquals(1, focusChanges[0]);
    }

    @Test
    public void disabledSdkTakesNoSpace() {
        assertEquals(80, ResponsiveAdLayout.extraHeight); // 40 dp, set as the class loads while the SDK is enabled
        // From here on, each view below must measure at 0x0 for the 1000x800 specs, whatever its
        // type and config.
        System.setProperty("safedk.disabledSdks", "com.inneractive");
        try {
            View child = new View(context);
            ResponsiveAdLayout responsive = configure(new ResponsiveAdLayout(context, child), UnitDisplayType.MRECT, 600);
            SquareAdLayout square = withContent(configure(new SquareAdLayout(context), UnitDisplayType.DEFAULT, 600), new View(context));
            FixedSizeView fixed = new FixedSizeView(context, child);
            View[] views = { responsive, configure(new AdaptiveAdLayout(context), UnitDisplayType.MRECT, 600), square, fixed, new ControllerTextureView(square) };
            for (View view : views) {
                assertEquals("0x0", measure(view, 1000, 800));
            }
            assertFalse(fixed.isFixedSize());
            int[] focusChanges = { 0 };
            responsive.setOnWindowFocusChangedListener(() -> focusChanges[0]++);
            // The listener was set while the property was still there. Clearing the property
            // before the focus change therefore shows that the listener was dropped when it was
            // set, not just skipped when called.
            System.clearProperty("safedk.disabledSdks");
            responsive.onWindowFocusChanged(true);
            assertEquals(0, focusChanges[0]);
        } finally {
            // System properties are JVM-wide, so this clears the property even after a failed
            // assertion, which keeps it from disabling the SDK in later tests.
            System.clearProperty("safedk.disabledSdks");
        }
    }
}
