package com.belmerel.kdating.activity;

import android.content.Intent;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CLoginActivity$4 extends CWebApiClient.CallApiListener
{
	public final WeakReference activityRef;

	public CLoginActivity$4(WeakReference activityRef)
	{
		super();

		this.activityRef = activityRef;
	}

	@Override
	public final boolean webApiClientApiError(String errorCode, String errorString, String errorDebugInfo, String privilegedAccountTypeName)
	{
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return false;
		if (activity.binding == null) return false;
		return activity.checkIfAccountBlocked(errorCode, errorString);
	}

	@Override
	public final void webApiClientApiOk(Object okObject)
	{
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		CApiModel.SigninOk signinOk = (CApiModel.SigninOk)okObject;
		CData.getInstance().readFromApiModel(signinOk);
		if (!signinOk.hasPrepared) {
			if (!CApp.getInstance().isActivityLive(CAgreementSheetActivity.class)) {
				CAgreementSheetActivity.Options options = new CAgreementSheetActivity.Options();
				Intent agreementSheetIntent = new Intent(CApp.getInstance(), CAgreementSheetActivity.class);
				agreementSheetIntent.putExtra("options", options);
				activity.agreementSheetLauncher.launch(agreementSheetIntent);
				CAgreementSheetActivity.overridePendingTransition(activity, true);
			}
		} else {
			CStore.OnSuccessCallback OnSuccessCallback = new CLoginActivity$4$1();
			CStore.getInstance().handleIncompletePurchase(activity, OnSuccessCallback);
			CUtil.switchToMainActivity(activity);
			CWebApiClient.getInstance().startCheckingAccessTokenExpTime();
		}
	}
}
