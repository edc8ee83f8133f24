/*
 * Holds direct references to the views of one layout whose root is a LinearLayoutCompat, so
 * callers reach its three TextViews, one ImageView and two plain Views without repeated id
 * lookups. The inflate overloads turn the layout resource into a view tree and pass the root to
 * bind. bind finds each required child by id and only then builds the instance. Every field is
 * final and set once, so the references never change for the life of the binding.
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

import com.belmerel.kdating.AppResources;

public final class ViewNotifsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView actionTV;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView timeTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final View unreadV;

  /**
   * Stores the given views as they are with no checks; bind is the path that first confirms each
   * one exists under the root.
   */
  public ViewNotifsItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView actionTV,
      @NonNull TextView descTV, @NonNull ImageView iconIV, @NonNull View splitterV,
      @NonNull TextView timeTV, @NonNull TextView titleTV, @NonNull View unreadV) {
    this.rootView = rootView;
    this.actionTV = actionTV;
    this.descTV = descTV;
    this.iconIV = iconIV;
    this.splitterV = splitterV;
    this.timeTV = timeTV;
    this.titleTV = titleTV;
    this.unreadV = unreadV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotifsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater gives the layout root no LayoutParams from its XML, so whoever
    // adds the root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotifsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, because with true the inflater
    // returns the parent instead of the layout root, and bind needs the root; the parent here only
    // supplies LayoutParams.
    View root = inflater.inflate(AppResources.layout.view_notifs_item, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException on the next line,
    // so callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotifsItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below with id still holding the
    // missing id; for example, if the first two TextViews exist but the ImageView does not, the
    // third lookup breaks and the message names the ImageView's resource.
    missingId: {
      id = AppResources.id.actionTV;
      TextView actionTV = ViewBindings.findChildViewById(rootView, id);
      if (actionTV == null) {
        break missingId;
      }

      id = AppResources.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = AppResources.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = AppResources.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = AppResources.id.unreadV;
      View unreadV = ViewBindings.findChildViewById(rootView, id);
      if (unreadV == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a missing child is reported before
      // a root of the wrong type, which would raise ClassCastException here.
      return new ViewNotifsItemBinding((LinearLayoutCompat) rootView, actionTV, descTV, iconIV,
          splitterV, timeTV, titleTV, unreadV);
    }
    // getResourceName returns the full package:type/entry form, which makes the message identify
    // the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
