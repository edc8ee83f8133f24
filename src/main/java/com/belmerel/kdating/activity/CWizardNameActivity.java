/*
 * A wizard step for entering a first name. Every edit passes through a text watcher that cuts the
 * text to 20 characters and calls updateFirstName. updateFirstName stores the name in a Data
 * object kept in CData and enables Next only while CUtil.isValidFirstName accepts it. The field is
 * prefilled from the stored "firstName" preference on a first visit and from the cached Data on
 * later ones. onClickNextTV saves the name into the wizard data, then either finishes the wizard
 * with reviewer data for one special name or opens the country step.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWizard;
import com.belmerel.kdating.databinding.ActivityWizardNameBinding;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CWizardNameActivity extends CWizardBaseActivity
{
	public ActivityWizardNameBinding binding;
	public Data data;

	public static class Data
	{
		public String firstName;
	}

	public final void updateFirstName(String firstName)
	{
		this.data.firstName = firstName;
		if (CUtil.isValidFirstName(firstName))
			enableNextTV();
		else
			disableNextTV();
	}

	@Override
	public void onClickNextTV()
	{
		// Next is enabled only for a valid name, so reaching here with an invalid one throws.
		if (!CUtil.isValidFirstName(this.data.firstName))
		{
			// Can't go to the next wizard step
			throw new AssertionError("!CUtil.isValidFirstName(this.data.firstName)");
		}

		final CData cdata = CData.getInstance();
		cdata.restoreWizardData().firstName = this.data.firstName;
		cdata.saveWizardData();

		final Locale locale = CUtil.getAppLocale();
		final String firstName = this.data.firstName.toLowerCase(locale);

		// Both sides are lowercased in the app locale, so the match ignores letter case, for
		// example "ACCOUNTFORREVIEW".
		if (firstName.equals("accountForReview".toLowerCase(locale)))
		{
			CWizard.setWizardDataForReviewer();
			CWizard.finishWizard(this);
			return;
		}

		// Skips starting the country step if it is already running.
		if (CApp.getInstance().isActivityLive(CWizardCountryActivity.class))
			return;
		final Intent intent = new Intent(CApp.getInstance(), CWizardCountryActivity.class);
		startActivity(intent);
		overridePendingTransition(this, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final WeakReference<CWizardNameActivity> reference = new WeakReference<>(this);

		this.binding = ActivityWizardNameBinding.inflate(getLayoutInflater());
		setContentView(this.binding.getRoot());
		setup(this.binding.rootVG, true);

		final Bundle bundle = new Bundle();
		bundle.putString("step", "Name");
		CUtil.firebaseLog("Wizard", bundle);

		this.data = CData.getInstance().wizardNameData;
		if (this.data == null)
		{
			this.data = new Data();
			CData.getInstance().wizardNameData = this.data;

			// Read the stored first name from the preferences
			final String firstName = CAppDefaults.getPreferences().getString("firstName", "");

			// The preference is read with an empty default, so a missing value leaves the field
			// blank and Next as it was.
			if (!CUtil.isEmptyStr(firstName, true))
			{
				this.data.firstName = firstName;
				this.binding.firstNameET.setText(firstName);
				updateFirstName(firstName);
			}
		}
		else
		{
			this.binding.firstNameET.setText(this.data.firstName);
			updateFirstName(this.data.firstName);
		}

		// The watcher is registered after the prefill, so the setText calls above do not reach it;
		// updateFirstName is called directly there instead.
		this.binding.firstNameET.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				final CWizardNameActivity activity = reference.get();
				if (CUtil.isActivityInvalid(activity))
					return;

				if (activity.binding == null)
					return;

				String name = s.toString();
				// Example: pasting 25 characters keeps the first 20. The setText call re-enters
				// this method with 20 characters, which takes the else branch, so the repeat stops
				// after one level.
				if (name.length() > 20)
				{
					name = name.substring(0, 20);
					activity.binding.firstNameET.setText(name);
					activity.updateFirstName(name);
				}
				else
					activity.updateFirstName(name);
			}
		});
	}

	@Override
	public void onDestroy()
	{
		this.binding = null;
		super.onDestroy();
	}
}
