/*
 * Handles the clearPushNotifBadgeNum reply: on success it zeroes the cached pushNotifBadgeNum in
 * SigninOk unless the account setting is missing, and it returns true from both error callbacks.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;

final class ClearPushNotifBadgeListener extends CWebApiClient.CallApiListener {
	@Override
	public void webApiClientApiOk(final Object returningObject) {
		final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if (signinOk == null) {
			return;
		}
		if (signinOk.accountSetting != null) {
			signinOk.accountSetting.pushNotifBadgeNum = 0;
		}
	}

	@Override
	public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
		return true;
	}

	@Override
	public boolean webApiClientApiFailure() {
		return true;
	}
}
