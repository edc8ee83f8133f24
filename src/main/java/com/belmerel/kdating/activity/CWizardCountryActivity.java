/*
 * Lets the user choose a country for the wizard, starting from the device's current country code,
 * and passes it on to the birthday step. The choice lives in a Data object kept on the CData
 * singleton, so it survives recreating the activity. Tapping the country name opens
 * CCountryPickerActivity through countryPickerLauncher. Next copies the code into the saved wizard
 * data, where the birthday step reads it to choose a date layout.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityWizardCountryBinding;

import java.lang.ref.WeakReference;

public class CWizardCountryActivity extends CWizardBaseActivity {
    public static final int DEF_FLAG_BIT = 0;
    public ActivityWizardCountryBinding binding;
    public Data data;

    public static class Data {
        public String countryCode;
    }

    /**
     * Holds the activity weakly and ignores taps once it is destroyed; only the country name view
     * reacts, and not while a picker is already live.
     */
    public final CUtil.SingleClickListener clickListener2 = new CUtil.SingleClickListener() {
        final private WeakReference<CWizardCountryActivity> activityRef = new WeakReference<>(CWizardCountryActivity.this);

        @Override
        public final void onSingleClick(final View view) {
            final CWizardCountryActivity activity = this.activityRef.get();
            if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                return;
            }
            if (view == activity.binding.countryNameTV) {
                if (CApp.getInstance().isActivityLive(CCountryPickerActivity.class)) {
                    return;
                }
                final CCountryPickerActivity.Options options = new CCountryPickerActivity.Options(null);
                final Intent nextIntent = new Intent(CApp.getInstance(), CCountryPickerActivity.class);
                nextIntent.putExtra("options", options);
                activity.countryPickerLauncher.launch(nextIntent);
                CCountryPickerActivity.overridePendingTransition(activity, true);
            }
        }
    };
    /**
     * Registered at construction time, before the activity starts, as AndroidX requires; the
     * listener above uses it only when tapped.
     */
    public final ActivityResultLauncher<Intent> countryPickerLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new BaseResultCallback(this, 3)
    );

    @Override
    public void onClickNextTV() {
        // A null code stops with an AssertionError instead of being saved; on the first visit
        // onCreate fills the code from CUtil.getCurrentCountryCode.
        if (this.data.countryCode == null) {
            throw new AssertionError("this.data.countryCode is null.");
        }
        CData data = CData.getInstance();
        data.restoreWizardData().countryCode = this.data.countryCode;
        data.saveWizardData();

        // Skips starting the birthday step when an instance is already live, so repeated taps do
        // not open duplicates.
        if (CApp.getInstance().isActivityLive(CWizardBirthdayActivity.class)) {
            return;
        }

        this.startActivity(new Intent(CApp.getInstance(), CWizardBirthdayActivity.class));
        overridePendingTransition(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityWizardCountryBinding.inflate(getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.setup(this.binding.rootVG, false);

        final Bundle bundle = new Bundle();
        bundle.putString("step", "Country");
        CUtil.firebaseLog("Wizard", bundle);

        this.binding.countryNameTV.setOnClickListener(this.clickListener2);

        // Reuses the shared Data so the chosen country carries over; a first visit seeds it from
        // the current country code.
        this.data = CData.getInstance().wizardCountryData;
        if (this.data == null) {
            this.data = new Data();
            this.data.countryCode = CUtil.getCurrentCountryCode();
            CData.getInstance().wizardCountryData = this.data;
        }
        this.binding.countryNameTV.setText(CUtil.getLocalizedCountryName(this.data.countryCode));
    }

    @Override
    public void onDestroy() {
        this.binding = null;
        super.onDestroy();
    }
}
