/*
 * Binds the view_chat_bubble_photo layout, whose root is a CRoundedFrameLayout holding an
 * ImageView and a TextView. inflate creates it and calls bind, which finds both children by id and
 * passes them with the root to the constructor.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CRoundedFrameLayout;

public final class ViewChatBubblePhotoBinding implements ViewBinding {
  /**
   * Kept as the CRoundedFrameLayout type, so getRoot returns it without callers needing a cast.
   */
  @NonNull
  public final CRoundedFrameLayout rootView;

  @NonNull
  public final ImageView photoIV;

  @NonNull
  public final TextView photoTV;

  public ViewChatBubblePhotoBinding(@NonNull CRoundedFrameLayout rootView,
      @NonNull ImageView photoIV, @NonNull TextView photoTV) {
    this.rootView = rootView;
    this.photoIV = photoIV;
    this.photoTV = photoTV;
  }

  @Override
  @NonNull
  public CRoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatBubblePhotoBinding bind(@NonNull View rootView) {
    int id;
    // photoIV is checked before photoTV; if both are missing, only photoIV is named in the
    // exception.
    missingId: {
      id = R.id.photoIV;
      ImageView photoIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoIV == null) {
        break missingId;
      }

      id = R.id.photoTV;
      TextView photoTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photoTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CRoundedFrameLayout.
      return new ViewChatBubblePhotoBinding((CRoundedFrameLayout) rootView, photoIV, photoTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChatBubblePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatBubblePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here, and addView below attaches only when asked, so the binding
    // wraps the layout root in both cases.
    View root = inflater.inflate(R.layout.view_chat_bubble_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
