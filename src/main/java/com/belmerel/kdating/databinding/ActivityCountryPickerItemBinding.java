/*
 * Binds the activity_country_picker_item layout, whose LinearLayoutCompat root holds a flag image,
 * a name label and a splitter view. bind looks up these three children and throws, naming the
 * first missing ID, if any of them is absent.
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

import com.belmerel.kdating.R;

public final class ActivityCountryPickerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView flagIV;

  @NonNull
  public final TextView nameTV;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View splitterV;

  /**
   * The parameter order differs from the other bindings: splitterV comes first and rootView last,
   * and bind passes arguments in exactly this order. ImageView and TextView are Views, so passing
   * flagIV or nameTV as splitterV would still compile.
   */
  public ActivityCountryPickerItemBinding(@NonNull View splitterV, @NonNull ImageView flagIV,
      @NonNull TextView nameTV, @NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
    this.flagIV = flagIV;
    this.nameTV = nameTV;
    this.splitterV = splitterV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params from that parent while
   * leaving it detached. Passing true adds it through addView and needs a non-null parent.
   */
  @NonNull
  public static ActivityCountryPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_country_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryPickerItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // There is no rootVG alias in this binding, so the root is cast only once, in the constructor
    // call below.
    missingId: {
      id = R.id.flagIV;
      ImageView flagIV = ViewBindings.findChildViewById(rootView, id);
      if (flagIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      // The cast happens only here, after all three lookups have succeeded, so a wrong root type
      // shows up as ClassCastException rather than as the missing-ID exception.
      return new ActivityCountryPickerItemBinding(splitterV, flagIV, nameTV,
          (LinearLayoutCompat) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
