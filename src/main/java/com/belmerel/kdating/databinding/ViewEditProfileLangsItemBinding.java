/*
 * Gives typed access to the child views of the view_edit_profile_langs_item layout under its
 * LinearLayoutCompat root. inflate builds that layout and hands it to bind. bind looks each view
 * up by id in field order and throws, naming the first id it cannot find. Only when every lookup
 * succeeds does it cast the root and build the instance.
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

public final class ViewEditProfileLangsItemBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout deleteVG;

  @NonNull
  public final TextView langLevelTV;

  @NonNull
  public final TextView langNameTV;

  @NonNull
  public final View splitterV;

  /**
   * Stores the arguments unchecked; bind is what ensures none is null.
   */
  public ViewEditProfileLangsItemBinding(LinearLayoutCompat rootView,
      @NonNull FrameLayout deleteVG, @NonNull TextView langLevelTV, @NonNull TextView langNameTV,
      @NonNull View splitterV) {
    this.rootView = rootView;
    this.deleteVG = deleteVG;
    this.langLevelTV = langLevelTV;
    this.langNameTV = langNameTV;
    this.splitterV = splitterV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditProfileLangsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditProfileLangsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is left to the flag, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_edit_profile_langs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditProfileLangsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A null lookup breaks out of this block to the error path; only the return at its end leaves
    // normally.
    missingId: {
      id = AppResources.id.deleteVG;
      FrameLayout deleteVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteVG == null) {
        break missingId;
      }

      id = AppResources.id.langLevelTV;
      TextView langLevelTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (langLevelTV == null) {
        break missingId;
      }

      id = AppResources.id.langNameTV;
      TextView langNameTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (langNameTV == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      // Plain View, so no cast applies to the splitter.
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a root that is not a LinearLayoutCompat
      // throws ClassCastException only once every child was found.
      return new ViewEditProfileLangsItemBinding((LinearLayoutCompat) rootView, deleteVG,
          langLevelTV, langNameTV, splitterV);
    }
    // Example: with langNameTV absent, id holds AppResources.id.langNameTV, and splitterV is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
