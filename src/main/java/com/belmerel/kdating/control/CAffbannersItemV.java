/*
 * Builds one affiliate banner view from an Affbanner. It ranks the content entries to choose the
 * text shown for the app language, and it builds image views from the English default content's
 * photos. Tapping the bottom area opens the chosen content's affLink. Photos cycle through a chain
 * of one-shot steps: startPhotoTimer, then PhotoTimerTask, then PhotoAdvanceRunnable, then
 * PhotoRemoveRunnable, and back to startPhotoTimer, each holding only a weak reference. release()
 * stops the timer, clears the Glide loads and nulls binding, which makes any pending step exit.
 */
package com.belmerel.kdating.control;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.databinding.ViewAffbannerBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

public class CAffbannersItemV extends FrameLayout {
    /**
     * Null until the constructor's checks pass and again after release(). The click handler and
     * the photo runnables test it before touching views.
     */
    public ViewAffbannerBinding binding;
    /** Views of the default content's photos, cycled through photoVG by the photo timer. */
    @NonNull
    public final ArrayList<ImageView> photoViews = new ArrayList<>();
    /**
     * Set only once the banner is fully built, so clicks are ignored while it is null.
     */
    public CApiModel.SigninOk.AffbannerContent content;
    public Timer photoTimer;
    /**
     * Index in photoViews of the photo currently showing. Only PhotoRemoveRunnable moves it, after
     * a fade ends.
     */
    public int photoIndex = 0;

