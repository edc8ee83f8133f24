/*
 * Shows one sender in a list of self-promotions: a profile thumbnail, the first name and a status
 * dot, with extra padding on the outer edges of the first and last items. A click on the profile
 * picture area is forwarded to the delegate, which can read getItemIndex to tell which item was
 * clicked. setup fills the view from a CSelfpromo. release clears the image request and drops the
 * binding, and after that clicks are ignored.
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
import com.belmerel.kdating.databinding.ViewSelfpromosItemBinding;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CSelfpromo;

import java.lang.ref.WeakReference;

public class CSelfpromosItemV extends LinearLayoutCompat {
    // types
    public interface Delegate {
        void selfpromosItemVOnClickProfilePicVG(@NonNull CSelfpromosItemV selfpromosItemV);
    }
    // members (non-ui)
    public @Nullable Delegate delegate;
    public @Nullable WeakReference<Delegate> weakDelegate;
    /**
     * 21 dp converted to pixels once, at construction.
     */
    public final int sidePadding;
    /**
     * Set by setup and returned unchanged by getItemIndex.
     */
    public int itemIndex;
    // members (ui)
    public ViewSelfpromosItemBinding binding;
    // ctor
    public CSelfpromosItemV(@NonNull Context context)
    {
        super(context);

        // initialize members
        var onClickListener = new CUtil.SingleClickListener() {
            // Reads the view through a weak reference and ignores clicks once the view is gone or
            // release has dropped the binding.
            private final WeakReference<CSelfpromosItemV> selfRef = new WeakReference<>(CSelfpromosItemV.this);
            @Override
            public void onSingleClick(View v) {
                var self = selfRef.get(); if (self == null) { return; }
                if (self.binding == null) { return; }

                // Falls back to the weak delegate only when no strong one is set.
                var delegate = self.delegate;
                if (delegate == null && self.weakDelegate != null) { delegate = self.weakDelegate.get(); }

                if (v == self.binding.profilePicVG) {
                    CUtil.firebaseLog("CSelfpromosItemV_onClickProfilePicVG", null);
                    if (delegate != null) { delegate.selfpromosItemVOnClickProfilePicVG(self); }
                }
            }
        };

        // initialize ui
        {
            var inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            var view = binding = ViewSelfpromosItemBinding.inflate(inflater, this, true);
            
            view.profilePicVG.setOnClickListener(onClickListener);

        }

        sidePadding = (int)CUtil.getPxFromDp(context, 21f);
    }
    // method
    public int getItemIndex()
    {
        return itemIndex;
    }
    // method
    public void setup(@NonNull Context context, @NonNull CSelfpromo selfpromo, int itemIndex, boolean isFirst, boolean isLast, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> weakDelegate)
    {
        // initialize members
        var account = new CAccount(selfpromo.senderAccount);
        // Expects the sender to have at least one photo, since get(0) throws on an empty list;
        // this photo supplies the thumbnail URL and the average colour string, and
        // Color.parseColor throws if that string is not a colour it accepts.
        var accountPhoto = account.apiModel.photoList.get(0);
        this.itemIndex = itemIndex;
        this.delegate = delegate;
        this.weakDelegate = weakDelegate;

        // initialize ui
        var sidePadding = this.sidePadding;
        // Example: a single item is both first and last, so it gets 21 dp on each side; middle
        // items get no side padding.
        var leftPadding = isFirst ? sidePadding : 0;
        var rightPadding = isLast ? sidePadding : 0;
        binding.getRoot().setPadding(leftPadding, 0, rightPadding, 0);

        ((RequestBuilder) AppUtil.placeholderColor(Color.parseColor(accountPhoto.photoAverageColor), Glide.with(context).load(accountPhoto.photoThumbnailUrl))).into(binding.profilePicIV);
        
        // Recently received takes priority over online; INVISIBLE hides the dot but keeps its
        // space in the layout.
        if (selfpromo.isRecentlyReceived) {
            binding.onlineOuterVG.setVisibility(VISIBLE);
            binding.onlineInnerV.setBackgroundResource(AppResources.drawable.view_new_matches_item_onlineinnerv_background_error);
        }
        else if (CUtil.isTrue(account.isOnline())) {
            binding.onlineOuterVG.setVisibility(VISIBLE);
            binding.onlineInnerV.setBackgroundResource(AppResources.drawable.view_new_matches_item_onlineinnerv_background_success);
        }
        else {
            binding.onlineOuterVG.setVisibility(INVISIBLE);
        }

        binding.firstNameTV.setText(account.apiModel.profile.firstName);
    }
    // method
    public void release()
    {
        // A second call does nothing, because binding is already null.
        if (binding == null) { return; }
        // Any exception from clearing is ignored, and binding is dropped anyway.
        try { Glide.with(this).clear(binding.profilePicIV); }
        catch (Exception e) {}
        binding = null;
    }
}
