/*
 * Shows one hotel as a list item: a photo area half as tall as the content width, tiled with up to
 * five photos, above rows for name, description, address, stars and reviews, with empty rows
 * hidden. setup sizes the item from the display width, computes one rectangle per tile slot into
 * photoRects, and places a colour placeholder view and, above it, an ImageView loaded through
 * Glide in each slot. startPhotosRotation posts a main-looper runnable every 3 seconds that moves
 * each ImageView to another slot by a fixed permutation and fades the placeholder colours to
 * match. stopPhotosRotation cancels it, and prepareForReuse and release also clear the views and
 * the shared lists. Taps on the body button are passed to a weakly held delegate.
 */
package com.belmerel.kdating.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.ViewBoundsAnimator;
import com.belmerel.kdating.databinding.ViewAgodaHotelItemBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Agoda 호텔 아이템 컨테이너 뷰.
 * 1*규격 : (아이템 전체폭) x (1/2)*아이템 전체폭
 * 계단식 사진뷰.
 */
public class CAgodaHotelItemV extends FrameLayout {

    // region [public interfaces]

    /**
     * 델리게이트 인터페이스.
     */
    public interface Delegate {
        /**
         * Called from the body button's click listener with the tapped item, only while both the
         * item and the delegate can still be reached through their weak references.
         */
        void agodaHotelItemVDidTouchBody(@NonNull CAgodaHotelItemV agodaHotelItemV);
    }

    // endregion

    // region [public functions]

    /**
     * 호텔.
     */
    public CApiModel.GetAgodaHotelsOk.AgodaHotel getAgodaHotel() {
        // Null until setup has been called.
        return this.hotel;
    }

    /**
     * 사진뷰 그룹.
     */
    @Nullable
    public View getPhotosV() {
        // Returns null once release has cleared the binding.
        return (this.binding != null) ? this.binding.photosV : null;
    }

