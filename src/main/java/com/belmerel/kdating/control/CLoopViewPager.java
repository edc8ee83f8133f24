package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The photo and banner pager of the layouts; it pages like CViewPager.
 */
public class CLoopViewPager extends CViewPager
{
	public CLoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}
}
