/*
 * Shows one card of a likes list for a match request and turns button taps into delegate calls.
 * `setup` fills the photo, name, age, height, distance, country, answer percentage, shared
 * interests, expiry and status, and re-enables the buttons. A `LocalMessageManager` listener
 * registered in the constructor reformats height and distance when the size unit changes, and
 * `release` must be called to unregister it. Play and details forward straight to the delegate.
 * Like and dislike disable the card and run a stamp animation, and only when that animation ends
 * is the delegate told. Distance and height units come from the signed-in account setting, and
 * nothing is updated while `CData` has no sign-in result.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorListenerAdapter;
import androidx.core.animation.AnimatorSet;
import androidx.core.animation.DecelerateInterpolator;
import androidx.core.animation.LinearInterpolator;
import androidx.core.animation.ObjectAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ViewLikesItemBinding;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CMatchreq;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.Locale;

public class CLikesItemV extends LinearLayoutCompat
{
    /**
     * The like and dislike callbacks fire only after the stamp animation finishes, not at the
     * moment of the tap.
     */
    public interface Delegate
    {
        void likesItemVOnClickPlayVG(@NonNull CLikesItemV sender);

        void likesItemVOnClickLikeVG(@NonNull CLikesItemV sender);

        void likesItemVOnClickDislikeVG(@NonNull CLikesItemV sender);

        void likesItemVOnClickDetailsVG(@NonNull CLikesItemV sender);
    }

    /**
     * Set to null by `release`; the listeners and the animation end handler check for null before
     * using it.
     */
    public ViewLikesItemBinding binding;

    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;

    /**
     * Assigned by `setup`; `getMatchreqId`, `updateDistance` and `updateProfile` dereference it.
     */
    public CMatchreq matchreq;

    @NonNull
    public BigInteger getMatchreqId() { return matchreq.apiModel.id; }

    /**
     * Kind 1 hides the like and dislike buttons in `setup`.
     */
    public int getMatchreqKind() { return matchreq.kind; }

    /**
     * The message listener is removed first so no unit change can update the views.
     * `clearStampAnimations` runs before the binding is nulled because it hides the stamp views
     * through the binding.
     */
    public void release()
    {
        if(messageCallback != null) {
            LocalMessageManager.getInstance().removeListener(messageCallback);

            messageCallback = null;
        }

        if(binding != null) {
            try {
                Glide.with(this).clear(binding.photoIV);
            }
            catch(Exception ignored) {}

            clearStampAnimations();

            binding = null;
        }
    }

    public void setup(@NonNull CMatchreq matchreq, boolean bottomPadded, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> delegateRef)
    {
        this.matchreq = matchreq;

        this.delegate    = delegate;
        this.delegateRef = delegateRef;

        final Context context = this.getContext();

        final Locale appLocale = CUtil.getAppLocale();

        final CApiModel.Account someoneAccount = this.matchreq.apiModel.someoneAccount;
        // The account must have at least one photo, since `get(0)` throws on an empty list.
        final CApiModel.AccountPhoto photo             = someoneAccount.photoList.get(0);

        final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();

        // Returning here skips every view update, but `matchreq` and the delegates are already
        // stored.
        if(signinOk == null)   return;

        // 20dp of padding on every side, with the bottom set to 0 unless `bottomPadded` is true.
        final int paddingPx = (int)(CUtil.getPxFromDp(context, 20f));

        binding.getRoot().setPadding(paddingPx, paddingPx, paddingPx, (bottomPadded ? paddingPx : 0));

        // A like or dislike tap disables the whole card, so a card passed through `setup` again
        // must be enabled here or its buttons would stay dead.
        CUtil.setViewEnabledRecursively(this, true);

        if(matchreq.kind == 1) {
            binding.likeVG.setVisibility(View.GONE);
            binding.dislikeVG.setVisibility(View.GONE);
        }
        else {
            binding.likeVG.setVisibility(View.VISIBLE);
            binding.dislikeVG.setVisibility(View.VISIBLE);
        }

        final String someoneAccountSelfIntroVideoUrl = someoneAccount.profile.selfIntroVideoUrl;

        // With no self-intro video, the play button is disabled and dimmed to 25% opacity.
        if(CUtil.isEmptyStr(someoneAccountSelfIntroVideoUrl, false)) {
            binding.playVG.setEnabled(false);
            binding.playVG.setAlpha(0.25f);
        }
        else {
            binding.playVG.setEnabled(true);
            binding.playVG.setAlpha(1f);
        }

        ((RequestBuilder)AppUtil.placeholderColor(
            Color.parseColor(photo.photoAverageColor),
            Glide.with(context).load(photo.photoUrl)
        )).into(binding.photoIV);

        // For example, 85 becomes "85%". `INVISIBLE` keeps the label's space when the value is
        // absent.
        if(someoneAccount.rightAnswersPercent != null) {
            String percentStr = someoneAccount.rightAnswersPercent + "%";
            binding.percentTV.setText(percentStr);
            binding.percentTV.setVisibility(View.VISIBLE);
        }
        else   binding.percentTV.setVisibility(View.INVISIBLE);

        final String leftTime = CUtil.getRelativeTime(context, this.matchreq.apiModel.expiryTime);
        binding.leftTimeTV.setText(leftTime);

        final Integer numCommonInterests = someoneAccount.numCommonInterests;

        // For example, 3 replaces "{N}" with "3" and the result is lowercased in the app locale;
        // null or 0 hides the whole interests row.
        if(numCommonInterests == null || numCommonInterests.intValue() == 0)   binding.interestsVG.setVisibility(View.GONE);
        else {
            String str = context.getString(R.string.n_common_interests).replace("{N}", String.valueOf(numCommonInterests)).toLowerCase(appLocale);

            binding.interestsTV.setText(str);

            binding.interestsVG.setVisibility(View.VISIBLE);
        }

        updateDistance();

        final String someoneAccountCountryCode     = someoneAccount.profile.countryCode;
        final String someoneAccountLocalizedCountryName = CUtil.getLocalizedCountryName(someoneAccountCountryCode);

        // When the localized name comes back equal to the code itself, the country row is hidden.
        if(someoneAccountLocalizedCountryName.equals(someoneAccountCountryCode))   binding.countryVG.setVisibility(View.GONE);
        else {
            binding.countryTV.setText(someoneAccountLocalizedCountryName);
            binding.countryVG.setVisibility(View.VISIBLE);
        }

        updateProfile();

        // Cancelling here means a card reused while a stamp was animating shows no stamp and never
        // reports that old tap.
        clearStampAnimations();
    }

    /**
     * Public and non-final so `release` can unregister and null it; it reaches the card only
     * through a weak reference.
     */
    public LocalMessageCallback messageCallback =
        new LocalMessageCallback()
        {
            private final WeakReference<CLikesItemV> outerRef = new WeakReference<>(CLikesItemV.this);

            @Override
            public void handleMessage(LocalMessage message)
            {
                final CLikesItemV outer = outerRef.get();

                if(outer == null || outer.binding == null)   return;

                final int messageId = message.getId();

                // Only the size-unit message matters, since height and distance are the only
                // unit-dependent texts.
                if(messageId != CMiscTypes.LocalMessageId.didChangeSizeUnit)   return;

                outer.updateProfile();
                outer.updateDistance();
            }
        };

    /**
     * One instance serves all four buttons and tells them apart by view identity.
     */
    private final CUtil.SingleClickListener singleClickListener =
        new CUtil.SingleClickListener()
        {
            private final WeakReference<CLikesItemV> outerRef = new WeakReference<>(CLikesItemV.this);

            @Override
            public void onSingleClick(View view)
            {
                final CLikesItemV outer = outerRef.get();

                if(outer == null || outer.binding == null)   return;

                Delegate delegate = outer.delegate;

                if(delegate == null && outer.delegateRef != null)   delegate = outer.delegateRef.get();

                if(view == outer.binding.playVG) {
                    CUtil.firebaseLog("CLikesItemV_onClickPlayVG", null);

                    if(delegate != null)   delegate.likesItemVOnClickPlayVG(outer);
                }
                else if(view == outer.binding.likeVG) {
                    CUtil.firebaseLog("CLikesItemV_onClickLikeVG", null);

                    // Disabling the whole card blocks a second like or dislike until the delegate
                    // has been told; `setup` re-enables it.
                    CUtil.setViewEnabledRecursively(outer, false);

                    // The stamp matching the tapped button is animated, and the delegate call
                    // waits for the animation to end.
                    animateStamp(outer, outer.binding.likeStampV);
                }
                else if(view == outer.binding.dislikeVG) {
                    CUtil.firebaseLog("CLikesItemV_onClickDislikeVG", null);

                    CUtil.setViewEnabledRecursively(outer, false);

                    animateStamp(outer, outer.binding.dislikeStampV);
                }
                else if(view == outer.binding.detailsVG) {
                    CUtil.firebaseLog("CLikesItemV_onClickDetailsVG", null);

                    if(delegate != null)   delegate.likesItemVOnClickDetailsVG(outer);
                }
            }
        };

    public CLikesItemV(@NonNull Context context)
    {
        super(context);

        new WeakReference<>(this);

        binding = ViewLikesItemBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        binding.playVG.setOnClickListener(singleClickListener);
        binding.likeVG.setOnClickListener(singleClickListener);
        binding.dislikeVG.setOnClickListener(singleClickListener);
        binding.detailsVG.setOnClickListener(singleClickListener);

        // The card height follows the portrait screen width: 1080 px wide gives (int)(1080 ×
        // 0.8447) = 912 px.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((float)CUtil.portraitScreenWidth * 0.8447f)));

        binding.likeStampV.setup(context, 0);
        binding.dislikeStampV.setup(context, 1);

        // Each constructed card stays registered with the shared manager until `release` runs.
        LocalMessageManager.getInstance().addListener(messageCallback);
    }

    // Pops the stamp in, fades it out, then reports the like or dislike to the delegate
    public static void animateStamp(CLikesItemV likesItemV, CStampV stampV)
    {
        // The end handler reaches the card only through this weak reference, so a pending post
        // does not keep a discarded card alive.
        WeakReference<CLikesItemV> outerRef = new WeakReference<>(likesItemV);

        // Cancels both stamp sets and clears their fields, so a set cancelled here can no longer
        // match when its end handler runs.
        likesItemV.clearStampAnimations();

        // The stamp starts slightly enlarged and transparent, then shrinks to full size while
        // fading in.
        stampV.setScaleX(1.1f);
        stampV.setScaleY(1.2f);

        stampV.setAlpha(0f);

        stampV.setVisibility(View.VISIBLE);

        ObjectAnimator alpha   = ObjectAnimator.ofFloat(stampV, "alpha", 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(stampV, "scaleX", 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(stampV, "scaleY", 1f);

        // Fade-in takes 100 ms and decelerates toward the end.
        AnimatorSet fadeInStampAnimator = new AnimatorSet();
        fadeInStampAnimator.playTogether(alpha, scaleX, scaleY);
        fadeInStampAnimator.setDuration(100L);
        fadeInStampAnimator.setInterpolator(new DecelerateInterpolator());

        // Played together with the fade-in, so the timeline is: fade in over 0–100 ms, hold until
        // 200 ms, fade out by 262 ms.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(stampV, "alpha", 0f);
        fadeOutAnimator.setStartDelay(200L);
        fadeOutAnimator.setDuration(62L);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());

        AnimatorSet likeUntilStampAnimator = new AnimatorSet();
        likeUntilStampAnimator.playTogether(fadeInStampAnimator, fadeOutAnimator);
        likeUntilStampAnimator.addListener(
            new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // The delegate call is posted through `CUtil.handler` rather than made inside
                    // the animator's end callback.
                    CUtil.handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final CLikesItemV likesItemV = outerRef.get();

                            if(likesItemV == null || likesItemV.binding == null)   return;

                            Delegate delegate = likesItemV.delegate;

                            if(delegate == null && likesItemV.delegateRef != null)   delegate = likesItemV.delegateRef.get();

                            // The finished set is matched against likeAnimator and dislikeAnimator;
                            // a set that matches neither was cleared and is ignored.
                            if(animator == likesItemV.likeAnimator) {
                                likesItemV.binding.likeStampV.setVisibility(View.INVISIBLE);

                                if(delegate != null)   delegate.likesItemVOnClickLikeVG(likesItemV);
                            }
                            else if(animator == likesItemV.dislikeAnimator) {
                                likesItemV.binding.dislikeStampV.setVisibility(View.INVISIBLE);

                                if(delegate != null)   delegate.likesItemVOnClickDislikeVG(likesItemV);
                            }
                        }
                    });
                }
            }
        );

        // The set is stored before it starts, so the end handler can match it by identity; a stamp
        // other than `likeStampV` is treated as the dislike stamp.
        if(stampV == likesItemV.binding.likeStampV)   likesItemV.likeAnimator = likeUntilStampAnimator;
        else                                          likesItemV.dislikeAnimator = likeUntilStampAnimator;

        likeUntilStampAnimator.start();
    }

    public AnimatorSet likeAnimator;
    public AnimatorSet dislikeAnimator;

    /**
     * Requires a non-null binding, which is why `release` calls it before dropping the binding.
     */
    public final void clearStampAnimations()
    {
        if(likeAnimator != null) {
            likeAnimator.cancel();
            likeAnimator = null;
        }

        if(dislikeAnimator != null) {
            dislikeAnimator.cancel();
            dislikeAnimator = null;
        }

        binding.likeStampV.setVisibility(View.INVISIBLE);
        binding.dislikeStampV.setVisibility(View.INVISIBLE);
    }

    public final void updateDistance()
    {
        Context   context    = this.getContext();
        Locale appLocale = CUtil.getAppLocale();

        CApiModel.Account someoneAccount = this.matchreq.apiModel.someoneAccount;

        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();

        if(signinOk == null)   return;

        // Taken as kilometres, since the miles branch converts it with `getMiFromKm`.
        int someoneAccountDistance = someoneAccount.distance;

        // Any unit code other than 0 selects miles; 0 selects kilometres.
        if(signinOk.accountSetting.appDistanceUnitCode.intValue() != 0) {
            double someoneAccountMiles = CUtil.getMiFromKm(someoneAccountDistance);

            String thousandsSeparator = null;

            // Distances under a mile are raised to 1, so 0 km is shown as 1 mile.
            if(someoneAccountMiles < 1d)   someoneAccountMiles = 1d;

            String milesStr = CUtil.getMiStr(someoneAccountMiles, thousandsSeparator, true);
            // The miles string is wrapped in `n_mi` first, and that text then fills
            // `n_distance_away`.
            String n_mi     = context.getString(R.string.n_mi).replace("{N}", milesStr).toLowerCase(appLocale);

            String n_distance_away = context.getString(R.string.n_distance_away).replace("{N}", n_mi).toLowerCase();

            binding.distanceTV.setText(n_distance_away);
        }
        else {
            // Distances below 1 km are shown as 1 km.
            if(someoneAccountDistance < 1)   someoneAccountDistance = 1;

            // Uses the default-locale number format with no decimals, so 1234 is shown with that
            // locale's grouping, e.g. "1,234".
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);

            String kmStr = numberFormat.format(someoneAccountDistance);

            String n_km = context.getString(R.string.n_km).replace("{N}", kmStr).toLowerCase(appLocale);

            String n_distance_away = context.getString(R.string.n_distance_away).replace("{N}", n_km).toLowerCase();

            binding.distanceTV.setText(n_distance_away);
        }
    }

    public final void updateProfile()
    {
        Context   context    = this.getContext();
        Locale appLocale = CUtil.getAppLocale();

        CApiModel.Account someoneAccount = this.matchreq.apiModel.someoneAccount;

        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();

        if(signinOk == null)   return;

        binding.firstNameTV.setText(someoneAccount.profile.firstName);

        final Integer someoneAccountHeight = someoneAccount.profile.height;

        if(someoneAccountHeight == null)   binding.heightTV.setVisibility(View.GONE);
        else {
            String heightStr = null;

            // Height code 0 shows centimetres; any other code shows the `getFeetWithInchesFromCm`
            // result as text.
            if(signinOk.accountSetting.appHeightUnitCode.intValue() == 0) {
                heightStr = context.getString(R.string.n_cm).replace("{N}", String.valueOf(someoneAccountHeight)).toLowerCase(appLocale);
            }
            else {
                heightStr = context.getString(R.string.n_ft).replace("{N}", CUtil.getFeetWithInchesFromCm(someoneAccountHeight).toString()).toLowerCase(appLocale);
            }

            binding.heightTV.setText(heightStr);
            binding.heightTV.setVisibility(View.VISIBLE);
        }

        binding.ageTV.setText(String.valueOf(CUtil.getAgeFromDate(someoneAccount.profile.birthday)));

        // The scammer flag outranks online status: it shows the warning and hides the online dot,
        // and if neither applies, both are hidden.
        if(CUtil.isTrue(someoneAccount.isProbablyScammer)) {
            binding.onlineV.setVisibility(View.GONE);
            binding.warningVG.setVisibility(View.VISIBLE);
        }
        else if(CUtil.isTrue((new CAccount(someoneAccount).isOnline()))) {
            binding.onlineV.setVisibility(View.VISIBLE);
            binding.warningVG.setVisibility(View.GONE);
        }
        else {
            binding.onlineV.setVisibility(View.GONE);
            binding.warningVG.setVisibility(View.GONE);
        }
    }
}
