/*
 * Saves the job entry when its field loses focus. Empty text becomes "." and skips validation.
 * Other text must pass CUtil.isValidJob, or an error dialog opens and the save stops. A valid
 * value is written to the local account profile first, then the view-mode or edit-mode layout is
 * set, and last a setAccount call sends it with a callback holding a weak activity reference and
 * the text as typed.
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

class CEditProfileActivity$37 implements View.OnFocusChangeListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$37(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                // Nothing happens on focus gain or while the activity is finishing.
                if(hasFocus) {
                    return;
                }

                if(activity.isFinishing()) {
                    return;
                }

                // A separate weak reference lets the API callback find the activity without
                // keeping it alive.
                WeakReference weakRef = new WeakReference(activity);

                String job = activity.binding.jobET.getText().toString();
                // orgJob keeps the typed text before "." substitution and is passed to the
                // callback.
                String orgJob = job;
                if(CUtil.isEmptyStr(job, false)) {
                    job = ".";
                }

                // The dialog fills {MIN} and {MAX} with 2 and 30, and the field keeps its text
                // because the handler returns before saving.
                if(!job.equals(".") && !CUtil.isValidJob(job)) {
                    String jobDesc = activity.getString(R.string.invalid_job_desc).
                            replace("{MIN}", String.valueOf(2)).
                            replace("{MAX}", String.valueOf(30));
                    activity.showSimpleDialog(null, activity.getString(R.string.invalid_job), activity.getColor(R.color.errorColor), jobDesc, activity.spareLauncherF);
                    return;
                }

                // Without a loaded account, no profile change, layout change or API call happens.
                CAccount account = CData.getInstance().getMyAccount();
                if(account != null) {
                    account.apiModel.profile.job = job;
                    activity.binding.jobEditModeVG.setVisibility(View.GONE);

                    // For example, "" was saved as ".", which hides view mode and adds 20dp of
                    // bottom padding; "Nurse" shows view mode with zero padding.
                    if(CUtil.isEmptyStr(account.apiModel.profile.job, false) || account.apiModel.profile.job.equals(".")) {
                        activity.binding.jobSectionVG.setPadding(0, 0, 0, (int)CUtil.getPxFromDp(activity, 20.0F));
                        activity.binding.jobViewModeVG.setVisibility(View.GONE);
                    } else {
                        activity.binding.jobSectionVG.setPadding(0, 0, 0, 0);
                        activity.binding.jobViewModeVG.setVisibility(View.VISIBLE);
                        activity.binding.jobTV.setText(account.apiModel.profile.job);
                        activity.binding.jobET.setText(account.apiModel.profile.job);
                    }

                    CApiModel.SetAccountParam setParam = new CApiModel.SetAccountParam();
                    setParam.job = job;
                    // The request carries only job, and the local profile already holds the new
                    // value at this point.
                    CWebApiClient.getInstance().callApi("setAccount", setParam, CApiModel.SetAccountOk.class, new CEditProfileActivity$53(weakRef, orgJob), false, false, 0, activity, null);
                }
            }
        }
    }
}
