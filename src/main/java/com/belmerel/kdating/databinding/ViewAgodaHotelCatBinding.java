/*
 * Binds one inflated layout to four typed child views and its FrameLayout root, so callers reach
 * them through final fields. inflate builds the tree and hands its root to bind. bind resolves
 * each child by ID and throws a NullPointerException naming the first one it cannot find.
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

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CRoundedFrameLayout;

public final class ViewAgodaHotelCatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView backgroundIV;

  /**
   * Typed as CRoundedFrameLayout, so a view of another class under this ID makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final CRoundedFrameLayout bodyB;

  @NonNull
  public final TextView descL;

  @NonNull
  public final TextView titleL;

  public ViewAgodaHotelCatBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundIV,
      @NonNull CRoundedFrameLayout bodyB, @NonNull TextView descL, @NonNull TextView titleL) {
    this.root = rootView;
    this.backgroundIV = backgroundIV;
    this.bodyB = bodyB;
    this.descL = descL;
    this.titleL = titleL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAgodaHotelCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgodaHotelCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; parent only lends layout params
    // here.
    View root = inflater.inflate(R.layout.view_agoda_hotel_cat, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgodaHotelCatBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks to the error path. For example, if descL is missing, the
    // message names descL even when titleL is missing too, because descL is checked first.
    missingId: {
      id = R.id.backgroundIV;
      ImageView backgroundIV = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIV == null) {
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

      id = R.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; any other type throws a ClassCastException
      // here.
      return new ViewAgodaHotelCatBinding((FrameLayout) rootView, backgroundIV, bodyB, descL,
          titleL);
    }
    // id still holds the failed lookup, so the message names that child's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
