package com.fyber.inneractive.sdk.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.config.UnitConfig;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.Dimensions;

/**
 * Base of the ad views. The ad's caller sets the display type, the unit config and, optionally, a
 * maximum width in pixels; subclasses derive their size from these in computeSize.
 */
public abstract class ViewBase extends FrameLayout {
    public interface WindowFocusListener {
        void onFocusChanged();
    }

    public UnitDisplayType unitDisplayType;
    public UnitConfig unitConfig;
    /** Caps the width in pixels; left unset it caps nothing. */
    public int maxWidth = Integer.MAX_VALUE;

    public ViewBase(Context context) {
        super(context);
    }

    /** Writes into size the size to measure at for the available width and height; 0 on a side keeps the specs. */
    protected abstract void computeSize(Dimensions size, int width, int height);

    /** Lays the view out again. */
    public void refresh() {
        requestLayout();
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isExpanded() {
        return false;
    }
}
