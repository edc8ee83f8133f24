/*
 * Wraps the view_likes layout in one object holding typed references to its named views, so
 * callers use fields instead of repeated id lookups. Either inflate overload builds the tree and
 * passes its root to bind. bind resolves every required id under that root and calls the
 * constructor only once all of them are found, so a layout missing any of them yields no binding
 * at all. The views form two parallel sets, one prefixed likesReceived and one likesSent, each
 * with the same nine roles: content group, empty holder, empty view, footer indicator and its
 * container, main indicator, recycler view and its container, and tab text. All fields are final,
 * so an instance stays tied to the one tree it was bound to.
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
import com.belmerel.kdating.control.CEmptyV;
import com.belmerel.kdating.control.CRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewLikesBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the view it is given to this type, so a layout
   * whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final FrameLayout likesReceivedContentVG;

  @NonNull
  public final FrameLayout likesReceivedEmptyHolderVG;

  @NonNull
  public final CEmptyV likesReceivedEmptyV;

  @NonNull
  public final AVLoadingIndicatorView likesReceivedFooterIndV;

  @NonNull
  public final FrameLayout likesReceivedFooterIndVContainer;

  @NonNull
  public final AVLoadingIndicatorView likesReceivedIndV;

  @NonNull
  public final CRecyclerView likesReceivedRV;

  @NonNull
  public final LinearLayoutCompat likesReceivedRVContainer;

  @NonNull
  public final TextView likesReceivedTabTV;

  @NonNull
  public final FrameLayout likesSentContentVG;

  @NonNull
  public final FrameLayout likesSentEmptyHolderVG;

  @NonNull
  public final CEmptyV likesSentEmptyV;

  @NonNull
  public final AVLoadingIndicatorView likesSentFooterIndV;

  @NonNull
  public final FrameLayout likesSentFooterIndVContainer;

  @NonNull
  public final AVLoadingIndicatorView likesSentIndV;

  @NonNull
  public final CRecyclerView likesSentRV;

  @NonNull
  public final LinearLayoutCompat likesSentRVContainer;

  @NonNull
  public final TextView likesSentTabTV;

  public ViewLikesBinding(@NonNull LinearLayoutCompat rootVG,
      @NonNull FrameLayout likesReceivedContentVG,
      @NonNull FrameLayout likesReceivedEmptyHolderVG, @NonNull CEmptyV likesReceivedEmptyV,
      @NonNull AVLoadingIndicatorView likesReceivedFooterIndV,
      @NonNull FrameLayout likesReceivedFooterIndVContainer,
      @NonNull AVLoadingIndicatorView likesReceivedIndV, @NonNull CRecyclerView likesReceivedRV,
      @NonNull LinearLayoutCompat likesReceivedRVContainer,
      @NonNull TextView likesReceivedTabTV, @NonNull FrameLayout likesSentContentVG,
      @NonNull FrameLayout likesSentEmptyHolderVG, @NonNull CEmptyV likesSentEmptyV,
      @NonNull AVLoadingIndicatorView likesSentFooterIndV,
      @NonNull FrameLayout likesSentFooterIndVContainer,
      @NonNull AVLoadingIndicatorView likesSentIndV, @NonNull CRecyclerView likesSentRV,
      @NonNull LinearLayoutCompat likesSentRVContainer, @NonNull TextView likesSentTabTV) {
    this.rootVG = rootVG;
    this.likesReceivedContentVG = likesReceivedContentVG;
    this.likesReceivedEmptyHolderVG = likesReceivedEmptyHolderVG;
    this.likesReceivedEmptyV = likesReceivedEmptyV;
    this.likesReceivedFooterIndV = likesReceivedFooterIndV;
    this.likesReceivedFooterIndVContainer = likesReceivedFooterIndVContainer;
    this.likesReceivedIndV = likesReceivedIndV;
    this.likesReceivedRV = likesReceivedRV;
    this.likesReceivedRVContainer = likesReceivedRVContainer;
    this.likesReceivedTabTV = likesReceivedTabTV;
    this.likesSentContentVG = likesSentContentVG;
    this.likesSentEmptyHolderVG = likesSentEmptyHolderVG;
    this.likesSentEmptyV = likesSentEmptyV;
    this.likesSentFooterIndV = likesSentFooterIndV;
    this.likesSentFooterIndVContainer = likesSentFooterIndVContainer;
    this.likesSentIndV = likesSentIndV;
    this.likesSentRV = likesSentRV;
    this.likesSentRVContainer = likesSentRVContainer;
    this.likesSentTabTV = likesSentTabTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the view that bind received, which is the layout's own root and not the parent
    // passed to inflate.
    return rootVG;
  }

  @NonNull
  public static ViewLikesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes from the XML are not applied until the view is added somewhere with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params of the
    // parent's type, yet still returns the inflated root. Attaching inside inflate would return
    // the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(AppResources.layout.view_likes, parent, false);
    // attachToParent true requires a non-null parent; with null, the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see the same subtree whether or not it has been
    // attached.
    return bind(root);
  }

  @NonNull
  public static ViewLikesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Lookups run in field order and stop at the first miss. If likesReceivedRV and likesSentRV
    // were both absent, only likesReceivedRV would be named in the error.
    missingId: {
      id = AppResources.id.likesReceivedContentVG;
      // findChildViewById searches the views below rootView and returns null when nothing matches.
      // The result is cast to the variable's type at this assignment, so an id found on a view of
      // another class throws ClassCastException here rather than the missing-view error.
      FrameLayout likesReceivedContentVG = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedContentVG == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedEmptyHolderVG;
      FrameLayout likesReceivedEmptyHolderVG = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedEmptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedEmptyV;
      CEmptyV likesReceivedEmptyV = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedEmptyV == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedFooterIndV;
      AVLoadingIndicatorView likesReceivedFooterIndV = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedFooterIndV == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedFooterIndV_container;
      FrameLayout likesReceivedFooterIndVContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedFooterIndVContainer == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedIndV;
      AVLoadingIndicatorView likesReceivedIndV = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedIndV == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedRV;
      CRecyclerView likesReceivedRV = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedRV == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedRV_container;
      LinearLayoutCompat likesReceivedRVContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedRVContainer == null) {
        break missingId;
      }

      id = AppResources.id.likesReceivedTabTV;
      TextView likesReceivedTabTV = ViewBindings.findChildViewById(rootView, id);
      if (likesReceivedTabTV == null) {
        break missingId;
      }

      id = AppResources.id.likesSentContentVG;
      FrameLayout likesSentContentVG = ViewBindings.findChildViewById(rootView, id);
      if (likesSentContentVG == null) {
        break missingId;
      }

      id = AppResources.id.likesSentEmptyHolderVG;
      FrameLayout likesSentEmptyHolderVG = ViewBindings.findChildViewById(rootView, id);
      if (likesSentEmptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.likesSentEmptyV;
      CEmptyV likesSentEmptyV = ViewBindings.findChildViewById(rootView, id);
      if (likesSentEmptyV == null) {
        break missingId;
      }

      id = AppResources.id.likesSentFooterIndV;
      AVLoadingIndicatorView likesSentFooterIndV = ViewBindings.findChildViewById(rootView, id);
      if (likesSentFooterIndV == null) {
        break missingId;
      }

      id = AppResources.id.likesSentFooterIndV_container;
      FrameLayout likesSentFooterIndVContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesSentFooterIndVContainer == null) {
        break missingId;
      }

      id = AppResources.id.likesSentIndV;
      AVLoadingIndicatorView likesSentIndV = ViewBindings.findChildViewById(rootView, id);
      if (likesSentIndV == null) {
        break missingId;
      }

      id = AppResources.id.likesSentRV;
      CRecyclerView likesSentRV = ViewBindings.findChildViewById(rootView, id);
      if (likesSentRV == null) {
        break missingId;
      }

      id = AppResources.id.likesSentRV_container;
      LinearLayoutCompat likesSentRVContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesSentRVContainer == null) {
        break missingId;
      }

      id = AppResources.id.likesSentTabTV;
      TextView likesSentTabTV = ViewBindings.findChildViewById(rootView, id);
      if (likesSentTabTV == null) {
        break missingId;
      }

      // Reached only after all eighteen child lookups returned non-null. The cast of rootView is
      // checked only here, so a wrong root type fails even when every child is present.
      return new ViewLikesBinding((LinearLayoutCompat) rootView, likesReceivedContentVG,
          likesReceivedEmptyHolderVG, likesReceivedEmptyV, likesReceivedFooterIndV,
          likesReceivedFooterIndVContainer, likesReceivedIndV, likesReceivedRV,
          likesReceivedRVContainer, likesReceivedTabTV, likesSentContentVG, likesSentEmptyHolderVG,
          likesSentEmptyV, likesSentFooterIndV, likesSentFooterIndVContainer, likesSentIndV,
          likesSentRV, likesSentRVContainer, likesSentTabTV);
    }
    // Turns the numeric id into its package:type/name resource name, so the message ends in
    // something like id/likesSentTabTV rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so every call that returns gives a complete
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
