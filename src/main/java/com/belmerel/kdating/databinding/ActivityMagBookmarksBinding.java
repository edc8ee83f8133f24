/*
 * Holds typed references to the root and twelve child views of the activity_mag_bookmarks layout,
 * including a search bar, a list and an empty-state holder. inflate inflates the layout and passes
 * the root to bind. bind finds every child by id, casts the root, and builds the binding in one
 * constructor call. If any child is absent, bind throws before any binding exists, so a returned
 * binding always has every view field set.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CEmptyV;
import com.belmerel.kdating.control.CRecyclerView;

/**
This class stores references to views inside layout activity_mag_bookmarks.xml
Usage: ActivityMagBookmarksBinding.inflate(LayoutInflater.from(ma)).getRoot(), or use findViewById(id)
*/
public final class ActivityMagBookmarksBinding implements ViewBinding {
    /**
     * The inflated root. bind passes the same instance again as rootVG, so both fields point to
     * one FrameLayout.
     */
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout backVG;
    @NonNull
    public final View bodyBottomCoverV;
    @NonNull
    public final View bodyTopCoverV;
    @NonNull
    public final FrameLayout emptyHolderVG;
    @NonNull
    public final CEmptyV emptyV;
    @NonNull
    public final CRecyclerView itemsRV;
    @NonNull
    public final FrameLayout rootVG;
    @NonNull
    public final FrameLayout searchBarSheetVG;
    @NonNull
    public final View searchCoverV;
    @NonNull
    public final FrameLayout searchVG;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final TextView titleL;
    @NonNull
    public final LinearLayoutCompat topVG;

    /**
     * Stores the arguments as given, with no null checks. The non-null promise of the fields holds
     * for instances built through bind, and direct callers must keep it themselves.
     */
    public ActivityMagBookmarksBinding(
            FrameLayout rootView,
            FrameLayout backVG,
            View bodyBottomCoverV,
            View bodyTopCoverV,
            FrameLayout emptyHolderVG,
            CEmptyV emptyV,
            CRecyclerView itemsRV,
            FrameLayout rootVG,
            FrameLayout searchBarSheetVG,
            View searchCoverV,
            FrameLayout searchVG,
            SearchView searchView,
            TextView titleL,
            LinearLayoutCompat topVG) {
        this.rootView = rootView;
        this.backVG = backVG;
        this.bodyBottomCoverV = bodyBottomCoverV;
        this.bodyTopCoverV = bodyTopCoverV;
        this.emptyHolderVG = emptyHolderVG;
        this.emptyV = emptyV;
        this.itemsRV = itemsRV;
        this.rootVG = rootVG;
        this.searchBarSheetVG = searchBarSheetVG;
        this.searchCoverV = searchCoverV;
        this.searchVG = searchVG;
        this.searchView = searchView;
        this.titleL = titleL;
        this.topVG = topVG;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /* BIND **/

    @NonNull
    public static ActivityMagBookmarksBinding bind(@NonNull View view) {
        // @formatter:off
        int _id;

        // Lookups run in alphabetical order of the id names. The first missing view ends the
        // block, so only that id is reported even when several are absent.
        missingId: {
        _id = AppResources.id.backVG;
        // findChildViewById searches the views below the given root for the id and returns null
        // rather than throwing when nothing matches; the null check on the next line relies on
        // that.
        FrameLayout backVG = ViewBindings.findChildViewById(view, _id);
        if (backVG == null) break missingId;

        _id = AppResources.id.bodyBottomCoverV;
        View bodyBottomCoverV = ViewBindings.findChildViewById(view, _id);
        if (bodyBottomCoverV == null) break missingId;

        _id = AppResources.id.bodyTopCoverV;
        View bodyTopCoverV = ViewBindings.findChildViewById(view, _id);
        if (bodyTopCoverV == null) break missingId;

        _id = AppResources.id.emptyHolderVG;
        FrameLayout emptyHolderVG = ViewBindings.findChildViewById(view, _id);
        if (emptyHolderVG == null) break missingId;

        _id = AppResources.id.emptyV;
        CEmptyV emptyV = ViewBindings.findChildViewById(view, _id);
        if (emptyV == null) break missingId;

        _id = AppResources.id.itemsRV;
        CRecyclerView itemsRV = ViewBindings.findChildViewById(view, _id);
        if (itemsRV == null) break missingId;

        // The root is taken from the view itself rather than found by id, so it needs no null
        // check. The cast throws ClassCastException if the layout's root is not a FrameLayout.
        FrameLayout rootVG_ = (FrameLayout) view;

        _id = AppResources.id.searchBarSheetVG;
        FrameLayout searchBarSheetVG = ViewBindings.findChildViewById(view, _id);
        if (searchBarSheetVG == null) break missingId;

        _id = AppResources.id.searchCoverV;
        View searchCoverV = ViewBindings.findChildViewById(view, _id);
        if (searchCoverV == null) break missingId;

        _id = AppResources.id.searchVG;
        FrameLayout searchVG = ViewBindings.findChildViewById(view, _id);
        if (searchVG == null) break missingId;

        _id = AppResources.id.searchView;
        SearchView searchView = ViewBindings.findChildViewById(view, _id);
        if (searchView == null) break missingId;

        _id = AppResources.id.titleL;
        TextView titleL = ViewBindings.findChildViewById(view, _id);
        if (titleL == null) break missingId;

        _id = AppResources.id.topVG;
        LinearLayoutCompat topVG = ViewBindings.findChildViewById(view, _id);
        if (topVG == null) break missingId;

        return new ActivityMagBookmarksBinding(rootVG_, backVG, bodyBottomCoverV, bodyTopCoverV, emptyHolderVG, emptyV, itemsRV, rootVG_, searchBarSheetVG, searchCoverV, searchVG, searchView, titleL, topVG);
        // @formatter:on
        }

        // Reached only through a break, with _id set to the failed lookup. For example, if
        // searchVG is absent, _id holds AppResources.id.searchVG, and the message ends with that
        // id's full resource name.
        String resourceName = view.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /* INFLATE */

    @NonNull
    public static ActivityMagBookmarksBinding inflate(@NonNull LayoutInflater inflator) {
        // Inflates with no parent, so the root's own layout parameters are not resolved against
        // any container. The root stays detached until the caller adds it somewhere.
        return ActivityMagBookmarksBinding.inflate(inflator, null, false);
    }

    @NonNull
    public static ActivityMagBookmarksBinding inflate(
            @NonNull LayoutInflater inflator,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The last argument is always false here, so the root is never attached inside inflate
        // itself. Attaching happens on the next lines, and only when attachToParent is true, in
        // which case parent must not be null.
        View root = inflator.inflate(AppResources.layout.activity_mag_bookmarks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityMagBookmarksBinding.bind(root);
    }
}
