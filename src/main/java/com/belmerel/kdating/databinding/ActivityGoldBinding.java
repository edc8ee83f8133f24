/*
 * Wraps the view tree inflated from the activity_gold layout and exposes its required descendants
 * as typed final fields, so callers avoid repeated findViewById calls and casts. Control runs from
 * inflate(inflater) to inflate(inflater, parent, attachToParent) to bind(root), and bind calls the
 * constructor. bind looks up each child id in a fixed order inside a labelled block, and the first
 * lookup that returns null jumps out of the block, so the method throws instead of building a
 * partly filled binding. A binding holds nothing beyond the view references given to its
 * constructor, and getRoot returns the same root view that bind received.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come from
 * bind or inflate, and both resolve every referenced view before the constructor runs, so a
 * binding never exists while its lookups are still pending.
 */
public final class ActivityGoldBinding implements ViewBinding {

  /**
   * The outermost view of the layout, returned by getRoot. bind passes the same rootView object
   * here that it also stores as rootVG, so in a binding built by bind these two fields refer to
   * one view.
   */
  public final LinearLayoutCompat rootLayout;

  /**
   * Each field from here down is final and is assigned once in the constructor. When the binding
   * comes from bind, each value is a lookup result already checked against null, so callers can
   * use the fields without null checks.
   */
  @NonNull
  public final FrameLayout backVG;

  /**
   * Held as a plain View, so only View methods are available without a cast. bind requires only
   * that a view with this id exists somewhere below the root; its concrete class is not checked.
   */
  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  /**
   * Like bodyBottomCoverV, kept as a plain View; any view class in the layout satisfies bind as
   * long as the id is present.
   */
  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final LinearLayoutCompat bottomVG;

  /**
   * The twelve feature sections share one shape of five views: a description TextView, a header
   * icon ImageView, a header LinearLayoutCompat, a title TextView and the section
   * LinearLayoutCompat. Fields are sorted by name as text, so sections 10, 11 and 12 come before
   * section 1.
   */
  @NonNull
  public final TextView feature10SectionDescTV;

  @NonNull
  public final ImageView feature10SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature10SectionHeaderVG;

  @NonNull
  public final TextView feature10SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature10SectionVG;

  @NonNull
  public final TextView feature11SectionDescTV;

  @NonNull
  public final ImageView feature11SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature11SectionHeaderVG;

  @NonNull
  public final TextView feature11SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature11SectionVG;

  @NonNull
  public final TextView feature12SectionDescTV;

  @NonNull
  public final ImageView feature12SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature12SectionHeaderVG;

  @NonNull
  public final TextView feature12SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature12SectionVG;

  /**
   * Section 1 begins here, after section 12, because of that text ordering. The constructor's
   * parameters and assignments, bind's lookups and bind's constructor call all follow the same
   * order, so adding a section means inserting it at the matching point in each of these.
   */
  @NonNull
  public final TextView feature1SectionDescTV;

  @NonNull
  public final ImageView feature1SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature1SectionHeaderVG;

  @NonNull
  public final TextView feature1SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature1SectionVG;

  @NonNull
  public final TextView feature2SectionDescTV;

  @NonNull
  public final ImageView feature2SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature2SectionHeaderVG;

  @NonNull
  public final TextView feature2SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature2SectionVG;

  @NonNull
  public final TextView feature3SectionDescTV;

  @NonNull
  public final ImageView feature3SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature3SectionHeaderVG;

  @NonNull
  public final TextView feature3SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature3SectionVG;

  @NonNull
  public final TextView feature4SectionDescTV;

  @NonNull
  public final ImageView feature4SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature4SectionHeaderVG;

  @NonNull
  public final TextView feature4SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature4SectionVG;

  @NonNull
  public final TextView feature5SectionDescTV;

  @NonNull
  public final ImageView feature5SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature5SectionHeaderVG;

  @NonNull
  public final TextView feature5SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature5SectionVG;

  @NonNull
  public final TextView feature6SectionDescTV;

  @NonNull
  public final ImageView feature6SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature6SectionHeaderVG;

  @NonNull
  public final TextView feature6SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature6SectionVG;

  @NonNull
  public final TextView feature7SectionDescTV;

  @NonNull
  public final ImageView feature7SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature7SectionHeaderVG;

  @NonNull
  public final TextView feature7SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature7SectionVG;

  @NonNull
  public final TextView feature8SectionDescTV;

