/*
 * Wraps the view_chat_date_status layout in a holder that exposes its root FrameLayout and eight
 * child views as final fields. Callers either inflate the layout through one of the inflate
 * overloads, which always finish in bind, or pass an existing view straight to bind. bind looks up
 * each child by id in a fixed order. It either builds the holder or throws an error that names the
 * first id it could not find. Once built, the holder keeps nothing else, so each field points at
 * the same view for the life of the instance.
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

import com.belmerel.kdating.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewChatDateStatusBinding implements ViewBinding {
  /**
   * Root of the layout, and the same instance that getRoot returns. bind fills it by casting the
   * view it receives to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView leftAutotransIV;

  @NonNull
  public final TextView leftTimeTV;

  @NonNull
  public final LinearLayoutCompat leftVG;

  @NonNull
  public final ImageView rightAutotransIV;

  @NonNull
  public final AVLoadingIndicatorView rightSendingIndV;

  @NonNull
  public final ImageView rightStatusIV;

  @NonNull
  public final TextView rightTimeTV;

  @NonNull
  public final LinearLayoutCompat rightVG;

  /**
   * Stores the references as given and does no null checks of its own. bind is the path that
   * ensures each one was actually found.
   */
  public ViewChatDateStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView leftAutotransIV, @NonNull TextView leftTimeTV,
      @NonNull LinearLayoutCompat leftVG, @NonNull ImageView rightAutotransIV,
      @NonNull AVLoadingIndicatorView rightSendingIndV, @NonNull ImageView rightStatusIV,
      @NonNull TextView rightTimeTV, @NonNull LinearLayoutCompat rightVG) {
    this.rootView = rootView;
    this.leftAutotransIV = leftAutotransIV;
    this.leftTimeTV = leftTimeTV;
    this.leftVG = leftVG;
    this.rightAutotransIV = rightAutotransIV;
    this.rightSendingIndV = rightSendingIndV;
    this.rightStatusIV = rightStatusIV;
    this.rightTimeTV = rightTimeTV;
    this.rightVG = rightVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatDateStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view: with no parent, no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatDateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is the layout root itself
    // rather than the parent. Any attaching is done by hand on the next lines instead.
    View root = inflater.inflate(R.layout.view_chat_date_status, parent, false);
    // If attachToParent is true and parent is null, parent is dereferenced without a check and a
    // NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatDateStatusBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each lookup that returns null breaks out while id still holds the
    // failing id, so the code after the block can report it. Reaching the return means all eight
    // children were found.
    missingId: {
      id = R.id.leftAutotransIV;
      // findChildViewById searches the children of rootView, so an id set on rootView itself would
      // not be matched here.
      ImageView leftAutotransIV = ViewBindings.findChildViewById(rootView, id);
      if (leftAutotransIV == null) {
        break missingId;
      }

      id = R.id.leftTimeTV;
      TextView leftTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeTV == null) {
        break missingId;
      }

      id = R.id.leftVG;
      LinearLayoutCompat leftVG = ViewBindings.findChildViewById(rootView, id);
      if (leftVG == null) {
        break missingId;
      }

      id = R.id.rightAutotransIV;
      ImageView rightAutotransIV = ViewBindings.findChildViewById(rootView, id);
      if (rightAutotransIV == null) {
        break missingId;
      }

      id = R.id.rightSendingIndV;
      AVLoadingIndicatorView rightSendingIndV = ViewBindings.findChildViewById(rootView, id);
      if (rightSendingIndV == null) {
        break missingId;
      }

      id = R.id.rightStatusIV;
      ImageView rightStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (rightStatusIV == null) {
        break missingId;
      }

      id = R.id.rightTimeTV;
      TextView rightTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (rightTimeTV == null) {
        break missingId;
      }

      id = R.id.rightVG;
      LinearLayoutCompat rightVG = ViewBindings.findChildViewById(rootView, id);
      if (rightVG == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, for example when bind
      // is given the root of some other layout.
      return new ViewChatDateStatusBinding((FrameLayout) rootView, leftAutotransIV, leftTimeTV,
          leftVG, rightAutotransIV, rightSendingIndV, rightStatusIV, rightTimeTV, rightVG);
    }
    // Turns the failing integer id into its resource name so the exception message is readable, as
    // in "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
