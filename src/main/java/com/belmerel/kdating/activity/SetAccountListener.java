package com.belmerel.kdating.activity;

import com.belmerel.kdating.CWebApiClient;

/**
 * The setAccount result is not used. Both error hooks just return true.
 */
final class SetAccountListener extends CWebApiClient.CallApiListener {
	@Override public boolean webApiClientApiError(final String errorCode, final String message, final String logId, final String traceId) {return true;}
	@Override public boolean webApiClientApiFailure(){return true;}
}
