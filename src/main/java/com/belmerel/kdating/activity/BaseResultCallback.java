/*
 * Routes an activity result to one of several screens, chosen by the integer kind fixed at
 * construction. Each branch casts the held activity to the screen type it expects. Kind 0 hands
 * the result to the profile view, and kind 1 opens the app's system details page when a search
 * dialog returns a "settings" selection. Kind 2 resets shared data and returns to login whatever
 * the result, and any other kind applies a country chosen in a picker to the wizard. The caller
 * must pair kind with the matching activity subclass, or the cast throws ClassCastException.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.safedk.android.utils.Logger;

public final class BaseResultCallback implements ActivityResultCallback
{
	/**
	 * Selects the branch in onActivityResult; any value outside 0 to 2 falls through to the
	 * country-picker branch.
	 */
	public final int kind;
	public final CBaseActivity activity;

	public BaseResultCallback(CBaseActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onActivityResult(Object result)
	{
		switch (kind)
		{
			case 0:
			{
				final CProfileActivity profileActivity = (CProfileActivity)activity;
				profileActivity.ivBinding.profileV.handleSimpleDialogResult(profileActivity, (ActivityResult)result);
				break;
			}

			case 1:
			{
				final CSearchDialogActivity searchDialogActivity = (CSearchDialogActivity)activity;
				ActivityResult actualResult = (ActivityResult)result;
				CSearchDialogActivity currentInstance = CSearchDialogActivity.activeInstance;

				// A cancelled or failed dialog, a missing data intent or a missing "actionData"
				// extra ends the callback without any effect.
				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (! data.hasExtra("actionData"))
					return;
				CBaseActivity.ActionData actionData = (CBaseActivity.ActionData)data.getSerializableExtra("actionData");
				// instanceof is also false for a null actionData, so no separate null check is
				// needed; any item id other than "settings" is ignored.
				if ((actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected)
					&& "settings".equals(((CSimpleDialogActivity.ActionData_ItemSelected)actionData).itemId))
				{
					// Open this app's system settings page.
					Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri.fromParts("package", searchDialogActivity.getPackageName(), null));
					safeStartActivity(searchDialogActivity, intent);
				}
				break;
			}

			case 2:
			{
				final CWizardBirthdayActivity wizardBirthdayActivity = (CWizardBirthdayActivity)activity;
				int defaultFlag = CWizardBirthdayActivity.DEF_FLAG_BIT;
				// The result object is never read in this branch: whatever the launched screen
				// returned, shared data is reset before switching to login.
				CData.getInstance().reset(true);
				CUtil.switchToLoginActivity(wizardBirthdayActivity);
				break;
			}

			default:
			{
				final CWizardCountryActivity wizardCountryActivity = (CWizardCountryActivity)activity;
				ActivityResult actualResult = (ActivityResult)result;
				int defaultFlag = CWizardCountryActivity.DEF_FLAG_BIT;

				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (! data.hasExtra("actionData"))
					return;
				CBaseActivity.ActionData actionData = (CBaseActivity.ActionData)data.getSerializableExtra("actionData");
				if (actionData == null)
					return;
				if (! (actionData instanceof CCountryPickerActivity.ActionData_ItemSelected))
					return;

				CCountryPickerActivity.ActionData_ItemSelected selected = (CCountryPickerActivity.ActionData_ItemSelected)actionData;
				String countryCode = wizardCountryActivity.data.countryCode;
				// countryChanged is true when no country was stored yet (null) or the stored code
				// differs from the selection; reselecting the stored code gives false.
				boolean countryChanged = ! (countryCode != null && countryCode.equals(selected.countryCode));
				// The selection is stored before the birthday reset and the label update, so both
				// see the new code.
				wizardCountryActivity.data.countryCode = selected.countryCode;

				// A different country invalidates the birthday entered before.
				if (countryChanged && CData.getInstance().wizardBirthdayData != null)
				{
					CData.getInstance().wizardBirthdayData.birthdayDate = null;
					CData.getInstance().wizardBirthdayData.hasTriedAgeSignals = false;
				}

				wizardCountryActivity.binding.countryNameTV.setText(CUtil.getLocalizedCountryName(selected.countryCode));
				break;
			}
		}
	}

	/**
	 * Logs a fixed trace line, then starts the activity unless the intent is null; the context
	 * itself is used unchecked.
	 */
	public static void safeStartActivity(Context context, Intent intent)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null)
			return;
		context.startActivity(intent);
	}
}
