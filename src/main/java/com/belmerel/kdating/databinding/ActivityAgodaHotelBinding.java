/*
 * Turns the inflated view tree of the activity layout it names into one object with a typed final
 * field for each of thirty-three required views plus the root. The inflate overloads build the
 * tree and pass its root to bind, which looks up thirty-two descendants by id in a fixed order and
 * takes the thirty-third, rootVG, by casting the root itself. Only when every lookup succeeds does
 * bind call the constructor. The first lookup that returns null ends the chain with a
 * NullPointerException naming that id, so every field of a returned binding holds a non-null view,
 * and fields never change afterwards.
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

public final class ActivityAgodaHotelBinding implements ViewBinding {
    /**
     * The layout's root element; when the binding comes from bind, rootVG holds the same object,
     * so changes made through either field affect one view.
     */
    public final LinearLayoutCompat rootView;

    /**
     * First id bind searches. If the root passed to bind is not a ViewGroup, findChildViewById
     * returns null for every id, so the exception then always names this view, whatever the layout
     * contains.
     */
    public final
    @NonNull
    TextView addressL;

    public final
    @NonNull
    LinearLayoutCompat addressVG;

    public final
    @NonNull
    TextView addressValueL;

    /**
     * bind requires the element with this id to be a FrameLayout or subclass, as it does for
     * bookmarkVG, heroSectionVG, mapV and photosVG; an element of another class fails with
     * ClassCastException at its lookup, not with the missing-view message.
     */
    public final
    @NonNull FrameLayout backVG;

    /**
     * Typed as plain View, like bodyTopCoverV, so an element of any view class with this id is
     * accepted; bind checks only that it exists.
     */
    public final
    @NonNull View bodyBottomCoverV;

    /**
     * Typed as the app's CScrollView, so the layout must use that class or a subclass for this id;
     * a plain ScrollView with the same id makes bind throw ClassCastException.
     */
    public final
    @NonNull CScrollView bodySV;

    public final
    @NonNull View bodyTopCoverV;

    public final
    @NonNull TextView bookingTV;

    /**
     * One of three ImageView fields, with enlargingPhotoBgrIV and enlargingPhotoIV; each id must
     * belong to an ImageView or subclass for bind to succeed.
     */
    public final
    @NonNull
    ImageView bookmarkIV;
    @NonNull
    public final FrameLayout bookmarkVG;
    /**
     * Typed LinearLayoutCompat although its name ends in V, so bind requires that class or a
     * subclass for this id, not any View.
     */
    @NonNull
    public final LinearLayoutCompat contentSectionV;

    public final
    @NonNull
    TextView descriptionL;

    public final
    @NonNull
    ImageView enlargingPhotoBgrIV;

    public final
    @NonNull
    ImageView enlargingPhotoIV;
    @NonNull
    public final LinearLayoutCompat footerSectionVG;
    @NonNull
    public final FrameLayout heroSectionVG;

    public final
    @NonNull
    TextView hotelNameL;

    public final
    @NonNull
    LinearLayoutCompat infoVG;
    /**
     * Must be a FrameLayout or subclass in the layout despite the V suffix; a view of another
     * class with this id makes bind throw ClassCastException.
     */
    @NonNull
    public final FrameLayout mapV;
    @NonNull
    public final FrameLayout photosVG;

    public final
    @NonNull
    TextView reviewRatingCountL;

    public final
    @NonNull
    TextView reviewRatingL;

    public final
    @NonNull
    TextView reviewRatingMaxValueL;

    public final
    @NonNull
    LinearLayoutCompat reviewRatingVG;

    public final
    @NonNull
    TextView reviewRatingValueL;

    /**
     * Never looked up by id: bind casts the root, because findChildViewById searches only the
     * root's descendants and would not match the root's own id.
     */
    public final
    @NonNull
    LinearLayoutCompat rootVG;

    public final
    @NonNull
    TextView starRatingL;

    public final
    @NonNull
    TextView starRatingMaxValueL;

    /**
     * Typed LinearLayoutCompat despite its V suffix, so the element with this id must be that
     * class or a subclass for bind to succeed.
     */
    public final
    @NonNull
    LinearLayoutCompat starRatingStarsV;

    public final
    @NonNull
    LinearLayoutCompat starRatingVG;

    public final
    @NonNull
    TextView starRatingValueL;

    public final
    @NonNull
    TextView titleL;

    public final
    @NonNull LinearLayoutCompat topVG;

    /**
     * Stores the arguments as given with no null or type checks, so the non-null guarantee holds
     * only for instances built by bind. Thirteen parameters are TextView and ten are
     * LinearLayoutCompat, so two same-typed arguments swapped in a call still compile and bind the
     * wrong views; callers must follow this parameter order exactly.
     */
    public ActivityAgodaHotelBinding(
            final LinearLayoutCompat rootView,
            final TextView addressL,
            final LinearLayoutCompat addressVG,
            final TextView addressValueL,
            final FrameLayout backVG,
            final View bodyBottomCoverV,
            final CScrollView bodySV,
            final View bodyTopCoverV,
            final TextView bookingTV,
            final ImageView bookmarkIV,
            final FrameLayout bookmarkVG,
            final LinearLayoutCompat contentSectionV,
            final TextView descriptionL,
            final ImageView enlargingPhotoBgrIV,
            final ImageView enlargingPhotoIV,
            final LinearLayoutCompat footerSectionVG,
            final FrameLayout heroSectionVG,
            final TextView hotelNameL,
            final LinearLayoutCompat infoVG,
            final FrameLayout mapV,
            final FrameLayout photosVG,
            final TextView reviewRatingCountL,
            final TextView reviewRatingL,
            final TextView reviewRatingMaxValueL,
            final LinearLayoutCompat reviewRatingVG,
            final TextView reviewRatingValueL,
            final LinearLayoutCompat rootVG,
            final TextView starRatingL,
            final TextView starRatingMaxValueL,
            final LinearLayoutCompat starRatingStarsV,
            final LinearLayoutCompat starRatingVG,
            final TextView starRatingValueL,
            final TextView titleL,
            final LinearLayoutCompat topVG
    ) {
        // Every field is final, so each must be assigned exactly once here; the order of these
        // assignments has no effect.
        this.rootView = rootView;
        this.addressL = addressL;
        this.addressVG = addressVG;
        this.addressValueL = addressValueL;
        this.backVG = backVG;
        this.bodyBottomCoverV = bodyBottomCoverV;
        this.bodySV = bodySV;
        this.bodyTopCoverV = bodyTopCoverV;
        this.bookingTV = bookingTV;
        this.bookmarkIV = bookmarkIV;
        this.bookmarkVG = bookmarkVG;
        this.contentSectionV = contentSectionV;
        this.descriptionL = descriptionL;
        this.enlargingPhotoBgrIV = enlargingPhotoBgrIV;
        this.enlargingPhotoIV = enlargingPhotoIV;
        this.footerSectionVG = footerSectionVG;
        this.heroSectionVG = heroSectionVG;
        this.hotelNameL = hotelNameL;
        this.infoVG = infoVG;
        this.mapV = mapV;
        this.photosVG = photosVG;
        this.reviewRatingCountL = reviewRatingCountL;
        this.reviewRatingL = reviewRatingL;
        this.reviewRatingMaxValueL = reviewRatingMaxValueL;
        this.reviewRatingVG = reviewRatingVG;
        this.reviewRatingValueL = reviewRatingValueL;
        this.rootVG = rootVG;
        this.starRatingL = starRatingL;
        this.starRatingMaxValueL = starRatingMaxValueL;
        this.starRatingStarsV = starRatingStarsV;
        this.starRatingVG = starRatingVG;
        this.starRatingValueL = starRatingValueL;
        this.titleL = titleL;
        this.topVG = topVG;
    }

    /**
     * Returns rootView, the same root that was inflated and searched, as the ViewBinding contract
     * requires.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() { return rootView; }

    /**
     * Passes a null parent, so LayoutInflater does not apply the root element's layout_ attributes
     * and the returned root has no layout parameters until it is added to a parent.
     */
    @NonNull
    public static ActivityAgodaHotelBinding inflate(final @NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static ActivityAgodaHotelBinding inflate(
            final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent,
            final boolean attachToParent
    ) {
        // Always passes false for attaching: with true, LayoutInflater returns the parent instead
        // of the inflated view, and bind must receive the layout's own root. A non-null parent is
        // still passed so the root gets layout parameters built from its layout_ attributes.
        View root = inflater.inflate(AppResources.layout.activity_agoda_hotel, parent, false);
        // Attaches by hand after inflation; attachToParent true with a null parent throws
        // NullPointerException here, and because the add happens before bind, a later failure in
        // bind leaves the root attached.
        if (attachToParent) { parent.addView(root); }
        // bind receives the same root whether or not it was attached, so attaching does not change
        // which descendants it finds.
        return bind(root);
    }

    /**
     * Each lookup asks the root's direct children in order, each searching its own subtree, so
     * when two descendants share an id, the one under the earlier child is bound. Lookups run in
     * character-code order of the field names, not in layout order, so the reported missing view
     * is the first absent one by that order.
     */
    @NonNull
    public static ActivityAgodaHotelBinding bind(final @NonNull View root) {
        // id always holds the id being looked up; when a null test fails, control falls out of
        // every open block to the throw with id still naming the failed view.
        int id = AppResources.id.addressL;
        TextView addressL = ViewBindings.findChildViewById(root, id);
        if (addressL != null) {
            id = AppResources.id.addressVG;
            LinearLayoutCompat addressVG = ViewBindings.findChildViewById(root, id);
            if (addressVG != null) {
                id = AppResources.id.addressValueL;
                TextView addressValueL = ViewBindings.findChildViewById(root, id);
                if (addressValueL != null) {
                    id = AppResources.id.backVG;
                    FrameLayout backVG = ViewBindings.findChildViewById(root, id);
                    if (backVG != null) {
                        id = AppResources.id.bodyBottomCoverV;
                        View bodyBottomCoverV = ViewBindings.findChildViewById(root, id);
                        if (bodyBottomCoverV != null) {
                            id = AppResources.id.bodySV;
                            // The lookup's generic result is checked against CScrollView only on
                            // assignment, so a wrong element type fails here as ClassCastException
                            // before any null test.
                            CScrollView bodySV = ViewBindings.findChildViewById(root, id);
                            if (bodySV != null) {
                                id = AppResources.id.bodyTopCoverV;
                                View bodyTopCoverV = ViewBindings.findChildViewById(root, id);
                                if (bodyTopCoverV != null) {
                                    id = AppResources.id.bookingTV;
                                    TextView bookingTV = ViewBindings.findChildViewById(root, id);
                                    if (bookingTV != null) {
                                        id = AppResources.id.bookmarkIV;
                                        ImageView bookmarkIV = ViewBindings.findChildViewById(root, id);
                                        if (bookmarkIV != null) {
                                            id = AppResources.id.bookmarkVG;
                                            FrameLayout bookmarkVG = ViewBindings.findChildViewById(root, id);
                                            if (bookmarkVG != null) {
                                                id = AppResources.id.contentSectionV;
                                                LinearLayoutCompat contentSectionV = ViewBindings.findChildViewById(root, id);
                                                if (contentSectionV != null) {
                                                    id = AppResources.id.descriptionL;
                                                    TextView descriptionL = ViewBindings.findChildViewById(root, id);
                                                    if (descriptionL != null) {
                                                        id = AppResources.id.enlargingPhotoBgrIV;
                                                        ImageView enlargingPhotoBgrIV = ViewBindings.findChildViewById(root, id);
                                                        if (enlargingPhotoBgrIV != null) {
                                                            id = AppResources.id.enlargingPhotoIV;
                                                            ImageView enlargingPhotoIV = ViewBindings.findChildViewById(root, id);
                                                            if (enlargingPhotoIV != null) {
                                                                id = AppResources.id.footerSectionVG;
                                                                LinearLayoutCompat footerSectionVG = ViewBindings.findChildViewById(root, id);
                                                                if (footerSectionVG != null) {
                                                                    id = AppResources.id.heroSectionVG;
                                                                    FrameLayout heroSectionVG = ViewBindings.findChildViewById(root, id);
                                                                    if (heroSectionVG != null) {
                                                                        id = AppResources.id.hotelNameL;
                                                                        TextView hotelNameL = ViewBindings.findChildViewById(root, id);
                                                                        if (hotelNameL != null) {
                                                                            id = AppResources.id.infoVG;
                                                                            LinearLayoutCompat infoVG = ViewBindings.findChildViewById(root, id);
                                                                            if (infoVG != null) {
                                                                                id = AppResources.id.mapV;
                                                                                FrameLayout mapV = ViewBindings.findChildViewById(root, id);
                                                                                if (mapV != null) {
                                                                                    id = AppResources.id.photosVG;
                                                                                    FrameLayout photosVG = ViewBindings.findChildViewById(root, id);
                                                                                    if (photosVG != null) {
                                                                                        id = AppResources.id.reviewRatingCountL;
                                                                                        TextView reviewRatingCountL = ViewBindings.findChildViewById(root, id);
                                                                                        if (reviewRatingCountL != null) {
                                                                                            id = AppResources.id.reviewRatingL;
                                                                                            TextView reviewRatingL = ViewBindings.findChildViewById(root, id);
                                                                                            if (reviewRatingL != null) {
                                                                                                id = AppResources.id.reviewRatingMaxValueL;
                                                                                                TextView reviewRatingMaxValueL = ViewBindings.findChildViewById(root, id);
                                                                                                if (reviewRatingMaxValueL != null) {
                                                                                                    id = AppResources.id.reviewRatingVG;
                                                                                                    LinearLayoutCompat reviewRatingVG = ViewBindings.findChildViewById(root, id);
                                                                                                    if (reviewRatingVG != null) {
                                                                                                        id = AppResources.id.reviewRatingValueL;
                                                                                                        TextView reviewRatingValueL = ViewBindings.findChildViewById(root, id);
                                                                                                        if (reviewRatingValueL != null) {
                                                                                                            // Reached only after the twenty-five lookups above
                                                                                                            // succeed, so a missing earlier view is reported
                                                                                                            // before a root that is not a LinearLayoutCompat
                                                                                                            // makes this cast throw ClassCastException.
                                                                                                            LinearLayoutCompat rootVG = (LinearLayoutCompat)root;
                                                                                                            // The seven lookups from here to topVG run only
                                                                                                            // after the root cast has succeeded.
                                                                                                            id = AppResources.id.starRatingL;
                                                                                                            TextView starRatingL = ViewBindings.findChildViewById(root, id);
                                                                                                            if (starRatingL != null) {
                                                                                                                id = AppResources.id.starRatingMaxValueL;
                                                                                                                TextView starRatingMaxValueL = ViewBindings.findChildViewById(root, id);
                                                                                                                if (starRatingMaxValueL != null) {
                                                                                                                    id = AppResources.id.starRatingStarsV;
                                                                                                                    LinearLayoutCompat starRatingStarsV = ViewBindings.findChildViewById(root, id);
                                                                                                                    if (starRatingStarsV != null) {
                                                                                                                        id = AppResources.id.starRatingVG;
                                                                                                                        LinearLayoutCompat starRatingVG = ViewBindings.findChildViewById(root, id);
                                                                                                                        if (starRatingVG != null) {
                                                                                                                            id = AppResources.id.starRatingValueL;
                                                                                                                            TextView starRatingValueL = ViewBindings.findChildViewById(root, id);
                                                                                                                            if (starRatingValueL != null) {
                                                                                                                                id = AppResources.id.titleL;
                                                                                                                                TextView titleL = ViewBindings.findChildViewById(root, id);
                                                                                                                                if (titleL != null) {
                                                                                                                                    id = AppResources.id.topVG;
                                                                                                                                    LinearLayoutCompat topVG = ViewBindings.findChildViewById(root, id);
                                                                                                                                    if (topVG != null) {
                                                                                                                                        // All thirty-two lookups succeeded; root is cast
                                                                                                                                        // again for rootView, so rootView and rootVG refer
                                                                                                                                        // to the same object.
                                                                                                                                        return new ActivityAgodaHotelBinding(
                                                                                                                                                (LinearLayoutCompat)root,
                                                                                                                                                addressL,
                                                                                                                                                addressVG,
                                                                                                                                                addressValueL,
                                                                                                                                                backVG,
                                                                                                                                                bodyBottomCoverV,
                                                                                                                                                bodySV,
                                                                                                                                                bodyTopCoverV,
                                                                                                                                                bookingTV,
                                                                                                                                                bookmarkIV,
                                                                                                                                                bookmarkVG,
                                                                                                                                                contentSectionV,
                                                                                                                                                descriptionL,
                                                                                                                                                enlargingPhotoBgrIV,
                                                                                                                                                enlargingPhotoIV,
                                                                                                                                                footerSectionVG,
                                                                                                                                                heroSectionVG,
                                                                                                                                                hotelNameL,
                                                                                                                                                infoVG,
                                                                                                                                                mapV,
                                                                                                                                                photosVG,
                                                                                                                                                reviewRatingCountL,
                                                                                                                                                reviewRatingL,
                                                                                                                                                reviewRatingMaxValueL,
                                                                                                                                                reviewRatingVG,
                                                                                                                                                reviewRatingValueL,
                                                                                                                                                rootVG,
                                                                                                                                                starRatingL,
                                                                                                                                                starRatingMaxValueL,
                                                                                                                                                starRatingStarsV,
                                                                                                                                                starRatingVG,
                                                                                                                                                starRatingValueL,
                                                                                                                                                titleL,
                                                                                                                                                topVG
                                                                                                                                        );
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with every view present except starRatingVG, the twenty-eight lookups before it
        // and the root cast succeed, id is left as starRatingVG, the null test fails, and the
        // message ends with that view's resource name while starRatingValueL, titleL and topVG are
        // never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
