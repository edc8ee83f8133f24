/*
 * Binds the activity_lang_selector layout, a LinearLayoutCompat root with close controls, a title,
 * a SearchView named searchV and a RecyclerView named itemsRV. The inflate methods build the tree
 * and pass it to bind. bind resolves the children in the order closeIV, closeVG, itemsRV, searchV,
 * titleTV, then builds the binding in a single constructor call. The first missing child aborts
 * binding with a NullPointerException naming its id. rootView and rootVG are the same object.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityLangSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout closeVG;

  @NonNull
  public final RecyclerView itemsRV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final SearchView searchV;

  @NonNull
  public final TextView titleTV;

  public ActivityLangSelectorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView closeIV, @NonNull FrameLayout closeVG, @NonNull RecyclerView itemsRV,
      @NonNull LinearLayoutCompat rootVG, @NonNull SearchView searchV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.closeVG = closeVG;
    this.itemsRV = itemsRV;
    this.rootVG = rootVG;
    this.searchV = searchV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLangSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the inflated root rather than the parent, and
    // attaching is left to addView below.
    View root = inflater.inflate(AppResources.layout.activity_lang_selector, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLangSelectorBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = AppResources.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = AppResources.id.closeVG;
      FrameLayout closeVG = ViewBindings.findChildViewById(rootView, id);
      if (closeVG == null) {
        break missingId;
      }

      id = AppResources.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      // rootVG reuses the root instead of searching for it; a root of another type makes this cast
      // throw ClassCastException.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.searchV;
      SearchView searchV = ViewBindings.findChildViewById(rootView, id);
      if (searchV == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityLangSelectorBinding((LinearLayoutCompat) rootView, closeIV, closeVG,
          itemsRV, rootVG, searchV, titleTV);
    }
    // For example, if itemsRV is missing, searchV and titleTV are never looked up, and the message
    // ends with the name in package:id/itemsRV form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
