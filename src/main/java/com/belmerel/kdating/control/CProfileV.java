/*
 * Shows one account's profile full-screen, including the user's own profile in preview mode, with
 * photo and pet-photo pagers, answers, basic facts, interests, a self-introduction and block,
 * report and unmatch actions. setup copies the account and sends one translation request for each
 * non-empty text field and for each interest, keeping the view invisible and disabled meanwhile.
 * Every translation callback calls bindContent, which fills all sections once, after the last
 * Translation entry is done, and then optionally animates the appearance. Action dialogs go out
 * through the supplied ActivityResultLauncher, and their results are handled in
 * handleSimpleDialogResult, which calls the web API and then informs the Delegate. Async callbacks
 * reach this view only through weak references and stop when binding is null, which
 * onDetachedFromWindow sets.
 */
package com.belmerel.kdating.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorListenerAdapter;
import androidx.core.animation.AnimatorSet;
import androidx.core.animation.ObjectAnimator;
import androidx.core.animation.ValueAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CLingvanexTranslator;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.belmerel.kdating.databinding.ViewProfileBinding;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives page changes from both pagers, raw scroll offsets from the body scroll view and its
 * start and end scroll events, which together drive the fading of fadingParent and the top bar;
 * the CPetPhotosV delegate methods are implemented as no-ops.
 */
