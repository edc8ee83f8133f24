/*
 * Binds the self-intro video screen's layout to typed fields: a FrameLayout root and one required
 * child inside it. Callers either inflate the layout through inflate, which then calls bind, or
 * pass a root that is already inflated straight to bind. bind throws a NullPointerException naming
 * the child's id when that child cannot be found.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;

public final class ActivitySelfIntroVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootVG;

    @NonNull
    public final FrameLayout stopVG;

    public ActivitySelfIntroVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootVG,
                                          @NonNull FrameLayout stopVG) {
        this.rootView = rootView;
        this.rootVG = rootVG;
        this.stopVG = stopVG;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelfIntroVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelfIntroVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so it can supply layout parameters, but attachToParent is forced to
        // false so the view is not added yet. The view is added below only when the caller asks
        // for it, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_self_intro_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelfIntroVideoBinding bind(@NonNull View rootView) {
        // The root itself serves as rootVG, so rootView and rootVG hold the same FrameLayout. A
        // root of any other type fails this cast with a ClassCastException.
        FrameLayout rootVG = (FrameLayout) rootView;

        int id = R.id.stopVG;
        // findChildViewById returns null when no view with this id is found under the root; that
        // null result is what triggers the exception below.
        FrameLayout stopVG = ViewBindings.findChildViewById(rootView, id);
        if (stopVG == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivitySelfIntroVideoBinding(rootVG, rootVG, stopVG);
    }
}