  @NonNull
  public final ImageView feature8SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature8SectionHeaderVG;

  @NonNull
  public final TextView feature8SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature8SectionVG;

  @NonNull
  public final TextView feature9SectionDescTV;

  @NonNull
  public final ImageView feature9SectionHeaderIconIV;

  @NonNull
  public final LinearLayoutCompat feature9SectionHeaderVG;

  @NonNull
  public final TextView feature9SectionTitleTV;

  @NonNull
  public final LinearLayoutCompat feature9SectionVG;

  /**
   * A TextureView, which displays its content through a SurfaceTexture. bind only checks that a
   * view with this id exists; nothing in this class sets up its surface or listener.
   */
  @NonNull
  public final TextureView headerTextureV;

  /**
   * The last view found by id before bind obtains rootVG by casting rather than by searching; a
   * missing thumbnail is reported under this id.
   */
  @NonNull
  public final ImageView headerThumbnailIV;

  /**
   * Not found by id: bind casts rootView itself to this type. In a binding from bind it is the
   * same object as rootLayout, and the layout's root must be a LinearLayoutCompat or that cast
   * throws.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  /**
   * subsDescTV, subsItemsRV, subsTV and titleTV are looked up after rootVG is assigned, so a
   * layout missing one of them still fails in bind, but only after the root cast has already
   * succeeded.
   */
  @NonNull
  public final TextView subsDescTV;

  /**
   * bind sets nothing on the RecyclerView beyond finding it; its adapter and items are not touched
   * by this class.
   */
  @NonNull
  public final RecyclerView subsItemsRV;

  @NonNull
  public final TextView subsTV;

  @NonNull
  public final TextView titleTV;

  /**
   * topVG is the final lookup in bind, so it is reached only after every earlier id has resolved.
   * A missing topVG is therefore reported only when no earlier view is also missing.
   */
  @NonNull
  public final LinearLayoutCompat topVG;

