/*
 * Handles three activity results for the login screen, chosen by kind. Kind 0 clears isLoggingIn
 * and reacts to the agreement sheet: action code 1 opens the terms page, 2 opens the privacy page,
 * and 3 schedules the app intro or wizard start after the default animation delay. Kind 1 starts
 * the wizard whatever the result. Other kinds handle the intro video yes/no dialog: yes plays the
 * intro video if one exists and otherwise starts the wizard, and no starts the wizard.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWizard;

import java.lang.ref.WeakReference;

public final class LoginResultCallback implements ActivityResultCallback {
    private final int kind;
    private final CLoginActivity activity;

    public LoginResultCallback(CLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object arg0) {
        ActivityResult activityResult = (ActivityResult) arg0;
        switch (kind) {
            case 0:
                CLoginActivity current = CLoginActivity.activeInstance;
                CLoginActivity activity = this.activity;
                final WeakReference<CLoginActivity> activityRef = new WeakReference<CLoginActivity>(activity);
                // Cleared before the result code is checked, so a cancelled sheet also ends the
                // logging-in state.
                activity.isLoggingIn = false;
                final int i = activityResult.getResultCode();
                // -1 is the value of Activity.RESULT_OK; any other result leaves the screen
                // unchanged.
                if (i == -1) {
                    Intent data1 = activityResult.getData();
                    if (data1 != null &&
                            data1.hasExtra("actionData")) {
                        CAgreementSheetActivity.ActionData data = (CAgreementSheetActivity.ActionData) (data1.getSerializableExtra("actionData"));
                        if (data != null) {
                            int actionCode = data.actionCode;
                            if (actionCode == 1) {
                                CUtil.showTermsPage(activity);
                            } else if (actionCode == 2) {
                                CUtil.showPrivacyPage(activity);
                            } else if (actionCode == 3) {
                                // The starter gets the weak reference rather than the activity
                                // itself, and runs after the default animation duration.
                                CUtil.handler.postDelayed(new CLoginActivity.AppIntroOrWizardStarter(activityRef), CUtil.getDefaultAnmDuration(activity));
                            }
                        }
                    }
                }
                return;

            case 1:
                CLoginActivity current2 = CLoginActivity.activeInstance;
                // Runs regardless of the result code or data.
                CWizard.startWizard(this.activity);
                return;

            default:
                CLoginActivity current3 = CLoginActivity.activeInstance;
                CLoginActivity activity3 = this.activity;
                final int i2 = activityResult.getResultCode();
                if (i2 == -1) {
                    Intent data12 = activityResult.getData();
                    if (data12 != null &&
                            data12.hasExtra("actionData")) {
                        CSimpleDialogActivity.ActionData data2 = (CSimpleDialogActivity.ActionData) (data12.getSerializableExtra("actionData"));
                        if (data2 != null && (data2 instanceof CSimpleDialogActivity.ActionData_ItemSelected)) {
                            CSimpleDialogActivity.ActionData_ItemSelected ai = (CSimpleDialogActivity.ActionData_ItemSelected) (data2);
                            Object itemId = ai.itemId;
                            // Only the two known item ids act; a null id or any other id does
                            // nothing.
                            if (itemId != null) {
                                if (itemId.equals("play_app_intro_video_yes")) {
                                    // With no intro video available, it falls back to the wizard
                                    // so the user still moves on.
                                    CApiModel.LocalizedVideo video = CData.getInstance().getAppIntroVideo();
                                    if (video == null) {
                                        CWizard.startWizard(activity3);
                                    } else {
                                        activity3.showAppIntroVideo(video.videoUrl);
                                    }
                                } else if (ai.itemId.equals("play_app_intro_video_no")) {
                                    CWizard.startWizard(activity3);
                                }
                            }
                        }
                    }
                }
        }
    }
}
