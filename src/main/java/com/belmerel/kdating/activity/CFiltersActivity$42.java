/*
 * Failure listener for a country-filter request: it restores the country items and code string it
 * was given, refreshes the country list, shows either the list or the worldwide text, and
 * broadcasts didChangeAccountFilter.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CFiltersActivity$42 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final ArrayList countriesItems;
    public final String countryCodes;

    public CFiltersActivity$42(WeakReference activityRef, ArrayList countriesItems, String countryCodes) {
        this.activityRef = activityRef;
        this.countriesItems = countriesItems;
        this.countryCodes = countryCodes;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CFiltersActivity activity = (CFiltersActivity) activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            // The captured list replaces the activity's list as the same object, not a copy.
            activity.countriesItems = countriesItems;
            activity.signinOk.accountFilter.countryCodes = countryCodes;
            // The adapter is expected to be attached by now, as getAdapter() is used without a
            // null check.
            activity.binding.countriesItemsRV.getAdapter().notifyDataSetChanged();
            // No countries means worldwide: countriesWorldwideTV shows and the list hides;
            // otherwise the reverse.
            if (activity.countriesItems.size() == 0) {
                activity.binding.countriesWorldwideTV.setVisibility(View.VISIBLE);
                activity.binding.countriesItemsRV.setVisibility(View.GONE);
            } else {
                activity.binding.countriesWorldwideTV.setVisibility(View.GONE);
                activity.binding.countriesItemsRV.setVisibility(View.VISIBLE);
            }
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        }
    }
}
