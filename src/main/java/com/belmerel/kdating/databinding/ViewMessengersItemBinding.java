/*
 * Gives typed access to five child views of an inflated layout whose root is a LinearLayoutCompat;
 * inflate produces the root and passes it to bind, and bind finds each child by ID or throws
 * naming the first one missing.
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

public final class ViewMessengersItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout actionVG;

  @NonNull
  public final View capV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView userIdTV;

  /**
   * Stores the root and the five children as final fields with no checks of its own.
   */
  public ViewMessengersItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout actionVG, @NonNull View capV, @NonNull TextView nameTV,
      @NonNull View splitterV, @NonNull TextView userIdTV) {
    this.rootView = rootView;
    this.actionVG = actionVG;
    this.capV = capV;
    this.nameTV = nameTV;
    this.splitterV = splitterV;
    this.userIdTV = userIdTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessengersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessengersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params here; attaching is done by the addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_messengers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessengersItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Lookups run actionVG, capV, nameTV, splitterV, userIdTV; if capV and userIdTV were both
    // missing, capV's ID is the one reported.
    missingId: {
      id = AppResources.id.actionVG;
      FrameLayout actionVG = ViewBindings.findChildViewById(rootView, id);
      if (actionVG == null) {
        break missingId;
      }

      id = AppResources.id.capV;
      View capV = ViewBindings.findChildViewById(rootView, id);
      if (capV == null) {
        break missingId;
      }

      id = AppResources.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = AppResources.id.userIdTV;
      TextView userIdTV = ViewBindings.findChildViewById(rootView, id);
      if (userIdTV == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayoutCompat throws
      // ClassCastException after all five children were found.
      return new ViewMessengersItemBinding((LinearLayoutCompat) rootView, actionVG, capV, nameTV,
          splitterV, userIdTV);
    }
    // Turns the ID kept in id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
