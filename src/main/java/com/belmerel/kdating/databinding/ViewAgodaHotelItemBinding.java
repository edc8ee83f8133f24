/*
 * Binds one inflated layout to eighteen typed child-view fields plus its FrameLayout root, so
 * callers set up the item through direct field access. inflate builds the view tree and passes its
 * root to bind. bind resolves each required child by ID, in the order the fields are declared, and
 * throws a NullPointerException naming the first ID it cannot find. Every field is final and set
 * once in the constructor, so the binding stays tied to one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CRoundedFrameLayout;

public final class ViewAgodaHotelItemBinding implements ViewBinding {
  /**
   * The layout's outer view, returned by getRoot; bind gets it by casting the view passed in.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView addressL;

  @NonNull
  public final LinearLayoutCompat addressVG;

  @NonNull
  public final TextView addressValueL;

  /**
   * Typed as CRoundedFrameLayout, so a different class under this ID makes bind throw a
   * ClassCastException at the assignment, not the missing-view error.
   */
  @NonNull
  public final CRoundedFrameLayout bodyB;

  @NonNull
  public final TextView descL;

  @NonNull
  public final LinearLayoutCompat infoV;

  @NonNull
  public final FrameLayout photosV;

  @NonNull
  public final TextView reviewRatingCountL;

  @NonNull
  public final TextView reviewRatingL;

  @NonNull
  public final TextView reviewRatingMaxValueL;

  @NonNull
  public final LinearLayoutCompat reviewRatingVG;

  @NonNull
  public final TextView reviewRatingValueL;

  @NonNull
  public final TextView starRatingL;

  @NonNull
  public final TextView starRatingMaxValueL;

  @NonNull
  public final LinearLayoutCompat starRatingStarsV;

  @NonNull
  public final LinearLayoutCompat starRatingVG;

  @NonNull
  public final TextView starRatingValueL;

  @NonNull
  public final TextView titleL;

  /**
   * Assigns all eighteen children without checks; only bind verifies that each exists under the
   * given root.
   */
  public ViewAgodaHotelItemBinding(@NonNull FrameLayout rootView, @NonNull TextView addressL,
      @NonNull LinearLayoutCompat addressVG, @NonNull TextView addressValueL,
      @NonNull CRoundedFrameLayout bodyB, @NonNull TextView descL,
      @NonNull LinearLayoutCompat infoV, @NonNull FrameLayout photosV,
      @NonNull TextView reviewRatingCountL, @NonNull TextView reviewRatingL,
      @NonNull TextView reviewRatingMaxValueL, @NonNull LinearLayoutCompat reviewRatingVG,
      @NonNull TextView reviewRatingValueL, @NonNull TextView starRatingL,
      @NonNull TextView starRatingMaxValueL, @NonNull LinearLayoutCompat starRatingStarsV,
      @NonNull LinearLayoutCompat starRatingVG, @NonNull TextView starRatingValueL,
      @NonNull TextView titleL) {
    this.root = rootView;
    this.addressL = addressL;
    this.addressVG = addressVG;
    this.addressValueL = addressValueL;
    this.bodyB = bodyB;
    this.descL = descL;
    this.infoV = infoV;
    this.photosV = photosV;
    this.reviewRatingCountL = reviewRatingCountL;
    this.reviewRatingL = reviewRatingL;
    this.reviewRatingMaxValueL = reviewRatingMaxValueL;
    this.reviewRatingVG = reviewRatingVG;
    this.reviewRatingValueL = reviewRatingValueL;
    this.starRatingL = starRatingL;
    this.starRatingMaxValueL = starRatingMaxValueL;
    this.starRatingStarsV = starRatingStarsV;
    this.starRatingVG = starRatingVG;
    this.starRatingValueL = starRatingValueL;
    this.titleL = titleL;
  }

  /**
   * Returning FrameLayout rather than View lets callers use FrameLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * With a null parent, the root's layout_ attributes have no parent to resolve against, and the
   * view stays detached until the caller adds it.
   */
  @NonNull
  public static ViewAgodaHotelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgodaHotelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's own root, which bind needs, instead of parent;
    // parent still provides layout params. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.view_agoda_hotel_item, parent, false);
    // addView is called on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgodaHotelItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it identifies the child that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block; only after all eighteen succeed does
    // the return inside run. For example, if reviewRatingL and starRatingL are both missing, the
    // message names reviewRatingL because it is checked first.
    missingId: {
      id = R.id.addressL;
      // findChildViewById looks among the views below rootView, not at rootView itself.
      TextView addressL = ViewBindings.findChildViewById(rootView, id);
      if (addressL == null) {
        break missingId;
      }

      id = R.id.addressVG;
      LinearLayoutCompat addressVG = ViewBindings.findChildViewById(rootView, id);
      if (addressVG == null) {
        break missingId;
      }

      id = R.id.addressValueL;
      TextView addressValueL = ViewBindings.findChildViewById(rootView, id);
      if (addressValueL == null) {
        break missingId;
      }

      id = R.id.bodyB;
      CRoundedFrameLayout bodyB = ViewBindings.findChildViewById(rootView, id);
      if (bodyB == null) {
        break missingId;
      }

      id = R.id.descL;
      TextView descL = ViewBindings.findChildViewById(rootView, id);
      if (descL == null) {
        break missingId;
      }

      id = R.id.infoV;
      LinearLayoutCompat infoV = ViewBindings.findChildViewById(rootView, id);
      if (infoV == null) {
        break missingId;
      }

      id = R.id.photosV;
      FrameLayout photosV = ViewBindings.findChildViewById(rootView, id);
      if (photosV == null) {
        break missingId;
      }

      id = R.id.reviewRatingCountL;
      TextView reviewRatingCountL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingCountL == null) {
        break missingId;
      }

      id = R.id.reviewRatingL;
      TextView reviewRatingL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingL == null) {
        break missingId;
      }

      id = R.id.reviewRatingMaxValueL;
      TextView reviewRatingMaxValueL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingMaxValueL == null) {
        break missingId;
      }

      id = R.id.reviewRatingVG;
      LinearLayoutCompat reviewRatingVG = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingVG == null) {
        break missingId;
      }

      id = R.id.reviewRatingValueL;
      TextView reviewRatingValueL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingValueL == null) {
        break missingId;
      }

      id = R.id.starRatingL;
      TextView starRatingL = ViewBindings.findChildViewById(rootView, id);
      if (starRatingL == null) {
        break missingId;
      }

      id = R.id.starRatingMaxValueL;
      TextView starRatingMaxValueL = ViewBindings.findChildViewById(rootView, id);
      if (starRatingMaxValueL == null) {
        break missingId;
      }

      id = R.id.starRatingStarsV;
      LinearLayoutCompat starRatingStarsV = ViewBindings.findChildViewById(rootView, id);
      if (starRatingStarsV == null) {
        break missingId;
      }

      id = R.id.starRatingVG;
      LinearLayoutCompat starRatingVG = ViewBindings.findChildViewById(rootView, id);
      if (starRatingVG == null) {
        break missingId;
      }

      id = R.id.starRatingValueL;
      TextView starRatingValueL = ViewBindings.findChildViewById(rootView, id);
      if (starRatingValueL == null) {
        break missingId;
      }

      id = R.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      // A rootView that is not a FrameLayout throws a ClassCastException here instead of the
      // missing-view error.
      return new ViewAgodaHotelItemBinding((FrameLayout) rootView, addressL, addressVG,
          addressValueL, bodyB, descL, infoV, photosV, reviewRatingCountL, reviewRatingL,
          reviewRatingMaxValueL, reviewRatingVG, reviewRatingValueL, starRatingL,
          starRatingMaxValueL, starRatingStarsV, starRatingVG, starRatingValueL, titleL);
    }
    // Reached only through a break; getResourceName gives the failed ID in package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
