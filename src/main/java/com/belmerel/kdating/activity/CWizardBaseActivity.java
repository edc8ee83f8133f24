/*
 * Base for the screens of a step-by-step wizard. Each step calls setup with its root view group to
 * find the shared back, next, scroll and cover views, attach one click listener and register
 * itself in a static list of active steps. Subclasses override onClickNextTV and can switch the
 * next button with enableNextTV and disableNextTV. The static list shrinks in finish and onDestroy
 * and decides the transition: with no step registered, screens slide vertically; with at least
 * one, they slide horizontally between steps.
 */
package com.belmerel.kdating.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWizard;
import com.belmerel.kdating.control.CScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CWizardBaseActivity extends CBaseActivity
{
  /** Overrides. */
  @Override
  public void finish()
  {
    super.finish();
    // Removing here, before the caller plays the exit animation, means the count already excludes
    // this step; removing an absent entry changes nothing, so the later removal in onDestroy has
    // no further effect.
    activeActivities.remove(this);
  } // finish

  public void disableNextTV()
  {
    this.nextTV.setEnabled(false);
    this.nextTV.setBackgroundResource(AppResources.drawable.textview_button_background_disabled);
  } // disableNextTV

  public void enableNextTV()
  {
    this.nextTV.setEnabled(true);
    this.nextTV.setBackgroundResource(AppResources.drawable.textview_button_background_theme1);
  } // enableNextTV

  /** If not task root, return to own previous Activity, i.e. the one that launched this Activity. Don't return to the launchers. */
  @Override
  public void onBackPressed()
  {
    if (isTaskRoot())
    {
      super.onBackPressed();
      return;
    }
    finish();
    overridePendingTransition(this, false);
  } // onBackPressed

  /**
   * Empty hook run when the next button is clicked; subclasses override it to act on the current
   * step.
   */
  public void onClickNextTV()
  {}

  /** Overrides. */
  @Override
  public void onDestroy()
  {
    activeActivities.remove(this);
    super.onDestroy();
  }

  /**
   * Must run after the content view is set, because every view is looked up by id in it; the
   * layout needs the ids backVG, bodySV, bodyTopCoverV, bodyBottomCoverV and nextTV.
   */
  public void setup(@NonNull final ViewGroup rootVG, final boolean disableNextTV)
  {
    super.setup(rootVG, rootVG, false);

    // this.backView
    //
    this.backView = this.findViewById(AppResources.id.backVG);

    // this.bodyScrollView
    //
    this.bodyScrollView = this.findViewById(AppResources.id.bodySV);

    // this.topCoverView
    //
    this.topCoverView = this.findViewById(AppResources.id.bodyTopCoverV);

    // this.bottomCoverView
    //
    this.bottomCoverView = this.findViewById(AppResources.id.bodyBottomCoverV);

    // this.nextTV
    //
    this.nextTV = this.findViewById(AppResources.id.nextTV);

    // this.backView and this.nextTV click listeners
    //
    this.backView.setOnClickListener(this.clickListener);
    this.nextTV.setOnClickListener(this.clickListener);

    // scrolling body TopCover/BottomCover
    //
    this.bodyScrollView.setup(true, this.topCoverView, true, this.bottomCoverView, null, null, null);

    // Upper-cases with the locale from CUtil.getAppLocale so the label follows that locale rather
    // than the device default.
    this.nextTV.setText(this.getString(AppResources.string.next).toUpperCase(CUtil.getAppLocale()));
    if (disableNextTV)
    {
      disableNextTV();
    }
    // Stays counted as an open step until finish or destroy.
    CWizardBaseActivity.activeActivities.add(this);
  } // setup

  public static void overridePendingTransition(@NonNull final AppCompatActivity activity, final boolean in)
  {
    // Example: leaving the only registered step, finish removes it and size becomes 0, so the
    // screen slides down; leaving the second of two steps leaves size 1, so it slides out to the
    // right, back onto the first step.
    if (CWizardBaseActivity.activeActivities.size() == 0)
    {
      if (in)
      {
        activity.overridePendingTransition(AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
      }
      else
      {
        activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
      }
    }
    else
    {
      if (in)
      {
        activity.overridePendingTransition(AppResources.anim.slide_in_from_right, AppResources.anim.nothing);
      }
      else
      {
        activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_right);
      }
    }
  } // overridePendingTransition

  public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener()
  {
    @Override
    public final void onSingleClick(final View view)
    {
      final CWizardBaseActivity activity = this.activityRef.get();
      if (CUtil.isActivityInvalid(activity))
      {
        return;
      }
      // Back and next share this listener, so the clicked view is matched by identity, and any
      // other view is ignored.
      if (view == activity.backView)
      {
        // CWizardBaseActivity.backView
        //
        activity.finish();
        CWizardBaseActivity.overridePendingTransition(activity, false);
      }
      else
      {
        // CWizardBaseActivity.nextTV
        //
        if (view == activity.nextTV)
        {
          activity.onClickNextTV();
        }
      }
    } // onSingleClick

    /** Being weakly referenced by this. */
    private final WeakReference<CWizardBaseActivity> activityRef = new WeakReference<> (CWizardBaseActivity.this);
  };

  protected CWizard wizard = new CWizard();

  /** Wizard activities that have been set up and not yet finished or destroyed; decides which transition animation is used. */
  public static final ArrayList activeActivities = new ArrayList();

  public CScrollView bodyScrollView;
  protected TextView nextTV;
  public ViewGroup backView;
  public View topCoverView, bottomCoverView;
} // CWizardBaseActivity