    public CAffbannersItemV(@NonNull Context context, @NonNull CApiModel.SigninOk.Affbanner affbannerObj) {
        super(context);

        CUtil.SingleClickListener listener = new CUtil.SingleClickListener() {
            // Weak reference so the listener doesn't keep the view alive.
            private final WeakReference<CAffbannersItemV> ownerRef = new WeakReference<>(CAffbannersItemV.this);

            @Override
            public void onSingleClick(View view) {
                final var activeActivity = CMainActivity.getActiveActivity();
                if (activeActivity == null) return;
                final var owner = ownerRef.get();
                if (owner == null) return;
                // Only clicks on bottomVG open the link.
                if (owner.binding == null || owner.content == null || view != owner.binding.bottomVG) return;
                try {
                    // Opens affLink with ACTION_VIEW; if no app can handle it, the error is logged
                    // and a dialog is shown.
                    activeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.content.affLink)));
                } catch (ActivityNotFoundException e) {
                    CUtil.logException(e);
                    activeActivity.showSimpleDialog(null, activeActivity.getString(AppResources.string.error),
                            activeActivity.getColor(AppResources.color.errorColor),
                            activeActivity.getString(AppResources.string.unknown_error_desc),
                            activeActivity.defaultActivityLauncher);
                }
            }
        };
        // A do/while(false) block, so each failed check can break out and leave binding or content
        // unset.
        do {
            if (CUtil.isEmpty(affbannerObj.contentList)) break;

            final var cData = CData.getInstance();
            final var signinOk = cData.getSigninOk();
            if (signinOk == null
                    || signinOk.account == null
                    || signinOk.account.profile == null) break;

            final var langCode = cData.getAppLangCode();
            if (langCode == null) break;

            // Inflation happens only after the content list, sign-in profile and app language are
            // all present.
            binding = ViewAffbannerBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
            binding.bottomVG.setOnClickListener(listener);

            CApiModel.SigninOk.AffbannerContent defaultContent = null;  // highest-ranked default so far
            {
                // find default (English content)
                int defaultRank = -1;
                for (final var contentItem : affbannerObj.contentList) {
                    // Only English entries can be the default.
                    if (!contentItem.langCode.equals("en"))
                        // not a default
                        continue;

                    // is a default
                    int rank = 1  // is default
                            + (contentItem.countryCode == null ? 1 : 0)  // no country restriction
                            + (contentItem.currencyCode == null ? 1 : 0);  // no currency restriction
                    if (rank > defaultRank) {
                        // first set or updating rank
                        defaultContent = contentItem;
                        defaultRank = rank;

                        if (defaultRank == 3) break;  // strict max
                    }
                }
            }

            // set actual language
            CApiModel.SigninOk.AffbannerContent findingToBecomeContent = null;
            {
                // find item for the app language use
                var largetLangRank = -1;
                // Any "zh-…" app language is matched as plain "zh"; other codes must match
                // exactly.
                final var appLangCode = langCode.startsWith("zh-") ? "zh" : langCode;
                final var profCountryCode = signinOk.account.profile.countryCode;
                for (var contentItem : affbannerObj.contentList) {
                    if (!contentItem.langCode.equals(appLangCode)) continue;

                    // Objects.equals lets a null content country match a null profile country. A
                    // same-country entry ranks 2 and ends the search; otherwise the first language
                    // match ranked 1 is kept.
                    final var isSameLocale = Objects.equals(contentItem.countryCode, profCountryCode);
                    final var langRank = 1
                            + (isSameLocale ? 1 : 0);
                    if (langRank <= largetLangRank) continue;  // must be best-fit

                    findingToBecomeContent = contentItem;
                    largetLangRank = langRank;
                    if (largetLangRank == 2) break;  // strict max
                }
            }
            // Fallback order: language match, then the English default, then the first entry.
            if (findingToBecomeContent == null)
                findingToBecomeContent = defaultContent;
            if (findingToBecomeContent == null)
                findingToBecomeContent = affbannerObj.contentList.get(0);

            CUtil.isEmpty(findingToBecomeContent.photoList);
            // photos are taken from the default content
            if (defaultContent == null || CUtil.isEmpty(defaultContent.photoList)) break;

            // Each photo gets its own ImageView, with a placeholder colour parsed from
            // photoAverageColor while Glide loads the URL.
            for (final var photo : defaultContent.photoList) {
                final var photoView = new ImageView(context);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((RequestBuilder<?>) AppUtil.placeholderColor(Color.parseColor(photo.photoAverageColor),
                        Glide.with(context).load(photo.photoUrl))).into(photoView);
                photoViews.add(photoView);
            }
            // Only the first photo is attached; PhotoAdvanceRunnable adds the others one at a
            // time.
            if (!photoViews.isEmpty()) {
                binding.photoVG.addView(photoViews.get(0),
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

            content = findingToBecomeContent;

            var hidesIcon = true;
            // The icon is shown only when showsIcon is set and affKindCode is 0, 1 or 2; any other
            // code hides it.
            if (content.showsIcon) {
                switch (content.affKindCode) {
                    case 0:
                        binding.iconIV.setImageResource(AppResources.drawable.app_iconset_bed_40x40);
                        hidesIcon = false;
                        break;
                    case 1:
                        binding.iconIV.setImageResource(AppResources.drawable.app_iconset_plane_40x40);
                        hidesIcon = false;
                        break;
                    case 2:
                        binding.iconIV.setImageResource(AppResources.drawable.app_iconset_car_40x40);
                        hidesIcon = false;
                        break;
                }
            }
            binding.iconIV.setVisibility(hidesIcon ? View.GONE : View.VISIBLE);

            // title and body set
            binding.titleTV.setText(content.title);
            // An empty body hides bodyTV, so the title isn't pushed by an empty view.
            if (!CUtil.isEmptyStr(content.body, true)) {
                binding.bodyTV.setText(content.body);
                binding.bodyTV.setVisibility(View.VISIBLE);
            }
            else {
                binding.bodyTV.setVisibility(View.GONE);
            }

            // Starts cycling; with one photo this does nothing.
            startPhotoTimer();
        } while(false);
    }

    public void release() {
        // The timer stops first so no new switch gets scheduled. Nulling binding last makes any
        // already-posted runnable return early.
        stopPhotoTimer();

        for (ImageView photoItem : photoViews) {
            try {
                // Each view's Glide request is cleared, and exceptions are swallowed so one
                // failure doesn't skip the rest.
                Glide.with(getContext()).clear(photoItem);
            } catch (Exception ignored) {
            }
        }

        binding = null;
    }

    public void startPhotoTimer() {
        // Fewer than two photos means there is nothing to cycle. This also guarantees a non-zero
        // size for the modulo in PhotoAdvanceRunnable.
        if (photoViews.size() <= 1) return;

        final var ownerRef = new WeakReference<>(this);

        // Cancelling any previous timer first keeps at most one switch pending.
        stopPhotoTimer();
        photoTimer = new Timer();
        photoTimer.schedule(new PhotoTimerTask(ownerRef), 3000);  // one-shot, the next switch starts a new timer
    }

    public void stopPhotoTimer() {
        // A second call finds the field null and does nothing.
        if (photoTimer != null) {
            photoTimer.cancel();
            photoTimer = null;
        }
    }
}
