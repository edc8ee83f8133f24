/*
 * Gives typed access to the views of the view_likes_item layout, whose root is a FrameLayout.
 * Either inflate overload builds the tree and hands its root to bind. bind looks up twenty-six ids
 * in alphabetical order and calls the constructor, which only assigns fields, once every one is
 * found. Several entries pair a TextView with a LinearLayoutCompat of the same stem, such as
 * countryTV with countryVG, while like and dislike each pair a CStampV with a FrameLayout. Any
 * missing id aborts the whole bind with an exception naming that id.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CStampV;

public final class ViewLikesItemBinding implements ViewBinding {
  /**
   * Root of the item layout. It is the one view bind does not search for; bind gets it by casting
   * its argument.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final LinearLayoutCompat ageHeightVG;

  @NonNull
  public final TextView ageTV;

  @NonNull
  public final LinearLayoutCompat bottomButtonsVG;

  @NonNull
  public final TextView countryTV;

  @NonNull
  public final LinearLayoutCompat countryVG;

  @NonNull
  public final FrameLayout detailsVG;

  @NonNull
  public final CStampV dislikeStampV;

  @NonNull
  public final FrameLayout dislikeVG;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final LinearLayoutCompat distanceVG;

  @NonNull
  public final TextView firstNameTV;

  @NonNull
  public final LinearLayoutCompat firstNameVG;

  @NonNull
  public final TextView heightTV;

  @NonNull
  public final LinearLayoutCompat infoVG;

  @NonNull
  public final TextView interestsTV;

  @NonNull
  public final LinearLayoutCompat interestsVG;

  @NonNull
  public final TextView leftTimeTV;

  @NonNull
  public final LinearLayoutCompat leftTimeVG;

  @NonNull
  public final CStampV likeStampV;

  @NonNull
  public final FrameLayout likeVG;

  /**
   * Declared as a plain View, so any view class under this id is accepted and no cast can fail for
   * it. Callers get only View methods without casting it themselves.
   */
  @NonNull
  public final View onlineV;

  @NonNull
  public final TextView percentTV;

  @NonNull
  public final ImageView photoIV;

  @NonNull
  public final ImageView playIV;

  @NonNull
  public final FrameLayout playVG;

  @NonNull
  public final FrameLayout warningVG;

  /**
   * Takes twenty-seven views and assigns them without checks. Long runs alternate TextView and
   * LinearLayoutCompat, and photoIV and playIV are both ImageView, so swapped arguments of the
   * same type compile silently. Matching the field declaration order is what keeps each reference
   * on its id.
   */
  public ViewLikesItemBinding(@NonNull FrameLayout rootVG,
      @NonNull LinearLayoutCompat ageHeightVG, @NonNull TextView ageTV,
      @NonNull LinearLayoutCompat bottomButtonsVG, @NonNull TextView countryTV,
      @NonNull LinearLayoutCompat countryVG, @NonNull FrameLayout detailsVG,
      @NonNull CStampV dislikeStampV, @NonNull FrameLayout dislikeVG, @NonNull TextView distanceTV,
      @NonNull LinearLayoutCompat distanceVG, @NonNull TextView firstNameTV,
      @NonNull LinearLayoutCompat firstNameVG, @NonNull TextView heightTV,
      @NonNull LinearLayoutCompat infoVG, @NonNull TextView interestsTV,
      @NonNull LinearLayoutCompat interestsVG, @NonNull TextView leftTimeTV,
      @NonNull LinearLayoutCompat leftTimeVG, @NonNull CStampV likeStampV,
      @NonNull FrameLayout likeVG, @NonNull View onlineV, @NonNull TextView percentTV,
      @NonNull ImageView photoIV, @NonNull ImageView playIV, @NonNull FrameLayout playVG,
      @NonNull FrameLayout warningVG) {
    this.rootVG = rootVG;
    this.ageHeightVG = ageHeightVG;
    this.ageTV = ageTV;
    this.bottomButtonsVG = bottomButtonsVG;
    this.countryTV = countryTV;
    this.countryVG = countryVG;
    this.detailsVG = detailsVG;
    this.dislikeStampV = dislikeStampV;
    this.dislikeVG = dislikeVG;
    this.distanceTV = distanceTV;
    this.distanceVG = distanceVG;
    this.firstNameTV = firstNameTV;
    this.firstNameVG = firstNameVG;
    this.heightTV = heightTV;
    this.infoVG = infoVG;
    this.interestsTV = interestsTV;
    this.interestsVG = interestsVG;
    this.leftTimeTV = leftTimeTV;
    this.leftTimeVG = leftTimeVG;
    this.likeStampV = likeStampV;
    this.likeVG = likeVG;
    this.onlineV = onlineV;
    this.percentTV = percentTV;
    this.photoIV = photoIV;
    this.playIV = playIV;
    this.playVG = playVG;
    this.warningVG = warningVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, whatever attachToParent was.
    return rootVG;
  }

  @NonNull
  public static ViewLikesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the item's root layout params from the XML are
    // not applied until the caller adds the view somewhere with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params. With attachToRoot
    // false the call returns the item root, which bind requires.
    View root = inflater.inflate(AppResources.layout.view_likes_item, parent, false);
    // A true flag with a null parent makes the next line throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so inflated and externally supplied trees pass through the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static ViewLikesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step writes id before looking it up, so the break leaves the failed id behind. If
    // playIV and warningVG were both missing, the message would name playIV, because it comes
    // first alphabetically.
    missingId: {
      id = AppResources.id.ageHeightVG;
      // Searches below rootView for the id and casts the match to the declared type at this
      // assignment. null means no view has that id, while a view of another class throws
      // ClassCastException here instead.
      LinearLayoutCompat ageHeightVG = ViewBindings.findChildViewById(rootView, id);
      if (ageHeightVG == null) {
        break missingId;
      }

      id = AppResources.id.ageTV;
      TextView ageTV = ViewBindings.findChildViewById(rootView, id);
      if (ageTV == null) {
        break missingId;
      }

      id = AppResources.id.bottomButtonsVG;
      LinearLayoutCompat bottomButtonsVG = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsVG == null) {
        break missingId;
      }

      id = AppResources.id.countryTV;
      TextView countryTV = ViewBindings.findChildViewById(rootView, id);
      if (countryTV == null) {
        break missingId;
      }

      id = AppResources.id.countryVG;
      LinearLayoutCompat countryVG = ViewBindings.findChildViewById(rootView, id);
      if (countryVG == null) {
        break missingId;
      }

      id = AppResources.id.detailsVG;
      FrameLayout detailsVG = ViewBindings.findChildViewById(rootView, id);
      if (detailsVG == null) {
        break missingId;
      }

      id = AppResources.id.dislikeStampV;
      CStampV dislikeStampV = ViewBindings.findChildViewById(rootView, id);
      if (dislikeStampV == null) {
        break missingId;
      }

      id = AppResources.id.dislikeVG;
      FrameLayout dislikeVG = ViewBindings.findChildViewById(rootView, id);
      if (dislikeVG == null) {
        break missingId;
      }

      id = AppResources.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
        break missingId;
      }

      id = AppResources.id.distanceVG;
      LinearLayoutCompat distanceVG = ViewBindings.findChildViewById(rootView, id);
      if (distanceVG == null) {
        break missingId;
      }

      id = AppResources.id.firstNameTV;
      TextView firstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTV == null) {
        break missingId;
      }

      id = AppResources.id.firstNameVG;
      LinearLayoutCompat firstNameVG = ViewBindings.findChildViewById(rootView, id);
      if (firstNameVG == null) {
        break missingId;
      }

      id = AppResources.id.heightTV;
      TextView heightTV = ViewBindings.findChildViewById(rootView, id);
      if (heightTV == null) {
        break missingId;
      }

      id = AppResources.id.infoVG;
      LinearLayoutCompat infoVG = ViewBindings.findChildViewById(rootView, id);
      if (infoVG == null) {
        break missingId;
      }

      id = AppResources.id.interestsTV;
      TextView interestsTV = ViewBindings.findChildViewById(rootView, id);
      if (interestsTV == null) {
        break missingId;
      }

      id = AppResources.id.interestsVG;
      LinearLayoutCompat interestsVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsVG == null) {
        break missingId;
      }

      id = AppResources.id.leftTimeTV;
      TextView leftTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeTV == null) {
        break missingId;
      }

      id = AppResources.id.leftTimeVG;
      LinearLayoutCompat leftTimeVG = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeVG == null) {
        break missingId;
      }

      id = AppResources.id.likeStampV;
      CStampV likeStampV = ViewBindings.findChildViewById(rootView, id);
      if (likeStampV == null) {
        break missingId;
      }

      id = AppResources.id.likeVG;
      FrameLayout likeVG = ViewBindings.findChildViewById(rootView, id);
      if (likeVG == null) {
        break missingId;
      }

      id = AppResources.id.onlineV;
      // This lookup can only fail by returning null, because View is the widest type a match can
      // have.
      View onlineV = ViewBindings.findChildViewById(rootView, id);
      if (onlineV == null) {
        break missingId;
      }

      id = AppResources.id.percentTV;
      TextView percentTV = ViewBindings.findChildViewById(rootView, id);
      if (percentTV == null) {
        break missingId;
      }

      id = AppResources.id.photoIV;
      ImageView photoIV = ViewBindings.findChildViewById(rootView, id);
      if (photoIV == null) {
        break missingId;
      }

      id = AppResources.id.playIV;
      ImageView playIV = ViewBindings.findChildViewById(rootView, id);
      if (playIV == null) {
        break missingId;
      }

      id = AppResources.id.playVG;
      FrameLayout playVG = ViewBindings.findChildViewById(rootView, id);
      if (playVG == null) {
        break missingId;
      }

      id = AppResources.id.warningVG;
      FrameLayout warningVG = ViewBindings.findChildViewById(rootView, id);
      if (warningVG == null) {
        break missingId;
      }

      // Runs only when all twenty-six lookups succeeded. A root that is not a FrameLayout throws
      // ClassCastException here, after all the child checks have passed.
      return new ViewLikesItemBinding((FrameLayout) rootView, ageHeightVG, ageTV, bottomButtonsVG,
          countryTV, countryVG, detailsVG, dislikeStampV, dislikeVG, distanceTV, distanceVG,
          firstNameTV, firstNameVG, heightTV, infoVG, interestsTV, interestsVG, leftTimeTV,
          leftTimeVG, likeStampV, likeVG, onlineV, percentTV, photoIV, playIV, playVG, warningVG);
    }
    // getResourceName gives the full package:type/name string, so the error reads as the layout
    // id, for example ending in id/warningVG.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract: no caller ever sees a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