  /**
   * Stores its 74 arguments as given and checks none of them. Arguments are positional and many
   * share a type, such as TextView, ImageView or LinearLayoutCompat, so swapping two of the same
   * type still compiles but wires the wrong views; bind calls it with arguments in exactly the
   * parameter order.
   */
  public ActivityGoldBinding(LinearLayoutCompat rootLayout, FrameLayout backVG,
      View bodyBottomCoverV, CScrollView bodySV, View bodyTopCoverV, LinearLayoutCompat bottomVG,
      TextView feature10SectionDescTV, ImageView feature10SectionHeaderIconIV,
      LinearLayoutCompat feature10SectionHeaderVG, TextView feature10SectionTitleTV,
      LinearLayoutCompat feature10SectionVG, TextView feature11SectionDescTV,
      ImageView feature11SectionHeaderIconIV, LinearLayoutCompat feature11SectionHeaderVG,
      TextView feature11SectionTitleTV, LinearLayoutCompat feature11SectionVG,
      TextView feature12SectionDescTV, ImageView feature12SectionHeaderIconIV,
      LinearLayoutCompat feature12SectionHeaderVG, TextView feature12SectionTitleTV,
      LinearLayoutCompat feature12SectionVG, TextView feature1SectionDescTV,
      ImageView feature1SectionHeaderIconIV, LinearLayoutCompat feature1SectionHeaderVG,
      TextView feature1SectionTitleTV, LinearLayoutCompat feature1SectionVG,
      TextView feature2SectionDescTV, ImageView feature2SectionHeaderIconIV,
      LinearLayoutCompat feature2SectionHeaderVG, TextView feature2SectionTitleTV,
      LinearLayoutCompat feature2SectionVG, TextView feature3SectionDescTV,
      ImageView feature3SectionHeaderIconIV, LinearLayoutCompat feature3SectionHeaderVG,
      TextView feature3SectionTitleTV, LinearLayoutCompat feature3SectionVG,
      TextView feature4SectionDescTV, ImageView feature4SectionHeaderIconIV,
      LinearLayoutCompat feature4SectionHeaderVG, TextView feature4SectionTitleTV,
      LinearLayoutCompat feature4SectionVG, TextView feature5SectionDescTV,
      ImageView feature5SectionHeaderIconIV, LinearLayoutCompat feature5SectionHeaderVG,
      TextView feature5SectionTitleTV, LinearLayoutCompat feature5SectionVG,
      TextView feature6SectionDescTV, ImageView feature6SectionHeaderIconIV,
      LinearLayoutCompat feature6SectionHeaderVG, TextView feature6SectionTitleTV,
      LinearLayoutCompat feature6SectionVG, TextView feature7SectionDescTV,
      ImageView feature7SectionHeaderIconIV, LinearLayoutCompat feature7SectionHeaderVG,
      TextView feature7SectionTitleTV, LinearLayoutCompat feature7SectionVG,
      TextView feature8SectionDescTV, ImageView feature8SectionHeaderIconIV,
      LinearLayoutCompat feature8SectionHeaderVG, TextView feature8SectionTitleTV,
      LinearLayoutCompat feature8SectionVG, TextView feature9SectionDescTV,
      ImageView feature9SectionHeaderIconIV, LinearLayoutCompat feature9SectionHeaderVG,
      TextView feature9SectionTitleTV, LinearLayoutCompat feature9SectionVG,
      TextureView headerTextureV, ImageView headerThumbnailIV, LinearLayoutCompat rootVG,
      TextView subsDescTV, RecyclerView subsItemsRV, TextView subsTV, TextView titleTV,
      LinearLayoutCompat topVG) {
    // Assignments follow the parameter order. Because every field is final, each must be assigned
    // exactly once here or the class does not compile, which catches a forgotten field but not two
    // same-typed fields receiving each other's argument.
    this.rootLayout = rootLayout;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.bottomVG = bottomVG;
    this.feature10SectionDescTV = feature10SectionDescTV;
    this.feature10SectionHeaderIconIV = feature10SectionHeaderIconIV;
    this.feature10SectionHeaderVG = feature10SectionHeaderVG;
    this.feature10SectionTitleTV = feature10SectionTitleTV;
    this.feature10SectionVG = feature10SectionVG;
    this.feature11SectionDescTV = feature11SectionDescTV;
    this.feature11SectionHeaderIconIV = feature11SectionHeaderIconIV;
    this.feature11SectionHeaderVG = feature11SectionHeaderVG;
    this.feature11SectionTitleTV = feature11SectionTitleTV;
    this.feature11SectionVG = feature11SectionVG;
    this.feature12SectionDescTV = feature12SectionDescTV;
    this.feature12SectionHeaderIconIV = feature12SectionHeaderIconIV;
    this.feature12SectionHeaderVG = feature12SectionHeaderVG;
    this.feature12SectionTitleTV = feature12SectionTitleTV;
    this.feature12SectionVG = feature12SectionVG;
    this.feature1SectionDescTV = feature1SectionDescTV;
    this.feature1SectionHeaderIconIV = feature1SectionHeaderIconIV;
    this.feature1SectionHeaderVG = feature1SectionHeaderVG;
    this.feature1SectionTitleTV = feature1SectionTitleTV;
    this.feature1SectionVG = feature1SectionVG;
    this.feature2SectionDescTV = feature2SectionDescTV;
    this.feature2SectionHeaderIconIV = feature2SectionHeaderIconIV;
    this.feature2SectionHeaderVG = feature2SectionHeaderVG;
    this.feature2SectionTitleTV = feature2SectionTitleTV;
    this.feature2SectionVG = feature2SectionVG;
    this.feature3SectionDescTV = feature3SectionDescTV;
    this.feature3SectionHeaderIconIV = feature3SectionHeaderIconIV;
    this.feature3SectionHeaderVG = feature3SectionHeaderVG;
    this.feature3SectionTitleTV = feature3SectionTitleTV;
    this.feature3SectionVG = feature3SectionVG;
    this.feature4SectionDescTV = feature4SectionDescTV;
    this.feature4SectionHeaderIconIV = feature4SectionHeaderIconIV;
    this.feature4SectionHeaderVG = feature4SectionHeaderVG;
    this.feature4SectionTitleTV = feature4SectionTitleTV;
    this.feature4SectionVG = feature4SectionVG;
    this.feature5SectionDescTV = feature5SectionDescTV;
    this.feature5SectionHeaderIconIV = feature5SectionHeaderIconIV;
    this.feature5SectionHeaderVG = feature5SectionHeaderVG;
    this.feature5SectionTitleTV = feature5SectionTitleTV;
    this.feature5SectionVG = feature5SectionVG;
    this.feature6SectionDescTV = feature6SectionDescTV;
    this.feature6SectionHeaderIconIV = feature6SectionHeaderIconIV;
    this.feature6SectionHeaderVG = feature6SectionHeaderVG;
    this.feature6SectionTitleTV = feature6SectionTitleTV;
    this.feature6SectionVG = feature6SectionVG;
    this.feature7SectionDescTV = feature7SectionDescTV;
    this.feature7SectionHeaderIconIV = feature7SectionHeaderIconIV;
    this.feature7SectionHeaderVG = feature7SectionHeaderVG;
    this.feature7SectionTitleTV = feature7SectionTitleTV;
    this.feature7SectionVG = feature7SectionVG;
    this.feature8SectionDescTV = feature8SectionDescTV;
    this.feature8SectionHeaderIconIV = feature8SectionHeaderIconIV;
    this.feature8SectionHeaderVG = feature8SectionHeaderVG;
    this.feature8SectionTitleTV = feature8SectionTitleTV;
    this.feature8SectionVG = feature8SectionVG;
    this.feature9SectionDescTV = feature9SectionDescTV;
    this.feature9SectionHeaderIconIV = feature9SectionHeaderIconIV;
    this.feature9SectionHeaderVG = feature9SectionHeaderVG;
    this.feature9SectionTitleTV = feature9SectionTitleTV;
    this.feature9SectionVG = feature9SectionVG;
    this.headerTextureV = headerTextureV;
    this.headerThumbnailIV = headerThumbnailIV;
    this.rootVG = rootVG;
    this.subsDescTV = subsDescTV;
    this.subsItemsRV = subsItemsRV;
    this.subsTV = subsTV;
    this.titleTV = titleTV;
    this.topVG = topVG;
  }

