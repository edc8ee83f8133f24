/*
 * Holds the root LinearLayoutCompat of view_chat_msg_left together with its bubbleV, dateStatusV
 * and errorIV children. Both inflate overloads inflate the layout detached, add it to the parent
 * if asked, then hand off to bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first id that is absent. Only the layout resource and class name
 * set it apart from ViewChatMsgRightBinding.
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

public final class ViewChatMsgLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CChatBubbleV bubbleV;

  @NonNull
  public final CChatDateStatusV dateStatusV;

  @NonNull
  public final ImageView errorIV;

  public ViewChatMsgLeftBinding(@NonNull LinearLayoutCompat rootView, @NonNull CChatBubbleV bubbleV,
      @NonNull CChatDateStatusV dateStatusV, @NonNull ImageView errorIV) {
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
  public static ViewChatMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. With true, the inflater would
    // return the parent, and bind would receive the parent instead.
    View root = inflater.inflate(R.layout.view_chat_msg_left, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatMsgLeftBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the child that was not
    // found.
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

      // The cast throws ClassCastException when the view passed in is not a LinearLayoutCompat.
      return new ViewChatMsgLeftBinding((LinearLayoutCompat) rootView, bubbleV, dateStatusV,
          errorIV);
    }
    // Only reached through a break, so id is always one of the three child ids at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
