/*
 * Wraps view_chat_photo, whose FrameLayout root holds a single required ImageView, photoIV.
 * inflate produces the root detached, attaches it to the parent only on request, and passes it to
 * bind. bind either returns the holder or throws, naming photoIV when that child is absent.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;

public final class ViewChatPhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView photoIV;

  public ViewChatPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoIV) {
    this.rootView = rootView;
    this.photoIV = photoIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the view returned is the layout root, which bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.view_chat_photo, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatPhotoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean photoIV was not found among the descendants
    // of rootView.
    missingId: {
      id = R.id.photoIV;
      ImageView photoIV = ViewBindings.findChildViewById(rootView, id);
      if (photoIV == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ViewChatPhotoBinding((FrameLayout) rootView, photoIV);
    }
    // Reports the resource name for photoIV, the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
