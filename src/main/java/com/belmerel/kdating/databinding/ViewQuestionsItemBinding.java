/*
 * Binds a layout with a LinearLayoutCompat root to typed references for its FrameLayout, plain
 * View and TextView children. The inflate overloads create the tree from the layout resource and
 * delegate to bind. bind finds each child by id and throws a NullPointerException naming the first
 * missing one. A successful call therefore always yields a binding with all three children set.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewQuestionsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout actionVG;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView titleTV;

  public ViewQuestionsItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout actionVG, @NonNull View splitterV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.actionVG = actionVG;
    this.splitterV = splitterV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from its XML, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout root; with true it would return the
    // parent, which bind could not use.
    View root = inflater.inflate(AppResources.layout.view_questions_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestionsItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // A break exits to the throw with id still set to the child that was not found; if actionVG
    // exists but splitterV does not, the message names splitterV's resource.
    missingId: {
      id = AppResources.id.actionVG;
      FrameLayout actionVG = ViewBindings.findChildViewById(rootView, id);
      if (actionVG == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Casting after the lookups means a missing child is reported before a root that is not a
      // LinearLayoutCompat.
      return new ViewQuestionsItemBinding((LinearLayoutCompat) rootView, actionVG, splitterV,
          titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
