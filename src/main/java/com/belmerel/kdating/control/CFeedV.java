/*
 * Drives the main feed tab: a vertical pager of profile cards fetched from the getFeeds API, a
 * side column of like, dislike, revert, details and intro-video buttons, and a top bar for
 * filters, notifications and agent search. feedStatus selects one of three screens (loading
 * animation, empty state, feed), and setFeedStatus and updateSideButtons redraw the UI from it and
 * from the focused page. Page settling drives most server traffic: a forward swipe by the user
 * sends a dislike, passed pages are marked read through setFeedsRead, and reaching the trailing
 * footer page asks for more feeds. Network callbacks, timers and listeners recover the view from a
 * WeakReference and bail out once binding is null after detach.
 */
package com.belmerel.kdating.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.AccelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorSet;
import androidx.core.animation.ObjectAnimator;
import androidx.core.animation.ValueAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CAppLovin;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CFiltersActivity;
import com.belmerel.kdating.activity.CGoldActivity;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CNotifsActivity;
import com.belmerel.kdating.activity.CSearchDialogActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.belmerel.kdating.activity.ReleaseConsumer;
import com.belmerel.kdating.databinding.ViewFeedBinding;
import com.belmerel.kdating.model.CAccount;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.safedk.android.utils.Logger;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both delegate interfaces, so profile cards and the opened details view report back
 * here. The static helpers take the view as an argument, so callbacks can pass in the instance
 * they recovered from a WeakReference.
 */
public class CFeedV extends CMainTabBaseV implements CFeedProfileV.Delegate, CProfileV.Delegate {
    static public final int INITIAL_ZERO = 0;

    // for feedStatus
    public int feedStatus = 0;
    /**
     * Status codes start at 1 while feedStatus starts at 0. The first setFeedStatus call in the
     * constructor therefore never hits the same-value early return and always builds the loading
     * screen.
     */
    static final private int FEED_STATUS_NONE = 1;
    static final private int FEED_STATUS_EMPTY = 2;
    static final private int FEED_STATUS_FEED = 3;

    /**
     * Set by the local-message callback when filters or the profile change. mainActivityWillAppear
     * consumes either flag with a full reload and clears both.
     */
    public boolean needsFeedRefresh;
    public boolean needsProfileRefresh;

    /**
     * Set when the first account photo changes. The next mainActivityWillAppear passes it as
     * forceUpdate to updateLoadingPhoto and then clears it. lastPhotoUrl lets unforced calls skip
     * reloading an unchanged thumbnail.
     */
    public boolean photoUrlStale;
    public String lastPhotoUrl;

    /**
     * Page index recorded at the previous page settle. It is null until the first settle, where
     * onFeedPageSettled treats it as 0.
     */
    public Integer lastPageIndex;
    /**
     * True from a touch-down on the pager until the next idle state, so onFeedPageSettled can tell
     * swipes from setCurrentItem moves. Only swipes send a dislike for the card left behind.
     */
    public boolean scrolledByUser;
    /**
     * Feed ids collected as pages are passed. syncReadFeeds sends the whole list to setFeedsRead,
     * and the contains checks keep each id only once.
     */
    public final ArrayList unreadFeedIds = new ArrayList(); // ArrayList<BigInteger>
    /**
     * While locked, onPageScrolled skips the dislike overlay fade. The lock clears on a
     * touch-down, or when the pager settles on scrollTargetPage.
     */
    public boolean scrollLocked;
    public Integer scrollTargetPage;

    /**
     * Last settled page index. scrollListener snaps the list back to it during a backward drag; it
     * is null until the first page change.
     */
    public Integer lastVisiblePage;
    /**
     * Debounce timer for setFeedsRead: each syncReadFeeds call cancels the previous one before
     * scheduling its own.
     */
    public Timer setReadTimer;

    /**
     * Set once a match request or dislike has been sent. hasPrevFeedProfileOf and the revert
     * button need it for premium users, and only a failed addMatchreq resets it here.
     */
    public boolean matchRequested;
    /**
     * Sent with each addMatchreq and reported to cards through feedProfileVHasWatchedAdToSendLike.
     */
    public boolean hasWatchedAd;

    /**
     * Restarts the loading animators every 5 seconds. stopAnimations cancels it and sets it to
     * null, which also makes restarts that were already posted return early. The two lists below
     * hold the circle views and AnimatorSets built for the loading screen, so they can be
     * cancelled and removed together.
     */
    public Timer animationTimer;
    public final ArrayList loadingCircleViews = new ArrayList();
    public final ArrayList loadingAnimators = new ArrayList();

    /**
     * Backing list of ItemsRVAdapter. The pager shows these same view instances, one per page,
     * followed by a footer page. Full reloads replace the list and appends extend it.
     */
    public final ArrayList feedProfiles = new ArrayList(); // ArrayList<CFeedProfileV>

    /**
     * 0 for the normal feed and 1 after an agent search. In mode 1 setFeedStatus shows feedModeVG
     * and hides filterVG, and reaching the end of the results drops back to 0.
     */
    public int feedMode = 0;
    /**
     * Search button animation, played on tab selection and shortly after creation when the feed is
     * empty. feedModeAnimView loops inside feedModeVG while mode 1 is shown. Both are cancelled
     * and nulled on detach.
     */
    public LottieAnimationView searchAnimView;

    public LottieAnimationView feedModeAnimView;
    /**
     * Flags read after a dialog returns in handleSimpleDialogResult. A pending refresh wins over a
     * pending append, and a pending Gold page opens after either of them.
     */
    public boolean refreshPending;
    public boolean appendPending;
    public boolean goldPending;

    /**
     * Null after onDetachedFromWindow. Callbacks and listeners check it before touching views.
     */
    public ViewFeedBinding binding;
    /**
     * Details view laid over the pager while it is open, null otherwise. The pending flags defer a
     * like, a dislike or a video stop until the details view has finished disappearing;
     * profileVDidDisappear then carries them out.
     */
    public CProfileV profileView;
    public boolean likePending;
    public boolean dislikePending;
    public boolean stopIntroVideoPending;
    /**
     * Intro video overlay of the focused profile while it is mounted. Whether it is null decides
     * if playStopVG plays or stops.
     */
    public CSelfIntroVideoV selfIntroVideo;

    /**
     * Dispatches every top-bar and side-button tap of the feed by comparing the tapped view with
     * binding fields.
     */
    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        final WeakReference feedRef;
        {
            feedRef = new WeakReference(CFeedV.this);
        }

