/*
 * Builds one swipeable profile card for another account: a photo pager, an info panel (name, age,
 * distance, height, languages, job, country, status) and like/dislike stamp overlays. The
 * constructor inflates the layout and pads it for the status bar. It creates one empty ImageView
 * per photo with an adapter over them, fills the info panel, and registers a listener that
 * refreshes the panel on the didChangeSizeUnit message. Photos are fetched only when loadPhotos is
 * called and dropped by unloadPhotos, while release unregisters the listener and nulls binding. A
 * like or dislike is one-shot until didRevert: it runs a stamp animation and then notifies the
 * delegate.
 */
package com.belmerel.kdating.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorListenerAdapter;
import androidx.core.animation.AnimatorSet;
import androidx.core.animation.ObjectAnimator;
import androidx.core.animation.ValueAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.databinding.ViewFeedProfileBinding;
import com.belmerel.kdating.model.CAccount;
import com.safedk.android.utils.Logger;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CFeedProfileV extends FrameLayout {
    /**
     * Host callbacks; the view reads the strong delegate first and falls back to delegateRef.get()
     * only when that is null, so either may be supplied.
     */
    public interface Delegate {
        // indicates whether watched ad to send like
        boolean feedProfileVHasWatchedAdToSendLike(@NonNull CFeedProfileV cFeedProfileV);

        /**
         * Called from the like stamp's end listener after its fade-out finishes and the stamp is
         * hidden; skipped if the view was released by then.
         */
        void feedProfileVDidShowLikeButton(@NonNull CFeedProfileV cFeedProfileV);

        /**
         * Same as the like callback, but fired after the dislike stamp's animation ends.
         */
        void feedProfileVDidShowDislikeButton(@NonNull CFeedProfileV cFeedProfileV);
    }

    /**
     * At most one of these needs to be set; if both are null, the stamp animations still run but
     * nobody is notified.
     */
    @Nullable public final Delegate delegate;
    @Nullable public final WeakReference<Delegate> delegateRef;

    /**
     * Non-null from construction until release(); listeners check it for null, but public methods
     * that touch it directly must be called before release().
     */
    @Nullable public ViewFeedProfileBinding binding;
    /**
     * Registered at the end of the constructor and removed in release(); kept so exactly that
     * instance can be unregistered.
     */
    @Nullable public LocalMessageCallback localMessageCallback;

    @NonNull public final CApiModel.GetFeedsOk.Feed feed;
    @NonNull public final PagerAdapter photosAdapter;
    /**
     * Holds one ImageView per entry of photoList, in the same order, so index i pairs photo i with
     * view i in loadPhotos and in the pager adapter; emptied by unloadPhotos.
     */
    @NonNull public final ArrayList photosItemViewList = new ArrayList<>();
    /**
     * Set on the first loadPhotos call so repeat calls do nothing.
     */
    public boolean photosLoaded;
    /**
     * One-shot guard for like/dislike; while set, setDislikeViewAlpha leaves the stamp alone so a
     * drag cannot disturb the running stamp animation.
     */
    public boolean likedOrDisliked;

    /**
     * The running stamp animation for each stamp, kept so a new run or the opposite button can
     * cancel it.
     */
    public AnimatorSet likeAnimatorSet;
    public AnimatorSet dislikeAnimatorSet;
    /**
     * The current fade from setShowsPhotoOnly, cancelled before any new call starts another.
     */
    public AnimatorSet photoOnlyAnimatorSet;

    public void loadPhotos() {
        if (photosLoaded) {
            return;
        }
        photosLoaded = true;

        CApiModel.GetFeedsOk.Feed feed = getFeed();
        CUtil.logDebug("CFeedProfileV loadPhotos someoneAccountId: " + feed.someoneAccount.id);

        int index = 0;
        // Walks photoList by position and relies on photosItemViewList still holding a view for
        // each photo.
        for (CApiModel.AccountPhoto accountPhoto : feed.someoneAccount.photoList) {
            // The placeholder is tinted with the photo's average color until Glide delivers the
            // image, and the request is bound to this view via Glide.with(this).
            ImageView photoIV = (ImageView)photosItemViewList.get(index);
            ((RequestBuilder) AppUtil.placeholderColor(Color.parseColor(accountPhoto.photoAverageColor), Glide.with(CFeedProfileV.this)
                    .load(accountPhoto.photoUrl)))
                    .into(photoIV);
            index += 1;
        }

        // Makes the pager rebind its pages now that the images are requested.
        photosAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels pending loads, drops drawables, empties the view list and detaches the adapter;
     * afterwards the pager shows nothing and the indicator is hidden.
     */
    public void unloadPhotos() {
        for (Object item : photosItemViewList) {
            ImageView photoIV = ((ImageView)item);
            // Any exception from clearing is swallowed so the remaining views are still released.
            try {
                Glide.with(CFeedProfileV.this).clear(photoIV);
            } catch (Exception e) {}
            photoIV.setImageDrawable(null);
        }
        photosItemViewList.clear();

        binding.photosVP.setAdapter(null);
        binding.photosIndVG.setVisibility(View.INVISIBLE);
    }

    /**
     * Unregisters the message listener and drops binding; listeners and animation callbacks that
     * see a null binding return without doing anything.
     */
    public void release() {
        if (localMessageCallback != null) {
            LocalMessageManager.getInstance().removeListener(localMessageCallback);
            localMessageCallback = null;
        }
        binding = null;
    }

    public boolean hasLikedDisliked() {
        return likedOrDisliked;
    }

    /**
     * Clears the one-shot flag first, since setDislikeViewAlpha does nothing while it is set, then
     * hides both stamps.
     */
    public void didRevert() {
        likedOrDisliked = false;
        binding.likeStampV.setAlpha(0.0f);
        setDislikeViewAlpha(0.0f);
    }

    /**
     * Drives the dislike stamp directly from a value in 0..1, ignored once a like or dislike has
     * been made.
     */
    public void setDislikeViewAlpha(float alpha) {
        if (!likedOrDisliked) {
            binding.dislikeStampV.setAlpha(alpha);

            // At exactly 0 the stamp is made invisible; any other value shows it.
            boolean transparent = (alpha == 0.0f);
            binding.dislikeStampV.setVisibility(transparent ? View.INVISIBLE : View.VISIBLE);

            if (!transparent) {
                // Scale shrinks from 1.1 toward 1.0 as alpha rises: alpha 0.5 gives 1.05, alpha
                // 1.0 gives 1.0, matching the stamp animation's first phase.
                float scale = 1.1f - (alpha * 0.1f);
                binding.dislikeStampV.setScaleX(scale);
                binding.dislikeStampV.setScaleY(scale);
            }
        }
    }

    public void setShowsPhotoOnly(final boolean showPhotoOnly, boolean animated) {
        // Held weakly so the end listener does not keep a detached card alive.
        final WeakReference<CFeedProfileV> selfRef = new WeakReference<>(this);

        // Cancels any fade still in progress so two fades never fight over the same alpha values.
        if (photoOnlyAnimatorSet != null) {
            photoOnlyAnimatorSet.cancel();
            photoOnlyAnimatorSet = null;
        }

        if (showPhotoOnly) {
            if (animated) {
                ArrayList<Animator> animatorList = new ArrayList<>();
                // Fades shadows, both stamps, the info panel and the photo indicator to 0 together
                // over 250 ms.
                animatorList.add(ObjectAnimator.ofFloat(binding.topShadowV, "alpha", 0.0f));
                animatorList.add(ObjectAnimator.ofFloat(binding.bottomShadowV, "alpha", 0.0f));
                animatorList.add(ObjectAnimator.ofFloat(binding.likeStampV, "alpha", 0.0f));
                animatorList.add(ObjectAnimator.ofFloat(binding.dislikeStampV, "alpha", 0.0f));
                animatorList.add(ObjectAnimator.ofFloat(binding.infoVG, "alpha", 0.0f));
                animatorList.add(ObjectAnimator.ofFloat(binding.photosIndVG, "alpha", 0.0f));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorList);
                animatorSet.setDuration((long)(250.0 * 1.0));
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Visibility is switched only after the fade so the views stay drawn while
                        // fading out.
                        CFeedProfileV self = selfRef.get();
                        if ((self != null) && (self.binding != null)) {
                            self.binding.topShadowV.setVisibility(View.INVISIBLE);
                            self.binding.bottomShadowV.setVisibility(View.INVISIBLE);
                            self.binding.likeStampV.setVisibility(View.INVISIBLE);
                            self.binding.dislikeStampV.setVisibility(View.INVISIBLE);
                            self.binding.infoVG.setVisibility(View.INVISIBLE);
                            self.binding.photosIndVG.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                photoOnlyAnimatorSet = animatorSet;
                photoOnlyAnimatorSet.start();
            } else {
                // Immediate path: hides the same six views without touching alpha.
                binding.topShadowV.setVisibility(View.INVISIBLE);
                binding.bottomShadowV.setVisibility(View.INVISIBLE);
                binding.likeStampV.setVisibility(View.INVISIBLE);
                binding.dislikeStampV.setVisibility(View.INVISIBLE);
                binding.infoVG.setVisibility(View.INVISIBLE);
                binding.photosIndVG.setVisibility(View.INVISIBLE);
            }
        } else {
            if (animated) {
                // Each view starts at alpha 0 and is made visible so the fade-in has a range; the
                // stamps are not restored here and stay hidden until animated or driven again.
                binding.topShadowV.setAlpha(0.0f);
                binding.topShadowV.setVisibility(View.VISIBLE);
                binding.bottomShadowV.setAlpha(0.0f);
                binding.bottomShadowV.setVisibility(View.VISIBLE);
                binding.infoVG.setAlpha(0.0f);
                binding.infoVG.setVisibility(View.VISIBLE);
                binding.photosIndVG.setAlpha(0.0f);
                binding.photosIndVG.setVisibility(View.VISIBLE);

                ObjectAnimator topShadowOA = ObjectAnimator.ofFloat(binding.topShadowV, "alpha", 1.0f);
                ObjectAnimator bottomShadowOA = ObjectAnimator.ofFloat(binding.bottomShadowV, "alpha", 1.0f);
                ObjectAnimator infoOA = ObjectAnimator.ofFloat(binding.infoVG, "alpha", 1.0f);
                ObjectAnimator photosIndOA = ObjectAnimator.ofFloat(binding.photosIndVG, "alpha", 1.0f);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(topShadowOA, bottomShadowOA, infoOA, photosIndOA);
                animatorSet.setDuration((long)(250.0 * 1.0));
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                photoOnlyAnimatorSet = animatorSet;
                photoOnlyAnimatorSet.start();
            } else {
                binding.topShadowV.setAlpha(1.0f);
                binding.topShadowV.setVisibility(View.VISIBLE);
                binding.bottomShadowV.setAlpha(1.0f);
                binding.bottomShadowV.setVisibility(View.VISIBLE);
                binding.infoVG.setAlpha(1.0f);
                binding.infoVG.setVisibility(View.VISIBLE);
                binding.photosIndVG.setAlpha(1.0f);
                binding.photosIndVG.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Construction order matters: binding must exist before any view setup, and the item views
     * must be built before the adapter that counts them.
     */
    public CFeedProfileV(@NonNull Context context,
                         @NonNull ViewGroup parentViewGroup,
                         @NonNull CApiModel.GetFeedsOk.Feed feed,
                         @Nullable Delegate delegate,
                         @Nullable WeakReference<Delegate> delegateRef) {
        super(context);

        this.feed = feed;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attach set to true, so the layout becomes this FrameLayout's child.
        binding = ViewFeedProfileBinding.inflate(layoutInflater, this, true);

        // Tapping the warning badge opens an explanatory dialog.
        binding.warningVG.setOnClickListener(new CUtil.SingleClickListener() {
            // A weak owner reference lets the listener outlive the card without keeping it alive.
            final private WeakReference<CFeedProfileV> ownerRef = new WeakReference<>(CFeedProfileV.this);

            @Override
            public void onSingleClick(View v) {
                CFeedProfileV self = ownerRef.get();
                if ((self == null) || (self.binding == null)) {
                    return;
                }

                // The main activity supplies strings and colors and starts the dialog; if there is
                // none, the tap is ignored.
                CMainActivity activeActivity = CMainActivity.getActiveActivity();
                if (activeActivity == null) {
                    return;
                }

                if (v == self.binding.warningVG) {
                    // Any open simple dialog is closed first so only one is shown at a time.
                    Activity activeDialogActivity = CSimpleDialogActivity.getActiveActivity();
                    if (activeDialogActivity != null) {
                        activeDialogActivity.finish();
                    }

                    ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
                    {
                        // The only button is a dismiss that closes the dialog when touched.
                        CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                        buttonItem.itemId = "dismiss";
                        buttonItem.title = activeActivity.getString(R.string.dismiss);
                        buttonItem.titleColor = activeActivity.getColor(R.color.neutral4Color);
                        buttonItem.titleFontSize = 13.0f;
                        buttonItem.autoDismissOnTouch = true;
                        buttonItemList.add(buttonItem);
                    }

                    CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                    options.dialogTitle = activeActivity.getString(R.string.probably_scammer);
                    options.dialogTitleColor = activeActivity.getColor(R.color.errorColor);
                    options.dialogDesc = activeActivity.getString(R.string.probably_scammer_desc);
                    options.buttonItemList = buttonItemList;
                    options.autoDismissOnTouchBgr = true;

                    // The options travel as the "options" extra; the intent is built on the app
                    // context but started from the main activity.
                    Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                    intent.putExtra("options", options);
                    startActivityWithLog(activeActivity, intent);
                    CSimpleDialogActivity.overridePendingTransition(activeActivity, true);
                }
            }
        });

        // info begins =====================================================================================================================================

        int containerWidthInPx = CUtil.portraitScreenWidth;
        // Name width is the screen width minus the info panel's side margins and 110 dp. For
        // example, 1080 px minus margins of 32 + 32 px minus 330 px (110 dp at density 3) gives
        // 686 px.
        ViewGroup.MarginLayoutParams infoLP = (ViewGroup.MarginLayoutParams)binding.infoVG.getLayoutParams();
        int marginInPx = infoLP.leftMargin + infoLP.rightMargin;
        int availableWidthInPx = containerWidthInPx - marginInPx;
        int contentWidthInPx = (int)(availableWidthInPx - CUtil.getPxFromDp(context, 110.0f));
        binding.firstNameTV.setMaxWidth(contentWidthInPx);

        // A null isFeatured counts as not featured; featured cards get their tail icon tinted with
        // the theme color.
        if ((feed.someoneAccount.isFeatured != null) && feed.someoneAccount.isFeatured) {
            binding.featuredTailIV.setColorFilter(getContext().getColor(R.color.theme1Color), PorterDuff.Mode.SRC_IN);
        } else {
            binding.featuredVG.setVisibility(View.INVISIBLE);
        }

        // The second argument selects the stamp kind: 0 for like, 1 for dislike.
        binding.likeStampV.setup(getContext(), 0);
        binding.dislikeStampV.setup(getContext(), 1);

        // info ends =======================================================================================================================================

        Context context2 = getContext();
        int numPhotos = feed.someoneAccount.photoList.size();

        // status bar begins ===============================================================================================================================

        int statusBarHeight = CUtil.getStatusBarHeight(context2);

        {
            // The top shadow grows, and the indicator and featured badge move down, by the status
            // bar height so they sit below it.
            ViewGroup.LayoutParams topShadowLP = binding.topShadowV.getLayoutParams();
            topShadowLP.height += statusBarHeight;
            binding.topShadowV.setLayoutParams(topShadowLP);
        }
        {
            ViewGroup.MarginLayoutParams photoIndVGLP = (ViewGroup.MarginLayoutParams)binding.photosIndVG.getLayoutParams();
            photoIndVGLP.topMargin += statusBarHeight;
            binding.photosIndVG.setLayoutParams(photoIndVGLP);
        }
        {
            ViewGroup.MarginLayoutParams featuredVGLP = (ViewGroup.MarginLayoutParams)binding.featuredVG.getLayoutParams();
            featuredVGLP.topMargin += statusBarHeight;
            binding.featuredVG.setLayoutParams(featuredVGLP);
        }

        // status bar ends =================================================================================================================================

        for (CApiModel.AccountPhoto accountPhoto : feed.someoneAccount.photoList) {
            // Views exist for every photo from the start but stay blank until loadPhotos runs.
            final ImageView itemView = new ImageView(context2);
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photosItemViewList.add(itemView);
        }

        // The adapter serves the cached views directly, with no per-page inflation or recycling.
        photosAdapter = new PagerAdapter() {
            final private WeakReference<CFeedProfileV> ownerRef = new WeakReference<>(CFeedProfileV.this);

            @Override
            public int getCount() {
                // Once the owner is collected, the pager sees zero pages.
                CFeedProfileV self = ownerRef.get();
                if (self == null) {
                    return 0;
                }
                return self.photosItemViewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself.
                return (view == object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CFeedProfileV self = ownerRef.get();
                if (self == null) {
                    return null;
                }

                ArrayList<View> itemViewList = self.photosItemViewList;
                // Positions outside the cached list, such as after unloadPhotos, are logged and
                // return null.
                if ((position < 0) || (position >= itemViewList.size())) {
                    CUtil.logDebug("CFeedProfileV: Invalid position " + position + " for photosItemViewList size " + itemViewList.size());
                    return null;
                }

                View itemView = itemViewList.get(position);
                // A cached view may still be attached from an earlier layout pass; removing it
                // first avoids the exception addView throws for a child that already has a parent.
                CUtil.removeFromParentView(itemView); // removes from the previous container, if exists

                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // item views stay cached in photosItemViewList
            }
        };

        // The dot indicator follows the pager, and it is shown only when there are two or more
        // photos.
        binding.photosVP.setAdapter(photosAdapter);
        binding.photosIndDI.attachTo(binding.photosVP);
        binding.photosIndVG.setVisibility((numPhotos > 1) ? View.VISIBLE : View.INVISIBLE);

        // Fills every info field before the listener is registered.
        updateInfoViews();

        // local message =======================================================================================================================

        localMessageCallback = new LocalMessageCallback() {
            final private WeakReference<CFeedProfileV> ownerRef = new WeakReference<>(CFeedProfileV.this);

            @Override
            public void handleMessage(@NonNull final LocalMessage localMessage) {
                CFeedProfileV self = ownerRef.get();
                if ((self == null) || (self.binding == null)) {
                    return;
                }

                // message 1007 refreshes the info views
                if (localMessage.getId() == CMiscTypes.LocalMessageId.didChangeSizeUnit) {
                    self.updateInfoViews();
                }
            }
        };
        // Pairs with the removal in release(); without that call the manager keeps this callback.
        LocalMessageManager.getInstance().addListener(localMessageCallback);
    }

    /**
     * Writes a fixed debug log line and then starts the activity; a null intent is skipped.
     */
    private static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Pops the given stamp in and then fades it out, and calls the delegate when the stamp is one
     * of the two known stamps.
     */
    public final void animateStamp(@NonNull final View stampView) {
        final WeakReference<CFeedProfileV> ownerRef = new WeakReference<>(this);

        stampView.setScaleX(1.1f);
        stampView.setScaleY(1.1f);
        stampView.setAlpha(0.0f);
        stampView.setVisibility(View.VISIBLE);

        // With a 0.25 s base, the pop-in lasts 0.4 × 250 = 100 ms, then a 200 ms pause (0.8 ×
        // 250), then a 62 ms fade-out (0.25 × 250 = 62.5 truncated).
        double totalDuration = 0.25f;

        double leadingDuration = 0.4;
        double trailingDuration = 0.25;
        double pauseDuration = 0.8;

        ValueAnimator va1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        {
            va1.setDuration((long)(leadingDuration * totalDuration * 1000.0));
            va1.setInterpolator(new AccelerateDecelerateInterpolator());
            va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                /*
                alpha = 0-1
                scale = 1.1f - alpha * 0.1f
                 */
                @Override
                public void onAnimationUpdate(@NonNull Animator animation) {
                    CFeedProfileV self = ownerRef.get();
                    if ((self == null) || (self.binding == null)) {
                        return;
                    }

                    // Guards the cast below, since the update callback is typed with the base
                    // Animator.
                    if (!(animation instanceof ValueAnimator)) {
                        throw new AssertionError("!(animation instanceof ValueAnimator)");
                    }

                    float alpha = (Float)((ValueAnimator)animation).getAnimatedValue();

                    stampView.setAlpha(alpha);

                    // At alpha 0 the scale is 1.1 and at alpha 1 it is 1.0, so the stamp appears
                    // to settle into place.
                    float scale = 1.1f - alpha * 0.1f;
                    stampView.setScaleX(scale);
                    stampView.setScaleY(scale);
                }
            });
        }

        ValueAnimator va2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        {
            va2.setDuration((long)(trailingDuration * totalDuration * 1000.0));
            // The start delay creates the pause in which the stamp holds at full opacity.
            va2.setStartDelay((long)(totalDuration * pauseDuration * 1000.0));
            va2.setInterpolator(new AccelerateDecelerateInterpolator());
            va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull Animator animation) {
                    CFeedProfileV self = ownerRef.get();
                    if ((self == null) || (self.binding == null)) {
                        return;
                    }

                    if (!(animation instanceof ValueAnimator)) {
                        throw new AssertionError("!(animation instanceof ValueAnimator)");
                    }

                    stampView.setAlpha((float)((ValueAnimator)animation).getAnimatedValue());
                }
            });
            va2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(@Nullable Animator animation) {
                    CFeedProfileV self = ownerRef.get();
                    if ((self == null) || (self.binding == null)) {
                        return;
                    }

                    // Resolved at end time, so a delegateRef that was collected during the
                    // animation yields no callback.
                    CFeedProfileV.Delegate delegate = self.delegate;
                    if ((delegate == null) && (self.delegateRef != null)) {
                        delegate = self.delegateRef.get();
                    }

                    stampView.setVisibility(View.INVISIBLE);

                    // Views are compared by identity; any other view passed in is hidden but
                    // reported to nobody.
                    if (stampView == self.binding.likeStampV) {
                        {
                            if (!(delegate == null)) {
                                delegate.feedProfileVDidShowLikeButton(self);
                            }
                        }
                    } else if (stampView == self.binding.dislikeStampV) {
                        {
                            if (!(delegate == null)) {
                                delegate.feedProfileVDidShowDislikeButton(self);
                            }
                        }
                    }
                }
            });
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The fade-out starts only after the pop-in finishes, and its own delay adds the pause.
        animatorSet.playSequentially(va1, va2);

        // A new run cancels the previous one for the same stamp, and the new set is stored for
        // later cancellation; other views are animated but not tracked.
        if (stampView == binding.likeStampV) {
            {
                if (!(likeAnimatorSet == null)) {
                    likeAnimatorSet.cancel();
                }
                likeAnimatorSet = animatorSet;
            }
        } else if (stampView == binding.dislikeStampV) {
            {
                if (!(dislikeAnimatorSet == null)) {
                    dislikeAnimatorSet.cancel();
                }
                dislikeAnimatorSet = animatorSet;
            }
        }
        animatorSet.start();
    }

    /**
     * Rebuilds every text and visibility in the info panel from the feed and from the signed-in
     * account's unit settings, and is safe to call repeatedly.
     */
    public final void updateInfoViews() {
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        // Without sign-in data the panel is left unchanged.
        if (signinOk == null) {
            return;
        }

        Context context = getContext();

        Locale appLocale = CUtil.getAppLocale();
        CApiModel.GetFeedsOk.Feed feed = getFeed();

        int numCommonInterests = feed.someoneAccount.numCommonInterests;
        // With zero shared interests the row is removed from the layout (GONE) rather than left
        // blank.
        if (numCommonInterests == 0) {
            binding.interestsVG.setVisibility(View.GONE);
        } else {
            String numStr = String.valueOf(numCommonInterests);
            String s = context.getString(R.string.n_common_interests)
                    .replace("{N}", numStr)
                    .toLowerCase(appLocale);
            binding.interestsTV.setText(s);
            binding.interestsVG.setVisibility(View.VISIBLE);
        }

        {
            // Distance is an integer in km, and anything below 1 is shown as 1: a value of 0 reads
            // as 1 km.
            int distanceInKm = feed.someoneAccount.distance;
            String distanceStr;
            if (signinOk.accountSetting.appDistanceUnitCode == 0) { // km
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                distanceStr = context.getString(R.string.n_km)
                        .replace("{N}", numberFormat.format(distanceInKm < 1 ? 1 : distanceInKm))
                        .toLowerCase(appLocale);
            } else {
                // Miles are converted from the km value and also floored at 1, so a very short
                // distance still reads as 1 mi.
                double distanceInMi = CUtil.getMiFromKm(distanceInKm);

                String distanceStr2 = CUtil.getMiStr(distanceInMi < 1 ? 1 : distanceInMi, (Integer)null, true);
                distanceStr = context.getString(R.string.n_mi)
                        .replace("{N}", distanceStr2)
                        .toLowerCase(appLocale);
            }
            String s = context.getString(R.string.n_distance_away)
                    .replace("{N}", distanceStr)
                    .toLowerCase();
            binding.distanceTV.setText(s);
        }
        {
            // When the localized name comes back equal to the code itself, the country row is
            // hidden.
            String countryCode = feed.someoneAccount.profile.countryCode;
            String countryName = CUtil.getLocalizedCountryName(countryCode);
            if (countryName.equals(countryCode)) {
                binding.countryVG.setVisibility(View.GONE);
            } else {
                binding.countryTV.setText(countryName);
                binding.countryVG.setVisibility(View.VISIBLE);
            }
        }
        {
            // Lists at most three language names. With five languages, for example, the first
            // three are joined with commas and wrapped in the "and more" template.
            ArrayList<CApiModel.AccountLang> langList = feed.someoneAccount.langList;
            ArrayList<String> langNameList = new ArrayList<>();
            for (CApiModel.AccountLang lang : langList) {
                langNameList.add(CUtil.getLocalizedLangName(lang.langCode));
                if (langNameList.size() == 3) {
                    break;
                }
            }
            String langListStr = TextUtils.join(", ", langNameList);
            if (langList.size() > langNameList.size()) {
                String restString = context.getString(R.string.x_and_more)
                        .replace("{N}", langListStr);
                langListStr = restString;
            }
            binding.langTV.setText(langListStr);
        }
        {
            String job = feed.someoneAccount.profile.job;
            // An empty job, or a job of just ".", hides the row.
            if (CUtil.isEmptyStr(job, false) || job.equals(".")) {
                binding.jobVG.setVisibility(View.GONE);
            } else {
                binding.jobTV.setText(job);
                binding.jobVG.setVisibility(View.VISIBLE);
            }
        }
        binding.firstNameTV.setText(feed.someoneAccount.profile.firstName);

        {
            // Height is stored in cm; a null height hides the label, and the unit setting picks cm
            // or feet with inches.
            Integer baseHeightInCm = feed.someoneAccount.profile.height;

            if (baseHeightInCm == null) {
                binding.heightTV.setVisibility(View.GONE);
            } else {
                String displayHeight;
                if (signinOk.accountSetting.appHeightUnitCode == 0) { // cm
                    String heightStr = String.valueOf(baseHeightInCm);
                    displayHeight = context.getString(R.string.n_cm)
                            .replace("{N}", heightStr)
                            .toLowerCase(appLocale);
                } else { // ft
                    String heightStr = CUtil.getFeetWithInchesFromCm(baseHeightInCm).toString();
                    displayHeight = context.getString(R.string.n_ft)
                            .replace("{N}", heightStr)
                            .toLowerCase(appLocale);
                }
                binding.heightTV.setText(displayHeight);
                binding.heightTV.setVisibility(View.VISIBLE);
            }
        }

        // Age is derived from the birthday each time the panel refreshes.
        binding.ageTV.setText(String.valueOf(CUtil.getAgeFromDate(feed.someoneAccount.profile.birthday)));

        // The scammer flag takes priority: it shows the warning badge and always hides the online
        // dot.
        boolean isProbablyScammer = CUtil.isTrue(feed.someoneAccount.isProbablyScammer);
        if (isProbablyScammer) {
            binding.onlineV.setVisibility(View.GONE);
            binding.warningVG.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the online dot follows the account's online state and the warning stays
            // hidden.
            boolean isOnline = CUtil.isTrue(new CAccount(feed.someoneAccount).isOnline());
            if (isOnline) {
                binding.onlineV.setVisibility(View.VISIBLE);
                binding.warningVG.setVisibility(View.GONE);
            } else {
                binding.onlineV.setVisibility(View.GONE);
                binding.warningVG.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false if a like or dislike was already made; otherwise it cancels and hides the
     * dislike stamp, then plays the like stamp and returns true.
     */
    public boolean onClickLikeButton() {
        CUtil.firebaseLog("CFeedProfileV_onClickLikeButton", null);

        if (likedOrDisliked) {
            return false;
        }

        // The flag is set before animating so a second tap returns false immediately.
        likedOrDisliked = true;

        if (dislikeAnimatorSet != null) {
            dislikeAnimatorSet.cancel();
            dislikeAnimatorSet = null;
        }
        binding.dislikeStampV.setVisibility(View.INVISIBLE);

        animateStamp(binding.likeStampV);
        return true;
    }

    /**
     * Mirror of onClickLikeButton: it cancels and hides the like stamp, then plays the dislike
     * stamp.
     */
    public boolean onClickDislikeButton() {
        CUtil.firebaseLog("CFeedProfileV_onClickDislikeButton", null);

        if (likedOrDisliked) {
            return false;
        }

        likedOrDisliked = true;

        if (likeAnimatorSet != null) {
            likeAnimatorSet.cancel();
            likeAnimatorSet = null;
        }
        binding.likeStampV.setVisibility(View.INVISIBLE);

        animateStamp(binding.dislikeStampV);
        return true;
    }

    @NonNull
    public CApiModel.GetFeedsOk.Feed getFeed() {
        return feed;
    }

    /**
     * Never returns null: an out-of-range index gets a fresh, detached ImageView that is not part
     * of the pager.
     */
    @NonNull
    public ImageView getPhotosItemView(int index) {
        ArrayList<View> itemViewList = photosItemViewList;
        if ((index < 0) || (index >= itemViewList.size())) {
            CUtil.logDebug("CFeedProfileV: Invalid index " + index + " for photosItemViewList size " + itemViewList.size());
            return new ImageView(getContext());
        }
        return (ImageView)itemViewList.get(index);
    }
}
