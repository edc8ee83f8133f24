/*
 * Gives typed access to the views of the view_chats layout, so callers reach them without their
 * own lookups. Either inflate overload builds that layout and passes it to bind. bind finds each
 * child by id in a fixed order, stops at the first one absent and throws with that id's resource
 * name. Every field points into the one inflated hierarchy, and rootVG is that same root cast to
 * FrameLayout. The public constructor checks nothing, so bind is the path that guarantees every
 * field is non-null.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CEmptyV;
import com.belmerel.kdating.control.CRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * All fields are final and set once in the constructor, so binding a newly inflated layout means
 * calling bind again for a new instance.
 */
public final class ViewChatsBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; when built by bind it is the same object
   * as rootVG.
   */
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat itemsPlaceholderVG;

  @NonNull
  public final View mainBottomCoverV;

  @NonNull
  public final CRecyclerView mainRV;

  @NonNull
  public final View mainTopCoverV;

  @NonNull
  public final FrameLayout messagesEmptyHolderVG;

  @NonNull
  public final CEmptyV messagesEmptyV;

  @NonNull
  public final FrameLayout messagesIndEmptyVG;

  @NonNull
  public final AVLoadingIndicatorView messagesIndV;

  @NonNull
  public final LinearLayoutCompat messagesSectionHeaderVG;

  @NonNull
  public final LinearLayoutCompat messagesSectionVG;

  @NonNull
  public final FrameLayout newMatchesEmptyHolderVG;

  @NonNull
  public final CEmptyV newMatchesEmptyV;

  @NonNull
  public final AVLoadingIndicatorView newMatchesIndV;

  @NonNull
  public final CRecyclerView newMatchesRV;

  @NonNull
  public final LinearLayoutCompat newMatchesSectionVG;

  /**
   * Not looked up by id: bind casts the root itself, so this field and rootView refer to one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final FrameLayout selfpromosEmptyHolderVG;

  @NonNull
  public final CEmptyV selfpromosEmptyV;

  @NonNull
  public final AVLoadingIndicatorView selfpromosIndV;

  @NonNull
  public final CRecyclerView selfpromosRV;

  @NonNull
  public final LinearLayoutCompat selfpromosSectionVG;

  /**
   * Stores each argument as given with no null or type check, so only bind's lookups back the
   * NonNull marks; the rootVG2 parameter becomes the rootVG field.
   */
  public ViewChatsBinding(FrameLayout rootView, @NonNull LinearLayoutCompat itemsPlaceholderVG,
      @NonNull View mainBottomCoverV, @NonNull CRecyclerView mainRV, @NonNull View mainTopCoverV,
      @NonNull FrameLayout messagesEmptyHolderVG, @NonNull CEmptyV messagesEmptyV,
      @NonNull FrameLayout messagesIndEmptyVG, @NonNull AVLoadingIndicatorView messagesIndV,
      @NonNull LinearLayoutCompat messagesSectionHeaderVG,
      @NonNull LinearLayoutCompat messagesSectionVG,
      @NonNull FrameLayout newMatchesEmptyHolderVG, @NonNull CEmptyV newMatchesEmptyV,
      @NonNull AVLoadingIndicatorView newMatchesIndV, @NonNull CRecyclerView newMatchesRV,
      @NonNull LinearLayoutCompat newMatchesSectionVG, @NonNull FrameLayout rootVG2,
      @NonNull FrameLayout selfpromosEmptyHolderVG, @NonNull CEmptyV selfpromosEmptyV,
      @NonNull AVLoadingIndicatorView selfpromosIndV, @NonNull CRecyclerView selfpromosRV,
      @NonNull LinearLayoutCompat selfpromosSectionVG) {
    this.rootView = rootView;
    this.itemsPlaceholderVG = itemsPlaceholderVG;
    this.mainBottomCoverV = mainBottomCoverV;
    this.mainRV = mainRV;
    this.mainTopCoverV = mainTopCoverV;
    this.messagesEmptyHolderVG = messagesEmptyHolderVG;
    this.messagesEmptyV = messagesEmptyV;
    this.messagesIndEmptyVG = messagesIndEmptyVG;
    this.messagesIndV = messagesIndV;
    this.messagesSectionHeaderVG = messagesSectionHeaderVG;
    this.messagesSectionVG = messagesSectionVG;
    this.newMatchesEmptyHolderVG = newMatchesEmptyHolderVG;
    this.newMatchesEmptyV = newMatchesEmptyV;
    this.newMatchesIndV = newMatchesIndV;
    this.newMatchesRV = newMatchesRV;
    this.newMatchesSectionVG = newMatchesSectionVG;
    this.rootVG = rootVG2;
    this.selfpromosEmptyHolderVG = selfpromosEmptyHolderVG;
    this.selfpromosEmptyV = selfpromosEmptyV;
    this.selfpromosIndV = selfpromosIndV;
    this.selfpromosRV = selfpromosRV;
    this.selfpromosSectionVG = selfpromosSectionVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here while still giving the parent lets the parent supply layout params, and
    // leaves attaching to the attachToParent flag below.
    View root = inflater.inflate(AppResources.layout.view_chats, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes once the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which returns null when no descendant
   * of the root has the id; a view that has the id but is of another class fails its cast with
   * ClassCastException instead of the error below.
   */
  @NonNull
  public static ViewChatsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, so the lines after the
    // block run only when a view is missing.
    missingId: {
      id = AppResources.id.itemsPlaceholderVG;
      LinearLayoutCompat itemsPlaceholderVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (itemsPlaceholderVG == null) {
        break missingId;
      }

      id = AppResources.id.mainBottomCoverV;
      // Typed as plain View, so no cast can fail here; only the view's absence matters.
      View mainBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.mainRV;
      CRecyclerView mainRV = (CRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mainRV == null) {
        break missingId;
      }

      id = AppResources.id.mainTopCoverV;
      View mainTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (mainTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.messagesEmptyHolderVG;
      FrameLayout messagesEmptyHolderVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (messagesEmptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.messagesEmptyV;
      CEmptyV messagesEmptyV = (CEmptyV) ViewBindings.findChildViewById(rootView, id);
      if (messagesEmptyV == null) {
        break missingId;
      }

      id = AppResources.id.messagesIndEmptyVG;
      FrameLayout messagesIndEmptyVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (messagesIndEmptyVG == null) {
        break missingId;
      }

      id = AppResources.id.messagesIndV;
      AVLoadingIndicatorView messagesIndV = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (messagesIndV == null) {
        break missingId;
      }

      id = AppResources.id.messagesSectionHeaderVG;
      LinearLayoutCompat messagesSectionHeaderVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (messagesSectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.messagesSectionVG;
      LinearLayoutCompat messagesSectionVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (messagesSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.newMatchesEmptyHolderVG;
      FrameLayout newMatchesEmptyHolderVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (newMatchesEmptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.newMatchesEmptyV;
      CEmptyV newMatchesEmptyV = (CEmptyV) ViewBindings.findChildViewById(rootView, id);
      if (newMatchesEmptyV == null) {
        break missingId;
      }

      id = AppResources.id.newMatchesIndV;
      AVLoadingIndicatorView newMatchesIndV = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (newMatchesIndV == null) {
        break missingId;
      }

      id = AppResources.id.newMatchesRV;
      CRecyclerView newMatchesRV = (CRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (newMatchesRV == null) {
        break missingId;
      }

      id = AppResources.id.newMatchesSectionVG;
      LinearLayoutCompat newMatchesSectionVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (newMatchesSectionVG == null) {
        break missingId;
      }

      // The root is cast rather than searched, so bind needs a FrameLayout root; any other root
      // type throws ClassCastException here, once the fifteen lookups before it have succeeded.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = AppResources.id.selfpromosEmptyHolderVG;
      FrameLayout selfpromosEmptyHolderVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfpromosEmptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.selfpromosEmptyV;
      CEmptyV selfpromosEmptyV = (CEmptyV) ViewBindings.findChildViewById(rootView, id);
      if (selfpromosEmptyV == null) {
        break missingId;
      }

      id = AppResources.id.selfpromosIndV;
      AVLoadingIndicatorView selfpromosIndV = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (selfpromosIndV == null) {
        break missingId;
      }

      id = AppResources.id.selfpromosRV;
      CRecyclerView selfpromosRV = (CRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selfpromosRV == null) {
        break missingId;
      }

      id = AppResources.id.selfpromosSectionVG;
      LinearLayoutCompat selfpromosSectionVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (selfpromosSectionVG == null) {
        break missingId;
      }

      // rootVG is passed twice, filling both the rootView and rootVG fields with the one root
      // object.
      return new ViewChatsBinding(rootVG, itemsPlaceholderVG, mainBottomCoverV,
          mainRV, mainTopCoverV, messagesEmptyHolderVG, messagesEmptyV, messagesIndEmptyVG,
          messagesIndV, messagesSectionHeaderVG, messagesSectionVG, newMatchesEmptyHolderVG,
          newMatchesEmptyV, newMatchesIndV, newMatchesRV, newMatchesSectionVG, rootVG,
          selfpromosEmptyHolderVG, selfpromosEmptyV, selfpromosIndV, selfpromosRV,
          selfpromosSectionVG);
    }
    // Example: if mainRV is the first absent view, id still holds AppResources.id.mainRV, so the
    // message names that resource, and none of the lookups after it ran.
    String missingId = rootView.getResources().getResourceName(id);
    // concat puts the resource name right after the fixed prefix, which already ends in a space.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
