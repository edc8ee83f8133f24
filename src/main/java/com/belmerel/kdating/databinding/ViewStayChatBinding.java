/*
 * Binds view_stay_chat, a FrameLayout root holding a custom CStayChatInputV and a RecyclerView.
 * inflate builds the tree and passes it to bind, which returns the binding only when both children
 * are found and otherwise throws, naming the missing id.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CStayChatInputV;

public final class ViewStayChatBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final CStayChatInputV inputV;

  /**
   * Plain androidx RecyclerView, so the layout may use any subclass under messagesSV; the lookup
   * only casts to this type.
   */
  @NonNull
  public final RecyclerView messagesSV;

  public ViewStayChatBinding(@NonNull FrameLayout rootView, @NonNull CStayChatInputV inputV,
      @NonNull RecyclerView messagesSV) {
    this.rootView = rootView;
    this.inputV = inputV;
    this.messagesSV = messagesSV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStayChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStayChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root only when asked;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_stay_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStayChatBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // inputV is checked before messagesSV, so when both are missing the message names inputV.
    missingId: {
      id = AppResources.id.inputV;
      CStayChatInputV inputV = ViewBindings.findChildViewById(rootView, id);
      if (inputV == null) {
        break missingId;
      }

      id = AppResources.id.messagesSV;
      RecyclerView messagesSV = ViewBindings.findChildViewById(rootView, id);
      if (messagesSV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ViewStayChatBinding((FrameLayout) rootView, inputV, messagesSV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
