/*
 * Binds one inflated layout to fourteen typed child-view fields plus its FrameLayout root, so
 * callers reach each child through a field instead of a lookup. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each required child by ID and calls the
 * constructor, or throws a NullPointerException naming the first ID it could not find. All fields
 * are final and set once, so an instance points at the same views for its whole life.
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

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CRoundedFrameLayout;

public final class ViewAgodaHotelBookmarkItemBinding implements ViewBinding {
  /**
   * The outer view of the layout, returned by getRoot; bind fills it by casting the view it is
   * given to FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView addressValueL;

  @NonNull
  public final LinearLayoutCompat bodyVG;

  @NonNull
  public final TextView categoryL;

  @NonNull
  public final FrameLayout deleteVG;

  @NonNull
  public final TextView reviewRatingCountL;

  @NonNull
  public final TextView reviewRatingMaxValueL;

  @NonNull
  public final TextView reviewRatingValueL;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView starRatingMaxValueL;

  @NonNull
  public final LinearLayoutCompat starRatingStarsVG;

  @NonNull
  public final TextView starRatingValueL;

  @NonNull
  public final ImageView thumbnailIV;

  /**
   * Because the field is typed as CRoundedFrameLayout, a view of another class under this ID fails
   * in bind with a ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public final CRoundedFrameLayout thumbnailVG;

  @NonNull
  public final TextView titleL;

  /**
   * Does no checks of its own, so any caller other than bind must pass views that really belong to
   * the same tree.
   */
  public ViewAgodaHotelBookmarkItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addressValueL, @NonNull LinearLayoutCompat bodyVG,
      @NonNull TextView categoryL, @NonNull FrameLayout deleteVG,
      @NonNull TextView reviewRatingCountL, @NonNull TextView reviewRatingMaxValueL,
      @NonNull TextView reviewRatingValueL, @NonNull View splitterV,
      @NonNull TextView starRatingMaxValueL, @NonNull LinearLayoutCompat starRatingStarsVG,
      @NonNull TextView starRatingValueL, @NonNull ImageView thumbnailIV,
      @NonNull CRoundedFrameLayout thumbnailVG, @NonNull TextView titleL) {
    this.root = rootView;
    this.addressValueL = addressValueL;
    this.bodyVG = bodyVG;
    this.categoryL = categoryL;
    this.deleteVG = deleteVG;
    this.reviewRatingCountL = reviewRatingCountL;
    this.reviewRatingMaxValueL = reviewRatingMaxValueL;
    this.reviewRatingValueL = reviewRatingValueL;
    this.splitterV = splitterV;
    this.starRatingMaxValueL = starRatingMaxValueL;
    this.starRatingStarsVG = starRatingStarsVG;
    this.starRatingValueL = starRatingValueL;
    this.thumbnailIV = thumbnailIV;
    this.thumbnailVG = thumbnailVG;
    this.titleL = titleL;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * With no parent, inflate cannot resolve the root's layout_ attributes against a parent, and the
   * result stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ViewAgodaHotelBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgodaHotelBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the item's own root rather than parent, which bind
    // needs; parent, if given, still supplies layout params for the root. Attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.view_agoda_hotel_bookmark_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgodaHotelBookmarkItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the child that was
    // not found.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the error path; the return
    // inside runs only when all fourteen succeed. Checks run in the order shown, so if both
    // categoryL and titleL are absent, the message names categoryL.
    missingId: {
      id = R.id.addressValueL;
      // findChildViewById searches the views below rootView, not rootView itself.
      TextView addressValueL = ViewBindings.findChildViewById(rootView, id);
      if (addressValueL == null) {
        break missingId;
      }

      id = R.id.bodyVG;
      LinearLayoutCompat bodyVG = ViewBindings.findChildViewById(rootView, id);
      if (bodyVG == null) {
        break missingId;
      }

      id = R.id.categoryL;
      TextView categoryL = ViewBindings.findChildViewById(rootView, id);
      if (categoryL == null) {
        break missingId;
      }

      id = R.id.deleteVG;
      FrameLayout deleteVG = ViewBindings.findChildViewById(rootView, id);
      if (deleteVG == null) {
        break missingId;
      }

      id = R.id.reviewRatingCountL;
      TextView reviewRatingCountL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingCountL == null) {
        break missingId;
      }

      id = R.id.reviewRatingMaxValueL;
      TextView reviewRatingMaxValueL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingMaxValueL == null) {
        break missingId;
      }

      id = R.id.reviewRatingValueL;
      TextView reviewRatingValueL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingValueL == null) {
        break missingId;
      }

      id = R.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = R.id.starRatingMaxValueL;
      TextView starRatingMaxValueL = ViewBindings.findChildViewById(rootView, id);
      if (starRatingMaxValueL == null) {
        break missingId;
      }

      id = R.id.starRatingStarsVG;
      LinearLayoutCompat starRatingStarsVG = ViewBindings.findChildViewById(rootView, id);
      if (starRatingStarsVG == null) {
        break missingId;
      }

      id = R.id.starRatingValueL;
      TextView starRatingValueL = ViewBindings.findChildViewById(rootView, id);
      if (starRatingValueL == null) {
        break missingId;
      }

      id = R.id.thumbnailIV;
      ImageView thumbnailIV = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIV == null) {
        break missingId;
      }

      id = R.id.thumbnailVG;
      CRoundedFrameLayout thumbnailVG = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVG == null) {
        break missingId;
      }

      id = R.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      // If rootView is not a FrameLayout, this cast throws a ClassCastException instead of the
      // missing-view error.
      return new ViewAgodaHotelBookmarkItemBinding((FrameLayout) rootView, addressValueL, bodyVG,
          categoryL, deleteVG, reviewRatingCountL, reviewRatingMaxValueL, reviewRatingValueL,
          splitterV, starRatingMaxValueL, starRatingStarsVG, starRatingValueL, thumbnailIV,
          thumbnailVG, titleL);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
