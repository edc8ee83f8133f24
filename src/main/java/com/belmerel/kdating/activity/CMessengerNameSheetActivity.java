/*
 * Shows a bottom sheet that lists messenger choices as colored buttons and returns the one the
 * user taps. onCreate reads the Options from the intent and builds one button per messenger code,
 * storing the code in the button's tag. A null code list falls back to a copy of
 * CConstants.addableMessengerCodeList. One shared single-click listener either closes the sheet,
 * when the background or handle is tapped, or stores an ActionData_ItemSelected with RESULT_OK and
 * finishes. Closing by click, or by back when the activity is not the task root, plays the
 * slide-down transition.
 */
package com.belmerel.kdating.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityMessengerNameSheetBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CMessengerNameSheetActivity extends CBaseActivity
{
    /**
     * Action codes carried by this screen's ActionData; itemSelected is the only one defined.
     */
    public static final class ActionCode
    {
        public static final int itemSelected = 1;
    }

    /**
     * Serializable so it can be read back through getOptionsFromIntent. availMessengerCodeList is
     * left non-final because onCreate replaces a null list with the default codes.
     */
    public static class Options implements Serializable
    {
        public final String sheetTitle;
        public List<Integer> availMessengerCodeList;

        public Options(@NonNull String sheetTitle, @Nullable List<Integer> availMessengerCodeList)
        {
            this.sheetTitle = sheetTitle;
            this.availMessengerCodeList = availMessengerCodeList;
        }
    }

    public static class ActionData extends CBaseActivity.ActionData
    {
        public final Options options;

        public ActionData(int actionCode, @NonNull Options options)
        {
            super(actionCode);
            this.options = options;
        }
    }

    /**
     * Result of a tap: the chosen messenger code together with the Options that opened the sheet.
     */
    public static class ActionData_ItemSelected extends ActionData
    {
        public final int messengerCode;

        public ActionData_ItemSelected(@NonNull Options options, int messengerCode)
        {
            super(ActionCode.itemSelected, options);
            this.messengerCode = messengerCode;
        }
    }

    /**
     * Entering slides in from the bottom over an unmoving screen. Leaving keeps the other screen
     * still while this one slides down.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isEntering)
    {
        if (isEntering)
        {
            activity.overridePendingTransition(AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
        }
        else
        {
            activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
        }
    }

    public ActivityMessengerNameSheetBinding binding;
    public Options options;

    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener()
    {
        // The listener holds the activity only weakly, so the checks below stop early once the
        // activity is gone or onDestroy has cleared binding.
        public final WeakReference<CMessengerNameSheetActivity> activityRef = new WeakReference<>(CMessengerNameSheetActivity.this);

        @Override
        public void onSingleClick(View view)
        {
            final CMessengerNameSheetActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity))
                return;
            final ActivityMessengerNameSheetBinding binding = activity.binding;
            if (binding == null)
                return;
            if (view == binding.bgrV || view == binding.handleVG)
            {
                activity.finish();
                CMessengerNameSheetActivity.overridePendingTransition(activity, false);
                return;
            }
            // contentVG has this listener so that taps inside the sheet are consumed and do not
            // reach bgrV, which would close the sheet. Here they are ignored.
            if (view == binding.contentVG)
                return;
            // Only the inflated messenger buttons carry an Integer tag, so views without one are
            // ignored.
            final Integer messengerCode = (Integer) view.getTag();
            if (messengerCode == null)
                return;
            activity.setActionData(new ActionData_ItemSelected(activity.options, messengerCode), RESULT_OK);
            activity.finish();
            CMessengerNameSheetActivity.overridePendingTransition(activity, false);
        }
    };

    @Override
    public void onBackPressed()
    {
        // As task root the default back handling runs with no custom transition; otherwise the
        // sheet closes with the slide-down animation.
        if (isTaskRoot())
        {
            super.onBackPressed();
        }
        else
        {
            finish();
            overridePendingTransition(this, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without options the user is sent to the initial activity, and the method returns before
        // binding is inflated.
        this.options = (Options) getOptionsFromIntent();
        if (this.options == null)
        {
            CUtil.switchToInitialActivity(this);
            return;
        }
        if (this.options.sheetTitle == null)
            throw new AssertionError("this.options.sheetTitle is null.");

        final WeakReference<CMessengerNameSheetActivity> activityRef = new WeakReference<>(this);

        this.binding = ActivityMessengerNameSheetBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // If setup fails, the method stops before any listeners or buttons are attached.
        if (!setup(this.binding.rootVG, this.binding.rootVG, true))
            return;

        this.binding.bgrV.setOnClickListener(clickListener);
        this.binding.contentVG.setOnClickListener(clickListener);
        this.binding.handleVG.setOnClickListener(clickListener);

        this.binding.titleTV.setText(this.options.sheetTitle);

        if (this.options.availMessengerCodeList == null)
            this.options.availMessengerCodeList = new ArrayList<>(CConstants.addableMessengerCodeList);

        final LayoutInflater inflater = LayoutInflater.from(this);
        int index = 0;
        // The list size is compared with the 1-based index. With 3 codes, buttons 1 and 2 get 20dp
        // of bottom padding and button 3 gets none.
        final int lastIndex = this.options.availMessengerCodeList.size();
        for (final Integer messengerCode : this.options.availMessengerCodeList)
        {
            final View rootVG = inflater.inflate(AppResources.layout.activity_simple_sheet_button, this.binding.buttonsVG, false);

            // Every button except the last gets bottom spacing.
            index += 1;
            if (index != lastIndex)
                rootVG.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(this, 20.0f));

            final TextView buttonTV = rootVG.findViewById(AppResources.id.buttonTV);

            rootVG.setTag(messengerCode);
            rootVG.setOnClickListener(clickListener);

            buttonTV.setText(CUtil.getLocalizedMessengerCodeStr(this, messengerCode));
            // The messenger code is unboxed and used as a position in both color id lists, so it
            // must be a valid index there. Otherwise get throws IndexOutOfBoundsException.
            buttonTV.setTextColor(getColor(CConstants.messengerTextColorIdList.get(messengerCode)));

            // Each button gets its own rounded rectangle with a 23dp radius, filled with that
            // messenger's color.
            final GradientDrawable contentDrawable = new GradientDrawable();
            contentDrawable.setShape(GradientDrawable.RECTANGLE);
            contentDrawable.setColor(getColor(CConstants.messengerColorIdList.get(messengerCode)));
            contentDrawable.setCornerRadius(CUtil.getPxFromDp(this, 23.0f));
            buttonTV.setBackground(contentDrawable);

            this.binding.buttonsVG.addView(rootVG);
        }
        // Caps the button list's height at 442dp after the first layout pass.
        this.binding.buttonsSV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                final CMessengerNameSheetActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity) || activity.binding == null)
                    return;
                final int maxHeight = (int) CUtil.getPxFromDp(activity, 442.0f);
                if (activity.binding.buttonsSV.getHeight() > maxHeight)
                {
                    // For example, a measured height of 600dp is set to 442dp, and requestLayout
                    // applies the new height.
                    activity.binding.buttonsSV.getLayoutParams().height = maxHeight;
                    activity.binding.buttonsSV.requestLayout();
                }
                // The listener is removed whether or not the height was clamped, so the check runs
                // only once.
                activity.binding.buttonsSV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Clearing these makes the weakly held callbacks find a null binding and do nothing after
        // destruction.
        this.options = null;
        this.binding = null;
        super.onDestroy();
    }
}
