/*
 * Handles the reply to a setAccount call that changed the count of other pets. On success it
 * copies the reply's profile completion percent into the cached signin data and broadcasts the
 * change. On failure it writes the count kept by the timer task back into the stored profile, the
 * activity field and the stepper label.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

class CEditProfileActivity$58$1$1
  extends CWebApiClient.CallApiListener
{
  public final CEditProfileActivity$58$1 runnable;

  public CEditProfileActivity$58$1$1(CEditProfileActivity$58$1 runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public final void webApiClientApiOk(Object apiOk)
  {
    CEditProfileActivity activity = (CEditProfileActivity)runnable.task.activityRef.get();
    // Both callbacks return early when the activity is gone or unbound, so a late reply neither
    // changes cached data nor touches views.
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      return;
    }
    if (!(apiOk instanceof CApiModel.SetAccountOk)) {
      throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");
    }
    CApiModel.SetAccountOk ok = (CApiModel.SetAccountOk)apiOk;
    CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    // Missing signin data or a null percent in the reply leaves the cached percent as it is and
    // sends no message.
    if (signinOk != null && ok.profileCompletionPercent != null)
    {
      signinOk.profileCompletionPercent = ok.profileCompletionPercent;
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
    }
  }

  @Override
  public final void webApiClientApiUnsuccessful()
  {
    CEditProfileActivity activity = (CEditProfileActivity)runnable.task.activityRef.get();
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      return;
    }
    CAccount myAccount = CData.getInstance().getMyAccount();
    if (myAccount != null)
    {
      // Restore the previous value because the update failed
      CApiModel.AccountProfile profile = myAccount.apiModel.profile;
      Integer otherCount = runnable.task.otherCount;
      profile.petsNumOthers = otherCount;
      activity.petsOthersCount = otherCount;
      // A saved count of 3 shows "3"; a null count shows "?".
      activity.binding.petsOtherStepperValueTV.setText(otherCount == null ? "?" : String.valueOf(otherCount));
    }
  }
}
