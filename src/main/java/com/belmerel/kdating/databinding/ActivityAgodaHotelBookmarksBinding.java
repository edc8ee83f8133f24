/*
 * Gives typed, final access to the children of one activity layout so callers skip their own id
 * lookups. Either inflate overload loads the layout resource and passes its root to bind. bind
 * finds each required child by id, stops at the first one missing and reports it by resource name
 * in a NullPointerException. The root must be a LinearLayoutCompat and is exposed both through
 * getRoot and as rootVG.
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

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CEmptyV;
import com.belmerel.kdating.control.CRecyclerView;

public final class ActivityAgodaHotelBookmarksBinding implements ViewBinding {
  /**
   * Same object as rootVG, because bind passes the cast root for both constructor arguments.
   */
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final FrameLayout emptyHolderVG;

  @NonNull
  public final CEmptyV emptyV;

  @NonNull
  public final CRecyclerView itemsRV;

  /**
   * Not found by id: bind casts the root into this field, so it can never be the view reported
   * missing.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final TextView titleL;

  @NonNull
  public final LinearLayoutCompat topVG;

  public ActivityAgodaHotelBookmarksBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV, @NonNull View bodyTopCoverV,
      @NonNull FrameLayout emptyHolderVG, @NonNull CEmptyV emptyV, @NonNull CRecyclerView itemsRV,
      @NonNull LinearLayoutCompat rootVG, @NonNull TextView titleL,
      @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.emptyHolderVG = emptyHolderVG;
    this.emptyV = emptyV;
    this.itemsRV = itemsRV;
    this.rootVG = rootVG;
    this.titleL = titleL;
    this.topVG = topVG;
  }

  /**
   * Narrows the return type to LinearLayoutCompat, which holds because bind casts the root before
   * any binding exists.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityAgodaHotelBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgodaHotelBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params for that parent.
    // bind still receives the layout root itself, not the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(AppResources.layout.activity_agoda_hotel_bookmarks, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgodaHotelBookmarksBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.backVG;
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.bodyBottomCoverV;
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.emptyHolderVG;
      FrameLayout emptyHolderVG = ViewBindings.findChildViewById(rootView, id);
      if (emptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.emptyV;
      CEmptyV emptyV = ViewBindings.findChildViewById(rootView, id);
      if (emptyV == null) {
        break missingId;
      }

      id = AppResources.id.itemsRV;
      CRecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here instead of the missing-view error.
      // id is left alone because this step cannot break out.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityAgodaHotelBookmarksBinding((LinearLayoutCompat) rootView, backVG,
          bodyBottomCoverV, bodyTopCoverV, emptyHolderVG, emptyV, itemsRV, rootVG, titleL, topVG);
    }
    // id holds the lookup that failed. getResourceName gives its package:type/entry name, so a
    // missing titleL yields a message ending in id/titleL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
