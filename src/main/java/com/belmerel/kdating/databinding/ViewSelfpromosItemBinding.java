/*
 * Gives typed access to the views of a layout whose root is a FrameLayout: a TextView, an
 * ImageView, two inner FrameLayouts and a plain View. The inflate overloads produce the tree from
 * the layout resource and pass its root to bind, which locates each child by id before
 * constructing the binding. If any child is absent, bind throws a NullPointerException naming the
 * first one it could not find. The fields are final and set once.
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

public final class ViewSelfpromosItemBinding implements ViewBinding {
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
   * Assigns the views without validating them; bind performs the existence checks before calling
   * this constructor.
   */
  public ViewSelfpromosItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstNameTV, @NonNull View onlineInnerV,
      @NonNull FrameLayout onlineOuterVG, @NonNull ImageView profilePicIV,
      @NonNull FrameLayout profilePicVG) {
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
  public static ViewSelfpromosItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without LayoutParams from its XML and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelfpromosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; a parent,
    // if passed, only supplies the root's LayoutParams.
    View root = inflater.inflate(AppResources.layout.view_selfpromos_item, parent, false);
    // This branch has no null check, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelfpromosItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // The first missing child breaks out with id holding its id; for example, if the TextView and
    // the plain View are found but the outer FrameLayout is not, the third lookup breaks and the
    // message names that FrameLayout's resource.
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

      // The root is cast to FrameLayout only after all five lookups pass, so a missing child is
      // reported first.
      return new ViewSelfpromosItemBinding((FrameLayout) rootView, firstNameTV, onlineInnerV,
          onlineOuterVG, profilePicIV, profilePicVG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
