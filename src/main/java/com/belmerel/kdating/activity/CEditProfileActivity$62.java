/*
 * Handles the reply to a setAccount call that changed the profile country. On failure it writes
 * the saved country code back into the profile and has the activity show the saved country name.
 * On success it copies the language and country codes from the reply into the cached account
 * filter, broadcasts a filter change, and then updates the completion percent.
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

class CEditProfileActivity$62
  extends CWebApiClient.CallApiListener
{
  public final WeakReference activityRef;
  public final String countryCode;
  /**
   * Display name paired with countryCode; on failure it is passed to showCountryName as is, not
   * derived from the code here.
   */
  public final String countryName;

  public CEditProfileActivity$62(WeakReference activityRef, String countryCode, String countryName)
  {
    this.activityRef = activityRef;
    this.countryCode = countryCode;
    this.countryName = countryName;
  }

  @Override
  public final void webApiClientApiUnsuccessful()
  {
    CEditProfileActivity activity = (CEditProfileActivity)activityRef.get();
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      // Returns without restoring anything when the activity is gone or unbound.
      return;
    }
    CAccount myAccount = CData.getInstance().getMyAccount();
    if (myAccount != null)
    {
      // Restore the previous country because the update failed
      myAccount.apiModel.profile.countryCode = countryCode;
      activity.showCountryName(countryName);
    }
  }

  @Override
  public final void webApiClientApiOk(Object apiOk)
  {
    CEditProfileActivity activity = (CEditProfileActivity)activityRef.get();
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      return;
    }
    if (!(apiOk instanceof CApiModel.SetAccountOk)) {
      throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");
    }
    CApiModel.SetAccountOk ok = (CApiModel.SetAccountOk)apiOk;
    CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    // The completion percent is updated only inside this block, so with no signin data or no
    // account filter neither the filter nor the percent changes and no message is sent.
    if (signinOk != null && signinOk.accountFilter != null)
    {
      CApiModel.AccountFilter accountFilter = signinOk.accountFilter;
      accountFilter.langCodes = ok.langCodes;
      // Both lists are replaced with whatever the reply holds, null included.
      accountFilter.countryCodes = ok.countryCodes;
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
      if (ok.profileCompletionPercent != null)
      {
        signinOk.profileCompletionPercent = ok.profileCompletionPercent;
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
      }
    }
  }
}
