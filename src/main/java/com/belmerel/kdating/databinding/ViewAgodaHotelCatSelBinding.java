/*
 * Binds one inflated layout to six typed child views and its FrameLayout root. inflate creates the
 * tree, optionally attaches it, and passes the root to bind. bind looks up each child by ID in a
 * fixed order and either builds the instance or throws a NullPointerException naming the first
 * absent ID. Fields are final, so a binding never switches to another tree.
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
import com.belmerel.kdating.control.CScrollView;

public final class ViewAgodaHotelCatSelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View bodyBottomCoverV;

  /**
   * Typed as CScrollView, so bind throws a ClassCastException if the view under this ID is of
   * another class.
   */
  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final LinearLayoutCompat containerVG;

  @NonNull
  public final TextView descL;

  @NonNull
  public final TextView titleL;

  /**
   * Stores the views as given without checks; bind is the path that guarantees they exist and
   * share one tree.
   */
  public ViewAgodaHotelCatSelBinding(@NonNull FrameLayout rootView,
      @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV, @NonNull View bodyTopCoverV,
      @NonNull LinearLayoutCompat containerVG, @NonNull TextView descL, @NonNull TextView titleL) {
    this.root = rootView;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.containerVG = containerVG;
    this.descL = descL;
    this.titleL = titleL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAgodaHotelCatSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgodaHotelCatSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root for bind; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.view_agoda_hotel_cat_sel, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgodaHotelCatSelBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the error path with id set to that lookup. If bodySV
    // and titleL are both absent, the message names bodySV, the earlier check.
    missingId: {
      id = R.id.bodyBottomCoverV;
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = R.id.bodySV;
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = R.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = R.id.containerVG;
      LinearLayoutCompat containerVG = ViewBindings.findChildViewById(rootView, id);
      if (containerVG == null) {
        break missingId;
      }

      id = R.id.descL;
      TextView descL = ViewBindings.findChildViewById(rootView, id);
      if (descL == null) {
        break missingId;
      }

      id = R.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws a ClassCastException.
      return new ViewAgodaHotelCatSelBinding((FrameLayout) rootView, bodyBottomCoverV, bodySV,
          bodyTopCoverV, containerVG, descL, titleL);
    }
    // Converts the failed numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
