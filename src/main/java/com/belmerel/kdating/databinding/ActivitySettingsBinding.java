/*
 * Turns the settings screen layout into one object holding typed references to its views, so
 * callers can reach each view through a field. A caller either inflates the layout through
 * inflate, which hands the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up every required view by id in a fixed order and builds the binding only when all
 * are found. Otherwise it throws, naming the first id in that order that has no view.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

/**
 * Holds the root view and forty-two descendant views of the settings layout. All fields are final
 * and set once in the constructor, so a binding always points at the views of the single layout it
 * was built from.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * When built by bind this is the same object as rootVG, since bind passes the root view in both
   * positions.
   */
  public final LinearLayoutCompat root;

  @NonNull
  public final LinearLayoutCompat accountDeleteVG;

  @NonNull
  public final LinearLayoutCompat accountLogoutVG;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final LinearLayoutCompat docLicensesVG;

  @NonNull
  public final LinearLayoutCompat docPrivacyVG;

  @NonNull
  public final LinearLayoutCompat docSafetyVG;

  @NonNull
  public final LinearLayoutCompat docTermsVG;

  @NonNull
  public final LinearLayoutCompat filterConfigureVG;

  @NonNull
  public final LinearLayoutCompat miscAppLangVG;

  @NonNull
  public final ImageView miscCompanyWebsiteIconIV;

  @NonNull
  public final LinearLayoutCompat miscCompanyWebsiteVG;

  @NonNull
  public final TextView miscDistanceUnitKmTV;

  @NonNull
  public final TextView miscDistanceUnitMiTV;

  @NonNull
  public final ImageView miscExplainerVideoIconIV;

  @NonNull
  public final LinearLayoutCompat miscExplainerVideoVG;

  /**
   * Each view field is filled by bind from the id of the same name in AppResources.id. The three
   * splitter fields are the exception: their ids carry a "_splitter" suffix instead of the
   * "Splitter" ending, for example miscExplainerVideoVG_splitter.
   */
  @NonNull
  public final View miscExplainerVideoVGSplitter;

  @NonNull
  public final LinearLayoutCompat miscFacebookVG;

  @NonNull
  public final TextView miscHeightUnitCmTV;

  @NonNull
  public final TextView miscHeightUnitFtTV;

  @NonNull
  public final ImageView miscIntroVideoIconIV;

  @NonNull
  public final LinearLayoutCompat miscIntroVideoVG;

  @NonNull
  public final View miscIntroVideoVGSplitter;

  @NonNull
  public final LinearLayoutCompat miscOfficialVG;

  @NonNull
  public final LinearLayoutCompat miscOsSettingsVG;

  @NonNull
  public final LinearLayoutCompat miscRateAppVG;

  @NonNull
  public final LinearLayoutCompat miscShareVG;

  @NonNull
  public final ImageView miscTutorialVideoIconIV;

  @NonNull
  public final LinearLayoutCompat miscTutorialVideoVG;

  @NonNull
  public final View miscTutorialVideoVGSplitter;

  @NonNull
  public final SwitchCompat notifsNewLikesS;

  @NonNull
  public final SwitchCompat notifsNewMatchesS;

  @NonNull
  public final SwitchCompat notifsNewMessagesS;

  /**
   * Unlike the other view fields, this is never searched for by id: bind casts the root view
   * itself and stores it here.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  @NonNull
  public final TextView versionTextTV;

  @NonNull
  public final TextView visibilityGoldTV;

  @NonNull
  public final SwitchCompat visibilityHideMeFromFeedS;

  @NonNull
  public final FrameLayout visibilityHideMeFromFeedVG;

  @NonNull
  public final SwitchCompat visibilityHideOnlineStatusS;

  @NonNull
  public final FrameLayout visibilityHideOnlineStatusVG;

  /**
   * Stores the references as given, with no null or type checks; those checks happen only in bind.
   * Many parameters share a type, such as the many LinearLayoutCompat rows. Swapping two arguments
   * in the call from bind would therefore still compile but leave fields pointing at the wrong
   * views, so the argument order there must match this parameter order exactly.
   */
  public ActivitySettingsBinding(LinearLayoutCompat root,
      LinearLayoutCompat accountDeleteVG, LinearLayoutCompat accountLogoutVG,
      FrameLayout backVG, View bodyBottomCoverV, CScrollView bodySV,
      View bodyTopCoverV, LinearLayoutCompat docLicensesVG,
      LinearLayoutCompat docPrivacyVG, LinearLayoutCompat docSafetyVG,
      LinearLayoutCompat docTermsVG, LinearLayoutCompat filterConfigureVG,
      LinearLayoutCompat miscAppLangVG, ImageView miscCompanyWebsiteIconIV,
      LinearLayoutCompat miscCompanyWebsiteVG, TextView miscDistanceUnitKmTV,
      TextView miscDistanceUnitMiTV, ImageView miscExplainerVideoIconIV,
      LinearLayoutCompat miscExplainerVideoVG,
      View miscExplainerVideoVGSplitter, LinearLayoutCompat miscFacebookVG,
      TextView miscHeightUnitCmTV, TextView miscHeightUnitFtTV,
      ImageView miscIntroVideoIconIV, LinearLayoutCompat miscIntroVideoVG,
      View miscIntroVideoVGSplitter, LinearLayoutCompat miscOfficialVG,
      LinearLayoutCompat miscOsSettingsVG, LinearLayoutCompat miscRateAppVG,
      LinearLayoutCompat miscShareVG, ImageView miscTutorialVideoIconIV,
      LinearLayoutCompat miscTutorialVideoVG,
      View miscTutorialVideoVGSplitter, SwitchCompat notifsNewLikesS,
      SwitchCompat notifsNewMatchesS, SwitchCompat notifsNewMessagesS,
      LinearLayoutCompat rootVG, LinearLayoutCompat topVG,
      TextView versionTextTV, TextView visibilityGoldTV,
      SwitchCompat visibilityHideMeFromFeedS, FrameLayout visibilityHideMeFromFeedVG,
      SwitchCompat visibilityHideOnlineStatusS,
      FrameLayout visibilityHideOnlineStatusVG) {
    this.root = root;
    this.accountDeleteVG = accountDeleteVG;
    this.accountLogoutVG = accountLogoutVG;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.docLicensesVG = docLicensesVG;
    this.docPrivacyVG = docPrivacyVG;
    this.docSafetyVG = docSafetyVG;
    this.docTermsVG = docTermsVG;
    this.filterConfigureVG = filterConfigureVG;
    this.miscAppLangVG = miscAppLangVG;
    this.miscCompanyWebsiteIconIV = miscCompanyWebsiteIconIV;
    this.miscCompanyWebsiteVG = miscCompanyWebsiteVG;
    this.miscDistanceUnitKmTV = miscDistanceUnitKmTV;
    this.miscDistanceUnitMiTV = miscDistanceUnitMiTV;
    this.miscExplainerVideoIconIV = miscExplainerVideoIconIV;
    this.miscExplainerVideoVG = miscExplainerVideoVG;
    this.miscExplainerVideoVGSplitter = miscExplainerVideoVGSplitter;
    this.miscFacebookVG = miscFacebookVG;
    this.miscHeightUnitCmTV = miscHeightUnitCmTV;
    this.miscHeightUnitFtTV = miscHeightUnitFtTV;
    this.miscIntroVideoIconIV = miscIntroVideoIconIV;
    this.miscIntroVideoVG = miscIntroVideoVG;
    this.miscIntroVideoVGSplitter = miscIntroVideoVGSplitter;
    this.miscOfficialVG = miscOfficialVG;
    this.miscOsSettingsVG = miscOsSettingsVG;
    this.miscRateAppVG = miscRateAppVG;
    this.miscShareVG = miscShareVG;
    this.miscTutorialVideoIconIV = miscTutorialVideoIconIV;
    this.miscTutorialVideoVG = miscTutorialVideoVG;
    this.miscTutorialVideoVGSplitter = miscTutorialVideoVGSplitter;
    this.notifsNewLikesS = notifsNewLikesS;
    this.notifsNewMatchesS = notifsNewMatchesS;
    this.notifsNewMessagesS = notifsNewMessagesS;
    this.rootVG = rootVG;
    this.topVG = topVG;
    this.versionTextTV = versionTextTV;
    this.visibilityGoldTV = visibilityGoldTV;
    this.visibilityHideMeFromFeedS = visibilityHideMeFromFeedS;
    this.visibilityHideMeFromFeedVG = visibilityHideMeFromFeedVG;
    this.visibilityHideOnlineStatusS = visibilityHideOnlineStatusS;
    this.visibilityHideOnlineStatusVG = visibilityHideOnlineStatusVG;
  }

  /**
   * Returns the root passed to the constructor, which is the top view of the inflated layout when
   * the binding came from inflate or bind.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. With a null parent,
   * LayoutInflater cannot build layout parameters for the root, so the root's layout_ attributes
   * from the layout file are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the settings layout and binds it. Any exception from bind, for a missing or wrongly
   * typed view, passes through to the caller.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching keeps the returned view as the layout's own root.
    // With true, LayoutInflater would return the parent instead, and bind would then cast and
    // search the wrong view. A non-null parent is still used to produce the root's layout
    // parameters.
    View root = inflater.inflate(AppResources.layout.activity_settings, parent, false);
    // Attaching is done by hand after inflation. It needs a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point when attachToParent is true. If bind then throws,
    // the view stays in the parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Builds a binding from a root view that must be a LinearLayoutCompat containing every required
   * id. The method performs forty-two lookups in declaration order and returns a binding only if
   * all succeed. The first missing view ends the search, so when several are absent only the
   * earliest in this order is reported.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block acts as a single exit for failures. Every "break missingId" skips the
    // constructor call and lands on the error reporting below with id still set to the view that
    // was not found.
    missingId: {
      // id is assigned before each lookup, never after, so that a break always leaves it naming
      // the lookup that just failed.
      id = AppResources.id.accountDeleteVG;
      // ViewBindings.findChildViewById looks for a view with this id under rootView and returns
      // null when there is none. The result is cast to the declared local type on assignment, so a
      // view that exists but has another class throws ClassCastException here rather than
      // reporting a missing id.
      LinearLayoutCompat accountDeleteVG = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteVG == null) {
        break missingId;
      }

      id = AppResources.id.accountLogoutVG;
      LinearLayoutCompat accountLogoutVG = ViewBindings.findChildViewById(rootView, id);
      if (accountLogoutVG == null) {
        break missingId;
      }

      id = AppResources.id.backVG;
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.bodyBottomCoverV;
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bodySV;
      // bodySV is declared as the custom CScrollView, so the view with this id in the layout must
      // be that class or a subclass. A plain ScrollView would pass the null check but fail the
      // cast.
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = AppResources.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.docLicensesVG;
      LinearLayoutCompat docLicensesVG = ViewBindings.findChildViewById(rootView, id);
      if (docLicensesVG == null) {
        break missingId;
      }

      id = AppResources.id.docPrivacyVG;
      LinearLayoutCompat docPrivacyVG = ViewBindings.findChildViewById(rootView, id);
      if (docPrivacyVG == null) {
        break missingId;
      }

      id = AppResources.id.docSafetyVG;
      LinearLayoutCompat docSafetyVG = ViewBindings.findChildViewById(rootView, id);
      if (docSafetyVG == null) {
        break missingId;
      }

      id = AppResources.id.docTermsVG;
      LinearLayoutCompat docTermsVG = ViewBindings.findChildViewById(rootView, id);
      if (docTermsVG == null) {
        break missingId;
      }

      id = AppResources.id.filterConfigureVG;
      LinearLayoutCompat filterConfigureVG = ViewBindings.findChildViewById(rootView, id);
      if (filterConfigureVG == null) {
        break missingId;
      }

      id = AppResources.id.miscAppLangVG;
      LinearLayoutCompat miscAppLangVG = ViewBindings.findChildViewById(rootView, id);
      if (miscAppLangVG == null) {
        break missingId;
      }

      // Worked case: if the layout lacks miscFacebookVG, the nineteen lookups before it succeed,
      // the twentieth sets id to AppResources.id.miscFacebookVG and finds nothing, and the break
      // skips every later lookup.
      id = AppResources.id.miscCompanyWebsiteIconIV;
      ImageView miscCompanyWebsiteIconIV = ViewBindings.findChildViewById(rootView, id);
      if (miscCompanyWebsiteIconIV == null) {
        break missingId;
      }

      id = AppResources.id.miscCompanyWebsiteVG;
      LinearLayoutCompat miscCompanyWebsiteVG = ViewBindings.findChildViewById(rootView, id);
      if (miscCompanyWebsiteVG == null) {
        break missingId;
      }

      id = AppResources.id.miscDistanceUnitKmTV;
      TextView miscDistanceUnitKmTV = ViewBindings.findChildViewById(rootView, id);
      if (miscDistanceUnitKmTV == null) {
        break missingId;
      }

      id = AppResources.id.miscDistanceUnitMiTV;
      TextView miscDistanceUnitMiTV = ViewBindings.findChildViewById(rootView, id);
      if (miscDistanceUnitMiTV == null) {
        break missingId;
      }

      id = AppResources.id.miscExplainerVideoIconIV;
      ImageView miscExplainerVideoIconIV = ViewBindings.findChildViewById(rootView, id);
      if (miscExplainerVideoIconIV == null) {
        break missingId;
      }

      id = AppResources.id.miscExplainerVideoVG;
      LinearLayoutCompat miscExplainerVideoVG = ViewBindings.findChildViewById(rootView, id);
      if (miscExplainerVideoVG == null) {
        break missingId;
      }

      // The three splitter ids are read with their underscore spelling from AppResources.id.
      // Renaming one in the layout therefore needs the matching change here, while the Java field
      // name stays as it is.
      id = AppResources.id.miscExplainerVideoVG_splitter;
      View miscExplainerVideoVGSplitter = ViewBindings.findChildViewById(rootView, id);
      if (miscExplainerVideoVGSplitter == null) {
        break missingId;
      }

      id = AppResources.id.miscFacebookVG;
      LinearLayoutCompat miscFacebookVG = ViewBindings.findChildViewById(rootView, id);
      if (miscFacebookVG == null) {
        break missingId;
      }

      id = AppResources.id.miscHeightUnitCmTV;
      TextView miscHeightUnitCmTV = ViewBindings.findChildViewById(rootView, id);
      if (miscHeightUnitCmTV == null) {
        break missingId;
      }

      id = AppResources.id.miscHeightUnitFtTV;
      TextView miscHeightUnitFtTV = ViewBindings.findChildViewById(rootView, id);
      if (miscHeightUnitFtTV == null) {
        break missingId;
      }

      id = AppResources.id.miscIntroVideoIconIV;
      ImageView miscIntroVideoIconIV = ViewBindings.findChildViewById(rootView, id);
      if (miscIntroVideoIconIV == null) {
        break missingId;
      }

      id = AppResources.id.miscIntroVideoVG;
      LinearLayoutCompat miscIntroVideoVG = ViewBindings.findChildViewById(rootView, id);
      if (miscIntroVideoVG == null) {
        break missingId;
      }

      id = AppResources.id.miscIntroVideoVG_splitter;
      View miscIntroVideoVGSplitter = ViewBindings.findChildViewById(rootView, id);
      if (miscIntroVideoVGSplitter == null) {
        break missingId;
      }

      id = AppResources.id.miscOfficialVG;
      LinearLayoutCompat miscOfficialVG = ViewBindings.findChildViewById(rootView, id);
      if (miscOfficialVG == null) {
        break missingId;
      }

      id = AppResources.id.miscOsSettingsVG;
      LinearLayoutCompat miscOsSettingsVG = ViewBindings.findChildViewById(rootView, id);
      if (miscOsSettingsVG == null) {
        break missingId;
      }

      id = AppResources.id.miscRateAppVG;
      LinearLayoutCompat miscRateAppVG = ViewBindings.findChildViewById(rootView, id);
      if (miscRateAppVG == null) {
        break missingId;
      }

      id = AppResources.id.miscShareVG;
      LinearLayoutCompat miscShareVG = ViewBindings.findChildViewById(rootView, id);
      if (miscShareVG == null) {
        break missingId;
      }

      id = AppResources.id.miscTutorialVideoIconIV;
      ImageView miscTutorialVideoIconIV = ViewBindings.findChildViewById(rootView, id);
      if (miscTutorialVideoIconIV == null) {
        break missingId;
      }

      id = AppResources.id.miscTutorialVideoVG;
      LinearLayoutCompat miscTutorialVideoVG = ViewBindings.findChildViewById(rootView, id);
      if (miscTutorialVideoVG == null) {
        break missingId;
      }

      id = AppResources.id.miscTutorialVideoVG_splitter;
      View miscTutorialVideoVGSplitter = ViewBindings.findChildViewById(rootView, id);
      if (miscTutorialVideoVGSplitter == null) {
        break missingId;
      }

      // The three notification switches, and the two visibility switches further down, are looked
      // up as SwitchCompat. A plain Switch placed under one of these ids would fail the cast on
      // assignment.
      id = AppResources.id.notifsNewLikesS;
      SwitchCompat notifsNewLikesS = ViewBindings.findChildViewById(rootView, id);
      if (notifsNewLikesS == null) {
        break missingId;
      }

      id = AppResources.id.notifsNewMatchesS;
      SwitchCompat notifsNewMatchesS = ViewBindings.findChildViewById(rootView, id);
      if (notifsNewMatchesS == null) {
        break missingId;
      }

      id = AppResources.id.notifsNewMessagesS;
      SwitchCompat notifsNewMessagesS = ViewBindings.findChildViewById(rootView, id);
      if (notifsNewMessagesS == null) {
        break missingId;
      }

      // The root needs no lookup, because it is the view itself. The cast runs only after the
      // thirty-five lookups above have succeeded, so a root of the wrong class is reported as
      // ClassCastException rather than as a missing id.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      // Lookups resume after the root cast. There are seven more, and they follow the same set-id,
      // search, break-on-null pattern as those above.
      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      id = AppResources.id.versionTextTV;
      TextView versionTextTV = ViewBindings.findChildViewById(rootView, id);
      if (versionTextTV == null) {
        break missingId;
      }

      id = AppResources.id.visibilityGoldTV;
      TextView visibilityGoldTV = ViewBindings.findChildViewById(rootView, id);
      if (visibilityGoldTV == null) {
        break missingId;
      }

      id = AppResources.id.visibilityHideMeFromFeedS;
      SwitchCompat visibilityHideMeFromFeedS = ViewBindings.findChildViewById(rootView, id);
      if (visibilityHideMeFromFeedS == null) {
        break missingId;
      }

      id = AppResources.id.visibilityHideMeFromFeedVG;
      FrameLayout visibilityHideMeFromFeedVG = ViewBindings.findChildViewById(rootView, id);
      if (visibilityHideMeFromFeedVG == null) {
        break missingId;
      }

      id = AppResources.id.visibilityHideOnlineStatusS;
      SwitchCompat visibilityHideOnlineStatusS = ViewBindings.findChildViewById(rootView, id);
      if (visibilityHideOnlineStatusS == null) {
        break missingId;
      }

      id = AppResources.id.visibilityHideOnlineStatusVG;
      FrameLayout visibilityHideOnlineStatusVG = ViewBindings.findChildViewById(rootView, id);
      if (visibilityHideOnlineStatusVG == null) {
        break missingId;
      }

      // Reached only when all forty-two lookups found a view. rootView is cast again for the first
      // argument and rootVG fills its own slot, so root and rootVG end up holding the same object.
      return new ActivitySettingsBinding((LinearLayoutCompat) rootView, accountDeleteVG,
          accountLogoutVG, backVG, bodyBottomCoverV, bodySV, bodyTopCoverV, docLicensesVG,
          docPrivacyVG, docSafetyVG, docTermsVG, filterConfigureVG, miscAppLangVG,
          miscCompanyWebsiteIconIV, miscCompanyWebsiteVG, miscDistanceUnitKmTV, miscDistanceUnitMiTV,
          miscExplainerVideoIconIV, miscExplainerVideoVG, miscExplainerVideoVGSplitter,
          miscFacebookVG, miscHeightUnitCmTV, miscHeightUnitFtTV, miscIntroVideoIconIV,
          miscIntroVideoVG, miscIntroVideoVGSplitter, miscOfficialVG, miscOsSettingsVG,
          miscRateAppVG, miscShareVG, miscTutorialVideoIconIV, miscTutorialVideoVG,
          miscTutorialVideoVGSplitter, notifsNewLikesS, notifsNewMatchesS, notifsNewMessagesS,
          rootVG, topVG, versionTextTV, visibilityGoldTV, visibilityHideMeFromFeedS,
          visibilityHideMeFromFeedVG, visibilityHideOnlineStatusS, visibilityHideOnlineStatusVG);
    }
    // getResourceName turns the numeric id into its full resource name in the form
    // package:type/entry. In the miscFacebookVG case above, the message then ends with the app
    // package, ":id/miscFacebookVG". If the id had no name in the resources, this call would throw
    // Resources.NotFoundException instead of reaching the throw below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException carrying the resource name, so callers
    // see one exception type for any absent id, whichever of the forty-two it is.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
