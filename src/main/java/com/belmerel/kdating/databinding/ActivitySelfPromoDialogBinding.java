/*
 * Binds the self-promo dialog layout to typed fields. Its FrameLayout root holds a background
 * view, a width-capped content container, a profile picture inside its own frame, and several text
 * views. inflate produces the root and passes it to bind. bind checks the required children one by
 * one and either returns a filled binding or throws an exception naming the first missing id. The
 * root is stored both as rootView, which getRoot returns, and as rootVG.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CMaxWidthLinearLayout;

public final class ActivitySelfPromoDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View bgrV;

    @NonNull
    public final CMaxWidthLinearLayout contentVG;

    @NonNull
    public final TextView continueTV;

    @NonNull
    public final TextView descTV;

    @NonNull
    public final ImageView profilePicIV;

    @NonNull
    public final FrameLayout profilePicVG;

    @NonNull
    public final FrameLayout rootVG;

    @NonNull
    public final TextView titleTV;

    @NonNull
    public final TextView viewTV;

    /**
     * Assigns every view unchanged. bind calls it with the same FrameLayout for both rootView and
     * rootVG, after every lookup has succeeded.
     */
    public ActivitySelfPromoDialogBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
                                           @NonNull CMaxWidthLinearLayout contentVG, @NonNull TextView continueTV,
                                           @NonNull TextView descTV, @NonNull ImageView profilePicIV,
                                           @NonNull FrameLayout profilePicVG, @NonNull FrameLayout rootVG,
                                           @NonNull TextView titleTV, @NonNull TextView viewTV) {
        this.rootView = rootView;
        this.bgrV = bgrV;
        this.contentVG = contentVG;
        this.continueTV = continueTV;
        this.descTV = descTV;
        this.profilePicIV = profilePicIV;
        this.profilePicVG = profilePicVG;
        this.rootVG = rootVG;
        this.titleTV = titleTV;
        this.viewTV = viewTV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelfPromoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is left unattached and without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelfPromoDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout parameters. Attaching happens below only on
        // request, so a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_self_promo_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelfPromoDialogBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the throw after this block, with id still naming the view that
        // was missing. For example, if bgrV and contentVG are found but continueTV is not, the
        // message names continueTV and descTV onward are never looked up.
        missingId:
        {
            id = R.id.bgrV;
            // findChildViewById returns null when no view with this id is found under the root;
            // the result is then cast to the variable's declared type.
            View bgrV = ViewBindings.findChildViewById(rootView, id);
            if (bgrV == null) {
                break missingId;
            }

            id = R.id.contentVG;
            CMaxWidthLinearLayout contentVG = ViewBindings.findChildViewById(rootView, id);
            if (contentVG == null) {
                break missingId;
            }

            id = R.id.continueTV;
            TextView continueTV = ViewBindings.findChildViewById(rootView, id);
            if (continueTV == null) {
                break missingId;
            }

            id = R.id.descTV;
            TextView descTV = ViewBindings.findChildViewById(rootView, id);
            if (descTV == null) {
                break missingId;
            }

            id = R.id.profilePicIV;
            ImageView profilePicIV = ViewBindings.findChildViewById(rootView, id);
            if (profilePicIV == null) {
                break missingId;
            }

            id = R.id.profilePicVG;
            FrameLayout profilePicVG = ViewBindings.findChildViewById(rootView, id);
            if (profilePicVG == null) {
                break missingId;
            }

            // rootVG is the root itself, not a child looked up by id, so it needs no null check.
            // Only the cast can fail here, when the layout's root is not a FrameLayout.
            FrameLayout rootVG = (FrameLayout) rootView;

            id = R.id.titleTV;
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            id = R.id.viewTV;
            TextView viewTV = ViewBindings.findChildViewById(rootView, id);
            if (viewTV == null) {
                break missingId;
            }

            // Both the first argument and rootVG are the same root object, cast to FrameLayout.
            return new ActivitySelfPromoDialogBinding((FrameLayout) rootView, bgrV, contentVG,
                    continueTV, descTV, profilePicIV, profilePicVG, rootVG,
                    titleTV, viewTV);
        }
        // getResourceName maps the integer id left by the break to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
