/*
 * Chat row showing that the other person is typing. Inflation switches the bubble to its typing
 * display, and setup fades the bubble's loading indicator in over one second. release drops the
 * binding, after which setup can no longer be called.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.databinding.ViewChatTypingBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class CChatTypingV extends FrameLayout
{
	public ViewChatTypingBinding binding;
	
	public CChatTypingV(@NonNull Context context)
	{
		super(context);
		initViews(context);
	}
	
	public CChatTypingV(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}
	
	public CChatTypingV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}
	
	public final void initViews(Context context)
	{
		// get binding
		binding = ViewChatTypingBinding.inflate(
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				this,
				true
		);
		
		// setup components
		binding.bubbleV.showTypingV();
	}
	
	public void release()
	{
		binding = null;
	}
	
	public void setup()
	{
		AVLoadingIndicatorView typingIndV = binding.bubbleV.getTypingIndV();
		
		typingIndV.setVisibility(View.INVISIBLE);
		typingIndV.setVisibility(View.VISIBLE);
		
		// Resetting alpha to 0 restarts the fade from invisible on each setup call, even if the
		// indicator was already shown.
		typingIndV.setAlpha(0f);
		typingIndV.animate().alpha(1f).setDuration(1000L).start();
	}
}
