/*
 * Handles the reply to the delayed setAccount call for the number of dogs, reaching the activity
 * and the count through parent.task. On success, it first requires a SetAccountOk reply, then
 * copies the new completion percent into the stored sign-in result and sends a local message. On
 * failure, the captured count is written to the cached profile, to the activity's own count field
 * and to the dogs stepper label.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

class CEditProfileActivity$56$1$1 extends CWebApiClient.CallApiListener
{
    public final CEditProfileActivity$56$1 parent;

    public CEditProfileActivity$56$1$1(CEditProfileActivity$56$1 parent)
    {
        super();

        this.parent = parent;
    }

    @Override
    public void webApiClientApiOk(Object apiOk)
    {
        // The activity may have closed while the request was pending, so it is checked again here.
        final CEditProfileActivity activity = (CEditProfileActivity)this.parent.task.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
            return;
        }
        if (!(apiOk instanceof CApiModel.SetAccountOk))
        {
            // Any other reply type stops with an AssertionError before the cast is reached.
            throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");
        }

        CApiModel.SetAccountOk setAccountOk = (CApiModel.SetAccountOk)apiOk;
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        // Both values must be present. Otherwise nothing is stored or announced.
        if (signinOk != null && setAccountOk.profileCompletionPercent != null)
        {
            signinOk.profileCompletionPercent = setAccountOk.profileCompletionPercent;
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
        }
    }

    @Override
    public void webApiClientApiUnsuccessful()
    {
        final CEditProfileActivity activity = (CEditProfileActivity)this.parent.task.activityRef.get();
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
            myAccount.apiModel.profile.petsNumDogs = this.parent.task.count;
            // The activity field is set together with the cached profile, so the label and later
            // stepper steps start from the same value.
            activity.petsDogsCount = this.parent.task.count;
            // A null count shows "?", while a count of 1 shows "1".
            activity.binding.petsDogStepperValueTV.setText(this.parent.task.count == null ? "?" : this.parent.task.count.toString());
        }
    }
}
