/*
 * When the interests input loses focus, this closes its edit mode, resets the section layout and
 * turns the comma-separated text into new interests. Each entry is trimmed and checked with
 * CUtil.isValidInterest. It is dropped when LowerCaseMatchPredicate matches it against earlier
 * kept entries or the account's existing interestList. Survivors are added to the account and to
 * the on-screen list before the server is told, and the "addInterest" callback receives a copy of
 * the previous list for restoration.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CInterestV;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Optional;

class CEditProfileActivity$41 implements View.OnFocusChangeListener {
  public final WeakReference<CEditProfileActivity> activityRef;

  public CEditProfileActivity$41(WeakReference<CEditProfileActivity> activityRef) {
    this.activityRef = activityRef;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    CEditProfileActivity activity = activityRef.get();
    if (CUtil.isActivityInvalid(activity)) return;

    if (activity.binding == null) return;

    // When interest edit text view's focus is gone
    if (!hasFocus && !activity.isFinishing()) {
      // The pending API callback gets only a weak reference, so a slow response does not hold the
      // activity.
      WeakReference<CEditProfileActivity> editProfileActivityRef = new WeakReference<>(activity);
      CData data = CData.getInstance();
      CAccount myAccount = data.getMyAccount();
      if (myAccount == null) return;

      // Parse interest input field content
      String interestsInputStr = activity.binding.interestsET.getText().toString();
      // The text is already captured, so edit mode can close and the field can be emptied first.
      // These steps run even when the input later proves empty or invalid.
      activity.binding.interestslEditModeVG.setVisibility(View.GONE);
      activity.binding.interestsET.setText("");
      activity.binding.interestsClearVG.setVisibility(View.INVISIBLE);
      // The layout reflects the interests held before this input. With none, the list and its
      // spacer are hidden and the section gets 20 dp of bottom padding converted to pixels.
      // Otherwise both show with no padding.
      if (CUtil.getNumItems(myAccount.apiModel.interestList) == 0) {
        activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.GONE);
        activity.binding.interestsItemsVG.setVisibility(View.GONE);
        int pixel = (int)CUtil.getPxFromDp(activity, 20.0F);
        activity.binding.interestsSectionVG.setPadding(0, 0, 0, pixel);
      } else {
        activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.VISIBLE);
        activity.binding.interestsItemsVG.setVisibility(View.VISIBLE);
        activity.binding.interestsSectionVG.setPadding(0, 0, 0, 0);
      }
      if (CUtil.isEmptyStr(interestsInputStr, false)) return;

      // String.split drops trailing empty pieces. So "golf,,chess," gives three pieces, one of
      // them blank, and ",,," gives an empty array, which the length check catches.
      String[] interests = interestsInputStr.split(",");
      if (interests.length == 0) return;

      ArrayList<String> filteredInterests = new ArrayList<>();
      for (String interest : interests) {
        interest = interest.trim();
        if (interest.length() == 0) continue;
        if (!CUtil.isValidInterest(interest)) continue;

        filteredInterests.add(interest);
      }
      // Every piece was blank or rejected. Show an error with 2 and 15 put into the message's
      // {MIN} and {MAX} placeholders, and stop without any server call.
      if (filteredInterests.size() == 0) {
        // Show user alert
        String errMsgDetail = activity.getString(R.string.invalid_interest_desc);
        errMsgDetail = errMsgDetail.replace("{MIN}", String.valueOf(2));
        errMsgDetail = errMsgDetail.replace("{MAX}", String.valueOf(15));
        activity.showSimpleDialog(null,
                                  activity.getString(R.string.invalid_interest),
                                  activity.getColor(R.color.errorColor),
                                  errMsgDetail,
                                  activity.spareLauncherG);
        return;
      }

      // Filter out unavailable interests
      Locale appLocale = CUtil.getAppLocale();
      ArrayList<String> interestList = new ArrayList<>();
      for (String interest : filteredInterests) {
        String lowerCaseInterestStr = interest.toLowerCase(appLocale);

        // Do not add duplicated interests in the local input interest array
        Optional<String> optionalValue =
            interestList.stream().filter(new LowerCaseMatchPredicate(appLocale,
                                                                     lowerCaseInterestStr,
                                                                     0)).findFirst();
        // The first spelling of an interest wins and later matching entries are skipped, so input
        // order is kept.
        if (optionalValue.isPresent()) continue;

        // Do not add duplicated interests with the already added interests
        if (myAccount.apiModel.interestList != null) {
          optionalValue =
              myAccount.apiModel.interestList.stream().filter(
                  new LowerCaseMatchPredicate(appLocale,
                                              lowerCaseInterestStr,
                                              1)).findFirst();
          if (optionalValue.isPresent()) continue;
        }

        interestList.add(interest);
      }
      // Everything was a duplicate. The layout reset above stays, and no request is sent.
      if (interestList.size() == 0) return;

      // Keep the previous interest list for the API callback
      ArrayList<String> oldInterestList = null;
      // The copy is taken before any addInterest call, so it holds only the old entries. It stays
      // null when the account had no list.
      if (myAccount.apiModel.interestList != null) {
        oldInterestList = new ArrayList<>(myAccount.apiModel.interestList);
      }

      // Update UI first, then update server
      for (String interest : interestList) {
        if (myAccount.apiModel.interestList == null) {
          myAccount.apiModel.interestList = new ArrayList<>();
        }
        myAccount.addInterest(interest);

        // Each new interest also gets a CInterestV appended to the list view, wired to the
        // activity's interestDelegate through a weak reference.
        CInterestV interestView = new CInterestV(activity);
        interestView.setup(interest, false, null, new WeakReference<>(activity.interestDelegate));
        activity.binding.interestsItemsVG.addView(interestView);
      }
      int numInterests = CUtil.getNumItems(myAccount.apiModel.interestList);
      // The add control stays visible below 30 interests. At 30 or more it turns INVISIBLE, which
      // keeps its layout space. For example, 28 existing plus 2 new gives 30 and hides it.
      activity.binding.interestsAddVG.setVisibility(numInterests < 30
                                              ? View.VISIBLE
                                              : View.INVISIBLE);
      activity.binding.interestsCountTV.setText("(" + numInterests + ")");
      activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.VISIBLE);
      activity.binding.interestsItemsVG.setVisibility(View.VISIBLE);
      activity.binding.interestsSectionVG.setPadding(0, 0, 0, 0);

      CApiModel.AddInterestParam addInterestParam = new CApiModel.AddInterestParam();
      // The request carries the input text as typed, before any splitting, trimming or filtering.
      addInterestParam.interest = interestsInputStr;
      CWebApiClient webApiClient = CWebApiClient.getInstance();
      webApiClient.callApi("addInterest",
                           addInterestParam,
                           CApiModel.AddInterestOk.class,
                           new CEditProfileActivity$60(editProfileActivityRef, oldInterestList),
                           false,
                           false,
                           0,
                           activity,
                           null);
    }
  }
}
