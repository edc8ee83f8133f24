/*
 * Handles the server reply to a smoking code change. When it succeeds, the returned completion
 * percent replaces the one on the stored sign-in result and didChangeProfileCompletionPercent is
 * broadcast. When it is unsuccessful, the constructor's code goes back into the cached account
 * profile and the smoking label. The activity comes from a weak reference and each path returns
 * early if it is invalid or unbound.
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
 * CallApiListener for an account smoking code update.
 */
class CEditProfileActivity$12 extends CWebApiClient.CallApiListener
{
	//region Field
	public final WeakReference activityRef;
	/**
	 * Code put back on failure; null leaves the label hidden.
	 */
	public final Integer smokingCode;
	//endregion

	//region Constructor
	public CEditProfileActivity$12(WeakReference activityRef_, Integer smokingCode_)
	{
		this.activityRef = activityRef_;
		this.smokingCode = smokingCode_;
    }
	//endregion

	//region CWebApiClient.CallApiListener Override
	@Override
	public final void webApiClientApiOk(Object apiOk)
	{
		final CEditProfileActivity activity = (CEditProfileActivity)this.activityRef.get();

		if (CUtil.isActivityInvalid(activity) || activity.binding == null) return;

		// Non-SetAccountOk replies are rejected with AssertionError.
		if (!(apiOk instanceof CApiModel.SetAccountOk)) throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");

		final CApiModel.SetAccountOk setAccountOk = (CApiModel.SetAccountOk)apiOk;
		final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();

		// Skipped entirely when either the sign-in result or the returned percent is null.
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

		// A missing cached account leaves both model and label untouched.
		if (account == null) return;

		account.apiModel.profile.smokingCode = this.smokingCode;

		// For null the label is cleared and hidden; otherwise it shows
		// CUtil.getLocalizedSmokingCodeStr for the code and becomes visible.
		if (this.smokingCode == null)
		{
			activity.binding.smokingTV.setText(null);
			activity.binding.smokingTV.setVisibility(View.GONE);
		}
		else
		{
			activity.binding.smokingTV.setText(CUtil.getLocalizedSmokingCodeStr(activity, this.smokingCode));
			activity.binding.smokingTV.setVisibility(View.VISIBLE);
		}
	}
	//endregion
}
