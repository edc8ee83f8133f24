/*
 * A tappable row with a title and an optional arrow on the right; a click anywhere on the row is
 * forwarded to a delegate along with the row itself, so the delegate can read its position. The
 * constructor inflates the layout and installs the click listener, setup fills in position,
 * delegate, title and padding, and release drops the binding, after which clicks are ignored.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewBasicItemBinding;

import java.lang.ref.WeakReference;

public class CBasicItemV extends LinearLayoutCompat
{
	public interface Delegate
	{
		void basicItemOnClickBody(@NonNull CBasicItemV view);
	}

	public Delegate delegate;
	public WeakReference<Delegate> delegateRef;

	public int position;
	public ViewBasicItemBinding binding;

	public CBasicItemV(@NonNull Context context)
	{
		super(context);
		// The listener holds only a weak reference and does nothing once release has nulled
		// binding; the strong delegate is preferred over delegateRef.
		final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener()
		{
			private final WeakReference<CBasicItemV> viewRef = new WeakReference<>(CBasicItemV.this);

			@Override
			public final void onSingleClick(View v)
			{
				CBasicItemV view = viewRef.get();
				if ((view == null) || (view.binding == null))
				{
					return;
				}
				Delegate d = view.delegate;
				if (d == null)
				{
					if (view.delegateRef != null)
					{
						d = view.delegateRef.get();
					}
				}
				if (d != null)
				{
					d.basicItemOnClickBody(view);
				}
			}
		};
		binding = ViewBasicItemBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
		setOnClickListener(clickListener);
	}

	public int getPosition()
	{
		return position;
	}

	public void release()
	{
		binding = null;
	}

	public void setup(@NonNull Context context, int position, @NonNull String title, boolean showRightArrow, boolean showBottomGap, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> delegateRef)
	{
		this.position = position;
		this.delegate = delegate;
		this.delegateRef = delegateRef;
		binding.titleTV.setText(title);
		if (showRightArrow)
		{
			// With the arrow shown the title keeps 30dp on the left but only 10dp on the right;
			// without it, 30dp on both sides.
			binding.titleTV.setPadding((int)CUtil.getPxFromDp(context, 30), 0, (int)CUtil.getPxFromDp(context, 10), 0);
			binding.detailsIV.setVisibility(VISIBLE);
		}
		else
		{
			int px = (int)CUtil.getPxFromDp(context, 30);
			binding.titleTV.setPadding(px, 0, px, 0);
			binding.detailsIV.setVisibility(GONE);
		}
		// The gap below the row is bottom padding of 20dp, or none.
		setPadding(0, 0, 0, (showBottomGap ? (int)CUtil.getPxFromDp(context, 20) : 0));
	}
}
