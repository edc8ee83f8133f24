/*
 * Builds one horizontal list cell that shows a matched account's thumbnail, first name and a
 * status dot, and forwards taps on the picture to a delegate. The constructor inflates the layout
 * and wires one click listener. setup must then run for each bound item to store its index and
 * delegates, set the edge padding and start the Glide image load. The click handler looks up the
 * delegate on every tap and uses the strong field before the weak one, so a caller may supply
 * either. release cancels the image load and drops the binding, so setup must not run after it.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewNewMatchesItemBinding;
import com.belmerel.kdating.model.CMatchedAccount;

import java.lang.ref.WeakReference;

public class CNewMatchesItemV extends LinearLayoutCompat {
    public int itemIndex;
    public Delegate delegate;
    /**
     * Weak fallback, read only when delegate is null and cast to Delegate when a tap arrives.
     */
    public WeakReference delegateRef;
    public ViewNewMatchesItemBinding binding;
    /**
     * Pixel padding for the outer edge of the first and last cells. It is computed once in the
     * constructor from 21 dp through CUtil.getPxFromDp, so it is assigned only after the binding
     * exists.
     */
    public final int edgePaddingPx;

    public interface Delegate {
        void newMatchesItemVOnClickProfilePicVG(@NonNull CNewMatchesItemV objA);
    }

    public CNewMatchesItemV(@NonNull Context ctx) {
        super(ctx);
        // inflate and bind the layout
        binding = ViewNewMatchesItemBinding.inflate((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // set click listeners
        final WeakReference<CNewMatchesItemV> refA = new WeakReference<>(this);
        CUtil.SingleClickListener onClickListener = new CUtil.SingleClickListener() {
            private final WeakReference<CNewMatchesItemV> mRefA = refA;

            @Override
            public void onSingleClick(final View viewA) {
                final CNewMatchesItemV objA = mRefA.get();
                // Ignores taps that arrive after release has nulled the binding or after the cell
                // has been collected.
                if(objA == null || objA.binding == null)
                    return;

                // The strong delegate wins. Otherwise the weak reference is dereferenced, which
                // gives null if it was never set or its target is gone.
                final Delegate delegateA =
                    objA.delegate != null ?
                        objA.delegate :
                        objA.delegateRef != null ?
                        (Delegate) objA.delegateRef.get() :
                        null;


                // Only taps whose source is the picture container are handled, compared by
                // identity. Any other view is ignored.
                if(viewA == objA.binding.profilePicVG)
                {
                    // The event is logged before delegating, so it is recorded even when no
                    // delegate is set.
                    CUtil.firebaseLog(
                        "CNewMatchesItemV_onClickProfilePicVG",
                        null
                    );
                    if(delegateA != null)
                        delegateA.newMatchesItemVOnClickProfilePicVG(objA);
                }
            }
        };
        binding.profilePicVG.setOnClickListener(onClickListener);
        // set pixel sizes
        edgePaddingPx = (int)CUtil.getPxFromDp(ctx, 21f);
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void release() {
        if(binding != null) {
            // Clears the Glide request on the image view so a reused cell does not keep showing an
            // earlier photo. Any exception from Glide here is swallowed.
            try{ Glide.with(this).clear(binding.profilePicIV); }catch (Exception e){}
            binding = null;
        }
    }

    public void setup(
        @NonNull Context ctx,
        @NonNull CMatchedAccount account,
        int itemIndex,
        boolean isFirst,
        boolean isLast,
        @Nullable Delegate delegate,
        @Nullable WeakReference<Delegate> delegateRef
    ) {
        this.itemIndex = itemIndex;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        // Middle cells get zero padding. A list with a single item passes both flags and gets
        // edgePaddingPx on both sides.
        int paddingStart = 0;
        int paddingEnd = 0;
        if(isFirst)
            paddingStart = edgePaddingPx;
        if(isLast)
            paddingEnd = edgePaddingPx;

        binding.getRoot().setPadding(
            paddingStart,
            0,
            paddingEnd,
            0
        );

        // load the thumbnail with the photo's average color as placeholder
        int defaultColor = Color.parseColor(account.apiModel.photoAverageColor);
        ((RequestBuilder) AppUtil.placeholderColor(defaultColor,
            Glide.with(ctx).load(account.apiModel.photoThumbnailUrl)))
            .into(binding.profilePicIV);
        // show matched or online info
        if(account.isRecentlyMatched()) {
            // Recently matched is checked before online, so an account that is both gets the
            // error-styled dot.
            binding.onlineOuterVG.setVisibility(VISIBLE);
            binding.onlineInnerV.setBackgroundResource(AppResources.drawable.view_new_matches_item_onlineinnerv_background_error);

        }else if(CUtil.isTrue(account.isOnline())) {
             binding.onlineOuterVG.setVisibility(VISIBLE);
             binding.onlineInnerV.setBackgroundResource(AppResources.drawable.view_new_matches_item_onlineinnerv_background_success);
        }else
            binding.onlineOuterVG.setVisibility(INVISIBLE);
        // show first name
        binding.firstNameTV.setText(account.apiModel.firstName);
    }
}
