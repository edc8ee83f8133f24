/*
 * Clips its children to a rounded rectangle, or to an oval when no corner radius is set. The
 * radius comes from the RoundedFrameLayout cornerRadius attribute or from setCornerRadius. The
 * clip path is rebuilt on each size change, and dispatchDraw clips the children's drawing to it.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;

public class CRoundedFrameLayout extends FrameLayout {

    public Path clipPath;
    /**
     * null means no radius was given; the attribute default of -1 is turned into null.
     */
    public Float cornerRadius;

    public CRoundedFrameLayout(@NonNull Context context) { super(context); initAttributes(context, null); }
    public CRoundedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); initAttributes(context, attrs);}
    public CRoundedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); initAttributes(context, attrs); }

    /**
     * Runs from every constructor; the path starts empty and is only filled in onSizeChanged.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        clipPath = new Path();

        if(attrs!=null){
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppResources.styleable.RoundedFrameLayout);
            cornerRadius = styledAttributes.getDimension(AppResources.styleable.RoundedFrameLayout_cornerRadius, -1f);
            if(cornerRadius==-1f) cornerRadius = null;

            styledAttributes.recycle();
        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float rx;
        float ry;

        if(this.cornerRadius!=null){
            rx=this.cornerRadius;
            ry=this.cornerRadius;

        }else{
            // without a radius the corners are half the size, so the layout becomes an oval
            rx= (float)(w/2);
            ry= (float)(h/2);
        }

        // With no radius, a 200 by 100 px view gets radii 100 and 50, which makes an ellipse;
        // integer division drops the half pixel for odd sizes.
        RectF rectF = new RectF(0,0,w,h);
        clipPath.reset();
        clipPath.addRoundRect(rectF, rx, ry, Path.Direction.CW);
        clipPath.close();
    }

    public void setCornerRadius(Float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Rebuilds the path at the current size and then redraws; passing null switches to the
        // oval shape.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
}
