/*
 * Header at the top of a chat with a match. setup fills a "matched with" title using the match's
 * first name and a relative match time, loads the thumbnail with Glide, and stores the delegate to
 * notify when the profile picture is tapped. The tap listener prefers the strong delegate and
 * falls back to the weak delegateRef. release cancels the thumbnail load and nulls binding, after
 * which taps are ignored.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewChatWelcomeBinding;

import java.lang.ref.WeakReference;

public class CChatWelcomeV extends FrameLayout
{
	// interface Delegate
	@Nullable public Delegate delegate;
	/**
	 * Consulted only when delegate is null; it lets an owner register without this view keeping it
	 * alive.
	 */
	@Nullable public WeakReference<Delegate> delegateRef;
	public interface Delegate
	{
		void chatWelcomeVOnClickProfilePicVG(@NonNull CChatWelcomeV view);
	}
	
	public ViewChatWelcomeBinding binding;
	/**
	 * Holds this view weakly, so the listener does not keep the header alive.
	 */
	public final CUtil.SingleClickListener profilePicClickListener = new CUtil.SingleClickListener()
	{
		public final WeakReference<CChatWelcomeV> viewRef = new WeakReference<>(CChatWelcomeV.this);
		
		@Override
		public final void onSingleClick(View v)
		{
			CChatWelcomeV view = viewRef.get();
			if (view == null || view.binding == null) return;
			
			Delegate delegate = view.delegate;
			if (delegate == null && view.delegateRef != null) delegate = view.delegateRef.get();
			
			// initViews gives this listener only to profilePicVG; the check keeps any other view
			// that might share it from notifying the delegate.
			if (v == view.binding.profilePicVG)
			{
				CUtil.firebaseLog("CChatWelcomeV_onClickProfilePicVG", null);
				
				if (delegate != null) delegate.chatWelcomeVOnClickProfilePicVG(view);
			}
		}
	};
	
	public CChatWelcomeV(@NonNull Context context)
	{
		super(context);
		initViews(context);
	}
	
	public CChatWelcomeV(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}
	
	public CChatWelcomeV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}
	
	public final void initViews(Context context)
	{
		// get binding
		binding = ViewChatWelcomeBinding.inflate(
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				this,
				true
		);
		
		// setup components
		binding.profilePicVG.setOnClickListener(profilePicClickListener);
	}
	
	public void setup(@NonNull CApiModel.MatchedAccount matchedAccount, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> delegateRef)
	{
		final WeakReference<CChatWelcomeV> reference = new WeakReference<>(this);
		
		final Context context = getContext();
		
		this.delegate = delegate;
		this.delegateRef = delegateRef;
		
		// The localized string carries a {NAME} token, which is replaced with the match's first
		// name.
		String str = context.getString(AppResources.string.you_matched_with_x).replace("{NAME}", matchedAccount.firstName);
		binding.titleTV.setText(str);
		str = CUtil.getRelativeTime(context, matchedAccount.matchresTime);
		binding.dateTV.setText(str);
		
		RequestBuilder<Drawable> builder = Glide.with(context).load(matchedAccount.photoThumbnailUrl);
		// The match's average colour is shown while the thumbnail loads; Color.parseColor throws
		// on a malformed string.
		builder = (RequestBuilder<Drawable>) AppUtil.placeholderColor(Color.parseColor(matchedAccount.photoAverageColor), builder);
		builder.into(binding.profilePicIV);
	}
	
	/**
	 * Exceptions from the Glide clear are ignored, so binding is still set to null.
	 */
	public void release()
	{
		// Glide stuff
		try
		{
			if (binding != null) Glide.with(this).clear(binding.profilePicIV);
		}
		catch (Exception ignored)
		{
		}
		
		binding = null;
	}
}
