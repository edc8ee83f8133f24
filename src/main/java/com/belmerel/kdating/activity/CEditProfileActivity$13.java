/*
 * On a failed language level update, finds the cached account's language entry with the matching
 * code, sets its level to the value held by this listener, and refreshes the language list. Only
 * the unsuccessful callback is overridden.
 */
package com.belmerel.kdating.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * CallApiListener for a language level update.
 */
class CEditProfileActivity$13 extends CWebApiClient.CallApiListener
{
	//region Field
	public final WeakReference activityRef;
	public final String langCode;
	/**
	 * Level stored back into the matching entry on failure.
	 */
	public final int langLevelCode;
	//endregion

	//region Constructor
	public CEditProfileActivity$13(int langLevelCode_, String langCode_, WeakReference activityRef_)
	{
		this.activityRef = activityRef_;
		this.langCode = langCode_;
		this.langLevelCode = langLevelCode_;
	}
	//endregion

	//region CWebApiClient.CallApiListener Override
	@Override
	public final void webApiClientApiUnsuccessful()
	{
		final CEditProfileActivity activity = (CEditProfileActivity)this.activityRef.get();

		if (CUtil.isActivityInvalid(activity) || activity.binding == null) return;

		final CAccount account = CData.getInstance().getMyAccount();
		CApiModel.AccountLang accountLang = null;

		if (account == null) return;

		final ArrayList<CApiModel.AccountLang> langList = account.apiModel.langList;
		// Linear search: the first entry whose langCode equals this.langCode is used, and any
		// later duplicates stay unchanged.
		for (CApiModel.AccountLang accountLang_ : langList)
		{
			if (accountLang_.langCode.equals(this.langCode))
			{
				accountLang = accountLang_;
				break;
			}
		}

		// No match means nothing to restore and the list is not refreshed.
		if(accountLang == null) return;

		accountLang.langLevelCode = this.langLevelCode;
		final RecyclerView.Adapter adapter = activity.binding.langsItemsRV.getAdapter();
		// notifyDataSetChanged rebinds every row, so the changed entry's position need not be
		// known.
		if (adapter != null) adapter.notifyDataSetChanged();
	}
	//endregion
}
