/*
 * Wraps a layout whose root is a FrameLayout holding one required TextView. inflate builds the
 * tree from view_stamp and hands it to bind, which finds the child and returns a binding holding
 * both references, or throws if the child is absent.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewStampBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleTV;

  /**
   * Stores the views as given without checking them; only bind verifies that the child exists.
   */
  public ViewStampBinding(@NonNull FrameLayout rootView, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params while false defers attaching, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.view_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStampBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewStampBinding((FrameLayout) rootView, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
