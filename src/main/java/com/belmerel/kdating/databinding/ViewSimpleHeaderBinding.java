/*
 * Binds a layout with a RelativeLayout root to typed references for a plain View and a TextView.
 * The inflate overloads build the tree from the layout resource and pass its root to bind. bind
 * finds both children by id and throws a NullPointerException naming whichever is missing first.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewSimpleHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View capView;

  @NonNull
  public final TextView titleTV;

  public ViewSimpleHeaderBinding(@NonNull RelativeLayout rootView, @NonNull View capView,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.capView = capView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; the parent, if any, only supplies
    // its LayoutParams.
    View root = inflater.inflate(AppResources.layout.view_simple_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // A missing capView breaks out at once with its id, so titleTV is only searched when capView
    // was found.
    missingId: {
      id = AppResources.id.capView;
      View capView = ViewBindings.findChildViewById(rootView, id);
      if (capView == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast to RelativeLayout follows both lookups, so a missing child is reported before a
      // root of another type raises ClassCastException.
      return new ViewSimpleHeaderBinding((RelativeLayout) rootView, capView, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
