/*
 * Shows a chat message's photo full-screen over the chat activity's content view, optionally
 * zooming out of the bubble that was tapped and back into it on close. setup takes the bubble's
 * drawable, or loads the photo URL with Glide when there is none, and adds this view to the
 * content view. When animated, setup grows a temporary overlay ImageView from the bubble's
 * on-screen rectangle to the full content area, then reveals this view and fades the overlay out.
 * Tapping the photo plays the reverse: a new overlay shrinks from the full area back to the stored
 * start rectangle, then the overlay and this view are removed. setup must run first, because it
 * writes animated, chatmsg and the two rectangles that the tap handler reads.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorListenerAdapter;
import androidx.core.animation.ValueAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CChatActivity;
import com.belmerel.kdating.databinding.ViewChatPhotoBinding;
import com.belmerel.kdating.model.CChatmsg;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CChatPhotoV extends FrameLayout
{
	public ViewChatPhotoBinding binding;
	/**
	 * Written by setup; the tap handler plays the shrink animation only when this is true, and it
	 * is only true after setup stored both rectangles.
	 */
	public boolean              animated;
	/**
	 * Message whose photoUrl and photoAverageColor the tap handler reloads from when photoIV holds
	 * no real image.
	 */
	public CChatmsg             chatmsg;
	/**
	 * Bubble photo's area in content-view coordinates, set only by an animated setup. Here right
	 * and bottom hold width and height, not edge positions.
	 */
	public Rect                 startRect;
	/**
	 * Whole content area, with origin 0,0 and the same width/height convention as startRect.
	 */
	public Rect                 endRect;
	/**
	 * Temporary ImageView added to the chat content view rather than to this view, so its margins
	 * can place it anywhere over the chat while the size animates.
	 */
	public ImageView            overlayIV;
	/**
	 * Holds this view only through a weak reference, so the listener does not keep a closed photo
	 * view alive.
	 */
	public final CUtil.SingleClickListener photoClickListener = new CUtil.SingleClickListener()
	{
		public final WeakReference<CChatPhotoV> viewRef = new WeakReference<>(CChatPhotoV.this);
		
		@Override
		public final void onSingleClick(View view)
		{
			CChatPhotoV view_ = viewRef.get();
			// binding is null once onDetachedFromWindow has run, so a late tap does nothing.
			if (view_ == null || view_.binding == null) return;
			
			CUtil.firebaseLog("CChatPhotoV_onClickPhotoIV", null);
			
			// setup
			ViewGroup parent = (ViewGroup)view_.getParent();
			// A view that was never added, or was already removed, has nothing to close.
			if (parent == null) return;
			
			// NOT animated
			if (!view_.animated)
			{
				// Without animation, closing is just detaching; onDetachedFromWindow then clears
				// Glide and drops binding.
				parent.removeView(view_);
				
				return;
			}
			// animated
			else
			{
				final CChatActivity activity = CChatActivity.getActiveActivity();
				if (activity == null) return;
				
				ViewGroup chatActivityView = activity.getContentView();
				if (chatActivityView == null) throw new AssertionError("chatActivityView is null.");
				
				final WeakReference<CChatPhotoV> reference = new WeakReference<>(view_);
				
				final Context context = view_.getContext();
				// Both rectangles are non-null here because animated is only true after setup
				// stored them.
				final Rect endRect = view_.endRect;
				final Rect startRect = view_.startRect;
				
				// set overlay
				view_.removeOverlay();
				view_.overlayIV = new ImageView(context);
				view_.overlayIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The overlay starts covering the whole content area: endRect.right and
				// endRect.bottom are used as width and height.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(endRect.right, endRect.bottom);
				layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
				layoutParams.leftMargin = endRect.left;
				layoutParams.topMargin = endRect.top;
				chatActivityView.addView(view_.overlayIV, layoutParams);
				
				// overlay image
				Drawable photo = view_.binding.photoIV.getDrawable();
				// A ColorDrawable is only the average-colour placeholder, not the photo, so the
				// image is fetched again, showing that colour while it loads. Color.parseColor
				// throws on a malformed colour string.
				if (photo == null || photo instanceof ColorDrawable)
				{
					RequestBuilder<Drawable> builder = Glide.with(view_).load(view_.chatmsg.photoUrl);
					builder = (RequestBuilder<Drawable>) AppUtil.placeholderColor(Color.parseColor(view_.chatmsg.photoAverageColor), builder);
					builder.into(new CustomTarget<Drawable>()
					{
						@Override
						public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
						{
							CChatPhotoV view__ = reference.get();
							if (view__ == null || view__.binding == null) return;
							
							// The overlay may already have been removed by the time the load
							// completes.
							if (view__.overlayIV == null) return;
							
							view__.overlayIV.setImageDrawable(resource);
						}
						
						@Override
						public final void onLoadCleared(@Nullable Drawable placeholder)
						{
						}
					});
				}
				else view_.overlayIV.setImageDrawable(photo);
				
				// animate from the full view back to the bubble photo
				final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
				// Runs the interpolation in the reverse direction from setup: value 0 is the full
				// area and value 1 is the bubble.
				valueAnimator.setDuration(300L);
				valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
				{
					@Override
					public final void onAnimationUpdate(Animator animation)
					{
						CChatPhotoV view__ = reference.get();
						if (view__ == null || view__.binding == null) return;
						
						if (!(animation instanceof ValueAnimator))
						{
							throw new AssertionError("!(animation instanceof ValueAnimator)");
						}
						
						ValueAnimator valueAnimator = (ValueAnimator)animation;
						float value = (float)valueAnimator.getAnimatedValue();
						
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view__.overlayIV.getLayoutParams();
						// Each edge moves linearly. For example, with endRect.right 1080,
						// startRect.right 300 and value 0.5, the width is 1080 + 0.5 × (300 −
						// 1080) = 690.
						layoutParams.leftMargin = (int)(endRect.left + (value * (startRect.left - endRect.left)));
						layoutParams.topMargin = (int)(endRect.top + (value * (startRect.top - endRect.top)));
						layoutParams.width = (int)(endRect.right + (value * (startRect.right - endRect.right)));
						layoutParams.height = (int)(endRect.bottom + (value * (startRect.bottom - endRect.bottom)));
						view__.overlayIV.setLayoutParams(layoutParams);
					}
				});
				valueAnimator.addListener(new AnimatorListenerAdapter()
				{
					// Uses the captured view_ directly rather than the weak reference, so both
					// removals run even after binding has been cleared.
					@Override
					public final void onAnimationEnd(Animator animation)
					{
						// The overlay is removed, then this view is removed from its parent.
						CUtil.removeFromParentView(view_.overlayIV);
						CUtil.removeFromParentView(view_);
					}
				});
				valueAnimator.start();
				
				// view_ can not intercept touches while animating
				view_.setVisibility(View.INVISIBLE);
				// Disabling the children as well stops photoIV from taking a second tap, which
				// would start another close animation.
				CUtil.setViewEnabledRecursively(view_, false);
			}
		}
	};
	
	public CChatPhotoV(@NonNull Context context)
	{
		super(context);
		initViews(context);
	}
	
	public CChatPhotoV(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}
	
	public CChatPhotoV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}
	
	/**
	 * Called by every constructor, so binding exists before setup. The layout is inflated directly
	 * into this FrameLayout.
	 */
	public final void initViews(Context context)
	{
		// get binding
		binding = ViewChatPhotoBinding.inflate(
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				this,
				true
		);
		
		// setup components
		binding.photoIV.setOnClickListener(photoClickListener);
		
		this.setOnTouchListener(CUtil.ignoringTouchListener);
	}
	
	/**
	 * Cancels Glide work and removes any overlay, then nulls binding. The weak-reference callbacks
	 * check for null binding and return when they see it. Any exception from the Glide calls is
	 * ignored, so binding is still set to null.
	 */
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		if (binding != null)
		{
			// Glide stuff
			try
			{
				removeOverlay();
				
				Glide.with(this).clear(binding.photoIV);
			}
			catch (Exception ignored)
			{
			}
			
			binding = null;
		}
	}
	
	/**
	 * Cancels any pending load into the overlay, detaches it from the content view and nulls the
	 * field, so a later onResourceReady finds null and skips. Does nothing when there is no
	 * overlay.
	 */
	public final void removeOverlay()
	{
		if (overlayIV != null)
		{
			// Glide stuff
			try
			{
				Glide.with(this).clear(overlayIV);
			}
			catch (Exception ignored)
			{
			}
			
			CUtil.removeFromParentView(overlayIV);
			overlayIV = null;
		}
	}
	
	/**
	 * Without an active CChatActivity this returns before any field is set and without attaching
	 * this view. Both photo fields are asserted because the fallback Glide loads need them.
	 */
	public void setup(boolean animated, @NonNull final CChatBubblePhotoV bubblePhotoV)
	{
		CChatActivity activity = CChatActivity.getActiveActivity();
		if (activity == null) return;
		
		ViewGroup chatActivityView = activity.getContentView();
		if (chatActivityView == null) throw new AssertionError("chatActivityView is null.");
		
		final WeakReference<CChatPhotoV> reference = new WeakReference<>(this);
		
		final Context context = getContext();
		final CChatmsg chatmsg = bubblePhotoV.getChatmsg();
		final Drawable photo = bubblePhotoV.getPhotoIV().getDrawable();
		
		if (chatmsg.photoAverageColor == null) throw new AssertionError("chatmsg.photoAverageColor is null.");
		if (chatmsg.photoUrl == null) throw new AssertionError("chatmsg.photoUrl is null.");
		
		this.animated = animated;
		this.chatmsg = chatmsg;
		
		// Reuses the bubble's drawable when it holds a real image. A null drawable or a
		// ColorDrawable placeholder means the photo is loaded from the URL into photoIV instead.
		if (photo == null || photo instanceof ColorDrawable)
		{
			RequestBuilder<Drawable> builder = Glide.with(this).load(chatmsg.photoUrl);
			builder = (RequestBuilder<Drawable>) AppUtil.placeholderColor(Color.parseColor(chatmsg.photoAverageColor), builder);
			builder.into(new CustomTarget<Drawable>()
			{
				@Override
				public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
				{
					CChatPhotoV view = reference.get();
					if (view == null || view.binding == null) return;
					
					view.binding.photoIV.setImageDrawable(resource);
				}
				
				@Override
				public final void onLoadCleared(@Nullable Drawable placeholder)
				{
				}
			});
		}
		else binding.photoIV.setImageDrawable(photo);
		
		chatActivityView.addView(this);
		
		if (animated)
		{
			// During the zoom, the activity ignores touches and this view is hidden and disabled.
			// Enabled states are backed up first, so the end listener restores them instead of
			// enabling everything.
			activity.ignoresTouchEvents = true;
			setVisibility(View.INVISIBLE);
			Map<View, Boolean> viewEnabledStates = CUtil.backupViewEnabledStateRecursively(this);
			CUtil.setViewEnabledRecursively(this, false);
			
			// Both positions are on-screen, so subtracting gives the bubble's offset inside the
			// content view, where the overlay is laid out. For example, content at (0, 80) and
			// photo at (40, 500) give a left of 40 and a top of 420.
			int[] chatActivityViewXY = new int[2];
			chatActivityView.getLocationOnScreen(chatActivityViewXY);
			
			int[] bubblePhotoViewXY = new int[2];
			View mediaIV = bubblePhotoV.getPhotoIV();
			mediaIV.getLocationOnScreen(bubblePhotoViewXY);
			
			// right and bottom hold width and height
			Rect startRect = new Rect(
					(bubblePhotoViewXY[0] - chatActivityViewXY[0]),
					(bubblePhotoViewXY[1] - chatActivityViewXY[1]),
					mediaIV.getWidth(),
					mediaIV.getHeight()
			);
			Rect endRect = new Rect(
					0,
					0,
					chatActivityView.getWidth(),
					chatActivityView.getHeight()
			);
			
			this.startRect = startRect;
			this.endRect = endRect;
			
			// set overlay
			overlayIV = new ImageView(context);
			overlayIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The overlay starts exactly over the bubble photo.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(startRect.right, startRect.bottom);
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			layoutParams.leftMargin = startRect.left;
			layoutParams.topMargin = startRect.top;
			chatActivityView.addView(overlayIV, layoutParams);
			
			// overlay image
			if (photo == null || photo instanceof ColorDrawable)
			{
				RequestBuilder<Drawable> builder = Glide.with(this).load(chatmsg.photoUrl);
				builder = (RequestBuilder<Drawable>) AppUtil.placeholderColor(Color.parseColor(chatmsg.photoAverageColor), builder);
				builder.into(new CustomTarget<Drawable>()
				{
					@Override
					public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
					{
						CChatPhotoV view = reference.get();
						if (view == null || view.binding == null) return;
						
						// The overlay may already have been faded out and removed before a slow
						// load finishes.
						if (view.overlayIV == null) return;
						
						view.overlayIV.setImageDrawable(resource);
					}
					
					@Override
					public final void onLoadCleared(@Nullable Drawable placeholder)
					{
					}
				});
			}
			else overlayIV.setImageDrawable(photo);
			
			// animate
			final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
			// Value 0 maps to startRect and value 1 to endRect.
			valueAnimator.setDuration(300L);
			valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public final void onAnimationUpdate(Animator animation)
				{
					CChatPhotoV view = reference.get();
					if (view == null || view.binding == null) return;
					
					if (!(animation instanceof ValueAnimator))
					{
						throw new AssertionError("!(animation instanceof ValueAnimator)");
					}
					
					ValueAnimator valueAnimator = (ValueAnimator)animation;
					float value = (float)valueAnimator.getAnimatedValue();
					
					// For example, with startRect.bottom 300, endRect.bottom 1800 and value 0.5,
					// the height is 300 + 0.5 × 1500 = 1050.
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.overlayIV.getLayoutParams();
					layoutParams.leftMargin = (int)(startRect.left + (value * (endRect.left - startRect.left)));
					layoutParams.topMargin = (int)(startRect.top + (value * (endRect.top - startRect.top)));
					layoutParams.width = (int)(startRect.right + (value * (endRect.right - startRect.right)));
					layoutParams.height = (int)(startRect.bottom + (value * (endRect.bottom - startRect.bottom)));
					view.overlayIV.setLayoutParams(layoutParams);
				}
			});
			valueAnimator.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public final void onAnimationEnd(Animator animation)
				{
					CChatPhotoV view = reference.get();
					if (view == null || view.binding == null) return;
					
					CChatActivity activity = CChatActivity.getActiveActivity();
					if (activity == null) return;
					
					// Re-enables touches and shows the real view under the overlay, which has
					// reached full size. The overlay then fades over 150 ms so the switch is not
					// abrupt.
					activity.ignoresTouchEvents = false;
					
					view.setVisibility(View.VISIBLE);
					CUtil.restoreViewEnabledStateRecursively(view, viewEnabledStates);
					// The backup map is emptied once the saved states have been applied.
					viewEnabledStates.clear();
					
					// hide overlay
					view.overlayIV.animate().alpha(0f).setDuration(150L).withEndAction(new Runnable()
					{
						@Override
						public final void run()
						{
							CChatPhotoV view = reference.get();
							if (view == null || view.binding == null) return;
							
							view.removeOverlay();
						}
					}).start();
				}
			});
			valueAnimator.start();
		}
	}
}
