/*
 * Gives typed access to five child views of an inflated layout whose root is a FrameLayout. The
 * inflate overloads inflate the layout, add it to the parent only when asked, and hand it to bind;
 * bind can also take a root inflated elsewhere. Lookups run in a fixed order, and the first null
 * result leads to an exception naming that ID instead of an instance.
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

import com.belmerel.kdating.AppResources;

public final class ViewNewMatchesItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView firstNameTV;

  @NonNull
  public final View onlineInnerV;

  @NonNull
  public final FrameLayout onlineOuterVG;

  @NonNull
  public final ImageView profilePicIV;

  @NonNull
  public final FrameLayout profilePicVG;

  /**
   * Keeps the given views in final fields; bind is where their presence is checked.
   */
  public ViewNewMatchesItemBinding(@NonNull FrameLayout rootView, @NonNull TextView firstNameTV,
      @NonNull View onlineInnerV, @NonNull FrameLayout onlineOuterVG,
      @NonNull ImageView profilePicIV, @NonNull FrameLayout profilePicVG) {
    this.rootView = rootView;
    this.firstNameTV = firstNameTV;
    this.onlineInnerV = onlineInnerV;
    this.onlineOuterVG = onlineOuterVG;
    this.profilePicIV = profilePicIV;
    this.profilePicVG = profilePicVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewMatchesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewMatchesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, never for attaching, which the next step does when
    // requested and which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_new_matches_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewMatchesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // id is updated before each search, so it always names the view being looked for when a break
    // happens.
    missingId: {
      id = AppResources.id.firstNameTV;
      TextView firstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTV == null) {
        break missingId;
      }

      id = AppResources.id.onlineInnerV;
      View onlineInnerV = ViewBindings.findChildViewById(rootView, id);
      if (onlineInnerV == null) {
        break missingId;
      }

      id = AppResources.id.onlineOuterVG;
      FrameLayout onlineOuterVG = ViewBindings.findChildViewById(rootView, id);
      if (onlineOuterVG == null) {
        break missingId;
      }

      id = AppResources.id.profilePicIV;
      ImageView profilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (profilePicIV == null) {
        break missingId;
      }

      id = AppResources.id.profilePicVG;
      FrameLayout profilePicVG = ViewBindings.findChildViewById(rootView, id);
      if (profilePicVG == null) {
        break missingId;
      }

      // Casting the root last means a non-FrameLayout root is rejected with ClassCastException
      // only after all five children were found.
      return new ViewNewMatchesItemBinding((FrameLayout) rootView, firstNameTV, onlineInnerV,
          onlineOuterVG, profilePicIV, profilePicVG);
    }
    // Resolves the failing ID to its package:type/entry name, so the message shows the view's name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
