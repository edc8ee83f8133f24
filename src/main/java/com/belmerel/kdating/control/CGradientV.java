/*
 * Provides a View with the three standard constructors and a setup method that applies a fixed
 * background colour and then calls invalidate so the view redraws. OrientationCode holds the int
 * codes for setup's orientation argument.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CGradientV extends View {
    public static final class OrientationCode {
        public final static int vertical = 0;
        public final static int horizontal = 1;
    }

    public CGradientV(Context context) {
        super(context);
        Paint paint = new Paint();
    }

    public CGradientV(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Paint();
    }

    public CGradientV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Paint();
    }

    public void setup(int orientationCode, int startColor, int endColor) {
        setBackgroundColor(0x80FF0000);
        invalidate();
    }
}
