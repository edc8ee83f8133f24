/*
 * A listener with no state that reports both failure and error as handled by returning true,
 * without touching any activity.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CWebApiClient;

class CChatActivity$28 extends CWebApiClient.CallApiListener {


    public CChatActivity$28() {
    }


    @Override
    public boolean webApiClientApiFailure() {

        return true;
    }


    @Override
    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {

        return true;
    }
}
