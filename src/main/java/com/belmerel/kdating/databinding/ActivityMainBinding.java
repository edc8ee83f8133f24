/*
 * Binds the activity_main layout to typed fields. inflate turns the layout into a view tree, and
 * bind looks up each required child by resource id under the root and passes the results to the
 * constructor. The root must be a LinearLayoutCompat. Each of the six tabs (chats, feed, home,
 * likes, media, stay) has a FrameLayout container plus a selected and an unselected ImageView, and
 * only chats and likes also have a badge view. If any required child is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, and the value getRoot returns. It is the same object as rootVG,
   * because bind passes the one rootView, cast, for both.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout bannerAdVG;

  @NonNull
  public final FrameLayout bodyVG;

  /**
   * Badge view for the chats tab. Only the chats and likes tabs have a badge field in this
   * binding.
   */
  @NonNull
  public final View chatsTabBadgeV;

  @NonNull
  public final ImageView chatsTabIVSelected;

  @NonNull
  public final ImageView chatsTabIVUnselected;

  @NonNull
  public final FrameLayout chatsTabVG;

  @NonNull
  public final ImageView feedTabIVSelected;

  @NonNull
  public final ImageView feedTabIVUnselected;

  @NonNull
  public final FrameLayout feedTabVG;

  @NonNull
  public final ImageView homeTabIVSelected;

  @NonNull
  public final ImageView homeTabIVUnselected;

  @NonNull
  public final FrameLayout homeTabVG;

  @NonNull
  public final View likesTabBadgeV;

  @NonNull
  public final ImageView likesTabIVSelected;

  @NonNull
  public final ImageView likesTabIVUnselected;

  @NonNull
  public final FrameLayout likesTabVG;

  @NonNull
  public final ImageView mediaTabIVSelected;

  @NonNull
  public final ImageView mediaTabIVUnselected;

  @NonNull
  public final FrameLayout mediaTabVG;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always identical to
   * rootView.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final ImageView stayTabIVSelected;

  @NonNull
  public final ImageView stayTabIVUnselected;

  @NonNull
  public final FrameLayout stayTabVG;

  @NonNull
  public final LinearLayoutCompat tabbarVG;

  public ActivityMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout bannerAdVG, @NonNull FrameLayout bodyVG, @NonNull View chatsTabBadgeV,
      @NonNull ImageView chatsTabIVSelected, @NonNull ImageView chatsTabIVUnselected,
      @NonNull FrameLayout chatsTabVG, @NonNull ImageView feedTabIVSelected,
      @NonNull ImageView feedTabIVUnselected, @NonNull FrameLayout feedTabVG,
      @NonNull ImageView homeTabIVSelected, @NonNull ImageView homeTabIVUnselected,
      @NonNull FrameLayout homeTabVG, @NonNull View likesTabBadgeV,
      @NonNull ImageView likesTabIVSelected, @NonNull ImageView likesTabIVUnselected,
      @NonNull FrameLayout likesTabVG, @NonNull ImageView mediaTabIVSelected,
      @NonNull ImageView mediaTabIVUnselected, @NonNull FrameLayout mediaTabVG,
      @NonNull LinearLayoutCompat rootVG, @NonNull ImageView stayTabIVSelected,
      @NonNull ImageView stayTabIVUnselected, @NonNull FrameLayout stayTabVG,
      @NonNull LinearLayoutCompat tabbarVG) {
    this.rootView = rootView;
    this.bannerAdVG = bannerAdVG;
    this.bodyVG = bodyVG;
    this.chatsTabBadgeV = chatsTabBadgeV;
    this.chatsTabIVSelected = chatsTabIVSelected;
    this.chatsTabIVUnselected = chatsTabIVUnselected;
    this.chatsTabVG = chatsTabVG;
    this.feedTabIVSelected = feedTabIVSelected;
    this.feedTabIVUnselected = feedTabIVUnselected;
    this.feedTabVG = feedTabVG;
    this.homeTabIVSelected = homeTabIVSelected;
    this.homeTabIVUnselected = homeTabIVUnselected;
    this.homeTabVG = homeTabVG;
    this.likesTabBadgeV = likesTabBadgeV;
    this.likesTabIVSelected = likesTabIVSelected;
    this.likesTabIVUnselected = likesTabIVUnselected;
    this.likesTabVG = likesTabVG;
    this.mediaTabIVSelected = mediaTabIVSelected;
    this.mediaTabIVUnselected = mediaTabIVUnselected;
    this.mediaTabVG = mediaTabVG;
    this.rootVG = rootVG;
    this.stayTabIVSelected = stayTabIVSelected;
    this.stayTabIVUnselected = stayTabIVUnselected;
    this.stayTabVG = stayTabVG;
    this.tabbarVG = tabbarVG;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayoutCompat return type, so callers can use the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere. The caller must add getRoot to
   * a view hierarchy itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent only supplies layout
    // params, and the returned view is the layout root rather than the parent; any attaching
    // happens explicitly below.
    View root = inflater.inflate(AppResources.layout.activity_main, parent, false);
    // Attaching is done by hand after inflation, so the same layout root is passed to bind in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, alphabetical by field name, and returns a fully
   * populated binding. It throws for the first child that is missing. It also works on any view
   * already inflated from this layout, not only on ones created by inflate.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that failed,
    // which the error message then reports.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out past the return, straight
    // to the exception code.
    missingId: {
      id = AppResources.id.bannerAdVG;
      // findChildViewById searches the views under rootView, not rootView itself, and yields null
      // rather than throwing when nothing matches.
      FrameLayout bannerAdVG = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdVG == null) {
        break missingId;
      }

      id = AppResources.id.bodyVG;
      FrameLayout bodyVG = ViewBindings.findChildViewById(rootView, id);
      if (bodyVG == null) {
        break missingId;
      }

      id = AppResources.id.chatsTabBadgeV;
      View chatsTabBadgeV = ViewBindings.findChildViewById(rootView, id);
      if (chatsTabBadgeV == null) {
        break missingId;
      }

      id = AppResources.id.chatsTabIV_selected;
      ImageView chatsTabIVSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatsTabIVSelected == null) {
        break missingId;
      }

      id = AppResources.id.chatsTabIV_unselected;
      ImageView chatsTabIVUnselected = ViewBindings.findChildViewById(rootView, id);
      if (chatsTabIVUnselected == null) {
        break missingId;
      }

      id = AppResources.id.chatsTabVG;
      FrameLayout chatsTabVG = ViewBindings.findChildViewById(rootView, id);
      if (chatsTabVG == null) {
        break missingId;
      }

      id = AppResources.id.feedTabIV_selected;
      ImageView feedTabIVSelected = ViewBindings.findChildViewById(rootView, id);
      if (feedTabIVSelected == null) {
        break missingId;
      }

      id = AppResources.id.feedTabIV_unselected;
      ImageView feedTabIVUnselected = ViewBindings.findChildViewById(rootView, id);
      if (feedTabIVUnselected == null) {
        break missingId;
      }

      id = AppResources.id.feedTabVG;
      FrameLayout feedTabVG = ViewBindings.findChildViewById(rootView, id);
      if (feedTabVG == null) {
        break missingId;
      }

      id = AppResources.id.homeTabIV_selected;
      ImageView homeTabIVSelected = ViewBindings.findChildViewById(rootView, id);
      if (homeTabIVSelected == null) {
        break missingId;
      }

      id = AppResources.id.homeTabIV_unselected;
      ImageView homeTabIVUnselected = ViewBindings.findChildViewById(rootView, id);
      if (homeTabIVUnselected == null) {
        break missingId;
      }

      id = AppResources.id.homeTabVG;
      FrameLayout homeTabVG = ViewBindings.findChildViewById(rootView, id);
      if (homeTabVG == null) {
        break missingId;
      }

      id = AppResources.id.likesTabBadgeV;
      View likesTabBadgeV = ViewBindings.findChildViewById(rootView, id);
      if (likesTabBadgeV == null) {
        break missingId;
      }

      id = AppResources.id.likesTabIV_selected;
      ImageView likesTabIVSelected = ViewBindings.findChildViewById(rootView, id);
      if (likesTabIVSelected == null) {
        break missingId;
      }

      id = AppResources.id.likesTabIV_unselected;
      ImageView likesTabIVUnselected = ViewBindings.findChildViewById(rootView, id);
      if (likesTabIVUnselected == null) {
        break missingId;
      }

      id = AppResources.id.likesTabVG;
      FrameLayout likesTabVG = ViewBindings.findChildViewById(rootView, id);
      if (likesTabVG == null) {
        break missingId;
      }

      id = AppResources.id.mediaTabIV_selected;
      ImageView mediaTabIVSelected = ViewBindings.findChildViewById(rootView, id);
      if (mediaTabIVSelected == null) {
        break missingId;
      }

      id = AppResources.id.mediaTabIV_unselected;
      ImageView mediaTabIVUnselected = ViewBindings.findChildViewById(rootView, id);
      if (mediaTabIVUnselected == null) {
        break missingId;
      }

      id = AppResources.id.mediaTabVG;
      FrameLayout mediaTabVG = ViewBindings.findChildViewById(rootView, id);
      if (mediaTabVG == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with
      // ClassCastException, not with the missing-id exception. This step leaves id unchanged.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.stayTabIV_selected;
      ImageView stayTabIVSelected = ViewBindings.findChildViewById(rootView, id);
      if (stayTabIVSelected == null) {
        break missingId;
      }

      id = AppResources.id.stayTabIV_unselected;
      ImageView stayTabIVUnselected = ViewBindings.findChildViewById(rootView, id);
      if (stayTabIVUnselected == null) {
        break missingId;
      }

      id = AppResources.id.stayTabVG;
      FrameLayout stayTabVG = ViewBindings.findChildViewById(rootView, id);
      if (stayTabVG == null) {
        break missingId;
      }

      id = AppResources.id.tabbarVG;
      LinearLayoutCompat tabbarVG = ViewBindings.findChildViewById(rootView, id);
      if (tabbarVG == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. The root appears twice, as
      // rootView and as rootVG.
      return new ActivityMainBinding((LinearLayoutCompat) rootView, bannerAdVG, bodyVG,
          chatsTabBadgeV, chatsTabIVSelected, chatsTabIVUnselected, chatsTabVG, feedTabIVSelected,
          feedTabIVUnselected, feedTabVG, homeTabIVSelected, homeTabIVUnselected, homeTabVG,
          likesTabBadgeV, likesTabIVSelected, likesTabIVUnselected, likesTabVG, mediaTabIVSelected,
          mediaTabIVUnselected, mediaTabVG, rootVG, stayTabIVSelected, stayTabIVUnselected,
          stayTabVG, tabbarVG);
    }
    // Example: if homeTabVG is absent, id still holds AppResources.id.homeTabVG, and
    // getResourceName turns it into a package-qualified name of the form package:id/homeTabVG. The
    // views after it were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, so no binding
    // with a null field is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
