/*
 * Handles two results for the self-promo screen, picked by kind. Kind 0 takes an item id from a
 * sheet selection and starts a store purchase of it, which reports through
 * SelfPromoPurchaseDelegate holding a weak activity reference. Any other kind takes a confirmed
 * self-promo dialog result and opens the sender's profile with the self-promo attached. Both
 * branches do nothing unless the result is RESULT_OK with an "actionData" extra of the expected
 * form.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CStore;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

public final class SelfPromoResultCallback implements ActivityResultCallback
{
	public final int kind;
	public final CSelfPromoActivity activity;

	public SelfPromoResultCallback(CSelfPromoActivity activity, int kind)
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
				final CSelfPromoActivity selfPromoActivity = activity;
				int defaultFlag = CSelfPromoActivity.initialAttempt;
				// The weak reference is made before the checks, but only the purchase delegate
				// below uses it.
				WeakReference<CSelfPromoActivity> activityWR = new WeakReference<>(selfPromoActivity);
				ActivityResult actualResult = (ActivityResult)result;

				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (!data.hasExtra("actionData"))
					return;
				CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData)data.getSerializableExtra("actionData");
				if (actionData == null)
					return;
				if (!(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected))
					return;
				String itemId = (String)((CSimpleSheetActivity.ActionData_ItemSelected)actionData).itemId;
				if (itemId == null)
					return;

				// The sheet's item id is passed unchanged to CStore.purchase.
				CStore.getInstance().purchase(selfPromoActivity, itemId, new SelfPromoPurchaseDelegate(activityWR));
				break;
			}

			default:
			{
				final CSelfPromoActivity selfPromoActivity = activity;
				int defaultFlag = CSelfPromoActivity.initialAttempt;
				ActivityResult actualResult = (ActivityResult)result;

				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (!data.hasExtra("actionData"))
					return;
				CSelfPromoDialogActivity.ActionData actionData = (CSelfPromoDialogActivity.ActionData)data.getSerializableExtra("actionData");
				// Only actionCode 1 continues; any other code, like a null actionData, ends the
				// callback.
				if (actionData == null || actionData.actionCode != 1)
					return;

				CSelfPromoDialogActivity.Options options = actionData.options;
				// A confirmed result must carry options; a missing one throws AssertionError
				// instead of opening a profile.
				if (options == null)
					throw new AssertionError("CSelfPromoDialogActivity selfPromoDialogLauncher - actionData.options is null.");

				// Show the sender's profile with the self-promo attached.
				CProfileActivity.Options profileOptions = new CProfileActivity.Options(actionData.senderAccount,
					options.selfpromo, true, true);
				Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
				intent.putExtra("options", profileOptions);
				safeStartActivity(selfPromoActivity, intent);
				CProfileActivity.overridePendingTransition(selfPromoActivity, true);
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
