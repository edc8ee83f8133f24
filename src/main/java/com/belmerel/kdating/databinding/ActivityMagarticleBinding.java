/*
 * Holds typed references to the views of the activity_magarticle layout: a top bar with back and
 * bookmark controls, a scrolling body with hero, content and footer sections, and a video
 * thumbnail. inflate creates the view tree and passes its root to bind. bind resolves seventeen
 * children by id, takes the root by casting, and passes everything to the constructor in a fixed
 * order. A missing child makes bind throw and name that child's id instead of returning a partly
 * filled binding. The root is exposed both through getRoot and as rootVG, and both are the same
 * LinearLayoutCompat.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

/**
This class stores references to views inside layout activity_magarticle.xml
Usage: ActivityMagarticleBinding.inflate(LayoutInflater.from(ma)).getRoot(), or use findViewById(id)
*/
public final class ActivityMagarticleBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot. It is the same instance as rootVG because bind
     * supplies the cast root for both parameters.
     */
    public final LinearLayoutCompat rootView;
    @NonNull
    public final FrameLayout backVG;
    @NonNull
    public final View bodyBottomCoverV;
    @NonNull
    public final CScrollView bodySV;
    @NonNull
    public final View bodyTopCoverV;
    @NonNull
    public final ImageView bookmarkIV;
    @NonNull
    public final FrameLayout bookmarkVG;
    @NonNull
    public final LinearLayoutCompat contentSectionVG;
    @NonNull
    public final TextView contentTitleTV;
    @NonNull
    public final TextView footerNoteTV;
    @NonNull
    public final LinearLayoutCompat footerSectionVG;
    @NonNull
    public final View footerSplitterV;
    @NonNull
    public final FrameLayout heroPlayVG;
    @NonNull
    public final FrameLayout heroSectionVG;
    @NonNull
    public final LinearLayoutCompat rootVG;
    @NonNull
    public final TextView titleTV;
    @NonNull
    public final FrameLayout titleVG;
    @NonNull
    public final LinearLayoutCompat topVG;
    @NonNull
    public final ImageView videoThumbnailIV;

    /**
     * Takes nineteen references in field order and assigns them without checks. Only bind
     * guarantees that none is null, and that rootView and rootVG are one object.
     */
    public ActivityMagarticleBinding(
            LinearLayoutCompat rootView,
            FrameLayout backVG,
            View bodyBottomCoverV,
            CScrollView bodySV,
            View bodyTopCoverV,
            ImageView bookmarkIV,
            FrameLayout bookmarkVG,
            LinearLayoutCompat contentSectionVG,
            TextView contentTitleTV,
            TextView footerNoteTV,
            LinearLayoutCompat footerSectionVG,
            View footerSplitterV,
            FrameLayout heroPlayVG,
            FrameLayout heroSectionVG,
            LinearLayoutCompat rootVG,
            TextView titleTV,
            FrameLayout titleVG,
            LinearLayoutCompat topVG,
            ImageView videoThumbnailIV) {
        this.rootView = rootView;
        this.backVG = backVG;
        this.bodyBottomCoverV = bodyBottomCoverV;
        this.bodySV = bodySV;
        this.bodyTopCoverV = bodyTopCoverV;
        this.bookmarkIV = bookmarkIV;
        this.bookmarkVG = bookmarkVG;
        this.contentSectionVG = contentSectionVG;
        this.contentTitleTV = contentTitleTV;
        this.footerNoteTV = footerNoteTV;
        this.footerSectionVG = footerSectionVG;
        this.footerSplitterV = footerSplitterV;
        this.heroPlayVG = heroPlayVG;
        this.heroSectionVG = heroSectionVG;
        this.rootVG = rootVG;
        this.titleTV = titleTV;
        this.titleVG = titleVG;
        this.topVG = topVG;
        this.videoThumbnailIV = videoThumbnailIV;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the LinearLayoutCompat root that inflate produced or that was handed to bind.
        // Callers can pass it to an activity's content or add it to a container.
        return rootView;
    }

    /* BIND **/

    @NonNull
    public static ActivityMagarticleBinding bind(@NonNull View view) {
        // @formatter:off
        int _id;

        // _id is updated before every lookup so that a break out of this block leaves the id of
        // the missing view behind. The lookups follow alphabetical order of the id names, which is
        // also the constructor's parameter order apart from the root.
        missingId: {
        _id = AppResources.id.backVG;
        // findChildViewById looks below the given view and returns null when no descendant carries
        // the id. That null is what triggers the break on the following line.
        FrameLayout backVG = ViewBindings.findChildViewById(view, _id);
        if (backVG == null) break missingId;

        _id = AppResources.id.bodyBottomCoverV;
        View bodyBottomCoverV = ViewBindings.findChildViewById(view, _id);
        if (bodyBottomCoverV == null) break missingId;

        _id = AppResources.id.bodySV;
        CScrollView bodySV = ViewBindings.findChildViewById(view, _id);
        if (bodySV == null) break missingId;

        _id = AppResources.id.bodyTopCoverV;
        View bodyTopCoverV = ViewBindings.findChildViewById(view, _id);
        if (bodyTopCoverV == null) break missingId;

        _id = AppResources.id.bookmarkIV;
        ImageView bookmarkIV = ViewBindings.findChildViewById(view, _id);
        if (bookmarkIV == null) break missingId;

        _id = AppResources.id.bookmarkVG;
        FrameLayout bookmarkVG = ViewBindings.findChildViewById(view, _id);
        if (bookmarkVG == null) break missingId;

        _id = AppResources.id.contentSectionVG;
        LinearLayoutCompat contentSectionVG = ViewBindings.findChildViewById(view, _id);
        if (contentSectionVG == null) break missingId;

        _id = AppResources.id.contentTitleTV;
        TextView contentTitleTV = ViewBindings.findChildViewById(view, _id);
        if (contentTitleTV == null) break missingId;

        _id = AppResources.id.footerNoteTV;
        TextView footerNoteTV = ViewBindings.findChildViewById(view, _id);
        if (footerNoteTV == null) break missingId;

        _id = AppResources.id.footerSectionVG;
        LinearLayoutCompat footerSectionVG = ViewBindings.findChildViewById(view, _id);
        if (footerSectionVG == null) break missingId;

        _id = AppResources.id.footerSplitterV;
        View footerSplitterV = ViewBindings.findChildViewById(view, _id);
        if (footerSplitterV == null) break missingId;

        _id = AppResources.id.heroPlayVG;
        FrameLayout heroPlayVG = ViewBindings.findChildViewById(view, _id);
        if (heroPlayVG == null) break missingId;

        _id = AppResources.id.heroSectionVG;
        FrameLayout heroSectionVG = ViewBindings.findChildViewById(view, _id);
        if (heroSectionVG == null) break missingId;

        // Placed where rootVG falls in alphabetical order, but it involves no lookup. The root
        // itself is the view passed in, so a non-LinearLayoutCompat root throws ClassCastException
        // here instead of the missing-view exception.
        LinearLayoutCompat rootVG_ = (LinearLayoutCompat) view;

        _id = AppResources.id.titleTV;
        TextView titleTV = ViewBindings.findChildViewById(view, _id);
        if (titleTV == null) break missingId;

        _id = AppResources.id.titleVG;
        FrameLayout titleVG = ViewBindings.findChildViewById(view, _id);
        if (titleVG == null) break missingId;

        _id = AppResources.id.topVG;
        LinearLayoutCompat topVG = ViewBindings.findChildViewById(view, _id);
        if (topVG == null) break missingId;

        _id = AppResources.id.videoThumbnailIV;
        ImageView videoThumbnailIV = ViewBindings.findChildViewById(view, _id);
        if (videoThumbnailIV == null) break missingId;

        // rootVG_ appears twice, first as rootView and again in rootVG's position. Swapping any
        // same-typed neighbours, such as titleTV and contentTitleTV or the two cover views, would
        // compile but bind the wrong views.
        return new ActivityMagarticleBinding(rootVG_, backVG, bodyBottomCoverV, bodySV, bodyTopCoverV, bookmarkIV, bookmarkVG, contentSectionVG, contentTitleTV, footerNoteTV, footerSectionVG, footerSplitterV, heroPlayVG, heroSectionVG, rootVG_, titleTV, titleVG, topVG, videoThumbnailIV);
        // @formatter:on
        }

        // Only reached by a break. For example, if bookmarkIV is missing, the four lookups before
        // it succeed, _id equals AppResources.id.bookmarkIV, and getResourceName turns that number
        // into the readable id name shown in the message.
        String resourceName = view.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /* INFLATE */

    @NonNull
    public static ActivityMagarticleBinding inflate(@NonNull LayoutInflater inflator) {
        // Delegates with a null parent and no attach. The returned root is detached and its layout
        // parameters are not resolved against any container.
        return ActivityMagarticleBinding.inflate(inflator, null, false);
    }

    @NonNull
    public static ActivityMagarticleBinding inflate(
            @NonNull LayoutInflater inflator,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false even when the caller asked to attach, then adds the root to
        // parent only if requested. The returned binding describes the same root either way.
        View root = inflator.inflate(AppResources.layout.activity_magarticle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityMagarticleBinding.bind(root);
    }
}
