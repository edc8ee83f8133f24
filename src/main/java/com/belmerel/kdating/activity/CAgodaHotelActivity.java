/*
 * onCreate reads the hotel from the "options" extra, wires one click listener and fills the views.
 * Rows with no data are hidden, and a repeating timer starts when there are two or more category
 * codes. The click listener handles back, the external booking link and the bookmark. The bookmark
 * is flipped locally first, then a successful API call shows a toast and broadcasts a local
 * message, and a failed call restores the old value. onDestroy cancels the timer and nulls
 * binding, and every deferred callback checks binding before using it.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ActivityAgodaHotelBinding;
import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one Agoda hotel: the first photo, name, ratings, address and overview, a bookmark toggle
 * and a link to the hotel's Agoda page. The title cycles through the category codes.
 */
public class CAgodaHotelActivity extends CBaseActivity {
    /**
     * The class goes through an Intent extra, so both it and the hotel it holds must be
     * Serializable.
     */
    public static class Options implements Serializable {
        public final CApiModel.GetAgodaHotelsOk.AgodaHotel hotel;

        public Options(CApiModel.GetAgodaHotelsOk.AgodaHotel hotel) {
            this.hotel = hotel;
        }
    }

    /**
     * Ticks every 5 s off the main thread; DeferredTask mode 0 shows the next category title.
     */
    public static class CategoryTitleCallback extends TimerTask {
        /**
         * This is a strong reference. The scheduled Timer keeps the task, and so the activity,
         * alive until timer.cancel() in onDestroy.
         */
        public final CAgodaHotelActivity activity;

        public CategoryTitleCallback(CAgodaHotelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own background thread, so the title change is
            // handed to the UI thread.
            activity.runOnUiThread(new DeferredTask(this, 0));
        }
    }

    public ActivityAgodaHotelBinding binding;
    public CApiModel.GetAgodaHotelsOk.AgodaHotel hotel;
    // Index in hotel.catCodes of the title now shown.
    public int catCodeIndex;
    public Timer timer;

    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        // The API callback below captures this weak reference and not the activity, so a pending
        // request does not keep a finished screen in memory.
        private final WeakReference<CAgodaHotelActivity> activityRef = new WeakReference<>(CAgodaHotelActivity.this);

        @Override
        public void onSingleClick(View view) {
            CAgodaHotelActivity activity = activityRef.get();
            // binding is null after onDestroy, which makes late clicks do nothing.
            if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                return;
            }

