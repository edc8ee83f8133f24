/*
 * Collects references to the views of a layout with a LinearLayoutCompat root: two TextViews, one
 * ImageView and one plain View. The inflate overloads build the view tree from the layout resource
 * and pass the root to bind. bind resolves each child by id and either returns a complete binding
 * or throws a NullPointerException naming the first missing id. The binding's fields are final and
 * set only once, in the constructor.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewProfileAnswersItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView answerTV;

  @NonNull
  public final ImageView iconTV;

  @NonNull
  public final TextView questionTV;

  @NonNull
  public final View splitterV;

  /**
   * Keeps the passed views without checking them; bind is the entry point that confirms each one
   * is present.
   */
  public ViewProfileAnswersItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView answerTV, @NonNull ImageView iconTV, @NonNull TextView questionTV,
      @NonNull View splitterV) {
    this.rootView = rootView;
    this.answerTV = answerTV;
    this.iconTV = iconTV;
    this.questionTV = questionTV;
    this.splitterV = splitterV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileAnswersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileAnswersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root, not the parent; the
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(AppResources.layout.view_profile_answers_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since this call has no null
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileAnswersItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out with id naming it; for example, a
    // layout lacking only the last child passes three lookups and fails on the fourth.
    missingId: {
      id = AppResources.id.answerTV;
      TextView answerTV = ViewBindings.findChildViewById(rootView, id);
      if (answerTV == null) {
        break missingId;
      }

      id = AppResources.id.iconTV;
      ImageView iconTV = ViewBindings.findChildViewById(rootView, id);
      if (iconTV == null) {
        break missingId;
      }

      id = AppResources.id.questionTV;
      TextView questionTV = ViewBindings.findChildViewById(rootView, id);
      if (questionTV == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      // The root is cast only once all four children are found, so a missing child is reported
      // before a root of the wrong type raises ClassCastException.
      return new ViewProfileAnswersItemBinding((LinearLayoutCompat) rootView, answerTV, iconTV,
          questionTV, splitterV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
