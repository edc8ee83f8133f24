/*
 * Holds typed references to the views of the activity_login layout, so callers reach them without
 * repeated lookups. A binding comes from inflate, which inflates the layout and hands the new root
 * to bind, or from bind called directly on a view that is already inflated. bind looks up each
 * required child by id and throws an exception naming the first one it cannot find. The root view
 * is stored twice, as rootView for getRoot and as rootVG.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

/**
This class stores references to views inside layout activity_login.xml
Usage: ActivityLoginBinding.inflate(LayoutInflater.from(ma)).getRoot(), or use findViewById(id)
*/
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Same object as rootVG, because bind passes the inflated root for both constructor
     * parameters.
     */
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout bizInfoVG;
    @NonNull
    public final FrameLayout googleLoginVG;
    @NonNull
    public final ImageView logoIV;
    @NonNull
    public final FrameLayout rootVG;
    @NonNull
    public final ImageView startLogoIV;

    public ActivityLoginBinding(
            FrameLayout rootView,
            FrameLayout bizInfoVG,
            FrameLayout googleLoginVG,
            ImageView logoIV,
            FrameLayout rootVG,
            ImageView startLogoIV) {
        this.rootView = rootView;
        this.bizInfoVG = bizInfoVG;
        this.googleLoginVG = googleLoginVG;
        this.logoIV = logoIV;
        this.rootVG = rootVG;
        this.startLogoIV = startLogoIV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /* BIND **/

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // @formatter:off
        int _id;

        // Each step stores the id in _id before looking it up. A break out of this labeled block
        // therefore leaves _id holding the id that was not found, and the code after the block
        // names it in the exception.
        missingId: {
        _id = AppResources.id.bizInfoVG;
        FrameLayout bizInfoVG = ViewBindings.findChildViewById(view, _id);
        if (bizInfoVG == null) break missingId;

        _id = AppResources.id.googleLoginVG;
        FrameLayout googleLoginVG = ViewBindings.findChildViewById(view, _id);
        if (googleLoginVG == null) break missingId;

        _id = AppResources.id.logoIV;
        ImageView logoIV = ViewBindings.findChildViewById(view, _id);
        if (logoIV == null) break missingId;

        // The root is not searched for but cast directly. A layout whose root is not a FrameLayout
        // fails here with a ClassCastException rather than the missing-view exception.
        FrameLayout rootVG_ = (FrameLayout) view;

        _id = AppResources.id.startLogoIV;
        ImageView startLogoIV = ViewBindings.findChildViewById(view, _id);
        if (startLogoIV == null) break missingId;

        return new ActivityLoginBinding(rootVG_, bizInfoVG, googleLoginVG, logoIV, rootVG_, startLogoIV);
        // @formatter:on
        }

        String resourceName = view.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /* INFLATE */

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflator) {
        return ActivityLoginBinding.inflate(inflator, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(
            @NonNull LayoutInflater inflator,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false still lets parent supply the root's layout parameters.
        // The root is added to parent afterwards only on request, so attachToParent true requires
        // a non-null parent.
        View root = inflator.inflate(AppResources.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityLoginBinding.bind(root);
    }
}
