/*
 * Handles the reply to a setAccount call that changed the self-introduction text. On failure it
 * writes the text saved before the request back into the profile and into both the display and
 * edit fields, then shows either that text or the empty placeholder. On success it updates the
 * cached completion percent and broadcasts the change.
 */
package com.belmerel.kdating.activity;

import android.view.View;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CEditProfileActivity$61
  extends CWebApiClient.CallApiListener
{
  public final WeakReference activityRef;
  /**
   * Intro text from before the request, which may be empty.
   */
  public final String introText;

  public CEditProfileActivity$61(WeakReference activityRef, String introText)
  {
    this.activityRef = activityRef;
    this.introText = introText;
  }

  @Override
  public final void webApiClientApiUnsuccessful()
  {
    CEditProfileActivity activity = (CEditProfileActivity)activityRef.get();
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      return;
    }
    CAccount myAccount = CData.getInstance().getMyAccount();
    if (myAccount != null)
    {
      // Restore the previous intro text because the update failed
      boolean emptyStr = CUtil.isEmptyStr(introText, false);
      // An empty previous text is stored as null in the profile, while both text views still get
      // the text as it is.
      myAccount.apiModel.profile.selfIntroText = emptyStr ? null : introText;
      activity.binding.selfIntroTextTV.setText(introText);
      activity.binding.selfIntroTextET.setText(introText);
      if (emptyStr)
      {
        activity.binding.selfIntroTextTV.setVisibility(View.GONE);
        activity.binding.selfIntroTextEmptyTV.setVisibility(View.VISIBLE);
        // Returns so that the visibility settings for non-empty text below are not applied.
        return;
      }
      activity.binding.selfIntroTextTV.setVisibility(View.VISIBLE);
      activity.binding.selfIntroTextEmptyTV.setVisibility(View.GONE);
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
    // Missing signin data or a null percent skips both the update and the message.
    if (signinOk != null && ok.profileCompletionPercent != null)
    {
      signinOk.profileCompletionPercent = ok.profileCompletionPercent;
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
    }
  }
}
