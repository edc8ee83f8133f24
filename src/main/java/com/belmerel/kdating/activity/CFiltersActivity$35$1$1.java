/*
 * Handles the reply to the dogs-filter request: success broadcasts didChangeAccountFilter, and
 * failure restores the earlier maximum in the account filter, broadcasts, and resets the bar and
 * label.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

class CFiltersActivity$35$1$1 extends CWebApiClient.CallApiListener {
    public final CFiltersActivity$35$1 this$runnable;

    public CFiltersActivity$35$1$1(CFiltersActivity$35$1 runnable) {
        this$runnable = runnable;
    }

    @Override
    public final void webApiClientApiOk(Object result) {
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
    }

    // Rolls the filter and the seek bar back to the previous value.
    @Override
    public final void webApiClientApiUnsuccessful() {
        CFiltersActivity activity = (CFiltersActivity) this$runnable.this$task.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        // Restored before the broadcast so listeners see the earlier value.
        activity.signinOk.accountFilter.maxNumDogs = this$runnable.this$task.previousMaxDogs;
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        // A previous -1 sends the bar to its maximum; any other previous value, such as 2, is used
        // as the progress as is, without animation.
        activity.binding.dogsSB.setProgress(this$runnable.this$task.previousMaxDogs == -1 ? activity.binding.dogsSB.getMax() : this$runnable.this$task.previousMaxDogs, false);
        activity.updateDogsLabel(this$runnable.this$task.previousMaxDogs);
    }
}
