/*
 * Handles the reply to a request that saved the profile's sexual orientation. It holds the editing
 * screen weakly, along with the orientation code from before the edit. On success it copies the
 * returned profile completion percent into the cached sign-in data and broadcasts the change. On
 * failure it writes the earlier code back into the cached account profile and shows it again on
 * screen, or hides the field if there was none.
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

class CEditProfileActivity$9 extends CWebApiClient.CallApiListener {

    /**
     * A weak reference lets the profile screen be collected if it closes before the reply arrives.
     */
    public final WeakReference<CEditProfileActivity> activityRef;
    /**
     * The code shown before the edit. It may be null, which means no orientation was set.
     */
    public final Integer                             prevSexualOriCode;

    public CEditProfileActivity$9(WeakReference<CEditProfileActivity> activityRef, Integer prevSexualOriCode) {

        this.activityRef       = activityRef;
        this.prevSexualOriCode = prevSexualOriCode;
    }

        @Override
        public final void webApiClientApiOk(Object apiOk) {
            final CEditProfileActivity activity;

            activity = activityRef.get();

            // @-- bgn

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            // The callback ends without touching views when the screen has no binding.
            if (activity.binding == null) {
                return;
            }

            // @-- Update data

            if (!(apiOk instanceof CApiModel.SetAccountOk)) {

                // Any other reply type is treated as impossible and raises an AssertionError.
                throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");
            }

            final CApiModel.SetAccountOk      setAccountApiOk;
            final CApiModel.SigninOk          signinOk;
            final CData                       data;

            setAccountApiOk = (CApiModel.SetAccountOk) apiOk;

            data = CData.getInstance();

            signinOk = data.getSigninOk();

            if (signinOk == null) {

                // With no signed-in data cached there is nothing to update, so nothing is
                // broadcast either.
                return;
            }

            // The percent is copied and announced only when the reply carries one. Otherwise the
            // cached value stays as it was.
            if (setAccountApiOk.profileCompletionPercent != null) {

                // Update SigninOk

                signinOk.profileCompletionPercent = setAccountApiOk.profileCompletionPercent;

                // Broadcast

                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
            }
        }

        @Override
        public final void webApiClientApiUnsuccessful() {
            final CEditProfileActivity activity;

            activity = activityRef.get();

            // @-- bgn

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            // @-- Revert the sexual orientation to the given code

            final CAccount myAccount;

            myAccount = CData.getInstance().getMyAccount();

            if (myAccount == null) {

                return;
            }

            final CApiModel.AccountProfile profile;

            profile = myAccount.apiModel.profile;

            // This reverts the cached model to the old value, even if it is null.
            profile.sexualOriCode = prevSexualOriCode;

            // A null earlier code means no orientation, so the label is cleared and collapsed
            // rather than left showing the rejected value.
            if (prevSexualOriCode == null) {

                activity.binding.sexualOriTV.setText(null);
                activity.binding.sexualOriTV.setVisibility(View.GONE);

                return;
            }

            activity.binding.sexualOriTV.setText(CUtil.getLocalizedSexualOriCodeStr(activity, prevSexualOriCode));
            activity.binding.sexualOriTV.setVisibility(View.VISIBLE);
        }
}
