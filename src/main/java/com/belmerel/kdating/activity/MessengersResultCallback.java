/*
 * Handles results returned to the messengers screen from three launched screens, with the branch
 * picked by the kind given at construction. Kind 0 takes a messenger chosen in a name sheet and
 * posts a delayed task that asks for that messenger's id. Kind 1 sends a "delMessenger" call when
 * a sheet returns "remove", and any other kind sends an "addMessenger" call with the id typed into
 * a dialog. Every branch first requires RESULT_OK, a data intent and an "actionData" extra of the
 * expected selection type. The posted task and API callbacks get only a weak reference to the
 * activity, so they do not keep it reachable.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

public final class MessengersResultCallback implements ActivityResultCallback
{
	public final int kind;
	public final CMessengersActivity activity;

	public MessengersResultCallback(CMessengersActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onActivityResult(Object result)
	{
		// This cast applies to every kind, so the callback must be registered only with launchers
		// that deliver an ActivityResult.
		ActivityResult actualResult = (ActivityResult)result;

		switch (kind)
		{
			case 0:
			{
				int defaultFlag = CMessengersActivity.UNSET_CODE;

				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (! data.hasExtra("actionData"))
					return;
				CMessengerNameSheetActivity.ActionData actionData = (CMessengerNameSheetActivity.ActionData)data.getSerializableExtra("actionData");
				if (actionData == null)
					return;
				if (! (actionData instanceof CMessengerNameSheetActivity.ActionData_ItemSelected))
					return;

				int messengerCode = ((CMessengerNameSheetActivity.ActionData_ItemSelected)actionData).messengerCode;
				WeakReference<CMessengersActivity> activityWR = new WeakReference<>(activity);
				// Only a weak reference goes to the task, so the pending runnable does not keep
				// the activity reachable during the 300 ms delay.
				CUtil.handler.postDelayed(new EnterMessengerIdRunnable(messengerCode, activityWR), 300L);
				break;
			}

			case 1:
			{
				int defaultFlag = CMessengersActivity.UNSET_CODE;

				if (actualResult.getResultCode() != Activity.RESULT_OK)
					return;

				Intent data = actualResult.getData();
				if (data == null)
					return;
				if (! data.hasExtra("actionData"))
					return;
				CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData)data.getSerializableExtra("actionData");
				if (actionData == null)
					return;
				if (! (actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected))
					return;

				CSimpleSheetActivity.ActionData_ItemSelected selected = (CSimpleSheetActivity.ActionData_ItemSelected)actionData;
				String itemId = (String)selected.itemId;
				// Any other id, including null, leaves the messenger list untouched.
				if (itemId == null || ! itemId.equals("remove"))
					return;

				// The sheet carries the messenger code to remove as its user data.
				Integer userData = (Integer)selected.options.userData;
				// A sheet without user data cannot name a messenger and is ignored; a value that
				// is not an Integer would throw ClassCastException at the cast above.
				if (userData == null)
					return;

				int messengerCode = userData;
				WeakReference<CMessengersActivity> activityWR = new WeakReference<>(activity);
				CApiModel.DelMessengerParam param = new CApiModel.DelMessengerParam();
				param.messengerCode = userData;
				// The messenger code goes both into the request and to DelMessengerCallback,
				// together with the weak activity reference.
				CWebApiClient.getInstance().callApi(
					"delMessenger", param, CApiModel.DelMessengerOk.class,
					new DelMessengerCallback(messengerCode, activityWR), true, true, 0, activity, null);
				break;
			}

			default:
			{
				int defaultFlag = CMessengersActivity.UNSET_CODE;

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

				CSimpleDialogActivity.ActionData_ItemSelected selected = (CSimpleDialogActivity.ActionData_ItemSelected)actionData;
				// Requires a non-null itemId; only "enter_messenger_id_done" continues, and any
				// other id drops the result.
				if (! ((String)selected.itemId).equals("enter_messenger_id_done"))
					return;

				final CMessengersActivity messengersActivity = activity;
				// Precondition: the screen must have recorded which messenger is being entered
				// before this dialog was shown; otherwise this throws AssertionError.
				if (messengersActivity.selectedMessengerCode == null)
					throw new AssertionError("messengersActivity.selectedMessengerCode is null.");

				String inputText = selected.inputText;
				// Input that CUtil.isEmptyStr treats as empty sends nothing.
				if (CUtil.isEmptyStr(inputText, false))
					return;

				// The id is trimmed before sending, e.g. "  abc " becomes "abc".
				CMiscTypes.MessengerCodeWithId messengerCodeWithId = new CMiscTypes.MessengerCodeWithId(messengersActivity.selectedMessengerCode, inputText.trim());
				WeakReference<CMessengersActivity> activityWR = new WeakReference<>(messengersActivity);
				CApiModel.AddMessengerParam param = new CApiModel.AddMessengerParam();
				param.messengerCode = messengerCodeWithId.messengerCode;
				param.messengerId = messengerCodeWithId.messengerId;
				CWebApiClient.getInstance().callApi(
					"addMessenger", param, CApiModel.AddMessengerOk.class,
					new AddMessengerCallback(activityWR), true, true, 0, messengersActivity, null);
				break;
			}
		}
	}
}
