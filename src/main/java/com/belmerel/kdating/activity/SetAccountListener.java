/*
 * Callback for the setAccount requests from updateBadgeSettings; it returns true from both error
 * callbacks.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CWebApiClient;

final class SetAccountListener extends CWebApiClient.CallApiListener {
	@Override public boolean webApiClientApiError(final String errorReason, final String errorExtra, final String title, final String desc) {return true;}
	@Override public boolean webApiClientApiFailure(){return true;}
}
