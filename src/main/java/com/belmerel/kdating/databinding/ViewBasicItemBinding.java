/*
 * Binds the view_basic_item layout, whose root is a LinearLayoutCompat holding an ImageView, a
 * plain View and a TextView. inflate creates the layout and calls bind, which looks up the three
 * children by id and passes them to the constructor. All four references are kept in final fields.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;

public final class ViewBasicItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView detailsIV;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView titleTV;

  /**
   * Parameters come in a different order from the fields: splitterV, detailsIV, titleTV, and
   * rootView last, so direct callers must follow this order, not the field order.
   */
  public ViewBasicItemBinding(@NonNull View splitterV, @NonNull ImageView detailsIV,
      @NonNull TextView titleTV, @NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
    this.detailsIV = detailsIV;
    this.splitterV = splitterV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBasicItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order detailsIV, splitterV, titleTV; the first one not found
    // stays in id and is named in the exception below.
    missingId: {
      id = R.id.detailsIV;
      ImageView detailsIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsIV == null) {
        break missingId;
      }

      id = R.id.splitterV;
      // There is no cast here because splitterV is kept as a plain View, so a view of any type
      // with this id is accepted.
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat throws ClassCastException if the layout root is of
      // another type.
      return new ViewBasicItemBinding(splitterV, detailsIV, titleTV, (LinearLayoutCompat) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBasicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBasicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_basic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
