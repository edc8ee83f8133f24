/*
 * When the self-introduction input loses focus, this switches back to view mode. If the trimmed
 * text differs from the account's stored text, it updates the account and both text views, then
 * sends "setAccount". The callback gets the weakly held activity and the old text, cut by
 * CUtil.truncateStr to 500, for restoration.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;

class CEditProfileActivity$42 implements View.OnFocusChangeListener {
  public final WeakReference<CEditProfileActivity> activityRef;

  public CEditProfileActivity$42(WeakReference<CEditProfileActivity> activityRef) {
    this.activityRef = activityRef;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    CEditProfileActivity activity = activityRef.get();
    if (CUtil.isActivityInvalid(activity)) return;

    if (activity.binding == null) return;

    // When self-introduction edit text view's focus is gone
    if (!hasFocus && !activity.isFinishing()) {
      WeakReference<CEditProfileActivity> editProfileActivityRef = new WeakReference<>(activity);
      CData data = CData.getInstance();
      CAccount myAccount = data.getMyAccount();
      if (myAccount == null) return;

      activity.binding.selfIntroTextViewModeVG.setVisibility(View.VISIBLE);
      activity.binding.selfIntroTextEditModeVG.setVisibility(View.GONE);
      // Text is trimmed before comparing, and a null stored text counts as empty. So "  hi "
      // against a stored "hi" changes nothing and sends no request.
      String newText = activity.binding.selfIntroTextET.getText().toString().trim();
      String oldText = myAccount.apiModel.profile.selfIntroText;
      if (oldText == null) oldText = "";
      if (!oldText.equals(newText)) {
        // Keep the previous self intro text for the API callback
        String oldTextForRestoration = CUtil.truncateStr(oldText, true, 500);

        // A cleared intro is stored as null rather than an empty string, and blank text shows the
        // empty-state label instead.
        boolean clear = CUtil.isEmptyStr(newText, false);
        myAccount.apiModel.profile.selfIntroText = clear ? null : newText;

        activity.binding.selfIntroTextTV.setText(newText);
        // Writing the trimmed text back to the edit field keeps it in step with what was saved.
        activity.binding.selfIntroTextET.setText(newText);
        if (clear) {
          activity.binding.selfIntroTextTV.setVisibility(View.GONE);
          activity.binding.selfIntroTextEmptyTV.setVisibility(View.VISIBLE);
        } else {
          activity.binding.selfIntroTextTV.setVisibility(View.VISIBLE);
          activity.binding.selfIntroTextEmptyTV.setVisibility(View.GONE);
        }

        CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
        // The request sets exactly one of clearSelfIntroText or selfIntroText, never both.
        if (clear) {
          setAccountParam.clearSelfIntroText = Boolean.TRUE;
        } else {
          setAccountParam.selfIntroText = newText;
        }
        CWebApiClient webApiClient = CWebApiClient.getInstance();
        webApiClient.callApi("setAccount",
                             setAccountParam,
                             CApiModel.SetAccountOk.class,
                             new CEditProfileActivity$61(editProfileActivityRef,
                                                         oldTextForRestoration),
                             false,
                             false,
                             0,
                             activity,
                             null);
      }
    }
  }
}
