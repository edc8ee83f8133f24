/*
 * Linear layout that caps its measured width. When maxWidth is positive and the incoming width
 * spec is larger, the size is replaced with maxWidth and the spec mode is kept. The cap comes from
 * the maxWidth XML attribute in pixels, defaulting to -1, or from setMaxWidth.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.AppResources;

public class CMaxWidthLinearLayout extends LinearLayoutCompat {
    /**
     * Any value of zero or less means no cap.
     */
    public int maxWidth = -1;

    public CMaxWidthLinearLayout(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: EXACTLY 1080 with maxWidth 600 becomes EXACTLY 600. A width at or under the cap
        // passes through unchanged.
        if (maxWidth > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            if (w > maxWidth) {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // Remeasures so that the new cap applies on the next layout pass.
        requestLayout();
    }

    public CMaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                AppResources.styleable.CMaxWidthLinearLayout
        );
        try {
            maxWidth = styledAttributes.getDimensionPixelSize(
                    AppResources.styleable.CMaxWidthLinearLayout_maxWidth,
                    -1
            );
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            styledAttributes.recycle();
        }

    }

    public CMaxWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                AppResources.styleable.CMaxWidthLinearLayout
        );
        try {
            maxWidth = styledAttributes.getDimensionPixelSize(
                    AppResources.styleable.CMaxWidthLinearLayout_maxWidth,
                    -1
            );
        } finally {
            styledAttributes.recycle();
        }
    }
}
