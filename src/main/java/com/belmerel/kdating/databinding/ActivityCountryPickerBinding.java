/*
 * Binds the activity_country_picker layout's views to typed fields. inflate builds the tree and
 * calls bind, which looks up each child under the root and constructs the binding only if all of
 * them are found; otherwise it throws with the missing ID's name. The root LinearLayoutCompat is
 * kept as both rootView and rootVG.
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

import com.belmerel.kdating.R;

public final class ActivityCountryPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout closeVG;

  /**
   * A plain androidx RecyclerView, unlike the custom one in the chat binding, so adapter and
   * layout manager setup use the standard API.
   */
  @NonNull
  public final RecyclerView itemsRV;

  /**
   * Same object as rootView; bind casts the root into this field rather than looking it up.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final SearchView searchV;

  @NonNull
  public final TextView titleTV;

  /**
   * No null checks here. The argument order is rootView, then the others by name, and bind relies
   * on that order.
   */
  public ActivityCountryPickerBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ActivityCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayoutCompat; otherwise the cast after the itemsRV lookup throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityCountryPickerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.closeVG;
      FrameLayout closeVG = ViewBindings.findChildViewById(rootView, id);
      if (closeVG == null) {
        break missingId;
      }

      id = R.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing closeIV, closeVG or itemsRV is reported before
      // a wrong root type would be.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = R.id.searchV;
      SearchView searchV = ViewBindings.findChildViewById(rootView, id);
      if (searchV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityCountryPickerBinding((LinearLayoutCompat) rootView, closeIV, closeVG,
          itemsRV, rootVG, searchV, titleTV);
    }
    // id holds the ID of the failed lookup, for example searchV's ID if only the search view is
    // absent, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
