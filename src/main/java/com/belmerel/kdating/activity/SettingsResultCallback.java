/*
 * Handles two results for the settings screen, picked by kind. Kind 0 takes a language chosen in
 * the language selector and sends a "setAccountSetting" call with the code cut to two letters. It
 * does so only if the language differs from the current one and a signin result with account
 * settings exists. Any other kind sends a "signout" call when a dialog returns "delete_account".
 * Both calls pass their reply to handler objects that hold only a weak reference to the activity.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

public final class SettingsResultCallback implements ActivityResultCallback
{
	public final int kind;
	public final CSettingsActivity activity;

	public SettingsResultCallback(CSettingsActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onActivityResult(Object result)
	{
		ActivityResult actualResult = (ActivityResult)result;

		switch (kind)
		{
			case 0:
			{
				final CSettingsActivity settingsActivity = activity;
				int defaultFlag = CSettingsActivity.METRIC_UNIT_CODE;

				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (! data.hasExtra("actionData"))
					return;
				CLangSelectorActivity.ActionData actionData = (CLangSelectorActivity.ActionData)data.getSerializableExtra("actionData");
				if (actionData == null)
					return;
				if (! (actionData instanceof CLangSelectorActivity.ActionData_ItemSelected))
					return;

				String langCode = ((CLangSelectorActivity.ActionData_ItemSelected)actionData).langCode;
				// Choosing the language already in use sends nothing; langCode must be non-null
				// here.
				if (langCode.equals(CUtil.getCurrentLangCode()))
					return;

				WeakReference<CSettingsActivity> activityWR = new WeakReference<>(settingsActivity);
				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				// Without a signin result that carries account settings, the call is skipped.
				if (signinOk == null || signinOk.accountSetting == null)
					return;

				// The server takes only the two-letter language code.
				if (langCode.length() > 2)
					langCode = langCode.substring(0, 2);

				// For example, a five-character code such as "zh-TW" is sent as "zh", and the
				// reply handler receives the same shortened code.
				CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam();
				param.appLangCode = langCode;
				CWebApiClient.getInstance().callApi(
					"setAccountSetting", param, CApiModel.SetAccountSettingOk.class,
					new CSettingsActivity$10(activityWR, langCode), false, true, 0, settingsActivity, null);
				break;
			}

			default:
			{
				final CSettingsActivity settingsActivity = activity;
				int defaultFlag = CSettingsActivity.METRIC_UNIT_CODE;

				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (! data.hasExtra("actionData"))
					return;
				CSimpleDialogActivity.ActionData actionData = (CSimpleDialogActivity.ActionData)data.getSerializableExtra("actionData");
				if (actionData == null)
					return;
				if (! (actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected))
					return;
				// Only "delete_account" continues; itemId must be non-null for this comparison.
				if (! ((String)((CSimpleDialogActivity.ActionData_ItemSelected)actionData).itemId).equals("delete_account"))
					return;

				WeakReference<CSettingsActivity> activityWR = new WeakReference<>(settingsActivity);
				CApiModel.SignoutParam param = new CApiModel.SignoutParam();
				// Sends "signout" with a SignoutParam left as constructed, and passes the reply to
				// CSettingsActivity$13 along with the weak activity reference.
				CWebApiClient.getInstance().callApi(
					"signout", param, CApiModel.SignoutOk.class,
					new CSettingsActivity$13(activityWR), false, false, 0, settingsActivity, null);
				break;
			}
		}
	}
}
