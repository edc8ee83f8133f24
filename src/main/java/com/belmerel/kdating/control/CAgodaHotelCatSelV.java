/*
 * Builds a full-screen category picker that stacks one CAgodaHotelCatV card for each code 0 to 6,
 * then an "all" card whose code is null, inside a scrolling container. Each card reports its taps
 * back to this view through CAgodaHotelCatV.Delegate, and this view passes the card's code, or
 * null for "all", on to its own weakly held Delegate.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewAgodaHotelCatSelBinding;

import java.lang.ref.WeakReference;

public class CAgodaHotelCatSelV extends FrameLayout implements CAgodaHotelCatV.Delegate
{
    @Override public void agodaHotelCatVDidTouchBody(CAgodaHotelCatV cat)
    {
        // delegateRef is never null, but its delegate may already have been collected; the tap is
        // then dropped.
        Delegate delegateObj=(Delegate)delegateRef.get();
        if(delegateObj!=null){delegateObj.agodaHotelCatSelVDidSelectCategory(cat.getCatCode());}
    }

    @Override public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops the binding when the view leaves the window.
        binding=null;
    }

    public CAgodaHotelCatSelV(@NonNull Context context, @NonNull Delegate delegate)
    {
        super(context);
        delegateRef=new WeakReference(delegate);

        binding=ViewAgodaHotelCatSelBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),this,true);

        binding.bodySV.setup(true,binding.bodyTopCoverV,true,binding.bodyBottomCoverV,null,null,null);

        // Top padding equals the status bar height so the first card starts below it. The bottom
        // padding from the layout is kept and the side padding becomes zero, since the cards carry
        // their own margins.
        int statusBarHeight=CUtil.getStatusBarHeight(getContext());
        int originalBottomPadding=binding.containerVG.getPaddingBottom();
        binding.containerVG.setPadding(0,statusBarHeight,0,originalBottomPadding);

        int cellHeight=(int)CUtil.getPxFromDp(getContext(),200.0f);
        int cellMarginHorizontal=(int)CUtil.getPxFromDp(getContext(),30.0f);
        int cellMarginVerticalSmall=(int)CUtil.getPxFromDp(getContext(),20.0f);
        int cellMarginVerticalFirst=(int)CUtil.getPxFromDp(getContext(),30.0f);

        // Cards appear in this order; each code must have the named drawable and strings that
        // CAgodaHotelCatV.setup looks up.
        int[] catCodes={0,1,2,3,4,5,6};

        for(int index=0;index<catCodes.length;index++)
        {
            CAgodaHotelCatV catV=new CAgodaHotelCatV(getContext());
            catV.setup(catCodes[index],this);
            LinearLayoutCompat.LayoutParams catLP=new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,cellHeight);
            catLP.leftMargin=cellMarginHorizontal;
            catLP.rightMargin=cellMarginHorizontal;
            // The first card gets a 30 dp top margin and each later card 20 dp.
            catLP.topMargin=(index==0)?cellMarginVerticalFirst:cellMarginVerticalSmall;
            catV.setLayoutParams(catLP);
            binding.containerVG.addView(catV);
        }

        // The "all" card is added last, and its null code is what the delegate receives when it is
        // tapped.
        CAgodaHotelCatV allCatV=new CAgodaHotelCatV(getContext());
        allCatV.setup(null,this);
        LinearLayoutCompat.LayoutParams allCatLP=new LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,cellHeight);
        allCatLP.leftMargin=cellMarginHorizontal;
        allCatLP.rightMargin=cellMarginHorizontal;
        allCatLP.topMargin=cellMarginVerticalSmall;
        allCatV.setLayoutParams(allCatLP);
        binding.containerVG.addView(allCatV);
    }

    public interface Delegate
    {
        void agodaHotelCatSelVDidSelectCategory(final Integer catCode);
    }

    final public WeakReference delegateRef;
    public ViewAgodaHotelCatSelBinding binding=null;
}
