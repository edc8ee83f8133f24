/*
 * Binds view_subs_plans_item, a LinearLayoutCompat root with five TextViews and one ImageView, all
 * required. inflate builds the tree and calls bind. bind checks the six children in the order
 * declared and returns a binding holding them or throws on the first absent one. The fields are
 * final and set only in the constructor, so one binding stays tied to one inflated tree.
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

public final class ViewSubsPlansItemBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView monthlyPriceTV;

  @NonNull
  public final TextView saveTV;

  /**
   * The only non-text child; an ImageView is required under selectionIV, and another class there
   * fails the lookup with ClassCastException.
   */
  @NonNull
  public final ImageView selectionIV;

  @NonNull
  public final TextView tipTV;

  /**
   * The stamp binding's layout also uses the titleTV id. Lookups are confined to this root's
   * descendants, so the two layouts do not collide.
   */
  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView totalPriceTV;

  /**
   * Just stores the views; nothing checks that they share this root.
   */
  public ViewSubsPlansItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView monthlyPriceTV, @NonNull TextView saveTV, @NonNull ImageView selectionIV,
      @NonNull TextView tipTV, @NonNull TextView titleTV, @NonNull TextView totalPriceTV) {
    this.rootView = rootView;
    this.monthlyPriceTV = monthlyPriceTV;
    this.saveTV = saveTV;
    this.selectionIV = selectionIV;
    this.tipTV = tipTV;
    this.titleTV = titleTV;
    this.totalPriceTV = totalPriceTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubsPlansItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubsPlansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params and attached only by addView, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(AppResources.layout.view_subs_plans_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubsPlansItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order, so if both saveTV and tipTV are missing, id ends as saveTV's and
    // that name is reported.
    missingId: {
      id = AppResources.id.monthlyPriceTV;
      TextView monthlyPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceTV == null) {
        break missingId;
      }

      id = AppResources.id.saveTV;
      TextView saveTV = ViewBindings.findChildViewById(rootView, id);
      if (saveTV == null) {
        break missingId;
      }

      id = AppResources.id.selectionIV;
      ImageView selectionIV = ViewBindings.findChildViewById(rootView, id);
      if (selectionIV == null) {
        break missingId;
      }

      id = AppResources.id.tipTV;
      TextView tipTV = ViewBindings.findChildViewById(rootView, id);
      if (tipTV == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = AppResources.id.totalPriceTV;
      TextView totalPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTV == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new ViewSubsPlansItemBinding((LinearLayoutCompat) rootView, monthlyPriceTV, saveTV,
          selectionIV, tipTV, titleTV, totalPriceTV);
    }
    // getResourceName expands the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
