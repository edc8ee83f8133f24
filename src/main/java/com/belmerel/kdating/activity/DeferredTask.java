/*
 * Runs one of four delayed UI actions on a target object, picked by the mode number. Mode 0
 * rotates a hotel screen's category title with a fade. Mode 1 closes the game screen and opens the
 * gold screen. Mode 2 plays the feed tab's search button animation. Any other mode ends a pending
 * age-signals request on the birthday wizard as a timeout. The target must be the type its mode
 * casts to, or run throws ClassCastException.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;

import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CFeedV;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

/** Grouped implementations of {@link Runnable}, chosen by mode number. */
public final class DeferredTask implements Runnable
{
    /** Component for deferred task, by mode number. */
    public final Object target;
    /**
     * Branch selector for run: 0, 1 and 2 have their own cases, and every other value, negatives
     * included, falls to the default birthday-timeout branch.
     */
    public final int mode;

    /** Constructs with a target component and a mode number. */
    public DeferredTask(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                // For mode 0 the target is a category title callback, and the work acts on the
                // activity it holds.
                CAgodaHotelActivity activity = ((CAgodaHotelActivity.CategoryTitleCallback)target).activity;
                // A null binding skips everything, so the index is not advanced and nothing is
                // animated.
                if (activity.binding != null)
                {
                    ArrayList<Integer> catCodes = activity.hotel.catCodes;
                    // A null or empty list leaves catCodeIndex unchanged; the emptiness check also
                    // keeps the modulo below from dividing by zero.
                    if (catCodes != null && !catCodes.isEmpty())
                    {
                        // Advance to the next category code and fade out the current title
                        int index = activity.catCodeIndex = (activity.catCodeIndex + 1) % activity.hotel.catCodes.size();
                        // With three codes and catCodeIndex 2, the index becomes (2 + 1) % 3 = 0,
                        // so the rotation wraps back to the first code.
                        int catCode = activity.hotel.catCodes.get(index).intValue();
                        // Both strings are looked up by resource names built from the code; code 5
                        // gives "agoda_cat_code_5_emoji" and "agoda_cat_code_5".
                        String emoji = CUtil.getLocalizedStringByName(activity,
                                "agoda_cat_code_" + catCode + "_emoji");
                        String category = CUtil.getLocalizedStringByName(activity,
                                "agoda_cat_code_" + catCode);
                        String title = activity.getString(R.string.agoda_hotel_category_with_emoji)
                                .replace("{EMOJI}", emoji)
                                .replace("{CATEGORY}", category);
                        // The text is swapped in the end action, after the 400 ms fade-out, and
                        // then fades back in over 400 ms, so the change is never seen mid-fade.
                        activity.binding.titleL.animate().alpha(0.0F).setDuration(400L)
                                .withEndAction(() -> {
                                    activity.binding.titleL.setText(title);
                                    activity.binding.titleL.animate().alpha(1.0F).setDuration(400L).start();
                                }).start();
                    }
                }
                break;
            }
            case 1:
            {
                CGameActivity activity = (CGameActivity)target;
                activity.finish();
                CGameActivity.overridePendingTransition(activity, false);
                // The gold screen is started from this base activity rather than the game activity
                // finished above; when none is returned, nothing is launched.
                CBaseActivity foregroundActivity = CApp.getInstance()
                        .getForegroundOrLiveActivity(CBaseActivity.class);
                if (foregroundActivity != null)
                {
                    safeStartActivity(foregroundActivity, new Intent(CApp.getInstance(), CGoldActivity.class));
                    CGoldActivity.overridePendingTransition(foregroundActivity, true);
                }
                break;
            }
            case 2:
            {
                // The tab content may be null, and then no animation is played.
                CFeedV feedV = (CFeedV)((CMainActivity)target).getTabContent(CMainActivity.TabIndex.feed, false);
                if (feedV != null)
                {
                    feedV.playSearchButtonAnimation();
                }
                break;
            }
            default:
            {
                CWizardBirthdayActivity activity = (CWizardBirthdayActivity)target;
                // The error is logged on every timeout, even when the request is no longer
                // pending.
                CUtil.logError("CWizardBirthdayActivity::tryAgeSignalsFirst safety timeout triggered - forcing fallback to manual input");
                // ageSignalsDidFail receives a TimeoutException only while the flag is still set.
                if (activity.isRequestingAgeSignals)
                {
                    activity.ageSignalsDidFail(new TimeoutException("Age Signals API safety timeout"));
                }
            }
        }
    }

    /** Logs the call and starts the activity, ignoring a null intent. */
    public static void safeStartActivity(Context context, Intent intent)
    {
        // The message is logged before the null check, so a null intent is logged too but never
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        context.startActivity(intent);
    }
}
