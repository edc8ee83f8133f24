/*
 * Binds the activity_match_dialog layout. inflate builds the view tree, and bind fetches its ten
 * required children by id and passes them to the constructor. The root must be a FrameLayout and
 * doubles as rootVG. Two children use the app's own CConfettiV and CMaxWidthLinearLayout types, so
 * the views with those ids must be of those types, or the typed assignment in bind fails with
 * ClassCastException. A missing child makes bind throw a NullPointerException naming its id.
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
import com.belmerel.kdating.control.CConfettiV;
import com.belmerel.kdating.control.CMaxWidthLinearLayout;

public final class ActivityMatchDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgrV;

  @NonNull
  public final CConfettiV confettiV;

  @NonNull
  public final CMaxWidthLinearLayout contentVG;

  @NonNull
  public final TextView continueTV;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final ImageView profilePicIV;

  @NonNull
  public final FrameLayout profilePicVG;

  /**
   * Filled from the root itself, not by an id lookup, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final LinearLayoutCompat titleAndDescVG;

  @NonNull
  public final TextView titleTV;

  /**
   * Plain field assignment with no null checks. Non-null views are guaranteed only when bind is
   * the caller.
   */
  public ActivityMatchDialogBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
      @NonNull CConfettiV confettiV, @NonNull CMaxWidthLinearLayout contentVG,
      @NonNull TextView continueTV, @NonNull TextView descTV, @NonNull TextView messageTV,
      @NonNull ImageView profilePicIV, @NonNull FrameLayout profilePicVG,
      @NonNull FrameLayout rootVG, @NonNull LinearLayoutCompat titleAndDescVG,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bgrV = bgrV;
    this.confettiV = confettiV;
    this.contentVG = contentVG;
    this.continueTV = continueTV;
    this.descTV = descTV;
    this.messageTV = messageTV;
    this.profilePicIV = profilePicIV;
    this.profilePicVG = profilePicVG;
    this.rootVG = rootVG;
    this.titleAndDescVG = titleAndDescVG;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching, if requested,
    // is the explicit addView below, so root stays the layout's own root.
    View root = inflater.inflate(AppResources.layout.activity_match_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten ids in alphabetical field order and stops at the first absent one. Along the
   * way the root is cast to FrameLayout without changing id.
   */
  @NonNull
  public static ActivityMatchDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = AppResources.id.confettiV;
      // The generic lookup is typed by its target variable, so a view with this id that is not a
      // CConfettiV fails with ClassCastException rather than taking the missing-id path.
      CConfettiV confettiV = ViewBindings.findChildViewById(rootView, id);
      if (confettiV == null) {
        break missingId;
      }

      id = AppResources.id.contentVG;
      CMaxWidthLinearLayout contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = AppResources.id.continueTV;
      TextView continueTV = ViewBindings.findChildViewById(rootView, id);
      if (continueTV == null) {
        break missingId;
      }

      id = AppResources.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = AppResources.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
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

      // A root that is not a FrameLayout throws ClassCastException here, since this step bypasses
      // the missing-id handling.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = AppResources.id.titleAndDescVG;
      LinearLayoutCompat titleAndDescVG = ViewBindings.findChildViewById(rootView, id);
      if (titleAndDescVG == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityMatchDialogBinding((FrameLayout) rootView, bgrV, confettiV, contentVG,
          continueTV, descTV, messageTV, profilePicIV, profilePicVG, rootVG, titleAndDescVG,
          titleTV);
    }
    // id still holds the id of the failed lookup. Example: if messageTV is absent, the message
    // ends with the resource name for id/messageTV, and profilePicIV and the views after it are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
