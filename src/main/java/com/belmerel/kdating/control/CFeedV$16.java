/*
 * Listener for the likeProfile call, carrying the enabled states of views saved before the
 * request. The success and unsuccessful paths put those states back and clear the map. On success
 * it also resets hasWatchedAd, animates the pager to the next page and broadcasts didAddMatchreq.
 * On a tooManyLikes logical error it reverts the current profile, updates the side buttons and
 * opens a dialog offering gold features, an ad when one can be shown, and dismiss; every error
 * that gets that far then advances the page.
 */
package com.belmerel.kdating.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppLovin;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

class CFeedV$16 extends CWebApiClient.CallApiListener {   // API:likeProfile
    public final WeakReference<CFeedV> viewRef;
    /**
     * Maps each view to its enabled state as saved before the request; the map is cleared after
     * restoring, so the same states are not applied twice.
     */
    @NonNull
    public final Map<View, Boolean> savedViewStates;



    public CFeedV$16(
            @NonNull final WeakReference<CFeedV> viewRef,
            @NonNull final Map<View, Boolean> savedViewStates) {
        this.viewRef = viewRef;
        this.savedViewStates = savedViewStates;
    }
    @Override
    public final void webApiClientApiOk(@NonNull final Object response) {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------

        @NonNull final Map<View, Boolean> savedViewStates = this.savedViewStates;
        CUtil.restoreViewEnabledStateRecursively(View, savedViewStates);
        // Clearing the map means any later restore from this listener finds nothing to apply.
        savedViewStates.clear();

        View.hasWatchedAd = false;

        final int currentPage = binding.feedProfilesVP.getCurrentItem();
        // For example, from page 4 the pager is asked for page 5 with a smooth scroll.
        final int nextPage = currentPage + 1;
        binding.feedProfilesVP.setCurrentItem(nextPage, true);

        // Other components can listen for didAddMatchreq through LocalMessageManager; this send
        // passes only the message ID.
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didAddMatchreq);
    }   // API:likeProfile

    @Override
    public final void webApiClientApiUnsuccessful() {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }
        @NonNull final Map<View, Boolean> savedViewStates = this.savedViewStates;
        CUtil.restoreViewEnabledStateRecursively(View, savedViewStates);
        savedViewStates.clear();
    }

    @Override
    public final boolean webApiClientApiError(
            @Nullable final String errorReason,
            @Nullable final String errorExtra,
            @Nullable final String title,
            @Nullable final String desc) {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            // Every exit of this method returns false.
            return false;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return false;
        }

        //------------------------------

        final CMainActivity mainActivity = CMainActivity.getActiveActivity();
        if (mainActivity == null) {
            return false;
        }

        // CUtil.equals is given strings that may be null. Only the exact pair "Logical Error" and
        // "tooManyLikes" opens the dialog; any other error goes straight to the page change below.
        if (CUtil.equals(errorReason, "Logical Error") &&
                CUtil.equals(errorExtra, "tooManyLikes")) {
            final Context context = View.getContext();

            final CFeedProfileV feedProfileView = CFeedV.currentFeedProfileOf(View);
            // currentFeedProfileOf may return null, and then only the side buttons are updated.
            if (feedProfileView != null) {
                feedProfileView.didRevert();
            }

            View.updateSideButtons(true);

            @Nullable final Activity simpleDialogActivity = CSimpleDialogActivity.getActiveActivity();
            // A simple dialog that is already active is finished before the new one is launched.
            if (simpleDialogActivity != null) {
                simpleDialogActivity.finish();
            }

            //------------------------------

            @NonNull final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();

            CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
            // The itemId values identify the pressed button to whatever handles the dialog result
            // through simpleDialogLauncherForFeedV.
            buttonItem.itemId = "gold_features";
            buttonItem.title = context.getString(AppResources.string.gold_features);
            buttonItem.titleColor = context.getColor(AppResources.color.goldForegroundColor);
            buttonItem.autoDismissOnTouch = true;
            buttonItemList.add(buttonItem);

            // The ad button is added only when CAppLovin reports it can show an ad, so the dialog
            // has either two or three buttons.
            final CAppLovin appLovin = CAppLovin.getInstance();
            if (appLovin.canShowAd()) {
                buttonItem = new CSimpleDialogActivity.ButtonItem();
                buttonItem.itemId = "too_many_likes_watch_ad";
                buttonItem.title = context.getString(AppResources.string.too_many_likes_watch_ad);
                buttonItem.titleColor = 0xFF2AC3A2;
                buttonItem.autoDismissOnTouch = true;
                buttonItemList.add(buttonItem);
            }

            buttonItem = new CSimpleDialogActivity.ButtonItem();
            buttonItem.itemId = "dismiss";
            buttonItem.title = context.getString(AppResources.string.dismiss);
            buttonItem.titleColor = context.getColor(AppResources.color.neutral4Color);
            buttonItem.titleFontSize = 13;
            buttonItem.autoDismissOnTouch = true;
            buttonItemList.add(buttonItem);

            final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
            options.dialogTitle = context.getString(AppResources.string.too_many_likes);
            options.dialogTitleColor = context.getColor(AppResources.color.accent1Color);
            options.dialogDesc =
                    context.getString(AppResources.string.too_many_likes_desc);
            options.buttonItemList = buttonItemList;
            // Touching the background does not close this dialog; each button has
            // autoDismissOnTouch set instead.
            options.autoDismissOnTouchBgr = false;

            @NonNull final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            // Options travels as an intent extra, so putExtra needs it to be Serializable or
            // Parcelable.
            intent.putExtra("options", options);
            mainActivity.simpleDialogLauncherForFeedV.launch(intent);

            CSimpleDialogActivity.overridePendingTransition(mainActivity, true);
        }

        //------------------------------
        // Go to the next page.

        final int currentPage = binding.feedProfilesVP.getCurrentItem();
        final int nextPage = currentPage + 1;
        binding.feedProfilesVP.setCurrentItem(nextPage, true);

        return false;
    }
}
