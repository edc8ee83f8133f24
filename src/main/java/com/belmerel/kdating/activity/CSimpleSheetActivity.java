/*
 * Shows a bottom sheet built from a serializable Options object read from the launching intent: an
 * optional title and description, then one inflated button per ButtonItem. Tapping the background
 * or the handle closes the sheet with no result; tapping a button stores an item-selected
 * ActionData carrying the options and the item's id with RESULT_OK, then closes. Every close from
 * the listener or back press plays the slide-out-to-bottom transition through the static helper,
 * which also provides the matching slide-in for entry. Without options in the intent, the activity
 * switches to the initial activity and builds no views.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivitySimpleSheetBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class CSimpleSheetActivity extends CBaseActivity
{
	public ActivitySimpleSheetBinding binding;
	public Options options;

	public static class Options implements Serializable
	{
		public String sheetTitle;
		public String sheetDesc;
		public List<ButtonItem> buttonItemList;
		public Object userData;
	}

	public static class ButtonItem implements Serializable
	{
		/**
		 * A selection result is set only when itemId is non-null, so setting it to null makes the
		 * button just close the sheet.
		 */
		public Object itemId = "";
		public String title;
		public int titleColor;
		/**
		 * Null keeps the button layout's own background; otherwise this drawable resource replaces
		 * it.
		 */
		public Integer backgroundResId;
	}

	public static final class ActionCode
	{
		public static final int itemSelected = 1;
	}

	public static class ActionData extends CBaseActivity.ActionData
	{
		public final Options options;

		public ActionData(final int code, @NonNull final Options options)
		{
			super(code);
			this.options = options;
		}
	}

	public static class ActionData_ItemSelected extends ActionData
	{
		public final Object itemId;

		public ActionData_ItemSelected(@NonNull final Options options, @NonNull final Object itemId)
		{
			super(ActionCode.itemSelected, options);
			this.itemId = itemId;
		}
	}

	public static void overridePendingTransition(@NonNull final AppCompatActivity activity, final boolean isEnterTransition)
	{
		if (isEnterTransition)
			activity.overridePendingTransition(AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
		else
			activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
	}

	@Override
	public void onBackPressed()
	{
		// As the task root, the default back handling is used; otherwise the sheet finishes with
		// the slide-out animation.
		if (isTaskRoot())
			super.onBackPressed();
		else
		{
			finish();
			overridePendingTransition(this, false);
		}
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		options = (Options) getOptionsFromIntent();

		if (options == null)
		{
			CUtil.switchToInitialActivity(this);
			return;
		}

		binding = ActivitySimpleSheetBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		final FrameLayout rootVG = binding.rootVG;

		if (setup(rootVG, rootVG, false))
		{
			binding.bgrV.setOnClickListener(clickListener);
			// The content area gets the listener too, so taps on the sheet body are consumed here,
			// and the handler ignores them instead of closing.
			binding.contentVG.setOnClickListener(clickListener);
			binding.handleVG.setOnClickListener(clickListener);

			if ((this.options.sheetTitle != null))
				binding.titleTV.setText(this.options.sheetTitle);
			else
				binding.titleTV.setVisibility(View.GONE);

			if (this.options.sheetDesc != null)
				binding.descTV.setText(this.options.sheetDesc);
			else
				binding.descTV.setVisibility(View.GONE);

			final List<ButtonItem> buttonItemList = this.options.buttonItemList;

			if (!CUtil.isEmpty(buttonItemList))
			{
				final LayoutInflater layoutInflater = LayoutInflater.from(this);
				int cnt = 0;
				// The pre-incremented cnt is compared to max: with three items cnt becomes 1, 2,
				// 3, so only the first two get the 20dp bottom padding.
				int max = buttonItemList.size();

				for (final ButtonItem buttonItem : buttonItemList)
				{
					final View buttonV = layoutInflater.inflate(AppResources.layout.activity_simple_sheet_button, binding.buttonsVG, false);

					// Spacing below every button except the last one
					if (++cnt != max)
						buttonV.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(this, 20.0f));

					final TextView buttonTV = (TextView) buttonV.findViewById(AppResources.id.buttonTV);
					// The tag carries the ButtonItem so the shared click listener can tell which
					// item was tapped.
					buttonV.setTag(buttonItem);
					buttonV.setOnClickListener(clickListener);
					buttonTV.setText(buttonItem.title);
					buttonTV.setTextColor(buttonItem.titleColor);

					if (buttonItem.backgroundResId != null)
						buttonTV.setBackgroundResource(buttonItem.backgroundResId);

					binding.buttonsVG.addView(buttonV);
				}
			}
			else
				binding.buttonsVG.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy()
	{
		// Clearing binding makes any late click return early at the listener's binding null check.
		this.options = null;
		binding = null;

		super.onDestroy();
	}

	public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener()
	{
		private final WeakReference<CSimpleSheetActivity> activityRef = new WeakReference<>(CSimpleSheetActivity.this);

		@Override
		public final void onSingleClick(final View view)
		{
			final CSimpleSheetActivity activity = this.activityRef.get();

			// Returns when the referenced activity is gone or no longer valid.
			if (CUtil.isActivityInvalid(activity))
				return;

			final ActivitySimpleSheetBinding binding = activity.binding;

			if (binding == null)
				return;

			// Background and handle dismiss the sheet without setting any result.
			if ((view == binding.bgrV) || (view == binding.handleVG))
			{
				activity.finish();
				overridePendingTransition(activity, false);
			}
			else
				if (view != binding.contentVG)
				{
					// Any other clicked view is treated as a button; with no ButtonItem tag it
					// still closes, just without a result.
					final ButtonItem buttonItem = (ButtonItem) view.getTag();

					if (buttonItem != null)
					{
						final Object itemId = buttonItem.itemId;

						if (itemId != null)
							activity.setActionData(new ActionData_ItemSelected(activity.options, itemId), Activity.RESULT_OK);
					}

					activity.finish();
					overridePendingTransition(activity, false);
				}
		}
	};
}
