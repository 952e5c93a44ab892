package com.fyber.inneractive.sdk.ui.view;

import android.content.Context;
import android.view.View;

import com.fyber.inneractive.sdk.util.Dimensions;

/**
 * Base of the ad layouts that fit the ad's content, of a known size, into the space they get.
 */
public abstract class AdLayoutBase extends ViewBase {
    /** The ad content's size, set by the ad's caller. */
    public boolean contentSizeKnown;
    public int contentWidth;
    public int contentHeight;
    /** The size given by the last measure specs. */
    public Dimensions availableSize = new Dimensions(0, 0);
    /** The content's size fitted into the available size, kept by updateLayout. */
    public Dimensions fittedSize = new Dimensions(0, 0);
    public View contentView;
    public View frameView;
    private final Dimensions measuredSize = new Dimensions(0, 0);

    public AdLayoutBase(Context context) {
        super(context);
    }

    /**
     * Writes into out the largest size with the content's aspect ratio that fits the available
     * one, or 0x0 while the content has no size.
     */
    protected void fitSize(Dimensions out, int contentWidth, int contentHeight, int availWidth, int availHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            out.width = 0;
            out.height = 0;
        } else if ((long) availWidth * contentHeight <= (long) availHeight * contentWidth) {
            out.width = availWidth;
            out.height = (int) ((long) availWidth * contentHeight / contentWidth);
        } else {
            out.width = (int) ((long) availHeight * contentWidth / contentHeight);
            out.height = availHeight;
        }
    }

    /** Sizes the content and frame views for the available size. */
    public abstract void updateLayout();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        availableSize.width = MeasureSpec.getSize(widthMeasureSpec);
        availableSize.height = MeasureSpec.getSize(heightMeasureSpec);
        updateLayout();
        computeSize(measuredSize, availableSize.width, availableSize.height);
        if (measuredSize.width != 0 && measuredSize.height != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredSize.width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredSize.height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
