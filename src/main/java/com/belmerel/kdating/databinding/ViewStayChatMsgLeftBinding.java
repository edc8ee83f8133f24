/*
 * Binds view_stay_chat_msg_left, a LinearLayoutCompat root holding a CChatBubbleV, a
 * CChatDateStatusV and an ImageView. inflate builds the tree and passes it to bind, which looks up
 * the three children in order and returns a binding or throws naming the first absent one. Its
 * fields and lookups match the right-hand message binding; only the inflated layout differs. bind
 * alone would therefore accept either tree if it carries these ids and root type.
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

public final class ViewStayChatMsgLeftBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CChatBubbleV bubbleV;

  @NonNull
  public final CChatDateStatusV dateStatusV;

  /**
   * bind requires this view to be present whatever its visibility, since the id lookup finds views
   * regardless of whether they are shown.
   */
  @NonNull
  public final ImageView errorIV;

  public ViewStayChatMsgLeftBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ViewStayChatMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStayChatMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params and attached only by addView;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(AppResources.layout.view_stay_chat_msg_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStayChatMsgLeftBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Checks run bubbleV, then dateStatusV, then errorIV. If dateStatusV and errorIV are both
    // missing, dateStatusV is reported.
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

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ViewStayChatMsgLeftBinding((LinearLayoutCompat) rootView, bubbleV, dateStatusV,
          errorIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
