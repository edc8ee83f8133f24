/*
 * Adapts CallApiListener's three outcomes to two abstract callbacks. A server error becomes a
 * CApiError carrying apiName, errorReason and errorExtra. A call failure passes an empty
 * CApiError. Both error paths return false.
 */
package com.belmerel.kdating;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A CWebApiClient.callApi listener that gets the result or the server's error. */
public abstract class CWebApiClientDelegate extends CWebApiClient.CallApiListener {
    public abstract void apiDidSucceed(CApiModel.CApiOk result);

    public abstract void apiDidFail(CApiModel.CApiError error);

    @Override
    public boolean webApiClientApiError(@Nullable String errorReason, @Nullable String errorExtra, @Nullable String title, @Nullable String desc) {
        CApiModel.CApiError error = new CApiModel.CApiError();
        error.apiName = apiName;
        error.errorReason = errorReason;
        error.errorExtra = errorExtra;
        apiDidFail(error);
        return false;
    }

    @Override
    public boolean webApiClientApiFailure() {
        apiDidFail(new CApiModel.CApiError());
        return false;
    }

    @Override
    public void webApiClientApiOk(@NonNull Object result) {
        // The cast throws ClassCastException unless the result class given to callApi extends
        // CApiOk.
        apiDidSucceed((CApiModel.CApiOk) result);
    }
}
