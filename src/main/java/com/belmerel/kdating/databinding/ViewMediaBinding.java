/*
 * Gives typed access to nine child views of an inflated layout whose root is a FrameLayout, among
 * them a ViewPager2, a RecyclerView, a loading indicator view from an external library and a
 * CEmptyV. The inflate overloads inflate the layout without attaching it, optionally add it to the
 * parent, and pass it to bind, which can also be called directly. bind looks up each child by ID
 * in a fixed order and either builds the instance or throws naming the first child it did not
 * find.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CEmptyV;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewMediaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 articlesVP;

  @NonNull
  public final FrameLayout belowTopBarVG;

  @NonNull
  public final TextView bookmarksTV;

  @NonNull
  public final RecyclerView categoriesRV;

  @NonNull
  public final FrameLayout emptyHolderVG;

  @NonNull
  public final CEmptyV emptyV;

  @NonNull
  public final AVLoadingIndicatorView indV;

  @NonNull
  public final TextView titleL;

  @NonNull
  public final LinearLayout topBarVG;

  /**
   * Assigns the views without checks; bind is what guarantees none of them is null.
   */
  public ViewMediaBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 articlesVP,
      @NonNull FrameLayout belowTopBarVG, @NonNull TextView bookmarksTV,
      @NonNull RecyclerView categoriesRV, @NonNull FrameLayout emptyHolderVG,
      @NonNull CEmptyV emptyV, @NonNull AVLoadingIndicatorView indV, @NonNull TextView titleL,
      @NonNull LinearLayout topBarVG) {
    this.rootView = rootView;
    this.articlesVP = articlesVP;
    this.belowTopBarVG = belowTopBarVG;
    this.bookmarksTV = bookmarksTV;
    this.categoriesRV = categoriesRV;
    this.emptyHolderVG = emptyHolderVG;
    this.emptyV = emptyV;
    this.indV = indV;
    this.titleL = titleL;
    this.topBarVG = topBarVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root ends up detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the same bind run whether or not the root
    // is attached; attachToParent may be true only with a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Each lookup sets id first, so after a break id holds the ID of the missing view; with both
    // emptyV and titleL absent, the check for emptyV breaks first and titleL is never searched.
    missingId: {
      id = AppResources.id.articlesVP;
      ViewPager2 articlesVP = ViewBindings.findChildViewById(rootView, id);
      if (articlesVP == null) {
        break missingId;
      }

      id = AppResources.id.belowTopBarVG;
      FrameLayout belowTopBarVG = ViewBindings.findChildViewById(rootView, id);
      if (belowTopBarVG == null) {
        break missingId;
      }

      id = AppResources.id.bookmarksTV;
      TextView bookmarksTV = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksTV == null) {
        break missingId;
      }

      id = AppResources.id.categoriesRV;
      RecyclerView categoriesRV = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRV == null) {
        break missingId;
      }

      id = AppResources.id.emptyHolderVG;
      FrameLayout emptyHolderVG = ViewBindings.findChildViewById(rootView, id);
      if (emptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.emptyV;
      // The declared CEmptyV type decides the generic lookup's cast, so a view with this ID of
      // another class throws ClassCastException rather than taking the missing-view path.
      CEmptyV emptyV = ViewBindings.findChildViewById(rootView, id);
      if (emptyV == null) {
        break missingId;
      }

      id = AppResources.id.indV;
      AVLoadingIndicatorView indV = ViewBindings.findChildViewById(rootView, id);
      if (indV == null) {
        break missingId;
      }

      id = AppResources.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      id = AppResources.id.topBarVG;
      LinearLayout topBarVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarVG == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException at this cast, even
      // though all nine lookups succeeded.
      return new ViewMediaBinding((FrameLayout) rootView, articlesVP, belowTopBarVG, bookmarksTV,
          categoriesRV, emptyHolderVG, emptyV, indV, titleL, topBarVG);
    }
    // getResourceName gives the full package:type/entry name of the ID left in id, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
