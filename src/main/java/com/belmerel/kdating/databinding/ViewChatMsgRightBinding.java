/*
 * Holds the root LinearLayoutCompat of view_chat_msg_right and its bubbleV, dateStatusV and
 * errorIV children. The single-argument inflate forwards with a null parent and no attaching. The
 * three-argument form inflates, optionally adds the root to the parent, then calls bind. bind
 * checks the children in declaration order and either returns the holder or throws with the
 * resource name of the first id it cannot find.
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

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CChatBubbleV;
import com.belmerel.kdating.control.CChatDateStatusV;

public final class ViewChatMsgRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CChatBubbleV bubbleV;

  @NonNull
  public final CChatDateStatusV dateStatusV;

  @NonNull
  public final ImageView errorIV;

  /**
   * Accepts the references without checking them. Instances normally come from bind, which ensures
   * none of them is null.
   */
  public ViewChatMsgRightBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ViewChatMsgRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatMsgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.view_chat_msg_right, parent, false);
    if (attachToParent) {
      // The parent is dereferenced unchecked, so attachToParent true with a null parent raises
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatMsgRightBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here with id left on the failed lookup; falling through to the
    // return needs all three lookups to succeed.
    missingId: {
      id = R.id.bubbleV;
      CChatBubbleV bubbleV = ViewBindings.findChildViewById(rootView, id);
      if (bubbleV == null) {
        break missingId;
      }

      id = R.id.dateStatusV;
      CChatDateStatusV dateStatusV = ViewBindings.findChildViewById(rootView, id);
      if (dateStatusV == null) {
        break missingId;
      }

      id = R.id.errorIV;
      ImageView errorIV = ViewBindings.findChildViewById(rootView, id);
      if (errorIV == null) {
        break missingId;
      }

      // ClassCastException results if the root of the given view is not a LinearLayoutCompat.
      return new ViewChatMsgRightBinding((LinearLayoutCompat) rootView, bubbleV, dateStatusV,
          errorIV);
    }
    // Converts the failing id into its resource name for the message, instead of reporting the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
