/*
 * Binds the activity_chat layout's views to typed final fields so callers can reach each one
 * without their own lookups. Either inflate method builds the view tree and passes its root to
 * bind, which looks up each child ID under that root and hands the results to the constructor.
 * bind can also be called directly on a tree that is already inflated. If any looked-up view is
 * absent, bind throws instead of constructing, so an instance only exists with every field filled.
 * The root FrameLayout is stored twice, as rootView and as rootVG, and getRoot returns it.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CChatTypingV;
import com.belmerel.kdating.control.CChatWelcomeV;
import com.belmerel.kdating.control.CRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds view references only: it adds no listeners and sets no view state, so all behaviour is
 * wired by whoever obtains an instance.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Outermost view of the layout and the one returned by getRoot. bind fills it with the same
   * FrameLayout object that it stores in rootVG.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final FrameLayout bottomBarVG;

  @NonNull
  public final LinearLayoutCompat chatVG;

  @NonNull
  public final EditText inputET;

  @NonNull
  public final FrameLayout inputVG;

  @NonNull
  public final LinearLayoutCompat itemsAndBottomVG;

  @NonNull
  public final FrameLayout itemsPlaceholderVG;

  /**
   * Declared as the app's CRecyclerView rather than a plain RecyclerView, so members specific to
   * that control are reachable without a cast.
   */
  @NonNull
  public final CRecyclerView itemsRV;

  @NonNull
  public final LinearLayoutCompat itemsVG;

  @NonNull
  public final ImageView langIV;

  @NonNull
  public final FrameLayout langVG;

  @NonNull
  public final AVLoadingIndicatorView loadingIndV;

  @NonNull
  public final FrameLayout loadingVG;

  /**
   * Same object as rootView, because bind casts the root into this field instead of looking up an
   * ID. Changing the view state through one reference changes it for the other.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final ImageView sendIV;

  @NonNull
  public final FrameLayout sendVG;

  @NonNull
  public final ImageView shareIV;

  @NonNull
  public final FrameLayout shareVG;

  @NonNull
  public final LinearLayoutCompat topBarCenterVG;

  @NonNull
  public final TextView topBarFirstNameTV;

  @NonNull
  public final LottieAnimationView topBarGamesAnmV;

  @NonNull
  public final FrameLayout topBarGamesVG;

  /**
   * Typed as plain View, so only View members are available here; anything more specific needs a
   * cast where it is used.
   */
  @NonNull
  public final View topBarOnlineInnerV;

  @NonNull
  public final FrameLayout topBarOnlineOuterVG;

  @NonNull
  public final FrameLayout topBarOptionVG;

  @NonNull
  public final ImageView topBarProfilePicIV;

  @NonNull
  public final FrameLayout topBarProfilePicVG;

  @NonNull
  public final TextView topBarStatusTV;

  @NonNull
  public final LinearLayoutCompat topBarVG;

  @NonNull
  public final AVLoadingIndicatorView topLoadingIndV;

  @NonNull
  public final FrameLayout topLoadingVG;

  @NonNull
  public final CChatTypingV typingV;

  @NonNull
  public final LinearLayoutCompat unlockVG;

  @NonNull
  public final CChatWelcomeV welcomeV;

  public ActivityChatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backVG,
      @NonNull FrameLayout bottomBarVG, @NonNull LinearLayoutCompat chatVG,
      @NonNull EditText inputET, @NonNull FrameLayout inputVG,
      @NonNull LinearLayoutCompat itemsAndBottomVG, @NonNull FrameLayout itemsPlaceholderVG,
      @NonNull CRecyclerView itemsRV, @NonNull LinearLayoutCompat itemsVG, @NonNull ImageView langIV,
      @NonNull FrameLayout langVG, @NonNull AVLoadingIndicatorView loadingIndV,
      @NonNull FrameLayout loadingVG, @NonNull FrameLayout rootVG, @NonNull ImageView sendIV,
      @NonNull FrameLayout sendVG, @NonNull ImageView shareIV, @NonNull FrameLayout shareVG,
      @NonNull LinearLayoutCompat topBarCenterVG, @NonNull TextView topBarFirstNameTV,
      @NonNull LottieAnimationView topBarGamesAnmV, @NonNull FrameLayout topBarGamesVG,
      @NonNull View topBarOnlineInnerV, @NonNull FrameLayout topBarOnlineOuterVG,
      @NonNull FrameLayout topBarOptionVG, @NonNull ImageView topBarProfilePicIV,
      @NonNull FrameLayout topBarProfilePicVG, @NonNull TextView topBarStatusTV,
      @NonNull LinearLayoutCompat topBarVG, @NonNull AVLoadingIndicatorView topLoadingIndV,
      @NonNull FrameLayout topLoadingVG, @NonNull CChatTypingV typingV,
      @NonNull LinearLayoutCompat unlockVG, @NonNull CChatWelcomeV welcomeV) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bottomBarVG = bottomBarVG;
    this.chatVG = chatVG;
    this.inputET = inputET;
    this.inputVG = inputVG;
    this.itemsAndBottomVG = itemsAndBottomVG;
    this.itemsPlaceholderVG = itemsPlaceholderVG;
    this.itemsRV = itemsRV;
    this.itemsVG = itemsVG;
    this.langIV = langIV;
    this.langVG = langVG;
    this.loadingIndV = loadingIndV;
    this.loadingVG = loadingVG;
    this.rootVG = rootVG;
    this.sendIV = sendIV;
    this.sendVG = sendVG;
    this.shareIV = shareIV;
    this.shareVG = shareVG;
    this.topBarCenterVG = topBarCenterVG;
    this.topBarFirstNameTV = topBarFirstNameTV;
    this.topBarGamesAnmV = topBarGamesAnmV;
    this.topBarGamesVG = topBarGamesVG;
    this.topBarOnlineInnerV = topBarOnlineInnerV;
    this.topBarOnlineOuterVG = topBarOnlineOuterVG;
    this.topBarOptionVG = topBarOptionVG;
    this.topBarProfilePicIV = topBarProfilePicIV;
    this.topBarProfilePicVG = topBarProfilePicVG;
    this.topBarStatusTV = topBarStatusTV;
    this.topBarVG = topBarVG;
    this.topLoadingIndV = topLoadingIndV;
    this.topLoadingVG = topLoadingVG;
    this.typingV = typingV;
    this.unlockVG = unlockVG;
    this.welcomeV = welcomeV;
  }

  /**
   * Returns the object bind received, cast to FrameLayout, which is the top of the inflated tree
   * rather than any looked-up child.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The root therefore gets no layout params from
   * a parent, and the caller must place it in a window or container itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * throws a NullPointerException. With attachToParent false, parent may be null.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent, while attaching is left to the explicit addView below. The returned root is
    // therefore always the layout's own root, not the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts a view tree whose root is a FrameLayout. A root of another type makes the casts below
   * throw ClassCastException, once the lookups that come before them have succeeded.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block gives a single error exit: each failed lookup breaks out with id still
    // holding the ID just tried, and only reaching the return skips the throw. Lookups run in
    // ID-name order, so if both backVG and welcomeV are absent the message names backVG only.
    missingId: {
      id = R.id.backVG;
      // findChildViewById has a generic return type, so the cast to FrameLayout happens at this
      // assignment. A view with this ID but another class throws ClassCastException here instead
      // of reaching the null check.
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = R.id.bottomBarVG;
      FrameLayout bottomBarVG = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarVG == null) {
        break missingId;
      }

      id = R.id.chatVG;
      LinearLayoutCompat chatVG = ViewBindings.findChildViewById(rootView, id);
      if (chatVG == null) {
        break missingId;
      }

      id = R.id.inputET;
      EditText inputET = ViewBindings.findChildViewById(rootView, id);
      if (inputET == null) {
        break missingId;
      }

      id = R.id.inputVG;
      FrameLayout inputVG = ViewBindings.findChildViewById(rootView, id);
      if (inputVG == null) {
        break missingId;
      }

      id = R.id.itemsAndBottomVG;
      LinearLayoutCompat itemsAndBottomVG = ViewBindings.findChildViewById(rootView, id);
      if (itemsAndBottomVG == null) {
        break missingId;
      }

      id = R.id.itemsPlaceholderVG;
      FrameLayout itemsPlaceholderVG = ViewBindings.findChildViewById(rootView, id);
      if (itemsPlaceholderVG == null) {
        break missingId;
      }

      id = R.id.itemsRV;
      CRecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      id = R.id.itemsVG;
      LinearLayoutCompat itemsVG = ViewBindings.findChildViewById(rootView, id);
      if (itemsVG == null) {
        break missingId;
      }

      id = R.id.langIV;
      ImageView langIV = ViewBindings.findChildViewById(rootView, id);
      if (langIV == null) {
        break missingId;
      }

      id = R.id.langVG;
      FrameLayout langVG = ViewBindings.findChildViewById(rootView, id);
      if (langVG == null) {
        break missingId;
      }

      id = R.id.loadingIndV;
      AVLoadingIndicatorView loadingIndV = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndV == null) {
        break missingId;
      }

      id = R.id.loadingVG;
      FrameLayout loadingVG = ViewBindings.findChildViewById(rootView, id);
      if (loadingVG == null) {
        break missingId;
      }

      // No lookup here: rootVG is the root itself, cast rather than searched for.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = R.id.sendIV;
      ImageView sendIV = ViewBindings.findChildViewById(rootView, id);
      if (sendIV == null) {
        break missingId;
      }

      id = R.id.sendVG;
      FrameLayout sendVG = ViewBindings.findChildViewById(rootView, id);
      if (sendVG == null) {
        break missingId;
      }

      id = R.id.shareIV;
      ImageView shareIV = ViewBindings.findChildViewById(rootView, id);
      if (shareIV == null) {
        break missingId;
      }

      id = R.id.shareVG;
      FrameLayout shareVG = ViewBindings.findChildViewById(rootView, id);
      if (shareVG == null) {
        break missingId;
      }

      id = R.id.topBarCenterVG;
      LinearLayoutCompat topBarCenterVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarCenterVG == null) {
        break missingId;
      }

      id = R.id.topBarFirstNameTV;
      TextView topBarFirstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (topBarFirstNameTV == null) {
        break missingId;
      }

      id = R.id.topBarGamesAnmV;
      LottieAnimationView topBarGamesAnmV = ViewBindings.findChildViewById(rootView, id);
      if (topBarGamesAnmV == null) {
        break missingId;
      }

      id = R.id.topBarGamesVG;
      FrameLayout topBarGamesVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarGamesVG == null) {
        break missingId;
      }

      id = R.id.topBarOnlineInnerV;
      // Only the null check applies here, since the declared type View accepts any view class
      // carrying this ID.
      View topBarOnlineInnerV = ViewBindings.findChildViewById(rootView, id);
      if (topBarOnlineInnerV == null) {
        break missingId;
      }

      id = R.id.topBarOnlineOuterVG;
      FrameLayout topBarOnlineOuterVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarOnlineOuterVG == null) {
        break missingId;
      }

      id = R.id.topBarOptionVG;
      FrameLayout topBarOptionVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarOptionVG == null) {
        break missingId;
      }

      id = R.id.topBarProfilePicIV;
      ImageView topBarProfilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (topBarProfilePicIV == null) {
        break missingId;
      }

      id = R.id.topBarProfilePicVG;
      FrameLayout topBarProfilePicVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarProfilePicVG == null) {
        break missingId;
      }

      id = R.id.topBarStatusTV;
      TextView topBarStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (topBarStatusTV == null) {
        break missingId;
      }

      id = R.id.topBarVG;
      LinearLayoutCompat topBarVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarVG == null) {
        break missingId;
      }

      id = R.id.topLoadingIndV;
      AVLoadingIndicatorView topLoadingIndV = ViewBindings.findChildViewById(rootView, id);
      if (topLoadingIndV == null) {
        break missingId;
      }

      id = R.id.topLoadingVG;
      FrameLayout topLoadingVG = ViewBindings.findChildViewById(rootView, id);
      if (topLoadingVG == null) {
        break missingId;
      }

      id = R.id.typingV;
      CChatTypingV typingV = ViewBindings.findChildViewById(rootView, id);
      if (typingV == null) {
        break missingId;
      }

      id = R.id.unlockVG;
      LinearLayoutCompat unlockVG = ViewBindings.findChildViewById(rootView, id);
      if (unlockVG == null) {
        break missingId;
      }

      id = R.id.welcomeV;
      CChatWelcomeV welcomeV = ViewBindings.findChildViewById(rootView, id);
      if (welcomeV == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is cast again for rootView,
      // giving the same object as rootVG.
      return new ActivityChatBinding((FrameLayout) rootView, backVG, bottomBarVG, chatVG, inputET,
          inputVG, itemsAndBottomVG, itemsPlaceholderVG, itemsRV, itemsVG, langIV, langVG,
          loadingIndV, loadingVG, rootVG, sendIV, sendVG, shareIV, shareVG, topBarCenterVG,
          topBarFirstNameTV, topBarGamesAnmV, topBarGamesVG, topBarOnlineInnerV, topBarOnlineOuterVG,
          topBarOptionVG, topBarProfilePicIV, topBarProfilePicVG, topBarStatusTV, topBarVG,
          topLoadingIndV, topLoadingVG, typingV, unlockVG, welcomeV);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, the ID of backVG yields a name ending in id/backVG.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked exception, so inflate and bind callers need no throws
    // clause, and if it is not caught it ends the calling code path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
