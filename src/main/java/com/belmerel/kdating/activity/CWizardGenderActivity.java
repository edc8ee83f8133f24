/*
 * A wizard step in which the user picks one of four gender options before moving on. onCreate tags
 * the four option views with the Integers 0 to 3 and gives them one shared click listener. That
 * listener stores the tapped view's tag in a Data object kept in CData and calls
 * refreshGenderButtons, which restyles every option and enables Next. onClickNextTV copies the
 * chosen code into the stored wizard data, saves it and opens the photo step. Because Data lives
 * in CData, a later instance of this step shows the earlier choice again.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityWizardGenderBinding;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class CWizardGenderActivity extends CWizardBaseActivity
{
	public ActivityWizardGenderBinding binding;
	public Data data;
	public List<TextView> genderViews;

	public final CUtil.SingleClickListener genderClickListener = new CUtil.SingleClickListener()
	{
		// Reaches the activity only through a weak reference, so a cleared or invalid activity
		// makes the click do nothing.
		public final WeakReference<CWizardGenderActivity> activityRef = new WeakReference<>(CWizardGenderActivity.this);

		@Override
		public void onSingleClick(View v)
		{
			final CWizardGenderActivity activity = this.activityRef.get();
			if (CUtil.isActivityInvalid(activity))
				return;

			// binding is null after onDestroy, so clicks that arrive late stop here.
			if (activity.binding != null && (v == activity.binding.gender0TV || v == activity.binding.gender1TV || v == activity.binding.gender2TV || v == activity.binding.gender3TV))
			{
				// The tags come from onCreate, so tapping gender2TV sets genderCode to 2.
				activity.data.genderCode = (Integer) v.getTag();
				activity.refreshGenderButtons();
			}
		}
	};

	public static class Data
	{
		public Integer genderCode;
	}

	/**
	 * Highlights only the view whose tag equals genderCode and shows the others as normal; with no
	 * choice yet, all four look normal.
	 */
	public final void refreshGenderButtons()
	{
		for (final TextView tv : this.genderViews)
		{
			boolean selected;
			final Integer tag = (Integer) tv.getTag();

			if (this.data.genderCode == null)
				selected = false;
			else
				selected = tag.equals(this.data.genderCode);

			if (selected)
			{
				tv.setTextColor(getColor(AppResources.color.theme1Color));
				tv.setBackgroundResource(AppResources.drawable.textview_outlined_button_background_highlighted);
			}
			else
			{
				tv.setTextColor(getColor(AppResources.color.neutral4Color));
				tv.setBackgroundResource(AppResources.drawable.textview_outlined_button_background_normal);
			}
		}

		// Next is only ever enabled here, never disabled.
		if (this.data.genderCode != null)
			enableNextTV();
	}

	@Override
	public void onClickNextTV()
	{
		if (this.data.genderCode == null)
		{
			// Can't go to the next wizard step
			throw new AssertionError("this.data.genderCode is null.");
		}

		final CData cdata = CData.getInstance();
		// The choice is written into the wizard data before saveWizardData runs, so the save
		// includes it.
		cdata.restoreWizardData().genderCode = this.data.genderCode;
		cdata.saveWizardData();

		// If the photo step is already running, no second copy is started.
		if (CApp.getInstance().isActivityLive(CWizardPhotoActivity.class))
			return;
		final Intent intent = new Intent(CApp.getInstance(), CWizardPhotoActivity.class);
		startActivity(intent);
		overridePendingTransition(this, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.binding = ActivityWizardGenderBinding.inflate(getLayoutInflater());
		setContentView(this.binding.getRoot());
		setup(this.binding.rootVG, true);

		final Bundle bundle = new Bundle();
		bundle.putString("step", "Gender");
		CUtil.firebaseLog("Wizard", bundle);

		// Gather genderViews
		this.genderViews = Arrays.asList(this.binding.gender0TV, this.binding.gender1TV, this.binding.gender2TV, this.binding.gender3TV);
		this.binding.gender0TV.setTag(0);
		this.binding.gender1TV.setTag(1);
		this.binding.gender2TV.setTag(2);
		this.binding.gender3TV.setTag(3);

		// Set click listeners
		for (final TextView tv : this.genderViews)
			tv.setOnClickListener(this.genderClickListener);

		// On a first visit an empty Data is stored in CData and the options keep their layout
		// styling; later visits redraw the saved selection.
		this.data = CData.getInstance().wizardGenderData;
		if (this.data == null)
		{
			this.data = new Data();
			CData.getInstance().wizardGenderData = this.data;
			return;
		}

		refreshGenderButtons();
	}

	@Override
	public void onDestroy()
	{
		this.binding = null;
		super.onDestroy();
	}
}
