/*
 * Handles the reply to a request whose success reply is AddInterestOk. On failure it puts the
 * interest list saved before the request back on the account and rebuilds the whole interests
 * section: visibility, add control, count label, padding and one chip per saved entry. On success
 * it stores the reply's completion percent and broadcasts a profile change and then a percent
 * change.
 */
package com.belmerel.kdating.activity;

import android.view.View;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.control.CInterestV;
import com.belmerel.kdating.databinding.ActivityEditProfileBinding;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CEditProfileActivity$60
  extends CWebApiClient.CallApiListener
{
  public final WeakReference activityRef;
  /**
   * The account's interest list as it was before the request; on failure it is assigned back by
   * reference, not copied.
   */
  public final ArrayList interests;

  public CEditProfileActivity$60(WeakReference activityRef, ArrayList interests)
  {
    this.activityRef = activityRef;
    this.interests = interests;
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
      // Restore the previous interest list because the update failed
      myAccount.apiModel.interestList = interests;
      int numItems = CUtil.getNumItems(myAccount.apiModel.interestList);
      if (numItems == 0)
      {
        activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.GONE);
        activity.binding.interestsItemsVG.setVisibility(View.GONE);
      }
      else
      {
        activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.VISIBLE);
        activity.binding.interestsItemsVG.setVisibility(View.VISIBLE);
      }
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, so fewer than 30 interests, for example 12,
      // keeps the add control visible.
      activity.binding.interestsAddVG.setVisibility(numItems < 30 ? 0 : 4);
      activity.binding.interestsCountTV.setText("(" + String.valueOf(numItems) + ")");
      ActivityEditProfileBinding binding = activity.binding;
      // Reads the items group visibility set in the branch above, so it must stay after it; 20dp
      // of bottom padding applies only when the group is not visible.
      binding.interestsSectionVG.setPadding(0, 0, 0, binding.interestsItemsVG.getVisibility() == 0 ? 0 : (int)CUtil.getPxFromDp(activity, 20.0F));
      // Old chips are cleared first so the rebuilt group holds exactly one chip per restored entry
      // and none are doubled.
      activity.binding.interestsItemsVG.removeAllViews();
      ArrayList<String> interestList = myAccount.apiModel.interestList;
      for (String interest : interestList)
      {
        CInterestV interestV = new CInterestV(activity);
        interestV.setup(interest, false, null, new WeakReference<>(activity.interestDelegate));
        activity.binding.interestsItemsVG.addView(interestV);
      }
    }
  }

  @Override
  public final void webApiClientApiOk(Object apiOk)
  {
    CEditProfileActivity activity = (CEditProfileActivity)activityRef.get();
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      return;
    }
    // The reply is cast without an instanceof check, so another reply type throws
    // ClassCastException.
    CApiModel.AddInterestOk ok = (CApiModel.AddInterestOk)apiOk;
    CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    if (signinOk != null && ok.profileCompletionPercent != null)
    {
      signinOk.profileCompletionPercent = ok.profileCompletionPercent;
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountProfile);
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
    }
  }
}
