/*
 * ViewPager whose paging can be switched off: while ignoresTouchEvents is true it neither
 * intercepts nor handles touches, so child views still receive events but swiping between pages
 * stops.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CViewPager extends ViewPager
{
	/**
	 * Whether touch event must be ignored by the view pager.
	 */
	public boolean ignoresTouchEvents;

	public CViewPager(@NonNull Context context)
	{
		super(context);
	}

	public CViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (this.ignoresTouchEvents)
		{
			// Returning false leaves the event with the children instead of starting a page drag.
			return false;
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (this.ignoresTouchEvents)
		{
			// Returning false declines the gesture, so later events of it do not arrive here.
			return false;
		}

		return super.onTouchEvent(event);
	}
}
