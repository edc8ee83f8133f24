/*
 * Shows one bookmarked hotel as a list row with a thumbnail, a category badge, the name, address,
 * star rating, review rating and a divider that is hidden on the last row. setup fills every
 * subview from the hotel record. When the hotel has two or more category codes, setup also starts
 * a main-thread Handler loop that fades the badge to the next category every three seconds. Taps
 * on the body or delete area go to a weakly held Delegate. prepareForReuse cancels that loop and
 * resets the index, and release also drops the binding so any callback still queued returns early.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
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
import com.belmerel.kdating.databinding.ViewAgodaHotelBookmarkItemBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CAgodaHotelBookmarkItemV extends FrameLayout
{
    public CAgodaHotelBookmarkItemV(@NonNull Context context){super(context);
        CUtil.SingleClickListener onSingleClickListener=new CUtil.SingleClickListener()
        {
            // The listener reaches the row only through a weak reference, so it does not keep the
            // row alive; once the row is collected or released (binding null), taps are ignored.
            final public WeakReference itemRef=new WeakReference(CAgodaHotelBookmarkItemV.this);
            @Override final public void onSingleClick(View itemV)
            {
                CAgodaHotelBookmarkItemV itemObj=(CAgodaHotelBookmarkItemV)itemRef.get();
                if(itemObj==null||itemObj.binding==null){return;}
                Delegate delegateObj=itemObj.delegateRef!=null?(Delegate)itemObj.delegateRef.get():null;
                if(delegateObj!=null)
                {
                    // The tapped view is matched by identity against the two bound areas to pick
                    // which delegate callback runs; with no delegate, nothing happens.
                    if(itemV==itemObj.binding.bodyVG){delegateObj.agodaHotelBookmarkItemVDidTouchBody(itemObj);return;}
                    if(itemV==itemObj.binding.deleteVG){delegateObj.agodaHotelBookmarkItemVDidTouchDelete(itemObj);return;}
                }
            }
        };

        // Inflates the layout attached to this FrameLayout; the binding stays non-null until
        // release.
        binding=ViewAgodaHotelBookmarkItemBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),this,true);

        binding.bodyVG.setOnClickListener(onSingleClickListener);
        binding.deleteVG.setOnClickListener(onSingleClickListener);
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so the last row has the same height as
     * the others.
     */
    private void setupSplitterV(final boolean isLastRow){binding.splitterV.setVisibility(isLastRow?View.INVISIBLE:View.VISIBLE);}

    /**
     * Wraps the index modulo the code count, so index 4 with three codes uses the code at position
     * 1. It returns null when there are no codes or when either the emoji or the label string for
     * that code is missing.
     */
    final public String buildCategoryLabel(final int index)
    {
        ArrayList<Integer> catCodes=hotel.catCodes;
        if(catCodes==null||catCodes.isEmpty()){return null;}
        Context context=getContext();
        int catCode=catCodes.get(index%catCodes.size());
        String emoji=CUtil.getLocalizedStringByName(context,"agoda_cat_code_"+catCode+"_emoji");
        String label=CUtil.getLocalizedStringByName(context,"agoda_cat_code_"+catCode);
        if(emoji==null||label==null){return null;}
        // Fills the localized template's {EMOJI} and {CATEGORY} placeholders and upper-cases the
        // result.
        return context.getString(AppResources.string.agoda_hotel_category_with_emoji).replace("{EMOJI}",emoji).replace("{CATEGORY}",label).toUpperCase();
    }

    public CApiModel.GetAgodaHotelsOk.AgodaHotel getAgodaHotel(){return hotel;}

    /**
     * Removes the queued cycle callback before clearing the fields, so an old loop cannot keep
     * changing a row that now shows another hotel.
     */
    public void prepareForReuse()
    {
        if(handler!=null&&cycleTask!=null){handler.removeCallbacks(cycleTask);}
        handler=null;
        cycleTask=null;
        catIndex=0;
    }
    /**
     * After this, the cycle task and the fade end action both see a null binding and stop touching
     * views.
     */
    public void release(){prepareForReuse();binding=null;}

    public ViewAgodaHotelBookmarkItemBinding binding=null;
    public CApiModel.GetAgodaHotelsOk.AgodaHotel hotel=null;
    public WeakReference delegateRef=null;
    /**
     * handler and cycleTask are set only while a category loop is running; catIndex is the
     * position in hotel.catCodes of the label currently shown.
     */
    public Handler handler=null;
    public Runnable cycleTask=null;
    public int catIndex=0;

    public void setup(@NonNull CApiModel.GetAgodaHotelsOk.AgodaHotel agodaHotel, final boolean isLastRow, @Nullable Delegate delegate)
    {
        hotel=agodaHotel;
        delegateRef=(delegate!=null)?new WeakReference(delegate):null;

        // Only the first photo is used; a null or empty list falls through to the cleared-image
        // branch.
        CApiModel.GetAgodaHotelsOk.AgodaHotelPhoto photo=((hotel.photoList!=null)&&(!hotel.photoList.isEmpty()))?hotel.photoList.get(0):null;
        if(photo==null||CUtil.isEmptyStr(photo.photoUrl,true))
        {
            // Cancels any Glide load still pending for this ImageView, so a reused row cannot
            // receive the previous hotel's image late, then clears the drawable.
            Glide.with(getContext()).clear(binding.thumbnailIV);
            binding.thumbnailIV.setImageResource(0);
        }
        else
        {
            if(!CUtil.isEmptyStr(photo.photoAverageColor,true))
            {
                // The photo's average color fills the background while the image loads; a string
                // Color.parseColor rejects is ignored.
                try{binding.thumbnailIV.setBackgroundColor(Color.parseColor(photo.photoAverageColor));}catch(Exception ex){}
            }
            // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result in
            // Glide's disk cache.
            Glide.with(getContext()).load(CUtil.agodaPhotoUrlWithoutQuery(photo.photoUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.thumbnailIV);
        }

        // Resets the index so it matches the label for position 0 set on the next line.
        catIndex=0;
        binding.categoryL.setText(buildCategoryLabel(0));
        binding.titleL.setText(hotel.hotelName);

        if(CUtil.isEmptyStr(hotel.addressLine,true)){binding.addressValueL.setVisibility(View.GONE);}
        else
        {
            String addressStr=hotel.addressLine;
            binding.addressValueL.setText(addressStr);
            binding.addressValueL.setVisibility(View.VISIBLE);
        }

        // A null rating becomes -1, so null, zero and negative values all hide the star views.
        double starRatingVal=(hotel.starRating!=null)?hotel.starRating:-1.0;
        if(starRatingVal>0.0)
        {
            double rounded=Math.floor(starRatingVal);
            // Whole values drop the decimal and others keep one place (4.0 gives "4", 3.5 gives
            // "3.5"); String.format uses the default locale, so the separator can be a comma.
            if(rounded==starRatingVal){binding.starRatingValueL.setText(String.format("%.0f",starRatingVal));}
            else{binding.starRatingValueL.setText(String.format("%.1f",starRatingVal));}
            binding.starRatingValueL.setVisibility(View.VISIBLE);
            binding.starRatingMaxValueL.setVisibility(View.VISIBLE);

            // Clears stars left by an earlier setup; without this, each call would append five
            // more.
            binding.starRatingStarsVG.removeAllViews();
            // Rounds to the nearest integer for filled stars, so 3.5 gives four yellow stars and
            // one gray; values above 5 still draw only five.
            int starCount=(int)Math.round(starRatingVal);
            int starSizePx=(int)CUtil.getPxFromDp(getContext(),12.0f);
            int totalStars=5;
            for(int starIndex=0;starIndex<totalStars;starIndex++)
            {
                ImageView starIV=new ImageView(getContext());
                LinearLayoutCompat.LayoutParams starLP=new LinearLayoutCompat.LayoutParams(starSizePx,starSizePx);
                starIV.setLayoutParams(starLP);
                starIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if(starIndex<starCount)
                {
                    starIV.setImageResource(AppResources.drawable.app_iconset_star_yellow_26x26);
                }
                else
                {
                    starIV.setImageResource(AppResources.drawable.app_iconset_star_dark_26x26);
                    starIV.setColorFilter(Color.parseColor("#999999"));
                }
                binding.starRatingStarsVG.addView(starIV);
            }
            binding.starRatingStarsVG.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.starRatingValueL.setVisibility(View.GONE);
            binding.starRatingMaxValueL.setVisibility(View.GONE);
            binding.starRatingStarsVG.setVisibility(View.GONE);
        }

        // Uses the same null-to-minus-one rule and number formatting as the star rating.
        double reviewRatingVal=(hotel.avgRating!=null)?hotel.avgRating:-1.0;
        if(reviewRatingVal>0.0)
        {
            double rounded=Math.floor(reviewRatingVal);
            if(rounded==reviewRatingVal){binding.reviewRatingValueL.setText(String.format("%.0f",reviewRatingVal));}
            else{binding.reviewRatingValueL.setText(String.format("%.1f",reviewRatingVal));}
            binding.reviewRatingValueL.setVisibility(View.VISIBLE);
            binding.reviewRatingMaxValueL.setVisibility(View.VISIBLE);

            // The count in parentheses appears only when the count is present and positive, and
            // only alongside a positive average rating.
            if(hotel.numReviews!=null&&hotel.numReviews>0)
            {
                String countStr=getContext().getString(AppResources.string.agoda_hotel_review_count_n).replace("{N}",String.valueOf(hotel.numReviews));
                binding.reviewRatingCountL.setText("("+countStr+")");
                binding.reviewRatingCountL.setVisibility(View.VISIBLE);
            }
            else{binding.reviewRatingCountL.setVisibility(View.GONE);}
        }
        else
        {
            binding.reviewRatingValueL.setVisibility(View.GONE);
            binding.reviewRatingMaxValueL.setVisibility(View.GONE);
            binding.reviewRatingCountL.setVisibility(View.GONE);
        }


        setupSplitterV(isLastRow);

        // Cycle through the hotel's categories every 3 seconds when it has more than one.
        if(hotel.catCodes!=null&&hotel.catCodes.size()>1)
        {
            // The Handler runs on the main looper, so the runnable can update views directly.
            handler=new Handler(Looper.getMainLooper());
            cycleTask=new Runnable()
            {
                @Override final public void run()
                {
                    ArrayList<Integer> codes=(hotel!=null)?hotel.catCodes:null;
                    if(codes!=null&&codes.size()>1&&binding!=null)
                    {
                        // Advances around the list, so with three codes the index goes 0, 1, 2, 0.
                        catIndex=(catIndex+1)%codes.size();
                        String newLabel=buildCategoryLabel(catIndex);
                        if(newLabel!=null)
                        {
                            final String finalLabel=newLabel;
                            // Fades out over 400 ms, swaps the text, then fades in over 400 ms;
                            // the end action checks binding again because release may run during
                            // the fade.
                            binding.categoryL.animate().alpha(0.0f).setDuration(400).withEndAction(() ->
                            {
                                if(binding==null){return;}
                                binding.categoryL.setText(finalLabel);
                                binding.categoryL.animate().alpha(1.0f).setDuration(400).start();
                            }).start();
                        }
                    }
                    // The task reschedules itself even when no label could be built, and stops
                    // once prepareForReuse has nulled the handler field.
                    if(handler!=null){handler.postDelayed(this,3000);}
                }
            };
            handler.postDelayed(cycleTask,3000);
        }
    }

    /**
     * Receives taps on the body and delete areas; the row passes itself so the receiver can read
     * getAgodaHotel.
     */
    public interface Delegate
    {
        void agodaHotelBookmarkItemVDidTouchBody(final CAgodaHotelBookmarkItemV itemV);
        void agodaHotelBookmarkItemVDidTouchDelete(final CAgodaHotelBookmarkItemV itemV);
    }
}
