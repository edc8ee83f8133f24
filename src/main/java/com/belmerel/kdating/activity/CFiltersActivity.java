/*
 * Shows and edits the signed-in account's match filter. onCreate copies each field of
 * signinOk.accountFilter into switches, range bars, seek bars and three lists. Each user change is
 * written back into that shared filter object, announced with a didChangeAccountFilter local
 * message, and sent to the setAccountFilter API with only that field set. If the call fails, the
 * handler restores the old value, announces again and moves the control back. Switches save at
 * once, while slider saves wait 500 ms behind per-slider Timers. onDestroy cancels those timers
 * and nulls the binding, which every late callback checks before doing anything.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.materialrangebar.RangeBar;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.CWebApiClientDelegate;
import com.belmerel.kdating.control.CFiltersItemV;
import com.belmerel.kdating.databinding.ActivityFiltersBinding;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Filter screen. Every listener, timer task and adapter reaches the activity through a
 * WeakReference and checks isActivityInvalid plus a non-null binding before touching views or
 * signinOk.
 */
public class CFiltersActivity extends CBaseActivity
{
  public static final int defaultIndex = 0;

  //------------------------------------------------------------------------------------------------------------------------------------------------------
  //region Properties.

  public CApiModel.SigninOk signinOk;
  /**
   * Set in onCreate only after a signin result exists and set back to null in onDestroy. Callbacks
   * treat null as "screen gone" and return early.
   */
  public ActivityFiltersBinding binding;
  /**
   * Each list holds one group's SwitchCompats in display order. onCreate tags each switch with its
   * position (0, 1, 2, …), and that position is the numeric code stored in the matching
   * comma-separated filter string.
   */
  public List genderButtons, sexualOriButtons, expectationButtons, relStatusButtons;
  public List marriageExpButtons, drinkingButtons, smokingButtons;
  /**
   * Pair(language code, localized name) for each language in the filter. The languages adapter
   * reads this list directly for row count and binding. A failed delete replaces the whole
   * reference with a backup copy.
   */
  public ArrayList<Pair<String, String>> langsItems = new ArrayList<>();
  /**
   * Pair(country code, localized name), sorted by name in onCreate. It is also the source for the
   * country picker's current selection and for building countryCodes after a delete.
   */
  public ArrayList<Pair<String, String>> countriesItems = new ArrayList<>();
  /**
   * Integer feed-priority codes in ranked order, parsed from feedPriorityCodes. Drag and drop
   * swaps entries in place, and the joined order is what gets saved.
   */
  public ArrayList prioritiesItems = new ArrayList<>();
  /**
   * One Timer per slider, so a drag on one slider only cancels that slider's pending save. Each
   * stays null until its slider is first moved by the user.
   */
  public Timer ageDebounceTimer, heightDebounceTimer, childrenDebounceTimer, dogsDebounceTimer, catsDebounceTimer, photosDebounceTimer;

  //endregion Properties.

  //------------------------------------------------------------------------------------------------------------------------------------------------------
  //region Activity Overrides.

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Without a signin result there is no filter to show. The activity hands off to the initial
    // screen and returns before inflating, so binding stays null and onDestroy skips all view
    // cleanup.
    signinOk = CData.getInstance().getSigninOk();
    if(signinOk == null)
    {
      CUtil.switchToInitialActivity(this);
      return;
    }

    binding = ActivityFiltersBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // When the base class setup fails, onCreate stops here, and no listeners, tags or initial
    // values are installed.
    if(!setup(binding.rootVG, binding.rootVG, true))
    {
      return;
    }

    // All four tappable views share one SingleClickListener, which tells them apart by comparing
    // the clicked view with the binding's fields.
    binding.backVG.setOnClickListener(singleClickListener);
    binding.langsAddVG.setOnClickListener(singleClickListener);
    binding.countiresAddVG.setOnClickListener(singleClickListener);
    binding.prioritiesGoldTV.setOnClickListener(singleClickListener);

    // The checked-change listener is attached before the initial setChecked calls below, so those
    // calls reach it too. The handler returns without saving when the recomputed code string
    // equals the stored one, so loading does not trigger API calls when the stored string is
    // already ascending.
    binding.gender0S.setOnCheckedChangeListener(checkedChangeListener);
    binding.gender1S.setOnCheckedChangeListener(checkedChangeListener);
    binding.gender2S.setOnCheckedChangeListener(checkedChangeListener);
    binding.gender3S.setOnCheckedChangeListener(checkedChangeListener);
    binding.sexualOri0S.setOnCheckedChangeListener(checkedChangeListener);
    binding.sexualOri1S.setOnCheckedChangeListener(checkedChangeListener);
    binding.sexualOri2S.setOnCheckedChangeListener(checkedChangeListener);
    binding.sexualOri3S.setOnCheckedChangeListener(checkedChangeListener);
    binding.expectation0S.setOnCheckedChangeListener(checkedChangeListener);
    binding.expectation1S.setOnCheckedChangeListener(checkedChangeListener);
    binding.expectation2S.setOnCheckedChangeListener(checkedChangeListener);
    binding.expectation3S.setOnCheckedChangeListener(checkedChangeListener);
    binding.relStatus0S.setOnCheckedChangeListener(checkedChangeListener);
    binding.relStatus1S.setOnCheckedChangeListener(checkedChangeListener);
    binding.relStatus2S.setOnCheckedChangeListener(checkedChangeListener);
    binding.relStatus3S.setOnCheckedChangeListener(checkedChangeListener);
    binding.marriageExp0S.setOnCheckedChangeListener(checkedChangeListener);
    binding.marriageExp1S.setOnCheckedChangeListener(checkedChangeListener);
    binding.marriageExp2S.setOnCheckedChangeListener(checkedChangeListener);
    binding.selfIntroVideoS.setOnCheckedChangeListener(checkedChangeListener);
    binding.selfIntroTextS.setOnCheckedChangeListener(checkedChangeListener);
    binding.drinking0S.setOnCheckedChangeListener(checkedChangeListener);
    binding.drinking1S.setOnCheckedChangeListener(checkedChangeListener);
    binding.drinking2S.setOnCheckedChangeListener(checkedChangeListener);
    binding.drinking3S.setOnCheckedChangeListener(checkedChangeListener);
    binding.smoking0S.setOnCheckedChangeListener(checkedChangeListener);
    binding.smoking1S.setOnCheckedChangeListener(checkedChangeListener);
    binding.smoking2S.setOnCheckedChangeListener(checkedChangeListener);
    binding.smoking3S.setOnCheckedChangeListener(checkedChangeListener);
    binding.smoking4S.setOnCheckedChangeListener(checkedChangeListener);

    binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null, null, null);

    // Running counter for switch tags. It is reset to 0 before each group so tags restart per
    // group.
    Integer keyCount = 0;

    //==================================================================================================================================================
    //region Gender.

    genderButtons = Arrays.asList(binding.gender0S, binding.gender1S, binding.gender2S, binding.gender3S);

    // Tags must be set before setChecked below, because the checked-change listener reads getTag()
    // to know which code the switch stands for.
    for(Iterator iter = genderButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();
      button.setTag(keyCount++);
    }

    // TextUtils.split returns an empty array for an empty string, so an empty genderCodes leaves
    // every gender switch off. Example: "0,2" gives [0, 2], which turns on gender0S and gender2S.
    List<String> genderCodeStrings = Arrays.asList(TextUtils.split(signinOk.accountFilter.genderCodes, ","));
    ArrayList genderCodes = new ArrayList<>();
    for(Iterator iter = genderCodeStrings.iterator(); iter.hasNext();)
    {
      String codeStr = (String)iter.next();
      genderCodes.add(Integer.valueOf(codeStr));
    }

    // A switch is on exactly when its tag index appears among the parsed codes. Codes with no
    // matching switch, such as 7 in a four-switch group, are ignored.
    for(Iterator iter = genderButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();

      Integer buttonIndex = (Integer)button.getTag();
      boolean isChecked = genderCodes.contains(buttonIndex);
      button.setChecked(isChecked);
    }

    //endregion Gender.

    //==================================================================================================================================================
    //region Sexual Ori.

    sexualOriButtons = Arrays.asList(binding.sexualOri0S, binding.sexualOri1S, binding.sexualOri2S, binding.sexualOri3S);

    // Sexual orientation uses the same tag-then-check scheme as gender, with its own codes string
    // and tags 0 to 3.
    keyCount = 0;
    for(Iterator iter = sexualOriButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();
      button.setTag(keyCount++);
    }

    // Each entry must be a decimal integer, because Integer.valueOf parses it before comparing
    // with the Integer tags.
    List<String> sexualOriCodeStrings = Arrays.asList(TextUtils.split(signinOk.accountFilter.sexualOriCodes, ","));
    ArrayList sexualOriCodes = new ArrayList<>();
    for(Iterator iter = sexualOriCodeStrings.iterator(); iter.hasNext();)
    {
      String codeStr = (String)iter.next();
      sexualOriCodes.add(Integer.valueOf(codeStr));
    }

    for(Iterator iter = sexualOriButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();

      Integer buttonIndex = (Integer)button.getTag();
      boolean isChecked = sexualOriCodes.contains(buttonIndex);
      button.setChecked(isChecked);
    }

    //endregion Sexual Ori.

    //==================================================================================================================================================
    //region Expectations.

    expectationButtons = Arrays.asList(binding.expectation0S, binding.expectation1S, binding.expectation2S, binding.expectation3S);

    // Expectations follow the same scheme over expectationCodes, with four switches tagged 0 to 3.
    keyCount = 0;
    for(Iterator iter = expectationButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();
      button.setTag(keyCount++);
    }

    List<String> expectationCodeStrings = Arrays.asList(TextUtils.split(signinOk.accountFilter.expectationCodes, ","));
    ArrayList expectationCodes = new ArrayList<>();
    for(Iterator iter = expectationCodeStrings.iterator(); iter.hasNext();)
    {
      String codeStr = (String)iter.next();
      expectationCodes.add(Integer.valueOf(codeStr));
    }

    for(Iterator iter = expectationButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();

      Integer buttonIndex = (Integer)button.getTag();
      boolean isChecked = expectationCodes.contains(buttonIndex);
      button.setChecked(isChecked);
    }

    //endregion Expectations.

    //==================================================================================================================================================
    //region Age.

    final WeakReference<CFiltersActivity> ageActivityRef = new WeakReference<>(this);

    // Stored maxAge uses -1 for "no upper limit". The steps below clamp the stored values into the
    // bar's range before drawing. Example: min 17, max 25 gives min 18, max 25. Min 30, max 25
    // gives max 31. Max 70 gives max -1.
    int minAge = signinOk.accountFilter.minAge;
    int maxAge = signinOk.accountFilter.maxAge;

    // Values above 100 become "no limit" before minAge is clamped. Values from 61 to 100 are
    // caught by the check after the clamp.
    if(maxAge > 100)
    {
      maxAge = -1;
    }

    if(minAge < 18)
    {
      minAge = 18;
    }
    else if(minAge > 60)
    {
      minAge = 60;
    }

    if(maxAge > 60)
    {
      maxAge = -1;
    }
    else if(maxAge != -1 && maxAge < minAge)
    {
      // Keeps the upper pin to the right of the lower one when stored values are inverted. The
      // later setMinimumThumbDistance(1) expects at least one tick between pins.
      maxAge = minAge + 1;
    }

    // The bar runs from 18 to 61. The extra tick past 60 stands for "60 and over", which is stored
    // as -1 and shown as "60+".
    binding.ageRB.setTickEnd(61);
    binding.ageRB.setTickStart(18);
    // -1 cannot be a pin value, so "no limit" is drawn with the right pin at the tick end (61).
    binding.ageRB.setRangePinsByValue(minAge, maxAge == -1 ? binding.ageRB.getTickEnd() : maxAge);
    binding.ageRB.setMinimumThumbDistance(1);

    // The label is set from the normalized values, which may differ from what signinOk holds until
    // the user moves a pin.
    updateAgeLabel(minAge, maxAge);

    binding.ageRB.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener()
    {
      @Override
      public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue)
      {
        // The range bar can outlive the activity briefly, so the callback re-fetches the activity
        // and stops when it is gone or its binding was released.
        CFiltersActivity activity = ageActivityRef.get();
        if(CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
          return;
        }

        // Pin indexes count one unit per tick from the first tick.
        int minAge = (int)rangeBar.getTickStart() + leftPinIndex;
        int maxAge = (int)rangeBar.getTickStart() + rightPinIndex;

        // Example: right pin index 43 gives 18 + 43 = 61, which equals the tick end and is saved
        // as -1. Index 42 gives 60, which is saved as 60.
        if(maxAge == rangeBar.getTickEnd())
        {
          maxAge = -1;
        }

        // The label follows the pins immediately on every move, while the save below waits until
        // movement pauses.
        activity.updateAgeLabel(minAge, maxAge);

        final int newMinAge = minAge;
        final int newMaxAge = maxAge;

        // Each move cancels the previous Timer, which drops its pending task, and schedules a
        // fresh one. Only the last position after 500 ms without movement gets saved.
        if(activity.ageDebounceTimer != null)
        {
          activity.ageDebounceTimer.cancel();
        }
        activity.ageDebounceTimer = new Timer();
        // The TimerTask runs on the Timer's own background thread. It re-fetches the activity
        // because the screen may have closed during the delay.
        activity.ageDebounceTimer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            CFiltersActivity activity1 = ageActivityRef.get();
            if(CUtil.isActivityInvalid(activity1) || activity1.binding == null)
            {
              return;
            }

            // The current stored values are captured both to skip a no-op save and to restore them
            // if the API call fails.
            final int origMinAge = activity1.signinOk.accountFilter.minAge;
            final int origMaxAge = activity1.signinOk.accountFilter.maxAge;

            // Dragging away and back to the starting values within the debounce window sends
            // nothing.
            if(origMinAge == newMinAge && origMaxAge == newMaxAge)
            {
              return;
            }

            // The shared filter is updated before the server answers, so listeners of
            // didChangeAccountFilter see the new range at once.
            activity1.signinOk.accountFilter.minAge = newMinAge;
            activity1.signinOk.accountFilter.maxAge = newMaxAge;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            // Only the age fields are filled on a fresh parameter object. The other sliders and
            // switches send their own separate setAccountFilter calls.
            CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
            setAccountFilterParam.minAge = newMinAge;
            setAccountFilterParam.maxAge = newMaxAge;
            CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
            {
              // Nothing to do on success, because the new values were already written into
              // signinOk before the call.
              @Override
              public void apiDidSucceed(CApiModel.CApiOk result)
              {
              }

              @Override
              public void apiDidFail(CApiModel.CApiError error)
              {
                // On failure, stored values, the broadcast, the pins and the label are all
                // reverted to what they were before this save.
                CFiltersActivity activity2 = ageActivityRef.get();
                if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
                {
                  return;
                }

                activity2.signinOk.accountFilter.minAge = origMinAge;
                activity2.signinOk.accountFilter.maxAge = origMaxAge;

                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

                // As when loading, a stored -1 is drawn by putting the right pin on the tick end.
                activity2.binding.ageRB.setRangePinsByValue(origMinAge, origMaxAge == -1 ? activity2.binding.ageRB.getTickEnd() : origMaxAge);
                activity2.updateAgeLabel(origMinAge, origMaxAge);
              }
            }, false, false, 0, activity1, null);
          }
        }, 500);
      }

      @Override
      public void onTouchStarted(RangeBar rangeBar)
      {
      }

      @Override
      public void onTouchEnded(RangeBar rangeBar)
      {
      }
    });

    //endregion Age.

    //==================================================================================================================================================
    //region Height.

    final WeakReference<CFiltersActivity> heightActivityRef = new WeakReference<>(this);

    // Height works like age but in centimetres, and only the upper bound is normalized here:
    // anything above 200 becomes -1, meaning no limit.
    int minHeight = signinOk.accountFilter.minHeight;
    int maxHeight = signinOk.accountFilter.maxHeight;

    if(maxHeight > 200)
    {
      maxHeight = -1;
    }

    // The bar runs from 100 to 201 cm, and tick 201 stands for "over 200", which is saved as -1.
    binding.heightRB.setTickEnd(201);
    binding.heightRB.setTickStart(100);
    binding.heightRB.setRangePinsByValue(minHeight, maxHeight == -1 ? binding.heightRB.getTickEnd() : maxHeight);
    binding.heightRB.setMinimumThumbDistance(1);

    updateHeightLabel(minHeight, maxHeight);

    binding.heightRB.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener()
    {
      @Override
      public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue)
      {
        CFiltersActivity activity = heightActivityRef.get();
        if(CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
          return;
        }

        // Pin indexes count one unit per tick from the first tick.
        int minHeight = (int)rangeBar.getTickStart() + leftPinIndex;
        int maxHeight = (int)rangeBar.getTickStart() + rightPinIndex;

        // Example: right pin index 101 gives 100 + 101 = 201, which is the tick end, so -1 is
        // saved. Index 80 gives 180 cm.
        if(maxHeight == rangeBar.getTickEnd())
        {
          maxHeight = -1;
        }

        activity.updateHeightLabel(minHeight, maxHeight);

        final int newMinHeight = minHeight;
        final int newMaxHeight = maxHeight;

        // Same 500 ms cancel-and-reschedule debounce as the age bar, using the height slider's own
        // timer.
        if(activity.heightDebounceTimer != null)
        {
          activity.heightDebounceTimer.cancel();
        }
        activity.heightDebounceTimer = new Timer();
        activity.heightDebounceTimer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            CFiltersActivity activity1 = heightActivityRef.get();
            if(CUtil.isActivityInvalid(activity1) || activity1.binding == null)
            {
              return;
            }

            // Captured for the no-op check and for rollback if the API call fails.
            final int origMinHeight = activity1.signinOk.accountFilter.minHeight;
            final int origMaxHeight = activity1.signinOk.accountFilter.maxHeight;

            if(origMinHeight == newMinHeight && origMaxHeight == newMaxHeight)
            {
              return;
            }

            // Optimistic write into the shared filter before the server confirms it.
            activity1.signinOk.accountFilter.minHeight = newMinHeight;
            activity1.signinOk.accountFilter.maxHeight = newMaxHeight;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            // Sends only minHeight and maxHeight in this update.
            CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
            setAccountFilterParam.minHeight = newMinHeight;
            setAccountFilterParam.maxHeight = newMaxHeight;
            CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
            {
              @Override
              public void apiDidSucceed(CApiModel.CApiOk result)
              {
              }

              @Override
              public void apiDidFail(CApiModel.CApiError error)
              {
                // Rollback on failure restores stored values, broadcasts again, and moves the pins
                // and label back.
                CFiltersActivity activity2 = heightActivityRef.get();
                if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
                {
                  return;
                }

                activity2.signinOk.accountFilter.minHeight = origMinHeight;
                activity2.signinOk.accountFilter.maxHeight = origMaxHeight;

                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

                activity2.binding.heightRB.setRangePinsByValue(origMinHeight, origMaxHeight == -1 ? activity2.binding.heightRB.getTickEnd() : origMaxHeight);
                activity2.updateHeightLabel(origMinHeight, origMaxHeight);
              }
            }, false, false, 0, activity1, null);
          }
        }, 500);
      }

      @Override
      public void onTouchStarted(RangeBar rangeBar)
      {
      }

      @Override
      public void onTouchEnded(RangeBar rangeBar)
      {
      }
    });

    //endregion Height.

    //==================================================================================================================================================
    //region Countries.

    binding.countriesAddIV.setColorFilter(getColor(AppResources.color.theme1Color), PorterDuff.Mode.SRC_IN);

    // countryCodes is a comma-separated list. An empty value means no country restriction and
    // leaves countriesItems empty, so "worldwide" is shown.
    String countryCodes = signinOk.accountFilter.countryCodes;
    if(!CUtil.isEmptyStr(countryCodes, false))
    {
      List<String> countryCodeStrings = Arrays.asList(TextUtils.split(countryCodes, ","));
      for(String countryCode : countryCodeStrings)
      {
        // A code is kept only when the localized-name lookup returns something other than the code
        // itself. Codes the lookup cannot name are left out of the list.
        String countryName = CUtil.getLocalizedCountryName(countryCode);
        if(!countryName.equals(countryCode))
        {
          countriesItems.add(new Pair(countryCode, countryName));
        }
      }
      // Rows are sorted by localized name with String.compareTo, which orders case-sensitively by
      // character code rather than by locale rules.
      countriesItems.sort(new Comparator()
      {
        @Override
        public int compare(Object o1, Object o2)
        {
          Pair p1 = (Pair)o1;
          Pair p2 = (Pair)o2;
          return ((String)p1.second).compareTo((String)p2.second);
        }
      });
    }

    // Removing the item animator means the full-list notifyDataSetChanged refreshes used on delete
    // and rollback redraw without animations.
    binding.countriesItemsRV.setItemAnimator(null);
    // The adapter's items list collects every row view it creates, so onDestroy can release them.
    // Row data itself always comes from countriesItems.
    CountriesItemsRVAdapter countriesAdapter = new CountriesItemsRVAdapter();
    countriesAdapter.items = new ArrayList<>();
    // The adapter keeps a weak reference to the activity and reports zero rows once the activity
    // is collected.
    countriesAdapter.activityRef = new WeakReference<>(this);
    binding.countriesItemsRV.setAdapter(countriesAdapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    binding.countriesItemsRV.setLayoutManager(layoutManager);

    // Either the "worldwide" text or the list is visible, never both. The delete handler and its
    // rollback repeat this toggle after changing the list.
    if(CUtil.isEmpty(countriesItems))
    {
      binding.countriesWorldwideTV.setVisibility(View.VISIBLE);
      binding.countriesItemsRV.setVisibility(View.GONE);
    }
    else
    {
      binding.countriesWorldwideTV.setVisibility(View.GONE);
      binding.countriesItemsRV.setVisibility(View.VISIBLE);
    }

    //endregion Countries.

    //==================================================================================================================================================
    //region Langs.

    String langCodes = signinOk.accountFilter.langCodes;
    // Filled like the countries above: Pair(code, localized name), sorted by name. With no codes,
    // the list stays empty and the "any" text is shown below.
    if(!CUtil.isEmptyStr(langCodes, false))
    {
      // Each language code becomes a Pair(code, localized name), with the same rule as countries
      // for codes whose lookup returns the code unchanged.
      for(String langCode : TextUtils.split(langCodes, ","))
      {
        String langName = CUtil.getLocalizedLangName(langCode);
        if(!langName.equals(langCode))
        {
          langsItems.add(new Pair(langCode, langName));
        }
      }
      langsItems.sort(new CFiltersActivity$38());
    }

    // Same adapter wiring as the countries list, with a LangsItemsRVAdapter reading from
    // langsItems.
    binding.langsItemsRV.setItemAnimator(null);
    LangsItemsRVAdapter langsAdapter = new LangsItemsRVAdapter();
    langsAdapter.items = new ArrayList<>();
    langsAdapter.activityRef = new WeakReference<>(this);
    binding.langsItemsRV.setAdapter(langsAdapter);
    binding.langsItemsRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    // An empty language list shows the "any" text instead of the RecyclerView.
    if(CUtil.isEmpty(langsItems))
    {
      binding.langsAnyTV.setVisibility(View.VISIBLE);
      binding.langsItemsRV.setVisibility(View.GONE);
    }
    else
    {
      binding.langsAnyTV.setVisibility(View.GONE);
      binding.langsItemsRV.setVisibility(View.VISIBLE);
    }

    //endregion Langs.

    //==================================================================================================================================================
    //region Rel Status.

    relStatusButtons = Arrays.asList(binding.relStatus0S, binding.relStatus1S, binding.relStatus2S, binding.relStatus3S);

    // Relationship status uses the same tag-then-check scheme over relStatusCodes with four
    // switches.
    keyCount = 0;
    for(Iterator iter = relStatusButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();
      button.setTag(keyCount++);
    }

    // Each parsed code is compared with the Integer tags, so "1,3" checks relStatus1S and
    // relStatus3S.
    List<String> relStatusCodeStrings = Arrays.asList(TextUtils.split(signinOk.accountFilter.relStatusCodes, ","));
    ArrayList relStatusCodes = new ArrayList<>();
    for(Iterator iter = relStatusCodeStrings.iterator(); iter.hasNext();)
    {
      String codeStr = (String)iter.next();
      relStatusCodes.add(Integer.valueOf(codeStr));
    }

    for(Iterator iter = relStatusButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();

      Integer buttonIndex = (Integer)button.getTag();
      boolean isChecked = relStatusCodes.contains(buttonIndex);
      button.setChecked(isChecked);
    }

    //endregion Rel Status.

    //==================================================================================================================================================
    //region Marriage Exp.

    marriageExpButtons = Arrays.asList(binding.marriageExp0S, binding.marriageExp1S, binding.marriageExp2S);

    // Marriage expectation has only three switches, tagged 0 to 2, so a stored code of 3 turns
    // none of them on.
    keyCount = 0;
    for(Iterator iter = marriageExpButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();
      button.setTag(keyCount++);
    }

    List<String> marriageExpCodeStrings = Arrays.asList(TextUtils.split(signinOk.accountFilter.marriageExpCodes, ","));
    ArrayList marriageExpCodes = new ArrayList<>();
    for(Iterator iter = marriageExpCodeStrings.iterator(); iter.hasNext();)
    {
      String codeStr = (String)iter.next();
      marriageExpCodes.add(Integer.valueOf(codeStr));
    }

    for(Iterator iter = marriageExpButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();

      Integer buttonIndex = (Integer)button.getTag();
      boolean isChecked = marriageExpCodes.contains(buttonIndex);
      button.setChecked(isChecked);
    }

    //endregion Marriage Exp.

    //==================================================================================================================================================
    //region Children.

    final WeakReference<CFiltersActivity> childrenActivityRef = new WeakReference<>(this);

    // maxNumChildren uses -1 for "no limit". The seek bar shows that as its last step.
    int maxChildren = signinOk.accountFilter.maxNumChildren;

    // The same track and thumb drawables are applied to all four filter seek bars.
    binding.childrenSB.setProgressDrawable(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_track));
    binding.childrenSB.setThumb(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_thumb));
    // Steps 0 to 5 are literal limits, and step 6 is the "don't care" position that is saved as
    // -1.
    binding.childrenSB.setMax(6);
    // SeekBar.setMin only exists from API 26 (Android O). On older versions the minimum stays at
    // the platform default.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      binding.childrenSB.setMin(0);
    }
    // Example: a stored -1 draws the thumb at 6, and a stored 2 draws it at 2. Passing false for
    // the animate flag jumps straight to the value.
    binding.childrenSB.setProgress(maxChildren == -1 ? binding.childrenSB.getMax() : maxChildren, false);
    binding.childrenSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // Programmatic setProgress calls, such as the rollback in apiDidFail, arrive with fromUser
        // false and are ignored here, so a revert does not schedule another save.
        if(!fromUser)
        {
          return;
        }

        CFiltersActivity activity = childrenActivityRef.get();
        if(CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
          return;
        }

        // The last step means no limit.
        final int maxChildren1 = progress == seekBar.getMax() ? -1 : progress;

        // The label changes on every step, before the debounced save runs.
        activity.updateChildrenLabel(maxChildren1);

        // Cancel-and-reschedule debounce: only the value present 500 ms after the last change is
        // saved.
        if(activity.childrenDebounceTimer != null)
        {
          activity.childrenDebounceTimer.cancel();
        }
        activity.childrenDebounceTimer = new Timer();
        activity.childrenDebounceTimer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            CFiltersActivity activity1 = childrenActivityRef.get();
            if(CUtil.isActivityInvalid(activity1) || activity1.binding == null)
            {
              return;
            }

            // If the value after the pause equals what is stored, nothing is sent.
            final int origMaxChildren = activity1.signinOk.accountFilter.maxNumChildren;

            if(origMaxChildren == maxChildren1)
            {
              return;
            }

            // Optimistic write into the shared filter, followed by the change broadcast and the
            // API call.
            activity1.signinOk.accountFilter.maxNumChildren = maxChildren1;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            // Only maxNumChildren is set on this update.
            CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
            setAccountFilterParam.maxNumChildren = maxChildren1;
            CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
            {
              @Override
              public void apiDidSucceed(CApiModel.CApiOk result)
              {
              }

              @Override
              public void apiDidFail(CApiModel.CApiError error)
              {
                // On failure the stored value, the thumb and the label return to the value
                // captured before the save.
                CFiltersActivity activity2 = childrenActivityRef.get();
                if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
                {
                  return;
                }

                activity2.signinOk.accountFilter.maxNumChildren = origMaxChildren;

                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

                // The rollback maps -1 back to the last step. Because this call is not from the
                // user, onProgressChanged ignores it.
                activity2.binding.childrenSB.setProgress(origMaxChildren == -1 ? activity2.binding.childrenSB.getMax() : origMaxChildren, false);
                activity2.updateChildrenLabel(origMaxChildren);
              }
            }, false, false, 0, activity1, null);
          }
        }, 500);
      }
    });

    // The initial label is set after the listener is attached, using the raw stored value
    // including -1.
    updateChildrenLabel(maxChildren);

    //endregion Children.

    //==================================================================================================================================================
    //region Dogs.

    final WeakReference<CFiltersActivity> dogsActivityRef = new WeakReference<>(this);

    // Dogs repeats the children slider: steps 0 to 5 are limits, and step 6 means no limit (-1).
    int maxDogs = signinOk.accountFilter.maxNumDogs;

    binding.dogsSB.setProgressDrawable(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_track));
    binding.dogsSB.setThumb(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_thumb));
    binding.dogsSB.setMax(6);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      binding.dogsSB.setMin(0);
    }
    // A stored -1 is drawn at step 6, and any other value at its own step.
    binding.dogsSB.setProgress(maxDogs == -1 ? binding.dogsSB.getMax() : maxDogs, false);
    binding.dogsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // Ignores programmatic moves, so the rollback below does not start a new save.
        if(!fromUser)
        {
          return;
        }

        CFiltersActivity activity = dogsActivityRef.get();
        if(CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
          return;
        }

        // The last step means no limit.
        final int maxDogs1 = progress == seekBar.getMax() ? -1 : progress;

        // The label follows the slider at once, while the save waits for the debounce.
        activity.updateDogsLabel(maxDogs1);

        // The dogs slider has its own timer, so it does not cancel pending saves of the other
        // sliders.
        if(activity.dogsDebounceTimer != null)
        {
          activity.dogsDebounceTimer.cancel();
        }
        activity.dogsDebounceTimer = new Timer();
        activity.dogsDebounceTimer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            CFiltersActivity activity1 = dogsActivityRef.get();
            if(CUtil.isActivityInvalid(activity1) || activity1.binding == null)
            {
              return;
            }

            // Captured for the no-op check and for rollback.
            final int origMaxDogs = activity1.signinOk.accountFilter.maxNumDogs;

            if(origMaxDogs == maxDogs1)
            {
              return;
            }

            // Optimistic update of maxNumDogs before the server answers.
            activity1.signinOk.accountFilter.maxNumDogs = maxDogs1;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
            setAccountFilterParam.maxNumDogs = maxDogs1;
            CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
            {
              @Override
              public void apiDidSucceed(CApiModel.CApiOk result)
              {
              }

              @Override
              public void apiDidFail(CApiModel.CApiError error)
              {
                // On failure the previous maxNumDogs is restored and the slider and label are
                // reset.
                CFiltersActivity activity2 = dogsActivityRef.get();
                if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
                {
                  return;
                }

                activity2.signinOk.accountFilter.maxNumDogs = origMaxDogs;

                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

                activity2.binding.dogsSB.setProgress(origMaxDogs == -1 ? activity2.binding.dogsSB.getMax() : origMaxDogs, false);
                activity2.updateDogsLabel(origMaxDogs);
              }
            }, false, false, 0, activity1, null);
          }
        }, 500);
      }
    });

    updateDogsLabel(maxDogs);

    //endregion Dogs.

    //==================================================================================================================================================
    //region Cats.

    final WeakReference<CFiltersActivity> catsActivityRef = new WeakReference<>(this);

    // Cats repeats the same 0 to 6 scale, where 6 means no limit and is stored as -1.
    int maxCats = signinOk.accountFilter.maxNumCats;

    binding.catsSB.setProgressDrawable(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_track));
    binding.catsSB.setThumb(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_thumb));
    binding.catsSB.setMax(6);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      binding.catsSB.setMin(0);
    }
    // A stored -1 is drawn at the last step.
    binding.catsSB.setProgress(maxCats == -1 ? binding.catsSB.getMax() : maxCats, false);
    binding.catsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // Only user drags lead to saves. The rollback's setProgress is filtered out here.
        if(!fromUser)
        {
          return;
        }

        CFiltersActivity activity = catsActivityRef.get();
        if(CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
          return;
        }

        // The last step means no limit.
        final int maxCats1 = progress == seekBar.getMax() ? -1 : progress;

        // Immediate label refresh.
        activity.updateCatsLabel(maxCats1);

        // Per-slider debounce, 500 ms after the last change.
        if(activity.catsDebounceTimer != null)
        {
          activity.catsDebounceTimer.cancel();
        }
        activity.catsDebounceTimer = new Timer();
        activity.catsDebounceTimer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            CFiltersActivity activity1 = catsActivityRef.get();
            if(CUtil.isActivityInvalid(activity1) || activity1.binding == null)
            {
              return;
            }

            // Unchanged values are not sent.
            final int origMaxCats = activity1.signinOk.accountFilter.maxNumCats;

            if(origMaxCats == maxCats1)
            {
              return;
            }

            // Optimistic update of maxNumCats.
            activity1.signinOk.accountFilter.maxNumCats = maxCats1;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
            setAccountFilterParam.maxNumCats = maxCats1;
            CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
            {
              @Override
              public void apiDidSucceed(CApiModel.CApiOk result)
              {
              }

              @Override
              public void apiDidFail(CApiModel.CApiError error)
              {
                // Rollback restores the stored value, slider and label.
                CFiltersActivity activity2 = catsActivityRef.get();
                if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
                {
                  return;
                }

                activity2.signinOk.accountFilter.maxNumCats = origMaxCats;

                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

                activity2.binding.catsSB.setProgress(origMaxCats == -1 ? activity2.binding.catsSB.getMax() : origMaxCats, false);
                activity2.updateCatsLabel(origMaxCats);
              }
            }, false, false, 0, activity1, null);
          }
        }, 500);
      }
    });

    updateCatsLabel(maxCats);

    //endregion Cats.

    //==================================================================================================================================================
    //region Photos.

    final WeakReference<CFiltersActivity> photosActivityRef = new WeakReference<>(this);

    // Unlike the other sliders, minNumPhotos has no "no limit" value. The progress value is the
    // count itself.
    int minPhotos = signinOk.accountFilter.minNumPhotos;

    binding.photosSB.setProgressDrawable(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_track));
    binding.photosSB.setThumb(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_thumb));
    // Counts run up to 9. The lower bound of 3 is applied only on API 26 and later, where setMin
    // exists.
    binding.photosSB.setMax(9);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      binding.photosSB.setMin(3);
    }
    // The stored value is used directly as progress, with no -1 mapping.
    binding.photosSB.setProgress(minPhotos, false);
    binding.photosSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // Programmatic progress changes, including rollback, are ignored.
        if(!fromUser)
        {
          return;
        }

        CFiltersActivity activity = photosActivityRef.get();
        if(CUtil.isActivityInvalid(activity) || activity.binding == null)
        {
          return;
        }

        // The progress value is saved as-is. For example, progress 5 saves minNumPhotos 5.
        final int minPhotos1 = progress;

        activity.updatePhotosLabel(minPhotos1);

        // The photos slider has its own debounce timer.
        if(activity.photosDebounceTimer != null)
        {
          activity.photosDebounceTimer.cancel();
        }
        activity.photosDebounceTimer = new Timer();
        activity.photosDebounceTimer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            CFiltersActivity activity1 = photosActivityRef.get();
            if(CUtil.isActivityInvalid(activity1) || activity1.binding == null)
            {
              return;
            }

            // Captured for the no-op check and rollback.
            final int origMinPhotos = activity1.signinOk.accountFilter.minNumPhotos;

            if(origMinPhotos == minPhotos1)
            {
              return;
            }

            // Optimistic update of minNumPhotos.
            activity1.signinOk.accountFilter.minNumPhotos = minPhotos1;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
            setAccountFilterParam.minNumPhotos = minPhotos1;
            CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
            {
              @Override
              public void apiDidSucceed(CApiModel.CApiOk result)
              {
              }

              @Override
              public void apiDidFail(CApiModel.CApiError error)
              {
                // On failure the stored count, slider and label go back to their old values.
                CFiltersActivity activity2 = photosActivityRef.get();
                if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
                {
                  return;
                }

                activity2.signinOk.accountFilter.minNumPhotos = origMinPhotos;

                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

                activity2.binding.photosSB.setProgress(origMinPhotos, false);
                activity2.updatePhotosLabel(origMinPhotos);
              }
            }, false, false, 0, activity1, null);
          }
        }, 500);
      }
    });

    // Shows the initial photo-count label for the stored value.
    updatePhotosLabel(minPhotos);

    //endregion Photos.

    //==================================================================================================================================================
    //region Self Profile(s).

    binding.selfIntroVideoS.setChecked(signinOk.accountFilter.hasSelfIntroVideo);
    // Both self-intro switches already have the listener. That listener returns when the switch
    // matches the stored boolean, so loading sends nothing.
    binding.selfIntroTextS.setChecked(signinOk.accountFilter.hasSelfIntroText);

    //endregion Self Profile(s).

    //==================================================================================================================================================
    //region Drinking.

    drinkingButtons = Arrays.asList(binding.drinking0S, binding.drinking1S, binding.drinking2S, binding.drinking3S);

    // Drinking uses the same tag-then-check scheme over drinkingCodes with four switches.
    keyCount = 0;
    for(Iterator iter = drinkingButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();
      button.setTag(keyCount++);
    }

    List<String> drinkingCodeStrings = Arrays.asList(TextUtils.split(signinOk.accountFilter.drinkingCodes, ","));
    ArrayList drinkingCodes = new ArrayList<>();
    for(Iterator iter = drinkingCodeStrings.iterator(); iter.hasNext();)
    {
      String codeStr = (String)iter.next();
      drinkingCodes.add(Integer.valueOf(codeStr));
    }

    for(Iterator iter = drinkingButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();

      Integer buttonIndex = (Integer)button.getTag();
      boolean isChecked = drinkingCodes.contains(buttonIndex);
      button.setChecked(isChecked);
    }

    //endregion Drinking.

    //==================================================================================================================================================
    //region Smoking.

    smokingButtons = Arrays.asList(binding.smoking0S, binding.smoking1S, binding.smoking2S, binding.smoking3S, binding.smoking4S);

    // Smoking is the largest group, with five switches tagged 0 to 4.
    keyCount = 0;
    for(Iterator iter = smokingButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();
      button.setTag(keyCount++);
    }

    // An empty smokingCodes leaves all five switches off.
    List<String> smokingCodeStrings = Arrays.asList(TextUtils.split(signinOk.accountFilter.smokingCodes, ","));
    ArrayList smokingCodes = new ArrayList<>();
    for(Iterator iter = smokingCodeStrings.iterator(); iter.hasNext();)
    {
      String codeStr = (String)iter.next();
      smokingCodes.add(Integer.valueOf(codeStr));
    }

    for(Iterator iter = smokingButtons.iterator(); iter.hasNext();)
    {
      SwitchCompat button = (SwitchCompat)iter.next();

      Integer buttonIndex = (Integer)button.getTag();
      boolean isChecked = smokingCodes.contains(buttonIndex);
      button.setChecked(isChecked);
    }

    //endregion Smoking.

    //==================================================================================================================================================
    //region Priorities.

    String priorityCodes = signinOk.accountFilter.feedPriorityCodes;
    // Priority codes keep their stored order because that order is the ranking. Unlike countries
    // and languages, nothing is sorted or dropped.
    if(!CUtil.isEmptyStr(priorityCodes, false))
    {
      for(String priorityCodeStr : TextUtils.split(priorityCodes, ","))
      {
        // Each entry is parsed as an Integer, so indexOf in the drag-and-drop handler can find it
        // by value.
        Integer priority = Integer.valueOf(priorityCodeStr);
        prioritiesItems.add(priority);
      }
    }

    // The priorities list gets the same adapter wiring as the others, backed by prioritiesItems.
    binding.prioritiesItemsRV.setItemAnimator(null);
    PrioritiesItemsRVAdapter prioritiesAdapter = new PrioritiesItemsRVAdapter();
    prioritiesAdapter.items = new ArrayList<>();
    prioritiesAdapter.activityRef = new WeakReference<>(this);
    binding.prioritiesItemsRV.setAdapter(prioritiesAdapter);

    // A new LinearLayoutManager is needed because RecyclerView refuses a layout manager that is
    // already attached to the countries list.
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    binding.prioritiesItemsRV.setLayoutManager(layoutManager);

    //endregion Priorities.
  }

  /**
   * Tears down in an order that keeps late callbacks harmless: first pending saves, then row
   * views, then the binding that every callback checks.
   */
  @Override
  public void onDestroy()
  {
    // Cancelling discards any scheduled save, so a drag made just before closing is not sent. Each
    // field is nulled after cancelling.
    if(ageDebounceTimer != null)
    {
      ageDebounceTimer.cancel();
      ageDebounceTimer = null;
    }

    if(heightDebounceTimer != null)
    {
      heightDebounceTimer.cancel();
      heightDebounceTimer = null;
    }

    if(childrenDebounceTimer != null)
    {
      childrenDebounceTimer.cancel();
      childrenDebounceTimer = null;
    }

    if(dogsDebounceTimer != null)
    {
      dogsDebounceTimer.cancel();
      dogsDebounceTimer = null;
    }

    if(catsDebounceTimer != null)
    {
      catsDebounceTimer.cancel();
      catsDebounceTimer = null;
    }

    if(photosDebounceTimer != null)
    {
      photosDebounceTimer.cancel();
      photosDebounceTimer = null;
    }

    // binding is null when onCreate returned early for a missing signin, and then no adapters
    // exist to clean up.
    if(binding != null)
    {
      {
        // Each adapter's items list holds every row view it created. Each one is passed to a
        // ReleaseConsumer and the list is cleared.
        LangsItemsRVAdapter itemsRVAdapter = (LangsItemsRVAdapter)binding.langsItemsRV.getAdapter();
        if(itemsRVAdapter != null)
        {
          ArrayList items = itemsRVAdapter.items;
          items.forEach(new ReleaseConsumer(1));
          items.clear();
        }
      }

      {
        CountriesItemsRVAdapter itemsRVAdapter = (CountriesItemsRVAdapter)binding.countriesItemsRV.getAdapter();
        if(itemsRVAdapter != null)
        {
          ArrayList items = itemsRVAdapter.items;
          items.forEach(new ReleaseConsumer(5));
          items.clear();
        }
      }

      {
        PrioritiesItemsRVAdapter itemsRVAdapter = (PrioritiesItemsRVAdapter)binding.prioritiesItemsRV.getAdapter();
        if(itemsRVAdapter != null)
        {
          ArrayList items = itemsRVAdapter.items;
          items.forEach(new ReleaseConsumer(6));
          items.clear();
        }
      }

      // From here on, each listener, timer task and API delegate sees a null binding and returns
      // without acting.
      binding = null;
    }

    // super.onDestroy runs last, after this activity's own cleanup.
    super.onDestroy();
  }

  /**
   * When the filter screen is the task's root, back uses the default behaviour. Otherwise it
   * finishes with the same slide-out transition as the back button.
   */
  @Override
  public void onBackPressed()
  {
    if(isTaskRoot())
    {
      super.onBackPressed();
    }
    else
    {
      finish();
      overridePendingTransition(this, false);
    }
  }

  /**
   * Rebinding every priority row recomputes the premium flag from the current signin result after
   * a subscription change.
   */
  @Override
  public void didUpdateSubscriptionStatus()
  {
    CUtil.logDebug("CFiltersActivity::didUpdateSubscriptionStatus");

    super.didUpdateSubscriptionStatus();

    binding.prioritiesItemsRV.getAdapter().notifyDataSetChanged();
  }

  //endregion Activity Overrides.

  //------------------------------------------------------------------------------------------------------------------------------------------------------
  //region Helpers.

  public final void updateAgeLabel(int minAge, int maxAge)
  {
    // -1 is shown as "60+". Example: (25, -1) gives "25 ~ 60+", and (18, 30) gives "18 ~ 30".
    String minAgeStr = String.valueOf(minAge);
    String maxAgeStr = maxAge == -1 ? "60+" : String.valueOf(maxAge);
    binding.ageValueTV.setText(minAgeStr + " ~ " + maxAgeStr);
  }

  /**
   * Builds the height label in the user's chosen unit. The range text is inserted into a localized
   * template by replacing its {N} placeholder.
   */
  public final void updateHeightLabel(int minHeight, int maxHeight)
  {
    String rangeStr;

    // Unit code 0 shows centimetres. Example: (150, -1) gives "150 ~ 200+" inside the n_cm
    // template.
    if(signinOk.accountSetting.appHeightUnitCode == 0)
    {
      rangeStr = String.valueOf(minHeight) + " ~ " + (maxHeight == -1 ? "200+" : String.valueOf(maxHeight));
      rangeStr = getString(AppResources.string.n_cm).replace("{N}", rangeStr);
    }
    else
    {
      // Any other unit code converts each bound from centimetres with getFeetWithInchesFromCm. "No
      // limit" is shown as the converted 200 cm followed by "+".
      rangeStr = CUtil.getFeetWithInchesFromCm(minHeight).toString() + " ~ " + (maxHeight == -1 ? CUtil.getFeetWithInchesFromCm(200).toString() + "+" : CUtil.getFeetWithInchesFromCm(maxHeight).toString());
      rangeStr = getString(AppResources.string.n_ft).replace("{N}", rangeStr);
    }

    binding.heightValueTV.setText(rangeStr);
  }

  public final void updateChildrenLabel(int maxNumChildren)
  {
    String resultStr;

    if(maxNumChildren == -1)
    {
      resultStr = getString(AppResources.string.i_dont_care);
    }
    else if(maxNumChildren == 0)
    {
      resultStr = getString(AppResources.string.no_children);
    }
    else
    {
      resultStr = getString(AppResources.string.up_to_n).replace("{N}", String.valueOf(maxNumChildren));
    }

    binding.childrenValueTV.setText(resultStr);
  }

  /**
   * Same three cases as the children label, using the no_dogs text for 0.
   */
  public final void updateDogsLabel(int maxNumDogs)
  {
    String resultStr;

    if(maxNumDogs == -1)
    {
      resultStr = getString(AppResources.string.i_dont_care);
    }
    else if(maxNumDogs == 0)
    {
      resultStr = getString(AppResources.string.no_dogs);
    }
    else
    {
      resultStr = getString(AppResources.string.up_to_n).replace("{N}", String.valueOf(maxNumDogs));
    }

    binding.dogsValueTV.setText(resultStr);
  }

  /**
   * Same three cases as the children label, using the no_cats text for 0.
   */
  public final void updateCatsLabel(int maxNumCats)
  {
    String resultStr;

    if(maxNumCats == -1)
    {
      resultStr = getString(AppResources.string.i_dont_care);
    }
    else if(maxNumCats == 0)
    {
      resultStr = getString(AppResources.string.no_cats);
    }
    else
    {
      resultStr = getString(AppResources.string.up_to_n).replace("{N}", String.valueOf(maxNumCats));
    }

    binding.catsValueTV.setText(resultStr);
  }

  /**
   * The top value 9 is shown as the bare number. Smaller counts use the at_least_n template, so 4
   * gives that text with {N} set to 4.
   */
  public final void updatePhotosLabel(int minNumPhotos)
  {
    String resultStr;

    if(minNumPhotos == 9)
    {
      resultStr = String.valueOf(minNumPhotos);
    }
    else
    {
      resultStr = getString(AppResources.string.at_least_n).replace("{N}", String.valueOf(minNumPhotos));
    }

    binding.photosValueTV.setText(resultStr);
  }

  //endregion Helpers.

  //------------------------------------------------------------------------------------------------------------------------------------------------------
  //region Navigation.

  public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean enter)
  {
    // enter true slides the new screen in from the right while the old one stays still. false
    // keeps the revealed screen still and slides the closing one out to the right.
    if(enter)
    {
      activity.overridePendingTransition(AppResources.anim.slide_in_from_right, AppResources.anim.nothing);
    }
    else
    {
      activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_right);
    }
  }

  //endregion Navigation.

  //------------------------------------------------------------------------------------------------------------------------------------------------------
  //region Listeners.

  public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener()
  {
    // Kept weak so this field-held listener does not pin the activity through its views.
    private final WeakReference<CFiltersActivity> activityRef = new WeakReference<>(CFiltersActivity.this);

    @Override
    public void onSingleClick(View view)
    {
      CFiltersActivity activity = activityRef.get();
      // Clicks that arrive after destroy, or after binding was released, are ignored.
      if(CUtil.isActivityInvalid(activity) || activity.binding == null)
      {
        return;
      }

      final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

      // The back button closes the screen the same way as onBackPressed's non-root path.
      if(view == activity.binding.backVG)
      {
        activity.finish();
        overridePendingTransition(activity, false);
      }
      else if(view == activity.binding.langsAddVG)
      {
        // When isActivityLiveAfterLog reports true for the language selector, no new selector is
        // launched.
        if(AppUtil.isActivityLiveAfterLog(null, "CFiltersActivity_onClickLangsAddVG", CLangSelectorActivity.class))
        {
          return;
        }

        // The codes currently in the list are passed to the selector in its options, in the list's
        // current order.
        ArrayList<String> langCodes = new ArrayList<>();
        for(Object item : activity.langsItems)
        {
          langCodes.add((String)((Pair)item).first);
        }
        CLangSelectorActivity.Options options = new CLangSelectorActivity.Options(activity.getString(AppResources.string.language), null, langCodes);
        // The Intent is built with the application context. The result comes back through
        // langsResultLauncher, registered when the activity was constructed.
        Intent intent = new Intent(CApp.getInstance(), CLangSelectorActivity.class);
        intent.putExtra("options", options);
        activity.langsResultLauncher.launch(intent);
        CLangSelectorActivity.overridePendingTransition(activity, true);
      }
      else if(view == activity.binding.countiresAddVG)
      {
        // Same guard as for languages, checked against the country picker class.
        if(AppUtil.isActivityLiveAfterLog(null, "CFiltersActivity_onClickCountriesAddVG", CCountryPickerActivity.class))
        {
          return;
        }

        // Current country codes, in localized-name order, go to the picker's options.
        ArrayList<String> countryCodes = new ArrayList<>();
        for(Object item : activity.countriesItems)
        {
          String countryCode = (String)((Pair)item).first;
          countryCodes.add(countryCode);
        }
        CCountryPickerActivity.Options options = new CCountryPickerActivity.Options(countryCodes);
        Intent intent = new Intent(CApp.getInstance(), CCountryPickerActivity.class);
        intent.putExtra("options", options);
        activity.countriesResultLauncher.launch(intent);
        CCountryPickerActivity.overridePendingTransition(activity, true);
      }
      else if(view == activity.binding.prioritiesGoldTV)
      {
        // The tap is logged every time, even when the gold screen is not shown.
        CUtil.firebaseLog("CFiltersActivity_onClickPrioritiesGoldTV", null);

        // The gold screen opens only when CGoldActivity.canShow allows it for this activity.
        if(CGoldActivity.canShow(activity))
        {
          Intent goldIntent = new Intent(CApp.getInstance(), CGoldActivity.class);
          activity.startActivity(goldIntent);
          CGoldActivity.overridePendingTransition(activity, true);
        }
      }
    }
  };

  /**
   * Handles every filter switch. Multi-choice groups edit a comma-separated list of codes, and the
   * two self-intro switches edit booleans. Each branch saves optimistically and reverts the switch
   * on API failure.
   */
  public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
  {
    private final WeakReference<CFiltersActivity> activityRef = new WeakReference<>(CFiltersActivity.this);

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      // Validity and binding are checked separately, but either failure drops the event.
      CFiltersActivity activity = activityRef.get();
      if(CUtil.isActivityInvalid(activity))
      {
        return;
      }

      if(activity.binding == null)
      {
        return;
      }

      // Gender switches: the toggled switch's tag is added to or removed from genderCodes, and the
      // result is kept sorted and must not become empty.
      if(buttonView == activity.binding.gender0S ||
          buttonView == activity.binding.gender1S ||
          buttonView == activity.binding.gender2S ||
          buttonView == activity.binding.gender3S)
      {
        SwitchCompat button = (SwitchCompat)buttonView;

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        // The tag set in onCreate is the code this switch stands for, such as 2 for gender2S.
        Integer tag = (Integer)button.getTag();
        String logStr = CUtil.getLocalizedGenderCodeStr(activity, tag);

        CUtil.firebaseLog("CFiltersActivity_didChangeGenderS " + logStr, null);

        // Captured before editing, for the no-change check and for rollback on failure.
        String origCodes = activity.signinOk.accountFilter.genderCodes;

        String codeStr = String.valueOf(tag);

        // Works from the stored string, not from the other switches' states, so the result depends
        // only on the saved codes and this one switch.
        ArrayList<String> listCodes = new ArrayList<>(Arrays.asList(TextUtils.split(origCodes, ",")));
        int buttonIndex = listCodes.indexOf(codeStr);
        // Adding only when missing and removing only when present makes repeated events for the
        // same state leave the list unchanged.
        if(button.isChecked())
        {
          if(buttonIndex == -1)
          {
            listCodes.add(codeStr);
          }
        }
        else
        {
          if(buttonIndex != -1)
          {
            // buttonIndex is a primitive int, so this removes by position rather than by value.
            listCodes.remove(buttonIndex);
          }
        }
        // Sorts numerically so the saved string has a fixed order. Example: stored "2" plus a
        // newly checked 0 gives [2, 0], sorted to "0,2".
        listCodes.sort(new Comparator<String>()
        {
          @Override
          public int compare(String o1, String o2)
          {
            Integer i1 = Integer.valueOf(o1);
            Integer i2 = Integer.valueOf(o2);

            return i1.compareTo(i2);
          }
        });

        // An empty list joins to an empty string, which the next check rejects.
        String updatedCodes = TextUtils.join(",", listCodes);

        // At least one gender must stay selected. Example: stored "1" and gender1S unchecked gives
        // "". The switch is turned back on, the listener runs again, rebuilds "1", finds it equal
        // to the stored value and returns, and the dialog explains why.
        if(CUtil.isEmptyStr(updatedCodes, false))
        {
          button.setChecked(!button.isChecked());
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_gender_selected), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_gender_selected_desc), activity.defaultActivityLauncher);
          return;
        }

        // No save when nothing changed. This also covers the initial setChecked calls and the
        // re-entry caused by the revert above.
        if(origCodes.equals(updatedCodes))
        {
          return;
        }

        // Written before the server answers, so the rest of the app sees the new selection at
        // once.
        activity.signinOk.accountFilter.genderCodes = updatedCodes;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.genderCodes = updatedCodes;
        // Only genderCodes is sent, as the full sorted list.
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            // The activity is re-fetched because the screen may have closed while the call was in
            // flight.
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            activity2.signinOk.accountFilter.genderCodes = origCodes;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            // Toggling the switch back fires this listener again. With origCodes restored, the
            // recomputed string matches the stored one, so no second call is made.
            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.sexualOri0S ||
          buttonView == activity.binding.sexualOri1S ||
          buttonView == activity.binding.sexualOri2S ||
          buttonView == activity.binding.sexualOri3S)
      {
        // Sexual orientation switches use the same add, remove, sort and non-empty rule over
        // sexualOriCodes.
        SwitchCompat button = (SwitchCompat)buttonView;

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        Integer tag = (Integer)button.getTag();
        // The localized label for the code is only used in the log event name.
        String logStr = CUtil.getLocalizedSexualOriCodeStr(activity, tag);

        CUtil.firebaseLog("CFiltersActivity_didChangeSexualOriS " + logStr, null);

        String origCodes = activity.signinOk.accountFilter.sexualOriCodes;

        String codeStr = String.valueOf(tag);

        ArrayList<String> listCodes = new ArrayList<>(Arrays.asList(TextUtils.split(origCodes, ",")));
        int buttonIndex = listCodes.indexOf(codeStr);
        if(button.isChecked())
        {
          if(buttonIndex == -1)
          {
            listCodes.add(codeStr);
          }
        }
        else
        {
          if(buttonIndex != -1)
          {
            listCodes.remove(buttonIndex);
          }
        }
        listCodes.sort(new Comparator<String>()
        {
          @Override
          public int compare(String o1, String o2)
          {
            Integer i1 = Integer.valueOf(o1);
            Integer i2 = Integer.valueOf(o2);

            return i1.compareTo(i2);
          }
        });

        String updatedCodes = TextUtils.join(",", listCodes);

        // Unchecking the last selected orientation is reverted and explained with a dialog. The
        // re-entry from the revert finds no change.
        if(CUtil.isEmptyStr(updatedCodes, false))
        {
          button.setChecked(!button.isChecked());
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_sexual_ori_selected), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_sexual_ori_selected_desc), activity.defaultActivityLauncher);
          return;
        }

        if(origCodes.equals(updatedCodes))
        {
          return;
        }

        activity.signinOk.accountFilter.sexualOriCodes = updatedCodes;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.sexualOriCodes = updatedCodes;
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            // Restores the codes captured before the save, then flips the switch back to match
            // them.
            activity2.signinOk.accountFilter.sexualOriCodes = origCodes;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.expectation0S ||
          buttonView == activity.binding.expectation1S ||
          buttonView == activity.binding.expectation2S ||
          buttonView == activity.binding.expectation3S)
      {
        // Expectation switches follow the same rules over expectationCodes, and at least one must
        // stay selected.
        SwitchCompat button = (SwitchCompat)buttonView;

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        Integer tag = (Integer)button.getTag();
        String logStr = CUtil.getLocalizedExpectationCodeStr(activity, tag);

        CUtil.firebaseLog("CFiltersActivity_didChangeExpectationS " + logStr, null);

        String origCodes = activity.signinOk.accountFilter.expectationCodes;

        String codeStr = String.valueOf(tag);

        ArrayList<String> listCodes = new ArrayList<>(Arrays.asList(TextUtils.split(origCodes, ",")));
        int buttonIndex = listCodes.indexOf(codeStr);
        if(button.isChecked())
        {
          if(buttonIndex == -1)
          {
            listCodes.add(codeStr);
          }
        }
        else
        {
          if(buttonIndex != -1)
          {
            listCodes.remove(buttonIndex);
          }
        }
        listCodes.sort(new Comparator<String>()
        {
          @Override
          public int compare(String o1, String o2)
          {
            Integer i1 = Integer.valueOf(o1);
            Integer i2 = Integer.valueOf(o2);

            return i1.compareTo(i2);
          }
        });

        String updatedCodes = TextUtils.join(",", listCodes);

        // An empty expectation list is refused with a revert and a dialog, before anything is
        // stored or sent.
        if(CUtil.isEmptyStr(updatedCodes, false))
        {
          button.setChecked(!button.isChecked());
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_expectation_selected), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_expectation_selected_desc), activity.defaultActivityLauncher);
          return;
        }

        if(origCodes.equals(updatedCodes))
        {
          return;
        }

        activity.signinOk.accountFilter.expectationCodes = updatedCodes;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.expectationCodes = updatedCodes;
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            // Rollback of expectationCodes after a failed save.
            activity2.signinOk.accountFilter.expectationCodes = origCodes;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.relStatus0S ||
          buttonView == activity.binding.relStatus1S ||
          buttonView == activity.binding.relStatus2S ||
          buttonView == activity.binding.relStatus3S)
      {
        // Relationship-status switches follow the same rules over relStatusCodes.
        SwitchCompat button = (SwitchCompat)buttonView;

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        Integer tag = (Integer)button.getTag();
        String logStr = CUtil.getLocalizedRelStatusCodeStr(activity, tag);

        CUtil.firebaseLog("CFiltersActivity_didChangeRelStatusS " + logStr, null);

        String origCodes = activity.signinOk.accountFilter.relStatusCodes;

        String codeStr = String.valueOf(tag);

        ArrayList<String> listCodes = new ArrayList<>(Arrays.asList(TextUtils.split(origCodes, ",")));
        int buttonIndex = listCodes.indexOf(codeStr);
        if(button.isChecked())
        {
          if(buttonIndex == -1)
          {
            listCodes.add(codeStr);
          }
        }
        else
        {
          if(buttonIndex != -1)
          {
            listCodes.remove(buttonIndex);
          }
        }
        listCodes.sort(new Comparator<String>()
        {
          @Override
          public int compare(String o1, String o2)
          {
            Integer i1 = Integer.valueOf(o1);
            Integer i2 = Integer.valueOf(o2);

            return i1.compareTo(i2);
          }
        });

        String updatedCodes = TextUtils.join(",", listCodes);

        // The last selected status cannot be unchecked. The switch is turned back on and a dialog
        // is shown.
        if(CUtil.isEmptyStr(updatedCodes, false))
        {
          button.setChecked(!button.isChecked());
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_rel_status_selected), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_rel_status_selected_desc), activity.defaultActivityLauncher);
          return;
        }

        if(origCodes.equals(updatedCodes))
        {
          return;
        }

        activity.signinOk.accountFilter.relStatusCodes = updatedCodes;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.relStatusCodes = updatedCodes;
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            activity2.signinOk.accountFilter.relStatusCodes = origCodes;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.marriageExp0S ||
          buttonView == activity.binding.marriageExp1S ||
          buttonView == activity.binding.marriageExp2S)
      {
        // Marriage-expectation switches, three of them, follow the same rules over
        // marriageExpCodes.
        SwitchCompat button = (SwitchCompat)buttonView;

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        Integer tag = (Integer)button.getTag();
        String logStr = CUtil.getLocalizedMarriageExpCodeStr(activity, tag);

        CUtil.firebaseLog("CFiltersActivity_didChangeMarriageExpS " + logStr, null);

        String origCodes = activity.signinOk.accountFilter.marriageExpCodes;

        String codeStr = String.valueOf(tag);

        ArrayList<String> listCodes = new ArrayList<>(Arrays.asList(TextUtils.split(origCodes, ",")));
        int buttonIndex = listCodes.indexOf(codeStr);
        if(button.isChecked())
        {
          if(buttonIndex == -1)
          {
            listCodes.add(codeStr);
          }
        }
        else
        {
          if(buttonIndex != -1)
          {
            listCodes.remove(buttonIndex);
          }
        }
        listCodes.sort(new Comparator<String>()
        {
          @Override
          public int compare(String o1, String o2)
          {
            Integer i1 = Integer.valueOf(o1);
            Integer i2 = Integer.valueOf(o2);

            return i1.compareTo(i2);
          }
        });

        String updatedCodes = TextUtils.join(",", listCodes);

        // Refuses to leave marriageExpCodes empty.
        if(CUtil.isEmptyStr(updatedCodes, false))
        {
          button.setChecked(!button.isChecked());
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_marriage_exp_selected), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_marriage_exp_selected_desc), activity.defaultActivityLauncher);
          return;
        }

        if(origCodes.equals(updatedCodes))
        {
          return;
        }

        activity.signinOk.accountFilter.marriageExpCodes = updatedCodes;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.marriageExpCodes = updatedCodes;
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            activity2.signinOk.accountFilter.marriageExpCodes = origCodes;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.selfIntroVideoS)
      {
        // The self-intro video switch maps directly to the hasSelfIntroVideo boolean, with no
        // empty-selection rule.
        SwitchCompat button = (SwitchCompat)buttonView;

        CUtil.firebaseLog("CFiltersActivity_didChangeSelfIntroVideoS", null);

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        // Returns when the switch already matches the stored value, which covers the setChecked in
        // onCreate and the rollback toggle below.
        if(activity.signinOk.accountFilter.hasSelfIntroVideo == button.isChecked())
        {
          return;
        }
        // The previous boolean is captured for rollback. Despite the name, it holds the old
        // hasSelfIntroVideo value.
        boolean origVisible = activity.signinOk.accountFilter.hasSelfIntroVideo;

        activity.signinOk.accountFilter.hasSelfIntroVideo = button.isChecked();

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.hasSelfIntroVideo = button.isChecked();
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            activity2.signinOk.accountFilter.hasSelfIntroVideo = origVisible;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            // Flipping the switch back re-enters the listener, which finds it equal to the
            // restored value and returns.
            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.selfIntroTextS)
      {
        // The self-intro text switch works like the video switch but uses hasSelfIntroText.
        SwitchCompat button = (SwitchCompat)buttonView;

        CUtil.firebaseLog("CFiltersActivity_didChangeSelfIntroTextS", null);

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        // No save when the switch already matches the stored value.
        if(activity.signinOk.accountFilter.hasSelfIntroText == button.isChecked())
        {
          return;
        }
        boolean origVisible = activity.signinOk.accountFilter.hasSelfIntroText;

        activity.signinOk.accountFilter.hasSelfIntroText = button.isChecked();

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.hasSelfIntroText = button.isChecked();
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            // On failure the stored boolean is restored and the switch is flipped back.
            activity2.signinOk.accountFilter.hasSelfIntroText = origVisible;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.drinking0S ||
          buttonView == activity.binding.drinking1S ||
          buttonView == activity.binding.drinking2S ||
          buttonView == activity.binding.drinking3S)
      {
        // Drinking switches follow the same list rules over drinkingCodes.
        SwitchCompat button = (SwitchCompat)buttonView;

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        Integer tag = (Integer)button.getTag();
        String logStr = CUtil.getLocalizedDrinkingCodeStr(activity, tag);

        CUtil.firebaseLog("CFiltersActivity_didChangeDrinkingS " + logStr, null);

        String origCodes = activity.signinOk.accountFilter.drinkingCodes;

        String codeStr = String.valueOf(tag);

        ArrayList<String> listCodes = new ArrayList<>(Arrays.asList(TextUtils.split(origCodes, ",")));
        int buttonIndex = listCodes.indexOf(codeStr);
        if(button.isChecked())
        {
          if(buttonIndex == -1)
          {
            listCodes.add(codeStr);
          }
        }
        else
        {
          if(buttonIndex != -1)
          {
            listCodes.remove(buttonIndex);
          }
        }
        listCodes.sort(new Comparator<String>()
        {
          @Override
          public int compare(String o1, String o2)
          {
            Integer i1 = Integer.valueOf(o1);
            Integer i2 = Integer.valueOf(o2);

            return i1.compareTo(i2);
          }
        });

        String updatedCodes = TextUtils.join(",", listCodes);

        // At least one drinking option must stay selected.
        if(CUtil.isEmptyStr(updatedCodes, false))
        {
          button.setChecked(!button.isChecked());
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_drinking_selected), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_drinking_selected_desc), activity.defaultActivityLauncher);
          return;
        }

        if(origCodes.equals(updatedCodes))
        {
          return;
        }

        activity.signinOk.accountFilter.drinkingCodes = updatedCodes;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.drinkingCodes = updatedCodes;
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            activity2.signinOk.accountFilter.drinkingCodes = origCodes;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
      else if(buttonView == activity.binding.smoking0S ||
          buttonView == activity.binding.smoking1S ||
          buttonView == activity.binding.smoking2S ||
          buttonView == activity.binding.smoking3S ||
          buttonView == activity.binding.smoking4S)
      {
        // Smoking switches, five of them, follow the same list rules over smokingCodes.
        SwitchCompat button = (SwitchCompat)buttonView;

        final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

        Integer tag = (Integer)button.getTag();
        String logStr = CUtil.getLocalizedSmokingCodeStr(activity, tag);

        CUtil.firebaseLog("CFiltersActivity_didChangeSmokingS " + logStr, null);

        String origCodes = activity.signinOk.accountFilter.smokingCodes;

        String codeStr = String.valueOf(tag);

        ArrayList<String> listCodes = new ArrayList<>(Arrays.asList(TextUtils.split(origCodes, ",")));
        int buttonIndex = listCodes.indexOf(codeStr);
        if(button.isChecked())
        {
          if(buttonIndex == -1)
          {
            listCodes.add(codeStr);
          }
        }
        else
        {
          if(buttonIndex != -1)
          {
            listCodes.remove(buttonIndex);
          }
        }
        listCodes.sort(new Comparator<String>()
        {
          @Override
          public int compare(String o1, String o2)
          {
            Integer i1 = Integer.valueOf(o1);
            Integer i2 = Integer.valueOf(o2);

            return i1.compareTo(i2);
          }
        });

        String updatedCodes = TextUtils.join(",", listCodes);

        // At least one smoking option must stay selected.
        if(CUtil.isEmptyStr(updatedCodes, false))
        {
          button.setChecked(!button.isChecked());
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_smoking_selected), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_smoking_selected_desc), activity.defaultActivityLauncher);
          return;
        }

        if(origCodes.equals(updatedCodes))
        {
          return;
        }

        activity.signinOk.accountFilter.smokingCodes = updatedCodes;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        setAccountFilterParam.smokingCodes = updatedCodes;
        CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
        {
          @Override
          public void apiDidSucceed(CApiModel.CApiOk result)
          {
          }

          @Override
          public void apiDidFail(CApiModel.CApiError error)
          {
            CFiltersActivity activity2 = activityRef_local.get();
            if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
            {
              return;
            }

            activity2.signinOk.accountFilter.smokingCodes = origCodes;

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

            button.setChecked(!button.isChecked());
          }
        }, false, false, 0, activity, null);
      }
    }
  };

  //endregion Listeners.

  //------------------------------------------------------------------------------------------------------------------------------------------------------
  //region RVAdapters.

  //==========================================================================================================================================================
  //region Langs.

  /**
   * CountriesItemsRVAdapter, with its rows counted and bound from the activity's langsItems.
   */
  public static class LangsItemsRVAdapter extends CountriesItemsRVAdapter
  {
    /**
     * The row count comes from langsItems, not from the inherited items list, which only collects
     * created row views.
     */
    @Override
    public int getItemCount()
    {
      CFiltersActivity activity = activityRef.get();
      if(activity == null)
      {
        return 0;
      }
      return activity.langsItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
      CFiltersActivity activity = activityRef.get();
      // Positions outside langsItems are skipped, which can happen if the list changed before a
      // rebind.
      if(activity == null || position <= -1 || position >= activity.langsItems.size())
      {
        return;
      }

      Pair item = (Pair)activity.langsItems.get(position);

      CFiltersItemV itemV = (CFiltersItemV)holder.itemView;
      // Binds each row with the localized name as text and the language code as data. The delete
      // handler matches itemV.getUserData() against langsItems codes.
      itemV.setup(activity, CFiltersItemV.ItemKind.language, (String)item.second, true, true, item.first, null, new WeakReference<>(activity.langsDelegate));
    }
  }

  /**
   * Handles the delete button on language rows. Deleting updates langsItems, langCodes and the
   * view at once, then calls the API and restores a backup copy if the call fails.
   */
  private final CFiltersItemV.Delegate langsDelegate = new CFiltersItemV.Delegate()
  {
    private final WeakReference<CFiltersActivity> activityRef = new WeakReference<>(CFiltersActivity.this);

    @Override
    public void filtersItemVOnClickDeleteVG(CFiltersItemV itemV)
    {
      CFiltersActivity activity = activityRef.get();
      if(CUtil.isActivityInvalid(activity) || activity.binding == null)
      {
        return;
      }

      // The code to remove is read back from the row view.
      String langCode = (String)itemV.getUserData();

      final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

      // With no account loaded the tap does nothing.
      CAccount myAccount = CData.getInstance().getMyAccount();
      if(myAccount == null)
      {
        return;
      }

      // For accounts whose profile country code is not "KR", the last language cannot be removed.
      // A dialog is shown instead. For "KR" accounts the list may become empty.
      if(!myAccount.apiModel.profile.countryCode.equals("KR"))
      {
        if(activity.langsItems.size() <= 1)
        {
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_langs_added), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_langs_added_desc), activity.defaultActivityLauncher);
          return;
        }
      }

      // Linear search for the first row whose code matches. A code not in the list ends the
      // handler without changes.
      int index = -1;
      ArrayList list = activity.langsItems;
      int listSize = list.size();
      for(int i = 0; i < listSize; i++)
      {
        Pair p = (Pair)list.get(i);
        if(((String)p.first).equals(langCode))
        {
          index = i;
          break;
        }
      }

      if(index == -1)
      {
        return;
      }

      // A shallow copy of the list taken before removal. Rollback swaps it in as the whole list.
      ArrayList backupLanguages = new ArrayList(activity.langsItems);

      activity.langsItems.remove(index);

      // The new langCodes is rebuilt from the remaining rows in their current, name-sorted order.
      ArrayList langCodes = new ArrayList();
      for(Object item : activity.langsItems)
      {
        langCodes.add((String)((Pair)item).first);
      }

      String updatedCodes = TextUtils.join(",", langCodes);

      // oldCodes may be null, in which case the comparison is skipped and the save always
      // proceeds.
      String oldCodes = activity.signinOk.accountFilter.langCodes;
      if(oldCodes != null)
      {
        if(oldCodes.equals(updatedCodes))
        {
          return;
        }
      }

      // The stored value changes first, then the list view and the empty-state text follow.
      activity.signinOk.accountFilter.langCodes = updatedCodes;

      // Rows are rebound from langsItems, so a full data-set notification is enough.
      activity.binding.langsItemsRV.getAdapter().notifyDataSetChanged();

      if(activity.langsItems.size() == 0)
      {
        activity.binding.langsAnyTV.setVisibility(View.VISIBLE);
        activity.binding.langsItemsRV.setVisibility(View.GONE);
      }
      else
      {
        activity.binding.langsAnyTV.setVisibility(View.GONE);
        activity.binding.langsItemsRV.setVisibility(View.VISIBLE);
      }

      // Broadcast after the local state is consistent, before the server answers.
      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

      CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
      setAccountFilterParam.langCodes = updatedCodes;

      // Only langCodes is sent.
      CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
      {
        @Override
        public void apiDidSucceed(CApiModel.CApiOk result)
        {
        }

        @Override
        public void apiDidFail(CApiModel.CApiError error)
        {
          CFiltersActivity activity2 = activityRef_local.get();
          if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
          {
            return;
          }

          // Replaces the field with the backup list. The adapter reads activity.langsItems on each
          // call, so it picks up the restored rows.
          activity2.langsItems = backupLanguages;

          activity2.signinOk.accountFilter.langCodes = oldCodes;

          activity2.binding.langsItemsRV.getAdapter().notifyDataSetChanged();

          if(activity2.langsItems.size() == 0)
          {
            activity2.binding.langsAnyTV.setVisibility(View.VISIBLE);
            activity2.binding.langsItemsRV.setVisibility(View.GONE);
          }
          else
          {
            activity2.binding.langsAnyTV.setVisibility(View.GONE);
            activity2.binding.langsItemsRV.setVisibility(View.VISIBLE);
          }

          LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        }
      }, false, false, 0, activity, null);
    }

    // Language rows have no body-tap or drag behaviour.
    @Override
    public void filtersItemVOnClickBody(CFiltersItemV itemV)
    {
    }

    @Override
    public void filtersItemVDidDragAndDrop(CFiltersItemV drag, CFiltersItemV drop)
    {
    }
  };

  //endregion Langs.

  //==========================================================================================================================================================
  //region CountriesItemsRVAdapter.

  public static class CountriesItemsRVAdapter extends RecyclerView.Adapter
  {
    /**
     * activityRef and items are set by onCreate right after construction, before the adapter is
     * attached.
     */
    public WeakReference<CFiltersActivity> activityRef;
    public ArrayList items;

    @Override
    public int getItemCount()
    {
      // Counts from the activity's countriesItems. A collected activity gives zero rows.
      CFiltersActivity activity = activityRef.get();
      if(activity == null)
      {
        return 0;
      }
      return activity.countriesItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
      // Each new row is a CFiltersItemV added to items, so onDestroy can release every row view
      // ever created. Returns null if the activity is already gone.
      CFiltersActivity activity = activityRef.get();
      if(activity == null)
      {
        return null;
      }

      CFiltersItemV filtersItemV = new CFiltersItemV(activity);
      items.add(filtersItemV);

      CountriesItemVHolder result = new CountriesItemVHolder(filtersItemV);
      return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
      // Every holder this adapter creates is a CountriesItemVHolder, so the cast holds. The
      // languages subclass also uses this holder type.
      CountriesItemVHolder holder_local = (CountriesItemVHolder)holder;

      CFiltersActivity activity = activityRef.get();
      if(activity == null)
      {
        return;
      }

      if(position <= -1 || position >= activity.countriesItems.size())
      {
        return;
      }

      Pair item = (Pair)activity.countriesItems.get(position);

      CFiltersItemV itemV = (CFiltersItemV)holder_local.itemView;
      // Binds the country name as text and the country code as the row's data, which the delete
      // handler matches.
      itemV.setup(activity, CFiltersItemV.ItemKind.country, (String)item.second, true, true, item.first, null, new WeakReference<>(activity.countriesDelegate));
    }
  }

  /**
   * Plain holder around a CFiltersItemV row.
   */
  public static class CountriesItemVHolder extends RecyclerView.ViewHolder
  {
    public CountriesItemVHolder(@NonNull View itemView)
    {
      super(itemView);
    }
  }

  /**
   * Handles deletion of country rows with the same steps as the language delegate, applied to
   * countriesItems and countryCodes.
   */
  public final CFiltersItemV.Delegate countriesDelegate = new CFiltersItemV.Delegate()
  {
    private final WeakReference<CFiltersActivity> activityRef = new WeakReference<>(CFiltersActivity.this);

    @Override
    public void filtersItemVOnClickDeleteVG(CFiltersItemV itemV)
    {
      CFiltersActivity activity = activityRef.get();
      if(CUtil.isActivityInvalid(activity) || activity.binding == null)
      {
        return;
      }

      String countryCode = (String)itemV.getUserData();

      final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

      CAccount myAccount = CData.getInstance().getMyAccount();
      if(myAccount == null)
      {
        return;
      }

      // For accounts whose profile country code is not "KR", at least one country must remain.
      // Removing the last one shows a dialog instead.
      if(!myAccount.apiModel.profile.countryCode.equals("KR"))
      {
        if(activity.countriesItems.size() <= 1)
        {
          activity.showSimpleDialog(null, activity.getString(AppResources.string.filter_no_countries_added), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.filter_no_countries_added_desc), activity.defaultActivityLauncher);
          return;
        }
      }

      // Finds the first row whose code equals the tapped row's data. If none matches, nothing
      // changes.
      int index = -1;
      ArrayList list = activity.countriesItems;
      int listSize = list.size();
      for(int i = 0; i < listSize; i++)
      {
        Pair p = (Pair)list.get(i);
        if(((String)p.first).equals(countryCode))
        {
          index = i;
          break;
        }
      }

      if(index == -1)
      {
        return;
      }

      // A shallow copy used to restore the list if the API call fails.
      ArrayList backupCountries = new ArrayList(activity.countriesItems);

      activity.countriesItems.remove(index);

      ArrayList countryCodes = new ArrayList();
      for(Object item : activity.countriesItems)
      {
        countryCodes.add((String)((Pair)item).first);
      }

      // Remaining codes joined in display order.
      String updatedCodes = TextUtils.join(",", countryCodes);

      // oldCodes is captured for the no-change check and for rollback. A null value skips the
      // check.
      String oldCodes = activity.signinOk.accountFilter.countryCodes;
      if(oldCodes != null)
      {
        if(oldCodes.equals(updatedCodes))
        {
          return;
        }
      }

      activity.signinOk.accountFilter.countryCodes = updatedCodes;

      // Rebind all rows, then toggle the "worldwide" text when the list became empty.
      activity.binding.countriesItemsRV.getAdapter().notifyDataSetChanged();

      if(activity.countriesItems.size() == 0)
      {
        activity.binding.countriesWorldwideTV.setVisibility(View.VISIBLE);
        activity.binding.countriesItemsRV.setVisibility(View.GONE);
      }
      else
      {
        activity.binding.countriesWorldwideTV.setVisibility(View.GONE);
        activity.binding.countriesItemsRV.setVisibility(View.VISIBLE);
      }

      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

      CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
      setAccountFilterParam.countryCodes = updatedCodes;

      // Only countryCodes is sent.
      CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
      {
        @Override
        public void apiDidSucceed(CApiModel.CApiOk result)
        {
        }

        @Override
        public void apiDidFail(CApiModel.CApiError error)
        {
          CFiltersActivity activity2 = activityRef_local.get();
          if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
          {
            return;
          }

          // Rollback restores the list reference, the stored codes and the empty-state views, then
          // broadcasts.
          activity2.countriesItems = backupCountries;

          activity2.signinOk.accountFilter.countryCodes = oldCodes;

          activity2.binding.countriesItemsRV.getAdapter().notifyDataSetChanged();

          if(activity2.countriesItems.size() == 0)
          {
            activity2.binding.countriesWorldwideTV.setVisibility(View.VISIBLE);
            activity2.binding.countriesItemsRV.setVisibility(View.GONE);
          }
          else
          {
            activity2.binding.countriesWorldwideTV.setVisibility(View.GONE);
            activity2.binding.countriesItemsRV.setVisibility(View.VISIBLE);
          }

          LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        }
      }, false, false, 0, activity, null);
    }

    @Override
    public void filtersItemVOnClickBody(CFiltersItemV itemV)
    {
    }

    @Override
    public void filtersItemVDidDragAndDrop(CFiltersItemV drag, CFiltersItemV drop)
    {
    }
  };

  //endregion CountriesItemsRVAdapter.

  //==========================================================================================================================================================
  //region PrioritiesItemsRVAdapter.

  public static class PrioritiesItemsRVAdapter extends RecyclerView.Adapter
  {
    /**
     * Same fields and lifecycle as the countries adapter. items collects created row views for
     * onDestroy.
     */
    public WeakReference<CFiltersActivity> activityRef;
    public ArrayList items;

    @Override
    public int getItemCount()
    {
      // Row count comes from prioritiesItems.
      CFiltersActivity activity = activityRef.get();
      if(activity == null)
      {
        return 0;
      }
      return activity.prioritiesItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
      CFiltersActivity activity = activityRef.get();
      if(activity == null)
      {
        return null;
      }

      // Created rows are tracked in items for release in onDestroy.
      CFiltersItemV filtersItemV = new CFiltersItemV(activity);
      items.add(filtersItemV);

      PrioritiesItemVHolder result = new PrioritiesItemVHolder(filtersItemV);
      return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
      PrioritiesItemVHolder holder_local = (PrioritiesItemVHolder)holder;

      CFiltersActivity activity = activityRef.get();
      if(activity == null)
      {
        return;
      }

      if(position <= -1 || position >= activity.prioritiesItems.size())
      {
        return;
      }

      // The premium flag is recomputed on every bind from the current signin result. A non-empty
      // effectivePremiumProductId counts as premium.
      String effectiveProductId = CData.getInstance().getSigninOk().effectivePremiumProductId;
      boolean isPremium = !CUtil.isEmptyStr(effectiveProductId, false);

      // The Integer priority code is both the source of the localized label and the row's data,
      // which drag and drop reads back.
      Integer priorityCode = (Integer)activity.prioritiesItems.get(position);

      CFiltersItemV itemV = (CFiltersItemV)holder_local.itemView;
      // Unlike country and language rows, the fourth setup argument is false, and the fifth
      // carries the premium flag instead of a constant true.
      itemV.setup(activity, CFiltersItemV.ItemKind.priority, CUtil.getLocalizedFeedPriorityCodeStr(activity, priorityCode), false, isPremium, priorityCode, null, new WeakReference<>(activity.prioritiesDelegate));
    }
  }

  public static class PrioritiesItemVHolder extends RecyclerView.ViewHolder
  {
    public PrioritiesItemVHolder(@NonNull View itemView)
    {
      super(itemView);
    }
  }

  /**
   * Priority rows are not deletable. Dropping one row onto another swaps their ranks and saves the
   * new order.
   */
  public final CFiltersItemV.Delegate prioritiesDelegate = new CFiltersItemV.Delegate()
  {
    private final WeakReference<CFiltersActivity> activityRef = new WeakReference<>(CFiltersActivity.this);

    // Priority rows have no delete or body-tap action.
    @Override
    public void filtersItemVOnClickDeleteVG(CFiltersItemV itemV)
    {
    }

    @Override
    public void filtersItemVOnClickBody(CFiltersItemV itemV)
    {
    }

    @Override
    public void filtersItemVDidDragAndDrop(CFiltersItemV drag, CFiltersItemV drop)
    {
      CFiltersActivity activity = activityRef.get();
      if(CUtil.isActivityInvalid(activity) || activity.binding == null)
      {
        return;
      }

      // Both rows' Integer codes are read back from their data.
      Integer priorityCode1 = (Integer)drag.getUserData();
      Integer priorityCode2 = (Integer)drop.getUserData();

      // indexOf matches by Integer value. If either code is no longer in the list, the drop is
      // ignored.
      final int index1 = activity.prioritiesItems.indexOf(priorityCode1);
      if(index1 == -1)
      {
        return;
      }

      final int index2 = activity.prioritiesItems.indexOf(priorityCode2);
      if(index2 == -1)
      {
        return;
      }

      final WeakReference<CFiltersActivity> activityRef_local = new WeakReference<>(activity);

      // A shallow copy of the order and the stored string are kept for rollback.
      ArrayList backupPriorities = new ArrayList(activity.prioritiesItems);

      String origCodes = activity.signinOk.accountFilter.feedPriorityCodes;

      // Swaps the two positions. Example: [0, 1, 2] with 2 dropped onto 0 becomes [2, 1, 0], saved
      // as "2,1,0".
      activity.prioritiesItems.set(index1, priorityCode2);
      activity.prioritiesItems.set(index2, priorityCode1);

      ArrayList priorityCodes = new ArrayList();
      for(Object item : activity.prioritiesItems)
      {
        priorityCodes.add(String.valueOf((Integer)item));
      }

      String updatedCodes = TextUtils.join(",", priorityCodes);

      // No no-change check here. Even a drop onto the same row rebuilds the codes, broadcasts and
      // calls the API.
      activity.signinOk.accountFilter.feedPriorityCodes = updatedCodes;

      // Rebinds every row so labels follow the new order.
      activity.binding.prioritiesItemsRV.getAdapter().notifyDataSetChanged();

      LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

      CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
      // Only feedPriorityCodes is sent.
      setAccountFilterParam.feedPriorityCodes = updatedCodes;

      CWebApiClient.getInstance().callApi("setAccountFilter", setAccountFilterParam, CApiModel.SetAccountFilterOk.class, new CWebApiClientDelegate()
      {
        @Override
        public void apiDidSucceed(CApiModel.CApiOk result)
        {
        }

        @Override
        public void apiDidFail(CApiModel.CApiError error)
        {
          CFiltersActivity activity2 = activityRef_local.get();
          if(CUtil.isActivityInvalid(activity2) || activity2.binding == null)
          {
            return;
          }

          // Restores the previous order and stored string, rebinds and broadcasts again.
          activity2.prioritiesItems = backupPriorities;
          activity2.signinOk.accountFilter.feedPriorityCodes = origCodes;

          activity2.binding.prioritiesItemsRV.getAdapter().notifyDataSetChanged();

          LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        }
      }, false, false, 0, activity, null);
    }
  };

  //endregion PrioritiesItemsRVAdapter.

  //endregion RVAdapters.

  //------------------------------------------------------------------------------------------------------------------------------------------------------
  //region ActivityForResult.

  public final ActivityResultLauncher<Intent> langsResultLauncher = registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new FilterResultCallback(this, 0));
  /**
   * Both result launchers are created in field initializers, so they are registered while the
   * activity is constructed. AndroidX requires registerForActivityResult before the activity
   * starts. The second FilterResultCallback argument is 0 for the language selector and 1 for the
   * country picker.
   */
  public final ActivityResultLauncher<Intent> countriesResultLauncher = registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new FilterResultCallback(this, 1));

  //endregion ActivityForResult.
}