  /**
   * Returns the view stored at construction. From inflate this is the freshly inflated root, which
   * already sits inside parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's own layout parameters are not generated from any
   * container, and the caller must place the root itself, for example by passing getRoot() to an
   * Activity's setContentView.
   */
  @NonNull
  public static ActivityGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which keeps the three-argument
    // overload away from addView on a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it. With
   * a null parent and false, the result is the same as the one-argument overload.
   */
  @NonNull
  public static ActivityGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so LayoutInflater returns the
    // layout's own root rather than parent; a non-null parent is still used to build the root's
    // layout parameters. Returning parent here would make bind search and cast the wrong view.
    View root = inflater.inflate(AppResources.layout.activity_gold, parent, false);
    if (attachToParent) {
      // Adding after inflation places the root in parent just as attaching during inflation would,
      // while keeping root, not parent, as the value bound below.
      parent.addView(root);
    }
    // bind may throw if the inflated layout lacks a required id. When attachToParent was true, the
    // root has already been added to parent by the time that exception is raised.
    return bind(root);
  }

  /**
   * Can also wrap a view tree inflated elsewhere, provided rootView is a LinearLayoutCompat and
   * every required id exists below it. Lookups run in a fixed order and stop at the first absent
   * id, so one call reports at most one missing view.
   */
  @NonNull
  public static ActivityGoldBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and overwritten before each lookup, so after a break it
    // still holds the id whose lookup failed, which the code after the block turns into a name.
    int id;
    // Labelled block: each break missingId skips everything left in it, including the return, and
    // lands on the lines that throw. The block ends in a return, so control reaches the throw only
    // through a break.
    missingId: {
      id = AppResources.id.backVG;
      // findChildViewById searches the views below rootView for this id and yields null when none
      // matches; its generic result is assigned directly to the declared type of the local.
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      // A null here means the layout has no backVG, and nothing after this point is looked up.
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.bodyBottomCoverV;
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      // Example of the stop rule: if backVG resolves but bodyBottomCoverV does not, id holds
      // bodyBottomCoverV's id at this break, and the exception names that resource even when
      // bodySV or later ids are also missing.
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bodySV;
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = AppResources.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bottomVG;
      LinearLayoutCompat bottomVG = ViewBindings.findChildViewById(rootView, id);
      if (bottomVG == null) {
        break missingId;
      }

      // The feature lookups run through sections 10, 11, 12 and then 1 to 9, matching the field
      // order, and within each section go description, header icon, header group, title, then
      // section group.
      id = AppResources.id.feature10SectionDescTV;
      TextView feature10SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature10SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature10SectionHeaderIconIV;
      ImageView feature10SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature10SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature10SectionHeaderVG;
      LinearLayoutCompat feature10SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature10SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature10SectionTitleTV;
      TextView feature10SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature10SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature10SectionVG;
      LinearLayoutCompat feature10SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature10SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature11SectionDescTV;
      TextView feature11SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature11SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature11SectionHeaderIconIV;
      ImageView feature11SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature11SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature11SectionHeaderVG;
      LinearLayoutCompat feature11SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature11SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature11SectionTitleTV;
      TextView feature11SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature11SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature11SectionVG;
      LinearLayoutCompat feature11SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature11SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature12SectionDescTV;
      TextView feature12SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature12SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature12SectionHeaderIconIV;
      ImageView feature12SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature12SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature12SectionHeaderVG;
      LinearLayoutCompat feature12SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature12SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature12SectionTitleTV;
      TextView feature12SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature12SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature12SectionVG;
      LinearLayoutCompat feature12SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature12SectionVG == null) {
        break missingId;
      }

      // Section 1 starts here. A layout that drops or renames any single view of a section fails
      // at that view's id rather than at the section group, because each of the five views is
      // checked on its own.
      id = AppResources.id.feature1SectionDescTV;
      TextView feature1SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature1SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature1SectionHeaderIconIV;
      ImageView feature1SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature1SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature1SectionHeaderVG;
      LinearLayoutCompat feature1SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature1SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature1SectionTitleTV;
      TextView feature1SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature1SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature1SectionVG;
      LinearLayoutCompat feature1SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature1SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature2SectionDescTV;
      TextView feature2SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature2SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature2SectionHeaderIconIV;
      ImageView feature2SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature2SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature2SectionHeaderVG;
      LinearLayoutCompat feature2SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature2SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature2SectionTitleTV;
      TextView feature2SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature2SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature2SectionVG;
      LinearLayoutCompat feature2SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature2SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature3SectionDescTV;
      TextView feature3SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature3SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature3SectionHeaderIconIV;
      ImageView feature3SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature3SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature3SectionHeaderVG;
      LinearLayoutCompat feature3SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature3SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature3SectionTitleTV;
      TextView feature3SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature3SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature3SectionVG;
      LinearLayoutCompat feature3SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature3SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature4SectionDescTV;
      TextView feature4SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature4SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature4SectionHeaderIconIV;
      ImageView feature4SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature4SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature4SectionHeaderVG;
      LinearLayoutCompat feature4SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature4SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature4SectionTitleTV;
      TextView feature4SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature4SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature4SectionVG;
      LinearLayoutCompat feature4SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature4SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature5SectionDescTV;
      TextView feature5SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature5SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature5SectionHeaderIconIV;
      ImageView feature5SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature5SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature5SectionHeaderVG;
      LinearLayoutCompat feature5SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature5SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature5SectionTitleTV;
      TextView feature5SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature5SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature5SectionVG;
      LinearLayoutCompat feature5SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature5SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature6SectionDescTV;
      TextView feature6SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature6SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature6SectionHeaderIconIV;
      ImageView feature6SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature6SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature6SectionHeaderVG;
      LinearLayoutCompat feature6SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature6SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature6SectionTitleTV;
      TextView feature6SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature6SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature6SectionVG;
      LinearLayoutCompat feature6SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature6SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature7SectionDescTV;
      TextView feature7SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature7SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature7SectionHeaderIconIV;
      ImageView feature7SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature7SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature7SectionHeaderVG;
      LinearLayoutCompat feature7SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature7SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature7SectionTitleTV;
      TextView feature7SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature7SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature7SectionVG;
      LinearLayoutCompat feature7SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature7SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature8SectionDescTV;
      TextView feature8SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature8SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature8SectionHeaderIconIV;
      ImageView feature8SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature8SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature8SectionHeaderVG;
      LinearLayoutCompat feature8SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature8SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature8SectionTitleTV;
      TextView feature8SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature8SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature8SectionVG;
      LinearLayoutCompat feature8SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature8SectionVG == null) {
        break missingId;
      }

      id = AppResources.id.feature9SectionDescTV;
      TextView feature9SectionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (feature9SectionDescTV == null) {
        break missingId;
      }

      id = AppResources.id.feature9SectionHeaderIconIV;
      ImageView feature9SectionHeaderIconIV = ViewBindings.findChildViewById(rootView, id);
      if (feature9SectionHeaderIconIV == null) {
        break missingId;
      }

      id = AppResources.id.feature9SectionHeaderVG;
      LinearLayoutCompat feature9SectionHeaderVG = ViewBindings.findChildViewById(rootView, id);
      if (feature9SectionHeaderVG == null) {
        break missingId;
      }

      id = AppResources.id.feature9SectionTitleTV;
      TextView feature9SectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (feature9SectionTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.feature9SectionVG;
      LinearLayoutCompat feature9SectionVG = ViewBindings.findChildViewById(rootView, id);
      if (feature9SectionVG == null) {
        break missingId;
      }

      // Reached only after all sixty feature lookups have succeeded; the two header views are
      // checked next.
      id = AppResources.id.headerTextureV;
      TextureView headerTextureV = ViewBindings.findChildViewById(rootView, id);
      if (headerTextureV == null) {
        break missingId;
      }

      id = AppResources.id.headerThumbnailIV;
      ImageView headerThumbnailIV = ViewBindings.findChildViewById(rootView, id);
      if (headerThumbnailIV == null) {
        break missingId;
      }

      // Obtained by casting rootView rather than by lookup, so id is not updated here. If rootView
      // is not a LinearLayoutCompat this line throws a ClassCastException instead of the
      // missing-view NullPointerException below.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      // From here on, a break leaves id naming one of these later views; since rootVG never sets
      // id, it is never the id reported.
      id = AppResources.id.subsDescTV;
      TextView subsDescTV = ViewBindings.findChildViewById(rootView, id);
      if (subsDescTV == null) {
        break missingId;
      }

      id = AppResources.id.subsItemsRV;
      RecyclerView subsItemsRV = ViewBindings.findChildViewById(rootView, id);
      if (subsItemsRV == null) {
        break missingId;
      }

      id = AppResources.id.subsTV;
      TextView subsTV = ViewBindings.findChildViewById(rootView, id);
      if (subsTV == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Passing this check means all 72 looked-up views and the cast root are available, and the
      // block ends by returning.
      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      // rootView is cast again for the rootLayout argument, so rootLayout and rootVG hold one
      // object. The arguments must stay in the constructor's parameter order, since the compiler
      // cannot tell apart two swapped TextViews or LinearLayoutCompats.
      return new ActivityGoldBinding((LinearLayoutCompat) rootView, backVG, bodyBottomCoverV,
          bodySV, bodyTopCoverV, bottomVG, feature10SectionDescTV, feature10SectionHeaderIconIV,
          feature10SectionHeaderVG, feature10SectionTitleTV, feature10SectionVG,
          feature11SectionDescTV, feature11SectionHeaderIconIV, feature11SectionHeaderVG,
          feature11SectionTitleTV, feature11SectionVG, feature12SectionDescTV,
          feature12SectionHeaderIconIV, feature12SectionHeaderVG, feature12SectionTitleTV,
          feature12SectionVG, feature1SectionDescTV, feature1SectionHeaderIconIV,
          feature1SectionHeaderVG, feature1SectionTitleTV, feature1SectionVG, feature2SectionDescTV,
          feature2SectionHeaderIconIV, feature2SectionHeaderVG, feature2SectionTitleTV,
          feature2SectionVG, feature3SectionDescTV, feature3SectionHeaderIconIV,
          feature3SectionHeaderVG, feature3SectionTitleTV, feature3SectionVG, feature4SectionDescTV,
          feature4SectionHeaderIconIV, feature4SectionHeaderVG, feature4SectionTitleTV,
          feature4SectionVG, feature5SectionDescTV, feature5SectionHeaderIconIV,
          feature5SectionHeaderVG, feature5SectionTitleTV, feature5SectionVG, feature6SectionDescTV,
          feature6SectionHeaderIconIV, feature6SectionHeaderVG, feature6SectionTitleTV,
          feature6SectionVG, feature7SectionDescTV, feature7SectionHeaderIconIV,
          feature7SectionHeaderVG, feature7SectionTitleTV, feature7SectionVG, feature8SectionDescTV,
          feature8SectionHeaderIconIV, feature8SectionHeaderVG, feature8SectionTitleTV,
          feature8SectionVG, feature9SectionDescTV, feature9SectionHeaderIconIV,
          feature9SectionHeaderVG, feature9SectionTitleTV, feature9SectionVG, headerTextureV,
          headerThumbnailIV, rootVG, subsDescTV, subsItemsRV, subsTV, titleTV, topVG);
    }
    // Reached only through a break. getResourceName turns the failed id into its full resource
    // name, and it throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing required view. Its message names only the first
    // absent id in lookup order, so fixing that one and binding again may reveal another.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
