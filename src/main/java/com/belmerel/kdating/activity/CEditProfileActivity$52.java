/*
 * Receives the result of a setAccount call that changed the school. Each callback first resolves
 * the activity through a weak reference and stops if it is gone, invalid or has no binding. On
 * success, the reply's completion percent replaces the one in the stored sign-in result, and a
 * local message announces it. On failure, the captured school string is written to the cached
 * account and to both the display and the edit views.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CEditProfileActivity$52 extends CWebApiClient.CallApiListener
{
    /**
     * Weak, so a pending request does not keep a closed screen reachable.
     */
    public final WeakReference activityRef;

    public final String school;

    public CEditProfileActivity$52(WeakReference activityRef, String school)
    {
        super();

        this.activityRef = activityRef;

        this.school = school;
    }

    @Override
    public void webApiClientApiOk(Object apiOk)
    {
        final CEditProfileActivity activity = (CEditProfileActivity)activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
            return;
        }

        CApiModel.SetAccountOk setAccountOk = (CApiModel.SetAccountOk)apiOk;

        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        // Both values must be present. Otherwise the stored percent is left unchanged and no
        // message goes out.
        if (signinOk != null && setAccountOk.profileCompletionPercent != null)
        {
            signinOk.profileCompletionPercent = setAccountOk.profileCompletionPercent;
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
        }
    }

    @Override
    public void webApiClientApiUnsuccessful()
    {
        final CEditProfileActivity activity = (CEditProfileActivity)activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
            return;
        }

        CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount != null)
        {
            //
            // In case setAccount fails, update the myAccount here and the view.
            //
            myAccount.apiModel.profile.school = school;
            // Both views get the same text, so the display and the editor agree.
            activity.binding.schoolTV.setText(school);
            activity.binding.schoolET.setText(school);
        }
    }
}
