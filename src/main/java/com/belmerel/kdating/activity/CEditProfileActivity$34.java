/*
 * Saves the school entry when its field loses focus. Empty text is stored and sent as ".". Any
 * other text must pass CUtil.isValidSchool, or an error dialog opens and nothing is saved. Once it
 * passes, the local account profile and the view-mode or edit-mode layout are updated right away,
 * and a setAccount call sends the new value, with a callback that gets a weak reference to the
 * activity and the text as typed.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;

class CEditProfileActivity$34 implements View.OnFocusChangeListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$34(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                // Gaining focus and a finishing activity both end the handler with no changes.
                if(hasFocus) {
                    return;
                }

                if(activity.isFinishing()) {
                    return;
                }

                // The callback gets its own weak reference, so a pending response does not keep
                // the activity alive.
                WeakReference weakRef = new WeakReference(activity);

                String school = activity.binding.schoolET.getText().toString();
                // orgSchool keeps the text exactly as typed, before the "." substitution, and is
                // what the callback receives.
                String orgSchool = school;
                if(CUtil.isEmptyStr(school, false)) {
                    school = ".";
                }

                // "." skips validation, so clearing the field always saves. The dialog text fills
                // {MIN} and {MAX} with 2 and 30.
                if(!school.equals(".") && !CUtil.isValidSchool(school)) {
                    String schoolDesc = activity.getString(R.string.invalid_school_desc).
                            replace("{MIN}", String.valueOf(2)).
                            replace("{MAX}", String.valueOf(30));
                    activity.showSimpleDialog(null, activity.getString(R.string.invalid_school), activity.getColor(R.color.errorColor), schoolDesc, activity.spareLauncherE);
                    return;
                }

                // With no account loaded, nothing is stored or sent and the edit-mode group stays
                // visible.
                CAccount account = CData.getInstance().getMyAccount();
                if(account != null) {
                    account.apiModel.profile.school = school;
                    activity.binding.schoolEditModeVG.setVisibility(View.GONE);

                    // For example, "" was turned into ".", so view mode is hidden and the section
                    // gets 20dp of bottom padding. "Oxford" shows view mode with no padding.
                    if(CUtil.isEmptyStr(account.apiModel.profile.school, false) || account.apiModel.profile.school.equals(".")) {
                        activity.binding.schoolSectionVG.setPadding(0, 0, 0, (int)CUtil.getPxFromDp(activity, 20.0F));
                        activity.binding.schoolViewModeVG.setVisibility(View.GONE);

                    } else {
                        activity.binding.schoolSectionVG.setPadding(0, 0, 0, 0);
                        activity.binding.schoolViewModeVG.setVisibility(View.VISIBLE);
                        activity.binding.schoolTV.setText(account.apiModel.profile.school);
                        // The edit field is rewritten with the stored value, which matches the
                        // text already there.
                        activity.binding.schoolET.setText(account.apiModel.profile.school);
                    }

                    CApiModel.SetAccountParam setParam = new CApiModel.SetAccountParam();
                    setParam.school = school;
                    // The local profile is already changed at this point, before any server
                    // response arrives.
                    CWebApiClient.getInstance().callApi("setAccount", setParam, CApiModel.SetAccountOk.class, new CEditProfileActivity$52(weakRef, orgSchool), false, false, 0, activity, null);
                }
            }
        }
    }
}
