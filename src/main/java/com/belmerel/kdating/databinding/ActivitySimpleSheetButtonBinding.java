/*
 * Wraps the activity_simple_sheet_button layout: a FrameLayout root with one required TextView
 * child, buttonTV. bind looks up that single id and throws a NullPointerException naming it when
 * it is absent; the inflate overloads only build the tree and call bind.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;

public final class ActivitySimpleSheetButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView buttonTV;

  public ActivitySimpleSheetButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonTV) {
    this.rootView = rootView;
    this.buttonTV = buttonTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleSheetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleSheetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root params from parent but returns the root itself.
    // Attachment is then done by hand, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_simple_sheet_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleSheetButtonBinding bind(@NonNull View rootView) {
    // A missing child jumps out of the block; the id that failed is reported below.
    int id;
    missingId: {
      id = R.id.buttonTV;
      TextView buttonTV = ViewBindings.findChildViewById(rootView, id);
      if (buttonTV == null) {
        break missingId;
      }

      // The root is cast only here, after buttonTV was found, so a root that is not a FrameLayout
      // throws ClassCastException.
      return new ActivitySimpleSheetButtonBinding((FrameLayout) rootView, buttonTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
