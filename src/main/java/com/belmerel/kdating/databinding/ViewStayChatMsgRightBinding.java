/*
 * Binds view_stay_chat_msg_right, a LinearLayoutCompat root with a CChatBubbleV, a
 * CChatDateStatusV and an ImageView, all required. inflate builds the tree and hands it to bind,
 * which finds the three children in a fixed order and returns a binding holding them or throws on
 * the first absent one. It mirrors the left-hand message binding field for field; the two differ
 * only in the layout resource that inflate uses.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CChatBubbleV;
import com.belmerel.kdating.control.CChatDateStatusV;

public final class ViewStayChatMsgRightBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CChatBubbleV bubbleV;

  /**
   * Typed as the custom CChatDateStatusV; another view class under dateStatusV makes the lookup
   * throw ClassCastException.
   */
  @NonNull
  public final CChatDateStatusV dateStatusV;

  @NonNull
  public final ImageView errorIV;

  /**
   * Stores the views without checks; only bind confirms they exist under one root.
   */
  public ViewStayChatMsgRightBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CChatBubbleV bubbleV, @NonNull CChatDateStatusV dateStatusV,
      @NonNull ImageView errorIV) {
    this.rootView = rootView;
    this.bubbleV = bubbleV;
    this.dateStatusV = dateStatusV;
    this.errorIV = errorIV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStayChatMsgRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStayChatMsgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while attaching happens separately through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_stay_chat_msg_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStayChatMsgRightBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id tracks the current lookup, so a missing bubbleV is reported before any later child is
    // examined.
    missingId: {
      id = AppResources.id.bubbleV;
      CChatBubbleV bubbleV = ViewBindings.findChildViewById(rootView, id);
      if (bubbleV == null) {
        break missingId;
      }

      id = AppResources.id.dateStatusV;
      CChatDateStatusV dateStatusV = ViewBindings.findChildViewById(rootView, id);
      if (dateStatusV == null) {
        break missingId;
      }

      id = AppResources.id.errorIV;
      ImageView errorIV = ViewBindings.findChildViewById(rootView, id);
      if (errorIV == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ViewStayChatMsgRightBinding((LinearLayoutCompat) rootView, bubbleV, dateStatusV,
          errorIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
