/*
 * Turns the self-promo screen's layout into one object with a typed, non-null field for each of
 * its views. The two inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each required child by id in a fixed order and either builds the binding or throws an exception
 * naming the first id it could not find. The root LinearLayoutCompat is stored twice: as rootView,
 * which getRoot returns, and as rootVG. Callers read the views only through the final fields; no
 * field changes after construction.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CScrollView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivitySelfPromoBinding implements ViewBinding {
    /**
     * getRoot returns this value. bind stores the same root object here and in rootVG.
     */
    @NonNull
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
    public final LinearLayoutCompat bottomBarVG;

    @NonNull
    public final AVLoadingIndicatorView estimatingIndV;

    @NonNull
    public final FrameLayout filterVG;

    @NonNull
    public final LinearLayoutCompat headerSectionVG;

    @NonNull
    public final TextView numEstimatedTargetsTV;

    @NonNull
    public final TextView numLeftCharsTV;

    @NonNull
    public final TextView previewTV;

    @NonNull
    public final LinearLayoutCompat rootVG;

    @NonNull
    public final EditText selfPromoBodyET;

    @NonNull
    public final LinearLayoutCompat selfPromoBodySectionVG;

    @NonNull
    public final TextView sendTV;

    @NonNull
    public final View splitterV;

    @NonNull
    public final LinearLayoutCompat topVG;

    /**
     * Stores each view exactly as given, with no checks of its own. The parameter rootVG2 fills
     * the rootVG field. The non-null annotations hold only because bind rejects any missing view
     * before it calls this constructor.
     */
    public ActivitySelfPromoBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout backVG,
                                     @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
                                     @NonNull View bodyTopCoverV, @NonNull LinearLayoutCompat bottomBarVG,
                                     @NonNull AVLoadingIndicatorView estimatingIndV,
                                     @NonNull FrameLayout filterVG, @NonNull LinearLayoutCompat headerSectionVG,
                                     @NonNull TextView numEstimatedTargetsTV, @NonNull TextView numLeftCharsTV,
                                     @NonNull TextView previewTV, @NonNull LinearLayoutCompat rootVG2,
                                     @NonNull EditText selfPromoBodyET,
                                     @NonNull LinearLayoutCompat selfPromoBodySectionVG,
                                     @NonNull TextView sendTV, @NonNull View splitterV,
                                     @NonNull LinearLayoutCompat topVG) {
        this.rootView = rootView;
        this.backVG = backVG;
        this.bodyBottomCoverV = bodyBottomCoverV;
        this.bodySV = bodySV;
        this.bodyTopCoverV = bodyTopCoverV;
        this.bottomBarVG = bottomBarVG;
        this.estimatingIndV = estimatingIndV;
        this.filterVG = filterVG;
        this.headerSectionVG = headerSectionVG;
        this.numEstimatedTargetsTV = numEstimatedTargetsTV;
        this.numLeftCharsTV = numLeftCharsTV;
        this.previewTV = previewTV;
        this.rootVG = rootVG2;
        this.selfPromoBodyET = selfPromoBodyET;
        this.selfPromoBodySectionVG = selfPromoBodySectionVG;
        this.sendTV = sendTV;
        this.splitterV = splitterV;
        this.topVG = topVG;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelfPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelfPromoBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation. The view is attached by the
        // explicit addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_self_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelfPromoBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // whose lookup just returned null.
        int id;
        // A failed lookup breaks out of this block to the shared throw below; only a full pass
        // reaches the return. Lookups stop at the first miss. For example, if backVG and
        // bodyBottomCoverV are found but bodySV is not, id is left at R.id.bodySV and no later id
        // is tried.
        missingId:
        {
            id = R.id.backVG;
            // findChildViewById returns null when no view with this id exists under the root. The
            // result is cast to the variable's type, so a view of a different class fails with a
            // ClassCastException rather than a null.
            FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
            if (backVG == null) {
                break missingId;
            }

            id = R.id.bodyBottomCoverV;
            View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
            if (bodyBottomCoverV == null) {
                break missingId;
            }

            id = R.id.bodySV;
            CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
            if (bodySV == null) {
                break missingId;
            }

            id = R.id.bodyTopCoverV;
            View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
            if (bodyTopCoverV == null) {
                break missingId;
            }

            id = R.id.bottomBarVG;
            LinearLayoutCompat bottomBarVG = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarVG == null) {
                break missingId;
            }

            id = R.id.estimatingIndV;
            AVLoadingIndicatorView estimatingIndV = ViewBindings.findChildViewById(rootView, id);
            if (estimatingIndV == null) {
                break missingId;
            }

            id = R.id.filterVG;
            FrameLayout filterVG = ViewBindings.findChildViewById(rootView, id);
            if (filterVG == null) {
                break missingId;
            }

            id = R.id.headerSectionVG;
            LinearLayoutCompat headerSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (headerSectionVG == null) {
                break missingId;
            }

            id = R.id.numEstimatedTargetsTV;
            TextView numEstimatedTargetsTV = ViewBindings.findChildViewById(rootView, id);
            if (numEstimatedTargetsTV == null) {
                break missingId;
            }

            id = R.id.numLeftCharsTV;
            TextView numLeftCharsTV = ViewBindings.findChildViewById(rootView, id);
            if (numLeftCharsTV == null) {
                break missingId;
            }

            id = R.id.previewTV;
            TextView previewTV = ViewBindings.findChildViewById(rootView, id);
            if (previewTV == null) {
                break missingId;
            }

            // The root is cast here rather than looked up by id, so rootVG has no null check. A
            // root that is not a LinearLayoutCompat throws a ClassCastException at this point,
            // after the earlier lookups have already passed.
            LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

            id = R.id.selfPromoBodyET;
            EditText selfPromoBodyET = ViewBindings.findChildViewById(rootView, id);
            if (selfPromoBodyET == null) {
                break missingId;
            }

            id = R.id.selfPromoBodySectionVG;
            LinearLayoutCompat selfPromoBodySectionVG = ViewBindings.findChildViewById(rootView, id);
            if (selfPromoBodySectionVG == null) {
                break missingId;
            }

            id = R.id.sendTV;
            TextView sendTV = ViewBindings.findChildViewById(rootView, id);
            if (sendTV == null) {
                break missingId;
            }

            id = R.id.splitterV;
            View splitterV = ViewBindings.findChildViewById(rootView, id);
            if (splitterV == null) {
                break missingId;
            }

            id = R.id.topVG;
            LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
            if (topVG == null) {
                break missingId;
            }

            // rootView receives the same cast root as rootVG, so both fields refer to one object.
            return new ActivitySelfPromoBinding((LinearLayoutCompat) rootView, backVG, bodyBottomCoverV,
                    bodySV, bodyTopCoverV, bottomBarVG, estimatingIndV, filterVG,
                    headerSectionVG, numEstimatedTargetsTV, numLeftCharsTV, previewTV,
                    rootVG, selfPromoBodyET, selfPromoBodySectionVG, sendTV,
                    splitterV, topVG);
        }
        // Reached only through a break. getResourceName turns the integer id into its resource
        // name, so the message shows the view's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
