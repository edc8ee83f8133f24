/*
 * Wraps view_chat_welcome, a FrameLayout root with six required descendants: a body group, date,
 * title and warning texts, and a profile picture image inside its own FrameLayout. Inflation
 * always happens detached, with optional manual attaching, before bind runs. bind resolves bodyVG,
 * dateTV, profilePicIV, profilePicVG, titleTV and warningTV in that order. It stops at the first
 * that cannot be found and reports its resource name in a NullPointerException.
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

public final class ViewChatWelcomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat bodyVG;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final ImageView profilePicIV;

  @NonNull
  public final FrameLayout profilePicVG;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView warningTV;

  /**
   * Keeps the given references as they are without validating them; bind is the path that ensures
   * every one of them is non-null.
   */
  public ViewChatWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat bodyVG, @NonNull TextView dateTV,
      @NonNull ImageView profilePicIV, @NonNull FrameLayout profilePicVG,
      @NonNull TextView titleTV, @NonNull TextView warningTV) {
    this.rootView = rootView;
    this.bodyVG = bodyVG;
    this.dateTV = dateTV;
    this.profilePicIV = profilePicIV;
    this.profilePicVG = profilePicVG;
    this.titleTV = titleTV;
    this.warningTV = warningTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself; asking it to
    // attach would make it return the parent.
    View root = inflater.inflate(R.layout.view_chat_welcome, parent, false);
    if (attachToParent) {
      // Dereferences parent without a check, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so a break carries the id of the first absent child. For
    // example, a layout without titleTV breaks at that step, even though warningTV has not yet
    // been checked.
    missingId: {
      id = R.id.bodyVG;
      LinearLayoutCompat bodyVG = ViewBindings.findChildViewById(rootView, id);
      if (bodyVG == null) {
        break missingId;
      }

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.profilePicIV;
      ImageView profilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (profilePicIV == null) {
        break missingId;
      }

      id = R.id.profilePicVG;
      // profilePicVG is typed as FrameLayout. If the layout puts that id on another view type, the
      // assignment throws ClassCastException rather than returning null.
      FrameLayout profilePicVG = ViewBindings.findChildViewById(rootView, id);
      if (profilePicVG == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.warningTV;
      TextView warningTV = ViewBindings.findChildViewById(rootView, id);
      if (warningTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a FrameLayout.
      return new ViewChatWelcomeBinding((FrameLayout) rootView, bodyVG, dateTV, profilePicIV,
          profilePicVG, titleTV, warningTV);
    }
    // Converts the integer id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