    /**
     * 생성자.
     */
    public CAgodaHotelItemV(@NonNull final Context ctx) {
        super(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = ViewAgodaHotelItemBinding.inflate(inflater, this, true);
        this.binding.bodyB.setOnClickListener(new CUtil.SingleClickListener() {
            // The item is read back through this reference on each click, and the click is dropped
            // if it is gone.
            private final WeakReference<CAgodaHotelItemV> itemRef = new WeakReference<>(CAgodaHotelItemV.this);

            @Override
            public final void onSingleClick(View v) {
                CAgodaHotelItemV item = this.itemRef.get();
                // A released item has a null binding, so clicks that arrive after release do
                // nothing.
                if (item == null || item.binding == null)
                    return;
                Delegate delegate = (item.delegateRef != null) ? item.delegateRef.get() : null;
                if (delegate != null && v == item.binding.bodyB) {
                    delegate.agodaHotelItemVDidTouchBody(item);
                }
            }
        });
    }

    /**
     * 재사용시 콜.
     */
    public void prepareForReuse() {
        // Rotation is stopped first so that no pending tick animates views that are about to be
        // removed.
        this.stopPhotosRotation();
        if (this.binding != null) {
            this.binding.photosV.removeAllViews();
        }
        // All three lists are indexed by slot, so they are emptied together; leaving any of them
        // would let the next setup or rotation see views or rectangles that are no longer shown.
        this.photoViews.clear();
        this.colorViews.clear();
        this.photoRects.clear();
    }

    /**
     * 해제.
     */
    public void release() {
        this.prepareForReuse();
        // setup reads binding without a null check, so it must not be called after release.
        this.binding = null;
    }

    /**
     * 셋업.
     */
    public void setup(@NonNull final CApiModel.GetAgodaHotelsOk.AgodaHotel hotel, @Nullable final CAgodaHotelItemV.Delegate delegate, final boolean preventPhotoUpdate) {

        // 멤버 초기화
        this.hotel = hotel;
        // Only a weak reference is kept, so the caller must hold the delegate elsewhere; a null
        // delegate gives a reference whose get returns null, and taps are then ignored.
        this.delegateRef = new WeakReference<>(delegate);

        // 크기 조절 - 아이템 전체폭 x (1/2)*아이템 전체폭
        int dispW = CUtil.getDisplaySize(this.getContext()).x;
        // Layout params can be null before the view has a parent, so params with the display width
        // and wrap-content height are created here.
        ViewGroup.LayoutParams rootLp = this.getLayoutParams();
        if (rootLp == null) {
            this.setLayoutParams(new ViewGroup.LayoutParams(dispW, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        else {
            rootLp.width = dispW;
        }
        // If 40dp converts to 120 px, a 1080-px display gives itemW 960 and itemH 480.
        int itemW = dispW - (int)CUtil.getPxFromDp(this.getContext(), 40f);
        int itemH = itemW / 2;
        ViewGroup.LayoutParams lp = this.binding.photosV.getLayoutParams();
        lp.height = itemH;
        this.binding.photosV.setLayoutParams(lp);

        // When true, the existing tiles, lists and images are kept and only the size and text rows
        // are updated.
        if (preventPhotoUpdate == false) {
            // 사진 표출 사각틀 셋업.
            // photoCount 는 최대 5장으로 자른 원본 사진 수이며, 목록은 첫 사진으로 5장까지 채운다.
            List<CApiModel.GetAgodaHotelsOk.AgodaHotelPhoto> subPhotoList = new ArrayList<>();
            int photoCount = 0;
            // For example, two photos a and b give photoCount 2 and the list [a, b, a, a, a]; a
            // null or empty photoList leaves photoCount 0 and the list empty.
            if (hotel.photoList != null && hotel.photoList.isEmpty() == false) {
                subPhotoList.addAll(hotel.photoList);
                if (subPhotoList.size() > 5) {
                    // subList is a view backed by the copied list.
                    subPhotoList = subPhotoList.subList(0, 5);
                }
                photoCount = subPhotoList.size();
                if (photoCount < 5) {
                    CApiModel.GetAgodaHotelsOk.AgodaHotelPhoto fillerPhoto = subPhotoList.get(0);
                    while (subPhotoList.size() < 5) {
                        subPhotoList.add(fillerPhoto);
                    }
                }
            }

            // At least one tile is made, so a hotel with no photos still gets one full-size
            // placeholder with no colour and no image.
            int viewCount = Math.max(photoCount, 1);
            this.binding.photosV.removeAllViews();
            this.photoViews.clear();
            this.colorViews.clear();
            this.photoRects.clear();
            // Halving the gap uses integer division: with marginSt 3 the halves are 1, so the left
            // tile ends at itemW/2 - 1 and the right one starts at itemW/2 + 1.
            int marginSt = (int)CUtil.getPxFromDp(this.getContext(), 1f);
            // Layouts: one full tile; two halves; a left half with two stacked tiles; a left half
            // with three stacked thirds; a left half with a 2x2 grid on the right.
            switch (viewCount) {
                case 1:
                    this.photoRects.put(0, new Rect(0, 0, itemW, itemH));
                    break;
                case 2:
                    this.photoRects.put(0, new Rect(0, 0, itemW / 2 - marginSt / 2, itemH));
                    this.photoRects.put(1, new Rect(itemW / 2 + marginSt / 2, 0, itemW, itemH));
                    break;
                case 3:
                    this.photoRects.put(0, new Rect(0, 0, itemW / 2 - marginSt / 2, itemH));
                    this.photoRects.put(1, new Rect(itemW / 2 + marginSt / 2, 0, itemW, itemH / 2 - marginSt / 2));
                    this.photoRects.put(2, new Rect(itemW / 2 + marginSt / 2, itemH / 2 + marginSt / 2, itemW, itemH));
                    break;
                case 4:
                    this.photoRects.put(0, new Rect(0, 0, itemW / 2 - marginSt / 2, itemH));
                    this.photoRects.put(1, new Rect(itemW / 2 + marginSt / 2, 0, itemW, itemH / 3 - marginSt * 2 / 3));
                    this.photoRects.put(2, new Rect(itemW / 2 + marginSt / 2, itemH / 3 + marginSt / 3, itemW, itemH * 2 / 3 - marginSt / 3));
                    this.photoRects.put(3, new Rect(itemW / 2 + marginSt / 2, itemH * 2 / 3 + marginSt * 2 / 3, itemW, itemH));
                    break;
                case 5:
                    this.photoRects.put(0, new Rect(0, 0, itemW / 2 - marginSt / 2, itemH));
                    // This right edge equals about itemW*3/4 - marginSt/2 only because itemH is
                    // itemW/2; with itemW 960, itemH 480 and marginSt 3 it gives 240 - 3 + 480 + 1
                    // = 718, and the next tile starts at 721.
                    this.photoRects.put(1, new Rect(itemW / 2 + marginSt / 2, 0, itemW / 4 - marginSt + itemH + marginSt / 2, itemH / 2 - marginSt / 2));
                    this.photoRects.put(2, new Rect(itemW * 3 / 4 + marginSt / 2, 0, itemW, itemH / 2 - marginSt / 2));
                    this.photoRects.put(3, new Rect(itemW / 2 + marginSt / 2, itemH / 2 + marginSt / 2, itemW / 4 - marginSt + itemH + marginSt / 2, itemH));
                    this.photoRects.put(4, new Rect(itemW * 3 / 4 + marginSt / 2, itemH / 2 + marginSt / 2, itemW, itemH));
                    break;
                default:
                    this.photoRects.put(0, new Rect(0, 0, itemW, itemH));
                    break;
            }
            // Colour views are added before the image views so that FrameLayout draws them
            // underneath; each tag is its slot index and never changes.
            for (int i = 0; i < viewCount; ++i) {
                View colorView = new View(this.getContext());
                Rect rc = this.photoRects.get(i);
                if (rc == null)
                    continue;
                FrameLayout.LayoutParams liparams = new FrameLayout.LayoutParams(rc.width(), rc.height());
                liparams.leftMargin = rc.left;
                liparams.topMargin = rc.top;
                colorView.setLayoutParams(liparams);
                colorView.setTag(i);
                // A colour that fails to parse leaves the placeholder without a background, and
                // such a view is later skipped by the colour fade.
                if (photoCount > 0 && i < subPhotoList.size()) {
                    CApiModel.GetAgodaHotelsOk.AgodaHotelPhoto photo = subPhotoList.get(i);
                    if (photo.photoAverageColor != null) {
                        try {
                            colorView.setBackgroundColor(Color.parseColor(photo.photoAverageColor));
                        }
                        catch (Exception ignored) {
                        }
                    }
                }
                this.binding.photosV.addView(colorView);
                this.colorViews.add(colorView);
            }
            // Image views use the same rectangles; their tag holds the slot they currently occupy,
            // which rotation reads and then updates.
            for (int i = 0; i < viewCount; ++i) {
                ImageView iv = new ImageView(this.getContext());
                Rect rc = this.photoRects.get(i);
                if (rc == null)
                    continue;
                FrameLayout.LayoutParams liparams = new FrameLayout.LayoutParams(rc.width(), rc.height());
                liparams.leftMargin = rc.left;
                liparams.topMargin = rc.top;
                iv.setLayoutParams(liparams);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setTag(i);
                this.binding.photosV.addView(iv);
                this.photoViews.add(iv);
            }
            for (int i = 0; i < this.photoViews.size(); ++i) {
                // With no photos the single image view stays empty.
                if (photoCount <= 0 || i >= subPhotoList.size())
                    continue;
                CApiModel.GetAgodaHotelsOk.AgodaHotelPhoto photo = subPhotoList.get(i);
                ImageView iv = this.photoViews.get(i);
                if (photo.photoUrl == null)
                    continue;
                if (photo.photoAverageColor != null) {
                    try {
                        // The image view also gets the average colour, so the tile shows it while
                        // Glide loads.
                        iv.setBackgroundColor(Color.parseColor(photo.photoAverageColor));
                    }
                    catch (Exception ignored) {
                    }
                }
                // DiskCacheStrategy.ALL caches both the downloaded data and the decoded result;
                // the URL is passed through CUtil.agodaPhotoUrlWithoutQuery first.
                Glide.with(this.getContext()).load(CUtil.agodaPhotoUrlWithoutQuery(photo.photoUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
            }
        }

        // 호텔명.
        this.binding.titleL.setText(hotel.hotelName);

        // 설명.
        boolean anyShown = false;
        // The description row does not set anyShown, so it alone does not make infoV visible.
        if (hotel.overview != null && hotel.overview.isEmpty() == false) {
            this.binding.descL.setVisibility(View.VISIBLE);
            this.binding.descL.setText(hotel.overview);
        }
        else {
            this.binding.descL.setVisibility(View.GONE);
        }

        // 주소.
        if (hotel.addressLine != null && hotel.addressLine.isEmpty() == false) {
            this.binding.addressVG.setVisibility(View.VISIBLE);
            this.binding.addressValueL.setText(hotel.addressLine);
            anyShown = true;
        }
        else {
            this.binding.addressVG.setVisibility(View.GONE);
        }

        // 성급.
        if (hotel.starRating != null && hotel.starRating > 0) {
            this.binding.starRatingVG.setVisibility(View.VISIBLE);
            // Whole values print without decimals and others with one, so 4.0 shows "4" and 4.5
            // shows "4.5"; String.format uses the default locale.
            if (Math.floor(hotel.starRating) == hotel.starRating) {
                this.binding.starRatingValueL.setText(String.format("%.0f", hotel.starRating));
            }
            else {
                this.binding.starRatingValueL.setText(String.format("%.1f", hotel.starRating));
            }
            // Old star icons are removed first so that reuse does not pile up more than five.
            this.binding.starRatingStarsV.removeAllViews();
            // Math.round rounds half up, so 3.5 gives 4 filled stars and 3.4 gives 3; a rating
            // above 5 fills all five.
            int starCount = (int)Math.round(hotel.starRating);
            int starSizePx = (int)CUtil.getPxFromDp(this.getContext(), 14f);
            for (int i = 0; i < 5; ++i) {
                ImageView iv = new ImageView(this.getContext());
                iv.setLayoutParams(new LinearLayoutCompat.LayoutParams(starSizePx, starSizePx));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (i < starCount) {
                    iv.setImageResource(AppResources.drawable.app_iconset_star_yellow_26x26);
                }
                else {
                    iv.setImageResource(AppResources.drawable.app_iconset_star_dark_26x26);
                    // Empty stars are tinted grey.
                    iv.setColorFilter(Color.parseColor("#999999"));
                }
                this.binding.starRatingStarsV.addView(iv);
            }
            anyShown = true;
        }
        else {
            this.binding.starRatingVG.setVisibility(View.GONE);
        }

        // 리뷰등급.
        if (hotel.avgRating != null && hotel.avgRating > 0) {
            this.binding.reviewRatingVG.setVisibility(View.VISIBLE);
            if (Math.floor(hotel.avgRating) == hotel.avgRating) {
                this.binding.reviewRatingValueL.setText(String.format("%.0f", hotel.avgRating));
            }
            else {
                this.binding.reviewRatingValueL.setText(String.format("%.1f", hotel.avgRating));
            }
            if (hotel.numReviews != null && hotel.numReviews > 0) {
                this.binding.reviewRatingCountL.setVisibility(View.VISIBLE);
                // The "{N}" placeholder in the string resource is replaced by the review count,
                // and the result is wrapped in parentheses.
                String tmp = this.getContext().getString(AppResources.string.agoda_hotel_review_count_n).replace("{N}", String.valueOf(hotel.numReviews));
                this.binding.reviewRatingCountL.setText("(" + tmp + ")");
            }
            else {
                this.binding.reviewRatingCountL.setVisibility(View.GONE);
            }
            anyShown = true;
        }
        else {
            this.binding.reviewRatingVG.setVisibility(View.GONE);
        }

        // 정보부.
        this.binding.infoV.setVisibility((anyShown) ? View.VISIBLE : View.GONE);
    }

    /**
     * 사진 로테이션 시작.
     */
    public void startPhotosRotation() {
        // This counts the full photoList, not the trimmed one, and reads hotel, so setup must be
        // called first.
        int photoCount = 0;
        if (this.hotel.photoList != null) {
            photoCount = this.hotel.photoList.size();
        }
        // Rotation needs more than three photos and at least two tiles, and a second call while
        // rotating is ignored.
        if (photoCount <= 3 || this.photoViews.size() < 2 || this.rotating != false)
            return;
        this.rotating = true;
        // The main looper makes each tick run on the UI thread, where the views are changed.
        this.handler = new Handler(Looper.getMainLooper());
        this.rotationRunnable = new Runnable() {
            final public void run() {
                // roteArr maps a tile's current slot to its next slot: for five tiles 0→3, 1→0,
                // 2→1, 3→4, 4→2, so a photo moves around the cycle 0, 3, 4, 2, 1; for four tiles
                // it moves 0, 3, 2, 1.
                int[] roteArr = null;
                ArrayList<ImageView> targetPhotoViews = CAgodaHotelItemV.this.photoViews;
                switch (targetPhotoViews.size()) {
                    case 2:
                        roteArr = new int[] { 1, 0 };
                        break;
                    case 3:
                        roteArr = new int[] { 2, 0, 1 };
                        break;
                    case 4:
                        roteArr = new int[] { 3, 0, 1, 2 };
                        break;
                    case 5:
                        roteArr = new int[] { 3, 0, 1, 4, 2 };
                        break;
                    default:
                        break;
                }

                // 사진뷰가 2~5개일 때만 로테이션
                if (roteArr != null) {
                    // 색상 교체
                    if (CAgodaHotelItemV.this.hotel.photoList != null && CAgodaHotelItemV.this.hotel.photoList.isEmpty() == false) {
                        // photoViews keeps the photo order while the tags change, so index i is
                        // the photo's index, and each colour view fades to the colour of the photo
                        // that is moving into its slot.
                        for (View v : CAgodaHotelItemV.this.colorViews) {
                            int tag = (int)v.getTag();
                            for (int i = 0; i < targetPhotoViews.size(); ++i) {
                                ImageView iv = targetPhotoViews.get(i);
                                int iTag = (int)iv.getTag();
                                if (roteArr[iTag] == tag && i < CAgodaHotelItemV.this.hotel.photoList.size()) {
                                    Drawable bg = v.getBackground();
                                    // Only placeholders with a ColorDrawable background take part
                                    // in the fade.
                                    if ((bg != null) && (bg instanceof ColorDrawable)) {
                                        ColorDrawable cd = (ColorDrawable)bg;
                                        int fromColor = cd.getColor();
                                        int toColor = fromColor;
                                        try {
                                            // If the colour fails to parse, toColor stays
                                            // fromColor and the fade leaves the colour unchanged.
                                            toColor = Color.parseColor(CAgodaHotelItemV.this.hotel.photoList.get(i).photoAverageColor);
                                        }
                                        catch (Exception ignored) {
                                        }
                                        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
                                        colorAnim.setDuration(800L);
                                        colorAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                                        colorAnim.addUpdateListener(new BackgroundColorUpdater(v));
                                        colorAnim.start();
                                        // Only one image view can be moving into a given slot, so
                                        // the search stops at the first match.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // 사진뷰 로테이션
                    for (ImageView targetPhotoView : targetPhotoViews) {
                        // The destination slot is looked up from the tile's current slot tag
                        // before any tag changes in this tick.
                        final int tag = roteArr[(int) targetPhotoView.getTag()];
                        Rect targetRc = CAgodaHotelItemV.this.photoRects.get(tag);
                        if (targetRc == null) continue;
                        final ImageView iv = targetPhotoView;
                        FrameLayout.LayoutParams liparams = (FrameLayout.LayoutParams) iv.getLayoutParams();
                        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
                        va.setDuration(800);
                        va.setInterpolator(new AccelerateDecelerateInterpolator());
                        // ViewBoundsAnimator is given the tile's current margins and size together
                        // with the target rectangle's.
                        va.addUpdateListener(new ViewBoundsAnimator(liparams.leftMargin, targetRc.left, liparams.topMargin, targetRc.top, liparams.width, targetRc.width(), liparams.height, targetRc.height(), iv));
                        va.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The tag is updated only when the move ends; the 800 ms animation
                                // finishes well before the next tick 3 seconds later.
                                iv.setTag(tag);
                            }
                        });
                        va.start();
                    }
                }
                // The runnable posts itself again while rotating is true; stopPhotosRotation
                // clears the flag and removes the pending post.
                if (CAgodaHotelItemV.this.rotating) {
                    CAgodaHotelItemV.this.handler.postDelayed(this, 3000);
                }
            }
        };
        // The first move happens 3 seconds after the start.
        this.handler.postDelayed(this.rotationRunnable, 3000);
    }

    /**
     * 사진 로테이션 정지.
     */
    public void stopPhotosRotation() {
        // Only the pending tick is removed; animations already running finish on their own.
        if ((this.handler != null) && (this.rotationRunnable != null)) {
            this.handler.removeCallbacks(this.rotationRunnable);
        }
        this.handler = null;
        this.rotationRunnable = null;
        this.rotating = false;
    }

    // endregion

    // region [members]

    /**
     * 바인딩.
     */
    public ViewAgodaHotelItemBinding binding = null;

    /**
     * 호텔.
     */
    public CApiModel.GetAgodaHotelsOk.AgodaHotel hotel = null;

    /**
     * 델리게이트 레퍼런스.
     */
    public WeakReference<CAgodaHotelItemV.Delegate> delegateRef = null;

    public static final int DEFAULT_INDEX = 0;

    /**
     * 사진 어레이.
     */
    public final ArrayList<ImageView> photoViews = new ArrayList<>();
    /**
     * Maps a slot index to that slot's rectangle in photosV coordinates; setup fills it and
     * rotation reads it.
     */
    public final HashMap<Integer, Rect> photoRects = new HashMap<>();
    /**
     * Colour views stay in their slots; only their background colour changes during rotation.
     */
    public final ArrayList<View> colorViews = new ArrayList<>();

    /**
     * 사진 작업.
     */
    public Handler handler;
    public Runnable rotationRunnable;
    /**
     * Guards against starting twice, and the runnable reads it to decide whether to post again.
     */
    public boolean rotating = false;

    // endregion

}
