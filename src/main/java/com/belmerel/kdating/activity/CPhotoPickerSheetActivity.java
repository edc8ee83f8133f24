/*
 * Shows a bottom sheet for choosing a photo source and reports the choice back as ActionData
 * through setActionData. The caller supplies a serializable Options in the intent; without it the
 * app switches to its initial activity, and a null title fails an assertion. Taps on the
 * background or handle, and back when not task root, finish with RESULT_CANCELED and the canceled
 * code, while the album or camera rows finish with RESULT_OK and their own code. Every result
 * carries the caller's Options, including its id, and the camera row appears only when requested
 * and the device has a camera.
 */
package com.belmerel.kdating.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityPhotoPickerSheetBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CPhotoPickerSheetActivity extends CBaseActivity {

    /**
     * Codes placed in the returned ActionData to tell the caller which way the sheet closed.
     */
    public static final class ActionCode {

        public static final int canceled = 1;
        public static final int albumButtonClicked = 2;
        public static final int cameraButtonClicked = 3;
    }

    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        public final WeakReference<CPhotoPickerSheetActivity> activityRef =
                new WeakReference<>(CPhotoPickerSheetActivity.this);

        @Override
        public final void onSingleClick(View v) {
            final CPhotoPickerSheetActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;

            // The dimmed background and the handle both cancel, like the back key.
            if ((v == activity.binding.bgrV) ||
                (v == activity.binding.handleVG)) {
                final CPhotoPickerSheetActivity.ActionData data = new CPhotoPickerSheetActivity.ActionData(
                        CPhotoPickerSheetActivity.ActionCode.canceled,
                        activity.options);
                // Result data is set before finish so it is in place when the sheet closes.
                activity.setActionData(data, RESULT_CANCELED);
                activity.finish();
                CPhotoPickerSheetActivity.overridePendingTransition(activity, false);
            } else if (v == activity.binding.contentVG) {
                // Eat the click
            } else if (v == activity.binding.albumTV) {
                final CPhotoPickerSheetActivity.ActionData data = new CPhotoPickerSheetActivity.ActionData(
                        CPhotoPickerSheetActivity.ActionCode.albumButtonClicked,
                        activity.options);
                activity.setActionData(data, RESULT_OK);
                activity.finish();
                CPhotoPickerSheetActivity.overridePendingTransition(activity, false);
            } else if (v == activity.binding.cameraTV) {
                final CPhotoPickerSheetActivity.ActionData data = new CPhotoPickerSheetActivity.ActionData(
                        CPhotoPickerSheetActivity.ActionCode.cameraButtonClicked,
                        activity.options);
                activity.setActionData(data, RESULT_OK);
                activity.finish();
                CPhotoPickerSheetActivity.overridePendingTransition(activity, false);
            }
        }
    };

    public CPhotoPickerSheetActivity.Options options;
    public ActivityPhotoPickerSheetBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (CPhotoPickerSheetActivity.Options) getOptionsFromIntent();

        // Without Options the sheet cannot build a result, so the app returns to its initial
        // activity instead.
        if (options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }

        // The field is declared @NonNull, but an Options read back from an intent can still hold
        // null, so it is checked here.
        if (options.sheetTitle == null) {
            throw new AssertionError("this.options.sheetTitle is null.");
        }

        final WeakReference<CPhotoPickerSheetActivity> activityRef = new WeakReference<>(this);
        binding = ActivityPhotoPickerSheetBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Whether sign-in is checked during setup comes from the caller through checkSigninOk.
        if (!setup(binding.rootVG, binding.rootVG, options.checkSigninOk)) {
            return;
        }

        binding.bgrV.setOnClickListener(this.clickListener);
        binding.contentVG.setOnClickListener(this.clickListener);
        binding.handleVG.setOnClickListener(this.clickListener);
        binding.albumTV.setOnClickListener(this.clickListener);
        binding.cameraTV.setOnClickListener(this.clickListener);
        binding.titleTV.setText(options.sheetTitle);
        binding.albumTV.setText(getString(AppResources.string.photo_picker_from_album));

        // The camera row shows only if the caller asked for it and the device has a camera. When
        // it shows, the album row's extra bottom margin is hidden because album is no longer the
        // last row.
        if (options.usesCamera && CUtil.hasCamera(this)) {
            binding.albumTVBottomMarginIfLast.setVisibility(View.GONE);
            binding.cameraTV.setText(getString(AppResources.string.photo_picker_from_camera));
        } else {
            binding.cameraTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.isTaskRoot()) {
            super.onBackPressed();
        } else {
            // options is null when onCreate found none; the sheet then finishes without any result
            // data.
            if (options != null) {
                final CPhotoPickerSheetActivity.ActionData data = new CPhotoPickerSheetActivity.ActionData(
                        CPhotoPickerSheetActivity.ActionCode.canceled,
                        options);
                setActionData(data, RESULT_CANCELED);
            }
            finish();
            CPhotoPickerSheetActivity.overridePendingTransition(this, false);
        }
    }

    @Override
    public void onDestroy() {
        // options is cleared here, so getId must not be called after destruction.
        options = null;
        binding = null;
        super.onDestroy();
    }

    // --- PUBLIC STATIC METHODS ---
    public static void overridePendingTransition(final @NonNull AppCompatActivity activity,
                                                 final boolean bEnter) {
        // Enter slides the sheet up from the bottom over a still screen; exit slides it back down,
        // matching the bottom-sheet look.
        if (bEnter) {
            activity.overridePendingTransition(
                    AppResources.anim.slide_in_from_bottom,
                    AppResources.anim.nothing);
        } else {
            activity.overridePendingTransition(
                    AppResources.anim.nothing,
                    AppResources.anim.slide_out_to_bottom);
        }
    }

    // --- PUBLIC INSTANCE GETTER METHODS ---
    public int getId() {
        // Returns the caller's request id; options is null before onCreate reads it and after
        // onDestroy.
        return this.options.id;
    }

    /**
     * Serializable so it can travel as an intent extra; every field is final and set once in the
     * constructor.
     */
    public static class Options implements Serializable {

        public final boolean checkSigninOk;
        public final boolean usesCamera;
        public final int id;
        public final @NonNull String sheetTitle;

        public Options(final boolean checkSigninOk_,
                       final boolean usesCamera_,
                       final int id_,
                       final @NonNull String sheetTitle_) {
            checkSigninOk = checkSigninOk_;
            usesCamera = usesCamera_;
            id = id_;
            sheetTitle = sheetTitle_;
        }
    }

    /**
     * Returned result that pairs the action code with the Options the sheet was opened with.
     */
    public static class ActionData extends CBaseActivity.ActionData {

        public final CPhotoPickerSheetActivity.Options options;

        public ActionData(final int actionCode_, final @NonNull CPhotoPickerSheetActivity.Options options_) {
            super(actionCode_);
            options = options_;
        }
    }
}
