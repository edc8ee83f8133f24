/*
 * Binds view_stay, a FrameLayout root with sixteen required descendants of assorted types, from
 * plain Views to the custom CEmptyV and CRecyclerView. inflate builds the tree and calls bind.
 * bind looks up each child by id in a fixed order and either returns a binding holding all of them
 * or throws on the first absent one. The binding keeps only references, each set once in the
 * constructor, and adds no listeners or state of its own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CEmptyV;
import com.belmerel.kdating.control.CRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewStayBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bookmarksB;

  @NonNull
  public final TextView categoryL;

  @NonNull
  public final FrameLayout chatB;

  @NonNull
  public final ImageView chatIV;

  @NonNull
  public final FrameLayout contentVG;

  @NonNull
  public final FrameLayout emptyHolderVG;

  @NonNull
  public final CEmptyV emptyV;

  @NonNull
  public final FrameLayout filterB;

  /**
   * Typed as the third-party AVLoadingIndicatorView, so the layout must use that class or a
   * subclass under indV; otherwise the lookup in bind throws ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final AVLoadingIndicatorView indV;

  /**
   * Declared as plain View, so any view type under itemsBottomCoverV satisfies the lookup. The
   * same holds for itemsTopCoverV, statusBarCoverV and topBarSplitterV.
   */
  @NonNull
  public final View itemsBottomCoverV;

  @NonNull
  public final CRecyclerView itemsRV;

  @NonNull
  public final View itemsTopCoverV;

  @NonNull
  public final FrameLayout resetB;

  @NonNull
  public final View statusBarCoverV;

  @NonNull
  public final View topBarSplitterV;

  @NonNull
  public final LinearLayoutCompat topBarV;

  /**
   * Public, so callers can assemble a binding from views they already hold; no null or type checks
   * happen here, unlike in bind.
   */
  public ViewStayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bookmarksB,
      @NonNull TextView categoryL, @NonNull FrameLayout chatB, @NonNull ImageView chatIV,
      @NonNull FrameLayout contentVG, @NonNull FrameLayout emptyHolderVG, @NonNull CEmptyV emptyV,
      @NonNull FrameLayout filterB, @NonNull AVLoadingIndicatorView indV,
      @NonNull View itemsBottomCoverV, @NonNull CRecyclerView itemsRV, @NonNull View itemsTopCoverV,
      @NonNull FrameLayout resetB, @NonNull View statusBarCoverV, @NonNull View topBarSplitterV,
      @NonNull LinearLayoutCompat topBarV) {
    this.rootView = rootView;
    this.bookmarksB = bookmarksB;
    this.categoryL = categoryL;
    this.chatB = chatB;
    this.chatIV = chatIV;
    this.contentVG = contentVG;
    this.emptyHolderVG = emptyHolderVG;
    this.emptyV = emptyV;
    this.filterB = filterB;
    this.indV = indV;
    this.itemsBottomCoverV = itemsBottomCoverV;
    this.itemsRV = itemsRV;
    this.itemsTopCoverV = itemsTopCoverV;
    this.resetB = resetB;
    this.statusBarCoverV = statusBarCoverV;
    this.topBarSplitterV = topBarSplitterV;
    this.topBarV = topBarV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent layout params until it is added somewhere.
   */
  @NonNull
  public static ViewStayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is inflated against parent only for
    // layout params and attached separately, so addView runs after a successful inflate and before
    // bind. A true flag with a null parent throws at addView.
    View root = inflater.inflate(AppResources.layout.view_stay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still names the
    // view that was not found. For example, if both chatB and resetB are absent, chatB is checked
    // first and is the one reported.
    missingId: {
      id = AppResources.id.bookmarksB;
      FrameLayout bookmarksB = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksB == null) {
        break missingId;
      }

      id = AppResources.id.categoryL;
      TextView categoryL = ViewBindings.findChildViewById(rootView, id);
      if (categoryL == null) {
        break missingId;
      }

      id = AppResources.id.chatB;
      FrameLayout chatB = ViewBindings.findChildViewById(rootView, id);
      if (chatB == null) {
        break missingId;
      }

      id = AppResources.id.chatIV;
      ImageView chatIV = ViewBindings.findChildViewById(rootView, id);
      if (chatIV == null) {
        break missingId;
      }

      id = AppResources.id.contentVG;
      FrameLayout contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = AppResources.id.emptyHolderVG;
      FrameLayout emptyHolderVG = ViewBindings.findChildViewById(rootView, id);
      if (emptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.emptyV;
      CEmptyV emptyV = ViewBindings.findChildViewById(rootView, id);
      if (emptyV == null) {
        break missingId;
      }

      id = AppResources.id.filterB;
      FrameLayout filterB = ViewBindings.findChildViewById(rootView, id);
      if (filterB == null) {
        break missingId;
      }

      id = AppResources.id.indV;
      AVLoadingIndicatorView indV = ViewBindings.findChildViewById(rootView, id);
      if (indV == null) {
        break missingId;
      }

      id = AppResources.id.itemsBottomCoverV;
      View itemsBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (itemsBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.itemsRV;
      CRecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      id = AppResources.id.itemsTopCoverV;
      View itemsTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (itemsTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.resetB;
      FrameLayout resetB = ViewBindings.findChildViewById(rootView, id);
      if (resetB == null) {
        break missingId;
      }

      id = AppResources.id.statusBarCoverV;
      View statusBarCoverV = ViewBindings.findChildViewById(rootView, id);
      if (statusBarCoverV == null) {
        break missingId;
      }

      id = AppResources.id.topBarSplitterV;
      View topBarSplitterV = ViewBindings.findChildViewById(rootView, id);
      if (topBarSplitterV == null) {
        break missingId;
      }

      id = AppResources.id.topBarV;
      LinearLayoutCompat topBarV = ViewBindings.findChildViewById(rootView, id);
      if (topBarV == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new ViewStayBinding((FrameLayout) rootView, bookmarksB, categoryL, chatB, chatIV,
          contentVG, emptyHolderVG, emptyV, filterB, indV, itemsBottomCoverV, itemsRV,
          itemsTopCoverV, resetB, statusBarCoverV, topBarSplitterV, topBarV);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
