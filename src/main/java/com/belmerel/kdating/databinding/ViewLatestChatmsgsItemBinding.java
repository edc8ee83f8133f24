/*
 * Holds typed references to the views of the view_latest_chatmsgs_item layout: inflate builds the
 * tree and passes its root to bind, which looks up nine required children by id and hands them,
 * with the LinearLayoutCompat root, to the constructor. Fields are public final and set once per
 * binding, so one binding stays tied to one inflated tree. The first child that cannot be found
 * stops bind with a NullPointerException that names that child's resource id.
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

public final class ViewLatestChatmsgsItemBinding implements ViewBinding {
  /**
   * Holds the same object that getRoot returns. It has no annotation, but bind sets it to the view
   * passed in.
   */
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView chatmsgBodyTV;

  @NonNull
  public final TextView chatmsgCreationTimeTV;

  @NonNull
  public final TextView firstNameTV;

  @NonNull
  public final TextView numUnreadChatmsgTV;

  @NonNull
  public final View onlineInnerV;

  @NonNull
  public final FrameLayout onlineOuterVG;

  @NonNull
  public final ImageView profilePicIV;

  @NonNull
  public final FrameLayout profilePicVG;

  @NonNull
  public final View splitterV;

  public ViewLatestChatmsgsItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView chatmsgBodyTV, @NonNull TextView chatmsgCreationTimeTV,
      @NonNull TextView firstNameTV, @NonNull TextView numUnreadChatmsgTV,
      @NonNull View onlineInnerV, @NonNull FrameLayout onlineOuterVG,
      @NonNull ImageView profilePicIV, @NonNull FrameLayout profilePicVG,
      @NonNull View splitterV) {
    this.rootView = rootView;
    this.chatmsgBodyTV = chatmsgBodyTV;
    this.chatmsgCreationTimeTV = chatmsgCreationTimeTV;
    this.firstNameTV = firstNameTV;
    this.numUnreadChatmsgTV = numUnreadChatmsgTV;
    this.onlineInnerV = onlineInnerV;
    this.onlineOuterVG = onlineOuterVG;
    this.profilePicIV = profilePicIV;
    this.profilePicVG = profilePicVG;
    this.splitterV = splitterV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLatestChatmsgsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLatestChatmsgsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root even when a parent is given. The
    // parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.view_latest_chatmsgs_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLatestChatmsgsItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and the block is left.
    int id;
    // Lookups follow the ids in alphabetical order. If both onlineInnerV and splitterV are absent,
    // the message names onlineInnerV, because the block is left at the first failure.
    missingId: {
      id = AppResources.id.chatmsgBodyTV;
      TextView chatmsgBodyTV = ViewBindings.findChildViewById(rootView, id);
      if (chatmsgBodyTV == null) {
        break missingId;
      }

      id = AppResources.id.chatmsgCreationTimeTV;
      TextView chatmsgCreationTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (chatmsgCreationTimeTV == null) {
        break missingId;
      }

      id = AppResources.id.firstNameTV;
      TextView firstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTV == null) {
        break missingId;
      }

      id = AppResources.id.numUnreadChatmsgTV;
      TextView numUnreadChatmsgTV = ViewBindings.findChildViewById(rootView, id);
      if (numUnreadChatmsgTV == null) {
        break missingId;
      }

      id = AppResources.id.onlineInnerV;
      // The local's declared type sets the expected class. A plain View accepts any view under
      // this id, whereas the TextView lookups above throw ClassCastException for a view that is
      // not a TextView.
      View onlineInnerV = ViewBindings.findChildViewById(rootView, id);
      if (onlineInnerV == null) {
        break missingId;
      }

      id = AppResources.id.onlineOuterVG;
      FrameLayout onlineOuterVG = ViewBindings.findChildViewById(rootView, id);
      if (onlineOuterVG == null) {
        break missingId;
      }

      id = AppResources.id.profilePicIV;
      ImageView profilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (profilePicIV == null) {
        break missingId;
      }

      id = AppResources.id.profilePicVG;
      FrameLayout profilePicVG = ViewBindings.findChildViewById(rootView, id);
      if (profilePicVG == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast throws ClassCastException when
      // the layout root is not a LinearLayoutCompat.
      return new ViewLatestChatmsgsItemBinding((LinearLayoutCompat) rootView, chatmsgBodyTV,
          chatmsgCreationTimeTV, firstNameTV, numUnreadChatmsgTV, onlineInnerV, onlineOuterVG,
          profilePicIV, profilePicVG, splitterV);
    }
    // Converts the numeric id to its resource name, so the message shows a readable id instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
