/*
 * Wraps an inflated filter item layout: inflate builds the view tree from its layout resource and
 * hands the root to bind, which finds the three required children by id and passes them, with the
 * LinearLayoutCompat root, to the constructor. Each reference is then held in a public final
 * field. A missing child makes bind throw a NullPointerException that names that child's resource
 * id.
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

public final class ViewFiltersItemBinding implements ViewBinding {
  /**
   * Holds the same object that getRoot returns. bind sets it to the view it was given, cast to
   * LinearLayoutCompat.
   */
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout deleteVG;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView titleTV;

  public ViewFiltersItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout deleteVG, @NonNull View splitterV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.deleteVG = deleteVG;
    this.splitterV = splitterV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFiltersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFiltersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens in the next lines, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_filters_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFiltersItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and the block is left.
    int id;
    missingId: {
      id = AppResources.id.deleteVG;
      FrameLayout deleteVG = ViewBindings.findChildViewById(rootView, id);
      if (deleteVG == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayoutCompat.
      return new ViewFiltersItemBinding((LinearLayoutCompat) rootView, deleteVG, splitterV,
          titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