            if (view == activity.binding.backVG) {
                activity.finish();
                CMagarticleActivity.overridePendingTransition(activity, false);
            } else if (view == activity.binding.bookingTV) {
                // Without a URL the tap does nothing.
                if (activity.hotel.agodaUrl != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.hotel.agodaUrl)));
                }
            } else if (view == activity.binding.bookmarkVG) {
                // Optimistic toggle, restored if the call fails.
                final boolean isBookmarked = (activity.hotel.isBookmarked != null) && activity.hotel.isBookmarked;
                activity.hotel.isBookmarked = !isBookmarked;
                activity.updateBookmarkIcon();
                CApiModel.SetAgodaHotelBookmarkedParam param = new CApiModel.SetAgodaHotelBookmarkedParam();
                param.hotelId = activity.hotel.hotelId;
                param.isBookmarked = !isBookmarked;
                CWebApiClient.getInstance().callApi("setAgodaHotelBookmarked", param, CApiModel.SetAgodaHotelBookmarkedOk.class, new CWebApiClient.CallApiListener() {
                    @Override
                    public void webApiClientApiOk(Object obj) {
                        // The activity is read again because it may have been destroyed while the
                        // request was in flight.
                        CAgodaHotelActivity activity = activityRef.get();
                        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                            return;
                        }

                        // isBookmarked holds the value before the tap, so true here means the
                        // bookmark was just removed. The toast sits 82 dp below the top.
                        Toast toast = Toasty.custom(activity, activity.getString(isBookmarked ? R.string.bookmark_removed : R.string.bookmark_added), null, 0xCC000000, Color.WHITE, Toast.LENGTH_SHORT, false, true);
                        toast.setGravity(Gravity.TOP, 0, (int) CUtil.getPxFromDp(activity, 82));
                        toast.show();

                        // 1027 when added, 1028 when removed.
                        HashMap<String, Object> messageObject = new HashMap<>();
                        messageObject.put("agodaHotel", activity.hotel);
                        LocalMessageManager.getInstance().send(isBookmarked ? CMiscTypes.LocalMessageId.didRemoveAgodaHotelBookmark : CMiscTypes.LocalMessageId.didAddAgodaHotelBookmark, messageObject);
                    }

                    @Override
                    public void webApiClientApiUnsuccessful() {
                        CAgodaHotelActivity activity = activityRef.get();
                        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                            return;
                        }

                        // Restores the value from before the tap and redraws the icon.
                        activity.hotel.isBookmarked = isBookmarked;
                        activity.updateBookmarkIcon();
                    }
                }, false, false, 0, activity, null);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAgodaHotelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // If setup fails, onCreate stops before hotel is set and before any listener is attached.
        if (!setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }

        Options options = (getIntent() != null) ? (Options) getIntent().getSerializableExtra("options") : null;
        if (options == null || options.hotel == null) {
            CUtil.logError("CAgodaHotelActivity::onCreate hotel is null");
            // Later code dereferences hotel without checks, so the screen closes instead.
            finish();
            return;
        }
        hotel = options.hotel;

        binding.backVG.setOnClickListener(clickListener);
        binding.bookmarkVG.setOnClickListener(clickListener);
        binding.bookingTV.setOnClickListener(clickListener);

        if (hotel.catCodes != null && !hotel.catCodes.isEmpty()) {
            int catCode = hotel.catCodes.get(0);
            // The names of the emoji and category resources are built from the code. For example,
            // code 3 reads "agoda_cat_code_3_emoji" and "agoda_cat_code_3".
            binding.titleL.setText(getString(R.string.agoda_hotel_category_with_emoji)
                    .replace("{EMOJI}", CUtil.getLocalizedStringByName(this, "agoda_cat_code_" + catCode + "_emoji"))
                    .replace("{CATEGORY}", CUtil.getLocalizedStringByName(this, "agoda_cat_code_" + catCode)));
            // A single category needs no cycling. With more, the first tick comes after 5 s and
            // then every 5 s, and catCodeIndex starts at 0 for the title set above.
            if (hotel.catCodes.size() > 1) {
                timer = new Timer();
                timer.schedule(new CategoryTitleCallback(this), 5000, 5000);
            }
        }

        // Only the first photo is shown, in an ImageView created in code and added to photosVG.
        if (hotel.photoList != null && !hotel.photoList.isEmpty()) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            binding.photosVG.addView(iv);
            // The photo URL's query is stripped before Glide loads it.
            Glide.with(this).load(CUtil.agodaPhotoUrlWithoutQuery(hotel.photoList.get(0).photoUrl)).into(iv);
        }

        binding.hotelNameL.setText(hotel.hotelName);
        binding.starRatingL.setText(R.string.agoda_hotel_star_rating_colon);
        binding.reviewRatingL.setText(R.string.agoda_hotel_review_rating_colon);
        binding.addressL.setText(R.string.agoda_hotel_address_colon);
        binding.bookingTV.setText(R.string.agoda_hotel_book_now);

        // A null, zero or negative rating hides the whole star row.
        if (hotel.starRating != null && hotel.starRating > 0) {
            binding.starRatingValueL.setText(formatRating(hotel.starRating));
        } else {
            binding.starRatingVG.setVisibility(View.GONE);
        }
        if (hotel.avgRating != null && hotel.avgRating > 0) {
            binding.reviewRatingValueL.setText(formatRating(hotel.avgRating));
            // The count shows only when a review rating is shown and the count is positive.
            // Otherwise the count label keeps its layout text.
            if (hotel.numReviews != null && hotel.numReviews > 0) {
                binding.reviewRatingCountL.setText(getString(R.string.agoda_hotel_review_count_n).replace("{N}", String.valueOf(hotel.numReviews)));
            }
        } else {
            binding.reviewRatingVG.setVisibility(View.GONE);
        }
        if (hotel.addressLine != null && !hotel.addressLine.isEmpty()) {
            binding.addressValueL.setText(hotel.addressLine);
        } else {
            binding.addressVG.setVisibility(View.GONE);
        }
        binding.descriptionL.setText(hotel.overview);
        // The map view is always hidden.
        binding.mapV.setVisibility(View.GONE);

        updateBookmarkIcon();

        binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null, null, null);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Cancelling stops future ticks and lets go of the task that holds this activity.
            timer.cancel();
            timer = null;
        }

        binding = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // At the root of the task the default back behavior applies. Otherwise the screen closes
        // with the same transition as the back button.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            CMagarticleActivity.overridePendingTransition(this, false);
        }
    }

    // Whole ratings print without decimals, e.g. 4.0 as "4" and 3.5 as "3.5".
    public static String formatRating(double rating) {
        // String.format uses the default locale, so 3.5 can print as "3,5" in locales that use a
        // decimal comma.
        return String.format((Math.floor(rating) == rating) ? "%.0f" : "%.1f", rating);
    }

    /**
     * The same gray star is used in both states. Bookmarked tints it gold with SRC_IN, which keeps
     * the image's alpha. This needs binding and hotel to be set.
     */
    public final void updateBookmarkIcon() {
        binding.bookmarkIV.setImageResource(R.drawable.app_iconset_star_gray_26x26);
        if ((hotel.isBookmarked != null) && hotel.isBookmarked) {
            binding.bookmarkIV.setColorFilter(getColor(R.color.goldForegroundColor), PorterDuff.Mode.SRC_IN);
        } else {
            binding.bookmarkIV.clearColorFilter();
        }
    }
}
