/*
 * Keeps typed references to the views of the item_onboarding layout: title and description text
 * views, an image inside a card, a scroll view in a frame, and two plain views. bind looks up all
 * eight children by id in the order listed and builds the holder only if every one is present;
 * otherwise it throws with the first missing id's name. The root must be a ConstraintLayout and,
 * unlike the wizard bindings, is not exposed under a second name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CScrollView;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomCoverV;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout scrollContainer;

  @NonNull
  public final CScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topCoverV;

  /**
   * Takes the views as they are; only bind checks that each one was found.
   */
  public ItemOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomCoverV,
      @NonNull TextView descTextView, @NonNull CardView imageContainer,
      @NonNull ImageView imageView, @NonNull FrameLayout scrollContainer,
      @NonNull CScrollView scrollView, @NonNull TextView titleTextView, @NonNull View topCoverV) {
    this.rootView = rootView;
    this.bottomCoverV = bottomCoverV;
    this.descTextView = descTextView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
    this.topCoverV = topCoverV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so bind gets the item's own root, and parent must be non-null
   * when attachToParent is true. Passing a parent with attachToParent false gives the root layout
   * params from that parent without adding it.
   */
  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so the code after the block knows which one failed.
    int id;
    missingId: {
      id = R.id.bottomCoverV;
      // Searches below rootView, and the assignment casts to the declared type, so a mismatched
      // view class throws ClassCastException before any null check.
      View bottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bottomCoverV == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      CScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topCoverV;
      View topCoverV = ViewBindings.findChildViewById(rootView, id);
      if (topCoverV == null) {
        break missingId;
      }

      // The cast of the root fails with ClassCastException unless the layout root is a
      // ConstraintLayout.
      return new ItemOnboardingBinding((ConstraintLayout) rootView, bottomCoverV, descTextView,
          imageContainer, imageView, scrollContainer, scrollView, titleTextView, topCoverV);
    }
    // Building the message needs the id to exist in the resources that rootView sees. That holds
    // for ids taken from R.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the first seven views are found but topCoverV is not, the message ends with the
    // resource name of R.id.topCoverV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
