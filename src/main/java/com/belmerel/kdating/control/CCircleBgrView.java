/*
 * Draws a filled, anti-aliased circle centred in the view, with a radius of half its smaller side.
 * Its colour comes from the circleBgrColor XML attribute or from setCircleBgrColor. onSizeChanged
 * computes the centre and radius; onDraw only reads them.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;

public class CCircleBgrView extends View
{
	// background
	public Paint paint;
	public int centerX;
	public int centerY;
	public float radius;
	public int circleColor;
	
	public CCircleBgrView(@NonNull Context context)
	{
		super(context);
		initPaint(context, null);
	}
	
	public CCircleBgrView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initPaint(context, attrs);
	}
	
	public CCircleBgrView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaint(context, attrs);
	}
	
	public final void initPaint(Context context, AttributeSet attrs)
	{
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		if (attrs != null)
		{
			// Inflated from XML without the attribute, the colour defaults to 0xFF0000FF. Created
			// in code with no attributes, it is fully transparent until setCircleBgrColor is
			// called.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.CircleBgrView);
			circleColor = typedArray.getColor(
					AppResources.styleable.CircleBgrView_circleBgrColor,
					0xFF0000FF
			);
			// Returns the TypedArray for reuse; it must not be read afterwards.
			typedArray.recycle();
		}
		else circleColor = 0x00000000;
		
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// Before the first size change, centre and radius are 0, so nothing visible is drawn.
		canvas.drawCircle(centerX, centerY, radius, paint);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// center
		centerX = w / 2;
		centerY = h / 2;
		
		// radius
		radius = Math.min(centerX, centerY);
	}
	
	public void setCircleBgrColor(int circleColor)
	{
		this.circleColor = circleColor;
		paint.setColor(circleColor);
		invalidate();
	}
}
