/*
 * Runs the birthday step of the signup wizard: it decides whether the user is an adult and, if so,
 * stores the birthday and any age-range data before opening the gender step. For US and BR it
 * first asks CAgeSignalsManager for an age range. While it waits, the form is hidden behind a
 * checking message and a six-second deferred task is posted. Each delegate callback cancels that
 * task, then either shows the manual form or blocks a minor. The manual form uses month/day/year
 * fields for US and BR and year/month/day elsewhere, and text watchers on the active fields re-run
 * updateBirthdayFromFields, which parses the fields, validates them and sets the Next state. State
 * lives in a Data object kept on the CData singleton, so the flags and the entered date survive
 * recreating the activity.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CAgeSignalsManager;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CNumericEditText;
import com.belmerel.kdating.databinding.ActivityWizardBirthdayBinding;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class CWizardBirthdayActivity extends CWizardBaseActivity implements CAgeSignalsManager.Delegate {
    public static final int DEF_FLAG_BIT = 0;
    /**
     * Set in onCreate and nulled in onDestroy; callbacks and watchers treat null as a destroyed
     * activity and return early.
     */
    public ActivityWizardBirthdayBinding binding;
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity starts, as AndroidX requires; the minor-blocked dialog is given this launcher.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new BaseResultCallback(this, 2)
    );
    /**
     * True when the wizard country is US or BR; it selects the month/day/year layout and is the
     * only case in which Age Signals is requested.
     */
    public boolean isUsFormat;
    /**
     * Same instance as CData.getInstance().wizardBirthdayData, so changes made here are seen by
     * later instances of this activity.
     */
    public Data birthdayData;
    /**
     * Point at either the US or the international EditTexts, whichever layout is active; all
     * parsing and focus moves go through these three.
     */
    public CNumericEditText monthField, dayField, yearField;
    /**
     * True only between starting a request and the first callback that is handled; any callback
     * arriving after that sees false and is ignored.
     */
    public boolean isRequestingAgeSignals = false;
    /**
     * Non-null only while a timeout is posted on CUtil.handler; cancelAgeSignalsTimeout removes it
     * and clears this field.
     */
    public DeferredTask timeoutTask;

    /**
     * birthdayDate stays null until the fields form a valid date; the age fields are copied from
     * the Age Signals response and count only when hasAgeSignals is set.
     */
    public static class Data {
        public Date birthdayDate;
        public boolean hasTriedAgeSignals;
        public boolean hasAgeSignals;
        public String ageStatus;
        public Integer ageLower;
        public Integer ageUpper;
        public String installId;
        public String lastTriedCountryCode; // Country code when Age Signals was last tried
    }

    // Implementation of CAgeSignalsManager.Delegate
    @Override
    public void ageSignalsDidRetrieve(@NonNull CAgeSignalsManager.AgeSignalsResponse response) {
        // The timeout is cancelled before the destroyed check, so it cannot fire later even when
        // this result is dropped.
        CUtil.logDebug("CWizardBirthdayActivity::ageSignalsDidRetrieve received age signals");

        // Cancel timeout
        cancelAgeSignalsTimeout();

        if (binding == null || CUtil.isActivityInvalid(this)) {
            CUtil.logDebug("CWizardBirthdayActivity::ageSignalsDidRetrieve ignoring callback - activity destroyed");
            return;
        }

        // Only handle callback if we're still waiting
        if (!isRequestingAgeSignals) {
            CUtil.logDebug("CWizardBirthdayActivity::ageSignalsDidRetrieve ignoring callback - no longer requesting");
            return;
        }
        // Cleared before acting, so a duplicate result, or a failure arriving afterwards, takes
        // the early return above.
        isRequestingAgeSignals = false;

        // Store the age signals data
        this.birthdayData.hasAgeSignals = true;
        // Stored before isAdult runs, because once hasAgeSignals is true isAdult reads only these
        // fields.
        this.birthdayData.ageStatus = response.getUserStatus();
        this.birthdayData.ageLower = response.getAgeLower();
        this.birthdayData.ageUpper = response.getAgeUpper();
        this.birthdayData.installId = response.getInstallId();

        // Check if user is an adult (18+)
        if (isAdult()) {
            // User is adult, show manual input
            showManualBirthdayInput();
        }
        else {
            // User is minor, show blocked screen
            showMinorBlockedScreen();
        }
    }

    @Override
    public void ageSignalsDidFail(@Nullable Exception error) {
        CUtil.logError("CWizardBirthdayActivity::ageSignalsDidFail failed to get age signals: " +
                (error != null ? error.getMessage() : "unknown error"));

        // Cancel timeout
        cancelAgeSignalsTimeout();

        if (binding == null || CUtil.isActivityInvalid(this)) {
            CUtil.logDebug("CWizardBirthdayActivity::ageSignalsDidFail ignoring callback - activity destroyed");
            return;
        }

        // Only handle callback if we're still waiting
        if (!isRequestingAgeSignals) {
            CUtil.logDebug("CWizardBirthdayActivity::ageSignalsDidFail ignoring callback - no longer requesting");
            return;
        }
        isRequestingAgeSignals = false;

        // Don't retry, set flag to true to prevent future attempts
        this.birthdayData.hasTriedAgeSignals = true;

        // Fall back to manual birthday input
        showManualBirthdayInput();
    }

    /**
     * Does nothing when no timeout is pending, so every callback path and onDestroy can call it
     * without checking first.
     */
    public final void cancelAgeSignalsTimeout() {
        if (this.timeoutTask != null) {
            CUtil.handler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
    }

    /**
     * Disables Next, hides the form and shows the checking view behind a dialog, so the step
     * cannot be finished. It is reached from a minor Age Signals result, from a complete birthday
     * under 18, and from Next.
     */
    public final void showMinorBlockedScreen() {
        CUtil.logDebug("CWizardBirthdayActivity::blockMinorUser blocking minor user registration");
        disableNextTV();
        binding.checkingAgeRangeTV.setVisibility(View.VISIBLE);
        binding.birthdayFormVG.setVisibility(View.GONE);
        showSimpleDialog(null,
                getString(AppResources.string.age_verification_minor_blocked),
                getColor(AppResources.color.errorColor), getString(AppResources.string.age_verification_minor_blocked_desc),
                this.resultLauncher);
    }

    /**
     * Rebuilds birthdayDate from the three active fields on every edit, then sets the Next state:
     * no date disables Next, a valid date under 18 blocks the user, and an adult date enables
     * Next. Each field must be fully typed, with exactly four digits for the year and two each for
     * month and day, so "3" for March stays invalid until it reads "03".
     */
    public final void updateBirthdayFromFields() {
        // Cleared first, so a failed parse never leaves an earlier date behind.
        this.birthdayData.birthdayDate = null;
        try {
            String yearStr = this.yearField.getText().toString();
            if (yearStr.length() != 4) {
                throw new IllegalStateException();
            }
            int year = Integer.parseInt(yearStr);
            String monthStr = this.monthField.getText().toString();
            if (monthStr.length() != 2) {
                throw new IllegalStateException();
            }
            int month = Integer.parseInt(monthStr);
            if (month < 1 || month > 12) {
                throw new IllegalStateException();
            }
            String dayStr = this.dayField.getText().toString();
            if (dayStr.length() != 2) {
                throw new IllegalStateException();
            }
            int day = Integer.parseInt(dayStr);
            if (day < 1 || day > 31) {
                throw new IllegalStateException();
            }
            // Calendar is lenient by default, so out-of-range days roll over instead of throwing;
            // the month and day check below relies on that.
            Calendar c = Calendar.getInstance();
            c.set(year, month - 1, day);
            // The time of day is zeroed, so the stored date is midnight local time on the
            // birthday.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            Date birthday = c.getTime();
            // A day past the month's end, such as 02/30, rolls into the next month and is refused.
            if (c.get(Calendar.MONTH) != month - 1 || c.get(Calendar.DAY_OF_MONTH) != day) {
                throw new IllegalStateException();
            }
            if (CUtil.isValidBirthday(birthday)) {
                this.birthdayData.birthdayDate = birthday;
            }
        }
        catch (Exception exception) {
            // A NumberFormatException from non-digit text lands here as well as the explicit range
            // failures.
            this.birthdayData.birthdayDate = null;
        }
        if (this.birthdayData.birthdayDate == null) {
            disableNextTV();
        }
        else if (!isAdult()) {
            showMinorBlockedScreen();
        }
        else {
            enableNextTV();
        }
    }

    /**
     * Age Signals data, when present, overrides the typed birthday. VERIFIED counts as adult;
     * otherwise an ageUpper below 18 means minor, and a missing ageUpper counts as adult. For
     * example, ageUpper 17 gives false and 20 gives true. Without signals the typed birthday
     * decides, and with neither the result is false.
     */
    public final boolean isAdult() {
        // Check if Age Signals declared under 18
        if (this.birthdayData.hasAgeSignals) {
            if ("VERIFIED".equals(this.birthdayData.ageStatus)) {
                return true;
            }
            if ("SUPERVISED".equals(this.birthdayData.ageStatus)) {
                if (this.birthdayData.ageUpper != null && this.birthdayData.ageUpper < 18) {
                    return false;
                }
                return true;
            }
            if (this.birthdayData.ageUpper != null && this.birthdayData.ageUpper < 18) {
                return false;
            }
            return true;
        }
        // Check if calculated age from birthday is 18+
        if (this.birthdayData.birthdayDate != null) {
            Calendar today = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            birthday.setTime(this.birthdayData.birthdayDate);

            // Starts from the difference in years and subtracts one if this year's birthday has
            // not arrived yet. Someone born on day 15 of a month and checked on day 14 of that
            // month eighteen years later gets 18 - 1 = 17, so the result is false.
            int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            // Compare month and day so leap years don't shift the birthday
            int todayMonth = today.get(Calendar.MONTH);
            int birthdayMonth = birthday.get(Calendar.MONTH);
            if (todayMonth < birthdayMonth
                    || (todayMonth == birthdayMonth
                    && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return age >= 18;
        }
        return false;
    }

    /**
     * Switches from the checking view to the form in the active format, then re-validates so Next
     * matches whatever the fields now hold.
     */
    public final void showManualBirthdayInput() {
        CUtil.logDebug("CWizardBirthdayActivity::showManualBirthdayInput showing manual input");

        binding.checkingAgeRangeTV.setVisibility(View.GONE);
        binding.birthdayFormVG.setVisibility(View.VISIBLE);

        // Clear the fields when no birthday is stored
        if (this.birthdayData.birthdayDate == null) {
            // Only the active layout's fields are cleared; each setText fires that field's
            // watcher, which also re-runs updateBirthdayFromFields.
            if (this.isUsFormat) {
                binding.usBirthdayYearET.setText("");
                binding.usBirthdayMonthET.setText("");
                binding.usBirthdayDayET.setText("");
            } else {
                binding.intlBirthdayYearET.setText("");
                binding.intlBirthdayMonthET.setText("");
                binding.intlBirthdayDayET.setText("");
            }
        }

        if (this.isUsFormat) {
            binding.intlBirthdayVG.setVisibility(View.GONE);
            binding.usBirthdayVG.setVisibility(View.VISIBLE);
            binding.descTV.setText(getString(AppResources.string.birthday_desc_us));
        } else {
            binding.usBirthdayVG.setVisibility(View.GONE);
            binding.intlBirthdayVG.setVisibility(View.VISIBLE);
            binding.descTV.setText(getString(AppResources.string.birthday_desc));
        }

        // Re-reading the fields resets birthdayDate from them, which is why onCreate saves and
        // restores the date around this call.
        updateBirthdayFromFields();
    }

    /**
     * Re-checks adulthood so a minor is blocked even if Next was enabled, then requires either a
     * birthday or Age Signals data. With signals only, a null birthdayDate is written to the
     * wizard data.
     */
    @Override
    public void onClickNextTV() {
        // Validate age before proceeding
        if (!isAdult()) {
            CUtil.logError("CWizardBirthdayActivity::onClickNextTV minor user attempting to proceed");
            showMinorBlockedScreen();
            return;
        }

        if (this.birthdayData.birthdayDate == null && !this.birthdayData.hasAgeSignals) {
            CUtil.logError("CWizardBirthdayActivity::onClickNextTV no age information available");
            return;
        }

        final CData data = CData.getInstance();
        // The birthday is set on the record returned by restoreWizardData, which saveWizardData
        // then persists.
        data.restoreWizardData().birthdayDate = this.birthdayData.birthdayDate;
        data.saveWizardData();

        // Save Age Signals data if available
        if (this.birthdayData.hasAgeSignals) {
            data.setUserAgeStatus(this.birthdayData.ageStatus);
            data.setUserAgeLower(this.birthdayData.ageLower);
            data.setUserAgeUpper(this.birthdayData.ageUpper);
            data.setUserInstallId(this.birthdayData.installId);
        }

        // Skips starting the gender step when an instance is already live, so repeated taps do not
        // stack duplicates.
        if (CApp.getInstance().isActivityLive(CWizardGenderActivity.class)) {
            return;
        }
        this.startActivity(new Intent(CApp.getInstance(), CWizardGenderActivity.class));
        overridePendingTransition(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Watchers and key listeners reach the activity through this weak reference and re-check
        // it before use, so they never keep the activity strongly referenced.
        final WeakReference<CWizardBirthdayActivity> activityRef = new WeakReference<>(this);

        this.binding = ActivityWizardBirthdayBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.setup(this.binding.rootVG, true);

        final Bundle bundle = new Bundle();
        bundle.putString("step", "AgeVerification");
        CUtil.firebaseLog("Wizard", bundle);

        final CData.WizardData wizardData = CData.getInstance().restoreWizardData();
        // The country comes from the wizard data saved by the country step; with no wizard data
        // the international format is used.
        this.isUsFormat = wizardData != null &&
                ("US".equals(wizardData.countryCode) ||
                        "BR".equals(wizardData.countryCode));

        String currentCountryCode = null;
        if (wizardData != null) {
            currentCountryCode = wizardData.countryCode;
        }
        // Reuses the shared Data so earlier input and the Age Signals flags carry over; on the
        // first visit a new instance is created and registered on CData.
        this.birthdayData = CData.getInstance().wizardBirthdayData;
        if (this.birthdayData == null) {
            this.birthdayData = new Data();
            CData.getInstance().wizardBirthdayData = this.birthdayData;
        }
        // Reset Age Signals trial if country changed since last attempt
        if ((currentCountryCode == null && this.birthdayData.lastTriedCountryCode != null) ||
            (currentCountryCode != null && !currentCountryCode.equals(this.birthdayData.lastTriedCountryCode))) {
            // Example: last tried with US and now BR, so both flags are cleared and Age Signals is
            // tried again; null followed by null keeps the flags. On the first visit
            // lastTriedCountryCode is null, so any non-null code just gets recorded.
            CUtil.logDebug("CWizardBirthdayActivity::onCreate country changed from " +
                    this.birthdayData.lastTriedCountryCode + " to " + currentCountryCode +
                    ", resetting Age Signals trial");
            this.birthdayData.hasTriedAgeSignals = false;
            this.birthdayData.hasAgeSignals = false; // Clear previous age signals data too
            this.birthdayData.lastTriedCountryCode = currentCountryCode;
        }

        // The US fields are the default and are replaced by the international ones outside US and
        // BR.
        this.monthField = binding.usBirthdayMonthET;
        this.dayField = binding.usBirthdayDayET;
        this.yearField = binding.usBirthdayYearET;
        if (!this.isUsFormat) {
            this.yearField = binding.intlBirthdayYearET;
            this.monthField = binding.intlBirthdayMonthET;
            this.dayField = binding.intlBirthdayDayET;
        }
        if (this.isUsFormat) {
            // Each watcher moves focus to the next field once the current one is full: two digits
            // for month and day, and four for the year, which comes first in international order.
            // Every watcher then re-validates, and the watcher on the last field only
            // re-validates.
            this.monthField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    CWizardBirthdayActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }
                    if (s.length() == 2) {
                        activity.dayField.requestFocus();
                    }
                    activity.updateBirthdayFromFields();
                }
            });
            this.dayField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    CWizardBirthdayActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }
                    if (s.length() == 2) {
                        activity.yearField.requestFocus();
                    }
                    activity.updateBirthdayFromFields();
                }
            });
            this.yearField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    CWizardBirthdayActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }
                    activity.updateBirthdayFromFields();
                }
            });
            // Key listeners go on each field except the first in the active order; each gets an
            // index and shares the weak reference.
            this.dayField.setOnKeyListener(new WizardBirthdayKeyListener(0, activityRef));
            this.yearField.setOnKeyListener(new WizardBirthdayKeyListener(1, activityRef));
        }
        else {  // International Format
            this.yearField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    CWizardBirthdayActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }
                    if (s.length() == 4) {
                        activity.monthField.requestFocus();
                    }
                    activity.updateBirthdayFromFields();
                }
            });
            this.monthField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    CWizardBirthdayActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }
                    if (s.length() == 2) {
                        activity.dayField.requestFocus();
                    }
                    activity.updateBirthdayFromFields();
                }
            });
            this.dayField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    CWizardBirthdayActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }
                    activity.updateBirthdayFromFields();
                }
            });
            this.monthField.setOnKeyListener(new WizardBirthdayKeyListener(2, activityRef));
            this.dayField.setOnKeyListener(new WizardBirthdayKeyListener(3, activityRef));
        }

        // Try Age Signals ONLY for US or Brazil. Other countries use manual entry.
        if (this.isUsFormat && !this.birthdayData.hasTriedAgeSignals) {
            // Age Signals goes first, and the form stays hidden until a callback shows it.
            tryAgeSignalsFirst();
        }
        else {
            // Other countries, or Age Signals already tried: show manual input immediately
            this.birthdayData.hasTriedAgeSignals = true;
            // showManualBirthdayInput runs updateBirthdayFromFields on fields that are not yet
            // filled, which nulls birthdayDate, so the saved value is put back right after.
            final Date savedBirthdayDate = this.birthdayData.birthdayDate;
            this.showManualBirthdayInput();
            this.birthdayData.birthdayDate = savedBirthdayDate;

            if (this.birthdayData.birthdayDate == null) {
                this.yearField.setText("");
                this.monthField.setText("");
                this.dayField.setText("");
                this.updateBirthdayFromFields();
            }
            else {
                // Refills the fields zero-padded so they pass the length checks; year 987, month
                // 3, day 7 becomes "0987", "03", "07". Each setText fires a watcher, and the final
                // call re-validates with all three fields filled.
                final Calendar c = Calendar.getInstance();
                c.setTime(this.birthdayData.birthdayDate);
                final int year = c.get(Calendar.YEAR);
                final int month = c.get(Calendar.MONTH) + 1;
                final int day = c.get(Calendar.DAY_OF_MONTH);
                this.yearField.setText(String.format("%04d", year));
                this.monthField.setText(String.format("%02d", month));
                this.dayField.setText(String.format("%02d", day));
                this.updateBirthdayFromFields();
            }
        }
    }

    /**
     * Marks the attempt as made before requesting, so it runs at most once until the country
     * changes.
     */
    private void tryAgeSignalsFirst() {
        if (this.isRequestingAgeSignals || this.birthdayData.hasTriedAgeSignals) {
            return;
        }
        this.isRequestingAgeSignals = true;

        // Mark as tried to prevent multiple attempts
        this.birthdayData.hasTriedAgeSignals = true;

        // Disable Next button and show the age check message
        this.disableNextTV();
        binding.checkingAgeRangeTV.setVisibility(View.VISIBLE);
        binding.birthdayFormVG.setVisibility(View.GONE);

        CUtil.logDebug("CWizardBirthdayActivity::tryAgeSignalsFirst attempting Age Signals API");

        // Set a timeout in case the callback doesn't fire within 6 seconds
        this.timeoutTask = new DeferredTask(this, 3);
        // Timeout of 6000 ms; cancelAgeSignalsTimeout drops the deferred task when a callback
        // arrives first.
        CUtil.handler.postDelayed(this.timeoutTask, 6000L);

        try {
            final CAgeSignalsManager ageSignalsManager = CAgeSignalsManager.getInstance();
            // Registers this activity as the delegate, so results arrive through
            // ageSignalsDidRetrieve or ageSignalsDidFail.
            ageSignalsManager.initialize(this.getApplicationContext(), this, null);
            ageSignalsManager.requestAgeSignals();
        } catch (Exception ex) {
            CUtil.logException(ex);
            // A synchronous failure is routed through the failure callback; isRequestingAgeSignals
            // is still true, so it falls back to the manual form.
            this.cancelAgeSignalsTimeout();
            this.ageSignalsDidFail(ex);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before binding is nulled, so the deferred task cannot run against a destroyed
        // activity.
        this.cancelAgeSignalsTimeout();
        this.binding = null;
        super.onDestroy();
    }
}
