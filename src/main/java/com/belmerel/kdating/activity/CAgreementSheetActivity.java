/*
 * Shows an agreement sheet that slides up from the bottom and returns the user's choice to the
 * caller as ActionData with RESULT_OK. onCreate requires Options from the launching intent and
 * goes to the initial activity when they are missing. It turns the terms and privacy phrases
 * inside the description into underlined clickable spans. Tapping a span, or the create text,
 * stores an ActionData with the matching ActionCode, finishes and slides out. Tapping the
 * background or handle closes without setting any result.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityAgreementSheetBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CAgreementSheetActivity extends CBaseActivity {
    /**
     * These codes are what the caller receives in ActionData to tell which part of the sheet was
     * tapped.
     */
    public static final class ActionCode {
        public static final int termsTextClicked = 1;
        public static final int privacyTextClicked = 2;
        public static final int createTextClicked = 3;
    }

    public static class Options implements Serializable {
    }

    /**
     * Returns the Options the sheet was opened with along with the action code, so the caller gets
     * back its own options.
     */
    public static class ActionData extends CBaseActivity.ActionData {
        public final Options options;

        public ActionData(int code, @NonNull Options options) {
            super(code);
            this.options = options;
        }
    }

    public ActivityAgreementSheetBinding binding;

    public Options options;

    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        public final WeakReference<CAgreementSheetActivity> activityRef = new WeakReference<>(CAgreementSheetActivity.this);

        @Override
        public final void onSingleClick(View v) {
            do {
                CAgreementSheetActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {
                    return;
                }

                // The background and the handle close the sheet. contentVG has a listener with an
                // empty branch, so taps on the content itself are consumed and do nothing.
                if (v == activity.binding.bgrV ||
                        v == activity.binding.handleVG) {
                    activity.finish();
                    overridePendingTransition(activity, false);
                } else if (v == activity.binding.contentVG) {
                } else if (v == activity.binding.createTV) {
                    ActionData actionData = new ActionData(ActionCode.createTextClicked, activity.options);
                    activity.setActionData(actionData, Activity.RESULT_OK);

                    activity.finish();
                    overridePendingTransition(activity, false);
                }
            } while (false);
        }
    };

    @Override
    public void onBackPressed() {
        // As the task root it falls back to the default behavior. Otherwise it closes with the
        // same slide-out animation as a tap outside.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    /**
     * A static helper that takes the activity as a parameter, so the anonymous listeners and spans
     * can call it. true slides in from the bottom over an unmoving screen. false keeps the screen
     * below still while this one slides out downward.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean inAnimation) {
        if (inAnimation) {
            activity.overridePendingTransition(AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
        } else {
            activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        options = (Options) getOptionsFromIntent();
        // Without options there is nothing to return in ActionData, so the user is sent to the
        // initial activity instead.
        if (options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }

        WeakReference<CAgreementSheetActivity> activityRef = new WeakReference<>(this);

        binding = ActivityAgreementSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (!setup(binding.rootVG, binding.rootVG, false)) {
            return;
        }

        binding.bgrV.setOnClickListener(clickListener);
        binding.contentVG.setOnClickListener(clickListener);
        binding.handleVG.setOnClickListener(clickListener);
        binding.createTV.setOnClickListener(clickListener);

        // The cast requires the layout to give descTV a plain String. Styled text would make it
        // throw ClassCastException.
        String originalText = (String) binding.descTV.getText();
        SpannableString spannableString = new SpannableString(originalText);

        String termsString = getString(AppResources.string.agreement_desc_terms);
        // indexOf finds only the first occurrence of the phrase. A translation without the phrase
        // stops the screen with an AssertionError rather than showing text without a link.
        int termsStart = originalText.indexOf(termsString);
        if (termsStart == -1) {
            throw new AssertionError("'terms' not found in agreement_desc");
        }
        int termsEnd = termsStart + termsString.length();
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        do {
                            CAgreementSheetActivity activity = activityRef.get();
                            if (CUtil.isActivityInvalid(activity)) {
                                return;
                            }

                            if (activity.binding == null) {
                                return;
                            }

                            ActionData actionData = new ActionData(ActionCode.termsTextClicked, activity.options);
                            activity.setActionData(actionData, Activity.RESULT_OK);

                            activity.finish();
                            overridePendingTransition(activity, false);
                        } while (false);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                },
                termsStart,
                termsEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        String privacyString = getString(AppResources.string.agreement_desc_privacy);
        int privacyStart = originalText.indexOf(privacyString);
        if (privacyStart == -1) {
            throw new AssertionError("'privacy' not found in agreement_desc");
        }
        int privacyEnd = privacyStart + privacyString.length();
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        do {
                            CAgreementSheetActivity activity = activityRef.get();
                            if (CUtil.isActivityInvalid(activity)) {
                                return;
                            }

                            if (activity.binding == null) {
                                return;
                            }

                            ActionData actionData = new ActionData(ActionCode.privacyTextClicked, activity.options);
                            activity.setActionData(actionData, Activity.RESULT_OK);

                            activity.finish();
                            overridePendingTransition(activity, false);
                        } while (false);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                },
                privacyStart,
                privacyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        binding.descTV.setText(spannableString);
        // A LinkMovementMethod is needed for ClickableSpan to receive taps. The transparent
        // highlight color hides the tinted background that would otherwise flash over the tapped
        // phrase.
        binding.descTV.setMovementMethod(LinkMovementMethod.getInstance());
        binding.descTV.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        options = null;
        binding = null;
        super.onDestroy();
    }
}