        @Override
        public final void onSingleClick(View view) {
            // Returns quietly if the view is gone, detached (binding null) or there is no active
            // main activity, because the branches below need them.
            CFeedV feedV = (CFeedV)feedRef.get();
            if (feedV == null) {
                return;
            }
            if (feedV.binding == null) {
                return;
            }
            CMainActivity activity = CMainActivity.getActiveActivity();
            if (activity == null) {
                return;
            }

            // The filter and notification pages are not opened when AppUtil.isActivityLiveAfterLog
            // returns true for the target activity class.
            if ((view == feedV.binding.filterVG) || (view == feedV.binding.emptyConfigFilterTV)) {
                if (AppUtil.isActivityLiveAfterLog(null, "CFeedV_onClickFilterVG", CFiltersActivity.class)) {
                    return;
                }
                // open
                Context context = CApp.getInstance();
                Intent intent = new Intent(context, CFiltersActivity.class);
                startActivityChecked(activity, intent);
                CFiltersActivity.overridePendingTransition(activity, true);
            }
            else if (view == feedV.binding.notifsVG) {
                if (AppUtil.isActivityLiveAfterLog(null, "CFeedV_onClickNotifsVG", CNotifsActivity.class)) {
                    return;
                }
                // open
                Context context = CApp.getInstance();
                Intent intent = new Intent(context, CNotifsActivity.class);
                startActivityChecked(activity, intent);
                CNotifsActivity.overridePendingTransition(activity, true);
            }
            else if (view == feedV.binding.playStopVG) {
                if (feedV.selfIntroVideo == null) {
                    CUtil.firebaseLog("CFeedV_onClickPlayStopVG playSelfVideo", null);
                    showSelfIntroVideo(feedV);
                }
                else {
                    CUtil.firebaseLog("CFeedV_onClickPlayStopVG stopSelfVideo", null);
                    feedV.stopSelfIntroVideo();
                }
                return;
            }
            else if (view == feedV.binding.revertVG) {
                final CFeedProfileV focusedFeedProfile = currentFeedProfileOf(feedV);
                if (focusedFeedProfile == null) {
                    return;
                }

                CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                if (signinOk == null) {
                    return;
                }

                // stop intro video
                feedV.stopSelfIntroVideo();

                // disappear profile view
                if (feedV.profileView != null) {
                    feedV.profileView.disappear();
                }

                // An empty effectivePremiumProductId marks a user without an active premium
                // product. The same test gates search, the revert button state and the
                // interstitial ad.
                boolean isFreePremium = CUtil.isEmptyStr(signinOk.effectivePremiumProductId,
                    false);
                if (isFreePremium) {
                    CUtil.firebaseLog("CFeedV_onClickRevertVG unableToRevert", null);

                    // `unableToRevert`
                    {
                        // Any simple dialog still on screen is finished first, so only this one
                        // shows. Its result comes back through simpleDialogLauncherForFeedV to
                        // handleSimpleDialogResult, where the gold_features item id opens the Gold
                        // page.
                        Activity dialogActivity = CSimpleDialogActivity.getActiveActivity();
                        if (dialogActivity != null) {
                            dialogActivity.finish();
                        }
                    }

                    ArrayList buttonItemList = new ArrayList();
                    CSimpleDialogActivity.ButtonItem buttonItem;

                    buttonItem = new CSimpleDialogActivity.ButtonItem();
                    buttonItem.itemId = "gold_features";
                    buttonItem.title = activity.getString(AppResources.string.gold_features);
                    buttonItem.titleColor = activity.getColor(AppResources.color.goldForegroundColor);
                    buttonItem.autoDismissOnTouch = true;
                    buttonItemList.add(buttonItem);

                    buttonItem = new CSimpleDialogActivity.ButtonItem();
                    buttonItem.itemId = "dismiss";
                    buttonItem.title = activity.getString(AppResources.string.dismiss);
                    buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
                    buttonItem.titleFontSize = 13;
                    buttonItem.autoDismissOnTouch = true;
                    buttonItemList.add(buttonItem);

                    CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                    options.dialogTitle = activity.getString(AppResources.string.unable_to_revert);
                    options.dialogTitleColor = activity.getColor(AppResources.color.accent1Color);
                    options.dialogDesc = activity.getString(AppResources.string.unable_to_revert_desc);
                    options.buttonItemList = buttonItemList;
                    options.autoDismissOnTouchBgr = false;

                    Intent goalIntent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                    goalIntent.putExtra("options", options);

                    activity.simpleDialogLauncherForFeedV.launch(goalIntent);
                    CSimpleDialogActivity.overridePendingTransition(activity, true);
                    return;
                }
                // `isFreePremium` == false

                if (!hasPrevFeedProfileOf(feedV)) {
                    return;
                }
                // Example: focused on page 4, prevPageIndex is 3. On page 0 it is -1 and the tap
                // does nothing.
                final int prevPageIndex = feedV.binding.feedProfilesVP.getCurrentItem() - 1;
                if (prevPageIndex < 0) {
                    return;
                }
                final CFeedProfileV revertToFeedProfile = feedV.getFeedProfileAt(prevPageIndex);
                if (revertToFeedProfile == null) {
                    return;
                }

                // call revert API
                CUtil.firebaseLog("CFeedV_onClickRevertVG callRevertApi", null);

                // The server receives the feed id of the card to return to, not an account id.
                final BigInteger revertToFeedId = revertToFeedProfile.getFeed().id;

                if (!feedV.isGlobalLayoutFinished()) {
                    return;
                }

                // The activity is fetched again right before the call, because callApi receives it
                // together with its dialog launcher.
                activity = CMainActivity.getActiveActivity();
                if (activity == null) {
                    return;
                }

                WeakReference feedRef = new WeakReference(feedV);
                CApiModel.RevertParam inputParam = new CApiModel.RevertParam();
                inputParam.feedId = revertToFeedId;

                // On success the whole feed is reloaded from page 0 rather than stepping the pager
                // back. A failure leaves the UI as it is.
                CWebApiClient.getInstance().callApi("revert", inputParam,
                CApiModel.RevertOk.class, new CWebApiClient.WebApiCallback<CApiModel.RevertOk>() {
                    @Override
                    public void didFail(final int errorCode, final String errorString) {
                    }

                    @Override
                    public void didSucceed(final CApiModel.RevertOk outputParam) {
                        CFeedV feedV = (CFeedV)feedRef.get();
                        if (feedV == null) {
                            return;
                        }

                        feedV.callGetFeedsApi(/*appendMode=*/false);
                    }
                }, true, true,
                1, activity, activity.simpleDialogLauncherForFeedV);
                return;
            }
            else if (view == feedV.binding.likeVG) {
                CUtil.firebaseLog("CFeedV_onClickLikeVG", null);

                CFeedProfileV focusedFeedProfile = currentFeedProfileOf(feedV);
                if (focusedFeedProfile == null) {
                    return;
                }
                focusedFeedProfile.getFeed();

                // stop intro video
                feedV.stopSelfIntroVideo();

                // disappear profile view
                if (feedV.profileView != null) {
                    feedV.profileView.disappear();
                    feedV.likePending = true;
                }
                else {
                    if (focusedFeedProfile.onClickLikeButton()) {
                        feedV.updateSideButtons(true);
                    }
                }

                return;
            }
            else if (view == feedV.binding.dislikeVG) {
                CUtil.firebaseLog("CFeedV_onClickDislikeVG", null);

                CFeedProfileV focusedFeedProfile = currentFeedProfileOf(feedV);
                if (focusedFeedProfile == null) {
                    return;
                }
                CApiModel.GetFeedsOk.Feed focusedFeed = focusedFeedProfile.getFeed();

                // stop intro video
                feedV.stopSelfIntroVideo();

                // disappear profile view
                if (feedV.profileView != null) {
                    feedV.profileView.disappear();
                    feedV.dislikePending = true;
                }
                else {
                    if (focusedFeedProfile.onClickDislikeButton()) {
                        feedV.updateSideButtons(true);

                        final BigInteger dislikeToAccountId = focusedFeed.someoneAccount.id;
                        feedV.sendDislike(dislikeToAccountId);
                    }
                }

                return;
            }
            else if (view == feedV.binding.detailsVG) {
                CUtil.firebaseLog("CFeedV_onClickDetailsVG", null);

                CFeedProfileV focusedFeedProfile = currentFeedProfileOf(feedV);
                if (focusedFeedProfile == null) {
                    return;
                }
                CApiModel.GetFeedsOk.Feed focusedFeed = focusedFeedProfile.getFeed();

                if (feedV.profileView == null) {
                    // stop intro video
                    feedV.stopSelfIntroVideo();

                    // disable tapping
                    feedV.binding.detailsVG.setEnabled(false);
                    feedV.binding.sideBackVG.setEnabled(false);

                    // create
                    feedV.profileView = new CProfileV(feedV.getContext());

                    // setup
                    feedV.profileView.setup(activity.simpleDialogLauncherForProfileVInFeedV,
                        true, true, feedV.binding.sideButtonsVG,
                        focusedFeedProfile, focusedFeed.someoneAccount,
                        null, new WeakReference(feedV));

                    // mount to UI
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    feedV.profileView.setLayoutParams(layoutParams);

                    // addView at a child's index inserts the new view below that child in drawing
                    // order. The details view therefore goes under a mounted intro video, or else
                    // just under the side buttons, which stay on top and tappable.
                    if ((feedV.selfIntroVideo != null) && (feedV.selfIntroVideo.getParent() != null)) {
                        int updatedIndex = feedV.binding.getRoot().indexOfChild(feedV.selfIntroVideo);
                        feedV.binding.getRoot().addView(feedV.profileView, updatedIndex);
                    }
                    else {
                        int index = feedV.binding.getRoot().indexOfChild(feedV.binding.sideButtonsVG);
                        feedV.binding.getRoot().addView(feedV.profileView, index);
                    }

                    // update UI
                    feedV.updateSideButtons(true);
                }
                return;
            }
            else if (view == feedV.binding.sideBackVG) {
                CUtil.firebaseLog("CFeedV_onClickSideBackVG", null);

                // disappear profile view
                if (feedV.profileView != null) {
                    feedV.profileView.disappear();
                    feedV.stopIntroVideoPending = true;
                    feedV.updateSideButtons(true);
                }
                else {
                    // stop intro video
                    feedV.stopSelfIntroVideo();
                }

                return;
            }
            else if (view == feedV.binding.searchVG) {
                CUtil.firebaseLog("CFeedV_onClickSearchVG", null);

                // signinOk is used here without the null check that the revert branch makes.
                CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                boolean isFreePremium = CUtil.isEmptyStr(signinOk.effectivePremiumProductId,
                    false);
                if (isFreePremium) {
                    CUtil.firebaseLog("CFeedV_onClickSearchVG unableToSearch", null);

                    // `unableToSearch`
                    {
                        Activity dialogActivity = CSimpleDialogActivity.getActiveActivity();
                        if (dialogActivity != null) {
                            dialogActivity.finish();
                        }
                    }

                    ArrayList buttonItemList = new ArrayList();
                    CSimpleDialogActivity.ButtonItem buttonItem;

                    buttonItem = new CSimpleDialogActivity.ButtonItem();
                    buttonItem.itemId = "gold_features";
                    buttonItem.title = activity.getString(AppResources.string.gold_features);
                    buttonItem.titleColor = activity.getColor(AppResources.color.goldForegroundColor);
                    buttonItem.autoDismissOnTouch = true;
                    buttonItemList.add(buttonItem);

                    buttonItem = new CSimpleDialogActivity.ButtonItem();
                    buttonItem.itemId = "dismiss";
                    buttonItem.title = activity.getString(AppResources.string.dismiss);
                    buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
                    buttonItem.titleFontSize = 13;
                    buttonItem.autoDismissOnTouch = true;
                    buttonItemList.add(buttonItem);

                    CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                    options.dialogTitle = activity.getString(AppResources.string.unable_to_search);
                    options.dialogTitleColor = activity.getColor(AppResources.color.accent1Color);
                    options.dialogDesc = activity.getString(AppResources.string.unable_to_search_desc);
                    options.buttonItemList = buttonItemList;
                    options.autoDismissOnTouchBgr = false;

                    Intent goalIntent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                    goalIntent.putExtra("options", options);

                    activity.simpleDialogLauncherForFeedV.launch(goalIntent);
                    CSimpleDialogActivity.overridePendingTransition(activity, true);
                }
                else {
                    // `isFreePremium` == false

                    Context context = CApp.getInstance();
                    Intent intent = new Intent(context, CSearchDialogActivity.class);
                    activity.simpleDialogLauncherForFeedV.launch(intent);
                    CSearchDialogActivity.overridePendingTransition(activity, true);
                }
                return;
            }
            else if (view == feedV.binding.feedModeVG) {
                CUtil.firebaseLog("CFeedV_onClickFeedModeVG", null);

                feedV.feedMode = 0;
                setFeedStatusOf(feedV, FEED_STATUS_NONE);
                feedV.callGetFeedsApi(/*appendMode=*/false);
            }
        } // end of `onSingleClick()`
    }; // end of `clickListener`

    /**
     * Mounts the intro video of the focused profile beneath the side buttons and switches the
     * play/stop icon to stop. It does nothing when a video is already mounted, when no card is
     * focused, or when the profile has no video URL.
     */
    public static void showSelfIntroVideo(CFeedV feedV) {
        if (feedV.selfIntroVideo != null) {
            return;
        }

        CFeedProfileV currentFeedProfile = feedV.getCurrentFeedProfileV();
        if (currentFeedProfile == null) {
            return;
        }

        WeakReference feedRef = new WeakReference(feedV);

        CApiModel.AccountProfile profile =
            currentFeedProfile.getFeed().someoneAccount.profile;
        if (CUtil.isEmptyStr(profile.selfIntroVideoUrl, false)) {
            return;
        }

        // create
        feedV.selfIntroVideo = new CSelfIntroVideoV(feedV.getContext());

        // setup
        feedV.selfIntroVideo.setup(
            true, profile.selfIntroVideoUrl,
            profile.selfIntroVideoLen, new CFeedV$12(feedRef), null);

        // mount to UI
        int index = feedV.binding.getRoot().indexOfChild(feedV.binding.sideButtonsVG);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        feedV.binding.getRoot().addView(feedV.selfIntroVideo, index, layoutParams);

        // update UI
        feedV.binding.playStopVG.setEnabled(true);
        feedV.binding.playStopIV.setImageResource(AppResources.drawable.app_iconset_stop_26x26);
    }

    /**
     * Static entry points over private instance methods, used by the listener objects with the
     * instance they recovered.
     */
    public static CFeedProfileV currentFeedProfileOf(CFeedV feedV) {
        return feedV.getCurrentFeedProfileV();
    }

    /**
     * A previous card counts only after a match request or dislike has been sent. With no card
     * before the current page, the answer is false regardless of that flag.
     */
    public static boolean hasPrevFeedProfileOf(CFeedV feedV) {
        if (feedV.getPrevFeedProfileV() != null) {
            return feedV.matchRequested;
        }
        return false;
    }

    public static void setFeedStatusOf(CFeedV feedV, int feedStatus) {
        feedV.setFeedStatus(feedStatus);
    }

    /**
     * Shows an interstitial after a full feed load to users without premium, when the server
     * enables it and enough time has passed. Appends, a missing activity, a systemCode other than
     * 1 and a missing signin result all skip it.
     */
    public static void showFullscreenAdIfNeeded(CFeedV feedV, boolean appendMode) {
        if (appendMode) {
            return;
        }

        CMainActivity activity = CMainActivity.getActiveActivity();
        if (activity == null) {
            return;
        }
        if (CConstants.systemCode.intValue() != 1) {
            return;
        }

        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) {
            return;
        }

        // show interstitial
        if (!CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
            return;
        }
        if (!signinOk.showsFullscreenAdInFeed) {
            return;
        }

        // Example: fullscreenAdInFeedInterval 180 gives adInterval 180000 ms. If the last ad was
        // shown 100000 ms ago the method returns; after 200000 ms it goes on.
        long now = System.currentTimeMillis();
        long adInterval = signinOk.fullscreenAdInFeedInterval.intValue() * 1000L;
        EncryptedPreferences preferences = CAppDefaults.getPreferences();
        Long defaultLastEpoch = CAppDefaults.defaultValue_lastEpochFullscreenAdIsShown;
        long lastEpoch = preferences.getLong("lastEpochFullscreenAdIsShown", defaultLastEpoch);
        if (lastEpoch > 0) {
            long timeInterval = now - lastEpoch;
            // 604800000 ms is seven days. A stored time in the future or older than that is reset
            // to the default and the interval check is skipped, so the ad may show. A stored value
            // of 0 or less also skips the check.
            if ((timeInterval >= 0) && (timeInterval <= 604800000L)) {
                // `lastEpoch` is recent
                if (timeInterval < adInterval) {
                    return;
                }
            }
            else {
                CAppDefaults.getPreferences().edit().putLong(
                    "lastEpochFullscreenAdIsShown", defaultLastEpoch).apply();
            }
        }

        // Even when the ad is due, it only shows if CAppLovin reports that it can show one.
        if (!CAppLovin.getInstance().canShowAd()) {
            return;
        }

        CUtil.logDebug("CFeedV::didGetFeeds showing interstitial");
        CAppLovin.getInstance().showAd(activity, activity.simpleDialogLauncher, false, null);
    }

    /**
     * Both lookups go through getFeedProfileAt, so a pager position on the footer page or before
     * page 0 yields null instead of throwing.
     */
    private CFeedProfileV getCurrentFeedProfileV() {
        if (binding == null) {
            return null;
        }
        return getFeedProfileAt(binding.feedProfilesVP.getCurrentItem());
    }

    private CFeedProfileV getPrevFeedProfileV() {
        if (binding == null) {
            return null;
        }
        return getFeedProfileAt(binding.feedProfilesVP.getCurrentItem() - 1);
    }

    /**
     * Bounds-checked lookup: any index outside 0..size-1, including the footer position size,
     * returns null.
     */
    public final CFeedProfileV getFeedProfileAt(int index) {
        if ((0 <= index) && (index < feedProfiles.size())) {
            return (CFeedProfileV)feedProfiles.get(index);
        }
        return null;
    }

    /**
     * Switches between the loading, empty and feed screens and redraws the top bar for the new
     * status. A call with the current status does nothing, so the loading animation isn't rebuilt
     * twice.
     */
    private void setFeedStatus(int feedStatus) {
        if (this.feedStatus == feedStatus) {
            return;
        }
        this.feedStatus = feedStatus;

        // Leaving the loading screen tears down its animators and circle views.
        if (feedStatus != FEED_STATUS_NONE) {
            stopAnimations();
        }

        // update UI
        {
            int textColor = getContext().getColor(AppResources.color.neutral4Color);

            // The close icon of feedModeVG is tinted neutral on the loading and empty screens and
            // shown in its own colours on the feed screen.
            if (!((this.feedStatus == FEED_STATUS_NONE) ||
                (this.feedStatus == FEED_STATUS_EMPTY))) {
                binding.feedModeCloseIV.clearColorFilter();
            }
            else {
                binding.feedModeCloseIV.setColorFilter(textColor);
            }

            // Loading screen: only the logo and the loading area are shown, and three expanding,
            // fading circles are built and looped behind loadingInnerVG.
            if (this.feedStatus == FEED_STATUS_NONE) {
                binding.filterVG.setVisibility(View.INVISIBLE);
                binding.notifsVG.setVisibility(View.INVISIBLE);
                binding.notifsBadgeTV.setVisibility(View.INVISIBLE);
                binding.searchVG.setVisibility(View.INVISIBLE);
                binding.topLogoIV.setVisibility(View.VISIBLE);

                binding.loadingVG.setVisibility(View.VISIBLE);
                binding.feedProfilesVP.setVisibility(View.INVISIBLE);
                binding.sideButtonsVG.setVisibility(View.INVISIBLE);
                binding.emptyVG.setVisibility(View.INVISIBLE);

                // Clears what an earlier loading run left behind before adding new circles, so
                // views and animators don't pile up.
                stopAnimations();

                WeakReference feedRef = new WeakReference(this);

                final Context context = getContext();
                final int mainColor = context.getColor(AppResources.color.theme1Color);
                final int strokeColor = CUtil.adjustAlphaOfColor(mainColor, 0.2f);
                final int mainColorAlpha = CUtil.adjustAlphaOfColor(mainColor, 0.4f);
                AccelerateInterpolator accelInterpolator = new AccelerateInterpolator();
                AccelerateDecelerateInterpolator accelDecelInterpolator =
                    new AccelerateDecelerateInterpolator();
                // Each circle grows from scale 0.4 to 1 over 2000 ms while fading out. Circle i
                // starts i × 1000 ms late, so the circles start at 0, 1000 and 2000 ms and end at
                // 2000, 3000 and 4000 ms.
                final int CIRCLE_COUNT = 3;
                final float CIRCLE_MIN_SCALE = 0.4f;
                final long CIRCLE_DUR = 2000;
                final int CIRCLE_STROKE_WIDTH = (int)CUtil.getPxFromDp(context, 2);

                for (int circleI = 0; circleI < CIRCLE_COUNT; circleI++) {
                    GradientDrawable circleBgr = new GradientDrawable();
                    circleBgr.setShape(GradientDrawable.OVAL);
                    circleBgr.setColor(mainColorAlpha);
                    circleBgr.setStroke(CIRCLE_STROKE_WIDTH, strokeColor);

                    FrameLayout circleView = new FrameLayout(context);
                    circleView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    circleView.setBackground(circleBgr);
                    circleView.setScaleX(CIRCLE_MIN_SCALE);
                    circleView.setScaleY(CIRCLE_MIN_SCALE);

                    // Index 0 puts each new circle at the bottom of loadingVG, beneath
                    // loadingInnerVG and the circles added earlier.
                    binding.loadingVG.addView(circleView, 0);
                    loadingCircleViews.add(circleView);

                    final long TIME_OFFSET = circleI * 1000;

                    {
                        ArrayList animators = new ArrayList();

                        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(
                            circleView, "scaleX", CIRCLE_MIN_SCALE, 1);
                        scaleAnimatorX.setDuration(CIRCLE_DUR);
                        scaleAnimatorX.setInterpolator(accelInterpolator);
                        animators.add(scaleAnimatorX);

                        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(
                            circleView, "scaleY", CIRCLE_MIN_SCALE, 1);
                        scaleAnimatorY.setDuration(CIRCLE_DUR);
                        scaleAnimatorY.setInterpolator(accelInterpolator);
                        animators.add(scaleAnimatorY);

                        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
                        alphaAnimator.setDuration(CIRCLE_DUR);
                        alphaAnimator.setInterpolator(accelInterpolator);
                        alphaAnimator.addUpdateListener(new Animator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(@NonNull Animator animation) {
                                // A new drawable is built on every frame with both alpha factors
                                // scaled by the animated value: the fill factor 0.4 and the stroke
                                // factor 0.2 become 0.2 and 0.1 at a value of 0.5, and both reach
                                // 0 at the end.
                                float alpha = (float)((ValueAnimator)animation).getAnimatedValue();
                                // fade the circle out
                                GradientDrawable circleFill = new GradientDrawable();
                                circleFill.setShape(GradientDrawable.OVAL);
                                circleFill.setColor(CUtil.adjustAlphaOfColor(mainColor, 0.4f * alpha));
                                circleFill.setStroke(CIRCLE_STROKE_WIDTH,
                                    CUtil.adjustAlphaOfColor(mainColor, 0.2f * alpha));
                                circleView.setBackground(circleFill);
                            }
                        });
                        animators.add(alphaAnimator);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animators);
                        animatorSet.setStartDelay(TIME_OFFSET);
                        loadingAnimators.add(animatorSet);
                    }
                    {
                        // Each circle also schedules a small pulse of loadingInnerVG, scaling it
                        // to 1.03 and back over 500 ms.
                        ArrayList animators = new ArrayList();

                        final float INNER_MIN_SCALE = 1;
                        final long INNER_DUR = 500;

                        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(
                            binding.loadingInnerVG, "scaleX",
                            INNER_MIN_SCALE, INNER_MIN_SCALE * 1.03f, INNER_MIN_SCALE);
                        scaleAnimatorX.setDuration(INNER_DUR);
                        scaleAnimatorX.setInterpolator(accelDecelInterpolator);
                        animators.add(scaleAnimatorX);

                        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(
                            binding.loadingInnerVG, "scaleY",
                            INNER_MIN_SCALE, INNER_MIN_SCALE * 1.03f, INNER_MIN_SCALE);
                        scaleAnimatorY.setDuration(INNER_DUR);
                        scaleAnimatorY.setInterpolator(accelDecelInterpolator);
                        animators.add(scaleAnimatorY);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animators);
                        // The pulse starts three fifths of the way into its circle: 2000 × 3 / 5 =
                        // 1200 ms, so the pulses begin at 1200, 2200 and 3200 ms.
                        animatorSet.setStartDelay(TIME_OFFSET + (CIRCLE_DUR * 3 / 5));
                        loadingAnimators.add(animatorSet);
                    }
                } // end of for-loop

                for (Object animator : loadingAnimators) {
                    ((Animator)animator).start();
                }

                // TimerTask runs off the main thread, so each tick posts to CUtil.handler before
                // touching the animators. The timer fires at once and then every 5000 ms, which
                // leaves an idle gap after the last circle ends at 4000 ms.
                final int LOOP_DUR = 5000;
                animationTimer = new Timer();
                animationTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // restart the loading animations on the main thread
                        CUtil.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null animationTimer means stopAnimations ran after this
                                // runnable was queued, so the restart is dropped.
                                CFeedV feedV = (CFeedV)feedRef.get();
                                if ((feedV == null) || (feedV.animationTimer == null)) {
                                    return;
                                }

                                for (Object animator : feedV.loadingAnimators) {
                                    ((Animator)animator).start();
                                }
                            }
                        });
                    }
                }, 0, LOOP_DUR);
            }
            else if (this.feedStatus == FEED_STATUS_EMPTY) {
                // Empty screen: only the logo and emptyVG are shown.
                binding.filterVG.setVisibility(View.INVISIBLE);
                binding.notifsVG.setVisibility(View.INVISIBLE);
                binding.notifsBadgeTV.setVisibility(View.INVISIBLE);
                binding.searchVG.setVisibility(View.INVISIBLE);
                binding.topLogoIV.setVisibility(View.VISIBLE);

                binding.loadingVG.setVisibility(View.INVISIBLE);
                binding.feedProfilesVP.setVisibility(View.INVISIBLE);
                binding.sideButtonsVG.setVisibility(View.INVISIBLE);
                binding.emptyVG.setVisibility(View.VISIBLE);
            }
            else if (this.feedStatus == FEED_STATUS_FEED) {
                // Feed screen: filter, search, pager and side buttons are shown. No branch of this
                // method makes notifsVG visible.
                binding.filterVG.setVisibility(View.VISIBLE);
                binding.notifsVG.setVisibility(View.INVISIBLE);
                binding.notifsBadgeTV.setVisibility(View.INVISIBLE);
                binding.searchVG.setVisibility(View.VISIBLE);
                binding.topLogoIV.setVisibility(View.INVISIBLE);

                binding.loadingVG.setVisibility(View.VISIBLE);
                binding.feedProfilesVP.setVisibility(View.VISIBLE);
                binding.sideButtonsVG.setVisibility(View.VISIBLE);
                binding.emptyVG.setVisibility(View.INVISIBLE);
            }

            // Runs after the status branches, so mode 1 hides filterVG even on the feed screen.
            if (this.feedMode == 0) {
                binding.feedModeVG.setVisibility(View.INVISIBLE);
                {
                    if (feedModeAnimView != null) {
                        feedModeAnimView.pauseAnimation();
                    }
                }
            }
            else {
                binding.feedModeVG.setVisibility(View.VISIBLE);
                binding.filterVG.setVisibility(View.INVISIBLE);
                {
                    if (feedModeAnimView != null) {
                        feedModeAnimView.playAnimation();
                    }
                }
            }
        }
    }

    /**
     * Keeps only nearby pages drawn and loads photos for the focused page and the one after it.
     * Example: with 5 profiles focused on page 1, photos load for pages 1 and 2, pages 0 to 3 are
     * visible and page 4 is hidden.
     */
    public static void updateVisibleWindow(CFeedV feedV) {
        ArrayList feedProfileList = feedV.feedProfiles;

        int profileCount = feedProfileList.size();
        if (profileCount == 0) {
            return;
        }
        // On the footer page the index equals the count, so no card matches the current or next
        // index and no photos load. Example: with 5 profiles on page 5, only pages 3 and 4 stay
        // visible, at distances 2 and 1.
        int currentPageIndex = feedV.binding.feedProfilesVP.getCurrentItem();

        Integer nextPageIndex;
        {
            final int index = currentPageIndex + 1;
            if ((index <= profileCount - 1) && (index != currentPageIndex)) {
                nextPageIndex = index;
            }
            else {
                nextPageIndex = null;
            }
        }

        int index = 0;
        for (Object item : feedProfileList) {
            CFeedProfileV feedProfile = (CFeedProfileV)item;

            if (index == currentPageIndex) {
                feedProfile.loadPhotos();
            }
            else if ((nextPageIndex != null) && (index == nextPageIndex)) {
                feedProfile.loadPhotos();
            }

            int distance = Math.abs(index - currentPageIndex);
            feedProfile.setVisibility((distance <= 2) ? View.VISIBLE : View.INVISIBLE);
            index++;
        }
    }

    /**
     * Runs an agent search with the user's text. It switches to mode 1 and the loading screen,
     * then on success does a full feed reload; a failure shows the empty screen.
     */
    public void callAgentSearchApi(String searchText) {
        if (!isGlobalLayoutFinished()) {
            return;
        }
        CMainActivity activity = CMainActivity.getActiveActivity();
        if (activity == null) {
            return;
        }

        WeakReference feedRef = new WeakReference(this);

        CApiModel.AgentSearchParam inputParam = new CApiModel.AgentSearchParam();
        inputParam.prompt = searchText;

        // feedMode is set before setFeedStatus so the redraw already shows feedModeVG and starts
        // its animation.
        feedMode = 1;
        setFeedStatus(FEED_STATUS_NONE);

        CWebApiClient.getInstance().callApi("agentSearch", inputParam,
        CApiModel.AgentSearchOk.class, new CWebApiClient.WebApiCallback<CApiModel.AgentSearchOk>() {
            @Override
            public void didFail(final int errorCode, final String errorString) {
                CFeedV feedV = (CFeedV)feedRef.get();
                if (feedV == null) {
                    return;
                }
                feedV.setFeedStatus(FEED_STATUS_EMPTY);
            }

            @Override
            public void didSucceed(final CApiModel.AgentSearchOk outputParam) {
                CFeedV feedV = (CFeedV)feedRef.get();
                if (feedV == null) {
                    return;
                }

                feedV.callGetFeedsApi(/*appendMode=*/false);
            }
        }, false, false,
        0, activity, activity.simpleDialogLauncherForFeedV);
    }

    public void playSearchButtonAnimation() {
        if (searchAnimView != null) {
            if (!searchAnimView.isAnimating()) {
                searchAnimView.playAnimation();
            }
        }
    }

    /**
     * Fetches feeds and installs them in the pager. appendMode false replaces the list and jumps
     * to page 0; true adds only feeds whose id is not listed yet. An empty response shows the
     * empty screen in either mode, and a failure changes nothing.
     */
    public void callGetFeedsApi(final boolean appendMode) {
        if (!isGlobalLayoutFinished()) {
            return;
        }
        CMainActivity activity = CMainActivity.getActiveActivity();
        if (activity == null) {
            return;
        }

        WeakReference feedRef = new WeakReference(this);

        CApiModel.GetFeedsParam inputParam = new CApiModel.GetFeedsParam();
        inputParam.appendMode = appendMode;

        CWebApiClient.getInstance().callApi("getFeeds", inputParam,
        CApiModel.GetFeedsOk.class, new CWebApiClient.WebApiCallback<CApiModel.GetFeedsOk>() {
            @Override
            public void didFail(final int errorCode, final String errorString) {
            }

            @Override
            public void didSucceed(final CApiModel.GetFeedsOk outputParam) {
                CFeedV feedV = (CFeedV)feedRef.get();
                if ((feedV == null) || (feedV.binding == null)) {
                    return;
                }

                int numFeeds = CUtil.getNumItems(outputParam.feedList);
                if (numFeeds == 0) {
                    feedV.setFeedStatus(FEED_STATUS_EMPTY);
                    return;
                }

                CMainActivity activity = CMainActivity.getActiveActivity();
                if (activity == null) {
                    return;
                }

                // prepare
                ArrayList feedProfileList = feedV.feedProfiles;
                // The old count is taken before any change. In append mode it is the position
                // where the inserted items start.
                int feedProfileCount = feedProfileList.size();

                Context context = feedV.getContext();

                // add `outputParam.feedList` -> feedProfileList
                if (!appendMode) {
                    // Full reload: one new card view per feed, in the order the server returned
                    // them.
                    feedProfileList.clear();

                    // setup `feedProfileList`
                    for (Object item : outputParam.feedList) {
                        CApiModel.GetFeedsOk.Feed feed = (CApiModel.GetFeedsOk.Feed)item;

                        CFeedProfileV feedProfile = new CFeedProfileV(context,
                            feedV.binding.sideButtonsVG, feed, null, new WeakReference(feedV));
                        feedProfile.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                        feedProfileList.add(feedProfile);
                    }

                    // set VP
                    feedV.binding.feedProfilesVP.getAdapter().notifyDataSetChanged();
                    // The new list starts at its first page, as the other full reloads do.
                    feedV.binding.feedProfilesVP.setCurrentItem(0, false);
                }
                else {
                    ArrayList newFeedProfiles = new ArrayList();
                    for (Object item : outputParam.feedList) {
                        CApiModel.GetFeedsOk.Feed feed = (CApiModel.GetFeedsOk.Feed)item;

                        // check if `feedProfileList` has `feed`
                        boolean profileAlreadyExists = false;
                        // Linear search for each incoming feed. Example: 10 cards listed and 4
                        // feeds received, one of them already present, gives 3 new cards inserted
                        // at positions 10 to 12, which moves the footer to 13.
                        for (Object existingItem : feedProfileList) {
                            CFeedProfileV existingFeedProfile = (CFeedProfileV)existingItem;
                            if (feed.id.equals(existingFeedProfile.getFeed().id)) {
                                profileAlreadyExists = true;
                                break;
                            }
                        }
                        if (profileAlreadyExists) {
                            continue;
                        }

                        CFeedProfileV feedProfile = new CFeedProfileV(context,
                            feedV.binding.sideButtonsVG, feed, null, new WeakReference(feedV));
                        feedProfile.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                        newFeedProfiles.add(feedProfile);
                    }

                    // notify UI
                    if (!newFeedProfiles.isEmpty()) {
                        feedProfileList.addAll(newFeedProfiles);
                        feedV.binding.feedProfilesVP.getAdapter().notifyItemRangeInserted(
                            feedProfileCount, newFeedProfiles.size());
                    }
                }

                // Set before the side buttons update, because updateSideButtons hides them unless
                // the status is the feed status.
                feedV.setFeedStatus(FEED_STATUS_FEED);

                // On the first page, the photo window and side buttons are refreshed directly
                // here; on other pages they are left to the page callbacks.
                if (feedV.binding.feedProfilesVP.getCurrentItem() == 0) {
                    updateVisibleWindow(feedV);
                    feedV.updateSideButtons(true);
                }

                // Only full reloads can lead to an interstitial, since showFullscreenAdIfNeeded
                // returns at once for appends.
                showFullscreenAdIfNeeded(feedV, appendMode);
            }
        }, feedStatus != FEED_STATUS_NONE,
        feedStatus != FEED_STATUS_NONE, 0, activity,
        activity.simpleDialogLauncherForFeedV);
    }

    /**
     * Runs when the pager comes to rest. In order, it skips past a card already liked or disliked,
     * sends a dislike for the card the user swiped away from, releases a finished scroll lock,
     * refreshes the side buttons and marks passed feeds as read. Landing on the footer page marks
     * everything read and asks for more.
     */
    public static void onFeedPageSettled(CFeedV feedV, boolean wasScrolledByUser) {
        ArrayList feedProfiles = feedV.feedProfiles;
        ArrayList unreadFeedIds = feedV.unreadFeedIds;
        final int currentPageIndex = feedV.binding.feedProfilesVP.getCurrentItem();
        CUtil.logDebug("CFeedV::didEndScroll wasScrolledByUser: " + wasScrolledByUser);
        CUtil.logDebug("CFeedV::didEndScroll currentPageIndex: " + currentPageIndex);

        CFeedProfileV currentFeedProfile = feedV.getFeedProfileAt(currentPageIndex);
        if (currentFeedProfile != null) {
            if (currentFeedProfile.hasLikedDisliked()) {
                // skip a profile that has already been liked or disliked
                feedV.binding.feedProfilesVP.setCurrentItem(currentPageIndex + 1, true);
                return;
            }
        }

        if (feedV.lastPageIndex == null) {
            feedV.lastPageIndex = 0;
        }
        // Only forward moves made with a finger count as a dislike of the card left behind.
        // Example: lastPageIndex 2, a swipe to page 3, and a dislike goes out for the owner of
        // card 2.
        if (currentPageIndex > feedV.lastPageIndex) {
            if (wasScrolledByUser) {
                CFeedProfileV lastFeedProfile = feedV.getFeedProfileAt(feedV.lastPageIndex);
                if (lastFeedProfile != null) {
                    feedV.sendDislike(lastFeedProfile.getFeed().someoneAccount.id);
                }
            }
        }

        // Everything in this block runs only when the settled page differs from the previous one.
        if (currentPageIndex != feedV.lastPageIndex) {
            // A lock aimed at another page stays in place until that page is reached or the user
            // touches the pager.
            if (feedV.scrollLocked) {
                if ((feedV.scrollTargetPage != null) &&
                    (feedV.scrollTargetPage == currentPageIndex)) {
                    feedV.scrollLocked = false;
                    feedV.scrollTargetPage = null;
                }
            }

            feedV.updateSideButtons(true);

            // Stored for scrollListener, which snaps a backward drag back to this page.
            feedV.lastVisiblePage = currentPageIndex;

            if (currentPageIndex < feedProfiles.size()) {
                boolean gotNewUnreadFeed = false;
                {
                    // Marks the cards before the current page: at page 3 the ids of cards 0, 1 and
                    // 2 are added. The break follows the increment, so at page 0 card 0 itself is
                    // added.
                    int index = 0;

                    for (Object item : feedProfiles) {
                        CFeedProfileV feedProfile;
                        BigInteger feedId;

                        feedProfile = (CFeedProfileV)item;

                        feedId = feedProfile.getFeed().id;
                        if (!unreadFeedIds.contains(feedId)) {
                            unreadFeedIds.add(feedId);
                            gotNewUnreadFeed = true;
                        }

                        index++;
                        if (index >= currentPageIndex) {
                            break;
                        }
                    }
                }
                // syncReadFeeds(false) sends the ids without loading more feeds.
                if (gotNewUnreadFeed) {
                    feedV.syncReadFeeds(false);
                }
            }
            else {
                // currentPageIndex has reached size here, which is the footer page. All ids are
                // marked; if any were new, the loading screen shows and syncReadFeeds(true)
                // appends more feeds after the read call. If none were new, nothing loads.
                boolean gotNewUnreadFeed = false;

                for (Object item : feedProfiles) {
                    CFeedProfileV feedProfile = (CFeedProfileV)item;
                    BigInteger feedId = feedProfile.getFeed().id;
                    if (!unreadFeedIds.contains(feedId)) {
                        unreadFeedIds.add(feedId);
                        gotNewUnreadFeed = true;
                    }
                }

                if (gotNewUnreadFeed) {
                    // Running out of agent-search results ends mode 1 with a toast at the top, 80
                    // dp down, before more feeds are requested.
                    if (feedV.feedMode == 1) {
                        feedV.feedMode = 0;

                        Context context = CMainActivity.getActiveActivity();
                        if (context != null) {
                            String msg = context.getString(AppResources.string.agent_search_end_of_result);
                            Toast toast = Toasty.custom(context, msg, null,
                                0xcc000000, 0xffffffff, 1, false, true);
                            toast.setGravity(Gravity.TOP,
                                0, (int)CUtil.getPxFromDp(context, 80));
                            toast.show();
                        }
                    }

                    // Runs after feedMode changes, so feedModeVG is hidden in the same redraw.
                    feedV.setFeedStatus(FEED_STATUS_NONE);
                    feedV.syncReadFeeds(true);
                }
            }
        }

        // Recorded last, so every comparison above uses the previous page.
        feedV.lastPageIndex = currentPageIndex;
    }

    /**
     * Holds the page's FrameLayout; card views are swapped into it on bind.
     */
    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public ItemVHolder(View view) {
            super(view); // row item
        }
    }

    /**
     * Hosts the already-built card views instead of inflating rows: holders are empty
     * FrameLayouts, and binding moves a card into one. The feed view is reached through a
     * WeakReference, and its absence is raised as an AssertionError.
     */
    public static class ItemsRVAdapter extends RecyclerView.Adapter {
        public WeakReference feedVRef;
        public View footerView;

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CFeedV feedV = (CFeedV)feedVRef.get();
            if (feedV == null) {
                throw new AssertionError("feedV is null.");
            }

            FrameLayout container = new FrameLayout(feedV.getContext());
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(frameParams);

            ItemVHolder holder = new ItemVHolder(container);
            holder.container = container;
            return holder;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemVHolder itemVHolder;
            itemVHolder = (ItemVHolder)(holder);

            CFeedProfileV feedProfile;
            View footerView = this.footerView;

            CFeedV feedV = (CFeedV)feedVRef.get();
            if (feedV == null) {
                throw new AssertionError("feedV is null.");
            }
            ArrayList feedProfileList = feedV.feedProfiles;

            int numItems = feedProfileList.size();

            // Position size is the footer, a transparent view that gives the pager a page after
            // the last card. onFeedPageSettled treats arriving there as the end of the list.
            if (position == numItems) {
                // A view can have only one parent, so the footer is detached from its previous
                // holder before being added. The container is emptied first because a recycled
                // holder may still hold a card.
                CUtil.removeFromParentView(footerView);
                {
                    CUtil.removeAllChildViews(itemVHolder.container);
                    itemVHolder.container.addView(footerView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return;
            }

            if (!(position > -1)) {
                throw new AssertionError("!(position > -1)");
            }
            if (!(position < numItems)) {
                throw new AssertionError("!(position < numItems)");
            }

            feedProfile = (CFeedProfileV)feedProfileList.get(position);
            // The same detach-and-empty steps apply to cards, since each card is a single view
            // instance that moves between holders as pages recycle.
            CUtil.removeFromParentView(feedProfile);
            {
                CUtil.removeAllChildViews(itemVHolder.container);
                itemVHolder.container.addView(feedProfile, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        /**
         * Example: 8 cards give 9 pages. With no cards there is no footer either, so an empty list
         * shows no pages.
         */
        @Override
        public final int getItemCount() {
            int result;

            CFeedV feedV = (CFeedV)feedVRef.get();
            if (feedV == null) {
                throw new AssertionError("feedV is null.");
            }
            ArrayList feedProfileList = feedV.feedProfiles;

            int numItems = feedProfileList.size();

            if (numItems != 0) {
                result = numItems + 1;
            }
            else {
                result = 0;
            }

            return result;
        }
    }

    /**
     * Follows pager scrolling: it drives the photo window and the dislike overlay while moving,
     * and hands the idle state to onFeedPageSettled.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        final WeakReference feedRef;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            super.onPageScrolled(position, positionOffset, positionOffsetPx);

            final CFeedV feedV;
            float alpha;
            CFeedProfileV feedProfile;

            feedV = (CFeedV)feedRef.get();
            if (feedV == null) {
                return;
            }

            // Runs on every scroll frame, before the lock and footer checks, so photos and
            // visibility track the movement.
            updateVisibleWindow(feedV);

            if (feedV.scrollLocked) {
                return;
            }
            // position equals size only on the footer page, which has no card.
            if (position == feedV.feedProfiles.size()) {
                return;
            }

            // update `dislikeView`
            feedProfile = feedV.getFeedProfileAt(position);
            // A card already liked or disliked keeps its overlay as it is.
            if (feedProfile.hasLikedDisliked()) {
                return;
            }

            // The overlay opacity rises three times faster than the drag and is capped at 1:
            // offset 0.2 gives 0.6 and offset 0.5 gives 1. position is the upper of the two pages
            // in view, the one being left on a forward drag.
            alpha = positionOffset * 3;
            if (alpha < 0) {
                alpha = 0;
            }
            else if (alpha > 1) {
                alpha = 1;
            }
            feedProfile.setDislikeViewAlpha(alpha);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

            CFeedV feedV = (CFeedV)feedRef.get();
            if (feedV == null) {
                return;
            }

            // scrolledByUser is read and cleared before onFeedPageSettled runs, so a programmatic
            // move that it triggers settles as not user-made.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                final boolean wasScrolledByUser = feedV.scrolledByUser;
                feedV.scrolledByUser = false;
                onFeedPageSettled(feedV, wasScrolledByUser);
            }
        }

        {
            feedRef = new WeakReference(CFeedV.this);
        }
    }; // end of `pageChangeCallback`

    /**
     * Blocks drags back to earlier pages. While no item is fully visible, if the first partly
     * visible item lies before the last settled page, the list jumps back to that page.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        final WeakReference feedRef;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            CFeedV feedV = (CFeedV)feedRef.get();
            if (feedV == null) {
                return;
            }

            if (feedV.lastVisiblePage == null) {
                return;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager)
                recyclerView.getLayoutManager();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastFullyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();

            // findFirstCompletelyVisibleItemPosition returns NO_POSITION mid-scroll when no page
            // fits entirely. At rest one page does, and nothing happens.
            if (lastFullyVisible == RecyclerView.NO_POSITION) {
                if (firstVisible < feedV.lastVisiblePage) {
                    recyclerView.scrollToPosition(feedV.lastVisiblePage);
                }
            }
        }

        {
            feedRef = new WeakReference(CFeedV.this);
        }
    }; // end of `scrollListener`

    /**
     * Marks the collected unread feed ids as read, first on the cached feeds and then on the
     * server after 300 ms. A new call inside that window cancels the pending request. Nothing in
     * this class removes ids from unreadFeedIds, so the replacing request still carries them.
     */
    public final void syncReadFeeds(final boolean refreshFeeds) {
        if (!isGlobalLayoutFinished()) {
            return;
        }

        // With nothing to send, a requested refresh goes straight to an append.
        if (CUtil.getNumItems(unreadFeedIds) == 0) {
            if (refreshFeeds) {
                callGetFeedsApi(/*appendMode=*/true);
            }
            return;
        }

        final WeakReference feedRef = new WeakReference(this);

        // save `unreadFeedIds` before it changes
        CData data = CData.getInstance();
        // The request and the failure rollback use this copy, so ids added to unreadFeedIds later
        // don't enter this request.
        final ArrayList feedIds = new ArrayList(unreadFeedIds);

        final CApiModel.SetFeedsReadParam inputParam = new CApiModel.SetFeedsReadParam();
        inputParam.feedIdList = new ArrayList();
        {
            for (Object item : feedIds) {
                BigInteger feedId = (BigInteger)item;

                // hasRead is set before the server answers, and updateSideButtons reads it to
                // disable like and dislike. A failure sets it back to null.
                CApiModel.GetFeedsOk.Feed feed = data.getFeedByFeedId(feedId);
                if (feed != null) {
                    feed.hasRead = Boolean.TRUE;
                }

                inputParam.feedIdList.add(feedId);
            }
        }

        if (setReadTimer != null) {
            setReadTimer.cancel();
        }

        setReadTimer = new Timer();
        setReadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                CMainActivity activity;

                activity = CMainActivity.getActiveActivity();
                if (activity == null) {
                    return;
                }

                // The request is made from the timer's thread, with the activity fetched when the
                // timer fires.
                CWebApiClient.getInstance().callApi("setFeedsRead",
                inputParam, CApiModel.SetFeedsReadOk.class,
                new CWebApiClient.WebApiCallback<CApiModel.SetFeedsReadOk>() {
                    @Override
                    public void didFail(final int errorCode, final String errorString) {
                        // rollback `feedIds` status
                        CData data = CData.getInstance();
                        for (Object item : feedIds) {
                            BigInteger feedId = (BigInteger)item;

                            CApiModel.GetFeedsOk.Feed feed = data.getFeedByFeedId(feedId);
                            if (feed != null) {
                                feed.hasRead = null;
                            }
                        }
                    }

                    @Override
                    public void didSucceed(final CApiModel.SetFeedsReadOk outputParam) {
                        CFeedV feedV = (CFeedV)feedRef.get();
                        if (feedV == null) {
                            return;
                        }

                        if (refreshFeeds) {
                            feedV.callGetFeedsApi(/*appendMode=*/true);
                        }
                    }
                }, false, false,
                0, activity, activity.simpleDialogLauncherForFeedV);
            }
        }, 300);
    }

    /**
     * Sends a match request for a feed, with the answers to the owner's questions when given. The
     * whole view tree is disabled while the request runs and restored from a snapshot afterwards.
     * On success the pager moves one page past the requested card.
     */
    public final void addMatchRequest(final BigInteger feedId, final List answerList) {
        CMainActivity activity;

        if (!isGlobalLayoutFinished()) {
            return;
        }

        activity = CMainActivity.getActiveActivity();
        if (activity == null) {
            return;
        }

        final WeakReference feedRef = new WeakReference(this);
        // Set before the call so the revert button counts it; it is cleared again if the call
        // fails.
        matchRequested = true;

        // The snapshot is taken first, so the restore brings back each view's own enabled state
        // instead of enabling everything.
        final Map viewEnabledBackup = CUtil.backupViewEnabledStateRecursively(this);
        CUtil.setViewEnabledRecursively(this, false);

        CApiModel.AddMatchreqParam inputParam = new CApiModel.AddMatchreqParam();
        inputParam.feedId = feedId;
        inputParam.hasWatchedAd = hasWatchedAd;
        // Null answers leave answerList unset; otherwise a copy of the list is sent.
        if (answerList != null) {
            inputParam.answerList = new ArrayList(answerList);
        }

        CWebApiClient.getInstance().callApi("addMatchreq", inputParam,
        CApiModel.AddMatchreqOk.class, new CWebApiClient.WebApiCallback<CApiModel.AddMatchreqOk>() {
            @Override
            public void didFail(final int errorCode, final String errorString) {
                CFeedV feedV = (CFeedV)feedRef.get();
                if (feedV == null) {
                    return;
                }
                feedV.matchRequested = false;

                CUtil.restoreViewEnabledStateRecursively(feedV, viewEnabledBackup);
            }

            @Override
            public void didSucceed(final CApiModel.AddMatchreqOk outputParam) {
                CFeedV feedV = (CFeedV)feedRef.get();
                if ((feedV == null) || (feedV.binding == null)) {
                    return;
                }
                CUtil.restoreViewEnabledStateRecursively(feedV, viewEnabledBackup);

                // update UI
                {
                    feedV.updateSideButtons(true);
                }

                // move `binding.feedProfilesVP` past the requested feed
                {
                    ArrayList feedProfileList = feedV.feedProfiles;

                    int index = 0;
                    for (Object item : feedProfileList) {
                        CFeedProfileV feedProfile = (CFeedProfileV)item;
                        if (feedId.equals(feedProfile.getFeed().id)) {
                            break;
                        }
                        index++;
                    }

                    // index reaches size when the card is no longer listed, for example after a
                    // reload, and then the pager stays where it is.
                    boolean isNotFound = index == feedProfileList.size();
                    if (!isNotFound) {
                        // go to next index
                        feedV.binding.feedProfilesVP.setCurrentItem(index + 1, true);
                    }
                }
            }
        }, false, false, 0, activity, activity.simpleDialogLauncherForFeedV);
    }

    /**
     * Tells the server about a dislike without a callback, so a failure is neither reported nor
     * undone here. It also sets matchRequested, which the revert button depends on.
     */
    public final void sendDislike(BigInteger someoneAccountId) {
        if (!isGlobalLayoutFinished()) {
            return;
        }
        CMainActivity activity = CMainActivity.getActiveActivity();
        if (activity == null) {
            return;
        }

        matchRequested = true;

        CApiModel.DislikeParam inputParam = new CApiModel.DislikeParam();
        inputParam.someoneAccountId = someoneAccountId;

        CWebApiClient.getInstance().callApi("dislike", inputParam,
        CApiModel.DislikeOk.class, null, false, false, 0,
        activity, activity.simpleDialogLauncherForFeedV);
    }

    /**
     * Shows the user's first photo thumbnail in the centre of the loading screen, with the photo's
     * average colour as the placeholder. Unforced calls skip the reload when the URL matches
     * lastPhotoUrl.
     */
    public final void updateLoadingPhoto(boolean forceUpdate) {
        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) {
            return;
        }
        CApiModel.AccountPhoto photoItem =
            account.apiModel.photoList.get(0);
        String newPhotoUrl = photoItem.photoThumbnailUrl; // thumbnail
        if (!forceUpdate) {
            if ((lastPhotoUrl != null) && lastPhotoUrl.equals(newPhotoUrl)) {
                return;
            }
        }
        lastPhotoUrl = newPhotoUrl;

        RequestBuilder requestBuilder = (RequestBuilder)AppUtil.placeholderColor(Color.parseColor(
            photoItem.photoAverageColor), Glide.with(this).load(lastPhotoUrl));
        {
            requestBuilder.into(binding.loadingProfileIV);
        }
    }

    /**
     * Builds the whole tab. It inflates the layout, makes room for the status bar, wires the
     * buttons to clickListener, sizes the loading circles from the screen width, adds the two
     * Lottie views, sets up the vertical pager and starts on the loading screen.
     */
    public CFeedV(@NonNull Context context) {
        super(context);

        WeakReference myRef = new WeakReference(this);

        binding = ViewFeedBinding.inflate((LayoutInflater)context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE), this, true);

        {
            // A white strip the height of the status bar is placed at the bottom of the child
            // order, and each top control's top margin grows by the same height. Example: a 24 px
            // status bar turns a 16 px margin into 40 px.
            int statusBarHeight = CUtil.getStatusBarHeight(context);
            View whiteStatusBar = new View(context);
            whiteStatusBar.setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            layoutParams.gravity = Gravity.TOP;
            this.addView(whiteStatusBar, 0, layoutParams);

            ViewGroup.MarginLayoutParams filterParams =
                (ViewGroup.MarginLayoutParams)binding.filterVG.getLayoutParams();
            filterParams.topMargin += statusBarHeight;
            binding.filterVG.setLayoutParams(filterParams);

            ViewGroup.MarginLayoutParams notifsParams =
                (ViewGroup.MarginLayoutParams)binding.notifsVG.getLayoutParams();
            notifsParams.topMargin += statusBarHeight;
            binding.notifsVG.setLayoutParams(notifsParams);

            ViewGroup.MarginLayoutParams searchParams =
                (ViewGroup.MarginLayoutParams)binding.searchVG.getLayoutParams();
            searchParams.topMargin += statusBarHeight;
            binding.searchVG.setLayoutParams(searchParams);

            ViewGroup.MarginLayoutParams feedModeParams =
                (ViewGroup.MarginLayoutParams)binding.feedModeVG.getLayoutParams();
            feedModeParams.topMargin += statusBarHeight;
            binding.feedModeVG.setLayoutParams(feedModeParams);

            ViewGroup.MarginLayoutParams topLogoParams =
                (ViewGroup.MarginLayoutParams)binding.topLogoIV.getLayoutParams();
            topLogoParams.topMargin += statusBarHeight;
            binding.topLogoIV.setLayoutParams(topLogoParams);
        }

        // setup UI
        {
            // Every tappable control shares clickListener, which tells them apart by view
            // identity.
            binding.filterVG.setOnClickListener(clickListener);
            binding.notifsVG.setOnClickListener(clickListener);
            binding.emptyConfigFilterTV.setOnClickListener(clickListener);

            binding.playStopVG.setOnClickListener(clickListener);
            binding.revertVG.setOnClickListener(clickListener);
            binding.likeVG.setOnClickListener(clickListener);
            binding.dislikeVG.setOnClickListener(clickListener);
            binding.detailsVG.setOnClickListener(clickListener);
            binding.sideBackVG.setOnClickListener(clickListener);

            binding.searchVG.setOnClickListener(clickListener);
            binding.feedModeVG.setOnClickListener(clickListener);

            {
                // Sizes come from the portrait width. At 1080 px the outer loading area is 702 px
                // and the inner one 432 px; the photo is the inner size less 8 dp, which is 408 px
                // at 3 px per dp.
                int size = (int)(CUtil.portraitScreenWidth * 0.65f);
                ViewGroup.LayoutParams layoutParams = binding.loadingVG.getLayoutParams();
                layoutParams.width = layoutParams.height = size;
                binding.loadingVG.setLayoutParams(layoutParams);
            }
            {
                int size = (int)(CUtil.portraitScreenWidth * 0.4f);
                ViewGroup.LayoutParams layoutParams = binding.loadingInnerVG.getLayoutParams();
                layoutParams.width = layoutParams.height = size;
                binding.loadingInnerVG.setLayoutParams(layoutParams);
            }
            {
                int size = (int)((int)(CUtil.portraitScreenWidth * 0.4f) - CUtil.getPxFromDp(
                    getContext(), 8));
                ViewGroup.LayoutParams layoutParams = binding.loadingProfileVG.getLayoutParams();
                layoutParams.width = layoutParams.height = size;
                binding.loadingProfileVG.setLayoutParams(layoutParams);
            }

            {
                // setup `binding.emptyV`
                {
                    {
                        Context thisContext = getContext();
                        String title, detailDesc;

                        int fontSize1, fontSize2;
                        int width;

                        // The empty view gets 21% of the portrait width, a title upper-cased in
                        // the app locale, and fonts of 20 and 15 dp converted to pixels.
                        width = (int)(CUtil.portraitScreenWidth * 0.21f);

                        title = thisContext.getString(AppResources.string.feed_empty);
                        title = title.toUpperCase(CUtil.getAppLocale());

                        detailDesc = thisContext.getString(AppResources.string.feed_empty_desc);

                        fontSize1 = (int)CUtil.getPxFromDp(thisContext, 20);
                        fontSize2 = (int)CUtil.getPxFromDp(thisContext, 15);

                        binding.emptyV.setup(width, title, detailDesc,
                            null, null, fontSize1, fontSize2, binding.emptyHolderVG);
                    }
                }
            }
        }

        // Both animations come from CData's cache by name.
        LottieComposition searchAnimComposition = CData.getInstance().getCachedLottieAnimation(
            "app_agent_search_anm2");
        searchAnimView = new LottieAnimationView(getContext());
        searchAnimView.setComposition(searchAnimComposition);
        // A repeat count of 0 plays the search animation a single time per playAnimation call.
        searchAnimView.setRepeatCount(0); // play once
        searchAnimView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A -2 dp margin on every side lets the animation spill slightly past the bounds of
            // searchVG.
            int margin = (int)CUtil.getPxFromDp(getContext(), -2);
            layoutParams.setMargins(margin, margin, margin, margin);
            binding.searchVG.addView(searchAnimView, layoutParams);
        }

        // Once the walkthrough has been seen, the search animation plays 1 s later if the feed is
        // empty by then.
        if (CAppDefaults.getPreferences().getBoolean("hasSeenWalkthrough",
        CAppDefaults.defaultValue_hasSeenWalkthrough)) {
            CUtil.handler.postDelayed(new Runnable() {
                final WeakReference feedRef;
                {
                    feedRef = new WeakReference(myRef.get());
                }
                @Override
                public void run() {
                    CFeedV feedV = (CFeedV)feedRef.get();
                    if (feedV == null) {
                        return;
                    }
                    if (feedV.feedStatus == FEED_STATUS_EMPTY) {
                        feedV.playSearchButtonAnimation();
                    }
                }
            }, 1000);
        }

        LottieComposition feedModeAnimComposition = CData.getInstance().getCachedLottieAnimation(
            "app_agent_search_anm3");
        feedModeAnimView = new LottieAnimationView(getContext());
        feedModeAnimView.setComposition(feedModeAnimComposition);
        // The feed-mode animation loops until setFeedStatus pauses it in mode 0 or detach cancels
        // it.
        feedModeAnimView.setRepeatCount(LottieDrawable.INFINITE);
        feedModeAnimView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.feedModeIconVG.addView(feedModeAnimView, layoutParams);
        }

        // setup `binding.feedProfilesVP`
        {
            // Vertical orientation makes each card a full-height page swiped up and down.
            binding.feedProfilesVP.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

            ItemsRVAdapter adapter = new ItemsRVAdapter();
            Context adapterContext = getContext();
            if (adapterContext == null) {
                throw new AssertionError("context is null.");
            }
            adapter.feedVRef = new WeakReference(this);
            // The footer page is a blank transparent view.
            adapter.footerView = new View(adapterContext);
            adapter.footerView.setBackgroundColor(adapterContext.getColor(android.R.color.transparent));
            binding.feedProfilesVP.setAdapter(adapter);

            // Page callbacks and the scroll listener are removed again in onDetachedFromWindow.
            binding.feedProfilesVP.registerOnPageChangeCallback(this.pageChangeCallback);

            // ViewPager2's first child is its internal RecyclerView. The scroll and touch
            // listeners are attached to it directly.
            RecyclerView recyclerView = (RecyclerView)binding.feedProfilesVP.getChildAt(0);
            recyclerView.addOnScrollListener(this.scrollListener);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                final WeakReference feedRef;
                {
                    feedRef = myRef;
                }
                @Override
                public boolean onTouch(View touchedView, MotionEvent e) {
                    CFeedV feedV = (CFeedV)feedRef.get();
                    if (feedV == null) {
                        return false;
                    }

                    // a touch starts a scroll by the user
                    if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        // A touch-down cancels any scroll lock and marks the coming scroll as
                        // user-made. Returning false leaves the event to the RecyclerView, so
                        // swiping works as usual.
                        feedV.scrollLocked = false;
                        feedV.scrollTargetPage = null;

                        feedV.scrolledByUser = true;
                    }
                    return false;
                }
            });

            // Turns off the overscroll effect at the first and last page.
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }

        // The first status change builds the loading screen, because feedStatus starts at 0.
        feedMode = 0;
        setFeedStatus(FEED_STATUS_NONE);

        // The listener gets the weak reference. isGlobalLayoutFinished gates every API call in
        // this class, so no request is made until it reports true.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new CFeedVGlobalLayoutListener(myRef));
    } // end of `CFeedV()`

    /**
     * On tab selection it refreshes the loading photo if its URL changed, restarts the empty
     * view's circle, and replays the search animation unless it is already playing. The superclass
     * result gates all of it.
     */
    @Override
    public boolean mainActivityDidSelectTab() {
        if (!super.mainActivityDidSelectTab()) {
            return false;
        }

        // update loading photo
        updateLoadingPhoto(/*forceUpdate=*/false);

        // init UI of `binding.emptyV`
        {
            binding.emptyV.rotateCircle();
        }

        {
            if (searchAnimView != null) {
                if (!searchAnimView.isAnimating()) {
                    searchAnimView.playAnimation();
                }
            }
        }

        return true;
    }

    /**
     * Selecting the tab again scrolls an open details view back to its top.
     */
    @Override
    public boolean mainActivityDidSelectTabAgain() {
        if (!super.mainActivityDidSelectTabAgain()) {
            return false;
        }

        if (profileView != null) {
            profileView.smoothScrollBodyToTop();
        }
        return true;
    }

    /**
     * Each time the tab appears it reloads the loading photo, forced if the first photo changed.
     * If filters or the profile changed meanwhile, it runs a full reload in mode 0 from the
     * loading screen.
     */
    @Override
    public boolean mainActivityWillAppear() {
        if (!super.mainActivityWillAppear()) {
            return false;
        }

        // update `loadingProfileIV`
        updateLoadingPhoto(photoUrlStale);
        photoUrlStale = false;

        if (this.needsFeedRefresh || this.needsProfileRefresh) {
            this.needsFeedRefresh = false;
            this.needsProfileRefresh = false;
            feedMode = 0;
            setFeedStatus(FEED_STATUS_NONE);
            this.callGetFeedsApi(/*appendMode=*/false);
        }
        return true;
    }

    /**
     * Tears down in order: stops listening for local messages, clears the Glide request and the
     * Lottie views, unregisters the pager callbacks, releases and drops every card, releases the
     * empty view, and finally nulls binding so pending callbacks bail out. Exceptions during
     * teardown are caught, so binding is nulled in any case.
     */
    @Override
    public void onDetachedFromWindow() {
        ArrayList profileList;

        profileList = feedProfiles;

        super.onDetachedFromWindow();

        if (localMessageCallback != null) {
            LocalMessageManager.getInstance().removeListener(localMessageCallback);
            localMessageCallback = null;
        }

        if (binding != null) {
            try {
                {
                    // unset image
                    Glide.with(this).clear(binding.loadingProfileIV);

                    if (searchAnimView != null) {
                        searchAnimView.cancelAnimation();
                        searchAnimView = null;
                    }

                    if (feedModeAnimView != null) {
                        feedModeAnimView.cancelAnimation();
                        feedModeAnimView = null;
                    }
                }

                binding.feedProfilesVP.unregisterOnPageChangeCallback(this.pageChangeCallback);

                {
                    RecyclerView recyclerView = (RecyclerView)binding.feedProfilesVP.getChildAt(0);
                    recyclerView.removeOnScrollListener(this.scrollListener);
                }

                // release feed profiles
                profileList.forEach(new ReleaseConsumer(20));
                profileList.clear();

                // release `binding.emptyV`
                {
                    binding.emptyV.release();
                }
            }
            catch (Exception e) {
            }

            binding = null;
        }
    } // end of `onDetachedFromWindow()`

    /**
     * Turns app-wide local messages into work. A subscription change redraws the side buttons at
     * once, while filter, profile and photo changes only set flags handled at the next
     * mainActivityWillAppear.
     */
    public LocalMessageCallback localMessageCallback = new LocalMessageCallback() {
        private final WeakReference feedRef;

        @Override
        public final void handleMessage(LocalMessage localMessage) {
            CUtil.logDebug("CFeedV::localMessageCallback::handleMessage " + localMessage);

            CFeedV feedV = (CFeedV)feedRef.get();
            if (feedV == null) {
                return;
            }
            if (feedV.binding == null) {
                return;
            }

            switch (localMessage.getId()) {
            case CMiscTypes.LocalMessageId.didUpdateSubscriptionStatus:
                feedV.updateSideButtons(true);
                break;
            case CMiscTypes.LocalMessageId.didChangeAccountFilter:
                feedV.needsFeedRefresh = true;
                break;
            case CMiscTypes.LocalMessageId.didChangeAccountProfile:
                feedV.needsProfileRefresh = true;
                break;
            case CMiscTypes.LocalMessageId.didChangeFirstAccountPhoto:
                feedV.photoUrlStale = true;
                break;
            default:
                break;
            }
        }

        {
            feedRef = new WeakReference(CFeedV.this);
        }
    };

    // CProfileV.Delegate
    @Override
    public void profileVDidAppear(@NonNull CProfileV profileView) {
        // re-enable tapping
        binding.detailsVG.setEnabled(true);
        // These re-enable the two buttons that the details tap disabled.
        binding.sideBackVG.setEnabled(true);
    }

    // CProfileV.Delegate
    @Override
    public void profileVDidReport(CProfileV profileView) {
        // Reporting or blocking from the details view is handled as a dislike tap, but only while
        // the dislike button is visible.
        if (binding.dislikeVG.getVisibility() == View.VISIBLE) {
            clickListener.onSingleClick(binding.dislikeVG);
        }
    }

    // CProfileV.Delegate
    @Override
    public void profileVDidBlock(CProfileV profileView) {
        if (binding.dislikeVG.getVisibility() == View.VISIBLE) {
            clickListener.onSingleClick(binding.dislikeVG);
        }
    }

    // CProfileV.Delegate
    @Override
    public void profileVDidCancelMatchreq(CProfileV profileView) {
        // Cancelling a match request or pressing back inside the details view acts like the side
        // back button.
        clickListener.onSingleClick(binding.sideBackVG);
    }

    // CProfileV.Delegate
    @Override
    public void profileVOnClickBackVG(CProfileV profileView) {
        clickListener.onSingleClick(binding.sideBackVG);
    }

    /**
     * Cancels the loop timer and every loading animator, removes the circle views and resets the
     * inner pulse scale, so the loading screen can be rebuilt from scratch.
     */
    public final void stopAnimations() {
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }

        for (Object item : loadingAnimators) {
            ((Animator)item).cancel();
        }
        loadingAnimators.clear();

        for (Object item : loadingCircleViews) {
            binding.loadingVG.removeView((View)item);
        }
        loadingCircleViews.clear();

        binding.loadingInnerVG.setScaleX(1);
        binding.loadingInnerVG.setScaleY(1);
    }

    /**
     * Redraws the side button column for the focused card. The column is hidden unless the feed
     * screen shows a card. Revert needs a previous card plus either no premium or a sent request;
     * like and dislike turn off once the card is acted on or read; play needs a video URL; details
     * and back swap places depending on the details view. animateIfNeeded fades back over 300 ms
     * instead of switching at once.
     */
    public final void updateSideButtons(boolean animateIfNeeded) {
        WeakReference feedRef = new WeakReference(this);

        CApiModel.GetFeedsOk.Feed focusedFeed = null;
        boolean hideSideButtons = false;
        CFeedProfileV focusedFeedProfile = null;

        if (feedStatus != FEED_STATUS_FEED) {
            hideSideButtons = true;
        }
        else {
            int numFeedProfiles = feedProfiles.size();
            if (numFeedProfiles == 0) {
                hideSideButtons = true;
            }
            else {
                // On the footer page the index equals the count, so the column hides there.
                int currentPageIndex = binding.feedProfilesVP.getCurrentItem();
                if (currentPageIndex >= numFeedProfiles) {
                    hideSideButtons = true;
                }
                else {
                    focusedFeedProfile = getCurrentFeedProfileV();
                    if (focusedFeedProfile == null) {
                        hideSideButtons = true;
                    }
                    else {
                        focusedFeed = focusedFeedProfile.getFeed();
                        if (focusedFeed == null) {
                            hideSideButtons = true;
                        }
                    }
                }
            }
        }

        if (hideSideButtons) {
            binding.sideButtonsVG.setVisibility(View.INVISIBLE);
            return;
        }

        // Without a signin result the column is left as it was.
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) {
            return;
        }

        binding.sideButtonsVG.setVisibility(View.VISIBLE);

        binding.likeVG.setEnabled(true);
        binding.likeVG.setAlpha(1);
        binding.dislikeVG.setEnabled(true);
        binding.dislikeVG.setAlpha(1);
        binding.detailsVG.setEnabled(true);
        binding.detailsVG.setAlpha(1);

        // Disabled buttons are dimmed to 0.25 opacity.
        if (getPrevFeedProfileV() == null) {
            binding.revertVG.setEnabled(false);
            binding.revertVG.setAlpha(0.25f);
        }
        else {
            // For a free user revert stays tappable so the tap can show the upsell dialog. For a
            // premium user it waits for matchRequested.
            boolean isFreePremium = CUtil.isEmptyStr(signinOk.effectivePremiumProductId,
                false);
            if (!isFreePremium && !matchRequested) {
                binding.revertVG.setEnabled(false);
                binding.revertVG.setAlpha(0.25f);
            }
            else {
                binding.revertVG.setEnabled(true);
                binding.revertVG.setAlpha(1);
            }
        }

        // These override the enabling of like and dislike above. Their alpha stays at 1 either
        // way.
        if (focusedFeedProfile.hasLikedDisliked() || focusedFeed.hasRead) {
            binding.likeVG.setEnabled(false);
            binding.dislikeVG.setEnabled(false);
        }
        else {
            binding.likeVG.setEnabled(true);
            binding.dislikeVG.setEnabled(true);
        }

        if (CUtil.isEmptyStr(focusedFeed.someoneAccount.profile.selfIntroVideoUrl, false)) {
            binding.playStopVG.setEnabled(false);
            binding.playStopVG.setAlpha(0.25f);
        }
        else {
            binding.playStopVG.setEnabled(true);
            binding.playStopVG.setAlpha(1);
        }

        // A details view already animating out counts as closed, so the details button returns
        // while it disappears.
        if ((profileView == null) || profileView.isDisappearing()) {
            binding.detailsVG.setVisibility(View.VISIBLE);

            if (!animateIfNeeded) {
                binding.sideBackVG.setVisibility(View.INVISIBLE);
            }
            else {
                // The fade only runs when back is visible. The end action hides it once alpha
                // reaches 0, after checking that the view still exists.
                if (binding.sideBackVG.getVisibility() == View.VISIBLE) {
                    binding.sideBackVG.setAlpha(1);
                    binding.sideBackVG.animate().alpha(0).setDuration(300).setStartDelay(0).
                        withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                CFeedV feedV = (CFeedV)feedRef.get();
                                if ((feedV == null) || (feedV.binding == null)) {
                                    return;
                                }
                                feedV.binding.sideBackVG.setVisibility(View.INVISIBLE);
                            }
                        }).start();
                }
            }
        }
        else {
            binding.detailsVG.setVisibility(View.INVISIBLE);

            if (!animateIfNeeded) {
                binding.sideBackVG.setVisibility(View.VISIBLE);
            }
            else {
                // Fades in from 0 only when back was hidden, so repeated calls don't restart the
                // fade.
                if (binding.sideBackVG.getVisibility() != View.VISIBLE) {
                    binding.sideBackVG.setAlpha(0);
                    binding.sideBackVG.setVisibility(View.VISIBLE);
                    binding.sideBackVG.animate().alpha(1).setDuration(300).setStartDelay(0).start();
                }
            }
        }
    } // end of `updateSideButtons()`

    // CFeedProfileV.Delegate
    @Override
    public boolean feedProfileVHasWatchedAdToSendLike(@NonNull CFeedProfileV feedProfileV) {
        // Lets cards ask whether an ad was watched before they send a like.
        return hasWatchedAd;
    }

    // CFeedProfileV.Delegate
    @Override
    public void feedProfileVDidShowDislikeButton(@NonNull CFeedProfileV feedProfileV) {
        if (binding == null) {
            return;
        }

        // A card showing its dislike result moves the pager one page on, possibly onto the footer.
        int nextPageIndex = binding.feedProfilesVP.getCurrentItem() + 1;
        binding.feedProfilesVP.setCurrentItem(nextPageIndex, true);
    }

    // CFeedProfileV.Delegate
    @Override
    public void feedProfileVDidShowLikeButton(@NonNull CFeedProfileV feedProfileV) {
        CFeedProfileV feedProfile;

        // Like on the focused card. With no questions on the owner's account the match request
        // goes out at once; otherwise the card switches to photo-only, the top and side controls
        // fade, and a CAnswerV is laid on top to collect the answers first.
        feedProfile = getCurrentFeedProfileV();
        if (feedProfile == null) {
            return;
        }

        WeakReference feedRef = new WeakReference(this);
        CApiModel.GetFeedsOk.Feed feed = feedProfile.getFeed();
        final int numQuestions = CUtil.getNumItems(feed.someoneAccount.questionList);

        if (numQuestions == 0) {
            addMatchRequest(feed.id, null);
        }
        else {
            feedProfile.setShowsPhotoOnly(true, true);

            // fade out side-buttons, search and filter
            {
                ArrayList animators = new ArrayList();
                animators.add(ObjectAnimator.ofFloat(binding.filterVG, "alpha", 0));
                animators.add(ObjectAnimator.ofFloat(binding.notifsVG, "alpha", 0));
                animators.add(ObjectAnimator.ofFloat(binding.notifsBadgeTV, "alpha", 0));
                animators.add(ObjectAnimator.ofFloat(binding.searchVG, "alpha", 0));
                animators.add(ObjectAnimator.ofFloat(binding.sideButtonsVG, "alpha", 0));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                // The top controls and side buttons fade out over 250 ms while answering.
                // Completing the answers fades them in again.
                animatorSet.setDuration(250);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.start();
            }

            CAnswerV answerView = new CAnswerV(getContext());
            answerView.setup(feed.id, null, feed.someoneAccount, new CFeedVAnswerDelegate(feedRef), null);

            // addView without an index puts the answer view above every other child, the side
            // buttons included.
            binding.getRoot().addView(answerView);
        }
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored.
     */
    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Handles what a simple or search dialog returned. Search text starts an agent search, the
     * gold_features item schedules the Gold page, and too_many_likes_watch_ad shows an ad with a
     * completion handler. Afterwards any pending reload runs, and a scheduled Gold page opens if
     * CGoldActivity.canShow allows it.
     */
    public void handleSimpleDialogResult(@NonNull CMainActivity activity,
    @NonNull ActivityResult result) {
        // check if result code is good
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if ((data != null) && data.hasExtra("actionData")) {
                CBaseActivity.ActionData actionData = (CBaseActivity.ActionData)
                    data.getSerializableExtra("actionData");
                if (actionData != null) {
                    // The extra is deserialised and then sorted by its subclass. Other actions and
                    // cancelled results skip straight to the pending work below.
                    if (actionData instanceof CSearchDialogActivity.ActionData) {
                        String searchText = ((CSearchDialogActivity.ActionData)actionData).
                            searchText;
                        callAgentSearchApi(searchText);
                    }
                    else if (actionData instanceof CSimpleDialogActivity.ActionData) {
                        CSimpleDialogActivity.ActionData ad = (CSimpleDialogActivity.ActionData)
                            actionData;

                        if (ad instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
                            String itemId = (String)((CSimpleDialogActivity.ActionData_ItemSelected)
                                ad).itemId;
                            final WeakReference feedRef = new WeakReference(this);

                            if (itemId.equals("gold_features")) {
                                // go to Gold page after the dialog is dismissed
                                goldPending = true;
                            }
                            else if (itemId.equals("too_many_likes_watch_ad")) {
                                CAppLovin.getInstance().showAd(activity,
                                    activity.simpleDialogLauncher, true,
                                    new CFeedVShowAdCompletionHandler(feedRef));
                            }
                        }
                    }
                }
            }
        } // end of result code check

        // A pending refresh wins: both flags clear and only the full reload runs.
        if (refreshPending) {
            refreshPending = false;
            appendPending = false;

            this.callGetFeedsApi(/*appendMode=*/false);
        }
        else if (appendPending) {
            refreshPending = false;
            appendPending = false;

            this.callGetFeedsApi(/*appendMode=*/true);
        }

        // The Gold page opens after the reload call, with the activity fetched again.
        if (goldPending) {
            goldPending = false;

            activity = CMainActivity.getActiveActivity();
            if (activity != null) {
                if (CGoldActivity.canShow(activity)) {
                    startActivityChecked(activity, new Intent(CApp.getInstance(), CGoldActivity.class));
                    CGoldActivity.overridePendingTransition(activity, true);
                }
            }
        }
    } // end of `handleSimpleDialogResult()`

    /**
     * Forwards dialog results meant for the details view; the result is dropped if that view has
     * already closed.
     */
    public void handleSimpleDialogResultForProfileV(@NonNull CMainActivity activity,
    @NonNull ActivityResult result) {
        if (profileView != null) {
            profileView.handleSimpleDialogResult(activity, result);
        }
    }

    // CProfileV.Delegate
    @Override
    public void profileVWillDisappear(CProfileV profileView) {
        // disable tapping
        binding.detailsVG.setEnabled(false);
        // Both buttons stay disabled while the details view animates out, and profileVDidDisappear
        // re-enables them.
        binding.sideBackVG.setEnabled(false);
    }

    // CProfileV.Delegate
    @Override
    public void profileVDidDisappear(CProfileV profileView) {
        // profileView is cleared first, so the replayed like or dislike below takes the direct
        // path instead of deferring again. Each pending action runs only if a card is still
        // focused.
        this.profileView = null;

        // re-enable tapping
        binding.detailsVG.setEnabled(true);
        binding.sideBackVG.setEnabled(true);

        if (this.likePending) {
            this.likePending = false;

            CFeedProfileV currentFeedProfile = getCurrentFeedProfileV();
            if (currentFeedProfile != null) {
                if (currentFeedProfile.onClickLikeButton()) {
                    updateSideButtons(true);
                }
            }
        }
        if (this.dislikePending) {
            this.dislikePending = false;

            CFeedProfileV currentFeedProfile = getCurrentFeedProfileV();
            if (currentFeedProfile != null) {
                if (currentFeedProfile.onClickDislikeButton()) {
                    updateSideButtons(true);

                    final BigInteger dislikeToAccountId =
                        currentFeedProfile.getFeed().someoneAccount.id;
                    sendDislike(dislikeToAccountId);
                }
            }
        }

        if (this.stopIntroVideoPending) {
            this.stopIntroVideoPending = false;
            stopSelfIntroVideo();
        }
    }

    /**
     * Does nothing when no video is mounted; otherwise it asks the video to disappear and sets the
     * icon back to play.
     */
    public final void stopSelfIntroVideo() {
        if (selfIntroVideo == null) {
            return;
        }

        // stop
        selfIntroVideo.disappear();

        // update UI
        binding.playStopIV.setImageResource(AppResources.drawable.app_iconset_play_26x26);
    }
}
