/*
 * Handles the reply to a request that removes one interest, whose success reply is DelInterestOk.
 * On failure it adds the interest back to the account and appends a new chip view for it. It then
 * recomputes the add control, list visibility, count label and section padding from the list size.
 * On success it stores the reply's completion percent and broadcasts a profile change and then a
 * percent change.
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

class CEditProfileActivity$6
  extends CWebApiClient.CallApiListener
{
  public final WeakReference activityRef;
  /**
   * Interest text the removal targeted, kept so it can be put back.
   */
  public final String interest;

  public CEditProfileActivity$6(WeakReference activityRef, String interest)
  {
    this.activityRef = activityRef;
    this.interest = interest;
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
      // Put the interest back because the deletion failed
      myAccount.addInterest(interest);
      CInterestV interestV = new CInterestV(activity);
      interestV.setup(interest, false, null, new WeakReference<>(activity.interestDelegate));
      activity.binding.interestsItemsVG.addView(interestV);
      int numItems = CUtil.getNumItems(myAccount.apiModel.interestList);
      // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE. With 29 interests the add control
      // shows; at 30 it is hidden but still takes its space.
      activity.binding.interestsAddVG.setVisibility(numItems < 30 ? 0 : 4);
      if (numItems == 0)
      {
        activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.GONE);
        activity.binding.interestsItemsVG.setVisibility(View.GONE);
      }
      else
      {
        ActivityEditProfileBinding binding = activity.binding;
        // The top-margin spacer is shown (0) only while the edit-mode group is not visible, and
        // removed (8, GONE) while editing.
        binding.interestsItemsTopMarginVIfNotEditing.setVisibility(binding.interestslEditModeVG.getVisibility() != 0 ? 0 : 8);
        activity.binding.interestsItemsVG.setVisibility(View.VISIBLE);
      }
      activity.binding.interestsCountTV.setText("(" + String.valueOf(numItems) + ")");
      ActivityEditProfileBinding binding = activity.binding;
      // Reads the items group visibility set just above, so it must come after that branch; 20dp
      // of bottom padding applies only when that group is not visible.
      binding.interestsSectionVG.setPadding(0, 0, 0, binding.interestsItemsVG.getVisibility() == 0 ? 0 : (int)CUtil.getPxFromDp(activity, 20.0F));
    }
  }

  @Override
  public final void webApiClientApiOk(Object apiOk)
  {
    CEditProfileActivity activity = (CEditProfileActivity)activityRef.get();
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      return;
    }
    // The reply is cast directly without an instanceof check, so any other reply type throws
    // ClassCastException.
    CApiModel.DelInterestOk ok = (CApiModel.DelInterestOk)apiOk;
    CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    if (signinOk != null && ok.profileCompletionPercent != null)
    {
      signinOk.profileCompletionPercent = ok.profileCompletionPercent;
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountProfile);
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
    }
  }
}
