/*
 * Handles the server reply to a drinking code change. A successful reply updates the profile
 * completion percent on the stored sign-in result and broadcasts
 * didChangeProfileCompletionPercent. An unsuccessful reply puts the constructor's code back into
 * the cached account profile and the drinking label. Each path resolves the activity from a weak
 * reference first and returns when it is invalid or has no binding.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

/**
 * CallApiListener for an account drinking code update.
 */
class CEditProfileActivity$11 extends CWebApiClient.CallApiListener
{
	//region Field
	public final WeakReference activityRef;
	/**
	 * Value written back on failure; null hides the drinking label.
	 */
	public final Integer drinkingCode;
	//endregion

	//region Constructor
	public CEditProfileActivity$11(WeakReference activityRef_, Integer drinkingCode_)
	{
		this.activityRef = activityRef_;
		this.drinkingCode = drinkingCode_;
    }
	//endregion

	//region CWebApiClient.CallApiListener Override
	@Override
	public final void webApiClientApiOk(Object apiOk)
	{
		final CEditProfileActivity activity = (CEditProfileActivity)this.activityRef.get();

		if (CUtil.isActivityInvalid(activity) || activity.binding == null) return;

		// Only SetAccountOk is accepted; anything else raises AssertionError.
		if (!(apiOk instanceof CApiModel.SetAccountOk)) throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");

		final CApiModel.SetAccountOk setAccountOk = (CApiModel.SetAccountOk)apiOk;
		final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();

		// The percent is copied and the message sent only when both values are non-null.
		if (signinOk != null && setAccountOk.profileCompletionPercent != null)
		{
			signinOk.profileCompletionPercent = setAccountOk.profileCompletionPercent;
			LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
		}
	}

	@Override
	public final void webApiClientApiUnsuccessful()
	{
		final CEditProfileActivity activity = (CEditProfileActivity)this.activityRef.get();

		if (CUtil.isActivityInvalid(activity) || activity.binding == null) return;

		final CAccount account = CData.getInstance().getMyAccount();

		// No cached account means no restore and no label change.
		if (account == null) return;

		account.apiModel.profile.drinkingCode = this.drinkingCode;

		// A null code empties and hides the label, while a non-null code shows its localized text
		// and makes the label visible.
		if (this.drinkingCode == null)
		{
			activity.binding.drinkingTV.setText(null);
			activity.binding.drinkingTV.setVisibility(View.GONE);
		}
		else
		{
			activity.binding.drinkingTV.setText(CUtil.getLocalizedDrinkingCodeStr(activity, this.drinkingCode));
			activity.binding.drinkingTV.setVisibility(View.VISIBLE);
		}
	}
	//endregion
}
