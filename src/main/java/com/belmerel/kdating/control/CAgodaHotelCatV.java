/*
 * Builds a tappable card for one hotel category. It inflates its own layout and fills the
 * background image, title and description from resources named after the category code, or from
 * fixed "all" resources when the code is null. Taps on the body are passed to a weakly held
 * Delegate. The click listener is installed only in setup, so the card ignores taps until setup
 * has run.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

public class CAgodaHotelCatV extends FrameLayout
{
    public CAgodaHotelCatV(@NonNull Context context)
    {
        super(context);
        initViews(context);
    }

    public CAgodaHotelCatV(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public CAgodaHotelCatV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this to inflate the layout into this card and cache its four subviews
     * by id.
     */
    final public void initViews(Context context)
    {
        LayoutInflater.from(context).inflate(AppResources.layout.view_agoda_hotel_cat, this, true);
        bodyFrame = findViewById(AppResources.id.bodyB);
        backgroundView = findViewById(AppResources.id.backgroundIV);
        titleView = findViewById(AppResources.id.titleL);
        descView = findViewById(AppResources.id.descL);
    }

    public FrameLayout bodyFrame = null;
    public ImageView backgroundView = null;
    public TextView titleView = null;
    public TextView descView = null;

    /**
     * A null code stands for the "all" card.
     */
    public Integer catCode = null;
    public WeakReference delegateRef = null;

    @Nullable public Integer getCatCode(){return catCode;}

    public void setup(@Nullable Integer catCode, @NonNull Delegate delegate)
    {
        this.catCode = catCode;
        this.delegateRef = new WeakReference(delegate);

        if(catCode != null)
        {
            Context ctx = getContext();
            // The drawable is found by name at runtime, so code 3 looks for
            // "app_agoda_hotel_cat_3_bgr"; an id of 0 means no such drawable exists, and the image
            // is left unchanged.
            String bgrName = "app_agoda_hotel_cat_" + catCode + "_bgr";
            int bgrResId = ctx.getResources().getIdentifier(bgrName, "drawable", ctx.getPackageName());
            if(bgrResId != 0){backgroundView.setImageResource(bgrResId);}

            // For code 3 these keys are "agoda_cat_code_3" and "agoda_cat_code_3_desc"; the first
            // follows the same naming as the bookmark row's category label.
            String nameKey = "agoda_cat_code_" + catCode;
            String descKey = "agoda_cat_code_" + catCode + "_desc";
            titleView.setText(CUtil.getLocalizedStringByName(ctx, nameKey));
            descView.setText(CUtil.getLocalizedStringByName(ctx, descKey));
        }
        else
        {
            backgroundView.setImageResource(AppResources.drawable.app_agoda_hotel_cat_all_bgr);
            // These setText calls take string resource ids and resolve them to the localized text.
            titleView.setText(AppResources.string.agoda_cat_code_all);
            descView.setText(AppResources.string.agoda_cat_code_all_desc);
        }

        // Each setup call replaces the listener, and the delegate is read from the weak reference
        // at tap time, so a collected delegate makes the tap do nothing.
        bodyFrame.setOnClickListener(v ->
        {
            Delegate delegateObj = (Delegate) delegateRef.get();
            if(delegateObj != null){delegateObj.agodaHotelCatVDidTouchBody(CAgodaHotelCatV.this);}
        });
    }

    public interface Delegate
    {
        void agodaHotelCatVDidTouchBody(final CAgodaHotelCatV cat);
    }
}
