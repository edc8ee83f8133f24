/*
 * Runs on the handler once the timer fires. If the activity is still usable, it sends setAccount
 * with the task's stored parameters and passes itself to the reply listener, so that listener can
 * reach the activity and the count.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CEditProfileActivity$54$1 implements Runnable
{
    public final CEditProfileActivity$54 owner;

    public CEditProfileActivity$54$1(CEditProfileActivity$54 owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public void run()
    {
        final CEditProfileActivity activity = (CEditProfileActivity)owner.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
            // A closed or unbound screen means no request is sent at all.
            return;
        }
        CWebApiClient.getInstance().callApi("setAccount", owner.params, CApiModel.SetAccountOk.class, new CEditProfileActivity$54$1$1(this), false, false, 0, activity, null);
    }
}
