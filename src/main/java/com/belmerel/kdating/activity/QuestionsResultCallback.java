/*
 * Dispatches results returned to the questions screen by the kind set at construction: kind 0
 * handles an action sheet for one question, kind 1 an edit screen, and any other kind an add
 * screen. The sheet branch reads its question from CData.questionForSimpleSheetLauncher, so that
 * field must be set before the sheet is launched. From the sheet, "edit" launches the edit screen
 * through editQuestionActivityLauncher, and "remove" sends a "delQuestion" call. The edit and add
 * branches refresh the RecyclerView only when actionCode is 1, and the add branch also scrolls and
 * updates the counts.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;
import java.math.BigInteger;

public final class QuestionsResultCallback implements ActivityResultCallback
{
	public final int kind;
	public final CQuestionsActivity activity;

	public QuestionsResultCallback(CQuestionsActivity activity, int kind)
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
				int defaultFlag = CQuestionsActivity.NO_FLAGS;
				handleSimpleSheetResult((ActivityResult)result);
				break;
			}

			case 1:
			{
				int defaultFlag = CQuestionsActivity.NO_FLAGS;
				handleEditQuestionResult((ActivityResult)result);
				break;
			}

			default:
			{
				int defaultFlag = CQuestionsActivity.NO_FLAGS;
				handleAddQuestionResult((ActivityResult)result);
				break;
			}
		}
	}
	private void handleSimpleSheetResult(ActivityResult result)
	{
		// Checked before the result code, so with no stored question even a successful sheet
		// result is ignored.
		CApiModel.Question deletableQuestion = CData.getInstance().questionForSimpleSheetLauncher;
		if (deletableQuestion == null)
			return;

		if (result.getResultCode() != Activity.RESULT_OK)
			return;

		Intent data = result.getData();
		if (data == null)
			return;
		if (! data.hasExtra("actionData"))
			return;
		CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData)data.getSerializableExtra("actionData");
		if (actionData == null)
			return;
		if (! (actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected))
			return;

		String itemId = (String)((CSimpleSheetActivity.ActionData_ItemSelected)actionData).itemId;
		if (itemId == null)
			return;

		if (itemId.equals("edit"))
		{
			CApp app = CApp.getInstance();
			// Skips the launch while an edit screen is already live, so repeated selections cannot
			// open a second one.
			if (app.isActivityLive(CEditQuestionActivity.class))
				return;

			CEditQuestionActivity.Options options = new CEditQuestionActivity.Options(deletableQuestion);

			Intent intent = new Intent(CApp.getInstance(), CEditQuestionActivity.class);
			intent.putExtra("options", options);
			activity.editQuestionActivityLauncher.launch(intent);
			CEditQuestionActivity.overridePendingTransition(activity, true);
		}
		else
		{
			if (! itemId.equals("remove"))
				return;

			// The id is read now and handed to DeleteQuestionListener together with a weak
			// activity reference, so the listener does not depend on the CData field later.
			BigInteger questionId = deletableQuestion.id;

			WeakReference<CQuestionsActivity> questionsActivityWR = new WeakReference<>(activity);
			CApiModel.DelQuestionParam param = new CApiModel.DelQuestionParam();
			param.questionId = questionId;
			CWebApiClient.getInstance().callApi(
				"delQuestion", param, CApiModel.DelQuestionOk.class,
				new DeleteQuestionListener(questionsActivityWR, questionId), true, true, 0, activity, null);
		}
	}
	private void handleEditQuestionResult(ActivityResult result)
	{
		if (result.getResultCode() != Activity.RESULT_OK)
			return;

		Intent data = result.getData();
		if (data == null)
			return;
		if (! data.hasExtra("actionData"))
			return;
		CBaseActivity.ActionData actionData = (CEditQuestionActivity.ActionData)data.getSerializableExtra("actionData");
		// Any actionCode other than 1 leaves the list as it is shown.
		if (actionData == null || actionData.actionCode != 1)
			return;

		// Since the question was edited, we just need to re-display the full list of questions.
		activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
	}
	private void handleAddQuestionResult(ActivityResult result)
	{
		if (result.getResultCode() != Activity.RESULT_OK)
			return;

		Intent data = result.getData();
		if (data == null)
			return;
		if (! data.hasExtra("actionData"))
			return;
		CBaseActivity.ActionData actionData = (CAddQuestionActivity.ActionData)data.getSerializableExtra("actionData");
		if (actionData == null || actionData.actionCode != 1)
			return;

		RecyclerView.Adapter adapter = activity.binding.itemsRV.getAdapter();

		// A question was added: re-display the full list and scroll to its last item.
		adapter.notifyDataSetChanged();

		// Scrolls to the last index, e.g. 5 items after the add scroll to index 4.
		activity.binding.itemsRV.smoothScrollToPosition(adapter.getItemCount() - 1);

		// Counts are refreshed after the list has been re-bound.
		activity.updateQuestionCounts();
	}

}