public class CProfileV extends FrameLayout
    implements ViewPager.OnPageChangeListener, CPetPhotosV.Delegate, CScrollView.Delegate, View.OnScrollChangeListener {
// static class

    public interface Delegate {
        /**
         * Called when the back button is tapped, after the single-click guard and the
         * ignoresTouchEvents check have passed.
         */
        public void profileVOnClickBackVG(@NonNull CProfileV profileView);
        /**
         * Called from disappear before any animation starts; on the animated path disappearing is
         * already true when this runs.
         */
        public void profileVWillDisappear(@NonNull CProfileV profileView);
        /**
         * Called when the disappear animation ends, or right after profileVWillDisappear without
         * animation, just before the view is removed from its parent.
         */
        public void profileVDidDisappear(@NonNull CProfileV profileView);
        /**
         * Called once content is bound: from the end of the appearance animation, or directly from
         * bindContent when animateAppearance is false.
         */
        public void profileVDidAppear(@NonNull CProfileV profileView);
        /**
         * Called when the follow-up dialog with id reportComplete comes back to
         * handleSimpleDialogResult with RESULT_OK.
         */
        public void profileVDidReport(@NonNull CProfileV profileView);
        /**
         * Called when the follow-up dialog with id blockSuccess comes back to
         * handleSimpleDialogResult with RESULT_OK.
         */
        public void profileVDidBlock(@NonNull CProfileV profileView);
        /**
         * Called after the cancelMatchreq API call succeeds, once the id is recorded and the
         * didCancelMatchreq local message has been sent.
         */
        public void profileVDidCancelMatchreq(@NonNull CProfileV profileView);
    }

    /**
     * Translation state for one text field or one interest; bindContent waits until
     * translationDone is true on every instance this view owns.
     */
    public static class Translation {
        /**
         * Set in setup when the field has non-empty text and a request must go out; interest
         * entries never set it because every interest is sent.
         */
        public boolean needsTranslation;
        /**
         * Becomes true on failure, on success, or at once in setup for an empty field; a failure
         * leaves originalText null, so the text is shown as stored.
         */
        public boolean translationDone;
        /**
         * The first argument of the success callback, kept only when the returned code differs
         * from the target code; bindContent shows it next to the profile text when the two differ
         * beyond spaces and letter case.
         */
        public String originalText;
        /**
         * The second argument of the success callback; it is passed to
         * CUtil.getOriginalAndTranslatedText for school, job and interest text.
         */
        public String translatedLangCode;
    }

// variable

    public ViewProfileBinding binding;
    /**
     * Launches every action dialog and is also handed to the web API calls and to the follow-up
     * success dialogs.
     */
    public ActivityResultLauncher resultLauncher;
    /**
     * Read in bindContent, which makes the back button invisible so it keeps its layout space.
     */
    public boolean hideBackButton;
    /**
     * Chooses the animated or the immediate path in both bindContent and disappear, so appearance
     * and removal behave alike.
     */
    public boolean animateAppearance;
    /**
     * Faded to alpha 0 300 ms after the body starts scrolling and back to 1 when scrolling ends or
     * a pager moves; it must be set before any scroll or page event arrives.
     */
    public ViewGroup fadingParent;
    /**
     * When set, its account replaces the one passed to setup, its already loaded photos are
     * reused, and its pager position is copied in on bind and back out on disappear.
     */
    public CFeedProfileV feedProfileV;  // nullable
    /**
     * Wraps the account given to setup; every section, dialog and API call reads from
     * account.apiModel.
     */
    public CAccount account;
    /**
     * The strong delegate is tried first and delegateRef only when this is null, so a caller can
     * supply either form.
     */
    public Delegate delegate;
    public WeakReference delegateRef;
    /**
     * When true, every tap routed through singleClickListener is dropped; this class only reads
     * it.
     */
    public boolean ignoresTouchEvents;
    /**
     * True only while the animated disappear is running; reported by isDisappearing.
     */
    public boolean disappearing;
    /**
     * True when the account id equals the user's own id; it hides the action section and turns off
     * interest highlighting.
     */
    public boolean preview;
    /**
     * Makes bindContent fill the sections once, although every translation callback calls it
     * again.
     */
    public boolean contentLoaded;

    /**
     * Each Translation is written by its own translator callback and read by bindContent; the
     * fields are final so callbacks and bindContent share one object.
     */
    public final Translation selfIntroTranslation = new Translation();
    public final Translation schoolTranslation = new Translation();
    public final Translation jobTranslation = new Translation();
    /**
     * One entry per interestList item in the same order; bindContent and the callbacks find
     * entries by interest index.
     */
    public final ArrayList interestTranslations = new ArrayList<Translation>();
    /**
     * Filled in bindContent with one ImageView per account photo; photosAdapter serves these same
     * instances instead of creating pages.
     */
    public final ArrayList photoViews = new ArrayList<ImageView>();
    /**
     * One ImageView per pet photo, each tagged as a pet photo with its index so that a tap opens
     * CPetPhotosV.
     */
    public final ArrayList petPhotoViews = new ArrayList<ImageView>();

    /**
     * Height in pixels the photo section ends at after appearance, derived from the screen width
     * in bindContent.
     */
    public int photosHeight;
    /**
     * Pending task that fades fadingParent out after the body starts scrolling; cancelled when
     * scrolling ends or a page scrolls.
     */
    public Timer scrollTimer;
    /**
     * Taken in setup from a new match or from the latest chat message for this account; null hides
     * the unmatch button and blocks the unmatch call.
     */
    public BigInteger matchreqId;

    /**
     * One listener for the back, block, report and unmatch buttons and for every pet photo view;
     * it holds the profile only weakly and ignores clicks once binding has been cleared on detach.
     */
    public final CUtil.SingleClickListener singleClickListener =
        new CUtil.SingleClickListener() {
            protected final WeakReference profileRef;
            {
                profileRef = new WeakReference(CProfileV.this);
            }
            @Override
            public final void onSingleClick(View view) {
                CProfileV profileView = (CProfileV)profileRef.get();
                if (null == profileView || null == profileView.binding) {
                    return;
                }
                if (profileView.ignoresTouchEvents) {
                    return;
                }

                // Buttons are told apart by identity against the binding's views; anything else is
                // checked for the pet-photo tag.
                if (view == profileView.binding.backVG) {
                    CUtil.firebaseLog("CProfileV_onClickBackVG", null);
                    // Same delegate lookup used throughout: the strong field first, then the weak
                    // reference, which may already be cleared and is then skipped.
                    @Nullable Delegate theDelegate = profileView.delegate;
                    if (null != theDelegate) {
                        theDelegate.profileVOnClickBackVG(profileView);
                    } else if (null != profileView.delegateRef) {
                        theDelegate = (Delegate) profileView.delegateRef.get();
                        if (null != theDelegate) {
                            theDelegate.profileVOnClickBackVG(profileView);
                        }
                    }
                } else if (view == profileView.binding.blockTV) {
                    CUtil.firebaseLog("CProfileV_onClickBlockTV", null);
                    showBlockDialog(profileView);
                } else if (view == profileView.binding.reportTV) {
                    CUtil.firebaseLog("CProfileV_onClickReportTV", null);
                    showReportDialog(profileView);
                } else if (view == profileView.binding.unmatchTV) {
                    CUtil.firebaseLog("CProfileV_onClickUnmatchTV", null);
                    showUnmatchDialog(profileView);
                } else {
                    // The tag is set only on pet photo views, so other views yield null and the
                    // tap does nothing.
                    Boolean isPetPhoto =
                        (Boolean) view.getTag(AppResources.id.viewTagIsPetPhoto);
                    if (null != isPetPhoto && true == isPetPhoto) {
                        // A new CPetPhotosV is created and set up for each tap, with this profile
                        // passed both directly and as a weak reference.
                        CPetPhotosV petPhotosView = new CPetPhotosV(profileView.getContext());
                        petPhotosView.setup(true, profileView, null, new WeakReference(profileView));
                    }
                }
            }
        };

    /**
     * Not final because onDetachedFromWindow sets it to null after removing it from the
     * LocalMessageManager it joins in initViews.
     */
    public LocalMessageCallback localMessageCallback =
        new LocalMessageCallback() {
            protected final WeakReference profileRef;
            {
                profileRef = new WeakReference(CProfileV.this);
            }
            @Override
            public final void handleMessage(@NonNull LocalMessage message) {
                CProfileV profileView = (CProfileV)profileRef.get();
                if (null == profileView || null == profileView.binding) {
                    return;
                }
                switch (message.getId()) {
                    // Reruns updateHeaderInfo so the height text switches between the cm and ft
                    // formats when the size unit changes.
                    case CMiscTypes.LocalMessageId.didChangeSizeUnit: {
                        profileView.updateHeaderInfo();
                    }
                    break;
                }
            }
        };

    /**
     * Serves the prebuilt photoViews; the list keeps every page, so destroyItem leaves views alone
     * and instantiateItem detaches each from any earlier parent before adding it.
     */
    public final PagerAdapter photosAdapter =
        new PagerAdapter() {
            protected final WeakReference profileRef;
            {
                profileRef = new WeakReference(CProfileV.this);
            }
            @Override
            public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, so identity decides the match.
                return view == object;
            }
            @Override
            public final int getCount() {
                CProfileV profileView = (CProfileV)profileRef.get();
                // Reports no pages once the profile has been collected.
                if (null == profileView) {
                    return 0;
                }
                return profileView.photoViews.size();
            }
            @NonNull
            @Override
            public final Object instantiateItem(@NonNull ViewGroup container, int position) {
                CProfileV profileView = (CProfileV)profileRef.get();
                if (null == profileView) {
                    return null;
                }
                // Because getCount equals the list size, position is already in range and the
                // modulo leaves it unchanged; for example position 2 of 3 photos gives index 2.
                View thePhotoView =
                    (View) profileView.photoViews.get(position % profileView.photoViews.size());
                // A view can have only one parent, so it is detached first; otherwise addView
                // would throw IllegalStateException when a page is instantiated again.
                CUtil.removeFromParentView(thePhotoView);
                container.addView(thePhotoView);
                return thePhotoView;
            }
            @Override
            public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        };

    /**
     * Used only when the account has two or more pet photos; with a single photo bindContent
     * places that view straight into petPhotosVPContainer.
     */
    public final PagerAdapter petPhotosAdapter =
        new PagerAdapter() {
            protected final WeakReference profileRef;
            {
                profileRef = new WeakReference(CProfileV.this);
            }
            @Override
            public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
            @Override
            public final int getCount() {
                CProfileV profileView = (CProfileV)profileRef.get();
                if (null == profileView) {
                    return 0;
                }
                return profileView.petPhotoViews.size();
            }
            @NonNull
            @Override
            public final Object instantiateItem(@NonNull ViewGroup container, int position) {
                CProfileV profileView = (CProfileV)profileRef.get();
                if (null == profileView) {
                    return null;
                }
                // With three or more pet photos the stored views are moved into the pager
                // directly, as in photosAdapter.
                if (profileView.petPhotoViews.size() >= 3) {
                    View thePhotoView = (View) profileView.petPhotoViews.get(position);
                    CUtil.removeFromParentView(thePhotoView);
                    container.addView(thePhotoView);
                    return thePhotoView;
                } else {
                    // With fewer than three, which here means two, the stored view is returned
                    // only if it already sits in this container; otherwise a separate copy is
                    // built and the stored view is not moved.
                    ImageView threePhotoView = (ImageView) profileView.petPhotoViews.get(position);
                    if (-1 != container.indexOfChild(threePhotoView)) {
                        return threePhotoView;
                    }
                    // The copy gets the same click listener and both tags, so tapping it also
                    // opens CPetPhotosV at the same index.
                    ImageView onePhotoView = new ImageView(profileView.getContext());
                    onePhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    onePhotoView.setOnClickListener(profileView.singleClickListener);
                    onePhotoView.setTag(AppResources.id.viewTagIsPetPhoto, true);
                    onePhotoView.setTag(AppResources.id.viewTagPhotoIndex, position);
                    Drawable threePhotoDrawable = threePhotoView.getDrawable();
                    // A null or ColorDrawable image means the stored view shows no loaded photo
                    // yet, so the copy loads the photo itself; otherwise the loaded drawable is
                    // shared.
                    if (null == threePhotoDrawable || threePhotoDrawable instanceof ColorDrawable) {
                        // position indexes petPhotoList directly because petPhotoViews was built
                        // from that list in the same order.
                        CApiModel.AccountPhoto photo =
                            profileView.account.apiModel.petPhotoList.get(position);
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, so photoAverageColor must be a valid colour string such as a
                        // #RRGGBB value.
                        int photoColor = Color.parseColor(photo.photoAverageColor);
                        RequestBuilder glideReqBuilder = Glide.with(profileView).load(photo.photoUrl);
                        glideReqBuilder = (RequestBuilder) AppUtil.placeholderColor(photoColor, glideReqBuilder);
                        // The target sets the image only when loading succeeds; onLoadCleared
                        // leaves the current image in place.
                        glideReqBuilder.into(new CustomTarget() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                Drawable resourceDrawable = (Drawable) resource;
                                onePhotoView.setImageDrawable(resourceDrawable);
                            }
                        });
                    } else {
                        onePhotoView.setImageDrawable(threePhotoDrawable);
                    }
                    container.addView(onePhotoView);
                    return onePhotoView;
                }
            }
            @Override
            public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        };

    /**
     * The dialog helpers are static and take the profile, so the delayed retry can reach them
     * again through a weak reference without holding the view.
     */
    public static void showBlockDialog(
        @NonNull CProfileV profileView) {
        CUtil.logDebug("CProfileV::onClickBlockTV");
        WeakReference profileRef = new WeakReference(profileView);
        CBaseActivity activity = CUtil.getActivity(profileView.getContext(), CBaseActivity.class);
        // Shows nothing when no valid CBaseActivity hosts this view.
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        // Only one simple dialog is shown at a time: an open one is finished and this method runs
        // again after 300 ms, repeating the same check, unless the view has been detached by then.
        Activity existingSimpleDialogActivity = CSimpleDialogActivity.getActiveActivity();
        if (null != existingSimpleDialogActivity) {
            existingSimpleDialogActivity.finish();
            CUtil.handler.postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        showBlockDialog(profileView);
                    }
                },
                300L);
            return;
        }

        // The first name replaces the {NAME} placeholder in both the title and the description.
        String firstName = profileView.account.apiModel.profile.firstName;
        String dialogTitle =
            activity.getString(AppResources.string.block_x).replace("{NAME}", firstName);
        String dialogDesc =
            activity.getString(AppResources.string.block_desc).replace("{NAME}", firstName);

        ArrayList buttonItemList = new ArrayList<CSimpleDialogActivity.ButtonItem>();
        CSimpleDialogActivity.ButtonItem buttonItem;

        buttonItem = new CSimpleDialogActivity.ButtonItem();
        // handleSimpleDialogResult matches this item id to start the block API call; the cancel
        // item has no branch there, so choosing it does nothing.
        buttonItem.itemId = "block_done";
        buttonItem.title = activity.getString(AppResources.string.done);
        buttonItem.titleColor = activity.getColor(AppResources.color.errorColor);
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);

        buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.itemId = "cancel";
        buttonItem.title = activity.getString(AppResources.string.cancel);
        buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
        buttonItem.titleFontSize = 13;
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);

        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
        options.dialogTitle = dialogTitle;
        options.dialogTitleColor = activity.getColor(AppResources.color.errorColor);
        options.dialogDesc = dialogDesc;
        options.buttonItemList = buttonItemList;
        // Tapping outside the dialog does not close it, so the user must pick one of the two
        // buttons.
        options.autoDismissOnTouchBgr = false;

        // Built on the application context; the result comes back through the profile's launcher
        // rather than through this intent's context.
        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", options);
        profileView.resultLauncher.launch(intent);
        CSimpleDialogActivity.overridePendingTransition(activity, true);
    }

    /**
     * Same flow as showBlockDialog, but this dialog also asks for a reason, which
     * handleSimpleDialogResult reads from the selected item's inputText.
     */
    public static void showReportDialog(
        @NonNull CProfileV profileView) {
        CUtil.logDebug("CProfileV::onClickReportTV");
        WeakReference profileRef = new WeakReference(profileView);
        CBaseActivity activity = CUtil.getActivity(profileView.getContext(), CBaseActivity.class);
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        Activity existingSimpleDialogActivity = CSimpleDialogActivity.getActiveActivity();
        if (null != existingSimpleDialogActivity) {
            existingSimpleDialogActivity.finish();
            CUtil.handler.postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        showReportDialog(profileView);
                    }
                },
                300L);
            return;
        }

        String dialogTitle = activity.getString(AppResources.string.report_x);
        String firstName = profileView.account.apiModel.profile.firstName;
        dialogTitle = dialogTitle.replace("{NAME}", firstName);

        ArrayList buttonItemList = new ArrayList<CSimpleDialogActivity.ButtonItem>();
        CSimpleDialogActivity.ButtonItem buttonItem;
        
        buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.itemId = "report_done";
        buttonItem.title = activity.getString(AppResources.string.done);
        buttonItem.titleColor = activity.getColor(AppResources.color.errorColor);
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);

        buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.itemId = "cancel";
        buttonItem.title = activity.getString(AppResources.string.cancel);
        buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
        buttonItem.titleFontSize = 13;
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);

        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
        options.dialogTitle = dialogTitle;
        options.dialogTitleColor = activity.getColor(AppResources.color.errorColor);
        options.dialogDesc = activity.getString(AppResources.string.report_desc);
        options.inputPlaceholder = activity.getString(AppResources.string.report_reason);
        // Length limits for the reason, 4 to 100 characters; handleSimpleDialogResult still trims
        // it and skips the call if it is empty.
        options.inputMinLen = 4;
        options.inputMaxLen = 100;
        options.buttonItemList = buttonItemList;
        options.autoDismissOnTouchBgr = false;

        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", options);
        profileView.resultLauncher.launch(intent);
        CSimpleDialogActivity.overridePendingTransition(activity, true);
    }

    /**
     * Same retry flow as the other two dialogs; this one shows an icon on an error-coloured
     * background instead of a title, and its confirm item id is unmatch_done.
     */
    public static void showUnmatchDialog(
        @NonNull CProfileV profileView) {
        CUtil.logDebug("CProfileV::onClickUnmatchTV");
        WeakReference profileRef = new WeakReference(profileView);
        CBaseActivity activity = CUtil.getActivity(profileView.getContext(), CBaseActivity.class);
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        Activity existingSimpleDialogActivity = CSimpleDialogActivity.getActiveActivity();
        if (null != existingSimpleDialogActivity) {
            existingSimpleDialogActivity.finish();
            CUtil.handler.postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        showUnmatchDialog(profileView);
                    }
                },
                300L);
            return;
        }

        String firstName = profileView.account.apiModel.profile.firstName;
        String dialogDesc =
            activity.getString(AppResources.string.unmatch_desc).replace("{NAME}", firstName);

        ArrayList buttonItemList = new ArrayList<CSimpleDialogActivity.ButtonItem>();
        CSimpleDialogActivity.ButtonItem buttonItem;

        buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.itemId = "unmatch_done";
        buttonItem.title = activity.getString(AppResources.string.unmatch_confirm);
        buttonItem.titleColor = activity.getColor(AppResources.color.errorColor);
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);

        buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.itemId = "cancel";
        buttonItem.title = activity.getString(AppResources.string.cancel);
        buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
        buttonItem.titleFontSize = 13;
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);

        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
        options.iconBgrColorId = AppResources.color.errorColor;
        options.iconImage = AppResources.drawable.app_broken_heart;
        options.dialogTitle = null;
        options.dialogTitleColor = null;
        options.dialogDesc = dialogDesc;
        options.buttonItemList = buttonItemList;
        options.autoDismissOnTouchBgr = false;

        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", options);
        profileView.resultLauncher.launch(intent);
        CSimpleDialogActivity.overridePendingTransition(activity, true);
    }

    // Fills the views once all translations are done; returns false while any is pending.
    public final boolean bindContent() {
        // Called once from setup and again from every translation callback; after the first full
        // run the contentLoaded flag turns each later call into an immediate true.
        if (contentLoaded) {
            return true;
        }
        // Empty fields were marked done in setup, so only requests still outstanding can hold
        // binding back.
        if (!selfIntroTranslation.translationDone) {
            return false;
        }
        if (!schoolTranslation.translationDone) {
            return false;
        }
        if (!jobTranslation.translationDone) {
            return false;
        }
        ArrayList interestList = account.apiModel.interestList;
        // Interest entries are checked only when the account has interests; setup creates exactly
        // one entry per interest.
        if (null != interestList && interestList.size() > 0) {
            for (Object interestTranslationValue : interestTranslations) {
                Translation interestTranslation = (Translation) interestTranslationValue;
                if (!interestTranslation.translationDone) {
                    return false;
                }
            }
        }
        // Hides the progress HUD that setup shows while translations are pending.
        CUtil.hideHud();
        contentLoaded = true;

        // Undoes the invisible, disabled state setup applied.
        setVisibility(View.VISIBLE);
        CUtil.setViewEnabledRecursively(this, true);
        
        // header section
        if (hideBackButton) {
            binding.backVG.setVisibility(View.INVISIBLE);
        }

        // Example: a 1080 px portrait width gives a photo section height of (int)(1080 × 1.3) =
        // 1404 px.
        photosHeight = (int)(CUtil.portraitScreenWidth * 1.3f);  // h/w = 1.3/1.0
        CUtil.setViewHeight(binding.photosSectionVG, photosHeight);

        Context themeContext = this.getContext();
        // With a 1404 px section the top shadow is 342 px plus the status bar height and the
        // bottom shadow 443 px; each float product is truncated by the cast.
        CUtil.setViewHeight(binding.photosSectionTopShadowV,
            (int)((float)photosHeight * 0.244f) + CUtil.getStatusBarHeight(themeContext));
        CUtil.setViewHeight(binding.photosSectionBottomShadowV,
            (int)((float)photosHeight * 0.316f));

        int photoIndex = 0;
        // Builds one view per photo in list order, so photoIndex lines up with both this list and
        // the feed card's pager items.
        for (CApiModel.AccountPhoto photo : account.apiModel.photoList) {
            ImageView onePhotoView = new ImageView(themeContext);
            onePhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Drawable feedDrawable = null;
            RequestBuilder glideReqBuilder;

            // try to reuse the photo in feed
            if (null != feedProfileV && null != feedProfileV.binding) {
                // Takes the drawable already shown by the feed card at the same index, so a loaded
                // photo is not fetched twice.
                feedDrawable = feedProfileV.getPhotosItemView(photoIndex).getDrawable();
            }
            // Null or a ColorDrawable means the feed view holds only a placeholder colour, so the
            // photo is loaded here with its average colour as placeholder.
            if (null == feedDrawable || feedDrawable instanceof ColorDrawable) {
                int photoColor = Color.parseColor(photo.photoAverageColor);
                glideReqBuilder = Glide.with(this).load(photo.photoUrl);
                glideReqBuilder = (RequestBuilder) AppUtil.placeholderColor(photoColor, glideReqBuilder);
                glideReqBuilder.into(new CustomTarget() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        Drawable resourceDrawable = (Drawable) resource;
                        onePhotoView.setImageDrawable(resourceDrawable);
                    }
                });
            } else {
                onePhotoView.setImageDrawable(feedDrawable);
            }
            photoViews.add(onePhotoView);
            photoIndex++;
        }
        // The adapter is attached only after photoViews is complete, because getCount reads the
        // list size.
        binding.photosVP.setAdapter(photosAdapter);
        binding.photosIndDI.attachTo(binding.photosVP);
        // Opens on the photo the feed card was showing; disappear copies the position back the
        // other way.
        if (null != feedProfileV && null != feedProfileV.binding) {
            binding.photosVP.setCurrentItem(
                feedProfileV.binding.photosVP.getCurrentItem(),
                false);
        } else {
            binding.photosVP.setCurrentItem(0, false);
        }

        // With no pet photos the section is made invisible, keeping its space in the layout.
        if (0 == CUtil.getNumItems(account.apiModel.petPhotoList)) {
            binding.petPhotosVG.setVisibility(View.INVISIBLE);
        } else {
            int petPhotoIndex = 0;
            for (CApiModel.AccountPhoto photo : account.apiModel.petPhotoList) {
                ImageView onePhotoView = new ImageView(themeContext);
                onePhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                onePhotoView.setOnClickListener(singleClickListener);
                onePhotoView.setTag(AppResources.id.viewTagIsPetPhoto, true);
                onePhotoView.setTag(AppResources.id.viewTagPhotoIndex, petPhotoIndex);
                int photoColor = Color.parseColor(photo.photoAverageColor);
                RequestBuilder glideReqBuilder = Glide.with(this).load(photo.photoUrl);
                glideReqBuilder = (RequestBuilder) AppUtil.placeholderColor(photoColor, glideReqBuilder);
                glideReqBuilder.into(new CustomTarget() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        Drawable resourceDrawable = (Drawable) resource;
                        onePhotoView.setImageDrawable(resourceDrawable);
                    }
                });
                petPhotoViews.add(onePhotoView);
                petPhotoIndex++;
            }
            // A single pet photo is inserted behind the pager at index 0 of its container, filling
            // it, while the pager and its indicator are hidden.
            if (account.apiModel.petPhotoList.size() < 2) {
                binding.petPhotosVP.setVisibility(View.INVISIBLE);
                binding.petPhotosIndVG.setVisibility(View.INVISIBLE);
                ImageView petPhotoView = (ImageView) petPhotoViews.get(0);
                FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                binding.petPhotosVPContainer.addView(petPhotoView, 0, layoutParams);
            } else {
                // Two or more pet photos are paged through petPhotosAdapter with an indicator.
                binding.petPhotosVP.setAdapter(petPhotosAdapter);
                binding.petPhotosIndDI.attachTo(binding.petPhotosVP);
            }
        }
        // Fills height, age, name and the online and warning views; the didChangeSizeUnit message
        // runs it again later.
        updateHeaderInfo();

        // answer section
        if (null == account.apiModel.rightAnswersPercent || CUtil.isEmpty(account.apiModel.answerList)) {
            // The answer section needs both a percentage and at least one answer; otherwise it is
            // removed.
            binding.answerSectionVG.setVisibility(View.GONE);
        } else {
            // The same integer drives the graph progress and the text label.
            binding.answerGraphV.setProgress(account.apiModel.rightAnswersPercent);
            binding.answerCorrectAnswerRateTV.setText(
                String.valueOf(account.apiModel.rightAnswersPercent));
            // Only the last answer item receives true as its final constructor argument; with
            // three answers that is index 2.
            int lastAnswerIndex = account.apiModel.answerList.size() - 1;
            int answerIndex = 0;
            for (CApiModel.Answer answer : account.apiModel.answerList) {
                CProfileAnswersItemV answerView =
                    new CProfileAnswersItemV(this.getContext(),
                        account.apiModel.profile.firstName,
                        answer,
                        answerIndex == lastAnswerIndex);
                LinearLayoutCompat.LayoutParams layoutParams =
                    new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                binding.answersItemsVG.addView(answerView, layoutParams);
                answerIndex++;
            }
        }

        // basic section - country
        String localizedCountryName =
            CUtil.getLocalizedCountryName(account.apiModel.profile.countryCode);
        binding.countryTV.setText(localizedCountryName);

        // basic section - lang
        ArrayList<CApiModel.AccountLang> langList = account.apiModel.langList;
        ArrayList<String> langNameList = new ArrayList<String>();
        // langList is iterated without a null check, so the account must carry a language list.
        for (CApiModel.AccountLang lang : langList) {
            String langName =
                CUtil.getLocalizedLangName(lang.langCode);
            langNameList.add(langName);
        }
        // Exactly one language switches the title to the singular string; any other count keeps
        // the layout's title.
        if (langList.size() == 1) {
            binding.langsTitleTV
                .setText(this.getContext().getString(AppResources.string.language));
        }
        // Names are separated by a comma and a line break, so each language sits on its own line.
        binding.langsTV.setText(TextUtils.join(",\n", langNameList));

        // basic section - school
        String schoolText = account.apiModel.profile.school;
        // A lone period counts as no school, and the section is removed.
        if (CUtil.isEmptyStr(schoolText, false) || schoolText.equals(".")) {
            binding.schoolSectionVG.setVisibility(View.GONE);
        } else {
            // Combined text is built only when a kept originalText differs from the profile text,
            // and still differs after removing spaces and ignoring case; for example "Art School"
            // against "artschool" stays unchanged.
            if (null != schoolTranslation.originalText &&
                !schoolText.equals(schoolTranslation.originalText)) {
                // Only plain space characters are removed; tabs and other whitespace still count
                // in the comparison.
                String trimmedSchoolText = schoolText.replace(" ", "");
                if (!trimmedSchoolText.isEmpty()) {
                    String trimmedOriginalSchoolText = schoolTranslation.originalText.replace(" ", "");
                    if (!trimmedOriginalSchoolText.isEmpty()) {
                        Locale appLocale = CUtil.getAppLocale();
                        if (!trimmedSchoolText.toLowerCase(appLocale).equals(trimmedOriginalSchoolText.toLowerCase(appLocale))) {
                            // Combines the profile text and originalText using the returned code
                            // and the app's current language code.
                            schoolText = CUtil.getOriginalAndTranslatedText(
                                schoolText, schoolTranslation.originalText,
                                schoolTranslation.translatedLangCode,
                                CUtil.getCurrentLangCode());
                        }
                    }
                }
            }
            binding.schoolTV.setText(schoolText);
        }

        // basic section - job
        String jobText = account.apiModel.profile.job;
        // Same rules as the school section: a lone period hides it, and the combined text appears
        // only on a real difference.
        if (CUtil.isEmptyStr(jobText, false) || jobText.equals(".")) {
            binding.jobSectionVG.setVisibility(View.GONE);
        } else {
            if (null != jobTranslation.originalText &&
                !jobText.equals(jobTranslation.originalText)) {
                String trimmedJobText = jobText.replace(" ", "");
                if (!trimmedJobText.isEmpty()) {
                    String trimmedOriginalJobText = jobTranslation.originalText.replace(" ", "");
                    if (!trimmedOriginalJobText.isEmpty()) {
                        Locale appLocale = CUtil.getAppLocale();
                        if (!trimmedJobText.toLowerCase(appLocale).equals(trimmedOriginalJobText.toLowerCase(appLocale))) {
                            jobText = CUtil.getOriginalAndTranslatedText(
                                jobText, jobTranslation.originalText,
                                jobTranslation.translatedLangCode,
                                CUtil.getCurrentLangCode());
                        }
                    }
                }
            }
            binding.jobTV.setText(jobText);
        }

        // basic section - status
        if (null == account.apiModel.profile.relStatusCode) {
            // Each coded fact from here on is hidden when its code is null and otherwise shown
            // through the matching CUtil localizer.
            binding.relStatusSectionVG.setVisibility(View.GONE);
        } else {
            String statusStr = CUtil.getLocalizedRelStatusCodeStr(this.getContext(), account.apiModel.profile.relStatusCode);
            binding.relStatusTV.setText(statusStr);
        }

        // basic section - marriage exp
        if (null == account.apiModel.profile.marriageExpCode) {
            binding.marriageExpSectionVG.setVisibility(View.GONE);
        } else {
            String marriageExpStr = CUtil.getLocalizedMarriageExpCodeStr(this.getContext(), account.apiModel.profile.marriageExpCode);
            binding.marriageExpTV.setText(marriageExpStr);
        }

        // pets section - children
        if (null == account.apiModel.profile.childrenNumBoys &&
            null == account.apiModel.profile.childrenNumGirls) {
            // The section is removed only when both counts are null; a count of zero is still
            // shown.
            binding.childrenSectionVG.setVisibility(View.GONE);
        } else {
            // Example: 2 boys and no girl count give the boy label followed by " (2)"; both counts
            // give two such parts joined by ", ".
            ArrayList<String> childStrList = new ArrayList<String>();
            String childStr;
            if (null != account.apiModel.profile.childrenNumBoys) {
                childStr = account.apiModel.profile.childrenNumBoys.toString();
                childStr =
                    "(" + childStr + ")";  // "(%s)"
                childStr =
                    this.getContext().getString(AppResources.string.children_boy) + " " +
                        childStr;
                childStrList.add(childStr);
            }
            if (null != account.apiModel.profile.childrenNumGirls) {
                childStr = account.apiModel.profile.childrenNumGirls.toString();
                childStr =
                    "(" + childStr + ")";  // "(%s)"
                childStr =
                    this.getContext().getString(AppResources.string.children_girl) + " " +
                        childStr;
                childStrList.add(childStr);
            }
            // At least one part exists here because one of the two counts was non-null.
            if (childStrList.size() > 0) {
                String childrenText = TextUtils.join(", ", childStrList);
                binding.childrenTV.setText(childrenText);
            }
        }

        // pets section - pets
        if (null == account.apiModel.profile.petsNumDogs &&
            null == account.apiModel.profile.petsNumCats &&
            null == account.apiModel.profile.petsNumOthers) {
            binding.petsSectionVG.setVisibility(View.GONE);
        } else {
            // Same pattern with three counts; for example 1 dog and 2 cats give the dog label "
            // (1)", then the cat label " (2)", joined by ", ".
            ArrayList<String> petStrList = new ArrayList<String>();
            String petStr;
            if (null != account.apiModel.profile.petsNumDogs) {
                petStr = account.apiModel.profile.petsNumDogs.toString();
                petStr =
                    "(" + petStr + ")";  // "(%s)"
                petStr =
                    this.getContext().getString(AppResources.string.pets_dog) + " " +
                        petStr;
                petStrList.add(petStr);
            }
            if (null != account.apiModel.profile.petsNumCats) {
                petStr = account.apiModel.profile.petsNumCats.toString();
                petStr =
                    "(" + petStr + ")";  // "(%s)"
                petStr =
                    this.getContext().getString(AppResources.string.pets_cat) + " " +
                        petStr;
                petStrList.add(petStr);
            }
            if (null != account.apiModel.profile.petsNumOthers) {
                petStr = account.apiModel.profile.petsNumOthers.toString();
                petStr =
                    "(" + petStr + ")";
                petStr =
                    this.getContext().getString(AppResources.string.pets_other) + " " +
                        petStr;
                petStrList.add(petStr);
            }
            if (petStrList.size() > 0) {
                String petsText = TextUtils.join(", ", petStrList);
                binding.petsTV.setText(petsText);
            }
        }

        // basic section - sexual ori
        if (null == account.apiModel.profile.sexualOriCode) {
            binding.sexualOriSectionVG.setVisibility(View.GONE);
        } else {
            String sexualOriStr = CUtil.getLocalizedSexualOriCodeStr(this.getContext(), account.apiModel.profile.sexualOriCode);
            binding.sexualOriTV.setText(sexualOriStr);
        }

        // basic section - expectation
        if (null == account.apiModel.profile.expectationCode) {
            binding.expectationSectionVG.setVisibility(View.GONE);
        } else {
            String expectStr = CUtil.getLocalizedExpectationCodeStr(this.getContext(), account.apiModel.profile.expectationCode);
            binding.expectationTV.setText(expectStr);
        }

        // basic section - drinking
        if (null == account.apiModel.profile.drinkingCode) {
            binding.drinkingSectionVG.setVisibility(View.GONE);
        } else {
            String drinkingStr = CUtil.getLocalizedDrinkingCodeStr(this.getContext(), account.apiModel.profile.drinkingCode);
            binding.drinkingTV.setText(drinkingStr);
        }

        // basic section - smoking
        if (null == account.apiModel.profile.smokingCode) {
            binding.smokingSectionVG.setVisibility(View.GONE);
        } else {
            String smokingStr = CUtil.getLocalizedSmokingCodeStr(this.getContext(), account.apiModel.profile.smokingCode);
            binding.smokingTV.setText(smokingStr);
        }

        // personality section
        if (null == account.apiModel.profile.introvertPercent ||
            null == account.apiModel.profile.extrovertPercent) {
            // Both percentages must be present; the bar width uses the introvert value alone.
            binding.introExtroSectionVG.setVisibility(View.GONE);
        } else {
            ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) binding.introvertBarV.getLayoutParams();
            // Example: 65 becomes 0.65, so the bar spans 65 percent of its constrained width.
            layoutParams.matchConstraintPercentWidth =
                (float) account.apiModel.profile.introvertPercent / 100.0f;
            binding.introvertBarV.setLayoutParams(layoutParams);

            // Each label gets a trailing percent sign, so 65 shows as 65%.
            String introvertText = account.apiModel.profile.introvertPercent.toString();
            introvertText = introvertText + "%";  // "%s%"
            binding.introvertPercentTV.setText(introvertText);
            String extrovertText = account.apiModel.profile.extrovertPercent.toString();
            extrovertText = extrovertText + "%";  // "%s%"
            binding.extrovertPercentTV.setText(extrovertText);
        }

        // interests section
        interestsSection: {
            // An empty or missing interest list removes the whole section.
            if (CUtil.getNumItems(account.apiModel.interestList) == 0) {
                binding.interestsSectionVG.setVisibility(View.GONE);
            } else {
                Locale appLocale = CUtil.getAppLocale();
                ArrayList<String> myInterestList = new ArrayList<String>();
                // Outside preview the user's own interests are lower-cased with the app locale, so
                // each shown interest can be matched without regard to case.
                if (!preview) {
                    CAccount myAccount = CData.getInstance().getMyAccount();
                    if (null == myAccount) {
                        // Without the user's account the labelled block is left early, so the
                        // section stays visible but gets no interest views.
                        break interestsSection;
                    }
                    ArrayList<String> lcaseMyInterestList = myAccount.apiModel.interestList;
                    if (null != lcaseMyInterestList) {
                        for (String lcaseMyInterest : lcaseMyInterestList) {
                            myInterestList.add(lcaseMyInterest.toLowerCase(appLocale));
                        }
                    }
                }
                int interestIndex = 0;
                ArrayList<String> interestNameList = account.apiModel.interestList;
                for (String interest : interestNameList) {
                    boolean isInMyInterestList = false;
                    if (!preview) {
                        String lcaseInterest = interest.toLowerCase(appLocale);
                        isInMyInterestList = myInterestList.contains(lcaseInterest);
                    }

                    // Entries are found by the same index setup used when it created them in list
                    // order.
                    Translation interestTranslation =
                        (Translation)interestTranslations.get(interestIndex);
                    // Same comparison rule as school and job, applied to each interest with its
                    // own Translation.
                    if (null != interestTranslation.originalText &&
                        !interest.equals(interestTranslation.originalText)) {
                        String trimmedInterest = interest.replace(" ", "");
                        if (!trimmedInterest.isEmpty()) {
                            String trimmedOriginalInterest = interestTranslation.originalText.replace(" ", "");
                            if (!trimmedOriginalInterest.isEmpty()) {
                                if (!trimmedInterest.toLowerCase(appLocale).equals(trimmedOriginalInterest.toLowerCase(appLocale))) {
                                    interest = CUtil.getOriginalAndTranslatedText(
                                        interest, interestTranslation.originalText,
                                        interestTranslation.translatedLangCode,
                                        CUtil.getCurrentLangCode());
                                }
                            }
                        }
                    }

                    CInterestV interestView =
                        new CInterestV(this.getContext());
                    // isInMyInterestList stays false in preview, so nothing is highlighted on the
                    // user's own profile.
                    interestView.setup(interest, isInMyInterestList, null, null);
                    binding.interestsItemsVG.addView(interestView);
                    interestIndex++;
                }
            }
        }

        // self intro section
        String selfIntroText = account.apiModel.profile.selfIntroText;
        // No lone-period check here, unlike school and job.
        if (CUtil.isEmptyStr(selfIntroText, false)) {
            binding.selfIntroTextSectionVG.setVisibility(View.GONE);
        } else {
            if (null != selfIntroTranslation.originalText &&
                !selfIntroText.equals(selfIntroTranslation.originalText)) {
                String trimmedSelfIntroText = selfIntroText.replace(" ", "");
                if (!trimmedSelfIntroText.isEmpty()) {
                    String trimmedOriginalSelfIntroText = selfIntroTranslation.originalText.replace(" ", "");
                    if (!trimmedOriginalSelfIntroText.isEmpty()) {
                        Locale appLocale = CUtil.getAppLocale();
                        if (!trimmedSelfIntroText.toLowerCase(appLocale).equals(trimmedOriginalSelfIntroText.toLowerCase(appLocale))) {
                            // Built locally rather than with CUtil.getOriginalAndTranslatedText:
                            // the profile text, a blank line, a row of down arrows, a blank line,
                            // then originalText.
                            selfIntroText =
                                String.format(
                                    "%1$s\n\n⇩⇩⇩\n\n%2$s",
                                    selfIntroText,
                                    selfIntroTranslation.originalText);
                        }
                    }
                }
            }
            binding.selfIntroTextTV.setText(selfIntroText);
        }

        // action section
        if (preview) {
            // The user's own profile hides every action; otherwise only unmatch depends on having
            // a matchreqId.
            binding.actionSectionVG.setVisibility(View.GONE);
        } else {
            if (null == matchreqId) {
                binding.unmatchTV.setVisibility(View.GONE);
            }
        }

        // Views are disabled for the length of the animation and their earlier enabled states
        // restored at the end, so taps cannot act mid-animation.
        if (animateAppearance) {
            WeakReference profileRef = new WeakReference(this);
            final Map<View, Boolean> oldViewEnabledStateMap;
            // Snapshot taken before disabling, so onAnimationEnd can return each view to its own
            // state rather than enabling everything.
            oldViewEnabledStateMap = CUtil.backupViewEnabledStateRecursively(this);
            CUtil.setViewEnabledRecursively(this, false);

            // Cover and top bar start fully transparent and reach alpha 1 over the same 300 ms.
            binding.bodyBottomCoverContainerVG.setAlpha(0.0f);
            binding.topBarCotainerVG.setAlpha(0.0f);

            // Shrinks the photo section from the view's full height to photosHeight, for example
            // from 2200 px down to 1404 px.
            ValueAnimator resizingAnimator = ValueAnimator.ofFloat(getHeight(), photosHeight);
            resizingAnimator.setDuration(300);
            resizingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            resizingAnimator.addUpdateListener(new Animator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull Animator animation) {
                    CProfileV profileView = (CProfileV)profileRef.get();
                    if (null == profileView || null == profileView.binding) {
                        return;
                    }
                    if (!(animation instanceof ValueAnimator)) {
                        throw new AssertionError("!(animation instanceof ValueAnimator)");
                    }
                    ValueAnimator valueAnimator = (ValueAnimator)animation;
                    float height = (float) valueAnimator.getAnimatedValue();
                    // The height is truncated to whole pixels on every frame.
                    CUtil.setViewHeight(profileView.binding.photosSectionVG, (int)height);
                }
            });

            ObjectAnimator bodyBottomAnimator =
                ObjectAnimator.ofFloat(binding.bodyBottomCoverContainerVG, "alpha", 1.0f);
            bodyBottomAnimator.setDuration(300);

            ObjectAnimator headerAnimator =
                ObjectAnimator.ofFloat(binding.topBarCotainerVG, "alpha", 1.0f);
            headerAnimator.setDuration(300);

            // All three animations run together for 300 ms; only the set's end restores states and
            // notifies the delegate.
            AnimatorSet finalAnimatorSet = new AnimatorSet();
            finalAnimatorSet.playTogether(
                resizingAnimator, bodyBottomAnimator, headerAnimator);
            finalAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(@NonNull Animator animation) {
                    CProfileV profileView = (CProfileV)profileRef.get();
                    if (null == profileView || null == profileView.binding) {
                        return;
                    }
                    @Nullable Delegate theDelegate = profileView.delegate;
                    if (null == theDelegate && null != profileView.delegateRef) {
                        theDelegate = (Delegate) profileView.delegateRef.get();
                    }
                    // States are restored and the map cleared, so the map holds no views after
                    // appearance.
                    CUtil.restoreViewEnabledStateRecursively(profileView, oldViewEnabledStateMap);
                    oldViewEnabledStateMap.clear();
                    if (null != theDelegate) {
                        theDelegate.profileVDidAppear(profileView);
                    }
                }
            });
            finalAnimatorSet.start();
        } else {
            // Without animation the delegate is told at once that the view has appeared.
            @Nullable Delegate theDelegate = delegate;
            if (null == theDelegate && null != delegateRef) {
                theDelegate = (Delegate) delegateRef.get();
            }
            if (null != theDelegate) {
                theDelegate.profileVDidAppear(this);
            }
        }
        return true;
    }

    /**
     * Runs from every constructor before setup: inflates the layout into this view, wires
     * listeners and joins the local message manager; binding stays non-null from here until
     * detach.
     */
    public final void initViews(@NonNull Context themeContext) {
        LayoutInflater layoutInflater =
            (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewProfileBinding.inflate(layoutInflater, this, true);
        binding.backVG.setOnClickListener(singleClickListener);
        binding.blockTV.setOnClickListener(singleClickListener);
        binding.reportTV.setOnClickListener(singleClickListener);
        binding.unmatchTV.setOnClickListener(singleClickListener);

        // This view receives the body's scroll offsets and page changes from both pagers.
        binding.bodySV.setOnScrollChangeListener(this);
        binding.photosVP.setOnPageChangeListener(this);
        binding.petPhotosVP.setOnPageChangeListener(this);

        int parentWidth = CUtil.portraitScreenWidth;
        ViewGroup.MarginLayoutParams nameLayoutParams =
            (MarginLayoutParams) binding.nameSectionVG.getLayoutParams();
        // Example: a 1080 px screen, 16 px margins on each side and 330 px for the 110 dp offset
        // give a first-name width limit of 1080 − 32 − 330 = 718 px.
        int nameSectionMaxWidth = (int) (
            parentWidth - (nameLayoutParams.leftMargin + nameLayoutParams.rightMargin) -
                CUtil.getPxFromDp(themeContext, 110.0f));
        binding.firstNameTV.setMaxWidth(nameSectionMaxWidth);

        // Hands this view to the body scroll view only through a weak reference, together with
        // binding.bodyBottomCoverV.
        binding.bodySV.setup(
            false,
            null,
            true, binding.bodyBottomCoverV,
            null,
            null,
            new WeakReference(this));

        // Paired with removeListener in onDetachedFromWindow, which also nulls the callback field.
        LocalMessageManager localMessageManager = LocalMessageManager.getInstance();
        localMessageManager.addListener(localMessageCallback);
    }

    /**
     * Reads the height unit from sign-in data; when a height is set but that data is missing it
     * returns early, leaving age, name and the online views untouched.
     */
    public final void updateHeaderInfo() {
        Context themeContext = this.getContext();
        Locale appLocale = CUtil.getAppLocale();

        Integer heightCm = account.apiModel.profile.height;
        if (null != heightCm) {
            CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
            if (null == signinOk) {
                return;
            }
            String heightText;
            // Unit code 0 fills {N} in the cm string, for example 175; any other code converts
            // through CUtil.getFeetWithInchesFromCm and fills the ft string.
            if (signinOk.accountSetting.appHeightUnitCode == 0) {  // cm
                heightText = heightCm.toString();
                heightText =
                    themeContext.getString(AppResources.string.n_cm).replace("{N}", heightText);
                // The text is lower-cased with the app locale after substitution.
                heightText = heightText.toLowerCase(appLocale);
            } else {
                heightText = CUtil.getFeetWithInchesFromCm(heightCm).toString();
                heightText =
                    themeContext.getString(AppResources.string.n_ft).replace("{N}", heightText);
                heightText = heightText.toLowerCase(appLocale);
            }
            binding.heightTV.setText(heightText);
        } else {
            // A missing height removes the height label.
            binding.heightTV.setVisibility(View.GONE);
        }

        String ageText = String.valueOf(CUtil.getAgeFromDate(account.apiModel.profile.birthday));
        binding.ageTV.setText(ageText);
        
        String firstName = account.apiModel.profile.firstName;
        binding.firstNameTV.setText(firstName);
        // Accounts flagged by isProbablyScammer lose onlineV and skip the online check, so
        // warningVG keeps its layout visibility.
        if (CUtil.isTrue(account.apiModel.isProbablyScammer)) {
            binding.onlineV.setVisibility(View.GONE);
            return;
        }

        // Online accounts hide only warningVG; offline accounts hide both onlineV and warningVG.
        if (CUtil.isTrue(account.isOnline())) {
            binding.warningVG.setVisibility(View.GONE);
        } else {
            binding.onlineV.setVisibility(View.GONE);
            binding.warningVG.setVisibility(View.GONE);
        }
    }

// public

    public CProfileV(@NonNull Context themeContext) {
        super(themeContext);
        // Every constructor inflates the layout immediately, so binding exists before setup is
        // called.
        initViews(themeContext);
    }

    public CProfileV(@NonNull Context themeContext, @Nullable AttributeSet attrs) {
        super(themeContext, attrs);
        initViews(themeContext);
    }

    public CProfileV(@NonNull Context themeContext, @Nullable AttributeSet attrs, int defStyle) {
        super(themeContext, attrs, defStyle);
        initViews(themeContext);
    }

    @Override
    public void onDetachedFromWindow() {
        // Teardown order: the message listener goes first, then pending image loads and view
        // listeners, and binding is nulled last; every weak-reference callback checks that null
        // before touching the view.
        super.onDetachedFromWindow();
        if (null != localMessageCallback) {
            LocalMessageManager.getInstance().removeListener(localMessageCallback);
            // Nulling the field makes a second detach skip the removal.
            localMessageCallback = null;
        }

        if (null != binding) {
            try {
                for (Object photoViewObj : photoViews) {
                    ImageView photoView = (ImageView) photoViewObj;
                    // Cancels pending image loads into each photo view held in the lists.
                    Glide.with(this).clear(photoView);
                }
                for (Object petPhotoViewObj : petPhotoViews) {
                    ImageView photoView = (ImageView) petPhotoViewObj;
                    Glide.with(this).clear(photoView);
                }
                binding.bodySV.setOnScrollChangeListener(null);
                binding.photosVP.setOnPageChangeListener(null);
                binding.petPhotosVP.setOnPageChangeListener(null);
            } catch (Exception exception) {
            }
            // Cleared even when the cleanup above threw, since the exception is caught and
            // dropped.
            binding = null;
        }
    }

    public void setup(
        @NonNull ActivityResultLauncher<Intent> resultLauncher,
        boolean hideBackButton,
        boolean animateAppearance,
        @NonNull ViewGroup fadingParent,
        @Nullable CFeedProfileV feedProfileV,
        @NonNull CApiModel.Account apiAccount,
        @Nullable Delegate delegate,
        @Nullable WeakReference<Delegate> delegateRef) {
        CData data = CData.getInstance();

        // A feed card's account overrides apiAccount, so the argument counts only when no
        // feedProfileV is given.
        if (null != feedProfileV) {
            apiAccount = feedProfileV.getFeed().someoneAccount;
        }
        if (null == apiAccount) {
            throw new AssertionError("account is null.");
        }
        // The feed card must still be bound, because bindContent reads its photos and pager
        // position.
        if (null != feedProfileV && null == feedProfileV.binding) {
            throw new AssertionError("feedProfileV.binding is null.");
        }

        this.resultLauncher = resultLauncher;
        this.hideBackButton = hideBackButton;
        this.animateAppearance = animateAppearance;
        this.fadingParent = fadingParent;
        this.feedProfileV = feedProfileV;
        this.account = new CAccount(apiAccount);
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        // Comparing ids with equals marks the user's own profile as a preview.
        this.preview = apiAccount.id.equals(data.getMyAccountId());

        // matchreqId
        CApiModel.MatchedAccount matchedAccount =
            data.getNewMatchBySomeoneAccountId(apiAccount.id);
        // A new match takes priority; otherwise the latest chat message with this account supplies
        // the id, and with neither matchreqId stays null.
        if (null != matchedAccount) {
            matchreqId = matchedAccount.matchreqId;
        } else {
            CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg =
                data.getLatestChatmsgBySomeoneAccountId(apiAccount.id);
            if (null != latestChatmsg) {
                matchreqId = latestChatmsg.matchedAccount.matchreqId;
            }
        }

        // Until bindContent runs, the view is invisible, disabled, and has its touches routed to
        // CUtil.ignoringTouchListener.
        this.setOnTouchListener(CUtil.ignoringTouchListener);
        this.setVisibility(View.INVISIBLE);
        CUtil.setViewEnabledRecursively(this, false);

        {
            ViewGroup.LayoutParams layoutParams =
                binding.topBarCotainerVG.getLayoutParams();
            // The status bar height is added to the top bar height and to the indicator's top
            // margin, for example 150 + 75 px; a second setup call would add it again.
            layoutParams.height = layoutParams.height + CUtil.getStatusBarHeight(this.getContext());
            binding.topBarCotainerVG.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) binding.photosIndVG.getLayoutParams();
            marginLayoutParams.topMargin += CUtil.getStatusBarHeight(this.getContext());
            binding.photosIndVG.setLayoutParams(marginLayoutParams);
        }

        // Empty fields are marked done at once so bindContent never waits on them.
        if (!CUtil.isEmptyStr(account.apiModel.profile.selfIntroText, false)) {
            selfIntroTranslation.needsTranslation = true;
        } else {
            selfIntroTranslation.translationDone = true;
        }
        if (!CUtil.isEmptyStr(account.apiModel.profile.school, false)) {
            schoolTranslation.needsTranslation = true;
        } else {
            schoolTranslation.translationDone = true;
        }
        if (!CUtil.isEmptyStr(account.apiModel.profile.job, false)) {
            jobTranslation.needsTranslation = true;
        } else {
            jobTranslation.translationDone = true;
        }
        ArrayList<String> srcInterestNameList = account.apiModel.interestList;
        // One Translation per interest is created in list order before any request goes out, so
        // indexes match later.
        if (null != srcInterestNameList) {
            for (String ignored : srcInterestNameList) {
                interestTranslations.add(new Translation());
            }
        }
        WeakReference profileRef = new WeakReference(this);
        // Every request in this setup shares the same target code, which the success callbacks
        // compare against.
        final String targetLangCode = CUtil.getTransTargetLangCode(1);
        if (selfIntroTranslation.needsTranslation) {
            CLingvanexTranslator lingvanexTranslator = CLingvanexTranslator.getInstance();
            lingvanexTranslator.translate(
                account.apiModel.profile.selfIntroText,
                targetLangCode,
                null,
                0,
                new CLingvanexTranslator.TranslateListener() {
                    @Override
                    public void lingvanexTranslatorOnFailure() {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        // A failed request still marks the field done, so the stored text is shown
                        // instead of blocking binding.
                        profileView.selfIntroTranslation.translationDone = true;
                        profileView.bindContent();
                    }

                    @Override
                    public void lingvanexTranslatorOnSuccess(@NonNull String src, @NonNull String translated) {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        @NonNull Translation theTranslation = profileView.selfIntroTranslation;
                        // originalText is kept only when the returned code differs from the
                        // target; otherwise it stays null and bindContent shows the profile text
                        // alone.
                        if (!translated.equals(targetLangCode)) {
                            theTranslation.originalText = src;
                        }
                        theTranslation.translationDone = true;
                        theTranslation.translatedLangCode = translated;
                        // Each callback tries bindContent again; only the one that finishes the
                        // last outstanding field actually binds.
                        profileView.bindContent();
                    }
                });
        }
        if (schoolTranslation.needsTranslation) {
            CLingvanexTranslator lingvanexTranslator = CLingvanexTranslator.getInstance();
            lingvanexTranslator.translate(
                account.apiModel.profile.school,
                targetLangCode,
                null,
                0,
                new CLingvanexTranslator.TranslateListener() {
                    @Override
                    public void lingvanexTranslatorOnFailure() {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        profileView.schoolTranslation.translationDone = true;
                        profileView.bindContent();
                    }

                    @Override
                    public void lingvanexTranslatorOnSuccess(@NonNull String src, @NonNull String translated) {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        @NonNull Translation theTranslation = profileView.schoolTranslation;
                        if (!translated.equals(targetLangCode)) {
                            theTranslation.originalText = src;
                        }
                        theTranslation.translationDone = true;
                        theTranslation.translatedLangCode = translated;
                        profileView.bindContent();
                    }
                });
        }
        if (jobTranslation.needsTranslation) {
            CLingvanexTranslator lingvanexTranslator = CLingvanexTranslator.getInstance();
            lingvanexTranslator.translate(
                account.apiModel.profile.job,
                targetLangCode,
                null,
                0,
                new CLingvanexTranslator.TranslateListener() {
                    @Override
                    public void lingvanexTranslatorOnFailure() {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        profileView.jobTranslation.translationDone = true;
                        profileView.bindContent();
                    }

                    @Override
                    public void lingvanexTranslatorOnSuccess(@NonNull String src, @NonNull String translated) {
                        CProfileV profileView = (CProfileV)profileRef.get();
                        if (null == profileView || null == profileView.binding) {
                            return;
                        }
                        @NonNull Translation theTranslation = profileView.jobTranslation;
                        if (!translated.equals(targetLangCode)) {
                            theTranslation.originalText = src;
                        }
                        theTranslation.translationDone = true;
                        theTranslation.translatedLangCode = translated;
                        profileView.bindContent();
                    }
                });
        }
        ArrayList<String> interestNameList = account.apiModel.interestList;
        if (null != interestNameList) {
            int interestIndex = 0;
            for (String interestName : interestNameList) {
                // Captured per iteration, so each callback updates its own interest's entry
                // whatever order the replies arrive in.
                Translation interestTranslation =
                    (Translation)interestTranslations.get(interestIndex);
                CLingvanexTranslator lingvanexTranslator = CLingvanexTranslator.getInstance();
                lingvanexTranslator.translate(
                    interestName,
                    targetLangCode,
                    null,
                    0,
                    new CLingvanexTranslator.TranslateListener() {
                        @Override
                        public void lingvanexTranslatorOnFailure() {
                            CProfileV profileView = (CProfileV)profileRef.get();
                            if (null == profileView || null == profileView.binding) {
                                return;
                            }
                            interestTranslation.translationDone = true;
                            profileView.bindContent();
                        }

                        @Override
                        public void lingvanexTranslatorOnSuccess(@NonNull String src, @NonNull String translated) {
                            CProfileV profileView = (CProfileV)profileRef.get();
                            if (null == profileView || null == profileView.binding) {
                                return;
                            }
                            @NonNull Translation theTranslation = interestTranslation;
                            if (!translated.equals(targetLangCode)) {
                                theTranslation.originalText = src;
                            }
                            theTranslation.translationDone = true;
                            theTranslation.translatedLangCode = translated;
                            profileView.bindContent();
                        }
                    });
                interestIndex++;
            }
        }
        // If anything is still pending, a HUD is shown until the final callback's bindContent
        // hides it.
        if (!bindContent()) {
            CUtil.showHud(this.getContext(), 0);
        }
    }

    /**
     * Reverses the appearance: syncs the feed pager, notifies the delegate, animates back if
     * required and removes this view from its parent.
     */
    public void disappear() {
        // A detached view or one with no parent is left as it is.
        if (null == binding) {
            return;
        }
        ViewGroup parentView = (ViewGroup) this.getParent();
        if (null == parentView) {
            return;
        }

        @Nullable Delegate theDelegate = delegate;
        if (null == theDelegate && null != delegateRef) {
            theDelegate = (Delegate) delegateRef.get();
        }

        // Copies the current photo page back to the feed card so both end on the same photo.
        if (null != feedProfileV && null != feedProfileV.binding) {
            feedProfileV.binding.photosVP.setCurrentItem(
                binding.photosVP.getCurrentItem(),
                false);
        }

        if (animateAppearance) {
            WeakReference profileRef = new WeakReference(this);

            disappearing = true;
            if (null != theDelegate) {
                theDelegate.profileVWillDisappear(this);
            }

            // Scrolls the body from its current offset, for example 800 px, back to 0 while the
            // photo section grows back to the full view height.
            ValueAnimator scrollingAnimator = ValueAnimator.ofFloat(binding.bodySV.getScrollY(), 0);
            scrollingAnimator.setDuration(300);
            scrollingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scrollingAnimator.addUpdateListener(new Animator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull Animator animation) {
                    CProfileV profileView = (CProfileV)profileRef.get();
                    if (null == profileView || null == profileView.binding) {
                        return;
                    }
                    if (!(animation instanceof ValueAnimator)) {
                        throw new AssertionError("!(animation instanceof ValueAnimator)");
                    }
                    ValueAnimator valueAnimator = (ValueAnimator)animation;
                    float y = (float) valueAnimator.getAnimatedValue();
                    profileView.binding.bodySV.scrollTo(0, (int)y);
                }
            });

            ValueAnimator resizingAnimator =
                ValueAnimator.ofFloat(binding.photosSectionVG.getHeight(), this.getHeight());
            resizingAnimator.setDuration(300);
            resizingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            resizingAnimator.addUpdateListener(new Animator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull Animator animation) {
                    CProfileV profileView = (CProfileV)profileRef.get();
                    if (null == profileView || null == profileView.binding) {
                        return;
                    }
                    if (!(animation instanceof ValueAnimator)) {
                        throw new AssertionError("!(animation instanceof ValueAnimator)");
                    }
                    ValueAnimator valueAnimator = (ValueAnimator)animation;
                    float height = (float) valueAnimator.getAnimatedValue();
                    CUtil.setViewHeight(profileView.binding.photosSectionVG, (int)height);
                }
            });

            ObjectAnimator bodyBottomAnimator =
                ObjectAnimator.ofFloat(binding.bodyBottomCoverContainerVG, "alpha", 0.0f);
            // Covers fade out in 150 ms, half the 300 ms used for scrolling and resizing.
            bodyBottomAnimator.setDuration(150);

            ObjectAnimator headerAnimator =
                ObjectAnimator.ofFloat(binding.topBarCotainerVG, "alpha", 0.0f);
            headerAnimator.setDuration(150);

            AnimatorSet finalAnimatorSet = new AnimatorSet();
            finalAnimatorSet.playTogether(
                scrollingAnimator, resizingAnimator, bodyBottomAnimator, headerAnimator);
            finalAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(@NonNull Animator animation) {
                    CProfileV profileView = (CProfileV)profileRef.get();
                    if (null == profileView || null == profileView.binding) {
                        return;
                    }
                    @Nullable Delegate theDelegate = profileView.delegate;
                    if (null == theDelegate && null != profileView.delegateRef) {
                        theDelegate = (Delegate) profileView.delegateRef.get();
                    }

                    profileView.disappearing = false;
                    if (null != theDelegate) {
                        theDelegate.profileVDidDisappear(profileView);
                    }
                    // Removes the view through the parent read at the start of disappear.
                    parentView.removeView(profileView);
                }
            });
            finalAnimatorSet.start();
        } else {
            // Without animation both delegate calls fire back to back before removal, and
            // disappearing is never set.
            if (null != theDelegate) {
                theDelegate.profileVWillDisappear(this);
                theDelegate.profileVDidDisappear(this);
            }
            parentView.removeView(this);
        }
    }

    public void smoothScrollBodyToTop() {
        // Assumes the view is still bound; binding is null after detach.
        binding.bodySV.smoothScrollTo(0, 0);
    }

    public void handleSimpleDialogResult(
        @NonNull CBaseActivity activity,
        @NonNull ActivityResult result) {
        // Anything other than RESULT_OK carrying a non-null actionData extra is ignored.
        if (!(result.getResultCode() == Activity.RESULT_OK)) {
            return;
        }
        Intent resultIntent = result.getData();
        if (null == resultIntent) {
            return;
        }
        if (!resultIntent.hasExtra("actionData")) {
            return;
        }

        CSimpleDialogActivity.ActionData actionData =
            (CSimpleDialogActivity.ActionData) resultIntent.getSerializableExtra("actionData");
        if (null == actionData) {
            return;
        }

        // Follow-up success dialogs, identified by dialogId, end their flow by telling the
        // delegate; they never start another API call.
        if (null != actionData.options.dialogId) {
            if (actionData.options.dialogId.equals("blockSuccess")) {
                @Nullable Delegate theDelegate = delegate;
                if (null == theDelegate && null != delegateRef) {
                    theDelegate = (Delegate) delegateRef.get();
                }
                if (null != theDelegate) {
                    theDelegate.profileVDidBlock(this);
                }
                return;
            } else if (actionData.options.dialogId.equals("reportComplete")) {
                @Nullable Delegate theDelegate = delegate;
                if (null == theDelegate && null != delegateRef) {
                    theDelegate = (Delegate) delegateRef.get();
                }
                if (null != theDelegate) {
                    theDelegate.profileVDidReport(this);
                }
                return;
            }
        }

        // Otherwise only item selections matter, keyed by the item ids the dialog helpers set.
        if (actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
            CSimpleDialogActivity.ActionData_ItemSelected itemData =
                (CSimpleDialogActivity.ActionData_ItemSelected) actionData;
            if (itemData.itemId.equals("block_done")) {
                WeakReference profileRef = new WeakReference(this);

                CBaseActivity baseActivity = CUtil.getActivity(this.getContext(), CBaseActivity.class);
                if (CUtil.isActivityInvalid(baseActivity)) {
                    return;
                }

                CApiModel.BlockParam blockParam = new CApiModel.BlockParam();
                blockParam.someoneAccountId = account.apiModel.id;
                CWebApiClient webApiClient = CWebApiClient.getInstance();
                // On success a blockSuccess dialog is shown through the same launcher; its result
                // comes back here and triggers profileVDidBlock.
                webApiClient.callApi("block",
                    blockParam,
                    CApiModel.BlockOk.class,
                    new CWebApiClient.CallApiListener() {
                        @Override
                        public void webApiClientApiOk(@NonNull Object result) {
                            CProfileV profileView = (CProfileV)profileRef.get();
                            if (null == profileView || null == profileView.binding) {
                                return;
                            }
                            CBaseActivity baseActivity = CUtil.getActivity(profileView.getContext(), CBaseActivity.class);
                            if (CUtil.isActivityInvalid(baseActivity)) {
                                return;
                            }

                            String firstName = profileView.account.apiModel.profile.firstName;
                            String dialogTitle = baseActivity.getString(AppResources.string.block_success);
                            String dialogDesc = baseActivity.getString(AppResources.string.block_success_desc);
                            dialogDesc =
                                dialogDesc.replace("{NAME}", firstName);
                            baseActivity.showSimpleDialog("blockSuccess",
                                dialogTitle,
                                null,
                                dialogDesc,
                                profileView.resultLauncher);
                        }
                    },
                    true,
                    true,
                    0,
                    baseActivity,
                    resultLauncher);
            } else if (itemData.itemId.equals("report_done")) {
                // The reason is trimmed before sending; the call is skipped when CUtil.isEmptyStr
                // reports it empty.
                String reason = itemData.inputText;
                if (!CUtil.isEmptyStr(reason, false)) {
                    reason = reason.trim();

                    WeakReference profileRef = new WeakReference(this);
                    // Captured before the call because the success callback uses it to look up a
                    // matched account.
                    BigInteger someoneAccountId = account.apiModel.id;

                    CBaseActivity baseActivity = CUtil.getActivity(this.getContext(), CBaseActivity.class);
                    if (CUtil.isActivityInvalid(baseActivity)) {
                        return;
                    }
                    
                    CApiModel.ReportParam reportParam = new CApiModel.ReportParam();
                    reportParam.someoneAccountId = someoneAccountId;
                    reportParam.reason = reason;
                    CWebApiClient webApiClient = CWebApiClient.getInstance();
                    webApiClient.callApi("report",
                        reportParam,
                        CApiModel.ReportOk.class,
                        new CWebApiClient.CallApiListener() {
                            @Override
                            public void webApiClientApiOk(@NonNull Object result) {
                                CProfileV profileView = (CProfileV)profileRef.get();
                                if (null == profileView || null == profileView.binding) {
                                    return;
                                }
                                CBaseActivity baseActivity = CUtil.getActivity(profileView.getContext(), CBaseActivity.class);
                                if (CUtil.isActivityInvalid(baseActivity)) {
                                    return;
                                }

                                CData data = CData.getInstance();
                                CApiModel.MatchedAccount matchedAccount =
                                    data.getMatchedAccountBySomeoneAccountId(someoneAccountId);
                                // Reporting a matched account also records its matchreq id as
                                // cancelled.
                                if (null != matchedAccount) {
                                    data.addCanceledMatchreqId(matchedAccount.matchreqId);
                                }

                                String dialogTitle = baseActivity.getString(AppResources.string.report_complete);
                                String dialogDesc = baseActivity.getString(AppResources.string.report_complete_desc);
                                baseActivity.showSimpleDialog("reportComplete",
                                    dialogTitle,
                                    null,
                                    dialogDesc,
                                    profileView.resultLauncher);
                            }
                        },
                        true,
                        true,
                        0,
                        baseActivity,
                        resultLauncher);
                }
            } else if (itemData.itemId.equals("unmatch_done")) {
                // Unmatch needs the matchreq id found in setup; without one the selection does
                // nothing.
                if (null == matchreqId) {
                    return;
                }
                WeakReference profileRef = new WeakReference(this);

                CBaseActivity baseActivity = CUtil.getActivity(this.getContext(), CBaseActivity.class);
                if (CUtil.isActivityInvalid(baseActivity)) {
                    return;
                }

                CApiModel.CancelMatchreqParam cancelMatchreqParam = new CApiModel.CancelMatchreqParam();
                cancelMatchreqParam.matchreqId = matchreqId;
                CWebApiClient webApiClient = CWebApiClient.getInstance();
                webApiClient.callApi("cancelMatchreq",
                    cancelMatchreqParam,
                    CApiModel.CancelMatchreqOk.class,
                    new CWebApiClient.CallApiListener() {
                        @Override
                        public void webApiClientApiOk(@NonNull Object result) {
                            CProfileV profileView = (CProfileV)profileRef.get();
                            if (null == profileView || null == profileView.binding) {
                                return;
                            }

                            CData data = CData.getInstance();
                            // Records the cancellation, broadcasts it with the id under the key
                            // matchreqId, then tells the delegate.
                            data.addCanceledMatchreqId(profileView.matchreqId);

                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("matchreqId", profileView.matchreqId);
                            LocalMessageManager localMessageManager =
                                LocalMessageManager.getInstance();
                            localMessageManager.send(CMiscTypes.LocalMessageId.didCancelMatchreq, hashMap);

                            @Nullable Delegate theDelegate = profileView.delegate;
                            if (null == theDelegate && null != profileView.delegateRef) {
                                theDelegate =
                                    (CProfileV.Delegate) profileView.delegateRef.get();
                            }
                            if (null != theDelegate) {
                                theDelegate.profileVDidCancelMatchreq(profileView);
                            }
                        }
                    },
                    true,
                    true,
                    0,
                    baseActivity,
                    resultLauncher);
            }
        }
    }

    public boolean isDisappearing() {
        return disappearing;
    }

    public boolean isPreview() {
        return preview;
    }

    @NonNull
    public CAccount getAccount() {
        return account;
    }

    @NonNull
    public ViewGroup getPetPhotosVPContainer() {
        // Exposes the container that holds the pet pager or the single pet photo view.
        return binding.petPhotosVPContainer;
    }
    public int getCurrentPetPhotoIndex() {
        // The pet pager gets an adapter only with two or more pet photos; otherwise index 0 is
        // reported.
        if (null != binding.petPhotosVP.getAdapter()) {
            return binding.petPhotosVP.getCurrentItem();
        }
        return 0;
    }

    public void setCurrentPetPhotoIndex(int index) {
        // Ignored when the pet pager has no adapter.
        if (null != binding.petPhotosVP.getAdapter()) {
            binding.petPhotosVP.setCurrentItem(index, false);
        }
    }

    @NonNull
    public ImageView getPetPhotosItemView(int index) {
        // index must lie within the pet photo list, or ArrayList.get throws
        // IndexOutOfBoundsException.
        ImageView petPhotoView = (ImageView) petPhotoViews.get(index);
        return petPhotoView;
    }

// ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Movement in either pager cancels any pending fade-out and brings fadingParent back to
        // full opacity over 300 ms.
        if (null != scrollTimer) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        fadingParent.animate().alpha(1.0f).setDuration(300).start();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

// CPetPhotosV.Delegate

    @Override
    public boolean petPhotosVDidAppear(@NonNull CPetPhotosV petPhotosView) {
        // The pet photos delegate callbacks do nothing here and return false.
        return false;
    }

    @Override
    public boolean petPhotosVDidWillDisappear(@NonNull CPetPhotosV petPhotosView) {
        return false;
    }
    @Override
    public boolean petPhotosVDidDisappear(@NonNull CPetPhotosV petPhotosView) {
        return false;
    }

// CScrollView.Delegate

    @Override
    public void scrollViewDidStartScroll(@NonNull CScrollView scrollView) {
        // Only the body scroll view counts; a new start cancels and replaces any earlier timer.
        if (binding.bodySV == scrollView) {
            WeakReference profileRef = new WeakReference(this);

            if (null != scrollTimer) {
                scrollTimer.cancel();
            }
            scrollTimer = new Timer();
            // Timer runs its task on its own background thread, so the fade is posted through
            // CUtil.handler and the view is reached through the weak reference.
            scrollTimer.schedule(
                new TimerTask() {
                    @Override
                    public final void run() {
                        CUtil.handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                CProfileV profileView = (CProfileV)profileRef.get();
                                if (null == profileView || null == profileView.binding) {
                                    return;
                                }
                                profileView.fadingParent.animate().alpha(0.0f).setDuration(300)
                                    .start();
                            }
                        });
                    }
                },
                300);
        }
    }

    @Override
    public void scrollViewDidEndScroll(@NonNull CScrollView scrollView) {
        if (binding.bodySV == scrollView) {
            // The end of scrolling cancels a fade-out that has not fired yet and restores full
            // opacity.
            if (null != scrollTimer) {
                scrollTimer.cancel();
                scrollTimer = null;
            }
            fadingParent.animate().alpha(1.0f).setDuration(300).start();
        }
    }

// View.OnScrollChangeListener

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (view == binding.bodySV) {
            // Negative offsets are ignored and leave the top bar alpha unchanged.
            if (scrollY < 0) {
                return;
            }
            if (scrollY == 0) {
                binding.topBarVG.setAlpha(1.0f);
            }
            else {
                float alpha;
                // The top bar stays opaque for the first 10 px, then fades linearly over 50 px:
                // scrollY 35 gives 1 − 25/50 = 0.5, and 60 or more gives 0.
                int triggeringScrollY = 10;
                if (scrollY <= triggeringScrollY) {
                    alpha = 1.0f;
                }
                else {
                    int changingScrollYSpace = 50;
                    alpha = 1.0f - (float)(scrollY - triggeringScrollY) / changingScrollYSpace;
                    if (alpha < 0.0f) {
                        alpha = 0.0f;
                    }
                }
                binding.topBarVG.setAlpha(alpha);
            }
        }
    }
}
