/*
 * Failure listener for a feed-priority request that restores the priority items and code string it
 * was built with, refreshes the priority list and broadcasts didChangeAccountFilter; unlike the
 * language and country rollbacks it changes no visibility.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CFiltersActivity$44 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final ArrayList priorityItems;
    public final String feedPriorityCodes;

    public CFiltersActivity$44(WeakReference activityRef, ArrayList priorityItems, String feedPriorityCodes) {
        this.activityRef = activityRef;
        this.priorityItems = priorityItems;
        this.feedPriorityCodes = feedPriorityCodes;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CFiltersActivity activity = (CFiltersActivity) activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            // The held list is assigned as is, without copying; the adapter must already be
            // attached since it is not null-checked.
            activity.prioritiesItems = priorityItems;
            activity.signinOk.accountFilter.feedPriorityCodes = feedPriorityCodes;
            activity.binding.prioritiesItemsRV.getAdapter().notifyDataSetChanged();
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        }
    }
}
